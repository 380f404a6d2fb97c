/*
 * Adds helpers for SQL activity reports: they shorten statement type text, map operation numbers
 * to labels from the SQLM table, and turn application summary rows into HTML headers.
 * readApplHeader runs one query and buffers every row in applInfo and every APPL_ID value in
 * applIds. writeNextApplHeader then takes the front entry from both queues, so readApplHeader must
 * run first. Each later call prints the next application and sets applId and agentId for the code
 * that follows.
 */
package com.ibm.db2pm.uwo.report.model;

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

public abstract class REPORT_SQLActivity extends REPORT_General implements REPORT_STRING_CONST {


  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";




  /**
   * Parallel queues filled by readApplHeader and drained from the front by writeNextApplHeader;
   * applNames holds the column titles shared by all rows.
   */
  protected Vector<String> applIds = null;
  protected String applId = null;
  protected Long agentId = new Long(0L);
  protected Vector<String[]> applInfo = null;
  protected String[] applNames = null;


  /**
   * Creates a report object;
   *  the file is only opened if fileName is not null
   * @param     fileName        the file name.
   * @param     reportLayout    the report layout.
   * @param     reportFilters   Vector with report filters
   * @param     reportSorts     Vector with report sorts
   * @param     llId            a list of llIds
   */
  public REPORT_SQLActivity (CONF_ReportLayout reportLayout, Vector<CONF_ReportFilter> reportFilters,
                             Vector<CONF_ReportSort> reportSorts, Vector<Integer> llId, String fileName,
                             Connection con, ReportDataSource rds) {
    super(reportLayout, reportFilters, reportSorts, llId, fileName, con, rds);
  }


  /**
   * Gets a string description for the SQL statement type text
   * @param     sqlType  type text
   * @return    the type description as string
   */
  protected String getSQLTypeString(String sqlType) {
    String sqlType1 = sqlType;
    // Eight blanks count as no type, the same as null.
    if((sqlType==null) || (sqlType.equals("        "))) {
      sqlType1 = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_NA");
    }
    else {
      // Both cuts work on the original text, so a found parenthesis overrides the blank cut; for
      // example "CURSOR(1)" has no blank and is cut at index 6 to "CURSOR".
      int idx = sqlType.indexOf(" ");
      if(idx > 0) sqlType1 = sqlType.substring(0, idx);
      idx = sqlType.indexOf("(");
      if(idx > 0) sqlType1 = sqlType.substring(0, idx);
    }
    return sqlType1;
  }


  protected String getStatementOperationString(String number) {
    String ret = new String();
    int operation = 0;
    try {
      // If parsing fails, operation stays 0, so the text is looked up at index 0 rather than
      // reported as unknown.
      operation = Integer.parseInt(number);
    } catch(NumberFormatException e) {
      model.getTrace().printTraceLog(TraceRouter2.PWH,
                       this.getClass().getName() + ".getStatementOperationString(): " + "TRACE_WRONGSTMTOP");
    }
    // Out of range values keep the raw text, so "-1" yields "-1UNKNOWN".
    if(operation < 0 || operation >= SQLM.length)
      ret = number + "UNKNOWN";
    else
      ret = SQLM[operation];

    return ret;
  }


  /**
   * Reads the application headers of all applications (query only).
   * The application id values are used by writeNextApplHeader().
   *
   * @param     reportBlock      the corresponding CONF_ReportBlock
   */
  protected void readApplHeader(CONF_ReportBlock reportBlock) {
    Vector<CONF_ReportField> fields = reportBlock.getReportFields();
    Enumeration<CONF_ReportField> enumFields = null;
    CONF_ReportField field = null;
    String[] values = null;
    ReportColumns reportColumns = new ReportColumns(fields, reportFilters, reportSorts, llid, model);
    reportColumns.executeQuery(con);
    // Rebuilt on each call; every row overwrites it with the same titles in field order.
    applNames = new String[fields.size()];
    if(applIds == null) applIds = new Vector<String>();
    if(applInfo == null) applInfo = new Vector<String[]>();

    while(reportColumns.hasMoreRows()) {
      int i = 0;
      enumFields = fields.elements();
      values = new String[fields.size()];
      while(enumFields.hasMoreElements()) {
        field=enumFields.nextElement();
        // A null title gives an empty label, and an empty title falls back to the field
        // description.
        String t="";
        if(field.getTitle()!=null) {
          if(field.getTitle().length()==0) t=field.getDescription();
          else t=field.getTitle();
        }
        applNames[i]=t;
        values[i] = reportColumns.getNextValueString();
        // A row adds to applIds only if it has an APPL_ID field, so the two queues can differ in
        // length.
        if(field.getElementIdentifier().equalsIgnoreCase("APPL_ID"))
          applIds.addElement(values[i]);
        i++;
      }
      applInfo.addElement(values);
    }
    reportColumns.closeResultSet();
  }


  protected boolean writeNextApplHeader() {
    boolean ret = false;
    // The method returns false once either queue is empty, which ends the caller's loop over
    // applications.
    if((applInfo.size() > 0) && (applIds.size() > 0)) {
      htmlWriter.printRule_2();
      htmlWriter.printHeader(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_APPLICATION_SUMMARY"), "h4");
      applId = (applIds.firstElement()).toString();
      applIds.removeElementAt(0);
      String[] values =  applInfo.firstElement();
      applInfo.removeElementAt(0);
      htmlWriter.beginHeader();
      if(applNames!=null) {
        for(int i=0; i<applNames.length; i++) {
        htmlWriter.addHeader(applNames[i], values[i]);
        }
        // The agent id is read from the second column as a number, so the layout needs at least
        // two fields and a numeric value there, or Long.valueOf throws.
        agentId = Long.valueOf(values[1]);
      }
      htmlWriter.endHeader();
      ret = true;
    } else {
      ret = false;
    }
    // The line feed is written even when no header was printed.
    htmlWriter.printLineFeed();
    return ret;
  }

}
