package com.ibm.db2pm.pwh.framework.view;

import com.ibm.db2pm.pwh.framework.view.event.ErrorMessageBroadcaster;
import com.ibm.db2pm.pwh.framework.view.event.IErrorMessageListener;
import com.ibm.db2pm.pwh.framework.view.event.IMonitoredDatabaseChangeListener;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionComparator;
import com.ibm.db2pm.services.swing.table.PartitionTablePanel;

import java.awt.Dimension;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The partition selection panel for the CRD application. The panel supports both single- and multi-selection, and it performs
 * validation checks on its content.
 *
 */
public class PwhPartitionSelectionPanel extends PartitionTablePanel implements IMonitoredDatabaseChangeListener {
	/** The id of this instance. */
	private static final long serialVersionUID = 1809340484216362854L;

	/** The copyright statement. */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

	/** All partitions for the selected database available. */
	private Partition[] allPartitions = null;

	/** The event handler. */
	private EventHandler theEventHandler;

	/** The message broadcaster used by the Partition Selection Panel to notify others of error occurrence and fixing. */
	private ErrorMessageBroadcaster theErrorMessageBroadcaster;

	/**
	 * Event handler of class PwhPartitionSelectionPanel, which subscribes itself for partition selection changes and then calls
	 * the validation method.
	 */
	private class EventHandler implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent e) {
			// Only the final event of a selection gesture is handled, so a mouse drag over several
			// rows validates once instead of once per row.
			if (!e.getValueIsAdjusting()) {
				validateControls();
			}
		}

	}

	/** The selection mode of the partition table, single selection or multi selection. */
	private boolean isSingleSelection = false;

    /**
     * Constructor for the class.
     * @param partitions
     */
	public PwhPartitionSelectionPanel(final Partition[] partitions) {
		super(partitions);

		// filterAllPartitions looks up ids in this array, and it is assigned only here, so later
		// lookups can only return partitions passed to the constructor.
		allPartitions = partitions;

		// a single partition is always selected and cannot be changed
		if (partitions.length == 1) {
			setSelectedPartitions(partitions);
			setEnabled(false);
		}

		theEventHandler = new EventHandler();
		addListSelectionListener(theEventHandler);

		// Preferred and minimum size are both 215 by 255, so the panel keeps that size when the
		// layout would otherwise shrink it.
		final int w = 215;
		final int h = 255;
		setPreferredSize(new Dimension(w, h));
		setMinimumSize(new Dimension(w, h));

	}

	/**
	 * Addes the given IErrorMessageListener to the list of listeners
	 *
	 * @param listener
	 *            the IErrorMessageListener to add to the list
	 */
	public void addErrorMessageListener(final IErrorMessageListener listener) {
		assert listener != null;
		getTheErrorMessageBroadcaster().addErrorMessageListener(listener);
	}

	/**
	 * Removes the given IErrorMessageListener from the list of listeners
	 *
	 * @param listener
	 *            the IErrorMessageListener to remove from the list
	 */
	public void removeErrorMessageListener(final IErrorMessageListener listener) {
		assert listener != null;
		getTheErrorMessageBroadcaster().removeErrorMessageListener(listener);
	}

	/**
	 * Getter method for the ErrorMessageBroadcaster
	 *
	 * @return the ErrorMessageBroadcaster
	 */
	private ErrorMessageBroadcaster getTheErrorMessageBroadcaster() {
		// Created on first use, so adding a listener and validating work in either order.
		if (theErrorMessageBroadcaster == null) {
			theErrorMessageBroadcaster = new ErrorMessageBroadcaster();
		}
		return theErrorMessageBroadcaster;
	}

	/**
	 * Validates the controls of this panel. Errors are written to the message panel.
	 */
	public void validateControls() {

		final Partition[] selectedPartitions = getSelectedPartitions();

		// Every call fires exactly one event. A non-empty selection fires errorFixed even if no
		// error was raised before, so listeners must accept a fix for an error they never saw.
		if (selectedPartitions.length == 0) {
			getTheErrorMessageBroadcaster().fireErrorOccurred(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_PARTITION_SELECTED));
		} else {
			getTheErrorMessageBroadcaster().fireErrorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_PARTITION_SELECTED));
		}

	}

	/**
	 * Selects the partitions given as a partition list string.
	 * @param partitionList the list of the selected partitions as string.
	 */
	public void setPartitionSelection(final String partitionList) {
		// Ids that match no partition in allPartitions are dropped without notice.
		final HashSet<Integer> idSet = Utilities.parsePartitionListString(partitionList);
		setPartitionSelection(filterAllPartitions(idSet));
		idSet.clear();
	}

	/**
	 * Filters all available partitions and creates a separate array with the partitions which are selected.
	 * @param ids the ids of the selected partition.
	 * @return an array of the selected partitions.
	 * @see #allPartitions
	 */
	private Partition[] filterAllPartitions(final HashSet<Integer> ids) {

		// An empty id set returns a zero-length array, which selects nothing.
		Partition[] filteredPartition = new Partition[0];
		final int countId = ids.size();
		final Vector<Partition> pVector = new Vector<Partition>(countId);

		if (countId > 0) {
			for (int i = 0; i < allPartitions.length; i++) {
				if (ids.contains(new Integer(allPartitions[i].getId()))) {
					pVector.add(allPartitions[i]);
				}
			}
			filteredPartition = new Partition[pVector.size()];

			// The HashSet has no order, so the result order comes only from PartitionComparator.
			Collections.sort(pVector, new PartitionComparator());
			for (int i = 0; i < pVector.size(); i++) {
				final Partition p = pVector.get(i);
				filteredPartition[i] = p;
			}

			return filteredPartition;

		}
		return filteredPartition;

	}

	/**
	 * Selects the given partitions.
	 * @param partitions
	 */
	public void setPartitionSelection(final Partition[] partitions) {
		setSelectedPartitions(partitions);
	}

	/**
	 * Returns the selected partitions.
	 * @return an array of {@link Partition}.
	 */
	public Partition[] getPartitions() {
		return getSelectedPartitions();

	}

	/**
	 * Returns the selected partition list as string.
	 * @return the selected partitions as string.
	 */
	public String getPartitionsAsString() {
		return Utilities.createPartitionListString(getSelectedPartitions());
	}


    /**
     * The flag is kept so setAllPartitions can apply the same mode again after the partitions are
     * replaced.
     */
    public void setSingleSelection(final boolean isSingleSelection) {
        this.isSingleSelection = isSingleSelection;
        if (isSingleSelection) {
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        else {
            setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
    }

    @Override
	public void databaseChanged(final MonitoredDatabase database) {
		// Only partitions whose ids belong to the new database and that also appear in
		// allPartitions are shown.
		setAllPartitions(filterAllPartitions(database.getPartitions()));
	}

    public void setAllPartitions(final Partition[] partitions) {
		// no selection events while the partitions are replaced
		removeListSelectionListener(theEventHandler);

        // The listener was removed above, so selection changes caused by the replacement do not
        // validate a half-built table. One validation runs at the end instead.
        super.setPartitions(partitions);
        setSingleSelection(isSingleSelection);

		// With zero or one partition the table is locked. With zero partitions the selection is
		// empty, and the validation below reports NO_PARTITION_SELECTED.
		if (partitions.length <= 1) {
			setSelectedPartitions(partitions);
			setEnabled(false);
		} else {
			setEnabled(true);
		}
		validateControls();

		// The listener is added again last, so it is never registered twice.
		addListSelectionListener(theEventHandler);
	}

}
