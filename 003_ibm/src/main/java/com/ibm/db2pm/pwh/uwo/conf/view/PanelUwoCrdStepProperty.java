/*
 * Edits the options of one collect-report-data step through one of two embedded option panels,
 * fixed for the object's lifetime by which constructor runs: the four-argument one uses the SQL
 * activity form, the three-argument one the WLM activity form. assignFromGUI copies the step's
 * values into the private fields and then pushes them into the active panel. assignToGUI first
 * pulls the panel's values back into the fields, then writes them to the step, including a single
 * trace entry and a file count and size pair derived from one total figure. The remaining public
 * methods forward enabling, message listeners, validation and partition table settings to
 * whichever panel is active.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.framework.view.event.IPwhMessagePanelListener;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.wlm.WlmActivityOptionsPanel;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.model.partitionsets.Partition;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

/**
 * 
 * @see com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO
 * 	 
 */
public class PanelUwoCrdStepProperty extends PanelStepProperty {
	
	private static final long serialVersionUID = 8459920150595405145L;
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * Set once by the constructor and used by every switch below; the panel of the other usage is
	 * never created and stays null.
	 */
	private enum PanelUsage { SQL_ACTIVITY, WLM_ACTIVITY } // have to be different forms on same panel
	private PanelUsage panelUsage;
	
	private String eventType;
	private String eventCondition;
	private String evmName;
	private String evmFileSize;
	private String elapsedTime;
	private String dbName;
	private String dbPartitionList;
	private String monitorScope;
	
	/**
	 * Raw vectors of selected service classes and workloads; only the WLM form reads or sets them,
	 * and they stay null until a single trace entry or the WLM panel supplies them.
	 */
	private Vector serviceClasses;
	private Vector workloads;
	
	
	private WlmActivityOptionsPanel wlmActivityOptionsPanel;
	private SqlActivityOptionsPanel sqlActivityOptionsPanel;

	
	/**
	 * Builds the SQL activity form; the boolean is handed to SqlActivityOptionsPanel unchanged.
	 */
	public PanelUwoCrdStepProperty(PWHDialog pwhDialog, Partition[] allDatabasePartitions, MonitoredDatabase[] monitoredDatabases, boolean anyDatabaseSupportsSingleDatabasePartition) {
		super(pwhDialog);
		this.eventType = null;
		this.eventCondition = null;
		this.evmName = null;
		this.evmFileSize = null;
		this.elapsedTime = null;
		this.dbName = null;
		this.dbPartitionList = null;	
		this.monitorScope = null;
		this.serviceClasses = null;
		this.workloads = null;
		
		// Usage and panel must be set before init(), because init() switches on panelUsage to add
		// the panel to the Options tab.
		this.panelUsage = PanelUsage.SQL_ACTIVITY;
		this.sqlActivityOptionsPanel = new SqlActivityOptionsPanel(allDatabasePartitions, monitoredDatabases, anyDatabaseSupportsSingleDatabasePartition);
		
		this.init();		
	}

	/**
	 * Builds the WLM activity form; sqlActivityOptionsPanel remains null for this object.
	 */
	public PanelUwoCrdStepProperty(PWHDialog pwhDialog, Partition[] allDatabasePartitions, MonitoredDatabase[] monitoredDatabases) {
		super(pwhDialog);
		this.eventType = null;
		this.eventCondition = null;
		this.evmName = null;
		this.evmFileSize = null;
		this.elapsedTime = null;
		this.dbName = null;
		this.dbPartitionList = null;	
		this.monitorScope = null;
		this.serviceClasses = null;
		this.workloads = null;
	
		this.panelUsage = PanelUsage.WLM_ACTIVITY;
		this.wlmActivityOptionsPanel = new WlmActivityOptionsPanel(allDatabasePartitions, monitoredDatabases);
		
		this.init();		
	}
	

	/**
	 * Assigns data from GUI to this panel elements.
	 * 
	 * @param guiCrdStep
	 */
	public void assignFromGUI(GUI_CRDStep_UWO guiCrdStep) {
		super.assignFromGUI(guiCrdStep);
		this.dbName = guiCrdStep.getString("CRDC_DBNAME");
		this.dbPartitionList = guiCrdStep.getString("CRDC_DBPARTITION");
		this.evmName = guiCrdStep.getString("CRDC_EVMONNAME");
		// A missing monitor name becomes an empty string before it reaches the panel.
		if (this.evmName == null)
			this.evmName = "";
		// Leaves evmFileSize as it was when the step lacks either the file count or the file size.
		assignFromGuiEvmFileSize(guiCrdStep);
		this.elapsedTime = guiCrdStep.getString("CRDC_ELAPSED_TIME");
		this.monitorScope = guiCrdStep.getString("CRDC_MONSCOPE");
		// Must run before the switch, because the SQL form is given eventCondition and the WLM
		// form the service classes and workloads read here.
		assignFromGuiEventType(guiCrdStep);
		
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				this.setSqlActivityOptions();
				break;
			case WLM_ACTIVITY :
				this.setWlmActivityOptions();
				break;
			default:
				break;
		}
		
	}

	/**
	 * Assigns data from this panel to GUI elements.
	 * 
	 * @param guiCrdStep
	 */
	public void assignToGUI(GUI_CRDStep_UWO guiCrdStep) {
		// Pulling the panel's values first makes the fields written below carry the user's edits
		// rather than what assignFromGUI loaded.
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				this.getSqlActivityOptions();
				break;
			case WLM_ACTIVITY :
				this.getWlmActivityOptions();
				break;
			default:
				break;
		}
	   		
		super.assignToGUI(guiCrdStep);
		guiCrdStep.setString("CRDC_DBNAME", this.dbName);
		guiCrdStep.setString("CRDC_EVMONNAME", this.evmName);
		guiCrdStep.setString("CRDC_ELAPSED_TIME", this.elapsedTime);
		guiCrdStep.setString("CRDC_MONSCOPE", this.monitorScope);
		guiCrdStep.setString("CRDC_DBPARTITION", this.dbPartitionList);
		// Parses evmFileSize with Integer.parseInt, so a null or non-numeric value from the panel
		// throws NumberFormatException here.
		assignToGuiEvmFileSize(guiCrdStep);
		assignToGuiEventType(guiCrdStep);
	}

	
	private void setWlmActivityOptions() {
		this.wlmActivityOptionsPanel.setDbName(this.dbName);
		this.wlmActivityOptionsPanel.setEvmName(this.evmName);
		this.wlmActivityOptionsPanel.setEvmFileSize(this.evmFileSize);
		this.wlmActivityOptionsPanel.setElapsedTime(this.elapsedTime);
		this.wlmActivityOptionsPanel.setPartitions(this.dbPartitionList);
		this.wlmActivityOptionsPanel.setMonitorScope(this.monitorScope);
		
		// Null vectors are skipped, so the panel keeps whatever selection it already shows.
		if (this.serviceClasses != null) {
			this.wlmActivityOptionsPanel.setSelectedServiceClasses(this.serviceClasses);
		}
		if (this.workloads != null) {
			this.wlmActivityOptionsPanel.setSelectedWorkloads(this.workloads);
		}
	}


	/**
	 * The SQL form gets the event condition but no monitor scope, service classes or workloads.
	 */
	private void setSqlActivityOptions() {
		this.sqlActivityOptionsPanel.setDbName(this.dbName);
		this.sqlActivityOptionsPanel.setPartitionList(this.dbPartitionList);
		this.sqlActivityOptionsPanel.setEvmName(this.evmName);
		this.sqlActivityOptionsPanel.setEvmFileSize(this.evmFileSize);
		this.sqlActivityOptionsPanel.setElapsedTime(this.elapsedTime);
		this.sqlActivityOptionsPanel.setEventCondition(this.eventCondition);
	}


	/**
	 * Does not read an event condition, so eventCondition keeps the value loaded by assignFromGUI
	 * and is written back unchanged.
	 */
	private void getWlmActivityOptions() {
		this.dbName = this.wlmActivityOptionsPanel.getDbName();
		this.dbPartitionList = this.wlmActivityOptionsPanel.getPartitionsAsString();
		this.elapsedTime = this.wlmActivityOptionsPanel.getElapsedTime();
		this.evmName = this.wlmActivityOptionsPanel.getEvmName();
		this.evmFileSize = this.wlmActivityOptionsPanel.getEvmFileSize();
		this.serviceClasses = this.wlmActivityOptionsPanel.getServiceClasses();
		this.workloads = this.wlmActivityOptionsPanel.getWorkloads();
		this.monitorScope = this.wlmActivityOptionsPanel.getMonitorScope();
	}


	/**
	 * Monitor scope, service classes and workloads are not read here and go back to the step as
	 * assignFromGUI loaded them.
	 */
	private void getSqlActivityOptions() {
		this.dbName = this.sqlActivityOptionsPanel.getDbName();
		this.dbPartitionList = this.sqlActivityOptionsPanel.getPartitionList();
		this.elapsedTime = this.sqlActivityOptionsPanel.getElapsedTime();
		this.evmName = this.sqlActivityOptionsPanel.getEvmName();
		this.evmFileSize = this.sqlActivityOptionsPanel.getEvmFileSize();
		this.eventCondition = this.sqlActivityOptionsPanel.getEventCondition();
	}


	/**
	 * Acts only when the step's trace vector holds exactly one entry; a null, empty or larger
	 * vector leaves event type, condition, service classes and workloads unchanged, and a null
	 * filter becomes an empty string.
	 */
	private void assignFromGuiEventType(GUI_CRDStep_UWO guiCrdStep) {
		GUI_CRDStepTrace_UWO guiCrdConfigTrace = null;
		Vector vectorGuiCrdConfigTrace = null;
				
		vectorGuiCrdConfigTrace = guiCrdStep.getVector("CRDCT_VECTOR");
		
		// there currently should be only one element in vector
		if (vectorGuiCrdConfigTrace == null)
			return;
		
		int size = vectorGuiCrdConfigTrace.size();
		if (size == 1) {
			guiCrdConfigTrace = (GUI_CRDStepTrace_UWO) vectorGuiCrdConfigTrace.firstElement();
		    this.eventType = guiCrdConfigTrace.getString("CRDCT_EVENTTYPE");
	    	this.eventCondition = guiCrdConfigTrace.getString("CRDCT_FILTER");
	    	if (this.eventCondition == null)
	    		this.eventCondition = "";
    		this.serviceClasses = guiCrdConfigTrace.getVector("CTF_VECTOR_SERVICECLASS");
    		this.workloads = guiCrdConfigTrace.getVector("CTF_VECTOR_WORKLOAD");
		}

	}
	
	

	/**
	 * Combines stored count and per-file size into one total, count * (size / 256) with integer
	 * division: 4 files of 2560 give 4 * 10 = "40", and a size below 256 gives "0". A -1 in either
	 * value yields the fixed "990".
	 */
	private void assignFromGuiEvmFileSize(GUI_CRDStep_UWO guiCrdStep) {
		Long evmMaxFile = guiCrdStep.getLong("CRDC_MAX_FILES");
		Long evmMaxFileSize = guiCrdStep.getLong("CRDC_MAXFILESIZE");
		
		if (evmMaxFile == null || evmMaxFileSize == null)
			return;
		
		long fileCount = evmMaxFile.longValue();
		long fileSize = evmMaxFileSize.longValue();
		
		if (fileCount == -1 || fileSize == -1)
			this.evmFileSize = "990";
		else
			this.evmFileSize = String.valueOf(fileCount * ( fileSize / 256));
		
		
	}
	

	/**
	 * Always replaces the step's trace vector with a new one holding exactly one entry; eventType
	 * is written as held, which is null if no single trace entry was read, and empty service class
	 * or workload vectors are left out.
	 */
	private void assignToGuiEventType(GUI_CRDStep_UWO guiCrdStep) {
		GUI_CRDStepTrace_UWO guiCrdConfigTrace = null;
		Vector <GUI_CRDStepTrace_UWO> vectorGuiCrdConfigTrace = new Vector <GUI_CRDStepTrace_UWO>(1);
		
		guiCrdConfigTrace = new GUI_CRDStepTrace_UWO();
		guiCrdConfigTrace.setString("CRDCT_EVENTTYPE", eventType);
		guiCrdConfigTrace.setString("CRDCT_FILTER", this.eventCondition);
		if (this.serviceClasses != null && this.serviceClasses.size() > 0) {
			guiCrdConfigTrace.setVector("CTF_VECTOR_SERVICECLASS", this.serviceClasses);
		}
		if (this.workloads != null && this.workloads.size() > 0) {
			guiCrdConfigTrace.setVector("CTF_VECTOR_WORKLOAD", this.workloads);
		}
		vectorGuiCrdConfigTrace.add(guiCrdConfigTrace);
				
		guiCrdStep.setVector("CRDCT_VECTOR", vectorGuiCrdConfigTrace);
	}
	
	
	/**
	 * Splits the total: up to 20 gives one file of that size; above 20 gives total / 10 files of
	 * 10 each, dropping any remainder, so 45 becomes 4 files and reads back as 40. Sizes are
	 * stored times 256, the inverse of assignFromGuiEvmFileSize.
	 */
	private void assignToGuiEvmFileSize(GUI_CRDStep_UWO guiCrdStep) {
		int requestedMb = Integer.parseInt(this.evmFileSize);
		
		int maxFileCount = 1; 
		int maxFileSize = requestedMb;
		
		if (maxFileSize > 20) {
			maxFileCount = requestedMb / 10;
			maxFileSize = 10;
		} 
		
		guiCrdStep.setLong("CRDC_MAX_FILES", new Long(maxFileCount));
		guiCrdStep.setLong("CRDC_MAXFILESIZE", new Long(maxFileSize * 256));

	}
	
	/**
	 * Empty because init() removes the Command tab, so there is nothing to show.
	 */
	@Override
	protected void generateCommandText() {
		// nop
		// there is no text version for this step 
	}
	
	
	/**
	 * General initialization
	 */
	private void init() {
		// tab Options
		helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_CRD_OPTION;
		
		// tab Command
		tabbedPane.remove(panelCommand);
		
		// panels
		GridBagConstraints gbc = null;
		
		// Exactly one option panel is added below, filling the Options tab with 5-pixel insets on
		// every side.
		this.panelOption.setLayout(new GridBagLayout());
		
		// add the main panel to the panelOption
		gbc = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 1.0D, 1.0D, new Insets(5, 5, 5, 5));
		// The asserts are checked only when the JVM runs with assertions enabled.
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				assert(this.sqlActivityOptionsPanel != null);
				this.panelOption.add(this.sqlActivityOptionsPanel, gbc);
				break;
			case WLM_ACTIVITY :
				assert(this.wlmActivityOptionsPanel != null);
				this.panelOption.add(this.wlmActivityOptionsPanel, gbc);
				break;
			default:
				break;
		}		
	
	}
	
	
	@Override
	public void setEnabled(boolean enabled) {
		// Only the active panel is toggled; the inactive one is null and never touched.
		super.setEnabled(enabled);		
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				this.sqlActivityOptionsPanel.setEnabled(enabled);
				break;
			case WLM_ACTIVITY :
				this.wlmActivityOptionsPanel.setEnabled(enabled);
				break;
			default:
				break;
		}		

	}
	
	
	/**
	 * Listeners go to the active panel only, so removal must be called on this same object with
	 * the same listener.
	 */
	public void addMessagePanelListener(IPwhMessagePanelListener pwhMessagePanelListener) {
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				this.sqlActivityOptionsPanel.addMessagePanelListener(pwhMessagePanelListener);
				break;
			case WLM_ACTIVITY :
				this.wlmActivityOptionsPanel.addMessagePanelListener(pwhMessagePanelListener);
				break;
			default:
				break;
		}		
	}
	
	
	public void removeMessagePanelListener(IPwhMessagePanelListener pwhMessagePanelListener) {
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				this.sqlActivityOptionsPanel.removeMessagePanelListener(pwhMessagePanelListener);
				break;
			case WLM_ACTIVITY :
				this.wlmActivityOptionsPanel.removeMessagePanelListener(pwhMessagePanelListener);
				break;
			default:
				break;
		}		
	}	
	
	/**
	 * Validation is done entirely by the active panel.
	 */
	public void validateControls() {
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				this.sqlActivityOptionsPanel.validateControls();
				break;
			case WLM_ACTIVITY :
				this.wlmActivityOptionsPanel.validateControls();
				break;
			default:
				break;
		}		
	}	
	
	/**
	 * The object name is passed through unchanged to the active panel, as in
	 * restorePartitionTableSettings.
	 */
	public void storePartitionTableSettings(String partitionDetailsSettings_ObjectName) {
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				this.sqlActivityOptionsPanel.storePartitionTableSettings(partitionDetailsSettings_ObjectName);
				break;
			case WLM_ACTIVITY :
				this.wlmActivityOptionsPanel.storePartitionTableSettings(partitionDetailsSettings_ObjectName);
				break;
			default:
				break;
		}		
	}

	public void restorePartitionTableSettings(String partitionDetailsSettings_ObjectName) {
		switch (this.panelUsage) {
			case SQL_ACTIVITY :
				this.sqlActivityOptionsPanel.restorePartitionTableSettings(partitionDetailsSettings_ObjectName);
				break;
			case WLM_ACTIVITY :
				this.wlmActivityOptionsPanel.restorePartitionTableSettings(partitionDetailsSettings_ObjectName);
				break;
			default:
				break;
		}		
	}

	
}
