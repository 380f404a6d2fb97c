/*
 * Writes an HTML report of SQL statement activity for each application, with nested tables for
 * each statement's summary, its operations and the subsections of each operation. The layout's
 * report blocks are used by position: report header, application header, statement list, statement
 * summary, statement operations and operation subsections. Every block after the second may be
 * absent. createReport runs createReportBody, which loops over applications through the inherited
 * writeNextApplHeader and runs one query per level, passing the inherited applId and agentId
 * fields as parameters. The three nested result sets are held in locals and closed through
 * closeResultSets on the normal path, on a RuntimeException and on each early return at the
 * file-size limit. Failures are collected in error_occurred and raised as a DBE_Exception only
 * after the HTML document has been ended and closed.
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

/**********************************************************************
*
*  Module Name = REPORT_SQLActivitySummary
*   Class handling the Statement summary data report.
*
**********************************************************************
*/
public class REPORT_SQLActivitySummary extends REPORT_SQLActivity
                          implements REPORT_STRING_CONST
   {

   /**
    * Forwards every argument to the REPORT_SQLActivity constructor; the superclass takes llid
    * before filename, the reverse of the order in this parameter list.
    */
   public REPORT_SQLActivitySummary(CONF_ReportLayout reportLayout,
                                  Vector<CONF_ReportFilter> reportFilters,
                                  Vector<CONF_ReportSort> reportSorts,
                                  String filename,
                                  Vector<Integer> llid,
                                  Connection con,
                                  ReportDataSource rds)
   	{
   	super(reportLayout, reportFilters, reportSorts, llid, filename, con, rds);
   }
   
   
   /**
    * Stays true until createReportBody reaches its first application; createReport reads it
    * afterwards to decide whether to print the no-data notice.
    */
   private boolean beforeFirstHeader = true;
   /**
    * Holds writeStmtHeader's result for the current application; false means the statement list
    * query returned no rows, and the summary, operations and subsection sections are skipped for
    * that application.
    */
   private boolean dataFound = true;

   /**
    * Prepares and produces the report
    *
    */
   @Override
   public void createReport() throws DBE_Exception
   {
      model.getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".createReport(): ", "");
      // Per-run state is reset here, so a repeated call starts from the same defaults as a new
      // object instead of inheriting the previous run's flags.
      beforeFirstHeader = true;
      dataFound       = true;
      error_occurred  = false;
      try
         {
         // Any exception from the body is logged and deferred. This lets the cancel or size
         // message, the document end and the close below still run. The failure surfaces as a
         // DBE_Exception only at the end of this method.
         createReportBody();
         }
      catch(Exception exc)
         {
         error_occurred = true;
         model.getTrace().printTraceLog(TraceRouter2.PWH, exc.toString());
         }
      //If model wants cancel!
      if (model.isStopped())
         htmlWriter.printCancelledMessage();

      // The size-limit message takes precedence over the no-data notice. When the limit was
      // reached, the body returned early and the document is closed with whatever had been written
      // so far.
      if (exceedFileSizeLimit())
         {
         model.getTrace().printTrace(TraceRouter2.PWH, 0,
               this.getClass().getName()+ ".createReport" + ":"
                                           + "The report exceeds the maximum size."
                + " You can use the Performance Warehouse queries to analyze the collected data.");
         htmlWriter.printFileExceedMessage();
         }
      else
          {
          // A value that is still true means no application was processed. Examples are an empty
          // application list, a stop before the first application, or a layout with fewer than two
          // blocks.
          if (beforeFirstHeader)
            {
            htmlWriter.printRule_2();
            htmlWriter.printNoDataFound();
   	        }
          }
      model.getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName()+ " Close File. " );
      // The document is ended and the writer closed on every path, before the possible throw, so
      // the file is terminated even when generation failed.
      htmlWriter.printEndDocument();
      htmlWriter.close();
      model.getTrace().traceMethodExit(TraceRouter2.PWH, getClass().getName()+".createReport(): ", "void");
      // error_occurred can also be set inside the body without any exception, when a statement
      // text id cannot be parsed. A report may therefore be fully written and still end with this
      // exception.
      if (error_occurred)
         {
         model.getTrace().printTrace(TraceRouter2.PWH,
               1,
               "A problem has occurred in report generation. See the LOG file.");
         throw new DBE_Exception("A problem has occurred in report generation. See the LOG file.");
         }
   }


   /**
    * Closes each result set that is not null; a reference is null when its nested level was never
    * queried, for example when no operations block exists.
    */
   private void closeResultSets(ReportColumns rc1, ReportColumns rc2, ReportColumns rc3)
   {
    if ( rc1 != null ) rc1.closeResultSet();
    if ( rc2 != null ) rc2.closeResultSet();
    if ( rc3 != null ) rc3.closeResultSet();
   }

   /**
    * Writes the title, the report header and every application section, reading the report blocks
    * in their fixed positional order. Output stops early when the model is stopped or the
    * file-size limit is reached, and every early exit closes the open nested tables first.
    */
   private void createReportBody()
   {

      String EMPTY_STRING = new String();
      ReportColumns           opColumns = null; /*operations header*/
      ReportColumns        op2Columns   = null; /*operations cont.*/
      ReportColumns        subsectionColumns = null; /*operations subsection */
      CONF_ReportBlock        reportBlock = null;
      CONF_ReportBlock        applBlock = null;
      CONF_ReportBlock        stmtBlock = null;
      CONF_ReportBlock        opBlock = null;
      CONF_ReportBlock        op2Block = null;
      CONF_ReportBlock        subBlock = null;
      CONF_ReportField        field = null;
      Vector<CONF_ReportField>          fields = null;

      // The whole body runs in a try, so the result sets are closed before any RuntimeException
      // propagates to createReport.
      try {
      htmlWriter.printTitle(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_TITLE"));
      htmlWriter.addExpandStyle();

      Enumeration<CONF_ReportBlock> enumBlocks = reportBlocks.elements();
      if ( enumBlocks.hasMoreElements() )
         {
         reportBlock = enumBlocks.nextElement();
         // Only the first block is needed for the report header; with no blocks at all, nothing
         // after the title and expand style is written.
         writeHeader(reportBlock);
         htmlWriter.printLineFeed();
         if ( enumBlocks.hasMoreElements() && (!model.isStopped()) )
            {
            applBlock = enumBlocks.nextElement();
            // The application block is given to readApplHeader once, before the loop. The loop
            // condition then calls writeNextApplHeader for each application until it returns false
            // or the model is stopped.
            readApplHeader(applBlock);
            if ( enumBlocks.hasMoreElements() )
               {
               // Each further block is optional; a missing block leaves its variable null and the
               // matching section is skipped for every application.
               stmtBlock = enumBlocks.nextElement();
               }
            if ( enumBlocks.hasMoreElements() )
               {
               opBlock = enumBlocks.nextElement();
               }
            if ( enumBlocks.hasMoreElements() )
               {
                 op2Block = enumBlocks.nextElement();
               }
             if ( enumBlocks.hasMoreElements() )
                {
                  subBlock = enumBlocks.nextElement();
                }
            while (!model.isStopped() && writeNextApplHeader())
               {
               // The limit is checked before each application, so a full file normally ends
               // between application sections rather than inside one.
               if ( exceedFileSizeLimit() ) {
                  closeResultSets(opColumns, op2Columns, subsectionColumns);
                  return;
               }

               // Records that at least one application was reached, which suppresses the no-data
               // notice in createReport.
               beforeFirstHeader = false;
               /* Statement section */
               if ( stmtBlock != null ) {
                 // Writes the statement list table for this application; the returned flag gates
                 // the summary and operations sections below.
                 dataFound = writeStmtHeader(stmtBlock);
               }

               if ( ( stmtBlock != null ) && ( dataFound )) // boolean prevents unnecessary processing if no rows
               {
               String[] titles = (String[])null;
               String[] subtitles = (String[])null;
               Enumeration<CONF_ReportField> enumFields = null;
               Vector<CONF_ReportField> fields2 = null;

               String[] titles2 = (String[])null;
               String[] subtitles2 = (String[])null;

               Enumeration<CONF_ReportField> enumFields2 = null;

               /* Statement Operations */
               /* Get the heading of the report block */
               if ( opBlock != null )
                  {
                  // Titles come from the field title, falling back to the description when the
                  // title is empty and staying empty when it is null; subtitles are the
                  // lower-cased element identifiers. The operations and subsection headers below
                  // follow the same rule.
                  fields = opBlock.getReportFields();
                  titles = new String[fields.size()];
                  subtitles = new String[fields.size()];
                  enumFields = fields.elements();

                  htmlWriter.printRule();
                  htmlWriter.printHeader("- "+opBlock.getDescription(), "h4");
                  // A result set left from the previous application is closed before the variable
                  // receives a new query.
                  if ( opColumns != null ) {opColumns.closeResultSet(); }
                  opColumns = new ReportColumns(opBlock.getReportFields(),
                                                reportFilters,
                                                reportSorts,
                                                llid,
                                                model);
                  opColumns.setGroupByColumns();
                  // Joins the statement identifier table to the summary on STMT_ID and restricts
                  // the summary to the current application.
                  opColumns.addWhereCondition("EVM_STMT_IDENTIFIER", "STMT_ID", "=", "EVM_STMT_SUMMARY", "STMT_ID");
                  opColumns.addParameterWhereCondition("EVM_STMT_SUMMARY", "APPL_ID", "=", applId);
                  String pwh_schema = model.getCurrentPWHSchema();
                  // Joins statement texts on both LL_ID and STMT_TEXT_ID, qualified with the
                  // current warehouse schema, so each summary row carries its STMT_TEXT. With
                  // schema PWH, the first condition reads
                  // PWH.EVM_STMT_SUMMARY.LL_ID=PWH.EVM_STMT_TEXTS.LL_ID.
                  opColumns.addJoin("EVM_STMT_TEXTS", pwh_schema + "." + "EVM_STMT_SUMMARY"+"."+"LL_ID" + "=" + pwh_schema + "." + "EVM_STMT_TEXTS"  + "." + "LL_ID" + " and " + pwh_schema + "." + "EVM_STMT_SUMMARY" + "." + "STMT_TEXT_ID" + "=" + pwh_schema + "." + "EVM_STMT_TEXTS"  + "." + "STMT_TEXT_ID","EVM_STMT_SUMMARY");
                  opColumns.setGroupByColumns();
                  opColumns.executeQuery(con);

                  int i = 0;
                  while ( enumFields.hasMoreElements() )
                     {
                     field = enumFields.nextElement();
                     subtitles[i] = NLSUtilities.toLowerCase(
                                     field.getElementIdentifier());
                     String t = EMPTY_STRING;
                     if (field.getTitle() != null)
                        {
                        if (field.getTitle().length()==0)
                           {
                           t = field.getDescription();
                           }
                        else
                           {
                           t = field.getTitle();
                           }
                        }
                     titles[i++] = t;
                     } /* endwhile */


                  // Operations headers are built once per application. Without an operations
                  // block, fields2, titles2 and enumFields2 stay null and the loop below does
                  // nothing.
                  if ( op2Block != null )
                     {
                     fields2 = op2Block.getReportFields();
                     titles2 = new String[fields2.size()];
                     subtitles2 = new String[fields2.size()];
                     enumFields2 = fields2.elements();
                     }

                  // These are declared outside the row loop, so they keep their values across
                  // summary rows. If a later row's id cannot be parsed, the previous row's id is
                  // used for that row's operations query.
                  Integer stmtId = Integer.valueOf(0);
                  Integer stmtTextId = Integer.valueOf(0);

                  // Index of the STMT_OPERATION column within an operations row, or -1 when the
                  // block has no such field; it is used to replace the operation code with its
                  // label.
                  int operationFieldPos=-1;
                  i=0;
                  while ( enumFields2 != null && enumFields2.hasMoreElements() )
                  {
                      field = enumFields2.nextElement();
                      if (field.getElementIdentifier().equalsIgnoreCase("STMT_OPERATION"))
                        operationFieldPos = i;
                      if ( subtitles2 != null ) subtitles2[i] = NLSUtilities.toLowerCase(field.getElementIdentifier());
                      String t = EMPTY_STRING;
                      if (field.getTitle() != null)
                         {
                         if (field.getTitle().length()==0)
                            {
                            t = field.getDescription();
                            }
                         else
                            {
                            t = field.getTitle();
                            }
                         }
                      if ( titles2 != null ) titles2[i++] = t;
                     } /* endwhile */


                  /* loop through the Statement summary data */

                  boolean is_first_stmt_operation = true;
                  // One summary table is written per summary row, and every table after the first
                  // is preceded by a rule.
                  while ( opColumns.hasMoreRows() )
                     {
                     if ( exceedFileSizeLimit() ) {
                       closeResultSets(opColumns, op2Columns, subsectionColumns);
                       return;
                     }
                     // Column positions are reduced by one to index the row array, so a
                     // getValuePos result of 1 addresses row[0].
                     int indx_stmt_id = opColumns.getValuePos("STMT_ID") - 1;
                     int indx_stmt_text_id = opColumns.getValuePos("STMT_TEXT_ID") - 1;
                     int indx_stmt_text = opColumns.getValuePos("STMT_TEXT") - 1;
                     String[] row = opColumns.getNextRow();
                     String _stmt_text = row[indx_stmt_text];
                     // The statement text is HTML-escaped before the typewriter markup is added.
                     // Characters in the SQL, such as <, are therefore not read as tags, while the
                     // added markup still is.
                     _stmt_text   = HTMLwriter.escapeString( _stmt_text );
                     _stmt_text   = HTMLwriter.markupTypewriterFont( _stmt_text );
                     row[indx_stmt_text] = _stmt_text;

                     // Anchor name for this statement. writeStmtHeader builds the same string for
                     // its links, so an entry in the statement list jumps to this table;
                     // application A1, statement 5 and text 12 give A1_5_12.
                     String ref = applId+"_"+row[indx_stmt_id]+"_"+row[indx_stmt_text_id];

                     // A failed statement id parse is only logged, whereas a failed text id parse
                     // below also marks the whole report as failed.
                     try {
                         stmtId  = Integer.valueOf(row[indx_stmt_id]);
                     }
                     catch (NumberFormatException nfx)
                        {
                        model.getTrace().printTraceLog(TraceRouter2.PWH,
                                                       getClass().getName()+".createReport(): "
                                                          + nfx.getMessage());
                        }
                     try {
                         stmtTextId = Integer.valueOf(row[indx_stmt_text_id]);
                     }
                     catch (NumberFormatException nfx)
                        {
                        model.getTrace().printTraceLog(TraceRouter2.PWH,
                                                       getClass().getName()+".createReport(): "
                                                          +nfx.getMessage());
                        error_occurred = true;
                        }

                     htmlWriter.printNameLink(ref);
                     if (!is_first_stmt_operation)
                        {
                        htmlWriter.printRule();
                        }
                     else
                     {
                       is_first_stmt_operation = false;
                     }
                     htmlWriter.beginTable();
                     htmlWriter.printTableHeaderLine(titles);
                     htmlWriter.printEmphTableHeaderLine(subtitles);
                     htmlWriter.printTableLine(row);
                     htmlWriter.endTable();

                     /* Statement Operations continued */
                     if ( op2Columns != null ) op2Columns.closeResultSet();
                     // The previous statement's operations result set is closed first. When
                     // op2Block is null, op2Columns stays null and no operations table is written.
                     if (op2Block != null)
                    	 op2Columns = new ReportColumns(op2Block.getReportFields(),
                                                     reportFilters,
                                                     reportSorts,
                                                     llid,
                                                     model);
                                                 if (op2Columns != null) {
                                                    // Operations are selected by statement id, text id
                                                    // and application, so each summary row lists only
                                                    // its own operations.
                                                    op2Columns.addParameterWhereCondition("EVM_STMT_OPERATIONS", "STMT_ID", "=", stmtId);
                                                    op2Columns.addParameterWhereCondition("EVM_STMT_OPERATIONS", "STMT_TEXT_ID", "=", stmtTextId);
                                                    op2Columns.addParameterWhereCondition("EVM_STMT_OPERATIONS", "APPL_ID", "=", applId);
                                                    op2Columns.setGroupByColumns();
                                                    op2Columns.executeQuery(con);

                                                    htmlWriter.beginTable();
                                                    htmlWriter.printTableHeaderLine(titles2);
                                                    htmlWriter.printEmphTableHeaderLine(subtitles2);

                                                    String operation = EMPTY_STRING;
                                                    row = (String[])null;

                                                    /* loop through the Statement Operation data */
                                                    int row_counter_so = 0;
                                                    int row_counter_ss = 0;
                                                    // row_counter_so counts operation rows and
                                                    // row_counter_ss counts subsection rows; each is
                                                    // passed to printTableLine together with its row.
                                                    while ( op2Columns.hasMoreRows() )
                                                       {
                                                       // The open operations table is closed before
                                                       // returning, so the HTML written so far stays
                                                       // properly nested.
                                                       if ( exceedFileSizeLimit() ) {
                                                   		  htmlWriter.endTable();
                                                          closeResultSets(opColumns, op2Columns, subsectionColumns);
                                                          return;
                                                         }
                                                       int posSqlReqId = op2Columns.getValuePos("SQL_REQ_ID") - 1;
                                                       // Reset for each operation row, so an unparsable
                                                       // SQL_REQ_ID queries subsections with 0 rather than
                                                       // with the previous row's request id.
                                                       Integer sqlReqId = Integer.valueOf(0);

                                                       row = op2Columns.getNextRow();
                                                       /* replace the operation id with its label */
                                                       if (operationFieldPos >-1)
                                                          if (row[operationFieldPos] != null)
                                                          {
                                                              // The operation code is replaced by the label from
                                                              // getStatementOperationString before the row is
                                                              // printed; a null cell is printed unchanged.
                                                              operation = getStatementOperationString(row[operationFieldPos]);
                                                              row[operationFieldPos] = operation;
                                                          }
                                                       htmlWriter.printTableLine(row, row_counter_so); row_counter_so++;

                                                       /* Statement Operations Subsection */
                                                       if (subBlock != null) {
                                                          try {
                                                          // Integer.valueOf also throws NumberFormatException
                                                          // for a null string, so a missing request id is
                                                          // logged and handled here as well.
                                                          sqlReqId = Integer.valueOf(row[posSqlReqId]);
                                                          }
                                                          catch (NumberFormatException nfx)
                                                             {
                                                             model.getTrace().printTraceLog(TraceRouter2.PWH,
                                                                                            getClass().getName()+".createReport(): "
                                                                                                + nfx.getMessage());
                                                             }
                                                          if ( subsectionColumns != null ) subsectionColumns.closeResultSet();
                                                          // A new subsection query runs for every operation
                                                          // row, filtered by request id, application and
                                                          // agent; the previous one is closed just above.
                                                          subsectionColumns = new ReportColumns(subBlock.getReportFields(),
                                                                                  reportFilters,
                                                                                  reportSorts,
                                                                                  llid,
                                                                                  model);
                                                          subsectionColumns.addParameterWhereCondition("EVM_STMT_SUBSECTIONS", "SQL_REQ_ID", "=", sqlReqId);
                                                          subsectionColumns.addParameterWhereCondition("EVM_STMT_SUBSECTIONS", "APPL_ID", "=", applId);
                                                          subsectionColumns.addParameterWhereCondition("EVM_STMT_SUBSECTIONS", "AGENT_ID", "=", agentId);
                                                          subsectionColumns.executeQuery(con);
                                                          // When an operation has no subsection rows, nothing
                                                          // is written for it, not even the subsection
                                                          // headers.
                                                          if ( subsectionColumns.hasMoreRows() )
                                                          {
                                                            Vector<CONF_ReportField> fields3 = subBlock.getReportFields();
                                                            String[] titles3 = new String[fields3.size()];
                                                            String[] subtitles3 = new String[fields3.size()];
                                                            Enumeration<CONF_ReportField> enumFields3 = fields3.elements();
                                                            int n = 0;
                                                            while ( enumFields3.hasMoreElements() )
                                                            {
                                                              field = enumFields3.nextElement();
                                                              subtitles3[n] = NLSUtilities.toLowerCase(field.getElementIdentifier());
                                                               String t = EMPTY_STRING;
                                                                 if (field.getTitle() != null)
                                                                   {
                                                                    if (field.getTitle().length()==0)
                                                                       {
                                                                       t = field.getDescription();
                                                                       }
                                                                    else
                                                                       {
                                                                       t = field.getTitle();
                                                                       }
                                                                    }
                                                                 titles3[n++] = t;
                                                             } /* endwhile */
                                                             // The subsection table is opened through
                                                             // addTableMerge, given the operations field count,
                                                             // and inside a section titled with the subsection
                                                             // block's description. The endTable, endSection and
                                                             // endTableMerge calls below close these in reverse
                                                             // order.
                                                             if ( fields2 != null ) htmlWriter.addTableMerge(1, fields2.size());
                                                             htmlWriter.beginSection(subBlock.getDescription());
                                                             htmlWriter.beginTable();
                                                             htmlWriter.printTableHeaderLine(titles3);
                                                             htmlWriter.printEmphTableHeaderLine(subtitles3);
                                                             // The row counter restarts for each subsection
                                                             // table.
                                                             row_counter_ss = 0;
                                                             while ( subsectionColumns.hasMoreRows() )
                                                               {
                                                               // At the limit, the subsection table, its section,
                                                               // the merge and the enclosing operations table are
                                                               // closed in that order before returning.
                                                               if ( exceedFileSizeLimit() ) {
                                                               	  htmlWriter.endTable();
                                                                  htmlWriter.endSection();
                                                                  htmlWriter.endTableMerge();
                                                                  htmlWriter.endTable();
                                                                  closeResultSets(opColumns, op2Columns, subsectionColumns);
                                                                  return;
                                                               }
                                                               String[] row3 = subsectionColumns.getNextRow();
                                                               htmlWriter.printTableLine(row3, row_counter_ss);
                                                               row_counter_ss++;
                                                             }
                                                          	 htmlWriter.endTable();
                                                             htmlWriter.endSection();
                                                             htmlWriter.endTableMerge();
                                                          }
                                                       }
                                                    }
                                                 }
                                              htmlWriter.endTable();
                                              }
                     }
                  }
               }
            }

         }
      }
      catch (RuntimeException exc)
         {
         // Result sets are closed before the exception is passed on to createReport, which logs it
         // and records the failure.
         closeResultSets(opColumns, op2Columns, subsectionColumns);
         throw exc;
         }
         // Completion path. Each early return above has already closed the result sets itself.
         closeResultSets(opColumns, op2Columns, subsectionColumns);
   }


   /**
    * Queries the statement list, filtered by the current application when applId is not null, and
    * writes it as one table. It returns false after printing the no-data notice when the query is
    * empty. Values are read one at a time in field order, with the field enumeration restarted
    * after the last field of each row. The statement and text ids become links to the anchors
    * written in createReportBody. The query's result set is closed before each return.
    */
   private boolean writeStmtHeader(CONF_ReportBlock reportBlock)
      {
      boolean ret;
      int i = 0;
      Vector<CONF_ReportField> fields = reportBlock.getReportFields();
      String[] titles = new String[fields.size()];
      String[] subtitles = new String[fields.size()];
      Enumeration<CONF_ReportField> enumFields = fields.elements();
      ReportColumns reportColumns = new ReportColumns(fields,
                                           reportFilters,
                                           reportSorts,
                                           llid,
                                           model);
      if (applId != null) {
          reportColumns.addParameterWhereCondition("EVM_STMT_SUMMARY", "APPL_ID", "=", applId);
      }

      reportColumns.executeQuery(con);
      // The emptiness check comes before any table output, so an empty result produces only the
      // notice and no header row.
      ret = reportColumns.hasMoreRows();
      if ( !ret )
         {
         htmlWriter.printNoDataFound();
         reportColumns.closeResultSet();
         return false;
         }
      CONF_ReportField field = null;
      String stmtId = null,
             stmtTextId = null,
             value = null,
             field_identifier = null,
             field_title = null;

      String EMPTY_STRING = new String();
      while ( enumFields.hasMoreElements() )
         {

         field = enumFields.nextElement();
         subtitles[i] = NLSUtilities.toLowerCase(
                         field.getElementIdentifier());
         String t = EMPTY_STRING;
         field_title = field.getTitle();
         if (field_title != null)
            {
            if (field_title.length()==0)
               {
               t = field.getDescription();
               }
            else
               {
               t = field_title;
               }
            }
         titles[i++] = t;
         } /* endwhile */

      htmlWriter.beginTable();
      htmlWriter.printTableHeaderLine(titles);
      htmlWriter.printEmphTableHeaderLine(subtitles);

      // The enumeration is restarted so that each value read below is paired with its field, in
      // the same order used for the query columns.
      enumFields = fields.elements();
      boolean is_first_field = true;
      int line_counter = 0;
      htmlWriter.useGreenBGColor();

      // Each pass consumes one value. A table line begins at the STMT_ID field and ends after the
      // last field, when the enumeration restarts for the next row.
      while ( reportColumns.hasMoreRows() )
         {
         field = enumFields.nextElement();
         field_identifier = field.getElementIdentifier();

         // The statement id is read but not printed here. is_first_field suppresses the cell write
         // below, and the id is printed as a link when STMT_TEXT_ID is reached.
         if ( field_identifier.equalsIgnoreCase("STMT_ID") )
            {

            /* Check if this row exceeds the file size limit */
            if (exceedFileSizeLimit())
               {
               reportColumns.closeResultSet();

                              htmlWriter.endTable();
                              return true;
               }

            htmlWriter.printTableBeginLine(line_counter); line_counter++;
            stmtId = reportColumns.getNextValueString();
            value = stmtId;
            is_first_field = true;
            }
         else if ( field_identifier.equalsIgnoreCase("STMT_TEXT_ID") )
            {
            stmtTextId = reportColumns.getNextValueString();
            String ref = applId+"_"+stmtId+"_"+stmtTextId;

            // The held-back statement id is printed here as a link, and the text id becomes the
            // next cell value, also as a link. The ref is built the same way as the anchor name in
            // createReportBody: application "A1", statement 5 and text 12 give "A1_5_12".
            String _value = HTMLwriter.generateLinkSource(ref, value);
            htmlWriter.printTableCell( _value );

            value = HTMLwriter.generateLinkSource(ref, stmtTextId);
            }
         else
            {
            // STMT_TYPE and SQL_TYPE codes are shown as labels from getTypeString and
            // getSQLTypeString; all other values are printed as read.
            if ( field_identifier.equalsIgnoreCase("STMT_TYPE") )
               {
               value = getTypeString( reportColumns.getNextValueString() );
               }

            else if ( field_identifier.equalsIgnoreCase("SQL_TYPE") )
               {
               value = getSQLTypeString( reportColumns.getNextValueString() );
               }
            else
               {
               value = reportColumns.getNextValueString();
               }
            }
         // Every value except the held-back statement id is written as a cell here, including the
         // text id link set above.
         if (!is_first_field)
            htmlWriter.printTableCell( value );
         is_first_field = false;

         // After the last field, the line is closed and the enumeration restarted, so the next
         // value read belongs to the first field of the next row.
         if ( !enumFields.hasMoreElements() )
            {
            htmlWriter.printTableEndLine();
            enumFields = fields.elements();
            }
         }
         htmlWriter.endTable();

         reportColumns.closeResultSet();
      return ret;

      } /* private boolean writeStmtHeader(CONF_ReportBlock reportBlock) */
   }
