/*
 * Downloads one character data set from the database into a local file, wrapped as preformatted
 * HTML. Each instance is built from a DBE_CharacterDataSet row by its parent LOG_StepExecution,
 * which also supplies the connection. download copies the key and name into a fresh DBE object and
 * refreshes it over that connection. It then streams the object's character data line by line,
 * escaping markup characters, and finally rolls back the connection. Failures reach the caller as
 * DBE_Exception for SQL problems and as LOG_Exception for everything else.
 */
package com.ibm.db2pm.pwh.uwo.log.facade.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.uwo.log.facade.db.DBE_CharacterDataSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;

public class LOG_OutputDataSet {

    private static final String COPYRIGHT = "(C) Copyright Example Company 1985, 2002.\n";

	protected final String HTML_EXT = ".htm";
	
	LOG_StepExecution parent = null;

	protected Long datasetId = null;
	protected String name = null;
	
	public LOG_OutputDataSet(DBE_CharacterDataSet dataSet, LOG_StepExecution parent) {
		assignFromDBE(dataSet);
		this.parent = parent;
	}
	protected void assignFromDBE(DBE_CharacterDataSet dataSet) {
		datasetId = (Long)dataSet.getDbKey();
		name = dataSet.getName();
	}
	protected void assignToDBE(DBE_CharacterDataSet dataSet) {
		dataSet.setDbKey(datasetId);
		dataSet.setName(name);
	}
	/**
	 * An existing non-empty destination is kept and nothing is downloaded. An existing empty file
	 * is deleted and written again. For example, a 0-byte file left by an earlier failed download
	 * is refilled.
	 */
	public void download(File destination) throws DBE_Exception, LOG_Exception {
		try {
			// The file is marked for deletion when the JVM exits, so a downloaded file lasts only
			// as long as this process.
			destination.deleteOnExit();
			if (destination.exists() && destination.length() == 0 && !destination.delete()) {
				throw new LOG_Exception(null, "download output data set: unable to delete empty downloaded file on local system");
			}
			if (!destination.exists()) {
				// create the destination file
				if (!destination.createNewFile()) {
					throw new LOG_Exception(null, "download output data set: unable to create file on local system");
				}
				// create help objects
				DBE_CharacterDataSet localDataSet = new DBE_CharacterDataSet();
				// Only the key and name are set before refresh. The character stream read below
				// comes from this refreshed object's getData.
				assignToDBE(localDataSet);
				
				Connection connection = parent.getConnection();
				localDataSet.refresh(connection);
				BufferedReader reader = new BufferedReader(localDataSet.getData().getCharacterStream());
				OutputStreamWriter fileWriter = null;
				try {
				fileWriter = new FileWriter(destination);
				// create auto-flushing stream
				PrintWriter stream = new PrintWriter(fileWriter, true);
				// output data set as preformatted HTML
				stream.println("<HTML>");
				stream.println("<BODY>");
				stream.println("<PRE>");
				stream.println("<FONT SIZE=-1>");
				// navigate through dataset records
				String nextRow = reader.readLine();
				// Rows are copied inside PRE with only markup characters escaped, so the line breaks
				// and spacing of the data set are kept.
				while (nextRow != null) {
					stream.println(escapeHtml(nextRow));
					nextRow = reader.readLine();
				}
				stream.println();
				stream.println("</FONT>");
				stream.println("</PRE>");
				stream.println("</BODY>");
				stream.println("</HTML>");
				stream.close();
				} finally {
					// The nested finally closes the reader even when closing the file writer
					// throws.
					try {
						if (fileWriter != null) {
							fileWriter.close();
						}
					} finally {
						reader.close();
					}
				}
				// The rollback runs only after the file is complete. An SQLException from it is
				// reported as a DBE_Exception about freeing locked resources.
				connection.rollback();
			}
		}
		catch (Exception exception) {
			// DBE_Exception and LOG_Exception pass through unchanged. SQLException and IOException
			// are wrapped, and anything else becomes an "unknown error" LOG_Exception.
			if (exception instanceof DBE_Exception) {
				throw (DBE_Exception)exception;
			}
			if (exception instanceof SQLException) {
				throw new DBE_Exception(exception, "download output data set: unable to free locked database resources");
			}
			if (exception instanceof LOG_Exception) {
				throw (LOG_Exception)exception;
			}
			if (exception instanceof IOException) {
				throw new LOG_Exception(exception, "download output data set: i/o problem");
			}			
			throw new LOG_Exception(exception, "download output data set: unknown error");
		}
	}
	/**
	 * Replaces only &, < and >, which is enough for text inside PRE. Example: "a<b & c" becomes
	 * "a&lt;b &amp; c". The buffer starts at the input length and grows as entities are added.
	 */
	private static String escapeHtml(String text) {
		StringBuffer buffer = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': buffer.append("&amp;"); break;
				case '<': buffer.append("&lt;"); break;
				case '>': buffer.append("&gt;"); break;
				default: buffer.append(c);
			}
		}
		return buffer.toString();
	}
	public String getName() {
		return name;
	}
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("*** LOG_OutputDataSet ---\n");
		// This is Object's toString, which adds the class name and hash code.
		buffer.append(super.toString());
		buffer.append("name\t= ").append(name).append("\n");
		buffer.append("--- LOG_OutputDataSet ***\n");
		return buffer.toString();
	}
}
