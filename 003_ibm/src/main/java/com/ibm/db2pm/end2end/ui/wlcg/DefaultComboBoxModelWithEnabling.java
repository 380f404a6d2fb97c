/*
 * Extends the Swing default combo box model so that the enabled state can be set and read through
 * the model. It finds each registered list data listener that is a JComboBox, which is how a
 * JComboBox attaches itself to its model, and then applies the state to each one or checks it.
 */
package com.ibm.db2pm.end2end.ui.wlcg;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataListener;

/**
 * Combo box model that enables or disables the combo boxes listening to it.<br><br>
 * 
 */
public class DefaultComboBoxModelWithEnabling extends DefaultComboBoxModel {

	private static final long serialVersionUID = 1L;

	static private final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	
	public DefaultComboBoxModelWithEnabling() {
		super();
	}

	public DefaultComboBoxModelWithEnabling(Object[] items) {
		super(items);
	}

	public DefaultComboBoxModelWithEnabling(Vector<?> v) {
		super(v);
	}

	/**
	 * Listeners that are not combo boxes are skipped, so with no combo box attached the call
	 * changes nothing.
	 */
	public void setEnabled(boolean enable) {
		ListDataListener[] listeners = getListDataListeners();
		for(int i=0; i<listeners.length; i++) {
			if(listeners[i] instanceof JComboBox) {
				((JComboBox) listeners[i]).setEnabled(enable);
			}
		}
	}
	
	/**
	 * Reports enabled only if every attached combo box is enabled, and also returns true when no
	 * combo box is attached.
	 */
	public boolean isEnabled() {
		ListDataListener[] listeners = getListDataListeners();
		for(int i=0; i<listeners.length; i++) {
			if(listeners[i] instanceof JComboBox) {
				if(!((JComboBox) listeners[i]).isEnabled()) {
					return false;
				}
			}
		}
		return true;
	}
}
