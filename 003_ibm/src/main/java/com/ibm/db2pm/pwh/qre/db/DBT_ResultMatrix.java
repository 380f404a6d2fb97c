package com.ibm.db2pm.pwh.qre.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.qre.model.QRE_Exception;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The execution of a sql expression is initiated with 
 * execute and
 * proceeds with next.
 *
 */
public class DBT_ResultMatrix
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    /** replacement for null values */
    private static final String NULL_VALUE = "-";

    /** database connection */
    private Connection connection = null;

    /** some query expression */
    private String expression;

    /** result set of the expression execution */
    private ResultSet resultSet = null;

    /** meta data of resultSet */
    private ResultSetMetaData resultSetMetaData = null;

    /** prepared statement */
    private PreparedStatement preparedStatement;


    public DBT_ResultMatrix(Connection newConnection, String newExpression) 
    throws SQLException 
    {
    	int i_end;

    	this.connection = newConnection;
    	// Trailing semicolons are stripped, so "SELECT * FROM T;;" becomes "SELECT * FROM T". A
    	// blank after the ';' stops the stripping: "x; " is kept unchanged. An empty expression,
    	// or one made only of ';', makes charAt throw StringIndexOutOfBoundsException.
    	i_end = newExpression.length() - 1;

    	/* remove unneeded ; from newExpression */
    	if(newExpression.charAt(i_end) == ';') {
    		while(newExpression.charAt(i_end) == ';') i_end--;
    		expression = newExpression.substring(0, i_end + 1);
    	}
    	else expression = newExpression;

    }


    /**
     * executes the sql expression
     */
    public void execute()
    throws DBE_Exception 
    {

    	String detail = null;

    	try {

    		// An earlier statement is closed first, so if prepare fails resultSet and the meta data are cleared.
    		if(preparedStatement != null) {
    			try {
    				preparedStatement.close();
    			}
    			catch(Exception e_close) { // ignore close error
    			}
    			resultSet = null;
    			resultSetMetaData = null;
    		}
    		preparedStatement = connection.prepareStatement(expression);
    	} 
    	catch(Exception e_prepare) {

    		throw new DBE_Exception(e_prepare, "Query execution - unable to prepare expression: " + expression);
    	}

    	try {

    		detail = "Query execution - cannot execute query.";
    		resultSet = preparedStatement.executeQuery();
    		resultSetMetaData = resultSet.getMetaData();
    	} 
    	catch(Exception e_query) {

    		// If getMetaData fails after executeQuery succeeded, the open result set is closed
    		// here so that hasMore() reports false. A close error is swallowed and leaves the
    		// fields as they were.
    		if(resultSet != null) {
    			try {
    				resultSet.close(); 
    				resultSet = null;
    				resultSetMetaData = null;
    			} 
    			catch(Exception e_close) { // ignore close error
    			}
    		}
    		if(preparedStatement != null) {
    			try {
    				preparedStatement.close();
    			}
    			catch(Exception e_close) { // ignore close error
    			}
    		}
    		// A DBE_Exception passes through unchanged; anything else is wrapped with the detail
    		// text.
    		if(e_query instanceof DBE_Exception)
    			throw (DBE_Exception) e_query;
    		throw new DBE_Exception(e_query, detail);
    	}
    }


    /**
     * Finalize.
     */
    @Override
	public void finalize() {

    	// The result set and the statement are closed here, and errors are ignored.
    	try {
    		if(resultSet != null) {
    			resultSet.close();
    			resultSet = null;
    			resultSetMetaData = null;
    		}
    		if(preparedStatement != null) preparedStatement.close();
    	} 
    	catch(Exception e) {
    	}
    }

    /**
     * get the number of columns of the result matrix.
     * 
     * @return int
     * @throws QRE_Exception
     */
    public int getColumnCount()
    throws QRE_Exception {
    	// This returns 0 before execute and after next() has reached the end, because the meta
    	// data is cleared then.
    	int columnCount=0;
    	if(resultSetMetaData != null) {
    		try {
    			columnCount = resultSetMetaData.getColumnCount();
    		}
    		catch (Exception e) {
    			throw new QRE_Exception(e, "Get column count meta data.", "Error retrieving result set meta data.");
    		}
    	}
    	return columnCount;
    }

    /**
     * get the names of the columns of the result matrix.
     * 
     * @return Vector
     * @throws QRE_Exception
     */
    public Vector getColumnNames()
    throws QRE_Exception {

    	// This is an empty vector when there is no meta data. Otherwise the names are in column
    	// order 1..n.
    	Vector columnNames = new Vector();
    	String columnName;

    	if(resultSetMetaData != null) {
    		try {
    			int columnCount = resultSetMetaData.getColumnCount();
    			columnNames = new Vector(columnCount, 1);		
    			for (int k = 1; k <= columnCount; k++) {
    				columnName = resultSetMetaData.getColumnName(k);
    				columnNames.add(columnName);
    			}
    		}
    		catch (Exception e) {
    			throw new QRE_Exception(e, "Get column name meta data.", "Error retrieving result set meta data.");
    		}
    	}
    	return columnNames;
    }

    /**
     * get the metadata of the result matrix.
     * 
     * @return
     */
    public ResultSetMetaData getMetaData() {

    	if(resultSetMetaData != null)
    		return this.resultSetMetaData;
    	else
    		return null;
    }


    /**
     * returns a boolean. values:
     * = true -> result set contains still rows
     *
     * = false -> result set at end of rows
     *
     */
    public boolean hasMore() {

    	// This stays true until a next() call actually sees the end. After reading exactly all
    	// rows it is still true, and the following next() returns an empty vector and closes the
    	// set.
    	if(resultSet != null) 
    		return true;
    	else
    		return false;
    }

    /**
     * From the actual cursor position the next numberOfRows  will be read (or less
     * if cursor at the end of the result set).
     *
     * @param numberOfRows    Number of rows to be read
     *
     * @return Vector         Return vector containing result rows as hashtables.
     *
     * @exception DBE_Exception  Error occurred during execution of SELECT statement
     *
     */
    public Vector next(int numberOfRows)
    throws DBE_Exception {

    	int i;
    	int k;
    	int columnCount;
    	String colName;
    	// A negative numberOfRows makes the Vector constructor throw IllegalArgumentException.
    	// Zero returns an empty vector without moving the cursor.
    	Vector rows = new Vector(numberOfRows, 1);
    	Hashtable row;
    	String detail = null;
    	String key = new String();
    	Object object = null;
    	int colType = 0;

    	if(resultSet != null) {


    		try { detail = "Query execution:DBT_ResultMatrix.next() - " +
    		"error moving result set cursor down one row.";

    		// query expression executed successfully

    		columnCount = resultSetMetaData.getColumnCount();
    		boolean moreRows = true;
    		for(i = 0; i < numberOfRows && moreRows && resultSet != null; i++) {

    			try {

    				// An exception inside one row is logged and the loop goes on, so that row is
    				// dropped. The call may return fewer than numberOfRows rows while hasMore() is
    				// still true. If next() itself throws, moreRows keeps its old value.
    				moreRows = resultSet.next();
    				if(moreRows) {
    					// The keys are column positions "1".."n", not names, so two columns with
    					// the same name never overwrite each other.
    					row = new Hashtable(columnCount, 1); // 1: loadFactor

    					for(k = 1; k <= columnCount; k++) {

    						key = String.valueOf(k);
    						colType = resultSetMetaData.getColumnType(k);
    						colName = resultSetMetaData.getColumnName(k);

    						// Every type is read by position.
    						switch(colType) {

    						case Types.BIGINT:
    							object = valueOrNull(resultSet.getLong(k));
    							break;

    						case Types.TIME  :
    							object = resultSet.getTime(k);
    							break;

    						case Types.TIMESTAMP :
    							object = resultSet.getTimestamp(k);
    							break;

    						case Types.DECIMAL:
    						case Types.NUMERIC:
    							object = DBTool.getBigDecimal(resultSet, k);
    							break;

    						case Types.INTEGER:
    							object = valueOrNull(resultSet.getInt(k));
    							break;

    						case Types.REAL:
    							object = valueOrNull(resultSet.getFloat(k));
    							break;

    						case Types.FLOAT :   
    						case Types.DOUBLE:
    							object = valueOrNull(resultSet.getDouble(k));
    							break;
    						case Types.SMALLINT:
    							object = valueOrNull(resultSet.getShort(k));
    							break;

    						default:
    							object = DBTool.getString(resultSet, k);
    							break; 
    						} // end switch

    						// A Hashtable rejects null values, so SQL NULL is stored as "-". A
    						// caller cannot tell it apart from a real "-" string.
    						if(object == null)
    							object = NULL_VALUE; // replace null by NULL_VALUE
    						row.put(key, object);
    					} // end for(k = 1; k <= columnCount; k++) 

    					rows.add(row);

    				} // end if(moreRows) 
    			} // end try
    			catch(Exception e) {
    				ParentModel.sendToLog(2, detail + "\n" + e.toString());
    			}
    		} // end for(i = 0; i < numberOfRows && moreRows && resultSet != null; i++) 

    		// close resultSet if no more rows
    		if(moreRows == false) {
    			detail = "Query execution - error closing result set.";
    			if(resultSet != null) {
    				// If close fails, the outer catch throws with the closing detail, and the rows
    				// read in this call are not returned.
    				resultSet.close();
    				preparedStatement.close();
    				resultSet = null;
    				resultSetMetaData = null;
    			}
    		}
    		}
    		catch(Exception e_query) {

    			if(e_query instanceof DBE_Exception)
    				throw (DBE_Exception) e_query;

    			throw new DBE_Exception(e_query, detail);
    		}
    	} // end if(resultSet != null)

    	return rows;
    }


    /**
     * returns null if the last column read was SQL NULL, else the given value.
     */
    private Object valueOrNull(Object value) throws SQLException {
    	return resultSet.wasNull() ? null : value;
    }


    /**
     * Creates a string representation of the result matrix.
     * 
     * @return String
     */
    @Override
	public String toString() {

    	// super.toString() is Object's class name and hash, so no rows or columns appear.
    	return  "*** DBT_ResultMatrix ---\n" + 
    	super.toString() + 
    	"--- DBT_ResultMatrix ***\n";
    }
}
