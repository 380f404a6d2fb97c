package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.view.AbstractPwhMessagePanel;
import com.ibm.db2pm.pwh.framework.view.InfoPanel;
import com.ibm.db2pm.pwh.framework.view.MonitoredDatabaseComboBox;
import com.ibm.db2pm.pwh.framework.view.event.IMonitoredDatabaseChangeListener;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.help.BadIDException;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The class represents a dialog for choosing the monitored database of a UWO process.
 */

public class PWHUwoDatabaseChooserDialog extends CONFDialogUwo
{


  /**
   * Class message part of copyright.
   */
  private static final String COPYRIGHT =  "Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
    + "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
    + "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

  private static final long serialVersionUID = 4003432536772305243L;
  
  /**
   * This class is responsible to show a message panel inside the dialog.
   * 
   */
  private class MessagePanel
    extends AbstractPwhMessagePanel
    implements IMonitoredDatabaseChangeListener
  {

    private static final long serialVersionUID = -3461869135820729843L;


    // content panel to be build on request
    private JPanel contentPanel;


    /**
     * @see com.ibm.db2pm.pwh.framework.view.AbstractPwhMessagePanel#createContentPanel()
     */
    protected JPanel createContentPanel()
    {
        contentPanel = new JPanel( new GridBagLayout() );
        return contentPanel;
    }


    /**
     * This method returns the content panel 
     * 
     * @return JPanel built up panel or null
     */
    public JPanel getContentPanel()
    {
        return contentPanel;
    }


    /**
     * @see com.ibm.db2pm.pwh.framework.view.event.IMonitoredDatabaseChangeListener#databaseChanged(com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase)
     */
    public void databaseChanged(
      MonitoredDatabase database )
    {
      // Only processes with a WLM activity CRD step check service classes; for other processes,
      // changing the database leaves the message area alone.
      if (theGuiProcess.containsWlmActivityCrdStep())
      {
        
        //---------------------------------------------------------------------
        //
        // The user has selected one MonitoredDatabase.
        // Now check the modeled service classes of the monitoredDatabase.
        // If no service classes are defined, then show an error in the
        // message area, otherwise clear it.
        // 
        //---------------------------------------------------------------------
        int wlmServiceClassCount = database.getServiceClasses().size();
  
        // An empty service class list raises NO_WLM_OBJECTS_AVAILABLE. Any count of one or more
        // clears that same error code, so switching between databases keeps the message area in
        // step with the current selection.
        if (wlmServiceClassCount==0)
        {
          getTheMessageAreaHandler().errorOccurred(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_WLM_OBJECTS_AVAILABLE));
        }
        else
        {
          getTheMessageAreaHandler().errorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_WLM_OBJECTS_AVAILABLE));
        }
      }
    }

  }


  /** main object of UWO control layer */
  private UwoDispatcher theDispatcher = null;

  private Long pwhModelId = null;
  
  /** Having the reference to GUI object of process owning the step */
  private GUI_Process theGuiProcess = null;

  /** Message area. */
  private MessagePanel theMessagePanel = null;

  /** This is a multiline message info panel 
   *  describing the consequences of changing the database */
  private InfoPanel infoPanel = null;

  /** First line heading - multilne */
  private JTextArea taHeading = null;
  /** another heading string describing the dialogs purpose */
  private JLabel lblHeading = null;
  /** db name input field caption */
  private JLabel lblFieldDatabase = null;
  /** combobox input for db name seletion */
  private MonitoredDatabaseComboBox cmbbxFieldDatabase = null;
  

  /**
   * Constructor with initialization.
   * 
   * @param theOwner  parent frame object
   */
  public PWHUwoDatabaseChooserDialog (
		PMFrame theOwner)
  {
    super(theOwner);
    init();
  }


  /**
   * This init() method performs class static widget configuration.
   */
  private void init()
  {
    setTitle( CONF_NLS_CONST.UWO_SELECT_MON_DB_DIALOG_TITLE );
    setName( "UwoDatabaseChooserDialog" ); //$NON-NLS-1$
    // This is the default persistence key. setupCreateControls replaces it for WLM activity
    // processes.
    dialogPersistenceKey = "PWH.CONF.UWO" + getName(); //$NON-NLS-1$
    
    // The dialog is finished only through create(), so Apply is hidden.
    panelButton.buttonApply.setVisible( false );
  }
  

  /**
   * Layout GUI controls to dialog.
   */
  private void layoutGuiControls( boolean wlmProcess )
  {
    JPanel thePanel = null;

    // In WLM mode, rows 0 to 2 go into the message panel's content panel. That panel sits inside
    // panelUserDefined, so messages surround the inputs. getContentPanel returns null until
    // createContentPanel has run, so this branch needs the panel built by then.
    if (wlmProcess)
    {
      thePanel = getMessagePanel().getContentPanel();
    }
    else
    {
      thePanel = panelUserDefined;
    }

    GridBagConstraints constraint = null;

    //---------------------------------------------------------------------------
    // Row 0.
    //---------------------------------------------------------------------------
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 2;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets( 10, 0, 0, 0 );
    thePanel.add( this.getTextAreaHeading(), constraint );
    
    //---------------------------------------------------------------------------
    // Row 1.
    //---------------------------------------------------------------------------
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 2;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets( 10, 0, 0, 0 );
    thePanel.add( this.getLabelHeading(), constraint );
     

    //---------------------------------------------------------------------------
    // Row 2.
    //---------------------------------------------------------------------------
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 2;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets( 10, 0, 0, 0 );
    thePanel.add( this.getLabelDatabase(), constraint );

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 2;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0;
    constraint.weighty = 0;
    constraint.insets = new Insets( 10, 5, 5, 0 );
    thePanel.add( this.getComboboxDatabaseName(), constraint );  
    
    
    //---------------------------------------------------------------------------
    // Row 3.
    //---------------------------------------------------------------------------
    if (wlmProcess)
    {
	    // The info panel spans both columns and takes the spare space. It only exists in the WLM
	    // layout.
	    constraint = Utilities.createGridBagConstraints( 0, 3, 0, 0, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                                  1.0, 1.0,
                                                  new Insets( 0, 0, 0, 0 ) );
	    thePanel.add( this.getInfoPanel(), constraint );
	
	
	    //---------------------------------------------------------------------------
	    // Row 0.
	    //---------------------------------------------------------------------------
	    constraint = Utilities.createGridBagConstraints( 0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
	                                                  1.0, 1.0,
	                                                  new Insets( 0, 0, 0, 0 ) );
	    // In WLM mode, the message panel is the only child placed directly in panelUserDefined.
	    // The weight of 1.0 in both directions lets it absorb all extra space.
	    panelUserDefined.add( this.getMessagePanel(), constraint );
    }
  }

  
  /**
   * This shows the modal dialog in a "create instance" mode ( <=> NEW ).
   *
   * @param guiProcess  (instance data)
   */
  public void showDialog( GUI_Process guiProcess )
  {
    try
    {
	    //----------------------------------------------------------------
	    // Get dispatcher reference
	    //----------------------------------------------------------------
		theDispatcher = ((PWHMainWindow)theOwner).getUwoDispatcher();
	  
	    // Start dialog "in creating" mode
	    dialogMode = 1;
	    theGuiProcess = guiProcess;
        
	    // The model id is kept for setupCreateControls, which loads the monitored databases of
	    // this model.
	    pwhModelId = theGuiProcess.getPwhModelId();
	    
	    // The second flag passed to the base dialog differs only by whether the process has a WLM
	    // activity CRD step. The same check decides the layout in setupCreateControls.
	    if (theGuiProcess.containsWlmActivityCrdStep())
	    {
	      super.showDialog( true, true );
	    }
	    else
	    {
		    super.showDialog( true, false );
	    }
    }
    catch (Exception e)
    {
    	handleExceptionPublic( e );
    }
  }


  /**
   * Having implemented abstract method from base class.
   * 
   * @see #create()
   */
  protected void setupCreateControls() 
  {
	  try
	  {
	    //---------------------------------------------------------------------
	    // Create Screen - Button/Combo Panel to finish
	    // the dialog is defined in layout
	    //---------------------------------------------------------------------
	    layoutGuiControls( theGuiProcess.containsWlmActivityCrdStep() );

	    // The WLM variant gets its own persistence key with an "ACTIVITY" suffix and a fixed
	    // preferred size of 240 x 384. Its stored size is therefore kept apart from the plain
	    // variant's.
	    if (theGuiProcess.containsWlmActivityCrdStep())
	    {
	      getComboboxDatabaseName().addMonitoredDatabaseChangeListener(getMessagePanel());
	      getInfoPanel().setVisible( true );
	      dialogPersistenceKey = "PWH.CONF.UWO" + getName()+"ACTIVITY"; //$NON-NLS-1$
	      setPreferredSize(new Dimension (240, 384));
	    }

	    //---------------------------------------------------------------------
	    // Add database name to combobox and preselect first name
	    //---------------------------------------------------------------------
	    MonitoredDatabase[] monitoredDatabases = theDispatcher.getMonitoredDatabaseArray(pwhModelId);
	    
	    // The change listener is registered before the combobox is filled and preselected. That
	    // way, any change event from this preselection already reaches the message panel.
	    getComboboxDatabaseName().addAllItems( monitoredDatabases );
		getComboboxDatabaseName().setSelectedIndex( 0 );
	  }
	  catch (Exception e)
	  {
		handleExceptionPublic( e );
	  }
  }
  
  
  /**
   * Having implemented abstract method from base class.
   * <br>
   * Changes the database name of the process to the selected
   * monitored database and updates its CRD steps.
   */
  protected boolean create()
  {   
    MonitoredDatabase database = getComboboxDatabaseName().getSelectedMonitoredDatabase();
	  
    try
    {
      // The database name is changed before any step is updated. If a later step update throws,
      // the rename has already been sent to the dispatcher and create() still returns false.
      theDispatcher.changeDatabaseName(theGuiProcess, database.getName());
      
      //---------------------------------------------------------------
      // Check if there exists a XML CRD Step and a CRD Trace with
      // event type WLM activities.
      // If yes the modeled WLM service classes are updated inside the
      // step.
      //---------------------------------------------------------------
      if (theGuiProcess.containsWlmActivityCrdStep())
      {
        //-------------------------------------------------------------
        // Load all steps with the given objectid
        //-------------------------------------------------------------
        Vector steps = theDispatcher.retrieve(theGuiProcess.getPwhModelId(),
                                              theGuiProcess.getChildModelId(),
                                              theGuiProcess.getObjectId());
        
        //-------------------------------------------------------------
        // Update every CRD step of the process.
        //-------------------------------------------------------------
        GUI_CRDStep_UWO guiCrdStep = null;
        // Only GUI_CRDStep_UWO steps are rewritten; every other step type from the retrieved
        // vector is skipped unchanged.
        for (Iterator iter = steps.iterator(); iter.hasNext();)
        {
          GUI_Step guiStep = (GUI_Step)iter.next();
          if (guiStep instanceof GUI_CRDStep_UWO)
          {
            guiCrdStep = (GUI_CRDStep_UWO) guiStep;
            
            //-------------------------------------------------------------
            // Make partitions conform - a change of database made steps
            // that grabbed partitions invalid, so the first partition of
            // the new database is used.
            //-------------------------------------------------------------
            guiCrdStep.setString( "CRDC_DBPARTITION", String.valueOf( database.getSortedPartitionArray()[ 0 ] ) ); //$NON-NLS-1$
            
            Vector crdTraces = guiCrdStep.getVector("CRDCT_VECTOR"); //$NON-NLS-1$
            GUI_CRDStepTrace_UWO guiCrdTrace = null;
            //-------------------------------------------------------------
            // Iterate through all CRD traces
            //-------------------------------------------------------------
            for (Iterator iterTrace = crdTraces.iterator(); iterTrace.hasNext();)
            {
              guiCrdTrace = (GUI_CRDStepTrace_UWO) iterTrace.next();
              // Only traces whose event type is "ACTIVITIES" get their service class vector
              // replaced. The literal is on the left, so a trace with a null event type is skipped
              // instead of throwing.
              if ("ACTIVITIES".equals(guiCrdTrace.getString("CRDCT_EVENTTYPE"))) //$NON-NLS-1$ //$NON-NLS-2$
              {
                guiCrdTrace.setVector("CTF_VECTOR_SERVICECLASS", database.getServiceClasses()); //$NON-NLS-1$
              }
            }
              
            //-------------------------------------------------------------
            // Save it to db
            //-------------------------------------------------------------
            theDispatcher.alter(guiCrdStep);
          }
        } 
      }
           
      return true;
    }
    catch (DBE_Exception e)
    {
      // Database errors are shown to the user, while any other exception goes to the generic
      // handler. Both cases report failure by returning false.
      showErrorMessageBox( e );
      return false;
    }
    catch (Exception e)
    {
      handleExceptionPublic( e );
      return false;
    }
  }


  /**
   * Shows the help for this dialog.
   */
  protected void buttonHelpPressed()
  {
    try
    {
      // If the help ID is not known, the base class help is shown instead.
      HelpFrame.getInstance().displayHelpFromModal(this, "pwh_conf_uwo_select_monitored_database"); //$NON-NLS-1$
    }
    catch (BadIDException e)
    {
      super.buttonHelpPressed();
    }
  }
    
  
  /**
   * The info panel is created hidden. Only the WLM path in setupCreateControls makes it visible.
   */
  private InfoPanel getInfoPanel()
  {
    if (this.infoPanel==null)
    {
      this.infoPanel = new InfoPanel();
      this.infoPanel.setInfo( CONF_NLS_CONST.UWO_CRD_WLM_ACTIVITY_WARNING1 );
      this.infoPanel.setVisible( false );
    }
    
    return this.infoPanel;
  }
  
  
  /**
   * The dialog registers itself as the message panel's listener exactly once, when the panel is
   * first created.
   */
  private MessagePanel getMessagePanel()
  {
    if (this.theMessagePanel==null)
    {
      this.theMessagePanel = new MessagePanel();
      this.theMessagePanel.addMessagePanelListener( this );
    }
    
    return theMessagePanel;
  }


  
  /**
   * This method initializes taHeading	
   * 	
   * @return javax.swing.JTextArea	
   */
  private JTextArea getTextAreaHeading()
  {
    if (taHeading == null)
    {
      taHeading = new JTextArea( CONF_NLS_CONST.UWO_SELECT_MON_DB_DIALOG_EXPLAIN_TXT );
      taHeading.setEditable( false );
      taHeading.setFocusable( true );
      taHeading.setRequestFocusEnabled( true );
      taHeading.setWrapStyleWord( true );
      taHeading.setLineWrap( true );
      // The text area copies the label's font and background, so the wrapped explanation looks
      // like label text. This call also creates the label if it does not exist yet.
      taHeading.setFont( getLabelHeading().getFont() );
      taHeading.setBackground( getLabelHeading().getBackground() );
    }
    
    return taHeading;
  }



  /**
   * This method initializes cmbbxFieldDatabase	
   * 	
   * @return MonitoredDatabaseComboBox	
   */
  private MonitoredDatabaseComboBox getComboboxDatabaseName()
  {
    if (cmbbxFieldDatabase == null)
    {
      cmbbxFieldDatabase = new MonitoredDatabaseComboBox( );
      cmbbxFieldDatabase.setEditable( false );
      cmbbxFieldDatabase.getAccessibleContext().setAccessibleName( CONF_NLS_CONST.ACC_NME_UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX );
      cmbbxFieldDatabase.getAccessibleContext().setAccessibleDescription( CONF_NLS_CONST.ACC_DESC_UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX );
    }
    
    return cmbbxFieldDatabase;
  }



  /**
   * This method initializes lblHeading	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getLabelHeading()
  {
    if (lblHeading == null)
    {
      lblHeading = new JLabel( CONF_NLS_CONST.UWO_SELECT_MON_DB_DIALOG_PROMPT_TXT );
    }
    
    return lblHeading;
  }



  /**
   * This method initializes lblFieldDatabase	
   * 	
   * @return javax.swing.JLabel	
   */
  private JLabel getLabelDatabase()
  {
    if (lblFieldDatabase == null)
    {
      lblFieldDatabase = new JLabel( CONF_NLS_CONST.UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX );
    }
    
    return lblFieldDatabase;
  }
}
