package com.ibm.db2pm.exception;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.model.Subsystem;

/**
 * This class implements the key for the exception main frame.
 */
public class ExceptionMainFrameKey implements FrameKey
{
  private static final String HELP_ID = "excep_mainWin";
  private Subsystem subsystem = null;

  public ExceptionMainFrameKey()
  {}  // end ExceptionMainFrameKey


  /**
   * Creates the key for the given subsystem, which is used by equalsUnique and the persistency key.
   */
  public ExceptionMainFrameKey(Subsystem subsystem)
  {
    // the given subsystem is stored
    this.subsystem = subsystem;
  }  // end ExceptionMainFrameKey


  /**
   * @see FrameKey#equalsUnique(Object)
   */
  public boolean equalsUnique(Object object)
  {
    if (!(object instanceof ExceptionMainFrameKey))
      return false;

    ExceptionMainFrameKey otherExceptionMainFrameKey = (ExceptionMainFrameKey)object;

    if (subsystem == null && otherExceptionMainFrameKey.subsystem == null)
      return true;

    // Exactly one null gives false, so both subsystems are non-null for the comparison below.
    if (subsystem == null ^ otherExceptionMainFrameKey.subsystem == null)
      return false;

    return subsystem.getName().equals(otherExceptionMainFrameKey.subsystem.getName()) &&
           subsystem.getLogicName().equals(otherExceptionMainFrameKey.subsystem.getLogicName()) &&
           subsystem.getUserID().equals(otherExceptionMainFrameKey.subsystem.getUserID());
  }  // end equalsUnique


  /**
   * @see FrameKey#getHelpID()
   */
  public String getHelpID()
  {
    return HELP_ID;
  }


  /**
   * @see FrameKey#getPersistencyKey()
   */
  public String getPersistencyKey()
  {
    String persistencyKey = "EXCEPTIONMAIN";

    if (subsystem != null)
      persistencyKey = persistencyKey + "/" + subsystem.getName() + "/" + subsystem.getUserID();

    return persistencyKey;
  }  // end getPersistencyKey


  /**
   * get the value of <b>subsystem</b>.<br><br>
   * @return Subsystem
   */
  public Subsystem getSubsystem()
  {
    return subsystem;
  }   // end getSubsystem


}   // end class ExceptionMainFrameKey
