package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.config.plugin.ConfigurationDefinition;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This class holds elements related to one monitored instance.
 */
public final class PEInstance {

  private final static String CLASS_LOG_HEADER = "CFG_INSTANCE"; //$NON-NLS-1$
  private final static String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * Each instance starts with its own empty node, so node is non-null unless set otherwise. The
   * display and path-building code reads node.getNodeName() whenever the instance is not local.
   */
  PENode node = new PENode();
  ConfigurationDefinition congfigDefinition = null;
  private int instanceID = 0;
  private boolean localInstance = false;
  private boolean instanceActive = false;
  private boolean instanceChanged = false;
  private boolean enableSuccessful = false;
  private String instanceName = null;
  private String description = null;
  private String userLogin = null;
  private String userPassword = null;
  private String db2pmName = null;
  private String schemaNameDB2PM = null;
  private String schemaNamePWH = null;
  private String tablespaceLongtermName = null;
  private String tablespaceShorttermName = null;

  private String tablespacePath = null;
  private String timeZoneID = null;
  /**
   * Defaults to true, so a new instance uses the local EVM path on the monitored host until told
   * otherwise.
   */
  private boolean evmPathShared = true;
  private String evmLocalPath = null;
  private String evmRemotePath = null;
  private boolean cimOmEnabled = false;
  private int cimOmPortNumber = 0;
  private java.sql.Timestamp creationTimestamp = null;
  private java.sql.Timestamp modificationTimestamp = null;
  /**
   * The list is initialized here so databasesSize and the loops work before processDatabases runs.
   * processDatabases, addDatabase and removeDatabaseByAlias keep it in step with the DATABASES
   * table.
   */
  private ArrayList<PEDatabase> databasesFound = new ArrayList<PEDatabase> (10);
  private String instanceType = null;

  /**
   * Constructor
   */
  PEInstance () {
    super();
  }

  /**
   * Returns a string representation of this class.  This implementation
   * returns a NLS string that is "instance".
   * @return String a String denoting this object.
   */
  @Override
  public String toString() {
    // The text comes from the NLS catalog with the log header as its only argument. No field
    // values appear in it.
    String returnString = null;
    returnString = PEProperties.getNLSMessage ("CFG_GENERAL_TO_STRING", new Object[] {CLASS_LOG_HEADER}); //$NON-NLS-1$
    return returnString;
  }

  /**
   * Generates a brand new instance of the PEInstance object.
   * @return PEInstance return result.
   */
  public PEInstance instanceOf () {
    PEInstance newInstance = null;

    try {
      newInstance = new PEInstance ();
      newInstance.node = node.instanceOf ();

      newInstance.setInstanceID (getInstanceID ());
      newInstance.setLocalInstance (isLocalInstance ());
      newInstance.setInstanceActive (isInstanceActive ());
      newInstance.setInstanceChanged (isInstanceChanged ());
      newInstance.setEnableSuccessful (isEnableSuccessful ());
      newInstance.setInstanceName (getInstanceName ());
      newInstance.setDescription (getDescription ());
      newInstance.setUserLogin (getUserLogin ());
      newInstance.setUserPassword (getUserPassword ());
      newInstance.setDb2pmName (getDb2pmName());
      newInstance.setSchemaNameDB2PM (getSchemaNameDB2PM ());
      newInstance.setSchemaNamePWH (getSchemaNamePWH ());
      newInstance.setTablespaceLongtermName (getTablespaceLongtermName());
      newInstance.setTablespaceShorttermName (getTablespaceShorttermName());
      newInstance.setTablespacePath (getTablespacePath());
      newInstance.setTimeZoneID (getTimeZoneID());
      newInstance.setEvmPathShared (isEvmPathShared ());
      newInstance.setEVMLocalPath (getEVMLocalPath ());
      newInstance.setEVMRemotePath (getEVMRemotePath ());
      newInstance.setCimOmEnabled (isCimOmEnabled());
      newInstance.setCimOmPortNumber (getCimOmPortNumber ());
      newInstance.setCreationTimestamp (getCreationTimestamp());
      newInstance.setModificationTimestamp (getModificationTimestamp ());
      newInstance.setInstanceType (getInstanceType());

      // The copy's list is built with exactly the current size as its capacity. Each element is
      // copied in order, so indexes match those of this instance.
      newInstance.databasesFound = new ArrayList<PEDatabase> (databasesSize ());
      int size = databasesSize ();
      for (int i = 0; i < size; i++) {
        newInstance.databasesFound.add (databasesFound.get (i).instanceOf ());
      }
      return newInstance;
    } catch (Exception e) {
      // On any exception, a blank instance is returned instead of a partly filled copy. Callers
      // get an object with default fields, not an exception.
      newInstance = new PEInstance ();
      return newInstance;
    }
  }

  /**
   * Removes instance specific folders.
   * @return PEResult return result.
   */
  PEResult removeFolders () {
    PEResult returnResult = new PEResult ();
    String str = null;
    String hostName = null;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Removing instance files and folders..."); //$NON-NLS-1$

      // remove EVM folder
      hostName = PEProperties.getHostName (true);
      // The EVM folder is removed only when a local EVM path is set and the host name resolved.
      // With "UNKNOWN", the host-specific subfolder cannot be named.
      if ((getEVMLocalPath () != null) & !"UNKNOWN".equals (hostName)) { //$NON-NLS-1$
        str = getEVMLocalPath ();
        // Both "/" and "\" count as a trailing separator, so a path ending in either is not given
        // a second one. For example, with path "/evm", host "srv1", db2pe.instance "inst" and a
        // local instance, the result is "/evm/srv1/inst/LOCAL/".
        str += ((str.endsWith ("/") | str.endsWith ("\\")) ? "" : System.getProperty ("file.separator")); // //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        str += hostName;
        str += System.getProperty ("file.separator"); //$NON-NLS-1$
        str += System.getProperty ("db2pe.instance"); //$NON-NLS-1$
        str += System.getProperty ("file.separator"); //$NON-NLS-1$
        str += (isLocalInstance () ? "LOCAL" : node.getNodeName ()); //$NON-NLS-1$
        str += System.getProperty ("file.separator"); //$NON-NLS-1$
        PEProperties.removeFolder (str, true);
      }

      // remove tablespace folder
      if ((null != getTablespacePath()) && !"".equals(getTablespacePath())) { //$NON-NLS-1$
        PEProperties.removeFolder (getTablespacePath (), false);
      }

      // remove instance specific folder
      str = System.getProperty ("db2pe.homedir"); //$NON-NLS-1$
      str += System.getProperty ("db2pe.instance"); //$NON-NLS-1$
      str += System.getProperty ("file.separator"); //$NON-NLS-1$
      str += (isLocalInstance () ? "LOCAL" : node.getNodeName ()); //$NON-NLS-1$
      str += System.getProperty ("file.separator"); //$NON-NLS-1$
      PEProperties.removeFolder (str, true);

      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished removeFolders. " + returnResult.toTraceString ()); //$NON-NLS-1$
    } catch (Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"removeFolders", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"removeFolders", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    return returnResult;
  }

  /**
   * Checks configuration state of this instance and returns 'true' if the instance
   * is still in 'PENDING' state.
   * @return boolean true - instance is pending, false - otherwise or on error
   */
  boolean isInstancePending () {
    PEResult returnResult = new PEResult ();
    boolean out = false;
    String str = null;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, "Checking 'PENDING' state of the instance [" + getInstanceID () + ", " + getInstanceName () + "]..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

      returnResult = PEMigration.retrieveV3InstanceState (this);
      if (!returnResult.isError ()) {
        str = (String)returnResult.getReturnResult ();
        // A null state counts as empty. Surrounding blanks and letter case are ignored, so "
        // pending " counts as PENDING.
        str = (str == null ? "" : str.trim ()); //$NON-NLS-1$
        out = ("PENDING".equalsIgnoreCase (str)); //$NON-NLS-1$
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished isInstancePending with [" + out + "]. " + returnResult.toTraceString ()); //$NON-NLS-1$

    } catch (Exception e) {
      // Any failure, including an error result from retrieveV3InstanceState, leaves the answer
      // false. Callers cannot tell "not pending" from "could not check".
      out = false; // treat the instance as not pending
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1100, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"isInstancePending", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
    }
    return out;
  }

  /**
   * Removes database from the list of monitored databases.
   * @param databaseWanted database which should be removed from the list of monitored databases
   * @param startRestartServerMessage If true the additional message describing that the restart should be performed will be displayed
   * @return PEResult return result.
   */
  PEResult removeDatabaseByAlias (PEDatabase databaseWanted, boolean startRestartServerMessage) {
    PEResult returnResult = new PEResult ();
    PEDatabase db = null;
    PreparedStatement stmt = null;
    String sql = null;
    Connection con = null;
    int index = -1;
    int rowsDeleted = 0;
    String errorMessage = null;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, "Removing database by alias [" + databaseWanted.getDatabaseAlias () + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

      index = findDBIndexByAlias (databaseWanted);
      // An unknown alias returns error 1003 without opening a connection.
      if (index < 0) {
        // cannot find the database to disable
        returnResult.setErrorCode (1003);
        returnResult.setErrorMessage (PEProperties.getNLSMessage ("INST_REMOVEDB_NO_DB_FOUND", new Object[] {databaseWanted.getDatabaseAlias ()})); //$NON-NLS-1$
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("INST_REMOVEDB_NO_DB_FOUND", new Object[] {databaseWanted.getDatabaseAlias ()})); //$NON-NLS-1$
      } else {
        returnResult = PEMasterDatabase.generateMasterConnection ();
        if (!returnResult.isError ()) {
          con = (Connection)returnResult.getReturnResult ();
          // The row is deleted by the ID of the in-memory entry found by alias, not by any ID on
          // the passed object. The caller only needs the alias set.
          db = getDatabase (index);

          // clean SQL table
          sql = "DELETE FROM " + PEProperties.getPeconfigSchema () + "." + "DATABASES" + " WHERE (" + "D_DB_ID" + " = ?)"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          // The statement is closed in finally. The connection comes from PEMasterDatabase and is
          // not closed in this method.
          stmt = con.prepareStatement (sql);
          stmt.setInt (1, db.getDatabaseID ());
          PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Executing [" + sql + "] with [" + db.getDatabaseID () + "] parameter(s)..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          rowsDeleted = stmt.executeUpdate ();
          PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "[" + rowsDeleted + "] row(s) removed.");  //$NON-NLS-1$//$NON-NLS-2$

          // display a success message
          errorMessage = PEProperties.getEnglishNLSMessage ("INST_REMOVEDB_SUCCESS_REMOVE", new Object[] {databaseWanted.getDatabaseAlias ()});  //$NON-NLS-1$
          PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, errorMessage);
          errorMessage = PEProperties.getNLSMessage ("INST_REMOVEDB_SUCCESS_REMOVE", new Object[] {databaseWanted.getDatabaseAlias ()});  //$NON-NLS-1$
          PEProperties.toConsoleLn ();
          PEProperties.toConsoleLn (errorMessage);
          // The restart hint is printed only when asked for, because some callers print their own
          // follow-up message after several removals.
          if (startRestartServerMessage) {
            PEProperties.toConsoleLn ();
            PEProperties.toConsoleLn (PEProperties.getNLSMessage ("CFG_ACTIVATE_RESTART_PE_SERVER", new Object[] {"restart".toUpperCase (Locale.ENGLISH)})); //$NON-NLS-1$ //$NON-NLS-2$
          }

          // remove database from in-memory catalog
          databasesFound.remove (index);
        }
      }

      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished removeDatabaseByAlias. " + returnResult.toTraceString ()); //$NON-NLS-1$
    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"removeDatabaseByAlias", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"removeDatabaseByAlias", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    finally {
      try {
        if (null != stmt) stmt.close ();
      } catch (Exception e) {
        PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1113, 0, PEProperties.getNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER,"removeDatabaseByAlias", PEProperties.getSQLErrorMessage (e)})); //$NON-NLS-1$//$NON-NLS-2$
      }
    }
    return returnResult;
  }

  /**
   * Adds the database to the list of monitored databases.
   * @param database the database which should be added to the list of monitored databases
   * @return PEResult return result.
   */
  PEResult addDatabase (PEDatabase database) {
    PEResult returnResult = new PEResult ();
    Connection con = null;
    PreparedStatement stmt = null;
    String sql = null;
    StringBuffer params = null;
    int paramIndex = 0;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Adding a database..."); //$NON-NLS-1$
      params = new StringBuffer (50);

      // isEmpty() tests credentials and schema names, not the list. When they are incomplete, the
      // in-memory list is replaced before the insert, so entries already held are dropped from
      // memory. Rows in the DATABASES table are not touched.
      if (isEmpty ()) {
        databasesFound  = new ArrayList<PEDatabase> (5);
      }

      sql = "INSERT INTO " + PEProperties.getPeconfigSchema () + "." + "DATABASES" + " (";  //$NON-NLS-1$//$NON-NLS-2$
      sql += "D_DB_ID" + ", ";  //$NON-NLS-1$
      sql += "D_I_INSTANCE_ID" + ", ";  //$NON-NLS-1$
      sql += "D_DB_NAME" + ", ";  //$NON-NLS-1$
      sql += "D_DB_REMOTE_ALIAS" + ", ";  //$NON-NLS-1$
      sql += "D_DB_ALIAS" + ", ";  //$NON-NLS-1$
      sql += "D_EVENT_EXCEPTION" + ", ";  //$NON-NLS-1$
      sql += "D_PROFILE_ID";  //$NON-NLS-1$
      sql += ") VALUES (";  //$NON-NLS-1$
      sql += "?,?,?,?,?,?,?)";  //$NON-NLS-1$

      // A connection failure returns that error result unchanged, and neither the table nor the
      // in-memory list is modified.
      returnResult = PEMasterDatabase.generateMasterConnection ();
      if (!returnResult.isError ()) {
        con = (Connection)returnResult.getReturnResult ();

        PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Preparing statement..."); //$NON-NLS-1$
        stmt = con.prepareStatement (sql);

        PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Preparing statement parameters..."); //$NON-NLS-1$
        paramIndex = 0;
        // The bind order must match the column list above: ID, instance ID, name, remote alias,
        // alias, event type, profile ID. The params buffer follows the same order, so on failure
        // the logged buffer shows how many values were bound before the exception.
        paramIndex++; stmt.setInt (paramIndex, database.getDatabaseID ());
        params.append ("db ID [" + database.getDatabaseID () + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        paramIndex++; stmt.setInt (paramIndex, getInstanceID ());
        params.append ("instance ID [" + getInstanceID () + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        // The name and remote alias are uppercased with Locale.ENGLISH, so the stored value does
        // not depend on the server's default locale. A null name or remote alias throws here, and
        // nothing is inserted.
        paramIndex++; stmt.setString (paramIndex, database.getDatabaseName ().toUpperCase (Locale.ENGLISH));
        params.append ("real DB name [" + database.getDatabaseName ().toUpperCase (Locale.ENGLISH) + "], "); //$NON-NLS-1$ //$NON-NLS-2$
        paramIndex++; stmt.setString (paramIndex, database.getRemoteDatabaseAlias ().toUpperCase (Locale.ENGLISH));
        params.append ("remote DB alias [" + database.getRemoteDatabaseAlias ().toUpperCase (Locale.ENGLISH) + "], "); //$NON-NLS-1$ //$NON-NLS-2$

        // A null or empty local alias is stored as an empty string, not as SQL NULL.
        String alias = (database.getDatabaseAlias () != null && !"".equals (database.getDatabaseAlias ()) ? database.getDatabaseAlias().toUpperCase (Locale.ENGLISH) : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        paramIndex++; stmt.setString (paramIndex, alias);
        params.append ("local DB alias [" + alias + "], "); //$NON-NLS-1$ //$NON-NLS-2$

        paramIndex++; stmt.setString (paramIndex, database.getEventMonitorType ());
        params.append ("EVM type [" + database.getEventMonitorType () + "]."); //$NON-NLS-1$ //$NON-NLS-2$

        paramIndex++; stmt.setInt (paramIndex, database.getConnectionProfileID ());
        params.append ("profile ID [" + database.getConnectionProfileID () + "], "); //$NON-NLS-1$ //$NON-NLS-2$

        PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Executing [" + sql + "] with parameters [" + params.toString () + "]..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        stmt.executeUpdate ();
        // The database is added to memory only after the INSERT succeeds, so a failed insert
        // leaves memory and table in step.
        databasesFound.add (database);
        PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Database added."); //$NON-NLS-1$
        PEProperties.toConsole (PEProperties.getNLSMessage ("INST_ADDDB_SUCCESS_ADD", new Object[] {})); //$NON-NLS-1$
        PEProperties.toConsoleLn ();
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished addDatabase. " + returnResult.toTraceString ()); //$NON-NLS-1$

    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"addDatabase", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"addDatabase", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, returnResult.getErrorCode (), 0, "Parameters prepared:" + params); //$NON-NLS-1$
    }
    finally {
      try {
        if (null != stmt) stmt.close ();
      } catch (Exception e) {
        returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER,"addDatabase", PEProperties.getSQLErrorMessage (e)})); //$NON-NLS-1$//$NON-NLS-2$
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER,"addDatabase", PEProperties.getSQLErrorMessage (e)})); //$NON-NLS-1$//$NON-NLS-2$
        PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
      } finally {
        try {
          if (null != stmt) stmt.close ();
        } catch (Exception eClose) {
          PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, PEProperties.getSQLErrorMessage (eClose));
        }
      }
    }
    return returnResult;
  }

  /**
   * Finds the database index by its database alias
   * @param databaseWanted database object to look for
   * @return integer - the database index found by database alias, or -1 if not found
   */
  int findDBIndexByAlias (PEDatabase databaseWanted) {
    PEDatabase db = null;
    int index = -1;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Finding index by alias..."); //$NON-NLS-1$
      // isEmpty() checks for missing credentials or schema names, not for an empty list. When the
      // login or password is null, this search returns -1 even if databases are loaded. A null
      // alias on the wanted object throws inside the try, which also yields -1.
      if (!isEmpty ()) {
        int dbsCounter = databasesSize ();
        PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Databases to scan: " + dbsCounter); //$NON-NLS-1$
        for (int i = 0; i < dbsCounter; i++) {
          db = getDatabase (i);
          if (databaseWanted.getDatabaseAlias ().equalsIgnoreCase (db.getDatabaseAlias ())) {
            index = i;
            break;
          }
        }
      } else {
        PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Instance object is empty."); //$NON-NLS-1$
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished findDBIndexByAlias. Index=[" + index + "]."); //$NON-NLS-1$ //$NON-NLS-2$
    } catch (Exception e) {
      index = -1;
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1100, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"getDBIndexByAlias", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
    }
    return index;
  }

  /**
   * Tries to find the PEDatabase object by its database alias or by database name.
   * @param databaseWanted PEDatabase to compare with.
   * @return integer index of found PEDatabase entry. -1 otherwise.
   */
  int findDBIndexByNameAlias (PEDatabase databaseWanted) {
    PEDatabase db = null;
    int index = -1;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Finding database index by name [" + databaseWanted.getDatabaseName () + "], alias [" + databaseWanted.getDatabaseAlias () + "] in instance [" + getInstanceName () + "]..."); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      if (!isEmpty ()) {
        int dbsCounter = databasesSize ();
        for (int i = 0; i < dbsCounter; i++) {
          db = getDatabase (i);
          // The alias is checked before the name for each entry, and the first entry matching
          // either one wins. An earlier entry with the same name is returned ahead of a later
          // entry with the same alias. A null alias or name on the wanted object throws and yields
          // -1.
          if (databaseWanted.getDatabaseAlias ().equalsIgnoreCase (db.getDatabaseAlias ())) {
            index = i;
            break;
          }
          if (databaseWanted.getDatabaseName ().equalsIgnoreCase (db.getDatabaseName ())) {
            index = i;
            break;
          }
        }
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished findDBIndexByNameAlias. Index=[" + index + "]."); //$NON-NLS-1$ //$NON-NLS-2$
    } catch (Exception e) {
      index = -1;
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1100, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"getDBIndexByNameAlias", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
    }
    return index;
  }

  /**
   * Tries to find the PEDatabase object by its remote database alias.
   * @param databaseWanted PEDatabase to compare with.
   * @return integer index of found PEDatabase entry. -1 otherwise.
   */
  int findDBIndexByRemoteAlias (PEDatabase databaseWanted) {
    PEDatabase db = null;
    int index = -1;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Finding database index by remote alias [" + databaseWanted.getRemoteDatabaseAlias () + "] in instance [" + getInstanceName () + "]..."); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      if (!isEmpty ()) {
        int dbsCounter = databasesSize ();
        for (int i = 0; i < dbsCounter; i++) {
          db = getDatabase (i);
          // Matching is case-insensitive and returns the first hit. A null remote alias on the
          // wanted object throws inside the try and yields -1.
          if (databaseWanted.getRemoteDatabaseAlias ().equalsIgnoreCase (db.getRemoteDatabaseAlias ())) {
            index = i;
            break;
          }
        }
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished findDBIndexByRemoteAlias. Index=[" + index + "]."); //$NON-NLS-1$ //$NON-NLS-2$
    } catch (Exception e) {
      index = -1;
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1100, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"findDBIndexByRemoteAlias", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
    }
    return index;
  }

  /**
   * Finds passed PEDatabase object in the in-memory database collection. Passed PEDatabase
   * object is assumed to have only remote database alias and db name set.
   * @param databasePassed PEDatabase holding database properties.
   * @return int index in the database array 'databasesFound'. Value '-1' is returned if no database found.
   */
  int findDBIndexByNameRemoteAlias (PEDatabase databasePassed) {
    PEDatabase db = null;
    int index = -1;

    try {
      if (null == databasePassed) {
        PEProperties.writeToLog (CLASS_LOG_HEADER, 2, 1100, 0, "Internal error. Passed database object in method findDBIndexByNameRemoteAlias is empty."); //$NON-NLS-1$
      } else {
        PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Finding database index by name [" + databasePassed.getDatabaseName () + "], remote alias [" + databasePassed.getRemoteDatabaseAlias () + "] in instance [" + getInstanceName () + "]..."); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
        if (!isEmpty ()) {
          int dbsCounter = databasesSize ();
          for (int i = 0; i < dbsCounter; i++) {
            db = getDatabase (i);
            // Null fields on the passed object are skipped rather than compared, so an object with
            // only a name or only a remote alias can still be matched. As in
            // findDBIndexByNameAlias, the remote alias is checked before the name for each entry,
            // and the first entry matching either wins.
            if ((null != databasePassed.getRemoteDatabaseAlias ())
                &&
                databasePassed.getRemoteDatabaseAlias ().equalsIgnoreCase (db.getRemoteDatabaseAlias ())) {
              index = i;
              break;
            }
            if ((null != databasePassed.getDatabaseName ())
                &&
                databasePassed.getDatabaseName ().equalsIgnoreCase (db.getDatabaseName ())) {
              index = i;
              break;
            }
          }
        }
        PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished findDBIndexByNameRemoteAlias. Index=[" + index + "]."); //$NON-NLS-1$ //$NON-NLS-2$
      }

    } catch (Exception e) {
      index = -1;
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1100, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"findDBIndexByNameRemoteAlias", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
    }
    return index;
  }

  /**
   * Returns the database at the given position of the in-memory collection.
   * @param arrayIndex array index of the database
   * @return PEDatabase to be retrieved.
   */
  PEDatabase getDatabase (int arrayIndex) {
    // No bounds check is made here. Callers pass indexes below databasesSize(), or an
    // IndexOutOfBoundsException is thrown.
    return (databasesFound.get (arrayIndex));
  }

  /**
   * Returns true if object is empty.
   * @return boolean true if required attributes are not set.
   */
  private boolean isEmpty () {
    boolean out = false;
    if (isLocalInstance ()) { // packaged DB2 instance
      out = (getSchemaNameDB2PM () == null || getSchemaNamePWH () == null || getUserLogin () == null || getUserPassword () == null);
    } else {
      out = (node == null || getUserLogin () == null || getUserPassword () == null);
    }
    return out;
  }

  /**
   * Returns number of databases accessible from this instance.
   * @return int databases collection size. Returns 0 in case of no databases are in the collection.
   */
  int databasesSize () {
    // A null list counts as 0, so callers can loop without a null check.
    return (null == databasesFound ? 0 : databasesFound.size ());
  }

  /**
   * Gets all databases from 'databases' table. The 'databasesFound' collection is cleared first.
   * @param conPassed Connection to the configuration data repository.
   * @return PEResult return result.
   */
  PEResult processDatabases (Connection conPassed) {
    PEResult returnResult = new PEResult ();
    String sql = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PEDatabase database = null;
    int tmpInt = 0;
    String tmpStr = null;
    OPMLockingProfile profile = null;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Processing databases for [" + getInstanceName () + "] instance..."); //$NON-NLS-1$ //$NON-NLS-2$
      // The list is cleared before the query runs. If reading fails partway, it holds only the
      // rows accepted so far, and the error comes back as code 1100.
      databasesFound.clear ();
      sql = "SELECT * FROM " + PEProperties.getPeconfigSchema () + "." + "DATABASES" + " WHERE " + "D_I_INSTANCE_ID" + " = ?"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      stmt = conPassed.prepareStatement (sql);
      stmt.setInt (1, getInstanceID ());

      PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Executing [" + sql + "] with [" + getInstanceID () + "]..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      rs = stmt.executeQuery ();
      tmpInt = 0;
      tmpStr = null;
      StringBuffer inconsistent = new StringBuffer (10);
      while (rs.next ()) {
        // instantiate new PEDatabase object
        database = new PEDatabase ();

        // Each loaded database gets its own copy of the node. Later changes to this instance's
        // node do not reach databases already in the list.
        database.parentNode = node.instanceOf (); // parent
        database.setDescription ("Acme Optim Performance Manager");
        database.setDatabasePath (null);
        tmpInt = rs.getInt ("D_DB_ID"); //$NON-NLS-1$
        // JDBC getInt returns 0 for SQL NULL, so a NULL ID and an ID of 0 are both skipped as
        // inconsistent. They are reported together in one log entry after the loop, not as an
        // error result.
        if (0 == tmpInt) {
          inconsistent.append ("Database ID is empty; "); //$NON-NLS-1$
          continue;
        }
        database.setDatabaseID (tmpInt);
        tmpStr = rs.getString ("D_DB_NAME"); //$NON-NLS-1$
        if (null == tmpStr || "".equals (tmpStr)) { //$NON-NLS-1$
          inconsistent.append ("Database name is empty; "); //$NON-NLS-1$
          continue;
        }
        database.setDatabaseName (tmpStr);
        tmpStr = rs.getString ("D_DB_REMOTE_ALIAS"); //$NON-NLS-1$
        // A null or blank remote alias falls back to the database name. Callers that match on the
        // remote alias therefore always have a value for rows read here. For example, a row with
        // name "SAMPLE" and an empty remote alias loads with remote alias "SAMPLE".
        tmpStr = (null == tmpStr ? "" : tmpStr.trim ()); //$NON-NLS-1$
        tmpStr = ("".equals (tmpStr) ? database.getDatabaseName () : tmpStr);
        database.setRemoteDatabaseAlias (tmpStr);
        tmpStr = rs.getString ("D_DB_ALIAS"); //$NON-NLS-1$
        // A null local alias is stored as an empty string, so later equalsIgnoreCase comparisons
        // on the alias never see null for loaded rows.
        tmpStr = (null == tmpStr ? "" : tmpStr.trim ()); //$NON-NLS-1$
        database.setDatabaseAlias (tmpStr);
        tmpInt = rs.getInt ("D_PROFILE_ID"); //$NON-NLS-1$
        database.setConnectionProfileID (tmpInt);

        // retrieve locking settings for the profile ID just retrieved
        profile = new OPMLockingProfile (this, database);
        profile.retrieveProfileAndDeadlockCfg ();
        PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, "isEnableSuccessful [" + isEnableSuccessful () + "], " + //$NON-NLS-1$  //$NON-NLS-2$
                                 "parameter_useLegacyDeadlockMonitor [" + profile.parameter_useLegacyDeadlockMonitor + "], " + //$NON-NLS-1$  //$NON-NLS-2$
                                 "dbevmoncfg_lockEvmonDeadlock [" + profile.dbevmoncfg_lockEvmonDeadlock + "]."); //$NON-NLS-1$  //$NON-NLS-2$
        // The event monitor type is worked out from the locking profile on every load, not read
        // from the stored D_EVENT_EXCEPTION column. The detail level is used only when the
        // deadlock event monitor is configured and the instance is either not yet enabled or asks
        // for the legacy deadlock monitor. For example, with enableSuccessful false,
        // lockEvmonDeadlock true and a detail level of 2, the type is "2". With enableSuccessful
        // true and no legacy flag, it is "N".
        if (
            (!isEnableSuccessful () ||
             profile.parameter_useLegacyDeadlockMonitor)
             &&
            profile.dbevmoncfg_lockEvmonDeadlock) {
          database.setEventMonitorType (Integer.toString (profile.dbevmoncfg_lockEvmonDetaillevel));
        } else {
          database.setEventMonitorType ("N"); //$NON-NLS-1$
        }

        // add database to in-memory db collection
        PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Database accepted. id [" + database.getDatabaseID () + ", name [" + database.getDatabaseName ()  + "], remote [" + database.getRemoteDatabaseAlias () + "], local [" + database.getDatabaseAlias () + "], event [" + database.getEventMonitorType () + "], node [" + ((null == database.parentNode) ? "null" : database.parentNode.getNodeName ()) + "]."); //$NON-NLS-1$  //$NON-NLS-2$
        databasesFound.add (database);
      } // while

      // Inconsistent rows are logged with code 1114, but returnResult stays successful. Callers
      // see only the accepted databases.
      if (inconsistent.length () > 0) { // databases table contains inconsistent records
        PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1114, 0, "The list of registered databases for '" + getInstanceID () + "' instance has inconsistent entries: " + inconsistent.toString ()); //$NON-NLS-1$  //$NON-NLS-2$
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished processDatabases. " + returnResult.toTraceString ()); //$NON-NLS-1$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "[" + databasesSize ()  + "]" +  //$NON-NLS-1$  //$NON-NLS-2$
                               " databases has been retrieved from '" + PEProperties.getPeconfigSchema () + "." + "DATABASES" + "' table for '" + getInstanceID () + "' instance ID."); //$NON-NLS-1$  //$NON-NLS-2$
    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"processDatabases", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"processDatabases", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    finally {
      try {
        if (null != rs) rs.close ();
        if (null != stmt) stmt.close ();
      } catch (Exception e) {
        returnResult.setErrorMessage  (PEProperties.getNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER,"processDatabases", e.toString ()})); //$NON-NLS-1$//$NON-NLS-2$
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER,"processDatabases", e.toString ()}));
        PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
      } finally {
        try {
          if (null != rs) rs.close ();
          if (null != stmt) stmt.close ();
        } catch (Exception eClose) {
          PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, eClose.toString ());
        }
      }
    }
    return returnResult;
  }

  /**
   * Checks all databases of this instance before enablement.
   * Stops at the first database which reports an error.
   * @return PEResult return result.
   */
  PEResult checkAllDatabasesBeforeEnable () {
    PEResult returnResult = new PEResult ();
    PEDatabase db = null;
    int dbCounter = 0;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, "Checking databases of the [" + getInstanceName () + "] instance before enablement..."); //$NON-NLS-1$ //$NON-NLS-2$

      dbCounter = databasesSize ();
      // Databases are checked in list order, and the loop stops at the first error. The result is
      // that database's result. With no databases, the default result is returned.
      for (int i = 0; i < dbCounter; i++) {
        db = getDatabase (i);
        returnResult = db.checkDatabaseBeforeEnable (this);
        if (returnResult.isError ()) break;
      }

      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished checkAllDatabasesBeforeEnable. " + returnResult.toTraceString ()); //$NON-NLS-1$
    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"checkAllDatabasesBeforeEnable", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"checkAllDatabasesBeforeEnable", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    return returnResult;
  }

  /**
   * Checks all databases of this instance after enablement.
   * Stops at the first database which reports an error.
   * @return PEResult return result.
   */
  PEResult checkAllDatabasesAfterEnable () {
    PEResult returnResult = new PEResult ();
    PEDatabase db = null;
    int dbCounter = 0;
    try {

      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, "Checking databases of [" + getInstanceName () + "] instance after enablement..."); //$NON-NLS-1$ //$NON-NLS-2$

      dbCounter = databasesSize ();
      // The same stop-at-first-error rule applies as before enablement. Databases after the
      // failing one are not checked.
      for (int i = 0; i < dbCounter; i++) {
        db = getDatabase (i);
        returnResult = db.checkDatabaseAfterEnable (this);
        if (returnResult.isError ()) break;
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished checkAllDatabasesAfterEnable. " + returnResult.toTraceString ()); //$NON-NLS-1$

    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"checkAllDatabasesAfterEnable", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"checkAllDatabasesAfterEnable", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    return returnResult;
  }

  /**
   * Gets the user login.
   * @return String user login.
   */
  String getUserLogin () {
    return userLogin;
  }

  /**
   * Gets the user password.
   * @return String user password.
   */
  String getUserPassword () {
    return userPassword;
  }

  /**
   * Sets the user login.
   * @param newUserLogin new login.
   */
  void setUserLogin (String newUserLogin) {
    userLogin = newUserLogin;
  }

  /**
   * Displays the expanded content of this instance.
   * @param fileName the file where the content should be placed. If 'null' then the content is written into the screen.
   * @return PEResult return result.
   */
  PEResult displayExpandedContent (String fileName) {
    PEResult returnResult = new PEResult ();
    PEDatabase db = null;

    // Two parallel lists are kept: lines in the user's language for the console or file, and
    // English lines for the log. Both must get an entry for every item, or the two outputs drift
    // apart.
    ArrayList<String> lines = new ArrayList<String> (20);
    ArrayList<String> enLines = new ArrayList<String> (20);
    int indentSize = 3;
    int separatorSize = 75;
    try {

      lines.add (PEProperties.getNLSMessage ("INST_CONTENT_INSTANCE_ID", new Object[] {}) + " = " + getInstanceID ()); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.getEnglishNLSMessage ("INST_CONTENT_INSTANCE_ID", new Object[] {}) + " = " + getInstanceID ()); //$NON-NLS-1$  //$NON-NLS-2$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_ACTIVE_INSTANCE", new Object[] {}) + " = " + (isInstanceActive () ? PEProperties.getNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getNLSMessage ("INST_CONTENT_NO", new Object[] {}))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_ACTIVE_INSTANCE", new Object[] {}) + " = " + (isInstanceActive () ? PEProperties.getEnglishNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getEnglishNLSMessage ("INST_CONTENT_NO", new Object[] {}))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$

      boolean instanceMonitored = PEServerInterface.isInstanceMonitored (this);
      // Changes pending are shown on screen only when the instance is both changed and monitored.
      // The English log line adds them whenever the changed flag is set.
      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_STATUS", new Object[] {}) + " = " + (instanceMonitored ? PEProperties.getNLSMessage ("MDB_HEADER_STATUS_ACTIVE", new Object[] {}) : PEProperties.getNLSMessage ("MDB_HEADER_STATUS_INACTIVE", new Object[] {})) + (isInstanceChanged () && instanceMonitored ? ", " + PEProperties.getNLSMessage ("MDB_HEADER_STATUS_CHANGES_PENDING", new Object[] {}) : "")); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_STATUS", new Object[] {}) + " = " + (instanceMonitored ? PEProperties.getEnglishNLSMessage ("MDB_HEADER_STATUS_ACTIVE", new Object[] {}) : PEProperties.getEnglishNLSMessage ("MDB_HEADER_STATUS_INACTIVE", new Object[] {})) + (!isInstanceChanged () ? "" : ", " + PEProperties.getEnglishNLSMessage ("MDB_HEADER_STATUS_CHANGES_PENDING", new Object[] {}))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_INSTANCE_NAME", new Object[] {}) + " = " + getInstanceName ()); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_INSTANCE_NAME", new Object[] {}) + " = " + getInstanceName ()); //$NON-NLS-1$  //$NON-NLS-2$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_SCHEMA_NAMES", new Object[] {}) + " = " + getSchemaNameDB2PM () + ", " + getSchemaNamePWH ()); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_SCHEMA_NAMES", new Object[] {}) + " = " + getSchemaNameDB2PM () + ", " + getSchemaNamePWH ()); //$NON-NLS-1$  //$NON-NLS-2$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_USER_NAME", new Object[] {}) + " = " + getUserLogin ()); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_USER_NAME", new Object[] {}) + " = " + getUserLogin ()); //$NON-NLS-1$  //$NON-NLS-2$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_NODE_NAME", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : node.getNodeName ())); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_NODE_NAME", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : node.getNodeName ())); //$NON-NLS-1$  //$NON-NLS-2$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_HOST_NAME", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : node.getHostName ())); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_HOST_NAME", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : node.getHostName ())); //$NON-NLS-1$  //$NON-NLS-2$

      // A non-empty service name is shown in place of the port number. The port is printed only
      // when no service name is set.
      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_PORT_NUMBER", new Object[] {}) + "/" + PEProperties.getNLSMessage ("INST_CONTENT_SERVICE_NAME", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : (node.getServiceName () != null && !"".equals (node.getServiceName ()) ? node.getServiceName () : Integer.toString (node.getPortNumber ())))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_PORT_NUMBER", new Object[] {}) + "/" + PEProperties.getEnglishNLSMessage ("INST_CONTENT_SERVICE_NAME", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : (node.getServiceName () != null && !"".equals (node.getServiceName ()) ? node.getServiceName () : Integer.toString (node.getPortNumber ())))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$

      // An empty tablespace path is shown as the default tablespace. Any other value, including
      // null, is printed as is.
      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_DB_TABLESPACE", new Object[] {}) + " = " + ("".equals (getTablespacePath()) ? PEProperties.getNLSMessage ("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[] {}) : getTablespacePath())); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_DB_TABLESPACE", new Object[] {}) + " = " + ("".equals (getTablespacePath()) ? PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[] {}) : getTablespacePath())); //$NON-NLS-1$ //$NON-NLS-2$

      // A null time zone is shown as "Unknown", and an empty one as "Local default". This keeps
      // "not set" apart from "use the server default".
      String str = getTimeZoneID ();
      str = (str == null) ? "Unknown" : str; //$NON-NLS-1$
      str = ("".equals (str) ? "Local default" : str); //$NON-NLS-1$ //$NON-NLS-2$
      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_TIMEZONE", new Object[] {}) + " = " + str); //$NON-NLS-1$ //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_TIMEZONE", new Object[] {}) + " = " + str); //$NON-NLS-1$ //$NON-NLS-2$

      // The shared EVM path setting is shown on screen only for remote instances, but the English
      // line below is always logged.
      if (!isLocalInstance ()) { // distributed instance
        lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_EVM_IS_SHARED", new Object[] {}) + " = " + (isEvmPathShared () ? PEProperties.getNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getNLSMessage ("INST_CONTENT_NO", new Object[] {}))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      }
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_IS_SHARED", new Object[] {}) + " = " + (isEvmPathShared () ? PEProperties.getEnglishNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getEnglishNLSMessage ("INST_CONTENT_NO", new Object[] {}))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_EVM_LOCAL_PATH", new Object[] {}) + " = " + (getEVMLocalPath () == null ? PEProperties.getNLSMessage ("INST_CONTENT_EVM_NOT_CONFIGURED", new Object[] {}) : getEVMLocalPath ())); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_LOCAL_PATH", new Object[] {}) + " = " + (getEVMLocalPath () == null ? PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_NOT_CONFIGURED", new Object[] {}) : getEVMLocalPath ())); //$NON-NLS-1$  //$NON-NLS-2$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_EVM_REMOTE_PATH", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : (getEVMRemotePath () == null ? PEProperties.getNLSMessage ("INST_CONTENT_EVM_NOT_CONFIGURED", new Object[] {}) : getEVMRemotePath ()))); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_REMOTE_PATH", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : (getEVMRemotePath () == null ? PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_NOT_CONFIGURED", new Object[] {}) : getEVMRemotePath ()))); //$NON-NLS-1$  //$NON-NLS-2$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_CIMOM_ENABLED", new Object[] {}) + " = " + (isCimOmEnabled () ? PEProperties.getNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getNLSMessage ("INST_CONTENT_NO", new Object[] {}))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      // The CIMOM port is shown on screen only when CIMOM is enabled, while the English log always
      // records it.
      if (isCimOmEnabled ()) {
        lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_CIMOM_PORT_NUMBER", new Object[] {}) + " = " + getCimOmPortNumber ()); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
      }
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_CIMOM_ENABLED", new Object[] {}) + " = " + (isCimOmEnabled () ? PEProperties.getEnglishNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getEnglishNLSMessage ("INST_CONTENT_NO", new Object[] {}))); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_CIMOM_PORT_NUMBER", new Object[] {}) + " = " + getCimOmPortNumber ()); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_CREATION_TS", new Object[] {}) + " = "  + (getCreationTimestamp() == null ? " "  : getCreationTimestamp ().toString ())); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_CREATION_TS", new Object[] {}) + " = "  + (getCreationTimestamp() == null ? " "  : getCreationTimestamp ().toString ())); //$NON-NLS-1$  //$NON-NLS-2$

      lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_MODIFICATION_TS", new Object[] {}) + " = "  + (getModificationTimestamp() == null ? " "  : getModificationTimestamp ().toString ())); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_MODIFICATION_TS", new Object[] {}) + " = "  + (getModificationTimestamp() == null ? " "  : getModificationTimestamp ().toString ())); //$NON-NLS-1$  //$NON-NLS-2$

      // add separator to the buffer
      lines.add (PEProperties.prepareStringLength ("", "- ", separatorSize, true)); //$NON-NLS-1$  //$NON-NLS-2$
      enLines.add (PEProperties.prepareStringLength ("", "- ", separatorSize, true)); //$NON-NLS-1$  //$NON-NLS-2$

      // add databases
      lines.add (PEProperties.getNLSMessage ("INST_CONTENT_REGISTERED_DATABASES", new Object[] {})); //$NON-NLS-1$
      enLines.add (PEProperties.getEnglishNLSMessage ("INST_CONTENT_REGISTERED_DATABASES", new Object[] {})); //$NON-NLS-1$
      int dbCounter = databasesSize ();
      String evmDescription = null;
      String evmDescriptionEng = null;
      for (int i = 0; i < dbCounter; i++) {
        db = getDatabase (i);
        // Event monitor types "1", "2" and "3" get a numbered description. Any other value,
        // including "N" and null, is shown as off.
        if ("1".equals (db.getEventMonitorType ())) { //$NON-NLS-1$
          evmDescription = "(1) " + PEProperties.getNLSMessage ("INST_CONTENT_EVM_DETAIS", new Object[] {}); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
          evmDescriptionEng = "(1) " + PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_DETAIS", new Object[] {}); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
        } else if ("2".equals (db.getEventMonitorType ())) { //$NON-NLS-1$
          evmDescription = "(2) " + PEProperties.getNLSMessage ("INST_CONTENT_EVM_DETAIS_HISTORY", new Object[] {}); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
          evmDescriptionEng = "(2) " + PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_DETAIS_HISTORY", new Object[] {}); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
        } else if ("3".equals (db.getEventMonitorType ())) { //$NON-NLS-1$
          evmDescription = "(3) " + PEProperties.getNLSMessage ("INST_CONTENT_EVM_DETAIS_HISTORY_VALUES", new Object[] {}); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
          evmDescriptionEng = "(3) " + PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_DETAIS_HISTORY_VALUES", new Object[] {}); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
        } else {
          evmDescription = PEProperties.getNLSMessage ("INST_CONTENT_EVM_OFF", new Object[] {}); //$NON-NLS-1$
          evmDescriptionEng = PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_OFF", new Object[] {}); //$NON-NLS-1$
        }
        lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) +  PEProperties.getNLSMessage ("INST_CONTENT_REGDB_ALIAS", new Object[] {}) + db.getDatabaseAlias () + "; " + PEProperties.getNLSMessage ("INST_CONTENT_REGDB_NAME", new Object[] {}) + db.getDatabaseName () + "; " + (isLocalInstance () ? "" : PEProperties.getNLSMessage ("INST_CONTENT_REGDB_REMOTE_ALIAS", new Object[] {}) + db.getRemoteDatabaseAlias () + "; ") + PEProperties.getNLSMessage ("INST_CONTENT_WITH_EVM", new Object[] {}) + evmDescription); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$    //$NON-NLS-5$ //$NON-NLS-6$
        // Unlike the screen line, the English log line always includes the remote alias, even for
        // local instances.
        enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_REGDB_ALIAS", new Object[] {}) + " " + db.getDatabaseAlias () + "; " + PEProperties.getEnglishNLSMessage ("INST_CONTENT_REGDB_NAME", new Object[] {}) + " " + db.getDatabaseName () + "; " + PEProperties.getEnglishNLSMessage ("INST_CONTENT_REGDB_REMOTE_ALIAS", new Object[] {}) + " " + db.getRemoteDatabaseAlias () + "; " + PEProperties.getEnglishNLSMessage ("INST_CONTENT_WITH_EVM", new Object[] {}) + " " + evmDescriptionEng); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$    //$NON-NLS-5$ //$NON-NLS-6$
      }
      // When there are no databases, a placeholder line is written so the section is never left
      // empty.
      if (dbCounter == 0) {
        lines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) +  PEProperties.getNLSMessage ("CFG_GENERAL_EMPTY_DATABASES", new Object[] {})); //$NON-NLS-1$  //$NON-NLS-2$
        enLines.add (PEProperties.prepareStringLength (" ", " ", indentSize, true) +  PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EMPTY_DATABASES", new Object[] {})); //$NON-NLS-1$  //$NON-NLS-2$
      }

      // With no file name, output goes to the console after a blank line. Otherwise each line is
      // passed to writeToFile one at a time.
      if (null == fileName) PEProperties.toConsoleLn ();
      dbCounter = lines.size ();
      for (int i = 0; i < dbCounter; i++) {
        if (null == fileName) {
          PEProperties.toConsoleLn (lines.get (i));
        } else {
          PEProperties.writeToFile (lines.get (i), fileName);
        }
      }

      dbCounter = enLines.size ();
      for (int i = 0; i < dbCounter; i++) {
        // Every English line is logged at level 1, so the full content reaches the log whatever
        // the trace setting.
        PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 0, 0,  enLines.get (i));
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished displayExpandedContent. " + returnResult.toTraceString ()); //$NON-NLS-1$

    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"displayExpandedContent", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"displayExpandedContent", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    return returnResult;
  }

  /**
   * Displays the content of an instance on the screen.
   * @return PEResult return result.
   * @param displayDatabases true will display databases
   */
  PEResult displayContent (boolean displayDatabases) {
    PEResult returnResult = new PEResult ();
    PEDatabase db = null;
    String str = null;
    int indentSize = 3;
    try {
      PEProperties.toConsoleLn ();

      str = PEProperties.getNLSMessage ("MDB_HEADER_INSTANCE_ID", new Object[] {}) + " = " + getInstanceID (); //$NON-NLS-1$  //$NON-NLS-2$
      PEProperties.toConsole (str); PEProperties.toConsoleLn ();
      // The underline is one character longer than the header text. For example, "Instance ID = 7"
      // (15 characters) gets 16 dashes.
      PEProperties.toConsole (PEProperties.prepareStringLength ("-", "-", str.length () + 1, true)); PEProperties.toConsoleLn (); //$NON-NLS-1$  //$NON-NLS-2$
      str = PEProperties.getEnglishNLSMessage ("MDB_HEADER_INSTANCE_ID", new Object[] {}) + " = " + getInstanceID (); //$NON-NLS-1$  //$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);

      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("MDB_HEADER_ENABLED", new Object[] {}) + " = " + (isInstanceActive () ? PEProperties.getNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getNLSMessage ("INST_CONTENT_NO", new Object[] {})); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      PEProperties.toConsole (str); PEProperties.toConsoleLn ();
      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("MDB_HEADER_ENABLED", new Object[] {}) + " = " + (isInstanceActive () ? PEProperties.getEnglishNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getEnglishNLSMessage ("INST_CONTENT_NO", new Object[] {})); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);

      boolean instanceMonitored = PEServerInterface.isInstanceMonitored (this);
      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("MDB_HEADER_STATUS", new Object[] {}) + " = " + (instanceMonitored ? PEProperties.getNLSMessage ("MDB_HEADER_STATUS_ACTIVE", new Object[] {}) : PEProperties.getNLSMessage ("MDB_HEADER_STATUS_INACTIVE", new Object[] {})) + (isInstanceChanged() && instanceMonitored ? ", " + PEProperties.getNLSMessage ("MDB_HEADER_STATUS_CHANGES_PENDING", new Object[] {}) : ""); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      PEProperties.toConsole (str); PEProperties.toConsoleLn ();
      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("MDB_HEADER_STATUS", new Object[] {}) + " = " + (instanceMonitored ? PEProperties.getEnglishNLSMessage ("MDB_HEADER_STATUS_ACTIVE", new Object[] {}) : PEProperties.getEnglishNLSMessage ("MDB_HEADER_STATUS_INACTIVE", new Object[] {})) + (!isInstanceChanged () ? "" : ", " + PEProperties.getEnglishNLSMessage ("MDB_HEADER_STATUS_CHANGES_PENDING", new Object[] {})); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);

      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("INST_CONTENT_CIMOM_ENABLED", new Object[] {}) + " = " + (isCimOmEnabled () ? PEProperties.getNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getNLSMessage ("INST_CONTENT_NO", new Object[] {})); //$NON-NLS-1$  //$NON-NLS-2$
      PEProperties.toConsole (str); PEProperties.toConsoleLn ();
      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("INST_CONTENT_CIMOM_ENABLED", new Object[] {}) + " = " + (isCimOmEnabled () ? PEProperties.getEnglishNLSMessage ("INST_CONTENT_YES", new Object[] {}) : PEProperties.getEnglishNLSMessage ("INST_CONTENT_NO", new Object[] {})); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);

      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("MDB_HEADER_INSTANCE_ALIAS", new Object[] {}) + " = " + (isLocalInstance() ? PEProperties.getNLSMessage ("MDB_HEADER_LOCAL_INSTANCE", new Object[] {}) + " (" + getInstanceName () + ") " : getInstanceName ()); //$NON-NLS-1$  //$NON-NLS-2$
      PEProperties.toConsole (str.toString ()); PEProperties.toConsoleLn ();

      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("MDB_HEADER_INSTANCE_ALIAS", new Object[] {}) + " = " + (isLocalInstance() ? PEProperties.getEnglishNLSMessage ("MDB_HEADER_LOCAL_INSTANCE", new Object[] {}) + " (" + getInstanceName () + ") " : getInstanceName ()); //$NON-NLS-1$  //$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);

      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getNLSMessage ("MDB_HEADER_NODE", new Object[] {}) + ", " + PEProperties.getNLSMessage ("MDB_HEADER_HOST", new Object[] {}) + ", " + PEProperties.getNLSMessage ("MDB_HEADER_PORT", new Object[] {}) + "/" + PEProperties.getNLSMessage ("MDB_HEADER_SERVICE", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : node.getNodeName () + ", " + node.getHostName () + ", " + (node.getServiceName () != null && !"".equals (node.getServiceName ()) ? node.getServiceName () : Integer.toString (node.getPortNumber ()))); //$NON-NLS-1$  //$NON-NLS-2$
      PEProperties.toConsole (str); PEProperties.toConsoleLn ();
      str = PEProperties.prepareStringLength (" ", " ", indentSize, true) + PEProperties.getEnglishNLSMessage ("MDB_HEADER_NODE", new Object[] {}) + ", " + PEProperties.getEnglishNLSMessage ("MDB_HEADER_HOST", new Object[] {}) + ", " + PEProperties.getEnglishNLSMessage ("MDB_HEADER_PORT", new Object[] {}) + "/" + PEProperties.getEnglishNLSMessage ("MDB_HEADER_SERVICE", new Object[] {}) + " = " + (isLocalInstance () ? "LOCAL" : node.getNodeName () + ", " + node.getHostName () + ", " + (node.getServiceName () != null && !"".equals (node.getServiceName ()) ? node.getServiceName () : Integer.toString (node.getPortNumber ()))); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);

      if (displayDatabases) {
        int dbCounter = databasesSize ();
        if (0 != dbCounter) {
          // At most four databases are listed, followed by "..." when there are more. For example,
          // six databases show the first four and then "...".
          for (int j = 0; j < (dbCounter > 4 ? 4 : dbCounter); j++) {
            db = getDatabase (j);
            // A local instance shows no remote alias column, and uses the longer EVM header. Type
            // "N" is shown with the "off" text, and any other type is shown as stored.
            str = PEProperties.prepareStringLength (" ", " ", indentSize, true) +  PEProperties.getNLSMessage ("MDB_HEADER_DATABASE", new Object[] {}) + (isLocalInstance() ? "" : ", " + PEProperties.getNLSMessage ("MDB_HEADER_REMOTE_ALIAS", new Object[] {})) + ", " + PEProperties.getNLSMessage ("MDB_HEADER_ALIAS", new Object[] {}) + ", " + PEProperties.getNLSMessage (isLocalInstance() ? "MDB_HEADER_EVM" : "MDB_HEADER_SHORT_EVM", new Object[] {}) + " = " + db.getDatabaseName () + (isLocalInstance() ? "" : ", " + db.getRemoteDatabaseAlias ()) + ", " + db.getDatabaseAlias () + ", " + ("N".equalsIgnoreCase (db.getEventMonitorType ()) ? PEProperties.getNLSMessage ("INST_CONTENT_EVM_OFF", new Object[] {}) : db.getEventMonitorType ()); //$NON-NLS-1$  //$NON-NLS-2$
            PEProperties.toConsole (str); PEProperties.toConsoleLn ();
            str = PEProperties.prepareStringLength (" ", " ", indentSize, true) +  PEProperties.getEnglishNLSMessage ("MDB_HEADER_DATABASE", new Object[] {}) + ", " + PEProperties.getEnglishNLSMessage ("MDB_HEADER_ALIAS", new Object[] {}) + ", " + PEProperties.getEnglishNLSMessage ("MDB_HEADER_EVM", new Object[] {}) + " = " + db.getDatabaseName () + ", " + db.getDatabaseAlias () + ", " + ("N".equalsIgnoreCase (db.getEventMonitorType ()) ? PEProperties.getEnglishNLSMessage ("INST_CONTENT_EVM_OFF", new Object[] {}) : db.getEventMonitorType ()); //$NON-NLS-1$  //$NON-NLS-2$
            PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);
          }
          if (dbCounter > 4) {
            str = PEProperties.prepareStringLength (" ", " ", indentSize, true) +  "..."; //$NON-NLS-1$  //$NON-NLS-2$
            PEProperties.toConsole (str); PEProperties.toConsoleLn ();
            PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);
          }
        } else { // no databases displayed
          str = PEProperties.prepareStringLength (" ", " ", indentSize, true) +  PEProperties.getNLSMessage ("CFG_GENERAL_EMPTY_DATABASES", new Object[] {}); //$NON-NLS-1$  //$NON-NLS-2$
          PEProperties.toConsole (str); PEProperties.toConsoleLn ();
          str = PEProperties.prepareStringLength (" ", " ", indentSize, true) +  PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EMPTY_DATABASES", new Object[] {}); //$NON-NLS-1$  //$NON-NLS-2$
          PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, str);
        }
      } else {
        PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Databases skipped.");
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished displayContent. " + returnResult.toTraceString ()); //$NON-NLS-1$

    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"displayContent", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"displayContent", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    return returnResult;
  }
  /**
   * Sets the user password.
   * @param newUserPassword new password.
   */
  void setUserPassword (String newUserPassword) {
    userPassword = newUserPassword;
  }

  /**
   * Gets the DB2PM schema name.
   * @return String schema name.
   */
  String getSchemaNameDB2PM () {
    return schemaNameDB2PM;
  }

  /**
   * Gets the schema name PWH.
   * @return String schema name.
   */
  String getSchemaNamePWH () {
    return schemaNamePWH;
  }

  /**
   * Sets the schema name DB2PM.
   * @param newSchemaNameDB2PM new schema name.
   */
  void setSchemaNameDB2PM (String newSchemaNameDB2PM) {
    schemaNameDB2PM = newSchemaNameDB2PM;
  }

  /**
   * Sets the schema name PWH.
   * @param newSchemaNamePWH new schema name.
   */
  void setSchemaNamePWH (String newSchemaNamePWH) {
    schemaNamePWH = newSchemaNamePWH;
  }

  /**
   * Returns 'false' for instances which are on the remote database management system.
   * @return true if instance is local 'packaged' DB2PM instance.
   */
  boolean isLocalInstance () {
    return localInstance;
  }

  /**
   * Returns 'true' for instances which are of type "DB2 for LUW".
   * @return true if instance is of type "DB2 for LUW"
   */
  boolean isLUWInstance() {
    // The comparison ignores case. A null instance type returns false.
    return (DatabaseType.DB2_LUW.toString().equalsIgnoreCase(getInstanceType()));
  }

  /**
   * Sets whether the instance is local.
   * @param newLocalInstance true - local instance, false - instance on remote server.
   */
  void setLocalInstance (boolean newLocalInstance) {
    localInstance = newLocalInstance;
  }

  /**
   * Gets instance ID.
   * @return int instance ID.
   */
  public int getInstanceID () {
    return instanceID;
  }

  /**
   * Sets the instance ID.
   * @param newInstanceID new instance ID.
   */
  void setInstanceID (int newInstanceID) {
    instanceID = newInstanceID;
  }

  /**
   * Gets the instance description.
   * @return String the instance description.
   */
  String getDescription () {
    return description;
  }

  /**
   * A new folder is being created in the default/predefined directory structure.
   * @return PEResult return result.
   */
  PEResult createInstanceFolder () {
    PEResult returnResult = new PEResult ();
    String str = null;
    File newFolder = null;
    boolean isCreated = false;

    try {
      // No separator is inserted after db2pe.homedir, so it must end with one. The layout home +
      // instance + node (or LOCAL) + separator must match removeFolders.
      str = System.getProperty ("db2pe.homedir"); //$NON-NLS-1$
      str += System.getProperty ("db2pe.instance"); //$NON-NLS-1$
      str += System.getProperty ("file.separator"); //$NON-NLS-1$
      str += (isLocalInstance () ? "LOCAL" : node.getNodeName ()); //$NON-NLS-1$
      str += System.getProperty ("file.separator"); //$NON-NLS-1$

      // create instance folder
      newFolder = new File (str);
      // An existing folder counts as success, and nothing is changed on it.
      if (!newFolder.exists ()) {
        isCreated = false;
        // On Windows, File.mkdirs creates any missing parent folders. On other platforms, the
        // PEProperties helper creates them and applies the given mode. A false return from either
        // gives error 1111.
        if (PEProperties.isWindows ()) {
          isCreated = newFolder.mkdirs ();
        } else {
          // The mode value is passed through to the PEProperties helper as given, and is used only
          // on non-Windows platforms.
          isCreated = PEProperties.mkdirsWithChmod (str, 775);
        }
        if (isCreated == false) {
          // unable to create instance folder
          returnResult.setErrorCode (1111);
          returnResult.setErrorMessage (PEProperties.getNLSMessage ("PRP_FOLDER_CREATE_ERROR_CREATING", new Object[] {str})); //$NON-NLS-1$
          returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("PRP_FOLDER_CREATE_ERROR_CREATING", new Object[] {str})); //$NON-NLS-1$
          PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
        }
      }

    } catch (  Exception e) {
      returnResult.setErrorCode (1111);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("PRP_FOLDER_CREATE_ERROR_CREATING", new Object[] {str}) + " " + e.getMessage ()); //$NON-NLS-1$  //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("PRP_FOLDER_CREATE_ERROR_CREATING", new Object[] {str}) + " " + e.getMessage ()); //$NON-NLS-1$  //$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    return returnResult;
  }

  /**
   * Sets the instance description.
   * @param newDescription new description.
   */
  void setDescription (String newDescription) {
    description = newDescription;
  }

  /**
   * Gets path where the event monitor files are stored.
   * @return String EVM path.
   */
  String getEVMLocalPath () {
    return evmLocalPath;
  }

  /**
   * Sets the EVM path.
   * @param newEvmLocalPath new EVM path.
   */
  void setEVMLocalPath (String newEvmLocalPath) {
    evmLocalPath = newEvmLocalPath;
  }

  /**
   * Gets remote path where the event monitor files are stored.
   * @return String EVM path.
   */
  String getEVMRemotePath () {
    return evmRemotePath;
  }

  /**
   * Sets the EVM remote path.
   * @param newEvmRemotePath new EVM remote path.
   */
  void setEVMRemotePath (String newEvmRemotePath) {
    evmRemotePath = newEvmRemotePath;
  }

  /**
   * Gets instance name.
   * @return String instance name.
   */
  String getInstanceName () {
    return instanceName;
  }

  /**
   * Sets instance name.
   * @param newInstanceName new instance name.
   */
  void setInstanceName (String newInstanceName) {
    instanceName = newInstanceName;
  }

  /**
   * Sets instance type.
   * @param newInstanceType new instance type.
   */
  void setInstanceType (String newInstanceType) {
    instanceType = newInstanceType;
  }

  /**
   * Gets value of the 'active' attribute.
   * @return boolean instance is active.
   */
  boolean isInstanceActive () {
    return instanceActive;
  }

  /**
   * Gets value of the 'activation successful' attribute.
   * @return boolean activation of the instance was successful.
   */
  boolean isEnableSuccessful () {
    return enableSuccessful;
  }

  /**
   * Sets value of the 'active' attribute.
   * @param newInstanceActive instance is active.
   */
  void setInstanceActive (boolean newInstanceActive) {
    instanceActive = newInstanceActive;
  }

  /**
   * Sets value of the 'activation successful' attribute.
   * @param newEnableSuccessful activation of the instance was successful.
   */
  void setEnableSuccessful (boolean newEnableSuccessful) {
    enableSuccessful = newEnableSuccessful;
  }

  /**
   * Gets the time zone ID string.
   * @return String timeZoneID.
   */
  String getTimeZoneID () {
    return timeZoneID;
  }

  /**
   * Sets time zone ID string.
   * @param newTimeZoneID new timeZoneID.
   */
  void setTimeZoneID (String newTimeZoneID) {
    timeZoneID = newTimeZoneID;
  }

  /**
   * Gets value of the 'creation time stamp' attribute.
   * @return creationTimestamp creation time stamp.
   */
  private java.sql.Timestamp getCreationTimestamp () {
    return creationTimestamp;
  }

  /**
   * Sets value of the 'creation time stamp' attribute.
   * @param creationdTimestamp creation time stamp.
   */
  void setCreationTimestamp (java.sql.Timestamp creationdTimestamp) {
    creationTimestamp = creationdTimestamp;
  }

  /**
   * Sets the 'congfigDefinition' attribute.
   * @param newConfigDefinition configuration definition.
   */
  void setConfigurationDefinition (ConfigurationDefinition newConfigDefinition) {
    congfigDefinition = newConfigDefinition;
  }

  /**
   * Gets the 'congfigDefinition' attribute.
   * @return ConfigurationDefinition configuration definition.
   */
  ConfigurationDefinition getConfigurationDefinition () {
    return congfigDefinition;
  }

  /**
   * Gets modification time stamp.
   * @return modificationTimestamp modification Timestamp.
   */
  private java.sql.Timestamp getModificationTimestamp () {
    return modificationTimestamp;
  }

  /**
   * Sets modification time stamp.
   * @param newModificationTimestamp timestamp.
   */
  void setModificationTimestamp (java.sql.Timestamp newModificationTimestamp) {
    modificationTimestamp = newModificationTimestamp;
  }

  /**
   * Returns parameter indicating whether EVM path is shared.
   * @return true if the local EVM path is to be used on the database management system host.
   */
  boolean isEvmPathShared () {
    return evmPathShared;
  }

  /**
   * Sets properties of the EVM path.
   * @param newEvmPathShared true if the local EVM path is to be used on the database management system host.
   */
  void setEvmPathShared (boolean newEvmPathShared) {
    evmPathShared = newEvmPathShared;
  }

  /**
   * Returns "true" if the cimom is enabled for the instance.
   * @return boolean cimOmEnabled - flag indicating status of CIMOM for the specific instance.
   */
  boolean isCimOmEnabled () {
    return cimOmEnabled;
  }

  /**
   * Sets the "cimOmEnabled" status.
   * @param cimOmEnabled cimom status for the specific instance.
   */
  void setCimOmEnabled (boolean cimOmEnabled) {
    this.cimOmEnabled = cimOmEnabled;
  }

  /**
   * Returns cimom port number of the instance.
   * @return int cimOmPortNumber - port number of CIMOM for the specific instance.
   */
  int getCimOmPortNumber () {
    return cimOmPortNumber;
  }

  /**
   * Sets the port number of cimom for the instance.
   * @param cimOmPortNumber cimom port number of the instance.
   */
  void setCimOmPortNumber (int cimOmPortNumber) {
    this.cimOmPortNumber = cimOmPortNumber;
  }

  /**
   * Returns "instanceChanged" status attribute.
   * @return boolean instanceChanged - flag indicating whether instance has pending changes.
   */
  boolean isInstanceChanged () {
    return instanceChanged;
  }

  /**
   * Sets the "instanceChanged" status.
   * @param newInstanceChanged instanceChanged status for the specific instance.
   */
  void setInstanceChanged (boolean newInstanceChanged) {
    instanceChanged = newInstanceChanged;
  }

  /**
   * Returns remote tablespace path.
   * @return String tablespacePath.
   */
  String getTablespacePath () {
    return tablespacePath;
  }

  /**
   * Sets remote tablespace path.
   * @param tablespacePathPassed new tablespace path.
   */
  void setTablespacePath (String tablespacePathPassed) {
    tablespacePath = tablespacePathPassed;
  }

  /**
   * Gets tablespace name for longterm persistent tables.
   * @return tablespaceLongtermName tablespace name.
   */
  String getTablespaceLongtermName () {
    return tablespaceLongtermName;
  }

  /**
   * Sets name of tablespace for longterm persistent tables.
   * @param tablespaceLongtermName tablespace name.
   */
  void setTablespaceLongtermName (String tablespaceLongtermName) {
    this.tablespaceLongtermName = tablespaceLongtermName;
  }

  /**
   * Gets tablespace name for shortterm persistent tables.
   * @return tablespaceShorttermName tablespace name.
   */
  String getTablespaceShorttermName () {
    return tablespaceShorttermName;
  }

  /**
   * Sets name of tablespace for shortterm persistent tables.
   * @param tablespaceShorttermName tablespace name.
   */
  void setTablespaceShorttermName (String tablespaceShorttermName) {
    this.tablespaceShorttermName = tablespaceShorttermName;
  }

  /**
   * Gets name of DB2PM repository.
   * @return db2pmName db2pm repository name.
   */
  String getDb2pmName() {
    return db2pmName;
  }

  /**
   * Gets type of instance.
   * @return instanceType - instance type.
   */
  String getInstanceType() {
    return instanceType;
  }

  /**
   * Sets name for DB2PM repository.
   * @param db2pmName db2pm repository name.
   */
  void setDb2pmName(String db2pmName) {
    this.db2pmName = db2pmName;
  }

  /**
   * Updates the event monitor type of the database record.
   * @param db PEDatabase object to be used to update database object.
   * @return PEResult return result.
   */
  PEResult updateDatabaseWithEVM(PEDatabase db) {
    PEResult returnResult = new PEResult ();
    String sql = null;
    PreparedStatement stmt = null;
    Connection con = null;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, "Updating database [" + db.getDatabaseAlias () + ", " + db.getDatabaseName () + ", evm=" + db.getEventMonitorType () + "]...");

      // When the connection cannot be made, its error result is returned, and no statement is
      // prepared.
      returnResult = PEMasterDatabase.generateMasterConnection ();
      if (!returnResult.isError ()) {
        con = (Connection)returnResult.getReturnResult ();
        StringBuffer sb = new StringBuffer (10);

        // modify record
        sql = "UPDATE " + PEProperties.getPeconfigSchema () + "." + "DATABASES" + " SET "
        + "D_EVENT_EXCEPTION" + " = ? "
        + "WHERE (" + "D_DB_ID" + " = ?)";

        stmt = con.prepareStatement (sql);
        int paramIndex = 0;
        paramIndex++; stmt.setString (paramIndex, db.getEventMonitorType ());
        sb.append (db.getEventMonitorType () + ", ");
        paramIndex++; stmt.setInt (paramIndex, db.getDatabaseID ());
        sb.append (db.getDatabaseID ());
        // This log line is written at level 1, so the statement and its parameters appear in the
        // log even at the lowest trace setting.
        PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 0, 0, "Executing [" + sql + "] with parameters [" + sb.toString () + "]...");
        stmt.executeUpdate ();
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished updateDatabase. " + returnResult.toTraceString ());

    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"updateDatabaseWithEVM", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"updateDatabaseWithEVM", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    finally {
      // close resources
      try {
        if (null != stmt) stmt.close ();
      } catch (Exception e) {
        PEProperties.writeToLog (CLASS_LOG_HEADER, 2, 1113, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER,"updateDatabaseWithEVM", PEProperties.getSQLErrorMessage (e)})); //$NON-NLS-1$  //$NON-NLS-2$
      }
    }
    return returnResult;
  }

  /**
   * Updates database record using passed PEDatabase object.
   * @param db PEDatabase object to be used to update database object.
   * @return PEResult return result.
   */
  PEResult updateDatabase (PEDatabase db) {
    PEResult returnResult = new PEResult ();
    String sql = null;
    PreparedStatement stmt = null;
    Connection con = null;
    int rowsUpdated = 0;

    try {
      PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, "Updating database record with ["
                                +db.getDatabaseAlias () + ", "
                                +db.getRemoteDatabaseAlias () + ", "
                                +db.getDatabaseName () + ", "
                                +db.getConnectionProfileID () + ", "
                                +db.getEventMonitorType () + ", "
                                +db.getDatabaseID () + "]...");

      // When the connection cannot be made, its error result is returned, and the record is not
      // touched.
      returnResult = PEMasterDatabase.generateMasterConnection ();
      if (!returnResult.isError ()) {
        con = (Connection)returnResult.getReturnResult ();

        // modify record
        sql = "UPDATE " + PEProperties.getPeconfigSchema () + "." + "DATABASES" + " SET "
        + "D_DB_ALIAS" + " = ?, "
        + "D_DB_REMOTE_ALIAS" + " = ?, "
        + "D_DB_NAME" + " = ?, "
        + "D_PROFILE_ID" + " = ?, "
        + "D_EVENT_EXCEPTION" + " = ? "
        + "WHERE " + "D_DB_ID" + " = ?";

        stmt = con.prepareStatement (sql);
        int paramIndex = 0;
        // The values are written exactly as held, with no uppercasing or null replacement as in
        // addDatabase. A null alias or name becomes SQL NULL. An update that matches no row is
        // logged but is not an error.
        paramIndex++; stmt.setString (paramIndex, db.getDatabaseAlias ());
        paramIndex++; stmt.setString (paramIndex, db.getRemoteDatabaseAlias ());
        paramIndex++; stmt.setString (paramIndex, db.getDatabaseName ());
        paramIndex++; stmt.setInt (paramIndex, db.getConnectionProfileID ());
        paramIndex++; stmt.setString (paramIndex, db.getEventMonitorType ());
        paramIndex++; stmt.setInt (paramIndex, db.getDatabaseID ());

        PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Executing [" + sql + "]...");
        rowsUpdated =  stmt.executeUpdate ();
        PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, "["+rowsUpdated+"] rows updated. ");
      }
      PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished updateDatabase. " + returnResult.toTraceString ());

    } catch (  Exception e) {
      returnResult.setErrorCode (1100);
      returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"updateDatabase", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER,"updateDatabase", e.toString ()}));  //$NON-NLS-1$//$NON-NLS-2$
      PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());
    }
    finally {
      // close resources
      try {
        if (null != stmt) stmt.close ();
      } catch (Exception e) {
        PEProperties.writeToLog (CLASS_LOG_HEADER, 2, 1113, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER,"updateDatabase", PEProperties.getSQLErrorMessage (e)})); //$NON-NLS-1$  //$NON-NLS-2$
      }
    }
    return returnResult;
  }

}
