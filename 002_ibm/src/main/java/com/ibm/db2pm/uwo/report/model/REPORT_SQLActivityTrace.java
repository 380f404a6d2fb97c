/*
 * Builds the HTML SQL activity trace report from up to five report blocks, taken in order. The
 * first block supplies the header with time frame and filters. The second gives an application
 * summary table, the third a statement table joined to the statement texts, the fourth a
 * per-operation table, and the fifth a subsection table nested under each operation row.
 * createReport drives the body, then writes the cancel or size-limit notices, ends and closes the
 * document, and turns any failure into a DBE_Exception. Each table comes from a ReportColumns
 * query built from the block's fields plus the shared filters, sorts and ll ids, and each row loop
 * checks the file size limit before writing a row.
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
import com.ibm.db2pm.uwo.report.util.HTMLwriter;
import com.ibm.db2pm.uwo.report.util.REPORT_STRING_CONST;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Relies on the connection, model, HTML writer, filters, sorts, ll ids and report blocks held by
 * REPORT_SQLActivity; the methods here only read blocks in sequence and write tables through that
 * writer.
 */
public class REPORT_SQLActivityTrace extends REPORT_SQLActivity implements REPORT_STRING_CONST
{
  
  public final static String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";
    
  /**
   * Default title for a field whose title is null, which leaves that header cell blank.
   */
  private final static String EMPTY_STRING = new String ();
  

  /**
  * Create a new REPORT_SQLActivityTrace instance
  * @param reportLayout The report layout
  * @param reportFilters Vector of report filters
  * @param reportSorts Vector of report sorts
  * @param filename The filename for the report document
  * @param con A connection to the PWH database
  */
  public REPORT_SQLActivityTrace (CONF_ReportLayout reportLayout,
                                  Vector<CONF_ReportFilter> reportFilters,
                                  Vector<CONF_ReportSort> reportSorts,
                                  String filename,
                                  Vector<Integer> llid,
                                  Connection con,
                                  ReportDataSource rds)
  {
    // llid is forwarded before filename, which follows the superclass constructor's parameter
    // order rather than this constructor's.
    super (reportLayout,
           reportFilters,
           reportSorts,
           llid,
           filename,
           con,
           rds);
  }    
  
  /**
   * Accepts nulls because callers pass subsectionColumns even when no subsection query has been
   * built yet.
   */
  private void closeResultSets (ReportColumns rc1, ReportColumns rc2)
  {
    if (rc1 != null)
    {
      rc1.closeResultSet ();
		}
    
    if (rc2 != null)
    {
      rc2.closeResultSet ();
		}
	}
  
	
 
  @Override
  public void createReport ()
  throws DBE_Exception
  {
    model.getTrace ().traceMethodEntry (TraceRouter2.PWH, 
                                        this.getClass ().getName () + ".createReport(): ",
                                        "");
    // Reset on every call so a failure in an earlier run does not make this run throw.
    error_occurred = false;

    // Any exception from the body is only logged and flagged here, so the notices, document end
    // and close below still run; the failure surfaces afterwards as a DBE_Exception.
    try
		{
      createReportBody ();
		}
    catch (Exception ex)
		{
      error_occurred = true;
      model.getTrace ().printTraceLog (TraceRouter2.PWH, ex.toString ());
    }
    // A stop request makes the body skip its remaining sections, so the notice lands after
    // whatever was already written.
    if (model.isStopped ())
    {
      htmlWriter.printCancelledMessage ();
		}
    // The body returns silently when the size limit is hit; this second check is what puts the
    // visible notice into the file.
    if (exceedFileSizeLimit ())
    {
      model.getTrace ().printTrace (TraceRouter2.PWH, 0, this.getClass ().getName () +".createReport" + ":" +
        "The report exceeds the maximum size. You can use the Performance Warehouse queries to analyze the collected data.");

      htmlWriter.printFileExceedMessage ();
		}
        
    // Close the file
    model.getTrace ().printTrace (TraceRouter2.PWH, 5, this.getClass ().getName () + " Close File. ");
    // The document is ended before the writer is closed, so even a cancelled or truncated report
    // is a complete HTML file.
    htmlWriter.printEndDocument ();
    htmlWriter.close ();
    model.getTrace ().traceMethodExit (TraceRouter2.PWH, this.getClass ().getName () + ".createReport(): ", "void");
    
    // Thrown only after the file is closed, so the caller still gets the partial report on disk.
    if (error_occurred)
    {
      model.getTrace ().printTrace (TraceRouter2.PWH, 1, "A problem has occurred in report generation. See the LOG file.");
      
      throw new DBE_Exception ("A problem has occurred in report generation. See the LOG file.");
		}
	}
  
  
  /**
   * Write the report sections into the report document.
   */
  private void createReportBody ()
  {
    // Declare and initialize helping fields
    CONF_ReportBlock reportBlock = null;
    CONF_ReportBlock applBlock = null;
    CONF_ReportBlock stmtOpBlock = null;
    CONF_ReportBlock stmtBlock = null;
    CONF_ReportBlock subBlock =null;    
    Vector fields = null;
    CONF_ReportField field = null;
    String title = null;
    
    
    // Write the report title
    title = PwhUwoServer_String.getString ("SQLACTIVITY_TRACE_REPORT_TITLE");
    htmlWriter.printTitle (title);
    htmlWriter.addExpandStyle ();
    ReportColumns reportColumns = null, subsectionColumns = null;
    Enumeration enumFields = null;
    String[] titles = null;
    String[] elementids = null;
    String[] cols = null;
    // Row index passed to printTableLine; it is reset to zero at the start of each table.
    int row_counter = 0;
    
    // Iterate over the report blocks
    Enumeration enumBlocks = reportBlocks.elements ();    
    
    // With no blocks configured, only the title is written.
    if (enumBlocks.hasMoreElements ())
    {
      reportBlock = (CONF_ReportBlock) enumBlocks.nextElement ();
      
      // Write report time frame and global filters
      writeHeader (reportBlock);
      htmlWriter.printLineFeed ();
      htmlWriter.printRule_2 ();

      // Check for the application summary table
      if (enumBlocks.hasMoreElements ()
       && !model.isStopped ())
      {
        // The second block is always treated as the application summary, whatever its fields are.
        applBlock = (CONF_ReportBlock) enumBlocks.nextElement ();
        htmlWriter.printHeader (applBlock.getDescription (), "h4");
        
        // Write application summary table into document
        int rc = writeApplSummaryTable (applBlock);
        // A nonzero result means the size limit was hit inside the summary table; returning skips
        // every later section and lets createReport print the size notice.
        if (rc != 0)
          return;
      }
      
      // The blocks are positional: third is statements, fourth is operations, fifth is
      // subsections. Once the model is stopped, the later variables stay null and their sections
      // are skipped.
      if (enumBlocks.hasMoreElements ()
       && !model.isStopped ())
        stmtBlock = (CONF_ReportBlock) enumBlocks.nextElement ();
      if (enumBlocks.hasMoreElements ()
       && !model.isStopped ())
        stmtOpBlock = (CONF_ReportBlock) enumBlocks.nextElement ();
      if (enumBlocks.hasMoreElements ()
       && !model.isStopped ())
        subBlock =(CONF_ReportBlock) enumBlocks.nextElement ();
        
      if (stmtBlock != null
       && !model.isStopped ())
      {
        fields = stmtBlock.getReportFields();
        // Grouping by the selected columns collapses duplicate rows before the statement texts are
        // joined in.
        reportColumns = new ReportColumns (fields, reportFilters, reportSorts, llid, model);
        reportColumns.setGroupByColumns ();
        // The statement identifiers link to the distinct statement summary by STMT_ID, and that
        // summary links to the texts by STMT_TEXT_ID.
        reportColumns.addWhereCondition ("EVM_STMT_IDENTIFIER",
                                          "STMT_ID",
                                          "=",
                                          "EVM_DISTINCT_STMT_SUM",
                                          "STMT_ID");
        // Join the SQL statement texts into the statement report
        reportColumns.addWhereCondition ("EVM_DISTINCT_STMT_SUM",
                                          "STMT_TEXT_ID",
                                          "=",
                                          "EVM_STMT_TEXTS",
                                          "STMT_TEXT_ID");
        // The join matches both LL_ID and STMT_TEXT_ID with schema-qualified names. For schema PWH
        // it reads PWH.EVM_DISTINCT_STMT_SUM.LL_ID=PWH.EVM_STMT_TEXTS.LL_ID and
        // PWH.EVM_DISTINCT_STMT_SUM.STMT_TEXT_ID=PWH.EVM_STMT_TEXTS.STMT_TEXT_ID, so a text is
        // only taken from the same load log.
        reportColumns.addJoin ("EVM_STMT_TEXTS",
                        model.getCurrentPWHSchema () + "." +
                        "EVM_DISTINCT_STMT_SUM" + "." +
                        "LL_ID" + "=" +
                        model.getCurrentPWHSchema () + "." +
                        "EVM_STMT_TEXTS" + "." +
                        "LL_ID" + " and " +
                        model.getCurrentPWHSchema () + "." +
                        "EVM_DISTINCT_STMT_SUM" + "." +
                        "STMT_TEXT_ID" + "=" +
                        model.getCurrentPWHSchema () + "." +
                        "EVM_STMT_TEXTS" + "." +
                        "STMT_TEXT_ID",
                        "EVM_DISTINCT_STMT_SUM");                                        
        reportColumns.executeQuery (con);
        // No statement rows ends the whole body here, so the operation and subsection sections are
        // not written even when those blocks exist.
        if (!reportColumns.hasMoreRows ())
        {
          closeResultSets (reportColumns, subsectionColumns);
          return;
        } 

        if (reportBlock != null         
        && reportBlock.getDescription () != null)
        {
          htmlWriter.printRule ();
          htmlWriter.printHeader ("- " + stmtBlock.getDescription (), "h4");
        }
        // The arrays are sized to the field count; cols is later replaced by each row that
        // getNextRow returns.
        int fields_size = fields.size();
        titles = new String[fields_size];
        cols = new String[fields_size];
        elementids = new String[fields_size];
        enumFields = fields.elements();
        for(int i=0; i<fields_size; i++)
        {
          field = (CONF_ReportField)enumFields.nextElement();
          // Header fallback: a null title gives a blank header, an empty title gives the field
          // description, and any other title is used as is.
          String t = "";
          if (field.getTitle() != null)
                {
             if (field.getTitle().length() == 0)
               t = field.getDescription();
             else
               t = field.getTitle();
                }
           titles[i] = t;
          // Element identifiers are lowercased for the emphasized second header row.
          elementids[i] = NLSUtilities.toLowerCase (field.getElementIdentifier());                
             }
          
           if (reportColumns.hasMoreRows()
             && fields_size > 0)
           {
              htmlWriter.useYellowBGColor();
              htmlWriter.beginTable();
              htmlWriter.printTableHeaderLine( titles );
              htmlWriter.printEmphTableHeaderLine( elementids );
              // getValuePos minus one is used as the index into the row array, so position 3 reads
              // cols[2]; this relies on STMT_TEXT being among the statement block's fields.
              int col_stmt_text = reportColumns.getValuePos ("STMT_TEXT") - 1; 
              row_counter = 0;
              while (reportColumns.hasMoreRows())
              {
                // Checked before each row; on the limit the open table is closed and the body
                // returns, leaving the size notice to createReport.
                if (exceedFileSizeLimit())
                {
                  closeResultSets (reportColumns, subsectionColumns);
                  htmlWriter.endTable();
                  return;
                }
                cols = reportColumns.getNextRow();
                // Escape the SQL text and show it in typewriter font
                String stmt_text = cols[col_stmt_text];
                // Escaping comes before the typewriter markup, so the tags added next are not
                // themselves escaped.
                stmt_text = HTMLwriter.escapeString (stmt_text);
                stmt_text = HTMLwriter.markupTypewriterFont (stmt_text);
                cols[col_stmt_text] = stmt_text;
                htmlWriter.printTableLine(cols,row_counter);
                row_counter++;
              }
           htmlWriter.endTable();
          }
          
          // Release resources
          reportColumns.closeResultSet ();
        // The operation section runs only if the statement section finished without hitting the
        // size limit.
        if(!model.isStopped() && stmtOpBlock != null)
        {
          htmlWriter.printRule ();
          htmlWriter.printHeader ("- " + stmtOpBlock.getDescription (), "h4");
          fields = stmtOpBlock.getReportFields();
          reportColumns = new ReportColumns (fields, reportFilters, reportSorts, llid, model);
          reportColumns.setGroupByColumns ();
          reportColumns.executeQuery(con);
          if (!reportColumns.hasMoreRows ())
          {
            // Unlike the statement section, an empty result here writes a no-data message and the
            // method goes on to close resources.
            htmlWriter.printNoDataFound ();
          }
          else
          {
            int _fields_size = fields.size();
            titles = new String[_fields_size];
            cols = new String[_fields_size];
            elementids = new String[_fields_size];
            enumFields = fields.elements();
            // A value of -1 means the block has no STMT_OPERATION column, and the operation values
            // are then printed unchanged.
            int operationFieldPos = -1;
            for(int i = 0; i < _fields_size; i++)
            {
              field = (CONF_ReportField)enumFields.nextElement();
              String t= EMPTY_STRING;
              if (field.getTitle() != null)
            {
            
               if (field.getTitle().length() == 0)
                 t = field.getDescription();
               else
                 t = field.getTitle();
            }
              titles[i] = t;
              elementids[i] = NLSUtilities.toLowerCase (field.getElementIdentifier());
              
              // The position is recorded so each row's operation code can be replaced by its
              // display text.
              if (elementids[i].equalsIgnoreCase ("STMT_OPERATION"))
                operationFieldPos = i;                
            }
            if (_fields_size > 0
                && reportColumns.hasMoreRows())
            {
              htmlWriter.useYellowBGColor();
              htmlWriter.beginTable();
              htmlWriter.printTableHeaderLine(titles);
              htmlWriter.printEmphTableHeaderLine(elementids);
              row_counter = 0;
              String operation = EMPTY_STRING;
              // These positions give each operation row's key for its subsection query.
              int posReqId =  reportColumns.getValuePos ("SQL_REQ_ID")-1;
              int posApplId =  reportColumns.getValuePos ("APPL_ID")-1;;
              int posAgentId =  reportColumns.getValuePos ("AGENT_ID")-1;;
              while(reportColumns.hasMoreRows())
              {
                if (exceedFileSizeLimit())
                {
                  closeResultSets (reportColumns, subsectionColumns);
                  htmlWriter.endTable();
                  return;
                }

                // If parsing fails before a value is assigned, these zeros are what the subsection
                // conditions receive.
                Integer sqlReqId = new Integer (0);
                Long _agentId = new Long(0);
                cols = reportColumns.getNextRow();
                if (operationFieldPos > -1)
                {
                  if(cols[operationFieldPos]!=null)
                  {
                    // getStatementOperationString from the superclass turns the stored code into
                    // readable text; null cells are left as they are.
                    operation = (getStatementOperationString (cols[operationFieldPos]));
                    cols[operationFieldPos] = operation;
                  }
                }
                htmlWriter.printTableLine(cols,row_counter);
                row_counter++;
                
                // For each operation row that was printed, a nested subsection table follows when
                // a fifth block is configured.
                if (subBlock != null)
                {
                  try
                  {
                    // A parse failure is logged and flagged, but the loop continues; createReport
                    // later throws once the document is closed.
                    sqlReqId = Integer.valueOf (cols[posReqId]);
                    applId = cols[posApplId];
                    _agentId = Long.valueOf (cols[posAgentId]);
                  }
                  catch (NumberFormatException e)
                  {
                    model.getTrace ().printTraceLog (TraceRouter2.PWH, 
                      this.getClass ().getName () + ".createReport(): " + e.getMessage ());
                    error_occurred = true;
                  }
                  
                  // The previous row's subsection result set is closed before the variable is
                  // replaced, so only one subsection query is open at a time.
                  if (subsectionColumns != null)
                    subsectionColumns.closeResultSet ();
                  
                  subsectionColumns = new ReportColumns (subBlock.getReportFields (),
                                                         reportFilters,
                                                         reportSorts,
                                                         llid, 
                                                         model);
                  
                  // The three parameter conditions limit subsections to this request id,
                  // application id and agent id.
                  subsectionColumns.addParameterWhereCondition ("EVM_STMT_SUBSECTIONS",
                                                                "SQL_REQ_ID",
                                                                "=",
                                                                sqlReqId);
                                                                
                  subsectionColumns.addParameterWhereCondition ("EVM_STMT_SUBSECTIONS",
                                                                "APPL_ID",
                                                                "=",
                                                                applId);
                                                                
									                subsectionColumns.addParameterWhereCondition ("EVM_STMT_SUBSECTIONS",
                                                                "AGENT_ID",
                                                                "=",
                                                                _agentId);
                                                                
                  subsectionColumns.executeQuery (con);
                  
                  // When no subsection rows match, nothing is nested under this operation row.
                  if (subsectionColumns.hasMoreRows ())
                  {
                    int count = 0;
                    Vector fields3 = subBlock.getReportFields ();
                    String[] titles3 = new String[fields3.size ()];
                    String[] subtitles3 = new String[fields3.size ()];
                    Enumeration enumFields3 = fields3.elements ();
                    int n = 0;
                    
                    while (enumFields3.hasMoreElements ())
                    {
                      field = (CONF_ReportField)enumFields3.nextElement ();
                      
                      subtitles3[n] = NLSUtilities.toLowerCase (field.getElementIdentifier ());
                          
                      String t = "";
                      if (field.getTitle () != null)
                      {
                        if (field.getTitle ().length () == 0)
                          t = field.getDescription ();
                        else
                          t = field.getTitle ();
                      }
                          
                      titles3[n++] = t; 
                    }
                    
                    // The merged cell spans as many columns as the operation table has fields, so
                    // the nested subsection table sits under the operation row it belongs to.
                    htmlWriter.addTableMerge (1,fields.size ());
                    htmlWriter.beginSection (subBlock.getDescription ());
                    htmlWriter.beginTable ();
                    htmlWriter.printTableHeaderLine (titles3);
                    htmlWriter.printEmphTableHeaderLine (subtitles3);
                    
                    while ((subsectionColumns.hasMoreRows ())) 
                    {
                      // Closes in nesting order: inner table, section, merge, then the outer
                      // operation table, so the truncated document stays well formed.
                      if (exceedFileSizeLimit())
                      {
                        closeResultSets (reportColumns, subsectionColumns);
                        htmlWriter.endTable();
                        htmlWriter.endSection ();
                        htmlWriter.endTableMerge ();
                        htmlWriter.endTable ();
                        return;
                      }

                      String row3[] = subsectionColumns.getNextRow ();
                      htmlWriter.printTableLine (row3,count);
                      count++;
                    }
                    
                    htmlWriter.endTable ();
                    htmlWriter.endSection ();	
                    htmlWriter.endTableMerge ();
                  }
                }
              }
            } 
            // Ends the operation table that was opened when the first row was present.
            htmlWriter.endTable();
          }
        }// end if operation block exists
        
      } // end if statement block exists
      // Releases the last query built here and the last subsection query before the body returns
      // normally.
      closeResultSets (reportColumns, subsectionColumns);
    } // end if report block 1 exists
  }

  
  
  /**
   * Write application summary table into report document.
   */
  protected int writeApplSummaryTable (CONF_ReportBlock reportBlock)
  {
    String[] elementids = null;
    
    // Returns 0 when there is no data or the whole table was written, and -1 when the size limit
    // stops it partway; createReportBody treats any nonzero value as a reason to stop.
    Vector fields = reportBlock.getReportFields ();
    elementids = new String[fields.size ()];
    
    ReportColumns reportColumns = new ReportColumns (fields, reportFilters, reportSorts, llid, model);
    reportColumns.executeQuery (con);

    if (!reportColumns.hasMoreRows ())
    {
      htmlWriter.printNoDataFound ();
      reportColumns.closeResultSet ();
      return 0;
    }
      
    // applNames is allocated only when the summary has rows, sized to the field count.
    applNames = new String[fields.size ()];
      
    String[] cols = null;
    
    Enumeration enumFields = null;
    CONF_ReportField field = null;
      
    enumFields = fields.elements();
    String[] titles = new String[fields.size ()];

    int i=0;
        
    while(enumFields.hasMoreElements())
    {
      field = (CONF_ReportField)enumFields.nextElement();
      // Same header fallback as the statement tables: null title gives blank, empty title gives
      // the description.
      String t = EMPTY_STRING;
      if (field.getTitle() != null)
          
      {
        if (field.getTitle().length() == 0)
          t = field.getDescription();
          
        else
          t = field.getTitle();
      }
      titles[i] = t;
      
      elementids[i] = NLSUtilities.toLowerCase (field.getElementIdentifier());
        
      i++;
    }
      
    // The summary table uses a green background, while the statement and operation tables use
    // yellow.
    htmlWriter.useGreenBGColor();
    htmlWriter.beginTable();
    htmlWriter.printTableHeaderLine( titles );
    htmlWriter.printEmphTableHeaderLine (elementids);
    
    int row_counter = 0;
    
    while (reportColumns.hasMoreRows())
    {
      // On the limit the table is left open and -1 is returned; no endTable call is made on this
      // path.
      if (exceedFileSizeLimit ())
      {
        reportColumns.closeResultSet ();
        return -1;
      }
          
      cols = reportColumns.getNextRow();
      htmlWriter.printTableLine (cols, row_counter);
      row_counter ++;
    }
      
    htmlWriter.endTable ();
        
    // Release resources
    reportColumns.closeResultSet ();
    return 0;
  }
}
