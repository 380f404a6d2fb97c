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
import com.ibm.db2pm.uwo.report.util.HTMLwriter;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * A model for the construction of WLM activity summary reports.
 *
 * <p><b>Structure</b></p>
 *
 * <ul>
 *  <li>
 *    Report Header: report title and header information.
 *  <li>
 *    Partition Index: one row per database partition, each linking to its partition section.
 *  <li>
 *    Partition Section: an application index and one section per application, consisting of
 *    the application information, an activity index and one section per activity with the
 *    activity characteristics (a 5er table), the statement characteristics, the statement text
 *    and the parameter values.
 * </ul>
 *
 */

public class REPORT_WLMActivitySummary extends REPORT_General implements REPORT_STRING_CONST
{

private static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" +
																		  "5724-F89" + "\n" +
																		  "5724-F90" + "\n" +
																		  "5655-J49" + "\n" +
																		  "5655-J50" + "\n" +
																		  "5697-H82" + "\n" +
																		  "\n" +
																		  "(C) Copyright IBM Corp. 1985, 2009." + "\n";
private static final String CLASSNAME   = "com.ibm.db2pm.uwo.report.model.REPORT_WLMActivitySummary";

private static final String RETURN_VOID = "void";

/**
 * maximum length in characters to be printed in one line of the HTML document for the activity statement text
 * longer statement texts will be printed as multiple lines
 */
final int STRING_CHUNK_SIZE = 100;



//file size management

/**
 * <code>true</code> as long as the report header has not been written, i.e. the report is still empty
 */
private boolean beforeFirstHeader = true;

//CONF_BLOCK references
private static final int INDX_REPORT_HEADER = 0;
/**
 * Positions of the blocks in reportBlocks. The block order of the layout configuration must match
 * these indexes.
 */
private static final int INDX_APPLICATION_INFO = 1;
private static final int INDX_ACTIVITY_INDEX = 2;
private static final int INDX_ACTIVITY_SECTION = 3;
private static final int INDX_STATEMENT_CHARACTERISTICS = 4;
private static final int INDX_PARAMETER_SECTION = 5;


private CONF_ReportBlock getBlockConfReportHeader()
{
		Object block = reportBlocks.get(INDX_REPORT_HEADER);
		return (CONF_ReportBlock)block;
}

private CONF_ReportBlock getBlockConfApplicationInfo()
{
		Object block = reportBlocks.get(INDX_APPLICATION_INFO);
		return (CONF_ReportBlock)block;
}

private CONF_ReportBlock getBlockConfActivityIndex()
{
		Object block = reportBlocks.get(INDX_ACTIVITY_INDEX);
		return (CONF_ReportBlock)block;
}

private CONF_ReportBlock getBlockConfActivitySection()
{
		Object block = reportBlocks.get(INDX_ACTIVITY_SECTION);
		return (CONF_ReportBlock)block;
}

private CONF_ReportBlock getBlockConfStatementCharacteristics()
{
		Object block = reportBlocks.get(INDX_STATEMENT_CHARACTERISTICS);
		return (CONF_ReportBlock)block;
}

private CONF_ReportBlock getBlockConfParameterSection()
{
		Object block = reportBlocks.get(INDX_PARAMETER_SECTION);
		return (CONF_ReportBlock)block;
}

/**
 * auxiliary variable to cache the lookup of the column <tt>STMT_TYPE</tt>
 */
private int index_block_statement_characteristics_field_stmt_type = -1;

/**
 * Returns the index for the field <tt>STMT_TYPE</tt> in block 4 <tt>WLM Statement Characteristics</tt>.
 * The first time this method is called, the index in the cell list is looked up and the result is buffered.
 */
private int getIndex_Block_StatementCharacteristics_Field_STMT_TYPE()
{
		// -1 means "not yet found". If the column is not configured, the field stays -1 and the
		// search is repeated on every call, and -1 is returned.
		if (index_block_statement_characteristics_field_stmt_type >= 0)  return index_block_statement_characteristics_field_stmt_type;
		CONF_ReportBlock block = getBlockConfStatementCharacteristics();
		Vector<CONF_ReportField> fields = block.getReportFields();
		int fields_size = fields.size();
		for (int i=0; i<fields_size; i++)
		{
				CONF_ReportField field = fields.get(i);
				String field_column = field.getColumn();
				if (field_column.equalsIgnoreCase("STMT_TYPE"))
				{
						index_block_statement_characteristics_field_stmt_type = i;
						break;
				}
		}  //i
		return index_block_statement_characteristics_field_stmt_type;
}  //getIndex_Block_StatementCharacteristics_Field_STMT_TYPE



private int index_block_activity_index_field_stmt_text = -1;
/**
 * Returns the index for the field <tt>STMT_TEXT_PREFIX</tt> in block 2 
 * <tt>Activity Index</tt>.
 */
private int getIndex_Block_ActivityIndex_Field_STMT_TEXT()
{
		// Same caching as the STMT_TYPE lookup; -1 is returned when the block has no
		// STMT_TEXT_PREFIX field.
		if (index_block_activity_index_field_stmt_text >= 0)  return index_block_activity_index_field_stmt_text;
		CONF_ReportBlock block = getBlockConfActivityIndex();
		Vector<CONF_ReportField> fields = block.getReportFields();
		int fields_size = fields.size();
		for (int i=0; i<fields_size; i++)
		{
				CONF_ReportField field = fields.get(i);
				String field_column = field.getColumn();
				if (field_column.equalsIgnoreCase("STMT_TEXT_PREFIX"))
				{
						index_block_activity_index_field_stmt_text = i;
						break;
				}
		}  //i
		return index_block_activity_index_field_stmt_text;
}  //method


private int index_block_statement_characteristics_field_stmt_text = -1;
/**
 * Returns the index for the field <tt>STMT_TEXT</tt> in block 4 <tt>WLM Statement Characteristics</tt>.
 * The first time this method is called, the index in the cell list is looked up and the result is buffered.
 */
private int getIndex_Block_StatementCharacteristics_Field_STMT_TEXT()
{
		// Same caching as the STMT_TYPE lookup, for STMT_TEXT.
		if (index_block_statement_characteristics_field_stmt_text >= 0)  return index_block_statement_characteristics_field_stmt_text;
		CONF_ReportBlock block = getBlockConfStatementCharacteristics();
		Vector<CONF_ReportField> fields = block.getReportFields();
		int fields_size = fields.size();
		for (int i=0; i<fields_size; i++)
		{
				CONF_ReportField field = fields.get(i);
				String field_column = field.getColumn();
				if (field_column.equalsIgnoreCase("STMT_TEXT"))
				{
						index_block_statement_characteristics_field_stmt_text = i;
						break;
				}
		}  //i
		return index_block_statement_characteristics_field_stmt_text;
}  //method

/**
 * auxiliary variable to cache the lookup of the column <tt>STMT_TEXT_ISTRUNC</tt>
 */
private int index_block_statement_characteristics_field_stmt_text_istrunc = -1;

/**
 * Returns the index for the field <tt>STMT_TEXT_ISTRUNC</tt> in block 4 <tt>WLM Statement Characteristics</tt>.
 * The first time this method is called, the index in the cell list is looked up and the result is buffered.
 */
private int getIndex_Block_StatementCharacteristics_Field_STMT_TEXT_ISTRUNC()
{
		// Same caching as the STMT_TYPE lookup, for STMT_TEXT_ISTRUNC.
		if (index_block_statement_characteristics_field_stmt_text_istrunc >= 0)  return index_block_statement_characteristics_field_stmt_text_istrunc;
		CONF_ReportBlock block = getBlockConfStatementCharacteristics();
		Vector<CONF_ReportField> fields = block.getReportFields();
		int fields_size = fields.size();
		for (int i=0; i<fields_size; i++)
		{
				CONF_ReportField field = fields.get(i);
				String field_column = field.getColumn();
				if (field_column.equalsIgnoreCase("STMT_TEXT_ISTRUNC"))
				{
						index_block_statement_characteristics_field_stmt_text_istrunc = i;
						break;
				}
		}  //i
		return index_block_statement_characteristics_field_stmt_text_istrunc;
}  //method

/**
 * Sorted list of the database partitions configured for the report.
 */
private int[] partitionList = null;

/**
 * Constructs an instance of this class.
 *
 * @param reportLayout type of the report to be generated
 * @param reportFilters  a list of filter specifications for the restriction of the report data
 * @param reportSorts  a list of sort specifications
 * @param llId list of the llids to be included into the report; only the first one is used
 * @param reportFilename  the name of the output file
 * @param con  JDBC connection to the Performance Warehouse DB
 * @param rds  the report data source
 */
public REPORT_WLMActivitySummary(CONF_ReportLayout reportLayout, Vector<CONF_ReportFilter> reportFilters, Vector<CONF_ReportSort> reportSorts, Vector<Integer> llId, String reportFilename, Connection con, ReportDataSource rds)
{
		super(reportLayout, reportFilters, reportSorts, llId, reportFilename, con, rds);
		//check once more if the llid constraint is satisfied ...
		if (llId.size() > 1)
		{
				// Several LL_IDs are not rejected, only traced; the report is built for the first
				// one.
				String error_msg = new StringBuilder("More than one LL_ID specified (").append(llId.toString()).append("), only LL_ID ").append(llId.firstElement()).toString();
				model.getTrace().printTraceLog(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".Report_WLMActivitySummary(): ").append(error_msg).toString());
		}
		try
		{
				// Only the first LL_ID is used, so llId must not be empty.
				llid = llId.firstElement().intValue();
		}
		catch (NumberFormatException e)
		{
				model.getTrace().printTraceLog(TraceRouter2.PWH,
					new StringBuilder(String.valueOf(getClass().getName())).append(".Report_General(): ").append("no valid llid").toString());
		}
		//create a list with the DBPartition Numbers to iterate over partition index and partition section
		String partition_string = model.getReportConfiguration().getDbPartition();
		//parse the string with the partition numbers and move it into an integer array
		String delimiter = ",";
		// The partition setting is a comma-separated list of numbers. Each token must parse as an
		// integer, since new Integer throws NumberFormatException for anything else. A string with
		// no tokens yields an empty list, so neither partition rows nor partition sections are
		// written.
		StringTokenizer tokenizer = new StringTokenizer(partition_string, delimiter);
		int number_of_partitions = tokenizer.countTokens();
		partitionList = new int[number_of_partitions];
		int i = 0;
		while (tokenizer.hasMoreTokens())
		{

				partitionList[i++] = new Integer(tokenizer.nextToken()).intValue();

		}
		// Sorted ascending, so partitions are visited in numeric order whatever order the
		// configuration lists them in.
		Arrays.sort(partitionList);
}  //constructor

/**
 * Creates the report.
 */
@Override
public void createReport() throws DBE_Exception
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createReport").toString());
		// Both flags are reset here, so every call starts from a clean state.
		error_occurred = false;

		beforeFirstHeader = true;

		createReportBody();

		if (model.isStopped())
		{
				//Print cancelled message
				htmlWriter.printCancelledMessage();
		}

		// The size-limit message takes precedence over "no data found". A report cut short is not
		// reported as empty.
		if (exceedFileSizeLimit())
		{
				model.getTrace().printTrace(TraceRouter2.PWH, 0, new StringBuilder(String.valueOf(getClass().getName())).append(".createReport").append(":").append("The report exceeds the maximum size. You can use the Performance Warehouse queries to analyze the collected data.").toString());
				htmlWriter.printFileExceedMessage();
		}
		else if (beforeFirstHeader)
		{
				//report is empty
				htmlWriter.printNoDataFound();
		}

		// The document is ended and the writer closed before the error check below. The output
		// file is therefore complete even when the method ends with a DBE_Exception.
		model.getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder(String.valueOf(getClass().getName())).append(" Close File. ").toString());
		//close the document
		htmlWriter.printEndDocument();
		htmlWriter.close();

		model.getTrace().traceMethodExit(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createReport(): ").toString(), RETURN_VOID);

		if (error_occurred)
		{
				model.getTrace().printTrace(TraceRouter2.PWH, 1, new StringBuilder(String.valueOf(getClass().getName())).append(": ").append("A problem has occurred in report generation. See the LOG file.").toString());
				throw new DBE_Exception("A problem has occurred in report generation. See the LOG file.");
		}

}  //createReport

/**
 * Writes the title, the report header, the partition index and the partition sections.
 */
private void createReportBody()
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createReportBody").toString());

		//write title
		String reportTitle = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_TITLE");
		htmlWriter.printTitle(reportTitle);
		// Without configured blocks, only the title is written and beforeFirstHeader stays true,
		// so createReport prints "no data found".
		if (reportBlocks.size() > 0)
		{
				//write basic header info
				writeHeader(getBlockConfReportHeader());
				htmlWriter.printRule();
				// Cleared only after the header is written; from here on, the report counts as
				// non-empty.
				beforeFirstHeader = false;
				//write index for partitions
				createPartitionIndex();
				// Every level checks the file size after each unit it writes and returns or breaks
				// out. The report is thus cut at a section boundary, not in the middle of one.
				if (exceedFileSizeLimit())
				{
						trace_closingInOnSizeLimit("createReportBody()");
						return;
				}
				htmlWriter.printLineFeed();
				//write a section for each and every partition
				createPartitionSection();
				model.getTrace().traceMethodExit(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createReportBody").toString(), RETURN_VOID);
		}
		else
		{
				beforeFirstHeader = true;
		}
}  //createReportBody




private void createPartitionIndex()
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createPartitionIndex").toString());

		//retrieve the index query list

		String schema = model.getCurrentPWHSchema();
		REPORT_WLMPartitionIndex p_index = null;
		try
		{
				// If the index query cannot be prepared, the method returns before the index title
				// is written, and error_occurred makes createReport throw at the end.
				p_index = new REPORT_WLMPartitionIndex(llid, schema, con, model.getTrace());
		}
		catch (SQLException e)
		{
				model.getTrace().printTraceLog(TraceRouter2.PWH,
					new StringBuilder(String.valueOf(getClass().getName())).append(".createPartitionIndex(): ").append(e.getMessage()).toString());
				error_occurred = true;
				return;
		}

		String indexTitle = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_PARTITION_INDEX_TITLE");
		htmlWriter.printHeader(indexTitle, "h4");
		String[] titles = p_index.get_Fields();
		htmlWriter.beginTable();
		htmlWriter.printTableHeaderLine(titles);
		htmlWriter.useGreenBGColor();
		//we have to keep track whether the query returned no rows at all
		boolean p_index_data_found = false;
		String link;
		String linksource;
		try
		{
				for (int p_id = 0; p_id < partitionList.length; p_id++)
				{
						// The loop runs over positions in partitionList, and the partition number
						// at position p_id is passed to get_Row and to generateKeyPartition.
						String[] row = p_index.get_Row(partitionList[p_id]);
						//query result buffered --- there was data
						p_index_data_found = true;
						link = generateKeyPartition(partitionList[p_id]);
						//transform partition field (== row[0]) into a link source, which points onto the partition section
						linksource = row[0];
						// Column 0 becomes a link to the anchor that createPartitionSection writes
						// for the same partition number.
						row[0] = HTMLwriter.generateLinkSource(link, linksource);
						htmlWriter.printTableLine(row, p_id);
				}
		}
		catch (SQLException e)
		{
				model.getTrace().printTraceLog(TraceRouter2.PWH,
					new StringBuilder(String.valueOf(getClass().getName())).append(".createPartitionIndex(): ").append(e.getMessage()).toString());
				error_occurred = true;
		}
		finally
		{
				htmlWriter.endTable();
				p_index.close();
				if (!p_index_data_found) htmlWriter.printNoDataFound();
		}
		model.getTrace().traceMethodExit(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createPartitionIndex").toString(), RETURN_VOID);
}  //createPartitionIndex


private void createPartitionSection()
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createPartitionSection").toString());

		// The partition numbers used by the partition index links are passed on here, so the index
		// links and the section anchors match.
		for (int i=0; i<partitionList.length; i++)
		{
				htmlWriter.printRule_2();
				createPartitionSection(partitionList[i]);
				htmlWriter.printLineFeed();
				if (exceedFileSizeLimit())
				{
						trace_closingInOnSizeLimit("createPartitionSection()");
						return;
				}
		}  //i

}  //createPartitionSection


private void createPartitionSection(int p_id)
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createPartitionSection").toString(), new StringBuilder("partition ").append(p_id).toString());

		String sectionTitle = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_PARTITION_SECTION_TITLE");
		sectionTitle = sectionTitle + " " + Integer.toString(p_id);
		String partition_key = generateKeyPartition(p_id);
		String titleString = HTMLwriter.generateLinkTarget(partition_key, sectionTitle);
		htmlWriter.printHeader(titleString, "h4");
		createApplicationIndex(p_id);
		if (exceedFileSizeLimit())
		{
				String method_name = new StringBuilder("createPartitionSection(").append(p_id).append(")").toString();
				trace_closingInOnSizeLimit(method_name);
				return;
		}
		createApplicationSection(p_id);
		if (exceedFileSizeLimit())
		{
				String method_name = new StringBuilder("createPartitionSection(").append(p_id).append(")").toString();
				trace_closingInOnSizeLimit(method_name);
				return;
		}
		model.getTrace().traceMethodExit(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createPartitionSection").toString(), RETURN_VOID);
}  //createPartitionSection



private void createApplicationIndex(int p_id)
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createApplicationIndex").toString(), new StringBuilder("partition ").append(p_id).toString());

		String applIndexTitle = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_APPLICATION_INDEX_TITLE");
		htmlWriter.printHeader(applIndexTitle, "h4");
		htmlWriter.useGreenBGColor();

		//we have to keep track on whether the query returned no rows at all
		boolean app_indx_data_found = false;

		REPORT_WLMApplicationIndex appl_indx = null;
		try
		{
				appl_indx = new REPORT_WLMApplicationIndex(llid, model.getCurrentPWHSchema(), con, model.getTrace());

				String[] titles = appl_indx.get_Fields();
				// Application IDs are computed per partition; the row for each ID is then fetched
				// separately.
				appl_indx.compute_applIDs(p_id);

				String appl_id = null;

				int row_counter = 0;
				while (appl_indx.hasNext_applID())
				{
						// The table is opened only at the first application ID, so a partition
						// without applications gets "no data found" and no empty table.
						if (!app_indx_data_found)
						{
								//first application ID: output the table headers
								htmlWriter.beginTable();
								htmlWriter.printTableHeaderLine(titles);
						}
						app_indx_data_found = true;

						appl_id = appl_indx.getNext_applID();
						String[] row = appl_indx.get_Row(p_id, appl_id);
						//the first column must contain the Application ID as link source to the application section
						row[0] = HTMLwriter.generateLinkSource(generateKeyApplication(p_id, appl_id), appl_id);
						htmlWriter.printTableLine(row, row_counter);
						row_counter++;
						if (exceedFileSizeLimit())
						{
								String method_name = new StringBuilder("createApplicationIndex(").append(p_id).append(")").toString();
								trace_closingInOnSizeLimit(method_name);
								break;
						}
				}
		}
		catch (SQLException e)
		{
				model.getTrace().printTraceLog(TraceRouter2.PWH,
					new StringBuilder(String.valueOf(getClass().getName())).append(".createApplicationIndex(").append(p_id).append("): ").append(e.getMessage()).toString());
				error_occurred = true;
				// The finally block still runs after this return, so the table is closed and
				// appl_indx released.
				return;
		}
		finally
		{
				// The check guards against closing a table that was never opened when no ID was
				// found.
				if (htmlWriter.isInTable()) htmlWriter.endTable();
				if (appl_indx != null) appl_indx.close();
				if (!app_indx_data_found) htmlWriter.printNoDataFound();
		}
}  //createApplicationIndex



private void createApplicationSection(int p_id)
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createApplicationSection").toString(), new StringBuilder("partition ").append(p_id).toString());

		REPORT_WLMApplicationIndex appl_indx = null;
		try
		{
				// A fresh index object repeats the ID computation of the application index. The
				// sections thus follow the IDs that the index linked to.
				appl_indx = new REPORT_WLMApplicationIndex(llid, model.getCurrentPWHSchema(), con, model.getTrace());
				appl_indx.compute_applIDs(p_id);
				while (appl_indx.hasNext_applID())
				{
						String appl_id = appl_indx.getNext_applID();
						createApplicationSection(p_id, appl_id);
						if (exceedFileSizeLimit())
						{
								String method_name = new StringBuilder("createApplicationSection(").append(p_id).append(")").toString();
								trace_closingInOnSizeLimit(method_name);
								break;
						}
				}
		}
		catch (SQLException e)
		{
				model.getTrace().printTraceLog(TraceRouter2.PWH,
					new StringBuilder(String.valueOf(getClass().getName())).append(".createApplicationSection( ").append(p_id).append("): ").append(e.getMessage()).toString());
				error_occurred = true;
		}
		finally
		{
				if (appl_indx != null) appl_indx.close();
		}
		//create method exit trace
		model.getTrace().traceMethodExit(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createApplicationSection").toString(), RETURN_VOID);
}  //createApplicationSection


/**
 * Writes a horizontal rule and the section title as link target, then
 * the application information block, then
 * the activity index for this application, then
 * the activity sections.
 */
private void createApplicationSection(int p_id, String appl_id)
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createApplicationSection").toString(), new StringBuilder("partition ").append(p_id).append(",").append("appl_id ").append(appl_id).toString());

		htmlWriter.printRule();
		String sectionTitle = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_APPLICATION_SECTION_TITLE");
		sectionTitle = sectionTitle + " " + appl_id;
		String application_key = generateKeyApplication(p_id, appl_id);
		String titleString = HTMLwriter.generateLinkTarget(application_key, sectionTitle);
		htmlWriter.printHeader(titleString, "h4");

		createApplicationInfo(p_id, appl_id);

		htmlWriter.printLineFeed();
		createActivityIndex(p_id, appl_id);

		// Checked after the activity index but not after the application info; a section already
		// started is still given its index.
		if (exceedFileSizeLimit())
		{
				//report getting too large, stop here
				String method_name = new StringBuilder("createApplicationSection(").append(p_id).append(", ").append(appl_id).append(")").toString();
				trace_closingInOnSizeLimit(method_name);
				return;
		}

		htmlWriter.printLineFeed();
		createActivitySection(p_id, appl_id);

}  //createApplicationSection



private void createActivitySection(int p_id, String appl_id)
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createActivitySection").toString(), new StringBuilder("partition ").append(p_id).append(" ").append("appl_id ").append(appl_id).toString());
		//retrieve statistics and view parameters
		CONF_ReportBlock block = getBlockConfActivitySection();
		Vector<CONF_ReportField> fields = block.getReportFields();
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
		// Shared filter for all blocks of one application: partition number, application ID and
		// ACTIVITY_SECONDARY_ID "0".
		restrictReportColumnsToApplication("EVM_ACTIVITY", reportColumns, p_id, appl_id);
		reportColumns.createSQLSort();
		reportColumns.executeQuery(con);
		if (!reportColumns.hasMoreRows())
		{
				//no activities
				reportColumns.closeResultSet();
				return;
		}
		int uow_id_indx = reportColumns.getValuePos("UOW_ID");
		int activity_id_indx = reportColumns.getValuePos("ACTIVITY_ID");
		int entry_no = 0;
		int fields_size = fields.size();
		while (reportColumns.hasMoreRows())
		{
				// Checked before each activity, so the activity just written is complete. The
				// result set is closed before returning.
				if (exceedFileSizeLimit())
				{
						reportColumns.closeResultSet();
						String method_name = new StringBuilder("createActivitySection(").append(p_id).append(" , ").append(appl_id).append(")").toString();
						trace_closingInOnSizeLimit(method_name);
						return;
				}
				//buffer one line of data
				entry_no++;
				String[] row = reportColumns.getNextRow();

				// getValuePos returns a one-based position, so 1 is subtracted to index the
				// zero-based row. Both values must be integer strings, or new Integer throws
				// NumberFormatException.
				int uow_id = new Integer(row[uow_id_indx - 1]).intValue();
				int activity_id = new Integer(row[activity_id_indx - 1]).intValue();

				String title = new StringBuilder("-- ").append(entry_no).append(") UOW ").append(uow_id).append(",").append(" ").append("Activity ").append(activity_id).toString();
				String link = generateKeyActivity(p_id, appl_id, entry_no);
				title = HTMLwriter.generateLinkTarget(link, title);
				htmlWriter.printHeader(title, "h4");
				String[] keys_gc = new String[6];
				String[] values_gc = new String[6];
				String[] keys_wlm = new String[8];
				String[] values_wlm = new String[8];
				String[] keys_bp = new String[10];
				String[] values_bp = new String[10];
				String[] keys_tm = new String[7];
				String[] values_tm = new String[7];
				String[] keys_qry = new String[7];
				String[] values_qry = new String[7];

				//distribute the fields following ACTIVITY_ID over the five tables
				int indx;
				String field_title;
				CONF_ReportField field;
				// ACTIVITY_ID sits at zero-based position activity_id_indx - 1, so the loop starts
				// with the field right after it. Example: ACTIVITY_ID is the 4th field, so
				// getValuePos gives 4 and distribution starts with field 4 (zero-based). Fields
				// before ACTIVITY_ID are never shown in the 5er table.
				for (int i = activity_id_indx; i < fields_size; i++)
				{
						field = fields.get(i);
						field_title = field.getTitle();
						indx = i - activity_id_indx;
						// Offsets after ACTIVITY_ID map to tables by fixed ranges: 0-5 general
						// (6), 6-13 WLM (8), 14-20 runtime (7), 21-27 query (7), 28-37 buffer pool
						// (10). Fields from offset 38 on are dropped, and a shorter field list
						// leaves null cells. Reordering the block fields moves values into other
						// tables.
						if (indx < 6)
						{
								keys_gc[indx] = field_title;
								values_gc[indx] = row[i];
						}
						else if (indx < 14)
						{
								indx = indx - 6;
								keys_wlm[indx] = field_title;
								values_wlm[indx] = row[i];
						}
						else if (indx < 21)
						{
								indx = indx - 14;
								keys_tm[indx] = field_title;
								values_tm[indx] = row[i];
						}
						else if (indx < 28)
						{
								indx = indx - 21;
								keys_qry[indx] = field_title;
								values_qry[indx] = row[i];
						}
						else if (indx < 38)
						{
								indx = indx - 28;
								keys_bp[indx] = field_title;
								values_bp[indx] = row[i];
						}
				}

				String title_gc = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_GENERAL_CHARACTERISTICS");
				String title_wlm = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_WLM_CHARACTERISTICS");
				String title_bp = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_BUFFERPOOL_CHARACTERISTICS");
				String title_tm = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_RUNTIME_CHARACTERISTICS");
				String title_qry = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_QUERY_CHARACTERISTICS");

				htmlWriter.print5erTable(title_gc, keys_gc, values_gc, title_wlm, keys_wlm, values_wlm,
					title_bp, keys_bp, values_bp, title_tm, keys_tm, values_tm, title_qry, keys_qry, values_qry);
				createStatementSection(p_id, appl_id, uow_id, activity_id, entry_no);
				htmlWriter.printLineFeed();
				htmlWriter.printLineFeed();

		}  //while evm_activities
		reportColumns.closeResultSet();
}


private void createStatementSection(int p_id, String appl_id, int uow_id, int activity_id, int entry_id)
{
		CONF_ReportBlock block = getBlockConfStatementCharacteristics();
		Vector<CONF_ReportField> fields = block.getReportFields();
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
		// The statement query is narrowed to the same application and to one activity through its
		// UOW_ID and ACTIVITY_ID.
		restrictReportColumnsToApplication("EVM_ACTIVITYSTMT", reportColumns, p_id, appl_id);
		restrictReportColumnsToActivity("EVM_ACTIVITYSTMT", reportColumns, uow_id, activity_id);
		reportColumns.executeQuery(con);
		int fields_size = fields.size();
		int indx_stmt_type = getIndex_Block_StatementCharacteristics_Field_STMT_TYPE();
		int indx_stmt_text = getIndex_Block_StatementCharacteristics_Field_STMT_TEXT();
		int indx_stmt_text_istrunc = getIndex_Block_StatementCharacteristics_Field_STMT_TEXT_ISTRUNC();

		//the section title is the link target referred to by the statement text in the activity index
		String title = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_STATEMENT_CHARACTERISTICS");
		// This anchor is the target of the statement text link in the activity index, built with
		// the same entry number.
		String link = generateKeyStmt(p_id, appl_id, entry_id);
		String sectionTitle = HTMLwriter.generateLinkTarget(link, title);
		if (reportColumns.hasMoreRows())
		{
				htmlWriter.printLineFeed();
				htmlWriter.printLineFeed();
				// Only the first matching row is read. Without a statement row, neither the
				// statement text nor the parameter section is written.
				String[] row = reportColumns.getNextRow(); //only the first row is used
				boolean stmt_text_istrunc = false;
				String field_title;
				CONF_ReportField field;
				String[] keys1 = new String[5];
				String[] values1 = new String[5];
				String[] keys2 = new String[4];
				String[] values2 = new String[4];
				String[] keys3 = new String[4];
				String[] values3 = new String[4];
				//distribute keys + values into three String arrays
				for (int i = 0; i < fields_size; i++)
				{
						field = fields.get(i);
						field_title = field.getTitle();
						// STMT_TYPE is replaced by its display string before the row is
						// distributed. STMT_TEXT_ISTRUNC counts as truncated only for a
						// case-insensitive "Y".
						if (i == indx_stmt_type)
						{
								//write human readable statement type instead the statement type value
								row[i] = getTypeString(row[i]);
						}
						else if (i == indx_stmt_text_istrunc)
						{
								//remember whether truncated
								stmt_text_istrunc = row[i].equalsIgnoreCase("Y");
						}

						// The first 13 fields fill three tables of 5, 4 and 4 entries (positions
						// 0-4, 5-8, 9-12). Fields from position 13 on are not printed.
						if (i < 5)
						{
								keys1[i] = field_title;
								values1[i] = row[i];
						}
						else if (i < 9)
						{
								int indx = i - 5;
								keys2[indx] = field_title;
								values2[indx] = row[i];
						}
						else if (i < 13)
						{
								int indx = i - 9;
								keys3[indx] = field_title;
								values3[indx] = row[i];
						}
				}
				htmlWriter.print3erTable(sectionTitle, keys1, values1, keys2, values2, keys3, values3);

				//jump one line out of the table, and print stmt text
				htmlWriter.printLineFeed();
				String stmt_text = row[indx_stmt_text];
				createStatementText(stmt_text, stmt_text_istrunc);

				// Parameters are listed only for activities that have a statement row.
				createParameterSection(p_id, appl_id, uow_id, activity_id);
		}
		reportColumns.closeResultSet();
}  //method

/**
 * Writes the parameter marker values section.
 */
private void createParameterSection(int p_id, String appl_id, int uow_id, int activity_id)
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createParameterSection").toString(), new StringBuilder("partition ").append(p_id).append(" ").append("appl_id ").append(appl_id).append(" ").append("uow_id ").append(uow_id).append(" ").append("activity_id ").append(activity_id).toString());
		CONF_ReportBlock block = getBlockConfParameterSection();
		Vector<CONF_ReportField> fields = block.getReportFields();
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
		restrictReportColumnsToApplication("EVM_ACTIVITYVALS", reportColumns, p_id, appl_id);
		restrictReportColumnsToActivity("EVM_ACTIVITYVALS", reportColumns, uow_id, activity_id);
		reportColumns.createSQLSort();
		reportColumns.executeQuery(con);
		// On empty results, the result set is closed and nothing is written, not even the section
		// title.
		if (!reportColumns.hasMoreRows())
		{
				reportColumns.closeResultSet();
				return;       //no data found
		}
		htmlWriter.printLineFeed();
		int no_fields = fields.size();
		String[] titles = new String[no_fields];
		String[] subtitles = new String[no_fields];
		for (int i = 0; i < no_fields; i++)
		{
				CONF_ReportField conf_field = fields.get(i);
				titles[i] = conf_field.getTitle();
				//the element identifier holds the column, but write it in lower cases
				subtitles[i] = NLSUtilities.toLowerCase(conf_field.getElementIdentifier());
		}
		htmlWriter.beginTable();
		String sectionTitle = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_PARAMETER_SECTION_TITLE");
		htmlWriter.printTableHeaderLine(sectionTitle);
		htmlWriter.printEmphTableHeaderLine(subtitles);
		htmlWriter.useYellowBGColor();
		int row_counter = 0;
		while (reportColumns.hasMoreRows())
		{
				//print one row
				String[] row = reportColumns.getNextRow();
				htmlWriter.printTableLine(row, row_counter++);
		}
		htmlWriter.endTable();
		reportColumns.closeResultSet();
}  //createParameterSection

private void createStatementText(String stmt_text, boolean stmt_text_istrunc)
{
		//the statement text is printed as a 1er table with its own section title
		String section_title = PwhUwoServer_String.getString("WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_STATEMENT_TEXT");

		int stmt_text_length = stmt_text.length();
		// Texts of at most STRING_CHUNK_SIZE characters go out as a single padded line and return
		// here, so the truncation notice below is appended only on the multi-line path.
		if (stmt_text_length <= STRING_CHUNK_SIZE)
		{
				String escaped_stmt_text = HTMLwriter.escapeString(stmt_text);
				//pad with blanks to a constant width
				int target_length = stmt_text_length + (STRING_CHUNK_SIZE - stmt_text_length + 1) * "&nbsp;".length();
				StringBuffer sb = new StringBuffer(target_length);
				sb.append(escaped_stmt_text);
				for (int i = 0; i < STRING_CHUNK_SIZE - stmt_text_length; i++)
				{
						sb.append("&nbsp;");  //blank
				}
				escaped_stmt_text = sb.toString();

				//write out formatted table
				htmlWriter.print1erTable(section_title, escaped_stmt_text);
				return;
		}
		//longer texts are split into lines of STRING_CHUNK_SIZE characters
		int no_chunks = new Double(Math.ceil(stmt_text_length / (double)STRING_CHUNK_SIZE)).intValue();
		// Only an initial capacity hint, 10% above the raw length. The buffer grows when escaping
		// and line breaks need more.
		int expected_size = new Double((double)stmt_text_length * 1.1d).intValue();

		StringBuffer stmt_text_formatted = new StringBuffer(expected_size);
		int i = 0;
		for (i = 0; i < no_chunks; i++)
		{

				int min_position = i * STRING_CHUNK_SIZE;
				int max_position = Math.min(min_position + STRING_CHUNK_SIZE, stmt_text_length);

				String chunk = stmt_text.substring(min_position, max_position);
				// Each chunk is escaped after splitting, so the chunk size counts raw characters
				// and an entity from escaping is never cut in two.
				String escaped_chunk = HTMLwriter.escapeString(chunk);
				stmt_text_formatted.append(escaped_chunk);
				stmt_text_formatted.append("<br/>");
		}
		//if stmt text was truncated, make a little notice
		if (stmt_text_istrunc)
		{
				stmt_text_formatted.append("[statement text has been trunctated]");
		}
		String formatted_stmt = stmt_text_formatted.toString();
		htmlWriter.print1erTable(section_title, formatted_stmt);
}  //createStatementText


/**
 * This method adds the three parameter where conditions which restrict the rows fetched from 
 * <tt>tableName</tt> to the data for one specific application.
 */
private void restrictReportColumnsToApplication(String tableName, ReportColumns reportColumns, int p_id, String appl_id)
{
		reportColumns.addParameterWhereCondition(tableName, "PARTITION_NUMBER", "=", p_id);
		reportColumns.addParameterWhereCondition(tableName, "APPL_ID", "=", appl_id);
		// Only rows whose ACTIVITY_SECONDARY_ID equals "0" are fetched.
		reportColumns.addParameterWhereCondition(tableName, "ACTIVITY_SECONDARY_ID", "=", "0");
}  //restrictReportColumnsToApplication


/**
 * This method adds the two parameter where conditions which restrict the rows fetched from 
 * <tt>tableName</tt> to the data for one specific activity.
 */
private void restrictReportColumnsToActivity(String tableName, ReportColumns reportColumns, int uow_id, int activity_id)
{
		reportColumns.addParameterWhereCondition(tableName, "UOW_ID", "=", uow_id);
		reportColumns.addParameterWhereCondition(tableName, "ACTIVITY_ID", "=", activity_id);
}  //restrictReportColumnsToActivity

/**
 * This method retrieves and writes the application information block.
 */
private void createApplicationInfo(int p_id, String appl_id)
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createApplicationInfo").toString(), new StringBuilder("partition ").append(p_id).append(" ").append("appl_id ").append(appl_id).toString());
		CONF_ReportBlock block = getBlockConfApplicationInfo();
		Vector<CONF_ReportField> fields = block.getReportFields();
		ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
		restrictReportColumnsToApplication("EVM_ACTIVITY", reportColumns, p_id, appl_id);
		// Grouped query; only the first row is shown, and row must not have more cells than the
		// block has fields, since each cell takes its title from fields.get(i).
		reportColumns.setGroupByColumns();
		reportColumns.executeQuery(con);

		// The header frame is written even when no row is found; it is then left empty.
		htmlWriter.beginHeader();
		//only one row is needed, if there is any row
		//otherwise: skip application information block
		if (reportColumns.hasMoreRows())
		{
				String[] row = reportColumns.getNextRow();
				for (int i = 0; i < row.length; i++)
				{
						CONF_ReportField rf = fields.get(i);
						String field_title = rf.getTitle();
						htmlWriter.addHeader(field_title, row[i]);
				}
		}  //get the one row

		reportColumns.closeResultSet();
		htmlWriter.endHeader();
}  //createApplicationInfo

private void trace_closingInOnSizeLimit(String method)
{
		String message = new StringBuilder(String.valueOf(method)).append(": ").append("Report is getting close to file size limit ").append("and will be trunctated").toString();
		model.getTrace().printTrace(TraceRouter2.PWH, 3, message);
}


private void createActivityIndex(int p_id, String appl_id)
{
		model.getTrace().traceMethodEntry(TraceRouter2.PWH, new StringBuilder(String.valueOf(getClass().getName())).append(".createActivityIndex").toString(), new StringBuilder("partition ").append(p_id).append(" ").append("appl_id ").append(appl_id).toString());
		CONF_ReportBlock block = getBlockConfActivityIndex();
		Vector<CONF_ReportField> fields = block.getReportFields();

		int no_fields = fields.size();
		String[] titles = new String[no_fields + 1];
		String[] subtitles = new String[no_fields + 1];

		//cache the titles into a String array for later formatting and printing
		titles[0] = "Entry No.";
		// The entry number column has no element identifier, so its subtitle is empty.
		subtitles[0] = new String();

		for (int i = 0; i < no_fields; i++)
		{
				CONF_ReportField conf_field = fields.get(i);
				titles[i + 1] = conf_field.getTitle();
				//the element identifier holds the column, but write it in lower cases
				subtitles[i + 1] = NLSUtilities.toLowerCase(conf_field.getElementIdentifier());
		}

		ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
		restrictReportColumnsToApplication("EVM_ACTIVITY", reportColumns, p_id, appl_id);
		String schema = model.getCurrentPWHSchema();
		//join the statement table on LL_ID, PARTITION_NUMBER, APPL_ID, UOW_ID and ACTIVITY_ID
		String where = new StringBuilder(String.valueOf(createEquiJoinCondition(schema, "EVM_ACTIVITY", "LL_ID", "EVM_ACTIVITYSTMT"))).append(" and ").append(createEquiJoinCondition(schema, "EVM_ACTIVITY", "PARTITION_NUMBER", "EVM_ACTIVITYSTMT")).append(" and ").append(createEquiJoinCondition(schema, "EVM_ACTIVITY", "APPL_ID", "EVM_ACTIVITYSTMT")).append(" and ").append(createEquiJoinCondition(schema, "EVM_ACTIVITY", "UOW_ID", "EVM_ACTIVITYSTMT")).append(" and ").append(createEquiJoinCondition(schema, "EVM_ACTIVITY", "ACTIVITY_ID", "EVM_ACTIVITYSTMT")).toString();
		reportColumns.addJoin("EVM_ACTIVITYSTMT", where, "EVM_ACTIVITY");
		reportColumns.createSQLSort();

		reportColumns.executeQuery(con);
		// One is added because column 0 of each printed row holds the entry number. If
		// STMT_TEXT_PREFIX is not configured, the lookup gives -1 and this gives 0, which the
		// check below treats as "not configured".
		int indx_stmt_text = getIndex_Block_ActivityIndex_Field_STMT_TEXT() + 1;  //+1 because entry number added at the beginning of each table row

		htmlWriter.beginTable();
		htmlWriter.printTableHeaderLine(titles);
		htmlWriter.printEmphTableHeaderLine(subtitles);
		htmlWriter.useGreenBGColor();
		String link;
		String[] row;
		int i;
		int row_counter = 0;
		while (reportColumns.hasMoreRows())
		{
				//copy the result row into a new array, leaving the first cell for the entry number
				String[] _row = reportColumns.getNextRow();
				row = new String[no_fields + 1];
				for (i = 0; i < no_fields; i++)
				{
						row[i + 1] = _row[i];
				}
				//the first field does not belong to the result set, it is the running entry number of the activity
				int entry_id = row_counter + 1;
				link = generateKeyActivity(p_id, appl_id, entry_id);
				row[0] = HTMLwriter.generateLinkSource(link, Integer.toString(entry_id));

				//only if the statement text field is configured
				if (indx_stmt_text > 0)
				{
						String stmt_text = row[indx_stmt_text];
						// An empty statement text is left as is, with no link.
						if (stmt_text.length() > 0)
						{
								//escape and output statement
								stmt_text = HTMLwriter.escapeString(stmt_text);
								stmt_text = HTMLwriter.markupTypewriterFont(stmt_text);
								//the statement text refers to the statement characteristics in the activity section
								link = generateKeyStmt(p_id, appl_id, entry_id);
								String value = HTMLwriter.generateLinkSource(link, stmt_text);
								row[indx_stmt_text] = value;
						}
				}


				htmlWriter.printTableLine(row, row_counter);
				row_counter++;
				// Checked after each printed row; breaking out still runs endTable and closes the
				// result set.
				if (exceedFileSizeLimit())
				{
						String method_name = new StringBuilder("createActivityIndex(").append(p_id).append(", ").append(appl_id).append(")").toString();
						trace_closingInOnSizeLimit(method_name);
						break;
				}
		}  //all rows
		htmlWriter.endTable();
		reportColumns.closeResultSet();

}


/**
 * computes an equi join condition on a column with the same name in two tables
 * @param schema the database schema of both tables
 * @param table1 the first table to be joined
 * @param column_name the column (the same in both tables) according to which the join takes place
 * @param table2 the second table to be joined
 */
private static String createEquiJoinCondition(String schema, String table1, String column_name, String table2)
{
		// Example: schema PWH and column UOW_ID give " PWH.EVM_ACTIVITY.UOW_ID =
		// PWH.EVM_ACTIVITYSTMT.UOW_ID ". The surrounding blanks keep the conditions apart when
		// they are joined with "and". The schema is inserted as given, without quoting.
		return new StringBuilder(" ").append(schema).append(".").append(table1).append(".").append(column_name).append(" ").append("=").append(" ").append(schema).append(".").append(table2).append(".").append(column_name).append(" ").toString();
}


private static String generateKeyPartition(int partitionNumber)
{
		// Anchor keys build on one another: "partition:0", then "partition:0/appl_id:A1", then
		// "/activity:3" or "/stmt:3" appended. The different last segments keep the activity
		// anchor and the statement anchor of one entry apart.
		return new StringBuilder("partition:").append(partitionNumber).toString();
}

private static String generateKeyApplication(int partitionNumber, String applicationID)
{
		return new StringBuilder("partition:").append(partitionNumber).append("/appl_id:").append(applicationID).toString();
}

private static String generateKeyActivity(int partitionNumber, String applicationID, int  entryID)
{
		// Anchor of an activity header, keyed by its running entry number and not by UOW_ID or
		// ACTIVITY_ID.
		return new StringBuilder("partition:").append(partitionNumber).append("/appl_id:").append(applicationID).append("/activity:").append(entryID).toString();
}

private static String generateKeyStmt(int partitionNumber, String applicationID, int entry_id)
{
		// Anchor of the statement characteristics, also keyed by the running entry number.
		return new StringBuilder("partition:").append(partitionNumber).append("/appl_id:").append(applicationID).append("/stmt:").append(entry_id).toString();
}

}  //class REPORT_WLMActivitySummary
