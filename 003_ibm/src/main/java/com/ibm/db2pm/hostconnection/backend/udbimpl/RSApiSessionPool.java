package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * A session pool that obtains its JDBC connections from a data source.
 *
 */
public class RSApiSessionPool extends UDBSessionPoolV3 {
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
	 private boolean isInitialized = false;
	 private DataSource dataSource;
	 
	 // ----------------- CONSTRUCTORS -----------------------------
	 public RSApiSessionPool(Subsystem subsystem, DataSource aDataSource) {
		 super(new UDBSessionPoolV2(), subsystem);
		 this.dataSource = aDataSource;
	 }

	 // ----------------- METHODS -----------------------------
	@Override
	public void connect(String hostName) {
		// does nothing on purpose, data source from ctor is used.
	}
	
	@Override
	public Connection createConnection() throws HostConnectionException, SQLException {
		// Each call takes a separate connection from the data source. The caller owns it and must
		// close it.
		return this.dataSource.getConnection();
	}
	
	@Override
	public void disconnect() {
		// does nothing on purpose, data source from ctor is used.
	}
	
	@Override
	protected void doLogon(String userID, String password)
			throws HostConnectionException 
	{
		// Meta info is loaded once per pool. If loading fails, isInitialized stays false, so the
		// next logon tries again.
		if (!this.isInitialized) {
			Connection conn = null;
			try {
				conn = this.dataSource.getConnection();
			} catch (SQLException sqle) {
				JDBCUtilities.closeSQLObjectSafely(conn);
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, sqle);
				throw new HostConnectionException(sqle, JDBCUtilities.getExtendedSQLErrorMessage(sqle));
			}
			try {
				loadMetaInfoTableWithAllInformation(conn);
			} catch (HostConnectionException hce) {
				UDBToolBox.secureClose(conn);
				throw hce;
			}
			finally {
				// This connection is used only to load the meta info. It is closed on every path
				// and is never handed to a session.
				JDBCUtilities.closeSQLObjectSafely(conn);
			}
			this.isInitialized = true;
		}

	}
	
	@Override
	public Session lockSession() throws HostConnectionException {

		try {
			// Each locked session gets its own connection from the data source. releaseSession
			// closes it instead of returning it to a pool.
			RSApiSession sess = new RSApiSession(this.dataSource);
			sess.conn = this.dataSource.getConnection();
			sess.inUse = true;
			sess.sourcePool = this;
			return sess;
		} catch (SQLException sqle) {
			TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, sqle);
			throw new HostConnectionException(sqle, JDBCUtilities.getExtendedSQLErrorMessage(sqle));
		}
	}

	@Override
	public void logoff() {
		// does nothing on purpose, data source from ctor is used.
	}

	@Override
	public void logon(String userID, String password, DataMode dataMode)
			throws HostConnectionException {
		super.logon(userID, password, dataMode);
	}

	@Override
	public void logon(String userID, String password)
			throws HostConnectionException {
		// does nothing on purpose, data source from ctor is used.
	}

	/**
	 * Nothing is rebuilt, because sessions always draw fresh connections from the data source.
	 */
	@Override
	public boolean recreateSessionPool(Connection validConnection) {
		return true;
	}

	@Override
	public void releaseSession(Session sess) throws HostConnectionException {
		JDBCUtilities.closeSQLObjectSafely(((RSApiSession)sess).conn);
	}

	@Override
	public void verifyServerStatus() throws HostConnectionException {
		// does nothing on purpose, data source from ctor is used.
	}

	@Override
	protected void verifyServerStatus(Connection conn)
			throws HostConnectionException {
		// does nothing on purpose, data source from ctor is used.
	}

	@Override
	public String getSchema(String baseSchema) {
		// baseSchema is ignored and the schema comes from the instance ID. Example: instance ID 7
		// gives DB2PM_7.
		return "DB2PM_" + this.getSubsystem().getInstanceID();
	}

	@Override
	public boolean isLoggedOnToServer() {
		// Always true, because logon and logoff never change any state here.
		return true;
	}

}
