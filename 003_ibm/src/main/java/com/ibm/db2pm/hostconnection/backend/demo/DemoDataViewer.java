/*
 * A Swing window that lists the identifiers held in DemoDataStorage in a sorted table, logs
 * actions in a list below it, and lets the user delete selected entries or copy one entry's stored
 * data under new identifier values. theTableContent is the shared list behind the table model:
 * readAllIdentifiers refills it from storage, and IdentAdder and createCopy insert into it and
 * re-sort. The lower panel swaps between the action log and a copy form. copyButtonPressed fills
 * the form from the single selected row and reads that row's data into dataToCopy, createCopy
 * builds a new identifier from the form and stores the data under it, and replaceWithList brings
 * the log back. One inner handler receives the listener events and routes each through a small
 * wrapper that catches and prints any Throwable.
 */
package com.ibm.db2pm.hostconnection.backend.demo;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.SwingUtilities;

/**
 * The component tree is built on demand by the get... methods below, each creating its component
 * on first call and caching it in the matching ivj field.
 */
public class DemoDataViewer extends javax.swing.JFrame {

	private javax.swing.JList ivjActionList = null;
	private javax.swing.JPanel ivjDownPanel = null;
	private javax.swing.JTable ivjEntryTable = null;
	private javax.swing.JPanel ivjJFrameContentPane = null;
	private javax.swing.JScrollPane ivjListScrollPane = null;
	private javax.swing.JScrollPane ivjTableScrollPane = null;
	/**
	 * Rows of the entry table, each an IncrementCounterIdentifier, re-sorted after every insert so
	 * list index and displayed row index stay the same. addIdentifier posts its insert through
	 * invokeLater so that the change runs on the event dispatch thread.
	 */
	private java.util.ArrayList theTableContent = new ArrayList();
	private javax.swing.JPanel ivjButtonPanel = null;
	private java.awt.FlowLayout ivjButtonPanelFlowLayout = null;
	/**
	 * A single listener instance, registered on every event source in initConnections; its methods
	 * tell the sources apart by comparing them with the cached components.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JButton ivjCloseButton = null;
	/**
	 * When true, closing the window also ends the JVM. main sets it to true; otherwise closing
	 * only disposes the frame.
	 */
	protected boolean mightExit = false;
	private javax.swing.JButton ivjDeleteButton = null;
	private javax.swing.JPanel ivjBasePropertyPanel = null;
	private java.awt.FlowLayout ivjBasePropertyPanelFlowLayout = null;
	private javax.swing.JButton ivjCancelCopyButton = null;
	private javax.swing.JButton ivjCopyButton = null;
	private javax.swing.JPanel ivjCopyButtonPanel = null;
	private java.awt.FlowLayout ivjCopyButtonPanelFlowLayout = null;
	private javax.swing.JPanel ivjCopyPanel = null;
	private javax.swing.JTextField ivjCounterEntryField = null;
	private javax.swing.JLabel ivjcounterLabel = null;
	private javax.swing.JTextField ivjHLREntryField = null;
	private javax.swing.JLabel ivjhlrLabel = null;
	private javax.swing.JButton ivjNewCopyButton = null;
	private javax.swing.JTextField ivjSRTEntryField = null;
	private javax.swing.JLabel ivjsrtLabel = null;
	private javax.swing.JComboBox ivjTypeComboBox = null;
	private javax.swing.JLabel ivjtypeLabel = null;
	private javax.swing.JLabel ivjfieldLabel = null;
	private javax.swing.JPanel ivjHLRPanel = null;
	private javax.swing.JLabel ivjinfoLabel = null;
	private javax.swing.JTextField ivjSingleEntryField = null;
	private javax.swing.JPanel ivjSingleEntryPanel = null;
	private javax.swing.JLabel ivjlabelTimeStamp = null;
	private javax.swing.JPanel ivjSnapshotPanel = null;
	private java.awt.GridLayout ivjSnapshotPanelGridLayout = null;
	private javax.swing.JLabel ivjStoryLabel = null;
	private javax.swing.JPanel ivjStringPanel = null;
	private javax.swing.JTextField ivjTODEntryField = null;
	private javax.swing.JPanel ivjTODPanel = null;
	private javax.swing.JTextField ivjUserDataEntryField = null;
	private javax.swing.JLabel ivjuserDataLabel = null;
	private javax.swing.JPanel ivjCenterCopyPanel = null;
	/**
	 * Guard shared by connPtoP1SetSource and connPtoP1SetTarget. While one of them is moving a
	 * selection model across it is true and the other does nothing, so setting the table's model
	 * cannot bounce back through the propertyChange event into a second set.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	/**
	 * Copy of the entry table's selection model, kept so the event handler can listen to it.
	 * settableSelectionModel moves the listener whenever the table's model is replaced.
	 */
	private javax.swing.ListSelectionModel ivjtableSelectionModel = null;
	/**
	 * Bytes read from storage for the row chosen in copyButtonPressed. The field is null when that
	 * query failed, and createCopy then refuses to copy.
	 */
	private byte[] dataToCopy = null;
	private javax.swing.JLabel ivjDataSizeLabel = null;
	private javax.swing.JLabel ivjlabelDataAmount = null;

/**
 * Read-only table model over theTableContent with five fixed columns: a label from mapHLRText, HLR
 * and SRT in hex, the counter value, and the identifier's toString. The row count follows the list
 * size, so whoever changes the list must call fireTableDataChanged afterwards.
 */
class InnerTableModel extends javax.swing.table.AbstractTableModel {
	public int getColumnCount() {
		return 5;
	}
	/**
	 * The names follow the same order as the values returned by getValueAt.
	 */
	public String getColumnName(int columnIndex) {
		String s[] = {"Name", "HLR", "SRT", "Count", "Identifier"};
		return s[columnIndex];
	}
	/**
	 * A columnIndex outside 0..4 falls through to null. Example: an identifier with HLR 0x61 shows
	 * "Query" in column 0 and "61" in column 1.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The cast assumes every element of theTableContent is an IncrementCounterIdentifier or a
		// subclass, and rowIndex must lie within the list.
		IncrementCounterIdentifier ident = (IncrementCounterIdentifier)theTableContent.get(rowIndex);
		switch(columnIndex) {
			case 0: return mapHLRText(ident.getHLR());
			case 1: return Integer.toHexString(ident.getHLR());
			case 2: return Integer.toHexString(ident.getSRT());
			case 3: return new Integer(ident.getCounterValue());
			case 4: return ident.toString();			
		}
		return null;
	}
	public int getRowCount() {
		return theTableContent.size();
	}
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}

class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ComponentListener, java.awt.event.ItemListener, java.beans.PropertyChangeListener, javax.swing.event.ListSelectionListener {
		/**
		 * Each button maps to one wrapper: close, delete, open the copy form, cancel, combo box
		 * choice, and perform the copy. The tests are separate ifs, but a source can match only
		 * one of them.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DemoDataViewer.this.getCloseButton())
				closeViewToDispose(e);
			if (e.getSource() == DemoDataViewer.this.getDeleteButton())
				deleteToCode(e);
			if (e.getSource() == DemoDataViewer.this.getNewCopyButton())
				connEtoC4(e);
			if (e.getSource() == DemoDataViewer.this.getCancelCopyButton())
				connEtoC6(e);
			// The combo box raises both an ActionEvent, handled here by clearing the type-specific
			// fields, and an ItemEvent, which switches the visible sub-panel in itemStateChanged.
			if (e.getSource() == DemoDataViewer.this.getTypeComboBox())
				connEtoC9(e);
			if (e.getSource() == DemoDataViewer.this.getCopyButton())
				connEtoC10(e);
		};
		public void componentHidden(java.awt.event.ComponentEvent e) {};
		/**
		 * Every move and every resize of the frame saves its bounds, so the stored position
		 * reflects the last geometry.
		 */
		public void componentMoved(java.awt.event.ComponentEvent e) {
			if (e.getSource() == DemoDataViewer.this)
				connEtoC1(e);
		};
		public void componentResized(java.awt.event.ComponentEvent e) {
			if (e.getSource() == DemoDataViewer.this)
				connEtoC2(e);
		};
		public void componentShown(java.awt.event.ComponentEvent e) {};
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == DemoDataViewer.this.getTypeComboBox())
				connEtoC7();
		};
		/**
		 * When the JTable's selectionModel property changes, the new model is copied into
		 * ivjtableSelectionModel so the selection listener follows it.
		 */
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == DemoDataViewer.this.getEntryTable() && (evt.getPropertyName().equals("selectionModel")))
				connPtoP1SetTarget();
		};
		/**
		 * Any change in the table selection recomputes which buttons are enabled.
		 */
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			if (e.getSource() == DemoDataViewer.this.gettableSelectionModel())
				connEtoC8();
		};
	}

/**
 * Posted by addIdentifier and run on the event thread. It inserts the identifier, re-sorts so the
 * row lands in display order, refreshes the table, then logs an "Added entry" line and scrolls the
 * log to it.
 */
private class IdentAdder implements Runnable {
	private IncrementCounterIdentifier identifier = null;
	public IdentAdder(IncrementCounterIdentifier ident) {identifier = ident;}
	public void run() {
		theTableContent.add(identifier);
		// Collections.sort needs the identifiers to be mutually comparable. Because of the sort, a
		// new row can appear at any position in the table, not only at the end.
		java.util.Collections.sort(theTableContent);
		((InnerTableModel)getEntryTable().getModel()).fireTableDataChanged();
		getEntryTable().revalidate();
		((javax.swing.DefaultListModel) getActionList().getModel()).addElement("Added entry " + identifier.toString() + "-->" + identifier.getCounterValue() + " " + mapHLRText(identifier.getHLR()));
        // Selecting the last log entry and pushing the scroll bar to its maximum keeps the newest
        // line in view.
        getActionList().setSelectedIndex(getActionList().getModel().getSize()-1);
        getListScrollPane().getVerticalScrollBar().setValue(getListScrollPane().getVerticalScrollBar().getMaximum());
	}
}

/**
 * Appends one line to the action log on the event thread and scrolls to it, the same way the tail
 * of IdentAdder does.
 */
private class CommentAdder implements Runnable {
	private String comment = null;
	public CommentAdder(String comm) {comment = comm;}
	public void run() {
		((javax.swing.DefaultListModel) getActionList().getModel()).addElement(comment);
        getActionList().setSelectedIndex(getActionList().getModel().getSize()-1);
        getListScrollPane().getVerticalScrollBar().setValue(getListScrollPane().getVerticalScrollBar().getMaximum());
	}
}

/**
 * Builds and wires the frame but loads no data. main calls readAllIdentifiers afterwards to fill
 * the table.
 */
public DemoDataViewer() {
	super();
	initialize();
}

/**
 * Queues the line instead of appending it, so it shows up after the current event-thread work
 * ends. invokeLater runs tasks in the order they were posted, so consecutive comments keep their
 * order.
 */
protected void addComment(String comment) {
	SwingUtilities.invokeLater(new CommentAdder(comment));
}

/**
 * Queues an IdentAdder, so the row and its log line appear after the current event-thread work.
 */
protected void addIdentifier(IncrementCounterIdentifier identifier) {
	SwingUtilities.invokeLater(new IdentAdder(identifier));
}

/**
 * Same effect as the window's close box in WindowEventHandler: dispose the frame, then exit the
 * JVM only when mightExit is set.
 */
private void closeViewToDispose(java.awt.event.ActionEvent actionEvent) {
	try {
		dispose();
		if (this.mightExit)
			System.exit(0);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Each connEto... wrapper forwards one event to a worker method and catches every Throwable,
 * printing it through handleException so that a failure does not propagate out of the listener.
 */
private void connEtoC1(java.awt.event.ComponentEvent componentEvent) {
	try {
		persistPosition();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC10(java.awt.event.ActionEvent actionEvent) {
	try {
		createCopy();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(java.awt.event.ComponentEvent componentEvent) {
	try {
		persistPosition();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Called once from initialize to restore the saved window bounds.
 */
private void connEtoC3() {
	try {
		repersistPosition();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * The new-copy button opens the copy form for the selected row.
 */
private void connEtoC4(java.awt.event.ActionEvent actionEvent) {
	try {
		copyButtonPressed();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Cancel goes back to the log view without storing anything.
 */
private void connEtoC6(java.awt.event.ActionEvent actionEvent) {
	try {
		replaceWithList();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC7() {
	try {
		setCorrectCopyPanel();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC8() {
	try {
		tableSelectionChanged();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Runs on the combo box's action event and empties the type-specific fields.
 */
private void connEtoC9(java.awt.event.ActionEvent actionEvent) {
	try {
		deleteEntryFields();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Pushes the cached selection model into the table; settableSelectionModel calls it after the
 * cache changes. The guard stops the table's resulting selectionModel property event from reaching
 * connPtoP1SetTarget and setting the cache again. A null cache leaves the table's model as it is.
 */
private void connPtoP1SetSource() {
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			if ((this.gettableSelectionModel() != null)) {
					this.getEntryTable().setSelectionModel(this.gettableSelectionModel());
			}
			ivjConnPtoP1Aligning = false;
		}
	} catch (Throwable ivjExc) {
		// The guard is reset on failure too; if it stayed true, every later sync would be skipped.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * Copies the table's current selection model into the cache, which also moves the selection
 * listener onto it. It is called once from initConnections at startup and again on each
 * selectionModel property change.
 */
private void connPtoP1SetTarget() {
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			this.settableSelectionModel(this.getEntryTable().getSelectionModel());
			ivjConnPtoP1Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}

/**
 * The new-copy button is enabled only when tableSelectionChanged counts exactly one selected row,
 * so getMinSelectionIndex names that row. The method swaps the log for the copy form, locks the
 * table and its buttons, and pre-fills the form from the row.
 */
private void copyButtonPressed() {
	int selected = getEntryTable().getSelectionModel().getMinSelectionIndex();
	IncrementCounterIdentifier ident = (IncrementCounterIdentifier)theTableContent.get(selected);
	getDownPanel().remove(this.getListScrollPane());
	getDownPanel().add(this.getCopyPanel(), "Center");
	// The table and buttons stay disabled until replaceWithList, so the row whose bytes sit in
	// dataToCopy cannot change while the form is open.
	getEntryTable().setEnabled(false);
	getDeleteButton().setEnabled(false);
	getNewCopyButton().setEnabled(false);
	// HLR and SRT are shown in hex and parsed back as hex in createCopy, while the counter is
	// decimal on both sides. Example: HLR 0x3A is shown as "3a".
	getHLREntryField().setText(Integer.toHexString(ident.getHLR()));
	getSRTEntryField().setText(Integer.toHexString(ident.getSRT()));
	getCounterEntryField().setText(String.valueOf(ident.getCounterValue()));
	// Combo box indices follow the item order in getTypeComboBox: 0 HLR/SRT, 1 Number, 2 String, 3
	// Data, 4 Snapshot. setSelectedIndex comes before setText in each branch because changing the
	// selection fires the combo box's action event, which clears these fields through
	// deleteEntryFields. A plain IncrementCounterIdentifier falls to the last branch.
	if (ident instanceof NumberIdentifier) {
		getTypeComboBox().setSelectedIndex(1);
		getSingleEntryField().setText(String.valueOf(((NumberIdentifier)ident).getValue()));
	}
	else if (ident instanceof SnapshotStoreIdentifier) {
		getTypeComboBox().setSelectedIndex(4);
		getUserDataEntryField().setText(((SnapshotStoreIdentifier)ident).getUserData());
		// dataAsString writes the timestamp bytes as colon-separated hex, the same form
		// stringAsData parses back in createCopy.
		getTODEntryField().setText(dataAsString(((SnapshotStoreIdentifier)ident).getTimeStamp()));
	}
	else if (ident instanceof StringIdentifier) {
		getTypeComboBox().setSelectedIndex(2);
		getSingleEntryField().setText(((StringIdentifier)ident).getValue());
	}
	else if (ident instanceof RawDataIdentifier) {
		getTypeComboBox().setSelectedIndex(3);
		getSingleEntryField().setText(dataAsString(((RawDataIdentifier)ident).getValue()));
	}
	else
		getTypeComboBox().setSelectedIndex(0);
	// Any exception from the storage query, including one from reading length of a null result,
	// marks the data invalid and leaves dataToCopy null.
	try {
		dataToCopy = DemoDataStorage.query(ident);
		getDataSizeLabel().setText(String.valueOf(dataToCopy.length));
	} catch (Exception e) {
		dataToCopy = null;
		getDataSizeLabel().setText("invalid");
	}
	// Called directly as well as through the item event, because an ItemEvent fires only when the
	// index actually changes. Without this call, choosing a row of the type already selected would
	// keep whatever sub-panel was visible.
	this.setCorrectCopyPanel();
	getDownPanel().revalidate();
}



/**
 * Parses the form into a new identifier of the chosen type and stores dataToCopy under it. Each
 * parse failure logs a reason and sets jmpOut, which skips every later step. The view returns to
 * the log at the end whether or not the copy took place.
 */
private void createCopy() {
	int hlr = 0;
	int srt = 0;
	int cnt = 0;
	boolean jmpOut = false;
	IncrementCounterIdentifier ident = null;
	// HLR and SRT are parsed as hexadecimal and the counter as decimal, matching how
	// copyButtonPressed filled the fields. Example: "3a" parses to 58, while "zz" throws, is
	// logged and aborts the copy.
	try {hlr = Integer.parseInt(getHLREntryField().getText().trim(), 16);}
	catch (Exception e) {addComment("Invalid value in HLR. Copy didn't take place"); jmpOut = true;}
	try {srt = Integer.parseInt(getSRTEntryField().getText().trim(), 16);}
	catch (Exception e) {addComment("Invalid value in SRT. Copy didn't take place"); jmpOut = true;}
	try {cnt = Integer.parseInt(getCounterEntryField().getText().trim());}
	catch (Exception e) {addComment("Invalid value in Counter. Copy didn't take place"); jmpOut = true;}
	// When jmpOut is already true the whole switch is skipped and ident stays null.
	if (jmpOut == false) switch (getTypeComboBox().getSelectedIndex()) {
		case 0: ident = new IncrementCounterIdentifier(hlr, srt, cnt); break;
		// A value that is not a decimal integer logs the trimmed text and aborts.
		case 1: {
			try {int value = Integer.parseInt(getSingleEntryField().getText().trim());
					ident = new NumberIdentifier(hlr, srt, cnt, value);			
			} catch (Exception e) {addComment("Invalid number \"" + getSingleEntryField().getText().trim() + "\" entered. Copy didn't take place"); jmpOut=true;} break;
		}
		// Any text is accepted here, including an empty string.
		case 2: ident = new StringIdentifier(hlr, srt, cnt,  getSingleEntryField().getText().trim()); break;
		case 3: {
			// stringAsData logs the bad element itself before returning null, so this branch only
			// sets jmpOut.
			byte data[] = stringAsData(getSingleEntryField().getText().trim());
			if (data == null) jmpOut = true;
			else ident = new RawDataIdentifier(hlr, srt, cnt, data);
			break;
		}
		case 4: {
			// Only the TOD field is parsed as hex bytes; the user data field is stored as plain
			// text.
			byte data[] = stringAsData(getTODEntryField().getText().trim());
			if (data == null) jmpOut = true;
			else ident = new SnapshotStoreIdentifier(hlr, srt, cnt, getUserDataEntryField().getText().trim(), data);
			break;
		}
	}
	// dataToCopy is null when the storage query in copyButtonPressed failed.
	if (jmpOut == false && dataToCopy == null) {addComment("No valid data to copy. Copy didn't take place"); jmpOut = true;}
	if (jmpOut == false) {
		boolean wasExisting = false;
		try {
			// An existing record under the target identifier is deleted before the store, and
			// wasExisting records that the identifier already has a table row. A failure inside
			// this check is ignored and the store is still attempted.
			try {	// is there a record for the target context
				if (DemoDataStorage.query((IncrementCounterIdentifier)ident.clone()) != null) {
					addComment("Target was existing and will be overwritten");
					DemoDataStorage.delete(ident);
					wasExisting = true;
				}
			} catch (Exception e2) {}
			try {	// do the copy
				DemoDataStorage.store(ident, dataToCopy);
				addComment("Copy performed successful");
				// Only an identifier that did not exist before gets a new row, followed by a
				// re-sort and a model refresh, so an overwrite does not produce a duplicate row.
				if (!wasExisting) {
					theTableContent.add(ident);
					java.util.Collections.sort(theTableContent);
					((InnerTableModel)getEntryTable().getModel()).fireTableDataChanged();
					getEntryTable().revalidate();
				}
			} catch (Exception e3) {
				addComment("Exception during copy: " + e3.getMessage());
			}
		} catch (Exception e1) {
			addComment("Exception during dds access: " + e1.getMessage());
		}
	}
	replaceWithList();	// always return to the list view
}

/**
 * Formats the bytes as two-digit hex values separated by colons.
 * @return java.lang.String
 * @param ba byte[]
 */
private String dataAsString(byte[] ba) {
	StringBuffer s = new StringBuffer();
	String part;
	for (int i = 0; i < ba.length; i++) {
		// Adding 256 to a negative byte gives its 0..255 value before hex formatting, and a single
		// digit gets a leading zero. Example: bytes {-1, 10} become "ff" and "0a", joined as
		// "ff:0a". An empty array gives an empty string.
		part = Integer.toHexString(ba[i]<0?256+ba[i]:ba[i]);
		if (part.length() < 2) s.append("0");
		s.append(part);
		if (i+1 < ba.length) s.append(':');
	}
	return s.toString();
}

/**
 * Deletes the identifier of each selected row from storage and logs success or failure for each
 * one. It then reloads the whole table from storage instead of removing rows one by one.
 */
private void deleteButtonPressed() {
	int selIndex[] = getEntryTable().getSelectedRows();
	// theTableContent is not changed inside the loop, so walking from the last selected index down
	// only decides the order of the log lines.
	for (int i=selIndex.length-1; i>=0; i--) {
		IncrementCounterIdentifier idti = (IncrementCounterIdentifier)theTableContent.get(selIndex[i]);
		try {
			DemoDataStorage.delete(idti);
			addComment("Deleted entry " + idti.toString() + "-->" + idti.getCounterValue());
		} catch (Exception e) {
			addComment("Remove of entry " + idti.toString() + " failed:");
			addComment(e.getMessage());
		}
	}
    getActionList().setSelectedIndex(getActionList().getModel().getSize()-1);
    getListScrollPane().getVerticalScrollBar().setValue(getListScrollPane().getVerticalScrollBar().getMaximum());
	// Reloading from storage keeps the table in line with what the deletes actually removed,
	// including rows whose delete failed.
	readAllIdentifiers();
}

/**
 * Clears the three type-specific text fields but keeps HLR, SRT and counter. It runs on each combo
 * box action event.
 */
public void deleteEntryFields() {
	getUserDataEntryField().setText("");
	getTODEntryField().setText("");
	getSingleEntryField().setText("");
}

private void deleteToCode(java.awt.event.ActionEvent actionEvent) {
	try {
		deleteButtonPressed();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Return the ActionList property value.
 * @return javax.swing.JList
 */

private javax.swing.JList getActionList() {
	// Like the other component getters, this one builds and configures its component once, caches
	// it, and prints any construction error instead of throwing. The DefaultListModel set here is
	// the type that IdentAdder, CommentAdder and deleteButtonPressed cast the list model to.
	if (ivjActionList == null) {
		try {
			ivjActionList = new javax.swing.JList();
			ivjActionList.setName("ActionList");
			ivjActionList.setModel(new javax.swing.DefaultListModel());
			ivjActionList.setBounds(0, 0, 160, 120);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjActionList;
}

/**
 * Return the BasePropertyPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getBasePropertyPanel() {
	// Lays out HLR, SRT, counter and type in one left-aligned row at the top of the copy form. The
	// inner getBasePropertyPanel calls return the field that was just cached, since it is no
	// longer null.
	if (ivjBasePropertyPanel == null) {
		try {
			ivjBasePropertyPanel = new javax.swing.JPanel();
			ivjBasePropertyPanel.setName("BasePropertyPanel");
			ivjBasePropertyPanel.setLayout(getBasePropertyPanelFlowLayout());
			getBasePropertyPanel().add(gethlrLabel(), gethlrLabel().getName());
			getBasePropertyPanel().add(getHLREntryField(), getHLREntryField().getName());
			getBasePropertyPanel().add(getsrtLabel(), getsrtLabel().getName());
			getBasePropertyPanel().add(getSRTEntryField(), getSRTEntryField().getName());
			getBasePropertyPanel().add(getcounterLabel(), getcounterLabel().getName());
			getBasePropertyPanel().add(getCounterEntryField(), getCounterEntryField().getName());
			getBasePropertyPanel().add(gettypeLabel(), gettypeLabel().getName());
			getBasePropertyPanel().add(getTypeComboBox(), getTypeComboBox().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBasePropertyPanel;
}

/**
 * Return the BasePropertyPanelFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getBasePropertyPanelFlowLayout() {
	// Builds a new layout object on every call; its only caller is getBasePropertyPanel.
	java.awt.FlowLayout ivjBasePropertyPanelFlowLayout = null;
	try {
		ivjBasePropertyPanelFlowLayout = new java.awt.FlowLayout();
		ivjBasePropertyPanelFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjBasePropertyPanelFlowLayout;
}

/**
 * Return the ButtonPanel property value.
 * @return javax.swing.JPanel
 */

private javax.swing.JPanel getButtonPanel() {
	if (ivjButtonPanel == null) {
		try {
			ivjButtonPanel = new javax.swing.JPanel();
			ivjButtonPanel.setName("ButtonPanel");
			ivjButtonPanel.setLayout(getButtonPanelFlowLayout());
			getButtonPanel().add(getCloseButton(), getCloseButton().getName());
			getButtonPanel().add(getDeleteButton(), getDeleteButton().getName());
			getButtonPanel().add(getNewCopyButton(), getNewCopyButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonPanel;
}

/**
 * Return the ButtonPanelFlowLayout property value.
 * @return java.awt.FlowLayout
 */

private java.awt.FlowLayout getButtonPanelFlowLayout() {
	java.awt.FlowLayout ivjButtonPanelFlowLayout = null;
	try {
		ivjButtonPanelFlowLayout = new java.awt.FlowLayout();
		ivjButtonPanelFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjButtonPanelFlowLayout;
}

/**
 * Return the CancelCopyButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getCancelCopyButton() {
	if (ivjCancelCopyButton == null) {
		try {
			ivjCancelCopyButton = new javax.swing.JButton();
			ivjCancelCopyButton.setName("CancelCopyButton");
			ivjCancelCopyButton.setText("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCancelCopyButton;
}

/**
 * Return the CenterCopyPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCenterCopyPanel() {
	// Holds all three type-specific sub-panels at the same time; setCorrectCopyPanel leaves
	// exactly one of them visible.
	if (ivjCenterCopyPanel == null) {
		try {
			ivjCenterCopyPanel = new javax.swing.JPanel();
			ivjCenterCopyPanel.setName("CenterCopyPanel");
			ivjCenterCopyPanel.setLayout(new java.awt.BorderLayout());
			getCenterCopyPanel().add(getinfoLabel(), "North");
			getCenterCopyPanel().add(getSingleEntryPanel(), "South");
			getCenterCopyPanel().add(getSnapshotPanel(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCenterCopyPanel;
}

/**
 * Return the CloseButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getCloseButton() {
	if (ivjCloseButton == null) {
		try {
			ivjCloseButton = new javax.swing.JButton();
			ivjCloseButton.setName("CloseButton");
			ivjCloseButton.setText("Close the view");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCloseButton;
}

/**
 * Return the CopyButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getCopyButton() {
	if (ivjCopyButton == null) {
		try {
			ivjCopyButton = new javax.swing.JButton();
			ivjCopyButton.setName("CopyButton");
			ivjCopyButton.setText("Copy");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCopyButton;
}

/**
 * Return the CopyButtonPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCopyButtonPanel() {
	if (ivjCopyButtonPanel == null) {
		try {
			ivjCopyButtonPanel = new javax.swing.JPanel();
			ivjCopyButtonPanel.setName("CopyButtonPanel");
			ivjCopyButtonPanel.setLayout(getCopyButtonPanelFlowLayout());
			getCopyButtonPanel().add(getCopyButton(), getCopyButton().getName());
			getCopyButtonPanel().add(getCancelCopyButton(), getCancelCopyButton().getName());
			getCopyButtonPanel().add(getlabelDataAmount(), getlabelDataAmount().getName());
			getCopyButtonPanel().add(getDataSizeLabel(), getDataSizeLabel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCopyButtonPanel;
}

/**
 * Return the CopyButtonPanelFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getCopyButtonPanelFlowLayout() {
	java.awt.FlowLayout ivjCopyButtonPanelFlowLayout = null;
	try {
		ivjCopyButtonPanelFlowLayout = new java.awt.FlowLayout();
		ivjCopyButtonPanelFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjCopyButtonPanelFlowLayout;
}

/**
 * Return the CopyPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCopyPanel() {
	// Not part of the initial layout. copyButtonPressed puts it into the down panel in place of
	// the log, and replaceWithList swaps it back out.
	if (ivjCopyPanel == null) {
		try {
			ivjCopyPanel = new javax.swing.JPanel();
			ivjCopyPanel.setName("CopyPanel");
			ivjCopyPanel.setLayout(new java.awt.BorderLayout());
			ivjCopyPanel.setBounds(733, 123, 393, 120);
			getCopyPanel().add(getBasePropertyPanel(), "North");
			getCopyPanel().add(getCopyButtonPanel(), "South");
			getCopyPanel().add(getHLRPanel(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCopyPanel;
}

/**
 * Return the CounterEntryField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getCounterEntryField() {
	if (ivjCounterEntryField == null) {
		try {
			ivjCounterEntryField = new javax.swing.JTextField();
			ivjCounterEntryField.setName("CounterEntryField");
			ivjCounterEntryField.setColumns(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCounterEntryField;
}

/**
 * Return the counterLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getcounterLabel() {
	if (ivjcounterLabel == null) {
		try {
			ivjcounterLabel = new javax.swing.JLabel();
			ivjcounterLabel.setName("counterLabel");
			ivjcounterLabel.setText("   Counter:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcounterLabel;
}

/**
 * Return the DataSizeLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getDataSizeLabel() {
	// Shows the byte count of dataToCopy, or "invalid" when the storage query failed.
	if (ivjDataSizeLabel == null) {
		try {
			ivjDataSizeLabel = new javax.swing.JLabel();
			ivjDataSizeLabel.setName("DataSizeLabel");
			ivjDataSizeLabel.setText("---");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDataSizeLabel;
}

/**
 * Return the DeleteButton property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getDeleteButton() {
	// Starts disabled; tableSelectionChanged enables it once at least one row is selected.
	if (ivjDeleteButton == null) {
		try {
			ivjDeleteButton = new javax.swing.JButton();
			ivjDeleteButton.setName("DeleteButton");
			ivjDeleteButton.setText("Delete selected");
			ivjDeleteButton.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDeleteButton;
}

/**
 * Return the DownPanel property value.
 * @return javax.swing.JPanel
 */

private javax.swing.JPanel getDownPanel() {
	// The center slot holds either the log scroll pane or the copy panel, while the button row
	// stays at North.
	if (ivjDownPanel == null) {
		try {
			ivjDownPanel = new javax.swing.JPanel();
			ivjDownPanel.setName("DownPanel");
			ivjDownPanel.setLayout(new java.awt.BorderLayout());
			ivjDownPanel.setMinimumSize(new java.awt.Dimension(400, 200));
			getDownPanel().add(getButtonPanel(), "North");
			getDownPanel().add(getListScrollPane(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDownPanel;
}

/**
 * Return the EntryTable property value.
 * @return javax.swing.JTable
 */

private javax.swing.JTable getEntryTable() {
	// Calling getTableScrollPane here builds the scroll pane, which calls back into this getter.
	// Because the field is already assigned, that call receives this table instead of creating a
	// second one.
	if (ivjEntryTable == null) {
		try {
			ivjEntryTable = new javax.swing.JTable();
			ivjEntryTable.setName("EntryTable");
			getTableScrollPane().setColumnHeaderView(ivjEntryTable.getTableHeader());
			ivjEntryTable.setModel(new InnerTableModel());
			ivjEntryTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
			// The columns are created from the model while setModel runs with auto-creation still
			// on. Switching it off afterwards keeps the column widths set in initialize from being
			// lost to a later rebuild of the column model.
			ivjEntryTable.setAutoCreateColumnsFromModel(false);
			ivjEntryTable.setFont(new java.awt.Font("monospaced", 0, 12));
			ivjEntryTable.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEntryTable;
}

/**
 * Return the fieldLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getfieldLabel() {
	if (ivjfieldLabel == null) {
		try {
			ivjfieldLabel = new javax.swing.JLabel();
			ivjfieldLabel.setName("fieldLabel");
			ivjfieldLabel.setText("Info");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfieldLabel;
}

/**
 * Return the HLREntryField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getHLREntryField() {
	if (ivjHLREntryField == null) {
		try {
			ivjHLREntryField = new javax.swing.JTextField();
			ivjHLREntryField.setName("HLREntryField");
			ivjHLREntryField.setMinimumSize(new java.awt.Dimension(50, 20));
			ivjHLREntryField.setColumns(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHLREntryField;
}

/**
 * Return the hlrLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel gethlrLabel() {
	if (ivjhlrLabel == null) {
		try {
			ivjhlrLabel = new javax.swing.JLabel();
			ivjhlrLabel.setName("hlrLabel");
			ivjhlrLabel.setText("HLR:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjhlrLabel;
}

/**
 * Return the HLRPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getHLRPanel() {
	if (ivjHLRPanel == null) {
		try {
			ivjHLRPanel = new javax.swing.JPanel();
			ivjHLRPanel.setName("HLRPanel");
			ivjHLRPanel.setLayout(new java.awt.BorderLayout());
			getHLRPanel().add(getCenterCopyPanel(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHLRPanel;
}

/**
 * Return the infoLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getinfoLabel() {
	if (ivjinfoLabel == null) {
		try {
			ivjinfoLabel = new javax.swing.JLabel();
			ivjinfoLabel.setName("infoLabel");
			ivjinfoLabel.setText("No additional Information needed");
			ivjinfoLabel.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
			ivjinfoLabel.setPreferredSize(new java.awt.Dimension(186, 20));
			ivjinfoLabel.setMinimumSize(new java.awt.Dimension(186, 20));
			ivjinfoLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjinfoLabel;
}

/**
 * Return the JFrameContentPane property value.
 * @return javax.swing.JPanel
 */

private javax.swing.JPanel getJFrameContentPane() {
	// The table fills the center, and the down panel with the buttons and the log or copy form
	// sits along the bottom.
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
			getJFrameContentPane().add(this.getDownPanel(), "South");
			getJFrameContentPane().add(this.getTableScrollPane(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}

/**
 * Return the labelDataAmount property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getlabelDataAmount() {
	if (ivjlabelDataAmount == null) {
		try {
			ivjlabelDataAmount = new javax.swing.JLabel();
			ivjlabelDataAmount.setName("labelDataAmount");
			ivjlabelDataAmount.setText("    Bytes to copy: ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelDataAmount;
}

/**
 * Return the labelTimeStamp property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getlabelTimeStamp() {
	if (ivjlabelTimeStamp == null) {
		try {
			ivjlabelTimeStamp = new javax.swing.JLabel();
			ivjlabelTimeStamp.setName("labelTimeStamp");
			ivjlabelTimeStamp.setPreferredSize(new java.awt.Dimension(70, 14));
			ivjlabelTimeStamp.setText("TOD:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelTimeStamp;
}

/**
 * Return the ListScrollPane property value.
 * @return javax.swing.JScrollPane
 */

private javax.swing.JScrollPane getListScrollPane() {
	if (ivjListScrollPane == null) {
		try {
			ivjListScrollPane = new javax.swing.JScrollPane();
			ivjListScrollPane.setName("ListScrollPane");
			getListScrollPane().setViewportView(getActionList());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjListScrollPane;
}

/**
 * Return the NewCopyButton property value.
 * @return javax.swing.JButton
 */

private javax.swing.JButton getNewCopyButton() {
	// Starts disabled; tableSelectionChanged enables it only when exactly one row is selected.
	if (ivjNewCopyButton == null) {
		try {
			ivjNewCopyButton = new javax.swing.JButton();
			ivjNewCopyButton.setName("NewCopyButton");
			ivjNewCopyButton.setText("Copy selected");
			ivjNewCopyButton.setEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNewCopyButton;
}

/**
 * Return the SingleEntryField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getSingleEntryField() {
	if (ivjSingleEntryField == null) {
		try {
			ivjSingleEntryField = new javax.swing.JTextField();
			ivjSingleEntryField.setName("SingleEntryField");
			ivjSingleEntryField.setPreferredSize(new java.awt.Dimension(55, 20));
			ivjSingleEntryField.setMinimumSize(new java.awt.Dimension(4, 20));
			ivjSingleEntryField.setColumns(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSingleEntryField;
}

/**
 * Return the SingleEntryPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getSingleEntryPanel() {
	// Hidden until setCorrectCopyPanel picks Number, String or Data, and its two labels are
	// rewritten for each of those types.
	if (ivjSingleEntryPanel == null) {
		try {
			ivjSingleEntryPanel = new javax.swing.JPanel();
			ivjSingleEntryPanel.setName("SingleEntryPanel");
			ivjSingleEntryPanel.setPreferredSize(new java.awt.Dimension(200, 35));
			ivjSingleEntryPanel.setLayout(new java.awt.BorderLayout());
			ivjSingleEntryPanel.setMinimumSize(new java.awt.Dimension(200, 35));
			ivjSingleEntryPanel.setVisible(false);
			getSingleEntryPanel().add(getfieldLabel(), "West");
			getSingleEntryPanel().add(getSingleEntryField(), "Center");
			getSingleEntryPanel().add(getStoryLabel(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSingleEntryPanel;
}

/**
 * Return the SnapshotPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getSnapshotPanel() {
	// Two rows, user data text and TOD bytes, visible only for the Snapshot type.
	if (ivjSnapshotPanel == null) {
		try {
			ivjSnapshotPanel = new javax.swing.JPanel();
			ivjSnapshotPanel.setName("SnapshotPanel");
			ivjSnapshotPanel.setLayout(getSnapshotPanelGridLayout());
			ivjSnapshotPanel.setVisible(false);
			getSnapshotPanel().add(getStringPanel(), getStringPanel().getName());
			getSnapshotPanel().add(getTODPanel(), getTODPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSnapshotPanel;
}

/**
 * Return the SnapshotPanelGridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getSnapshotPanelGridLayout() {
	java.awt.GridLayout ivjSnapshotPanelGridLayout = null;
	try {
		ivjSnapshotPanelGridLayout = new java.awt.GridLayout(2, 1);
		ivjSnapshotPanelGridLayout.setVgap(4);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjSnapshotPanelGridLayout;
}

/**
 * Return the SRTEntryField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getSRTEntryField() {
	if (ivjSRTEntryField == null) {
		try {
			ivjSRTEntryField = new javax.swing.JTextField();
			ivjSRTEntryField.setName("SRTEntryField");
			ivjSRTEntryField.setColumns(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSRTEntryField;
}

/**
 * Return the srtLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getsrtLabel() {
	if (ivjsrtLabel == null) {
		try {
			ivjsrtLabel = new javax.swing.JLabel();
			ivjsrtLabel.setName("srtLabel");
			ivjsrtLabel.setText("   SRT:");
			ivjsrtLabel.setHorizontalTextPosition(javax.swing.JLabel.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsrtLabel;
}

/**
 * Return the StoryLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getStoryLabel() {
	if (ivjStoryLabel == null) {
		try {
			ivjStoryLabel = new javax.swing.JLabel();
			ivjStoryLabel.setName("StoryLabel");
			ivjStoryLabel.setText("---");
			ivjStoryLabel.setHorizontalTextPosition(javax.swing.JLabel.RIGHT);
			ivjStoryLabel.setPreferredSize(new java.awt.Dimension(12, 15));
			ivjStoryLabel.setAlignmentX(1.0F);
			ivjStoryLabel.setMinimumSize(new java.awt.Dimension(12, 15));
			ivjStoryLabel.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStoryLabel;
}

/**
 * Return the StringPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getStringPanel() {
	if (ivjStringPanel == null) {
		try {
			ivjStringPanel = new javax.swing.JPanel();
			ivjStringPanel.setName("StringPanel");
			ivjStringPanel.setLayout(new java.awt.BorderLayout());
			getStringPanel().add(getuserDataLabel(), "West");
			getStringPanel().add(getUserDataEntryField(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStringPanel;
}

/**
 * Return the TableScrollPane property value.
 * @return javax.swing.JScrollPane
 */

private javax.swing.JScrollPane getTableScrollPane() {
	if (ivjTableScrollPane == null) {
		try {
			ivjTableScrollPane = new javax.swing.JScrollPane();
			ivjTableScrollPane.setName("TableScrollPane");
			// Both scroll bars are always shown, whatever the table size.
			ivjTableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			getTableScrollPane().setViewportView(getEntryTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTableScrollPane;
}

/**
 * Returns null until connPtoP1SetTarget first runs from initConnections.
 */
private javax.swing.ListSelectionModel gettableSelectionModel() {
	return ivjtableSelectionModel;
}

/**
 * Return the TODEntryField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getTODEntryField() {
	if (ivjTODEntryField == null) {
		try {
			ivjTODEntryField = new javax.swing.JTextField();
			ivjTODEntryField.setName("TODEntryField");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTODEntryField;
}

/**
 * Return the TODPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getTODPanel() {
	if (ivjTODPanel == null) {
		try {
			ivjTODPanel = new javax.swing.JPanel();
			ivjTODPanel.setName("TODPanel");
			ivjTODPanel.setLayout(new java.awt.BorderLayout());
			getTODPanel().add(getlabelTimeStamp(), "West");
			getTODPanel().add(getTODEntryField(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTODPanel;
}

/**
 * Return the TypeComboBox property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getTypeComboBox() {
	if (ivjTypeComboBox == null) {
		try {
			ivjTypeComboBox = new javax.swing.JComboBox();
			ivjTypeComboBox.setName("TypeComboBox");
			ivjTypeComboBox.setPreferredSize(new java.awt.Dimension(100, 23));
			ivjTypeComboBox.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			ivjTypeComboBox.setMinimumSize(new java.awt.Dimension(100, 23));
			// The item order fixes the indices used in copyButtonPressed, createCopy and
			// setCorrectCopyPanel. Inserting or reordering items would change the type chosen in
			// all three.
			ivjTypeComboBox.addItem("HLR/SRT");
			ivjTypeComboBox.addItem("Number");
			ivjTypeComboBox.addItem("String");
			ivjTypeComboBox.addItem("Data");
			ivjTypeComboBox.addItem("Snapshot");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTypeComboBox;
}

/**
 * Return the typeLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel gettypeLabel() {
	if (ivjtypeLabel == null) {
		try {
			ivjtypeLabel = new javax.swing.JLabel();
			ivjtypeLabel.setName("typeLabel");
			ivjtypeLabel.setText("   Type:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtypeLabel;
}

/**
 * Return the UserDataEntryField property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getUserDataEntryField() {
	if (ivjUserDataEntryField == null) {
		try {
			ivjUserDataEntryField = new javax.swing.JTextField();
			ivjUserDataEntryField.setName("UserDataEntryField");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUserDataEntryField;
}

/**
 * Return the userDataLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getuserDataLabel() {
	if (ivjuserDataLabel == null) {
		try {
			ivjuserDataLabel = new javax.swing.JLabel();
			ivjuserDataLabel.setName("userDataLabel");
			ivjuserDataLabel.setPreferredSize(new java.awt.Dimension(70, 14));
			ivjuserDataLabel.setText("User Data:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjuserDataLabel;
}

/**
 * Prints an uncaught exception to stdout.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	getCloseButton().addActionListener(ivjEventHandler);
	getDeleteButton().addActionListener(ivjEventHandler);
	// Component events of the frame itself drive persistPosition.
	addComponentListener(ivjEventHandler);
	getNewCopyButton().addActionListener(ivjEventHandler);
	getCancelCopyButton().addActionListener(ivjEventHandler);
	getTypeComboBox().addItemListener(ivjEventHandler);
	getEntryTable().addPropertyChangeListener(ivjEventHandler);
	getTypeComboBox().addActionListener(ivjEventHandler);
	getCopyButton().addActionListener(ivjEventHandler);
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */

private void initialize() {
	try {
		// The close box is handled by WindowEventHandler because the default close operation is
		// set to do nothing.
		this.addWindowListener(new WindowEventHandler());
		setName("DemoDataViewer");
		setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		setSize(560, 600);
		setTitle("DemoDataViewer");
		setContentPane(getJFrameContentPane());
		initConnections();
		// Saved bounds are restored after setSize, so a stored position overrides the 560x600
		// default size.
		connEtoC3();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// These run outside the try, so they still execute if part of the setup above failed. The HLR,
	// SRT and Count columns are capped at 60 pixels, while the name and identifier columns get
	// minimum widths.
	getEntryTable().getColumnModel().getColumn(0).setMinWidth(150);
	getEntryTable().getColumnModel().getColumn(1).setMaxWidth(60);
	getEntryTable().getColumnModel().getColumn(2).setMaxWidth(60);
	getEntryTable().getColumnModel().getColumn(3).setMaxWidth(60);
	getEntryTable().getColumnModel().getColumn(4).setMinWidth(250);
	addComment("DemoDataViewer ready");
}

/**
 * Standalone entry point. It sets mightExit so that closing the window ends the JVM, and loads the
 * table from storage before showing the frame.
 */
public static void main(String[] args) {
	DemoDataViewer frame = null;
	try {
		frame = new DemoDataViewer();
		frame.mightExit = true;
		frame.readAllIdentifiers();
		frame.show();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}

/**
 * Maps an HLR code to a readable description.
 * @return java.lang.String
 * @param hlr int
 */
protected String mapHLRText(int hlr) {
	// Unknown codes, including 0, fall through to "---". Example: 0x3A gives "Store Userdata".
	switch (hlr) {
		case 0x61	 : return "Query";
		case 0x62	 : return "Logoff";
		case 0x63	 : return "Logon";
		case 0x30	 : return "Init CRD";
		case 0x31	 : return "Logon CRD";
		case 0x32	 : return "Setup CRD";
		case 0x33	 : return "Alloc Dataset CRD";
		case 0x34	 : return "Activate CRD";
		case 0x35	 : return "Deactivate CRD";
		case 0x36	 : return "Display CRD";
		case 0x37	 : return "Query CRD";
		case 0x38	 : return "Shutdown CRD";
		case 0x39	 : return "Status CRD";
		case 0x3A	 : return "Store Userdata";
		case 0x3B	 : return "Get Userdata";
		case 0x4C	 : return "Get Fieldtable";
		case 0x4B	 : return "Get Codepage";
		case 0x40	 : return "Snapshot init";
		case 0x41	 : return "Snapshot interval reset";
		case 0x42	 : return "Snapshot release";
		case 0x43	 : return "Snapshot query";
		case 0x44	 : return "Snapshot GETCURRENT";
		case 0x45	 : return "Snapshot GETSTORED1";
		case 0x46	 : return "Snapshot GETSTORED2";
		case 0x47	 : return "Snapshot GETINTERVALCURRENT";
		case 0x48	 : return "Snapshot GETINTERVALSTORED";
		case 0x49	 : return "Snapshot GETDELTACURRENT";
		case 0x4A	 : return "Snapshot GETDELTASTORED";
		case 0x03	 : return "DB2 Command";
		case 0x0D	 : return "Get History TOC";
	}
	return "---";
}

/**
 * Stores the frame bounds under the HOSTCONNECTION / DATAVIEWERWINDOW keys. Any exception from the
 * persistence layer is swallowed, so moving or resizing the window never fails because of it.
 */
public void persistPosition() {
	java.awt.Rectangle boundsToPersist = getBounds();
	try {
		com.ibm.db2pm.services.model.persistence.PersistenceHandler.setPersistentObject("HOSTCONNECTION", "DATAVIEWERWINDOW", boundsToPersist);
	} catch (Exception e) {}
}

/**
 * Rebuilds the table from every identifier in DemoDataStorage, then sorts it and refreshes the
 * model. Unlike addIdentifier, which queues its change, this method changes theTableContent
 * directly.
 */
protected void readAllIdentifiers() {
	theTableContent.clear();
	IncrementCounterIdentifier ident;
	Enumeration allIdentifiers = DemoDataStorage.getAllIdentifiers();
	while (allIdentifiers.hasMoreElements()) {
		ident = (IncrementCounterIdentifier)allIdentifiers.nextElement();
		// Identifiers with both HLR and SRT equal to 0 are left out of the table.
		if (ident.getHLR() == 0 && ident.getSRT() == 0) continue;
		theTableContent.add(ident);
	}
	java.util.Collections.sort(theTableContent);
	((InnerTableModel)getEntryTable().getModel()).fireTableDataChanged();
	getEntryTable().revalidate();
}

/**
 * Reads back the bounds written by persistPosition under the same keys. A missing entry (null)
 * keeps the current bounds, and any exception is ignored, including a stored object that is not a
 * Rectangle.
 */
public void repersistPosition() {
	try {
		java.awt.Rectangle boundsToPersist = (java.awt.Rectangle)com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject("HOSTCONNECTION", "DATAVIEWERWINDOW");
		if (boundsToPersist != null)
			this.setBounds(boundsToPersist);
	} catch (Exception e) {}
}

/**
 * Reverses copyButtonPressed: the log is swapped back in, the table is re-enabled, and
 * tableSelectionChanged recomputes the button states from the current selection. Removing a panel
 * that is not present does nothing, so both the Cancel button and createCopy can call this method.
 */
public void replaceWithList() {
	getDownPanel().remove(this.getCopyPanel());
	getDownPanel().add(this.getListScrollPane(), java.awt.BorderLayout.CENTER);
	getEntryTable().setEnabled(true);
	this.tableSelectionChanged();
	getDownPanel().revalidate();
}

/**
 * Shows only the sub-panel for the chosen type and sets its labels. For an index outside 0..4,
 * such as -1 when nothing is selected, toShow stays null and visibility is left unchanged.
 */
private void setCorrectCopyPanel() {
	int select = getTypeComboBox().getSelectedIndex();
	javax.swing.JComponent toShow = null;
	switch(select) {
		case 0: toShow = getinfoLabel(); break;
		case 1: {toShow = getSingleEntryPanel(); getfieldLabel().setText("Number:"); getStoryLabel().setText("Enter numeric values only!");break;}
		case 2: {toShow = getSingleEntryPanel(); getfieldLabel().setText("String:"); getStoryLabel().setText("Any kind of string allowed");break;}
		case 3: {toShow = getSingleEntryPanel(); getfieldLabel().setText("Data:"); getStoryLabel().setText("Enter bytes as hex, divided by a double point");break;}
		case 4: toShow = getSnapshotPanel(); break;
		default: break;
	}
	if (toShow != null) {
		getinfoLabel().setVisible(false);
		getSingleEntryPanel().setVisible(false);
		getSnapshotPanel().setVisible(false);
		toShow.setVisible(true);
		getCopyPanel().revalidate();
	}
}

/**
 * Set the tableSelectionModel to a new value.
 * @param newValue javax.swing.ListSelectionModel
 */
private void settableSelectionModel(javax.swing.ListSelectionModel newValue) {
	if (ivjtableSelectionModel != newValue) {
		try {
			/* Stop listening for events from the current object */
			if (ivjtableSelectionModel != null) {
				ivjtableSelectionModel.removeListSelectionListener(ivjEventHandler);
			}
			ivjtableSelectionModel = newValue;

			/* Listen for events from the new object */
			if (ivjtableSelectionModel != null) {
				ivjtableSelectionModel.addListSelectionListener(ivjEventHandler);
			}
			connPtoP1SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}

/**
 * Parses colon-separated hex values into bytes.
 * @return byte[]
 */
private byte[] stringAsData(String s) {
	// StringTokenizer skips empty tokens, so "01::02" gives two bytes, and an empty string gives
	// an empty array rather than null.
	java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(s, ":");
	byte ba[] = new byte[tokenizer.countTokens()];
	int pos = 0;
	int part;
	String str;
	while(tokenizer.hasMoreTokens()) {
		str = tokenizer.nextToken().trim();
		// Example: "ff:0a" parses to 255 and 10 and is stored as the bytes -1 and 10. On a parse
		// failure, pos in the log line is the number of bytes parsed so far, and the null return
		// tells createCopy to abort.
		try {part = Integer.parseInt(str, 16);
			ba[pos++] = (byte)(part>127?part-256:part);	// bytes are signed, so values above 127 wrap to negative
		} catch (Exception e) {
			addComment("Invalid data element " +	str + " at position " + pos); return null;
		}
	}
	return ba;
}

/**
 * Counts the selected indices between the minimum and maximum of the selection and stops as soon
 * as it finds two, since only none, one, or more than one matters. Delete needs at least one and
 * copy exactly one. Example: rows 2 and 5 selected give a count of 2 at i=5, so delete is on and
 * copy is off.
 */
private void tableSelectionChanged() {
	if (!getEntryTable().getSelectionModel().isSelectionEmpty()) {
		int selected = 0;
		for (int i = getEntryTable().getSelectionModel().getMinSelectionIndex(); i<=getEntryTable().getSelectionModel().getMaxSelectionIndex(); i++) {
			if (getEntryTable().getSelectionModel().isSelectedIndex(i))
				selected++;
			if (selected > 1)
				break;
		}
		getDeleteButton().setEnabled(selected>=1);
		getNewCopyButton().setEnabled(selected==1);
	}
	else {
		getDeleteButton().setEnabled(false);
		getNewCopyButton().setEnabled(false);
	}
}

/**
 * Handles the window's close box, which the frame otherwise ignores; it behaves the same as the
 * Close button.
 */
private class WindowEventHandler extends java.awt.event.WindowAdapter {
	public void windowClosing(java.awt.event.WindowEvent e) {
		dispose();
		if (mightExit)
			System.exit(0);
	}
}
}
