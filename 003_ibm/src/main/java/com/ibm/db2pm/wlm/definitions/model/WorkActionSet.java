/*
 * Models a workload-management work action set. It holds its member work actions, an optional
 * reference object, a remark and its work class set, and it collects pending add, alter and drop
 * changes to actions. Callers record a change through the public addChange, which checks the
 * object's type and whether the change is supported before filing the action in a per-type list.
 * getSQLStatement turns every filed change into an ALTER WORK ACTION SET clause, and resetChanges
 * empties the pending lists. Member actions and pending changes are kept apart, so recording a
 * change never alters what getWorkActions returns.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.enums.PropertyChangeType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IChangeable;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSetRefObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The WLM entity WorkActionSet
 *
 */
public class WorkActionSet extends AbstractSwitchableModelObject implements IWorkActionSet, IChangeable {

	@SuppressWarnings("hiding")
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" + 
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n");

	/**
	 * Stays null until setReferenceObject is called; the setter accepts null without a check.
	 */
	private IWorkActionSetRefObject referenceObject;
	/**
	 * Current member actions in the order added; duplicates are possible because addWorkAction
	 * does not consult containsWorkAction.
	 */
	private List<IWorkAction> workActions = new ArrayList<IWorkAction>();
	private String remark;
	private IWorkClassSet workClassSet;
	
	/**
	 * Pending changes grouped by change type. A key is created only when the first action of that
	 * type is recorded, so every list stored here is non-empty until resetChanges clears the map.
	 */
	private Map<PropertyChangeType, List<IWorkAction>> workActionChanges = new HashMap<PropertyChangeType, List<IWorkAction>>();
	
	/** constructor for class WorkActionSet
	 * @param id
	 * @param name
	 * @param databaseName
	 * @param creationTime
	 * @param alterTime
	 * @param enabled
	 * @param remark
	 */
	public WorkActionSet(int id, String name, String databaseName, TODCounter creationTime,
			TODCounter alterTime, boolean enabled, String remark) {
		super(id, name, databaseName, creationTime, alterTime, enabled);
		// A null remark is stored as an empty string, so getRemark never returns null.
		if (remark == null) {
			remark = "";
		}
		this.remark = remark;
	}
	
	@Override
	public IWorkActionSetRefObject getReferenceObject() {
		return referenceObject;
	}
	
	@Override
	public void setReferenceObject(IWorkActionSetRefObject refObject) {
		this.referenceObject = refObject;
	}


	@Override
	public IWorkAction[] getWorkActions() {
		// Returns a newly built array, so callers editing it do not change the internal list.
		return workActions.toArray(new IWorkAction[workActions.size()]);
	}

	@Override
	public boolean containsWorkAction(IWorkAction workAction) {
		// Uses the list's equals-based lookup, so the answer depends on how the action type
		// implements equals.
		return workActions.contains(workAction);
	}

	@Override
	public void addWorkAction(IWorkAction workAction) {
		// The null check runs only with assertions enabled; otherwise a null action is added to
		// the list.
		assert workAction != null;
		workActions.add(workAction);
	}

	
	@Override
	public String getRemark() {
		return remark;
	}
	
	@Override
	public IWorkClassSet getWorkClassSet() {
		return workClassSet;
	}

	@Override
	public void setWorkClassSet(IWorkClassSet workClassSet) {
		assert workClassSet != null;
		this.workClassSet = workClassSet;
	}
	
	@Override
	protected Map<String, String> getDebugProperties() {
		// Extends the inherited debug map; actions are numbered from 1 after a separate count
		// entry.
		Map<String, String> dp = super.getDebugProperties();
		addDebugPropertySafely(dp, "Reference Object", getReferenceObject());
		addDebugPropertySafely(dp, "Remark", getRemark());
		addDebugPropertySafely(dp, "WorkClassSet", getWorkClassSet());
		IWorkAction[] wa = getWorkActions();
		dp.put("Number of WorkActions", Integer.toString(wa.length));
		for(int i=0; i<wa.length; i++) {
			addDebugPropertySafely(dp, "WorkAction #"+(i+1), wa[i]);
		}
		
		return dp;
	}
	
	@Override
	public void addChange(PropertyChangeType type, Object newObject) {
		// Both checks throw rather than return false. The instance check comes first, so a
		// non-action object is reported as the wrong type even when the change type is also
		// unsupported.
		if (!(newObject instanceof IWorkAction)){ 
			throw new IllegalArgumentException("Wrong type of new object.");
		}
		if (!isChangeSupported(type, newObject)) {
			throw new IllegalArgumentException("Unsupported change (" + type.toString() + ", " + newObject.toString() + ")"); 
		}
		
		// The cast selects the private overload that files the action; without it this call would
		// resolve back to this method and recurse.
		addChange(type, (IWorkAction)newObject);
	}
	
	@Override
	public PropertyChangeType[] getAcceptedChangeTypes() {
		return new PropertyChangeType[] {
				PropertyChangeType.ADDWORKACTION,
				PropertyChangeType.ALTERWORKACTION,
				PropertyChangeType.DROPWORKACTION
		};
	}

	
	@Override
	public String getSQLStatement() {
		StringBuffer complete = new StringBuffer();
		
		// HashMap gives no fixed key order, so the ADD, ALTER and DROP groups may appear in any
		// order, while actions within one group keep the order in which they were recorded.
		Iterator<PropertyChangeType> types = workActionChanges.keySet().iterator();
		while(types.hasNext()) {
			PropertyChangeType type = types.next();
			// The type comes from the map's own key set, so getChanges always finds a list here.
			IWorkAction[] actions = getChanges(type);
			for(IWorkAction waction : actions) {
				StringBuffer buf = new StringBuffer();
				if (type == PropertyChangeType.ADDWORKACTION) {
					buf.append(createAddWorkActionCommand(waction));
				} else if (type == PropertyChangeType.ALTERWORKACTION){
					buf.append(createAlterWorkActionCommand(waction));
				} else if (type == PropertyChangeType.DROPWORKACTION){
					buf.append(createDropWorkActionCommand(waction));
				} else {
					// Reached only for a type outside the three accepted ones; with assertions
					// disabled the buffer stays empty and nothing is appended.
					assert false : "Wrong type of change.";
				}
				
				// Example: set S1 with a recorded ADD of action WA1 on enabled work class WC1 and
				// no action type yields "ALTER WORK ACTION SET S1 ADD WORK ACTION WA1 ON WORK
				// CLASS WC1 ENABLE; ". Successive clauses are joined by their trailing "; ".
				if (buf.length() != 0) {
					complete.append("ALTER WORK ACTION SET ");
					complete.append(getName());
					complete.append(' ');
					complete.append(buf.toString());
				}
			}
			
		}
		// With no pending changes the result is the empty string, never null.
		String sqlStmt = "";
		if (complete.length() > 0) {
			sqlStmt = complete.toString();
		}
		
		return sqlStmt; 
	}

	
	
	
	/**
	 * Creates the list for a type on first use, then appends; the same action may be filed twice
	 * under one type.
	 */
	private void addChange(PropertyChangeType type, IWorkAction action) {
		List<IWorkAction> list = workActionChanges.get(type);
        if(list == null) {
          list = new ArrayList<IWorkAction>();
          workActionChanges.put(type, list);
        }
        list.add(action);
	}

	/**
	 * Precondition: the type must already be a key, otherwise list is null and toArray throws.
	 */
	private IWorkAction[] getChanges(PropertyChangeType type) {
		List<IWorkAction> list = workActionChanges.get(type);
        return list.toArray(new IWorkAction[list.size()]);
	}

	/**
	 * Example: action WA1 gives "DROP WA1; ".
	 */
	private String createDropWorkActionCommand(IWorkAction wa) {
		StringBuffer buf = new StringBuffer("DROP ");
		buf.append(wa.getName());
		buf.append("; ");
		return buf.toString();
	}
	
	/**
	 * @param wa
	 * @return (never null)
	 */
	private String createAlterWorkActionCommand(IWorkAction wa) {
		StringBuffer buf = new StringBuffer("ALTER WORK ACTION ");
		buf.append(wa.getName());
		buf.append(" SET ");
		// ALTER and ADD share the same tail and differ only in the keyword before it: SET for
		// ALTER, ON for ADD.
		buf.append(createAlterAddWorkActionEnd(wa));
		buf.append("; ");
		return buf.toString();
	}
	
	/**
	 * @param wa
	 * @return (never null)
	 */
	private String createAddWorkActionCommand(IWorkAction wa) {
		StringBuffer buf = new StringBuffer("ADD WORK ACTION ");
		buf.append(wa.getName());
		buf.append(" ON ");
		buf.append(createAlterAddWorkActionEnd(wa));
		buf.append("; ");
		return buf.toString();
	}
	
	
	/**
	 * @param wa
	 * @return (never null)
	 */
	private String createAlterAddWorkActionEnd(IWorkAction wa) {
		// isChangeSupported rejects actions without a related work class, so this holds for every
		// change accepted by addChange.
		assert wa.getRelatedWorkClass() != null;
		StringBuffer buf = new StringBuffer("WORK CLASS ");
		buf.append(wa.getRelatedWorkClass().getName());
		
		// A null result means the action has no type or its type has no SQL text; the type clause
		// and its leading space are then left out.
		String waTypePart = createWorkActionTypePart(wa);
		
		
		if (waTypePart != null) {
			buf.append(' ');
			buf.append(createWorkActionTypePart(wa));
		}
		
		// ENABLE or DISABLE
		if (wa.isEnabled()) {
			buf.append(" ENABLE");
		} else {
			buf.append(" DISABLE");
		}
		
		return buf.toString();
	}

	/**
	 * Returns the action type's SQL text, or null when either the action type or its SQL text is
	 * absent.
	 */
	private String createWorkActionTypePart(IWorkAction wa) {
		String type = null;
		
		if (wa.getActionType() != null) {
			if (wa.getActionType().getSQLStatement() != null) {
				type = wa.getActionType().getSQLStatement();
			} 
		}
		return type;
	}
	
	@Override
	public boolean isChangeSupported(PropertyChangeType type, Object newObject) {
		// Supported only if the type is one of the accepted types, the object is a work action,
		// and that action has a related work class.
		boolean supported = true;

		PropertyChangeType[] acc = getAcceptedChangeTypes();
		
		boolean inAcc = false;
		for (PropertyChangeType tp : acc) if (tp == type) {inAcc = true;break;}
		if (!inAcc) {
			supported = false;
		} else if (!(newObject instanceof IWorkAction)){
			supported = false;
		}
		if (!supported) {
			return false;
		}
		
		// if no WC -> no help
		IWorkAction newIwa = (IWorkAction)newObject;
		if (newIwa.getRelatedWorkClass() == null) {
			return false;
		}
		
		return supported;
	}
	
	@Override
	public void resetChanges() {
		// Clears only the pending changes; member actions, remark and work class set are left
		// unchanged.
		workActionChanges.clear();
	}
}
