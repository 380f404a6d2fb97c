/*
 * Turns one counter table snapshot into workload-management definition models, one model per
 * database. The model holds service classes, workloads, work class sets, work classes, work action
 * sets, work actions and thresholds. Each kind is read from its own repeating blocks and stored in
 * an instance map keyed by database name and then by object id. Kinds parsed later find the
 * objects they reference in the maps filled earlier, so the parse order in parse matters. Links
 * from work actions to thresholds are only recorded while work actions are built and are resolved
 * after thresholds exist. Nothing in this class clears the maps, so a second parse call on the
 * same instance adds to the earlier results.
 */
package com.ibm.db2pm.wlm.definitions.connectors.hostconnection;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.wlm.WLMUtilities;
import com.ibm.db2pm.wlm.definitions.model.Database;
import com.ibm.db2pm.wlm.definitions.model.Model;
import com.ibm.db2pm.wlm.definitions.model.ServiceClass;
import com.ibm.db2pm.wlm.definitions.model.Threshold;
import com.ibm.db2pm.wlm.definitions.model.WorkAction;
import com.ibm.db2pm.wlm.definitions.model.WorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.WorkClass;
import com.ibm.db2pm.wlm.definitions.model.WorkClassSet;
import com.ibm.db2pm.wlm.definitions.model.Workload;
import com.ibm.db2pm.wlm.definitions.model.WorkloadConnectionAttribute;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionScope;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.AggregateDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.PrefetchPriority;
import com.ibm.db2pm.wlm.definitions.model.enums.RangeUnits;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdClass;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdDomainType;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdEnforcement;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdExecutionRule;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdOrigin;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdPredicateType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionRefObjectType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionSetRefObjectType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkloadConnAttrType;
import com.ibm.db2pm.wlm.definitions.model.enums.Worktype;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThreshold;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThresholdDomain;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionRefObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSetRefObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkload;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkloadConnectionAttribute;
import com.ibm.db2pm.wlm.exceptions.CounterCalculatorException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultCounterTableParser extends AbstractDebugPrintableObject
	implements ICounterTableParser, IWLMCounterNames {
	
	private static final String COPYRIGHT =
	new String(
	"Licensed Materials - Property of IBM\n" +
	"5724-F89\n" +
	"5724-F90\n" +
	"5655-J49\n" +
	"5655-J50\n" +
	"5697-H82\n\n" +
	"(C) Copyright IBM Corp. " + '\u0031' + '\u0039' + '\u0038' + '\u0035' + ", " + '\u0032' + '\u0030' + '\u0030' + '\u0039' + ".\n");

	/**
	 * Built once for all instances by the static block, from the counter names declared on
	 * IWLMCounterNames, and handed out unchanged by getRequiredCounters.
	 */
	private static WLMDefinitionsCounterList COUNTER_LIST = null; 
	
	static {
		// The list is copied into an array because the counter list constructor takes a String
		// array.
		List<String> list = WLMUtilities.getDeclaredCounterNames(IWLMCounterNames.class);
		COUNTER_LIST = new WLMDefinitionsCounterList(
				list.toArray(new String[list.size()]));
	} 
	
	private static final boolean debug = false;
	
	/**
	 * Each of the seven object maps is keyed first by database name and then by object id. They
	 * are filled only through addModelObjectToMap and read by the lookups that resolve references
	 * between kinds.
	 */
	private Map<String, Map<Integer, IModelObject>> serviceClassMap = new HashMap<String, Map<Integer,IModelObject>>(); 
	private Map<String, Map<Integer, IModelObject>> workLoadMap = new HashMap<String, Map<Integer,IModelObject>>();
	private Map<String, Map<Integer, IModelObject>> workClassMap = new HashMap<String, Map<Integer,IModelObject>>();
	private Map<String, Map<Integer, IModelObject>> workClassSetMap = new HashMap<String, Map<Integer,IModelObject>>();
	private Map<String, Map<Integer, IModelObject>> thresholdMap = new HashMap<String, Map<Integer,IModelObject>>();
	private Map<String, Map<Integer, IModelObject>> workActionMap = new HashMap<String, Map<Integer,IModelObject>>();
	private Map<String, Map<Integer, IModelObject>> workActionSetMap = new HashMap<String, Map<Integer,IModelObject>>();
	/**
	 * Despite the field name, createWorkAction stores the work action id as the key and the
	 * threshold id as the value, per database. connectWorkActionsAndThresholds reads the entries
	 * back once thresholds are parsed.
	 */
	private Map<String, Map<Integer, Integer>> thresholdsIDsToWorkActionIDs = new HashMap<String, Map<Integer,Integer>>();
	
	/**
	 * Copied, together with instanceId, into every Database that parse creates.
	 */
	private String subsystemName;
	private int instanceId;

	/**
	 * Only stores the identity values; all parsing state starts empty here.
	 */
	protected DefaultCounterTableParser(String subsysName, int instId) {
		this.subsystemName = subsysName;
		this.instanceId = instId;
	}
	
	/**
	 * Returns the shared static list, so every instance reports the same required counters.
	 */
	public WLMDefinitionsCounterList getRequiredCounters() {
		return(COUNTER_LIST);
	}

	/**
	 * Returns an empty array rather than null when the table is null; otherwise it returns one
	 * model per database name found in any of the object maps.
	 */
	public IModel[] parse(CounterTable counterTable)
	throws CounterCalculatorException {
		IModel[] ret = (IModel[])null;
		
		if(counterTable != null) {
			// The calls below must keep their order. Service classes come first because workloads,
			// work action sets, work actions and thresholds look them up. Work class sets come
			// before work classes and work action sets, and work classes and work action sets
			// before work actions. Workloads and work actions come before thresholds, which use
			// them as domains. Work action to threshold links come last.
			long a, b;
			a = System.currentTimeMillis();
			
			// parse service classes
			parseServiceClasses(counterTable);
			
			// parse workloads
			parseWorkloads(counterTable);
			
			// parse workClassSets
			parseWorkClassSets(counterTable);
			
			// parse workClasses
			parseWorkClasses(counterTable);
			
			// parse workActionSets
			parseWorkActionSets(counterTable);
			
			// parse workActions
			parseWorkActions(counterTable);
			
			// parse thresholds
			parseThresholds(counterTable);
			
			// connect WorkActions and Thresholds.
			connectWorkActionsAndThresholds();
			
			b = System.currentTimeMillis();
			
			// gather all databases from all relevant maps and put them into a Set
			Set<String> databases = new HashSet<String>();
			// A database gets a model if any one of the maps holds an object for it. HashMap
			// accepts a null key, so objects whose database counter was absent are grouped under
			// null and produce a model whose database name is null.
			addDatabasesToSet(serviceClassMap, databases);
			addDatabasesToSet(thresholdMap, databases);
			addDatabasesToSet(workActionMap, databases);
			addDatabasesToSet(workActionSetMap, databases);
			addDatabasesToSet(workClassMap, databases);
			addDatabasesToSet(workClassSetMap, databases);
			addDatabasesToSet(workLoadMap, databases);
			
			// The database set is a HashSet, so the order of models in the returned array is
			// unspecified.
			List<IModel> models = new ArrayList<IModel>();
			Iterator<String> dbs = databases.iterator();
			while(dbs.hasNext()) {
				String dbName = dbs.next();
				Database db = new Database(subsystemName, dbName, instanceId);
				Model m = new Model(db);
				/*
				 * constructing model from modelobjects
				 */
				m.add(getModelObjectsFromMap(serviceClassMap, dbName));
				// For each kind, only the objects filed under this database are added; a kind with
				// no entry for it contributes an empty array.
				m.add(getModelObjectsFromMap(thresholdMap, dbName));
				m.add(getModelObjectsFromMap(workActionMap, dbName));
				m.add(getModelObjectsFromMap(workActionSetMap, dbName));
				m.add(getModelObjectsFromMap(workClassMap, dbName));
				m.add(getModelObjectsFromMap(workClassSetMap, dbName));
				m.add(getModelObjectsFromMap(workLoadMap, dbName));
				models.add(m);
			}
			
			// The array is sized from the list, so it holds exactly one model per database.
			ret = models.toArray(new IModel[models.size()]);
		} else {
			// A null input gives an empty array, so callers can iterate the result without a null
			// check.
			ret = new IModel[0];
		}
		return(ret);
	}

	/**
	 * Adds only the outer keys; names repeated across maps collapse into one Set entry.
	 */
	private void addDatabasesToSet(Map<String, Map<Integer, IModelObject>> map, Set<String> databases) {
		Iterator<String> iter = map.keySet().iterator();
		while(iter.hasNext()) {
			databases.add(iter.next());
		}
	}
	
	/**
	 * Debug dump, using raw types. The casts assume the same two-level layout as the object maps:
	 * a header per database, then each object's debugOut output, separated by dashed lines.
	 */
	private void printMapContents(Map map, PrintStream ps) {
		Iterator kit = map.keySet().iterator();
		while(kit.hasNext()) {
			String dbName = (String)kit.next();
			ps.println("=========================================");
			ps.println("Database: " + dbName);
			ps.println("=========================================");
			Map dbMap = (Map)map.get(dbName);
			Iterator kit2 = dbMap.keySet().iterator();
			while(kit2.hasNext()) {
				ps.println("----------------------------------------");
				IModelObject mo = (IModelObject)dbMap.get(kit2.next());
				mo.debugOut(ps);
			}
		}
	}
	
	/**
	 * For each database, it looks up the threshold and the work action of each recorded pair in
	 * the maps that are now filled and sets the threshold as the work action's referenced object.
	 * Work actions of this kind got no reference in createWorkAction, so nothing set earlier is
	 * replaced. A pair with either side missing is only traced and stays unlinked; no exception is
	 * raised.
	 */
	private void connectWorkActionsAndThresholds() {
		// iterate over all databases referenced in thresholdsIDsToWorkActionIDs
		Iterator<String> databases = thresholdsIDsToWorkActionIDs.keySet().iterator();
		while(databases.hasNext()) {
			String dbName = databases.next();
			Map<Integer, Integer> thrToWA = thresholdsIDsToWorkActionIDs.get(dbName);
			// iterate over all WorkAction IDs and get corresponding threshold ID
			Iterator<Integer> workactions = thrToWA.keySet().iterator();
			while(workactions.hasNext()) {
				// Unboxing is safe because keys come from ids that passed the null check in
				// createWorkAction.
				int waId = workactions.next();
				int thrId = thrToWA.get(waId);
				// get Threshold
				IThreshold it = getThreshold(dbName, thrId);
				// get Workaction
				IWorkAction iwa = getWorkAction(dbName, waId);
				// connect those two objects
				if(it != null && iwa != null) {
					((WorkAction)iwa).setReferencedObject(it);
				} else {
					TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, "Could not map workaction <" + waId
							+ "> and threshold <" + thrId + "> using workaction <" +
							iwa + "> and threshold <" + it + ">.");
				}
				
			}
		}
	}
	
	/**
	 * Each WASDEF block may hold several rows. Every row becomes one work action set, and rows
	 * that fail creation are skipped instead of ending the parse.
	 */
	private void parseWorkActionSets(CounterTable root) {
		RepeatingBlock[] blocks = HostConnectionToolkit
				.getRepeatingBlocks(root, "WASDEF");
		
		for(RepeatingBlock rb : blocks) {
			for(int i=0; i<rb.length(); i++) {
				CounterTable ct = rb.getTableAt(i);
				IWorkActionSet was = createWorkActionSet(ct);
				if(was != null) {
					addWorkActionSetToMap(was);
				}
			}
		}
	}	
	
	/**
	 * Only the id is required. The id, the work class set id and the referenced object id are read
	 * with validity checking, so an invalid counter counts as absent; all other values are taken
	 * raw and may be null.
	 */
	private IWorkActionSet createWorkActionSet(CounterTable table) {
		Integer id = (Integer)getCounterValue(table, "WASD1", true); 
		String dbName = (String)getCounterValue(table, "WASD321");
		String name = (String)getCounterValue(table, "WASD3");
		Integer wcsId = (Integer)getCounterValue(table,  "WASD5", true);
		TODCounter creationTime = (TODCounter)getCounterValue(table, "WASD6");
		TODCounter alterTime = (TODCounter)getCounterValue(table, "WASD7");
		String enabled = (String)getCounterValue(table, "WASD9");
		String objectType = (String)getCounterValue(table, "WASD10");
		Integer objectId = (Integer)getCounterValue(table, "WASD12", true);
		String remarks = (String)getCounterValue(table, "WASD13");
		
		// A missing or invalid id drops only this row: the exception is traced and null tells the
		// caller to skip it.
		try {
			checkValueForNull(id, "WASD1");
		} catch(CounterCalculatorException cce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, cce);
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring IWorkActionSet due to missing counter.");
			return null;
		}
				
		IWorkClassSet wcs = null;
		// Resolves only if work class sets were parsed before this and one with this id exists in
		// the same database; otherwise the set stays unlinked.
		if(dbName != null && wcsId != null) {
			wcs = getWorkClassSet(dbName, wcsId);
		}
		
		// Only the exact string Y enables the set; null, lowercase or any other value gives false.
		boolean bEnabled = "Y".equals(enabled);
		
		IWorkActionSetRefObject wasro = null;
		// A referenced object is resolved only when the type maps to ServiceSuperClass. Any other
		// type, or a missing id or database name, leaves the reference unset.
		if(objectId != null && dbName != null) {
			WorkActionSetRefObjectType wasrot = WorkActionSetRefObjectType.getTypeForDB2Rep(objectType);
			if(wasrot == WorkActionSetRefObjectType.ServiceSuperClass) {
				wasro = getServiceClass(dbName, objectId);
			}
		}
		
		WorkActionSet was = new WorkActionSet(id, name, dbName, creationTime,
				alterTime, bEnabled, remarks);
		if(wasro != null) {
			was.setReferenceObject(wasro);
		}
		if(wcs != null) {
			was.setWorkClassSet(wcs);
		}
		
		return(was);
	}
	
	/**
	 * Same row loop as for work action sets, over the WADEF blocks; rows that yield null are
	 * skipped.
	 */
	private void parseWorkActions(CounterTable root) {
		RepeatingBlock[] blocks = HostConnectionToolkit
				.getRepeatingBlocks(root, "WADEF");
		
		for(RepeatingBlock rb : blocks) {
			for(int i=0; i<rb.length(); i++) {
				CounterTable ct = rb.getTableAt(i);
				IWorkAction wa = createWorkAction(ct);
				if(wa != null) {
					addWorkActionToMap(wa);
				}
			}
		}
	}
	
	/**
	 * Only the id is required. The set id, class id and referenced object id are read with
	 * validity checking, so invalid counters become null and the matching relation is skipped.
	 */
	private IWorkAction createWorkAction(CounterTable table) {
		// for decisions
		Integer id = (Integer)getCounterValue(table, "WAD1", true);
		String dbName = (String)getCounterValue(table, "WAD321");
		// for "simple" attributes
		String name = (String)getCounterValue(table, "WAD3");
		// for relations
		Integer waSetId = (Integer)getCounterValue(table, "WAD5", true);
		Integer waClassId = (Integer)getCounterValue(table, "WAD7", true);
		// for "simple" attributes
		TODCounter creationTime = (TODCounter)getCounterValue(table, "WAD8");
		TODCounter alterTime = (TODCounter)getCounterValue(table, "WAD9");
		String enabled = (String)getCounterValue(table, "WAD11");
		String actionType = (String)getCounterValue(table, "WAD12");
		// for relations
		Integer refObjectId = (Integer)getCounterValue(table, "WAD13", true);
		String refObjectType = (String)getCounterValue(table, "WAD14");
		
		try {
			checkValueForNull(id, "WAD1");
		} catch(CounterCalculatorException cce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, cce);
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring IWorkAction due to missing counter.");
			return null;
		}
		
		// set simple attributes
		WorkActionType wat = WorkActionType.getActionTypeForDB2Rep(actionType);
		
		// relations
		IWorkClass wac = null;
		// Work classes must already be parsed; a miss leaves the work action without a work class.
		if(dbName != null && waClassId != null) {
			wac = getWorkClass(dbName, waClassId);
		}
		
		boolean bEnabled = "Y".equals(enabled);
		
		// relation assembly
		IWorkActionRefObject waro = null;
		// The reference type comes from the object type counter first and falls back to the action
		// type when that yields nothing.
		WorkActionRefObjectType warot =
			getWorkActionRefObjectType(refObjectType, actionType);
		// A service class reference can be resolved now, since service classes are parsed first.
		// Thresholds do not exist yet, so a threshold reference is only recorded for
		// connectWorkActionsAndThresholds.
		if(dbName != null && refObjectId != null && warot != null) {
			if(warot == WorkActionRefObjectType.ServiceClass) {
				waro = getServiceClass(dbName, refObjectId);
			} else if(warot == WorkActionRefObjectType.Threshold) {
				/*
				 * must remember WorkActionID -> ThresholdID mapping for threshold parsing time. 
				 */
				Map<Integer, Integer> dbtmap = thresholdsIDsToWorkActionIDs.get(dbName);
				if(dbtmap == null) {
					dbtmap = new HashMap<Integer, Integer>();
					thresholdsIDsToWorkActionIDs.put(dbName, dbtmap);
				}
				// A second work action with the same id in the same database overwrites the
				// recorded threshold id.
				dbtmap.put(id, refObjectId);
			}
		}
		// When no reference type could be determined, the work action is still created, just
		// without a referenced object.
		if(refObjectId != null && warot == null) {
			// possible error: an object was referenced, but we could not process it
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Possible problem: Could not map referenced objed id <" + refObjectId
					+ "> because of unknown type.");
		}
		
		// assemble W/A
		WorkAction wa = new WorkAction(id, name, dbName, creationTime,
				alterTime, bEnabled, wat);
		if(wac != null) {
			wa.setWorkClass(wac);
		}
		if(waro != null) {
			wa.setReferencedObject(waro);
		}
		
		// Also attaches the work action to its work action set when that set was parsed earlier in
		// the same database; a miss is silently ignored.
		if(dbName != null && waSetId != null) {
			// convenience: add to associated W/AS.
			WorkActionSet waSet = (WorkActionSet)getWorkActionSet(dbName, waSetId);
			if(waSet != null) {
				waSet.addWorkAction(wa);
			}
		}
		return(wa);
	}

	/**
	 * Example: when the object type counter is missing or unknown to the enum lookup, the result
	 * comes from the action type instead; null comes back only if both lookups fail.
	 */
	private WorkActionRefObjectType getWorkActionRefObjectType(String refObjectType,
			String actionType) {
		WorkActionRefObjectType ret = WorkActionRefObjectType
			.getTypeForDB2Rep(refObjectType);
		if(ret == null) {
			ret = WorkActionRefObjectType.getTypeForDB2ActionTypeRep(actionType);
		}
		return(ret);
	}

	/**
	 * Runs after all other kinds so that the threshold domains (service classes, workloads, work
	 * actions) can be found in the maps.
	 */
	private void parseThresholds(CounterTable root) {
		RepeatingBlock[] rbs = HostConnectionToolkit
				.getRepeatingBlocks(root, "THRDEF");
		for(RepeatingBlock rb : rbs) {
			for(int i=0; i<rb.length(); i++) {
				CounterTable ct = rb.getTableAt(i);
				IThreshold thr = createThreshold(ct);
				if(thr != null) {
					addThresholdToMap(thr);
				}
			}
		}
	}

	/**
	 * The id and the domain type string are required. Only the id is validity-checked; the domain
	 * id is taken raw, so an invalid counter can still supply a value.
	 */
	private IThreshold createThreshold(CounterTable table) {
		// for decisions
		Integer id = (Integer)getCounterValue(table, "TD1", true);
		String dbName = (String)getCounterValue(table, "TD321");
		// for "simple" attributes
		String name = (String)getCounterValue(table, "TD3");
		String origin = (String)getCounterValue(table, "TD4");
		String tClass = (String)getCounterValue(table, "TD5");
		String predicate = (String)getCounterValue(table, "TD6");
		String domain = (String)getCounterValue(table, "TD8");
		// for relations
		Integer domainId = (Integer)getCounterValue(table, "TD9");
		// for "simple" attributes
		String enforcement = (String)getCounterValue(table, "TD10");
		String queueing = (String)getCounterValue(table, "TD11");
		Long maxValue = (Long)getCounterValue(table, "TD12");
		Integer queueSize = (Integer)getCounterValue(table, "TD13");
		String actDataSw = (String)getCounterValue(table, "TD14");
		String actDataSc = (String)getCounterValue(table, "TD15");
		String execution = (String)getCounterValue(table, "TD16");
		String enabled = (String)getCounterValue(table, "TD17");
		TODCounter creationTime = (TODCounter)getCounterValue(table, "TD18");
		TODCounter alterTime = (TODCounter)getCounterValue(table, "TD19");
		String remarks = (String)getCounterValue(table, "TD21");
		
		try {
			checkValueForNull(id, "TD1");
			checkValueForNull(domain, "TD8");
		} catch(CounterCalculatorException cce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, cce);
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring IThreshold due to missing counter.");
			return null;
		}
		
		// assemble simple attributes
		ThresholdOrigin to = ThresholdOrigin.getOriginForDB2Rep(origin);
		
		ThresholdClass tc = ThresholdClass.getThresholdClassForDB2Rep(tClass);
		
		ThresholdPredicateType tpt = ThresholdPredicateType.getPredicateTypeForDB2Rep(predicate);
		
		ThresholdEnforcement te = ThresholdEnforcement.getThresholdEnforcementForDB2Rep(enforcement);
		
		ActivityDataCollectionSwitches adcs = 
			ActivityDataCollectionSwitches.getSwitchForDB2Representation(actDataSw);
		
		ActivityDataCollectionScope scope = ActivityDataCollectionScope.getScopeForDB2String(actDataSc);
		
		ThresholdExecutionRule ter = ThresholdExecutionRule.getRuleForDB2Rep(execution);
		
		boolean bEnabled = "Y".equals(enabled);
		
		boolean bQueuing = "Y".equals(queueing);
		// The value -1 means no queue size. Example: queueing Y with a size counter of 10 gives
		// 10; queueing N gives -1 even when a size is present; Y without a size counter also gives
		// -1.
		int queueSz = -1;
		if(bQueuing) {
			if(queueSize != null) {
				queueSz = queueSize.intValue();
			}
		}
		
		// domain needs some treatment
		IThresholdDomain td = null;
		// An unknown domain type is only traced; creation goes on with a null domain type and no
		// domain object.
		ThresholdDomainType dType = ThresholdDomainType.getTypeForDB2Rep(domain);
		if(dType == null) {
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring threshold <" + id + "> due to unknown domain type.");
		}
		// Service sub and super class domains come from the service class map and the workload
		// domain from the workload map. An empty domain string, a missing id or database name, or
		// a failed lookup leaves the domain null.
		if(dbName != null && domainId != null && domain != null && domain.length() > 0) {
			if(dType == ThresholdDomainType.ServiceSubClass ||
					dType == ThresholdDomainType.ServiceSuperClass) {
				td = getServiceClass(dbName, domainId);
			} else if(dType == ThresholdDomainType.WorkActionSet) {
				td = getWorkAction(dbName, domainId);
			} else if(dType == ThresholdDomainType.WorkloadDefinition) {
				td = getWorkload(dbName, domainId);
			}
		}
		
		// assemble thresh
		IThreshold thr = new Threshold(id, name, dbName, creationTime, alterTime,
				bEnabled, scope, adcs, td, dType, te, ter, maxValue, to, tpt,
				queueSz, remarks, tc); 
		// The threshold is returned even when its domain could not be resolved.
		return(thr);
	}
	

	/**
	 * parses the work class sets.
	 * @param root
	 */
	private void parseWorkClassSets(CounterTable root) {
		// Must run before parseWorkClasses and parseWorkActionSets, which look work class sets up
		// by id.
		RepeatingBlock[] wcsBlocks = HostConnectionToolkit
				.getRepeatingBlocks(root, "WCSDEF");
		
		for(RepeatingBlock block : wcsBlocks) {
			for(int i=0; i<block.length(); i++) {
				CounterTable ct = block.getTableAt(i);
				IWorkClassSet wcs = createWorkClassSet(ct);
				if(wcs != null) {
					addWorkClassSetToMap(wcs);
				}
			}
		}
	}
	
	/**
	 * Only the id is required; the name, times and remarks may be null.
	 */
	private IWorkClassSet createWorkClassSet(CounterTable table) {
		Integer id = (Integer)getCounterValue(table, "WCSD1", true); 
		String dbName = (String)getCounterValue(table, "WCSD321");
		TODCounter creationTime = (TODCounter)getCounterValue(table, "WCSD3");
		TODCounter alterTime = (TODCounter)getCounterValue(table, "WCSD4");
		String remarks = (String)getCounterValue(table, "WCSD6");
		String name = (String)getCounterValue(table, "WCSD7");
		
		try {
			checkValueForNull(id, "WCSD1");
		} catch(CounterCalculatorException cce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, cce);
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring IWorkClassSet due to missing counter.");
			return null;
		}
		
		WorkClassSet wcs = new WorkClassSet(id, name, dbName, creationTime,
				alterTime, remarks);
		return(wcs);
	}
	
	/**
	 * call after work class sets have been parsed.
	 * @param root
	 */
	private void parseWorkClasses(CounterTable root) {
		// Each work class is attached to its set here rather than in createWorkClass, because the
		// set id has to be read from the same row table.
		RepeatingBlock[] wcBlocks = HostConnectionToolkit
				.getRepeatingBlocks(root, "WCDEF");
		
		for(RepeatingBlock block : wcBlocks) {
			for(int i=0; i<block.length(); i++) {
				CounterTable ct = block.getTableAt(i);
				IWorkClass wc = createWorkClass(ct);
				if(wc != null) {
					// Read with validity checking, so an invalid set id leaves the class
					// unattached but still stored.
					Integer setId = (Integer)getCounterValue(ct, "WCD5", true);
					if(setId != null) {
						// Uses the work class's own database name, so a set is found only within
						// the same database.
						WorkClassSet wcs = (WorkClassSet)getWorkClassSet(wc.getDatabaseName(), setId);
						// if work class set is present, we should associate the class directly
						if(wcs != null) {
							wcs.addWorkClass(wc);
						}
					}
					// Stored whether or not a set was found, so work actions can still find the
					// class by id.
					addWorkClassToMap(wc);
				}
			}
		}
	}
	
	/**
	 * The id, evaluation order and work type are required. The from and to values are
	 * validity-checked, so invalid range bounds reach the WorkClass as null.
	 */
	private IWorkClass createWorkClass(CounterTable table) {
		// for decisions
		Integer id = (Integer)getCounterValue(table, "WCD1", true);
		String dbName = (String)getCounterValue(table, "WCD321");
		
		String name = (String)getCounterValue(table, "WCD3");
		TODCounter creationTime = (TODCounter)getCounterValue(table, "WCD6");
		TODCounter alterTime = (TODCounter)getCounterValue(table, "WCD7");
		String rangeUnits = (String)getCounterValue(table, "WCD9");
		Double fromValue = (Double)getCounterValue(table, "WCD10", true);
		Double toValue = (Double)getCounterValue(table, "WCD11", true);
		String rSchema = (String)getCounterValue(table, "WCD12");
		Integer evalOrder = (Integer)getCounterValue(table, "WCD13");
		Integer workType = (Integer)getCounterValue(table, "WCD14");
		
		try {
			checkValueForNull(id, "WCD1");
			checkValueForNull(evalOrder, "WCD13");
			checkValueForNull(workType, "WCD14");
		} catch(CounterCalculatorException cce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, cce);
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring IWorkClass due to missing counter.");
			return null;
		}
		/*
		 * Work Class Set REF ID (WCD5, necessary) has to be taken care of elsewhere
		 */
		
		// simple attributes
		Worktype wt = Worktype.getWorktypeForDB2ID(workType);
		
		// When the units counter is missing, the range units stay null and the enum lookup is
		// skipped.
		RangeUnits ru = null;
		if(rangeUnits != null) {
			ru = RangeUnits.getRangeUnitsForDB2Representation(rangeUnits);
		}
		
		// assemble work class
		WorkClass wc = new WorkClass(id, name, dbName, creationTime, alterTime,
				wt, evalOrder, rSchema, fromValue, toValue, ru);	
		
		return(wc);
	}
	
	/**
	 * Connection attributes are grouped before any workload is created so each workload can
	 * collect its attributes as soon as it is built.
	 */
	private void parseWorkloads(CounterTable rootTable) {
		//since the workload connection attributes are in a separate block, I have to parse them first.
		Map<String, Map<String, List<IWorkloadConnectionAttribute>>> wlConnAttMap = createWorkloadConnectionAttributes(rootTable);
		RepeatingBlock[] workLoadBlocks = HostConnectionToolkit
				.getRepeatingBlocks(rootTable, "WLDEF");
		for(int i=0; i<workLoadBlocks.length; i++) {
			createWorkloads(workLoadBlocks[i], wlConnAttMap);
		}		
	}
	
	/**
	 * Attributes are matched by database name and then by workload name, not by id. A workload
	 * with no matching group keeps no attributes.
	 */
	private void createWorkloads(RepeatingBlock workloads, Map<String, Map<String, List<IWorkloadConnectionAttribute>>> wlConnAttMap) {
		List<IWorkload> list = new ArrayList<IWorkload>();
		for (int i = 0; i < workloads.length(); i++) {
			CounterTable table = workloads.getTableAt(i);
			Workload wrkLoad = (Workload)createWorkload(table);
			if(wrkLoad != null) {
				//get the WLConnAtts for this Workload and add it
				Map<String, List<IWorkloadConnectionAttribute>> map = wlConnAttMap.get(wrkLoad.getDatabaseName());
				if(map != null){
					List<IWorkloadConnectionAttribute> caList = map.get(wrkLoad.getName());
					if(caList != null) {
						for (int j = 0; j < caList.size(); j++) {
							wrkLoad.addAttribute(caList.get(j));
						}
					}
				}
				list.add(wrkLoad);
				addWorkloadToMap(wrkLoad);
			}
		}
	}
	
	/**
	 * The result is keyed by database name, then workload name, with attributes kept in block
	 * order. Rows that fail creation or lack either name are dropped. Example: two rows for
	 * workload W in database D produce {D: {W: [a1, a2]}}.
	 */
	private Map<String, Map<String, List<IWorkloadConnectionAttribute>>> createWorkloadConnectionAttributes(
			CounterTable rootTable) {
		 Map<String, Map<String, List<IWorkloadConnectionAttribute>>> map =
		 	new HashMap<String, Map<String, List<IWorkloadConnectionAttribute>>>();
		RepeatingBlock[] wlConAttBlocks 
			= HostConnectionToolkit.getRepeatingBlocks(rootTable, "WLCADEF");
		for(RepeatingBlock block : wlConAttBlocks) {
			for (int i = 0; i < block.length(); i++) {
				CounterTable table = block.getTableAt(i);
				IWorkloadConnectionAttribute wca = createWorkloadConnectionAttribute(table);
				String wlName = (String)getCounterValue(table, "WLATTRD4");
				String dbName = (String) getCounterValue(table, "WLATTRD321");
				if(wca != null && wlName != null && dbName != null) {
					Map<String, List<IWorkloadConnectionAttribute>> dbMap = map.get(dbName);
					if(dbMap == null){
						dbMap = new HashMap<String, List<IWorkloadConnectionAttribute>>();
						map.put(dbName, dbMap);
					}
					List<IWorkloadConnectionAttribute> lst = dbMap.get(wlName);
					if(lst == null){
						lst = new ArrayList<IWorkloadConnectionAttribute>();
						dbMap.put(wlName, lst);
					}
					lst.add(wca);
				}
			}
		}
		return map;
	}
	
	/**
	 * The id and evaluation order are required. The associated service class is resolved by parent
	 * and class name, which needs the service class map filled first.
	 */
	private IWorkload createWorkload(CounterTable table) {
		Integer id = (Integer)getCounterValue(table, "WLD1", true);
		String dbName = (String)getCounterValue(table, "WLD321");
		String wrkLoadName = (String)getCounterValue(table, "WLD3");
		Integer evalOrder =	(Integer)getCounterValue(table, "WLD4");
		TODCounter creationTime = (TODCounter)getCounterValue(table, "WLD5");
		TODCounter alterTime = (TODCounter)getCounterValue(table, "WLD6");
		String enabled = (String)getCounterValue(table, "WLD8");
		String allowAccess = (String)getCounterValue(table, "WLD9");
		String srvClassName = (String)getCounterValue(table, "WLD10");
		String parSrvClassName = (String)getCounterValue(table, "WLD11");
		String aggActDataSw = (String)getCounterValue(table, "WLD12");
		String actDataSw = (String)getCounterValue(table, "WLD13");
		String actDataSc = (String)getCounterValue(table, "WLD14");
		String extName = (String)getCounterValue(table, "WLD15");
		String remarks = (String)getCounterValue(table, "WLD16");

		boolean bEnabled = "Y".equals(enabled);
		boolean bAccessAllowed = "Y".equals(allowAccess);
		ActivityDataCollectionScope actDataScope = 
			ActivityDataCollectionScope.getScopeForDB2String(actDataSc);
		ActivityDataCollectionSwitches actDataSwitches =
			ActivityDataCollectionSwitches.getSwitchForDB2Representation(actDataSw);
		AggregateDataCollectionSwitches aggActDataSwitches =
			AggregateDataCollectionSwitches.getSwitchForDB2Representation(aggActDataSw);

		// Looked up before the null checks, so it runs even for rows that are then dropped. A null
		// result leaves the workload without a service class.
		IServiceClass serviceClass = getServiceClass(dbName, parSrvClassName, srvClassName);
		
		try {
			checkValueForNull(id, "WLD1");
			checkValueForNull(evalOrder, "WLD4");
		} catch(CounterCalculatorException cce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, cce);
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring IWorkload due to missing counter.");
			return null;
		}
		
		Workload wrkLoad = new Workload(id, wrkLoadName, dbName, creationTime,
				alterTime, bEnabled, actDataScope, actDataSwitches,
				aggActDataSwitches, evalOrder, extName, bAccessAllowed, remarks);
		wrkLoad.setAssociatedServiceClass(serviceClass);
		
		return(wrkLoad);
	}
	
	/**
	 * Besides the id, the attribute type must be known to the enum lookup; an unknown type drops
	 * the attribute with a trace.
	 */
	private IWorkloadConnectionAttribute createWorkloadConnectionAttribute(CounterTable table) {
		Integer id = (Integer)getCounterValue(table, "WLATTRD1", true);
		String type = (String)getCounterValue(table, "WLATTRD5");
		String value = (String)getCounterValue(table, "WLATTRD6");
		
		try {
			checkValueForNull(id, "WLATTRD1");
		} catch(CounterCalculatorException cce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, cce);
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring IWorkloadConnectionAttribute due to missing counter.");
			return null;
		}		
		
		WorkloadConnAttrType wcaType =
			WorkloadConnAttrType.getTypeForDB2Representation(type);
		if(wcaType == null) {
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"WrklLoadConnAttrType <" + type + "> not found. Ignoring attribute!");
			return null;
		}
		WorkloadConnectionAttribute wca = new WorkloadConnectionAttribute(wcaType, value);
		
		return wca;
	}

	/**
	 * parses the ServiceClass definitions in the given table.
	 * @param table
	 */
	private void parseServiceClasses(CounterTable table) {
		// Each SCDEF block is processed as a unit, because parent links are resolved only among
		// the service classes of one block.
		RepeatingBlock[] rb = HostConnectionToolkit.getRepeatingBlocks(table,
				"SCDEF");
		for(RepeatingBlock repBlock : rb) {
			IServiceClass[] sc = createServiceClasses(repBlock);
			for(int i=0; i<sc.length; i++) {
				addServiceClassToMap(sc[i]);
			}
		}
	}
	
	/**
	 * tries to create IServiceClass objects from the given RepeatingBlock.
	 * @param block
	 * @return
	 */
	private IServiceClass[] createServiceClasses(RepeatingBlock block) {
		// Works in two passes. The first builds every class and keeps its parent id in a list
		// parallel to srvClasses; the second sets parents. A parent that appears later in the
		// block is therefore still found. Example: a subclass with id 5 and SCD5 of 2, listed
		// before class 2, gets linked in the second pass.
		List<Integer> parentIDs = new ArrayList<Integer>();
		List<IServiceClass> srvClasses = new ArrayList<IServiceClass>();
		Map<Integer, IServiceClass> srvClassesToIDs = new HashMap<Integer, IServiceClass>();
		
		for(int i=0; i<block.length(); i++) {
			CounterTable sTable = block.getTableAt(i);
			IServiceClass srvClass = createServiceClass(sTable);
			if(srvClass != null) {
				// SCD5 is read without validity checking and unboxed directly, so every accepted
				// row must carry this counter.
				int parID = ((Integer)getCounterValue(sTable, 
						"SCD5")).intValue();
				parentIDs.add(Integer.valueOf(parID));
				srvClasses.add(srvClass);
				// Keyed by id only; lookups in this map cover just the current block.
				srvClassesToIDs.put(srvClass.getId(), srvClass);
			}
		}
		
		for(int i=0; i<srvClasses.size(); i++) {
			int parID = (parentIDs.get(i)).intValue();
			// 0 means no parent
			if(parID != 0) {
				ServiceClass src = (ServiceClass)srvClasses.get(i);
				ServiceClass parent = (ServiceClass)srvClassesToIDs.get(Integer
						.valueOf(parID));
				src.setParentServiceClass(parent);
			}
		}
		
		return(srvClasses.toArray(new IServiceClass[srvClasses.size()]));
	}
	
	/**
	 * generates a ServiceClass instance (without parent service class)
	 * from the data in the given table.
	 * @param srvClsTable
	 * @return
	 */
	private IServiceClass createServiceClass(CounterTable srvClsTable) {
		
		// The id and the agent priority are required. The parent is not set here;
		// createServiceClasses sets it after the whole block is built.
		Integer id = (Integer)getCounterValue(srvClsTable, "SCD1", true);
		String dbName = (String)getCounterValue(srvClsTable, "SCD321");
		String scName = (String)getCounterValue(srvClsTable, "SCD3");		
		TODCounter creationTime = (TODCounter)getCounterValue(srvClsTable,
				"SCD6");
		TODCounter alterTime = (TODCounter)getCounterValue(srvClsTable, "SCD7");
		String enabled = (String)getCounterValue(srvClsTable, "SCD9");
		String prefetchPrio = (String)getCounterValue(srvClsTable, "SCD10");
		Integer agentPrio = (Integer)getCounterValue(srvClsTable, "SCD11");
		String inboundCor = (String)getCounterValue(srvClsTable, "SCD12");
		String outboundCor = (String)getCounterValue(srvClsTable, "SCD13");
		String aggActDataSw = (String)getCounterValue(srvClsTable, "SCD14");
		String aggReqDataSw = (String)getCounterValue(srvClsTable, "SCD15");
		String actDataSw = (String)getCounterValue(srvClsTable, "SCD16");
		String actDataSc = (String)getCounterValue(srvClsTable, "SCD17");
		String remarks = (String)getCounterValue(srvClsTable, "SCD18");
		
		try {
			checkValueForNull(id, "SCD1");
			checkValueForNull(agentPrio, "SCD11");
		} catch(CounterCalculatorException cce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, cce);
			TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, 
					"Ignoring IServiceClass due to missing counter.");
			return null;
		}
		
		boolean bEnabled = "Y".equals(enabled);
		
		ActivityDataCollectionScope actDataScope =
			ActivityDataCollectionScope.getScopeForDB2String(actDataSc);
		
		ActivityDataCollectionSwitches actDataSwitch =
			ActivityDataCollectionSwitches.getSwitchForDB2Representation(actDataSw);
		
		AggregateDataCollectionSwitches aggActSwitch = 
			AggregateDataCollectionSwitches.getSwitchForDB2Representation(aggActDataSw);
	
		AggregateDataCollectionSwitches aggReqSwitch = 
			AggregateDataCollectionSwitches.getSwitchForDB2Representation(aggReqDataSw);
		
		PrefetchPriority prio = PrefetchPriority.getPriorityForDB2Rep(prefetchPrio);
		
		IServiceClass srvClass = new ServiceClass(id, scName, dbName, creationTime, alterTime,
				bEnabled, actDataScope, actDataSwitch, agentPrio, aggActSwitch, aggReqSwitch,
				inboundCor, outboundCor, prio, remarks);
		return(srvClass);
	}
	
	/**
	 * Reads the value without validity checking, so an invalid counter can still supply a value.
	 */
	private Object getCounterValue(CounterTable ct, String name) {
		return(getCounterValue(ct, name, false));
	}
	
	/**
	 * returns the value of the corresponding counter, if present,
	 * and null if not.
	 * @param ct
	 * @param name
	 * @param checkValidity if true, tests if the counter denotes valid
	 * data. if not set, the value will be delivered without further
	 * checks and thus may contain invalid data.
	 * @return
	 */
	private Object getCounterValue(CounterTable ct, String name, boolean checkValidity) {
		// A TODCounter is returned as the counter object itself, and all other counters as their
		// unwrapped value. With checkValidity set, an invalid counter yields null, which the
		// creators treat as missing. A missing counter yields null in every case.
		Counter c = ct.getCounterWithName(name);
		Object val = null;
		if(c != null) {
			if(c instanceof TODCounter) {
				val = (Object)c;
			} else {
				val = c.getValueAsObject();
			}
			if(checkValidity) {
				if(!c.isValid()) {
					val = null;
				}
			}
		}
		return val;
	}
	
	/**
	 * Each creator calls this inside a try block, catches the exception and returns null, so a
	 * missing required counter drops only the current row.
	 */
	private void checkValueForNull(Object value, String name)
	throws CounterCalculatorException {
		if(value == null) {
			throw new CounterCalculatorException("Could not find required counter <"
					+ name + ">.");
		}
	}
	
	private void addThresholdToMap(IThreshold threshold) {
		addModelObjectToMap(thresholdMap, threshold);
	}
	
	/**
	 * Returns null when the database or the id is unknown. The same holds for every typed getter
	 * below, which all delegate to getModelObjectFromMap.
	 */
	private IThreshold getThreshold(String databaseName, int id) {
		return (IThreshold)getModelObjectFromMap(thresholdMap, databaseName, id);
	}
	
	private void addWorkActionToMap(IWorkAction workAction) {
		addModelObjectToMap(workActionMap, workAction);
	}
	
	private IWorkAction getWorkAction(String databaseName, int id) {
		return (IWorkAction)getModelObjectFromMap(workActionMap, databaseName, id);
	}
	
	private void addWorkActionSetToMap(IWorkActionSet workActionSet) {
		addModelObjectToMap(workActionSetMap, workActionSet);
	}
	
	private IWorkActionSet getWorkActionSet(String databaseName, int id) {
		return (IWorkActionSet)getModelObjectFromMap(workActionSetMap, databaseName, id);
	}
	
	private void addWorkClassSetToMap(IWorkClassSet workClassSet) {
		addModelObjectToMap(workClassSetMap, workClassSet);
	}
	
	private IWorkClassSet getWorkClassSet(String databaseName, int id) {
		return (IWorkClassSet)getModelObjectFromMap(workClassSetMap, databaseName, id);
	}
	
	private void addWorkClassToMap(IWorkClass workClass) {
		addModelObjectToMap(workClassMap, workClass);
	}
	
	private IWorkClass getWorkClass(String databaseName, int id) {
		return (IWorkClass)getModelObjectFromMap(workClassMap, databaseName, id);
	}
	
	private void addWorkloadToMap(IWorkload workLoad) {
		addModelObjectToMap(workLoadMap, workLoad);
	}
	
	private IWorkload getWorkload(String databaseName, int id) {
		return (IWorkload)getModelObjectFromMap(workLoadMap, databaseName, id);
	}
	
	private void addServiceClassToMap(IServiceClass serviceClass) {
		addModelObjectToMap(serviceClassMap, serviceClass);
	}
	
	/**
	 * Callers pass a boxed id that is unboxed here, so they check it for null first.
	 */
	private IServiceClass getServiceClass(String databaseName, int id) {
		return (IServiceClass)getModelObjectFromMap(serviceClassMap, databaseName, id);
	}
	
	/**
	 * Matches by name pair instead of id. A null or empty parent name is replaced by N/P, the same
	 * text used for a class without a parent, so top-level classes match on name alone. The scan
	 * follows HashMap order and returns the first match. The class name must be non-null whenever
	 * the database has service classes. Example: parent name empty and class name X finds the
	 * top-level class named X.
	 */
	private IServiceClass getServiceClass(String databaseName,
			String serviceClassParentName, String serviceClassName) {
		IServiceClass ret = null;
		if(serviceClassParentName == null || serviceClassParentName.length() == 0) {
			serviceClassParentName = "N/P".trim();
		}
		Map<Integer, IModelObject> dbMap = serviceClassMap.get(databaseName);
		if(dbMap != null) {
			Iterator<Integer> kit = dbMap.keySet().iterator();
			while(kit.hasNext()) {
				IServiceClass src = (IServiceClass)dbMap.get(kit.next());
				IServiceClass par = src.getParentServiceClass();
				String nm = src.getName();
				String pnm = "N/P".trim();
				if(par != null) {
					pnm = par.getName();
				}
				if(serviceClassParentName.equals(pnm) && serviceClassName.equals(nm)) {
					ret = src;
					break;
				}
			}
		}
		return(ret);
	}
	
	/**
	 * The inner map is created on the first object for a database. A later object with the same id
	 * in the same database replaces the earlier one.
	 */
	private void addModelObjectToMap(Map<String, Map<Integer, IModelObject>> map,
			IModelObject mo) {
		Map<Integer, IModelObject> dbMap = map.get(mo.getDatabaseName());
		if(dbMap == null) {
			dbMap = new HashMap<Integer, IModelObject>();
			map.put(mo.getDatabaseName(), dbMap);
		}
		dbMap.put(mo.getId(), mo);
	}
	
	/**
	 * Returns null both for an unknown database and for an unknown id.
	 */
	private IModelObject getModelObjectFromMap(Map<String, Map<Integer, IModelObject>> map,
			String dbName, int id) {
		IModelObject ret = null;
		Map<Integer, IModelObject> dbMap = map.get(dbName);
		if(dbMap != null) {
			ret = dbMap.get(id);
		}
		return ret;
	}
	
	/**
	 * Copies one database's objects into a new array, in HashMap order. An unknown database gives
	 * an empty array, never null.
	 */
	private IModelObject[] getModelObjectsFromMap(Map<String, Map<Integer, IModelObject>> map,
			String dbName) {
		List<IModelObject> retList = new ArrayList<IModelObject>();
		Map<Integer, IModelObject> dbMap = map.get(dbName);
		if(dbMap != null) {
			Iterator<Integer> iter = dbMap.keySet().iterator();
			while(iter.hasNext()) {
				retList.add(dbMap.get(iter.next()));
			}
		}
		return retList.toArray(new IModelObject[retList.size()]);
	}
}
