package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.HashMap;

/**
 * Defines an entries of the exception log
 */
public interface ExceptionLogEntry {

  /**
   * Returns amount of Log Records
   * 
   * @return
   */
  public int getAmountOfLogRecords();

  /**
   * Returns Log Record with given index
   * 
   * @param i = index of the log record
   * @return
   */
  public HashMap getLogRecord(int i) throws ArrayIndexOutOfBoundsException;

  /**
   * Returns TODCounter timestamp of last change
   * 
   * @return = Timestamp of last Change
   */

  public TODCounter getTimeStampOfLastChange();

  /**
   * Returns the Subsystem where the exception occured
   * 
   * @return
   */

  public Subsystem getSubsystem();

  /**
   * Returns the Exception type
   * 
   * @return
   */

  public ExceptionType getType();
}
