/*
 * Writes batches of statement execution records into the E2E_STATEMENT_EXECUTIONS_1 table through
 * the generic multi-row batch base class, which receives the table name and column list from the
 * constructor. The base class's ensureDimensions and copy hooks are overridden here: the first
 * stores the five dimension objects of a record, and the second binds one record into its slice of
 * a multi-row prepared statement. insertTOs hands the records to the base class together with a
 * handler that gathers every statement carrying text into a set shared with the enclosing method.
 * Once the base call returns, each record's history TOC is marked and stored, and only then are
 * the gathered statements written as facts through the fact facade.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.StatementAsFact;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.StatementKey;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.PQMetaData;
import com.ibm.db2pm.server.dataloader.to.StatementExecutionTO;
import com.ibm.db2pm.server.dataloader.to.StatementTO;
import com.ibm.db2pm.server.statementtracker.Statement;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class StatementExecutionBatchMultiRowDAOImpl extends AbstractBatchMultiRowDAO<StatementExecutionTO>{
		
	/**
	 * The order of these names fixes each column's parameter position within a row, and copy binds
	 * by that same position. COLUMNS.length (26) is also the per-row stride in copy, so adding,
	 * removing or reordering a column means changing copy to match.
	 */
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
	 * Construction
	 * @param connectionPool
	 * @param tracer
	 * @param factDAO
	 * @param dimensionDAO
	 * @param schemaName
	 * @param partitionService
	 */
	public StatementExecutionBatchMultiRowDAOImpl(IConnectionPool connectionPool, ITracer tracer, FactFacade factDAO,
			DimensionFacade dimensionDAO, String schemaName,
			PartitionService partitionService) {
		// The table short name and column list go to the base class; this subclass never builds
		// SQL itself.
		super(connectionPool, tracer, factDAO, dimensionDAO, schemaName, partitionService, "E2E_STATEMENT_EXECUTIONS_1", COLUMNS);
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
	
	public void insertTOs(Collection <StatementExecutionTO> statemenst ) throws DAOException {
		
		/* Statements with text are collected here and stored only after
		 * the batch insert has finished.
		 */
		
		final Set <StatementTO> keylessStatements = new HashSet <StatementTO> ();
		
		// The anonymous handler adds to the final keylessStatements set, which is how it hands
		// data back to insertTOs. When the base class calls it is up to the base class.
		FactPostInsertHandler <StatementExecutionTO> postInsertHandler = new FactPostInsertHandler <StatementExecutionTO> () {
			
			@Override
			public void handleTransferObject(StatementExecutionTO statementExecTO) {
								
				// Null records are skipped here; statements without text are not collected either.
				if (statementExecTO != null) {
					StatementTO stmtTO = statementExecTO.getStatement();
					if (stmtTO.getStatementText() != null) {
						// A HashSet keeps one entry per distinct StatementTO (by its equals and
						// hashCode), so a statement shared by several records is written at most
						// once per call.
						keylessStatements.add(stmtTO);
					}
				}
			}
		};
		
		// If the base insert throws a DAOException, it propagates before any history TOC is marked
		// and before any collected statement is written.
		super.insertTOs(statemenst, postInsertHandler);
		
		// The flag is set only after the rows have been written, then the TOC is stored.
		for (StatementExecutionTO statementExecTO : statemenst) {
			// Marking happens only after the base insert has returned, so a TOC never claims
			// executions that were not written.
			statementExecTO.getHistoryToc().markStatementExecutionsStored();
			this.dimensionDAO.storeHistoryToc(statementExecTO.getHistoryToc());
		}
		
		// This runs after every TOC has been stored. A failure here leaves the execution rows and
		// TOCs in place while some statements are still unwritten.
		this.insertKeylessStatements(keylessStatements); // Adds new statements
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
	 * Implement the abstract super method
	 */
	@Override
	void ensureDimensions(StatementExecutionTO st) throws DAOException {
		// Stores the five dimension objects of one record through the dimension facade. copy later
		// reads the IDs (client context, appl type, user, accounting, application) from these same
		// objects.
		final DimensionFacade dimDAO = this.dimensionDAO;
		
		dimDAO.storeAccounting(st.getAccounting());
		dimDAO.storeApplType(st.getApplType());
		dimDAO.storeApplication(st.getApplication());
		dimDAO.storeClientContext(st.getClientContext());
		dimDAO.storeUser(st.getUser());
	}
	
	/**
	 * Implements the abstract super method
	 */
	@Override
	void copy(StatementExecutionTO statementTO, PreparedStatement ps, int rowNumber) throws SQLException {
		
		// Each row takes a block of 26 parameters. For example, rowNumber 0 binds parameters 1 to
		// 26, and rowNumber 2 gives offset 52, so COLLECTION_TIMESTAMP goes to 53 and COLLECTION
		// to 78.
		final int offset = rowNumber*COLUMNS.length;
		
		DAOTools.setTimestampValue(ps, offset + 1, statementTO.getCollectionTimestamp()); //			1, "COLLECTION_TIMESTAMP",
		// Bound with setLong, so getStatement() and each dimension object read below must be
		// non-null.
		ps.setLong(offset + 2, statementTO.getStatement().getStatementTextHash()); //				2, "STATEMENT_TEXT_HASH",
		ps.setLong(offset + 3, statementTO.getClientContext().getClientContextID()); //			3, "CLIENT_CONTEXT_ID",
		ps.setLong(offset + 4, statementTO.getApplType().getApplTypeID()); //						4, "APPL_TYPE_ID",
		ps.setLong(offset + 5, statementTO.getUser().getUserIdId()); //								5, "USERID_ID",
		ps.setLong(offset + 6, statementTO.getAccounting().getAccountingID()); //					6, "ACCOUNTING_ID",
		ps.setLong(offset + 7, statementTO.getApplication().getApplicationContextID()); //			7, "APPL_CONTEXT_ID",
		// Measures go through DAOTools.setNullableValue instead of being bound directly with
		// setLong.
		DAOTools.setNullableValue(ps, offset + 8, statementTO.getElapsedTime());//					8, "SUM_E2E_ELAPSED_TIME",
		DAOTools.setNullableValue(ps, offset + 9, statementTO.getCoreDriverTime());//				9, "SUM_CORE_DRIVER_TIME",
		DAOTools.setNullableValue(ps, offset + 10, statementTO.getNetworkTime());//					10, "SUM_NETWORK_TIME",
		DAOTools.setNullableValue(ps, offset + 11, statementTO.getServerTime());//					11, "SUM_SERVER_TIME",
		// The byte counters are split by isRemote. A remote record with 500 bytes sent writes 0 to
		// the local column and 500 to the remote column; a local record does the reverse.
		DAOTools.setNullableValue(ps, offset + 12, (statementTO.isRemote() ? 0 : statementTO.getBytesSentToServer()));//			12, "SUM_BYTES_SENT_TO_SERVER_LOC",
		DAOTools.setNullableValue(ps, offset + 13, (statementTO.isRemote() ? 0 : statementTO.getBytesReceivedFromServer()));//			13, "SUM_BYTES_RCVD_FROM_SERVER_LOC",
		DAOTools.setNullableValue(ps, offset + 14, (statementTO.isRemote() ? statementTO.getBytesSentToServer() : 0));//			14, "SUM_BYTES_SENT_TO_SERVER_REM",
		DAOTools.setNullableValue(ps, offset + 15, (statementTO.isRemote() ? statementTO.getBytesReceivedFromServer() : 0));//			15, "SUM_BYTES_RCVD_FROM_SERVER_REM",
		DAOTools.setNullableValue(ps, offset + 16, statementTO.getNumberOfRoundTrips());//			16, "SUM_NUMBER_OF_ROUND_TRIPS",
		DAOTools.setNullableValue(ps, offset + 17, statementTO.getNumberOfRowsReturned());//			17, "SUM_NUMBER_OF_ROWS_RETURNED",
		DAOTools.setNullableValue(ps, offset + 18, statementTO.getApplicationTime());//				18, "SUM_APPL_TIME",
		DAOTools.setNullableValue(ps, offset + 19, statementTO.getNumberOfExecutions());//			19,	"NUMBER_OF_EXECUTIONS",
		DAOTools.setNullableValue(ps, offset + 20, statementTO.getNumberOfNegSqlCodes());//			20, "NUMBER_OF_NEG_SQL_CODES",
		DAOTools.setNullableValue(ps, offset + 21, statementTO.getFirstNegSqlCode());//				21, "FIRST_NEG_SQL_CODE",
		DAOTools.setNullableValue(ps, offset + 22, statementTO.getIntervalLength());//				22, "INTERVAL_LENGTH"
		
		// Without PQ metadata, all three PQ columns get null.
		final PQMetaData pqMetaData = statementTO.getPQMetaData();
		
		// Passing Types.VARCHAR with setObject gives the driver a column type even when the value
		// is null.
		ps.setObject(offset + 23, pqMetaData != null ? pqMetaData.getStatementId() : null, Types.VARCHAR); //  						23, "PQ_STMT_ID"
		ps.setObject(offset + 24, pqMetaData != null ? pqMetaData.getPackageRoot() : null, Types.VARCHAR); //  						24, "PQ_DBINFO_PKGRT"
		ps.setObject(offset + 25, pqMetaData != null ? pqMetaData.getConnectionToken() : null, Types.VARCHAR);//						25, "PQ_DBINFO_CONTK"
		
		// The collection value is bound as VARCHAR whether or not it is null.
		ps.setObject(offset + 26, statementTO.getCollection(), Types.VARCHAR);//						26, "COLLECTION"
	}
	
	/**
	 * Overrides default implementation
	 */
	@Override
	public String primaryKeyToString(StatementExecutionTO to) {
		
		// Builds a readable description of the record's key fields: the timestamp, the five
		// dimensions, the statement hash and the PQ metadata.
		final StringBuilder buf = new StringBuilder();
		
		// When the record or its statement is null, the result is the literal "empty" instead of a
		// partial key.
		if (to != null && to.getStatement() != null) {
			buf.append(new StringBuilder("CollectionTimestamp=[").append(to.getCollectionTimestamp()).toString());
			buf.append(new StringBuilder("];ClientContext=[").append(to.getClientContext()).toString());
			buf.append(new StringBuilder("];Accounting=[").append(to.getAccounting()).toString());
			buf.append(new StringBuilder("];Application=[").append(to.getApplication()).toString());
			buf.append(new StringBuilder("];ApplType=[").append(to.getApplType()).toString());
			buf.append(new StringBuilder("];User=[").append(to.getUser()).toString());
			buf.append(new StringBuilder("];StmtHashValue=[").append(to.getStatement().getStatementTextHash()).toString());
			buf.append(new StringBuilder("];PqMetaData=[").append(to.getPQMetaData()).toString());
			buf.append("]"); 
		}else {
			buf.append("empty");
		}
		
		return buf.toString();
	}
}
