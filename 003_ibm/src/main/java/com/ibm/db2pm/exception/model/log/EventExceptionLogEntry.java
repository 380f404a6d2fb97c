/*
 * Holds one event exception log record together with display texts derived from it once, in the
 * constructor. The event name comes from the first DETAILS counter, and a localized label is
 * looked up by reflection on EventExceptionNLS. A specific-information text is also built: from
 * the second and later DETAILS counters, or, when deadlock counters are passed in, from their
 * DB_NAME counter. The getters return the stored values, and no field changes after construction.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.model.EventExceptionNLS;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Defines an entries of the event exception log
 */
public class EventExceptionLogEntry implements ExceptionLogEntry {

  public static final String DEADLOCK = "DEADLOCK";
  public static final String DB_NAME = "DB_NAME";
  public static final String KEY_TIMESTAMP = "TIMESTAMP";

  private Subsystem mSubsystem = null;
  private HashMap mLogRecord = null;
  private String mEventName = null;
  private String mEventLabel = null;
  private String mSpecificInformation = null;
  private String mDatabaseName = null;

  /**
   * Null unless the caller passes a partition id, which EventExceptionLog does only for deadlock
   * events carrying a LongCounter.
   */
  private Long mPartitionId = null;

  /**
   * Create a Log Entry with: Subsystem, LogRecord, EventName, EventLabel, SPI (specific info)
   *
   * @param pSubsystem
   * @param pLogRecord
   */

  public EventExceptionLogEntry(Subsystem pSubsystem, HashMap pLogRecord) {
    this(pSubsystem, pLogRecord, null, null);
  }

  /**
   * @param pSubsystem
   * @param pLogRecord
   * @param pDeadlockCounters
   * @param pPartitionId
   */
  public EventExceptionLogEntry(Subsystem pSubsystem, HashMap pLogRecord,
      CounterTable pDeadlockCounters, Long pPartitionId) {

    mSubsystem = pSubsystem;
    mLogRecord = pLogRecord;
    mPartitionId = pPartitionId;

    if (pDeadlockCounters != null) {
      // The cast assumes DB_NAME holds a StringCounter. The name stays null when that counter is
      // missing or not valid.
      StringCounter tempCounter = (StringCounter) pDeadlockCounters.getCounterWithName(DB_NAME);
      if (tempCounter != null && tempCounter.isValid()) {
        mDatabaseName = tempCounter.getValue();
      }

    }

    // The record must hold a non-empty DETAILS list; its first counter names the event.
    ArrayList stc = (ArrayList) pLogRecord.get("DETAILS");
    Counter ev = (Counter) stc.get(0);
    mEventName = ev.getName();

    try {
      // The label is the public static field of EventExceptionNLS named exactly like the event.
      // When there is no such field, the label falls back to the event name and the constructor
      // returns early, so getSpecificInformation then returns null.
      mEventLabel = (String) EventExceptionNLS.class.getField(ev.getName()).get(null);
    } catch (NoSuchFieldException exc) {
      mEventLabel = mEventName;
      return;
    } catch (IllegalAccessException exc) {
      mEventLabel = mEventName;
      return;
    }

    // With deadlock counters, the database name is shown instead of anything taken from DETAILS.
    if (pDeadlockCounters == null) {
      setSpecificInformation(pLogRecord);
    } else {
      setSpecificInformation(pDeadlockCounters);
    }
  }

  /**
   * Returns amount of Log Records (always 1)
   *
   * @return
   */

  public int getAmountOfLogRecords() {
    return 1;
  }

  /**
   * Returns Log Record with given index
   *
   * @param i = index of array (allowed: 0)
   * @return
   */

  public HashMap getLogRecord(int i) throws ArrayIndexOutOfBoundsException {
    // An event entry holds exactly one record, so only index 0 is accepted.
    if (i != 0)
      throw new ArrayIndexOutOfBoundsException();
    return getLogRecord();
  }

  public final Long getPartitionId() {
    return mPartitionId;
  }

  /**
   * Returns TODCounter timestamp of last change
   *
   * @return = Timestamp of last Change
   */

  public TODCounter getTimeStampOfLastChange() {
    TODCounter ts = null;

    // The constructor already reads from the record, so ts is null only when the map has no
    // TIMESTAMP entry.
    if (getLogRecord() != null)
      ts = (TODCounter) getLogRecord().get("TIMESTAMP");

    return ts;
  }

  /**
   * Returns the Event Name
   *
   * @return
   */

  public String getEventName() {
    return mEventName;
  }

  /**
   * Returns the Event Label
   *
   * @return
   */

  public String getEventLabel() {
    return mEventLabel;
  }

  /**
   * Returns the Log Record
   *
   * @return
   */

  public HashMap getLogRecord() {
    return mLogRecord;
  }

  /**
   * Returns the Event specific / special information
   *
   * @return
   */

  public String getSpecificInformation() {
    return mSpecificInformation;
  }

  /**
   * Returns the Subsystem this exception occured
   *
   * @return
   */

  public Subsystem getSubsystem() {
    return mSubsystem;
  }

  public final String getDatabaseName() {
    return mDatabaseName;
  }

  /**
   * Runs only while no text is set; in practice it is called once, from the constructor.
   */
  private void setSpecificInformation(HashMap pLogRecord) {

    if (mSpecificInformation == null) {

      ArrayList stc = (ArrayList) pLogRecord.get("DETAILS");

      // Only the event counter is present, so there is nothing specific to show.
      if (stc.size() <= 1) {
        mSpecificInformation = "N/A";
        return;
      }

      Counter stc1 = (Counter) stc.get(1);

      // Most names are compared ignoring case, but the group handled further below is matched
      // case-sensitively with equals.
      if (stc1.getName().equalsIgnoreCase("AUTHORIZ")) {
        String helpString = ((StringCounter) stc1).getValue().trim();
        mSpecificInformation = EventExceptionNLS.AUTHORIZ + helpString;

      } else if (stc1.getName().equalsIgnoreCase("STRUCTNA")) {
        String helpString = ((StringCounter) stc1).getValue().trim();
        mSpecificInformation = EventExceptionNLS.STRUCTNA + helpString;

      } else if (stc1.getName().equalsIgnoreCase("ASUCCESS")) {
        mSpecificInformation = EventExceptionNLS.ASUCCESS;

      } else if (stc1.getName().equalsIgnoreCase("SUCCEBUT")) {
        mSpecificInformation = EventExceptionNLS.SUCCEBUT;

      } else if (stc1.getName().equalsIgnoreCase("EI_HEUDO")) {
        mSpecificInformation = EventExceptionNLS.EI_HEUDO;

      } else if (stc1.getName().equalsIgnoreCase("EI_PACOS")) {
        mSpecificInformation = EventExceptionNLS.EI_PACOS;

      } else if (stc1.getName().equalsIgnoreCase("EI_ILOGS")) {
        mSpecificInformation = EventExceptionNLS.EI_ILOGS;

      } else if (stc1.getName().equalsIgnoreCase("EI_SNACO")) {
        mSpecificInformation = EventExceptionNLS.EI_SNACO;

      } else if (stc1.getName().equalsIgnoreCase("EI_HEUDA")) {
        mSpecificInformation = EventExceptionNLS.EI_HEUDA;

      } else if (stc1.getName().equalsIgnoreCase("EI_SNASD")) {
        mSpecificInformation = EventExceptionNLS.EI_SNASD;

      } else if (stc1.getName().equalsIgnoreCase("EI_SNASY")) {
        mSpecificInformation = EventExceptionNLS.EI_SNASY;

      } else if (stc1.getName().equalsIgnoreCase("EI_LOGCH")) {
        mSpecificInformation = EventExceptionNLS.EI_LOGCH;

      } else if (stc1.getName().equalsIgnoreCase("EI_CICSU")) {
        mSpecificInformation = EventExceptionNLS.EI_CICSU;

      } else if (stc1.getName().equalsIgnoreCase("EI_CONDR")) {
        mSpecificInformation = EventExceptionNLS.EI_CONDR;

      } else if (stc1.getName().equalsIgnoreCase("EI_XLNPR")) {
        mSpecificInformation = EventExceptionNLS.EI_XLNPR;

      } else if (stc1.getName().equalsIgnoreCase("EI_RESTA")) {
        mSpecificInformation = EventExceptionNLS.EI_RESTA;

      } else if (stc1.getName().equalsIgnoreCase("DSNAME")) {

        // DSNAME and COPYNUM need a third DETAILS counter that is an IntCounter; its value becomes
        // the second message argument.
        Object[] param = new Object[] {((StringCounter) stc1).getValue(),
            new Integer(((IntCounter) stc.get(2)).getValue())};
        mSpecificInformation = MessageFormat.format(EventExceptionNLS.DSNAME, param);

      } else if (stc1.getName().equalsIgnoreCase("COPYNUM")) {

        Object[] param = new Object[] {new Integer(((IntCounter) stc1).getValue()),
            new Integer(((IntCounter) stc.get(2)).getValue())};
        mSpecificInformation = MessageFormat.format(EventExceptionNLS.COPYNUM, param);

      } else if (stc1.getName().equals("RESOURTY") || stc1.getName().equals("EDMFULID")

          || stc1.getName().equals("REASSTOP") || stc1.getName().equals("URTYP")) {

        String temp = null;

        // For a binary counter only the first byte is used, printed as a signed decimal, so 0x05
        // gives 5 and 0xFF gives -1. Other counters use toString.
        if (stc1 instanceof BinaryCounter) {
          temp = Byte.toString(((BinaryCounter) stc1).getValue()[0]);
        } else {
          temp = stc1.toString();
        }

        // the text is looked up as field <counter name>_<value> of EventExceptionNLS
        try {
          // For a RESOURTY counter whose value text is 5, the field RESOURTY_5 is read. Any
          // exception, not only a missing field, falls back to the name, a colon and the value,
          // and is traced as an error.
          mSpecificInformation =
              (String) EventExceptionNLS.class.getField(stc1.getName() + "_" + temp).get(null);

        } catch (Exception exc) {
          mSpecificInformation = stc1.getName() + ": " + temp;
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "NoSuchFieldException: " + exc.getMessage());
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR,
              "in Method 'EventExceptionLogEntry.setSpecificInformation(HashMap)'");
        }

      } else {
        // Any other second counter gets the same placeholder as a record with no extra counters.
        mSpecificInformation = "N/A";
      }
    }

  }

  private void setSpecificInformation(final CounterTable pDeadlockCounters) {

    // Unlike the constructor, this neither checks validity nor casts: any DB_NAME counter is
    // formatted with its toString, and only a missing one gives N/P.
    Counter dbNameCnt = pDeadlockCounters.getCounterWithName(DB_NAME);
    if (dbNameCnt == null) {
      mSpecificInformation = "N/P";
    } else {
      mSpecificInformation =
          MessageFormat.format(EventExceptionNLS.DATABASE_DB_NAME, dbNameCnt.toString());
    }
  }

  /**
   * Override super toString method to output useful debug information.
   *
   * @return - String instance.
   */
  @Override
  public String toString() {
    return "Subsystem: " + mSubsystem + ", EventName: " + mEventName + ", EventLabel:" + mEventLabel
        + ", SpecificInfo: " + mSpecificInformation;
  }

  /**
   * Override super type's method.
   *
   * @return
   */

  public ExceptionType getType() {
    return ExceptionType.EXC_TYPE_EVENT;
  }
}
