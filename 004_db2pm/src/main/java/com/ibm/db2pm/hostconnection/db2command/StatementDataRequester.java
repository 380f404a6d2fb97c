/*
 * Builds fixed-layout query requests for a host session, sends them, and reads back either a
 * statement number or an owner qualifier from the reply. Each public method checks its arguments
 * against the field widths and locks a session from the linked session's pool. It then fills a
 * LEN_TOTAL input area with a subfunction code, blank-filled text fields and translated strings at
 * the OFF_ offsets, exchanges the area over that session's socket, and releases the session in a
 * finally block. The only shared state is linkedSession, which is set once in the constructor and
 * read by the helpers that translate the strings.
 */
package com.ibm.db2pm.hostconnection.db2command;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Session;
import com.ibm.db2pm.hostconnection.backend.dcimpl.RequestArea;

import java.io.IOException;

/**
 * Request fields, with offsets counted from the start of the input area: database name 8..15,
 * object name 16..33, statement number 34..35, collection 36..53, program 54..61, token 62..69,
 * version 70..133, owner 134..141, plan 142..149 and cursor 150..177. Reply offsets are these
 * values plus LEN_LENGTH.
 */
public class StatementDataRequester {

  /* OFFSET CONSTANTS COMMON FOR ALL REQUESTS */
  private final static int OFF_STMT_ID     =  0;
  private final static int OFF_DB_NAME     =  8;
  private final static int OFF_OB_NAME     = 16;
  private final static int OFF_STMT_NO     = 34;
  private final static int OFF_COLL_ID     = 36;
  private final static int OFF_PROGRAM     = 54;
  private final static int OFF_TOKEN       = 62;
  private final static int OFF_VERSION     = 70;
  private final static int OFF_OWNER       =134;
  private final static int OFF_PLAN        =142;
  private final static int OFF_CURSOR      =150;

  /* LENGTH CONSTANTS */
  private final static int LEN_LENGTH      =  4;
  private final static int LEN_OWNER       =  8;
  private final static int LEN_TEXT1       = 26;
  private final static int LEN_TEXT2       =142;
  /**
   * 178 equals OFF_CURSOR (150) plus the 28-byte cursor field, so the cursor field ends the area.
   */
  private final static int LEN_TOTAL       =178;

  /* SUBFUNCTION CONSTANTS */
  private final static int QUERYSQL        =  4;
  private final static int CURSORPLAN      = 11;
  private final static int CURSORPACKAGE   = 10;
  private final static int OWNERPLAN       =  9;
  private final static int OWNERPACKAGE    =  8;


  /**
   * This is used only for its source pool and its conversion table; every exchange runs on a
   * session locked from that pool.
   */
  private DC390Session linkedSession = null;



  public StatementDataRequester(Session linkedSession) {
    super();

    // A null argument also fails this instanceof test, so null is rejected here with the first
    // message.
    if (!(linkedSession instanceof DC390Session)) {
      throw new
        IllegalArgumentException("Only DC390Sessions supported in the moment");
    } // if

    if (linkedSession==null) {
      throw new IllegalArgumentException("The session can't be null");
    } // if

    this.linkedSession = (DC390Session) linkedSession;
  } // Constructor



  public int getStatementNumberForPackage(String programName,
                                          String cursorName,
                                          String collID,
                                          String consToken,
                                          String version)
                                          throws HostConnectionException {
    DC390Session session = null;
    RequestArea request = null;
    RequestArea response = null;
    int retValue = 0;

    if ( (programName==null) || (cursorName==null) || (collID==null) ||
         (consToken==null) || (version==null) ) {
      throw new IllegalArgumentException(
                  "None of the parameters can be null");
    } // if
    if (programName.length() > 8) {
      throw new IllegalArgumentException(
                  "The program name has a limit of 8 characters");
    } // if
    if (cursorName.length() > 28) {
      throw new IllegalArgumentException(
                  "The cursor name has a limit of 28 characters");
    } // if
    if (collID.length() > 18) {
      throw new IllegalArgumentException(
                  "The collectionID has a limit of 18 characters");
    } // if
    if (consToken.length() > 8) {
      throw new IllegalArgumentException(
                  "The consistency token has a limit of 8 characters");
    } // if
    if (version.length() > 64) {
      throw new IllegalArgumentException(
                  "The version has a limit of 64 characters");
    } // if

    try {
      // The locked session can be a different pool member from linkedSession; its conversion table
      // builds the request, while insertString and setCursor use linkedSession's table.
      session = (DC390Session) linkedSession.getSourcePool().lockSession();
      ConversionTable table = session.getConnection().getHandle().
                                      getConversionTable();
      request = new RequestArea(table, session, QUERYSQL, 0, LEN_TOTAL);
      // Clearing must come before the string inserts, because insertString writes only the
      // translated bytes and relies on the blanks for the rest of each field.
      clearTextAreas(request.getInputArea());
      // The subfunction code goes into bytes 0..3 as a big-endian int, e.g. CURSORPACKAGE 10
      // becomes 00 00 00 0A. clearTextAreas starts at byte 8, so it does not touch these bytes.
      System.arraycopy(ConversionTable.intAsBigendianArray(CURSORPACKAGE),
                       0,
                       request.getInputArea(),
                       0, 4);
      setCursor(request.getInputArea(), cursorName);
      this.insertString(request.getInputArea(), programName, OFF_PROGRAM);
      this.insertString(request.getInputArea(), collID, OFF_COLL_ID);
      this.insertString(request.getInputArea(), consToken, OFF_TOKEN);
      this.insertString(request.getInputArea(), version, OFF_VERSION);
      response = request.exchangeWithHost(
                       session.getConnection().getHandle().getSocket());
      // A nonzero host return code becomes an exception that carries the return and reason codes;
      // the finally block still releases the session.
      if (response.getReturnCode() != 0) {
        throw new HostConnectionException (null, response.getReturnCode(),
                                           response.getReasonCode());
      } // if
      // Reads the two big-endian bytes at 4 + 34 = 38 of the output area; for example, bytes 00 2A
      // give statement number 42.
      retValue = ConversionTable.bigendianArrayAsShort(
                       response.getOutputArea(),
                       LEN_LENGTH
                       + OFF_STMT_NO);
    } // try
    catch (IOException e) {
      // I/O failures during the lock or the exchange are rewrapped with the fixed codes 255 and
      // 33.
      throw new HostConnectionException(e, 255, 33);
    } // catch
    finally {
      // The session is null here only if lockSession failed. Errors from the release are swallowed
      // so that they cannot replace the result or the exception already in flight.
      if (session != null) {
        try {
          linkedSession.getSourcePool().releaseSession(session);
        } // try
        catch (Throwable e2) {
        } // catch
      } // if
    } // finally

    return retValue;
  } // getStatementNumberForPackage



  /**
   * Same flow as the package variant, but with subfunction CURSORPLAN, so the collection, token
   * and version fields stay blank and the plan name fills bytes 142..149.
   */
  public int getStatementNumberForPlan(String programName,
                                       String cursorName,
                                       String planName)
                                       throws HostConnectionException {
    DC390Session session = null;
    RequestArea request = null;
    RequestArea response = null;
    int retValue = 0;

    if ( (programName==null) || (cursorName==null) || (planName==null) ) {
      throw new IllegalArgumentException(
                  "None of the parameters can be null");
    } // if
    if (programName.length() > 8) {
      throw new IllegalArgumentException(
                  "The program name has a limit of 8 characters");
    } // if
    if (cursorName.length() > 28) {
      throw new IllegalArgumentException(
                  "The cursor name has a limit of 28 characters");
    } // if
    if (planName.length() > 8) {
      throw new IllegalArgumentException(
                  "The plan name has a limit of 8 characters");
    } // if

    try {
      session = (DC390Session) linkedSession.getSourcePool().lockSession();
      ConversionTable table = session.getConnection().getHandle().
                                      getConversionTable();
      request = new RequestArea(table, session, QUERYSQL, 0, LEN_TOTAL);
      clearTextAreas(request.getInputArea());
      // The 4-byte CURSORPLAN code (11) overwrites bytes 0..3 of the cleared request.
      System.arraycopy(ConversionTable.intAsBigendianArray(CURSORPLAN), 0,
                       request.getInputArea(), 0, 4);
      setCursor(request.getInputArea(), cursorName);
      this.insertString(request.getInputArea(), programName, OFF_PROGRAM);
      this.insertString(request.getInputArea(), planName, OFF_PLAN);
      response = request.exchangeWithHost(
                       session.getConnection().getHandle().getSocket());
      if (response.getReturnCode() != 0) {
        throw new HostConnectionException (null, response.getReturnCode(),
                                           response.getReasonCode());
      } // if
      // As in the package variant, the statement number is the short at output offset 38.
      retValue = ConversionTable.bigendianArrayAsShort(
                       response.getOutputArea(),
                       LEN_LENGTH + OFF_STMT_NO);
    } // try
    catch (IOException e) {
      throw new HostConnectionException(e, 255, 33);
    } // catch
    finally {
      if (session != null) {
        try {
          linkedSession.getSourcePool().releaseSession(session);
        } // try
        catch (Throwable e2) {
        } // catch
      } // if
    } // finally

    return retValue;
  } // getStatementNumberForPlan



  /**
   * Asks for the owner with subfunction OWNERPACKAGE; no cursor is set, so the cursor field stays
   * blank from clearTextAreas.
   */
  public String getQualifierForPackage(String programName,
                                       String collID,
                                       String consToken,
                                       String version)
                                       throws HostConnectionException {
    DC390Session session = null;
    RequestArea request = null;
    RequestArea response = null;
    // Holds the 8 raw owner bytes, which are copied out before translation.
    byte[] answerArray = new byte[LEN_OWNER];
    String retValue = null;

    if ( (programName==null) || (collID==null) || (consToken==null) ||
         (version==null) ) {
      throw new IllegalArgumentException(
                  "None of the parameters can be null");
    } // if
    if (programName.length() > 8) {
      throw new IllegalArgumentException(
                  "The program name has a limit of 8 characters");
    } // if
    if (collID.length() > 18) {
      throw new IllegalArgumentException(
                  "The collectionID has a limit of 18 characters");
    } // if
    if (consToken.length() > 8) {
      throw new IllegalArgumentException(
                  "The consistency token has a limit of 8 characters");
    } // if
    if (version.length() > 64) {
      throw new IllegalArgumentException(
                  "The version has a limit of 64 characters");
    } // if

    try {
      session = (DC390Session) linkedSession.getSourcePool().lockSession();
      ConversionTable table = session.getConnection().getHandle().
                                      getConversionTable();
      request = new RequestArea(table, session, QUERYSQL, 0, LEN_TOTAL);
      clearTextAreas(request.getInputArea());
      System.arraycopy(ConversionTable.intAsBigendianArray(OWNERPACKAGE),
                       0,
                       request.getInputArea(), 0, 4);
      this.insertString(request.getInputArea(), programName, OFF_PROGRAM);
      this.insertString(request.getInputArea(), collID, OFF_COLL_ID);
      this.insertString(request.getInputArea(), consToken, OFF_TOKEN);
      this.insertString(request.getInputArea(), version, OFF_VERSION);
      response = request.exchangeWithHost(
                       session.getConnection().getHandle().getSocket());
      if (response.getReturnCode() != 0) {
        throw new HostConnectionException (null, response.getReturnCode(),
                                           response.getReasonCode());
      } // if
      // Copies reply bytes 138..145 (4 + 134 through 4 + 141), which are the owner field shifted
      // by the length prefix.
      System.arraycopy(response.getOutputArea(),
                       LEN_LENGTH + OFF_OWNER, answerArray,
                       0, 8);
      // Trim removes the field's padding, so a 5-character owner stored in 8 bytes comes back as 5
      // characters.
      retValue = table.translate(answerArray).trim();
    } // try
    catch (IOException e) {
      throw new HostConnectionException(e, 255, 33);
    } // catch
    finally {
      if (session != null) {
        try {
          linkedSession.getSourcePool().releaseSession(session);
        } // try
        catch (Throwable e2) {
        } // catch
      } // if
    } // finally

    return retValue;
  } // getQualifierForPackage



  /**
   * Plan counterpart of getQualifierForPackage: it sends only the program and plan names under
   * OWNERPLAN and reads the same 8-byte owner field from the reply.
   */
  public String getQualifierForPlan(String programName,
                                    String planName)
                                    throws HostConnectionException {
    DC390Session session = null;
    RequestArea request = null;
    RequestArea response = null;
    byte[] answerArray = new byte[LEN_OWNER];
    String retValue = null;

    if ( (programName==null) || (planName==null) ) {
      throw new IllegalArgumentException(
                  "None of the parameters can be null");
    } // if
    if (programName.length() > 8) {
      throw new IllegalArgumentException(
                  "The program name has a limit of 8 characters");
    } // if
    if (planName.length() > 8) {
      throw new IllegalArgumentException(
                  "The plan name has a limit of 8 characters");
    } // if

    try {
      session = (DC390Session) linkedSession.getSourcePool().lockSession();
      ConversionTable table = session.getConnection().getHandle().
                                      getConversionTable();
      request = new RequestArea(table, session, QUERYSQL, 0, LEN_TOTAL);
      clearTextAreas(request.getInputArea());
      System.arraycopy(ConversionTable.intAsBigendianArray(OWNERPLAN), 0,
                       request.getInputArea(), 0, 4);
      this.insertString(request.getInputArea(), programName, OFF_PROGRAM);
      this.insertString(request.getInputArea(), planName, OFF_PLAN);
      response = request.exchangeWithHost(
                       session.getConnection().getHandle().getSocket());
      if (response.getReturnCode() != 0) {
        throw new HostConnectionException (null, response.getReturnCode(),
                                           response.getReasonCode());
      } // if
      System.arraycopy(response.getOutputArea(),
                       LEN_LENGTH + OFF_OWNER, answerArray,
                       0, 8);
      // Uses the locked session's table to translate, just as the request was built with it.
      retValue = table.translate(answerArray).trim();
    } // try
    catch (IOException e) {
      throw new HostConnectionException(e, 255, 33);
    } // catch
    finally {
      if (session != null) {
        try {
          linkedSession.getSourcePool().releaseSession(session);
        } // try
        catch (Throwable e2) {
        } // catch
      } // if
    } // finally

    return retValue;
  } // getQualifierForPlan



  /**
   * The array must be at least 178 bytes. Bytes 0..7 and the statement-number bytes 34..35 keep
   * whatever the request area already held.
   */
  private void clearTextAreas(byte[] request) {
    // Fill the bytes of the Text1 and Text2 fields with blanks (0x40)
    for (int i=0; i<LEN_TEXT1; i++) {
      // Covers bytes 8..33, which are the database and object name fields.
      request[OFF_DB_NAME + i] = 0x40;
    } // for
    for (int i=0; i<LEN_TEXT2; i++) {
      // Covers bytes 36..177, from the collection field through the end of the cursor field.
      request[OFF_COLL_ID + i] = 0x40;
    } // for
  } // clearTextAreas



  /**
   * Writes exactly the translated length starting at offset. The callers' length checks are what
   * keep each value within its field width, and the unwritten tail keeps the blanks from
   * clearTextAreas.
   */
  private void insertString(byte[] request,
                            String text,
                            int offset) {
    ConversionTable table = null;
    byte[] temp = null;

    table = linkedSession.getConnection().getHandle().getConversionTable();
    temp = table.translate(text);
    System.arraycopy(temp, 0, request, offset, temp.length);
  } // insertString



  /**
   * Builds the 28-byte cursor field from a template whose first 9 characters are the fixed prefix,
   * then overlays the translated name starting at position 9.
   */
  private void setCursor(byte[] request,
                         String text) {
    ConversionTable table = null;
    byte[] cursor = new byte[28];
    byte[] text2 = null;

    table = linkedSession.getConnection().getHandle().getConversionTable();
    // This translation replaces the array allocated above, so the field's length comes from the
    // template.
    cursor = table.translate("%DECLARE %%%%%%%%%%%%%%%%%%%"); //  28 bytes long ...
    text2 = table.translate(text);
    // At most 19 bytes (28 - 9) of the name are kept. For example, name C1 fills positions 9..10
    // and positions 11..27 keep the template's % characters, while a 25-character name is cut to
    // its first 19.
    System.arraycopy(text2, 0, cursor, 9, Math.min(text2.length, cursor.length - 9));
    // The whole 28-byte template lands at bytes 150..177, overwriting the blanks there.
    System.arraycopy(cursor, 0, request, OFF_CURSOR, cursor.length);
  } // setCursor



} // StatementDataRequester
