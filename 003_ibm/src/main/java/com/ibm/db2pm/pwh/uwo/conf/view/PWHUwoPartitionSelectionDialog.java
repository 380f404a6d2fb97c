/*
 * Shows a modal dialog in which the user picks one or several database partitions from a comma
 * separated list, and hands the choice back as a comma separated string. A caller passes the full
 * list and any earlier choice to showDialog, which stores them in fields. setupAlterControls turns
 * those fields into list entries, a prompt text, a selection mode and a preselection. alter reads
 * the list selection back into selectedPartitions, which getSelectedPartitions then returns. While
 * the dialog is open, valueChanged keeps the OK button disabled whenever nothing is selected.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PWHUwoPartitionSelectionDialog extends CONFDialogUwo implements ActionListener, ListSelectionListener
{
    private static final long serialVersionUID = 4318672263645961558L;

    /**
     * Splits both input strings and joins the result, so a partition name that contains a comma
     * would be broken into two entries.
     */
    private static final String PARTITION_SEPARATOR = ",";

    /**
     * Set by showDialog and read by setupAlterControls; true hides the bulk buttons and restricts
     * the list to one entry.
     */
    private boolean singleSelection = false;
    private String allPartitions = null;

    /**
     * Holds the caller's earlier choice until alter overwrites it with the new result, so one
     * field serves as both input and output.
     */
    private String selectedPartitions = null;
    private JLabel lblPrompt = null;
    private JList lstPartition = null;
    private JScrollPane spPartitionList = null;
    private JButton btnSelectAll = null;
    private JButton btnDeselectAll = null;

    public PWHUwoPartitionSelectionDialog(PMFrame owner) {
        super(owner);
        createGuiControls();
        layoutGuiControls();
    }

    private void createGuiControls() {
        setTitle(CONF_NLS_CONST.UWO_PARTITION_SELECT_DIALOG_TITLE);
        setName("UwoPartitionSelectionDialog");
        // setName must run first because the key is built from getName(); with no separator
        // between the parts the key becomes "PWH.CONF.UWOUwoPartitionSelectionDialog".
        dialogPersistenceKey = new StringBuilder("PWH.CONF.UWO").append(getName()).toString();

        lblPrompt = new JLabel();

        // A DefaultListModel is required here because setupAlterControls and alter cast the list
        // model to that type in order to add and look up entries.
        lstPartition = new JList(new DefaultListModel());
        // The listener is added to the selection model rather than to the list, which is why
        // valueChanged compares the event source with getSelectionModel().
        lstPartition.getSelectionModel().addListSelectionListener(this);
        spPartitionList = new JScrollPane(lstPartition);

        btnSelectAll = new JButton(CONF_NLS_CONST.UWO_PARTITION_SELECT_LABEL_BUTTON_SELECT_ALL);
        btnSelectAll.addActionListener(this);
        btnDeselectAll = new JButton(CONF_NLS_CONST.UWO_PARTITION_SELECT_LABEL_BUTTON_DESELECT_ALL);
        btnDeselectAll.addActionListener(this);

        // We do not need the 'Apply' button!
        panelButton.buttonApply.setVisible(false);
    }

    private void layoutGuiControls() {
        // The prompt spans both columns in row 0, the list fills column 0 across rows 1 and 2 and
        // takes all spare space, and the two buttons stack in column 1.
        panelUserDefined.setLayout(new GridBagLayout());

        GridBagConstraints constraint = null;

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.ipady = 6;
        constraint.ipadx = 0;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(5, 5, 0, 5);
        panelUserDefined.add(lblPrompt, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.ipady = 0;
        constraint.ipadx = 0;
        constraint.gridwidth = 1;
        // Spanning two rows makes the list as tall as both buttons together.
        constraint.gridheight = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.insets = new Insets(5, 5, 0, 5);
        panelUserDefined.add(spPartitionList, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 1;
        constraint.ipady = 0;
        constraint.ipadx = 0;
        constraint.gridwidth = 1;
        constraint.gridheight = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(5, 5, 0, 5);
        panelUserDefined.add(btnSelectAll, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 2;
        constraint.ipady = 0;
        constraint.ipadx = 0;
        constraint.gridwidth = 1;
        constraint.gridheight = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(5, 5, 0, 5);
        panelUserDefined.add(btnDeselectAll, constraint);
    }

    /**
     * sets the mode of this dialog to "show" and opens it
     *
     * @param singleSelection true=single selection mode, false=multiple selection mode
     * @param allPartitions comma separated list of all database partitions
     * @param selectedPartitions comma separated list of previously selected database partitions
     */
    public void showDialog(final boolean singleSelection, final String allPartitions, final String selectedPartitions) {
        this.singleSelection = singleSelection;
        this.allPartitions = allPartitions;
        this.selectedPartitions = selectedPartitions;

        dialogMode = 2;
        super.showDialog(true, true);
    }

    /**
     * returns the comma separated list of the selected database partitions<br>
     * <br>
     * this value is only available after the application dialog successfully closed
     *
     * @return the comma separated list of the selected database partitions or null
     */
    public String getSelectedPartitions() {
        return selectedPartitions;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == btnSelectAll) {
            // The size check skips an empty list, where the interval would otherwise be 0 to -1.
            int size = lstPartition.getModel().getSize();
            if (size != 0) {
                lstPartition.getSelectionModel().addSelectionInterval(0, size - 1);
            }

        } else if (source == btnDeselectAll) {
            // Clearing fires valueChanged, which then disables the OK button.
            lstPartition.getSelectionModel().clearSelection();

        } else {
            // Any other source, such as the base dialog's own buttons, is passed on to the
            // superclass.
            super.actionPerformed(e);
        }
    }

    @Override
    protected void setupAlterControls() {
        super.setupAlterControls();

        String userPrompt = CONF_NLS_CONST.UWO_PARTITION_SELECT_LABEL_MULTIPLE_SELECTION;

        boolean isButtonVisible = true;
        int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

        // Single selection hides Select all and Deselect all, since selecting every entry cannot
        // happen in SINGLE_SELECTION mode.
        if (singleSelection) {
            isButtonVisible = false;
            selectionMode = ListSelectionModel.SINGLE_SELECTION;
            userPrompt = CONF_NLS_CONST.UWO_PARTITION_SELECT_LABEL_SINGLE_SELECTION;
        }

        btnSelectAll.setVisible(isButtonVisible);
        btnDeselectAll.setVisible(isButtonVisible);
        lblPrompt.setText(userPrompt);
        lstPartition.getSelectionModel().setSelectionMode(selectionMode);

        if (allPartitions != null) {
            // StringTokenizer skips empty tokens and does not trim, so "1,,2" gives two entries
            // and " 2" keeps its leading space.
            StringTokenizer strTokenizer = new StringTokenizer(allPartitions, PARTITION_SEPARATOR);
            while (strTokenizer.hasMoreElements()) {
                String partition = strTokenizer.nextToken();
                ((DefaultListModel) lstPartition.getModel()).addElement(partition);
            }
        }

        if ((selectedPartitions != null) && (!"".equals(selectedPartitions))) {
            StringTokenizer strTokenizer = new StringTokenizer(selectedPartitions, PARTITION_SEPARATOR);
            while (strTokenizer.hasMoreElements()) {
                String partition = strTokenizer.nextToken();
                // indexOf returns -1 for a name missing from allPartitions, and
                // DefaultListSelectionModel ignores an interval at -1, so such names end up
                // unselected.
                int index = ((DefaultListModel) lstPartition.getModel()).indexOf(partition);
                // In single selection mode each added interval replaces the previous one, so for
                // "0,3" only entry 3 ends up selected.
                lstPartition.getSelectionModel().addSelectionInterval(index, index);
            }

        } else {
            // With no earlier choice the first entry is preselected, so valueChanged enables OK
            // from the start when the list is not empty.
            if (lstPartition.getModel().getSize() != 0) {
                lstPartition.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
    }

    @Override
    protected boolean alter() {
        ListSelectionModel selectionModel = lstPartition.getSelectionModel();
        DefaultListModel listModel = (DefaultListModel) lstPartition.getModel();

        // Each selected entry is appended with a leading comma, and the first comma is cut off
        // below; selecting entries 1 and 3 of 0,1,2,3 builds ",1,3", which becomes "1,3".
        StringBuffer strBufSelectedPartitions = new StringBuffer("");
        int itemCount = listModel.size();
        // The result follows list order, not the order in which the user clicked.
        for (int i = 0; i < itemCount; i++) {
            if (selectionModel.isSelectedIndex(i)) {
                strBufSelectedPartitions.append(new StringBuilder(PARTITION_SEPARATOR).append(listModel.elementAt(i)).toString());
            }
        }

        if (strBufSelectedPartitions.length() != 0) {
            selectedPartitions = strBufSelectedPartitions.substring(1);
        } else {
            // An empty selection yields an empty string rather than null, so a null from
            // getSelectedPartitions can only mean alter has not run and no earlier choice was
            // passed in.
            selectedPartitions = "";
        }

        // Always returns true, since building the string cannot fail.
        return true;
    }

    /**
     * The method is called when pressing the help button on the GUI.
     */
    @Override
    protected void buttonHelpPressed() {
        try {
            HelpFrame.getInstance().displayHelpFromModal(this, "pwh_conf_uwo_database_partition_selection");

        } catch (Exception e) {
            // If the help window cannot be shown, message number 7 from the warehouse message
            // bundle is displayed to the owner frame instead.
            MessageBox msgBox = new MessageBox(theOwner, ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG"), MessageBox.PWH);
            msgBox.showMessageBox(7);
            msgBox = null;
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        Object source = e.getSource();
        // Events sent while a selection is still being adjusted, for example during a mouse drag,
        // are skipped; only the final state updates the button.
        if (!e.getValueIsAdjusting()) {
            if (source == lstPartition.getSelectionModel()) {
                int[] selected = lstPartition.getSelectedIndices();
                // OK stays enabled only while at least one partition is selected.
                if (selected.length == 0) {
                    panelButton.buttonOk.setEnabled(false);
                } else {
                    panelButton.buttonOk.setEnabled(true);
                }
            }
        }
    }
}
