package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <pre>
 * Classname: DBT_LoadConfigurationTrace
 * 
 * Description: Load Configuration Trace Table
 * </pre>
 */
public class DBT_LoadConfigurationTrace extends DBTable implements
		DBC_LoadConfiguration, DBC_LoadConfigurationTrace {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2006.\n";

	/**
	 * Prepared select statements shared by all instances, one per connection. The connection is
	 * the key, so each connection prepares the statement once and later instances reuse it.
	 */
	protected static Hashtable preparedSelect = new Hashtable(20);

	/**
	 * @see DBTable
	 * 
	 * @param conn
	 *            database connection
	 * @param schema
	 *            database schema
	 */
	public DBT_LoadConfigurationTrace(Connection conn, String schema)
			throws SQLException {

		super(conn, schema);
	}

	/**
	 * @see DBTable
	 * 
	 * @param conn
	 *            database connection
	 * @param schema
	 *            database schema
	 * @param keys
	 *            vector of initial keys
	 */
	public DBT_LoadConfigurationTrace(Connection conn, String schema,
			Vector keys, DBEntityConfiguration conf) throws SQLException {

		super(conn, schema, keys, conf);
	}

	/**
	 * init table
	 * 
	 * @throws DBE_Exception
	 *             general error
	 */
	protected void init() throws DBE_Exception {
		// init method specific:
		String diagMsg = null;
		ResultSet rset = null;
		DBE_LoadConfigurationTrace ent = null;

		try {
			// The statement is prepared lazily on the first load through this connection; later
			// loads go straight to execution.
			if (DBT_LoadConfigurationTrace.preparedSelect.get(this.connection) == null)
				this.prepareSelect();

			// The join with PMRW_LOADCONF keeps only trace rows whose LCT_LC_ID matches an
			// existing load configuration.
			rset = ((PreparedStatement) DBT_LoadConfigurationTrace.preparedSelect
					.get(this.connection)).executeQuery();
			while (rset.next()) {
				ent = new DBE_LoadConfigurationTrace();
				ent.setDbKey(DBTool.getLong(rset, "LCT_ID"));
				ent.setEventType(DBTool.getString(rset,"LCT_EVENTTYPE"));
				ent.setLcId(DBTool.getLong(rset,"LCT_LC_ID"));
				this.rows.add(ent);
			}// while
			rset.close();
			// Cleared after closing so the catch block does not close it a second time.
			rset = null;
		}// try
		catch (Exception ex) {
			// Close errors are ignored here so the original exception is the one reported.
			if (rset != null) {
				try {
					rset.close();
				} catch (Exception ex2) {
				}
			}

			// A DBE_Exception is rethrown as is so it is not wrapped twice; anything else is
			// wrapped, here with no diagnostic text.
			if (ex instanceof DBE_Exception)
				throw (DBE_Exception) ex;
			else
				throw new DBE_Exception(ex, diagMsg);
		}
	}// init

	/**
	 * init table with child
	 * 
	 * @throws DBE_Exception
	 *             general error
	 */
	protected void initChild(Vector keys) throws DBE_Exception {
		// init method specific:
		String diagMsg = "\ninit child CRD Configuration Trace database entity";
		// Key list in SQL form. Keys 3 and 7 give "(3,7)"; an empty vector returns at once. Each key
		// is written with its toString(), not bound as a parameter.
		String where = "(";
		String sql = null;
		ResultSet rset = null;
		Statement stmt = null;
		DBE_LoadConfigurationTrace ent = null;

		if (keys.isEmpty()) {
			return;
		}

		try {
			// Built only for getDbTable(), so the table name follows the current entity
			// configuration.
			DBE_LoadConfigurationTrace ent_tmp = new DBE_LoadConfigurationTrace(this.dbeConfiguration);

			// generate 'SELECT'-Statement and where-condition
			sql = "SELECT LCT_ID,LCT_EVENTTYPE,LCT_LC_ID" + " FROM DB2PM." + ent_tmp.getDbTable() + " WHERE "
					+ "LCT_LC_ID" + " IN";

			// generate where-condition

			Iterator it = keys.iterator();

			if (it.hasNext()) {
				where = where + it.next().toString();
			}

			while (it.hasNext()) {
				where = where + "," + it.next().toString();
			}
			where = where + ")";

			sql = sql + where;

			// The SQL is added only after the whole statement is built, so a failure before this
			// point reports the message without it.
			diagMsg = diagMsg + sql;

			stmt = this.connection.createStatement();
			rset = stmt.executeQuery(sql);

			// There is no ORDER BY, so rows arrive in whatever order the database returns them.
			while (rset.next()) {
				ent = new DBE_LoadConfigurationTrace();

				ent.setDbKey(DBTool.getLong(rset, "LCT_ID"));
				ent
						.setEventType(DBTool.getString(rset,"LCT_EVENTTYPE"));
				ent.setLcId(DBTool.getLong(rset,"LCT_LC_ID"));
				this.rows.add(ent);
			}// while

			rset.close();
			rset = null;
			stmt.close();
			// Cleared so the catch block does not close the statement again.
			stmt = null;
		}// try
		catch (Exception ex) {
			if (rset != null) {
				try {
					rset.close();
				} catch (Exception ex2) {
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception ex2) {
				}
			}

			if (ex instanceof DBE_Exception)
				throw (DBE_Exception) ex;
			else
				throw new DBE_Exception(ex, diagMsg);
		}
	}

	/**
	 * prepare statement for select
	 * 
	 * @throws DBE_Exception
	 *             general error
	 */
	protected void prepareSelect() throws DBE_Exception {
		// prepare method specific:
		String sql = null;

		sql = "SELECT LCT_ID,LCT_EVENTTYPE,LCT_LC_ID"
				+ " FROM DB2PM.PMRW_LOADCONF, DB2PM.PMRW_LOADCONF_TRACE"
				+ " WHERE LC_ID = LCT_LC_ID";

		try {
			DBT_LoadConfigurationTrace.preparedSelect.put(this.connection,
					this.connection.prepareStatement(sql));
		}// try
		catch (Exception ex) {
			throw new DBE_Exception(ex, "unable to prepare statement: " + sql);
		}
	}

	/**
	 * returns String representation
	 * 
	 * @return String representation
	 */
	public String toString() {
		return ("*** " + "DBT_LoadStepConf" + " ---\n" + super.toString()
				+ "--- " + "DBT_LoadStepConf" + " ***\n");
	}
}
