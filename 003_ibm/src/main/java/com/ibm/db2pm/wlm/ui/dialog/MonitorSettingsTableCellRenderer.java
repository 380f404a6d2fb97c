package com.ibm.db2pm.wlm.ui.dialog;

import com.ibm.db2pm.wlm.definitions.model.enums.AggregateDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * TableCellRenderer used in the table on the dialog for changing the monitor settings for the given objects.
 */
public class MonitorSettingsTableCellRenderer extends DefaultTableCellRenderer {
	private static final java.lang.String COPYRIGHT = new String(
			"Licensed Materials - Property of IBM"   //$NON-NLS-1$
			+ "\n5724-F89"   //$NON-NLS-1$
			+ "\n5724-F90"   //$NON-NLS-1$
			+ "\n5655-J49"   //$NON-NLS-1$
			+ "\n5655-J50"   //$NON-NLS-1$
			+ "\n5697-H82"   //$NON-NLS-1$
			+ "\n\n(C) Copyright IBM Corp. 1985, 2009."   //$NON-NLS-1$
			+ "\n" ); //$NON-NLS-1$
	
	// the IModel is needed sometimes to map work actions to work classes
	private IModel model;
	
	/**
	 * constructor - as we need the model we need to be instanciated with one
	 */
	public MonitorSettingsTableCellRenderer(IModel model) {
		
		// Needed only for work class items, to look up their work class set and work actions; it
		// must not be null when such items are shown.
		this.model = model;
	}
	
	/**
	 * Overriden to show the names of the monitor elements in the cells.
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		
		// The superclass sets colours, selection and border; the cast holds because
		// DefaultTableCellRenderer is a JLabel.
		JLabel lab = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		

		// Converts the view index to the model index so moved columns still get the right text;
		// cases 0 to 3 must match MonitorSettingsTableModel.getColumnCount.
		int column = table.convertColumnIndexToModel(col);
		
		String txt = "";   //$NON-NLS-1$
		
		// what display text is appropriate?
		MonitorSettingsTableItem item = (MonitorSettingsTableItem)value;
		// For a null value the label keeps the text set by the superclass.
		if (item != null) { // we want to render only the current content of a cell
			switch (column) {
				case 0:
					txt = getTypeStringFor(item);
					break;
				case 1:
					txt = getNameFor(item);
					break;
				case 2:
					txt = getActivitySwitchFor(item);
					break;
				case 3:
					txt = getRequestSwitchFor(item);
					break;
				// Any other column shows an empty string.
				default:
					break;
			}
			lab.setText(txt);
		}
		
		return lab;
	}
	
	/**
	 * @param item
	 * @return display String for the type column
	 */
	private String getTypeStringFor(MonitorSettingsTableItem item) {
		
		String txt = "";  //$NON-NLS-1$
		if (item.getServiceClass() != null) {
			txt = NLSManager.getInstance().getString("CHG_MON_SET_DLG_SERVICECLASS"); //$NON-NLS-1$
		} else if (item.getWorkClass() != null) {
			txt = NLSManager.getInstance().getString("CHG_MON_SET_DLG_WORKCLASS"); //$NON-NLS-1$
		}
		
		return txt;
	}
	
	/**
	 * Sorts the given array of items in place by the column given as col with the direction specified with descending.
	 * 
	 * @param items		array for sorting
	 * @param col		num of column to sort by
	 * @param descending direction of sort, true if descending
	 */
	public void sortByColumn(MonitorSettingsTableItem[] items, final int col, boolean descending) {
		
		// Sorts by the same translated text the cells display, so the order depends on locale and
		// is case-sensitive. Arrays.sort keeps rows with equal text in their current order.
		Arrays.sort(items, new Comparator<MonitorSettingsTableItem>() {

			public int compare(MonitorSettingsTableItem o1, MonitorSettingsTableItem o2) {

				String s1;
				String s2;

				switch (col) {
					case 0:
						s1 = getTypeStringFor(o1);
						s2 = getTypeStringFor(o2);
						break;
					case 1:
						s1 = getNameFor(o1);
						s2 = getNameFor(o2);
						break;
					case 2:
						s1 = getActivitySwitchFor(o1);
						s2 = getActivitySwitchFor(o2);
						break;
					case 3:
						s1 = getRequestSwitchFor(o1);
						s2 = getRequestSwitchFor(o2);
						break;
					default:
						s1 = "";   //$NON-NLS-1$
						s2 = "";   //$NON-NLS-1$
						break;
				}
			
				int result = s1.compareTo(s2);
				if (descending) {
					// Flipping the sign reverses the order; ties stay at 0.
					result = result * -1;
				}
			
				return result;
			}
			
		});
	}
	
	/**
	 * Returns the name of the object the given item is about.
	 * 
	 * @param item
	 * @return String containing the name of the object for that item
	 */
	private String getNameFor(MonitorSettingsTableItem item) {
		
		String ret = "";   //$NON-NLS-1$
		String pattern = NLSManager.getInstance().getString("WLM_FORMAT_PARENT_CHILD_OBJECT_NAME");   //$NON-NLS-1$
		if (item.getServiceClass() != null) {
			IServiceClass isc = item.getServiceClass();
			if (isc.isSubClass()) {
				// The pattern gets the parent name as argument 0 and the child name as argument 1.
				ret = MessageFormat.format(pattern, new Object[] {isc.getParentServiceClass().getName(), isc.getName()});
			} else {
				ret = isc.getName();
			}
		} else if (item.getWorkClass() != null) {
			IWorkClass iwc = item.getWorkClass();
			// A work class is qualified by its work class set name only when the model finds that
			// set.
			IWorkClassSet iwcs = model.getWorkClassSetWithWorkClass(iwc);
			if (iwcs != null) {
				ret = MessageFormat.format(pattern, new Object[] {iwcs.getName(), iwc.getName()});
			} else {
				ret = iwc.getName();
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the display string for the activity collection switch (first data column).
	 * 
	 * @param item
	 * @return display string for activity switch
	 */
	private String getActivitySwitchFor(MonitorSettingsTableItem item) {
		
		String ret = "";   //$NON-NLS-1$
		// A service class with no switch set shows an empty cell.
		if (item.getServiceClass() != null) { // a service class - just take its switch
			AggregateDataCollectionSwitches sw = item.getServiceClass().getCollectAggregateActivityData();
			if (sw != null) {
				ret = sw.getTranslatedName();
			}
		} else if (item.getWorkClass() != null) { // a work class - check the work actions for the class
			IWorkClass iwc = item.getWorkClass();
			IWorkAction[] iwa = model.getWorkActions(iwc);
			AggregateDataCollectionSwitches sw = null;
			// Only enabled actions that collect basic or extended aggregate activity data count,
			// and only if they belong to the item's own work action set, compared by identity.
			for (IWorkAction action : iwa) { // search the work action items for such things we are interested in
				IWorkActionSet iwas = model.getWorkActionSet(action);
				// all conditions have to be true, its a logical and
				if (action.isEnabled() && iwas == item.getWorkActionSet()
						&& (action.getActionType() == WorkActionType.CollectBaseAggActivityData || action.getActionType() == WorkActionType.CollectExtendedAggActivityData)) {
					AggregateDataCollectionSwitches newSw;
					if (action.getActionType() == WorkActionType.CollectBaseAggActivityData) {
						newSw = AggregateDataCollectionSwitches.Basic;
					} else {
						newSw = AggregateDataCollectionSwitches.Extended;
					}
					// compare with already set switch
					if (sw != null) {
						// Once two matching actions disagree, the multiple text is kept; sw stays
						// at the first switch found.
						if (newSw != sw) {
							ret = NLSManager.getInstance().getString("CHG_MON_SET_DLG_MULTIPLE"); //$NON-NLS-1$
						}
					} else if (ret.length() == 0) { // set the switch to the new one
						sw = newSw;
					}
				}
			}			
			// For example, one Basic and one Extended action show the multiple text, two Basic
			// actions show Basic, and no matching action shows None.
			if (ret.length() == 0) { // keep the text for multiple switches
				if (sw != null) {
					ret = sw.getTranslatedName();
				} else {
					ret = AggregateDataCollectionSwitches.None.getTranslatedName();
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns the display string for the request collection switch (second data column).
	 * 
	 * @param item
	 * @return display string for request switch
	 */
	private String getRequestSwitchFor(MonitorSettingsTableItem item) {
		String ret = "";   //$NON-NLS-1$
		if (item.getServiceClass() != null) { // a service class - just take its switch
			AggregateDataCollectionSwitches sw = item.getServiceClass().getCollectAggregateRequestData();
			if (sw != null) {
				ret = sw.getTranslatedName();
			}
		} else { // N/A for work classes
			// Work class rows have no request switch; this literal is not translated.
			ret = "N/A";   //$NON-NLS-1$
		}
		
		return ret;
	}
}
