package com.ibm.db2pm.controller;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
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
import com.ibm.db2pm.services.gui.engine.ElementConditions;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * <p>
 * The abstract class <code>Controller</code> builds a <code>Container</code> from an XML
 * configuration tree and fills it with snapshot data obtained from a pool of sessions.
 * </p>
 *
 */

public abstract class Controller {

	// final
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";
	
	// attributes
	private KeyListener keyListener;
	private ActionListener actionListener;
	private ManagedSessionPool sessionPool;
	private SnapshotStore storeQualified;
	private SnapshotStore storeUnQualified;
	private String monitoredObject;				// OLM specific
	private boolean groupView;					// OLM specific
	private LayoutEngine layoutEngine;
	private boolean refresh;		
	private int processingMode;					// OLM specific
	private String metaInfo;					// OLM specific
	private Node rootXml;
	private Node levelOfDetail;
	private String firstRepeatingBlock;			// OLM specific
	private String oldMonitoredObject; 			// OLM specific
	private boolean newQualification;
	private int dataSourceVersion;				// data source release as an integer
	private boolean developmentMode;			// true means helpIDs are written to a file
	private boolean designMode;					// true means sample data are used instead of host data
	// for the creation of help IDs only
	private int helpIdsCluster;
	private int helpIdsCounter;
	private StringBuffer helpIdsError;	

	/**
	  * Creates a controller whose XML tree is loaded from <code>metaInfo</code>.
	  * 
	  * @param keyListener used for the creation of the <code>Container</code> objects, see return value of <code>getLayout</code>.
	  * @param actionListener used for the creation of the <code>Container</code> objects, see return value of <code>getLayout</code>.
	  * @param sessionPool pool of <code>Session</code> objects
	  * @param metaInfo source of the XML tree required for the creation of the <code>Container</code> objects.
	  * @exception Exception e.g. forwarding of exceptions occured during the creation of the XML tree.
	*/
	public Controller(KeyListener keyListener, ActionListener actionListener, ManagedSessionPool sessionPool, String metaInfo) throws Exception {
		this.keyListener = keyListener;
		this.actionListener = actionListener;
		this.sessionPool = sessionPool;
		this.metaInfo = metaInfo;
		oldMonitoredObject = null;
		// The mode properties are read before the XML is loaded, and a load failure propagates
		// from the constructor.
		setMode();
		createXmlTree();
		}

	/**
	  * Creates a controller for an existing XML tree.
	  * 
	  * @param keyListener used for the creation of the <code>Container</code> objects, see return value of <code>getLayout</code>.
	  * @param actionListener used for the creation of the <code>Container</code> objects, see return value of <code>getLayout</code>.
	  * @param sessionPool pool of <code>Session</code> objects. Can be <code>null</code>.
	  * @param rootXml the first node of an XML tree for which a <code>Container</code> object is to be computed.
	  * @exception Exception
	*/
	public Controller(KeyListener keyListener, ActionListener actionListener, ManagedSessionPool sessionPool, Node rootXml) throws Exception {
		this.keyListener = keyListener;
		this.actionListener = actionListener;
		this.sessionPool = sessionPool;
		this.rootXml = rootXml;
		oldMonitoredObject = null;
		// metaInfo stays null here, so snapshot store names start with "null".
		setMode();
		}
	
	/**
	  * Creates a controller without listener for actions and without session pool.
	  * 
	  * @param keyListener used for the creation of the <code>Container</code> objects, see return value of <code>getLayout</code>.
	  * @param firstRepeatingBlock the name of the first repeating block within the XML file under which the <code>Container</code> object is to be computed.
	  * @param rootXml the first Node of an XML tree for which a <code>Container</code> object is to be computed.
	*/
	public Controller(KeyListener keyListener, String firstRepeatingBlock, Node rootXml) {
		this.keyListener = keyListener;
		this.firstRepeatingBlock = firstRepeatingBlock;
		oldMonitoredObject = null;
		this.rootXml = rootXml;
		// No session pool is set, so every host call returns null or does nothing.
		setMode();
		}

	/**
	  * Converts a String into an Integer. Drops the characters before the first digit.
	  * 
	  * @param release String such as a data source release
	  * @return Integer 
	*/
	private int convert(String release) {
        String symbol = release.trim().toLowerCase();
        while ( !symbol.startsWith("1") && !symbol.startsWith("2") && !symbol.startsWith("3") && !symbol.startsWith("4") && !symbol.startsWith("5") && !symbol.startsWith("6") && !symbol.startsWith("7") && !symbol.startsWith("8") && !symbol.startsWith("9") && !symbol.startsWith("0") ) {
           symbol = symbol.substring(1);
           }
		return Integer.parseInt(symbol);
		}

	/**
	  * Creates a counter object from the template <code>dest</code> with the value of the counter <code>source</code>.
	  * 
	  * @param dest counter template.
	  * @param source counter that provides the value.
	  * @return Counter created new counter.
	  * @exception IllegalArgumentException if the counter type of source object is unknown, or the counter types of the source and destination objects don't match.
	*/
	private Counter createCounter(Counter dest, Counter source) {
		Counter result = null;
		int type = source.getHostType();
		// Host types must match before the casts below. A source whose class does not fit its host
		// type throws ClassCastException, and a null source throws NullPointerException.
		if (type != dest.getHostType()) 
			throw new IllegalArgumentException("source and destination counter type don't match");
		// get type
		switch (type) {
			case 1:
				BinaryCounter binaryCounter = new BinaryCounter(dest, ((BinaryCounter) source).getValue());
				result = (Counter) binaryCounter;
				break;
			case 5:
				IntCounter intCounter = new IntCounter(dest, ((IntCounter) source).getValue());
				result = (Counter) intCounter;
				break;
			case 9:
				LongCounter longCounter = new LongCounter(dest, ((LongCounter) source).getValue());
				result = (Counter) longCounter;
				break;
			case 2:
				StringCounter stringCounter = new StringCounter(dest, ((StringCounter) source).getValue());
				result = (Counter) stringCounter;
				break;
			case 3:
				StringCounter todCounter = new StringCounter(dest, ((StringCounter) source).getValue());
				result = (Counter) todCounter;
				break;
			default:
				throw new IllegalArgumentException("wrong counter type: " + type);
			}
		return result;
		}

	/**
	  * Creates a field list object consisting of counter names.
	  * 
	  * @param levelOfDetail root node.
	  * @param includeDetail if <code>false</code>, omit contents of pmdetail container.
	  * @return FieldList fields of interest.
	  * @throws PMInternalException illegal (XML file inconsistent) counter names.
	*/
	protected FieldList createFieldList(Node levelOfDetail, boolean includeDetail) throws PMInternalException {
		return createFieldList(levelOfDetail, includeDetail, new FieldList());
		}

	/**
	  * Creates a field list object consisting of counter names. This is a helper for this class only.
	  * 
	  * Counters for which <code>ElementConditions.isWSCalculated</code> is true are not included in the field list.
	  *
	  * @param levelOfDetail node within XML tree.
	  * @param includeDetail if <code>false</code>, omit contents of pmdetail container.
	  * @param result list the names are added to.
	  * @return FieldList fields of interest.
	  * @throws PMInternalException illegal (XML file inconsistent) counter names.
	*/
	private FieldList createFieldList(Node levelOfDetail, boolean includeDetail, FieldList result) throws PMInternalException {
		// levelOfDetail must be an Element whenever it has children, otherwise the cast throws
		// ClassCastException.
		for (int i = 0; i < levelOfDetail.getNumberOfChildren(); i++) {
			Node child = ((Element) levelOfDetail).getChildAt(i);
			// Counters of this node are added before recursing into nested containers, so each
			// level's counters precede those of its children. Duplicate symbnames are added again,
			// since nothing is filtered here. Counters for which ElementConditions.isWSCalculated
			// is true are never requested.
			if (child instanceof Element && ((Element) child).getName().equals("pmcounter") && ElementConditions.isWSCalculated(child) == false) {
                String key = ((Element) child).getAttributeValue("symbname");
                // A pmcounter without symbname stops the whole list build with a
                // PMInternalException.
                if (key == null) {
                    throw new PMInternalException("Controller: symbname not found for counter with label: " + ((Element) child).getAttributeValue("label"));
                    }
               result.add(key);
               }
		    }
		for (int i = 0; i < levelOfDetail.getNumberOfChildren(); i++) {
			Node child = ((Element) levelOfDetail).getChildAt(i);
			// pmdetail subtrees are entered only when includeDetail is true, and the other listed
			// containers are always searched. Any other element is skipped together with its whole
			// subtree.
			if (child instanceof Element && (
				(((Element) child).getName().equals("pmdetail") && includeDetail) || 
				((Element) child).getName().equals("pmpage") || 
				((Element) child).getName().equals("pmcolumn") || 
				((Element) child).getName().equals("pmmatrix") || 
				((Element) child).getName().equals("pmvector") || 
				((Element) child).getName().equals("pmcluster"))) 
				
				result = createFieldList(child, includeDetail, result);  // recursive call
		    }
		return result;
		}

	/**
	  * Creates a help ID list. This is a helper for this class only.
	  * 
	  * @param levelOfDetail node within XML tree.
	  * @return Vector vector with help IDs.
	  * @throws PMInternalException illegal (XML file inconsistent) counter names.
	*/
	private Vector createHelpIdList(Node levelOfDetail) throws PMInternalException {
		// Vector.contains is a linear scan, so duplicate detection grows quadratically with the
		// number of symbnames.
		Vector result = new Vector(200, 100);  // initial capacity, increment
		// This resets the statistics that writeHelpIDsToFile prints. helpIdsError must exist
		// before the recursion, which appends duplicates to it.
		helpIdsCounter = 0;
		helpIdsCluster = 0;
		helpIdsError = new StringBuffer(1024);
		return createHelpIdList(levelOfDetail, result);
		}
	
	/**
	  * Creates a help ID list. This is a helper for this class only.
	  * 
	  * @param levelOfDetail node within XML tree.
	  * @param result vector.
	  * @return Vector vector with help IDs.
	  * @throws PMInternalException illegal (XML file inconsistent) counter names.
	*/
	private Vector createHelpIdList(Node levelOfDetail, Vector result) throws PMInternalException {
		
		// counter		
		for (int i = 0; i < levelOfDetail.getNumberOfChildren(); i++) {
			Node child = ((Element) levelOfDetail).getChildAt(i);
			if (child instanceof Element && ((Element) child).getName().equals("pmcounter")) {
                String key = ((Element) child).getAttributeValue("symbname");
                if (key == null) {
                    throw new PMInternalException("Controller: symbname not found for counter with label: " + ((Element) child).getAttributeValue("label"));
                    }
                // A duplicate symbname is logged instead of added, so each ID is written once.
                // helpIdsCounter still counts it, so the count can exceed the number of IDs
                // written.
                if (result.contains(key)) {
                	helpIdsError.append("\t\t *** " + key + " *** \n");  // duplicate symbnames
                	
                	} else {
                	result.addElement(key);
                	}
                helpIdsCounter++;	
               }
		    }
		// cluster		
		for (int i = 0; i < levelOfDetail.getNumberOfChildren(); i++) {
			Node child = ((Element) levelOfDetail).getChildAt(i);
			if (child instanceof Element) {
				if (((Element) child).getName().equals("pmcluster")) {
					String repeat = ((Element) child).getAttributeValue("repeating");
		 			// Only clusters with repeating="y" get an ID of their own, but every pmcluster
		 			// is searched below regardless.
		 			if (repeat != null && repeat.equals("y")) {
		                String key = ((Element) child).getAttributeValue("symbname");
		                if (key == null) {
		                    throw new PMInternalException("Controller: symbname not found for repeating cluster with label: " + ((Element) child).getAttributeValue("label"));
		                    }
		                if (result.contains(key)) {
		                	helpIdsError.append("\t\t *** " + key + " *** \n");  // duplicate symbnames
		                	
		                	} else {
		                	result.addElement(key);
		                	}
						helpIdsCluster++;
		 				}
		 			}
		
				// Unlike createFieldList, this always searches pmdetail.
				if (((Element) child).getName().equals("pmdetail") ||
					((Element) child).getName().equals("pmpage") || 
					((Element) child).getName().equals("pmcolumn") || 
					((Element) child).getName().equals("pmmatrix") || 
					((Element) child).getName().equals("pmvector") || 
					((Element) child).getName().equals("pmcluster")) {
					result = createHelpIdList(child, result);  // recursive call
				}
			}
		}
			
		return result;
		}
	
	/**
	  * Creates a qualifier list object consisting of counter names.
	  * 
	  * @param counters array of counters that are the elements of the list.
	  * @return QualifierList qualifier list of <code>counters</code> elements.
	*/
	protected QualifierList createQualifierList(Counter[] counters) {
		QualifierList result = new QualifierList();
		// The order of counters is kept, and a null array throws NullPointerException.
		for (int i = 0; i < counters.length; i++) result.add(counters[i]);
		return result;
		}
	
	/**
	  * Creates an unqualified snapshot store for a field list. 
	  * 
	  * @param fieldList list of counter names.
	  * @return SnapshotStore store for unqualified data with <code>setData</code>. 
	  * @exception com.ibm.db2pm.hostconnection.HostConnectionException.
	*/
	protected SnapshotStore createSnapshotStore(FieldList fieldList) throws HostConnectionException {
		Session session = null;
		SnapshotStore result = null;
		if (getDesignMode()) {
			// data are not needed
			} else {		
			if (getSessionPool() == null) {
				// data are not needed
				} else {
				try {
					session = getSessionPool().lockSession();
					// The previous unqualified store is released before a new one is requested, so
					// each controller holds at most one unqualified store.
					if (storeUnQualified != null) storeUnQualified.release();
					// The store name joins metaInfo, a fixed tag and the monitored object, so
					// "view.xml" and "DB1A" give "view.xmlUnQualifiedDB1A". For controllers built
					// from a Node, metaInfo is null and the name starts with "null".
					String name = metaInfo + "UnQualified" + monitoredObject;
					HashMap map = getDataSourceInformation();
					if (map != null) {
						// A stand-alone system needs no option. In a sysplex the group is
						// addressed with "IN GROUP" when it is the monitored object, and a single
						// member by its name in monitoredObject.
						if (isSysplex(map) == false) {
							// stand alone system
							storeUnQualified = session.createSnapshotStore(fieldList, name);
						} else {
							// sysplex
							if (needGroupViewData(map)) {
								storeUnQualified = session.createSnapshotStoreWithOptions(fieldList, name, "IN GROUP");
							} else {
								storeUnQualified = session.createSnapshotStoreWithOptions(fieldList, name, monitoredObject);
							}
						}
					}
					result = storeUnQualified;
				} finally {
				// The session goes back to the pool even when store creation throws.
				if (session != null) getSessionPool().releaseSession(session);
				}
			}
		}
		return result;
		}

	/**
	  * Creates a qualified snapshot store for a field list and a qualifier list.
	  * 
	  * @param fieldList list of counter names.
	  * @param qualifiers used for data qualification.
	  * @return SnapshotStore store for qualified data with <code>setData</code>. 
	  * @exception com.ibm.db2pm.hostconnection.HostConnectionException e.g. message returned by DB2.
	*/
	protected SnapshotStore createSnapshotStore(FieldList fieldList, QualifierList qualifiers) throws HostConnectionException {
		Session session = null;
		SnapshotStore result = null;
		if (getDesignMode()) {
			// data are not needed
			} else {		
			if (getSessionPool() == null) {
				// data are not needed
				} else {
				try {
					session = getSessionPool().lockSession();
					// The previous qualified store is released first, so at most one qualified
					// store is held at a time.
					if (storeQualified != null) storeQualified.release();
					// The "Qualified" tag keeps this name apart from the unqualified store of the
					// same view and object.
					String name = metaInfo + "Qualified" + monitoredObject;
					HashMap map = getDataSourceInformation();
					if (map != null) {
						if (isSysplex(map) == false) {
							// stand alone system
							storeQualified = session.createSnapshotStore(fieldList, qualifiers, name);
						} else {
							// sysplex
							if (needGroupViewData(map)) {
								storeQualified = session.createSnapshotStoreWithOptions(fieldList, qualifiers, name, "IN GROUP");
							} else {
								storeQualified = session.createSnapshotStoreWithOptions(fieldList, qualifiers, name, monitoredObject);
							}
						}
					}
					result = storeQualified;
				} finally {
				// The session goes back to the pool even when store creation throws.
				if (session != null) getSessionPool().releaseSession(session);
				}
			}
		}
		return result;
		}

	/**
	  * Does the initializations for a sub window.
	*/
	protected abstract void initializeForSubWin();
	
	/**
	  * Creates the XML tree from <code>metaInfo</code>.
	*/
	private void createXmlTree() throws Exception { 
		rootXml = XMLHandler.load(metaInfo);
		}

	/**
	  * Disposes the layout engine and releases the snapshot stores.
	  * 
	*/
	public void dispose() {
		if (layoutEngine != null) layoutEngine.dispose();
		try {
			// Release errors are ignored so that dispose always completes. The fields keep their
			// references afterward.
			if (storeQualified != null) storeQualified.release();
		} catch (HostConnectionException e) {
			}
		try {
			if (storeUnQualified != null) storeUnQualified.release();
		} catch (HostConnectionException e) {
			}
		}
	
	/**
	  * Creates and executes a DB2 command.
	  * 
	  * @param db2Command command text.
	  * @return DB2Command command object returned by HostConnection, or <code>null</code> in design mode or without session pool. 
	  * @throws HostConnectionException can be issued by Session.createDB2Command or DB2Command.execute. 
	*/
	public DB2Command executeDB2Command(String db2Command) throws HostConnectionException {
		Session session = null;
		HostConnectionException excDuringExecute = null;
		DB2Command caller = null;
		if (getDesignMode()) {
			// data are not needed
			} else {		
			if (getSessionPool() == null) {
				// data are not needed 
				} else {
				try {
					session = getSessionPool().lockSession();
					caller = session.createDB2Command(db2Command);
					HashMap map = getDataSourceInformation();
					// Without data source information the command is created but never executed,
					// and that unexecuted object is still returned.
					if (map != null) {
						if (isSysplex(map) == false) {
							// stand alone system
							caller.execute();
						} else {
							// sysplex
							if (needGroupViewData(map)) {
								caller.executeWithOptions("IN GROUP");
							} else {
								caller.executeWithOptions(monitoredObject);
							}
						}
					}
				} catch (HostConnectionException e) {

					// Return code 4 with reason code 13 is dropped here, and the command object is
					// still returned to the caller. Every other HostConnectionException is kept
					// and thrown only after the session is back in the pool.
					if (e instanceof HostConnectionException && ((HostConnectionException) e).getReturnCode() == 4 && ((HostConnectionException) e).getReasonCode() == 13) {
						// return code 4, reason code 13 is not passed on
						} else {
						excDuringExecute = e;
					}
				} finally { 
				if (session != null) getSessionPool().releaseSession(session);
				}
				if (excDuringExecute != null) throw excDuringExecute;
			}
		}
		return caller;
		}
	
	/**
	  * Returns the action listener.
	*/
	protected ActionListener getActionListener() {
		return actionListener;
		}

	/**
	  * Gets an existing counter template for counter name.
	  * 
	  * @param   name 
	  * @return  object of HostConnection
	  * @throws  HostConnectionException 
	*/
	public Counter getCounterTemplate(String name) throws HostConnectionException {
		Session session = null;
		Counter result = null;
		// Design mode and a missing session pool both yield a null template.
		if (getDesignMode()) {
			// data are not needed
			} else {		
			if (getSessionPool() == null) {
				// data are not needed 
				} else {
				try {
					session = getSessionPool().lockSession();
					result = session.getCounterTemplate(name);
				} finally {
				if (session != null) getSessionPool().releaseSession(session);
				}
			}
		}
		return result;
		}

	/**
	  * Gets data sharing group information from HostConnection.
	  * 
	  * @return String[] data sharing group name followed by the active and quiesced members; null if the selected data source is stand alone or no information is available.
	  * @throws HostConnectionException
	  * @see com.ibm.db2pm.hostconnection.Session#getDataSourceInformation()
	*/
	public String[] getDataSharingGroup() throws HostConnectionException {
		// Design mode returns a fixed three-entry sample without touching the session pool.
		if (getDesignMode()) return new String[]{"Data Sharing Group", "DSG Member A", "DSG Member B"};
		HashMap map = getDataSourceInformation();
		if (map == null || isSysplex(map) == false) return null;  // null means stand alone
		ArrayList memberList = (ArrayList) map.get("DSG INFORMATION");
		// A sysplex whose member list has not arrived yet is reported like a stand-alone system.
		if (memberList == null) return null;  // vector is not yet set;
		ArrayList allMembers = new ArrayList();  // Active and Quiesced members
		HashMap member = null;
		String memberName = null;
		String memberState = null;
		for (int i = 0; i < memberList.size(); i++) {
			member = (HashMap) memberList.get(i);
			memberName = (String) member.get("MEMBER");
			memberState = (String) member.get("STATE");
			if (memberState != null && memberName != null) {
				if (memberState.equals("ACTIVE")) allMembers.add(memberName);
				if (memberState.equals("QUIESCED")) allMembers.add(memberName + NLS_CONTROLLER.Quiesced);  // State(Quiesced)
				}
			}
		// Slot 0 holds the group entry, followed by the active and quiesced members in map order.
		// For example, group "DSG1" with member A active, B quiesced and C in any other state
		// gives {"DSG1  GROUP", "A", "B" plus the quiesced suffix}. C is dropped, as is any entry
		// lacking MEMBER or STATE.
		String[] result = new String[allMembers.size() + 1];
		String dataSharingName = (String) map.get("GROUP NAME");
		if (dataSharingName != null) {
			result[0] = dataSharingName + "  GROUP";
			} else {
			// Without a group name, slot 0 still holds the "  GROUP" label, so members always
			// start at index 1.
			result[0] = "  GROUP";
			}
		for (int i = 0; i < allMembers.size(); i++)	result[i + 1] = (String) allMembers.get(i);
		return result;
		}

	/**
	  * Gets data source information from HostConnection.
	  * 
	  * @return HashMap returns null in design mode and if data source information is not available
	  * @throws HostConnectionException
	  * @see com.ibm.db2pm.hostconnection.Session#getDataSourceInformation()
	*/
	public HashMap getDataSourceInformation() throws HostConnectionException {
		// Callers treat null as no data source information, which also covers design mode and a
		// missing session pool.
		if (getDesignMode()) {
			// data are not needed
			return null;
			} else {		
			if (getSessionPool() == null) {
				// no session pool
				return null;
				} else {
				return getSessionPool().getDataSourceInformation();
				}
			}		
		}

	/**
	  * Returns the data source release as an integer.
	  * 
	  * @return int data source release
	*/
	public int getDataSourceVersion() {
		return dataSourceVersion;
		}
	
	/**
	  * The <code>Controller</code> can be used in the design mode, sample data are displayed in design mode only.
	  * 
	  * @return boolean <code>true</code> means db2pm.olm.controller.mode=design or demo, or db2pm.olm.mode=demo                               
	*/
	protected boolean getDesignMode() {
		return designMode;
		}

	/**
	  * The <code>Controller</code> can be used in the development mode, help IDs are written to a file in development mode only.
	  * 
	  * @return boolean <code>true</code> means db2pm.olm.controller.mode=develop                               
	*/
	protected boolean getDevelopmentMode() {
		return developmentMode;
		}

	/**
	  * Returns the name of the first repeating block within the XML tree.
	  * 
	  * @return String repeat block name
	*/
	public String getFirstRepeatingBlock() {
		return firstRepeatingBlock;
		}
		                                                           	                                                    
	/**
	  * Returns summary information for data sharing group.
	  * 
     * @return true means summary information for data sharing group.                               
	*/
	public boolean getGroupView() {
		return groupView;
		}
		                                                           	                                                    
	/**
	  * Returns the key listener.
	*/
	protected KeyListener getKeyListener() {
		return keyListener;
		}
		                                                           	                                                    
	/**
	  * The <code>Container</code> object is extracted from a XML file; the monitor view is then ready for use.
	  * 
     * @param levelOfDetail root node.                              
     * @return Container contains the Component objects that can be added to a Frame or Panel.
     * @throws HostConnectionException if <code>Session</code> encounters a DB2 error.
     * @throws PMInternalException inconsistent XML file or other design error.
	*/
	public abstract Container getLayout(Node levelOfDetail) throws HostConnectionException, PMInternalException;

	/**
	  * Returns the <code>LayoutEngine</code> that is used by this <code>Controller</code> to create the layout.
    * @return LayoutEngine                             
	*/
	public LayoutEngine getLayoutEngine() {
		// The engine is created lazily with the current listeners; the third constructor leaves
		// the action listener null.
		if (layoutEngine == null) setLayoutEngine(new LayoutEngine(getKeyListener(), getActionListener()));
		return layoutEngine;
		}
		
	/**
	  * Returns the first pmdetail node of the XML tree.
	  * 
	  * @return Node the pmdetail node.
	  * @throws PMInternalException if no pmdetail node is found.
	*/
	public Node getLevelOfDetail() throws PMInternalException {
		if (levelOfDetail == null) {
			// Tree IDs are scanned from 1 upward and the first pmdetail found wins. The result is
			// cached, so later changes to the tree are not seen.
			for (int i = 1; i <= rootXml.getHighestSubTreeID(); i++) {
				Node node = rootXml.getNodeByTreeID(i);
				if (node instanceof Element && ((Element) node).getName().equals("pmdetail")) levelOfDetail = node;
				if (levelOfDetail != null) break;
			}
			if (levelOfDetail == null) throw new PMInternalException("Controller: Level of detail not defined");
		}
		return levelOfDetail;
		}
		
	/**
	  * Returns the name of the monitored <code>DB2Member</code> or <code>groupName</code>.
	  * The method getDataSharingGroup() returns the Strings that are used as the input to the combo box.
	  * 
	  * @return String name
	  * 
	  * This name is needed for the snapshot.                        
	*/
	public String getMonitoredObject() {
		return monitoredObject;
		}

	/**
	  * Returns the processing mode.
	  * 
	  * @return int processing mode                                                 
	*/
	public int getProcessingMode() {
		return processingMode;
		}

	/**
	  * Returns the refresh flag.
	  * 
	  * @return boolean refresh
	*/
	public boolean getRefresh() {
		return refresh;
		}

	/**
	  * Returns the pool of <code>Session</code> objects.
    * @return ManagedSessionPool                             
	*/
	protected ManagedSessionPool getSessionPool() {
		return sessionPool;
		}
	
	/**
	  * Gets an array of counters to identify a thread.
	  * 
	  * @param   fdcMap counters of the thread, keyed by counter name
	  * @return  counter list
	  * @throws  HostConnectionException 
	*/
	public Counter[] getThreadCounterList(Hashtable fdcMap) throws HostConnectionException {
		String[] counterKeys = {"QUALACE", "WQALLUWI"};
		String[] counterTexts = {"QW0148AC", "QW0148LU"};
		return getThreadCounterList(fdcMap, counterKeys, counterTexts);
		}
		                                                           	                                                    
	/**
	  * Gets an array of counters to identify a thread.
	  * 
	  * @param   fdcMap counters of the thread, keyed by counter name
	  * @param counterKeys names of the counter templates
	  * @param counterTexts keys of the counters in <code>fdcMap</code>
	  * @return  Counter[] counter list
	  * @throws  HostConnectionException 
	*/
	public Counter[] getThreadCounterList(Hashtable fdcMap, String[] counterKeys, String[] counterTexts) throws HostConnectionException {
		Session session = null;
		// The result is null for any null argument or for arrays of different length.
		// counterKeys[i] names the template and counterTexts[i] the key in fdcMap, so the two
		// arrays are read in parallel.
		if (fdcMap == null || counterKeys == null || counterTexts == null || counterKeys.length != counterTexts.length) return null;
		Counter[] result = new Counter[counterKeys.length];
		if (getDesignMode()) {
			// Design mode builds StringCounters named after counterTexts without contacting the
			// host, and fdcMap is not read.
			for (int i = 0; i < counterKeys.length; i++)
				result[i] = (Counter) new StringCounter(counterTexts[i], 0, (short) 64, counterTexts[i], 2);
		} else {		
			if (getSessionPool() == null) {
				return null;
				} else {
				try {
					session = getSessionPool().lockSession();
					// Every counterTexts entry must be present in fdcMap. A missing one reaches
					// createCounter as null and throws NullPointerException.
					for (int i = 0; i < counterKeys.length; i++)
						result[i] = createCounter(session.getCounterTemplate(counterKeys[i]), (Counter) fdcMap.get(counterTexts[i]));
						
				} finally {
					if (session != null) getSessionPool().releaseSession(session);
				}
			}
		}
		return result;
		}
		
	/**
	  * Returns <code>true</code> if a new qualification has been set.
	  * 
	  * @return boolean true means new qualification.
	*/
	public boolean hasNewQualification() {
		return newQualification;
		}

	/**
	  * Does the initializations for the host connection.
	  * 
	  * @throws PMInternalException if XML file is inconsistent or anything else happened in the <code>Controller</code> object.
	  * @throws HostConnectionException
	*/
	protected abstract void initializeForHC() throws PMInternalException, HostConnectionException;

	/**
	  * Returns <code>true</code> if the node has the attribute sumrep="y".
	  * 
	  * @return boolean sumrep="y"
	*/
	protected boolean isSummaryRepetition(Node node) {
		// node must be an Element; other nodes throw ClassCastException.
		String sumrep = ((Element) node).getAttributeValue("sumrep");
		if (sumrep != null && sumrep.equals("y")) {
			return true;
		} else {
			return false;
		}
    }

	/**
	  * Returns <code>true</code> if DB2 belongs to sysplex.
	  * 
	  * @param map HashMap as returned by <code>Session.getDataSourceInformation()</code>
	  * @return boolean true means data source is a sysplex
	  * @see com.ibm.db2pm.services.misc.DSExtractor#isSysplex(java.util.HashMap)
	*/
	protected boolean isSysplex(HashMap map) {
		return DSExtractor.isSysplex(map);
		}

	/**
	  * Returns <code>true</code> if the thread designated by the counters is existing in DB2; uses QW0148LU and QW0148AC.
	  * @param counters counters for qualification, provide thread information
	  * @param object Member name or group name.
	  * @throws HostConnectionException during snapshot of IFCID 68.
	*/
	public boolean isThreadExisting(Counter[] counters, String object) throws HostConnectionException {
		String[] counterTexts = {"QW0148LU", "QW0148AC"};
		return isThreadExisting(counters, object, counterTexts);
		}
		                                                           	                                                    
	/**
	  * Returns <code>true</code> if the thread designated by the counter list is existing in DB2.
	  * @param counters counters for qualification, provide thread identification
	  * @param object Member name or group name.
	  * @param counterTexts ready to use identifier of counter list
	  * @throws HostConnectionException during snapshot of IFCID 68.
	*/
	public boolean isThreadExisting(Counter[] counters, String object, String[] counterTexts) throws HostConnectionException {
		Session session = null;
		SnapshotStore store = null;
		CounterTable table = null;
		boolean result = false;
		if (getDesignMode()) {
			// data are not needed
			result = true;
			} else {
			if (counterTexts == null) return false;
			FieldList fields = new FieldList();
			for (int i = 0; i < counterTexts.length; i++)
				fields.add(counterTexts[i]);
			try {
				session = getSessionPool().lockSession();
				String name = "isThreadExisting";
				QualifierList qualifiers = createQualifierList(counters);
				HashMap map = getDataSourceInformation();
				if (map != null) {
					if (isSysplex(map) == false) {
						// stand alone system
						store = session.createSnapshotStore(fields, qualifiers, name);
					} else {
						// sysplex
						store = session.createSnapshotStoreWithOptions(fields, qualifiers, name, object);
					}
					// Any non-null table from IFCID 68 counts as the thread existing. Without data
					// source information the table stays null and the result is false.
					table = store.receive(68);  // IFCID 68
				}	
			} catch (HostConnectionException e) {
				// return code 4, reason code 1 means no thread existing
				if (e instanceof HostConnectionException && e.getReasonCode() == 1 && e.getReturnCode() == 4 ) {
					table = null;
				} else {
					throw e;
					}
			} finally {
				if (session != null) {
					// The snapshot store is released before the session goes back. store is still
					// null here if creation failed.
					session.releaseSnapshotStore(store);
					getSessionPool().releaseSession(session);
				}
			}
			if (table != null) result = true;
		}
		return result;
		}
		                                                           	                                                    
	/**
	  * Returns <code>true</code> if a new <code>monitoredObject</code> has been set.
	  * 
	  * @return boolean
	*/
	protected boolean monitoredObjectHasChanged() {
		// This is not a pure query. Every call that returns true records the current object, so a
		// second call without a new setMonitoredObject returns false. The first call always
		// returns true, and while monitoredObject is null every call returns true.
		if (oldMonitoredObject != null && oldMonitoredObject.equals(monitoredObject)) {
			return false;
			} else {
			oldMonitoredObject = monitoredObject;
			return true;
		}
		}

	/**
	  * Returns <code>true</code> if the monitored object is the data sharing group.
	  * 
	  * @param map HashMap as returned by Session.getDataSourceInformation()
	  * @return boolean
	*/
	protected boolean needGroupViewData(HashMap map) {
		// monitoredObject must be set before any sysplex path reaches here, since a null value
		// throws NullPointerException. The result is true only on an exact match with the "GROUP
		// NAME" entry of the map.
		if (monitoredObject.equals(map.get("GROUP NAME"))) {
			return true;
			} else {
			return false;
		}
		}

	/**
	  * Defines the start time of the monitor interval, the end time is always NOW; call for both stores (qualified and unqualified).
	  * 
	  * @throws HostConnectionException
	*/
	public void resetInterval() throws HostConnectionException {
		resetInterval(null);
		}
		                                                           	                                                    
	/**
	  * Defines the start time of the monitor interval, the end time is always NOW; call for both stores (qualified and unqualified).
	  * 
	  * @param todCounter start time of the monitor interval, or <code>null</code>
	  * @throws HostConnectionException
	*/
	public void resetInterval(TODCounter todCounter) throws HostConnectionException {
		// With a null todCounter each store uses its own default start. Only stores created so far
		// are reset.
		if (storeQualified != null)
			if (todCounter != null) {
				storeQualified.resetInterval(todCounter);
			} else {
				storeQualified.resetInterval();
			}
		if (storeUnQualified != null)
			if (todCounter != null) {
				storeUnQualified.resetInterval(todCounter);
			} else {
				storeUnQualified.resetInterval();
			}
		}                                                           	                                                    
	/**
	  * Fills the container with data; implemented by the subclasses.
	  * 
	  * @param currentWindow is a <code>Container</code> object computed by this <code>Controller</code>.
	  * @throws HostConnectionException
	  * @throws PMInternalException
	  * @throws ControllerException
	*/
	public abstract void setData(Container currentWindow) throws HostConnectionException, PMInternalException, ControllerException;
		                                                           	                                                    
	/**
 	* Fills the container with data; implemented by the subclasses.
 	* 
 	* @param currentWindow is a <code>Container</code> object computed by this <code>Controller</code>.
 	* @param summary information (repetition)
 	* @param sortCriteria information (repetition)
 	* @throws HostConnectionException
 	* @throws PMInternalException
 	* @throws ControllerException
 	*/
	public abstract void setData(Container currentWindow, Counter[] summary, SortCriteria sortCriteria) throws HostConnectionException, PMInternalException, ControllerException;
		                                                           	                                                    
	/**
 	* Fills the container with data; implemented by the subclasses.
 	* 
 	* @param currentWindow is a <code>Container</code> object computed by this <code>Controller</code>.
 	* @param summary information (repetition)
 	* @param sortCriteria information (repetition)
 	* @param todCounter start time of the monitor interval, see resetInterval
 	* @throws HostConnectionException
 	* @throws PMInternalException
 	* @throws ControllerException
 	*/
	public abstract void setData(Container currentWindow, Counter[] summary, SortCriteria sortCriteria, TODCounter todCounter) throws HostConnectionException, PMInternalException, ControllerException;
		                                                           	                                                    
	/**
 	* Fills the container with data; implemented by the subclasses.
 	* 
 	* @param currentWindow is a <code>Container</code> object computed by this <code>Controller</code>.
 	* @param summary information (qualification)
 	* @param sortCriteria information (qualification)
 	* @param todCounter start time of the monitor interval, see resetInterval
 	* @param clearableRepetitionsOnly true means clear only such pmvector/pmcolumns that are to be cleared
 	* @throws HostConnectionException
 	* @throws PMInternalException
 	* @throws ControllerException
 	*/
	public abstract void setData(Container currentWindow, Counter[] summary, SortCriteria sortCriteria, TODCounter todCounter, boolean clearableRepetitionsOnly) throws HostConnectionException, PMInternalException, ControllerException;
		                                                           	                                                    
	/**
 	* Fills the container with data; implemented by the subclasses.
 	* 
 	* @param currentWindow is a <code>Container</code> object computed by this <code>Controller</code>.
 	* @param todCounter start time of the monitor interval, see resetInterval
 	* @throws HostConnectionException
 	* @throws PMInternalException
 	* @throws ControllerException
 	*/
	public abstract void setData(Container currentWindow, TODCounter todCounter) throws HostConnectionException, PMInternalException, ControllerException;
		
	/**
 	* Sets identifiers for a repetition (table).
 	* 
 	* @param currentWindow contains the symbnames objects
 	* @param qualifiers table of counters
 	* @param requested symbname list of counter keys for which identifiers are to be set
 	*/
	public abstract void setData(Container currentWindow, CounterTable qualifiers, String[] requested);
						
	/**
 	* Sets identifiers for a repetition (table).
 	* 
 	* @param currentWindow contains the symbnames objects
 	* @param qualifiers table of counters
 	* @param requested symbname list of counter keys for which identifiers are to be set
 	* @param synonyms symbname2 list of counter keys for which identifiers are to be set
 	*/
	public abstract void setData(Container currentWindow, CounterTable qualifiers, String[] requested, String[] synonyms);
						
 	/**
  	* Sets data of the objects in the container from a table.
  	* 
  	* @param currentWindow is a <code>Container</code> object computed by this <code>Controller</code>.
  	* @param idColorMap table keyed by identifier
  	*/
	public abstract void setData(Container currentWindow, Hashtable idColorMap);

	/**
	  * Sets data source version.
	*/
	private void setDataSourceVersion() throws HostConnectionException {
		if (getDesignMode()) {
			// data are not needed
			setDataSourceVersion(Integer.MAX_VALUE);
			} else {
			HashMap map = getDataSourceInformation();
			// Without data source information the previously stored version stays in effect, which
			// is 0 if it was never set.
			if (map == null) {
				// data are not needed
				} else {
				// All three branches read the version from the same map with the same call, so the
				// sysplex distinction does not change the result.
				if (isSysplex(map) == false) {
					// stand alone system
					dataSourceVersion = DSExtractor.getDataSourceVersion(map);
				} else {
					// sysplex
					if (needGroupViewData(map)) {
						dataSourceVersion = DSExtractor.getDataSourceVersion(map);
					} else {
						dataSourceVersion = DSExtractor.getDataSourceVersion(map);
						}
					}
				}
			}
		}
														
	/**
	  * Sets the value of DataSourceVersion.
	  * 
	  * @param version data source release as an integer
	  * 
	*/
	public void setDataSourceVersion(int version) {
		dataSourceVersion = version;
		}

 	/**
  	* Sets the value of designMode.
  	* 
  	* @param value used for the case of a demo
  	* 
  	*/
	private void setDesignMode(boolean value) {
		designMode = value;
		}

 	/**
  	* Sets the value of developmentMode.
  	* 
  	* @param value writes help IDs to a file
  	* 
  	*/
	private void setDevelopmentMode(boolean value) {
		developmentMode = value;
		}

	/**
   * Sets the name of the first repeating block within the XML tree.
   * 
   * @param name repeat block name
   */
	protected void setFirstRepeatingBlock(String name) {
		firstRepeatingBlock = name;
		}

	/**
  	* Sets the value of groupView.
  	* 
  	* @param value used for the combo box
  	* 
  	*/
	public void setGroupView(boolean value) {
		groupView = value;
		}

	/**
	  * Sets the <code>LayoutEngine</code> that is used by this <code>Controller</code> to create the layout.
   * @param engine                            
	*/
	protected void setLayoutEngine(LayoutEngine engine) {
		layoutEngine = engine;
		}
		
	/**
	  * Sets the values of designMode and developmentMode.
	  * The <code>Controller</code> can be used in design mode, sample data are displayed in design mode only.
  	* The <code>Controller</code> can be used in development mode.
	  * Help IDs are written to a file in development mode only.
	  * Property db2pm.olm.controller.mode=design or demo means design mode is switched on.
	  * Property db2pm.olm.controller.mode=develop means development mode is switched on.
	  * Property db2pm.olm.mode=demo switches design mode on and development mode off.
	*/
	private void setMode() {
		boolean develop = false;
		boolean demo = false;
		// A failure to read a property, for instance a SecurityException, is ignored and leaves
		// both modes false.
		try {
			String value = System.getProperty("db2pm.olm.controller.mode");
			if (value != null) {
				if (value.toUpperCase().equals("DEVELOP")) develop = true;
				if (value.toUpperCase().equals("DESIGN") || value.toUpperCase().equals("DEMO")) demo = true;
				}
		} catch (Exception e) {
			}
		try {
			String value = System.getProperty("db2pm.olm.mode");
			if (value != null) {
				if (value.toUpperCase().equals("DEMO")) {
					// db2pm.olm.mode=DEMO is read after the controller-mode property and overrides
					// it: design mode is switched on and development mode off, whatever
					// db2pm.olm.controller.mode says. Values compare case-insensitively, so "demo"
					// and "Demo" both match.
					develop = false;
					demo = true;
				}
			}
		} catch (Exception e) {
			}
		setDevelopmentMode(develop);
		setDesignMode(demo);
		}

	/**
  	* Sets the name of the monitored object i.e. <code>DB2Member</code> or <code>groupName</code>
  	* 
  	* @param name please use the value of <code>getDataSharingGroup()</code> as input
  	* 
  	* This name is needed for the snapshot.                        
  	* 
  	* @throws HostConnectionException
  	* @see Controller#getDataSharingGroup
	*/
	public void setMonitoredObject(String name) throws HostConnectionException {
		// The version is recomputed on every change of the monitored object. This assignment must
		// come first because the sysplex path of setDataSourceVersion reads monitoredObject.
		monitoredObject = name;
		setDataSourceVersion();
        }
        
	/**
	  * Sets the value of newQualification.
	  * 
	  * @param value true means new qualification.
	  * 
	*/
	public void setNewQualification(boolean value) {
		newQualification = value;
		}

	/**
	  * Sets the value of processingMode.
  	* 
  	* @param mode processing mode
	*/
	public void setProcessingMode(int mode) {
		processingMode = mode;
		}

	/**
	  * Sets the value of refresh.
  	* 
  	* @param value refresh flag
	*/
	public void setRefresh(boolean value) {
		refresh = value;
		}
		
	/**
	  * Writes help IDs to a file.
	  * 
	  * @param fileName
 	  * @param requested prefix of the help IDs
 	  * @param uniqueHelpID first help number
	*/
	public void writeHelpIDsToFile(String fileName, String requested, int uniqueHelpID) {
		DataOutputStream ds = null;
		Vector list = null;
		// Outside development mode nothing is written and the file is not even created.
		if (getDevelopmentMode() == false) return;
		try {
			ds = new DataOutputStream(new FileOutputStream(fileName));
			try {
				// If the XML tree is inconsistent, the exception text is written to the file and
				// list stays null. The following list.size() then throws, the outer catch prints
				// that to System.err, and the file ends after the error text.
				list = createHelpIdList(getLevelOfDetail());
			} catch (PMInternalException e) {
				ds.writeBytes("Controller: " + e.toString());
			}
			int h = list.size();
			String s = null;
			for (int i = 0; i < h; i++) {
				s = (String) list.elementAt(i);
				// Each ID is written as one XML element with consecutive numbers. For example,
				// requested "abc", symbnames "A" and "B" and uniqueHelpID 500 give <el id="abc_A"
				// n="500"/> and <el id="abc_B"  n="501"/>. DataOutputStream.writeBytes keeps only
				// the low eight bits of each char, so characters beyond Latin-1 in a symbname are
				// altered.
				ds.writeBytes("<el id=\"" + requested + "_" + s + "\"  n=\"" + uniqueHelpID + "\"/> \n");
				uniqueHelpID++;
				}
			ds.writeBytes("\n<!-- ONLY FOR YOUR INFORMATION (PLEASE DELETE THIS LINE): number of symbnames for counter found in XML file: " + helpIdsCounter + " --> ");
			ds.writeBytes("\n<!-- ONLY FOR YOUR INFORMATION (PLEASE DELETE THIS LINE): number of symbnames for cluster found in XML file: " + helpIdsCluster + " --> \n\n");
			if (helpIdsError.length() != 0) ds.writeBytes("*** Warning: duplicate symbnames in XML file *** \n\n" + helpIdsError.toString() + "\n\n");
			ds.flush();
			ds.close();
		} catch (Exception e) {
			System.err.println(e.toString());
		} finally {
			if (ds != null) try { ds.close(); } catch (Exception e) { }
			}
		}
}
