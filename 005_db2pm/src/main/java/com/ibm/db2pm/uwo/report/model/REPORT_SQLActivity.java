/*
 * Base class for the SQL activity HTML reports: it turns stored statement codes into display text
 * and writes the report header, the per-application sections and the per-statement tables through
 * htmlWriter. readApplHeader runs the application query once and queues each row's values in
 * applInfo and its APPL_ID in applIds. Each writeNextApplHeader call removes the front entry of
 * both queues, prints it and sets applId. writeStmtHeader then filters its statement query on that
 * applId. So readApplHeader must run before the writeNextApplHeader loop, and each writeStmtHeader
 * call belongs to the application set most recently.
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

public abstract class REPORT_SQLActivity extends REPORT_General
		implements REPORT_STRING_CONST {

	// ------------------------------------------------------------------------
	// G L O B A L S
	// ------------------------------------------------------------------------

	/* Application Identifier */
	protected Vector applIds = null;
	/**
	 * Application of the section being written; writeNextApplHeader sets it, and statement queries
	 * and link names use it.
	 */
	protected String applId = null;

	/* Application Values */
	protected Vector applInfo = null;
	/**
	 * Column labels shared by every queued application, rebuilt on each readApplHeader call.
	 */
	protected String[] applNames = null;

	// ------------------------------------------------------------------------
	// C O N S T R U C T O R
	// ------------------------------------------------------------------------

	/**
	 * REPORT_SQLActivity
	 * 
	 * @param reportLayout
	 * @param reportFilters
	 * @param reportSorts
	 * @param llId
	 * @param fileName
	 * @param con
	 */
	public REPORT_SQLActivity(CONF_ReportLayout reportLayout,
			Vector reportFilters, Vector reportSorts, Vector llId,
			String fileName, Connection con) {
		super(reportLayout, reportFilters, reportSorts, llId, fileName, con);
	}

	// ------------------------------------------------------------------------
	// M E T H O D S
	// ------------------------------------------------------------------------

	/**
	 * getSQLTypeString
	 * 
	 * @param sqlType from EVM_STMT_SUMMARY
	 * @return String
	 */
	private String getSQLTypeString(String sqlType) {

		int idx = 0;

		/* Is a SQL type given ? */
		if ((sqlType != null) && !sqlType.equals("        ")) {

			/* Get first Section */
			idx = sqlType.indexOf(" ");
			// The check idx > 0 leaves a leading blank or parenthesis in place; otherwise 'SELECT
			// (x)' is cut to 'SELECT' at the blank, and 'CALL(p)' is cut to 'CALL' at the
			// parenthesis.
			if (idx > 0) {
				sqlType = sqlType.substring(0, idx);
			}

			/* Get first Section */
			idx = sqlType.indexOf("(");
			if (idx > 0) {
				sqlType = sqlType.substring(0, idx);
			}

		} else {
			/* Set default string */
			sqlType = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_NA");
		}

		return sqlType;
	}

	/**
	 * getStatementOperationString
	 * 
	 * @param String number
	 * @return String
	 */
	protected String getStatementOperationString(String number) {
		String ret = "";

		int operation = 0;

		// Exceptions: NumberFormatException
		try {
			// If parsing fails, operation is set to -1, so the result is the UNKNOWN text.
			// Only values outside 0..SQLM.length-1 give "<number>UNKNOWN"; for example "-1" gives
			// "-1UNKNOWN".
			operation = Integer.parseInt(number);

		} catch (NumberFormatException e) {
			REPORT_Trace.printTraceLog("TRACE_WRONGSTMTOP");
			operation = -1;
		}

		if (operation < 0 || operation >= SQLM.length) {
			ret = new StringBuffer(String.valueOf(number)).append("UNKNOWN")
					.toString();
		} else {
			ret = SQLM[operation];
		}
		return ret;
	}

	/**
	 * getTypeString
	 * 
	 * @param String number
	 * @return String
	 */
	private String getTypeString(String number) {
		// Starting from the non-SQL text means both code 4 and any unrecognized code return it,
		// but only unrecognized codes are traced; number must not be null, since equals is called
		// on it.
		String ret = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_NONSQL");

		if (number.equals("1")) {
			ret = PwhUwoServer_String
					.getString("SQLACTIVITY_REPORT_STATIC");
		} else if (number.equals("2")) {
			ret = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_DYNAMIC");
		} else if (number.equals("3")) {
			ret = PwhUwoServer_String
					.getString("SQLACTIVITY_REPORT_NON_STMT");
		} else if (number.equals("4")) {
			ret = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_NONSQL");
		} else {
			REPORT_Trace
					.printTrace(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_UNKNOWNTYPE"));
		}
		return ret;
	}

	/**
	 * writeHeader
	 */
	protected void writeHeader(CONF_ReportBlock reportBlock) {

		CONF_ReportField field = null;
		Vector fields = reportBlock.getReportFields();

		// Create report columns
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters,
				reportSorts, llid);

		// Execute Query
		reportColumns.executeQuery(con);

		// HTML Header
		htmlWriter.beginHeader();
		// One value is taken per field in field order, so the query columns must follow the
		// block's field order; an empty title falls back to the description.
		Enumeration enumFields = fields.elements();

		// One header line per field
		while (enumFields.hasMoreElements()) {
			field = (CONF_ReportField) enumFields.nextElement();
			htmlWriter
					.addHeader((field.getTitle().length() == 0) ? field
							.getDescription() : field.getTitle(),
							reportColumns.getNextValueString());
		}
		htmlWriter.endHeader();
		htmlWriter.printRule();
	}

	/**
	 * readApplHeader
	 */
	protected void readApplHeader(CONF_ReportBlock reportBlock) {

		CONF_ReportField field = null;

		Vector fields = reportBlock.getReportFields();

		// Create report columns
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters,
				reportSorts, llid);

		// Execute Query
		reportColumns.executeQuery(con);

		// Labels come from the fields, not the rows, so they are the same for every application
		// and are overwritten on each call.
		applNames = new String[fields.size()];
		String[] values = null;
		Enumeration enumFields = null;

		// The queues are created only once and appended to afterwards, so a second call adds to
		// any applications still waiting.
		if (applIds == null) {
			applIds = new Vector();
		}
		if (applInfo == null) {
			applInfo = new Vector();
		}

		int i = 0;
		while (reportColumns.hasMoreRows()) {

			i = 0;
			enumFields = fields.elements();

			// A new array per row is needed because applInfo keeps a reference to it; reusing one
			// array would make every queued entry show the last row.
			values = new String[fields.size()];
			// Collect names and values of one application
			while (enumFields.hasMoreElements()) {
				field = (CONF_ReportField) enumFields.nextElement();
				applNames[i] = (field.getTitle().length() == 0) ? field
						.getDescription() : field.getTitle();
				values[i] = reportColumns.getNextValueString();
				// writeNextApplHeader removes from both queues together, so they stay paired only
				// when the block has exactly one APPL_ID field.
				if (field.getElementIdentifier().equalsIgnoreCase(
						"APPL_ID")) {
					applIds.addElement(values[i]);
				}
				i++;
			}

			applInfo.addElement(values);

		}
	}

	/**
	 * writeNextApplHeader
	 */
	protected boolean writeNextApplHeader() {

		boolean ret = false;

		// applInfo and applIds must already exist, which readApplHeader ensures; returning false
		// ends the caller's per-application loop.
		if ((applInfo.size() <= 0) || (applIds.size() <= 0)) {
			ret = false;
		} else {

			// HTML Header
			htmlWriter.printHeader(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_APPLICATION_SUMMARY"),
					"H2");

			// Removes the front entry of both queues, so each call moves to the next application
			// and sets applId for the statement query that follows.
			applId = applIds.firstElement().toString();
			applIds.removeElementAt(0);

			String[] values = (String[]) applInfo.firstElement();
			applInfo.removeElementAt(0);

			// HTML Header
			htmlWriter.beginHeader();
			if (applNames != null) {
				for (int i = 0; i < applNames.length; i++) {
					htmlWriter.addHeader(applNames[i], values[i]);
				}
			}
			htmlWriter.endHeader();
			htmlWriter.printRule();

			ret = true;
		}
		return ret;
	}

	/**
	 * writeStmtHeader
	 * 
	 * @return boolean
	 */
	protected boolean writeStmtHeader(CONF_ReportBlock reportBlock) {

		boolean ret = false;
		CONF_ReportField field = null;
		Vector fields = reportBlock.getReportFields();

		String[] titles = new String[fields.size()];
		String[] subtitles = new String[fields.size()];
		Enumeration enumFields = fields.elements();

		// Create report columns
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters,
				reportSorts, llid);

		// Create column comparison for parameter filters
		if (applId != null) {
			// Without a current application, the statement query uses only the report filters and
			// sorts.
			reportColumns.addParameterWhereCondition("EVM_STMT_SUMMARY",
					"APPL_ID", "=", applId);
		}

		// Execute Query
		reportColumns.executeQuery(con);

		// Anything found ?
		if ((ret = reportColumns.hasMoreRows())) {
			int i = 0;
			String ref = null;
			String stmtId = null;
			String stmtTextId = null;
			String value = null;

			while (enumFields.hasMoreElements()) {

				field = (CONF_ReportField) enumFields.nextElement();
				// A second header line shows the lower-cased element identifiers under the titles.
				subtitles[i] = (field.getElementIdentifier()).toLowerCase();
				titles[i++] = (field.getTitle().length() == 0) ? field
						.getDescription() : field.getTitle();
			}

			htmlWriter.beginTable();
			htmlWriter.printTableHeaderLine(titles);
			htmlWriter.printTableHeaderLine(subtitles);

			// Write Values
			enumFields = fields.elements();

			// Values arrive in field order; once every field has been used, the table line is
			// closed and the fields start again from the first.
			while (reportColumns.hasMoreRows()) {

				if (!enumFields.hasMoreElements()) {
					htmlWriter.printTableEndLine();
					enumFields = fields.elements();
				}

				field = (CONF_ReportField) enumFields.nextElement();

				// A STMT_ID value opens a new line but is only held in value, not written yet,
				// because its link needs the STMT_TEXT_ID that follows.
				if (field.getElementIdentifier().equalsIgnoreCase(
						"STMT_ID")) {
					htmlWriter.printTableBeginLine();
					stmtId = reportColumns.getNextValueString();
					value = stmtId;
					ref = null;

				} else if (field.getElementIdentifier().equalsIgnoreCase(
						"STMT_TEXT_ID")) {
					stmtTextId = reportColumns.getNextValueString();
					// The reference is applId, stmtId and stmtTextId joined together, e.g. 'A1',
					// '5', '12' give 'A1512', the same anchor name the summary report prints; the
					// held STMT_ID cell is written first with this link.
					ref = new StringBuffer(String.valueOf(applId)).append(stmtId)
							.append(stmtTextId).toString();
					htmlWriter.addLinkValueToTable(ref, value);
					value = stmtTextId;

				} else if (field.getElementIdentifier().equalsIgnoreCase(
						"STMT_TYPE")) {
					value = getTypeString(reportColumns.getNextValueString());

				} else if (field.getElementIdentifier().equalsIgnoreCase(
						"SQL_TYPE")) {
					value = getSQLTypeString(reportColumns
							.getNextValueString());
				} else {
					value = reportColumns.getNextValueString();
				}

				// Cells are written only while ref is set, from a STMT_TEXT_ID up to the next
				// STMT_ID, so this relies on STMT_TEXT_ID coming directly after STMT_ID in the
				// field order.
				if (ref != null) {
					htmlWriter.addLinkValueToTable(ref, value);
				}
			}

			// All entries written, close table
			htmlWriter.printTableEndLine();
			htmlWriter.endTable();
			htmlWriter.printRule();
		} else {
			// Nothing found, write to HTML file
			htmlWriter.printNoDataFound();
		}

		// True only when the statement query returned rows; the summary report skips its operation
		// tables for this application otherwise.
		return ret;
	}

}
