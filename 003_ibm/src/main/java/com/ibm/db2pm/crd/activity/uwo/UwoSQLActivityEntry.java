/*
 * Holds the identity of one unit of work (authorization ID, application handle and ID, database,
 * partition, subsystem) and drives the flow for producing an SQL activity or SQL PL report for it.
 * manageDialogs is the entry point: it looks up an already open report window by a frame key built
 * from application ID, handle and partition, and brings that window forward if it finds one.
 * Otherwise it shows a stop-parameter dialog and, on a confirmed OK, copies the dialog's values
 * into this entry and calls generateActivityReport. That method creates or reuses the report
 * window, pushes the stored settings into it and starts generation on a new thread.
 */
package com.ibm.db2pm.crd.activity.uwo;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Frame;
import java.util.ResourceBundle;

/**
 * This class provides the access to SQL Activity Report data.
 */
public class UwoSQLActivityEntry implements UwoActivityConst {

	private StringCounter   primAuth      = null;

	private String          applHn        = null;

	private String          applId        = null;

	private String          applNm        = null;

	private Subsystem       aSubsystem    = null;

	private FrameKey        parentKey     = null;

	private String          dbName        = null;
	
	private String partitionIdentifier = null;

	private String          sTitle        = null;

	/**
	 * Selects between the SQL PL report and the plain activity report: it picks the title resource
	 * keys, names both windows "uwo_sqlpl_generation" and disables the retrieve-SQL checkbox in
	 * the stop dialog.
	 */
	private boolean        plSqlReportStyle  = false;
	
	public UwoActivityStopParam   stopDlg = null;
	
	public UwoActivityReport generateDlg = null;

	/**
	 * Built by manageDialogs; generateActivityReport passes it to the new report window, so
	 * manageDialogs must run first or the window gets a null key.
	 */
	public  UwoActivityFrameKey activityFrameKey = null;

	private String elapsedTime = null;
	
	private boolean showStmtReport = false;

	private boolean deleteFlag = false;

	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/**
	 * Default constructor
	 */
	public UwoSQLActivityEntry() { }

	/**
	 * SQL SQLActivityEntry constructor.
	 * @param primAuth StringCounter
	 * @param applID String
	 * @param applHn String
	 * @param aDbName String
	 * @param aSubsystem Subsystem
	 * @param parentKey FrameKey
	 */
	public UwoSQLActivityEntry(StringCounter primAuth, String applID, String applHn,
			                  String aDbName, Subsystem aSubsystem, FrameKey parentKey) {

		this.setPrimAuth(primAuth);
		this.setApplId(applID);
		this.setApplHn(applHn);
		this.setDbName(aDbName);
		this.setParentKey(parentKey);
		this.setSubsystem(aSubsystem);
		// The parent key must be a ThreadUIDModel or this cast throws ClassCastException; the
		// partition is taken from it once, here.
		this.setPartitionIdentifier(((ThreadUIDModel)parentKey).getPartitionIdentifier());
		this.initialize();

	}
	
	/**
	 * Button for generate Activity Report pushed.
	 */
	protected void generateActivityReport() {
 
		// check if a generate dialog is open ...
		if (generateDlg == null ) {
			// create new generate dialog ...
			this.sTitle = new String();
	    	// The title becomes "<logic name> - <report kind> - <trimmed auth ID> - <handle> -
	    	// <application ID>", so primAuth and aSubsystem must be non-null.
	    	this.sTitle = this.aSubsystem.getLogicName();
	    	this.sTitle = this.sTitle + " - ";
		    if (plSqlReportStyle)
		    	this.sTitle += resNLSB1.getString("SQL_PLSQLREP");
		    else
		    	this.sTitle += resNLSB1.getString("SQL_ACTREP");
	    	this.sTitle = this.sTitle + " - ";
	    	this.sTitle = this.sTitle + this.getPrimAuth().getValue().trim();
	    	this.sTitle = this.sTitle + " - ";
	    	this.sTitle = this.sTitle + this.getApplHn();
	    	this.sTitle = this.sTitle + " - ";
	    	this.sTitle = this.sTitle + this.getApplId();
	    	generateDlg = new UwoActivityReport(this.activityFrameKey, this.getSubsystem());
	    	generateDlg.setTitle(this.sTitle);
		}
		else {
			// iconized 
			generateDlg.setState(Frame.NORMAL);
			generateDlg.toFront();
		}
		// Without the SQL PL style the window keeps the name it already had.
		if (plSqlReportStyle){
			generateDlg.setName("uwo_sqlpl_generation");
		}
		generateDlg.setPLSQLReportStyle(plSqlReportStyle);
		generateDlg.setElaspedTime(this.elapsedTime);
		generateDlg.setFilter(this.getApplId());
		generateDlg.setDbName(this.getDbName());
		generateDlg.setStaticStmtText(this.showStmtReport);
		generateDlg.setDeleteFlag(deleteFlag);
		generateDlg.setPartition(getPartitionIdentifier());
		TraceRouter.print(32768,"uElapTime"+elapsedTime+"Partition"+getPartitionIdentifier());
		
		
		// start retrieving process thread ...
		Thread rpThread = new Thread() {
			public void run() {
				generateDlg.generateActivityProcess();
			}
		};
		rpThread.start();
	}

	final  String getApplHn() {
		return applHn;
	}

	final  String getApplId() {
		return applId;
	}

	final  String  getDbName() {
		return dbName;
	}

	final FrameKey getParentKey() {
		return parentKey;
	}

	final StringCounter getPrimAuth() {
		return primAuth;
	}

	final Subsystem getSubsystem() {
		return this.aSubsystem;
	}


	/**
	 * UwoSQLActivityEntry initialization.
	 */
	public void initialize()  {
        // Default elapsed time, kept unless a confirmed stop dialog supplies its own value.
        this.setElaspedTime("001000");
	}


	/**
	 * UwoSQLActivityEntry management of dialogs.
	 */
	public void manageDialogs()  {

		// check for an open generate dialog that belongs to this unit of work
		activityFrameKey = new UwoActivityFrameKey(this.getApplId(), this.getApplHn(), this.getPartitionIdentifier());
	    // The key's parent comes from the parent key's parent, so the lookup below matches a
	    // window opened earlier for the same unit of work.
	    activityFrameKey.setParent( ((ThreadUIDModel)getParentKey()).getParent() );
		this.generateDlg = (UwoActivityReport)PMFrame.getFrame(this.activityFrameKey);

	    // No matching window is open.
	    if (this.generateDlg == null) {
		    // no open dialog yet: ask for the stop parameters first
		    try {
             
		    	// if ApplId <> ""
		    	if (!applId.equalsIgnoreCase("")) {
		    	
					// start a new Dialog for parameter input
					this.stopDlg = new UwoActivityStopParam(((BaseFrameKey)this.getParentKey()).getParent());
						
					this.sTitle = new String();
					this.sTitle = this.aSubsystem.getLogicName();
					this.sTitle = this.sTitle + " - ";
					if (plSqlReportStyle){
						this.sTitle += resNLSB1.getString("SQL_GENPLSQLREP");
						this.stopDlg.disableRetrieveSQLCheckbox();
						this.stopDlg.setName("uwo_sqlpl_generation");
					}
					else
						this.sTitle += resNLSB1.getString("SQL_GENACTREP");
					this.stopDlg.setTitle(this.sTitle);
					this.stopDlg.show();
					// handling of input values 
					if (this.stopDlg.okPressed && this.stopDlg.getStopParamOK() ) {
						this.setElaspedTime(this.stopDlg.getElaspedTime());
						this.setStaticStmtText(this.stopDlg.getRetrieveSQLCheckbox());
						this.setDeleteFlag(this.stopDlg.getDeleteFlag());
						this.generateActivityReport();
					}
			}

        } catch (Exception e)   {
            // Failures are only printed and never reach the caller.
            e.printStackTrace ();
        }

	}   
    else {
		// An open report for this unit of work is shown again without asking for stop parameters.
		generateDlg.setState(Frame.NORMAL);
		generateDlg.toFront();
	}
  }

	/**
	 * Needs a report window, set by manageDialogs or generateActivityReport; with none, this
	 * throws NullPointerException.
	 */
	public void onReportCancel() {
		this.generateDlg.onCancel();
	}
	
	final void setApplHn( String applHN ) {
		this.applHn = applHN;
	} 
    
	final void setApplId( String applID ) {
		this.applId = applID;
	} 
	
	final void setDbName(String aDbName) {
		this.dbName = aDbName;
	}

	public void setDeleteFlag(boolean newValue) {
		this.deleteFlag = newValue;
	}
	
	public void setPLSQLReportStyle(boolean newVal) {
		this.plSqlReportStyle = newVal;
	} 


	public final void setElaspedTime(String elpsdTm) {
		this.elapsedTime = elpsdTm;
	}
	
	final void setParentKey(FrameKey newParentKey) {
		parentKey = newParentKey;
	}

	final void setPrimAuth(StringCounter primAuth) {
		this.primAuth = primAuth;
	}

	public void  setStaticStmtText(boolean showStmt) {
		this.showStmtReport = showStmt;
	}

	final void setSubsystem(Subsystem aSubSystem) {
		this.aSubsystem = aSubSystem;
	}

	public String getPartitionIdentifier() {
		return partitionIdentifier;
	}

	public void setPartitionIdentifier(String partition) {
		this.partitionIdentifier = partition;
	}
	
	
}
