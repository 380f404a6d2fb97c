package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wrapper of the <b>com.ibm.db2pm.services.swing.misc.PartitionSelectionComboBox</b>.
 * <p>
 * It offers a JComboBox-like interface and translates the list selection events into 
 * ItemEvents and ActionEvents.
 * <p>
 * Class members have been moved to the top of the class.
 *
 */

public class DSGComboBoxWrapper extends PartitionSelectionComboBox 
implements IDSGComboBox, ListSelectionListener, ListDataListener{
	private static final long serialVersionUID = -6091064606838535776L;

	private static final String COPYRIGHT    = new String
			( "Licensed Materials - Property of IBM\n"
					+ "5724-F89\n"
					+ "5724-F90\n"
					+ "5655-J49\n"
					+ "5655-J50\n"
					+ "5697-H82\n"
					+ "\n"
					+ "(C) Copyright IBM Corp. 1985, 2009.\n"
					);

	/**
	 * The collection of ActionListeners.
	 */
	private List<ActionListener> actionListeners = new ArrayList<ActionListener>();

	/**
	 * The collection of ItemListeners. 
	 */
	private List<ItemListener> itemListeners = new ArrayList<ItemListener>();

	/**
	 * The action command of this object.
	 */
	private String actionCommand = "";

	/**
	 * The model for this combo box.
	 */
	private ComboBoxModel model = null;

	/**
	 * The flag for allowing or disallowing changes between this combo box and its model.
	 */
	private boolean disableModelSelectionChange = false;

	/**
	 * The constructor.
	 */
	public DSGComboBoxWrapper(){
		super();
		// Every list selection change in the superclass is turned into action and item events
		// through valueChanged.
		addListSelectionListener(this);
	}

	/**
	 * A normal addActionListener(ActionListener) as usual.
	 * 
	 * @param l
	 *            The action listener.
	 */
	public void addActionListener(ActionListener l) {
		// Duplicates are ignored, so each listener is notified once per event.
		if (!actionListeners.contains(l)) {
			actionListeners.add(l);
		}
	}

	/**
	 * A normal addItem(Object) as usual.
	 * 
	 * @param anObject
	 *            The item to be added.
	 */
	public void addItem(Object anObject) {
		// We try to resolve the model object by its Id.
		AbstractModelObject item = PartitionManager.getInstance().getModelObject(anObject.toString());
		// anObject must be non-null because its toString is resolved as an id. Ids the manager
		// cannot resolve are kept as DummyModelObject items.
		if (item instanceof Partition) {
			addItem((Partition) item);
		} else if (item instanceof PartitionSet) {
			addItem((PartitionSet) item);
		} else if (item == null) {
			// We have an object probably hasn't Id of DBPM entity.
			addItem(new DummyModelObject(anObject.toString()));
		} else {
			// We cannot get here!
			assert (false) : "Unsupported type of AbstractModelObject!"; //$NON-NLS-1$
		}
	}

	/**
	 * A normal getActionCommand() as usual.
	 * 
	 * @return The action command.
	 */
	public String getActionCommand() {
		return actionCommand;
	}

	/**
	 * A normal getItemAt(int) as usual.
	 * 
	 * @param index
	 *            The index of the item.
	 * @return The item found at the index.
	 */
	public Object getItemAt(int index) {
		// Items are exposed as unique identifier strings, the same form that setSelectedItem and
		// addItem accept.
		return getItems()[index].getUniqueIdentifier();
	}

	/**
	 * A normal getItemCount() as usual.
	 * 
	 * @return The number of elements in this combo box.
	 */
	public int getItemCount() {
		int count = 0;
		if (getItems() != null) {
			count = getItems().length;
		}
		return count;
	}

	/**
	 * A normal getSelectedIndex() as usual.
	 * 
	 * @return The position of the selected item.
	 */
	public int getSelectedIndex() {
		// Compares by identity and returns -1 when nothing is selected or the selection is not
		// among the items.
		int ix = -1;
		AbstractModelObject[] it = getItems();
		AbstractModelObject obj = getSelectedModelItem();
		if (it != null) {
			for (int i = 0; i < it.length; i++) {
				if (obj == it[i]) {
					ix = i;
					break;
				}
			}
		}
		return ix;
	}

	/**
	 * A normal insertItemAt(Object, int) as usual.
	 * 
	 * @param anObject
	 *            The object to be added to the list.
	 * @param index
	 *            The insert index of the object.
	 */
	public void insertItemAt(Object anObject, int index) {
		// We try again here to resolve the partition object by Id.
		AbstractModelObject amo = PartitionManager.getInstance().getModelObject(anObject.toString());
		if (amo instanceof Partition || amo instanceof PartitionSet) {
			// Resolved partitions and sets go into the LUW list and unresolved ids go into the
			// dummy list. The index applies to that list alone.
			getLUWItemList().add(index, amo);
		} else if (amo == null) {
			getDummyItemList().add(index, new DummyModelObject(anObject.toString()));
		} else {
			// We cannot get here!
			assert (false) : "Unsupported type of AbstractModelObject."; //$NON-NLS-1$
		}
	}

	/**
	 * A normal removeActionListener(ActionListener) as usual.
	 * 
	 * @param l
	 *            The action listener to be removed.
	 */
	public void removeActionListener(ActionListener l) {
		actionListeners.remove(l);
	}

	/**
	 * A normal removeAllItems() as usual.
	 */
	public void removeAllItems() {
		if (getLUWItemList() != null) getLUWItemList().clear();
		if (getDummyItemList() != null) getDummyItemList().clear();
		// Clearing the items also clears the active set.
		setActiveSet(null);
	}

	/**
	 * A normal removeItem(Object) as usual.
	 * 
	 * @param anObject
	 *            The object to be removed.
	 */
	public void removeItem(Object anObject) {
		// We try again here to resolve the partition object by Id.
		AbstractModelObject amo = PartitionManager.getInstance().getModelObject(anObject.toString());
		if (amo instanceof Partition || amo instanceof PartitionSet) {
			getLUWItemList().remove(amo);
			// Removing the last partition item clears the active set.
			if (getLUWItemList().size() == 0) setActiveSet(null);
		} else if (amo == null) {
			// Removal depends on DummyModelObject equality with a new instance built from the same
			// string.
			getDummyItemList().remove(new DummyModelObject(anObject.toString()));
		} else {
			// We cannot get here!
			assert (false) : "Unsupported type of AbstractModelObject."; //$NON-NLS-1$
		}
	}

	/**
	 * A normal removeItemAt(int) as usual.
	 * 
	 * @param anIndex
	 *            The index of the item to be removed.
	 */
	public void removeItemAt(int anIndex) {
		// The index is applied to the LUW list when it is non-null, otherwise to the dummy list.
		if (getLUWItemList() != null) {
			getLUWItemList().remove(anIndex);
			if (getLUWItemList().size() == 0) setActiveSet(null);
		} else if (getDummyItemList() != null) getDummyItemList().remove(anIndex);
	}

	/**
	 * A normal setActionCommand(String) as usual.
	 * 
	 * @param aCommand
	 *            The action command to be set.
	 */
	public void setActionCommand(String aCommand) {
		actionCommand = aCommand;
	}

	/**
	 * A normal setSelctedIndex(int) as usual.
	 * 
	 * @param anIndex
	 *            The index of the item to be selected.
	 */
	public void setSelectedIndex(int anIndex) {
		if (getLUWItemList() != null) {
			AbstractModelObject amo = null;
			// An index of -1 clears the selection. The overload is chosen by the static type
			// AbstractModelObject, so amo must keep that type.
			if (anIndex != -1) amo = getLUWItemList().get(anIndex);
			setSelectedItem(amo);
		} else if (getDummyItemList() != null) {
			DummyModelObject dmo = null;
			if (anIndex != -1) dmo = getDummyItemList().get(anIndex);
			setSelectedItem(dmo);
		}
	}

	/**
	 * A normal addItemListener(ItemListener) as usual.
	 * 
	 * @param l
	 *            The listener to be added.
	 */
	public void addItemListener(ItemListener l) {
		if (!itemListeners.contains(l)) {
			itemListeners.add(l);
		}
	}

	/**
	 * A normal getSelectedObjects() as usual.
	 * 
	 * @return An array of the currently selected objects.
	 */
	public Object[] getSelectedObjects() {
		Object[] ret;
		// The cast holds because getSelectedItem returns a unique identifier or null.
		String sel = (String) getSelectedItem();
		if (sel == null) {
			ret = new Object[0];
		} else {
			ret = new Object[] { sel };
		}
		return ret;
	}

	/**
	 * A normal removeItemListener(ItemListener) as usual.
	 * 
	 * @param l
	 *            The listener to be removed.
	 */
	public void removeItemListener(ItemListener l) {
		itemListeners.remove(l);
	}

	/**
	 * A normal getSelectedItem() as usual.
	 * 
	 * @return The currently selected item.
	 */
	public Object getSelectedItem() {
		AbstractModelObject amo = getSelectedModelItem();
		String ret = null;
		if (amo != null) ret = amo.getUniqueIdentifier();
		return ret;
	}

	/**
	 * A normal setSelectedItem(Object) as usual.
	 * 
	 * @param anObject
	 *            The object to be selected.
	 */
	public void setSelectedItem(Object anObject) {
		if (anObject == null) {
			// A null argument clears the selection through index -1.
			setSelectedIndex(-1);
		} else {
			AbstractModelObject amo = PartitionManager.getInstance().getModelObject(anObject.toString());
			if (amo != null) {
				this.setSelectedItem(amo);
			} else {
				// We have an object probably hasn't Id of DBPM entity.
				this.setSelectedItem(new DummyModelObject(anObject.toString()));
			}
		}
	}

	/**
	 * When the selection changes we fire an action event and an item change 
	 * event as well to simulate the action of a JComboBox.
	 */
	private void fireSelectionChangedEvent() {
		// We fire an action event first.
		ActionEvent ae = new ActionEvent(this, java.awt.event.ActionEvent.ACTION_FIRST, getActionCommand());
		// Listeners are notified in reverse order of registration. Iterating downward also lets a
		// listener remove itself during notification without another listener being skipped.
		for (int i = actionListeners.size() - 1; i >= 0; i--) {
			actionListeners.get(i).actionPerformed(ae);
		}
		// and we also fire an item changed event now
		ItemEvent ie = new ItemEvent(this, 1, getSelectedItem(), ItemEvent.SELECTED);
		// Only SELECTED events are fired, never DESELECTED. The item is the identifier string, or
		// null when the selection was cleared.
		for (int i = itemListeners.size() - 1; i >= 0; i--) {
			itemListeners.get(i).itemStateChanged(ie);
		}
		// when model is set, a model selection change should be set on its new selection value.
		if (model != null && disableModelSelectionChange == false) {
			model.setSelectedItem(getSelectedItem());
		}

	}

	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent) as usual.
	 * 
	 * @param e
	 *            The event to be processed.
	 */
	public void valueChanged(ListSelectionEvent e) {
		fireSelectionChangedEvent();
	}

	/**
	 * @param name
	 *            The new name of the combo box; it is set as the accessible name.
	 */
	@Override
	public void setName(String name) {
		// Only the accessible name changes; Component.setName is not called, so getName is
		// unaffected.
		super.getAccessibleContext().setAccessibleName(name);
	}

	/**
	 * Returns the data model that provides the items of the combo box. 
	 * 
	 * @return The data model of the combo box. 
	 */
	public ComboBoxModel getModel() {
		return model;
	}

	/**
	 * Sets the data model that provides the items of the combo box.
	 * 
	 * @param aModel The data model used by the combo box. 
	 */
	public void setModel(ComboBoxModel aModel) {
		// The old model is detached first, and the refresh attaches the new one. A null model
		// leaves the box unattached and its items unchanged.
		if (model != null) model.removeListDataListener(this);
		model = aModel;
		refreshContentsFromModel();
	}

	/**
	 * Refreshes the elements of the combo box from those in its model. 
	 */
	private void refreshContentsFromModel() {
		if (model != null) {
			// The active set is saved before removeAllItems clears it and is restored after the
			// rebuild. The listener is removed and then re-added, which keeps exactly one
			// registration.
			disableModelSelectionChange = true;
			model.removeListDataListener(this);
			PartitionSet actSet = getActiveSet();
			removeAllItems();
			for (int i = 0; i < model.getSize(); i++) {
				addItem(model.getElementAt(i));
			}
			setSelectedItem(model.getSelectedItem());
			if (actSet != null) setActiveSet(actSet);
			model.addListDataListener(this);
			disableModelSelectionChange = false;
		}
	}

	/**
	 * ListDataListener#contentsChanged(javax.swing.event.ListDataEvent)
	 * @param e The list data event.
	 */
	public void contentsChanged(ListDataEvent e) {
		// Every model change triggers a full rebuild, whatever range the event reports.
		refreshContentsFromModel();
	}

	/**
	 * ListDataListener#intervalAdded(javax.swing.event.ListDataEvent)
	 * @param e The list data event.
	 */
	public void intervalAdded(ListDataEvent e) {
		refreshContentsFromModel();
	}

	/**
	 * ListDataListener#intervalRemoved(javax.swing.event.ListDataEvent)
	 * @param e The list data event.
	 */
	public void intervalRemoved(ListDataEvent e) {
		refreshContentsFromModel();
	}

	/**
	 * Adds the list data listener to the model.
	 */
	public void addListDataListener() {
		// Removing before adding prevents a double registration. The model must already be set.
		model.removeListDataListener(this);
		model.addListDataListener(this);
	}

	/**
	 * Removes the list data listener from the model.
	 */
	public void removeListDataListener() {
		model.removeListDataListener(this);
	}
}
