/*
 * Builds one SQL query per call from counter metadata and loads its rows into memory.
 * getQualifiedHitoryTableContent resolves the table and column of each field through the
 * properties' IMetaDataContainer. It selects them from the schema, keeps only the latest
 * collection timestamp of the main counter's fact table, applies the threshold, joins dimension
 * tables and binds qualifier values as parameters. Each result row becomes a HistoryTableRow whose
 * values are typed by metric type. The rows and the interval length stay in the instance for the
 * accessor methods until dispose.
 */
package com.ibm.db2pm.server.pexp.sql_impl;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.server.pexp.PEXPProperties;
import com.ibm.db2pm.server.pexp.PEXPQualifier;
import com.ibm.db2pm.server.pexp.sql.IHistoryTable;
import com.ibm.db2pm.server.pexp.sql.IHistoryTableRow;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class HistoryTable implements IHistoryTable {
	
	static final String CLASS_LOG_HEADER = "PEXPHistTbl"; //$NON-NLS-1$
	
	/**
	 * Null until the first load and again after dispose; size and getHistoryTableRow need it set.
	 */
	private ArrayList<IHistoryTableRow> tableRows = null;
	
	/**
	 * Interval length of the loaded data; -1 means no row has been read yet. It is set from the
	 * first row only, and a later load does not reset it.
	 */
	int deltaInterval = -1;
	
	/**
	 * Kept from the last load call; it supplies the metadata, schema name, connection, log and
	 * shutdown flag.
	 */
	PEXPProperties prop = null;
	
	public void getQualifiedHitoryTableContent(
			String mainCounterName,
			String definitionOperator,
			Double thresholdValue,
			ArrayList<String> passedFieldNamesToRetrieve,
			ArrayList<PEXPQualifier> passedQualifiers,
			PEXPProperties passedProperties
			) throws Exception {
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String fieldName = null;
		String columnName = null;
		String tableName = null;
		
		String stringValue = null;
		
		int fieldType = 0;
		
		IHistoryTableRow tableRow = null;
		
		prop = passedProperties;
		
		tableRows = new ArrayList<IHistoryTableRow>(5);
		
		// Distinct tables of the requested fields, in first-seen order; they drive the FROM list
		// and the final log line.
		ArrayList<String> tableNames = new ArrayList<String>();
		
		// Get the FACT table for Main Counter
		String mainFactTable = prop.getMetaDataContainer().getTableName(mainCounterName);
		
		StringBuffer mainSelect = new StringBuffer(20);
		StringBuffer mainFrom = new StringBuffer(20);
		StringBuffer mainWhere = new StringBuffer(20);
		
		//  SELECT GW_TOTAL_BP_WAITS FROM STGNW.GLOBALWAIT WHERE (GLOBALWAIT.COLLECTION_TIMESTAMP = (SELECT MAX(COLLECTION_TIMESTAMP) FROM STGNW.GLOBALWAIT)) AND (GW_TOTAL_BP_WAITS>=300)
		mainSelect.append("SELECT ");
		// Each field is selected fully qualified: schema S, table T and column C give S.T.C. A
		// comma always follows, because INTERVAL_LENGTH of the main fact table closes the list.
		int fieldsCounter = passedFieldNamesToRetrieve.size();
		for (int i=0; i<fieldsCounter; i++) {
			
			fieldName = passedFieldNamesToRetrieve.get(i);
			tableName = prop.getMetaDataContainer().getTableName(fieldName);
			if (!tableNames.contains(tableName)) {
				tableNames.add(tableName);
			}
			columnName = prop.getMetaDataContainer().getColumnName(fieldName);
			mainSelect.append(prop.getSchemaName() + "." + tableName + "." + columnName);
			mainSelect.append(", ");
		}
		mainSelect.append(prop.getSchemaName() + "." + mainFactTable + "." + "INTERVAL_LENGTH" + " ");
		
		mainFrom.append(" FROM ");
		// A comma goes only between entries, so tables A and B yield FROM S.A, S.B.
		int tablesCounter = tableNames.size();
		for (int i=0; i<tablesCounter; i++) {
			tableName = tableNames.get(i);
			mainFrom.append(prop.getSchemaName() + "." + tableName);
			if (i != tablesCounter - 1) {
				mainFrom.append(", ");
			}
		}
		
		// The subquery limits rows to the newest collection of the main fact table.
		mainWhere.append(" WHERE (" + prop.getSchemaName() + "." + mainFactTable + "." + "COLLECTION_TIMESTAMP = (select max(COLLECTION_TIMESTAMP) from " + prop.getSchemaName() + "." + mainFactTable + ")) ");
		columnName = prop.getMetaDataContainer().getColumnName(mainCounterName);
		// Only '=' and '>' give a >= test; every other operator, including '<', gives <=. With '>'
		// and 300 the clause reads COL>=300.0, since Double.toString renders the value.
		if (definitionOperator.equalsIgnoreCase("=") || definitionOperator.equalsIgnoreCase(">")) {
			mainWhere.append(" AND (" + prop.getSchemaName() + "." + mainFactTable + "." + columnName + ">=" + Double.toString(thresholdValue.doubleValue()) + ") ");
		} else {
			mainWhere.append(" AND (" + prop.getSchemaName() + "." + mainFactTable + "." + columnName + "<=" + Double.toString(thresholdValue.doubleValue()) + ") ");
		}
		
		// Dimension tables:
		ArrayList<String> dimensionTableNames = new ArrayList<String>(3);
		String dimensionKeyColumnName = null;
		String factKeyColumnName = null;
		String dimensionTableName = null;
		// Recounts the same list; the row loop below reuses this value.
		fieldsCounter = passedFieldNamesToRetrieve.size();
		for (int i=0; i<fieldsCounter; i++) {
			
			fieldName = passedFieldNamesToRetrieve.get(i);
			
			if (prop.getMetaDataContainer().isDimension(fieldName)) {
				
				dimensionTableName = prop.getMetaDataContainer().getTableName(fieldName);
				// Each dimension table is joined only once, even when several of its fields are
				// requested. The join sets its key column equal to the matching key column of the
				// main fact table.
				if (!dimensionTableNames.contains(dimensionTableName)) {
					dimensionTableNames.add(dimensionTableName);
					
					dimensionKeyColumnName = prop.getMetaDataContainer().getColumnName(prop.getMetaDataContainer().getDimensionKey(fieldName));
					factKeyColumnName = prop.getMetaDataContainer().getColumnName(prop.getMetaDataContainer().getFactTableKey(prop.getMetaDataContainer().getDimensionKey(fieldName), mainFactTable));
					
					mainWhere.append(" AND (" + prop.getSchemaName() + "." + dimensionTableName + "." + dimensionKeyColumnName + "=" + prop.getSchemaName() + "." + mainFactTable + "." + factKeyColumnName + ") ");
				}
				
			}
			
		}
		
		// Add Qualifiers
		PEXPQualifier qualifier = null;
		int qualifsCounter = passedQualifiers.size();
		// With no qualifiers no clause is added, and the statement carries no parameter markers.
		if (qualifsCounter > 0) {
			mainWhere.append(" AND (");
			for (int i=0; i<qualifsCounter; i++) {
				
				qualifier = passedQualifiers.get(i);
				fieldName = qualifier.getQualifierCounterName();
				tableName =prop.getMetaDataContainer().getTableName(fieldName);
				columnName = prop.getMetaDataContainer().getColumnName(fieldName);
				
				// Use parameter markers for the values to prevent an attack;
				// also hard code the escape character, because it is set by default, but maybe removed by a DBA (this is possible!).
				mainWhere.append(
						prop.getSchemaName() + "." + tableName + "." + columnName + " " + qualifier.getQualifierOperator() + " ? " + // "<col_name> <eq_op> ?"
						((qualifier.getQualifierOperator().indexOf("LIKE")<0 && qualifier.getQualifierOperator().indexOf("like")<0) ? "" : "ESCAPE '\\'")
						);		
				// Qualifiers are combined with AND only, inside one parenthesised group.
				if (i != qualifsCounter - 1) {
					mainWhere.append(" AND ");
				}
			}
			mainWhere.append(") ");
		}
		
		mainSelect.append(mainFrom.toString());
		mainSelect.append(mainWhere.toString());
		
		// Big statement is formed, try to execute it:
		
		stmt = prop.getCon().prepareStatement(mainSelect.toString());
		
		// set parameters, if needed
		mainWhere = new StringBuffer(10);
		// Markers appear only in the qualifier clause, in list order, so the i-th qualifier binds
		// to index i+1; JDBC indexes start at 1. The buffer is reused to collect the bound values,
		// which serve only the log line.
		for (int i=0; i<qualifsCounter; i++) {
			
			qualifier = passedQualifiers.get(i);
			stmt.setString(i+1, qualifier.getQualifierValue());
			
			mainWhere.append(qualifier.getQualifierValue() + "; ");
		}
		
		// log the big statement
		prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + mainSelect.toString() + "' with parameters '" + mainWhere.toString() + "'...");
		
		try {
		rs = stmt.executeQuery();
		
		// loop over rows (!!! processing all fields):
		while (rs.next() && !prop.isShutdownFlag()) {
			
			// Reached once per result row while the shutdown flag is clear; a shutdown ends the
			// loop and keeps the rows already added.
			tableRow = new HistoryTableRow();
			
			// get interval length once
			if (deltaInterval < 0) {
				// Read by column label from the first row; later rows do not update it.
				deltaInterval = rs.getInt("INTERVAL_LENGTH");
			}
			
			// get fields:
			for (int i=0; i<fieldsCounter; i++) {
				
				fieldName = passedFieldNamesToRetrieve.get(i);
				// Metadata is looked up again for each row and field, so every row costs two
				// container calls per field.
				columnName = prop.getMetaDataContainer().getColumnName(fieldName);
				fieldType = prop.getMetaDataContainer().getMetricType(fieldName);
				
				// Type mapping (the metric types of the meta info, Counter's): SHORT, INT and LONG
				// become Long, DECIMAL becomes Double, DATE and TIME become Timestamp, and STRING and
				// VARCHAR become a trimmed String. Any other type aborts the whole load.
				if (fieldType == Counter.SHORT || fieldType == Counter.INT || fieldType == Counter.LONG) {
					
					tableRow.addCounterValue(fieldName, new Long(rs.getLong(columnName)));
					
				} else if (fieldType == Counter.DECIMAL) {
					
					tableRow.addCounterValue(fieldName, new Double(rs.getDouble(columnName)));
					
				} else if (fieldType == Counter.DATE || fieldType == Counter.TIME) {
					
					tableRow.addCounterValue(fieldName, rs.getTimestamp(columnName));
					
				} else if (fieldType == Counter.STRING || fieldType == Counter.VARCHAR) {
					
					stringValue = rs.getString(columnName);
					// A null column stays null instead of failing on trim.
					stringValue = (stringValue == null ? null : stringValue.trim());
					
					tableRow.addCounterValue(fieldName, stringValue);
					
				} else {
					
					// Thrown inside the try, so the finally block still closes the result set and
					// the statement; rows added before the failure stay in tableRows.
					throw new Exception("The type of the requested counter [" + fieldName + ", " + columnName + "] is not supported.");
					
				}
				
			}
			
			tableRows.add(tableRow);
			
		}
		
		// Log the result
		prop.writeToLog(CLASS_LOG_HEADER, 2, "[" + tableRows.size() + "] rows processed from '" + tableNames.toString() + "' tables.");
		
		} finally {
		// Close failures are swallowed, so one failing close does not skip the other. If
		// executeQuery threw, rs is null and its close raises an exception that is ignored the
		// same way.
		try {
			rs.close();
		} catch (Exception exc) { }
		try {
			stmt.close();
		} catch (Exception exc) { }
		}
		
	}
	
	/**
	 * Throws IndexOutOfBoundsException for any index outside 0 to size()-1.
	 */
	public IHistoryTableRow getHistoryTableRow(int rowIndex) {
		return tableRows.get(rowIndex);
	}
	
	/**
	 * Returns a new empty map whatever fields are passed.
	 */
	private HashMap<String, String> getDerivedFormulas(ArrayList<String> passedFieldNamesToRetrieve) {
		// No derived formulas are provided.
		return new HashMap<String, String>();
	}

	public int getDeltaInterval() {
		return deltaInterval;
	}
	
	public int size() {
		return tableRows.size();
	}
	
	/**
	 * Afterwards size and getHistoryTableRow throw NullPointerException until the next load
	 * creates a new list; a second dispose throws too.
	 */
	public void dispose() {
		tableRows.clear();
		tableRows = null;
	}

}
