/*
 * Writes timestamped lines to standard output and mirrors each one into db2pesrv.log, inside a
 * subfolder named by the db2pe.instance property under the db2pe.homedir directory. The first
 * println creates that folder and opens the file. Every later line goes through printLogLn, which
 * rotates the file once it passes 1 MB and adds a date banner when the day changes. Log writes
 * happen only inside the synchronized println methods, so lines from different threads are
 * serialized on the class.
 */
package com.ibm.db2pm.server.master;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * <code>PEConsole</code> is a line oriented stdout.
 *
 */
public class PEConsole {

	public static final String NEWLINE = System.getProperty("line.separator");
	
	private static final String FILESEP = System.getProperty("file.separator");
	
	private static final String DB2PE_HOMEDIR = "db2pe.homedir";
	private static final String DB2PE_INSTANCE = "db2pe.instance";
	
	private static final String LOGFILENAME = "db2pesrv.log";
	/**
	 * Full path of the open log file. It is null until the first println, and stays null if log
	 * setup failed.
	 */
	private static String logFileName = null;
	private static File logFile = null;
	private static final int MAX_FILE_LENGTH = 1024 * 1024; // 1MB
	private static PrintWriter logWriter = null;
	private static DataOutputStream logStream = null;
	private static final boolean APPEND = true;
	
	/**
	 * Log setup is tried only on the first message. A failed setup is not retried, and later lines
	 * go to standard output only.
	 */
	private static boolean firstTime = true;
	
	/**
	 * Day of year of the last logged line, compared on every write to detect a day change.
	 */
	private static int dayOfYear = 0;
	
public static synchronized void println(String out)
	{
	PEConsole.println(null, out);
	}
	
public static synchronized void println(String secondPrefix, String out)
	{
	String msg = getPrefix(secondPrefix) + out;
	System.out.println(msg);
	writeToLog(secondPrefix, msg);
	}
/**
 * 
 * @param secondPrefix
 * @param msg
 */
private static void writeToLog(String secondPrefix, String msg) {
	
	if (firstTime) {
		firstTime = false;
		// printout day
		Calendar calendar = Calendar.getInstance();
		// Seeding the day here means the first line gets only the start banner, not a day banner.
		dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		try {
			logFileName = prepareLogging();
			Date date = new Date();
			printLogLn("-------------- Start at " + date.toString() + " ------------------------------------------------------------------------------------------------------------");
		} catch (Exception e) {
			System.out.println(getPrefix(secondPrefix) + "Cannot write to the log file '" + LOGFILENAME + "', reason: " + e.toString());
		}
	}
	
	if (logWriter!=null) {
		printLogLn(msg);
	}
}

/**
 * 
 * @param msg
 */
private static void printLogLn(String msg) 
	{
	long len = 0;
	
	// jedes mal die laenge der datei ermitteln ...
	if (logFile != null) {
		len = logFile.length();
		// The check runs before each write, so the file can pass 1048576 bytes by one call's
		// output before the next call rotates it.
		if (len > MAX_FILE_LENGTH) {
			// Logfile muss gesplittet werden
			try {
				// The backup name is the log path with "bak" appended directly, e.g.
				// db2pesrv.logbak. Any older backup is deleted first so the rename has a free
				// target.
				File bakFile = new File(logFileName + "bak");
				bakFile.delete();
				
				// The stream is closed so the file is no longer held open during the rename.
				// openFile then starts a fresh file under the original name.
				closeFile();
				
				if (!logFile.renameTo(bakFile)) {
					// rename not possible: start the log file anew
					new FileOutputStream(logFileName, false).close();
				}
				
				// If reopening fails, logWriter stays null, so this message is dropped and
				// writeToLog stops calling here.
				openFile(logFileName);
				
			} catch (Exception e) {
				// do nothing
			}
		}
	}
	
	if (logWriter!=null) {
		try {
	   		// printout day and time
	   		Calendar calendar = Calendar.getInstance();
	   		int doy = calendar.get(Calendar.DAY_OF_YEAR);
	   		if (dayOfYear != doy) {
	   			// Tag anwechsel -> ausgabe
		   		Date date = new Date();
				logWriter.println("-------------- " + date.toString() + " --------------");
	   		}
	   		dayOfYear = doy;
			logWriter.println(msg);
		} catch (Exception e) {
			// do nothing
		}
	}
}
/**
 * Liefert den Namen und Pfad der LOG-Datei und oeffnet selbige.
 * 
 * @return java.lang.String
 * @throws Exception
 */
private static String prepareLogging() throws Exception {
	String path = "";
	String homeDir = System.getProperty(DB2PE_HOMEDIR);
	String instance = System.getProperty(DB2PE_INSTANCE);
	if (homeDir!=null &&
		homeDir.equals("")==false) {
		if (instance!=null &&
			instance.equals("")==false) {
			path = checkAndCreatePath(homeDir, instance);
			// Logging
			path = path+FILESEP+LOGFILENAME;
			openFile(path);
		}
		else
			throw new Exception("System property '"+DB2PE_INSTANCE+"' is not defined.");
	}
	else
		throw new Exception("System property '"+DB2PE_HOMEDIR+"' is not defined.");
	
	return path;
}
/**
 * Prueft Pfad und legt ihn gegebenenfalls an. 
 * reti :  der angelegte Pfad 
 * @param path
 * @param subfolder
 * @exception java.lang.Exception The exception description.
 */
private static String checkAndCreatePath(String path, String subfolder) throws Exception {
	File file = null;
	String errMsg = null;
	String newPath = null;
	// Avoids a doubled separator: both /opt/pe and /opt/pe/ with subfolder inst1 yield
	// /opt/pe/inst1.
	if (path.endsWith(FILESEP)) {
		newPath = path + subfolder;
	}
	else {
		newPath = path + FILESEP + subfolder;
	}
	try {
		file = new File(path);
		// The base directory must already exist. Only the single subfolder level is created, with
		// mkdir.
		if (file.exists()==false) {
			errMsg = "The path \"" + path + "\" does not exist.";
		}
		else {
			file = new File(newPath);
			if (file.exists()==false) {
				boolean created = false;
				try {
					created = file.mkdir();
				} catch (Exception e1) {
					errMsg = e1.toString();
				}
				if (created == false) {
					if (errMsg == null) {
						errMsg = "The path \"" + file.getPath() + "\" could not be created. ";
					} else {
						errMsg = "The path \"" + file.getPath() + "\" could not be created. " + errMsg;
					}
				}
			}
		}
	}
	catch (Exception e) {
		errMsg = "The path \"" + newPath + "\" could not be created. " + e.toString();
	}

	if (errMsg!=null)
		throw new Exception(errMsg);
	
	return newPath;
}

public static String getPrefix() {
	return getPrefix(null);
}

private static String getPrefix(String secondPrefix) {
	StringBuffer prefixBuf = new StringBuffer();
	
	// Timestamp text has the form yyyy-mm-dd hh:mm:ss.f, so from index 11 only the time remains.
	// Trailing zero fractions are dropped, e.g. 12:34:56.5, hence the padding to 12 characters.
	String time = new java.sql.Timestamp(System.currentTimeMillis()).toString().substring(11);
	
	// Pad the time to a fixed width
	while (time.length() < 12)
		time += " ";
	prefixBuf.append('[');
	prefixBuf.append(time);
	prefixBuf.append(']');
	
	if (secondPrefix!=null &&
		secondPrefix.trim().length() > 0) {
		prefixBuf.append('[');
		prefixBuf.append(secondPrefix);
		prefixBuf.append(']');
	}
	else {
		// Different thread group requires extra display
		String threadGroupName = Thread.currentThread().getThreadGroup().getName();
		// Reached when the second prefix is null or blank. In that case, threads outside the group
		// named main are tagged with their group name instead.
		if (threadGroupName.equalsIgnoreCase("main")==false) {
			prefixBuf.append('[');
			prefixBuf.append(threadGroupName);
			prefixBuf.append(']');
		}
	}
	
	return prefixBuf.toString();
}

public static String getLogFile() {
	return logFileName;
}
/**
 * 
 * @param fileName
 * @throws Exception
 */
private static void openFile(String fileName) throws Exception {
	// append and autoflush
	logStream = new DataOutputStream(new FileOutputStream(fileName, APPEND));
	logWriter = new PrintWriter(logStream, true);
	logFile = new File(fileName);
}

private static void closeFile() {
	try {
		// logFile is kept, so printLogLn can still rename the closed file.
		if (logStream!=null)
			logStream.close();
		logStream = null;
		logWriter = null;
	} catch (IOException e) {
		// do nothing
	}
}

}
