/*
 * Runs one explain request for an SQL statement from start to finish. It first makes sure a server
 * port is known, rejects a local install older than version 9 when the monitored server is version
 * 9 or later, and sets the db2path property if it is missing. It then analyses the statement,
 * makes sure a database alias (and, if needed, a TCP/IP node) is cataloged locally, optionally
 * asks for explain details, and sends the request through the API client. Every step reads from
 * and writes into the one VE_Parameters object given to create, which acts as the shared state.
 * Callers obtain an instance through create and then call start.
 */
package com.ibm.db2pm.services.ve_client_udb.controller;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.verifier2.IntegerVerifier;
import com.ibm.db2pm.services.swing.verifier2.TextComponentInputVerifier;
import com.ibm.db2pm.services.util.LittleHelper;
import com.ibm.db2pm.services.ve_client_udb.gui.VE_ExplainDetails;
import com.ibm.db2pm.services.ve_client_udb.gui.VE_UserPrompter;
import com.ibm.db2pm.services.ve_client_udb.gui.VE_UserSpecifyNames;
import com.ibm.db2pm.services.ve_client_udb.model.DB_Alias_Retriever;
import com.ibm.db2pm.services.ve_client_udb.model.VE_API_Client;
import com.ibm.db2pm.services.ve_client_udb.model.VE_CONSTANTS;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Parameters;
import com.ibm.db2pm.services.ve_client_udb.model.VE_SQL_Statement_Analyser;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Exception;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Message;

import java.io.File;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Instances come only from create, because the constructor is private; each instance keeps the
 * helper objects that start builds and drops again during one run.
 */
public class VE_Controller  {


	//
	//constants
	//

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n";

	//needed for trace output
	
	/**
	 * <code>cClassName</code>: needed for trace output
	 */
	private static final String cClassName = VE_Controller.class.getName();

	//	needed for trace output
	
	/**
	 * <code>cMethodName</code>: needed for trace output
	 */
	private static String cMethodName = null;
	
	/**
	 * Name of a public method whose presence on the launcher class is taken as the sign of a local
	 * install at version 9 or later; isLocalDb2GreaterOrEqualV9 searches for it by reflection.
	 */
	private static final String INDICATOR_METHOD_FOR_V9 = "setRefreshAge";
	/**
	 * Highest valid TCP port number; the port prompt uses it as the limit for its input verifier
	 * and as the inclusive upper bound of its own range check.
	 */
	private static final int MAX_PORT = 65535;



	//
	//attributes
	//


	protected VE_Parameters mVeParameters;


	/**
	 * Created anew in each start call for an explainable-statement check, and set back to null at
	 * the end of that branch.
	 */
	protected VE_SQL_Statement_Analyser mStmtAnalyser = null;


	protected VE_UserPrompter _unused_userPrompter = null;


	/**
	 * Built only after the user has confirmed the explain details, because it is constructed from
	 * the fully filled parameters; it is reset to null once the request is sent.
	 */
	protected VE_API_Client mVeApiClient = null;


	/**
	 * Its answers to isNeedToCatalogDatabase and isNeedToCatalogNode decide whether start opens
	 * the name prompt loop or just uses an alias that already exists.
	 */
	protected DB_Alias_Retriever mDbAliasRetriever = null;


	/**
	 * Used only when the local install is version 9 or later; it holds the dialog that collects
	 * the object schema, refresh age and optimization level.
	 */
	protected VE_ExplainDetails mVeExplainDetails = null;


	protected String mObjectSchema = null;

	protected String mRefreshAge = null;


	protected int mOptimizationLevel = -1;



	//
	//operations
	//


	/**
	 * create operation
	 */
	public static VE_Controller create(VE_Parameters cs)
	{
	    VE_Controller controller = null;

	    // Plain factory; because the constructor is private, this is the only way outside code
	    // gets an instance.
	    controller = new VE_Controller(cs);
	    return controller;
	}


	private VE_Controller(VE_Parameters cs)
	{
	    // Stores a reference rather than a copy, so the port, alias and explain settings that
	    // start writes later are visible to the caller that holds the same object.
	    mVeParameters = cs;
	}


	/**
	 * start explain operation
	 */
	public void start()
	throws VE_Exception
	{

	    //local variables
	    boolean cancelExplain = false;
	    // Shared static value that serves only as the method part of the trace prefix.
	    cMethodName = "start";

	    
	    // With no port configured, the user is asked for one. A negative result means the dialog
	    // was cancelled, and start then ends silently before any other step.
	    if(mVeParameters.getPort() == null)
	    {
	    	int port = askForPortNrOfMonDB2Server();
	    	if(port < 0) return;

	    	String portStr = Integer.toString(port);
	    	// The port is stored as a string in both the parameters and the subsystem; node
	    	// cataloging later reads it back through getPort.
	    	mVeParameters.setPort(portStr);
	    	mVeParameters.getSubsystem().setPeserverPort(portStr);
	    }

	    
	    
	    // Each version check is repeated here only for tracing; every call performs its reflection
	    // lookup or version extraction again.
	    if(TraceRouter.isTraceActive(TraceRouter.GLOBAL, TraceRouter.COMPLETE)){

    		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE,
    				"["+cClassName+"."+cMethodName+"] " + " local db2 greater or equal v9 : " + isLocalDb2GreaterOrEqualV9());
    		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE,
    				"["+cClassName+"."+cMethodName+"] " + " monitored db2 greater or equal v9 : " + isRemoteDb2GreaterOrEqualV9());
    		
    	}
	    
	    // Only the combination of a local install below 9 and a monitored server at 9 or later is
	    // refused, with message 711. For example, local 8 with remote 9 stops here, while local 9
	    // with remote 8 goes on.
	    if(isLocalDb2GreaterOrEqualV9() == false && isRemoteDb2GreaterOrEqualV9() == true){
    		
	    	if(TraceRouter.isTraceActive(TraceRouter.GLOBAL, TraceRouter.COMPLETE)){

	    		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE,
	    				"["+cClassName+"."+cMethodName+"] " + "stmt is NOT explainable since v8 to v9 doesn't work: " + " " + mVeParameters.getStmtText());

	    	}

	    	VE_Message msg = new VE_Message((JFrame) mVeParameters.getParent());
	    	msg.show( 711 );

	    	if(TraceRouter.isTraceActive(TraceRouter.GLOBAL, TraceRouter.COMPLETE)){

	    		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE,
	    				"["+cClassName+"."+cMethodName+"] " + "<stop>");

	    	}
	    	return;

	    }

	    // Runs before the statement analyser and cataloging are created, so they see db2path if it
	    // could be derived from the launcher location.
	    correctDB2PATHifNecessary();

	    //debug tracing

	    if (TraceRouter.isTraceActive(
	            TraceRouter.GLOBAL,
	            TraceRouter.COMPLETE))
	    {
	        TraceRouter.println(
	            TraceRouter.GLOBAL,
	            TraceRouter.COMPLETE,
	            "[" + cClassName + "." + cMethodName + "] " + "<start>");
	    }


	    //object instantiation

	    mStmtAnalyser = new VE_SQL_Statement_Analyser(mVeParameters);

	    //debug tracing

	    if (TraceRouter.isTraceActive(
	            TraceRouter.GLOBAL,
	            TraceRouter.COMPLETE))
	    {
	        // Statements the analyser does not accept skip straight to the else branch, which
	        // shows message 710 and never prompts or catalogs.
	        TraceRouter.println(
	            TraceRouter.GLOBAL,
	            TraceRouter.COMPLETE,
	            "[" + cClassName + "." + cMethodName + "] "
	                + "Check if stmt is explainable (Select, Update, Insert, Delete, Values, XQuery). ");
	    }

	    //Check for explainable statement
	    if (mStmtAnalyser.isExplainable() == true)
	    {
	        //debug tracing

	        if (TraceRouter.isTraceActive(
	                TraceRouter.GLOBAL,
	                TraceRouter.COMPLETE))
	        {
	            TraceRouter.println(
	                TraceRouter.GLOBAL,
	                TraceRouter.COMPLETE,
	                "[" + cClassName + "." + cMethodName + "] "
	                    + "stmt is explainable. ");
	        }

	        // The dynamic or static explain mode comes from the analyser's reading of the
	        // statement text, not from user input.
	        mVeParameters.setExplainDynamically(
	            mStmtAnalyser.isDynamic());

	        //Retrieve a valid database alias for this db
	        
	        if (TraceRouter.isTraceActive(
	                TraceRouter.GLOBAL,
	                TraceRouter.COMPLETE))
	        {
	            TraceRouter.println(
	                TraceRouter.GLOBAL,
	                TraceRouter.COMPLETE,
	                "["
	                    + cClassName
	                    + "."
	                    + cMethodName
	                    + "] "
	                    + "Search in the catalogue for the dbalias ");
	        }

	        // The retriever is built from the same parameters, including the port set above, and
	        // reports the alias and node names that currently exist.
	        mDbAliasRetriever = new DB_Alias_Retriever(mVeParameters);

	        // When no cataloging is needed, the alias the retriever found is used directly (else
	        // branch) and the name dialog never appears.
	        if (mDbAliasRetriever.isNeedToCatalogDatabase())
	        {
	            if (TraceRouter.isTraceActive(
	                TraceRouter.GLOBAL,
	                TraceRouter.COMPLETE))
                {
                    TraceRouter.println(
                        TraceRouter.GLOBAL,
                        TraceRouter.COMPLETE,
                        "["
                            + cClassName
                            + "."
                            + cMethodName
                            + "] "
                            + " db alias not found  in catalog.");
                }

	        	// The original names are kept so that the checks below accept a name the user left
	        	// unchanged, even though the catalog already uses it.
	        	String originalNodeName = mDbAliasRetriever.getNodeName();
	        	String originalDatabaseAlias = mDbAliasRetriever.getLocalDB_Alias();
	        	// Dialog title prefix built as subsystem name, a dash, then the database name, for
	        	// example "SUB1-SAMPLE".
	        	String titlePrefix = mVeParameters.getSubsystem().getName() +"-"+mVeParameters.getRealDB_Name();
                String currentNodeName = mDbAliasRetriever.getNodeName();
                String currentdatabaseAlias = mDbAliasRetriever.getLocalDB_Alias();
                
                // A proposed node name equal to "DB2" in any letter case is replaced by "DBTWO"
                // before it is shown in the dialog.
                if( "DB2".equalsIgnoreCase(currentNodeName))
                	currentNodeName = "DBTWO";

                boolean namesOkay = false;
                boolean successFullyCatalogedNode = false;
                // Each pass shows the dialog, checks the names, then catalogs the node and the
                // database. Any conflict or cataloging failure shows a message, clears namesOkay
                // and starts a new pass with the names entered last. Leaving the dialog without OK
                // ends start.
                while(namesOkay == false)
                {
	            	// The node field gets a name only while a node still has to be cataloged;
	            	// after the node succeeded in an earlier pass, or when no node is needed, null
	            	// is passed.
	            	VE_UserSpecifyNames userSpecifiedNames = new VE_UserSpecifyNames(
	            			 mVeParameters.getParent(), titlePrefix, (mDbAliasRetriever.isNeedToCatalogNode() && successFullyCatalogedNode == false)?currentNodeName:null, currentdatabaseAlias);
	            	userSpecifiedNames.prompt();

	             	// Closing the dialog any way other than OK abandons the whole explain without
	             	// a message, and the final stop trace is not printed.
	             	if(userSpecifiedNames.isDlgClosedWithOK_Button() == false){
	             		if(userSpecifiedNames != null){
	             			userSpecifiedNames.dispose();
	             			userSpecifiedNames = null;
	             		}
	            		return;
	            	}
	                
	                // No node needed: the retriever's original node name is kept. Node already
	                // cataloged in an earlier pass: the current name is kept. Otherwise the user's
	                // entry is used. The alias on the next line always comes from the dialog.
	                currentNodeName = mDbAliasRetriever.isNeedToCatalogNode()?(successFullyCatalogedNode?currentNodeName:userSpecifiedNames.getUserProvidedNodeName()):originalNodeName;
	                currentdatabaseAlias = userSpecifiedNames.getUserProvidedDatabaseAlias();
	                

	                if (TraceRouter.isTraceActive(
	                        TraceRouter.GLOBAL,
	                        TraceRouter.COMPLETE))
                    {
                        TraceRouter.println(
                            TraceRouter.GLOBAL,
                            TraceRouter.COMPLETE,
                            "["
                                + cClassName
                                + "."
                                + cMethodName
                                + "] "
                                + " node name to be cataloged: " + currentNodeName);
                        TraceRouter.println(
                                TraceRouter.GLOBAL,
                                TraceRouter.COMPLETE,
                                "["
                                    + cClassName
                                    + "."
                                    + cMethodName
                                    + "] "
                                    + " db alias to be cataloged: " + currentdatabaseAlias);
                    }
	                
	            	// user has entered names.
	            	namesOkay = true;
	            	// Number of the error message to show for a name conflict; it stays 0 while no
	            	// conflict has been found.
	            	int message = 0;

		        	// The node name is checked only until the node has been cataloged once; later
		        	// passes only check the alias.
		        	if(successFullyCatalogedNode == false && mDbAliasRetriever.isNeedToCatalogNode() == true)
		        	{
		        		if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		                 {
		                     TraceRouter.println(
		                         TraceRouter.GLOBAL,
		                         TraceRouter.COMPLETE,
		                         "["
		                             + cClassName
		                             + "."
		                             + cMethodName
		                             + "] "
		                             + " There is a need to catalog the node.");
		                 }

		        		// Only a changed node name is looked up, so re-entering the original name
		        		// never counts as a conflict.
		        		String newNodeName = userSpecifiedNames.getUserProvidedNodeName();

		        		// node name may be the same!
		        		if(newNodeName.equals(originalNodeName) == false && mDbAliasRetriever.isNodeNameAlreadyUsed(newNodeName) == true)
						{
							if (TraceRouter.isTraceActive(
			                        TraceRouter.GLOBAL,
			                        TraceRouter.COMPLETE))
			                 {
			                     TraceRouter.println(
			                         TraceRouter.GLOBAL,
			                         TraceRouter.COMPLETE,
			                         "["
			                             + cClassName
			                             + "."
			                             + cMethodName
			                             + "] "
			                             + " The node name provided by the user is already used: " + newNodeName );
			                 }
							// A taken node name rejects this pass with message 8000. If the alias
							// was also changed and is taken too, 8002 is shown instead: user
							// changes both names, both are in use, 8002 appears.
							namesOkay = false;
							message = 8000;

							// if the db alias entered is also wrong, the db alias message overrules the
							// node message.

							boolean newDatabaseAliasProvided = originalDatabaseAlias.equals(userSpecifiedNames.getUserProvidedDatabaseAlias()) == false ;
							if(newDatabaseAliasProvided && mDbAliasRetriever.isDatabaseAliasAlreadyUsed(userSpecifiedNames.getUserProvidedDatabaseAlias()) )
									message = 8002;

							// The dialog is disposed before the message box opens, and a fresh
							// dialog is created on the next pass.
							if(userSpecifiedNames != null){
								userSpecifiedNames.dispose();
							}

				            MessageBox mb = new MessageBox();
				            mb.showMessageBox(message);
							userSpecifiedNames = null;
						}
		        	}
		        	else
		        	{
		                if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		                 {
		                     TraceRouter.println(
		                         TraceRouter.GLOBAL,
		                         TraceRouter.COMPLETE,
		                         "["
		                             + cClassName
		                             + "."
		                             + cMethodName
		                             + "] "
		                             + " There is NO need to catalog the node.");
		                 }
		        	}

	            	// After a node conflict, the alias check and all cataloging are skipped, and
	            	// the loop prompts again.
	            	if(namesOkay == false) continue;

	            	if(mDbAliasRetriever.isNeedToCatalogDatabase() == true)
	            	{
		                if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		                 {
		                     TraceRouter.println(
		                         TraceRouter.GLOBAL,
		                         TraceRouter.COMPLETE,
		                         "["
		                             + cClassName
		                             + "."
		                             + cMethodName
		                             + "] "
		                             + " There is a need to catalog the database.");
		                 }

		            	// Same rule as for the node: an unchanged alias is accepted, and a changed
		            	// alias that the retriever reports as used is rejected with message 8001.
		            	String newDatabaseAlias = userSpecifiedNames.getUserProvidedDatabaseAlias();
		            	// database alias may be the same!
		            	if(newDatabaseAlias.equals(originalDatabaseAlias) == false && mDbAliasRetriever.isDatabaseAliasAlreadyUsed(newDatabaseAlias) == true){
							if (TraceRouter.isTraceActive(
			                        TraceRouter.GLOBAL,
			                        TraceRouter.COMPLETE))
			                 {
			                     TraceRouter.println(
			                         TraceRouter.GLOBAL,
			                         TraceRouter.COMPLETE,
			                         "["
			                             + cClassName
			                             + "."
			                             + cMethodName
			                             + "] "
			                             + " The candidate database alias name is already used: " + newDatabaseAlias);
			                     TraceRouter.println(
			                    		 TraceRouter.GLOBAL,
			                    		 TraceRouter.COMPLETE,
			                    		 "["
			                    		 + cClassName
			                    		 + "."
			                    		 + cMethodName
			                    		 + "] "
			                    		 + " Therefore a new db alias name must be provided by the user. ");
			                 }

			            	namesOkay = false;
			            	message = 8001;
		            	}

		        		if(namesOkay == false)
		        		{
				        	MessageBox mb = new MessageBox();
				            mb.showMessageBox(message);
		        		}

	            	}
	            	else
	            	{
		                if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		                 {
		                     TraceRouter.println(
		                         TraceRouter.GLOBAL,
		                         TraceRouter.COMPLETE,
		                         "["
		                             + cClassName
		                             + "."
		                             + cMethodName
		                             + "] "
		                             + " There is NO need to catalog the database.");
		                 }
	            	}

	            	// A rejected alias prevents any cataloging in this pass, including the node.
	            	if(namesOkay == false) continue;

		            // assemble and catalog node and if necessary, catalog database
	            	if(successFullyCatalogedNode == false && mDbAliasRetriever.isNeedToCatalogNode() == true)
		            {
		                if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		                 {
		                     TraceRouter.println(
		                         TraceRouter.GLOBAL,
		                         TraceRouter.COMPLETE,
		                         "["
		                             + cClassName
		                             + "."
		                             + cMethodName
		                             + "] "
		                             + " BEFORE cataloging node. Node name: " + currentNodeName);
		                     if(mVeParameters != null)
		                     {
		                         TraceRouter.println(
		                             TraceRouter.GLOBAL,
		                             TraceRouter.COMPLETE,
		                             "["
		                                 + cClassName
		                                 + "."
		                                 + cMethodName
		                                 + "] "
		                                 + " BEFORE cataloging node. Host: " + mVeParameters.getHost());
			                     TraceRouter.println(
			                    		 TraceRouter.GLOBAL,
			                    		 TraceRouter.COMPLETE,
			                    		 "["
			                    		 + cClassName
			                    		 + "."
			                    		 + cMethodName
			                    		 + "] "
			                    		 + " BEFORE cataloging node. Port: " + mVeParameters.getPort());
		                     }
		                 }

		                // Catalogs a TCP/IP node with the chosen node name, the host and port from
		                // the parameters, and the fixed comment "PEC VE". A
		                // HostConnectionException shows message 8003 with the exception text, and
		                // the loop prompts again.
		                try
		                {
		                    UtilityCollection.catalogTCPIPNode(
		                    		currentNodeName,
		                    		"PEC VE",
		                    		mVeParameters.getHost(),
		                    		mVeParameters.getPort());
		                }
		                catch (HostConnectionException e)
		                {
		                	namesOkay = false;

	                        if (TraceRouter.isTraceActive(
	                            TraceRouter.GLOBAL,
	                            TraceRouter.ERROR)
		                        && e != null)
	                        {
	                            TraceRouter.println(
	                                TraceRouter.GLOBAL,
	                                TraceRouter.ERROR,
	                                "["
	                                    + cClassName
	                                    + "."
	                                    + cMethodName
	                                    + "] "
	                                    + " HostConnectionException: "
	                                    + e);
	                        }

	                        if (e != null)
	                        {
	                        	
	                			// A temporary frame titled with the explain-details title serves
	                			// only as the parent of the thread-less message box and is
	                			// disposed right after the message.
	                			JFrame mFrame = new JFrame(
	                					NLS.NLSB1.getString(
	                	                    "VE_UDB_EXPLAIN_DETAILS_DLG_TITLE"));
	                    		MessageBox mb = new MessageBox(mFrame);
	                    		mb.setThreadLess(true);
	                    		mb.showMessageBox(8003, new Object[]{e.getMessage()});
	                    		mFrame.dispose();

	                        }

			                if (TraceRouter.isTraceActive(
			                        TraceRouter.GLOBAL,
			                        TraceRouter.COMPLETE))
		                    {
		                        TraceRouter.println(
		                            TraceRouter.GLOBAL,
		                            TraceRouter.COMPLETE,
		                            "["
		                                + cClassName
		                                + "."
		                                + cMethodName
		                                + "] "
		                                + " AFTER cataloging node via calling UtilityCollection.catalogTCPIPNode(...).");
		                    }
		                }

		                // Recording success means later passes neither ask for the node name nor
		                // catalog the node again, which matters when database cataloging fails
		                // after the node succeeded.
		                if(namesOkay == true)
	            		{
	                		successFullyCatalogedNode = true;
	                	}
		            }
		            
	            	// A failed node cataloging skips the database step, so no database is
	            	// cataloged against a node that does not exist.
	            	if(namesOkay == false) continue;

	            	
	            	// Asked again after the node step; when it reports no database cataloging, the
	            	// else branch uses the alias the retriever already has.
	            	if(mDbAliasRetriever.isNeedToCatalogDatabase() == true)
		            {
		                if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		                 {
		                     TraceRouter.println(
		                         TraceRouter.GLOBAL,
		                         TraceRouter.COMPLETE,
		                         "["
		                             + cClassName
		                             + "."
		                             + cMethodName
		                             + "] "
		                             + " BEFORE cataloging database. Database alias: " + currentdatabaseAlias);
		                     if(mVeParameters != null)
		                     {
		                         TraceRouter.println(
		                             TraceRouter.GLOBAL,
		                             TraceRouter.COMPLETE,
		                             "["
		                                 + cClassName
		                                 + "."
		                                 + cMethodName
		                                 + "] "
		                                 + " BEFORE cataloging database. Database Name: " + mVeParameters.getRealDB_Name());
		                     }
		                     TraceRouter.println(
		                             TraceRouter.GLOBAL,
		                             TraceRouter.COMPLETE,
		                             "["
		                                 + cClassName
		                                 + "."
		                                 + cMethodName
		                                 + "] "
		                                 + " BEFORE cataloging node. Node Name: " + currentNodeName);
		                 }

		                try
		                {
		                    // Catalogs the real database name under the chosen alias at the chosen
		                    // node, with null as the fourth argument and the same "PEC VE"
		                    // comment.
		                    UtilityCollection.catalogDatabase(
		                    		mVeParameters.getRealDB_Name(),
		                    		currentdatabaseAlias,
		                    		currentNodeName,
		                    		null,
		                    		"PEC VE");
		                }
		                catch (HostConnectionException e)
		                {
		                	// On failure, message 8004 is shown. The alias is still written into
		                	// the parameters below, but namesOkay is false, so the loop runs again
		                	// and a later pass overwrites that alias.
		                	namesOkay = false;

	                        if (TraceRouter.isTraceActive(
	                            TraceRouter.GLOBAL,
	                            TraceRouter.ERROR)
		                        && e != null)
	                        {
	                            TraceRouter.println(
	                                TraceRouter.GLOBAL,
	                                TraceRouter.ERROR,
	                                "["
	                                    + cClassName
	                                    + "."
	                                    + cMethodName
	                                    + "] "
	                                    + " HostConnectionException: "
	                                    + e);
	                        }

	                        if (e != null)
	                        {
								JFrame mFrame = new JFrame (NLS.NLSB1.getString("VE_UDB_EXPLAIN_DETAILS_DLG_TITLE"));
	                    		MessageBox mb = new MessageBox(mFrame);
	                    		mb.setThreadLess(true);
	                    		mb.showMessageBox(8004, new Object[]{e.getMessage()});
	                    		mFrame.dispose();
	                        }
		                }

		                if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
	                    {
	                        TraceRouter.println(
	                            TraceRouter.GLOBAL,
	                            TraceRouter.COMPLETE,
	                            "["
	                                + cClassName
	                                + "."
	                                + cMethodName
	                                + "] "
	                                + " AFTER cataloging database via calling UtilityCollection.catalogDatabase(...).");
	                    }

		                //set resulting database alias to VE_Parameters object.

		                
		                mVeParameters.setDbAlias(
		                	currentdatabaseAlias);
		            }
		            else
		            {
		                // The existing local alias goes into the request because no new database
		                // entry was needed.
		                mVeParameters.setDbAlias(
		                	mDbAliasRetriever.getLocalDB_Alias());
		                if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
	                     {	if(mDbAliasRetriever != null){
	                         TraceRouter.println(
	                             TraceRouter.GLOBAL,
	                             TraceRouter.COMPLETE,
	                             "["
	                                 + cClassName
	                                 + "."
	                                 + cMethodName
	                                 + "] "
	                                 + " Using existing alias: " + mDbAliasRetriever.getLocalDB_Alias());
		                 }
	                 }

		            }
                }
	        }
	        else
	        {
	            //debug tracing

	            if (TraceRouter.isTraceActive(
	                    TraceRouter.GLOBAL,
	                    TraceRouter.COMPLETE)
	                && mDbAliasRetriever != null)
	            {
	                TraceRouter.println(
	                    TraceRouter.GLOBAL,
	                    TraceRouter.COMPLETE,
	                    "["
	                        + cClassName
	                        + "."
	                        + cMethodName
	                        + "] "
	                        + " db alias found. Will be sent to VE. alias = "
	                        + mDbAliasRetriever.getLocalDB_Alias());
	            }

	            //set found db alias name into request sent to VE

	            mVeParameters.setDbAlias(
	                mDbAliasRetriever.getLocalDB_Alias());
	        }
	        
	        if(cancelExplain == false){
	        	
	        	// The version flag is stored in the parameters, from which the API client is later
	        	// built.
	        	boolean localDb2IsVersion9OrGreater = isLocalDb2GreaterOrEqualV9();
	        	mVeParameters.setLocalDb2GreaterOrEqualV9(localDb2IsVersion9OrGreater);
	        	
	        	// Only a local install at version 9 or later gets the details dialog. Below that,
	        	// the request goes out with whatever schema, refresh age and optimization level
	        	// the parameters already hold.
	        	if(localDb2IsVersion9OrGreater){
	        	// prepare optimization level dialog
	        	mVeExplainDetails = new VE_ExplainDetails(mVeParameters);
	        	mVeExplainDetails.prompt();
	        	// Closing the details dialog without OK sets cancelExplain, so the request below
	        	// is never built or sent.
	        	cancelExplain = mVeExplainDetails.isDlgClosedWithOK_Button() == false;
	        	                	     
	        	
	        	// set object schema, refresh age and optimization level.
	        	if(cancelExplain == false){
	        		// Schema, refresh age and optimization level are copied into the parameters
	        		// only after OK, so a cancelled dialog leaves the earlier values in place.
	        		mVeParameters.setObjectSchema(mVeExplainDetails.getObjectSchema());
	        		mVeParameters.setRefreshAge(mVeExplainDetails.getRefreshAge());
	        		mVeParameters.setOptimizationLevel(mVeExplainDetails.getOptimizationLevel());
	        	}
	        	
	        	if (TraceRouter.isTraceActive(
	                    TraceRouter.GLOBAL,
	                    TraceRouter.COMPLETE))
	             {	if(mVeExplainDetails != null){
	                 TraceRouter.println(
	                     TraceRouter.GLOBAL,
	                     TraceRouter.COMPLETE,
	                     "["
	                         + cClassName
	                         + "."
	                         + cMethodName
	                         + "] "
	                         + " object schema: " + mVeExplainDetails.getObjectSchema());
	                 TraceRouter.println(
		                 TraceRouter.GLOBAL,
		                 TraceRouter.COMPLETE,
		                 "["
		                     + cClassName
		                     + "."
		                     + cMethodName
		                     + "] "
		                     + " refresh age: " + mVeExplainDetails.getRefreshAge());
	                 TraceRouter.println(
	                     TraceRouter.GLOBAL,
	                     TraceRouter.COMPLETE,
	                     "["
	                         + cClassName
	                         + "."
	                         + cMethodName
	                         + "] "
	                         + " optimization level: " + mVeExplainDetails.getOptimizationLevel());
	             }
	         }
	        	
	        	// The dialog object is released once its values are copied or the explain is
	        	// cancelled.
	        	mVeExplainDetails = null;
	        	}
	        	
	        	if(cancelExplain == false){
	        	
		        // assemble request and send-receive request and response  
		        
		            	if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		             {
		                 TraceRouter.println(
		                     TraceRouter.GLOBAL,
		                     TraceRouter.COMPLETE,
		                     "["
		                         + cClassName
		                         + "."
		                         + cMethodName
		                         + "] "
		                         + "create VE_API_Client object ");
		             }

		            	// The client must be created after all parameter changes above, and
		            	// prepareRequest must run before sendRequest.
		            	mVeApiClient = new VE_API_Client(mVeParameters);

		            	if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		             {
		                 TraceRouter.println(
		                     TraceRouter.GLOBAL,
		                     TraceRouter.COMPLETE,
		                     "["
		                         + cClassName
		                         + "."
		                         + cMethodName
		                         + "] "
		                         + "prepare ");
		             }
		            	mVeApiClient.prepareRequest();

		            	if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		             {
		                 TraceRouter.println(
		                     TraceRouter.GLOBAL,
		                     TraceRouter.COMPLETE,
		                     "["
		                         + cClassName
		                         + "."
		                         + cMethodName
		                         + "] "
		                         + "send ");
		             }
		            	mVeApiClient.sendRequest();

		            	if (TraceRouter.isTraceActive(
		                        TraceRouter.GLOBAL,
		                        TraceRouter.COMPLETE))
		             {
		                 TraceRouter.println(
		                     TraceRouter.GLOBAL,
		                     TraceRouter.COMPLETE,
		                     "["
		                         + cClassName
		                         + "."
		                         + cMethodName
		                         + "] "
		                         + "sent ");
		             }
	        	}
	        	// Reset even when nothing was sent, so no client outlives the start call.
	        	mVeApiClient = null;
	        }

	        mStmtAnalyser = null;


	    }
	    else
	    {
	        //debug tracing

	        if (TraceRouter.isTraceActive(
	                TraceRouter.GLOBAL,
	                TraceRouter.COMPLETE))
	        {
	            TraceRouter.println(
	                TraceRouter.GLOBAL,
	                TraceRouter.COMPLETE,
	                "["
	                    + cClassName
	                    + "."
	                    + cMethodName
	                    + "] "
	                    + "stmt is NOT explainable:  "
	                    + mVeParameters.getStmtText());
	        }

	        // Non-explainable statements end with message 710, parented on the parameters' frame;
	        // no alias lookup or prompt happens.
	        VE_Message msg =
	            new VE_Message(
	                (JFrame) mVeParameters.getParent());
	        msg.show( 710 );
	    }

	    //debug tracing

	    TraceRouter.println(
	        TraceRouter.GLOBAL,
	        TraceRouter.COMPLETE,
	        "["
	        + cClassName
	        + "."
	        + cMethodName
	        + "] "
	        + "<stop>");
	}


	// Sets the db2path system property from the location of the VE jar if it is not set yet.
	private static void correctDB2PATHifNecessary(){
		// The JVM system property "db2path" is changed only when it is null; an existing value is
		// traced and left alone.
		String db2Path = System.getProperty("db2path");
		if(db2Path == null){

			Class veClass = null;
			try {
				// If the launcher class cannot be loaded, the stack trace is printed through the
				// trace router and the property stays unset.
				veClass = Class.forName("com.ibm.db2.tools.ve.VELauncher");
			} catch (ClassNotFoundException ex) {
				TraceRouter.printStackTrace(1, ex);
			}
			if(veClass != null){

				// Starting from the file returned for the launcher class, the loop moves up two
				// parent levels and stops early at a null parent. For example, /a/b/c/x.jar yields
				// /a/b.
				java.io.File f =
					LittleHelper.getJarFile(veClass);

				int i = 0;
				while(f != null && i < 2) {
					f = f.getParentFile();
					i++;
				}

				TraceRouter.println(
						TraceRouter.GLOBAL,
						TraceRouter.COMPLETE,
						"VE_Controller.correctDB2PATHifNecessary(): " + f);

				// ok, setting db2path
				if(f == null || f.isDirectory() == false) return;

				String path = f.getAbsolutePath();
				// A process-wide system property, so every later reader of "db2path" in this JVM
				// sees the derived path.
				System.setProperty("db2path", path);
				TraceRouter.println(
						TraceRouter.GLOBAL,
						TraceRouter.COMPLETE,
						"VE_Controller.correctDB2PATHifNecessary(): db2path was not set. setting it to: " + path);

			}
		}
		else{
			TraceRouter.println(
					TraceRouter.GLOBAL,
					TraceRouter.COMPLETE,
					"VE_Controller.correctDB2PATHifNecessary(): system property db2path was already set. value = " + db2Path);
		}


	}


	/**
	 * Uses reflection to look at the public methods of the launcher class, inherited ones
	 * included, and returns true when any has the indicator name. A missing class prints its stack
	 * trace and counts as false.
	 */
	private boolean isLocalDb2GreaterOrEqualV9() {
		try {
			Class ve = Class.forName("com.ibm.db2.tools.ve.VELauncher");
			Method[] methods = ve.getMethods();
			for(int i=0; i < methods.length; i++)
			{
				if (methods[i].getName().equals(INDICATOR_METHOD_FOR_V9))
				{
					return true;
				}
			}
		} catch (ClassNotFoundException e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Reads the monitored server's version from the subsystem's data source information through
	 * DSExtractor. Missing parameters or a missing subsystem give false without a lookup.
	 */
	private boolean isRemoteDb2GreaterOrEqualV9() {
		boolean result = false;
		if(mVeParameters != null && mVeParameters.getSubsystem() != null){
			int version = DSExtractor.getDB2Version(mVeParameters.getSubsystem().getDataSourceInformation());
			if (TraceRouter.isTraceActive(
	                TraceRouter.GLOBAL,
	                TraceRouter.COMPLETE)) {
		
		            TraceRouter.println(
		                TraceRouter.GLOBAL,
		                TraceRouter.COMPLETE,
		                "["
		                    + cClassName
		                    + ".isRemoteDb2GreaterOrEqualV9] "
		                    + " monitored db2 version from dsextractor = " + version);
		}
			// Any version of 9 or higher counts: 8 gives false, while 9 and 10 give true.
			result = version >= 9;
		}
		return result;
	}





	/**
	 * Shows an OK/Cancel question dialog until the user enters a whole number from 0 to 65535, and
	 * returns that number. Cancel or closing the dialog returns -1, which start treats as an
	 * abort.
	 */
	private int askForPortNrOfMonDB2Server() {

		int ret = -1;
		
		JTextField tf = new JTextField();
		// The verifier restricts the field to integers up to MAX_PORT while the dialog is open;
		// its text component is set back to null after the loop.
		TextComponentInputVerifier v = new TextComponentInputVerifier(
				new IntegerVerifier(MAX_PORT), tf);

		// JOptionPane stacks the elements of an Object array vertically: the prompt text, the
		// input field, then an invisible 10-pixel spacer.
		Object[] overallGroup = new Object[]{
				VE_CONSTANTS.ASK_FOR_DB2_PORT_TEXT,
				tf,
				Box.createVerticalStrut(10)
		};

		String title = VE_CONSTANTS.ASK_FOR_DB2_PORT_TITLE;
		int answer;
		boolean loop = true;
		while(loop){
		
			// The same field object is reused on every pass, so the dialog reappears with the text
			// the user entered last.
			answer = JOptionPane.showConfirmDialog(
					mVeParameters.getParent(),
					overallGroup,
					title,
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			// Any answer other than OK, including closing the window, ends the loop with ret still
			// at -1.
			if(answer == JOptionPane.OK_OPTION){
				try{
					// Empty or non-numeric text throws NumberFormatException, which the empty
					// catch swallows, so the dialog simply reappears. Text "80" returns 80, while
					// "70000" fails the range test and asks again.
					int p = Integer.parseInt(tf.getText());
					if(p >= 0 && p <= MAX_PORT) {
						loop = false;
						ret = p;
					}
				}
				catch(RuntimeException e){}
			}
			else{
				loop = false;
			}
		}
		v.setTextComponent(null);

		return ret;
	}
}
