/*
 * Takes one history snapshot: it calls the DB2PM.PMGET stored procedure for the active categories
 * to get a collection timestamp, then inserts that timestamp into DB2PM.HISTORYTOC once per active
 * category and commits. setParms, doNext and execute are synchronized on the instance, so a
 * category set swapped in by setParms cannot change during a running snapshot. When PMGET succeeds
 * without a timestamp, repairTimestamp derives one from the latest INTERVAL_TO values in the
 * categories' history tables, and no row is written when that yields nothing. The caller passes
 * the connection on each execute; it is kept in con for the helpers and error logging and is never
 * closed here.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

 public class Snapshot 
 {
     public static final String COPYRIGHT              = "Licensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor.\n";

     private static final String CN                    = "Snapshot";
     /**
      * Pause in milliseconds after each PMGET call with a non-zero return code, before the next of
      * at most five calls.
      */
     private static final int WAITTIME                 = 500;
     private static final int SNAP_ALL_PARTITIONS      = -4;

     /**
      * Set from the argument of every execute call and used by updateHistory, repairTimestamp and
      * writeToErr; before the first execute, writeToErr only traces.
      */
     private Connection con                            = null;
     private PEInstanceData  instanceData              = null;
     private TraceRouter2 traceRouter                  = null;

     // snapshot categories
	 private PESnapCat snapCat                         = null;


	public Snapshot(PEInstanceData snapshotInstanceData, PESnapCat snapCat)
	{
        this.instanceData = snapshotInstanceData;
        this.traceRouter = instanceData.getTraceRouter();
        setParms(snapCat);
	}

	/**
	 * Takes the same lock as execute, so a new category set waits until a running snapshot has
	 * finished.
	 */
	public synchronized void setParms(PESnapCat snapCat)
	{
		this.snapCat = snapCat;
	}

	public synchronized boolean doNext()
	{
		return snapCat.doNext();
	}

	public synchronized void execute(Connection con)
	throws SQLException, Exception
	{
		execute2(con, snapCat);
	}
    
    private void execute2(Connection con, PESnapCat snapCat) 
    throws SQLException,Exception
    {
        String            sqlCode            = null;
        CallableStatement pInstPMGET         = null;
        Timestamp         currTimestamp      = null;
        Statement         stmt               = null;
        ResultSet         rs                 = null;
    	int               rc                 = 0;
    	int               count              = 0;
    	int               i                  = 0;
    	String            catIDs             = null;
    	String            errMsg             = null;
    				
        this.con   = con;
        // The same comma-separated id string goes to PMGET and is split again by repairTimestamp
        // when the timestamp has to be repaired.
        catIDs     = snapCat.getActiveCategories();

	    boolean tsUpdateOK = true;
    	// call pm.pmget stored procedure for the timestamp,
    	// make 5 attempts with a 0.5s break
    	try
    	{
    		pInstPMGET = con.prepareCall("CALL DB2PM.PMGET( ?, ?, ?, ?, ?, ? )");
    		// IN, category list separated by comma
    		pInstPMGET.setString(1, catIDs);
    		// IN, return all historydata newer than 0
    		pInstPMGET.setInt(2, 0);
    		// IN, host id (snapshot all nodes/partitions)
    		pInstPMGET.setShort(3, (short)SNAP_ALL_PARTITIONS);
    		// OUT, timestamp
    		pInstPMGET.registerOutParameter(4, Types.VARCHAR);
    		// OUT, return code
    		pInstPMGET.registerOutParameter(5, Types.INTEGER);
    		// OUT, error message
    		pInstPMGET.registerOutParameter(6, Types.VARCHAR);
    		   	
    	    this.writeToLog("Calling PMGET for following categories: " + catIDs);
	    	// Each pass executes the call again with unchanged parameters; a non-zero code in
	    	// parameter 5 logs parameter 6 and waits WAITTIME, while code 0 ends the loop, so only
	    	// five failures (counts 0 to 4) leave count at 5.
	    	for (count=0; count < 5; count++)
	    	{
	    		pInstPMGET.execute();
	        	rc = pInstPMGET.getInt(5);
	        	if (rc != 0)
	        	{
	        		// error 
	        		errMsg = "PMGET failed, rc=" + rc + ": " + pInstPMGET.getString(6);
	        		this.writeToErr(errMsg);
	        		Thread.sleep(WAITTIME);
	        	}
	        	else
	        	{
	        		this.writeToLog("PMGET successful.");
	        		String timestampStr = pInstPMGET.getString(4);
                    // With no timestamp from PMGET, repairTimestamp decides; a null result turns
                    // tsUpdateOK false so the method returns before any historytoc insert or
                    // commit.
                    if (timestampStr == null) {
                        this.writeToLog("PMGET returned a null timestamp, " + "try to repair.");
                        currTimestamp = this.repairTimestamp(catIDs);
                        if (currTimestamp == null) {
                            this.writeToLog("no new history data found.");
                            tsUpdateOK = false;
                        }
                    }
                    else
                	   currTimestamp = Timestamp.valueOf(timestampStr);
                    Timestamp time = null;
	        		if (currTimestamp != null)
	                    this.writeToLog("PMGET returned time " + currTimestamp.toString());
                        
                    time = null; // garbage collection
	        		break;
	        	}
	    	} 
	    	// The thrown Exception carries the last PMGET error text, and the generic catch below
	    	// logs it once more before rethrowing.
	    	if (count == 5)
	    	{
	    		// 5 times error
	    		String msg = new String("5 times failed to call PMGET.");
	    		this.writeToErr(msg);
	    		throw new Exception(errMsg);
	    	} 
    	}
    	catch (PMException e)
    	{
    		throw e;
    	}
        catch (SQLException e)
        {
           // if deadlock (SQLSTATE 40001), snapshot is ignored
           if (e.getSQLState() != null && e.getSQLState().startsWith("40001")) {
              this.writeToErr("Warning: deadlock in PMGET occurred, " +
                              "snapshot ignored. " +
                              e.toString());
              pInstPMGET.close();
              pInstPMGET = null; // garbage collection
              return;
           }
           this.writeToErr("PMGET failed, SQLException " + e.toString());
           throw e;
        }
        catch (Exception e)
        {
           this.writeToErr(e.toString());
           throw e;
        }
        finally
        {
            if (pInstPMGET != null)
            {
                pInstPMGET.close();
                pInstPMGET = null; // garbage collection
            }
        }


        // write snapshot data into historytoc
        if (!tsUpdateOK) {
		   // repair found no new history data
           return;
        }
        // tsUpdateOK stays true only when PMGET or the repair produced a timestamp, so a non-null
        // one arrives here; updateHistory's own null check returns early otherwise.
        updateHistory(currTimestamp, snapCat);
        
        
     	// Commits the historytoc inserts of this snapshot on the caller's connection; no other
     	// method here commits.
     	con.commit();
     	 rs = null;// garbage collection
        stmt = null;// garbage collection
        currTimestamp = null;// garbage collection
     	this.writeToLog("updates for historytoc committed.");
    }

   private void updateHistory(Timestamp timestamp, 
                              PESnapCat snapCat) 
   throws SQLException,Exception
   {
        Timestamp currTimestamp = null;
        PreparedStatement pHistoryTOC = null;

        boolean active = false;
        int index = 0;

        Timestamp intervalTo;

        currTimestamp = timestamp;

        if (currTimestamp == null) {
            return;
        }

        // statement for historytoc insert
        try
        {
           pHistoryTOC =  con.prepareStatement(
                           "insert into db2pm.historytoc " +
                           "(HT_TIMESTAMP, HT_DATA, HT_OOS) "+
                           "values(?,?,?)");
           // The timestamp and the HT_OOS value N are bound once; only the category id in
           // parameter 2 changes from row to row.
           pHistoryTOC.setTimestamp(1, currTimestamp);
           pHistoryTOC.setString(3, "N");

           // insert one historytoc row for each active category
		   for (index = 0; index < 7; index ++)
		   {
			// Only category slots 0 to 6 are checked, and each active one gets its own row with
			// the same timestamp, so three active categories give three inserts.
			active = snapCat.isActive(index);
			if (active == true)
			{
                String catID = snapCat.getID(index);
                pHistoryTOC.setString(2, catID);
                // insert into historytoc
                writeToLog("insert into historytoc, " + catID 
                        + ", timestamp=" + currTimestamp.toString());
                try
                {
                   int rc = 0;
                   rc = pHistoryTOC.executeUpdate(); 
                }
                catch (SQLException e)
                {
                   this.writeToErr("insert into historytoc - failed. "
                                   + e.getMessage());
                   // if exception not caused by uniqueness constraint, throw
                   if (!e.getSQLState().startsWith("23505"))
                   {
                      // Any state other than 23505 closes the statement and rethrows, and the
                      // outer catch logs the failure a second time; a 23505 only skips that
                      // category and the loop goes on.
                      if (pHistoryTOC != null)
                      {
                          pHistoryTOC.close();
                          pHistoryTOC = null; // garbage collection
                      }
                      throw e;
                   }
                   // else go on with next category (writing already existing
                   // timestamp again leads to unique constraint error.
                   // We simply ignore that, since if the timestamp was already
                   // inserted, this means the corresponding table is up to
                   // date...)
                   writeToLog("result of PMGET for same timestamp ignored");
                }
			}
		   }
           // On the normal path the statement is closed here; the error path above closes it
           // before rethrowing.
           if (pHistoryTOC != null)
           {
               pHistoryTOC.close();
               pHistoryTOC = null; // garbage collection
           }
        }
        catch (Exception e)
        {
           this.writeToErr("insert into historytoc - failed. " + e.getMessage());
           throw e;
        } 
	}

    /**
     * Derives a replacement timestamp: for each category id it reads the HIST tables listed in
     * DB2PM.MT_TABLE and keeps the latest non-null MAX(INTERVAL_TO), returning null when no table
     * had one or when HISTORYTOC already holds a later HT_TIMESTAMP.
     */
    private Timestamp repairTimestamp(String catIDs)
    {
        Timestamp timestamp = null;
        PreparedStatement stmt1 = null;
        Statement stmt2 = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        Timestamp writeStamp = null;
        String table = null;
        String catID = null;
        boolean result = false;
        Timestamp maxTimestamp = null;
        int index = 0;
        int length = 0;
	    Timestamp compation  = null;
        try
        {
            // query mt_table for the tables of a category
            stmt1 = con.prepareStatement("SELECT MT_TABLE_NAME " +
                                    "FROM DB2PM.MT_TABLE " +
                                    "WHERE MT_HD_CATEGORY=?" +
                                    " AND MT_CATEGORY='HIST'");
            stmt2 = con.createStatement();
            
            // Starting at the epoch lets any found INTERVAL_TO replace it, and result stays false
            // until one is found, which makes the method return null rather than the epoch.
            timestamp = new Timestamp(0);
            // For A,B the first pass takes A and leaves B; the second finds no comma, takes B and
            // ends the loop, and substring(0) then keeps the whole string, which no longer
            // matters.
            while(index!=-1){
                index = catIDs.indexOf(',');
    		    if(index==-1){
                   catID=catIDs;
    			}
    			else{
                   catID=catIDs.substring(0, index);
    			}
    		    catIDs=catIDs.substring(index + 1,catIDs.length());
    		    
                stmt1.setString(1, catID);
                rs1 = stmt1.executeQuery();

                // for each table, find the maximum timestamp and keep
                // the latest one
                while (rs1.next())
                {
                    table = rs1.getString(1);
                    // Each table gets its own query on stmt2, and its result set is closed before
                    // the next table is read.
                    rs2 = stmt2.executeQuery("SELECT MAX(INTERVAL_TO) " +
                                              "FROM DB2PM." + table);
                    if (rs2.next())
                    {
                        writeStamp = rs2.getTimestamp(1);
                        if (writeStamp != null)
                        {
                            this.writeToLog("category=" + catID +
                                            ": found timestamp " +
                                            writeStamp +
                                            " in tablename=" + 
                                            table);

                            if (writeStamp.after(timestamp))
                                timestamp = writeStamp;

                            result = true;
                        }
                    }
                    rs2.close();
                }
            }
            rs2 = stmt2.executeQuery("SELECT MAX(HT_TIMESTAMP) " +
                                              "FROM DB2PM.HISTORYTOC"); 
            if (rs2.next())
            {
                compation=rs2.getTimestamp(1);
                // A later HISTORYTOC timestamp than every history table gives null; an equal one
                // is still returned, and a resulting duplicate insert with state 23505 is
                // tolerated by updateHistory.
                if (compation != null && compation.after(timestamp))
                {
                    this.writeToLog("latest timestamp found:"+timestamp  +
                                    " is older than latest timestamp in HISTORYTOC:" +
                                    compation);
                    timestamp=null;
                }
            }
            else{
                this.writeToErr("cannot retrieve timestamp from historytoc.");
                timestamp=null;
            }
        }			
        catch (SQLException e)
        {
            // log the error; a timestamp found so far is still returned
            this.writeToErr("Error while query db2pm.mt_table " +
                            "for tablename/timestamp. " + e.getMessage());
        }
	    finally
	    {
			// Close failures are swallowed so that the method still returns its timestamp.
			try
			{
				if (rs2 != null)
					rs2.close();
				if (rs1 != null)
					rs1.close();
				if (stmt1 != null)
					stmt1.close();
				if (stmt2 != null)
					stmt2.close();
			}
			catch(SQLException e)
			{}
	    }

		// result is false when no table yielded a non-null INTERVAL_TO, including when the first
		// query failed; otherwise timestamp is the found value, or null after the HISTORYTOC
		// check.
		if (!result)
			return null;

        if (timestamp != null)
        {
           this.writeToLog("repair returns latest timestamp=" + timestamp);
        
        }
        return timestamp;
    }

	/**
	 * Same trace levels as the history thread: 3 for log messages here and 1 for errors below.
	 */
	private void writeToLog(String msg)
	{
		if (traceRouter != null)
			traceRouter.println(2L, 3, CN, msg);
	}

	/**
	 * Errors are also stored through PELog once execute has set a connection.
	 */
	private void writeToErr(String msg)
	{
		if (traceRouter != null)
			traceRouter.println(2L, 1, CN, msg);
        if (con != null ) 
		    PELog.writeError(con, msg);
	}

}
