package com.ibm.datatools.perf.repository.api;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * Helpers of the repository server API.
 */
public final class RsApiUtils {

    private RsApiUtils() {
    }

    /**
     * Joins the string forms of the elements in iteration order, e.g. {3, 7} with "," gives "3,7".
     */
    public static String join(Collection<?> elements, String separator) {
        StringBuilder buf = new StringBuilder();
        for (Iterator<?> it = elements.iterator(); it.hasNext();) {
            buf.append(it.next());
            if (it.hasNext()) {
                buf.append(separator);
            }
        }
        return buf.toString();
    }

    /**
     * @return a calendar in the given time zone at the instant of the timestamp
     */
    public static Calendar createCalendarFromTimestamp(Timestamp timestamp, TimeZone timeZone) {
        Calendar calendar = new GregorianCalendar(timeZone);
        calendar.setTimeInMillis(timestamp.getTime());
        return calendar;
    }
}
