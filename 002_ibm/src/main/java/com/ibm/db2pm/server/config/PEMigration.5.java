package com.ibm.db2pm.server.config;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * Provides all static methods that are responsible to migrate DB2PM V2 data.
 * 
 * <p>This class provides all static methods for processing and migrating V2 data.</p>
 *
 */
public final class PEMigration {
	// The name of V2 DB2PM
	private static String V2_DB2PM_NAME								=	"DB2PM";


   /**
    * This method processes a V2 instance state. The instance state is stored
    * in the PARAMETER table of the config schema.
    * 
    * @param command            			Can be <b>STORE</b>, <b>DELETE</b> or <b>GET</b>.
    *  									In case of STORE, an existing entry is deleted and a new entry 
    *  									is inserted into config DB. In case of GET, we will return
    *  									boolean of column PA_STRVALUE. If it contains a 'Y', we will 
    *  									return true. Otherwise putting false into RR object.
    * @param v2InstancePassed 	Is the V2 instance that needs to be processed.  
    * @return result    Instance of a class that encapsulates exit code, return code, error messages etc.
    * 
    */
   private static PEResult processV2InstanceState(final String command, final PEInstance v2InstancePassed) {
   	// This is replaced by the result of generateMasterConnection. It is returned as is only when
   	// an exception is thrown before that call, for example from the logging with a null instance.
   	PEResult returnResult				= new PEResult();
    PreparedStatement pStmt = null;
   	Connection con = null;
      ResultSet rs = null;
	String resultString = null;
		String sql;
		
		// key of the instance state in the PARAMETER table (PA_KEY)
		String PA_KEY_WORD										=	"MIGRATE_INSTANCE_STATE";
   	
   	try {
		   // logging
		   PEProperties.writeToLog("CFG_MIGRATION", 5, 
		   									0, 0, 
		   									"Processing V2 instance state, V2 instance [" + v2InstancePassed.getInstanceName() + 
		   									", " + v2InstancePassed.getInstanceID() + ", " + 
		   									v2InstancePassed.isInstanceActive() + 
		   									"], command [" + command + "]...");
   		
	   								
		   							// generate a master db connection -------------------------------------------		
									returnResult		=	PEMasterDatabase.generateMasterConnection();			 
									 
						  	 
						  			// get connection
						  			if (!returnResult.isError()) {
						  				con = (Connection)returnResult.getReturnResult();
						  			}

							        // Commands are matched ignoring case, and each block is
							        // independent. An unknown command only logs and returns the
							        // connection result unchanged. If the master connection
							        // failed, every block is skipped and that error result is
							        // returned.
							        if ( !returnResult.isError() &&  
							        	     ( "STORE".equalsIgnoreCase(command) ) ) {
										// delete, then insert
										processV2InstanceState("DELETE", v2InstancePassed);

										// The DELETE above is a separate call that asks for its
										// own master connection, and its result is not checked, so
										// the insert runs even if the delete failed. Deleting
										// first makes STORE replace, not add, the row for this key
										// and instance ID.
										sql = "INSERT INTO " + PEProperties.getPeconfigSchema() + "." +
													"PARAMETER" +
												" ( PA_KEY, PA_INTVALUE, PA_STRVALUE) " +
												"VALUES (?,?,?)";
											pStmt = con.prepareStatement(sql);
											pStmt.setString(1, PA_KEY_WORD);
											pStmt.setInt	(2, v2InstancePassed.getInstanceID());
											pStmt.setString(3, (v2InstancePassed.isInstanceActive() ? 
																					"Y" : "N"));
											int rows = pStmt.executeUpdate();

											PEProperties.writeToLog("CFG_MIGRATION", 5, 
																					0, 0, 
																					"[" + rows + "] inserted.");
							   					
							   				// pStmt stays assigned after this close, so the final
							   				// block closes it again. Closing an already closed
							   				// JDBC Statement has no effect.
							   				try { pStmt.close(); } catch (Exception e) { }
							        }
							        
							        if ( !returnResult.isError() &&  
								        	"DELETE".equalsIgnoreCase(command) ) {
											// delete 
											sql = "DELETE FROM " + PEProperties.getPeconfigSchema() + "." +
															"PARAMETER" +
														" WHERE PA_KEY=? AND PA_INTVALUE=?";
											pStmt = con.prepareStatement(sql);
											pStmt.setString(1, PA_KEY_WORD);
											pStmt.setInt	(2, v2InstancePassed.getInstanceID());
											int rows = pStmt.executeUpdate();
											PEProperties.writeToLog("CFG_MIGRATION", 5, 
																	0, 0, 
																	"[" + rows + "] deleted.");
								   					
								   			// As after the insert, the final block closes this
								   			// statement a second time without effect.
								   			try { pStmt.close(); } catch (Exception e) { }
						     }


							  if ( !returnResult.isError() &&  
									  (  "GET".equalsIgnoreCase(command) ) ) {

								  // select 
								  sql = "SELECT PA_STRVALUE FROM " + PEProperties.getPeconfigSchema() + "." +
								    	"PARAMETER" +
										" WHERE PA_KEY=? AND PA_INTVALUE=?";
								  pStmt = con.prepareStatement(sql);
								  pStmt.setString(1, PA_KEY_WORD);
								  pStmt.setInt	(2, v2InstancePassed.getInstanceID());
								  rs = pStmt.executeQuery();

								  resultString = null;
								  if (rs.next()) {
								  	resultString = rs.getString(1);
								  }

								  resultString = (resultString == null ? "EMPTY" : resultString.trim());

								  PEProperties.writeToLog("CFG_MIGRATION", 3, 
								  														0, 0, 
									    													"[" + resultString + "] state selected.");
								  // Only the first row counts. A missing row or a NULL value
								  // becomes EMPTY and so yields false. The value is trimmed and
								  // compared ignoring case, so "y" or a padded "Y " also yields
								  // true.
								  returnResult.setReturnResult(new Boolean("Y".equalsIgnoreCase(resultString)));
							  }

							  // Only GET puts a Boolean into RR. For STORE and DELETE, RR still
							  // holds what generateMasterConnection returned.
							  PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, 
	    								"Finished processV2InstanceState. " +
	                                    	"RR=[" + returnResult.getReturnResult() + "], " +
	                                    	returnResult.toTraceString());
            
   	} catch (Exception e) {
            // Any exception under any command lands here. RR becomes false even for STORE and
            // DELETE, and the error code is 1100.
            returnResult.setReturnResult(new Boolean(false));
            returnResult.setErrorCode(1100);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
            							 new Object[] {"CFG_MIGRATION", "processV2InstanceState", e.toString()}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
            							   	 				   new Object[] {"CFG_MIGRATION", "processV2InstanceState", e.toString()}));
            PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, 
            		returnResult.getEnglishMessage());
    }
                
    // close result set and statement
    try {
    	if (rs != null) {
    		rs.close();
    	}
    } catch (Exception e) {
         PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
         			PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
         											new Object[] {"CFG_MIGRATION",
								    	 											  "processV2InstanceState",
								    	 											  e.toString()}));
    }

    try {
    	if (pStmt != null) {
        	pStmt.close();
        }
    } catch (Exception e) {
         PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
         							PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
				                                                    new Object[] {"CFG_MIGRATION",
        																  	     "processV2InstanceState",
				                                                    			 e.toString()}));
    }    
                
    return returnResult;
   }
   
   
   
   
	// ---------------------------------------------------------------------------------------------------------------

   	/**
    * This method retrieves minimum and maximum timestamps of the PWH data for a V2 instance.
    * Several PWH tables are checked in turn until one returns both timestamps.
    *  
    * @param v2InstancePassed 	Is the V2 instance that needs to be processed.
    * @return result return class that contains returned timestamps (Timestamp[] object).
    * 
    *  
    */
   private static PEResult retrievePWHTimestamps(final PEInstance v2InstancePassed) {
   	// This connects to the database named by the instance's DB2PM name, not the master database.
   	// The PWH tables are read there.
   	PEResult returnResult				= new PEResult();
   	Statement stmt = null;
   	Connection con = null;
		ResultSet rs = null;
		Timestamp[] timestamps = (Timestamp[])null;
		String sql = null;
		
		// columns and tables the timestamps are retrieved from, in order of checking
		String[][] tableNamesToCheck = { {"INTERVAL_FROM", "PWH.DBASE"},
													{"INTERVAL_FROM", "PWH.TABLE"},
													{"INTERVAL_TO", "PWH.DBMCFG"} 
												 };
		
		
        try {
			PEProperties.writeToLog("CFG_MIGRATION", 5, 
					0, 0, 
					"Retrieving PWH timestamps...");
					
        	// get a valid connection about an instance
			returnResult	=	PEProperties.generateConnection(v2InstancePassed.getDb2pmName());
									 
			 
			if (!returnResult.isError()) {
					// get connection
		  			con = (Connection)returnResult.getReturnResult();
		  			
		  			
		  			// The first table whose MIN and MAX are both non-null wins. An aggregate
		  			// without GROUP BY always returns one row, with NULLs for an empty table, so
		  			// an empty table falls through to the next one.
		  			for (int i = 0; i < tableNamesToCheck.length; i++) {
			        	try {
					        	// select minimum and maximum timestamp of the table
								sql = "SELECT MIN(" + tableNamesToCheck[i][0] + "), " +
									 				 "MAX(" + tableNamesToCheck[i][0] + ") " +
												"FROM " + tableNamesToCheck[i][1];
								stmt = con.createStatement();
					            rs = stmt.executeQuery(sql);
					            // A new array per table keeps one table's values from carrying
					            // over into the next check.
					            timestamps = new Timestamp[2];
					            while (rs.next()) {
					            	timestamps[0] = rs.getTimestamp(1);
					            	timestamps[1] = rs.getTimestamp(2);
					            }
					            
					            // logging
					            PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, 
									    					"[" + (timestamps == null ? "Array NULL" :
															(timestamps[0] == null ? "TS1 NULL" : timestamps[0].toString())) + ", " +
													 	   (timestamps == null ? "Array NULL" :
													 	   (timestamps[1] == null ? "TS2 NULL" : timestamps[1].toString())) +
													 	   "] timestamps retrieved from " + tableNamesToCheck[i][1] + ".");
						} catch (Exception e) {
								// in case of error, no timestamps are taken from this table
								timestamps = (Timestamp[])null;
								// A failing table is only logged as a warning. The loop moves on
								// and the result carries no error code for it.
								PEProperties.writeToLog("CFG_MIGRATION", 2, 1100, 0, 
													"Could not get PWH timestamps from " + tableNamesToCheck[i][1] + " : " 
													+ e.toString());
						}
	            
		          // close result set and statement
		          try {
		          	if (rs != null) { rs.close(); }
		          } catch (Exception e) {
		               PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
		               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		               								new Object[] {"CFG_MIGRATION",
								    	 										  "retrievePWHTimestamps",
								    	 										  e.toString()}));
		          }

		          try {
		          	if (stmt != null) { stmt.close(); }
		          } catch (Exception e) {
		               PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
		               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		               							new Object[] {"CFG_MIGRATION",
								    	 											  "retrievePWHTimestamps",
								    	 									   		  e.toString()}));
		          }
		          
		          // found timestamps ?
		          if ( timestamps == null ||
		          	    timestamps[0] == null ||
		          	    timestamps[1] == null) {
		          	 // check next table
		          } else {
		          	 break;
		          }
		  			} // for
    		     
			} // no error regarding connection
			
        	
            // After the loop this holds the first complete pair. If no table gave both values, it
            // is either null (the last table threw) or an array with null entries (the last table
            // was empty), so callers must check both. On a connection error RR is null alongside
            // that error.
            returnResult.setReturnResult(timestamps);
            
			// logging
            PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0,
            		"Finished retrievePWHTimestamps. " + returnResult.toTraceString());
               
        } catch (Exception e) {
            timestamps = (Timestamp[])null;
            returnResult.setErrorCode(1100);
            returnResult.setReturnResult(timestamps);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
            										new Object[] {"CFG_MIGRATION",
	    	 												   		 "retrievePWHTimestamps",
	    	 												   		  e.toString()}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
            											new Object[] {"CFG_MIGRATION",
		    	 												   		 "retrievePWHTimestamps",
		    	 												   		  e.toString()}));
            PEProperties.writeToLog("CFG_MIGRATION", 1, 
            						returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }

        
        // close result set and statement
        try {
        	// rs and stmt still refer to the last table's objects, which were already closed in
        	// the loop. Closing them again has no effect.
        	if (rs != null) { rs.close(); }
        } catch (Exception e) {
            PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
               										new Object[] {"CFG_MIGRATION",
		    	 												  		  "retrievePWHTimestamps",
		    	 												   		  e.toString()}));
        }

        try {
        	if (stmt != null) { stmt.close(); }
        } catch (Exception e) {
           	PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
           		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		                									new Object[] {"CFG_MIGRATION",
			    	 										  		  "retrievePWHTimestamps",
			    	 												  e.toString()}));
        }

        
        // Released on every path. con is null when generateConnection reported an error.
        PEProperties.releaseConnection(con);
        
        
        return returnResult;
   }

   
   
	// ---------------------------------------------------------------------------------------------------------------
   
   	/**
    * This method retrieves history frame size for a V2 instance.
    *  
    * @param v2InstancePassed 	Is the V2 instance that needs to be processed.
    * @return result return class that contains returned history frame value (Integer object).
    * 
    *  
    */
   private static PEResult retrieveHistoryFrame(final PEInstance v2InstancePassed) {
   	// HISTORYSIZE is read from the fixed DB2PM schema of the instance's database, not from the
   	// config schema used for the instance state.
   	PEResult returnResult				= new PEResult();
   	Statement stmt = null;
   	Connection con = null;
		ResultSet rs = null;
		int historyFrame = 0;
		String sql;
		
        try {
					PEProperties.writeToLog("CFG_MIGRATION", 5, 
							0, 0, 
							"Retrieving history frame...");
					
        	// get a valid connection about an instance
			returnResult	=	PEProperties.generateConnection(v2InstancePassed.getDb2pmName());

			
			if (!returnResult.isError()) {
					// get connection
		  			con = (Connection)returnResult.getReturnResult();
		  			
		  			
		  			
		        	try {
			        	// select the history size parameter
			          sql = "SELECT PA_INTVALUE FROM " + V2_DB2PM_NAME + "." +
			          					"PARAMETER" +
		                   " WHERE PA_KEY='HISTORYSIZE'";
			          
			          stmt = con.createStatement();
		              rs = stmt.executeQuery(sql);
		              // If several rows match, the last one wins. If no row matches, the frame
		              // stays 0.
		              while (rs.next()) {
		                	historyFrame = rs.getInt(1);
		              }
		              
		              // logging
		              PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, 
									    					"[" + historyFrame + "] history frame retrieved from DB2PM.PARAMETER.");
						} catch (Exception e) {
									// in case of error, the history frame is taken as 0
								    historyFrame = 0;
									// A failed query is logged only as a warning and no error code
									// is set. A returned 0 may therefore mean unset or unreadable.
									PEProperties.writeToLog("CFG_MIGRATION", 2, 1100, 0, 
														"Could not get history frame from " + V2_DB2PM_NAME + "." +
																"PARAMETER" + " : " 
																+ e.toString());
						}
	            
		          // close result set and statement
		          try {
		          	if (rs != null) { rs.close(); }
		          } catch (Exception e) {
		               PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
		               	    PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		               									new Object[] {"CFG_MIGRATION",
			    	 												   		  "retrieveHistoryFrame",
			    	 												  		  e.toString()}));
		          }

		          try {
		          	if (stmt != null) { stmt.close(); }
		          } catch (Exception e) {
		               PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
		               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		               										new Object[] {"CFG_MIGRATION",
			    	 												   		  "retrieveHistoryFrame",
			    	 												  		  e.toString()}));
		          }
		          
			}
    		     
        	
            // On a connection error this still replaces RR with 0, while the error flags from
            // generateConnection are kept.
            returnResult.setReturnResult(new Integer(historyFrame));
            
			// logging
            PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0,
            		"Finished retrieveHistoryFrame. " + returnResult.toTraceString());
               
        } catch (Exception e) {
            returnResult.setErrorCode(1100);
            historyFrame = 0;
            returnResult.setReturnResult(new Integer (historyFrame));
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
            										new Object[] {"CFG_MIGRATION",
	    	 												   		 "retrieveHistoryFrame",
	    	 												   		  e.toString()}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
            											new Object[] {"CFG_MIGRATION",
		    	 												   		 "retrieveHistoryFrame",
		    	 												   		  e.toString()}));
            PEProperties.writeToLog("CFG_MIGRATION", 1, 
            						returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }

        
        // close result set and statement
        try {
        	if (rs != null) { rs.close(); }
        } catch (Exception e) {
            PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
               										new Object[] {"CFG_MIGRATION",
		    	 												  		  "retrieveHistoryFrame",
		    	 												   		  e.toString()}));
        }

        try {
        	if (stmt != null) { stmt.close(); }
        } catch (Exception e) {
           PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		                									new Object[] {"CFG_MIGRATION",
			    	 										  		  "retrieveHistoryFrame",
			    	 												  e.toString()}));
        }

        
        // Released on every path. con is null if no connection was obtained.
        PEProperties.releaseConnection(con);
        
        
        return returnResult;
   }

   
   
}
