package com.ibm.db2pm.server.util;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A class to fill a certain tableset based on the passed category and a timestamp.
 * A category could be any value distinct by a snapshot monitoring
 * switch (e.g. SNAPDB).
 * The timestamp is used to retrieve the relevant data from within a snapshot buffer.
 */
public class DB2PMSnapshot
{
  private Connection con       = null;
  private HashMap    hashDataTypes    = null;
  private HashMap    hashElementNames = null;
  
  /**
   *  Constructor
   * @param con database connection
   */
  public DB2PMSnapshot(Connection con) throws Exception
  {
    if (SPTraceRouter.isTraceActive(5))
    {
      SPTraceRouter.println("DB2PMSnapshot", 5, "Connection '"+con+"'");
    }
     
    this.con = con;

    try
    {
      // An exception from init is rethrown, so no instance exists without the tableset definitions
      // that later calls rely on.
      DB2PMTableSet.init(con);          // get table set definitions
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Fills the tableset of a category with the snapshot data of a timestamp.
   *
   * @param ts    The requested timestamp.
   * @param categ The category of interest.
   * @return  rc  The function return code.
   */
  public int insert(Timestamp ts, String categ)
  {
    int             rc          = 0;
    int             rcSum       = 0;
    String          rcMsg       = "";
    long            timeStart   = System.currentTimeMillis();

    if (SPTraceRouter.isTraceActive(3))
    {
      SPTraceRouter.println("DB2PMSnapshot.insert", 3, "timestamp '"+ts+"'"+
        "category '"+categ+"'");
    }

    if ( validTS(ts) )
    {
      // An empty suffix fills the tables without suffix directly.
      rc = fill(ts, categ, "");

      if (rc != 0)
        rcMsg = new String("error inside fill()");
    }
    else
    {
      rcMsg = new String("no valid timestamp");
      // -4 is returned when the timestamp is not after the epoch.
      rc = -4;
    }

    if (rc != 0)
      SPTraceRouter.println("DB2PMSnapshot.insert", 1, rcMsg+"; rc="+rc);

    long timeSpend = System.currentTimeMillis() - timeStart;
    // The elapsed time is always logged at level 1, whatever the outcome.
    SPTraceRouter.println("DB2PMSnapshot.insert", 1, "time spend inside function (ms): "+timeSpend);

    return rc;         // we give only the last return code back to the caller
  }

  /**
   * Checks that the timestamp lies after the epoch.
   */
  private boolean validTS(Timestamp ts)
  {
    Timestamp     dummy = new Timestamp ((long)0);

    // Strictly after the epoch: a timestamp equal to 0 ms is rejected as well.
    if (dummy.before(ts))
      return true;
    else
      return false;
  }
  /**
   * To fill the tables depending on the category and a suffix.
   *
   * @param ts     The requested timestamp.
   * @param categ  The category of interest.
   * @param suffix The suffix on the table name if not empty.
   * @return       The function return code value.
   */
  private int fill(Timestamp ts, String categ, String suffix)
  {
    int                rc       = 0;
    E2ESnapshotGroup   monaSnap = null;        //Monitor Snapshot
    SnapshotData       sData1   = null;        //Buffer data

    long               timeStart = System.currentTimeMillis();

    if (SPTraceRouter.isTraceActive(3))
    {
      SPTraceRouter.println("DB2PMSnapshot.fill", 3,
        "Suffix '"+suffix+"'"+
        " Category'"+categ+"'");
    }

    try
    {
      SnapshotArea  sArea = new SnapshotArea(con, ts, categ);

      // When no snapshot buffer exists for the timestamp, rc stays 0 and the tables are not
      // cleared, so they keep the rows of the previous call.
      if (sArea.exists())
      {
        // we have found a snapshot buffer to load its data
        try
        {
          sData1    = new SnapshotData(sArea.sFileName, sArea.iOffset);
          try
          {
            sData1    = new SnapshotData(sArea.sFileName, sArea.iOffset);

            // SYSTEMP buffers are parsed as they are, all others get an enclosing group
            monaSnap = (categ.indexOf("SYSTEMP") != -1) ?
                         new E2ESnapshotGroup(sData1.getDataBuffer()) :
                         new E2ESnapshotGroup(20, 1, sData1.getDataSize()+4, sData1.getDataBuffer());

            if (monaSnap != null)
            {
              if (SPTraceRouter.isTraceActive(5))
              {
                logSnapshotGroup(monaSnap);
              }

              // The tables are emptied or created before filling, so rows from an earlier call
              // never mix with this snapshot.
              rc = clearTables(categ, suffix);

              if (rc == 0)
              {
                rc = fillTables(monaSnap, DB2PMTableSet.getList(categ), suffix);

                // The summary statements read the SESSION tables just filled, so they must run
                // after fillTables.
                if (rc == 0 && categ.indexOf("LOCKING") != -1)
                  rc = fillSummeryTables(categ);
              }
            }
          }
          catch (Exception e)
          {
            SPTraceRouter.println("DB2PMSnapshot.fill", 1, "Exception '"+e+"'");
            rc = -1;
          }
        }
        catch (Exception e)
        {
          SPTraceRouter.println("DB2PMSnapshot.fill", 1, "Exception '"+e+"'");
          rc = -4;
        }
      }
    }
    catch (Exception e)
    {
      SPTraceRouter.println("DB2PMSnapshot.fill", 1, "Exception '"+e+"'");
      // -8 means the snapshot area lookup itself failed, and -1 means parsing or filling failed.
      rc = -8;
    }

    long timeSpend = System.currentTimeMillis() - timeStart;
    SPTraceRouter.println("DB2PMSnapshot.fill", 1, "time spend inside function (ms): "+timeSpend);

    return rc;
  }

  /**
   * Fills all tables of a tableset from the snapshot buffer.
   */
  private int fillTables(E2ESnapshotGroup monaSnap, ArrayList tableSet, String suffix )
  {
    E2ESnapshotGroup   monaSnapNew  = null;
    DB2PMTable         table        = null;
    int                rc           = 0;
    int                count        = 0;

    SPTraceRouter.println("DB2PMSnapshot.fillTables", 3, "Suffix '"+suffix+"'");

    // Filling stops at the first table that returns a non-zero code; later tables are left empty.
    while ( (count<tableSet.size()) && (rc==0) )
    {
      table = (DB2PMTable)tableSet.get(count);

      if (table != null)
      {
        // Entries with table id 0 are skipped.
        if (table.getTableId() != 0)
        {
          ArrayList elementSet = table.requestElements();

          monaSnapNew = null;

          // Tables 19 and 17 read from sub groups 30 and 29, and tables 31, 16 and 11 from sub
          // group 32. All other tables use the whole snapshot group. A missing sub group only
          // skips the table, and rc stays unchanged.
          if (table.getTableId() == 19)
          {
            monaSnapNew = monaSnap.getGroupByName(30);
          }
          else if (table.getTableId() == 17)
          {
            monaSnapNew =  monaSnap.getGroupByName(29);
          }
          else if ( table.getTableId() == 31 || table.getTableId() == 16 ||
                    table.getTableId() == 11 )
          {
            monaSnapNew = monaSnap.getGroupByName(32);
          }
          else
          {
            monaSnapNew = monaSnap;
          }

          if (monaSnapNew != null)
          {
            rc = processTable(table, monaSnapNew, elementSet, suffix);
          }
          else
          {
            if (SPTraceRouter.isTraceActive(3))
            {
              SPTraceRouter.println("DB2PMSnapshot.fillTables", 3,
                "no data found for table:" + table.getTableId());
            }
          }
        }
      }

      count++;
    }

    if (SPTraceRouter.isTraceActive(3))
    {
      SPTraceRouter.println("DB2PMSnapshot.fillTables", 3, tableSet.size()+" tables filled");
    }

    return rc;
  }

  /**
   * Inserts all rows of one table from the snapshot record and fills its derived fields.
   *
   * @param table      The table to be process called "tablename".
   * @param monaSnap   The current snapshot record (DBM, DB, APPL).
   * @param elementSet An array list of elements to be used for one row.
   * @param suffix     A suffix used on the table name.
   * @return rc        The function return code value.
   */
  private int processTable(DB2PMTable table, E2ESnapshotGroup monaSnap, ArrayList elementSet, String suffix)
  {
    int                rc                = 0; //return code
    int	               tmpCount          = 0;
    int                count             = 0; //number of inserted rows
    E2ESnapshotGroup   monaTbs           = null;
    String             insertStmt        = table.getInsertStmnt(suffix);

    // Tables 20 and 50 get exactly one row built from the whole group, with no fallback level.
    if (  (table.getTableId() == 20) || (table.getTableId() == 50)  )
    {
      rc = getAndInsert(insertStmt, elementSet, null, monaSnap);
      count++;
    }
    else if ( (table.getTableId() == 11) || (table.getTableId() == 16) )
    {
      monaTbs = null;
      // for each group 31 insert one row per sub group of this table id
      for (int i=0; i<monaSnap.countGroupsByName(31) && rc == 0; i++)
      {
        monaTbs = monaSnap.getGroupByNameIndex(31, i);

        int j;
        for (j=0; j<monaTbs.countGroupsByName(table.getTableId()) && rc == 0; j++)
        {
          rc = getAndInsert(insertStmt, elementSet, monaTbs, monaTbs.getGroupByNameIndex(table.getTableId(), j));
        }

        count+=j;
      }
    }
    else
    {
      if (table.getTableId() != 0)
      {
        int i;
        for (i=0; i<monaSnap.countGroupsByName(table.getTableId()) && rc == 0; i++)
        {
          // The loop stops at the first failed row, so its code decides whether derived fields
          // are computed.
          rc = getAndInsert(insertStmt, elementSet, monaSnap, monaSnap.getGroupByNameIndex(table.getTableId(), i));
        }

        count = i;
      }
    }

    if (rc ==0)
    {
      SPTraceRouter.println("DB2PMSnapshot.processTable", 3, count+" rows of table '"+table.getTableId()+"' inserted");

      if (table.hasDerivedFields())
      {
        rc = doDerivedFieldsbyRoutine(table, table.getUpdateStmnt(suffix));

        if (SPTraceRouter.isTraceActive(3))
        {
          if (rc == 0)
            SPTraceRouter.println("DB2PMSnapshot.processTable", 3, "doDerivedFieldsbyRoutine ended without error");
          else
            SPTraceRouter.println("DB2PMSnapshot.processTable", 3, "doDerivedFieldsbyRoutine ended with error "+rc);
        }
      }
      else
      {
        if (SPTraceRouter.isTraceActive(3))
        {
          SPTraceRouter.println("DB2PMSnapshot.processTable", 3, table.getTableName() + " has no derived fields");
        }
      }
    }
    else
      SPTraceRouter.println("DB2PMSnapshot.processTable", 1, "Insert of rows failed; tableId '"+table.getTableId()+"'");

    // The commit happens after every table, including one whose inserts failed. A commit error
    // replaces rc with the SQL error code.
    try
    {
      con.commit();
    }
    catch (SQLException e)
    {
      SPTraceRouter.println("DB2PMSnapshot.processTable", 1, "Error: SQLException '"+e+"'");
      rc = e.getErrorCode();
    }

    return rc;
  }

  /**
   * Collects the counter values of one row and inserts that row.
   *
   * @param insert     A insert statement wil all question marks (the
   *                   first in a row called "marker 1").
   * @param elementSet An array list of all possible elements in the table
   *                   having all gathered data from the buffer.
   * @param tbsLevel   The tbs level in the snapshot buffer.
   * @param DBLevel    The DB level in the snapshot buffer.
   * @return           The function return code value.
   */
  private int getAndInsert(String insert, ArrayList elementSet, E2ESnapshotGroup tbsLevel, E2ESnapshotGroup DBLevel)
  {
    E2ECounter                pm_counter    = null;
    E2ESnapshotGroup          currentSG     = null;
    int                       rc            = 0;
    int                       pLevel        = 0;
    boolean                   isValidPath   = false;
    Object                    tableRow      = null;
    ArrayList                 tableRowSet   = new ArrayList();

    for (int j=0; j<elementSet.size(); j++)
    {
      pm_counter = (E2ECounter)elementSet.get(j);
      // The same E2ECounter objects are reused for every row of a table, so each value is reset
      // here first; otherwise a counter with no data in this row would keep the value from the
      // previous row.
      pm_counter.setCounterValue(null);

      currentSG = DBLevel;
      pLevel = 0;
      isValidPath = false;

      if (pm_counter.isSolitary() == false)
      {
        // Every path entry except the last names a sub group to walk down from DBLevel, and the
        // last entry names the element to read. For a path {a, b, c}, groups a and b are entered
        // and element c is read. Solitary counters skip the walk, so pLevel stays 0 and the first
        // entry is read directly from DBLevel.
        for (pLevel = 0; pLevel < pm_counter.getCounterPath().length - 1; pLevel++)
        {
             currentSG = currentSG.getGroupByName(pm_counter.getCounterPath()[pLevel]);
             if (currentSG == null)
             {
               // Despite its name, isValidPath becomes true when a level of the path is missing;
               // the counter is then inserted as NULL instead of aborting the row.
               isValidPath = true;
               if (SPTraceRouter.isTraceActive(3))
               {
                 SPTraceRouter.println("DB2PMSnapshot.processTable", 3, "Error: currentSG == null  pathid "+pm_counter.getCounterPath()[pLevel]);
               }
               break;
             }
        }
      }

      if (!isValidPath)
      {
        if (pm_counter.isTimestampCounter())
        {
          pm_counter.setCounterValue(
            currentSG.getTimestampValueFromGroupByName(
              pm_counter, pm_counter.getCounterPath()[pLevel]));
        }
        else
        {
          try
          {
            tableRow = currentSG.getDataFromElementByName(pm_counter.getCounterPath()[pLevel]);

            // An element missing from the row group is looked up in tbsLevel instead. This
            // fallback applies only to non-timestamp counters and only when a tbsLevel was passed.
            if ( (tableRow == null) && (tbsLevel != null) )
            {
              tableRow = tbsLevel.getDataFromElementByName(pm_counter.getCounterPath()[pLevel]);

              if (tableRow != null)
                pm_counter.setCounterValue(tableRow);
              else
                pm_counter.setCounterValue(null);
            }
            else
              pm_counter.setCounterValue(tableRow);
          }
          catch (Exception e)
          {
            SPTraceRouter.println("DB2PMSnapshot.processTable", 1, "Exception '"+e+"'");
            rc = -4;
            // Leaving the loop with rc -4 skips the insert of this row entirely.
            break;
          }
        }
      }
      else
      {
        pm_counter.setCounterValue(null);
      }

      if (isValidPath)
        pm_counter.setCounterValue(null);      //null any value if path is invalid

      // tableRowSet holds references to the shared counters, not copies, so it must be inserted
      // before the next call to this method overwrites their values.
      tableRowSet.add(pm_counter);
    }

    try
    {
      if (rc == 0)
        rc = insertTable(insert, tableRowSet);
    }
    catch (Exception e)
    {
      SPTraceRouter.println("DB2PMSnapshot.processTable", 1, "Exception inside 'insertTable': "+e);
      rc = -8;
    }

    return rc;
  }

  /**
   * <pre>
   * This is the insert helper function (inserts for example values from one
   * elementSet for a single row).
   *
   * The insert itself is performed using a "PreparedStatement".
   * The first question mark of all parameter markers of a single row
   * called "marker 1". So, the first column in each row is the "column 1".
   *
   * We use the same insert string, but have to call the appropriate
   * set function by type for setting up the "column 1" with its
   * data. The last column correpsonds to the last "parameter marker"
   * within a correpsonding element of the list elementSet.
   * </pre>
   *
   * @param insert      A insert statement witll all parameter markers for the cursor.
   * @param elementSet  An array list of all valid elements for this table and for a single row.
   * @return rc         The function return code value.
   */
  private int insertTable(String insert, ArrayList elementSet)
  {
    int              rc      = 0;
    E2ECounter       counter = null;

    try
    {
      PreparedStatement     ps = con.prepareStatement(insert);

      for (int k=0; k<elementSet.size(); k++)
      {
        counter = (E2ECounter)elementSet.get(k);

        if (counter.getCounterValue() == null)
        {
          if (SPTraceRouter.isTraceActive(3))
          {
            SPTraceRouter.println("DB2PMSnapshot.insertTable", 3,
              "set null by '"+counter.getCounterName()+"' type '"+counter.getCounterType()+"'");
          }

          int iNull=0;

          if (counter.getCounterType().equals("I"))
            iNull = java.sql.Types.INTEGER;               // type I: Integer
          else if (counter.getCounterType().equals("S"))
            iNull = java.sql.Types.SMALLINT;              // type S: SmallInt
          else if (counter.getCounterType().equals("C"))
            iNull = java.sql.Types.CHAR;                  // type C: Char
          else if (counter.getCounterType().equals("V"))
            iNull = java.sql.Types.VARCHAR;               // type V: VarChar
          else if (counter.getCounterType().equals("L") ||
                   counter.getCounterType().equals("E"))
            iNull = java.sql.Types.BIGINT;                // type L: BigInt, E: Bigint
          else if (counter.getCounterType().equals("D"))
            iNull = java.sql.Types.TIMESTAMP;             // Type D: TimeStamp
          else if (counter.getCounterType().equals("A"))
            iNull = java.sql.Types.DECIMAL;               // type A: Decimal

          // JDBC parameters are 1-based, hence k+1. An unknown type code leaves iNull at 0, which
          // is java.sql.Types.NULL.
          ps.setNull(k+1, iNull);                         // insert null column
        }
        else
        {
          if (SPTraceRouter.isTraceActive(3))
          {
            SPTraceRouter.println("DB2PMSnapshot.insertTable", 3,
              "data not null by '"+counter.getCounterName()+"'"+
              " type '"+counter.getCounterType()+"'");
    		  }

        // insert all other SnapshotData
        if (counter.getCounterType().equals("I"))
          ps.setInt(k+1, ((Integer)counter.getCounterValue()).intValue());
        else if (counter.getCounterType().equals("L"))
          ps.setLong(k+1, ((Long)counter.getCounterValue()).longValue());
        else if (counter.getCounterType().equals("E"))
          ps.setLong(k+1, ((Long)counter.getCounterValue()).longValue());
        else if (counter.getCounterType().equals("C") || counter.getCounterType().equals("V"))
        {
          String helpStr = (String)counter.getCounterValue();

          if (helpStr.length() > 0)
          {
            // Strings longer than 3500 characters are cut to their first 3500 characters. An empty
            // string is stored as NULL of the matching type.
            if (helpStr.length() > 3500)
              helpStr=helpStr.substring(0,3500);

            ps.setString(k+1, helpStr);
          }
          else
          {
		        if (counter.getCounterType().equals("V"))
              ps.setNull(k+1, java.sql.Types.VARCHAR);
			      else
              ps.setNull(k+1, java.sql.Types.CHAR);
          }
        }
        else if (counter.getCounterType().equals("S"))
          ps.setShort(k+1, (short)((Integer)counter.getCounterValue()).intValue());
        else if (counter.getCounterType().equals("D"))
          ps.setTimestamp(k+1, new Timestamp(((Long)counter.getCounterValue()).longValue()));
        else if (counter.getCounterType().equals("A"))
          ps.setBigDecimal(k+1,new BigDecimal(((Long)counter.getCounterValue()).toString()));
        }  // end if
      }  // end for

      try
      {
        ps.executeUpdate();

        SPTraceRouter.println("DB2PMSnapshot.insertTable", 3, "Insert of one row complete");
      } // end try
      catch(SQLException e)
      {
        SPTraceRouter.println("DB2PMSnapshot.insertTable", 1, "Error: SQLException: "+e);
        // An insert failure returns the driver's SQL error code. The statement is still closed
        // afterwards.
        rc = e.getErrorCode();
        SPTraceRouter.println("DB2PMSnapshot.insertTable", 1, "       Insert stmt: "+insert);
      }

      ps.close();
    }
    catch (SQLException e)
    {
      SPTraceRouter.println("DB2PMSnapshot.insertTable", 1, "Error: SQLException '"+e+"'");
      rc = e.getErrorCode();
    }

    return rc;
  }

  /**
   * This is a function to fill the summery tables of the schema "SESSION".
   * It is only used for the category "LOCKING".
   *
   * @return rc The function return code value.
   */
  private int fillSummeryTables(String Category)
  {
    int insCount = 0; // return code

    if (SPTraceRouter.isTraceActive(3))
    {
      SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 5, "enter function with "+Category);
    }

    // now, we can start with the prepared statement to fill the APPLINLOCKCONF target table
    String stmt = "INSERT INTO SESSION.APPLINLOCKCONF "+
                  "(MODE, AGENTID, CODEPAGEID, LOCKSHELD, LOCKSWAITING, "+
                   "STATUSCHANGETIME, APPLID, SEQUENCENO, AUTHID, APPLNAME, "+
                   "CLIENTDBALIAS, APPLSTATUSST, LOCKWAITTIME, TABLENAME, "+
                   "TABLESCHEMA, TABLESPACENAME, LOCKOBJECTTYPEST,"+
                   "LOCKMODEST, LOCKMODEREQST) "+
                   "SELECT 'WAITER', a.agentid, a.codepageid,  a.locksheld, a.lockswaiting, "+
                   "a.statuschangetime, a.applid,  a.sequenceno, a.authid, A.applname, "+
                   "a.clientdbalias, a.applstatusst,  CAST((CURRENT TIMESTAMP-B.LOCKWAITSTARTTIME) AS BIGINT), "+
                   " b.tablename, b.tableschema, b.tablespacename,  b.lockobjecttypest, b.lockmodest, "+
                   "b.lockmodereqst FROM session.APPLLOCKLIST A,   "+
                   "session.LOCKWAIT B where A.applid = B.applid";

    // all waiter as first rows per tuple
    if ( (insCount = executeStmt(stmt)) != 0 )
      SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1, "Insert into APPLINLOCKCONF (W) failed; rc="+insCount);
    else
    {
      // now, we can add all holder
      stmt = "INSERT INTO SESSION.APPLINLOCKCONF "+
             "(MODE, AGENTID, CODEPAGEID, LOCKSHELD, LOCKSWAITING, "+
              "STATUSCHANGETIME, APPLID, SEQUENCENO, AUTHID, APPLNAME, "+
              "CLIENTDBALIAS, APPLSTATUSST, LOCKWAITTIME, TABLENAME, "+
              "TABLESCHEMA, TABLESPACENAME, LOCKOBJECTTYPEST,"+
              "LOCKMODEST, LOCKMODEREQST) "+
              "SELECT distinct 'HOLDER', a.agentid, a.codepageid,  a.locksheld, a.lockswaiting, "+
              "a.statuschangetime, a.applid,  a.sequenceno, a.authid, A.applname, "+
              "a.clientdbalias, a.applstatusst,  CAST (NULL AS BIGINT), b.tablename, b.tableschema, b.tablespacename,  b.lockobjecttypest, b.lockmodest, "+
              "'' FROM session.APPLLOCKLIST A, "+
              "session.LOCK B,  session.LOCKWAIT C "+
              "where A.applid = B.applid and  "+
              "b.lockmode=c.lockmode and b.tablename=c.tablename  "+
              "and b.tableschema=c.tableschema and b.tablespacename=c.tablespacename";

      if ( (insCount = executeStmt(stmt)) != 0 )
        SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1, "Insert into APPLINLOCKCONF (H) failed; rc="+insCount);
      else
      {
        // finally, we can add the LOCKEDRES table
        stmt = "INSERT INTO SESSION.LOCKEDRES "+
               "(TABLENAME,TABLESCHEMA,  TABLESPACENAME,LOCKOBJECTTYPEST,"+
                "LOCKMODEST,COUNT)  "+
                "SELECT distinct b.tablename, b.tableschema,  b.tablespacename, "+
                "b.lockobjecttypest, b.lockmodest,  "+
                "(COUNT(*) OVER (PARTITION BY b.tablename, b.tableschema, b.tablespacename))+1 as COUNT  "+
                "FROM session.APPLLOCKLIST A,   session.LOCKWAIT B "+
                "where A.applid = B.applid";

        if ( (insCount = executeStmt(stmt)) != 0 )
          SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1, "Insert into LOCKEDRES failed; rc="+insCount);
      }
    }

    if (SPTraceRouter.isTraceActive(3))
    {
      SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 5, "leave function with "+Category);
    }

    return insCount;  // we pass only the last return code
  }

  /**
   * This is a function to perform a monitor snapshot delta filling for a given category and time ranges.
   * This delta is performed between two different timestamps.
   * The return value of this function is the "functional core return code".
   *
   * @param tsStart The timestamp of tableA
   * @param tsEnd   The timestamp of tableB
   * @param categ   The category to be analyzed
   * @return rc     The returncode value of this function
   */
  public int delta(Timestamp tsStart, Timestamp tsEnd, String categ)
  {
    int             rc          = 0;
    int             rcSum       = 0;
    String          rcMsg       = "";

    if (SPTraceRouter.isTraceActive(3))
    {
      SPTraceRouter.println("DB2PMSnapshot.delta", 3,
        "timestamp A'"+tsStart+"'"+
        " timestamp B'"+tsEnd+"'"+
        " category '"+categ+"'");
    }

    if ( validTS(tsStart) && validTS(tsEnd) )
    {
      // tableA always gets the later timestamp
      Timestamp tmp = null;
      // The later timestamp always goes to tableset A, so delta columns computed as A - B are
      // positive for growing counters. For example, a counter at 150 in the later snapshot and 100
      // in the earlier one gives 50. Equal timestamps are not swapped and fill both sets from the
      // same buffer.
      if (tsStart.before(tsEnd))
      {
        tmp     = tsEnd;
        tsEnd   = tsStart;
        tsStart = tmp;
      }

      // first, fill tableA
      rc = fill(tsStart, categ, "A");

      if (rc == 0)
      {
        if (SPTraceRouter.isTraceActive(3))
        {
          SPTraceRouter.println("DB2PMSnapshot.delta", 3, "tableset 'A' filled");
        }

        // now, fill tableB
        rc = fill(tsEnd, categ, "B");

        if (rc == 0)
        {
          if (SPTraceRouter.isTraceActive(3))
          {
            SPTraceRouter.println("DB2PMSnapshot.delta", 3, "tableset 'B' filled");
          }

          // build and execute the delta stmt for all tables of this tableset
          rc = dodelta(categ);

          if (rc != 0)
            rcMsg = new String("error inside dodelta()");
        }
        else if (rc != 0)
          rcMsg = new String("error inside fill('B')");
      }
      else if (rc != 0)
        rcMsg = new String("error inside fill('A')");
    }
    else
    {
      rcMsg = new String("no valid timestamp");
      rc = -4;
    }

    if (rc != 0)
      SPTraceRouter.println("DB2PMSnapshot.delta", 1, rcMsg+"; rc="+rc);

    return rc;         // we give only the last return code back to the caller
  }

  /**
   * <pre>
   * Builds the delta between the tables suffixed with A and B of a category
   * into the tables without suffix.
   *
   * In the first step all rows of tableA without a matching row in tableB
   * are copied as they are.
   *
   * In the second step the matching rows are inserted; delta columns are
   * calculated as (A - B), all other columns keep the value of tableA.
   * </pre>
   *
   * @return rc  The ReturnCode of this function
   */
  private int dodelta(String Category)
  {
    int                   rc          = 0;
    int                   cur         = 0;
    StringBuffer          help        = new StringBuffer("");
    ArrayList             tableSet    = DB2PMTableSet.getList(Category);

    // The target tables without suffix are emptied first, so the result holds only this delta.
    rc = clearTables(Category, "");   // prepare the tables without suffix

    // rc is checked only at the top of the loop, so a failed step 1 still lets step 2 run for the
    // same table before the loop ends.
    for (int i=0; i<tableSet.size() && rc == 0; i++)
    {
      DB2PMTable table = (DB2PMTable)tableSet.get(i);
      if ( (table != null))
      {
        // step 1: copy all rows of tableA without a matching row in tableB
        try { // first, prepare the statement
              if (rc == 0)
              {
                // getUniqueCondition(true) is used as a row value list in NOT IN, while
                // getUniqueCondition(false) below is used as the join predicate. Rows present only
                // in A are copied unchanged, and rows present only in B are dropped.
                String stmt = new String("insert into session." +
                                         table.getTableName() +
                                         " select * from session." +
                                         table.getTableName() + "A" +
                                         " where (" + table.getUniqueCondition(true) + ") NOT IN (" +
                                         " select " + table.getUniqueCondition(true) + " from session." +
                                         table.getTableName() +
                                         "B)");

                if (SPTraceRouter.isTraceActive(3))
                {
                  SPTraceRouter.println("DB2PMSnapshot.dodelta", 3,
                    "stmt is:" + stmt);
                }

                PreparedStatement ps = con.prepareStatement(stmt);
                try {
                ps.setCursorName("cIns");
                ps.executeUpdate();

                if (SPTraceRouter.isTraceActive(5))
                {
                  SPTraceRouter.println("DB2PMSnapshot.dodelta", 5,
                    "...stmt processed; " + ps.getUpdateCount() + " rows inserted");
                }

                } finally { ps.close(); }
              }
              else SPTraceRouter.println("DB2PMSnapshot.dodelta", 1,
                "Error: clearTables; rc="+rc);
        } // end try
        catch(SQLException e) {
          SPTraceRouter.println("DB2PMSnapshot.dodelta", 1,
            "Error: prepare insert; SQLException '"+e+"'");

          rc = e.getErrorCode();
        } // end catch

        // step 2: the delta calculation
        String stmt = new String("insert into session." +
                                 table.getTableName() + " select ");
        ArrayList elems   = table.getColumns();
        help = new StringBuffer("");

        // loop over all elements of the current table
        for (int j=1; j<=elems.size();j++)
        {
          DB2PMColumnElement elem = (DB2PMColumnElement)elems.get(j-1);

          if (elem.isDelta() == true)
            help.append("A." + elem.getName() + " - B." + elem.getName());
          else
            help.append("A." + elem.getName());

          if (j<elems.size()) help.append(", ");
        } // end for

        stmt = new String(stmt + help.toString() + " from session." +
                          table.getTableName() + "A A, session." +
                          table.getTableName() + "B B" +
                          " where (" + table.getUniqueCondition(false) + ")");
        if (SPTraceRouter.isTraceActive(3))
        {
          SPTraceRouter.println("DB2PMSnapshot.dodelta", 3,
            "delta stmt is:"+stmt);
        }

        try { // first, prepare the statement
              PreparedStatement ps = con.prepareStatement(stmt);
              try {
              ps.setCursorName("cDelta");
              ps.executeUpdate();

              if (SPTraceRouter.isTraceActive(5))
              {
                SPTraceRouter.println("DB2PMSnapshot.dodelta", 5,
                "...delta stmt processed; " + ps.getUpdateCount() + " rows inserted");
              }

              } finally { ps.close(); }
        } // end try
        catch(SQLException e)
        {
          SPTraceRouter.println("DB2PMSnapshot.dodelta", 1,
            "Error: prepare delta; SQLException '"+e+"'");

          rc = e.getErrorCode();
        } // end catch
      }

      if (SPTraceRouter.isTraceActive(5))
      {
        SPTraceRouter.println("DB2PMSnapshot.dodelta", 5,
          "Info: row count of table "+table.getTableName()+" is "+table.getCount("")+"");
      }
    }

    // The commit runs even after an error, so tables completed before the failure keep their rows.
    try
    {
      con.commit();
    }
    catch (SQLException e) {
      SPTraceRouter.println("DB2PMSnapshot.dodelta", 1,
        "Error: commit; SQLException '"+e+"'");
      rc = e.getErrorCode();
    } // end catch

    return rc;
  }

  /**
   * A helper function that creates the tables of a tableset if they
   * don't exist, otherwise deletes all their rows.
   *
   * @return rc  The function return code value.
   */
  private int clearTables(String Category, String suffix)
  {
    int                   rc          = 0;

    // Either way, the tableset for this suffix is empty afterwards when rc is 0.
    if (DB2PMTableSet.exist(Category, suffix) == false)
    {
      // create the tables for this suffix
      rc = DB2PMTableSet.create(Category, suffix);

      if (SPTraceRouter.isTraceActive(3))
      {
        SPTraceRouter.println("DB2PMSnapshot.clearTable", 3,"tables created; rc="+rc);
      }
    }
    else
    {
      // delete all data of the tables for this suffix
      rc = DB2PMTableSet.delete(Category, suffix);

      if (SPTraceRouter.isTraceActive(3))
      {
        SPTraceRouter.println("DB2PMSnapshot.clearTable", 3,"rows deleted; rc="+rc);
      }
    }

    return rc;
  }

  /**
   *  This is a helper function to fill all derived columns of a given
   *  table by update statements.
   *
   *  @param table The table to be processed.
   *  @param upd   The "update statement" the set clauses are appended to.
   *
   * @return rc The function return code value.
   */
  private int doDerivedFieldsbyRoutine(DB2PMTable table, String upd)
  {
    int                 rc          = 0;
    int                 rcSum       = 0;

    if (SPTraceRouter.isTraceActive(3))
    {
      SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 3, upd);
    }

    if (SPTraceRouter.isTraceActive(5))
    {
      ArrayList elems = table.getColumns();

      for (int i=0; i<elems.size(); i++)
      {
        DB2PMColumnElement el = (DB2PMColumnElement)elems.get(i);

        // At trace level 5, each derived column is updated by its own statement so a failing
        // function can be traced. Later columns are still tried after a failure.
        if (el.isDerivedField() == true && el.hasFunction() == true)
        {
          String stmt = new String(upd+
                                   " set "+el.getName()+"="+el.getFunction());
          rc = executeStmt(stmt);

          if (rc != 0)
          {
            SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1,
              upd + " failed; rc=" + rc);
            rcSum = rc; // we pass only the last non-zero return code back to the caller
          }
        }
      }
    }
    else
    {
      // Otherwise the two prepared update strings are used. The second runs only if the first
      // succeeded, and an empty string is skipped.
      String stmt = table.getUpdateString(1);

      if (stmt.length() > 0)
      {
        stmt = new String(upd+
                          " set "+stmt);

        if (SPTraceRouter.isTraceActive(3))
        {
          SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 3,
            "update string "+stmt);
        }

        rc = executeStmt(stmt);

        if (rc != 0)
        {
          SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1,
            "Error: "+rc+
            " by stmt "+stmt);
          rcSum = rc;
        }
      }

      if (rc == 0)
      {
        stmt = table.getUpdateString(2);

        if (stmt.length() > 0)
        {
          stmt = new String(upd+
                            " set "+stmt);

          if (SPTraceRouter.isTraceActive(3))
          {
            SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 3,
              "update string "+stmt);
          }

          rc = executeStmt(stmt);

          if (rc != 0)
          {
            SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1,
              "Error: "+rc+
              " by stmt "+stmt);
            rcSum = rc;
          }
        }
      }
    }

    // Returns 0 unless some update failed, in which case the last failing code is returned.
    return rcSum;  // we pass only the last return code
  }

  /**
   * This is a helper function to execute a given statement in an absolute
   * simple way.
   *
   * @param stmt The statement to be executed.
   * @return rc  The function return code value.
   */
  private int executeStmt(String stmt)
  {
    Statement             sql;
    int                   rc          = 0;

    try
    {
      sql = con.createStatement();

      try
      {
        if (SPTraceRouter.isTraceActive(5))
        {
          SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 5, "Statement: '"+stmt+"'");
        }

        sql.executeUpdate(stmt);   // we expect here a SQLException in case of errors
      }
      catch (SQLException e)
      {
        SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, "SQLException '"+e+"'");
        // The result is the driver's SQL error code, or -2 for any other exception.
        rc = e.getErrorCode();
      }
      catch (Exception e)
      {
        SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, "Exception '"+e+"'");
        rc = -2;
      }
      sql.close();
    }
    catch (SQLException e)
    {
      SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, "SQLException '"+e+"'");
      rc = e.getErrorCode();
    }

    if (rc != 0)
    {
      SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, stmt);
    }

    return rc;
  }

  /**
   * Just log the contents of the snapshot buffer.
   *
   * @param sg  The snapshot group to be logged (usually the next level one).
   * @return rc The return code of the function.
   */
  private boolean logSnapshotGroup(E2ESnapshotGroup sg)
  {
    boolean rc = true;

    SPTraceRouter.println("---------------",1,"---------------");

    try
    {
      for(int i=0; i< sg.countItems(); i++)
      {
        Object obj = sg.getItem(i);

        // Only objects of exactly class E2ESnapshotGroup are descended into; anything else is cast
        // to E2ESnapshotElement. A failed cast ends the whole log with false.
        if (obj.getClass()==E2ESnapshotGroup.class)
        {
          SPTraceRouter.println("---------------",1,"<-- LOGIC HEADER from Parent ("+Integer.toString(sg.getName())+") "+" -> ("+Integer.toString(((E2ESnapshotGroup)obj).getName())+") "+" -->");
          SPTraceRouter.println("---------------",1,"Header size : "+((E2ESnapshotGroup)obj).getSize());
          SPTraceRouter.println("---------------",1,"Header type : ("+Integer.toString(((E2ESnapshotGroup)obj).getType())+") ");

          // Recurses into every sub group, so the log covers the whole tree below sg.
          logSnapshotGroup((E2ESnapshotGroup)obj);
        }
        else
        {
          SPTraceRouter.println("---------------",1,"Element name : ("+((E2ESnapshotElement)obj).getName()+") ");
          SPTraceRouter.println("---------------",1,"Element type : ("+Integer.toString(((E2ESnapshotElement)obj).getType())+") ");
          SPTraceRouter.println("---------------",1,"Element size : "+((E2ESnapshotElement)obj).getSize());
          SPTraceRouter.println("---------------",1,"Element data : "+((E2ESnapshotElement)obj).getData().toString());
          SPTraceRouter.println("---------------",1,"---------------");
        }
      }
    }
    catch (Exception e)
    {
      SPTraceRouter.println("---------------",1,"Failed to log snapshot in module logSnapshotBuffer : "+e);
      rc = false;
    }

    return rc;
  }
}
