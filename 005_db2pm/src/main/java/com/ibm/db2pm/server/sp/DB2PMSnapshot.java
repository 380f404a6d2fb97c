/*
 * Loads monitoring snapshot data for a timestamp and a data category into session tables, either
 * as one snapshot (insert) or as the difference of two snapshots (delta). insert fixes or checks
 * the timestamp and clears the category's tables. It then either builds partition rows from the
 * node list or calls fill, which parses a Snapshot and walks its nested SnapshotGroup tree. fill
 * routes each SPTable by table id to processTable, processList or processLists, which all end in
 * getAndInsert and insertTable. After the rows are in, derived columns and, for locking data,
 * summary tables are filled by SQL statements sent through executeStmt. delta runs fill twice,
 * into the A and B table lists, then dodelta rebuilds the category tables from them; return codes
 * are 0 on success, SQL error codes from the driver, or small negative constants for Java
 * failures, and most loops stop at the first nonzero code.
 */
package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * This class defines the snapshot data base object.
 * 
 */
public class DB2PMSnapshot {

        /**
         * Connection passed to the constructor and used by every query, insert and commit in this
         * class; the methods commit on it themselves after most steps.
         */
        private Connection con = null;
        
        /**
         * Shared by all instances and created lazily by the first delta call; the delta path
         * itself calls static DB2PMDeltaTableSet methods.
         */
        private static DB2PMDeltaTableSet deltaTables = null;
        
        /**
         * Static cache of the version table's CURRENT NODE value, read by the first fill that
         * finds it null and reused by every later instance; fill passes it through
         * Integer.valueOf, so it must hold an integer string.
         */
        private static String sCurrentNode = null;

        /**
         * Constructor. A database connection is required.
         * 
         * @param cCon Connection
         */
        public DB2PMSnapshot(Connection cCon) throws Exception {
                // The message string is only built when trace level 5 is active.
                if (SPTraceRouter.isTraceActive(5) ) 
                        SPTraceRouter.println("DB2PMSnapshot", 5, 
                                "Connection '" + cCon + "'");
                con = cCon;
                try {
                	// Table set setup and the codepage lookup both run on the new connection; any
                	// exception from either reaches the caller, so no instance exists unless both
                	// succeeded.
                	DB2PMTableSet.init(con);
					Constant.setDbCodepage(con);
                } catch (Exception e) {
                    throw e;
                }
        }

        
        /**
         * Insert data to database
         * 
         * @param aTimestamp	      	Timestamp 
		 * @param dataCategory	     	String
         * @return rc positive is a db2 error; negative a java error
         * 
         */
        public int insert(Timestamp aTimestamp, String dataCategory) {

                // When the timestamp check sets bexit, rc keeps this 0, so insert returns 0 while
                // the category's tables are left cleared and empty; only the trace shows the
                // reason.
                int rc = 0;
                int ix = 0;
                boolean bexit = false;
                // Start time for the elapsed-time trace at level 1 just before returning.
                long time = System.currentTimeMillis();

        		if (SPTraceRouter.isTraceActive(3) ) 
					SPTraceRouter.println("DB2PMSnapshot.insert", 3, 
							"timestamp '" + aTimestamp + "'" + "category '" + dataCategory+ "'");
					
        	     /*************************************************
           	     *	Get the correct timestamp
             	*************************************************/
   	            if (dataCategory.indexOf("DB2C_") != -1) {
	            	// Categories containing "DB2C_" replace the given time with the latest
	            	// HISTORYTOC timestamp for this category at or before it; e.g. a request for
	            	// 10:07 with history rows at 10:00 and 10:05 becomes 10:05.
	            	aTimestamp = getDB2CTimestamp(aTimestamp, dataCategory);
	            	// getDB2CTimestamp returns null for a null input, for no matching history row,
	            	// or when the query failed.
	            	if (aTimestamp == null) {
	            		SPTraceRouter.println("DB2PMSnapshot.insert", 1,
	            			"no corresponding timestamp found!");
	            		bexit = true;
	            	}
	            } else if (!validTS(aTimestamp)) {
	            	// All other categories only need a non-null timestamp later than the epoch, as
	            	// checked by validTS.
	            	SPTraceRouter.println("DB2PMSnapshot.insert", 1,
	            		"no valid timestamp!");
	            	bexit = true;
	            }
                
				/**********************************************
        		 *	Clean tables
        		 **********************************************/
		        DB2PMTableSet.clearTables(con, dataCategory);
	        	
                // The clear above runs whether or not the timestamp was accepted, so a rejected
                // request still empties the category's tables.
                if (!bexit) {
                    /**********************************************
                     *	Fill the tables 
                     **********************************************/
            		if (dataCategory.indexOf("PARTITION") == -1) {
						// Categories without "PARTITION" go through the snapshot parse with the
						// category's own table list; partition categories are built from the node
						// list and never use the timestamp.
						rc = fill(aTimestamp, dataCategory, DB2PMTableSet.getList(dataCategory));
            		} else {
            			rc = fillPartitionInfo();
            		}
        			// A nonzero code from the fill step is traced here and returned unchanged.
        			if (rc != 0)
                    	SPTraceRouter.println("DB2PMSnapshot.insert", 1,
                    		"error inside fill(); rc=" + rc);
        		} /* end if */
        	
                if (SPTraceRouter.isTraceActive(1)) {
            		// Elapsed milliseconds since the start of insert, including the clear and
            		// fill.
            		time = System.currentTimeMillis() - time;
                        SPTraceRouter.println("DB2PMSnapshot.insert", 1,
                                "time spend inside function (ms): " + time);
                }                       
        		return rc;
        } // end insert()	

        
        /** 
         * evaluate DB2C timestamp
		 * 
         * @return timestamp aTS 
		 * 
         * @param aTimeStamp Timestamp
         * @param sData String
		 * 
         */
        private Timestamp getDB2CTimestamp(Timestamp aTimeStamp, String sData) {
            
        	PreparedStatement pstmt = null;
            ResultSet rs = null;
        	Timestamp aTS = null;
		
			// A null input skips the query entirely and returns null, which insert treats as no
			// timestamp found.
			if (aTimeStamp != null) {
                try {
                    // MAX over no qualifying rows still yields one row holding SQL NULL, so
                    // rs.next is true and getTimestamp gives null in that case.
                    pstmt = con.prepareStatement("SELECT MAX(HT_TIMESTAMP) from db2pm.HISTORYTOC WHERE  HT_DATA = ? AND HT_TIMESTAMP <= ?");
                    pstmt.setString(1, sData);
                    pstmt.setTimestamp(2, aTimeStamp);
                    
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
	            		aTS = rs.getTimestamp(1);
	        		}    
	            	// The trace prints the requested timestamp, not the one found.
	            	if ((aTS != null) && (SPTraceRouter.isTraceActive(5) )) 
    	    			SPTraceRouter.println("DB2PMSnapshot.getDB2CTimestamp", 5,
                               "Category: " + sData + " Timestamp: " + aTimeStamp);
                               
                    // Closed here on success before the commit; the finally closes them again,
                    // which JDBC allows on already closed objects.
                    rs.close();
                    pstmt.close();
		    	    con.commit();    
                }
                catch ( SQLException e ) {
                        // Errors are only traced; aTS keeps whatever was read before the failure,
                        // so a failing commit still returns the timestamp found.
                        SPTraceRouter.println("DB2PMSnapshot.getDB2CTimestamp", 1,
                                "SQLException '" + e + "'");
                }
                catch ( Exception e ) {
                        SPTraceRouter.println("DB2PMSnapshot.getDB2CTimestamp", 1,
                                "Exception '" + e + "'");
                }
                finally {
                        // Closing errors are ignored so they cannot replace the result.
                        try { if (rs != null) rs.close(); if (pstmt != null) pstmt.close(); } catch (SQLException e) {}
                }
            }
        	return aTS;
		} // end getDB2CTimestamp()	

        
        /** 
         * evaluate field from version table
		 * 
         * @return String aValue 
		 * 
         * @param aField	String, 
		 * 
         */
        private String getFromVersion(String aField) {
            
        	PreparedStatement pstmt = null;
            ResultSet rs = null;
        	String aValue = null;
		
            try {
                // V_FIELD is matched with LIKE, so callers pass patterns ending in % such as
                // "CURRENT NODE%"; only the first row returned is used, and the query sets no
                // order.
                pstmt = con.prepareStatement("SELECT V_VALUE from db2pm.version WHERE  V_FIELD like ?");
                pstmt.setString(1, aField);
                    
                rs = pstmt.executeQuery();
                if (rs.next()) {
	            	aValue = rs.getString(1);
	        	}    
				rs.close();
                pstmt.close();
		    	con.commit();    
            }
           	catch ( Exception e ) {
					// Any failure is traced and the method returns null, or a value already read
					// when the commit fails.
					SPTraceRouter.println("DB2PMSnapshot.getFromVersion()", 1,
                            "Exception '" + e + "'");
           	}
           	finally {
           		try { if (rs != null) rs.close(); if (pstmt != null) pstmt.close(); } catch (SQLException e) {}
           	}
           	// The trace shows null when no row matched or the query failed.
           	if (SPTraceRouter.isTraceActive(3)) 
            	SPTraceRouter.println("DB2PMSnapshot.getFromVersion()", 3,
                             "V_VALUE ='" + aValue + "' for V_FIELD '" + aField + "'");
        	return aValue;
		} // end getFromVersion()	
        
        		
		/**
		 * Check the validility of the timestamp
		 * 
		 * @param aTS Timestamp
		 */
		private boolean validTS(Timestamp aTS) {

			// Timestamp(0) is the epoch; a timestamp is valid only when non-null and strictly
			// later, so the epoch itself and anything earlier are rejected.
			Timestamp ats = new Timestamp(0);

			if ((aTS == null) || (!ats.before(aTS)))
				return false;
			else
				return true;

		} // end validTS();

        /**
         * Fill the tables of partition information.  
         * 
         * @return rc
         */
        private int fillPartitionInfo() {

            SPTable aTable;
            int rc = 0;
            int ix = 0;
            ArrayList requestedElements;

	        if (SPTraceRouter.isTraceActive(3))
    	        SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfo", 3, "enter... ");

            /*****************************************************
             * Get the table list
             ****************************************************/
            ArrayList aTabList = DB2PMTableSet.getList("PARTITIONINFO");

            // A null list is only traced and the method returns 0 with nothing written.
            if (aTabList != null) {

                /*****************************************************
                 * Loop of tables
                 ****************************************************/
                for (ix = 0; (ix < aTabList.size()) && (rc == 0); ix++) {
                    // The loop ends at the first table whose fill returns nonzero; null entries
                    // are skipped.
                    aTable = (SPTable) aTabList.get(ix);
                    if (aTable != null) {
                    	if (SPTraceRouter.isTraceActive(3))
                        	SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfo",
                                        3,
                                        "fill table:" + aTable.getTableName());

                        // The counters returned here are the objects fillPartitionInfoTable sets
                        // values on and hands to the insert.
                        requestedElements = aTable.requestElements();
                        rc = fillPartitionInfoTable(aTable, requestedElements);

                    } // end if
                } // end for
            } else {
            	SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfo",
                                        3,
                                        "List of Tables for 'PARTITIONINFO' is empty");
            }
            
            // The count traced is the list size, which includes null entries and tables not
            // reached after an error.
            if (aTabList != null && SPTraceRouter.isTraceActive(3))
            	SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfo", 3,
                            String.valueOf(aTabList.size()) + " tables filled");

            return rc;
        } // end fillPartitionInfo()

        
        /**
         * Fill a partition info table with one row per node.
         * 
         * @param aTable PartitionTable
         * @param reqElements ArrayList
         */
        private int fillPartitionInfoTable(SPTable aTable, ArrayList reqElements) {

            E2ECounter counter = null;
            ArrayList stmtElements;
            int rc = 0;

            // The node list is filled from the version table below; its count decides whether any
            // row is written.
            Nodes nodes = new Nodes();
	        
	        if (nodes != null) {
                /* ***********************************************
                 * Parse the nodes
                 * *********************************************** */
				try {
					// The version row whose field starts with "DB2 NODES FILE" holds the node
					// data; if retrieve throws, the error is traced and the count nodes then
					// reports still decides the branch below.
					nodes.retrieve(getFromVersion("DB2 NODES FILE%"));
				} catch (java.lang.Exception e) {
                                        SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfoTable()", 
                                                1, 
                                                "Excep. inside Nodes constructor:'" + e + "'");
                        	SPTraceRouter.printlnExcp("DB2PMSnapshot.fillPartitionInfoTable()", 
                        				1, e);
				}
				
                // Rows are written only when more than one node is known; with one node or none,
                // nothing is inserted and rc stays 0.
                if (nodes.getCount() > 1) {

                    if (SPTraceRouter.isTraceActive(3)) 
                    	SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfoTable()",3, 
                        		"running in multi nodes environment");

                    // One row per node index i; this loop does not stop on errors, so rc ends up
                    // holding the last node's result.
                    for (int i = 0; i < nodes.getCount(); i++) {

                        // A new list per row, but it holds the same counter objects each time, so
                        // each node overwrites the values of the one before.
                        stmtElements = new ArrayList();

                        for (int x = 0; x < reqElements.size(); x++) {

							counter = (E2ECounter) reqElements.get(x);                            

							// Reset first, so a column that matches none of the names below is
							// inserted as null instead of keeping the previous node's value.
							counter.setCounterValue(null);
                                String aColumn = counter.getCounterName();

								/******************************************
								 * Get the data from nodes object
								 *****************************************/
								Object aDataObject = null;
								// The column is chosen by substring of its counter name, tested in
								// this order: "PIN" gets the node name, "PIS" the fixed "ACTIVE",
								// "MEMB" the node number; a name containing both "PIN" and "MEMB"
								// gets the node name.
								if (aColumn.indexOf("PIN") != -1) {
									aDataObject = new String(nodes.getNodeName(i));
								} else if (aColumn.indexOf("PIS") != -1) {
									aDataObject = new String("ACTIVE");
								} else if (aColumn.indexOf("MEMB") != -1) {
									aDataObject = new Integer(nodes.getNodeNumber(i));
								}

												/*******************************************
												 * Set data for this counter element
												 ******************************************/
								if (aDataObject != null)
									counter.setCounterValue(aDataObject);

                            stmtElements.add(counter);

                        }

                        /*****************************************
                         * Try to insert
                         ****************************************
                         */
                        try {
                            // The node index i is passed as the row index of the insert.
                            rc = insertTable(aTable, stmtElements, i);
                        } catch (Exception e) {
                            SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfoTable",
                                1,
                                "Exception inside 'insertTable': " + e);
                            // -8 marks a Java exception raised by the insert.
                            rc = -8;
                        }
                    }
                }
                else if (SPTraceRouter.isTraceActive(3)) 
                        SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfoTable()",3, 
                        		"running in single nodes environment");
                 }
                 else if (SPTraceRouter.isTraceActive(3)) 
                 	SPTraceRouter.println("DB2PMSnapshot.fillPartitionInfoTable()",3, 
                 		"Object 'nodes' is null");

        	return rc;
        } // end fillPartitionInfoTable

            
        
        /**
         * Process snapshot for all table afected by a given data category.
         * Attach the database root element to the snapshot object.
         * 
         * @param aTimestamp	      	Timestamp 
		 * @param dataCategory	     	String
         */
        private int fill(Timestamp aTimestamp, String dataCategory, ArrayList aTabList) {
            
        	SnapshotGroup sgTop;
            int rc = 0;
        	long time = System.currentTimeMillis();
            
			if (SPTraceRouter.isTraceActive(3)) 
				SPTraceRouter.println("DB2PMSnapshot.fill", 3, 
        			"Category '" + dataCategory + "'");
			
			try {
        
				/*****************************************************
				 * Get the snapshot
				 * (fill the snapshot object with data) 
				 ****************************************************/
				Snapshot sObject = null;
				// A null lookup result leaves the cache null, so the next fill queries the version
				// table again.
				if (sCurrentNode == null) {
					sCurrentNode = getFromVersion("CURRENT NODE%");
				}
				try {
					// Construction, node setup, parsing and logging form one block; a
					// RuntimeException from any of them, including a node value that is not an
					// integer, is traced, and sObject is then null or an object that was not fully
					// prepared but is still used below.
					sObject = new Snapshot(con, aTimestamp, dataCategory);
					sObject.setCurrentNode(Integer.valueOf(sCurrentNode));
					sObject.parseSnapshot();
					if (sObject != null)
						sObject.logSnapshotGroup();
				} catch (RuntimeException e) {
					if (SPTraceRouter.isTraceActive(1)) 
						SPTraceRouter.println("DB2PMSnapshot.fill(inside sObject)", 1, e.toString());
				}
				/*****************************************************
				 * snapshotGroup is the top 'element'
				 ****************************************************/
				if (sObject != null) {
					// The root group of the parsed snapshot; every table is filled starting from
					// it or its children.
					SnapshotGroup snapshotGroup = sObject.getSnapshot();
	
					// For categories with neither "SYSTEMP" nor "DB2C_" the root holds groups with
					// name id 151; for each, its first child with id 20 is the group filled from
					// and the 151 group is the last fallback for counters. Other categories fill
					// straight from the root with no fallback group.
					if (dataCategory.indexOf("SYSTEMP") == -1 && dataCategory.indexOf("DB2C_") == -1) {
					
						/*****************************************************
						 * Attach the DATABASE ROOT element
						 ****************************************************/
						for (int g = 0; (rc == 0) && (g < snapshotGroup.countGroupsByName(151)); g++) {
							sgTop = snapshotGroup.getGroupByNameIndex(151, g);
							// Tables are filled once per 151 group, so with two such groups every
							// table gets rows from both; the loop ends on the first nonzero rc.
							rc = fillTables(sgTop.getGroupByNameIndex(20, 0), sgTop, aTabList);
						}
					}
					else
						rc = fillTables(snapshotGroup, null, aTabList);
	
					// Derived columns are computed only after all rows are in and only if filling
					// succeeded.
					if (rc == 0)
						rc = processDerivedFields(aTabList);
	
					// Runs for "LOCKING" and "DB2C_S" categories whatever rc was before, and its
					// result replaces rc; fillSummeryTables only builds rows for "LOCKING", so for
					// "DB2C_S" it returns 0.
					if (dataCategory.indexOf("LOCKING") != -1 ||
						dataCategory.indexOf("DB2C_S") != -1) {
						rc = fillSummeryTables(dataCategory);
					}
				} /* end if */
        	} 
            catch ( Exception e ) {
        		SPTraceRouter.println("DB2PMSnapshot.fill", 1, 
        			"Exception '" + e + "'");
                // -1 marks any exception not handled inside the steps above.
                rc = -1;
            }
            
            if (SPTraceRouter.isTraceActive(1)) {
            	time = System.currentTimeMillis() - time;
            	SPTraceRouter.println("DB2PMSnapshot.fill", 1,
                        "time spend inside function (ms): " + time);
            }            
			return rc;
        } // end fill

        		
        /**
         * Process the snapshot tables 
         * 
         * @param sg	      			SnapshotGroup
		 * @param sgTop					SnapshotGroup
		 * @param aTabList				ArrayList
         * @return rc
         */
        private int fillTables(SnapshotGroup sg, SnapshotGroup sgTop, ArrayList aTabList) {

        SPTable aTable;
            int rc = 0;
            int ix = 0;

			if (SPTraceRouter.isTraceActive(3)) 
				SPTraceRouter.println("DB2PMSnapshot.fillTables", 3, "enter...");

            /*****************************************************
             * Loop of tables
             ****************************************************/
            for (ix = 0; (ix < aTabList.size()) && (rc == 0); ix++) {
                // Tables are taken in list order and the loop ends at the first nonzero rc; null
                // entries and table id 0 are skipped.
                aTable = (SPTable) aTabList.get(ix);
                if (aTable != null) {

					/*****************************************************
					 * Get the rows
					 ****************************************************/
					if (aTable.getTableId() != 0) {
						SnapshotGroup currentSG = null;

						// The table id decides how deep its rows sit below sg: ids 11 and 16 under
						// parent 32 and child 31 groups, ids 15, 17, 19 and 31 under one parent
						// group, all others directly as children of sg.
						switch (aTable.getTableId()) {
							/*****************************************************
							*	tables with TWO level from root
							 ****************************************************/
							case 11 :
							case 16 : {
								currentSG = sg;
								if (currentSG != null) {
									rc = processLists(aTable, currentSG, sgTop);
								}
								break;
							}
							/*****************************************************
							*	tables with ONE level from root
							*****************************************************/
							case 15:
							case 17:
							case 19:
							case 31: {
								currentSG = sg;
								if (currentSG != null) {
									rc = processList(aTable, currentSG, sgTop);
								}
								break;
							}
							/*****************************************************
							*	tables with NO level from root
							*****************************************************/
							default : {
								currentSG = sg;
								if (currentSG != null) {
									rc = processTable(aTable, currentSG, sgTop);
								}
								break;
							}
						} // end switch
						// currentSG is null only when sg itself was null; that case is traced and
						// the table gets no rows.
						if (currentSG == null && (SPTraceRouter.isTraceActive(3)))
							SPTraceRouter.println("DB2PMSnapshot.fillTables",
									3,
									new StringBuffer()
											.append("no data found for table:")
											.append(aTable.getTableId())
											.toString());
                    } // end if
                } // end if
            } // end for

			if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.fillTables",
						3,
						new StringBuffer()
								.append(String.valueOf(aTabList.size()))
								.append(" tables filled")
								.toString());
			return rc;
        } // end fillTables();		


		/*****************************************************
		 * Process the rows of a given list 
		 * indicated by the table id
		 * This method take only tables with an ONE-level-path.
		 ****************************************************/
		private int processList(SPTable aTable, SnapshotGroup snapshotObject, SnapshotGroup sgTop) {

			int rc = 0;
			int icount = 0;
			int parentid = 0;
			SnapshotGroup sg = null;
			SnapshotGroup sgi = null;
			// The table id is also the group name id of the row groups searched for below.
			int tableid = aTable.getTableId();

			/**********************************************
			 *	get parentid from tableid
			 **********************************************/
			if (tableid == 17)
				parentid = 29;
			else if (tableid == 19)
				parentid = 30;
			else if (tableid == 31)
				parentid = 32;
			else if (tableid == 15)
				parentid = 28;

			// Each one-level table id maps to a fixed parent group id (17 to 29, 19 to 30, 31 to
			// 32, 15 to 28); any other id leaves parentid at 0, so nothing is read and 0 is
			// returned.
			if (parentid != 0) {
				/*******************************************************
				 * Look inside all parent id blocks
				 ******************************************************/
				for (int g = 0; (rc == 0) && (g < snapshotObject.countGroupsByName(parentid)); g++) {
					// Rows are the tableid children of every parent group; e.g. two 29 groups
					// holding 3 and 2 children with id 17 give 5 rows.
					sg = snapshotObject.getGroupByNameIndex(parentid, g);
					if (SPTraceRouter.isTraceActive(3))
					SPTraceRouter.println("DB2PMSnapshot.processList", 3, 
						" parent blocks " 
						+ snapshotObject.countGroupsByName(parentid)
						+ " table rows "
						+ sg.countGroupsByName(tableid));

					/*******************************************************
					 * Look inside all rows of a given parentid blocks
					 ******************************************************/
					int i = 0;
					for (i = 0; (rc == 0) && (i < sg.countGroupsByName(tableid)); i++) {
						sgi = sg.getGroupByNameIndex(tableid, i);
							// The row index restarts at 0 in each parent block, so the 3 and 2
							// example gives indices 0, 1, 2 then 0, 1; the parent block is passed
							// as sgParent for fallback lookups.
							rc = getAndInsert(aTable, sg, sgi, sgTop, i);
					} // end for i
					// i is incremented before the rc test ends the loop, so a failed row is
					// counted as well.
					icount = icount + i;
				}
				if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.processList", 3, 
					String.valueOf(icount)
					+ " rows of table '"+ tableid + "' inserted");
			}
			return rc;
		} // end processList();	

			
		/*****************************************************
		 * Process the rows of a given list 
		 * indicated by the table id.
		 * This method take only tables with an TWO-level-path.
		 ****************************************************/
		private int processLists(SPTable aTable, SnapshotGroup snapshotObject, SnapshotGroup sgTop) {

			int rc = 0;
			int icount = 0;
			int tableid = aTable.getTableId();
			// Two-level tables always sit under parent groups 32 and then child groups 31; the
			// groups with the table's own id are the rows.
			int parentid = 32;
			int childid = 31;

			/*******************************************************
			 * Look inside all parent id blocks
			 ******************************************************/
			for (int g = 0; (rc == 0) && (g < snapshotObject.countGroupsByName(parentid)); g++) {
				SnapshotGroup sgx = snapshotObject.getGroupByNameIndex(parentid, g);
				/*******************************************************
				 * Look inside all child id blocks
				 ******************************************************/
				for (int x = 0; (rc == 0) && (x < sgx.countGroupsByName(childid)); x++) {
					SnapshotGroup sg = sgx.getGroupByNameIndex(childid, x);
					/*******************************************************
					 * Look inside all table rows
					 ******************************************************/
					for (int i = 0; (rc == 0) && (i < sg.countGroupsByName(tableid)); i++) {
						SnapshotGroup sgi = sg.getGroupByNameIndex(tableid, i);
							// Unlike processList, the row index runs across all blocks; e.g. 3
							// rows under the first 31 group and 2 under the second get indices 0
							// to 4. The 31 group is the sgParent fallback.
							rc = getAndInsert(aTable, sg, sgi, sgTop, icount);
						icount++;
					}
				}
			}
			// The trace uses the name of processList.
			if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.processList", 3, 
						String.valueOf(icount)
						+ " rows of table '"+ tableid + "' inserted");
			return rc;
		} // end processLists();	

			
        /**
         * Process the derived  fiels 
         * 
         * @param aTabList	ArrayList
		 * @return rc     
         */
        private int processDerivedFields(ArrayList aTabList) {

			SPTable aTable;
			int rc = 0;
			int ix = 0;
						
			/*******************************************************
			 * Loop of tables
			 ******************************************************/
			for (ix = 0; (ix < aTabList.size()) && (rc == 0); ix++) {

				// Tables are taken in list order, skipping null entries and id 0; a nonzero rc
				// ends the loop.
				aTable = (SPTable) aTabList.get(ix);
				if (aTable != null) {

					if (aTable.getTableId() != 0) {
						// Only tables reporting derived fields get update statements; the
						// statement start from getUpdateStmnt gets " set ..." clauses appended in
						// doDerivedFieldsbyRoutine.
						if (aTable.hasDerivedFields()) {			
							String sUpdateTempStmt = aTable.getUpdateStmnt();		
							rc = doDerivedFieldsbyRoutine(aTable, sUpdateTempStmt);

							if (SPTraceRouter.isTraceActive(3)) 
							{
								if (rc == 0)
										SPTraceRouter.println ("DB2PMSnapshot.processDerivedFields", 
													   3, 
													"doDerivedFieldsbyRoutine ended without error");
								else
										SPTraceRouter.println ("DB2PMSnapshot.processDerivedFields", 
													   3, 
													"doDerivedFieldsbyRoutine ended with error " + rc);												
							}
		    			// Commits after each such table, also after a failed update; an SQL error
		    			// code from the commit is added to rc, and any nonzero rc ends the loop.
		    			try {
		    		    	con.commit();
						}
						catch (SQLException e) {
									SPTraceRouter.println("DB2PMSnapshot.processDerivedFields", 
												1,
        							"Error: SQLException '" + e + "'");
							rc += e.getErrorCode();
						}
					} // end if derived fields
		            else if (SPTraceRouter.isTraceActive(3)) 
						SPTraceRouter.println("DB2PMSnapshot.processDerivedFields", 
										   3, 
									aTable.getTableName() + " has no derived fields");
						} // end if table != 0
				} // end if table ! null
			} // end for tables

			return rc;
		} // end processDerivedFields

			
			/**
			 * Process snapshot for any table afected by a given parent id.
			 * 
			 * Tables 20 and 50 are filled with one row from the given
			 * snapshot group itself; all other tables get one row per
			 * child group with the table id.
			 * 
			 * @param aTable SPTable
			 * @param snapshotObject SnapshotGroup
			 * @param sgTop SnapshotGroup
			 */
		private int processTable(SPTable aTable, SnapshotGroup snapshotObject, SnapshotGroup sgTop) {

			int rc = 0;
			int g = 0;
            SnapshotGroup sg = null;
            // Unlike most traces here, this one is not guarded by isTraceActive.
            SPTraceRouter.println("DB2PMSnapshot.processTable", 3,
				"entry with table '" + aTable.getTableId() + "'");

			int icount = 0;
			// Tables 20 and 50 take a single row from snapshotObject itself, with no parent
			// fallback and row index 0.
			if (aTable.getTableId() == 20 || aTable.getTableId() == 50) {
                rc = getAndInsert(aTable, null, snapshotObject, sgTop, 0);
                icount = 1;
			}
			else
			{
				if (aTable.getTableId() != 0) {
					// All other tables get one row per child group named by the table id, with the
					// child's position g as row index; the loop ends on the first nonzero rc.
					for (g = 0; (rc == 0) && (g < snapshotObject.countGroupsByName(aTable.getTableId()));
						g++) {
						sg = snapshotObject.getGroupByNameIndex(aTable.getTableId(), g);
						rc = getAndInsert(aTable, snapshotObject, sg, sgTop, g);
					} // end for
					// g counts rows attempted, including a failed one.
					icount = g;
				} // end if
			} // end if table = 20

			if (rc == 0) {
				if (SPTraceRouter.isTraceActive(3))
					SPTraceRouter.println("DB2PMSnapshot.processTable", 3,
						String.valueOf(icount) + " rows of table '"+ aTable.getTableId() + "' inserted");
			}
			else {
					SPTraceRouter.println("DB2PMSnapshot.processTable", 1,
						"Insert of rows failed; tableId '"+ aTable.getTableId() + "'; rc=" + rc);
			}	
			
    		// Commits after every table, also after a failure; an SQL error code is added to rc,
    		// so an insert failure of -8 followed by a failed commit returns -8 plus the commit's
    		// code.
    		try {
    		    con.commit();
			}
			catch (SQLException e) {
				SPTraceRouter.println("DB2PMSnapshot.processTable", 1,
        			"Error: SQLException '" + e + "'");
				rc += e.getErrorCode();
			}

			return rc;
		} // end processTable();


        /**
         * Process counter elements of a given table.
         * 
         * @param aTable SPTable
         * @param sgParent SnapshotGroup
         * @param sg SnapshotGroup
         * @param sgTop SnapshotGroup
         * @param rowCount int
         * 
		 * @return rc
         */
        private int getAndInsert(
            SPTable aTable,
            SnapshotGroup sgParent,
            SnapshotGroup sg,
            SnapshotGroup sgTop,
            int rowCount) {

            E2ECounter counter = null;
            ArrayList stmtElements = null;
            int rc = 0;

            stmtElements = new ArrayList();
            // The counters belong to the table and are reused for every row, which is why each
            // value is reset before it is filled.
            ArrayList requestedElements = aTable.requestElements();

            boolean stopParsing = false;

            /*****************************************************
             * Loop of table elements
             ****************************************************/
            for (int i = 0; i < requestedElements.size(); i++) {

                counter = (E2ECounter) requestedElements.get(i);

                /*****************************************************
                 * Reset the counter's value 
                 * (From former table tries.)
                 ****************************************************/
                counter.setCounterValue(null);

                stopParsing = false;

                // Path resolution starts at the row group; j later indexes the path element whose
                // value is read.
                SnapshotGroup currentSG = sg;
                int j = 0;
	        // Solitary counters skip the walk and read from the row group itself; j stays 0, so
	        // the element read is path[0].
	        if (!counter.isSolitary()) {	
		                j = 0;
                // Every path element but the last names a nested group; e.g. path {a, b, c}
                // descends into a, then b, and reads c there, with j ending at length-1.
                for (j = 0; j < counter.getCounterPath().length - 1; j++) {
                    currentSG = currentSG.getGroupByName(counter.getCounterPath()[j]);
                    // A missing group means no data for this counter; its column is inserted as
                    // null.
                    if (currentSG == null) {
                        stopParsing = true;
                        if (SPTraceRouter.isTraceActive(3))
						SPTraceRouter.println("DB2PMSnapshot.processTable", 3,
                                                "Error: currentSG == null " + " pathid " + 
                        				counter.getCounterPath()[j]);

                        /* no data exists and no process of data
                         */
                        break;
                    }
                }
	        }
                if (!stopParsing) {
                    /*****************************************************
                     * !! It is not check against matching data type !! 
                     * Hence the snapshot API return the correct data type 
					 * this operation work fine!
                     ****************************************************/
                    if (counter.isTimestampCounter()) {
                        // Timestamp counters are read with getTimestampValueByName from the
                        // located group and get no parent or top fallback.
                        counter.setCounterValue((Object) (currentSG
                            .getTimestampValueByName(
                            	counter,
                                counter.getCounterPath()[j]))); 
                    } else {
                        try {

							/******************************************
							 * Get the data from object
							 *****************************************/
							Object aDataObject = null;
							// Other counters are looked up in the located group, then in sgParent,
							// then in sgTop; the first non-null value wins and none gives a null
							// column.
							aDataObject = currentSG.getDataFromElementByName(counter.getCounterPath()[j]);
							/******************************************
							 * Check if any value be found
							 *****************************************/
                            if (aDataObject != null) {
									counter.setCounterValue(aDataObject) ;										
							}
							/******************************************
							 * Check if an other snapshotgroup
							 * has data for this counter
							 *****************************************/
							else {
                    			if (sgParent != null) {
									aDataObject = sgParent.getDataFromElementByName(counter.getCounterPath()[j]);
                          			if (aDataObject != null) {
										counter.setCounterValue(aDataObject);
									} 
								}
                      			if ((aDataObject == null) && (sgTop != null)) {

									/**************************************************
								 	 * Try as last retry to find any data inside
								 	 * the top snapshotgroup element 
								 	 ***************************************************/
                                                                        
                                    aDataObject = sgTop.getDataFromElementByName(counter.getCounterPath()[j]);
                                    // This trace is not guarded by isTraceActive, so it is
                                    // requested for every fallback lookup into sgTop.
                                    SPTraceRouter.println("DB2PMSnapshot.processTable", 3,
		                                    "look inside sgTop: " + counter.getCounterPath()[j]);											 	 

									if (aDataObject != null) {
										counter.setCounterValue(aDataObject);
                                    } 
									else {
										/*******************************************************
										 * No data found: the column gets a NULL value
										 ******************************************************/
										counter.setCounterValue(null);
							    	}
								}
							}
                        } catch (Exception e) {
                            SPTraceRouter.println("DB2PMSnapshot.processTable", 1,
								"Exception '" + e + "'");
                            // -4 and the break skip all remaining counters of the row; the insert
                            // below is then skipped because rc is nonzero.
                            rc = -4;
                            break;
                        }
                    }
                } else {
					/*******************************************************
					 * Path not found: the column gets a NULL value
                     ******************************************************/
                    counter.setCounterValue(null);                                                                        
				}				
                
 	    if (stopParsing)
                      counter.setCounterValue(null);   
                   
                /*******************************************************
                * Add the row to stmtElements table
                *******************************************************/
                stmtElements.add(counter);
                
            } // end for

            /*****************************************
             * Try to insert
             ****************************************
             */
            try {
                // The insert runs only if no counter lookup failed; the row index is passed
                // through unchanged.
                if (rc == 0)
                    rc = insertTable(aTable, stmtElements, rowCount);
            } catch (Exception e) {
                SPTraceRouter.println("DB2PMSnapshot.processTable", 1,
                    "Exception inside 'insertTable': " + e);
                // -8 marks a Java exception from the insert.
                rc = -8;
            }
			return rc;
        } // end getAndInsert()


        /**
         * Insert directly into table
         * 
         * @param aTable
         * @param stmtElements
         * @param rowCount
		 * @return rc
         */
        private int insertTable(
            SPTable aTable,
            ArrayList stmtElements,
            int rowCount) {
            
			int rc = 0;
			
            /*****************************************
             * Try to insert
             ****************************************
             */
            try
            {
            	// The table object builds and runs the insert from the filled counters and the row
            	// index; its return code is passed on, and any exception becomes -8.
            	rc = aTable.insert(con, stmtElements, rowCount);
            } 
            catch (Exception e)
            {
                SPTraceRouter.println("DB2PMSnapshot.insertTable", 1,
                    "Exception '" + e + "'");
                rc = -8;
            }            

            return rc;
        } // end insertTable()

        
        /**
         * Fill the APPLINLOCKCONF and LOCKEDRES tables with informations derived from the LOCKWAIT and LOCK tables
         * 
         * @param dataCategory String
         */    
        private int fillSummeryTables(String dataCategory) {    
    	
            PreparedStatement ps = null;
            ResultSet rs = null;
    
            int rc=0;

			if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 3, 
						"enter function with " + dataCategory);

            try
            {
            	// Only "LOCKING" builds summary rows; any other category returns 0 without running
            	// SQL.
            	if (dataCategory.indexOf("LOCKING") != -1)
            	{	        
            		/*****************************************
    		         *	Check current table contains rows
    		         *****************************************/
	            	ps = con.prepareStatement("SELECT COUNT(*) FROM session.APPLLOCKLIST A, session.LOCKWAIT B where A.applid = B.applid");	
		            rs = ps.executeQuery();
    	        	// COUNT(*) always returns exactly one row, so the result of next is not
    	        	// checked.
    	        	rs.next();
        	    	// All three inserts run only when at least one application in APPLLOCKLIST has
        	    	// a matching LOCKWAIT row.
        	    	if (rs.getInt(1) > 0) 
            		{
	    	        /*****************************************
    		         *	fill table  "APPLINLOCKCONF" from table Lockwait
    		         *****************************************/
    		        StringBuffer sbInsert = new StringBuffer("INSERT INTO SESSION.APPLINLOCKCONF ");
					// WAITER rows: one per application and lock wait pair, with LOCKWAITTIME set
					// to CURRENT TIMESTAMP minus LOCKWAITSTARTTIME cast to BIGINT.
					sbInsert.append("(MODE,AGENTID,CODEPAGEID,LOCKSHELD,LOCKSWAITING,STATUSCHANGETIME,APPLID,SEQUENCENO,AUTHID,APPLNAME,CLIENTDBALIAS,APPLSTATUSST,");
					sbInsert.append("LOCKWAITTIME,TABLENAME,TABLESCHEMA,TABLESPACENAME,LOCKOBJECTTYPEST,LOCKMODEST,LOCKMODEREQST,MEMBER) ");
					sbInsert.append("SELECT 'WAITER',a.agentid,a.codepageid,a.locksheld,a.lockswaiting,a.statuschangetime,a.applid,");
					sbInsert.append("a.sequenceno,a.authid,A.applname,a.clientdbalias,a.applstatusst,CAST((CURRENT TIMESTAMP-B.LOCKWAITSTARTTIME) AS BIGINT),");
					sbInsert.append("b.tablename,b.tableschema,b.tablespacename,b.lockobjecttypest,b.lockmodest,b.lockmodereqst,b.member");
					sbInsert.append(" FROM session.APPLLOCKLIST A, session.LOCKWAIT B where A.applid = B.applid");
					// Each following insert runs only if this one returned 0.
					rc = executeStmt(sbInsert.toString());		
					if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1,
							"Insert into APPLINLOCKCONF (W) failed; rc=" + rc);				
					else {		
	    	    	    /*****************************************
    		    	     *  fill table  "APPLINLOCKCONF" from table lock
    		    	     *****************************************/
               			sbInsert = new StringBuffer("INSERT INTO SESSION.APPLINLOCKCONF ");
						sbInsert.append("(MODE,AGENTID,CODEPAGEID,LOCKSHELD,LOCKSWAITING,STATUSCHANGETIME,APPLID,SEQUENCENO,AUTHID,APPLNAME,CLIENTDBALIAS,APPLSTATUSST,");
						sbInsert.append("LOCKWAITTIME,TABLENAME,TABLESCHEMA,TABLESPACENAME,LOCKOBJECTTYPEST,LOCKMODEST,LOCKMODEREQST,MEMBER) ");
						// HOLDER rows: applications holding a LOCK whose mode, table, schema and
						// tablespace equal those of any LOCKWAIT row; DISTINCT drops repeats from
						// several matching waits, wait time is null and the requested mode empty.
						sbInsert.append("SELECT distinct 'HOLDER',a.agentid,a.codepageid,a.locksheld,a.lockswaiting,a.statuschangetime,a.applid,a.sequenceno,a.authid,");
						sbInsert.append("A.applname,a.clientdbalias,a.applstatusst,CAST (NULL AS BIGINT),b.tablename,b.tableschema,b.tablespacename,b.lockobjecttypest,b.lockmodest,'',b.member ");
						sbInsert.append("FROM session.APPLLOCKLIST A,session.LOCK B,session.LOCKWAIT C where A.applid=B.applid and ");
						sbInsert.append("b.lockmode=c.lockmode and b.tablename=c.tablename and b.tableschema=c.tableschema and b.tablespacename=c.tablespacename");
						rc = executeStmt(sbInsert.toString());		
						if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1,
								"Insert into APPLINLOCKCONF (H) failed; rc=" + rc);		
						else {
							
							sbInsert = new StringBuffer("INSERT INTO SESSION.LOCKEDRES ");
							sbInsert.append("(TABLENAME,TABLESCHEMA,TABLESPACENAME,LOCKOBJECTTYPEST,LOCKMODEST,COUNT,MEMBER) ");
							sbInsert.append("SELECT distinct b.tablename,b.tableschema,b.tablespacename,b.lockobjecttypest,b.lockmodest, ");
							// COUNT is the number of waiter rows for the same table, schema and
							// tablespace plus one; e.g. two such rows give 3, and DISTINCT keeps
							// one row per combination.
							sbInsert.append("(COUNT(*) OVER (PARTITION BY b.tablename, b.tableschema, b.tablespacename))+1 as COUNT, b.member ");
					    	sbInsert.append("FROM session.APPLLOCKLIST A, session.LOCKWAIT B where A.applid = B.applid");
    				    	rc = executeStmt(sbInsert.toString());
	    					if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 1,
									"Insert into LOCKEDRES failed; rc=" + rc);
    					} 
    				} /* end lock */
					} /* end if rows */
            	} /* end if  LOCKING */          
    		} catch (SQLException e) {
				// The SQL error code becomes rc; the exception is traced only at level 3.
				rc = e.getErrorCode();
				SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 
						3,	
						new StringBuffer()
								.append("SQLException ")
								.append(e)
								.toString());
			} finally {
    	        // The commit also covers the inserts run through executeStmt, which does not
    	        // commit; it runs only when ps was prepared, so only for "LOCKING".
    	        try {
        		    if (ps!=null)         		
        		    { 
            	        if (rs != null)
            	        	rs.close();
        	        	ps.close();
        	        	con.commit();
        	        }
        	    } catch (SQLException e) {}
    		} /* end try */

			if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.fillSummeryTables", 3, 
					"leave function with " + dataCategory + "; rc=" + rc);

			return rc;
        } // end fillSummeryTables()
			


    /**
     *  Process the delta calculation of to set of snaphot data (fill1 & fill2)
	 * 
     * @param aTimestampA Timestamp
     * @param aTimestampB Timestamp
     * @param dataCategory String
	 * @return rc
     */
    public int delta(
			Timestamp aTimestampA,
			Timestamp aTimestampB,
        String dataCategory) {

        int rc = 0;
        Timestamp aTimestampX = null;
        String sErrTxt="";
	    
		if (SPTraceRouter.isTraceActive(3))
				SPTraceRouter.println("DB2PMSnapshot.delta", 3, 
					"timestamp A'" + aTimestampA + "'" + " timestamp B'" + aTimestampB + "'" + " category '" + dataCategory + "'");
        
		// Created once per JVM; the calls below are static.
		if (deltaTables == null)
			deltaTables = new DB2PMDeltaTableSet();

		// Both timestamps must pass validTS; otherwise -4 is returned and no table is cleared.
		if ((validTS(aTimestampA)) && (validTS(aTimestampB))) {
		
		        	// Interchange timestamps, if necessary, in order to
		        	// subtract A - B
		        	if (aTimestampA.before(aTimestampB)) {
		        		// Swaps so that A is the later snapshot; e.g. A 10:00 and B 10:05 become A
		        		// 10:05 and B 10:00, while equal timestamps stay as given.
		        		aTimestampX = aTimestampB;
		        		aTimestampB = aTimestampA;
		        		aTimestampA = aTimestampX;
		        	}
        		
    			// clear delta tables 
    			rc = DB2PMDeltaTableSet.clearTables(con);
		
        		// Each step runs only if the one before returned 0; the error text names the first
        		// step that failed.
        		if (rc == 0) {
        			// fill 'A' tables
        			rc = fill(aTimestampA,dataCategory, DB2PMDeltaTableSet.getListA());
					if (rc == 0 && SPTraceRouter.isTraceActive(3))
							SPTraceRouter.println("DB2PMSnapshot.delta", 3, 
							"tableset 'A' filled");	

            		if (rc == 0) {		                    
                    	// fill 'B' tables
                		rc = fill(aTimestampB,dataCategory, DB2PMDeltaTableSet.getListB());
						if (rc == 0 && SPTraceRouter.isTraceActive(3))
								SPTraceRouter.println("DB2PMSnapshot.delta", 3, 
								"tableset 'B' filled");	
			            		
                		if (rc == 0) {		                    
							// doing the work
                			rc = dodelta(dataCategory);
                    		if (rc != 0) {
								sErrTxt = new String("error inside dodelta()");
							}
                		} else {
							if (rc !=0) sErrTxt = new String("error inside fill('B')");
						}
        			} else {
						if (rc !=0) sErrTxt = new String("error inside fill('A')");
					}
        		} else {
					if (rc !=0) sErrTxt = new String("error inside clearTables('A')");
				}
		} else {
			sErrTxt = new String("no valid timestamp");
			rc = -4;
		}
		
		if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.delta", 1, 
				sErrTxt + "; rc=" + rc);
        return rc;
	} // end delta
        

    /**
     * evaluate informations from tablesa A&B and fill tableset D 
     * 
     * @param dataCategory String
     */
    private int dodelta(String dataCategory) {

        SPTable aTable = null;
        int rc = 0;
        int ix = 0;

		/*******************************************************
		 * get tablelist per data category
		 ******************************************************/
        ArrayList aTabList = DB2PMTableSet.getList(dataCategory);
		
        /*******************************************************
		 * Delete all rows from current table set
		 ******************************************************/
		rc = DB2PMTableSet.clearTables(con, dataCategory);
		
				/*******************************************************
		 * Loop of tables
		 ******************************************************/
        for (ix = 0; (ix < aTabList.size()) && (rc == 0); ix++) {
            // The loop ends on any nonzero rc, including one from clearTables, in which case no
            // table is processed.
            aTable = (SPTable) aTabList.get(ix);
            if (aTable != null) {

                // New rows are written first, then existing rows; the second step is skipped when
                // the first fails.
                rc = aTable.insertDeltaNewRows(con);

				if (rc == 0) {
					rc = aTable.insertDeltaExistingRows(con);
				} 

				// getCount runs an extra query per table at trace level 5 only.
				if (SPTraceRouter.isTraceActive(5)) 
					SPTraceRouter.println("DB2PMSnapshot.dodelta", 5,
						"Info: row count of table " + aTable.getTableName() + " is " + aTable.getCount(con));   

            } // end if
        } // end for
    	   	
    	// One commit after all tables, also after a failure; a commit error replaces rc.
    	try {
    	    con.commit();
		}
		catch (SQLException e) {
			SPTraceRouter.println("DB2PMSnapshot.dodelta", 1,
        			"Error: commit; SQLException '" + e + "'");
			rc = e.getErrorCode();
		}
	    return rc;
    } // end dodelta()
        
        
        /**
		 * handle the table with derived field
		 * 
		 * @param aTable			SPTable 
		 * @param sUpdateTempStmt	String
		 * @return rc
		 */
		private int doDerivedFieldsbyRoutine(SPTable aTable, String sUpdateTempStmt) {
		
			int rc = 0;
			// retrec holds the last failing code and is what the method returns; rc only decides
			// whether the second update part runs.
			int retrec = 0;
			String sUpdateStmt;
			StringBuffer sbUpdate = null;

            if (SPTraceRouter.isTraceActive(3)) 
				SPTraceRouter.println ("DB2PMSnapshot.doDerivedFieldsbyRoutine",
									    3, 
									    sUpdateTempStmt);

            // With detailed tracing each derived column is updated by its own statement
            if (SPTraceRouter.isTraceActive(5))
            {
				// At trace level 5 each derived column with a function gets its own "set
				// NAME=FUNCTION" statement, so a failing column shows in the trace; every column
				// is tried even after a failure, and the combined updates below are skipped.
				ArrayList vCol = aTable.getColumns();

				for (int iz = 0; iz < vCol.size(); iz++) 
				{
					PEColumnElement db2PMTableColumn = (PEColumnElement) vCol.get(iz);
					if ((db2PMTableColumn.isDerivedField() == true) && 
						(db2PMTableColumn.hasFunction()== true)) 
					{
						sbUpdate = new StringBuffer(sUpdateTempStmt);
						sbUpdate.append(" set ");
						sbUpdate.append(db2PMTableColumn.getName());
						sbUpdate.append("=");
						sbUpdate.append(db2PMTableColumn.getFunction());
						rc = executeStmt(sbUpdate.toString());	
						if (rc != 0) 
						{
							SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1,
								sUpdateTempStmt + " failed; rc=" + rc);
							retrec = rc;
						}
					} // end if
				} // end for
				return retrec;
            } // end if api TRACE

			// Otherwise the table supplies up to two combined set clauses, parts 1 and 2; an empty
			// string skips that part.
			sUpdateStmt  = aTable.getUpdateString(1);

			if (sUpdateStmt.length() > 0)
			{
	    		sbUpdate = new StringBuffer(sUpdateTempStmt);
    			sbUpdate.append(" set ");
				sbUpdate.append(sUpdateStmt);

                if (SPTraceRouter.isTraceActive(3)) 
					SPTraceRouter.println ("DB2PMSnapshot.doDerivedFieldsbyRoutine", 
									    3, 
									    "update string " + sbUpdate.toString());
				
				rc = executeStmt(sbUpdate.toString());
				if (rc != 0) {
					SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1,
							"Error: " + rc + " by stmt " + sbUpdate.toString());
					retrec = rc;
				}
			}
														
			// Part 2 runs only if part 1 succeeded or was empty.
			if (rc == 0)
			{
				sUpdateStmt  = aTable.getUpdateString(2);
	
				if (sUpdateStmt.length() > 0)
				{
		    		sbUpdate = new StringBuffer(sUpdateTempStmt);
    				sbUpdate.append(" set ");
					sbUpdate.append(sUpdateStmt);

                	if (SPTraceRouter.isTraceActive(3)) 
						SPTraceRouter.println ("DB2PMSnapshot.doDerivedFieldsbyRoutine", 
									    3, "update string " + sbUpdate.toString());

					rc = executeStmt(sbUpdate.toString());
					if (rc != 0) {
						SPTraceRouter.println("DB2PMSnapshot.doDerivedFieldsbyRoutine", 1,
								"Error: " + rc + " by stmt " + sbUpdate.toString());
						retrec = rc;
					}
				}
			}
	
			return retrec;
		} // end doDerivedFieldsbyRoutine

			
        /** 
    	 * Execute statement (INSERT, UPDATE, DELETE)
		 * 
    	 * @param stmt String
		 * @return rc
    	 */
        private int executeStmt(String stmt) {

    		int rc = 0;
        	try { 

				// A failure creating the statement is caught by the outer handler; failures while
				// executing are caught by the inner one.
				Statement db2stmt = con.createStatement();
				try {

					if (SPTraceRouter.isTraceActive(5)) 
						SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 5,
								"Statement: '" + stmt + "'");

					// The update count is ignored and nothing is committed here; callers commit on
					// the shared connection.
					db2stmt.executeUpdate(stmt);
					
				} catch ( SQLException x ) {
					SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1,
							"SQLException '" + x + "'");
					// SQL failures return the driver's error code; any other exception returns -2.
					rc = x.getErrorCode();
				}
				catch ( Exception e ) {
					SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1,
							"Exception '" + e + "'");
					rc = -2;
				} finally {
					// The statement is closed whether or not execution failed; close errors are
					// ignored.
					try { db2stmt.close(); } catch (SQLException e) {}
				}
        	} catch ( SQLException x ) {
				SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1,
                            		"SQLException '" + x + "'");
				rc= x.getErrorCode();
        	}
        	// The failing statement text is traced at level 1 so it can be rerun by hand.
        	if (rc != 0) SPTraceRouter.println("DB2PMSnapshot.executeStmt()", 1, stmt);
        	return rc;
        } // end executeStmt() 
} // end class
