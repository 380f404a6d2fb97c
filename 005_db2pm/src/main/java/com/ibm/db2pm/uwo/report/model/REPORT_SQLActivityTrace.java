/*
 * Builds the SQL activity trace page as flat tables: the report header, one table of every
 * application row, one table of all statements, and one table of all statement operations. Unlike
 * the summary report, nothing is grouped per application or linked by anchors. The statement and
 * operation queries use only the configured filters plus grouping, and the statement query also
 * adds the joins to identifiers and texts. Rows alternate between plain and yellow lines, and
 * operation codes are replaced by their display text.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.db.ReportColumns;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

public class REPORT_SQLActivityTrace extends REPORT_SQLActivity implements
		REPORT_STRING_CONST {

	// ------------------------------------------------------------------------
	// C O N S T R U C T O R
	// ------------------------------------------------------------------------

	/**
	 * REPORT_SQLActivityTrace
	 * 
	 * @param reportLayout
	 * @param reportFilters
	 * @param reportSorts
	 * @param filename
	 * @param llid
	 * @param con
	 */
	public REPORT_SQLActivityTrace(CONF_ReportLayout reportLayout,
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
		CONF_ReportBlock stmtOpBlock = null;
		CONF_ReportBlock stmtBlock = null;

		CONF_ReportField field = null;
		Vector fields = null;

		// HTML Header
		htmlWriter.printTitle(PwhUwoServer_String.getString("SQLACTIVITY_TRACE_REPORT_TITLE"));

		String[] titles = null;
		String[] elementids = null;
		String[] cols = null;
		int rowCount = 0;

		// Blocks are taken by position: header, application, statement, statement operations; the
		// header and the application table are written as soon as their block is found.
		Enumeration enumBlocks = reportBlocks.elements();
		if (enumBlocks.hasMoreElements()) {
			reportBlock = (CONF_ReportBlock) enumBlocks.nextElement();

			writeHeader(reportBlock);
		}
		if (enumBlocks.hasMoreElements()) {
			applBlock = (CONF_ReportBlock) enumBlocks.nextElement();
			htmlWriter.printHeader(applBlock.getDescription(),
					"H2");
			writeApplSummaryTable(applBlock);
		}
		if (enumBlocks.hasMoreElements()) {
			stmtBlock = (CONF_ReportBlock) enumBlocks.nextElement();
		}
		if (enumBlocks.hasMoreElements()) {
			stmtOpBlock = (CONF_ReportBlock) enumBlocks.nextElement();
		}

		Enumeration enumFields = null;

		// Without a statement block only the header and the application table appear, and the
		// operation block is ignored as well.
		if (stmtBlock != null) {

			fields = stmtBlock.getReportFields();

			// Create Report
			reportColumns = new ReportColumns(fields, reportFilters,
					reportSorts, llid);

			reportColumns.setGroupByColumns();
			// Uses the same joins as the summary report but no application condition, so
			// statements of every application that passes the report filters are listed together.
			reportColumns.addWhereCondition("EVM_STMT_IDENTIFIER",
					"STMT_ID", "=", "EVM_STMT_SUMMARY",
					"STMT_ID");

			reportColumns.addJoin(
					"EVM_STMT_TEXTS",
					"DB2PM.EVM_STMT_SUMMARY.LL_ID=DB2PM.EVM_STMT_TEXTS.LL_ID and DB2PM.EVM_STMT_SUMMARY.STMT_TEXT_ID=DB2PM.EVM_STMT_TEXTS.STMT_TEXT_ID",
					"EVM_STMT_SUMMARY");

			// Execute Query
			reportColumns.executeQuery(con);

			if (stmtBlock.getDescription() != null) {
				htmlWriter.printHeader(stmtBlock.getDescription(),
						"H2");
			}

			titles = new String[fields.size()];
			cols = new String[fields.size()];
			elementids = new String[fields.size()];

			enumFields = fields.elements();

			// Walks the enumeration exactly fields.size() times, matching the length of the title
			// and identifier arrays.
			for (int i = 0; i < fields.size(); i++) {
				field = (CONF_ReportField) enumFields.nextElement();

				titles[i] = (field.getTitle().length() == 0) ? field
						.getDescription() : field.getTitle();

				elementids[i] = (field.getElementIdentifier()).toLowerCase();
			}

			htmlWriter.beginTable();

			// With no fields only the outer table tags are written.
			if (fields.size() > 0) {
				// Write Table

				htmlWriter.beginTable();
				htmlWriter.printTableHeaderLine(titles);
				htmlWriter.printTableHeaderSmallLine(elementids);
				rowCount = 0;

				while (reportColumns.hasMoreRows()) {

					cols = reportColumns.getNextRow();

					// Even rows are plain and odd rows yellow; rowCount restarts at 0 for each
					// table.
					if ((rowCount % 2) == 0) {
						htmlWriter.printTableLine(cols);
					} else {
						htmlWriter.printYellowTableLine(cols);
					}
					rowCount++;
				}
				htmlWriter.endTable();
			}

			// All entries written, close table
			htmlWriter.endTable();

			// Statement Operations Table
			if (stmtOpBlock != null) {

				// Print Table Headline
				htmlWriter.printHeader(stmtOpBlock.getDescription(),
						"H2");

				// The operation query uses only the configured filters, sorts and grouping, with
				// no join or parameter condition.
				fields = stmtOpBlock.getReportFields();

				// Create Report
				reportColumns = new ReportColumns(fields, reportFilters,
						reportSorts, llid);

				reportColumns.setGroupByColumns();

				// Execute Query
				reportColumns.executeQuery(con);

				// Write Table
				if (reportColumns.hasMoreRows()) {

					stmtOpBlock.getDescription();

					titles = new String[fields.size()];
					cols = new String[fields.size()];
					elementids = new String[fields.size()];
					enumFields = fields.elements();
					int operationFieldPos = -1;

					for (int i = 0; i < fields.size(); i++) {

						field = (CONF_ReportField) enumFields.nextElement();
						titles[i] = (field.getTitle().length() == 0) ? field
								.getDescription() : field.getTitle();
						elementids[i] = (field.getElementIdentifier())
								.toLowerCase();

						// Position of the operation-code column, matched ignoring case; it stays
						// -1 if the block has no such field, and codes are then printed as stored.
						if (elementids[i]
								.equalsIgnoreCase("STMT_OPERATION")) {
							operationFieldPos = i;
						}
					}

					// Write Table
					htmlWriter.beginTable();

					if (fields.size() > 0) {

						if (reportColumns.hasMoreRows()) {
							htmlWriter.beginTable();
							htmlWriter.printTableHeaderLine(titles);
							htmlWriter.printTableHeaderSmallLine(elementids);
						}

						rowCount = 0;
						String operation = "";

						while (reportColumns.hasMoreRows()) {

							// Get Row
							cols = reportColumns.getNextRow();

							if ((operationFieldPos > -1)
									&& (cols[operationFieldPos] != null)) {
								// An unparsable or out-of-range code comes back as the code
								// followed by UNKNOWN, e.g. 'x' gives 'xUNKNOWN'.
								operation = getStatementOperationString(cols[operationFieldPos]);
								cols[operationFieldPos] = operation;
							}

							// Write to File
							if ((rowCount % 2) == 0) {
								htmlWriter.printTableLine(cols);
							} else {
								htmlWriter.printYellowTableLine(cols);
							}
							rowCount++;
						}
						htmlWriter.endTable();

					}
					// All entries written, close table
					htmlWriter.endTable();

				} else {
					// Nothing found, write to HTML file
					htmlWriter.printNoDataFound();
				}
			}
		}

		// write end of html page
		htmlWriter.printEndDocument();
	}

	/**
	 * writeApplSummaryTable
	 */
	protected void writeApplSummaryTable(CONF_ReportBlock reportBlock) {

		CONF_ReportField field = null;

		// Lists every application row the query returns in a single table, unlike the summary
		// report, which shows one application per section.
		Vector fields = reportBlock.getReportFields();

		// Create report columns
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters,
				reportSorts, llid);

		// Execute Query
		reportColumns.executeQuery(con);

		applNames = new String[fields.size()];
		String[] cols = null;
		Enumeration enumFields = null;

		// Collect the column titles
		enumFields = fields.elements();
		String[] titles = new String[fields.size()];

		int i = 0;
		while (enumFields.hasMoreElements()) {

			field = (CONF_ReportField) enumFields.nextElement();
			titles[i++] = (field.getTitle().length() == 0) ? field
					.getDescription() : field.getTitle();
		}

		htmlWriter.beginTable();
		// Only the titles row is written here, with no second line of element identifiers.
		htmlWriter.printTableHeaderLine(titles);

		i = 0;
		// i is reused as a row counter so the lines alternate between plain and yellow.
		while (reportColumns.hasMoreRows()) {

			cols = reportColumns.getNextRow();

			if ((i % 2) == 0) {
				htmlWriter.printTableLine(cols);
			} else {
				htmlWriter.printYellowTableLine(cols);
			}
			i++;
		}

		// All entries written, close table
		htmlWriter.endTable();
	}
}
