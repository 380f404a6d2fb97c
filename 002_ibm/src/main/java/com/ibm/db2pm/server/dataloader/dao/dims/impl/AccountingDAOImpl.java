package com.ibm.db2pm.server.dataloader.dao.dims.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.dims.DimensionDAO;
import com.ibm.db2pm.server.dataloader.to.AccountingTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AccountingDAOImpl implements DimensionDAO<AccountingTO>{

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

    
    private static final String ACCOUNTING_TABLE_SHORT_NAME = "E2E_ACCOUNTINGS";
    private final String ACCOUNTING_TABLE_NAME;

    
    protected final String ACCOUNTING_INSERT_STATEMENT;
    protected final String ACCOUNTING_SELECT_UNIQUE;
    

    public AccountingDAOImpl(IConnectionPool connectionPool, ITracer tracer, String schemaName) {
        this.connectionPool = connectionPool;
        this.tracer = tracer;
        this.schemaName = schemaName;

        // The schema name is placed verbatim into the SQL text, giving for example
        // "S.E2E_ACCOUNTINGS".
        ACCOUNTING_TABLE_NAME = String.format("%s.%s", this.schemaName, ACCOUNTING_TABLE_SHORT_NAME);

        // Selecting from FINAL TABLE of the INSERT returns the generated ACCOUNTING_ID in the same
        // statement, with no second query.
        ACCOUNTING_INSERT_STATEMENT =
            String.format("SELECT ACCOUNTING_ID FROM FINAL TABLE(INSERT INTO %s (ACCOUNTING_STRING) VALUES (?))", ACCOUNTING_TABLE_NAME);

        // COALESCE turns a stored NULL into '', so it matches a null accounting string, which is
        // sent as "". Any % or _ in the value is escaped, so it only matches itself.
        ACCOUNTING_SELECT_UNIQUE =
            String.format("SELECT ACCOUNTING_ID FROM %s WHERE COALESCE(ACCOUNTING_STRING,'') like ? ESCAPE '!'", ACCOUNTING_TABLE_NAME);
        
    }


    /**
     * The lookup and the insert run on separate pooled connections, so they are not one
     * transaction.
     */
    public AccountingTO store(AccountingTO to) throws DAOException {

        DAOTools.TransferObjectStates state = getTransferObjectState(to);
        if (state == DAOTools.TransferObjectStates.NOT_EXISTS)
            insertAccounting(to);

        return to;
    }

    
    /**
     * Determines current data store related state of given {@link AccountingTO}. After successful execution,
     * resulting state can be either:
     * <br>- {@link DAOTools.TransferObjectStates#NOT_EXISTS} => object needs to be inserted;
     * <br>- {@link DAOTools.TransferObjectStates#UP_TO_DATE} => object does not need to be inserted.
     * @param accountingTO object whose state is to be evaluated.
     * @return Resulting state.
     * @throws DAOException
     */
    private DAOTools.TransferObjectStates getTransferObjectState(AccountingTO accountingTO) throws DAOException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {

            connection = connectionPool.getConnection();
            ps = connection.prepareStatement(ACCOUNTING_SELECT_UNIQUE);
            
            // A null string is sent as "" so it can match rows where ACCOUNTING_STRING is NULL.
            ps.setString(1, escapeLike(accountingTO.getAccountingString() == null ?"":accountingTO.getAccountingString()));
            ps.execute();
            rs = ps.getResultSet();

            if (rs.next()) {
                // queried already existing accounting object => set the accounting id
                accountingTO.setAccountingID(new Integer(rs.getInt("ACCOUNTING_ID")));
                return DAOTools.TransferObjectStates.UP_TO_DATE;
            }

        } catch (SQLException e) {
            throw new DAOException(null, e, ACCOUNTING_SELECT_UNIQUE, accountingTO);
        } catch (InterruptedException e) {
            throw new DAOException(null, e, ACCOUNTING_SELECT_UNIQUE, accountingTO);
        } catch (ConnectionCreationException e) {
            throw new DAOException(null, e, ACCOUNTING_SELECT_UNIQUE, accountingTO);
        } finally {
            // This runs on success and on failure. It commits and returns the connection, then the
            // original exception propagates.
            DAOTools.releaseResources(connection, ps, rs, tracer);
        }

        return DAOTools.TransferObjectStates.NOT_EXISTS;
    }


    /**
     * Writes given accountingTO to the underlying Data Store and sets the generated accounting id.
     *
     * @param accountingTO object to be persisted
     * @throws DAOException
     */
    private void insertAccounting(AccountingTO accountingTO) throws DAOException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {

            connection = this.connectionPool.getConnection();
            ps = connection.prepareStatement(ACCOUNTING_INSERT_STATEMENT);

            //write values to Prepared Statement
            copy(accountingTO, ps);
            ps.execute();
            
            //retrieve generated ID directely from result set
            rs =ps.getResultSet();
            // If no row comes back, the accounting id is left unchanged.
            if (rs.next()) {
                accountingTO.setAccountingID(new Integer(rs.getInt("ACCOUNTING_ID")));
                    if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
                        tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), getClass().getSimpleName() +
                                        ": Object inserted: " + accountingTO.toString());
                }
            }

        } catch (SQLException sqle) {
            throw new DAOException(null, sqle, ACCOUNTING_INSERT_STATEMENT, accountingTO);
        } catch (InterruptedException e) {
            throw new DAOException(null, e, ACCOUNTING_INSERT_STATEMENT, accountingTO);
        } catch (ConnectionCreationException e) {
            throw new DAOException(null, e, ACCOUNTING_INSERT_STATEMENT, accountingTO);
        } finally {
            DAOTools.releaseResources(connection, ps, rs, tracer);
        }
    }

    private void copy(AccountingTO to, PreparedStatement ps) throws SQLException {
        // The value is bound as is, so a null string is stored as NULL. The lookup then matches it
        // through COALESCE.
        ps.setString(1, to.getAccountingString());
    }

    private static String escapeLike(String value) {
        return value.replace("!", "!!").replace("%", "!%").replace("_", "!_");
    }
}
