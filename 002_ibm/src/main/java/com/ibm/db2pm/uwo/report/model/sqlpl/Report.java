/*
 * Builds the HTML SQL PL profile report for one collection level from two databases. The
 * constructor sets up two DbAccess objects, one on the warehouse connection and one on the
 * monitored-database connection. It also finds the application summary report block key and loads
 * the connected application IDs. init copies routine and statement data from the monitored
 * database into the warehouse and shreds each executed procedure, unless report data already
 * exists for that level. generateMainReport then queries the warehouse and writes sections through
 * the shared HTMLwriter, reloading the procedures field for each section. It stops as soon as the
 * wrapping report says the file size limit is exceeded.
 */
package com.ibm.db2pm.uwo.report.model.sqlpl;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.report.model.SizeRestrictedReport;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

import java.sql.Connection;
import java.util.Vector;

public class Report extends SqlPlTraceRouter
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
  
  /**
   * Application IDs at this collection level. Each one gets its own section, and more than one
   * also adds a combined section first.
   */
  private String[] appIDs = null;
  private String ll_id = null;
  /**
   * Reads and writes the warehouse over perfDbConn with an empty alias. monDBAccess reads the
   * monitored database under monDbAlias.
   */
  private DbAccess perfDBAccess = null;
  private DbAccess monDBAccess = null;
  /**
   * Rows of routine schema, routine name and specific name for the section being written. They are
   * reloaded for each section and must be set before writeProcSummary and writeReportInfo read
   * them.
   */
  private String[][] procedures = null;
  /**
   * Executed package names set by init. importRemoteTableData passes them on to filter the
   * routines read from the monitored database.
   */
  private String[] packages;
  private Vector<CONF_ReportBlock> reportBlocks = null;
  private SizeRestrictedReport report_wrapper;
  /**
   * Key of the sqlact_appl_summary block, as a string. It is "-1" when no block has that name.
   * writeAppInfo passes it to fetch the application header.
   */
  private String APP_REPORTBLOCK_ID;
  private final String APP_REPORTBLOCK_NAME = "sqlact_appl_summary";
  
  public Report(ReportTrace myTrace, String monDbAlias, Connection perfDbConn, Connection monDbConn, String llId 
		  			,Vector<CONF_ReportBlock> reportBlocks 
		  		    ,HTMLwriter html, String pwhSchema, String db2pmSchema
		  		    ,SizeRestrictedReport wrapping_report)
  {
	  setLl_id(llId);
	  setTrace(myTrace);
	  
	  this.report_wrapper= wrapping_report;
	  setReportBlocks(reportBlocks); 
	  
	  // look up the key of the application summary report block
	  APP_REPORTBLOCK_ID = null;
	  // The first block whose name matches wins, and break stops the search.
	  for (int i = 0; i < reportBlocks.size(); i++)
	  {
		  CONF_ReportBlock reportBlock = reportBlocks.get(i);
		  String block_name = reportBlock.getName();
		  if (block_name.equals(APP_REPORTBLOCK_NAME))
		  {
			  APP_REPORTBLOCK_ID = reportBlock.getDbKey().toString();
			  break;
		  }
	  }
	  if (APP_REPORTBLOCK_ID == null)
	  {
		  getTrace().printTraceLog(TraceRouter2.PWH, getClass().getName() + ".Report(...): "
				  + "REPORTBLOCK \"" + APP_REPORTBLOCK_NAME + "\"could not be found for generating SQL PL Profile Report.");
		  // The fallback key "-1" lets construction go on; writeAppInfo then queries with that
		  // key.
		  APP_REPORTBLOCK_ID = new Long(-1L).toString();
	  }
	  
	  setHtmlWriter(html);
	  setPWHSchema(pwhSchema);
	  setDB2PMSchema(db2pmSchema);

	  int p = Report.COPYRIGHT.length();
	  
	  
	  getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName() + ".Script(parms)",  
              " ReportTrace, monDbAlias: " + monDbAlias +
              " perDbConnection,"+
              " monDbConnection,"+
              " ll_id: " + getLl_id());
    
    perfDBAccess = new DbAccess(getTrace(),pwhSchema,db2pmSchema);
    perfDBAccess.setDBConn(perfDbConn);
    // The warehouse access uses no alias, while the monitor access below is bound to monDbAlias.
    perfDBAccess.setDbAlias("");
    
    monDBAccess = new DbAccess(getTrace(),pwhSchema,db2pmSchema);
    monDBAccess.setDBConn(monDbConn);
    monDBAccess.setDbAlias(monDbAlias);
   
    /* get application IDs that belong to collection level */
    try {
    	// A failure here leaves appIDs empty. generateMainReport reads getAppIDs().length and needs
    	// a non-null array.
    	appIDs = perfDBAccess.getConnectedApplications(getLl_id());
    } catch (DBE_Exception e) {
      getTrace().printTraceLog(TraceRouter2.PWH, getClass().getName() +
                                                ": " + e.toString());
      appIDs = new String[0];
    }
    
    if (appIDs != null) {
      for(int i=0;i<appIDs.length;i++) {
        getTrace().printTrace(TraceRouter2.PWH, 5, getClass().getName() +
                                      ".establishConnection(): "+"appId [" + i + "]:" + appIDs[i]);
      }
    }
    getTrace().traceMethodExit(TraceRouter2.PWH, getClass().getName()+".Script(): ", "Report generated successfully.");
  }

  /**
   * Imports the routine data from the monitored database and shreds the executed
   * procedures, unless no packages were executed or the report data already exists.
   * 
   * @throws DBE_Exception
   */
  public void init()  throws DBE_Exception
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".generateReport()", " ");
    String[][] data = null;
    
    packages = perfDBAccess.getExecutedPackageNames(getLl_id());
    perfDBAccess.doesProcedureExist("shred");

    // Returns without importing or shredding when no packages were executed or this level already
    // has report data, so a second init call does not repeat the work.
    if (packages == null || perfDBAccess.doesReportExist(getLl_id()))
    {
    	return;
    }

    // import monitor tables  
    importRemoteTableData();
    
    data = perfDBAccess.getExecutedProcedureNames(getLl_id(),null);
      
    if ( data != null)
    { 
      for(int i=0;i<data.length;i++)
      {
        // Passes column 0 (routine schema) and column 2 (specific name), the layout that
        // writeProcSummary labels.
        perfDBAccess.callShredProc(getLl_id(),data[i][0],data[i][2]);
      }
    }
  }
  public void generateMainReport() throws DBE_Exception
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".generateMainReport()", " ");
    
    String[][] procedureCalls = null;
    Object[][] data = null;

      SqlScript script = new SqlScript(getTrace(), getPWHSchema());
      // if more than 1 application only print summary info
      if(getAppIDs().length>1)
      {
        getHtmlWriter().printRule(); // horizontal line
    
        // A null application ID loads the procedures of all applications for the combined section.
        procedures = perfDBAccess.getExecutedProcedureNames(getLl_id(),null);
      
        writeProcSummary(getHtmlWriter(),null); // application ID is 'null', this does NOT check appID

        // The size check runs after each section, so the output stops between sections rather than
        // inside one.
        if (exceedFileSizeLimit())
        {
          return;
        }
        
        getHtmlWriter().printRule();

        procedureCalls = perfDBAccess.getProcedureCallInfo(getLl_id(),null);
        writeProcCallInfo(getHtmlWriter(),procedureCalls); // application ID is 'null', this does NOT check appID

        if (exceedFileSizeLimit())
        {
          return;
        }

        data = perfDBAccess.getReportData(script.getSqlScriptForReport(getLl_id(), null));
        writeReportInfo(getHtmlWriter(), data, null);
      }
      // With one ID, only its own section is written. With none, this loop writes nothing.
      for(int i=0;i<getAppIDs().length;i++)
      {
         if (exceedFileSizeLimit())
         {
           return;
         }
         generateApplicationReports(getHtmlWriter(),getAppIDs()[i]); 
      }
  }

  /**
   * Writes one table per executed procedure, with a row for each source line. It relies on the
   * rows being ordered by specific name, as SqlScript orders them, and on procedures being loaded.
   */
  private void writeReportInfo(HTMLwriter html, Object[][]data, String appl_id)
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".writeReportInfo(parms)", " HtmlWriter Object[][] data appl_id:" + appl_id);
    String [] columnNames=null;
    // The first three names are skipped below, so cols lines up with data columns 3 onward.
    columnNames = perfDBAccess.columnNames;
    String procHeader = new String();
    String currentProc = new String();
    String lastProc = new String();
    boolean procWasExecuted=false;

    if(data!=null && data.length>0){
      // the first three values are routine schema, routine name and specific name
      String[] cols = new String[columnNames.length-3];

      for(int i=0;i<columnNames.length-3;i++)
      {
        cols[i] = columnNames[i+3];
      }

      for(int i=0;i<data.length;i++)
      {
        if (exceedFileSizeLimit())
        {
          // Closes the open table before stopping so the HTML stays balanced.
          html.endTable();
          return;
        }
        
        // A new specific name starts a new procedure block. Rows of procedures missing from
        // procedures keep procWasExecuted false and are dropped.
        if(!currentProc.equals(data[i][2].toString()))
        {
          currentProc = data[i][2].toString();
          procWasExecuted = false;

          for(int j=0; j<procedures.length; j++)
          {
            if(procedures[j][2].equals(currentProc))
            {
              procWasExecuted = true;
              procHeader = data[i][0].toString()+"."+data[i][1].toString()+" ("+data[i][2].toString()+")";
          
              // An empty lastProc means no table is open yet, so only later procedures close the
              // one before.
              if (!(lastProc.equals("")))
              {
                html.endTable();
              }
              if(appl_id == null)
              {
            	// This anchor matches the links writeProcSummary builds. An example is "P1" in the
            	// combined section and "P1_A1" for application A1.
            	html.printNameLink(data[i][2].toString()); // application ID is 'null', this does NOT check appID
              }
              else
              {
            	html.printNameLink(data[i][2].toString() + "_" + appl_id);
              }
            	  
              html.printLineFeed();
              html.printHeader("- " + procHeader, "h4");

              html.beginTable();

              // replace _ and add units
              for(int k=0; k<cols.length; k++)
              {
                // cols is reused for every procedure, so the "(s)" check stops the unit being
                // added twice. For example, TOTAL_EXEC_TIME becomes "TOTAL EXEC TIME (s)" once and
                // stays that way.
                if ( (cols[k].indexOf("TIME")>=0 || cols[k].indexOf("time")>=0) && cols[k].indexOf("(s)")==-1)
                {
                  cols[k] = cols[k] + " (s)";
                }
                cols[k] = cols[k].replace('_',' ');
              }
              html.printTableHeaderLine(cols);
              lastProc = currentProc;
            }
          }
        }  // close if equals

        if(procWasExecuted)
        {
          html.printTableBeginLine();
          for(int j=3;j<data[i].length;j++)
          {
            // Column 5 is total_exec_time. It is non-null only when the outer join found statement
            // metrics for the line, so measured lines are highlighted.
            if (data[i][5]!=null)
            {
              if(data[i][j]!=null)
              {
                html.printHighlightedTableCell(data[i][j].toString());
              }
              else
              {
                html.printHighlightedTableCell("&nbsp;");
              }
            }
            else
            {
            	// Unmeasured lines alternate shading by row index: even rows are dark and odd rows
            	// plain.
            	if(i%2==0)
            	{
            		if(data[i][j]!=null)
            	    {
            			html.printDarkTableCell(data[i][j].toString());
            	    }
            	    else
            	    {
            	    	html.printDarkTableCell("&nbsp;");
            	    }
            	}
            	else
            	{
            		if(data[i][j]!=null)
            	    {
            	      html.printTableCell(data[i][j].toString());
            	    }
            	    else
            	    {
            	      html.printTableCell("&nbsp;");
            	    }
            	}
            }
          } 
          html.printTableEndLine();
        } // close if procedure executed
      }
      if(!(lastProc.equals("")))
      {
        html.endTable();
      }
    } 
    else
    {
      html.printSubTitle("No data found, probably no procedure has been executed during monitor time.");
    }
    
  }

	private boolean exceedFileSizeLimit()
    {
      return report_wrapper.exceedFileSizeLimit();
    }

  /**
   * Writes one application's section: anchor, header, application info, executed procedures,
   * procedure calls and the line report, all filtered by appl_id.
   */
  private void generateApplicationReports(HTMLwriter html, String appl_id)
       throws DBE_Exception 
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".writeReportInfo(parms)", " HtmlWriter appl_id:" + appl_id);
    
    SqlScript script = new SqlScript(getTrace(), getPWHSchema());
    String[][] procedureCalls = null;

    Object[][] data = null;
    
    html.addLinkValue("TOP","Back to top");
    html.printRule_2();
    // Anchor targeted by the Application ID links in writeProcCallInfo.
    html.printNameLink(appl_id);
    html.printHeader("Application " + appl_id, "h4");
    writeAppInfo(html,appl_id);

    procedures = perfDBAccess.getExecutedProcedureNames(ll_id,appl_id);

    html.printRule();
    writeProcSummary(html,appl_id);

    procedureCalls = perfDBAccess.getProcedureCallInfo(ll_id,appl_id);
    html.printRule();
    writeProcCallInfo(html,procedureCalls);

    // The line report is written only when procedures were found, since writeReportInfo reads that
    // array.
    if(procedures!=null)
    {
      data = perfDBAccess.getReportData(script.getSqlScriptForReport(ll_id, appl_id));
    
      writeReportInfo(html, data, appl_id);
    }
  }

  private void writeAppInfo(HTMLwriter html, String appl_id) throws DBE_Exception
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".writeAppInfo(parms)", " HtmlWriter appl_id: " + appl_id);
    String[][] appData = null;
    
    // Each returned row is a name and value pair shown in the section header.
    appData = perfDBAccess.getApplicationInformation(APP_REPORTBLOCK_ID, ll_id, appl_id);
    
    if(appData!=null)
    {
      html.beginHeader();
      
      int appData_length= appData.length;
      for(int i=0; i<appData_length;i++)
      {
        html.addHeader(appData[i][0],appData[i][1]);
      }

      html.endHeader();
    }
    else
    {
      html.printSubTitle("No application information found");
    }
  }

  private void writeProcCallInfo(HTMLwriter html, Object[][]procedureCalls)
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".writeProcCallInfo(parms)", " HtmlWriter Object[][] procedureCalls");
    html.printHeader("Procedure Calls", "h4");
    if(procedureCalls!=null){
      // Seven headers: the first is for the 1-based row counter, and the rest cover the six
      // columns of each call row, so column j shows under header j+1.
      int cols = 7;
      String[] colNames = new String[cols];
      
      colNames[0] = "";
      colNames[1] = "Procedure Call";
      colNames[2] = "Start Time";
      colNames[3] = "Stop Time";
      colNames[4] = "Application ID";
      colNames[5] = "Execution ID";
      colNames[6] = "Auth ID";

      html.beginTable();
      html.printTableHeaderLine(colNames);
      for(int i=0; i<procedureCalls.length;i++)
      {
        if(exceedFileSizeLimit())
        {
          html.endTable();
          return;
        }
          
        html.printTableBeginLine(i);
        html.printTableCell(String.valueOf(i+1));

        // add link
        for(int j=0;j<cols-1;j++)
        {
          // j == 3 is the Application ID column, which links to that application's section anchor.
          if(j==3)
          {
            html.addLinkValueToTable(procedureCalls[i][j].toString(), 
                                     procedureCalls[i][j].toString());
          }
          else
          {
            html.printTableCell(procedureCalls[i][j].toString());
          }
        }

        html.printTableEndLine();
      }
      html.endTable();
    }
    else
    {
      html.printSubTitle("No procedure calls made.");
    }

  }

  private void writeProcSummary(HTMLwriter html, String appl_id)
  {

    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".writeProcSummary(parms)", " HtmlWriter appl_id: " + appl_id);
    html.printHeader("Executed Procedures", "h4");
    
    if(procedures!=null) {
      String[] colNames = new String[3];
      
      colNames[0] = "Routine Schema";
      colNames[1] = "Routine Name";
      colNames[2] = "Specific Name";

      html.beginTable();
      html.printTableHeaderLine(colNames);
      for(int i=0;i<procedures.length;i++)
      {
        if(exceedFileSizeLimit())
        {
          html.endTable();
          return;
        }
          
        html.printTableBeginLine();
        // All three cells link to the same specific-name anchor, suffixed with "_" and the
        // application ID in per-application sections.
        for(int j=0;j<3;j++)
        {
          if(appl_id == null)
          {
            html.addLinkValueToTable(procedures[i][2].toString(), 
                                   procedures[i][j].toString());
          }
          else
          {
        	html.addLinkValueToTable(procedures[i][2].toString() + "_" + appl_id, 
        			procedures[i][j].toString());
          }
        }
        html.printTableEndLine();
      }
      html.endTable();
    } 
    else
    {
      html.printSubTitle("No procedures executed.");
    }
  }
  private void importRemoteTableData() throws DBE_Exception
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".importRemoteTableData()", " ");
    String[][][] data;

    // Depends on packages having been set by init.
    data = monDBAccess.getRoutinesTableData(packages);
    perfDBAccess.insertRoutinesTableData(data,ll_id);

    data = monDBAccess.getStatementsTableData();
    // Statement rows are inserted only when the monitored database returned some.
    if(data!=null)
    {
      perfDBAccess.insertStatementsTableData(data,ll_id);
    }
  }
  
  public String[] getLLIDListData() throws DBE_Exception
  {
    getTrace().traceMethodEntry(TraceRouter2.PWH, getClass().getName()+".getLLIDListData()", " ");
    String[] data = null;

    data = perfDBAccess.getLLIDListData();

    return data;
  }
  
  public String getLl_id() {
	return ll_id;
  }

  public void setLl_id(String ll_id) {
	this.ll_id = ll_id;
  }

  public void setReportBlocks(Vector<CONF_ReportBlock> reportBlocks) {
	this.reportBlocks = reportBlocks;
  }

  public Vector<CONF_ReportBlock> getReportBlocks() {
	return this.reportBlocks;
  }

  public String[] getAppIDs() {
	return appIDs;
  }

  public void setAppIDs(String[] appIDs) {
	this.appIDs = appIDs;
  }
}
