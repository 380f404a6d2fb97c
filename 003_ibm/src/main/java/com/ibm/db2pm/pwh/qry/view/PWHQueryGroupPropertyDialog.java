package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;

/**
  * Query Group property dialog. Supports creation of new query groups, as well
  * as displaying and updating specific properties of existing query groups.
  * Organized in one tab page panel wich arranges the attribute controls and
  * buttons.
  * @see QRYDialog
  * @see com.ibm.db2pm.pwh.framework.control.PWHDispatcher
  * @stereotype dialog
 **/
public class PWHQueryGroupPropertyDialog extends QRYDialog
{
  private GUI_QueryGroup guiInitEntity = null;

  /**
   * collects normal property attributes for identifiying information
   **/
  protected PanelQueryGroupProperty panelQueryGroupProperty = null;

  /**
   * dispatcherService for this kind of object
   **/
  private PWHDispatcher myDispatcher = null;

  /**
   * Constructor
   **/
  public PWHQueryGroupPropertyDialog (PMFrame owner)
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
      // Panel values are copied into the entity before the dispatcher alters it.
      panelQueryGroupProperty.assignToGUI (guiInitEntity);
      myDispatcher.alter (guiInitEntity);
      // Only in transactionMode 2 is the panel refilled from the entity after the change.
      if (transactionMode == 2) panelQueryGroupProperty.assignFromGUI (guiInitEntity);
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
    HelpFrame.getInstance().displayHelpFromModal (this, QRY_HELP_CONST.PWH_QRY_QUERYGROUP_PROPERTIES);
  }


  /**
   * Overrides superclass method. Guard door for alter button action.
   **/
  protected boolean checkAlterConstraints()
  {
    if (!panelQueryGroupProperty.verifyUserInput()) return false;

    return true;
  }


  /**
   * Overrides superclass method. Guard door for create button action.
   **/
  protected boolean checkCreateConstraints()
  {
    boolean isUnique = true;

    if (!panelQueryGroupProperty.verifyUserInput()) return false;

    try
    {
      // A separate probe entity with the same model, parent and child model ids and the typed name
      // is checked, so guiInitEntity is not touched before create.
      GUI_QueryGroup guiQueryGroup = new GUI_QueryGroup();
      guiQueryGroup.setPwhModelId (guiInitEntity.getPwhModelId());
      guiQueryGroup.setParentId (guiInitEntity.getParentId());
      guiQueryGroup.setChildModelId (guiInitEntity.getChildModelId());
      guiQueryGroup.setString ("QG_NAME", panelQueryGroupProperty.fieldName.getText());

      isUnique = myDispatcher.isObjectNameUnique (guiQueryGroup);
    }
    catch (Exception e)
    {
      theOwner.handleExceptionPublic (new PMInternalException (e));
      return false;
    }

    // On a duplicate name, message 6002 is shown and focus returns to the name field.
    if (!isUnique)
    {
      showErrorMessageBox (6002);
      panelQueryGroupProperty.fieldName.requestFocus();
      return false;
    }

    return true;
  }


  /**
   * Overrides superclass method. Handle create button action for this dialog.
   **/
  protected boolean create()
  {
    try
    {
      panelQueryGroupProperty.assignToGUI (guiInitEntity);
      ((PWHMainWindow)theOwner).createObject (guiInitEntity);
      // Creation goes through the owner, which must be a PWHMainWindow, rather than through the
      // dispatcher.
      if (transactionMode == 2) panelQueryGroupProperty.assignFromGUI (guiInitEntity);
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
   * Initializes dialog.
   **/
  private void initialize()
  {
    GridBagConstraints constraint = null;

    /** set title bar **/
    setName ("QueryGroupPropertyDialog");
    setTitle (QRY_NLS_CONST.QUERYGROUP_PROPERTY_DIALOG_TITLE);

    panelQueryGroupProperty = new PanelQueryGroupProperty (this);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1;
    constraint.fill = GridBagConstraints.BOTH;

    panelUserDefined.add (panelQueryGroupProperty, constraint);
  }


  /**
   * Overrides superclass method. Initializes dialog components if dialog
   * operates in alter mode.
   **/
  protected void setupAlterControls()
  {
    super.setupAlterControls();

    // In alter mode the name cannot be changed, so focus starts on the description.
    panelQueryGroupProperty.fieldName.setEnabled (false);
    panelQueryGroupProperty.fieldDescription.requestFocus();
  }


  /**
   * Overrides superclass method. Initializes dialog components if dialog
   * operates in create mode.
   **/
  protected void setupCreateControls()
  {
    super.setupCreateControls();

    panelQueryGroupProperty.fieldName.requestFocus();
  }


  /**
   * Shows dialog for the given queryGroup object.
   **/
  public void showDialog (boolean isModal, GUI_QueryGroup guiQueryGroup)
  {
    Long objectId = null;

    this.guiInitEntity = guiQueryGroup;
    // The dispatcher is chosen by the entity's model id and must be set before any check, alter or
    // create runs.
    this.myDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher (guiInitEntity.getPwhModelId());

    objectId = guiInitEntity.getObjectId();
    // An entity without an object id gives dialogMode 1; any other gives dialogMode 2.
    if (objectId == null)
    {
      dialogMode = 1;
    }
    else
    {
      dialogMode = 2;
    }

    // The panel is filled before the superclass shows the dialog.
    panelQueryGroupProperty.assignFromGUI (guiInitEntity);

    super.showDialog (isModal);
  }
}
