package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <B>ConnRequest</B> is a class performing asynchronous requests
 * by connecting to a WorkManager server task. 
 */
public class ConnRequest {
  
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"+
      "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /**
   * Array index for status request (2)
   */
  public final static int REQ_STATUS = 2;
  
  /**
   * Array index for snapshot trigger (3)
   */
  public final static int REQ_SNAPSHOT = 3; 
  
  /**
   * Array index for modification of history settings (4)
   */
  public final static int REQ_HIST_MODIFY = 4; 
  
  /**
   * Array index for modification of persistent warehouse
   */
  public final static int REQ_PWH_MODIFY = 5;
  
  /**
   * Array index for modification of exception handler
   */
  public final static int REQ_EXCP_MODIFY = 6; 
  
  /**
   * Array index for modification of processing requests
   */
  public final static int REQ_PROCESS_MODIFY = 7;
  
  /**
   * Array index for modification of processing log
   */
  public final static int REQ_PRCLOG_MODIFY = 8;
  
  /**
   * Array index for modify snapshot log request
   */
  public final static int REQ_STPLOG_MODIFY = 9;
  
  /**
   * Array index for snapshot stop request
   */
  public final static int REQ_STOPSERVER = 10;
  
  /**
   * Array index for Performance Expert Heartbeat-Intervall modification 
   */
  public final static int REQ_PEXP_MODIFY = 11;
  
  /**
   * Array index for Performance Expert Heartbeat refresh request 
   */
  public final static int REQ_PEXP_REFRESH = 12;
  
  /**
   * Array index for Performance Expert Heartbeat start 
   */
  public final static int REQ_PEXP_START = 13;
  
  /**
   * Array index for Performance Expert heartbeat trace 
   */
  public final static int REQ_PEXP_TRACE = 14;
  
  /**
   * Array index for SMTP notification 
   */
  public final static int REQ_EMAIL_NOTIFY = 15;
  
  /**
   * Array index for PE service restart from xml 
   */
  public final static int REQ_SERVICE_RESTART = 16;
  
  /**
   * Array index for exception log modification
   */
  public final static int REQ_EXCP_USER_EXIT = 17;
  
  /**
   * Array index for exception log test trigger
   */
  public final static int REQ_EXCP_USER_EXIT_TEST = 18;  
  
  /**
   * Array index for EvtExcpLog rowcount modification
   */
  public final static int REQ_EVTEXCPLOGSIZE = 19;
  
  /**
   * Array index for EvtExcpLog interval modification
   */
  public final static int REQ_EVTEXCPINTERVAL = 20; 
  
  /**
   * Array index for ADVISE_JOBS availability query
   */
  public final static int REQ_ADVISE_JOBS = 21;
  
  /**
   * Array index for REMOTE_JOBS availability query
   */
  public final static int REQ_REMOTE_JOBS = 22;
  
  /**
   * Array index for modification of Performance Expert HOST_AGENT_SERVERS data
   */
  public final static int REQ_AGENT_MODIFY = 23;

  /**
   * Array index for modification of Performance Expert Active Partition Set Size
   */
  public final static int REQ_ACTIVE_PARTITION_SET_MODIFY = 24;

  /**
   * Array index for modification of Performace Expert HA_FAILOVER_REQUESTS for Active Paritiotion Changes
   */
  public final static int REQ_ACTIVE_PARTITION_SET_CHANGE_PENDING = 25;

  /**
   * Array index for modification of the CMX registry port
   */
  public final static int REQ_CMX_REGISTRY_PORT = 26;

  /**
   * Array index for modification of the CMX moniotor port
   */
  public final static int REQ_CMX_MONITOR_PORT = 27;

  /**
   * Array index for modification of the CMX registry
   */
  public final static int REQ_CMX_REGISTRY_MODIFY = 28;

  /**
   * Array index for modification of the CMX monitor group registry
   */
  public final static int REQ_CMX_MONITOR_MODIFY = 29;

  /**
   * Array index for CMX Test
   */
  public final static int REQ_CMX_TRACE = 30;

  /**
   * Array index for modification of the Legacy Deadlock Event Monitor selection
   */
  public final static int REQ_USE_LEGACY_DEADLOCK_EVMON = 31;

  /**
   * Array index for modification of TX_TRACKER
   */
  public final static int REQ_TX_TRACKER_MODIFY = 32;

  /**
   * Array index for modification of STATEMENT_TRACKER
   */
  public final static int REQ_STMT_TRACKER_MODIFY = 33;

  /**
   * Array index for modification of STATEMENT_METRIC_TRACKER
   */
  public final static int REQ_STMT_MET_TRACKER_MODIFY = 34;

  /**
   * Array index for trace of STATEMENT_METRIC_TRACKER
   */
  public final static int REQ_STMT_MET_TRACKER_TRACE = 35;

  /**
   * Class name used in trace output.
   */
  private final static String CN = "ConnRequest";
  
  /** The port for server socket */
  private int port = 0;
  
  /** The PEInstanceData object */
  protected PEInstanceData instanceData = null;
  
  /** The TraceRouter object */
  protected TraceRouter2 traceRouter = null;
  
  /**
   * Constructor. 
   * @param instanceData  the instanceData object
   */
  public ConnRequest (PEInstanceData instanceData) {
    
    this.instanceData = instanceData;
    // instanceData must not be null. The trace router is taken once here and later changes to it
    // are not seen.
    this.traceRouter = instanceData.getTraceRouter();
  }
  
  /**
   * Inits the <B>ConnRequest</B> object by reading the server port 
   * from the system tables.
   * 
   * @return  true - if the server port could be read from the tables
   *          false - if an error occured during reading the server port
   */
  public boolean init (Connection connection) {
    
    Statement stmt = null;
    ResultSet rs = null;
    boolean success = true;
    
    try {            
      stmt = connection.createStatement();
      // The schema name is concatenated into the SQL text.
      rs = stmt.executeQuery 
        (new StringBuilder ("select pa_intvalue from ")
            .append(instanceData.getInstance().getI_schema_db2pm())
            .append(".parameter where pa_key='PORT'")
            .toString());
      // Only the first PORT row is used. If there is none, port stays 0 and init still returns
      // true, but send then refuses every request.
      if (rs.next()) {
        port = rs.getInt(1);
      }
    } catch (SQLException e) {
      // On failure port keeps its previous value.
      success = false;
      writeToErr ("cannot get port number. " + e.getMessage());
    } finally {
      try {
        if (rs != null) {
          rs.close ();
          rs = null;
        }
        if (stmt != null) {
          stmt.close ();
          stmt = null;
        }
      } catch (SQLException e) {
        // A close failure also reports false, even when the port was already read.
        success = false;
        writeToErr ("error on close statement/result set. " + e.getMessage());
      }
    }
    
    return success;
  }
  
  /** 
   * Sends one request to the WorkManager Server.
   * @param   requestType   the type of the request. See the <I>REQ_xxx</I> fields for acceptable values. 
   * @param   parameter     parameter of the request. May be <I>null</I>
   * @return  true  - if the request could be successfully sent to the WorkManager Server,
   *          false - an I/O error occurred while connecting to the WorkManager Server
   */  
  public boolean send (int requestType, String parameter) {
    
    Socket socket = null;
    DataOutputStream out = null;
    boolean success = true;
    
    // Port 0 means init found no port or was not run, -1 that no server has listened yet (the setup's value). No
    // connection is attempted.
    if (port <= 0) {
      writeToErr ("cannot handle request " + requestType + ", port is " + port + ".");
      return false;
    }
    
    try {
      // A new local connection is opened for every request and closed after it, so requests do not
      // share a socket.
      socket = new Socket ("localhost", port);
      out = new DataOutputStream(socket.getOutputStream());
      // The request type goes out as a raw 4-byte big-endian int, so the REQ_xxx values are the
      // wire codes and must match the receiving WorkManager task.
      out.writeInt(requestType);
      if (parameter != null) {
        // writeUTF sends a 2-byte length followed by modified UTF-8. A parameter longer than 65535
        // encoded bytes throws an IOException and send returns false. With a null parameter only
        // the int is sent, so the receiver must tell from the type whether a string follows.
        out.writeUTF(parameter);
      }
      // Flush before closing so the buffered request is actually written.
      out.flush();
    } catch ( IOException e ) {
      writeToErr ("error writing on socket:" + e);
      success = false;
    } finally {
      try {
        if ( out != null ) {
          // Closing the socket's output stream also closes the socket, so the socket.close below
          // has nothing left to do in that case.
          out.close();
          out = null;
        }
        if ( socket != null ) {
          socket.close();
          socket = null;
        }
      } catch (IOException e) {
        // Close errors are only traced and do not turn a sent request into a failure.
        writeToErr ("error closing socket:" + e);
      }
    }
    
    return success;
  }
  
  /**
   * Writes the given message to the trace router, if one is set.
   * 
   * @param  out  the message to write
   */
  protected void writeToErr (String out) {
    
    // Without a trace router the message is dropped.
    if (traceRouter!=null) {
      traceRouter.println (TraceRouter2.SNAP, 1, CN, out);
    }
  }
  
  
}
