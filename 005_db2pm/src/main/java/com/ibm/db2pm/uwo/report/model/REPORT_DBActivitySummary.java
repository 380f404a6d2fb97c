/*
 * Writes the summary form of the database activity report as HTML. The first layout block supplies
 * the report header, and each later block becomes a table with a single row. Each block's fields,
 * minus the first one, go to ReportColumns with a one-row fetch limit, and the values from that
 * row fill the table cells in field order. htmlWriter, reportBlocks, the filters, sorts, llid,
 * model and con all come from the superclasses, so createReport relies on the constructor having
 * opened the output file. Processing stops early once the db_activity_overview block returns no
 * row.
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

public class REPORT_DBActivitySummary extends REPORT_DBActivity {

	public REPORT_DBActivitySummary(CONF_ReportLayout reportLayout, Vector reportFilters,Vector reportSorts, String filename, Vector llId, Connection con, ReportDataSource rds) {
		super(reportLayout, reportFilters,reportSorts, llId, filename,con, rds);
	}


	/**
	 * create database activity report for each <code>CONF_ReportBlock</code> object in vector reportBlocks<p>
	 * fields of every reportBlock-object are stored in fields<p>
	 * reportColumns stores all data of one reportBlock-object<p>
	 */
	public void createReport(){

		ReportColumns reportColumns = null;
		CONF_ReportBlock reportBlock = null;
		CONF_ReportField field = null;
		boolean dataFound = true;

		Vector fields;
		String cols[];
		String titles[];
		String[] elementids;

		Enumeration enumBlocks = reportBlocks.elements();
		Enumeration enumFields = null;

		htmlWriter.printTitle(PwhUwoServer_String.getString("DBACTIVITY_REPORT_TITLE"));

		// The first block is used only for the report header. It is consumed here and never
		// queried, so the loop below starts with the second block.
		if (enumBlocks.hasMoreElements()) {
			reportBlock = (CONF_ReportBlock)enumBlocks.nextElement();
			writeHeader(reportBlock);
		}

		fields = null; cols = null; titles = null ;elementids = null ;enumFields = null;

		// dataFound turns false only after the db_activity_overview block finds no row. That block
		// still prints its no-data notice, and no later block is processed.
		while (dataFound && enumBlocks.hasMoreElements()) {

			reportBlock = (CONF_ReportBlock)enumBlocks.nextElement();
			fields = reportBlock.getReportFields();
			// drop the first field of the block before querying
			if (fields.size()>0){
				fields.removeElementAt(0);
			}
			// ReportColumns receives the shortened field list, so the columns it queries line up
			// with the cells filled below.
			reportColumns = new ReportColumns(fields,reportFilters,reportSorts,llid, model);

			// One row is enough because each cell shows a single value per field.
			reportColumns.addFetchClause("FETCH FIRST 1 ROW ONLY");
			reportColumns.executeQuery(con);

			if (reportBlock.getName().equalsIgnoreCase("db_activity_overview")){
				dataFound = reportColumns.hasMoreRows();
			}

			if (reportColumns.hasMoreRows()){

				if (reportBlock.getDescription()!= null) {
					// Blocks named internal_db_statistics, bp_io_stat or db_activity_overview get
					// an H2 heading and all others get H3. A block with no description gets no
					// heading but still gets its table.
					if (		 reportBlock.getName().equalsIgnoreCase("internal_db_statistics")
							  || reportBlock.getName().equalsIgnoreCase("bp_io_stat")
							  || reportBlock.getName().equalsIgnoreCase("db_activity_overview")	){
						htmlWriter.printHeader(reportBlock.getDescription(),"H2");
					}
					else {
						htmlWriter.printHeader(reportBlock.getDescription(),"H3");
					}
				}

				titles = new String[fields.size()];
				cols = new String[fields.size()];
				elementids = new String[fields.size()];
				enumFields = fields.elements();

				// Values are read one at a time from the single row, in field order. If the row
				// runs out before the fields do, the remaining cells become empty strings. A field
				// with an empty title is labelled with its description instead.
				for (int i=0; i<fields.size(); i++) {
					field = (CONF_ReportField)enumFields.nextElement();
					titles[i] = field.getTitle().length()==0?field.getDescription():field.getTitle();
					elementids[i] = field.getElementIdentifier().toLowerCase();

					if (reportColumns.hasMoreRows()){
						cols[i] = reportColumns.getNextValueString();
					}
					else{
						cols[i] = "";
					}
				}

				htmlWriter.beginTable();
				htmlWriter.printTableHeaderLine(titles);

				htmlWriter.printTableHeaderSmallLine(elementids);

				// With no fields the table keeps only its two header lines.
				if (fields.size()>0){
					htmlWriter.printTableLine(cols);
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
