/*
 * Holds what the reporting engine needs to reach the database: a pool of two JDBC connections, a
 * trace, the credentials, message texts and a stop flag. Every constructor builds the trace first
 * and stores the driver and subsystem, plus the credentials where given. It then calls
 * loadMessages() followed by establishConnection(). That second call loads the driver, opens a
 * read-write and a read-only connection, turns auto-commit off and sets a different isolation
 * level on each. A DBE_Exception raised during setup is only traced, so setupOK stays false and
 * the caller has to check isSetupOK(). Other code gets the connections through getConnection(0 or
 * 1) and ends the work with commit() or disconnect(). The stop flag is read and written under the
 * object's lock so a cancel from another thread is seen.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;

/**
 * This class represents the model of the reporting engine.
 * It holds the connection pool and the trace used for the creation of reports.
 *
 * @see com.ibm.db2pm.pwh.db.DBTool
 *
 */
class ReportModel extends ParentModel
{
   private final static String COPYRIGHT =
         "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

   private final String CLASSNAME = "com.ibm.db2pm.uwo.report.model.ReportModel";

   //    Trace
   private ReportTrace reportTrace = null;

   // Credentials
   private String subsystem = null;
   private String userId = null;
   /**
    * Password from the explicit-credentials constructor. It is passed to the driver and only its
    * presence, never its value, is traced.
    */
   private String auth = null;

   /* Connections */
   private Hashtable<Integer, Connection> connections = null;

   // driver
   private String driver = null;

   // monitor
   private boolean stopped = false;
   /**
    * Becomes true only after loadMessages() and every connection step have succeeded.
    */
   private boolean setupOK = false;

   /* Flag to identify whether the credentials had been supplied
      by the constructor or not: */
   private boolean credentialsSupplied = false;

   /* Messages */
   private String[] messages = null;
   private final static int CAN_NOT_FIND_DRIVER = 0;
   private final static int CONNECT_TO = 1;
   private final static int CAN_NOT_DISABLE_AUTOCOMMIT = 2;
   private final static int CHANGE_ISOLATION_LEVEL = 3;
   private final static int CONNECTION_ESTABLISHED = 4;
   private final static int DISCONNECT_FAILED = 5;
   private final static int NR_OF_MSGS = 6;

   /**
    * Hashtable keys. A lookup with a new Integer of the same value still finds the entry, because
    * Hashtable compares keys with equals.
    */
   private final Integer CON_READ_WRITE = new Integer(0);
   private final Integer CON_READ_ONLY = new Integer(1);

   private String currentDB2PMSchema;
   private String currentPWHSchema;

   /***************************************************************************
    * This constructor assumes the existence of a default, trusted jdbc
    * connection and connects without credentials.
    *
    * @param newSubsystem subsystem
    * @param newDriver driver
    * @param parent_SL_ID parent slave logger id
    * @param S_ID schedule id
    * @param trace trace level
    */
   public ReportModel(final String newSubsystem,
                      final String newDriver,
                      final int parent_SL_ID,
                      final Long S_ID,
                      final String path,
                      final int trace)
   {
      super();
      // The trace is built from the path, the name "REPORT" and the level, so it exists before the
      // trace calls below.
      this.reportTrace = new ReportTrace(
                               path,
                               "REPORT",
                               trace);

      this.credentialsSupplied = false;

      this.driver = newDriver;
      this.subsystem = newSubsystem;

      if (this.reportTrace.isTraceOn())
      {
         StringBuffer t = new StringBuffer("No credentials supplied.");
         t.append("  newSubsystem: ");
         t.append(newSubsystem);
         t.append("  newDriver: ");
         t.append(newDriver);
         t.append("  parent_SL_ID: ");
         t.append(parent_SL_ID);
         t.append("  S_ID: ");
         t.append(S_ID);
         t.append("  path: ");
         t.append(path);

         getTrace().traceMethodEntry(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel()",
               t.toString());
      }

      try
      {
         // Messages are loaded before connecting because the failure paths in
         // establishConnection() read this.messages. loadMessages() also formats texts with the
         // driver, subsystem and userId, so those fields are set before this call.
         loadMessages();
         establishConnection();
         this.setupOK = true;
      }
      catch (DBE_Exception dbe)
      {
         // The failure is only logged and the object is still built with setupOK false.
         getTrace().printTraceLog(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel(): "
                     + dbe.getMessage());

         String msg = null;

         // Not every DBE_Exception carries an SQLException, hence the placeholder text when none
         // is present.
         if (dbe.getSQLException() != null)
         {
            msg = dbe.getSQLException().getMessage();
         }

         getTrace().printTraceLog(
               TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel(): "
                     + ((msg == null) ? " no SQL message available " : msg));
      }
      if (this.reportTrace.isTraceOn())
      {
         getTrace().traceMethodExit(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel()",
               (this.setupOK ? "OK" : "FAILED"));
      }
   }


   /***************************************************************************
    * This Constructor initializes the model with the given user, pwd and
    * creates a jdbc connection. The constructor has to be used if explicit
    * credentials should be provided.
    *
    * @param newUserID
    * @param newPassword
    * @param newSubsystem
    * @param newDriver
    * @param parent_SL_ID
    * @param S_ID
    * @param path
    * @param trace
    */
   public ReportModel(final String newUserID,
                      final String newPassword,
                      final String newSubsystem,
                      final String newDriver,
                      final int parent_SL_ID,
                      final Long S_ID,
                      final String path,
                      final int trace)
   {
      super();

      this.reportTrace = new ReportTrace(
                               path,
                               "REPORT",
                               trace);
      this.driver = newDriver;
      this.userId = newUserID;
      this.auth = newPassword;
      this.subsystem = newSubsystem;

      // Makes fillConnectionPool() use the getConnection overload that takes the user id and the
      // password.
      this.credentialsSupplied = true;

      if (this.reportTrace.isTraceOn())
      {
         StringBuffer t = new StringBuffer("newUserID: ");
         t.append(newUserID);
         t.append("  newPassword: ");
         // Only whether a password was given is traced, never the password itself.
         t.append((newPassword == null) ? " not supplied" : " supplied");
         t.append("  newSubsystem: ");
         t.append(newSubsystem);
         t.append("  newDriver: ");
         t.append(newDriver);
         t.append("  parent_SL_ID: ");
         t.append(parent_SL_ID);
         t.append("  S_ID: ");
         t.append(S_ID);
         t.append("  path: ");
         t.append(path);

         getTrace().traceMethodEntry(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel()",
               t.toString());
      }

      try
      {
         loadMessages();
         establishConnection();

         this.setupOK = true;
      }
      catch (DBE_Exception dbe)
      {

         getTrace().printTraceLog(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel(): "
                     + dbe.getMessage());

         String msg = null;

         if (dbe.getSQLException() != null)
         {
            msg = dbe.getSQLException().getMessage();
         }

         getTrace().printTraceLog(
               TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel(): "
                     + ((msg == null) ? " no SQL message available " : msg));
      }
      if (this.reportTrace.isTraceOn())
      {
         getTrace().traceMethodExit(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel()",
               (this.setupOK ? "OK" : "FAILED"));
      }
   }


   /**
    * This Constructor initializes the model with a trace based on the given
    * trace router and creates the jdbc connections.
    *
    * @param newSubsystem
    * @param newDriver
    * @param parent_SL_ID
    * @param S_ID
    * @param path
    * @param trace
    * @param trcRouter
    */
   public ReportModel(final String newSubsystem,
                      final String newDriver,
                      final int parent_SL_ID,
                      final Long S_ID,
                      final String path,
                      final int trace,
                      final TraceRouter2 trcRouter)
   {
      super();
      // The trace writes through the given router, and setLogOnly then adds a log at path under
      // the name REPORT.
      this.reportTrace = new ReportTrace(
                               trcRouter,
                               trace);
      this.reportTrace.setLogOnly(path, "REPORT");
      this.driver = newDriver;
      this.subsystem = newSubsystem;
      this.credentialsSupplied = true;

      if (this.reportTrace.isTraceOn())
      {
         StringBuffer t = new StringBuffer("newSubsystem: ");
         t.append(newSubsystem);
         t.append("  newDriver: ");
         t.append(newDriver);
         t.append("  parent_SL_ID: ");
         t.append(parent_SL_ID);
         t.append("  S_ID: ");
         t.append(S_ID);
         t.append("  path: ");
         t.append(path);

         getTrace().traceMethodEntry(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel()",
               t.toString());
      }

      try
      {
         loadMessages();
         establishConnection();
         this.setupOK = true;
      }
      catch (DBE_Exception dbe)
      {

         getTrace().printTraceLog(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel(): "
                     + dbe.getMessage());

         String msg = null;

         if (dbe.getSQLException() != null)
         {
            msg = dbe.getSQLException().getMessage();
         }

         getTrace().printTraceLog(
               TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel(): "
                     + ((msg == null) ? " no SQL message available " : msg));
      }
      if (this.reportTrace.isTraceOn())
      {
         getTrace().traceMethodExit(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.ReportModel()",
               (this.setupOK ? "OK" : "FAILED"));
      }
   }


   /**
    * Synchronized together with isStopped() so the flag set here is visible to the thread that
    * polls it.
    */
   public synchronized void setStopped()
   {
      this.stopped = true;

      if (this.reportTrace.isTraceOn(4))
      {
         getTrace().printTrace(
               TraceRouter2.PWH,
               4,
               "com.ibm.db2pm.uwo.report.model.ReportModel.setStopped(): "
                     + "Stopped flag has been raised. Reporting is about to stop.");
      }
   }


   /**
    * Cancelling and stopping are the same action in this class.
    */
   public void setCanceled()
   {
      setStopped();
   }


   public synchronized boolean isStopped()
   {
      return this.stopped;
   }


   /**
    * True only if the constructor finished loadMessages() and establishConnection() without a
    * DBE_Exception.
    */
   boolean isSetupOK()
   {
      return this.setupOK;
   }


   /***************************************************************************
    * Creates the Connection Pool
    *
    * @throws DBE_Exception
    */
   private void establishConnection() throws DBE_Exception
   {

      if (this.reportTrace.isTraceOn())
      {
         getTrace().traceMethodEntry(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.establishConnection()",
               " void");
      }

      // connections
      this.connections = new Hashtable<Integer, Connection>(2);

      // Order matters: the driver class is loaded before connecting, and the auto-commit and
      // isolation steps need both pooled connections to exist.
      loadJDBCDriver();
      fillConnectionPool();
      switchOffAutoCommit();
      setIsolationLevel();

      if (this.reportTrace.isTraceOn(4))
      {
         getTrace().printTrace(TraceRouter2.PWH, 4,
               this.messages[CONNECTION_ESTABLISHED]);
      }

      if (this.reportTrace.isTraceOn())
      {
         getTrace().traceMethodExit(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.establishConnection()",
               " OK");
      }
   }


   /**
    * Disconnect
    *
    */
   void disconnect() throws CONF_Exception
   {
      try
      {
         // When this method returns, the table is empty, so a later getConnection(0) or
         // getConnection(1) throws the "Connection Pool not initialized" NullPointerException.
         Enumeration<Connection> cons = this.connections.elements();
         SQLException firstError = null;

         while (cons.hasMoreElements())
         {
            Connection c = cons.nextElement();
            // Uncommitted work is rolled back before each close. The first SQLException is kept,
            // the remaining connections are still closed and the table is cleared before it is reported.
            try
            {
               try
               {
                  JDBCUtilities.rollback(c);
               }
               finally
               {
                  c.close();
               }
            }
            catch (SQLException e_close)
            {
               if (firstError == null)
               {
                  firstError = e_close;
               }
            }
         }

         this.connections.clear();

         if (firstError != null)
         {
            throw firstError;
         }
      }
      catch (SQLException e_disconnect)
      {
         throw new CONF_Exception(e_disconnect,
               this.messages[DISCONNECT_FAILED], "");
      }
   }


   /**
    * Commit 
    *
    */
   void commit() throws CONF_Exception
   {
      try
      {
         // Commits each pooled connection in table order. The first SQLException stops the loop,
         // leaving later connections uncommitted, and is reported with the same message text as
         // disconnect().
         Enumeration<Connection> cons = this.connections.elements();
         
         while (cons.hasMoreElements())
         {
            Connection c = cons.nextElement();
            JDBCUtilities.commit(c);
         }
      }
      catch (SQLException e_disconnect)
      {
         throw new CONF_Exception(e_disconnect,
               this.messages[DISCONNECT_FAILED], "");
      }
   }


   /***************************************************************************
    * Loads the driver.
    *
    * @throws DBE_Exception
    */
   private void loadJDBCDriver() throws DBE_Exception
   {
      // use default value if non supplied
      if (this.driver == null)
      {
         if (this.reportTrace.isTraceOn())
         {
            getTrace().printTrace(TraceRouter2.PWH,
                  4,
                  "No driver name supplied. Using " + DBTool.JDBC_DRIVER_NAME);
         }

         // The default is stored back into the field, so later uses of this.driver see the class
         // name that was actually loaded.
         this.driver = DBTool.JDBC_DRIVER_NAME;
      }

      try
      {
         // Loading the class lets a driver that registers itself with DriverManager do so; a
         // missing class ends setup with a DBE_Exception.
         Class.forName(this.driver);
      }
      catch (ClassNotFoundException e_loadDriver)
      {
         getTrace().printTraceLog(TraceRouter2.PWH,
               this.messages[CAN_NOT_FIND_DRIVER]);

         throw new DBE_Exception(e_loadDriver, this.messages[CAN_NOT_FIND_DRIVER]);
      }
   }


   /***************************************************************************
    * Creates the connections in the connection pool. When connection establishment
    * was successful the reference to the connection is stored in the connection
    * pool hashtable.
    *
    * @throws DBE_Exception
    */
   private void fillConnectionPool() throws DBE_Exception
   {
      if (this.reportTrace.isTraceOn())
      {
         getTrace().traceMethodEntry(TraceRouter2.PWH,
               "com.ibm.db2pm.uwo.report.model.ReportModel.fillConnectionPool()",
               " void");
      }

      try
      {
         if (this.reportTrace.isTraceOn())
         {
            getTrace().printTrace(TraceRouter2.PWH,
                  5, this.messages[CONNECT_TO]);
         }

         // fill table with connections (credentials supplied or not)
         if (!this.credentialsSupplied)
         {
            // Both entries are separate connections to the same jdbc:db2: URL built from the
            // subsystem; only the isolation level set later tells them apart.
            this.connections.put(this.CON_READ_WRITE,
                  JDBCDriverManager.getInstance().getConnection(
                        "jdbc:db2:" + getSubsystem()));
            this.connections.put(this.CON_READ_ONLY,
                  JDBCDriverManager.getInstance().getConnection(
                        "jdbc:db2:" + getSubsystem()));
         }
         else
         {
            this.connections.put(this.CON_READ_WRITE,
                  JDBCDriverManager.getInstance().getConnection(
                        "jdbc:db2:" + getSubsystem(), this.userId, this.auth));
            this.connections.put(this.CON_READ_ONLY,
                  JDBCDriverManager.getInstance().getConnection(
                        "jdbc:db2:" + getSubsystem(), this.userId, this.auth));
         }

         // set client attributes
         Enumeration<Connection> cons = this.connections.elements();

         // Each connection is tagged with the accounting string ReportEngine, the database's
         // current user for that connection, and this host's name.
         while (cons.hasMoreElements())
         {
            final Connection conn = cons.nextElement();
            JDBCUtilities.setClientAccountingInformation(conn, "ReportEngine");
            JDBCUtilities.setClientUser(conn, JDBCUtilities.getCurrentUser(conn));
            // If the local host name cannot be resolved, UnknownHostException is caught below
            // without rethrowing. The loop stops there, while the connections already opened stay
            // in the pool.
            JDBCUtilities.setClientWorkstation(conn, InetAddress.getLocalHost()
                  .getHostName());
         }
      }
      catch (UnknownHostException e)
      {
         // do nothing
      }
      catch (ClassNotFoundException cnfe)
      {
         if (this.reportTrace.isTraceOn(2))
         {
            getTrace().printTrace(
                  TraceRouter2.PWH,
                  2,
                  "com.ibm.db2pm.uwo.report.model.ReportModel.fillConnectionPool(): "
                        + "Could not load JDBC driver: " + cnfe.getMessage());
         }

         // Both failure kinds are reported with the CONNECT_TO text, which loadMessages()
         // formatted with the subsystem and user id.
         throw new DBE_Exception(cnfe, this.messages[CONNECT_TO]);
      }
      catch (java.sql.SQLException e_sql)
      {
         if (this.reportTrace.isTraceOn(2))
         {
            getTrace().printTrace(
                  TraceRouter2.PWH,
                  2,
                  "com.ibm.db2pm.uwo.report.model.ReportModel.fillConnectionPool(): "
                        + "SQLException for:  user id: " + this.userId + " pwd: "
                        + ((this.auth == null) ? "not supplied" : "********")
                        + " error code: " + e_sql.getErrorCode()
                        + " message: " + e_sql.getMessage());
         }

         throw new DBE_Exception(e_sql, this.messages[CONNECT_TO]);
      }
      finally
      {
         // The exit trace is written on success and on failure alike.
         if (this.reportTrace.isTraceOn())
         {
            getTrace().traceMethodExit(TraceRouter2.PWH,
                  "com.ibm.db2pm.uwo.report.model.ReportModel.fillConnectionPool()",
                  " void");
         }
      }
   }


   /***************************************************************************
    * Switch off auto commit.
    *
    * @throws DBE_Exception
    */
   private void switchOffAutoCommit() throws DBE_Exception
   {
      try
      {
         Enumeration<Connection> cons = this.connections.elements();

         while (cons.hasMoreElements())
         {
            // With auto-commit off, work on each connection stays open until commit() or the
            // rollback in disconnect().
            cons.nextElement().setAutoCommit(false);
         }
      }
      catch (SQLException e_sql)
      {
         throw new DBE_Exception(e_sql, this.messages[CAN_NOT_DISABLE_AUTOCOMMIT]);
      }
   }


   /***************************************************************************
    * On the read write connection the isolation level is set to serializable.
    * On the read only connection the isolation level is set to read uncommitted.
    *
    * @throws DBE_Exception
    */
   private void setIsolationLevel() throws DBE_Exception
   {
      try
      {
         // Both lookups expect fillConnectionPool() to have stored both keys. A missing entry
         // fails here with a NullPointerException rather than an SQLException.
         this.connections.get(this.CON_READ_WRITE).setTransactionIsolation(
               java.sql.Connection.TRANSACTION_SERIALIZABLE);
         this.connections.get(this.CON_READ_ONLY).setTransactionIsolation(
               java.sql.Connection.TRANSACTION_READ_UNCOMMITTED);
      }
      catch (SQLException e_sql)
      {
         throw new DBE_Exception(e_sql, this.messages[CHANGE_ISOLATION_LEVEL]);
      }
   }


   /***************************************************************************
    * Loads the messages.
    *
    * @throws DBE_Exception
    */
   private void loadMessages() throws DBE_Exception
   {
      // The array is allocated before the lookups, so if one key fails, the earlier entries are
      // already filled and the rest stay null.
      this.messages = new String[NR_OF_MSGS];
      Object[] args = (Object[]) null;

      try
      {
         // The driver name is captured now, before loadJDBCDriver() may replace a null driver with
         // the default.
         args = new Object[1];
         args[0] = this.driver;
         this.messages[CAN_NOT_FIND_DRIVER] = PwhUwoServer_String.getString(
               "REPORT_ENGINE_1", args);

         // Formatted with the subsystem and user id; in the constructors without credentials
         // userId is still null at this point.
         args = new Object[2];
         args[0] = this.subsystem;
         args[1] = this.userId;
         this.messages[CONNECT_TO] = PwhUwoServer_String.getString(
               "REPORT_ENGINE_2", args);

         this.messages[CAN_NOT_DISABLE_AUTOCOMMIT] = PwhUwoServer_String.getString("REPORT_ENGINE_8");

         this.messages[CHANGE_ISOLATION_LEVEL] = PwhUwoServer_String.getString("REPORT_ENGINE_9");

         this.messages[CONNECTION_ESTABLISHED] = PwhUwoServer_String.getString("REPORT_ENGINE_11");

         this.messages[DISCONNECT_FAILED] = PwhUwoServer_String.getString("REPORT_ENGINE_7");
      }
      catch (MissingResourceException mre)
      {
         if (this.reportTrace.isTraceOn())
         {
            getTrace().printTrace(TraceRouter2.PWH, 1,
                  "No resourcebundle found.");
         }

         throw new DBE_Exception(mre, "No resourcebundle found.");
      }
      catch (ClassCastException cce)
      {
         if (this.reportTrace.isTraceOn())
         {
            getTrace().printTrace(TraceRouter2.PWH, 3,
                  "Object for resourcebundle key is no string.");
         }

         throw new DBE_Exception(cce, "Object for resourcebundle key is no string.");
      }
   }


   /**
    * Returns the modelID of the ConfModel.
    */
   public Long getConfModelId()
   {
      // Fixed id 1. The PWH model id is 0, and the log, meta, query and rot ids are all -1. Each
      // call returns a new Long, so ids should be compared with equals.
      return new Long(1);
   }


   /**
    * Returns the modelID of the LogModel.
    */
   public Long getLogModelId()
   {
      return new Long(-1);
   }


   /**
    * Returns the modelID of the MetaModel.
    */
   public Long getMetaModelId()
   {
      return new Long(-1);
   }


   /**
    * Returns the modelID of the PWHModel.
    */
   public Long getPwhModelId()
   {
      return new Long(0);
   }


   /**
    * Returns the modelID of the QueryModel.
    */
   public Long getQueryModelId()
   {
      return new Long(-1);
   }


   /**
    * Returns the modelID of the RotModel.
    */
   public Long getRotModelId()
   {
      return new Long(-1);
   }


   /**
    * Returns the subsystem.
    *
    * @return Returns the subsystem.
    */
   public String getSubsystem()
   {
      return this.subsystem;
   }


   /**
    * Sets the subsystem.
    *
    * @param subsystem The subsystem to set.
    */
   void setSubsystem(String subsystem)
   {
      // Changing the subsystem here does not reconnect; the pooled connections and the CONNECT_TO
      // text keep the value used at setup.
      this.subsystem = subsystem;
   }


   /**
    * Returns the userId.
    *
    * @return Returns the userId.
    */
   public String getUserId()
   {
      return this.userId;
   }


   /**
    * Sets the userId.
    *
    * @param userId The userId to set.
    */
   void setUserId(String userId)
   {
      // Like setSubsystem(), this has no effect on connections already opened or on messages
      // already formatted.
      this.userId = userId;
   }


   /**
    * Gives access to the internal connection pool.
    *
    * @param handle pool handle
    * @return Connection connection
    */
   public Connection getConnection(int handle)
   {
      // check for a valid id
      if ((handle == this.CON_READ_WRITE.intValue())
            || (handle == this.CON_READ_ONLY.intValue()))
      {
         // Example: handle 1 passes the range check and returns the read-uncommitted connection,
         // while handle 2 is rejected above with IllegalArgumentException.
         Connection con = this.connections.get(new Integer(handle));

         if (con == null)
         {
            // Reached when the entry is absent, for example after disconnect() has cleared the
            // table.
            throw new NullPointerException("Connection Pool not initialized.");
         }
         else
         {
            return con;
         }
      }
      else
      {
         throw new IllegalArgumentException("Parameter out of range.");
      }
   }


   /**
    * Gives back the usage of a connection. Does nothing.
    *
    * @param connection connection
    */
   public void releaseConnection(Connection connection)
   {}


   /**
    * Returns the trace.
    *
    * @return Returns the trace.
    */
   public ReportTrace getTrace()
   {
      if (this.reportTrace == null)
      {
         throw new NullPointerException("Trace not initialized.");
      }

      return this.reportTrace;
   }


   /**
    * Sets trace and log.
    *
    * @param path path
    * @param filename filename
    */
   public void setTrace(final String path, final String filename)
   {
      // Uses the field directly, so the null check in getTrace() does not apply here.
      this.reportTrace.setLogAndTrace(path, filename);
   }


   /**
    * Returns the currentDB2PMSchema.
    *
    * @return Returns the currentDB2PMSchema.
    */
   public String getCurrentDB2PMSchema()
   {
      return this.currentDB2PMSchema;
   }


   /**
    * Sets the currentDB2PMSchema.
    *
    * @param currentDB2PMSchema The currentDB2PMSchema to set.
    */
   public void setCurrentDB2PMSchema(String currentDB2PMSchema)
   {
      // Only stored here; nothing in this class reads the schema values.
      this.currentDB2PMSchema = currentDB2PMSchema;
   }


   /**
    * Returns the currentPWHSchema.
    *
    * @return Returns the currentPWHSchema.
    */
   public String getCurrentPWHSchema()
   {
      return this.currentPWHSchema;
   }


   /**
    * Sets the currentPWHSchema.
    *
    * @param currentPWHSchema The currentPWHSchema to set.
    */
   public void setCurrentPWHSchema(String currentPWHSchema)
   {
      this.currentPWHSchema = currentPWHSchema;
   }

}
