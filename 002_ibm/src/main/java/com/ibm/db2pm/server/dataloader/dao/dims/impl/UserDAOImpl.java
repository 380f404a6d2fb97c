package com.ibm.db2pm.server.dataloader.dao.dims.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.UserTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The class manages the persistence of {@link UserTO} objects.
 * 
 *
 */

public class UserDAOImpl implements DimensionDAO<UserTO> {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
            "(C) Copyright IBM Corp. 1985, 2009.\n";

    // the connection pool
    protected IConnectionPool connectionPool;

    // the tracer for printing out log or error information
    protected final ITracer tracer;

    // the repository schema
    protected final String schemaName;

    // the short name of the User table
    private static final String USER_TABLE_SHORT_NAME = "E2E_USERS";

    // the full name of the User table
    private final String USER_TABLE_NAME;

    // the insert statements for all dimension attributes
    protected final String USER_INSERT_STATEMENT;

    // the select statement for unique attributes
    protected final String USER_SELECT_UNIQUE;

    /**
     * Create a new user DAO.
     * 
     * @param connectionPool the connection pool used to get a connection to the Performance repository
     * @param tracer is used for logging information or error messages
     * @param schemaName the name of the schema in which the database tables exists
     */
    public UserDAOImpl(final IConnectionPool connectionPool,
            final ITracer tracer,
            final String schemaName) {
        super();
        this.connectionPool = connectionPool;
        this.tracer = tracer;

        //Set the full names for all database objects
        this.schemaName = schemaName;
        // The schema name goes into every SQL text unchanged. A null schema produces
        // "null.E2E_USERS".
        USER_TABLE_NAME = String.format("%s.%s", this.schemaName, USER_TABLE_SHORT_NAME);
        // FINAL TABLE returns the generated USERID_ID from the insert itself, so no second query
        // is needed to learn the new ID.
        USER_INSERT_STATEMENT =
                String.format("SELECT USERID_ID FROM FINAL TABLE(INSERT INTO %s (USERID) VALUES (?))", USER_TABLE_NAME);
        // COALESCE turns stored NULL user IDs into '', so a lookup for a null user ID, which is
        // sent as '', finds the rows that were inserted with NULL.
        USER_SELECT_UNIQUE =
                String.format("SELECT USERID_ID FROM %s WHERE COALESCE(USERID,'') = ? ", USER_TABLE_NAME);
    }

    /**
     * On the existing path the USERID_ID comes from the lookup, otherwise it comes from the
     * insert. Either way it is written into the given TO, and that same instance is returned.
     */
    @Override
    public UserTO store(UserTO to) throws DAOException {

        // detect whether the UserTO is already in the database or whether insert is needed
        DAOTools.TransferObjectStates tos = getTransferObjectState(to);

        // insert the UserTO in the User table
        if (tos == DAOTools.TransferObjectStates.NOT_EXISTS) {

            insertUser(to);
        }

        return to;
    }

    /*
     * Get the transfer object state of the UserTO.
     * 
     * @param userTO the UserTO
     * 
     * @return the transfer object state
     * 
     * @throws DAOException if an exception occurred during GET the transfer object state
     */
    private DAOTools.TransferObjectStates getTransferObjectState(UserTO userTO) throws DAOException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            connection = connectionPool.getConnection();

            ps = connection.prepareStatement(USER_SELECT_UNIQUE);
            // a null user ID is searched as empty string, matching the COALESCE in the query
            ps.setString(1, userTO.getUserID() == null ? "" : userTO.getUserID());
            ps.execute();
            rs = ps.getResultSet();
            // Only the first matching row is read, so if several rows match, the ID of whichever
            // row the database returns first is used.
            if (rs.next()) {
                userTO.setUserIdId(new Integer(rs.getInt("USERID_ID")));
                return DAOTools.TransferObjectStates.UP_TO_DATE;

            }
        } catch (SQLException e) {
            // Every failure is wrapped together with the statement text and the TO, so the error
            // shows which query and which user were involved.
            throw new DAOException(null, e, USER_SELECT_UNIQUE, userTO);
        } catch (InterruptedException e) {
            throw new DAOException(null, e, USER_SELECT_UNIQUE, userTO);
        } catch (ConnectionCreationException e) {
            throw new DAOException(null, e, USER_SELECT_UNIQUE, userTO);
        } finally {
            // The connection, statement and result set are released on every path, including the
            // early return for an existing user.
            DAOTools.releaseResources(connection, ps, rs, tracer);
        }

        // This is reached only when the lookup returned no row.
        return DAOTools.TransferObjectStates.NOT_EXISTS;
    }

    /*
     * Insert the UserTO into the User table
     * 
     * @param userTO the UserTO
     * @throws DAOException if an exception occurred during INSERT
     */
    private void insertUser(UserTO userTO) throws DAOException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            connection = connectionPool.getConnection();
            ps = connection.prepareStatement(USER_INSERT_STATEMENT);
            // The user ID is bound as is, so a null ID inserts NULL. The lookup binds '' instead
            // and relies on the COALESCE to match that row later.
            copy(userTO, ps);
            ps.execute();
            rs = ps.getResultSet();
            if (rs.next()) {
                userTO.setUserIdId(new Integer(rs.getInt("USERID_ID")));
                // The log text, which calls toString on the TO, is built only when COMPLETE
                // tracing is on.
                if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
                    tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), this.getClass().getSimpleName() +
                            ": Object inserted: " + userTO.toString());
                }
            }
        } catch (SQLException e) {
            throw new DAOException(null, e, USER_INSERT_STATEMENT, userTO);
        } catch (InterruptedException e) {
            throw new DAOException(null, e, USER_INSERT_STATEMENT, userTO);
        } catch (ConnectionCreationException e) {
            throw new DAOException(null, e, USER_INSERT_STATEMENT, userTO);
        } finally {
            DAOTools.releaseResources(connection, ps, rs, tracer);
        }
    }

    /*
     * Copies a UserTO into a prepared statement
     */
    private void copy(UserTO to, PreparedStatement ps) throws SQLException {
        ps.setString(1, to.getUserID());
    }
}
