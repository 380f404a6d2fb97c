/*
 * Command-line load step that copies event monitor records from numbered files into the DB2PM
 * database. main checks for five arguments, optionally opens a trace file, and builds the object,
 * whose constructor does all the work: connect, read the load configuration, open the event files,
 * write a load-log row and a header row, then insert each event whose type is enabled and commit
 * every commit_count inserts. Two CancThread pollers receive this object and the paths of the
 * cancel and stop flag files. cancel() and stop() end the run early using the same con, LLOG,
 * LL_ID and erh as the loop. Every path ends in System.exit.
 */
package com.ibm.db2pm.load.uwo;

import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;
import com.ibm.db2pm.uwo.misc.DBE_EvmHeader;
import com.ibm.db2pm.uwo.misc.DBE_Loadlog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.BitSet;

public class LOADmain {
	
	// Name of the applictaions database
	final static String DB2PM_DB_NAME = "DB2PM";
	
	// Names of trace and error files
	final static String LOAD_TRACE_FILE_NAME = "LOAD.trc";    
	final static String LOAD_LOG_FILE_NAME = "LOAD.log";

	// Flag file names
	final static String CANCEL_FILE_NAME = "cancel.flg";    
	final static String STOP_FILE_NAME = "stop.flg";      

	final static int SQL_RC_W803 = 803;  
	final static int SQL_RC_E803 = -803; 

      
	Connection con = null;
 
// Return values for LOAD
	final static int RC_OK = 0;
	final static int RC_ERROR = 201;
	final static int RC_CANCELLED = 202;

	/**
	 * Number of inserted records between commits; records skipped by the type filter do not count.
	 */
	private int commit_count=50;  
	
	private int LL_ID = 0;
	private String location = null;

	
	/**
	 * Last record returned by readEvent; stop() uses its event time as the stop time.
	 */
	private com.ibm.db2pm.load.uwo.EventRecordHeader erh = null;
	private com.ibm.db2pm.load.uwo.EventMonitorFile emf = null;
	private DBE_Loadlog LLOG = null;
    private DBE_EvmHeader evm_header = null;

// constant definition for the return codes
    public static final int LOAD_NO_STEPCONF_FOUND = 300;
	public static final int LOAD_NO_TRACECONF_FOUND = 301;
	public static final int LOAD_NO_DRIVER_MGR_FOUND = 302;
    public static final int LOAD_NO_DB_CONNECTION = 304;

/**
 * Runs the whole load and never returns normally, because every outcome calls System.exit.
 */
public LOADmain(int parent_SL_ID, int SL_ID, int S_ID, String path) {
	
	int counter = 0;
	location=path;

 	try {
	
	// constructor implementing load activities, common to all load types
	
		try {
   	  		
			//look for the proper driver Class
   			Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
			CRDTraceRouter.println(4L, 3, "Driver Manager successfully registered.","INF",0);
		} catch (java.lang.ClassNotFoundException cnf) {
			throw new com.ibm.db2pm.uwo.misc.CRDException(
			 "Driver Manager could not be loaded : ",
   	  		 cnf.getMessage(),LOAD_NO_DRIVER_MGR_FOUND,201);
      	}
   		
		// Connect to the database, signal error, if no connection established  
		try {
			// The connection starts read-only with uncommitted read while LoadConf reads through
			// it, and becomes writable only just before the load id is generated and rows are
			// inserted.
			con = DriverManager.getConnection("jdbc:db2:"+DB2PM_DB_NAME); 
			con.setAutoCommit(false); // turn autocommit off     
			CRDTraceRouter.println(4L, 3, "Auto commit successfully disabled.","INF",0);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			// Isolation level set to UNCOMMITTED read
			CRDTraceRouter.println(4L, 3, "Isolation level set to UNCOMMITED READ.","INF",0);
			con.setReadOnly(true); // activate read only connection   
   		} catch (java.sql.SQLException sql) {
			throw new CRDException(
				"Database connection failed : ", 	
				sql.getMessage(),
				LOAD_NO_DB_CONNECTION,
				sql.getErrorCode());
         }
   
		LoadConf LCConf = new LoadConf(con, S_ID, location);
    	// The last seven characters of location are replaced by parent_SL_ID padded to seven
    	// digits, so /w/0000012 with parent_SL_ID 5 gives /w/0000005. A location shorter than
    	// seven characters throws StringIndexOutOfBoundsException, which the generic catch
    	// handles.
    	int str_len = location.length();
    	String evmon_directory = location.substring(0,(str_len-7));
        DecimalFormat f = new DecimalFormat("#######");      
        f.setMinimumIntegerDigits(7);
        // Opening the first file at this point means a missing event directory fails before any
        // load-log row exists.
        emf = new EventMonitorFile((evmon_directory.concat(new String(f.format(parent_SL_ID)))));
        //Initialize classes    
		LLOG = new DBE_Loadlog();  
      	//Generate new load_id
      	con.setReadOnly(false);
      	// generateID runs after setReadOnly(false), so it can write.
      	LL_ID = DBE_Loadlog.generateID(con);
      	
      	// Start thread to poll for cancellation flags
      	CancThread canc_flg = new CancThread(this,location+File.separator+CANCEL_FILE_NAME,CancThread.CANCEL_REQUIRED);
      	canc_flg.start();
      	CancThread stop_flg = new CancThread(this,location+File.separator+STOP_FILE_NAME,CancThread.STOP_REQUIRED);
      	stop_flg.start();

		//Read event stream header	
		emf.readHeader(LL_ID);
		
		try {
			LLOG.insert(con, LL_ID, SL_ID,
						LCConf.getCreator(),
						emf.getStartEv().getStart_time(),
						emf.getStartEv().getStart_time(),
						emf.getDBHdrEv().getDb_name(),
						emf.getLogHdrEv().getServer_instance_name(),
						0,
						0,
						LCConf.getLoadtype());
		} catch (java.sql.SQLException sql) {
			throw new CRDException(
				"Loadlog insert failed : ",  	
				sql.getMessage(),
				RC_ERROR,
				sql.getErrorCode());
         }
         
        // Created before insertHeader, which writes through evm_header.
        evm_header = new DBE_EvmHeader();
		
        //Insert header information into EVM DBE's
        insertHeader(con);
        // Commits the load-log and header rows before any event is inserted, so a later rollback
        // removes only uncommitted event rows, and the error handlers delete the load-log row
        // explicitly.
        con.commit();
        
	//Read first record
	erh	= emf.readEvent();
	
	// Bit 1 selects StatementEvent and ConnHeaderEvent records with partial_record 0, bit 2
	// TablespaceEvent, bit 3 BPEvent, bit 4 TableEvent and bit 5 DBEvent (which first gets the DB
	// header's name). Bit 0 is not consulted, and all other types are skipped.
	BitSet bs = LCConf.getEvType();
	// flag indicating event record was inserted
	boolean flag = false;
	// counter for commits
	counter = 0;
	int tot_counter = 0; 
	
	// Event record insert loop    
	while((erh != null)){
	
		// StatementEvent or ConnHeaderEvent, complete records only
		if((bs.get(1)  == true)&&((erh instanceof StatementEvent)||(erh instanceof ConnHeaderEvent))&&(erh.getPartial_record()==0)){flag = true;}
		// TablespaceEvent     
		if((bs.get(2)  == true)&&(erh instanceof TablespaceEvent)){flag = true;}
		// BPEvent     
		if((bs.get(3)  == true)&&(erh instanceof BPEvent)){flag = true;}
		// TableEvent
		if((bs.get(4)  == true)&&(erh instanceof TableEvent)){flag = true;}
		// DBEvent    
		if((bs.get(5)  == true)&&(erh instanceof DBEvent)){
	 		((DBEvent) erh).setDb_name(emf.getDBHdrEv().getDb_name());
	 		flag = true;
	 	}
			// Holds this object's monitor, which synchronized cancel() also takes, so a cancel
			// rollback cannot interleave with an insert or a periodic commit.
			synchronized (this) {
			if(flag){
   			// Selected record types must return a non-null getEvent_time because it is compared
   			// with the start time right after the insert; only later times move the DB header's
   			// stop time.
   			erh.tableInsert(con);
   			// Stoptime = Last event time -> if event time after start time  
   			if(erh.getEvent_time().after(emf.getStartEv().getStart_time())) {emf.getDBHdrEv().setStop_time(erh.getEvent_time());}
  			counter++;
   			tot_counter++;
  			flag = false;
  		} 
 		// With commit_count 50 and 120 inserted records, commits follow inserts 50 and 100, and
 		// the last 20 are committed after the loop.
 		if(counter == commit_count){con.commit();counter=0;}
			}
  		// readEvent returns null once the next numbered file is missing, which ends the loop.
  		erh	= emf.readEvent();	
        System.gc();
    } 
        
	// Update DBE_Evm_Header   	
	evm_header.update(con, LL_ID, emf.getDBHdrEv().getStop_time());

 	// Print total number of entries loaded   	
	CRDTraceRouter.println(4L, 3, tot_counter + " entries loaded.","INF",0);
	
    // Update DBE_Loadlog entry - set finish time   	
	LLOG.update(con, LL_ID, emf.getDBHdrEv().getStop_time());
	
	// Commits the last partial batch together with the header and load-log updates.
	con.commit();                         
	con.close();
	
	CRDTraceRouter.println(4L, 3, "Load step successfully finished.","INF",0);
	System.exit(RC_OK);
   		  
	} catch (java.sql.SQLException sql) {
		// ERROR Signal             
		// Print messages -> SQL_RC to log file  
		com.ibm.db2pm.uwo.misc.LogWriter.setLog(location, LOAD_LOG_FILE_NAME);
		// Each handler logs to LOAD.log under location, rolls back, deletes the load-log row and
		// commits. SQL errors during this cleanup are ignored, so the exit code stays 201.
		com.ibm.db2pm.uwo.misc.LogWriter.println("SQL Error",sql.getMessage(),RC_ERROR,sql.getErrorCode(),"","");
		// Roll back and delete the DBE_Loadlog entry       
  		try {if (con!=null){
  			con.rollback();
  			LLOG.delete(con, LL_ID);
            con.commit();
	   		con.close();}
       	}catch (SQLException e) {}
       	CRDTraceRouter.println(4L, 3, sql.getMessage(),"ERR",0);
       	CRDTraceRouter.println(4L, 3, "LOAD failed. rc = " + RC_ERROR,"ERR",0);
		System.exit(RC_ERROR); 
   
  	} catch (com.ibm.db2pm.uwo.misc.CRDException crd) {
		// ERROR Signal             
		// Print messages -> SQL_RC to log file    
		com.ibm.db2pm.uwo.misc.LogWriter.setLog(location, LOAD_LOG_FILE_NAME);
		com.ibm.db2pm.uwo.misc.LogWriter.println(crd);
		// Roll back and delete the DBE_Loadlog entry       
  		try {if (con!=null){
			con.rollback();
  			// LLOG is still null if the failure came before it was created, for example when the
  			// first event file is missing.
  			if (LLOG!=null) LLOG.delete(con, LL_ID);
            con.commit();
	   		con.close();}
	   	}catch (java.sql.SQLException e) {}
       	CRDTraceRouter.println(4L, 1, crd.getMessage()+crd.getNativeMessage(),"LOAD",crd.getErrorCode());
       	CRDTraceRouter.println(4L, 3, "LOAD failed. rc = " + RC_ERROR,"ERR",0);
		System.exit(RC_ERROR);  
   
   	} catch (java.lang.Exception ee) {                              
		// ERROR Signal                       
		// Print messages -> SQL_RC to log file   
		com.ibm.db2pm.uwo.misc.LogWriter.setLog(location, LOAD_LOG_FILE_NAME);
		com.ibm.db2pm.uwo.misc.LogWriter.println("System Error",ee.getMessage(),RC_ERROR,RC_ERROR,"","");
		// Roll back and delete the DBE_Loadlog entry       
		try {con.rollback();
			if (LLOG!=null) LLOG.delete(con, LL_ID);
            con.commit();
			con.close();
        }catch (java.sql.SQLException e) {}
		CRDTraceRouter.println(4L, 3, "LOAD failed. rc = " + RC_ERROR,"ERR",0);
		System.exit(RC_ERROR); 
   
	}           
}

/**
 * Waits for the insert block's monitor, rolls back work since the last commit and deletes the
 * load-log row, then exits with 201.
 */
public synchronized void cancel() throws java.sql.SQLException {
	// CANCEL Signal
	// Roll back and delete the DBE_Loadlog entry 
	con.rollback();
	LLOG.delete(con, LL_ID);
    con.commit();

	// Print messages -> SQL_RC in log-file
	try {
		// If LOAD.log cannot be opened, the message goes to a new temporary file instead, and a
		// failure there is ignored.
		com.ibm.db2pm.uwo.misc.LogWriter.setLog(new FileOutputStream(location + File.separator + LOAD_LOG_FILE_NAME));
		com.ibm.db2pm.uwo.misc.LogWriter.println("Load Error","Process cancelled by user", RC_ERROR, RC_ERROR, "", "");
	} catch (FileNotFoundException e) {
		try{com.ibm.db2pm.uwo.misc.LogWriter.setLog(new FileOutputStream(File.createTempFile("LOAD", ".log")));
			com.ibm.db2pm.uwo.misc.LogWriter.println("Load Error","Process cancelled by user", RC_ERROR, RC_ERROR, "", "");
		} catch (java.io.IOException e3) {}
	}
    CRDTraceRouter.println(4L, 1, "LOAD cancelled.","LOAD",RC_ERROR);
 	System.exit(RC_ERROR);
}

/**
 * Uses the LL_ID published to EventRecordHeader by readHeader, so it must run after readHeader; in
 * the constructor that value equals the field.
 */
public void insertHeader(Connection con) throws java.sql.SQLException {

	evm_header.insert(con,EventRecordHeader.getLL_ID(),
						emf.getLogHdrEv().getEvent_monitor_name(),
					    emf.getDBHdrEv().getDb_name(),
					    emf.getLogHdrEv().getServer_instance_name(),
					    emf.getLogHdrEv().getServer_prdid(),
					    emf.getDBHdrEv().getDb_path(),
					    emf.getStartEv().getStart_time(),
					    emf.getStartEv().getStart_time(),
					    emf.getDBHdrEv().getConn_time(),
					    emf.getLogHdrEv().getCodepage_id(),
					    emf.getLogHdrEv().getCountry_code(),
					    emf.getLogHdrEv().getNum_nodes_in_db2_instance());

	return;
}

/**
 * Expects exactly five arguments: location, SL_ID, parent_SL_ID, S_ID and a trace flag. Any
 * nonzero flag opens LOAD.trc under location, or a temporary .trc file if that fails.
 */
public static void main(String[] args) {
	
    int parent_SL_ID = 0;
    int SL_ID = 0;
    int S_ID = 0;
    String location = null;
    
    try {
    	
    	// test input parameters
    	if (args.length==5){
    		
	    	location = args[0];
            S_ID = Integer.parseInt(args[3]);
            parent_SL_ID = Integer.parseInt(args[2]);
	    	SL_ID = Integer.parseInt(args[1]);
      	 	//if trace is selected, trace Files will be opened
       		if (Integer.parseInt(args[4])!=0) {
				try {
					com.ibm.db2pm.services.misc.TraceRouter.setTrace(4L, 3, new FileOutputStream(location + File.separator + LOAD_TRACE_FILE_NAME));
				} catch (java.io.FileNotFoundException e) {
					com.ibm.db2pm.services.misc.TraceRouter.setTrace(4L, 3, new FileOutputStream(File.createTempFile("LOAD", ".trc")));
				}	        
				CRDTraceRouter.println(4L, 3, "Input Parameters accepted.","INF",0);
				CRDTraceRouter.println(4L, 3, "1. Path        :" + location,"INF",0);
				CRDTraceRouter.println(4L, 3, "2. SL ID       :" + SL_ID,"INF",0);
				CRDTraceRouter.println(4L, 3, "3. Parent SL ID:" + args[2],"INF",0);
				CRDTraceRouter.println(4L, 3, "4. S ID        :" + S_ID,"INF",0);
				CRDTraceRouter.println(4L, 3, "5. Trace       :" + args[4],"INF",0);
			}
    	} else {
    		// With a wrong argument count the error goes to a temporary log file, because location
    		// is not yet known.
    		com.ibm.db2pm.uwo.misc.LogWriter.setLog(new FileOutputStream(File.createTempFile("LOAD", ".log")));
    		com.ibm.db2pm.uwo.misc.LogWriter.println("LOAD Error","Wrong input parameters received :" + 
    			Arrays.toString(args), RC_ERROR, RC_ERROR, "", "");
    		System.exit(RC_ERROR);
    	}
        new LOADmain(parent_SL_ID, SL_ID, S_ID, location);
    }catch (java.io.IOException e) {System.exit(RC_ERROR);}
}

/**
 * Commits pending inserts, takes the stop time from the current record, writes it to the header
 * and load-log rows, and exits with 0.
 */
public void stop() throws java.sql.SQLException{
	// STOP Signal
	// Normal ending after signal            	
	con.commit();    
	
	try {        
        emf.getDBHdrEv().setStop_time(erh.getEvent_time());
   	   	//Update DBE_Evm_Header 	
		evm_header.update(con, LL_ID,emf.getDBHdrEv().getStop_time());
        // Update DBE_Loadlog				
		LLOG.update(con, LL_ID,emf.getDBHdrEv().getStop_time());
    	con.commit();                             
		// Print messages -> SQL_RC in log-file
		com.ibm.db2pm.uwo.misc.LogWriter.setLog(new FileOutputStream(location + File.separator + LOAD_LOG_FILE_NAME));
		com.ibm.db2pm.uwo.misc.LogWriter.println("Load Error","Process stopped by user", RC_ERROR, RC_ERROR, "", "");
	} catch (FileNotFoundException e) {
		try{com.ibm.db2pm.uwo.misc.LogWriter.setLog(new FileOutputStream(File.createTempFile("LOAD", ".log")));
			com.ibm.db2pm.uwo.misc.LogWriter.println("Load Error","Process stopped by user", RC_ERROR, RC_ERROR, "", "");
       	} catch (java.io.IOException e4) {}
    }
    CRDTraceRouter.println(4L, 1, "LOAD stopped.","LOAD",RC_ERROR);
	System.exit(RC_OK);
}
}
