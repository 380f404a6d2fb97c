package com.ibm.db2pm.hostconnection.crd;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Session;
import com.ibm.db2pm.hostconnection.backend.dcimpl.FieldTable;
import com.ibm.db2pm.hostconnection.backend.dcimpl.HostConnectionConstants;
import com.ibm.db2pm.hostconnection.backend.dcimpl.RequestArea;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

/**
 * A started task address space on the host, controlled via CRD requests.
 */
public class CRDAddressSpace implements HostConnectionConstants {

//	Constants
  private final static String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2006";

//	CRD field keys
	private final static int CRDSTN   = 0x3000;
	private final static int CRDPWD   = 0x3001;
	private final static int CRDLEN   = 0x3002;
	private final static int CRDSTCM  = 0x3003;
	private final static int CRDTRIG  = 0x3004;
	private final static int CRDDSO   = 0x3005;
	private final static int CRDDISP  = 0x3006;
	private final static int CRDSTT   = 0x3007;
	private final static int CRDEFID  = 0x3008;
	private final static int CRDEEF   = 0x3009;
	private final static int CRDSTPE  = 0x300A;
	private final static int CRDSTPR  = 0x300B;
	private final static int CRDSTOT  = 0x300C;
	private final static int CRDSTOI  = 0x300D;
	private final static int CRDSTOF  = 0x300E;
	private final static int CRDMSG   = 0x300F;
	private final static int CRDTRC   = 0x3016;
	private final static int CRDSTAS  = 0x3017;
	private final static int CRDSTTR  = 0x3018;
	private final static int CRDSPTR  = 0x3019;
	private final static int CRDTRR   = 0x301A;
	private final static int CRDBUO   = 0x301B;
	private final static int CRDRCL   = 0x301C;
	private final static int CRDSTAT  = 0x301D;
	private final static int CRDTRGP  = 0x3020;
	private final static int CRDSDC   = 0x3021;
	private final static int CRDTRW   = 0x3022;
	private final static int CRDBYW   = 0x3023;
	private final static int CRDNAM   = 0x3024;
	private final static int CRDDIS   = 0x3025;
	private final static int CRDTRI   = 0x3026;
	private final static int CRDDB2   = 0x3027;
	private final static int CRDFFID  = 0x3028;

	//Mode for allocating output data-set to active trace
	public final static int APPEND	  = 1;
	public final static int OVERWRITE = 2;
	public final static int NEW 	  = 3;

//  Member variables
	private transient DC390Session linkedSession = null;
	private transient int startedTaskNumber = -1;
	private transient boolean loggedOn = false;

	/**
	 * Constructs a new CRDAddressSpace for the given session and started task number.
	 * The given session won't be locked at this point of time but the constructor will check
	 * if the session is valid.
	 * @param session An active and valid Session to a host.
	 * @param taskNumber The task number of the started address space.
	 * @throws HostConnectionException
	 */
//CSOK: BooleanExpressionComplexity
	public CRDAddressSpace(Session session, int taskNumber) throws HostConnectionException{

		if (session==null) {
			throw new IllegalArgumentException("The Session can't be null");
		}

		if (!(session instanceof DC390Session)) {
			throw new IllegalArgumentException("Only DC390Session instances supported");
		}

		if (!session.isValid()) {
			throw new IllegalArgumentException("The passed Session instance was not valid anymore");
		}

		// The task number is sent as a single byte after CRDSTN in every request, and only 1 to 8
		// are accepted.
		if (taskNumber<1 || taskNumber >8) {
			throw new IllegalArgumentException ("The number of the started task address space has to be between 1 and 8");
		}

		this.linkedSession   = (DC390Session)session;
		this.startedTaskNumber=taskNumber;

		// Every instance sends request 0x30 for its task once at construction. Return code 8 with
		// reason 0x1516 is tolerated, and any other host error or I/O failure aborts construction.
		try {
			this.executeSimpleCRDStatement(0x30);
		} catch (HostConnectionException hce) {
			//Return code 8 with reason code 0x1516 is accepted here
			if (hce.getReturnCode()!=8 || hce.getReasonCode()!=0x1516) {
				throw hce;
			}
		}

	}

	/**
	 * Activates the collector. The address space has to be configured prior to calling this method via
	 * setup(...).
	 * @throws HostConnectionException
	 */
	public void activate() throws HostConnectionException {

		this.verifyLogon();
		UtilityCollection.checkSwingThread();
		this.executeSimpleCRDStatement(0x34);

	}

	/**
	 * Allocates a data set to the started active trace address space.
	 * @param dsn Name of data set
	 * @param mode One of the constants APPEND, OVERWRITE or NEW
	 * @throws HostConnectionException
	 */
//CSOK: MagicNumber
		public void allocateOutputDataSet (String dsn, int mode)
		throws HostConnectionException{

			DC390Session ses = this.linkedSession;
			RequestArea request;
			RequestArea answer;
			ConversionTable ct;

			if (dsn==null) {
				throw new IllegalArgumentException("The dataset name can't be null.");
			}

			if (dsn.trim().length()==0) {
				throw new IllegalArgumentException("The dataset name can't be empty.");
			}

			if (mode!=APPEND && mode!=OVERWRITE && mode!=NEW) {
				throw new IllegalArgumentException ("Invalid mode. Mode has to be one of the APPEND, OVERWRITE or NEW constants.");
			}

			this.verifyLogon();

			// A pooled session is locked from its pool for this one request and released
			// afterwards. Otherwise the linked session is used directly.
			if (this.linkedSession.getSourcePool()!=null) {
				ses = (DC390Session)this.linkedSession.getSourcePool().lockSession();
			}

			if (!ses.isValid()) {
				if (this.linkedSession.getSourcePool()!=null) {
					this.linkedSession.getSourcePool().releaseSession(ses);
				}
				throw new HostConnectionException (null, 255, 1);
			}

			UtilityCollection.checkSwingThread();

			ct = ses.getConnection().getHandle().getConversionTable();


			// Input layout: CRDSTN (2) + task (1) + CRDLEN (2) + length (4) + CRDDSO (2) + name +
			// CRDDISP (2) + mode (1) = 14 + name length. A 10-character name gives 24 bytes.
			request = new RequestArea (ses, 0x33, 0, 14+dsn.length());
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTN),0, request.getInputArea(),0,2);
			request.getInputArea()[2]=(byte)this.startedTaskNumber;

	    System.arraycopy(ConversionTable.shortAsBigendianArray(CRDLEN),0, request.getInputArea(),3,2);
	    // The length value counts CRDLEN, itself, CRDDSO and the name: 8 + name length, so 18 for
	    // a 10-character name.
	    System.arraycopy(ConversionTable.intAsBigendianArray(8+dsn.length()),0, request.getInputArea(),5,4);
	    System.arraycopy(ConversionTable.shortAsBigendianArray(CRDDSO),0, request.getInputArea(),9,2);
	    // Exactly dsn.length() bytes of the translated name are copied, so the CRDDISP field lands
	    // directly after them.
	    System.arraycopy(ct.translate(dsn),0, request.getInputArea(),11,dsn.length());

			//Write mode field
	    System.arraycopy(ConversionTable.shortAsBigendianArray(CRDDISP),0, request.getInputArea(),11+dsn.length(),2);
			request.getInputArea()[13+dsn.length()]=(byte)mode;

				try {
					answer = request.exchangeWithHost(ses.getConnection().getHandle().getSocket());

					// The session goes back to the pool before the host return code is checked, so
					// a host error does not keep it locked.
					if (this.linkedSession.getSourcePool()!=null) {
						this.linkedSession.getSourcePool().releaseSession(ses);
					}

					//Check for error returned by host
					if (answer.getReturnCode()!=0) {
						throw new HostConnectionException (null, answer.getReturnCode(), answer.getReasonCode());
					}

				} catch (IOException ioe) {

					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, ioe.getMessage());

					if (this.linkedSession.getSourcePool()!=null) {
						this.linkedSession.getSourcePool().releaseSession(ses);
					}

					throw new HostConnectionException (ioe, 255, 2);

				}

		}

	/**
	 * Checks if the given date/time is set.
	 * Returns:<br>
	 * <ul>
	 * <li>0000C1 - all bytes are 00 <br>
	 * <li>000040 - at least one byte is different from 00 <br>
	 * @param data
	 * @return
	 */
	private short checkIfValidDate( byte[] data) {

		boolean allZero=true;

		for (int check=0; check<data.length; check++) {

			if (data[check]!=0) {
				allZero=false;
				break;
			}
		}

		// Returns 0xC1 when every byte is zero, including for an empty array, and 0x40 otherwise.
		// A never-set time stamp is therefore flagged as such to TODCounter.
		return allZero==true ? (short)0xC1 : (short)0x40;

	}

	/**
	 * Deactivates the collector.
	 */
	public void deactivate() throws HostConnectionException {

		UtilityCollection.checkSwingThread();
		this.executeSimpleCRDStatement(0x35);

	}

	/**
	 * Utility method to set up a RequestArea only containing the STN field (e.g. for activate)
	 * and execute the command
	 * @param hlr The HLR to use
	 * @return The RequestArea the host returned if everything went well
	 * @throws HostConnectionException In case of error - return codes and reason codes will be set accordingly
	 */
	private RequestArea executeSimpleCRDStatement (int hlr) throws HostConnectionException {

		DC390Session ses 		= this.linkedSession;
		RequestArea request;
		RequestArea answer;

		if (this.linkedSession.getSourcePool()!=null) {
			ses=(DC390Session)this.linkedSession.getSourcePool().lockSession();
		}

		if (!ses.isValid()) {
			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}
			throw new HostConnectionException (null, 255, 1);
		}

		// The request carries only CRDSTN and the task number: 3 bytes.
		request = new RequestArea (ses, hlr, 0, 3);
		System.arraycopy (ConversionTable.shortAsBigendianArray(CRDSTN),0,request.getInputArea(),0,2);
		request.getInputArea()[2]=(byte)this.startedTaskNumber;

		try {
			answer = request.exchangeWithHost(ses.getConnection().getHandle().getSocket());

			// The session is released before the return code is checked, so a host error still
			// returns it to the pool.
			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}

			//Check for error returned by host
			if (answer.getReturnCode()!=0) {
				throw new HostConnectionException (null, answer.getReturnCode(), answer.getReasonCode());
			}

			return answer;

		} catch (IOException ioe) {

			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, ioe.getMessage());

			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}

			// Every I/O failure on this path is reported as return code 255, reason 18.
			throw new HostConnectionException (ioe, 255, 18);

		}

	}

	public int getStartedTaskNumber() {
		return this.startedTaskNumber;
	}

	/**
	 * Only logs on to the started task.
	 * @throws HostConnectionException
	 */
//CSOK: MagicNumber
	private void logon() throws HostConnectionException {

		DC390Session ses 		= this.linkedSession;
		RequestArea request;
		RequestArea answer;
		ConversionTable ct;

		if (this.linkedSession.getSourcePool()!=null) {
			ses=(DC390Session)this.linkedSession.getSourcePool().lockSession();
		}

		if (!ses.isValid()) {
			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}
			throw new HostConnectionException (null, 255, 1);
		}

		ct = ses.getConnection().getHandle().getConversionTable();

		// 13 bytes: CRDSTN (2) + task (1) + CRDPWD (2) + password (8).
		request = new RequestArea (ses,0x31,0,13);
		System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTN),0,request.getInputArea(),0,2);
		request.getInputArea()[2]=(byte)this.startedTaskNumber;

		//Copy password, if shorter pad with spaces
		String pwd = ses.getPassword();
		while (pwd.length()<8) pwd+=" ";

		System.arraycopy(ConversionTable.shortAsBigendianArray(CRDPWD),0,request.getInputArea(),3,2);
		System.arraycopy(ct.translate(pwd),0,request.getInputArea(),5,8);
		try {
			answer = request.exchangeWithHost(ses.getConnection().getHandle().getSocket());

			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}

			//Check for error returned by host
			if (answer.getReturnCode()!=0) {
				throw new HostConnectionException (null, answer.getReturnCode(), answer.getReasonCode());
			}

		} catch (IOException ioe) {

			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, ioe.getMessage());

			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}

			throw new HostConnectionException (ioe, 255, 18);

		}

	}

	/**
	 * Checks if the string of the XEVs is supported by this API.
	 * @param name
	 * @return The ID of the exception event, or -1 if not supported
	 */
	private int mapExceptionEventField (String name) {
		// Matching ignores case and surrounding blanks. Known names map to 1 through 10, and
		// anything else gives -1, which callers reject.
		String field=NLSUtilities.toUpperCase(name.trim());

		if (field.equals("XEV_DEAD")) {
			return 0x01;}
		else if (field.equals("XEV_EDM")) {
			return 0x02;}
		else if (field.equals("XEV_AUTH")) {
			return 0x03;}
		else if (field.equals("XEV_COMM")) {
			return 0x04;}
		else if (field.equals("XEV_TOUT")) {
			return 0x05;}
		else if (field.equals("XEV_CFRA")) {
			return 0x06;}
		else if (field.equals("XEV_CFRO")) {
			return 0x07;}
		else if (field.equals("XEV_DSEX")) {
			return 0x08;}
		else if (field.equals("XEV_URPR")) {
			return 0x09;}
		else if (field.equals("XEV_LGSP")) {
			return 0x0A;}
		else {
			return -1;
		}

	}

	/**
	 * Receive the current log messages from the started task.
	 * @return The log messages the started task produced.
	 * @throws HostConnectionException
	 */
	public String[] receiveLogMessages() throws HostConnectionException {

		// The reply holds CRDSTN, the task number byte, then repeated entries of CRDLEN (2), a
		// 4-byte length, CRDMSG (2) and the text. The length counts its own 8 header bytes, so a
		// length of 28 yields a 20-character message.
		RequestArea answer = this.executeSimpleCRDStatement(0x36);
		HostInputStream hostInput;

		Vector	store = new Vector();
		String	entry;
		String[] ret;
		int  len = 0;

		ConversionTable ct = this.linkedSession.getConnection().getHandle().getConversionTable();
		hostInput = new HostInputStream(ct, new ByteArrayInputStream(answer.getOutputArea()));

		UtilityCollection.checkSwingThread();
		try {

			//Start with CRDSTN
			if (hostInput.readShort() != CRDSTN) {
				throw new HostConnectionException(null, 255, 51);
			}

			// The reply must echo this instance's task number, otherwise reason 52.
			if (hostInput.read() != this.startedTaskNumber) {
				throw new HostConnectionException(null, 255, 52);
			}

			//For every CRDMSG, add entry to vector. Stop at 6 bytes available, nothing admissible in there
			while (hostInput.available()>6) {

				if (hostInput.readShort()!= CRDLEN) {
					throw new HostConnectionException(null,255,53);
				}

				// Subtract the 8 header bytes counted in the length to get the text length.
				len = hostInput.readInt()-8;

				if (hostInput.readShort()!=CRDMSG) {
					throw new HostConnectionException(null,255,54);
				}

					entry = hostInput.readString(len);

				store.addElement(entry);

			}

		} catch (IOException ioe) {
			throw new HostConnectionException(ioe, 255, 55);
		}

		ret = new String[store.size()];
		for (int copy = 0; copy <store.size(); copy ++) {
			ret [copy] = (String)store.elementAt(copy);
		}

		store.removeAllElements();
		return ret;
	}

	/**
	 * Receive the current status from the started task
	 * @return The status
	 * @throws HostConnectionException
	 */
	public CRDStatus receiveStatus() throws HostConnectionException {

	  RequestArea answer ;
	  HostInputStream hostInput ;
	  short fieldID;
		byte[] crdstas  = new byte[8];
		byte[] crdsttr  = new byte[8];
		byte[] crdsptr  = new byte[8];
	  int crdtrr  = 0;
	  int crdbuo  = 0;
	  int crdrcl  = 0;
	  int crdstat = 0;
	  int crdtrw  = 0;
	  // Fields the host leaves out of the reply keep these defaults: 0, an empty string, null
	  // commands, or an all-zero time stamp.
	  int crdbyw  = 0;
	  int crdstac = 0;
	  int crddis  = 0;
	  String crdtrc  = "";
	  String crddsn  = "";
	  String[] crdcmds = null;

	  answer = this.executeSimpleCRDStatement(0x39);

	  ConversionTable ct = this.linkedSession.getConnection().getHandle().getConversionTable();
	  FieldTable      ft = this.linkedSession.getConnection().getHandle().getFieldTable();
		hostInput        = new HostInputStream(ct, new ByteArrayInputStream(answer.getOutputArea()));

		UtilityCollection.checkSwingThread();
		try {

		//Start with CRDSTN
		if (hostInput.readShort() != CRDSTN) {
			throw new HostConnectionException(null, 255, 51);
		}

	    if (hostInput.read() != this.startedTaskNumber) {
			  throw new HostConnectionException(null, 255, 52);
		  }

		  //As soon as all returned fields are interpreted
		  while (hostInput.available() >= 6) {

		    fieldID = hostInput.readShort();

		    switch (fieldID) {

		 			case CRDTRC  : crdtrc  = hostInput.readString(8);
					               break;
		    	case CRDSTAS : hostInput.read(crdstas);
		       	           break;
		    	case CRDSTTR : hostInput.read(crdsttr);
		       	           break;
		    	case CRDSPTR : hostInput.read(crdsptr);
		       	           break;
		    	case CRDTRR  : crdtrr  = hostInput.readInt();
		       	           break;
		    	case CRDBUO  : crdbuo  = hostInput.readInt();
		       	           break;
		    	case CRDRCL  : crdrcl  = hostInput.readInt();
		       	           break;
		    	case CRDSTAT : crdstat = hostInput.readInt();
		                     break;
		    	case CRDTRW  : crdtrw  = hostInput.readInt();
		       	           break;
		    	case CRDBYW  : crdbyw  = hostInput.readInt();
		       	           break;
		    	case CRDTRI  : crdstac = hostInput.read();
	 	                     break;
		    	case CRDNAM  : crddsn  = hostInput.readString(hostInput.readShort());
		       	           break;
		    	case CRDDIS  : crddis  = hostInput.read();
		       	           break;
		    	case CRDDB2  : crdcmds = this.seperateTraceCommands(hostInput.readString(hostInput.readShort()));
		                     break;
		    	case CRDSDC  : hostInput.readInt();  //reserved, skipped
		                     break;

		    	// An unknown ID can only be stepped over when the field table knows its length.
		    	// Otherwise the position of every later field is unknown, so parsing stops with
		    	// reason 56.
		    	default: //Check within field table if this entry can be skipped
		    	      if (ft.getEntry(fieldID)!=null) {
		    	    	  hostInput.skip(ft.getEntry(fieldID).getLength());
		    	   	  }	else {
		    			   throw new HostConnectionException(null, 255, 56);
		    		    }

		       } //Switch

		  } //While

		} catch (IOException ioe) {
		    throw new HostConnectionException(ioe, 255, 55);
		}

		//Create CRDStatus and return
		return new CRDStatus (new TODCounter("CRDSTAS",CRDSTAS, this.checkIfValidDate(crdstas), crdstas,7),
		                      new TODCounter("CRDSTTR",CRDSTTR, this.checkIfValidDate(crdsttr), crdsttr,7),
		                      new TODCounter("CRDSPTR",CRDSPTR, this.checkIfValidDate(crdsptr), crdsptr,7),
		                      crdtrr, crdbuo, crdrcl, crdstat,
		                      crdbyw, crdtrw, crdtrc, crddsn, crdcmds,
		                      crddis, crdstac);

	}

	/**
	 * Splits up the commands given in the given String. A new command begins at every occurrence of
	 * "-START" after the first character.
	 * @param oneCommand The command to split up.
	 * @return String[] Array with single commands.
	 */
	private String[] seperateTraceCommands (String oneCommand) {

		Vector  store = new Vector();
		// The result is upper-cased and trimmed. An empty or blank input gives an empty array.
		String  rest  = NLSUtilities.toUpperCase(oneCommand).trim();
		String  left  = "";
		String[] ret  = null;


		// indexOf must be greater than 0, so a "-START" at the very beginning never splits. Each
		// pass cuts off everything before the next "-START" that follows the first character. For
		// example, "-DISPLAY TRACE -START TRACE(P)" gives "-DISPLAY TRACE" and "-START TRACE(P)".
		while (rest.length()>0) {

			if (rest.indexOf("-START",1)>0) {
				left = rest.substring(0,rest.indexOf("-START",1)).trim();
				rest = rest.substring(rest.indexOf("-START",1)).trim();
			} else {
				left = rest;
				rest = "";
			}

			store.addElement(left.trim());

		}

		ret = new String[store.size()];

		for (int copy=0; copy<store.size();copy++) {
			ret[copy]=(String)store.elementAt(copy);
		}

		return ret;

	}

	/**
	 * Calls setup without an LUW ID
	 * @param start The defined StartOption
	 * @param stop The defined StopOption
	 * @param commands The command String to use (-DISPLAY, -START, -STOP) in seperate array fields
	 * @see StartOption
	 * @see StopOption
	 * @throws HostConnectionException
	 */
	public void setup (StartOption start, StopOption stop, String[] commands)
	throws HostConnectionException {

		UtilityCollection.checkSwingThread();
		// Passing null for the LUW ID leaves the LUW block empty.
		this.setup(start,stop,commands,null);
	}

	/**
	 * Configures the collector.
	 * @param start The defined StartOption
	 * @param stop The defined StopOption
	 * @param commands The command String to use (-DISPLAY, -START, -STOP) in seperate array fields
	 * @param luwID The ID to use when starting the address space, may be null
	 * @see StartOption
	 * @see StopOption
	 * @throws HostConnectionException
	 */
	public void setup (StartOption start, StopOption stop, String[] commands, BinaryCounter luwID)
	throws HostConnectionException {

		DC390Session ses 		= this.linkedSession;
		RequestArea request;
		RequestArea answer;
		ConversionTable ct;
		FieldTable      ft;

		this.verifyLogon();

		if (this.linkedSession.getSourcePool()!=null) {
			ses=(DC390Session)this.linkedSession.getSourcePool().lockSession();
		}

		if (!ses.isValid()) {
			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}
			throw new HostConnectionException (null,255,1);
		}

		UtilityCollection.checkSwingThread();

		ct = ses.getConnection().getHandle().getConversionTable();
        ft = ses.getConnection().getHandle().getFieldTable();
		byte[] commandBlock;
		byte[] startBlock;
		byte[] stopBlock;
		byte[] luwBlock;
		try {
			commandBlock = this.setupCreateCommandBlock(ct,commands);
			startBlock   = this.setupCreateStartBlock(ct,ft,start);
			stopBlock    = this.setupCreateStopBlock(ct,ft,stop);
			luwBlock     = this.setupCreateLUWBlock(ct,luwID);
		} catch (RuntimeException re) {
			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}
			throw re;
		}

		// The input area is the command, start, stop and LUW blocks laid end to end in this order.
		// Each copy's offset is the sum of the lengths before it.
		request = new RequestArea(ses, 0x32, 0, commandBlock.length+startBlock.length+stopBlock.length+luwBlock.length);

		//Copy the blocks to RA
		System.arraycopy(commandBlock,0,request.getInputArea(),0,commandBlock.length);
		System.arraycopy(startBlock,0,request.getInputArea(),commandBlock.length,startBlock.length);
		System.arraycopy(stopBlock,0,request.getInputArea(),commandBlock.length+startBlock.length,stopBlock.length);
		System.arraycopy(luwBlock,0,request.getInputArea(),commandBlock.length+startBlock.length+stopBlock.length,luwBlock.length);

		//Send to host and wait for answer
		try {

			answer = request.exchangeWithHost(ses.getConnection().getHandle().getSocket());

			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}

			//Check for error returned by host
			if (answer.getReturnCode()!=0) {
				throw new HostConnectionException (null, answer.getReturnCode(), answer.getReasonCode());
			}

		} catch (IOException ioe) {

			TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR,ioe.getMessage());

			if (this.linkedSession.getSourcePool()!=null) {
				this.linkedSession.getSourcePool().releaseSession(ses);
			}

			throw new HostConnectionException (ioe,255,60);

		}

	}

	/**
	 * Shortcut to just submit one command to the host.
	 * @param start The defined StartOption
	 * @param stop The defined StopOption
	 * @param command The command String to use (-DISPLAY, -START, -STOP)
	 * @throws HostConnectionException
	 */
	public void setup (StartOption start, StopOption stop, String command) throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		this.setup (start, stop, command, null);
	}



	/**
	 * Shortcut to just submit one command to the host, using the specified LUW ID.
	 * @param start The defined StartOption
	 * @param stop The defined StopOption
	 * @param command The command String to use (-DISPLAY, -START, -STOP)
	 * @param luwID The ID to use when starting the address space, may be null
	 * @throws HostConnectionException
	 */
	public void setup (StartOption start, StopOption stop, String command, BinaryCounter luwID)
	throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		String[] tmp = new String[1];
		tmp[0]       = command;
		this.setup(start,stop,tmp,luwID);
	}

	/**
	 * Creates the command block for the passed commands which can then later be send to the host
	 * @param ct The ConversionTable to use
	 * @param commands The commands to create the block for
	 * @return The byte array representation of the commands
	 */
	private byte[] setupCreateCommandBlock(ConversionTable ct, String[] commands) {

		// The block opens with CRDSTN and the task number, so the combined setup request names its
		// task once. An empty commands array leaves just these 3 bytes.
		byte[] ret  = new byte[3];
		byte[] singleBlock = null;
		byte[] extended;
		String cmd;

		System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTN),0,ret, 0,2);
		ret[2]=(byte)this.startedTaskNumber;

		for (int command = 0; command<commands.length;command++) {

			cmd = commands[command];
			singleBlock = null;

			if (cmd==null) {
				throw new IllegalArgumentException("Command at position "+command+ " (zero based) can't be null");
			}

			//First CRDLEN(2) + LEN (4) + field for command (2) + string
			singleBlock = new byte[8+cmd.length()];
	    System.arraycopy(ConversionTable.shortAsBigendianArray(CRDLEN),0,singleBlock,0,2);
	    System.arraycopy(ConversionTable.intAsBigendianArray(singleBlock.length),0,singleBlock,2,4);
	    System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTCM),0,singleBlock,6,2);
	    System.arraycopy(ct.translate(cmd),0,singleBlock,8,cmd.length());

			//Now add to global command block
			extended = new byte[ret.length+singleBlock.length];
			System.arraycopy(ret,0,extended,0,ret.length);
			System.arraycopy(singleBlock,0,extended,ret.length,singleBlock.length);
			ret = extended;

		}

		return ret;
	}

	/**
	 * Creates an LUW identification block
	 * @param ct The ConversionTable to use
	 * @param luwID The LUWID to use
	 * @return The byte array representation of the LUW ID, empty if no LUW ID was given
	 */
	private byte[] setupCreateLUWBlock(ConversionTable ct, BinaryCounter luwID ) {

		byte[] ret = null;

		if (luwID!=null) {

			// 2 bytes of field ID and 24 of ID. Without an LUW ID an empty block is returned, so
			// nothing is appended to the request.
			ret = new byte[26]; //2 for field id and 24 for the ID
			if (luwID.length()!=24) {
				throw new IllegalArgumentException("A LUW ID always has to have 24 bytes");
			}

			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDFFID),0, ret, 0, 2);
			System.arraycopy(luwID.getValue(), 0, ret, 2, 24);

		} else {
			ret = new byte[0];
		}

		return ret;

	}

	/**
	 * Creates the start block for the passed StartOption which can then later be send to the host
	 * @param ct The ConversionTable to use
	 * @param ft The FieldTable to use
	 * @param start The StartOption to create the block for
	 * @return The byte array representation of the StartOption
	 */
	private byte[] setupCreateStartBlock(ConversionTable ct, FieldTable ft, StartOption start) {

		// CRDTRIG plus the mode byte. Mode 2 appends CRDSTT and an 8-byte TOD (10 bytes). Mode 3
		// appends CRDEFID and a 2-byte field table ID (6 bytes). Mode 4 appends CRDEEF and a
		// 4-byte ID per event (6 bytes each). Any other mode sends only these 3 bytes.
		byte[] ret  = new byte[3];
		byte[] extended;

		System.arraycopy(ConversionTable.shortAsBigendianArray(CRDTRIG),0,ret, 0,2);
		ret[2]=(byte)start.getMode();

		//Check for TOD
		if (start.getMode()==2) {

			extended = new byte[ret.length+10];
			System.arraycopy(ret,0,extended,0,ret.length);
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTT),0,extended,ret.length,2);
			System.arraycopy(UtilityCollection.convertCalendarToTOD((Calendar)start.getModeData()),0,extended,ret.length+2,8);
			ret = extended;

		} else if (start.getMode()==3) {

			extended = new byte[ret.length+6];
			// The mode data must be the symbolic name of a field table entry. An unknown name is
			// rejected.
			FieldTable.FieldTableEntry entry = ft.getEntry((String)start.getModeData());

			if (entry==null) {
				throw new IllegalArgumentException("A periodic exception with symbname "+(String)start.getModeData()+" doesn't exist!");
			}

			System.arraycopy(ret,0,extended,0,ret.length);
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDEFID),0,extended,ret.length,2);
			System.arraycopy(ConversionTable.shortAsBigendianArray(entry.getID()),0,extended,ret.length+2,2);
			ret = extended;

		} else if (start.getMode()==4) {

			String[] elements = (String[])start.getModeData();
			String element;
			int    id = -1;
			for (int add = 0; add<elements.length;add++) {

				element = elements[add];

				if (element==null) {
					throw new IllegalArgumentException("The EventException ID at position "+add+ " (zero based) can't be null");
				}

				if (element.trim()=="") {
					throw new IllegalArgumentException("The EventException ID at position "+add+ " (zero based) can't be enpty");
				}

				id = this.mapExceptionEventField(element);

				if (id<1) {
					throw new IllegalArgumentException("The EventException ID "+element+ " at position "+add+ " (zero based) is not supported");
				}

				extended = new byte[ret.length+6];
				System.arraycopy(ret,0,extended,0,ret.length);
				System.arraycopy(ConversionTable.shortAsBigendianArray(CRDEEF),0,extended,ret.length,2);
				System.arraycopy(ConversionTable.intAsBigendianArray(id),0,extended,ret.length+2,4);
				ret = extended;

			}

		}

		return ret;
	}

	/**
	 * Creates the stop block for the passed StopOption which can then later be send to the host
	 * @param ct The ConversionTable to use
	 * @param ft The FieldTable to use
	 * @param stop The StopOption to create the block for
	 * @return The byte array representation of the StopOption
	 */
	private byte[] setupCreateStopBlock (ConversionTable ct, FieldTable ft, StopOption stop) {

		byte[] ret = null;
		int    off;
		byte[] extended;

		//Stop after a certain number of records/elapsed time
		if (stop.getElapsedTime()!=0) {

			ret = new byte[6];
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTPE),0,ret,0,2);
			System.arraycopy(ConversionTable.intAsBigendianArray(stop.getElapsedTime()),0,ret,2,4);

		}

		if (stop.getNumberOfRecords()!=0) {

			off = 0;

			if (ret!=null) {

				extended = new byte[12];
				System.arraycopy(ret,0,extended,0,6);
				ret = extended;
				off = 6;

			} else {

				ret = new byte[6];

			}

			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTPR),0,ret,off,2);
			System.arraycopy(ConversionTable.intAsBigendianArray(stop.getNumberOfRecords()),0,ret,off+2,4);

		}

		if (ret==null) {
			throw new IllegalArgumentException("At least one of the values \"stop after elapsed time\" or \"stop after recoreds collected\" "+
			                                   "has to be specified");
		}

		//Check for additional stop options - thread terminate
		if (stop.getOptionalStopCriteria().threadTerminate!=0) {
			// CRDSTOT plus one byte holding the thread terminate value.
			extended = new byte[ret.length+3];
			System.arraycopy(ret,0,extended,0,ret.length);
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTOT),0,extended,ret.length,2);
			extended[extended.length-1] = (byte)stop.getOptionalStopCriteria().threadTerminate;
			ret = extended;
		}

		//Stop when records for IFCID have been collected
		if (stop.getOptionalStopCriteria().recordsCollected!=0 && stop.getOptionalStopCriteria().forIFCID!=0) {

			extended = new byte[ret.length+12];
			System.arraycopy(ret,0,extended,0,ret.length);
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTOI),0,extended,ret.length,2);
			System.arraycopy(ConversionTable.intAsBigendianArray(stop.getOptionalStopCriteria().recordsCollected),0,extended,ret.length+2,4);
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTOF),0,extended,ret.length+6,2);
			System.arraycopy(ConversionTable.intAsBigendianArray(stop.getOptionalStopCriteria().forIFCID),0,extended,ret.length+8,4);
			ret = extended;

		}

		//Stop after periodic has been processed
		if (stop.getExceptionStopCriteria().periodicExceptionID!=null) {

			FieldTable.FieldTableEntry entry = ft.getEntry(stop.getExceptionStopCriteria().periodicExceptionID );

			if (stop.getExceptionStopCriteria().exceptionEventIDs!=null) {
				throw new IllegalArgumentException("Can't have periodic and exception event IDs specified at same time!");
			}

			if (entry==null) {
				throw new IllegalArgumentException("A periodic exception with symbname "+stop.getExceptionStopCriteria().periodicExceptionID +" doesn't exist!");
			}

			extended = new byte[ret.length+9];
			System.arraycopy(ret,0,extended,0,ret.length);
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDTRGP),0,extended,ret.length,2);
			extended[ret.length+2]=0x03;
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDEFID),0,extended,ret.length+3,2);
			System.arraycopy(ConversionTable.shortAsBigendianArray(entry.getID()),0,extended,ret.length+5,2);
			ret = extended;

		}

	  //Stop when exception event occurs
		int id=-1;
		// CRDTRGP with the byte 0x04, then 6 bytes per event, so two events add 3 + 12 = 15 bytes.
		// An empty array sends the 3-byte trigger alone.
		if (stop.getExceptionStopCriteria().exceptionEventIDs!=null) {

			String[] elements = stop.getExceptionStopCriteria().exceptionEventIDs;

			extended = new byte[ret.length+3];
			System.arraycopy(ret,0,extended,0,ret.length);
			System.arraycopy(ConversionTable.shortAsBigendianArray(CRDTRGP),0,extended,ret.length,2);
			extended[extended.length-1]=0x04;
			ret=extended;

			for (int add = 0; add<elements.length;add++) {

				String element = elements[add];

				if (element==null) {
					throw new IllegalArgumentException("The EventException ID at position "+add+ " (zero based) can't be null");
				}

				if (element.trim()=="") {
					throw new IllegalArgumentException("The EventException ID at position "+add+ " (zero based) can't be enpty");
				}

				id = this.mapExceptionEventField(element);

				if (id<1) {
					throw new IllegalArgumentException("The EventException ID "+element+ " at position "+add+ " (zero based) is not supported");
				}

				extended = new byte[ret.length+6];
				System.arraycopy(ret,0,extended,0,ret.length);
				System.arraycopy(ConversionTable.shortAsBigendianArray(CRDEEF),0,extended,ret.length,2);
				System.arraycopy(ConversionTable.intAsBigendianArray(id),0,extended,ret.length+2,4);
				ret = extended;

			}

		}

		return ret;

	}

	/**
	 * Shutdown the started address space.
	 * @throws HostConnectionException
	 */
	public void shutdown() throws HostConnectionException {

		UtilityCollection.checkSwingThread();
		this.executeSimpleCRDStatement(0x38);

	}

	/**
	 * Starts the batch engine of the started task.
	 * @throws HostConnectionException
	 */
	public void startBatchEngine() throws HostConnectionException {

		UtilityCollection.checkSwingThread();
		this.executeSimpleCRDStatement(0x3C);

	}

  /**
   * Verify logon. Private as it's done automatically
   * @throws HostConnectionException
   */
  private void verifyLogon() throws HostConnectionException{
	  // Logon happens at most once per instance. loggedOn is set only after logon returns
	  // normally, so a failed logon is attempted again on the next call.
	  if (!this.loggedOn) {
	  	this.logon();
	  	this.loggedOn=true;
	  }
  }

}
