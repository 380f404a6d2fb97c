/*
 * Reconciles the tables of one metadata category with the live database. The constructor reads the
 * category's table names from DB2PM.MT_TABLE into a list of DB2PMTable objects, and create() or
 * drop() then walk that list over the one shared connection. create() first drops leftover catalog
 * tables that MT_TABLE no longer names. It then either builds each listed table from scratch
 * (table, primary key, indexes, comments, default rows) or aligns an existing one with the
 * MT_COLUMN, MT_TABLEINDEX and MT_TABLECHECK metadata by widening or adding columns and replacing
 * keys, checks and indexes. Each step returns an int code, 0 for success or the SQL error code of
 * a failure, and the top-level sequences in createTables and alterTable stop at the first nonzero
 * code.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Package-private holder of one category's table list; every method after construction works
 * through the connection stored by the constructor, so that connection must stay open while
 * create() or drop() run.
 */
class DB2PMTables
 {

  /**
   * DB2PMTable objects, one per MT_TABLE row of the category, in the order the query returned
   * them; createTables and dropTables process tables in this order. It is created before any SQL
   * runs, so it is never null after construction.
   */
  private Vector vTables;
  /**
   * Connection used by every query, DDL statement and commit in this class; assigned once in
   * addTables and not replaced afterwards.
   */
  private Connection con = null;
  private String oldSQLID = "";

//_________________________________________________________________________//
  public DB2PMTables(Connection connection,String caCategory)
    {
    // The return code of addTables is not kept; if reading MT_TABLE fails, vTables holds only the
    // tables fetched before the failure, possibly none, and create() or drop() then handle just
    // those.
    addTables(connection,caCategory);
    }  // DB2PMTables()
//_________________________________________________________________________//
  private int addTables(Connection connection,String caCategory)
  {
    // rc stays 0 unless an SQLException occurs; each catch overwrites it with the exception's
    // vendor error code, so after a fetch failure and a close failure the close's code is the one
    // returned.
    int rc=0;
    int nNumber=0;
    // Stored here so every later call uses the same connection that read the table list.
    con = connection;
    String cFncName = new String("DB2PMTables.addTables");
      // Allocated before the query so that a prepare or fetch failure still leaves an empty list
      // that create() and drop() can loop over zero times.
      vTables   = new Vector();
      DB2PMTable thisTable = null;
      String cTblName = "";

      // Trace level 3 logs the category, level 5 adds the query text and the number of tables
      // read, and failures are logged at level 1.
      if (SPTraceRouter.isTraceActive(3))
        {
          SPTraceRouter.println(cFncName,3,
                              "MT_CATEGORY '" + caCategory + "'");
        }
      // get all tables from the category
      String QueryMTTableIndex ="SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE where MT_CATEGORY = ?";
      try
      {
        if (SPTraceRouter.isTraceActive(5))
          {
            SPTraceRouter.println(cFncName,5,
                              "Query string '"+QueryMTTableIndex+"'");
          }
        // The category is bound as a parameter, so for category X the query returns every
        // MT_TABLE_NAME whose MT_CATEGORY equals X exactly.
        PreparedStatement stmtTable = con.prepareStatement(QueryMTTableIndex);
        // Cursor names repeat across methods (cSysTable, cSCol, cSIdx, cMCol, cParam, cSRel); on
        // the non-exception path each method closes its statement before another statement with
        // the same name is prepared.
        stmtTable.setCursorName("cMTabFix");
        stmtTable.setString(1,caCategory);
        ResultSet rsTable=stmtTable.executeQuery();
        try
        {
          // One DB2PMTable is built per row and given the shared connection; nNumber counts the
          // rows only for the trace message.
          while(rsTable.next())
          {
            nNumber++;
            thisTable = new DB2PMTable(con,rsTable.getString("MT_TABLE_NAME"));
            vTables.addElement(thisTable);
          }
          if (SPTraceRouter.isTraceActive(5))
            {
              SPTraceRouter.println(cFncName,5,
                    nNumber + " tables added");
            }
        }
        catch (SQLException e)
        {
          SPTraceRouter.println(cFncName,1,
                    "SQLException (fetch MT_TABLE):"+e);
          // A fetch failure still falls through to the close block below, so the result set and
          // statement are closed and the commit is attempted.
          rc=e.getErrorCode();
        }
        try
        {
          rsTable.close();
          stmtTable.close();
          // The commit ends the read on this connection; it runs only if both closes succeed,
          // because a close failure jumps straight to the catch.
          con.commit();
        }
        catch (SQLException e)
        {
          SPTraceRouter.println(cFncName,1,
                    "SQLException (close rs&stmt):"+e);
          rc=e.getErrorCode();
        }
      } // endtry
      catch (SQLException e)
      {
        // Reached when prepare, parameter binding or executeQuery fails; nothing was fetched, so
        // vTables stays empty.
        SPTraceRouter.println(cFncName,1,
                    "SQLException (prepare stmt):"+e);
        rc=e.getErrorCode();
      } // endcatch

    return (rc);
  } // addTables

//_________________________________________________________________________//
  public int create()
    {
      // Public entry point for building or updating the category's tables; all work is in
      // createTables.
      return (createTables());
    }

//_________________________________________________________________________//
  private int createTables()
    {
      int ii = 0;
      int rc = 0;
      DB2PMTable table2Create;
      ResultSet rsSysTable = null;
      PreparedStatement stmtSysTable = null;

      // Leftover tables are dropped first, and the per-table loop runs only if aTable2delete
      // returned 0; the commit at the end still runs when it did not.
      rc = aTable2delete();
      if(rc == 0)
      {
        // TABSCHEMA like 'DB2PM%' matches any schema whose name starts with DB2PM, so the count is
        // above 0 if the table exists in DB2PM or in any other schema with that prefix.
        String QuerySysTable="SELECT COUNT(*) FROM SYSSTAT.TABLES where TABNAME = ? and TABSCHEMA like 'DB2PM%'";
        for(ii=0;ii < vTables.size();ii++)
        {
          table2Create = (DB2PMTable)vTables.elementAt(ii);
          // Null entries are skipped; addTables never stores null, so this only matters if a
          // caller changes the Vector returned by getTables.
          if(table2Create != null)
          {
          try
          {
            // A fresh statement is prepared for each table and closed below, so the cursor
            // cSysTable is open for one table at a time.
            stmtSysTable = con.prepareStatement(QuerySysTable);
            stmtSysTable.setCursorName("cSysTable");
            stmtSysTable.setString(1,table2Create.getTableName());
            rsSysTable=stmtSysTable.executeQuery();
            try
            {
              // COUNT(*) always yields exactly one row, so the result of next() is not tested.
              rsSysTable.next();
              // A count of 0 means no DB2PM% schema holds the table: it is created and then given
              // default rows, with fillTable skipped if creation failed. Any count above 0, for
              // example 1 when only schema DB2PM has it, sends the table to alterTable instead,
              // which never calls fillTable.
              if(rsSysTable.getInt(1) == 0)
              {
                rc = createNewTable(table2Create);

                if(rc == 0)
                  rc = fillTable(table2Create);
              }
              else
              {
                rc = alterTable(table2Create);
              }
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: fetch SysTable: exception");
              System.out.println(e);
            }
            try
            {
              rsSysTable.close();
              stmtSysTable.close();
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: close rs and stmt exception");
              System.out.println(e);
            }
            // A nonzero rc stops the loop only after the table has been handled and its cursor
            // closed. An exception from prepareStatement sets rc and also stops the loop.
            if (rc != 0) break;
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: prepare stmt: exception");
            System.out.println(e);
            break;
          }
          }
        }
      }
      try
      {
        // The commit runs whether or not an earlier step failed, so DDL that succeeded before a
        // failure is kept; a failing commit replaces rc with its own code.
        con.commit();
      }
      catch (SQLException e)
      {
        SPTraceRouter.println("DB2PMTables.createTables",1,
                    "SQLException (commit):"+e);
        rc = e.getErrorCode();
      }

      return(rc);
    }

  //_________________________________________________________________________//
  private int aTable2delete()
    {
      // rc holds the code of the last DROP attempted or of a fetch or close failure; a failed drop
      // followed by a successful one leaves rc at 0.
      int rc = 0;
      ResultSet rsSysTable = null;
      PreparedStatement stmtSysTable = null;

      // Selects catalog tables in any DB2PM% schema whose name no MT_TABLE row lists in any
      // category; a table OLDDATA with no MT_TABLE row is returned, while one named in another
      // category's row is not.
      String QuerySysTable="select TABNAME from SYSSTAT.TABLES where  TABSCHEMA like 'DB2PM%' and TABNAME NOT IN (SELECT MT_TABLE_NAME from DB2PM.MT_TABLE)";
        try
        {
          stmtSysTable = con.prepareStatement(QuerySysTable);
          stmtSysTable.setCursorName("cSysTable");
          // As the first query of createTables this runs before any per-table work, and its
          // statement is closed before createTables prepares its own cSysTable statement.
          rsSysTable=stmtSysTable.executeQuery();
          try
          {
            while (rsSysTable.next())
            {
              String s1 = new String(rsSysTable.getString("TABNAME"));
              // Names beginning with MT_ are never dropped, even without an MT_TABLE row, so the
              // metadata tables MT_TABLE, MT_COLUMN and the rest survive this cleanup.
              if (!s1.startsWith("MT_"))
                rc = executeStmt("DROP TABLE DB2PM." + rsSysTable.getString("TABNAME"));
            }
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
          System.out.println("Error: fetch SYSTABLES: exception:"+QuerySysTable);
            System.out.println(e);
          }
          try
          {
            rsSysTable.close();
            stmtSysTable.close();
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: close rs and stmt exception");
            System.out.println(e);
          }

        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: prepare stmt: exception");
          System.out.println(e);
        }

      return(rc);
    }
//_________________________________________________________________________//
  private int fillTable(DB2PMTable table)
    {
      int rc = 0;
      // Matching is by lowercase substring and the first test that matches wins, in the order
      // historytoc, parameter, historydata, version, then codedata or codeindex. PARAMETER loads
      // parameter defaults and HISTORYDATA matches historydata; a name holding both version and
      // parameter goes to loadParameterTable because that test comes first.
      String tbname = table.getTableName().toLowerCase();

     if(tbname.indexOf("historytoc") != -1)
    {

    }
    else if(tbname.indexOf("parameter") != -1)
    {
      rc = loadParameterTable();
    }
    else if(tbname.indexOf("historydata") != -1)
    {
      rc = loadHistorydataTable();
    }
    else if(tbname.indexOf("version") != -1)
    {
      rc = loadVersionTable();
    }
    else if(tbname.indexOf("codedata") != -1 ||
            tbname.indexOf("codeindex") != -1)
    {
    }

      // Names matching historytoc, codedata or codeindex, and names matching no test, get no rows
      // and return 0; otherwise rc is the loader's code.
      return(rc);
    }

    private int loadVersionTable()
    {
      // Inserts sixteen KEY/VALUE rows with no existence check, which works because fillTable only
      // runs right after createNewTable built the table. The first failing insert returns its code
      // at once, and rows inserted before it stay in place until createTables commits.
      int rc = 0;

      String sql = "INSERT INTO DB2PM.VERSION(KEY, VALUE) VALUES";
      // Each statement is sql + "('" + value + ")", and value carries the key's closing quote and
      // the value's opening quote, so the first one becomes INSERT INTO DB2PM.VERSION(KEY, VALUE)
      // VALUES('DB2 VERSION', '').
      String value = "DB2 VERSION', ''";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);
      value = "DB2 SUBSYSTEM NAME', ''";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);
      value = "DB2 PM VERSION', 'V1'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);
      value = "DB2 PM PRODUCT IDENTIFIER', 'V8'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);
      value = "DB2 PM PTF VERSION', '1'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);
      value = "DB2 PM JOB JCL NAME', ''";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);
      value = "DB2 PM JOB OUTPUT DIRECTORY', ''";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);
      // The value is the user.name system property of this JVM, so the row records the account
      // that runs the server process.
      value = "DB2 PM SERVER USER ID', '"+System.getProperty("user.name")+"'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);
      value = "DB2 PM SERVER GROUP ID', 'N/A'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);

      // The value is the os.name system property of the running JVM.
      value = "OPERATING SYSTEM', '"+System.getProperty("os.name")+"'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);

      value = "DB2 TIMEDIFFERENCE', ''";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);

      // Five rows share this KEY and differ only in VALUE, so these five inserts succeed only if
      // VERSION allows repeated KEY values.
      value = "DB2 PM FUNCTION', 'SYSTEMPARAMETER'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);

      value = "DB2 PM FUNCTION', 'LOCKINGCONFLICTS'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);

      value = "DB2 PM FUNCTION', 'THREAD'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);

      value = "DB2 PM FUNCTION', 'DYNAMICSTATEMENTCACHE'";
      rc = executeStmt(sql + "('" + value + ")");

      if(rc != 0)
        return(rc);

      value = "DB2 PM FUNCTION', 'STATISTICS'";
      rc = executeStmt(sql + "('" + value + ")");

      return(rc);
    }

    private int loadParameterTable()
    {
      // Thirteen default parameters are handled in turn by one pattern: count rows whose PA_KEY
      // equals the bound string, insert the default only when that count is 0, and return at the
      // first nonzero rc. Rows of key type 'F' fill PA_FLAGVALUE, and rows of type 'I' fill
      // PA_INTVALUE.
      int rc = 0;
      String value = "";

      String sql = "INSERT INTO DB2PM.PARAMETER";
      try
        {
          // The key is bound as a parameter, while the INSERT is a literal appended to sql, giving
          // for example INSERT INTO DB2PM.PARAMETER(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE,
          // PA_DESCRIPTION) VALUES('DATASHARINGGROUP', 'F', 'N', ...).
          String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
          PreparedStatement stmt = con.prepareStatement(query);
          // Only this first block closes its statement in a finally; the later blocks close it
          // inline after the result set.
          try
          {
            stmt.setCursorName("cParam");
            stmt.setString(1,"'DATASHARINGGROUP'");
            ResultSet rs=stmt.executeQuery();
            // COUNT(*) always returns one row, so next() is not tested here or in the blocks
            // below.
            rs.next();
            if(rs.getInt(1) == 0)
            {
              value = "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) "+
                      "VALUES('DATASHARINGGROUP', 'F', 'N'," +
                      "'COLLECT SNAPSHOTS FROM DATA SHARING GROUP')";

              rc = executeStmt(sql + value);
            }
            rs.close();
          }
          finally
          {
            stmt.close();
          }
        }
        catch (SQLException e)
        {
          // Failures are printed to standard output rather than traced, and rc takes the SQL error
          // code, which ends the method at the next check.
          System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
          rc=e.getErrorCode();
        }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'USERAUTHORIZATIONEXIT'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION)"+
                    " VALUES('USERAUTHORIZATIONEXIT', 'F', 'N'," +
                    "'CALL AUTH EXIT FOR EACH SNAPSHOT')";
          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'PERFORMANCEWAREHOUSE'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value =    "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION)"+
                    " VALUES('PERFORMANCEWAREHOUSE', 'F', 'N'," +
                    "'START PERFORMANCE WAREHOUSE')";
          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'DATASETEXTENDLIMIT'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          // An 'I' row: DATASETEXTENDLIMIT starts at 200 in PA_INTVALUE, and PA_FLAGVALUE is not
          // set.
          value = "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION)"+
                    " VALUES('DATASETEXTENDLIMIT', 'I', 200," +
                    "'THRESHOLD WHEN DATASETEXTEND EXCEPTION SHOULD BE THROWN')";
          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'PWHTRACE'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION)"+
                   " VALUES('PWHTRACE', 'F', 'N'," +
                    "'TRACE PERFORMANCE WAREHOUSE ACTIONS')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'SNAPSHOTTRACE'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION)"+
                     " VALUES('SNAPSHOTTRACE', 'F', 'N'," +
                    "'TRACE SNAPSHOT REQUESTS')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'EXCEPTIONTRACE'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION)"+
                     " VALUES('EXCEPTIONTRACE', 'F', 'N'," +
                    "'TRACE EXCEPTION PROCESSING ACTIONS')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
        }
        catch (SQLException e)
        {
          System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
          rc=e.getErrorCode();
        }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'COLLECTIONTRACE'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION)"+
                     " VALUES('COLLECTIONTRACE', 'F', 'N'," +
                    "'TRACE SNAPSHOT COLLECTION ACTIONS')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'MEMORYTRACE'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION)"+
                     " VALUES('MEMORYTRACE', 'F', 'N'," +
                    "'TRACE MEMORY CONSUMPTION')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'HISTORY'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          // HISTORY is the only flag default here that starts as 'Y'; the other eight 'F'
          // parameters start as 'N'.
          value = "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION)"+
                     " VALUES('HISTORY', 'F', 'Y'," +
                    "'COLLECT SNAPSHOTS INTO ARCHIVE')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'HISTORYINTERVAL'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          // Interval default of 60, in seconds as the row's description says; HISTORYSIZE below
          // starts at 50, in MB.
          value = "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION)"+
                     " VALUES('HISTORYINTERVAL', 'I', 60," +
                    "'COLLECT INTERVAL IN SECONDS')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'HISTORYSIZE'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION)"+
                     " VALUES('HISTORYSIZE', 'I', 50," +
                    "'SNAPSHOT ARCHIVE SIZE IN MB')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'PORT'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          // PORT starts at 0; since rows are inserted only when the key is absent, any other port
          // must come from a later update of this row.
          value = "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION)"+
                     " VALUES('PORT', 'I', 0," +
                    "'PORT NUMBER USED FOR COMMUNICATION')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        System.out.println("DB2PMTables.loadParameterTable():SQLException "+e);
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      return(rc);

    }

  private int loadHistorydataTable()
    {
      // Eight HISTORYDATA defaults use the same count-then-insert pattern as loadParameterTable,
      // but failures are not printed; only rc records them. The first four rows start enabled
      // ('Y') with multiplier 1, the last four disabled ('N') with multiplier 10.
      int rc = 0;
      String value = "";

      String sql = "INSERT INTO DB2PM.HISTORYDATA";
      try
        {
          String query="SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
          PreparedStatement stmt = con.prepareStatement(query);
          stmt.setCursorName("cParam");
          stmt.setString(1,"'THREAD'");
          ResultSet rs=stmt.executeQuery();
          rs.next();
          if(rs.getInt(1) == 0)
          {
            value = "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION)"+
                     " VALUES('THREAD', 'Y', 1," +
                    "'Collect DB2 thread information')";
            rc = executeStmt(sql + value);
          }
          rs.close();
          stmt.close();
        }
        catch (SQLException e)
        {
          // No message is written here or in the later blocks; the caller sees only the returned
          // code.
          rc=e.getErrorCode();
        }
      if(rc != 0)
        return(rc);

      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'STATISTICS'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION)"+
                     " VALUES('STATISTICS', 'Y', 1," +
                    "'Collect DB2 subsystem statistics')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'SYSTEMPARAMETER'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION)"+
                     " VALUES('SYSTEMPARAMETER', 'Y', 1," +
                    "'Collect DB2 installation parameters')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'DYNAMICSTATEMENTCACHE'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
                "VALUES('DYNAMICSTATEMENTCACHE', 'Y', 1," +
                    "'Collect Dynamic SQL cache information')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'DATASETSTATISTICS'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          // From here on each row starts disabled with HD_MULTIPLIER 10.
          value = "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION)"+
                     " VALUES('DATASETSTATISTICS', 'N', 10," +
                    "'Collect information about chached datasets in buffer pools')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'DB2C_SYSTEM'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION)"+
                     " VALUES('DB2C_SYSTEM', 'N', 10," +
                    "'Collect information about DB2 Connect gateways')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);
      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'DB2C_APPLICATION'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION)"+
                     " VALUES('DB2C_APPLICATION', 'N', 10," +
                    "'Collect information about applications on DB2 Connect gateways')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      try
      {
        String query="SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setCursorName("cParam");
        stmt.setString(1,"'LOCKINGCONFLICTS'");
        ResultSet rs=stmt.executeQuery();
        rs.next();
        if(rs.getInt(1) == 0)
        {
          value = "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION)"+
                     " VALUES('LOCKINGCONFLICTS', 'N', 10," +
                    "'Collect information about application locks')";

          rc = executeStmt(sql + value);
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
      }

      if(rc != 0)
        return(rc);

      return(rc);

    }

//_________________________________________________________________________//
  private int alterTable(DB2PMTable table2Alter)
    {
      String functionName = "";
      int rc = 0;
      String functionStep = "";

      // functionStep records the step that ran last, so the trace below names the one that failed;
      // if addNewColumns ends with -2 from executeStmt, the trace reads Function:
      // addNewColumns()=-2.
      functionStep = new String("alterColumns");
      // Columns are widened and missing columns added before keys, checks and indexes are rebuilt,
      // because those later statements name columns that must already exist.
      rc = alterColumns(table2Alter);
      if(rc == 0)
      {
        functionStep = new String("addNewColumns");
        rc = addNewColumns(table2Alter);
      }

      if(rc == 0)
      {
        functionStep = new String("updatePrimaryKey");
        rc = updatePrimaryKey(table2Alter);
      }

      if(rc == 0)
      {
        functionStep = new String("updateForeignKeys");
        rc = updateForeignKeys(table2Alter);
      }

      if(rc == 0)
      {
        functionStep = new String("updateCheckConstraints");
        rc = updateCheckConstraints(table2Alter);
      }

      if(rc == 0)
      {
        // Indexes come after keys and checks; updateIndizes keeps the primary-key index, so the
        // key set by updatePrimaryKey is not undone.
        functionStep = new String("updateIndizes");
        rc = updateIndizes(table2Alter);
      }
      if(rc == 0)
      {
        functionStep = new String("setComments");
        rc = setComments(table2Alter);
      }
      // Logged at level 1 only on failure; a successful run leaves no trace entry.
      if(rc != 0)
        SPTraceRouter.println("DB2PMTables.alterTable",1,
                              "Function: "+functionStep+"()="+rc);

      return(rc);
    }
//_________________________________________________________________________//

  public int createNewTable(DB2PMTable table2Create)
    {
      // Builds a table the catalog lacks: DB2PMTable.createTable issues the creation, then the
      // primary key, the MT_TABLEINDEX indexes and the comments follow, each only if the previous
      // step returned 0. Foreign keys and check constraints are not applied on this path, unlike
      // in alterTable.
      int rc = 0;

      rc = table2Create.createTable();
      if(rc == 0)
        rc = createPrimaryIndex(table2Create);
      if(rc == 0)
        rc = updateIndizes(table2Create);
      if(rc == 0)
        rc = setComments(table2Create);

      return(rc);
    }


  public int drop()
  {
      // Public alias for dropTables.
      return (dropTables());
  }
//_________________________________________________________________________//
  public int dropTables()
    {
      // Drops each listed table that the catalog shows in some DB2PM% schema; tables not present
      // are skipped. Unlike createTables, no commit is issued here.
      int ii = 0;
      int rc = 0;
      DB2PMTable table2Drop;
      ResultSet rsSysTable = null;
      PreparedStatement stmtSysTable = null;

      String QuerySysTable="SELECT COUNT(*) FROM SYSSTAT.TABLES where TABNAME = ? and TABSCHEMA like 'DB2PM%'";
      for(ii=0;ii < vTables.size();ii++)
      {
        table2Drop = (DB2PMTable)vTables.elementAt(ii);
        if(table2Drop != null)
        {
          try
          {
            stmtSysTable = con.prepareStatement(QuerySysTable);
            stmtSysTable.setCursorName("cSysTable");
            stmtSysTable.setString(1,table2Drop.getTableName());
            rsSysTable=stmtSysTable.executeQuery();
            try
            {
              rsSysTable.next();
              // A count of 0 leaves rc unchanged, so a table that is already gone does not stop
              // the loop.
              if(rsSysTable.getInt(1) != 0)
              {
                String s1 = new String("DROP TABLE DB2PM."+
                                       table2Drop.getTableName());
                rc = executeStmt(s1);
              }
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: fetch SysTable: exception");
              System.out.println(e);
            }
            try
            {
              rsSysTable.close();
              stmtSysTable.close();
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: close rs and stmt exception");
              System.out.println(e);
            }
            // A drop, fetch or close failure stops the loop only after the cursor is closed,
            // leaving the later tables in place.
            if (rc != 0) break;
          }
          catch (SQLException e)
          {
            // This failure does not break: the loop goes on to the next table, whose own result
            // may replace rc.
            rc=e.getErrorCode();
            System.out.println("Error: prepare stmt: exception");
            System.out.println(e);
          }
        }
      }

      return(rc);
    }
//_________________________________________________________________________//
  public Vector getTables()
    {

      // Returns the internal Vector itself, not a copy, so changes a caller makes to it change
      // what create() and drop() process.
      return(vTables);
    }
//_________________________________________________________________________//
  private int executeStmt(String stmt)
    {
      // Returns 0 on success, the SQLException's vendor error code when creating, executing or
      // closing the statement fails, and -2 for any other exception during execution. Every DDL
      // and INSERT in this class passes through here, so this is where the text of a failing
      // statement is traced at level 1.
      int    vrc = 0;
      String cFncName = new String("DB2PMTables.executeStmt");

      try
      {
        Statement jdbcStatement = con.createStatement();
        try
        {
          // executeUpdate serves both DDL and INSERT; its row count is not used.
          jdbcStatement.executeUpdate(stmt);
          if (SPTraceRouter.isTraceActive(5))
          {
            SPTraceRouter.println(cFncName,5,
                                  "stmt processed "+"'"+stmt+"'");
          }
        }
        catch (SQLException e)
        {
          vrc=e.getErrorCode();
          SPTraceRouter.println(cFncName,1,
                                "SQLException "+"'"+e+"'");
        }
        catch (Exception e)
        {
          SPTraceRouter.println(cFncName,1,
                                "Exception "+"'"+e+"'");
          // -2 marks a failure that carried no SQL error code, such as a runtime exception.
          vrc=-2;
        }
        finally
        {
          // close() runs after both success and failure; if it throws, the outer catch replaces
          // vrc, so a successful update followed by a failing close returns the close's code.
          jdbcStatement.close();
        }
      }
      catch (SQLException e)
      {
        vrc=e.getErrorCode();
        SPTraceRouter.println(cFncName,1,
                                "SQLException "+"'"+e+"'");
      }

      if (vrc != 0)
      {
        // The full statement is logged only on failure, at level 1; successful statements are
        // logged at level 5 above.
        SPTraceRouter.println(cFncName,1,
                                "error with stmt "+"'"+stmt+"'");
      }

      return (vrc);
    }// endmethod executeStmt()

//_________________________________________________________________________//
  private int alterColumns(DB2PMTable tab2Alt)
    {
    int rc = 0;
    // Finds VARCHAR columns present in both MT_COLUMN and SYSIBM.SYSCOLUMNS for this table whose
    // metadata length exceeds the catalog length, so columns are only widened, never shortened or
    // retyped. MC_DATA_TYPE VARCHAR(128) with MC_LENGTH 128 against a catalog LENGTH of 64 yields
    // ALTER TABLE DB2PM.T ALTER COLUMN C SET DATA TYPE VARCHAR(128).
    String s1 = new String("select MC_COLUMN_NAME, MC_DATA_TYPE FROM DB2PM.MT_COLUMN, SYSIBM.SYSCOLUMNS where MC_TABLE_NAME = ? and MC_DATA_TYPE LIKE 'VARCHAR%' and MC_COLUMN_NAME = NAME  and MC_LENGTH > LENGTH     and MC_TABLE_NAME = TBNAME and COLTYPE = 'VARCHAR '");


    // A null table skips all work and returns 0; the other table-level helpers below do the same.
    if(tab2Alt != null)
    {
      try
      {
        PreparedStatement stmt = con.prepareStatement(s1);
        stmt.setCursorName("cSCol");
        stmt.setString(1,tab2Alt.getTableName());
        ResultSet rs=stmt.executeQuery();
        try
        {
          while(rs.next())
          {
            // MC_DATA_TYPE is used as the whole new type text, so it has to include the length, as
            // in VARCHAR(128).
            String s2 = new String("ALTER TABLE DB2PM." +
                                   tab2Alt.getTableName()+
                                   " ALTER COLUMN "+
                                   rs.getString("MC_COLUMN_NAME") +
                                   " SET DATA TYPE "+
                                   rs.getString("MC_DATA_TYPE"));
            // rc keeps the result of the first failing ALTER in this loop, and a later success
            // does not replace it.
            int vrc = executeStmt(s2);
            if (rc == 0)
              rc = vrc;
          }
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: fetch SysTable: exception");
          System.out.println(e);
        }
        try
        {
          rs.close();
          stmt.close();
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: close rs and stmt exception");
          System.out.println(e);
        }

      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
        System.out.println("Error: prepare alter stmt exception");
        System.out.println(e);
      }
    }
    return(rc);
  }


  private int addNewColumns(DB2PMTable table2Alter)
  {
    int rc = 0;


    // Selects metadata columns with no same-named column in SYSIBM.SYSCOLUMNS for this table and
    // the blank-padded creator literal DB2PM; the table name is bound twice, once for MT_COLUMN
    // and once for the subquery.
    String s1 = new String("select MC_COLUMN_NAME, MC_DATA_TYPE, MC_GENERATE, MC_NOT_NULL, MC_WITH_DEFAULT FROM DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and MC_COLUMN_NAME not in (select NAME from SYSIBM.SYSCOLUMNS where TBCREATOR = 'DB2PM   ' and TBNAME = ?)");

    if(table2Alter != null)
    {
      try
      {
        PreparedStatement stmt = con.prepareStatement(s1);
        stmt.setCursorName("cSCol");
        stmt.setString(1,table2Alter.getTableName());
        stmt.setString(2,table2Alter.getTableName());
        ResultSet rs=stmt.executeQuery();
        try
        {
          String s2;
          String s3;
          while(rs.next())
          {
            s3 = rs.getString("MC_COLUMN_NAME");
            // The five metadata fields are joined with single spaces, so an empty field leaves a
            // double space; C, INTEGER, empty, NOT NULL, WITH DEFAULT 0 gives ALTER TABLE DB2PM.T
            // ADD C INTEGER  NOT NULL WITH DEFAULT 0.
            s2 = new String("ALTER TABLE DB2PM."+
                      table2Alter.getTableName()+" ADD "+
                      rs.getString("MC_COLUMN_NAME") + " " +
                      rs.getString("MC_DATA_TYPE") + " " +
                      rs.getString("MC_GENERATE") + " " +
                      rs.getString("MC_NOT_NULL") + " " +
                      rs.getString("MC_WITH_DEFAULT"));
            // rc is overwritten by each ADD, so it reports the result of the last column added.
            rc = executeStmt(s2);
          }
        }
        catch (SQLException e)
        {
          SPTraceRouter.println("DB2PMTables.addNewColumns",1,
                    "SQLException (fetch SysTable): "+e);
          rc = e.getErrorCode();
        }
        try
        {
          rs.close();
          stmt.close();
        }
        catch (SQLException e)
        {
          SPTraceRouter.println("DB2PMTables.addNewColumns",1,
                    "SQLException (close rs and stmt): "+e);
          rc=e.getErrorCode();
        }
      }
      catch (SQLException e)
      {
        SPTraceRouter.println("DB2PMTables.addNewColumns",1,
                  "SQLException (prepare alter stmt): "+e);
        rc=e.getErrorCode();
      }
    }

    return(rc);
  }

  //_________________________________________________________________________//
  private int updatePrimaryKey(DB2PMTable table)
    {
      // Compares the table's current primary key, read from the catalog, with the column MT_COLUMN
      // marks as PRIMARY KEY, and changes the key only when they differ. Only the first row of
      // each query is read, so a key is compared by a single column name.
      int rc = 0;
      String QuerySIdx = null;
      ResultSet rsSIdx = null;
      ResultSet rsMCol = null;
      PreparedStatement stmtSIdx;
      PreparedStatement stmtMCol;
      String sColName = "";
      String saKey = "";
      String sbKey = "";
      boolean bIdxKey = false;
      boolean bColKey = false;


      // UNIQUERULE = 'P' restricts the join to the primary-key index; joining SYSINDEXCOLUSE gives
      // one row per key column, and only the first is read below.
      QuerySIdx="select COLNAME, INDNAME, NAME, CREATOR, TBNAME, UNIQUERULE from SYSIBM.SYSINDEXES, SYSIBM.SYSINDEXCOLUSE where TBCREATOR like 'DB2PM%' and TBNAME = ? and NAME = INDNAME and UNIQUERULE = 'P'";
      if(table != null)
      {
        try
        {
           stmtSIdx= con.prepareStatement(QuerySIdx);
           stmtSIdx.setCursorName("cSIdx");
           stmtSIdx.setString(1,table.getTableName());
           rsSIdx=stmtSIdx.executeQuery();
          try
          {
            // No row means the catalog shows no primary key, and bIdxKey stays false.
            if(rsSIdx.next())
            {
              sColName = new String(rsSIdx.getString("COLNAME"));
              sbKey    = new String(rsSIdx.getString("INDNAME"));
              bIdxKey  = true;
            }
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: fetch SysTable: exception");
            System.out.println(e);
          }
          try
          {
            rsSIdx.close();
            stmtSIdx.close();

            // This query runs only after the catalog cursor closed successfully; a close failure
            // skips the whole metadata comparison.
            String s1 = new String("select MC_COLUMN_NAME, MC_TABLE_NAME, MC_PRIMARY_KEY from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and MC_PRIMARY_KEY = 'PRIMARY KEY'");
            try
            {
              stmtMCol = con.prepareStatement(s1);
              stmtMCol.setCursorName("cMCol");
              stmtMCol.setString(1,table.getTableName());
              rsMCol=stmtMCol.executeQuery();
              try
              {
                if(rsMCol.next())
                {
                  saKey = new String(rsMCol.getString("MC_COLUMN_NAME"));
                  bColKey = true;
                }
                try
                {
                  rsMCol.close();
                  stmtMCol.close();
                }
                catch (SQLException e)
                {
                  rc=e.getErrorCode();
                  System.out.println("Error: close rs and stmt exception");
                  System.out.println(e);
                }
                // Four cases follow from the two flags and a case-insensitive name match. A
                // catalog key without a metadata key is dropped, and a metadata key without a
                // catalog key is added. When both exist with different columns, the old key is
                // dropped and the new one added; ID against id counts as a match, ID against KEY
                // does not. When both are absent or they match, nothing changes.
                if(bIdxKey == true && (bColKey == false  ||
                           (bColKey == true &&
                           (saKey.compareToIgnoreCase(sColName) != 0))))
                {
                  String s2 = new String("ALTER TABLE DB2PM."+
                                         table.getTableName()+
                                         " DROP PRIMARY KEY");
                  rc = executeStmt(s2);
                }
                // When both conditions hold, this runs after the DROP, so the old key is gone
                // before the new one is added, and rc keeps the ADD's code in place of the DROP's.
                if(bColKey == true &&
                   (bIdxKey == false ||
                    (bIdxKey == true && saKey.compareToIgnoreCase(sColName) != 0)))
                {
                  String s2 = new String("ALTER TABLE DB2PM."+
                                         table.getTableName()+
                                         " ADD PRIMARY KEY " +
                                         "("+saKey+")");
                  rc = executeStmt(s2);
                }
              }
              catch (SQLException e)
              {
                rc=e.getErrorCode();
                System.out.println("Error: fetch MT_Column: exception");
                System.out.println(e);
                // On a fetch failure the metadata cursor is closed here instead; a failing close
                // is only printed, so rc keeps the fetch error.
                try
                {
                  rsMCol.close();
                  stmtMCol.close();
                }
                catch (SQLException ce)
                {
                  System.out.println("Error: close rs and stmt exception");
                  System.out.println(ce);
                }
              }
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: prepare stmt MT_Column: exception");
              System.out.println(e);
            }
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: close rs and stmt exception");
            System.out.println(e);
          }
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: prepare alter stmt exception");
          System.out.println(e);
        }
      }
      return(rc);
    }
//_________________________________________________________________________//
    private int setIntegrity(DB2PMTable table,boolean AllOff)
    {
      // false switches constraint checking off for the table; true switches it back on with SET
      // CONSTRAINTS ... IMMEDIATE CHECKED, which checks the rows against the constraints. Callers
      // bracket each foreign key or check ADD with false, then true, and ignore the returned code.
      int rc = 0;
      String s1 = "";
       // set integrity off
      if(AllOff == false)
      {
        s1 = new String("SET CONSTRAINTS FOR DB2PM."+
                          table.getTableName()+" OFF");
      }
      else
      {
        s1 = new String("SET CONSTRAINTS FOR DB2PM."+
                          table.getTableName()+" IMMEDIATE CHECKED");
      }
      rc = executeStmt(s1);

      return(rc);
    }
//_________________________________________________________________________//
    private int createPrimaryIndex(DB2PMTable table)
    {
      // Adds the primary key named by the first MT_COLUMN row marked PRIMARY KEY; a table with no
      // such row gets no key and rc stays 0. Column ID gives ALTER TABLE DB2PM.T ADD PRIMARY KEY
      // (ID).
      int rc = 0;
      String QueryMTCol = null;
      ResultSet rsMCol = null;
      PreparedStatement stmtMCol;



      QueryMTCol = new String("select MC_COLUMN_NAME, MC_TABLE_NAME, MC_PRIMARY_KEY from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and MC_PRIMARY_KEY = 'PRIMARY KEY'");
      if(table != null)
      {
        try
        {
          stmtMCol = con.prepareStatement(QueryMTCol);
          stmtMCol.setCursorName("cSCol");
          stmtMCol.setString(1,table.getTableName());
          rsMCol=stmtMCol.executeQuery();
          try
          {
            if(rsMCol.next())
            {
              String s1 = new String(rsMCol.getString("MC_COLUMN_NAME"));
              String s2 = new String("ALTER TABLE DB2PM."+
                                     table.getTableName()+
                                     " ADD PRIMARY KEY " +
                                      "("+s1+")");
              rc = executeStmt(s2);
            }

          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: fetch MT_Column: exception");
            System.out.println(e);
          }
          try
          {
            rsMCol.close();
            stmtMCol.close();
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: close rs and stmt exception");
            System.out.println(e);
          }
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: prepare stmt MT_Column: exception");
          System.out.println(e);
        }
      }
      return(rc);
    }

  //_________________________________________________________________________//
    private int updateForeignKeys(DB2PMTable table)
    {
      // Rebuilds foreign keys in two passes: first every relation the catalog lists for the table
      // in a DB2PM% schema is dropped, then each MT_COLUMN row with a non-empty MC_FOREIGN_KEY is
      // added back. rc ends as the code of the last statement run or of the last failure.
      int rc = 0;
      String QuerySRel = null;
      ResultSet rsSRel = null;
      ResultSet rsMCol = null;
      PreparedStatement stmtSRel;
      PreparedStatement stmtMCol;

      // Lists every relation whose dependent table has this name in any DB2PM% schema; each one is
      // dropped from DB2PM.<table> by its RELNAME.
      QuerySRel = new String("select RELNAME, CREATOR, TBNAME from SYSIBM.SYSRELS where CREATOR like 'DB2PM%' and TBNAME = ?");
      if(table != null)
      {
        try
        {
          stmtSRel = con.prepareStatement(QuerySRel);
          stmtSRel.setCursorName("cSRel");
          stmtSRel.setString(1,table.getTableName());
          rsSRel=stmtSRel.executeQuery();
          try
          {
            while(rsSRel.next())
            {
              String s1 = new String("ALTER TABLE DB2PM."+
                                     table.getTableName()+
                                     "  DROP FOREIGN KEY "+
                                     rsSRel.getString("RELNAME"));
              rc = executeStmt(s1);
            }
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: fetch SYSRELS: exception");
            System.out.println(e);
          }
          try
          {
            rsSRel.close();
            stmtSRel.close();
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: close rs and stmt exception");
            System.out.println(e);
          }

          // This query runs after the drop loop and leaves out columns still named in
          // SYSRELS.FKCOLNAMES, so a column whose relation is still listed is not added a second
          // time; the table name is bound twice.
          String s1 = new String("select MC_COLUMN_NAME, MC_FOREIGN_KEY from DB2PM.MT_COLUMN where MC_FOREIGN_KEY <> '' and MC_TABLE_NAME  = ? and MC_COLUMN_NAME NOT IN (SELECT FKCOLNAMES from SYSIBM.SYSRELS where CREATOR like 'DB2PM%' and TBNAME = ?)");
          try
          {
              PreparedStatement stmtCol = con.prepareStatement(s1);
              stmtCol.setCursorName("cSRel");
              stmtCol.setString(1,table.getTableName());
              stmtCol.setString(2,table.getTableName());
              ResultSet rsCol=stmtCol.executeQuery();
            try
            {
              while (rsCol.next())
              {
                // MC_FOREIGN_KEY is appended directly after the closing parenthesis and holds the
                // rest of the clause; column C with REFERENCES DB2PM.P (K) gives ALTER TABLE
                // DB2PM.T ADD FOREIGN KEY (C)REFERENCES DB2PM.P (K).
                String s2 = new String("ALTER TABLE DB2PM."+
                                       table.getTableName()+
                                       " ADD FOREIGN KEY ("+
                                       rsCol.getString("MC_COLUMN_NAME")+
                                       ")"+
                                       rsCol.getString("MC_FOREIGN_KEY"));
                // Checking is switched off before the ADD and back on with an immediate check
                // after it, whether or not the ADD succeeded; rc records only the ADD.
                setIntegrity(table,false);
                rc = executeStmt(s2);
                setIntegrity(table,true);
              }
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: fetch MT_COLUMN: exception");
              System.out.println(e);
            }
            try
            {
              rsCol.close();
              stmtCol.close();
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: close rs and stmt exception");
              System.out.println(e);
            }
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: prepare stmt MT_COLUMN: exception");
            System.out.println(e);
          }
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: prepare stmt SYSRELS: exception");
          System.out.println(e);
        }
      }
      return(rc);
    }


    //_________________________________________________________________________//
      private int updateCheckConstraints(DB2PMTable table)
      {
        // Skips null and MT_ tables; otherwise it drops every check the catalog lists with a
        // DB2PM% definer, then adds column checks from MT_COLUMN and named table checks from
        // MT_TABLECHECK. Each ADD is bracketed by setIntegrity in the same way as the foreign
        // keys.
        int rc = 0;
        String QuerySChck = null;
        String QueryMTTab = null;
        String QueryMTCol = null;
        ResultSet rsSChck = null;

        if(table != null && !table.getTableName().startsWith("MT_"))
        {
          try
          {
            /*
              get constraints from SYSCHECKS
            */
            QuerySChck = new String("select NAME from SYSIBM.SYSCHECKS where DEFINER like 'DB2PM%' and TBNAME = ?");
            PreparedStatement stmtSChck = con.prepareStatement(QuerySChck);
            stmtSChck.setCursorName("cSChck");
            stmtSChck.setString(1,table.getTableName());
            rsSChck=stmtSChck.executeQuery();
            try
            {
              while(rsSChck.next()) // delete the current constraint
              {
                String s1 = new String("ALTER TABLE DB2PM."+
                                       table.getTableName()+
                                       "  DROP CHECK "+
                                       rsSChck.getString("NAME"));
                // rc reflects the latest DROP, and the loop continues after a failed drop.
                rc = executeStmt(s1);
              }
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: fetch SYSCHECKS: exception");
              System.out.println(e);
            }
            try
            {
              rsSChck.close();
              stmtSChck.close();
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: close rs and stmt exception");
              System.out.println(e);
            }

            /*
              get constraints of the columns
            */
            QueryMTCol = new String("select MC_CHECK, MC_TABLE_NAME from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and MC_CHECK <> '' ");
            try
            {
              PreparedStatement stmtCol = con.prepareStatement(QueryMTCol);
              stmtCol.setCursorName("cMCol");
              stmtCol.setString(1,table.getTableName());
              ResultSet rsCol=stmtCol.executeQuery();
              try
              {
                while(rsCol.next()) // insert the current constraint
                {
                  // MC_CHECK holds the whole clause after ADD; CHECK (C > 0) gives ALTER TABLE
                  // DB2PM.T ADD CHECK (C > 0).
                  String s1 = new String("ALTER TABLE DB2PM."+
                                         table.getTableName()+
                                         " ADD "+
                                         rsCol.getString("MC_CHECK"));
                  setIntegrity(table,false);
                  rc = executeStmt(s1);
                  setIntegrity(table,true);
                }
              }
              catch (SQLException e)
              {
                rc=e.getErrorCode();
                System.out.println("Error: fetch MT_COLUMN: exception");
                System.out.println(e);
              }
              try
              {
                rsCol.close();
                stmtCol.close();
              }
              catch (SQLException e)
              {
                rc=e.getErrorCode();
                System.out.println("Error: close rs and stmt exception");
                System.out.println(e);
              }
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: prepare stmt MT_COLUMN: exception");
              System.out.println(e);
            }
            /*
              get table constraints
            */
            QueryMTTab = new String("select MTC_CHECKID, MTC_CHECK from DB2PM.MT_TABLECHECK where MTC_TABLE_NAME = ?");
            try
            {
              PreparedStatement stmtMTC = con.prepareStatement(QueryMTTab);
              stmtMTC.setCursorName("cMChck");
              stmtMTC.setString(1,table.getTableName());
              ResultSet rsMTC=stmtMTC.executeQuery();
              try
              {
                while(rsMTC.next()) // insert the current constraint
                {
                  // Table checks are named: MTC_CHECKID becomes the constraint name and MTC_CHECK
                  // its body, so CK1 with CHECK (A < B) gives ALTER TABLE DB2PM.T ADD CONSTRAINT
                  // CK1 CHECK (A < B).
                  String s1 = new String("ALTER TABLE DB2PM."+
                                         table.getTableName()+
                                         " ADD CONSTRAINT "+
                                         rsMTC.getString("MTC_CHECKID")+
                                         " "+
                                         rsMTC.getString("MTC_CHECK"));
                  setIntegrity(table,false);
                  rc = executeStmt(s1);
                  setIntegrity(table,true);
                }
              }
              catch (SQLException e)
              {
                rc=e.getErrorCode();
                System.out.println("Error: fetch MT_COLUMN: exception");
                System.out.println(e);
              }
              try
              {
                rsMTC.close();
                stmtMTC.close();
              }
              catch (SQLException e)
              {
                rc=e.getErrorCode();
                System.out.println("Error: close rs and stmt exception");
                System.out.println(e);
              }
            }
            catch (SQLException e)
            {
              rc=e.getErrorCode();
              System.out.println("Error: prepare stmt MT_COLUMN: exception");
              System.out.println(e);
            }

          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: prepare stmt SYSCHECKS: exception");
            System.out.println(e);
          }
        }
        return(rc);
      }


  //_________________________________________________________________________//
   private int updateIndizes(DB2PMTable table)
   {
     int rc = 0;
     String QueryMTTable = null;
     String QuerySysTable = null;
     ResultSet rsSysTable = null;
     ResultSet rsMTTable = null;

     // MT_ tables are skipped. Otherwise, every existing index on the table except the primary-key
     // index is dropped, then indexes are recreated from MT_TABLEINDEX.
     if(table != null && !table.getTableName().startsWith("MT_"))
     {
      try
      {
        QuerySysTable ="select distinct INDNAME from SYSIBM.SYSINDEXES, SYSIBM.SYSINDEXCOLUSE where CREATOR like 'DB2PM%' and TBNAME = ? and NAME = INDNAME and UNIQUERULE <> 'P'";
        PreparedStatement stmtSysTable = con.prepareStatement(QuerySysTable);
        stmtSysTable.setCursorName("cSIdx");
        stmtSysTable.setString(1,table.getTableName());
        rsSysTable=stmtSysTable.executeQuery();
        try
        {
          // The join with SYSINDEXCOLUSE returns one row for each key column; distinct keeps an
          // index built on several columns to a single row.
          while(rsSysTable.next())
          {
            String s1 = new String("DROP INDEX DB2PM."+
                                   rsSysTable.getString("INDNAME"));
            rc = executeStmt(s1);
          }
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: fetch SYSINDEXES, SYSINDEXCOLUSE: exception");
          System.out.println(e);
        }
        try
        {
          rsSysTable.close();
          stmtSysTable.close();
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: close rs and stmt exception");
          System.out.println(e);
        }

        QueryMTTable = new String("select MTI_UNIQUE, MTI_INDEXID, MTI_COLUMNS from DB2PM.MT_TABLEINDEX where MTI_TABLE_NAME = ?");
        try
        {
          PreparedStatement stmtMTable = con.prepareStatement(QueryMTTable);
          stmtMTable.setCursorName("cMidx");
          stmtMTable.setString(1,table.getTableName());
          rsMTTable=stmtMTable.executeQuery();
          try
          {
            while(rsMTTable.next())
            {
              String s1 = null;

              // Only the first character of MTI_UNIQUE is tested: 'Y' creates a unique index, and
              // anything else a plain one. IX1 on columns A, B with MTI_UNIQUE N gives CREATE
              // INDEX DB2PM.IX1 ON DB2PM.T (A, B).
              if(rsMTTable.getString("MTI_UNIQUE").charAt(0) == 'Y')
                s1 = new String("CREATE UNIQUE INDEX DB2PM."+
                                rsMTTable.getString("MTI_INDEXID") +
                                " ON DB2PM."+
                                table.getTableName()+
                                " ("+rsMTTable.getString("MTI_COLUMNS")+
                                ")");
              else
                s1 = new String("CREATE INDEX DB2PM."+
                                rsMTTable.getString("MTI_INDEXID") +
                                " ON DB2PM."+
                                table.getTableName()+
                                " ("+rsMTTable.getString("MTI_COLUMNS")+
                                ")");

              // rc is overwritten by each CREATE, so it reports the last index's result.
              rc = executeStmt(s1);
            }
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: fetch MT_TableIndex: exception");
            System.out.println(e);
          }
          try
          {
            rsMTTable.close();
            stmtMTable.close();
          }
          catch (SQLException e)
          {
            rc=e.getErrorCode();
            System.out.println("Error: close rs and stmt exception");
            System.out.println(e);
          }
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: prepare stmt QueryMTTableIndex: exception");
          System.out.println(e);
        }
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
        System.out.println("Error: prepare stmt QuerySysTable: exception");
        System.out.println(e);
      }
    }
    return(rc);
   }

  //_________________________________________________________________________//
   private int setComments(DB2PMTable table)
   {
     // Writes the table comment, then one comment per MT_COLUMN row of the table; unlike
     // updateIndizes and updateCheckConstraints, it also runs for MT_ tables.
     int rc = 0;
     String QueryMTCol = null;
     ResultSet rsMCol = null;
     String s1 = null;

     if(table != null)
     {
       /*
          set the comment of the table
       */
      if(table.getTableDescription().length() > 0)
      {
        // Only a non-empty description produces a table comment, and the text is placed between
        // single quotes as it is.
        s1 = new String("COMMENT ON TABLE DB2PM."+
                         table.getTableName()+
                        " IS "+
                         "'"+table.getTableDescription()+"'");
        rc = executeStmt(s1);
      }
      /*
         set all comments from the columns
      */
      QueryMTCol ="select MC_COLUMN_NAME, MC_DESCRIPTION1, MC_DESCRIPTION2, MC_DESCRIPTION3, MC_DESCRIPTION4 from DB2PM.MT_COLUMN where MC_TABLE_NAME = ?";

      try
      {
        PreparedStatement stmtMCol = con.prepareStatement(QueryMTCol);
        stmtMCol.setCursorName("cMCol");
        stmtMCol.setString(1,table.getTableName());
        rsMCol=stmtMCol.executeQuery();
        try
        {
          while(rsMCol.next())
          {
            // The four description parts are concatenated with no separator inside one quoted
            // literal, using the parenthesised column form of COMMENT ON. Parts 'Rows ', 'read'
            // and two empty ones for column N give COMMENT ON DB2PM.T(N IS 'Rows read'), and a row
            // with all parts empty still gets an empty comment.
            s1 = new String("COMMENT ON DB2PM."+
                                 table.getTableName() +
                                 "(" +
                                 rsMCol.getString("MC_COLUMN_NAME") +
                                 " IS '" +
                                 rsMCol.getString("MC_DESCRIPTION1") +
                                 rsMCol.getString("MC_DESCRIPTION2") +
                                 rsMCol.getString("MC_DESCRIPTION3") +
                                 rsMCol.getString("MC_DESCRIPTION4") +
                                 "')");

           // rc is overwritten by each column comment, so it reports the last one; a failure in
           // the table comment above is replaced here as soon as any column row is processed.
           rc = executeStmt(s1);
          }
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: fetch MT_COLUMN: exception");
          System.out.println(e);
        }
        try
        {
          rsMCol.close();
          stmtMCol.close();
        }
        catch (SQLException e)
        {
          rc=e.getErrorCode();
          System.out.println("Error: close rs and stmt exception");
          System.out.println(e);
        }
      }
      catch (SQLException e)
      {
        rc=e.getErrorCode();
        System.out.println("Error: prepare stmt QueryMTTable: exception");
        System.out.println(e);
      }
    }
    return(rc);
   }
}// endclass
