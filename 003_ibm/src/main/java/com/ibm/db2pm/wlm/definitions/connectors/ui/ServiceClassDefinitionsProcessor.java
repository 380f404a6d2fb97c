/*
 * Turns service class definitions from an IModel into counter tables for snapshot display.
 * createCounterTableFor is called once per service class id. Each call builds either a super class
 * table or a sub class table and files it into a repeating block, held per database name in one of
 * two maps. addRepeatingBlocksTo later attaches those collected blocks to the input table. Super
 * class tables nest a workloads block and a work action set block, while sub class tables nest
 * only the workloads block.
 */
package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.counter.RangeCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.IWLMCounterNames;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkload;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

public class ServiceClassDefinitionsProcessor extends AbstractWLMDefinitionsTableProcessor
		implements ISnapshotProcessor, IWLMCounterNames
{
	
	private static final String COPYRIGHT = new String(
		"Licensed Materials - Property of Northwind Ltd." + 	"\n" +
		"5724-F89"								  +	"\n" +
		"5724-F90"								  + "\n" +
		"5655-J49"								  +	"\n" +
		"5655-J50"								  +	"\n" +
		"5697-H82"								  +	"\n" +
		"\n" +
		"(C) Copyright Northwind Ltd. 1985, 2009." +	"\n");
	
	/**
	 * Symbolic names of the super class block and its columns. The SCD names for database, agent
	 * priority, correlator, created, last updated, id and comment are the same strings as the sub
	 * class ones below, so both layouts address the same counters.
	 */
	private static final String RB_SCDEFSUPER = "SCDEFSUPER";
	private static final String CN_SRVCLASS_NAME = "SCD3";
	private static final String CN_SRVSUPER_DATABASE = "SCD321";
	private static final String CN_SRVSUPER_ENABLED = "SRVCLASS.SUPER.ENABLED";
	private static final String CN_SRVSUPER_AGENTPRIORITY = "SCD11";
	private static final String CN_SRVSUPER_PREFETCHPRIORITY = "SRVCLASS.SUPER.PREFETCHPRIORITY";
	private static final String CN_SRVSUPER_OUTBOUNDCORRELATOR = "SCD13";
	private static final String CN_SRVSUPER_CREATED = "SCD6";
	private static final String CN_SRVSUPER_LASTUPDATED = "SCD7";
	private static final String CN_SRVSUPER_ID = "SCD1";
	private static final String CN_SRVSUPER_COMMENT = "SCD18";
	
	private static final String RB_SCDEFSUB = "SCDEFSUB";
	private static final String CN_SRVSUB_NAME = "SRVCLASS.SUB.NAME";
	private static final String CN_SRVSUB_DATABASE = "SCD321";
	private static final String CN_SRVSUB_SUPERID = "SCD5";
	private static final String CN_SRVSUB_ENABLED = "SRVCLASS.SUB.ENABLED";
	private static final String CN_SRVSUB_AGENTPRIORITY = "SCD11";
	private static final String CN_SRVSUB_PREFETCHPRIORITY = "SRVCLASS.SUB.PREFETCHPRIORITY";
	private static final String CN_SRVSUB_OUTBOUNDCORRELATOR = "SCD13";
	private static final String CN_SRVSUB_CREATED = "SCD6";
	private static final String CN_SRVSUB_LASTUPDATED = "SCD7";
	private static final String CN_SRVSUB_ID = "SCD1";
	private static final String CN_SRVSUB_COMMENT = "SCD18";
	private static final String CN_SRVSUB_COLLECTTYPE = "SRVCLASS.SUB.COLLECTTYPE";
	private static final String CN_SRVSUB_COLLECTDETAILS = "SRVCLASS.SUB.COLLECTDETAILS";
	private static final String CN_SRVSUB_COLLECTAGGACTDATA = "SRVCLASS.SUB.COLLECTAGGACTDATA";
	private static final String CN_SRVSUB_COLLECTAGGREQDATA = "SRVCLASS.SUB.COLLECTAGGREQDATA";
	private static final String CN_SRVSUB_SUPERNAME = "SCD4";
	
	/**
	 * Rows in this block come from both workloads and work actions, so every row fills the same
	 * six columns and uses N/A where a column does not apply.
	 */
	private static final String RB_SRVSUB_WORKLOADS = "SCDEFSUB.WORKLOADS";
	private static final String CN_SRVSUB_WL_NAME = "WLD3";
	private static final String CN_SRVSUB_WL_CLASS = "WCD3";
	private static final String CN_SRVSUB_WL_TYPE = "WL.TYPE";
	private static final String CN_SRVSUB_WL_CONDITION = "WL.CONDITION";
	private static final String CN_SRVSUB_WL_RANGE = "WL.RANGE";
	private static final String CN_SRVSUB_WL_ACTION = "WL.ACTION";
	
	/**
	 * Each row pairs a work action set name with a combined work class set and work class name.
	 */
	private static final String RB_SRV_WASETS = "SCDEF.WASETS";
	private static final String CN_SRV_WAS_NAME = "WASD3";
	private static final String CN_SRV_WAS_WCNAME = "WCD3";
	
	// agent priority value that stands for the default priority
	private static final int AGENT_PRIORITY_DEFAULT = -32768;
	
	/**
	 * Blocks keyed by database name, filled over many createCounterTableFor calls and read by
	 * addRepeatingBlocksTo. Keeping one map per kind keeps super and sub rows in separate blocks.
	 */
	private Map<String, RepeatingBlock> subClassesBlocks = new HashMap<String, RepeatingBlock>();
	private Map<String, RepeatingBlock> superClassesBlocks = new HashMap<String, RepeatingBlock>();
	
	@Override
	protected void addRepeatingBlocksTo(CounterTable input) {
		// Both maps are attached with the same keys. A block only appears if createCounterTableFor
		// added a table to it before this runs.
		addRepeatingBlocksToRepeatingBlock(input,"STDTDBSE","DBSE321",this.superClassesBlocks);
		addRepeatingBlocksToRepeatingBlock(input,"STDTDBSE","DBSE321",this.subClassesBlocks);
	}
	
	@Override
	protected void createCounterTableFor(String dbName, int id, IModel model, byte[] latest,
			byte[] stored, CounterTable sourceTable) {
		
		RepeatingBlock newBlock;
		// a service class is either a super class or a sub class
		CounterTable ct = this.createSuperClassTable(id, model, latest, stored);
		if (ct != null) {
			newBlock = this.superClassesBlocks.get(dbName);
			// The first table seen for a database creates its block, so a database with no super
			// classes never gets a super block entry.
			if (newBlock == null) {
				newBlock = this.createRepeatingBlock(RB_SCDEFSUPER);
				this.superClassesBlocks.put(dbName, newBlock);
			}
			newBlock.addCounterTable(ct);
		} else {
			CounterTable sct = this.createSubClassTable(id, model, latest, stored);
			if (sct != null) {
				newBlock = this.subClassesBlocks.get(dbName);
				if (newBlock == null) {
					newBlock = this.createRepeatingBlock(RB_SCDEFSUB);
					this.subClassesBlocks.put(dbName, newBlock);
				}
				newBlock.addCounterTable(sct);
			}
		}
		
		
	}

	

	@Override
	protected String getDatabaseCounterSymbname() {
		// CN_SRVSUB_DATABASE and CN_SRVSUPER_DATABASE are both SCD321, so this names the database
		// column of either table kind.
		return CN_SRVSUB_DATABASE;
	}

	@Override
	protected String getIDCounterSymbname() {
		// SCD1 is also CN_SRVSUB_ID, so one id column serves both kinds of table.
		return CN_SRVSUPER_ID;
	}

	@Override
	protected String getInfoRepeatingBlockName() {
		return "SCDEF";
	}
	
	private CounterTable createSuperClassTable(int id, IModel model, byte[] latest, byte[] stored) {
		CounterTable ret = null;
		IServiceClass isc = model.getServiceClass(id);
		
		// Sub classes are rejected here so that createCounterTableFor can try the sub class
		// builder next.
		if (isc != null && !isc.isSubClass()) {
			ret = new CounterTable(latest, stored);
			
			this.addValueToTable(ret, CN_SRVCLASS_NAME, isc.getName());
			this.addValueToTable(ret, CN_SRVSUPER_DATABASE, isc.getDatabaseName());
			this.addValueToTable(ret, CN_SRVSUPER_ENABLED, (isc.isEnabled() ? 
					NLSManager.getInstance().getString("WLM_OBJECT_ENABLED") : 
						NLSManager.getInstance().getString("WLM_OBJECT_DISABLED")));
			// When the priority equals -32768 the column gets localized default text. Any other
			// priority is stored as an Integer.
			if (isc.getAgentPriority() == AGENT_PRIORITY_DEFAULT) {
				this.addValueToTable(ret, CN_SRVSUPER_AGENTPRIORITY, NLSManager.getInstance().getString("WLM_PREFETCH_PRIORITY_DEFAULT"));
			} else {
				this.addValueToTable(ret, CN_SRVSUPER_AGENTPRIORITY, Integer.valueOf(isc.getAgentPriority()));
			}
			String pprio = null;
			// A missing prefetch priority still writes the column, with a null value, rather than
			// skipping it.
			if (isc.getPrefetchPriority() != null) {
				pprio = isc.getPrefetchPriority().getTranslatedName();
			}
			this.addValueToTable(ret, CN_SRVSUPER_PREFETCHPRIORITY, pprio);
			this.addValueToTable(ret, CN_SRVSUPER_OUTBOUNDCORRELATOR, isc.getOutboundCorrelator());
			this.addValueToTable(ret, CN_SRVSUPER_CREATED, isc.getCreationTime());
			this.addValueToTable(ret, CN_SRVSUPER_LASTUPDATED, isc.getAlterTime());
			this.addValueToTable(ret, CN_SRVSUPER_ID, Integer.valueOf(isc.getId()));
			this.addValueToTable(ret, CN_SRVSUPER_COMMENT, isc.getRemark());
			
			// Workloads and work actions for this class are nested as a repeating block counter.
			RepeatingBlock wl = this.createWorkloadsRepeatingBlock(id, model, latest, stored);
			
			if (wl != null) { 
				ret.setCounter(wl);
			}
			
			// Work action set entries are nested as a second repeating block counter in the same
			// table.
			wl = this.createWorkActionSetRepeatingBlock(id, model, latest, stored);
			if (wl != null) {
				ret.setCounter(wl);
			}
		} 
		return ret;
	}
	
	private CounterTable createSubClassTable(int id, IModel model, byte[] latest, byte[] stored) {
		CounterTable ret = null;
		IServiceClass isc = model.getServiceClass(id);
		
		if (isc != null && isc.isSubClass()) {
			// The parent, and the four collect settings below, are dereferenced without checks, so
			// a sub class must report a parent and non-null collect values.
			IServiceClass parent = isc.getParentServiceClass();
			ret = new CounterTable(latest, stored);
			
			// This column holds the combined parent and child name. SCD3 keeps the bare sub class
			// name, and SCD4 further down holds the parent name alone.
			this.addValueToTable(ret, CN_SRVSUB_NAME, this.createParentChildName(parent.getName(), isc.getName()));
			this.addValueToTable(ret, CN_SRVCLASS_NAME, isc.getName());
			this.addValueToTable(ret, CN_SRVSUPER_DATABASE, isc.getDatabaseName());
			this.addValueToTable(ret, CN_SRVSUB_SUPERID, Integer.valueOf(parent.getId()));
			this.addValueToTable(ret, CN_SRVSUB_ENABLED, (isc.isEnabled() ? 
					NLSManager.getInstance().getString("WLM_OBJECT_ENABLED") : 
						NLSManager.getInstance().getString("WLM_OBJECT_DISABLED")));
			if (isc.getAgentPriority() == AGENT_PRIORITY_DEFAULT) {
				this.addValueToTable(ret, CN_SRVSUB_AGENTPRIORITY, NLSManager.getInstance().getString("WLM_PREFETCH_PRIORITY_DEFAULT"));
			} else {
				this.addValueToTable(ret, CN_SRVSUB_AGENTPRIORITY, Integer.valueOf(isc.getAgentPriority()));
			}
			String pprio = null;
			if (isc.getPrefetchPriority() != null) {
				pprio = isc.getPrefetchPriority().getTranslatedName();
			}
			this.addValueToTable(ret, CN_SRVSUB_PREFETCHPRIORITY, pprio);
			this.addValueToTable(ret, CN_SRVSUB_OUTBOUNDCORRELATOR, isc.getOutboundCorrelator());
			this.addValueToTable(ret, CN_SRVSUB_CREATED, isc.getCreationTime());
			this.addValueToTable(ret, CN_SRVSUB_LASTUPDATED, isc.getAlterTime());
			this.addValueToTable(ret, CN_SRVSUB_ID, Integer.valueOf(isc.getId()));
			this.addValueToTable(ret, CN_SRVSUB_COMMENT, isc.getRemark());
			
			this.addValueToTable(ret, CN_SRVSUB_COLLECTTYPE, isc.getCollectActivityDataPartition().getTranslatedName());
			this.addValueToTable(ret, CN_SRVSUB_COLLECTDETAILS, isc.getCollectActivityData().getTranslatedName());
			this.addValueToTable(ret, CN_SRVSUB_COLLECTAGGACTDATA, isc.getCollectAggregateActivityData().toString());
			this.addValueToTable(ret, CN_SRVSUB_COLLECTAGGREQDATA, isc.getCollectAggregateRequestData().toString());
			
			this.addValueToTable(ret, CN_SRVSUB_SUPERNAME, parent.getName());
			// Sub classes get only the workloads block, not the work action set block that super
			// class tables carry.
			RepeatingBlock wlBlock = this.createWorkloadsRepeatingBlock(isc.getId(), model, latest, stored);
			
			ret.setCounter(wlBlock);
		}
		return ret;
	}

	 
	/**
	 * Builds one row per work class in the work class set of each work action set on the service
	 * class. For example, set A whose work class set S holds W1 and W2 yields two rows: one with A
	 * and createParentChildName(S, W1), then one with A and the name for W2. Sets without a work
	 * class set add no rows, and an unknown id returns the empty block.
	 */
	private RepeatingBlock createWorkActionSetRepeatingBlock(int serviceClassId, IModel model, byte[] latest, byte[] stored) {
		RepeatingBlock ret = this.createRepeatingBlock(RB_SRV_WASETS);
		IServiceClass isc = model.getServiceClass(serviceClassId);
		if (isc != null) {
			IWorkActionSet[] iwas = model.getWorkActionSets(isc);
			for (IWorkActionSet workActionSet : iwas) {
				IWorkClassSet iwcs = workActionSet.getWorkClassSet();
				if (iwcs != null) {
					IWorkClass[] iwcArr = iwcs.getWorkClasses();
					for (IWorkClass workClass : iwcArr) {
						CounterTable ct = new CounterTable(latest, stored);
						String iwasName = workActionSet.getName();
						String iwcName = workClass.getName();
						String iwcsName = iwcs.getName();
						this.addValueToTable(ct, CN_SRV_WAS_NAME, iwasName);
						this.addValueToTable(ct, CN_SRV_WAS_WCNAME, this.createParentChildName(iwcsName, iwcName));
						ret.addCounterTable(ct);
					}
				}
			}
			return ret;
		}
		return ret;
	}
	
	/**
	 * Fills one block with workload rows first, then work action rows. Workload rows carry only
	 * the workload name. Work action rows put N/A in the workload column and describe the action
	 * and its related work class.
	 */
	private RepeatingBlock createWorkloadsRepeatingBlock(int serviceClassId, IModel model, byte[] latest, byte[] stored) {
		RepeatingBlock ret = this.createRepeatingBlock(RB_SRVSUB_WORKLOADS);
		CounterTable ct;
		
		IServiceClass isc = model.getServiceClass(serviceClassId);
		
		IWorkload[] wl = model.getWorkloads(isc);
		for (IWorkload workload : wl) {
			ct = new CounterTable(latest, stored);
			this.addValueToTable(ct, CN_SRVSUB_WL_NAME, workload.getName());
			// The columns that do not apply are set to N/A string counters, so every workload row
			// has all six columns.
			ct.setCounter(this.createStringCounter(CN_SRVSUB_WL_CLASS, "N/A"));
			ct.setCounter(this.createStringCounter(CN_SRVSUB_WL_TYPE, "N/A"));
			ct.setCounter(this.createStringCounter(CN_SRVSUB_WL_CONDITION, "N/A"));
			ct.setCounter(this.createStringCounter(CN_SRVSUB_WL_RANGE, "N/A"));
			ct.setCounter(this.createStringCounter(CN_SRVSUB_WL_ACTION, "N/A"));
			ret.addCounterTable(ct);
		}
		
		IWorkAction[] wa = model.getWorkActions(isc);
		for (IWorkAction workaction : wa) {
			ct = new CounterTable(latest, stored);
			String mappedByWorkAction = workaction.getName();
			// An action that belongs to a set is shown as the set and action names combined;
			// otherwise the bare action name is kept.
			IWorkActionSet iwas = model.getWorkActionSet(workaction);
			if (iwas != null) {
				mappedByWorkAction = this.createParentChildName(iwas.getName(), workaction.getName());
			}
			this.addValueToTable(ct, CN_SRVSUB_WL_NAME, "N/A");
			this.addValueToTable(ct, CN_SRVSUB_WL_ACTION, mappedByWorkAction);
			String fromWorkClass = null;
			String ofWorkType = null;
			String withCondition = null;
			// Starts as a range with no bounds, so an action without a related work class still
			// gets a range column. The class, type and condition columns stay null in that case.
			RangeCounter ofRange = this.createRangeCounter(CN_SRVSUB_WL_RANGE, null, null);
			IWorkClass iwc = workaction.getRelatedWorkClass();
			if (iwc != null) {
				String wcName = iwc.getName();
				// An empty set name is used when no work class set contains the class.
				String wcsName = "";
				IWorkClassSet iwcs = model.getWorkClassSetWithWorkClass(iwc);
				if (iwcs != null) {
					wcsName = iwcs.getName();
				}
				fromWorkClass = this.createParentChildName(wcsName, wcName);
				if (iwc.getWorkType() != null) {
					ofWorkType = iwc.getWorkType().getTranslatedName();
				}
				if (iwc.getRangeUnits() != null) {
					withCondition = iwc.getRangeUnits().getTranslatedName();
				}
				Double fromValue = iwc.getFromValue();
				Double toValue = iwc.getToValue();
				// Replaces the unbounded default with the work class's own from and to values.
				ofRange = this.createRangeCounter(CN_SRVSUB_WL_RANGE, fromValue, toValue);
			}
						
			this.addValueToTable(ct, CN_SRVSUB_WL_CLASS, fromWorkClass);
			this.addValueToTable(ct, CN_SRVSUB_WL_TYPE, ofWorkType);
			this.addValueToTable(ct, CN_SRVSUB_WL_CONDITION, withCondition);
			
			ct.setCounter(ofRange);
			ret.addCounterTable(ct);
		}
		
		return ret;
			
	}

}
