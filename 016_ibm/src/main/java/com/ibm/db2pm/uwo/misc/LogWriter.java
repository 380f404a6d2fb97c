/*
 * Writes framed error reports to a single log stream held in static fields and shared by all
 * callers. setLog or setOutputStream supplies the stream. getWriter then wraps it in a PrintWriter
 * and caches that writer. Both println variants call getWriter first and do nothing while no
 * writer exists. Each report prints the codes, then the message and user action wrapped into
 * bordered chunks of LINE_LENGTH characters, and flushes at the end.
 */
package com.ibm.db2pm.uwo.misc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class LogWriter {
	
	
	/**
	 * Both setLog variants set writer to null whenever they replace this stream, so the next
	 * getWriter wraps the new stream.
	 */
	private static OutputStream	outputStream = null;
	private static PrintWriter	writer = null;
	static final int LINE_LENGTH = 77;

/**
 *	returns the OutputStream.
 */
public static OutputStream getOutputStream()  {
	return outputStream;
}
/**
 *	returns a PrintWriter from a valid OutputStream.
 */
public static PrintWriter getWriter()  {
	// The writer is built only once. A writer supplied through setWriter is returned even when no
	// stream is set.
	if(writer == null && getOutputStream() != null)
		writer = new PrintWriter(getOutputStream());
		
	return writer;
}
public static void println(CRDException crd)  {
	if(getWriter() == null)
		return;

	String msg = crd.getMessage();

	// Add additional details from the native error
	msg = msg.concat(crd.getNativeMessage());
	
	writer.println("***********************************************************************************");
	writer.println("CRD Error :");		
	writer.println(" Return code ....... :   "+crd.getErrorCode());
	writer.println(" Reason code ....... :   "+crd.getNativeErrorCode());
	// This field is left blank in this variant. The other println fills it from its module
	// argument.
	writer.println(" Detecting module .. :   ");
	writer.println(" Error message ..... :   ");
	writer.println("  +-------------------------------------------------------------------------------+");
	// wrap the text into lines of LINE_LENGTH characters
	int offset = 0;
	int str_len = msg.length();
	int len = LINE_LENGTH;
	// The loop prints full 77-character chunks while more than 77 characters remain. For example,
	// a 160-character message gives chunks 0 to 77 and 77 to 154, then the last 6 characters on a
	// line with no closing bar. A message of exactly 77 characters skips the loop.
	while(str_len > LINE_LENGTH) {
		writer.println("  | " + msg.substring(offset, len) + " |");
		str_len -= LINE_LENGTH;
		offset += LINE_LENGTH;
		len	   += LINE_LENGTH;
	}
	writer.println("  | " + msg.substring(offset));
	writer.println("  +-------------------------------------------------------------------------------+");
	writer.println(" User action ....... :   ");
	writer.println("  +-------------------------------------------------------------------------------+");
	offset = 0;
	len    = LINE_LENGTH;
	str_len = crd.getUser_action().length();
	while(str_len > LINE_LENGTH) {
		writer.println("  | " + crd.getUser_action().substring(offset, len) + " |");
		str_len -= LINE_LENGTH;
		offset += LINE_LENGTH;
		len	   += LINE_LENGTH;
	}	
	writer.println("  | " + crd.getUser_action().substring(offset));
	writer.println("  +-------------------------------------------------------------------------------+");
	writer.println("***********************************************************************************");
	writer.flush();
}
public static void println(String title, String line, int rc, int reason, String user_action, String module)  {
	if(getWriter() != null) {
		writer.println("***********************************************************************************");
		writer.println(title +" :");		
		writer.println(" Return code ....... :   "+rc);
		writer.println(" Reason code ....... :   "+reason);
		writer.println(" Detecting module .. :   "+module);
		writer.println(" Error message ..... :   ");
		writer.println("  +-------------------------------------------------------------------------------+");
		// A null message prints an empty box between the borders.
		if(line != null) {
			int offset = 0, str_len = line.length(), len = LINE_LENGTH; 
			while(str_len > LINE_LENGTH) {
				writer.println("  | " + line.substring(offset, len) + " |");
				str_len -= LINE_LENGTH; 
				offset += LINE_LENGTH; 
				len	   += LINE_LENGTH;
			}
			writer.println("  | " + line.substring(offset));
		}
		
		writer.println("  +-------------------------------------------------------------------------------+");
		writer.println(" User action ....... :   ");
		writer.println("  +-------------------------------------------------------------------------------+");
		int offset = 0, len    = LINE_LENGTH, str_len = user_action.length();
		while(str_len > LINE_LENGTH) {
			writer.println("  | " + user_action.substring(offset, len) + " |");
			str_len -= LINE_LENGTH;
			offset += LINE_LENGTH;
			len	   += LINE_LENGTH;
		}	
		writer.println("  | " + user_action.substring(offset));
		writer.println("  +-------------------------------------------------------------------------------+");
		writer.println("***********************************************************************************");
		writer.flush();
	}
}
public static void setLog(OutputStream out) {
	// A null stream is ignored, keeping the current stream and writer.
	if(out != null) {
		outputStream = out;
		writer = null;
	}
}
public static void setLog(String path, String file) {
	try {
		// This opens path plus separator plus file, overwriting any existing file. If that fails
		// for any reason, it falls back to a new temporary file whose name starts with file and
		// ends in .log. If both attempts fail, the previous stream stays in place, and the cleared
		// writer makes getWriter wrap that stream again.
		outputStream = new FileOutputStream(path+File.separator+file);
		writer = null;
	}
	catch(Exception e) {
		try {
			outputStream = new FileOutputStream(File.createTempFile(file, ".log"));
			writer = null;
		}
		catch(IOException e1) {
			writer = null;
		}
	}
}
/**
 *	sets the OutputStream for the PrintWriter.
 */
public static void setOutputStream(OutputStream newOutputStream)  {
	// Only the stream is swapped. getWriter wraps it only when no writer is cached.
	outputStream = newOutputStream;

}
/**
 *	sets the PrintWriter.
 */
public static void setWriter(PrintWriter newWriter)  {
	// Passing null makes the next getWriter build a new writer around outputStream.
	writer = newWriter;
	}
}
