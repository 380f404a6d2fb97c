package com.ibm.db2pm.sysovw.model;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EState;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Element;

/**
 * The tree element that is used to show the tree model of a system overview
 * tree panel
 * 
 * @see com.ibm.db2pm.sysovw.model.Sysovw_TreeModel
 * @see javax.swing.tree.DefaultMutableTreeNode
 */
public class Sysovw_TreeElement extends DefaultMutableTreeNode implements
 CONST_SYSOVW {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n"
		+"5724-F89\n"
		+"5724-F90\n"
		+"5655-J49\n"
		+"5655-J50\n"
		+"5697-H82\n"
		+"\n"
		+"(C) Copyright Sample Vendor Inc. 1985, 2009.\n";

	/** the node name of the tree element */
	private String m_nodeName = null;

	/** the helpd id of the tree element */
	private String m_helpID = null;

	/** the action command associated with the tree element */
	private String m_actionCommand = null;

	/** the xml element that corresponds to the tree elemenet */
	private Element m_xmlElement = null;

	/** the usage control type string of the tree element (e.g. DB2PM) */
	private String m_typeSystem = null;

	/** the cache id of the tree node (computed from the path if not set) */
	private String m_cacheID = null;

	/** the status of the tree node */
	private State m_state = null;

	/** the E2E state of the tree node */
	private E2EState m_e2eState = null;

	/** the time when the e2e state should be shown */
	private long m_e2eTime = 0;

	/** the time when the event state should be shown */
	private long m_eventTime = 0;

	/** the time when the periodic state should be shown (0 -> don't show it) */
	private long m_periodicTime = 0;

	/** true if a problem state is to be shown */
	private boolean m_problem = false;

	/** true if the initial refresh of the current data for the values for this node have been completed */
	private volatile boolean m_initialRefreshCompleted = true;
	
	/** the type of this tree node */
	private Sysovw_TreeElementType m_type;

	/**
	 * standard constructor
	 * 
	 * @param aElement xml element holding the label, action command and type of this tree node
	 */
	public Sysovw_TreeElement(Element aElement) {
		// The label becomes the user object, so the inherited toString() and the path-based cache
		// id use it. A DOM attribute that is absent reads as an empty string, not null.
		super(aElement.getAttribute("label"));
		m_nodeName = aElement.getAttribute("label");
		m_actionCommand = aElement.getAttribute("actioncommand");
		// The help id starts out equal to the action command until setHelpID replaces it.
		m_helpID = m_actionCommand;
		m_xmlElement = aElement;
		m_typeSystem = aElement.getAttribute("type");
	}

	/**
	 * constructor that simply take the node name to create the tree element
	 * 
	 * @param nodeName node name
	 */
	public Sysovw_TreeElement(String nodeName) {
		super(nodeName);
		m_nodeName = nodeName;

	}

	/**
	 * adds a sub element to this tree element
	 * 
	 * @param nodeName sub element to add
	 */
	public void add(String nodeName) {
		// The child is a Sysovw_TreeElement whose label is nodeName.
		this.add(new Sysovw_TreeElement(nodeName));
	}

	/**
	 * returns the action command for this tree element node (empty string if no action command has been set)
	 * 
	 * @return action command
	 */
	public final String getActionCommand() {
		return (m_actionCommand != null) ? m_actionCommand : "";
	}

	/**
	 * returns the xml element for this tree element
	 * 
	 * @return xml element
	 */
	public final Element getElement() {
		return m_xmlElement;
	}

	/**
	 * returns the help id for this tree element node (null if it has not been set)
	 * 
	 * @return help id
	 */
	public final String getHelpID() {
		return m_helpID;
	}

	/**
	 * returns the node name of this tree element (empty string if it has not been set)
	 * 
	 * @return node name
	 */
	public final String getNodeName() {
		return (m_nodeName == null) ? "" : m_nodeName;
	}

	/**
	 * returns the usage control type system for this tree element (e.g. DB2PM)
	 * 
	 * @return type system
	 */
	public final String getTypeSystem() {
		return (m_typeSystem == null) ? "" : m_typeSystem;
	}

	/**
	 * sets the action command for the tree element
	 * 
	 * @param newActionCommand action command to set
	 */
	public final void setActionCommand(String newActionCommand) {
		m_actionCommand = (newActionCommand != null) ? newActionCommand : "";
	}

	/**
	 * sets the xml element for this tree element
	 * 
	 * @param newElement xml element to set
	 */
	public final void setElement(Element newElement) {
		m_xmlElement = newElement;
	}

	/**
	 * sets the help id for the tree element
	 * 
	 * @param newHelpID help id to set
	 */
	public final void setHelpID(String newHelpID) {
		m_helpID = newHelpID;
	}

	/**
	 * sets the node name for the tree element
	 * 
	 * @param newNodeName node name to set
	 */
	public final void setNodeName(String newNodeName) {
		m_nodeName = (newNodeName == null) ? "" : newNodeName;
	}

	/**
	 * sets the usage control type string of this tree element (null or empty string means, it is not set)
	 * 
	 * @param typeSystem type string to set
	 */
	public final void setTypeSystem(String typeSystem) {
		this.m_typeSystem = (typeSystem == null) ? "" : typeSystem;
	}

	/**
	 * returns the highest state of the subtree (state represented - highest state of the state and
	 * the children states )
	 * 
	 * @return the calculated state
	 * @see com.ibm.db2pm.sysovw.common.State
	 */
	public State getState() {
		// Precedence: a positive event time wins, then a positive periodic time, then the node's
		// own state, then the highest child state.
		State ret = null;

		// check if the periodic refresh/event refresh time is set

		if (m_eventTime > 0) {
			ret = State.EVENT_EXCP;
		} else if (m_periodicTime > 0) {
			// now check if a problem occured - in that case PROBLEM_EXCP, else WARNING_EXCP
			ret = m_problem ? State.PROBLEM_EXCP : State.WARNING_EXCP;
		}

		else {
			// m_state is null only until the first setState, because setState rejects null. Until
			// then the node reports the highest state among its children.
			if (m_state == null) {
				// check also all the children (if existing)
				ret = State.LOGGED_OFF;
				State help = null;
				Sysovw_TreeElement child = null;

				// Every child must be a Sysovw_TreeElement, or the cast throws. The order does not
				// matter because only the maximum is kept. help is never null, since each branch
				// of getState yields a non-null state.
				for (int i = this.getChildCount() - 1; i >= 0; i--) {
					child = (Sysovw_TreeElement) this.getChildAt(i);
					help = child.getState();
					if (help.compareTo(ret) > 0) {
						ret = help;
					}
				}
			} else {
				ret = m_state;
			}
		}
		return ret;
	}

	/**
	 * sets the state of the tree element and resets the event time and the periodic time
	 * 
	 * @param newState new state to set
	 * @see com.ibm.db2pm.sysovw.common.State
	 */
	public void setState(State newState) {
		if (newState == null) {
			throw new IllegalArgumentException("newState cannot be null");
		}
		// Setting the same state again leaves the event and periodic times untouched.
		if (m_state != newState) { // state has been changed(!)
			m_state = newState;
			// A state ordered below LOGGED_ON clears both times, so getState falls through to the
			// stored state.
			if (m_state.compareTo(State.LOGGED_ON) < 0) { // not logged on

				setEventTime(0);
				setPeriodic(0, false);
			}
		}
	}

	/**
	 * returns the event time (0 if it has not been set)
	 * 
	 * @return event time
	 */
	public long getEventTime() {
		return m_eventTime;
	}

	/**
	 * sets the event time
	 * 
	 * @param eventTime new event time
	 */
	public void setEventTime(long eventTime) {
		m_eventTime = eventTime;
	}

	/**
	 * returns the periodic time (0 if it has not been set)
	 * 
	 * @return periodic time
	 */
	public long getPerfiodicTime() {
		return m_periodicTime;
	}

	/**
	 * sets the periodic time and whether a problem state is to be shown
	 * 
	 * @param periodicTime new periodic time
	 * @param problem true if a problem state is to be shown
	 */
	public void setPeriodic(long periodicTime, boolean problem) {
		m_periodicTime = periodicTime;
		m_problem = problem;
	}

	/**
	 * sets the cache id for the tree node (has to be unique in the tree)
	 * 
	 * @param cacheID cache ID to set
	 */
	public void setCacheID(String cacheID) {
		if (cacheID == null) {
			throw new IllegalArgumentException("cacheID cannot be null");
		}
		m_cacheID = cacheID;
	}

	/**
	 * the cache id corresponds to the path of the tree element. If the cache id has not been set explicitely, this method
	 * calculates the cache id from the path of the tree element
	 * 
	 * @return cache ID
	 */
	public String getCacheID() {
		// The id is built once and then cached, so later renames or moves in the tree do not
		// change it. Example: root "A" with child "B" gives "A;B;", with a trailing separator.
		if (m_cacheID == null) { // has not been set -> use path to construct the id
			StringBuffer sb = new StringBuffer();
			TreeNode[] path = this.getPath();
			for (int i = 0; i < path.length; i++) {
				sb.append(path[i].toString()).append(";");
			}
			m_cacheID = sb.toString();
		}
		return m_cacheID;
	}

	/**
	 * returns the persistency id of the tree element, built from the node names of this element and all its parents
	 * 
	 * @return persistency id
	 */
	public String getPersistencyID() {
		// The id starts with this node's name, then appends each ancestor up to the root, with no
		// separator. Example: "DB1" under "INST" under "Root" gives "DB1INSTRoot". Every ancestor
		// must be a Sysovw_TreeElement.
		StringBuffer sb = new StringBuffer(this.getNodeName());
		Sysovw_TreeElement help = (Sysovw_TreeElement) this.getParent();
		while (help != null) {
			sb.append(help.getNodeName());
			help = (Sysovw_TreeElement) help.getParent();
		}

		return sb.toString();
	}

	/**
	 * sets the status if the initial refresh of the data values for the current node have been finished
	 * 
	 * @param complete true if they are finished
	 */
	public synchronized void setInitialRefreshCompleted(boolean complete) {
		m_initialRefreshCompleted = complete;
	}

	/**
	 * returns true if the initial refresh of the correspondiong node has been finished
	 * 
	 * @return true if initial refresh has been completed
	 */
	public boolean initialRefreshCompleted() {
		// Only the trace output is guarded here; the returned flag is the same either way.
		if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.CALL)){
			TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "Sysovw_TreeElement.initialRefreshCompleted -> entry, returning " + m_initialRefreshCompleted+" for node "+this.getNodeName());
		}
		return m_initialRefreshCompleted;
	}

	/**
	 * returns the e2e state for the tree element (including all it's children in termsof their e2e state)
	 * 
	 * @return current e2e state
	 */
	public E2EState getE2EState() {
		E2EState ret = m_e2eState;
		// The own E2E state counts only when it is set and its show time is positive. Otherwise
		// the worst child state is used, or NORMAL when there are no children.
		if (ret == null || m_e2eTime <= 0) { // own state or time not set -> use the worst child state
			ret = E2EState.NORMAL;
			E2EState help = null;
			Sysovw_TreeElement child = null;
			for (int i = this.getChildCount() - 1; i >= 0; i--) {
				child = (Sysovw_TreeElement) this.getChildAt(i);
				help = child.getE2EState();
				if (ret.compareTo(help) < 0) { // help is worse -> set ret to help
					ret = help;
				}
				child = (Sysovw_TreeElement) child.getNextSibling();
			}
		}
		return ret;
	}

	/**
	 * sets the e2e state for the current tree element
	 * 
	 * @param newState new e2e state
	 * @param showTime time when the e2e state is to be shown
	 */
	public void setE2EState(E2EState newState, long showTime) {
		// A show time of 0 or less makes getE2EState ignore newState and fall back to the
		// children.
		m_e2eState = newState;
		m_e2eTime = showTime;
	}

	/**
	 * returns the time when an E2E state calculated for this node is to be shown
	 * 
	 * @return e2e show time
	 */
	public long getE2ETime() {
		return m_e2eTime;
	}
	
	
	/**
	 * returns the type of the tree element
	 * 
	 * @return tree element type
	 */
	public Sysovw_TreeElementType getType() {
		// The type is resolved on first use and cached, so later reparenting is not reflected. A
		// null result is not cached and is resolved again on the next call.
		if ( m_type == null ){
			m_type = Sysovw_TreeElementType.getType(this);
		}
		return m_type;
	}


}
