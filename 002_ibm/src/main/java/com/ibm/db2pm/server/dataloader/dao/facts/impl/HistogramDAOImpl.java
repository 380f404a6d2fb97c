/*
 * Inserts histogram bin facts into schema.E2E_HISTOGRAMBIN_1 using a single-row prepared statement
 * run as one JDBC batch. insertTOs takes a pooled connection and passes the collection to the
 * partition service. Then, for each bin, it stores the accounting, application type, application,
 * client context, user and history TOC dimensions, binds eight parameters and adds the row, and
 * one executeBatch writes them all. Single inserts are refused, and every checked failure becomes
 * a DAOException carrying the SQL text.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

public final class HistogramDAOImpl implements FactDAO<IDimensionalHistogramBin> {
	private static final String TABLE_SHORT_NAME = "E2E_HISTOGRAMBIN_1";
	/**
	 * Schema-qualified table name; for example, schema PM gives PM.E2E_HISTOGRAMBIN_1.
	 */
	private final String TABLE_NAME;
	
	private static final String[] COLUMNS = {
		"COLLECTION_TIMESTAMP","CLIENT_CONTEXT_ID","APPL_CONTEXT_ID","USERID_ID","ACCOUNTING_ID","APPL_TYPE_ID","BIN_ID", "COUNT"
	};
	/**
	 * Built in the constructor from TABLE_NAME and COLUMNS, so it is fixed for the life of the
	 * instance.
	 */
	private final String INSERT_STATEMENT;
	

	protected final IConnectionPool connectionPool;
	protected final DimensionFacade dimensionDAO;
	protected final ITracer tracer;
	private final String schemaName;
	private final PartitionService partitionService;


	public HistogramDAOImpl(IConnectionPool connectionPool, ITracer tracer, DimensionFacade dimensionDAO,
			String schemaName, PartitionService partitionService) { 
		this.connectionPool = connectionPool;
		this.tracer = tracer;
		this.dimensionDAO = dimensionDAO;
		this.schemaName = schemaName;
		this.partitionService = partitionService;
		this.TABLE_NAME = String.format("%s.%s",this.schemaName,TABLE_SHORT_NAME);
		this.INSERT_STATEMENT = DAOTools.generateInsertStatement(TABLE_NAME, COLUMNS);
	}

	/**
	 * Nothing is held between calls, since insertTOs takes its connection and releases it within
	 * the same call.
	 */
	@Override
	public void close() throws DAOException {
    	// no operation
    }

	@Override
	public void insertTO(IDimensionalHistogramBin to) throws DAOException {
		// This throws an unchecked exception rather than DAOException, so callers must batch
		// through insertTOs.
		throw new UnsupportedOperationException("Inserting of single TO not supported by "+getClass()+". Use insertTOs() for batch inserts instead.");
	}

	@Override
	public void insertTOs(Collection<IDimensionalHistogramBin> tos) throws DAOException {
		Connection connection = null;
		PreparedStatement ps = null;
		try { 
			connection = connectionPool.getConnection();
			
			// Called once with the connection, schema, short table name and all bins, before the
			// statement is prepared.
			partitionService.ensurePartitions(connection, schemaName, TABLE_SHORT_NAME, tos);
			
			ps = connection.prepareStatement(INSERT_STATEMENT);
			for (IDimensionalHistogramBin histogramTO : tos) {
				// Dimensions are stored before copy, because copy reads the IDs of all five
				// dimension objects.
				ensureDimentions(histogramTO);
				copy(histogramTO, ps);
				ps.addBatch();
				// The level check skips building the trace text unless COMPLETE tracing is on.
				if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), getClass().getSimpleName() + 
					        ": Object added to batch insert:"+histogramTO.toString());
                }
			}
			// One executeBatch sends every row. With an empty collection the loop adds nothing and
			// the batch is empty.
			ps.executeBatch(); 
			ps.close();
			
		} catch (SQLException sqle) {
			// The three checked failure types are wrapped alike, each keeping the insert statement
			// text.
			throw new DAOException(null,sqle,INSERT_STATEMENT);
		} catch (InterruptedException ie) {
			throw new DAOException(null,ie,INSERT_STATEMENT);
		} catch (ConnectionCreationException cce) {
			throw new DAOException(null,cce,INSERT_STATEMENT);
		} finally {
			// Runs on every path. Connection or ps may still be null here if acquiring them
			// failed.
			DAOTools.releaseResources(connection, ps, null, tracer);
		}		
	}
	
	
	/**
	 * Stores the six dimensions in a fixed order, and the history TOC is stored without being
	 * flagged first.
	 */
	private void ensureDimentions(IDimensionalHistogramBin to) throws DAOException { 
		dimensionDAO.storeAccounting(to.getAccounting());
		dimensionDAO.storeApplType(to.getApplType());
		dimensionDAO.storeApplication(to.getApplication()); 
		dimensionDAO.storeClientContext(to.getClientContext()); 
		dimensionDAO.storeUser(to.getUser()); 
		dimensionDAO.storeHistoryToc(to.getHistoryToc());
	}

	private void copy(IDimensionalHistogramBin to, PreparedStatement ps) throws SQLException {
		// Positions 1 to 8 follow COLUMNS. Only COUNT goes through the nullable helper, while the
		// IDs are bound as plain ints.
		DAOTools.setTimestampValue(ps, 1, to.getCollectionTimestamp()); 
		ps.setInt(2, to.getClientContext().getClientContextID()); 
		ps.setInt(3, to.getApplication().getApplicationContextID());
		ps.setInt(4, to.getUser().getUserIdId());
		ps.setInt(5, to.getAccounting().getAccountingID());
		ps.setInt(6, to.getApplType().getApplTypeID());
		ps.setInt(7, to.getBinID());
		DAOTools.setNullableValue(ps, 8, to.getCount());
	}
	
	@Override
	public String primaryKeyToString(IDimensionalHistogramBin to) {
		   // Null gives "empty". Otherwise the output lists the timestamp, each dimension and the
		   // bin ID as Name=[value] parts separated by semicolons.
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
