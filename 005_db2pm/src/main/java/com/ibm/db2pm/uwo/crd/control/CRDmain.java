/*
 * Starts one CRD step from five command-line arguments: it checks the count and that the output
 * directory exists, optionally sends trace output to a file in that directory, and then builds the
 * instance data for the engine. The process exit code is the result of that run, or the error and
 * abort codes set in the catch clauses below. A wrong argument count, a missing directory or a
 * failed run each exits with 201, and when no usable path is known the error is logged to a
 * temporary file instead.
 */
package com.ibm.db2pm.uwo.crd.control;

import java.util.Vector;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.crd.model.CrdEngine;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.util.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

/**
 * NOTES:
 *
 * args[0]: path
 * args[1]: Crd Step log id
 * args[2]: Parent Step log id
 * args[3]: CrdConf id
 * args[4]: Trace
 */
public class CRDmain {
   
	/**
	 * The private constructor keeps the class from being instantiated, so main is its only entry
	 * point.
	 */
	private CRDmain() {}
   
	/*
	 * main
	 */
	public static void main( String [] args ) {
      
		String location = null;
		int crdDbKey = 0;
		int stepLogID = 0;
		// Captured at start-up, this is the timestamp written to the fallback trace file when the
		// trace file in the output directory cannot be opened.
		Date logTime = new Date();
      
		// check args
		if ( args.length != 5 ) {
			try {
				// No valid output path is known yet, so the error goes to a temporary "CRD…log"
				// file in the system temporary directory.
				File log = File.createTempFile( "CRD", CrdEngine.LOG_SUFFIX );
				
				new LogWriter( log.getParent(), log.getName() ).print( "CRD Error", PwhUwoServer_String.getString( "WRONG_INPUT_PARAMETERS" ), CrdEngine.RC_ERROR, -1, "", "CrdEngine");
				
				System.exit( CrdEngine.RC_ERROR );
			} catch ( IOException ioe ) {
				// If even the temporary file cannot be created, the process exits with the same
				// code and logs nothing.
				System.exit( CrdEngine.RC_ERROR );
			}
		}
		
		try {
		
			// get parameters
			stepLogID = Integer.parseInt( args[1] );
			location = args[0];
			crdDbKey = Integer.parseInt( args[3] );
			
			// Any non-zero value turns tracing on. args[2], the parent step log id, is parsed when
			// the engine is created.
			int ttrace = Integer.parseInt( args[4] );
			
			// check if output directory exists
			File file = new File( location );
			
			// A missing directory is logged to a temporary file, and an IOException from that
			// logging is swallowed, so the exit code is 201 either way.
			if ( ! file.exists() ) {
				try {
					Object[] dir = new Object[1];
					dir[0] = location;
					File log = File.createTempFile( CrdEngine.CRD_FILE_NAME, CrdEngine.LOG_SUFFIX );
					new LogWriter( log.getParent(), log.getName() ).print( "CRD Error", ( new MessageFormat( PwhUwoServer_String.getString( "DIRECTORY_NOT_EXIST" ) ).format( dir ) ), CrdEngine.RC_ERROR , -1 , "" , "CrdEngine" );
				} catch (IOException e) {}
            
				System.exit( CrdEngine.RC_ERROR );
			}
			
			// Trace
			if ( ttrace != 0 ) {
				try {
					// Trace output goes to CRD.trc inside the output directory; for example, a
					// location of "/work/crd" gives "/work/crd/CRD.trc".
					TraceRouter.setTrace( 4, 3,
					                      new FileOutputStream( new StringBuffer( String.valueOf( location ) ).
					                                            append( File.separator ).
					                                            append( CrdEngine.CRD_FILE_NAME ).
					                                            append( "." ).
					                                            append( CrdEngine.TRACE_SUFFIX ).toString() ) );
					
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, "-------------------------------" );
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, (new Date()).toString() );
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, "Parameters accepted:" ) ;
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, new StringBuffer( "1. Path        : " ).append( location ).toString() ) ;
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, new StringBuffer( "2. SL ID       : " ).append( stepLogID ).toString() ) ;
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, new StringBuffer( "3. Parent SL ID: " ).append( args[2] ).toString() ) ;
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, new StringBuffer( "4. S ID        : " ).append( crdDbKey ).toString() ) ;
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, new StringBuffer( "5. Trace       : " ).append( ttrace ).toString() ) ;
				} catch ( FileNotFoundException fnf ) {
					
					// This fallback writes only a short header to a temporary file; an IOException
					// from createTempFile is caught below and exits with 201.
					TraceRouter.setTrace( 4 , 3, new FileOutputStream( File.createTempFile( CrdEngine.CRD_FILE_NAME , CrdEngine.TRACE_SUFFIX ) ) );
					
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, logTime.toString() );
					TraceRouter.println( TraceRouter.CRD, TraceRouter.TRACE, "Parameters accepted." );
				}
			}
			
			// create CrdEngine object: its database and schema are DB2PM, as this step has no
			// monitored instance; the local path is also the remote one.
			PEInstanceData instData = new PEInstanceData();
			instData.setPDBName( "DB2PM" );
			instData.setTraceRouter( new TraceRouter2( "STDOUT", "PWH", ttrace ) );
			DBE_Instances instance = new DBE_Instances( "DB2PM" );
			instance.setI_schema_db2pm( "DB2PM" );
			instData.setInstance( instance );
			instData.setDatabases( new Vector() );
			
			// The exit code is the engine's result (0, 201 or 202).
			System.exit( new CrdEngine( location, location, stepLogID, crdDbKey, Integer.parseInt( args[2] ), ttrace, instData ).run() );
		} catch ( Exception e ) {
			// A ClassNotFoundException exits with 203 and any other exception exits with 201; this
			// includes a NumberFormatException from a non-numeric argument.
			if ( e instanceof java.lang.ClassNotFoundException ) {
				System.exit( CrdEngine.RC_ABORT );
			} else {
				System.exit( CrdEngine.RC_ERROR );
			}
		}
	}
}
