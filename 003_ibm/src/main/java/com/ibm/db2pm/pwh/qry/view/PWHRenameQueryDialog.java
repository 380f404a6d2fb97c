package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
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

/**
  * Query rename dialog. Supports renaming of one existing querys and organizes
  * only exchanging old for new name.
  * @see QRYDialog
  * @see com.ibm.db2pm.pwh.framework.control.PWHDispatcher
  * @stereotype dialog
 **/
public class PWHRenameQueryDialog extends QRYDialog
{
  /** containing attributes for being renamed query **/
  private GUI_Query guiInitEntity = null;
  /** dispatcherService for this kind of object **/
  private PWHDispatcher myDispatcher = null;
  /** displays text informations in front of dialog mask **/
  private JLabel labelName = null;
  /** contains display value for querie property name **/
  private JTextField fieldName = null;
  /** name document formatter declaration **/
  private FormatCheckerDocument formatCheckerName = null;
  /**
   * Constructor.
   **/
  public PWHRenameQueryDialog (PMFrame owner)
  {
    super (owner);

    initialize();
  }


  /**
   * Overrides superclass method. Handle alter button action for this dialog.
   **/
  protected boolean alter()
  {
    try
    {
      // The name is written into the entity and stored through the dispatcher. After that the main
      // window is told about the rename.
      guiInitEntity.setString ("Q_NAME", fieldName.getText().trim());
      myDispatcher.alter (guiInitEntity);
      ((PWHMainWindow)theOwner).renameObject (guiInitEntity);
    }
    catch (DBE_Exception e_db)
    {
      showErrorMessageBox (e_db.getDatabaseErrorMessage());
      return false;
    }
    catch (Exception e)
    {
      theOwner.handleExceptionPublic (new PMInternalException (e));
      return false;
    }
    return true;
  }


  /**
   * Overrides superclass method. Handle help button action for this dialog.
   **/
  protected void buttonHelpPressed()
  {
    HelpFrame.getInstance().displayHelpFromModal (this, QRY_HELP_CONST.PWH_QRY_QUERY_RENAME);
  }


  /**
   * Overrides superclass method. Guard door for alter button action.
   **/
  protected boolean checkAlterConstraints()
  {
    boolean isUnique = true;

    // An empty name is rejected with message 6101 before the dispatcher is asked.
    if (isStringNull (fieldName.getText()))
    {
      showErrorMessageBox (6101);
      fieldName.requestFocus();
      return false;
    }

    try
    {
      GUI_Query guiQuery = new GUI_Query();
      guiQuery.setPwhModelId (guiInitEntity.getPwhModelId());
      // Unlike the create checks, this probe also carries the object id of the query being
      // renamed.
      guiQuery.setObjectId (guiInitEntity.getObjectId());
      guiQuery.setChildModelId (guiInitEntity.getChildModelId());
      guiQuery.setParentId (guiInitEntity.getParentId());
      guiQuery.setString ("Q_NAME", fieldName.getText().trim());

      isUnique = myDispatcher.isObjectNameUnique (guiQuery);
    }
    catch (Exception e)
    {
      theOwner.handleExceptionPublic (new PMInternalException (e));
      return false;
    }

    if (!isUnique)
    {
      showErrorMessageBox (6102);
      fieldName.requestFocus();
      return false;
    }

    return true;
  }


  /**
   * Initializes dialog.
   **/
  private void initialize()
  {
    GridBagConstraints constraint = null;

    /** set title bar **/
    setName ("RenameQueryDialog");
    setTitle (QRY_NLS_CONST.RENAME_QUERY_DIALOG_TITLE);

    /** query property panel with dialog mask elements **/
    JPanel panelControls = new JPanel();
    panelControls.setLayout (new GridBagLayout());

    /** name label **/
    labelName = new JLabel (QRY_NLS_CONST.RENAME_QUERY_LABEL_NAME);
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1;
    constraint.weighty = 0;
    constraint.insets = new Insets (0,0,0,0);
    constraint.fill = GridBagConstraints.NONE;

    panelControls.add (labelName, constraint);

    /** name text field **/
    fieldName = new JTextField();
    String patternName = "";
    // Thirty "W" characters size the field for the 30-character limit enforced below.
    for (int i = 0; i < 30; i++)
    {
      patternName += "W";
    }
    fieldName.setPreferredSize (VWTool.getFormattedTextFieldSize (fieldName, patternName));
    // Input is limited to 30 characters drawn from dot, underscore, space, slash, letters and
    // digits.
    formatCheckerName = new FormatCheckerDocument (fieldName, "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"._ /abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>");
    fieldName.setDocument (formatCheckerName);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets (0,10,0,0);
    constraint.fill = GridBagConstraints.HORIZONTAL;

    panelControls.add (fieldName, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1;
    constraint.weighty = 1;
    constraint.fill = GridBagConstraints.BOTH;

    panelUserDefined.add (panelControls, constraint);

    // Apply is hidden, so only OK commits a rename.
    panelButton.buttonApply.setVisible (false);
  }


  /**
   * Overrides superclass method. Initializes dialog components if dialog
   * operates in alter mode.
   **/
  protected void setupAlterControls()
  {
    super.setupAlterControls();

    // The current name is filled in when alter controls are set up, not in showDialog.
    fieldName.setText (guiInitEntity.getString ("Q_NAME"));
    fieldName.requestFocus();
  }


  /**
   * Shows dialog for the given query object.
   **/
  public void showDialog (boolean isModal, GUI_Query guiQuery)
  {
    this.guiInitEntity = guiQuery;
    this.myDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher (guiInitEntity.getPwhModelId());

    // A rename always works on an existing query, so both modes are fixed here before the
    // superclass shows the dialog.
    this.dialogMode = 2;
    this.transactionMode = 1;

    super.showDialog (isModal);
  }
}
