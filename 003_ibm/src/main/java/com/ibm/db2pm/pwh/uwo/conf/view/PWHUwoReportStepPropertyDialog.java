package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.report.PanelUwoReportStepProperty;
import com.ibm.db2pm.pwh.uwo.conf.view.report.ReportOptionsPanelType;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.util.Vector;

// ****************************************************************************

public class PWHUwoReportStepPropertyDialog extends PWHUwoStepPropertyDialog
{

    private static final long serialVersionUID = -2099324364020355025L;

    private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	// panels
	private PanelUwoReportStepProperty panelStepProperty = null;

	// gui entity
	private GUI_ReportStep_UWO guiInitEntity = null;


	// **************************************************
	
	/**
	 * Constructor
	 * 
	 * @param owner PMFrame
	 */
	public PWHUwoReportStepPropertyDialog(PMFrame owner)
	{
		super(owner);
		init(owner);
	}


	/**
	 * Performs the action "Alter" of this Dialog.
	 * 
	 * @return whether the action was successful
	 * 
	 */
	protected boolean alter()
	{
		try
		{
			// The panel input is copied into the entity before the dispatcher alters it.
			this.panelStepProperty.assignToGUI(this.guiInitEntity);
			this.theDispatcher.alter(this.guiInitEntity);
			// When transactionMode is 2, the panel is refilled from the entity the dispatcher just
			// altered.
			if ( transactionMode == 2 ) {
				this.panelStepProperty.assignFromGUI(this.guiInitEntity);
			}
			return true;
		}
		catch( DBE_Exception e_db )
		{
			// Database errors go to a message box; other failures are wrapped in
			// PMInternalException for the owner. Both return false.
			showErrorMessageBox( e_db.getDatabaseErrorMessage() );
			return false;
		}
		catch (Exception e)
		{
			this.theOwner.handleExceptionPublic(new PMInternalException(e));
			return false;
		}

	}


	/**
	 * Gets the data object.
	 * 
	 * @return GUI_Step
	 */
	protected GUI_Step getGuiInitEntity()
	{
		return this.guiInitEntity;
	}

	/**
	 * Gets the panel showing the properties 
	 * 
	 * @return PanelStepProperty
	 */
	protected PanelStepProperty getPanelStepProperty()
	{
		return this.panelStepProperty;
	}

	/**
	 * Method to initialize the dialog
	 * 
	 * @param theParentFrame
	 */
	private void init(PMFrame theParentFrame)
	{
		this.setName("UwoReportStepPropertyDialog");
		this.setTitle(CONF_NLS_CONST.UWO_REPORT_STEP_PROPERTY_DIALOG_TITLE);

		// create and set a persitence key for the dialog
		this.dialogPersistenceKey = new StringBuilder("PWH.CONF.UWO.").append(this.getName()).toString();
	}

	/**
	 * show the dialog
	 * 
	 * @param isModal
	 * @param guiReportStep
	 */
	public void showDialog(boolean isModal, GUI_ReportStep_UWO guiReportStep)
	{
		try
		{
			// A step with no object id opens in mode 1, otherwise in mode 2.
			this.guiInitEntity = guiReportStep;

			// get the model entry point
			this.theDispatcher = ((PWHMainWindow)theOwner).getUwoDispatcher();

			// set dialog mode
			if( this.guiInitEntity.getObjectId() == null )
			{
				this.dialogMode = 1;
			}
			else
			{
				this.dialogMode = 2;
			}

			// set the panels depending of the category attribute
			StringBuffer persitenceKey = new StringBuffer( this.dialogPersistenceKey );
			String reportCategory = guiReportStep.getString("RC_CATEGORY");
			if( reportCategory != null )
			{
				// The category is appended, e.g. BP gives
				// PWH.CONF.UWO.UwoReportStepPropertyDialog.BP, so each category keeps its own
				// layout.
				this.dialogPersistenceKey = persitenceKey.append( new StringBuilder( "." ).append( reportCategory ).toString() ).toString();
			}
        	ReportOptionsPanelType panelType = null;
        	// OS reports build their panel from the physical nodes; all other categories use
        	// partitions and monitored databases.
        	if( "OS".equals(reportCategory) )
        	{
        		Vector<String> systems = this.theDispatcher.getPhysicalNodes(this.guiInitEntity.getPwhModelId());
        		this.panelStepProperty = new PanelUwoReportStepProperty(this,systems);
        	}
        	else
        	{
        		Partition[] partitions = this.theDispatcher.getPartitionList( this.guiInitEntity.getPwhModelId() );
				MonitoredDatabase[] databae = this.theDispatcher.getMonitoredDatabaseArray( this.guiInitEntity.getPwhModelId() );
				String strReportCategory = guiReportStep.getString("RC_CATEGORY");
				// Categories other than BP, DB, SQL and ACTIVITY leave panelType null.
				if( "BP".equals(strReportCategory) )
				{
					panelType = ReportOptionsPanelType.BP_OPTIONS;
				}
				else if( "DB".equals(strReportCategory) )
				{
					panelType = ReportOptionsPanelType.DB_OPTIONS;
				}
				else if( "SQL".equals(strReportCategory) )
				{
					panelType = ReportOptionsPanelType.SQL_OPTIONS;
				}
				else if( "ACTIVITY".equals(strReportCategory) )
				{
					panelType = ReportOptionsPanelType.WLM_OPTIONS;
				}
				this.panelStepProperty = new PanelUwoReportStepProperty(this,panelType,partitions,databae);
        	}

			// add the panels on the dialog
			GridBagConstraints constraint = new GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.weightx = 1.0;
			constraint.weighty = 1.0;
			constraint.fill = GridBagConstraints.BOTH;
			this.panelUserDefined.add(this.panelStepProperty, constraint);

			// transfer data
			this.panelStepProperty.assignFromGUI(this.guiInitEntity);

			// add to the listener list for the message panel
			this.panelStepProperty.addMessagePanelListener(this);
			
			// restore the persisted partition table layout
			this.panelStepProperty.restorePartitionTableSettings("PART_TAB_LAYOUT_BSF_KEY");
			
			super.showDialog(isModal, true );
		} 
		catch (Exception e)
		{
			handleExceptionPublic(e);
		}
	}


	/**
	 * Check the constraints before an action is fired.
	 * 
	 * @return Whether the action is permitted
	 * 
	 */
	protected boolean checkAlterConstraints() 
	{
		if( ! this.panelStepProperty.verifyUserInput() )
			return false;

		return true;
	}

	/**
	 * Frees allocated system resources which are (now) no longer necessary.
	 * @see java.awt.Window#dispose
	 */
	public void dispose() 
	{
		super.dispose();
		// The partition table layout is stored under the same key it was restored from in
		// showDialog.
		this.panelStepProperty.storePartitionTableSettings("PART_TAB_LAYOUT_BSF_KEY");
	}

	

}
