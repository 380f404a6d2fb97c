/*
 * Loads monitoring snapshot data for one category and timestamp into session tables, and can also
 * compute the difference between two snapshots. insert picks the timestamp, clears or creates the
 * category's table set, and calls fill. fill locates the snapshot area, reads its data into an
 * E2ESnapshotGroup tree and, for each table of the category, inserts one row per matching group,
 * runs the derived-field updates and, for locking categories, builds summary tables. delta fills
 * table sets "A" (later time) and "B" (earlier time), then dodelta writes their difference into
 * the unsuffixed tables. All steps share one connection and commit at several points, and report
 * results as int codes: 0 for success, small negative values for local failures, or the error code
 * of an SQLException.
 */
package com.ibm.db2pm.server.util;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes snapshot rows through the single connection passed to the constructor; each public call
 * returns 0 on success and otherwise a non-zero code that has already been traced.
 */
public class DB2PMSnapshot 
{
   
   /**
    * Shared by every method for queries, inserts, updates and commits; it is never replaced after
    * construction.
    */
   private Connection con = null;
   
   private HashMap hashDataTypes = null;
   private HashMap hashElementNames = null;
   
   /**
    * The table-set definitions must be initialised on this connection before insert or delta can
    * use DB2PMTableSet; any failure of that initialisation is thrown to the caller, so no
    * half-built object is returned.
    */
   public DB2PMSnapshot(Connection con) throws Exception
   {
    if (SPTraceRouter.isTraceActive(5))  SPTraceRouter.println("DB2PMSnapshot", 5, "Connection '"+con+"'");
      
      this.con = con;
      try
      {
        DB2PMTableSet.init(this.con);
      }
      catch (Exception e)
      {
        throw e;
      }
      
   }
   
   /**
    * Returns 0 on success, -4 when no usable timestamp is found, or the non-zero code from fill.
    * The unsuffixed table set is emptied (or created) even when the timestamp check fails, so a
    * failed call leaves those tables empty rather than holding an older snapshot.
    */
   public int insert(Timestamp ts, String hs)
   {
     int rc = 0;
     int RowsInserted = 0;
     String ErrorDetail = "";
      long startT = System.currentTimeMillis();
      
    if (SPTraceRouter.isTraceActive(3))
      {
        StringBuffer sb = new StringBuffer();
        
        sb.append("timestamp '"+ts+"'");
        sb.append("category '"+hs+"'");
        
        SPTraceRouter.println("DB2PMSnapshot.insert", 3, sb.toString());
      }
      
      if (hs.indexOf("DB2C_")!=-1) // DB2C_ categories take their timestamp from the history TOC
      {
        // getDB2CTimestamp returns null when the history TOC has no entry for this category at or
        // before ts, or when the lookup throws.
        ts = getDB2CTimestamp(ts, hs);
        if (ts == null)
        {
          ErrorDetail = new String("no valid timestamp");
          rc = -4;
        }
    }
    else 
    {
      // Other categories use the caller's timestamp directly, as long as it lies after the epoch.
      if (!validTS(ts)) 
      {
        ErrorDetail = new String("no valid timestamp");
        rc = -4;
      }
    }

      
      // The empty suffix selects the base tables; delta uses "A" and "B" for its two intermediate
      // sets.
      String suffix = "";

    // create the tables or delete their rows
      
    clearTables(hs, suffix);
      
      // fill runs only when a valid timestamp was found; otherwise rc stays -4.
      if (rc == 0)
      {
      rc = fill(ts, hs, "");
      if (rc != 0) ErrorDetail = new String("error inside fill()");
      }
      
    // Errors are always logged at level 1, whatever trace level is active.
    if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.insert", 1, ErrorDetail+"; rc="+rc);
    
    if (SPTraceRouter.isTraceActive(1))
    {
        long stopT = System.currentTimeMillis();
        long traceT = stopT - startT;
        if (SPTraceRouter.isTraceActive(1)) SPTraceRouter.println("DB2PMSnapshot.insert", 1, "time spend inside function (ms): "+traceT);
      }
      
      return rc;
   }
   
   
   /**
    * Returns the newest HT_TIMESTAMP for category hs that is not later than ts. For example, if
    * the TOC holds 10:00 and 10:15 for the category and ts is 10:20, the result is 10:15. Returns
    * null if there is no such entry or if any exception occurs.
    */
   private Timestamp getDB2CTimestamp(Timestamp ts, String hs)
   {
    Timestamp rc = null;
    ResultSet rs = null;
    PreparedStatement psTS = null;
    
    try
    {
      // latest history timestamp of this category not after ts
    psTS = this.con.prepareStatement("SELECT MAX(HT_TIMESTAMP) from db2pm.HISTORYTOC WHERE  HT_DATA = ? AND HT_TIMESTAMP <= ?");
    // Parameter 1 matches the category in HT_DATA and parameter 2 sets the upper bound on the
    // timestamp.
    psTS.setString(1, hs);
    psTS.setTimestamp(2,ts);
      rs = psTS.executeQuery();

    while (rs.next())  rc = rs.getTimestamp(1);
    
    // MAX yields one row even when nothing matches, with SQL NULL as its value, so getTimestamp
    // gives null and the "no Timestamp" branch is taken.
    if (rc != null)
    { if (SPTraceRouter.isTraceActive(5)) SPTraceRouter.println("DB2PMSnapshot.getDB2CTimestamp", 5, "Category: " + hs+" Timestamp: "+ts);}
    else
    { if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.getDB2CTimestamp", 5, "Category: " + hs+" no Timestamp");}
  
    rs.close();
    psTS.close();
    // The commit ends the read transaction before any table work starts on the same connection.
    this.con.commit();
    }
    catch (SQLException e)
    {
      SPTraceRouter.println("DB2PMSnapshot.getDB2CTimestamp", 1, "SQLException '"+e+"'");
    }
    catch (Exception eX)
    {
      SPTraceRouter.println("DB2PMSnapshot.getDB2CTimestamp", 1, "Exception '"+eX+"'");
    }
    
    return rc;
   }
   
   /**
    * True only when ts is strictly after the epoch: new Timestamp(0) gives false, and new
    * Timestamp(1) gives true.
    */
   private boolean validTS(Timestamp ts)
   {
    Timestamp ts0 = new Timestamp(0);
    if (ts0.before(ts)) return true;
    else return false;
   }
   
   /**
    * Loads one snapshot into the table set named by suffix. Returns -8 if locating the area fails,
    * -4 if reading its data fails, -1 if parsing or filling fails, and otherwise the result of
    * fillTables and fillSummeryTables. If the area does not exist, nothing is inserted and 0 is
    * returned.
    */
   private int fill(Timestamp ts, String hs, String suffix)
   {
      int rc = 0;
      Object o = null;
     
     long startT = System.currentTimeMillis();
     
      if (SPTraceRouter.isTraceActive(3)) 
        SPTraceRouter.println("DB2PMSnapshot.fill", 3, "Suffix '"+suffix+"' Category'"+hs+"'");
    
      try
      {
        // locate the snapshot area for timestamp and category
        SnapshotArea sa = new SnapshotArea(this.con, ts, hs);
        // A missing snapshot area is not an error: the tables stay empty and rc stays 0.
        if (sa.exists())
        {
      try
      {          
         // read the snapshot data the area points to
         SnapshotData sd = new SnapshotData(sa.sFileName, sa.iOffset);
        
        try
              {
                  // Parses the raw data into a tree of groups and elements for this category; the
                  // tree is the source for every counter lookup in fillTables.
                  E2ESnapshotGroup sg = new E2ESnapshotGroup(sd, hs);

                  if (sg != null)
                  {
                    // The full dump of the tree runs only at trace level 5.
                    if (SPTraceRouter.isTraceActive(5)) this.logSnapshotGroup(sg);
                    // DB2PMTableSet.getList(hs) supplies the tables of this category, in the order
                    // they are filled.
                    rc = fillTables(sg, (ArrayList)DB2PMTableSet.getList(hs), suffix);

                    // Summary tables are built only after all base tables filled without error,
                    // and only for categories whose name contains LOCKING or DB2C_S.
                    if (rc == 0 && (hs.indexOf("LOCKING") != -1 || hs.indexOf("DB2C_S") != -1))
                      rc = fillSummeryTables(hs);
                  }
           }
               catch (Exception e)
               {
                SPTraceRouter.println("DB2PMSnapshot.fill", 1, "Exception '"+e+"'");
                  rc = -1;
               }
            }
            catch (Exception e)             // get buffer
            {
               SPTraceRouter.println("DB2PMSnapshot.fill", 1, "Exception during read of buffer: '"+e+"'");
               rc = -4;      
            }
        }
      }
      catch (Exception e)
      {
         SPTraceRouter.println("DB2PMSnapshot.fill", 1, "Exception '"+e+"'");
         rc = -8;
      }
      
    if (SPTraceRouter.isTraceActive(1))
    {
        long stopT = System.currentTimeMillis();
        long traceT = stopT - startT;
        if (SPTraceRouter.isTraceActive(1)) SPTraceRouter.println("DB2PMSnapshot.fill", 1, "time spend inside function (ms): "+traceT);
      }
      
      return rc;
   }
   
   /**
    * Writes the whole tree to the trace, depth first: each nested group logs its header and then
    * its own items before the next sibling is visited. Any item that is not a group is treated as
    * an E2ESnapshotElement. Returns false when an exception stops the walk at this level; a
    * failure inside a nested call is logged there.
    */
   private boolean logSnapshotGroup(E2ESnapshotGroup sg)
   {
     boolean rc = true;
     Object o = null;
     
     SPTraceRouter.println("---------------", 1, "---------------");
     
     try
     {
       for (int i = 0; i < sg.countItems(); i++)
       {
         o = sg.getItem(i);
         if (o.getClass() == E2ESnapshotGroup.class)
         {
           SPTraceRouter.println("---------------", 1, "<-- LOGIC HEADER from Parent ("+Integer.toString(sg.getName())+") " +  " -> ("+Integer.toString(((E2ESnapshotGroup)o).getName())+") " + " -->" );
           SPTraceRouter.println("---------------", 1, "Header size : "+ ((E2ESnapshotGroup)o).getSize());
           SPTraceRouter.println("---------------", 1, "Header type : "+ "("+ Integer.toString(((E2ESnapshotGroup)o).getType()) + ") ");
         
           logSnapshotGroup( (E2ESnapshotGroup)o );
         }
         else //E2ESnapshotElement:
         {
           SPTraceRouter.println("---------------", 1, "Element name : "+"(" + ((E2ESnapshotElement)o).getName() + ") ");
           SPTraceRouter.println("---------------", 1, "Element type : (" + Integer.toString(((E2ESnapshotElement)o).getType()) + ") ");
           SPTraceRouter.println("---------------", 1, "Element size : " + ((E2ESnapshotElement)o).getSize());
           SPTraceRouter.println("---------------", 1, "Element data : " + ((E2ESnapshotElement)o).getData().toString());
           SPTraceRouter.println("---------------", 1, "---------------");
         }
       }
     }
     catch (Exception e)
     {
       rc = false;
       SPTraceRouter.println("---------------", 1, "Failed to log snapshot in module logSnapshotBuffer : "+e);
     }
     
     return rc;
   }
   
   /**
    * Fills each table of tableList from the tree sg and stops at the first non-zero rc. Null
    * entries and tables with id 0 are skipped. The counter list of each table fixes the values and
    * their order for its insert statement.
    */
   private int fillTables(E2ESnapshotGroup sg, ArrayList tableList, String suffix)
   {
     int rc = 0;
     int tb = 0;
     Object o = null;
     E2ESnapshotGroup gb = null;
     
     if (SPTraceRouter.isTraceActive(3))  SPTraceRouter.println("DB2PMSnapshot.fillTables", 3, "Suffix '"+suffix+"'");
     
     while (tb < tableList.size() && rc == 0)
      {
        o = tableList.get(tb);
      if (o != null)
      {
        if (((DB2PMTable)o).getTableId() != 0)
        {
        // The order of this list matches the parameter order of the insert statement, because
        // insertTable binds element j to parameter j+1.
        ArrayList counterList = ((DB2PMTable)o).requestElements();   // list of E2ECounter objects to be inserted
        
        gb = null;
        // some tables are below the header db
        switch (((DB2PMTable)o).getTableId())
        {
          // Tables 11, 16 and 31 are read below the child group named 32 instead of the root. If
          // that group is absent, gb stays null and the table gets no rows and no derived-field
          // update.
          case 11:
          case 16:
          case 31:
              gb = sg.getGroupByName(32);
              
              if (gb != null)
                rc = processTable(((DB2PMTable)o), gb, counterList, suffix);
              break;
          // Tables 17 and 19 use processList, which finds their rows one level deeper, below
          // groups named 29 or 30.
          case 17:
              gb = sg;
              
              if (gb != null)
                rc = processList(((DB2PMTable)o), gb, counterList, suffix);
              break;
          case 19:
              gb = sg;
              
              if (gb != null)
                rc = processList(((DB2PMTable)o), gb, counterList, suffix);
              break;
          default:
              gb = sg;
              
              if (gb != null)
                rc = processTable(((DB2PMTable)o), gb, counterList, suffix);
        }
        
        // gb can only be null here in the 11/16/31 case, when the group named 32 is missing.
        if (gb == null)
        {
          if (SPTraceRouter.isTraceActive(3))
             SPTraceRouter.println("DB2PMSnapshot.fillTables", 3, "no data found for table:"+((DB2PMTable)o).getTableId());
        }
        else
        {
          // Derived fields are computed even after an insert error, but the first error code is
          // kept in rc.
          int rcD = processDerivedFields((DB2PMTable)o, suffix);
          if (rc == 0) rc = rcD;
        }
          }
       }
        tb++;
      }
     
    // Reports the size of the whole list, even when the loop stopped early on an error.
    if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.fillTables", 3, tableList.size()+" tables filled");
    
      return rc;
   }

   /**
    * Inserts rows for table 17 (found under each group named 29) and table 19 (under each group
    * named 30). Each such holder group is passed to getAndInsert as the parent, so counters
    * missing from a row group are looked up in it. Both loops stop at the first non-zero rc, and
    * other table ids insert nothing and return 0. No commit is done here.
    */
   private int processList(DB2PMTable t, E2ESnapshotGroup sg, ArrayList counterList, String suffix)
   {
     int rc = 0;
     int rows = 1;
     int i,j;
     E2ESnapshotGroup gb1 = null;
     
     String insertStmnt = "";
    Object o = null;
    int hDbId = 0;
   
      insertStmnt = t.getInsertStmnt(suffix);
       
    int tn = t.getTableId();
      
    if (tn == 17)
    {
      hDbId = 29;
    }
    else if (tn == 19) 
    {
      hDbId = 30;    
    }
    
    if (hDbId != 0)
    {
      for (i = 0; rc == 0 && i < sg.countGroupsByName(hDbId); i++) 
      {
        gb1 = sg.getGroupByNameIndex(hDbId, i);
              
        for (j = 0; rc == 0 && j < gb1.countGroupsByName(tn); j++) 
        {
          // Each child group named with the table id becomes one row.
          rc = getAndInsert(insertStmnt, counterList, gb1, gb1.getGroupByNameIndex(tn, j));
        }
        rows += j;
      }
      if (SPTraceRouter.isTraceActive(3))
        SPTraceRouter.println("DB2PMSnapshot.processList", 3, rows+" rows of table '"+tn+"' inserted");
        
    }
     
    return rc;
   }
   
   /**
    * Runs the table's derived-field updates and commits them. If the commit fails, its SQL error
    * code is added to rc: an rc of -4 plus a commit error code E gives -4+E. Tables without
    * derived fields return 0 and cause no commit.
    */
   private int processDerivedFields(DB2PMTable t, String suffix)
   {
     int rc = 0;
    
 
    if (t.hasDerivedFields())
    {
      rc = doDerivedFieldsbyRoutine(t, t.getUpdateStmnt(suffix));

      if (SPTraceRouter.isTraceActive(3))
      {
              if (rc == 0)
          SPTraceRouter.println("DB2PMSnapshot.processTable", 3, "doDerivedFieldsbyRoutine"+" ended without error");
              else
          SPTraceRouter.println("DB2PMSnapshot.processTable", 3, "doDerivedFieldsbyRoutine"+" ended with error "+rc);
      }
            
      try {
              this.con.commit();
          }
          catch (SQLException e)
          {
              SPTraceRouter.println("DB2PMSnapshot.processDerivedFields", 1, "Error: SQLException '"+e+"'");
              rc += e.getErrorCode();
          }
    }
    else if (SPTraceRouter.isTraceActive(3))
      SPTraceRouter.println("DB2PMSnapshot.processTable", 3, t.getTableName()+
      " has no derived fields");
     
    return rc;
   }
   
   /**
    * Inserts rows of table t from sg, then commits. Tables 20 and 50 get one row built from sg
    * itself, with no parent for fallback. Tables 11 and 16 get one row per child named with the
    * table id under each group named 31, with that group as parent. Any other non-zero id gets one
    * row per direct child named with its id, with sg as parent. A commit failure adds its error
    * code to rc.
    */
   private int processTable(DB2PMTable t, E2ESnapshotGroup sg, ArrayList counterList, String suffix)
   {
     int rc = 0;
     int rows = 0;
     int i,j;
    E2ESnapshotGroup gb1 = null;
     String insertStmnt = "";
    int hDbId = 0;

      insertStmnt = t.getInsertStmnt(suffix);
      
    if (t.getTableId() == 20 || t.getTableId() == 50)
    {
      rc = getAndInsert(insertStmnt, counterList, null, sg);
      rows = 1;
    }
   
    else
    {
      if (t.getTableId() == 11 || t.getTableId() == 16)
      {
        hDbId = 31;

        // This outer loop has no rc check, but the inner loop stops at once, so no further rows
        // are inserted after a failure.
        for (i = 0; i < sg.countGroupsByName(hDbId); i++) 
        {
          gb1 = sg.getGroupByNameIndex(hDbId, i);

          for (j = 0; rc == 0 && j < gb1.countGroupsByName(t.getTableId()); j++) 
          {
            rc = getAndInsert(insertStmnt, counterList, gb1, gb1.getGroupByNameIndex(t.getTableId(), j));
          }
          rows += j;
        }
      }
      else if (t.getTableId() != 0)
      {
        // Table 31 arrives here with sg already set to the group named 32 by fillTables.
        for (i = 0; rc == 0 && i < sg.countGroupsByName(t.getTableId()); i++) 
          rc = getAndInsert(insertStmnt, counterList, sg, sg.getGroupByNameIndex(t.getTableId(), i));

        rows = i;
      }
    }
     
      if (rc == 0)
      {
        if (SPTraceRouter.isTraceActive(3)) 
          SPTraceRouter.println("DB2PMSnapshot.processTable", 3, rows+" rows of table '"+t.getTableId()+"' inserted");
      }
      else
        SPTraceRouter.println("DB2PMSnapshot.processTable", 1, "Insert of rows failed; tableId '"+t.getTableId()+"'; rc="+rc);
      
     // The commit runs even after a failed insert, so rows inserted before the failure stay in the
     // table.
     try {
              this.con.commit();
          }
          catch (SQLException e)
          {
              SPTraceRouter.println("DB2PMSnapshot.processTable", 1, "Error: SQLException '"+e+"'");
              rc += e.getErrorCode();
          }
     
     return rc;
    }

    /**
     * Builds and inserts one row from group gb. Each counter's path lists group names to descend
     * from gb, and its last entry names the element. For a path {a, b, c}, the value is element c
     * of gb.getGroupByName(a).getGroupByName(b). Values not found become SQL NULL. Returns -4 if
     * an element read throws (no row is inserted), -8 if insertTable throws, and otherwise the
     * insert's code.
     */
    private int getAndInsert(String insertStmnt, ArrayList counterList, E2ESnapshotGroup p, E2ESnapshotGroup gb)
   {
      E2ESnapshotGroup sgx = null;
      Object option = null;
      int rc = 0;
      boolean problemWithPath = false;
      int countPid = 0;
      ArrayList vaValuesHolder = new ArrayList();   // collection of E2ECounter; should be loaded with values and inserted into the table
      
      for (int i = 0; i < counterList.size(); i++) 
      {
         // loop column counters and do the insert based on the info inside the counter
         
         E2ECounter counter = (E2ECounter)counterList.get(i);  // current counter
         // The counter objects are reused for every row of the table, so each value is cleared
         // first; otherwise a missing element would repeat the previous row's value.
         counter.setCounterValue(null);                     // init
         
         sgx = gb;              // init current subset of snapshot data
       problemWithPath = false;
         countPid = 0;                  // reset position in the counter path
        
       // A solitary counter skips the walk, so countPid stays 0 and its first path entry is read
       // directly from gb.
       if (!counter.isSolitary())     // walk down the counter path to the group holding the element
         {
            while (countPid < counter.getCounterPath().length - 1)
            {
             sgx = sgx.getGroupByName(counter.getCounterPath()[countPid]);
                  // A missing intermediate group leaves this counter NULL; the other columns of
                  // the row are still filled.
                  if (sgx == null)
                  {
                problemWithPath = true;
                      if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.processTable", 
                            3, "Error: " + "currentSG == null  pathid "
                            +counter.getCounterPath()[countPid]);
                      break;
                  }
               countPid++;
            }
         }
         
         if (!problemWithPath)
         {
           // Timestamp counters are read through the group by their last path entry, with no
           // fallback to the parent p.
           if (counter.isTimestampCounter())
            counter.setCounterValue(sgx.getTimestampValueFromGroupByName(counter, counter.getCounterPath()[countPid]));
           else
           try
           {
             option = sgx.getDataFromElementByName(counter.getCounterPath()[countPid]);
               
             // An element missing from the row group is taken from the enclosing group p, when
             // there is one. For tables 20 and 50, p is null, so the value stays null.
             if (option == null && p != null) // not found in the group itself: look it up in the enclosing group
             {
               option = p.getDataFromElementByName(counter.getCounterPath()[countPid]);
               
               if (option != null)
                 counter.setCounterValue(option);
               else
                 counter.setCounterValue(null);
             }
             else
               counter.setCounterValue(option);
           }
           catch (Exception e)
           {
             SPTraceRouter.println("DB2PMSnapshot.processTable", 1, "Exception '"+e+"'");
             rc = -4;
             break;
           }
         } 
         else
         {
           counter.setCounterValue(null);
         }

         if (problemWithPath)
         {
           counter.setCounterValue(null);
         }
         
         vaValuesHolder.add(counter);
      }
     
      try
      {
        // The row is inserted only if no element read threw.
        if (rc == 0)
          rc = insertTable(insertStmnt, vaValuesHolder);
      }
      catch (Exception e)
      {
        SPTraceRouter.println("DB2PMSnapshot.processTable", 1, "Exception inside 'insertTable': "+e);
        rc = -8;
      }
      
      return rc;
   }

    /**
     * Prepares stmnt, binds parameter j+1 from counter j according to its type code, and runs it
     * once. Returns 0, or the SQL error code of the prepare, bind or execute that failed.
     */
    private int insertTable(String stmnt, ArrayList vaValuesHolder)
   {
      Object option = null;
      int rc = 0;
    PreparedStatement pStmnt = null;
      
      try {
            pStmnt = con.prepareStatement(stmnt);

            for (int j = 0; j < vaValuesHolder.size(); j++)
            {
              E2ECounter ctr = (E2ECounter)vaValuesHolder.get(j);
          
              if (ctr.getCounterValue() == null)
              {
            if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.insertTable", 3, "set null by '"+ctr.getCounterName()+"'"+" type '"+ctr.getCounterType()+"'");
                // Type codes map to JDBC types: I INTEGER, S SMALLINT, C CHAR, V VARCHAR, L and E
                // BIGINT, D TIMESTAMP, A DECIMAL. Any other code leaves 0, which is
                // java.sql.Types.NULL.
                int SQLType = 0;
                
                if (ctr.getCounterType().equals("I"))
                  SQLType = java.sql.Types.INTEGER;
                else if (ctr.getCounterType().equals("S"))
                  SQLType = java.sql.Types.SMALLINT;
                else if (ctr.getCounterType().equals("C"))
                  SQLType = java.sql.Types.CHAR;
                else if (ctr.getCounterType().equals("V"))
                  SQLType = java.sql.Types.VARCHAR;
                else if (ctr.getCounterType().equals("L") || ctr.getCounterType().equals("E"))
                  SQLType = java.sql.Types.BIGINT;
                else if (ctr.getCounterType().equals("D"))
                  SQLType = java.sql.Types.TIMESTAMP;
                else if (ctr.getCounterType().equals("A"))
                  SQLType = java.sql.Types.DECIMAL;
                
                pStmnt.setNull(j+1, SQLType);
              }
              else
              {
            if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.insertTable", 3, "data not null by '"+ctr.getCounterName()+"'"+" type '"+ctr.getCounterType()+"'");
                
                if (ctr.getCounterType().equals("I"))
                  pStmnt.setInt(j+1, ((Integer)ctr.getCounterValue()).intValue());
                else if (ctr.getCounterType().equals("L") || ctr.getCounterType().equals("E"))
                  pStmnt.setLong(j+1, ((Long)ctr.getCounterValue()).longValue());
                else if (ctr.getCounterType().equals("C") || ctr.getCounterType().equals("V"))
                {
                  String s = (String)ctr.getCounterValue();
                  if (s.length() > 0)
                  {
                    // Strings are cut to their first 3500 characters; an empty string is stored as
                    // NULL rather than as ''.
                    if (s.length() > 3500)
                      s = s.substring(0, 3500);
                      pStmnt.setString(j+1, s);
                  }
                  else
                  {
                    if (ctr.getCounterType().equals("V"))
                      pStmnt.setNull(j+1, java.sql.Types.VARCHAR);
                    else
                      pStmnt.setNull(j+1, java.sql.Types.CHAR);
                  }
                }
                else if (ctr.getCounterType().equals("S"))
                  pStmnt.setShort(j+1, (short)((Integer)ctr.getCounterValue()).intValue());
                else if (ctr.getCounterType().equals("D"))
                  pStmnt.setTimestamp(j+1, new Timestamp(((Long)ctr.getCounterValue()).longValue()));
                else if (ctr.getCounterType().equals("A"))
                  pStmnt.setBigDecimal(j+1, new BigDecimal(((Long)ctr.getCounterValue()).toString()));
              }
            }

          try
          {
            // An execute failure is caught here, so the statement is still closed; the error code
            // becomes the result.
            pStmnt.executeUpdate();
            SPTraceRouter.println("DB2PMSnapshot.insertTable", 3, "Insert of one row complete");
          }
          catch (SQLException se)
          {
            SPTraceRouter.println("DB2PMSnapshot.insertTable", 1, "Error: SQLException: "+se);
            rc = se.getErrorCode();
            SPTraceRouter.println("DB2PMSnapshot.insertTable", 1, "       Insert stmt: "+stmnt);
          }
          pStmnt.close();
        } 
      catch (SQLException e)
      {
        SPTraceRouter.println("DB2PMSnapshot.insertTable", 1, "Error: SQLException '"+e+"'");
                rc = e.getErrorCode();
      }
    
    return rc;
   }

   /**
    * Fills the lock summary tables from the session tables just loaded. Only categories containing
    * LOCKING do any work; for others the method returns 0 with nothing done. When at least one
    * application is waiting on a lock, three inserts run in order, each only if the previous one
    * returned 0: waiters into APPLINLOCKCONF, then holders into APPLINLOCKCONF, then LOCKEDRES.
    */
   private int fillSummeryTables(String hs)
   {
    ResultSet rs = null;
    PreparedStatement stmnt = null;
    int rc = 0;
    
    if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 3, "enter function with " + hs);

    try {
      if (hs.indexOf("LOCKING") != -1)
      {
        stmnt = con.prepareStatement("SELECT COUNT(*) FROM session.APPLLOCKLIST A, session.LOCKWAIT B where A.applid = B.applid");      
        rs = stmnt.executeQuery();
        rs.next();

        // Zero joined rows means no application is waiting, so all three inserts are skipped.
        if (rs.getInt(1) > 0)
        { 
           StringBuffer stmntStr = new StringBuffer("");
          stmntStr.append("INSERT INTO SESSION.APPLINLOCKCONF ");
          stmntStr.append("(MODE,AGENTID,CODEPAGEID,LOCKSHELD,LOCKSWAITING,STATUSCHANGETIME,APPLID,SEQUENCENO,AUTHID,APPLNAME,CLIENTDBALIAS,APPLSTATUSST,");
          stmntStr.append("LOCKWAITTIME,TABLENAME,TABLESCHEMA,TABLESPACENAME,LOCKOBJECTTYPEST,LOCKMODEST,LOCKMODEREQST) ");
          stmntStr.append("SELECT 'WAITER',a.agentid,a.codepageid,a.locksheld,a.lockswaiting,a.statuschangetime,a.applid,");
          // For a waiter, LOCKWAITTIME is the current timestamp minus the time its wait started,
          // cast to BIGINT.
          stmntStr.append("a.sequenceno,a.authid,A.applname,a.clientdbalias,a.applstatusst,CAST((CURRENT TIMESTAMP-B.LOCKWAITSTARTTIME) AS BIGINT),");
                stmntStr.append("b.tablename,b.tableschema,b.tablespacename,b.lockobjecttypest,b.lockmodest,b.lockmodereqst");
                stmntStr.append(" FROM session.APPLLOCKLIST A, session.LOCKWAIT B where A.applid = B.applid");

               rc = executeStmt(stmntStr.toString());
          if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1,
                         "Insert into APPLINLOCKCONF (W) failed; rc=" + rc);
          else
          {
            stmntStr = new StringBuffer("");
            stmntStr.append("INSERT INTO SESSION.APPLINLOCKCONF ");
            stmntStr.append("(MODE,AGENTID,CODEPAGEID,LOCKSHELD,LOCKSWAITING,STATUSCHANGETIME,APPLID,SEQUENCENO,AUTHID,APPLNAME,CLIENTDBALIAS,APPLSTATUSST,");
                  stmntStr.append("LOCKWAITTIME,TABLENAME,TABLESCHEMA,TABLESPACENAME,LOCKOBJECTTYPEST,LOCKMODEST,LOCKMODEREQST) ");
                  // A holder is an application holding a lock with the same mode, table, schema
                  // and tablespace as some wait. DISTINCT removes duplicates when several waiters
                  // match, LOCKWAITTIME is NULL and the requested mode is ''.
                  stmntStr.append("SELECT distinct 'HOLDER',a.agentid,a.codepageid,a.locksheld,a.lockswaiting,a.statuschangetime,a.applid,a.sequenceno,a.authid,");
                  stmntStr.append("A.applname,a.clientdbalias,a.applstatusst,CAST (NULL AS BIGINT),b.tablename,b.tableschema,b.tablespacename,b.lockobjecttypest,b.lockmodest,'' ");
            stmntStr.append("FROM session.APPLLOCKLIST A,session.LOCK B,session.LOCKWAIT C where A.applid=B.applid and ");
            stmntStr.append("b.lockmode=c.lockmode and b.tablename=c.tablename and b.tableschema=c.tableschema and b.tablespacename=c.tablespacename");

                  rc = executeStmt(stmntStr.toString());
                    if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1,
                           "Insert into APPLINLOCKCONF (H) failed; rc=" + rc);
            else
              {
              stmntStr = new StringBuffer("");
              stmntStr.append("INSERT INTO SESSION.LOCKEDRES ");
              stmntStr.append("(TABLENAME,TABLESCHEMA,TABLESPACENAME,LOCKOBJECTTYPEST,LOCKMODEST,COUNT) ");
                      stmntStr.append("SELECT distinct b.tablename,b.tableschema,b.tablespacename,b.lockobjecttypest,b.lockmodest, "); 
                  // The window count is the number of waiting rows on the same table, schema and
                  // tablespace, plus one. For example, two waiters on one table give COUNT 3.
                  stmntStr.append("(COUNT(*) OVER (PARTITION BY b.tablename, b.tableschema, b.tablespacename))+1 as COUNT ");
              stmntStr.append("FROM session.APPLLOCKLIST A, session.LOCKWAIT B where A.applid = B.applid");

              rc = executeStmt(stmntStr.toString());
                          if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1,
                                 "Insert into LOCKEDRES failed; rc=" + rc);
              }
              }
        }
      }
     } 
     catch (SQLException se)
     {
       // Only an error in the initial count query reaches here; errors in the inserts are returned
       // by executeStmt.
       rc = se.getErrorCode();

       SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 3, "SQLException "+se);
     } 
     finally
     {
       try
       { 
        // Statements are closed and the work committed only if the count query was prepared;
        // errors during this cleanup are ignored.
        if (stmnt != null) 
        {
          if (rs != null) rs.close();
          stmnt.close();
          con.commit();
        }
       }
       catch (SQLException se) {};
     }
     
    if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 3, "leave function with "+hs+"; rc="+rc);
    
    return rc;
   }
   
   /**
    * Compares two snapshots of category hs. The timestamps are ordered so that set "A" always
    * holds the later one: delta(10:00, 11:00, hs) fills A from 11:00 and B from 10:00. Returns -4
    * unless both timestamps lie after the epoch; otherwise returns the first non-zero code of fill
    * A, fill B or dodelta. Unlike insert, DB2C_ categories are not mapped through the history TOC
    * here.
    */
   public int delta(Timestamp ts1, Timestamp ts2, String hs)
   {
      int rc = 0;
    int RowsInserted = 0;
    String ErrorDetail = "";
    
    if (SPTraceRouter.isTraceActive(3)) 
      SPTraceRouter.println("DB2PMSnapshot.delta", 3, "timestamp A'"+ts1+"'"+" timestamp B'"+ts2+"'"+" category '"+hs+"'");

      // check timestamps
      if (validTS(ts1) && validTS(ts2))
      {
        Timestamp tmp;
      
        if (ts1.before(ts2))
        {
          tmp = ts2;
          ts2 = ts1;
          ts1 = tmp;
        }
        
        // Each set is emptied (or created) just before it is filled, so rows from an earlier call
        // never mix in.
        clearTables(hs, "A");
        rc = fill(ts1, hs, "A");
      
        if (rc == 0 && SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.delta", 3, "tableset 'A' filled");
      
        if (rc == 0)
        {
          clearTables(hs, "B");
          rc = fill(ts2, hs, "B");
        
          if (rc == 0 && SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.delta", 3, "tableset 'B' filled");
        
          if (rc == 0)
          {
            rc = dodelta(hs);
            if (rc != 0) ErrorDetail = new String("error inside dodelta()");
          }
          else if (rc != 0) ErrorDetail = new String("error inside fill('B')");
        }
        else if (rc != 0) ErrorDetail = new String("error inside fill('A')");
      }
      else
      {
        ErrorDetail = new String("no valid timestamp");
        rc = -4;
      }
      
       if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.delta", 1, ErrorDetail+"; rc="+rc);

      return rc;
   }
   
   /**
    * Fills the base tables of category hs with the difference of sets A and B. For each table it
    * inserts, first, the rows of A whose key is not in B, then one row per key pair found in both.
    * The table loop stops after the first table that reports an error. A single commit at the end
    * makes the whole result visible at once.
    */
   private int dodelta(String hs)
   {
      ArrayList tableList = new ArrayList();
    Object o = null;
    StringBuffer sb = new StringBuffer("");
      int rc = 0;

    PreparedStatement pstmt = null;
    PreparedStatement pstmt2 = null;
    tableList = (ArrayList)DB2PMTableSet.getList(hs);

    // The target tables are emptied first; if that fails, rc is non-zero and the loop does not
    // run.
    rc = clearTables(hs, "");
    int tabIdx = 0;
    while (rc == 0 && tabIdx < tableList.size())
    {
    
      o = tableList.get(tabIdx);
      if (o != null)
      {
        // definition of delta:
        // 1. rows of tableset A whose key is not contained in tableset B
        // 2. difference of the rows contained in both tablesets
        try
        {
          sb = new StringBuffer("insert into session.");
          if (rc == 0)
          {
            // select * relies on tables <name>A and <name>B having exactly the column layout of
            // <name>, since the insert has no column list.
            sb.append(((DB2PMTable)o).getTableName());
            sb.append(" select * from session.");
            sb.append(((DB2PMTable)o).getTableName());
            sb.append("A where (");
            // getUniqueCondition(true) yields the key columns compared with NOT IN;
            // getUniqueCondition(false) is used below as the join condition between A and B.
            sb.append(((DB2PMTable)o).getUniqueCondition(true));
            sb.append(") NOT IN ( select ");
            sb.append(((DB2PMTable)o).getUniqueCondition(true));
            sb.append(" from session.");
            sb.append(((DB2PMTable)o).getTableName());
            sb.append("B)");
          
              if (SPTraceRouter.isTraceActive(3)) 
                SPTraceRouter.println("DB2PMSnapshot.dodelta", 3, "stmt is:"+ sb.toString());
          
            pstmt = this.con.prepareStatement(sb.toString());
            pstmt.setCursorName("cIns");
            pstmt.executeUpdate();
          
              if (SPTraceRouter.isTraceActive(5))
                SPTraceRouter.println("DB2PMSnapshot.dodelta", 5, "...stmt processed; "+pstmt.getUpdateCount()+" rows inserted");
          
            pstmt.close();
          }
          else
            SPTraceRouter.println("DB2PMSnapshot.dodelta", 1, "Error: clearTables; rc="+rc);
        }
        catch (SQLException e)
        {
          SPTraceRouter.println("DB2PMSnapshot.dodelta", 1, "Error: prepare insert; SQLException '"+e+"'");
                    rc = e.getErrorCode();
        }  
        
        String selClause = "insert into session."+((DB2PMTable)o).getTableName()+" select ";
        ArrayList cols = ((DB2PMTable)o).getColumns();
        StringBuffer buf = new StringBuffer("");
        
        // Builds the select list in the table's column order. Delta columns become A.col - B.col:
        // with READS 150 in A and 100 in B, the row gets READS 50. Other columns are copied from
        // A. Columns are separated by ", " with no trailing comma.
        for (int i = 1; i <= cols.size(); i++)
        {
          DB2PMColumnElement col = (DB2PMColumnElement)cols.get(i-1);
          if (col.isDelta())
          {
            buf.append("A.");
            buf.append(col.getName());
            buf.append(" - B.");
            buf.append(col.getName());
          }
          else
          {
            buf.append("A.");
            buf.append(col.getName());
          }
          if (i < cols.size())
            buf.append(", ");
        }
        
        sb = new StringBuffer(selClause);
        sb.append(buf.toString());
        sb.append(" from session.");              
        sb.append(((DB2PMTable)o).getTableName());
        sb.append("A A, session.");
        sb.append(((DB2PMTable)o).getTableName());
        sb.append("B B where (");
        sb.append(((DB2PMTable)o).getUniqueCondition(false));
        sb.append(")");
          
          if (SPTraceRouter.isTraceActive(3)) 
            SPTraceRouter.println("DB2PMSnapshot.dodelta", 3, "delta stmt is:"+ sb.toString());

          try
          {
            pstmt2 = this.con.prepareStatement(sb.toString());
            pstmt2.setCursorName("cDelta");
            pstmt2.executeUpdate();
          
              if (SPTraceRouter.isTraceActive(5))
                SPTraceRouter.println("DB2PMSnapshot.dodelta", 5, "...delta stmt processed; "+pstmt2.getUpdateCount()+" rows inserted");
          
            pstmt2.close();
          }
          catch (SQLException e)
          {
          SPTraceRouter.println("DB2PMSnapshot.dodelta", 1, "Error: prepare delta; SQLException '"+e+"'");
                rc = e.getErrorCode();
          }
      }
        // At trace level 5 the resulting row count of each base table is logged.
        if (SPTraceRouter.isTraceActive(5))
          SPTraceRouter.println("DB2PMSnapshot.dodelta", 5, "Info: row count of table "+ 
          ((DB2PMTable)o).getTableName()+" is "+
          ((DB2PMTable)o).getCount(this.con, ""));
        
        tabIdx++;
    }
    
      try
      {
        this.con.commit();
      }
      catch (SQLException e)
      {
          SPTraceRouter.println("DB2PMSnapshot.dodelta", 1, "Error: commit; SQLException '"+e+"'");
          rc = e.getErrorCode();
      }
      
      return rc;
   }
   
   /**
    * Prepares the table set of category hs and suffix: if it exists, its rows are deleted,
    * otherwise it is created. Returns the code of whichever step ran.
    */
   private int clearTables(String hs, String suffix)
   {
    int rc_del = 0;

    if(DB2PMTableSet.exist(con, hs, suffix))
    {
      rc_del = DB2PMTableSet.delete(con, hs, suffix);
      if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.clearTable", 3, "rows deleted; rc="+rc_del);
    }
    else
    {
      rc_del = DB2PMTableSet.create(con, hs, suffix);
      if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.clearTable", 3, "tables created; rc="+rc_del);
    }
    
    return rc_del;
   }
   
   /**
    * Applies the derived-column updates to the table selected by updateStmntBase, with " set " and
    * the assignments appended. At trace level 5 each derived column with a function gets its own
    * statement, so a failure can be traced per column, and the last failure code is returned.
    * Otherwise the assignments come from getUpdateString(1) and getUpdateString(2): empty strings
    * are skipped, and pass 2 runs only if pass 1 returned 0. Returns 0 or the code of the failing
    * statement.
    */
   private int doDerivedFieldsbyRoutine(DB2PMTable t, String updateStmntBase)
   {
    
    StringBuffer updateStmnt = null;
      int rc = 0;
    int rc2 = 0;
          
    if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 3, updateStmntBase);
 
    if (SPTraceRouter.isTraceActive(5))
    {
      ArrayList cols = t.getColumns();

      for (int i = 0; i < cols.size(); i++)
      {
        DB2PMColumnElement col = (DB2PMColumnElement)cols.get(i);
      if (col.isDerivedField() && col.hasFunction())
        {
          // For column C with function F, the statement is the base text followed by " set C=F".
          updateStmnt = new StringBuffer(updateStmntBase);
          updateStmnt.append(" set ");
          updateStmnt.append(col.getName());
          updateStmnt.append("=");
          updateStmnt.append(col.getFunction());
          rc2 = executeStmt(updateStmnt.toString());
          if (rc2 != 0)
          {
            SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1, updateStmntBase+" failed; rc="+rc2);
            rc = rc2;
          }
        }
      }
      return rc;
    }
    else
    {
      String derivedFieldsUpdateString = t.getUpdateString(1);
      if(derivedFieldsUpdateString.length() > 0)
      {
        updateStmnt = new StringBuffer(updateStmntBase);
        updateStmnt.append(" set ");
        updateStmnt.append(derivedFieldsUpdateString);

        if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 3, "update string "+updateStmnt.toString());
              rc = executeStmt(updateStmnt.toString());

        if (rc != 0) 
        {
            SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1, "Error: "+rc+" by stmt "+updateStmnt.toString());
          rc2 = rc;
        }
      }

        if (rc == 0)
        {
        derivedFieldsUpdateString = t.getUpdateString(2);
        if(derivedFieldsUpdateString.length() > 0)
        {
          updateStmnt = new StringBuffer(updateStmntBase);
          updateStmnt.append(" set ");
          updateStmnt.append(derivedFieldsUpdateString);
          
          if (SPTraceRouter.isTraceActive(3)) SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 3, "update string "+updateStmnt.toString());
                rc = executeStmt(updateStmnt.toString());

          if (rc != 0)
          {
              SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1, "Error: "+rc+" by stmt "+updateStmnt.toString());
            rc2 = rc;
          }
        }
        }
    }
    return rc2;
   }

   /**
    * Runs one update statement and closes it, even if the execute failed. Returns 0, the SQL error
    * code, or -2 for any other exception. The statement text is logged on every failure.
    */
   private int executeStmt(String stmnt)
   {
      int rc = 0;
      Statement stmt = null;
      
      try {
          stmt = this.con.createStatement();
          try {
            if (SPTraceRouter.isTraceActive(5)) SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 5, "Statement: '"+stmnt+"'");
            
            stmt.executeUpdate(stmnt);
          }
          catch (SQLException e)
          {
            SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, "SQLException '"+e+"'");
            rc = e.getErrorCode();
          }
          catch (Exception e2)
          {
            SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, "Exception '"+e2+"'");
            rc = -2;
          }
          stmt.close();
      }
      catch (SQLException e)
      {
        SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, "SQLException '"+e+"'");
           rc = e.getErrorCode();
      }
      finally
      { 
      // On failure the full SQL text is logged at level 1, after the exception message logged
      // above.
      if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, stmnt); 
      }
      
      return rc;
   }
     
}
