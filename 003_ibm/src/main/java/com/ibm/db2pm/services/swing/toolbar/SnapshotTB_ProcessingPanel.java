/*
 * Builds a toolbar panel for picking a processing type (regular, delta or interval) and for
 * showing the time range that goes with it. The constructor's processing type decides whether the
 * selection label exists, is disabled, or is left out. An inner handler watches the selection
 * label's "text" property. It hides or shows the time labels and forwards the change to the
 * panel's single PropertyChangeListener. The From and To time setters each update their own label
 * pair and then recheck the other pair, so both pairs are shown only when they hold text.
 */
package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.swing.misc.PEContextMenuSelectionLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Toolbar panel for selecting the processing mode (regular, delta, interval).
 * 
 * 
 */
public class SnapshotTB_ProcessingPanel extends JPanel {

	private static final long serialVersionUID = -2641174890628426282L;

	private static final String COPYRIGHT =

		"Licensed Materials - Property of Acme Vendor\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n" + "(C) Copyright Acme Vendor Inc. 1985, 2009.\n";

	/** Processing type the panel was created for */
	private String _processingType = null;

	private JLabel _processingLabel = null;

	private JLabel _deltaIntervalTime = null;

	/**
	 * Created lazily by getLocalEventHandler, so setLogonMode removes and re-adds the same
	 * instance.
	 */
	private LocalEventHandler _localEventHandler = null;

	/**
	 * Stays null for "invisible" or any unrecognised processing type. The is*Selected methods then
	 * return false, and setLogonMode needs it to be non-null.
	 */
	private PEContextMenuSelectionLabel _processingSelectionLabel = null;

	/**
	 * Holds one listener only: addPropertyChangeListener replaces it, and
	 * removePropertyChangeListener clears it.
	 */
	protected transient PropertyChangeListener _aPropertyChangeListener = null;

	private JLabel _fromLabel = null;

	private JLabel _toLabel = null;

	private JLabel _fromTime = null;

	private JLabel _toTime = null;

	private class LocalEventHandler implements java.beans.PropertyChangeListener {
		public LocalEventHandler() {
			super();
		}

		public void propertyChange(java.beans.PropertyChangeEvent anEvent) {
			String prop = anEvent.getPropertyName();
			// isVisible here is the enclosing panel's, so selection changes made while the panel
			// is hidden are neither acted on nor forwarded.
			if (prop.equalsIgnoreCase("text") && isVisible()) { //$NON-NLS-1$
				if (anEvent.getSource() instanceof PEContextMenuSelectionLabel) {
					String value = (String) ((PEContextMenuSelectionLabel) anEvent.getSource()).getSelectedItem();

					// Regular hides every time label. Delta and interval show only the bracketed
					// delta/interval label; the From and To pairs keep whatever the time setters
					// last chose.
					if (value.equals(NLS_TOOLBAR.PROCESSING_REGULAR)) {
						getDeltaIntervalTime().setVisible(false);
						getFromLabel().setVisible(false);
						getFromTime().setVisible(false);
						getToLabel().setVisible(false);
						getToTime().setVisible(false);
					} else if (value.equals(NLS_TOOLBAR.PROCESSING_DELTA) || value.equals(NLS_TOOLBAR.PROCESSING_INTERVAL)) {
						getDeltaIntervalTime().setVisible(true);
					}
					if (_aPropertyChangeListener != null) {
						// The forwarded event has this panel as source, an empty old value and the
						// selected item as new value.
						_aPropertyChangeListener.propertyChange(new java.beans.PropertyChangeEvent(SnapshotTB_ProcessingPanel.this,
								anEvent.getPropertyName(), "", value)); //$NON-NLS-1$
					}
				}
			}
		}
	}

	/*
	 * create a new SnapshotTB_ProcessingPanel object
	 * 
	 * @param processingType the processing type ("complete", "disable" or "invisible")
	 */
	public SnapshotTB_ProcessingPanel(String processingType) {
		super();
		this._processingType = processingType;
		createProcessingEntry(this._processingType);
	}

	/**
	 * This method initializes processingLabel property
	 * 
	 * @return processingLabel the label for the compact processing type selection
	 */
	public JLabel getProcessingLabel() {
		if (this._processingLabel == null) {
			this._processingLabel = new JLabel();
			this._processingLabel.setName("processingLabel"); //$NON-NLS-1$
			this._processingLabel.setText(NLS_TOOLBAR.PROCESSING_LABEL);
			this._processingLabel.setLabelFor(getProcessingSelectionLabel());
		}
		return this._processingLabel;
	}

	/*
	 * Return the processingSelectionLabel property value.
	 * 
	 * @return the processingSelectionLabel object
	 */
	public PEContextMenuSelectionLabel getProcessingSelectionLabel() {
		return this._processingSelectionLabel;
	}

	public boolean isDeltaSelected() {
		if (getProcessingSelectionLabel() != null) {
			// Returns false when no selection label exists, i.e. for the "invisible" type.
			if (getProcessingSelectionLabel().getSelectedItem() == NLS_TOOLBAR.PROCESSING_DELTA) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isIntervalSelected() {
		if (getProcessingSelectionLabel() != null) {
			if (getProcessingSelectionLabel().getSelectedItem() == NLS_TOOLBAR.PROCESSING_INTERVAL) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isRegularSelected() {
		if (getProcessingSelectionLabel() != null) {
			if (getProcessingSelectionLabel().getSelectedItem() == NLS_TOOLBAR.PROCESSING_REGULAR) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * create the entries into the panel
	 */
	private void createProcessingEntry(String processing) {
		// Column layout for "complete" and "disable": processing label at 1, selection at 2, then
		// From label, From time, To label, To time and delta time at 3 to 7. Columns 3 and up get
		// a 10-pixel left inset.
		String[] s = (String[]) null;
		GridBagConstraints constItem = new GridBagConstraints();

		constItem.gridx = 1;
		constItem.gridy = 1;
		constItem.fill = GridBagConstraints.BOTH;
		constItem.insets = new Insets(0, 0, 0, 0);

		if (processing.equalsIgnoreCase("complete") || processing.equalsIgnoreCase("disable")) { //$NON-NLS-1$ //$NON-NLS-2$
			s = new String[3];
			s[0] = NLS_TOOLBAR.PROCESSING_REGULAR;
			s[1] = NLS_TOOLBAR.PROCESSING_DELTA;
			s[2] = NLS_TOOLBAR.PROCESSING_INTERVAL;
			// Regular, the first entry, is preselected, which is why all time labels are hidden
			// right after they are added.
			this._processingSelectionLabel = new PEContextMenuSelectionLabel(s, s[0]);
			getProcessingSelectionLabel().addPropertyChangeListener(getLocalEventHandler());
			getProcessingSelectionLabel().setName("processingSelectionLabel"); //$NON-NLS-1$

			setLayout(new GridBagLayout());

			add(this.getProcessingLabel(), constItem);
			constItem.gridx += 1;
			constItem.fill = GridBagConstraints.NONE;
			add(this.getProcessingSelectionLabel(), constItem);

			constItem.fill = GridBagConstraints.BOTH;
			constItem.gridx += 1;
			constItem.insets = new Insets(0, 10, 0, 0);
			add(this.getFromLabel(), constItem);
			constItem.gridx += 1;
			add(this.getFromTime(), constItem);
			constItem.gridx += 1;
			add(this.getToLabel(), constItem);
			constItem.gridx += 1;
			add(this.getToTime(), constItem);
			constItem.gridx += 1;
			add(this.getDeltaIntervalTime(), constItem);
			getDeltaIntervalTime().setVisible(false);
			getFromLabel().setVisible(false);
			getFromTime().setVisible(false);
			getToLabel().setVisible(false);
			getToTime().setVisible(false);

		} else if (processing.equalsIgnoreCase("invisible")) { //$NON-NLS-1$
			// Nothing is added to the panel in this case, so it stays empty.
			this._processingSelectionLabel = null;
		}

		// "disable" builds the full set of entries above and then greys out the label, the
		// selection and the delta time label.
		if (processing.equalsIgnoreCase("disable")) { //$NON-NLS-1$
			getProcessingLabel().setEnabled(false);
			getProcessingSelectionLabel().setEnabled(false);
			getDeltaIntervalTime().setEnabled(false);
		}

	}

	/**
	 * get the LocalEventHandler object
	 * 
	 * @return LocalEventhandler The EventHandler object
	 */
	public LocalEventHandler getLocalEventHandler() {
		if (this._localEventHandler == null) {
			this._localEventHandler = new LocalEventHandler();
		}
		return this._localEventHandler;
	}

	/*
	 * Return the deltaIntervalTime property value.
	 * 
	 * @return the deltaIntervalTime object
	 */
	public JLabel getDeltaIntervalTime() {
		if (this._deltaIntervalTime == null) {
			this._deltaIntervalTime = new JLabel();
			this._deltaIntervalTime.setName("deltaIntervalTime"); //$NON-NLS-1$
			// "Not present" remains until setDeltaIntervalTime is called with a non-null value.
			this._deltaIntervalTime.setText("Not present"); //$NON-NLS-1$
		}
		return this._deltaIntervalTime;
	}

	/*
	 * Return the fromLabel property value.
	 * 
	 * @return the fromLabel object
	 */
	public JLabel getFromLabel() {
		if (this._fromLabel == null) {
			this._fromLabel = new JLabel();
			this._fromLabel.setName("fromLabel"); //$NON-NLS-1$
			this._fromLabel.setText(NLS_TOOLBAR.FROM_LABEL);
			this._fromLabel.setLabelFor(getFromTime());
		}
		return this._fromLabel;
	}

	/*
	 * Return the fromTime property value.
	 * 
	 * @return the fromTime object
	 */
	public JLabel getFromTime() {
		if (this._fromTime == null) {
			this._fromTime = new JLabel();
			this._fromTime.setName("fromTime"); //$NON-NLS-1$
			this._fromTime.setText(""); //$NON-NLS-1$
		}
		return this._fromTime;
	}

	/*
	 * Return the toLabel property value.
	 * 
	 * @return the toLabel object
	 */
	public JLabel getToLabel() {
		if (this._toLabel == null) {
			this._toLabel = new JLabel();
			this._toLabel.setName("toLabel"); //$NON-NLS-1$
			this._toLabel.setText(NLS_TOOLBAR.TO_LABEL);
		}
		return this._toLabel;
	}

	/*
	 * Return the toTime property value.
	 * 
	 * @return the toTime object
	 */
	public JLabel getToTime() {
		if (this._toTime == null) {
			this._toTime = new JLabel();
			this._toTime.setName("toTime"); //$NON-NLS-1$
			this._toTime.setText(""); //$NON-NLS-1$
		}
		return this._toTime;
	}

	public void setDeltaIntervalTime(String deltaIntervalTime) {
		if (deltaIntervalTime != null) {
			// Example: "abc" is shown as "(abc)". A null value keeps the previous text.
			getDeltaIntervalTime().setText("(" + deltaIntervalTime + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public void setFromDeltaIntervalTime(String newTime) {
		// A null time is stored as "", so the text check in setToDeltaIntervalTime only has to
		// handle the empty case.
		if (newTime != null) {
			getFromTime().setText(newTime);
		} else {
			getFromTime().setText(""); //$NON-NLS-1$
		}
		if (newTime == null || newTime.equalsIgnoreCase("")) { //$NON-NLS-1$
			getFromLabel().setVisible(false);
			getFromTime().setVisible(false);
		} else {
			getFromLabel().setVisible(true);
			getFromTime().setVisible(true);
		}
		// The To pair is rechecked from its current text. Example: From set to "x" while To holds
		// "" shows the From pair and hides the To pair.
		if (getToTime().getText() == null || getToTime().getText().equalsIgnoreCase("")) { //$NON-NLS-1$
			getToLabel().setVisible(false);
			getToTime().setVisible(false);
		} else {
			getToLabel().setVisible(true);
			getToTime().setVisible(true);
		}
	}

	public void setToDeltaIntervalTime(String newTime) {
		if (newTime != null) {
			getToTime().setText(newTime);
		} else {
			getToTime().setText(""); //$NON-NLS-1$
		}
		if (newTime == null || newTime.equalsIgnoreCase("")) { //$NON-NLS-1$
			getToLabel().setVisible(false);
			getToTime().setVisible(false);
		} else {
			getToLabel().setVisible(true);
			getToTime().setVisible(true);
		}
		// Mirror of setFromDeltaIntervalTime: the From pair is shown only when its stored text is
		// non-empty.
		if (getFromTime().getText() == null || getFromTime().getText().equalsIgnoreCase("")) { //$NON-NLS-1$
			getFromLabel().setVisible(false);
			getFromTime().setVisible(false);
		} else {
			getFromLabel().setVisible(true);
			getFromTime().setVisible(true);
		}
	}

	public void setLogonMode(DataMode dataMode) {
		String[] s = (String[]) null;
		GridBagConstraints constItem = new GridBagConstraints();

		// Column 2, row 1 is the cell the selection label was given in createProcessingEntry, so
		// the label goes back to the same place.
		constItem.gridx = 2;
		constItem.gridy = 1;
		constItem.fill = GridBagConstraints.NONE;
		constItem.insets = new Insets(0, 0, 0, 0);

		remove(this.getProcessingSelectionLabel());
		// The handler is detached while setItems resets the entries, so any text change fired then
		// is neither acted on nor forwarded, and it is attached again afterwards.
		getProcessingSelectionLabel().removePropertyChangeListener(getLocalEventHandler());
		if (dataMode == DataMode.HISTORY_ONLY) {
			s = new String[3];
			s[0] = NLS_TOOLBAR.PROCESSING_REGULAR;
			s[1] = NLS_TOOLBAR.PROCESSING_DELTA;
			s[2] = NLS_TOOLBAR.PROCESSING_INTERVAL;
		} else {
			s = new String[3];
			s[0] = NLS_TOOLBAR.PROCESSING_REGULAR;
			s[1] = NLS_TOOLBAR.PROCESSING_DELTA;
			s[2] = NLS_TOOLBAR.PROCESSING_INTERVAL;
		}
		// The first entry, regular, becomes the selection again, but the time labels' visibility
		// is left as it was.
		getProcessingSelectionLabel().setItems(s, s[0]);
		getProcessingSelectionLabel().addPropertyChangeListener(getLocalEventHandler());
		getProcessingSelectionLabel().setName("processingSelectionLabel"); //$NON-NLS-1$
		add(this.getProcessingSelectionLabel(), constItem);

	}

	/*
	 * sets the single listener for processing-type changes
	 * 
	 * @param newListener The listener to set
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener newListener) {
		// Replaces any listener set earlier instead of adding to a list; only LocalEventHandler
		// notifies it.
		this._aPropertyChangeListener = newListener;
	}

	/**
	 * Removes the registered PropertyChangeListener.
	 */
	public void removePropertyChangeListener() {
		this._aPropertyChangeListener = null;
	}

}
