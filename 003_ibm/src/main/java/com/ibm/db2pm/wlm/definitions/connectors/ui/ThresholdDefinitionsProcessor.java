/*
 * Builds one counter table per requested threshold id from the WLM model's IThreshold and groups
 * those tables by database name into THRESHOLDDEF repeating blocks. createCounterTableFor fills
 * each table through createThresholdCounterTable. It stores the table in thresholdBlocks, which is
 * keyed by database name. addRepeatingBlocksTo later hands that map to the inherited helper, so it
 * only sees blocks created by earlier createCounterTableFor calls. Besides copying raw fields, the
 * table receives composed texts: a translated status, an action sentence from createActionString,
 * and a domain type and name resolved from the threshold's domain object.
 */
package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.IWLMCounterNames;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionScope;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdDomainType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThreshold;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThresholdDomain;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Processes a db2 reponse containing information about the existing
 * thresholds.
 *
 */
public class ThresholdDefinitionsProcessor extends AbstractWLMDefinitionsTableProcessor implements IWLMCounterNames
{
	private static final String COPYRIGHT = new String(
	    		"Licensed Materials - Property of Example Systems\n" +
	    		"5724-F89\n" +
	    		"5724-F90\n" +
	    		"5655-J49\n" +
	    		"5655-J50\n" +
	    		"5697-H82\n" +
	    		"\n" +
	    		"(C) Copyright Example Systems 1985, 2009.\n" );
	
	/**
	 * Name given to each per-database repeating block created in createCounterTableFor.
	 */
	private static final String RB_THRESHOLDDEF = "THRESHOLDDEF";
	
	private static final String CN_THR_NAME = 				"TD3";
	/**
	 * The THR.-prefixed counters receive values composed or translated in this class, not single
	 * raw model fields.
	 */
	private static final String CN_THR_STATUS =			    "THR.STATUS";
	private static final String CN_THR_DOMAINTYPE = 		"THR.DOMAINTYPE";
	private static final String CN_THR_DOMAINNAME = 		"THR.DOMAINNAME";
	private static final String CN_THR_ENFORCEMENT = 		"THR.ENFORCEMENT";
	private static final String CN_THR_CONDITION = 		"THR.CONDITION";
	private static final String CN_THR_ACTION = 			"THR.ACTION";
	
	/**
	 * Also returned by getIDCounterSymbname, so the id counter written into each table is the one
	 * reported to the base class.
	 */
	private static final String CN_THR_ID = 				"TD1";
	
	private static final String CN_THR_CREATED = 			"TD18";
	private static final String CN_THR_LASTUPDATED = 		"TD19";
	private static final String CN_THR_COMMENT = 			"TD21";
	private static final String CN_THR_MAXVALUE = 			"TD12";
	
	private static final String CN_THR_WA_NAME = 			"WAD3";
	private static final String CN_THR_WASET_NAME = 		"WASD3";
	private static final String CN_THR_WASET_DOMAIN = 		"THR.WASET_DOMAIN";
	private static final String CN_THR_WCS_NAME = 			"WCSD7";
	/**
	 * Also returned by getDatabaseCounterSymbname, and filled from threshold.getDatabaseName() in
	 * each table.
	 */
	private static final String CN_THR_DBASE = 				"TD321";
	/**
	 * One repeating block per database name, created lazily and kept for the life of this
	 * instance, so tables from every createCounterTableFor call on it accumulate here.
	 */
	private Map<String, RepeatingBlock >	thresholdBlocks = new HashMap<String, RepeatingBlock>();
	
	/** 
	 * @see com.ibm.db2pm.wlm.definitions.connectors.ui.AbstractWLMDefinitionsTableProcessor#addRepeatingBlocksTo(com.ibm.db2pm.hostconnection.snapshot.CounterTable)
	 */
	@Override
	protected void addRepeatingBlocksTo(CounterTable input) 
	{
		// Passes the per-database blocks, keyed by database name, to the inherited helper along
		// with the STDTDBSE block name and the DBSE321 counter name; only blocks already built by
		// createCounterTableFor are in the map.
		this.addRepeatingBlocksToRepeatingBlock(input, "STDTDBSE", "DBSE321", this.thresholdBlocks);
	}

	
	/** 
	 * @see com.ibm.db2pm.wlm.definitions.connectors.ui.AbstractWLMDefinitionsTableProcessor#createCounterTableFor(java.lang.String, int, com.ibm.db2pm.wlm.definitions.model.interfaces.IModel, byte[], byte[], com.ibm.db2pm.hostconnection.snapshot.CounterTable)
	 */
	@Override
	protected void createCounterTableFor(String dbName, int id, IModel model, byte[] latest, byte[] stored, CounterTable sourceTable) 
	{
		// A null result means the model has no threshold with this id; nothing is added, so no
		// empty block is created for that database.
		CounterTable ct = this.createThresholdCounterTable(id, model, latest, stored);
		if(ct != null)
		{
			// The first threshold seen for a database, for example "SAMPLE", creates and stores
			// its block; later thresholds of "SAMPLE" are appended to that same block.
			RepeatingBlock rb = this.thresholdBlocks.get(dbName);
			if(rb == null)
			{
				rb = this.createRepeatingBlock(ThresholdDefinitionsProcessor.RB_THRESHOLDDEF);
				this.thresholdBlocks.put(dbName, rb);
			}
			rb.addCounterTable(ct);
		}
	}
	
	/**
	 * Creates the counter table describing the threshold with the given id,
	 * or returns null if the model does not contain such a threshold.
	 */
	private CounterTable createThresholdCounterTable(int id, IModel model, byte[] latest, byte[] stored)
	{
		CounterTable ret = null;
		// The model lookup decides whether any table is built; an unknown id skips all the work
		// below and returns null.
		IThreshold threshold = model.getThreshold(id);
		if(threshold != null)
		{
			// The new table takes the same latest and stored buffers that the caller passed in.
			ret = new CounterTable(latest, stored);
			
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_NAME,					threshold.getName());
			
			String enabled;
			// Status is stored as localized text looked up by NLS key, not as a boolean.
			if(threshold.isEnabled())
				enabled = NLSManager.getInstance().getString("WLM_OBJECT_ENABLED");
			else enabled = NLSManager.getInstance().getString("WLM_OBJECT_DISABLED");
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_STATUS,		enabled);
										 
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_CREATED,				threshold.getCreationTime());
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_LASTUPDATED,			threshold.getAlterTime());
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_ID,					Integer.valueOf(threshold.getId()));
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_DBASE,				threshold.getDatabaseName());
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_COMMENT,				threshold.getRemark());
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_MAXVALUE,				threshold.getMaxValue());
			// The condition text comes from the inherited createConditionString; the action text
			// is built by createActionString below and may be null.
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_CONDITION,			createConditionString(threshold));
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_ACTION,				createActionString(threshold));
			
			// A threshold without an enforcement scope gets a null value for this counter.
			String enforcementScope = null;
			if(threshold.getEnforcement() != null)
				enforcementScope = threshold.getEnforcement().getTranslatedName();
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_ENFORCEMENT,			enforcementScope);
			
			// Starts from the threshold's own domain type; it is overwritten below whenever
			// getDomain returns an object.
			String domainType = null;
			if(threshold.getThresholdDomainType() != null)
				domainType = threshold.getThresholdDomainType().getTranslatedName();
			String domainName = null;
			// Only a Database domain type gets a name at this point, the database name; other
			// types keep null unless a domain object is present.
			if(threshold.getThresholdDomainType() == ThresholdDomainType.Database)
				domainName = threshold.getDatabaseName();
			
			IThresholdDomain itd = threshold.getDomain();
			String iwaName = null;
			String iwasName = null;
			String iwasDomain = null;
			String iwcsName = null;
			
			// When a domain object exists, its type and name take precedence over the values
			// chosen above.
			if(itd != null)
			{
				domainType = itd.getThresholdDomainType().getTranslatedName();
				if(itd.getThresholdDomainType() == ThresholdDomainType.WorkActionSet)
				{
					// The cast requires every domain object of type WorkActionSet to implement
					// IWorkAction; any other object would throw ClassCastException here.
					IWorkAction iwa = (IWorkAction) itd;
					iwaName = iwa.getName();
					// The owning set is found through the model; if none is found, the set and
					// work class set names stay null and the parent passed to
					// createParentChildName is null.
					IWorkActionSet iwas = model.getWorkActionSet(iwa);
					if(iwas != null)
					{
						iwasName = iwas.getName();
						
						if(iwas.getWorkClassSet() != null)
							iwcsName = iwas.getWorkClassSet().getName();
					}
					// For example, a work action "WA1" in set "WAS1" yields
					// createParentChildName("WAS1", "WA1") as the domain name.
					domainName = createParentChildName(iwasName, iwaName);
				}
				else if(itd.getThresholdDomainType() == ThresholdDomainType.ServiceSubClass)
				{
					// Same cast rule as above: a ServiceSubClass domain object must implement
					// IServiceClass; a subclass without a parent passes a null parent name.
					IServiceClass isc = (IServiceClass) itd;
					String subName = isc.getName();
					String supName = null;
					if(isc.getParentServiceClass() != null)
						supName = isc.getParentServiceClass().getName();
					domainName = createParentChildName(supName, subName);
				}
				else
				{
					// Every other domain type uses the domain object's own name.
					domainName = itd.getName();
				}
			}
			
			//  Add the names of all subobjects involved also to the table to create a more simple view
			this.addValueToTable(ret, ThresholdDefinitionsProcessor.CN_THR_WA_NAME, iwaName);
			// The work action, set and work class set names are non-null only for a work action
			// set domain; for other domains these counters receive null.
			this.addValueToTable(ret, ThresholdDefinitionsProcessor.CN_THR_WASET_NAME, iwasName);
			this.addValueToTable(ret, ThresholdDefinitionsProcessor.CN_THR_WASET_DOMAIN, iwasDomain);
			this.addValueToTable(ret, ThresholdDefinitionsProcessor.CN_THR_WCS_NAME, iwcsName);
			
			// Domain type and name are written last because both are final only after the domain
			// object has been examined.
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_DOMAINTYPE,			domainType);
			this.addValueToTable(ret,ThresholdDefinitionsProcessor.CN_THR_DOMAINNAME,			domainName);
		}
		// Null when the model holds no threshold with the given id.
		return ret;
	}
	
	/**
	 * Builds the translated text describing the action of the threshold,
	 * or returns null if the data collection switch is not known.
	 */
	private String createActionString(IThreshold threshold)
	{
		String format = null;
		String ret = null;
		
		// Scope stays an empty string when the partition setting is neither Coordinator nor
		// DatabasePartitions, so the formats below still receive an argument.
		String scope = "";
		String execution = "";
		Object[] args = (Object[])null;
		
		if(threshold.getCollectActivityDataPartition() == ActivityDataCollectionScope.Coordinator)
		{
			scope = NLSManager.getInstance().getString("THR_CONDITION_COLLECTION_SCOPE_COORDINATOR"); 
		}
		else if(threshold.getCollectActivityDataPartition() == ActivityDataCollectionScope.DatabasePartitions)
		{
			scope = NLSManager.getInstance().getString("THR_CONDITION_COLLECTION_SCOPE_ALL");
		}
		
		
		// Execution defaults to an empty string when the threshold has no execution rule.
		if(threshold.getExecutionRule() != null)
			execution = threshold.getExecutionRule().getTranslatedName();
		// The None format receives only the execution text as its single argument; the other three
		// formats receive scope first and the lowercased execution text second.
		if(threshold.getCollectActivityData() == ActivityDataCollectionSwitches.None)
		{
			format = NLSManager.getInstance().getString("THR_CONDITION_FORMAT_NO_DATA_COLLECTION");
			args = new Object[] { execution };
		}
		else if(threshold.getCollectActivityData() == ActivityDataCollectionSwitches.WithoutDetails
			|| 	threshold.getCollectActivityData() == ActivityDataCollectionSwitches.WithoutDetailsA)
		{
			// Both WithoutDetails variants share one message format.
			format = NLSManager.getInstance().getString("THR_CONDITION_FORMAT_WITHOUT_DETAILS");
			args = new Object[] { scope, NLSUtilities.toLowerCase(execution) };
		}
		else if(threshold.getCollectActivityData() == ActivityDataCollectionSwitches.Details)
		{
			format = NLSManager.getInstance().getString("THR_CONDITION_FORMAT_WITH_DETAILS");
			args = new Object[] { scope, NLSUtilities.toLowerCase(execution) };
		}
		else if(threshold.getCollectActivityData() == ActivityDataCollectionSwitches.ValuesAndDetails)
		{
			format = NLSManager.getInstance().getString("THR_CONDITION_FORMAT_WITH_DETAILS_AND_VALUES");
			args = new Object[] { scope, NLSUtilities.toLowerCase(execution) };
		}
		
		// If the collection switch matches none of the four branches, including null, format stays
		// null and the method returns null.
		if(format != null && args != null)
			ret = MessageFormat.format(format, args);
		return ret;
	}

	/** 
	 * @see com.ibm.db2pm.wlm.definitions.connectors.ui.AbstractWLMDefinitionsTableProcessor#getDatabaseCounterSymbname()
	 */
	@Override
	protected String getDatabaseCounterSymbname() 
	{
		// Names the counter that carries the database name in each threshold table.
		return CN_THR_DBASE;
	}

	/** 
	 * @see com.ibm.db2pm.wlm.definitions.connectors.ui.AbstractWLMDefinitionsTableProcessor#getIDCounterSymbname()
	 */
	@Override
	protected String getIDCounterSymbname() 
	{
		// Names the counter that carries the threshold id in each threshold table.
		return CN_THR_ID;
	}

	/** 
	 * @see com.ibm.db2pm.wlm.definitions.connectors.ui.AbstractWLMDefinitionsTableProcessor#getInfoRepeatingBlockName()
	 */
	@Override
	protected String getInfoRepeatingBlockName() 
	{
		// Returned as the info repeating block name; it is not the same as the THRESHOLDDEF name
		// used for the blocks this class builds.
		return "THRDEF";
	}
}
