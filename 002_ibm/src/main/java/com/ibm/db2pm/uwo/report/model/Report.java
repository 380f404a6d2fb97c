package com.ibm.db2pm.uwo.report.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.util.HTMLwriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Vector;

/**
 * The Class Report is responsible for creation of report files based on formatter classes.
 */
public class Report extends SizeRestrictedReport {

	/**
	 * Plain constant, not read anywhere in this class.
	 */
	private final static String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

	/** the file object to work with */
	private File file;
	private String reportFileName;

	/**
	 * Supplies the path, configuration, blocks, trace and stop flag; every method here
	 * dereferences it without a null check.
	 */
	private ReportDataSource model;
	private HTMLwriter writer;
	private Configuration config;

	private static final String CLASSNAME = Report.class.getName();

	/**
	 * Compared with equals() against the configured type; any other value is shown as a trace
	 * report.
	 */
	static final String SUMMARY = "SUMMARY";
	static final String TRACE = "TRACE";
	/**
	 * Compared with the configured scope character; in the options line any scope other than
	 * GLOBAL is shown as "Detailed".
	 */
	static final char DETAIL = 'D';
	static final char GLOBAL = 'G';
	static final char BOTH = 'B';



	/**
	 * Creates the object with the specified model object as the data source.
	 * @param m - a model object
	 */
	public Report(ReportDataSource m) {
		super();
		this.model = m;
		this.config = new Configuration();
		// The report path is joined with File.separator, so it should not end in a separator
		// itself.
		this.reportFileName = this.model.getReportPath() + File.separator +
									PwhUwoServer_String.getString("SQLACTIVITY_REPORT_FILENAME");

		// Requires a non-null report configuration at construction time; the size is given in MB.
		long sizeInMB = m.getReportConfiguration().getMaxReportSize();

		// initialize common size restrictions
		this.initMaxFileSize(sizeInMB);
	}

	/**
	 * Responsible for creation of global or detail report.
	 * Calls BlockFormatter instances until no more blocks are processed or a
	 * stop is requested.
	 *
	 * NOTE: There is some implicit logic to handle 'empty' reports, i.e.
	 * reports that are created even when no information was available in the PWH.
	 * This includes some methods from HTMLWriter. They realize that the the
	 * file is empty (no data was added) and then include the text 'No data available..'
	 *
	 */
	public void createReport() throws DBE_Exception {

		if (this.model.getTrace().isTraceOn())
			this.model.getTrace().traceMethodEntry(TraceRouter2.PWH, CLASSNAME + ".createReport()", "void");

		// A stopped source or a failed check yields no file, no writer and no exit trace.
		if (! this.model.isStopped() &&
				this.verifyConfiguration()) {
			// Must run before the title and options are printed, because it creates the writer
			// they print through.
			this.init();
			if (this.writer == null)
				throw new DBE_Exception("A problem has occurred in report generation. See the LOG file.");
			this.printReportTitle();
			this.printReportOptionsAndFilters();
			BlockFormatter blockformatter;

			// Stop and block availability are polled only between blocks, so a running block is
			// never interrupted.
			while ((this.model.hasNextBlock()) &&
						!this.model.isStopped()) {
				blockformatter = null;

				try {
					// The size is checked only before a block starts, so the last block written
					// may take the file past the limit.
					if (this.exceedFileSizeLimit())
						this.model.getTrace().printTraceLog(TraceRouter2.PWH, CLASSNAME +
																 "The report exceeds the maximum size. You can use the Performance Warehouse queries to analyze the collected data.");
					else {
						//Format the report depending on the block information
						blockformatter = FormatterFactory.getFormatter(this.model,
																		this.config,
																		this.writer,
																		this.file);

						// A null formatter leaves the loop going to the next iteration.
						if (blockformatter != null)
							blockformatter.processBlock();

						// keep going while blocks deliver data, stop once a block has no data at all
						if (blockformatter == null || !blockformatter.hasNoDataAtAll()) {
							// Skipping the break only here means the loop ends on a size overrun,
							// a block without any data, or a stop request.
							if (!this.model.isStopped())
								continue;
							//The report has been canceled by the user
							this.model.getTrace().printTraceLog(TraceRouter2.PWH, CLASSNAME +
																	 "Report has been cancelled.");
						}
					}
				} catch (Exception e) {
					this.model.getTrace().printTraceLog(TraceRouter2.PWH,
														CLASSNAME + ".createReport(): " + e.getMessage());
					// Closes the writer before rethrowing so the partial file is not left open;
					// the cause is logged only.
					this.writer.close();
					throw new DBE_Exception("A problem has occurred in report generation. See the LOG file.");
				}
				// Reached on every path that does not continue.
				break;
			}

			this.writer.close();

			if (this.model.getTrace().isTraceOn())
				this.model.getTrace().traceMethodExit(TraceRouter2.PWH, CLASSNAME + ".createReport():", "OK");

			return;
		}

	}


	/**
	 * Returns the file object which keeps all information for displaying the
	 * report to user.
	 * @return the file object related to the report
	 */
	public File getFile() {

		return this.file;
	}


	/**
	 * Prints appropriate report title.
	 */
	private final void printReportTitle() {

		String title = "No Title found";

		String report_category = this.model.getReportCategory();
		String report_type = this.model.getReportType();

		// DB2
		if (report_category.equalsIgnoreCase("DB")) {
			if (report_type.equalsIgnoreCase(SUMMARY)) {
				title = PwhUwoServer_String.getString("DBACTIVITY_REPORT_TITLE");
			} else if (report_type.equalsIgnoreCase(TRACE)) {
				title = PwhUwoServer_String.getString("DBACTIVITY_REPORT_TRACE_TITLE");
			}

			// BP Activity
		} else if (report_category.equalsIgnoreCase("BP")) {
			// A null format counts as "T"; any other format leaves the default title.
			if (this.model.getReportFormat() == null || this.model.getReportFormat().equalsIgnoreCase("T")) {
				if (report_type.equalsIgnoreCase(SUMMARY)) {
					title = PwhUwoServer_String.getString("BUFFERPOOL_REPORT_SUMMARY_TITLE");
				} else {
					// For BP any type other than SUMMARY gets the trace title.
					title = PwhUwoServer_String.getString("BUFFERPOOL_REPORT_TRACE_TITLE");
				}
			}

			// SQL Activity
		} else if (report_category.equalsIgnoreCase("SQL")) {
			if (report_type.equalsIgnoreCase(SUMMARY)) {
				title = PwhUwoServer_String.getString("SQLACTIVITY_REPORT_TITLE");
			} else if (report_type.equalsIgnoreCase(TRACE)) {
				title = PwhUwoServer_String.getString("SQLACTIVITY_TRACE_REPORT_TITLE");
			}

			// OS Activity
		} else if (report_category.equalsIgnoreCase("OS")) {
			if (report_type.equalsIgnoreCase(SUMMARY)) {
				title = PwhUwoServer_String.getString("OSACTIVITY_SUMMARY_REPORT_TITLE");
			} else if (report_type.equalsIgnoreCase(TRACE)) {
				title = PwhUwoServer_String.getString("OSACTIVITY_TRACE_REPORT_TITLE");
			}
		}

		this.writer.printTitle(title);
	}


	/**
	 * Prints the report options and the report filters that are assigned to user and
	 * that are considered during the report generation.
	 */
	private final void printReportOptionsAndFilters() {

		Vector<CONF_ReportFilter> reportFilter = new Vector<CONF_ReportFilter>();
		reportFilter = this.model.getReportFilters();

		StringBuffer strb = new StringBuffer();


		strb.append("Report Generation Options: ");

		// Only the options line is built here; filters are reported by presence, not listed.
		strb.append((this.config.getScope().charValue() == GLOBAL ? "Global " : "Detailed "));
		strb.append((this.config.getReportType().equals(SUMMARY) ? "Summary Report " : "Trace Report "));

		// The subtitle is written into HTML, so line breaks are markup.
		strb.append("<br/>");

		strb.append("Report Generation Time: " + new Date());


		// Requires getReportFilters() to return a non-null vector.
		if (!reportFilter.isEmpty()) {
			strb.append("<br/>");
			strb.append("Report Filters are used.");
		}

		this.writer.printSubTitle(strb.toString());

	}


	/**
	 * Initializes the report writer and the report file.
	 */
	private void init() {

		try {
			this.writer = new HTMLwriter(new FileOutputStream(this.reportFileName), this.model.getTrace());
			// Set only after the stream opened; a FileNotFoundException is just logged and leaves
			// writer and file as they were.
			this.file = new File(this.reportFileName);
		} catch (FileNotFoundException e) {

			this.model.getTrace().printTraceLog(TraceRouter2.PWH, CLASSNAME + ".init(): " + e.getMessage());
		}
	}


	/**
	 * Verifies the report configuration and sets the report scope (global or detail).
	 *
	 */
	private boolean verifyConfiguration() {

		boolean rc = true;

		// Copies the settings before checking them, so the copies exist even when the check fails.
		this.config.setIntervalFrom(this.model.getReportConfiguration().getRcFrom());
		this.config.setIntervalTo(this.model.getReportConfiguration().getRcTo());
		this.config.setScope(this.model.getReportConfiguration().getScope());
		this.config.setReportType(this.model.getReportConfiguration().getType());

		//Verify interval
		if ((this.config.getIntervalFrom() == null) || (this.config.getIntervalTo() == null) ||
				(this.config.getIntervalFrom().length() == 0) || (this.config.getIntervalTo().length() == 0)) {

			this.model.getTrace().printTraceLog(TraceRouter2.PWH, CLASSNAME +
												   "verifyConfiguration(): Invalid interval. No report generated." + "\n" +
												   this.config.toString());

			rc= false;
		}

		//Check scope
		if (this.config.getScope().charValue() == DETAIL) {
				String p = this.model.getReportConfiguration().getDbPartition();

				if (this.model.getTrace().isTraceOn())
					this.model.getTrace().printTrace(TraceRouter2.PWH, 4, "Partitions: " + p);
				// Null or empty partitions throw instead of returning false, so the caller's
				// exception propagates out of createReport.
				if (p == null)
					throw new IllegalArgumentException("Requested Detail Report but partitions are empty.");
				else if (p.length() <= 0)
					throw new IllegalArgumentException("Requested Detail Report but partitions are empty.");
				else {
					try {

						this.config.setPartitions(p);

					} catch (IllegalArgumentException iae) {

						rc= false;
						this.model.getTrace().printTraceLog(TraceRouter2.PWH, CLASSNAME +
																				"verifyConfiguration(): " +
																				iae.getMessage());
					}
				}
			}

		return rc;
	}


	/**
	 * Holds the report configuration objects.
	 */
	class Configuration {

		private String intervalFrom;
		private String intervalTo;
		private Character scope;
		private String reportType;
		private String partitions;


		public String getIntervalFrom() {

			return this.intervalFrom;
		}


		public String getIntervalTo() {

			return this.intervalTo;
		}


		public void setIntervalFrom(String intervalFrom) {

			this.intervalFrom = intervalFrom;
		}


		public void setIntervalTo(String intervalTo) {

			this.intervalTo = intervalTo;
		}


		@Override
		public String toString() {

			StringBuffer b = new StringBuffer();

			b.append("Current report configuration:");
			b.append('\n');
			b.append("RC_FROM: ");
			b.append(this.intervalFrom);
			b.append("   RC_TO: ");
			b.append(this.intervalTo);
			b.append("   RC_SCOPE: ");
			b.append(this.scope);


			return b.toString();
		}


		/**
		 * @return  the scope
		 */
		public Character getScope() {

			return this.scope;
		}


		/**
		 * @param scope  the scope to set
		 */
		public void setScope(Character scope) {

			this.scope = scope;
		}


		/**
		 * @return  the reportType
		 */
		public String getReportType() {

			return this.reportType;
		}


		/**
		 * @param reportType  the reportType to set
		 */
		public void setReportType(String reportType) {

			this.reportType = reportType;
		}


		/**
		 * @return  the partitions
		 */
		public String getPartitions() {

			return this.partitions;
		}


		/**
		 * Stores the given partition information in the instance variable
		 * <code>partitions</code>.
		 *
		 * @param dbPartitions the partition information
		 */
		public void setPartitions(String dbPartitions) {

			this.partitions = dbPartitions;
		}


	} // End Sub-Class Configuration


	@Override
	protected long get_fileLength() {

		// Length in bytes of the file being written; valid only once init has set the file.
		return this.file.length();
	}


}
