/*
 * Starts a load run from the command line. It parses seven arguments and builds a PEInstanceData
 * with a trace router. It reads the instance row and that instance's databases over a JDBC
 * connection, then closes the connection and hands the data to a LoadEngine. The engine's return
 * code becomes the process exit status, and 99 stands for any failure in parsing or setup. The
 * engine is kept in a static volatile field, so setCancelled and setStopped can forward to the
 * engine of the latest run.
 */
package com.ibm.db2pm.uwo.load.model;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.db.DBT_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.File;
import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

public class LOADMain
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * Assigned in run just before the engine starts and read by setCancelled and setStopped,
     * possibly from another thread. volatile makes the latest assignment visible to them. The
     * field stays null until run has read the databases, and calls made before then do nothing.
     */
    private static volatile LoadEngine loadEngine = null;

/*------------------------------------------------------------------------------*/
  private LOADMain()
  {
  }
/*------------------------------------------------------------------------------*/
  public static void main(String[] args)
  {
    String location = null;
    int    optionDbKey = 0;
    int    stepLogID = 0;
    int    parStepLogID = 0;
    int    ttrace = 0;
    String dbName = null;
    Long   instanceID = null;

    try {
      // The argument order is path, step log id, parent step log id, option key, trace level,
      // performance database name and instance id. With fewer than seven arguments, or a
      // non-numeric value in a numeric slot, an exception is thrown and the process exits with 99.
      location     = args[0];
      stepLogID    = Integer.parseInt(args[1]);
      parStepLogID = Integer.parseInt(args[2]);
      optionDbKey  = Integer.parseInt(args[3]);
      ttrace       = Integer.parseInt(args[4]);
      dbName       = args[5];
      instanceID   = Long.parseLong(args[6]);

      // run catches its own exceptions and returns 99 itself, so the catch below mostly covers
      // argument parsing.
      System.exit(run(location, stepLogID, parStepLogID, optionDbKey, ttrace, dbName, instanceID));
    }
    catch(Exception e) {
      System.exit(99);
    }
  }

  /**
   * path serves as both working paths of the engine and as the directory of the trace file. S_ID
   * receives the option key parsed in main.
   */
  public static int run(String path,int SL_ID,int parentSL_ID,int S_ID,int trace, String perfDbName, Long instance_id) {
    long start_millis = System.currentTimeMillis();

    PEInstanceData peInstData = new PEInstanceData();
    peInstData.setPDBName(perfDbName);
    // The trace file is LOAD.trc inside path. On Unix, for example, the path /tmp/w gives
    // /tmp/w/LOAD.trc.
    peInstData.setTraceRouter(new TraceRouter2(path + File.separator + "LOAD.trc", "PWH", trace));
    peInstData.getTraceRouter().setMaxSize(8000L);

    Vector<DBE_Databases> vDatabases = null;
    Connection connection = null;

    try {
      // For example, the name PERFDB gives the URL jdbc:db2:PERFDB. User and password are passed
      // as null.
      connection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + perfDbName, null, null);
      DBE_Instances instance = new DBE_Instances("DB2PM");
      // The id must be set before select, which reads the instance row for that id.
      instance.setI_instance_id(instance_id);
      instance.select(connection);
      peInstData.setInstance(instance);
      DBT_Databases databaseTable = null;
      databaseTable = new DBT_Databases("DB2PM");

      DBE_Databases database = null;
      // Databases are looked up by the id held in the instance object after the select.
      databaseTable.selectByInstance(connection,instance.getI_instance_id());
      vDatabases = new Vector<DBE_Databases>();
      // The rows are copied into a Vector before databaseTable is closed. The engine then gets
      // this list through peInstData.
      Iterator iterDB = databaseTable.rows();
      while(iterDB.hasNext()){
        database = (DBE_Databases)iterDB.next();
        vDatabases.addElement(database);
      }

      databaseTable.close();
      peInstData.setDatabases(vDatabases);
      // The connection is closed before the engine runs. LoadEngine receives only peInstData, not
      // this connection.
      connection.close();

      // The constructor takes S_ID before parentSL_ID, which is a different order from run's own
      // parameter list.
      loadEngine = new LoadEngine(path, path, SL_ID, S_ID, parentSL_ID, trace, peInstData);
      int rc = loadEngine.run();

      long stop_millis = System.currentTimeMillis();
      stop_millis = stop_millis - start_millis;
      // The elapsed time is printed only on success. The failure path returns without output.
      System.out.println("Duration (ms) : " + stop_millis);

      return rc;
    }
    catch(Exception e) {
      try {
        // The JDBC spec makes close on an already closed connection a no-op, so this is harmless
        // when the failure came after the earlier close. Errors from close are swallowed, and 99
        // is still returned.
        if (connection != null) connection.close();
      }
      catch(Exception ce) {
      }
      // This is the same code main uses for argument errors, so the exit status does not tell the
      // caller which stage failed.
      return 99;
    }
  }

  public void setCancelled(boolean cancelled) {
    // Does nothing when no run has created an engine yet.
    if (loadEngine != null) loadEngine.setCancelled(cancelled);
  }

  public void setStopped(boolean stopped) {
    // Like setCancelled, this forwards only once an engine exists.
    if (loadEngine != null) loadEngine.setStopped(stopped);
  }
}
