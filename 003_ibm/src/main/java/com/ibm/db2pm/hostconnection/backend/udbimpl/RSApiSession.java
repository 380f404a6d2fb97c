package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Extension of UDBSession for use with data connection services (which base on jdbc).
 * Instances of this class or subclasses thereof are fetched from {@link RSApiSessionPool}.
 *
 */
public class RSApiSession extends UDBSession {
	
	 // ----------------- CONSTANTS -----------------------------
	 private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" + 
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";
	
	// ----------------- VARIABLES -----------------------------
	private DataSource dataSource;

	// ----------------- CONSTRUCTORS -----------------------------
	public RSApiSession(DataSource aDataSource) {
		this.dataSource = aDataSource;
	}

	// ----------------- METHODS -----------------------------
	/**
	 * Re-establishes the database connection.
	 */
	@Override
	protected void reconnect() throws HostConnectionException {
		// The old connection is closed before a new one is taken from the data source. If
		// getConnection fails, conn still refers to the closed connection and a
		// HostConnectionException is thrown.
		JDBCUtilities.closeSQLObjectSafely(this.conn);
		try {
			this.conn = this.dataSource.getConnection();
		} catch (SQLException sqle) {
			TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, sqle);
			throw new HostConnectionException(sqle, sqle.getMessage());
		}
	}
	
}
