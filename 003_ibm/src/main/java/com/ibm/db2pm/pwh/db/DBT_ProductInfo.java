/*
 * Loads each name/value row of the DB2PM.VERSION table into this table's row list as one
 * GUI_ProductInfo. init runs the select through a prepared statement that is cached per connection
 * in a static map shared by all instances. Before each use, cache entries whose connection has
 * closed are dropped and their statements closed. prepareSelect builds the statement and caches it
 * when the current connection has none yet.
 */
package com.ibm.db2pm.pwh.db;

import com.ibm.db2pm.pwh.control.GUI_ProductInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Contains the product version information read from the DB2PM.VERSION table.
 */
public class DBT_ProductInfo extends DBTable implements DBC_Version {
	private final static String COPYRIGHT =
			"Licensed Materials - Property of Sample Vendor" + "\n" +
			"5724-F89" + "\n" +
			"5724-F90" + "\n" +
			"5655-J49" + "\n" +
			"5655-J50" + "\n" +
			"5697-H82" + "\n\n" +
			"(C) Copyright Sample Vendor 1985, 2006." + "\n";
	/**
	 * Maps each Connection to its PreparedStatement; the pruning pass locks on this map while it
	 * walks it.
	 */
	protected static Hashtable preparedSelect = new Hashtable(20);
	/**
	 * Constructor, reads all product information rows.
	 * @param connection
	 * @param userId
	 * @throws SQLException
	 */
	public DBT_ProductInfo(Connection connection,String userId) throws SQLException {
		super(connection,userId);
	}

	protected void init() throws DBE_Exception {
		GUI_ProductInfo role = null;
		ResultSet resultSet = null;
		String error = null;
		try {
			removeClosedConnections();
			// The statement is prepared once per connection, and later calls reuse the cached one.
			if (preparedSelect.get(connection)==null) {
				prepareSelect();
			}
			resultSet = ((PreparedStatement)preparedSelect.get(connection)).executeQuery();
			while (resultSet.next()) {
				role = new GUI_ProductInfo();
				role.setString("V_FIELD", DBTool.getString(resultSet,"V_FIELD"));
				role.setString("V_VALUE", DBTool.getString(resultSet,"V_VALUE"));
				this.rows.add(role);
			}
			resultSet.close();
		} catch (Exception exception) {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (Exception ignore){};
			}
			// A DBE_Exception is rethrown unchanged; any other exception is wrapped, with a null
			// message since error is never set.
			if (exception instanceof DBE_Exception) {
				throw (DBE_Exception)exception;
			} else {
			throw new DBE_Exception(exception,error);
		}
		}
	}
	
	private static void removeClosedConnections() {
		synchronized (preparedSelect) {
			Iterator iterator = preparedSelect.keySet().iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				// If isClosed itself throws, closed stays true, so the entry is treated as closed
				// and removed.
				boolean closed = true;
				try {
					closed = ((Connection)key).isClosed();
				} catch (SQLException ignore) {}
				if (closed) {
					try {
						((PreparedStatement)preparedSelect.get(key)).close();
					} catch (SQLException ignore) {}
					// Removing through the iterator is the permitted way to delete from the map
					// while walking its key set.
					iterator.remove();
				}
			}
		}
	}

	protected void prepareSelect() throws DBE_Exception {
		String statement = "";
		statement += "SELECT ";
		statement += " V_FIELD";
		statement += "," + " V_VALUE";
		statement += " FROM DB2PM.VERSION";
		// Rows arrive sorted by field name, so the row list keeps that order.
		statement += " ORDER BY V_FIELD";
		try {
			preparedSelect.put(connection,connection.prepareStatement(statement));
		}
		catch (Exception exception) {
			throw new DBE_Exception(exception,"unable to prepare statement: " + statement);
		}
	}
	
	public String toString() {
		final String NEW_LINE = "\n";
		
		return "*** DBT_ProductInfo ---" + NEW_LINE + 
		super.toString() +
				"--- DBT_ProductInfo ***" + NEW_LINE;
	}

}
