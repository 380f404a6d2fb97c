/*
 * Copies performance data from the history tables in one schema into the warehouse tables in a
 * second schema, one enabled category at a time. `run` reads the category rows and builds the
 * table metadata model with this object as its parent. For each enabled category it picks a loader
 * by category name. `pwhLoadStatsTable` handles interval statistics, `pwhCheckWLMTable` and
 * `pwhLoadWLMTable` handle workload definitions, and `pwhLoadSysTable` handles configuration
 * snapshots. Every method shares the single `connection` field, and `run` commits after each
 * category, after recording the newest loaded timestamp in the category row and the central load
 * log. The loop can be stopped between tables when the owning thread reports termination.
 */
package com.ibm.db2pm.pwh.uwo.load.control;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.load.db.DBE_PWHData;
import com.ibm.db2pm.pwh.uwo.load.model.CatalogUpdates;
import com.ibm.db2pm.pwh.uwo.load.model.PWHDataConf;
import com.ibm.db2pm.pwh.uwo.load.model.StatsTable;
import com.ibm.db2pm.pwh.uwo.load.model.SystemTable;
import com.ibm.db2pm.pwh.uwo.meta.model.MT_Column_UWO;
import com.ibm.db2pm.pwh.uwo.meta.model.MT_Model_UWO;
import com.ibm.db2pm.pwh.uwo.meta.model.MT_Table_UWO;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.db.DBE_Loadlog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

/**
 * PWHLoadEngine - loads the performance warehouse tables from the history tables.
 *
 */

public class PWHLoadEngine extends ParentModel {

	  /** Copyright notice. */
	  public static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM\n" +
	    "5724-F89\n" +
	    "5724-F90\n" +
	    "5655-J49\n" +
	    "5655-J50\n" +
	    "5697-H82\n" +
	    "\n" +
	    "(C) Copyright IBM Corp. 1985, 2009.\n";
	  
	 
	 /**
	  * The one JDBC connection used by every query, insert and commit in this class;
	  * `getConnection` hands it out whatever handle is asked for.
	  */
	 protected Connection connection = null;
	 private String userId = null;
	 private String password = null;
	 /**
	  * Returned unchanged by `getSubsystem`; no method here changes it.
	  */
	 private String subsystem = "jdbc:db2:";
	 
	 // MetaData Model
	 private MT_Model_UWO MT_model = null;
	 
	 // PWHLoadThread 
	 private PWHLoadThread pwhLoadTh = null;

	 // Categories
	 private static final String STATISTICS_CATEGORY = "STATISTICS";
	 private static final String OSSTATUS_CATEGORY = "OSSTATUS";
	 private static final String SYSPARMS_CATEGORY = "SYSTEMPARAMETER";
	 private static final String OSCFG_CATGEGORY = "OSCFG";
	 private static final String FILESYSTEM_CATEGORY = "FILESYSTEM";
	 private static final String WLMSTATS_CATEGORY = "WLM_STATS";
	 private static final String WLMDEFINITIONS_CATEGORY = "WLM_DEFINITIONS";

  
	 /**
	  * Milliseconds in one minute; `pwhLoadStatsTable` multiplies the category period by it, so a
	  * period of 15 becomes 900000 ms.
	  */
	 private static final int MILLISECONDS = 60000;
       public static final int SQL_RC_W100 = 100;

	 private final String class_name = "PWHLoadEngine";
	 
	 // instance data
       private PEInstanceData instanceData = null;
       
	  /**
	   * Target schema of every insert and update; the history schema in `db2pmSchema` is only read
	   * from, apart from the placeholder substitution in derived routines.
	   */
	  private String pwhSchema = null;
       private String db2pmSchema = null;

       /**
        * Text markers inside a column's derived routine that `updateDerivedFields` replaces with
        * the history and warehouse schema names before running the routine as SQL.
        */
       public static final String PLACEHOLDER_SCHEMA_DB2PM = "<SCHEMA_DB2PM>"; //$NON-NLS-1$

       public static final String PLACEHOLDER_SCHEMA_PWH = "<SCHEMA_PWH>"; //$NON-NLS-1$

	 
	 /**
	  * PWHLoadEngine constructor
	  * 
	  * @param con
	  * @param instData
	  * @param pwhThread
	  */
  	  public PWHLoadEngine(Connection con, PEInstanceData instData, PWHLoadThread pwhThread)
	  {
	     this.connection = con;
	     this.pwhLoadTh = pwhThread;
           this.instanceData = instData;
	     // Credentials and both schema names are read once here, so a change to the instance data
	     // after construction does not reach this engine.
	     this.userId = instanceData.getInstance().getI_user_id();
	     this.password = instanceData.getInstance().getI_password();
	     this.db2pmSchema = instanceData.getInstance().getI_schema_db2pm();
	     this.pwhSchema = instanceData.getInstance().getI_schema_pwh();
	  }
  	 
  	 /**
  	  * run -
  	  * 
  	  * @throws DBE_Exception
  	  * @throws SQLException
  	  */
  	  public void run() throws DBE_Exception, SQLException, MT_Exception {
  	 
     // Declared outside the try so the finally block can close the load log, the category reader
     // and the category list on every exit path, including early returns.
     DBE_Loadlog lLOG = null;
  	  DBE_PWHData pwhData = null ;
     Vector<PWHDataConf> categories = null;
  	 
  	  try {
     
  		    // Find the categories to work on 	
           pwhData = new DBE_PWHData(db2pmSchema);
     	    // A null result ends the run at once; an empty vector just skips the loop.
     	    categories = pwhData.select(connection);
       	// commit here to avoid keeping the lock on the table
     	   JDBCUtilities.commit(connection);
     
    	 	    PWHDataConf pwhConf = null;
  	        Timestamp update_time = null;
         

  		    // Check if DBE_PWHData has been found
  	        if ( categories == null)
  	          return;
  	
          	 trace(3,"Number of PWH categories found: " + categories.size());

  	
           // Load the tables metadata
           MT_model = new MT_Model_UWO(this);
           // commit here to avoid keeping the lock on the table
           JDBCUtilities.commit(connection);
              
  	        // Loop through categories	
  	        for (int i=0; i< categories.size(); i++) {
  		
  	        	// `update_time` is reset for each category and collects the newest timestamp its
  	        	// loaders return; if no loader returns one it stays null and is written that way
  	        	// to the category row and load log.
  	        	pwhConf = categories.get(i);
  	        	update_time = null;
  	
  	        	// Working on categories with switch on
  	        	if (pwhConf.isFlag()) {
  			
  	        		// Central load log id for this category, reused across runs when one already
  	        		// exists.
  	        		int LL_ID = 0;
  	        
           		// Get MetaData Tables related with this category
                    Vector<MT_Table_UWO> tables = MT_model.getMtTables(pwhConf.getCategory());
           		
              		// Check if metadata table list was created
  	        		if (tables == null || tables.size() == 0) {
  	        			return;
  	        		} else {
  	        			
  	        			// Trace and proceed
  		        		trace(3,"Start working on category '"+pwhConf.getCategory()+"'.");
              	
  	        			// Generate ID to use in central load log
  	        			lLOG = new DBE_Loadlog(pwhLoadTh.getTraceRouter(), instanceData);
  	        			// A `DBE_Exception` from the lookup is treated as "no log entry yet": a
  	        			// fresh id is generated and an empty log row for the category is inserted
  	        			// under that id.
  	        			try {
                       	LL_ID = lLOG.selectLL_ID(connection, pwhConf.getCategory());
                       } catch (DBE_Exception e) {
  	        				LL_ID = lLOG.generateID(connection);
                           lLOG.insert(connection,
  	        						 LL_ID,
  	        						 0,
  	        						 JDBCUtilities.getCurrentUser(connection),
  	        						 null,
  	        						 null,
  	        						 "",
  	        						 "",
  	        						 0,
  	        						 0,
  	        						 pwhConf.getCategory());
  	        			}
                      // commit here to avoid keeping the lock on the table
                       JDBCUtilities.commit(connection);
  	        		
              	    
  		        		// Get the lastupdate time 	
  	        			Timestamp last_update = pwhConf.getLast_update();
  	
  	        			// Statistics table found
  	        			if ("STATISTICS".equals(pwhConf.getCategory())) {
  	
  	        				// Lower bound for reading history is the later of the stored last
  	        				// update and the configured start time; for example a stored 10:00
  	        				// with a start time of 12:00 reads from 12:00, and a null stored value
  	        				// always takes the start time.
  	        				if (last_update == null || pwhConf.getStart_time().after(last_update))
  		        				last_update = new Timestamp(pwhConf.getStart_time().getTime());
  	        				          					
  	        				// Before each table the termination flag is checked; on termination
  	        				// the uncommitted work of this category is rolled back, so its
  	        				// category row and load log keep their old times.
  	        				for (int j=0; j< tables.size(); j++) {

  	        					// Check for termination request
  	        					if (pwhLoadTh.isTerminating()) {
  	        						trace(3,"Received request to terminate ...");
  	        						JDBCUtilities.rollback(connection);
  					        		categories.clear();
  					        		return;         					
  	        					}
  	        
  	        					MT_Table_UWO table = tables.get(j);

  	        					trace(5,"Table : "+table.getName()+".");
  					
  	        					// Only these six table names are loaded for statistics; any other
  	        					// metadata table of the category is passed over.
  	        					if ("BUFFERPOOL".equals(table.getName()) || "TABLESPACE".equals(table.getName()) || 
  	        							"TABLE".equals(table.getName()) || "DBASE".equals(table.getName()) || 
  	        							"DB2".equals(table.getName()) || "LCONTAINERS".equals(table.getName())) {
  	        						Timestamp ts = pwhLoadStatsTable(table, last_update,pwhConf.getPeriod());
  	        						
  	        						// Keeps the maximum over all tables, so one table that returns
  	        						// an older or null time does not pull the category's update
  	        						// time back.
  	        						if (ts != null)
  	        							update_time = update_time == null ? ts : (ts.after(update_time) ? ts : update_time); 
  	        					}
  	        				}
  	        				
  	        				// Update PWH catalog tables
  	        				if (update_time != null && update_time.after(last_update)) {

  	        					// Catalog tables are refreshed only when something newer than the
  	        					// read-from time was loaded; a null `update_time` skips this step.
  	        					CatalogUpdates catUpdate = new CatalogUpdates(connection, instanceData, 
  	        							pwhLoadTh, pwhLoadTh.getTraceRouter());
  	        					catUpdate.update(last_update);
  	        					
  	        					// Check for termination request
  	        					if (pwhLoadTh.isTerminating()) {
  	        						trace(3,"Received request to terminate ...");
  					        		categories.clear();
  					        		return;         					
  	        					}
  	        				}     
  	        			} 
  	
  	        			// osstatus table found
  	        			else if (FILESYSTEM_CATEGORY.equals(pwhConf.getCategory()) || OSSTATUS_CATEGORY.equals(pwhConf.getCategory())) {
  	        			
  	        				// File system and OS status share one branch and read from the same
  	        				// start-time-adjusted bound as statistics.
  	        				if (last_update == null || pwhConf.getStart_time().after(last_update))
  		        				last_update = new Timestamp(pwhConf.getStart_time().getTime());
  	        				                    					
  	        				for (int j=0; j< tables.size(); j++) {
  				
  	        					// Check for termination request
  	        					if (pwhLoadTh.isTerminating()) {
  	        						trace(3,"Received request to terminate ...");
  	        						JDBCUtilities.rollback(connection);
  					        		categories.clear();
  					        		return;         					
  	        					}
  	        
  	        					MT_Table_UWO table = tables.get(j);

  	        					trace(5,"Table : "+table.getName()+".");
  	        	
  	        					// Table names are compared without case here; only these four
  	        					// names are loaded.
  	        					if (FILESYSTEM_CATEGORY.equalsIgnoreCase(table.getName()) || "CPUSTATISTICS".equalsIgnoreCase(table.getName())
  	        							|| "DISKSTATISTICS".equalsIgnoreCase(table.getName()) || "OSSTATISTICS".equalsIgnoreCase(table.getName())) {
  	        						Timestamp ts = pwhLoadStatsTable(table, last_update,pwhConf.getPeriod());	        				                
  	        						if (ts != null)
  	        							update_time = ts;
  	        					}
  	        				}
  	        			} 
  	
  	        			else if (WLMSTATS_CATEGORY.equals(pwhConf.getCategory())) {
  	
  	        				// Workload statistics use the same start-time bound and the same stats
  	        				// loader as the other interval categories.
  	        				if (last_update == null || pwhConf.getStart_time().after(last_update))
  		        				last_update = new Timestamp(pwhConf.getStart_time().getTime());
  	        				          					
  	        				for (int j=0; j< tables.size(); j++) {

  	        					// Check for termination request
  	        					if (pwhLoadTh.isTerminating()) {
  	        						trace(3,"Received request to terminate ...");
  	        						JDBCUtilities.rollback(connection);
  					        		categories.clear();
  					        		return;         					
  	        					}
  	        
  	        					MT_Table_UWO table = tables.get(j);

  	        					trace(5,"Table : "+table.getName()+".");
  					
  	        					// Each of these four names sets the WLM flag inside
  	        					// `pwhLoadStatsTable`, which is passed on to `StatsTable`.
  	        					if ("HISTOGRAMBIN".equalsIgnoreCase(table.getName()) 
  	        							|| "SCSTATS".equalsIgnoreCase(table.getName())
  	        							|| "WCSTATS".equalsIgnoreCase(table.getName()) 
  	        							|| "WLSTATS".equalsIgnoreCase(table.getName())) {
  	        						Timestamp ts = pwhLoadStatsTable(table, last_update,pwhConf.getPeriod());
  	        						
  	        						if (ts != null)
  	        							update_time = ts;
  	        					}
  	        				}
  	        			// workload manager definitions are slightly different, handle separately
           			} else if (WLMDEFINITIONS_CATEGORY.equals(pwhConf.getCategory())) {
           				// Definitions are copied only as whole snapshots: a check pass decides
           				// whether anything differs, then a copy pass takes every table.
           				boolean changed = false;		// are there any changes detected?
           				
           				// first look for any changes, as soon as we find one there is no need looking further
  	        			for (int j=0; j< tables.size(); j++) {

  	        					// Check for termination request
  	        					if (pwhLoadTh.isTerminating()) {
  	        						trace(3,"Received request to terminate ...");
  	        						JDBCUtilities.rollback(connection);
  					        		categories.clear();
  					        		return;         					
  	        					}
  	        
  	        					MT_Table_UWO table = tables.get(j);

  	        					trace(5,"check Table : "+table.getName()+".");
  					
  	        					// Only these seven names are checked for differences; the copy
  	        					// pass below takes every table in the category list regardless of
  	        					// name.
  	        					if ("SERVICECLASSES".equalsIgnoreCase(table.getName())
  		        						|| "WORKLOADS".equalsIgnoreCase(table.getName())
  		        						|| "WORKACTIONSETS".equalsIgnoreCase(table.getName())
  		        						|| "WORKACTIONS".equalsIgnoreCase(table.getName())
  		        						|| "WORKCLASSSETS".equalsIgnoreCase(table.getName())
  		        						|| "WORKCLASSES".equalsIgnoreCase(table.getName())
  		        						|| "THRESHOLDS".equalsIgnoreCase(table.getName())
  			    						    ) {
  	        						// Stops at the first table that differs, because one
  	        						// difference already triggers copying all tables.
  	        						changed =  pwhCheckWLMTable(table);
  	        						if (changed) {
  	        							trace(5,"changes found for Table : "+table.getName());
  	        							break;		// no need to check further
  	        						}
  	        					}
  	        				} 	
	         			 // if we have any change, assume everything is changed and take over all again
  	        			 if (changed) {
       	  	        			
  	        				// Copies the latest history snapshot of each table and keeps the
  	        				// newest interval seen as the category's update time.
  	        				for (int j=0; j< tables.size(); j++) {

  	        					MT_Table_UWO table = tables.get(j);

  	        					trace(5,"update Table : "+table.getName()+".");

  	        					// Returns null when the history table is empty, which leaves
  	        					// `update_time` unchanged.
  	        					Timestamp ts = pwhLoadWLMTable(table);
  	        					if (ts != null)  
                                            update_time = update_time == null ? ts : (ts.after(update_time) ? ts : update_time);	        				                        
       	  	        	    } 	
  	        			 }	else {
  	        				 trace(5,"no WLM_DEFINITIONS Table changed.");
  	        			 }

           			// SYSTEMPARAMETER, OSCFG categories found                  
  	        			} else if (pwhConf.getCategory().equalsIgnoreCase(SYSPARMS_CATEGORY) || pwhConf.getCategory().equalsIgnoreCase(OSCFG_CATGEGORY)) {
  	        				
  	        				// System parameters and OS configuration are read with the stored last
  	        				// update directly, without the start-time adjustment the interval
  	        				// categories use.
  	        				for (int j=0; j< tables.size(); j++) {

  	        					// Check for termination request
  	        					if (pwhLoadTh.isTerminating()) {
  	        						trace(3,"Received request to terminate ...");
  	        						JDBCUtilities.rollback(connection);
  					        		categories.clear();
  					        		return;         					
  	        					}
  	        
  	        					MT_Table_UWO table = tables.get(j);

  	        					trace(5,"Table : "+table.getName()+".");
  						
  	        					// `pwhLoadSysTable` returns either the time from the snapshot
  	        					// calculation or the bound it read from, and the maximum over all
  	        					// tables is kept.
  	        					Timestamp ts = pwhLoadSysTable(table, pwhConf.getLast_update());
  	        					if (ts != null)  
  	        						update_time = update_time == null ? ts : (ts.after(update_time) ? ts : update_time);	        				                
  	        				}	
  	        			} 
  	        			
    	        		// Update DBE_PWHData
  	        			pwhData.update(connection, update_time, pwhConf.getCategory());
  	        		
  	        			// Update central load log
  	        			lLOG.update(connection, LL_ID, update_time);
  	        		
  	        			// update loadlog
  	        			JDBCUtilities.commit(connection);
  	        			
  	        			// Clear metadata tables objects
  	        			tables.clear();
  	        		}
  	        	}
  	        }
  			
  		} finally {
  			// Runs on normal completion, on early return and on exceptions; nothing here commits,
  			// so work since the last commit depends on how the caller handles the connection.
  			if (lLOG != null)
  				lLOG.close();
  			if (pwhData != null)
  				pwhData.close();
  			if (categories != null)
        			categories.clear();
  		}
  		
  		return;
  	}
  	 
  	 
  	 
  	 /**
       * pwhLoadWLMTable -
       * 
       * @param table
       * @return to read-from timestamp
       * @throws SQLException
       */
      private Timestamp pwhLoadWLMTable(MT_Table_UWO table) throws SQLException
      {
          // Copies every row of the newest history interval of one definition table into the
          // warehouse and returns that interval, or null when the history table has no rows.
          StringBuffer insert_stmt = new StringBuffer();
          Timestamp ts = null;          
          Statement stmt = connection.createStatement();                                                          
          PreparedStatement insert = null;
  
          // find out the latest timestamp value          
          ResultSet rs = stmt.executeQuery("SELECT MAX(INTERVAL_TO) FROM " + db2pmSchema + "." + table.getName() + " FOR FETCH ONLY WITH UR"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
          // `MAX` yields one row even on an empty table, with a null value, so a null `ts` here
          // means there is no history data.
          if (rs.next())
              ts = rs.getTimestamp(1);
          rs.close();
          stmt.close();
          
          // Returns before any insert is prepared, so an empty history table leaves the warehouse
          // table untouched.
          if (ts == null)
              return ts;
          
          // prepare statement for insert
          insert_stmt.append("INSERT INTO "); //$NON-NLS-1$
          insert_stmt.append(pwhSchema);
          insert_stmt.append('.');
          insert_stmt.append( table.getName());
          insert_stmt.append( " SELECT * FROM "); //$NON-NLS-1$
          insert_stmt.append(db2pmSchema );
          insert_stmt.append('.');
          insert_stmt.append( table.getName());
          // The warehouse table must have the same column order as the history table, because the
          // insert copies `SELECT *` without a column list.
          insert_stmt.append(" WHERE interval_to=?"); //$NON-NLS-1$
          
          trace(5,"inserting rows from " + ts.toString());
          trace(5, insert_stmt.toString());
          
          insert = connection.prepareStatement(insert_stmt.toString());
          
          insert.setTimestamp(1, ts);
          
          try {                                                 
              insert.executeUpdate();        
          } catch (SQLException e) {
              // it is possible to have duplicate primary keys
              // a SQLException "23505" indicates this
              // this is ok, just log a warning     
              String sqlState = e.getSQLState();
              // Only SQL state 23505, a unique-key violation, is tolerated, so re-copying an
              // interval that is already present is harmless; any other error closes the insert
              // and is rethrown.
              if (sqlState == null || !sqlState.startsWith("23505")) //$NON-NLS-1$
             {
              insert.close();
                  throw e;
              }
              trace(5,"Warning: tried to insert rows with same primary key.");
          }
  
          insert.close();
          
          // Returned even when the insert hit duplicates, so the category still records this
          // interval as loaded.
          return ts;
      }
      
      
      /**
       * pwhCheckWLMTable
       * 
       * 
       * Checks if everything has been copied to the PWH database what is in the history tables
       * 
       * 
       * @param table
       * @return true if we have to copy everything, false if not
       * @throws SQLException  
       */
      private boolean pwhCheckWLMTable(MT_Table_UWO table) throws SQLException {
          // Compares the newest snapshot of a definition table in history with the newest one in
          // the warehouse and returns true when they differ.
          Statement stmt      = null;
          ResultSet rs        = null;
          MT_Column_UWO column = null;
          StringBuffer select_stmt = new StringBuffer();
          
          // get all columns
          Vector columns = table.getMtColumns();
          // Clearing in the finally block empties the vector returned by the metadata table, so
          // later calls on the same table object see no columns.
          int num_cols = columns.size();
          
          // count the matching rows of the latest history and PWH entries
          // and the total count of rows of both
          select_stmt.append( "WITH last_history_entry(");  //$NON-NLS-1$
          // Two SQL fragments built from the key columns: a comma-terminated list of all key
          // columns, and an AND-terminated join condition that leaves out INTERVAL_TO.
          String primary_keys = ""; //$NON-NLS-1$
          String primary_keys_cond = ""; //$NON-NLS-1$
          for(int i=0;i<num_cols;++i){
              column=(MT_Column_UWO)columns.get(i);  
              if(column.isPrimary_key () == true){
                  primary_keys = primary_keys.concat(column.getName() + "," ); //$NON-NLS-1$
                  // INTERVAL_TO is left out of the join because the two newest snapshots may carry
                  // different intervals, and rows should match on their other keys alone.
                  if(!"INTERVAL_TO".equals(column.getName())) {
                      primary_keys_cond = primary_keys_cond.concat("hist." + column.getName() + "=" + "pwh." + column.getName() + " AND "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                  }
              }
          }
        
          // Each CTE takes the key columns plus ALTER_TIME, exposed as `change_time`, from the
          // rows at the table's maximum INTERVAL_TO.
          select_stmt.append( primary_keys);
          select_stmt.append( "change_time) AS (SELECT "); //$NON-NLS-1$
          select_stmt.append( primary_keys);
          select_stmt.append( "ALTER_TIME FROM ");  //$NON-NLS-1$
          select_stmt.append( db2pmSchema );
          select_stmt.append('.');
          select_stmt.append( table.getName());
          select_stmt.append( " WHERE interval_to=(SELECT MAX(interval_to) FROM "); //$NON-NLS-1$
          select_stmt.append( db2pmSchema );
          select_stmt.append('.');
          select_stmt.append( table.getName());
          select_stmt.append( "))"); //$NON-NLS-1$
          
          // Same projection as the history CTE but over the warehouse table, so both sides hold
          // one snapshot each.
          select_stmt.append( ", last_pwh_entry(");  //$NON-NLS-1$
          select_stmt.append( primary_keys );
          select_stmt.append( "change_time) AS ( SELECT ");  //$NON-NLS-1$
          select_stmt.append( primary_keys );
          select_stmt.append( "ALTER_TIME FROM ");  //$NON-NLS-1$
          select_stmt.append( pwhSchema );
          select_stmt.append( '.');
          select_stmt.append( table.getName());
          select_stmt.append(" WHERE interval_to=(SELECT MAX(interval_to) FROM "); //$NON-NLS-1$
          select_stmt.append(pwhSchema );
          select_stmt.append( '.');
          select_stmt.append( table.getName());
          select_stmt.append(")), "); //$NON-NLS-1$
          
          // MATCHES counts rows equal on every non-interval key and on change time; with no keys
          // other than INTERVAL_TO the condition is just the change-time equality.
          select_stmt.append( " MATCHES (count) AS (SELECT COUNT(*) FROM last_history_entry hist," ); //$NON-NLS-1$
          select_stmt.append( " last_pwh_entry pwh WHERE "); //$NON-NLS-1$
          select_stmt.append( primary_keys_cond );
          select_stmt.append( "hist.change_time=pwh.change_time ), "); //$NON-NLS-1$
          // TOTALS counts the full outer join, which is a matched row once plus every unmatched
          // row from either side; for example 3 history and 3 warehouse rows with 2 matches give 2
          // + 1 + 1 = 4.
          select_stmt.append( "TOTALS(count) AS (SELECT COUNT(*) FROM last_history_entry hist FULL OUTER JOIN last_pwh_entry pwh ON ("); //$NON-NLS-1$
          select_stmt.append( primary_keys_cond );
          select_stmt.append( "hist.change_time=pwh.change_time) ) "); //$NON-NLS-1$
          // Counts are equal only when every row on both sides found a partner; in the example
          // above 2 versus 4 means changed, while 3 matches out of 3 means unchanged.
          select_stmt.append( "SELECT matches.count, totals.count FROM matches,totals"); //$NON-NLS-1$

          
          trace(5, select_stmt.toString());


          try {
              stmt = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
              // With no result row, or equal counts, false is returned; two empty tables give 0
              // and 0 and so count as unchanged.
              rs = stmt.executeQuery(select_stmt.toString());
              
              // fetch the values...
              // ... if one value is different we have to copy back...
              
            if ( (!rs.next()) || (rs.getInt(1) == rs.getInt(2) ) ) {
               return false;
            } 
            // ... we arrive here only if something changed
            return true;

          
          }finally {
         
              // The result set and statement are closed here whichever value is returned, and a
              // close failure is swallowed so it cannot mask that value.
              if (columns != null)
                  columns.clear();
              
              try {
                  if (rs != null) {
                      rs.close();
                      rs = null;
                  }
              
                  if (stmt != null) {
                      stmt.close();
                      stmt = null;
                  }
              } catch (SQLException e) {
                  rs = null;
                  stmt = null;
              }
          }
      }
   

  	 /**
  	  * getRotModelId -
  	  * 
  	  * @return Long
  	  */
  	 public Long getRotModelId() {
  		 // This getter and the other model id getters here all return a new `Long` of 0.
  		 return new Long(0);
  	 }
  	 
  	 /**
  	  * getQueryModelId-
  	  * 
  	  * @return Long
  	  */
  	 public Long getQueryModelId() {
  		 return new Long(0);
  	 }
  	
  	 
  	 /**
  	  * getMetaModelId -
  	  * 
  	  */
  	  public Long getMetaModelId() {
  		return new Long(0);
  	  }
  	 
  	 /**
  	  * getLogModelId -
  	  * 
  	  */
  	  public Long getLogModelId() {
  		return new Long(0);
  	  }
  	  
  	 /**
  	  * getSubsystem-
  	  * 
  	  * @return String
  	  */
  	  public String getSubsystem() {
  		return this.subsystem;
  	  }
  	 
  	 /**
  	  * getUserId-
  	  * 
  	  * @return String
  	  */
  	  public String getUserId() {
  		return this.userId;
  	  }
  	  
  	/**
  	 * getPwhModelId -
  	 *
  	 */
  	 public Long getPwhModelId() {
  		return new Long(0);
  	 }
  	  
  	/**
  	 * getConfModelId -
  	 *
  	 */
  	 public Long getConfModelId() {
  		return new Long(0);
  	 }
  	  
  	/**
  	 * getConnection-
  	 * 
  	 * @return Connection
  	 */
  	 public Connection getConnection(int handle) {
  		// The handle argument is ignored; every caller gets the same shared connection.
  		return this.connection;
  	 }
  	 
  	 /**
  	  * releaseConnection -
  	  * 
  	  * @return void
  	  */
  	  public void releaseConnection(Connection connection) {
  	  }
  	  
  	 /**
  	  * pwhLoadSysTable-
  	  * 
  	  * @param table
  	  * @param last_update
  	  * @return to read-from time
  	  * @throws SQLException
  	  */
  	  private Timestamp pwhLoadSysTable(MT_Table_UWO table, Timestamp last_update) throws SQLException
  	  {
  		  // Loads one configuration table in two steps: it first seeds the warehouse with history
  		  // rows for keys not yet present, then hands the newest warehouse rows and newer history
  		  // rows to `SystemTable`.
  		  PreparedStatement ppstmt = null;
  		  MT_Column_UWO column = null;
  		  Statement  stmt = null;
  		  ResultSet  HistRs=null;
  		  ResultSet PwhRs=null;
  		  
  		  // The key columns must include at least one column other than INTERVAL_TO; with none,
  		  // the trimming `substring` calls below get a negative end and throw
  		  // `StringIndexOutOfBoundsException`.
  		  Vector<MT_Column_UWO> columns = table.getMtColumns();
  		  int num_cols = columns.size();
  		
  		  // insert history records whose keys are not yet in the PWH,
        	  // taking their earliest interval
  		  
  		  String insert_stmt_text = "INSERT INTO " + pwhSchema + "." + table.getName() + " (SELECT * FROM " + 
  		  db2pmSchema + "." + table.getName() + " WHERE ("; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
  		  
  		  // Built seed statement for keys HOSTNAME and INTERVAL_TO: `INSERT INTO pwh.T (SELECT *
  		  // FROM hist.T WHERE (HOSTNAME, INTERVAL_TO) IN (SELECT HOSTNAME, MIN(INTERVAL_TO) FROM
  		  // hist.T WHERE (HOSTNAME) NOT IN (SELECT DISTINCT HOSTNAME FROM pwh.T) GROUP BY
  		  // (HOSTNAME)))`.
  		  for(int i=0;i<num_cols;i++){
  			  column = columns.get(i);  
  			  if(column.isPrimary_key () == true )
              {
                  insert_stmt_text =  insert_stmt_text.concat(column.getName() + ", "); //$NON-NLS-1$
              }
          }
  		  // Each trimming step cuts the trailing ", " left by the loops before appending the next
  		  // clause.
  		  insert_stmt_text = insert_stmt_text.substring(0, insert_stmt_text.length() - 2) + ") IN (SELECT "; //$NON-NLS-1$
          
  		  for(int i=0;i<num_cols;i++){
  			  column = columns.get(i);  
  			  if(column.isPrimary_key () == true )
              {
  				  // For each key group, only the earliest history interval is copied.
  				  if("INTERVAL_TO".equals(column.getName())) {
  					  insert_stmt_text =  insert_stmt_text.concat("MIN(" + column.getName() + "), ");
  				  } else {
  					  insert_stmt_text =  insert_stmt_text.concat(column.getName() + ", ");   //$NON-NLS-1$
  				  }
             }
          }
  		  insert_stmt_text = insert_stmt_text.substring(0, insert_stmt_text.length() - 2) + " FROM " + //$NON-NLS-1$
          					 db2pmSchema + "." + table.getName() + " WHERE ("; //$NON-NLS-1$ //$NON-NLS-2$

  		  // Non-interval keys: they decide which keys are new to the warehouse and are the
  		  // grouping columns for the earliest interval.
  		  String primary_keys = ""; //$NON-NLS-1$
  		  
  		  for(int i=0;i<num_cols;i++){
  			  column = columns.get(i);  
  			  if(column.isPrimary_key () == true && ! "INTERVAL_TO".equals(column.getName())) {
  				  primary_keys = primary_keys.concat(column.getName() + ", "); //$NON-NLS-1$
  			  }
  		  }
  		  
  		  insert_stmt_text =  insert_stmt_text.concat(primary_keys.substring(0, primary_keys.length() - 2) + 
  		  ") NOT IN (SELECT DISTINCT " + primary_keys); //$NON-NLS-1$
  		  
  		  insert_stmt_text =  insert_stmt_text.substring(0, insert_stmt_text.length() - 2) + 
  		  " FROM " + pwhSchema + "." + table.getName() + ") GROUP BY (" + primary_keys; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  		  
  		  // Three closing parentheses close the GROUP BY list, the IN subquery and the outer
  		  // SELECT opened after INSERT INTO.
  		  insert_stmt_text =  insert_stmt_text.substring(0, insert_stmt_text.length() - 2) + ")))"; //$NON-NLS-1$
          
  		  trace(5, insert_stmt_text);
  		 
  		  try {
  			 
  			  // This statement is reused below for the warehouse query; it is not committed here,
  			  // which leaves the commit to `run`.
  			  stmt = connection.createStatement();
  			  stmt.executeUpdate(insert_stmt_text);
          
                    SystemTable sysTab = new SystemTable(connection, pwhSchema, table.getName(), columns, pwhLoadTh);
                    
                    // Select PWH current data (last created records)
                    String select_pwh_stmt_text = "SELECT * FROM " + pwhSchema + "." + table.getName() + " WHERE ("; //$NON-NLS-1$ //$NON-NLS-2$
            
                    // For the same keys the warehouse query becomes `SELECT * FROM pwh.T WHERE
                    // (HOSTNAME, INTERVAL_TO) IN (SELECT HOSTNAME, MAX(INTERVAL_TO) FROM pwh.T
                    // GROUP BY (HOSTNAME)) ORDER BY HOSTNAME, INTERVAL_TO ASC ...`, which is the
                    // latest row per key.
                    for(int i=0;i<num_cols;i++) {
                        column = columns.get(i);  
                        if(column.isPrimary_key() == true ) {
                            select_pwh_stmt_text =  select_pwh_stmt_text.concat(column.getName() + ", ");  //$NON-NLS-1$
                        }
                    }
  	          
                    select_pwh_stmt_text = select_pwh_stmt_text.substring(0, select_pwh_stmt_text.length() - 2) + ") IN (SELECT "; //$NON-NLS-1$

                    // Select History data to calculate PWH data
                    String select_hist_stmt_text = "SELECT * FROM " + db2pmSchema + "." + table.getName() + " WHERE INTERVAL_TO > ?"; //$NON-NLS-1$ //$NON-NLS-2$
            
                    // Starts with a space and collects non-interval keys; the GROUP BY uses it
                    // without the trailing ", ", while ORDER BY uses it whole so that INTERVAL_TO
                    // can follow directly.
                    String group_by = " "; //$NON-NLS-1$
            
                    for(int i=0;i<num_cols;i++) {
                        column = columns.get(i);  
                        if(column.isPrimary_key() == true ) {
                            if ("INTERVAL_TO".equals(column.getName())) {
                                select_pwh_stmt_text =  select_pwh_stmt_text.concat("MAX(" + column.getName() + "), "); //$NON-NLS-1$ //$NON-NLS-2$
                            } else {
                                select_pwh_stmt_text =  select_pwh_stmt_text.concat(column.getName() + ", "); //$NON-NLS-1$
                                group_by = group_by.concat(column.getName() + ", "); //$NON-NLS-1$
                            }
                        }
                    }
            
                    select_pwh_stmt_text = select_pwh_stmt_text.substring(0, select_pwh_stmt_text.length() - 2) + 
                    " FROM " + pwhSchema + "." + table.getName() + " GROUP BY (" + group_by.substring(0, group_by.length() - 2) + ")) " + //$NON-NLS-1$ //$NON-NLS-2$
                    "ORDER BY " + group_by.substring(0, group_by.length()) + "INTERVAL_TO ASC FOR FETCH ONLY WITH UR"; //$NON-NLS-1$ //$NON-NLS-2$
                    
                    // History rows use the same key order as the warehouse rows, followed by
                    // INTERVAL_TO, so both result sets are sorted identically.
                    select_hist_stmt_text = select_hist_stmt_text.concat(" ORDER BY " + group_by.substring(0, group_by.length()) + "INTERVAL_TO ASC FOR FETCH ONLY WITH UR"); //$NON-NLS-1$ //$NON-NLS-2$
            
                    // A scroll-insensitive, read-only cursor is requested, so `SystemTable` gets a
                    // history result set that allows scrolling.
                    ppstmt = connection.prepareStatement(select_hist_stmt_text, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    
                    trace(5, select_hist_stmt_text);
				  trace(5, select_pwh_stmt_text);
				 
				  // find out the earliest PWH timestamp if there is no lower boundary yet to read from
				  if (last_update == null) {
					  // Without a stored last update, the earliest interval already in the
					  // warehouse, which may have just been seeded, becomes the lower bound.
					  Statement s = connection.createStatement();                                                          
					  ResultSet r = s.executeQuery("SELECT MIN(INTERVAL_TO) FROM " + pwhSchema + "." + table.getName() + " FOR FETCH ONLY WITH UR"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					  if (r.next())
						  last_update = r.getTimestamp(1);
					  r.close();
					  s.close();
				  }			 		  
					// Only history rows strictly later than this bound are read.
					ppstmt.setTimestamp(1, last_update);
 		  			HistRs = ppstmt.executeQuery();
		  			PwhRs = stmt.executeQuery(select_pwh_stmt_text);
        
        	  			// On termination after both queries ran, the seed insert is rolled back
        	  			// and null is returned, so `run` gains no update time from this table.
        	  			if (pwhLoadTh.isTerminating()) {
        	  				JDBCUtilities.rollback(connection);
        	  				return null;
        	  			}

        	  			Timestamp ts = sysTab.calculatePWHStats(PwhRs, HistRs);
        	  			// Returns the calculation's timestamp when it gives one, otherwise the
        	  			// bound that was read from.
        	  			last_update = ts == null? last_update : ts; 
        	  			return last_update;
        	  			
  		  } finally {
  			  // Empties the metadata column vector and closes both result sets and both
  			  // statements; close errors are swallowed so they cannot replace the method's result.
  			  columns.clear();
  			  
  			  try {
  				  if (HistRs != null) {
  					  HistRs.close();
  					  HistRs = null;
  				  }
  				  if (PwhRs != null) {
  					  PwhRs.close();
  					  PwhRs = null;
  				  }
  				  if (stmt != null) {
  					  stmt.close();
  					  stmt = null;
  				  }
  				  if (ppstmt != null) {
  					  ppstmt.close();
  					  ppstmt = null;
  				  }
  			  } catch (SQLException e) {
  				  HistRs = null;
  				  PwhRs = null;
  				  stmt = null;
  				  ppstmt = null;
  			  }
  		  }	
  	  }
  	  
  	/**
  	 * pwhLoadStatsTable-
  	 * 
  	 * @param table
  	 * @param last_update
     * @param period
     * @return to read-from time
  	 * @throws SQLException
  	 */
  	 private Timestamp pwhLoadStatsTable(MT_Table_UWO table, 
  			 						Timestamp last_update, 
  			 						int period) throws SQLException
  	 {

  		 // Keeps the original lower bound, because `last_update` is reassigned by the calculation
  		 // and `updateDerivedFields` must recompute rows from the original bound onward.
  		 Timestamp  start_execute = last_update;
  		 PreparedStatement pstmt = null;
  		 ResultSet rs = null;
  		 boolean isWLM = false;
  		 
  		 // The metadata column list passed to `StatsTable`, cleared in the finally block once the
  		 // load is done.
  		 Vector<MT_Column_UWO> columns = table.getMtColumns(); 
  		 
  		 // Reads history rows strictly after the bound; the chosen ORDER BY sorts each object's
  		 // rows together by its identifying columns, with INTERVAL_TO last.
  		 String select_hist_stmt_text = "SELECT * FROM " + db2pmSchema + "." + table.getName() + " WHERE " +
                                            "INTERVAL_TO" + " > ? "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

  		 // Table name selects the sort keys; a name not listed gets no ORDER BY at all. The TABLE
  		 // case also drops rows whose TABLE_TYPE is 2 or 3.
  		 if ("DBASE".equals(table.getName())) {
  			 select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY DB_NAME, MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$
  		 } else if ("DB2".equals(table.getName())) {
   			 select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$
   		 } else if ("BUFFERPOOL".equals(table.getName())) {
   			 select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY DB_NAME, BP_NAME, MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$
   		 } else if ("TABLESPACE".equals(table.getName())) {
  			 select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY DB_NAME, TABLESPACE_NAME, MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$              
  		 } else if ("LCONTAINERS".equals(table.getName())) {
            	 select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY DB_NAME, TABLESPACE_NAME, CONTAINER_NAME, MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$              
  		 } else if ("TABLE".equals(table.getName())) {
  			 // skip tables of type 2 and 3
       		select_hist_stmt_text = select_hist_stmt_text.concat("AND TABLE_TYPE <> 2 AND TABLE_TYPE <> 3 ORDER BY DB_NAME," + 
       													"TABLE_SCHEMA" + ", TABLE_NAME, MEMBER_ID, DATA_PARTITION_ID, INTERVAL_TO ASC"); //$NON-NLS-1$
  		 } else if (FILESYSTEM_CATEGORY.equals(table.getName())) {
                select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY " + "HOSTNAME" + ", NAME, INTERVAL_TO ASC");
   		 } else if ("OSSTATISTICS".equals(table.getName())) {
                select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY " + "HOSTNAME" + ", INTERVAL_TO ASC");
  		} else if ("CPUSTATISTICS".equalsIgnoreCase(table.getName())) {
               select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY " + "HOSTNAME" + ", " + "DEVICE_ID" + ", INTERVAL_TO");
  		} else if ("DISKSTATISTICS".equalsIgnoreCase(table.getName())) {
               select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY " + "HOSTNAME" + ", " + "DEVICE_ID" + ", INTERVAL_TO");
           } else if ("WLSTATS".equals(table.getName())) {
                select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY DB_NAME, WORKLOAD_NAME, MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$              
                // The four workload statistics tables set this flag, which is handed to
                // `StatsTable`.
                isWLM = true;
           } else if ("WCSTATS".equals(table.getName())) {
                select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY DB_NAME, WORK_CLASS_ID, WORK_ACTION_SET_ID, MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$               
                isWLM = true;
           } else if ("SCSTATS".equals(table.getName())) {
                select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY DB_NAME, SERVICE_SUPERCLASS_NAME, SERVICE_SUBCLASS_NAME, MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$              
                isWLM = true;
           } else if ("HISTOGRAMBIN".equals(table.getName())) {
                select_hist_stmt_text = select_hist_stmt_text.concat("ORDER BY DB_NAME, BIN_ID, BOTTOM, HISTOGRAM_TYPE, SERVICE_CLASS_ID, " +
                        "TOP, WORK_ACTION_SET_ID, WORK_CLASS_ID, WORKLOAD_ID, MEMBER_ID, INTERVAL_TO ASC"); //$NON-NLS-1$               
                isWLM = true;
           } 
           // Appended after any ORDER BY, so the query runs read-only with uncommitted-read
           // isolation.
           select_hist_stmt_text = select_hist_stmt_text.concat(" FOR FETCH ONLY WITH UR"); //$NON-NLS-1$

              trace( 5, select_hist_stmt_text);
           
              try{

                  pstmt = connection.prepareStatement(
  				                        select_hist_stmt_text, 
                                               ResultSet.TYPE_SCROLL_INSENSITIVE, 
                                               ResultSet.CONCUR_READ_ONLY);
              
                    // Builds the warehouse writer with the same column metadata and WLM flag; it
                    // receives the history rows, the bound and the period converted to
                    // milliseconds.
                    StatsTable statsTab = new StatsTable(connection,
  	        								           pwhSchema, 
                                                       table.getName(), 
                                                       columns,
                                                       isWLM,
  	        								           pwhLoadTh);
		
                    // A null bound is bound as is; `run` always passes a non-null bound from the
                    // start-time rule.
                    pstmt.setTimestamp(1, last_update);
	  
                  rs = pstmt.executeQuery();

  		    // Termination after the query but before any calculation rolls back and returns null,
  		    // so `run` ignores this table.
  		    if (pwhLoadTh.isTerminating()) {
  		        JDBCUtilities.rollback(connection);
  	  			return null;
  	  		    }
  			
                  // Calculate statistics
                  last_update = statsTab.calculatePWHStats(rs, last_update, period * MILLISECONDS);
                  // Derived columns are refreshed only when the calculation finished without a
                  // termination request; otherwise this category's uncommitted work is rolled
                  // back.
                  if (pwhLoadTh.isTerminating()) {
  	        		JDBCUtilities.rollback(connection);
  	  			return null;
  	  		} else {
  	  			updateDerivedFields(table, start_execute);
  	  		} 
              } finally {
                  // Column metadata and JDBC resources are released here even when the calculation
                  // throws; close errors are swallowed.
                  if (columns != null)
                     columns.clear();
                  try {
                     if (rs != null) {
                          rs.close();
                           rs = null;
                      }  
                     if (pstmt != null) {
                          pstmt.close();
                           pstmt = null;
                      }  
                   } catch (SQLException e) {
                     rs = null;
                     pstmt = null;
                   }
              }
  		// The calculation's result becomes the table's update time in `run`, which keeps the
  		// newest one in the category.
  		return last_update;
  	 }
  	 
  	/**
  	 * updateDerivedFields
  	 * 
  	 * @param table
  	 * @param start_execute
  	 * @throws SQLException
  	 */
  	private void updateDerivedFields(MT_Table_UWO table, Timestamp start_execute) throws SQLException
  	 {

  		 // Recomputes warehouse columns whose metadata marks them as derived, using each column's
  		 // SQL routine, for rows newer than `start_execute`.
  		 PreparedStatement pstmt = null;
  		 MT_Column_UWO column = null;
  		 Vector<MT_Column_UWO> columns = table.getMtColumns();
  		 Vector<String> db = null;
  		 
  		 try {

  			 // For derived columns A and B the finished statement reads `UPDATE pwh.T SET A =
  			 // <routine A>, B = <routine B> WHERE INTERVAL_TO > ?`, with `AND DB_NAME = ?` added
  			 // for tables scoped by database.
  			 String update_stmt_text = "UPDATE " + pwhSchema + "." + table.getName() + " SET ";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  			 String line = null;
          
              // Collects the names of the instance's databases, used for the per-database update
              // below.
              if(instanceData!=null) {
                  Iterator iter = instanceData.getDatabases();     
                   db = new Vector<String>(1,1);
                  while (iter.hasNext()) {
                      DBE_Databases dbase = (DBE_Databases)iter.next();
                      db.add(dbase.getD_db_name());
                  }    
              }
             
  			 // Number of derived columns found; zero means there is nothing to update.
  			 int  num = 0;
  		  
  			 for(int i=0; i < columns.size(); i++){
  				 column = columns.get(i);  
  				 // A derived flag other than 'N' marks the column as derived; its routine has both
  				 // schema placeholders replaced before it is added as `column = routine`.
  				 if (!column.getDerived_field().equals(new Character('N'))) {
  					 line = column.getDerived_routine();
    
  					 // replace the schema placeholders within the derived routine
  					 line = line.replaceAll(PLACEHOLDER_SCHEMA_DB2PM, db2pmSchema);
  					 line = line.replaceAll(PLACEHOLDER_SCHEMA_PWH, pwhSchema);
                  
  					 update_stmt_text = update_stmt_text.concat(column.getName() + " = " + line + ", ");  //$NON-NLS-1$ //$NON-NLS-2$
  					 num++;
  				 }
  			 }
          
  			 // Returning here skips the update, and the finally block still empties the column
  			 // vector.
  			 if (num < 1)
  				 return;
          
  			 // These tables carry no DB_NAME filter, so one statement updates all rows newer than
  			 // the bound and is committed at once.
  			 if ("DB2".equals(table.getName()) || FILESYSTEM_CATEGORY.equals(table.getName()) 
  					 || "OSSTATISTICS".equals(table.getName()) || "CPUSTATISTICS".equals(table.getName())
  					 || "DISKSTATISTICS".equals(table.getName()) 
  					 || "PROCESSES".equals(table.getName())) {
  				 update_stmt_text = (update_stmt_text.substring(0, update_stmt_text.length() - 2)).concat(" WHERE " + "INTERVAL_TO" + " > ?"); //$NON-NLS-1$ //$NON-NLS-2$
   
  				 trace(5, update_stmt_text);
              
  				 pstmt = connection.prepareStatement(update_stmt_text);
  				 pstmt.setTimestamp(1, start_execute);
  				 pstmt.executeUpdate();
  				 
  				 JDBCUtilities.commit(connection);
              
  			 } else {
  				 // Every other table is updated once per database name with the same prepared
  				 // statement, so each database's rows are recomputed separately.
  				 update_stmt_text = (update_stmt_text.substring(0, update_stmt_text.length() - 2)).concat(" WHERE " + "INTERVAL_TO" + " > ? AND DB_NAME = ?"); //$NON-NLS-1$ //$NON-NLS-2$
   
  				 trace(5, update_stmt_text);
              
  				 pstmt = connection.prepareStatement(update_stmt_text);
  				 for (int n=0; n<db.size(); n++) {
  					 pstmt.setTimestamp(1, start_execute);
  					 pstmt.setString(2, db.get(n));
              		
  					 trace(4,"Update derived fields for table " + pwhSchema + "." + table.getName() + " and database " + db.get(n)); 
  					 pstmt.executeUpdate();
  					 // A commit after each database keeps the committed part of the work when a
  					 // later database fails.
  					 JDBCUtilities.commit(connection);
  				 }
  				 db.clear();
  			 }
  		 } finally {
  			 // Like the other loaders, this empties the metadata column vector the table object
  			 // returned.
  			 if (columns != null)
  				 columns.clear();
  			 try {
  				 if (pstmt != null) {
  					 pstmt.close();
  					 pstmt = null;
  				 }  
  			 } catch (SQLException e) {
  				 pstmt = null;
  			 }
  		 }
  	 }
  	 
  	/**
  	 * close-
  	 */
  	 public void close() {
  		 // After this, `trace` and `run` fail with a `NullPointerException`, since both
  		 // dereference the thread without a check.
  		 pwhLoadTh = null;
  	 }
  	 
	 /**
	  * trace -
	  * 
	  * @param level
	  * @param text
	  */
	  private void trace(int level, String text) {
     // Output goes to the PWH trace channel only when the thread has a router; level 3 marks
     // category progress, 4 per-database updates and 5 SQL text.
     if(pwhLoadTh.getTraceRouter()!=null)
          pwhLoadTh.getTraceRouter().println(TraceRouter2.PWH, level, class_name, text);
	  }
  	  
}
