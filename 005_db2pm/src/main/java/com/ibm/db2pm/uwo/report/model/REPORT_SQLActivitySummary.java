/*
 * Builds the SQL activity summary page: a report header, then one section for each application
 * read from the application block. Each section shows that application's statement table, then for
 * each statement a one-row table carrying a named anchor, followed by a table of its operations.
 * The anchor name is built the same way as the links in the statement table, so each link jumps to
 * its statement. The queries filter on the applId set by writeNextApplHeader, and the
 * operation-detail query also filters on the current statement's ids.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.db.ReportColumns;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;
import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

public class REPORT_SQLActivitySummary extends REPORT_SQLActivity implements
		REPORT_STRING_CONST {

	// ------------------------------------------------------------------------
	// C O N S T R U C T O R
	// ------------------------------------------------------------------------

	/**
	 * REPORT_SQLActivitySummary
	 * 
	 * @param reportLayout
	 * @param reportFilters
	 * @param reportSorts
	 * @param filename
	 * @param llid
	 * @param con
	 */
	public REPORT_SQLActivitySummary(CONF_ReportLayout reportLayout,
			Vector reportFilters, Vector reportSorts, String filename,
			Vector llid, Connection con) {
		super(reportLayout, reportFilters, reportSorts, llid, filename, con);
	}

	// ------------------------------------------------------------------------
	// M E T H O D S
	// ------------------------------------------------------------------------

	/**
	 * createReport
	 */
	public void createReport() {

		ReportColumns reportColumns = null;
		CONF_ReportBlock reportBlock = null;
		CONF_ReportBlock applBlock = null;
		CONF_ReportBlock stmtBlock = null;
		CONF_ReportBlock opBlock = null;
		CONF_ReportBlock op2Block = null;

		// Starts true so the operation tables are still written when no statement block is
		// configured.
		boolean dataFound = true;

		CONF_ReportField field = null;
		Vector fields = null;
		Enumeration enumFields = null;

		// HTML Header
		htmlWriter
				.printTitle(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_TITLE"));

		// Assign all Reports
		Enumeration enumBlocks = reportBlocks.elements();
		// Blocks are taken by position: header, application, statement, operation, operation
		// detail; a missing later block leaves its variable null and that part is skipped.
		if (enumBlocks.hasMoreElements()) {
			reportBlock = (CONF_ReportBlock) enumBlocks.nextElement();
			writeHeader(reportBlock);
		}
		if (enumBlocks.hasMoreElements()) {
			applBlock = (CONF_ReportBlock) enumBlocks.nextElement();
			readApplHeader(applBlock);
		}
		if (enumBlocks.hasMoreElements()) {
			stmtBlock = (CONF_ReportBlock) enumBlocks.nextElement();
		}
		if (enumBlocks.hasMoreElements()) {
			opBlock = (CONF_ReportBlock) enumBlocks.nextElement();
		}
		if (enumBlocks.hasMoreElements()) {
			op2Block = (CONF_ReportBlock) enumBlocks.nextElement();
		}

		String[] titles = null;
		String[] subtitles = null;
		Vector fields2 = null;
		String[] titles2 = null;
		String[] subtitles2 = null;
		Enumeration enumFields2 = null;
		ReportColumns reportColumns2 = null;

		// One pass per queued application; writeNextApplHeader sets applId, which every query in
		// the pass filters on.
		while (writeNextApplHeader()) {
			if (stmtBlock != null) {
				dataFound = writeStmtHeader(stmtBlock);
			}

			if (dataFound) {
				if (opBlock != null) {

					fields = opBlock.getReportFields();
					titles = new String[fields.size()];
					subtitles = new String[fields.size()];
					enumFields = fields.elements();
					htmlWriter.printHeader(opBlock.getDescription(),
							"H2");

					reportColumns = new ReportColumns(opBlock
							.getReportFields(), reportFilters, reportSorts,
							llid);

					reportColumns.setGroupByColumns();
					// The operation query joins statement identifiers and statement texts to the
					// summary, on STMT_ID and on the LL_ID and STMT_TEXT_ID pair, and is limited
					// to the current application.
					reportColumns.addWhereCondition("EVM_STMT_IDENTIFIER",
							"STMT_ID", "=",
							"EVM_STMT_SUMMARY", "STMT_ID");

					reportColumns.addParameterWhereCondition(
							"EVM_STMT_SUMMARY", "APPL_ID",
							"=", applId);
					reportColumns.addJoin(
							"EVM_STMT_TEXTS",
							"DB2PM.EVM_STMT_SUMMARY.LL_ID=DB2PM.EVM_STMT_TEXTS.LL_ID and DB2PM.EVM_STMT_SUMMARY.STMT_TEXT_ID=DB2PM.EVM_STMT_TEXTS.STMT_TEXT_ID",
							"EVM_STMT_SUMMARY");

					reportColumns.setGroupByColumns();

					reportColumns.executeQuery(con);

					int i = 0;
					while (enumFields.hasMoreElements()) {

						field = (CONF_ReportField) enumFields.nextElement();
						subtitles[i] = (field.getElementIdentifier())
								.toLowerCase();
						titles[i++] = (field.getTitle().length() == 0) ? field
								.getDescription() : field.getTitle();
					}

					// Titles of the statement operation table
					if (op2Block != null) {
						fields2 = op2Block.getReportFields();
						titles2 = new String[fields2.size()];
						subtitles2 = new String[fields2.size()];
						// The detail enumeration is recreated for each application, so the detail
						// titles are rebuilt every pass.
						enumFields2 = fields2.elements();
					}
					Integer stmtId = new Integer(0);
					Integer stmtTextId = new Integer(0);
					String ref = null;
					String[] row = null;
					// Stays -1 when the detail block has no STMT_OPERATION field; operation codes
					// are then printed as stored.
					int operationFieldPos = -1;

					i = 0;
					while (enumFields2 != null && enumFields2.hasMoreElements()) {

						field = (CONF_ReportField) enumFields2.nextElement();
						if (field.getElementIdentifier().equalsIgnoreCase(
								"STMT_OPERATION")) {
							operationFieldPos = i;
						}
						subtitles2[i] = (field.getElementIdentifier())
								.toLowerCase();
						titles2[i++] = (field.getTitle().length() == 0) ? field
								.getDescription() : field.getTitle();
					}

					while (reportColumns.hasMoreRows()) {

						row = reportColumns.getNextRow();
						// The anchor name matches the link written by writeStmtHeader, because it
						// takes the first two columns as statement id and statement text id.
						ref = new StringBuffer(String.valueOf(applId)).append(
								row[0]).append(row[1]).toString();

						// Get StmtID and StmtTextID
						try {
							// A value that does not parse is only traced; the variable keeps the
							// previous row's value, or 0 for the first row, and that value goes
							// into the detail filter.
							stmtId = Integer.valueOf(row[0]);
						} catch (NumberFormatException e) {
							REPORT_Trace.printTraceLog(e.getMessage());
						}

						try {
							stmtTextId = Integer.valueOf(row[1]);
						} catch (NumberFormatException e) {
							REPORT_Trace.printTraceLog(e.getMessage());
						}

						// Write Table
						htmlWriter.beginTable();
						htmlWriter.printNameLink(ref);
						htmlWriter.printTableHeaderLine(titles);
						htmlWriter.printTableHeaderLine(subtitles);
						htmlWriter.printTableLine(row);
						htmlWriter.endTable();

						// The detail query runs once per statement row, filtered on statement id,
						// statement text id and application.
						if (op2Block != null) {
						// Read and write next table
						reportColumns2 = new ReportColumns(op2Block
								.getReportFields(), reportFilters, reportSorts,
								llid);

						// Create column comparison for parameter filters
						reportColumns2.addParameterWhereCondition(
								"EVM_STMT_OPERATIONS", "STMT_ID",
								"=", stmtId);
						reportColumns2.addParameterWhereCondition(
								"EVM_STMT_OPERATIONS",
								"STMT_TEXT_ID", "=",
								stmtTextId);
						reportColumns2.addParameterWhereCondition(
								"EVM_STMT_OPERATIONS", "APPL_ID",
								"=", applId);

						reportColumns2.setGroupByColumns();

						// Execute Query
						reportColumns2.executeQuery(con);

						// Write Table
						htmlWriter.beginTable();
						htmlWriter.printTableHeaderLine(titles2);
						htmlWriter.printTableHeaderLine(subtitles2);

						String operation = "";
						int rowCount = 0;
						row = null;

						while (reportColumns2.hasMoreRows()) {

							// Get Row
							row = reportColumns2.getNextRow();
							if ((operationFieldPos > -1)
									&& (row[operationFieldPos] != null)) {
								// Replaces the stored code with its display text, e.g. '3' becomes
								// SQLM[3] when that index is in range.
								operation = getStatementOperationString(row[operationFieldPos]);
								row[operationFieldPos] = operation;
							}

							htmlWriter.printTableBeginLine();
							// Even rows are plain and odd rows yellow: rows 0 and 2 are plain, row
							// 1 is yellow.
							if ((rowCount % 2) == 0) {
								htmlWriter.printTableLine(row);
							} else {
								htmlWriter.printYellowTableLine(row);
							}
							rowCount++;
							htmlWriter.printTableEndLine();
						}

						// All entries written, close table
						htmlWriter.endTable();
						}
						// A rule closes each statement's block even when no detail block is
						// configured.
						htmlWriter.printRule();

					} // while (reportColumns.hasMoreRows())
				}
			}
		}

		// write end of html page
		htmlWriter.printEndDocument();
	}
}
