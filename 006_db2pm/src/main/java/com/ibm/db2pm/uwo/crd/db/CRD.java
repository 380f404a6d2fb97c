package com.ibm.db2pm.uwo.crd.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfigurationTrace;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PESynchronizer;
import com.ibm.db2pm.uwo.crd.model.CrdEngine;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.util.LogWriter;
import com.ibm.db2pm.uwo.general.util.PartitionParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.BatchUpdateException;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
* This class implements all functions needed for creation, deletion,
* and maintenance of DB2 event monitors. It also downloads created
* event monitor files.
*/


public class CRD 
{
	  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor " +
	  	"5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 " +
	  	"5697-H82\n" +
	  	"(C) Copyright Example Vendor 1985, 2004.\n";
			

	/*  instance variables */
	private Connection		conn	    = null;
	/**
	 * Kept so the lost-connection paths in flushEventMonitor and stop can reconnect with the same
	 * credentials.
	 */
	private String			userId    = null;
	private String			password  = null;
	private CONF_CRDConfiguration	crdconf   = null; 
	private String			event_type = null; 
	private String			localPath = null;
	private String			remotePath = null;
	/**
	 * Integer partition numbers, fixed in the constructor. Every create, drop, flush and state
	 * batch loops over this list.
	 */
	private ArrayList		partitions = null;
	
	final static int SQL_RC_E601 = -601;
	final static int SQL_RC_E104 = -104;
	final static int SQL_RC_E628 = -628;
	final static int SQL_RC_E440 = -440;
	final static int SQL_RC_E444 = -444;
	final static int SQL_RC_E204 = -204;
	
	private TraceRouter2      trcRouter = null;
	private boolean						evmShared = true;
	private String						evmPath = "";
	
	/**
	 * Action codes passed as the third argument of DB2PM.PM_EVM_DIR.
	 */
	private static final short EVM_CREATE_DIR 	= 1;
	private static final short EVM_REMOVE_DIR  	= 2;
	/**
	 * Sent as the trace level whenever tracing for component 4 is not active at level 1.
	 */
	private static final short EVM_NO_TRACE 			= 0;
	
	/**
	 * These names are appended to evmPath for EXTERNAL NAME. They are also searched for in the
	 * catalog IMPLEMENTATION column to recover the registered directory.
	 */
	private static final String SP_IMPL_NAME	 	=	"fpeevm!PMEvmDir";
	private static final String UDF_IMPL_NAME 	=	"fpeevm!PMBlobFromFile";

	/** 
	 * Class constructor.
	 * Builds connection to database by calling method dbConnect.
	 * Calls method createEventMonitor to create a working event monitor
	 * for each NODE of the DB2 instance.
	 * It also creates local directories for the database partitions.
	 * If no shared file system is used, the remote directories are created as well.
	 * 
	 * @param conf_crdconf			the configuration object
	 * @param _localPath					the local output directory for downloading 
	 * 													the event monitor trace files
	 * @param _remotePath				the remote directory for writing the event monitor trace files
	 * @param mainRouter				the trace router
	 * @exception DBE_Exception	the DBE_Exception
	 * @exception IOException		the IOException
	 * @exception CONF_Exception	the CONF_Exception
	 */

	public CRD(CONF_CRDConfiguration conf_crdconf, String _localPath, String _remotePath, TraceRouter2 mainRouter) throws DBE_Exception, IOException, CONF_Exception 
	{
		// Connects without user or password, with a shared file system and an empty evmPath. With
		// the shared setting no remote directories are created and nothing is downloaded on
		// stop().
		this(conf_crdconf, null, null, _localPath, _remotePath, true, "" ,mainRouter);		
	}

	/**
	 * Connects with the user and password of the monitored instance. The event monitor path is
	 * shared unless the instance says "N"; the remote PE directory of the instance holds the
	 * event monitor routines then.
	 */
	public CRD(CONF_CRDConfiguration conf_crdconf, PEInstanceData instData, String _localPath, String _remotePath, LogWriter logWriter, TraceRouter2 mainRouter) throws DBE_Exception, IOException, CONF_Exception 
	{
		this(conf_crdconf, instData.getInstance().getI_user_id(), instData.getInstance().getI_password(), _localPath, _remotePath,
			 !"N".equals(instData.getInstance().getI_evm_path_shared()), instData.getRemoteEvmPath(), mainRouter);
	}

	public CRD(CONF_CRDConfiguration _crdconf, String _userId, String _password, String _localPath, String _remotePath, boolean _evmShared, String _evmPath, TraceRouter2 mainRouter) throws DBE_Exception, IOException, CONF_Exception 
	{
		trace(2, "Constructor method CRD entered.");

		crdconf   = _crdconf;
		localPath = _localPath;
		remotePath= _remotePath;
		trcRouter	= mainRouter;
		evmShared	= _evmShared;
		evmPath		= _evmPath;
		userId		= _userId;
		password	= _password;
	
		Vector vectorCRDConfTrace = crdconf.getVectorCRDConfTrace();

		// An empty trace list is rejected before connecting, since no event type could be built.
		if (vectorCRDConfTrace.size() == 0) 
		{
			throw new CONF_Exception(null, "", PwhUwoServer_String.getString("CRD_CONF_ERROR"));
		} // end if (vector length = 0)

		for (int i = 0; i < vectorCRDConfTrace.size(); i++) 
		{
			CONF_CRDConfigurationTrace crdconfTrace = (CONF_CRDConfigurationTrace)vectorCRDConfTrace.get(i);
			
			String evt_type = crdconfTrace.getEventType();

			trace(3, "Event Type(s)      : " + evt_type);

			// apply filter to statement, connection and transaction events
			if ("STATEMENTS".equalsIgnoreCase(evt_type) || "CONNECTIONS".equalsIgnoreCase(evt_type) || "TRANSACTIONS".equalsIgnoreCase(evt_type)) 
			{
				String filter = crdconfTrace.getFilter();    
				if (filter != null && filter.length() > 0) evt_type = evt_type.concat(" WHERE " + filter);
			} // end if (filter of evt_type)

			// Event types are joined with ", ", for example "STATEMENTS WHERE x, DEADLOCKS". A
			// filter is only attached to statement, connection and transaction events.
			if (event_type == null) 
			{
				event_type = evt_type;
			} 
			else 
			{  
				event_type = event_type.concat(", ").concat(evt_type);
			} // end else
		} // end for

		// A null partition setting or "-1" means no explicit list, and the partitions are read
		// from the catalog after connecting.
		if (crdconf.getDbPartition() != null && !crdconf.getDbPartition().equals("-1"))
		{
			try
			{
				// The parser's result is cast to ArrayList. An unparsable entry
				// (NumberFormatException) or an empty result is reported as a configuration error
				// before any connection is made.
				partitions = (ArrayList) PartitionParser.getPartitions(crdconf.getDbPartition());
	
				if (partitions.size() == 0)
				{
					throw new CONF_Exception(null, "", PwhUwoServer_String.getString("CRD_CONF_ERROR") + " : " + crdconf.getDbPartition());
				}
			}
			catch (NumberFormatException e)
			{
				throw new CONF_Exception(null, "", PwhUwoServer_String.getString("CRD_CONF_ERROR") + " : " + crdconf.getDbPartition());
			}
		}

		boolean created = false;
		try
		{
		// create database connection
		dbConnect(userId,password);

		// get available database partitions
		if (partitions == null || (partitions.size() == 1 && ((Integer)partitions.get(0)).intValue() == -2))
		{
			// A list holding only -2 is treated like no list and replaced by every partition in
			// the catalog.
			partitions = getDBPartitions();
		}

		// create directories
		for (int i = 0; i < partitions.size(); i ++)
		{
			File newDir = new File(localPath + File.separator + partitions.get(i));

			// mkdir creates one level only and fails if the directory already exists. So localPath
			// must exist and must not yet hold a folder for any selected partition.
			if (!newDir.mkdir())
			{
				Object[] args = new Object[1];
				args[0] = localPath + File.separator + partitions.get(i);
				throw new IOException(new MessageFormat(PwhUwoServer_String.getString("DIR_CREATE_ERROR")).format(args));
			}
			else
			{
				trace(3, "Directory '" + localPath + File.separator + partitions.get(i) + "' successfully created.");
			}
		}

		// remote directory will be created only if regular file system is used
		if (!evmShared)
		{
			String newPartitions = "";
			
			for (int i = 0; i < partitions.size(); i ++)
			{
				// The list keeps a trailing comma; partitions 0, 1 and 2 give "0,1,2,".
				newPartitions = newPartitions.concat(partitions.get(i) + ",");
			}
			
			// Remote directories must exist before start() creates monitors that write into them.
			createRemoteDirectory(_remotePath, newPartitions);
		}

		// create the event monitor
		start();
		created = true;
		}
		finally
		{
			if (!created && conn != null)
			{
				try
				{
					conn.close();
				}
				catch (SQLException e)
				{
				}
				conn = null;
			}
		}

		trace(2, "Constructor method CRD exit.");
	} // end constructor   
  
	/** 
	 * This method is used to check the state of an event monitor.
	 *
	 * @param  eventMonitorName  the name of the event monitor to check
	 * @return The method returns the value of the state.
   * @exception	DBE_Exception 		A DBE_Exception
	 */
	public int checkEventMonitorState(String eventMonitorName) throws DBE_Exception 
	{
		PreparedStatement pstmt = null;
		ResultSet         rs = null;
		int               state = 0;         
		      
		try 
		{
			trace(2, "Method checkEventMonitorState of class CRD entered.");			

			// The name must be the full, padded monitor name. The not-found message names the
			// configured base name instead.
			pstmt = conn.prepareStatement("SELECT EVENT_MON_STATE (EVMONNAME) FROM SYSCAT.EVENTMONITORS"
																	+ "  WHERE EVMONNAME = ?");

			pstmt.setString(1,eventMonitorName);

			rs = pstmt.executeQuery();

			if (rs.next())
			{
				state = rs.getInt(1);
			}
			else
			{
				Object[] args = new Object[1];
				args[0] = crdconf.getEvmonname();
				throw new DBE_Exception(null, new MessageFormat(PwhUwoServer_String.getString("EVMON_DOES_NOT_EXIST")).format(args));
			}
		}  // end try
		catch (SQLException E) 
		{
			throw new DBE_Exception(E, PwhUwoServer_String.getString("EVMON_STATE_ERROR"));
		}
		finally 
		{
			trace(2, "Method checkEventMonitorState exit.");

			try
			{
				if (pstmt != null) pstmt.close();
				if (rs != null) rs.close();
			}
			catch (Exception e)
			{
				pstmt = null; 
				rs = null;
			}
		}
  
		return state;
	} // end checkEventMonitorState

	/**
	 * This method is used to create the event monitor.
	 * 
	 * @exception	DBE_Exception 		A DBE_Exception
	 */
	private void createEventMonitor() throws DBE_Exception 
	{
		Statement st = null;
		// Partition numbers are zero-padded to at least three digits, so 5 becomes "005" and 12
		// becomes "012". Drop, flush and set-state must use the same format to address the
		// monitors created here.
		DecimalFormat fmt = new DecimalFormat("###");
		fmt.setMinimumIntegerDigits(3);

		try 
		{
			trace(2, "Method createEventMonitor entered.");

			// create the event monitors - one for each database partition
			st = conn.createStatement();

			for (int i = 0; i < partitions.size(); i ++)
			{
				trace(3, "Event monitor path : " + remotePath);
		
				// The monitor name uses the padded partition number, but the file path and the ON
				// NODE clause use it unpadded. For base name "CRD" and partition 5 this gives
				// monitor CRD005 writing to remotePath + PATH_SEP + "5".
				String EventMonitorName =	"CREATE EVENT MONITOR " + crdconf.getEvmonname() + fmt.format(partitions.get(i)) + " " +
											"FOR " + event_type + " " +
											"WRITE TO FILE '" + remotePath + CrdEngine.PATH_SEP + partitions.get(i) + "' ";
	
				// limit number of files
				if (!crdconf.getMaxFiles().equals(new Long(-1)))
		 		{
					EventMonitorName = EventMonitorName.concat(" MAXFILES " + crdconf.getMaxFiles());
		 		}
		
				// MAXFILESIZE is only added when not -1. The configured size is split evenly with
				// integer division, so 1000 over 3 partitions gives 333 per monitor.
				if (!crdconf.getMaxFileSize().equals(new Long(-1)))
		 		{
					// maxfilesize option is equal for all partitions
					long partitionMaxFileSize = crdconf.getMaxFileSize().intValue() / partitions.size();
					EventMonitorName = EventMonitorName.concat(" MAXFILESIZE " + partitionMaxFileSize);
		 		}
		
				EventMonitorName = EventMonitorName.concat(" ON NODE " + partitions.get(i) + " " + crdconf.getMonScope());

				trace(3, EventMonitorName);
		
				st.addBatch(EventMonitorName);
			}
			
			// Each batch is executed and committed while holding the object PESynchronizer returns
			// for this database name.
			synchronized (PESynchronizer.getObject(crdconf.getDbname()))
			{
				st.executeBatch();
				conn.commit();
			}

		}
		catch (SQLException E)
		{
			Object[] args = new Object[1];
			args[0] = crdconf.getEvmonname();
			int sql_rc = E.getErrorCode();

			// SQL_RC_E628 and SQL_RC_E104 are reported as configuration errors, SQL_RC_E601 as an
			// existing monitor, and everything else as a create error.
			switch(sql_rc) 
			{  
				case SQL_RC_E628: 
				case SQL_RC_E104:
					throw new DBE_Exception(E, PwhUwoServer_String.getString("CRD_CONF_ERROR"));
				case SQL_RC_E601:
					throw new DBE_Exception(E, new MessageFormat(PwhUwoServer_String.getString("EVMON_ALREADY_EXISTS")).format(args));
				default: 
					throw new DBE_Exception(E, new MessageFormat(PwhUwoServer_String.getString("EVMON_CREATE_ERROR")).format(args));
			} // end switch
		} // end catch
		catch (Exception E)
		{
			// Non-SQL exceptions keep only their message and lose the cause.
			throw new DBE_Exception(E.getMessage());
		}
		finally 
		{
			trace(2, "Method createEventMonitor exit.");

			try
			{
				if (st != null) st.close();
			}
			catch (Exception e)
			{
				st = null;
			}
		}
	} //createEventMonitor

	/**
	 * This method builds the connection to the configured database
	 * using the given user and password.
	 * <p>
	 * The lock timeout of the connection is set to 60 seconds.
	 *
	 * @exception	DBE_Exception 		A DBE_Exception
	 */
	
	private void dbConnect(String userId, String password) throws DBE_Exception 
  {
  	try
  	{
			trace(2, "Method dbConnect entered.");
			
			// The database name from the configuration goes straight into the jdbc:db2: URL. User
			// and password may be null.
			conn = DriverManager.getConnection("jdbc:db2:" + crdconf.getDbname(), userId, password);
		
			// set transaction auto commit on
			conn.setAutoCommit(true);
								
			trace(3, "-------------------------------");
			trace(3, "Connected to DB " + crdconf.getDbname());
  	}
		catch (SQLException disconn) 
		{
			Object[] args = new Object[1];
			args[0] = crdconf.getDbname();

			throw new DBE_Exception(disconn, new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(args));
		}  
    
		// set lock timeout on this connection
		Statement st = null;
		try
		{
			st = conn.createStatement();
			
			// SQL_RC_E104 from this statement is ignored and the connection is used without the
			// timeout. Any other error fails the connect.
			st.executeUpdate("SET CURRENT LOCK TIMEOUT 60");
			
			if (st != null) st.close();
		}
		catch (SQLException e)
		{
			int sql_rc = e.getErrorCode();
			
			switch (sql_rc)
			{
				case SQL_RC_E104:
					break;
				default:
					throw new DBE_Exception(e, e.getMessage());
			} // end switch
		}
		finally
		{
			trace(2, "Method dbConnect exit.");

			try
			{
				if (st != null) st.close();
			}
			catch (SQLException e)
			{
				st = null;
			}
		} // end finally
 	} // end connect

 	/**
	 * This method is used to disconnect from the database. 
	 */

	public void dbDisconnect() 
	{
		try 
		{
			trace(2, "Method dbDisconnect entered.");

			// conn is set to null whether or not commit and close succeed.
			conn.commit();
			conn.close();

			trace(3, "Disconnected from DB " + crdconf.getDbname());
		}  
		catch (SQLException E) 
		{
			conn = null;
		} 
		finally 
		{
			trace(2, "Method 'dbDisconnect' exit.");
			conn = null;
		}  
	}

	/**
	 * This method drops the event monitors. It is called by the stop method 
	 * and also if an exception occures during the start of the event monitor 
	 * to clean up the environment.
	 * 
	 * @exception	DBE_Exception 		A DBE_Exception
	 */
	private void dropEventMonitor() throws DBE_Exception 
	{
		Statement st = null;
		DecimalFormat fmt = new DecimalFormat("###");
		
		fmt.setMinimumIntegerDigits(3);

		try 
		{
			trace(2, "Method 'dropEventMonitor' entered.");

			st = conn.createStatement();

			for (int i = 0; i < partitions.size(); i ++)
			{
		  // The name must be built exactly as in createEventMonitor so that the same monitors are
		  // dropped.
		  String sqlStmt = "DROP EVENT MONITOR " + crdconf.getEvmonname() + fmt.format(partitions.get(i));
		      	
		  trace(3, sqlStmt);

		  st.addBatch(sqlStmt);
			}
			
			synchronized (PESynchronizer.getObject(crdconf.getDbname()))
			{
				st.executeBatch();
				conn.commit();
			}
		}
		catch (SQLException E) 
		{
			Object[] args = new Object[1];
			args[0] = crdconf.getEvmonname();
			
			throw new DBE_Exception(E, new MessageFormat(PwhUwoServer_String.getString("EVMON_DROP_ERROR")).format(args));
		}
		catch (Exception E)
		{
			throw new DBE_Exception(E.getMessage());
		}
		finally
		{
			trace(2, "Method 'dropEventMonitor' exit.");
			
			try
			{
				if (st != null) st.close();
			}
			catch (Exception e)
			{
				st = null;
			}
		} // end finally
	} // end method dropEventMonitor

	/**
	 * This method is used to execute a constructed statement.
	 * 
	 * @exception	SQLException 		A SQLException
	 */
	private void execStatement(String statement) throws SQLException  
	{
		Statement st = null;

		try 
		{
			trace(2, "Method 'execStatement' entered.");

			st = conn.createStatement();		

			trace(3, "Execute statement : " + statement);

			st.execute(statement);

			if (st != null) st.close();
			
			st = null;

			conn.commit();
		} // end try 
		finally 
		{
			trace(2, "Method 'execStatement' exit.");

			try
			{
				if (st != null) st.close();
			}
			catch (Exception e)
			{
				st = null;
			}
		} // end finally
	} // end execStatement

	/**
	 * This method is used to flush the contents of the event monitor files. 
	 * This means that when using file type event monitors any buffered event
	 * records will be written to the current file synchronously, but the file 
	 * will not be closed.
	 *
	 * @exception	DBE_Exception 		A DBE_Exception
	 */
	public void flushEventMonitor() throws DBE_Exception 
	{
		DecimalFormat fmt = new DecimalFormat("###");
		Statement st    = null;
		
		fmt.setMinimumIntegerDigits(3);

		try
		{
			trace(2, "Method 'execStatement' entered.");
			
			st = conn.createStatement();
			
			int i_size = partitions.size();
			
			for (int i = 0; i < i_size; i ++)
			{
				String sqlStmt = "FLUSH EVENT MONITOR " + crdconf.getEvmonname() + fmt.format(partitions.get(i));
      	
				trace(3, sqlStmt);
				
				trace(3, "Event Monitor " + crdconf.getEvmonname() + fmt.format(partitions.get(i)) + " successfully flushed.");

				st.addBatch(sqlStmt);
	    }

			synchronized (PESynchronizer.getObject(crdconf.getDbname()))
			{
				st.executeBatch();
				conn.commit();
			}
		}
  	catch (SQLException e)
  	{
			// A lost connection, or SQLState 08003, leads to a reconnect and a rerun of the whole
			// flush on the new connection. Any other SQL error is reported as a flush error.
			if ((e.getErrorCode() == -99999 && "40003".equals(e.getSQLState())) || "08003".equals(e.getSQLState()))
			{
				// connection lost: reconnect and retry
				trace(3, "Connection_lost.");
				dbConnect(userId,password);
				flushEventMonitor();	
			}
			else
			{
				trace(1, e.getMessage());
				Object[] args = new Object[1];
				args[0] = crdconf.getEvmonname();
			
				throw new DBE_Exception(e, new MessageFormat(PwhUwoServer_String.getString("EVMON_FLUSH_ERROR")).format(args));				
			}
  	}
  	catch (Exception E)
  	{
			throw new DBE_Exception(E.getMessage());
  	} 
  	finally
  	{
			trace(2, "Method 'flushEventMonitor' exit.");

			try
			{
				if (st != null) st.close();
			}
			catch (Exception e)
			{
				st = null;
			}
		} // end finally	
	} // end of method flushEventMonitor

	/**
	 * This method sets the status of an event monitor.
	 * 
	 * @param state			the state (1 = on, 0 = off) of an event monitor
	 * @exception SQLException		A SQLException
	 */
	private void setEventMonitorState(int state) throws SQLException 
	{
		// The statement is created outside the try, so a failure there propagates without the
		// tolerated-code handling.
		Statement st = conn.createStatement();
		DecimalFormat fmt = new DecimalFormat("###");
		fmt.setMinimumIntegerDigits(3);
		
		try
		{
			
			trace(2, "Method 'setEventMonitorState' entered.");
			
			int i_size = partitions.size();
			
			for (int i = 0; i < i_size; i ++)
			{
				String sState = 
					"SET EVENT MONITOR " + crdconf.getEvmonname() + fmt.format(partitions.get(i)) + " STATE " + state;
	      
				trace(3, sState);
	
				st.addBatch(sState);
	    }

			synchronized (PESynchronizer.getObject(crdconf.getDbname()))
			{
				st.executeBatch();
				conn.commit();
			}
		}
		catch(BatchUpdateException E) 
		{
			// BatchUpdateException is a subclass of SQLException, so this catch must stay ahead of
			// the SQLException catch below or it becomes unreachable.
			trace(3, E.getMessage());
			int sql_rc = E.getErrorCode();

			// Error code SQL_RC_E601 and error code 0 are tolerated: the state change is treated
			// as done and nothing is rethrown.
			if (sql_rc == SQL_RC_E601 || sql_rc == 0) 
			{
				// tolerated return codes
			}  
			else 
			{
				throw E;
			} // end else
		}
		catch(SQLException E) 
		{
			trace(3, E.getMessage());
			int sql_rc = E.getErrorCode();

			if (sql_rc == SQL_RC_E601 || sql_rc == 0) 
			{
				// tolerated return codes
			}
			else 
			{
				throw E;
			} // end else
		}
		catch(Exception E)
		{
			// Only non-SQL exceptions roll back and are wrapped in DBE_Exception.
			conn.rollback();

			throw new DBE_Exception(E.getMessage());
		}
		finally
		{
			trace(2, "Method 'setEventMonitorState' exit.");

			try
			{
				if (st != null) st.close();
			}
			catch (Exception e)
			{
				st = null;
			}
		}
	} // end setEventMonitorState

	/**
	 * This method turns 'on' the event monitor which will collect the event 
	 * information.
	 *
	 * @exception DBE_Exception 		A DBE_Exception
	 */
	public void start() throws DBE_Exception 
	{
		trace(2, "Method 'start' entered.");

		// create an event monitor
		createEventMonitor();

		// Only failures after creation drop the monitors again. If createEventMonitor itself
		// fails, nothing is dropped here.
		try
		{
			// set the event monitor status to 'on'
			setEventMonitorState(1);
		}
		catch(SQLException E) 
		{      
			// drop the event monitor
			try 
			{
				// A drop failure is swallowed so the caller sees the start error. This catch also
				// receives DBE_Exception, since it is an SQLException.
				dropEventMonitor();
			}
			catch(SQLException e) 
			{
				// ignored, the start error is reported
			} 
	
			Object[] args = new Object[1];
			args[0] = crdconf.getEvmonname();
	
			throw new DBE_Exception(E, new MessageFormat(PwhUwoServer_String.getString("EVMON_START_ERROR")).format(args));
		}
		finally
		{
			trace(2, "Method 'start' exit.");
		}
	} // end start

	/**
	 * This method turns 'off' and drops the event monitor.
	 * 
	 * @exception DBE_Exception		A DBE_Exception
	 */
	public void stop() throws DBE_Exception 
	{
		trace(2, "Method 'stop' entered.");
		
		try 
		{
			setEventMonitorState(0);
		} 
		catch (SQLException e) 
		{
			// After a lost connection the state change is retried once on a fresh connection. A
			// second failure is reported as a stop error.
			if ((e.getErrorCode() == -99999 && "40003".equals(e.getSQLState())) || "08003".equals(e.getSQLState())) 
			{
				// Connection has been cut by DB
				trace(3, "Connection lost.");
				dbConnect(userId,password);
				try 
				{
					setEventMonitorState(0);
				} 
				catch (SQLException se) 
				{
					Object[] args = new Object[1];
					args[0] = crdconf.getEvmonname();
				
					throw new DBE_Exception(se, new MessageFormat(PwhUwoServer_String.getString("EVMON_STOP_ERROR")).format(args));
				} // end catch
			} 
			else 
			{
				// got another sql exception
				Object[] args = new Object[1];
				args[0] = crdconf.getEvmonname();
			
				throw new DBE_Exception(e, new MessageFormat(PwhUwoServer_String.getString("EVMON_STOP_ERROR")).format(args));
			} // end else
		} // end catch

		// Runs only after the state was set to 0. Every path above either succeeds or throws
		// first.
		dropEventMonitor();

		if (!evmShared)
		{
			// download event monitor files in to local filesystem
			for (int i = 0; i < partitions.size(); i ++)
			{
				// If any partition fails to download, the whole remote directory is still removed
				// before the error is rethrown. Partitions not yet downloaded are not fetched.
				try
				{
					downloadEvmonFiles(remotePath + CrdEngine.PATH_SEP + partitions.get(i), 
 				 				     				 localPath + File.separator + partitions.get(i));
				}
				catch (DBE_Exception e)
				{
					// return current state
					removeRemoteDirectory(remotePath);

					throw e;
				}
			}

			// return initial state, all files were already deleted
			removeRemoteDirectory(remotePath);
		}

		trace(2, "Method 'stop' exit.");
	} // end method stop

	/**
	 * This method returns the numbers of all database partitions
	 * found in SYSCAT.NODEGROUPDEF.
	 */

	private ArrayList getDBPartitions() throws DBE_Exception 
	{
		Statement st = null;
		ResultSet rs = null;
		
		try 
		{		
			trace(2, "Method 'getDBPartitions' entered.");
			
			st = conn.createStatement();
			
			rs = st.executeQuery("SELECT DISTINCT NODENUM FROM SYSCAT.NODEGROUPDEF");
			
			ArrayList partitionList = new ArrayList(1);
			while (rs.next()) 
			{
			 // NODENUM is read as short and boxed to Integer. An empty catalog result gives an
			 // empty list.
			 partitionList.add(new Integer(rs.getShort("NODENUM")));
			} // end while
			
			return partitionList;
		}
		catch (SQLException E)
		{
			throw new DBE_Exception(E, PwhUwoServer_String.getString("DBPARTITION_SELECT_ERROR"));
		}
		finally 
		{
			trace(2, "Method 'getDBPartitions' exit.");
			
			try
			{
				if (st != null){st.close(); st = null;}; 
				if (rs != null){rs.close(); st = null;}; 
			}  
			catch (Exception e) 
			{
				st = null; 
				rs = null;
			} // end catch
		}	
	} // end getDBPartitions

	/****************************************************************
   *                                                             *
   * Method Name	trace						                       			 *
   *                                                             *
   * Argument 		int the trace detail level                     *
   *              String the trace message which will be printed*
   *							via the server tracing mechanisum						 *
   *                                                             *
   * Description:	This method will provide the input interface *
   *							to the DB2PM trace utility TraceRouter2		 	 *
   *							  	                                   *
   ***************************************************************/

	private void trace(int traceDetailLevel, String traceMessage)
	{
		// All trace output goes to component 4 under the tag "CRD".
		if ( (trcRouter != null) && (trcRouter.isTraceActive( 4L, traceDetailLevel)) )
		{
			trcRouter.println( 4L, traceDetailLevel, "CRD", traceMessage);
		}
	} // end trace

	/**
	 * This method creates a remote directory.
	 */
	
	private void createRemoteDirectory(String _remotePath, String _partitions) throws DBE_Exception
	{
		trace(2, "Method 'createRemoteDirectory' entered.");
		
		try
		{
			callSP(_remotePath, _partitions);
		}
		catch (SQLException e)
		{
		  // DBE_Exception must extend SQLException, because dropEventMonitor() is caught as
		  // SQLException in start(). So a DBE_Exception thrown by callSP for a nonzero rc also
		  // lands here. Its error code picks the branch, and normally it falls through to default.
		  switch(e.getErrorCode()) 
		  {  
				case SQL_RC_E444: 
					// check for presence of DB2 procedure
					String impl = getDBObjectPath("PROCEDURES", "DB2PM", "PM_EVM_DIR");
					
					trace(4, "Implementation path = " + impl);
					
				  dropEvmDirSP();
				  
				  trace(4, "Old stored procedure successfully dropped.");
					
					if (impl != null)
					{
						// Removes the library name and the one character in front of it to recover
						// the directory. For "dir" + PATH_SEP + SP_IMPL_NAME this leaves "dir".
						impl = impl.substring(0,impl.indexOf(SP_IMPL_NAME)-1);
					}
					
					// Recreating only helps when the registered directory differs from evmPath. If
					// they are equal, the same failure would repeat, so the original error is
					// reported instead.
					if (impl == null || !evmPath.equals(impl))
					{
						// recreate stored procedure
						createEvmDirSP(evmPath);
	
					  trace(4, "Stored procedure successfully recreated.");						
					}
					else
					{
						throw new DBE_Exception(e, PwhUwoServer_String.getString("CALL_UDF_ERROR"));						
					}
				
					try
					{
						callSP(_remotePath, _partitions);
					}
					catch (SQLException sqle)
					{
						throw new DBE_Exception(sqle, PwhUwoServer_String.getString("CALL_UDF_ERROR"));				
					} // end catch
              
 				  break;
				// Here the procedure is recreated without dropping it first and then called once
				// more.
				case SQL_RC_E440:
				  // recreate the stored procedure
					createEvmDirSP(evmPath);

					try
					{
						callSP(_remotePath, _partitions);
					}
					catch (SQLException sqle)
					{
						throw new DBE_Exception(sqle, PwhUwoServer_String.getString("CALL_UDF_ERROR"));				
					} // end catch

					break;
				default:
				  throw new DBE_Exception(e.getMessage());
		  } // end switch
		} // end catch
		finally
		{
			trace(2, "Method 'createRemoteDirectory' exit.");
		} // end finally
	} // end createRemoteDirectory 
	
	/**
	 * This method calls the stored procedure.
	 */

	private void callSP(String _remotePath, String _partitions) throws SQLException
	{
		CallableStatement cstmt = null;
		int               i = 1;

		try
		{
			trace(2, "Method 'callSP' entered.");
			
			trace(3, "remotePath     : " + _remotePath);

			// Parameters 1 to 4 are inputs, set in order through i++. Parameters 5 and 6 are the
			// OUT return code and error message.
			cstmt = conn.prepareCall("call DB2PM.PM_EVM_DIR (?, ?, ?, ?, ?, ?)");
		
			cstmt.setString(i++, _remotePath); 
			cstmt.setString(i++, _partitions);
			cstmt.setShort (i++, EVM_CREATE_DIR);
			
			// The server-side trace level follows the local router only when component 4 traces at
			// level 1.
			if (trcRouter != null && trcRouter.isTraceActive( 4L, 1) )
			{
				cstmt.setShort (i++, (short)trcRouter.getDetailLevel());
			}
			else
			{
				cstmt.setShort (i++, EVM_NO_TRACE);
			}

			cstmt.registerOutParameter (i++, Types.INTEGER);
			cstmt.registerOutParameter (i++, Types.VARCHAR);

			cstmt.execute();

			// The OUT return code is at position 5 and the message at position 6; a nonzero code
			// aborts with the message.
			int rc = cstmt.getInt(5);
			
			if (rc != 0)
			{
				Object[] args = new Object[1];
				args[0] = _remotePath;

				trace(1, "Remote directory '" + _remotePath + "'could not be created : " + cstmt.getString(6));
				
				// remote directory could not be created
				throw new DBE_Exception(null, new MessageFormat(PwhUwoServer_String.getString("REMOTE_DIR_CREATE_ERROR")).format(args)
					+ " : " + cstmt.getString(6));
			}
			else
			{
				trace(4, "Remote directory '" + _remotePath + "' successfully created.");
			}
			
			// Closed and set to null here so the finally block does not close it twice.
			if (cstmt != null) cstmt.close();
			cstmt = null;
		} 
		finally 
		{
			trace(2, "Method 'callSP' exit.");
			
			if (cstmt != null)
			{
				try
				{
					cstmt.close();
				}
				catch (SQLException e)
				{
					cstmt = null;
				}
			} // end if
		} // end finally
	} // end callSP
	
	/**
   * This method downloads the files with the name *.evt into the local file system for further processing.
   *
   * @param _remotePath the event monitor output path on the database server
   * @param _localPath  the local directory the files are written to
	 * @exception DBE_Exception
	 */

	private void downloadEvmonFiles(String _remotePath, String _localPath) throws DBE_Exception 
	{
		trace(2, "Method 'downloadEvmonFiles' entered.");
		
		try
		{
			callUDF(_remotePath, _localPath);
		}
		catch (SQLException e)
		{
		  switch(e.getErrorCode()) 
		  {  
				case SQL_RC_E444: 
					// check for presence of DB2 function
					String impl = getDBObjectPath("FUNCTIONS", "DB2PM", "PMBLOBFROMFILE");
					
					trace(4, "Implementation path = " + impl);
					
			    dropBlobUDF();
			    
			    trace(4, "Old stored procedure successfully dropped.");
					
					if (impl != null)
					{
						// Same path recovery as for the procedure: the library name and the
						// separator before it are cut off before comparing with evmPath.
						impl = impl.substring(0,impl.indexOf(UDF_IMPL_NAME)-1);
					}
					
					if (impl == null || !evmPath.equals(impl))
					{
						// recreate the user defined function
						createBlobUDF(evmPath);
	
					  trace(4, "Stored procedure successfully recreated.");						
					}
					else
					{
						throw new DBE_Exception(e, PwhUwoServer_String.getString("CALL_UDF_ERROR"));						
					}
				
					try
					{
						callUDF(_remotePath, _localPath);
					}
					catch (SQLException sqle)
					{
						throw new DBE_Exception(sqle, PwhUwoServer_String.getString("CALL_UDF_ERROR"));				
					} // end catch
              
 				  break;
				case SQL_RC_E440:
				  // recreate the user defined function
					createBlobUDF(evmPath);

					try
					{
						callUDF(_remotePath, _localPath);
					}
					catch (SQLException sqle)
					{
						throw new DBE_Exception(sqle, PwhUwoServer_String.getString("CALL_UDF_ERROR"));				
					} // end catch

					break;
				default:
				  throw new DBE_Exception(e.getMessage());
		  } // end switch
		} // end catch
		finally
		{
			trace(2, "Method 'downloadEvmonFiles' exit.");
		} // end finally
	} // end method downloadEvmonFiles 


	/**
	 * This method calls the user defined function.
	 */

	private void callUDF(String _remotePath, String _localPath) throws SQLException
	{
  	FileOutputStream fo    = null;
  	DataOutputStream out   = null;
		DataInputStream  in    = null;
		ResultSet        rs    = null;
		Blob             blob  = null;
		PreparedStatement ps   = null;
		String            sQry = null;
		String            fileName = null;

    try
    {
			trace(2, "Method 'callUDF' entered.");
			
			trace(3, "Downloading event monitor file(s) from '" + _remotePath + "' on database server " +
				"to '" + _localPath + "' on local system.");

			// The UDF is created on demand, so a first download works without prior setup.
			if (!getDBObject("FUNCTIONS", "DB2PM", "PMBLOBFROMFILE"))
			{
				createBlobUDF(evmPath);
			}
			else
			{
				// check if scratchpad length is correct
				if (getScratchPadLength("DB2PM", "PMBLOBFROMFILE") != 2500)
				{
					dropBlobUDF();
					createBlobUDF(evmPath);
				}
			}

			// The casts must match the parameter types in createBlobUDF: VARCHAR(1024),
			// VARCHAR(100) and SMALLINT.
			sQry = "SELECT FILENAME, BLOBFILE "+
					   "FROM TABLE (DB2PM.PMBLOBFROMFILE (CAST(? AS VARCHAR(1024)), CAST(? AS VARCHAR(100)), CAST(? AS SMALLINT))) as BLOB_FILE";

			trace(3, sQry);

			ps = conn.prepareStatement(sQry);
	
			ps.setString(1,_remotePath);
			// Only files matching *.evt are returned by the function.
			ps.setString(2,"*.evt");
			
			if (trcRouter != null && trcRouter.isTraceActive( 4L, 1) )
			{
				ps.setShort (3, (short)trcRouter.getDetailLevel());
			}
			else
			{
				ps.setShort (3, EVM_NO_TRACE);
			}		
			
			rs = ps.executeQuery();

			while (rs.next())
			{
				// File names are lowercased, and an existing local file with the same name is
				// overwritten.
				fileName = rs.getString("FILENAME").toLowerCase();

				fo = new FileOutputStream(new File(_localPath + File.separator + fileName));
				out = new DataOutputStream(fo);

				trace(3, "File '" + fileName + "' found.");

				blob = rs.getBlob("BLOBFILE");
			
				in   = new DataInputStream(blob.getBinaryStream());

				byte[] buffer = new byte[1024];
				int i = 0;

				// Copies the blob in 1024-byte chunks until read returns no more data.
				while ((i = in.read(buffer)) > 0)
				{
	    		out.write(buffer, 0, i);
				}

				trace(3, "File '" + _localPath + File.separator + fileName + "' successfully downloaded.");

				// close resources
				out.close();
				// Streams are closed per file so that only the current file's streams are open
				// when the finally block runs.
				out = null;
				in.close();
				in = null;
			} // end while
		}
		catch (IOException E)
		{
			throw new DBE_Exception("File '" + _localPath + File.separator + fileName
				+ "' could not be written. " + E.getMessage());
		}
    finally
    {
    	trace(2, "Method 'callUDF' exit.");			

			// close resources
			try
			{
				if (out != null) out.close();
				if (in != null) in.close();
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			}
			catch (IOException e)
			{
			}
			catch (SQLException e)
			{
				fo = null;
				out = null;		
			} // end catch
    } // end finally
	} // end callUDF

	/**
	 * This method creates the stored procedure for creation and deletion of directory structure.
	 */
	private void createEvmDirSP(String _evmPath) throws DBE_Exception
	{
		try
		{
			trace(2, "Method 'createEvmDirSP' entered.");
			
			// Makes sure the library name is appended after a separator.
			if (!_evmPath.endsWith(CrdEngine.PATH_SEP)) _evmPath = _evmPath.concat(CrdEngine.PATH_SEP);

			// The parameter order and types here must match the six markers set in callSP and
			// removeRemoteDirectory.
			String sCall = "CREATE PROCEDURE DB2PM.PM_EVM_DIR (IN dirPath VARCHAR (1024),"+
											"\tIN partitionList VARCHAR(1000),"+
										  "\tIN action SMALLINT,"+
										  "\tIN traceLevel SMALLINT,"+
										  "\tOUT\trc INTEGER,"+
										  "\tOUT\terrorMessage VARCHAR(256))"+
			               " LANGUAGE C"+
			               " EXTERNAL NAME '" + _evmPath + SP_IMPL_NAME + "'" +
			               "PARAMETER STYLE db2sql "+
			               "FENCED";

			execStatement(sCall);
		}
		catch (SQLException e)
		{
			throw new DBE_Exception(e.getMessage());
		}
		finally
		{
			trace(2, "Method 'createEvmDirSP' exit.");			
		}
	} // end createEvmDirSP

	/**
	 * This method drops the stored procedure for creation and deletion of directory structure.
	 */

	private void dropEvmDirSP() throws DBE_Exception
	{
		try
		{
			trace(2, "Method 'dropEvmDirSP' entered.");		
			trace(3, "Drop DB2 procedure DB2PM.PM_EVM_DIR");

			execStatement("DROP PROCEDURE DB2PM.PM_EVM_DIR");
		}
		catch (SQLException e)
		{
    	switch(e.getErrorCode())
    	{
				// SQL_RC_E204 is ignored, so dropping can be called whether or not the procedure
				// exists.
				case SQL_RC_E204:
					break;
				default:
					throw new DBE_Exception(e.getMessage());
    	}
		}
		finally
		{
			trace(2, "Method 'dropEvmDirSP' exit.");			
		}
	} // end dropEvmDirSP
	
	/**
	 * This method creates the user defined function for reading blobs.
	 */

	private void createBlobUDF(String _evmPath) throws DBE_Exception
	{
		try
		{
			trace(2, "Method 'createBlobUDF' entered.");
			trace(3, "Create DB2 function DB2PM.PMBLOBFROMFILE");			

			if (!_evmPath.endsWith(CrdEngine.PATH_SEP)) _evmPath = _evmPath.concat(CrdEngine.PATH_SEP);

			// SCRATCHPAD 2500 must equal the value checked in callUDF, or every download drops and
			// recreates the function. Each downloaded file must fit into the 20 M blob column.
			String sCall = "CREATE FUNCTION DB2PM.PMBlobFromFile (EvmonPath varchar(1024), "+
			" SearchedFileName varchar(100),"+
			" \tTraceLevel smallint) "+
			" RETURNS TABLE (FileName varchar(100), "+
			" BlobFile blob (20 M), "+
			" FileSize bigint) "+
			" EXTERNAL NAME '" + _evmPath + UDF_IMPL_NAME + "'" +
			" LANGUAGE C"+
			" PARAMETER STYLE db2sql"+
			" SCRATCHPAD 2500"+
			" FINAL CALL"+
			" FENCED"+
			" RETURNS NULL ON NULL INPUT"+
			" NO SQL"+
			" NO EXTERNAL ACTION"+
			" DISALLOW PARALLEL";

			trace(3, sCall);

			execStatement(sCall);
		}
		catch (SQLException e)
		{
			throw new DBE_Exception(e.getMessage());
		}
		finally
		{
			trace(2, "Method 'createBlobUDF' exit.");			
		}
	} // end createBlobUDF

	/**
	 * This method drops the user defined function for reading blobs.
	 */
	
	private void dropBlobUDF() throws DBE_Exception
	{
		try
		{
			trace(2, "Method 'dropBlobUDF' entered.");											
			execStatement("DROP FUNCTION DB2PM.PMBlobFromFile");
		}
		catch (SQLException e)
		{
			throw new DBE_Exception(e.getMessage());
		}
		finally
		{
			trace(2, "Method 'dropBlobUDF' exit.");			
		}
	} // end dropBlobUDF

	/**
	 * This method removes the remote event monitor directory.
	 */
	
	private void removeRemoteDirectory(String _remotePath) throws DBE_Exception
	{
		CallableStatement cstmt = null;
		// Parameter 1 is set explicitly, so the counter starts at 2 for the remaining inputs. The
		// OUT parameters are registered at fixed positions 5 and 6.
		int               i = 2;

		try
		{
			trace(2, "Method 'removeRemoteDirectory' entered.");
			
			cstmt = conn.prepareCall("call DB2PM.PM_EVM_DIR (?, ?, ?, ?, ?, ?)"); 
		
			cstmt.setString(1, _remotePath);
			// No partition list is passed when removing; only the remote path and the remove
			// action matter.
			cstmt.setNull(i++, Types.VARCHAR);
			cstmt.setShort(i++, EVM_REMOVE_DIR);
			
			if (trcRouter != null && trcRouter.isTraceActive( 4L, 1) )
			{
				cstmt.setShort (i++, (short)trcRouter.getDetailLevel());
			}
			else
			{
				cstmt.setShort (i++, EVM_NO_TRACE);
			}

			cstmt.registerOutParameter (5, Types.INTEGER);
			cstmt.registerOutParameter (6, Types.VARCHAR);

			cstmt.execute();

			int rc = cstmt.getInt(5);

			// A nonzero rc is only traced, so a directory that cannot be removed never fails
			// stop().
			if (rc != 0)
			{
				trace(1, "Remote directory could not be removed : " + cstmt.getString(6));
			}
			else
			{
				trace(4, "Remote directory '" + _remotePath + "'successfully removed.");
			} // end else
		} // end try
		catch (SQLException e)
		{
		  switch(e.getErrorCode()) 
		  {
				// After these codes the procedure is dropped and the call is not retried. The next
				// createRemoteDirectory then hits the recreate path.
				case SQL_RC_E444:
				case SQL_RC_E440:
					// drop SP
					dropEvmDirSP();

					throw new DBE_Exception(e, PwhUwoServer_String.getString("CALL_UDF_ERROR"));				
				default:
				  throw new DBE_Exception(e.getMessage());
		  } // end switch
		} // end catch
		finally
		{
			trace(2, "Method 'removeRemoteDirectory' exit.");			
			
			if (cstmt != null)
			{
				try
				{
					cstmt.close();
				}
				catch (SQLException e)
				{
					cstmt = null;
				}
			} // end if
		} // end finally
	} // end removeRemoteDirectory 

	/**
	 * checks for existence of db objects like procedures, functions or tables
	 */

	private boolean getDBObject(String objectType, String schema, String objectName) throws SQLException
	{
    PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		int i = 0;

		try
		{
			trace(2, "Method 'getDBObject' entered.");

			// Any null argument reports the object as absent without querying.
			if (objectName == null || schema == null || objectType == null) return false;

			// objectType is concatenated into SQL only after matching FUNCTIONS, PROCEDURES or
			// TABLES; any other value returns false.
			String selectStmt = "SELECT * FROM SYSCAT." + objectType + " WHERE ";

			if ("FUNCTIONS".equalsIgnoreCase(objectType))
			{
				sql = selectStmt.concat("FUNCSCHEMA = ? AND FUNCNAME = ?");
			}
			else if ("PROCEDURES".equalsIgnoreCase(objectType))
			{
				sql = selectStmt.concat("PROCSCHEMA = ? AND PROCNAME = ?");
			}
			else if ("TABLES".equalsIgnoreCase(objectType))
			{
			sql = selectStmt.concat("TABSCHEMA = ? AND TABNAME = ?");
		}
		else return false;

			ps = conn.prepareStatement(sql);
			
			ps.setString(1, schema);
			ps.setString(2, objectName);

			rs = ps.executeQuery();
			
			if (rs.next())
			{
				trace(3, "Object '" + schema + "." + objectName + "' found.");
  			return true;
			}
			else
			{
				trace(3, "Object '" + schema + "." + objectName + "' not found.");
  			return false;
			}		
		}
		catch (SQLException e)
		{
			throw new DBE_Exception( e.getMessage());
		}
		finally
		{
			trace(2, "Method 'getDBObject' exit.");
			if (ps != null) ps.close();		
			if (rs != null) rs.close();
		}
	} // end getDBObject

	/**
	 * get path of db objects like procedures or functions
	 */

	private String getDBObjectPath(String objectType, String schema,String objectName) throws DBE_Exception
	{
    PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;

		try
		{
			trace(2, "Method 'getDBObject' entered.");

			if (objectName == null || schema == null || objectType == null) return null;

			String selectStmt = "SELECT ";

			if ("FUNCTIONS".equalsIgnoreCase(objectType))
			{
				sql = selectStmt.concat("IMPLEMENTATION FROM SYSCAT." + objectType + " " +
					"WHERE FUNCSCHEMA = ? AND FUNCNAME = ?");
			}
			else if ("PROCEDURES".equalsIgnoreCase(objectType))
			{
				sql = selectStmt.concat("IMPLEMENTATION FROM SYSCAT." + objectType +" " +
					"WHERE PROCSCHEMA = ? AND PROCNAME = ?");
			}
			else return null;

			ps = conn.prepareStatement(sql);
			
			ps.setString(1, schema);
			ps.setString(2, objectName);

			rs = ps.executeQuery();
			
			if (rs.next())
			{
				trace(3, "Object '" + schema + "." + objectName + "' found.");
  			return rs.getString("IMPLEMENTATION");
			}
			else
			{
				trace(3, "Object '" + schema + "." + objectName + "' not found.");
  			return null;
			}		
		}
		catch (SQLException e)
		{
			throw new DBE_Exception( e.getMessage());
		}
		finally
		{
			trace(2, "Method 'getDBObject' exit.");			
			try
			{
				if (ps != null) ps.close();
				if (rs != null) rs.close();		
			}
			catch (SQLException e)
			{
				rs = null; 
				ps = null;
			} // end catch
		}
	} // end getDBObjectPath

	/**
	 * Returns the scratchpad length registered in SYSIBM.SYSROUTINES for the routine.
	 */
	private int getScratchPadLength(String schema, String routineName) throws DBE_Exception
	{
    PreparedStatement ps = null;
		ResultSet rs = null;
		
		try
		{
			trace(2, "Method 'getScratchPadLength' entered.");

			// Null arguments and missing routines both give 0, which callUDF treats as a wrong
			// length.
			if (routineName == null || schema == null) return 0;

			StringBuffer sqlBuffer = new StringBuffer ("SELECT SCRATCHPAD_LENGTH FROM SYSIBM.SYSROUTINES WHERE ");
			sqlBuffer.append("ROUTINESCHEMA = ? AND ROUTINENAME = ?");

			ps = conn.prepareStatement(sqlBuffer.toString());
			
			ps.setString(1, schema);
			ps.setString(2, routineName);

			rs = ps.executeQuery();
			
			if (rs.next())
			{
				trace(3, "Object '" + schema + "." + routineName + "' found.");
  			return rs.getInt(1);
			}
			else
			{
				trace(3, "Object '" + schema + "." + routineName + "' not found.");
  			return 0;
			}		
		}
		catch (SQLException e)
		{
			throw new DBE_Exception( e.getMessage());
		}
		finally
		{
			trace(2, "Method 'getScratchPadLength' exit.");			
			
			try
			{
				if (ps != null) ps.close();
				if (rs != null) rs.close();		
			}
			catch (SQLException e)
			{
				rs = null; 
				ps = null;
			} // end catch
		}	
	} // end getScratchPadLength
};
