package com.ibm.db2pm.api;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.main.SystemOverview;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JFrame;

class DB2PM_Request extends Thread {

	//	constants
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	private static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	//	instance variables
	private String mesg;
	private Socket socket;
	private boolean running;
	ServerWin srvWin;
	OutputStream out;

	static final String[] VALID_KEYS = {"DB2PM", "CC", "VEC", "TIV"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	static final String[] DB2PM_FUNC = {
		"LOG",
		"DIS",
		"THD",
		"STA",
		"GRA",
		"EXC",
		"TRC",
		"COM",
		"SYSPARM",
		"LOCK_RES",
		"LOCK_THD",
		"RES",
		"HLP",
		"STP",
		"SYSPARMDB",
		"THD_DET"};

		static final String[] DB2PM_FUNC_XML = {
			"logon", //$NON-NLS-1$
			"disconnect", //$NON-NLS-1$
			"ThreadSummary", //$NON-NLS-1$
			"statistics", //$NON-NLS-1$
			"SystemHealth", //$NON-NLS-1$
			"exceptionProcessing", //$NON-NLS-1$
			"crdConfigurations", //$NON-NLS-1$
			"db2commands", //$NON-NLS-1$
			"sysparms", //$NON-NLS-1$
			"lckconf_resouces", //$NON-NLS-1$
			"lckconf_allthreads", //$NON-NLS-1$
			"restoreSysOvw", //$NON-NLS-1$
			"helpForId", //$NON-NLS-1$
			"stopDB2PM", //$NON-NLS-1$
			"sysparms_Db", //$NON-NLS-1$
			"ThreadDetails"
		}; //$NON-NLS-1$


		//	variables for DB2PM
		public String key;
		public String ssId;
		public String func;
		public String userId;
		public String password;
		public String groupId;
		public String helpId;
		public String luw;
		public String ace;
		public String timestamp;

		private String[] params;

		public String msgSrv;
		StatusWin status;
		private boolean usingGUI;
		private boolean TestMode = false;
		@SuppressWarnings("unused")
		private String XMLrepresentationOfRequest;
		static private SystemOverview sysovw = null;


		public DB2PM_Request(ServerWin srvWin) {
			super();
			this.running = false;
			this.srvWin = srvWin;
			if (srvWin == null) {
				this.usingGUI = false;
			}
			else {
				this.usingGUI = true;
			}

			key = null;
			ssId = null;
			func = null;
			userId = null;
			password = null;
			groupId = null;
			helpId = null;

			String prop = System.getProperty("debug.db2pm.apitest"); //$NON-NLS-1$
			if (prop != null) {
				TestMode = true;
			}
			else {
				TestMode = false;
			}

		}


		protected void assignParametersForSnapshotRequest(int nrParam) throws ApiServerException {


			if (nrParam < 5) { //< 4 parameters + DB2PM keyword
				msgSrv = "number of parameters for a snapshot request has to be at least 5"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				throw new ApiServerException(msgSrv);
			}

			this.userId = this.params[3];
			this.password = this.params[4];

			if (nrParam > 5) {
				this.groupId = this.params[5];
			}
			else {
				this.groupId = ""; //$NON-NLS-1$
			}


		}


		protected void assignParametersForThreadDetailsRequest() throws ApiServerException {
			if (this.params.length != 8) { //7 parameters + DB2PM keyword
				throw new ApiServerException("Number of parameters for ThreadDetails request has to be 8"); //$NON-NLS-1$
			}
			this.userId = this.params[3];
			this.password = this.params[4];
			this.luw = this.params[5];
			this.ace = this.params[6];
			this.timestamp = null;
			//check timestamp if it is not "0:0:0" or "000:000:000"
			try {
				StringTokenizer stTok = new StringTokenizer(this.params[7], ":"); //$NON-NLS-1$
				while (stTok.hasMoreTokens()) {
					String token = stTok.nextToken();
					if (0 != Integer.parseInt(token, 16)) {
						this.timestamp = this.params[7];
						break;
					}
				}
			}
			catch (Throwable thr) {
				throw new ApiServerException("Malformed timestamp: " + thr.getMessage()); //$NON-NLS-1$
			}
		}


		protected void buildAndProcessXMLrequest(String func) {
			// build xml representation of request
			this.XMLrepresentationOfRequest = new String();
			String bodyAttributes = new String();
			if (func.equals(DB2PM_FUNC[0])) { //LOG ... connect
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[0]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[1])) { //DIS ... disconnect
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[1]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"';  //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[2])) { //THD ... ThreadSummary
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[2]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[3])) { //STA ... statistics
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[3]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[4])) { //GRA = SystemHealth
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[4]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[5])) { //EXC = exceptions processing
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[5]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[6])) { //TRC = tracing (crdconfiguration)
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[6]);
				String param =	"";
				this.XMLrepresentationOfRequest += xmlBodyElement(param);
			}
			else if (func.equals(DB2PM_FUNC[7])) {//COM = db2pm commands
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[7]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[8])) { //SYSPARM = systemparameters
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[8]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[9])) { //LOCK_RES = all lock resources
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[9]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[10])) { //LOCK_THD = all locking threads
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[10]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[11])) { //RES = restore SystemOverview
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[11]);
				String param =	"";
				this.XMLrepresentationOfRequest += xmlBodyElement(param);
			}
			else if (func.equals(DB2PM_FUNC[12])) { //HLP = help on topic
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[12]);
				bodyAttributes =	"helpid=" + '"' + xmlAttributeValue(this.helpId) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[13])) { //STP = stop db2pm
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[13]);
				String param =	"";
				this.XMLrepresentationOfRequest += xmlBodyElement(param);
			}
			else if (func.equals(DB2PM_FUNC[14])) { //SYSPARMDB = get Db2 systemparameters
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[14]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + //$NON-NLS-1$
						" userId=" + '"' + xmlAttributeValue(this.userId) + '"' + //$NON-NLS-1$
						" groupId=" + '"' + xmlAttributeValue(this.groupId) + '"' + //$NON-NLS-1$
						" password=" + '"' + xmlAttributeValue(this.password) + '"'; //$NON-NLS-1$
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);
			}
			else if (func.equals(DB2PM_FUNC[15])) { //THD_DET = ThreadDetail request
				this.XMLrepresentationOfRequest = xmlMessageElement(DB2PM_FUNC_XML[15]);
				bodyAttributes =	"ssId=" + '"' + xmlAttributeValue(this.ssId) + '"' + ' ' + //$NON-NLS-1$
						"userId=" + '"' + xmlAttributeValue(this.userId) + '"' + ' ' + //$NON-NLS-1$
						"groupId=" + '"' + "" + '"' + ' ' + //$NON-NLS-1$
						"password=" + '"' + xmlAttributeValue(this.password) + '"' + ' ' + //$NON-NLS-1$
						"luwId=" + '"' + xmlAttributeValue(this.luw) + '"' + ' ' + //$NON-NLS-1$
						"ace=" + '"' + xmlAttributeValue(this.ace) + '"';  //$NON-NLS-1$
				if (null != this.timestamp) {
					bodyAttributes = bodyAttributes + ' ' + "timestamp=" + '"' + xmlAttributeValue(this.timestamp) + '"';   //$NON-NLS-1$
				}
				this.XMLrepresentationOfRequest += xmlBodyElement(bodyAttributes);

			}
			this.XMLrepresentationOfRequest += "</message>"; //$NON-NLS-1$

			TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "7-3.02 DB2PM_Request::buildXMLrequest :  request from client: <" + this.key + " " + this.ssId + " " + func + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "7-3.02 DB2PM_Request::buildXMLrequest :  XML representation of request is <" + this.XMLrepresentationOfRequest.replace(" password=\"" + xmlAttributeValue(this.password) + "\"", " password=\"********\"") + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			if (sysovw == null) {
				// try it again
				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "4-4.02 DB2PM_Request::buildXMLrequest :   --->  sysOvw.callXmlCommand() NOT issued. Try again");
				int dl = 0;
				while (sysovw == null) {
					try {
						Thread.sleep(1000);
					}
					catch (InterruptedException ex) { //do nothing
					}
					if (++dl > 10) {
						break;
					}
				}
				if (sysovw != null) {
					sysovw.callXmlCommand(this.XMLrepresentationOfRequest);
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "4-4.02 DB2PM_Request::buildXMLrequest : sysOvw.callXmlCommand() Can now (after a delay) be issued ");
				}
				else {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "4-4.02 DB2PM_Request::buildXMLrequest :   --->  sysOvw.callXmlCommand() even after a waiting time of 10 sec NOT performable. Do not pay attention to request anymore-> request ignored");
				}
			}
			else { // really issue the command
				sysovw.callXmlCommand(this.XMLrepresentationOfRequest);
				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "4-4.02 DB2PM_Request::buildXMLrequest :     sysOvw.callXmlCommand() issued ");
			}
		}


		protected void displayParameters() {
			if (this.TestMode) {
				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "DB2PM_Request::displayParameters()."); //$NON-NLS-1$

				if (this.key != null) {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "key=" + this.key); //$NON-NLS-1$
				}
				else {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "key=null"); //$NON-NLS-1$
				}

				if (this.ssId != null) {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "ssId=" + this.ssId); //$NON-NLS-1$
				}
				else {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "ssId=null"); //$NON-NLS-1$
				}


				if (this.func != null) {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "func=" + this.func); //$NON-NLS-1$
				}
				else {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "func=null"); //$NON-NLS-1$
				}

				if (this.userId != null) {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "userId=" + this.userId); //$NON-NLS-1$
				}
				else {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "userId=null"); //$NON-NLS-1$
				}

				if (this.password != null) {
					// the password itself is never written to the trace
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "password=********"); //$NON-NLS-1$
				}
				else {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "password=null"); //$NON-NLS-1$
				}

				if (this.groupId != null) {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "groupId=" + this.groupId); //$NON-NLS-1$
				}
				else {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "groupId=null"); //$NON-NLS-1$
				}

				if (this.helpId != null) {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "helpId=" + this.helpId); //$NON-NLS-1$
				}
				else {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "helpId=null"); //$NON-NLS-1$
				}
			}
		}


		public boolean isWorking() {
			return this.running;
		}



		public void processMesg() throws ApiServerException {

			TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "process Mesg from client in DB2PM_Request::start (wait x seconds)"); //$NON-NLS-1$

			this.msgSrv = new String();
			this.msgSrv = ""; //$NON-NLS-1$


			//split mesg into parameters
			this.params = splitCommand(this.mesg);

			if (this.params.length < 3) {
				this.msgSrv = "number of parameters has to be at least 3"; //$NON-NLS-1$
				throw new ApiServerException(this.msgSrv);
			}

			//check params[0] against the valid keys
			boolean validKey = false;
			for (int i = 0; i < VALID_KEYS.length; i++) {
				if (this.params[0].equals(VALID_KEYS[i])) {
					validKey = true;
					this.key = this.params[0];
					break;
				}
			}

			if (validKey == false) {
				this.msgSrv = "Caller is not authorized to use the DB2 PM api"; //$NON-NLS-1$
				throw new ApiServerException(this.msgSrv);
			}

			// check params[1] -> ssId
			this.ssId = this.params[1];

			//	 check params[2] -> func request;
			this.func = this.params[2];
			boolean validFunc = false;

			for (int i = 0; i < DB2PM_FUNC.length; i++) {
				if (this.func.equals(DB2PM_FUNC[i])) {
					validFunc = true;
					break;
				}
			}

			if (validFunc == false) {
				this.msgSrv = "Request <" + this.func + "> is not supported."; //$NON-NLS-1$ //$NON-NLS-2$
				throw new ApiServerException(this.msgSrv);
			}



			if (this.func.equals(DB2PM_FUNC[0])) { // LOG ...connect userId password
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[0]);
			}
			else if (this.func.equals(DB2PM_FUNC[1])) { // DIS ...disconnect userId
				if (this.params.length < 4) {
					this.msgSrv = "number of parameters for a disconnect request has to be at least 4"; //$NON-NLS-1$
					throw new ApiServerException(this.msgSrv);
				}
				this.userId = this.params[3];
				if (this.params.length > 4) { // groupId is optional
					this.groupId = this.params[4];
				}
				buildAndProcessXMLrequest(DB2PM_FUNC[1]);
			}
			else if (this.func.equals(DB2PM_FUNC[2])) { // THD ..thread summary userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[2]);
			}
			else if (this.func.equals(DB2PM_FUNC[3])) { // STA ..statistics  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[3]);
			}
			else if (this.func.equals(DB2PM_FUNC[4])) { // GRA ..graphics  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[4]);
			}
			else if (this.func.equals(DB2PM_FUNC[5])) { // EXC ..Exception processing  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[5]);
			}
			else if (this.func.equals(DB2PM_FUNC[6])) { // TRC ..Trace requests  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[6]);
			}
			else if (this.func.equals(DB2PM_FUNC[7])) { // COM ..DB2 commands  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[7]);
			}
			else if (this.func.equals(DB2PM_FUNC[8])) { // SYSPARM ..system parameters  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[8]);
			}
			else if (this.func.equals(DB2PM_FUNC[9])) { // LOCK_RES ..lock resources  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[9]);
			}
			else if (this.func.equals(DB2PM_FUNC[10])) { // LOCK_THD ..locking threads  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[10]);
			}
			else if (this.func.equals(DB2PM_FUNC[11])) { // RES ..restore system overview
				try {
					if (sysovw != null) {
						if (sysovw.getState() == JFrame.ICONIFIED) {
							// deiconify SystemOverview if necessary -> status Normal required
							sysovw.setState(JFrame.NORMAL);
						}
						sysovw.toFront();
					}
				}
				catch (Throwable e) {
				}
			}
			else if (this.func.equals(DB2PM_FUNC[12])) { // HLP ..help presentation params: helpid
				if (this.params.length < 4) {
					this.msgSrv = "number of parameters for a help request has to be at least 4"; //$NON-NLS-1$
					throw new ApiServerException(this.msgSrv);
				}
				this.helpId = this.params[3];
				buildAndProcessXMLrequest(DB2PM_FUNC[12]);
			}
			else if (this.func.equals(DB2PM_FUNC[13])) { // STP ..stop db2pm - nothing is done here

			}
			else if (this.func.equals(DB2PM_FUNC[14])) { // SYSPARMDB ..get Db2 system parameters  userId password groupId
				assignParametersForSnapshotRequest(this.params.length);
				buildAndProcessXMLrequest(DB2PM_FUNC[14]);
			}
			else if (this.func.equals(DB2PM_FUNC[15])) { //THD_DET
				assignParametersForThreadDetailsRequest();
				buildAndProcessXMLrequest(DB2PM_FUNC[15]);
			}
			displayParameters();

			//		  give chance to display things before returning to invoking program
			try {
				Thread.sleep(1000);
			}
			catch (InterruptedException ex) {
			}
			TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "process Mesg from client in DB2 PM FINISHED"); //$NON-NLS-1$

		}



		public void run() {
			this.running = true;
			TraceRouter.println(TraceRouter.GLOBAL,  TraceRouter.CALL,  "DB2PM_Request::run() A");
			this.status = new StatusWin(DB2PM_Request.resNLSB1.getString("API_PERFORM_REQUEST"));
			this.status.setShowStatus(true);
			final Thread t = new Thread(this.status);
			t.start();
			try {
				InputStream in = this.socket.getInputStream();
				this.mesg = ""; //$NON-NLS-1$
				int c;

				while ((c = in.read()) != -1) {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "DB2PM_Request::run : character received"); //$NON-NLS-1$
					if (c == 10) { // newline ends the client message
						TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "DB2PM_Request::run : end of client message");
						break;
					}

					this.mesg = this.mesg + (char) c;
				}

				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "DB2PM_Request::run : Mesg from client received, length: " + this.mesg.length()); //$NON-NLS-1$

				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "Give reply to client");
				String retMsg = "ACCEPTED";

				try {
					this.out.write(retMsg.getBytes());
				}
				catch (IOException e) {
					TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.ERROR,  "DB2PM_Request Error in run() out.write.");
					TraceRouter.printStackTrace(TraceRouter.GLOBAL,    TraceRouter.ERROR,  e);
				}

				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "DB2PM_Request::run  Connection closed by DB2PM server");
				this.socket.close();

				if (this.usingGUI) {
					this.srvWin.setTfMessage(this.mesg);
				}
				processMesg();
			}
			catch (ApiServerException e) {
				MessageBox mb = new MessageBox(sysovw);
				mb.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, e.getMessage());
			}
			catch (IOException e) {
				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.ERROR,  "DB2PM_Request Error in run() IOException");
				TraceRouter.printStackTrace(TraceRouter.GLOBAL,    TraceRouter.ERROR,  e);
			}
			finally {
				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.CALL,  "DB2PM_Request::run  finally section");
				try {
					this.socket.close();
				}
				catch (IOException e) {
					TraceRouter.printStackTrace(TraceRouter.GLOBAL,    TraceRouter.ERROR,  e);
				}
				this.status.setShowStatus(false);
				DB2PM_Server.isBusy= false;
			}
		}

		public void setSocket(Socket socket) {
			this.socket = socket;
			try {
				this.out = socket.getOutputStream();
			}
			catch (IOException e) {
				TraceRouter.println(TraceRouter.GLOBAL,    TraceRouter.ERROR,  "DB2PM_Request Error, setSocket.");
				TraceRouter.printStackTrace(TraceRouter.GLOBAL,    TraceRouter.ERROR,  e);
			}
		}


		static public void setSystemOverview(SystemOverview so) {
			sysovw = so;
		}


		/**
		 * Build body element according to standard usage.
		 * body ::= "<body" attributes "/>".
		 * so e.g. <body a="z" b="y" d="x"/>
		 * @param attributes string containing all attributes (may be the empty string)
		 * @return String
		 */
		private String xmlBodyElement(String attributes) {
			return "<body " + attributes + "/>";
		}


		/**
		 * Build message element according to standard usage.
		 * message ::= "<message" attributes ">" body
		 * so e.g. <message type="LOG">
		 * @param msgType the message type
		 * @return String
		 */
		private String xmlMessageElement(String msgType) {
			return "<message type=\"" + msgType + "\">";
		}


		/**
		 * Encode a value for use inside a double-quoted XML attribute.
		 * @param value the attribute value (null is written as "null")
		 * @return String
		 */
		private static String xmlAttributeValue(String value) {
			String text = String.valueOf(value);
			StringBuffer sb = new StringBuffer(text.length());
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				switch (c) {
					case '&': sb.append("&amp;"); break; //$NON-NLS-1$
					case '<': sb.append("&lt;"); break; //$NON-NLS-1$
					case '>': sb.append("&gt;"); break; //$NON-NLS-1$
					case '"': sb.append("&quot;"); break; //$NON-NLS-1$
					case '\'': sb.append("&apos;"); break; //$NON-NLS-1$
					default: sb.append(c);
				}
			}
			return sb.toString();
		}


		/**
		 * split the String command entered in a GUI-Terminal
		 * @param command  String - the command line String to be split
		 * @return result  String array - the result array
		 */
		private String[] splitCommand(String command) {
			StringBuffer current = new StringBuffer();

			ArrayList<String> retBuffer = new ArrayList<String>();
			boolean hasQuote = false;
			String[] ret = null;

			for (int i = 0; i < command.length(); i++) { // loop over line chars
				char c = command.charAt(i);

				if (c=='\\') { //quote: next character is taken literally
					if (hasQuote){ //already quoted?
						current.append(c); //append to buffer
						hasQuote = false; // reset Quote Indikator
					} else{
						hasQuote = true;
					}
				} else if (c==' ') { // blank is the parameter delimiter unless quoted
					if (hasQuote){ // quoted blank
						current.append(c); //add quoted blank into return
						hasQuote = false; // reset the quote flag
					} else{ // currently no quote
						String next = current.toString().trim(); // get buffer content
						if (next.length()>0) {// anything to be inserted into return?
							retBuffer.add(next);
						}
						current.setLength(0); // reset length
					}
				} else if ((c=='\n')||(c=='\r')) { /* \n, \r: end of line */
					break; // leave upper for loop here
				} else {
					current.append(c);     // neither quote nor blank nor end of line: append it to buffer
				}
			}

			if (current.toString().trim().length()>0) { // ignore an empty rest behind the last blank
				retBuffer.add(current.toString().trim());
			}

			//represent the result in a new String[]
			ret=new String [retBuffer.size()];

			//add all Strings from the ArrayList
			for (int i = 0; i < ret.length; i++) {
				ret[i]=retBuffer.get(i);
			}
			return ret;
		}

	}
