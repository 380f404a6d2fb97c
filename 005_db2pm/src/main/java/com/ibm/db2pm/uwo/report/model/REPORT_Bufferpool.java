package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.db.BP_Bufferpools;
import com.ibm.db2pm.uwo.report.db.BP_Tables;
import com.ibm.db2pm.uwo.report.db.BP_Tablespaces;
import com.ibm.db2pm.uwo.report.db.ReportColumns;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;
import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds the buffer pool report: a header, a table with the newest event row per buffer pool, then
 * catalog and event detail per buffer pool, per tablespace and per table.
 */
public class REPORT_Bufferpool extends REPORT_General implements REPORT_STRING_CONST{
	private String startTime = null;
	private String stopTime = null;
	/**
	 * Stays 0 when llId is empty; evmLLID stays 0 when llId has fewer than two elements.
	 */
	private int catLLID = 0;
	private int evmLLID = 0;
	private final String TRACE_NOLLID = "no llid";
	
	/**
	 * Constructor for REPORT_Bufferpool
	 */
	public REPORT_Bufferpool(CONF_ReportLayout reportLayout, Vector reportFilters, Vector reportSorts, String filename, Vector llid, Connection con, ReportDataSource rds) {
		super(reportLayout, reportFilters, reportSorts, llid, filename, con, rds);
		// extract catalog and event monitor LLIDs from collection object
		if (llId.size() > 0) {
			// Element 0 is the catalog LLID and element 1 the event monitor LLID, so the order of
			// llId matters.
			try {
				catLLID = llId.firstElement().intValue();
			} catch (NumberFormatException e) {
				REPORT_Trace.printTraceLog(TRACE_NOLLID);
			}
		}
		if (llId.size() > 1) {
			try {
				evmLLID = llId.elementAt(1).intValue();
			} catch (NumberFormatException e) {
				REPORT_Trace.printTraceLog(TRACE_NOLLID);
			}
		}
	}

	/**
	 * @see com.ibm.db2pm.uwo.report.model.REPORT_General#createReport()
	 */
	public void createReport() throws DBE_Exception {
		
		// Blocks are taken by position: header, newest-row summary, catalog buffer pool, event
		// buffer pool, catalog tablespace, event tablespace, catalog table, event table. A missing
		// trailing block stays null and its section is skipped.
		ReportColumns reportColumns = null;
		CONF_ReportBlock reportBlock = null;
		CONF_ReportField field = null;
		
		// read first report block - header block
		Enumeration enumBlocks = reportBlocks.elements();
		
		htmlWriter.printTitle(PwhUwoServer_String.getString("BUFFERPOOL_REPORT_TITLE"));//$NON-NLS-1$ 
		// now write the header information
		if (enumBlocks.hasMoreElements()) {
			reportBlock = (CONF_ReportBlock)enumBlocks.nextElement();
			writeHeader(reportBlock);
		}
		
		// now create other report blocks
		// local variables holding the sub blocks
		CONF_ReportBlock catBufferpoolBlock = null;
		CONF_ReportBlock bufferpoolBlock = null;
		CONF_ReportBlock catTablespaceBlock = null;
		CONF_ReportBlock tablespaceBlock = null;
		CONF_ReportBlock catTableBlock = null;
		CONF_ReportBlock tableBlock = null;

		// supplementary variables
		Vector bpIds = null;
		Vector bpNames = null;
		Vector fields = null;
		String[] cols = null;
		String[] titles = null;
		String[] elementids = null;
		Enumeration enumFields = null;
		int rowCount = 0;
		int i = 0; // counter
		
		// read first sub block - delta information from EVM_BUFFERPOOL
		if (enumBlocks.hasMoreElements()) 
			reportBlock = (CONF_ReportBlock)enumBlocks.nextElement();
		
		//next block is cat bufferpool
		if (enumBlocks.hasMoreElements()) 
			catBufferpoolBlock = (CONF_ReportBlock)enumBlocks.nextElement();
		//next block is evt bufferpool
		if (enumBlocks.hasMoreElements()) 
			bufferpoolBlock = (CONF_ReportBlock)enumBlocks.nextElement();

		//next block is cat tablespace
		if (enumBlocks.hasMoreElements()) 
			catTablespaceBlock = (CONF_ReportBlock)enumBlocks.nextElement();
		//next block is evt tablespace
		if (enumBlocks.hasMoreElements()) 
			tablespaceBlock = (CONF_ReportBlock)enumBlocks.nextElement();

		//next block is cat Table
		if (enumBlocks.hasMoreElements()) 
			catTableBlock = (CONF_ReportBlock)enumBlocks.nextElement();
		//next block is evt Table
		if (enumBlocks.hasMoreElements()) 
			tableBlock = (CONF_ReportBlock)enumBlocks.nextElement();

		// Buffer pool IDs and names come from the catalog LLID and are used in parallel by index
		// below, so both vectors must have the same length and order.
		BP_Bufferpools bufferpools = null;
		try {
			bufferpools = new BP_Bufferpools(catLLID, con);
		} catch (SQLException e) {
			REPORT_Trace.printTraceLog(e.getMessage());
			htmlWriter.printEndDocument();
			return;
		}
		// the bufferpool ids select catalog data, the names select event monitor data
		bpIds = bufferpools.getBufferpoolIDs(); 
		bpNames = bufferpools.getBufferpoolNames();
		
		//get EVM Bufferpool
		// extract report fields from report block
		fields = reportBlock.getReportFields();
		// startTime and stopTime are set only by writeHeader, which runs first; without a header
		// block or START_TIME/STOP_TIME fields they print as "null".
		String blockTitle = (new StringBuffer(String.valueOf(reportBlock.getDescription()))).append(" ( from ").append(this.startTime).append(" to ").append(this.stopTime).append(" )").toString();
		htmlWriter.printHeader(blockTitle, "H4");
		// extract descriptions/element identifiers from report fields
		titles = new String[fields.size()];
		cols = new String[fields.size()];
		elementids = new String[fields.size()];
		enumFields = fields.elements();
		for (i = 0; i < fields.size(); i++) {
			field = (CONF_ReportField)enumFields.nextElement();
			// An empty title falls back to the field description.
			titles[i] = (field.getTitle().length() == 0) ? field.getDescription() : field.getTitle();
			elementids[i] = field.getElementIdentifier().toLowerCase();
		}
		i = 0;
		// start printing the delta table
		htmlWriter.beginTable();
		htmlWriter.printTableHeaderLine(titles);
		htmlWriter.printTableHeaderSmallLine(elementids);
		// loop over bufferpool names
		for (int j = 0; j < bpNames.size(); j++) {	
			reportColumns = new ReportColumns(fields, reportFilters, reportSorts, evmLLID, model);
			// Newest event first, limited to one row, so this table gets at most one row per
			// buffer pool.
			reportColumns.addFetchClause(" ORDER BY DB2PM.EVM_BUFFERPOOL.EVENT_TIME DESC FETCH FIRST ROW ONLY ");
			reportColumns.addParameterWhereCondition("EVM_BUFFERPOOL", "BP_NAME", "=", bpNames.elementAt(j));
			// execute the query
			reportColumns.executeQuery(con);
			// print the latest row, alternating the row style
			if (reportColumns.hasMoreRows()) {
				cols  = reportColumns.getNextRow();	
				// rowCount is not reset here, so stripes alternate across buffer pools; pools
				// without a row are not counted.
				if (rowCount%2 == 0)
					htmlWriter.printTableLine(cols);
				else
					htmlWriter.printYellowTableLine(cols);
				rowCount++;
			}
		}
		// finish printing the delta table
		htmlWriter.endTable();
		
		// read second sub block - information from EVM_BUFFERPOOL
		if (bufferpoolBlock != null) {
			// extract report fields from report block
			fields = bufferpoolBlock.getReportFields();
			// loop over bufferpool names
			for (int j = 0; j < bpNames.size(); j++) {	
				htmlWriter.printRule();
				htmlWriter.printHeader((new StringBuffer(String.valueOf(bufferpoolBlock.getDescription()))).append(": ").append(bpNames.elementAt(j)).toString(), "H4");//$NON-NLS-1$
				// write the relevant catalog information for the selected bufferpool
				// the catalog contents are selected by BP IDs which where read above from CAT_BUFFERPOOL
				// the event monitor contents are selected by BP names
				if (catBufferpoolBlock != null) {
					// where conditions as table, column and value in adjacent elements
					Vector whereCondition = new Vector();
					whereCondition.addElement("CAT_BUFFERPOOL");
					whereCondition.addElement("BUFFERPOOLID");
					// Index j assumes bpIds is aligned with bpNames.
					whereCondition.addElement(bpIds.elementAt(j));
					writeCatBlock(catBufferpoolBlock, whereCondition);
				}
				// Catalog data is filtered by buffer pool ID, event monitor data by buffer pool
				// name.
				reportColumns = new ReportColumns(fields, reportFilters, reportSorts, evmLLID, model);
				// where condition: event monitor bufferpool name
				reportColumns.addParameterWhereCondition("EVM_BUFFERPOOL", "BP_NAME", "=", bpNames.elementAt(j));//$NON-NLS-1$ $NON-NLS-2$

				// execute the query
				reportColumns.executeQuery(con);
				// extract descriptions/element identifiers from report fields
				titles = new String[fields.size()];
				cols = new String[fields.size()];
				elementids = new String[fields.size()];
				enumFields = fields.elements();
				for (i = 0; i < fields.size(); i++) {
					field = (CONF_ReportField)enumFields.nextElement();
					titles[i] = (field.getTitle().length() == 0) ? field.getDescription() : field.getTitle();
					elementids[i] = field.getElementIdentifier().toLowerCase();
				}
				// start printing the delta table
				if(reportColumns.hasMoreRows()){
					// Column headers are written only when rows exist; otherwise a no-data notice
					// is printed and no table is begun.
					htmlWriter.beginTable();
					htmlWriter.printTableHeaderLine(titles);
					htmlWriter.printTableHeaderSmallLine(elementids);
				}else {
					htmlWriter.printNoDataFound();
				}
				// loop over result rows
				rowCount = 0;
				// Striping restarts at 0 for each detail table.
				while (reportColumns.hasMoreRows()) {
					// The detail sections read delta rows, unlike the summary table, which takes
					// the raw newest row.
					cols  = reportColumns.getNextDeltaRow();	
					if (rowCount%2 == 0)
						htmlWriter.printTableLine(cols);
					else
						htmlWriter.printYellowTableLine(cols);
					rowCount++;
				}
				// finish printing the delta table, if one was begun
				if (rowCount > 0) htmlWriter.endTable();
			}
		} 

		Vector tsNames = null;
		Vector tsIds = null;
		BP_Tablespaces tablespaces = null;
		// read third sub block - information from EVM_TABLESPACE
		if (tablespaceBlock != null) {
			// loop over bufferpool ids
			for (int j = 0; j < bpIds.size(); j++) {	
				//get tablespace id and name
				try {
					// Tablespaces are looked up in the catalog by buffer pool ID, one lookup per
					// buffer pool.
					tablespaces = new BP_Tablespaces(catLLID, bpIds.elementAt(j).toString(), con);
				} catch (SQLException e) {
					REPORT_Trace.printTraceLog(e.getMessage());
					continue;
				}
				fields = tablespaceBlock.getReportFields();
				tsNames = tablespaces.getTablespaceNames();
				tsIds = tablespaces.getTablespaceIDs();
				// tsIds only sets the count; headers and filters use tsNames at the same index.
				for (int k = 0; k < tsIds.size(); k++) {
					htmlWriter.printRule();
					// write description of the block followed by the tablespace name
					htmlWriter.printHeader((new StringBuffer(String.valueOf(tablespaceBlock.getDescription()))).append(": ").append(tsNames.elementAt(k)).toString(), "H4");//$NON-NLS-1$
					// write the relevant catalog information for the selected tablespace
					if (catTablespaceBlock != null)
					{
						Vector whereCondition = new Vector();
						// Two triples: the catalog tablespace row must match both the buffer pool
						// ID and the tablespace name.
						whereCondition.addElement("CAT_TABLESPACE");
						whereCondition.addElement("BUFFERPOOLID");
						whereCondition.addElement(bpIds.elementAt(j));
						whereCondition.addElement("CAT_TABLESPACE");
						whereCondition.addElement("TBSPACE");
						whereCondition.addElement(tsNames.elementAt(k));
						writeCatBlock(catTablespaceBlock, whereCondition);
					}
					// The event query matches on tablespace name only.
					reportColumns = new ReportColumns(fields, reportFilters, reportSorts, evmLLID, model);
					// where condition: event monitor tablespace name
					reportColumns.addParameterWhereCondition("EVM_TABLESPACE", "TABLESPACE_NAME", "=", tsNames.elementAt(k));//$NON-NLS-1$ $NON-NLS-2$

					// execute the query
					reportColumns.executeQuery(con);
					// extract descriptions/element identifiers from report fields
					titles = new String[fields.size()];
					cols = new String[fields.size()];
					elementids = new String[fields.size()];
					enumFields = fields.elements();
					for (i = 0; i < fields.size(); i++) {
						field = (CONF_ReportField)enumFields.nextElement();
						titles[i] = (field.getTitle().length() == 0) ? field.getDescription() : field.getTitle();
						elementids[i] = field.getElementIdentifier().toLowerCase();
					}
					// start printing the delta table
					if(reportColumns.hasMoreRows()){
						htmlWriter.beginTable();
						htmlWriter.printTableHeaderLine(titles);
						htmlWriter.printTableHeaderSmallLine(elementids);
					}else {
						htmlWriter.printNoDataFound();
					}
					// loop over result rows
					rowCount = 0;
					while (reportColumns.hasMoreRows()) {
						cols  = reportColumns.getNextDeltaRow();	
						if (rowCount%2 == 0)
							htmlWriter.printTableLine(cols);
						else
							htmlWriter.printYellowTableLine(cols);
						rowCount++;
					}
					// finish printing the delta table, if one was begun
					if (rowCount > 0) htmlWriter.endTable();
				}
			}
		}

		Vector tableSchemas = null;
		Vector tableNames = null;
		BP_Tables tables = null;
		// read fourth sub block - information from EVM_TABLE
		if (tableBlock != null) {
			// extract report fields from report block
			fields = tableBlock.getReportFields();
			// loop over bufferpool names
			for (int j = 0; j < bpNames.size(); j++) {	
				//get tablespace names
				try {
					// The loop bound is bpNames but the lookup uses bpIds, which again requires
					// both vectors to have the same length.
					tablespaces = new BP_Tablespaces(catLLID, bpIds.elementAt(j).toString(), con);
				} catch (SQLException e) {
					REPORT_Trace.printTraceLog(e.getMessage());
					continue;
				}
				tsNames = tablespaces.getTablespaceNames();
				//loop over tablespace names
				for (int l = 0; l < tsNames.size(); l++){
					//get tables names
					try {
						// Tables are listed per tablespace name, using both the catalog and the
						// event monitor LLID.
						tables = new BP_Tables(catLLID, evmLLID, tsNames.elementAt(l).toString(), con);
					} catch (SQLException e) {
						REPORT_Trace.printTraceLog(e.getMessage());
						continue;
					}
					tableSchemas = tables.getTableschemas();
					tableNames = tables.getTablenames();
					// tableSchemas and tableNames are parallel; index k pairs a schema with its
					// table.
					for (int k = 0; k < tableNames.size(); k++){
						htmlWriter.printRule();
						// write description of the block followed by schema and table name
						htmlWriter.printHeader((new StringBuffer(String.valueOf(tableBlock.getDescription()))).append(": ").append(tableSchemas.elementAt(k)).append(".").append(tableNames.elementAt(k)).toString(), "H4");//$NON-NLS-1$
						// write the relevant catalog information for the selected table
						if (catTableBlock != null) {
							// where conditions as table, column and value in adjacent elements
							Vector whereCondition = new Vector();
							// Two triples: schema and table name together select one catalog
							// table.
							whereCondition.addElement("CAT_TABLE");
							whereCondition.addElement("TABSCHEMA");
							whereCondition.addElement(tableSchemas.elementAt(k));
							whereCondition.addElement("CAT_TABLE");
							whereCondition.addElement("TABNAME");
							whereCondition.addElement(tableNames.elementAt(k));
							writeCatBlock(catTableBlock, whereCondition);
						}

						reportColumns = new ReportColumns(fields, reportFilters, reportSorts, evmLLID, model);
						// where condition: event monitor table schema and name
						reportColumns.addParameterWhereCondition("EVM_TABLE", "TABLE_SCHEMA", "=", tableSchemas.elementAt(k));//$NON-NLS-1$ $NON-NLS-2$
						// Both conditions are added, so an event row must match schema and name.
						reportColumns.addParameterWhereCondition("EVM_TABLE", "TABLE_NAME", "=", tableNames.elementAt(k));//$NON-NLS-1$ $NON-NLS-2$

						// execute the query
						reportColumns.executeQuery(con);
						// extract descriptions/element identifiers from report fields
						titles = new String[fields.size()];
						cols = new String[fields.size()];
						elementids = new String[fields.size()];
						enumFields = fields.elements();
						for (i = 0; i < fields.size(); i++) {
							field = (CONF_ReportField)enumFields.nextElement();
							titles[i] = (field.getTitle().length() == 0) ? field.getDescription() : field.getTitle();
							elementids[i] = field.getElementIdentifier().toLowerCase();
						}
						// start printing the delta table
						if(reportColumns.hasMoreRows()){
							htmlWriter.beginTable();
							htmlWriter.printTableHeaderLine(titles);
							htmlWriter.printTableHeaderSmallLine(elementids);
						}else {
							htmlWriter.printNoDataFound();
						}
						// loop over result rows
						rowCount = 0;
						while (reportColumns.hasMoreRows()) {
							cols  = reportColumns.getNextDeltaRow();	
							if (rowCount%2 == 0)
								htmlWriter.printTableLine(cols);
							else
								htmlWriter.printYellowTableLine(cols);
							rowCount++;
						}
						// finish printing the delta table, if one was begun
						if (rowCount > 0) htmlWriter.endTable();
					}
				}
			}
		}

		// finish the document
		htmlWriter.printEndDocument();
	}
	
	/**
	 * Writes a catalog block; whereCondition holds table, column and value triples.
	 * 
	 * @param reportBlock
	 * @param whereCondition
	 */
	protected void writeCatBlock(CONF_ReportBlock reportBlock, Vector whereCondition) {
		Vector fields = reportBlock.getReportFields();
		// Catalog blocks always query with catLLID.
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, catLLID, model);
		int i = 0;
		// Each condition takes three elements. Java evaluates the arguments left to right, so the
		// three i++ read table, column and value in that order. Integer division drops an
		// incomplete trailing group; for example, 7 elements give 2 conditions.
		for (int j = 0; j < whereCondition.size()/3; j++)
			reportColumns.addParameterWhereCondition(whereCondition.elementAt(i++).toString(), whereCondition.elementAt(i++).toString(), "=", whereCondition.elementAt(i++).toString());
		reportColumns.executeQuery(con);
		// construct a headline from the descriptions of the collected block fields
		String title = "";
		Enumeration enumFields = fields.elements();
		CONF_ReportField field = null;
		htmlWriter.beginHeader();
		// write the headline string
		String value = null;
		while (enumFields.hasMoreElements()) {
			field = (CONF_ReportField)enumFields.nextElement();
			title = field.getTitle();
			if (title.length() == 0)
				title = field.getDescription();
			// Values are consumed in field order, so the field list must match the selected column
			// order.
			value = reportColumns.getNextValueString();
			// Catalog code columns are turned into localized text from their first character. TYPE
			// and NPAGES are translated only for CAT_TABLE fields.
			if (field.getColumn().equalsIgnoreCase("TBSPACETYPE"))
				value = getTablespaceTypeString(value.charAt(0));
			else if (field.getColumn().equalsIgnoreCase("DATATYPE"))
				value = getDatatypeString(value.charAt(0));
			else if (field.getColumn().equalsIgnoreCase("TYPE") && field.getTable().equalsIgnoreCase("CAT_TABLE"))
				value = getTypeString(value.charAt(0));
			else if (field.getColumn().equalsIgnoreCase("NPAGES") && field.getTable().equalsIgnoreCase("CAT_TABLE"))
				value = getNpagesString(value);
			htmlWriter.addHeader(title, value);
		}
		htmlWriter.endHeader();
		htmlWriter.printRule();
	}

		
	/**
	 * Writes the header block and remembers start and stop time.
	 * 
	 * @param reportBlock
	 */
	protected void writeHeader(CONF_ReportBlock reportBlock) {
		Vector fields = reportBlock.getReportFields();
		// The header takes buffer pool events under evmLLID, joined to EVM_HEADER on LL_ID.
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, evmLLID, model);
		reportColumns.addJoin("EVM_BUFFERPOOL", "DB2PM.EVM_BUFFERPOOL.LL_ID=DB2PM.EVM_HEADER.LL_ID", "EVM_HEADER");
		reportColumns.executeQuery(con);
		// construct a headline from the descriptions of the collected block fields
		String title = "";
		Enumeration enumFields = fields.elements();
		CONF_ReportField field = null;
		htmlWriter.beginHeader();
		// write the headline string
		String value = null;
		while (enumFields.hasMoreElements()) {
			field = (CONF_ReportField)enumFields.nextElement();
			title = field.getTitle();
			if (title.length() == 0)
				title = field.getDescription();
			value = reportColumns.getNextValueString();
			htmlWriter.addHeader(title, value);
			// The match is exact and case-sensitive; the captured times go into the summary table
			// title.
			if( field.getElementIdentifier().equals("START_TIME" ))this.startTime=value;
			else
				if( field.getElementIdentifier().equals("STOP_TIME" ))this.stopTime=value;	
		}
		htmlWriter.endHeader();
		htmlWriter.printRule();
	}

	
	/**
	 * @param typeChar
	 * @return java.lang.String
	 */
	private String getTablespaceTypeString(char typeChar) {
		// 'D' and 'S' map to localized labels; any other code gives an empty string.
		String ret = "";
		switch (typeChar) {
		case 'D' : {
			ret =  PwhUwoServer_String.getString("TBSPACED");
			break;
		}
		case 'S' : {
			ret = PwhUwoServer_String.getString("TBSPACES");
			break;
		}
		default : ret = "";
		}
		return ret;
	}
	
	

	/**
	 * @param datatypeChar
	 * @return java.lang.String
	 */
	private String getDatatypeString(char datatypeChar) {
		// Only 'A', 'L', 'T' and 'U' are mapped; anything else gives an empty string.
		String ret = "";
		switch (datatypeChar) {
		case 'A' : {
			ret = PwhUwoServer_String.getString("DATATYPEA");
			break;
		}
		case 'L' : {
			ret = PwhUwoServer_String.getString("DATATYPEL");
			break;
		}
		case 'T' : {
			ret = PwhUwoServer_String.getString("DATATYPET");
			break;
		}
		case 'U' : {
			ret = PwhUwoServer_String.getString("DATATYPEU");
			break;
		}
		default : ret = "";
		}
		return ret;
	}
	
	

	/**
	 * @param typeChar
	 * @return java.lang.String
	 */
	private String getTypeString(char typeChar) {
		// With no default branch, an unlisted code returns the initial empty string.
		String ret = "";
		switch (typeChar) {
		case 'A' : {
			ret = PwhUwoServer_String.getString("TYPEA");
			break;
		}
		case 'H' : {
			ret = PwhUwoServer_String.getString("TYPEH");
			break;
		}
		case 'N' : {
			ret = PwhUwoServer_String.getString("TYPEN");
			break;
		}
		case 'S' : {
			ret = PwhUwoServer_String.getString("TYPES");
			break;
		}
		case 'T' : {
			ret = PwhUwoServer_String.getString("TYPET");
			break;
		}
		case 'U' : {
			ret = PwhUwoServer_String.getString("TYPEU");
			break;
		}
		case 'V' : {
			ret = PwhUwoServer_String.getString("TYPEV");
			break;
		}
		case 'W' : {
			ret = PwhUwoServer_String.getString("TYPEW");
			break;
		}
		}
		return ret;
	}
	
	

	/**
	 * @param value
	 * @return java.lang.String
	 */
	private String getNpagesString(String value) {
		// Only "-1" and "-2" get a label; null or any other value returns an empty string.
		String ret = "";
		if (value != null) {
			if (value.equals("-1")) {
				ret =  PwhUwoServer_String.getString("NPAGES1");
			}
			else
				if (value.equals("-2")) {
					ret = PwhUwoServer_String.getString("NPAGES2");
				}
		}
		return ret;
	}

}
