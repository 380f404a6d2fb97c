/*
 * Inserts client runtime facts into schema.E2E_CLIENT_RUNTIMES_1 with a single-row prepared
 * statement run as one JDBC batch. insertTOs takes a pooled connection and hands the whole
 * collection to the partition service. Then, for each TO, it stores its dimensions and history
 * TOC, binds its six columns and adds the row to the batch, and a single executeBatch writes them
 * all. Single inserts are rejected, and every checked failure is wrapped in DAOException carrying
 * the SQL text.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

public final class ClientRuntimeDAOImpl implements FactDAO<ClientRuntimeTO> {
	private static final String TABLE_SHORT_NAME = "E2E_CLIENT_RUNTIMES_1";
	/**
	 * Built once per instance from the schema name; for example, schema PM gives
	 * PM.E2E_CLIENT_RUNTIMES_1.
	 */
	private final String TABLE_NAME;
	
	private static final String[] COLUMNS = {
		"COLLECTION_TIMESTAMP","CLIENT_CONTEXT_ID","SUM_WAS_POOL_CURR_FREE_CONNS","SUM_WAS_POOL_CURR_USED_CONNS","WAS_POOL_MAX_CONN_WAIT_TIME", "NUMBER_OF_OCCURRENCES"
	};
	/**
	 * Generated in the constructor from TABLE_NAME and COLUMNS, and also passed into every
	 * DAOException thrown by insertTOs.
	 */
	private final String INSERT_STATEMENT;
	
	
	
	protected final IConnectionPool connectionPool;
	protected final FactFacade factDAO;
	protected final DimensionFacade dimensionDAO;
	protected final ITracer tracer;
	private final String schemaName;
	private final PartitionService partitionService;
	
	
	
	public ClientRuntimeDAOImpl(IConnectionPool connectionPool, ITracer tracer, FactFacade factDAO, DimensionFacade dimensionDAO, String schemaName, PartitionService partitionService) { 
		this.connectionPool = connectionPool;
		this.tracer = tracer;
		this.factDAO = factDAO;
		this.dimensionDAO = dimensionDAO;
		this.schemaName = schemaName;
		this.partitionService = partitionService;
		this.TABLE_NAME = String.format("%s.%s",this.schemaName,TABLE_SHORT_NAME);
		
		INSERT_STATEMENT = DAOTools.generateInsertStatement(TABLE_NAME, COLUMNS);
	}
	
	

	@Override
	public void close() throws DAOException {
		// not used
		
	}
	
	@Override
	public void insertTO(ClientRuntimeTO to) throws DAOException {
		// This throws an unchecked exception rather than DAOException, so callers must go through
		// insertTOs.
		throw new UnsupportedOperationException("Inserting of single TO not supported by "+getClass()+". Use insertTOs() for batch inserts instead.");
	}
	
	@Override
	public void insertTOs(Collection<ClientRuntimeTO> tos) throws DAOException {
		Connection connection = null;
		PreparedStatement ps = null;
		try { 
			connection = connectionPool.getConnection();
			
			// Called once with the connection, schema, short table name and the whole collection,
			// before the statement is prepared and before any row is bound.
			partitionService.ensurePartitions(connection, schemaName, TABLE_SHORT_NAME, tos);
			
			ps = connection.prepareStatement(INSERT_STATEMENT);
			for (ClientRuntimeTO clientRuntimeTO : tos) {
				// Dimensions are stored before copy, which reads the client context ID that this
				// row refers to.
				ensureDimensions(clientRuntimeTO);
				copy(clientRuntimeTO, ps);
				ps.addBatch();
				// The level check keeps the toString concatenation from running unless COMPLETE
				// tracing is on.
				if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), getClass().getSimpleName() + 
					        ": Object added to batch insert:"+clientRuntimeTO.toString());
                }				
			}
			// All rows are sent in one executeBatch. An empty collection adds no rows and runs an
			// empty batch.
			ps.executeBatch(); 
			ps.close();
			
		} catch (SQLException sqle) {
			// Each checked failure type is wrapped the same way, with the insert statement text
			// kept for diagnostics.
			throw new DAOException(null,sqle,INSERT_STATEMENT);
		} catch (InterruptedException ie) {
			throw new DAOException(null,ie,INSERT_STATEMENT);
		} catch (ConnectionCreationException cce) {
			throw new DAOException(null,cce,INSERT_STATEMENT);
		} finally {
			// Runs on every path. If getConnection failed, connection and ps are still null when
			// passed here, and ps is null if prepareStatement failed.
			DAOTools.releaseResources(connection, ps, null, tracer);
		}
	}	
	
	
	private void ensureDimensions(ClientRuntimeTO to) throws DAOException {
		dimensionDAO.storeClientContext(to.getClientContext());
		// The history TOC is flagged and stored for each TO at this point, before its row is bound
		// and before the batch is executed.
		to.getHistoryToc().markClientRuntimeStored();
		dimensionDAO.storeHistoryToc(to.getHistoryToc());
	}
	
	private void copy(ClientRuntimeTO to, PreparedStatement ps) throws SQLException {
		
		// Parameter positions 1 to 6 follow the order of COLUMNS; the last four go through the
		// nullable helper.
		DAOTools.setTimestampValue(ps, 1, to.getCollectionTimestamp()); // COLLECTION_TIMESTAMP
		ps.setLong(2, to.getClientContext().getClientContextID()); //	,CLIENT_CONTEXT_ID
		DAOTools.setNullableValue(ps, 3, to.getWasPoolCurrentlyFreeConnections()); // ,SUM_WAS_POOL_CURR_FREE_CONNS
		DAOTools.setNullableValue(ps, 4, to.getWasPoolCurrentlyUsedConnections()); // ,SUM_WAS_POOL_CURR_USED_CONNS
		DAOTools.setNullableValue(ps, 5, to.getWasPoolMaxConnectionWaitTime()); // ,WAS_POOL_MAX_CONN_WAIT_TIME
		DAOTools.setNullableValue(ps, 6, to.getNumberOfOccurrences()); // ,NUMBER_OF_OCCURRENCES
	}
	

    public String primaryKeyToString(ClientRuntimeTO to) {
		// Produces the same key text as the batch variant: "empty" for null, otherwise the
		// timestamp and client context.
		StringBuilder buf = new StringBuilder();
		if (to != null) {
			buf.append("CollectionTimestamp=[").append(to.getCollectionTimestamp());
			buf.append("];ClientContext=[").append(to.getClientContext());
			buf.append("]");
		} else {
			buf.append("empty");
		}
		return buf.toString();
	}
}
