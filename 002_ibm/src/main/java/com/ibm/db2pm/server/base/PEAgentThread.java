package com.ibm.db2pm.server.base;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;

/**
 * Thread that periodically calls the PMAGENT stored procedure for the active categories and records them in the history TOC.
 */
public class PEAgentThread extends PEThread
{
  /**
   * Per-category cycle counter. A category is due on every factor-th call of doNext. Because
   * actual is always at least 1 after doNext, a factor of -1 (the reset state) or 0 never makes a
   * category due.
   */
  public class PEAgentThreadCategory
  {
    private static final String COPYRIGHT = 
      "Licensed Materials - Property of Example\n"+
      "5724-F89\n"+
      "5724-F90\n"+
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n\n"+
      "(C) Copyright Example Corp. 1985, 2009.\n";

    static final int NUMBER_CAT = 2;
    static final int CAT_DB2C_SYSTEM = 0;
    static final int CAT_DB2C_APPLICATION = 1;

    /**
     * Array positions match the CAT_ constants. These IDs are passed to the stored procedure and
     * written to HT_DATA.
     */
    final String allIDs[] =
    {"DB2C_SYSTEM", "DB2C_APPLICATION"};
    private int factors[] = null;
    private int actual[] = null;
    private HashMap ids = null;

    public PEAgentThreadCategory()
    {
      factors = new int[NUMBER_CAT];
      actual = new int[NUMBER_CAT];
      ids = new HashMap();

      for (int i = 0; i < NUMBER_CAT; i++)
        ids.put(allIDs[i], new Integer(i));

      reset();
    }

    /**
     * A factor of -1 marks a category as unset, so it never becomes due until setInterval is
     * called.
     */
    private synchronized void reset()
    {
      for (int i = 0; i < NUMBER_CAT; i++)
      {
        factors[i] = -1;
        actual[i] = 0;
      }
    }

    /**
     * Out-of-range categories are ignored. Resetting actual to 0 makes the new interval count from
     * the next doNext, so with interval 3 the category is first due on the third call.
     */
    synchronized void setInterval(int category, int interval)
    {

      if (category < 0 || category >= NUMBER_CAT)
        return;

      factors[category] = interval;
      actual[category] = 0;
    }

    synchronized String getID(int category)
    {
      if (category < 0 || category >= NUMBER_CAT)
        return null;

      return allIDs[category];
    }

    synchronized private boolean isActive()
    {
      for (int i = 0; i < NUMBER_CAT; i++)
      {
        if (isActive(i))
        {
          return true;
        }
      }
      return false;
    }

    synchronized boolean isActive(int category)
    {
      if (category < 0 || category >= NUMBER_CAT)
        return false;

      // The category is due only on the exact count, not on any count above it.
      if (factors[category] > 0 && actual[category] == factors[category])
        return true;
      else
        return false;
    }

    /**
     * Returns the due IDs separated by commas, e.g. "DB2C_SYSTEM,DB2C_APPLICATION", or an empty
     * string when nothing is due.
     */
    synchronized String getActiveCategories()
    {
      String options = "";

      for (int i = 0; i < NUMBER_CAT; i++)
      {
        if (isActive(i))
          options += (getID(i) + ",");
      }

      // Drops the trailing comma.
      if (options.length() > 0)
        options = options.substring(0, options.length() - 1);

      return options;
    }

    /**
     * Moves every category one step, wrapping back to 1 after it reaches its factor. With factor
     * 2, actual runs 1, 2, 1, 2, so the category is due on every second call. Returns whether any
     * category is due now.
     */
    synchronized boolean doNext()
    {
      for (int i = 0; i < NUMBER_CAT; i++)
      {
        writeToLog("Category ID [" + i + "], actual [" + actual[i] + "], factor [" + factors[i] + "].", 3);
        if (actual[i] >= factors[i])
        {
          actual[i] = 0;
        }
        actual[i]++;
      }
      return isActive();
    }
  }

  private final String COPYRIGHT = 
    "Licensed Materials - Property of Example\n"+
    "5724-F89\n"+
    "5724-F90\n"+
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n"+
    "(C) Copyright Example Corp. 1985, 2009.\n";

  private static final String CN = "AgentThread";

  /** Reference to the PEInstanceData */
  private PEInstanceData instanceData = null;
  /**
   * Stays null until initialize runs. Both writeToLog overloads drop messages while it is null.
   */
  private TraceRouter2 traceRouter = null; // would be copied from the instanceData

  // --- interval and multipliers parameters
  private int historyInterval = 0;
  private int systemCollectionMultiplier = 0;
  private int applicationCollectionMultiplier = 0;

  /** Connection to the performance database. */
  private Connection masterDBConnection = null;

  private PEAgentThreadCategory agentCat = null;

  /** Callable statement for the stored procedure call. */
  private CallableStatement spCallableStmt = null;

  static final String FILE_NAME_SERVER_PROPERTIES = "db2pesrv.prop";
  static final String FILE_NAME_TRACE = "db2pemaster.trc";
  static final String SYSTEM_PROP_HOME_FOLDER = "db2pe.homedir";
  public static final String SYSTEM_PROP_INSTANCE = "db2pe.instance";
  public static final String TRACEROUTER_PROP_COMPONENT = "tracerouter.component";
  public static final String TRACEROUTER_PROP_LEVEL = "tracerouter.level";

  private static final String SP_NAME = "PMAGENT";

  /**
   * Constructor for the PEAgentThread class.
   * 
   * <p>
   * <li>
   * The constructor accepts the parent thread group, the instance data, the history interval and the collection multipliers.
   * <li>The parent thread group is passed to the super class.
   * 
   * @param threadGroupPassed The parent thread group (e.g master process thread group).
   * @param historyIntervalPassed The default history interval (seconds).
   * @param systemMultiplierPassed History multiplier for the system category.
   * @param applicationMultiplierPassed History multiplier for the application category.
   */
  public PEAgentThread(ThreadGroup threadGroupPassed, PEInstanceData instanceDataPassed, int historyIntervalPassed, int systemMultiplierPassed, int applicationMultiplierPassed)
  {
    super(threadGroupPassed, CN);

    setHistoryInterval(historyIntervalPassed);
    setSystemCollectionMultiplier(systemMultiplierPassed);
    setApplicationCollectionMultiplier(applicationMultiplierPassed);

    instanceData = instanceDataPassed;

  } // public PEAgentThread

  /**
   * Obtains a JDBC connection to the database through the JDBC Driver Manager.
   * 
   * <p>
   * <ul>
   * <li>Checks if the previous connection exists and if it is active.
   * <li>If needed, requests a new connection from the driver manager.
   * <li>Sets the auto commit mode to true.
   */
  private void getConnection()
  {
    // Probes an open connection with a query on DB2PM.VERSION and replaces it if the probe fails.
    // On any error the field is set to null, so callers must check isConnectionAlive afterwards.
    PreparedStatement stmt = null;
    boolean reconnect = false;

    try
    {
      writeToLog("Getting connection to the performance database [" + instanceData.getPDBName() + "]...", 2);

      // Checks if the connection is stale or closed.
      if (masterDBConnection == null)
        reconnect = true;
      else if (masterDBConnection.isClosed())
        reconnect = true;
      else
      {
        // Checks if the database is up.
        try
        {
          stmt = masterDBConnection.prepareStatement("SELECT V_FIELD FROM DB2PM.VERSION");
          stmt.executeQuery();
        }
        catch (Exception e)
        {
          reconnect = true;
        }
      }
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception e)
      {
      }

      // This is also true after returnConnection has closed the previous connection, which happens
      // at the end of every iteration.
      if (reconnect)
      {
        // Connects to the monitor database if possible.
        masterDBConnection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + instanceData.getPDBName());

        // Register the connection to the trace router.
        traceRouter.registerConnection(CN, masterDBConnection);

        // Always the auto commit mode.
        masterDBConnection.setAutoCommit(true);
      }
    }
    catch (Exception e)
    {
      writeToErr("Getting connection error : " + e.getMessage());
      masterDBConnection = null;
    }
  } // getConnection

  /**
   * Checks the JDBC connection to the database through the JDBC Driver Manager.
   */
  private boolean isConnectionAlive()
  {
    // Returns false for a null or closed connection or a failing probe query. Exceptions never
    // escape this method.
    boolean alive = true;
    PreparedStatement stmt = null;

    try
    {
      // Checks if the connection is stale or closed.
      if (masterDBConnection == null)
        alive = false;
      else if (masterDBConnection.isClosed())
        alive = false;
      else
      {
        ResultSet rs = null;
        // Checks if the database is up.
        try
        {
          stmt = masterDBConnection.prepareStatement("SELECT V_FIELD FROM DB2PM.VERSION");
          rs = stmt.executeQuery();
        }
        catch (Exception e)
        {
          alive = false;
        }
        finally
        {
          JDBCUtilities.closeSQLObjectSafely(rs);
        }
      }
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception e)
      {
      }
    }
    catch (Exception e)
    {
      alive = false;
    }

    return alive;

  } // isConnectionAlive

  /**
   * Returns the performance database connection.
   */
  private void returnConnection()
  {
    // Returns the performance database connection.
    try
    {
      writeToLog("Returning connection...", 4);

      // After a successful close the reference is kept. getConnection detects the closed state
      // through isClosed. The field is cleared only when deregistering or closing fails.
      if (masterDBConnection != null)
      {
        traceRouter.deregisterConnection(masterDBConnection);
        masterDBConnection.close();
      }
    }
    catch (Exception e)
    {
      writeToErr("Returning connection : " + e.getMessage());
      masterDBConnection = null;
    }

  } // returnConnection

  /**
   * Overrides PEThread.initialize()
   * 
   * Initialize basic parameters.
   */
  protected void initialize()
  {
    // Must be fetched first, because writeToLog is silent while traceRouter is null.
    traceRouter = instanceData.getTraceRouter();

    // Some information
    writeToLog("Initializing...", 1);
    writeToLog("Components [" + traceRouter.getComponents() + "].", 1);
    writeToLog("Trace level [" + traceRouter.getDetailLevel() + "].", 1);
    // Creates agentCat. iterate depends on this, since agentCat is null before initialize.
    updateParameters(getHistoryInterval(), getSystemCollectionMultiplier(), getApplicationCollectionMultiplier());

    try
    {
      Thread.sleep(500);
    }
    catch (Exception e)
    {}
  } // initialize

  /**
   * Overrides PEThread.iterate()
   * 
   * Performs one iteration
   * <ul>
   * <li>Obtain the database connection.
   * <li>Call the stored procedure for the active categories.
   * <li>Update the historytoc table.
   * <li>Free the database connection.
   */
  protected void iterate()
  {
    Timestamp ts = null;
    String categories = null;

    try
    {
      writeToLog("Starting iteration...", 2);

      // Obtain the database connection.
      if (!isTerminating())
      {
        getConnection();
      }

      // Execute stored procedure.
      if (!isTerminating() && isConnectionAlive())
      {
        // The cycle advances only on iterations with a live connection, so iterations without a
        // database do not count toward any category's multiplier.
        if (agentCat.doNext())
        {
          categories = agentCat.getActiveCategories();
          writeToLog("Active categories [" + categories + "].", 3);
          // A true result from doNext already implies at least one ID is present.
          if (categories.length() > 0)
          {
            // ts stays null when the procedure reports an error or the call fails, and then no
            // history rows are written.
            ts = executeStoredProcedure(categories);
          }
        }
        else
        {
          writeToLog("No categories this time, waiting for the next interval...", 3);
        }
      }

      // Update the historytoc table
      if (!isTerminating() && isConnectionAlive() && ts != null)
      {
        // isActive still reflects this iteration's doNext, so the rows match the categories that
        // were passed to the procedure.
        updateHistory(ts, agentCat);
      }

      // Free the database connection.
      returnConnection();

      writeToLog("Iteration finished.", 3);

    }
    catch (Exception e)
    {
      writeToErr("Iteration failed : " + e.getMessage());
    }

  } // iterate

  /**
   * Overrides PEThread.terminate()
   * 
   * <ul>
   * <li>Aborts execution of the stored procedure if needed.
   * <li>Tears down all the connections.
   * <li>Releases all the objects.
   */
  protected void terminate()
  {
    writeToLog("Terminating ...", 3);

    // Ends the stored procedure.
    try
    {
      writeToLog("Aborting the stored procedure...", 2);
      // Cancel comes before close. Per JDBC, cancel lets another thread abort an execute in
      // progress, which is why the statement is kept in a field.
      if (spCallableStmt != null)
        spCallableStmt.cancel();
    }
    catch (Throwable e)
    {
      writeToErr("Aborting the stored procedure : " + e.getMessage());
    }

    // Closes the execute stored procedure statement.
    try
    {
      writeToLog("Closing the statement...", 4);
      if (spCallableStmt != null)
        spCallableStmt.close();
    }
    catch (Throwable e)
    {
      writeToErr("Closing statement : " + e.getMessage());
    }

    // Returns the database connection.
    returnConnection();

    // Clean the references.
    instanceData = null;
    traceRouter = null;

    agentCat = null;
    masterDBConnection = null;
    spCallableStmt = null;

    setTerminating(true);

    writeToLog("Terminated.", 1);
  } // terminate

  /**
   * Overrides PEThread.writeToLog()
   */
  protected void writeToLog(String out)
  {
    try
    {
      if (traceRouter != null)
      {
        // The one-argument overload always logs at detail level 5.
        traceRouter.println(TraceRouter2.SNAP, 5, CN, out);
      }
    }
    catch (Exception e)
    {
    }

  } // writeToLog(String out)

  /**
   * Writes to the trace with the given detail level.
   * 
   * @param out the message
   * @param traceLevel the trace detail level
   */
  private void writeToLog(String out, int traceLevel)
  {
    try
    {
      if (traceRouter != null)
      {
        traceRouter.println(TraceRouter2.SNAP, traceLevel, CN, out);
      }
    }
    catch (Exception e)
    {
    }
  } // writeToLog(String out, int traceLevel)

  /**
   * Sets the new history interval and collection multipliers.
   */
  public void updateParameters(int historyIntervalPassed, int systemMultiplierPassed, int applicationMultiplierPassed)
  {
    setHistoryInterval(historyIntervalPassed);
    setSystemCollectionMultiplier(systemMultiplierPassed);
    setApplicationCollectionMultiplier(applicationMultiplierPassed);

    writeToLog("New intervals set.", 2);
    writeToLog("History collection interval [" + getHistoryInterval() + "].", 2);
    writeToLog("System collection multiplier [" + getSystemCollectionMultiplier() + "], application collection multiplier [" + getApplicationCollectionMultiplier() + "].", 2);
    // The history interval is given in seconds and the thread interval is set in milliseconds,
    // e.g. 10 becomes 10000.
    setInterval(getHistoryInterval() * 1000);
    writeToLog("PEThread interval set [" + getInterval() + "].", 2);

    // A fresh instance restarts every count at zero, so after a change each category is first due
    // only after its full multiplier. With 10, 1, 2: system is due every 10 s and application
    // every 20 s.
    agentCat = new PEAgentThreadCategory();
    agentCat.setInterval(PEAgentThreadCategory.CAT_DB2C_SYSTEM, getSystemCollectionMultiplier());
    agentCat.setInterval(PEAgentThreadCategory.CAT_DB2C_APPLICATION, getApplicationCollectionMultiplier());

  } // updateParameters

  public static void main(String[] args)
  {
    try
    {
      System.setProperty(SYSTEM_PROP_HOME_FOLDER, "d:\\server\\instances\\");
      System.setProperty(SYSTEM_PROP_INSTANCE, "DB2");

      PEInstanceData id = new PEInstanceData();
      id.setPDBName("DB2PMLOC");

      // History interval 10 s, system due every iteration, application due every second iteration.
      PEAgentThread at = new PEAgentThread(new ThreadGroup("Agent"), id, 10, 1, 2);

      at.start();

    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  } // main

  /**
   * Inserts the active categories into the historytoc table.
   */
  private void updateHistory(Timestamp ts, PEAgentThreadCategory agentCat)
  {
    PreparedStatement pstmt = null;

    try
    {
      writeToLog("Updating history TOC, ts [" + ts + "]...", 2);

      if (ts != null && isConnectionAlive())
      {

        // Insert into historytoc
        pstmt = masterDBConnection.prepareStatement("insert into DB2PM.historytoc (HT_TIMESTAMP,HT_DATA,HT_OOS) values(?,?,?)");
        // Timestamp and HT_OOS are bound once. Only HT_DATA changes per inserted row.
        pstmt.setTimestamp(1, ts);
        pstmt.setString(3, "N");

        for (int i = 0; i < PEAgentThreadCategory.NUMBER_CAT; i++)
        {
          if (agentCat.isActive(i))
          {
            String catID = agentCat.getID(i);
            pstmt.setString(2, catID);

            writeToLog("Inserting into historytoc, " + catID + ", timestamp [" + ts.toString() + "]...", 4);
            // A failed insert for one category is logged, and the remaining categories are still
            // inserted.
            try
            {
              pstmt.executeUpdate();
            }
            catch (SQLException e)
            {
              writeToErr("Insert into historytoc - failed : " + e.getMessage());
            }
          }
        }

      }
      writeToLog("Updates for historytoc finished.", 4);

    }
    catch (Exception e)
    {
      writeToErr("Insert into historytoc - failed. " + e.getMessage());
    }

    // Runs after both success and failure, so the statement is always closed.
    try
    {
      if (pstmt != null)
      {
        pstmt.close();
        pstmt = null;
      }
    }
    catch (Exception e)
    {
    }
  } // updateHistory

  /**
   * Overrides PEThread.writeToErr()
   * 
   * Writes the error information to the trace with detail level 1.
   */
  protected void writeToErr(String out)
  {
    writeToLog(out, 1);

  } // writeToErr

  /**
   * Execute the stored procedure.
   */
  private Timestamp executeStoredProcedure(String categoriesPassed)
  {
    Timestamp ts = null;
    String tsStr = null;
    String errStr = null;
    int rc = 0;

    try
    {
      if (masterDBConnection != null && !masterDBConnection.isClosed())
      {

        // Parameters: 1 is the category list in, 2 is the timestamp string out, 3 is the return
        // code out, 4 is the message out.
        spCallableStmt = masterDBConnection.prepareCall("CALL DB2PM." + SP_NAME + "(?,?,?,?)");
        spCallableStmt.setString(1, categoriesPassed);
        spCallableStmt.registerOutParameter(2, Types.CHAR);
        spCallableStmt.registerOutParameter(3, Types.INTEGER);
        spCallableStmt.registerOutParameter(4, Types.VARCHAR);

        writeToLog("Calling " + SP_NAME + " with categories: " + categoriesPassed, 2);
        spCallableStmt.execute();

        tsStr = spCallableStmt.getString(2);
        rc = spCallableStmt.getInt(3);

        // A negative rc yields no timestamp. A positive rc is logged as a warning but still
        // records history.
        if (rc < 0)
        {
          // Error
          errStr = SP_NAME + " failed, rc [" + rc + "], timestamp [" + tsStr + "]: " + spCallableStmt.getString(4);
          writeToErr(errStr);
          ts = null;
        }
        else if (rc > 0)
        {
          // Warning
          errStr = SP_NAME + " warning, rc [" + rc + "], timestamp [" + tsStr + "]: " + spCallableStmt.getString(4);
          writeToLog(errStr, 2);

          // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] form. Anything else
          // throws IllegalArgumentException, which the catch below logs, leaving ts null.
          if (tsStr != null)
            ts = Timestamp.valueOf(tsStr);

        }
        else
        { // rc == 0
          writeToLog(SP_NAME + " successful, timestamp [" + tsStr + "].", 2);
          if (tsStr != null)
            ts = Timestamp.valueOf(tsStr);
        }
      }
    }
    catch (Throwable e)
    {
      writeToErr(SP_NAME + " call: " + e.getMessage());
    }

    // The statement is closed and the field cleared after every call, so terminate normally finds
    // it non-null only while a call is running.
    try
    {
      // Closes the execute stored procedure statement if not done yet.
      if (spCallableStmt != null)
      {
        spCallableStmt.close();
        spCallableStmt = null;
      }
    }
    catch (Exception e)
    {
    }

    return ts;

  } // executeStoredProcedure

  private int getHistoryInterval()
  {
    return historyInterval;
  }

  private void setHistoryInterval(int historyInterval)
  {
    this.historyInterval = historyInterval;
  }

  private int getSystemCollectionMultiplier()
  {
    return systemCollectionMultiplier;
  }

  private void setSystemCollectionMultiplier(int systemCollectionMultiplier)
  {
    this.systemCollectionMultiplier = systemCollectionMultiplier;
  }

  private int getApplicationCollectionMultiplier()
  {
    return applicationCollectionMultiplier;
  }

  private void setApplicationCollectionMultiplier(int applicationCollectionMultiplier)
  {
    this.applicationCollectionMultiplier = applicationCollectionMultiplier;
  }

} // PEAgentThread
