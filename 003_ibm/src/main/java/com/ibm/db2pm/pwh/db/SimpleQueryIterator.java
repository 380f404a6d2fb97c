/*
 * Copies each row of a JDBC result set into a Vector as one Hashtable keyed by column name, with
 * an added "_ROWNUM_" entry counting rows from 1. Rows go into the caller's Vector if one is
 * given, otherwise into a new one. Any failure comes out as a DBE_Exception.
 */
package com.ibm.db2pm.pwh.db;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

public class SimpleQueryIterator implements DBQueryIterator {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * 
     * Returns result set as a vector of hashtables.
     * Column names must be unique within a given result set.
     * 
     * @param resultSet ResultSet
     * @param rows Vector
     * @return Vector
     * @exception com.ibm.db2pm.pwh.db.DBE_Exception
     * @see java.util.Hashtable
     * @see java.sql.ResultSet
     */
    public Vector fetchAll(ResultSet resultSet,
                           Vector rows)
        throws DBE_Exception {
        String detail = "SimpleQueryIterator.fetchAll(resultSet, Vector)";

        Vector returnedRows = null;
        // A non-null rows Vector is appended to and returned, so rows from several result sets can
        // build up in one Vector.
        if (rows == null) {
            returnedRows = new Vector(50);
        } else {
            returnedRows = rows;
        }
        // A null result set returns the Vector unchanged, which is empty when rows was null.
        if (resultSet != null) {
            try {
                int numberOfColumns = resultSet.getMetaData().getColumnCount();
                int rownum = 0;
                while (resultSet.next()) {
                    rownum++;
                    Hashtable row = new Hashtable(numberOfColumns);
                    row.put("_ROWNUM_", new Integer(rownum));
                    for (int i = 1; i <= numberOfColumns; i++) {
                        String columnName = resultSet.getMetaData().getColumnName(i);
                        Object value = resultSet.getObject(i);
                        // Hashtable rejects null values, so SQL NULL is stored as "n/a" and looks
                        // the same as a real "n/a" string.
                        if (value == null) {
                            value = "n/a";
                        }
                        // A repeated column name overwrites the earlier value in the same row, and
                        // a column named _ROWNUM_ would replace the counter.
                        row.put(columnName, value);
                    }
                    returnedRows.addElement(row);
                }
            } catch (Exception e_query) {
                // A DBE_Exception is rethrown as it is, while any other exception is wrapped with
                // this method's detail text.
                if (e_query instanceof DBE_Exception) {
                    throw (DBE_Exception)e_query;
                } else {
                    throw new DBE_Exception(e_query, detail);
                }
            }
        }
        return returnedRows;
    }
}
