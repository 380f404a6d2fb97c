package com.ibm.db2pm.uwo.report.model;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class provides some general methods that could be used to
 * create a report
 */
public abstract class REPORT_General extends SizeRestrictedReport {
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";




  protected boolean error_occurred = false;
  protected String reportFileName = null;
  protected HTMLwriter htmlWriter = null;
  private File file = null;
  protected ReportDataSource model = null;
  protected CONF_ReportLayout reportLayout = null;
  protected Vector<CONF_ReportSort> reportSorts = null;
  protected Vector<CONF_ReportFilter> reportFilters = null;
  protected Connection con = null;
  protected Vector<CONF_ReportBlock> reportBlocks = null;
  protected Vector<Integer> llId = null;
  /**
   * The first entry of llId, passed to every ReportColumns query. It stays 0 when llId is empty.
   */
  protected int llid = 0;
  protected final String TRACE_NOLLID = "no valid llid";


  /**
   * Creates the report.
   * @exception DBE_Exception
   */
  public abstract void createReport() throws DBE_Exception;


  /**
   * Creates a report object using the default report file name
   * and doesn't create the report
   * @param         reportLayout               the report layout.
   * @param         reportFilters            Vector with report filters
   * @param         reportSorts             Vector with report sorts
   * @param   llId                        a list of llIds
   */
  public REPORT_General(CONF_ReportLayout reportLayout, Vector<CONF_ReportFilter> reportFilters,
                        Vector<CONF_ReportSort> reportSorts, Vector<Integer> llId,
                        Connection con, ReportDataSource rds) {
    // The default file name is the REPORT_FILENAME resource string, so the report file is always
    // opened by this constructor.
    this(reportLayout, reportFilters, reportSorts, llId, PwhUwoServer_String.getString("REPORT_FILENAME"), con, rds);
  }


  /**
   * Creates a report object.
   * @param     reportFilename          the file name.
   * @param         reportLayout               the report layout.
   * @param         reportFilters            Vector with report filters
   * @param         reportSorts             Vector with report sorts
   * @param   llId                        a list of llIds
   */
  public REPORT_General(CONF_ReportLayout reportLayout, Vector<CONF_ReportFilter> reportFilters,
                        Vector<CONF_ReportSort> reportSorts, Vector<Integer> llId, String reportFilename,
                        Connection con, ReportDataSource rds) {
    model = rds;
    this.con = con;
    // Only the layout's blocks are kept, and reportLayout must not be null.
    reportBlocks = reportLayout.getReportBlocks();
    this.reportFilters = reportFilters;
    this.reportSorts = reportSorts;
    reportFileName = reportFilename;
    this.llId = llId;
    // The size limit, in MB, is taken from the data source before any file is opened, so rds must
    // not be null.
    long sizeInMB = rds.getReportConfiguration().getMaxReportSize();
    initMaxFileSize(sizeInMB);


    // llId must not be null. An empty list leaves llid at 0.
    if(llId.size() > 0) {
      try {
        llid = llId.firstElement().intValue();
      } catch(NumberFormatException e) {
        model.getTrace().printTraceLog(TraceRouter2.PWH,
                    this.getClass().getName() + ".Report_General(): " + TRACE_NOLLID);
      }
    }
    // The file is created only for a non-null name. Otherwise htmlWriter and file stay null until
    // setReportFileName is called, and writing or size checks would fail.
    if(reportFileName != null)
      setReportFileName(reportFileName);
    // The limit flag is cleared after the file is opened, so each new report starts below the
    // limit.
    exceed_file_size_limit = false;
  }


  /**
   * Sets the report file name an creates the corresponding file
   * @param     filename                  : the report file name.
   */
  protected void setReportFileName(String filename) {
    // The name is kept even if opening fails. In that case htmlWriter and file keep their previous
    // values (null on the first call), and the error goes only to the trace.
    reportFileName = filename;
    try {
      // FileOutputStream truncates an existing file of the same name.
      htmlWriter = new HTMLwriter(new FileOutputStream(reportFileName), model.getTrace());
      file = new File(reportFileName);
    } catch(FileNotFoundException e) {
      model.getTrace().printTraceLog(TraceRouter2.PWH,
                                     getClass().getName() + ".setFileName(): " + e.getMessage());
    }
  }


  /**
   * Gets the report header (query + print)
   * @param     reportBlock      the corresponding CONF_ReportBlock
   */
  protected void writeHeader(CONF_ReportBlock reportBlock) {
    // Runs a separate query for the header and reads one value per field, in field order. The
    // query's columns must follow the order of the fields.
    Vector<CONF_ReportField> fields = reportBlock.getReportFields();
    ReportColumns reportColumns = new ReportColumns(fields,reportFilters, reportSorts, llid, model);
    reportColumns.executeQuery(con);
    Enumeration<CONF_ReportField> enumFields = null;
    CONF_ReportField field = null;

    htmlWriter.beginHeader();
    enumFields = fields.elements();
    while(enumFields.hasMoreElements()) {
      field=enumFields.nextElement();
      // A null title gives an empty label. An empty title falls back to the field description.
      String t="";
      if(field.getTitle()!=null) {
       if(field.getTitle().length()==0) t=field.getDescription();
       else t=field.getTitle();
      }
      htmlWriter.addHeader(t, reportColumns.getNextValueString());
    }
    htmlWriter.endHeader();
    htmlWriter.printLineFeed();
    // The result set is closed only after every field has been read. An exception earlier would
    // leave it open.
    reportColumns.closeResultSet();
  }


  protected String getReportFileName() {
    return reportFileName;
  }

/**
   * Gets a string description for the SQL statement type
   * (ID in STMT_TEXT table)
   * @param		stmt_type_id  type id
   * @return    the type description as string
   */
  protected String getTypeString(String stmt_type_id) {
    // stmt_type_id must not be null. Ids "4" and any unknown id both yield the NONSQL text, and
    // only an unknown id is traced.
    String ret = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_NONSQL");
    if(stmt_type_id.equals("1"))
      ret = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_STATIC");
    else if(stmt_type_id.equals("2"))
      ret = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_DYNAMIC");
    else if(stmt_type_id.equals("3"))
      ret = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_NON_STMT");
    else if(stmt_type_id.equals("4"))
      ret = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_NONSQL");
    else
      model.getTrace().printTraceLog(TraceRouter2.PWH,
                      this.getClass().getName() + ".getTypeString(): " + PwhUwoServer_String.getString("SQLACTIVITY_REPORT_UNKNOWNTYPE"));
    return ret;
  }


  /**
   * get the size of the report file
   * @return   the size of the report file as long
   */
  @Override
  protected long get_fileLength() {
    // Reports the on-disk size used for the size limit. file is null when no report file was
    // opened.
    return file.length();
  }
}
