/*
 * Runs lock event monitoring for one database instance by reading per-database settings from a
 * repository table and keeping one lock event monitor per configured database in step with them.
 * initialze detects HADR per database, opens the repository pool, builds the event handler chain
 * and then runs iterate once. iterate must then be called repeatedly. Each iterate rereads the
 * configuration into the wrappers map, creates monitors for new entries, pulls events from running
 * monitors into the handler, and drains and tears down monitors whose database is no longer
 * configured or active. shutdown stops every monitor and the repository pool, and initialze,
 * iterate and shutdown all hold the instance lock.
 */
package com.ibm.db2pm.server.lockmon;

import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.plugin.DatabaseConnectionInformation;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.OPMConnectionService;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool.IConnectionCreator;
import com.ibm.db2pm.server.cmx.monitor.connpool.impl.SingleConnectionPool;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.lockmon.LockMonitor.DetailsLevel;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.transactiontracker.UowMonitorForHadr;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * This class manages DB2PE lock monitoring for instance.
 * 
 *
 */
public class LockMonInstanceManager {

  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	/**
	 * Upper bound for the lock wait threshold; readConfiguration clamps larger stored values down
	 * to it, so 5000000000 becomes 4294967295.
	 */
	private static final long MAX_THRESHOLD = 4294967295l;
	/**
	 * Lower bound for the lock wait threshold; readConfiguration raises a missing value or a
	 * smaller one, such as 500, to 1000.
	 */
	private static final long MIN_THRESHOLD = 1000l;
  
  /**
   * Schema handed to the storing and notification handlers built in initialze.
   */
  private String schemaName;
  /**
   * Configuration wrappers keyed by database id; readConfiguration adds entries, and they stay in
   * the map across iterations, even when marked for removal, until shutdown empties it.
   */
  private Map<Integer,ConfigurationWrapper> wrappers = new HashMap<Integer, ConfigurationWrapper>();
  /**
   * Handler that receives the events from every monitor's retrieve call; it is null until
   * initialze runs, which is why setLogSize checks it.
   */
  private LockEventHandler lockEventHandler;
  
  /**
   * Repository URL built from pdbName; only the repository pool uses it, while each monitor pool
   * builds its own URL from its database's connection name.
   */
  private String jdbcConnectionUrl;
  /**
   * Single-connection pool to the repository, created in initialze; iterate borrows its connection
   * only for the configuration read and hands it back through closeSQLObjectSafely right after.
   */
  private IConnectionPool peConnectionPool;
  private ITracer2 tracer;

  /**
   * Port and the host below are copied into every ConfigurationBean and into the connection
   * information used for HADR detection.
   */
  private Integer portNumber;
  private String hostName;
  
  /**
   * Instance id that selects the configuration rows and from which PDBUtilities derives the
   * monitor names.
   */
  private Long instanceId;
  
  /**
   * Creator holding the constructor's user id and password, shared by every per-database monitor
   * pool; the repository pool gets its own creator with no credentials.
   */
  private final ConnectionCreator connectionCreator;
  
  /**
   * Size handed to the event handler; it stays 500 unless setLogSize is called, and is kept here
   * so a value set before initialze is applied when the handler is built.
   */
  private int logSize = 500;
  
  /**
   * Instance data used for HADR detection and lock event notification.
   * May be null.
   */
  private PEInstanceData iData;

/**
 * This map holds information if individual databases within the instance have HADR enabled.
 * It is filled during initialization only when instance data is available.
 */
  final Map<Long, Boolean> databaseIdToHadrEnabled;
  
  
  /**
   * The constructor.
   * @param instanceId
   * @param schemaName
   * @param pdbName
   * @param portNumber
   * @param hostName
   * @param userId
   * @param password
   * @param tracer
   * @param iData optional instance data. If this is null, HADR detection is skipped.
   */
  public LockMonInstanceManager(Long instanceId, String schemaName, String pdbName, int portNumber, String hostName, String userId, String password, ITracer2 tracer, PEInstanceData iData) {
    this.schemaName = schemaName;
    // For pdbName REPO this gives jdbc:db2:REPO; no host or port goes into the URL.
    this.jdbcConnectionUrl = new StringBuilder("jdbc:db2:").append(pdbName).toString(); 
    this.portNumber = portNumber;
    this.hostName = hostName;
    this.instanceId = instanceId;
    this.tracer = tracer;
    this.iData = iData;
    // Presizes the HADR map to the instance's database count when instance data is present;
    // without it the map stays empty and createMonitor treats every database as non-HADR.
    if(this.iData!=null) {
    	databaseIdToHadrEnabled = new HashMap<Long, Boolean>(this.iData.getDatabasesVector().size());
    } else {
    	databaseIdToHadrEnabled = new HashMap<Long, Boolean>();
    }
    
    // The credentials are kept only in this creator, which the per-database monitor pools use.
    connectionCreator = new ConnectionCreator(userId, password);
  }

/**
 * The constructor without instance data.
 * @param instanceId
 * @param schemaName
 * @param pdbName
 * @param portNumber
 * @param hostName
 * @param userId
 * @param password
 * @param tracer
 */

public LockMonInstanceManager(Long instanceId, String schemaName, String pdbName, int portNumber, String hostName, String userId, String password, ITracer2 tracer) {
		// Passes null instance data, so HADR detection is skipped and the notification handler
		// also receives null.
		this(instanceId, schemaName, pdbName, portNumber, hostName, userId, password, tracer, null);
	}

  /**
   * Initialization method.
   * 1. Detects HADR settings of the instance databases if instance data is available.
   * 2. Creates the connection pool to the repository and configures the lock event handlers.
   * 3. Performs a first iteration.
   */
  public synchronized void initialze() {
      tracer.log(TraceLevel.TRACE, getClass(), "Initializing new lock event monitoring...");
      
      //try to recognize possible HADR setting.
      if(this.iData!=null) {
    		  // Looks up the connection service plugin for this instance's type; the HADR probes
    		  // use the instance's own user and password, not the constructor's.
    		  OPMConnectionService connectionService = ((OPMConnectionService) OPMPluginUtilities.getOPMPluginImplementation(OPMConnectionService.class, this.iData.getInstance().getI_instance_type()));
    		  DatabaseConnectionInformation dbConnectionInfo = null;
    		  String userName = this.iData.getInstance().getI_user_id();
    		  String pwd = this.iData.getInstance().getI_password() ;
    		  
      	  // Each database is probed once here, and the result is kept for the life of this
      	  // manager, so later iterations never probe again.
      	  for (Iterator dbIt = this.iData.getDatabases() ;dbIt.hasNext();) {
      		DBE_Databases db = (DBE_Databases)dbIt.next();
      		dbConnectionInfo = new DatabaseConnectionInformation( this.instanceId.longValue(), this.hostName, this.portNumber, db.getD_db_name(), userName, pwd);
      		// This detection must finish before the first iterate below, because createMonitor
      		// reads this map to choose the monitor type.
      		databaseIdToHadrEnabled.put(db.getD_db_id(), UowMonitorForHadr.isHadrEnabled(connectionService, dbConnectionInfo, this.tracer));
      	  }	
      	}
      
      //create connection pool to DB2PE schema
      peConnectionPool = new SingleConnectionPool(); 
      // The repository pool is started with a creator holding a null user and password, unlike the
      // monitor pools.
      peConnectionPool.startup(jdbcConnectionUrl, new ConnectionCreator(null, null));
      
      //configuring lock event writer
      List <LockEventHandler> handlers = new ArrayList<LockEventHandler>(2);
      // Two handlers are added, the storing one first and the notification one second, and
      // combined into the one handler that all monitors deliver events to.
      LockEventHandler storingHandler = new StoringHandler(peConnectionPool, schemaName);
      LockEventHandler mailNotificationHandler = new LockEventNotificationHandler(peConnectionPool, iData, schemaName);
      handlers.add(storingHandler);
      handlers.add(mailNotificationHandler);
      lockEventHandler = new MultipleEventHandler(handlers);
       
      try{
      	// Applies the log size kept from the default or from an earlier setLogSize call; a failure
      	// is only traced and initialization continues.
      	lockEventHandler.setLogSize(logSize);
      	}  catch(LockMonitorInternalException e) {
      		tracer.log(TraceLevel.ERROR, getClass(), "The cleanning of old events is was not possible.", e);
      	}
      
      tracer.log(TraceLevel.TRACE, getClass(), "EXCP started.");
      writeToConsole("Lock event alert processor started.");
      
      //perform first iteration
      iterate();
  }

  /**
   * Performs one monitoring cycle. Pool errors return early and leave every monitor untouched. A
   * failed configuration read does not stop the loop; because readConfiguration marks every
   * wrapper for removal before it queries, a query failure makes the loop tear those monitors
   * down.
   */
  public synchronized void iterate(){
    Connection conn = null;
    try{
      conn = peConnectionPool.getConnection();
      readConfiguration(conn, "DB2PM"); 
    } catch (InterruptedException e) {
      tracer.log(TraceLevel.ERROR, getClass(), "Couldn't obtain connection from the pool.", e);
      return;
    } catch (ConnectionCreationException e) {
      tracer.log(TraceLevel.ERROR, getClass(), "Couldn't create connection from the pool.", e);
      return;
    } catch (LockMonitorInternalException e) {
      tracer.log(TraceLevel.ERROR, getClass(), String.format("Couldn't read configuration of lock event monitoring for instance id [%s].", instanceId), e);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(conn);
    }
    
    // The level check avoids building the message string when trace output is off.
    if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
    	tracer.log(TraceLevel.TRACE, getClass(), String.format("Configuration for instance [id=%s] contains [%s] monitored databases", instanceId, wrappers.size()));
	// Each wrapper takes one of three paths: removal, first creation, or event retrieval. A
	// wrapper whose creation failed has no monitor, so the next cycle tries to create it again.
	for (ConfigurationWrapper wrapper : wrappers.values()){
      try{
        // Removal path: the monitor is deactivated and its remaining events are drained into the
        // handler. The finally block then shuts it down and drops it whatever retrieve throws. A
        // wrapper with no monitor is simply skipped.
        if (wrapper.isToBeRemoved()){
            ITandemLockMonitor monitor = wrapper.getMonitor();
            if (monitor != null){
              monitor.deactivate();
              try{
                  monitor.retrieve(lockEventHandler);
                  wrapper.wasFailed = false;
                } catch (TablespaceException e) {
                  // wasFailed makes the console message appear only for the first of consecutive
                  // failures; later ones are only traced, and a successful retrieve or create
                  // resets it. For example, a missing tablespace over three cycles prints once,
                  // and a failure after a success prints again.
                  if (!wrapper.wasFailed){
                    PEConsole.println(String.format("The tablespace [%s] was not found on database with name [%s] and id [%s]. The unformatted event table for lock event monitor cannot be created. Please configure monitoring profile with proper tablespace name.", e.getTablespaceName(), e.getDbName(), e.getDbId()));
                  }
                  wrapper.wasFailed = true;
                  tracer.log(TraceLevel.ERROR, getClass(), "Tablespace provided for unformatted event table does not exist", e);
                } catch (LockMonitorInternalException e) {
                  tracer.log(TraceLevel.ERROR, getClass(), "Internall error during monitor creation", e);
                } catch (AuthorizationException e) {
                  if (!wrapper.wasFailed){
                    PEConsole.println(String.format("OPM collection user [%s] does not have the privilege to perform operation [%s] on db [%s]. The following information will not be available: lock wait threshold violations.", e.getAuthorizationID(), e.getOperation(), e.getDbName()));
                  }
                  wrapper.wasFailed = true;
                  tracer.log(TraceLevel.ERROR, getClass(), "OPM collection user does not have sufficient privileges", e);
                } finally{
                  monitor.shutdown();
                  wrapper.setMonitor(null);
                }
            }
            // Skips the creation branch, so a removed database's monitor is not rebuilt in the
            // same cycle.
            continue;
        }
        if (wrapper.getMonitor() == null){
          // Creation path: the monitor is stored before create runs, so the catch blocks and the
          // outer MonitorAlreadyCreatedException handler can reach it through the wrapper.
          wrapper.setMonitor(createMonitor(wrapper));
          try {
            wrapper.getMonitor().create();
            // wasFailed is cleared as soon as create succeeds, before activate runs.
            wrapper.wasFailed = false;
            wrapper.getMonitor().activate();
          } catch (TablespaceException e) {
            if (!wrapper.wasFailed){
              PEConsole.println(String.format("The tablespace [%s] was not found on database with name [%s] and id [%s]. The unformatted event table for lock event monitor cannot be created. Please configure monitoring profile with proper tablespace name.", e.getTablespaceName(), e.getDbName(), e.getDbId()));
            }
            wrapper.wasFailed = true;
            tracer.log(TraceLevel.ERROR, getClass(), "Tablespace provided for unformatted event table does not exist.  Monitor was not created.", e);
            
            // Shutting the monitor down and setting it to null lets the next iterate try creation
            // again from scratch.
            wrapper.getMonitor().shutdown();
            wrapper.setMonitor(null);
            continue;
          } catch (AuthorizationException e) {
            if (!wrapper.wasFailed){
              PEConsole.println(String.format("OPM collection user [%s] does not have the privilege to perform operation [%s] on db [%s]. The following information will not be available: lock wait threshold violations.", e.getAuthorizationID(), e.getOperation(), e.getDbName()));
            }
            wrapper.wasFailed = true;
            tracer.log(TraceLevel.ERROR, getClass(), "OPM collection user does not have sufficient privileges. Monitor was not created.", e);
            wrapper.getMonitor().shutdown();
            wrapper.setMonitor(null);
            continue;
          } catch (Exception e){
            tracer.log(TraceLevel.ERROR, getClass(), "Internall error during monitor creation.  Monitor was not created.", e);
            wrapper.getMonitor().shutdown();
            wrapper.setMonitor(null);
            continue;
          }
        } else {
            // Retrieval path: events collected since the last cycle are delivered to the handler.
            ITandemLockMonitor monitor = wrapper.getMonitor();
            if (monitor != null){
                try {
                  monitor.retrieve(lockEventHandler);
                  wrapper.wasFailed = false;
                } catch (TablespaceException e) {
                  if (!wrapper.wasFailed){
                    PEConsole.println(String.format("The tablespace [%s] was not found on database with name [%s] and id [%s]. The unformatted event table for lock event monitor cannot be created. Please configure monitoring profile with proper tablespace name.", e.getTablespaceName(), e.getDbName(), e.getDbId()));
                  }
                  wrapper.wasFailed = true;
                  tracer.log(TraceLevel.ERROR, getClass(), "Tablespace provided for unformatted event table does not exist. Monitor was not created.", e);
                  // After a tablespace or internal error the monitor is destroyed but stays in the
                  // wrapper, so later cycles take this retrieval path again rather than creating a
                  // new monitor; an authorization error leaves the monitor untouched.
                  monitor.destroy();
                } catch (LockMonitorInternalException e) {
                  tracer.log(TraceLevel.ERROR, getClass(), "Internall error during monitor creation. Monitor was not created.", e);
                  monitor.destroy();
                } catch (AuthorizationException e) {
                  if (!wrapper.wasFailed){
                    PEConsole.println(String.format("OPM collection user [%s] does not have the privilege to perform operation [%s] on db [%s]. The following information will not be available: lock wait threshold violations.", e.getAuthorizationID(), e.getOperation(), e.getDbName()));
                  }
                  wrapper.wasFailed = true;
                  tracer.log(TraceLevel.ERROR, getClass(), "OPM collection user does not have sufficient privileges. Monitor was not created.", e);
                }
            }
        }
      } catch (MonitorAlreadyCreatedException e) {
        // A monitor that reports it already exists is deactivated and left in the wrapper, so
        // later cycles use the retrieval path on it.
        wrapper.getMonitor().deactivate();
        tracer.log(TraceLevel.ERROR, getClass(), String.format("Monitor with name [%s] is already created.", wrapper.getMonitor().getName()), e);
      }
    }
  }
  
  /**
   * Builds, but does not create or activate, the monitor for one database. Each call starts its
   * own single-connection pool to the database's connection name, using the constructor
   * credentials.
   */
  private ITandemLockMonitor createMonitor(ConfigurationWrapper wrapper)
  {  
    if (wrapper == null){
      throw new IllegalArgumentException("ConfigurationWrapper cannot be null");
    }
    if (wrapper.getDbId() == null){
      throw new IllegalArgumentException("ConfigurationWrapper.getDbIt() cannot be null");
    }
    
    
    if (this.databaseIdToHadrEnabled==null){
      throw new IllegalArgumentException("databaseIdToHadrEnabled cannot be null");
    }
    
    if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
    	tracer.log(TraceLevel.TRACE, getClass(), String.format("Creating monitor for configuration [%s]...", wrapper.getSubject()));

    // A connection name of SAMPLE gives jdbc:db2:SAMPLE.
    String  jdbcUrl = String.format("jdbc:db2:%s", wrapper.getConnectionDbName());
    IConnectionPool connPool = new SingleConnectionPool();
    connPool.startup(jdbcUrl, connectionCreator);
     
    long instance_id = this.instanceId.longValue();
    // databases without known HADR setting are treated as non-HADR
    Boolean hadrEnabled = databaseIdToHadrEnabled.get(new Long(wrapper.getDbId()));
    // Only an explicit true selects the HADR monitor. Both kinds get three names derived from the
    // instance id, plus the pool, the wrapper and the tracer.
    if(hadrEnabled != null && hadrEnabled.booleanValue()){
    	return new TandemLockMonitorForHadr(
    			PDBUtilities.getNlckEvmonSymbolicName(instance_id),
    			PDBUtilities.getNlckEvmonForHadrFirstName(instance_id),
    			PDBUtilities.getNlckEvmonForHadrSecondName(instance_id),
    			connPool, wrapper, tracer);
    } else {
    	return new TandemLockMonitor(
    			PDBUtilities.getNlckEvmonSymbolicName(instance_id),
    			PDBUtilities.getNlckEvmonFirstName(instance_id),
    			PDBUtilities.getNlckEvmonSecondName(instance_id),
    			connPool, wrapper, tracer);
    }
    
    
    
  }

  
  /**
   * Both %1$s placeholders take the schema, and the single parameter is the instance id. The query
   * yields one row per configuration key per database, with the database name in column 2 and its
   * alias, used as the connection name, in column 8. A key's value comes from column 5, 6 or 7
   * depending on the key.
   */
  final String CFG_STMT = "SELECT d.d_db_id,d.d_db_name,c.\"KEY\",c.keytype,c.intvalue,c.strvalue,c.flagvalue,d.d_db_alias " +
                    "FROM %1$s.DB_EVMON_CFG c " +
                    "INNER JOIN %1$s.DATABASES d " + 
                    "ON c.db_id=d.d_db_id " +
                    "WHERE c.instance_id=?";
  /**
   * Reads configuration
   * @param conn
   * @param schema
   * @throws LockMonitorInternalException
   */

  private void readConfiguration(Connection conn, String schema) throws LockMonitorInternalException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try{
      // Every wrapper starts marked for removal with its changed flag cleared, and only a row for
      // its database unmarks it. After the read, changed is true only where a setter saw a new
      // value: a pctDeactivate of 20 read again as 20 leaves it false, while 30 sets it.
      for (ConfigurationWrapper wrapper : wrappers.values()){
        wrapper.setToBeRemoved(true);
        ConfigurationBean cfg = wrapper.getSubject();
        if (cfg != null){
          cfg.setChanged(false);
        }
      }
          
      pstmt = conn.prepareStatement(String.format(CFG_STMT, schema));
      pstmt.setLong(1, this.instanceId);
      rs = pstmt.executeQuery();
      Set<Integer> configuredDbIds = new HashSet<Integer>();
      while (rs.next()){
        Integer dbId = rs.getInt(1);
        configuredDbIds.add(dbId);
        ConfigurationWrapper cfgW = wrappers.get(dbId);
        // A database seen for the first time gets a wrapper with no subject, which is filled in
        // just below; the new bean starts with changed true.
        if (cfgW == null){
          cfgW = new ConfigurationWrapper(null);
          wrappers.put(dbId, cfgW);
        }
        ConfigurationBean cfg = cfgW.getSubject();
        if (cfg == null){
          // Name and alias come from this database's first row. The alias is fixed for the bean's
          // lifetime, while the name is refreshed on every row.
          cfg = new ConfigurationBean(dbId, rs.getString(2), rs.getString(8), portNumber, hostName);
          cfgW.setSubject(cfg);
        }

        cfgW.setToBeRemoved(false);
        
        
        cfg.setDbName(rs.getString(2));
        String key = rs.getString(3);
        // LOCK_EVMON_TABLESPACE overwrites any value, while DEFAULT_EVMON_TABLESPACE only fills an
        // empty one, so the specific key wins whatever the row order. A value kept from an earlier
        // read also blocks the default.
        if ("LOCK_EVMON_TABLESPACE".equals(key)){
          String tbspc = rs.getString(6);
          // A null or blank string is ignored, and the earlier tablespace is kept.
          if (tbspc != null && tbspc.trim().length() > 0){
            cfg.setTableSpace(tbspc);
          }
        } else if ("DEFAULT_EVMON_TABLESPACE".equals(key)){
          String tbspc = rs.getString(6);
          if (tbspc != null && tbspc.trim().length() > 0 && cfg.getTablesSpaceName() == null){
            cfg.setTableSpace(tbspc);
          }
        } else if ("DEFAULT_EVMON_PCTDEACTIVATE".equals(key)){
          // Same precedence as the tablespace keys: the default percentage applies only while none
          // is set, and the specific key always overwrites it. getInt returns a primitive, so a
          // SQL NULL in intvalue is read as 0.
          Integer defaultPCT = rs.getInt(5);
          if (defaultPCT!= null && cfg.getPctdeactivate() == null){
            cfg.setPctDeactivate(defaultPCT);            
          }  
        } else if ("LOCK_EVMON_PCTDEACTIVATE".equals(key)){
          Integer pct = rs.getInt(5);
          if(pct != null){
            cfg.setPctDeactivate(pct);
          } 
        } else if ("LOCK_EVMON_DETAILLEVEL".equals(key)){
          // The detail level is parsed from the string column by DetailsLevel.valueOfDbStr.
          cfg.setDetailsLevel(LockMonitor.DetailsLevel.valueOfDbStr(rs.getString(6)));
        } else if ("LOCK_EVMON_DEADLOCK".equals(key)){
          // The flag keys are true only for the exact value Y in flagvalue; any other value,
          // including null, gives false.
          cfg.setDeadlock("Y".equals(rs.getString(7)));
        } else if ("LOCK_EVMON_TIMEOUT".equals(key)){
          cfg.setLockTimeout("Y".equals(rs.getString(7)));
        } else if ("LOCK_EVMON_WAIT_THRESHOLD".equals(key)){
          cfg.setLockWait("Y".equals(rs.getString(7)));
        }else if ("LOCK_EVMON_WAIT_THRESHOLD_TIME".equals(key)){
          // Stored as read; the post-processing loop below clamps it into range.
          Long threshold = rs.getLong(5);
          cfg.setThreshold(threshold);          
        }
      }

      /*
       * Post processing step checking value of lock wait time threshold for correctness.
       */
      for (ConfigurationWrapper wrapper : wrappers.values()){
        // A wrapper that the inherited isActive reports as inactive is marked for removal even if
        // rows were found, so iterate tears its monitor down. Only active wrappers get their
        // threshold checked.
        if(wrapper!=null && !wrapper.isActive()){
          wrapper.setToBeRemoved(true); 
          continue;
        } else if(wrapper==null) {
          continue;
        }
        Long threshold = wrapper.getLockWaitThreashold();
        // A missing value or 500 becomes 1000, and 5000000000 becomes 4294967295, each with an
        // error trace; going through setThreshold also sets changed.
        if(threshold==null || threshold < MIN_THRESHOLD) {
          tracer.log(TraceLevel.ERROR, getClass(), String.format("The value [%smicroseconds] of lock wait time threshold for dbId [%s] is too low. The lowest possible [%smicroseconds] is assumed.", threshold, wrapper.getDbId(), MIN_THRESHOLD));
          wrapper.getSubject().setThreshold(MIN_THRESHOLD);
        }else if(threshold > MAX_THRESHOLD){
          tracer.log(TraceLevel.ERROR, getClass(), String.format("The value [%smicroseconds] of lock wait time threshold for dbId [%s] is too high. The highest possible [%smicroseconds] is assumed.", threshold, wrapper.getDbId(), MAX_THRESHOLD));
          wrapper.getSubject().setThreshold(MAX_THRESHOLD);
        }      
      }
      
    }catch (SQLException e){
      // SQL failures are wrapped with the instance id, and the finally block closes the result set
      // and then the statement.
      throw new LockMonitorInternalException(String.format("Error during lock event monitoring configuration read for instance with id [%s]", this.instanceId), e);
    }
    finally{
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(pstmt);
    }
  }

  
  /**
   * Shuts every monitor down, without draining it as iterate's removal path does, and empties the
   * map through the iterator, which allows removal during the loop; the repository pool is stopped
   * after that. Any exception ends the work at that point and is traced, and the elapsed time is
   * logged in every case.
   */
  public synchronized void shutdown(){
    long start = System.currentTimeMillis();
    
    try{
      for (Iterator<ConfigurationWrapper> it = wrappers.values().iterator(); it.hasNext();){
          ConfigurationWrapper w = it.next();
          if (w.getMonitor() != null){
            w.getMonitor().shutdown();
          }
          it.remove();
      }
      
      if (peConnectionPool != null){
        peConnectionPool.shutdown();
      }
      tracer.log(TraceLevel.TRACE, getClass(), "EXCP stopped.");
      writeToConsole("Lock event alert processor has shut down.");
    } catch (Exception e) {
      tracer.log(TraceLevel.ERROR, getClass(), "Could not shutdown LockMonitorsInstanceManager properly", e); 
    }
    tracer.log(TraceLevel.TRACE, getClass(), String.format("Shutdown of lock new lock monitoring for instance [%s] took [%s]ms", this.instanceId, System.currentTimeMillis() - start));
  }

  
  private void writeToConsole(String out) {
      PEConsole.println(out);
    }

  
  /**
   * Configuration bean holding values for given Configuration
   * 
   *
   */
  class ConfigurationBean extends Configuration {
    
    /**
     * equals and hashCode use only this id; hashCode unboxes it, so it must be non-null before the
     * bean is hashed.
     */
    Integer dbId;
    String dbName;
    /**
     * Database alias taken from column 8 of the query; createMonitor builds the JDBC URL from it.
     */
    String connectionDbName;
    /**
     * Stays null until a percentage key is read; the setters compare against this null.
     */
    Integer pctDeactivate;
    String tableSpace ;
    
    public ConfigurationBean(int dbId, String dbName, String connectionDbName, Integer port, String host){
      this.dbId = dbId;
      this.dbName = dbName;
      this.connectionDbName = connectionDbName;
      this.port = port;
      this.host = host;
    }
    
    /**
     * With these defaults all three event kinds report NONE until the flags and the level are
     * read.
     */
    DetailsLevel detailsLevel = DetailsLevel.NONE;
    Boolean lockWait = false;
    Boolean lockTimeout = false;
    Boolean deadlock = false;
    Long threshold;
    Integer port;
    String host;
    
    /**
     * Starts true, so a newly built bean counts as changed; readConfiguration clears it at the
     * start of each read and the setters set it again.
     */
    boolean changed = true;
    
    @Override
    protected DetailsLevel _getDeadlockDetailsLevel() {
      // With deadlock true and level X this returns X; with deadlock false it returns NONE
      // whatever the level. The two methods below follow the same rule for their own flag.
      return deadlock ? detailsLevel : DetailsLevel.NONE;
    }

    @Override
    protected DetailsLevel _getLockTimeoutDetailsLevel() {
      return lockTimeout ? detailsLevel : DetailsLevel.NONE;
    }
 
    @Override
    protected DetailsLevel _getLockWaitDetailsLevel() {
      return lockWait ? detailsLevel : DetailsLevel.NONE;
    }

    @Override
    public Long getLockWaitThreashold() {
      return threshold;
    }

    @Override
    public Integer getPctdeactivate() {
      return pctDeactivate;
    }

    @Override
    public String getTablesSpaceName() {
      return tableSpace;
    }

    public Boolean getLockTimeout() {
      return lockTimeout;
    }
    
    public void setDbName(String dbName)
    {
      this.dbName = dbName;
    }

    /**
     * Each setter raises changed only when the new value differs from the stored one, treating two
     * nulls as equal, and never clears it: 20 to 20 leaves the flag as it was, while 20 to 30 or
     * 20 to null sets it.
     */
    public void setPctDeactivate(Integer pctDeactivate)
    {
      if ( (pctDeactivate == null && this.pctDeactivate != null) ||
           (pctDeactivate != null &&  !pctDeactivate.equals(this.pctDeactivate)) ){
        changed = true;
      }
      this.pctDeactivate = pctDeactivate;
    }

    public void setTableSpace(String tableSpace)
    {
      if ( (tableSpace == null && this.tableSpace != null) ||
           (tableSpace != null &&  !tableSpace.equals(this.tableSpace)) ){
        changed = true;
      }
      this.tableSpace = tableSpace;
    }

    public void setDetailsLevel(DetailsLevel detailsLevel)
    {
      if ( (detailsLevel == null && this.detailsLevel != null) ||
           (detailsLevel != null &&  !detailsLevel.equals(this.detailsLevel)) ){
        changed = true;
      }
      this.detailsLevel = detailsLevel;
    }

    public void setLockWait(Boolean lockWait)
    {
      if ( (lockWait == null && this.lockWait != null) ||
           (lockWait != null &&  !lockWait.equals(this.lockWait)) ){
        changed = true;
      }
      this.lockWait = lockWait;
    }

    public void setDeadlock(Boolean deadlock)
    {
      if ( (deadlock == null && this.deadlock != null) ||
           (deadlock != null &&  !deadlock.equals(this.deadlock)) ){
        changed = true;
      }
      this.deadlock = deadlock;
    }

    public void setThreshold(Long threshold)
    {
      if ( (threshold == null && this.threshold != null) ||
           (threshold != null &&  !threshold.equals(this.threshold)) ){
        changed = true;
      }
      this.threshold = threshold;
    }

    public void setLockTimeout(Boolean lockTimeout)
    {
      if ( (lockTimeout == null && this.lockTimeout != null) ||
           (lockTimeout != null &&  !lockTimeout.equals(this.lockTimeout)) ){
        changed = true;
      }
      this.lockTimeout = lockTimeout;
    }

    @Override
    public boolean isChanged()
    {
      return changed;
    }

    public void setChanged(boolean changed)
    {
      this.changed = changed;
    }

    @Override
    public Integer getDbId()
    {
      return dbId;
    }

    @Override
    public String getDbName()
    {
      return dbName;
    }

    @Override
    public String getConnectionDbName()
    {
      return connectionDbName;
    }

    /**
     * Two beans are equal when their dbId values are equal or both null; all other fields are
     * ignored.
     */
    @Override
    public boolean equals(Object obj)
    {
      if (obj == null){
        return false;
      }         
      if (obj instanceof ConfigurationBean){
        ConfigurationBean other = (ConfigurationBean) obj;
        if (dbId == null ? other.dbId == null : dbId.equals(other.dbId)){
          return true;
        } else {
          return false;
        }  
      } else {
        return false;
      }
    }

    

    /**
     * Unboxes dbId, so a bean with a null id throws NullPointerException here.
     */
    @Override
    public int hashCode()
    {
      return dbId;
    }

    /**
     * Returns the same field as getPort; ConfigurationWrapper.getPort calls this one.
     */
    public Integer gerPort()
    {
      return port;
    }

    public String getHost()
    {
      return host;
    }

    public Integer getPort()
    {
      return port;
    }

    public void setPort(Integer port)
    {
      this.port = port;
    }

    public void setHost(String host)
    {
      this.host = host;
    }

    @Override
    public String toString()
    {
      return String.format("LMon config:dbId=%s,dbName=%s,deadlock=%s,detailsLevel=%s,host=%s,lockTimeout=%s,lockWait=%s,pctDeactivate=%s,port=%s,tableSpace=%s,threshold=%s", 
               dbId, dbName, deadlock, detailsLevel, host, lockTimeout, lockWait, pctDeactivate, port, tableSpace, threshold); 
    }

    
    
    
    
  }
  
  
  /**
   * Wraps the configuration of one database together with its monitor,
   * its removal state and whether the last operation on it failed.
   * 
   *
   */
  class ConfigurationWrapper extends Configuration {

    
    /**
     * The bean that every getter delegates to. It is null from construction with null until
     * setSubject runs in readConfiguration, and the delegating getters need it set.
     */
    private ConfigurationBean subject;
    /**
     * Set by readConfiguration; for any wrapper with this set, iterate drains the monitor and
     * drops it.
     */
    private boolean toBeRemoved = false;
    /**
     * True after a failure whose console message was already printed, so repeats are only traced;
     * iterate reads and writes the field directly.
     */
    private boolean wasFailed = false;
    /**
     * Null when no monitor exists or its creation failed; iterate uses null to decide to create
     * one.
     */
    private ITandemLockMonitor monitor;
    
    public ConfigurationWrapper(final ConfigurationBean cfgB)
    {
      super();
      this.subject = cfgB;
    }

    public Integer getPort()
    {
      return subject.gerPort();
    }

    public String getHost()
    {
      return subject.getHost();
    }

    @Override
    public Integer getDbId()
    {
      return subject.getDbId();
    }

    @Override
    public String getDbName()
    {
      return subject.getDbName();
    }

    @Override
    public String getConnectionDbName()
    {
      return subject.getConnectionDbName();
    }

    @Override
    public Long getLockWaitThreashold()
    {
      return subject.getLockWaitThreashold();
    }

    @Override
    public Integer getPctdeactivate()
    {
      return subject.getPctdeactivate();
    }

    @Override
    public String getTablesSpaceName()
    {
      return subject.getTablesSpaceName();
    }

    @Override
    protected DetailsLevel _getDeadlockDetailsLevel()
    {
      return subject._getDeadlockDetailsLevel();
    }

    @Override
    protected DetailsLevel _getLockTimeoutDetailsLevel()
    {
      return subject._getLockTimeoutDetailsLevel();
    }

    @Override
    protected DetailsLevel _getLockWaitDetailsLevel()
    {
      return subject._getLockWaitDetailsLevel();
    }
    
    public ConfigurationBean getSubject()
    {
      return subject;
    }

    public void setSubject(ConfigurationBean subject)
    {
      this.subject = subject;
    }

    public boolean isToBeRemoved()
    {
      return toBeRemoved;
    }

    public void setToBeRemoved(boolean toBeRemoved)
    {
      this.toBeRemoved = toBeRemoved;
    }
    
    

    @Override
    public boolean isChanged()
    {
      // Unlike the getters, this accepts a null subject and reports it as unchanged.
      if (subject != null && subject.changed){
        return true;
      }
      return false;
    }

    public void setMonitor(ITandemLockMonitor monitor)
    {
      this.monitor = monitor;
    }

    public ITandemLockMonitor getMonitor()
    {
      return monitor;
    }

    public boolean isWasFailed()
    {
      return wasFailed;
    }

    public void setWasFailed(boolean wasFailed)
    {
      this.wasFailed = wasFailed;
    }

  }
  
  /**
   * Opens and closes the pools' connections and keeps the tracer's connection registry in step
   * with them.
   */
  class ConnectionCreator implements IConnectionCreator {
    
    private String dbUser;
    private String dbPasswd;
    
    private ConnectionCreator()
    {
      super();
    }

    private ConnectionCreator(String dbUser, String dbPasswd )
    {
      super();
      this.dbUser = dbUser;
      this.dbPasswd = dbPasswd;
    }


    /**
     * Opens a connection through JDBCDriverManager with the stored user and password, registers it
     * with the tracer under this class's name, tags it with the accounting string and turns on
     * auto-commit. SQL and driver lookup failures are wrapped in ConnectionCreationException along
     * with the URL.
     */
    public Connection createConnection(String jdbcConnection) throws ConnectionCreationException 
    {
      if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
    	  tracer.log(TraceLevel.TRACE, getClass(), String.format("Creating connection to [%s]...", jdbcConnection));
      Connection connection = null;
      
      try {
        connection = JDBCDriverManager.getInstance().getConnection(jdbcConnection, dbUser, dbPasswd);
        tracer.registerConnection(LockMonInstanceManager.class.getName(),  connection);
        JDBCUtilities.setClientAccountingInformation(connection, createAccountingString());
        connection.setAutoCommit(true);
      } catch (SQLException e) {
        throw new ConnectionCreationException("JDBCDriverManager was not able to create connection.", e, jdbcConnection);
      } catch (ClassNotFoundException e) {
        throw new ConnectionCreationException("JDBCDriverManager was not able to find appropriate driver.", e, jdbcConnection);
      }
      return connection;
    }


    /**
     * Closes the connection first and then deregisters it, undoing the registration made in
     * createConnection.
     */
    public void releaseConnection(Connection connection)
    {
      if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
    	  tracer.log(TraceLevel.TRACE, getClass(), String.format("Closing connection..."));
      JDBCUtilities.closeSQLObjectSafely(connection);
      tracer.deregisterConnection(connection);
    }
    
    
    
  }
  
  /**
   * Tracer implementing <code>ITracer</code> interface enhanced with connection management.
   * 
   *
   */
  public static interface  ITracer2 extends ITracer {
    
    /**
     * Called for each connection that ConnectionCreator opens, with this class's name as the id.
     */
    public void registerConnection(String id, Connection connection);
    
    /**
     * Called for each connection that ConnectionCreator releases.
     */
    public void deregisterConnection(Connection connection);
  }

/**
 * Stores the size so initialze can apply it later, and passes it on at once when the handler
 * already exists; a failure is traced, not thrown.
 */
public void setLogSize(int logSize) {
	this.logSize = logSize;
	try{
		if(this.lockEventHandler!=null) {
		this.lockEventHandler.setLogSize(logSize);
		}
	} catch (LockMonitorInternalException e) {
		this.tracer.log(TraceLevel.ERROR, getClass(), "Could not clean old event from repository.", e);
	}
}

/**
 * Fixed client accounting string set on every connection that ConnectionCreator opens.
 */
public static String createAccountingString(){
    
	return "OPM_SRV_NLOCK";
}
 

}
