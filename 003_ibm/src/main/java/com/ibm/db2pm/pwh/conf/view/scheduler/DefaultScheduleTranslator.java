package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the default implementation of <code>ScheduleTranslator</code>.<p>
 * It is responsible for the translation between the parameter string for
 * schedule needed by the scheduler and the representation needed for the
 * GUI. In addition it is responsible to write this information back into the
 * <code>GUI_Process</code> with
 * {@link com.ibm.db2pm.pwh.conf.view.scheduler.DefaultScheduleTranslator#verify()}.
 */
public class DefaultScheduleTranslator implements ScheduleTranslator {
  /** Object containing the schedule data between begin and end of event exception step */
  private class ScheduleMemento {
    // Members
    /** Schedule string of the GUI_Process */
    private String scheduleString = null;
    /** Schedule type internal value */
    private byte scheduleType = 0;
    /** Repetitive type internal value */
    private byte repetitiveType = 0;
    /** Periodic exception */
    private String periodicException = null;
    /** Event exceptions array */
    private String[] eventExceptions = null;
    /** Bit set to maintain the minute part of schedule */
    private ByteSet minuteSet = null;
    /** Bit set to maintain the hour part of schedule */
    private ByteSet hourSet = null;
    /** Bit set to maintain the day of month part of schedule */
    private ByteSet dayOfMonthSet = null;
    /** Bit set to maintain the day of week part of schedule */
    private ByteSet dayOfWeekSet = null;
    /** Bit set to maintain the month part of schedule */
    private ByteSet monthSet = null;
    /** The minimal year */
    private int minYear = 2001;
    /** The maximal year */
    private int maxYear = 2999;
    /** Hourly multiplier */
    private byte hourlyMultiplier = -1;

    // Public
    /** Saves the schedule data */
    public void init() {
      // 1. get schedule
      scheduleString = theGuiProcess.getString("P_SCHEDULE");
      // 2. get schedule type
      scheduleType = DefaultScheduleTranslator.this.scheduleType;
      // 3. get repetitive type
      repetitiveType = DefaultScheduleTranslator.this.repetitiveType;
      // 4. get periodic exception
      if (DefaultScheduleTranslator.this.periodicException != null) {
        periodicException = new String(DefaultScheduleTranslator.this.periodicException);
      } else {
        periodicException = null;
      }
      // 5. get event exceptions
      if (DefaultScheduleTranslator.this.eventExceptions != null) {
        int eventExceptionCount = DefaultScheduleTranslator.this.eventExceptions.length;

        this.eventExceptions = new String[eventExceptionCount];
        for (int i = 0; i < eventExceptionCount; i++) {
          eventExceptions[i] = new String(DefaultScheduleTranslator.this.eventExceptions[i]);
        }
      } else {
        eventExceptions = null;
      }
      // 6. get details of schedule
      minuteSet = (ByteSet) DefaultScheduleTranslator.this.minuteSet.clone();
      hourSet = (ByteSet) DefaultScheduleTranslator.this.hourSet.clone();
      dayOfMonthSet = (ByteSet) DefaultScheduleTranslator.this.dayOfMonthSet.clone();
      dayOfWeekSet = (ByteSet) DefaultScheduleTranslator.this.dayOfWeekSet.clone();
      monthSet = (ByteSet) DefaultScheduleTranslator.this.monthSet.clone();
      minYear = DefaultScheduleTranslator.this.minYear;
      maxYear = DefaultScheduleTranslator.this.maxYear;
      hourlyMultiplier = DefaultScheduleTranslator.this.hourlyMultiplier;
    }

    /** Restores the schedule data */
    public void restore() {
      // 1. set schedule
      theGuiProcess.setString("P_SCHEDULE", scheduleString);
      // 2. set schedule type
      DefaultScheduleTranslator.this.scheduleType = scheduleType;
      // 3. set repetitive type
      DefaultScheduleTranslator.this.repetitiveType = repetitiveType;
      // 4. set periodic exception
      if (periodicException != null) {
        DefaultScheduleTranslator.this.periodicException = new String(periodicException);
        theGuiProcess.setString("P_PEREXCP", new String(periodicException));
      } else {
        DefaultScheduleTranslator.this.periodicException = null;
        theGuiProcess.setString("P_PEREXCP", null);
      }
      // 5. set event exceptions
      if (eventExceptions != null) {
        int eventExceptionCount = eventExceptions.length;
        DefaultScheduleTranslator.this.eventExceptions = new String[eventExceptionCount];
        Vector vectorEventException = new Vector(eventExceptionCount);
        theGuiProcess.setVectorEventException(vectorEventException);

        for (int i = 0; i < eventExceptionCount; i++) {
          DefaultScheduleTranslator.this.eventExceptions[i] = new String(eventExceptions[i]);
          vectorEventException.add(new String(eventExceptions[i]));
        }
      } else {
        // Without saved event exceptions, the local array and the event vector of the
        // GUI_Process are cleared.
        DefaultScheduleTranslator.this.eventExceptions = null;
        theGuiProcess.setVectorEventException(null);
      }
      // 6. set details of schedule
      DefaultScheduleTranslator.this.minuteSet = (ByteSet) minuteSet.clone();
      DefaultScheduleTranslator.this.hourSet = (ByteSet) hourSet.clone();
      DefaultScheduleTranslator.this.dayOfMonthSet = (ByteSet) dayOfMonthSet.clone();
      DefaultScheduleTranslator.this.dayOfWeekSet = (ByteSet) dayOfWeekSet.clone();
      DefaultScheduleTranslator.this.monthSet = (ByteSet) monthSet.clone();
      DefaultScheduleTranslator.this.minYear = minYear;
      DefaultScheduleTranslator.this.maxYear = maxYear;
      DefaultScheduleTranslator.this.hourlyMultiplier = hourlyMultiplier;
    }
  }

  /** This class hold a set of byte data (range is min to max) and provides
    * useful methods for clients */
  private class ByteSet implements Cloneable {
    // Members
    /** Minimal value */
    byte min = (byte) -1;
    /** Maximal value */
    byte max = (byte) -1;
    /** Array bound - using this as coordinate + <code>min</code> gives
      * you the corresponding value for array element. */
    byte arrayBound = (byte) -1;
    /** Maintains values between <code>min</code> and <code>max</code>;
      * the element for value b is <code>true</code> if b is contained
      * in the set. The array index for value b is b-min. */
    boolean[] values = null;

    // Constructors
    public ByteSet(int min,
                   int max) {
      this.min = (byte) min;
      this.max = (byte) max;
      // The array holds max-min+1 entries, e.g. 60 for minutes 0..59. Both bounds are cast to
      // byte, so they must lie in -128..127.
      arrayBound = (byte) (this.max - this.min);
      // create and initialize the array
      values = new boolean[arrayBound + 1];
    }

    /** Creates a copy of the set of bytes */
    @Override
    public Object clone() {
      // The clone gets its own array with the same bounds, so later changes to either set do not
      // affect the other.
      ByteSet byteSetClone = new ByteSet(min, max);

      for (byte i = 0; i <= arrayBound; i++) {
        byteSetClone.values[i] = values[i];
      }
      return byteSetClone;
    }

    /** Converts the internal set of byte data into a
      * <code>Byte</code> array. The size of this <code>Byte</code>
      * array is the number of stored <code>true</code> values. */
    public Byte[] convert() {
      Byte[] result = new Byte[getCardinality()];
      int resultIdx = 0;

      for (byte i = 0; i <= arrayBound; i++) {
        if (values[i]) {
          result[resultIdx] = new Byte((byte) (i + min));
          resultIdx++;
        }
      }
      return result;
    }

    /** Returns the number of values contained in the set */
    public byte getCardinality() {
      byte count = 0;

      for (byte i = 0; i <= arrayBound; i++) {
        if (values[i]) {
          count++;
        }
      }
      return count;
    }

    /** Returns a string that contains a comma separated list of values */
    public String getCanonicalForm() {
      // This is a plain ascending list without ranges, e.g. "0,8,16". determineHourlyMultiplier
      // compares it with the EVERY_* constants, so the two formats must stay identical.
      StringBuffer canonical = new StringBuffer("");

      for (byte i = 0; i <= arrayBound; i++) {
        if (values[i]) {
          canonical.append(String.valueOf(i + min));
          canonical.append(",");
        }
      }
      if (canonical.length() != 0) {
        canonical.deleteCharAt(canonical.length()-1);
      }
      return canonical.toString();
    }

    /** Returns the logical first value contained in the set */
    public byte getFirstValue() {
      // Returns -1 for an empty set. Callers pass this on, so getTime may give "-1" and
      // getDayOfWeek gives 1.
      byte first = -1;

      for (byte i = 0; i <= arrayBound; i++) {
        if (values[i]) {
          first = (byte) (i + min);
          break;
        }
      }
      return first;
    }

    /** Add value to set */
    public void add(byte value) {
      // The index is value minus min, so a value outside min..max throws
      // ArrayIndexOutOfBoundsException, e.g. 24 in the hour set. Adding a value twice has no
      // further effect.
      values[value - min] = true;
    }

    /** Removes value from set */
    public void remove(byte value) {
      values[value - min] = false;
    }

    /** Clears the stored data */
    public void clear() {
      for (byte i = 0; i <= arrayBound; i++) {
        values[i] = false;
      }
    }

    /** Adds all values contained in <code>values</code> object array.
      * Only objects of type Byte are used. */
    public void addAll(Object[] values) {
      Byte value = null;

      for (int i = 0; i < values.length; i++) {
        if (values[i] instanceof Byte) {
          value = (Byte) values[i];
          add(value.byteValue());
        }
      }
    }

    /** Returns a string that contains a comma separated list of values. Consecutive
     * values are represented as a range, so the sequence 0,6,12,18,22,23 will be
     * represented as 0,6,12,18,22-23. An empty set is represented as "*". */
    public String getCompactForm() {
      byte cardinality = getCardinality();

      // An empty set is written as "*", i.e. an unrestricted field in the schedule string.
      if (cardinality == 0) {
        return "*";
      }

      StringBuffer compact = new StringBuffer("");
      byte count = 0;
      byte lower = -1;
      byte upper = -1;
      byte value = -1;

      // Values are walked in ascending order. A run grows while each value is upper+1 and is
      // flushed when the sequence breaks, e.g. 1,2,3,5 gives "1-3,5".
      for (byte i = 0; i <= arrayBound; i++) {
        if (values[i]) {
          count++;
          value = (byte) (i + min);
          // first element?
          if (count != 1) {
            // does the current value continue the range ending at upper?
            if (value == upper + 1) {
              upper = value;
            } else {
              appendValues(compact, lower, upper);
              upper = value;
              lower = value;
            }
          } else {
            upper = value;
            lower = value;
          }
        }
      }
      // The set is non-empty here, so the last run is still pending and is written now.
      if (lower != -1 && upper != -1) {
        appendValues(compact, lower, upper);
      }
      // remove last comma?
      if (compact.length() != 0) {
          compact.deleteCharAt(compact.length()-1);
      }
      return compact.toString();
    }

    /** Appends values from lower to upper to strBufValues. If
      * lower equal to upper only lower will be appended. A comma
      * is appended to strBufValues after appending values. */
    private void appendValues(StringBuffer strBufValues,
                              byte lower,
                              byte upper) {
      if (lower == upper) {
        strBufValues.append(String.valueOf(lower));
        strBufValues.append(",");
      } else {
        strBufValues.append(String.valueOf(lower));
        strBufValues.append("-");
        strBufValues.append(String.valueOf(upper));
        strBufValues.append(",");
      }
    }

    /** Adds all possible values of set. This is the <code>min</code>
      * and <code>max</code> inclusive */
    public void addAllPossibleValues() {
      for (byte b = min; b <= max; b++) {
        add(b);
      }
    }
  }


  // Class Constants
  /** String used for 'every 2 hours' */
  private final String EVERY_2_HOURS = "0,2,4,6,8,10,12,14,16,18,20,22";
  /** String used for 'every 3 hours' */
  private final String EVERY_3_HOURS = "0,3,6,9,12,15,18,21";
  /** String used for 'every 4 hours' */
  private final String EVERY_4_HOURS = "0,4,8,12,16,20";
  /** String used for 'every 6 hours' */
  private final String EVERY_6_HOURS = "0,6,12,18";
  /** String used for 'every 8 hours' */
  private final String EVERY_8_HOURS = "0,8,16";
  /** String used for 'every 12 hours' */
  private final String EVERY_12_HOURS = "0,12";

  // Members
  /** Schedule type as internal value. Default is 0 (undefined). */
  private byte scheduleType = 0;
  /** Type of repetition. Default is 0 (undefined). */
  private byte repetitiveType = 0;
  /** GUI_Process to translate */
  private GUI_Process theGuiProcess = null;
  /** Is <code>true</code> if start/stop through Event Exception is
    * supported by server otherwise not */
  private boolean exceptionSupport = false;
  /** The maximum length of the schedule string */
  private short maxScheduleLength = 0;
  /** The name of the object for which the schedule will be created */
  private String processName = null;
  /** The schedule string */
  private String scheduleString = null;
  /** The periodic exception string */
  private String periodicException = null;
  /** The event exceptions string array */
  private String[] eventExceptions = null;
  /** Responsible for creating schedule relevant domain object */
  private ScheduleDomainFactory theDomainFactory = null;
  /** Maintains the minute part of schedule string */
  private ByteSet minuteSet = new ByteSet(0, 59);
  /** Maintains the hour part of schedule string */
  private ByteSet hourSet = new ByteSet(0, 23);
  /** Maintains the day of month part of schedule string */
  private ByteSet dayOfMonthSet = new ByteSet(1, 31);
  /** Maintains the day of week part of schedule string */
  private ByteSet dayOfWeekSet = new ByteSet(0, 6);
  /** Maintains the month part of schedule string */
  private ByteSet monthSet = new ByteSet(1, 12);
  /** The hourly multiplier */
  private byte hourlyMultiplier = -1;
  /** The minimal year */
  private int minYear = 2001;
  /** The maximal year */
  private int maxYear = 2999;
  /** Used environment: 1 for MP, 2 for z/OS */
  private byte environment = 0;
  /** The memento object */
  private ScheduleMemento theMemento = null;
  /** Array of objects for the verify of <code>GUI_Process</code> */
  private Object[] verifyDetails = null;


  // Constructors
  /** 
   * This constructor is responsible for scheduleType retrieval out of existing 
   * data and initializes the bit sets.
   * @param guiProcess the process whose schedule is translated
   */
  public DefaultScheduleTranslator(GUI_Process guiProcess) {
    // initialise the used variables
    theDomainFactory = ScheduleDomainFactory.getInstance();
    theGuiProcess = guiProcess;
    processName = theGuiProcess.getString("P_NAME");
    scheduleString = theGuiProcess.getString("P_SCHEDULE");
    periodicException = theGuiProcess.getString("P_PEREXCP");
    // initialize the other data
    Vector events = theGuiProcess.getVectorEventException();
    maxScheduleLength = theGuiProcess.getMaximumScheduleStringLength();
    // Exception schedules (type 4) depend on a z/OS process whose server supports start through
    // exceptions. isSupported reads this flag.
    exceptionSupport = theGuiProcess.isZosProcess() && theGuiProcess.isSupportStartProcThruExp();
    byte type = GUI_Process.getScheduleType(scheduleString, periodicException, events);
    
    // Determine the used environment
    if (guiProcess.isZosProcess()) {
      // 2 selects z/OS and 1 selects MP. This changes how once schedules are written and
      // recognised.
      environment = 2;
    } else {
      environment = 1;
    }
    // Depending on the schedule type handling is different
    switch (type) {
      case 0: {
        // No schedule
        scheduleType = 1;
        break;
      }
      case 2: {
        // Periodic exception defined
        scheduleType = 4;
        // If events is null, eventExceptions stays null.
        if (events != null) {
          int size = events.size();

          eventExceptions = new String[size];
          for (int i = 0; i < size; i++) {
            eventExceptions[i] = (String) events.elementAt(i);
          }
        }
        break;
      }
      default: {
        parseScheduleString();
        determineScheduleType();
        break;
      }
    }
  }

  // Private
  /** Inititalizes <code>repetitiveType</code> and <code>scheduleType</code> */
  private void determineScheduleType() {
    byte minutesCount = minuteSet.getCardinality();
    byte hoursCount = hourSet.getCardinality();
    byte daysOfWeekCount = dayOfWeekSet.getCardinality();
    byte daysOfMonthCount = dayOfMonthSet.getCardinality();
    byte firstDayOfMonth = dayOfMonthSet.getFirstValue();
    byte monthsCount = monthSet.getCardinality();
    boolean oneMinute = minutesCount == 1;
    boolean oneHour = hoursCount == 1;
    boolean oneDayOfMonth = daysOfMonthCount == 1 && daysOfWeekCount == 0;
    boolean oneDayOfWeek = daysOfMonthCount == 0 && daysOfWeekCount == 1;
    boolean oneMonth = monthsCount == 1;
    boolean oneYear = minYear == maxYear;
    // Two empty day sets mean "any day", because parseScheduleString leaves both sets empty when
    // their field is "*".
    boolean allDays = daysOfWeekCount == 7 ||
                      daysOfMonthCount == 31 ||
                      (daysOfWeekCount == 0 && daysOfMonthCount == 0);
    boolean allMonths = monthsCount == 12;
    boolean minYearIsMin = minYear == 2001;
    boolean maxYearIsMax = maxYear == 2999;
    boolean allYears = minYearIsMin && maxYearIsMax;
    boolean envZOS = environment == 2;
    boolean envMP = environment == 1;
    // A once schedule on MP needs exactly one day of month and one day of week. verify writes the
    // weekday of the chosen date into the day-of-week field for environment 1. z/OS leaves that
    // field "*", so it is matched with oneDayOfMonth instead.
    boolean oneDayMP = daysOfMonthCount == 1 && daysOfWeekCount == 1;

    // Determining hourly multiplier for hourly schedules
    byte multiplier = determineHourlyMultiplier(hourSet.getCanonicalForm());

    // Determine the schedule type (2 = once, 3 = repetitive) and the repetitive type
    // (1 = daily, 2 = hourly, 3 = weekly, 4 = monthly, 5 = complex)
    if (envZOS && oneMinute && oneHour && oneDayOfMonth && oneMonth && oneYear) {
      scheduleType = 2;
    } else if (envMP &&  oneMinute && oneHour && oneDayMP && oneMonth && oneYear) { 
      scheduleType = 2;
    } else if (oneMinute && multiplier != 0 && allDays && allMonths && allYears) {
      scheduleType = 3;
      repetitiveType = 2;
      hourlyMultiplier = multiplier;
    } else if (oneMinute && oneHour && oneDayOfWeek && allMonths && allYears) {
      scheduleType = 3;
      repetitiveType = 3;
    } else if (oneMinute && oneHour && oneDayOfMonth && firstDayOfMonth <= 28 && allMonths && allYears) {
      scheduleType = 3;
      repetitiveType = 4;
    } else if (oneMinute && oneHour && allDays && allMonths && allYears) {
      scheduleType = 3;
      repetitiveType = 1;
    } else {
      // Schedule is more complex
      scheduleType = 3;
      repetitiveType = 5;
      // With no day restriction, the complex form fills all seven weekdays. A later getCompactForm
      // then yields "0-6" instead of "*" for the day of week.
      if (daysOfWeekCount == 0 && daysOfMonthCount == 0) {
        dayOfWeekSet.addAllPossibleValues();
      }
    }
  }

  /** Parses the given schedule string and stores them into the appropriate ByteSets */
  private void parseScheduleString() {
    // Field order is minute, hour, month, year, day of week, day of month. verify uses the same
    // indices.
    String[] attributes = new String[6];

    // Every field starts as "*", so a field not filled by GUI_Process.parseScheduleString stays
    // unrestricted.
    for (int i = 0; i < attributes.length; i++) {
      attributes[i] = "*";
    }
    GUI_Process.parseScheduleString(scheduleString, attributes);
    // 1. minute
    parseAttribute(attributes[0], minuteSet);
    // 2. hour
    parseAttribute(attributes[1], hourSet);
    // 3. month
    parseAttribute(attributes[2], monthSet);
    // 4. year
    parseAttributeYear(attributes[3]);
    // 5. day of week
    if (!"*".equals(attributes[4])) {
      parseUserConstraint(attributes[4], dayOfWeekSet);
    }
    // 6. day of month
    if (!"*".equals(attributes[5])) {
      parseUserConstraint(attributes[5], dayOfMonthSet);
    }
  }

  /** Parses the year attribute into minimal and maximal year. Returns
    * <code>false</code> if the years are not restricted. */
  private boolean parseAttributeYear(String attribute) {
    int min = 0;
    int max = 0;
    int year = 0;

    if ("*".equals(attribute)) {
      // These defaults are what determineScheduleType reads as "all years".
      minYear = 2001;
      maxYear = 2999;
      return false;
    } else {
      StringTokenizer tokenizer = new StringTokenizer(attribute, ",");
      
      while (tokenizer.hasMoreTokens()) {
        String list = tokenizer.nextToken();
        int rangeTokenIdx = list.indexOf("-");

        // value or range
        if (rangeTokenIdx != -1) {
          String strMin = list.substring(0,rangeTokenIdx);
          String strMax = list.substring(rangeTokenIdx + 1, list.length());
          // first value retrieved?
          if (min == 0 && max == 0) {
            min = Integer.valueOf(strMin).intValue();
            max = Integer.valueOf(strMax).intValue();
          } else {
            year = Integer.valueOf(strMin).intValue();
            min = Math.min(year, min);
            max = Math.max(year, max);
           year = Integer.valueOf(strMax).intValue();
            min = Math.min(year, min);
            max = Math.max(year, max);

          }
        } else {
          // single value
          year = Integer.valueOf(list).intValue();
          if (min == 0 && max == 0) {
            max = year;
            min = year;
          } else {
            min = Math.min(year, min);
            max = Math.max(year, max);
          }
        }
      }
    }
    minYear = min;
    maxYear = max;
    return true;
  }

  /** Parses an attribute; an unrestricted attribute sets all values */
  private void parseAttribute(String attribute,
                              ByteSet values) {
    if ("*".equals(attribute)) {
      values.addAllPossibleValues();
    } else {
      parseUserConstraint(attribute, values);
    }
  }

  /** Parses an attribute (like the hours of the day) which is restricted
    * by list of values and/or ranges */
  private void parseUserConstraint(String attribute,
                                   ByteSet values) {
    byte min = 0;
    byte max = 0;
    StringTokenizer tokenizer = new StringTokenizer(attribute, ",");

    while (tokenizer.hasMoreTokens()) {
      String list = tokenizer.nextToken();
      int rangeTokenIdx = list.indexOf("-");

      // value or range
      if (rangeTokenIdx != -1) {
        String strMin = list.substring(0,rangeTokenIdx);
        String strMax = list.substring(rangeTokenIdx + 1, list.length());

        // Ranges are inclusive: "1-5" adds 1 to 5, and a range with min above max adds nothing.
        // Byte.valueOf throws NumberFormatException for non-numeric text or values above 127.
        min = Byte.valueOf(strMin).byteValue();
        max = Byte.valueOf(strMax).byteValue();
        for (byte n = min; n <= max; n++) {
          values.add(n);
        }
      } else {
        // single value
        values.add(Byte.valueOf(list).byteValue());
      }
    }
  }

// Public
  /***************************************************************************
   * Returns the schedule type for this object.
   *
   * @return         Returns the schedule type for current process
   *
   */
  public byte getScheduleType() {
    return scheduleType;
  }

  /***************************************************************************
   * Returns the time set for this object. A reference to a string array where
   * the time is defined is returned. The length of the array is two
   * entities. 0 element of array is used for hours, 1 element contains the
   * number of minutes.
   *
   * @return         Returns the time for schedule of process
   *
   */
  public String[] getTime() {
    byte hour = hourSet.getFirstValue();
    byte minute = minuteSet.getFirstValue();

    return new String[] {String.valueOf(hour), String.valueOf(minute)};
  }

  /**
   * Returns the date for this object. The returned array is an array of size
   * three containing the year, month and day of month, in this order. So
   * <code>getDate()[0]</code> returns the year.
   *
   * @return      An array of size 3 with date information in this order:
   * year, month (1-12), day of month (1-31).
   */
  public int[] getDate() {
    byte month = monthSet.getFirstValue();
    byte dayOfMonth = dayOfMonthSet.getFirstValue();

    return new int[] {minYear, month, dayOfMonth};
  }

  /***************************************************************************
   * Returns the event exceptions set for this object. An array of strings is
   * returned or null if no start/stop exception are defined.
   *
   * @return         Returns names of event exceptions for current process
   *
   */
  public String[] getEventExceptions() {
    return eventExceptions;
  }

  /***************************************************************************
   * Returns the periodic exception set for this object.
   * Null is returned if no periodic exception is defined for process.
   *
   * @return         Returns the string period for periodic exception
   *
   */
  public String getPeriodicException() {
    return periodicException;
  }

  /***************************************************************************
   * Returns the type of repetition for this object, like hourly.
   *
   * @return         Returns the type of repetition for current schedule
   *
   */
  public byte getRepetitiveType() {
    return repetitiveType;
  }

  /** Returns the hour interval between schedule entries */
  public byte getHourlyMinutes() {
    // Returns the first selected minute, or -1 if none is selected.
    return minuteSet.getFirstValue();
  }

  /** Returns the hourly multiplier */
  public byte getHourlyMultiplier() {
    return hourlyMultiplier;
  }

  /** Returns first user selected day of week as negated internal value */
  public byte getDayOfWeek() {
    // Stored days of week are 0..6, and the GUI value is the negation, e.g. stored 3 returns -3.
    byte dayOfWeek = (byte) (dayOfWeekSet.getFirstValue() * -1);

    return dayOfWeek;
  }

  /** Returns first user selected day of month as internal value */
  public byte getDayOfMonth() {
    return dayOfMonthSet.getFirstValue();
  }

  /** Returns user selected minutes as Byte values */
  public Object[] getMinutes() {
    return minuteSet.convert();
  }

  /** Returns user selected hours as Byte values */
  public Object[] getHours() {
    return hourSet.convert();
  }

  /**
   * Returns user selected days as Byte values: the days of week (as values
   * <= 0) followed by the days of month.
   */
  public Object[] getDays() {
    Object[] weekdays = getWeekdays();
    Object[] monthdays = getDaysOfMonth();
    // Weekdays (values of 0 or below) come first, then days of month. This is the same mixed form
    // setDays accepts.
    Byte[] days = new Byte[weekdays.length + monthdays.length];

    System.arraycopy(weekdays, 0, days, 0, weekdays.length);
    System.arraycopy(monthdays, 0, days, weekdays.length, monthdays.length);
    return days;
  }

  /** Returns user selected months as Byte values */
  public Object[] getMonths() {
    return monthSet.convert();
  }

  /** Returns the minimal year */
  public int getMinYear() {
    return minYear;
  }

  /** Returns the maximal year */
  public int getMaxYear() {
    return maxYear;
  }

  /**
   * Returns the name of the schedule object.
   *
   * @return the name of the schedule object.
   */
  public String getScheduleObjectName() {
    return processName;
  }

  /**
   * Determines whether the given schedule type is supported.
   *
   * @param scheduleType the schedule type as internal value.
   *
   * @return <code>true</code> if schedule type is supported,
   *        <code>false</code> otherwise.
   */
  public boolean isSupported(byte scheduleType) {
    // Only type 4 depends on server support. Every other type is accepted.
    if (4 == scheduleType) {
      return exceptionSupport;
    }
    return true;
  }

  // Public Java Methods
  /** Cleans the GUI_Process data, that means schedule, periodic exception,
    * start and stop exception */
  public void reset() {
    theGuiProcess.setString("P_SCHEDULE",null);
    theGuiProcess.setVectorEventException(null);
    theGuiProcess.setString("P_PEREXCP",null);
    scheduleString = null;
    periodicException = null;
    if (eventExceptions != null) {
      for (int i = 0; i < eventExceptions.length; i++) {
        eventExceptions[i] = null;
      }
      eventExceptions = null;
    }
    this.scheduleType = 0;
    this.repetitiveType = 0;
    // Sets are emptied, not filled, so verify writes each empty field as "*".
    this.minuteSet.clear();
    this.hourSet.clear();
    this.dayOfMonthSet.clear();
    this.dayOfWeekSet.clear();
    this.monthSet.clear();
    this.hourlyMultiplier = -1;
    this.minYear = 2001;
    this.maxYear = 2999;
  }

  // Setter methods
  /** Sets the schedule type as internal type */
  public void setScheduleType(byte scheduleType) {
    this.scheduleType = scheduleType;
  }

  /** Sets the year, month and day of month */
  public void setDate(int[] date) {
    // Values are added to the sets, not replacing them, so earlier selections remain unless reset
    // runs first. Setting both years to one value is what makes oneYear true.
    minYear = date[0];
    maxYear = date[0];
    monthSet.add((byte)date[1]);
    dayOfMonthSet.add((byte)date[2]);
  }

  /** Sets the time, the first element is the hour and the second
    * the minute. Both values are converted with <code>Byte.valueOf(...)</code>. */
  public void setTime(String[] time) {
    // Byte.valueOf throws NumberFormatException for non-numeric text.
    hourSet.add(Byte.valueOf(time[0]).byteValue());
    minuteSet.add(Byte.valueOf(time[1]).byteValue());
  }

  /** Sets the event exceptions (= start and stop exception). */
  public void setEventExceptions(Object[] events) {
    this.eventExceptions = new String[events.length];
    for (int i = 0; i < events.length; i++) {
      eventExceptions[i] = (String) events[i];
    }
  }

  /** Sets the repetitive type */
  public void setRepetitiveType(byte repetitiveType) {
    this.repetitiveType = repetitiveType;
  }

  /** Sets the hourly multiplier value */
  public void setHourlyMultiplier(byte multiplier) {
    hourlyMultiplier = multiplier;
  }

  /** Sets the minutes for hourly repetitive schedule */
  public void setHourlyMinutes(byte minute) {
    minuteSet.add(minute);
  }

  /** Sets the day of week for weekly repetitive schedule */
  public void setDayOfWeek(byte weekday) {
    // This is the inverse of getDayOfWeek: weekday -3 is stored as 3.
    dayOfWeekSet.add((byte) (weekday *-1));
  }

  /** Sets the day of month for monthly repetitive schedule */
  public void setDayOfMonth(byte dayOfMonth) {
    dayOfMonthSet.add(dayOfMonth);
  }

  /** Sets the minutes for complex repetitive type */
  public void setMinutes(Object[] minutes) {
    minuteSet.addAll(minutes);
  }

  /** Sets the hours for complex repetitive type */
  public void setHours(Object[] hours) {
    hourSet.addAll(hours);
  }

  /** Sets the month for complex repetitive type */
  public void setMonths(Object[] months) {
    monthSet.addAll(months);
  }

  /** Sets the days for complex repetitive type. They could be day of week or
    * day of month. A day value <= 0 represents a day of week, other values
    * are simple day of months */
  public void setDays(Object[] days) {
    Byte value = null;
    byte day = -7;

    for (int i = 0; i < days.length; i++) {
      if (days[i] instanceof Byte) {
        value = (Byte) days[i];
        day = value.byteValue();
        // Values of 0 or below are days of week, stored as their absolute value, e.g. -4 as 4.
        // Zero is weekday 0, since days of month start at 1. Entries that are not Byte are
        // skipped.
        if (day <= 0) {
          dayOfWeekSet.add((byte)Math.abs(day));
        } else {
          dayOfMonthSet.add(day);
        }
      }
    }
  }

  /** Sets the minimal year */
  public void setMinYear(int year) {
    minYear = year;
  }

  /** Sets the maximal year */
  public void setMaxYear(int year) {
    maxYear = year;
  }

  /**
   * Builds the schedule string (or the exceptions) from the current data and
   * stores it into the <code>GUI_Process</code>. Returns 1113 if the schedule
   * string is too long, in which case details are available through
   * <code>getVerifyDetails()</code>; otherwise 0 is returned.
   */
  public int verify() {
    int rc = 0;

    this.verifyDetails = null;
    // create schedule attributes
    String[] attributes = new String[6];

    for (int i = 0; i < attributes.length; i++) {
      attributes[i] = "*";
    }
    // get details in string version
    String strMinute = minuteSet.getCompactForm();
    String strHour = hourSet.getCompactForm();
    String strDayOfWeek = dayOfWeekSet.getCompactForm();
    String strDayOfMonth = dayOfMonthSet.getCompactForm();
    String strMonth = monthSet.getCompactForm();
    StringBuffer strBufYear = new StringBuffer(String.valueOf(minYear));

    // The year field is either a single year or "min-max", e.g. "2005-2010".
    if (minYear != maxYear) {
      strBufYear.append("-");
      strBufYear.append(String.valueOf(maxYear));
    }
    // Re-determine the schedule type for complex repetitive schedules
    if (scheduleType == 3 &&
        repetitiveType == 5) {
      // Complex input is reclassified here. A selection that fits a simpler pattern is written in
      // that simpler form, and hourlyMultiplier may change.
      determineScheduleType();
    }

    // retrieve information for verify about schedule/ schedule type
    switch (scheduleType) {
      case 2: {
        attributes[0] = strMinute;
        attributes[1] = strHour;
        attributes[2] = strMonth;
        attributes[3] = strBufYear.toString();
        if (environment == 1) {
          // Only MP writes the weekday of the chosen date. This is what oneDayMP relies on when
          // the string is read back.
          attributes[4] = String.valueOf(determineDayOfWeek());
        } else {
          attributes[4] = "*";
        }
        attributes[5] = strDayOfMonth;
        // create schedule string and set the string into the GUI_Process
        scheduleString = GUI_Process.createScheduleString(attributes);
        theGuiProcess.setString("P_SCHEDULE", scheduleString);
        break;
      }
      case 4: {
        // set periodic exception into data object of GUI_Process
        theGuiProcess.setString("P_PEREXCP", periodicException);
        // set event exceptions into data object of GUI_Process
        if (eventExceptions != null) {
          Vector events = new Vector(eventExceptions.length);

          for (int i = 0; i < eventExceptions.length; i++) {
            events.add(eventExceptions[i]);
          }
          theGuiProcess.setVectorEventException(events);
        }
        break;
      }
      case 3: {
        // set attributes depending on repetitive type
        switch (repetitiveType) {
          case 2: {
            attributes[0] = strMinute;
            // The hour field is taken from the multiplier, not from hourSet.
            attributes[1] = getEveryHourString(hourlyMultiplier);
            break;
          }
          case 1: {
            attributes[0] = strMinute;
            attributes[1] = strHour;
            break;
          }
          case 3: {
            attributes[0] = strMinute;
            attributes[1] = strHour;
            attributes[4] = strDayOfWeek;
            break;
          }
          case 4: {
            attributes[0] = strMinute;
            attributes[1] = strHour;
            attributes[5] = strDayOfMonth;
            break;
          }
          default: {
            attributes[0] = strMinute;
            attributes[1] = strHour;
            attributes[2] = strMonth;
            attributes[3] = strBufYear.toString();
            attributes[4] = strDayOfWeek;
            attributes[5] = strDayOfMonth;
            break;
          }
        }
        // create schedule string and set the string into the GUI_Process
        scheduleString = GUI_Process.createScheduleString(attributes);
        theGuiProcess.setString("P_SCHEDULE", scheduleString);
        break;
      }
      default: {
        // Any other type, such as none or undefined, writes an empty schedule string.
        theGuiProcess.setString("P_SCHEDULE","");
        break;
      }
    }
    // is schedule string too long?
    if ((scheduleString != null) && (scheduleString.length() > maxScheduleLength)) {
      // This is the code for an over-long string. Any other outcome returns 0, and verifyDetails
      // is then null.
      rc = 1113;
      // Details in order are the maximum length, the actual length and a line separator. Then come
      // each field's length plus one for its separator, in the order hour, minute, days, month,
      // year. Day of week and day of month share one separator.
      verifyDetails = new Object[] {new Short(maxScheduleLength),
                                    new Integer(scheduleString.length()),
                                    PWH_CONST.PWH_NL_STR,
                                    new Integer(attributes[1].length() + 1),
                                    new Integer(attributes[0].length() + 1),
                                    new Integer(attributes[4].length() + attributes[5].length() + 1),
                                    new Integer(attributes[2].length() + 1),
                                    new Integer(attributes[3].length() + 1)};
    } // end if schedule string
    return rc;
  }

  // Private
  /** Creates the hour part of schedule string with respect to hourly multiplier */
  private String getEveryHourString(byte multiplier) {
    String strEveryHour = null;

    // Fill strEveryHour with the hours used for a schedule if n hours
    // are used as interval times (like every 2 hours, = the multiplier)
    switch (multiplier) {
      case 2: {
        strEveryHour = EVERY_2_HOURS;
        break;
      }
      case 3: {
        strEveryHour = EVERY_3_HOURS;
        break;
      }
      case 4: {
        strEveryHour = EVERY_4_HOURS;
        break;
      }
      case 6: {
        strEveryHour = EVERY_6_HOURS;
        break;
      }
      case 8: {
        strEveryHour = EVERY_8_HOURS;
        break;
      }
      case 12: {
        strEveryHour = EVERY_12_HOURS;
        break;
      }
      // This means schedule should occur every hour
      default: {
        // This covers every multiplier not listed, including 1, 0 and -1.
        strEveryHour = "*";
        break;
      }
    }
    return strEveryHour;
  }

  // Public
  /** Sets the periodic exception */
  public void setPeriodicException(String periodic) {
    periodicException = periodic;
  }

  /**
   * Returns the date/time of once schedule as java.util.Date. The schedule
   * type must be once (2). Otherwise <code>null</code> will be returned
   *
   * @return      The date/time as Date.
   */
  public Date getDateTime() {
    GregorianCalendar calendar;
    String[] time;
    int[] date;

    if (scheduleType == 2) {
      date = getDate();
      time = getTime();
      calendar = (GregorianCalendar) GregorianCalendar.getInstance(Locale.getDefault());
      // Calendar months are zero-based, so month 3 is passed as 2. Seconds and milliseconds are
      // not set here and keep the values from getInstance.
      calendar.set(date[0], date[1]-1, date[2],
                   Integer.valueOf(time[0]).intValue(), Integer.valueOf(time[1]).intValue());

      return calendar.getTime();
    } else {
      return null;
    }
  }

  // Private
  /** Depending on the list of canonical hours, the
    * hourly multiplier will be determined */
  private byte determineHourlyMultiplier(String strCanonicalHours) {
    byte multiplier = 0;

    if (EVERY_2_HOURS.equals(strCanonicalHours)) {
      multiplier    = 2;
    } else if (EVERY_3_HOURS.equals(strCanonicalHours)) {
      multiplier    = 3;
    } else if (EVERY_4_HOURS.equals(strCanonicalHours)) {
      multiplier    = 4;
    } else if (EVERY_6_HOURS.equals(strCanonicalHours)) {
      multiplier    = 6;
    } else if (EVERY_8_HOURS.equals(strCanonicalHours)) {
      multiplier    = 8;
    } else if (EVERY_12_HOURS.equals(strCanonicalHours)) {
      multiplier    = 12;
    }
    return multiplier;
  }

  /** Returns used environment for scheduler task:
    * 1 for MP or 2 for z/OS */
  public byte getEnvironment() {
    return environment;
  }

  /** Returns the selected days of week as Byte array of negated
    * internal values. */
  public Object[] getWeekdays() {
    Byte[] weekdays = dayOfWeekSet.convert();

    for (int i = 0; i < weekdays.length; i++) {
      // Stored values 0..6 are returned negated, e.g. 2 becomes -2.
      weekdays[i] = new Byte((byte)(weekdays[i].intValue() * -1));
    }
    return weekdays;
  }

  /** Returns the selected days of month as Byte array. */
  public Object[] getDaysOfMonth() {
    return dayOfMonthSet.convert();
  }

  /** Determines the day of week for current selected date */
  private int determineDayOfWeek() {
    int[] date = getDate();
    GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance(Locale.getDefault());

    calendar.set(date[0], date[1] - 1, date[2]);
    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7. The factory maps it to the internal value,
    // and Math.abs gives the non-negative form kept in dayOfWeekSet.
    return Math.abs(ScheduleDomainFactory.getInstance().getDayOfWeekInternalValue(calendar.get(Calendar.DAY_OF_WEEK)));
  }

  /** Saves the current schedule data into the memento object */
  public void createMemento() {
    // One memento is reused, so each call replaces the previous snapshot. restoreMemento does
    // nothing before the first createMemento.
    if (theMemento == null) {
      theMemento = new ScheduleMemento();
    }
    theMemento.init();
  }

  /** Restores the saved data from the memento object */
  public void restoreMemento() {
    if (theMemento != null) {
      theMemento.restore();
    }
  }

  /** Returns array of objects for determination of details of error */
  public Object[] getVerifyDetails() {
    return verifyDetails;
  }
}
