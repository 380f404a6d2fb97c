/*
 * Keeps the server's configuration database DB2PM and an in-memory list of PEInstance objects in
 * step with each other. It creates and migrates the repository tables, triggers, grants and stored
 * procedure, and it inserts, updates, deletes and loads rows of DB2PM.INSTANCES. Methods that need
 * their own connection open it with generateMasterConnection and close it with
 * releaseMasterConnection; helpers that take a Connection parameter work on the caller's.
 * migrateAllTables is the exception and hands its open connection back on success.
 * processInstances rebuilds instancesFound from the table, and the finder, size and name-list
 * methods read only that list. The database methods report failures through a PEResult holding a
 * numeric code plus localized and English messages.
 */
package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.sp.Util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;

final class PEMasterDatabase
{

  /**
   * Tag passed as the module argument of every writeToLog call in this class. It is also the first
   * argument of the general exception and JDBC-close messages, so log lines from here can be found
   * by it.
   */
  private static final String CLASS_LOG_HEADER = "CFG_MASTERDB";


  /**
   * In-memory copy of the DB2PM.INSTANCES rows, indexed from 0. processInstances fills it in
   * ascending I_INSTANCE_ID order, addInstance appends to it and removeInstanceByID removes from
   * it, so a list position is valid only until the next such call. The finders and getInstance
   * read only this list, never the table, so they see its state as of the last load plus later
   * changes made here.
   */
  private ArrayList instancesFound = null;


  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 " +
    "5724-F90 5655-J49 5655-J50 5697-H82\n" +
    "(C) Copyright IBM Corp. 1985, 2004.\n";



  /**
   * Starts with an empty list rather than null, so processInstances can clear it and addInstance
   * can append to it without a null check.
   */
  PEMasterDatabase()
  {
    instancesFound = new ArrayList(10);
  }


  /**
   * Returns the localized CFG_GENERAL_TO_STRING text filled with the log tag; the result carries
   * no data about the instances held.
   */
  public String
  toString()
  {
    return PEProperties.getNLSMessage(
      "CFG_GENERAL_TO_STRING",
      new Object[] { CLASS_LOG_HEADER });
  }



  /**
   * Casts the list element to PEInstance with no range check. An index outside 0..size()-1 throws
   * IndexOutOfBoundsException, which is why every loop here stops at size().
   */
  PEInstance
  getInstance(
    int anIndex)
  {

    return (PEInstance)instancesFound.get(anIndex);

  }  // getInstance



  /**
   * Inserts one DB2PM.INSTANCES row for anInstance. Only after executeUpdate succeeds does it
   * append the same object to instancesFound and print the next-step hints. anInstance.node and
   * the node and instance names must be non-null because they are upper-cased; otherwise the
   * NullPointerException is caught and reported as code 1100. The instance ID is used as given, so
   * an ID already in the table breaks the primary key, the insert fails and the list stays
   * unchanged.
   */
  PEResult
  addInstance(
    PEInstance anInstance)
  {

    // Lists 23 columns matched by 23 placeholders, which are bound in the same order below.
    // I_ENABLE_SUCCESSFUL is left out and so takes its table default 'N'. The creator and
    // timestamp columns are filled by the I_INS01 trigger.
    String SQL_CONTROL_STRING =
      "INSERT INTO DB2PM.INSTANCES" +
      " (I_INSTANCE_ID, I_NODE_NAME, I_INSTANCE_NAME, " +
      "I_INSTANCE_DESCRIPTION, I_HOST_NAME, I_PORT_NUMBER, " +
      "I_SERVICE_NAME, I_USER_ID, I_PASSWORD, I_PE_DB_NAME, " +
      "I_PE_DB_PATH, I_PE_TABLESPACE_PATH, I_EVM_LOCAL_PATH, " +
      "I_EVM_REMOTE_PATH, I_LOCAL_INSTANCE, I_OPERATING_SYSTEM, " +
      "I_DB2_VERSION, I_MULTINODES, I_ACTIVE, I_TIMEZONE_ID, " +
      "I_EVM_PATH_SHARED, I_CIM_ENABLED, I_CIMOM_PORT_NUMBER " +
      ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    PEResult Result = new PEResult();

    PreparedStatement psStatement = null;
    Connection conConnect = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Adding an instance '" + anInstance.getInstanceName() +
        "'...");


      // The connection comes back inside the PEResult. If connecting fails, Result already holds
      // code 1100 and the connect message, the block below is skipped, and the closing log line
      // reports that error.
      Result = PEMasterDatabase.generateMasterConnection();
      if (!Result.isError())
      {

        conConnect = (Connection)Result.getReturnResult();

        // Replacing an empty list loses no entries; it only changes the initial capacity.
        if (isEmpty())
        {

          instancesFound = new ArrayList(5);

        }  // if instancesFound

        psStatement =
          conConnect.prepareStatement(SQL_CONTROL_STRING);

        // Incrementing before each setter keeps the JDBC index 1-based and in step with the column
        // list. Adding or moving a column means putting its setter at the matching position.
        int nIndex = 0;

        nIndex++;
        psStatement.setInt(nIndex, anInstance.getInstanceID());

        nIndex++;
        // Node and instance names are stored upper-cased. The finders compare with
        // equalsIgnoreCase, so mixed-case input still matches the stored values.
        psStatement.setString(
          nIndex, anInstance.node.getNodeName().toUpperCase());

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getInstanceName().toUpperCase());

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getDescription());

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.node.getHostName());

        nIndex++;
        psStatement.setInt(
          nIndex, anInstance.node.getPortNumber());

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.node.getServiceName());

        nIndex++;
        // Login and password go into the FOR BIT DATA columns as the bytes returned by
        // PEProperties.crypt. processInstances turns them back with PEProperties.decrypt, so the
        // two calls must stay a matching pair.
        psStatement.setBytes(
          /* parameterIndex           */  nIndex,
          /* parameterValueAsByteArr  */   PEProperties.crypt(anInstance.getUserLogin()));

        nIndex++;
        psStatement.setBytes(
          /* parameterIndex           */ nIndex,
          /* parameterValueAsByteArr  */  PEProperties.crypt(anInstance.getUserPassword()));

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getDb2pmName());

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getDb2pmPath());

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getTablespacePath());

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getEVMLocalPath());

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getEVMRemotePath());

        nIndex++;
        // Boolean flags are written as the single characters Y and N. Readers test with
        // equalsIgnoreCase("Y"), so any other stored value reads back as false.
        psStatement.setString(
          nIndex, (anInstance.isLocalInstance() ? "Y" : "N"));

        nIndex++;
        // I_OPERATING_SYSTEM, I_DB2_VERSION and I_MULTINODES are NOT NULL in the table, and each
        // receives the one-character string ? as its bound value. processInstances does not read
        // these three columns back.
        psStatement.setString(
          nIndex, "?");

        nIndex++;
        psStatement.setString(
          nIndex, "?");

        nIndex++;
        psStatement.setString(
          nIndex, "?");

        nIndex++;
        psStatement.setString(
          nIndex, (anInstance.isInstanceActive() ? "Y" : "N"));

        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getTimeZoneID());

        nIndex++;
        psStatement.setString(
          nIndex, (anInstance.isEvmPathShared() ? "Y" : "N"));

        nIndex++;
        psStatement.setString(
          nIndex, (anInstance.isCimOmEnabled() ? "Y" : "N"));

        nIndex++;
        psStatement.setInt(
          nIndex, anInstance.getCimOmPortNumber());


        // The level-2 log line contains the plain login but not the password.
        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          2,
          "Executing addInstance with " +
          "[IID=" + anInstance.getInstanceID() +
          ", Node=" + anInstance.node.getNodeName() +
          ", Alias=" + anInstance.getInstanceName() +
          ", Descr=" + anInstance.getDescription() +
          ", Host=" + anInstance.node.getHostName() +
          ", Port=" + anInstance.node.getPortNumber() +
          ", Service=" + anInstance.node.getServiceName() +
          ", UID=" + anInstance.getUserLogin() +
          ", PDB=" + anInstance.getDb2pmName() +
          ", PDB Path=" + anInstance.getDb2pmPath() +
          ", TS Path=" + anInstance.getTablespacePath() +
          ", EVM loc=" + anInstance.getEVMLocalPath() +
          ", EVM Rem=" + anInstance.getEVMRemotePath() +
          ", IsLocal=" + anInstance.isLocalInstance() +
          ", isEVMShared=" + anInstance.isEvmPathShared() +
          ", isCIMOMEnabled=" + anInstance.isCimOmEnabled() +
          ", CIMOMPort=" + anInstance.getCimOmPortNumber() +
          "] parameters...");


        psStatement.executeUpdate();

        // The list is appended only after the row is in the table, so a failed insert leaves
        // instancesFound as it was.
        instancesFound.add(anInstance);

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          2,
          "OK inserting instance.");


        PEProperties.toConsole("<CR>");

        // Local instances get a hint that names both ADDDB and ADDALLDBS, remote instances one
        // that names only ADDDB. Both hints are followed by one that names ENABLE.
        if (anInstance.isLocalInstance())
        {

          PEProperties.toConsole(
            PEProperties.getNLSMessage(
              "MDB_ADDINST_SUCCESS_ADD_LOCAL",
              new Object[]
              {
                "adddb".toUpperCase(),
                "addalldbs".toUpperCase()
              }));

        }
        else
        {

          PEProperties.toConsole(
            PEProperties.getNLSMessage(
              "MDB_ADDINST_SUCCESS_ADD_REMOTE",
              new Object[]
              {
                "adddb".toUpperCase()
              }));

        }  // if anInstance.isLocalInstance()


        PEProperties.toConsole("<CR>");
        PEProperties.toConsole("<CR>");


        PEProperties.toConsole(
          PEProperties.getNLSMessage(
            "MDB_ADDINST_USE_ENABLE_CMD",
            new Object[] { "enable".toUpperCase() }));


        PEProperties.toConsole("<CR>");

      }  // if !Result.isError()


      // Logged both on success and after a connection failure. An exception skips this line and is
      // logged in the catch instead.
      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished addInstance. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      // Any exception in the block, whether an SQL error or a NullPointerException from a missing
      // field, becomes code 1100 with the exception text in both messages.
      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] { CLASS_LOG_HEADER, "addInstance", e.toString() }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] { CLASS_LOG_HEADER, "addInstance", e.toString() }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    // A close failure rewrites both messages but leaves the error code as it was. The statement is
    // closed once more in the finally block, where a failure is only logged.
    try
    {

      if (psStatement != null)
      {

        psStatement.close();

      }  // if psStatement

    }
    catch(Exception ce)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER, "addInstance",
            ce.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "addInstance",ce.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (psStatement != null)
        {

          psStatement.close();

        }  // if psStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    // Runs on every path. After a connection failure conConnect is still null, and
    // releaseMasterConnection skips the close.
    PEMasterDatabase.releaseMasterConnection(conConnect);


    return (Result);

  }  // addInstance



  /**
   * Rewrites the twelve changeable columns of the row whose I_INSTANCE_ID equals
   * anInstance.getInstanceID(). The node name, host, instance name, description, PE database name
   * and path, tablespace path and local flag are not touched. executeUpdate's row count is not
   * examined, so an ID with no row still returns code 0. The in-memory list is changed only when
   * it is empty, in which case anInstance becomes its single entry.
   */
  PEResult
  updateInstance(
    PEInstance anInstance)
  {

    // Twelve SET placeholders plus the WHERE key make 13 parameters. The ID is bound last, so a
    // new SET column must be bound before it. The I_UPD01 trigger stamps modifier and modification
    // time on each updated row.
    String SQL_CONTROL_STRING =
      "UPDATE DB2PM.INSTANCES" +
      " SET I_ACTIVE = ?, " +
      "I_ENABLE_SUCCESSFUL = ?, " +
      "I_USER_ID = ?, " +
      "I_PASSWORD = ?, " +
      "I_PORT_NUMBER = ?, " +
      "I_SERVICE_NAME = ?, " +
      "I_EVM_LOCAL_PATH = ?, " +
      "I_EVM_REMOTE_PATH = ?, " +
      "I_TIMEZONE_ID = ?, " +
      "I_EVM_PATH_SHARED = ?, " +
      "I_CIM_ENABLED = ?, " +
      "I_CIMOM_PORT_NUMBER = ? " +
      "WHERE (I_INSTANCE_ID = ?)";

    PEResult Result = new PEResult();

    PreparedStatement psStatement = null;
    Connection conConnect = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Updating instance...");


      // With an empty list the caller's object is added before any database work, so it stays in
      // the list even if the update below fails.
      if (isEmpty())
      {

        instancesFound = new ArrayList(5);
        instancesFound.add(anInstance);

      }  // if instancesFound


      Result = PEMasterDatabase.generateMasterConnection();
      if (!Result.isError())
      {

        conConnect = (Connection)Result.getReturnResult();

        // Collects the bound values for the level-5 log line. The words UserLogin and UserPassword
        // are written in place of the credentials, and the order follows the parameter order.
        StringBuffer sbInfo = new StringBuffer(10);


        psStatement =
          conConnect.prepareStatement(SQL_CONTROL_STRING);

        int nIndex = 0;


        nIndex++;
        psStatement.setString(
          nIndex, (anInstance.isInstanceActive() ? "Y" : "N"));

        sbInfo.append((anInstance.isInstanceActive() ? "Y, " : "N, "));


        nIndex++;
        psStatement.setString(
          nIndex, (anInstance.isEnableSuccessfull() ? "Y" : "N"));

        sbInfo.append((anInstance.isEnableSuccessfull() ? "Y, " : "N, "));


        nIndex++;
        psStatement.setBytes(
          /* parameterIndex           */ nIndex,
          /* parameterValueAsByteArr  */ PEProperties.crypt(anInstance.getUserLogin()));

        sbInfo.append("UserLogin, ");


        nIndex++;
        psStatement.setBytes(
          /* parameterIndex           */ nIndex,
          /* parameterValueAsByteArr  */ PEProperties.crypt(anInstance.getUserPassword()));

        sbInfo.append("UserPassword, ");


        nIndex++;
        psStatement.setInt(
          nIndex, anInstance.node.getPortNumber());

        sbInfo.append(anInstance.node.getPortNumber() + ", ");


        nIndex++;
        psStatement.setString(
          nIndex, anInstance.node.getServiceName());

        sbInfo.append(anInstance.node.getServiceName() + ", ");


        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getEVMLocalPath());

        sbInfo.append(anInstance.getEVMLocalPath() + ", ");


        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getEVMRemotePath());

        sbInfo.append(anInstance.getEVMRemotePath() + ", ");


        nIndex++;
        psStatement.setString(
          nIndex, anInstance.getTimeZoneID());

        sbInfo.append(anInstance.getTimeZoneID() + ", ");


        nIndex++;
        psStatement.setString(
          nIndex, (anInstance.isEvmPathShared() ? "Y" : "N"));

        sbInfo.append((anInstance.isEvmPathShared() ? "Y" : "N") + ", ");


        nIndex++;
        psStatement.setString(
          nIndex, (anInstance.isCimOmEnabled() ? "Y" : "N"));

        sbInfo.append((anInstance.isCimOmEnabled() ? "Y" : "N") + ", ");


        nIndex++;
        psStatement.setInt(
          nIndex, anInstance.getCimOmPortNumber());

        sbInfo.append(anInstance.getCimOmPortNumber() + ", ");


        nIndex++;
        psStatement.setInt(nIndex, anInstance.getInstanceID());

        sbInfo.append(anInstance.getInstanceID());


        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          5,
          "Executing [" + SQL_CONTROL_STRING +
          "] with parameters [" + sbInfo.toString() +
          "]...");


        // On success Result still holds the Connection as its return result, and
        // releaseMasterConnection closes it before the method returns. Callers should read only
        // the code and messages.
        psStatement.executeUpdate();

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          3,
          "Instance data has been successfully updated.");


      }  // if !Result.isError()

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished updateInstance. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      // Code 1100 as in addInstance. An instance added to an empty list above is not taken out
      // again.
      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "updateInstance",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "updateInstance",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    try
    {

      if (psStatement != null)
      {

        psStatement.close();

      }  // if psStatement

    }
    catch(Exception ce)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "updateInstance",
            ce.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "updateInstance",
            ce.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        2,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (psStatement != null)
        {

          psStatement.close();

        }  // if psStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    // Runs on every path. After a failed connect conConnect is null and the close is skipped.
    PEMasterDatabase.releaseMasterConnection(conConnect);


    return (Result);

  }  // updateInstance





  /**
   * Hands out the next instance ID from the one-row DB2PM.MASTERID table. With autocommit off it
   * locks the table exclusively, reads the stored value, deletes it, inserts the value plus one
   * and commits, then returns the new value as an Integer in the PEResult. The lock is held until
   * the COMMIT, so two callers cannot read the same stored value. An empty table counts as 1
   * before the increment, so the first ID is then 2, while the seed row 0 that migrateAllTables
   * inserts yields 1. A second row raises an exception, and the transaction is rolled back.
   */
  static PEResult
  generateID()
  {

    String SQL_SELECT_I_STRING =
      " SELECT ID FROM DB2PM.MASTERID";

    String SQL_DELETE_STRING =
      "DELETE FROM DB2PM.MASTERID";

    String SQL_INSERT_STRING =
      "INSERT INTO DB2PM.MASTERID" +
      " (ID) VALUES (";

    String SQL_LOCK_STRING =
      "LOCK TABLE DB2PM.MASTERID IN EXCLUSIVE MODE";

    int nID = 0;

    PEResult Result = new PEResult();
    // Pre-set to 1100 but replaced at once by the connection result. The code is set to 0 only
    // after the new row has been inserted.
    Result.setErrorCode(1100);

    Connection conConnect = null;
    Statement sStatement = null;
    ResultSet rsData = null;
    String sRow = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Generating ID...");


      Result = PEMasterDatabase.generateMasterConnection();
      if (!Result.isError())
      {

        conConnect = (Connection)Result.getReturnResult();
        // Autocommit is turned off so the lock, delete and insert form one transaction, ended by
        // the COMMIT below or the rollback in the catch. generateMasterConnection had turned it
        // on.
        conConnect.setAutoCommit(false);

        sRow = SQL_LOCK_STRING;

        sStatement = conConnect.createStatement();
        // The exclusive lock is taken before reading, so no other transaction can change the
        // counter between this read and the commit.
        sStatement.execute(sRow);

        try
        {

          if (sStatement != null)
          {

            sStatement.close();

          }  // if sStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        sRow = SQL_SELECT_I_STRING;

        sStatement = conConnect.createStatement();
        rsData = sStatement.executeQuery(sRow);

        int nRows = 0;
        // Every row is read so that the count can detect a table holding more than one value; nID
        // ends as the last row's ID.
        while (rsData.next())
        {

          nRows++;
          nID = rsData.getInt("ID");

        }  // while rsData.next

        // Worked case: an empty table sets nRows 1 and nID 1, and the increment below returns 2. A
        // stored 0 returns 1, and a stored 41 returns 42.
        if (nRows == 0)
        {

          nRows = 1;
          nID = 1;

        }  // if nRows

        if (nRows > 1)
        {

          throw (new Exception(
            "More than one row found in 'MASTERID' ID generation table."));

        }  // if nRows


        // Plain int arithmetic: a stored Integer.MAX_VALUE becomes Integer.MIN_VALUE here.
        nID++;


        try
        {

          if (rsData != null)
          {

            rsData.close();

          }  // if rsData
          if (sStatement != null)
          {

            sStatement.close();

          }  // if sStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        // Delete followed by insert leaves exactly one row, holding the new value, in the table.
        sRow = SQL_DELETE_STRING;

        sStatement = conConnect.createStatement();
        sStatement.execute(sRow);


        try
        {

          if (sStatement != null)
          {

            sStatement.close();

          }  // if sStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        // The int ID is joined into the SQL text. For ID 42 the statement is INSERT INTO
        // DB2PM.MASTERID (ID) VALUES (42).
        sRow = SQL_INSERT_STRING + nID + ")";

        sStatement = conConnect.createStatement();
        sStatement.execute(sRow);


        try
        {

          if (sStatement != null)
          {

            sStatement.close();

          }  // if sStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try

        // Success is set only here, after the insert. A failing COMMIT below then shows only in
        // the messages and does not change the code.
        Result.setErrorCode(0);
        Result.setReturnResult(new Integer(nID));


        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          5,
          "New ID has been generated as " + nID + ".");


      }  // if !Result.isError()


      // The commit is sent as an SQL COMMIT statement on a fresh Statement. It is skipped when no
      // connection was obtained, because conConnect is still null then.
      try
      {

        sRow = "COMMIT";
        if (conConnect != null)
        {

          sStatement = conConnect.createStatement();
          sStatement.execute(sRow);

        }  // if conConnect

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData
        if (sStatement != null)
        {

          sStatement.close();

        }  // if sStatement

      }
      catch(Exception ce)
      {

        Result.setErrorMessage(new StringBuffer().append(
          "Error commiting connection or closing JDBC objects in module " +
          CLASS_LOG_HEADER + ".generatingID: ").append(ce).toString());

        Result.setEnglishMessage(new StringBuffer().append(
          "Error commiting connection or closing JDBC objects in module " +
          CLASS_LOG_HEADER + ".generatingID: ").append(ce).toString());

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          Result.getErrorCode(), 0,
          Result.getEnglishMessage());

      }  // try


      // Normal-path release. The catch below does its own rollback and release when an exception
      // occurs before this point.
      PEMasterDatabase.releaseMasterConnection(conConnect);


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished generateID. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "generateID",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] { CLASS_LOG_HEADER, "generateID", e.toString() }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

      // The rollback undoes the delete and insert, so the counter keeps its old value. A rollback
      // failure is only logged.
      if (conConnect != null)
      {

        try
        {

          conConnect.rollback();

        }
        catch(Exception re)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            re.toString());

        }  // try

        PEMasterDatabase.releaseMasterConnection(conConnect);

      }  // if conConnect

    }


    finally
    {

      // Closes whatever statement and result set are still open. Objects already closed above are
      // closed again, which JDBC treats as having no effect.
      try
      {

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData
        if (sStatement != null)
        {

          sStatement.close();

        }  // if sStatement

      }
      catch(Exception e)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          e.toString());

      }  // try

    }  // finally


    return (Result);

  }  // generateID



  /**
   * Opens a new JDBC connection to the DB2PM database through DriverManager, passing no user or
   * password, and turns autocommit on. The Connection is the PEResult's return result. The caller
   * owns it and must pass it to releaseMasterConnection. A failure gives code 1100 with the
   * DB_CONNECT_CAN_NOT_CONNECT text followed by the exception.
   */
  static PEResult
  generateMasterConnection()
  {

    Connection conConnect = null;
    String sRow = null;

    PEResult Result = new PEResult();


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Getting master connection...");


      sRow = "jdbc:db2:DB2PM";
      conConnect = DriverManager.getConnection(sRow);

      // With autocommit on, each statement a caller runs commits by itself. generateID turns it
      // off for its own transaction.
      conConnect.setAutoCommit(true);

      Result.setReturnResult(conConnect);

    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        new StringBuffer().append(
          PEProperties.getNLSMessage(
            "DB_CONNECT_CAN_NOT_CONNECT",
            new Object[]
            {
              "DB2PM"
            }))
        .append(" ")
        .append(e.toString())
        .toString());

      Result.setEnglishMessage(
        new StringBuffer().append(
          PEProperties.getEnglishNLSMessage("DB_CONNECT_CAN_NOT_CONNECT",
          new Object[]
          {
            "DB2PM"
          }))
        .append(" ")
        .append(e.toString())
        .toString());

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    return (Result);

  }  // generateMasterConnection



  /**
   * Creates the DB2PM database unless the directory already knows the alias DB2PM. A PEDatabase
   * descriptor is looked up through PEDatabasesDirectory, and an error result from that lookup is
   * taken to mean the database is missing. With isSilent the location is PEProperties.getDFTPath.
   * Otherwise it comes from a console prompt that repeats until the answer passes
   * PEProperties.isCorrectPath or the prompt itself fails. When the alias is found, only a log
   * line is written and the successful lookup result is returned.
   */
  static PEResult
  createMasterDatabase(
    boolean isSilent)
  {

    PEResult Result = new PEResult();

    String sAvailablePath = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Creating master DB, silent=[" + isSilent + "]...");


      PEDatabase dbMaster = new PEDatabase(
        "DB2PM",
        "DB2PM",
        "Performance Expert Server",
        "NONE",
        null,
        "",
        "INDIRECT");


      PEDatabasesDirectory DL = new PEDatabasesDirectory("DB2_ALL");
      Result = DL.findDBByAlias(dbMaster);
      if (Result.isError())
      {

        PEProperties.toConsole(
          PEProperties.getNLSMessage(
            "DB_CREATE_DB_MASTER_DB_HELP",
            new Object[] { "DB2PM" }));

        PEProperties.toConsole("<CR>");


        // isQuiet is true for the first prompt and is set false after any rejected answer; how it
        // changes the prompt is decided inside PEProperties.requestParameter.
        boolean isQuiet = true;
        String sDef = null;
        sDef = PEProperties.getDFTPath();
        if (PEProperties.isWindows())
        {

          // Silent mode takes the default path unchecked; the one-letter and accessibility checks
          // below apply only to prompted answers.
          if (isSilent)
          {

            Result.setErrorCode(0);
            sAvailablePath = sDef;

          }
          else
          {

            do
            {

              Result = PEProperties.requestParameter(
                "DB2PM",
                PEProperties.getNLSMessage("CFG_GENERAL_DB2PM_DRIVE_PROMPT", new Object[0]),
                PEProperties.getNLSMessage("CFG_GENERAL_DB2PM_DRIVE_HINT", new Object[0]),
                sDef,
                false,
                isQuiet,
                false);

              if (Result.isError())
              {

                break;

              }  // if Result

              sAvailablePath = (String)Result.getReturnResult();
              // On Windows the answer must be exactly one character, a drive letter. For example C
              // passes this check, while C: is reported and asked again.
              if (sAvailablePath.length() != 1)
              {

                PEProperties.toConsole("<CR>");
                PEProperties.toConsole(
                  PEProperties.getNLSMessage(
                    "CFG_COMMON_ADDIN_DRIVE_1_LETTER",
                    new Object[] { sAvailablePath }));
                PEProperties.toConsole("<CR>");

                isQuiet = false;
                continue;

              }  // if sAvailablePath

              // The letter becomes a root path such as C:\ only for the accessibility check. An
              // inaccessible drive is reported and the prompt repeats.
              sAvailablePath = (String)Result.getReturnResult() + ":" +
                System.getProperty("file.separator");
              if (PEProperties.isCorrectPath(sAvailablePath))
              {

                break;

              }


              PEProperties.toConsole("<CR>");
              PEProperties.toConsole(
                PEProperties.getNLSMessage(
                  "CFG_COMMON_ADDIN_DRIVE_NOT_ACCESSIBLE",
                  new Object[] { sAvailablePath }));
              PEProperties.toConsole("<CR>");

              isQuiet = false;

            }
            while(true);

            // Leaving the loop with an error means the prompt itself failed; that error result
            // skips the database creation below.
            if (!Result.isError())
            {

              Result.setErrorCode(0);
              // the database is created on the drive given by its letter
              sAvailablePath = (String)Result.getReturnResult();

            }  // if !Result.isError()

          }  // if isSilent

        }
        else
        {

          if (isSilent)
          {

            Result.setErrorCode(0);
            sAvailablePath = sDef;

          }
          else
          {

            do
            {

              Result = PEProperties.requestParameter(
                "DB2PM",
                PEProperties.getNLSMessage("CFG_GENERAL_DB2PM_PATH_PROMPT", new Object[0]),
                PEProperties.getNLSMessage("CFG_GENERAL_DB2PM_PATH_HINT", new Object[0]),
                sDef, false, isQuiet, false);

              if (Result.isError())
              {

                break;

              }

              sAvailablePath = (String)Result.getReturnResult();
              // Outside Windows any answer that passes isCorrectPath is used as given. A path that
              // does not pass is reported as not existing, and the prompt repeats.
              if (PEProperties.isCorrectPath(sAvailablePath))
              {

                break;

              }


              PEProperties.toConsole("<CR>");
              PEProperties.toConsole(
                PEProperties.getNLSMessage(
                  "CFG_COMMON_ADDIN_PATH_NOT_EXISTS",
                  new Object[] { sAvailablePath }));
              PEProperties.toConsole("<CR>");

              isQuiet = false;

            }
            while(true);

            if (!Result.isError())
            {

              Result.setErrorCode(0);
              sAvailablePath = (String)Result.getReturnResult();

            }  // if !Result.isError()

          }  // if isSilent

        }  // if PEProperties.isWindows

        // The chosen location is set on the descriptor before createDatabase runs, and
        // createDatabase's result becomes this method's result. On Windows that location is the
        // bare drive letter.
        if (!Result.isError())
        {

          PEProperties.toConsole("<CR>");


          dbMaster.setDatabasePath(sAvailablePath);

          Result = dbMaster.createDatabase();

        }  // if !Result.isError

      }
      else
      {

        // The level-1 line names the instance from the db2pe.instance system property. Result
        // still holds the successful lookup.
        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          "Configuration 'DB2PM' database on '" +
          System.getProperty("db2pe.instance") + "' instance exists.");

      }


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished createMasterDatabase. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "createMasterTable",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "createMasterTable",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    return (Result);

  }  // createMasterDatabase



  /**
   * Reloads instancesFound through processInstances, then checks for each remote instance that its
   * node is in the node directory. A node missing from the PENodesDirectory listing is cataloged
   * from the stored definition. A node that is present is compared on port and service name, and
   * any difference is only logged, never corrected. Local instances are skipped. A reload error,
   * including the inconsistent-rows code 1114, stops before any node is examined and is returned.
   */
  PEResult
  testNodesForInstances()
  {

    PEResult Result = new PEResult();
    PEInstance instFound = null;

    PENode defNode = null;
    PENode rcvNode = null;

    PEProperties.writeToLog(
      CLASS_LOG_HEADER,
      3,
      "Testing cataloged nodes for registered instances...");


    try
    {

      // Reloading first makes the loop below work on the current table contents rather than on an
      // older copy of the list.
      Result = processInstances();
      if (!Result.isError())
      {

        PENodesDirectory DL = new PENodesDirectory("DB2_ALL");
        int nMax = size();
        for (int i = 0; i < nMax; i++)
        {

          instFound = getInstance(i);
          if (!instFound.isLocalInstance())
          {

            defNode = instFound.node;
            // An error result from the directory lookup is taken to mean the node is not
            // cataloged.
            Result = DL.findByNodeName(defNode);
            if (Result.isError())
            {

              PEProperties.writeToLog(
                CLASS_LOG_HEADER,
                3,
                "Node [" + defNode.getNodeName() +
                "] not found, cataloging...");


              // The lookup error is cleared after cataloging. What catalogNode returns is not
              // inspected, so the loop goes on to the next instance either way.
              defNode.catalogNode();

              Result.setErrorCode(0);

            }
            else
            {

              PEProperties.writeToLog(
                CLASS_LOG_HEADER,
                3,
                "Node [" + defNode.getNodeName() +
                "] found, compare content...");


              rcvNode = (PENode)Result.getReturnResult();

              boolean isDifferent = false;

              // Worked case: stored port 50000 with service db2c against cataloged port 50000 with
              // service DB2C counts as equal, because service names are compared ignoring case. A
              // service name on one side only, or ports 50000 against 50001, counts as different.
              if (rcvNode.getPortNumber() != defNode.getPortNumber())
              {

                isDifferent = true;

              }

              if (rcvNode.getServiceName() == null &&
                defNode.getServiceName() != null)
              {

                isDifferent = true;

              }  // if rcvNode.getServiceName() == null

              if (rcvNode.getServiceName() != null &&
                defNode.getServiceName() == null)
              {

                isDifferent = true;

              }  // if rcvNode.getServiceName() != null

              if (rcvNode.getServiceName() != null &&
                defNode.getServiceName() != null)
              {

                if (!rcvNode.getServiceName().equalsIgnoreCase(defNode.getServiceName()))
                {

                  isDifferent = true;

                }  // if !rcvNode.getServiceName

              }  // if rcvNode.getServiceName() != null

              if (isDifferent)
              {

                PEProperties.writeToLog(
                  CLASS_LOG_HEADER,
                  3,
                  "Difference found in [" + rcvNode.getNodeName() +
                  "] node. cfgport=[" + defNode.getPortNumber() +
                  "], cfgservice=[" + defNode.getServiceName() +
                  "], db2port=[" + rcvNode.getPortNumber() +
                  "], db2service=[" + rcvNode.getServiceName() + "].");

              }
              else
              {

                PEProperties.writeToLog(
                  CLASS_LOG_HEADER,
                  3,
                  "Node [" + rcvNode.getNodeName() + "] is actual.");

              }  // if isDifferent

            }  // if Result.isError

          }  // if !instFound.isLocalInstance

        }  // for i

      }  // if !Result.isError
      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished testNodesForInstances. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "testNodesForInstances",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "testNodesForInstances",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    return (Result);

  }  // testNodesForInstances



  /**
   * Creates each of six audit triggers that SYSIBM.SYSTRIGGERS does not list by name, using one
   * prepared name query for all six. On INSTANCES and DATABASES the BEFORE INSERT triggers stamp
   * creator, creation time, modifier and modification time, and the BEFORE UPDATE triggers stamp
   * modifier and modification time. The AFTER UPDATE triggers on the creator and creation-time
   * columns signal SQLSTATE PE001. The lookup filters on NAME only, so a trigger of that name in
   * any schema counts as present. Existing triggers are never replaced.
   */
  private static PEResult
  createMasterTriggers(
    Connection aConnection)
  {

    PEResult Result = new PEResult();

    String sTarget = null;
    String sRow = null;

    PreparedStatement psStatement = null;
    ResultSet rsData = null;
    Statement stStatement = null;

    // Set true when at least one trigger is created; it chooses between the created and checked
    // log texts.
    boolean isOK = false;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        5,
        "Creating triggers for master database...");


      sRow = "SELECT NAME FROM SYSIBM.SYSTRIGGERS " +
        "WHERE NAME = ?";

      psStatement = aConnection.prepareStatement(sRow);


      sTarget = "I_INS01";

      // The same prepared statement is reused for each trigger name. Each result set is closed
      // before the next name is bound.
      psStatement.setString(1, sTarget);
      rsData = psStatement.executeQuery();
      if (!rsData.next())
      {

        isOK = true;

        sRow = "CREATE " +
          "TRIGGER DB2PM.I_INS01 " +
          "NO CASCADE BEFORE INSERT ON " +
          "DB2PM.INSTANCES " +
          "REFERENCING " +
          "NEW AS I_NEW " +
          "for each ROW " +
          "mode db2sql " +
          "BEGIN ATOMIC " +
          "SET I_NEW.I_CREATOR = CURRENT SQLID, " +
          "I_NEW.I_CREATIONTS = CURRENT TIMESTAMP, " +
          "I_NEW.I_MODIFIER = CURRENT SQLID, " +
          "I_NEW.I_MODIFICATIONTS = CURRENT TIMESTAMP ; " +
          "END";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);
        // Each CREATE statement is closed at once, so only the last one is left for the shared
        // cleanup.
        stStatement.close();

      }

      try
      {

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          ce.toString());

      }  // try



      sTarget = "I_UPD01";

      psStatement.setString(1, sTarget);
      rsData = psStatement.executeQuery();
      if (!rsData.next())
      {

        isOK = true;

        sRow = "CREATE " + "TRIGGER " +
          "DB2PM.I_UPD01 " +
          "NO CASCADE BEFORE UPDATE ON " +
          "DB2PM.INSTANCES " +
          "REFERENCING " +
          "NEW AS I_NEW " +
          "for each ROW " +
          "mode db2sql " +
          "BEGIN ATOMIC " +
          "SET I_NEW.I_MODIFIER = CURRENT SQLID, " +
          "I_NEW.I_MODIFICATIONTS = CURRENT TIMESTAMP; " +
          "END";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);
        stStatement.close();

      }

      try
      {

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          ce.toString());

      }  // try



      sTarget = "I_UPD02";

      psStatement.setString(1, sTarget);
      rsData = psStatement.executeQuery();
      if (!rsData.next())
      {

        isOK = true;

        // I_UPD02 fires after an update that names I_CREATOR or I_CREATIONTS and signals SQLSTATE
        // PE001. updateInstance sets neither column, so its updates are not affected.
        sRow = "CREATE " +
          "TRIGGER " +
          "DB2PM.I_UPD02 " +
          "AFTER UPDATE OF I_CREATOR, I_CREATIONTS ON " +
          "DB2PM.INSTANCES " +
          "for each ROW " +
          "mode db2sql " +
          "BEGIN ATOMIC " +
          "SIGNAL SQLSTATE 'PE001' ('I_UPD02 : Modification of column not allowed') ;" +
          "END";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);
        stStatement.close();

      }

      try
      {

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          ce.toString());

      }  // try



      sTarget = "D_INS01";

      psStatement.setString(1, sTarget);
      rsData = psStatement.executeQuery();
      if (!rsData.next())
      {

        isOK = true;

        sRow = "CREATE " +
          "TRIGGER " +
          "DB2PM.D_INS01 " +
          "NO CASCADE BEFORE INSERT ON " +
          "DB2PM.DATABASES " +
          "REFERENCING " +
          "NEW AS D_NEW " +
          "for each ROW " +
          "mode db2sql " +
          "BEGIN ATOMIC " +
          "SET D_NEW.D_CREATOR = CURRENT SQLID, " +
          "D_NEW.D_CREATIONTS = CURRENT TIMESTAMP, " +
          "D_NEW.D_MODIFIER = CURRENT SQLID, " +
          "D_NEW.D_MODIFICATIONTS = CURRENT TIMESTAMP ; " +
          "END";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);
        stStatement.close();

      }

      try
      {

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          ce.toString());

      }  // try



      sTarget = "D_UPD01";

      psStatement.setString(1, sTarget);
      rsData = psStatement.executeQuery();
      if (!rsData.next())
      {

        isOK = true;

        sRow = "CREATE " +
          "TRIGGER " +
          "DB2PM.D_UPD01 " +
          "NO CASCADE BEFORE UPDATE ON " +
          "DB2PM.DATABASES " +
          "REFERENCING " +
          "NEW AS D_NEW " +
          "for each ROW " +
          "mode db2sql " +
          "BEGIN ATOMIC " +
          "SET D_NEW.D_MODIFIER = CURRENT SQLID, " +
          "D_NEW.D_MODIFICATIONTS = CURRENT TIMESTAMP ;" +
          "END";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);
        stStatement.close();

      }

      try
      {

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          ce.toString());

      }  // try



      sTarget = "D_UPD02";

      psStatement.setString(1, sTarget);
      rsData = psStatement.executeQuery();
      if (!rsData.next())
      {

        isOK = true;

        sRow = "CREATE " +
          "TRIGGER " +
          "DB2PM.D_UPD02 " +
          "AFTER UPDATE OF D_CREATOR, D_CREATIONTS ON " +
          "DB2PM.DATABASES " +
          "for each ROW " +
          "mode db2sql " +
          "BEGIN ATOMIC " +
          "SIGNAL SQLSTATE 'PE001' ('D_UPD02 : Modification of column not allowed') ;" +
          "END";

        stStatement = aConnection.createStatement();
        // This last CREATE statement stays open here and is closed by the shared cleanup below.
        stStatement.execute(sRow);

      }


      // Level 2 tells whether this run created any trigger or found all six already present.
      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        2,
        (isOK ? "Triggers have been created." : "Triggers have been checked."));


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished createMasterTriggers. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "createMasterTriggers",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "createMasterTriggers",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    try
    {

      if (rsData != null)
      {

        rsData.close();

      }  // if rsData
      if (psStatement != null)
      {

        psStatement.close();

      }  // if psStatement
      if (stStatement != null)
      {

        stStatement.close();

      }  // if stStatement

    }
    catch(Exception e)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "createMasterTriggers",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "createMasterTriggers",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData
        if (psStatement != null)
        {

          psStatement.close();

        }  // if psStatement
        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    return (Result);

  }  // createMasterTriggers




  /**
   * Drops the six audit triggers by name on the caller's connection. Each drop runs in its own
   * try, so a missing trigger or any other drop failure is logged at level 4 and the remaining
   * drops are still attempted. The result therefore stays at code 0 unless something outside those
   * inner blocks throws.
   */
  private static PEResult
  dropMasterTriggers(
    Connection aConnection)
  {

    PEResult Result = new PEResult();

    String sRow = null;
    Statement stStatement = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        5,
        "Dropping triggers for master database...");

      try
      {

        sRow = "DROP TRIGGER DB2PM.I_INS01";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          "Dropping trigger 'I_INS01' :" + ce.toString() );

      }  // try



      try
      {

        sRow = "DROP TRIGGER DB2PM.I_UPD01";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          "Dropping trigger 'I_UPD01' :" + ce.toString() );

      }  // try



      try
      {

        sRow = "DROP TRIGGER DB2PM.I_UPD02";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          "Dropping trigger 'I_UPD02' :" + ce.toString() );

      }  // try



      try
      {

        sRow = "DROP TRIGGER DB2PM.D_INS01";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          "Dropping trigger 'D_INS01' :" + ce.toString() );

      }  // try



      try
      {

        sRow = "DROP TRIGGER DB2PM.D_UPD01";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          "Dropping trigger 'D_UPD01' :" + ce.toString() );

      }  // try



      try
      {

        sRow = "DROP TRIGGER DB2PM.D_UPD02";

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          "Dropping trigger 'D_UPD02' :" + ce.toString() );

      }  // try


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished dropMasterTriggers. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "dropMasterTriggers",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "dropMasterTriggers",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    try
    {

      if (stStatement != null)
      {

        stStatement.close();

      }  // if stStatement

    }
    catch(Exception e)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "dropMasterTriggers",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "dropMasterTriggers",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    return (Result);

  }  // dropMasterTriggers




  /**
   * Grants the group named by the db2pe.group system property CONNECT on the database and SELECT
   * on INSTANCES, DATABASES, MASTERID, PELOG and VERSION, one statement after another on the
   * caller's connection. A null or closed connection gives code 1123, and no statement runs. The
   * first failing GRANT skips the rest and returns code 1100 with MDB_GRANT_ERROR naming the
   * group. An unset property appends the text null as the group name.
   */
  static PEResult
  grantRights(
    Connection aConnection)
  {

    PEResult Result = new PEResult();

    StringBuffer sbGroup;
    String sRow = null;
    Statement stStatement = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Granting rights for master database...");


      if (aConnection == null ||
        aConnection.isClosed())
      {

        Result.setErrorCode(1123);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));

        Result.setEnglishMessage(
          PEProperties.getNLSMessage(
            "CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));

      }  // if aConnection

      if (!Result.isError())
      {

        sbGroup = new StringBuffer("GRANT ");
        // GRANT CONNECT ON DATABASE takes no database name, so it applies to the database the
        // connection is attached to.
        sbGroup.append("CONNECT ON DATABASE  TO GROUP ");
        sbGroup.append(System.getProperty("db2pe.group"));

        sRow = sbGroup.toString();

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);


        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        // Each table grant uses a fresh StringBuffer and Statement. The previous statement is
        // closed first, and a close failure is only logged.
        sbGroup = new StringBuffer("GRANT ");
        sbGroup.append("SELECT ON TABLE ");
        sbGroup.append("DB2PM");
        sbGroup.append(".");
        sbGroup.append("INSTANCES");
        sbGroup.append(" TO GROUP ");
        sbGroup.append(System.getProperty("db2pe.group"));

        sRow = sbGroup.toString();

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);


        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        sbGroup = new StringBuffer("GRANT ");
        sbGroup.append("SELECT ON TABLE ");
        sbGroup.append("DB2PM");
        sbGroup.append(".");
        sbGroup.append("DATABASES");
        sbGroup.append(" TO GROUP ");
        sbGroup.append(System.getProperty("db2pe.group"));

        sRow = sbGroup.toString();

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);


        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        sbGroup = new StringBuffer("GRANT ");
        sbGroup.append("SELECT ON TABLE ");
        sbGroup.append("DB2PM");
        sbGroup.append(".");
        sbGroup.append("MASTERID");
        sbGroup.append(" TO GROUP ");
        sbGroup.append(System.getProperty("db2pe.group"));

        sRow = sbGroup.toString();

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);


        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        sbGroup = new StringBuffer("GRANT ");
        sbGroup.append("SELECT ON TABLE ");
        sbGroup.append("DB2PM");
        sbGroup.append(".");
        sbGroup.append("PELOG");
        sbGroup.append(" TO GROUP ");
        sbGroup.append(System.getProperty("db2pe.group"));

        sRow = sbGroup.toString();

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);


        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        sbGroup = new StringBuffer("GRANT ");
        sbGroup.append("SELECT ON TABLE ");
        sbGroup.append("DB2PM");
        sbGroup.append(".");
        sbGroup.append("VERSION");
        sbGroup.append(" TO GROUP ");
        sbGroup.append(System.getProperty("db2pe.group"));

        sRow = sbGroup.toString();

        stStatement = aConnection.createStatement();
        stStatement.execute(sRow);

        // The last GRANT statement is left open and closed by the shared cleanup below.
        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          2,
          "Rights have been granted.");


      }  // if !Result.isError


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished grantRights. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        new StringBuffer().append(
          PEProperties.getNLSMessage(
            "MDB_GRANT_ERROR",
            new Object[]
            {
              System.getProperty("db2pe.group")
            }))
        .append(" ")
        .append(PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "grantRights",
            e.toString()
          }))
        .toString());

      Result.setEnglishMessage(
        new StringBuffer().append(
          PEProperties.getEnglishNLSMessage(
            "MDB_GRANT_ERROR",
            new Object[]
            {
              System.getProperty("db2pe.group")
            }))
        .append(" ")
        .append(PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "grantRights",
            e.toString()
          }))
        .toString());

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    try
    {

      if (stStatement != null)
      {

        stStatement.close();

      }  // if stStatement

    }
    catch(Exception e)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "grantRights",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[] {
            CLASS_LOG_HEADER,
            "grantRights",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    return (Result);

  }  // grantRights




  /**
   * Copies D_DB_NAME into D_DB_REMOTE_ALIAS for every DATABASES row whose remote alias is still
   * the single blank that the column gets by default, and logs how many rows changed. A null or
   * closed connection gives code 1123, and an SQL failure gives code 1100. Once every alias is
   * filled, another run changes no rows.
   */
  static PEResult
  fillRemoteAliasField(
    Connection aConnection)
  {

    PEResult Result = new PEResult();

    String sRow = null;
    Statement stStatement = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Filling 'REMOTE ALIAS'...");


      if (aConnection == null ||
        aConnection.isClosed())
      {

        Result.setErrorCode(1123);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));

        Result.setEnglishMessage(
          PEProperties.getNLSMessage(
            "CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));

      }  // if aConnection


      if (!Result.isError())
      {

        sRow = "UPDATE DB2PM.DATABASES" +
          " SET D_DB_REMOTE_ALIAS=D_DB_NAME" +
          " WHERE D_DB_REMOTE_ALIAS = ' '";

        // executeUpdate returns the number of changed rows, which is only logged. Zero changed
        // rows is still success.
        stStatement = aConnection.createStatement();
        int nRows = stStatement.executeUpdate(sRow);


        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try


        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          3,
          "Remote alias updated. [" + nRows + "] rows changed.");

      }


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished fillRemoteAliasField. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        new StringBuffer().append(
          PEProperties.getNLSMessage(
            "MDB_GRANT_ERROR",
            new Object[]
            {
              System.getProperty("db2pe.group")
            }))
        .append(" ")
        .append(PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] {
            CLASS_LOG_HEADER,
            "updateRemoteAlias",
            e.toString()
          }))
        .toString());

      Result.setEnglishMessage(
        new StringBuffer().append(
          PEProperties.getEnglishNLSMessage(
            "MDB_GRANT_ERROR",
            new Object[]
            {
              System.getProperty("db2pe.group")
            }))
        .append(" ")
        .append(PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "updateRemoteAlias",
            e.toString()
          }))
        .toString());

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    try
    {

      if (stStatement != null)
      {

        stStatement.close();

      }  // if stStatement

    }
    catch(Exception e)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "updateRemoteAlias",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[] {
            CLASS_LOG_HEADER,
            "updateRemoteAlias",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    return (Result);

  }  // fillRemoteAliasField



  /**
   * Re-registers the external C procedure DB2PM.PMCIMCHECK on the caller's connection. It drops
   * any existing definition, logging a failed drop, then creates the procedure pointing at a
   * library in the server's working directory. An SQL0454N failure on create is only logged. Any
   * other create failure puts its text into both messages, yet the code is set back to 0 in both
   * cases, so a caller must read the messages to notice it. Only a null or closed connection
   * returns a nonzero code, 1123.
   */
  static PEResult
  registerCIMStoredProcedure(
    Connection aConnection)
  {

    PEResult Result = new PEResult();

    String sRow = null;
    Statement stStatement = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        5,
        "Registering CIMOM stored procedure...");


      if (aConnection == null ||
        aConnection.isClosed())
      {

        Result.setErrorCode(1123);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));

        Result.setEnglishMessage(
          PEProperties.getNLSMessage(
            "CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));

      }  // if aConnection

      if (!Result.isError())
      {

        // Dropping first makes the following CREATE use the current library name and parameter
        // list. A drop that fails, for example because no procedure exists yet, is only logged.
        sRow = "DROP PROCEDURE DB2PM.PMCIMCHECK";

        try
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            5,
            "Dropping SP...");

          stStatement = aConnection.createStatement();
          stStatement.execute(sRow);

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            3,
            1024, 0,
            ce.toString());

        }  // try

      }  // if !Result.isError

      if (!Result.isError())
      {

        // Worked case: a 64-bit word width with a local DB2 version other than 7 gives EXTERNAL
        // NAME '<user.dir><separator>fpecim648!pmCimCheck'; 32-bit on version 7 gives fpecim327.
        // Any width other than 32 counts as 64, and any version other than 7 as 8.
        sRow = "CREATE PROCEDURE DB2PM.PMCIMCHECK" +
          " (IN  userId VARCHAR (30), " +
          "IN  passWord VARCHAR(30), " +
          "IN  hostname VARCHAR(128), " +
          "IN  portNumber INTEGER, " +
          "OUT rc INTEGER, " +
          "OUT errorMessage VARCHAR(512)) " +
          "LANGUAGE C " +
          "EXTERNAL NAME '" +
          System.getProperty("user.dir") + System.getProperty("file.separator") +
          "fpecim" +
          (PEProperties.getWordWidth() == 32 ? "32" : "64") +
          (PEProperties.getLocalDB2Version() == 7 ? "7" : "8") +
          "!pmCimCheck' " +
          "PARAMETER STYLE sql " +
          "FENCED";

        try
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            5,
            "Creating SP with [" + sRow + "]...");

          // The statement left open by the drop step is closed before a new one is created for the
          // CREATE.
          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

          stStatement = aConnection.createStatement();
          stStatement.execute(sRow);

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            3,
            1024, 0,
            ce.toString());

          // SQL0454N means the procedure already exists
          if (ce.getMessage().indexOf("SQL0454N") < 0)
          {

            Result.setErrorCode(1024);

            Result.setErrorMessage(ce.toString());
            Result.setEnglishMessage(ce.toString());

          }  // if ce.getMessage


        }  // try


        if (!Result.isError())
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            3,
            "Stored procedure registered.");

        }
        else
        {

          Result.setErrorCode(0);

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            3,
            "Error registering stored procedure.");

        }  // if !Result.isError

      }  // if !Result.isError


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished registerCIMStoredProcedure. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "registerCIMStoredProcedure",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "registerCIMStoredProcedure",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    try
    {

      if (stStatement != null)
      {

        stStatement.close();

      }  // if stStatement

    }
    catch(Exception e)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "registerCIMStoredProcedure",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[] {
            CLASS_LOG_HEADER,
            "registerCIMStoredProcedure",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    return (Result);

  }  // registerCIMStoredProcedure




  /**
   * Deletes the INSTANCES row with the given ID, removes the matching entry from instancesFound
   * and prints a success note. An empty list is refused with code 1006 before the table is
   * touched, so the list must have been loaded or added to first. DATABASES rows that reference
   * the instance are removed by the table's ON DELETE CASCADE foreign key.
   */
  PEResult
  removeInstanceByID(
    int aRequestedID)
  {

    String SQL_CONTROL_STRING =
      "DELETE FROM DB2PM.INSTANCES" +
      " WHERE I_INSTANCE_ID = ?";

    PEResult Result = new PEResult();
    PreparedStatement psStatement = null;
    Connection conConnect = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Removing instance with [" + aRequestedID + "] ID...");


      // The empty case ends here without a connection. Replacing the list only changes its
      // capacity.
      if (isEmpty())
      {

        instancesFound = new ArrayList(5);

        Result.setErrorCode(1006);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

        Result.setEnglishMessage(
          PEProperties.getEnglishNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

      }  // if isEmpty

      else
      {

        Result = PEMasterDatabase.generateMasterConnection();
        if (!Result.isError())
        {

          conConnect = (Connection)Result.getReturnResult();

          psStatement = conConnect.prepareStatement(SQL_CONTROL_STRING);

          psStatement.setInt(1, aRequestedID);

          psStatement.executeUpdate();

          // The entry is found by ID rather than by position, because positions shift as entries
          // are added and removed.
          int nIndex = findInstanceIndexWithID(aRequestedID);
          instancesFound.remove(nIndex);

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            3,
            PEProperties.getEnglishNLSMessage(
              "MDB_DROPINST_SUCCESS_DROP", new Object[0]));


          PEProperties.toConsole(
            PEProperties.getNLSMessage(
              "MDB_DROPINST_SUCCESS_DROP", new Object[0]).toString());

          PEProperties.toConsole("<CR>");

        }  // if !Result.isError()

      }  // if isEmpty


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished removeInstanceByID. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "removeInstance",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "removeInstance", e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    try
    {

      if (psStatement != null)
      {

        psStatement.close();

      }  // if psStatement

    }
    catch(Exception ce)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[] { CLASS_LOG_HEADER, "removeInstance", ce.toString() }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[] { CLASS_LOG_HEADER, "removeInstance", ce.toString() }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (psStatement != null)
        {

          psStatement.close();

        }  // if psStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    PEMasterDatabase.releaseMasterConnection(conConnect);


    return (Result);

  }  // removeInstanceByID




  /**
   * Closes the given connection when it is not null and returns code 0. A close failure gives code
   * 1010 with the MDB_MIGRATE_CLOSE_JDBC text. Null is accepted so callers can release on every
   * path, even when no connection was obtained. Setting the parameter to null changes only this
   * method's copy; the caller's variable still refers to the closed connection.
   */
  static PEResult
  releaseMasterConnection(
    Connection aConnection)
  {

    PEResult Result = new PEResult();


    try
    {

      if (aConnection != null)
      {

        aConnection.close();
        aConnection = null;

      }  // if aConnection

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Master connection released.");


    }
    catch(Exception ce)
    {

      Result.setErrorCode(1010);

      Result.setErrorMessage(
        new StringBuffer().append(
          PEProperties.getNLSMessage(
            "MDB_MIGRATE_CLOSE_JDBC", new Object[0]))
        .append(" ")
        .append(ce.toString())
        .toString());

      Result.setEnglishMessage(
        new StringBuffer().append(
          PEProperties.getEnglishNLSMessage(
            "MDB_MIGRATE_CLOSE_JDBC", new Object[0]))
        .append(" ")
        .append(ce.toString())
        .toString());

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }  // try


    return (Result);

  }  // releaseMasterConnection




  /**
   * Scans instancesFound in order and returns the first entry that matches anInstance in any one
   * of three tests. The tests are: same node name; same host with the same service name, or the
   * same port when anInstance has no service name; or same PE database name. All names are
   * compared ignoring case. An empty list or no match gives code 1004, and a null name in
   * anInstance throws inside the loop, which is also reported as 1004. Worked case: host H, port
   * 50000 and no service match a stored entry on host h with port 50000 even when node and
   * database names differ.
   */
  PEResult
  findInstanceByInstance(
    PEInstance anInstance)
  {

    PEResult Result = new PEResult();

    PEInstance instFound = null;
    boolean isFound = false;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Finding instance by instance with " +
        "[node=" + anInstance.node.getNodeName() +
        ", host=" + anInstance.node.getHostName() +
        ", db2pm=" + anInstance.getDb2pmName() + "] parameters...");


      // An empty list is checked before the loop so that the caller gets the
      // CFG_GENERAL_EMPTY_INSTANCES text instead of the generic no-entry text.
      if (isEmpty())
      {

        Result.setErrorCode(1004);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

        Result.setEnglishMessage(
          PEProperties.getEnglishNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

      }  // if isEmpty

      if (!Result.isError())
      {

        int nMax = size();
        for (int i = 0; i < nMax; i++)
        {

          instFound = getInstance(i);

          if (anInstance.node.getNodeName().equalsIgnoreCase(
            instFound.node.getNodeName()))
          {

            isFound = true;
            break;

          }  // if anInstance.node.getNodeName

          if (anInstance.node.getHostName().equalsIgnoreCase(
            instFound.node.getHostName()))
          {

            // A non-empty service name takes priority; the port is compared only when anInstance
            // has no service name.
            if (anInstance.node.getServiceName() != null &&
              !"".equals(anInstance.node.getServiceName()))
            {

              if (anInstance.node.getServiceName().equalsIgnoreCase(
                instFound.node.getServiceName()))
              {

                isFound = true;
                break;

              }  // if anInstance.node.getServiceName

            }
            else
            {

              if (anInstance.node.getPortNumber() ==
                instFound.node.getPortNumber())
              {

                isFound = true;
                break;

              }  // if anInstance.node.getPortNumber

            }

          }  // if anInstance.node.getHostName

          if (anInstance.getDb2pmName().equalsIgnoreCase(
            instFound.getDb2pmName()))
          {

            isFound = true;
            break;

          }  // if anInstance.getDb2pmName

        }  // for i

        if (isFound)
        {

          Result.setReturnResult(instFound);

        }
        else
        {

          Result.setErrorCode(1004);

          String sError = "No entry found.";
          Result.setErrorMessage(sError);
          Result.setEnglishMessage(sError);

        }  // if isFound

      }  // if !Result.isError


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished findInstanceByInstance. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1004);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "findInstanceByInstance",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "findInstanceByInstance",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    return (Result);

  }  // findInstanceByInstance



  /**
   * Returns the first instance on the same host, compared ignoring case. When anInstance has a
   * non-empty service name, the entry's service name must also match; otherwise its port must.
   * Unlike findInstanceByInstance, a node name or PE database match alone is not enough. Worked
   * case: anInstance with service db2c matches an entry with service DB2C even if the ports
   * differ, while one with an empty service and port 50000 matches only entries on port 50000. An
   * empty list or no match gives code 1004.
   */
  PEResult
  findInstanceByHostPort(
    PEInstance anInstance)
  {

    PEResult Result = new PEResult();

    PEInstance instFound = null;
    boolean isFound = false;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Finding instance with host/port. Host=[" +
        anInstance.node.getHostName() +
        "], port=[" + anInstance.node.getPortNumber() +
        "], service=[" + anInstance.node.getServiceName() +
        "] parameters...");


      if (isEmpty())
      {

        Result.setErrorCode(1004);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

        Result.setEnglishMessage(
          PEProperties.getEnglishNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

      }  // if isEmpty

      if (!Result.isError())
      {

        int nMax = size();
        for (int i = 0; i < nMax; i++)
        {

          instFound = getInstance(i);

          // Each test that fails continues with the next entry, so reaching the end of the loop
          // body means host and service or port all matched.
          if (!anInstance.node.getHostName().equalsIgnoreCase(
            instFound.node.getHostName()))
          {

            continue;

          }  // if anInstance.node.getHostName

          if (anInstance.node.getServiceName() != null &&
            !"".equals(anInstance.node.getServiceName()))
          {

            if (!anInstance.node.getServiceName().equalsIgnoreCase(
              instFound.node.getServiceName()))
            {

              continue;

            }  // if anInstance.node.getServiceName

          }
          else
          {

            if (anInstance.node.getPortNumber() !=
              instFound.node.getPortNumber())
            {

              continue;

            }  // if anInstance.node.getPortNumber

          }
          isFound = true;
          break;

        }  // for i

        if (isFound)
        {

          Result.setReturnResult(instFound);

        }
        else
        {

          Result.setErrorCode(1004);

          String sError = "No entry found.";
          Result.setErrorMessage(sError);
          Result.setEnglishMessage(sError);

        }  // if isFound

      }  // if !Result.isError


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished findInstanceByHostPort. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1004);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "findInstanceByHostPort",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "findInstanceByHostPort",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    return (Result);

  }  // findInstanceByHostPort



  /**
   * Returns the first instance whose PE database name equals aDbName ignoring case. An empty list
   * or no match gives code 1004, and a null aDbName throws in the loop and is reported as 1004
   * too.
   */
  PEResult
  findInstanceByDbName(
    String aDbName)
  {

    PEResult Result = new PEResult();

    PEInstance instFound = null;
    boolean isFound = false;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Finding instance with '" + aDbName + "' PDB...");


      if (isEmpty())
      {

        Result.setErrorCode(1004);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

        Result.setEnglishMessage(
          PEProperties.getEnglishNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

      }  // if isEmpty

      if (!Result.isError())
      {

        int nMax = size();
        for (int i = 0; i < nMax; i++)
        {

          instFound = getInstance(i);

          if (aDbName.equalsIgnoreCase(instFound.getDb2pmName()))
          {

            isFound = true;
            break;

          }  // if aDbName

        }  // for i

        if (isFound)
        {

          Result.setReturnResult(instFound);

        }
        else
        {

          Result.setErrorCode(1004);

          String sError = "No entry found.";
          Result.setErrorMessage(sError);
          Result.setEnglishMessage(sError);

        }  // if isFound

      }  // if !Result.isError


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished findInstanceByDbName. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1004);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER,
            "findInstanceByDbName",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "findInstanceByDbName",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    return (Result);

  }  // findInstanceByDbName



  /**
   * The name LOCAL, in any case, selects a local instance; any other name must equal an entry's
   * node name ignoring case. Both tests run for each entry in list order. So with LOCAL, a remote
   * instance whose node is named LOCAL is returned if it comes before the local instance. An empty
   * list or no match gives code 1004.
   */
  PEResult
  findInstanceByNodeName(
    String aNodeName)
  {

    PEResult Result = new PEResult();

    PEInstance instFound = null;
    boolean isFound = false;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Finding instance with [" + aNodeName +
        "] node name...");


      if (isEmpty())
      {

        Result.setErrorCode(1004);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

        Result.setEnglishMessage(
          PEProperties.getEnglishNLSMessage(
            "CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

      }  // if isEmpty

      if (!Result.isError())
      {

        int nMax = size();
        for (int i = 0; i < nMax; i++)
        {

          instFound = getInstance(i);

          if ("LOCAL".equalsIgnoreCase(aNodeName) &&
            instFound.isLocalInstance())
          {

            isFound = true;
            break;

          }  // if aNodeName

          if (aNodeName.equalsIgnoreCase(instFound.node.getNodeName()))
          {

            isFound = true;
            break;

          }  // if aNodeName

        }  // for i

        if (isFound)
        {

          Result.setReturnResult(instFound);

        }
        else
        {

          Result.setErrorCode(1004);

          String sError = "No entry found.";
          Result.setErrorMessage(sError);
          Result.setEnglishMessage(sError);

        }  // if isFound

      }  // if !Result.isError


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished findInstanceByNodeName. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1004);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "findInstanceByNode",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "findInstanceByNode",
            e.toString()
          }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    return (Result);

  }  // findInstanceByNodeName





  /**
   * Rebuilds instancesFound from DB2PM.INSTANCES in ascending ID order. Each row becomes a
   * PEInstance, and its databases are loaded through PEInstance.processDatabases on the same
   * connection. A row that fails a required-field check is left out and named in an accumulated
   * message. After the loop, any such row sets code 1114, while the valid rows stay in the list. A
   * processDatabases error stops the scan and keeps the instances added so far; it is returned
   * unless rejected rows replace it with 1114.
   */
  PEResult
  processInstances()
  {

    String SQL_CONTROL_STRING =
      "SELECT * FROM DB2PM.INSTANCES ORDER BY I_INSTANCE_ID";

    PEResult Result = new PEResult();
    Statement stStatement = null;
    Connection conConnect = null;
    ResultSet rsData = null;

    // One localized and one English sentence are collected per rejected row, each followed by a
    // space, so all rejected rows appear in the final message.
    StringBuffer sbError = new StringBuffer(10);
    StringBuffer sbEnglishError = new StringBuffer(10);
    // column and correcting command of the last inconsistent row
    String sParameterName = null;
    String sCorrectValue = null;
    String sResponse = null;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        5,
        "Processing instances...");


      Result = PEMasterDatabase.generateMasterConnection();
      if (!Result.isError())
      {

        conConnect = (Connection)Result.getReturnResult();

        // The list is cleared only after connecting succeeds, so a connection failure leaves the
        // previous contents in place.
        instancesFound.clear();


        stStatement = conConnect.createStatement();
        // ORDER BY I_INSTANCE_ID fixes the list order, which getInstance positions and the
        // first-match finders depend on.
        rsData = stStatement.executeQuery(SQL_CONTROL_STRING);
        while (rsData.next())
        {

          PEInstance instNew = new PEInstance();

          // The ID is set first because every rejection message and correcting command below
          // quotes it.
          int nComponent = rsData.getInt("I_INSTANCE_ID");
          instNew.setInstanceID(nComponent);


          // The local flag is checked first because the node name, host, port or service, and
          // remote EVM path are required only for remote instances.
          sResponse = rsData.getString("I_LOCAL_INSTANCE");
          if (sResponse == null || "".equals(sResponse))
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_LOCAL_FLAG_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_LOCAL_FLAG_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_LOCAL_INSTANCE";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_LOCAL_INSTANCE" +
              "='Y or N' WHERE I_INSTANCE_ID=" + nComponent;

            // Without a local flag the row cannot be classified, so it is skipped before any other
            // field is read.
            continue;

          }  // if sResponse == null
          // Only Y in either case marks a local instance; any other non-empty value, such as X,
          // makes the row remote.
          instNew.setLocalInstance("Y".equalsIgnoreCase(sResponse));


          sResponse = rsData.getString("I_NODE_NAME");
          if ((sResponse == null || "".equals(sResponse)) &&
            !instNew.isLocalInstance())
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_NODE_NAME_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_NODE_NAME_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_NODE_NAME";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_NODE_NAME" +
              "='value' WHERE I_INSTANCE_ID=" + nComponent;

            // continue leaves the rest of the row unchecked, so each rejected row reports only its
            // first failing field. Worked case: remote row 7 with an empty node name and host
            // reports only the node name, with the command db2 UPDATE DB2PM.INSTANCES SET
            // I_NODE_NAME='value' WHERE I_INSTANCE_ID=7.
            continue;

          }  // if sResponse == null
          // For a local instance the node name is stored even when null or empty.
          instNew.node.setNodeName(sResponse);


          sResponse = rsData.getString("I_INSTANCE_NAME");
          // A missing instance name or description is stored as an empty string rather than
          // rejecting the row.
          if (sResponse == null || "".equals(sResponse))
          {

            sResponse = "";

          }  // if sResponse
          instNew.setInstanceName(sResponse);


          sResponse = rsData.getString("I_INSTANCE_DESCRIPTION");
          if (sResponse == null || "".equals(sResponse))
          {

            sResponse = "";

          }  // if sResponse
          instNew.setDescription(sResponse);


          sResponse = rsData.getString("I_HOST_NAME");
          if ((sResponse == null || "".equals(sResponse)) &&
            !instNew.isLocalInstance())
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_HOST_NAME_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_HOST_NAME_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_HOST_NAME";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_HOST_NAME" +
              "='value' WHERE I_INSTANCE_ID=" + nComponent;

            continue;

          }  // if sResponse == null
          instNew.node.setHostName(sResponse);


          // getInt returns 0 for an SQL NULL, so a missing port and port 0 are treated alike.
          int nPortNumber = rsData.getInt("I_PORT_NUMBER");

          sResponse = rsData.getString("I_SERVICE_NAME");

          // A remote instance needs either a port or a service name. Worked case: remote row with
          // port 0 and no service is rejected; port 0 with service db2c, or port 50000 with no
          // service, is accepted. A local row may have neither.
          if (nPortNumber == 0 &&
            (sResponse == null || "".equals(sResponse)) &&
            !instNew.isLocalInstance())
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_PORT_NUMBER_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_PORT_NUMBER_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_PORT_NUMBER";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_PORT_NUMBER" +
              "= value WHERE I_INSTANCE_ID=" + nComponent;


            continue;

          }  // if nPortNumber

          instNew.node.setPortNumber(nPortNumber);
          instNew.node.setServiceName(sResponse);
          // Every loaded node gets the same fixed description; it is not read from the table.
          instNew.node.setDescription(
            "Performance Expert Server");


          // A null or empty column becomes an empty array, so decrypt gets a non-null argument on
          // this path.
          byte[] bbID = rsData.getBytes("I_USER_ID");
          if (bbID == null ||
            bbID.length == 0)
          {

            bbID = new byte[0];

          }  // if bbID
          instNew.setUserLogin(PEProperties.decrypt(bbID));


          byte[] bbPassword = rsData.getBytes("I_PASSWORD");
          if (bbPassword == null ||
            bbPassword.length == 0)
          {

            bbPassword = new byte[0];

          }  // if bbPassword
          instNew.setUserPassword(PEProperties.decrypt(bbPassword));


          // The PE database name and path are required for local and remote instances alike.
          sResponse = rsData.getString("I_PE_DB_NAME");
          if (sResponse == null || "".equals(sResponse))
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_DB_NAME_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_DB_NAME_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_PE_DB_NAME";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_PE_DB_NAME" +
              "='value' WHERE I_INSTANCE_ID=" + nComponent;

            continue;

          }  // if sResponse
          instNew.setDb2pmName(sResponse);


          sResponse = rsData.getString("I_PE_DB_PATH");
          if (sResponse == null || "".equals(sResponse))
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_DB_PATH_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_DB_PATH_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_PE_DB_PATH";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_PE_DB_PATH" +
              "='value' WHERE I_INSTANCE_ID=" + nComponent;

            continue;

          }  // if sResponse
          instNew.setDb2pmPath(sResponse);


          sResponse = rsData.getString("I_PE_TABLESPACE_PATH");
          // Only null is rejected here; an empty tablespace path is accepted, unlike the other
          // required paths.
          if (sResponse == null)
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_DB_TABLESPACE_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_DB_TABLESPACE_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_PE_TABLESPACE_PATH";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_PE_TABLESPACE_PATH" +
              "='value' WHERE I_INSTANCE_ID=" + nComponent;

            continue;

          }
          instNew.setTablespacePath(sResponse);


          // The local EVM path is required for every instance; the remote one is checked next for
          // remote instances only.
          sResponse = rsData.getString("I_EVM_LOCAL_PATH");
          if (sResponse == null || "".equals(sResponse))
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_EVM_LOCAL_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_EVM_LOCAL_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_EVM_LOCAL_PATH";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_EVM_LOCAL_PATH" +
              "='value' WHERE I_INSTANCE_ID=" + nComponent;

            continue;

          }  // if sResponse
          instNew.setEVMLocalPath(sResponse);


          sResponse = rsData.getString("I_EVM_REMOTE_PATH");
          if ((sResponse == null || "".equals(sResponse)) &&
            !instNew.isLocalInstance())
          {

            sbError.append(
              PEProperties.getNLSMessage(
                "MDB_PRCINST_EVM_REMOTE_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            sbEnglishError.append(
              PEProperties.getEnglishNLSMessage(
                "MDB_PRCINST_EVM_REMOTE_EMPTY",
                new Object[] { new Integer(instNew.getInstanceID()) }) + " ");

            nComponent = instNew.getInstanceID();

            sParameterName = "DB2PM.INSTANCES.I_EVM_REMOTE_PATH";

            sCorrectValue =
              "db2 UPDATE DB2PM.INSTANCES SET I_EVM_REMOTE_PATH" +
              "='value' WHERE I_INSTANCE_ID=" + nComponent;

            continue;

          }  // if sResponse
          instNew.setEVMRemotePath(sResponse);


          sResponse = rsData.getString("I_EVM_PATH_SHARED");
          // Trimming and the null default make a missing or blank flag read as N.
          sResponse = (sResponse == null ? "" : sResponse.trim());
          instNew.setEvmPathShared("Y".equalsIgnoreCase(sResponse));


          sResponse = rsData.getString("I_TIMEZONE_ID");
          // A null time zone becomes an empty string, so the instance never holds null here.
          if (sResponse == null)
          {

            sResponse = "";

          }  // if sResponse
          sResponse = sResponse.trim();
          instNew.setTimeZoneID(sResponse);


          sResponse = rsData.getString("I_CIM_ENABLED");
          sResponse = (sResponse == null ? "" : sResponse.trim());
          instNew.setCimOmEnabled("Y".equalsIgnoreCase(sResponse));


          instNew.setCimOmPortNumber(rsData.getInt("I_CIMOM_PORT_NUMBER"));


          // Creator and modification timestamps come from the audit triggers; getTimestamp passes
          // SQL NULL through as null.
          instNew.setCreationTimestamp(
            rsData.getTimestamp("I_CREATIONTS"));
          instNew.setModificationTimestamp(
            rsData.getTimestamp("I_MODIFICATIONTS"));

          // equalsIgnoreCase returns false for null, so a null I_ACTIVE or I_ENABLE_SUCCESSFUL
          // reads as not set.
          instNew.setInstanceActive(
            "Y".equalsIgnoreCase(
            rsData.getString("I_ACTIVE")));

          instNew.setEnableSuccessfull(
            "Y".equalsIgnoreCase(
            rsData.getString("I_ENABLE_SUCCESSFUL")));


          // Databases are loaded before the instance is added, so an instance whose databases fail
          // to load is left out, and the break also skips all later rows.
          Result = instNew.processDatabases(conConnect);
          if (Result.isError())
          {

            break;

          }

          instancesFound.add(instNew);

        }  // while rsData.next

      }  // if !Result.isError


      // The message carries every rejected row, but only one column name and one correcting
      // command. This branch sets 1114 even after a processDatabases failure, replacing that
      // error.
      if (sbError.length() > 0)
      {

        Result.setErrorCode(1114);

        Result.setErrorMessage(
          PEProperties.getNLSMessage(
            "MDB_PRCINST_INCONSISTENT_FOUND",
            new Object[]
            {
              "DB2PM.INSTANCES",
              sbError.toString(),
              "DB2PM.INSTANCES",
              sParameterName, sCorrectValue
            }));

        Result.setEnglishMessage(
          PEProperties.getEnglishNLSMessage(
            "MDB_PRCINST_INCONSISTENT_FOUND",
            new Object[]
            {
              "DB2PM.INSTANCES",
              sbEnglishError.toString(),
              "DB2PM.INSTANCES",
              sParameterName,
              sCorrectValue
            }));

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          Result.getErrorCode(), 0,
          Result.getEnglishMessage());

      }  // if sbError


      // The count logged is the list size after the scan, so rejected rows and rows after a break
      // are not counted.
      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "[" + size() + "] instances has been retrieved from '" +
        ("DB2PM" + "." + "INSTANCES") + "'.");


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished processInstances. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] { CLASS_LOG_HEADER, "processInstances", e.toString() }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] { CLASS_LOG_HEADER, "processInstances", e.toString() }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    try
    {

      if (rsData != null)
      {

        rsData.close();

      }  // if rsData
      if (stStatement != null)
      {

        stStatement.close();

      }  // if stStatement

    }
    catch(Exception ce)
    {

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[] { CLASS_LOG_HEADER, "retrieveNodeNumber", ce.toString() }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_CLOSE_JDBC",
          new Object[] { CLASS_LOG_HEADER, "retrieveNodeNumber", ce.toString() }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }
    finally
    {

      try
      {

        if (rsData != null)
        {

          rsData.close();

        }  // if rsData
        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception fe)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          4,
          fe.toString());

      }  // try

    }  // finally


    // Runs on every path. After a failed connect conConnect is null and nothing is closed.
    PEMasterDatabase.releaseMasterConnection(conConnect);


    return (Result);

  }  // processInstances



  /**
   * Brings the repository schema up to date on one connection. It reads the stored code level from
   * DB2PM.VERSION and sets isMigrate when that level differs from PEProperties.getCMVCCodeLevel or
   * a migrate command was given. In that case it drops the triggers and rebuilds every existing
   * table through migrateTable; missing tables are created either way. Tables are handled in the
   * order INSTANCES, DATABASES, MASTERID, VERSION, PELOG, and the first failure skips the rest. On
   * success the open connection is returned in the PEResult for the caller to use and release; on
   * failure it is released here.
   */
  static PEResult
  migrateAllTables()
  {

    // INSTANCES schema. addInstance, updateInstance and processInstances use these column names,
    // so a renamed column must change there too. On migration old rows are copied into the new
    // table by column name, so every old column must still exist here, and a new column must allow
    // null or have a default.
    final String CR_INSTANCES_TABLE_AS_STRING =
      "CREATE TABLE DB2PM.INSTANCES ( " +
      "  I_INSTANCE_ID           INTEGER NOT NULL, " +
      "  I_NODE_NAME             VARCHAR(8), " +
      "  I_INSTANCE_NAME         VARCHAR(32) NOT NULL, " +
      "  I_INSTANCE_DESCRIPTION  VARCHAR(128), " +
      "  I_HOST_NAME             VARCHAR(128), " +
      "  I_PORT_NUMBER           INTEGER, " +
      "  I_SERVICE_NAME          VARCHAR(32), " +
      "  I_USER_ID               VARCHAR(128) FOR BIT DATA, " +
      "  I_PASSWORD              VARCHAR(128) FOR BIT DATA, " +
      "  I_PE_DB_NAME            VARCHAR(8) NOT NULL, " +
      "  I_PE_DB_PATH            VARCHAR(256), " +
      "  I_PE_TABLESPACE_PATH    VARCHAR(256), " +
      "  I_EVM_LOCAL_PATH        VARCHAR(256), " +
      "  I_EVM_REMOTE_PATH       VARCHAR(256), " +
      "  I_LOCAL_INSTANCE        CHAR(1) NOT NULL, " +
      "  I_OPERATING_SYSTEM      VARCHAR(32) NOT NULL, " +
      "  I_DB2_VERSION           VARCHAR(32) NOT NULL, " +
      "  I_MULTINODES            CHAR(1) NOT NULL, " +
      "  I_ACTIVE                CHAR(1) NOT NULL, " +
      "  I_ENABLE_SUCCESSFUL     CHAR(1) WITH DEFAULT 'N', " +
      "  I_PARTITIONNUMBERS      VARCHAR(2000), " +
      "  I_TIMEDIFFERENCE        INTEGER, " +
      "  I_TIMEZONE_ID           VARCHAR(40) NOT NULL, " +
      "  I_EVM_PATH_SHARED       CHAR(1) WITH DEFAULT 'Y' NOT NULL, " +
      "  I_SERVER_INSTANCE_NAME  VARCHAR(10), " +
      "  I_CIM_ENABLED           CHAR(1) WITH DEFAULT 'N' NOT NULL, " +
      "  I_CIMOM_PORT_NUMBER     SMALLINT WITH DEFAULT 5988, " +
      "  I_CREATOR               VARCHAR(20), " +
      "  I_CREATIONTS            TIMESTAMP, " +
      "  I_MODIFIER              VARCHAR(20), " +
      "  I_MODIFICATIONTS        TIMESTAMP, " +
      "  PRIMARY KEY             (I_INSTANCE_ID))";

    // D_DB_REMOTE_ALIAS defaults to a single blank, the value fillRemoteAliasField replaces with
    // D_DB_NAME. ON DELETE CASCADE removes an instance's database rows when removeInstanceByID
    // deletes the instance.
    final String CR_DATABASES_TABLE_AS_STRING =
      "CREATE TABLE DB2PM.DATABASES ( " +
      "  D_DB_ID                     INTEGER NOT NULL, " +
      "  D_I_INSTANCE_ID             INTEGER NOT NULL, " +
      "  D_DB_REMOTE_ALIAS           VARCHAR(8) WITH DEFAULT ' ' NOT NULL, " +
      "  D_DB_NAME                   VARCHAR(8) NOT NULL, " +
      "  D_DB_ALIAS                  VARCHAR(8) NOT NULL, " +
      "  D_EVENT_EXCEPTION           CHAR(1) WITH DEFAULT 'N' NOT NULL, " +
      "  D_PARTITIONNUMBERS          VARCHAR(2000), " +
      "  D_CREATOR                   VARCHAR(20), " +
      "  D_CREATIONTS                TIMESTAMP, " +
      "  D_MODIFIER                  VARCHAR(20), " +
      "  D_MODIFICATIONTS            TIMESTAMP, " +
      "  PRIMARY KEY (D_DB_ID), " +
      "  FOREIGN KEY(D_I_INSTANCE_ID) REFERENCES " +
      "DB2PM.INSTANCES(I_INSTANCE_ID) ON DELETE CASCADE)";

    // One integer column with no key; generateID keeps it at a single row, and a second row makes
    // generateID fail.
    final String CR_TABLE_AS_STRING =
      "CREATE TABLE DB2PM.MASTERID (" +
      "  ID INTEGER NOT NULL)";

    PEResult Result = new PEResult();

    String sRow = null;
    PreparedStatement psStatement = null;
    ResultSet rsData = null;

    // When no VERSION table is found, the code level stays Undefined. That differs from the
    // current code level unless the latter is also Undefined, so a fresh database runs in migrate
    // mode.
    boolean isVTFound = false;
    boolean isMigrate = false;
    String sDB2PMCodeLevel = "Undefined";


    try
    {

      Connection conConnect = null;


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Create/migrate DB2PM tables...");


      Result = PEMasterDatabase.generateMasterConnection();
      if (!Result.isError())
      {

        conConnect = (Connection)Result.getReturnResult();


        try
        {

          // SYSIBM.SYSTABLES is queried by NAME only, so a table named VERSION in any schema
          // counts as found.
          sRow = "SELECT NAME FROM SYSIBM.SYSTABLES " +
            "WHERE (NAME = ?)";

          psStatement = conConnect.prepareStatement(sRow);
          psStatement.setString(1, "VERSION");
          rsData = psStatement.executeQuery();
          if (rsData.next())
          {

            isVTFound = true;

          }  // if rsData.next

        }
        catch(Exception SQLE)
        {

          // Code 1113 here blocks every later step, including the table creation.
          Result.setErrorCode(1113);

          Result.setErrorMessage(
            PEProperties.getNLSMessage(
              "MDB_MIGRATE_SYSTABLES_ERROR",
              new Object[] { SQLE.toString() }));

          Result.setEnglishMessage(
            PEProperties.getEnglishNLSMessage(
              "MDB_MIGRATE_SYSTABLES_ERROR",
              new Object[] { SQLE.toString() }));

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            1,
            1113, 0,
            Result.getEnglishMessage());

        }  // try


        try
        {

          if (rsData != null)
          {

            rsData.close();

          }  // if rsData
          if (psStatement != null)
          {

            psStatement.close();

          }  // if psStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            1,
            1113, 0,
            "Migrate, check Version table, close JDBC : " +
            ce);

        }  // try


      }  // if !Result.isError


      // Skipped when VERSION is missing or the check failed. A failed read of the level is logged
      // and leaves Undefined, which forces migration.
      if (!Result.isError() &&
        isVTFound)
      {

        try
        {

          sRow = "SELECT V_VALUE FROM DB2PM.VERSION" +
            " WHERE (V_FIELD = ?)";

          psStatement = conConnect.prepareStatement(sRow);
          psStatement.setString(
            1, "DB2 PM CODE LEVEL");
          rsData = psStatement.executeQuery();
          if (rsData.next())
          {

            sDB2PMCodeLevel =
              rsData.getString("V_VALUE");

          }  // if rsData.next

        }
        catch(Exception SQLE)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            1,
            1013, 0,
            "Error communicating with VERSION" +
            " table in module " + CLASS_LOG_HEADER +
            ".migrateTables : " + SQLE);

          sDB2PMCodeLevel = "Undefined";

        }  // try


        try
        {

          if (rsData != null)
          {

            rsData.close();

          }  // if rsData
          if (psStatement != null)
          {

            psStatement.close();

          }  // if psStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            1,
            1113, 0,
            "Migrate, check version value, close JDBC : " +
            ce);

        }  // try


      }  // if !Result.isError


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        "Current code level: '" +
        PEProperties.getCMVCCodeLevel() +
        "', DB2PM code level: '" +
        sDB2PMCodeLevel + "', version table [" +
        isVTFound + "].");


      // Worked case: stored level A against current level B, or no VERSION table, sets isMigrate.
      // Equal levels, compared ignoring case, without a migrate command leave it false, so
      // existing tables are kept and only missing ones are created.
      if (!Result.isError() &&
        (!sDB2PMCodeLevel.equalsIgnoreCase(
        PEProperties.getCMVCCodeLevel()) ||
        PEConfigExternal.isMigrateCommand()))
      {

        isMigrate = true;

      }  // if !sDB2PMCodeLevel.equalsIgnoreCase


      if (!Result.isError() && isMigrate)
      {

        // Triggers are dropped before the tables are rebuilt. createMasterTriggers later creates
        // only triggers that are missing by name, so this lets it create all six afresh.
        Result = PEMasterDatabase.dropMasterTriggers(conConnect);

      }  // if !Result.isError and isMigrate


      if (!Result.isError())
      {

        // INSTANCES comes before DATABASES because the DATABASES foreign key references
        // INSTANCES(I_INSTANCE_ID), which must exist when DATABASES is created.
        Result = migrateTable(
          "INSTANCES",
          CR_INSTANCES_TABLE_AS_STRING,
          null,
          null,
          null,
          false, false, false, false, false, false,
          conConnect,
          isMigrate);

      }  // if !Result.isError


      if (!Result.isError())
      {

        Result = migrateTable(
          "DATABASES",
          CR_DATABASES_TABLE_AS_STRING,
          null,
          null,
          null,
          /* isClearTableOnNew             */ false,
          /* isUpdateTableOnNew            */ false,
          /* isInsertTableOnNew            */ false,
          /* isClearTableOnMigrate         */ false,
          /* isUpdateTableOnMigrate        */ false,
          /* isInsertTableOnMigrate        */ false,
          conConnect, isMigrate);

      }  // if !Result.isError


      if (!Result.isError())
      {

        // A new MASTERID table gets the seed row 0, so generateID's first ID is 1. On migration
        // the existing counter is copied and the clear statement is not run, because
        // isClearTableOnMigrate is false.
        Result = migrateTable(
          "MASTERID",
          CR_TABLE_AS_STRING,
          /* aClearTableAsString           */ "DELETE FROM DB2PM.MASTERID",
          /* anUpdateTableAsStrings        */ null,
          /* anInsertTableAsStrings        */ new String[] { "INSERT INTO DB2PM.MASTERID VALUES (0)" },
          /* isClearTableOnNew             */ false,
          /* isUpdateTableOnNew            */ false,
          /* isInsertTableOnNew            */ true,
          /* isClearTableOnMigrate         */ false,
          /* isUpdateTableOnMigrate        */ false,
          /* isInsertTableOnMigrate        */ false,
          conConnect,
          isMigrate);

      }  // if !Result.isError


      if (!Result.isError())
      {

        // The server identification from Util and the current code level are written into the two
        // VERSION rows below.
        String sPEserverVer =
          Util.getPEServerIdentification("java/com/ibm/db2pm/server/config/PEProperties.java, uwoconfig, U220_GAHOT, U387");

        sRow = "CREATE TABLE DB2PM.VERSION (" +
          "  V_FIELD VARCHAR(50) NOT NULL," +
          "  V_VALUE VARCHAR(50) NOT NULL)";

        String[] sInsert = new String[] {
          "INSERT INTO DB2PM.VERSION" +
          " VALUES ('PE SERVER VERSION', '" +
          sPEserverVer + "')",
          "INSERT INTO DB2PM.VERSION" +
          " VALUES ('DB2 PM CODE LEVEL', '" +
          PEProperties.getCMVCCodeLevel() + "')" };

        String[] sUpdate = new String[] {
          "UPDATE DB2PM.VERSION SET " +
          "V_VALUE = '" + sPEserverVer + "' WHERE " +
          "V_FIELD = '" +
          "PE SERVER VERSION" + "'",
          "UPDATE DB2PM.VERSION SET " +
          "V_VALUE = '" +
          PEProperties.getCMVCCodeLevel() + "' WHERE " +
          "V_FIELD = '" +
          "DB2 PM CODE LEVEL" + "'" };

        // On a fresh database VERSION is missing and isMigrate is true. After creation, the two
        // updates run first and change nothing, then the two inserts add the rows. When an
        // existing table is migrated, its old rows are copied and the updates set both values to
        // the current ones.
        Result = migrateTable(
          "VERSION",
          sRow,
          null,
          sUpdate,
          sInsert,
          /* isClearTableOnNew             */ false,
          /* isUpdateTableOnNew            */ false,
          /* isInsertTableOnNew            */ true,
          /* isClearTableOnMigrate         */ false,
          /* isUpdateTableOnMigrate        */ true,
          /* isInsertTableOnMigrate        */ false,
          conConnect,
          isMigrate);

      }  // if !Result.isError




      if (!Result.isError())
      {

        sRow = "CREATE TABLE DB2PM.PELOG (" +
          "  PL_LINENO SMALLINT," +
          "  PL_TIMESTAMP TIMESTAMP NOT NULL," +
          "  PL_MESSAGE VARCHAR(255))";

        Result = migrateTable(
          "PELOG",
          sRow,
          null,
          null,
          null,
          /* isClearTableOnNew             */ false,
          /* isUpdateTableOnNew            */ false,
          /* isInsertTableOnNew            */ false,
          /* isClearTableOnMigrate         */ false,
          /* isUpdateTableOnMigrate        */ false,
          /* isInsertTableOnMigrate        */ false,
          conConnect,
          isMigrate);

      }  // if !Result.isError



      if (!Result.isError())
      {

        // Runs on every successful pass, migrating or not, so missing triggers are added even when
        // the code level is unchanged.
        Result = PEMasterDatabase.createMasterTriggers(conConnect);

      }  // if !Result.isError



      if (!Result.isError())
      {

        // The connection goes back open with autocommit on; the caller must pass it to
        // releaseMasterConnection.
        Result.setReturnResult(conConnect);

      }
      else
      {

        // Releasing on failure is safe for a failed connect too, because releaseMasterConnection
        // skips a null connection.
        releaseMasterConnection(conConnect);

      }  // if !Result.isError

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished migrateAllTables. RC=[" +
        Result.getErrorCode() + "], RM=[" +
        Result.getEnglishMessage() + "].");


    }
    catch(Exception e)
    {

      Result.setErrorCode(1100);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[]
          {
            CLASS_LOG_HEADER, "migrateAllTables",
            e.toString()
          }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] {
            CLASS_LOG_HEADER, "migrateAllTables",
            e.toString() }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }


    return (Result);

  }  // migrateAllTables



  // On migration an existing table is renamed to a temporary table,
  // recreated and, unless isClearTableOnMigrate is set, refilled from it.
  private static PEResult
  migrateTable(
    String aTableName,
    String aCreateTableAsString,
    String aClearTableAsString,
    String[] anUpdateTableAsStrings,
    String[] anInsertTableAsStrings,
    boolean isClearTableOnNew,
    boolean isUpdateTableOnNew,
    boolean isInsertTableOnNew,
    boolean isClearTableOnMigrate,
    boolean isUpdateTableOnMigrate,
    boolean isInsertTableOnMigrate,
    Connection aConnection,
    boolean isMigrate)
  {

    PEResult Result = new PEResult();

    String sRow = null;
    PreparedStatement psStatement = null;
    Statement stStatement = null;
    ResultSet rsData = null;
    ResultSetMetaData rsMetaData = null;

    boolean isFound = false;
    // All tables share the temporary name PESRVTMPTABLE, so calls must run one after another, as
    // migrateAllTables does.
    String sTableName = "DB2PM." + aTableName;
    String sTempTableName = "PESRVTMPTABLE";


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Processing table [" + aTableName + "]...");


      // A failed existence check sets 1113, and every step below is skipped because each one first
      // checks Result.
      sRow = "SELECT NAME FROM SYSIBM.SYSTABLES " +
        "WHERE (NAME = ?)";

      psStatement = aConnection.prepareStatement(sRow);
      psStatement.setString(1, aTableName);
      rsData = psStatement.executeQuery();
      if (rsData.next())
      {

        isFound = true;

      }  // if rsData.next

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Table " + aTableName + " " + (isFound ? "exists" : "does not exist") + ".");


    }
    catch(Exception SQLE)
    {

      Result.setErrorCode(1113);

      Result.setErrorMessage(
        PEProperties.getNLSMessage(
          "MDB_MIGRATE_SYSTABLES_ERROR",
          new Object[] { SQLE.toString() }));

      Result.setEnglishMessage(
        PEProperties.getEnglishNLSMessage(
          "MDB_MIGRATE_SYSTABLES_ERROR",
          new Object[] { SQLE.toString() }));

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        1113, 0,
        Result.getEnglishMessage());

    }  // try


    try
    {

      if (rsData != null)
      {

        rsData.close();

      }  // if rsData
      if (psStatement != null)
      {

        psStatement.close();

      }  // if psStatement

    }
    catch(Exception ce)
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        1113, 0,
        "Migrate table, check [" + aTableName +
        "] table name, close JDBC : " +
        ce);

    }  // try


    // Only an existing table under migration is moved aside. A leftover temporary table is dropped
    // and the primary key removed, and failures of these two steps are only logged. A failed
    // rename sets 1113 and stops all later steps, leaving the original table in place.
    if (!Result.isError() &&
      (isMigrate & isFound))
    {

      try
      {

        sRow = "DROP TABLE DB2PM." + sTempTableName;

        stStatement = aConnection.createStatement();

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          5,
          "Executing [" + sRow + "] ...");

        stStatement.execute(sRow);



        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          3,
          1013, 0,
          "Dropping " + sTempTableName + " table in " +
          CLASS_LOG_HEADER + ".migrateTable: " + ce);

      }  // try


      try
      {

        sRow = "ALTER TABLE " + sTableName + " " +
          " DROP PRIMARY KEY";

        stStatement = aConnection.createStatement();

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          5,
          "Executing [" + sRow + "] ...");

        stStatement.execute(sRow);



        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          3,
          1013, 0,
          "Removing primary key for " + aTableName + " table in " +
          CLASS_LOG_HEADER + ".migrateTable: " + ce);

      }  // try


      try
      {

        sRow = "RENAME TABLE " + sTableName + " TO " + sTempTableName;

        stStatement = aConnection.createStatement();

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          5,
          "Executing [" + sRow + "] ...");

        stStatement.execute(sRow);

      }
      catch(Exception ce)
      {

        Result.setErrorCode(1113);

        Result.setErrorMessage(
          new StringBuffer().append(
            PEProperties.getNLSMessage(
              "MDB_MIGRATE_RENAME_ERROR",
              new Object[] { aTableName }))
          .append(" ")
          .append(ce.toString())
          .toString());

        Result.setEnglishMessage(
          new StringBuffer().append(
            PEProperties.getEnglishNLSMessage(
              "MDB_MIGRATE_RENAME_ERROR",
              new Object[] { aTableName }))
          .append(" ")
          .append(ce.toString())
          .toString());

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          1113, 0,
          Result.getEnglishMessage());

      }  // try


      try
      {

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          1113, 0,
          "Migrate table, rename [" + aTableName +
          "] table, close JDBC : " +
          ce);

      }  // try


    }  // if !Result.isError and isMigrate


    // Creates the table when it was missing or has just been renamed away. An existing table
    // without migration skips this and every later step.
    if (!Result.isError() &&
      (!isFound || isMigrate))
    {

      try
      {

        stStatement = aConnection.createStatement();

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          5,
          "Executing [" + aCreateTableAsString + "] ...");


        stStatement.execute(aCreateTableAsString);

      }
      catch(Exception ce)
      {

        Result.setErrorCode(1113);

        Result.setErrorMessage(
          new StringBuffer().append(
            PEProperties.getNLSMessage(
              "MDB_MIGRATE_CREATE_ERROR",
              new Object[] { aTableName }))
          .append(" ")
          .append(ce.toString())
          .toString());

        Result.setEnglishMessage(
          new StringBuffer().append(
            PEProperties.getEnglishNLSMessage(
              "MDB_MIGRATE_CREATE_ERROR",
              new Object[] { aTableName }))
          .append(" ")
          .append(ce.toString())
          .toString());

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          1113, 0,
          Result.getEnglishMessage());

      }  // try


      try
      {

        if (stStatement != null)
        {

          stStatement.close();

        }  // if stStatement

      }
      catch(Exception ce)
      {

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          1113, 0,
          "Migrate table, create table [" + aTableName +
          "] table, close JDBC : " +
          ce);

      }  // try


    }  // if !Result.isError and !isFound


    if (!Result.isError() &&
      (isMigrate & isFound))
    {

      try
      {

        // Copying is skipped when the table is to be emptied on migration; the temporary table is
        // dropped either way.
        if (!isClearTableOnMigrate)
        {

          sRow = "SELECT * FROM DB2PM." + sTempTableName;

          stStatement = aConnection.createStatement();

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            5,
            "Executing [" + sRow + "] ...");

          rsData = stStatement.executeQuery(sRow);

          rsMetaData = rsData.getMetaData();
          int nColumnCount = rsMetaData.getColumnCount();

          StringBuffer sbString = new StringBuffer(20);
          // Builds the column list from the temporary table's metadata. For three columns A, B and
          // C it gives INSERT INTO DB2PM.X (A, B, C) SELECT * FROM DB2PM.PESRVTMPTABLE. SELECT *
          // returns the same columns in the same order, and columns new in the created table take
          // their defaults.
          for (int i = 0; i < nColumnCount; i++)
          {

            String sColumnName = rsMetaData.getColumnLabel(i + 1);
            sbString.append(sColumnName);

            if (i < nColumnCount - 1)
            {

              sbString.append(", ");

            }  // if i

          }  // for i

          try
          {

            if (rsData != null)
            {

              rsData.close();

            }  // if rsData
            if (stStatement != null)
            {

              stStatement.close();

            }  // if stStatement

          }
          catch(Exception ce)
          {

            PEProperties.writeToLog(
              CLASS_LOG_HEADER,
              4,
              ce.toString());

          }  // try

          sRow = "INSERT INTO " + sTableName + " (" +
            sbString.toString() + ") SELECT * FROM " +
            "DB2PM." + sTempTableName;

          stStatement = aConnection.createStatement();

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            5,
            "Executing [" + sRow + "] ...");

          // If the copy or the drop fails, the catch sets MDB_MIGRATE_TRANSFER_ERROR. The
          // temporary table then keeps the old rows until the next migration drops it at the
          // start.
          int nRows = stStatement.executeUpdate(sRow);

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            5,
            "[" + nRows + "]" + " record(s) migrated.");


          try
          {

            if (stStatement != null)
            {

              stStatement.close();

            }  // if stStatement

          }
          catch(Exception ce)
          {

            PEProperties.writeToLog(
              CLASS_LOG_HEADER,
              4,
              ce.toString());

          }  // try

        }  // if !isClearTableOnMigrate


        sRow = "DROP TABLE DB2PM." + sTempTableName;

        stStatement = aConnection.createStatement();

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          5,
          "Executing [" + sRow + "] ...");

        stStatement.execute(sRow);


        try
        {

          if (stStatement != null)
          {

            stStatement.close();

          }  // if stStatement

        }
        catch(Exception ce)
        {

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            4,
            ce.toString());

        }  // try

      }
      catch(Exception ce)
      {

        Result.setErrorCode(1113);

        Result.setErrorMessage(
          new StringBuffer().append(
            PEProperties.getNLSMessage(
              "MDB_MIGRATE_TRANSFER_ERROR",
              new Object[] { aTableName }))
          .append(" ")
          .append(ce.toString())
          .toString());

        Result.setEnglishMessage(
          new StringBuffer().append(
            PEProperties.getEnglishNLSMessage(
              "MDB_MIGRATE_TRANSFER_ERROR",
              new Object[] { aTableName }))
          .append(" ")
          .append(ce.toString())
          .toString());

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          1113, 0,
          Result.getEnglishMessage());

      }  // try


    }  // if !Result.isError and isMigrate and isFound


    if (!Result.isError() &&
      (!isFound || isMigrate))
    {

      try
      {

        // Clear, update and insert run in that order, each chosen by its own pair of flags. The
        // OnMigrate flag applies whenever isMigrate is true, and the OnNew flag whenever the table
        // did not exist, so a missing table during a migration can get both.
        if (aClearTableAsString != null &&
          ((isMigrate & isClearTableOnMigrate) ||
          (!isFound & isClearTableOnNew)))
        {

          stStatement = aConnection.createStatement();

          PEProperties.writeToLog(
            CLASS_LOG_HEADER,
            5,
            "Executing [" + aClearTableAsString + "] ...");

          stStatement.executeUpdate(aClearTableAsString);


          try
          {

            if (stStatement != null)
            {

              stStatement.close();

            }  // if stStatement

          }
          catch(Exception ce)
          {

            PEProperties.writeToLog(
              CLASS_LOG_HEADER,
              4,
              ce.toString());

          }  // try

        }  // if aClearTableAsString


        if (anUpdateTableAsStrings != null &&
          ((isMigrate & isUpdateTableOnMigrate) ||
          (!isFound & isUpdateTableOnNew)))
        {

          for (int i = 0; i < anUpdateTableAsStrings.length; i++)
          {

            sRow = anUpdateTableAsStrings[i];

            stStatement = aConnection.createStatement();

            PEProperties.writeToLog(
              CLASS_LOG_HEADER,
              5,
              "Executing [" + sRow + "] ...");

            stStatement.executeUpdate(sRow);


            try
            {

              if (stStatement != null)
              {

                stStatement.close();

              }  // if stStatement

            }
            catch(Exception ce)
            {

              PEProperties.writeToLog(
                CLASS_LOG_HEADER,
                4,
                ce.toString());

            }  // try

          }  // for i

        }  // if anUpdateTableAsStrings


        if (anInsertTableAsStrings != null &&
          ((isMigrate & isInsertTableOnMigrate) ||
          (!isFound & isInsertTableOnNew)))
        {

          for (int i = 0; i < anInsertTableAsStrings.length; i++)
          {

            sRow = anInsertTableAsStrings[i];

            stStatement = aConnection.createStatement();

            PEProperties.writeToLog(
              CLASS_LOG_HEADER,
              5,
              "Executing [" + sRow + "] ...");

            stStatement.executeUpdate(sRow);


            try
            {

              if (stStatement != null)
              {

                stStatement.close();

              }  // if stStatement

            }
            catch(Exception ce)
            {

              PEProperties.writeToLog(
                CLASS_LOG_HEADER,
                4,
                ce.toString());

            }  // try

          }  // for i

        }  // if anInsertTableAsStrings


        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          3,
          "Finished migrateTable. RC=[" +
          Result.getErrorCode() + "], RM=[" +
          Result.getEnglishMessage() + "].");


      }
      catch(Exception ce)
      {

        Result.setErrorCode(1113);

        Result.setErrorMessage(
          new StringBuffer().append(
            PEProperties.getNLSMessage(
              "MDB_MIGRATE_CLEAN_UP_ERROR",
              new Object[] { aTableName }))
          .append(" ")
          .append(ce.toString())
          .toString());

        Result.setEnglishMessage(
          new StringBuffer().append(
            PEProperties.getEnglishNLSMessage(
              "MDB_MIGRATE_CLEAN_UP_ERROR",
              new Object[] { aTableName }))
          .append(" ")
          .append(ce.toString())
          .toString());

        PEProperties.writeToLog(
          CLASS_LOG_HEADER,
          1,
          1113, 0,
          Result.getEnglishMessage());

      }  // try


    }  // if !Result.isError and (!isFound or isMigrate)


    // A close failure here rewrites the messages but leaves the error code as it was.
    try
    {

      if (rsData != null)
      {

        rsData.close();

      }  // if rsData
      if (stStatement != null)
      {

        stStatement.close();

      }  // if stStatement
      if (psStatement != null)
      {

        psStatement.close();

      }  // if psStatement

    }
    catch(Exception ce)
    {

      Result.setErrorMessage(
        new StringBuffer().append(
          PEProperties.getNLSMessage(
            "MDB_MIGRATE_CLOSE_JDBC", new Object[0]))
        .append(" ")
        .append(ce.toString())
        .toString());

      Result.setEnglishMessage(
        new StringBuffer().append(
          PEProperties.getEnglishNLSMessage(
            "MDB_MIGRATE_CLOSE_JDBC", new Object[0]))
        .append(" ")
        .append(ce.toString())
        .toString());

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        Result.getErrorCode(), 0,
        Result.getEnglishMessage());

    }  // try


    return (Result);

  }  // migrateTable



  /**
   * Counts every entry, active or not; a null list counts as 0.
   */
  int
  size()
  {

    return (instancesFound == null ?
      0 : instancesFound.size());

  }  // size




  /**
   * Counts entries whose isInstanceActive is true. It reads the list only, so it reflects the last
   * load plus later changes made here.
   */
  int
  sizeOfActiveInstances()
  {

    int nSize = 0;
    int nMax = 0;


    if (instancesFound != null &&
      !instancesFound.isEmpty())
    {

      nMax = instancesFound.size();
      for (int i = 0; i < nMax; i++)
      {

        if (getInstance(i).isInstanceActive())
        {

          nSize++;

        }  // if isActive

      }  // for i

    }  // if instancesFound


    return (nSize);

  }  // sizeOfActiveInstances




  /**
   * True for a null or empty list. The finders and removeInstanceByID use it to reply with their
   * empty-list message and code.
   */
  private boolean
  isEmpty()
  {

    return (instancesFound == null ||
      instancesFound.size() == 0);

  }  // isEmpty



  /**
   * True as soon as one entry in the list is local; the table is not consulted.
   */
  boolean
  hasLocalInstance()
  {

    PEInstance instFound = null;
    boolean isFound = false;

    int nMax = size();
    for (int i = 0; i < nMax; i++)
    {

      instFound = getInstance(i);
      if (instFound.isLocalInstance())
      {

        isFound = true;
        break;

      }  // if instFound.isLocalInstance

    }  // for i


    return (isFound);

  }  // hasLocalInstance



  /**
   * Returns the first local instance in list order, or null when there is none. The
   * hasLocalInstance check stops the loop's last visited entry from being returned when no
   * instance is local.
   */
  PEInstance
  getLocalInstance()
  {

    PEInstance instFound = null;
    if (hasLocalInstance())
    {

      int nMax = size();
      for (int i = 0; i < nMax; i++)
      {

        instFound = getInstance(i);
        if (instFound.isLocalInstance())
        {

          break;

        }  // if instFound.isLocalInstance

      }  // for i

    }  // if hasLocalInstance


    return (instFound);

  }  // getLocalInstance



  /**
   * Returns one PE database name per instance in list order, duplicates and nulls included. An
   * empty list or any exception yields an empty list rather than null.
   */
  ArrayList
  getPerformanceDBNames()
  {

    ArrayList alPEDBs = null;
    int nMax = 0;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Getting performance database names...");


      alPEDBs = new ArrayList(10);
      if (!isEmpty())
      {

        nMax = size();
        for (int i = 0; i < nMax; i++)
        {

          alPEDBs.add(getInstance(i).getDb2pmName());

        }  // for i

      }  // if !isEmpty


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished getPerformanceDBNames with " + alPEDBs.toString() + " elements.");


    }
    catch(Exception e)
    {

      alPEDBs = new ArrayList(1);

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        1100, 0,
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] {
            CLASS_LOG_HEADER, "getPerformanceDBNames",
            e.toString()
          }));

    }


    return (alPEDBs);

  }  // getPerformanceDBNames



  /**
   * Returns the node names of the remote instances only, in list order, with duplicates kept. An
   * empty list or any exception yields an empty list rather than null.
   */
  ArrayList
  getRemoteNodeNames()
  {

    ArrayList alRemoteNodes = null;
    int nMax = 0;


    try
    {

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        4,
        "Getting all remote node names...");


      alRemoteNodes = new ArrayList(10);
      if (!isEmpty())
      {

        nMax = size();
        for (int i = 0; i < nMax; i++)
        {

          PEInstance anInstance = getInstance(i);
          if (!anInstance.isLocalInstance())
          {

            alRemoteNodes.add(anInstance.node.getNodeName());

          }  // if !anInstance.isLocalInstance

        }  // for i

      }  // if !isEmpty()


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished getRemoteNodeNames with " + alRemoteNodes.toString() + " elements.");


    }
    catch(Exception e)
    {

      alRemoteNodes = new ArrayList(1);

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        1100, 0,
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] { CLASS_LOG_HEADER, "getRemoteNodeNames", e.toString() }));

    }


    return (alRemoteNodes);

  }  // getRemoteNodeNames



  /**
   * Returns the list position of the first instance with the given ID, or -1 when none matches.
   * The position holds only until the list next changes.
   */
  int
  findInstanceIndexWithID(
    int aRequestedID)
  {

    int nIndex = -1;
    int nMax = 0;


    try
    {

      PEInstance anInstance = null;
      nMax = size();

      for (int i = 0; i < nMax; i++)
      {

        anInstance = getInstance(i);
        if (anInstance.getInstanceID() == aRequestedID)
        {

          nIndex = i;
          break;

        }  // if aRequestedID

      }  // for i


      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        3,
        "Finished findInstanceIndexWithID. Index=[" + nIndex + "].");


    }
    catch(Exception e)
    {

      nIndex = -1;

      PEProperties.writeToLog(
        CLASS_LOG_HEADER,
        1,
        1100, 0,
        PEProperties.getEnglishNLSMessage(
          "CFG_GENERAL_EXCEPTION",
          new Object[] { CLASS_LOG_HEADER, "findInstanceIndexWithID", e.toString() }));

    }


    return (nIndex);

  }  // findInstanceIndexWithID


}
