/*
 * Writes client runtime facts to the E2E_CLIENT_RUNTIMES_1 table through the shared multi-row
 * batch base class, which receives the table name and column list here. This subclass supplies
 * three things: the per-row dimension step, the binding of one row's values inside a multi-row
 * statement, and a key text for messages. After the base insert returns, each TO's history TOC is
 * flagged and stored.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

public final class ClientRuntimeBatchMultiRowDAOImpl extends AbstractBatchMultiRowDAO<ClientRuntimeTO> {
	/**
	 * Column order must match the parameter positions set in copy, and its length (6) is the
	 * stride between rows.
	 */
	private static final String[] COLUMNS = {
		"COLLECTION_TIMESTAMP","CLIENT_CONTEXT_ID","SUM_WAS_POOL_CURR_FREE_CONNS","SUM_WAS_POOL_CURR_USED_CONNS","WAS_POOL_MAX_CONN_WAIT_TIME", "NUMBER_OF_OCCURRENCES"
	};

	
	public ClientRuntimeBatchMultiRowDAOImpl(IConnectionPool connectionPool, ITracer tracer, FactFacade factDAO, DimensionFacade dimensionDAO, String schemaName, PartitionService partitionService) { 
		super(connectionPool,tracer,factDAO,dimensionDAO, schemaName, partitionService,"E2E_CLIENT_RUNTIMES_1",COLUMNS);
	}
	
	
	public void insertTOs(Collection<ClientRuntimeTO> tos) throws DAOException {
		// The post-insert handler does nothing here, because the history TOC work follows the base
		// call instead.
		super.insertTOs(tos,new FactPostInsertHandler<ClientRuntimeTO>() {
			@Override
			public void handleTransferObject(ClientRuntimeTO to) {
				// no additional operation are required for Client Runtime
			}
		});
		// The flag is set only after the rows have been written, then the history TOC is stored.
		for (ClientRuntimeTO to : tos) {
			// If the base insert throws, this loop is never reached, so no TOC is flagged or
			// stored for a failed batch.
			to.getHistoryToc().markClientRuntimeStored();
			dimensionDAO.storeHistoryToc(to.getHistoryToc());
		}
	}
	
	@Override
	void ensureDimensions(ClientRuntimeTO to) throws DAOException {
		// The client context is the only dimension a client runtime row references, and copy later
		// reads its ID.
		dimensionDAO.storeClientContext(to.getClientContext());
	}

	@Override
	void copy(ClientRuntimeTO to, PreparedStatement ps, int rowNumber) throws SQLException {
		// Each row takes COLUMNS.length parameters. Row number 0 binds parameters 1 to 6, and row
		// number 2 gives offset 12 and binds parameters 13 to 18.
		int offset = rowNumber * COLUMNS.length;
		
		DAOTools.setTimestampValue(ps, offset+1, to.getCollectionTimestamp()); // COLLECTION_TIMESTAMP
		ps.setLong(offset+2, to.getClientContext().getClientContextID()); //	,CLIENT_CONTEXT_ID
		DAOTools.setNullableValue(ps, offset+3, to.getWasPoolCurrentlyFreeConnections()); // ,SUM_WAS_POOL_CURR_FREE_CONNS
		DAOTools.setNullableValue(ps, offset+4, to.getWasPoolCurrentlyUsedConnections()); // ,SUM_WAS_POOL_CURR_USED_CONNS
		DAOTools.setNullableValue(ps, offset+5, to.getWasPoolMaxConnectionWaitTime()); // ,WAS_POOL_MAX_CONN_WAIT_TIME
		DAOTools.setNullableValue(ps, offset+6, to.getNumberOfOccurrences()); // ,NUMBER_OF_OCCURRENCES
	} 

   @Override
   public String primaryKeyToString(ClientRuntimeTO to) {
	   // A null TO yields "empty". Otherwise the text is
	   // CollectionTimestamp=[t];ClientContext=[c], built from the two key parts.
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
