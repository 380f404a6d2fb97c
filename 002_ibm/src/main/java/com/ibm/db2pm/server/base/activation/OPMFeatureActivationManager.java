/*
 * Keeps, for each product feature, the set of database types it is active for, in a map held by
 * one shared instance. The map is either loaded from the DB2PM.FEATURES table by initFromDatabase,
 * or started empty by initEmpty, filled through addFeatureForDatabase and then saved by
 * writeToDatabase, which replaces every row of the table. isFeatureActiveForDatabase answers
 * queries and asserts that one of the init methods ran first. When the static
 * featureActivationCheckEnabled flag is false, the table is neither read nor written and every
 * query returns true.
 */
package com.ibm.db2pm.server.base.activation;

import com.ibm.datatools.perf.repository.activation.common.OPMProductFeature;
import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OPMFeatureActivationManager
{
  private final static String SQL_SELECT_ACTIVATION_STATES = "SELECT DB_TYPE, FEATURE FROM DB2PM.FEATURES";
  private final static String SQL_DELETE_ACTIVATION_STATES = "DELETE FROM DB2PM.FEATURES";
  private final static String SQL_INSERT_ACTIVATION_STATES = "INSERT INTO DB2PM.FEATURES ( DB_TYPE, FEATURE ) VALUES ( ?, ? )";

  private static OPMFeatureActivationManager singletonInstance = null;
  private Map<OPMProductFeature, Set<DatabaseType> > activationStateMap = new HashMap<OPMProductFeature, Set<DatabaseType> >();

  private boolean isInitialized = false;
  
  public static boolean featureActivationCheckEnabled = true;

  
  /**
   * Don't call this constructor manually. The default constructor should only be used in the singleton pattern.
   */
  public OPMFeatureActivationManager()
  {
  }
  
  /**
   * Creates the shared instance on the first call and returns that same object on every later
   * call.
   */
  public final static OPMFeatureActivationManager getInstance()
  {
    if ( singletonInstance == null )
    {
      singletonInstance = new OPMFeatureActivationManager();
    }
    return singletonInstance;
  }
  
  /**
   * Marks the manager initialized with no features, so with checking enabled every query returns
   * false until features are added.
   */
  protected final void initEmpty()
  {
    activationStateMap.clear();
    isInitialized = true;
  }
  
  /**
   * Deletes all rows and then inserts one row per database type and feature pair; for example, a
   * map of {INFLIGHT_MONITORING -> {DB2_LUW}} yields the single row (DB2_LUW,
   * INFLIGHT_MONITORING).
   */
  protected final void writeToDatabase(Connection connectionToPerfDB) throws SQLException
  {
    if ( !featureActivationCheckEnabled )
    {
      return;
    }
    PreparedStatement ps = null;
    try
    {
      ps = connectionToPerfDB.prepareStatement(SQL_DELETE_ACTIVATION_STATES);
      ps.executeUpdate();
      // The delete statement must be closed here because ps is reassigned next, and the finally
      // block only closes the last statement.
      JDBCUtilities.closeSQLObjectSafely(ps);
      
      ps = connectionToPerfDB.prepareStatement(SQL_INSERT_ACTIVATION_STATES);
      Iterator<OPMProductFeature> keyIter = activationStateMap.keySet().iterator();
      while ( keyIter.hasNext() )
      {
        OPMProductFeature pf = keyIter.next();
        Set<DatabaseType> dtSet = activationStateMap.get(pf);
        if ( dtSet != null )
        {
          Iterator<DatabaseType> valIter = dtSet.iterator();
          while ( valIter.hasNext() )
          {
            DatabaseType dbType = valIter.next();
            ps.setString(1, dbType.name());
            ps.setString(2, pf.name());
            ps.executeUpdate();
          }
        }
      }
    }
    finally
    {
      JDBCUtilities.closeSQLObjectSafely(ps);
    }
  }

  /**
   * Replaces the map with the table contents. isInitialized is reset to false first and set to
   * true only after every row has been read, so a failure partway through leaves the manager
   * uninitialized.
   */
  public final void initFromDatabase(Connection connectionToPerfDB) throws SQLException
  {
    if ( !featureActivationCheckEnabled )
    {
      isInitialized = true;
      return;
    }
    
    ResultSet rs = null;
    Statement stmt = null;
    try
    {
      activationStateMap.clear();
      isInitialized = false;
      stmt = connectionToPerfDB.createStatement();
      rs = stmt.executeQuery(SQL_SELECT_ACTIVATION_STATES);
      
      while ( rs.next() )
      {
        String dbType = rs.getString("DB_TYPE");
        String feature = rs.getString("FEATURE");
        
        // valueOf throws for a name that matches no constant, which ends the load with the map
        // only partly filled.
        OPMProductFeature pf = OPMProductFeature.valueOf(feature);
        DatabaseType dt = DatabaseType.valueOf(dbType);

        if ( feature == null || pf == null )
        {
          throw new IllegalArgumentException("Wrong database or product feature type in DB2PM.FEATURES!");
        }
        
        addFeatureForDatabase(dt, pf);
      }
      
      isInitialized = true;
    }
    finally
    {
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(stmt);
    }
    
  }
  
  /**
   * Creates the set for a feature on first use; adding the same database type twice has no effect
   * because the set keeps one copy.
   */
  protected final void addFeatureForDatabase(DatabaseType dbType, OPMProductFeature feature)
  {
    Set<DatabaseType> dt = activationStateMap.get(feature);
    if ( dt == null )
    {
      dt = new HashSet<DatabaseType>();
      activationStateMap.put(feature, dt);
    }
    dt.add(dbType);
  }
  
  /**
   * Returns false when the feature has no set or its set lacks the database type.
   */
  public final boolean isFeatureActiveForDatabase(DatabaseType dbType, OPMProductFeature feature)
  {
    // Checked only when the JVM runs with assertions enabled.
    assert isInitialized: "This OPMFeatureActivationManager has not been initialized yet. Call one of the init methods first!";
    
    if ( !featureActivationCheckEnabled )
    {
      return true;
    }
    
    boolean result = false;
    
    Set<DatabaseType> dtSet = activationStateMap.get(feature);
    
    if ( dtSet != null )
    {
      result = dtSet.contains(dbType);
    }
    return result;
  }
  
}
