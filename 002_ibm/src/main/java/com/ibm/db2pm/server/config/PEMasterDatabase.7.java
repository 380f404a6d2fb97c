package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.util.PESetup;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the instances read from the master database in one static list shared by all callers. A
 * null list means none were loaded, and every accessor here treats it like an empty list.
 */
final class PEMasterDatabase  {

    /** List of all found instances preliminary instance class */
    private static ArrayList<PEInstance> instancesFound = null;


///////////////////////////////////////////////////////////////////////////////
////
////  METADATA
////
///////////////////////////////////////////////////////////////////////////////


    /** Returns the count of all existing instances within the database
     *
     *  @return Number of found instances, 0 if no instance was found */
    static int size() {
       return instancesFound == null ? 0 : instancesFound.size();
    }


    /** Returns the count of all active instances found within the database
     *
     *  @return Number of active found instances. */
    static int numberOfActiveInstances() {

       // Check if there are some instances
       int out = 0;
       if(instancesFound != null && !instancesFound.isEmpty()) {

          PEInstance instance = null;
          int counter = instancesFound.size();
          for(int i=0; i<counter; i++) {
             instance = getInstanceWithArrayIndex(i);
             if(instance.isInstanceActive()) ++out;
          }
       }

       return out;
    }


    /** Returns if no PWH instances exist within the database
     *
     *  @return true if no instance exists, false if instances were found */
    private static boolean isEmpty() {

       return instancesFound == null || instancesFound.size()==0;
    }


///////////////////////////////////////////////////////////////////////////////
////
////  INSTANCE 0
////
///////////////////////////////////////////////////////////////////////////////


    /** The method will retrieve the tablespace type from the read property file
     *
     *  @return tablespace type (SMS,DMS,AUTO) */
    private static String getTablespaceType() {

       // Never returns null. DMS is the fallback on every problem.
       PEResult returnResult = new PEResult();
       String out            = "DMS";
       String str            = null;

       try {

          // Get the tablespace type
          // --------------------------------------------------------------------
          PEProperties.writeToLog("CFG_MASTERDB",
                                  5, 0, 0,
                                  "Getting tablespace type from 'db2pesrv.prop' file...");

          // Try to retrieve the property
          // --------------------------------------------------------------------
          returnResult = PEProperties.readPropertyFromFile("peconfig.tablespace_type");
          // A read error keeps the default DMS without a log entry. Only an empty value, an
          // unknown value or an exception are handled explicitly.
          if(!returnResult.isError()) {

             str = (String) returnResult.getReturnResult();
             // A missing or empty value selects DMS, and clearing the error keeps it from being
             // reported.
             if(str == null || "".equals(str)) {

                // Empty values will be accepted default will be chosen
                returnResult.clearError();
                out = "DMS";
             }
             else {

                if(!"SMS".equalsIgnoreCase(str)        &&
                   !"DMS".equalsIgnoreCase(str)        &&
                   !"AUTO".equalsIgnoreCase(str)) {

                   PEProperties.writeToLog("CFG_MASTERDB",
                                           1, 1005, 0,
                                           "Incorrect tablespace type '" + str + "' found in '" + "db2pesrv.prop" + "' file. Default 'DMS' is used.");
                   out = "DMS";
                }
                else {

                   // Upper-casing in the English locale makes the result exactly SMS, DMS or AUTO,
                   // whatever case the file uses and whatever the default locale is.
                   out = str.toUpperCase(Locale.ENGLISH);
                   PEProperties.writeToLog("CFG_MASTERDB",
                                           3, 0, 0,
                                           "Tablespace type set to '" + out + "'.");
                }
             }
          }
       }
       catch(Exception e) {

          // Set as default DMS
          out = "DMS";
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1100, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                  new Object[] { "CFG_MASTERDB", "getTablespaceType", e.toString() }));
       }

       return out;
    }


    /** Returns if any local instances exists within the database
     *
     *  @return true if local instance exist, false if not */
    static boolean hasLocalInstance() {

       PEInstance instance = null;
       boolean    out      = false;

       // Iterate over all instances from database and find local one
       int counter = size();
       for(int i=0; i<counter; i++) {

          instance = getInstanceWithArrayIndex(i);
          if(instance.isLocalInstance()) {

             out = true;
             break;
          }
       }

       return out;
    }


    /** Returns the local instance out of the database
     *
     *  @return return instance if found, NULL if no local instance found */
    static PEInstance getLocalInstance() {

       PEInstance instance = null;

       // Check if instance file has local instance
       if(hasLocalInstance()) {

          // Iterate over all instances and return local one
          int counter = size();
          for(int i=0; i<counter; i++) {

             instance = getInstanceWithArrayIndex(i);
             // Returns the first local instance, or null when there is none.
             if(instance.isLocalInstance()) return instance;
          }
       }

       return instance;
    }


    /** Returns the remote nodes from all PWH instances found and contained within
     *  the master database.
     *
     *  @return return array with remote nodenames, no local node */
    static ArrayList getRemoteNodeNames() {

       PEInstance    instance = null;
       ArrayList<String> out  = null;

       try {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  4, 0, 0,
                                  "Getting all remote node names...");
          out = new ArrayList<>(10);

          // Check if any instances exist return all remote nodes
          if(!isEmpty()) {

             int counter = size();
             for(int i=0; i<counter; i++) {

                instance = getInstanceWithArrayIndex(i);
                // Every non-local instance adds its node name, so instances that share a node add
                // it more than once.
                if(!instance.isLocalInstance())
                  out.add(instance.node.getNodeName());
             }
          }
          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished getRemoteNodeNames with " + out.toString() + " elements.");
       }
       catch(Exception e) {

          // Return an empty list on error
          out = new ArrayList<>(1);
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1100, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                  new Object[] { "CFG_MASTERDB", "getRemoteNodeNames", e.toString() }));
       }

       return out;
    }


///////////////////////////////////////////////////////////////////////////////
////
////  METHODS
////
///////////////////////////////////////////////////////////////////////////////


    /** Returns the PWH instance object with the passed instance ID
     *
     *  @param  instanceIDPassed - instance ID to search for
     *  @return object corresponding to first instance with searched ID */
    static PEInstance findInstanceWithID(int instanceIDPassed) {

       PEInstance instanceOut = null;

       try {

          // Iterate over all instances from database and find the one with the ID
          int counter = size();
          for(int i=0; i<counter; i++) {

             instanceOut = getInstanceWithArrayIndex(i);
             // The first instance with the passed ID wins.
             if(instanceOut.getInstanceID() == instanceIDPassed) break;
          }
          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished findInstanceWithID. Instance [" + (instanceOut==null ? "NULL" : (instanceOut.getInstanceID()+", "+instanceOut.getInstanceName())) + "].");
       }
       catch(Exception e) {

          instanceOut = null;
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1100, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                  new Object[] { "CFG_MASTERDB", "findInstanceIndexWithID", e.toString() }));
       }

       return instanceOut;
    }


    /** Creates a given set of database bufferpools within the database
     *
     *  @return PEResult object containing error information
     *          if some exceptions occured. */
    static PEResult createBufferPools() {

       PEResult    returnResult    = new PEResult();
       String      sql             = null;
       Statement   stmt            = null;
       Connection  con             = null;

       try {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Creating master buffer pools...");

          // Get connection to master database
          // --------------------------------------------------------------------
          returnResult = generateMasterConnection();
          // When no connection is obtained, its error result is returned unchanged and no pool is
          // created.
          if(!returnResult.isError()) {

             con = (Connection) returnResult.getReturnResult();

             // Prepare sql command for creating the buffer pools
             // --------------------------------------------------------------------
             sql = PEProperties.getEnglishNLSMessage("DB_CREATE_BP_CREATE_BUFFERPOOLS",
                                                     new Object[0]);
             PEProperties.writeToLog("CFG_MASTERDB",
                                     2, 0, 0, sql);

             // BUFFERPOOL_DEF holds four fields per pool: name, nodegroup, size, page size. E.g.
             // BP8K, PENG, 1000, 8K on DB2 9 or later give CREATE BUFFERPOOL BP8K NODEGROUP PENG
             // SIZE 1000 AUTOMATIC PAGESIZE 8K. Earlier versions get no AUTOMATIC.
             for(int i=0; i<PEProperties.BUFFERPOOL_DEF.length; ) {

                // Build up SQL statement to be executed
                // --------------------------------------------------------------------
                sql = "CREATE BUFFERPOOL " + PEProperties.BUFFERPOOL_DEF[i++] +
                      " NODEGROUP " + PEProperties.BUFFERPOOL_DEF[i++] +
                      " SIZE " +      PEProperties.BUFFERPOOL_DEF[i++] +
                      (PEProperties.getLocalDB2Version()>=9 ? " AUTOMATIC" : "") +
                      " PAGESIZE " + PEProperties.BUFFERPOOL_DEF[i++];

                PEProperties.writeToLog("CFG_MASTERDB",
                                        5, 0, 0,
                                        "Executing [" + sql + "] statement...");

                try {

                   // Create statement and exeucte it and close it to commit the stuff
                   // --------------------------------------------------------------------
                   stmt = con.createStatement();
                   stmt.execute(sql);
                }
                catch(Exception e) {

                   PEProperties.writeToLog("CFG_MASTERDB",
                                           4, 0, 0, e.toString());

                   // Catch duplicate buffer pool errors
                   if(PEProperties.getSQLErrorCode(e)==-601) {

                      PEProperties.writeToLog("CFG_MASTERDB",
                                              4, 0, 0,
                                              "Duplicate buffer pool skipped.");
                   }
                   else throw new Exception(e.toString());
                }
                try {

                   // Each statement is closed inside the loop. The close after the outer try runs
                   // once more on the last one, and JDBC treats closing an already closed
                   // statement as a no-op.
                   if(stmt != null) stmt.close();
                }
                catch(Exception eClose) {

                   PEProperties.writeToLog("CFG_MASTERDB",
                                           4, 0, 0, eClose.toString());
                }
             }
          }

          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished createBufferPools. " + returnResult.toTraceString());
       }
       catch(Exception e) {

          returnResult.setErrorCode(1100);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                       new Object[] { "CFG_MASTERDB", "createBufferPools", PEProperties.getSQLErrorMessage(e) }));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                             new Object[] { "CFG_MASTERDB", "createBufferPools", PEProperties.getSQLErrorMessage(e) }));
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, returnResult.getErrorCode(), 0,
                                  returnResult.getEnglishMessage());
       }
       try {

          // Also closes the last statement when the loop was left by an exception.
          if(stmt != null) stmt.close();
       }
       catch(Exception e) {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1113, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                  new Object[] { "CFG_MASTERDB", "createBufferPools", PEProperties.getSQLErrorMessage(e) }));
       }

       return returnResult;
    }


    /** Create node group for PWH tablespaces within table definition file,
     *  the name is PENG
     *
     *  @param  currentNode - partition number where nodegroup for PWH should be based at
     *  @return PEResult object containing error information
     *          if some exceptions occured. */
    static PEResult createNodeGroup(int currentNode) {

       PEResult    returnResult = new PEResult();
       String      sql          = null;
       Statement   stmt         = null;
       Connection  con          = null;

       PEProperties.writeToLog("CFG_MASTERDB",
                               2, 0, 0,
                               "Creating nodegroup 'PENG'...");
       try {

          // Get connection to master database
          // --------------------------------------------------------------------
          returnResult = generateMasterConnection();
          if(!returnResult.isError()) {

             con = (Connection) returnResult.getReturnResult();

             // Prepare sql command for creating node group
             // --------------------------------------------------------------------
             sql = "CREATE NODEGROUP PENG ON NODE (" + currentNode + ") ";

             stmt = con.createStatement();
             PEProperties.writeToLog("CFG_MASTERDB",
                                     2, 0, 0,
                                     "Executing [" + sql + "]...");
             stmt.execute(sql);
          }
          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished createNodeGroup. " + returnResult.toTraceString());
       }
       catch(Exception e) {

          // Catch duplicate nodegroup errors
          PEProperties.writeToLog("CFG_MASTERDB",
                                  2, 1100, 0,
                                  PEProperties.getSQLErrorMessage(e));
          // -601 means PENG already exists. This counts as success, so the result keeps no error
          // even though the message above was logged with code 1100.
          if(PEProperties.getSQLErrorCode(e)==-601) {

             PEProperties.writeToLog("CFG_MASTERDB",
                                     4, 0, 0,
                                     "Duplicate NODEGROUP skipped.");
          }
          else {

             returnResult.setErrorCode(1100);
             returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                          new Object[] { "CFG_MASTERDB", "createNodegroup", e.toString() }));
             returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                               new Object[] { "CFG_MASTERDB", "createNodegroup", e.toString() }));
          }
       }
       try {

          if(stmt != null) stmt.close();
       }
       catch(Exception e) {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1113, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                  new Object[] { "CFG_MASTERDB", "createNodeGroup", PEProperties.getSQLErrorMessage(e) }));
       }

       return returnResult;
   }


    /** The method will create all the needed table spaces
     *
     *  @param  isMaster    - true for master instance
     *  @param  tsDef       - tablespace array
     *  @param  instancePassed - instance object based at processed instance
     *  @return PEResult with all gathered information */
    static PEResult createTableSpaces(boolean isMaster, String[] tsDef, PEInstance instancePassed) {

        PEResult returnResult  = new PEResult();
        int      i             = 0;

        String   tsPath        = null;
        String   tablespaceType = null;

        // TS values from array file
        String tablespaceName   = null;
        String nodeGroup        = null;
        String pageSize         = null;
        String additionalPath   = null;
        String bufferPoolName   = null;
        String managedBy        = null;
        String additionalParams = null;

        try {

           tsPath = PEProperties.getEnglishNLSMessage("DB_CREATE_TS_CREATE_TABLESPACES",
                                 new Object[0]);
           PEProperties.writeToLog("CFG_MASTERDB",
                                   2, 0, 0, tsPath);

           // --------------------------------------------------------------------
           // Get right base path of tablespace files
           // * Either master database which is in fact only needed for master instance
           // * Or the instance object itself when a new node is added
           // --------------------------------------------------------------------
           if(isMaster) tsPath = getDatabaseTablespacePath();
           else         tsPath = instancePassed.getTablespacePath();

           // Read tablespace definition from array file
           // --------------------------------------------------------------------
           if(!returnResult.isError()) {

              // Each record in tsDef holds eight fields in this order: managed-by, name,
              // nodegroup, page size, path, size, buffer pool, type. Every branch below must
              // advance i by exactly eight, or all later records are read shifted. An array whose
              // length is not a multiple of eight ends in an index exception, which is reported as
              // error 1100.
              for(i=0; i<tsDef.length; ) {

                 // Get values form array
                 // --------------------------------------------------------------------
                 managedBy = tsDef[i++];
                 // A "?" means the type comes from the property file. getTablespaceType only
                 // returns SMS, DMS or AUTO, so in that case the mapping below always matches one
                 // of them.
                 managedBy = "?".equals(managedBy) ? getTablespaceType() : managedBy;
                 if     ("SMS".equalsIgnoreCase(managedBy))  managedBy = "SYSTEM";
                 else if("DMS".equalsIgnoreCase(managedBy))  managedBy = "DATABASE";
                 else if("AUTO".equalsIgnoreCase(managedBy)) managedBy = "AUTOMATIC STORAGE";

                 tablespaceName    = tsDef[i++];
                 // Non-master names are trimmed before the instance ID is appended, e.g. "PMTS "
                 // for instance 3 becomes "PMTS_3". Master names are used as they stand.
                 // dropInstanceTableSpaces builds the same suffix to find these tablespaces again.
                 tablespaceName    = isMaster ? tablespaceName : tablespaceName.trim() + "_" + instancePassed.getInstanceID();
                 nodeGroup         = tsDef[i++];
                 pageSize          = tsDef[i++];

                 if("SYSTEM".equals(managedBy)) {

                    // SMS uses only the path field and skips the size field. The base path is
                    // joined without a separator, so it must end with one. E.g. base "/db/", path
                    // "ts1" and instance 3 give USING ('/db/ts1_3 $N'), where DB2 replaces $N with
                    // the partition number.
                    additionalPath = "USING ('" + tsPath + tsDef[i++] + (isMaster ? "" : "_"+instancePassed.getInstanceID()) + " $N') ";
                    i++;
                 }
                 else if("DATABASE".equals(managedBy)) {

                    // DMS uses both fields, with the size placed right after the quoted file name.
                    // E.g. base "/db/", path "ts1", size "2000" and a master give USING ( FILE
                    // '/db/ts1' 2000).
                    additionalPath = "USING ( FILE '" + tsPath + tsDef[i++] + (isMaster ? "" : "_"+instancePassed.getInstanceID()) + "' " + tsDef[i++] + ") ";
                 }
                 else {

                    // AUTOMATIC STORAGE set defaults here
                    additionalPath = "INITIALSIZE 40M";
                    // Automatic storage takes no container, so both the path and the size field
                    // are skipped to keep the stride of eight.
                    i++;
                    i++;
                 }
                 bufferPoolName    = tsDef[i++];
                 tablespaceType    = tsDef[i++];
                                                  // Get default if not overwritten
                 tablespaceType = "?".equals(tablespaceType) ? "SYSTEM".equalsIgnoreCase(managedBy) ? "REGULAR" : "LARGE" : tablespaceType;
                 // Auto resize for DMS and automatic storage tablespaces
                 additionalParams = "DATABASE".equals(managedBy) || "AUTOMATIC STORAGE".equals(managedBy) ? "AUTORESIZE YES" : "";

                 // Create single tablespace
                 returnResult = createSingleTableSpace(tablespaceType, tablespaceName, nodeGroup, pageSize, additionalPath, bufferPoolName, managedBy, additionalParams);
                 // Stops at the first failing tablespace. Later records are not created, and the
                 // failing result is returned.
                 if(returnResult.isError()) break;
              }
           }
           PEProperties.writeToLog("CFG_MASTERDB",
                                   3, 0, 0,
                                   "Finished createTableSpaces. " + returnResult.toTraceString());
        }
        catch(Exception e) {

           returnResult.setErrorCode(1100);
           returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                        new Object[] { "CFG_MASTERDB", "createTableSpaces", e.toString() }));
           returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                             new Object[] { "CFG_MASTERDB", "createTableSpaces", e.toString() }));
           PEProperties.writeToLog("CFG_MASTERDB",
                                   1, returnResult.getErrorCode(), 0,
                                   returnResult.getEnglishMessage());
        }
        return returnResult;
    }


    /** This method will drop all instance related table spaces from within the instance database
     *
     *  @param  instancePassed  - instance object to work for
     *  @return PEResult with all gathered information */
    static PEResult dropInstanceTableSpaces(PEInstance instancePassed) {

       PEResult returnResult  = new PEResult();
       int      i             = 0;
       String   tsPath        = null;

       try {

          // Display information about current action
          tsPath = PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_DROP_TABLESPACES",
                                new Object[]{ instancePassed.getInstanceName() });
          PEProperties.writeToLog("CFG_MASTERDB",
                                  2, 0, 0, tsPath);

          tsPath = PEProperties.getNLSMessage("CFG_REMOVEINST_DROP_TABLESPACES",
                                new Object[]{ instancePassed.getInstanceName() });
          PEProperties.toConsoleLn(tsPath);

          // Read tablespace definition from array file
          // --------------------------------------------------------------------
          String tsName = null;
          // Walks INSTANCE_TABLESPACE_DEF with the same eight-field stride as createTableSpaces
          // and uses only the name field. If the record layout changes, both loops have to change
          // together.
          for(i=0; i<PEProperties.INSTANCE_TABLESPACE_DEF.length; ) {

             // Get tablespace name and skip the other stuff
             // --------------------------------------------------------------------
                              // Skip managedby
             i++;
             tsName    = PEProperties.INSTANCE_TABLESPACE_DEF[i++];
                              // Building up instance related tablespace name
             tsName    = tsName + "_" + instancePassed.getInstanceID();
                              // Skip nodegroup
             i++;
                              // Skip pagesize
             i++;
                              // Skip the two path fields
             i++;
             i++;
                              // Skip bufferpool
             i++;
                              // Skip tablespace type
             i++;

             // Drop single tablespace
             returnResult = dropSingleTableSpace(tsName);
             // Stops at the first tablespace that fails to drop, so the ones after it stay in
             // place.
             if(returnResult.isError()) break;
          }

          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished dropInstanceTableSpaces. " + returnResult.toTraceString());
       }
       catch(Exception e) {

          returnResult.setErrorCode(1100);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                       new Object[] { "CFG_MASTERDB", "dropInstanceTableSpaces", e.toString() }));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                             new Object[] { "CFG_MASTERDB", "dropInstanceTableSpaces", e.toString() }));
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, returnResult.getErrorCode(), 0,
                                  returnResult.getEnglishMessage());
       }

       return returnResult;
    }


    /** This method will drop all instance related schemas
     *
     *  @param  instancePassed  - instance object to work for
     *  @return PEResult with all gathered information */
    static PEResult dropInstanceSchemas(PEInstance instancePassed) {

       PEResult returnResult = new PEResult();
       String   sql             = null;
       Statement  stmt          = null;
       Connection con           = null;
       String exceptionText     = null;

       try {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  2, 0, 0,
                                  "Dropping instance schemas...");
          // Get connection to master database
          // --------------------------------------------------------------------
          returnResult = generateMasterConnection();
          if(!returnResult.isError()) {

             con = (Connection) returnResult.getReturnResult();

             PESetup pesetup = null;
             try {

                PEProperties.writeToLog("CFG_MASTERDB",
                                        4, 0, 0,
                                        "Dropping instance objects for [" + instancePassed.getInstanceID() + "] instance...");
                // Failures while dropping the instance objects are only logged with code 1021, and
                // the schema drops below still run.
                pesetup = new PESetup(con, PEProperties.getTraceRounter(), false);
                pesetup.drop(new Long(instancePassed.getInstanceID()));
             }
             catch(Exception e) {

                PEProperties.writeToLog("CFG_MASTERDB",
                                        1, 1021, 0,
                                        "Error dropping instance related objects. "+PEProperties.getSQLErrorMessage(e));
             }
          }
          if(!returnResult.isError()) {

             for(int i=0; i<2; i++) {

                // Note, the DB2/2PM schema will be first dropped
                // therefore we start with i=0
                // --------------------------------------------------------------------
                sql = "DROP SCHEMA " + (i==0 ? instancePassed.getSchemaNameDB2PM() : instancePassed.getSchemaNamePWH()) + " RESTRICT";
                PEProperties.writeToLog("CFG_MASTERDB",
                                        5, 0, 0,
                                        "Executing [" + sql + "] statement...");

                try {

                   // Create statement and exeucte it and close it to commit the stuff
                   // --------------------------------------------------------------------
                   if(con != null) {

                      stmt = con.createStatement();
                      stmt.execute(sql);
                   }
                }
                catch(Exception e) {

                   // Catch non existing schema
                   PEProperties.writeToLog("CFG_MASTERDB",
                                           4, 0, 0, PEProperties.getSQLErrorMessage(e));
                   // -204 means the schema does not exist. This is accepted, so a repeated removal
                   // still succeeds. Other errors do not stop the loop, and only the last such
                   // message is kept.
                   if(PEProperties.getSQLErrorCode(e)==-204) {

                      PEProperties.writeToLog("CFG_MASTERDB",
                                              4, 0, 0,
                                              "Non existing schema [" + (i==0 ? instancePassed.getSchemaNameDB2PM() : instancePassed.getSchemaNamePWH()) + "] skipped.");
                   }
                   else exceptionText = PEProperties.getSQLErrorMessage(e);
                }
                try {

                   if(stmt != null) stmt.close();
                }
                catch(Exception eClose) {

                   PEProperties.writeToLog("CFG_MASTERDB",
                                           4, 0, 0, PEProperties.getSQLErrorMessage(eClose));
                }
             }
             // Any schema drop failure other than a missing schema turns the result into error
             // 1021.
             if(exceptionText != null) {

                returnResult.setErrorCode(1021);
                returnResult.setErrorMessage(exceptionText);
                returnResult.setEnglishMessage(exceptionText);
             }
          }
          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished dropInstanceSchemas. " + returnResult.toTraceString());
       }
       catch(Exception e) {

          returnResult.setErrorCode(1100);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                       new Object[] { "CFG_MASTERDB", "dropInstanceSchemas", PEProperties.getSQLErrorMessage(e) }));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                            new Object[] { "CFG_MASTERDB", "dropInstanceSchemas", PEProperties.getSQLErrorMessage(e) }));
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, returnResult.getErrorCode(), 0,
                                  returnResult.getEnglishMessage());
       }
       try {

          if(stmt != null) stmt.close();
       }
       catch(Exception e) {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1113, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                  new Object[] { "CFG_MASTERDB", "dropInstanceSchemas", PEProperties.getSQLErrorMessage(e) }));
       }

       return returnResult;
    }
}
