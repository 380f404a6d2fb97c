package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;
import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.util.Vector;

/**
 * Base class for HTML reports: the constructor opens the output file, and subclasses write through
 * htmlWriter in createReport.
 */
public abstract class REPORT_General {
	protected String reportFileName = null;
	protected HTMLwriter htmlWriter = null;
	protected CONF_ReportLayout reportLayout = null;

	/** vector containing <code>CONF_ReportSort<code> objects */
	protected Vector reportSorts = null;

	/** vector containing the report filters */
	protected Vector reportFilters = null;

	protected Connection con = null;

	/** vector containing <code>CONF_ReportBlock<code> objects */
	protected Vector reportBlocks = null;

	/** vector containing loadlog-ids */
	protected Vector llId = null;
	/** contains the first element of llId */
	protected int llid = 0;

	/** final string for trace non 0 llid */
	private final String TRACE_NOLLID = "no valid llid";

	/**
	 * Constructor for report
	 * 
	 * @param reportLayout - layout containing blocks to be reported
	 * @param reportFilters - where clause defining custom subsets of data
	 * @param reportSorts order by clause for custom order of results
	 */
	public REPORT_General(CONF_ReportLayout reportLayout,
			Vector reportFilters, Vector reportSorts, Vector llId,
			Connection con) {
		// The file name comes from the resource strings.
		this(reportLayout, reportFilters, reportSorts, llId, PwhUwoServer_String
				.getString("REPORT_FILENAME"), con);
	}

	/**
	 * Constructor for report
	 * 
	 * @param reportLayout - layout containing blocks to be reported
	 * @param reportFilters where clause defining custom subsets of data
	 * @param reportSorts order by clause for custom order of results
	 * @param llId vector contains xLLIDs selected
	 * @param reportFilename - name of the file created
	 * @param con - db connection for database queries
	 */
	public REPORT_General(CONF_ReportLayout reportLayout,
			Vector reportFilters, Vector reportSorts, Vector llId,
			String reportFilename, Connection con) {
		this.con = con;
		// reportLayout and llId must not be null; both are dereferenced here.
		reportBlocks = reportLayout.getReportBlocks();
		this.reportFilters = reportFilters;
		this.reportSorts = reportSorts;
		reportFileName = reportFilename;
		this.llId = llId;

		// extract the first element of llId as int (xllid)
		if (llId.size() > 0) {
		    try {
				// The first element is expected to be an Integer; an empty vector leaves llid at
				// 0.
				llid = ((Integer) llId.firstElement()).intValue();
			}
			catch (NumberFormatException nfe) {
				REPORT_Trace.printTraceLog(TRACE_NOLLID);
				/* Keep llid zero and continue. */
			}
		}

		// With a null name no file is opened, and htmlWriter stays null.
		if (reportFileName != null) {
			this.setFilename(reportFileName);

		}

	}

	/**
	 * Create the HTML report. To be overridden by derived class!
	 */
	public abstract void createReport() throws DBE_Exception ;

	/**
	 * Open the HTML file - allow overriding the reportFileName
	 * @param reportFilename
	 */
	protected void setFilename(String reportFilename) {
        this.reportFileName = reportFilename;
		try {
			// If the file cannot be opened, the error is only traced and htmlWriter keeps its
			// previous value, which is null during construction.
			htmlWriter = new HTMLwriter(new FileOutputStream(reportFileName));
		} catch (FileNotFoundException e) {
			REPORT_Trace.printTraceLog(e.getMessage());
		}
	}



}
