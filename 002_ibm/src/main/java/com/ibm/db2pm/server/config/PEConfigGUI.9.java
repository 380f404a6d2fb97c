package com.ibm.db2pm.server.config;

import java.io.File;
import java.sql.Connection;

/**
 * Static validation helpers for the configuration dialogs. Each check catches every exception and
 * returns a PEResult holding an error code and both a localised and an English message, so callers
 * test isError instead of catching.
 */
public final class PEConfigGUI {

  /**
   * Shared by every caller in the process, with package visibility, and reset only through
   * setInitialStepSuccess.
   */
  static boolean initializationSuccess = false;
  private static Connection rsConfigConnection = null;

  /**
   * Wraps the server-running test as a Boolean in the result. Any exception becomes code 1100 and
   * is logged with the English text.
   */
  public static PEResult isPEServerRunning() {
    PEResult returnResult = new PEResult();
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking if PE Server active...");
      returnResult.clearError();
      returnResult.setReturnResult(new Boolean(PEServerInterface.isPEServerRunning()));
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "isPEServerRunning",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                                    "isPEServerRunning",
                                                                                    e.toString()}));
      PEProperties.writeToLog("CFG_GUI",
                              1,
                              returnResult.getErrorCode(),
                              0,
                              returnResult.getEnglishMessage());
    }
    return returnResult;
  }

  /**
   * Return the string representation of the object.
   *
   * @return The string representation of the object.
   */
  @Override
  public String toString() {
    return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING",
                                      new Object[]{"CFG_GUI"});
  }

  static boolean isInitialStepSuccess() {
    return initializationSuccess;
  }

  static void setInitialStepSuccess(boolean initialStepSuccess) {
    initializationSuccess = initialStepSuccess;
  }

  /**
   * Returns code 1106 for special characters in the remote path, and 1111 when the remote path
   * equals the local EVM path on the same host without sharing.
   */
  static PEResult checkRemoteEVMPath(String stringPassed,
                                     String localEVMPath,
                                     String configuredHostName,
                                     boolean isEVMPathShared) {
    PEResult returnResult = new PEResult();
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking remote EVM path with [" +
                                  stringPassed + ", " +
                                  localEVMPath + ", " +
                                  configuredHostName + ", " +
                                  isEVMPathShared + "] parameters...");
      // An empty or null remote path is not an error. The method returns a clean result and skips
      // every other check.
      if (stringPassed == null || "".equals(stringPassed)) {
        PEProperties.writeToLog("CFG_GUI",
                                3,
                                0,
                                0,
                                "Path is empty, check skipped.");
        return returnResult;
      }
      // Each step runs only if no earlier step set an error, so the first failing check decides
      // the code and message.
      if (!returnResult.isError()) {
        if (PEProperties.containsSpecialChars(stringPassed,
                                              false)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                  new Object[]{PEProperties.getNLSMessage("CFG_COMMON_REMOTE_EVM_YES_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                           new Object[]{PEProperties.getEnglishNLSMessage("CFG_COMMON_REMOTE_EVM_YES_PROMPT", new Object[0])}));
        }
      }
      if (!returnResult.isError()) {
        // Local and remote EVM paths on the same host must differ unless the directory is shared
        if (localEVMPath != null &&
                !"".equals(localEVMPath) &&
                ("localhost".equalsIgnoreCase(configuredHostName) ||
                "127.0.0.1".equals(configuredHostName) ||
                PEProperties.getHostName(true).equalsIgnoreCase(configuredHostName) ||
                PEProperties.getHostName(false).equalsIgnoreCase(configuredHostName)) &&
                !isEVMPathShared) {
          String preparedRemotePath = PEProperties.preparePath(stringPassed);
          String preparedLocalPath = PEProperties.preparePath(localEVMPath);
          // Raw and prepared forms are compared in all four combinations, ignoring case. Two
          // spellings of the same directory that differ only in what preparePath changes still
          // count as equal.
          if (localEVMPath.equalsIgnoreCase(stringPassed) ||
                  localEVMPath.equalsIgnoreCase(preparedRemotePath) ||
                  preparedLocalPath.equalsIgnoreCase(stringPassed) ||
                  preparedLocalPath.equalsIgnoreCase(preparedRemotePath)) {
            returnResult.setErrorCode(1111);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EVMPATH_MUST_DIFFER", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EVMPATH_MUST_DIFFER", new Object[0]));
          }
        }
      }
      PEProperties.writeToLog("CFG_GUI",
                              4,
                              0,
                              0,
                              "Check remote EVM finished. " +
                                  returnResult.toTraceString());
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "checkRemoteEVM",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                            "checkRemoteEVM",
                                                                            e.toString()}));
    }
    return returnResult;
  }

  /**
   * Validates a tablespace path: not null, no special characters, creatable, an existing writable
   * directory and, for root, correct folder rights. The default keyword or an empty string skips
   * the directory checks.
   */
  static PEResult checkTablespacePath(String stringPassed,
                                      boolean interactiveMode,
                                      String command) {
    PEResult returnResult = new PEResult();
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking tablespace path with path [" +
                                  stringPassed + "], interactive [" +
                                  interactiveMode + "], command [" +
                                  command + "] parameters...");
      // Null is rejected, but an empty string is allowed and means the default tablespace, unlike
      // the database name and path checks, which reject both.
      if (stringPassed == null) {
        returnResult.setErrorCode(1122);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
      }
      if (!returnResult.isError()) {
        if (PEProperties.containsSpecialChars(stringPassed,
                                              false)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                  new Object[]{PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                           new Object[]{PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[0])}));
        }
      }
      if (!returnResult.isError()) {
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking tablespace path...");
        // The default tablespace is recognised by the localised text of
        // CFG_ADDREMIN_DEFAULT_TABLESPACE or by an empty string. The same test is repeated in the
        // next two blocks, and all three must stay identical. Otherwise a default value would be
        // checked as a real directory.
        if (PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]).equalsIgnoreCase(stringPassed) ||
                "".equals(stringPassed)) {
          PEProperties.writeToLog("CFG_GUI",
                                  4,
                                  0,
                                  0,
                                  "Default tablespace path found.");
        }
        else {
          if (!PEProperties.isCorrectPath(stringPassed)) {
            // createFolderQuestion replaces the whole result. Its outcome, not this method's
            // earlier state, decides whether the later steps run.
            returnResult = PEProperties.createFolderQuestion(stringPassed,
                                                             command,
                                                             interactiveMode,
                                                             775);
          }
        }
      }
      if (!returnResult.isError()) {
        if (PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]).equalsIgnoreCase(stringPassed) ||
                "".equals(stringPassed)) {
          PEProperties.writeToLog("CFG_GUI",
                                  5,
                                  0,
                                  0,
                                  "Skipped existence check for 'Default tablespace path'.");
        }
        else {
          // This runs after any folder creation above, so a path that still does not exist, is not
          // a directory or is not writable fails here with 1106, even when no creation error was
          // returned.
          File tsDir = new File(stringPassed);
          if (!tsDir.isDirectory() || !tsDir.exists() || !PEProperties.canWriteToDirectory(tsDir)) {
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                    new Object[]{stringPassed}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                             new Object[]{stringPassed}));
          }
        }
      }
      if (!returnResult.isError()) {
        if (PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]).equalsIgnoreCase(stringPassed) ||
                "".equals(stringPassed)) {
          PEProperties.writeToLog("CFG_GUI",
                                  5,
                                  0,
                                  0,
                                  "Skipped access check for 'Default tablespace path'.");
        }
        else {
          // Only a root user on a non-Windows system gets the extra folder-rights check. Its
          // message is appended after the no-access text, and the code is still 1106.
          if (!PEProperties.isWindows() &&
                  OPMRootTools.isCurrentUserRoot()) {
            PEResult tmpResult = OPMRootTools.internalCheckFolderRightsUnderRoot(stringPassed);
            if (tmpResult.isError()) {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                      new Object[]{stringPassed}) +
                                               " " + tmpResult.getErrorMessage());
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                               new Object[]{stringPassed}) +
                                                 " " + tmpResult.getErrorMessage());
            }
          }
        }
      }
      PEProperties.writeToLog("CFG_GUI",
                              4,
                              0,
                              0,
                              "Check tablespace path finished. " + returnResult.toTraceString());
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "checkTablespacePath",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                            "checkTablespacePath",
                                                                            e.toString()}));
    }
    return returnResult;
  }

  /**
   * Validates a new performance database name. The codes are 1122 for missing, 1106 for malformed
   * or too long, 1012 when the name already exists, 1005 when it exists but is not local, and 1013
   * when it exists with version 3 or 4.
   */
  static PEResult checkPerformanceDBName(String stringPassed) {
    PEResult returnResult = new PEResult();
    PEDatabase foundDatabase = null;
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking performance DB '" +
                                  stringPassed + "' not empty...");
      if (stringPassed == null || "".equals(stringPassed)) {
        returnResult.setErrorCode(1122);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
      }
      if (!returnResult.isError()) {
        if (PEProperties.containsSpecialChars(stringPassed,
                                              false)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                  new Object[]{PEProperties.getNLSMessage("MDB_DB2PM_NAME_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                           new Object[]{PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_PROMPT", new Object[0])}));
        }
      }
      if (!returnResult.isError()) {
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking performance DB name starts from letter...");
        // The name is trimmed only after the special-character test. The letter and length checks
        // then see the trimmed value, so "  MYPDB" passes as "MYPDB". A value of only blanks trims
        // to an empty string, and charAt(0) throws; the catch block then reports code 1100.
        stringPassed = stringPassed.trim();
        // DB Name must begin with a letter
        if (!Character.isLetter(stringPassed.charAt(0))) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_NAME_INCORRECT",
                                                                  new Object[]{stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_INCORRECT",
                                                                           new Object[]{stringPassed}));
        }
      }
      if (!returnResult.isError()) {
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking performance DB name...");
        // The limit applies to the trimmed name: "PERFDB01" (8) passes, "PERFDB012" (9) fails.
        if (stringPassed.length() > 8) {  // DB Name must be no more than 8 characters
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_NAME_TOO_LONG",
                                                                  new Object[]{stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_TOO_LONG",
                                                                           new Object[]{stringPassed}));
        }
      }
      // Check that PDB Name is unique
      if (!returnResult.isError()) {
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking PDB existence...");
        PEDatabase database = new PEDatabase(stringPassed,
                                             stringPassed,
                                             "IBM Optim Performance Manager",
                                             null,
                                             "",
                                             null,
                                             null);
        PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_ALL");
        // Finding the alias is the failure case here. A successful lookup means the name is
        // already in the directory, so it becomes error 1012. A failed lookup is cleared, so the
        // lookup's own error never reaches the caller.
        returnResult = dbDir.findDBByAlias(database);
        if (!returnResult.isError()) {
          foundDatabase = (PEDatabase)returnResult.getReturnResult();
          returnResult.setErrorCode(1012);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_NAME_EXISTS",
                                                                  new Object[]{stringPassed,
                                                                               stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_EXISTS",
                                                                           new Object[]{stringPassed,
                                                                                        stringPassed}));
        }
        else {
          returnResult.clearError();
        }
      }
      if (returnResult.isError() && returnResult.getErrorCode() == 1012) {
        // A match that is not local turns 1012 into 1005 before the version check runs. Such a
        // name therefore never reaches the version check below, which only acts on 1012. If
        // foundDatabase is null, the code stays 1012.
        if (foundDatabase != null && !foundDatabase.isLocal()) {
          returnResult.setErrorCode(1005);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_NAME_NOT_LOCAL",
                                                                  new Object[]{stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_NOT_LOCAL",
                                                                           new Object[]{stringPassed}));
        }
      }
      // An existing PDB of version 3 or 4 is reported with its own code
      if (returnResult.isError() && returnResult.getErrorCode() == 1012) {
        // readVersionString replaces returnResult, so the 1012 result is kept here. It is restored
        // whenever the version cannot be read or does not start with 3 or 4.
        PEResult keepResult = returnResult;
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking V3 PDB...");
        // The version is read by the name as trimmed above.
        returnResult = PEProperties.readVersionString(stringPassed);
        if (!returnResult.isError()) {
          String versionRetrieved = (String)returnResult.getReturnResult();
          if (versionRetrieved.startsWith("3") ||
                  versionRetrieved.startsWith("4")) {
            // The 1013 result is built on the version lookup's result, not on keepResult, so it
            // carries none of the name-exists messages set above.
            returnResult.clearError();
            returnResult.setErrorCode(1013);
          }
          else {
            returnResult = keepResult;
          }
        }
        else {
          returnResult = keepResult;
        }
      }
      PEProperties.writeToLog("CFG_GUI",
                              4,
                              0,
                              0,
                              "Check performance DB name finished. " +
                                  returnResult.toTraceString());
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "checkPerformanceDBName",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                            "checkPerformanceDBName",
                                                                            e.toString()}));
    }
    return returnResult;
  }

  /**
   * Validates the performance database location: a drive letter on Windows, a directory path
   * elsewhere. The location must end up as an existing, writable directory.
   */
  static PEResult checkPerformanceDBPath(String stringPassed,
                                         boolean interactiveMode,
                                         String command) {
    PEResult returnResult = new PEResult();
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking database path not empty with [" +
                                  stringPassed + ", " +
                                  interactiveMode + ", " +
                                  command + "] parameters...");
      // Unlike the tablespace check, an empty value is rejected here with 1122.
      if (stringPassed == null || "".equals(stringPassed)) {
        returnResult.setErrorCode(1122);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
      }
      if (!returnResult.isError()) {
        if (PEProperties.containsSpecialChars(stringPassed,
                                              false)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                  new Object[]{PEProperties.getNLSMessage("MDB_DB2PM_PATH_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                           new Object[]{PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_PROMPT", new Object[0])}));
        }
      }
      if (!returnResult.isError()) {
        if (PEProperties.isWindows()) {
          PEProperties.writeToLog("CFG_GUI",
                                  5,
                                  0,
                                  0,
                                  "Checking database drive...");
          // On Windows the value is a drive letter, not a path. "D" is accepted, while "D:" or
          // "D:\data" fail with 1106.
          if (stringPassed.length() != 1) {  // Drive letter must be 1 character
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_DRIVE_1_LETTER",
                                                                    new Object[]{stringPassed}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_DRIVE_1_LETTER",
                                                                             new Object[]{stringPassed}));
          }
          if (!returnResult.isError()) {
            PEProperties.writeToLog("CFG_GUI",
                                    5,
                                    0,
                                    0,
                                    "Checking database drive access...");
            // The drive letter becomes the drive root using the platform separator. For example,
            // "D" becomes "D:\".
            String newStr = stringPassed + ":" +
                System.getProperty("file.separator");
            if (!PEProperties.isCorrectPath(newStr)) {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_DRIVE_NOT_ACCESSIBLE",
                                                                      new Object[]{newStr}));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_DRIVE_NOT_ACCESSIBLE",
                                                                               new Object[]{newStr}));
            }
          }
        }
        else {
          PEProperties.writeToLog("CFG_GUI",
                                  5,
                                  0,
                                  0,
                                  "Checking database unix path...");
          // On non-Windows systems a path that is not valid is handed to createFolderQuestion,
          // which may create it. Its result replaces the current one.
          if (!PEProperties.isCorrectPath(stringPassed)) {
            returnResult = PEProperties.createFolderQuestion(stringPassed,
                                                             command,
                                                             interactiveMode,
                                                             775);
          }
        }
      }
      if (!returnResult.isError()) {
        // The same drive-root conversion as above is repeated here, so on Windows the access test
        // runs on the drive root. On other systems it runs on the path as given.
        String newStr = PEProperties.isWindows() ? stringPassed + ":" +
            System.getProperty("file.separator") : stringPassed;
        File tsDir = new File(newStr);
        // isDirectory is false for a missing file, so the exists test adds nothing beyond it.
        // Writability is then checked through canWriteToDirectory.
        if (!tsDir.isDirectory() || !tsDir.exists() || !PEProperties.canWriteToDirectory(tsDir)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                  new Object[]{stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                           new Object[]{stringPassed}));
        }
      }
      if (!returnResult.isError() &&
              !PEProperties.isWindows() && OPMRootTools.isCurrentUserRoot()) {
        // stringPassed is passed unconverted, which is correct because this branch only runs off
        // Windows, where the value is already a path.
        PEResult tmpResult = OPMRootTools.internalCheckFolderRightsUnderRoot(stringPassed);
        if (tmpResult.isError()) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                  new Object[]{stringPassed}) +
                                           " " + tmpResult.getErrorMessage());
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                           new Object[]{stringPassed}) +
                                             " " + tmpResult.getErrorMessage());
        }
      }
      PEProperties.writeToLog("CFG_GUI",
                              4,
                              0,
                              0,
                              "Check database path finished. " +
                                  returnResult.toTraceString());
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "checkDBPath",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                            "checkDBPath",
                                                                            e.toString()}));
    }
    return returnResult;
  }

  static Connection getRsConfigConnection() {
    return rsConfigConnection;
  }
}
