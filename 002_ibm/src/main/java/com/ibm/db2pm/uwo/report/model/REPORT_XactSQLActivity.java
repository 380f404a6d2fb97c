/*
 * Builds an HTML transaction report from SQL activity data, nesting tables up to four levels deep.
 * createReport takes the configured report blocks in a fixed order and prints the statement event
 * table. It then prints, for each application taken from the inherited queues, that application's
 * transactions, each transaction's statement operations and each operation's subsections. Each
 * level is fetched by its own ReportColumns query, keyed on application ID, agent ID and a value
 * from the parent row. The fields applId and agentId carry the current application into those
 * queries, and the model's stop flag and the file-size limit cut the loops short.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.db.ReportColumns;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Reuses the state and helpers of REPORT_SQLActivity, such as htmlWriter, model, reportBlocks and
 * the application queues, and overrides createReport to produce the transaction layout.
 */
public class REPORT_XactSQLActivity extends REPORT_SQLActivity implements REPORT_STRING_CONST {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Ltd. 1985, 2009.\n"; //$NON-NLS-1$
	
	/** 
	 * Constructor
	 */
	public REPORT_XactSQLActivity(CONF_ReportLayout reportLayout, Vector<CONF_ReportFilter> reportFilters,
								 Vector<CONF_ReportSort> reportSorts, Vector<Integer> llId, String fileName, Connection con, ReportDataSource rds) {
		// All arguments are passed unchanged to REPORT_SQLActivity; this class adds no instance
		// state of its own.
		super (reportLayout, reportFilters, reportSorts, llId, fileName, con, rds);
	}
	
	/**
	 * Create transaction report
	 *  
	 * @throws DBE_Exception
	 */
	@Override
	public void createReport() throws DBE_Exception {
		
	
		// Entry and exit are traced with the same method label; the exit trace is not in a finally
		// block, so it runs only when no DBE_Exception escapes.
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName() + ".createReport(): ", "");  //$NON-NLS-1$//$NON-NLS-2$
		
		// reportColumns serves first the statement table and then each application's transaction
		// table, while stmtColumns and subsectionColumns are rebuilt for every parent row.
		ReportColumns reportColumns 	= null;
		ReportColumns stmtColumns 		= null; 
		ReportColumns subsectionColumns = null;
		
		CONF_ReportBlock headerBlock	 	= null;		// Header block
		CONF_ReportBlock applBlock			= null;		// Application 
		CONF_ReportBlock stmtOpBlock	 	= null;		// Activity Statement Operation block
		CONF_ReportBlock stmtBlock 			= null;		// Statement block
		CONF_ReportBlock xactBlock 			= null;		// Transaction summary block
		CONF_ReportBlock subBlock 			= null;		// Activity Statement Subsection block
		
		CONF_ReportField field = null;
	
		Vector<CONF_ReportField> fields = null;
			
		// Write title and start body
		htmlWriter.printTitle("Transaction Report");   //$NON-NLS-1$
		htmlWriter.addExpandStyle();
		
		String[] titles = (String[])null;
		String[] elementids = (String[])null;
		int rowCount = 0;
		String[] cols = (String[])null;
		
		// Get the appropriate report blocks
		Enumeration<CONF_ReportBlock> enumBlocks = reportBlocks.elements();
		// Blocks are assigned purely by position: header, statement, application, transaction,
		// operation, subsection. A layout with fewer blocks leaves the later ones null and those
		// levels are skipped; for example, four blocks yield no operation or subsection tables.
		if(enumBlocks.hasMoreElements())
		{
			headerBlock = (enumBlocks.nextElement());
			writeHeader(headerBlock);
		}
		
		// Get the SQL activity event header
		if (enumBlocks.hasMoreElements())
		   stmtBlock = (enumBlocks.nextElement());
		
		// Get the appl info block
		if (enumBlocks.hasMoreElements())
		{
		   applBlock = (enumBlocks.nextElement());
		   readApplHeader(applBlock);
		}
	
		// Get the xact block
		if (enumBlocks.hasMoreElements())
		{
		   xactBlock = (enumBlocks.nextElement());
		}
		
		// Get the operation info block
		if (enumBlocks.hasMoreElements())
		{
		   stmtOpBlock = (enumBlocks.nextElement());
		}
		
		// Get the subsection info block
		if (enumBlocks.hasMoreElements())
		{
		   subBlock = (enumBlocks.nextElement());
		}	
		
/////////////////////////// PRINT STATEMENT EVENT HEADER /////////////////////////////////////////
		
		Enumeration<CONF_ReportField> enumFields = null;
		
		// Everything after the header, including the per-application loop, depends on a statement
		// block; without one, or when the model is already stopped, only the header and the
		// closing messages are written.
		if (!model.isStopped() && stmtBlock != null) {	
			fields = stmtBlock.getReportFields();
			reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
			reportColumns.setGroupByColumns();
			
			// join columns
			reportColumns.addWhereCondition("EVM_STMT_IDENTIFIER", "STMT_ID",
									  "=", "EVM_DISTINCT_STMT_SUM", "STMT_ID"); //$NON-NLS-1$
		
			// This condition chains the summary to EVM_STMT_TEXTS on STMT_TEXT_ID; the join below
			// repeats that match and adds LL_ID, with every table name prefixed by the current PWH
			// schema.
			reportColumns.addWhereCondition("EVM_DISTINCT_STMT_SUM", "STMT_TEXT_ID",
									  "=", "EVM_STMT_TEXTS", "STMT_TEXT_ID"); //$NON-NLS-1$
			
			// include also statement text
			reportColumns.addJoin("EVM_STMT_TEXTS", 
								  this.model.getCurrentPWHSchema() + "." + "EVM_DISTINCT_STMT_SUM" + "." + "LL_ID" + "=" + 
								  this.model.getCurrentPWHSchema() + "." + "EVM_STMT_TEXTS" + "." + "LL_ID" + " and " + 
								  this.model.getCurrentPWHSchema() + "." + "EVM_DISTINCT_STMT_SUM" + "." + "STMT_TEXT_ID" + "=" + 
								  this.model.getCurrentPWHSchema() + "." + "EVM_STMT_TEXTS" + "." + "STMT_TEXT_ID", "EVM_DISTINCT_STMT_SUM");
			
			// The query runs before the description header is printed; its rows are read only
			// after the table header lines are written.
			reportColumns.executeQuery(con);
			
			if (stmtBlock.getDescription() != null)
				htmlWriter.printHeader(stmtBlock.getDescription(), "h4");//$NON-NLS-1$
			
			titles 		= new String[fields.size()];
			cols 		= new String[fields.size()];
			elementids 	= new String[fields.size()];
			
			enumFields = fields.elements();
			
			// A null title gives an empty string, an empty title falls back to the description,
			// and otherwise the title is used. The index loop and the enumeration advance
			// together, so fields must not change meanwhile. The same rule is repeated for every
			// block below.
			for (int i = 0; i < fields.size(); i++) {
				String t = "";
				field = (enumFields.nextElement());
				if (field.getTitle() != null) {
				    if (field.getTitle().length() == 0)
				        t = field.getDescription();
				    else 
				        t = field.getTitle();
				}
				
				titles[i] = t;
				elementids[i] = NLSUtilities.toLowerCase(field.getElementIdentifier());
			}

			htmlWriter.beginTable();
			// With zero fields no rows are read, but the empty table is still opened and closed.
			if (fields.size() > 0)
			{
			
				htmlWriter.printTableHeaderLine(titles);				
				htmlWriter.printEmphTableHeaderLine(elementids);
				
				/*  Write the event columns info */ 
				rowCount = 0;
				// Rows alternate plain and coloured, starting with plain: rows 0 and 2 use
				// printTableLine, rows 1 and 3 printColoredTableLine. This table is not bounded by
				// the file-size limit.
				while (reportColumns.hasMoreRows()) 
				{
					cols = reportColumns.getNextRow();	
					if (rowCount%2 == 0)
					  htmlWriter.printTableLine(cols);
					else
					  htmlWriter.printColoredTableLine(cols);
					
					rowCount++;
				}
			}		
			
			htmlWriter.endTable(); 
			htmlWriter.printRule();
	
////////////////////////// PRINT TRANSACTION  HEADERS /////////////////////////////////
			
			while (!model.isStopped() && writeNextApplHeader() && !exceedFileSizeLimit()) {
				
				if (xactBlock != null) {
					htmlWriter.printHeader(xactBlock.getDescription(), "h4");//$NON-NLS-1$	
					
					fields = xactBlock.getReportFields();
					
					// The previous result set is closed before the holder is replaced; on the
					// first pass this is the statement query.
					if (reportColumns != null)
						reportColumns.closeResultSet();
					reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
					reportColumns.setGroupByColumns();
					
					// Transactions are limited to the current application and agent, as held in
					// applId and agentId for this pass.
					reportColumns.addParameterWhereCondition("EVM_XACT", "APPL_ID",
							  									   "=", applId); //$NON-NLS-1$
					reportColumns.addParameterWhereCondition("EVM_XACT", "AGENT_ID",
							                                   "=", agentId); //$NON-NLS-1$
					reportColumns.executeQuery(con);
					
					titles 		= new String[fields.size()];
					cols 		= new String[fields.size()];
					elementids 	= new String[fields.size()];
					
					enumFields = fields.elements();
					
					for (int i = 0; i < fields.size(); i++) {
						String t = "";
						field = (enumFields.nextElement());
						if (field.getTitle() != null) {
						    if (field.getTitle().length() == 0)
						        t = field.getDescription();
						    else 
						        t = field.getTitle();
						}
						
						titles[i] = t;
						elementids[i] = NLSUtilities.toLowerCase(field.getElementIdentifier());
					}

					htmlWriter.beginTable();
					if (fields.size() > 0)
					{
					
						htmlWriter.printTableHeaderLine(titles);				
						htmlWriter.printEmphTableHeaderLine(elementids);
						
						/*  Write the event columns info */
						rowCount = 0;

						// The size check is repeated for each transaction row, so a large
						// application stops mid-table; the table is still closed below.
						while (reportColumns.hasMoreRows() && !exceedFileSizeLimit()) 
						{
							cols = reportColumns.getNextRow();	
							if (rowCount%2 == 0)
							  htmlWriter.printTableLine(cols);
							else
							  htmlWriter.printColoredTableLine(cols);
						
//////////////////////////////////// PRINT STATEMENT OPERATION INFO ////////////////////////////////////////////////
						
							if (stmtOpBlock != null && !exceedFileSizeLimit()) {
								
								// getValuePos is treated as one-based, so one is subtracted to
								// index cols; the sequence number found there filters the
								// statement operations.
								int posSeqNo = reportColumns.getValuePos("SEQUENCE_NO") - 1 ;
								String sequence_no = "";
								
								try {
									sequence_no = cols[posSeqNo];
								} catch (NumberFormatException e) {
									model.getTrace().printTraceLog(TraceRouter2.PWH, getClass().getName() + ".createReport(): " + e.getMessage()); //$NON-NLS-1$
								}
								
								// A fresh query is built for every transaction row, filtered by
								// application, agent and sequence number; its result set is closed
								// on both branches below.
								Vector<CONF_ReportField> fields3 = stmtOpBlock.getReportFields();
								stmtColumns = new ReportColumns(fields3, reportFilters, reportSorts, llid, model);
								stmtColumns.addParameterWhereCondition("EVM_STMT_OPERATIONS", "APPL_ID",
																			   "=", applId); //$NON-NLS-1$
								stmtColumns.addParameterWhereCondition("EVM_STMT_OPERATIONS", "AGENT_ID",
																             "=", agentId); //$NON-NLS-1$
								stmtColumns.addParameterWhereCondition("EVM_STMT_OPERATIONS", "SEQUENCE_NO",
																             "=", sequence_no); //$NON-NLS-1$
								stmtColumns.executeQuery(con);
								
								if (stmtColumns != null && stmtColumns.hasMoreRows()) {
									int count = 0;
									
									String[] titles3 		= new String[fields3.size()];
									String[] subtitles3 	= new String[fields3.size()];
									// Stays -1 when no field is STMT_OPERATION, in which case
									// operation codes are printed as stored.
									int operationFieldPos   = -1;
									
									Enumeration<CONF_ReportField> enumFields3 = fields3.elements();
									
									for (int j = 0; j < fields3.size(); j++) {
										String title = "";
										field = (enumFields3.nextElement());
										
										subtitles3[j] = NLSUtilities.toLowerCase(field.getElementIdentifier());
										
										if (field.getElementIdentifier().equalsIgnoreCase("STMT_OPERATION"))
											operationFieldPos = j;
										
										if (field.getTitle() != null) {
										    if (field.getTitle().length() == 0)
										        title = field.getDescription();
										    else 
										        title = field.getTitle();
										}
										
										titles3[j] = title;
									}
									
									// The merge is passed 1 and the transaction block's field
									// count, since fields still holds xactBlock's fields here;
									// table, section and merge are closed in reverse order below.
									htmlWriter.addTableMerge(1, fields.size());
									htmlWriter.beginSection(stmtOpBlock.getDescription());
									
									htmlWriter.beginTable();
									
									htmlWriter.printTableHeaderLine(titles3);
									htmlWriter.printEmphTableHeaderLine(subtitles3);
									
									while (stmtColumns.hasMoreRows()) {
										String[] row3 = stmtColumns.getNextRow();
										
										// Null codes stay null; any other code is replaced in the
										// row array by getStatementOperationString before the row
										// is printed.
										if (operationFieldPos > -1) {
											// get the readable form of the statement operation code
											if (row3[operationFieldPos] != null)
												row3[operationFieldPos] = this.getStatementOperationString(row3[operationFieldPos]);
										}
										
										if (count % 2 == 0)
											htmlWriter.printTableLine(row3);
										else
											htmlWriter.printColoredTableLine(row3);
											
										//	if subsection block not null, print information of this one
										if (subBlock != null) {
											
											// SQL_REQ_ID links an operation row to its
											// subsections. If it does not parse as an integer, the
											// failure is traced and 0 is kept, so the subsection
											// query filters on request ID 0.
											int posReqId = stmtColumns.getValuePos("SQL_REQ_ID") - 1 ;
											Integer sqlReqId = new Integer(0);
											
											try {
												sqlReqId = Integer.valueOf(row3[posReqId]);
											} catch (NumberFormatException e) {
												model.getTrace().printTraceLog(TraceRouter2.PWH, getClass().getName() + ".createReport(): " + e.getMessage()); //$NON-NLS-1$
											}
											
											// Subsections are queried once per operation row, with
											// the same filters and sorts as every other block.
											subsectionColumns = new ReportColumns(subBlock.getReportFields(), reportFilters, reportSorts, llid, model);
													
											subsectionColumns.addParameterWhereCondition("EVM_STMT_SUBSECTIONS", "SQL_REQ_ID",
																				 "=", sqlReqId); //$NON-NLS-1$
											subsectionColumns.addParameterWhereCondition("EVM_STMT_SUBSECTIONS", "APPL_ID",
																				"=", applId); //$NON-NLS-1$
											subsectionColumns.addParameterWhereCondition("EVM_STMT_SUBSECTIONS", "AGENT_ID",
																				"=", agentId); //$NON-NLS-1$
											subsectionColumns.executeQuery(con);
											
											// When no subsection rows exist, no section is opened;
											// the result set is closed on both branches.
											if (subsectionColumns != null && subsectionColumns.hasMoreRows()) {
												int count2 = 0;
												Vector<CONF_ReportField> fields4 = subBlock.getReportFields();
												
												String[] titles4 = new String[fields4.size()];
												String[] subtitles4 = new String[fields4.size()];
												
												Enumeration<CONF_ReportField> enumFields4 = fields4.elements();
												
												for (int k = 0; k < fields4.size(); k++) {
													String title = "";
													field = (enumFields4.nextElement());
													
													subtitles4[k] = NLSUtilities.toLowerCase(field.getElementIdentifier());
													
													if (field.getTitle() != null) {
													    if (field.getTitle().length() == 0)
													        title = field.getDescription();
													    else 
													        title = field.getTitle();
													}
													
													titles4[k] = title;
												}
												
												// As for operations, the merge width is the
												// transaction block's field count, not the operation
												// block's.
												htmlWriter.addTableMerge(1, fields.size());
												htmlWriter.beginSection(subBlock.getDescription());
												htmlWriter.beginTable();
												
												htmlWriter.printTableHeaderLine(titles4);
												htmlWriter.printEmphTableHeaderLine(subtitles4);
												
												while (subsectionColumns.hasMoreRows()) {
													String[] row4 = subsectionColumns.getNextRow();
													if (count2 % 2 == 0)
														htmlWriter.printTableLine(row4);
													else
														htmlWriter.printColoredTableLine(row4);
														
													count2++;
												}
												
												htmlWriter.endTable();
												htmlWriter.endSection();
												htmlWriter.endTableMerge();
												
												subsectionColumns.closeResultSet();
											}
											else
												subsectionColumns.closeResultSet();
										}
										
										count++;
									}
									
									htmlWriter.endTable();
									htmlWriter.endSection();
									htmlWriter.endTableMerge();
									
									stmtColumns.closeResultSet();
								}
								else
									stmtColumns.closeResultSet();
							}

							rowCount++;
						} 
					}	
					
					htmlWriter.endTable();
					
					htmlWriter.printRule();					
				}
			} ///// all application headers retrieved
			
			// Closes the last transaction query, or the statement query when no application
			// produced one.
			if (reportColumns != null)
			  reportColumns.closeResultSet();
		}	
		
		// A cancelled run and an oversized run each add their own notice after printEndDocument,
		// and both can appear together; close runs last.
		htmlWriter.printEndDocument();
		if (model.isStopped())
			htmlWriter.printCancelledMessage();
		if (exceedFileSizeLimit()) {
			model.getTrace().printTraceLog(TraceRouter2.PWH, "The report exceeds the maximum size. You can use the Performance Warehouse queries to analyze the collected data."); //$NON-NLS-1$
			htmlWriter.printFileExceedMessage();
		}
		
		htmlWriter.close();
		model.getTrace().traceMethodExit(TraceRouter2.PWH, getClass().getName() + ".createReport(): ", "void");  //$NON-NLS-1$//$NON-NLS-2$		

	} // createReport()
	
	//	 method writeXactHeader().........................................................
	protected boolean writeXactHeader()
	{
		boolean ret = false;
		// Takes the next application from two queues that must stay aligned: applIds and applInfo
		// each lose their first element per call. Returns false, printing nothing, when either
		// queue is empty.
		if (applInfo.size() > 0 && applIds.size() > 0)
		{
		  htmlWriter.printHeader(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_APPLICATION_SUMMARY"), "h4");
		
		  applId = applIds.firstElement().toString();
		  applIds.removeElementAt(0);
		
		  String[] values = applInfo.firstElement();
		  applInfo.removeElementAt(0);
		
		  htmlWriter.beginHeader();
		  
		  // Each name is paired with the value at the same index, so values needs at least
		  // applNames.length entries. The agent ID is read from index 1, and a non-numeric value
		  // there throws NumberFormatException. When applNames is null, agentId keeps its previous
		  // value.
		  if (this.applNames != null) {		  
			  for (int i=0; i< applNames.length; i++) {
				htmlWriter.addHeader(applNames[i], values[i]);
			  }
		
			  this.agentId = Long.valueOf(values[1]);
		    }
		   
		    htmlWriter.endHeader();
		    htmlWriter.printRule();
		    ret = true;
		}
		else
		  ret = false;
		
		return ret;
		
	} // writeXactHeader
	
////////////////////// END OF CLASS //////////////////////////

}//  end of class REPORT_XactSQLActivity
