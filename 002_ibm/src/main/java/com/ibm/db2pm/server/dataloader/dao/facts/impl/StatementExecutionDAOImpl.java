/*
 * Writes statement execution records into the E2E_STATEMENT_EXECUTIONS_1 table in one JDBC batch
 * that binds one row per record. The constructor builds the qualified table name and the INSERT
 * text once, and insertTOs reuses that text on every call. insertTOs takes one pooled connection
 * and makes sure the needed partitions exist. For each record it stores the dimensions, binds the
 * row, adds it to the batch and remembers statements carrying text. It then executes the batch and
 * marks and stores every history TOC. Only after the connection is released are the remembered
 * statements inserted as facts. Single-record inserts are rejected.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.StatementAsFact;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.StatementKey;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.PQMetaData;
import com.ibm.db2pm.server.dataloader.to.StatementExecutionTO;
import com.ibm.db2pm.server.dataloader.to.StatementTO;
import com.ibm.db2pm.server.statementtracker.Statement;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Every insert goes through the collection-based insertTOs; insertTO always throws.
 */
public final class StatementExecutionDAOImpl implements FactDAO<StatementExecutionTO> {

	/**
	 * The pool supplies one connection per insertTOs call, and that connection is released in the
	 * finally block of the same call.
	 */
	protected final IConnectionPool connectionPool;
	/**
	 * The dimension facade stores each record's dimensions before its row is bound, and it stores
	 * each history TOC after the batch has run.
	 */
	protected final DimensionFacade dimensionDAO;
	/**
	 * The fact facade receives the statements that carry text once the batch connection has been
	 * released.
	 */
	protected final FactFacade factDAO;
	protected final ITracer tracer;
	
	/**
	 * Schema name
	 */
	private final String schemaName;
	
	/**
	 * Partition service is needed to add needed interval partitions
	 * on the fly
	 */
	private final PartitionService partitionService;
	
	/** Short-name of table e.g. E2E_STATEMENT_EXECUTIONS_1 */
	private static final String TABLE_SHORT_NAME = "E2E_STATEMENT_EXECUTIONS_1";
	
	/** Calculated table name, schema + table name */
	private final String TABLE_NAME;
	
	
	private static final String[] COLUMNS = {
		"COLLECTION_TIMESTAMP",
		"STATEMENT_TEXT_HASH",
		"CLIENT_CONTEXT_ID",
		"APPL_TYPE_ID",
		"USERID_ID",
		"ACCOUNTING_ID",
		"APPL_CONTEXT_ID",
		"SUM_E2E_ELAPSED_TIME",
		"SUM_CORE_DRIVER_TIME",
		"SUM_NETWORK_TIME",
		"SUM_SERVER_TIME",
		"SUM_BYTES_SENT_TO_SERVER_LOC",
		"SUM_BYTES_RCVD_FROM_SERVER_LOC",
		"SUM_BYTES_SENT_TO_SERVER_REM",
		"SUM_BYTES_RCVD_FROM_SERVER_REM",
		"SUM_NUMBER_OF_ROUND_TRIPS",
		"SUM_NUMBER_OF_ROWS_RETURNED",
		"SUM_APPL_TIME",
		"NUMBER_OF_EXECUTIONS",
		"NUMBER_OF_NEG_SQL_CODES",
		"FIRST_NEG_SQL_CODE",
		"INTERVAL_LENGTH",
		"PQ_STMT_ID",
		"PQ_DBINFO_PKGRT",
		"PQ_DBINFO_CONTK",
		"COLLECTION"
	};
	
	/**
	 * Generated once by the constructor from TABLE_NAME and COLUMNS. Its 26 parameter positions
	 * must match the indexes used in copy.
	 */
	private final String INSERT_STATEMENT;
	
	public StatementExecutionDAOImpl(final IConnectionPool connectionPool, final ITracer tracer,
			final DimensionFacade dimensionDAO, FactFacade factDAO, final String schemaName, 
			final PartitionService partitionService) {		
		this.connectionPool = connectionPool;
		this.tracer = tracer;
		this.dimensionDAO = dimensionDAO;
		this.factDAO = factDAO;
		this.schemaName = schemaName;
		
		this.partitionService = partitionService;

		// For schema name S this yields "S.E2E_STATEMENT_EXECUTIONS_1". The schema name is
		// inserted unquoted.
		this.TABLE_NAME = String.format("%s.%s", this.schemaName, StatementExecutionDAOImpl.TABLE_SHORT_NAME);
		this.INSERT_STATEMENT = DAOTools.generateInsertStatement(this.TABLE_NAME, COLUMNS);
	}
	
	/*
	INSERT INTO "[schemaname]"."E2E_STATEMENT_EXECUTIONS_1"
	 (          COLLECTION_TIMESTAMP, 
			    STATEMENT_TEXT_HASH, 
			    CLIENT_CONTEXT_ID, 
			    APPL_TYPE_ID, 
			    USERID_ID, 
			    ACCOUNTING_ID,
			    APPL_CONTEXT_ID, 
			    SUM_E2E_ELAPSED_TIME, 
			    SUM_CORE_DRIVER_TIME, 
			    SUM_NETWORK_TIME, 
			    SUM_SERVER_TIME, 
			    SUM_BYTES_SENT_TO_SERVER_LOC, 
			    SUM_BYTES_RCVD_FROM_SERVER_LOC, 
			    SUM_BYTES_SENT_TO_SERVER_REM, 
			    SUM_BYTES_RCVD_FROM_SERVER_REM, 
			    SUM_NUMBER_OF_ROUND_TRIPS, 
			    SUM_NUMBER_OF_ROWS_RETURNED, 
			    SUM_APPL_TIME, 
			    NUMBER_OF_EXECUTIONS, 
			    NUMBER_OF_NEG_SQL_CODES, 
			    FIRST_NEG_SQL_CODE, 
			    INTERVAL_LENGTH, 
			    PQ_STMT_ID, 
			    PQ_DBINFO_PKGRT, 
			    PQ_DBINFO_CONTK, 
			    COLLECTION)
	 */
	
	public void insertTO(StatementExecutionTO to) throws DAOException {
		// Always throws UnsupportedOperationException, which is unchecked and not wrapped in a
		// DAOException.
		throw new UnsupportedOperationException("Inserting of single TO not supported by " +
					this.getClass() + ". Use insertTOs() for batch inserts instead.");
	}
	
	@Override
	public void insertTOs(Collection <StatementExecutionTO> statemenst ) throws DAOException {
		
		Connection connection = null;
		PreparedStatement ps = null;
		
		/* Statements with text are collected here and stored only after
		 * the connection of the batch insert has been released.
		 */
		final Set <StatementTO> keylessStatements = new HashSet <StatementTO> ();
		
		try {
			// One connection serves partition creation, statement preparation and the whole batch.
			connection = this.connectionPool.getConnection();
			// Partitions are ensured over the full collection before any row is bound, so every
			// record's interval already has a partition when the batch runs.
			this.partitionService.ensurePartitions(connection, this.schemaName, TABLE_SHORT_NAME, statemenst);
			
			// Preparation happens once, and each record then reuses the statement through its bind
			// parameters.
			ps = connection.prepareStatement(this.INSERT_STATEMENT);
			
			for (StatementExecutionTO statementExecTO : statemenst) {
				
				// Dimensions are stored before copy reads their IDs for this record.
				this.ensureDimensions(statementExecTO);
				
				// copy overwrites all 26 parameters, so no value from the previous record stays
				// bound when addBatch captures the row.
				copy(statementExecTO, ps);
				ps.addBatch();

				// The level check avoids building the log string unless COMPLETE tracing is
				// enabled.
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)){
					this.tracer.log(ITracer.TraceLevel.COMPLETE, getClass(), getClass().getSimpleName() + ": Object added to batch insert:" + statementExecTO.toString());
				}
				
				// Collect the statement data for later storage
				
				if (statementExecTO != null) {
					// Only statements with non-null text are collected. The HashSet keeps one
					// entry per distinct StatementTO, so a shared statement is inserted once per
					// call.
					StatementTO stmtTO = statementExecTO.getStatement();
					if (stmtTO.getStatementText() != null) {
						keylessStatements.add(stmtTO);
					}
				}
			}
			
			// Insert them all at once
			ps.executeBatch();
			
			// The flag is set only after the batch has been written, then the TOC is stored.
			for (StatementExecutionTO statementExecTO : statemenst) {
				// This loop runs only after executeBatch has returned. If the batch throws, no TOC
				// is marked or stored.
				statementExecTO.getHistoryToc().markStatementExecutionsStored();
				// Each TOC is stored right after its flag is set, through the same dimension
				// facade.
				this.dimensionDAO.storeHistoryToc(statementExecTO.getHistoryToc());
			}
			// Closed here on success only; on any exception the finally block is the only release
			// path.
			ps.close();
							
		}catch (SQLException e) {
			// SQL failures from partitioning, preparation, binding or the batch are wrapped
			// together with the INSERT text for context.
			throw new DAOException(null, e, this.INSERT_STATEMENT);
		}catch (InterruptedException e) {
			// An interrupt while obtaining or using the pooled connection is wrapped in the same
			// way.
			throw new DAOException(null, e, this.INSERT_STATEMENT);
		}
		catch (ConnectionCreationException e) {
			// A failure to create a pooled connection is also reported as a DAOException carrying
			// the INSERT text.
			throw new DAOException(null, e, this.INSERT_STATEMENT);
		} finally {
			// Releases the connection and statement whatever the outcome. The keyless statements
			// are inserted only after this point, and only when no exception was thrown, so they
			// never use the batch connection.
			DAOTools.releaseResources(connection, ps, null, this.tracer);
		}
		
		// Add the new statements
		this.insertKeylessStatements(keylessStatements);
	}
	
	/**
	 * From given statement to collection, handles statements as fact to be stored in
	 * local counter DB.
	 * @param stmts new entries
	 */
	public void insertKeylessStatements(Collection <StatementTO> stmts) throws DAOException {
		
		Statement stmt = null;
		StatementAsFact asFact = null;
		
		for (StatementTO statementTO : stmts) {
			// A new Statement is built for each entry so that no text carries over between
			// iterations.
			stmt = new Statement(null);
			stmt.setStmtText(statementTO.getStatementText());
			
			asFact = new StatementAsFact(stmt);
			// The key is derived from the text hash alone, with null as its second part.
			asFact.setStmtKey(new StatementKey(statementTO.getStatementTextHash(), null));
			asFact.setStmtTextHash(statementTO.getStatementTextHash());
			
			// Statements are inserted one at a time. An exception stops the loop, and statements
			// already inserted stay inserted.
			this.factDAO.insertStatement(asFact);
			
			// The level check avoids building the log string unless COMPLETE tracing is enabled.
			if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)){
				this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), this.getClass().getSimpleName() + ": keyless statement added:" + statementTO.toString());
			}
		}
	}
	
	/**
	 * @param st
	 * @throws DAOException
	 */
	private void ensureDimensions(StatementExecutionTO st) throws DAOException {
		// Stores five dimensions in a fixed order: accounting, appl type, application, client
		// context, user. Any DAOException propagates out of insertTOs through its catch-free path
		// and the finally release.
		final DimensionFacade dimDAO = this.dimensionDAO;
		
		dimDAO.storeAccounting(st.getAccounting());
		dimDAO.storeApplType(st.getApplType());
		dimDAO.storeApplication(st.getApplication());
		dimDAO.storeClientContext(st.getClientContext());
		dimDAO.storeUser(st.getUser());
		
	}
	
	/**
	 * @param statementTO
	 * @param ps
	 * @throws SQLException
	 */
	private void copy(StatementExecutionTO statementTO, PreparedStatement ps) throws SQLException {
		
		// Parameter positions 1 to 26 follow the order of COLUMNS exactly.
		DAOTools.setTimestampValue(ps, 1, statementTO.getCollectionTimestamp()); //			1, "COLLECTION_TIMESTAMP",
		// Bound with setLong, so getStatement() and each dimension object read below must be
		// non-null.
		ps.setLong(2, statementTO.getStatement().getStatementTextHash()); //				2, "STATEMENT_TEXT_HASH",
		ps.setLong(3, statementTO.getClientContext().getClientContextID()); //			3, "CLIENT_CONTEXT_ID",
		ps.setLong(4, statementTO.getApplType().getApplTypeID()); //						4, "APPL_TYPE_ID",
		ps.setLong(5, statementTO.getUser().getUserIdId()); //								5, "USERID_ID",
		ps.setLong(6, statementTO.getAccounting().getAccountingID()); //					6, "ACCOUNTING_ID",
		ps.setLong(7, statementTO.getApplication().getApplicationContextID()); //			7, "APPL_CONTEXT_ID",
		DAOTools.setNullableValue(ps, 8, statementTO.getElapsedTime());//					8, "SUM_E2E_ELAPSED_TIME",
		DAOTools.setNullableValue(ps, 9, statementTO.getCoreDriverTime());//				9, "SUM_CORE_DRIVER_TIME",
		DAOTools.setNullableValue(ps, 10, statementTO.getNetworkTime());//					10, "SUM_NETWORK_TIME",
		DAOTools.setNullableValue(ps, 11, statementTO.getServerTime());//					11, "SUM_SERVER_TIME",
		// The byte counters are split by isRemote. A remote record with 500 bytes received writes
		// 0 to the local column and 500 to the remote column; a local record does the reverse.
		DAOTools.setNullableValue(ps, 12, (statementTO.isRemote() ? 0 : statementTO.getBytesSentToServer()));//			12, "SUM_BYTES_SENT_TO_SERVER_LOC",
		DAOTools.setNullableValue(ps, 13, (statementTO.isRemote() ? 0 : statementTO.getBytesReceivedFromServer()));//			13, "SUM_BYTES_RCVD_FROM_SERVER_LOC",
		DAOTools.setNullableValue(ps, 14, (statementTO.isRemote() ? statementTO.getBytesSentToServer() : 0));//			14, "SUM_BYTES_SENT_TO_SERVER_REM",
		DAOTools.setNullableValue(ps, 15, (statementTO.isRemote() ? statementTO.getBytesReceivedFromServer() : 0));//			15, "SUM_BYTES_RCVD_FROM_SERVER_REM",
		DAOTools.setNullableValue(ps, 16, statementTO.getNumberOfRoundTrips());//			16, "SUM_NUMBER_OF_ROUND_TRIPS",
		DAOTools.setNullableValue(ps, 17, statementTO.getNumberOfRowsReturned());//			17, "SUM_NUMBER_OF_ROWS_RETURNED",
		DAOTools.setNullableValue(ps, 18, statementTO.getApplicationTime());//				18, "SUM_APPL_TIME",
		DAOTools.setNullableValue(ps, 19, statementTO.getNumberOfExecutions());//			19,	"NUMBER_OF_EXECUTIONS",
		DAOTools.setNullableValue(ps, 20, statementTO.getNumberOfNegSqlCodes());//			20, "NUMBER_OF_NEG_SQL_CODES",
		DAOTools.setNullableValue(ps, 21, statementTO.getFirstNegSqlCode());//				21, "FIRST_NEG_SQL_CODE",
		DAOTools.setNullableValue(ps, 22, statementTO.getIntervalLength());//				22, "INTERVAL_LENGTH"
		
		final PQMetaData pqMetaData = statementTO.getPQMetaData();
		
		// The result is null when either the metadata or the field is null. Passing Types.VARCHAR
		// gives the driver a column type for that null.
		ps.setObject(23, pqMetaData != null && pqMetaData.getStatementId() != null ? pqMetaData.getStatementId() : null, Types.VARCHAR); //  						23, "PQ_STMT_ID"
		ps.setObject(24, pqMetaData != null && pqMetaData.getPackageRoot() != null ? pqMetaData.getPackageRoot() : null, Types.VARCHAR); //  						24, "PQ_DBINFO_PKGRT"
		ps.setObject(25, pqMetaData != null && pqMetaData.getConnectionToken() != null ? pqMetaData.getConnectionToken() : null, Types.VARCHAR);//						25, "PQ_DBINFO_CONTK"
		
		// The collection value is bound as VARCHAR whether or not it is null.
		ps.setObject(26, statementTO.getCollection(), Types.VARCHAR);//						26, "COLLECTION"
	}
	

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.dao.facts.FactDAO#close()
	 */
	@Override
	public void close() {
		// nothing to release
	}

	/**
	 * Builds a readable description of the record's timestamp, five dimensions and statement hash.
	 * PQ metadata is not included.
	 */
	public String primaryKeyToString(StatementExecutionTO to) {
		
		final StringBuilder buf = new StringBuilder();
		
		// The statement is checked because its hash is read below; the dimension objects are
		// appended as they are, even when null.
		if (to != null && to.getStatement() != null) {
			buf.append(new StringBuilder("CollectionTimestamp=[").append(to.getCollectionTimestamp()).toString());
			buf.append(new StringBuilder("];ClientContext=[").append(to.getClientContext()).toString());
			buf.append(new StringBuilder("];Accounting=[").append(to.getAccounting()).toString());
			buf.append(new StringBuilder("];Application=[").append(to.getApplication()).toString());
			buf.append(new StringBuilder("];ApplType=[").append(to.getApplType()).toString());
			buf.append(new StringBuilder("];User=[").append(to.getUser()).toString());
			buf.append(new StringBuilder("];StmtHashValue=[").append(to.getStatement().getStatementTextHash()).toString());
			buf.append("]"); 
		}else {
			// When the record or its statement is null, the result is the literal "empty".
			buf.append("empty");
		}
		
		return buf.toString();
	}
}
