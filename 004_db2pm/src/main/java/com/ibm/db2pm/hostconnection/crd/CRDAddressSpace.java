/*
 * Drives one started-task address space, numbered 1 to 8, on the host through a DC390Session. It
 * builds binary request areas and exchanges them over the session's socket. Each request starts
 * with the two-byte CRDSTN id and one task-number byte; further fields are a two-byte big-endian
 * id followed by fixed or length-prefixed data, with text translated through the connection's
 * ConversionTable. Every exchange borrows a session from the linked session's source pool when one
 * exists and releases it afterwards, and any nonzero host return code becomes a
 * HostConnectionException. The constructor sends command 48; activate, allocateOutputDataSet and
 * setup first log on once per instance through verifyLogon, while the receive methods parse the
 * reply's output area field by field.
 */
package com.ibm.db2pm.hostconnection.crd;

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
 * This class represents a DC390 CRD address space.
 * It implements the CRD communication protocol commands.
 */
public class CRDAddressSpace implements HostConnectionConstants {

	private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002";

	// Holds a reference to the DC390Session that is used to send the commands to the host
	private transient DC390Session linkedSession = null;
	
	// Holds the started task number of the CRD address space
	private transient int startedTaskNumber = -1;
	
	// Ensures that only one logon will be done 
	private transient boolean loggedOn = false;
	
	/** CRD command input field id's */
	private final static int CRDSTN = 0x3000; 
	/**
	 * CRDPWD carries the eight-byte, blank-padded, uppercased password built in logon.
	 */
	private final static int CRDPWD = 0x3001; 
	/**
	 * CRDLEN is followed by a four-byte length that counts its own id, itself, the inner field id
	 * and the data, so a value of 8 means no data; allocateOutputDataSet, setupCreateCommandBlock
	 * and receiveLogMessages all use this convention.
	 */
	private final static int CRDLEN = 0x3002; 
	private final static int CRDSTCM = 0x3003; 
	private final static int CRDTRIG = 0x3004; 
	/**
	 * CRDDSO tags the dataset name inside a CRDLEN group, and CRDDISP follows it with one mode
	 * byte (APPEND 1, OVERWRITE 2, NEW 3).
	 */
	private final static int CRDDSO = 0x3005; 
	private final static int CRDDISP = 0x3006; 
	private final static int CRDSTT = 0x3007; 
	/**
	 * CRDEFID is followed by the two-byte id of a FieldTable entry; it is used both by start mode
	 * 3 and by a periodic stop trigger.
	 */
	private final static int CRDEFID = 0x3008; 
	private final static int CRDEEF = 0x3009; 
	private final static int CRDSTPE = 0x300a; 
	private final static int CRDSTPR = 0x300b; 
	private final static int CRDSTOT = 0x300c; 
	private final static int CRDSTOI = 0x300d; 
	private final static int CRDSTOF = 0x300e; 
	/**
	 * Although listed among the input ids, CRDMSG is what receiveLogMessages expects inside each
	 * CRDLEN group of the reply.
	 */
	private final static int CRDMSG = 0x300f; 
	
	/** CRD command output field id's */   
	private final static int CRDTRC = 0x3016;
	private final static int CRDSTAS = 0x3017;
	private final static int CRDSTTR = 0x3018;
	private final static int CRDSPTR = 0x3019;
	private final static int CRDTRR = 0x301a;
	private final static int CRDBUO = 0x301b;
	private final static int CRDRCL = 0x301c;
	private final static int CRDSTAT = 0x301d;
	/**
	 * CRDTRGP is followed by one byte that setupCreateStopBlock sets to 3 for a periodic exception
	 * or 4 for event exceptions.
	 */
	private final static int CRDTRGP = 0x3020;
	private final static int CRDSDC = 0x3021;
	private final static int CRDTRW = 0x3022;
	private final static int CRDBYW = 0x3023;
	private final static int CRDNAM = 0x3024;
	private final static int CRDDIS = 0x3025;
	private final static int CRDTRI = 0x3026;
	private final static int CRDDB2 = 0x3027;
	/**
	 * CRDFFID introduces the 24 raw bytes of a LUW ID in setupCreateLUWBlock.
	 */
	private final static int CRDFFID = 0x3028;
    
    /**
     * Indicates that the mode should be append
     */
	public final static int APPEND = 1;
    /**
     * Indicates that the mode should be overwrite
     */
	public final static int OVERWRITE = 2;
	/**
	 * Indicates that the mode should be new
	 */
	public final static int NEW = 3;
		
	/**
	 * Creates the CRD address space for the given session and started task number
	 * (1 to 8) and enables it on the host.
	 */
	public CRDAddressSpace(Session linkedSession, int startedTaskNumber) 
		throws HostConnectionException {
		// All argument checks happen before any field is assigned or anything is sent to the host.
		if (linkedSession == null) {
			throw new IllegalArgumentException(
				"The Session can't be null");
		}
		
		// The cast on the assignment below depends on this check.
		if (!(linkedSession instanceof DC390Session)){
			throw new IllegalArgumentException(
				"Only DC390Session instances supported");	
		}
		
		if (!linkedSession.isValid()){
			throw new IllegalArgumentException(
				"The passed Session instance was not valid anymore");	
		}
		
		// The task number is later sent as a single byte, and 1 to 8 fits without truncation.
		if (startedTaskNumber < 1 || startedTaskNumber > 8) {
			throw new IllegalArgumentException(
				"The number of the started task address space has to be between 1 and 8");	
		}
		
		this.linkedSession = (DC390Session)linkedSession;
		this.startedTaskNumber = startedTaskNumber;

		try {
			// Command 48 is the first exchange with the host; no logon is done here, that happens
			// lazily through verifyLogon.
			executeSimpleCRDStatement(48);		
		} catch (HostConnectionException e){
			// Return code 8 with reason code 0x1516 is ignored
			if (!(e.getReturnCode() == 8 && e.getReasonCode() == 0x1516)){
				// Any other return/reason pair propagates, including I/O failures, which
				// executeSimpleCRDStatement reports with return code 255.
				throw e;
			}
		}	
	}
	
	/**
	 * This method activates the CRD address space.
	 * 
	 * @throws HostConnectionException
	 */
	public void activate() throws HostConnectionException {
		// Logon must precede command 52; verifyLogon performs it only on the first call for this
		// instance.
		verifyLogon();
		executeSimpleCRDStatement(52);	
	}

	/**
	 * This method allocates the output dataset of the CRD address space.
	 * mode can be APPEND, OVERWRITE or NEW.
	 * 
	 * @throws HostConnectionException
	 */
	public void allocateOutputDataSet(String datasetName, int mode) 
		throws HostConnectionException {
		// Starts as the linked session and is replaced by a pooled session when the linked session
		// belongs to a pool; every exchange method in this class repeats this lock-and-release
		// pattern.
		DC390Session session = linkedSession;

		if (datasetName == null) {
			throw new IllegalArgumentException(
				"The dataset name can't be null.");
		}

		if (datasetName.trim() == "") {
			throw new IllegalArgumentException(
				"The dataset name can't be empty.");
		}

		// Only the three public constants pass, and the value is later sent as a single byte.
		if (mode != APPEND && mode != OVERWRITE && mode != NEW) {
			throw new IllegalArgumentException(
				"Invalid mode. Mode has to be one of the APPEND, OVERWRITE or NEW constants.");
		}

		if (linkedSession.getSourcePool() != null) {
			session = (DC390Session) linkedSession.getSourcePool().lockSession();
		}

		// Nothing has been sent yet; reason 1 marks an invalid session in every exchange method.
		if (!session.isValid()) {
			throw new HostConnectionException(
				null,
				255,
				1);
		}

		// Logon runs after the pooled session is locked, and logon obtains its own session through
		// the same pool.
		verifyLogon();

		ConversionTable conversionTable =
			session.getConnection().getHandle().getConversionTable();
		// Layout for the name "A.B" (3 chars): bytes 0-1 CRDSTN, 2 task number, 3-4 CRDLEN, 5-8
		// length 11, 9-10 CRDDSO, 11-13 name, 14-15 CRDDISP, 16 mode, giving 17 bytes in all.
		RequestArea ra =
			new RequestArea(
				session,
				51,
				0,
				3 + /* STN field, 3 bytes */
			8 + /* 2 bytes length field ID, 4 bytes length, 
												2 bytes dataset field ID */
			datasetName.length() + /* length of the dataset name */
			3 /* 2 bytes for field ID, 1 byte for mode field */
		);

		// Add started task number field
		System.arraycopy(
			ConversionTable.shortAsBigendianArray(CRDSTN),
			0,
			ra.getInputArea(),
			0,
			2);
		ra.getInputArea()[2] = (byte) startedTaskNumber;

		// Add output dataset name to the input area
		System.arraycopy(
			ConversionTable.shortAsBigendianArray(CRDLEN),
			0,
			ra.getInputArea(),
			3,
			2);
		// The length covers the 8 bytes of CRDLEN id, length and CRDDSO id plus the name, for
		// example 8 + 3 = 11.
		System.arraycopy(
			ConversionTable.intAsBigendianArray(8 + datasetName.length()),
			0,
			ra.getInputArea(),
			5,
			4);
		System.arraycopy(
			ConversionTable.shortAsBigendianArray(CRDDSO),
			0,
			ra.getInputArea(),
			9,
			2);
		// Exactly datasetName.length() bytes are copied, matching the space reserved when the area
		// was sized.
		System.arraycopy(
			conversionTable.translate(datasetName),
			0,
			ra.getInputArea(),
			11,
			datasetName.length());

		// Add mode field
		System.arraycopy(
			ConversionTable.shortAsBigendianArray(CRDDISP),
			0,
			ra.getInputArea(),
			11 + datasetName.length(),
			2);
		// 13 + length is the byte right after the CRDDISP id written at 11 + length, which is the
		// last byte of the area.
		ra.getInputArea()[13 + datasetName.length()] = (byte) mode;

		// Exchange
		try {
			RequestArea answer =
				ra.exchangeWithHost(
					session.getConnection().getHandle().getSocket());
			// The pooled session is released before the return code is checked, so a host error
			// does not leave it locked.
			if (linkedSession.getSourcePool() != null) {
				linkedSession.getSourcePool().releaseSession(session);
			}

			if (answer.getReturnCode() != 0) {
				throw new HostConnectionException(
					null,
					answer.getReturnCode(),
					answer.getReasonCode());
			}
		} catch (IOException e) {
			// Traces the I/O message, releases the pooled session and wraps the exception with
			// return code 255 and reason 2.
			TraceRouter.println(
				2L,
				1,
				e.getMessage());
			if (linkedSession.getSourcePool() != null) {
				linkedSession.getSourcePool().releaseSession(session);
			}
			throw new HostConnectionException(
				e,
				255,
				2);
		}
	}
	
	/*
	 *  Private method for detecting whether a date is all 0x00 or not.
	 *  Returns 193 for an all zero date, otherwise 64.
	 */
	private short checkIfValidDate(byte[] b) {
		boolean zeroOnly = true;
		for (int i = 0; i < b.length; i++) {
			if (b[i] != 0) {
				zeroOnly = false;
				break;
			}
		}
		// receiveStatus passes its zero-filled defaults here when a timestamp field is missing
		// from the reply, so a missing timestamp yields 193.
		return zeroOnly ? (short) 193 : (short) 64;
	}
	
	/**
	 * This method deactivates the CRD address space.
	 *  
	 * @throws HostConnectionException
	 */
	public void deactivate() throws HostConnectionException {
		// Unlike activate, command 53 is sent without a logon check.
		executeSimpleCRDStatement(53);
	}
	
	/** Method for executing a CRD command that needs no input parameter */
	private RequestArea executeSimpleCRDStatement(int verb) 
		throws HostConnectionException {
		DC390Session session = linkedSession;
	
		if (linkedSession.getSourcePool() != null) {
			session = 
				(DC390Session)linkedSession.getSourcePool().lockSession();
		}
		
		if (!session.isValid()) {
			throw new HostConnectionException(
				null,
				255,
				1);
		}

		session.getConnection().getHandle().getConversionTable(); 
		// Serves the constructor and the deactivate, activate, shutdown, startBatchEngine and
		// receive methods; the three-byte input area holds only the started-task field.
		RequestArea ra = new RequestArea(session, verb, 0, 3);
		// Add started task number field
		System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTN), 0, 
			ra.getInputArea(), 0, 2);
		ra.getInputArea()[2] = (byte) startedTaskNumber;
		
		try {
			RequestArea answer = 
				ra.exchangeWithHost(session.getConnection()
					.getHandle().getSocket());
			if (linkedSession.getSourcePool() != null) {
				linkedSession.getSourcePool().releaseSession(session);
			}
			if (answer.getReturnCode() != 0){
				throw new HostConnectionException(null, answer.getReturnCode(), 
					answer.getReasonCode());
			}	
			
			// The reply is returned so the receive methods can parse its output area; any pooled
			// session has already been released by this point.
			return answer;
		} catch (IOException e) {
			TraceRouter.println(2L, 1, 
				e.getMessage());
			if (linkedSession.getSourcePool() != null) {
				linkedSession.getSourcePool().releaseSession(session);
			}
			// Reason 18 marks an I/O failure here and in logon.
			throw new HostConnectionException(e, 
				255, 18);
		}			
	}
	
	/**
	 * This method returns the started task number of the CRD address space
	 */
	public int getStartedTaskNumber() {
		return startedTaskNumber;
	}
	
	/**
	 * This method logs on to a CRD address space
	 * 
	 * @throws HostConnectionException
	 */
	private void logon() throws HostConnectionException {
		DC390Session session = linkedSession;
		
		if (linkedSession.getSourcePool() != null) {
			session = 
				(DC390Session)linkedSession.getSourcePool().lockSession();
		}
			
		if (!session.isValid()) {
			throw new HostConnectionException(
				null,
				255,
				1);
		}
		
		ConversionTable conversionTable = 
			session.getConnection().getHandle().getConversionTable();
		// Thirteen bytes: 0-1 CRDSTN, 2 task number, 3-4 CRDPWD, 5-12 the password.
		RequestArea ra = new RequestArea(session, 49, 0, 
			3 + 8 + 2);
		// Add started task number field
		System.arraycopy(ConversionTable.shortAsBigendianArray(CRDSTN), 0, 
			ra.getInputArea(), 0, 2);
		ra.getInputArea()[2] = (byte) startedTaskNumber;
		
		// Add field for the password
		String password = session.getPassword().toUpperCase();
		
		// The password is taken from the session actually used for the exchange, which may be the
		// pooled one. It is uppercased and then padded with blanks to eight characters, so "abc"
		// becomes "ABC" plus five blanks.
		while (password.length() < 8)
			password += " ";

		System.arraycopy(ConversionTable.shortAsBigendianArray(CRDPWD), 0,
			ra.getInputArea(), 3, 2);
			
		// Exactly eight bytes are copied, so a longer password contributes only its first eight
		// translated bytes.
		System.arraycopy(conversionTable.translate(password), 0,
			ra.getInputArea(), 5, 8);

		try {
			RequestArea answer = 
				ra.exchangeWithHost(session.getConnection()
					.getHandle().getSocket());
			
			if (linkedSession.getSourcePool() != null) {
				linkedSession.getSourcePool().releaseSession(session);
			}
				
			// A rejected logon throws here, which leaves loggedOn false in verifyLogon.
			if (answer.getReturnCode() != 0){
				throw new HostConnectionException(
					null, answer.getReturnCode(),
					answer.getReasonCode());
			}	
		} catch (IOException e) {
			TraceRouter.println(2L, 1,
				e.getMessage());
			if (linkedSession.getSourcePool() != null) {
				linkedSession.getSourcePool().releaseSession(session);
			}
			throw new HostConnectionException(e, 
				255, 18);
		}			
	}
	
	/**
	 * This method maps a textual description of a CRD exception event 
	 * code into an integer. Returns -1 for unknown codes.
	 * 
	 * @param theException String with the exception event code
	 *  
	 */
	private int mapExceptionEventField(String theException) {
		// Matching ignores surrounding blanks and case, so " xev_auth " maps to 3; both callers
		// reject null before calling.
		String exceptionTrimmed = theException.trim().toUpperCase();

		if (exceptionTrimmed.equals("XEV_DEAD"))
			return 1;
		if (exceptionTrimmed.equals("XEV_EDM"))
			return 2;
		if (exceptionTrimmed.equals("XEV_AUTH"))
			return 3;
		if (exceptionTrimmed.equals("XEV_COMM"))
			return 4;
		if (exceptionTrimmed.equals("XEV_TOUT"))
			return 5;
		if (exceptionTrimmed.equals("XEV_CFRA"))
			return 6;
		if (exceptionTrimmed.equals("XEV_CFRO"))
			return 7;
		if (exceptionTrimmed.equals("XEV_DSEX"))
			return 8;
		if (exceptionTrimmed.equals("XEV_URPR"))
			return 9;
		if (exceptionTrimmed.equals("XEV_LGSP"))
			return 10;

		// setupCreateStartBlock and setupCreateStopBlock treat any result below 1 as unsupported.
		return -1;
	}
	
	/**
	 * This method receives the log messages of the CRD address space
	 *  
	 * @throws HostConnectionException
	 */
	public String[] receiveLogMessages() throws HostConnectionException {
		// Command 54 sends only the task number; the messages come back in the reply's output
		// area.
		RequestArea ra = executeSimpleCRDStatement(54);
		ConversionTable conversionTable = 
			linkedSession.getConnection().getHandle().getConversionTable();

		HostInputStream inputStream = new HostInputStream(conversionTable,
			new ByteArrayInputStream(ra.getOutputArea()));
		Vector messages = new Vector();
        String[] answer;
		
		try {
			// The reply must echo the started-task field; a different id gives reason 51 and a
			// different task number gives reason 52.
			if (inputStream.readShort() != CRDSTN) {
				throw new HostConnectionException(null, 
					255, 51);
			}

			if (inputStream.read() != startedTaskNumber) {
				throw new HostConnectionException(null, 
					255, 
					52);
			}
			
			// Each message group starts with an 8-byte header (CRDLEN id, length, CRDMSG id); the
			// loop runs while more than six bytes remain.
			while (inputStream.available() > 6) {
				short fieldId = inputStream.readShort();
				
				if (fieldId != CRDLEN) {
					throw new HostConnectionException(null, 
						255, 53);
				}
					
				// Subtracting the 8 header bytes leaves the text length; for example, a length
				// field of 20 gives a 12-character message.
				int length = inputStream.readInt() - 8;

				fieldId = inputStream.readShort();
					
				if (fieldId != CRDMSG) {
					throw new HostConnectionException(null, 
						255, 54);
				}
					
				// Found a log message
				messages.addElement(inputStream.readString(length));
			}
		} catch (IOException e) {
			throw new HostConnectionException(e, 255, 
				55);
		}
		
		// Copies the Vector into an array, so a reply with no message groups gives an empty array.
		answer = new String[messages.size()];
		for (int i = 0; i < messages.size(); i++) {
			answer[i] = (String)messages.elementAt(i);			
		}
		messages.removeAllElements();
		
		return answer;
	}
	
	/**
	 * Receives the actual status from the CRD address space.
	 *  
	 * @throws HostConnectionException
	 */
	public CRDStatus receiveStatus() throws HostConnectionException {
		// The reply to command 57 holds the echoed started-task field, followed by tagged fields
		// that are recognised in any order.
		RequestArea ra = executeSimpleCRDStatement(57);
		ConversionTable conversionTable = 
			linkedSession.getConnection().getHandle().getConversionTable();
		FieldTable fieldTable = linkedSession.getConnection().getHandle().getFieldTable();
			
		HostInputStream inputStream = new HostInputStream(conversionTable,
			new ByteArrayInputStream(ra.getOutputArea()));
		// These defaults stand for fields the reply omits: a missing timestamp stays all zero, a
		// missing CRDDB2 leaves traceCommands null, and the counters stay 0.
		String traceID = "";
		byte[] timeOfCreation = new byte[] {0, 0, 0, 0, 0, 0, 0, 0};
		byte[] timeOfLastTransmission = new byte[] {0, 0, 0, 0, 0, 0, 0, 0};
		byte[] timeOfSpanning = new byte[] {0, 0, 0, 0, 0, 0, 0, 0};
		int numberOfTransmissions = 0; 
		int bytesUnderOutput = 0; 
		int recordsCollected = 0;
		int numberOfStatements = 0; 
		int recordsWritten = 0; 
		int bytesWritten = 0; 
		int traceIndicator = 0;
		String name = "";
		String[] traceCommands = null; 
		int destination = 0; 
				
		try {
			if (inputStream.readShort() != CRDSTN) {
				throw new HostConnectionException(null, 
					255, 
					51);
			}

			if (inputStream.read() != startedTaskNumber) {
				throw new HostConnectionException(null, 
					255, 
					52);
			}
			
			// Reading continues while at least six bytes remain. Each case consumes exactly its
			// field's size, so the next two bytes are again a field id.
			while (inputStream.available() >= 6) {
				short fieldId = inputStream.readShort();
		
				switch (fieldId) {
					case CRDTRC :
						// The trace id is a fixed eight-character string.
						traceID = inputStream.readString(8);
						break;
					case CRDSTAS :
						// Each timestamp fills its preset eight-byte array.
						inputStream.read(timeOfCreation);
						break;
					case CRDSTTR :
						inputStream.read(timeOfLastTransmission);
						break;
					case CRDSPTR :
						inputStream.read(timeOfSpanning);
						break;
					case CRDTRR :
						numberOfTransmissions = inputStream.readInt();
						break;
					case CRDBUO :
						bytesUnderOutput = inputStream.readInt();
						break;
					case CRDRCL :
						recordsCollected = inputStream.readInt();
						break;
					case CRDSTAT :
						numberOfStatements = inputStream.readInt();
						break;
					case CRDSDC :
						// Value is read but not used
						inputStream.readInt();
						break;
					case CRDTRW :
						recordsWritten = inputStream.readInt();
						break;
					case CRDBYW :
						bytesWritten = inputStream.readInt();
						break;
					case CRDNAM :
						// The name's length comes from a two-byte prefix that is read before the
						// text.
						name = inputStream.readString(inputStream.readShort()); 
						break;
					case CRDDIS :
						destination = inputStream.read();
						break;
					case CRDTRI :
						traceIndicator = inputStream.read(); 
						break;
					case CRDDB2 :
						traceCommands = seperateTraceCommands(
							inputStream.readString(inputStream.readShort())); 
						break; 
					default :
				 		// Unknown ids are skipped using the length from the connection's
				 		// FieldTable. An id missing from that table raises reason 56, because its
				 		// size cannot be known and parsing cannot continue.
				 		if (fieldTable.getEntry(fieldId) != null) {
					 		inputStream.skip(fieldTable.getEntry(fieldId).getLength());
				 		}
				 		else
				 			throw new HostConnectionException(null, 
								255, 
								56);
				}
			}
		} catch (IOException e) {
			throw new HostConnectionException(e, 
				255, 55);
		}
		
		// Each timestamp becomes a TODCounter named after its field id, using the value from
		// checkIfValidDate; the integer counters and strings are passed through unchanged.
		return new CRDStatus(
			new TODCounter(linkedSession, "CRDSTAS", CRDSTAS, 
				checkIfValidDate(timeOfCreation), timeOfCreation, 
				7),
			new TODCounter(linkedSession, "CRDSTTR", CRDSTTR, 
				checkIfValidDate(timeOfLastTransmission), timeOfLastTransmission, 
				7),
			new TODCounter(linkedSession, "CRDSPTR", CRDSPTR, 
				checkIfValidDate(timeOfSpanning), timeOfSpanning, 
				7),
			numberOfTransmissions, bytesUnderOutput, 
			recordsCollected, numberOfStatements, bytesWritten, 
			recordsWritten, traceID, name, 
			traceCommands, 
			destination,
			traceIndicator);
	}
	
	/** Splits a string of trace commands at each "-START" */
	private String[] seperateTraceCommands(String traceOptions) {
		Vector result = new Vector();
		// The input is uppercased and trimmed first, so an empty or blank string yields an empty
		// array.
		String remainder = traceOptions.toUpperCase().trim();
		String current;
		
		while (remainder.length() > 0) {
			// A split happens only when "-START" occurs after the first character. The text before
			// it becomes a command and the rest, starting at "-START", becomes the remainder; for
			// example, "A -START B" gives "A" and then "-START B".
			if (remainder.indexOf("-START") > 0) {
				current = remainder.substring(0, 
					remainder.indexOf("-START")).trim();
				remainder = 
					remainder.substring(remainder.indexOf("-START")).trim();
			}
			else {
				// Last trace command
				current = remainder;
				remainder = "";
			}
			
			result.addElement(current.trim());
		}
		
		// Convert the vector to a string array
		String[] answer;

		answer = new String[result.size()];
		
		for (int i = 0; i < result.size(); i++) {
			answer[i] = (String)result.elementAt(i);			
		}
		
		return answer;
	}
	
	/**
	 * This method sets up the CRD address space with the given start and 
	 * stop options and trace commands.
	 * 
	 * @param start             start mode and (when required) data about 
	 * 							the start mode
	 * 
	 * @param stop              stop criteria
	 * 
	 * @param traceOptions		Trace commands; none of them may be null
	 * 
	 * @throws HostConnectionException
	 * 
	 */
	public void setup(StartOption start, StopOption stop, String[] traceOptions) 
		throws HostConnectionException {
		// Delegates without a LUW ID, so the request ends after the stop block.
		setup(start, stop, traceOptions, null);
	}

	public void setup(
		StartOption start,
		StopOption stop,
		String[] traceOptions,
		BinaryCounter luwID)
		throws HostConnectionException {
		DC390Session session = linkedSession;
		
		if (linkedSession.getSourcePool() != null) {
			session =
				(DC390Session) linkedSession.getSourcePool().lockSession();
		}

		if (!session.isValid()) {
			throw new HostConnectionException(
				null,
				255,
				1);
		}
		
		verifyLogon();
		
		ConversionTable conversionTable = 
			session.getConnection().getHandle().getConversionTable();
		FieldTable fieldTable = 
			session.getConnection().getHandle().getFieldTable();
		// The input area is the concatenation of four blocks in this order: command block
		// (started-task field plus trace commands), start block, stop block and LUW block.
		byte[] setupPart1, setupPart2, setupPart3, setupPart4;

		// Each builder validates its options and throws IllegalArgumentException on bad input, so
		// nothing is sent if any block is rejected.
		setupPart1 = setupCreateCommandBlock(conversionTable, traceOptions);
		setupPart2 = setupCreateStartBlock(conversionTable, fieldTable, start);
		setupPart3 = setupCreateStopBlock(conversionTable, fieldTable, stop);
		setupPart4 = setupCreateLUWBlock(conversionTable, luwID);

		// Exchange
		RequestArea ra = new RequestArea(session, 50, 0, 
			setupPart1.length + setupPart2.length + setupPart3.length + 
			setupPart4.length); 

		// Each destination offset is the running sum of the lengths of the blocks before it.
		System.arraycopy(setupPart1, 0, ra.getInputArea(), 0, setupPart1.length);
		System.arraycopy(setupPart2, 0, ra.getInputArea(), setupPart1.length, 
			setupPart2.length);
		System.arraycopy(setupPart3, 0, ra.getInputArea(), 
			setupPart1.length + setupPart2.length, setupPart3.length);
		System.arraycopy(setupPart4, 0, ra.getInputArea(), 
			setupPart1.length + setupPart2.length + setupPart3.length, 
			setupPart4.length);
		
		try {
			RequestArea answer = 
				ra.exchangeWithHost(session.getConnection()
					.getHandle().getSocket());
			if (linkedSession.getSourcePool() != null) {
				linkedSession.getSourcePool().releaseSession(session);
			}
			if (answer.getReturnCode() != 0){
				throw new HostConnectionException(
					null, answer.getReturnCode(), answer.getReasonCode());
			}	
		} catch (IOException e) {
			TraceRouter.println(
				2L, 1, e.getMessage());
			if (linkedSession.getSourcePool() != null) {
				linkedSession.getSourcePool().releaseSession(session);
			}
			// Reason 60 marks an I/O failure during setup.
			throw new HostConnectionException(e, 255, 
				60);
		}		
	}
	
	/**
	 * This method sets up the CRD address space with a single trace command.
	 * 
	 * @param start
	 * @param stop
	 * @param traceOptions			Trace command
	 * 
	 * @throws HostConnectionException
	 */
	public void setup(
		StartOption start,
		StopOption stop,
		String traceOptions)
		throws HostConnectionException {
		setup(start, stop, traceOptions, null);
	}
	
	/**
	 * This method sets up the CRD address space with a single trace command.
	 * 
	 * @param start
	 * @param stop
	 * @param traceOptions			Trace command
	 *      
	 * @param luwID             	Logical Unit Work ID, 24 bytes, may be null
	 *
	 * @throws HostConnectionException
	 */
	public void setup(
		StartOption start,
		StopOption stop,
		String traceOptions,
		BinaryCounter luwID)
		throws HostConnectionException {
		// Wraps the single command in a one-element array; a null command is then rejected by
		// setupCreateCommandBlock.
		setup(start, stop, new String[] { traceOptions }, luwID);
	}
	
	/**
	 * Creates the command block for a setup command: the started task 
	 * number field followed by one field per trace command.
	 *  
	 * @return byte[]
	 */
	private byte[] setupCreateCommandBlock(
		ConversionTable conversionTable, String[] traceTable) {
		// Begins with the three-byte started-task field, and each trace command appends a group of
		// 8 + length bytes.
		byte[] result = new byte[3];

		System.arraycopy(
			ConversionTable.shortAsBigendianArray(CRDSTN),
			0,
			result,
			0,
			2);
		result[2] = (byte)startedTaskNumber;
		
		for (int i = 0; i < traceTable.length; i++) {
			String commandString = traceTable[i];
			byte[] commandPart = null;
			
			if(commandString == null) {
				throw new IllegalArgumentException(
					"Command at position " + i + " (zero based) can't be null");
			}
			
			// For example, the command "-STA TRACE" (10 chars) gives an 18-byte group: CRDLEN,
			// length 18, CRDSTCM, then the text.
			commandPart =  new byte[8 + commandString.length()];						
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDLEN),
				0,
				commandPart,
				0,
				2);
			// The length field holds the whole group size, header included.
			System.arraycopy(
				ConversionTable.intAsBigendianArray(commandPart.length),
				0,
				commandPart,
				2,
				4);
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDSTCM),
				0,
				commandPart,
				6,
				2);
			System.arraycopy(
				conversionTable.translate(commandString),
				0,
				commandPart,
				8,
				commandString.length());
			
			//Append to result field
			byte[] tempField = new byte[result.length + commandPart.length];
			
			// The result grows by copying into a new, larger array for each command, keeping the
			// commands in array order.
			System.arraycopy(
				result,
				0,
				tempField,
				0,
				result.length);
			System.arraycopy(
				commandPart,
				0,
				tempField,
				result.length,
				commandPart.length);
			result = tempField;
		}
		
		return result;
	}

	/**
	 * Creates the LUW ID block; empty if no LUW ID is given.
	 *  
	 * @param conversionTable
	 * @param luwID
	 * @return byte[]
	 */
	private byte[] setupCreateLUWBlock(
		ConversionTable conversionTable, BinaryCounter luwID) {
		byte[] result = null;

		//Append LUW ID
		if (luwID != null) {
			// Two bytes of CRDFFID plus 24 LUW bytes make 26 in all; a counter of any other length
			// is rejected just below.
			result = new byte[2 + 24];
			if (luwID.length() != 24)
				throw new IllegalArgumentException(
					"A LUW ID always has to have 24 bytes");
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDFFID),
				0,
				result,
				0,
				2);
			// The counter's value bytes are copied raw, without translation.
			System.arraycopy(luwID.getValue(), 0, result, 2, 24);
		} else {
			// An empty block adds nothing to the request.
			result = new byte[0];
		}

		return result;
	}
	
	/**
	 * This method creates the start block of a setup command.
	 * 
	 * @return byte[]
	 */
	private byte[] setupCreateStartBlock(
		ConversionTable conversionTable, 
		FieldTable table, 
		StartOption start) {
		// Result array has the length for the trigger mode field
		byte[] answer = new byte[3];
		
		// Every start block begins with CRDTRIG and the mode byte. Modes 2, 3 and 4 append further
		// fields, and any other mode sends only these three bytes.
		System.arraycopy(
			ConversionTable.shortAsBigendianArray(CRDTRIG),
			0,
			answer,
			0,
			2);
		answer[2] = (byte) start.getMode();
			
		// Mode 2 expects a Calendar as mode data, which is sent as an eight-byte TOD value after
		// CRDSTT, giving 13 bytes.
		if (start.getMode() == 2) {
			byte[] tempArray = new byte[answer.length + 10];
			
			// Append the start time
			System.arraycopy(
				answer,
				0,
				tempArray,
				0,
				answer.length);
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDSTT),
				0,
				tempArray,
				answer.length,
				2);
			System.arraycopy(
				UtilityCollection.convertCalendarToTOD((Calendar)start.getModeData()),
				0,
				tempArray,
				answer.length + 2,
				8);
			answer = tempArray;
		}
		else if (start.getMode() == 3) {
			byte[] tempArray = new byte[answer.length + 6];
			// Mode 3 expects a String naming a FieldTable entry, and that entry's two-byte id
			// follows CRDEFID.
			FieldTable.FieldTableEntry entry = 
				table.getEntry((String)start.getModeData());
			
			if (entry == null) {
				throw new IllegalArgumentException(
					"A periodic exception with symbname " + 
					(String)start.getModeData() + " doesn't exist!");
			}
			
			// Append the periodic exception field ID
		    System.arraycopy(answer, 0, tempArray, 0, answer.length);
		    System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDEFID),
				0,
				tempArray,
				answer.length,
				2);
		    System.arraycopy(
				ConversionTable.shortAsBigendianArray(entry.getID()),
				0,
				tempArray,
				answer.length + 2,
				2);
			answer = tempArray;
		}
		else if (start.getMode() == 4) {
			// Get the EventException ID's
			String[] eventExceptionIDs = (String[])start.getModeData();

			// Mode 4 expects a String array, and each name adds six bytes (CRDEEF plus a four-byte
			// code); for example, {"XEV_AUTH"} gives 3 + 6 = 9 bytes carrying code 3.
			for (int i = 0; i < eventExceptionIDs.length; i++) {
				String eventException = eventExceptionIDs[i];
				byte[] tempArray;
				int tempInt;
				
				if(eventException == null) {
					throw new IllegalArgumentException(
						"The EventException ID at position " +
						i + 
						" (zero based) can't be null");
				}
				
				if(eventException.trim() == "") {
					throw new IllegalArgumentException(
						"The EventException ID at position " +
						i + 
						" (zero based) can't be enpty");
				}

				// Codes come from mapExceptionEventField, and its -1 for unknown names is rejected
				// here.
				if((tempInt = mapExceptionEventField(eventException)) < 1) {
					throw new IllegalArgumentException(
						"The EventException ID " +
						eventException +
						" at position " +
						i +
						" (zero based) is not supported");
				}
				
				tempArray = new byte[answer.length + 6];
			    System.arraycopy(answer, 0, tempArray, 0, answer.length);
			    System.arraycopy(
					ConversionTable.shortAsBigendianArray(CRDEEF),
					0,
					tempArray,
					answer.length,
					2);
			    System.arraycopy(
					ConversionTable.intAsBigendianArray(tempInt),
					0,
					tempArray,
					answer.length + 2,
					4);
				answer = tempArray;
			}
		}
		
		return answer;
	}
	
	/**
	 * Creates the stop block of a setup command.
	 */
	private byte[] setupCreateStopBlock(
		ConversionTable conversionTable, 
		FieldTable table, 
		StopOption stop) {
		byte[] answer = null;
		// offset equals answer.length after every section, so it is always the write position for
		// the next field.
		int offset = 0;
		
		// A value of 0 means the criterion is unused. Elapsed time 60 with records 0 gives a
		// six-byte block of CRDSTPE and 60, and setting both gives 12 bytes.
		if (stop.getElapsedTime() != 0) {
			// Stop after elapsed time
			answer = new byte[2 + 4];
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDSTPE),
				0,
				answer,
				offset,
				2);
			System.arraycopy(
				ConversionTable.intAsBigendianArray(stop.getElapsedTime()),
				0,
				answer,
				offset + 2,
				4);
			offset += 6;
		}

		if (stop.getNumberOfRecords() != 0) {
			// Stop after number of records
			byte[] tempArray;
			
			// Keeps any elapsed-time field already written and appends the records field after it.
			if (answer != null) {
				tempArray = new byte[offset + 2 + 4];
				System.arraycopy(answer, 0, tempArray, 0, offset);
				answer = tempArray;
			}
			else {
				answer = new byte[offset + 2 + 4];
			}
		
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDSTPR),
				0,
				answer,
				offset,
				2);
			System.arraycopy(
				ConversionTable.intAsBigendianArray(stop.getNumberOfRecords()),
				0,
				answer,
				offset + 2,
				4);
			offset += 6;
		}
		 
		// At least one of the two main criteria must be set; the optional sections below rely on
		// answer being non-null after this check.
		if (answer == null) {
			throw new IllegalArgumentException(
				"At least one of the values \"stop after elapsed time\" " 
				+ "or \"stop after recoreds collected\" has to be specified");
		}
		
		// Write the thread termination count, if specified
		if (stop.getOptionalStopCriteria().threadTerminate != 0) {
			byte[] tempArray;

			tempArray = new byte[answer.length + 2 + 1];
			System.arraycopy(answer, 0, tempArray, 0, answer.length);
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDSTOT),
				0,
				tempArray,
				offset,
				2);
			// Because offset equals the old length, this last byte directly follows the CRDSTOT
			// id.
			tempArray[tempArray.length - 1] = (byte)stop.getOptionalStopCriteria().threadTerminate;
			offset += 3;
			answer = tempArray;
		}

		// Write the records collected for an IFCID, if both are specified
		if (stop.getOptionalStopCriteria().recordsCollected != 0 && 
			stop.getOptionalStopCriteria().forIFCID != 0) {
			byte[] tempArray;
				
			// Added only when both values are nonzero: CRDSTOI with the record count, then CRDSTOF
			// with the IFCID, 12 bytes in all.
			tempArray = new byte[answer.length + 2 + 4 + 2 + 4];
			System.arraycopy(answer, 0, tempArray, 0, answer.length);
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDSTOI),
				0,
				tempArray,
				offset,
				2);
			System.arraycopy(
				ConversionTable.intAsBigendianArray(stop.getOptionalStopCriteria().recordsCollected),
				0,
				tempArray,
				offset + 2,
				4);
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDSTOF),
				0,
				tempArray,
				offset + 6,
				2);
			System.arraycopy(
				ConversionTable.intAsBigendianArray(stop.getOptionalStopCriteria().forIFCID),
				0,
				tempArray,
				offset + 8,
				4);
			offset += 12;
			answer = tempArray;
		}
		
		// Write information about periodic exception event, if specified
		if (stop.getExceptionStopCriteria().periodicExceptionID != null) {
			byte[] tempArray;
			FieldTable.FieldTableEntry entry = 
				table.getEntry(
					stop.getExceptionStopCriteria().periodicExceptionID);
					
			// Periodic and event-exception triggers exclude each other, and mixing them throws
			// before anything is appended.
			if (stop.getExceptionStopCriteria().exceptionEventIDs != null) {
				throw new IllegalArgumentException(
					"Can't have periodic and " +
					"exception event IDs specified at same time!");
			}
					
			if (entry == null) {
				throw new IllegalArgumentException(
					"A periodic exception with symbname " + 
					stop.getExceptionStopCriteria().periodicExceptionID + 
					" doesn't exist!");
			}			

			tempArray = new byte[answer.length + 9];
			System.arraycopy(answer, 0, tempArray, 0, answer.length);
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDTRGP),
				0,
				tempArray,
				offset,
				2);
			// Trigger type 3, the same number as start mode 3, followed by CRDEFID and the entry
			// id.
			tempArray[offset + 2] = 3;
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDEFID),
				0,
				tempArray,
				offset + 3,
				2);
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(entry.getID()),
				0,
				tempArray,
				offset + 5,
				2);
			offset += 9;
			answer = tempArray;
		}		

		// Write information about the event exceptions specified
		if (stop.getExceptionStopCriteria().exceptionEventIDs != null) {
			String[] eventExceptionIDs = stop.getExceptionStopCriteria().exceptionEventIDs;
			byte[] tempArray = new byte[answer.length + 2 + 1];
			System.arraycopy(answer, 0, tempArray, 0, answer.length);
			System.arraycopy(
				ConversionTable.shortAsBigendianArray(CRDTRGP),
				0,
				tempArray,
				offset,
				2);
			// Trigger type 4, followed by one six-byte CRDEEF group for each event name.
			tempArray[tempArray.length - 1] = 4;
			offset += 3;
			answer = tempArray;
			
			for (int i = 0; i < eventExceptionIDs.length; i++) {
				String eventException = eventExceptionIDs[i];
				byte[] tempArray1;
				int tempInt;
				
				if(eventException == null) {
					throw new IllegalArgumentException(
						"The EventException ID at position " +
						i + 
						" (zero based) can't be null");
				}
				
				if(eventException.trim() == "") {
					throw new IllegalArgumentException(
						"The EventException ID at position " +
						i + 
						" (zero based) can't be enpty");
				}
				
				if((tempInt = mapExceptionEventField(eventException)) < 1) {
					throw new IllegalArgumentException(
						"The EventException ID " +
						eventException +
						" at position " +
						i +
						" (zero based) is not supported");
				}
				
				tempArray1 = new byte[answer.length + 2 + 4];
			    System.arraycopy(answer, 0, tempArray1, 0, answer.length);
			    System.arraycopy(
					ConversionTable.shortAsBigendianArray(CRDEEF),
					0,
					tempArray1,
					offset,
					2);
			    System.arraycopy(
					ConversionTable.intAsBigendianArray(tempInt),
					0,
					tempArray1,
					offset + 2,
					4);
				offset += 6;
				answer = tempArray1;
			}
		}		

		return answer;
	}
	

	/**
	 * Shuts down the CRD address space.
	 * 
	 * @throws HostConnectionException
	 */
	public void shutdown() throws HostConnectionException {
		// Sends command 56 without a logon check.
		executeSimpleCRDStatement(56);	
	}
		
	/**
	 * Starts the batch engine of the CRD address space.
	 */
	public void startBatchEngine() throws HostConnectionException {
		// Sends command 60 without a logon check.
		executeSimpleCRDStatement(60);	
	}
	
	/**
	 * Logs on to the CRD address space if not already done.
	 * 
	 * @throws HostConnectionException
	 */
	private void verifyLogon() throws HostConnectionException {
		// loggedOn is set only after logon returns, so a failed logon is retried on the next call.
		// The flag is never reset afterwards, not even by deactivate or shutdown.
		if (!loggedOn) {
			logon();
			loggedOn = true;
		}
	}

}
