package com.ibm.db2pm.server.config;

import java.util.ArrayList;
import java.util.Locale;

public final class PEConfig {

 /**
  * Performs the <B>addalldbs</B> command.
  */
 static PEResult commandAddAllDatabases(boolean refreshMasterDB, int instanceIDPassed)
 {
  // Starts as an empty result with no error, so the checks below proceed when no refresh is
  // requested.
  PEResult returnResult = new PEResult();
  PEInstance instance = null;
  PEDatabasesDirectory dbDir = null;
  PEDatabase db = null;
  int i, dbCOunter;
  boolean changesPendingFlag = false;
  int index;
  ArrayList<String> failedAliases = new ArrayList<String>(5);

  try {
   
   // test the selected DBs and add them
   PEProperties.toConsoleLn();
   PEProperties.writeToLog("CFG_CONFIG",3,0,0,"separator");
   PEProperties.writeToLog("CFG_CONFIG",2,0,0,"Processing addalldbs command with [ID="+instanceIDPassed+", refresh="+refreshMasterDB+"] parameter(s)...");
   
   // refresh master database, if requested
   if (refreshMasterDB) {
    PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Refreshing master database...");
    // A failed refresh leaves its error in returnResult, and every later step checks it and is
    // skipped.
    returnResult = PEMasterDatabase.processInstances();
   }
   
   // first Check if existing InstanceID
   if (!returnResult.isError()) returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
   
   if (!returnResult.isError()) {
    // get the instance into which the entry is to be added
    instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);
    if (!instance.isLUWInstance()) {
     returnResult.setErrorCode(1107);
     returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] { "addalldbs" }));
     returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] { "addalldbs" }));
    }
   }
   
   if (!returnResult.isError()) {
    // build the directory tree with all dbs available in DB2
    dbDir = new PEDatabasesDirectory("DB2_ALL");
    dbCOunter= dbDir.size();
    
    // test the connections and add the DBs
    PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Starting to process ["+dbCOunter+"] database(s). Local instance=["+instance.isLocalInstance()+"], node=["+(instance.node == null ? "null" : instance.node.getNodeName())+"]...");
    for (i=0;i<dbCOunter;i++) {
     db = dbDir.getDatabase(i);
     // A local instance takes only local catalog entries whose alias equals the name. A remote
     // instance takes only remote entries on its own node.
     if (instance.isLocalInstance()) {
      // for local instance, check if both dbname & dbalias are equal, and database is local (must be!)
      if (db.getDatabaseName() == null || db.getDatabaseAlias() == null) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name or alias is empty. Continue.");
       continue;
      }
      if (!db.isLocal()) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name ["+db.getDatabaseName()+"], alias ["+db.getDatabaseAlias()+"] is NOT local. Continue.");
       continue;
      }
      String dbal = db.getDatabaseAlias();
      dbal = dbal == null ? "" : dbal.trim();
      String dbnam = db.getDatabaseName();
      dbnam = dbnam == null ? "" : dbnam.trim();
      // Name and alias are trimmed and compared ignoring case, so "SAMPLE " and "sample" count as
      // equal.
      if (!dbal.equalsIgnoreCase(dbnam)) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name ["+db.getDatabaseName()+"], alias ["+db.getDatabaseAlias()+"] are not equal. Continue.");
       continue;
      }
     } else {
      // for remote instances, check if db is remote and on the instance's node
      if (db.isLocal()) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name ["+db.getDatabaseName()+"], alias ["+db.getDatabaseAlias()+"] is local. Continue.");
       continue;
      }
      String dbnode = db.parentNode.getNodeName();
      dbnode = dbnode == null ? "" : dbnode.trim();
      String insnode = instance.node.getNodeName();
      insnode = insnode == null ? "" : insnode.trim();
      // A null node name on either side becomes "", so a database and an instance that both lack a
      // node name match.
      if (!dbnode.equalsIgnoreCase(insnode)) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"DB name ["+db.getDatabaseName()+"], alias ["+db.getDatabaseAlias()+"] node is not ["+insnode+"] but ["+dbnode+"]. Continue.");
       continue;
      }
     }
    
     PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Found ["+db.getDatabaseAlias()+", "+db.getDatabaseName()+"].");
     // first, test the connection to this DB
     PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS",new Object[] { db.getDatabaseAlias() }));
     returnResult = db.checkDatabaseBeforeEnable(instance);
     if (returnResult.isError()) {
      PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Test connection failed.");
      // The alias is recorded before the 1116 check, so the alias that stopped the loop is also
      // listed in the warning.
      failedAliases.add(db.getDatabaseAlias());
      // Error 1116 ends the whole loop, so the remaining candidates are never tested; any other
      // failed test is recorded, cleared, and the loop moves on to the next database.
      if (returnResult.getErrorCode() == 1116) {
       PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Incompatible versions. Stop cycle.");
       break; // quit
      }
      PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_TEST_CONNECT_FAILED",new Object[] {} ));
      // reset and continue
      returnResult.clearError();
     } else {
      // db is OK. Add it
      // check if DB already added
      index = instance.findDBIndexByNameAlias(db);
      // A negative index means no entry with this name and alias is configured yet, so an ID is
      // generated and the database is added.
      if (index < 0) {
       // generate primary id
       returnResult = PEMasterDatabase.generateID(PEProperties.getPeconfigSchema()+"."+"MASTERID");
       // If ID generation fails, the error stays in returnResult only until the next candidate's
       // check replaces it. For the last candidate, it reaches the final report.
       if (!returnResult.isError()) {
        // ID generated OK. Add the database
        db.setDatabaseID(((Integer)returnResult.getReturnResult()).intValue());
        instance.addDatabase(db);
        changesPendingFlag = true;
       }
      } else PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_ALREADY_CONFIGURED",new Object[] { db.getDatabaseName(), db.getDatabaseAlias() }));
     }
    }
    
   }

   // The changes pending flag is written only if the final result is free of errors and at least
   // one database was added.
   if (!returnResult.isError()) {
    // update changes pending flag in master DB
    if (instance != null && changesPendingFlag) PEServerInterface.updateChangesPendingFlag(instance);
   }
   
   // if there were some failures, report
   if (failedAliases.size() > 0) {
    returnResult.setWarningCode(1123);
    returnResult.setWarningMessage(PEProperties.getNLSMessage("CFG_ADDALLDBS_SOME_DBS_FAILED",new Object[] {failedAliases.toString()}));
    returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDALLDBS_SOME_DBS_FAILED",new Object[] {failedAliases.toString()}));
    PEProperties.writeToLog("CFG_CONFIG",5,0,0,"Warning message ["+returnResult.getWarningCode()+"], '"+returnResult.getWarningEnglishMessage()+"' prepared.");
    PEProperties.toConsoleLn();
   }
   
   // inform user about the number of registered databases
   if (instance != null) {
    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_N_DBS_REGISTERED",new Object[] { (new Integer(instance.databasesSize())) }));
    PEProperties.writeToLog("CFG_CONFIG",3,0,0,PEProperties.getEnglishNLSMessage("CFG_ADDALLDBS_N_DBS_REGISTERED",new Object[] { (new Integer(instance.databasesSize())) } ));
    // The returned value is the instance's total number of databases after the run, not the number
    // added by this call.
    returnResult.setReturnResult(new Integer(instance.databasesSize()));
   }
   
   if (returnResult.isError()) {
    PEProperties.toConsoleLn(returnResult.getErrorMessage());
    PEProperties.writeToLog("CFG_CONFIG",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
    PEProperties.toConsoleLn();
    if (returnResult.isError()) commandHelp("addalldbs",false);
   } else {
    PEProperties.toConsoleLn();
    if (instance != null && instance.databasesSize() > 0) PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_SUCCESS_MSG_1",new Object[] {}));
    if (returnResult.isWarning()) {
     PEProperties.toConsoleLn(returnResult.getWarningMessage());
     PEProperties.toConsoleLn();
    }
    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_2",new Object[] { "enable".toUpperCase(Locale.ENGLISH) }));
    PEProperties.toConsoleLn();
    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_3",new Object[] { "evmon".toUpperCase(Locale.ENGLISH), "evmoff".toUpperCase(Locale.ENGLISH) }));
   }

   PEProperties.writeToLog("CFG_CONFIG",3,0,0,"Finished commandAddAllDatabases. "+returnResult.toTraceString());
   
  } catch(Exception e) {
   // Any exception replaces the current result with error 1113, whatever was processed before it.
   returnResult.setErrorCode(1113);
   returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG", "addAllDatabases", e.toString() }));
   returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG", "addAllDatabases", e.toString() }));
   PEProperties.writeToLog("CFG_CONFIG",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
  }
  
  return returnResult;
 }


 /**
  * Performs the <B>remalldbs</B> command.
  */
 static PEResult commandRemoveAllDatabases(boolean refreshMasterDB, String keepEntriesParam, int instanceIDPassed)
 {
  PEResult returnResult = new PEResult();
  PEInstance instance = null;
  PEDatabase db = null;
  int i, dbCOunter;

  try {
   // remove all DBs of the selected instance
   PEProperties.writeToLog("CFG_CONFIG",3,0,0,"separator");
   PEProperties.writeToLog("CFG_CONFIG",2,0,0,"Processing remalldbs command with [ID="+instanceIDPassed+", refresh="+refreshMasterDB+"], keep=["+keepEntriesParam+"] parameter(s)...");
   
   // refresh master database, if requested
   if (refreshMasterDB) {
    PEProperties.writeToLog("CFG_CONFIG",4,0,0,"Processing master DB");
    returnResult = PEMasterDatabase.processInstances();
   }
   
   // first Check if existing InstanceID
   if (!returnResult.isError()) returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
   
   if (!returnResult.isError()) {
    // get the instance from which the entry(ies) are to be removed
    instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);
    if (!instance.isLUWInstance()) {
     returnResult.setErrorCode(1107);
     returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] { "remalldbs" }));
     returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] { "remalldbs" }));
    }
   }
   
   // do we have any dbs configured?
   if (!returnResult.isError() && instance.databasesSize() == 0) {
    // no databases for this instance!
    returnResult.setErrorCode(1000);
    returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMALLDBS_NO_DATABASES",new Object[] {}));
    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMALLDBS_NO_DATABASES",new Object[] {}));
   }
   
   // check if uncatalog for non-local instances
   if (!returnResult.isError() && instance != null && !instance.isLocalInstance()) {
    // Only non-local instances need a keep/uncat choice. With no parameter the user is asked, and
    // anything other than keep or uncat is rejected.
    if (keepEntriesParam != null) {
     if (!"keep".equalsIgnoreCase(keepEntriesParam) && !"uncat".equalsIgnoreCase(keepEntriesParam)) {
      // wrong parameter on command line
      returnResult.setErrorCode(1107);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE",new Object[] {}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE",new Object[] {}));
     }
    } else {
     returnResult = PEProperties.requestParameter(
       "remalldbs",
       PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION",new Object[] {}),
       "",
       "Yes",false,false,true
       );
     if (!returnResult.isError()) {
      // A yes answer maps to "keep", any other answer maps to "uncat".
      keepEntriesParam = ((Boolean)returnResult.getReturnResult()).booleanValue() ? "keep" : "uncat";
     }
    }
   }

   if (!returnResult.isError() && instance != null) {
    // start removing
    dbCOunter= instance.databasesSize();
    for (i=0;i<dbCOunter;i++) {
     // Always reads index 0 while the count is fixed before the loop, so the loop runs exactly
     // once per database configured when it started.
     db = instance.getDatabase(0);
     // Each call replaces returnResult, so after the loop it holds only the outcome of the last
     // removal.
     returnResult = commandRemoveDatabase(db.getDatabaseAlias(),false,keepEntriesParam,false,instanceIDPassed);
    }
   }
   
   // Error 1026 takes the success branch, and 1000 (no databases configured) prints its message
   // without the command help.
   if (returnResult.isError() && returnResult.getErrorCode() != 1026) {
    PEProperties.toConsoleLn();
    PEProperties.toConsoleLn(returnResult.getErrorMessage());
    if (returnResult.getErrorCode() != 1000) {
     PEProperties.toConsoleLn();
     commandHelp("remalldbs",false);
    }
    PEProperties.writeToLog("CFG_CONFIG",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
   } else {
    PEProperties.toConsoleLn();
    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMALLDBS_SUCCESS_MSG",new Object[] {}));
   }

   PEProperties.writeToLog("CFG_CONFIG",3,0,0,"Finished commandRemoveAllDatabases. "+returnResult.toTraceString());
   
  } catch(Exception e) {
   returnResult.setErrorCode(1113);
   returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG", "removeAllDatabases", e.toString() }));
   returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_CONFIG", "removeAllDatabases", e.toString() }));
   PEProperties.writeToLog("CFG_CONFIG",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
  }
  
  return returnResult;
 }
 
}
