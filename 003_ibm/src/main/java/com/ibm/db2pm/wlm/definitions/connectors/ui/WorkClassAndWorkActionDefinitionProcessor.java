package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.RangeCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.IWLMCounterNames;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionRefObjectType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionSetRefObjectType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThreshold;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionRefObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Processes the same input twice per postProcessCounterTable call: first into work class
 * definitions, then into work action definitions. The workClassMode flag selects which map,
 * repeating block, counter symbols and info block name the base class hooks see.
 */
public class WorkClassAndWorkActionDefinitionProcessor extends AbstractWLMDefinitionsTableProcessor implements
		IWLMCounterNames {
	
	// defines if a WorkClass is processed or a WorkAction (toggle variable).
	private boolean workClassMode;
	
	/**
	 * Stores the repeating blocks containing the workclass counter tables, the database names are used as keys.
	 */
	private Map<String, RepeatingBlock> workClassBlocks;
	
	/**
	 * Stores the repeating blocks containing the workaction counter tables, the database names are used as keys.
	 */
	private Map<String, RepeatingBlock> workActionBlocks;

	/**
	 * One map per pass, so work class and work action tables never share a block. Starts in work
	 * class mode, matching the first pass.
	 */
	public WorkClassAndWorkActionDefinitionProcessor() {
		workClassBlocks = new HashMap<>();
		workActionBlocks = new HashMap<>();
		workClassMode = true;
	}
	
	@Override
	public void postProcessCounterTable(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime,
			UDBSessionPool sessionPool, CounterTable input, String[] additionalInformation)
					throws HostConnectionException {
		
		// The flag must be set before each base call, because every overridden hook reads it.
		// Swapping the two passes or dropping either assignment would send both passes into the
		// same blocks and symbols. The flag is left false afterwards, so it is reset at the start
		// of every call.
		workClassMode = true;	//first, workclasses are processed into the result snapshot...
		super.postProcessCounterTable(mode, fieldList, sortCriteria, histTime, sessionPool, input, additionalInformation);
		workClassMode = false;//... now, workactions are processed into the result snapshot.
		super.postProcessCounterTable(mode, fieldList, sortCriteria, histTime, sessionPool, input, additionalInformation);
	}
	

	/**
	 * Both modes attach their blocks under the same pair of symbols. Only the source map differs,
	 * so each database entry receives the blocks of the current pass.
	 */
	@Override
	protected void addRepeatingBlocksTo(CounterTable input) {
		if(workClassMode) { //WorkClass definitions.
			addRepeatingBlocksToRepeatingBlock(input, "STDTDBSE", "DBSE321", workClassBlocks);
		} else {//WorkAction definitions.
			addRepeatingBlocksToRepeatingBlock(input, "STDTDBSE", "DBSE321", workActionBlocks);
		}
	}

	/**
	 * Ids the model does not resolve yield no table. A database gets a map entry only once its
	 * first table exists, so databases without any matching object never appear in either map.
	 */
	@Override
	protected void createCounterTableFor(final String dbName, final int id, final IModel model, final byte[] latest, final byte[] stored, final CounterTable sourceTable) {

		if(workClassMode) {//WorkClass definitions.
			final CounterTable ct = createWorkClassCounterTable(id, model, latest, stored);
			if (ct != null) { //values for the repeating block are present.
				RepeatingBlock newBlock = WorkClassAndWorkActionDefinitionProcessor.this.workClassBlocks.get(dbName);
				if (newBlock == null) {
					newBlock = createRepeatingBlock(RB_WORKCLASSDEF);
					workClassBlocks.put(dbName, newBlock);
				}
				newBlock.addCounterTable(ct);
			}
		} else { //WorkAction definitions.
			createWorkActionCounterTable(dbName, id, model, latest, stored);
		}
	}
	
	/**
	 * Adds the counter table of the workaction with the given id to the repeating block of its database.
	 */
	private void createWorkActionCounterTable(final String dbName, final int id, final IModel model,
			final byte[] latest, final byte[] stored) {
		
		// Same lazy per-database block creation as the work class branch, but using the work
		// action map and block name.
		final CounterTable ct = createWorkActionCounterTable(id, model, latest, stored);
		if (ct != null) {
			RepeatingBlock newBlock = WorkClassAndWorkActionDefinitionProcessor.this.workActionBlocks.get(dbName);
			if (newBlock == null) {
				newBlock = createRepeatingBlock(RB_WORKCLASSWACTDEF);
				workActionBlocks.put(dbName, newBlock);
			}
			newBlock.addCounterTable(ct);
		}		
	}
		
	/**
	 * Returns null when the model has no work action with this id. Otherwise every counter is
	 * written, with null as the value where the set, work class or referenced object is missing.
	 */
	private CounterTable createWorkActionCounterTable(final int id, final IModel model, final byte[] latest, final byte[] stored) {
		CounterTable ret = null;
		final IWorkAction iwa = model.getWorkAction(id);
		if(iwa != null) {
			ret = new CounterTable(latest, stored);
			addValueToTable(ret, CN_WRKCLS_WA_NAME, iwa.getName());
			// This symbol is also what getIDCounterSymbname reports in work action mode.
			addValueToTable(ret, CN_WRKCLS_WA_ID, Integer.valueOf(iwa.getId())); //necessary ?
			addValueToTable(ret, CN_WRKCLS_WA_CREATED, iwa.getCreationTime());
			addValueToTable(ret, CN_WRKCLS_WA_LASTUPDATED, iwa.getAlterTime());
			addValueToTable(ret, CN_WRKCLS_WA_DBASE, iwa.getDatabaseName());
			
			// The action type may be absent, in which case the counter receives null.
			String actType = null;
			if(iwa.getActionType() != null) {
				actType = iwa.getActionType().getTranslatedName();
			} 
			addValueToTable(ret, CN_WRKCLS_WA_TYPE,  actType);
			
			String enabled;
			if(iwa.isEnabled()) {
				enabled = NLSManager.getInstance().getString("WLM_OBJECT_ENABLED");
			} else {
				enabled = NLSManager.getInstance().getString("WLM_OBJECT_DISABLED");
			}
			addValueToTable(ret, CN_WRKCLS_WA_STATUS, enabled);
			
			final IWorkActionSet iwas = model.getWorkActionSet(iwa);
			
			String iwasName = null, iwasDomain = null;
			Integer iwasId = null;
			if(iwas != null) {
				iwasName = iwas.getName();
				iwasId = iwas.getId();
				// A set without a reference object is reported with the Database domain. A set
				// with one reports its own domain.
				iwasDomain = WorkActionSetRefObjectType.Database.getTranslatedName();//default is database
				if(iwas.getReferenceObject() != null) {
					iwasDomain = iwas.getReferenceObject().getWorkActionSetRefObjectType().getTranslatedName();
				}
			}
			addValueToTable(ret, CN_WRKCLS_WA_SETNAME, iwasName);
			addValueToTable(ret, CN_WRKCLS_WA_SETDOMAIN, iwasDomain);
			addValueToTable(ret, CN_WRKCLS_WA_SETID, iwasId);
			
			final IWorkClass iwc = iwa.getRelatedWorkClass();
			
			Integer iwcId = null;
			String iwcName = null;
			String iwcsName = null;
			Integer iwcsId = null;
			// Starts with a range counter that has null bounds, so the range counter is still set
			// on line 172 when the action has no related work class.
			RangeCounter iwcRange = createRangeCounter(CN_WRKCLS_WA_RANGE, null, null);
			String iwcRangeUnit = null;
			if(iwc != null) {
				iwcId = iwc.getId();
				iwcName = iwc.getName();
				// When a related work class exists, getRangeUnits is dereferenced without a null
				// check.
				iwcRangeUnit = iwc.getRangeUnits().getTranslatedName();
				iwcRange = createRangeCounter(CN_WRKCLS_WA_RANGE, iwc);
				
				final IWorkClassSet iwcs = model.getWorkClassSetWithWorkClass(iwc);
				if(iwcs != null) {
					iwcsId = iwcs.getId();
					iwcsName = iwcs.getName();
				}
			}
			
			// WCD1, WCD3, WCSD1 and WCSD7 are the same symbols that work class tables use for a
			// class's own id, name and set. Work action tables therefore reuse those columns for
			// the related class.
			addValueToTable(ret, CN_WRKCLS_WA_WCID, iwcId);
			addValueToTable(ret, CN_WRKCLS_WA_WCNAME, iwcName);
			addValueToTable(ret, CN_WRKCLS_WA_WCSETID, iwcsId);
			addValueToTable(ret, CN_WRKCLS_WA_WCSETNAME, iwcsName);
			ret.setCounter(iwcRange);
			addValueToTable(ret, CN_WRKCLS_WA_RANGEUNIT, iwcRangeUnit);
			
			//Referenced object...: Service Class or Threshold
			final IWorkActionRefObject iwaro = iwa.getReferencedObject();
			String serviceSubclassName = null;
			String serviceSuperclassName = null;
			String thresholdCondition = null;
			if(iwaro != null) {
				// Only ServiceClass and Threshold references fill values. Any other type leaves
				// all three counters null.
				if(iwaro.getRefObjectType() == WorkActionRefObjectType.ServiceClass) {
					serviceSubclassName = iwaro.getName();
					// The cast relies on a ServiceClass reference object implementing
					// IServiceClass. Otherwise it throws ClassCastException.
					final IServiceClass isc = (IServiceClass) iwaro;
					if(isc.getParentServiceClass() != null) {
						serviceSuperclassName = isc.getParentServiceClass().getName();
					}
				} else if(iwaro.getRefObjectType() == WorkActionRefObjectType.Threshold) {
					final IThreshold it = (IThreshold) iwaro;
					thresholdCondition = createConditionString(it, true);
				}
			}
			addValueToTable(ret, CN_WRKCLS_WA_SRVSUBCLASS, serviceSubclassName);
			addValueToTable(ret, CN_WRKCLS_WA_SRVSUPERCLASS, serviceSuperclassName);
			addValueToTable(ret, CN_WRKCLS_WA_THRCONDITION, thresholdCondition);
		}		
		return ret;
	}

	/**
	 * Returns null when the model has no work class with this id. The set name, set id and action
	 * set names are written only when the class belongs to a work class set.
	 */
	private CounterTable createWorkClassCounterTable(final int id,
			final IModel model, final byte[] latest, final byte[] stored) {
		CounterTable ret = null;
		IWorkClass iwc = model.getWorkClass(id);
		if(iwc != null) {
			ret = new CounterTable(latest, stored);
			addValueToTable(ret, CN_WRKCLS_NAME, iwc.getName());
			IWorkClassSet iwcs = model.getWorkClassSetWithWorkClass(iwc);
			if(iwcs != null) {
				addValueToTable(ret, CN_WRKCLS_WCSET_NAME, iwcs.getName());
				addValueToTable(ret, CN_WRKCLS_WCSET_ID, Integer.valueOf(iwcs.getId()));
				// All action sets of the class's set are joined with the localized separator, e.g.
				// sets A, B, C give "A<sep>B<sep>C". With no action sets the counter is not added
				// at all, unlike the work action table, which writes null.
				final IWorkActionSet[] iwas = model.getWorkActionSets(iwcs);
				final StringBuffer buf = new StringBuffer();
				for(int i=0; i<iwas.length; i++) {
					buf.append(iwas[i].getName());
					if(i<iwas.length-1) {
						buf.append(NLSManager.getInstance().getString("WLM_WORKLOAD_ATTRIBUTE_SEPARATOR"));
					}
				}
				if(buf.length() > 0) {
					addValueToTable(ret, CN_WRKCLS_WASET_NAME, buf.toString());
				}
			}
			// getWorkType and getRangeUnits are dereferenced without null checks.
			addValueToTable(ret, CN_WRKCLS_TYPE, iwc.getWorkType().getTranslatedName());
			addValueToTable(ret, CN_WRKCLS_RANGETYPE, iwc.getRangeUnits().getTranslatedName());
			ret.setCounter(createRangeCounter(CN_WRKCLS_RANGE, iwc));
			addValueToTable(ret, CN_WRKCLS_ROUTINESCHEMA, iwc.getRoutineSchema());
			addValueToTable(ret, CN_WRKCLS_CREATED, iwc.getCreationTime());
			addValueToTable(ret, CN_WRKCLS_LASTUPDATED, iwc.getAlterTime());
			addValueToTable(ret, CN_WRKCLS_ID, Integer.valueOf(iwc.getId())); //necessary ?
			addValueToTable(ret, CN_WRKCLS_EVALORDER, Integer.valueOf(iwc.getEvaluationOrder()));
			addValueToTable(ret, CN_WRKCLS_DBASE, iwc.getDatabaseName());
		}
		return ret;
	}

	/**
	 * create the range rather than its from and to values.
	 */
	private RangeCounter createRangeCounter(final String name, final IWorkClass workClass) {
		// workClass must not be null. The range is built from its from and to values.
		return createRangeCounter(name, workClass.getFromValue(), workClass.getToValue());
	}

	/**
	 * Must name the database counter written into the tables of the current pass, WCD321 for
	 * classes and WAD321 for actions.
	 */
	@Override
	protected String getDatabaseCounterSymbname() {
		String ret = CN_WRKCLS_DBASE;
		if(!workClassMode) { //for actions
			ret = CN_WRKCLS_WA_DBASE;
		}
		return ret;
	}

	/**
	 * Must name the id counter written in the current pass, WCD1 for classes and WAD1 for actions.
	 */
	@Override
	protected String getIDCounterSymbname() {
		String ret = CN_WRKCLS_ID;
		if(!workClassMode) { //for actions
			ret = CN_WRKCLS_WA_ID;
		}
		return ret;
	}

	/**
	 * Switches with the mode so each pass uses its own info block name.
	 */
	@Override
	protected String getInfoRepeatingBlockName() {
		String ret = "WCDEF"; //$NON-NLS-1$
		if(!workClassMode) { //for actions
			ret = "WADEF"; //$NON-NLS-1$
		}
		return ret;
	}
	
	/**
	 * The name of the repeating block that stores the statistics for single workclass objects.
	 */
	private static final String RB_WORKCLASSDEF = "WORKCLASSDEF"; //$NON-NLS-1$

	/**
	 * The name of the counter which stores the workclass name.
	 */
	private static final String CN_WRKCLS_NAME = "WCD3"; //$NON-NLS-1$
	
	/**
	 * The name of the counter which stores the workclass set name.
	 */
	private static final String CN_WRKCLS_WCSET_NAME = "WCSD7"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the type of the workclass.
	 */
	private static final String CN_WRKCLS_TYPE = "WRKCLS.TYPE"; //$NON-NLS-1$
	
	/**
	 * The name of the counter which stores the range type of the workclass.
	 */
	private static final String CN_WRKCLS_RANGETYPE = "WRKCLS.RANGETYPE"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the range of the workclass.
	 */	
	private static final String CN_WRKCLS_RANGE = "WRKCLS.RANGE"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the routine schema for the workclass.
	 */	
	private static final String CN_WRKCLS_ROUTINESCHEMA = "WCD12"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the name of the workaction set the workclass belongs to.
	 */	
	private static final String CN_WRKCLS_WASET_NAME = "WASD3"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the creation timestamp for the workclass.
	 */	
	private static final String CN_WRKCLS_CREATED = "WCD6"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the last alteration timestamp for the workclass.
	 */	
	private static final String CN_WRKCLS_LASTUPDATED = "WCD7"; //$NON-NLS-1$			

	/**
	 * The name of the counter which stores the id for the workclass.
	 */	
	private static final String CN_WRKCLS_ID = "WCD1"; //$NON-NLS-1$			

	/**
	 * The name of the counter which stores the evaluation order of the workclass.
	 */	
	private static final String CN_WRKCLS_EVALORDER = "WCD13"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the database name of the workclass.
	 */	
	private static final String CN_WRKCLS_DBASE = "WCD321"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the id of the workclass set the workclass belongs to.
	 */	
	private static final String CN_WRKCLS_WCSET_ID = "WCSD1"; //$NON-NLS-1$	
	

	/**
	 * The name of the repeating block that stores the statistics for single workaction objects.
	 */
	private static final String RB_WORKCLASSWACTDEF = "WORKCLASSWACTDEF"; //$NON-NLS-1$

	/**
	 * The name of the counter which stores the workaction name.
	 */
	private static final String CN_WRKCLS_WA_NAME = "WAD3"; //$NON-NLS-1$
	
	/**
	 * The name of the counter which stores the workaction set name.
	 */
	private static final String CN_WRKCLS_WA_SETNAME = "WASD3"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the workaction set domain.
	 */
	private static final String CN_WRKCLS_WA_SETDOMAIN = "WRKCLS.WA.SETDOMAIN"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the workclass name.
	 */
	private static final String CN_WRKCLS_WA_WCNAME = "WCD3"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the workclass id.
	 */
	private static final String CN_WRKCLS_WA_WCID = "WCD1"; //$NON-NLS-1$	

	/**
	 * The name of the counter which stores the threshold condition.
	 */
	private static final String CN_WRKCLS_WA_THRCONDITION = "WRKCLS.WA.THRCONDITION"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the type of the workaction.
	 */
	//Values as Translated string!
	private static final String CN_WRKCLS_WA_TYPE = "WRKCLS.WA.TYPE"; //$NON-NLS-1$	

	/**
	 * The name of the counter which stores the sub service class.
	 */
	private static final String CN_WRKCLS_WA_SRVSUBCLASS = "WRKCLS.WA.SRVSUBCLASS"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the super service class.
	 */
	private static final String CN_WRKCLS_WA_SRVSUPERCLASS = "WRKCLS.WA.SRVSUPERCLASS"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the status of the workaction.
	 */
	private static final String CN_WRKCLS_WA_STATUS = "WRKCLS.WA.STATUS"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the workaction id.
	 */
	private static final String CN_WRKCLS_WA_ID = "WAD1"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the creation timestamp for the workaction.
	 */	
	private static final String CN_WRKCLS_WA_CREATED = "WAD8"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the last alteration timestamp for the workaction.
	 */	
	private static final String CN_WRKCLS_WA_LASTUPDATED = "WAD9"; //$NON-NLS-1$			
	
	/**
	 * The name of the counter which stores the database name of the workaction.
	 */	
	private static final String CN_WRKCLS_WA_DBASE = "WAD321"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the id of the workaction set.
	 */	
	private static final String CN_WRKCLS_WA_SETID = "WASD1"; //$NON-NLS-1$	

	/**
	 * The name of the counter which stores the workclass set name.
	 */	
	private static final String CN_WRKCLS_WA_WCSETNAME = "WCSD7"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the workclass set id.
	 */	
	private static final String CN_WRKCLS_WA_WCSETID = "WCSD1"; //$NON-NLS-1$		

	/**
	 * The name of the counter which stores the workclass range.
	 */	
	private static final String CN_WRKCLS_WA_RANGE = "WRKCLS.WA.RANGE"; //$NON-NLS-1$		

	/**
	 * The name of the counter which stores the workclass range unit.
	 */	
	private static final String CN_WRKCLS_WA_RANGEUNIT = "WRKCLS.WA.RANGEUNIT"; //$NON-NLS-1$
}
