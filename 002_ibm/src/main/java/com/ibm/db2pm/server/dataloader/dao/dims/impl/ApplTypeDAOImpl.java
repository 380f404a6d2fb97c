/*
 * Stores application-type dimension rows. store first looks for a row whose APPL_TYPE equals the
 * transfer object's value, and inserts one only when none exists. Either way, the row's
 * APPL_TYPE_ID is written into the same transfer object, which is then returned. The lookup and
 * the insert each borrow their own pooled connection and release it through
 * DAOTools.releaseResources, which commits first when auto-commit is off. SQL, interruption and
 * connection-creation failures are all rethrown as DAOException, carrying the statement text and
 * the transfer object.
 */
package com.ibm.db2pm.server.dataloader.dao.dims.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ApplTypeDAOImpl implements DimensionDAO<ApplTypeTO>{

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp" + "\n" +
        "5724-F89" + "\n" +
        "5724-F90" + "\n" +
        "5655-J49" + "\n" +
        "5655-J50" + "\n" +
        "5697-H82" + "\n" +
        "\n" +
        "(C) Copyright Example Corp. 1985, 2009." + "\n";

    protected IConnectionPool connectionPool;

    protected final ITracer tracer;
    protected final String schemaName;

    private static final String APPL_TYPE_TABLE_SHORT_NAME = "E2E_APPL_TYPES";
    private final String APPL_TYPE_TABLE_NAME;

    protected final String APPL_TYPE_INSERT_STATEMENT;
    protected final String APPL_TYPE_SELECT_UNIQUE;
    

    public ApplTypeDAOImpl(IConnectionPool connectionPool, ITracer tracer, String schemaName) {
        this.connectionPool = connectionPool;
        this.tracer = tracer;
        this.schemaName = schemaName;
        
        // The table name is schema-qualified once, at construction: schema "PM" gives
        // "PM.E2E_APPL_TYPES". Both statements below are fixed strings built from it.
        APPL_TYPE_TABLE_NAME = String.format("%s.%s", this.schemaName, APPL_TYPE_TABLE_SHORT_NAME);

        // Wrapping the INSERT in SELECT ... FROM FINAL TABLE makes the same statement return the
        // generated APPL_TYPE_ID as a result set. No second query is needed to read the new key.
        APPL_TYPE_INSERT_STATEMENT =
            String.format("SELECT APPL_TYPE_ID FROM FINAL TABLE(INSERT INTO %s (APPL_TYPE) VALUES (?))", APPL_TYPE_TABLE_NAME);

        // A NULL column compares as '', matching the "" bound for a null appl type. The value
        // is compared exactly.
        APPL_TYPE_SELECT_UNIQUE =
            String.format("SELECT APPL_TYPE_ID FROM %s WHERE COALESCE(APPL_TYPE,'') = ?", APPL_TYPE_TABLE_NAME);
        
    }



    /**
     * The returned object is the argument itself, with its APPL_TYPE_ID now set, whether it was
     * found or newly inserted.
     */
    public ApplTypeTO store(ApplTypeTO to) throws DAOException {

        DAOTools.TransferObjectStates state = getTransferObjectState(to);
        if (state == DAOTools.TransferObjectStates.NOT_EXISTS)
            insertApplType(to);

        return to;
    }

    
    /**
     * Determines current data store related state of given {@link ApplTypeTO}. After successful execution,
     * resulting state can be either:
     * <br>- {@link DAOTools.TransferObjectStates#NOT_EXISTS} => object needs to be inserted;
     * <br>- {@link DAOTools.TransferObjectStates#UP_TO_DATE} => object does not need to be inserted.
     * @param applTypeTO object whose state is to be evaluated.
     * @return Resulting state.
     * @throws DAOException
     */
    private DAOTools.TransferObjectStates getTransferObjectState(ApplTypeTO applTypeTO) throws DAOException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            connection = connectionPool.getConnection();
            ps = connection.prepareStatement(APPL_TYPE_SELECT_UNIQUE);
            // A null appl type is bound as "" to line up with the COALESCE in the select. A null
            // value and an empty string therefore resolve to the same row.
            ps.setString(1, applTypeTO.getApplType() == null ?"":applTypeTO.getApplType());
            ps.execute();
            rs = ps.getResultSet();

            // Only the first matching row is read. If several rows match, the id comes from
            // whichever row the database returns first.
            if (rs.next()) {
                // queried already existing object => set the object id
                applTypeTO.setApplTypeID(new Integer(rs.getInt("APPL_TYPE_ID")));
                return DAOTools.TransferObjectStates.UP_TO_DATE;
            }

        } catch (SQLException e) {
            throw new DAOException(null, e, APPL_TYPE_SELECT_UNIQUE, applTypeTO);
        } catch (InterruptedException e) {
            throw new DAOException(null, e, APPL_TYPE_SELECT_UNIQUE, applTypeTO);
        } catch (ConnectionCreationException e) {
            throw new DAOException(null, e, APPL_TYPE_SELECT_UNIQUE, applTypeTO);
        } finally {
            DAOTools.releaseResources(connection, ps, rs, tracer);
        }

        // Reached only when the query found no row. Failures leave through the throws above, and
        // the finally block has already released the resources.
        return DAOTools.TransferObjectStates.NOT_EXISTS;
    }


    /**
     * Writes given applTypeTO to the underlying Data Store and sets the generated appl type id.
     *
     * @param applTypeTO object to be persisted
     * @throws DAOException
     */
    private void insertApplType(ApplTypeTO applTypeTO) throws DAOException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {

            connection = this.connectionPool.getConnection();
            ps = connection.prepareStatement(APPL_TYPE_INSERT_STATEMENT);
            
            // copy binds the raw value, so a null appl type is inserted as NULL. A later lookup
            // with "" still finds that row through COALESCE.
            copy(applTypeTO, ps);
            ps.execute();
            
            //retrieve generated ID directely from result set
            rs =ps.getResultSet();
            // If the insert returns no row, the id keeps its previous value and no exception is
            // raised.
            if (rs.next()) {
                applTypeTO.setApplTypeID(new Integer(rs.getInt("APPL_TYPE_ID")));
                    if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
                        tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), getClass().getSimpleName() +
                                        ": Object inserted: " + applTypeTO.toString());
                }

        } catch (SQLException sqle) {
            throw new DAOException(null, sqle, APPL_TYPE_INSERT_STATEMENT, applTypeTO);
        } catch (InterruptedException e) {
            throw new DAOException(null, e, APPL_TYPE_INSERT_STATEMENT, applTypeTO);
        } catch (ConnectionCreationException e) {
            throw new DAOException(null, e, APPL_TYPE_INSERT_STATEMENT, applTypeTO);
        } finally {
            DAOTools.releaseResources(connection, ps, rs, tracer);
        }
    }

    /**
     * Fills the single placeholder of APPL_TYPE_INSERT_STATEMENT, passing null through unchanged.
     */
    private void copy(ApplTypeTO to, PreparedStatement ps) throws SQLException {
        ps.setString(1, to.getApplType());
    }
}
