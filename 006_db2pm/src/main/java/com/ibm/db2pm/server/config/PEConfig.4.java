package com.ibm.db2pm.server.config;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class PEConfig
{
    /**
     * Must be assigned before a command runs; it starts as null and commandChange dereferences it
     * at once.
     */
    private static PEMasterDatabase masterDB = null;

    /**
     * Runs the interactive change dialog for one instance. Each step runs only while rc holds no
     * error, so the first failure or cancel skips every later step, and updateInstance is called
     * only when all steps passed. Always returns rc; exceptions become code 1100 instead of
     * propagating.
     */
    private static PEResult commandChange(int whatInstance)
    {
        PEResult     rc             = new PEResult();
        // Stays "UNKNOWN" when the instance is local, has no databases, or the connection fails.
        // The shared EVM check reads it only when databases exist.
        String       remoteOSName   = "UNKNOWN";
        String       errInfo        = null;
        String       isDefaultValue = null;
        PEInstance   thisInstance   = null;
        PEDatabase   Database       = null;

        // Only read after it is overwritten with the parsed CIMOM port.
        int          cimOmPortNumber = 1;

        try
        {
            PEProperties.writeToLog("CFG_CONFIG", 3, "separator");    //$NON-NLS-1$
            PEProperties.writeToLog("CFG_CONFIG",
                                    2,
                                    "Processing " + "change" +              //$NON-NLS-1$ //$NON-NLS-2$
                                    " command with [" + whatInstance +      //$NON-NLS-1$
                                    "] parameter(s)..."                     //$NON-NLS-1$
                                    );

            // check masterDB
            rc=masterDB.processInstances();

            // The index is 1-based: with 3 instances only 1 to 3 are accepted, while 0, negatives
            // and 4 fail with 1006. Testing rc first keeps a processInstances failure from being
            // replaced by this one.
            if ( !rc.isError() && ( (whatInstance <= 0) ||
                 (masterDB.size() < whatInstance) ) )
            {
                // 1006 marks a wrong instance index. Both localized and English texts are built,
                // and the English one goes to the log.
                rc.setErrorCode(1006);
                errInfo = PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
                                                     new Object[] {new Integer (masterDB.size())});
                errInfo+= " " + PEProperties.getNLSMessage("CFG_GENERAL_USE_LIST_CMD",
                                                                 new Object[] { "list".toUpperCase()});
                rc.setErrorMessage(errInfo);

                errInfo = PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
                                                     new Object[] {new Integer (masterDB.size())});
                errInfo+= " " + PEProperties.getEnglishNLSMessage("CFG_GENERAL_USE_LIST_CMD",
                                                                 new Object[] { "list".toUpperCase()});
                rc.setEnglishMessage(errInfo);

                PEProperties.toConsole("<CR>");
                commandHelp("change",false);               //$NON-NLS-1$
            }

            // check instance
            if (!rc.isError())
            {
                // Converts the 1-based command argument to the 0-based list index, e.g. 3 selects
                // entry 2.
                thisInstance=masterDB.getInstance(whatInstance-1);

                // welcome message
                PEProperties.toConsole("<CR>");
                PEProperties.toConsole(PEProperties.getNLSMessage("CFG_CHANGE_WELCOME_MSG"
                                                                ,new Object[] { thisInstance.getInstanceName() }
                                                                ));
                PEProperties.toConsole("<CR>");
                PEProperties.toConsole("<CR>");

                // input options
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION" ,
                                         new Object[] { "cancel".toUpperCase() } ));
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));

            }

            // port number
            if (!rc.isError() && !thisInstance.isLocalInstance() )
            {
                boolean isFirstTime=true;
                while (true) {

                    // The default offered is the service name when one is set and non-empty, else
                    // the port number.
                    String msg= PEProperties.getNLSMessage("CFG_CHANGE_NODE_REFRESH", new Object[0]);
                    //node
                    rc=PEProperties.requestParameter("change",
                                                     PEProperties.getNLSMessage("CFG_COMMON_PORT_PROMPT", new Object[0]),
                                                     PEProperties.getNLSMessage("CFG_COMMON_PORT_HINT", new Object[0]) + " " +
                                                            msg,
                                                     (isDefaultValue=((thisInstance.node.getServiceName()!=null) &&
                                                                      (!"".equals(thisInstance.node.getServiceName())) //$NON-NLS-1$
                                                                     ) ?
                                                                     thisInstance.node.getServiceName() :
                                                                     Integer.toString(thisInstance.node.getPortNumber())
                                                     ),
                                                     false,
                                                     isFirstTime,
                                                     false);
                    isDefaultValue=(String)rc.getReturnResult();
                    if (rc.isError()) break;

                    rc=PEConfigGUI.checkPortOrService(isDefaultValue);
                    if (!rc.isError())
                    {
                        // A purely numeric entry is taken as a port and clears the service name.
                        // Anything else is a service name and sets the port to 0, so the node
                        // keeps only one of the two.
                        if (PEProperties.isCorrectNumber(isDefaultValue)) {
                            thisInstance.node.setPortNumber(Integer.parseInt(isDefaultValue));
                            thisInstance.node.setServiceName(null);
                        } else {
                            thisInstance.node.setServiceName(isDefaultValue);
                            thisInstance.node.setPortNumber(0);
                        }
                        rc.setErrorCode(0);
                        break;
                    } else {
                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsole(rc.getErrorMessage());
                        PEProperties.toConsole("<CR>");
                        isFirstTime=false;
                    }

                } // while processing port/service
            }

            // This runs after the new port or service was set on the node, so both the uncatalog
            // and the catalog see the values just entered. catalogNode is tried only when
            // uncatalogNode succeeds, and either failure skips every later step, including the
            // save.
            if (!rc.isError() && !thisInstance.isLocalInstance() ) {
                // now uncataloging with old values
                rc=thisInstance.node.unCatalogNode();
                if(!rc.isError())
                    // now cataloging with values from UI
                    rc=thisInstance.node.catalogNode();
            }

            // user login
            if (!rc.isError())
            {
                boolean isFirstTime=true;
                while (true) {
                    //getting new user login
                    rc=PEProperties.requestParameter("change",
                                                     PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT", new Object[0]),
                                                     PEProperties.getNLSMessage("CFG_COMMON_LOGIN_HINT", new Object[0]),
                                                     thisInstance.getUserLogin(),
                                                     false,
                                                     isFirstTime,false);
                    isDefaultValue=(String)rc.getReturnResult();
                    if (rc.isError()) break;

                    //checking usernames
                    rc=PEConfigGUI.checkUserName(isDefaultValue);
                    if (!rc.isError()) {
                        rc.setErrorCode(0);
                        thisInstance.setUserLogin(isDefaultValue);
                        break;
                    } else {
                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsole(rc.getErrorMessage());
                        PEProperties.toConsole("<CR>");
                        isFirstTime=false;
                    }
                } // while processing user login
            }

            // Skipped in external calls mode. The default answer is No.
            if (!rc.isError() && !PEProperties.isExternalCallsMode() )
            {
                rc=PEProperties.requestParameter("change",
                                                 PEProperties.getNLSMessage("CFG_CHANGE_PASSWORD_ASK", new Object[0]),
                                                    "",
                                                    "No",
                                                    false,
                                                    false,
                                                    true
                                                 );
            // This check sits inside the block above, so the password is asked for only when not
            // in external calls mode and the user answered yes. Otherwise the stored password is
            // kept.
            if (!rc.isError() && (Boolean) rc.getReturnResult() )
            {
                    boolean isFirstTime=true;
                    while (true) {
                        //getting user password
                        rc=PEProperties.requestParameter("change",
                                                         PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT", new Object[0]),
                                                         PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT", new Object[0]),
                                                         "",
                                                         true,
                                                         isFirstTime,false
                                                         );
                        isDefaultValue=(String) rc.getReturnResult();
                        if (rc.isError()) break;

                        //checking user password
                        rc=PEConfigGUI.checkUserPassword(isDefaultValue);
                        if (!rc.isError()) {
                            rc.setErrorCode(0);
                            thisInstance.setUserPassword(isDefaultValue);
                            break;
                        } else {
                          PEProperties.toConsole("<CR>");
                          PEProperties.toConsole(rc.getErrorMessage());
                          PEProperties.toConsole("<CR>");
                          isFirstTime=false;
                      }
                    } // while password
                }
            }

            // Only remote instances with at least one database connect here, and the first
            // database is used for the whole instance.
            if (!rc.isError() && !thisInstance.isLocalInstance() && thisInstance.databasesSize()>0) {
                PEProperties.writeToLog("CFG_CONFIG",
                        4,
                        "Getting remote OS name..."
                        );

                // establish connection to any database
                Database=thisInstance.getDatabase(0);
                // calling now
                rc=Database.createConnection(thisInstance);
                if (!rc.isError())
                {
                    remoteOSName=Database.getRemoteOSName();
                    PEProperties.writeToLog("CFG_CONFIG",
                                            4,
                                            "PEServer OS=[" + PEProperties.getOsName() + "], " +        //$NON-NLS-1$
                                            "remote OS=[" + remoteOSName + "].");                       //$NON-NLS-1$
                }
                else
                {
                    // oh, we've got an error while connecting. need to inform user!
                    // and return the same message. but add some more text
                    errInfo =PEProperties.getNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT",
                                                        new Object[] {thisInstance.getInstanceName()});
                    // On a failed connection, the instance-level message is put in front of the
                    // connection error, separated by a blank line, in both the localized and the
                    // English text.
                    errInfo+=System.getProperty("line.separator")+
                          System.getProperty("line.separator")+
                          rc.getErrorMessage();
                    rc.setErrorMessage(errInfo);

                    errInfo =PEProperties.getEnglishNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT",
                                                        new Object[] {thisInstance.getInstanceName()});
                    errInfo+=System.getProperty("line.separator")+
                                 System.getProperty("line.separator")+
                                 rc.getEnglishMessage();
                    rc.setEnglishMessage(errInfo);
                    PEProperties.writeToLog("CFG_CONFIG",
                            2,
                            "Could not connect. Remote OS=["+remoteOSName+"].");
                }
                // Released on both paths, also after a failed connection.
                Database.releaseConnection();
            }

            // time zone
            if (!rc.isError() && !thisInstance.isLocalInstance())
            {
                TimeZone currentTimeZone=(new GregorianCalendar()).getTimeZone();
                // Compares with the JVM default zone, ignoring case. A null stored ID would throw
                // here and end in the exception branch with code 1100.
                boolean isSameTimeZone=thisInstance.getTimeZoneID().equalsIgnoreCase(currentTimeZone.getID());

                errInfo ="["+currentTimeZone.getID()+"]";
                rc=PEProperties.requestParameter("change",
                        PEProperties.getNLSMessage("CFG_TZ_DIFFERENT_QUESTION", new Object[0]),
                        PEProperties.getNLSMessage("CFG_TZ_CURRENT_DISPLAY",new Object[]{errInfo}),
                        isSameTimeZone ? "Yes" : "No",          // default
                        false,                      // not a password
                        true,
                        true
                        );

                if (!rc.isError()) {
                    // Yes adopts the server's zone as the instance zone.
                    if ((Boolean) rc.getReturnResult() ) {
                        rc.setErrorCode(0);
                        thisInstance.setTimeZoneID(currentTimeZone.getID());
                    } else {

                        boolean isFirstTime=true;
                        while (true) {
                            rc=PEProperties.requestParameter("addreminst",
                                    PEProperties.getNLSMessage("CFG_TZ_SPECIFY_PROMPT", new Object[0]),
                                    PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT", new Object[0]) + System.getProperty("line.separator") +
                                    PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT_REFER_TO",
                                                                     new Object[] {System.getProperty("user.dir")+System.getProperty("file.separator")+"timezone_codes.txt"}),
                                    "1",              // default
                                    false,                      // not a password
                                    isFirstTime,false
                                    );
                            isDefaultValue=(String)rc.getReturnResult();
                            if (rc.isError()) break;

                            //checking timezone code
                            rc=PEConfigGUI.checkTimezone(isDefaultValue);
                            if (!rc.isError()) {
                                rc.setErrorCode(0);
                                // The stored ID is the one returned by checkTimezone, not the code
                                // typed by the user (default code "1").
                                thisInstance.setTimeZoneID((String) rc.getReturnResult());
                                break;
                            } else {
                              PEProperties.toConsole("<CR>");
                              PEProperties.toConsole(rc.getErrorMessage());
                              PEProperties.toConsole("<CR>");
                              isFirstTime=false;
                          } // if error

                        } // while true
                    } // if yes
                } // if no error
            } // if remote instance

            // shared EVM path
            if (!rc.isError())
            {
                // not for local instances!
                if (!thisInstance.isLocalInstance())
                {   // have to check OS names
                    // Local instances skip this and are always marked shared. Remote ones are
                    // allowed unless the OS check below fails.
                    boolean isAllowed=true;
                    // problem here would be if one is win, and other is not
                    if (thisInstance.databasesSize() > 0 &&
                        (((PEProperties.isWindows()) & (!remoteOSName.equals("WINDOWS"))) ||
                         ((!PEProperties.isWindows()) & (remoteOSName.equals("WINDOWS"))))
                        )
                    {
                        // we did connect to one database, and it seems there is a
                        // problem with OS names
                        isAllowed=false;
                        PEProperties.writeToLog("CFG_CONFIG",
                                                4,
                                                "Shared EVM Path is disabled."
                                                );
                    }
                    // now if different OS names, we don't show it at all
                    if (isAllowed) {
                        // ask if shared EVM path treated as local
                        rc=PEProperties.requestParameter("change",
                                                         PEProperties.getNLSMessage("CFG_COMMON_EVM_QUESTION", new Object[0]),
                                                         PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP1", new Object[0]) +
                                                         System.getProperty("line.separator") +
                                                         PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP2", new Object[0]) +
                                                         System.getProperty("line.separator") +
                                                         PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP3", new Object[0]) +
                                                         System.getProperty("line.separator") +
                                                         PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP4", new Object[0]),
                                                         (thisInstance.isEvmPathShared() ? "Yes" : "No"),              // default
                                                         false,                      // not a password
                                                         true,
                                                         true
                                                        );
                        if (!rc.isError()) thisInstance.setEvmPathShared((Boolean)rc.getReturnResult() );
                    } else {
                        // seems the OSes differ
                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SHARED_EVM_NOT_ALLOWED",
                                                                          new Object[] {PEProperties.getOsName(), remoteOSName} ));
                        // Sharing is forced off without asking when the OSes differ.
                        thisInstance.setEvmPathShared(false);
                    }
                } else {
                    // local instance can not have own path
                    thisInstance.setEvmPathShared(true);
                }
            }


            // local EVM path
            if (!rc.isError())
            {
                boolean isFirstTime=true;
                // for local instance and/or if shared path
                while (true) {
                    // Prompt and hint depend on the shared flag set above, so this step must
                    // follow it.
                    rc=PEProperties.requestParameter("change",
                                                     PEProperties.getNLSMessage(thisInstance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_PROMPT" : "CFG_COMMON_LOCAL_EVM_NO_PROMPT", new Object[0]),
                                                     PEProperties.getNLSMessage(thisInstance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_HINT"    : "CFG_COMMON_LOCAL_EVM_NO_HINT", new Object[0]),
                                                     thisInstance.getEVMLocalPath(),
                                                     false,
                                                     isFirstTime,false
                                                     );

                    if (rc.isError()) break;

                    isDefaultValue=(String) rc.getReturnResult();
                    rc=PEConfigGUI.checkLocalEVMPath(isDefaultValue,true,"change");
                    if (!rc.isError())
                    {
                        rc.setErrorCode(0);
                        thisInstance.setEVMLocalPath(isDefaultValue);
                        break;
                    } else {
                        // cancel selected
                        if (rc.getErrorCode()==1011) break;

                        PEProperties.toConsole("<CR>");
                        PEProperties.toConsole(rc.getErrorMessage());
                        PEProperties.toConsole("<CR>");
                        isFirstTime=false;

                    }
                } // while processing path
            }

            // remoteEVM path
            if (!rc.isError())
            {
                // A local instance uses its local path as the remote path without asking.
                if (thisInstance.isLocalInstance()) {
                    thisInstance.setEVMRemotePath(thisInstance.getEVMLocalPath());
                }
                else
                {
                    // we need to ask for remote EVM
                    boolean isFirstTime=true;
                    while (true) {
                        rc=PEProperties.requestParameter("change",
                                                         PEProperties.getNLSMessage(thisInstance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_PROMPT" : "CFG_COMMON_REMOTE_EVM_NO_PROMPT", new Object[0]),
                                                         PEProperties.getNLSMessage(thisInstance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_HINT"    : "CFG_COMMON_REMOTE_EVM_NO_HINT", new Object[0]),
                                                         thisInstance.getEVMRemotePath(),
                                                         false,
                                                         isFirstTime,false
                                                         );

                        if (rc.isError()) break;

                        isDefaultValue=(String) rc.getReturnResult();
                        // Checked against the local path, the host name and the shared flag, so
                        // those must be final before this step. The value is stored trimmed.
                        rc=PEConfigGUI.checkRemoteEVMPath(isDefaultValue, thisInstance.getEVMLocalPath(),thisInstance.node.getHostName(), thisInstance.isEvmPathShared());
                        if (!rc.isError())
                        {
                            rc.setErrorCode(0);
                            thisInstance.setEVMRemotePath(isDefaultValue.trim());
                            break;
                        } else {

                            // cancel selected
                            if (rc.getErrorCode()==1011) break;

                            PEProperties.toConsole("<CR>");
                            PEProperties.toConsole(rc.getErrorMessage());
                            PEProperties.toConsole("<CR>");
                            isFirstTime=false;
                        }
                    } // while on remote path

                } // else of if local
            } // if no error so far

            // CIMOM option
            if (!rc.isError())
            {
                // ask if the CIM Object Manager should be enabled
                rc=PEProperties.requestParameter("change",
                                                 PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]),
                                                 PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]),
                                                 (thisInstance.isCimOmEnabled() ? "Yes" : "No"),
                                                 false,                      // not a password
                                                 true,
                                                 true
                                                );
                if (!rc.isError())
                {
                    if ((Boolean) rc.getReturnResult() )
                    {
                        // checking cim om port here
                        thisInstance.setCimOmEnabled(true);
                        // Enabling is recorded with port 5988 before the port prompt. If that
                        // prompt fails or is canceled, the instance object stays enabled on 5988,
                        // while the prompt's error still skips the save.
                        thisInstance.setCimOmPortNumber(5988);

                        while (true) {
                            // Always offers 5988 as default, not the stored port. Invalid input
                            // repeats the prompt until a valid port is given or the prompt itself
                            // returns an error.
                            rc=PEProperties.requestParameter("change",
                                                            PEProperties.getNLSMessage("CFG_COMMON_CIMOM_PORT_QUESTION", new Object[0]),
                                                            "",
                                                            Integer.toString(5988),
                                                            false,
                                                            false,
                                                            false
                                                        );


                            isDefaultValue=(String) rc.getReturnResult();
                            if (rc.isError()) break;

                            //checking value
                            rc=PEConfigGUI.checkCimPortNumber(isDefaultValue);
                            if (!rc.isError()) {
                                rc.setErrorCode(0);
                                break;
                            } else {
                                PEProperties.toConsole("<CR>");
                                PEProperties.toConsole(rc.getErrorMessage());
                                PEProperties.toConsole("<CR>");
                            }

                        } // while looking for cimPortNumber

                        // skipped when the port request failed or was canceled
                        if (!rc.isError())
                        {
                            // A NumberFormatException here would end in the exception branch.
                            cimOmPortNumber= Integer.parseInt(isDefaultValue);
                            thisInstance.setCimOmEnabled(true);
                            thisInstance.setCimOmPortNumber(cimOmPortNumber);

                            rc=PEProperties.callCimOmStoredProcedure(thisInstance.getUserLogin(),
                                                                     thisInstance.getUserPassword(),
                                                                     thisInstance.isLocalInstance() ?
                                                                           "localhost" :  //$NON-NLS-1$
                                                                           thisInstance.node.getHostName(),
                                                                     thisInstance.getCimOmPortNumber());

                            // A failing stored procedure call does not fail the command. CIMOM is
                            // switched off, the error code is reset to 0 as after each successful
                            // check, and only the message is shown, so the later steps and the
                            // save still run.
                            if (rc.isError()) {
                                thisInstance.setCimOmEnabled(false);
                                rc.setErrorCode(0);
                                PEProperties.toConsole("<CR>");
                                PEProperties.toConsole(rc.getErrorMessage());
                                PEProperties.toConsole("<CR>");
                            }
                        }

                    } else {
                        // Declining also clears the port to 0.
                        thisInstance.setCimOmEnabled(false);
                        thisInstance.setCimOmPortNumber(0);
                    }
                }
            }

            // check the EVM folder and whether the event monitor is OFF,
            //    in database specific member
            if (!rc.isError() && thisInstance.databasesSize()>0) {
                // establish connection to any database
                Database=thisInstance.getDatabase(0);
                rc=Database.createConnection(thisInstance);

                // The EVM folder is checked only for an active instance and only when the
                // connection opened; the non-short-circuit & still evaluates both sides. A failed
                // connection leaves rc in error, so the v7 check and the save are skipped.
                if (thisInstance.isInstanceActive() & !rc.isError()) {
                    rc=Database.checkEVMFolder(thisInstance);
                }

                if (!rc.isError())
                    rc=thisInstance.checkDB2v7EVMOFF(Database.getConnection());

                // Released whether or not the checks succeeded.
                Database.releaseConnection();
            }


            // save if we changed data
            if (!rc.isError()) rc = masterDB.updateInstance(thisInstance);


            // A canceled dialog also lands in the else branch and prints the failure message with
            // rc's error text.
            if (!rc.isError())
            {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SUCCESS_MSG", new Object[0]));
            }
            else
            {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsole(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FAILED",
                                                                  new Object[] {"change".toUpperCase()} ));
                PEProperties.toConsole("<CR>");
                PEProperties.toConsole(rc.getErrorMessage());
                PEProperties.toConsole("<CR>");
            }
            PEProperties.writeToLog("CFG_CONFIG",
                                    3,
                                    "Finished commandChange. RC=[" +         //$NON-NLS-1$
                                    rc.getErrorCode() + "], RM=[" +          //$NON-NLS-1$
                                    rc.getEnglishMessage() + "]."            //$NON-NLS-1$
            );
        }
        catch (Exception exc)
        {
            // Any exception, including a null dereference in the steps above, ends here with code
            // 1100. Nothing is printed to the console on this path; it is only logged at level 1.
            rc.setErrorCode(1100);

            rc.setErrorMessage(
            PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",             //$NON-NLS-1$
                               new Object[] {"CFG_CONFIG", "change", exc.toString()}));

            rc.setEnglishMessage(
            PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",             //$NON-NLS-1$
                               new Object[] {"CFG_CONFIG", "change", exc.toString()}));

            PEProperties.writeToLog("CFG_CONFIG",
                              1,
                              rc.getErrorCode(),
                              0,
                              rc.getEnglishMessage()
                              );
        }

        return(rc);
    }
}
