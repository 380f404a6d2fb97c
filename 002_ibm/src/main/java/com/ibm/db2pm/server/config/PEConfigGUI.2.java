package com.ibm.db2pm.server.config;

import java.sql.Connection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static entry points for the configuration GUI. Every method returns a PEResult instead of
 * throwing: parameter problems become error code 1106, and any exception becomes 1100 with the
 * exception text in the message.
 */
public final class PEConfigGUI
{

  /**
   * Set by firstSteps(Map) only after the passed connection was found to be non-null and open.
   */
  private static Connection     rsConfigConnection = null;

  /////////////////////////////////////////////////////////////////
  /**
   * Takes the caller's parameters (connection, RSConfig settings) and then runs the regular first steps.
   *
   * @param mapPassed : parameters passed by the caller
   * @return : PEResult of the first steps, or an error if the parameters are incorrect.
   */
  /////////////////////////////////////////////////////////////////
  public static PEResult firstSteps(Map mapPassed)
  {
    // Runs before any parameter check, so it happens even when the map is null or rejected.
    setTargetTraceWriterClass();

    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    try
    {
      //Parameters map:
      if (mapPassed == null)
      {
        // Every later block is guarded by isError(), so a null map is never dereferenced below.
        returnResult.setErrorCode(1106);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                     " java.util.Map parameter is empty in OPM firstSteps call."); //$NON-NLS-1$
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                       " java.util.Map parameter is empty in OPM firstSteps call."); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage()); //$NON-NLS-1$
      }

      //RSConfig mode:
      if (!returnResult.isError())
      {
        // A non-String value makes this cast throw ClassCastException, which ends as error 1100.
        String rsConfigEnabled = (String) mapPassed.get("RSCONFIG"); //$NON-NLS-1$
        // Any non-empty value enables RSConfig mode, even "NO", because the property is always set
        // to "YES". finalSteps() clears it again.
        if ((rsConfigEnabled != null) && !"".equals(rsConfigEnabled)) //$NON-NLS-1$
        {
          System.setProperty("RSCONFIG", "YES"); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }

      //Connection:
      if (!returnResult.isError())
      {
        Connection connectionPassed = (Connection) mapPassed.get("KEY_DATASOURCE_CONNECTION"); //$NON-NLS-1$
        if (connectionPassed == null)
        {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                       " Passed connection is empty in OPM firstSteps call."); //$NON-NLS-1$
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                         " Passed connection is empty in OPM firstSteps call."); //$NON-NLS-1$
          PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, //$NON-NLS-1$
                                  returnResult.getEnglishMessage());
        }
        // Only reached for a non-null connection with no earlier error. If isClosed() throws
        // SQLException, the catch below turns it into error 1100, not 1106.
        if (!returnResult.isError() && (connectionPassed != null) && connectionPassed.isClosed())
        {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                       " Passed connection is closed in OPM firstSteps call."); //$NON-NLS-1$
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                         " Passed connection is closed in OPM firstSteps call."); //$NON-NLS-1$
          PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, //$NON-NLS-1$
                                  returnResult.getEnglishMessage());
        }
        if (!returnResult.isError())
        {
          PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Connection object accepted: " + //$NON-NLS-1$ //$NON-NLS-2$
                                  (connectionPassed != null ? connectionPassed.toString() : "Connection empty")); //$NON-NLS-1$
          // The connection is stored in the static field only after the null and closed checks
          // pass. It is shared by every caller in this JVM.
          rsConfigConnection = connectionPassed;
        }
      }

      //RSConfig command:
      if (!returnResult.isError())
      {
        String rsConfigCommandName = (String) mapPassed.get("KEY_RSCONFIG_COMMAND"); //$NON-NLS-1$
        if ((rsConfigCommandName != null) && !"".equals(rsConfigCommandName)) //$NON-NLS-1$
        {
          // Kept as a JVM-wide system property. finalSteps() clears RSCONFIG but not this key, so
          // it stays set until the next non-empty command overwrites it.
          System.setProperty("KEY_RSCONFIG_COMMAND", rsConfigCommandName); //$NON-NLS-1$
          PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "RSConfig command to be executed [" + rsConfigCommandName + "]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
      }

      //Regular first steps:
      if (!returnResult.isError())
      {
        // Replaces the parameter-check result with the result of the no-argument firstSteps().
        // That call runs only when all checks above passed.
        returnResult = firstSteps();
      }
    }
    catch(Exception e)
    {
      // This may overwrite an error already set on the same PEResult. Unlike the other catch
      // blocks, this one writes nothing to the log.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","OPM firstSteps", e.toString()}));   //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","OPM firstSteps", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
    }

    return returnResult;
  } //firstSteps

  /**
   * Ask Configuration for a set of pre-defined default values for Local instance.
   *
   * @return : PEResult containing a HashMap inside the getReturnResult()
   */
  public static PEResult getDefaultsForLocalInstance()
  {
    //Initialize the return structure:
    PEResult returnResult = new PEResult();
    HashMap<String, String> hash = null;

    try
    {
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "separator"); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Getting defaults for 'local instance'..."); //$NON-NLS-1$ //$NON-NLS-2$

      // Created before the pre-check. When checkFirstStepsOK() reports an error, this empty map is
      // still returned, and the error stays set.
      hash = new HashMap<String, String>(5);

      //Pre-check:
      returnResult = checkFirstStepsOK();


      //Database fields:
      if (!returnResult.isError())
      {
        //UID:
        String param = "db2admin"; //$NON-NLS-1$
        // Locale.ENGLISH keeps the lowercasing independent of the default locale, so "I" always
        // becomes "i". A missing db2pe.instance property throws NullPointerException here, which
        // ends as error 1100.
        if (!PEProperties.isWindows()) param = System.getProperty("db2pe.instance").toLowerCase(Locale.ENGLISH); //$NON-NLS-1$
        hash.put("USER_NAME", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "UID = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Instance TS path:
        param = System.getProperty("db2pe.homedir") + //$NON-NLS-1$
                System.getProperty("db2pe.instance") + //$NON-NLS-1$
                System.getProperty("file.separator") + //$NON-NLS-1$
                "LOCAL" + //$NON-NLS-1$
                System.getProperty("file.separator") + //$NON-NLS-1$
                "tablespace" + //$NON-NLS-1$
                System.getProperty("file.separator"); //$NON-NLS-1$
        // db2pe.homedir is joined to the instance name with no separator, so it must end with one.
        // Example: "/opt/pe/" and "DB2INST1" give "/opt/pe/DB2INST1/LOCAL/tablespace/".
        hash.put("KEY_INSTANCE_TABLESPACE", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "TS path = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Local EVM path:
        param = System.getProperty("db2pe.homedir") + //$NON-NLS-1$
                System.getProperty("db2pe.instance") + //$NON-NLS-1$
                System.getProperty("file.separator") + //$NON-NLS-1$
                "LOCAL" + //$NON-NLS-1$
                System.getProperty("file.separator") + //$NON-NLS-1$
                "evmfiles" + //$NON-NLS-1$
                System.getProperty("file.separator"); //$NON-NLS-1$
        hash.put("LOCAL_EVM_PATH", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Local EVM path = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Enable CIMOM Ctrl?:
        hash.put("KEY_CIMOM_ENABLED", "N"); //$NON-NLS-1$ //$NON-NLS-2$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "CIMOM Enabled = [N]."); //$NON-NLS-1$ //$NON-NLS-2$

        //CIMOM Port:
        hash.put("KEY_CIMOM_PORT_NUMBER", Integer.toString(5988)); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "CIMOM port = [5988]."); //$NON-NLS-1$ //$NON-NLS-2$




      }

      //Return the values:
      returnResult.setReturnResult(hash);

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Returned: "+hash.toString()+". "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished defaults for 'local instance'. "+ returnResult.toTraceString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch(Exception e)
    {
      // Only the exception's toString() is kept. Whatever the map held at that point is not
      // returned.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","getDefaulsForLocalInstance", e.toString()}));   //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","getDefaulsForLocalInstance", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 1, //$NON-NLS-1$
                              returnResult.getErrorCode(), 0,
                              returnResult.getEnglishMessage());
    }

    return returnResult;
  } //getDefaultsForLocalInstance


  public static PEResult getMonitoredInstanceStates()
  {
    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    try
    {

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator"); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Getting GUI states of monitored instances from server..."); //$NON-NLS-1$ //$NON-NLS-2$

      //Pre-check:
      returnResult = checkFirstStepsOK();
      // On success, the pre-check result is replaced by the server's result, so the states arrive
      // through getReturnResult().
      if (!returnResult.isError())
      {
        //Get the states:
        returnResult = PEServerInterface.getInstanceStates();
      }

//Feedback:
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished getMonitoredInstanceStates. "+ returnResult.toTraceString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch(Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","getMonitoredInstanceStates", e.toString()}));      //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","getMonitoredInstanceStates", e.toString()}));    //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, //$NON-NLS-1$
                              returnResult.getEnglishMessage());
    }

    return returnResult;
  } //getMonitoredInstanceStates

  /////////////////////////////////////////////////////////////////
  /**
   * Ask Configuration for a set of pre-defined default values for Remote instance.
   *
   * @return : PEResult containing a HashMap inside the getReturnResult()
   */
  /////////////////////////////////////////////////////////////////
  public static PEResult getDefaultsForRemoteInstance()
  {
    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    try
    {
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "separator"); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Getting defaults for remote instance..."); //$NON-NLS-1$ //$NON-NLS-2$

      // Ten entries are put below, matching this initial capacity.
      HashMap<String, String> hash = new HashMap<String, String>(10);

      //Pre-check:
      returnResult = checkFirstStepsOK();
      if (!returnResult.isError())
      {

        //Node name:
        String param = PENodesDirectory.getAvailableNodeName(); 
        // NODE_NAME must be put before the tablespace path is built, because that path reads it
        // back from the map.
        hash.put("NODE_NAME", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Node = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Host name:
        hash.put("HOST_NAME", "localhost"); //$NON-NLS-1$ //$NON-NLS-2$
        //Port:
        hash.put("PORT_NUMBER", "50000"); //$NON-NLS-1$ //$NON-NLS-2$
        //Alias:
        hash.put("INSTANCE_ALIAS", "localhost_50000_instance"); //$NON-NLS-1$ //$NON-NLS-2$


        //UID:
        param = "db2admin"; //$NON-NLS-1$
        if (!PEProperties.isWindows()) param = System.getProperty("db2pe.instance").toLowerCase(Locale.ENGLISH);  //$NON-NLS-1$
        hash.put("USER_NAME", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "UID = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //PDB TS path:
        param = System.getProperty("db2pe.homedir") +     //$NON-NLS-1$
                System.getProperty("db2pe.instance") +    //$NON-NLS-1$
                System.getProperty("file.separator") +    //$NON-NLS-1$
                hash.get("NODE_NAME") +                   //$NON-NLS-1$
                System.getProperty("file.separator") +    //$NON-NLS-1$
                "tablespace" +                            //$NON-NLS-1$
                System.getProperty("file.separator");     //$NON-NLS-1$
        // Example: homedir "/opt/pe/", instance "DB2INST1" and node "NODE1" give
        // "/opt/pe/DB2INST1/NODE1/tablespace/".
        hash.put("KEY_INSTANCE_TABLESPACE", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "PDB TS path= [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //TimeZone:
        // Create a GregorianCalendar object for the default locale and
        // extract the TimeZone for the locale.
        TimeZone tz = (new GregorianCalendar()).getTimeZone();
        // Get the unique ID for the time zone.
        param = tz.getID();
        // A new GregorianCalendar uses the JVM default time zone, so this is a region ID such as
        // "America/New_York".
        hash.put("TIMEZONE_CODE", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "TZ = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Enable CIMOM Ctrl?:
        hash.put("KEY_CIMOM_ENABLED", "N"); //$NON-NLS-1$ //$NON-NLS-2$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "CIMOM Enabled = [N]."); //$NON-NLS-1$ //$NON-NLS-2$

        //CIMOM Port:
        hash.put("KEY_CIMOM_PORT_NUMBER", Integer.toString(5988)); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "CIMOM port = [5988]."); //$NON-NLS-1$ //$NON-NLS-2$


        // Derived from the master database name, so it depends on PEMasterDatabase being set up by
        // firstSteps().
        String localDbAlias = PEDatabasesDirectory.getAvailableDBName(PEMasterDatabase.getDatabaseName()); 
        hash.put("LOCAL_DATABASE_ALIAS", localDbAlias); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Local db alias = [" + localDbAlias +"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      }


      //Return the values:
      returnResult.setReturnResult(hash);

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Returned: "+hash.toString()+". "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished defaults for 'remote instance'. "+ returnResult.toTraceString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch(Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","getDefaulsForRemoteInstance", e.toString()}));   //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","getDefaulsForRemoteInstance", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 1, //$NON-NLS-1$
                              returnResult.getErrorCode(), 0,
                              returnResult.getEnglishMessage());
    }

    return returnResult;
  } //getDefaultsForRemoteInstance

  /////////////////////////////////////////////////////////////////
  /**
   * Ask Configuration for Master PDB default name and path.
   *
   * @return : PEResult containing a HashMap inside the getReturnResult()
   */
  /////////////////////////////////////////////////////////////////
  public static PEResult getDefaultsForMasterDB()
  {
    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    String value = null;

    try
    {

      // Unlike the other defaults methods, this one runs no checkFirstStepsOK() pre-check.
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Getting defaults for 'performance database'..."); //$NON-NLS-1$ //$NON-NLS-2$
      //Initialize the hash:
      HashMap<String, String> hash = new HashMap<String, String>(1);

      //Name:
      returnResult = PEProperties.readPropertyFromFile("peconfig.performance_db_name"); //$NON-NLS-1$
      if (!returnResult.isError()) value = (String) returnResult.getReturnResult();
      else value = null;
      // A failed read, a missing value and an empty value all fall back to "PERFDB".
      if ((value == null) || "".equals(value)) //$NON-NLS-1$
      {
        value = "PERFDB"; //$NON-NLS-1$
      }
      PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Performance DB default name = [" + value+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      hash.put("PERFORMANCE_DB_NAME", value); //$NON-NLS-1$

      //Path:
      value = PEProperties.getDFTPath();
      hash.put("PERFORMANCE_DB_PATH", value); //$NON-NLS-1$
      PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Performance DB default path = [" + value+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      //Tablespaces' path:
      value = System.getProperty("db2pe.homedir") +               //$NON-NLS-1$
              System.getProperty("db2pe.instance") +              //$NON-NLS-1$
              System.getProperty("file.separator") +              //$NON-NLS-1$
              hash.get("PERFORMANCE_DB_NAME") +    //$NON-NLS-1$
              "_tablespace" +                             //$NON-NLS-1$
              System.getProperty("file.separator");               //$NON-NLS-1$
      // Built from the name already stored in the map, so the fallback name is used when none was
      // configured. Example: "/opt/pe/", "DB2INST1" and "PERFDB" give
      // "/opt/pe/DB2INST1/PERFDB_tablespace/".
      PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Default tablespace path = [" + value+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      hash.put("PERFORMANCE_DB_TABLESPACE", value); //$NON-NLS-1$


      // The PEResult still holds the outcome of readPropertyFromFile. If that read failed, the
      // error is dropped here because PERFDB was used in its place. The property value is then
      // replaced by the hash.
      returnResult.clearError();
      returnResult.setReturnResult(hash);

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Returned: "+hash.toString()+". "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    }
    catch(Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","getDefaultsForMasterDB", e.toString()}));   //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","getDefaultsForMasterDB", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 1, //$NON-NLS-1$
                              returnResult.getErrorCode(), 0,
                              returnResult.getEnglishMessage());
    }



    return returnResult;

  } //getDefaultsForMasterDB


  /////////////////////////////////////////////////////////////////
  /**
   * Executes steps to finish the processing.
   *
   * @return  : PEResult, usually without data inside the getReturnResult()
   */
  /////////////////////////////////////////////////////////////////
  public static PEResult finalSteps()
  {

    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    try
    {

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");     //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing final steps..."); //$NON-NLS-1$ //$NON-NLS-2$

      // The lock is shut down only on Windows. If any step from here on throws, the remaining
      // steps are skipped and error 1100 is returned.
      if (PEProperties.isWindows()) PELock.shutdown();

      // The master connection is released before the server disconnect. RSCONFIG is cleared last.
      PEMasterDatabase.releaseMasterConnection();

      PEServerInterface.disconnectFromServer();

      System.clearProperty("RSCONFIG"); //$NON-NLS-1$


      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Final steps finished. "+returnResult.toTraceString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch(Exception e)
    {
      // The code and messages are set on the fresh PEResult created above, so the result holds
      // only this failure.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","finalSteps", e.toString()}));      //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
                                                                       new Object[]{"CFG_GUI","finalSteps", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
    }

    return returnResult;
  } //finalSteps

}
