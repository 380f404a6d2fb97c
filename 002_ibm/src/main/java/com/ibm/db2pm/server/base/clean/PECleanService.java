package com.ibm.db2pm.server.base.clean;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.base.service.PEParameterTable;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.util.Vector;

/**
 * This abstract class is the base of the clean services that remove expired data. Subclasses
 * implement initialize, iterate and terminate; the class keeps the iteration interval, the
 * terminating flag, the status and the exit code and message, and offers access to the
 * PE_PARAMETER table and to tracing.
 */

public abstract class PECleanService {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright Example Corp. 1985, 2009.\n";

  protected PEInstance   peInstance   = null;
  protected PEInstanceData instanceData = null;  // A reference to the Instance Data
  protected TraceRouter2      traceRouter  = null;  // The Trace Router object
  protected int          interval     = 1;

  private boolean        terminating  = false;
  private int            status       = 0;

  /**
   * Status constants of the clean service.
   */
  public static final int STATUS_NOT_STARTED  = 0;
  public static final int STATUS_INITIALIZING = 1;
  public static final int STATUS_WAITING      = 2;
  public static final int STATUS_ACTIVE       = 3;
  public static final int STATUS_TERMINATING  = 4;
  public static final int STATUS_TERMINATED   = 5;

  public static final int SUCCESS    = 0;
  public static final int ERROR      = 1;

  protected int          exitCode     = 0;
  protected String       exitMsg      = null;
  protected String       childName    = null;

  /**
   * This is the default until setIterationTime is called.
   */
  protected long         iterationTime = 99999999;

  // Constructor
  public 
  PECleanService( String       childName, 
                  PEInstance   peInstance, 
                  PEInstanceData instanceData ) {
    this.peInstance   = peInstance;
    this.instanceData = instanceData;
    // instanceData must not be null, because it is used here without a check.
    this.traceRouter  = instanceData.getTraceRouter();
    // A null childName leaves the field null, so getClassName falls back to the runtime class
    // name.
    if (childName != null) {
      this.childName = childName;
    }
    setStatus( STATUS_NOT_STARTED );
    return;
  } // PECleanService

  /**
	 * Initializes the service before the iterations.
	 * 
	 * @param con the connection to the Database
	 */
  public abstract void 
  initialize( Connection con ); 
  

  /**
	 * Performs one iteration of the service.
  	 * 
  	 * @param con the connection to the Database
  */
  public abstract void iterate( Connection con );


  /**
	 * Terminates the service.
	 */
  public abstract void terminate();


	/**
	 * This method sets the interval between iterations.
	 * 
	 * @param number the interval between iterations
	 */
  public void setIterationInterval( int number ) { 
    interval = number;
    return;
  } // setIterationInterval

	/**
	 * This method gets the interval between iterations.
	 * 
	 * @return int the interval between iterations
	 */
  public int getIterationInterval() { 
    return interval;
  } // getIterationInterval


	/**
	 * This method sets the terminating flag, stores the message as exit message, sets the exit code
	 * to ERROR and writes the message to the error trace.
	 *
	 * @param msg the error message
	 */
  protected void setTerminating( String msg ) {
    // The exit message and exit code are set before the flag, and the message is also written to
    // the error trace.
    exitMsg  = msg;
    exitCode = ERROR;
    setTerminating( true );
    writeToErr( msg );
    return;
  } // setTerminating


	/**
	 * This method sets the terminating flag.
	 *
	 * @param status true indicates that the service is to be terminated
	 */
  protected void setTerminating( boolean status ) {
    // This overload sets only the flag and leaves the exit code and message unchanged.
    this.terminating = status;
    return;
  } // setTerminating


  /**
   * This method sets the status of the service.
   *
   * @param status the status constant, one of NOT_STARTED, INITIALIZING, WAITING, ACTIVE, TERMINATING or TERMINATED
   */
  public void setStatus( int status ) {
    this.status = status;
    return;
  } // setStatus


  /**
   * This method gets the status of the service.
   *
   * @return int the status constant, one of NOT_STARTED, INITIALIZING, WAITING, ACTIVE, TERMINATING or TERMINATED
   */
  public int getStatus() {
    return this.status;
  } // getStatus


	/**
	 * This method gets the terminating flag.
	 *
	 * @return boolean true indicates that the service is to be terminated
	 */
  public boolean isTerminating() {
    return terminating;
  } // isTerminating


	/**
	 * This method gets the error message provided before terminating.
	 *
	 * @return String the error message, if any
	 */
  public String getExitMsg() {
    return exitMsg;
  } // getExitMsg


	/**
	 * This method gets the exit code provided before terminating.
	 *
	 * @return int the integer code, if any
	 */
  public int getExitCode() {
    return exitCode;
  } // getExitCode


  public void setIterationTime( long time ) {
    iterationTime = time;
    return;
  } // setIterationTime


  public long getIterationTime() {
    return iterationTime;
  } // getIterationTime


	/**
	 * This method gets any interger parameter from the table, PE_PARAMETER.
	 *
	 * @param con the database connection object
	 * @param key the parameter name as used as the primary key of the PE_PARAMETER table
	 *
	 * @return int the integer value in the table
	 */
  protected int getIntegerParameter( Connection con, String key ) {
    PEParameterTable parameter = new PEParameterTable( instanceData );
    // A new PEParameterTable is created on every call, so each lookup reads the current value.
    return parameter.getIntegerParameter( con, key );
  } // getIntegerParameter


	/**
	 * This method gets toggle parameter from the table, PE_PARAMETER.
	 *
	 * @param con the database connection object
	 * @param key the parameter name as used as the primary key of the PE_PARAMETER table
	 *
	 * @return boolean true if the parameter is enabled
	 */
  protected boolean isParameterEnabled( Connection con, String key ) {
    PEParameterTable parameter = new PEParameterTable( instanceData );
    return parameter.isParameterEnabled( con, key );
  } // isParameterEnabled


  protected void writeToErr( Vector<String> errors ) {
    String message = null;

    for (int ix=0; ix < errors.size(); ++ix) {
      message = errors.elementAt(ix);
      // Null entries are traced as "Null value"; all others are trimmed and prefixed with "Error
      // message: ".
      message = (message == null ? "Null value" : message.trim());
      writeToErr( "Error message: " + message );
    }

    return;
  } // writeToErr


  protected void writeToErr( String out ) {
    // Without a trace router, messages are dropped without notice.
    if (traceRouter != null) {
      // Errors are traced at level 1, while writeToLog uses level 3.
      traceRouter.println( TraceRouter2.BASE, 1, getClassName(), out );
    }
    return;
  } // writeToErr


  protected void writeToLog( String out ) {
    if (traceRouter != null) {
      traceRouter.println( TraceRouter2.BASE, 3, getClassName(), out );
    }
    return;
  } // writeToLog


  protected void writeToConsole( String out ) {
    // Each console message is also written to the log.
    PEConsole.println( out );
    writeToLog( out );
    return;
  } // writeToConsole


  protected String getClassName() {
    String name = null;

    // The name given to the constructor takes precedence over the class name.
    if (childName != null) {
      name = childName;
    } else {
      name = this.getClass().getName();
    } // if

    return name;
  } // getClassName

} // class PECleanService
