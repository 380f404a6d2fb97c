/*
 * Copies a query group under a new name that the user enters. showDialog stores the source group
 * and the dispatcher for its PWH model, and setupCreateControls prefills the name field with the
 * group's QG_NAME. checkCreateConstraints rejects an empty name, or one already used by a group
 * with the same parent as the source. create then passes a query model entity with object id 0 as
 * the destination to the owning main window's copyObject. Unlike the query copy dialog, there is
 * no target list to choose from, and the name is passed exactly as typed.
 */
package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryModel;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PWHCopyQueryGroupDialog extends QRYDialog
{
    //=================================== C L A S S   F I E L D S = = = = = = = = = = = = = = = = = = = = = = = =
    public static final String      COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n"
        + "5724-F89\n"
        + "5724-F90\n"
        + "5655-J49\n"
        + "5655-J50\n"
        + "5697-H82\n"
        + "\n"
        + "(C) Copyright Example Vendor Corp. 1985, 2009.\n";


    // ===================================== I N S T A N C E   F i e l d s = = = = = = = = = = = = = = = = = = = = = = = =
    private GUI_QueryGroup      guiInitEntity  = null;
    /**
     * Set in showDialog from the source group's PWH model id; used only by the uniqueness check.
     */
    private PWHDispatcher       myDispatcher  = null;

    // controls
    private JLabel                  labelName = null;
    /**
     * Holds the new group name, limited by formatCheckerName to 30 allowed characters.
     */
    private JTextField              fieldName = null;

    // format-checkers
    private FormatCheckerDocument   formatCheckerName = null;

    /**
     * Constructor
     *
     */
    public PWHCopyQueryGroupDialog (
        PMFrame      theOwner)
    {
        super (theOwner);
        this.initialize();
    }

    @Override
    protected void buttonHelpPressed(){
        HelpFrame.getInstance().displayHelpFromModal(
                this, QRY_HELP_CONST.PWH_QRY_QUERYGROUP_COPY);
    }

    /**
     * Check method. The specific checks for creation are implemented in this method.
     */
    @Override
    protected boolean checkCreateConstraints ()
    {
        // result of the uniqueness check
        boolean   nameIsUnique = true;

        // value approve:
        if (isStringNull(this.fieldName.getText())) {
            // An empty name is refused before the dispatcher is consulted.
            showErrorMessageBox (6001);
            this.fieldName.requestFocus();
            return false;
        }
 
        try{
            // The probe copies the source group's parent id, so uniqueness is checked among the
            // groups that share that parent.
            GUI_QueryGroup query = new GUI_QueryGroup();
            query.setPwhModelId(guiInitEntity.getPwhModelId());
            query.setParentId(guiInitEntity.getParentId());
            query.setChildModelId(guiInitEntity.getChildModelId());
            // The name is used as typed, without trimming, both here and in create.
            query.setString("QG_NAME", this.fieldName.getText());

            // ask Dispatcher if the field contents do not duplicate an already existing objectName
            nameIsUnique = myDispatcher.isObjectNameUnique( query);
        }
        catch (Exception e)   {
            // Any failure during the check is reported through the owner and counts as a failed
            // check.
            this.theOwner.handleExceptionPublic (new PMInternalException (e));
            return false;
        }
        if (!nameIsUnique) {
            this.showErrorMessageBox (6002);
            this.fieldName.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Create method.
     *
     */
    @Override
    protected boolean create ()
    {
        try {
            // The destination is the query model itself, described by its PWH and child model ids
            // with object id 0.
            GUI_QueryModel  guiQueryModelEntity = new GUI_QueryModel();
            guiQueryModelEntity.setPwhModelId    (this.guiInitEntity.getPwhModelId());
            guiQueryModelEntity.setChildModelId  (this.guiInitEntity.getChildModelId());
            guiQueryModelEntity.setObjectId      (new Long(0));

            ((PWHMainWindow)this.theOwner).copyObject (this.guiInitEntity, guiQueryModelEntity, this.fieldName.getText());
        }
        catch (DBE_Exception e_db)   {
            // Database failures show the database message; other exceptions go to the owner's
            // handler, and both keep the dialog from finishing.
            this.showErrorMessageBox (e_db.getDatabaseErrorMessage());
            return false;
        }
        catch (Exception e)       {
            this.theOwner.handleExceptionPublic (new PMInternalException (e));
            return false;
        }
        return true;
    }

    /**
     * Initialization method for GUI-elements.
     */
    private void initialize()
    {
        GridBagConstraints constraint = null;
        // pattern used to size the name field to its maximum length
        String patternField = "";

        this.setName ("CopyQueryGroupDialog");
        this.setTitle (QRY_NLS_CONST.COPY_QUERYGROUP_DIALOG_TITLE);

        JPanel panelControls = new JPanel();
        panelControls.setLayout (new GridBagLayout());
        // Label for query group
        this.labelName = new JLabel (QRY_NLS_CONST.COPY_QUERYGROUP_LABEL_NAME);
        // the text field for the query group name
        this.fieldName = new JTextField();
        // set TextField to length 30 and text-format
        patternField = "";
        // Builds 30 'W' characters to size the field for the widest allowed name.
        for (int i=0; i<30L; i++)     {
            patternField = patternField + "W";
        }
        this.fieldName.setPreferredSize (VWTool.getFormattedTextFieldSize (this.fieldName, patternField));
        // Accepts up to 30 letters, digits, '.', '_' and space; unlike the query name checker, '/'
        // is not in the set.
        this.formatCheckerName = new FormatCheckerDocument (this.fieldName,
                "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
        this.fieldName.setDocument (this.formatCheckerName);

        constraint = new GridBagConstraints();
        constraint.gridx = 0; constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets (0, 0, 0, 0);
        constraint.fill = GridBagConstraints.NONE;
        panelControls.add (this.labelName, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 1; constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        // The label column absorbs extra width, so the text field keeps its preferred size.
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets (0, 10, 0, 0);
        constraint.fill = GridBagConstraints.HORIZONTAL;
        panelControls.add (this.fieldName, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0; constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.fill = GridBagConstraints.BOTH;
        this.panelUserDefined.add (panelControls, constraint);

        // set the apply-button invisible
        this.panelButton.buttonApply.setVisible (false);
    }

    /**
     * Setup the GUI-controls.
     */
    @Override
    protected void setupCreateControls() {
        // let the super class handle first
        super.setupCreateControls();
        // guiInitEntity is set only in showDialog, so this prefill depends on showDialog having
        // run first.
        this.fieldName.setText (this.guiInitEntity.getString ("QG_NAME"));
    }

    /** Calls the "showDialog" method of the super class.
     *
     */
    public void showDialog (
        boolean            modeModal,
        GUI_QueryGroup   guiQueryGroupEntity)
    {
        // initialize GUI parameters
        this.guiInitEntity = guiQueryGroupEntity  ;
        // The dispatcher is looked up by the source group's PWH model id, so guiQueryGroupEntity
        // must not be null.
        this.myDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());

        // define the dialog mode
        this.dialogMode = 1;
        this.transactionMode = 1;
        // Unlike the query copy dialog, there is no target check here; the dialog always opens.
        super.showDialog (modeModal);
    }
}
