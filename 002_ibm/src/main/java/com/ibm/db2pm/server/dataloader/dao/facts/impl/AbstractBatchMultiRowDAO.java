package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>
 * Implements multi-row batch insert of facts. Facts are inserted in batches of
 * multi-row insert statements with {@link #ROWS_MAX_NUM} rows each; the remaining
 * facts (number of facts mod {@link #ROWS_MAX_NUM}) are inserted one row per
 * statement in a separate batch.
 * </p>
 */
@SuppressWarnings({"nls"})
public abstract class AbstractBatchMultiRowDAO<T extends TimestampedTransferObject> implements FactDAO<T> {

    protected final String INSERT_STATEMENT_MAX_SIZE;
    protected final String INSERT_STATEMENT_REST;
    /** the table name (no schema prefix) */
    public final String TABLE_SHORT_NAME;

    /** the name of the fact table */
    protected final String TABLE_NAME;

    /** the connection pool - getting connections on demand */
    protected final IConnectionPool connectionPool;

    /** the facts DAO - getting facts on demand */
    protected final FactFacade factDAO;

    /** the dimension DAO - getting dimensions on demand */
    protected final DimensionFacade dimensionDAO;

    /** the tracer given from the plugin environment */
    protected final ITracer tracer;

    /** the repository schema name */
    protected final String schemaName;

    protected final PartitionService partitionService;

    // number of rows per multi-row insert statement
    protected final int ROWS_MAX_NUM = 64;

    /**
     * Creates new {@link AbstractBatchMultiRowDAO} object which performs batch multirow inserts
     * of certain fact into the given columns.
     * 
     * @param connectionPool the connection pool used to get a connection to the Performance repository
     * @param tracer not {@code null}, the tracer used for performing trace operations
     * @param factDAO the fact facade
     * @param dimensionDAO not {@code null}, dimension facade
     * @param schemaName the schema of the fact table
     * @param partitionService used to ensure the partitions of the fact table
     * @param factTableName fact table
     * @param columns not {@code null}, columns to insert fact data into
     */
    public AbstractBatchMultiRowDAO(IConnectionPool connectionPool,
            ITracer tracer,
            FactFacade factDAO,
            DimensionFacade dimensionDAO,
            String schemaName,
            PartitionService partitionService, String factTableName, String[] columns) {
        super();
        this.connectionPool = connectionPool;
        this.tracer = tracer;
        this.factDAO = factDAO;
        this.dimensionDAO = dimensionDAO;
        this.schemaName = schemaName;
        this.partitionService = partitionService;
        this.TABLE_SHORT_NAME = factTableName;
        this.TABLE_NAME = String.format("%s.%s", this.schemaName, TABLE_SHORT_NAME);
        // This statement has ROWS_MAX_NUM rows of parameter markers. copy with batchIndex 0..63
        // fills the markers of row batchIndex.
        this.INSERT_STATEMENT_MAX_SIZE =
                DAOTools.generateInsertStatement(this.TABLE_NAME, columns, ROWS_MAX_NUM);
        // This is the single-row form, used for the facts left over after the full multi-row
        // statements.
        this.INSERT_STATEMENT_REST = DAOTools.generateInsertStatement(TABLE_NAME, columns);
    }


    @Override
    public void close() throws DAOException {}


    /**
     * Not implemented.
     */
    @Override
    public void insertTO(T fact) throws DAOException {
        throw new UnsupportedOperationException("Inserting of single TO not supported by " + this.getClass() +
                ". Use insertTOs() for batch inserts instead.");
    }

    // With 150 facts, 150 / 64 = 2 multi-row statements insert 128 facts in one batch. The
    // remaining 150 % 64 = 22 facts then go as single-row statements in a second batch. With
    // exactly 128 facts the second phase is skipped, and with 63 facts only the second phase runs.
    public void insertTOs(Collection<T> facts, FactPostInsertHandler<T> postInsertHandler) throws DAOException {
        // A null or empty collection returns before any connection is taken or any partition is
        // checked.
        if (facts == null || facts.size() == 0) return;

        Connection connection = null;
        try {
            connection = connectionPool.getConnection();

            // Partitions are ensured for the whole collection before any row is inserted.
            this.partitionService.ensurePartitions(connection, this.schemaName, this.TABLE_SHORT_NAME, facts);

            // One iterator is shared by both phases, so the remainder phase starts exactly where
            // the multi-row phase stopped.
            Iterator<T> itFacts = facts.iterator();
            if (facts.size() >= ROWS_MAX_NUM) {
                insertTosWithFixedSizeMultiRowInsert(connection, itFacts, facts.size() / ROWS_MAX_NUM, postInsertHandler);
            }

            // The multi-row phase consumes (size / 64) * 64 facts, which leaves only the remainder
            // in the iterator.
            if (facts.size() % ROWS_MAX_NUM != 0) {
                insertRemainingTos(connection, itFacts, postInsertHandler);
            }
        } catch (SQLException e) {
            throw new DAOException("Error while checking the partition for the bunch of facts. Reason: " +
                    e.toString(), e);
        } catch (InterruptedException e) {
            throw new DAOException(getClass().getSimpleName() +
                    " is not able to get a connection to Performance Repository. Reason: " + e.toString(), e);
        } catch (ConnectionCreationException e) {
            throw new DAOException(getClass().getSimpleName() +
                    " is not able to get a connection to Performance Repository. Reason: " + e.toString(), e);
        } finally {
            // Only the connection is released here. Each phase closes its own statement.
            DAOTools.releaseResources(connection, null, null, tracer);
        }
    }

    private void insertTosWithFixedSizeMultiRowInsert(Connection connection, Iterator<T> itFacts,
            int numberOfRequeestedMultiRowUpserts, FactPostInsertHandler<T> postInsertHandler) throws DAOException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(this.INSERT_STATEMENT_MAX_SIZE);

            int rowsNumAddedToBatch = 0;
            int numberOfRequeestedMultiRowUpsertsCounter = 0;
            // The loop stops after the requested number of full statements, or earlier if the
            // iterator runs out.
            while (numberOfRequeestedMultiRowUpsertsCounter < numberOfRequeestedMultiRowUpserts && itFacts.hasNext()) {
                T to = itFacts.next();
                ensureDimensions(to);
                // The post-increment hands each fact its row index 0..63 within the current
                // statement.
                copy(to, ps, rowsNumAddedToBatch++);
                // A statement is added to the batch only once all 64 of its rows are filled. The
                // row counter then restarts at 0 for the next statement.
                if (rowsNumAddedToBatch == ROWS_MAX_NUM) {
                    ps.addBatch();
                    rowsNumAddedToBatch = 0;
                    numberOfRequeestedMultiRowUpsertsCounter++;
                }

                // EXTENSIVE tracing logs the whole fact. DETAILED tracing logs only its primary
                // key.
                if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.EXTENSIVE)) {
                    tracer.log(ITracer.TraceLevel.EXTENSIVE, getClass(), this.getClass().getSimpleName() +
                            ": Object added to batch multirow insert:" + to.toString());
                } else if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.DETAILED)) {
                    tracer.log(ITracer.TraceLevel.DETAILED, getClass(), this.getClass().getSimpleName() +
                            ": Object added to batch multirow insert PK: " + primaryKeyToString(to));
                }
                // The handler runs when the fact is staged, before executeBatch. If the batch
                // later fails, the handler has already been called for facts that were never
                // stored.
                postInsertHandler.handleTransferObject(to);
            }

            // All multi-row statements are sent in a single executeBatch call.
            ps.executeBatch();
        } catch (SQLException e) {
            throw new DAOException("Error while performing multirow insert of the bunch of facts into " +
                    this.TABLE_NAME + ". Reason: " + e.toString(), e, this.INSERT_STATEMENT_MAX_SIZE);
        } finally {
            // The statement is closed on every path. The connection stays open for the remainder
            // phase.
            JDBCUtilities.closeSQLObjectSafely(ps);
        }

    }

    private void insertRemainingTos(Connection connection, Iterator<T> itFacts,
            FactPostInsertHandler<T> postInsertHandler) throws DAOException {
        PreparedStatement ps = null;

        try {
            ps = connection.prepareStatement(INSERT_STATEMENT_REST);
            while (itFacts.hasNext()) {
                T to = itFacts.next();
                ensureDimensions(to);
                copy(to, ps);
                // Each remaining fact becomes its own single-row statement in this batch.
                ps.addBatch();
                if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.EXTENSIVE)) {
                    tracer.log(ITracer.TraceLevel.EXTENSIVE, getClass(), this.getClass().getSimpleName() +
                            ": Object added to batch insert:" + to.toString());
                } else if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.DETAILED)) {
                    tracer.log(ITracer.TraceLevel.DETAILED, getClass(), this.getClass().getSimpleName() +
                            ": Object added to batch insert PK: " + primaryKeyToString(to));
                }
                postInsertHandler.handleTransferObject(to);
            }
            ps.executeBatch();
        } catch (SQLException e) {
            throw new DAOException("Error while performing batch insert of the bunch of facts into " +
                    this.TABLE_NAME + ". Reason: " + e.toString(), e, INSERT_STATEMENT_REST);
        } finally {
            JDBCUtilities.closeSQLObjectSafely(ps);
        }
    }

    /**
     * @param to the fact
     * @return String that uniquely identifies the given fact, used for tracing
     */
    public abstract String primaryKeyToString(T to);


    /**
     * Ensure the dimensions of the given transfer object before it is copied into the insert statement.
     * 
     * @param to not {@code null}
     * @throws DAOException on dao problem
     */
    abstract void ensureDimensions(T to) throws DAOException;

    /**
     * Set TO values to the prepared statement for the row at index batchIndex (zero-based)
     * of a multi-row insert statement.
     * 
     * @param to not {@code null}
     * @param ps not {@code null} prepared statement to fill
     * @param batchIndex index of the row within the multi-row insert statement
     * @throws SQLException on a failure
     */
    abstract void copy(T to, PreparedStatement ps, int batchIndex) throws SQLException;

    /**
     * Copies the TO into a single-row insert statement.
     * 
     * @param to
     * @param ps
     * @throws SQLException
     */
    private void copy(T to, PreparedStatement ps) throws SQLException {
        // Row index 0 is used, so a subclass's parameter positions for row 0 must match the layout
        // of the single-row statement.
        copy(to, ps, 0);
    }

    // This handler is called once per fact, after that fact's parameters were added to a batch.
    interface FactPostInsertHandler<T> {

        void handleTransferObject(T to);
    }

}
