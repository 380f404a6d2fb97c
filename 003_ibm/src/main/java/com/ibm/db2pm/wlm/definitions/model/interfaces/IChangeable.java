package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.PropertyChangeType;

/**
 * Interface specifies methods needed to hold list of different changes to an object
 * In this client program this will be created in case the user changes properties not only in the definition wizards
 * but also from within a table/tree
 */

public interface IChangeable{
	
	/**
	 * Add a change which was applied by the user
	 * 
	 * @param changeType The PropertyChangeType
	 * @param value The new value of this type
	 */
	void addChange(PropertyChangeType changeType, Object value);
	
	/**
	 * Needs to be called after every single statement or after applying a full block of changes
	 */
	void resetChanges();
	
	/**
	 * This method returns the SQL for needed to apply all Changes
	 * This method needs to be called in each object separately, not by a container like a workload
	 * @return SQL fragment or <code>null</code> if none
	 */
	String getSQLStatement();
	
	
	/**
	 * @return Array holding all ChangeTypes which are allowed for this Object
	 */
	PropertyChangeType[] getAcceptedChangeTypes();
	
	
	/**
	 * @param changeType The PropertyChangeType
	 * @param newValue The new value of this type
	 * @return true in case the given <code>changeType</code> is allowed to be done 
	 */
	boolean isChangeSupported(PropertyChangeType changeType, Object newValue);
	
}
