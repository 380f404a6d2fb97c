/*
 * Generates one report for a warehouse step. Each of the three constructors connects through
 * ReportModel and sets the DB2PM and PWH schema names, taken either as arguments or from the
 * instance data. run() loads the report specification for S_ID, made of the report configuration
 * and its layout, into fields. It then dispatches on the category: SQL and ACTIVITY first load the
 * parent step's LL_IDs and build a dedicated report object, BP in format G produces nothing, and
 * every other category goes to Report with this engine as its source. The block methods walk the
 * layout's blocks with a lazily created iterator. main() builds an engine from command-line
 * arguments and instance rows read from PERFDB.
 */
package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_LayoutModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.db.DBE_Loadlog;

import java.io.File;
import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

public class ReportEngine extends ReportModel implements ReportDataSource {

  /**
   * Obligatory copyright statement.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM" + //$NON-NLS-1$
                                         "\n" + //$NON-NLS-1$
                                         "5724-F89" + //$NON-NLS-1$
                                         "\n" + //$NON-NLS-1$
                                         "5724-F90" + //$NON-NLS-1$
                                         "\n" + //$NON-NLS-1$
                                         "5655-J49" + //$NON-NLS-1$
                                         "\n" + //$NON-NLS-1$
                                         "5655-J50" + //$NON-NLS-1$
                                         "\n" + //$NON-NLS-1$
                                         "5697-H82" + //$NON-NLS-1$
                                         "\n\n" + //$NON-NLS-1$
                                         "(C) Copyright IBM Corp. 1985, 2009." + //$NON-NLS-1$
                                         "\n"; //$NON-NLS-1$
	

  /**
   * Load-log IDs of the parent step, filled by retrieveLLIDs and handed to the SQL and WLM report
   * constructors; it is never filled for other categories.
   */
  private Vector<Integer>         llid              = null;

  private CONF_ReportModel        confModel         = null;

  /**
   * Report built by setupSQLActivityReport or setupWLMActivitySummaryReport; run() calls
   * createReport on it only in the SQL and ACTIVITY branches.
   */
  private REPORT_General          report            = null;

  private final String            CLASSNAME         = "com.ibm.db2pm.uwo.report.model.ReportEngine"; //$NON-NLS-1$

  /**
   * This field and the next seven are filled together by retrieveReportSpecification, so they are
   * only valid after run() has loaded the specification.
   */
  private String                  reportCategory;

  private String                  reportType;

  private String                  reportFormat;

  private String                  reportPath;

  private CONF_ReportConfiguration reportOption;

  private CONF_LayoutModel        layoutModel;

  private CONF_ReportLayout       reportLayout;

  private Vector<CONF_ReportSort>        reportSorts;

  private Vector<CONF_ReportFilter>      reportFilters;

  /**
   * Created on first use by initBlockIterator and replaced by previousBlock; it stays null until a
   * block method is called.
   */
  private Iterator<CONF_ReportBlock>     reportBlocksIter;

  /**
   * Kept here as well as in the superclass call, because run() reads it to look up the LL_IDs.
   */
  private int                     parent_SL_ID;

  private Long                    S_ID;
  
  /**
   * Stays null when the engine is built with the constructor that takes schema names as strings;
   * the SQLPL report receives it as it is.
   */
  private PEInstanceData m_instData;
  /**
   * Number of blocks handed out by nextBlock, less the steps undone by previousBlock;
   * previousBlock needs it to rebuild the iterator position.
   */
  private int stepsInIterator;


  /**
   * Takes both schema names as arguments and no credentials; the trace text states that none were
   * supplied.
   */
  public ReportEngine(String localPath,
                      String remotePath,
                      int SL_ID,
                      int S_ID,
  	                  int parent_SL_ID,
	                  int trace,
	                  String newSubsystem,
	                  String DB2PMschema,
	                  String PWHschema) {
    // The superclass receives parent_SL_ID and S_ID as well, but this class keeps its own copies
    // below because run() reads them directly.
    super(newSubsystem, DBTool.JDBC_DRIVER_NAME, parent_SL_ID, new Long(S_ID), localPath, trace);
    stepsInIterator=0;
    if (getTrace().isTraceOn()) {
      getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder("com.ibm.db2pm.uwo.report.model.ReportEngine Input Parameters: localPath: ").append(localPath).append(" remotePath: ").append(remotePath). //$NON-NLS-1$ //$NON-NLS-2$
          append("  2. SL_ID: ").append(SL_ID).append("  3. S_ID: ").append(S_ID).append("  4. Parent SL_ID: ").append(parent_SL_ID). //$NON-NLS-1$ //$NON-NLS-2$
          append("  5. Trace: ").append(trace).append("  6. PE DB: ").append(newSubsystem).append(" no credentials supplied.").append("  7. DB2PM schema: ").append(DB2PMschema). //$NON-NLS-1$ //$NON-NLS-2$
          append("  8. PWH schema: ").append(PWHschema).toString());  //$NON-NLS-1$
    }

    //
    // initialize the module-level variables with the constructor
    // parameters
    //

    setReportPath(localPath);
    this.parent_SL_ID = parent_SL_ID;
    this.S_ID = new Long(S_ID);
    
    // The schemas must be set before run(), because every specification and load-log query
    // qualifies its tables with them.
    setCurrentDB2PMSchema(DB2PMschema);
    setCurrentPWHSchema(PWHschema);
  }  
  
  /**
   * Reads both schema names from instanceData and passes its own trace router to the superclass;
   * instanceData must not be null, because the trace and schema lookups dereference it.
   */
  public ReportEngine(String localPath,
                      String remotePath,
                      int SL_ID,
                      int S_ID,
  	                  int parent_SL_ID,
	                  int trace,
	                  String newSubsystem,
	                  TraceRouter2 trcRouter,
	                  PEInstanceData instanceData) {
    super(newSubsystem, DBTool.JDBC_DRIVER_NAME, parent_SL_ID, new Long(S_ID), localPath, trace, trcRouter);
    if (getTrace().isTraceOn()) {
      getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder("com.ibm.db2pm.uwo.report.model.ReportEngine Input Parameters: localPath: ").append(localPath).append(" remotePath: ").append(remotePath). //$NON-NLS-1$ //$NON-NLS-2$
          append("  2. SL_ID: ").append(SL_ID).append("  3. S_ID: ").append(S_ID).append("  4. Parent SL_ID: ").append(parent_SL_ID). //$NON-NLS-1$ //$NON-NLS-2$
          append("  5. Trace: ").append(trace).append(" no credentials supplied.").append("  6. PWH schema: ").append(instanceData.getInstance().getI_schema_pwh()).toString());  //$NON-NLS-1$
    }

    //
    // initialize the module-level variables with the constructor
    // parameters
    //

    setReportPath(localPath);
    this.parent_SL_ID = parent_SL_ID;
    this.S_ID = new Long(S_ID);
    m_instData=instanceData;    
    setCurrentDB2PMSchema(instanceData.getInstance().getI_schema_db2pm());
    setCurrentPWHSchema( instanceData.getInstance().getI_schema_pwh());
  }

  public ReportEngine(String localPath,    // destination location for the report
		              String remotePath,   // only traced
		              int SL_ID,           // child report step ID
		              int S_ID,            // S_ID to retrieve the report specification
		              int parent_SL_ID,    // parent step ID, used to retrieve the update log list entries for which statistics are to be retrieved
		              int trace,           // trace level, 0-5
		              String newSubsystem, // DB2 subsystem or Data Source Profile name to connect to
		              String newUserID,    // user id
		              String newPassword,  // password
		              PEInstanceData m_instData) { // current instance data
    // This is the only constructor that passes a user ID and password to the superclass; the
    // schemas come from m_instData.
    super(newUserID, newPassword, newSubsystem, DBTool.JDBC_DRIVER_NAME, parent_SL_ID, new Long(S_ID), localPath, trace);
    this.m_instData=m_instData;
    
    setReportPath(localPath);
    this.parent_SL_ID = parent_SL_ID;
    this.S_ID = new Long(S_ID);
    String DB2PMschema=this.m_instData.getInstance().getI_schema_db2pm();
    String PWHschema=this.m_instData.getInstance().getI_schema_pwh();	

    setCurrentDB2PMSchema(DB2PMschema);
    setCurrentPWHSchema(PWHschema);

    stepsInIterator=0;
    if (getTrace().isTraceOn()) {
      // The password is deliberately kept out of the trace text.
      getTrace().printTrace(TraceRouter2.PWH, 5,
                            new StringBuilder("com.ibm.db2pm.uwo.report.model.ReportEngine ").
                            append("Input Parameters: localPath: ").append(localPath).append(" remotePath: ").
                            append(remotePath).append("  2. SL_ID: ").append(SL_ID).append("  3. S_ID: ").
                            append(S_ID).append("  4. Parent SL_ID: ").append(parent_SL_ID).
    	                    append("  5. Trace: ").append(trace).append("  6. PE DB: ").append(newSubsystem).
    	                    append("  7. User Id: ").append(newUserID).append("  8. Password not displayed.").
    	                    append("  9. DB2PM schema: ").append(DB2PMschema).
                            append("  10. PWH schema: ").append(PWHschema).toString());
    }
  }

  /**
   * Return codes: 0 for success, 201 for failure (setup, database, configuration, unexpected
   * exception or disconnect), 202 when the step was stopped. The connection is released and the
   * trace closed on every path; the unexpected exception path returns 201 right after its own
   * disconnect and trace close.
   */
  public int run() {
    // Stays 0 unless one of the branches below assigns 201 or 202.
    int rc = 0;
    try {
      if (getTrace().isTraceOn()) {
        getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME + ".run", new String()); //$NON-NLS-1$
      }

      // If the superclass setup failed, no specification is read and the result is 201.
      if (isSetupOK()) {
        if (!isStopped()) {
          try {
            retrieveReportSpecification(S_ID);
            // Commits right after the specification reads, before the report queries run on the
            // connection.
            commit();
            
            if (getTrace().isTraceOn()) {
              getTrace().printTrace(TraceRouter2.PWH, 1, new StringBuilder("com.ibm.db2pm.uwo.report.model.ReportEngine").append("Time Parameters: from: ").
            		                append(reportOption.getRcFrom()).append(" to: ").append(reportOption.getRcTo()).toString());  //$NON-NLS-1$
              getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder(this.getClass().getName()).append(".run(): ") //$NON-NLS-1$
                                    .append(getReportFilters().toString()).toString());
              getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder(this.getClass().getName()).append(".run(): ") //$NON-NLS-1$
                                    .append(getReportSorts().toString()).toString());
              getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder(this.getClass().getName()).append(".run(): ") //$NON-NLS-1$
                                    .append(getReportCategory()).toString());
              getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder(this.getClass().getName()).append(".run(): ") //$NON-NLS-1$
                                    .append(getReportFormat()).toString());
              getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder(this.getClass().getName()).append(".run(): ") //$NON-NLS-1$
                    .append(getReportType()).toString());
              getTrace().printTrace(TraceRouter2.PWH, 5, new StringBuilder(this.getClass().getName()).append(".run(): ") //$NON-NLS-1$
                    .append(reportLayout.getReportBlocks().toString()).toString());
            }
            // The category comparisons ignore case, so "sql" and "SQL" take the same branch.
            if (getReportCategory().equalsIgnoreCase("SQL")) {
              // retrieve all LL_IDs of the parent step before setting up the report
              retrieveLLIDs(parent_SL_ID);
	            setupSQLActivityReport();
	            report.createReport();
            }
            else if ( getReportCategory().equalsIgnoreCase("ACTIVITY") ) {
              retrieveLLIDs(parent_SL_ID);
              setupWLMActivitySummaryReport();
              report.createReport();
            }
            else if ( getReportCategory().equalsIgnoreCase("BP") && getReportFormat().equalsIgnoreCase("G")) {
                rc = 0;
            }
            else {
              // Every other category is handed to Report, which receives this engine as its data
              // source.
              new Report(this).createReport();
            }  
            
            // A stop that arrives while the report is being built turns the result into 202, even
            // if createReport finished.
            if (isStopped()) {
              rc = 202;
            }
          }
          catch (DBE_Exception e) {
            if (getTrace().isTraceOn()) {
              getTrace().traceMethodExit(TraceRouter2.PWH, "com.ibm.db2pm.uwo.report.model.ReportEngine.run():", e.getMessage()); //$NON-NLS-1$
            }
            rc = 201;
          }
          catch (CONF_Exception ce) {
            if (getTrace().isTraceOn()) {
              getTrace().traceMethodExit(TraceRouter2.PWH, "com.ibm.db2pm.uwo.report.model.ReportEngine.run():", ce.toString()); //$NON-NLS-1$
            }
            rc = 201;
          }
        }
        else {
          rc = 202;
        }
      }
      else {
        if (getTrace().isTraceOn()) {
          getTrace().printTraceLog(TraceRouter2.PWH, "com.ibm.db2pm.uwo.report.model.ReportEngine.run(): Model setup failed."); //$NON-NLS-1$
        }
        rc = 201;
      }

      if (getTrace().isTraceOn()) {
        getTrace().traceMethodExit(TraceRouter2.PWH, CLASSNAME, new StringBuilder(".run() Return Code: ").append(rc).toString()); //$NON-NLS-1$
      }
    }
    catch (Exception e) {
      // Builds the trace text from the exception followed by one line per stack frame, each ending
      // in the platform line separator.
      String message = new StringBuilder(e.toString()).append(System.getProperty("line.separator")).toString();
      for (int i = 0; i < e.getStackTrace().length; i++) {
        message = new String(new StringBuilder(message).
                             append(e.getStackTrace()[i]).append(System.getProperty("line.separator")).toString());
      }
      getTrace().printTraceLog(TraceRouter2.PWH, new StringBuilder(this.getClass().getName()).
                               append("An unexpected exception has occurred.").
                               append(System.getProperty("line.separator")).toString());
      getTrace().printTraceLog(TraceRouter2.PWH, new StringBuilder(this.getClass().getName()).
                               append(message).toString());
      getTrace().printTraceLog(TraceRouter2.PWH, new StringBuilder(this.getClass().getName()).
                               append(e.getMessage()).toString());
      // On an unexpected exception, return 201 as soon as the disconnect succeeds; the trace is
      // closed first. If disconnect throws here, control falls through to the common
      // cleanup below.
      try {
        disconnect();
        getTrace().close();
        return 201;
      }
      catch (CONF_Exception ce) {
        if (getTrace().isTraceOn()) {
          getTrace().traceMethodExit(TraceRouter2.PWH, "com.ibm.db2pm.uwo.report.model.ReportEngine.run():", ce.toString()); //$NON-NLS-1$
        }
      }
    }

    /*
     * Disconnect from the db, do not return just yet so we can
     * clean up the resources while in the run() method.
     */
    try {
      // The normal exit path, and an unexpected exception whose disconnect threw, both arrive
      // here; a failing disconnect turns any rc into 201.
      disconnect();
      getTrace().close();
    }
    catch (CONF_Exception ce) {
      if (getTrace().isTraceOn()) {
        getTrace().traceMethodExit(TraceRouter2.PWH, "com.ibm.db2pm.uwo.report.model.ReportEngine.run():", ce.toString()); //$NON-NLS-1$
      }
      rc = 201;
    }

    return rc;
  }
  
  /**
   * Retrieve all the relative LL_IDs 
   */
  private void retrieveLLIDs(int parentStepLogID) throws DBE_Exception {  
    // Fills llid for the parent step using the current schemas. One or more IDs are traced at
    // level 4 with the first and second ID; with a single ID, the second is an empty string. For
    // example, IDs [17, 18] trace 17 and 18, while [17] traces 17 and "". A null or empty list
    // throws DBE_Exception with the parent step ID in its message.
    DBE_Loadlog LLog = new DBE_Loadlog(getCurrentDB2PMSchema(),getCurrentPWHSchema());
    llid = LLog.selectLL_IDs(getConnection(1), parentStepLogID);
    if (llid != null && llid.size() >= 1) {
      Object[] args = new Object[2];
      args[0] = llid.firstElement();
      if (llid.size() > 1) {
        args[1] = llid.elementAt(1);
      }
      else {
        args[1] = "";
      }
      if (getTrace().isTraceOn()) {
        String message = PwhUwoServer_String.getString("REPORT_ENGINE_6", args);
        getTrace().printTrace(TraceRouter2.PWH, 4, message);
      }
    }
    else {
      Object[] args = new Object[1];
      args[0] = Integer.toString(parentStepLogID);
      String message = PwhUwoServer_String.getString("REPORT_ENGINE_5", args);
      throw new DBE_Exception (message);
    }
  }

  /**
   * Reads the report configuration for the given S_ID and then its layout by the layout ID that
   * the configuration names. Both reads use the DB2PM schema. The category, type, format, sorts
   * and filters are cached from the configuration.
   */
  private void retrieveReportSpecification(Long my_S_ID) throws DBE_Exception, CONF_Exception {
    confModel = new CONF_ReportModel(this, my_S_ID, getCurrentDB2PMSchema());
    reportOption = confModel.getReportConf(); 
    reportCategory = reportOption.getCategory();
    reportType = reportOption.getType();
    reportFormat = reportOption.getFormat();
    reportSorts = reportOption.getVectorReportSort();
	reportFilters = reportOption.getVectorReportFilter();
    layoutModel = new CONF_LayoutModel(this, reportOption.getReportLayoutId(), getCurrentDB2PMSchema());
    reportLayout = layoutModel.getLayoutConf();
  }
  
  /**
   * Chooses the SQL activity report by type, ignoring case. SUMMARY writes to the summary file
   * name, while TRACE and SQLPL both use the trace file name and the same trace message. Only
   * SQLPL also receives the instance data. Each report gets llid, connection 1 and this engine, so
   * retrieveLLIDs and retrieveReportSpecification must have run first.
   */
  private void setupSQLActivityReport() {
    /*
     * If this is a SQL Activity report switch based on the type.
     */
    if (getReportType().equalsIgnoreCase("SUMMARY")) { 
      if (getTrace().isTraceOn()) {
        String message = PwhUwoServer_String.getString("REPORT_ENGINE_15");
        getTrace().printTrace(TraceRouter2.PWH, 4, message);
      }
    
      /*
       * SQL Activity Summary Report
       */
      report = new REPORT_SQLActivitySummary(reportLayout, 
                                             reportFilters, 
                                             reportSorts, 
                                             new StringBuilder(String.valueOf(getReportPath())).append(File.separator).append(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_FILENAME")).toString(), 
                                             llid, 
                                             getConnection(1), 
                                             this);
    }
    
    else if (getReportType().equalsIgnoreCase("TRACE")) {
      if (getTrace().isTraceOn()) {
        String message = PwhUwoServer_String.getString("REPORT_ENGINE_14");
        getTrace().printTrace(TraceRouter2.PWH, 4, message);
      }

      /*
       * SQL Activity Trace Report
       */
      report = new REPORT_SQLActivityTrace(reportLayout, 
                                           reportFilters, 
                                           reportSorts, 
                                           new StringBuilder(String.valueOf(getReportPath())).append(File.separator).append(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_T_FILENAME")).toString(), 
                                           llid, 
                                           getConnection(1), 
                                           this);
    }    
    else if (getReportType().equalsIgnoreCase("SQLPL")) {
        if (getTrace().isTraceOn()) {
          String message = PwhUwoServer_String.getString("REPORT_ENGINE_14");
          getTrace().printTrace(TraceRouter2.PWH, 4, message);
        }

        /*
         * SQLPL Activity Report
         */
        report = new REPORT_SQLPLActivity(reportLayout, 
                                             reportFilters, 
                                             reportSorts, 
                                             new StringBuilder(String.valueOf(getReportPath())).append(File.separator).append(PwhUwoServer_String.getString("SQLACTIVITY_REPORT_T_FILENAME")).toString(), 
                                             llid, 
                                             getConnection(1), 
                                             this,
                                             m_instData);
      }    
 }
  
  /**
   * Builds the WLM activity summary report. Its constructor takes llid before the file path, the
   * reverse of the SQL report constructors.
   */
  private void setupWLMActivitySummaryReport() {
    if (getTrace().isTraceOn()) {
      String message = PwhUwoServer_String.getString("REPORT_ENGINE_18");
      getTrace().printTrace(TraceRouter2.PWH, 4, message);
    }
    
    // The output file is the report directory plus the platform separator plus a file name from
    // the string resources, for example "/out" + "/" + name.
    String _reportPath = new StringBuilder(String.valueOf(getReportPath())).append(File.separator).append(

    PwhUwoServer_String.getString("WLMACTIVITY_REPORT_FILENAME")).toString();

    /*
     * WLM Activity Summary Report
     */
    report = new REPORT_WLMActivitySummary(reportLayout, reportFilters, reportSorts, llid, _reportPath, getConnection(1), this);

  }
  
  public String getReportCategory() {
    return this.reportCategory;
  }
  
  public String getReportFormat() {
    return this.reportFormat;
  }
  
  public String getReportType() {
    return this.reportType;
  }

  public final String getReportPath() {
    return reportPath;
  }

  private void setReportPath(String reportPath) {
    this.reportPath = reportPath;
  }
  
  /**
   * Reads the sorts through reportOption on each call rather than from the reportSorts field;
   * reportOption must already be loaded, or this throws NullPointerException.
   */
  public final Vector<CONF_ReportSort> getReportSorts() {
    return this.reportOption.getVectorReportSort();
  }
  
  public final Vector<CONF_ReportFilter> getReportFilters() {
    return this.reportOption.getVectorReportFilter();
  }
  
  public final CONF_ReportConfiguration getReportConfiguration() {
    return this.reportOption;
  }

  @Override
  public String toString() {
    StringBuffer view = new StringBuffer();
    view.append("Report Path: ");
    view.append(getReportPath());
    view.append("S_ID: ");
    view.append(S_ID);
    return view.toString();
  }
  
  /**
   * Asks layoutModel for the layout on each call; layoutModel is set only by
   * retrieveReportSpecification, so the block methods depend on run() having loaded the
   * specification.
   */
  public final CONF_ReportLayout getReportLayout() {
    return this.layoutModel.getLayoutConf();
  }  

  /**
   * The arguments are the report path, SL_ID, S_ID, parent SL_ID, trace level, database name and
   * instance ID, in that order. If parsing fails, the message is printed and the values parsed so
   * far are kept.
   */
  public static void main(String[] args) {
    String report_path = null;
    int SL_ID = -1;
    int S_ID = -1;
    int parent_SL_ID = -1;
    int trace_level = 5;
    String database= null;
    long instance_id = -1;

    try {
      report_path = new String(args[0]);
      SL_ID = Integer.parseInt(args[1]);
      S_ID = Integer.parseInt(args[2]);
      parent_SL_ID = Integer.parseInt(args[3]);
      trace_level = Integer.parseInt(args[4]);
      database = new String(args[5]);
      instance_id = Long.parseLong(args[6]);

    }
    catch (Exception e) {
      System.out.print("Incorrect input parameters: ");
      System.out.println(e.toString());
    }

    DBE_Instances monitored_instance = null;
    // The monitored instance is selected by the given ID, and instance 0 supplies the user ID and
    // password for the engine's connection.
    monitored_instance = new DBE_Instances("DB2PM"); //$NON-NLS-1$
    monitored_instance.setI_instance_id(instance_id);

    DBE_Instances perf_instance = null;
    perf_instance = new DBE_Instances("DB2PM"); //$NON-NLS-1$
    perf_instance.setI_instance_id(Long.parseLong("0")); //$NON-NLS-1$
    Connection connection = null;

    try {
      // Connects to PERFDB with null user and password only to read the two instance rows, then
      // closes the connection. Any failure ends main without running the engine.
      connection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:PERFDB", null, null);  //$NON-NLS-1$
      monitored_instance.select(connection);
      perf_instance.select(connection);
      connection.close();
    }
    catch (Exception e) {
      System.err.println(new StringBuilder("Error: ").append(e.toString()).toString());  //$NON-NLS-1$
      return;
    }
    PEInstanceData m_instData=new PEInstanceData();
    m_instData.setInstance(monitored_instance);
    String user= perf_instance.getI_user_id();
    String password = perf_instance.getI_password();
    // An empty remotePath is passed, because the engine only traces it.
    ReportEngine engine = new ReportEngine(report_path, new String(), SL_ID, S_ID, parent_SL_ID, trace_level, database, user, password,m_instData);
    engine.run();
  }

  /**
   * Creates the iterator on first use, so it can be called before nextBlock.
   */
  public boolean hasNextBlock() {
	initBlockIterator();
	return reportBlocksIter.hasNext();
  }

  /**
   * Counts each block it returns so that previousBlock can rebuild the position.
   */
  public CONF_ReportBlock nextBlock() {
    initBlockIterator();
    stepsInIterator++;
    return reportBlocksIter.next();
  }
  
  /**
   * Steps back one block by building a fresh iterator over the layout's blocks and skipping
   * stepsInIterator-1 of them. For example, after three nextBlock calls the count is 3: two blocks
   * are skipped and the count becomes 2, so the next nextBlock returns the third block again.
   */
  public void previousBlock() {
	// in questo caso, repristino l'iteratore dallo stesso oggetto della struttura
	reportBlocksIter=this.getReportLayout().getReportBlocks().iterator();
	for(int i=0;i<stepsInIterator-1;i++) {
		reportBlocksIter.next();		
	}
	stepsInIterator--;
  }
  
  private final void initBlockIterator() {
    if (reportBlocksIter == null) {
      reportBlocksIter = this.getReportLayout().getReportBlocks().iterator();
    }
  }

}
