/*
 * Connects the configuration code to the running server. It checks whether the server answers on
 * its master port, keeps one shared socket client, reads the state of every instance, and starts,
 * stops or restarts single instances. Three static fields carry state between calls: the socket
 * client, which connectToServer creates on demand and disconnectFromServer drops; the cached array
 * of [instance ID, state] pairs, which only getInstanceStates fills; and the master port, which
 * refreshServerMasterPort reads from a properties file. The lookup helpers only scan that cached
 * array, so getInstanceStates must run before them, as startInstance, stopInstance and the
 * changes-pending methods arrange. Outcomes go back in a PEResult holding an error code plus a
 * localized and an English message.
 */
package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PESocketClient;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;

/**
 * Common class to provide the server interface
 */
public final class PEServerInterface
    {
    // ----- constants ----------------------------------------------------
    private static final String CLASS_LOG_HEADER = "CFG_SRVINTFC";
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
                                             "5724-F89\n" +
                                             "5724-F90\n" +
                                             "5655-J49\n" +
                                             "5655-J50\n" +
                                             "5697-H82\n" +
                                             "\n" +
                                             "(C) Copyright Example Corp. 1985, 2009.\n";

    // ----- static variables ---------------------------------------------
    /// STATIC ///    Save instance states as retrieved from Server
    private static int[][] instanceStates = null;

    /// STATIC ///    the socket client to connect to the Server and run methods
    private static PESocketClient socketClient = null;

    /// STATIC ///  Port number of the PE Server master socket
    private static int serverMasterPort = 0;

    /**
     * Must be only used internally
     */
    static void setServerMasterPort(int newServerMasterPort)
        {
        // Stores the port that isPEServerRunning reads back through getServerMasterPort.
        // refreshServerMasterPort writes 0 here whenever the properties file or its port entry
        // cannot be read. Any value of 0 or below makes isPEServerRunning report the server as not
        // running without trying a socket.
        serverMasterPort = newServerMasterPort;
        }

    /**
     * Must be only used internally
     */
    static int getServerMasterPort()
        {
        // Returns whatever was stored last, so the value is stale until refreshServerMasterPort
        // runs again. isPEServerRunning refreshes it on every call before reading it here.
        return serverMasterPort;
        }

    /**
     * Hidden default constructor
     */
    PEServerInterface()
        {
        //
        // Set class variables
        //
        instanceStates = null;
        }

    /**
     * String representation of this class
     *
     * @return A string representation of this connection
     */
    @Override
    public String toString()
        {
        // The text is built only from the class log header through the message catalog. It does
        // not depend on the cached states or on the socket connection, so every object of this
        // class prints the same string.
        return PEProperties.getNLSMessage( "CFG_GENERAL_TO_STRING",
                                            new Object[]
                                                {
                                                CLASS_LOG_HEADER
                                                } );
        }

    /**
     * Get instance states from PE Server, save values for future
     */
    static PEResult getInstanceStates()
        {
        // Placeholder only. It is replaced by the result of connectToServer, and that object is
        // the one returned, so a connection error travels back to the caller in it.
        PEResult returnResult       =   new PEResult();

        try
            {
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Collecting instance states from server..." );

            // The cache is emptied before connecting, so a failed connection leaves no pairs from
            // an earlier call. The lookup helpers then see an empty array: getInstanceState
            // returns -1, isInstanceMonitored returns false and isInstanceDead returns true.
            instanceStates = new int[0][];

            // Reuses the shared client when it still reports itself connected, and builds and
            // connects a new one otherwise. Either way this is the only path to a usable
            // socketClient before the status call below.
            returnResult = connectToServer();
            if (returnResult.isError() == false)
                {
                // Each row is read as a pair: index 0 is the instance ID and index 1 is the state
                // code. If the client handed back null, the length read on the next line would
                // throw, and the catch would turn that into error 1100.
                instanceStates = socketClient.getInstanceStatus();
                PEProperties.writeToLog( CLASS_LOG_HEADER,
                                         3,
                                         0,
                                         0,
                                         "Statuses of [" + instanceStates.length + "] instances retrieved :" );
                }

            // Write some internal data to trace
            if (returnResult.isError() == false)
                if (5 == PEProperties.getTraceRounter().getDetailLevel())
                    {
                    // The per-instance dump runs only when the trace detail level is exactly 5.
                    // For a cached pair {3, 4}, the line written is "Instance [3] with [4, Active]
                    // state."
                    int [] statusPair = (int [])null;
                    if (   (instanceStates != null)
                        && (instanceStates.length > 0)
                       )
                        {
                        for (int i = 0; i < instanceStates.length; i++)
                            {
                            statusPair = instanceStates[i];
                            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                                     5,
                                                     0,
                                                     0,
                                                     "Instance [" + statusPair[0] + "] with [" + statusPair[1] + ", " + getInstanceStringStatus(statusPair[1]) + "] state." );
                            }
                        }
                    }

            // The array is attached even when the connection failed. In that case the caller
            // receives the empty array set above together with the connection error 1030, not a
            // null payload.
            returnResult.setReturnResult( instanceStates );

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Finished getInstanceStates. " + returnResult.toTraceString() );
            }
        catch (Exception e)
            {
            // Any exception in this method, including one raised inside logging, becomes error
            // 1100. The exception text is appended to both the localized and the English message,
            // and the English one is logged at level 1 so the log matches the screen.
            returnResult.setErrorCode( 1100 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_CANNOT_GET_STATUS", new Object[0] ) +
                                          " " + e.getMessage() );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_CANNOT_GET_STATUS", new Object[0] ) +
                                          " " + e.getMessage() );

            // Only for Configurator log to match the screen message
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     returnResult.getErrorCode(),
                                     0,
                                     returnResult.getEnglishMessage() );
            }

        // The caller gets either the clean result from connectToServer with the array attached, or
        // the error result filled in by the catch.
        return returnResult;
        }

    /**
     * Retrieve string status representation for integer
     * @param statusPassed  Integer status of the instance
     *
     */
    private static String getInstanceStringStatus(int statusPassed)
        {
        // Maps the state codes this class compares against: 1 initializing, 4 active, 5
        // terminating and 7 dead. Every other value, including the -1 that getInstanceState uses
        // for "not found", gives "Unknown". The text appears only in trace lines and drives no
        // decision.
        String out = "Unknown";

        try
            {
            switch (statusPassed)
                {
                case 1:
                    out = "Initializing...";
                    break;
                case 4:
                    out = "Active";
                    break;
                case 5:
                    out = "Terminating...";
                    break;
                case 7:
                    out = "Dead";
                    break;
                default:
                    out = "Unknown";
                    break;
                }
            }
        catch (Exception e)
            {
            out = "Unknown";
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     1100,
                                     0,
                                     "getInstanceStringStatus : " + e.getMessage() );
            }

        return out;
        }

    /**
     * Retrieve string representation for a result code
     * @param rcPassed  Result code returned by the server
     *
     */
    private static String getStringResultCode(int rcPassed)
        {
        // Turns a server result code into a readable name for the "RC retrieved" trace lines of
        // the start, stop and restart methods. Codes 0 through 10 and 99 have names, and anything
        // else, such as -1, gives "Unknown". The callers treat only 0 as success; the names
        // themselves decide nothing.
        String out = "Unknown";

        try
            {
            switch (rcPassed)
                {
                case 0:
                    out = "OK";
                    break;
                case 1:
                    out = "INSTANCE_NOT_FOUND";
                    break;
                case 2:
                    out = "INSTANCE_ACTIVE";
                    break;
                case 3:
                    out = "INSTANCE_NOT_ACTIVE";
                    break;
                case 4:
                    out = "SERVER_SHUTTING_DOWN";
                    break;
                case 5:
                    out = "INSTANCE_NOT_ENABLED";
                    break;
                case 6:
                    out = "TEMP_DBM_COMMUNICATION";
                    break;
                case 7:
                    out = "TEMP_DISABLED";
                    break;
                case 8:
                    out = "PERM_SECURITY";
                    break;
                case 9:
                    out = "PERM_UNKNOWN";
                    break;
                case 10:
                    out = "COMMAND_ERROR";
                    break;
                case 99:
                    out = "INTERNAL";
                    break;
                default:
                    out = "Unknown";
                    break;
                }
            }
        catch (Exception e)
            {
            out = "Unknown";
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     1100,
                                     0,
                                     "getStringResultCode : " + e.getMessage() );
            }

        return out;
        }

    /**
     * Connect to the server methods
     * @return Exception if any, if returnResult is populated
     *         Error strings are populated
     */
    private static PEResult connectToServer()
        {
        // The result carries no error unless an exception is caught below. A client that is still
        // connected therefore yields a clean result without any network call being made here.
        PEResult returnResult       =   new PEResult();
        boolean reconnectRequired   =   false;

        try
            {
            // Refresh the status of socket client
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Connecting to/checking the socket client connection..." );

            // A missing client and a client that reports itself disconnected are handled the same
            // way, by building a fresh client.
            if (socketClient == null)
                {
                reconnectRequired = true;
                }
            else if (socketClient.isConnected() == false)
                {
                reconnectRequired = true;
                }

            if (reconnectRequired == true)
                {
                PEProperties.writeToLog( CLASS_LOG_HEADER,
                                         4,
                                         0,
                                         0,
                                         "Forcing reconnect to the socket..." );

                // Try to get the new socket
                // Use the same TraceRouter2 as before
                socketClient = new PESocketClient( PEProperties.getTraceRounter(), TraceRouter2.CONFIG );
                // The new client is assigned to the shared field before connect runs. If connect
                // throws, the field keeps that unconnected client, the catch reports error 1030,
                // and the next call tests isConnected on it again.
                socketClient.connect();
                }

            // Write final status log
            // returnResult has no extra data
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Finished connectToServer. " + returnResult.toTraceString() );
            }
        catch (Exception e)
            {
            // Error 1030 marks a failed connection. startInstance recodes it to 1033 and
            // stopInstance to 1032, while restartInstance and getInstanceStates pass it on as is.
            // It is logged at level 2 here rather than level 1.
            returnResult.setErrorCode( 1030 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_CANNOT_CONNECT", new Object[0] ) +
                                          " " + e.getMessage() );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_CANNOT_CONNECT", new Object[0] ) +
                                          " " + e.getMessage() );

            PEProperties.writeToLog(CLASS_LOG_HEADER,2,
            		returnResult.getErrorCode(),
                                     0,
                                     returnResult.getEnglishMessage() );
            }

        return returnResult;
        }

    /**
     * Disconnect from the server
     * @return Exception if any, if returnResult is populated
     *         Error strings are populated
     */
    static PEResult disconnectFromServer()
        {
        // Starts without an error and keeps that state unless disconnect throws.
        PEResult returnResult = new PEResult();
        try
            {
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Disconnecting from server..." );

            // With no client in place, nothing is sent, and the method still returns a clean
            // result.
            if (socketClient != null)
                {
                socketClient.disconnect();
                // Clearing the field forces the next connectToServer to build a new client. If
                // disconnect throws, this assignment is skipped, so the old client stays in the
                // field and is reused or replaced according to its isConnected answer.
                socketClient = null;
                }

            // Write final status log
            // returnResult has no extra data
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Finished disconnectFromServer. " + returnResult.toTraceString() );
            }
        catch (Exception e)
            {
            // Error 1100 with the general exception message, which names this class, this method
            // and the exception text.
            returnResult.setErrorCode( 1100 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                      new Object [] {CLASS_LOG_HEADER,
                                                                                     "disconnectFromServer",
                                                                                     e.getMessage()
                                                                                    } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                      new Object [] {CLASS_LOG_HEADER,
                                                                                     "disconnectFromServer",
                                                                                     e.getMessage()
                                                                                    } ) );

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     returnResult.getErrorCode(),
                                     0,
                                     returnResult.getEnglishMessage() );
            }

        return returnResult;
        }

    /**
     * Start the instance methods
     * @param    instancePassed Instance to start
     * if instance status is TERMINATING, restart to clean up processes
     */
    static PEResult startInstance(PEInstance instancePassed)
        {
        // skipStarting records that the cached state says the instance is already active. The -1
        // in instanceState means "not read or not listed", and it falls through to a plain start.
        // The -1 in rc is always overwritten before it is logged or tested, because both happen
        // only when no error is present, and that is the same condition under which a branch
        // assigns rc.
        PEResult returnResult       =   new PEResult();
        boolean skipStarting        =   false;
        int     instanceState       =   -1;
        int     rc                  =   -1;

        try
            {
            // A null instance makes this line throw, and the catch then reports error 1033 with
            // the exception text.
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Starting an instance with [" + instancePassed.getInstanceID() + "] ID..." );

            // Connect to the server
            returnResult = connectToServer();

            // Get the instance status
            if (returnResult.isError() == false)
                {
                // Get actual instance status
                returnResult = getInstanceStates();

                // Is the instance running already ?
                if (returnResult.isError() == false)
                    {
                    // Get instance status
                    instanceState = getInstanceState(instancePassed);
                    // State 4 is active, so no start request is sent, and rc is set to 0 below,
                    // making a start of a running instance count as success. getInstanceStates
                    // connects again before this point, but that call reuses the client just
                    // connected.
                    if (instanceState == 4)
                        {
                        skipStarting = true;
                        }
                    }

                // Need to reset the error code here, in order not to get intermediate error
                returnResult.clearError();
                }

            // And then run the start method
            if (returnResult.isError() == false)
                {
                // An instance in the TERMINATING state is restarted instead of started
                if (skipStarting == false)
                    {
                    // State 5 is terminating, and such an instance gets a restart call instead of
                    // a start. Any other value, including initializing, dead, or -1 after a failed
                    // or empty lookup, gets a plain start. The restart passes 60000L as its second
                    // argument, the same value restartInstance uses. If reading the states failed,
                    // that error was cleared just before this block, so the start still goes ahead
                    // with instanceState at -1.
                    if (instanceState == 5)
                        {
                        // Restart the instance
                        PEProperties.writeToLog( CLASS_LOG_HEADER,
                                                 4,
                                                 0,
                                                 0,
                                                 "Restarting the [" + instancePassed.getInstanceID() + "] instance..." );

                        // Run the socket call
                        rc = socketClient.restartInstance( instancePassed.getInstanceID(), 60000L );
                        }
                    else
                        {
                        PEProperties.writeToLog( CLASS_LOG_HEADER,
                                                 4,
                                                 0,
                                                 0,
                                                 "Starting the [" + instancePassed.getInstanceID() + "] instance..." );

                        // Run the start directly
                        rc = socketClient.startInstance( instancePassed.getInstanceID() );
                        }
                    }
                else
                    {
                    // The instance is active already
                    PEProperties.writeToLog( CLASS_LOG_HEADER,
                                             4,
                                             0,
                                             0,
                                             "Start request skipped for the [" + instancePassed.getInstanceID() + "] instance." );

                    // RC - everything fine we got the instance running
                    rc = 0;
                    }

                // Logged for all three branches, so a skipped start shows "RC retrieved [0, OK]."
                PEProperties.writeToLog( CLASS_LOG_HEADER,
                                         3,
                                         0,
                                         0,
                                         "RC retrieved [" + rc + ", " + getStringResultCode(rc) + "]." );
                }

            // Set error for internal error (01033)
            if (returnResult.isError() == true)
                {
                // An error can only reach this point from connectToServer, because errors from
                // reading the states were cleared. It is recoded to 1033 and keeps its old text
                // behind the start-error text, for example the start-error text, then the
                // cannot-connect text, then the exception message.
                returnResult.setErrorCode( 1033 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_START_ERROR", new Object[0] ) +
                                              " " +
                                              returnResult.getErrorMessage() );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_START_ERROR", new Object[0] ) +
                                              " " +
                                              returnResult.getEnglishMessage() );
                }
            // Set error for internal error (01031)
            else if (rc != 0)
                {
                // Error 1031 means the server answered with a non-zero result code. Instead of
                // showing the code, the message points to the server log file. With db2pe.homedir
                // "/opt/pe/" and db2pe.instance "inst1", the path reads
                // "/opt/pe/inst1/db2pesrv.log". The home directory is joined to the instance name
                // without a separator, so it needs a trailing one.
                returnResult.setErrorCode( 1031 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_START_ERROR", new Object[0] ) +
                                              " " +
                                              PEProperties.getNLSMessage( "CFG_SRVINTFCE_REFER_TO_LOG", new Object [] {System.getProperty("db2pe.homedir") +
                                                                                                                       System.getProperty("db2pe.instance") +
                                                                                                                       System.getProperty("file.separator") +
                                                                                                                       "db2pesrv.log"} ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_START_ERROR", new Object[0] ) +
                                                                        " " +
                                                                        PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_REFER_TO_LOG", new Object [] {System.getProperty("db2pe.homedir") +
                                                                                                                                                               System.getProperty("db2pe.instance") +
                                                                                                                                                               System.getProperty("file.separator") +
                                                                                                                                                               "db2pesrv.log"} ) );
                }

            // Write final status log
            // returnResult has no extra data
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Finished startInstance. " + returnResult.toTraceString() );
            }
        catch (Exception e)
            {
            // Exceptions anywhere above, including a null instance, become error 1033 with the
            // exception text appended. The English text is logged at level 1.
            returnResult.setErrorCode( 1033 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_START_ERROR", new Object[0] ) +
                                          " " + e.getMessage() );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_START_ERROR", new Object[0] ) +
                                          " " + e.getMessage() );

            // Only for Configurator log to match the screen message
            PEProperties.writeToLog( CLASS_LOG_HEADER,1,
            		returnResult.getErrorCode(),
                                     0,
                                     returnResult.getEnglishMessage() );
            }

        return returnResult;
        }

    /**
     * Stop the instance methods
     * @param    instancePassed Instance to stop
     */
    static PEResult stopInstance(PEInstance instancePassed)
        {
        // skipStopping becomes true when the cache lists the instance as dead or does not list it
        // at all. The -1 in rc is overwritten before use, for the same reason as in startInstance.
        PEResult returnResult       =   new PEResult();
        boolean skipStopping        =   false;
        int     rc                  =   -1;

        try
        	{
            // A null instance makes this line throw, and the catch reports error 1032.
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Stopping an instance with [" + instancePassed.getInstanceID() + "] ID..." );

            // Connect to the server
            returnResult = connectToServer();

            // Get the instance status
            if (returnResult.isError() == false)
                {
                // Get actual instance status
                returnResult = getInstanceStates();

                // Is the instance dead ?
                if (returnResult.isError() == false)
                    {
                    // Need to check for the dead status
                    skipStopping = isInstanceDead(instancePassed);
                    }

                // Need to reset the error code here, in order not to get intermediate error
                returnResult.clearError();
                }

            // And then run the stop method
            if (returnResult.isError() == false)
                {
                // isInstanceDead answers true for state 7 and also for an instance missing from
                // the cache, so an unlisted instance gets no stop request. If reading the states
                // failed, isInstanceDead is not called at all, skipStopping stays false, the
                // cleared error lets this block run, and the stop request is sent.
                if (skipStopping == false)
                    {
                    PEProperties.writeToLog( CLASS_LOG_HEADER,
                                             4,
                                             0,
                                             0,
                                             "Stop request for the [" + instancePassed.getInstanceID() + "] instance." );

                    // Run the socket call
                    rc = socketClient.stopInstance( instancePassed.getInstanceID() );
                    }
                else
                    {
                    // Skipping counts as success; rc is set to 0 so the error checks below pass.
                    PEProperties.writeToLog( CLASS_LOG_HEADER,
                                             4,
                                             0,
                                             0,
                                             "Stop request skipped for the [" + instancePassed.getInstanceID() + "] instance." );

                    // RC - everything fine, instance is already dead
                    rc = 0;
                    }

                // Logged for both branches, so a skipped stop shows "RC retrieved [0, OK]."
                PEProperties.writeToLog( CLASS_LOG_HEADER,
                                         3,
                                         0,
                                         0,
                                         "RC retrieved [" + rc + ", " + getStringResultCode(rc) + "]." );
                }

            // Set error for internal error (01032)
            if (returnResult.isError() == true)
                {
                // Unlike startInstance, a connection failure and a non-zero result code both use
                // 1032, so the code alone does not tell them apart. The message does: here it
                // keeps the cannot-connect text behind the stop-error text.
                returnResult.setErrorCode( 1032 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_STOP_ERROR", new Object[0] ) +
                                              " " +
                                              returnResult.getErrorMessage() );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_STOP_ERROR", new Object[0] ) +
                                              " " +
                                              returnResult.getEnglishMessage() );
                }
            // Set error for internal error (01032)
            else if (rc != 0)
                {
                // A non-zero result code from the server gives the stop-error text followed by the
                // log-file hint. The path is built the same way as in startInstance, for example
                // "/opt/pe/inst1/db2pesrv.log".
                returnResult.setErrorCode( 1032 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_STOP_ERROR", new Object[0] ) +
                                              " " +
                                              PEProperties.getNLSMessage( "CFG_SRVINTFCE_REFER_TO_LOG", new Object [] {System.getProperty("db2pe.homedir") +
                                                                                                                       System.getProperty("db2pe.instance") +
                                                                                                                       System.getProperty("file.separator") +
                                                                                                                       "db2pesrv.log"} ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_STOP_ERROR", new Object[0] ) +
                                                                        " " +
                                                                        PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_REFER_TO_LOG", new Object [] {System.getProperty("db2pe.homedir") +
                                                                                                                                                               System.getProperty("db2pe.instance") +
                                                                                                                                                               System.getProperty("file.separator") +
                                                                                                                                                               "db2pesrv.log"} ) );
                }

            // Write final status log
            // returnResult has no extra data
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Finished stopInstance. " + returnResult.toTraceString() );
            }
        catch (Exception e)
            {
            // Exceptions anywhere above become error 1032 with the exception text appended, and
            // the English message is logged at level 1.
            returnResult.setErrorCode( 1032 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_STOP_ERROR", new Object[0] ) +
                                          " " + e.getMessage() );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_STOP_ERROR", new Object[0] ) +
                                          " " + e.getMessage() );

            // Only for Configurator log to match the screen message
            PEProperties.writeToLog( CLASS_LOG_HEADER,1,
            		returnResult.getErrorCode(),
                                     0,
                                     returnResult.getEnglishMessage() );
            }

        return returnResult;
        }

    /**
     * Restart the instance methods
     * @param    instancePassed Instance to restart
     */
    static PEResult restartInstance(PEInstance instancePassed)
        {
        // rc starts at 0 rather than -1. When the connection fails, no restart is sent, the rc
        // check below is skipped because an error is present, and the connection error 1030 is
        // returned unchanged, without any restart wording.
        PEResult returnResult       =   new PEResult();
        int     rc                  =   0;  // initialized to success

        try
            {
            // Unlike start and stop, this method reads no instance states first. The restart is
            // sent whatever state the cache would show, and the trace line names no instance ID.
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Restarting an instance..." );

            // Connect to the server
            returnResult = connectToServer();

            // Restart the instance
            if (returnResult.isError() == false)
                {
                // Restart
                // rc is populated
                rc = socketClient.restartInstance( instancePassed.getInstanceID(), 60000L );

                // Logged only when the restart call was made; a failed connection leaves no "RC
                // retrieved" line.
                PEProperties.writeToLog( CLASS_LOG_HEADER,
                                         3,
                                         0,
                                         0,
                                         "RC retrieved [" + rc + ", " + getStringResultCode(rc) + "]." );
                }

            // Change error if RC is not a success
            if (returnResult.isError() == false)
                if (rc != 0)
                    {
                    // A non-zero result code becomes 1031, the same code startInstance uses for a
                    // rejected start. Here the message carries the restart-error text and the
                    // server log path.
                    PEProperties.writeToLog( CLASS_LOG_HEADER,
                                             3,
                                             0,
                                             0,
                                             "Explicitly setting error code [1031]..." );
                    returnResult.setErrorCode( 1031 );
                    returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_RESTART_ERROR", new Object[0] ) +
                                                  " " +
                                                  PEProperties.getNLSMessage( "CFG_SRVINTFCE_REFER_TO_LOG", new Object [] {System.getProperty("db2pe.homedir") +
                                                                                                                           System.getProperty("db2pe.instance") +
                                                                                                                           System.getProperty("file.separator") +
                                                                                                                           "db2pesrv.log"} ) );
                    returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_RESTART_ERROR", new Object[0] ) +
                                                                         " " +
                                                                         PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_REFER_TO_LOG", new Object [] {System.getProperty("db2pe.homedir") +
                                                                                                                                                                System.getProperty("db2pe.instance") +
                                                                                                                                                                System.getProperty("file.separator") +
                                                                                                                                                                "db2pesrv.log"} ) );
                     // This failure is logged at level 2, while an exception in the catch below is
                     // logged at level 1.
                     PEProperties.writeToLog( CLASS_LOG_HEADER,
                             2,
                             returnResult.getErrorCode(),
                                                      0,
                                                      returnResult.getEnglishMessage() );

                }

            // Write final status log
            // returnResult has no extra data
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Finished restartInstance. " + returnResult.toTraceString() );
            }
        catch (Exception e)
            {
            // In this catch the screen messages hold only the restart-error text and the log-file
            // hint. The exception text reaches only the log line below, through the general
            // exception message that names this class and method.
            returnResult.setErrorCode( 1031 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_SRVINTFCE_RESTART_ERROR", new Object[0] ) +
                                          " " +
                                          PEProperties.getNLSMessage( "CFG_SRVINTFCE_REFER_TO_LOG", new Object [] {System.getProperty("db2pe.homedir") +
                                                                                                                   System.getProperty("db2pe.instance") +
                                                                                                                   System.getProperty("file.separator") +
                                                                                                                   "db2pesrv.log"} ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_RESTART_ERROR", new Object[0] ) +
                                                                 " " +
                                                                 PEProperties.getEnglishNLSMessage( "CFG_SRVINTFCE_REFER_TO_LOG", new Object [] {System.getProperty("db2pe.homedir") +
                                                                                                                                                        System.getProperty("db2pe.instance") +
                                                                                                                                                        System.getProperty("file.separator") +
                                                                                                                                                        "db2pesrv.log"} ) );
             PEProperties.writeToLog( CLASS_LOG_HEADER,
                     1,
                     returnResult.getErrorCode(),
                                      0,
                                      PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                         new Object [] {CLASS_LOG_HEADER,
                                                                                        "restartInstance",
                                                                                        e.getMessage()
                                                                                       } ) );
            }

        return returnResult;
        }

    /**
     * Changed Pending Flag methods
     * @param    instancePassed Instance whose changes pending flag
     *    is updated in the table.
     */
    static PEResult updateChangesPendingFlag(PEInstance instancePassed)
        {
        // The result stays clean when the server is not reachable or the instance is neither
        // active nor initializing. In those cases nothing is written and success is returned.
        PEResult returnResult       =   new PEResult();
        int state = -1;

        try
            {
        	PEProperties.writeToLog(CLASS_LOG_HEADER, 3 ,0,
            		0, "Updating 'changes pending' flag...");

            // no instance was changed, if server is not running
            if (isPEServerRunning())
            	{
				// The result is discarded. On failure the cache is left empty, getInstanceState
				// then returns -1, and the flag is not set, so a failed read quietly means no
				// update instead of an error.
				getInstanceStates();
				// Get instance status
				state = getInstanceState(instancePassed);
				
				// Only mark the instance as changed if it is active or initializing
				if (state == 4 || state == 1)
					{
					// Set changes pending flag, update PDHOST
					instancePassed.setInstanceChanged(true);
					// The flag is set on the caller's object before the database update runs, so
					// the object keeps it even if updateInstance fails. The update's PEResult
					// becomes this method's return value.
					returnResult = PEMasterDatabase.updateInstance(instancePassed);
					}
				}

			// Write final status log
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0,
					0, "Finished updateChangesPendingFlag. "
					+ returnResult.toTraceString());
            }
        catch (Exception e)
            {
            // Any exception, including a null instance, becomes error 1100 with the general
            // exception message naming this method.
            returnResult.setErrorCode( 1100 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                      new Object [] {CLASS_LOG_HEADER,
                                                                                     "updateChangesPendingFlag",
                                                                                     e.getMessage()
                                                                                    } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                      new Object [] {CLASS_LOG_HEADER,
                                                                                     "updateChangesPendingFlag",
                                                                                     e.getMessage()
                                                                                    } ) );

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     returnResult.getErrorCode(),
                                     0,
                                     returnResult.getEnglishMessage() );
            }

        return returnResult;
        }

    /**
     * Changed Pending Flag methods
     * @param    instancePassed Instance to check
     * @return   true if the PE Server is running and the instance is active
     */
    static boolean checkIsChangesPendingFlag(PEInstance instancePassed)
        {
        // Stays false unless the server answers on its port and the instance is cached as active.
        boolean out = false;

        try
            {
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Checking checkIsChangesPendingFlag..." );

            // isPEServerRunning opens and closes a test socket on the master port. The states are
            // read only when that succeeds.
            if (isPEServerRunning())
            	{
            	// The result is ignored. A failed read leaves the cache empty, so
            	// isInstanceMonitored then answers false.
            	getInstanceStates();
			    // Only state 4 counts here, while updateChangesPendingFlag also accepts state 1.
			    // For an initializing instance, the update sets the flag, but this check reports
			    // false.
			    if (isInstanceMonitored(instancePassed))
			        out = true;
			    }

            // Finished log
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Finished checkIsChangesPendingFlag. out=[" + out + "]." );
            }
        catch (Exception e)
            {
            // Any exception gives false. It is logged as code 1100, but no error object reaches
            // the caller.
            out = false;

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     1100,
                                     0,
                                     PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                        new Object [] {CLASS_LOG_HEADER,
                                                                                       "checkIsChangesPendingFlag",
                                                                                       e.getMessage()
                                                                                      } ) );
            }

        return out;
        }

    /**
     * Check the instance for running status methods
     * @param    instancePassed Instance to check
     */
    static boolean isInstanceMonitored(PEInstance instancePassed)
        {
        // Stays false when the cache is null, empty, lacks the ID, or lists it with a state other
        // than 4.
        boolean out     =   false;
        int [] statusPair = (int [])null;

        try
            {
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Checking the instance [" + instancePassed.getInstanceID() + ", " + instancePassed.getInstanceName() + "] is monitoring..." );

            // Can only be called after getInstanceStates() method
            if (   (instanceStates != null)
                && (instanceStates.length > 0)
               )
                {
                // The first row whose ID matches decides, and the loop stops there even when that
                // row is not active, so a later duplicate of the same ID is never seen. For the
                // cache {{3,4},{7,1}}, ID 3 gives true, ID 7 gives false and ID 9 gives false.
                for (int i = 0; i < instanceStates.length; i++)
                    {
                    statusPair = instanceStates[i];
                    if (statusPair[0] == instancePassed.getInstanceID())
                        {
                        if (statusPair[1] == 4)
                            out = true;

                        // Exit from the loop
                        break;
                        }
                    }
                }

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "isInstanceMonitored finished, isActive [" + out + "]." );
            }
        catch (Exception e)
            {
            // An exception, such as from a null instance, yields false after logging code 1100.
            out = false;

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     1100,
                                     0,
                                     PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                        new Object [] {CLASS_LOG_HEADER,
                                                                                       "isInstanceMonitored",
                                                                                       e.getMessage()
                                                                                      } ) );
            }

        return out;
        }

    /**
     * Check the instance for dead status methods
     * @param    instancePassed Instance to check
     */
    private static boolean isInstanceDead(PEInstance instancePassed)
        {
        // foundInArray separates "listed with another state", which stays false, from "not listed
        // at all", which is treated as dead.
        boolean out         =   false;
        boolean foundInArray=   false;
        int [] statusPair   =   (int [])null;

        try
            {
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Checking the instance [" + instancePassed.getInstanceID() + ", " + instancePassed.getInstanceName() + "] is dead..." );

            // Can only be called after getInstanceStates() method
            if (   (instanceStates != null)
                && (instanceStates.length > 0)
               )
                {
                // As in isInstanceMonitored, the first matching row decides. For the cache
                // {{3,4},{5,7}}, ID 3 gives false, ID 5 gives true, and ID 8 is not found and
                // gives true below.
                for (int i = 0; i < instanceStates.length; i++)
                    {
                    statusPair = instanceStates[i];
                    if (statusPair[0] == instancePassed.getInstanceID())
                        {
                        foundInArray = true;
                        if (statusPair[1] == 7)
                            out = true;

                        // Exit from the loop
                        break;
                        }
                    }
                }

            // If instance was not found in any status, assume dead
            if (foundInArray == false)
                {
                PEProperties.writeToLog( CLASS_LOG_HEADER,
                                         3,
                                         0,
                                         0,
                                         "Instance state not found, assume 'DEAD'." );
                // This also covers an empty cache, which is what getInstanceStates leaves after a
                // failed connection, so with no states read every instance counts as dead.
                out = true;
                }

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "isInstanceDead finished, isDead [" + out + "]." );
            }
        catch (Exception e)
            {
            // An exception gives false, the opposite of the not-found case. In stopInstance that
            // means the stop request is still sent.
            out = false;

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     1100,
                                     0,
                                     PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                        new Object [] {CLASS_LOG_HEADER,
                                                                                       "isInstanceDead",
                                                                                       e.getMessage()
                                                                                      } ) );
            }

        return out;
        }

    /**
     * Check the instance status methods
     * @param    instancePassed Instance to check
     */
    private static int getInstanceState(PEInstance instancePassed)
        {
        // Returns -1 when the cache is null or empty, when the ID is not listed, or when an
        // exception occurs. The callers compare against 4, 5 and 1, so -1 matches none of them.
        int out = -1;
        int [] statusPair = (int [])null;

        try
            {
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "Getting state of the [" + instancePassed.getInstanceID() + ", " + instancePassed.getInstanceName() + "] instance..." );

            // Can only be called after getInstanceStates() method
            if (   (instanceStates != null)
                && (instanceStates.length > 0)
               )
                {
                for (int i = 0; i < instanceStates.length; i++)
                    {
                    statusPair = instanceStates[i];
                    if (statusPair[0] == instancePassed.getInstanceID())
                        {
                        // The first row with a matching ID wins; later rows with the same ID are
                        // ignored.
                        out = statusPair[1];
                        break;
                        }
                    }
                }

            // For -1 the trace shows "Unknown", because getInstanceStringStatus has no name for
            // it.
            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     3,
                                     0,
                                     0,
                                     "getInstanceState finished, state found [" + out + ", " + getInstanceStringStatus(out) + "]." );
            }
        catch (Exception e)
            {
            out = -1;

            PEProperties.writeToLog( CLASS_LOG_HEADER,
                                     1,
                                     1100,
                                     0,
                                     PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION",
                                                                        new Object [] {CLASS_LOG_HEADER,
                                                                                       "getInstanceState",
                                                                                       e.getMessage()
                                                                                      } ) );
            }

        return out;
        }

    /**
     * Check if PE Server is running
     * @return true if a socket to the PE Server master port can be opened
     */
    static boolean isPEServerRunning()
    	{
    	// serverIsUp starts true and is cleared only when the port is unknown or an exception is
    	// caught. A successful socket open therefore leaves it true.
    	Socket socket = null;
    	boolean serverIsUp = true;
    	try
    		{
    		PEProperties.writeToLog(CLASS_LOG_HEADER,
    				3,
    				0,
    				0,
    				"Checking PE Server is running..." );

	    		// The properties file is reread on every call, so a port written after startup is
	    		// picked up on the next check.
	    		refreshServerMasterPort();
	    		// A port of 0, stored when the file or its entry could not be read, or any
	    		// negative value, skips the socket attempt and reports the server down.
	    		if (getServerMasterPort() > 0)
	    			{
	    			// The server is probed only under the local host's name; no other host is
	    			// tried.
	    			String hostname = InetAddress.getLocalHost()
	    					.getHostName();
	    			// The Socket constructor connects at once, so a refused connection or an
	    			// unresolvable host throws, and the outer catch marks the server down. No data
	    			// is sent; the open connection only shows that something listens on the port.
	    			socket = new Socket(hostname, getServerMasterPort());
	    			PEProperties.writeToLog(CLASS_LOG_HEADER,
	    					5, 0, 0,
	    					"Socket established.");
	    			// A failed close is logged at level 4 and does not change the answer, because
	    			// the connection had already succeeded.
	    			try	{
	    				if (socket != null)
	    					{
	    					socket.close();
	    					socket = null;
	    					PEProperties.writeToLog(CLASS_LOG_HEADER,
	    							5, 0, 0,
	    							"Socket closed.");
	    					}
	    				}
	    			catch (Exception eClose)
	    				{
	    				PEProperties.writeToLog(CLASS_LOG_HEADER,
	    						4, 0, 0, 
	    						eClose.getMessage());
	    				}
	    			}
	    		else
	    			{
	            	PEProperties.writeToLog(CLASS_LOG_HEADER,
	                	3,
	                	0,
	                	0,
	                	"Port number was not retrieved during startup.");
	            		serverIsUp = false;
	    			}
	            	
    		}
    	catch (Exception e)
    		{
    		// No error is logged here; the final trace line simply reports "PE Server running =
    		// false".
    		serverIsUp = false;
    		}
    	
    	// The final log call has its own empty catch, so a logging failure cannot change the value
    	// returned.
    	try
    		{
    		PEProperties.writeToLog(CLASS_LOG_HEADER,
				3,
				0,
				0,
				("PE Server running = " + serverIsUp ));
    		} catch (Exception exLog)
    		{
    		}
		return serverIsUp;
    	}

    /**
     * Retrieve the Server Master Port from the socket properties file and save it
     */
    static void refreshServerMasterPort()
    	{
    	// Both are declared outside the try so the finally block can close the stream and the
    	// second try can read the loaded properties.
    	FileInputStream in = null;
    	Properties fileProperties = null;

    	try
    	{
        	// The file sits in the same directory as the server log that the start, stop and
        	// restart messages point to.
        	String PEROPERTIES_FILE_NAME = "db2peskt.prop";

        	fileProperties = new Properties();

            // The home directory is joined directly to the instance name, then the separator and
            // the file name. For example, "/opt/pe/" plus "inst1" gives
            // "/opt/pe/inst1/db2peskt.prop". If either system property is missing, string
            // concatenation inserts the text "null", the open fails and the port becomes 0.
            String file = (System.getProperty("db2pe.homedir"))+ (System.getProperty("db2pe.instance")) + (System.getProperty("file.separator")) + PEROPERTIES_FILE_NAME;
			in = new FileInputStream(file);
			// Properties.load reads key=value lines. Only the db2pe.port entry is used below.
			fileProperties.load(in);

            // Close the property stream
			try { if (in != null) in.close(); in = null; } catch (Exception e) {};
    		}
    	catch (Exception e)
    		{
    		// Stores 0 when the file cannot be opened or read. The second try still runs, finds no
    		// db2pe.port in the empty Properties object, and stores 0 again.
    		setServerMasterPort(0);
    		}
    	finally
    		{
    		// On success the stream was already closed and set to null inside the try, so this
    		// close matters only when load or a later step threw after the file was opened.
    		try
    			{
    			if (in != null)
    				in.close();
    			}
    		catch (Exception eClose) {};
    		}

    	// Parses db2pe.port; "db2pe.port=60050" stores 60050. A missing entry passes null and a
    	// non-numeric value passes text that is not a number, and both make the Integer
    	// constructor throw a NumberFormatException, which stores 0.
    	try
    		{
    		// Properties were not loaded
    		if (fileProperties == null)
    			throw new Exception();

    		// Modify the value of the port number
    		setServerMasterPort(new Integer(fileProperties.getProperty("db2pe.port")).intValue());
    		}
    	catch (Exception eData)
    		{
    		// 0 if port number is not retrieved from server
    		setServerMasterPort(0);
    		}
    	}
    }
