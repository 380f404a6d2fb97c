/*
 * Keeps one ITandemUowMonitor per configuration key and brings that set in line with the
 * configurations read from the ConfigurationFactory. Each iterate call first destroys monitors
 * whose key has gone, reconfigures the remaining ones and passes their available events to the
 * EventHandler. It then creates and activates monitors for new keys. Each new monitor gets a
 * SingleConnectionPool whose connections come from the shared connectionCreator, using the
 * factory's user id and password. initialize runs a first iterate, and shutdown deactivates and
 * destroys every monitor and empties the map.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.connpool.impl.SingleConnectionPool;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * This class is responsible for managing multiple TXT (UoW) monitor
 * instances, i.e. monitors for multiple databases.
 * </p>
 * @see TandemUowMonitor
 */
public class UowMonInstanceManager implements IMonitoringManager {

        
    private EventHandler eventHandler;
    private ITracer tracer;
    private TraceRouter2 traceRouter = null;
    private Long instanceId;
    /**
     * Keyed by the Integer keys of the configuration map. Whether a key is present in a new
     * configuration set decides if its monitor is kept or destroyed.
     */
    private final Map<Integer, ITandemUowMonitor> monitors = new HashMap<Integer, ITandemUowMonitor>();
    private ConfigurationFactory cfgFactory;
    private IDependencyFactory dependencyFactory;
    

    /**
     * Throws IllegalArgumentException when the factory or its instance id is null, and reads the
     * instance id once here. The other arguments are stored unchecked, so a null dependencyFactory
     * only fails later, in createMonitor.
     */
    public UowMonInstanceManager(ConfigurationFactory cfgFactory, EventHandler handler, ITracer tracer, IDependencyFactory dependencyFactory, TraceRouter2 traceRouter) {
        if (cfgFactory == null) {
            throw new IllegalArgumentException("cfgFactory cannot be null");
        }

        if (cfgFactory.getInstanceId() == null) {
            throw new IllegalArgumentException("cfgFactory.getInstanceId() cannot be null");
        }
        this.instanceId = cfgFactory.getInstanceId();
        this.traceRouter = traceRouter;
        this.tracer = tracer;
        this.eventHandler = handler;
        this.cfgFactory = cfgFactory;
        this.dependencyFactory = dependencyFactory;
    }
    
    /**
     * Runs a first iterate so that monitors for the configured databases are created right away;
     * the boolean result is discarded.
     */
    public void initialize() {
        this.tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), "Initializing new lock event monitoring...");
        this.iterate();
    }

    /**
     * Returns false if reading the configuration or any remove, retrieve or create step failed. It
     * continues after each failure, so one failing database does not stop the others from being
     * processed.
     */
    public boolean iterate() {
        boolean retStatus = true;

        Map<Integer, ? extends Configuration> newCfgs; 
        
        try {
            newCfgs = this.cfgFactory.getConfigurations();
        }
        catch (UowMonitorInternalException e) {
            this.tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), "Failed to read configuration for unit of work monitors.");
            // After a read failure the configuration set is treated as empty, so the loop below
            // removes and destroys every existing monitor.
            newCfgs = new HashMap<Integer, Configuration>();
            retStatus = false;
        }

        if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
            this.tracer.log(ITracer.TraceLevel.TRACE, 
                            this.getClass(), 
                            String.format("Configuration for instance [id=%s] contains [%s] monitored databases",
                            		      cfgFactory.getInstanceId(), new Integer(newCfgs.size())));
            for(Configuration cfg: newCfgs.values()) {
                this.tracer.log(ITracer.TraceLevel.TRACE, 
                                this.getClass(), 
                                String.format("Database [%s] is to be monitored with pctdeactivate=[%s] and UET tablespace=[%s]",
                                              cfg.getDbName(), cfg.getPctdeactivate(), cfg.getTableSpaceName()));
            }
        }
        
        
        // Removal goes through the iterator, so the map can change during the loop without a
        // ConcurrentModificationException. Example: with monitors for keys 1 and 2 and new
        // configurations for 2 and 3, monitor 1 is destroyed and monitor 2 is reconfigured and
        // drained. Key 3 is left for the creation loop.
        for(Iterator<Map.Entry<Integer, ITandemUowMonitor>> it = this.monitors.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Integer, ITandemUowMonitor> entry = it.next();
            Configuration newCfg = newCfgs.get(entry.getKey());
            if (newCfg == null) {
                try {
                    ITandemUowMonitor removedMonitor = entry.getValue();
                    // The entry is removed before destroy, so a failed destroy still drops the
                    // monitor from the map and the destroy is not tried again.
                    it.remove();
                    removedMonitor.destroy();
                }
                catch (UowMonitorInternalException e) {
                    this.tracer.log(ITracer.TraceLevel.ERROR, 
                        this.getClass(), 
                        String.format("Monitor [%s] was not properly destroyed after configuraton change.", entry.getValue().getName()),
                        e);
                    retStatus = false;
                }
            }
            else {
                try {
                    // The configuration is applied before retrieval, so events are read under the
                    // new settings. If setConfiguration throws, retrieve is skipped for this
                    // round.
                    entry.getValue().setConfiguration(newCfg);
                    //retrieve all currently available events 
                    entry.getValue().retrieve(this.eventHandler);
                }
                catch(UowMonitorInternalException e) {
                    this.tracer.log(ITracer.TraceLevel.ERROR, 
                        this.getClass(), 
                        String.format("The events from monitor [%s] was not properly retrieved.", entry.getValue().getName()),
                        e);
                    retStatus = false;
                }
            }
        }
        
        for (Map.Entry<Integer, ? extends Configuration> entry: newCfgs.entrySet()) {
            // Only keys without a monitor get one; monitors kept by the loop above are already in
            // the map.
            if (!this.monitors.containsKey(entry.getKey())) {
                ITandemUowMonitor newMonitor = this.createMonitor(entry.getValue());
                try {
                    newMonitor.create();
                    newMonitor.activate();
                }
                catch (MonitorAlreadyCreatedException e) {
                    this.tracer.log(ITracer.TraceLevel.ERROR,
                                    this.getClass(),
                                    String.format("Couldn't create new monitor [%s].", entry.getValue()),
                                    e);
                    retStatus = false;
                }
                catch (UowMonitorInternalException e) {
                    this.tracer.log(ITracer.TraceLevel.ERROR,
                                    this.getClass(),
                                    String.format("Couldn't create new monitor [%s].", entry.getValue()),
                                    e);
                    retStatus = false;
                }
                
                // The monitor is stored even when create or activate failed. Later rounds
                // therefore treat it as existing and call setConfiguration and retrieve instead of
                // creating it again.
                this.monitors.put(entry.getKey(), newMonitor);
            }
        }
        return retStatus;
    }

	/**
	 * Checks its inputs, then builds a monitor with its own SingleConnectionPool for the database
	 * named by getConnectionDbName. The HADR variant is chosen when the dependency factory reports
	 * HADR monitoring for the database id. Both variants get event monitor names that PDBUtilities
	 * derives from the instance id.
	 */
	private ITandemUowMonitor createMonitor(Configuration cfg) {
		if (cfg == null) {
            throw new IllegalArgumentException("cfg cannot be null");
        }
        if (cfg.getDbId() == null) {
            throw new IllegalArgumentException("cfg.getDbIt() cannot be null");
        }
        if (this.dependencyFactory == null) {
            throw new IllegalArgumentException("dependencyFactory cannot be null");
        }
        
        if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
            this.tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), String.format("Creating monitor for configuration [%s]...", cfg.getConnectionDbName()));
        }
        
        // A connection database name SAMPLE gives jdbc:db2:SAMPLE.
        String jdbcUrl = String.format("jdbc:db2:%s", cfg.getConnectionDbName());
            
        IConnectionPool connPool = new SingleConnectionPool();
        // connectionCreator is a field initialized when the object is built, so it is set before
        // any pool starts up; the pool uses it to open and release connections.
        connPool.startup(jdbcUrl, this.connectionCreator);
        long instance_id = this.instanceId;
        if (this.dependencyFactory.isHadrBeingMonitored(cfg.getDbId())) {
            return new TandemUowMonitorForHadr(PDBUtilities.getUowEvmonSymbolicName(instance_id), 
                                          PDBUtilities.getUowEvmonForHadrFirstName(instance_id),
                                          PDBUtilities.getUowEvmonForHadrSecondName(instance_id),
                                          cfg,
                                          connPool,
                                          this.dependencyFactory,
                                          this.tracer);
        }
        else {
            return new TandemUowMonitor(PDBUtilities.getUowEvmonSymbolicName(instance_id), 
                                     PDBUtilities.getUowEvmonFirstName(instance_id),
                                     PDBUtilities.getUowEvmonSecondName(instance_id),
                                     cfg,
                                     connPool,
                                     this.dependencyFactory,
                                     this.tracer);
        }
	}
		

    /**
     * Deactivate and destroy are tried separately, so a failed deactivate still lets destroy run,
     * and one failing monitor does not stop the others. Errors are only logged, and the map is
     * cleared in every case.
     */
    public void shutdown() {
        final long start = System.currentTimeMillis();
        for (ITandemUowMonitor monitor: this.monitors.values()) {
            try {
                monitor.deactivate();
            }
            catch (UowMonitorInternalException e) {
                this.tracer.log(ITracer.TraceLevel.ERROR, 
                        this.getClass(),
                        String.format("The monitor [%s] was not properly deactivated during shutdown.", monitor.getName()),
                        e);
            }
            
            try {
                monitor.destroy();
            }
            catch (UowMonitorInternalException e) {
                this.tracer.log(ITracer.TraceLevel.ERROR, 
                        this.getClass(),
                        String.format("The monitor [%s] was not properly deactivated during shutdown.", monitor.getName()),
                        e);
            }
        }
        
        this.monitors.clear();
        this.tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), String.format("Shutdown of uow monitoring in instance [%s] took [%s]ms", this.instanceId, new Long(System.currentTimeMillis() - start)));
    }
    
    /**
     * Opens a connection with the factory's credentials and registers it with the trace router
     * when one is set. It then tags the connection with the accounting string and turns on
     * auto-commit. On any failure a partly set-up connection is released before
     * ConnectionCreationException is thrown.
     */
    private final IConnectionPool.IConnectionCreator connectionCreator = new IConnectionPool.IConnectionCreator() {
        public Connection createConnection(String jdbcConnection) throws ConnectionCreationException {
            Connection connection = null;
            try {
                connection = JDBCDriverManager.getInstance().getConnection(jdbcConnection, cfgFactory.getUserId(), cfgFactory.getPassword());
                if (traceRouter != null) {
                	// The registration name is the anonymous creator's class name, because this
                	// refers to the inner object.
                	traceRouter.registerConnection(this.getClass().getName(), connection);
                }
				JDBCUtilities.setClientAccountingInformation(connection, createAccountingString());
				
				connection.setAutoCommit(true);  
                return connection;
            }
            catch(Exception e) {
                if (connection != null) {
                    releaseConnection(connection);
                }
                throw new ConnectionCreationException("Problems with connection to monitored db.", e, jdbcConnection);
            }
        }
        
        public void releaseConnection(Connection connection) {
            if (traceRouter != null) traceRouter.deregisterConnection(connection);
            JDBCUtilities.closeSQLObjectSafely(connection);
        }         
    };
    
    /**
     * Fixed client accounting value applied to every connection this manager opens.
     */
    public static String createAccountingString() {
    	return "OPM_SRV_TXT";
    }
    
}
