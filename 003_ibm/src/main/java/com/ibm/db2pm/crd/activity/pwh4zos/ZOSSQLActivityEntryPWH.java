/*
 * Starts an SQL activity report for one DB2 thread. The constructor stores the thread counters and
 * names. manageDialogs then either raises a report frame already registered under the same frame
 * key or asks for stop parameters in a dialog. generateActivityReport creates or reuses the report
 * frame, passes it the collected options and runs generation on a new thread. The elapsed time
 * starts at the default from initialize and is replaced by the dialog values before manageDialogs
 * generates a report.
 */
package com.ibm.db2pm.crd.activity.pwh4zos;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Frame;
import java.util.ResourceBundle;

public class ZOSSQLActivityEntryPWH implements ZOSActivityConst {

	/**
	 * Holds the correlator and work-unit counters in that order; manageDialogs passes this array
	 * to the frame key, which reads the same two positions.
	 */
	private BinaryCounter[] iD = new BinaryCounter[2];
	private BinaryCounter luwid;
	private BinaryCounter aceid;
	private String authid;
	private String plan;
	private String reqloc;
	private String memID;


	/**
	 * This member contain the Subsystem, which the thread belongs to
	 */
	private Subsystem aSubsystem = null;

	/** It is the parent frameKey */
	private FrameKey parentKey = null;

	/**
	 * the name of the selected database
	 */
	private String dbName = null;

	/** the title for stext dialog
	 * @uml.property  name="sTitle"
	 */
	private String sTitle = null;

	public ZOSActivityStopParam stopDlg = null;
	/**
	 * Set in manageDialogs, either to a frame found under the same key or later by
	 * generateActivityReport; onReportCancel depends on it being non-null.
	 */
	public ZOSActivityReportPWH generateDlgPWH = null;

	public ZOSActivityFrameKey activityFrameKey = null;
	
	/**
	 * Elapsed time as text, defaulting to the value set in initialize; elapsedTimeInSec stays null
	 * until the stop dialog supplies it.
	 */
	private String elapsedTime = null;
	private Integer elapsedTimeInSec = null;
	private int numberOfRecords = 0;
	private boolean isSqlStmtNeg = false;
	private boolean isWlHighlight = false;
	private boolean isWlIOActiv = false;
	private boolean isWlScanActiv = false;
    private boolean isWLHostVariable = false;
	
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle ("com.ibm.db2pm.services.nls.NLSB1");

	public ZOSSQLActivityEntryPWH(){}

	/**
	 * the construktor
	 * This is the SQL Activity entry point including all report paramters
	 */
	public ZOSSQLActivityEntryPWH(Counter[] id,String authID, String plan, String reqloc, Subsystem subsystem, FrameKey parentkey, String memberID){
		
		// Both entries are cast to BinaryCounter, so the array must hold at least two elements and
		// each must be a BinaryCounter, or a ClassCastException is thrown; the string setters
		// below also throw on a null argument.
		this.iD[0] = (BinaryCounter)id[0];
		this.iD[1] = (BinaryCounter)id[1];
		this.setAceID((BinaryCounter)id[0]);
		this.setLuwID((BinaryCounter)id[1]);
		this.setAuthID(authID);
		this.setPlan(plan);
		this.setReqLoc(reqloc);
		this.setParentKey(parentkey);
		this.setSubsystem(subsystem);
		this.setMemberID(memberID);
		this.initialize();
	}

	protected void generateActivityReport(){
		
		// An existing report frame is only restored and raised. Otherwise the title is built: for
		// example, logic name "DB2A", auth "USER1 ", plan "P1" and location "LOC" give "DB2A - "
		// plus the localized report text plus " - USER1 - P1 - LOC".
		if(generateDlgPWH == null){
			this.sTitle = new String();
			this.sTitle = this.aSubsystem.getLogicName();
			this.sTitle = this.sTitle + " - ";
			this.sTitle = this.sTitle + resNLSB1.getString("SQL_Activity_Report");
			this.sTitle = this.sTitle + " - ";
			this.sTitle = this.sTitle + getAuthID().trim();
			this.sTitle = this.sTitle + " - ";
			this.sTitle = this.sTitle + getPlan().trim();
			this.sTitle = this.sTitle + " - ";
			this.sTitle = this.sTitle + getRecLoc().trim();
			generateDlgPWH = new ZOSActivityReportPWH(this.activityFrameKey,this.getSubsystem(), this.getAuthID(), this.getRecLoc(),this.getMemberID());
			generateDlgPWH.setTitle(this.sTitle);
		}else{
			generateDlgPWH.setState(Frame.NORMAL);
			generateDlgPWH.toFront();
		}
		// The options are passed on both paths, so a reused frame also gets the latest dialog
		// values before generation starts.
		generateDlgPWH.setElaspedTime(this.elapsedTime);
		generateDlgPWH.setAddReportContentPrm(this.getNumOfRec(), this.getElaspedTimeInSec(),this.getLuwID(), this.getIsSqlStmtNeg(),this.getIsWLHighlight(), this.getIsWLIOActiv(), this.getIsWlScanActiv(), this.isWLHostVariable());
		
		// Generation runs on its own thread, so this method returns without waiting for the
		// report.
		Thread rpThread = new Thread(){
		    public void run(){
		    	generateDlgPWH.generateActivityProcess();

		    }
		};
		rpThread.start();
		
	}

	/**
	 * Returns the authid for a activity window
	 */
	final String getAuthID(){
		return(this.authid);
	}

	final BinaryCounter getLuwID(){
		return(this.luwid);
	}

	/**
	 * Returns the plan name for a activity window
	 */
	final String getPlan() {
		return(this.plan);
	}

	/**
	 * returns the requester
	 */
	final String getRecLoc() {
		return(this.reqloc);
	}

	/**
	 ** This method returns the parent key.
	 *  @uml.property  name="parentKey"
	 */
	final FrameKey getParentKey (){
		return(this.parentKey);
	}

	/**
	 * This method returns the Subsystem
	 */
	final Subsystem getSubsystem(){
		return(this.aSubsystem);
	}

	public void initialize(){
		// Default elapsed time, kept until the stop dialog supplies another.
		this.setElaspedTime("001000");
	}
	
	public void manageDialogs(){

		// The key is rebuilt from the stored counters on each call and used to look up a report
		// frame that is already open for this thread.
		this.activityFrameKey = new ZOSActivityFrameKey(iD);
		// The parent key must be a ThreadUIDModel here and a BaseFrameKey below; a failed cast on
		// this line lies outside the try block, so it reaches the caller.
		this.activityFrameKey.setParent(((ThreadUIDModel)this.getParentKey()).getParent());

		this.generateDlgPWH = (ZOSActivityReportPWH)PMFrame.getFrame(this.activityFrameKey);

		if(this.generateDlgPWH != null){
			this.generateDlgPWH.setState(Frame.NORMAL);
			this.generateDlgPWH.toFront();
		}else{
			try{
				this.stopDlg = new ZOSActivityStopParam(((BaseFrameKey)this.getParentKey()).getParent());

				this.sTitle = new String();
				this.sTitle = this.aSubsystem.getLogicName();
				this.sTitle = this.sTitle + " - ";
				this.sTitle = this.sTitle + resNLSB1.getString("ZosSQLActConTtl").trim();
				this.stopDlg.setTitle(this.sTitle);

				this.stopDlg.show();

				// The report starts only when the dialog was confirmed and its stop parameters
				// passed the dialog's own check; any exception on this path is printed and not
				// rethrown.
				if(this.stopDlg.okPressed) {
					if (this.stopDlg.getStopParamOK()) {
						this.setElaspedTime(this.stopDlg.getPwhElaspedTime());
						this.setElaspedTimeInSec(this.stopDlg.getSecondsTotal());
						this.setAddReportContent(this.stopDlg.getNumOfRecCollected(),this.stopDlg.getIsSQLNegRC(), this.stopDlg.getIsWLHighlight(),this.stopDlg.getIsWLIOActiv(),this.stopDlg.getIsWLScanActiv(),this.stopDlg.isWLHostVariable());
						this.generateActivityReport();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public void onReportCancel(){
		// Throws a NullPointerException if manageDialogs neither found nor created a report frame.
		this.generateDlgPWH.onCancel();
	}

	final void setDbName(String aDbName) {
		this.dbName = aDbName;
	}

	public final void setElaspedTime(String elpsdTm) {
		this.elapsedTime = elpsdTm;
	}

	public final void setElaspedTimeInSec(int elpsdTm) {
		// Converting to text and parsing it back gives the same number, so the field ends up
		// holding elpsdTm boxed; for example, 600 stays 600.
		String intElasped = Integer.toString(elpsdTm);
		this.elapsedTimeInSec = Integer.valueOf(intElasped);
	}

	private final Integer getElaspedTimeInSec(){
		return(this.elapsedTimeInSec);
	}

	final void setParentKey (FrameKey newParentKey){
		this.parentKey = newParentKey;
	}

	final void setAuthID (String authid){

		// The placeholder "N/P" is stored as an empty string, so that title piece stays blank.
		// setPlan and setReqLoc follow the same rule.
		if(authid.equals("N/P")){
			this.authid="";
		}else{
			this.authid=authid;
		}
	}

	final void setLuwID (BinaryCounter luwid){
		this.luwid = luwid;
	}

	final void setAceID (BinaryCounter aceid){
		this.aceid = aceid;
	}

	final void setPlan (String plan){

		if(plan.equals("N/P")){
			this.plan="";
		}else{
			this.plan=plan;
		}
	}

	final void setReqLoc (String reqloc){

		if(reqloc.equals("N/P")){
			this.reqloc="";
		}else{
			this.reqloc=reqloc;
		}
	}

	/**
	 * Sets the subsystem.
	 */
	final void setSubsystem(Subsystem aSubSystem){
		this.aSubsystem = aSubSystem;
	}


	/*report parameter*/
	private void setAddReportContent(int numRec,boolean sqlStmtNeg,boolean wlHighlight,boolean wlIOAct,boolean wlScanAct, boolean wlHostVari){

		// Copies the stop-dialog options into fields that generateActivityReport later passes to
		// the report frame.
		this.setNumOfRec(numRec);
		this.setIsSqlStmtNeg(sqlStmtNeg);
		this.setIsWLHighlight(wlHighlight);
		this.setIsWLIOActiv(wlIOAct);
		this.setIsWlScanActiv(wlScanAct);
		this.setIsWLHostVariable(wlHostVari);
	}

	private void setNumOfRec(int numRec){
		this.numberOfRecords = numRec;
	}

	private void setIsSqlStmtNeg(boolean isSQLNeg){
		this.isSqlStmtNeg = isSQLNeg;
	}

	private void setIsWLHighlight(boolean isWlHigh){
		this.isWlHighlight = isWlHigh;
	}

	private void setIsWLIOActiv(boolean isWlIOAct){
		this.isWlIOActiv = isWlIOAct;
	}

	private void setIsWlScanActiv(boolean isWlScanAct){
		this.isWlScanActiv = isWlScanAct;
	}

	private int getNumOfRec(){
		return(this.numberOfRecords);
	}

	private boolean getIsSqlStmtNeg(){
		return(this.isSqlStmtNeg);
	}

	private boolean getIsWLHighlight(){
		return(this.isWlHighlight);
	}

	private boolean getIsWLIOActiv(){
		return(this.isWlIOActiv);
	}

	private boolean getIsWlScanActiv(){
		return(this.isWlScanActiv);
	}

	private boolean isWLHostVariable(){
		return this.isWLHostVariable;
	}
	
	private void setIsWLHostVariable(boolean isWLHostVariable){
		this.isWLHostVariable = isWLHostVariable;
	}
	
	
	/**
	 * @return the memID
	 */
	public String getMemberID() {
		return memID;
	}

	/**
	 * @param memID the memID to set
	 */
	public void setMemberID(String memID) {
		this.memID = memID;
	}
}
