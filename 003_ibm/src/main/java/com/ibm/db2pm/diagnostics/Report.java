package com.ibm.db2pm.diagnostics;

import com.ibm.db2pm.diagnostics.model.CONST_Diagnostics;
import com.ibm.db2pm.diagnostics.nls.NLS_Diagnostics;
import com.ibm.db2pm.diagnostics.util.Mail;
import com.ibm.db2pm.diagnostics.util.ZipArchive;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Pairs a Trace with the user's scenario text, either for saving to a file pair or for sending by
 * mail.
 */
public class Report implements CONST_Diagnostics {

	// Trace.
	private Trace trace = null;
	private String descripiton;
	private String scenario;

	/**
	 * Trace date, duration and size are read once here for the mail body. save() reads them again
	 * when it runs.
	 */
	public Report(Trace trace, String scenario) {
		this.trace = trace;
		this.scenario = scenario;

		// Build description.
		descripiton =	NLS_Diagnostics.REPORT_TITLE   + "\n" +
		"_________________________________________" + "\n" +
		"\n" +
		NLS_Diagnostics.REPORT_FILE    + trace.getFileString()     + "\n" +
		NLS_Diagnostics.REPORT_DATE    + trace.getDateString()     + "\n" +
		NLS_Diagnostics.REPORT_DURATION + trace.getDurationString() + "\n" +
		NLS_Diagnostics.REPORT_SIZE    + trace.getSizeString()     + "\n" +
		"_________________________________________"   + "\n" +
		"\n" +
		NLS_Diagnostics.REPORT_SCENARIO + "\n" +
		"\n" +
		scenario;
	}

	/**
	 * Save the Report to the given destination.
	 * @param file The destination file.
	 * @throws java.io.IOException Save failed.
	 */
	public void save(File file) throws IOException
	{
		// Create PrintWriter to scenario file at the same path as the destination.
		PrintWriter pw = new PrintWriter(new FileWriter(file.getAbsolutePath() + ".Scenario"), true);

		// Write header information and scenario to the scenario file.
		pw.println( NLS_Diagnostics.REPORT_TITLE  );
		pw.println( "_________________________________________");
		pw.println();
		pw.println( NLS_Diagnostics.REPORT_FILE    + trace.getFileString()     );
		pw.println( NLS_Diagnostics.REPORT_DATE    + trace.getDateString()     );
		pw.println( NLS_Diagnostics.REPORT_DURATION + trace.getDurationString() );
		pw.println( NLS_Diagnostics.REPORT_SIZE    + trace.getSizeString()     );
		pw.println( "_________________________________________" );
		pw.println();
		pw.println( NLS_Diagnostics.REPORT_SCENARIO );
		pw.println();

		// Tokenize the lines of the scenario string.
		StringTokenizer scenarioLines = new StringTokenizer( scenario, "\n", false );

		// Write the lines of the Scenario info to scenario file.
		while( scenarioLines.hasMoreTokens() ) {
			// StringTokenizer drops empty tokens, so blank scenario lines are not written. A line
			// ending in \r keeps the \r.
			pw.println( scenarioLines.nextToken() );
		}

		// The scenario goes to the destination path plus .Scenario. For example, report.zip gets
		// report.zip.Scenario, and the archive of the log goes to report.zip itself.
		pw.close();

		// Pack the .log file into the destination archive, inverted, as the trace viewer reads it.
		ZipArchive zip = new ZipArchive(file.getAbsolutePath());
		try {
			zip.addFile(trace.getFile(), true);
		} finally {
			zip.close();
		}
	}

	/**
	 * Send the Report to the given destination.
	 *
	 * @param mail
	 * @param toList
	 * @param subject
	 * @throws Exception
	 * */
	public void send(Mail mail, String toList, String subject) throws Exception
	{
		
		 // Create an empty temp file.
		 File f_tmp = File.createTempFile("mail", ".tmp", null);
		 f_tmp.deleteOnExit();

		// Copy trace into temp file.
		BufferedWriter bout = new BufferedWriter(new FileWriter(f_tmp));
		try {
		// The temporary file is created in the default temp directory. The trace is copied the
		// same way as in save().
		BufferedReader bin  = new BufferedReader(new FileReader(trace.getFile()));
		try {

		String line;
		while((line = bin.readLine()) != null) { bout.write(line); bout.newLine(); }

		} finally {
		// Close files.
		bin.close();
		}
		} finally {
		bout.close();
		}

		// If pop3 is configured logon now.
		if(Mail.isPop3) {
			// Logon happens before sending only when the static POP3 flag is set.
			mail.logon();
		}

		// Send mail.
		mail.sendMessage(toList, "", subject, descripiton+"\n", f_tmp);

	}	
	
}
