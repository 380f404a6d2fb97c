package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.IWLMCounterNames;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkloadConnAttrType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkload;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkloadConnectionAttribute;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one counter table per workload, grouped into one repeating block per database name, keyed
 * by database name in workloadBlocks.
 */
public class WorkloadDefinitionProcessor extends AbstractWLMDefinitionsTableProcessor implements IWLMCounterNames {
	
	/**
	 * the map which stores repeating blocks; the keys of the map are the database names.
	 */
	private Map<String, RepeatingBlock> workloadBlocks;	
	
	/**
	 * The map fills only while tables are created, so it is empty until then.
	 */
	public WorkloadDefinitionProcessor() {
		workloadBlocks = new HashMap<>();
	}

	@Override
	protected void addRepeatingBlocksTo(final CounterTable input) {
		// Uses the same anchor symbols as the work class processor.
		addRepeatingBlocksToRepeatingBlock(input, "STDTDBSE", "DBSE321", workloadBlocks);
	}

	@Override
	protected void createCounterTableFor(final String dbName, final int id, final IModel model, final byte[] latest, final byte[] stored, final CounterTable sourceTable) {
		// Ids the model does not resolve produce no table. A block is created the first time a
		// database has a table.
		final CounterTable ct = createWorkloadCounterTable(id, model, latest, stored);
		if(ct != null) {//values for putting into the repeating block are present
			RepeatingBlock newBlock = workloadBlocks.get(dbName);
			if(newBlock == null) {
				newBlock = createRepeatingBlock(RB_WORKLOADDEF);
				workloadBlocks.put(dbName, newBlock);
			}
			newBlock.addCounterTable(ct);
		}
	}

	/**
	 * Returns null when the workload has no attributes of this type, so that counter receives
	 * null. Otherwise the attribute values are joined with the localized separator, e.g. values A
	 * and B give "A<sep>B". getAttributes is assumed to return an array, never null, because its
	 * length is read directly.
	 */
	private String createAttributeString(final IWorkload workload, final WorkloadConnAttrType type) {
		String ret = null;
		final IWorkloadConnectionAttribute[] att = workload.getAttributes(type);
		if(att.length > 0) {
			final StringBuffer buf = new StringBuffer();
			for(int i=0; i< att.length; i++) {
				if(i!=0) {buf.append(NLSManager.getInstance().getString("WLM_WORKLOAD_ATTRIBUTE_SEPARATOR"));} //$NON-NLS-1$
				buf.append(att[i].getAttributeValue());
			}
			ret = buf.toString();
		}
		return ret;
	}
	
	/**
	 * Returns null when the model has no workload with this id.
	 */
	private CounterTable createWorkloadCounterTable(final int id, final IModel model, final byte[] latest, final byte[] stored) {
		CounterTable ret = null;
		final IWorkload iwl = model.getWorkload(id);
		if(iwl != null) {
			ret = new CounterTable(latest, stored);
			addValueToTable(ret, CN_WLD_EVALORDER, Integer.valueOf(iwl.getEvaluationOrder()));
			addValueToTable(ret, CN_WLD_NAME, iwl.getName());
			
			addValueToTable(ret, CN_WLD_APPNAME, createAttributeString(iwl, WorkloadConnAttrType.ApplName));
			addValueToTable(ret, CN_WLD_SYSTEMUSER, createAttributeString(iwl, WorkloadConnAttrType.System_User));
			addValueToTable(ret, CN_WLD_SESSIONUSER, createAttributeString(iwl, WorkloadConnAttrType.Session_User));
			addValueToTable(ret, CN_WLD_SESSIONUSERGROUP, createAttributeString(iwl, WorkloadConnAttrType.Session_User_Group));
			addValueToTable(ret, CN_WLD_SESSIONUSERROLE, createAttributeString(iwl, WorkloadConnAttrType.Session_User_Role));
			addValueToTable(ret, CN_WLD_CLIENTUSER, createAttributeString(iwl, WorkloadConnAttrType.Current_Client_UserID));
			addValueToTable(ret, CN_WLD_CLIENTAPPNAME, createAttributeString(iwl, WorkloadConnAttrType.Current_Client_ApplName));
			addValueToTable(ret, CN_WLD_CLIENTWRKSTNAME, createAttributeString(iwl, WorkloadConnAttrType.Current_Client_WrkstnName));
			addValueToTable(ret, CN_WLD_CLIENTACCTSTRING, createAttributeString(iwl, WorkloadConnAttrType.Current_Client_Acctng));
			
			String enabled;
			if(iwl.isEnabled()) {
				enabled = NLSManager.getInstance().getString("WLM_OBJECT_ENABLED");
			} else {
				enabled = NLSManager.getInstance().getString("WLM_OBJECT_DISABLED");
			}
			addValueToTable(ret, CN_WLD_STATUS, enabled);
			
			// A subclass fills both the sub and super names, the super name only if a parent
			// exists. A top-level class fills only the super name. With no associated class both
			// stay null.
			final IServiceClass isc = iwl.getAssociatedServiceClass();
			String parentName = null, subName = null;
			if(isc != null) {
				if(isc.isSubClass()){
					subName = isc.getName();
					final IServiceClass sup = isc.getParentServiceClass();
					if(sup != null) {
						parentName = sup.getName();
					}
				} else {
					parentName = isc.getName();
				}
			}
			addValueToTable(ret, CN_WLD_SUPERCLASS, parentName);
			addValueToTable(ret, CN_WLD_SUBCLASS, subName);
			
			// Stored as a localized yes or no string, not as a boolean.
			String dbAccess;
			if(iwl.isDBAccessAllowed()) {
				dbAccess = NLSManager.getInstance().getString("WLM_DB_ACCESS_ALLOWED_YES");
			} else {
				dbAccess = NLSManager.getInstance().getString("WLM_DB_ACCESS_ALLOWED_NO");
			}
			addValueToTable(ret, CN_WLD_DB_ACCESS, dbAccess);
			
			addValueToTable(ret, CN_WLD_CREATED, iwl.getCreationTime());
			addValueToTable(ret, CN_WLD_LASTUPDATED, iwl.getAlterTime());
			addValueToTable(ret, CN_WLD_ID, Integer.valueOf(iwl.getId()));
			// The three collect settings are dereferenced without null checks.
			addValueToTable(ret, CN_WLD_COLLECTTYPE, iwl.getCollectActivityDataPartition().getTranslatedName());
			addValueToTable(ret, CN_WLD_COLLECTAGGACTDATA, iwl.getCollectAggregateActivityData().getTranslatedName());
			addValueToTable(ret, CN_WLD_COLLECTDETAILS, iwl.getCollectActivityData().getTranslatedName());
			
			addValueToTable(ret, CN_WLD_COMMENT, iwl.getRemark());
			addValueToTable(ret, CN_WLD_DBASE, iwl.getDatabaseName());
		}		
		return ret;
	}

	/**
	 * Must name the database counter written into each table, WLD321.
	 */
	@Override
	protected String getDatabaseCounterSymbname() {
		return CN_WLD_DBASE;
	}

	/**
	 * Must name the id counter written into each table, WLD1.
	 */
	@Override
	protected String getIDCounterSymbname() {
		return CN_WLD_ID;
	}

	@Override
	protected String getInfoRepeatingBlockName() {
		return "WLDEF"; //$NON-NLS-1$
	}

	/**
	 * The name of the repeating block that stores the statistics for single workload objects.
	 */
	private static final String RB_WORKLOADDEF = "WORKLOADDEF"; //$NON-NLS-1$

	/**
	 * The name of the counter which stores the workload evaluation order.
	 */
	private static final String CN_WLD_EVALORDER = "WLD4"; //$NON-NLS-1$
	
	/**
	 * The name of the counter which stores the workload name.
	 */
	private static final String CN_WLD_NAME = "WLD3"; //$NON-NLS-1$
	
	/**
	 * The name of the counter which stores the separated workload attribute string for application names.
	 */
	private static final String CN_WLD_APPNAME = "WLD.APPNAME"; //$NON-NLS-1$	
	
	/**
	 * The name of the counter which stores the separated workload attribute string for system users.
	 */
	private static final String CN_WLD_SYSTEMUSER = "WLD.SYSTEMUSER"; //$NON-NLS-1$		
	
	/**
	 * The name of the counter which stores the separated workload attribute string for session users.
	 */
	private static final String CN_WLD_SESSIONUSER = "WLD.SESSIONUSER"; //$NON-NLS-1$			
	
	/**
	 * The name of the counter which stores the separated workload attribute string for session user groups.
	 */
	private static final String CN_WLD_SESSIONUSERGROUP = "WLD.SESSIONUSERGROUP"; //$NON-NLS-1$				
	
	/**
	 * The name of the counter which stores the separated workload attribute string for session user roles.
	 */	
	private static final String CN_WLD_SESSIONUSERROLE = "WLD.SESSIONUSERROLE"; //$NON-NLS-1$				

	/**
	 * The name of the counter which stores the separated workload attribute string for client users.
	 */		
	private static final String CN_WLD_CLIENTUSER = "WLD.CLIENTUSER"; //$NON-NLS-1$				

	/**
	 * The name of the counter which stores the separated workload attribute string for client application names.
	 */			
	private static final String CN_WLD_CLIENTAPPNAME = "WLD.CLIENTAPPNAME"; //$NON-NLS-1$				

	/**
	 * The name of the counter which stores the separated workload attribute string for client workstation names.
	 */				
	private static final String CN_WLD_CLIENTWRKSTNAME = "WLD.CLIENTWRKSTNAME"; //$NON-NLS-1$				

	/**
	 * The name of the counter which stores the separated workload attribute string for client accounting.
	 */		
	private static final String CN_WLD_CLIENTACCTSTRING = "WLD.CLIENTACCTSTRING"; //$NON-NLS-1$				
	
	/**
	 * The name of the counter which stores the status of the workload.
	 */		
	private static final String CN_WLD_STATUS = "WLD.STATUS"; //$NON-NLS-1$				
	
	/**
	 * The name of the counter which stores the referenced sub service class.
	 */			
	private static final String CN_WLD_SUBCLASS = "WLD10"; //$NON-NLS-1$						
	
	/**
	 * The name of the counter which stores the referenced super service class.
	 */			
	private static final String CN_WLD_SUPERCLASS = "WLD11"; //$NON-NLS-1$	

	/**
	 * The name of the counter which stores the database access for the workload.
	 */		
	private static final String CN_WLD_DB_ACCESS = "WLD.DBACCESS"; //$NON-NLS-1$				
	
	/**
	 * The name of the counter which stores the creation timestamp.
	 */		
	private static final String CN_WLD_CREATED = "WLD5"; //$NON-NLS-1$						
	
	/**
	 * The name of the counter which stores the last alteration timestamp.
	 */		
	private static final String CN_WLD_LASTUPDATED = "WLD6"; //$NON-NLS-1$								
	
	/**
	 * The name of the counter which stores the workloads id.
	 */		
	private static final String CN_WLD_ID = "WLD1"; //$NON-NLS-1$				
	
	/**
	 * The name of the counter which stores the collect activity data partition for the workload.
	 */		
	private static final String CN_WLD_COLLECTTYPE = "WLD.COLLECTTYPE"; //$NON-NLS-1$				
	
	/**
	 * The name of the counter which stores the collect activity data partition for the aggregate workload activity.
	 */			
	private static final String CN_WLD_COLLECTAGGACTDATA = "WLD.COLLECTAGGACTDATA"; //$NON-NLS-1$				
	
	/**
	 * The name of the counter which stores the collect activity data partition for the activity details.
	 */		
	private static final String CN_WLD_COLLECTDETAILS = "WLD.COLLECTDETAILS"; //$NON-NLS-1$						

	/**
	 * The name of the counter which stores the remark field.
	 */	
	private static final String CN_WLD_COMMENT = "WLD16"; //$NON-NLS-1$					
	
	/**
	 * The name of the counter which stores the database name for the workload.
	 */		
	private static final String CN_WLD_DBASE = "WLD321"; //$NON-NLS-1$	

}
