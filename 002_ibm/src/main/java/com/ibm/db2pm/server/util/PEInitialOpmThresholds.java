/*
 * Seeds a fixed list of threshold definitions, each with one qualifier, into the performance
 * database schema of a monitored instance. create rejects instance ID 0 and loads the instance
 * row, which supplies the schema name used by every later statement. It then runs the ID table
 * check, where a bad result only logs a warning. Next it reuses the one threshold set flagged
 * PETS_OPMFLAG='Y' or inserts a new one, and hands that set ID to createThresholds.
 * createThresholds inserts each definition not already stored for the given database name, so
 * repeating the call for the same database adds no rows. The caller supplies the connection, and
 * the shown code never closes it.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.excp.DBE_Exception;
import com.ibm.db2pm.server.excp.DBT_Onlineid;
import com.ibm.db2pm.server.pexp.PEXPDefinition;
import com.ibm.db2pm.server.pexp.PEXPQualifier;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Creates initial threshold definitions for new monitored instances.
 */
public class PEInitialOpmThresholds
  {
    
/** Well known IBM copyright tag. */
    public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM\n" + 
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";
    
    // our fully qualified class name
    private final String PKG = getClass().getName();

    // our class name
    private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);
    
    /** Name of table holding threshold set definitions. */
    public static final String THRESHOLDSET_TABLE = "PE_THRESHOLDSET";
    
    /** Name of table holding threshold definitions. */
    public static final String THRESHOLDDEF_TABLE = "PE_THRESHOLDDEF";
    
    /** Name of table holding threshold qualifiers definitions. */
    public static final String QUALIFIER_TABLE = "PE_QUALIFIER";
    
    /**
     * Prefix shared by the error messages below, so every failure reported to the caller starts
     * with the same text.
     */
    private final String DETAILS = "Unable to create initial OPM threshold alerts, details: ";
    
    // trace levels
    private static final int L1 = 1;
    /**
     * L1 is used for errors and skipped-definition notes, L3 for progress messages, and L5 for the
     * full SQL text and its bound values.
     */
    private static final int L3 = 3;
    /**
     * L5 is the most detailed level here; it logs every statement and its parameters, so turning
     * it on shows exactly what was written.
     */
    private static final int L5 = 5;
    
    // definitions for initial OPM threshold alerts
    static final PEXPDefinition[] OPM_THRESHOLD_DEFINITIONS =  new PEXPDefinition[]
      {
        new PEXPDefinition("VIRTMEMINUSE",
                           new Double(95.0), new Double(90.0), ">", "BY TOTAL",
                           new PEXPQualifier("OSD_DB_NAME","=")),
        new PEXPDefinition("DBAPPLWOLR",
                           new Double(10.0), new Double(5.0), ">", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBSEFAILTRNSPROC",
                           new Double(10.0), new Double(7.0), ">", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBLSPR",
                           new Double(95.0), new Double(90.0), ">", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBSEPHR",
                           new Double(90.0), new Double(95.0), "<", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBSEAWP",
                           new Double(90.0), new Double(95.0), "<", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("REALMEMINUSE",
                           new Double(95.0), new Double(90.0), ">", "BY TOTAL",
                           new PEXPQualifier("OSD_DB_NAME","=")),
        new PEXPDefinition("DBANORRPSR",
                           new Double(10.0), new Double(5.0), ">", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBSEPCHR",
                           new Double(70.0), new Double(80.0), "<", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBSEARP",
                           new Double(90.0), new Double(95.0), "<", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBOSR",
                           new Double(3.0), new Double(2.0), ">", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBSECCHR",
                           new Double(60.0), new Double(70.0), "<", "BY TOTAL",
                           new PEXPQualifier("DBSE321","=")),
        new PEXPDefinition("DBSEPOSTTHRSPROC",
                           new Double(2.0), new Double(1.0), ">", "BY TOTAL",
                           new PEXPQualifier("DBSE321","="))
               
      };
    
    /** Database connection. */    
    protected Connection conPDB = null;
    
    /** Trace router. */    
    protected TraceRouter2 traceRouter;
    
    /**
     * Constructor.
     * 
     * @param conPDB    Database connection
     * @param traceRouter    Trace router
     */
    public PEInitialOpmThresholds(Connection conPDB, TraceRouter2 traceRouter)
      {
        // The connection is only stored. All statements in this class run on it, and no method
        // here commits, rolls back or closes it.
        this.conPDB = conPDB;
        // Every trace call ends up in this router, so it must be non-null before create is called.
        this.traceRouter = traceRouter;
      }

    /**
     * Creates the initial OPM threshold definitions and alerts for the given monitored instance.<br>
     * A single threshold default set is created if it does not already exists.
     * 
     * @param instanceID    Instance ID of the monitored instance.
     * @param databaseName    Name of the database.
     * 
     * @throws Exception if an error occurs.
     */
    public void create(long instanceID, String databaseName)
      throws Exception
      {
        // Method tag put in front of each trace line from this method.
        final String MN = "[create] ";
        DBE_Instances instance = null;
        Statement  stmt = null;
        ResultSet  rs = null;
        long thresholdSetsFound = 0;
        long thresholdSetID = 0;
        
        
        trace(L3, MN + "Creating initial OPM related threshold alerts for instance [" + instanceID + "] ...");
        
        // Instance ID 0 is refused before any database access, so no row is read or written for
        // it.
        if (instanceID == 0)
          {
            final String error = DETAILS + "The instance with ID = " + instanceID + " is not allowed for threshold alert definitions.";
            trace(L1, MN + error);
            throw new Exception(error);
          }
        
        // retrieve user instance object
        
        instance = new DBE_Instances("DB2PM");
        // The ID must be set before select, which looks up the instance row by it.
        instance.setI_instance_id(instanceID);
        try
          { 
            // A successful select fills in the schema name that getI_schema_db2pm returns. Every
            // table name below is built from it, so nothing can run if this fails.
            instance.select(conPDB);

          }
        catch (DBE_Exception exc)
          {
            // Any DBE_Exception is reported as "not found" and rethrown as a plain Exception that
            // carries the original text.
            final String error = DETAILS + "The monitoring instance with ID = " + instanceID + " could not be found, details: " + exc.toString();
            trace(L1, MN + error);
            throw new Exception(error);
          }
           
        
        // perform integrity check on ID tables
               
        int rc = IDTablesCheck.establishConnection(conPDB);
                
        // The check itself only runs when establishing the connection returned -100. Any other
        // code skips the check and goes straight to the warning below.
        if (rc == -100)
          {
            // rc is overwritten, so the warning below reports the check's own result when it ran.
            rc = IDTablesCheck.executeCheck(instance);
          }
        
        // Any result other than -100 is only traced at L1. Creation continues, so integrity
        // problems never stop thresholds from being added.
        if (rc != -100)
          {
            final String warning = "Warning: inconsistencies in ID tables detected, database may be corrupted. ID tables check rc = " + rc;
            trace(L1, MN + warning);
          }
        
        
        // get threshold set id, eventually reuse any existing OPM threshold set.
        
        final String query = "SELECT PETS_ID"
                           +  " FROM " + instance.getI_schema_db2pm() + "." + THRESHOLDSET_TABLE
                           +  " WHERE PETS_OPMFLAG='Y'";
        
        // The lookup has no instance filter. It is scoped only by the instance's schema, so it
        // finds any set flagged 'Y' in that schema.
        try
          {
            trace(L5, MN + query );
            stmt = conPDB.createStatement();
            rs = stmt.executeQuery(query);
            
            // Counts every matching row and keeps the ID of the last one. A count above one is
            // rejected after the loop, so the kept ID is used only when exactly one row matched.
            while (rs.next())
              {
                ++thresholdSetsFound;
                // PETS_ID is read as int and widened to long. The same value is narrowed back to
                // int when bound in createThresholds.
                thresholdSetID = rs.getInt("PETS_ID");
                trace(L3, MN + "OPM threshold set found with ID=" + thresholdSetID);
              }
          }
        catch (SQLException sqle)
          {
            // Any SQL failure during the lookup aborts the whole call before anything is inserted.
            final String error = "Unable to create initial OPM threshold alerts, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
            trace(L1, MN + error);
            throw new Exception(error);
          }
        finally
          {
            // The result set is closed before its statement. Close failures are ignored so they
            // cannot hide the real outcome or exception.
            if (rs != null)
              try
                {
                  rs.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
            if (stmt != null)
              try
                {
                  stmt.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
          }
        
        // Two or more flagged sets abort the call before any definitions are written, rather than
        // picking one of them.
        if (thresholdSetsFound > 1)
          {
            final String error = DETAILS + "Inconsistent data, more than one OPM threshold sets found for monitored instance [" + instance.getI_instance_id() + "]." ;
            trace(L1, MN + error);
            throw new Exception(error);
          }
        
        // Zero rows means no flagged set exists yet. The new set is inserted with
        // PETS_OPMFLAG='Y', so the next call for this schema finds and reuses it instead of
        // creating another.
        if (thresholdSetsFound == 0)
          {
            // create a new default threshold set as no one does yet exists
            thresholdSetID = createThresholdSet(instance);
            
          } 
            
        // create threshold def/qualifier
           
        createThresholds(thresholdSetID, instance, databaseName);

         
        // Reached only when the set lookup and every definition insert or skip succeeded.
        trace(L3, MN  + "completed");  
      }
    
    /**
     * Creates the default threshold set.
     * 
     * @param instance    Monitored instance.
     * 
     * @return    The threshold set ID.
     * 
     * @throws Exception    If an error occurs.
     */
    private long createThresholdSet(DBE_Instances instance)
      throws Exception
      {
        // Method tag put in front of each trace line from this method.
        final String MN = "[createThresholdSet] ";
        long thresholdSetID = 0;
        Statement stmt = null;
        
        
        DBT_Onlineid dbtOnline = null;
        try
          {
            dbtOnline = new DBT_Onlineid(instance.getI_schema_db2pm());
            // The new set's primary key comes from the key generator bound to the instance schema,
            // not from the table itself.
            thresholdSetID = dbtOnline.getUniqueDbKey(conPDB);
          }
        catch (DBE_Exception exc)
          {
            final String error = DETAILS + exc.toString();
            trace(L1, MN + error);
            throw new Exception(error);     
          }
        finally
          {
            // The generator is closed in finally, so it is released whether or not a key was
            // obtained.
            if (dbtOnline != null)
              try
                {
                  dbtOnline.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
          }
        
        
        // Inserts an active, non-global, non-public set with multiplier 1 and PETS_OPMFLAG 'Y'.
        // That flag is the column the lookup in create filters on.
        final String insert 
          =  "INSERT INTO " + instance.getI_schema_db2pm() + "." + THRESHOLDSET_TABLE
           + " (PETS_ID, PETS_MULTIPLIER, PETS_GLOBAL, "
           + "PETS_PUBLIC, PETS_STATUS, PETS_NAME, "
           + "PETS_DESCRIPTION, PETS_OPMFLAG, PETS_USER_EXIT) "
           + "VALUES (" 
           + + thresholdSetID + ", " 
           + "1, "   
           + "'N', " 
           + "'N', " 
           + "'ACTIVE', " 
           + "'DEFAULT_OPM_THRESHOLD_SET', " 
           + "'Default predefined threshold set for IBM Optiom Performance Manager', " 
           + "'Y', " 
           + "'N')";
                
        try
          {
            trace(L5, MN + insert);
            stmt = conPDB.createStatement();
            // The key is concatenated into the SQL text rather than bound. All other values are
            // fixed literals.
            stmt.executeUpdate(insert);
                        
            trace(L5, MN + "New OPM threshold [" + thresholdSetID + "] set created for monitored instance [" + instance.getI_instance_id() + "].");
          }
        catch (SQLException sqle)
          {
            // An insert failure aborts the call, and createThresholds is never reached.
            final String error = DETAILS + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
            trace(L1, MN + error);
            throw new Exception(error);
          }
        finally
         {
           // The statement is closed whether the insert succeeded or failed. A close error is
           // ignored.
           if (stmt != null)
              try
                {
                  stmt.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
             
         }
         
        // The caller uses this ID as PETD_PETS_ID for every definition inserted next.
        return thresholdSetID;  
      }
    
    /**
     * Creates the threshold definitions and qualifiers.
     * 
     * @param thresholdSetID    Threshold set ID.
     * @param instance    Monitored instance.
     * @param databaseName    Name of the database.
     * 
     * @throws Exception    If an error occurs.
     */
    private void createThresholds(long thresholdSetID, DBE_Instances instance, String databaseName)
      throws Exception
      {
        // Method tag put in front of each trace line from this method.
        final String MN = "[createThresholds] ";
        
        // Reset for each definition inside the loop. It holds how many stored definitions match
        // the current one.
        long thresholdDefsFound = 0;   
        long thresholdDefID = 0;  
        long qualifierID = 0;
        PreparedStatement pstmtQuery = null;
        PreparedStatement  pstmtInsertDef = null;
        PreparedStatement  pstmtInsertQual = null;
        ResultSet rs = null;
        DBT_Onlineid onlineTable = null;
        
        // Matches a stored definition by counter name and set ID, and requires a qualifier row
        // whose PEQ_COUNTERVALUE equals the database name. The qualifier's counter name is not
        // compared.
        final String query
          = "SELECT PETD_ID"
          + " FROM " + instance.getI_schema_db2pm() + "." + THRESHOLDDEF_TABLE
          + " WHERE PETD_COUNTERNAME=?"
          + " AND PETD_PETS_ID=?"
          + " AND PETD_ID IN"
          + " (SELECT PEQ_PETD_ID FROM " + instance.getI_schema_db2pm() + "." + QUALIFIER_TABLE
          + " WHERE PEQ_COUNTERVALUE=?"
          + ")";
        
        
        // The nine placeholders are bound in this column order: counter name, ID, error, warning,
        // set ID, type, operator, status, criteria.
        final String insertDef
           = "INSERT INTO " + instance.getI_schema_db2pm() + "." + THRESHOLDDEF_TABLE
           + " (PETD_COUNTERNAME, PETD_ID, PETD_ERROR, PETD_WARNING, PETD_PETS_ID,"
           + " PETD_COUNTERTYPE, PETD_OPERATOR, PETD_STATUS, PETD_CRITERIA)"
           + " VALUES (?,?,?,?,?,?,?,?,?)";
        
        // The five placeholders are bound in order: qualifier ID, owning definition ID, operator,
        // counter value, counter name.
        final String insertQual
          = "INSERT INTO " + instance.getI_schema_db2pm() + "." + QUALIFIER_TABLE
          + " (PEQ_ID, PEQ_PETD_ID, PEQ_OPERATOR, PEQ_COUNTERVALUE, PEQ_COUNTERNAME)"
          + " VALUES (?,?,?,?,?)";
        
        // The key generator and all three statements are prepared once, before the loop, and
        // reused for every definition.
        try
          {
            onlineTable = new DBT_Onlineid(instance.getI_schema_db2pm());
            pstmtQuery = conPDB.prepareStatement(query);          
            pstmtInsertDef = conPDB.prepareStatement(insertDef);
            pstmtInsertQual  = conPDB.prepareStatement(insertQual);
          }
        catch (SQLException sqle)
          {
            // This cleanup is needed because a preparation failure never enters the later
            // try/finally. Whatever was already created is closed here before the error is thrown.
            if (onlineTable != null)
              try
                {
                  onlineTable.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
            if (pstmtQuery != null)
              try
                {
                  pstmtQuery.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
            if (pstmtInsertDef != null)
              try
                {
                  pstmtInsertDef.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }if (pstmtInsertQual != null)
                  try
                    {
                      pstmtInsertQual.close();
                    }
                  catch (Exception ex)
                    {
                      /* ignore */
                    }
            final String error = DETAILS + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
            // Reports the preparation failure at L1 before it is rethrown to create.
            trace(L1, error);
            throw new Exception(error);  
          }
              
        // The finally below closes the generator, the last result set and all three statements,
        // whether the loop finishes or throws.
        try
          {
            // Entries are processed in array order. For '>' entries the first value given is the
            // larger one, and for '<' entries it is the smaller one; for example VIRTMEMINUSE uses
            // 95 and 90, DBSEPHR uses 90 and 95.
            for(PEXPDefinition thresholdDef:OPM_THRESHOLD_DEFINITIONS)
              {
                // Must be reset here, or a count from the previous definition would carry over and
                // wrongly skip or reject this one.
                thresholdDefsFound = 0;
                
                try
                  {
                    // check for already existing identical threshold definition and qualifier
                    
                    pstmtQuery.setString(1, thresholdDef.getMainCounterName());
                    // The set ID is narrowed to int for binding against PETD_PETS_ID.
                    pstmtQuery.setInt(2, (int)thresholdSetID);
                    // The database name binds to PEQ_COUNTERVALUE. The qualifier insert below
                    // stores that same value, which is why a second call for the same database
                    // finds the row.
                    pstmtQuery.setString(3, databaseName);
                    trace(L5, MN + query);
                    trace(L5, MN + "1=" + thresholdDef.getMainCounterName() + ",2=" + thresholdSetID + ",3=" + databaseName);
                    // Only the number of rows is used; the returned PETD_ID values are ignored.
                    rs = pstmtQuery.executeQuery();
                    while (rs.next()) ++thresholdDefsFound;
                  }
                catch (SQLException sqle)
                  {
                    final String error = DETAILS + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
                    trace(L1, MN + error);
                    throw new Exception(error);
                  }
                
                // Duplicates abort the whole call. Definitions inserted in earlier iterations
                // stay, since no rollback is issued here.
                if (thresholdDefsFound > 1)
                  {
                    final String error = DETAILS + "More than one threshold definition for counter=" + thresholdDef.getMainCounterName() + " and database " + databaseName + " in threshold set [" + thresholdSetID + "] of monitored instance [" + instance.getI_instance_id() + "].";
                    trace(L1, MN + error);
                    throw new Exception(error);
                  }
                
                // Exactly one match means this threshold already exists for the database. It is
                // traced at L1 and skipped, and the loop moves on.
                if (thresholdDefsFound == 1)
                  {
                    final String info = "Threshold definition already exists for counter=" + thresholdDef.getMainCounterName() + " and database " + databaseName + " in threshold set [" + thresholdSetID + "] of monitored instance [" + instance.getI_instance_id() + "]. Nothing to be updated.";
                    trace(L1, MN + info);
                  }
                      
                // Only this branch writes rows. Every insert uses a fresh key from the shared
                // generator.
                if (thresholdDefsFound == 0)
                  {
                    try
                      {
                        // Taken before binding so the same ID can be used as PETD_ID here and as
                        // PEQ_PETD_ID in the qualifier row.
                        thresholdDefID = onlineTable.getUniqueDbKey(conPDB);
                        pstmtInsertDef.setString(1, thresholdDef.getMainCounterName());
                        pstmtInsertDef.setInt(2, (int)thresholdDefID);
                        pstmtInsertDef.setDouble(3, thresholdDef.getErrorValue());
                        pstmtInsertDef.setDouble(4, thresholdDef.getWarningValue());
                        pstmtInsertDef.setInt(5, (int)thresholdSetID);
                        // Counter type is always "I" and status is always ACTIVE for these seeded
                        // definitions.
                        pstmtInsertDef.setString(6, "I");
                        pstmtInsertDef.setString(7, thresholdDef.getOperator());
                        pstmtInsertDef.setString(8, "ACTIVE");
                        // Every entry in the list uses "BY TOTAL" as its criteria.
                        pstmtInsertDef.setString(9, thresholdDef.getCriteriaName());
                        trace(L5, MN + insertDef);
                        trace(L5, MN 
                                        + "1=" + thresholdDef.getMainCounterName() 
                                        + ",2=" + thresholdDefID
                                        + ",3=" + thresholdDef.getErrorValue()
                                        + ",4=" + thresholdDef.getWarningValue()
                                        + ",5=" + thresholdSetID
                                        + ",6=" + "I"
                                        + ",7=" + thresholdDef.getOperator()
                                        + ",8=" + "ACTIVE"
                                        + ",9=" + thresholdDef.getCriteriaName());
 
                        // The definition row is inserted first because the qualifier row points to
                        // it through thresholdDefID.
                        int rows = pstmtInsertDef.executeUpdate();
                        trace(L5, MN + rows + " inserted");
              
                        // The qualifier gets its own key from the same generator, separate from
                        // the definition key.
                        qualifierID = onlineTable.getUniqueDbKey(conPDB);
                        pstmtInsertQual.setInt(1, (int)qualifierID);
                        pstmtInsertQual.setInt(2, (int)thresholdDefID);
                        // Only the first qualifier of each definition is written. Each entry in
                        // the list is built with exactly one qualifier.
                        pstmtInsertQual.setString(3, (thresholdDef.getAllQualifiers().get(0).getQualifierOperator()));
                        // The qualifier's value is the caller's database name, not a value from
                        // the definition. For example, VIRTMEMINUSE on database X becomes
                        // OSD_DB_NAME = X.
                        pstmtInsertQual.setString(4, databaseName);
                        pstmtInsertQual.setString(5, (thresholdDef.getAllQualifiers().get(0).getQualifierCounterName()));
                        trace(L5, MN + insertQual);
                        trace(L5, MN 
                                        + "1=" + qualifierID 
                                        + ",2=" + thresholdDefID
                                        + ",3=" + (thresholdDef.getAllQualifiers().get(0).getQualifierOperator())
                                        + ",4=" + databaseName
                                        + ",5=" + (thresholdDef.getAllQualifiers().get(0).getQualifierCounterName()));
                        // Failure here leaves the definition row from above already inserted, and
                        // the call then aborts.
                        rows = pstmtInsertQual.executeUpdate();
                        trace(L5, MN + rows + " inserted");
                      }
                    catch (SQLException sqle)
                      {
                        // Any SQL error in either insert aborts the loop, so later definitions are
                        // not attempted.
                        final String error = DETAILS + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
                        trace(L1, MN + error);
                        throw new Exception(error);
                      }
                    
                    
                    
                  }
                
              }
          }
        finally
          {
            // Cleanup happens in order: generator, result set, then the three statements, each
            // guarded so one close failure does not stop the rest.
            if (onlineTable != null)
              try
                {
                  onlineTable.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
            // Only the result set from the last query is still referenced at this point, so that
            // is the one closed here.
            if (rs != null)
              try
                {
                  rs.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
            if (pstmtQuery != null)
              try
                {
                  pstmtQuery.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }
            if (pstmtInsertDef != null)
              try
                {
                  pstmtInsertDef.close();
                }
              catch (Exception ex)
                {
                  /* ignore */
                }if (pstmtInsertQual != null)
                  try
                    {
                      pstmtInsertQual.close();
                    }
                  catch (Exception ex)
                    {
                      /* ignore */
                    }
          }
        
      }
    
    
   
    /**
     * Traces the given exception.
     * 
     * @param detail    Trace detail level.
     * @param e    Exception to be traced.
     */
    private void trace(int detail, Throwable e)
      {
        // trace the call stack
        StringWriter stringWriter = new StringWriter();
        // The stack trace is printed into an in-memory buffer so it can be sent as one trace
        // message.
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        trace(detail, stringWriter.getBuffer().toString());
      }
    
    /**
     * Traces the given message.
     * 
     * @param detail    Trace detail level.
     * @param msg    Message to be traced.
     */
    private void trace(int detail, String msg)
      {
        // Every message goes out under the CONFIG category, tagged with the short class name CN.
        traceRouter.println(TraceRouter2.CONFIG, detail, CN, msg);
        return;
      }
  }
