/*
 * Validates a repetitive schedule made of selected months, days, hours, minutes and a year range,
 * and reports the outcome only as property change events. Incoming events are split into a field
 * and an aspect. Their AttributeValue arrays are added to or removed from a pair of sets per
 * field: internal values for checking, and the objects themselves for summary text. Each
 * validation run fires NODATA/DATAOK status for every field, then error events for impossible day
 * and month combinations, and only without an error, warning events. The set methods change state
 * silently, so performValidation must follow them to publish status and summaries.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.services.model.xmlnano.MessageFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class ManualScheduleValidator implements PropertyChangeListener {

    /* ********************************************************************** */
    /* COPYRIGHT CONSTANT                                                     */
    /* ********************************************************************** */

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    /* ********************************************************************** */
    /* 29..31                                                                 */
    /* ********************************************************************** */

    private final Byte DAY_29 = new Byte((byte)29);
    private final Byte DAY_30 = new Byte((byte)30);
    private final Byte DAY_31 = new Byte((byte)31);

    /* ********************************************************************** */
    /* MONTHS                                                                 */
    /* ********************************************************************** */

    private final Byte MON_JAN = new Byte((byte)1);
    private final Byte MON_FEB = new Byte((byte)2);
    private final Byte MON_MAR = new Byte((byte)3);
    private final Byte MON_APR = new Byte((byte)4);
    private final Byte MON_MAY = new Byte((byte)5);
    private final Byte MON_JUN = new Byte((byte)6);
    private final Byte MON_JUL = new Byte((byte)7);
    private final Byte MON_AUG = new Byte((byte)8);
    private final Byte MON_SEP = new Byte((byte)9);
    private final Byte MON_OCT = new Byte((byte)10);
    private final Byte MON_NOV = new Byte((byte)11);
    private final Byte MON_DEC = new Byte((byte)12);

    /**
     * Months that have a 31st day; MON_NO_31 holds the other five months and becomes monthsNo31,
     * which checkInvalidTimestamps uses to spot a day-31-only selection.
     */
    private final Byte[] MON_31 = new Byte[] {MON_JAN, MON_MAR, MON_MAY, MON_JUL, MON_AUG, MON_OCT, MON_DEC};
    private final Byte[] MON_NO_31 = new Byte[] {MON_FEB, MON_APR, MON_JUN, MON_SEP, MON_NOV};

    private final Byte[] DAYS_29_30 = {DAY_29, DAY_30};
    private final Byte[] DAYS_29_31 = {DAY_29, DAY_31};
    private final Byte[] DAYS_30_31 = {DAY_30, DAY_31};

    private final Byte[] DAYS_29_30_31 = {DAY_29, DAY_30, DAY_31};

    /**
     * Only isLeapYear(int) is used, so the calendar's current time and fields play no part in
     * validation.
     */
    private GregorianCalendar theCalendar = null;

    /**
     * Hold the internal values taken from AttributeValue.getInternalValue(); contains() compares
     * with the Byte constants through equals, so day and month internal values must be Byte for
     * any check to match.
     */
    private HashSet hours = null;
    private HashSet minutes = null;
    private HashSet days = null;
    private HashSet months = null;
    private HashSet months31 = null;
    private HashSet monthsNo31 = null;

    /**
     * Hold the AttributeValue objects themselves, only for summary texts; fireSummaryChange sorts
     * them, so the elements must be mutually Comparable.
     */
    private HashSet monthAttributeSet = null;
    private HashSet dayAttributeSet = null;
    private HashSet hourAttributeSet = null;
    private HashSet minuteAttributeSet = null;

    /**
     * Defaults cover the whole allowed range; fireSummaryChangeYear reports exactly 2001..2999 as
     * all years.
     */
    private int minYear = 2001;
    private int maxYear = 2999;

    private PropertyChangeSupport propertyChangeSupport = null;

    /**
     * Creates a new <code>ManualScheduleValidator</code> instance.
     *
     */

    public ManualScheduleValidator() {

        // Capacities are only sizing hints: 12 months, up to 38 day entries, 24 hours, 60 minutes.
        this.months = new HashSet(12);

        this.days = new HashSet(38);


        this.hours = new HashSet(24);

        this.minutes = new HashSet(60);

        this.monthAttributeSet = new HashSet(12);
        this.dayAttributeSet = new HashSet(38);
        this.hourAttributeSet = new HashSet(24);
        this.minuteAttributeSet = new HashSet(60);

        this.propertyChangeSupport = new PropertyChangeSupport(this);

        this.months31 = arrayToSet(MON_31);

        // Used by checkInvalidTimestamps to find a day-31-only selection whose months all lack day
        // 31.
        this.monthsNo31 = arrayToSet(MON_NO_31);

        this.theCalendar = (GregorianCalendar)GregorianCalendar.getInstance();
    }

    /**
     * Names arrive as a combined field and aspect, split by SCHEDULER_PROPERTY into {field,
     * aspect}. A YEAR event, whatever its aspect, carries an int[] range and always counts as a
     * change. Other fields need an ADD or REMOVE aspect with an Object[] of AttributeValue.
     * Revalidation and the field's summary follow only when a set changed. A YEAR change
     * revalidates but refreshes no month, day, hour or minute summary.
     */
    public void propertyChange(PropertyChangeEvent evt) {

        String[] attributes = SCHEDULER_PROPERTY.parsePropertyName(evt.getPropertyName());

        String property = attributes[0];
        String aspect = attributes[1];

        boolean scheduleChanged = false;

        if ("YEAR".equals(property))  {

            // The array is read as {min, max}.
            int[] yearRange = (int[])evt.getNewValue();

            scheduleChanged = true;

            minYear = yearRange[0];
            maxYear = yearRange[1];
            
            fireSummaryChangeYear();
        }
        
        else if("ADD".equals(aspect)) {
            // False when every value was already present, so repeating an ADD fires no events.
            scheduleChanged = this.addValues(property, (Object[])evt.getNewValue());
        }

        else if ("REMOVE".equals(aspect)) {
            scheduleChanged = this.removeValues(property, (Object[])evt.getNewValue());
        }

        if (scheduleChanged) {

            // Status and error events are fired before the summary event of the changed field.
            this.validate();

            if ("MONTH".equals(property))
                this.fireSummaryChange(property, this.monthAttributeSet, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_MONTH_SELECTED);

            else if ("DAY".equals(property))
                this.fireSummaryChange(property, this.dayAttributeSet, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_DAY_SELECTED);

            else if ("HOUR".equals(property))
                this.fireSummaryChange(property, this.hourAttributeSet, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_HOUR_SELECTED);

            else if ("MINUTE".equals(property))
                this.fireSummaryChange(property, this.minuteAttributeSet, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_MIN_SELECTED);
        }
    }

    /**
     * Splits the AttributeValue array with extractValues and adds both halves to the pair for the
     * named field. Only the internal-value set decides the result; the attribute set is updated
     * either way. An unknown property name changes nothing and returns false.
     */
    private boolean addValues(String property, Object[] values) {

        Vector[] valueVector = extractValues(values);

        boolean scheduleChanged = false;

        if("MONTH".equals(property)) {
            scheduleChanged = this.months.addAll(valueVector[0]);
            this.monthAttributeSet.addAll(valueVector[1]);
        }

        else if("DAY".equals(property)) {
            scheduleChanged = this.days.addAll(valueVector[0]);
            this.dayAttributeSet.addAll(valueVector[1]);
        }

        else if("HOUR".equals(property)) {
            scheduleChanged = this.hours.addAll(valueVector[0]);
            this.hourAttributeSet.addAll(valueVector[1]);
        }

        else if("MINUTE".equals(property)) {
            scheduleChanged = this.minutes.addAll(valueVector[0]);
            this.minuteAttributeSet.addAll(valueVector[1]);
        }

        return scheduleChanged;
    }


    /**
     * Mirror of addValues. removeAll matches by equals, so an AttributeValue leaves the attribute
     * set only if it equals a stored one.
     */
    private boolean removeValues(String property, Object[] values) {

        Vector[] valueVector = extractValues(values);

        boolean scheduleChanged = false;

        if("MONTH".equals(property)) {
            scheduleChanged = this.months.removeAll(valueVector[0]);
            this.monthAttributeSet.removeAll(valueVector[1]);
        }

        else if("DAY".equals(property)) {
            scheduleChanged = this.days.removeAll(valueVector[0]);
            this.dayAttributeSet.removeAll(valueVector[1]);
        }

        else if("HOUR".equals(property)) {
            scheduleChanged = this.hours.removeAll(valueVector[0]);
            this.hourAttributeSet.removeAll(valueVector[1]);
        }

        else if("MINUTE".equals(property)) {
            scheduleChanged = this.minutes.removeAll(valueVector[0]);
            this.minuteAttributeSet.removeAll(valueVector[1]);
        }

        return scheduleChanged;
    }

    /**
     * Status events for every field are fired first on each run. Warnings are checked only when no
     * error matched, so a run never reports an error and a warning together.
     */
    public void validate() {

        this.checkMandatoryAttributeValues();

        boolean error = this.checkInvalidTimestamps();

        if (!error)
            this.checkWarningSituations();

    }

    /* ********************************************************************** */
    /* ERROR MESSAGES                                                         */
    /* ********************************************************************** */

    private final String MSG_ERR_1 = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_1;
    private final String MSG_ERR_2 = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_2;
    private final String MSG_ERR_3 = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_3;

    private final String MSG_ERR_4 = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_4;
    private final String MSG_ERR_5 = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_5;

    private final String MSG_ERR_6 = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_6;
    private final String MSG_ERR_7 = CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_7;

    /**
     * Returns true and fires DATAERROR events when the selection yields no valid date at all.
     * Every branch but the last requires months to be exactly {FEB} and days to be exactly the
     * listed set, so any extra day or month avoids the error. Branches that use day 29 depend on
     * the year range and therefore also fire for YEAR. For example, days {29, 30}, months {2} and
     * years 2001..2003 contain no leap year, so MSG_ERR_2 goes to DAY, MONTH and YEAR.
     */
    private boolean checkInvalidTimestamps() {

        int daysCount = this.days.size();
        int monthsCount = this.months.size();

        // Starts as true; only the final else clears it, so each matching branch reports an error.
        boolean error = true;

        // Example: days {29}, months {2} and minYear = maxYear = 2003 give isLeapYear() false, so
        // MSG_ERR_1 is fired; with 2004 nothing matches here.
        if (daysCount==1
                && this.days.contains(this.DAY_29)
                && monthsCount==1
                && this.months.contains(this.MON_FEB)
                && !isLeapYear())
        {
            this.firePropertyChange("DAY", "DATAERROR", this.MSG_ERR_1);
            this.firePropertyChange("MONTH", "DATAERROR", this.MSG_ERR_1);
            this.firePropertyChange("YEAR", "DATAERROR", this.MSG_ERR_1);
        }

        else if (daysCount==2
                && this.days.contains(this.DAY_29)
                && this.days.contains(this.DAY_30)
                && monthsCount==1
                && this.months.contains(this.MON_FEB)
                && !isLeapYear()) {

            this.firePropertyChange("DAY", "DATAERROR", this.MSG_ERR_2);
            this.firePropertyChange("MONTH", "DATAERROR", this.MSG_ERR_2);
            this.firePropertyChange("YEAR", "DATAERROR", this.MSG_ERR_2);
        }

        else if (daysCount==2
                && this.days.contains(this.DAY_29)
                && this.days.contains(this.DAY_31)
                && monthsCount==1
                && this.months.contains(this.MON_FEB)
                && !isLeapYear()) {

            this.firePropertyChange("DAY", "DATAERROR", this.MSG_ERR_3);
            this.firePropertyChange("MONTH", "DATAERROR", this.MSG_ERR_3);
            this.firePropertyChange("YEAR", "DATAERROR", this.MSG_ERR_3);
        }

        else if (daysCount==1
                && this.days.contains(this.DAY_30)
                && monthsCount==1
                && this.months.contains(this.MON_FEB)) {

            // February never has a 30th day, so no year can save this selection and no YEAR event
            // is fired.
            this.firePropertyChange("DAY", "DATAERROR", this.MSG_ERR_4);
            this.firePropertyChange("MONTH", "DATAERROR", this.MSG_ERR_4);
        }

        else if (daysCount==2
                && this.days.contains(this.DAY_30)
                && this.days.contains(this.DAY_31)
                && monthsCount==1
                && this.months.contains(this.MON_FEB)) {

            this.firePropertyChange("DAY", "DATAERROR", this.MSG_ERR_5);
            this.firePropertyChange("MONTH", "DATAERROR", this.MSG_ERR_5);
        }

        else if (daysCount==3
                && this.days.contains(this.DAY_29)
                && this.days.contains(this.DAY_30)
                && this.days.contains(this.DAY_31)
                && monthsCount==1
                && this.months.contains(this.MON_FEB)
                && !isLeapYear()) {

            // With a leap year in range, {29, 30, 31} in February still has day 29, so this branch
            // is skipped and no error is reported.
            this.firePropertyChange("DAY", "DATAERROR", this.MSG_ERR_6);
            this.firePropertyChange("MONTH", "DATAERROR", this.MSG_ERR_6);
            this.firePropertyChange("YEAR", "DATAERROR", this.MSG_ERR_6);
        }

        else if (daysCount==1
                && this.days.contains(this.DAY_31)
                && isSubsetOf(this.months, this.monthsNo31)) {

            // Reached when the only day is 31 and every selected month lacks it, e.g. months {4,
            // 6}; a mix such as {4, 5} fails isSubsetOf and passes. An empty month set also fails
            // isSubsetOf.
            this.firePropertyChange("DAY", "DATAERROR", this.MSG_ERR_7);
            this.firePropertyChange("MONTH", "DATAERROR", this.MSG_ERR_7);
        }

        else {

            error = false;
        }
        return error;
    }

    /**
     * Hours and minutes are both reported under HOUR, which is NODATA if either set is empty. YEAR
     * and REPETITIVESUMMARY are always reported as DATAOK, and every event value is null.
     */
    private void checkMandatoryAttributeValues() {

        if (this.months.isEmpty())
            this.firePropertyChange("MONTH", "NODATA", null);

        else
            this.firePropertyChange("MONTH", "DATAOK", null);

        if (this.days.isEmpty())
            this.firePropertyChange("DAY", "NODATA", null);

        else
            this.firePropertyChange("DAY", "DATAOK", null);

        if (this.hours.isEmpty() || this.minutes.isEmpty())
            this.firePropertyChange("HOUR", "NODATA", null);

        else
            this.firePropertyChange("HOUR", "DATAOK", null);

        this.firePropertyChange("YEAR", "DATAOK", null);



        this.firePropertyChange("REPETITIVESUMMARY", "DATAOK", null);
    }

    /* ********************************************************************** */
    /* WARNING MESSAGES                                                       */
    /* ********************************************************************** */

    private final String[] MSG_WARN = new String[] {CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_1, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_2, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_3};

    /**
     * Flags selections where some, but not all, chosen dates are skipped. showMsg[i] selects
     * MSG_WARN[i]. All raised warnings are joined into one text, which goes to each flagged field.
     * When nothing is flagged, no warning event is fired.
     */
    private void checkWarningSituations() {
        boolean[] showMsg = new boolean[3];
        boolean flagDayTab = false;
        boolean flagMonthTab = false;
        boolean flagYearTab = false;
        boolean flagSummaryTab = false;

        // The condition fails only when the range is a single leap year. For example, 2004..2005
        // still warns because 2005 has no 29 February, while 2004 alone does not.
        if (this.days.contains(this.DAY_29) && this.months.contains(this.MON_FEB) && (!isLeapYear() || this.minYear!=this.maxYear)) {
            showMsg[0] = true;
            flagDayTab = true;
            flagMonthTab = true;
            flagYearTab	= true;
            flagSummaryTab = true;
        }

        // Independent of the year, so the YEAR field is not flagged.
        if (this.days.contains(this.DAY_30) && this.months.contains(this.MON_FEB)) {
            showMsg[1] = true;
            flagDayTab = true;
            flagMonthTab = true;
            flagSummaryTab = true;
        }

        // Warns when any selected month lacks day 31; these are the same five months as MON_NO_31.
        if (this.days.contains(this.DAY_31) && (this.months.contains(this.MON_FEB)
                || this.months.contains(this.MON_APR)
                || this.months.contains(this.MON_JUN)
                || this.months.contains(this.MON_SEP)
                || this.months.contains(this.MON_NOV))) {
            showMsg[2] = true;
            flagDayTab = true;
            flagMonthTab = true;
            flagSummaryTab = true;
        }

        // Each message is followed by the platform line separator, so a lone warning still ends
        // with a line break.
        StringBuffer strBufMsg = new StringBuffer("");
        for (int i=0; i<showMsg.length; i++) {
            if (showMsg[i]) {
                strBufMsg.append(this.MSG_WARN[i]);
                strBufMsg.append(System.getProperties().getProperty("line.separator"));
            }

        }

        if (flagDayTab) {
            this.firePropertyChange("DAY", "DATAWARN", strBufMsg.toString());
        }

        if (flagMonthTab) {
            this.firePropertyChange("MONTH", "DATAWARN", strBufMsg.toString());
        }

        if (flagYearTab) {
            this.firePropertyChange("YEAR", "DATAWARN", strBufMsg.toString());
        }

        if (flagSummaryTab) {
            this.firePropertyChange("REPETITIVESUMMARY", "DATAWARN", strBufMsg.toString());
        }
    }

    /**
     *  Adds a new threadsafe <code>PropertyChangeListener</code>.<br>
     *  <br>
     *
     *  @param l new threadsafe <code>PropertyChangeListener</code>
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        this.propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     *  Removes a threadsafe <code>PropertyChangeListener</code>.<br>
     *  <br>
     *
     *  @param l threadsafe <code>PropertyChangeListener</code> to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        this.propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Listeners here must use the combined name built by SCHEDULER_PROPERTY.concatNameAspect, e.g.
     * for "DAY" and "DATAERROR", because that is the name fired.
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener l) {

        this.propertyChangeSupport.addPropertyChangeListener(property, l);
    }


    public void removePropertyChangeListener(String property, PropertyChangeListener l) {

        this.propertyChangeSupport.removePropertyChangeListener(property, l);
    }

    private HashSet arrayToSet(Byte[] values) {

        HashSet set = new HashSet(values.length);

        for (int i = 0; i < values.length; i++) {

            set.add(values[i]);
        }
        return set;
    }

    /**
     * The old value is null, so PropertyChangeSupport delivers every event, even one whose new
     * value is null or repeats the last one.
     */
    private void firePropertyChange(String name, String aspect, Object eventValue) {

        String propertyName = SCHEDULER_PROPERTY.concatNameAspect(name, aspect);

        this.propertyChangeSupport.firePropertyChange(propertyName, null, eventValue);
    }


    /**
     * Unlike the mathematical definition, an empty test set returns false. The loop stops at the
     * first element of test that is missing from check.
     */
    private boolean isSubsetOf(HashSet test, HashSet check) {

        boolean isSubset = true;

        if (test.size()==0) {
            isSubset = false;
        }

        else {

            Iterator iter = test.iterator();

            while (iter.hasNext())
                if (!check.contains(iter.next())) {

                    isSubset = false;
                    break;
                }
        }
        return isSubset;
    }

    /**
     * For a range, this means the range contains at least one leap year. For example, 2001..2003
     * gives false and 2001..2004 gives true.
     */
    private boolean isLeapYear() {

        boolean isLeapYear = true;

        if (this.minYear!=this.maxYear)
            isLeapYear = this.containsLeapYear();

        else
            isLeapYear = this.theCalendar.isLeapYear(this.minYear);

        return isLeapYear;
    }


    /**
     * Walks the range upward and stops at the first leap year found; if min exceeds max, the loop
     * never runs and the result is false.
     */
    private boolean containsLeapYear() {

        boolean containsLeapYear = false;

        for (int y=this.minYear; y<=this.maxYear; y++) {

            if (this.theCalendar.isLeapYear(y)) {
                containsLeapYear = true;
                break;
            }
        }
        return containsLeapYear;
    }

    /**
     * Each element must be an AttributeValue, or the cast throws ClassCastException. result[0]
     * holds the internal values and result[1] the objects, in the same order.
     */
    private Vector[] extractValues(Object[] values) {

    	Vector[] result = new Vector[2];
    	Vector internalValues = new Vector(values.length);
    	Vector attributeValues = new Vector(values.length);

    	AttributeValue scheduleAttributeValue = null;

    	for (int i = 0; i < values.length; i++) {

    		scheduleAttributeValue = (AttributeValue)values[i];

    		internalValues.add(scheduleAttributeValue.getInternalValue());
    		attributeValues.add(scheduleAttributeValue);
    	}
    	result[0] = internalValues;
    	result[1] = attributeValues;
        return result;
    }

    /**
     * Fires the YEAR summary under the same combined name that firePropertyChange would build.
     * Examples: 2005..2005 gives "2005", 2001..2999 the all-years text, 2005..2999 the start-in
     * skeleton with {0} = 2005, and 2001..2010 the from-to skeleton with 2001 and 2010.
     */
    private void fireSummaryChangeYear() {

        String property = SCHEDULER_PROPERTY.concatNameAspect("YEAR", "SUMMARY");
        String strYears = null;
        if (this.minYear==this.maxYear)
            this.propertyChangeSupport.firePropertyChange(property, null, String.valueOf(this.minYear));
        else if (this.minYear==2001 && this.maxYear==2999)
            this.propertyChangeSupport.firePropertyChange(property, null, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_ALL_YEARS_SELECTED);
        else if (this.maxYear==2999) {
            Object[] arguments = { String.valueOf(this.minYear) };
            strYears = MessageFormat.format(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_START_IN_YEAR_SKELETON, arguments);
            this.propertyChangeSupport.firePropertyChange(property, null, strYears);
        } else {
            Object[] arguments = { String.valueOf(this.minYear), String.valueOf(this.maxYear) };
            strYears = MessageFormat.format(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_FROM_TO_YEAR_SKELETON, arguments);
            this.propertyChangeSupport.firePropertyChange(property, null, strYears);
        }
    }

    /**
     * Copies the attribute set and sorts it by natural order, because HashSet order is arbitrary.
     * The elements are joined with ", " through toString, e.g. "1, 5, 12". An empty set yields
     * defaultSummary instead.
     */
    private void fireSummaryChange(String name, HashSet attributeSet , String defaultSummary) {
    	
        String property = SCHEDULER_PROPERTY.concatNameAspect(name, "SUMMARY");
        
        Vector attributeVector = new Vector(attributeSet);
        Collections.sort(attributeVector);

        StringBuffer strBufSummary = new StringBuffer();
        String strSummary = defaultSummary;
        
        int monthCount = attributeVector.size();
        
        if(monthCount != 0) {
        	
        	strBufSummary.append(attributeVector.elementAt(0));        	
        	for(int i = 1; i < monthCount; i++) {    		       	
        		strBufSummary.append(", ");           		
        		strBufSummary.append(attributeVector.elementAt(i));        		    		        		
        	}
        	strSummary = strBufSummary.toString();
        }          	      	
        this.propertyChangeSupport.firePropertyChange(property, null, strSummary);
        
    }


    /**
     * The set methods replace one field's selection without firing events; call performValidation
     * afterwards to publish status and summaries.
     */
    public void setMonthValues(Object[] values) {

        this.months.clear();
        this.monthAttributeSet.clear();

        addValues("MONTH", values);
    }

    public void setDayValues(Object[] values) {

        this.days.clear();
        this.dayAttributeSet.clear();

        addValues("DAY", values);
    }

    public void setHourValues(Object[] values) {

        this.hours.clear();
        this.hourAttributeSet.clear();

        addValues("HOUR", values);
    }

    public void setMinuteValues(Object[] values) {

        this.minutes.clear();
        this.minuteAttributeSet.clear();

        addValues("MINUTE", values);
    }

    /**
     * Stores the range without validation or events, unlike a YEAR property change.
     */
    public void setYearRange(int min, int max) {

        this.minYear = min;
        this.maxYear = max;
    }

    /**
     * Runs full validation, then fires the summary of every field, so listeners can be brought up
     * to date after the set methods.
     */
    public void performValidation() {

        this.validate();

        this.fireSummaryChangeYear();
        this.fireSummaryChange("MONTH", this.monthAttributeSet, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_MONTH_SELECTED);
        this.fireSummaryChange("DAY", this.dayAttributeSet, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_DAY_SELECTED);
        this.fireSummaryChange("HOUR", this.hourAttributeSet, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_HOUR_SELECTED);
        this.fireSummaryChange("MINUTE", this.minuteAttributeSet, CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_MIN_SELECTED);
    }
}
