/*
 * Writes the trace form of the database activity report as HTML. The first layout block supplies
 * the report header, and every later block is queried with no row limit and printed as a table
 * with one line per result row. Unlike the summary form, all fields of a block are queried and
 * shown, and rows alternate between plain and yellow lines. Processing stops after the
 * db_activity_overview block returns no rows.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.db.ReportColumns;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

public class REPORT_DBActivityTrace extends REPORT_DBActivity {

	public REPORT_DBActivityTrace(CONF_ReportLayout reportLayout, Vector reportFilters,Vector reportSorts, String filename, Vector llId, Connection con, ReportDataSource rds) {
		super(reportLayout, reportFilters,reportSorts, llId, filename,con, rds);
	}

	/**
	 * create database activity report for each <code>CONF_ReportBlock</code> object in vector reportBlocks<p>
	 * fields of every reportBlock-object are stored in fields<p>
	 * reportColumns stores all data of one reportBlock-object<p>
	 */

	public void createReport() {

		ReportColumns reportColumns = null;
		CONF_ReportBlock reportBlock = null;
		CONF_ReportField field = null;
		boolean dataFound = true;

		Vector fields;
		String cols[];
		String titles[];
		String[] elementids;
		int rowCount = 0;

		Enumeration enumBlocks = reportBlocks.elements();
		Enumeration enumFields = null;

		htmlWriter.printTitle(PwhUwoServer_String.getString("DBACTIVITY_REPORT_TRACE_TITLE"));

		// The first block feeds only writeHeader and is skipped by the query loop.
		if (enumBlocks.hasMoreElements()) {
			reportBlock = (CONF_ReportBlock)enumBlocks.nextElement();
			writeHeader(reportBlock);
		}

		fields = null;  cols = null; titles = null; elementids = null; enumFields = null;

		// Stops once db_activity_overview returns no rows, after that block has printed its
		// no-data notice.
		while (dataFound && enumBlocks.hasMoreElements()) {
			reportBlock = (CONF_ReportBlock)enumBlocks.nextElement();
			fields = reportBlock.getReportFields();
			reportColumns = new ReportColumns(fields, reportFilters, reportSorts,llid, model);

			// No fetch clause is added, so every row that matches the filters is returned.
			reportColumns.executeQuery(con);

			if (reportBlock.getName().equalsIgnoreCase("db_activity_overview")){
				dataFound = reportColumns.hasMoreRows();
			}

			if (reportColumns.hasMoreRows()){

				if (reportBlock.getDescription()!= null) {
					// Only internal_db_statistics and bp_io_stat get an H2 heading. Every other
					// described block, db_activity_overview included, gets H4.
					if (		 reportBlock.getName().equalsIgnoreCase("internal_db_statistics")
							  || reportBlock.getName().equalsIgnoreCase("bp_io_stat"))	{
						htmlWriter.printHeader(reportBlock.getDescription(),"H2");
					}
					else {
						htmlWriter.printHeader(reportBlock.getDescription(),"H4");
					}
				}

				titles = new String[fields.size()];
				cols = new String[fields.size()];
				elementids = new String[fields.size()];
				enumFields = fields.elements();

				for (int i=0;i<fields.size() ;i++) {
					field = (CONF_ReportField)enumFields.nextElement();
					titles[i] = field.getTitle().length()==0?field.getDescription():field.getTitle();
					elementids[i] = field.getElementIdentifier().toLowerCase();
				}

				htmlWriter.beginTable();

				// Header lines and rows are printed only when the block has fields, so a block
				// without fields yields an empty table.
				if (fields.size()>0){
					htmlWriter.printTableHeaderLine(titles);
					htmlWriter.printTableHeaderSmallLine(elementids);

					// rowCount is reset for each block, so every table starts with a plain line.
					rowCount = 0;
					while (reportColumns.hasMoreRows()){
						cols = reportColumns.getNextRow();
						// Rows alternate by even or odd count: rows 0, 2 and 4 print as plain
						// lines, and rows 1, 3 and 5 as yellow lines.
						if ((rowCount%2)==0)
							htmlWriter.printTableLine(cols);
						else
						htmlWriter.printYellowTableLine(cols);

						rowCount++;
					}
				}

				htmlWriter.endTable();
			}
			else {
				htmlWriter.printNoDataFound();
			}
		}

		htmlWriter.printEndDocument();

	}
}
