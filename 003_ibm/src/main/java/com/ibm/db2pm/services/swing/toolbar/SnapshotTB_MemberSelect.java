/*
 * Builds a toolbar panel for choosing a data sharing group member from a combo box, configured
 * from an XML element's OS, dsgGlobal and border attributes. The constructor adds one lazily built
 * member panel. That panel holds a label and the combo box, plus a monitored-partition row when
 * the OS tag is "MP". Callers fill the combo box later with fillDSGComboBox, which can drop the
 * global partition. Action events from the combo box pass through an inner propagator and reach
 * this panel's own listeners with the panel as their source.
 */
package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.services.swing.misc.DSGComboBoxWrapper;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Toolbar panel for selecting a data sharing group member.
 * 
 * 
 */
public class SnapshotTB_MemberSelect extends JPanel {

	private static final long serialVersionUID = -8622124641299989049L;

	private static final String COPYRIGHT =

		"Licensed Materials - Property of Acme Vendor\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n" + "(C) Copyright Acme Vendor Inc. 1985, 2009.\n";

	/**
	 * OS tag read from the element; getMemberPanel compares it with "MP" to decide whether the
	 * partition row is laid out.
	 */
	private String _osTag = null;

	private JLabel _memberSelectLabel = null;

	private JLabel _monitoredPartitionLabel = null;

	private JLabel _partitionLabel = null;

	private JPanel _memberPanel = null;

	/**
	 * Set to true by createMemberEntries on every construction, so hasDSGComboBox returns true for
	 * any built panel.
	 */
	private boolean _hasComboBox = false;
	/**
	 * Reentrancy flag for fillDSGComboBox: while a refill is running, a nested call does nothing.
	 */
	private boolean _isDsgFilling = false;
	/**
	 * Whether entries that resolve to Partition.GLOBAL are kept when the combo box is filled; true
	 * unless the element says dsgGlobal="no".
	 */
	private boolean _putGlobalMember = true;

	private DSGComboBoxWrapper _memberSelectComboBox = null;

	/**
	 * Transient and created lazily by getPropagator, so it is rebuilt on first use after
	 * deserialization.
	 */
	private transient ActionCommandPropagator _thePropagator = null;

	/**
	 * AWTEventMulticaster chain that holds every listener added through addActionListener, or null
	 * when none is registered.
	 */
	protected transient ActionListener _aActionListener = null;

	/*
	 * create a new SnapshotTB_MemberSelect object
	 * 
	 * @param itemElement the element with description data
	 */
	public SnapshotTB_MemberSelect(Element itemElement) {
		super();
		// The member panel is added here, before the GridBagLayout is set, so this panel lays it
		// out with default grid constraints.
		createMemberEntries(itemElement);
		setLayout(new java.awt.GridBagLayout());
	}

	private void createMemberEntries(Element itemElement) {
		String border = null;
		String dummy = null;

		this._osTag = itemElement.getAttributeValue("OS");

		this._hasComboBox = true;
		dummy = itemElement.getAttributeValue("dsgGlobal"); //$NON-NLS-1$
		// A missing attribute counts as "yes". Any value other than "yes" or "no" leaves the flag
		// at its default of true.
		if (dummy == null || dummy.equalsIgnoreCase("yes")) { //$NON-NLS-1$
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Put global member."); //$NON-NLS-1$
			this._putGlobalMember = true;
		} else if (dummy.equalsIgnoreCase("no")) { //$NON-NLS-1$
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Do not put global member."); //$NON-NLS-1$
			this._putGlobalMember = false;
		}
		getDSGComboBox().setActionCommand("toolbar.dsgcombobox"); //$NON-NLS-1$
		// Combo box events are re-fired from this panel by the propagator, so listeners never
		// register on the combo box directly.
		getDSGComboBox().addActionListener(this.getPropagator());
		add(this.getMemberPanel());

		/*
		 * Set border, if specified
		 */
		border = itemElement.getAttributeValue("border"); //$NON-NLS-1$
		// Only the exact value "yes", ignoring case, adds the gray line border; a missing or other
		// value leaves the panel without one.
		if (border != null && border.equalsIgnoreCase("yes")) { //$NON-NLS-1$
			setBorder(BorderFactory.createLineBorder(Color.GRAY));
		}

	}

	/*
	 * adds a listener to the data-changed notification
	 * 
	 * @param newListener The listener to add
	 */
	public void addActionListener(ActionListener newListener) {
		// A listener added twice is held twice in the multicaster and is notified twice per event.
		this._aActionListener = AWTEventMulticaster.add(this._aActionListener, newListener);
	}

	/**
	 * Removes the specified ActionListener.
	 *
	 * @param newListener the specified ActionListener
	 */
	public void removeActionListener(ActionListener newListener) {
		this._aActionListener = AWTEventMulticaster.remove(this._aActionListener, newListener);
	}

	/**
	 * Sets the partition name in an text label
	 * 
	 * @param partitionName
	 *            The name of the partitionSet to display
	 */
	public void setPartitionLabelName(String partitionName) {
		// A null name is ignored and the label keeps its previous text, which starts as "Not
		// present".
		if (partitionName != null) {
			HTMLBuffer buf = new HTMLBuffer();

			// put the input request in a special font
			// any tag is allowed for formating
			buf.append(partitionName, HTMLTag.BOLD);

			getPartitionLabel().setText(buf.toString());

			Dimension prefSize = getPartitionLabel().getPreferredSize();

			// Setting the minimum to the preferred size keeps the bold text from being squeezed
			// when space is tight.
			this.getPartitionLabel().setMinimumSize(prefSize);
		}
	}

	@Override
	public void setVisible(boolean flag) {
		// Visibility is pushed to each child explicitly, because fillDSGComboBox can switch some
		// of them back on independently.
		super.setVisible(flag);
		getMemberPanel().setVisible(flag);
		getMemberSelectLabel().setVisible(flag);
		getMonitoredPartitionLabel().setVisible(flag);
		getPartitionLabel().setVisible(flag);
		getDSGComboBox().setVisible(flag);
	}

	public void fillDSGComboBox(String subsystemName, String[] dsgInfo) {

		// removeAllItems, addItem and setSelectedItem can fire action events through the
		// propagator. If a listener calls back in during the refill, this check makes that nested
		// call a no-op.
		if (!this._isDsgFilling) {
			this._isDsgFilling = true;
			if (getDSGComboBox() != null) {
				// A null array leaves the current items, including the initial "Empty"
				// placeholder, untouched.
				if (dsgInfo != null) {
					if (this._putGlobalMember) {
						TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Global member will be added."); //$NON-NLS-1$
					} else {
						TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Global member will be removed."); //$NON-NLS-1$
					}
					getDSGComboBox().removeAllItems();
					for (int i = 0; i < dsgInfo.length; i++) {
						AbstractModelObject amo = PartitionManager.getInstance().getModelObject(dsgInfo[i]);
						// Each name is looked up in the PartitionManager. Example: with
						// dsgGlobal="no" and three names, one of which resolves to
						// Partition.GLOBAL, only the other two are added.
						if (this._putGlobalMember || amo != Partition.GLOBAL) {
							getDSGComboBox().addItem(dsgInfo[i]);
						}
					}
					getDSGComboBox().setSelectedItem(subsystemName);
					getMemberSelectLabel().setVisible(true);
					getDSGComboBox().setVisible(true);
					getMemberPanel().setVisible(true);
					// The maximum size is reset to the preferred size, which changes with the new
					// item widths.
					getMemberPanel().setMaximumSize(getMemberPanel().getPreferredSize());
					this.revalidate();
				}
			}
			// The flag is cleared even when the combo box or dsgInfo is null.
			this._isDsgFilling = false;
		}
	}

	public DSGComboBoxWrapper getDSGComboBox() {
		if (this._memberSelectComboBox == null) {
			// The "Empty" item is a placeholder until the first fill with a non-null array
			// replaces it.
			this._memberSelectComboBox = new DSGComboBoxWrapper();
			this._memberSelectComboBox.setName("DSGComboBox"); //$NON-NLS-1$
			this._memberSelectComboBox.setToolTipText(NLS_TOOLBAR.COMBOBOXTOOLTIP);
			this._memberSelectComboBox.addItem("Empty"); //$NON-NLS-1$
		}
		return this._memberSelectComboBox;
	}

	/**
	 * class ActionCommandPropagator this class take any event and just propagate them
	 */
	private class ActionCommandPropagator implements ActionListener {

		/*
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(java.awt.event.ActionEvent anActionEvent) {
			// Events arriving while no listener is registered are dropped.
			if (SnapshotTB_MemberSelect.this._aActionListener == null)
				return;

			// The event is re-created with this panel as source, keeping the original ID and
			// action command ("toolbar.dsgcombobox").
			SnapshotTB_MemberSelect.this._aActionListener
					.actionPerformed(new ActionEvent(SnapshotTB_MemberSelect.this, anActionEvent.getID(), anActionEvent.getActionCommand()));
		}
	}

	/*
	 * Return the monitoredPartitionLabel property value.
	 * 
	 * @return the monitoredPartitionLabel object
	 */
	private JLabel getMonitoredPartitionLabel() {
		if (this._monitoredPartitionLabel == null) {
			this._monitoredPartitionLabel = new JLabel();
			this._monitoredPartitionLabel.setName("monitoredPartitionLabel"); //$NON-NLS-1$
			this._monitoredPartitionLabel.setText(NLS_TOOLBAR.MONITORED_PARTITION_LABEL);
			this._monitoredPartitionLabel.setLabelFor(getPartitionLabel());
		}
		return this._monitoredPartitionLabel;
	}

	/**
	 * This method initializes partition label
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPartitionLabel() {
		if (this._partitionLabel == null) {
			this._partitionLabel = new javax.swing.JLabel();
			this._partitionLabel.setName("_partitionLabel"); //$NON-NLS-1$
			this._partitionLabel.setText("Not present"); //$NON-NLS-1$
		}
		return this._partitionLabel;
	}

	/*
	 * Return the Propagator property value.
	 * 
	 * @return ActionCommandPropagator the Propagator object
	 */
	private ActionCommandPropagator getPropagator() {
		if (this._thePropagator == null) {
			this._thePropagator = new ActionCommandPropagator();
		}
		return this._thePropagator;
	}

	/*
	 * Return the memberSelectLabel property value.
	 * 
	 * @return the memberSelectLabel object
	 */
	private JLabel getMemberSelectLabel() {
		if (this._memberSelectLabel == null) {
			this._memberSelectLabel = new JLabel();
			this._memberSelectLabel.setName("memberSelectLabel"); //$NON-NLS-1$
			this._memberSelectLabel.setText(NLS_TOOLBAR.DSGLABELTEXT);
			this._memberSelectLabel.setLabelFor(getDSGComboBox());
			this._memberSelectLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			this._memberSelectLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this._memberSelectLabel;
	}

	/*
	 * Return the memberPanel property value.
	 * 
	 * @return the memberPanel object
	 */
	private JPanel getMemberPanel() {
		// The nested getMemberPanel calls below return the panel just assigned here, so they do
		// not recurse into this block again.
		if (this._memberPanel == null) {
			GridBagConstraints constrItem = null;
			this._memberPanel = new JPanel();
			this._memberPanel.setName("memberPanel"); //$NON-NLS-1$
			this._memberPanel.setLayout(new GridBagLayout());
			constrItem = new GridBagConstraints();

			// Column 1 holds the labels and column 2 their values. Rows start at gridy 0 and are
			// bumped before each add, so the first row used is 1.
			constrItem.gridx = 1;
			constrItem.gridy = 0;
			constrItem.anchor = GridBagConstraints.NORTHWEST;
			constrItem.weightx = 0.0;
			constrItem.weighty = 0.0;
			constrItem.insets = new Insets(4, 4, 4, 4);

			// For "MP" the partition row takes gridy 1 and the member row moves to gridy 2;
			// otherwise the member row sits at gridy 1.
			if (this.getOSTag().equalsIgnoreCase("MP")) { //$NON-NLS-1$
				constrItem.gridy += 1;
				this.getMemberPanel().add(getMonitoredPartitionLabel(), constrItem);
				constrItem.gridx += 1;
				this.getMemberPanel().add(getPartitionLabel(), constrItem);
			}

			constrItem.gridy += 1;
			constrItem.gridx = 1;
			this.getMemberPanel().add(getMemberSelectLabel(), constrItem);
			constrItem.gridx += 1;
			this.getMemberPanel().add(getDSGComboBox(), constrItem);

			// The maximum is capped at the minimum size right after the children are added;
			// fillDSGComboBox later widens it to the preferred size.
			this.getMemberPanel().setMaximumSize(this.getMemberPanel().getMinimumSize());
		}
		return this._memberPanel;
	}

	/*
	 * Return the OSTag property value.
	 * 
	 * @return the OSTag object
	 */
	private String getOSTag() {
		return this._osTag;
	}

	public boolean hasDSGComboBox() {
		return this._hasComboBox;
	}

	/**
	 * Reports the flag derived from the dsgGlobal attribute, which decides whether fillDSGComboBox
	 * keeps the global partition.
	 */
	public boolean hasGlobalMemberInDSGComboBox() {
		return this._putGlobalMember;
	}

}
