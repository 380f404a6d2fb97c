package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;

/**
 * The implementation of this interface wants to
 * be informed about changes in the ExceptionProcessingLog.
 * There are these cases for which a message is sent
 * to the listeners :
 * - New log entries were added.
 * - The upper limit of entries is exceeded and
 * the oldest ones are removed.
 */
public interface ExceptionProcessingLogListener
{
  /**
   * New log entries of a subsystem were added.
   *
   * @param source
   *          The subsystem the entries belong to.
   * @param newEntries
   *          List of the new log entries.
   */
  public abstract void newLogEntries(Subsystem source,
      ArrayList newEntries);


  /**
   * Log entries are passed to the listener.
   * @param entries The entries to add.
   */
  public abstract void newLogEntries(ArrayList entries);
  
  
  /**
   * Log entries were removed from the log.
   * 
   * @param refreshEntries
   * The removed entries.
   */
  public abstract void removedLogEntries(ArrayList refreshEntries);

}
