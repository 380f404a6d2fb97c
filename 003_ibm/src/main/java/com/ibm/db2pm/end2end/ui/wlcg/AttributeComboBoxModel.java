package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.AttributeType;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataListener;

/**
 * A combobox model that belongs to one attribute type. It delegates the enable state to all dependent components. 
 */
public class AttributeComboBoxModel extends DefaultComboBoxModel 
{
    private static final long serialVersionUID = 1L;
    
	@SuppressWarnings("unused")
	private static final String COPYRIGHT
	= "Licensed Materials - Property of IBM" + "\n"
	+ "5724-F89" + "\n"
	+ "5724-F90" + "\n"
	+ "5655-J49" + "\n"
	+ "5655-J50" + "\n"
	+ "5697-H82" + "\n"
	+ "\n"
	+ "(C) Copyright IBM Corp. 1985, 2009." + "\n";

	/** All filter and cluster settings of this combobox refer to this attribute type */
    private AttributeType attributeType;

    /**
     * Constructor
     * 
     * @param attributeType the attribute type 
     * @param listValues values to display in this combobox (default values)
     */
	public AttributeComboBoxModel(AttributeType attributeType, Object[] listValues) {
		// DefaultComboBoxModel selects the first value when listValues is not empty. A null array
		// makes the super constructor throw a NullPointerException.
		super(listValues);
		this.attributeType = attributeType;
	}

	/**
	 * Enables or disables all components where this combobox reflects model changes  
	 * 
	 * @param enable  enables or disables the dependent gui components
	 */
	public void setEnabled(boolean enable) {
		// The model keeps no enabled flag of its own. A JComboBox registers itself as a
		// ListDataListener of its model, so the combo boxes showing this model are found among the
		// listeners. Other listeners are skipped.
		ListDataListener[] listeners = getListDataListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof JComboBox) {
				((JComboBox)listeners[i]).setEnabled(enable);				
			}
		}
	}
	
	/**
	 * Checks if the combobox is enabled. An combobox can be regarded to be enabled 
	 * if all dependent gui elements are enabled.
	 * 
	 * @return true if this combo box (and all dependend elements) are enabled, otherwise false.
	 */
	public boolean isEnabled() {
		// Returns true when no combo box is attached. A single disabled combo box makes the result
		// false.
		ListDataListener[] listeners = getListDataListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof JComboBox) {
				if (false == ((JComboBox)listeners[i]).isEnabled()) {
					return false;
				}
			}
		}
		return true;
	}
	
    /**
     * Getter method for the member variable "attributeType"
     * 
     * @return attributeType attribute for setting and getting the values
     */
	public AttributeType getAttributeType() {
		return attributeType;
	}
}
