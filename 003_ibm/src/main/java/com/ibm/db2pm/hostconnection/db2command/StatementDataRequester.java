package com.ibm.db2pm.hostconnection.db2command;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Session;
import com.ibm.db2pm.hostconnection.backend.dcimpl.RequestArea;

import java.io.IOException;
import java.util.Arrays;

/**
 * This class can be used to retrieve several specific data from DB2 through
 * the DC.
 */
public class StatementDataRequester
{

//------------------------------------------------------------------------------
// Offsets and length of input buffer
//------------------------------------------------------------------------------
  private static final int OFF_STMT_ID     = 0;
  /**
   * Input layout by offset: the query identifier is at 0 to 3, the DB name at 8, the statement
   * number at 82, the collection at 84, the program at 102, the token at 110, the version at 118,
   * the owner at 182, the plan at 190 and the cursor at 198. The total is 248 bytes. Field widths
   * follow from the next offset and match the length checks: 84+18=102, 102+8=110, 110+8=118 and
   * 118+64=182.
   */
  private static final int OFF_DB_NAME     = 8;
  private static final int OFF_STMT_NO     = 82;
  private static final int OFF_COLL_ID     = 84;
  private static final int OFF_PROGRAM     = 102;
  private static final int OFF_TOKEN       = 110;
  private static final int OFF_VERSION     = 118;
  private static final int OFF_OWNER       = 182;
  private static final int OFF_PLAN        = 190;
  private static final int OFF_CURSOR      = 198;
  private static final int LEN_LENGTH      = 4;
  private static final int LEN_OWNER       = 8;
  /**
   * clearTextAreas presets bytes 8 to 33 (26 bytes) and 84 to 225 (142 bytes).
   */
  private static final int LEN_TEXT1       = 26;
  private static final int LEN_TEXT2       = 142;
  private static final int LEN_TOTAL       = 248;

//------------------------------------------------------------------------------
// Identifiers for the method that should be executed
//------------------------------------------------------------------------------
  private static final int QUERYSQL    = 4;
  
  /**
   * One of these is written big-endian into bytes 0 to 3 to choose the lookup. Every request is
   * sent with method QUERYSQL.
   */
  private static final int CURSORPLAN = 11;
  private static final int CURSORPACKAGE = 10;
  private static final int OWNERPLAN = 9;
  private static final int OWNERPACKAGE = 8;
  
  private DC390Session linkedSession = null;


/**
 * Only a DC390Session is accepted. Each query locks a session from this session's source pool for
 * the length of one exchange.
 */
public StatementDataRequester(Session sess){
	if( ! (sess instanceof DC390Session) )
		throw new IllegalArgumentException("Only DC390Sessions supported in the moment");
	if(sess == null)
		throw new IllegalArgumentException("The session can't be null");
	this.linkedSession = (DC390Session) sess;
}


/**
 * @param program contains the name of the program whose data will be requested
 * @param cursor The ID of the cursor to check
 * @param collectionID contains the collection id of the package
 * @param consistencyToken contains the consistency token of the package
 * @param version contains the version of the package
 * @param db2Version the DB2 version
 * @return an int representing the statement number
 * @throws HostConnectionException
 */
public int getStatementNumberForPackage(String program, String cursor, String collectionID, String consistencyToken, String version, int db2Version) throws HostConnectionException {
	
	RequestArea request				= null;
	RequestArea answer				= null;
	DC390Session sess				= null;
	ConversionTable ct				= null;
	int ret 							= 0;
	
	/*Some checks first*/
	if(program == null || cursor == null || collectionID == null || consistencyToken == null || version == null)
		throw new IllegalArgumentException("None of the parameters can be null");
	if(program.length() > 8)
		throw new IllegalArgumentException("The program name has a limit of 8 characters");
	if(cursor.length() > 28)
		throw new IllegalArgumentException("The cursor name has a limit of 28 characters");
	if(collectionID.length() > 18)
		throw new IllegalArgumentException("The collectionID has a limit of 18 characters");
	// A token of up to 8 characters is allowed, or exactly 19 characters: X' plus 16 hex digits
	// plus '.
	if(consistencyToken.length() > 8 && consistencyToken.length() != 19) // hex format X'0123456789ABCDEF'
		throw new IllegalArgumentException("The consistency token has a limit of 8 characters");
	if(version.length() > 64)
		throw new IllegalArgumentException("The version has a limit of 64 characters");

	try{
		// The pooled session is held only for this exchange and is released in finally on every
		// path.
		sess = (DC390Session) linkedSession.getSourcePool().lockSession();
		ct = sess.getConnection().getHandle().getConversionTable();
		request = new RequestArea(ct,sess,QUERYSQL,0,LEN_TOTAL);
		// This must run before the inserts. Values shorter than their field leave the preset 64
		// bytes as padding.
		this.clearTextAreas(request.getInputArea());

		/*First 4 bytes of native DB2 request are change for every one of the 4 supported querries*/
		System.arraycopy(ConversionTable.intAsBigendianArray(CURSORPACKAGE), 0, request.getInputArea() , 0, LEN_LENGTH);

		/*Now the order of the input parameters*/
		this.setCursor(request.getInputArea(),cursor, db2Version);
		// With the length checks above the fields don't overlap, so the insert order is free.
		this.insertString(request.getInputArea(),program,OFF_PROGRAM);
		this.insertString(request.getInputArea(),collectionID,OFF_COLL_ID);
		this.insertString(request.getInputArea(),version,OFF_VERSION);
		this.insertConsistencyToklen(request.getInputArea(),consistencyToken,OFF_TOKEN);


		answer = request.exchangeWithHost(sess.getConnection().getHandle().getSocket());

		// A nonzero host return code becomes an exception carrying the return and reason codes.
		// The output area is read only on success.
		if(answer.getReturnCode()!=0)
			throw new HostConnectionException(null,answer.getReturnCode(),answer.getReasonCode());
		// The statement number is read as a big-endian short at output offset 86.
		ret = ConversionTable.bigendianArrayAsShort(answer.getOutputArea(),86);
	}catch(IOException ioe){
		// Every I/O failure is reported with the fixed codes 255 and 33.
		throw new HostConnectionException(ioe, 255, 33);
	}finally{
		// Release failures are swallowed so they never replace the result or the exception already
		// in flight.
		if(sess != null)try{
			linkedSession.getSourcePool().releaseSession(sess);
		}catch(Throwable t){}
	}

	return ret;
}


/**
 * @param program contains the name of the program whose data will be requested
 * @param cursor The ID of the cursor to check
 * @param plan contains the name of the plan
 * @param db2Version the DB2 version
 * @return an int representing the statement number
 * @throws HostConnectionException
 */
public int getStatementNumberForPlan(String program, String cursor, String plan, int db2Version) throws HostConnectionException {
	
	RequestArea request				= null;
	RequestArea answer				= null;
	DC390Session sess				= null;
	ConversionTable ct				= null;
	int ret 						= 0;
	
	/*Some checks first*/
	if(program == null || cursor == null || plan == null)
		throw new IllegalArgumentException("None of the parameters can be null");
	if(program.length() > 8)
		throw new IllegalArgumentException("The program name has a limit of 8 characters");
	if(cursor.length() > 28)
		throw new IllegalArgumentException("The cursor name has a limit of 28 characters");
	if(plan.length() > 8)
		throw new IllegalArgumentException("The plan name has a limit of 8 characters");

	try{
		sess = (DC390Session) linkedSession.getSourcePool().lockSession();
		ct = sess.getConnection().getHandle().getConversionTable();
		request = new RequestArea(ct,sess,QUERYSQL,0,LEN_TOTAL);
		this.clearTextAreas(request.getInputArea());

		/*First 4 bytes of native DB2 request are change for every one of the 4 supported querries*/
		System.arraycopy(ConversionTable.intAsBigendianArray(CURSORPLAN), 0, request.getInputArea() , 0, LEN_LENGTH);

		/*Now the order of the input parameters*/
		this.setCursor(request.getInputArea(),cursor, db2Version);
		this.insertString(request.getInputArea(),program,OFF_PROGRAM);
		this.insertString(request.getInputArea(),plan,OFF_PLAN);

		answer = request.exchangeWithHost(sess.getConnection().getHandle().getSocket());

		if(answer.getReturnCode()!=0)
			throw new HostConnectionException(null,answer.getReturnCode(),answer.getReasonCode());
		ret = ConversionTable.bigendianArrayAsShort(answer.getOutputArea(),86);
	}catch(IOException ioe){
		throw new HostConnectionException(ioe, 255, 33);
	}finally{
		if(sess != null)try{
			linkedSession.getSourcePool().releaseSession(sess);
		}catch(Throwable t){}
	}

	return ret;
}


/**
 * @param program contains the name of the program whose data will be requested
 * @param collectionID contains the collection id of the package
 * @param consistencyToken contains the consistency token of the package
 * @param version contains the version of the package
 * @return a string containing the qualifier for the specified package owner
 * @throws HostConnectionException
 */
public String getQualifierForPackage(String program, String collectionID, String consistencyToken, String version) throws HostConnectionException {
	
	RequestArea request				= null;
	RequestArea answer				= null;
	DC390Session sess				= null;
	ConversionTable ct				= null;
	byte[] ownerBytes               = new byte[LEN_OWNER];
	String ret 						= null;
	
	/*Some checks first*/
	if(program == null || collectionID == null || consistencyToken == null || version == null)
		throw new IllegalArgumentException("None of the parameters can be null");
	if(program.length() > 8)
		throw new IllegalArgumentException("The program name has a limit of 8 characters");
	if(collectionID.length() > 18)
		throw new IllegalArgumentException("The collectionID has a limit of 18 characters");
	if(consistencyToken.length() > 8 && consistencyToken.length() != 19) // hex format X'0123456789ABCDEF'
		throw new IllegalArgumentException("The consistency token has a limit of 8 characters");
	if(version.length() > 64)
		throw new IllegalArgumentException("The version has a limit of 64 characters");

	try{
		sess = (DC390Session) linkedSession.getSourcePool().lockSession();
		ct = sess.getConnection().getHandle().getConversionTable();
		request = new RequestArea(ct,sess,QUERYSQL,0,LEN_TOTAL);
		this.clearTextAreas(request.getInputArea());

		/*First 4 bytes of native DB2 request are change for every one of the 4 supported querries*/
		System.arraycopy(ConversionTable.intAsBigendianArray(OWNERPACKAGE), 0, request.getInputArea() , 0, LEN_LENGTH);

		/*Now the order of the input parameters*/
		this.insertString(request.getInputArea(),program,OFF_PROGRAM);
		this.insertString(request.getInputArea(),collectionID,OFF_COLL_ID);
		this.insertString(request.getInputArea(),version,OFF_VERSION);
		this.insertConsistencyToklen(request.getInputArea(),consistencyToken,OFF_TOKEN);

		answer = request.exchangeWithHost(sess.getConnection().getHandle().getSocket());

		if(answer.getReturnCode()!=0)
			throw new HostConnectionException(null,answer.getReturnCode(),answer.getReasonCode());
		
		// The owner qualifier is 8 bytes at output offset 186. It is translated and then trimmed
		// of padding.
		System.arraycopy(answer.getOutputArea(),186, ownerBytes, 0, LEN_OWNER);
		ret = ct.translate(ownerBytes).trim();
		
	}catch(IOException ioe){
		throw new HostConnectionException(ioe, 255, 33);
	}finally{
		if(sess != null)try{
			linkedSession.getSourcePool().releaseSession(sess);
		}catch(Throwable t){}
	}

	return ret;
}

/**
 * @param program contains the name of the program whose data will be requested
 * @param plan contains the name of the plan
 * @return a string containing the qualifier for the specified plan owner
 * @throws HostConnectionException
 */
public String getQualifierForPlan(String program, String plan) throws HostConnectionException {
	
	RequestArea request				= null;
	RequestArea answer				= null;
	DC390Session sess				= null;
	ConversionTable ct				= null;
	byte[] ownerBytes               = new byte[LEN_OWNER];
	String ret 						= null;
	
	/*Some checks first*/
	if(program == null || plan == null)
		throw new IllegalArgumentException("None of the parameters can be null");
	if(program.length() > 8)
		throw new IllegalArgumentException("The program name has a limit of 8 characters");
	if(plan.length() > 8)
		throw new IllegalArgumentException("The plan name has a limit of 8 characters");

	try{
		sess = (DC390Session) linkedSession.getSourcePool().lockSession();
		ct = sess.getConnection().getHandle().getConversionTable();
		request = new RequestArea(ct,sess,QUERYSQL,0,LEN_TOTAL);
		this.clearTextAreas(request.getInputArea());

		/*First 4 bytes of native DB2 request are change for every one of the 4 supported querries*/
		System.arraycopy(ConversionTable.intAsBigendianArray(OWNERPLAN), 0, request.getInputArea() , 0, LEN_LENGTH);

		/*Now the order of the input parameters*/
		this.insertString(request.getInputArea(),program,OFF_PROGRAM);
		this.insertString(request.getInputArea(),plan,OFF_PLAN);

		answer = request.exchangeWithHost(sess.getConnection().getHandle().getSocket());

		if(answer.getReturnCode()!=0)
			throw new HostConnectionException(null,answer.getReturnCode(),answer.getReasonCode());
		
		System.arraycopy(answer.getOutputArea(),186, ownerBytes, 0, LEN_OWNER);
		ret = ct.translate(ownerBytes).trim();
		
	}catch(IOException ioe){
		throw new HostConnectionException(ioe, 255, 33);
	}finally{
		if(sess != null)try{
			linkedSession.getSourcePool().releaseSession(sess);
		}catch(Throwable t){}
	}

	return ret;
}

/**
 * Fills both text areas with the byte value 64
 * @param inputArea a reference to the input buffer
 */
private void clearTextAreas(byte[] inputArea) {
	/*First search condition is 26 bytes long*/
	for(int i=0; i < LEN_TEXT1; i++)
		inputArea[OFF_DB_NAME+i]=64;

	/*Second search condition (all other fields) is 142 bytes long*/
	for(int i=0; i < LEN_TEXT2; i++)
		inputArea[OFF_COLL_ID+i]=64;
}

/**
 * Inserts a string converted with the session's conversion table
 * @param inputArea a reference to the input buffer
 * @param what String to insert 
 * @param offset where to insert the string
 */
private void insertString(byte[] inputArea, String what, int offset) {
	// This uses the linked session's conversion table. The copy has no length cap, so callers'
	// length checks are what keep each value inside its field.
	ConversionTable ct = linkedSession.getConnection().getHandle().getConversionTable();
	byte[] message = ct.translate(what);
	System.arraycopy(message, 0, inputArea , offset, message.length);
}


/**
 * Inserts the consistency token, either as a string of up to 8 characters or
 * as 8 bytes given in hex format X'0123456789ABCDEF'
 * @param inputArea a reference to the input buffer
 * @param consistencyToken the consistency token, <code>null</code> inserts blanks
 * @param offset where to insert the token
 */
private void insertConsistencyToklen(byte[] inputArea, String consistencyToken, int offset) {
	String token = consistencyToken;
	
	// A null token becomes eight blanks, inserted through the conversion table.
	if(token == null)
		token = "        ";
	
	// Anything longer than 8 characters must be the 19-character X'...' hex form.
	if(token.length() > 8){ // hex format X'0123456789ABCDEF'
		if(!token.startsWith("X'") || !token.endsWith("'") || token.length() != 19)
			throw new IllegalArgumentException("The consistency token doesn't have correct format");
		// Only the 16 hex digits are kept. The loop consumes two digits per byte and writes 8
		// bytes from offset.
		token = token.substring(2,18);
		
		for(int i = 0; i < 8; i ++){
			String strByte = token.substring(0,2);
			int val = 0;
			try{
				val = Integer.parseInt(strByte,16);
			}catch(NumberFormatException e){}
			// This maps 128 to 255 into the signed byte range, so "FF" gives 255 and then -1.
			if(val > 127)
				val = val - 256;
			inputArea[offset + i] = (byte) val;
			token = token.substring(2);
		}
	}else
		insertString(inputArea,token,offset);
	
}

/**
 * Inserts the cursor name into the DECLARE pattern and copies it to the input buffer
 * @param inputArea a reference to the input buffer
 * @param cursor The String with the cursor to insert
 * @param db2Version the DB2 version
 */
private void setCursor(byte[] inputArea, String cursor, int db2Version) {
	ConversionTable ct = linkedSession.getConnection().getHandle().getConversionTable();
	byte[] answer = ct.translate("%DECLARE %%%%%%%%%%%%%%%%%%%");
	/* For DB2 V8 and later every byte 108 of the pattern is replaced by 37 */
	if(db2Version >= 8){
		for(int i = 0; i < answer.length; i++){
			if(108 == answer[i])
				answer[i] = 37;
		}
	}
	//insert name of cursor
	byte[] add = ct.translate(cursor);
	if(add.length > answer.length - 9)
		answer = Arrays.copyOf(answer, 9 + add.length);
	// The cursor name overwrites the pattern from index 9, right after "%DECLARE ". The rest of
	// the pattern stays as filler.
	System.arraycopy(add,0, answer, 9,add.length);
	// The whole pattern, with the cursor name inside it, is copied to OFF_CURSOR (198).
	System.arraycopy(answer, 0, inputArea, OFF_CURSOR, answer.length);
}
}
