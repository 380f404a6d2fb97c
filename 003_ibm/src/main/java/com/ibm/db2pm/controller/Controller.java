package com.ibm.db2pm.controller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.tools.GraphicsDataManager;
import com.ibm.db2pm.controller.tools.SnapshotStoreManager;
import com.ibm.db2pm.health.container.SnapshotContainer;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Base for display controllers. It holds the XML layout tree, the session pool and two snapshot
 * stores, unqualified and qualified, for the current monitored object. Subclasses build the layout
 * and fill it with data.
 */
public abstract class Controller {

	// every 10 minutes
	private static final long PARTITION_REFRESH_TIME = 1000L * 60L * 10L;
	/**
	 * Last partition model load per subsystem logic name, in milliseconds since the epoch. It is
	 * static and so shared by every controller instance; the interval above is 1000 * 60 * 10 =
	 * 600,000 ms.
	 */
	private static final Map<String,Long> partitionRefreshMap = new HashMap<String,Long>();
	private ActionListener actionListener;
	private int dataSourceVersion;
	private int databaseVersion;
	private boolean designMode;
	private boolean developmentMode;
	private String firstRepeatingBlock;
	private boolean groupView;

	private int helpIdsCluster;
	private int helpIdsCounter;
	private StringBuffer helpIdsError;
	private KeyListener keyListener;
	private LayoutEngine layoutEngine;
	private String metaInfo;
	
	private String monitoredObject;
	private String oldMonitoredObject;
	private int processingMode;
	private boolean refresh; // true = creation of a new pm_subwin 

	private boolean newQualification; // true = add qualification was selected
	private Node levelOfDetail;
	protected Node rootXml;
	private ManagedSessionPool sessionPool;
	
	private Subsystem subsystem = null;

	private SnapshotStore storeUnQualified;
	private SnapshotStore storeQualified;
	private SnapshotStoreManager storeManager;
	private IFunctionLibrary functionLibrtary = null;

	
/**
 * Constructor <br>
 * @param aKeyListener
 * @param aActionListener
 * @param aSessionPool
 * @param metaInfo
 */
public Controller(KeyListener aKeyListener, ActionListener aActionListener, ManagedSessionPool aSessionPool, String metaInfo) throws Exception {
	// Loads the layout tree from metaInfo after the mode flags are read.
	keyListener = aKeyListener;
	actionListener = aActionListener;
	sessionPool = aSessionPool;
	this.metaInfo = metaInfo;
	oldMonitoredObject = null;
	
	this.storeManager = new SnapshotStoreManager();
	
	setMode();
	createXmlTree();
}

/**
 * Constructor <br>
 * @param aKeyListener
 * @param aActionListener
 * @param aSessionPool
 * @param aLevelOfDetail
 */
public Controller(KeyListener aKeyListener, ActionListener aActionListener, ManagedSessionPool aSessionPool, Node aLevelOfDetail) throws Exception {
	// Uses the given node as the tree root. metaInfo stays null, so store names start with "null".
	keyListener = aKeyListener;
	actionListener = aActionListener;
	sessionPool = aSessionPool;
	rootXml = aLevelOfDetail;
	oldMonitoredObject = null;
	
	this.storeManager = new SnapshotStoreManager();
	
	setMode();
}

/**
 * Constructor <br>
 * @param aKeyListener
 * @param aActionListener
 * @param aFirstRepeatingBlock
 * @param aLevelOfDetail
 */
public Controller(KeyListener aKeyListener, ActionListener aActionListener, String aFirstRepeatingBlock, Node aLevelOfDetail) {
	// No session pool or store manager is set, so methods that check for a pool return null
	// without contacting the host.
	keyListener = aKeyListener;
	actionListener = aActionListener;
	firstRepeatingBlock = aFirstRepeatingBlock;
	oldMonitoredObject = null;
	rootXml = aLevelOfDetail;
	setMode();
}

/**
 * Copies the value of source into a new counter built from template. Host types map to classes as
 * 1 binary, 5 int, 9 long, and 2 or 3 string. Both counters must have the same type, and any other
 * type throws IllegalArgumentException. The cast on source relies on its class matching its host
 * type.
 */
private Counter createCounter(Counter template, Counter source) {

	Counter newCounter = null;
	int type1 = source.getHostType();
	int type2 = template.getHostType();
	
	if (type1 != type2)	throw new IllegalArgumentException("source and destination counter type don't match"); //$NON-NLS-1$
										
	switch(type1) {
		case 1:
			newCounter = new BinaryCounter(template, ((BinaryCounter)source).getValue());
			break;
		case 5:
			newCounter = new IntCounter(template, ((IntCounter)source).getValue());
			break;
		case 9:
			newCounter = new LongCounter(template, ((LongCounter)source).getValue());
			break;
		case 2:
		case 3:	
			newCounter = new StringCounter(template, ((StringCounter)source).getValue());
			break;
		default:
			throw new IllegalArgumentException("wrong counter type: " + type1);  //$NON-NLS-1$
	}
	return newCounter;
}

/**
 * Creates the field list. <br>
 * @param subTree 
 * @param withDetails 
 * @return field list
 */
protected FieldList createFieldList(Node subTree, boolean withDetails) throws PMInternalException {

	FieldList aFieldList = new FieldList();
	aFieldList = createFieldList(subTree, withDetails, aFieldList);
	return aFieldList;
}
/**
 * Creates the field list. <br>
 * @param subTree 
 * @param withDetails 
 * @return field list
 */
private FieldList createFieldList(Node subTree, boolean withDetails, FieldList fieldList) throws PMInternalException {
	String symbname;
	String[] allSymbnames;
	Node next;
	int k; 
	
	//add all counter and dataview symbnames to fieldlist
	for (int i = 0; i < subTree.getNumberOfChildren(); i++) {
		next = ((Element)subTree).getChildAt(i); 
		if (next instanceof Element) {
		
			// pmcounter with WorkSpace provider: counters are calculated locally - do not request them
			if(((Element)next).getName().equals("pmcounter") && !(ElementConditions.isWSCalculated(next)) ) { //$NON-NLS-1$
				symbname = ((Element)next).getAttributeValue("symbname"); //$NON-NLS-1$
				if (symbname == null)
					throw new PMInternalException("Controller: symbname not found for counter with label: " + ((Element)next).getAttributeValue("label")); //$NON-NLS-1$ //$NON-NLS-2$
				// A symbname of "=data" (trimmed, any case) means the element text is an
				// expression. The expression's variables are requested instead of the symbname.
				// Null or blank text adds nothing.
				if(NLSUtilities.toLowerCase(symbname.trim()).equals("=data")) { //$NON-NLS-1$
					String data = ((Element)next).getData();
					if(data != null) {
						if((data = data.trim()).length() > 0) {
							Evaluator eval = null;
							allSymbnames = (String[]) null;
							// Created once per controller and reused for every expression.
							if(this.functionLibrtary == null) {
								this.functionLibrtary = new StandardFunctionsLibrary();
							}
							eval = new Evaluator(this.functionLibrtary, null, data);
							allSymbnames = eval.getVariableList();
							if (allSymbnames != null) { // can be null if function has no variables
								for (k = 0; k < allSymbnames.length; k++) {
									fieldList.add(allSymbnames[k]);
								}
							}
						}
					}
				} else {
					fieldList.add(symbname);
				}
			}
			if(((Element)next).getName().equals("dataview")) { //$NON-NLS-1$
				// Dataview counters are collected from the transformed subtree rather than from
				// its children directly.
				allSymbnames = SnapshotContainer.getCounterList(XMLHandler.transformXMLTrees((Element)next));
				for (k = 0; k < allSymbnames.length; k++) {
					fieldList.add(allSymbnames[k]);
				}
			}
		}
	} // end for

	for (int i = 0; i < subTree.getNumberOfChildren(); i++) {
		next = ((Element)subTree).getChildAt(i); 
		if (next instanceof Element) {
			// Because && binds tighter than ||, withDetails only gates pmdetail and the
			// display-only check only gates pmcluster. Every pmpage, pmcolumn, pmgraphic,
			// pmreference, pmmatrix and pmvector child is always searched.
			if(    ((Element)next).getName().equals("pmdetail") && withDetails //$NON-NLS-1$
				|| ((Element)next).getName().equals("pmpage") //$NON-NLS-1$
				|| ((Element)next).getName().equals("pmcolumn") //$NON-NLS-1$
				|| ((Element)next).getName().equals("pmgraphic") //$NON-NLS-1$
				|| ((Element)next).getName().equals("pmreference") //$NON-NLS-1$
				|| ((Element)next).getName().equals("pmmatrix") //$NON-NLS-1$
				|| ((Element)next).getName().equals("pmvector") //$NON-NLS-1$
				|| ((Element)next).getName().equals("pmcluster") && !ElementConditions.isDisplayOnly(next) ) { //$NON-NLS-1$
				fieldList = createFieldList(next, withDetails, fieldList);
			}
		}
	}
	return fieldList;
}

/**
 * Creates the HelpIdList.
 * Fills helpIdsError and counts used symbnames. <br>
 * @param subTree
 * @return Vector containing all distinct counter symbnames for usage in IDS file
 * @throws PMInternalException
 */
private Vector createHelpIdList(Node subTree) throws PMInternalException {
	// Each top-level call resets both counters and the duplicate report. The list starts with room
	// for 200 names and grows by 100.
	Vector aVector = new Vector(200,100);
	helpIdsCounter = 0;
	helpIdsCluster = 0;
	helpIdsError = new StringBuffer(1024);
	aVector = createHelpIdList(subTree, aVector);
	return aVector;
}


/**
 * Creates the HelpIdList.
 * Fills helpIdsError and counts used symbnames. <br>
 * @param subTree
 * @param helpList
 * @return helpList Vector containing all distinct counter symbnames for usage in IDS file
 * @throws PMInternalException
 */
private Vector createHelpIdList(Node subTree, Vector helpList) throws PMInternalException {
	String symbname, repeating;
	Node next;
	for (int i = 0; i < subTree.getNumberOfChildren(); i++) {
		next = ((Element)subTree).getChildAt(i); 
		if (next instanceof Element) {
			if(((Element)next).getName().equals("pmcounter")) { //$NON-NLS-1$
				symbname = ((Element)next).getAttributeValue("symbname"); //$NON-NLS-1$
				if (symbname == null)
					throw new PMInternalException("Controller: symbname not found for counter with label: " + ((Element)next).getAttributeValue("label")); //$NON-NLS-1$ //$NON-NLS-2$

				// A duplicate keeps its first position in the list and is only reported in
				// helpIdsError. helpIdsCounter counts every occurrence, duplicates included.
				if (helpList.contains(symbname)) {
					helpIdsError.append("\t\t *** "+symbname+" *** \n"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
					helpList.addElement(symbname);
				helpIdsCounter++;
			}
		}
	}

	for (int i = 0; i < subTree.getNumberOfChildren(); i++) {
		next = ((Element)subTree).getChildAt(i); 
		if (next instanceof Element) {
			if(((Element)next).getName().equals("pmcluster")) { //$NON-NLS-1$
				// Only clusters with repeating exactly "y" contribute a symbname, and such a
				// cluster must have one. Every pmcluster is still searched below.
				if ((repeating = ((Element)next).getAttributeValue("repeating")) != null) { //$NON-NLS-1$
					if (repeating.equals("y")) { //$NON-NLS-1$
						symbname = ((Element)next).getAttributeValue("symbname"); //$NON-NLS-1$
						if (symbname == null)
							throw new PMInternalException("Controller: symbname not found for repeating cluster with label: " + ((Element)next).getAttributeValue("label")); //$NON-NLS-1$ //$NON-NLS-2$

						if (helpList.contains(symbname)) {
							helpIdsError.append("\t\t *** "+symbname+" *** \n"); //$NON-NLS-1$ //$NON-NLS-2$
						}
						else
							helpList.addElement(symbname);
						helpIdsCluster++;
					}
				}
			}

			// Unlike createFieldList, pmdetail is always searched here and pmgraphic is not.
			if(((Element)next).getName().equals("pmdetail")) { //$NON-NLS-1$
				helpList = createHelpIdList(next, helpList);
			}
			else if(((Element)next).getName().equals("pmpage")) { //$NON-NLS-1$
				helpList = createHelpIdList(next, helpList);
			}
			else if(((Element)next).getName().equals("pmcolumn")) { //$NON-NLS-1$
				helpList = createHelpIdList(next, helpList);
			}
			else if(((Element)next).getName().equals("pmreference")) { //$NON-NLS-1$
				helpList = createHelpIdList(next, helpList);
			}
			else if(((Element)next).getName().equals("pmmatrix")) { //$NON-NLS-1$
				helpList = createHelpIdList(next, helpList);
			}
			else if(((Element)next).getName().equals("pmvector")) { //$NON-NLS-1$
				helpList = createHelpIdList(next, helpList);
			}
			else if(((Element)next).getName().equals("pmcluster")) { //$NON-NLS-1$
				helpList = createHelpIdList(next, helpList);
			}
		}
	}
	return helpList;
}


/**
 * Creates qualifier list. <br>
 *
 * @param counterList counterlist
 * @return  qualifier list
 */
public QualifierList createQualifierList(Counter[] counterList) {

	// A null array gives null; an empty array gives an empty list.
	QualifierList qualList = null;
	if(counterList != null) {
		qualList = new QualifierList();
		for(int i = 0; i < counterList.length; i++) {
			qualList.add(counterList[i]);
		}
		return qualList;
	}
	return qualList;
} 

/**
 * Creates a snapshot store. <br>
 * @param fieldList field list
 * @return snapshot
 */
protected SnapshotStore createSnapshotStore(FieldList fieldList) throws HostConnectionException {
		
	Session aSession = null;
	HashMap dsInfo = null;

	if(!getDesignMode() && getSessionPool() != null) {
		try {
			aSession = getSessionPool().lockSession();
			
			// Before the field is overwritten, the current store is handed to storeManager so
			// dispose still releases it. If the manager refuses it, null is returned and the old
			// store stays in place. Without data source information nothing new is created, and
			// the previous store (possibly null) is returned.
			if (storeUnQualified!=null && !this.storeManager.add(storeUnQualified)) {
				return null;
			}
			// For example, metaInfo "x.xml" and monitored object "DB1" give "x.xmlUnQualifiedDB1".
			// A null part is concatenated as the text "null".
			String storeName = metaInfo + "UnQualified" + monitoredObject; //$NON-NLS-1$
			dsInfo = getDataSourceInformation();
			if(dsInfo != null) {
					if(!isSysplex(dsInfo)) {
						storeUnQualified = aSession.createSnapshotStore(fieldList, storeName);
					}
					else {
						storeUnQualified = aSession.createSnapshotStoreWithOptions(fieldList, storeName, monitoredObject);
					}
			}
		}
		finally {
			if (aSession != null) {
				getSessionPool().releaseSession(aSession);
			}
		}
		return storeUnQualified;
	}
	return null;
}

/**
 * Creates a snapshot store. <br>
 * @param fieldList field list
 * @param qualList qualifier list
 * @return snapshot
 */
protected SnapshotStore createSnapshotStore(FieldList fieldList, QualifierList qualList) throws HostConnectionException  {

	Session aSession = null;
	HashMap dsInfo = null;
	
	if(!getDesignMode() && getSessionPool() != null) {
		try {
			aSession = getSessionPool().lockSession();
			// Same replacement rule as the unqualified store; the store name uses "Qualified"
			// instead.
			if (storeQualified!=null && !this.storeManager.add(storeQualified)) {
				return null;
			}
			
			String storeName = metaInfo + "Qualified" + monitoredObject; //$NON-NLS-1$
			dsInfo = getDataSourceInformation();
			if(dsInfo != null) {
				if(!isSysplex(dsInfo)) {
					 
					storeQualified = aSession.createSnapshotStore(fieldList, qualList, storeName);
				}
				else {
					storeQualified = aSession.createSnapshotStoreWithOptions(fieldList, qualList, storeName, monitoredObject);
				}
			}
		}finally {
			if (aSession != null) {
				getSessionPool().releaseSession(aSession);
			}
		}
		return storeQualified;
	}
	return null;
}

/**
 * Creates the XML tree. <br>
 */
private void createXmlTree() throws Exception {

	rootXml = XMLHandler.load(metaInfo);
}

/**
 * Disposes the controller. <br>
 */
protected void dispose() {

	// Release order is the layout engine, then the stores handed to storeManager, then the two
	// current stores if still valid. A HostConnectionException is ignored; the unqualified store
	// is released even when an earlier release failed.
	if(layoutEngine != null) {
		layoutEngine.dispose();
	}

	try {
		if(this.storeManager != null) {
			this.storeManager.dispose();
		}
		if (storeQualified!=null && storeQualified.isValid()){ 
			storeQualified.release();
		}
	} catch (HostConnectionException e) {
	}
	try {
		if (storeUnQualified!=null && storeUnQualified.isValid()){
			storeUnQualified.release();
		}
	} catch (HostConnectionException e) {
	}
}

/**
 * Executes a DB2 command. <br>
 *
 * @return DB2 command
 */
public DB2Command executeDB2Command(String command) throws HostConnectionException {
	
	Session aSession = null;
	HashMap dsInfo = null;
	
	DB2Command db2Command = null; 
	if( !getDesignMode() && getSessionPool() !=null ) {
		try {
			
			aSession = getSessionPool().lockSession();
			db2Command= aSession.createDB2Command(command);
			
			dsInfo = getDataSourceInformation();
			if(dsInfo != null) {
			
			// On a sysplex the command runs in group scope when the monitored object is a group
			// view, otherwise scoped to the monitored object. Without data source information the
			// command is created but not executed, and is still returned.
			if(!isSysplex(dsInfo)) {
					db2Command.execute();
			}
			else if (this.needGroupViewData()) {
				db2Command.executeWithOptions("IN GROUP"); //$NON-NLS-1$
			}
			else {
				db2Command.executeWithOptions(monitoredObject);				
			}
			}
		}
		catch(HostConnectionException exp) {
			// Only this return and reason code pair is swallowed, and the command object is then
			// returned as after a normal run. Every other host error propagates once the session
			// is released.
			if(exp.getReturnCode() == 4 &&
			   exp.getReasonCode() == 13) {
				// can be ignored
			}
			else {
				throw exp;
			}
		}
		finally {
			if (aSession != null) {
				getSessionPool().releaseSession(aSession);
			}
		}
		return db2Command;
	}
	return null;
}

/**
 * Fires a snapshot store warning. <br>
 * @param type warning type
 * @param message warning message
 */
protected abstract void fireSnapshotStoreWarning(int type, String message);

/**
 * Gets the action listener. <br>
 * @return  (ActionListener)
 */
protected ActionListener getActionListener() {
	return actionListener;
}

/**
 * Gets the counter template for the given symbol name. <br>
 *
 * @param symbName symbol name
 * @return counter
 */
public com.ibm.db2pm.hostconnection.counter.Counter getCounterTemplate(String symbName) throws HostConnectionException {

	Session aSession = null;
	Counter aCounter = null;
	if ( !getDesignMode() && getSessionPool() != null  ){ 
		try {
			
			aSession = getSessionPool().lockSession();
			aCounter = aSession.getCounterTemplate(symbName);
		}
		finally {
			if (aSession != null) {
				getSessionPool().releaseSession(aSession);
			}
		}
		return aCounter;
	}
	return null;
}

/**
 * Gets the database version. <br>
 * @return  DB2 database version
 */
public int getDatabaseVersion() {
	return databaseVersion;
}


/**
 * Finds the subsystem by identity of its session pool and caches the match. If several match, the
 * last one iterated wins. Without a match the field stays null and the search repeats on the next
 * call.
 */
private Subsystem getSubsystem() {
	if (subsystem == null) {
		Hashtable<String, Subsystem> list = Subsystem.getSubsystemList();
		Iterator<Subsystem> values = list.values().iterator();
		while(values.hasNext()) {
			Subsystem s = values.next();
			if (getSessionPool() == s.getSessionPool()) {
				subsystem = s;
			}
		}
	}
	return subsystem;
}

/**
 * Throttled per subsystem logic name through the static map shared by all controllers. A model
 * loaded at time t is reloaded only by a call after t + 600,000 ms. With no entry, the last time
 * counts as 0, so the first call always loads. The timestamp is stored only after a successful
 * load, so after a PartitionSetsModelException the next call tries again.
 */
private void refreshPartitionModel() {
	if (getSubsystem().isUWO() && !getSubsystem().isGateway()) {
		try {
			Long lastTime = partitionRefreshMap.get(getSubsystem().getLogicName());
			if (lastTime == null) {
				lastTime = new Long(0);
			}
			long diff = System.currentTimeMillis() - lastTime.longValue();
			if (diff > PARTITION_REFRESH_TIME) {
				// refresh partition model
				PartitionManager.getInstance().loadModel(getSubsystem());
				partitionRefreshMap.put(getSubsystem().getLogicName(), System.currentTimeMillis());
			}
		} catch (PartitionSetsModelException psme) {
			TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.DETAILED, 
					"PartitionSetsModelException during partition model refresh."); //$NON-NLS-1$
			TraceRouter.printStackTrace(TraceRouter.CONTROLLER, TraceRouter.DETAILED, psme); 
		}
	}
}

private String[] getDataSharingGroupPartitionSetImpl() {
	// Checked only when assertions are enabled.
	assert (this.getSubsystem() != null);
	refreshPartitionModel();
	return PartitionManager.getInstance().getLegacyStringMemberInfo(getSubsystem());
}

/**
 * Index 0 of the result is the group label: "<GROUP NAME> GROUP", or " GROUP" when the name is
 * missing. After it come the members whose STATE is exactly "ACTIVE", in list order. For example,
 * group "G1" with member A active and B stopped gives {"G1 GROUP", "A"}. Returns null when the
 * source is not a sysplex or has no DSG INFORMATION. Design mode returns fixed demo entries
 * without touching the host.
 */
private String[] getDataSharingGroupLegacyImpl() throws HostConnectionException {
	if(this.getDesignMode()) {
		String[] demoInfo = new String[3];
		demoInfo[0] = "Data Sharing Group"; //$NON-NLS-1$
		demoInfo[1] = "DSG Member A"; //$NON-NLS-1$
		demoInfo[2] = "DSG Member B"; //$NON-NLS-1$
		return demoInfo;
	}
	
	HashMap dataSourceInfo = getDataSourceInformation();

	
	if(dataSourceInfo != null 
			&& isSysplex(dataSourceInfo)) {
		
		ArrayList dsgInfo = (ArrayList)dataSourceInfo.get("DSG INFORMATION"); //$NON-NLS-1$
		if(dsgInfo == null) {
			return null;
		}
		ArrayList<String> allMembers = new ArrayList<String>();
		Iterator dsgIterator = dsgInfo.iterator();
		while(dsgIterator.hasNext()) {
			HashMap dsgMemberInfo = (HashMap)dsgIterator.next();
			String memberName = (String)dsgMemberInfo.get("MEMBER"); //$NON-NLS-1$
			String memberState = (String)dsgMemberInfo.get("STATE"); //$NON-NLS-1$
			if(memberState != null &&
			   memberName != null &&
			   memberState.equals("ACTIVE")) { //$NON-NLS-1$
				allMembers.add(memberName);
			}
		}
		String[] ret = new String[allMembers.size() + 1];
        String groupName;
		
        if ((groupName = (String)dataSourceInfo.get("GROUP NAME")) != null) { //$NON-NLS-1$
            ret[0] = groupName + " GROUP"; //$NON-NLS-1$
        } else {
            ret[0] = " GROUP"; //$NON-NLS-1$
        }
		
		for(int i=0; i<allMembers.size(); i++) {
			ret[i+1] = allMembers.get(i);
		}
		return ret;
	} else {
		return null;
	}
	
}


/**
 * Gets the array of data sharing group members from data model.<br>
 * 
 * @return the string array with DB2 members
 */
public String[] getDataSharingGroup() throws HostConnectionException {
	// z/OS and gateway subsystems take the members from data source information. All others take
	// them from the partition set model, which is reloaded at most every ten minutes.
	String[] ret;
	if (getSessionPool().getHostType().isZOS() || getSubsystem().isGateway()) {
		ret = getDataSharingGroupLegacyImpl();
	} else {
		ret = getDataSharingGroupPartitionSetImpl();
	}
	return ret;
}


/**
 * Gets the data source information. <br>
 * @return data source information
 */
public HashMap getDataSourceInformation() throws HostConnectionException {

	if(!getDesignMode() && getSessionPool() != null)	{										   
		return getSessionPool().getDataSourceInformation();
	}
	return null;
}

/**
 * Updates the cached data source information. <br>
 */
public void updateDataSourceInformation() throws HostConnectionException{

	if(!getDesignMode() && getSessionPool() != null)	{										   
		getSessionPool().updateDataSourceInformation();
	}
}

/**
 * Gets the data source version. <br>
 * @return source version
 */
public int getDataSourceVersion() {
	return dataSourceVersion;
}

/**
 * Gets the flag for design mode. <br>
 * @return boolean
 */
protected boolean getDesignMode() {
	return designMode;
}

/**
 * Gets the flag for development mode. <br>
 * @return boolean
 */
protected boolean getDevelopmentMode() {
	return developmentMode;
}

/**
 * Gets the first reapeating block. <br>
 * @return first repeating block
 */
public String getFirstRepeatingBlock() {
	return firstRepeatingBlock;
}

/**
 * Gets the group view. <br>
 * This is true if a subwin of the root monitored object was called.  
 * @return boolean
 */
public boolean getGroupView() {

	return groupView;
}

/**
 * Gets the key listener. <br>
 * @return (KeyListener)
 */
protected KeyListener getKeyListener() {
	return keyListener;
}

/**
 * Gets the container for the given node. <br>
*/
public abstract Container getLayout(Node node) throws HostConnectionException, ControllerException, PMInternalException;

/**
 * Gets the layout engine. <br>
 * @return layoutEngine
 */
public LayoutEngine getLayoutEngine() {
	
	// Created lazily with the listeners set at first use.
	if(layoutEngine == null) setLayoutEngine(new LayoutEngine(getKeyListener(), getActionListener()));
	return 	layoutEngine;
}

/**
 * Gets the level of detail position in the XML tree. <br>
 * @return level of detail node
 */
public Node getLevelOfDetail() throws ControllerException {
	
	// Scans tree IDs from 1 to the highest, so the pmdetail with the lowest ID wins. The result is
	// cached in a private field that is never cleared here, so the first node found stays for the
	// controller's lifetime. If there is no pmdetail, ControllerException code 3 is thrown.
	if(levelOfDetail == null) {
		Node node; 
		for(int scan = 1; scan <= rootXml.getHighestSubTreeID();scan++) {	
			node = rootXml.getNodeByTreeID(scan);	
			if(node instanceof Element && ((Element)node).getName().equals("pmdetail")) {	 //$NON-NLS-1$
				levelOfDetail = node;
				break;
			}
		}
		if(levelOfDetail == null) {
			throw new ControllerException(3, "Controller: Level of detail not defined"); //$NON-NLS-1$
		}
	}
	return levelOfDetail;
}
/**
 * Gets the monitored object. <br>
 * @return monitored object
 */
public String getMonitoredObject() {
	return monitoredObject;
}

/**
 * Gets the processing mode. <br>
 * @return processing mode
 */
public int getProcessingMode() {
		
	return processingMode;
}

/**
 * Gets qualifier counter list for given result set. <br>
 *
 * @param selectedRow  selected row
 * @param valueCounter target qualifier counter symbname
 * @param valueCounterValue qualifier counter value
 * @return new counter array
 */
public Counter[] getQualifierCounterList(Hashtable selectedRow, String[] valueCounter, String[] valueCounterValue) throws HostConnectionException {
	// valueCounter holds the symbnames whose templates define the new counters. valueCounterValue
	// holds the keys of the values in selectedRow, paired by index. Null arguments or arrays of
	// different lengths give null, as does a missing session pool outside design mode. In design
	// mode plain string counters are built from the values alone, without a session.
	Session aSession = null;

	if( selectedRow != null && 
		valueCounter != null &&
		valueCounterValue != null &&					        	
		valueCounter.length == valueCounterValue.length) {

		Counter[] newCounterArray = new Counter[valueCounter.length];

		if(getDesignMode()) {
			for(int i = 0; i < valueCounter.length; i++) {
				newCounterArray[i] = new StringCounter(valueCounterValue[i], 0, (short) 64, valueCounterValue[i], 2);
			}
			return newCounterArray;
		}
		else if(getSessionPool() == null) {
			return null;
		}
		try {
			
			aSession = getSessionPool().lockSession();
			for(int i = 0; i < valueCounter.length; i++) {
				// createCounter throws if the template and the row value differ in host type.
				newCounterArray[i] = createCounter(
					                        aSession.getCounterTemplate(valueCounter[i]),
					                        (Counter)selectedRow.get(valueCounterValue[i])
				                        );
			}
			return newCounterArray;		
		}
		finally {
			if (aSession != null) {
				getSessionPool().releaseSession(aSession);
			}
		}
	}
	return null;
}

/**
 * Gets the (refresh)flag if a new subwin was created. <br>
 * @return boolean 
 */
public boolean getRefresh() {
	return refresh;
}

/**
 * Gets the  session pool. <br>
 * @return (SessionPool)
 */
protected ManagedSessionPool getSessionPool() {
	return sessionPool;
}

/**
 * Returns true, if a new qualification asked for: snapshot store valid but not yet used
 * @return boolean
 */
public boolean hasNewQualification() {

 	return newQualification;

}

/**
 * Initialize for remote host connection. <br>
 */
protected abstract void initializeForHC() throws ControllerException, HostConnectionException;

/**
 * Initialize for external subwin. <br>
 * @param manager graphics manager 
 */
protected abstract void initializeForSubWin(GraphicsDataManager manager);

/**  
 * This method verifies that there is data that satisfies the qualification.
 * This is done by receiving a snapshot (68) and checking whether a table is returned.
 *    The method is used to determine if the qualification produces output.  
 * 
 * @param qualToCheck
 * @param memberName
 * @param correspondingSymbnames
 * @return boolean
 * @throws HostConnectionException
 */
public boolean isQualifiedDataAvailable(QualifierList qualToCheck, String memberName, String[] correspondingSymbnames) throws HostConnectionException {
	
	// Design mode always reports data, and null symbnames always report none. The check uses a
	// throwaway store named "isQualifiedDataAvailable", scoped to memberName on a sysplex. Data
	// counts as present only when a table comes back and the warning code is not 1. Without data
	// source information the answer is false.
	Session aSession = null;
	SnapshotStore stor = null;
	HashMap dsInfo = null;
	CounterTable table = null;
	
	boolean dataAvailable = false;
	int snapshotStoreWarning = 0;

	if(getDesignMode()) {
		return true;
	}
	
	if(correspondingSymbnames == null) {
		return false;
	}
	
	FieldList fieldList = new FieldList();
	for(int i = 0; i < correspondingSymbnames.length; i++) {
		fieldList.add(correspondingSymbnames[i]);
	}

	try {
		
		aSession = getSessionPool().lockSession();
		String storeName = "isQualifiedDataAvailable"; //$NON-NLS-1$
		dsInfo = getDataSourceInformation();
		if(dsInfo != null) {
			if(!isSysplex(dsInfo)) {
				stor = aSession.createSnapshotStore(fieldList, qualToCheck, storeName);
			}
			else {
				stor = aSession.createSnapshotStoreWithOptions(fieldList, qualToCheck, storeName, memberName);
				}
			table = stor.receive(68);
			snapshotStoreWarning = stor.getLastWarningCode();
			if(snapshotStoreWarning == 1) {
				dataAvailable = false;	
				table = null;
			}	
		}	
	}
	finally {
		if (aSession != null) {
			// The snapshot store is released through the session, so this must run before the
			// session goes back to the pool.
			aSession.releaseSnapshotStore(stor);
			getSessionPool().releaseSession(aSession);
		}
	}
	if(table != null) {
		dataAvailable = true;
	}
	// Warnings are fired only after the session has been returned to the pool.
	if(snapshotStoreWarning != 0) {
		fireSnapshotStoreWarning(snapshotStoreWarning, null);
	}
	return dataAvailable;
}

/**
 * Returns true, if summary repition was called.<br>
 * @param newLevelOfDetail
 * @return boolean
 */
protected boolean isSummaryRepetition(Node newLevelOfDetail)  {		
		
	return ElementConditions.isSummaryRepetition(newLevelOfDetail);
}

/**
 * Returns true, if the specified monitored object is a sysplex. <br>
 * @param dataSourceInformation 
 * @return boolean
 */
protected boolean isSysplex(HashMap dataSourceInformation)  {

	return DSExtractor.isSysplex(dataSourceInformation);
}

/**
 * checks, if the monitored object has changed. <br>
 * @return boolean
*/
protected boolean monitoredObjectHasChanged() {

	// Has a side effect: the current object is remembered, so a second call without a change
	// returns false. A change from a value to null also counts; null to null does not.
	boolean ret = false;
	if ( monitoredObject != null )
	{
		if (oldMonitoredObject == null 
		 || !oldMonitoredObject.equals(monitoredObject))
		{
			oldMonitoredObject = monitoredObject;
			ret = true;
		}
	}
	else 
	{
		if (oldMonitoredObject != null )
		{
			oldMonitoredObject = null;
			ret = true;
		}	
	}
	return ret;
}

/**
 * Returns true, if the host connection query needs data for all members of a data sharing group. <br>
 * @return boolean
 */
protected boolean needGroupViewData() {

	return PartitionSetUtilities.isGroupView(this.monitoredObject);
}
                    
/**
 * Resets the interval. <br>
 * @throws HostConnectionException
 */
public void resetInterval() throws HostConnectionException {
	resetInterval(null);
}

/**
 * Resets the interval. <br>
 * @param histTime historical time
 * @throws HostConnectionException
 */
public void resetInterval(TODCounter histTime) throws HostConnectionException{

	// Both stores are reset before any warning is fired, and the qualified store's warning is
	// fired first. A null histTime resets to the current interval instead of a historical time.
	int storeQualifiedWarning = 0;
	int storeUnQualifiedWarning = 0;

	if(storeQualified != null) {
		if(histTime != null) {
			storeQualified.resetInterval(histTime);
		}
		else {
			storeQualified.resetInterval();
		}
		storeQualifiedWarning = storeQualified.getLastWarningCode();
	}

	if(storeUnQualified != null) {
		if(histTime != null) {
			storeUnQualified.resetInterval(histTime);
		}
		else {
			storeUnQualified.resetInterval();
		}
		storeUnQualifiedWarning = storeUnQualified.getLastWarningCode();
	}
		
	if(storeQualifiedWarning != 0) { 
			fireSnapshotStoreWarning(storeQualifiedWarning, null); 
	} 
	if(storeUnQualifiedWarning != 0) {	
			fireSnapshotStoreWarning(storeUnQualifiedWarning, null); 
	}
}
/**
 * Replaces all counter values in the container for the given node. <br>
 * @param node XML node
 */

public abstract void setData(Container c) throws HostConnectionException, PMInternalException, ControllerException;

/**
 * Replaces all counter values in the container for the given node.
 * This is the historical data version.<br>
 * @param node XML node
 */

public abstract void setData(Container c, TODCounter histTime) throws HostConnectionException, PMInternalException, ControllerException;


/**
 * Replaces all counter values in the container for the given node. <br>
 * @param node XML node
 * @param counterTable data
 */
public abstract void setData(Container c, CounterTable counterTable);

/**
 * Replaces all counter values in the container for the given node. <br>
 * @param node XML node
 * @param counterTable data
 * @param symbNames counter symbnames 
 */
public abstract void setData(Container c, CounterTable counterTable, String[] symbNames);

/**
 * Replaces all counter values in the container for the given node. <br>
 * @param node XML node
 * @param qualList qualifier list
 * @param sortCrit sort criteria
 * @throws PMInternalException 
 */
public abstract void setData(Container c, QualifierList qualList, SortCriteria sortCrit) throws HostConnectionException, PMInternalException, ControllerException;

/**
 * Replaces all counter values in the container for the given node.
 * This is the historical data version .<br>
 * @param node XML node
 * @param qualList qualifier list
 * @param sortCrit sort criteria
 * @throws PMInternalException 
 */
public abstract void setData(Container c, QualifierList qualList, SortCriteria sortCrit, TODCounter histTime) throws HostConnectionException, PMInternalException, ControllerException;

/**
 * Replaces all counter values in the container for the given node. <br>
 * @param atachedContentCount
 * @param node XML node
 * @param qualList qualifier list
 * @param sortCrit sort criteria
 * @throws PMInternalException 
 */
public abstract void setData(Container c, QualifierList qualList, SortCriteria sortCrit, TODCounter histTime, boolean atachedContentCount) throws HostConnectionException, PMInternalException, ControllerException ;

/**
 * Sets the database version. <br>
 * @param version
 */
public void setDatabaseVersion(int version) {

	databaseVersion = version;
}

/**
 * Sets the data source version. <br>
 * @param version
 */
public void setDataSourceVersion(int version) {
	dataSourceVersion = version;
}

/**
 * Sets the design mode. <br>
 * Can be set with system property: db2pm.olm.mode=demo
 * @param designMode boolean
 */
private void setDesignMode(boolean designMode) {
	this.designMode = designMode;
}

/**
 * Sets the development mode.  Writes help ids to file if enabled. <br>
 * Can be set with system property: db2pm.olm.controller.mode=develop
 * @param devMode boolean
 */
private void setDevelopmentMode(boolean devMode) {
	this.developmentMode = devMode;
}

/**
 * Sets the first repeating block. <br>
 * @param firstRepeatingBlock
 */
protected void setFirstRepeatingBlock(String firstRepeatingBlock) {
	this.firstRepeatingBlock = firstRepeatingBlock;
}

/**
 * Sets the group view flag. <br>
 * This  is true if a subwin of the root monitored object was called.  
 * @param groupView
 */
public void setGroupView(boolean groupView) {
	this.groupView = groupView;
}

/**
 * Sets the layout engine. <br>
 * @param newLayoutEngine
 */
protected void setLayoutEngine(LayoutEngine newLayoutEngine) {

	layoutEngine = newLayoutEngine;
}

/**
 * Sets the mode of the display. <br>
 * Can be set with system property: db2pm.olm.controller.mode=develop /demo
 */
private void setMode() {
	// db2pm.olm.controller.mode (any case) selects DEVELOP, or DESIGN/DEMO. db2pm.olm.mode=DEMO
	// then wins, switching design mode on and development mode off. For example,
	// controller.mode=develop with olm.mode=demo gives design mode only. An exception while
	// reading a property is ignored and leaves the flags as they were.
	boolean developmentMode = false;
	boolean designMode = false;
	try{
		String s = System.getProperty("db2pm.olm.controller.mode"); //$NON-NLS-1$
		if(s != null) {
			s = NLSUtilities.toUpperCase(s);
			if(s.equals("DEVELOP")) { //$NON-NLS-1$
				developmentMode = true;
			}
			if(s.equals("DESIGN") || s.equals("DEMO")) { //$NON-NLS-1$ //$NON-NLS-2$
				designMode = true;
			}
		}
	}
	catch(Exception exc) {}
	// demo mode: overrides the development mode
	try{
		String s = System.getProperty("db2pm.olm.mode"); //$NON-NLS-1$
		if(s != null) {
			s = s.toUpperCase(Locale.US);
			if(s.equals("DEMO")) { //$NON-NLS-1$
				developmentMode = false;
				designMode = true;
			}
		}
	}
	catch(Exception exc) {}

	setDevelopmentMode(developmentMode);
	setDesignMode(designMode);
}


/**
 * Sets the monitored object. <br>
 * @param monitoredObject new current monitored object
 */
protected void setMonitoredObject(String monitoredObject) throws HostConnectionException {
	// Changing the object also re-reads both versions from the data source, which may throw.
	this.monitoredObject = monitoredObject;
	setVersions();
}

/**
 * Set a flag is a new qualification is asked  
 * @param newQual
 */
public void setNewQualification(boolean newQual) 
{
	this.newQualification = newQual;
}

/**
 * Sets the processing mode. <br>
 * @param mode processing mode
 */
protected void setProcessingMode(int mode) {
	processingMode = mode;
}

/**
 * Set the (refresh)Flag in the controller.
 * It indicates that a new subwin was created  
 * and the graphics logic was initialized.
 * @param refresh
 */
public void setRefresh(boolean refresh) {
	this.refresh = refresh;
}
/**
 * Sets the database version and data source version. <br>
 * @throws HostConnectionException
 */
private void setVersions() throws HostConnectionException {
	
	// Design mode has no host, so both versions are set to Integer.MAX_VALUE and any test of the
	// form version >= n is true. Without data source information the previous versions are kept.
	if (getDesignMode()){
		setDatabaseVersion(Integer.MAX_VALUE);
		setDataSourceVersion(Integer.MAX_VALUE);
		return;
	}
	HashMap dsInfo = getDataSourceInformation();
	if (dsInfo == null) {
		return;
	}

	dataSourceVersion = DSExtractor.getDataSourceVersion(dsInfo);
	databaseVersion = DSExtractor.getDB2Version(dsInfo);
}

/**
 * Writes help ids to file. <br>
 * @param fileName output file
 * @param function prefix of the help ids
 * @param firstID first id number
 */
public void writeHelpIDsToFile(String fileName, String function, int firstID) {

	DataOutputStream out = null;
	int size, i, id = firstID;
	String symbname;
	Vector helpList = null;

	
	// Outside development mode nothing is written.
	if(!getDevelopmentMode()) {
		return;
	}
	
	try {
		out = new DataOutputStream( new FileOutputStream( fileName ));

		try {
			// A PMInternalException is written into the file itself and an empty list is used. The
			// counts and duplicate report below then reflect only the part scanned before the
			// error. Other exceptions end the method and are printed to System.err.
			helpList = createHelpIdList(getLevelOfDetail());
		}
		catch (PMInternalException cexc) {				
			helpList = new Vector();
			out.writeBytes("Controller: " + cexc.toString()); //$NON-NLS-1$
		}
		
		size = helpList.size();
		for (i=0;i<size;i++) {
			symbname = (String)helpList.elementAt(i);
			// IDs are numbered consecutively from firstID. For example, function "F", firstID 100
			// and names a, b give F_a with n="100" and F_b with n="101". writeBytes keeps only the
			// low byte of each char.
			out.writeBytes("<el id=\""+function+"_"+symbname+"\"  n=\""+id+"\"/> \n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			id++;
		}
		out.writeBytes("\n<!-- ONLY FOR YOUR INFORMATION (PLEASE DELETE THIS LINE): number of symbnames for counter found in XML file: "+helpIdsCounter+" --> "); //$NON-NLS-1$ //$NON-NLS-2$
		out.writeBytes("\n<!-- ONLY FOR YOUR INFORMATION (PLEASE DELETE THIS LINE): number of symbnames for cluster found in XML file: "+helpIdsCluster+" --> \n\n"); //$NON-NLS-1$ //$NON-NLS-2$

		if (helpIdsError.length() != 0) {
			out.writeBytes("*** Warning: duplicate symbnames in XML file *** \n\n"+helpIdsError.toString()+"\n\n"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		out.flush();
		out.close();
	}
	catch( Exception exc ) {
		System.err.println( exc.toString());
	}
	finally {
		if (out != null) {
			try {
				out.close();
			}
			catch( Exception closeExc ) {
			}
		}
	}
}

}
