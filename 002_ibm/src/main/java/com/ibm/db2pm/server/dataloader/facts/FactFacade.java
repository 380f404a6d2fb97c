/*
 * Defines the single entry point through which monitored facts are stored. Each fact kind gets a
 * one-item insert and a collection insert, and all of them declare DAOException. Because the
 * interface extends Flushable, the two sink interfaces and IFactsEnricher, one implementing object
 * both receives facts and attaches dimension data to them. Callers can therefore keep a single
 * reference for writing, flushing and closing.
 */
package com.ibm.db2pm.server.dataloader.facts;

import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IClientRuntimeSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IStatementExecutionsSink;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.Flushable;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.StatementAsFact;
import com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.MemberTO;
import com.ibm.db2pm.server.dataloader.to.StatementExecutionTO;
import com.ibm.db2pm.server.dataloader.to.StatementSrvExecutionTO;
import com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dimensionsbuilder.IFactsEnricher;

import java.util.Collection;

/**
 * Implementers also take on flush and the enrichment methods of the extended interfaces, so the
 * same object serves as sink, enricher and flushable store.
 */
public interface FactFacade extends Flushable, IStatementExecutionsSink, IClientRuntimeSink, IFactsEnricher {

    abstract public void insertStatementExecution(StatementExecutionTO statementExecution) throws DAOException;
    abstract public void insertStatementExecutions(Collection<StatementExecutionTO> statementExecutions) throws DAOException;

    /**
     * Single-bin counterpart of insertHistogramBins; the name is declared with this spelling, so
     * callers and implementers must use it as written.
     */
    abstract public void insertHistorgram(IDimensionalHistogramBin histogram) throws DAOException;
    abstract public void insertHistogramBins(Collection<IDimensionalHistogramBin> histograms) throws DAOException;

    abstract public void insertClientRuntime(ClientRuntimeTO clientRuntime) throws DAOException;
    abstract public void insertClientRuntimes(Collection<ClientRuntimeTO> clientRuntimes) throws DAOException;
    
    abstract public void insertTransactionExecution(TransactionExecutionTO transactionExecution) throws DAOException;
    abstract public void insertTransactionExecutions(Collection<TransactionExecutionTO> transactionExecutions) throws DAOException;
    
    abstract public void insertMember(MemberTO member) throws DAOException;
    abstract public void insertMembers(Collection<MemberTO> members) throws DAOException;
    
    abstract public void insertStatementSrvMetric(StatementSrvExecutionTO statementSrvMetric) throws DAOException;
    abstract public void insertStatementSrvMetrics(Collection<StatementSrvExecutionTO> statementSrvMetrics) throws DAOException;

    /**
     * Statements stored as facts use the StatementAsFact type from the dimension DAO package
     * rather than a transfer object.
     */
    public void insertStatement(StatementAsFact stmt) throws DAOException;

    public void insertStatements(Collection<StatementAsFact> stmts) throws DAOException;

    /**
     * Releases the resources held by the fact DAOs.
     * @throws DAOException if problem to close resources
     */
    public void close() throws DAOException;


}
