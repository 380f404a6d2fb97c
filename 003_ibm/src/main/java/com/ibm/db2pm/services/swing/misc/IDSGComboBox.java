/*
 * Declares the JComboBox-style calls a partition selection box offers, so callers can treat it as
 * a combo box. Extending ItemSelectable adds getSelectedObjects and item listener registration,
 * which DSGComboBoxWrapper supplies by turning list selection changes into action and item events.
 */
package com.ibm.db2pm.services.swing.misc;

import java.awt.ItemSelectable;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;

/**
 * Defines the JComboBox-like methods that callers can use on the 
 * PartitionSelectionComboBox wrapper.
 * 
 */
public interface IDSGComboBox extends ItemSelectable 
{
	
	public abstract void addActionListener(ActionListener l);
	public abstract void addItem(Object anObject);
	public abstract String getActionCommand();
	/**
	 * DSGComboBoxWrapper returns the unique identifier of the item at the index, not the model
	 * object itself.
	 */
	public abstract Object getItemAt(int index);
	public abstract int getItemCount();
	public abstract int getSelectedIndex();
	public abstract Object getSelectedItem();
	public abstract void insertItemAt(Object anObject, int index);
	public abstract void removeActionListener(ActionListener l);
	public abstract void removeAllItems();
	public abstract void removeItem(Object anObject);
	public abstract void removeItemAt(int index);
	public abstract ComboBoxModel getModel();
	public abstract void setModel(ComboBoxModel aModel);
	public abstract void setActionCommand(String command);
	/**
	 * In DSGComboBoxWrapper, an index of -1 clears the selection.
	 */
	public abstract void setSelectedIndex(int index);
	public abstract void setSelectedItem(Object anObject);
	public abstract void setName(String name);
	public abstract void setToolTipText(String text);
	
}
