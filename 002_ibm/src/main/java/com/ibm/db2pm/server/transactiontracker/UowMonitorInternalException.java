package com.ibm.db2pm.server.transactiontracker;

/**
 * Indicates severe internal problems.
 */
public class UowMonitorInternalException
    extends Exception
{
  /**
   * Fixed serialVersionUID; changing it makes serialized instances written with the old value fail
   * to deserialize.
   */
  private static final long serialVersionUID = -198212256100595967L;

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * Set only by the four-argument constructor; the other constructors leave monitorName and
   * monitorState null, which the getters then return.
   */
  private String monitorName;
  
  private String monitorState;

  
  /**
   * Constructs a <code>UowMonitorInternalException</code>.
   * @param argMessage The detail message.
   * @param cause The cause.
   * @param argMonitorName Name of the monitor.
   * @param argMonitorState State of the monitor.
   */
  public UowMonitorInternalException (final String argMessage, final Throwable cause, final String argMonitorName, final String argMonitorState)
  {
    super(argMessage, cause);
    this.monitorName = argMonitorName;
    this.monitorState = argMonitorState;
  }

  /**
   * Constructs a <code>UowMonitorInternalException</code>.
   * @param argMessage The detail message.
   * @param cause The cause.
   */
  public UowMonitorInternalException (final String argMessage, final Throwable cause)
  {
    super(argMessage, cause);
  }
  
  /**
   * Constructs a <code>UowMonitorInternalException</code>.
   * @param argMessage The detail message.
   */
  public UowMonitorInternalException (final String argMessage)
  {
    super(argMessage);
  }


  /**
   * Obtains the name of the UOW monitor.
   * @return Name of the monitor, if applicable, else <code>null</code>.
   */
  public String getMonitorName()
  {
    return this.monitorName;
  }

  
  /**
   * Obtains the current state of the UOW monitor.
   * @return State of the monitor as a readable string, if applicable, else <code>null</code>.
   */
  public String getMonitorState()
  {
    return this.monitorState;
  }

} // UowMonitorInternalException
