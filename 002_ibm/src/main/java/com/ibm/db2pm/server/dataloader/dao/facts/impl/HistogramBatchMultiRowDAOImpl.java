/*
 * Writes histogram bin facts to E2E_HISTOGRAMBIN_1 through the shared multi-row batch base class,
 * passing it the table name and eight columns. For each bin it stores six dimensions, including
 * the history TOC, and binds the bin's eight values at its row offset in the multi-row statement.
 * It also builds a key text from all key parts, and its post-insert handler does nothing.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

public final class HistogramBatchMultiRowDAOImpl extends AbstractBatchMultiRowDAO<IDimensionalHistogramBin>  {
	/**
	 * Order must match parameter positions 1 to 8 in copy, and the length 8 is the per-row stride.
	 */
	private static final String[] COLUMNS = {
		"COLLECTION_TIMESTAMP","CLIENT_CONTEXT_ID","APPL_CONTEXT_ID","USERID_ID","ACCOUNTING_ID","APPL_TYPE_ID","BIN_ID", "COUNT"
	};
	
	
	public HistogramBatchMultiRowDAOImpl(IConnectionPool connectionPool, ITracer tracer, FactFacade factDAO, DimensionFacade dimensionDAO, String schemaName, PartitionService partitionService) { 
		super(connectionPool,tracer,factDAO,dimensionDAO,schemaName, partitionService,"E2E_HISTOGRAMBIN_1",COLUMNS);
	}

	
	@Override
	public void insertTOs(Collection<IDimensionalHistogramBin> tos) throws DAOException {
		super.insertTOs(tos,  new FactPostInsertHandler<IDimensionalHistogramBin>() {
			@Override
			public void handleTransferObject(IDimensionalHistogramBin to) {
				// no additional operation are required for histogram data
			}
		});
	}
	
	@Override
	void ensureDimensions(IDimensionalHistogramBin to) throws DAOException {
		// All five dimensions plus the history TOC are stored before copy reads their IDs for this
		// row.
		dimensionDAO.storeAccounting(to.getAccounting());
		dimensionDAO.storeApplType(to.getApplType());
		dimensionDAO.storeApplication(to.getApplication());
		dimensionDAO.storeClientContext(to.getClientContext());
		dimensionDAO.storeUser(to.getUser());
		dimensionDAO.storeHistoryToc(to.getHistoryToc());
	}

	@Override
	void copy(IDimensionalHistogramBin to, PreparedStatement ps, int rowNumber) throws SQLException {
		// With 8 columns per row, row number 0 binds parameters 1 to 8, and row number 3 gives
		// offset 24 and binds parameters 25 to 32.
		int offset = rowNumber * COLUMNS.length;
		
		DAOTools.setTimestampValue(ps, offset+1, to.getCollectionTimestamp()); 
		// The dimension IDs and the bin ID are bound with setInt, in the same order as COLUMNS.
		ps.setInt(offset+2, to.getClientContext().getClientContextID()); 
		ps.setInt(offset+3, to.getApplication().getApplicationContextID());
		ps.setInt(offset+4, to.getUser().getUserIdId());
		ps.setInt(offset+5, to.getAccounting().getAccountingID());
		ps.setInt(offset+6, to.getApplType().getApplTypeID());
		ps.setInt(offset+7, to.getBinID());
		// This is the same position as offset+8. COUNT is the only column set through the nullable
		// helper.
		DAOTools.setNullableValue(ps, rowNumber * COLUMNS.length + 8, to.getCount());
	}

	@Override
	public String primaryKeyToString(IDimensionalHistogramBin to) {
	   // Null gives "empty". Otherwise every key part (the timestamp, the five dimensions and the
	   // bin ID) appears as Name=[value], joined by semicolons.
	   StringBuilder buf = new StringBuilder();
	   if (to != null) {
		   buf.append("CollectionTimestamp=[").append(to.getCollectionTimestamp());
		   buf.append("];ClientContext=[").append(to.getClientContext());
		   buf.append("];Accounting=[").append(to.getAccounting());
		   buf.append("];Application=[").append(to.getApplication());
		   buf.append("];ApplType=[").append(to.getApplType());
		   buf.append("];User=[").append(to.getUser());
		   buf.append("];BinId=[").append(to.getBinID());
		   buf.append("]");
	   } else {
		   buf.append("empty");
	   }
	   return buf.toString();
	}
}
