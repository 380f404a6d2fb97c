/*
 * Collects the DSC_DATA column of each row of a query result into a Vector of strings, one entry
 * per row, in result order. DBE_LogDataSet.download uses it to fetch a data set's character lines.
 */
package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQueryIterator;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.ResultSet;
import java.util.Vector;

public class DBQI_CharacterDatasetZos implements DBQueryIterator,
                                                 DBC_LogDataSetCharacterData {

public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" + "\n"
+ "5724-F89" + "\n"
+ "5724-F90" + "\n"
+ "5655-J49" + "\n"
+ "5655-J50" + "\n"
+ "5697-H82" + "\n" +
"\n"
+ "(C) Copyright Sample Vendor 1985, 2009." + "\n";

/**
 * Appends to vecTarget when it is given, otherwise to a new Vector. It returns that same Vector,
 * so repeated calls can accumulate rows.
 */
public Vector fetchAll(ResultSet dataRows, Vector vecTarget) throws DBE_Exception {
Vector vecRow = null;
	try {
		if(vecTarget == null) vecRow = new Vector(64, 32);
		else vecRow = vecTarget;

		while(dataRows.next()) {
			// Values are read untrimmed so each line keeps its full length for fixed-length record
			// slicing.
			vecRow.add(DBTool.getStringUntrimmed(dataRows, "DSC_DATA"));
		} // while data lines

		return vecRow;

	} // try
	catch (Exception exc) {
		// Any failure while reading rows, including SQLException, is wrapped in a DBE_Exception.
		throw new DBE_Exception(exc, "DBI_CharacterDataSetZos.fetchAll(): iterate result set.");
	} // catch all
} // fetchAll


} //DBQI_CharacterDatasetZos
