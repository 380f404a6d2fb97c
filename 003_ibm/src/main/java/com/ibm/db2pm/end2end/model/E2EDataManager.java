package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.connectors.hostconnection.ClusterDefinitionDAO;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.connectors.hostconnection.End2EndDAOFactory;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractHostConnectionDAO;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.ConnectionMode;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

/**
 * Singleton class for managing the E2EDataModel objects.
 */
public class E2EDataManager implements HostConnectionEventListener {
	
	private static final String COPYRIGHT = new String(
			     "Licensed Materials - Property of IBM\n" +
			     "5724-F89\n" +
			     "5724-F90\n" +
			     "5655-J49\n" +
			     "5655-J50\n" +
			     "5697-H82\n" +
			     "\n" +
			     "(C) Copyright IBM Corp. 1985, 2009.\n");



	/**
	 * The timezone in which E2E data is stored.
	 */
	public static final TimeZone E2E_DATA_TIMEZONE = TimeZone.getTimeZone("UTC");
	
	/**
	 * Only used for testing. If set to true, the DummyE2EDataModel will be used instead of the default implementation. 
	 */
	private static boolean testMode = false;
	
	/**
	 * Database manager parameter read by isEndToEndEnabled; its boolean value decides whether E2E
	 * is enabled.
	 */
	private static final String PARMKEY_CMXMONITOR = "CMXMONITOR";

	/**
	 * <p>
	 * The key under which the maximum number of clusters is read from the system properties (See {@link System#getProperty(String)}). <br>
	 * If the system property is not specified, the maximum number of clusters is set to 100.
	 * </p>
	 */
	private static final String MAX_CLUSTERS_KEY = "db2pm.e2e.maxclustercount";


	/**
	 * <p>
	 * The key under which the maximum number of clusters for the SystemOverview is read from the system properties (See {@link System#getProperty(String)}). <br>
	 * If the system property is not specified, the maximum number of clusters is set to 100.
	 * </p>
	 */
	private static final String MAX_CLUSTERS_KEY_SYSOVW = "db2pm.e2e.SysOvw.maxclustercount";
	
	/**
	 * <p>
	 * The maximum number of clusters for each E2E data model.<br>
	 * The value is set at class loading time by reading the system property with the key 'db2pm.e2e.maxclustercount'.<br>
	 * If no parsable value for 'db2pm.e2e.maxclustercount' was found, MAX_CLUSTERS is set to 100.
	 * </p>
	 */
	private static final int MAX_CLUSTERS;

	/**
	 * <p>
	 * The maximum number of clusters for the SystemOverview.<br>
	 * The value is set at class loading time by reading the system property with the key 'db2pm.e2e.SysOvw.maxclustercount'.<br>
	 * If no parsable value for 'db2pm.e2e.SysOvw.maxclustercount' was found, MAX_CLUSTERS_SYSOVW is set to 100.
	 * </p>
	 */
	private static final int MAX_CLUSTERS_SYSOVW;

	/**
	 * Handed to each E2EHostConnectionDataModel when it is created; null until
	 * setReadCompatibilityModeProperties is called.
	 */
	private Properties readCompatibilityModeProperties = null;
	/**
	 * The model map. It maps a key built from the subsystem to another map which maps the database name to the E2EDataModel. 
	 */
	private final Map<String,Map<String, E2EDataModel>> modelMap;

	private static E2EDataManager instance = null;
	
	//Load the MAX_CLUSTERS value from the system properties.
	static {
		// Both properties are read once, when the class loads; changing them later has no effect.
		String maxClusters = System.getProperty(MAX_CLUSTERS_KEY);
		String maxClustersSysvow = System.getProperty(MAX_CLUSTERS_KEY_SYSOVW);

		final int DEFAULT_MAX_CLUSTERS = 100;
		int mc = DEFAULT_MAX_CLUSTERS;
		int mcs = DEFAULT_MAX_CLUSTERS;
		
		if(maxClusters != null ) {
			try {
				// A value that does not parse keeps the default of 100 and is only traced. Any
				// parsed int, including zero or a negative number, is used as it is.
				mc = Integer.parseInt(maxClusters);
			}
			catch(NumberFormatException e) {
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Could not parse max. clusters.");
			}
		}

		if(maxClustersSysvow != null ) {
			try {
				mcs = Integer.parseInt(maxClustersSysvow);
			}
			catch(NumberFormatException e) {
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Could not parse max. clusters for SystemOverview.");
			}
		}
		
		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Setting maximum number of clusters to <" + mc + "> and maximum number of clusters for SystemOverview to <" + mcs + ">.");
		
		MAX_CLUSTERS = mc;
		MAX_CLUSTERS_SYSOVW = mcs;
		// Boolean.getBoolean is true only when the system property equals "true", ignoring case.
		// setTestMode can still change the mode later.
		setTestMode(Boolean.getBoolean("db2pm.e2e.testmode"));
		
		E2EDataManager.instance = null; //only for documentation
	}
	
	private E2EDataManager() {
		// The outer map and the per-database maps created in addModel are synchronized maps.
		modelMap = Collections.synchronizedMap(new HashMap<String,Map<String,E2EDataModel>>());
	}

	/**
	 * Returns the value of the maximum allowed number of clusters.<br>
	 * @return the value of the maximum number of clusters
	 */
	public static final int getMaximumNumberOfClusters() {
		return MAX_CLUSTERS;
	}
	
	/**
	 * Returns the value of the maximum allowed number of clusters for the SystemOverview page.<br>
	 * @return the value of the maximum number of clusters
	 */
	public static final int getMaximumNumberOfClustersForSystemOverview() {
		return MAX_CLUSTERS_SYSOVW;
	}

	/**
	 * Returns the instance of the E2EDataManager.
	 * @return the instance of the E2EDataManager
	 */
	public static final synchronized E2EDataManager getInstance() {
		if(instance == null) {
			instance = new E2EDataManager();
		}
		return instance;
	}


	/**
	 * Returns only a cached model and never loads one. The result is null until
	 * loadInitialDataModel has run for this subsystem and database. A null subsystem throws
	 * IllegalArgumentException.
	 */
	public final E2EDataModel getModel(Subsystem subsystem, String database) {
		E2EDataModel model = getModelImpl(subsystem, database);
		
		return model;
	}

	public final String [] getActiveDatabases(Subsystem subsystem) throws E2EModelUpdateException {
		return getActiveDatabases(subsystem, null);
	}
	
	/**
	 * With a non-null connection, the DAO is switched to manual mode and uses that connection
	 * instead of the pool; the DAO must then be an AbstractHostConnectionDAO. In test mode fixed
	 * names are returned and nothing is read.
	 */
	public final String [] getActiveDatabases(Subsystem subsystem, Connection manualCon) throws E2EModelUpdateException {
		if(testMode) {
			return new String [] {"SAMPLE", "WAS", "SM1"};
		}
		ClusterDefinitionDAO dao = End2EndDAOFactory.getInstance().createClusterDefinitionDAO(subsystem);
		if(manualCon != null) {
			dao.setConnectionMode(ConnectionMode.MANUAL);
			((AbstractHostConnectionDAO)dao).setManualConnection(manualCon);
		}
		return dao.loadDatabases();
	}
	
	/**
	 * Returns null for subsystems that are not UWO; hasEndToEndFeature treats that null as no
	 * support.
	 */
	public final E2ESupport getEndToEndSupport(Subsystem subsystem, Connection connection) {
		E2ESupport result = null;
		if(testMode) {
			result = E2ESupport.V1_COMPLETE;
		}
		else {
			if(subsystem.isUWO() ) {
				result = E2ESupport.getSupport(subsystem, connection);
			}
		}
		return result;
	}

	public final boolean hasEndToEndFeature(Subsystem subsystem, Connection connection) {
		boolean result = false;
		if(testMode) {
			result = true;
		}
		else {
			if(subsystem.isUWO() ) {
				result = getEndToEndSupport(subsystem, connection) != null;
			}
		}
		return result;
	}
	
	/**
	 * Data source information is refreshed first; a failure there is only traced and the parameter
	 * is read anyway. The result is false when the parameter is missing, and it is written to the
	 * subsystem's XML element as endToEndEnabled.
	 */
	public final boolean isEndToEndEnabled(Subsystem subsystem) {
		boolean result = false;
		if(testMode) {
			result = true;
		}
		else {
			if(subsystem.isUWO() ) {
				try {
					subsystem.getSessionPool().updateDataSourceInformation();
				} catch (HostConnectionException hce) {
					TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, hce);
				}
				UDBParmHandler pa = new UDBParmHandler(subsystem.getSessionPool());
				UDBParmHandler.StandardParm sp = pa.getParameter(PARMKEY_CMXMONITOR);
				if(sp != null) {
					result = sp.getBooleanValue();
				}
				subsystem.getXMLElement().setAttribute("endToEndEnabled", Boolean.toString(result));
			}
		}
		return result;
	}

	public final boolean isEndToEndActivated(Subsystem subsystem, Connection connection) {
		boolean result = false;
		if(testMode) {
			result = true;
		}
		else {
			if(subsystem.isUWO() ) {
				result = E2ESupport.isActivated(subsystem, connection);
			}
		}
		return result;
	}

	/**
	 * A model for the same database replaces the earlier one. The manager registers as listener on
	 * the subsystem's pool so that pool events drop the cached models.
	 */
	private final void addModel(Subsystem subsystem, E2EDataModel model) {
		assert(model != null);
		String key = getKeyForSubsystem(subsystem);
		synchronized(modelMap) {
			Map<String, E2EDataModel> m = modelMap.get(key);
			if(m == null) {
				m = Collections.synchronizedMap(new HashMap<String, E2EDataModel>());
				modelMap.put(key, m);
			}
			m.put(model.getDatabase(), model);
		}
		addListenerForManagedSessionPool(subsystem.getSessionPool());
		if (TraceRouter.isTraceActive(TraceRouter.ENDTOEND, TraceRouter.COMPLETE)) {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.COMPLETE, "adding e2e model to the e2e data manager cache for subsystem '" + subsystem.getLogicName() + "' with key: '" + key +  "'");
		}
	}
	
	/**
	 * Five subsystem attributes form the key. For example, name SYS1, instance 2, host pehost,
	 * port 55000 and performance DB PEDB give "SYS1_2_pehost_55000_PEDB". Subsystems that match in
	 * all five share models.
	 */
	private final String getKeyForSubsystem(Subsystem subsystem) {
		if(subsystem == null) {
			throw new IllegalArgumentException("subsystem must not be null.");
		}
		StringBuffer buf = new StringBuffer(subsystem.getLogicName());
		buf.append('_');
		buf.append(subsystem.getInstanceID());
		buf.append('_');
		buf.append(subsystem.getPeserverHost());
		buf.append('_');
		buf.append(subsystem.getPeserverPort());
		buf.append('_');
		buf.append(subsystem.getPerformanceDB());
		return buf.toString();
	}

	/**
	 * Returns the cached <code>E2EDataModel</code> for the given subsystem and database.
	 * @param subsystem the subsystem
	 * @param database the database name
	 * @return the <code>E2EDataModel</code> or <code>null</code> if none is cached.
	 */
	private final E2EDataModel getModelImpl(Subsystem subsystem, String database) {
		E2EDataModel model = null;
		String key = getKeyForSubsystem(subsystem);
		Map<String, E2EDataModel> m = modelMap.get(key);
		if(m != null) {
			model = m.get(database);
		}
		return model;
	}

	/**
	 * <p>This method returns the E2EDataModel for the given subsystem and database, creating it if needed, and loads it.
	 * </p>
	 * @param subsystem the subsystem for which the initial data model is to be loaded.
	 * @param database the database name.
	 * @return the loaded E2EDataModel for the given subsystem.
	 * @throws E2EModelUpdateException thrown in case of any problem.
	 */
	public E2EDataModel loadInitialDataModel(Subsystem subsystem, String database) throws E2EModelUpdateException {
		return loadInitialDataModel(subsystem, database, null);
	}

	/**
	 * <p>This method returns the E2EDataModel for the given subsystem and database, creating it if needed, and loads it.
	 * </p>
	 * @param subsystem the subsystem for which the initial data model is to be loaded.
	 * @param database the database name.
	 * @param manualCon a manual connection to the db2pe database. If <code>null</code> a connection is requested from the connection pool.
	 * @return the loaded E2EDataModel for the given subsystem.
	 * @throws E2EModelUpdateException thrown in case of any problem.
	 */
	public E2EDataModel loadInitialDataModel(Subsystem subsystem, String database, Connection manualCon) throws E2EModelUpdateException {
		// In test mode a new dummy model replaces any cached one on every call, and manualCon is
		// not used. Otherwise a cached model is reused and only reloaded. Compatibility properties
		// are applied only when a model is created, so later changes to them reach new models
		// only.
		E2EDataModel model = getModelImpl(subsystem, database);
		
		if(testMode) { //Dummy model
			model = new DummyE2EDataModel(subsystem, database);
			model.load(subsystem);
			addModel(subsystem, model);
		}
		else { //normal model
			if(model == null) {				
				model = new E2EHostConnectionDataModel(subsystem, database);
				((E2EHostConnectionDataModel)model).setReadCompatibilityModeProperties(readCompatibilityModeProperties);
				addModel(subsystem, model);
			}
			model.load(subsystem, manualCon);
		}
		return model;
	}
	
	public TODCounter[] loadHistoryToc(Subsystem subsystem) throws E2EModelUpdateException {
		return loadHistoryToc(subsystem, null);
	}
	
	public TODCounter[] loadHistoryToc(Subsystem subsystem, Connection connection) throws E2EModelUpdateException {
		TODCounter [] historyToc = (TODCounter[])null;
		if(testMode) {
			historyToc = DummyE2EDataFactory.getHistoryTocEntries();
		}
		else {
			historyToc = loadHistoryTocImpl(subsystem, connection);
		}
		return historyToc;
	}
	
	/**
	 * Counters from all aggregation levels are merged, with duplicates collapsing through
	 * TODCounter equality. The result is sorted ascending by TODCounter.compareTo. A null
	 * timeframe is passed to the loader.
	 */
	private TODCounter[] loadHistoryTocImpl(Subsystem subsystem, Connection connection) throws E2EModelUpdateException {
		Map<AggregationLevel, TODCounter[]> historyTocMap = loadHistoryTOCWithAggregationLevel(subsystem, connection,null);
		Set<TODCounter> counterSet = new HashSet<TODCounter>();
		
		Iterator<AggregationLevel> lvl = historyTocMap.keySet().iterator();
		while(lvl.hasNext()) {
			TODCounter[] tod = historyTocMap.get(lvl.next());
			for(TODCounter t : tod){
				counterSet.add(t);
			}
		}
		
		TODCounter [] result = counterSet.toArray(new TODCounter[counterSet.size()]);
		Arrays.sort(result, new Comparator<TODCounter>(){
			public int compare(TODCounter o1, TODCounter o2) {
				return o1.compareTo(o2);
			}
		});
		return result;
	}

	/**
	 * Test mode is not checked here, so the DAO is always used. A non-null connection is handled
	 * as in getActiveDatabases.
	 */
	public Map<AggregationLevel, TODCounter []> loadHistoryTOCWithAggregationLevel(Subsystem subsystem, Connection connection, Timeframe timeFrame) throws E2EModelUpdateException {
		CounterAccessDAO dao = End2EndDAOFactory.getInstance().createCounterAccessDAO(subsystem);
		if(connection != null) {
			dao.setConnectionMode(ConnectionMode.MANUAL);
			((AbstractHostConnectionDAO)dao).setManualConnection(connection);
		}
		return dao.loadHistoryTOC(timeFrame);
	}

	/**
	 * Only used for testing. If set to <code>true</code>, the DummyE2EDataModel will be used instead of the default implementation.
	 * @param testMode
	 */
	public static final void setTestMode(boolean testMode) {
		E2EDataManager.testMode = testMode;
	}
	
	/**
	 * Removes all data models for the given managed session pool, i.e. for all data models with subsystems referencing the session pool.
	 * 
	 * @param pool the {@link ManagedSessionPool} to remove the models for
	 */
	private void removeModelsForManagedSessionPool(ManagedSessionPool pool){
		// Subsystems are matched by pool identity, so every subsystem that uses the pool loses its
		// models.
		Hashtable<String, Subsystem> subsystemList = Subsystem.getSubsystemList();
		if (subsystemList != null) {
			Iterator<Subsystem> subsystemIter = subsystemList.values().iterator();
			while (subsystemIter.hasNext()) {
				Subsystem subsystem = subsystemIter.next();
				if (subsystem.getSessionPool() == pool) {
					removeModelsForSubsystem(subsystem);
				}
			}
		}
	}

	/**
	 * Removes all data models for the given subsystem.
	 * 
	 * @param subsystem the subsystem
	 */
	public void removeModelsForSubsystem(Subsystem subsystem) {
		if (subsystem != null) {
			String key = getKeyForSubsystem(subsystem);
			// Drops the models of all databases of this subsystem at once.
			modelMap.remove(key);
			if (TraceRouter.isTraceActive(
					TraceRouter.ENDTOEND,
					TraceRouter.COMPLETE)) {
				TraceRouter
						.println(
								TraceRouter.ENDTOEND,
								TraceRouter.COMPLETE,
								"removing e2e models from the e2e data managers cache for subsystem '"
										+ subsystem.getLogicName()
										+ "' with key: '" + key
										+ "'");
			}
			removeListenerForManagedSessionPool(subsystem.getSessionPool());
		}
	}
	
	/**
	 * Adds this {@link HostConnectionEventListener} to the given {@link ManagedSessionPool}.
	 * @param smps the {@link ManagedSessionPool} to add the listener to.
	 */
	private final void addListenerForManagedSessionPool(ManagedSessionPool smps) {
		if ( smps != null ) {
			// The same three event IDs are checked in hostConnectionEventHappened and removed in
			// removeListenerForManagedSessionPool; keep the three lists in step.
			smps.addEventListener(107, this);
			smps.addEventListener(102, this);
			smps.addEventListener(108, this);
		}
	}

	/**
	 * Removes this {@link HostConnectionEventListener} from the given {@link ManagedSessionPool}.
	 * @param smps the {@link ManagedSessionPool} to remove the listener from.
	 */
	private final void removeListenerForManagedSessionPool(ManagedSessionPool smps) {
		if ( smps != null ) {
			smps.removeEventListener(107, this);
			smps.removeEventListener(102, this);
			smps.removeEventListener(108, this);
		}
	}

	
	/**
	 * Handles a host connection events. 
	 * For the session pool events this manager listens to, the models
	 * for the session pool are removed.
	 * 
	 * @param eventID the eventID
	 * @param source the source object
	 * @param value the value object
	 */
	public void hostConnectionEventHappened(int eventID, Object source, Object value) {

		// Events with other IDs, or from sources that are not a ManagedSessionPool, are ignored.
		if (   (   eventID == 107 
				|| eventID == 102 
				|| eventID == 108)
			&& (source instanceof ManagedSessionPool)) {
			ManagedSessionPool pool = (ManagedSessionPool)source;
			removeModelsForManagedSessionPool(pool);
			
		}
		
	}

	/**
	 * Affects only models created after this call; cached models keep the properties they were
	 * given.
	 */
	public void setReadCompatibilityModeProperties(Properties properties) {
		readCompatibilityModeProperties = properties;
	}

	
}
