package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Writes import messages to pemigrate.log in a given directory and copies each one to the trace.
 */
public class PEImportLogger {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Acme Vendor 1985, 2009.\n";

	/** package name */
	private final String PKG = getClass().getName();

	/** class name */
	private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

	private static final String FILESEP = System.getProperty("file.separator"); //$NON-NLS-1$

	protected TraceRouter2 traceRouter = null;

	/**
	 * A short (important) message.
	 */
	public static final int L1 = 1; // mandatory (important)

	/**
	 * A middle length message.
	 */
	public static final int L3 = 3;

	/**
	 * A long message that might be rarely displayed in a production environment.
	 */
	public static final int L5 = 5;

	public static final String PEIMPORT_LOG = "pemigrate.log";

	private static final boolean APPEND = true;
	private static final boolean AUTOFLUSH = true;

	String logFileName = null;

	PrintWriter logWriter = null;

	boolean isClosed = true;

	boolean isDisabled = false;

	/**
	 * Constructs a new import logger instance
	 * 
	 * @param logPath			the path where the log file should be written to
	 * @param traceRouter		the traceRouter instance to use for debugging
	 */
	protected PEImportLogger(String logPath,TraceRouter2 traceRouter) {
		this.traceRouter = traceRouter;
		// The separator is added only when it is missing, so "/tmp" and "/tmp/" both give
		// "/tmp/pemigrate.log".
		logFileName = logPath+(logPath.endsWith(FILESEP)?"":FILESEP)+PEIMPORT_LOG;
		// Each new logger starts without the log from an earlier run. Later writes append to the
		// file.
		deleteFile(logFileName);
	}

	/**
	 * Print a new line to the logfile. This method takes
	 * care of opening the logfile and its handling in and
	 * about case of any problems.
	 * 
	 * @param msg		the message text
	 */
	protected void println(String msg) {
		final String MN = "[println] "; //$NON-NLS-1$
		if(!isDisabled) {
			// The file is opened on the first message and again after close(). Append mode keeps
			// the lines already written.
			if(isClosed) {
				try {
					logWriter  = new PrintWriter(new DataOutputStream(new FileOutputStream(logFileName,APPEND)),AUTOFLUSH);
				} catch(Exception e) {
					// After a failed open, logging stays off for this instance and later messages
					// are dropped without another try.
					isDisabled = true;
					trace(L1,MN+"Unable to open log file " + logFileName + ", details: " + e.toString()); //$NON-NLS-1$
				}
				isClosed = false;
			}
			if(logWriter!=null) {
				trace(L3,MN+msg); //$NON-NLS-1$
				// With autoflush, each line reaches the file as soon as println writes it.
				logWriter.println(PEConsole.getPrefix()+msg);
			}
		}
	}

	protected void close() {
		final String MN = "[println] "; //$NON-NLS-1$
		try {
			if(logWriter!=null) {
				logWriter.close();
			}
			isClosed = true;
		} catch(Exception e) {
			isDisabled = true;
			trace(L1,MN+"Unable to close log file " + logFileName + ", details: " + e.toString()); //$NON-NLS-1$
		}
	}
	
	public String getLogFile() {
		return logFileName;
	}

	/**
	 * Deletes a file.
	 * 
	 * @param fileName The full path of the file to be deleted
	 * @return false if an existing file could not be deleted, true otherwise
	 */
	private boolean deleteFile(String fileName) {
		final String MN = "[deleteFile] "; //$NON-NLS-1$
		boolean deleted = true;
		try {
			File aFileToDelete = new File(fileName);
			if (aFileToDelete.exists()) {
				deleted = aFileToDelete.delete();
				trace(L5,MN + "File " + fileName + " deleted."); //$NON-NLS-1$
			}
		}
		catch (Exception e) {
			String error = "Error deleting file " + fileName + ", details: " + e.getMessage(); //$NON-NLS-1$
			trace(L1,MN + error);
		}
		// Returns false only when an existing file could not be removed.
		return deleted;
	}


	/**
	 * Writes a trace message through the trace router.
	 * 
	 * @param detail	the detail level of the message
	 * @param msg		the message text
	 */
	private void trace(int detail, String msg) {
		// All messages go to the CONFIG component under this class name.
		traceRouter.println(TraceRouter2.CONFIG, detail, CN, msg);
	}

}
