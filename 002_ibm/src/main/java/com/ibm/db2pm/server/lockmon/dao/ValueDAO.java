/*
 * Writes Value rows into the EVMON_ACTIVITY_VALUE table of a schema the caller names, and removes
 * rows whose PAV_ID no longer matches any PA_ID in EVMON_PARTICIPANT_ACTIVITY. Both methods work
 * on the caller's Connection and neither commits nor closes it, so the transaction stays under the
 * caller's control. Each SQLException is rethrown wrapped in LockMonitorInternalException.
 * insertTO links a value to its parent through the owning Activity's id, so that id must be set
 * before the insert.
 */
package com.ibm.db2pm.server.lockmon.dao;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.lockmon.LockMonitorInternalException;
import com.ibm.db2pm.server.lockmon.to.Value;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Database access object for class <code>Value</code>  
 *  
 */
public class ValueDAO {

	// $BEGIN-GENERATED$
	/**
	 * Constant for copyright.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$
	// $END-GENERATED$

	final String INSERT_STMT = "INSERT INTO %s.EVMON_ACTIVITY_VALUE(PAV_ID,INDEX,ISREOPT,ISNULL,TYPE,DATA)VALUES (?,?,?,?,?,?)";

	/**
	 * Builds the statement on each call by putting the schema into the table name. It then binds
	 * the six parameters in the order of the column list and inserts one row. to.getActivity()
	 * must be non-null, or a NullPointerException escapes without being wrapped.
	 */
	public void insertTO(final Value to, String schema, Connection connection) throws LockMonitorInternalException {

		PreparedStatement ps = null;
		try {

			ps = connection.prepareStatement(String.format(INSERT_STMT, schema));

			// The parent Activity id goes into PAV_ID, the same column deleteOrphans checks
			// against pa_id.
			ps.setObject(1, to.getActivity().getId(), Types.BIGINT);
			ps.setObject(2, to.getIndex(), Types.INTEGER);
			ps.setObject(3, to.getReopt(), Types.CHAR);
			ps.setObject(4, to.getNullvalue(), Types.CHAR);
			ps.setObject(5, to.getType(), Types.CHAR);
			ps.setObject(6, to.getData(), Types.CLOB);

			ps.executeUpdate();
			// Under JDBC, closing a closed statement has no effect, so the later close in finally
			// does no harm.
			ps.close();

		} catch (SQLException e) {
			throw new LockMonitorInternalException("Persistance exception", e);
		}
		finally {
			// Runs on both success and failure, so the statement is released even when
			// executeUpdate throws.
			JDBCUtilities.closeSQLObjectSafely(ps);
		}

	}
	
	/**
	 * Deletes all no longer used activity values
	 * 
	 * @param schema the schema name
	 * @param connection the db connection
	 * 
	 * @throws LockMonitorInternalException if the delete fails
	 */
	public void deleteOrphans(String schema, Connection connection) throws LockMonitorInternalException {
		// %1$s is used twice, so the one schema argument fills both the table being cleaned and
		// the subquery's table.
		final String DELETE_ORPHAN_ACTIVITY_VALUES = "delete from %1$s.evmon_activity_value where pav_id not in (select pa_id from %1$s.evmon_participant_activity)";
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			// A single set-based delete; the row count is discarded, so callers cannot tell how
			// many rows went.
			stmt.executeUpdate(String.format(DELETE_ORPHAN_ACTIVITY_VALUES, schema));
		} catch (SQLException e) {
			throw new LockMonitorInternalException("Activity Values cleaning exception", e);
		}	
		finally {
	        JDBCUtilities.closeSQLObjectSafely(stmt);
		}	
		
	}	

}
