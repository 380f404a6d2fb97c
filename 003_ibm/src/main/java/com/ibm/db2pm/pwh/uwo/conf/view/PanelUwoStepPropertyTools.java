package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.Component;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Static helpers for database name combo boxes whose entries are GUIComboBoxItem objects: name
 * holds the database name, object its comma-separated partition list, and flag marks a dummy entry
 * for a name not found among the configured ones.
 */
public final class PanelUwoStepPropertyTools {

	/** Constant used to separate partition numbers */
	protected static final String PARTITION_SEPARATOR = ",";
	/** Constant used to indicate all partitions */
	protected static final String ALL_DBPARTITIONS = "*";

	private static DatabaseNameListCellRenderer theDatabaseNameListCellRenderer = null;

	/**
	 * Private constructor, this class is not to be instantiated.
	 */
	private PanelUwoStepPropertyTools() {}

	/**
	 * This method returns the comma-separated list of partitions that is present
	 * in the combo box.
	 * @param combo The combo box.
	 * @return The partition list string taken from the combo box data object.
	 */
	public static String getPartitionList(JComboBox combo) {

		GUIComboBoxItem box = (GUIComboBoxItem) combo.getSelectedItem();
		// With nothing selected the list defaults to "0", a single partition.
		return (box == null) ? "0" : box.object.toString();
	}

	/**
	 * This method returns the first database partition from the specified
	 * partition list.
	 * @param partitionList Partition list string.
	 * @return The first database partition in the list, as specified as a text
	 *         string.
	 */
	public static String getFirstPartition(String partitionList) {
		// StringTokenizer skips empty tokens, so "1,2,3" gives "1", ",2" gives "2", and "" or ","
		// gives null, as does null. Tokens are not trimmed.
		if (partitionList != null) {
			StringTokenizer st = new StringTokenizer(partitionList, PARTITION_SEPARATOR);
			if (st.hasMoreElements()) {
				return st.nextToken();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * This method checks whether or not the specified partition list is single or multipartition.
	 * @param partitionListString Partition list string.
	 * @return TRUE if  SINGLE PARTITION else FALSE (MULTI PARTITION).
	 */
	public static boolean isSinglePartition(String partitionListString) {
		StringTokenizer tokenizer;
		boolean rc=true;

		// Null, empty and "*" all count as single partition; only two or more non-empty tokens,
		// e.g. "0,1", make it multipartition.
		if (partitionListString != null) {
			partitionListString = partitionListString.trim();
			tokenizer = new StringTokenizer(partitionListString, PARTITION_SEPARATOR);
			if(tokenizer.countTokens() > 1)
				rc=false;
		}

		return rc;
	}

	/**
	 * This method selects the specified database name inside the specified database combo box.
	 * @param databaseName Name of the database, as a text.
	 * @param combo The database name combo box in which to search the specified database name.
	 * @return TRUE, if a valid database name was specified, FALSE otherwise.
	 */
	public static boolean selectDatabase(String databaseName, JComboBox combo) {

		int count;
		int i;
		boolean nameIsValid;
		GUIComboBoxItem cbItem;

		nameIsValid = false;
		count = combo.getItemCount();
		i = 0;
		while (i < count) {
			cbItem = (GUIComboBoxItem)combo.getItemAt(i);
			if (cbItem.name.equals(databaseName)) {
				nameIsValid = !cbItem.flag;
				combo.setSelectedItem(cbItem);
				break;
			}
			++i;
		}
		// An unknown name is appended as a dummy entry (flag true) and selected, so the stored
		// name stays visible; this requires the combo box to use a DefaultComboBoxModel. If names
		// repeat, the first matching entry wins.
		if (i == count) {
			cbItem = new GUIComboBoxItem();
			cbItem.name	= databaseName;
			cbItem.flag = true;
			((DefaultComboBoxModel)combo.getModel()).addElement(cbItem);
			combo.setSelectedItem(cbItem);
		}
		return nameIsValid;
	}

	/**
	 * This method sets up contents for the specified database name combo box using the
	 * specified vector of database names.
	 * @param databaseNames Vector containing the database names, and corresponding partition
	 *        list, as a String[].
	 * @param combo The database name combo box which is to be set up using the specified vector.
	 */
	public static void setupComboBoxDatabaseName(Vector databaseNames, JComboBox combo) {

		int i;
		int size;
		String[] dbPairs;
		GUIComboBoxItem cbItem;

		// Each element must be a String[] of {name, partitionList}; entries are appended to
		// whatever the combo box already holds.
		size = databaseNames.size();
		for (i = 0;  i < size;  ++i) {
			dbPairs = (String[])databaseNames.get(i);
			cbItem = new GUIComboBoxItem();
			cbItem.name	= dbPairs[0];
			cbItem.object = dbPairs[1];
			combo.addItem(cbItem);
		}
	}

	/**
	 * This method translates the specified database partition item (or partition list) into
	 * the partition list as dislayed in the partition list fields. The partition item string
	 * is a partition number or the '*' character. This string is translated into the
	 * corresponding partition list, or simple partition number.
	 * @param partition The partition list, or simple partition number, as a text string.
	 * @param combo The database name combo box necessary for this translation.
	 * @return A partition list string.
	 */
	public static String translatePartitionToGui(String partition, JComboBox combo) {
		// Only "*" is expanded, to the partition list of the selected database, e.g. "0,1,2";
		// anything else is returned unchanged.
		if(ALL_DBPARTITIONS.equals(partition))
			return getPartitionList(combo);
		return partition;
	}


	/**
	 * This method translates the specified database partition list string into
	 * the corresponding database partition item (one of a partition item string, or the '*'
	 * character).
	 * @param partition The partition list string, or single partition number, as a text string.
	 * @param combo The database name combo box necessary for this translation.
	 * @return A database partition list item string.
	 */
	public static String translatePartitionToDb(String partition, JComboBox combo) {

		String partitionList;

		if (partition != null) {
			partitionList = getPartitionList(combo);
			// Inverse of translatePartitionToGui: text equal to the selected database's full list
			// collapses to "*" only for multipartition lists. With list "0,1,2", "0,1,2" gives "*"
			// and "0,1" stays; with list "0", "0" stays. The comparison is an exact string match.
			return (partition.equals(partitionList) && !isSinglePartition(partitionList))?ALL_DBPARTITIONS:partition;
		} else { return null; }
	}

	/**
	 * This method sets up the database name combo box and partition list field using
	 * the specified database name and partition list information.
	 * @param databaseName The name of the database to select into the database name combo box,
	 *        as a text string.
	 * @param partition The database partition item string (one of a partition, or '*').
	 * @param dbCombo The database name combo box to set up.
	 * @param partitionArea The partition list text area to set up.
	 * @param showOnlyFirst TRUE to show simple partition number, FALSE to show partition list.
	 */
	public static void setupDbAndPartitionControls(		String databaseName,
														String partition,
														JComboBox dbCombo,
														JTextArea partitionArea,
														boolean showOnlyFirst ) {

		// selectDatabase must run first, since translatePartitionToGui reads the selected entry.
		// For an unknown name the new dummy entry gets the given partition as its list, so later
		// getPartitionList calls return it; showOnlyFirst applies only in this branch.
		if (!selectDatabase(databaseName, dbCombo)) {
			((GUIComboBoxItem)dbCombo.getSelectedItem()).object = partition;
			if(showOnlyFirst)
				partitionArea.setText(getFirstPartition(partition));
			else
				partitionArea.setText(partition);
		}
		else
			partitionArea.setText(translatePartitionToGui(partition, dbCombo));
	}

	/**
	 * This is the getter method for the class-wide Database Name List Cell Renderer. If the object
	 * has not been created, it will create it before returning its reference.
	 * @return A reference to the database name list cell renderer instance.
	 */
	public static DatabaseNameListCellRenderer getDatabaseNameListCellRenderer() {
		if (theDatabaseNameListCellRenderer == null) {
			// Created on the first call and shared by all callers afterwards.
			theDatabaseNameListCellRenderer = new DatabaseNameListCellRenderer();
		}
		return theDatabaseNameListCellRenderer;
	}

	/**
	 * This method checks whether or not the selected item in the specified combo box is an existing
	 * database or a dummy (flag in the GUIComboBoxItem object is TRUE).
	 * @param cbData The combo box to check.
	 * @return TRUE, if a database is selected and it is an existing item, FALSE otherwise.
	 */
	public static boolean selectedDatabaseExists(JComboBox cbData) {
		GUIComboBoxItem selected = (GUIComboBoxItem)cbData.getSelectedItem();
		return selected.flag ? false : true;
	}

	/**
	 * This method counts the databases in the specified combo box: the existing ones
	 * if the flag is TRUE, the dummy ones if it is FALSE.
	 * @param existing TRUE to count existing databases, FALSE to count dummy ones.
	 * @param cbData The combo box to count in.
	 * @return The value of the count, zero or a positive number.
	 */
	public static int countDatabase(boolean existing, JComboBox cbData) {

		GUIComboBoxItem cbItem;
		int count;
		int totalCount;
		int i;

		count = 0;
		totalCount = cbData.getItemCount();

		for (i = 0;  i < totalCount;  ++i) {
			cbItem = (GUIComboBoxItem)cbData.getItemAt(i);
			// Counts entries whose flag differs from the existing argument: true counts entries with
			// flag false, false counts flagged ones.
			if (cbItem.flag && !existing || !cbItem.flag && existing) {
				++count;
			} // if
		} // for

		return count;
	}

	/**
	 * This method sets the database name combo box to the first database name that
	 * really exists in the database configuration.
	 * @return TRUE if an existing database was selected, FALSE otherwise.
	 */
	public static boolean selectFirstExistingDatabase(JComboBox cbData) {

		GUIComboBoxItem cbItem;
		int i;
		int totalCount;

		totalCount = cbData.getItemCount();
		for (i = 0;  i < totalCount;  ++i) {
			cbItem = (GUIComboBoxItem)cbData.getItemAt(i);
			if (!cbItem.flag) {
				cbData.setSelectedIndex(i);
				return true;
			} // if
		} // for
		// No unflagged entry: the current selection is left unchanged.
		return false;
	}

	/**
	 * This is just a helper method checking that a selected item in the specified combo box
	 * is a real one, i.e. exists. If that combo box contains one or more real items, and the
	 * selected one is not a real one, this method will display an error message.
	 * @param parent The parent dialog where the error message will be shown
	 * @param tabbedF The tabbed pane where the specified items are located.
	 * @param selComp The component of the specified tabbed pane that will be selected in case
	 *        an error must be displayed.
	 * @param cbData The combo box to use in the verification.
	 * @return TRUE if everything is fine, FALSE otherwise.
	 */
	public static boolean verifySelectedDatabase(PWHDialog parent, JTabbedPane tabbedF, JPanel selComp, JComboBox cbData) {

		// Fails only when a dummy entry is selected while at least one unflagged entry exists; a
		// box holding only dummy entries passes.
		if (!selectedDatabaseExists(cbData) && countDatabase(true, cbData) >= 1) {
			parent.showErrorMessageBox(8001);
			tabbedF.setSelectedComponent(selComp);
			cbData.requestFocus();
			return false;
		} else {
			return true;
		}
	}

/**
 * Inner class for rendering the database combo box items. If the item represents a
 * 'dummy' item, then the postfix string will be added to the item label string, before
 * rendering.
 */
static class DatabaseNameListCellRenderer extends DefaultListCellRenderer {

	/**
	 * Private constructor; the shared instance is obtained via getDatabaseNameListCellRenderer().
	 */
	private DatabaseNameListCellRenderer() {}

	/**
	 * This method implements the getListCellRendererComponent() interface method of the
	 * DefaultListCellRenderer class.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {

		// super sets the text, colours and border first; the postfix is appended to that text only
		// for flagged entries.
		super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);

		if (value instanceof GUIComboBoxItem && ((GUIComboBoxItem)value).flag) {
			setText(getText() + CONF_NLS_CONST.UWO_STEP_OPTION_DATABASE_NAME_POSTFIX);
		}
		return this;
	}
}

}
