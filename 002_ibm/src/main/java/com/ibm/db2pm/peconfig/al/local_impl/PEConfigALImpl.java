/*
 * Adapts the configuration model to static command calls on PEConfigGUI and PEMigration, plus one
 * MasterDBCom object used for queries and server connection. Each changing method packs model
 * values into a HashMap with string keys and runs one command. It then passes the returned
 * PEResult to handleErrorWarning, which throws a PEConfigModelException for an error and appends
 * warnings to the caller's list. Lookup methods go straight to the MasterDBCom fetched in the
 * constructor. The create, recreate and connect paths run the post-creation step and then
 * MasterDBCom.connectToServer, in that order.
 */
package com.ibm.db2pm.peconfig.al.local_impl;

import com.ibm.db2pm.peconfig.al.PEConfigAbstrLayer;
import com.ibm.db2pm.peconfig.model.MasterDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.MonitoredLocalInstance;
import com.ibm.db2pm.peconfig.model.MonitoredRemoteInstance;
import com.ibm.db2pm.peconfig.model.PEConfigModelException;
import com.ibm.db2pm.peconfig.model.PEConfigWarning;
import com.ibm.db2pm.peconfig.model.PEServer;
import com.ibm.db2pm.peconfig.srvcom.MasterDBCom;
import com.ibm.db2pm.server.config.PEConfigGUI;
import com.ibm.db2pm.server.config.PEInstance;
import com.ibm.db2pm.server.config.PEMigration;
import com.ibm.db2pm.server.config.PEResult;
import com.ibm.db2pm.server.config.PETimeZones;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * This class is the local/embedded implementation of the {@code PEConfigAbstrLayer}.
 * 
 */
public class PEConfigALImpl implements PEConfigAbstrLayer {
	
	/** The global shared instance of the {@code PEConfigALImpl}. */
	private static PEConfigALImpl gAbstrLayer;
	
	static {
		// Starts empty; getAbstractionLayer builds the object on its first call, so
		// MasterDBCom.getMasterDBCom is not called until then.
		gAbstrLayer = null;
	}

	/** Used in {@code HashMaps} to indicate a positive value. */
	private static String YES = "Y";
	
	/** Used in {@code HashMaps} to indicate a negative value. */
	private static String NO = "N";
	
	/**
	 * Used by every lookup method and by the create, recreate, connect and disconnect paths; it is
	 * set in the constructor and never reassigned afterwards.
	 */
	private MasterDBCom mMasterDBCom;
	
	/**
	 * Private constructor to prohibit instantiation.
	 */
	private PEConfigALImpl() {
		this.mMasterDBCom = null;
		
		this.mMasterDBCom = MasterDBCom.getMasterDBCom();
	}
	
	/**
	 * Get the global, shared instance of {@code PEConfigALImpl}.
	 * @return The only global, shared instance of {@code PEConfigALImpl}.
	 */
	public static PEConfigALImpl getAbstractionLayer() {
		
		// The first call constructs the object; every later call returns the same stored
		// reference.
		if(PEConfigALImpl.gAbstrLayer == null) {
			PEConfigALImpl.gAbstrLayer = new PEConfigALImpl();
		}
		
		return PEConfigALImpl.gAbstrLayer;
	}

	/**
	 * @see PEConfigAbstrLayer#addAllDatabases(MonitoredInstance, List)
	 */
	public int addAllDatabases(MonitoredInstance inst, java.util.List warnings) throws PEConfigModelException {
		
		// The handler runs before the result is read, so an error result throws and never reaches
		// the Integer cast below.
		PEResult result = PEConfigGUI.commandAddAllDatabases(inst.getInstanceID());
		this.handleErrorWarning(result, warnings);
		
		// A non-null return result is read as an Integer; a null one yields -1 instead of an
		// exception.
		if(result.getReturnResult() != null) {
			return ((Integer)result.getReturnResult()).intValue();
		}
		
		return -1;
	}

	/**
	 * @see PEConfigAbstrLayer#addDatabase(MonitoredInstance, MonitoredDatabase, List)
	 */
	public void addDatabase(MonitoredInstance inst, MonitoredDatabase db, java.util.List warnings) throws PEConfigModelException {
		// Keys are the string names the add-database command reads; the alias, name and remote
		// alias all come from db.
		HashMap map = new HashMap();
		
		map.put("LOCAL_DATABASE_ALIAS", db.getAlias());
		map.put("DATABASE_NAME", db.getName());
		map.put("REMOTE_DATABASE_ALIAS", db.getRemoteAlias());
		
		if(inst instanceof MonitoredRemoteInstance) {
			map.put("REMOTE_DATABASE_ALIAS", db.getRemoteAlias());
		}
		
		PEResult result = PEConfigGUI.commandAddDatabase(inst.getInstanceID(), map);
		this.handleErrorWarning(result, warnings);
	}

	/**
	 * @see PEConfigAbstrLayer#addInstance(PEServer, MonitoredInstance, List)
	 */
	@SuppressWarnings("unchecked")
	public int addInstance(PEServer srv, MonitoredInstance inst, java.util.List warnings) throws PEConfigModelException {
		// Stays -1 unless the command returns a PEInstance, whose ID then replaces it.
		int ret = -1;
		
		// Checked first because every map entry below reads from inst.
		if(inst == null) {
			throw new IllegalArgumentException("instance cannot be null");
		}
		
		HashMap map = new HashMap();
		map.put("KEY_INSTANCE_TABLESPACE", inst.getPerformanceDBTableSpace());
		map.put("USER_NAME", inst.getUserLogin());
		map.put("USER_PASSWORD", inst.getPassword());
		map.put("LOCAL_EVM_PATH", inst.getEventFileLocalPath());
		
		// The flag travels as the YES/NO strings and the port as a decimal string, so port 1234 is
		// sent as "1234".
		map.put("KEY_CIMOM_ENABLED", inst.isCIMOMEnabled() ? YES : NO);
		map.put("KEY_CIMOM_PORT_NUMBER", Integer.toString(inst.getCIMOMPort()));
		
		PEResult result = null;
		
		if(inst instanceof MonitoredLocalInstance) {
			result = PEConfigGUI.commandAddLocalInstance(map);
		}
		else if(inst instanceof MonitoredRemoteInstance) {
			
			MonitoredRemoteInstance ri = (MonitoredRemoteInstance)inst;
			
			map.put("NODE_NAME", ri.getInstanceNode());
			
			// A reused node sends only its name and the reuse flag; host name and port are added
			// only when a new node is described.
			if(ri.isNodeReused()) {
				map.put("KEY_NODE_NAME_IS_REUSED", YES);
			}
			else {

				map.put("KEY_NODE_NAME_IS_REUSED", NO);
				map.put("HOST_NAME", ri.getHost());
				map.put("PORT_NUMBER", ri.getService());
				
			}

			map.put("INSTANCE_ALIAS", ri.getInstanceAlias());
			
			// set timezone
			String[] werte = PETimeZones.getCorrectTimezonesList();
			String  zone = null;
			// TIMEZONE_CODE is the 1-based position of the instance's zone ID in the PETimeZones
			// list: a match at index 0 sends "1", a match at index 4 sends "5". If no entry
			// matches, the key is left out of the map.
			for (int j = 0; j < werte.length; j++)
			{
				zone =  werte[j];
				if(zone.equals(ri.getTimeZone().getID()))
				{
					map.put("TIMEZONE_CODE", Integer.toString(j+1));
					break;
				}
			}
			
			map.put("REMOTE_EVM_PATH", ri.getEventFileRemotePath());
			map.put("EVM_PATH_IS_SHARED", ri.isSharedFileSystem() ? YES : NO);

			result = PEConfigGUI.commandAddRemoteInstance(map);
			
		}
		// The instanceof test also covers a null return result, so ret keeps -1 when the command
		// returns nothing or another type.
		if(result != null && result.getReturnResult() instanceof PEInstance) {
			PEInstance peinst = (PEInstance)result.getReturnResult();
			ret = peinst.getInstanceID();
			
		}
		// An error or warning with code 1024 is reported with model code 2; the ID is read before
		// this call, but an error still throws, so ret is returned only on success.
		this.handleErrorWarning(result, 1024, 2, warnings);
		return ret;
	}

	/**
	 * @see PEConfigAbstrLayer#changeInstance(MonitoredInstance, MonitoredInstance, List)
	 */
	public void changeInstance(MonitoredInstance oldInst, MonitoredInstance newInst, java.util.List warnings) throws PEConfigModelException {
		
		// Only the new instance's values are sent; the old instance supplies just the ID the
		// command targets. Tablespace, node, host and alias are not part of this map.
		HashMap map = new HashMap();
		map.put("USER_NAME", newInst.getUserLogin());
		map.put("USER_PASSWORD", newInst.getPassword());
		map.put("LOCAL_EVM_PATH", newInst.getEventFileLocalPath());
		
		map.put("KEY_CIMOM_ENABLED", newInst.isCIMOMEnabled() ? YES : NO);
		map.put("KEY_CIMOM_PORT_NUMBER", Integer.toString(newInst.getCIMOMPort()));
		
		if(newInst instanceof MonitoredRemoteInstance) {
			MonitoredRemoteInstance ri = (MonitoredRemoteInstance)newInst;
			map.put("PORT_NUMBER", ri.getService());
			
			// set timezone
			String[] werte = PETimeZones.getCorrectTimezonesList();
			String  zone = null;
			// Same 1-based position encoding as in addInstance; an unmatched zone ID leaves
			// TIMEZONE_CODE out.
			for (int j = 0; j < werte.length; j++)
			{
				zone =  werte[j];
				if(zone.equals(ri.getTimeZone().getID()))
				{
					map.put("TIMEZONE_CODE", Integer.toString(j+1));
					break;
				}
			}
			
			map.put("REMOTE_EVM_PATH", ri.getEventFileRemotePath());
			map.put("EVM_PATH_IS_SHARED", ri.isSharedFileSystem() ? YES : NO);
		}
		
		PEResult result = PEConfigGUI.commandChange(oldInst.getInstanceID(), map);
		// The same 1024 to 2 code mapping as addInstance.
		this.handleErrorWarning(result, 1024, 2, warnings );
		
	}

	/**
	 * @see PEConfigAbstrLayer#connectToServer(PEServer, List)
	 */
	public void connectToServer(PEServer srv, java.util.List warnings) throws PEConfigModelException {
		
		// Any error from firstSteps throws here, before the server check and the master database
		// lookup run.
		PEResult result = PEConfigGUI.firstSteps();
		this.handleErrorWarning(result, warnings);
		// The boolean result is not kept; only the errors and warnings of this call take effect.
		this.isServerRunning(srv, warnings);
		
		// are the master database files there?
		if(this.isMasterDBExisting(srv, warnings)) {
			
			// create the db2pm database call postDB2PMSteps()
			result = PEConfigGUI.getDefaultsForMasterDB();			
			// The one defaults map both builds the MasterDatabase stored on srv and is passed to
			// createDB2PM, so the stored model matches the request.
			MasterDatabase mdb = new MasterDatabase((HashMap)result.getReturnResult());
			srv.setMasterDatabase(mdb);
			result = PEConfigGUI.createDB2PM((HashMap)result.getReturnResult());
			// An error or warning with code 1020 is reported with model code 1.
			this.handleErrorWarning(result, 1020, 1, warnings);
			result = PEConfigGUI.postDB2PMSteps();
			this.handleErrorWarning(result, warnings);
			// Connecting comes last, after creation and the post-creation steps have both passed
			// the handler.
			this.mMasterDBCom.connectToServer(srv);
		}
	}
	
	/**
	 * 
	 * @see PEConfigAbstrLayer#createMasterDatabase(PEServer, MasterDatabase, List)
	 */
	public void createMasterDatabase(PEServer srv, MasterDatabase mdb, java.util.List warnings) throws PEConfigModelException {
		
		PEResult result = PEConfigGUI.createDB2PM(mdb.getAsHashMap());
		// Uses the same 1020 to 1 code mapping as connectToServer; an error throws here, before
		// srv is updated.
		this.handleErrorWarning(result, 1020, 1, warnings);
		
		if(!result.isError()) {
			srv.setMasterDatabase(mdb);
		}
		
		// The post-creation steps and the connect run after the master database is stored on srv.
		result = PEConfigGUI.postDB2PMSteps();
		this.handleErrorWarning(result, warnings);
		
		this.mMasterDBCom.connectToServer(srv);
	}

	/**
	 * @see PEConfigAbstrLayer#getDefaultsForMasterDB(PEServer, List)
	 */
	public MasterDatabase getDefaultsForMasterDB(PEServer srv, java.util.List warnings) throws PEConfigModelException {
		PEResult result = PEConfigGUI.getDefaultsForMasterDB();
		this.handleErrorWarning(result, warnings);
		
		// The raw defaults map goes straight to the MasterDatabase constructor with no key checks
		// here.
		HashMap map = (HashMap)result.getReturnResult();
		return new MasterDatabase(map);
	}

	/**
	 * @see PEConfigAbstrLayer#getDefaultsForAddLocalInstance(PEServer, List)
	 */
	public MonitoredLocalInstance getDefaultsForAddLocalInstance(PEServer srv, java.util.List warnings) throws PEConfigModelException {
		PEResult result = PEConfigGUI.getDefaultsForLocalInstance();
		this.handleErrorWarning(result, warnings);
		
		HashMap map = (HashMap)result.getReturnResult();
		
		String userID = (String)map.get("USER_NAME");
		String tableSpacePath = (String)map.get("KEY_INSTANCE_TABLESPACE");
		String eventFilePath = (String)map.get("LOCAL_EVM_PATH");
		// YES.equals reads a missing or null flag as disabled without throwing.
		boolean isCIMOMEnabled = YES.equals(map.get("KEY_CIMOM_ENABLED"));
		// Integer.parseInt throws NumberFormatException if the port entry is missing or not
		// numeric.
		int cimomPort = Integer.parseInt((String)map.get("KEY_CIMOM_PORT_NUMBER"));
			
		// Password is passed as null; defaults never carry one.
		return new MonitoredLocalInstance(userID, null, tableSpacePath, eventFilePath, isCIMOMEnabled, cimomPort);
	}

	/**
	 * @see PEConfigAbstrLayer#getDefaultsForAddRemoteInstance(PEServer, List)
	 */
	public MonitoredRemoteInstance getDefaultsForAddRemoteInstance(PEServer srv, java.util.List warnings) throws PEConfigModelException {
		PEResult result = PEConfigGUI.getDefaultsForRemoteInstance();
		this.handleErrorWarning(result, warnings);
		
		HashMap map = (HashMap)result.getReturnResult();
		
		String nodeName = (String)map.get("NODE_NAME");
		String hostName = (String)map.get("HOST_NAME");
		String service = (String)map.get("PORT_NUMBER");
		// No alias comes from the defaults; it starts as an empty string.
		String instanceAlias = "";
		String userID = (String)map.get("USER_NAME");
		String perfDBTS = (String)map.get("KEY_INSTANCE_TABLESPACE");
		
		// get timezone
		String timeZoneStr = (String)map.get("TIMEZONE_CODE");
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneStr);
		
		boolean isCIMOMEnabled = YES.equals(map.get("KEY_CIMOM_ENABLED"));
		int cimomPort = Integer.parseInt((String)map.get("KEY_CIMOM_PORT_NUMBER"));
			
		// Password, both event file paths and the time zone's partner fields are null, and the
		// shared-file-system flag starts false.
		return new MonitoredRemoteInstance(
			userID, 
			null, 
			perfDBTS,
			null, 
			hostName,
			service, 
			timeZone, 
			null, 
			false,
			nodeName,
			instanceAlias,
			isCIMOMEnabled,
			cimomPort);
	}

	/**
	 * Delegates to MasterDBCom; the iterator comes from there unchanged.
	 */
	@SuppressWarnings("unchecked")
	public Iterator getMonitoredDatabases(MonitoredInstance inst) throws PEConfigModelException {
		return this.mMasterDBCom.getAllDatabases(inst);
	}
	
	@SuppressWarnings("unchecked")
	public Iterator getMonitoredInstances(PEServer srv) throws PEConfigModelException {
		return this.mMasterDBCom.getAllInstances(srv);
	}
	
	/**
	 * @see PEConfigAbstrLayer#isMasterDBExisting(PEServer, List)
	 */
	public boolean isMasterDBExisting(PEServer srv, java.util.List warnings) throws PEConfigModelException {
		PEResult result = PEConfigGUI.isDB2PMExists();
		this.handleErrorWarning(result, warnings);
		
		// A null return result reads as false rather than failing the Boolean cast.
		if(result.getReturnResult() != null) {
			return ((Boolean)result.getReturnResult()).booleanValue();
		}
		
		return false;
	}
	
	/**
	 * @see PEConfigAbstrLayer#isV2MasterDBExisting(PEServer, List)
	 */
	public boolean isV2MasterDBExisting(PEServer srv, java.util.List warnings) throws PEConfigModelException {
		// Asks PEMigration instead of PEConfigGUI; the null handling matches isMasterDBExisting.
		PEResult result = PEMigration.isV2Db2pmExist();
		this.handleErrorWarning(result, warnings);
		
		if(result.getReturnResult() != null) {
			return ((Boolean)result.getReturnResult()).booleanValue();
		}
		
		return false;
	}

	/**
	 * @see PEConfigAbstrLayer#isServerRunning(PEServer, List)
	 */
	public boolean isServerRunning(PEServer srv, java.util.List warnings) throws PEConfigModelException {
		PEResult result = PEConfigGUI.isPEServerRunning();
		this.handleErrorWarning(result, warnings);
		
		// Same pattern: an error throws in the handler, a null result gives false.
		if(result.getReturnResult() != null) {
			return ((Boolean)result.getReturnResult()).booleanValue();
		}
		
		return false;
	}

	/**
	 * @see PEConfigAbstrLayer#reCreateMasterDatabase(PEServer, MasterDatabase, List)
	 */
	public void reCreateMasterDatabase(PEServer srv, MasterDatabase mdb , java.util.List warnings) throws PEConfigModelException {
		PEResult result = PEConfigGUI.recreateDB2PM(mdb.getAsHashMap());

		// Here srv gets mdb before the handler runs; an error result skips the assignment and then
		// throws from the handler.
		if(!result.isError()) {
			srv.setMasterDatabase(mdb);
		}
		
		// The plain handler is used, so recreate errors keep no special model code.
		this.handleErrorWarning(result, warnings);
		
		result = PEConfigGUI.postDB2PMSteps();
		this.handleErrorWarning(result, warnings);
		this.mMasterDBCom.connectToServer(srv);
		
	}

	/**
	 * @see PEConfigAbstrLayer#removeDatabase(MonitoredDatabase, boolean, List)
	 */
	public void removeDatabase(MonitoredDatabase db, boolean keepCatalogEntries, java.util.List warnings) throws PEConfigModelException {
		HashMap map = new HashMap();
		map.put("KEY_KEEP_CATALOGUED_ENTRIES", keepCatalogEntries ? YES : NO);
		// The instance ID comes from the database's owning instance and the alias picks the
		// database within it.
		PEResult result = PEConfigGUI.commandRemoveDatabase(db.getMonitoredInstance().getInstanceID(), db.getAlias(), map);
		// An error or warning with code 1026 is reported with model code 3.
		this.handleErrorWarning(result, 1026, 3, warnings);
	}

	/**
	 * @see PEConfigAbstrLayer#removeInstance(MonitoredInstance, boolean, List)
	 */
	public void removeInstance(MonitoredInstance inst, boolean keepCatalogEntries, java.util.List warnings) throws PEConfigModelException {
		HashMap map = new HashMap();
		// keepCatalogEntries travels as the YES/NO strings, like the database removals.
		map.put("KEY_KEEP_CATALOGUED_ENTRIES", keepCatalogEntries ? YES : NO);
		PEResult result = PEConfigGUI.commandDropInstance(inst.getInstanceID(), map);
		this.handleErrorWarning(result, warnings);
	}
	
	/**
	 * @see PEConfigAbstrLayer#setEventMonitoringEnable(MonitoredDatabase, int, List)
	 */
	public void setEventMonitoringEnable(MonitoredDatabase db, int type, List warnings) throws PEConfigModelException {
		
		HashMap map = new HashMap();
		// Type 0 sends the NO string and types 1 to 3 send the digit as a string, so type 2 sends
		// "2". Any other value throws before a command runs.
		switch(type) {
			
			case 0:
				map.put("KEY_EVENT_MONITOR_TYPE", NO);
				break;
				
			case 1:
				map.put("KEY_EVENT_MONITOR_TYPE", "1");
				break;
				
			case 2:
				map.put("KEY_EVENT_MONITOR_TYPE", "2");
				break;
				
			case 3:
				map.put("KEY_EVENT_MONITOR_TYPE", "3");
				break;
				
			default:
				throw new IllegalArgumentException("unknown event monitor type: " + type);
				
		}
		
		map.put("LOCAL_DATABASE_ALIAS", db.getAlias());
		
		// The target is named by the owning instance's ID plus the alias in the map.
		PEResult result = PEConfigGUI.commandEVMChange(db.getMonitoredInstance().getInstanceID(), map);
		this.handleErrorWarning(result, warnings);
	}
	
	/**
	 * @see PEConfigAbstrLayer#setInstanceEnable(MonitoredInstance, boolean, boolean, List)
	 */
	public void setInstanceEnable(MonitoredInstance inst, boolean enable, boolean forceRecreatePDB, java.util.List warnings) throws PEConfigModelException {
		PEResult result = null;

		if(enable) {
			result = PEConfigGUI.commandEnableInstance(inst.getInstanceID());
		}
		else {
			result = PEConfigGUI.commandDisable(inst.getInstanceID());
		}

		
		// Enable and disable share one mapping: code 1020 becomes model code 4.
		this.handleErrorWarning(result, 1020, 4, warnings);
	}
	
	/**
	 * @see PEConfigAbstrLayer#disconnectFromServer(PEServer, List)
	 */
	public void disconnectFromServer(PEServer srv, List warnings) throws PEConfigModelException {
		// MasterDBCom disconnects before finalSteps, the reverse of the connect order.
		this.mMasterDBCom.disconnectFromServer(srv);
		PEResult result = PEConfigGUI.finalSteps();
		this.handleErrorWarning(result, warnings);
	}
	
	/**
	 * @see PEConfigAbstrLayer#getDatabaseByAlias(PEServer, String)
	 */
	public MonitoredDatabase getDatabaseByAlias(PEServer srv, String alias) throws PEConfigModelException {
		// Pure delegation; the alias lookup happens inside MasterDBCom.
		return this.mMasterDBCom.getDatabaseByAlias(srv, alias);
	}
	
	/**
	 * @see PEConfigAbstrLayer#_getInstanceByName(PEServer, String)
	 */
	public MonitoredInstance _getInstanceByName(PEServer srv, String name) throws PEConfigModelException {
		return this.mMasterDBCom.getInstanceByName(srv, name);
	}
	
	/**
	 * @see PEConfigAbstrLayer#getInstanceByID(PEServer, int)
	 */
	public MonitoredInstance getInstanceByID(PEServer srv, int id) throws PEConfigModelException {
		return this.mMasterDBCom.getInstanceByID(srv, id);
	}
	
	/**
	 * @see PEConfigAbstrLayer#removeAllDatabases(MonitoredInstance, boolean, List)
	 */
	public void removeAllDatabases(MonitoredInstance inst, boolean keepCatalogEntries, List warnings) throws PEConfigModelException {
		HashMap map = new HashMap();
		
		// Same YES/NO encoding as removeDatabase.
		map.put("KEY_KEEP_CATALOGUED_ENTRIES", keepCatalogEntries?YES:NO);
		
		PEResult result = PEConfigGUI.commandRemoveAllDatabases(inst.getInstanceID(), map);
		// Same 1026 to 3 mapping as the single-database removal.
		this.handleErrorWarning(result, 1026, 3, warnings);
	}

	
	/**
	 * @see PEConfigAbstrLayer#isInstanceActive(MonitoredInstance, List)
	 */
	public boolean isInstanceActive(MonitoredInstance inst, List warnings) throws PEConfigModelException {
		
		boolean ret = false;
		
		// When the server is not running, no state query is made and the result stays false.
		if(this.isServerRunning(inst.getPEServer(), warnings)) {
		
			PEResult result = PEConfigGUI.getMonitoredInstanceStates();
			this.handleErrorWarning(result, warnings);
			
			if(result.getReturnResult() != null) {
				
				int status[][] = (int[][])result.getReturnResult();
				
				// Each row holds the instance ID at index 0 and the raw state at index 1; the
				// first row with a matching ID decides. Raw state 1 or 4 counts as active, as in
				// getInstanceStates. Example: row {7, 4} for instance 7 gives true, {7, 2} gives
				// false, and no row for 7 leaves false.
				for(int i = 0 ; i < status.length ; i++) {
					
					if(status[i][0] == inst.getInstanceID()) {
						if(status[i][1] == 4 || status[i][1] == 1) {
							ret = true;
						}
						
						break;
					}
					
				}// for
				
			}// if(result.getReturnResult() != null)
			
		}// if(this.isServerRunning(...))
		
		return ret;
	}
	
	/**
	 * Handle the error and warning messages in the result objects.
	 * Errors will be thrown as exceptions, warnings added to the given list.
	 * 
	 * @param r the {@code PEResult} with the messages.
	 * @param warnings a list where to add warnings 
	 * @throws PEConfigModelException if the return result represents an error.
	 */
	private void handleErrorWarning(PEResult r, java.util.List warnings) throws PEConfigModelException {
		
		// Errors take precedence over warnings; the exception carries both the English text and
		// the error message.
		if(r.isError()) {
			throw new PEConfigModelException(r.getEnglishMessage(), r.getErrorMessage());
		}
		else if(r.isWarning()) {
			
			// A null list means warnings are dropped without notice.
			if(warnings != null) {
				// Warnings with code 1032 or 1033 never reach the list.
				if(r.getWarningCode() != 1032 && r.getWarningCode() != 1033) {
					warnings.add(new PEConfigWarning(r.getWarningEnglishMessage(), r.getWarningMessage()));
				}
			}
		}
	}
	
	/**
	 * Handle the error and warning messages in the result objects.
	 * Errors are thrown as exceptions; an error with the specified code is thrown
	 * with the given model code. Warnings are added to the list; a warning with the
	 * specified code is added with the given model code.
	 * 
	 * @param r the {@code PEResult} with the messages.
	 * @param errCode the warning/error id that gets mapped to {@code code}
	 * @param code in case a warning or error with a warning/error code equals the errCode, the
	 * 		exception or warning will carry this code.
	 *  
	 * @param warnings the list where to add warnings.
	 * 
	 * @throws PEConfigModelException if the return result represents an error.
	 */
	private void handleErrorWarning(PEResult r, int errCode, int code, java.util.List warnings) throws PEConfigModelException {
		// Only an exact errCode match changes the code; any other error throws as in the
		// two-argument version.
		if(r.isError()) {
			if(r.getErrorCode() == errCode) {
				throw new PEConfigModelException(code, r.getEnglishMessage(), r.getErrorMessage());
			}
			else {
				throw new PEConfigModelException(r.getEnglishMessage(), r.getErrorMessage());
			}
		}
		
		// One errCode remaps both errors and warnings; the 1032 and 1033 filter applies only to
		// warnings that do not match errCode.
		if(r.isWarning() && warnings != null) {
			if(r.getWarningCode() == errCode) {
				warnings.add(new PEConfigWarning(code, r.getWarningEnglishMessage(), r.getWarningMessage()));
			}
			else {
				if(r.getWarningCode() != 1032 && r.getWarningCode() != 1033) {
					warnings.add(new PEConfigWarning(r.getWarningEnglishMessage(), r.getWarningMessage()));
				}
			}
		}
		
	}
	
	
	/**
	 * @see PEConfigAbstrLayer#areChangesPending(MonitoredInstance)
	 */
	public boolean areChangesPending(MonitoredInstance inst) throws PEConfigModelException {
		// Delegates to MasterDBCom with no handler, since no PEResult is involved.
		return this.mMasterDBCom.areChangesPending(inst);
	}
	
	/**
	 * @see PEConfigAbstrLayer#restartInstance(MonitoredInstance, List)
	 */
	public void restartInstance(MonitoredInstance inst, java.util.List warnings) throws PEConfigModelException {
		// Errors and warnings go through the plain handler, with no code remapping.
		PEResult result = PEConfigGUI.commandRestartInstance(inst.getInstanceID());
		this.handleErrorWarning(result, warnings);
	}

	/**
	 * @see PEConfigAbstrLayer#getInstanceStates(PEServer, List)
	 */
	public int[][] getInstanceStates(PEServer srv, java.util.List warnings) throws PEConfigModelException {
		
		int ret[][] = null;
		PEResult r = PEConfigGUI.getMonitoredInstanceStates();
		this.handleErrorWarning(r, warnings);

		if(r.getReturnResult() != null) {
			
			// The rows are rewritten in place in the array held by the result.
			ret = (int[][])r.getReturnResult();

			// adjust the states for the client side view;
			// 0/1 stands here for active/inactive
			int state;
			for(int i = 0 ; i < ret.length ; i++) {
				
				state = ret[i][1];
				// Raw 1 and 4 become 0, all else becomes 1. Example: rows {3,1}, {5,4}, {6,2}
				// become {3,0}, {5,0}, {6,1}.
				switch(state) {
				
					case 1:
					case 4:
						// both abstracted to active
						state = 0;
						break;
						
					default:
						state = 1;
						break;	
				}
				ret[i][1] = state;
			}
			
		}
		else {
			// An empty array instead of null, so callers can loop over it without a null check.
			ret = new int[0][0];
		}
		return ret;
	}
}
