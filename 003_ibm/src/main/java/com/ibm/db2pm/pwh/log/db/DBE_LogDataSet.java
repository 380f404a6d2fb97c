/*
 * Models one log data set entry (its block count, record length and record format) and renders its
 * character data as an HTML file. The superclass fills the shared index columns, and
 * setupDbeRepresentingRow adds the three columns kept here. download reads the entry's character
 * lines through DBQI_CharacterDatasetZos, keyed by dbKey. It then cuts each line into records of
 * recordLength characters and writes them HTML-escaped inside a PRE block.
 */
package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.framework.db.log.DBE_DataSetIndex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class DBE_LogDataSet extends DBE_DataSetIndex implements DBC_LogDataSet {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" + "\n"
		+ "5724-F89" + "\n"
		+ "5724-F90" + "\n"
		+ "5655-J49" + "\n"
		+ "5655-J50" + "\n"
		+ "5697-H82" + "\n" +
		"\n"
		+ "(C) Copyright Sample Vendor 1985, 2009." + "\n";
	
/**
 * These three values are set from DI_NOOFBLOCKS, DI_RECLEN and DI_RECFORMAT. download requires
 * recordLength and recordFormat to be set before it is called.
 */
protected Long numberOfBlocks = null;
protected Long recordLength = null;
protected String recordFormat = null;
	
public DBE_LogDataSet(String schemaName) {
	super(schemaName);
}

/**
 * Constructor for the schema DB2PM.
 */
public DBE_LogDataSet() {
	super();
}

/**
 * Gets the deleteStmtSqlText
 * @return Returns a String
 * @throws DBE_Exception
 */
protected String getDeleteStmtSqlText() throws DBE_Exception {

	return LOG_DB_DML.getLogDataSetDelete(schemaName);
}

/**
 * Sets the stmtParameter
 * @param deleteStmt
 * @return Returns a String
 * @throws DBE_Exception
 */
protected String setDeleteStmtParameter (PreparedStatement deleteStmt) throws DBE_Exception {
String strParameter = null;

	// Binds dbKey as parameter 1 of the delete statement and returns the text DBTool.sqlParameter
	// gives for that binding.
	strParameter = DBTool.sqlParameter(deleteStmt,
									   1,
									   ((Long) dbKey));
	return strParameter;

} // setDeleteStmtParameter


public Long getNumberOfBlocks() {
	return this.numberOfBlocks;
}


public String getRecordFormat() {
	return this.recordFormat;
}


public Long getRecordLength() {
	return this.recordLength;
}


public void setNumberOfBlocks(Long newNumberOfBlocks) {
	this.numberOfBlocks = newNumberOfBlocks;
}


public void setRecordFormat(String newRecordFormat) {
	this.recordFormat = newRecordFormat;
}


public void setRecordLength(Long newRecordLength) {
	this.recordLength = newRecordLength;
}


public String toString() {

return new StringBuilder("*** DBE_LogDataSet ---" + "\n").append(
				 	 	 	  super.toString()).append("DI_NOOFBLOCKS").append(" = ").append(
							  this.numberOfBlocks).append("\n").append(
		  	  	   	  	 	  "DI_RECFORMAT").append(" = ").append(
							  this.recordFormat).append("\n").append(
	 	   	   	  	 	  	  "DI_RECLEN").append(" = ").append(
	    		  	  	  	  this.recordLength).append("\n").append(
		  	  	  	  	  	  "--- DBE_LogDataSet ***" + "\n").toString();
}


public void download(Connection connection, File targetFile) throws IOException, DBE_Exception {
int offset = 0;
DBQuery dbqCharacterDatasetZos = new DBQuery();
DBQI_CharacterDatasetZos dbiCharacterDatasetZos = new DBQI_CharacterDatasetZos();
// dbKey is the only parameter of the character data query.
Object arrayParameter[] = { (Long) this.dbKey }; // end arrayParameter
String dataSetLine;
FileWriter fileWriter;
int actPosition;

	dbqCharacterDatasetZos.setQueryText(LOG_DB_Query.getQueryCharacterDatasetZos(this.schemaName));
	dbqCharacterDatasetZos.setConnection(connection);
	dbqCharacterDatasetZos.execute(dbiCharacterDatasetZos, arrayParameter);

	try {
		// Rolls back once the query has run; a failed rollback is rethrown as a DBE_Exception.
		JDBCUtilities.rollback(connection);
	} catch (SQLException sqlException) {
		throw new DBE_Exception(sqlException, "DBE_LogDataSet.download(): unable to rollback query");
	} // end catch
	Iterator iterDataSetDataline = dbqCharacterDatasetZos.rows();

	// FileWriter without the append flag replaces any existing content of targetFile.
	fileWriter = new FileWriter(targetFile);
	PrintWriter printWriter = new PrintWriter(fileWriter, true);
	try {
	printWriter.println("<HTML>");
	printWriter.println("<BODY>");
	printWriter.println("<PRE>");
	printWriter.println("<FONT SIZE=-1>");
	// With format FBA, each record's first character is dropped from the output.
	if(this.recordFormat.equals("FBA")) {
		offset = 1;// for FBA records the first column of each record is skipped
	}
	while(iterDataSetDataline.hasNext()) {
		dataSetLine = (String)iterDataSetDataline.next();
		actPosition = 0;
		// Emits one record per full recordLength slice; a shorter remainder at the end of a line
		// is not written. Example with recordLength 80 and a 170-character line: slices 0–80 and
		// 80–160 are printed, and the last 10 characters are skipped. With FBA, the slices become
		// 1–80 and 81–160.
		for(int endPosition = this.recordLength.intValue(); endPosition <= dataSetLine.length(); endPosition = actPosition + this.recordLength.intValue()) {
		String nextLine = "";
			printWriter.println();
			// Escaping keeps record text such as "<" from being read as markup inside the PRE
			// block.
			nextLine = new StringBuilder(nextLine).append(escapeHtml(dataSetLine.substring((actPosition + offset), endPosition))).toString();
			printWriter.print(nextLine);
			actPosition = endPosition;
		}
	}
	printWriter.println();
	printWriter.println("</FONT>");
	printWriter.println("</PRE>");
	printWriter.println("</BODY>");
	printWriter.println("</HTML>");
	} finally {
	fileWriter.close();
	printWriter.close();
	}
} //download


/**
 * Replaces <, >, & and " with their entities; all other characters pass through unchanged.
 * Example: a<b becomes a&lt;b.
 */
private static String escapeHtml(String text) {
	StringBuilder escaped = new StringBuilder(text.length());
	for (int i = 0; i < text.length(); i++) {
		char c = text.charAt(i);
		switch (c) {
		case '<': escaped.append("&lt;"); break;
		case '>': escaped.append("&gt;"); break;
		case '&': escaped.append("&amp;"); break;
		case '"': escaped.append("&quot;"); break;
		default: escaped.append(c);
		}
	}
	return escaped.toString();
}


protected DBE_DataSetIndex getDbeRepresentingRow() {
	return new DBE_LogDataSet(this.schemaName);
}


/**
 * The superclass fills the common columns first. dbeTarget must be a DBE_LogDataSet, as created by
 * getDbeRepresentingRow, or the casts fail.
 */
protected void setupDbeRepresentingRow(ResultSet dataRow, DBE_DataSetIndex dbeTarget) throws DBE_Exception {

	super.setupDbeRepresentingRow(dataRow, dbeTarget);
	((DBE_LogDataSet) dbeTarget).setNumberOfBlocks(DBTool.getLong(dataRow, "DI_NOOFBLOCKS"));
	((DBE_LogDataSet) dbeTarget).setRecordLength(DBTool.getLong(dataRow, "DI_RECLEN"));
	((DBE_LogDataSet) dbeTarget).setRecordFormat(DBTool.getString(dataRow, "DI_RECFORMAT"));
} // setupDbeRepresentingRow

}
