package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

/**
 * PWHConnectDialog is the dialog for defining the database connection
 * parameters: user, password, database and driver
 *
 */

public class PWHConnectDialog extends PWHDialog
{
  //-------------------------------------------------------------------------
  // FIELDS
  //-------------------------------------------------------------------------
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Systems 1985, 2009.\n";

  /** The message resource bundle variable. */
  protected static ResourceBundle resPWH_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");

  private PMFrame      theOwner      = null;

  private PanelConnect panelConnect = null;

  /**
   * Defaults handed to showDialog and copied into the panel by setupCreateControls. create uses
   * its own locals, so these keep the defaults.
   */
  private String user = null;
  private String password = null;
  private String database = null;
  private String driver   = null;
  /**
   * Not shown in the panel; passed through unchanged to newConnection.
   */
  private String instanceName = null;
  private String instanceId = null;


  //-------------------------------------------------------------------------
  // CONSTRUCTORS
  //-------------------------------------------------------------------------

  /**
   * Construct my dialog including components with layout.
   *
   * @param owner The Frame I appear on
   */
  public PWHConnectDialog( PMFrame owner )
  {
    // Runs after super so that panelUserDefined and panelButton from PWHDialog already exist.
    super( owner );
    initialize(owner);
  }

  //-------------------------------------------------------------------------
  // METHODS
  //-------------------------------------------------------------------------

  @Override
  protected void buttonHelpPressed()
  {
    HelpFrame.getInstance().displayHelpFromModal(this, PWH_HELP_CONST.PWH_GENERAL_CONNECT);
  }

  /**
   * No alter-mode checks; every change is accepted.
   */
  @Override
  protected boolean checkAlterConstraints()
  {
    return true;
  }

  /**
   * Checks that all connection fields are filled in.
   *
   * @return true, if specific constraint checks ok.
   */
  @Override
  protected boolean checkCreateConstraints()
  {
    // Fields are checked in display order. The first empty one shows error 1 and gets focus, and
    // later fields are not checked.
    if (this.isStringNull(this.panelConnect.fieldUser.getText()))
    {
      this.showErrorMessageBox(1);
      this.panelConnect.fieldUser.requestFocus();
      return false;
    }

    // The password field returns a char array, which is turned into a String for the check.
    if (this.isStringNull(new String(this.panelConnect.fieldPassword.getPassword())))
    {
      this.showErrorMessageBox(1);
      this.panelConnect.fieldPassword.requestFocus();
      return false;
    }

    if (this.isStringNull(this.panelConnect.fieldDatabase.getText()))
    {
      this.showErrorMessageBox(1);
      this.panelConnect.fieldDatabase.requestFocus();
      return false;
    }

    if (this.isStringNull(this.panelConnect.fieldDriver.getText()))
    {
      this.showErrorMessageBox(1);
      this.panelConnect.fieldDriver.requestFocus();
      return false;
    }

    return true;
  }

  /**
   * Open a new connection with the entered values.
   *
   * @return True, if the creation did not have problems
   */
  @Override
  protected boolean create()
  {
    String user = null;
    String password = null;
    String database = null;
    String driver   = null;

    // Entered values are trimmed before connecting, so surrounding blanks never reach
    // newConnection.
    try
    {
      // connect to db with the new field values
      user = this.panelConnect.fieldUser.getText().trim();
      password = new String(this.panelConnect.fieldPassword.getPassword()).trim();
      database = this.panelConnect.fieldDatabase.getText().trim();
      driver   = this.panelConnect.fieldDriver.getText().trim();

      ((PWHMainWindow)this.theOwner).newConnection(user, password, database, driver, this.instanceName, this.instanceId);

      return true;
    }
    catch ( DBE_Exception e_db)
    {
      // A database error is shown to the user and the dialog stays open with its input. Any other
      // exception is wrapped and handed to the main window, and create then also returns false.
      this.showErrorMessageBox(e_db);
      return false;
    }
    catch ( Exception e )
    {
      ((PWHMainWindow)this.theOwner).handleExceptionPublic(new PMInternalException(e));
    }

    return false;
  }

  /**
   * Get the NLS message resource bundle.
   *
   * @return ResourceBundle
   */
  @Override
  public ResourceBundle getMsgBundle()
  {
    return resPWH_NLS_MSG;
  }

  /**
   * Initialize the dialog box.
   *
   * @param owner The Frame this dialog belongs to.
   */
  protected void initialize( PMFrame owner )
  {
    // Dialog Name for Preferences
    this.setName("ConnectDialog");
    this.setTitle(PWH_NLS_CONST.CONNECT_DIALOG_TITEL);

    this.theOwner      = owner;

    this.panelConnect = new PanelConnect();

    GridBagConstraints constraint = new GridBagConstraints();
    constraint.gridx   = 0;
    constraint.gridy   = 0;
    constraint.anchor  = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.fill    = GridBagConstraints.BOTH;
    constraint.insets  = new Insets(0, 0, 0, 0);
    // The connection panel fills the whole user-defined area and grows in both directions.
    this.panelUserDefined.add(this.panelConnect, constraint);

    // Only the create path is offered, so Apply is hidden.
    this.panelButton.buttonApply.setVisible(false);
  }

  /**
   * Enable or disable user interaction for the input elements.
   *
   * @param b If true the the input elements are enabled.<br>
   *          If false the the input elements ar disabled.
   */
  @Override
  protected void setEnabledUserInteraction(boolean b)
  {
    super.setEnabledUserInteraction(b);
  }

  /**
   * Set up the controls to create mode.
   */
  @Override
  protected void setupCreateControls()
  {
    super.setupCreateControls();

    this.panelConnect.setUser(this.user);
    this.panelConnect.setPassword(this.password);
    this.panelConnect.setDatabase(this.database);
    this.panelConnect.setDriver(this.driver);

    // When the caller supplies a database, the field is locked so the connection targets that
    // database. Any non-null value locks it, including an empty one.
    if (this.database != null)
      this.panelConnect.fieldDatabase.setEnabled(false);
  }

  /***
   * Shows the dialog
   *
   * @param isModal Should the dialog be modal or not
   * @param user The default user
   * @param password The default password
   * @param database The default database; if set, the database field is disabled
   * @param driver The default driver
   * @param instanceName The instance name
   * @param instanceId The instance id
   */

  public void showDialog( boolean isModal, String user,
                          String password, String database, String driver, String instanceName, String instanceId)
  {
    // The defaults must be stored before setupCreateControls, which copies them into the panel,
    // and before the dialog is shown.
    this.dialogMode = 1;

    this.user = user;
    this.password = password;
    this.database = database;
    this.driver   = driver;
    this.instanceName = instanceName;
    this.instanceId = instanceId;

    this.setupCreateControls();
    super.showDialog(isModal);
  }
}
