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
import java.util.Hashtable;
import java.util.Vector;

/**
 * This table represents the result of a query as a vector with rows (hash tables).
 * The result rows have a fixed number of columns.
 *
 */
public class DBT_ResultMatrix
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	// our string for replacing a null column in the table row.
	private static final String NULL_VALUE = "-";

	private Connection connection = null;
	private String expression;
	private ResultSet resultSet = null;
	private ResultSetMetaData resultSetMetaData = null;
	private PreparedStatement preparedStatement;

	/**
	 * The constructor takes the connection and the
	 * query expression to prepare the creation of the result set.
	 *
	 * @param connection db2 connection
	 * @param expression prepared query expression that returns the result matrix.
	 */
	public DBT_ResultMatrix(Connection connection, String expression)
		throws SQLException
	{
		this.connection = connection;
		this.expression = expression;
	}


	/**
	 * Creates the result set for this query.
	 *
	 * @throws DBE_Exception thrown for any sql problems during the creation of the result set.
	 */
	public void execute()
		throws DBE_Exception
	{
		String message = null;

		try
		{
			// A prepare failure is reported with the expression text, while later failures use
			// message.
			preparedStatement = connection.prepareStatement(expression);
		}
		catch (Exception e)
		{
			throw new DBE_Exception(e, "Query execution - unable to prepare expression: " + expression);
		} 

		try
		{
			// THE query creation for our class
			// after this method is called, the result set is ready to read the row data
			message = "Query execution - cannot execute query.";
			resultSet = preparedStatement.executeQuery();
			resultSetMetaData = resultSet.getMetaData();
		}
		catch (Exception e)
		{
			try
			{	
				// after a problem occured during the creation of the result set, 
				// we close and free the result set immediately, because if there is no result set,
				// there should be no reason to free it at a later time.
				if (resultSet != null)
				{	
					resultSet.close();
					resultSet = null;
					resultSetMetaData = null;
				}
				if (preparedStatement != null)
				{
					preparedStatement.close();
					preparedStatement = null;
				}
			}
			catch (Exception e2) { }	// do not do any harm to the calling program

			// A DBE_Exception passes through unchanged, and anything else is wrapped with the
			// message of the failed step.
			if (e instanceof DBE_Exception)
				throw (DBE_Exception)e;
			else
				throw new DBE_Exception(e, message);
		} 
	}

	/**
	 * Makes sure that we did not forget to close the result
	 * set.
	 */
	public void finalize()
	{
		try
		{	
			if (resultSet != null)
			{	
				resultSet.close();
				resultSet = null;
				resultSetMetaData = null;
			}
			if (preparedStatement != null)
			{
				preparedStatement.close();
				preparedStatement = null;
			}
		}
		catch (Exception e) { } 
	}


	/**
	 * Retrieves the number of columns in the result set or 0 if the result set is closed.
	 *
	 * @return the number of columns as an integer greater or equal to 0.
	 *
	 * @throws QRE_Exception
	 */
	public int getColumnCount()
		throws QRE_Exception
	{
		int columnCount = 0;

		// Before execute() or after the set is closed there is no meta data, so the count stays 0.
		if (resultSetMetaData != null)
		{
			try
			{
				columnCount = resultSetMetaData.getColumnCount();
			}
			catch (Exception e)
			{
				throw new QRE_Exception(e, "Get column count meta data.", "Error retrieving result set meta data.");
			}
		}

		return columnCount;
	}


	/**
	 * Retrieves the name of the columns in the result set or an empty vector if the result set is closed.
	 *
	 * @return a vector with column names or and empty vector if there is no result set.
	 *
	 * @throws QRE_Exception
	 */
	public Vector getColumnNames()
		throws QRE_Exception
	{
		Vector columnNames = new Vector();

		if (resultSetMetaData != null)
		{
			try
			{
				int columnCount = resultSetMetaData.getColumnCount();
				columnNames = new Vector(columnCount, 1);
	
				for (int i = 1; i <= columnCount; i++)
					columnNames.add(resultSetMetaData.getColumnName(i));
			}
			catch (Exception e)
			{
				throw new QRE_Exception(e, "Get column name meta data.", "Error retrieving result set meta data.");
			}
		}

		return columnNames;
	}


	/**
	 * Retrieve the result set meta data to autoformat the result output tables.
	 */
	public ResultSetMetaData getMetaData()
	{
		if (resultSetMetaData != null)
			return resultSetMetaData;
		else
			return null;
	}


	/**
	 * Signalizes whether there are still rows in the result set.
	 *
	 * @return true if there are still rows, false if the result set is closed.
	 */
	public boolean hasMore()
	{
		// This is true while the result set is open, even when no unread rows remain. It turns
		// false only after next() reaches the end or execute() failed.
		if (resultSet != null)
			return true;
		else
			return false;
	}


	/**
	 * Retrieve the next n rows of the result matrix as a vector of hash tables.
	 * With this construct, it is possible to retrieve the result step by step.
	 * If there is no more row, the returning vector is empty.
	 *
	 * @param numberOfRows the number of rows to retrieve from the result set. This number must be
	 *	greater than 0, otherwise the returning vector is empty.
	 * @return the following maximal numberOfRows rows of the result matrix as a vector of hash tables.
	 *	The column values are stored as strings with the one indexed key.
	 *	If there is no more row, the returning vector is empty.
	 *
	 * @throws DBE_Exception throws database exceptions
	 */
	public Vector next(int numberOfRows)
		throws DBE_Exception
	{
		// A negative numberOfRows makes this constructor throw IllegalArgumentException before any
		// database access, and zero yields an empty vector.
		Vector nextRows = new Vector(numberOfRows, 1);
		Hashtable hashTable = null;
		boolean moreRows = true;
		String message = null;
		String keyString = new String();
		String columnValue = new String();

		if (resultSet != null)
		{
			try
			{
				message = "Query execution:DBT_ResultMatrix.next() - error moving result set cursor down one row.";
				int columnCount = resultSetMetaData.getColumnCount();

				// Stops after numberOfRows reads, at the end of the data, or once the result set
				// is closed. With 400 rows and chunks of 200, two calls return 200 rows each and
				// the third returns an empty vector and closes the set.
				for (int row = 0; row < numberOfRows && moreRows && resultSet != null; row++)
				{
					try
					{
						// A failure on one row is logged below and the loop goes on. The failed
						// row still counts toward numberOfRows, and moreRows keeps its previous
						// value.
						moreRows = resultSet.next();

						if (moreRows)
						{
							// With capacity columnCount and load factor 1.0, all column entries
							// fit without rehashing.
							hashTable = new Hashtable(columnCount, 1.0f);

							for (int column = 1; column <= columnCount; column++)
							{
								// Keys are the 1-based JDBC column indexes as strings, for example
								// "1" to "3" for three columns.
								keyString = "" + column;		// use column index as key
								columnValue = DBTool.getString(resultSet, column);
								// Hashtable rejects null values, so SQL NULL is stored as
								// NULL_VALUE. A real "-" column value looks the same.
								if (columnValue == null)
									columnValue = NULL_VALUE;
								hashTable.put(keyString, columnValue);
							}

							// add that table to the returning vector
							nextRows.add(hashTable);
						}
					}
					catch (Exception e2)
					{	
						// we can handle exceptions during each row
						ParentModel.sendToLog(2, message + "\n" + e2.toString());
						System.out.println(Thread.currentThread().getName() + " " + "DBT_ResultMatrix::next(): Exception: " + e2.toString());
					} 
				}

				// make sure, at the end of the result set we can free/close the result set
				if (!moreRows)
				{
					// Reaching the end closes the result set, so hasMore turns false only after a
					// call that has read past the last row.
					message = "Query execution - error closing result set.";
				
					if (resultSet != null)
					{
						resultSet.close();
						resultSet = null;
						resultSetMetaData = null;
					}
					if (preparedStatement != null)
					{
						preparedStatement.close();
						preparedStatement = null;
					}
				}
			}
			catch (Exception e)		// no going on without a working result set
			{
				System.out.println(Thread.currentThread().getName() + " " + "DBT_ResultMatrix::next(): Exception: " + e.toString());

				if (e instanceof DBE_Exception)
					throw (DBE_Exception)e;
				else
					throw new DBE_Exception(e, message);
			} 
		}

		return nextRows;
	} 

	public String toString()
	{
		return "*** DBT_ResultMatrix ---\n" + super.toString() + "--- DBT_ResultMatrix ***\n";
	}
}
