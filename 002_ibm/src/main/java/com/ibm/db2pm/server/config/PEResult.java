package com.ibm.db2pm.server.config;

/**
 * This Class encapsulates a PE configuration operation result, which has a code, an english and
 * a translated message.
 */
public final class PEResult {

  /**
   * The copyright string
   */
  private final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
                                          "5724-F89\n" + //$NON-NLS-1$
                                          "5724-F90\n" + //$NON-NLS-1$
                                          "5655-J49\n" + //$NON-NLS-1$
                                          "5655-J50\n" + //$NON-NLS-1$
                                          "5697-H82\n\n" + //$NON-NLS-1$
                                          "(C) Copyright Sample Vendor 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * The log header.
   */
  private final static String CLASS_LOG_HEADER = "CFG_RESULT"; //$NON-NLS-1$

  /**
   * The <i>Ok</i> message.
   */
  private final static String OK_ERROR_MESSAGE = "OK"; //$NON-NLS-1$

  // The following values define the possible error codes for result objects.

  /**
   * The operation ended without error.
   */
  public final static int CODE_OK = 0;

  /**
   * No DB2 databases were found.
   */
  public final static int CODE_NO_DB2_DATABASES = 1000;

  /**
   * No DB2 nodes were found.
   */
  public final static int CODE_NO_DB2_NODES = 1001;

  /**
   * The node was not found.
   */
  public final static int CODE_NODE_NOT_FOUND = 1002;

  /**
   * The database was not found.
   */
  public final static int CODE_DB_NOT_FOUND = 1003;

  /**
   * The instance was not found.
   */
  public final static int CODE_INSTANCE_NOT_FOUND = 1004;

  /**
   * Name not valid
   */
  public final static int CODE_NAME_INVALID = 1005;

  /**
   * Id not valid
   */
  public final static int CODE_ID_INVALID = 1006;

  /**
   * An error occured during the release of a connection object
   */
  public final static int CODE_ERROR_RELEASE_CONNECTION = 1010;

  /**
   * An command was cancelled by a not standard operation, i.e. by pressing the Cancel button
   * of a dialog
   */
  public final static int CODE_CANCEL_COMMAND = 1011;

  /**
   * An duplicated object was found in the used list; the first found object was used for the
   * command. Issue a warning message.
   */
  public final static int CODE_DUPLICATE_ENTRY = 1012;

  /**
   * An expected error occurs; do not popup a message but silently finish the command.
   */
  public final static int CODE_EXPECTED_ERROR = 1013;

  /**
   * An process execution attempt failed
   */
  public final static int CODE_EXECUTE_PROCESS = 1014;

  /**
   * the socket exception during connection
   */
  public final static int CODE_SOCKET_ERRORS = 1016;

  /**
   * an error ocurred that is already handled and should be ignored by the caller
   */
  public final static int CODE_SILENT_ERROR = 1017;

  /**
   * that instance is already active
   */
  public final static int CODE_INSTANCE_ACTIVE = 1018;

  /**
   * When trying to create an existing database, show it as an error
   */
  public final static int CODE_DATABASE_ALREADY_EXISTS = 1020;

  /**
   * The database objects were not dropped. Do not issue the database dropped message.
   */
  public final static int CODE_DROP_DATABASE_OBJECTS = 1021;

  /**
   * The file is not valid.
   */
  public final static int CODE_FILE_INCORRECT = 1022;

  /**
   * The node already exists.
   */
  public final static int CODE_EXISTING_NODE_FOUND = 1023;

  /**
   * Error while invoking CIM/OM stored procedure on a monitored database.
   */
  public final static int CODE_CIMOM_STORED_PROCEDURE_ERROR = 1024;

  // W A R N I N G  S E V E R I T Y

  /**
   * The check of an instance was ok (GUI check).
   */
  public final static int CODE_ENABLED_SUCCESSFULLY = 1025;

  /**
   * The instance which uses snapshot is disabled implicitely (GUI check).
   */
  public final static int CODE_IMPLICITLY_DISABLED = 1026;

  /**
   * The instance is already disabled. This information should be given without any harm to the user.
   */
  public final static int CODE_INSTANCE_DISABLED = 1027;

  /**
   * No pending modifications exists. Thus no instance has to be restarted.
   */
  public final static int CODE_NO_CHANGES_PENDING = 1028;

  /**
   * The PE Server is down and everytime that it is started, take it down.
   */
  public final static int CODE_PESERVER_IS_DOWN = 1029;

  /**
   * Can't connect to PE server as there is no server or server initialization is in
   * progress
   */
  public final static int CODE_CANNOT_CONNECT_TO_SERVER = 1030;

  /**
   * Can't restart instance request.
   */
  public final static int CODE_CANNOT_RESTART_INSTANCE = 1031;

  /**
   * Can't stop instance monitoring request.
   */
  public final static int CODE_CANNOT_STOP_INSTANCE = 1032;

  /**
   * Can't start instance request.
   */
  public final static int CODE_CANNOT_START_INSTANCE = 1033;

  /**
   * An instance that would use Shared Ring EVM was specified on PE3.0 mode
   */
  public final static int CODE_SHARED_EVM_NOT_ALLOWED = 1034;

  /**
   * The migration was skipped.
   */
  public final static int CODE_MIGRATION_SKIPPED = 1035;

  // E R R O R  S E V E R I T Y

  /**
   * General error without a more specific code.
   */
  public final static int CODE_ERROR = 1100;

  /**
   * The tracecuter is erratic.
   */
  public final static int CODE_TRACEOUTER_INVALID = 1101;

  /**
   * The OS name could not determined or it is not supported.
   */
  public final static int CODE_OS_NAME_UNKNOWN = 1102;

  /**
   * The master folder can not be determined at all.
   */
  public final static int CODE_MASTER_FOLDER_UNKNOWN = 1104;

  /**
   * The arguments invalid.
   */
  public final static int CODE_PARAMETERS_INVALID = 1106;

  /**
   * The variable command is invalid.
   */
  public final static int CODE_COMMAND_INVALID = 1107;

  /**
   * The node could not be catalogued.
   */
  public final static int CODE_CATALOG_NODE = 1108;

  /**
   * The database could not be catalogued.
   */
  public final static int CODE_CATALOG_DB = 1109;

  /**
   * An error occured during the encrypting/decrypting process
   */
  public final static int CODE_ERROR_CRYPT_DECRYTP = 1110;

  /**
   * The path is invalid.
   */
  public final static int CODE_PATH_INVALID = 1111;

  /**
   * The DB table could not be generated.
   */
  public final static int CODE_TABLE_CREATION = 1112;

  /**
   * The communication with the DB2PM DB failed
   */
  public final static int CODE_DB_COMMUNICATION = 1113;

  /**
   * The data in the PM Configuration Database is inconsistent.
   */
  public final static int CODE_INCONSISTENT_DATA = 1114;

  /**
   * No resource bundles available.
   */
  public final static int CODE_NLS_RESOURCES_MISSING = 1115;

  /**
   * Incompatible db2pm installation versions.
   */
  public final static int CODE_INCOMPATIBLE_VERSIONS = 1116;

  /**
   * Error registering or unregistering native library.
   */
  public final static int CODE_NATIVE_LIBRARY_ERROR = 1117;

  /**
   * Connectivity matrix for survivor's architecture not found
   */
  public final static int CODE_CONNECTIVITY_MATRIX = 1118;

  /**
   * The PE Server is up. Action could not be performed.
   */
  public final static int CODE_PESERVER_IS_UP = 1119;

  /**
   * Creation of folders failed.
   */
  public final static int CODE_CANNOT_CREATE_FOLDERS = 1120;

  /**
   * The parameter value is empty.
   */
  public final static int CODE_PARAMETER_EMPTY = 1122;

  /**
   * Connection to a database is invalid
   */
  public final static int CODE_CONNECTION_INVALID = 1123;

  /**
   * The PE Server has been started but the GUI is unable to connect to it
   */
  public final static int CODE_GUI_FIRST_STEPS_FAILED = 1124;

  /**
   * The DB2 version is too old for the new event monitor.
   */
  public final static int CODE_DB2_OLD_FOR_NEW_EVM = 1125;

  // M E M B E R  V A R I A B L E S

  private int errorCode = 0;
  /**
   * Error and warning are tracked as two independent channels, each a code with a translated and
   * an English message; a code of CODE_OK means the channel reports nothing, whatever its messages
   * say.
   */
  private int warningCode = 0;
  private String errorMessage = ""; //$NON-NLS-1$
  private String englishMessage = ""; //$NON-NLS-1$
  private String warningMessage = ""; //$NON-NLS-1$
  private String warningEnglishMessage = ""; //$NON-NLS-1$
  private Object returnResult = null;
  /**
   * Neither constructor sets the exception and merging does not carry it over, so it is only
   * present after setReturnedException.
   */
  private Throwable returnException = null;

  // C O N S T R U C T O R

  /**
   * Creates an empty PEResult object; the default error code is set to CODE_OK.
   */
  PEResult() {
    super();
    // A fresh result reports neither an error nor a warning, and all four messages read OK.
    setErrorCode(PEResult.CODE_OK);
    setErrorMessage(PEResult.OK_ERROR_MESSAGE);
    setEnglishMessage(PEResult.OK_ERROR_MESSAGE);
    setWarningCode(PEResult.CODE_OK);
    setWarningEnglishMessage(PEResult.OK_ERROR_MESSAGE);
    setWarningMessage(PEResult.OK_ERROR_MESSAGE);
    setReturnResult(null);
  }

  /**
   * Creates a PEResult combining two results; errors, warnings and a non-null return result
   * of the new result take precedence over those of the previous one.
   */
  PEResult(PEResult previousResult, PEResult newResult) {
    super();
    // Start from the same empty state as the no-argument constructor, then overlay the previous
    // and the new result in that order.
    setErrorCode(PEResult.CODE_OK);
    setErrorMessage(PEResult.OK_ERROR_MESSAGE);
    setEnglishMessage(PEResult.OK_ERROR_MESSAGE);
    setWarningCode(PEResult.CODE_OK);
    setWarningEnglishMessage(PEResult.OK_ERROR_MESSAGE);
    setWarningMessage(PEResult.OK_ERROR_MESSAGE);
    setReturnResult(null);
    // Each channel is copied as a whole, code with both messages, so a code and its text always
    // come from the same result. A null argument throws NullPointerException.
    if ( previousResult.isError() ) {
      setErrorCode(previousResult.getErrorCode());
      setEnglishMessage(previousResult.getEnglishMessage());
      setErrorMessage(previousResult.getErrorMessage());
    }
    if ( previousResult.isWarning() ) {
      setWarningCode(previousResult.getWarningCode());
      setWarningEnglishMessage(previousResult.getWarningEnglishMessage());
      setWarningMessage(previousResult.getWarningMessage());
    }
    if ( previousResult.getReturnResult() != null ) {
      setReturnResult(previousResult.getReturnResult());
    }
    // This is applied after the previous result, so the new one wins where both report something.
    // Example: previous error 1003 without warning, new OK with warning 1028, merges to error 1003
    // and warning 1028; had the new one error 1100, the merge would carry 1100.
    if ( newResult.isError() ) {
      setErrorCode(newResult.getErrorCode());
      setEnglishMessage(newResult.getEnglishMessage());
      setErrorMessage(newResult.getErrorMessage());
    }
    if ( newResult.isWarning() ) {
      setWarningCode(newResult.getWarningCode());
      setWarningEnglishMessage(newResult.getWarningEnglishMessage());
      setWarningMessage(newResult.getWarningMessage());
    }
    // A null return result never overwrites one taken from the previous result.
    if ( newResult.getReturnResult() != null ) {
      setReturnResult(newResult.getReturnResult());
    }
  }

  // P U B L I C  M E T H O D S

  /**
   * Returns the error code or <i>CODE_OK</i> if no error occurred.
   *
   * @return The error code.
   */
  public int getErrorCode() {
    return errorCode;
  }

  /**
   * Returns the error message.
   *
   * @return The error message.
   */
  public String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Returns the result of the method
   *
   * @return the result of the method; may be null
   */
  public Object getReturnResult() {
    return returnResult;
  }

  /**
   * Returns the captured exception
   *
   * @return the captured exception
   */
  public Throwable getException() {
    return returnException;
  }

  /**
   * Returns <i>true</i> if the error code is not less than <i>CODE_ERROR</i>.
   *
   * @param newErrorCode The error code of the result.
   * @return True if the code has error severity.
   */
  static boolean isSeverityError(int newErrorCode) {
    // Codes from CODE_ERROR (1100) upward are of error severity; every lower code is not. Example:
    // CODE_MIGRATION_SKIPPED (1035) gives false, CODE_PESERVER_IS_UP (1119) gives true.
    return (newErrorCode >= CODE_ERROR);
  }

  /**
   * Returns <i>true</i> if the error code is <> <i>CODE_OK</i>
   *
   * @return True if an error occurred.
   */
  public boolean isError() {
    // True for any non-zero code, including those below CODE_ERROR; use isSeverityError to tell
    // severities apart.
    return (getErrorCode() != CODE_OK);
  }

  /**
   * Resets the error code to <i>CODE_OK</i> and sets (English) message to "OK".
   */
  void clearError() {
    setErrorCode(CODE_OK);
    setErrorMessage(PEResult.OK_ERROR_MESSAGE);
    setEnglishMessage(PEResult.OK_ERROR_MESSAGE);
  }

  /**
   * Resets the warning code to <i>CODE_OK</i>.
   */
  void clearWarning() {
    // Only the code is reset and the warning messages keep their text. isWarning and merging look
    // at the code alone, but toTraceString still prints the old English warning message.
    setWarningCode(CODE_OK);
  }

  /**
   * Copies the ErrorCode, the ErrorMessage and the EnglishMessage into the WarningCode and the
   * WarningMessages.
   */
  void copyErrorToWarning() {
    // The error fields are left as they are; call clearError afterwards if the result should no
    // longer count as an error.
    setWarningCode(getErrorCode());
    setWarningMessage(getErrorMessage());
    setWarningEnglishMessage(getEnglishMessage());
  }

  /**
   * Returns <i>true</i> if the warning code is <> <i>CODE_OK</i>
   *
   * @return True if a warning occurred.
   */
  public boolean isWarning() {
    return (getWarningCode() != CODE_OK);
  }

  /**
   * Sets the error code.
   *
   * @param newErrorCode The new error code.
   */
  void setErrorCode(int newErrorCode) {
    errorCode = newErrorCode;
  }

  /**
   * Sets the error message.
   *
   * @param newErrorMessage The new error message.
   */
  void setErrorMessage(String newErrorMessage) {
    errorMessage = newErrorMessage;
  }

  /**
   * Sets the result of the method
   *
   * @param newReturnResult the new result of the method
   */
  void setReturnResult(Object newReturnResult) {
    returnResult = newReturnResult;
  }

  /**
   * Sets the returned exception
   *
   * @param newException the new returned exception
   */
  void setReturnedException(Throwable newException) {
    // The matching getter is getException.
    returnException = newException;
  }

  /**
   * Returns the fully qualified string representation of this object.
   *
   * @return the string representation
   */
  String toTraceString() {
    String out = ""; //$NON-NLS-1$

    try {
      // Example for a fresh result: RC=[0], RM=[OK], WC=[0], WM=[OK]. A null English or warning
      // English message is printed as Empty.
      out = new StringBuilder("RC=[").append(getErrorCode()).append("], RM=[").append( //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            (getEnglishMessage() == null ? "Empty" : getEnglishMessage())).append("], WC=[").append( //$NON-NLS-1$ //$NON-NLS-2$
            getWarningCode()).append("], WM=[").append( //$NON-NLS-1$
            (getWarningEnglishMessage() == null ? "Empty" : getWarningEnglishMessage())).append("]").toString(); //$NON-NLS-1$
    } catch (Exception e) {
      // Any failure while building the string yields an empty string, so tracing never throws from
      // here.
      out = "";
    }

    return out;
  }

  /**
   * Returns description of the instances of this class. This information is contained
   * in a NLS resource bundle. This is the PROPER WAY to identify this log.
   *
   * @return Description of the instances of this class.
   */
  @Override
  public String toString() {
    // Describes the class, not this result's codes; use toTraceString for those.
    return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] { PEResult.CLASS_LOG_HEADER }); //$NON-NLS-1$
  }

  /**
   * Returns the english message
   *
   * @return the english message
   */
  public String getEnglishMessage() {
    return englishMessage;
  }

  /**
   * Sets the the english message
   *
   * @param newEnglishMessage the new english message
   */
  void setEnglishMessage(String newEnglishMessage) {
    englishMessage = newEnglishMessage;
  }

  public String getWarningMessage() {
    return warningMessage;
  }

  void setWarningMessage(String newWarningMessage) {
    warningMessage = newWarningMessage;
  }

  public String getWarningEnglishMessage() {
    return warningEnglishMessage;
  }

  void setWarningEnglishMessage(String newWarningEnglishMessage) {
    warningEnglishMessage = newWarningEnglishMessage;
  }

  public int getWarningCode() {
    return warningCode;
  }

  void setWarningCode(int newWarningCode) {
    warningCode = newWarningCode;
  }

}
