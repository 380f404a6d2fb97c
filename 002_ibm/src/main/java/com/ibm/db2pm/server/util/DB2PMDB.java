package com.ibm.db2pm.server.util;

import com.ibm.db2pm.e2e.E2EVersion;
import com.ibm.db2pm.server.base.PELog;
import com.ibm.db2pm.server.base.PEServer;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.db.DBR_Databases;
import com.ibm.db2pm.server.db.DBR_Instances;
import com.ibm.db2pm.server.db.DBTool;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.sp.Constant;
import com.ibm.db2pm.server.sp.Nodes;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Class <code>DB2PMDB</code> is reponsible to create the performance database
 * 
 *
 */
public class DB2PMDB
{
	/********************************************************************/
	/*	Definition of constants */
	/********************************************************************/
	
	/**
	 * Copyright notice
	 */
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n"
			+ "(C) Copyright IBM Corp. 1985, 2004.\n";
	
	/**
	 *name of class
	 */
	private static final String className = "DB2PMDB";
	
	/**
	* Symbol used to separate lines on the screen
	*/
	private static final String NEWLINE = System.getProperty("line.separator");

	/********************************************************************/
	/*	Definition of variables */
	/********************************************************************/

	/**
	 * Name of method where a event occured
	 */
	protected String methodName = null;

	/**
	 * Connection used to create the tables
	 */
	private Connection con = null;

	/**
	 * directory where static files of DB2PE are stored
	 */
	private String binDir = null;
	
	/**
	 * instance directory where files of DB2PE are temporary stored
	 */
	private String instanceDir = null;
	
	/**
	  * File name to trace the output of the DB2 command line processor
	  */
	private String aTraceFileName = null;
	
	/**
	  * Level of TraceRouter
	  */
	private int level = 0;
	
	/**
	  * true if the DB2 environment variable DB2_USE_JDK12 is set to ON
	  */
	private boolean bJDKSet = false;
	
	/**
	  * true = DB2 version is at least 8.1, false = lower than 8.1
	  */
	private boolean DB2Version8 = false;
	
	/**
	  * true = platform using 32 bit addressing,  false = 64 bit
	  */
	private boolean is32Bit = true;
	
	/**
	  * true = the monitored instance consists of multiple nodes,  false = only one node
	  */
	public boolean partitionedDB = false;
	
	/**
	  * DB2 version of server running the database
	  */
	private String DB2Version = null;
	
	/**
	  * Operation System of server running the database
	  */
	private String OS = null;
	
	/**
	  * Node number of the server running the database
	  */
	public int currentNode = 0;
	
	/**
	  * List used to store the names of all current PE-meta tables (in the monitored instance)
	  */
	private ArrayList allMetaTables = null;

	/**
	  * Object for migration with a list of all move tables (from old meta tables to new control tables)
	  */
	private DB2PMMoveTables allMoveTables = null;

	/**
	 * The Database name of the monitored DB2 instance
	 */
	private String DBforMonitoredInstance = null;
	
	/**
	 * The node name identifying the monitored DB2 instance
	 */
	private String InstanceForMonitoredInstance = null;
	
	/**
	 * The Node name of the monitored DB2 instance
	 */
	private String NodeNameOfMonitoredInstance = null;
	
	/**
	  * Information from the monitored instance
	  */
	private InfoFromMonitoredInstance infoFromMonitoredInstance = null;
	
	/**
	 * Properties from the monitored DB2 instance
	 */
	private PEInstanceData InstanceData = null;

	/**
	 * dbe_Instance of the monitored DB2 instance
	 */
	private DBE_Instances dbe_Instance = null;
	
	/**
	 * Separation between strings
	 */
	protected static final String DELIMITER = " ";
	
	/**
	 * Object used to TRACE
	 */
	protected TraceRouter2 trace = null;
	/**
	 * Trace component
	 */
	static long trcComp = 32L;
	/**
	 * Trace levels
	 */
	static int trcL3 = 3;
	static int trcL1 = 1;
	static int trcL5 = 5;

	/** indicator for setup- CLASSIC MODE */
	protected static final String CLASSICMODE = "CLASSIC";
	/** indicator for setup- FAST MODE */
	protected static final String FASTMODE = "FAST";
	/**
	 * Mode for PE Server setup.
	 * Can be CLASSIC MODE or FAST MODE
	 */
	String setupMode = CLASSICMODE;

	/**
	 * Step in migration process: ready to start
	 */
	protected static final String MIG_DONE_NONE = "N";
	/**
	 * Step in migration process: only meta tables renamed
	 */
	protected static final String MIG_DONE_RENAMED = "R";
	/**
	 * Step in migration process: copy from old meta or user tables finished
	 */
	protected static final String MIG_DONE_COPIED = "C";
	/**
	 * Step in migration process: migration finished all steps
	 */
	protected static final String MIG_DONE_FINISHED = "F";
	/**
	 * string N for NO
	 */
	protected static final String NO = "N";

	
	
	/**
	 * Name of required DDL files to fill INSERT statements
	 */
	private static final String[] ddlFilestofillTables = { "pefilldb.ddl" };

	/**
	 * Name of required DDL files
	 */
	private static final String[] RequiredDDlFiles = { "pefilldb.ddl", "pecrttbl.ddl", "peinstbl.ddl", "db2pmgrant.ddl" };

	/** DB2 PM internal version */
	public static final String DB2PMInternalVersion = "10";

	/**
	 * version number of e2e archive
	 */
	private static final int E2E_NewVersionNumber = E2EVersion.getCMVCVersionNumber();
  /**
   * old version number from e2e archive
   */
  private static int E2E_OldVersionNumber = -1;
	/**
	 * max BLOB size
	 */
	private static final int JAR_FILE_BLOB_SIZE = 2500;

	/**
	 * operation system of the monitored instance
	 */
	private String operationSystem = null;
	
	private String fromFileName = null;

	/** type for setup = UNKNOWN */
	private final static int UNKNOWN = 0;
	/** type for setup = NEW_INSTALLATION */
	private final static int NEW_INSTALLATION = 1;
	/** type for setup = MIGRATE_INSTALLATION */
	private final static int MIGRATE_INSTALLATION = 2;
	/** type for setup = NORMAL_STARTUP */
	private final static int NORMAL_STARTUP = 3;


	/** table to set up the whole setup process in operation and make a distinction between new, fast MIG or default startup setup types */
	private PE_TableSetup pe_TableSetup = null;
	/** type of setup determined at startup */
	private int typeOfSetup = UNKNOWN;
	

    private PEServer peserver = null;
    
  /**
   * Delete DB2 Log file (TraceFile)
   */
  private void deleteDB2LogFile()
  {

    if ( aTraceFileName != null )
    {
      try
      {
        //*****************
        // delete file
        //*****************
        File DB2Logfile = new File( aTraceFileName );
        DB2Logfile.delete();
        // The name is cleared, so the next level-5 CLP run rebuilds it. The result of delete() is
        // not checked.
        aTraceFileName = null;
      }
      catch ( Exception e )
      {
        System.out.println( e );
        e.printStackTrace();
        PEConsole.println( "Error: could not delete file " + aTraceFileName );
      }
    }
  }
  
  private void setReadOnlyFlag()
  {

    if ( aTraceFileName != null )
    {
      try
      {
        //*****************
        // set read-only flag
        //*****************
        File DB2Logfile = new File( aTraceFileName );
        DB2Logfile.setReadOnly();
      }
      catch ( Exception e )
      {
        System.out.println( e );
        e.printStackTrace();
        PEConsole.println( "Error: could not set ReadOnly flag " + aTraceFileName );
      }
    }
  }

	private void setUpDir() throws Exception
	{
		//*****************
		// instanceDir
		//*****************
		instanceDir = InstanceData.getProperties().getProperty( "db2pe.homedir" );

		// remove trailing backslash/slash
		if ( instanceDir.endsWith( System.getProperty( "file.separator" ) ) )
			instanceDir = instanceDir.substring( 0, instanceDir.length() - 1 );

		//*****************
		// binDir
		//*****************
		binDir = new String( System.getProperty( "user.dir" ) );

		// remove trailing backslash/slash
		if ( binDir.endsWith( System.getProperty( "file.separator" ) ) )
			binDir = binDir.substring( 0, binDir.length() - 1 );

		//*****************
		// HomeDir should be created by master
		//*****************
		File f2 = new File( instanceDir );
		// The instance directory is never created here. Setup stops when it is missing.
		if ( !f2.isDirectory() )
		{
			SPTraceRouter.println( "DB2PMDB.setUpLogDir", SPTraceRouter.ERROR,
					"Instance/Node directory: " + InstanceForMonitoredInstance + " NOT created!!!!");
			throw new Exception ("HomeDir does not exist. Should be created by master");
		}

		//*****************
		// Level
		//*****************
		String tracelevel = InstanceData.getProperties().getProperty( "tracerouter.level" );
		
		// Level 5 is the value that keeps CLP logs and generated files and turns CLP failures into
		// success. A non-numeric value throws NumberFormatException.
		if (tracelevel != null)
			level = Integer.parseInt(tracelevel);
		else
			level = 0;

		trace = InstanceData.getTraceRouter();
		SPTraceRouter.setTraceRouter2 (trace);
	    	
		 // add separator
		trace.println( DB2PMDB.trcComp, DB2PMDB.trcL3, className, 
			"[setup()] ************************" );
		
		//*****************
		// operation system
		//*****************
		operationSystem = System.getProperty( "os.name" );
    operationSystem = operationSystem.toLowerCase();
    
    // is 32 or 64Bit system
    String platformWidth = InstanceData.getProperties().getProperty ("db2pe.wordwidth");
    if (platformWidth == null)
    {
    	trace.println( DB2PMDB.trcComp, DB2PMDB.trcL3, className, 
    			"[setup()] platformWordWidth is NULL!!");
    	is32Bit = true;
    }
    else
    {
    	// Any value containing "32" counts as 32-bit, and a missing property also means 32-bit.
    	// Example: "64" gives false.
    	int Bit32 = platformWidth.indexOf("32");
    	is32Bit = (Bit32 != -1);
    }
    trace.println( DB2PMDB.trcComp, DB2PMDB.trcL3, className, 
    		"[setup()] address length of platform: " + platformWidth);
	}

	/**
	 * Check DB2 environment variables
	 * @return exit code of db2set, -1 if it could not be determined
	 */
	private int checkDB2SETValues( String DB2Variable ) throws IOException
	{
		String runCommand = "";
		int iRC = -1;
		String nextLine = null;
		Process pDB2Set = null;
		InputStream isDB2Set = null;
		InputStreamReader isrDB2Set = null;
		BufferedReader brInput = null;

		//Check for DB2Variable setup
		runCommand = "db2set " + DB2Variable;

		if ( runCommand.length() > 0 )
		{
			try
			{
				pDB2Set = Runtime.getRuntime().exec( runCommand );
				isDB2Set = pDB2Set.getInputStream();
				isrDB2Set = new InputStreamReader( isDB2Set );
				brInput = new BufferedReader( isrDB2Set );
				nextLine = brInput.readLine();

				// Only the first output line of db2set is checked, and any case of "on" is
				// accepted.
				if ( nextLine != null )
				{
					if ( nextLine.toLowerCase().equals( "on" ) )
                      bJDKSet = true;
					else
						SPTraceRouter.println( "checkDB2SETValues", SPTraceRouter.TRACE,
							"Value '" + DB2Variable + "'not set appropriate" );
				}

				try
				{
					pDB2Set.waitFor();
				}
				catch ( InterruptedException e1 )
				{
					System.out.println( e1 );
					PEConsole.println( "catch InterruptedException " );
				}
				// Return code from "db2set"
				try
				{
					// The exit code of db2set is returned. -1 means it could not be read.
					iRC = pDB2Set.exitValue();
					if ( iRC != 0 )
					{
						SPTraceRouter.println( "checkDB2SETValues", SPTraceRouter.TRACE,
							"Value '" + DB2Variable + "'not set" );
					}

				}
				catch ( IllegalThreadStateException ex )
				{
					SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR,
							"ok, process is running asynchronously" );
				}
			}
			catch ( Exception e )
			{
				System.out.println( e );
				e.printStackTrace();
			}
		}
		
		if (!bJDKSet)
		{
			SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR,
			   "DB2 variable 'DB2_USE_JDK12' not set" );
		}
		return iRC;
	}

	/**
	 * Run DB2 batch command via db2cmd
	 */
	private int runDB2BatchCommand( String cmd, boolean quiet ) throws IOException
	{
		int iRC = -1;
		String batchFile = instanceDir + System.getProperty( "file.separator" )
				+ cmd;
		SPTraceRouter.println( "DB2PMDB.runDB2BatchCommand", SPTraceRouter.TRACE,
				"batchFile with path: " + batchFile );
		String runFile = "";

		// On Windows the CLP runs inside db2cmd. The escaped inner quotes keep the trace and batch
		// file paths whole through both the db2cmd and the db2 command-line parsing.
		if ( operationSystem.indexOf( "windows" ) != -1 )
		{//MS Windows

			// Only at trace level 5 is the CLP output written to DB2PeInstall.trc. At lower levels
			// the output is not kept.
			if ( level == 5 ) // record everything into file
			{
				if ( aTraceFileName == null )
					aTraceFileName = new String( instanceDir
							+ System.getProperty( "file.separator" )
							+ "DB2PeInstall.trc" );

				// For the DB2 CLP, +s keeps running after a failing statement and -s stops at the
				// first one. So quiet runs go through the whole file. -z copies all output to the
				// trace file.
				if ( quiet )
					runFile = "db2cmd -w -c -i \"db2 +s +o -z \\\"" + aTraceFileName
							+ "\\\" -tvf \\\"" + batchFile + "\\\" \"";
				else
					runFile = "db2cmd -w -c -i \"db2 -s +o -z \\\"" + aTraceFileName
							+ "\\\" -tvf \\\"" + batchFile + "\\\" \"";
			}
			else
			{
				if ( quiet )
					runFile = "db2cmd -w -c -i \"db2 +s +o -tvf \\\"" + batchFile + "\\\" \" ";
				else
					runFile = "db2cmd -w -c -i \"db2 -s +o -tvf \\\"" + batchFile + "\\\" \" ";
			}
		}
		else //UNIX, LINUX, OS390,..
		{
			if ( level == 5 ) // record everything into file
			{
				if ( aTraceFileName == null )
					aTraceFileName = new String( instanceDir
							+ System.getProperty( "file.separator" )
							+ "DB2PeInstall.trc" );

				if ( quiet )
					runFile = "db2 +s -z " + aTraceFileName + " -t -vf " + batchFile;
				else
					runFile = "db2 -s -z " + aTraceFileName + " -t -vf " + batchFile;
			}
			else
			{
				// The -t flag makes ';' the statement terminator, which the CONNECT line written
				// by readAndModify... also uses.
				if ( quiet )
					runFile = "db2 +s -t -vf " + batchFile;
				else
					runFile = "db2 -s -t -vf " + batchFile;
			}
		}

		if ( runFile.length() <= 0 )
		{
			PEConsole.println( "unknown OS: don't know how to invoke shell; " + operationSystem );
			iRC = -4;
		}
		else
			iRC = runCommand (runFile);
		
		return iRC;
	}

	/**
	 * Run a command
	 */
	private int runCommand( String cmd ) throws IOException
	{
		// 69 is returned when exec or the stream handling throws before an exit code is read.
		int iRC = 69;
		int readRequest = 1;
		String operationSystem = System.getProperty( "os.name" ).toLowerCase();
		Process process = null;

		try
		{
			SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.TRACE, "Start runCommand" );
			SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.TRACE, "Execute: " + cmd );

			process = Runtime.getRuntime().exec( cmd );

			// A child whose output pipe fills up blocks, and then waitFor() never returns. The
			// loop reads until end of stream, and readRequest is only used in the error trace.
			if ( ( operationSystem.indexOf( "windows" ) == -1 ) )
			{
				// Not windows: TO AVOID HANGING don't forget to clean the output buffer
				SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.TRACE, "On UNIX" );
				InputStream buffer = process.getInputStream();
				int readChar = 0;
				byte []cbuf = new byte[4096];
				 
				 while ( (readChar = buffer.read (cbuf)) > 0) //wait until all data are read and readChar < 0
				 {
					 readRequest++;
				 }
			}

			try
			{
				 SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.TRACE, "Wait for child" );
				 process.waitFor();
				 SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.TRACE, "child ready" );
			}
			catch ( InterruptedException e1 )
			{
				SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.ERROR, e1.toString() );
			}

			try
			{
				SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.TRACE, "get return code" );
				// exitValue() is read after waitFor(). IllegalThreadStateException only occurs
				// when the wait was interrupted and the child is still running.
				iRC = process.exitValue();
				SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.TRACE,  "Return code: rc=" + iRC );

				// to prevent that warnings lead to a error return, set rc=0 if rc==2
				if (iRC == 2)
				{
					iRC = 0;
					SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.TRACE, cmd + "; set rc=0 (from rc=2)");
				}
			}
			catch ( IllegalThreadStateException ex )
			{
				SPTraceRouter.println( "DB2PMDB.runCommand", SPTraceRouter.ERROR, "IllegalThreadStateException" +  ex.toString() );
			}

		}
		catch ( Exception e )
		{
			//output exception and STOP
			SPTraceRouter.println("DB2PMDB.runCommand", SPTraceRouter.ERROR, "[First try block] Exception: "
	    		        + e.toString());
			SPTraceRouter.println("DB2PMDB.runCommand", SPTraceRouter.ERROR, "[UX only] num of read request to buffer: " 
	    		        + readRequest);
			e.printStackTrace();
		}
		finally
		{
			if ( process != null )
			{
				try { process.getOutputStream().close(); } catch ( IOException ignore ) { }
				try { process.getInputStream().close(); } catch ( IOException ignore ) { }
				try { process.getErrorStream().close(); } catch ( IOException ignore ) { }
			}
		}
		
		return iRC;		
	}
	
	/**
	 * Run DB2 V8 command via db2cmd
	 */
	private int runV8DB2Command( String command, boolean silent )  throws IOException
	{
		String runCommand = null;
		int iRC = -1;
		
		runCommand = "db2cmd -w -c calldb2.bat \"" + command;
		if (silent)
			runCommand += "\" +s";
		else
			runCommand += "\" -s";
		
		if (level == 5)
		{
			aTraceFileName = new String( instanceDir
		 			+ System.getProperty( "file.separator" )
		 			+ "DB2PeInstall.trc" );
			runCommand += " \"" +  aTraceFileName + "\"";
		}
		
		SPTraceRouter.println( "DB2PMDB.runV8DB2Command", SPTraceRouter.TRACE, runCommand);
		iRC = runCommand (runCommand);
		return iRC;		
		
	}


	/**
	 * Run DB2 command to fill tables via db2cmd
	 */
	private int fillTablesviaDDL()
	{
        int sRC  = 0;

        // fill tables
        for ( int i = 0; i < ddlFilestofillTables.length && sRC == 0; i++ )
        {
            String ddlFile = ddlFilestofillTables[ i ];

            SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, "going to run: '" + ddlFile + "'" );

            try
            {
                sRC = runDB2BatchCommand( ddlFile, false );
            }
            catch( IOException ioe )
            {
                SPTraceRouter.println( "DB2PMDB.fillTablesviaDDL", 
                						SPTraceRouter.ERROR, "Could not load file " + ddlFile + " Excep.:" + ioe.toString() );
                // An IOException is reported as 4, the same code createTablesAndFill uses.
                sRC = 4;
            }

            // The log is kept at level 5 and after a failure, and named in the caller's error
            // text.
            if ( sRC == 0 && level < 5 )
                deleteDB2LogFile();
        }

        return sRC;
	}

	/**
	 * Create tables via db2cmd
	 */
	private int createTablesAndFill( boolean register ) throws Exception
	{
		int sRC = 0;
		int sStep = 1;
		String statusInfo = "";
		String errorText = null;

		try
		{
			//*****************
			// set db2 log file
			//*****************
			if ( aTraceFileName == null )
				aTraceFileName = new String( instanceDir + System.getProperty( "file.separator" ) + "DB2PeInstall.trc" );

			// The old log is removed so that the file named in error messages holds only this
			// run's output.
			deleteDB2LogFile();

			//*****************
			// create DDL File
			//*****************
			if ( readAndModifyDDLFiles() )
			{
				// In FAST mode neither pecrttbl.ddl nor pefilldb.ddl is run, sRC stays 0, and only
				// the jar registration can still run.
				if (setupMode.equals(CLASSICMODE))
				{
					// run via DDL File
					statusInfo = "going to run: pecrttbl.ddl";
					SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, statusInfo );
					sRC = runDB2BatchCommand( "pecrttbl.ddl", false );

					if ( sRC == 0 )
					{
						if ( level < 5 )
							deleteDB2LogFile();

						//  if server was terminated, stop the creation of the database
						isServerTerminated();
		            
						sRC = fillTablesviaDDL();
					}
				}
				else
				{
					// meta tables are not created in FAST mode
					statusInfo = "skip creation of META tables";
					SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, statusInfo );
				}
				if ( sRC == 0 && register )
				{
					statusInfo = "register jar-file";
					sRC = regJarFile();
					SPTraceRouter.println( "DB2PMDB.createTablesAndFill()", SPTraceRouter.TRACE, statusInfo + "; rc=" + sRC);
				}

			}
			else
			{
				//  readAndModifyDDLFiles() was not successful
				statusInfo = "readAndModifyDDLFiles() NOT successful";
				SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, statusInfo );
				// 69 marks a failure while preparing the DDL copies. 4 marks an IOException and 8
				// any other exception.
				sRC = 69;
			}

		}
		catch ( IOException e )
		{
			sRC = 4;
			System.out.println( e );
		}
		catch ( Exception e )
		{
			//  if server was terminated, stop the creation of the database
			isServerTerminated();
			// Reached only when the server is not terminating. The isServerTerminated() call above
			// rethrows termination out of this method instead of mapping it to 8.
			sRC = 8;
			System.out.println( e );
		}
		// construct error text to write to console/trace
		if ( sRC != 0 )
		{
			if ( aTraceFileName == null )
				errorText = new String( "Error (createTablesAndFill):" + statusInfo + "; rc=" + sRC);
			else
				errorText = new String( "Error (createTablesAndFill):" + statusInfo + "; rc=" + sRC + "; See file '" 
						                     + aTraceFileName + "'" );
			SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR, errorText);
			PEConsole.println( errorText);
		}
		return sRC;
	}

	/**
	 * Register DB2 jar file
	 */
	private int regJarFile()
	{
		int sRC = 0;

		try
		{
			//*****************
			// create DDL File
			//*****************
			DB2PMDBJarFile jarFile = new DB2PMDBJarFile( true, DBforMonitoredInstance, instanceDir );
			jarFile.create();

			sRC = runDB2BatchCommand( jarFile.getName(), true );

			if ( sRC == 0 )
			{
				// Below level 5 the generated DDL file and the CLP log are removed only after
				// success.
				if ( level < 5 )
				{
					jarFile.delete();
					deleteDB2LogFile();
				}
			}
			else if ( level == 5 )
				sRC = 0;
		}
		catch ( IOException e )
		{
			System.out.println( e );
			sRC = 2;
		}

		return sRC;
	}

	/**
	 * Do an initial runstats
	 */
	private int runRunstats()
	{
		int sRC = 0;

		try
		{
			//*****************
			// create DDL File
			//*****************
			DB2PMDBRunstats runstats = new DB2PMDBRunstats( DBforMonitoredInstance, instanceDir );
			runstats.create();

			sRC = runDB2BatchCommand( runstats.getName(), true );

			if ( sRC == 0 )
			{
				if ( level < 5 )
				{
					runstats.delete();
					deleteDB2LogFile();
				}
			}
			else if ( level == 5 )
				sRC = 0;
		}
		catch ( IOException e )
		{
			System.out.println( e );
			sRC = 2;
		}

		return sRC;
	}

	/**
	 * Give DB2PE rights by 'db2pmgrant.ddl'
	 *
	 */
	private int DBGrant()
	{
		methodName = "DBGrant";
		int sRC = 0;

		try
		{
			// The grant file is not generated here. It must already be in instanceDir, written by
			// readAndModifyGrantDDLFile through readAndModifyDDLFiles in an earlier
			// createTablesAndFill run.
			sRC = runDB2BatchCommand( DB2PMDBGrant.getName(), true );

			if ( sRC == 0 )
			{
				if ( level < 5 )
				{
					deleteDB2LogFile();
				}
      		}
			else if ( level == 5 )
				sRC = 0;
		}
		catch ( IOException e )
		{
			trace.println( trcComp, trcL3, className,
					"[" + methodName + "] " + "Cannot create grant file." );
			sRC = 2;
		}

		return sRC;
	}

	/**
	 * Create tables for DB2 PM server
	 */
	private int completeInstallation() throws SQLException, Exception
	{
		int rc = 0;

		// Time spent to read buffer
		long lTimeBegin = System.currentTimeMillis();
		long lTimeEnd = 0;

		// ******************
		// create all tables
		// ******************
		
		// create table PE_SETUP and set type of setup to new  
		trace.println( trcComp, trcL5, className, "[completeInstallation] First Create (control!) table PE_SETUP" );
		// PE_SETUP is created and set to NEW before anything else. If the run is killed,
		// determineSetuptype finds NEW, clears the PDB and repeats the new setup.
		pe_TableSetup.createTable();

		trace.println( trcComp, trcL5, className, 
				"[completeInstallation] Setup started for new setup. INSERT NEW_SETUP in PE_SETUP" );
		pe_TableSetup.setTypeOfSetup("NEW");
		

		rc = createTablesAndFill(false);

		// if server was terminated, stop the creation of the database
		isServerTerminated();

		
    // 	Time spent to read buffer
		lTimeEnd = System.currentTimeMillis() - lTimeBegin;
		SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE,
				"[completeInstallation] time spent reading buffer(ms): " + lTimeEnd );

		if ( rc == 0 )
		{
			DB2PMTables pmTables = new DB2PMTables( con, "ALL", partitionedDB, currentNode );
			DB2PMViews pmViews = new DB2PMViews( con );
			DB2PMUdfs pmUdfs = new DB2PMUdfs( con, binDir, DB2Version8, is32Bit, trace );
			DB2PMTrigger pmTrigger = new DB2PMTrigger( con );
			DB2PMSps pmSPs = new DB2PMSps( con, binDir, DB2Version8, is32Bit, trace );

			// if server was terminated, stop the creation of the database
			isServerTerminated();
			// Commits before the tables are created, so the PE_SETUP row and the DDL-created meta
			// tables are permanent even if a later step fails.
			commit();

			// **********************
			// create new meta tables
			// **********************
			pmTables.create (con, allMoveTables);

			// if server was terminated, stop the creation of the database
			isServerTerminated();

			// *******************
			// create views, UDFs, Triggers, SPs and fill the tables
			// *******************
			pmViews.create();
			pmUdfs.create();
			pmTrigger.create();
			pmSPs.create();
			pmTables.fill( con );

			// if server was terminated, stop the creation of the database
			isServerTerminated();
			commit();

			rc = replicate_master_db(NEW_INSTALLATION);

			// if server was terminated, stop the creation of the database
			isServerTerminated();
			if ( rc == 0 )
			{
				// Reference comparison works only because setupMode is never assigned anything but
				// the CLASSICMODE or FASTMODE constants. Assigning a built string would break
				// these checks.
				if (setupMode == CLASSICMODE)
				{
					// ************************
					// update default rows
					// ************************
					rc = updateDefaultRows(pmTables);
				}
				if ( rc == 0 )
				{
					if (setupMode == CLASSICMODE)
					{
						// ************************
						// grant privileges
						// ************************
						// if server was terminated, stop the creation of the database
						isServerTerminated();
						rc = DBGrant();
					  		
						// A failed grant is only traced. The E2E load, the version update and the
						// NORMAL mark still follow, but rc stays non-zero, so the PTF version is
						// set to '-1' before returning.
						if ( rc != 0 )
						{
							if ( aTraceFileName == null )
								SPTraceRouter.println( "DB2PMDB.completeInstallation", 
										SPTraceRouter.ERROR, "Error: grant privileges; rc=" + rc);
							else
							    SPTraceRouter.println( "DB2PMDB.completeInstallation", 
							    		SPTraceRouter.ERROR, "Error: grant privileges; See file '" 
							    		+ aTraceFileName + "'; rc=" + rc);
						}
					}
					// if server was terminated, stop the creation of the database
					// or the creation the migration process
					isServerTerminated();
					// ************************
					// load E2E-Executables
					// ************************
					loadE2Executable();
		  
					// ************************
					// update version table
					// ************************
					updateVersionTable();

					trace.println( trcComp, trcL5, className, 
							"[completeInstallation] Setup finished. INSERT NORMAL_SETUP in PE_SETUP" );
					// NORMAL is written only after every step has run. Any earlier exit leaves
					// NEW, so the next start repeats the new setup.
					pe_TableSetup.setTypeOfSetup("NORMAL");
				}
			}
		}
		else
			SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR,
					"[completeInstallation] Error: createTablesAndFill(); rc=" + rc );

		// -------------------------------	
		// db2 pm setup terminated with error
		// set PDB product version to -1 to invalidate pdb
		// -------------------------------
		if ( rc != 0 )
			executeStmt ("UPDATE DB2PM.VERSION set V_VALUE="
					+ "'-1'"
					+ " WHERE V_FIELD like 'DB2 PM PTF VERSION%'" );
			
		return rc;
	}
	
	/**
	 * Update default rows (peinstbl.ddl)
	 * @param 	pmTables	PM tables to be processed
	 * @return  <b>int</b>	return code from called functions
	 */
	private int updateDefaultRows(DB2PMTables pmTables)
	{
		int rc = 0;
		try
		{
			// ************************
			// delete default rows
			// ************************
			pmTables.deleteDefaultRows(con);
		
			// ************************
			// run peinstbl.ddl file
			// ************************
			rc = runDB2BatchCommand( "peinstbl.ddl", true );
			if ( rc != 0 )
			{
				SPTraceRouter.println( "DB2PMDB.updateDefaultRows", SPTraceRouter.ERROR,
								"Error: runDB2BatchCommand(peinstbl.ddl); rc=" + rc);
				// A failed peinstbl.ddl run is only traced and does not fail the setup. Only
				// exceptions produce rc 8.
				rc = 0;
			}
		}
		catch ( IOException e )
		{
			rc = 8;
			SPTraceRouter.println( "DB2PMDB.updateDefaultRows", SPTraceRouter.ERROR,
							e.toString());
		}
		catch ( Exception e )
		{
			rc = 8;
			SPTraceRouter.println( "DB2PMDB.updateDefaultRows", SPTraceRouter.ERROR,
					e.toString());
		}
		
		return rc;

	}
	
	/**
	 * Normal startup: adapt the PDB to an upgraded DB2 version and update the version table
	 */
	private int normalStartUp() throws Exception
	{
		String pmVersion = null;
		int key_value = -1;
		ResultSet rs = null;
		String select = "SELECT V_Value FROM DB2PM.VERSION where v_Field='DB2 VERSION'";
		PreparedStatement stmt = null;
		
    	trace.println( trcComp, trcL5, className, "[normalStartUp] check if db version of pe server was upgraded since the last run.");
   
        /* db2 version querying */
		try 
		{
			QueryTables qry = new QueryTables(con, select, trace);
			try
			{
				rs = qry.executeQuery();
				// The result of next() is not checked. Without a row, getString throws SQLException
				// and the method returns -1.
				rs.next();
				pmVersion = rs.getString( "V_VALUE" );
			}
			finally
			{
				qry.close();
			}
		}
		catch ( SQLException se1 ) 
		{ 
			trace.println( trcComp, trcL5, className, 
			"[normalStartUp] get db2 version from version table failed. SQLException: " + se1);
			return -1;
		} 
		catch ( Exception e) 
		{ 
			trace.println( trcComp, trcL5, className,
			"[normalStartUp] get db2 version from version table failed. Exception: " + e);
			return -2;
		} 

		// Only the second character of the stored and the current version text is compared.
		// Differences in other positions do not trigger the adaptation.
		if (pmVersion.charAt(1) != DB2Version.charAt(1) )
		{
			// Only an upgrade to V8 is handled. Any other change of that character returns -3
			// without touching the PDB.
			if (DB2Version8)
			{
				trace.println( trcComp, trcL3, className, 
				"[normalStartUp] DB2 Version of Pe server was upgraded to V8 -> PDB must be adapted.");
				try
				{
					// migrate PDB from db version < V8 to V8
					migrateDBV7toV8();
				}
				catch ( Exception e )
				{ 
				    trace.println( trcComp, trcL3, className,
					"[normalStartUp] V8-Migration of PDB failed.");
					throw new Exception("DB2 Version of Pe server was upgraded to V8 but V8-Migration of PDB failed.");
				}
			}
			else
			{
				trace.println( trcComp, trcL3, className, 
				"[normalStartUp] Migration to version > 8 not supported yet !!!");
				return -3;
			}
		}
				
		try
		{
			stmt = null;
			key_value = 0;
			
			// One prepared statement is reused for both updates by binding new values. The LIKE
			// pattern matches the field name as a prefix.
			stmt = con.prepareStatement( "update db2pm.version set v_value=? where v_field like ?" );
			stmt.setString(1, setTimedifference());
			stmt.setString(2, "DB2 TIMEDIFFERENCE%");
			stmt.executeUpdate();
			
			stmt.setString(1, Integer.toString(currentNode));
			stmt.setString(2, "CURRENT NODE%");
			stmt.executeUpdate();

			stmt.close();

			// -------------------------------------
			// check ID tables 
			// -------------------------------------
			key_value = checkIDTables (con);
			// A failed ID table check is only traced and does not change the return code.
			if (key_value != 0)
			{
				SPTraceRouter.println( "DB2PMDB.updateInstallation()", SPTraceRouter.ERROR,
					  "something is wrong with the PWH-ID tables");
				SPTraceRouter.println( "DB2PMDB.updateInstallation()", SPTraceRouter.ERROR,
				      "set trace on and do it again");
			}
				
			
		}
		catch(SQLException sqle)
		{
			SPTraceRouter.println( "DB2PMDB.updateInstallation()", SPTraceRouter.ERROR, 
					"update version:" +  sqle);
		}
	  
		commit();
		
		// replicate master db info on exit
		key_value = replicate_master_db(NORMAL_STARTUP);
		
		int iIsRegJar = 0;
    	String regString = System.getProperty("db2pe.regJar");
    	// Only whether the property exists matters, not its value.
    	if (regString != null) 					//property exists -> register jar file
        	iIsRegJar = 1;
            
        if (iIsRegJar!= 0 && key_value == 0)
        {
        	key_value = regJarFile();
		    SPTraceRouter.println( "DB2PMDB.updateInstallation()", SPTraceRouter.TRACE, 
	      	"JAR file registered; rc=" + key_value);

        }

		return key_value;
	}

	/** determine the current timezone of the database in seconds */
	private String setTimedifference()
	{
		ResultSet rs = null;
		PreparedStatement stmt = null;
		int iResult = 0;
		int key_value = 0;

		try
		{
			stmt = con.prepareStatement( "values (current timezone)");
			rs = stmt.executeQuery();
			try
			{
				if ( rs.next() )
					iResult = rs.getInt(1);
			}
			catch ( SQLException sqle1 )
			{
				SPTraceRouter.println("DB2PMDB.setTimedifference", SPTraceRouter.ERROR, 
						"Error: fetch distinct timezone; "
						+ sqle1.toString());
			}
			try
			{
				rs.close();
				stmt.close();
			}
			catch(SQLException sqle)
			{
				SPTraceRouter.println( "DB2PMDB.setTimedifference", SPTraceRouter.ERROR, 
						"Error: close... "
						+ sqle.toString());
			}
		}
    catch ( SQLException e )
    {
        SPTraceRouter.println( "DB2PMDB.setTimedifference", 
        											 SPTraceRouter.ERROR, e.toString() );
    }
	 
		// CURRENT TIMEZONE comes back as a signed hhmmss number. Example: 13000 is 1 h 30 min,
		// giving 0 + 30*60 + 1*3600 = 5400 seconds. Java's % and / keep the sign, so -50000 gives
		// -18000.
		int iTimezoneSeconds = iResult % 100;
		int iTimezoneMinutes = ((iResult / 100) % 100) * 60;
		int iTimezoneHour = ((iResult / 100) / 100) * 3600;
		return Integer.toString(iTimezoneSeconds + iTimezoneMinutes + iTimezoneHour);
	}
	
	/** 
	 * determine the partition number where currently IBMCATGROUP is defined on
	 * @return nodenum  Node number where currently IBMCATGROUP is defined on
	 */
	private int getIBMCatGroup()
	{
		
		ResultSet rs = null;
		PreparedStatement stmt = null;
		int nodenum = -1;
		
		// ------------------------------------
		// get partition number where catalog is defined
		// ------------------------------------
		try
		{
			stmt = con.prepareStatement( "select NODENUM from syscat.nodegroupdef where NGNAME = ?");
			stmt.setString(1, "IBMCATGROUP%");
			rs = stmt.executeQuery();
			try
			{
				if ( rs.next() )
					nodenum = rs.getInt(1);
			}
			catch ( SQLException sqle1 )
			{
				SPTraceRouter.println("DB2PMDB.getIBMCatGroup()", SPTraceRouter.ERROR, 
						"Error: fetch nodenum; "
						+ sqle1.toString());
			}
			try
			{
				rs.close();
				stmt.close();
			}
			catch(SQLException sqle)
			{
				SPTraceRouter.println( "DB2PMDB.getIBMCatGroup()", SPTraceRouter.ERROR, 
						"Error: close... "
						+ sqle.toString());
			}
		}
    catch ( SQLException e )
    {
        SPTraceRouter.println( "DB2PMDB.getIBMCatGroup()", 
        											 SPTraceRouter.ERROR, e.toString() );
    }
	 
		return nodenum;
	}
	
	
	/**
	 * Create a buffer pool if it does not exist yet
	 * 
	 * @param 	bufferpoolName	name of buffer pool to be created
	 * @param   partNumber database partition group where the buffer pool shall be created
	 * @param   pageSize page size of the buffer pool
	 * @return int rc Return code from executeStmt
	 */
	private int createBufferpool (String bufferpoolName, String partNumber, String pageSize )
	{
		int rc = 0;
		ResultSet rs = null;
		PreparedStatement stmt = null;
	  
		String strStmt = "SELECT count(*) FROM SYSCAT.BUFFERPOOLS where BPNAME='" + bufferpoolName + "'";
		try
		{
			stmt = con.prepareStatement( strStmt );
			stmt.setCursorName( "cBpfnd" );
			
			rs = stmt.executeQuery();
			// create bufferpool only if it is not already existing
			if ( rs.next() && rs.getInt( 1 ) == 0 )
			{
		      rc = executeStmt("CREATE BUFFERPOOL " + bufferpoolName + " DATABASE PARTITION GROUP " + partNumber
		    		  + " SIZE 500 PAGESIZE " + pageSize);
			} 
		} // end try
		catch ( SQLException se )
		{
	        SPTraceRouter.println( "DB2PMDB.createBufferpool", 
																SPTraceRouter.ERROR, "fetch SYSCAT.BUFFERPOOLS: " + se.toString() );
		} 
		finally
		{
      try
      {
        if ( rs != null )
           	rs.close();
      	if ( stmt != null )
            stmt.close();
      }
      catch ( SQLException e )
      {
         SPTraceRouter.println( "DB2PMDB.createBufferpool()", 
                								SPTraceRouter.ERROR, "close:" + e.toString() );
      }  
		}
	 return rc;
	}
	
	/**
	  * Generate a list with all current meta tables from the database where the 
	  * monitored instance resides to be used to MOVE the data to the correspondent tables
	  */
  private ArrayList getCurrentMetaTables() {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    String sTableName = null;
    
    allMetaTables = new ArrayList();
    
    // Every call builds a new list and replaces the field, so the list reflects the catalog at the
    // time of the call.
    String strStmt = "select TABNAME from SYSCAT.TABLES where "
      + " TABSCHEMA like 'DB2PM%' and TABNAME like 'MT_%'";
    try {
      stmt = con.prepareStatement( strStmt );
      stmt.setCursorName( "cMTTables" );
      rs = stmt.executeQuery();
      
      try {
        while ( rs.next() ) {
        	// ensure that name is only delivered without blanks
        	sTableName = new String (rs.getString ("TABNAME")).trim(); 
          allMetaTables.add (sTableName);
        }
      }
      catch ( SQLException sqle1 ) {
        SPTraceRouter.println( "DB2PMDB.getCurrentMetaTables()", 
        											 SPTraceRouter.ERROR, sqle1.toString() );
      }
    }
    catch ( SQLException e ) {
        SPTraceRouter.println( "DB2PMDB.getCurrentMetaTables()", 
        											 SPTraceRouter.ERROR, e.toString() );
    }
    finally {
      try {
        if ( rs != null )
           	rs.close();
      	if ( stmt != null )
            stmt.close();
      }
      catch ( SQLException e )
      {
         SPTraceRouter.println( "DB2PMDB.getCurrentMetaTables()", 
                								SPTraceRouter.ERROR, "close:" + e.toString() );
      }  
    }
    return allMetaTables;
  }

	/**
	  * Lock all meta (old type DB2PM internal) tables with lock mode EXCLUSIVE(X)
	  * and drop them. If this succeeds, the meta tables are created again.
	  */
	private int recreateMetaTables() throws Exception {
		int rc = 0;
		
    	// lock all meta tables
   		rc = lockMetaTables();
   		
		if (rc == 0) {
			// drop all meta tables
			rc = dropMetaTables();
			if (rc == 0) {
				// Commits the drops before the CLP recreates the tables in its own session. The
				// rollback below then only undoes work done after this point.
				commit();

				rc = createTablesAndFill(false);
			}
		}
    // -------------------------
    // END TRANSACTION
    // -------------------------
    // commit or rollback transaction
    if (rc == 0) {
			commit();
    }
    else {
    	rollback();
    }
		return rc;
	}
	
  /**
   * Drop all current meta tables.
   */
  private int dropMetaTables() {

    int rc = 0;
    String statementText = null;

    // process all entries in the list of all meta tables to be dropped
    for (int i = 0; i < allMetaTables.size() && rc == 0; i++) {
      // stmt : DROP TABLE DB2PM.tablename
      statementText = "DROP TABLE DB2PM." + allMetaTables.get (i);
      rc = executeStmt(statementText);
    }
    return rc;
  }

  /**
   * Lock all current meta tables.
   */
  private int lockMetaTables() {

    int rc = 0;
    String statementText = null;

    // process all entries in the list of all meta tables to be locked
    for (int i = 0; i < allMetaTables.size() && rc == 0; i++) {
      // stmt : LOCK TABLE DB2PM.tablename IN EXCLUSIVE MODE
      statementText = "LOCK TABLE DB2PM." + allMetaTables.get (i) + " IN EXCLUSIVE MODE";
      rc = executeStmt(statementText);
    }
    return rc;
  }

	private void commit () {

		try {
			// Errors from commit and rollback are dropped without a trace. Callers see no failure
			// from these helpers.
			con.commit();
		}
		catch (SQLException e) { 
		}
	}

	private void rollback () {

		try {
			con.rollback();
		}
		catch (SQLException e) { 
		}
	}


  /**
   * Migrate the installed performance database to the current server version.
   * Old tables are renamed, the meta tables are recreated, all tables, views, UDFs,
   * triggers and stored procedures are created again and the tables are filled.
   *
   * @return  return code of the migration steps (0 = success)
   * @throws  Exception
   */
	private int migrateInstallation () throws SQLException, Exception {
    int rc = 0;
    // -------------------------------------
    // first mark migration in 
    // PE_SETUP
    // -------------------------------------
    trace.println(trcComp, trcL5, className, 
          "[migrateInstallation] Start Setup for migration . INSERT MIGRATION_SETUP in PE_SETUP"); 
    // MIGRATION is marked first, so a migration killed part way is repeated on the next start by
    // determineSetuptype.
    pe_TableSetup.setTypeOfSetup("MIGRATION");
    
    // Get the old pm and server versions (which is currently in the PDB)
    String pmVersion = Constant.getFromVersion (con, "DB2 PM VERSION%");
    String pmVersionValue = null;
    // Missing version rows are passed on as empty strings instead of null.
    if (pmVersion !=null) {
    	pmVersionValue = new String (pmVersion);
    }
    else {
    	pmVersionValue = new String ("");
    }
    	
    String serverVersion = Constant.getFromVersion (con, "PE SERVER VERSION%");
    String serverVersionValue = null;
    if (serverVersion !=null) {
    	serverVersionValue = new String (serverVersion);
    }
    else {
    	serverVersionValue = new String ("");
    }
    	
    //check if entry/table required for migration exists:
    if (peMigrationExists() == !true) {
      if (readAndModifyMigDDLFile() == !true) {
    	  // do nothing - migrationDDL not found or other IO error
      }
      rc = runDB2BatchCommand("peMigration.ddl", true);
    }

    allMoveTables = new DB2PMMoveTables(pmVersionValue, serverVersionValue, 
                                        InstanceData.getInstance().getI_pe_tablespace_path());
    
    if (rc == 0) {
      rc = allMoveTables.getRenameTables (con);
    }

    // rename all tables which are required for move
    allMetaTables = getCurrentMetaTables();
    if (rc == 0) {
      rc = allMoveTables.createTablespaces (con);
      if (rc == 0) {
        rc = allMoveTables.renameTables (con);
      }
    }

    SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "recreate meta tables");
    if (rc == 0) {
      rc = recreateMetaTables();
    }

    // if server was terminated, stop the migration
    isServerTerminated();
    if (rc == 0) {
      commit();

      SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "get all tables");
      DB2PMTables pmTables = new DB2PMTables( con, "ALL", partitionedDB, currentNode);
      
      SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "lock all tables");
      rc = pmTables.lock(con);

      // if server was terminated, stop the creation of the database
      isServerTerminated();

      if (rc == 0) {
        // The return code is ignored, so the drop also goes through when the table is already
        // gone.
        executeStmt("DROP TABLE DB2PM.DB2C_GATEWAY");

        // **********************
        // create new tables
        // **********************
        SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "create all tables");
        rc = pmTables.create (con, allMoveTables);
        if (rc == 0) {
        	// if server was terminated, stop the creation of the database
          isServerTerminated();
          commit();
          
          // *******************
          // create views,Udfs,Trigger and fill the tables
          // *******************
          SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "get views");
          DB2PMViews pmViews = new DB2PMViews( con );
          SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "create views");
          pmViews.create();
          // ----------------------------------------- 
          // commit after creating views 
          // -----------------------------------------
          commit();

          SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "get triggers");
          DB2PMTrigger pmTrigger = new DB2PMTrigger( con );
          SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "drop triggers");
          // Triggers are dropped before the UDFs are dropped and recreated, and they are created
          // again only after that. Keep this order.
          pmTrigger.drop();
          commit();
          
          SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "get UDFs");
          DB2PMUdfs pmUdfs = new DB2PMUdfs( con, binDir, DB2Version8, is32Bit, trace );
          SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "drop/create UDFs");
          pmUdfs.drop();
          pmUdfs.create();
          commit();
          SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "create triggers");
          pmTrigger.create();
          commit();
          

          SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "fill tables");
          // if server was terminated, stop the creation of the database
          isServerTerminated();
          pmTables.fill( con );

          commit();
          // if server was terminated, stop the creation of the database
          isServerTerminated();


          rc = replicate_master_db(MIGRATE_INSTALLATION);

          if (rc == 0) {
		    // if server was terminated, stop the creation of the database
		    isServerTerminated();
          	// ************************
          	// update default rows
			// ************************
  			rc = updateDefaultRows(pmTables);

            if (rc == 0) {
              // ----------------------------------------- 
              // Create Sps after updating default rows
              // -----------------------------------------
              DB2PMSps pmSPs = new DB2PMSps( con, binDir, DB2Version8, is32Bit, trace );
              pmSPs.create();

              SPTraceRouter.println("DB2PMDB.migrateInstallation()", SPTraceRouter.TRACE, "grant privileges");
              rc = DBGrant();

              if (rc != 0) {
                if (aTraceFileName == null)
                  SPTraceRouter.println("DB2PMDB.migrateInstallation", 
                                        SPTraceRouter.ERROR, "Error: grant privileges; rc=" + rc);
                else
                  SPTraceRouter.println("DB2PMDB.migrateInstallation", 
                                        SPTraceRouter.ERROR, "Error: grant privileges; See file '" 
                                        + aTraceFileName + "'; rc=" + rc);
              } 
              else {
                // if server was terminated, stop the migration
                isServerTerminated();
                // ************************
                // load E2E-Executables 
                // ************************
                loadE2Executable();

                // A failed ID table check is only traced. It does not stop the migration.
                int key_value = checkIDTables (con);
                if (key_value != 0) {
                  SPTraceRouter.println( "DB2PMDB.migrateInstallation()", SPTraceRouter.ERROR,
                      "something is wrong with the PWH-ID tables");
                  SPTraceRouter.println( "DB2PMDB.migrateInstallation()", SPTraceRouter.ERROR,
                      "set trace on and do it again");
                }
 
                // Only when this step succeeds are the version table updated and NORMAL set.
                // Otherwise the MIGRATION mark stays and the migration is repeated on the next
                // start.
                rc = pmTables.aTable2delete (con);
            
                if (rc == 0) {
                  // ************************
                  // update version table (AFTER successfull creation of tables and 
                  // Move old data)
                  // ************************
                  updateVersionTable();
                  trace.println(trcComp, trcL5, className, 
                        "[migrateInstallation] Setup finished. INSERT NORMAL_SETUP in PE_SETUP");
                  pe_TableSetup.setTypeOfSetup("NORMAL");
                }
                
              }
            }
          }
        }
      }
    }
    // -------------------------
    // END TRANSACTION
    // -------------------------
    // rollback transaction on error and invalidate the PDB version
    if (rc != 0)
    {
    		// Rolls back the open work and then commits the '-1' PTF version on its own, so the
    		// invalid marker is kept.
    		rollback();
			executeStmt ("UPDATE DB2PM.VERSION set V_VALUE="
					+ "'-1'"
					+ " WHERE V_FIELD like 'DB2 PM PTF VERSION%'" );
			commit();

			PEConsole.println( "createTablesAndFill(); rc=" + rc);
    }
	   return rc;

	}


	/**
	 * make an audit of server instance name and instance id
	 * 
	 * @param con connection to the performance database
	 * @return iRc: 0=ok; otherwise error code of the check
	 */
	private int checkIDTables( Connection con)
	{
		int iRc = 0;

		// set trace level
		IDTablesCheck.setTraceLevel(level);
		
		// create IDTablesCheck
		iRc = IDTablesCheck.establishConnection(con);
		// -100 from establishConnection means go on with the check, and -100 from executeCheck
		// counts as success. Any other code from either call is returned as it is.
		if (iRc == -100)
			   iRc = IDTablesCheck.executeCheck(dbe_Instance);
		if (iRc == -100)
			   iRc = 0;
				
		return iRc;
	}
	
	/**
	 * check for algorithm speedup 
	 * 
	 */
	private boolean newSetup_FASTmode()
	{
		ResultSet rs = null;
		PreparedStatement stmt = null;
		boolean fastMode = false;
		
		SPTraceRouter.println("DB2PMDB.doInstallation", SPTraceRouter.TRACE, 
		  "Check what type of setup (fast or classic is required)");
    
		String stmtString = "SELECT count(*) FROM SYSCAT.TABLES where (TABNAME='MT_TABLE') and TABSCHEMA like 'DB2PM%'";
		try
		{
			stmt = con.prepareStatement(stmtString);
			rs = stmt.executeQuery();
			try
			{
				if ( rs.next() )
				{
					// FAST mode needs exactly one MT_TABLE across the DB2PM% schemas. None or
					// several lead to CLASSIC mode.
					if (rs.getInt(1) == 1)
					{
						fastMode = true;
						SPTraceRouter.println("DB2PMDB.doInstallation", SPTraceRouter.TRACE, 
		  		                    "table found (MT_TABLE) ->FAST setup mode");
					}
					else
					{
						fastMode = false;
						SPTraceRouter.println("DB2PMDB.doInstallation", SPTraceRouter.TRACE,
		  		  		              "Table MT_TABLE NOT found -> CLASSIC setup mode");
		  }
				}
				else
				{
			   SPTraceRouter.println("DB2PMDB.doInstallation", SPTraceRouter.ERROR, 
		          			   		 "Error: fetch SYSCAT.TABLES; rsTables.next() ");
				}
			}
			catch ( SQLException sqle1 )
			{
				SPTraceRouter.println("DB2PMDB.doInstallation", SPTraceRouter.ERROR, 
				                      "Error: fetch SYSCAT.TABLES; " + sqle1.toString());
			}
			try
			{
				rs.close();
				stmt.close();
				// Commits to end the catalog read before the setup starts issuing DDL on the same
				// connection.
				con.commit();
			}
			catch(SQLException sqle)
			{
				SPTraceRouter.println( "DB2PMDB.doInstallation", SPTraceRouter.ERROR, 
		                           sqle.toString());
			}
		}
    catch ( SQLException e )
    {
    	SPTraceRouter.println( "DB2PMDB.doInstallation", 
          							 SPTraceRouter.ERROR, e.toString() );
    }
		return fastMode;
	}
	
	/**
	 * check if migration is necessary (PE server version in version table differs)
	 *
	 */
	private boolean doMigration()
	{
		String pmVersion = null;
		boolean retval = true;
		
	    //check if no migration is required	anymore
		pmVersion = Constant.getFromVersion (con, "PE SERVER VERSION%");

		// A missing 'PE SERVER VERSION' row counts as needing migration. Only an exact match with
		// Constant.sPEServerIdentification skips it.
		if (pmVersion != null)
		{
		 	SPTraceRouter.println("DB2PMDB.doMaintenance",
		 		SPTraceRouter.TRACE,
		 		"Internal PE Server Version is '" + Constant.sPEServerIdentification + "'; PE Server Version from Version table is '" + pmVersion + "'");
			if (pmVersion.equals(Constant.sPEServerIdentification))
				retval = false;
		 }
		else
		{
			 SPTraceRouter.println("DB2PMDB.doMaintenance",
			 SPTraceRouter.TRACE, 
			 "Key 'PE SERVER VERSION' NOT found ...");
		}

		return retval;
	}

	private int migrateDBV7toV8() throws SQLException, Exception {
		int rc = 0;
	    
	    trace.println( trcComp, trcL3, className, "Start DB V7 to V8 migration.");
	    // if server was terminated, stop sps installation
	    isServerTerminated();

	    // Step 1: drop sps and udfs
	    DB2PMSps SPs = new DB2PMSps(trace);
	    DB2PMUdfs UDFs = new DB2PMUdfs();
	    SPs.drop(con);
	    trace.println( trcComp, trcL3, className, "Old stored procedures dropped."); 
        UDFs.drop(con);
	    trace.println( trcComp, trcL3, className, "Old UDFs dropped."); 
	    
	    // Step 2: create sps and udfs
	    SPs = new DB2PMSps(con, binDir, true, is32Bit, trace);
	    UDFs = new DB2PMUdfs(con, binDir, true, is32Bit, trace);
	    SPs.create();
	    trace.println( trcComp, trcL3, className, "New stored procedure created."); 
        UDFs.create();
	    trace.println( trcComp, trcL3, className, "New UDFs created."); 

	    // Step 3: grant rights
		String group = System.getProperty( "db2pe.group" );

		// The procedures and UDFs above are already recreated when this returns -1. The DB2
		// VERSION row is then left unchanged.
		if ( group == null )
		{
			trace.println( trcComp, trcL3, className, "property 'db2pe.group' not set... ");
			trace.println( trcComp, trcL3, className, "Cannot create grant file.");
			return -1;
		}

		String statement = null;
		PreparedStatement stmt = null;

		//grant procedures
		statement = "GRANT EXECUTE ON PROCEDURE DB2PM.* TO GROUP " + group;
		stmt = null;
		stmt = con.prepareStatement( statement );
		stmt.executeUpdate();
		stmt.close();

		//grant functions
		statement = "GRANT EXECUTE ON FUNCTION DB2PM.* TO GROUP " + group;
		stmt = null;
		stmt = con.prepareStatement( statement );
		stmt.executeUpdate();
		stmt.close();

	    // Step 4: change version table
		stmt = null;
		stmt = con.prepareStatement( "update db2pm.version set v_value=? where v_field like ?" );
		stmt.setString(1, DB2Version);
		stmt.setString(2, "DB2 VERSION%");
		stmt.executeUpdate();
		
		stmt.close();
		// Set only after the version row is updated, so the following steps use the V8 variants.
		DB2Version8 = true;
	    trace.println( trcComp, trcL3, className, "Database version update to :" + DB2Version); 
	    trace.println( trcComp, trcL3, className, "Finished DB V7 to V8 migration.");
		return rc;
	}


	/**
	 * Class constructor
	 * 
	 * @param peserver
	 * @param Connection
	 * @param PEInstanceData
	 * @throws Exception
	 */
	public DB2PMDB( PEServer peserver , Connection con, PEInstanceData InstanceData 
			) throws Exception
	{
		super();
		int sRC = 0;
		String sErrorText = null;
		this.peserver = peserver;

		// only one insatnce is running at a time
		synchronized( this.getClass() )
       	{ 
	   		// if server was terminated, stop setup
			   isServerTerminated();

			if ( InstanceData == null )
				throw new Exception( "PEInstanceData not initialised" );

			if ( InstanceData.getInstance() == null )
				throw new Exception( "DBE_Instance not initialised" );

			// setUpDir reads InstanceData and sets trace, so these fields must be assigned first.
			// Every later trace.println depends on setUpDir having run.
			this.con = con;
			this.InstanceData = InstanceData;
			dbe_Instance = InstanceData.getInstance();
			this.DBforMonitoredInstance = InstanceData.getPDBName();
			this.InstanceForMonitoredInstance = InstanceData.getInstance().getI_node_name();

			//
			// set directories
			//
			setUpDir();

			// print start message and save into function log
			String sStartMessage = "****** Starting setup for performance database: "
				+ this.DBforMonitoredInstance + " ******";
	        
			SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, sStartMessage );
			PEConsole.println( sStartMessage );

			
			// command line argument to clear PDB
			// if set completely clear Performance database and stop to PE MASTER
			int iClearDB = 0;
			String clearRequest = System.getProperty("db2pe.clearPDB");
			
			if ( clearRequest != null)
			{
				if (clearRequest.equalsIgnoreCase("YES")) 
					iClearDB = 1;
			}

			// After clearing, the constructor always throws, so the server never continues setup
			// on a cleared PDB in the same run.
			if (iClearDB != 0)
			{
	            trace.println( trcComp, trcL3, "Clear Performance database.");
	            PEConsole.println ("Clear Performance database.");

				clearPDB();
				throw new Exception ("PDB cleared");
			}
			
			// if server was terminated, stop setup
			isServerTerminated();

			//
			// connect to DB
			// 
		
			SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, "Connect to db successful" );

	            // determine DB2 version, OS and current node from the database
	            try
	            {
	                //*****************
	                // Determine DB2 version of node where the current server is running on
	                //*****************
	            	DatabaseMetaData mdb = con.getMetaData();
	                DB2Version = mdb.getDatabaseProductVersion();
	                int dotPos = DB2Version.indexOf('.');
	                
	                // The text before the first '.' must parse to 8. For example "08.02" gives 8.
	                // A plain Exception thrown here is not caught below and ends the constructor.
	                int running_version = Integer.parseInt(DB2Version.substring(0, dotPos));
	                if (running_version != 8)
	                {
	                    String errorText = "DB2 version of DB2 Performance expert must be DB2 V8";
	                    SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR, errorText );
	                    throw new Exception( errorText);
	                  }
	                
	                DB2Version8 = true;
                  // get version text in 3 digits format
	            	DB2Version = UtilServices.getDB2_Version (DB2Version);

	            	//*****************
	                // get OS where the current server is running on
	                //*****************
	            	OS = mdb.getDatabaseProductName();
	            	// get OS name already to the way we need it
	            	OS = UtilServices.getOS_Name (OS);
	            	
	                //*****************
	                // Determine current node NUMBER
	                //*****************
	                PreparedStatement stmt = null;
	                ResultSet rs = null;
					stmt = con.prepareStatement( "values (current node)" );
					rs = stmt.executeQuery();
					
					try{
						if ( rs.next() )
							currentNode = rs.getInt(1);
					}
                    catch ( SQLException sqle1 )
                    {
                      SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR,
                                             "values current node:" + sqle1.toString());
                    }
					rs.close();
					stmt.close();
	            }
	            catch ( SQLException e )
	            {
	                SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR, "SQLException:" + e  );
	            }
	            catch ( NumberFormatException e )
	            {
	                SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR,
	                        "NumberFormatException:" + e );
	            }
	            
	            // DB2Version8 is false here only when the metadata query failed before the V8
	            // check, so db2set is consulted only in that case.
	            if( DB2Version8 != true )
	            {
			// determine if environment variable DB2_USE_JDK12 is set (only for DB2 version < 8)
	            	sRC = checkDB2SETValues ("DB2_USE_JDK12");
	            }
			    
			// if server was terminated, stop setup
			isServerTerminated();
			 
			//****************************************************
			// get all info from the monitored instance and set 
			// InstanceData.iMultiNodes true/false. 
			// if false get the partition number
			//****************************************************
			getInfoFromMonitoredInstance(this.con);

			// the DB2 version of the monitored instance must match the local DB2 version
			String db2Version = dbe_Instance.getI_db2_version();
			// Compares the same character position as normalStartUp. A mismatch between the
			// monitored and the local DB2 stops the setup.
			if (db2Version.charAt(1) != DB2Version.charAt(1) )
			{
				sErrorText = "DB2 version of monitored system is NOT equal to the DB2 version where DB2 Performance expert is running";
				SPTraceRouter.println("DB2PMDB", SPTraceRouter.ERROR, sErrorText);
				SPTraceRouter.println("DB2PMDB", SPTraceRouter.ERROR, "DB2 Version: local: " + 
						DB2Version + "  monitored Instance: " + db2Version);
				throw new Exception (sErrorText);
			}

                           	pe_TableSetup = new PE_TableSetup(con, trace) ;
      				// May already drop the whole PDB when PE_SETUP holds NEW or an unknown value.
      				typeOfSetup = determineSetuptype() ;

				if ( typeOfSetup == NEW_INSTALLATION )
				{
			  	  // check speedup mode
    		  if (newSetup_FASTmode())  
    		    setupMode = FASTMODE;
    		  else
     		 	  setupMode = CLASSICMODE;
					
					// always set schema name to DB2PM
					executeStmt ("SET CURRENT SQLID = 'DB2PM'");
				
					// print start message and save into function log
					String sMessage = "Make new setup of performance database "
							+ "(This might take a while).";
					SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, sMessage );
					PEConsole.println( sMessage );

		            // if server was terminated, end setup/migration
					isServerTerminated();
					
					//*****************
					// === complete installation ===
					//*****************
					sRC = completeInstallation();
					if ( sRC != 0 )
					{
						sErrorText = "unable to complete new setup; rc=" + sRC;
						SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR, sErrorText );
						// Marks the CLP log of the failed new setup read-only.
						setReadOnlyFlag();
					}
				}
				else if ( typeOfSetup == MIGRATE_INSTALLATION )
				{
					// always set schema name to DB2PM
					executeStmt ("SET CURRENT SQLID = 'DB2PM'");
				    
					// print start message and save into function log
					String sMessage = "Going to migrate performance database "
							+ "(This might take a while).";
					SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, sMessage );
					PEConsole.println( sMessage );

					// if server was terminated, end setup/migration
					isServerTerminated();
					//*****************
					// === migration =====
					//*****************
					sRC = migrateInstallation ();
					if ( sRC != 0 )
					{
						sErrorText = "unable to migrate performance database; rc=" + sRC;
						SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR, sErrorText );
					}
				}
				else
				{
					// print start message and save into function log
					String sMessage = "Default startup. Going to update database tables";
					SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, sMessage );
					PEConsole.println( sMessage );

					// if server was terminated, end setup/migration
					isServerTerminated();
					//*****************
					// === normal startup ===
					//*****************
					sRC = normalStartUp();
					if ( sRC != 0 )
					{
						sErrorText = "unable to make default setup; rc=" + sRC;
						SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR, sErrorText );
					}
				}
				
				// The setup work is committed before the instance and partition tables are
				// updated. Those updates also run when the setup failed, and the exception is
				// thrown only after them.
				con.commit();

				// update server instance name in instances table
				updateInstancesTable();
				
				// update DBPartitions table (important to have table filled correctly when
				// monitored instance has scale out)
				infoFromMonitoredInstance.updateDbPartitions(this.con);
				
				if ( sRC != 0 )
				{
					SPTraceRouter.println( "DB2PMDB", SPTraceRouter.ERROR, sErrorText );
					throw new Exception( sErrorText );
				}
				
				sErrorText = "Database update successful.";
				SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE, sErrorText );
				PEConsole.println( sErrorText );

		         // The trace is closed only on the success path. Every failure leaves by an
		         // exception before this line.
		         SPTraceRouter.closeTrace();
		}
	}
  
           protected int determineSetuptype() throws SQLException {
          	
               int key_value = 0;
          	
            // A missing PE_SETUP table means a first setup. No clearing is done, unlike the NEW
            // and unknown-value cases.
            if (pe_TableSetup.doesTableExist() == !true) {

               key_value = NEW_INSTALLATION;

               trace.println(trcComp, trcL3, className, 
                   "[determineSetuptype] table PE_SETUP does not exist -> new Setup is necessary.");

            } 
            else { //table exists-> check which kind of setup/startup shall be made
            	String typeOfSetupValue = pe_TableSetup.getTypeOfSetup();

               // NEW still being stored means the last new setup did not finish. The PDB is
               // cleared so that the repeated setup starts from scratch.
               if (typeOfSetupValue.equals("NEW")) { //Kill happened during new setup
                  key_value = NEW_INSTALLATION;	
			   
                  trace.println(trcComp, trcL3, className, 
                      "[determineSetuptype] New setup was terminated before it ended successfully. New setup will be repeated .");
                  trace.println(trcComp, trcL3, className, 
                      "[determineSetuptype] Therefore the PDB will be deleted before");
               	  clearPDB();
                  trace.println(trcComp, trcL3, className, 
                      "[determineSetuptype] PDB is deleted!");
          	
               } 
               else if (typeOfSetupValue.equals("MIGRATION")) { //Kill happened during migration

                  key_value = MIGRATE_INSTALLATION;

                  trace.println(trcComp, trcL3, className, 
                      "[determineSetuptype] Migration setup was terminated before it ended successfully. Migration will be repeated .");

               } 
               else if (typeOfSetupValue.equals("NORMAL")){	//check if migration is necessary
                 
                  trace.println(trcComp, trcL3, className, 
                      "[determineSetuptype] Check if migration is necessary.");				  
		
				//migration has to be made ( triggered by code level)
                  if (doMigration())
                  {
                     trace.println(trcComp, trcL3, className, 
                         "[determineSetuptype] Upgrade of server detected. Migration setup necessary .");
                     key_value = MIGRATE_INSTALLATION;		
                  } 
                  //check if normal startup has to be made
				else
				 {
                     trace.println(trcComp, trcL3, className, 
                         "[determineSetuptype] Normal setup will be performed");
                     key_value = NORMAL_STARTUP;
                  } 
               } 
               else //table contains an invalid value
			   {
                 key_value = NEW_INSTALLATION;	
			   
                  trace.println(trcComp, trcL3, className, 
                      "[determineSetuptype] Setup table contains invalid value. New setup will be performed .");
                  trace.println(trcComp, trcL3, className, 
                      "[determineSetuptype] Therefore the PDB will be deleted before");
               	  clearPDB();
                  trace.println(trcComp, trcL3, className, 
                      "[determineSetuptype] PDB is deleted!");
               } 
          	
            }
          	
            return (key_value);
          	
          }
	/**
	 * Load the e2e jar files from the current directory. An older version in
	 * the database is removed before the new one is added. Stops at the first
	 * OS whose stored version is already up to date.
	 */
	private void loadE2Executable()
	{

		int jRC;
		boolean bNewVersinUploaded = false;
		String[] fileNamesAndOS =
		{ "AIX", "e2e-aix.jar", "WINDOWS", "e2e-win.jar", "LINUX/INTEL",
		"e2e-linuxintel.jar", "LINUX/390", "e2e-linux390.jar", "SOLARIS", "e2e-sun.jar", "HPUX", "e2e-hp.jar" };

		for ( int inx = 0; inx < fileNamesAndOS.length; inx++ )
		{
			String currentOS = fileNamesAndOS[ inx ];
			// The array holds OS and file name pairs. Reading the name at inx + 1 and bumping inx
			// here, plus the loop increment, moves two entries per pass, so the array must keep an
			// even length.
			String newFileName = fileNamesAndOS[ inx + 1 ];
			inx++;

			// Get current version of E2E executables from CodeIndex
			E2E_OldVersionNumber = this.getE2EVersionNumber( currentOS );

			SPTraceRouter.println( "DB2PMDB.loadE2Executable", SPTraceRouter.TRACE,
									"OS: " + currentOS + "; File: " + newFileName 
			        	            + "; current Ver.: " + E2E_OldVersionNumber
			        	            + "; code    Ver.: " + E2E_NewVersionNumber );

			if ( E2E_OldVersionNumber >= E2E_NewVersionNumber )
			{

				SPTraceRouter.println( "DB2PMDB.loadE2Executable", SPTraceRouter.TRACE,
						"E2E_OldVersionNumber (" + E2E_OldVersionNumber
								+ ") >= E2E_NewVersionNumber ("
								+ E2E_NewVersionNumber + ")" );
				break;
			}

			File newFile = new File( newFileName);
			if ( newFile.exists() )
			{
				// deleteCodeData looks up the row by E2E_OldVersionNumber, which the shared static
				// field holds for this OS only since getE2EVersionNumber ran above. Keep that call
				// before this one.
				deleteCodeData( currentOS );
				insertCodeData( currentOS, newFile );
				bNewVersinUploaded = true;
			}
			else
			{
				SPTraceRouter.println( "DB2PMDB.loadE2Executable", SPTraceRouter.TRACE,
						"File '" + newFileName + "' not found" );
			}
		}

		// Delete all system records with Null-Ptr (only if any new version is uploaded)
		if ( bNewVersinUploaded)
		{
			// Runs only when at least one archive was replaced. The system and application rows
			// are then cleared.
			jRC = executeStmt( "DELETE FROM DB2PM.DB2C_SYSTEM;" );
			jRC = executeStmt( "DELETE FROM DB2PM.DB2C_APPLICATION;" );
		}
	}

	/**
	 * Execute Statement
	 * 
	 * @param stm
	 * @return int rc	return code
	 */
	private int executeStmt( String stm )
	{
		int sRC = 0;
		Statement stmt = null;

		try
		{
			// create statement
			stmt = con.createStatement();
			
			try
			{
				stmt.executeUpdate( stm );
				SPTraceRouter.println( "DB2PMDB.executeStmt", SPTraceRouter.COMPLETE, 
						"stmt processed '" + stm + "'" );
			}
			catch ( SQLException se )
			{
				// Returns the vendor error code of the SQLException, or -2 for other exceptions.
				// Callers treat any non-zero value as failure.
				sRC = se.getErrorCode();
				SPTraceRouter.println( "DB2PMDB.executeStmt", SPTraceRouter.ERROR, 
						"SQLException '" + se + "'" );
			}
			catch ( Exception e )
			{
				SPTraceRouter.println( "DB2PMDB.executeStmt", SPTraceRouter.ERROR, 
	        			"Exception '" + e + "'");
				sRC =  -2;
			}
		}
		catch ( SQLException se )
		{
			sRC = se.getErrorCode();
			SPTraceRouter.println( "DB2PMDB.executeStmt", SPTraceRouter.ERROR, 
					"SQLException '" + se + "'" );
		}
		
		if ( sRC != 0 )
		{
			SPTraceRouter.println( "DB2PMDB.executeStmt", SPTraceRouter.ERROR, 
					"error with stmt '" + stm + "'" );
		}

		return sRC;
	}

	/**
	 * Get version of e2e archive from database.
	 * 
	 * @param String id of operation system.
	 * @return int code version number.
	 */
	private int getE2EVersionNumber( String TargetOS ) 
	{
		// -1 is returned when CODEINDEX has no row for the OS, so an OS that was never loaded
		// always counts as older than E2E_NewVersionNumber.
		int sVersionNum = -1;
		try
		{
			Statement stmtSelect = con.createStatement();
			ResultSet rSelect = stmtSelect.executeQuery( 
					       "SELECT CI_VERSION FROM DB2PM.CODEINDEX " + 
					       "WHERE ( CI_OS='"+TargetOS+"');" );
			if ( rSelect.next() )
			{
				sVersionNum = rSelect.getInt( "CI_VERSION" );
			}
			if ( rSelect != null ) rSelect.close();
			if ( stmtSelect != null ) stmtSelect.close();
			// Commits to end the read transaction, so the catalog and row locks of the query are
			// not held into the following inserts.
			if (con != null) con.commit();
		}
		catch (Exception e)
		{
			SPTraceRouter.println( "DB2PMDB.getE2EVersionNumber", SPTraceRouter.ERROR,
			"Exception: " + e);
		}
		return sVersionNum;
	}


	/**
	 * Delete the E2E executables of given OS and old version from the database.
	 * 
	 * @param TargetOS String OS.
	 */
	private void deleteCodeData(String TargetOS)
	{
		try
		{
			int CI_ID = -1;
			Statement stmtSelect = con.createStatement();
			ResultSet rSelect;
			//Update table CODEDATA: Find old CODE_ID
			rSelect = stmtSelect.executeQuery( 
					"SELECT CI_ID FROM DB2PM.CODEINDEX " + "WHERE ( "
							+ "CI_VERSION = "+E2E_OldVersionNumber
							+" AND "
							+"CI_OS='"+TargetOS+"');" );
			if (rSelect.next())
			{ 
				CI_ID = rSelect.getInt("CI_ID");
			}
			// Delete old data of given OS
			if (CI_ID > 0)
			{
				// The index row and its data blocks are both keyed by CI_ID and are removed
				// together. Nothing is deleted when no row matches both the old version and the
				// OS.
				stmtSelect.executeUpdate( 
						"DELETE FROM DB2PM.CODEINDEX WHERE (CI_ID" + " = "
								+ CI_ID
								+ ");" );
				stmtSelect.executeUpdate(
						"DELETE FROM DB2PM.CODEDATA WHERE" + "(CD_CI_ID"
								+ " = "
								+CI_ID
								+ ");" );
			}else {
				SPTraceRouter.println( "DB2PMDB.getE2EVersionNumber", SPTraceRouter.ERROR,
				"The same version was not found on the host. Version has not been deleted.");
			}
			if ( rSelect != null ) rSelect.close();
			if ( stmtSelect != null ) stmtSelect.close();
			if (con != null) con.commit();
		}
		catch ( Exception e )
		{
			SPTraceRouter.println( "DB2PMDB.deleteCodeData", SPTraceRouter.ERROR,
					"Exception:" + e );
		}
	}

	/**
	 * Generate unique ID for new agent (this procedure does lock 
	 * AGENTID table, responses to allocate a new ID for given 
	 * agent. After that procedure will release AGENTID table the
	 * agent receives own ID<BR>
	 * 
	 * This procedure is monitor save.
	 * 
	 * @return iAgentId - return unique ID
	 */
	private int generateID()
	{
		int iAgentId = -1;
		try
		{
			boolean autoCommit = con.getAutoCommit();
			// Auto-commit must be off so that the LOCK TABLE below lasts until the explicit
			// COMMIT. The previous setting is restored afterwards.
			if ( autoCommit == true )
			{
				con.setAutoCommit( false );
			}
			Statement stmt = null;
			try
			{
				// Lock agentid
				stmt = con.createStatement();
				// The exclusive lock serializes the read and increment of the single AGENTID row,
				// so two callers cannot get the same ID.
				stmt.executeUpdate( "LOCK TABLE DB2PM.AGENTID IN EXCLUSIVE MODE" );
				//Read number of regestered agents
				ResultSet rst = null;
				try
				{
					rst = stmt.executeQuery( "SELECT ID FROM DB2PM.AGENTID" );
					if ( rst.next() )
					{
						try
						{
							// The stored value is the last ID handed out. The caller gets that
							// value plus one, which is also written back.
							iAgentId = rst.getInt( "ID" );
							iAgentId++;
							// Increase ID
							stmt.executeUpdate( "UPDATE DB2PM.AGENTID SET ID="
									+ iAgentId );
						}
						catch ( Exception e )
						{
							SPTraceRouter.println( "DB2PMDB.generateID", SPTraceRouter.ERROR,
									"Error updating new ID:" + e );
						}
					}
				}
				catch ( Exception e )
				{
					SPTraceRouter.println( "DB2PMDB.generateID", SPTraceRouter.ERROR,
							"Error select old ID:" + e );
				}
				finally
				{
					try
					{
						if ( rst != null ) rst.close();
						// commit
						stmt.executeUpdate( "COMMIT;" );
					}
					catch ( Exception e )
					{
						SPTraceRouter.println( "DB2PMDB.generateID", SPTraceRouter.ERROR,
								"Error commiting ID:" + e );
					}
				}
			}
			catch ( Exception e )
			{
				SPTraceRouter.println( "DB2PMDB.generateID", SPTraceRouter.ERROR, "Lock table:" + e );
			}
			//Release agent lock
			if ( stmt != null ) stmt.close();
			if ( autoCommit == true )
			{
				con.setAutoCommit( true );
			}
		}
		catch ( Exception e )
		{
			SPTraceRouter.println( "DB2PMDB.generateID", SPTraceRouter.ERROR,
					"Set AutoCommit:" + e );
		}
		return iAgentId;
	}

	/**
	 * Insert JAR file for given data
	 * 
	 * @param String file OS.
	 * @param String name of file.
	 */
	private void insertCodeData( String TargetOS, File TargetFile )
	{
		try
		{
			SPTraceRouter.println( "DB2PMDB.insertCodeData", SPTraceRouter.COMPLETE,
					"Inserting..." + TargetOS );
			int CI_ID = -1;
			boolean doWhile = true;
			int CD_BLOCKNO = 0;

			Statement stmtDesc = null;
			PreparedStatement stmtData = null;

			// ID
			CI_ID = generateID();
			// generateID returns -1 on any failure. Only a positive ID leads to CODEINDEX and
			// CODEDATA rows.
			if ( CI_ID > 0 )
			{
				// Create blocks and upload them
				byte[] buffer = new byte[ JAR_FILE_BLOB_SIZE ];
				int numRead = 0;
				InputStream myInput = null;

				stmtDesc = con.createStatement();

				// Open code file
				if ( TargetFile != null )
				{

					myInput = new FileInputStream( TargetFile );
				}
				if ( myInput != null )
				{
					try
					{
					// File ready to read
					int iFileSize = myInput.available();
					// CI_NOOFBLOCKS starts as -1 and is set to the real block count only by the
					// update after the loop. If an exception skips that update, the index row
					// stays at -1.
					stmtDesc.executeUpdate( 
							"INSERT INTO DB2PM.CODEINDEX "
									+ "(CI_ID, CI_DESCRIPTION, CI_VERSION,"
									+ " CI_OS, CI_NOOFBLOCKS, CI_SIZE)"
									+ "VALUES ("
									+ CI_ID
									+ "," + "'New version "
									+ new Date().toString() + "'," 
			               + E2E_NewVersionNumber 
			               + ",'" + TargetOS + "', " 
			               + -1 
			               + ", " + iFileSize + ")" );
					// Insert file
					while ( doWhile )
					{
						// FileInputStream.available() gives the bytes still to read, so the file
						// is cut into blocks of JAR_FILE_BLOB_SIZE. Example: a 6000-byte file
						// gives blocks of 2500, 2500 and 1000, and CD_BLOCKNO ends at 3.
						int numberLeft = myInput.available();

						if ( numberLeft < JAR_FILE_BLOB_SIZE )
						{
							// The last block gets a buffer of exactly the remaining size, because
							// setBinaryStream below stores buffer.length bytes.
							buffer = new byte[ numberLeft ];
							numRead = myInput.read( buffer, 0, numberLeft );
							doWhile = false;
						}
						else
						{
							numRead = myInput.read( buffer, 0, JAR_FILE_BLOB_SIZE );
						}

						if ( numRead < 0 )
						{
							break;
						}

						// Insert code block
						CD_BLOCKNO++;
						InputStream blocksArray = new ByteArrayInputStream( buffer );
						if ( stmtData != null ) stmtData.close();
						stmtData = con.prepareStatement( 
								"INSERT INTO DB2PM.CODEDATA "
										+ "(CD_CI_ID, CD_BLOCKNO, CD_DATA)"
										+ " VALUES (?,?,?)" );
						stmtData.setInt( 1, CI_ID );
						stmtData.setInt( 2, CD_BLOCKNO );
						stmtData.setBinaryStream( 3, blocksArray, buffer.length );
						stmtData.executeUpdate();
					}

					}
					finally
					{
						myInput.close();
					}
				}
				else
				{
					SPTraceRouter.println( "DB2PMDB.insertCodeData", SPTraceRouter.ERROR,
							"iFileStream == null" );
				}
			}
			else
			{
				SPTraceRouter.println( "DB2PMDB.insertCodeData", SPTraceRouter.ERROR,
						"Can not generate new ID for new records. Insertion of code blocks aborted." );
			}
			// Update table CODEINDEX
			stmtDesc.executeUpdate( 
					"UPDATE DB2PM.CODEINDEX SET CI_NOOFBLOCKS = "
							+ CD_BLOCKNO
							+ " WHERE CI_ID=" + CI_ID
							+ ";" );
			if ( stmtData != null ) stmtData.close();
			if ( stmtDesc != null ) stmtDesc.close();
			if (con != null) con.commit();
		}
		catch ( Exception e )
		{
			SPTraceRouter.println( "DB2PMDB.insertCodeData", SPTraceRouter.ERROR,
			"Exception:" + e);
		}
	}


	/**
	 * Read and modify DDL Files
	 */
	private boolean readAndModifyDDLFiles()
	{
		boolean bRC = true;

		for ( int i = 0; i < RequiredDDlFiles.length && bRC; i++ )
		{
			SPTraceRouter.println( "DB2PMDB.readAndModifyDDLFiles", SPTraceRouter.TRACE,
					"Copy and modify DDL File: " + RequiredDDlFiles[ i ] );

			// The grant file always goes through the group replacement, whatever the operating
			// system.
			if ( RequiredDDlFiles[ i ].indexOf( "db2pmgrant" ) != -1 )
			{
				// for grant we use a different modification algorithm
				bRC = readAndModifyGrantDDLFile( RequiredDDlFiles[ i ] );
			}
			else
			{
				// On Windows the copy runs line by line and writes platform line ends. Elsewhere
				// the bytes are copied unchanged after the CONNECT line.
				if ( operationSystem.indexOf( "windows" ) != -1 )
				{//MS Windows
					bRC = readAndModifyDDLFileCharacterStream( RequiredDDlFiles[ i ] );
					if ( !bRC )
						trace.println( trcComp, trcL3, className, 
								"[readAndModifyDDLFiles] Could NOT create DDL file: " + RequiredDDlFiles[ i ] );
				}
				else
				{
					bRC = readAndModifyDDLFileByteStream( RequiredDDlFiles[ i ] );
					if ( !bRC )
						trace.println( trcComp, trcL3, className, 
								"[readAndModifyDDLFiles] Could NOT create DDL file: " + RequiredDDlFiles[ i ] );
				}
			}
		}
		return bRC;
	}

	/**
	 * Check if table PE_MIGRATION exists
	 */
	private boolean peMigrationExists()
	{
		boolean stmtExists = false;
		ResultSet rs = null;
		PreparedStatement stmt = null;
	  
		String strStmt = "SELECT count(*) FROM SYSCAT.TABLES WHERE TABNAME='PE_MIGRATION'";
		try
		{
			stmt = con.prepareStatement( strStmt );
			stmt.setCursorName( "cMigfnd" );
			
			rs = stmt.executeQuery();
			while ( rs.next() )
			{
				if (rs.getInt( 1 ) > 0)
					stmtExists = true;
			} 
		} // end try
		catch ( SQLException se )
		{
	        SPTraceRouter.println( "DB2PMDB.peMigrationExists", 
											SPTraceRouter.ERROR, "fetch DB2PM.PE_MIGRATION: " + se.toString() );
		} 
		finally
		{
      try
      {
        if ( rs != null )
           	rs.close();
      	if ( stmt != null )
            stmt.close();
      }
      catch ( SQLException e )
      {
         SPTraceRouter.println( "DB2PMDB.peMigratinExists()", 
                								SPTraceRouter.ERROR, "close:" + e.toString() );
      }  
		}
	 return stmtExists;
	}


	/**
	 * Read and modify peMigration.ddl File (insert connect statement)
	 */
	private boolean readAndModifyMigDDLFile()
	{
	    int sRC = 1;
	    boolean bRC = true;
	    

	    SPTraceRouter.println( "DB2PMDB.readAndModifyMigDDLFile", SPTraceRouter.TRACE,
				"Copy and modify DDL File: peMigration.ddl");

		if ( operationSystem.indexOf( "windows" ) != -1 )
		{//MS Windows
			bRC = readAndModifyDDLFileCharacterStream( "peMigration.ddl" );
			if ( !bRC )
				trace.println( trcComp, trcL3, className, 
						"[readAndModifyMigDDLFile] Could NOT create DDL file: peMigration.ddl" );
		}
		else
		{
			bRC = readAndModifyDDLFileByteStream( "peMigration.ddl" );
			if ( !bRC )
				trace.println( trcComp, trcL3, className, 
						"[readAndModifyMigDDLFile] Could NOT create DDL file: peMigration.ddl" );
		}
	    return bRC;
	}

	/**
	 * Copy DDL File with CHARACTER STREAM and insert a CONNECT statement as first line
	 */
	private boolean readAndModifyDDLFileCharacterStream( String filename )
	{
		boolean rc = true;
		// create Input and Output names
		String InputFile = binDir + System.getProperty( "file.separator" ) + filename;
		
		String OutputFile = instanceDir + System.getProperty( "file.separator" ) + filename;
		try
		{
			BufferedReader cis = null;
			BufferedWriter cos = null;
			try
			{
				cis = new BufferedReader( new FileReader( InputFile ) );
				cos = new BufferedWriter( new FileWriter( OutputFile ) );

	            // The CLP runs the copy as one script, so the CONNECT line must come before every
	            // statement of the original file.
	            cos.write( "CONNECT TO " + this.DBforMonitoredInstance + ";" );
	            cos.newLine();
				int lineno=0;
				String s = null;
	    
	    		while ((s = cis.readLine()) != null)
	    		{
			   		cos.write(s);
			   		cos.newLine();
			    	lineno++;
	    		}

				cis.close();
				cos.close();

			}
			catch ( IOException e )
			{
				SPTraceRouter.println( "DB2PMDB.readAndModifyDDLFile", SPTraceRouter.ERROR,
						"Error in IO of readAndModifyDDLFile: " + e.toString() );
				rc = false;
			}
			finally
			{
				try { if ( cis != null ) cis.close(); } catch ( IOException ignore ) { }
				try { if ( cos != null ) cos.close(); } catch ( IOException ignore ) { }
			}
		}
		catch ( Throwable t )
		{

		}
		return rc;
	}


	/**
	 * Copy db2pmgrant.ddl, insert "CONNECT TO <database>;" as first line and
	 * replace the &lt;GROUP&gt; marker with the DB2 group from property "db2pe.group".
	 * 
	 * @param filename
	 * @return boolean	true for success; false for error
	 */
	private boolean readAndModifyGrantDDLFile( String filename )
	{
		methodName = "readAndModifyGrantDDLFile";
		boolean rc = true;
		// create Input and Output names
		String InputFile = binDir + System.getProperty( "file.separator" ) + filename;
		
		String OutputFile = instanceDir + System.getProperty( "file.separator" ) + filename;

		// get DB2 group for PE from property "db2pe.group"
		String group = System.getProperty( "db2pe.group" );

		// Without db2pe.group no grant file is written, and false is returned to
		// readAndModifyDDLFiles.
		if ( group == null )
		{
			trace.println( trcComp, trcL3, className, "[" + methodName + "] " + "property 'db2pe.group' not set... ");
			trace.println( trcComp, trcL3, className, "[" + methodName + "] " + "Cannot create grant file.");
			rc = false;
		}
		else
		{

			try
			{
				
				BufferedReader cis = new BufferedReader( new FileReader( InputFile ) );
				BufferedWriter cos = new BufferedWriter( new FileWriter( OutputFile ) );

				// part of the line before the group marker
				String s1 = null;

				// write connect as first line of the output file
	  		      cos.write( "CONNECT TO " + this.DBforMonitoredInstance + ";" );
	  		      cos.newLine();

				// get line of inputfile
				int lineno=0;
				String s = null;
	    
	    		while ((s = cis.readLine()) != null)
	    		{
	    			// find adequate line(s) for grant statements
	    			if (DB2Version8 && s.indexOf("V8") != -1)
	    			{
	    				// remove everything before GRANT on V8
	    				s = s.substring(s.indexOf ("GRANT"), s.length());
	    			}

	    			// find adequate line(s) for grant statements
	    			int groupPos = s.indexOf ("<GROUP>");

				// Everything from the marker on is replaced. Example: "GRANT EXECUTE ON P TO GROUP
				// <GROUP> x" with group "pe" becomes "GRANT EXECUTE ON P TO GROUP  pe;".
				if (groupPos != -1) 
	    			{
	    				// go to the begin of the sGroup flag and save into temporary string var
		    			s1 = s.substring(0, groupPos);
	    				// append the group name to the statement
	    				s = s1 + " " + group + ";";
	    				
	    			}

			   		cos.write(s);
			   		cos.newLine();
			    	lineno++;
	    		}

				cis.close();
				cos.close();

			}
			catch ( IOException e )
			{
				SPTraceRouter.println( "DB2PMDB.readAndModifyDDLFile", SPTraceRouter.ERROR,
						"Error in IO of readAndModifyDDLFile: " + e.toString() );
				rc = false;
			}
		}
		return rc;
	}

	/**
	 * Copy DDL File using ByteStream and insert a CONNECT statement as first line
	 */
	private boolean readAndModifyDDLFileByteStream( String filename )
	{
		boolean rc = true;
		// create Input and Output names
		String InputFile = binDir + System.getProperty( "file.separator" ) + filename;
		String OutputFile = instanceDir + System.getProperty( "file.separator" ) + filename;
	    
		int numRead = 0;
		int totalRead = 0;

		try
		{
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try
			{
		        fis = new FileInputStream( InputFile );
				fos = new FileOutputStream( OutputFile );

				// write connect as first line of the output file
		        String output = "CONNECT TO " + this.DBforMonitoredInstance + ";";
				String outputLine = output + System.getProperty( "line.separator" );
				// toWrite also serves as the copy buffer, so the file is copied in chunks as long
				// as the encoded CONNECT line.
				byte[] toWrite = outputLine.getBytes(); 	
				fos.write(toWrite, 0, outputLine.length());

				while ( (numRead = fis.read( toWrite )) > 0 )
		        {
				 	totalRead += numRead;
		              
			 		fos.write( toWrite, 0, numRead );
		        }
		               	              
				fos.close();
				fis.close();
			}
			catch ( IOException e )
			{
				SPTraceRouter.println( "DB2PMDB.readAndModifyDDLFile", SPTraceRouter.ERROR,
						"Z3 Error in IO of readAndModifyDDLFile: " + e.toString() );
				SPTraceRouter.println( "DB2PMDB.readAndModifyDDLFile", SPTraceRouter.ERROR,
						"Overall bytes read: " + Integer.toString(totalRead) );
				rc = false;
			}
			finally
			{
				try { if ( fis != null ) fis.close(); } catch ( IOException ignore ) { }
				try { if ( fos != null ) fos.close(); } catch ( IOException ignore ) { }
			}
		}
		catch ( Throwable t )
		{

		}
		return rc;
	}

	/**
	 * Delete required DDL files
	 */
	private boolean deleteDDLFiles()
	{
		boolean rc = true;
		File dir = new File( instanceDir );

		File[] files = dir.listFiles( new DDLFiles() );

		for ( int i = 0; i < files.length; i++ )
		{
			boolean success = files[ i ].delete();

			if ( !success )
			{
				SPTraceRouter.println( "DB2PMDB.readAndModifyDDLFile", SPTraceRouter.ERROR,
						"Could NOT delete file" );
				rc = false;
			}
		}
		return rc;

	}


	/**
	 * Update DB2PM.VERSION table with version information about DB2PE and DB2
	 *
	 */
	private boolean updateVersionTable()
	{
		boolean bRC = true;
		int rc = 0;
		String statement = null;
		PreparedStatement stmt = null;

		SPTraceRouter.println( "DB2PMDB.updateVersionTable()", SPTraceRouter.TRACE,
				"update DB2PM.VERSION" );
		try
		{
			stmt = null;
			stmt = con.prepareStatement( "update db2pm.version set v_value=? where v_field like ?" );
			stmt.setString(1, DB2Version);
			stmt.setString(2, "DB2 VERSION%");
			stmt.executeUpdate();
			stmt.setString(1, this.InstanceData.getInstance().getI_instance_name());
			stmt.setString(2, "DB2 SUBSYSTEM NAME%");
			stmt.executeUpdate();
			
			// Home paths of 255 characters or more are not written, and the row keeps its previous
			// value.
			if ( System.getProperty( "user.home" ).length() < 255 )
			{
				stmt.setString(1,  System.getProperty("user.home"));
				stmt.setString(2, "DB2 INSTANCE HOME%");
				stmt.executeUpdate();
			}
			stmt.setString(1, partitionedDB?"Y":"N");
			stmt.setString(2, "MULTI NODES%");
			stmt.executeUpdate();
			
			stmt.setString(1, this.setTimedifference());
			stmt.setString(2, "DB2 TIMEDIFFERENCE%");
			stmt.executeUpdate();
			
			stmt.setString(1, Integer.toString(currentNode));
			stmt.setString(2, "CURRENT NODE%");
			stmt.executeUpdate();
			
			// save operating system type into table DB2 PM Version
			stmt.setString(1, OS);
			stmt.setString(2, "OPERATING SYSTEM%");
			stmt.executeUpdate();
			
			//	save instance directory into table DB2 PM Version
			stmt.setString(1, instanceDir);
			stmt.setString(2, "DB2PEHOMEDIR%");
			stmt.executeUpdate();
			
			
			//	save nodes file into table DB2 PM Version
			Nodes myNodes = new Nodes ();
			try
			{
				stmt.setString(1, 
					myNodes.getFilename (InstanceData.getProperties().getProperty( "db2pe.instance" ),
					System.getProperty( "user.home" )));
				stmt.setString(2, "DB2 NODES FILE");
				stmt.executeUpdate();
			}
			catch ( Exception e)
			{
				bRC = false;
				SPTraceRouter.println( "DB2PMDB.updateVersionTable()",
						SPTraceRouter.ERROR, "get nodes filename:" +  e);
			}
			
		  //  on AIX and SOLARIS register the OSDATA function
		  String operatingSystem = this.dbe_Instance.getI_operating_system();
		  if ( (operatingSystem.compareToIgnoreCase("AIX") == 0) ||
		  	   (operatingSystem.compareToIgnoreCase("SOLARIS") == 0) )
		  {
		  	
		      // The OSDATA function row is added only for AIX and Solaris, the same systems for
		      // which getInfoFromMonitoredInstance leaves CIM enabled. A failure here returns
		      // false before the server version row is written.
		      statement = "INSERT INTO DB2PM.VERSION (V_FIELD, V_VALUE) VALUES('DB2 PM FUNCTION', 'OSDATA')";	
		      rc = executeStmt(statement);
		      if ( rc != 0 )
						return false;

		  }

		  //	save SERVER version into table Version
		  statement = "INSERT INTO DB2PM.VERSION (V_FIELD, V_VALUE) VALUES('PE SERVER VERSION','" + 
				Constant.sPEServerIdentification + "')";
		  // doMigration compares against this row on the next start. Writing it is what stops a
		  // migration from being detected again.
		  rc = executeStmt(statement);
		  if ( rc != 0 )
				return false;
		
			//	save CURRENT code level into table Version
			stmt.setString(1, Constant.sCodeLevel);
			stmt.setString(2, "DB2 PM CODE LEVEL%");
			stmt.executeUpdate();

			stmt.close();
			commit ();
		}
		catch ( Exception e )
		{
			bRC = false;
			SPTraceRouter.println( "DB2PMDB.updateVersionTable()",
					SPTraceRouter.ERROR, "update of version table failed" );
		}
		return bRC;
	}
	
	/**
	 * Replicate master db info
	 */
	private int replicate_master_db(int installationType)
	{
		int sRC = 0;
 
		methodName = "[replicate_master_db] ";
		SPTraceRouter.println( "DB2PMDB.replicate_master_db()", SPTraceRouter.TRACE,
			"replicate_master_db");
            	
        DBE_Databases dbe_Database = null;
		DBR_Databases dbr_Database = null;
		DBR_Instances dbr_Instance = null;
		Iterator it = InstanceData.getDatabases();
		String partitions = null;

	    // For migration and normal startup the DATABASES rows are cleared before they are inserted
	    // again. INSTANCES is handled by the switch further down.
	    if (installationType != NEW_INSTALLATION)
	    { // clear tables Databases.  *** INSTANCE WILL BE CLEARED BY INSERT LATER ****
	       	Delete_Database delete = new Delete_Database(con, "DATABASES");
	   		try 
	   		{
	    		delete.delete() ;
	   		}
		  	catch (Exception ex)
		    {
		   		SPTraceRouter.println( "DB2PMDB.replicate_master_db()", SPTraceRouter.TRACE,
		    			"Delete rows in DATABASES failed: " + ex.getMessage());
			    //we cannot recover from this 
		   		return -1;
		    }
	    }
		
	    //*******************************
        // databases
        //*******************************
		int iDatabaseNum = 0;
		while (it.hasNext())
		{
			iDatabaseNum++;
			
			dbe_Database = (DBE_Databases) it.next();
		    try 
		    {
                // ************
		        // partitionnumbers for database
                // ************
		        if (partitionedDB)
		        {
                // *******************
		            // get partition info
                // *******************
		            try
		            {
		                partitions = (new PartitionInfoForDB (dbe_Database, 
		                                                      dbe_Instance, trace)).getPartitionInfo();
		                trace.println(trcComp, trcL3, className, methodName + "partitions of database: " + partitions);
                } 
	            catch (SQLException se)
	            {
	                String msgPart1 = "Exception: " + se.getMessage();
	                String message = msgPart1 + " occured when retrieving partition info for database: " +
	                dbe_Database.getD_db_alias();
	                trace.println(trcComp, trcL1, className, methodName + message);
	                // "n/p" is stored when the partition lookup fails, and the database row is
	                // still inserted.
	                partitions = "n/p";
					PELog.writeError (con, "[SETUP] " + message);
                }
                dbe_Database.setD_partitionnumbers(partitions);
            }
                //databases
			dbr_Database = new DBR_Databases(dbe_Database, con);
			// An insert failure returns -1 at once. Rows already inserted for earlier databases
			// stay.
			dbr_Database.insert();
		} 
		catch (Exception ex)
		{
			SPTraceRouter.println( "DB2PMDB.replicate_master_db()", SPTraceRouter.TRACE,
					"Error inserting stmt in DATABASES: " + ex.getMessage());
		    //we cannot recover from this 
		    return -1;
		}
		finally 
		{
			if (dbr_Database != null)
			{
			    dbr_Database.close();
			}
		}
			
   	}

	//*******************************
    // instance
    //*******************************
    try 
    {
    	// set time difference
	    GregorianCalendar gCalendar = new TzCalendar(dbe_Instance.getI_timezone_id()).getCalendar();
	    int account = gCalendar.get(Calendar.ZONE_OFFSET);
        int saving = gCalendar.get(Calendar.DST_OFFSET);
        // ZONE_OFFSET and DST_OFFSET are in milliseconds, so dividing by 1000 gives seconds, the
        // same unit setTimedifference writes to the version table. Example: 3600000 + 3600000
        // gives 7200.
        int timeDiff = (account + saving) / 1000;
        trace.println(trcComp, trcL3, className, methodName + "timezone: current offset is: " + Integer.toString (timeDiff));
		dbe_Instance.setI_timedifference(new Integer(timeDiff)); 

 		dbr_Instance = new DBR_Instances(dbe_Instance, con);
 		
 		// A new installation only inserts, a migration deletes and reinserts, and a normal startup
 		// updates the existing INSTANCES row.
 		switch (installationType)
 		{
 		    case NEW_INSTALLATION :						
				dbr_Instance.insert();
		    	break;

		    case MIGRATE_INSTALLATION :
		               
				dbr_Instance.delete();
				dbr_Instance.insert();
		    	break;
		    	
		    default:
		        dbr_Instance.update();
		}
	}
	
    catch (Exception ex)
    {
    	SPTraceRouter.println( "DB2PMDB.replicate_master_db()", SPTraceRouter.TRACE,
				"Error inserting stmt in INSTANCES: " + ex.toString());
	    //we cannot recover from this 
        return  -1;
	}
    finally 
    {
		if (dbr_Instance != null)
		{
		    dbr_Instance.close();
		}
	}

		
    return sRC;
  }



	/**
	 * Return string which contains all unique partition
	 * numbers that are found in the String instance of
	 * a instance object
	 * 
	 * @param partNumberFromInstance	string with unique partition numbers
	 * @return uniquePartNumbers		
	 */
	protected String partitionNumbersInInstances(String partNumberFromInstance)
	{
		// Starting with a blank lets each token be searched as " n ", so "1" is not found inside
		// "11". Example: "0 1 1 2" gives " 0 1 2 ".
		StringBuffer uniquePartNumbers = new StringBuffer(" ");
		methodName = "[partNumberInInstances] ";

        StringTokenizer partNumbers = new StringTokenizer(partNumberFromInstance);
        while (partNumbers.hasMoreTokens())
        {
            String partNumber = partNumbers.nextToken();
            if (uniquePartNumbers.toString().indexOf(" " + partNumber + " ") == -1)
            {
                uniquePartNumbers.append (partNumber + " ");
            }
            else
            {
                trace.println(trcComp, trcL3, className, methodName + "partition: " + partNumber + " already contained in stringbuffer");
            }
        }
		return  uniquePartNumbers.toString();
	}

	/**
	 * Retrieve DB2 version, OS and partition info from the monitored instance
	 *
	 * @exception Exception
	 */
	private void getInfoFromMonitoredInstance (Connection con) throws Exception
	{
        methodName = "[getInfoFromMonitoredInstance] ";
        trace.println(trcComp, trcL3, className, methodName + "Start");
		InfoFromMonitoredInstance infoFromMon = null;
		Iterator it = null;
		DBE_Databases dbe_Database = null;
        String partitionNum = null;
        int iConnected = 1;
        int authFailure = 0;
		
	   //*******************************
	   // get info from monitored db
	   //*******************************
        it = InstanceData.getDatabases();
        iConnected = 0;
        authFailure = 0;
        // Databases are tried in order until one connects. An authentication failure ends the
        // loop, because the other databases use the same instance credentials.
        while ( it.hasNext() && (iConnected == 0) && (authFailure == 0) )
        {
            dbe_Database = (DBE_Databases) it.next();
            // 	 ***********************************
            // General info from partitions table -
            // has to be made to get #partitions
            // ***********************************
            try 
            {
		        trace.println(trcComp, trcL3, className, methodName + "Connect to monitored database");

                infoFromMon = new InfoFromMonitoredInstance (dbe_Database, dbe_Instance, trace);
                iConnected = 1;
            } 
            
            catch (SQLException se)
            {
                String msgPart1 = "Exception: " + se.getMessage();
                // if userid (and password) is wrong do not try any more
                if ( msgPart1.indexOf( "SQL1403N" ) != -1 )
                {
                    authFailure = 1;
                }
                
                String message = msgPart1 + " when connecting to mointored database: " 
                	+ "(using: " + dbe_Database.getD_db_alias() + ").";
                trace.println(trcComp, trcL1, className, methodName + message);
				PELog.writeError (con, "[SETUP] " + message);
            }
        }
        if (authFailure != 0)
        {
            String msgPart1 = "Retrieving info from Monitored Instance failed.";
            String msgPart2 = " The username and/or password supplied for the monitored instance is incorrect.";
            String message = msgPart1 + msgPart2;
            throw new Exception (message);
         }
         // no connection to any configured database
        if (iConnected == 0)
        {
            String msgPart1 = "Retrieving info from Monitored Instance failed.";
            String msgPart2 = " To none of the configured databases a connection can be made.";
            String message = msgPart1 + msgPart2;
            msgPart1 = "DB2 Instance will not be monitored.";
			message +=msgPart1;
            trace.println(trcComp, trcL1, className, methodName + message);
			PELog.writeError (con, "[SETUP] " + message); 
        	throw new Exception (message);
        }
        // ***********************************
        // General info from partitions table:
        // ***********************************
        try 
        {
            infoFromMon.getDbPartitionsInfo(con);
            
            String db2Version = infoFromMon.getDB_Version();
            String os = infoFromMon.getOS();
            String timediff = infoFromMon.getTimeDifference();
            boolean multiNode = infoFromMon.isMultiNode();

            if (!multiNode) {
                partitionNum = infoFromMon.getPartitionNum();
                // Node number 0 triggers the host-based partition lookup for the single partition.
                if (infoFromMon.getNodeNum() == 0)
                    infoFromMon.getDbPartitionsInfo(con, InstanceData.getInstance().getI_host_name(), partitionNum);
            } 
            trace.println(trcComp, trcL3, className, methodName + "db2Version: " + db2Version);
            trace.println(trcComp, trcL3, className, methodName + "OS: " + os);
            trace.println(trcComp, trcL3, className, methodName + "timeDifference: " + timediff);
            trace.println(trcComp, trcL3, className, methodName + "isMultiNode: " + (multiNode ? "true" : "false"));
            if (!multiNode)
                trace.println(trcComp, trcL3, className, methodName + "partitionNum: " + partitionNum);

            this.partitionedDB = multiNode;
            dbe_Instance.setI_db2_version(db2Version);
            dbe_Instance.setI_operating_system(os);
            // CIM is switched off for every operating system except AIX and Solaris.
            if ((os.compareToIgnoreCase("AIX") != 0) && (os.compareToIgnoreCase("SOLARIS") != 0)) {
            	dbe_Instance.setI_cim_enabled("N");
            }
                dbe_Instance.setI_multinodes(multiNode?"Y":"N");
            if (!multiNode) {
                dbe_Instance.setI_partitionnumbers(partitionNum);
                // number of partitions at the end may be different to what appears here 
                // (not connectable, not started etc)
                dbe_Database.setD_partitionnumbers(partitionNum);
                // Continues the same iterator, so it sets the partition numbers of the databases
                // after the one that connected.
                while (it.hasNext())
                {
                    dbe_Database = (DBE_Databases) it.next();
                    dbe_Database.setD_partitionnumbers(partitionNum);
                    }
            } else
				dbe_Instance.setI_partitionnumbers(infoFromMon.getAllPartitions());
                 
            // save info structure to update table dbpartitions afterwards
            setInfoFromMonitoredInstance (infoFromMon);
        } 
        catch (SQLException se)
        {
            String msgPart1 = "Exception: " + se.getMessage();
            String message = msgPart1 + " occured when retrieving info from MonitoredInstance (using db: " + 
            dbe_Database.getD_db_alias() + ").";
            trace.println(trcComp, trcL1, className, methodName + message);
			PELog.writeError (con, message);
            throw  new Exception (message); 
        }
	}


	/**
	 * drop views, triggers, UDFs, SPs, tables and meta tables of the installed Perf Expert DB
	 * 
	 * @return isAllCleared
	 */
	protected boolean clearPDB() throws SQLException
	{
		boolean isAllCleared = true;
		methodName = "[clearPDB] ";
		
        trace.println(trcComp, trcL5, className, methodName + "START");

		// Views and triggers, which rest on the tables, are dropped before the tables, and the
		// meta tables last. The result of dropMetaTables is ignored, so true is always returned.
		DB2PMViews v = new DB2PMViews();
	    DB2PMUdfs  u = new DB2PMUdfs();
	    DB2PMTrigger tr = new DB2PMTrigger();
	    DB2PMSps   sp = new DB2PMSps(trace);
	    DB2PMTables t = new DB2PMTables();

	    trace.println(trcComp, trcL3, className, methodName + "objects created");
        v.drop(con);
	    trace.println(trcComp, trcL3, className, methodName + "Views dropped!");
        tr.drop(con);
	    trace.println(trcComp, trcL3, className, methodName + "Triggers dropped!");
        u.drop(con);
	    trace.println(trcComp, trcL3, className, methodName + "UDFs dropped!");
        sp.drop(con);
	    trace.println(trcComp, trcL3, className, methodName + "SPs dropped!");
        t.drop(con);
	    trace.println(trcComp, trcL3, className, methodName + "Tables dropped!");
	            
		// get all meta tables and drop them
		allMetaTables = getCurrentMetaTables();
        dropMetaTables();
	    trace.println(trcComp, trcL3, className, methodName + "Meta Tables dropped!");
		return isAllCleared;
	}
	
	/**
	 * Check if the server was terminated.
	 */
	private void isServerTerminated() throws Exception
	{
		// peserver must not be null. It is dereferenced on every check, including the first one in
		// the constructor.
		if ( peserver.isTerminating() )
		{
			PEConsole.println( "Setup stopped because server was terminated!" );
			throw new Exception( "Setup stopped because server was terminated!" );
		}
	}
	

	/**
	 * Retrieve the server instance name of the monitored instance via stored
	 * procedure PMGET and store it in the INSTANCES table.
	 */
	private void updateInstancesTable() 
	{	
		ResultSet rs = null;
		PreparedStatement stmt = null;
		DBR_Instances dbr_Instance = null;

		// used for db2cli snapshot adapter
		String serverInstanceName = null;
		String CALL_PMGET = "CALL DB2PM.PMGET( \t'SYSTEMPARAMETER', \t1, \t-2, \t?, \t?, \t? )";
		CallableStatement call = null;
		// PMGET writes its result into a SESSION temporary table. Such a table is visible only to
		// the connection that declared it, so the query must run on this.con.
		String resultsTable = "SESSION.DBMCFG";
		

		// get server instance name for monitored instance
		String query = null;

		query = "SELECT SERVER_INSTANCE_NAME FROM " + resultsTable;

		try
		{
			// ----------------------------------------------------
			// >>> create the call statement
			// ----------------------------------------------------
			call = this.con.prepareCall (CALL_PMGET);
			
			// Register output parameters of stored procedure
			// tempchar1
			call.registerOutParameter( 1, Types.VARCHAR );

			// tempint
			call.registerOutParameter( 2, Types.INTEGER );

			// tempchar2
			call.registerOutParameter( 3, Types.VARCHAR );
			
			// ----------------------------------------------------
			// >>> call SP
			// ----------------------------------------------------
			call.execute();
			
			// Output parameter 2 is the procedure's return code and parameter 3 its message. A
			// non-zero code ends the method without touching INSTANCES.
			int nRetcode = call.getInt (2);
			if (nRetcode != 0)
			{
				String errorMsg = call.getString (3);
				SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE,
						"Error, cannot retrieve server instance name via snapshot of system " +
						"parameter, reason: rc from SP = " + nRetcode + ", message = '" + errorMsg + "'." );

				return;
			}

			// Extract results from snapshot result table
			try
			{
				stmt = con.prepareStatement( query );
				rs = stmt.executeQuery();

				if ( rs.next() )
				{
					serverInstanceName = DBTool.getString(rs, 1);
					
					SPTraceRouter.println( "DB2PMDB", 
							SPTraceRouter.TRACE, 
							"Server instance name of monitored instance = " + serverInstanceName );
				}
				else
			   {
					SPTraceRouter.println( "DB2PMDB", 
							SPTraceRouter.TRACE,
							"Error, cannot retrieve server instance name from snapshot table " + 
							resultsTable + "," + " reason: no row returned from result set." );
			   }
			}
			catch ( Exception e1 )
			{
				SPTraceRouter.println( "DB2PMDB", 
						SPTraceRouter.TRACE,
						"Error, cannot retrieve server instance name from snapshot table " + 
						resultsTable + "," + " reason: " + e1.toString() );
			} 
			finally 
			{
				try { if (rs != null) rs.close(); } catch (Exception ignore) { /* ignore */ }
				try { if (stmt != null) stmt.close(); } catch (Exception ignore) { /* ignore */ }  
		
			}
			
			// set the server instance name in instance table
			dbr_Instance = new DBR_Instances (con);
			dbr_Instance.setI_instance_id (InstanceData.getInstance().getI_instance_id());
			try
			{
				dbr_Instance.select();
				// serverInstanceName is still null when the snapshot table returned no row, and
				// that null is what gets written.
				dbr_Instance.setI_server_instance_name (serverInstanceName);
				dbr_Instance.update();
				InstanceData.getInstance().setI_server_instance_name (serverInstanceName);
				con.commit();
			}
			catch (Exception e)
			{
				SPTraceRouter.println( "DB2PMDB", 
						SPTraceRouter.TRACE,
						"Error, cannot update INSTANCES table with server instance name, reason: " +
						e.toString() );
				// do rollback and ignore it...
				try
				{
					// A failed update is rolled back and only traced. The setup does not depend on
					// the server instance name.
					con.rollback ();
				}
				catch (Exception e1)
				{
					// ignore failed rollback
				}
			}
			finally 
			{
				if (dbr_Instance != null)
				{
				    dbr_Instance.close();
				}
			}
		}
		catch ( Exception e )
		{
			// no problem - but message
			SPTraceRouter.println( "DB2PMDB", SPTraceRouter.TRACE,
					"Error, cannot retrieve server instance name via snapshot of system " +
					"parameter, reason: " + NEWLINE + e.toString () );
		}
		finally
		{
			try { if (call != null) call.close(); } catch (Exception ignore) { /* ignore */ }
		}
	}


	/**
	 * File filter accepting DDL files
	 *
	 */
	private class DDLFiles implements FileFilter
	{
		public boolean accept( File fnew )
		{
			boolean accepted = false;
			// Matches ".ddl" anywhere in the name, in any case, so "x.DDL" and "x.ddl.bak" are
			// both accepted.
			if ( fnew.getName().toLowerCase().indexOf( ".ddl" ) != -1 )
				accepted = true;
			return accepted;
		}
	}

	/**
	 * @return information retrieved from the monitored instance
	 */
	public InfoFromMonitoredInstance getInfoFromMonitoredInstance()
	{
		return this.infoFromMonitoredInstance;
	}

	/**
	 * @param infoFromMonitoredInstance information retrieved from the monitored instance
	 */
	public void setInfoFromMonitoredInstance(
			InfoFromMonitoredInstance infoFromMonitoredInstance)
	{
		this.infoFromMonitoredInstance = infoFromMonitoredInstance;
	}

}
