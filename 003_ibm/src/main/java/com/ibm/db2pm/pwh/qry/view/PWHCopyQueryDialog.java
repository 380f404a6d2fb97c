/*
 * Lets the user copy one query into a chosen query group under a new name. showDialog stores the
 * query entity, looks up the dispatcher for its model, and asks that dispatcher for the copy
 * target groups. It opens the dialog only when at least one group is returned. setupCreateControls
 * fills the group combo box from those groups and prefills the name, and it depends on the
 * guiInitEntity and target fields that showDialog sets. checkCreateConstraints rejects an empty
 * name, or one already used in the selected group, before create hands the copy to the owning main
 * window.
 */
package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PWHCopyQueryDialog extends QRYDialog implements ActionListener
{

    //=================================== FIELDS ======================================

    private static final String      COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n"
    + "\n"
    + "(C) Copyright Example Vendor Corp. 1985, 2009.\n";


    /**
     * Dispatcher for the PWH model of the query being copied; showDialog sets it and
     * checkCreateConstraints uses it for the uniqueness check.
     */
    private PWHDispatcher myDispatcher = null;

    /**
     * Query being copied; it is the copy source in create and supplies the prefilled name.
     */
    GUI_Query     guiInitEntity;
    /**
     * Copy targets from the dispatcher; only its keys are read, each cast to GUI_QueryGroup.
     */
    Hashtable    target;

    // controls

    private JLabel                  labelPrompt = null;
    private JLabel                  labelQryGroupName = null;
    private JLabel                  labelQryName = null;

    /**
     * Each item is a GUIComboBoxItem whose object field holds a GUI_QueryGroup, which the check
     * and create methods cast back.
     */
    private JComboBox               fieldQryGroup = null;
    private JTextField              fieldQryName = null;

    // format-checkers

    private FormatCheckerDocument   formatCheckerName = null;

    /**
     * Constructor
     *
     */
    public PWHCopyQueryDialog(
        PMFrame      theOwner)
    {
        // Both entity fields stay null until showDialog assigns them, so setupCreateControls must
        // not run before showDialog.
        super(theOwner);
        this.guiInitEntity = null;
        this.target = null;
        this.initialize();
    }

    /**
     * Only delegates to the base class; this dialog is registered on the group combo box while
     * user interaction is enabled.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // let parent handle first
        super.actionPerformed(e);
    }

    @Override
    protected void buttonHelpPressed(){

        HelpFrame.getInstance().displayHelpFromModal(this, QRY_HELP_CONST.PWH_QRY_QUERY_COPY);
    }

    /**
     * Check method. The specific checks for creation are implemented in this method.
     *
     */
    @Override
    protected boolean checkCreateConstraints()
    {
        // An empty name is rejected before the dispatcher is asked anything, and focus returns to
        // the name field.
        if (this.isStringNull (this.fieldQryName.getText())) {
            showErrorMessageBox (6101);
            this.fieldQryName.requestFocus();
            return false;
        }

        boolean isUnique = true;
        try {
            // If no group is selected, the cast chain throws, and the catch below turns that into
            // a reported failure.
            GUI_QueryGroup selGroup = (GUI_QueryGroup) ((GUIComboBoxItem)this.fieldQryGroup.getSelectedItem()).object;
            // The probe entity carries the selected group's model ids and uses the group's object
            // id as its parent, so uniqueness is judged only among queries in that target group.
            GUI_Query query = new GUI_Query();
            query.setPwhModelId(selGroup.getPwhModelId());
            query.setChildModelId(selGroup.getChildModelId());
            query.setParentId(selGroup.getObjectId());
            // Uniqueness is checked on the trimmed name, which create also stores.
            query.setString("Q_NAME", this.fieldQryName.getText().trim());

            // ask Dispatcher if the field contents do not duplicate an already existing objectName
            // in the selected target group
            isUnique = myDispatcher.isObjectNameUnique( query);
        }
        catch (Exception e) {
            // Any failure is reported through the owner's handler and fails the check, so the
            // dialog stays open.
            e.printStackTrace();
            this.theOwner.handleExceptionPublic (new PMInternalException (e));
            return false;
        }

        // A name already taken in the target group shows its own error and keeps the dialog open
        // for editing.
        if( !isUnique)
        {
            this.showErrorMessageBox( 6102);
            this.fieldQryName.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Create method. The specific create implementation.
     *
     */
    @Override
    protected boolean create()
    {
        try {

            // The destination group is read from the combo box again rather than cached, so it is
            // the current selection at the moment of the copy.
            GUI_QueryGroup  selGroup = (GUI_QueryGroup)((GUIComboBoxItem)this.fieldQryGroup.getSelectedItem()).object;
            ((PWHMainWindow)this.theOwner).copyObject (this.guiInitEntity, selGroup, this.fieldQryName.getText().trim());
        }
        catch (DBE_Exception e_db) {
            // Database failures show the database's own message text; any other exception goes to
            // the owner's handler, and both return false.
            this.showErrorMessageBox (e_db.getDatabaseErrorMessage());
            return false;
        }
        catch (Exception e) {
            this.theOwner.handleExceptionPublic (new PMInternalException (e));
            return false;
        }
        // True is returned only when copyObject completed without throwing.
        return true;
    }

    /**
     * Initialization method for GUI-elements.
     *
     */
    private void initialize()
    {
        GridBagConstraints constraint = null;
        // pattern used to size the name field to its maximum length
        String patternField = "";

        this.setName ("CopyQueryDialog");
        this.setTitle (QRY_NLS_CONST.COPY_QUERY_DIALOG_TITLE);

        // Inner panel holding the two labelled rows; it is later placed into the base class's
        // panelUserDefined.
        JPanel  panelControls = new JPanel();
        panelControls.setLayout (new GridBagLayout());

        // Label for query group
        this.labelQryGroupName = new JLabel (QRY_NLS_CONST.COPY_QUERYGROUP_LABEL_NAME);
        constraint = new GridBagConstraints();
        constraint.gridx = 0; constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets (10, 0, 0, 0);
        constraint.fill = GridBagConstraints.NONE;
        panelControls.add (this.labelQryGroupName, constraint);

        // combo box for query group
        this.fieldQryGroup = new JComboBox<>();
        constraint = new GridBagConstraints();
        constraint.gridx = 1; constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets (10, 10, 0, 0);
        constraint.fill = GridBagConstraints.HORIZONTAL;
        panelControls.add (this.fieldQryGroup, constraint);

        // Label for query object
        this.labelQryName = new JLabel (QRY_NLS_CONST.COPY_QUERY_LABEL_NAME);
        constraint = new GridBagConstraints();
        // Row 1 holds no component, and GridBagLayout gives empty rows zero height, so the name
        // row sits directly below the group row.
        constraint.gridx = 0; constraint.gridy = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets (10, 0, 0, 0);
        constraint.fill = GridBagConstraints.NONE;
        panelControls.add (this.labelQryName, constraint);

        // text field for query object name
        this.fieldQryName = new JTextField();
        // set TextField to length 30 and text-format
        patternField = "";
        // Builds a string of 30 'W' characters, so the field is sized to fit the widest
        // 30-character name.
        for (int i=0; i<30L; i++) {
            patternField = patternField + "W";
        }
        this.fieldQryName.setPreferredSize (VWTool.getFormattedTextFieldSize (this.fieldQryName, patternField));
        // The checker caps input at 30 characters from letters, digits, '.', '_', space and '/'.
        this.formatCheckerName = new FormatCheckerDocument (this.fieldQryName,
                "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ /abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
        this.fieldQryName.setDocument (this.formatCheckerName);

        constraint = new GridBagConstraints();
        constraint.gridx = 1; constraint.gridy = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        // Only the label column takes extra horizontal space; the text field keeps its preferred
        // width.
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets (10, 10, 0, 0);
        constraint.fill = GridBagConstraints.HORIZONTAL;
        panelControls.add (this.fieldQryName, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0; constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.fill = GridBagConstraints.BOTH;
        // The inner panel fills the base dialog's user area in both directions.
        this.panelUserDefined.add (panelControls, constraint);

        // set the apply-button invisible
        this.panelButton.buttonApply.setVisible (false);
    }

    /**
     *  Enable or disable the GUI-input controls for this dialog.
     *  The SUPER implementation is called first.
     */
    @Override
    protected void setEnabledUserInteraction(
        boolean    status)
    {
        // let the super class handle first
        super.setEnabledUserInteraction (status);
        // The listener is attached only while interaction is enabled and detached otherwise, so
        // combo box events are not handled while the dialog is disabled.
        if (status == true) {
            this.fieldQryGroup.addActionListener (this);
        } else {
            this.fieldQryGroup.removeActionListener (this);
        }
    }

    /**
     * Setup the GUI-controls.
     *
     */
    @Override
    protected void setupCreateControls()
    {
        // let the super class handle first
        super.setupCreateControls();

        try {
            GUIComboBoxItem   tmpItem;
            GUI_QueryGroup    tmpQueryGroup;
            // Hashtable enumeration has no defined order, so the combo box lists groups in
            // whatever order the table yields.
            Enumeration     tmpGroups = this.target.keys();
            Vector          tmpGroupsVector = new Vector<>();

            while (tmpGroups.hasMoreElements()) {
                tmpQueryGroup = (GUI_QueryGroup)tmpGroups.nextElement();
                tmpGroupsVector.add (tmpQueryGroup);
            }
            Iterator   iterator = tmpGroupsVector.iterator();

            while (iterator.hasNext()) {
                tmpQueryGroup = (GUI_QueryGroup)iterator.next();
                // fill in query groups into ComboBox
                tmpItem = new GUIComboBoxItem();
                tmpItem.object = tmpQueryGroup;
                // The combo box shows the group's QG_NAME value.
                tmpItem.name = tmpQueryGroup.getString ("QG_NAME");
                this.fieldQryGroup.addItem (tmpItem);
            }

            // With no groups, the error is shown and setupErrorOccured is flagged for the base
            // class.
            if (this.fieldQryGroup.getItemCount() == 0) {
                this.showErrorMessageBox (6106);
                this.setupErrorOccured = true;
            }

            String   strQueryName = this.guiInitEntity.getString ("Q_NAME");

            // Read-only queries (object type "QRY_Q_E_RO") have everything up to and including the
            // second '.' removed, so "A.B.NAME" becomes "NAME". With fewer than two dots, index
            // ends at -1, delete(0, 0) removes nothing, and the name stays unchanged.
            if (this.guiInitEntity.getObjectType().equalsIgnoreCase ("QRY_Q_E_RO")) {
                // cut everything up to and including the second '.' from the name
                StringBuffer strBufferQueryName = new StringBuffer (strQueryName);
                int index = strQueryName.indexOf ('.');
                index = strQueryName.indexOf ('.', index+1);
                strBufferQueryName.delete (0, index+1);
                strQueryName = strBufferQueryName.toString();
            }
            this.fieldQryName.setText (strQueryName); 
            this.fieldQryName.requestFocus();
        }
        catch (Exception e) {
            // Any setup failure is reported through the owner, and the controls stay as far as
            // they were filled.
            this.theOwner.handleExceptionPublic (new PMInternalException (e));
        }
    }

    /**
     * Control method. Calls the "showDialog" method of the super class.
     *
     */
    public void showDialog(
        boolean     flag,
        GUI_Query guiQueryEntity)
    {
        this.guiInitEntity = guiQueryEntity  ;
        // The dispatcher is chosen by the query's PWH model id, so guiQueryEntity must not be
        // null.
        this.myDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
        try {
            // On failure the error is reported and the dialog is not opened.
            target = (Hashtable)myDispatcher.getCopyTarget (this.guiInitEntity);      
        }
        catch (Exception e) {
            // If the copy targets cannot be fetched, the error is reported and the dialog is never
            // opened.
            this.theOwner.handleExceptionPublic (new PMInternalException (e));
            return;
        }

        // create dialog
        this.dialogMode = 1;
        this.transactionMode = 1;

        // An empty target table shows the no-group error instead of opening the dialog.
        if (this.target.size() == 0) {
            this.showErrorMessageBox (6106);
        } else {
            super.showDialog (flag);
        }
    }
}
