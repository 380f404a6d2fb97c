package com.ibm.db2pm.server.base.clean;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

/**
 * This class cleans history data from the history tables in
 * the performance expert repository.
 *
 */
public class PECleanHist extends PECleanService
{
   private static final String COPYRIGHT = "Licensed Materials - Property of IBM" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "5724-F89" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "5724-F90" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "5655-J49" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "5655-J50" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "5697-H82" //$NON-NLS-1$
      + "\n\n" //$NON-NLS-1$
      + "(C) Copyright IBM Corp. 1985, 2009." //$NON-NLS-1$
      + "\n"; //$NON-NLS-1$
    
   private static final String CN = "PECleanHist"; //$NON-NLS-1$
   /**
    * Base row span for splitting a delete into time steps. cleanTable3 divides it by 2 to the
    * power of the lock-full attempt, so attempt 1 gives 262144 rows per step and each later
    * attempt halves that.
    */
   private static final int ROWCOUNT = 524288;

   /**
    * Upper bound for the lock-full counter in cleanTable3. Once the counter reaches this value, a
    * lock-full error ends the service instead of being retried.
    */
   private static final int RETRYCOUNT = 9;
   private static final long THOUSAND = 1000L;
   /**
    * Default clean factor, used when peclean.factor is missing, unparsable or outside (1, 3].
    */
   private static final int MAX_CLEAN_FACTOR = 2;
   private long         histsize = 0;
   private Vector<String>     tables = null;
   private Vector<String>     columns = null;
   final private static long HOUR = 60 * 60 * 1000L;
   final private static int WAITTIME = 2000;

   /**
    * Constructor
    * @param peInstance
    * @param instanceData
    */
   public PECleanHist( PEInstance peInstance
		             , PEInstanceData instanceData )
   {
      super( CN
    		, peInstance
    		, instanceData );
      this.peInstance    = peInstance;
      this.instanceData  = instanceData;
      traceRouter   = instanceData.getTraceRouter();
      //clean up data every 2 iteration units
      setIterationInterval (2);
   }

   /**
    * Initializes service
    */
   @Override
   public void initialize(Connection con)
   {
      String               sqlStmt = null;
      ResultSet            rs = null;
      Statement            stmt = null;
      writeToLog("cleanhistory started."); //$NON-NLS-1$
      tables = new Vector<String>();
      columns = new Vector<String>();
      // historytoc is added first, so it is always cleaned before the tables read from MT_TABLE.
      addTable("historytoc"); //$NON-NLS-1$
      // get all history table names       
      try
      {
    	  // Instance 0 cleans only the tables flagged as global; every other instance cleans only
    	  // the non-global ones.
    	  String  globalTable = null;
          //instance id 0 uses the global history tables
          if (instanceData.getInstance().getI_instance_id().intValue() == 0) 
              globalTable = new String("Y"); //$NON-NLS-1$
          else
              globalTable = new String("N"); //$NON-NLS-1$
          
          stmt = con.createStatement();
          sqlStmt = new StringBuilder( "SELECT MT_TABLE_NAME FROM " ) //$NON-NLS-1$
		              .append("DB2PM") //$NON-NLS-1$
		              .append(".MT_TABLE WHERE MT_CATEGORY='HIST' ") //$NON-NLS-1$
		              .append("AND MT_GLOBAL_TABLE='") //$NON-NLS-1$
		              .append(globalTable).append("'") //$NON-NLS-1$
		              .toString();
          
          rs = stmt.executeQuery(sqlStmt);
          while ( rs.next() )
          {
             addTable(rs.getString(1));
          }
          writeToLog("history tables: " + tables);  //$NON-NLS-1$
      }
      catch (SQLException e)
      {  
         // If the table list cannot be read, the service terminates. The finally block still
         // closes the cursor and the statement.
         setTerminating("cannot determine history tables. "
                        + JDBCUtilities.getExtendedSQLErrorMessage(e));
      }
      finally
      {
         if ( rs != null )
            try {rs.close();} catch (SQLException e){};
         if ( stmt != null)
            try {stmt.close();} catch (SQLException e){};
      }
   }

   /**
    * Performes cleanup iteration
    */
   @Override
   public void iterate(Connection con)
   {
      Timestamp            tsOld = null;
      long                 timediff = 0;
      getParameter(con);
      Integer timediffI=null;
      Calendar cal=null;
      cal=Calendar.getInstance();
   	  timediffI = instanceData.getInstance().getI_timedifference();
      if(timediffI == null)
   	     timediff = 0;
      else
   	     timediff = timediffI.intValue();
      // Local zone offset plus daylight-saving offset in milliseconds at this moment, e.g.
      // 3,600,000 + 3,600,000 = 7,200,000 in a zone one hour ahead during summer time.
      long timeoffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
      writeToLog("histsize="+histsize+", timediff="+timediff+", timeoffset="+timeoffset //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                  +"(dst "+cal.get(Calendar.DST_OFFSET)+", zone " //$NON-NLS-1$ //$NON-NLS-2$
                  +cal.get(Calendar.ZONE_OFFSET)+")");  //$NON-NLS-1$
      // Cutoff in milliseconds, where histsize is in hours and timediff is in seconds. Example:
      // histsize 24, timediff 30 and offset 7,200,000 give now - 86,400,000 + 30,000 - 7,200,000.
      long old = System.currentTimeMillis() - (HOUR*histsize) + (timediff*THOUSAND) - timeoffset  ;
      // A negative cutoff means histsize reaches back before the epoch. Clamping it to 0 leaves
      // only rows at or before the epoch eligible.
      if(old < 0)
      {
         old = 0;
         writeToConsole(
        	   new StringBuilder("History cleaning is disabled, due to invalid history size of ") //$NON-NLS-1$
        	          .append(histsize)
        	          .append("[hours]") //$NON-NLS-1$
        	          .toString()
         ); 
      }
      tsOld = new Timestamp(old);
      writeToLog(new StringBuilder("delete rows older than ") //$NON-NLS-1$
    		        .append(tsOld.toString()).toString());
     
      CleanProfiler profiler = new CleanProfiler();
      profiler.start();
      // The loop stops at the first table whose cleaning fails, or when the service is
      // terminating. Later tables wait for the next iteration.
      for (int i = 0; i<tables.size() && !isTerminating() ; i++)
      {
    	  if (!cleanTable(con, tables.elementAt(i).toString(), 
            	  columns.elementAt(i).toString(), tsOld, profiler))
    		  break;
      }
      profiler.end();
      // Warns when the whole pass took more than 80 percent of the iteration time, e.g. over 48
      // minutes of a 60 minute iteration.
      if(profiler.getTotalDeleteTime() > this.getIterationTime()*0.8){
    	  writeToErr(
    			new StringBuilder("Clean hist exceeds time limit:") //$NON-NLS-1$
    			        .append(profiler.getProfileMessage())
    			        .toString()
    			  );
      }else{
    	  writeToLog(profiler.getProfileMessage());
      }
      writeToLog("deleting rows in history tables ended."); //$NON-NLS-1$
   }

   /**
    * This method counts the amount of data to be deleted in the specified table
    * and cleans the rows older than the given timestamp.
    * @param con database connection
    * @param table name of the table
    * @param timeColumn name of time stamp column
    * @param tsOld age by wich rows shall be expired
    * @return true for success
    */
   private boolean cleanTable(Connection con, String table, 
         String timeColumn, Timestamp tsOld, CleanProfiler profiler)
   {
     PreparedStatement    pstmt = null;
     ResultSet            rs = null;
     Timestamp            tsOldest = null;
     Timestamp            tsNewest = null;
     int                  count = 0;
     String               str = null;
     boolean              isDeleted = false;

     // Counts only rows at or before the cutoff. The uncommitted read does not wait on writers'
     // locks, so the count and the bounds are estimates.
     str = new StringBuilder("select ") //$NON-NLS-1$
                 .append(" count(").append(timeColumn) //$NON-NLS-1$
                 .append("), max(").append(timeColumn).append("), min(") //$NON-NLS-1$ //$NON-NLS-2$
                 .append(timeColumn).append(") from ") //$NON-NLS-1$
                 .append(instanceData.getInstance().getI_schema_db2pm())
                 .append(".") //$NON-NLS-1$
                 .append(table).append(" where ") //$NON-NLS-1$ 
                 .append(timeColumn).append(" <= ?") //$NON-NLS-1$
                 .append(" with ur") //$NON-NLS-1$
                 .toString();
     try
     {
        pstmt = con.prepareStatement(str);
        pstmt.setTimestamp(1, tsOld ); 
        rs =  pstmt.executeQuery();
        JDBCUtilities.commit(con);
        // An aggregate query returns one row even when nothing matches, so this branch is a guard.
        // Count 0 is the usual empty case.
        if(!rs.next()) { // no records left
			rs.close();
			rs = null;
			pstmt.close();
			pstmt = null;
			return true;
		}
        count = rs.getInt(1);
        tsNewest = rs.getTimestamp(2);
        tsOldest = rs.getTimestamp(3);
        // An empty table is recorded separately and counts as success.
        if (count == 0)  //nothing to do
        {   
        	rs.close();
			pstmt.close();
        	profiler.addEmpty(table);
            return true;
        } 
        rs.close();
        pstmt.close();
     }
     catch (SQLException e)
     {
    	// Any query failure terminates the service and shuts down the instance. Returning false
    	// stops the table loop in iterate.
    	writeToErr("Failing statement:"+str); //$NON-NLS-1$
        setTerminating("Error while history cleanup. "  //$NON-NLS-1$
                       + JDBCUtilities.getExtendedSQLErrorMessage(e));
        peInstance.shutdown( exitCode, exitMsg );
        return false;
     } 
     finally
     {
        try
        {
           if (rs != null)
              rs.close();
           if (pstmt != null)
              pstmt.close();
        }
        catch (SQLException e)
        {
           writeToLog(new StringBuilder("cannot close connection. ") //$NON-NLS-1$
        		          .append(e)
        		          .toString()
        		      );
        }
     }
     // count is above zero here, so the min and max of the time column are non-null.
     isDeleted = cleanTable2(con, table, timeColumn, count, tsOldest.getTime(), tsNewest.getTime(), tsOld.getTime(), profiler);
     return isDeleted;
   }

   /**
    * This method limits the time interval cleaned in one iteration and
    * deletes the data of that interval.
    * @param con
    * @param table
    * @param timeColumn
    * @param count
    * @param oldest
    * @param newest
    * @param cutoff no bound passes this retention cutoff
    * @return true if everything worked fine
    */
   private boolean cleanTable2(Connection con, String table, String timeColumn,
			int count, long oldest, long newest, long cutoff, CleanProfiler profiler) {

		// Longest time span, in milliseconds, deleted from one table per iteration: the clean
		// factor times the iteration time.
		Double mInterval = new Double(getMaxCleanFactor()
				* getIterationTime());
		long maxDeleteInterval = mInterval.longValue(); // clean factor times the
														// iteration time

		if (newest - oldest > maxDeleteInterval) {
			// Scales the row estimate to the shortened span, assuming rows are spread evenly.
			// Example: 1,000,000 rows over 10 hours with a 2 hour limit gives 200,000, and newest
			// moves to oldest plus 2 hours. Rows after that wait for later iterations.
			double c = count
					* (1.0 * maxDeleteInterval / (newest - oldest));
			count = new Double(c).intValue();
			// Keeps at least one step.
			if (count <= 0)
				count = 1;
			newest = oldest + maxDeleteInterval;
			writeToLog(new StringBuilder(
					"limit clean data cleaning to interval[") //$NON-NLS-1$
					.append(new Timestamp(oldest)).append(",") //$NON-NLS-1$
					.append(new Timestamp(newest)).append("] for table[") //$NON-NLS-1$
					.append(table).append("]").append( //$NON-NLS-1$
							" with time column[") //$NON-NLS-1$
					.append(timeColumn).append("]").toString()); //$NON-NLS-1$
		}
		long startTime = System.currentTimeMillis();
		boolean isDeleted = false;
		writeToLog(new StringBuilder(
				"clean [").append(count).append("]rows in table[").append(table).append("]")
				.toString());
		isDeleted = cleanTable3( con, table, timeColumn, count, oldest, newest, cutoff);
		// The profiler receives this estimated count, not the number of rows actually deleted.
		profiler.add(table, System.currentTimeMillis() - startTime, count,
				isDeleted);
		return isDeleted;
	}
  
   /** 
    * This method deletes the data from the table
    * with timestamp of row less than or equal to the given timestamp.
    * @param con database connection
    * @param table Table to clean
    * @param timeColumn Name of time column in table
    * @param count Amount of data to be deleted
    * @param oldest Interval
    * @param newest
    * @param cutoff no bound passes this retention cutoff
    * @return true for success; false on error
    */
   private boolean cleanTable3(Connection con, String table, String timeColumn, int count, 
		   long oldest, long newest, long cutoff)
   {
      PreparedStatement  pstmt = null;
      boolean            retry = false;
      // Serves as both the attempt number and the outer loop bound. The outer loop ends after the
      // current pass unless a lock-full error raises it, which forces another pass with smaller
      // steps.
      int                lockfull = 1;
      int                rows = count;
      for (int i = 0; i < lockfull; i++)
      {
         Double  div = new Double(Math.pow(2.0, lockfull));
         int  interval = ROWCOUNT/div.intValue();
         // Number of time steps. With lockfull 1, 1,000,000 rows gives 1,000,000/262,144 + 1 = 4
         // steps.
         count = (rows/interval) + 1;
         if (count < 1)  count = 1;

         // Bounds start one second after oldest and advance by step, so the last bound lands about
         // one second past newest, capped at the retention cutoff. Example: oldest 0, newest
         // 3,600,000, cutoff 3,600,500 and 4 steps give bounds 901,000, 1,801,000, 2,701,000 and
         // 3,600,500.
         long time1 = oldest + THOUSAND;
         long step = (newest - oldest) / count;

         Timestamp  ts1 = new Timestamp(0);
         // Deleting through a fullselect with fetch first 10000 rows removes at most 10000 rows
         // per statement. This limit must match the maxRows passed to executePartialDelete.
         String str = new StringBuilder("delete from (select 1 from ") //$NON-NLS-1$
                   .append(instanceData.getInstance().getI_schema_db2pm())
                   .append(".") //$NON-NLS-1$
                   .append(table).append(" where ") //$NON-NLS-1$
                   .append(timeColumn).append(" <= ?") //$NON-NLS-1$
                   .append(" fetch first 10000 rows only)") //$NON-NLS-1$
                   .toString();
         try
         {
            pstmt = con.prepareStatement(str);
         }
         catch (SQLException e)
         {
            // A prepare failure terminates the service and shuts down the instance.
            setTerminating("Error while history cleanup. "  //$NON-NLS-1$
                           + JDBCUtilities.getExtendedSQLErrorMessage(e));
            try
            {
               if (pstmt != null)
               {
                  pstmt.close();
                  pstmt = null;
               }
            }
            catch (SQLException exc)
            {
               // ignore
            }
            peInstance.shutdown( exitCode, exitMsg );
            return false;
         }
         
         for (int j = 0; j < count; j++)
         {
            time1 += step;  // next interval
        
            ts1.setTime(Math.min(time1, cutoff));

            retry = true;
            // When terminating, the remaining steps are left undone and the method still returns
            // true.
            if (isTerminating())
               break;
            while (retry)
            {
               retry = false;
               if (isTerminating())
                  break;
               try
               {
                  pstmt.setTimestamp(1, ts1);
                  writeToLog(str+" "+ts1.toString());
                  // Each bound deletes everything at or before it, so earlier steps leave less
                  // work for later ones.
                  executePartialDelete(con, pstmt, 10000); 
               }
               catch (SQLException e)
               {
                  try {
                     // Rolls back the uncommitted chunk before deciding what to do. Chunks
                     // committed earlier stay deleted.
                     JDBCUtilities.rollback(con);
                  } catch (SQLException e2) {
                     // ignore
                  }
                  // On deadlock, waits WAITTIME ms and repeats the same step. There is no limit
                  // other than service termination.
                  if (e.getSQLState() != null && e.getSQLState().startsWith("40001"))  //deadlock //$NON-NLS-1$
                  {
                     writeToErr("Warning: deadlock in PECleanHist occurred, retrying..." + e.getMessage()); //$NON-NLS-1$
                     //wait before retrying
                     try
                     {
                        Thread.sleep(WAITTIME);
                     }
                     catch (InterruptedException exc)
                     {
                        // ignore
                     }
                     //repeat this step
                     retry = true;
                     continue;
                  } 
                  // On lock full, the current pass is abandoned by pushing j to count. The outer
                  // loop then restarts with half as many rows per step, up to RETRYCOUNT attempts.
                  if ((e.getSQLState() != null && e.getSQLState().startsWith("57011"))) //lock full //$NON-NLS-1$
                  {
                     if (lockfull < RETRYCOUNT)
                     {
                        writeToErr("Warning: transaction lock full, retrying... " + e.getMessage()); //$NON-NLS-1$
                        j = count; // abort
                        lockfull++;
                        try
                        {
                           Thread.sleep(1000);
                        }
                        catch (Exception exc)
                        {
                        }
                        // new try with more iterations
                        continue;
                     }
                  }
                  // Any other error, or lock full after RETRYCOUNT attempts, terminates the
                  // service and shuts down the instance.
                  setTerminating("Error while history cleanup. "  //$NON-NLS-1$
                                 + JDBCUtilities.getExtendedSQLErrorMessage(e));
                  try
                  {
                     if (pstmt != null)
                     {
                        pstmt.close();
                     }
                  }
                  catch (SQLException exc)
                  {
                     // ignore
                  }
                  peInstance.shutdown( exitCode, exitMsg );
                  return false;
               }
            } // retry
          } // for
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
       }
         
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
	   return true;
   }
  
   /**
    * Deletes rows in chunks of maxRows until fewer rows are deleted
    * or the service is terminating.
    */
   private void executePartialDelete(Connection con, PreparedStatement pstmt, int maxRows) throws SQLException
   {
      int rows = maxRows;
      
      // A full chunk means more rows may remain; a short chunk, including 0, ends the loop.
      // Committing after each chunk limits the locks held by one transaction.
      while (!isTerminating() && rows == maxRows)
      {
         rows = pstmt.executeUpdate();
         JDBCUtilities.commit(con);
      }
   }
  
   /** 
    * Reads parameter from database
    * @param con database connection
    */
   private void getParameter(Connection con)
   {
      //read history retentions
      histsize = getIntegerParameter(con, "HISTORYSIZE"); //$NON-NLS-1$
   }

   /**
    * Only values above 1 and up to 3 are used, e.g. 2.5. Values such as 1, 4 or text fall back to
    * 2, and any exception, such as a missing property, keeps the default.
    */
   private double getMaxCleanFactor()
   {
	   double deleteFactor = MAX_CLEAN_FACTOR;
	   double configuredFactor = 0;
	   try {
		   configuredFactor = new Double(instanceData.getProperties().getProperty(
			   "peclean.factor")).doubleValue(); //$NON-NLS-1$
		   if (configuredFactor > 1 && configuredFactor <= 3)
				deleteFactor = configuredFactor;
	   } catch (NumberFormatException numberFormatException) {
		   //invalid parameter, keep default
	   } catch (Exception e) {
		   //missing property, keep default
	   }
	   return deleteFactor;
   }

   /**
    * Adds a table to the list of tables to be cleaned.
    * @param tableName name of table
    */
   private void addTable(String tableName)
   {
      // tables and columns are kept at matching indexes; iterate pairs them by position.
      tables.add(tableName);
      columns.add(this.getTimeColumn(tableName));
   }

   /**
    * Returns the name of the time column responsible for
    * a table
    * @param tableName name of table, compared ignoring case
    * @return name of column
    */
   private String getTimeColumn(String tableName)
   {
      // A table that is not listed uses the first column, interval_to. Matching ignores case, and
      // the last match wins.
      String[] cols = getCol();
      String[] tabs = getTab();
      String timeColumn = cols[0];
      
      for (int i = 0; i < tabs.length; i++)
         if (tabs[i].equalsIgnoreCase(tableName))
            timeColumn = cols[i];
      return timeColumn;
   }
  
   /**
    * Returns the list of tables with not default name for the responsible
    * time column. This list must match that from getCol().
    * @return list of table names in uppercase letters
    */
   private String[] getTab()
   {
      // Must stay index-aligned with getCol(). Entry 0 pairs with the default column.
      return (new String[]{"ALL", //$NON-NLS-1$
                           "HISTORYTOC", //$NON-NLS-1$
                           "ADVISE_JOBS", //$NON-NLS-1$
                           "REMOTE_ACTION_JOBS" //$NON-NLS-1$
      });
   }
  
   /**
    * Returns the list of time columns in the same order as the
    * list of tables. First entry is the default.
    * @return list of column names
    */
   private String[] getCol()
   {
      return (new String[]{"interval_to", //$NON-NLS-1$
                           "ht_timestamp", //$NON-NLS-1$
                           "start_time", //$NON-NLS-1$
                           "start_time" //$NON-NLS-1$
      });
   }
  
   /**
    * Terminates service
    */
   @Override
   public void terminate()
   {
      // Only the table list is released; columns keeps its entries.
      if (tables != null)
      {
         tables.clear();
         tables = null;
      }
      writeToLog("cleanhistory stopped"); //$NON-NLS-1$
      if (exitCode != 0)
    	 PEConsole.println(new StringBuilder("CleanHistory terminated, reason: ") //$NON-NLS-1$
    			                 .append(exitMsg)
    			                 .toString()
    			           ); 
   }

   // history size
   public void setHistsize(int histsize)
   {
      this.histsize = histsize;
   }
   
   
  
   /**
    * The clean profiler gathers statistic informations about an clean iteration.
    */
   private class CleanProfiler{
      private long topDeleteTime = 0;
      private String topTableName = null;
      private long topNumberRows = 0;
      private long totalNumberRows = 0;
      private long startTime = 0;
      private long totalDeleteTime=0;
      private String notDeletedTables=null;   
      private String emptyTables=null;    
      
      /**
       * Sets the start time for the current iteration
       *
       */
      public void start(){
         startTime = System.currentTimeMillis();
      }
      /**
       * Sets the end time for the current iteration
       *
       */
      public void end(){
         totalDeleteTime = (System.currentTimeMillis()-startTime);
      }
      /**
       * Adds the time, amount of rows and table for one table to the clean profiler
       * @param tableName name of the deleted table of the table
       * @param deleteTime total time in milli second for the delete statement jdbc call
       * @param numberRows amount of deleted rows.
       */
      public void add(String tableName, long deleteTime, long numberRows, boolean isDeleted){
         totalNumberRows +=numberRows;
         // The first table added always becomes the top hitter. After that only a strictly larger
         // row count replaces it, so ties keep the earlier table.
         if(numberRows > topNumberRows  ||
               topTableName == null
         ){
            topTableName = tableName;
            topNumberRows = numberRows;
            topDeleteTime = deleteTime;
         }    
         // Failed tables accumulate as a comma-separated list, e.g. "A,B".
         if (!isDeleted) {
            if(notDeletedTables==null){
               notDeletedTables=tableName;}
            else{
               notDeletedTables+=","+tableName;}
         }
      }    
      /**
       * Adds the name of an empty table to the profiler. This method should only be called if an table is empty.
       * @param tableName
       */
      public void addEmpty(String tableName){
         if(emptyTables==null){
            emptyTables=tableName;}
         else{
            emptyTables+=","+tableName;}
      }
      public String getEmptyTables(){
         if(emptyTables==null)
            return "";
         else
            return emptyTables;
      }
      /**
       * The total delete time in milli seconds it took to run the iteration.
       * @return total delete time in milli seconds.
       */
      public long getTotalDeleteTime(){
         return totalDeleteTime;
      }
      /**
       * Returns the profile message, this method could be written to the log or a screen 
       * @return profile message
       */
      public String getProfileMessage(){
         // Times are shown in minutes and rows in thousands, truncated to two places. For example,
         // 90,000 ms shows as 1.5 and 12,345 rows as 12.34.
         String msg="clean elapse time [m] = [" 
                 + formatDouble((totalDeleteTime)/(60*1000.0))
                 +"] total rows [k] = [" + formatDouble(totalNumberRows/1000.0)
                 +"] top hitter table [name,time[m],rows] = [" //$NON-NLS-1$
               + topTableName +"," //$NON-NLS-1$
               + formatDouble(topDeleteTime/(60*1000.0)) +"," //$NON-NLS-1$
               + topNumberRows +"]";          //$NON-NLS-1$
         if (notDeletedTables != null) {
            msg += " Not deleted tables["+notDeletedTables+"]"; //$NON-NLS-1$ //$NON-NLS-2$
         }
         return msg;
      }
      /**
       * Truncates a double value to two decimal places. It is converted to a long
       * times 100 and then converted back to a double.
       * @param t value to format
       * @return value truncated to two decimal places
       */
      private double formatDouble(double t){
         long tmp = new Double(t*100).longValue();
         return tmp/100.0;
      }
   }
}  // class
