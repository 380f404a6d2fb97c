package com.ibm.db2pm.services.evaluator;

import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This is a helper class to hold and manage time values
 *
 */
public class TimeData implements Comparable, Serializable {

    /**
     * Created lazily by getDataKeeper in UTC at 2000-01-01 00:00:00. Elapsed values are stored as
     * offsets from that point. Timestamps are stored with their year shifted by 2000.
     */
    private Calendar m_dataKeeper = null; // holds the year/month/date and hour/minute/second
    /**
     * Holds the microseconds within the second (0..999999 as set by setTotalAsMicros and
     * setNanos). Those methods keep the calendar's millisecond field at zero, so the two never
     * overlap.
     */
    private int m_nanoSeconds = 0; // sub-second part is kept separate because Calendar has a maximum precision in milliSeconds :)
    private boolean m_timeStamp = false;

    /**
     * parseTimeStamp sets other codes for "N/P", "N/C" and "N/A", and compareTo orders by this
     * code.
     */
    private int m_attribute = 64; // 64: valid value

    /**
     * Shared by all instances and used only by toString.
     */
    private static final OutputFormater outputFormatter = new OutputFormater();

    /**
     * Creates a new instance of TimeData
     */
    public TimeData() {
        super();
    }

    /**
     * Creates a new instance of TimeData
     */
    public TimeData(long millis) {
        // The milliseconds are an offset from 2000-01-01 00:00 UTC; see setTotalAsMicros.
        setTotalAsMillis(millis);
    }

    /**
     * Creates a new instance of TimeData
     * @exception IllegalArgumentException
     */
    public TimeData(String timeString) {
        // A malformed string throws IllegalArgumentException from parseTimeStamp. A null string
        // fails on trim.
        TimeData ts = parseTimeStamp(timeString);
        m_dataKeeper = ts.m_dataKeeper;
        m_nanoSeconds = ts.m_nanoSeconds;
        m_timeStamp = ts.m_timeStamp;
        m_attribute = ts.m_attribute;
    }

    public static TimeData add(TimeData t1,
                               TimeData t2) {
        // Returns null if either operand is null. The result is a timestamp if either operand is
        // one.
        TimeData ret = null;
        if (t1 != null && t2 != null) {
            long ticks1 = t1.getTotalAsMicros() / 1000l;
            long ticks2 = t2.getTotalAsMicros() / 1000l;
            long nanos = t1.getNanos() + t2.getNanos();
            // The millisecond total already includes the sub-second part, and that part is
            // added again from getNanos. Dropping it here keeps it from counting twice: 1.7 s
            // gives 1700 ms, trimmed to 1000.
            ticks1 -= ticks1 % 1000l;
            ticks2 -= ticks2 % 1000l;
            // Carry a full second: 0.6 s + 0.5 s gives nanos 1100000, so ticks1 gains 1000 ms and
            // nanos becomes 100000. Exactly 1000000 is carried later by setNanos.
            if (nanos > 1000000l) {
                ticks1 += 1000l;
                nanos -= 1000000l;
            }
            ret = new TimeData(ticks1 + ticks2);
            ret.setNanos((int)(nanos));
            ret.setTimeStamp(t1.isTimeStamp() | t2.isTimeStamp());
        }
        return ret;
    }

    /**
     * Determine the result of subtracting t2 from t1.
     * <br>ATTENTION: timestamp attribute depends on the stronger operand
     * @return A new TimeData Object is returned.
     */
    public static TimeData subtract(TimeData t1,
                                    TimeData t2) {
        // Returns null if either operand is null.
        TimeData ret = null;

        if (t1 != null && t2 != null) {
            long ticks1 = t1.getTotalAsMicros() / 1000l;
            long ticks2 = t2.getTotalAsMicros() / 1000l;
            long nanos = t1.getNanos() - t2.getNanos();
            ticks1 -= ticks1 % 1000l; // drop the milliseconds of t1
            ticks2 -= ticks2 % 1000l; // drop the milliseconds of t2
            // Borrow a second when t2 has the larger fraction. 5.2 s - 3.7 s gives nanos -500000,
            // so ticks1 becomes 4000 and nanos 500000, and the result is 1.5 s.
            if (nanos < 0) {
                ticks1 -= 1000l; // take one second less from t1
                nanos += 1000000l;
            }
            // Results at or below zero become a fresh zero value without the timestamp flag. So do
            // positive differences under one millisecond, because nanos/1000 truncates them to 0.
            if ((ticks1 - ticks2) + nanos / 1000l > 0) { // do not create negative time var
                ret = new TimeData(ticks1 - ticks2);
                ret.setNanos((int)nanos);
                ret.setTimeStamp(t1.isTimeStamp() | t2.isTimeStamp());
            }
            else {
                ret = new TimeData(); // catch this problem with zero value time var
            }
        }
        return ret;
    }

    /**
     * parse timeString and maps it into TimeData instance.
     * @param timeString - a formated String must appear like [yyyy/MM/dd-hh:mm:ss.SSS]
     * @return maped TimeStamp instance
     */
    public static TimeData parseTimeStamp(String timeString) {
        TimeData ret = new TimeData();
        StringBuffer source = new StringBuffer(timeString.trim());
        int idx = 0;
        boolean error = false;
        boolean hadDate = false;
        boolean timestamp = false;

        // The markers are compared to the untrimmed string and must match exactly. Anything else
        // goes through the numeric parse, so " N/A" throws.
        if (timeString.equals("N/P")) {
            ret.m_attribute = 215;

        }
        else if (timeString.equals("N/C")) {
            ret.m_attribute = 195;

        }
        else if (timeString.equals("N/A")) {
            ret.m_attribute = 193;

        }
        else {

            // is a date part present?
            if ((idx = source.toString().indexOf("-")) != -1) {

                int state = 0; // 0: year
                // 1: month
                // 2: day

                int year = 0;
                int month = 0;
                int day = 0;

                // Only the characters before the first '-' belong to the date. Each '/' or '.'
                // advances to the next field, and a digit after a third delimiter is an error.
                for (int i = 0; i < idx && !error; i++) {
                    char c = source.charAt(i);
                    if (Character.isDigit(c)) {
                        switch (state) {
                        case 0:
                            year *= 10;
                            year += Character.getNumericValue(c);
                            // This is re-evaluated after every digit, so the complete year
                            // decides: years from 1900 on mark a timestamp, smaller ones an
                            // elapsed date part.
                            timestamp = (year >= 1900); // yes ...
                            break;
                        case 1:
                            month *= 10;
                            month += Character.getNumericValue(c);
                            break;
                        case 2:
                            day *= 10;
                            day += Character.getNumericValue(c);
                            break;
                        default:
                            error = true;
                            break;
                        }
                    }
                    else {
                        if (c == '/' || c == '.') { // accept both as delimiters
                            state++;
                        }
                        else {
                            error = true;
                        }
                    }
                } // for

                if (!error) {
                    // Exactly two delimiters are required, so "2024/05" fails.
                    if (state == 2) {
                        if (year <= 9999 && month <= 12 && day <= 31) {
                            ret.setYear(year);
                            // Timestamps turn the 1-based month and day into the 0-based form the
                            // setters expect, while elapsed counts pass unchanged. "2024/05/06"
                            // stores month 4 and day 5.
                            ret.setMonth(timestamp ? month - 1 : month);
                            ret.setDay(timestamp ? day - 1 : day);
                            ret.setTimeStamp(timestamp);
                            hadDate = true;
                        }
                        else {
                            error = true;
                        }
                    }
                    else {
                        error = true;
                    }
                }

                // --- done with the date part ---

                source.delete(0, idx + 1);
            }

            if (!error) {

                // time part

                int state = 0; // 0: hours
                // 1: minutes
                // 2: seconds
                // 3: microseconds

                int hour = 0;
                int minute = 0;
                int second = 0;
                StringBuffer nano = new StringBuffer();
                int nanoValue = 0;

                for (int i = 0; i < source.length() && !error; i++) {
                    char c = source.charAt(i);
                    if (Character.isDigit(c)) {
                        switch (state) {
                        case 0:
                            hour *= 10;
                            hour += Character.getNumericValue(c);
                            break;
                        case 1:
                            minute *= 10;
                            minute += Character.getNumericValue(c);
                            break;
                        case 2:
                            second *= 10;
                            second += Character.getNumericValue(c);
                            break;
                        case 3:
                            nano.append(c);
                            break;
                        default:
                            error = true;
                            break;
                        }
                    }
                    else {
                        // All three characters just advance the field, so "12.30.15" parses like
                        // "12:30:15". A digit after a fourth delimiter is an error.
                        if (c == ':' || c == '.' || c == ',') {
                            state++;
                        }
                        else {
                            error = true;
                        }
                    }
                } // for

                if (!error) {
                    // Seconds are mandatory, so "12:30" and an empty string throw.
                    if (state < 2) {
                        error = true;
                    }
                    else {

                        // The fraction is read as microseconds padded on the right: ".5" gives
                        // 500000 and ".123" gives 123000. Digits past six are cut, so ".1234567"
                        // gives 123456.
                        while (nano.length() < 6) { // make microseconds (6)
                            nano.append('0');
                        }
                        if (nano.length() > 6) { // should never happen ... but better save than sorry ...
                            nano.setLength(6);
                        }

                        nanoValue = Integer.parseInt(nano.toString(), 10);

                        // special condition in case of time as elapsed time without reference to a date (this means without any date part)
                        // to allow something like 00:61:00 instead of 01:01:00
                        if (!hadDate) {
                            // Carries apply only while the higher fields are zero. "00:00:75"
                            // becomes 00:01:15 and "00:00:3700" becomes 01:01:40, but "01:00:75"
                            // is rejected below.
                            if (hour == 0 && minute == 0 && second > 59) {
                                minute = second / 60;
                                second %= 60;
                            }
                            if (hour == 0 && minute > 59) {
                                hour = minute / 60;
                                minute %= 60;
                            }
                        }

                    }
                }

                if (second > 59 || minute > 59) {
                    error = true;
                }

                // Without a date part, hours are unbounded. The lenient calendar rolls hours above
                // 23 into the day, so "30:00:00" reads back as day 1, hour 6.
                if (hadDate && hour > 23) {
                    error = true;
                }

                // now assign fields
                if (!error) {
                    ret.setHour(hour);
                    ret.setMinute(minute);
                    ret.setSeconds(second);
                    ret.setNanos(nanoValue);
                }

            } // no error after date part?

            if (error) {
                throw new IllegalArgumentException("Use format yyyy/MM/dd-hh:mm:ss.SSS only");
            }

        } // special cases

        return ret;
    }

    /**
     * carry a time value in ms to an instance of this class
     * @param millis - time value in milliseconds
     */
    public void setTotalAsMillis(long millis) {
        setTotalAsMicros(millis * 1000);
    }

    /**
     * carry a time value in microseconds to an instance of this class
     * @param micros - time value in microseconds
     */
    public final void setTotalAsMicros(long micros) {
        // Dropping the calendar restarts from the 2000-01-01 UTC base, so the value replaces the
        // previous one rather than adding to it.
        m_dataKeeper = null;
        m_nanoSeconds = (int)(micros % 1000000);
        // diff is the whole seconds in milliseconds. 3250000 µs gives nanos 250000 and diff 3250 -
        // 250 = 3000, so the calendar ends at 00:00:03 with its millisecond field at 0.
        long diff = micros / 1000 - ((micros % 1000000) / 1000);
        getDataKeeper().setTime(new Date(getDataKeeper().getTime().getTime() + diff));
        // A stored year of 3900 or more comes from a timestamp, because setYear adds 2000. So a
        // round trip through getTotalAsMillis keeps the flag.
        m_timeStamp = getYear() >= 1900;
    }

    /**
     * return valueTime as long value in ms
     * @return long
     */
    public long getTotalAsMillis() {
        long micros = getTotalAsMicros();
        long ret = micros / 1000;
        // Rounds half up on the microsecond remainder: 1500500 µs gives 1501 ms and 1500499 µs
        // gives 1500 ms.
        if (micros % 1000 > 499) {
            ++ret; // correct rounding
        }
        return ret;
    }

    /**
    * return valueTime as long value in microseconds (only aprox. precision)
    */
    public final long getTotalAsMicros() {
        // The result is relative to the same base that getDataKeeper starts from, so a fresh
        // instance yields 0.
        Calendar offset = new GregorianCalendar(TimeZone.getTimeZone("UTC")); // reference point: start of year 2000 in UTC
        long ticks = getDataKeeper().getTime().getTime() * 1000; // milliseconds to microseconds
        if (m_nanoSeconds != 0) {
            // The calendar's milliseconds are replaced only when a separate fraction exists;
            // otherwise they are kept.
            ticks -= ticks % 1000000l; // remove the sub-second value ..
            ticks += m_nanoSeconds; // .. and add the separately kept sub-second part
        }
        offset.clear();
        offset.set(Calendar.YEAR, 2000);
        return ticks - offset.getTime().getTime() * 1000;
    }

    public void setYear(int year) {
        // Storing 2000 + year makes an elapsed year count of 0 land on the base year. getYear
        // undoes the shift.
        getDataKeeper().set(Calendar.YEAR, 2000 + year);
    }

    public void setMonth(int month) {
        getDataKeeper().set(Calendar.MONTH, month);
    }

    public void setDay(int day) {
        // day is 0-based, and getDay subtracts the 1 again.
        getDataKeeper().set(Calendar.DATE, day + 1);
    }

    public void setHour(int h) {
        getDataKeeper().set(Calendar.HOUR_OF_DAY, h);
    }

    public void setMinute(int m) {
        getDataKeeper().set(Calendar.MINUTE, m);
    }

    public void setSeconds(int s) {
        getDataKeeper().set(Calendar.SECOND, s);
    }

    public void setNanos(int n) {
        // Values of one million or more carry whole seconds into the calendar: 2500000 adds 2 s
        // and keeps 500000. The calendar's milliseconds are reset so the fraction lives only in
        // m_nanoSeconds.
        int sec = 0;
        if (n > 999999) {
            sec = n / 1000000;
            n %= 1000000;
        }
        m_nanoSeconds = n;
        getDataKeeper().set(Calendar.MILLISECOND, 0);
        if (sec != 0) {
            getDataKeeper().add(Calendar.SECOND, sec);
        }

    }

    public void setTimeStamp(boolean timestamp) {
        m_timeStamp = timestamp;
    }

    public int getYear() {
        return getDataKeeper().get(Calendar.YEAR) - 2000;
    }

    public int getMonth() {
        return getDataKeeper().get(Calendar.MONTH);
    }

    public int getDay() {
        return getDataKeeper().get(Calendar.DATE) - 1;
    }

    public int getHour() {
        return getDataKeeper().get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return getDataKeeper().get(Calendar.MINUTE);
    }

    public int getSeconds() {
        return getDataKeeper().get(Calendar.SECOND);
    }

    public int getNanos() {
        return m_nanoSeconds;
    }

    public boolean isTimeStamp() {
        return m_timeStamp;
    }

    private Calendar getDataKeeper() {
        if (m_dataKeeper == null) {
            // UTC has no daylight-saving shifts, so offsets from the base stay exact. clear()
            // zeroes every field before the year is set.
            m_dataKeeper = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            m_dataKeeper.clear();
            m_dataKeeper.set(Calendar.YEAR, 2000); // set to new millennium ...
        }
        return m_dataKeeper;
    }

    /**
     * Valid values (attribute 64) sort above all marker values. Markers sort by code, and equal
     * codes compare equal. A null or non-TimeData argument gives 0, and the timestamp flag is
     * ignored.
     */
    public int compareTo(Object cmp) { // only attributes, date and time will be compared
        int ret = 0;

        if (cmp != null && cmp instanceof TimeData) {
            TimeData tdCmp = (TimeData)cmp;

            // dynamic
            if (m_attribute == 64) { // means: "this" is dynamic

                if (tdCmp.m_attribute == 64) {

                    // The fields are read directly, so no calendar is created. An instance that
                    // never set one sorts below one that did.
                    if (m_dataKeeper != null && tdCmp.m_dataKeeper != null) {
                        ret = m_dataKeeper.compareTo(tdCmp.m_dataKeeper);
                    }
                    else if (m_dataKeeper != null) {
                        ret = 1;
                    }
                    else if (tdCmp.m_dataKeeper != null) {
                        ret = -1;
                    }

                    if (ret == 0) { // same date and time, but still maybe different in nanos
                        if (m_nanoSeconds > tdCmp.m_nanoSeconds) {
                            ret = 1;
                        }
                        else if (m_nanoSeconds < tdCmp.m_nanoSeconds) {
                            ret = -1;
                        }
                    }

                }
                else {
                    ret = 1;
                }

            }
            else if (tdCmp.m_attribute == 64) { // means: "this" is not dynamic but reference object is
                ret = -1;
            }

            // non-dynamic
            else {

                if (m_attribute != tdCmp.m_attribute) {
                    // here we sort in order by least distorting result (not the best solution but better than equality)
                    ret = m_attribute < tdCmp.m_attribute ? -1 : m_attribute == tdCmp.m_attribute ? 0 : 1;
                }
                else {
                    ret = 0; // since there is no valid numeric value there can be no more than that
                }

            }

        }
        return ret;
    }

    /**
     * converting this value into a textual representation
     * @return iso complient string representation like [yyyy/MM/dd-hh:mm:ss.SSS]
     */
    public String valueAsString() { // timestamps and elapsed time with one maximum component bigger than days
        StringBuffer ret = new StringBuffer();
        DecimalFormat f2 = new DecimalFormat("00");

        if (isTimeStamp()) {
            DecimalFormat f4 = new DecimalFormat("0000");

            // getYear removes the 2000 shift, so this prints the year as parsed.
            ret.append(f4.format(getYear()));
            ret.append('/');
            ret.append(f2.format(getMonth() + 1)); // adjust Calendar to stuipd ISO format
            ret.append('/');
            ret.append(f2.format(getDay() + 1)); // adjust Calendar to stuipd ISO format
            ret.append('-');

        }

        // else contains an elapsed time that has bigger value than one day
        // will be printed with a leading day count
        else if (getYear() > 0 || getMonth() > 0 || getDay() > 0) {
            long d = getTotalAsMicros() / (1000l * 1000l * 60 * 60 * 24); // this is a bit critical expression
            ret.append(d);
            ret.append("d ");
        }

        ret.append(f2.format(getHour()));
        ret.append(':');
        ret.append(f2.format(getMinute()));
        ret.append(':');
        ret.append(f2.format(getSeconds()));
        // The fraction is shown only when nonzero, always with six digits: 500000 prints
        // ".500000".
        if (m_nanoSeconds > 0) {
            DecimalFormat f6 = new DecimalFormat("000000");
            ret.append('.');
            ret.append(f6.format(m_nanoSeconds));
        }
        return ret.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        String ret = null;
        if (isTimeStamp()) {
            Calendar cal = (Calendar)getDataKeeper().clone();
            cal.set(Calendar.YEAR, getYear());
            ret = outputFormatter.formatDate(cal);
        }
        else {
            // Elapsed values are formatted from their microsecond offset to the base.
            ret = outputFormatter.formatElapsedTime(UDBToolBox.convertMicrosToTOD(getTotalAsMicros()));
        }
        assert (ret != null);
        return ret;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        boolean ret = false;
        if (other != null && other instanceof TimeData) {
            TimeData cmp = (TimeData)other;
            // Compares the rounded millisecond total, the sub-second part and the timestamp flag.
            ret = cmp.getTotalAsMillis() == getTotalAsMillis() && cmp.getNanos() == getNanos() && cmp.isTimeStamp() == isTimeStamp();
        }
        return ret;
    }

    @Override
    public int hashCode() {
        long millis = getTotalAsMillis();
        int h = (int)(millis ^ (millis >>> 32));
        h = 31 * h + getNanos();
        return 31 * h + (isTimeStamp() ? 1 : 0);
    }

}
