package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.util.ArrayList;

public final class PEConfig
{
    /** Drops the instance with the given ID together with its databases.
    *
    * @return PEResult PEResult contains any information regarding return values or errors.
    */
    static PEResult commandDropInstance( boolean refreshMasterDB,       /// If false, the list of the instances is NOT reloaded from the repository.
                                  String keepEntriesParam,
                                  int instanceIDPassed )
   {
    PEResult              returnResult = new PEResult();
    PEInstance            instance     = null;
    PEDatabasesDirectory  dbDir        = null;
    PEDatabase            db           = null;
    PENodesDirectory      nodeDir      = null;
    PENode                node         = null;
    // dbCounter serves the removal step and databaseCounter the object-drop step. Both stay 0 when
    // their step is skipped.
    int                   dbCounter    = 0,
                          databaseCounter = 0;

    try
    {
       PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                "separator" );
       PEProperties.writeToLog( "CFG_CONFIG", 2, 0, 0,
                                "Processing dropinst command with [ID=" +
                                   instanceIDPassed + ", refresh=" +
                                   refreshMasterDB + "], keep=[" +
                                   keepEntriesParam + "] parameter(s)..." );

       // Without a refresh, the ID is checked against the instance list already in memory.
       if(refreshMasterDB)
         returnResult = PEMasterDatabase.processInstances();

       if (!returnResult.isError())
         returnResult = PEMasterDatabase.checkExistingInstanceID( instanceIDPassed );

       if (!returnResult.isError())
       {
         // A successful ID check above is what lets the code use instance without a null check.
         instance = PEMasterDatabase.findInstanceWithID( instanceIDPassed );
         // check if options are valid
         if((instance.getConfigurationDefinition().isConfigItemEnabled( ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE ) ||
             instance.getConfigurationDefinition().isConfigItemEnabled( ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE ))
             && !instance.isLocalInstance() )
         {
           // The keep/uncat value is validated only when a type-2 catalog item is enabled and the
           // instance is remote. Otherwise any value passes unchecked and is only compared later.
           if (keepEntriesParam!=null)
           {
             if (!"keep".equalsIgnoreCase(keepEntriesParam) &&
                 !"uncat".equalsIgnoreCase(keepEntriesParam))
             {
               returnResult.setErrorCode( 1107 );
               returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_WRONG_CMD_LINE", new Object[0] ) );
               returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_WRONG_CMD_LINE", new Object[0] ) );
             }
           }
           else
           {
             // no parameter given, ask the user
             returnResult = PEProperties.requestParameter( "dropinst",
                                                  PEProperties.getNLSMessage( "CFG_GENERAL_UNCATALOG_QUESTION", new Object[0] ),
                                                  "",
                                                  "Yes",
                                                  false,
                                                  false,
                                                  true );
             if ( !returnResult.isError() )             // evaluate the answer only if no error has occurred before
             {
                  boolean uncatalog = ( ( Boolean ) returnResult.getReturnResult() ).booleanValue();
                  keepEntriesParam = uncatalog ? "keep" : "uncat";
             }
           }
         }
       }
       if (!returnResult.isError())
       {
         boolean monitoredInstance = false;     // true if the instance is used by the PE Server

         // In external-calls mode there is no confirmation prompt and no check of the server's
         // monitoring state.
         if (!PEProperties.isExternalCallsMode() )
         {
            if(instance.isInstanceActive())
            {
                returnResult = PEServerInterface.getInstanceStates();  // request current state of instances
                if (!returnResult.isError())
                  monitoredInstance = PEServerInterface.isInstanceMonitored( instance );
                // Failing to get the instance states does not stop the drop. monitoredInstance
                // stays false, so the generic continue question is asked instead.
                returnResult.clearError();
            }
            returnResult = PEProperties.requestParameter( "dropinst",
                                                  PEProperties.getNLSMessage( monitoredInstance?"CFG_REMOVEINST_ACTIVE_QUESTION":
                                                                                                "CFG_GENERAL_CONTINUE_QUESTION",
                                                                              new Object[0] ),
                                                  PEProperties.getNLSMessage( "CFG_REMOVEINST_HINT",
                                                                     new Object[]{ instance.getInstanceName() } ),
                                                  "Yes",
                                                  false,
                                                  true,
                                                  true );
            if ( !returnResult.isError() )             // evaluate the answer only if no error has occurred before
            {
                 boolean continueYes = ( ( Boolean ) returnResult.getReturnResult() ).booleanValue();
                 if (!continueYes)
                 {
                   // Code 1011 marks a user cancel. The final report relies on it to skip printing
                   // the command help.
                   returnResult.setErrorCode( 1011 );
                   returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_REMOVEINST_CANCELED", new Object[0] ) );
                   returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_REMOVEINST_CANCELED", new Object[0] ) );
                 }
            }
         }
       }
       if (!returnResult.isError())
       {
         PEProperties.toConsoleLn();
         PEProperties.toConsoleLn( PEProperties.getNLSMessage("CFG_SRVINTFCE_STOPPING_INSTANCE",
                                                              new Object[]{ instance.getInstanceName() }) );
         // The stop result is not checked; the drop goes on whether or not the instance stopped.
         PEServerInterface.stopInstance(instance);
       }

       if (!returnResult.isError())
       {
         if (instance.isLocalInstance())
           PEProperties.toConsoleLn( PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_LOCAL", new Object[0]) );
         else
           PEProperties.toConsoleLn( PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE",
                                                               new Object[]{ instance.getInstanceName() }) );
       }
       if (!returnResult.isError())
       {
         // The instance is stored as inactive and not enabled before anything is dropped. A
         // failure in a later step therefore leaves it recorded in that state.
         instance.setInstanceActive(false);  //  set instance to inactive and successful creation to false
         instance.setEnableSuccessful(false);
         PEMasterDatabase.updateInstance(instance);
       }

       // Dropping database objects is best effort. Each failing database is recorded once by name
       // and its error is cleared, and an exception is only logged. The clearError after the try
       // lets the remaining drop steps run whatever happened here. This runs only when the
       // connectivity-check item is enabled.
       if (!returnResult.isError()
          && instance.getConfigurationDefinition().isConfigItemEnabled(  ConfigurationItems.CONFIG_ITEM_CHECK_CONNECTIVITY_TO_MONITORED_DATABASES ))
       {
         try
         {
           // drop the objects of every database, collecting the names of those that fail
           ArrayList<String> databaseNames = new ArrayList<String>( 5 );
           // The count is read once. This is safe here because this loop does not remove
           // databases, unlike the removal loop below.
           databaseCounter = instance.databasesSize();
           PEProperties.writeToLog( "CFG_CONFIG", 2, 0, 0,
                                    "Dropping database objects for [" + databaseCounter + "] database(s) " +
                                        "of '" + instance.getInstanceName() + "' instance..." );
           for( int j=0; j<databaseCounter; j++ )
           {
              db = instance.getDatabase( j );
              if ( db != null )
              {
                 returnResult = db.dropDatabaseObjects( instance );
                 if (returnResult.isError())
                 {
                   if (!databaseNames.contains( db.getDatabaseName() ))
                      databaseNames.add( db.getDatabaseName() );
                   returnResult.clearError();
                 }
              }
           }
           if (databaseNames.size()>0 )
           {
             PEProperties.writeToLog( "CFG_CONFIG", 2,
                                      1113, 0,
                                      PEProperties.getNLSMessage( "CFG_REMOVEDB_ERROR_DROPPING",
                                                                new Object[]{ databaseNames.toString() } ) );
             PEProperties.toConsoleLn();
             PEProperties.toConsoleLn( PEProperties.getNLSMessage( "CFG_REMOVEDB_ERROR_DROPPING",
                                                                   new Object[]{ databaseNames.toString() } ) );
             PEProperties.toConsoleLn();
           }
         }
         catch (Exception e)
         {
           PEProperties.writeToLog( "CFG_CONFIG", 1,
                                    1100, 0,
                                    PEProperties.getNLSMessage(
                                          "CFG_GENERAL_EXCEPTION",
                                          new Object[]{ "CFG_CONFIG",
                                                        "DropInstance.dropEventMonitors",
                                                        e.toString() } ) );
         }
         returnResult.clearError();
       }
       if (!returnResult.isError())
       {
                                 PEProperties.writeToLog( "CFG_CONFIG", 4, 0, 0,
                                                          "Uncataloging and removing databases with [" + keepEntriesParam +
                                                             "] keepEntries parameter..." );
         dbDir = new PEDatabasesDirectory( "DB2_ALL" );
         // The node is captured here and used by the node uncatalog step below. Both blocks need
         // returnResult to be error free, so that step never runs with node still null.
         node  = instance.node;

         // dbCounter only chooses between the "removing" and "no databases" messages; the loop
         // rechecks the live size.
         dbCounter = instance.databasesSize();

         if (dbCounter>0)
         {
           PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                    PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_REMOVING_DBS",
                                                                      new Object[]{ instance.getInstanceName() } ) );
           PEProperties.toConsoleLn( PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_DBS",
                                                                new Object[]{ instance.getInstanceName() } ));

           // The list is always read at index 0 because removeDatabaseByAlias drops that entry. If
           // the removal ever leaves the list unchanged, this loop never ends.
           while(instance.databasesSize()>0)   // always take first database
           {
              PEProperties.writeToLog( "CFG_CONFIG", 5, 0, 0,
                                       "Databases to deregister: " + instance.databasesSize());
              db = instance.getDatabase( 0 );
              PEProperties.writeToLog( "CFG_CONFIG", 5, 0, 0,
                                       "Deregistering [" + db.getDatabaseAlias() + "] database..." );
              // The catalog entry is removed only for a remote instance with the alias item
              // enabled and keepEntriesParam "uncat". If the lookup or the uncatalog fails, the
              // error is logged, printed and cleared, and the database is still removed from the
              // list.
              if((instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE)) &&
                !instance.isLocalInstance() && "uncat".equals( keepEntriesParam ))  // check if now the catalog entry could be removed as well
              {
                returnResult = dbDir.findDBByAlias(db);
                if (!returnResult.isError())
                {
                  returnResult = db.uncatalogByAlias();
                  if (returnResult.isError())
                  {
                    PEProperties.writeToLog( "CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
                    PEProperties.toConsoleLn(returnResult.getErrorMessage());
                    returnResult.clearError();
                  }
                }
                else
                {
                  PEProperties.writeToLog( "CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
                  PEProperties.toConsoleLn(returnResult.getErrorMessage());
                  returnResult.clearError();
                }
              }
              instance.removeDatabaseByAlias( db, false );     // entry is removed from list
           }
         }
         else
         {
           PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                    PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_NO_DBS",
                                                               new Object[]{ instance.getInstanceName() } ) );
           PEProperties.toConsoleLn(  PEProperties.getNLSMessage("CFG_REMOVEINST_NO_DBS",
                                                                 new Object[]{ instance.getInstanceName() } )  );
         }
       }
       if (!returnResult.isError()
           && instance.getConfigurationDefinition().isConfigItemEnabled( ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE ))
       {
                                   PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                                            "Uncataloging node with [" + keepEntriesParam +"] parameter..." );
         if(!instance.isLocalInstance() &&  "uncat".equals( keepEntriesParam ))
         {
           // The endpoint shown is the service name when it is non-empty, otherwise the port. For
           // example, a null or empty service name with port 50000 prints "50000".
           returnResult.setErrorMessage( PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE_NODE",
                                                                    new Object[]{ node.getNodeName(),
                                                                                  node.getHostName(),
                                                                                  node.getServiceName()!=null && !"".equals(node.getServiceName())?node.getServiceName():Integer.toString(node.getPortNumber())})
                                       );
           returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE_NODE",
                                           new Object[]{ node.getNodeName(),
                                                         node.getHostName(),
                                                         node.getServiceName()!=null && !"".equals(node.getServiceName())?node.getServiceName():Integer.toString(node.getPortNumber())}) );
           // The text is carried in returnResult only so it can be logged and printed. The
           // findByNodeName assignment below replaces the whole result.
           PEProperties.writeToLog( "CFG_CONFIG", 1, 0, 0, returnResult.getEnglishMessage());
           PEProperties.toConsoleLn(returnResult.getErrorMessage());

           nodeDir = new PENodesDirectory( "DB2_ALL" );
           // If the node is not found in the node directory, this is logged and cleared rather
           // than ending the drop.
           returnResult = nodeDir.findByNodeName( node );
           if (!returnResult.isError())
           {
             PEProperties.writeToLog( "CFG_CONFIG", 4, 0, 0, "Uncataloging instance node..." );
             // The uncatalog result is not checked.
             node.unCatalogNode();
           }
           else
           {
             PEProperties.writeToLog( "CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
             PEProperties.toConsoleLn(returnResult.getErrorMessage());
             returnResult.clearError();
           }
         }
       }

       if (!returnResult.isError())
       {
         // The results of dropping table spaces and schemas are not assigned, so they never stop
         // the later steps.
         PEMasterDatabase.dropInstanceTableSpaces(instance);
       }

       if (!returnResult.isError())
       {
         PEMasterDatabase.dropInstanceSchemas( instance );
       }

       if (!returnResult.isError())
       {
                                       PEProperties.writeToLog( "CFG_CONFIG", 4, 0, 0, "Removing instance entry..." );
         // The instance folders are removed only after the repository entry has been removed
         // successfully.
         returnResult = PEMasterDatabase.removeInstanceByID( instance.getInstanceID() );
       }

       if (!returnResult.isError())
       {
         instance.removeFolders();
       }

       // All errors reach this point except thrown exceptions. Those are handled by the outer
       // catch and still returned rather than rethrown.
       if ( returnResult.isError() )
       {
           PEProperties.toConsoleLn();
           PEProperties.writeToLog( "CFG_CONFIG",
                                    1,
                                    returnResult.getErrorCode(),
                                    0,
                                    returnResult.getEnglishMessage() );
           PEProperties.toConsoleLn( returnResult.getErrorMessage() );
           // A cancel (1011) only prints its message. Every other error also shows the dropinst
           // usage.
           if (returnResult.getErrorCode()!=1011)
           {
             PEProperties.toConsoleLn();
             commandHelp( "dropinst", false );
           }
       }
       else
       {
         PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0, "Instance successfully dropped." );
       }
       PEProperties.writeToLog( "CFG_CONFIG", 3, 0, 0,
                                "Finished commandDropInstance. " +
                                   returnResult.toTraceString() );

    }
    catch( Exception e )
    {
       // Any exception in the steps above becomes error 1100, carrying the exception text in both
       // the localized and English messages.
       returnResult.setErrorCode( 1100 );
       returnResult.setErrorMessage( PEProperties.getNLSMessage(
                                            "CFG_GENERAL_EXCEPTION",
                                            new Object[]{ "CFG_CONFIG",
                                                          "dropInstance",
                                                          e.toString() } ) );
       returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage(
                                           "CFG_GENERAL_EXCEPTION",
                                           new Object[]{ "CFG_CONFIG",
                                                         "dropInstance",
                                                         e.toString() } ) );
       PEProperties.writeToLog( "CFG_CONFIG",
                                1,
                                returnResult.getErrorCode(),
                                0,
                                returnResult.getEnglishMessage() );
    }

      return returnResult;

   }
}
