package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

import org.xml.sax.SAXException;

/**
  * Query property dialog. Supports creation of new queries, as well
  * as displaying and updating specific properties of existing queries. Organized
  * in two tab page panels wich arranges the attribute controls and buttons.
  * @see QRYDialog
  * @see com.ibm.db2pm.pwh.framework.control.PWHDispatcher
  * @stereotype dialog
 **/
public class PWHQueryPropertyDialog extends QRYDialog
{
  /** entity for initializing this dialog **/
  private GUI_Query guiInitEntity = null;
  /** collects normal property attributes for identifiying information **/
  protected PanelQueryProperty panelQueryProperty = null;
  /** layouter for calculating content displayed in panel dependend of size of panel **/
  private Layouter theLayouter = null;
  /** dispatcherService for this kind of object **/
  private PWHDispatcher myDispatcher = null;
  /** owner frame of this dialog **/
  private PMFrame theOwner = null;
  /**
   * Constructor.
   **/
  public PWHQueryPropertyDialog (PMFrame owner, GUI_Query guiEntity)
     throws PMInternalException, SAXException
  {
    super (owner);

    // Both fields must be set before initialize(), which reads the model id of guiInitEntity and
    // passes theOwner to the panel. This class keeps its own theOwner field rather than the
    // superclass one.
    theOwner = owner;
    guiInitEntity = guiEntity;

    initialize();

    restrictToMinimumSize = true;
  }


  /**
   * Overrides superclass method. Notification that an action event has occured in this dialog.
   **/
  public void actionPerformed (ActionEvent e)
  {
    super.actionPerformed (e);

    /** transfer selected col expression to query expression text field **/
    if (e.getSource() == panelQueryProperty.panelQueryDefCol.buttonValueCol)
    {
      // The selection gets a trailing space so the next insert stays a separate token. The caret
      // is moved past the inserted text; for example caret 5 plus "QTY " (4 characters) gives
      // caret 9.
      String columnName = new StringBuilder(String.valueOf(panelQueryProperty.panelColumnAssist.getSelectedColumn())).append(" ").toString();
      JTextArea area = panelQueryProperty.panelQueryDefCol.fieldQueryExpr;
      int pos = area.getCaretPosition();
      area.insert(columnName, pos);
      area.setCaretPosition(columnName.length() + pos);
      area.requestFocus();
    }
    // Same insert and caret handling as above, using the selected table instead of the column.
    if (e.getSource() == panelQueryProperty.panelQueryDefCol.buttonValueTable)
    {
    	String columnName = 
    			new StringBuilder(String.valueOf(panelQueryProperty.panelColumnAssist.getSelectedTable())).append(" ").toString();
    	JTextArea area =  panelQueryProperty.panelQueryDefCol.fieldQueryExpr;
    	int pos = area.getCaretPosition();
    	area.insert(columnName, pos);
    	area.setCaretPosition(columnName.length() + pos);
    	area.requestFocus();
    }	
  }


  /**
   * Overrides superclass method. Handle alter button action for this dialog.
   **/
  protected boolean alter()
  {
    try
    {
      panelQueryProperty.assignToGUI (guiInitEntity);
      myDispatcher.alter (guiInitEntity);
      if (transactionMode == 2) panelQueryProperty.assignFromGUI (guiInitEntity);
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
    // The help topic follows the selected tab. Any index other than 0 or 1 shows no help.
    if (panelQueryProperty.tabbedPane.getSelectedIndex() == 0)
    {
      HelpFrame.getInstance().displayHelpFromModal (this, QRY_HELP_CONST.PWH_QRY_QUERY_GENERAL);
    }
    else if (panelQueryProperty.tabbedPane.getSelectedIndex() == 1)
    {
      HelpFrame.getInstance().displayHelpFromModal (this, QRY_HELP_CONST.PWH_QRY_QUERY_DEFINITION);
    }
  }


  /**
   * Overrides superclass method. Guard door for alter button action.
   **/
  protected boolean checkAlterConstraints()
  {

    if (!panelQueryProperty.verifyUserInput (guiInitEntity)) return false;

    return true;
  }


  /**
   * Overrides superclass method. Guard door for create button action.
   **/
  protected boolean checkCreateConstraints()
  {
    boolean isUnique = true;

    if (!panelQueryProperty.verifyUserInput (guiInitEntity)) return false;

    try
    {
      GUI_Query guiQuery = new GUI_Query();
      guiQuery.setPwhModelId (guiInitEntity.getPwhModelId());
      guiQuery.setParentId (guiInitEntity.getParentId());
      guiQuery.setChildModelId (guiInitEntity.getChildModelId());
      // The name is trimmed before the uniqueness check. The probe entity keeps guiInitEntity
      // unchanged until create.
      guiQuery.setString ("Q_NAME", panelQueryProperty.fieldName.getText().trim());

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
      panelQueryProperty.fieldName.requestFocus();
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
      panelQueryProperty.assignToGUI (guiInitEntity);
      ((PWHMainWindow)theOwner).createObject (guiInitEntity);
      if (transactionMode == 2) panelQueryProperty.assignFromGUI (guiInitEntity);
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
   * Overrides superclass method. Makes the table settings of the column
   * assistant permanent before disposing the dialog.
   */
  public void dispose()
  {
    // Column assistant table settings are made permanent while the panel still exists, before the
    // superclass disposes the dialog.
    panelQueryProperty.panelColumnAssist.makeTableSettingsPermanent();
    super.dispose();
  }


  /**
   * Initializes dialog.
   **/
  private void initialize()
     throws PMInternalException, SAXException
  {
    GridBagConstraints constraint = null;

    // Meta-model table entity for the query's model, with parent id 0 and domain "QRY". The query
    // panel receives it at construction.
    GUI_MtTable guiEntity = new GUI_MtTable();
    guiEntity.setPwhModelId (guiInitEntity.getPwhModelId());
    guiEntity.setParentId (new Long (0));
    guiEntity.setChildModelId (PWH_Model.PWH_META_MODEL_ID);
    guiEntity.setString ("MT_DOMAIN", "QRY");

    /** set title bar **/
    setName ("QueryPropertyDialog");
    setTitle (QRY_NLS_CONST.QUERY_PROPERTY_DIALOG_TITLE);
    // Built from the name set just above, giving "PWH.QRY.QueryPropertyDialog", so setName must
    // come first.
    dialogPersistenceKey = "PWH.QRY." + getName();

    panelQueryProperty = new PanelQueryProperty (this, theOwner, guiEntity);

    // Without these registrations actionPerformed would never see the two insert buttons.
    panelQueryProperty.panelQueryDefCol.buttonValueCol.addActionListener (this);
    panelQueryProperty.panelQueryDefCol.buttonValueTable.addActionListener (this);
    
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.weightx = 1;
    // Unlike the column weight alone, weighty 1 also lets the panel grow vertically.
    constraint.weighty = 1;
    constraint.fill = GridBagConstraints.BOTH;

    panelUserDefined.add (panelQueryProperty, constraint);
  }


  /**
   * Overrides superclass method. Process window events occurring on this dialog
   * by dispatching them to any registered WindowListener objects.
   **/
  protected void processWindowEvent (WindowEvent e)
  {
    super.processWindowEvent (e);
  }


  /**
   * Sets default focus of this dialog to the field name text field.
   **/
  private void setApplicationDefaultFocus()
  {
    panelQueryProperty.fieldName.requestFocus();
  }


  /**
   * Overrides superclass method. Initializes dialog components if dialog
   * operates in alter mode.
   **/
  protected void setupAlterControls()
  {
    super.setupAlterControls();

    String objectType = guiInitEntity.getObjectType();
    // Only queries of type QRY_Q_E stay editable, with the name locked. Any other type shows
    // message 6105, then disables the panel, OK and Apply, so nothing can be saved.
    if(objectType.equals("QRY_Q_E"))
    {
      panelQueryProperty.fieldName.setEnabled (false);
    }
    else
    {
    	MessageBox infoDlg = new MessageBox(theOwner, getMsgBundle(), MessageBox.PWH);
    	infoDlg.showMessageBox (6105, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
        
         repaint();
         validate();
         
         panelQueryProperty.setEnabled (false);
    	 panelButton.buttonOk.setEnabled (false);
    	 panelButton.buttonApply.setEnabled (false);
    }
  }


  /**
   * Overrides superclass method. Initializes dialog components if dialog
   * operates in create mode.
   **/
  protected void setupCreateControls()
  {
    super.setupCreateControls();

    panelQueryProperty.fieldName.requestFocus();
  }


  /**
   * Shows dialog for new or existing queries.
   **/
  public void showDialog (boolean isModal, GUI_Query guiQuery)
  {
    try
    {
      Long objectId = null;

      this.guiInitEntity = guiQuery;
      this.myDispatcher = ((PWHMainWindow)theOwner).getTheDispatcher (guiInitEntity.getPwhModelId());
      objectId = guiInitEntity.getObjectId();
      if (objectId == null)
      {
        dialogMode = 1;
      }
      else
      {
        dialogMode = 2;
      }

      // The panel and the column assistant need the dispatcher before assistant report types and
      // metadata are loaded.
      panelQueryProperty.setMyDispatcher (myDispatcher);
      panelQueryProperty.assignFromGUI (guiInitEntity);
      panelQueryProperty.panelColumnAssist.setTheDispatcher(myDispatcher);
      panelQueryProperty.panelColumnAssist.initReportTypes();
      panelQueryProperty.panelColumnAssist.initMetadata();

      if (dialogMode == 2)
      {
        // Scan the stored expression for the first FROM followed by a qualified name and keep the
        // part after its first dot, cut at a comma; for example "SELECT * FROM S.T1,S.T2" gives
        // "T1". An unqualified name after FROM is skipped and the scan goes on. With no match tbl
        // stays "". A trailing FROM makes nextToken throw, which reaches the catch below.
        StringTokenizer st = new StringTokenizer (guiInitEntity.getString("Q_EXPRESSION"));
        String tbl = "";
        while (st.hasMoreTokens())
        {
          if ("FROM".equalsIgnoreCase (st.nextToken()))
          {
            tbl = st.nextToken();
            int idx = 0;
            if ((idx = tbl.indexOf(".")) < 0) continue;

            tbl = tbl.substring (idx+1);
            if (tbl.indexOf(",") >= 0) tbl = tbl.substring(0, tbl.indexOf(","));
            break;
          }
        }

        // The table's list position is lowered by one before it is passed to setSelectedIndex.
        int pos = panelQueryProperty.panelColumnAssist.getPosInListForTable (tbl);
        panelQueryProperty.panelColumnAssist.setSelectedIndex (pos-1);
      }
      else
      {
        panelQueryProperty.panelColumnAssist.setSelectedIndex (0);
      }

      super.showDialog (isModal, true);
    }
    catch (Exception e)
    {
      // Any failure while preparing the panels ends here, and the superclass showDialog is not
      // reached.
      handleExceptionPublic (e);
    }
  }
}
