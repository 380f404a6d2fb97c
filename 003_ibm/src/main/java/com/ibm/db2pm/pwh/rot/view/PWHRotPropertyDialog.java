package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JTextArea;

import org.xml.sax.SAXException;

/**
 * Creates a dialog window for editing properties of a ROT_RR_E.
 * Checks input and calls methods of the dispatcher to perform the
 * GUIEntity alteration/creation.
  */
public class PWHRotPropertyDialog extends ROTDialog
{
  //rot-gui-entity
  private GUI_RotRot guiInitEntity = null;
  //the panel holding the input fields
  protected PanelRotProperty panelRotProperty = null;
  
  private PWHDispatcher myDispatcher = null;
 //end of class attributes
  
  /**
   * Creates a property dialog window for PWHRotRot entities.
   * @param newOwner PMFrame that owns the dialog.
   * @param newInitEntity the PWHRotRot for the object to be created or altered. 
   * @throws PWH_Exception
   * @throws PMInternalException
   * @throws SAXException
   */  
  public PWHRotPropertyDialog( PMFrame newOwner, GUI_RotRot newInitEntity) throws  PWH_Exception
      , PMInternalException
      , SAXException
  {
    super(newOwner);
    // Focus goes to the name field on opening only when it is empty. An entity that already has a
    // name keeps whatever focus the setup methods chose.
    addWindowListener( new WindowAdapter()
    {
        public void windowOpened(WindowEvent e)
        {
          if (PWHRotPropertyDialog.this.panelRotProperty.fieldName.getText().trim().length() == 0)
          {
            PWHRotPropertyDialog.this.panelRotProperty.fieldName.requestFocus();
          }
        }
    } );
    guiInitEntity = newInitEntity;
    // The owner must be a PWHMainWindow. The dispatcher is looked up by the entity's model id, so
    // entities of different models get their own dispatcher.
    myDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher(guiInitEntity.getPwhModelId());
    // take care of the type property
    if (newInitEntity.getString("RR_TYPE") == null)
    {
      // An entity without RR_TYPE gets one from the dispatcher before initialize(). The panel
      // built there, and setupCreateControls, then see a type.
      String type = myDispatcher.getRotType(newInitEntity);
      newInitEntity.setString("RR_TYPE", type);
    }
    // This must follow the RR_TYPE step, because PanelRotProperty is built from guiInitEntity.
    initialize();
    restrictToMinimumSize = true;
  }
  
/**
 * Handles user input through GUI.
 */  
public void actionPerformed(ActionEvent e)
{
  super.actionPerformed(e);
  
  // Events that arrive before initialize() has built the panel are handled only by the superclass.
  if ( panelRotProperty == null)
    return;
  
  if ( e.getSource() == panelRotProperty.fieldType)
  {
    Object tempObj = panelRotProperty.fieldType.getSelectedItem();
    if ( tempObj instanceof GUIComboBoxItem )
    {
      GUIComboBoxItem comboPiece = (GUIComboBoxItem) tempObj;
      // The combo item's name becomes the report type, so the column assist lists the columns of
      // the chosen type.
      String selection = comboPiece.name;
      panelRotProperty.panelRotDefCol.panelColumnAssist.setSelectedReportType(selection);
    }
  }
  if ( e.getSource() == this.panelRotProperty.panelRotDefCol.buttonValueExpr)
  {
    String valueToInsert = this.panelRotProperty.panelRotDefCol.panelColumnAssist.getSelectedColumn();
    JTextArea targetField = this.panelRotProperty.panelRotDefCol.fieldValueExpr;
    
    int textCaretpos = targetField.getCaretPosition();
    
    // The column is inserted at the caret and the caret moves past it. With the caret at 4 and
    // column "ABC", the caret ends at 7.
    targetField.insert(valueToInsert, textCaretpos);
    targetField.setCaretPosition(textCaretpos + valueToInsert.length());

    targetField.requestFocus();  

  }
  if ( e.getSource() == this.panelRotProperty.panelRotDefCol.buttonAddtlCols)
  {
    String valueToInsert = this.panelRotProperty.panelRotDefCol.panelColumnAssist.getSelectedColumn();
    // Each insert ends with a comma, so inserting A and then B gives "A,B,". The trailing comma is
    // left for the user.
    valueToInsert += ',';
    JTextArea targetField = this.panelRotProperty.panelRotDefCol.fieldAddtlCols;
    
    int textCaretpos = targetField.getCaretPosition();
    
    targetField.insert(valueToInsert, textCaretpos);
    targetField.setCaretPosition(textCaretpos + valueToInsert.length());
    targetField.requestFocus();  

  }
} // end of method actionPerformed
  
/**
 * Handles user request for alteration of the object data.
 * Writes an error message if the alteration fails,
 * otherwise invokes the dispatcher the perform the actual database
 * alteration.
 */
protected boolean alter()
{ 
boolean succeeded = true;
  try
  {
    // The field values are copied into the entity before the dispatcher call, so the alteration
    // writes what the user typed.
    this.panelRotProperty.assignToGUI(this.guiInitEntity);
    PWHDispatcher    myDispatcher = ((PWHMainWindow)this.theOwner).getTheDispatcher(this.guiInitEntity.getPwhModelId());
    myDispatcher.alter( this.guiInitEntity);
    if (transactionMode == 2)
    {
      // The dialog can still used. 
      // The get back the modification date we call the assignFromGUI Methods
      // (modification date may be changed in the alter method od the dispatcher)
      this.panelRotProperty.setMyDispatcher(myDispatcher);
      this.panelRotProperty.assignFromGUI(this.guiInitEntity);
    }
  }
  catch( DBE_Exception e_db)
  {
    // Database errors show the database message. Any failure returns false, which leaves the
    // dialog open.
    showErrorMessageBox( e_db.getDatabaseErrorMessage());
    succeeded = false;
  }
  catch(Exception e)
  {
    succeeded = false;
    theOwner.handleExceptionPublic( new PMInternalException(e));
  }
  
  return succeeded;
}
  
  protected void buttonHelpPressed()
  {
    // The help topic follows the selected tab: 0 is general, 1 is definition. Any other tab shows
    // no help.
    if ( this.panelRotProperty.tabbedPane.getSelectedIndex() == 0 )
    { 
      HelpFrame.getInstance().displayHelpFromModal(this, ROT_HELP_CONST.PWH_ROT_ROT_GENERAL );
    }
    else if ( this.panelRotProperty.tabbedPane.getSelectedIndex() == 1 )
    {
      HelpFrame.getInstance().displayHelpFromModal(this, ROT_HELP_CONST.PWH_ROT_ROT_DEFINITION );
    }
  }
  
protected boolean checkAlterConstraints()
{
  if (!this.panelRotProperty.verifyUserInput())
  {
    return false;
  }

  return true;
}
  
/**
 * Verifies the user input and checks if the typed ROT name is unique.
 */
protected boolean checkCreateConstraints()
{
  if (!this.panelRotProperty.verifyUserInput())
  {
    return false;
  }

  // check if the name is unique
  boolean isNameUnique = true;
  try 
  {
    // The dispatcher checks a probe entity that has the edited entity's model, parent and child
    // model ids plus the trimmed name.
    GUI_RotRot rotRot = new GUI_RotRot();
    rotRot.setPwhModelId(this.guiInitEntity.getPwhModelId());
    rotRot.setParentId(this.guiInitEntity.getParentId());
    rotRot.setChildModelId(this.guiInitEntity.getChildModelId());
    rotRot.setString("RR_NAME", this.panelRotProperty.fieldName.getText().trim());
    isNameUnique = ((PWHMainWindow)this.theOwner).getTheDispatcher(this.guiInitEntity.getPwhModelId()).isObjectNameUnique(rotRot);
  }
  catch ( Exception e)
  {
    this.theOwner.handleExceptionPublic( new PMInternalException(e));
    // If the check itself fails, the constraint counts as failed, so creation is not attempted.
    return false;
  }
    
  if (isNameUnique == false)
  { // Name is not unique
    showErrorMessageBox( 3202 );
    this.panelRotProperty.fieldName.requestFocus();
    return false;
  }
    
  return true;
}
  
/**
 * Handles user request for creation of the object.
 * Writes an error message if the creation fails,
 * otherwise invokes the main window to perform the actual database
 * write operation.
 */
protected boolean create()
{

  try
  {
    // The entity is written through the owner's createObject, not through the dispatcher.
    this.panelRotProperty.assignToGUI(this.guiInitEntity);
    ((PWHMainWindow)this.theOwner).createObject(this.guiInitEntity);
    PWHDispatcher	myDispatcher = ((PWHMainWindow)this.theOwner).getTheDispatcher(this.guiInitEntity.getPwhModelId());
    if (transactionMode == 2)
    {
      // The dialog can still used. 
      // The modification date we call the assignFromGUI Methods
      // (modification date may be changed in the create method of the dispatcher)
      this.panelRotProperty.setMyDispatcher(myDispatcher);
      this.panelRotProperty.assignFromGUI(this.guiInitEntity);
    }
  }
  catch ( DBE_Exception e_db)
  {
    showErrorMessageBox( e_db.getDatabaseErrorMessage());
    return false;
  }
  catch( Exception e)
  {
    this.theOwner.handleExceptionPublic( new PMInternalException(e));
    return false;
  }
  
  return true;
}
public void dispose()
{
  // The column assist table settings are saved while the panel still exists, then the superclass
  // disposes. This needs initialize() to have run.
  this.panelRotProperty.panelRotDefCol.panelColumnAssist.makeTableSettingsPermanent();
  super.dispose();
}
  
  /**
   * Assembles the dialog's components.
   *
   * @throws PMInternalException
   * @throws SAXException
   */  
  private void initialize() throws PMInternalException, SAXException
  {
    setName("RotPropertyDialog");
    setTitle(ROT_NLS_CONST.ROT_PROPERTY_DIALOG_TITLE);
    // The key is built from the name set above: "PWH.ROT.RotPropertyDialog".
    dialogPersistenceKey = "PWH.ROT."+getName();

   
    this.panelRotProperty = new PanelRotProperty(this, guiInitEntity);
    this.panelRotProperty.panelRotDefCol.buttonValueExpr.addActionListener(this);
    this.panelRotProperty.panelRotDefCol.buttonAddtlCols.addActionListener(this);
    
    GridBagConstraints constraint = new GridBagConstraints();

    constraint.gridx      = 0;
    constraint.gridy      = 0;
    constraint.anchor     = GridBagConstraints.NORTHWEST;    
    constraint.weightx    = 1.0;
    constraint.weighty    = 1.0;
    constraint.fill       = GridBagConstraints.BOTH;
    // Weights of 1.0 with BOTH let the property panel take all the extra space of the user panel.
    this.panelUserDefined.add(this.panelRotProperty, constraint);
  }
  
  protected void setupAlterControls()
  {
    super.setupAlterControls();
    
    String objectType = this.guiInitEntity.getObjectType();
    
    // Only ROT_RR_E entities can be altered. Name and type stay locked, and focus goes to the
    // description.
    if (objectType.equals("ROT_RR_E") == true)
    {
      this.panelRotProperty.fieldName.setEnabled(false);
      this.panelRotProperty.fieldType.setEnabled(false);
      this.panelRotProperty.fieldDescription.requestFocus();
    }
    else
    {
      // Any other type gets message 3221, and the panel, OK and Apply are disabled, so nothing can
      // be saved.
      MessageBox infoDlg= new MessageBox(this.theOwner, getMsgBundle(), MessageBox.PWH);
      infoDlg.showMessageBox(3221, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
      repaint();
      validate();
      this.panelRotProperty.setEnabled(false);
      this.panelButton.buttonOk.setEnabled(false);
      this.panelButton.buttonApply.setEnabled(false);
    }
  } // end of setupAlterControls()
  
protected void setupCreateControls()
{
  super.setupCreateControls();
  
  this.panelRotProperty.fieldName.requestFocus();
  String type = this.guiInitEntity.getString("RR_TYPE");
  // A preset type locks the type combo.
  if ( type != null )
  {
    this.panelRotProperty.fieldType.setEnabled(false);
  }
}
  
  /**
   * Initializes the panel from the given entity and shows the dialog.
   * @param modal whether the dialog is modal.
   * @param guiInitEntity the entity to be created or altered.
   */  
  public void showDialog(boolean modal, GUI_RotRot guiInitEntity)
  {
    try
    {
      this.guiInitEntity = guiInitEntity;
      myDispatcher = ((PWHMainWindow)this.theOwner).getTheDispatcher(this.guiInitEntity.getPwhModelId());
      
      //check if this guiobject is to be created or altered
      Long idAsLong = this.guiInitEntity.getObjectId();
      // An entity without an object id is not stored yet, so mode 1 means create and mode 2 means
      // alter.
      if (idAsLong == null) // If there is not entry in the database for this object.
        this.dialogMode=1;
      else 
        this.dialogMode=2;
      // The panel gets the dispatcher before its fields are initialized and filled from the
      // entity.
      this.panelRotProperty.setMyDispatcher(myDispatcher);
      this.panelRotProperty.initFieldType(guiInitEntity);
      this.panelRotProperty.assignFromGUI(this.guiInitEntity);
      // Init the reporttypes in the columnAssist panel
      this.panelRotProperty.panelRotDefCol.panelColumnAssist.setTheDispatcher(myDispatcher);
      // Report types and metadata are loaded before a report type is selected below.
      this.panelRotProperty.panelRotDefCol.panelColumnAssist.initReportTypes();
      this.panelRotProperty.panelRotDefCol.panelColumnAssist.initMetadata();
      // Set the reporttype if the type property is not null;
      String rotType = myDispatcher.getRotType(guiInitEntity);
      // Known type codes select the matching report type, and unknown codes leave the selection as
      // it is. A null type selects the first entry.
      if (rotType != null)
      {  
        if (rotType.equals("ACCT"))
          this.panelRotProperty.panelRotDefCol.panelColumnAssist.setSelectedReportType("ACCOUNTING");
        else if (rotType.equals("STAT"))
          this.panelRotProperty.panelRotDefCol.panelColumnAssist.setSelectedReportType("STATISTICS");
        else if (rotType.equals("BP"))
          this.panelRotProperty.panelRotDefCol.panelColumnAssist.setSelectedReportType("Bufferpool");
        else if (rotType.equals("DB"))
          this.panelRotProperty.panelRotDefCol.panelColumnAssist.setSelectedReportType("DB Activity");
        else if (rotType.equals("SQL"))
          this.panelRotProperty.panelRotDefCol.panelColumnAssist.setSelectedReportType("SQL Activity");
      }
      else
        this.panelRotProperty.panelRotDefCol.panelColumnAssist.setSelectedIndex(0); 
      super.showDialog(modal,true);
    }
    catch( Exception e)
    {
      // Any failure is passed to the owner's handler, and the dialog is then not shown.
      this.theOwner.handleExceptionPublic( new PMInternalException(e));
    }
  } // End of method showDialog
  
  public PWHDispatcher getMyDispatcher()
  {
    return myDispatcher;
  }
}
