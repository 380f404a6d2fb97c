/*
 * Keeps the DB2PM tables of one repository category in step with the definitions held in the
 * DB2PM.MT_* repository tables. The constructor reads the category's table names from
 * DB2PM.MT_TABLE into DB2PMTable objects. create() drops tables that MT_TABLE no longer lists,
 * creates missing ones with key, indexes and comments, and runs alterTable on tables whose
 * filled() is true. fill() inserts default rows only where they are missing, so it can run again,
 * and drop() removes the category's tables. The SQL here runs on the one Connection kept in con,
 * and methods report 0 for success or an SQLException error code.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

class DB2PMTables
{
   /**
    * Holds one DB2PMTable per MT_TABLE row of the category, in the order the query returned them,
    * since that query has no ORDER BY. addTables fills it once. lock, create, fill and drop walk
    * it front to back and skip null elements, and getTables hands out this same Vector.
    */
   private Vector vTables;
   /**
    * Set by addTables from the constructor argument. Every statement and commit here, and every
    * DB2PMTable built here, uses this connection, so all operations of one object share its
    * transaction state.
    */
   private Connection con = null;
   private String oldSQLID = "";
   /**
    * Raised by fillTable when a table's name matches one of the performance warehouse names. fill
    * reads it after its loop to run loadPWHTables once. Nothing resets it, so it stays true for
    * the rest of the object's life.
    */
   private boolean fLoadPWHTables = false;

   /**
    * Builds the table list at construction. The code returned by addTables goes into nErrlevel and
    * is not passed on, so a failed read shows only as a shorter or empty getTables().
    */
   public DB2PMTables(Connection c, String sCategory)
   {
      int nErrlevel = 0;

      nErrlevel = addTables(c, sCategory);
   }

   /**
    * Reads MT_TABLE_NAME for the given MT_CATEGORY with an uncommitted read (WITH UR) and creates
    * one DB2PMTable per row, counting them for the level-5 trace. Returns 0, or the error code of
    * the last SQLException; each failure is also traced at level 1.
    */
   private int addTables(Connection c, String sCategory)
   {
    final String sMethod = "DB2PMTables.addTables";
    String stillFill = "";
    int nErrTables = 0;
    int nCountTables = 0;
    ResultSet rsTables = null;
    // The connection and a fresh Vector are set before any SQL runs, so even when the prepare
    // fails the object has an empty list and a connection for later calls.
    con = c;
    vTables = new Vector();

    if ( SPTraceRouter.isTraceActive(3) )
      SPTraceRouter.println(sMethod, 3, "MT_CATEGORY '" + sCategory + "'");
    // retrieve all tables
    String sQueryMTTable = new String("SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE" +
      " where MT_CATEGORY = ? WITH UR");
    try {
      if ( SPTraceRouter.isTraceActive(5) )
        SPTraceRouter.println(sMethod, 5, "Query string '"+sQueryMTTable+"'");
      PreparedStatement stmtQueryMTTable = con.prepareStatement(sQueryMTTable);
      stmtQueryMTTable.setCursorName("cMTabFix");
      // The category goes in as the only parameter marker; an unknown category simply yields no
      // rows and an empty list.
      stmtQueryMTTable.setString(1, sCategory);
      rsTables = stmtQueryMTTable.executeQuery();
      try {
        while (rsTables.next()) {
          nCountTables++;
          // Each table object gets the shared connection and the name exactly as stored in
          // MT_TABLE. Later catalog queries compare TABNAME against getTableName() with plain
          // equality, so the stored name must match the catalog's spelling and case.
          vTables.addElement( new DB2PMTable(con, rsTables.getString("MT_TABLE_NAME")) );
        }

        if ( SPTraceRouter.isTraceActive(5) )
          SPTraceRouter.println(sMethod, 5, new String(nCountTables+" tables added"));
      }
      catch (SQLException e) {
        // A fetch error keeps the tables added so far, and control still falls through to the
        // close and commit block below.
        SPTraceRouter.println(sMethod, 1, "SQLException (fetch MT_TABLE):"+e);
        nErrTables = e.getErrorCode();
      }
      // Closing and committing run after both a clean fetch and a fetch error, so the unit of work
      // opened by the read is ended before the method returns.
      try {
        rsTables.close();
        stmtQueryMTTable.close();
        con.commit();
      }
      catch (SQLException e) {
        SPTraceRouter.println(sMethod, 1, "SQLException (close rs&stmt):"+e);
        // A close or commit error replaces any fetch error code recorded above, so only the later
        // failure is returned.
        nErrTables = e.getErrorCode();
      }
    }
    catch (SQLException e) {
      SPTraceRouter.println(sMethod, 1, "SQLException (prepare stmt):"+e);
      nErrTables = e.getErrorCode();
    }
    return(nErrTables);
   }

   /**
    * Locks every table in list order through DB2PMTable.lock and stops at the first non-zero
    * return code. Because the loop breaks while dbTable still points at the failing table, the
    * trace below can name it. An empty list returns 0, and a null element is skipped without
    * changing the code.
    */
   public int lock()
   {
      DB2PMTable dbTable = null;
      int nErrTable = 0;

      for (int i=0; i<vTables.size(); i++) {
        dbTable = (DB2PMTable)vTables.elementAt(i);
        if (dbTable != null) {
          if ((nErrTable = dbTable.lock()) != 0) {
            break;
          }
        }
      }
      if ((nErrTable != 0) && (dbTable != null)) {
        SPTraceRouter.println("DB2PMTables.lock", 1,
          "lock table failed for '" + dbTable.getTableName() + "'; rc=" + nErrTable);
      }
      return(nErrTable);
   }

   public int create()
   {
      return(createTables());
   }

   /**
    * Runs three phases in a fixed order, each only when the previous one returned 0. aTable2delete
    * drops tables that MT_TABLE no longer lists, and createDBTables creates any listed table
    * missing from the catalog. The loop then applies alterTable to each table whose filled() is
    * true. Dropping first clears stale tables before new ones are made, and creating before
    * altering means the loop is reached only once every missing table was created without error.
    */
   private int createTables()
   {
    int nRetCode = 0;
    DB2PMTable dbTable;
    int nErrTable = 0;
    int index = 0;

    if (( nErrTable = aTable2delete() ) == 0) {
      if (( nErrTable = createDBTables() ) == 0) {
        // index is 0, so the loop covers every table. A table whose filled() is false leaves
        // nErrTable at its previous value of 0 and does not stop the loop.
        for (int i=index; i<vTables.size(); i++) {
          dbTable = (DB2PMTable)vTables.elementAt(i);
          if (dbTable != null) {
            if (dbTable.filled()) {
              nErrTable = alterTable(dbTable);
            }

            // The first table whose alterTable fails ends the loop, leaving the remaining tables
            // unaltered; its code is what create() returns.
            if (nErrTable != 0) {
              break;
            }
          }
        }
      }
    }
    return( nErrTable );
  }

  /**
   * Runs fillTable on each table in list order and stops at the first failure. Only when every
   * table succeeded and fillTable raised fLoadPWHTables are the performance warehouse template
   * rows loaded. Those rows span eight tables, so they are inserted in one pass after the loop
   * rather than per table. An empty list returns 0 and loads nothing.
   */
  public int fill()
  {
    DB2PMTable dbTable;
    int nErrTable = 0;

    for (int i=0; i<vTables.size(); i++) {
      dbTable = (DB2PMTable)vTables.elementAt(i);
      if (dbTable != null) {
        nErrTable = fillTable(dbTable);
        if (nErrTable != 0) {
          break;
        }
      }
    }

    if ((nErrTable == 0) && fLoadPWHTables) {
      nErrTable = loadPWHTables();
    }
    return(nErrTable);
  }

  /**
   * For each table, counts the entries in SYSSTAT.TABLES with that name in any schema starting
   * with DB2PM. When the count is zero it creates the table through createNewTable and then calls
   * its load(). A new statement is prepared for every table. The loop stops at the first error,
   * and the final commit runs whatever the outcome, so tables created before a failure stay in
   * place.
   */
  private int createDBTables()
  {
    DB2PMTable dbTable;
    int nErrTables = 0;
    PreparedStatement stmtSysTables;
    ResultSet rsSysTables;

    String sQuerySysTable = new String("SELECT COUNT(*) FROM SYSSTAT.TABLES " +
      "where TABNAME = ? and TABSCHEMA like 'DB2PM%' WITH UR");
    for (int i=0; i<vTables.size(); i++) {
      dbTable = (DB2PMTable)vTables.elementAt(i);
      if (dbTable != null) {
        try {
          // The statement is prepared inside the loop and closed at its end, so the cursor name
          // cSysTable is free again for the next table.
          stmtSysTables = con.prepareStatement(sQuerySysTable);
          stmtSysTables.setCursorName("cSysTable");
          stmtSysTables.setString(1, dbTable.getTableName());
          rsSysTables = stmtSysTables.executeQuery();
          try {
            // COUNT(*) always yields exactly one row, so the result of next() is not tested and
            // getInt(1) reads the count directly.
            rsSysTables.next();
            // A table of the same name under any DB2PM-prefixed schema counts as existing, so it
            // is not created under DB2PM.
            if (rsSysTables.getInt(1) == 0) {
              // table does not exist; create it
              nErrTables = createNewTable(dbTable);
              if (nErrTables == 0) {
                // load() is called only after createNewTable returned 0, so a table whose create,
                // key, index or comment step failed does not get it.
                dbTable.load();
              }
            }
          }
          catch (SQLException e) {
            nErrTables = e.getErrorCode();
            System.out.println("Error: fetch SysTable: exception");
            System.out.println(e);
          }
          try {
            rsSysTables.close();
            stmtSysTables.close();
          }
          catch (SQLException e) {
            nErrTables = e.getErrorCode();
            System.out.println("Error: close rs and stmt exception");
            System.out.println(e);
          }
          // This check sits inside the try, so it breaks after a create, fetch or close failure. A
          // failure in prepareStatement or executeQuery lands in the outer handler, which records
          // the code without breaking.
          if (nErrTables != 0) {
            break;
          }
        }
        catch (SQLException e) {
          nErrTables = e.getErrorCode();
          System.out.println("Error: prepare stmt: exception");
          System.out.println(e);
        }
      }
    }
    // The commit follows the loop on every path, including after a break, so everything created so
    // far is made permanent. A commit failure replaces the earlier code.
    try { con.commit(); }
    catch (SQLException e) {
      SPTraceRouter.println("DB2PMTables.createDBTables", 1, "SQLException (commit):"+e);
      nErrTables = e.getErrorCode();
    }
    return(nErrTables);
  }

  /**
   * Finds tables in schemas starting with DB2PM whose names MT_TABLE does not hold for any
   * category, since the subquery has no category filter, and drops each as DB2PM.<name>. Names
   * starting with MT_ are skipped so the repository tables themselves survive. For example, with
   * catalog tables MT_COLUMN and OLDSTATS and neither listed, MT_COLUMN is kept and DROP TABLE
   * DB2PM.OLDSTATS runs. The drops are committed by the commit at the end of createDBTables when
   * create() reaches it.
   */
  private int aTable2delete() {
    int nErrTable = 0;
    PreparedStatement stmtSysTable;
    ResultSet rsSysTable;

    String sQuerySysTable = new String("select TABNAME " +
      "from SYSSTAT.TABLES " +
      "where  TABSCHEMA like 'DB2PM%' and " +
      "TABNAME NOT IN (SELECT MT_TABLE_NAME from DB2PM.MT_TABLE)");
    try {
      stmtSysTable = con.prepareStatement(sQuerySysTable);
      stmtSysTable.setCursorName("cSysTable");
      rsSysTable = stmtSysTable.executeQuery();
      try {
        while (rsSysTable.next()) {
          if ((new String(rsSysTable.getString("TABNAME"))).startsWith("MT_")) {
            // repository tables are kept
          } else {
            // Each DROP overwrites nErrTable and the loop keeps going, so the method returns the
            // code of the last DROP or of a later fetch or close failure.
            nErrTable = executeStmt("DROP TABLE DB2PM." + rsSysTable.getString("TABNAME"));
          }
        }
      }
      catch (SQLException e) {
        nErrTable = e.getErrorCode();
        System.out.println("Error: fetch SYSTABLES: exception:" + sQuerySysTable);
        System.out.println(e);
      }
      try {
        rsSysTable.close();
        stmtSysTable.close();
      }
      catch (SQLException e) {
        nErrTable = e.getErrorCode();
        System.out.println("Error: close rs and stmt exception");
        System.out.println(e);
      }
    }
    catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: prepare stmt: exception");
      System.out.println(e);
    }
    return(nErrTable);
  }

  /**
   * Decides from the lower-cased table name which defaults, if any, a table gets. Tests run in
   * order and the first match wins. Names containing historytoc get nothing. Names containing
   * parameter, historydata and version load their own rows. Names containing codedata and
   * codeindex get nothing. Any other name may raise fLoadPWHTables. For example, PARAMETER becomes
   * parameter and goes to loadParameterTable. On success the table is marked through loaded() and
   * the work is committed.
   */
  private int fillTable(DB2PMTable dbTable) {
    int nErrTable = 0;
    String sTableName = dbTable.getTableName().toLowerCase();

    if (sTableName.indexOf("historytoc") == -1) {
      // set default values for common tables
      if (sTableName.indexOf("parameter") != -1) {
        nErrTable = loadParameterTable();
      } else if (sTableName.indexOf("historydata") != -1) {
        nErrTable = loadHistorydataTable();
      } else if (sTableName.indexOf("version") != -1) {
        nErrTable = loadVersionTable();
      } else if (sTableName.indexOf("codedata") == -1
        && sTableName.indexOf("codeindex") == -1){
        // The net effect of this condition is that the flag becomes true whenever the name
        // contains any listed substring. Once true it is never cleared, so the order in which
        // these tables appear does not matter.
        if ((!fLoadPWHTables) && sTableName.indexOf("process") != -1
          || sTableName.indexOf("step") != -1
          || sTableName.indexOf("crdconf") != -1
          || sTableName.indexOf("crdconf_trace") != -1
          || sTableName.indexOf("loadconf") != -1
          || sTableName.indexOf("loadconf_trace") != -1
          || sTableName.indexOf("reportconf") != -1
          || sTableName.indexOf("processgroup") != -1) {
          // the PWH template rows are loaded after all tables are filled
          fLoadPWHTables = true;
        }
	  }
    }
    // loaded() and the commit happen only after a successful fill, so each table's defaults become
    // permanent independently of later tables. A commit failure is ignored and does not change the
    // return code.
    if (nErrTable == 0) {
      dbTable.loaded();

      try {
        con.commit();
      } catch (SQLException sqle) {
      }
    }
    return(nErrTable);
  }

  /**
   * Inserts the template rows parent first, each step running only if the previous returned 0,
   * because the rows reference each other by fixed negative ids. Group -1 holds process -2, and
   * process -2 holds steps -3, -4 and -5. CRDCONF -5 sits on step -3 with trace row -6, LOADCONF
   * -7 sits on step -4 with trace row -8, and REPORTCONF -9 sits on step -5. Changing the order
   * would insert a child row before its parent.
   */
  private int loadPWHTables()
  {
   int rc = 0;

   if (rc == 0) {
     rc = loadProcessgroupTable();
   }

   if (rc == 0) {
     rc = loadProcessTable();
   }

   if (rc == 0) {
     rc = loadStepTable();
   }

   if (rc == 0) {
     rc = loadCrdconfTable();
   }

   if (rc == 0) {
     rc = loadCrdconftraceTable();
   }

   if (rc == 0) {
     rc = loadLoadconfTable();
   }

   if (rc == 0) {
     rc = loadLoadconftraceTable();
   }

   if (rc == 0) {
     rc = loadReportconfTable();
   }

   return(rc);
  } /* loadPWHTables() */

  /**
   * Checks for an existing process whose name starts with P_SQL_FACADE and inserts the template
   * process only when none is found, so repeated fill() calls add it once. The other load methods
   * below follow the same count-then-insert pattern, each keyed on its own column. Returns the
   * insert's code, 0 when nothing was inserted, or the SQLException code.
   */
  private int loadProcessTable() {
    int nCount = 0;
    int nErrTable = 0;
    String sQueryParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PROCESS WHERE P_NAME like 'P_SQL_FACADE%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();

      nCount = rsQueryParameter.getInt(1);
      // A count of one or more skips the insert, and the statement and cursor are closed
      // afterwards on this normal path.
      if (nCount == 0) {
        String sInsertParameter = new String("INSERT INTO DB2PM.PROCESS(P_ID, P_PG_ID, P_NAME, P_DESCRIPTION, P_PUBLIC) " +
          "VALUES(-2, -1, 'P_SQL_FACADE', 'SQL Activity Process Template', 'Y')");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadProcessTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    return(nErrTable);
  }

  /**
   * Inserts the three template steps only when no step name starts with CRD. They are CRD (-3),
   * LOAD (-4, ON OK with flow id -3) and REPORT (-5, ON OK with flow id -4), all in process -2.
   * The first failed insert returns at once, leaving the later steps out.
   */
  private int loadStepTable()
  {
    int nErrTable = 0;
    int nCount = 0;
    String sQueryParameter;
    String sInsertParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.STEP WHERE S_NAME like 'CRD%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        sInsertParameter = new String("INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION) "
          + "VALUES (-3,-2,'CRD','CRD Step of SQL Activity Template')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }
        // S_FLOWCNTL and S_FLOWID tie this step to the step with id -3 inserted just above, so
        // that row must exist first.
        sInsertParameter = new String("INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION, S_FLOWCNTL, S_FLOWID) "
          + "VALUES (-4,-2,'LOAD','LAOD Step of SQL Activity Template', 'ON OK', -3)");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }
        sInsertParameter = new String("INSERT INTO DB2PM.STEP (S_ID, S_P_ID, S_NAME, S_DESCRIPTION, S_FLOWCNTL, S_FLOWID) "
          + "VALUES (-5,-2,'REPORT','REPORT Step of SQL Activity Template', 'ON OK', -4)");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadStepTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    return(nErrTable);
  }

  /**
   * Inserts CRDCONF row -5 for step -3 with placeholder instance, database and event monitor
   * names. The existence test looks for an event monitor name starting with evmonname, so the
   * template counts as present only while such a row is there.
   */
  private int loadCrdconfTable()
  {
    int nErrTable = 0;
    int nCount = 0;
    String sQueryParameter;
    String sInsertParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.CRDCONF WHERE CRDC_EVMONNAME like 'evmonname%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();

      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        sInsertParameter = new String("INSERT INTO DB2PM.CRDCONF(CRDC_ID, CRDC_S_ID, CRDC_DESCRIPTION, CRDC_DBINSTANCE, " +
          "CRDC_DBNAME, CRDC_EVMONNAME, CRDC_ELAPSED_TIME, CRDC_MAX_FILES, CRDC_MAXFILESIZE, CRDC_DBPARTITIONNUM, " +
          "CRDC_MONSCOPE ) " +
          "VALUES(-5,-3,'CRDCONF for SQL Activity Template','dbinstance','dbname','evmonname','00:10:00',-1,-1,0,'LOCAL')");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadCRDConfTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    return(nErrTable);
  }

  /**
   * Adds trace row -6 with event type STATEMENTS and an empty filter under CRDCONF -5, unless a
   * row with an event type starting with STATEMENTS already exists.
   */
  private int loadCrdconftraceTable()
  {
    int nErrTable = 0;
    int nCount = 0;
    String sQueryParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.CRDCONF_TRACE WHERE CRDCT_EVENTTYPE like 'STATEMENTS%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();

      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String("INSERT INTO DB2PM.CRDCONF_TRACE (CRDCT_ID, CRDCT_CRDC_ID, CRDCT_EVENTTYPE, CRDCT_FILTER) " +
          "VALUES(-6, -5, 'STATEMENTS', '')");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadCRDConfTraceTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    return(nErrTable);
  }

  /**
   * The test matches the start of the description written by the insert below, so only a row
   * created by this method, or one with the same leading text, prevents another insert.
   */
  private int loadLoadconfTable()
  {
    int nErrTable = 0;
    int nCount = 0;
    String sQueryParameter;
    String sInsertParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.LOADCONF WHERE LC_DESCRIPTION like 'LAODCONF for SQL A%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();

      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        sInsertParameter = new String("INSERT INTO DB2PM.LOADCONF (LC_ID, LC_S_ID, LC_DESCRIPTION) " +
          "VALUES(-7, -4, 'LAODCONF for SQL Activity Template')");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadLoadConfTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    return(nErrTable);
  }

  /**
   * Adds trace row -8 with event type STATEMENTS under LOADCONF -7 when no row with that event
   * type prefix exists.
   */
  private int loadLoadconftraceTable()
  {
    int nErrTable = 0;
    int nCount = 0;
    String sQueryParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.LOADCONF_TRACE WHERE LCT_EVENTTYPE like 'STATEMENTS%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();

      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String("INSERT INTO DB2PM.LOADCONF_TRACE (LCT_ID, LCT_LC_ID, LCT_EVENTTYPE) " +
          "VALUES(-8, -7, 'STATEMENTS')");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadLoadConfTraceTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    return(nErrTable);
  }

  /**
   * Adds REPORTCONF -9 for step -5, which later runs find again by the leading part of its
   * description.
   */
  private int loadReportconfTable()
  {
    int nErrTable = 0;
    int nCount = 0;
    String sQueryParameter;
    String sInsertParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.REPORTCONF WHERE RC_DESCRIPTION like 'REPORTCONF for SQL Ac%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();

      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        sInsertParameter = new String("INSERT INTO DB2PM.REPORTCONF (RC_ID, RC_S_ID, RC_DESCRIPTION) " +
          "VALUES(-9, -5, 'REPORTCONF for SQL Activity Template')");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadReportConfTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    return(nErrTable);
  }

  /**
   * Creates the Template process group with id -1 that template process -2 points to. Its presence
   * is judged by PG_NAME starting with Template.
   */
  private int loadProcessgroupTable()
  {
    int nErrTable = 0;
    int nCount = 0;
    String sQueryParameter;
    String sInsertParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PROCESSGROUP WHERE PG_NAME like 'Template%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();

      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        sInsertParameter = new String("INSERT INTO DB2PM.PROCESSGROUP (PG_ID, PG_NAME, PG_DESCRIPTION, PG_INSERTEDBY, PG_FACADE) " +
          "VALUES(-1,'Template','Group contains example processes','DB2PM','N')");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadProcessgroupTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    return(nErrTable);
  }

  /**
   * Writes the whole set of VERSION keys only when no key starting with DB2 VERSION exists, so
   * that one row alone decides whether any of the others are inserted. The inserts run in a fixed
   * order and the first failure returns its code. The finally block still closes the query
   * statement on that path.
   */
  private int loadVersionTable() {
    int nCount = 0;
    int nErrTable = 0;
    String sQueryParameter;
    PreparedStatement stmtQueryParameter = null;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.VERSION WHERE KEY like 'DB2 VERSION%'");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();

      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 VERSION', '')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 SUBSYSTEM NAME', '')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM VERSION', 'V1')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM PRODUCT IDENTIFIER', 'V8')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " + "VALUES('DB2 PM PTF VERSION', '3')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM JOB JCL NAME', '')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM JOB OUTPUT DIRECTORY', '')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        // The server user name comes from the Java user.name system property at the time fill()
        // runs, and it is placed into the SQL text as a literal.
        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM SERVER USER ID', '" + System.getProperty("user.name") + "')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM SERVER GROUP ID', 'N/A')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        // os.name is read the same way, so the row records the operating system of the JVM running
        // this code.
        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('OPERATING SYSTEM', '" + System.getProperty("os.name") + "')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 TIMEDIFFERENCE', '')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        // DB2 PM FUNCTION is inserted seven times with different values, one row per function, so
        // these inserts need VERSION to accept repeated KEY values.
        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM FUNCTION', 'SYSTEMPARAMETER')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM FUNCTION', 'LOCKINGCONFLICTS')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM FUNCTION', 'THREAD')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM FUNCTION', 'DYNAMICSTATEMENTCACHE')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM FUNCTION', 'STATISTICS')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM FUNCTION', 'SQLACTIVITY')");
        nErrTable = executeStmt(sInsertParameter);
        if (nErrTable != 0) {
          return(nErrTable);
        }

        sInsertParameter = new String("INSERT INTO DB2PM.VERSION(KEY, VALUE) " +
          "VALUES('DB2 PM FUNCTION', 'PERFORMANCEWAREHOUSE')");
        nErrTable = executeStmt(sInsertParameter);
      }

      rsQueryParameter.close();
      stmtQueryParameter.close();
    } catch (SQLException e) {
      System.out.println("DB2PMTables.loadVersionTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    } finally {
      try {
        if (stmtQueryParameter != null) stmtQueryParameter.close();
      } catch (SQLException e) {
      }
    }
    return(nErrTable);
  }

  private int loadParameterTable() {
    int nCount = 0;
    int nErrTable = 0;
    // The shared prefix of every insert below; each block appends its own column list and values.
    final String sInsInto = new String("INSERT INTO DB2PM.PARAMETER");
    String sQueryParameter;
    PreparedStatement stmtQueryParameter;
    ResultSet rsQueryParameter;

    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      // Each block prepares the same query again under the cursor name cParam, which works because
      // the previous block closed its statement before returning control here.
      stmtQueryParameter.setString(1, "DATASHARINGGROUP");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('DATASHARINGGROUP', 'F', 'N'," +
          "'COLLECT SNAPSHOTS FROM DATA SHARING GROUP')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    // An error in any block ends the method here, before the next key is checked.
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "USERAUTHORIZATIONEXIT");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('USERAUTHORIZATIONEXIT', 'F', 'N'," +
          "'CALL AUTH EXIT FOR EACH SNAPSHOT')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "PERFORMANCEWAREHOUSE");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('PERFORMANCEWAREHOUSE', 'F', 'Y'," +
          "'START PERFORMANCE WAREHOUSE')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "DATASETEXTENDLIMIT");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        // An integer parameter: PA_INTVALUE is 200 and no flag value is written.
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
          "VALUES('DATASETEXTENDLIMIT', 'I', 200," +
          "'THRESHOLD WHEN DATASETEXTEND EXCEPTION SHOULD BE THROWN')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "PWHTRACE");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('PWHTRACE', 'F', 'N'," +
          "'TRACE PERFORMANCE WAREHOUSE ACTIONS')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "SNAPSHOTTRACE");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        // SNAPSHOTTRACE is typed F, but the insert writes both PA_INTVALUE 0 and PA_FLAGVALUE N.
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('SNAPSHOTTRACE', 'F', 0, 'N'," +
          "'TRACE SNAPSHOT REQUESTS')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "EXCEPTIONTRACE");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('EXCEPTIONTRACE', 'F', 'N'," +
          "'TRACE EXCEPTION PROCESSING ACTIONS')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "COLLECTIONTRACE");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('COLLECTIONTRACE', 'F', 'N'," +
          "'TRACE SNAPSHOT COLLECTION ACTIONS')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "MEMORYTRACE");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('MEMORYTRACE', 'F', 'N'," +
          "'TRACE MEMORY CONSUMPTION')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "HISTORY");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_FLAGVALUE, PA_DESCRIPTION) " +
          "VALUES('HISTORY', 'F', 'Y'," +
          "'COLLECT SNAPSHOTS INTO ARCHIVE')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "HISTORYINTERVAL");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        // HISTORYINTERVAL defaults to 60, which its description gives in seconds; HISTORYSIZE
        // below defaults to 50, given in MB.
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
          "VALUES('HISTORYINTERVAL', 'I', 60," +
          "'COLLECT INTERVAL IN SECONDS')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "HISTORYSIZE");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
          "VALUES('HISTORYSIZE', 'I', 50," +
          "'SNAPSHOT ARCHIVE SIZE IN MB')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    nCount = 0;
    try {
      sQueryParameter = new String("SELECT COUNT(*) FROM DB2PM.PARAMETER WHERE PA_KEY = ?");
      stmtQueryParameter = con.prepareStatement(sQueryParameter);
      stmtQueryParameter.setCursorName("cParam");
      stmtQueryParameter.setString(1, "PORT");
      rsQueryParameter = stmtQueryParameter.executeQuery();
      rsQueryParameter.next();
      nCount = rsQueryParameter.getInt(1);
      if (nCount == 0) {
        // PORT starts at 0 as an integer parameter.
        String sInsertParameter = new String(sInsInto + "(PA_KEY, PA_KEYTYPE, PA_INTVALUE, PA_DESCRIPTION) " +
          "VALUES('PORT', 'I', 0," +
          "'PORT NUMBER USED FOR COMMUNICATION')");
        nErrTable = executeStmt(sInsertParameter);
      }
      rsQueryParameter.close();
      stmtQueryParameter.close();
    }
    catch (SQLException e) {
      System.out.println("DB2PMTables.loadParameterTable():SQLException " + e);
      nErrTable = e.getErrorCode();
    }
    if (nErrTable != 0) { return(nErrTable); }

    return(nErrTable);
  } /* loadParameterTable() */

  /**
   * Seeds HISTORYDATA rows keyed by exact HD_DATA value, inserting each only when its key is
   * absent and returning at the first error. On an empty table, THREAD, STATISTICS,
   * SYSTEMPARAMETER and DYNAMICSTATEMENTCACHE start with HD_FLAG Y and multiplier 1.
   * DATASETSTATISTICS, DB2C_SYSTEM, DB2C_APPLICATION and LOCKINGCONFLICTS start with N and 10.
   * Unlike the other load methods, SQLExceptions here are not printed; only their codes are
   * returned.
   */
  private int loadHistorydataTable() {
   final String sInsInto = "INSERT INTO DB2PM.HISTORYDATA";
   int nCount = 0;
   int nErrTable = 0;
   String sQueryParameter;
   String sInsertParameter;
   PreparedStatement stmtQueryParameter;
   ResultSet rsQueryParameter;

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "THREAD");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('THREAD', 'Y', 1,"+
        "'Collect DB2 thread information')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "STATISTICS");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('STATISTICS', 'Y', 1,"+
        "'Collect DB2 subsystem statistics')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "SYSTEMPARAMETER");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('SYSTEMPARAMETER', 'Y', 1,"+
        "'Collect DB2 installation parameters')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "DYNAMICSTATEMENTCACHE");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('DYNAMICSTATEMENTCACHE', 'Y', 1,"+
        "'Collect Dynamic SQL cache information')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "DATASETSTATISTICS");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('DATASETSTATISTICS', 'N', 10,"+
        "'Collect information about chached datasets in buffer pools')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "DB2C_SYSTEM");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('DB2C_SYSTEM', 'N', 10,"+
        "'Collect information about DB2 Connect gateways')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "DB2C_APPLICATION");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('DB2C_APPLICATION', 'N', 10,"+
        "'Collect information about applications on DB2 Connect gateways')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "LOCKINGCONFLICTS");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('LOCKINGCONFLICTS', 'N', 10,"+
        "'Collect information about application locks')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "DB2C_APPLICATION");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('DB2C_APPLICATION', 'N', 6,"+
        "'Collects information about connected applications on a DB2 Connect gateway')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   try {
    sQueryParameter = "SELECT COUNT(*) FROM DB2PM.HISTORYDATA WHERE HD_DATA = ?";
    stmtQueryParameter = con.prepareStatement(sQueryParameter);
    stmtQueryParameter.setCursorName("cParam");
    stmtQueryParameter.setString(1, "DB2C_SYSTEM");
    rsQueryParameter = stmtQueryParameter.executeQuery();
    rsQueryParameter.next();
    nCount = rsQueryParameter.getInt(1);
    if (nCount == 0) {
      sInsertParameter = sInsInto+
        "(HD_DATA, HD_FLAG, HD_MULTIPLIER, HD_DESCRIPTION) "+
        "VALUES('DB2C_SYSTEM', 'Y', 6,"+
        "'Collects information about all connected DB2 Connect gateways')";
      nErrTable = executeStmt(sInsertParameter);
    }
    rsQueryParameter.close();
    stmtQueryParameter.close();
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
   }
   if (nErrTable != 0) { return(nErrTable); }

   return(nErrTable);
  } /* loadHistorydataTable() */

  /**
   * Applies the repository definition to an existing table in a fixed order, each step only after
   * the previous one returned 0. It widens columns, adds new columns, then handles the primary
   * key, foreign keys, checks, indexes and comments. Columns come first because the keys, checks
   * and indexes that follow may name them. sFunction holds the step last attempted, so the trace
   * names the failing one, as in Function: updateForeignKeys()=<code>.
   */
  private int alterTable(DB2PMTable dbTable) {
    int nErrTable = 0;
    String sMethod = "";

   String sFunction = new String("alterColumns");
   nErrTable = alterColumns(dbTable);
   if (nErrTable == 0) {
     sFunction = new String("addNewColumns");
     nErrTable = addNewColumns(dbTable);
   }

   if (nErrTable == 0) {
     sFunction = new String("updatePrimaryKey");
     nErrTable = updatePrimaryKey(dbTable);
   }

   if (nErrTable == 0) {
     sFunction = new String("updateForeignKeys");
     nErrTable = updateForeignKeys(dbTable);
   }

   if (nErrTable == 0) {
     sFunction = new String("updateCheckConstraints");
     nErrTable = updateCheckConstraints(dbTable);
   }

   if (nErrTable == 0) {
     sFunction = new String("updateIndizes");
     nErrTable = updateIndizes(dbTable);
   }

   if (nErrTable == 0) {
     sFunction = new String("setComments");
     nErrTable = setComments(dbTable);
   }

   if (nErrTable != 0)
   {
     SPTraceRouter.println("DB2PMTables.alterTable", 1,
       new String("Function: " + sFunction + "()=" + nErrTable));
   }
   return( nErrTable );
  }

  /**
   * Creates the table through DB2PMTable.createTable, then adds the primary key from MT_COLUMN,
   * the indexes from MT_TABLEINDEX and the comments, stopping at the first failure. Foreign keys
   * and check constraints are not added here. In create() they come only from alterTable, which
   * runs for tables whose filled() is true.
   */
  public int createNewTable(DB2PMTable dbTable)
  {
     int nErrTable = 0;

     nErrTable = dbTable.createTable(); // create table
     if (nErrTable == 0) {
       nErrTable = createPrimaryIndex(dbTable);
     }
     if (nErrTable == 0) {
       nErrTable = updateIndizes(dbTable);
     }
     if (nErrTable == 0) {
       nErrTable = setComments(dbTable);
     }
     return(nErrTable);
  }

  public int drop() {
    return(dropTables());
  }

  /**
   * Drops each listed table that the catalog shows under a DB2PM-prefixed schema, skips tables
   * that do not exist, and returns at the first error. No commit is issued, so the drops belong to
   * the caller's unit of work unless the connection commits automatically.
   */
  public int dropTables() {
   DB2PMTable dbTable;
   int nErrTable = 0;
   PreparedStatement stmtSysTables;
   ResultSet rsSysTables;

   String sQuerySysTable = new String("SELECT COUNT(*) FROM SYSSTAT.TABLES " +
      "where TABNAME = ? and TABSCHEMA like 'DB2PM%' WITH UR");

   for (int i=0; i<vTables.size(); i++) {
      dbTable = (DB2PMTable)vTables.elementAt(i);
      if (dbTable != null) {
         try {
          stmtSysTables = con.prepareStatement(sQuerySysTable);
          stmtSysTables.setCursorName("cSysTable");
          stmtSysTables.setString(1, dbTable.getTableName());
          rsSysTables = stmtSysTables.executeQuery();
          try {
          rsSysTables.next();
          // A non-zero count means the name exists somewhere under DB2PM%, and the drop is then
          // issued against schema DB2PM specifically.
          if (rsSysTables.getInt(1) != 0) {
           // table exist; drop it
           nErrTable = executeStmt(new String("DROP TABLE DB2PM." + dbTable.getTableName()));
          }
          }
          catch (SQLException e) {
            nErrTable = e.getErrorCode();
            System.out.println("Error: fetch SysTable: exception");
            System.out.println(e);
          }
          try {
            rsSysTables.close();
            stmtSysTables.close();
          }
          catch (SQLException e) {
            nErrTable = e.getErrorCode();
            System.out.println("Error: close rs and stmt exception");
            System.out.println(e);
          }
          // A fetch, drop or close failure returns at once. A prepare or execute failure is caught
          // below, which records the code and moves on to the next table.
          if (nErrTable != 0) {
           return(nErrTable);
          }
         }
         catch (SQLException e) {
          nErrTable = e.getErrorCode();
          System.out.println("Error: prepare stmt: exception");
          System.out.println(e);
         }
      }
    }
    return(nErrTable);
  }

  /**
   * Returns the internal Vector itself, so changes made through it also change what lock, create,
   * fill and drop work on.
   */
  public Vector getTables() {
   return(vTables);
  }

  /**
   * Runs one SQL statement on a new Statement and returns 0, the SQLException error code, or -2
   * for any other exception. The statement is closed in the finally block. A failure to create or
   * close it is caught by the outer handler, and that code replaces the earlier one. Every failure
   * is traced at level 1 together with the statement text.
   */
  private int executeStmt(String sStmt) {
   int nErrTable = 0;
   Statement stmt;

   try {
    stmt = con.createStatement();
    try {
     stmt.executeUpdate(sStmt);
     if ( SPTraceRouter.isTraceActive(5) )
        SPTraceRouter.println("DB2PMTables.executeStmt", 5,
          "stmt processed '"+sStmt+"'");
    }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     SPTraceRouter.println("DB2PMTables.executeStmt", 1,
        "SQLException '"+e+"'");
    }
    catch (Exception e) {
     SPTraceRouter.println("DB2PMTables.executeStmt", 1,
        "Exception '"+e+"'");
     // A fixed code of -2 is used for non-SQL exceptions, since they carry no database error code.
     nErrTable = -2;
    }
    finally {
     stmt.close();
    }
   }
   catch (SQLException e) {
    nErrTable = e.getErrorCode();
    SPTraceRouter.println("DB2PMTables.executeStmt", 1,
    "SQLException '"+e+"'");
   }
   if (nErrTable != 0) {
    SPTraceRouter.println("DB2PMTables.executeStmt", 1,
     "error with stmt '"+sStmt+"'");
   }
   return(nErrTable);
  }

  /**
   * Widens VARCHAR columns whose repository length MC_LENGTH exceeds the catalog LENGTH, issuing
   * SET DATA TYPE with the repository type. For example, MC_DATA_TYPE VARCHAR(128) with MC_LENGTH
   * 128 against a catalog LENGTH of 64 gives ALTER TABLE DB2PM.T ALTER COLUMN C SET DATA TYPE
   * VARCHAR(128). Only a larger repository length matches, so columns are never shortened and
   * non-VARCHAR columns are left alone. A null dbTable returns 0.
   */
  private int alterColumns(DB2PMTable dbTable) {

   int nErrTable = 0;
   PreparedStatement stmtSTable;
   ResultSet rsSTable;

   String sQuerySCol = new String("select MC_COLUMN_NAME, MC_DATA_TYPE " +
    "FROM DB2PM.MT_COLUMN, SYSIBM.SYSCOLUMNS " +
    "where MC_TABLE_NAME = ? and " +
    "MC_DATA_TYPE LIKE 'VARCHAR%' and MC_COLUMN_NAME = NAME " +
    " and MC_LENGTH > LENGTH " +
    "    and MC_TABLE_NAME = TBNAME and COLTYPE = 'VARCHAR '");

   if (dbTable != null) {

    try {
     stmtSTable = con.prepareStatement(sQuerySCol);
     stmtSTable.setCursorName("cSCol");
     stmtSTable.setString(1, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      while (rsSTable.next()) {
       nErrTable = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
        " ALTER COLUMN " + rsSTable.getString("MC_COLUMN_NAME") + " SET DATA TYPE " +
        rsSTable.getString("MC_DATA_TYPE")));

      } // while rs
      // After the loop the code is reset to 0, so failed ALTER statements do not reach alterTable;
      // only fetch, close or prepare exceptions are returned.
      nErrTable = 0;
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: fetch SysTable: exception");
      System.out.println(e);
     }
     try {
      rsSTable.close();
      stmtSTable.close();
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: close rs and stmt exception");
      System.out.println(e);
     }
    } // select column
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: prepare alter stmt exception");
     System.out.println(e);
    }
   } // dbtable <> null
   return(nErrTable);
  }

  /**
   * Adds every MT_COLUMN column of the table that SYSIBM.SYSCOLUMNS lacks for creator DB2PM,
   * written as an eight-character literal padded with blanks. The ADD clause joins the type,
   * generate, not-null and default texts with single spaces. For example, C1, INTEGER, empty, NOT
   * NULL and WITH DEFAULT give ADD C1 INTEGER  NOT NULL WITH DEFAULT. The result is the code of
   * the last ADD or of a later exception.
   */
  private int addNewColumns(DB2PMTable dbTable) {

   int nErrTable = 0;
   PreparedStatement stmtSTable;
   ResultSet rsSTable;

   String sQuerySCol = new String("select MC_COLUMN_NAME, MC_DATA_TYPE, MC_GENERATE, MC_NOT_NULL, MC_WITH_DEFAULT " +
    "FROM DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and " +
    "MC_COLUMN_NAME not in (select NAME from SYSIBM.SYSCOLUMNS where TBCREATOR = 'DB2PM   ' and TBNAME = ?)");

   if (dbTable != null) {

    try {
     stmtSTable = con.prepareStatement(sQuerySCol);
     stmtSTable.setCursorName("cSCol");
     stmtSTable.setString(1, dbTable.getTableName());
     // The table name fills both markers, one in the repository filter and one in the catalog
     // subquery.
     stmtSTable.setString(2, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      while (rsSTable.next()) {
       // add the new column
       String s = rsSTable.getString("MC_COLUMN_NAME");
       nErrTable = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
        " ADD " + rsSTable.getString("MC_COLUMN_NAME") + " " +
        rsSTable.getString("MC_DATA_TYPE") + " " + rsSTable.getString("MC_GENERATE") + " " +
        rsSTable.getString("MC_NOT_NULL") + " " + rsSTable.getString("MC_WITH_DEFAULT")));
      }
     }
     catch (SQLException e) {
      SPTraceRouter.println("DB2PMTables.addNewColumns", 1,
       new String("SQLException (fetch SysTable): "+e));
      nErrTable = e.getErrorCode();
     }
     try {
      rsSTable.close();
      stmtSTable.close();
     }
     catch (SQLException e) {
      SPTraceRouter.println("DB2PMTables.addNewColumns", 1,
       new String("SQLException (close rs and stmt): "+e));
      nErrTable = e.getErrorCode();
     }
    } // select column
    catch (SQLException e) {
     SPTraceRouter.println("DB2PMTables.addNewColumns", 1,
      new String("SQLException (prepare alter stmt): "+e));
     nErrTable = e.getErrorCode();
    }
   } // dbtable <> null
  return(nErrTable);
  }

  /**
   * Compares the primary key in the catalog with the one in MT_COLUMN and rebuilds it when they
   * differ. Catalog key columns come from the index with UNIQUERULE P in COLSEQ order, and
   * repository columns come in query order. Both are joined with commas and compared ignoring
   * case, so ID,TS against id,ts matches while ID,TS against TS,ID counts as different. A key only
   * in the catalog is dropped, one only in the repository is added, and differing keys are dropped
   * and then added.
   */
  private int updatePrimaryKey(DB2PMTable dbTable) {
   String sColNames = new String("");
   String sKeyColNames = new String("");
   String sPrimaryKey = new String("");
   int nErrTable = 0;
   final String sMethod = "DB2PMTables.updatePrimaryKey";
   int nFoundKey, nFoundSysKey;
   nFoundKey = nFoundSysKey = 0;
   SPTraceRouter.println(sMethod, 3,
        new String("for table "+dbTable.getTableName()));

   PreparedStatement stmtSTable;
   ResultSet rsSTable;

   // the catalog has no primary key attribute for the index,
   // hence we search for the UNIQUERULE 'P'

   String sQuerySIdx = new String("select COLNAME, INDNAME, NAME, CREATOR, " +
    "TBNAME, UNIQUERULE from SYSIBM.SYSINDEXES, SYSIBM.SYSINDEXCOLUSE " +
    "where TBCREATOR like 'DB2PM%' and TBNAME = ? and NAME = INDNAME and " +
    "UNIQUERULE = 'P' order by COLSEQ");

   if (dbTable != null) {

    try {
     stmtSTable = con.prepareStatement(sQuerySIdx);
     stmtSTable.setCursorName("cSIdx");
     stmtSTable.setString(1, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      boolean fFirst = true;
      StringBuffer sbPrimKeyCol = new StringBuffer("");
      while (rsSTable.next()) {
       // Any row at all means the catalog has a primary key index for the table.
       nFoundKey = 1;
       if (fFirst) {
        sbPrimKeyCol.append(rsSTable.getString("COLNAME"));
        sPrimaryKey = new String(rsSTable.getString("INDNAME"));
        fFirst = false;
       } else {
        sbPrimKeyCol.append(new StringBuffer().append(",").append(rsSTable.getString("COLNAME")).toString());
       }
      }
      // sKeyColNames stays empty when no key index was found, and nFoundKey 0 then marks that
      // case.
      if (nFoundKey == 1) {
       sKeyColNames = new String(sbPrimKeyCol.toString());
      }
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: fetch SysTable: exception");
      System.out.println(e);
     }
     try {
      rsSTable.close();
      stmtSTable.close();
      // select the primary key from the repository

      String sQueryMTCol = new String("select MC_COLUMN_NAME, MC_TABLE_NAME, " +
       "MC_PRIMARY_KEY from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and " +
       "MC_PRIMARY_KEY = 'PRIMARY KEY'");

      // The repository query is prepared inside the close block, so it runs only after the catalog
      // cursor closed without error.
      try {
       stmtSTable = con.prepareStatement(sQueryMTCol);
       stmtSTable.setCursorName("cMCol");
       stmtSTable.setString(1, dbTable.getTableName());
       rsSTable = stmtSTable.executeQuery();
       try {
        boolean fFirst = true;
        StringBuffer sbPrimKeyCol = new StringBuffer("");
        while (rsSTable.next()) {
         nFoundSysKey = 1;
         if (fFirst) {
          sbPrimKeyCol.append(rsSTable.getString("MC_COLUMN_NAME"));
          fFirst = false;
         } else {
          sbPrimKeyCol.append(new StringBuffer().append(",").
           append(rsSTable.getString("MC_COLUMN_NAME")).toString());
         }
        }
        if (nFoundSysKey == 1) {

         sColNames = new String(sbPrimKeyCol.toString());
         SPTraceRouter.println("DB2PMTables.addTables", 3,
          new String("Table:"+dbTable.getTableName()+"; Primary Key:"+sColNames));

        }
        try {
         rsSTable.close();
         stmtSTable.close();
        }
        catch (SQLException e) {
         nErrTable = e.getErrorCode();
         System.out.println("Error: close rs and stmt exception");
         System.out.println(e);
        }

        // drop the primarey key if necessary

        if ((nFoundKey == 1) && ((nFoundSysKey == 0) || ((nFoundSysKey == 1) &&
         (sColNames.compareToIgnoreCase(sKeyColNames) != 0)))) {
         // Dropping happens when the catalog has a key and the repository either has none or lists
         // other columns, for example catalog ID against repository ID,TS.
         executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
          " DROP PRIMARY KEY"));
        }

        // create new primary key if necessary
        int nAddRc = 0;
        // Adding happens when the repository has a key and the catalog either has none or lists
        // other columns. So with catalog ID and repository ID,TS, the old key is dropped above and
        // ADD PRIMARY KEY (ID,TS) runs here.
        if ((nFoundSysKey == 1) && ((nFoundKey == 0) || ((nFoundKey == 1) &&
         (sColNames.compareToIgnoreCase(sKeyColNames) != 0)))) {
         nAddRc = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
            " ADD PRIMARY KEY (" + sColNames + ")"));
        }
        // The return code of the DROP statement is not checked; this path returns the code of the
        // ADD statement, or 0 when no key is added.
        return(nAddRc);
       }
       catch (SQLException e) {
        nErrTable = e.getErrorCode();
        System.out.println("Error: fetch MT_Column: exception");
        System.out.println(e);
       }
      }
      catch (SQLException e) {
       nErrTable = e.getErrorCode();
       System.out.println("Error: prepare stmt MT_Column: exception");
       System.out.println(e);
      }
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: close rs and stmt exception");
      System.out.println(e);
     }
    }//select primary key
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: prepare alter stmt exception");
     System.out.println(e);
    }
   }
   return(nErrTable);
  }

  /**
   * Issues SET CONSTRAINTS FOR DB2PM.<table> OFF when turnOnFlag is false, and IMMEDIATE CHECKED
   * when it is true. comingFrom appears only in the level-3 trace. The callers wrap each
   * constraint change between an OFF call and an IMMEDIATE CHECKED call and do not look at the
   * returned code.
   */
  private int setIntegrity(DB2PMTable dbTable, boolean turnOnFlag, String comingFrom) {
   int nErrTable = 0;
   String sQueryMTFk = new String("");

   SPTraceRouter.println("DB2PMTables.setIntegrity", 3, new String("comming from: "+comingFrom));
   if (!turnOnFlag) {
    // turn of integrity
    sQueryMTFk = new String("SET CONSTRAINTS FOR DB2PM." + dbTable.getTableName() + " OFF");
   } else {
    // turn on integrity
    sQueryMTFk = new String("SET CONSTRAINTS FOR DB2PM." + dbTable.getTableName() + " IMMEDIATE CHECKED");
   }
   nErrTable = executeStmt(sQueryMTFk);
   return(nErrTable);
  }

  /**
   * Builds the primary key for a newly created table from the MT_COLUMN rows marked PRIMARY KEY,
   * joined with commas in query order. For example, rows ID and TS give ALTER TABLE DB2PM.T ADD
   * PRIMARY KEY (ID,TS). With no such rows fFirst stays true, no statement runs and 0 is returned.
   */
  private int createPrimaryIndex(DB2PMTable dbTable) {
   int nErrTable = 0;
   StringBuffer sbPrimKeyCol = new StringBuffer("");

   String sQueryMTCol = new String("select MC_COLUMN_NAME, MC_TABLE_NAME, " +
    "MC_PRIMARY_KEY from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and " +
    "MC_PRIMARY_KEY = 'PRIMARY KEY'");

   PreparedStatement stmtSTable;
   ResultSet rsSTable;

   if (dbTable != null) {
    try {
     stmtSTable = con.prepareStatement(sQueryMTCol);
     stmtSTable.setCursorName("cSCol");
     stmtSTable.setString(1, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      boolean fFirst = true;
      while (rsSTable.next()) {
       if (fFirst) {
        sbPrimKeyCol.append(rsSTable.getString("MC_COLUMN_NAME"));
        fFirst = false;
       } else {
        sbPrimKeyCol.append(new StringBuffer().append(",").
         append(rsSTable.getString("MC_COLUMN_NAME")).toString());
       }
      }
      if (!fFirst) {
       nErrTable = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
        " ADD PRIMARY KEY (" + sbPrimKeyCol.toString() + ")"));
      }
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: fetch MT_Column: exception");
      System.out.println(e);
     }
     try {
      rsSTable.close();
      stmtSTable.close();
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: close rs and stmt exception");
      System.out.println(e);
     }
    }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: prepare stmt MT_Column: exception");
     System.out.println(e);
    }
   }
   return(nErrTable);
  }

  /**
   * Drops every foreign key recorded in SYSIBM.SYSRELS for the table. It then adds one for each
   * MT_COLUMN row with a non-empty MC_FOREIGN_KEY whose column is not listed in FKCOLNAMES.
   * MC_FOREIGN_KEY is appended after the column list, so it holds the rest of the clause, as in
   * ALTER TABLE DB2PM.T ADD FOREIGN KEY (C) followed by that text. Each drop and add sits between
   * constraint checking off and back on, and the code of the last statement or exception is
   * returned.
   */
  private int updateForeignKeys(DB2PMTable dbTable) {
   int nErrTable = 0;
   PreparedStatement stmtSTable;
   ResultSet rsSTable;

   // check the sysrels in the catalog
   // and the fk-cols in the mt_column

   String sQuerySRel= new String("select RELNAME, CREATOR, " +
     "TBNAME from SYSIBM.SYSRELS where CREATOR like 'DB2PM%' and " +
     "TBNAME = ?");
   if (dbTable != null) {
    try {
     stmtSTable = con.prepareStatement(sQuerySRel);
     stmtSTable.setCursorName("cSRel");
     stmtSTable.setString(1, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      while (rsSTable.next()) {
       // drop the foreign keys constraint
       setIntegrity(dbTable, false, "DROP FOREIGN KEY");
       nErrTable = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
        "  DROP FOREIGN KEY " + rsSTable.getString("RELNAME")));
       setIntegrity(dbTable, true, "DROP FOREIGN KEY");
      }
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: fetch SYSRELS: exception");
      System.out.println(e);
     }
     try {
      rsSTable.close();
      stmtSTable.close();
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: close rs and stmt exception");
      System.out.println(e);
     }
     // create/modify the foreign keys
     String sQueryMTCol = new String("select MC_COLUMN_NAME, " +
      "MC_FOREIGN_KEY from DB2PM.MT_COLUMN where MC_FOREIGN_KEY <> '' " +
      "and MC_TABLE_NAME  = ? and " +
      "MC_COLUMN_NAME NOT IN (SELECT FKCOLNAMES from SYSIBM.SYSRELS where " +
      "CREATOR like 'DB2PM%' and " +
      "TBNAME = ?)");
     // The add query runs after the drop cursor closed, which lets it reuse the cursor name cSRel.
     try {
      stmtSTable = con.prepareStatement(sQueryMTCol);
      stmtSTable.setCursorName("cSRel");
      stmtSTable.setString(1, dbTable.getTableName());
      stmtSTable.setString(2, dbTable.getTableName());
      rsSTable = stmtSTable.executeQuery();
      try {
       while (rsSTable.next()) {
        // create the foreign key constraint
        setIntegrity(dbTable, false, "ADD FOREIGN KEY");
        nErrTable = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
         " ADD FOREIGN KEY (" + rsSTable.getString("MC_COLUMN_NAME") + ") " +
         rsSTable.getString("MC_FOREIGN_KEY")));
        setIntegrity(dbTable, true, "ADD FOREIGN KEY");
       }
      }
      catch (SQLException e) {
       nErrTable = e.getErrorCode();
       System.out.println("Error: fetch MT_COLUMN: exception");
       System.out.println(e);
      }
      try {
       rsSTable.close();
       stmtSTable.close();
      }
      catch (SQLException e) {
       nErrTable = e.getErrorCode();
       System.out.println("Error: close rs and stmt exception");
       System.out.println(e);
      }
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: prepare stmt MT_COLUMN: exception");
      System.out.println(e);
     }
    }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: prepare stmt SYSRELS: exception");
     System.out.println(e);
    }
   }
   return(nErrTable);
  } /* updateForeignKeys */

  /**
   * Skips repository tables whose names start with MT_. For other tables it drops every check
   * listed in SYSIBM.SYSCHECKS, then adds the column checks from MT_COLUMN.MC_CHECK and the named
   * table checks from MT_TABLECHECK. MC_CHECK is appended right after ADD, so it must hold a whole
   * constraint clause. MTC_CHECK follows ADD CONSTRAINT and the MTC_CHECKID name. Each change sits
   * between constraint checking off and on, and the last code is returned.
   */
  private int updateCheckConstraints(DB2PMTable dbTable)
  {
   int nErrTable = 0;
   PreparedStatement stmtSTable;
   ResultSet rsSTable;

   if (dbTable != null && !(dbTable.getTableName()).startsWith("MT_")) {
   // check the syschecks in the catalog
   // and the checks-cols in the mt_column

   try {
    String sQuerySChck = new String("select NAME from SYSIBM.SYSCHECKS " +
     "where DEFINER like 'DB2PM%' and TBNAME = ?");
    stmtSTable = con.prepareStatement(sQuerySChck);
    stmtSTable.setCursorName("cSChck");
    stmtSTable.setString(1, dbTable.getTableName());
    rsSTable = stmtSTable.executeQuery();
    try {
     while (rsSTable.next()) {
      // drop the check constraint
      setIntegrity(dbTable, false, "DROP CHECK");
      nErrTable = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
       "  DROP CHECK " + rsSTable.getString("NAME")));
      setIntegrity(dbTable, true, "DROP CHECK");
     }
    }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: fetch SYSCHECKS: exception");
     System.out.println(e);
    }
    try {
     rsSTable.close();
     stmtSTable.close();
    }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: close rs and stmt exception");
     System.out.println(e);
    }
    // create/modify the column check constraints
    String sQueryMTCol = new String("select MC_CHECK, MC_TABLE_NAME " +
     "from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and " +
     "MC_CHECK <> '' ");
    try {
     stmtSTable = con.prepareStatement(sQueryMTCol);
     stmtSTable.setCursorName("cMCol");
     stmtSTable.setString(1, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      while (rsSTable.next()) {
       // create the check constraint
       setIntegrity(dbTable, false, "ADD CHECK");
       nErrTable = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
        " ADD " + rsSTable.getString("MC_CHECK")));
       setIntegrity(dbTable, true, "DROP CHECK");
      }
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: fetch MT_COLUMN: exception");
      System.out.println(e);
     }
     try {
      rsSTable.close();
      stmtSTable.close();
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: close rs and stmt exception");
      System.out.println(e);
     }
    }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: prepare stmt MT_COLUMN: exception");
     System.out.println(e);
    }
// handle table checks
    String sQueryMTChck= new String("select MTC_CHECKID, MTC_CHECK " +
     "from DB2PM.MT_TABLECHECK where MTC_TABLE_NAME = ?");

    // Table checks come after column checks, all inside the outer try, so a prepare failure on
    // SYSCHECKS skips both add phases.
    try {
     stmtSTable = con.prepareStatement(sQueryMTChck);
     stmtSTable.setCursorName("cMChck");
     stmtSTable.setString(1, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      while (rsSTable.next()) {
       // create the table check
       setIntegrity(dbTable, false, "ADD CONSTRAINT");
       nErrTable = executeStmt(new String("ALTER TABLE DB2PM." + dbTable.getTableName() +
        " ADD CONSTRAINT " + rsSTable.getString("MTC_CHECKID") + " " +
        rsSTable.getString("MTC_CHECK")));
       setIntegrity(dbTable, true, "ADD CONSTRAINT");
      }
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: fetch MT_COLUMN: exception");
      System.out.println(e);
     }
     try {
      rsSTable.close();
      stmtSTable.close();
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: close rs and stmt exception");
      System.out.println(e);
     }
    }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: prepare stmt MT_COLUMN: exception");
     System.out.println(e);
    }
   }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: prepare stmt SYSCHECKS: exception");
     System.out.println(e);
    }
  }
  return(nErrTable);
  }  /* updateCheckConstraints */

  /**
   * Tables named MT_ are left alone. Each CREATE INDEX puts the index in schema DB2PM and passes
   * MTI_COLUMNS through unchanged, so a row with MTI_UNIQUE Y, MTI_INDEXID IX1 and columns A,B
   * gives CREATE UNIQUE INDEX DB2PM.IX1 ON DB2PM.T (A,B). Each statement's result overwrites the
   * code, so the last one is returned.
   */
  private int updateIndizes(DB2PMTable dbTable)
  { // drop every DB2PM index of the table, then build the indexes listed in MT_TABLEINDEX
   int nErrTable = 0;
   PreparedStatement stmtSTable;
   ResultSet rsSTable;

   if (dbTable != null && !(dbTable.getTableName()).startsWith("MT_")) {

   // drop indizes

   try {
    String sQuerySIdx = new String("select INDNAME from " +
      "SYSCAT.INDEXES where INDSCHEMA like 'DB2PM%' and TABNAME = ?");
    stmtSTable = con.prepareStatement(sQuerySIdx);
    stmtSTable.setCursorName("cSIdx");
    stmtSTable.setString(1, dbTable.getTableName());
    rsSTable = stmtSTable.executeQuery();
    try {
     while (rsSTable.next()) {
      nErrTable = executeStmt(new String("DROP INDEX " + rsSTable.getString("INDNAME")));
     }
    }
    catch (SQLException e) {
     SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
      new String("SQLException:"+e));
     nErrTable = e.getErrorCode();
    }
    try {
     rsSTable.close();
     stmtSTable.close();
    }
    catch (SQLException e) {
     SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
      new String("SQLException:"+e));
     nErrTable = e.getErrorCode();
    }

    String sQueryMTIdx = new String("select MTI_UNIQUE, MTI_INDEXID, " +
     "MTI_COLUMNS from DB2PM.MT_TABLEINDEX where MTI_TABLE_NAME = ?");

    try {
     stmtSTable = con.prepareStatement(sQueryMTIdx);
     stmtSTable.setCursorName("cMidx");
     stmtSTable.setString(1, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      while (rsSTable.next()) {
       // create the index
       String sCreateIndex = null;
       String sUnique;
       String sMTUnique = rsSTable.getString("MTI_UNIQUE");
       // Only the first character of MTI_UNIQUE is tested: Y gives a unique index and any other
       // character a plain one.
       if (sMTUnique.charAt(0) == 'Y') {
        sUnique = "UNIQUE ";
        sCreateIndex = new String("CREATE " + sUnique  + "INDEX DB2PM." +
         rsSTable.getString("MTI_INDEXID") + " ON DB2PM." +
         dbTable.getTableName() + " (" +
         rsSTable.getString("MTI_COLUMNS") + ")");
       } else {
        sUnique = "";
        sCreateIndex = new String("CREATE " + sUnique  + "INDEX DB2PM." +
         rsSTable.getString("MTI_INDEXID") + " ON DB2PM." +
         dbTable.getTableName() + " (" +
         rsSTable.getString("MTI_COLUMNS") + ")");
       }
       nErrTable = executeStmt(sCreateIndex);
      }
     }
     catch (SQLException e) {
      SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
       new String("SQLException:"+e));
      nErrTable = e.getErrorCode();
     }
     try {
      rsSTable.close();
      stmtSTable.close();
     }
     catch (SQLException e) {
      SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
       new String("SQLException:"+e));
      nErrTable = e.getErrorCode();
     }
    }
    catch (SQLException e) {
     SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
      new String("SQLException:"+e));
     nErrTable = e.getErrorCode();
    }
   }
    catch (SQLException e) {
     SPTraceRouter.println("DB2PMTables.updateIndizes", 1,
      new String("SQLException:"+e));
     nErrTable = e.getErrorCode();
    }
  }
   return(nErrTable);
  }

  /**
   * Sets the table comment from getTableDescription() when it is not empty, then one comment per
   * MT_COLUMN row built from MC_DESCRIPTION1 to MC_DESCRIPTION4 joined without separators. For
   * example, the parts "Time of", " snapshot" and two empty strings give COMMENT ON DB2PM.T(TS IS
   * 'Time of snapshot'). The code returned is that of the last statement or exception, so a failed
   * table comment is hidden by later successful column comments.
   */
  private int setComments(DB2PMTable dbTable)
  {
   int nErrTable = 0;
   PreparedStatement stmtSTable;
   ResultSet rsSTable;
   String sQueryMTCol;

   if (dbTable != null) {
    if (dbTable.getTableDescription().length() > 0) {
     sQueryMTCol = new String("COMMENT ON TABLE DB2PM." +
      dbTable.getTableName() + " IS '" +
      dbTable.getTableDescription() + "'");
     nErrTable = executeStmt(sQueryMTCol);
    }

    sQueryMTCol = new String("select MC_COLUMN_NAME, " +
     "MC_DESCRIPTION1, MC_DESCRIPTION2, MC_DESCRIPTION3, " +
     "MC_DESCRIPTION4 from DB2PM.MT_COLUMN where MC_TABLE_NAME = ?");

    try {
     stmtSTable = con.prepareStatement(sQueryMTCol);
     stmtSTable.setCursorName("cMCol");
     stmtSTable.setString(1, dbTable.getTableName());
     rsSTable = stmtSTable.executeQuery();
     try {
      while (rsSTable.next()) {
       // create the comment
       String sCmt = new String("COMMENT ON DB2PM." + dbTable.getTableName() +
         "(" + rsSTable.getString("MC_COLUMN_NAME") + " IS '" +
         rsSTable.getString("MC_DESCRIPTION1") +
         rsSTable.getString("MC_DESCRIPTION2") +
         rsSTable.getString("MC_DESCRIPTION3") +
         rsSTable.getString("MC_DESCRIPTION4") + "')");
       nErrTable = executeStmt(sCmt);
      }
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: fetch MT_COLUMN: exception");
      System.out.println(e);
     }
     try {
      rsSTable.close();
      stmtSTable.close();
     }
     catch (SQLException e) {
      nErrTable = e.getErrorCode();
      System.out.println("Error: close rs and stmt exception");
      System.out.println(e);
     }
    }
    catch (SQLException e) {
     nErrTable = e.getErrorCode();
     System.out.println("Error: prepare stmt QueryMTTable: exception");
     System.out.println(e);
    }
   }
   return(nErrTable);
  }
}
