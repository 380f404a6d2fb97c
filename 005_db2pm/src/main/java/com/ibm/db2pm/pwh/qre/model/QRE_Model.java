package com.ibm.db2pm.pwh.qre.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.qre.db.DBT_ResultMatrix;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.util.Vector;

/**
 * This database query expression handler is controlled by the model_Parent for
 * simple SQL statement execution where no user interaction is expected.
 *
 */
public class QRE_Model
{
	private ParentModel parentModel = null;		// parent model
	private Connection connection = null;		// post/wh db connection

	private DBT_ResultMatrix resultMatrix;		// reference to query result table
	private Vector tableData;			// the data as a vector of hash tables

	// numbers to controll the size of vectors
	private static int tableCapacityInitial = 200;
	private static int tableCapacityIncrement = 200;


	/**
	 * Creates an instance of this model class.
	 *
	 * @param parentModel database connection source
	 */
	public QRE_Model(ParentModel parentModel)
	{
		this.parentModel = parentModel;
	}


	/**
	 * Creates an instance of this model class.
	 *
	 * @param connection database connection source
	 */
	public QRE_Model(Connection connection)
	{
		this.connection = connection;
	}


	/**
	 * Finishes the current transaction. This method allways causes
	 * a rollback instead of a commit because of the lack of locking for
	 * this query model.
	 */
	public void closeTransaction()
		throws DBE_Exception
	{
		try
		{
			if (resultMatrix != null)
			{
				resultMatrix.finalize();
				resultMatrix = null;
				tableData = null;
			}

			// This is always a rollback, also when there is no result matrix.
			getConnection().rollback();
		}
		catch (Exception e)
		{
			if (e instanceof DBE_Exception)
				throw (DBE_Exception)e;
			else
				throw new DBE_Exception(e, "Query execution - error closing transaction.");
		}
	}


	/**
	 * Execute a new query with the GUI objects.
	 *
	 * @param query the gui element with the query expression to execute
	 */
	public void execute(GUI_Query query)
		throws QRE_Exception, DBE_Exception
	{
		try
		{
			// Any earlier result matrix is released and the transaction rolled back first.
			// Failures there are ignored so a new query can still start.
			closeTransaction();		// may be, nothing to finish
		}
		catch (Exception e2) { }

		try
		{
			resultMatrix = new DBT_ResultMatrix(getConnection(), query.getString("Q_EXPRESSION"));
			resultMatrix.execute();
			// tableData is created only after a successful execute(). It starts at 200 rows and
			// grows by 200.
			tableData = new Vector(tableCapacityInitial, tableCapacityIncrement);
		}
		catch (Exception e)
		{
			if (e instanceof DBE_Exception)
				throw (DBE_Exception)e;
			else
				throw new QRE_Exception(e, "Query execute error.", "Cannot execute query.");
		} 
	}

	/** 
	 * Retreives all rows of the query result.
	 * This method blocks the gui proc4ess as long as all rows
	 * are read.
	 *
	 * @return a vector with all already read and subsequent rows of the result set
	 */
	public Vector getAllRows()
		throws DBE_Exception, QRE_Exception
	{
		Vector nextRows = new Vector();

		if (resultMatrix != null)
		{
			while (resultMatrix.hasMore())
			{
				// Fetches in chunks of tableCapacityIncrement (200) until the result set closes.
				// tableData also keeps rows already loaded by getNextRows.
				nextRows = resultMatrix.next(tableCapacityIncrement);
				tableData.addAll(nextRows);
			}
		}
		else
			throw new QRE_Exception(null, "Get all query execution rows", "No query result set available.");

		return tableData;
	}


	/**
	 * Retrieve the current db2 connection.
	 *
	 * @return db2 connection
	 */
	private Connection getConnection()
	{
		// Use the only connection that was handed over
		if (connection != null)
			return connection;

		// Without a handed-over connection the parent model supplies one, and with neither, null
		// is returned.
		if (parentModel != null)
			return parentModel.getConnection(1);

		return null;
	}


	/**
	 * Gets all already loaded rows. Contains an empty vector
	 * if there are no rows already.
	 *
	 * @return the vector of hash tables with all result rows
	 */
	public Vector getCurrentRows()
		throws DBE_Exception, QRE_Exception
	{
		if (tableData == null)
			return new Vector();
		else
			return tableData;
	}


	/**
	 * Retrieve the result set meta data to autoformat the result output tables.
	 */
	public ResultSetMetaData getMetaData()
	{
		if (resultMatrix != null)
			return resultMatrix.getMetaData();
		else
			return null;
	}


	/** 
	 * Retrieves the next bunch of rows of the query result.
	 * Transfers only the next rows, if we already have this, no moving cursor.
	 *
	 * @return a vector with all already read and subsequent rows of the result set
	 */
	public Vector getNextRows(int numberOfRows)
		throws DBE_Exception, QRE_Exception
	{
		Vector nextRows = new Vector();

		if (resultMatrix != null)
		{
			// Only this chunk is returned while tableData accumulates it. An empty vector means
			// the end was reached.
			nextRows = resultMatrix.next(numberOfRows);
			tableData.addAll(nextRows);
		}
		else
			throw new QRE_Exception(null, "Get next query execution rows",  "Wrong sequence, no query result set available.");

		return nextRows;
	}


	/**
	 * Signalizes whether there are still rows in the result set.
	 *
	 * @return true if there are still rows, false if the result set is closed.
	 */
	public boolean hasMore()
		throws QRE_Exception
	{
		if (resultMatrix != null)
			return resultMatrix.hasMore();
		else
			throw new QRE_Exception(null, "Has more query execution rows?", "No query result set available.");
	}


	/**
	 * Handles all log entries of this db query class.
	 */

	public static void sendToLog(int level, String message)
	{
		ParentModel.sendToLog(level, message);
	}

	public String toString()
	{
		return "*** QRE_Model ---\n\n--- QRE_Model ***\n";
	}
}
