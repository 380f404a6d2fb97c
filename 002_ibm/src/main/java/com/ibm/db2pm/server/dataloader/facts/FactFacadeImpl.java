/*
 * Stores each kind of monitoring fact through its own batch multi-row DAO wrapped in a
 * BufferingDecorator. Every insert method simply forwards to the matching decorator, and writing
 * to the repository is left to the decorator and its DAO. The DAOs are built with this facade and
 * the shared DimensionFacade, and the facade in turn implements the enrichment methods that create
 * dimension and context objects from raw data and set them on a fact. flush and close walk the
 * seven decorators in the same fixed order, and the three enrichment overloads are synchronized on
 * this instance so only one runs at a time.
 */
package com.ibm.db2pm.server.dataloader.facts;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.StatementAsFact;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.StatementsDAO;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.dataloader.dao.facts.impl.BufferingDecorator;
import com.ibm.db2pm.server.dataloader.dao.facts.impl.ClientRuntimeBatchMultiRowDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.facts.impl.HistogramBatchMultiRowDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.facts.impl.MemberBatchMultiRowDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.facts.impl.StatementExecutionBatchMultiRowDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.facts.impl.StatementSrvExecutionBatchMultiRowDAOImpl;
import com.ibm.db2pm.server.dataloader.dao.facts.impl.TransactionExecutionBatchMultiRowDAOImpl;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO;
import com.ibm.db2pm.server.dataloader.to.IContextualAndDimensionalFact;
import com.ibm.db2pm.server.dataloader.to.IContextualFact;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.MemberTO;
import com.ibm.db2pm.server.dataloader.to.StatementExecutionTO;
import com.ibm.db2pm.server.dataloader.to.StatementSrvExecutionTO;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO;
import com.ibm.db2pm.server.db.InstanceDescription;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawFactContext;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class FactFacadeImpl implements FactFacade {

    // Instance ----------------------------------------------------------------

    // Connection to the DPM repository.
    private IConnectionPool connectionPool;

    // Local data for the facade.
    private final ITracer tracer;
    /**
     * Passed to every decorator along with the tracer.
     */
    private final MonitorSettings settings;
    private final String localSchemaName;
    private final String globalSchemaName;
    /**
     * Shared by every fact DAO built in the constructor and by the enrichment methods, which
     * delegate all object creation to it.
     */
    private final DimensionFacade dimensionFacade;

    /**
     * One decorator per fact kind; each field is final and set once in the constructor, and flush
     * and close touch all seven.
     */
    private final BufferingDecorator<StatementExecutionTO> statementExecutionDAO;
    private final BufferingDecorator<TransactionExecutionTO> transactionExecutionDAO;
    private final BufferingDecorator<IDimensionalHistogramBin> histogramDAO;
    private final BufferingDecorator<MemberTO> memberDAO;
    private final BufferingDecorator<ClientRuntimeTO> clientRuntimeDAO;
    private final BufferingDecorator<StatementSrvExecutionTO> statementSrvExecutionsDAO;
    private final BufferingDecorator<StatementAsFact> statementBufferingDao;
    private final Map<String, Set<String>> sqlCategoryToRelatedDimension;

    
    /**
     * Construct a new fact facade.
     * 
     * @param connectionPool
     * @param tracer
     * @param dimensionFacade
     * @param localSchemaName
     * @param globalSchemaName
     * @param partitionService holds the logic about partitioning schemes
     * @param monitoredInstanceDescription the description of the monitored instance
     */
    public FactFacadeImpl(final IConnectionPool connectionPool, final ITracer tracer, final MonitorSettings settings, final DimensionFacade dimensionFacade, final String globalSchemaName, final String localSchemaName, final PartitionService partitionService, final InstanceDescription monitoredInstanceDescription) {

        // The fields must be assigned before the DAOs are created below, because those constructor
        // calls read them through this.
        this.connectionPool = connectionPool;
        this.tracer = tracer;
        this.settings = settings;
        this.globalSchemaName = globalSchemaName;
        this.localSchemaName = localSchemaName;
        this.dimensionFacade = dimensionFacade;

        // Each DAO receives this facade as well as the dimension facade, so a DAO holds a
        // reference back to the object whose insert methods feed it.
        this.statementExecutionDAO      = new BufferingDecorator<StatementExecutionTO>(new StatementExecutionBatchMultiRowDAOImpl(this.connectionPool, this.tracer, this, this.dimensionFacade, this.localSchemaName, partitionService),tracer, this.settings);
        // Only the transaction DAO is given the global schema name in addition to the local one;
        // the other fact DAOs get the local name only.
        this.transactionExecutionDAO    = new BufferingDecorator<TransactionExecutionTO>(new TransactionExecutionBatchMultiRowDAOImpl(this.connectionPool, this.tracer, this, this.dimensionFacade, this.globalSchemaName, this.localSchemaName, partitionService),tracer, this.settings);
        this.histogramDAO               = new BufferingDecorator<IDimensionalHistogramBin>(new HistogramBatchMultiRowDAOImpl(this.connectionPool, this.tracer, this, this.dimensionFacade, this.localSchemaName, partitionService),tracer, this.settings);
        // members are only stored for partitioned instances; otherwise a no-op DAO is used
        this.memberDAO                  = new BufferingDecorator<MemberTO>(monitoredInstanceDescription.isPartitioned ? new MemberBatchMultiRowDAOImpl(this.connectionPool, this.tracer, this, this.dimensionFacade, this.localSchemaName, partitionService) : new FactDAO<MemberTO>() {
            @Override
            public String primaryKeyToString(MemberTO to) {
                // No key text exists for a row that is never stored, so null is returned.
                return null;
            }
            @Override
            public void insertTO(MemberTO to) throws DAOException {       
            }
            @Override
            public void insertTOs(Collection<MemberTO> tos) throws DAOException {
            }
            @Override
            public void close() throws DAOException {
            }
        }, tracer, this.settings);

        this.clientRuntimeDAO           = new BufferingDecorator<ClientRuntimeTO>(new ClientRuntimeBatchMultiRowDAOImpl(this.connectionPool, this.tracer, this, this.dimensionFacade, this.localSchemaName, partitionService),tracer, this.settings);
        this.statementSrvExecutionsDAO  = new BufferingDecorator<StatementSrvExecutionTO>(new StatementSrvExecutionBatchMultiRowDAOImpl(this.connectionPool, this.tracer, this, this.dimensionFacade, this.localSchemaName, localSchemaName, partitionService),tracer, this.settings);
        // StatementsDAO takes the tracer before the pool and gets neither the dimension facade,
        // this facade nor the partition service.
        this.statementBufferingDao      = new BufferingDecorator<StatementAsFact>(new StatementsDAO(this.tracer, this.connectionPool, localSchemaName),this.tracer, this.settings);

        Set<String> allCategories = new LinkedHashSet<String>();
        this.sqlCategoryToRelatedDimension = new HashMap<String, Set<String>>();
        for (String s: allCategories) {
        }
    }

    @Override
    public void flush() throws DAOException {

        // Unlike close, a DAOException from any flush leaves here at once, so the decorators after
        // it in this order are not flushed in that call.
        this.transactionExecutionDAO.flush();
        this.histogramDAO.flush();
        this.memberDAO.flush();
        this.clientRuntimeDAO.flush();
        this.statementExecutionDAO.flush();
        this.statementBufferingDao.flush();
        this.statementSrvExecutionsDAO.flush();
        
    }

    @Override
    public void close() throws DAOException {
        // Same order as flush. Every DAO is closed; the first DAOException is rethrown at the end.
        DAOException first = null;
        try { this.transactionExecutionDAO.close(); } catch (DAOException e) { if (first == null) first = e; }
        try { this.histogramDAO.close(); } catch (DAOException e) { if (first == null) first = e; }
        try { this.memberDAO.close(); } catch (DAOException e) { if (first == null) first = e; }
        try { this.clientRuntimeDAO.close(); } catch (DAOException e) { if (first == null) first = e; }
        try { this.statementExecutionDAO.close(); } catch (DAOException e) { if (first == null) first = e; }
        try { this.statementBufferingDao.close(); } catch (DAOException e) { if (first == null) first = e; }
        try { this.statementSrvExecutionsDAO.close(); } catch (DAOException e) { if (first == null) first = e; }
        // For example, if the histogram and member DAOs both fail, the histogram exception is
        // thrown and the member one is dropped, after all seven closes have been attempted.
        if (first != null) {
            throw first;
        }
    }
    
    // --- Data access methods -------------------------------------------------
    // ... for ClientRuntime
    public void insertClientRuntime(ClientRuntimeTO clientRuntime) throws DAOException {
        // The insert methods add no logic of their own; how input is handled, buffered and written
        // depends on the decorator they forward to.
        this.clientRuntimeDAO.insertTO(clientRuntime);
    }

    public void insertClientRuntimes(Collection<ClientRuntimeTO> clientRuntimes) throws DAOException {
        this.clientRuntimeDAO.insertTOs(clientRuntimes);
    }

    // ... for Histograms
    public void insertHistogramBins(Collection<IDimensionalHistogramBin> histograms) throws DAOException {
        this.histogramDAO.insertTOs(histograms);
    }
    
    /**
     * Single-bin insert using the same decorator as insertHistogramBins, so both paths share one
     * decorator.
     */
    public void insertHistorgram(IDimensionalHistogramBin histogram) throws DAOException {
        this.histogramDAO.insertTO(histogram);
    }

    // ... for Members
    public void insertMember(MemberTO member) throws DAOException {
        // For a non-partitioned instance these calls reach the no-op DAO, so members are accepted
        // but not stored by it.
        this.memberDAO.insertTO(member);
    }
    
    public void insertMembers(Collection<MemberTO> members) throws DAOException {
        this.memberDAO.insertTOs(members);
    }

    // For Statement Executions
    public void insertStatementExecution(StatementExecutionTO statementExecution) throws DAOException {
        this.statementExecutionDAO.insertTO(statementExecution);
    }

    public void insertStatementExecutions(Collection<StatementExecutionTO> statementExecutions) throws DAOException {
        // Collection inserts are handed to insertTOs in one call rather than item by item here.
        this.statementExecutionDAO.insertTOs(statementExecutions);
    }

    // ... for Transaction Executions
    public void insertTransactionExecution(TransactionExecutionTO transactionExecution) throws DAOException {
        this.transactionExecutionDAO.insertTO(transactionExecution);
    }

    public void insertTransactionExecutions(Collection<TransactionExecutionTO> transactionExecutions) throws DAOException {
        this.transactionExecutionDAO.insertTOs(transactionExecutions);
    }

    // ... for Statements (aka Statement as Fact)
    public void insertStatement(StatementAsFact stmt) throws DAOException {
        // Statements go to the decorator around StatementsDAO, which is flushed after statement
        // executions.
        this.statementBufferingDao.insertTO(stmt);
    }

    public void insertStatements(Collection<StatementAsFact> stmts) throws DAOException {
        this.statementBufferingDao.insertTOs(stmts);
    }

    // ... for Statement Server Metrics
    public void insertStatementSrvMetric(StatementSrvExecutionTO fact) throws DAOException {
        // Server metrics are flushed and closed last of the seven decorators.
        this.statementSrvExecutionsDAO.insertTO(fact);
    }

    public void insertStatementSrvMetrics(Collection<StatementSrvExecutionTO> facts) throws DAOException {
        this.statementSrvExecutionsDAO.insertTOs(facts);
    }

    // --- Data enrichment methods ---------------------------------------------
    
    public synchronized void enrichWithDimensions(IContextualAndDimensionalFact fact, RawClientContextData rawClientContext, RawDimensionsData rawDimensions, RawHistoryTocData rawHistoryToc) throws BuilderException {
        // first create the appropriate objects that make up the dimensions/context sections of this fact..
        boolean fromCMX = (rawClientContext != null && rawClientContext.getCmxDriverLevel() != null);
        
        // ...then emplace them into the fact record.
        if (rawHistoryToc != null)
            fact.setHistoryToc(this.dimensionFacade.createHistoryToc(rawHistoryToc));
        
        // fromCMX is true only when a client context is given and its CMX driver level is
        // non-null; it picks between plain and masked dimension objects below.
        if (rawClientContext != null)
            fact.setClientContext(this.dimensionFacade.createClientContext(rawClientContext));

        if (rawDimensions != null) {
            // Example: with rawDimensions but a null rawClientContext, fromCMX is false, so the
            // masked application and user are set and the accounting and appl type block is
            // skipped.
            if (fromCMX) {
                fact.setApplication(this.dimensionFacade.createApplication(rawDimensions));
                fact.setUser(this.dimensionFacade.createUser(rawDimensions));
            } else {
                fact.setApplication(this.dimensionFacade.createMaskedApplication(rawDimensions));
                fact.setUser(this.dimensionFacade.createMaskedUser(rawDimensions));
            }
        }

        // Accounting and appl type need both inputs, merged into one RawFactContext; if either is
        // null these fact fields are left unset.
        if (rawDimensions != null && rawClientContext != null) {
            // create (unified) factContext prerequisites first, these depend on both input objects
            RawFactContext rawFactContext = new RawFactContext(rawClientContext, rawDimensions);
            
            if (fromCMX) {
                fact.setAccounting(this.dimensionFacade.createAccounting(rawFactContext));
            } else {
                fact.setAccounting(this.dimensionFacade.createMaskedAccounting(rawFactContext));
            }

            // The appl type is built the same way whether or not the data came from CMX.
            fact.setApplType(this.dimensionFacade.createApplType(rawFactContext));
        }
    }

    /**
     * Overload for facts that carry only history TOC and client context; no application, user or
     * accounting is set, so no masking choice is needed. Sharing the instance lock with the other
     * overloads keeps calls into the dimension facade one at a time.
     */
    public synchronized void enrichWithDimensions(IContextualFact fact, RawClientContextData rawClientContext, RawHistoryTocData rawHistoryToc) throws BuilderException {
        // first create the appropriate objects that make up the dimensions/context sections of this fact..
        // ...then emplace them into the fact record.
        if (rawHistoryToc != null)
            fact.setHistoryToc(this.dimensionFacade.createHistoryToc(rawHistoryToc));
        
        // Client context is created whenever present, with no CMX check, as in the four-argument
        // overload.
        if (rawClientContext != null)
            fact.setClientContext(this.dimensionFacade.createClientContext(rawClientContext));
    }
 
    /**
     * Narrowest overload: only the history TOC is set, and a null argument leaves the fact
     * untouched.
     */
    public synchronized void enrichWithDimensions(TimestampedTransferObject fact, RawHistoryTocData rawHistoryTocData) throws BuilderException {
        // create the dimensions/context objects
        if (rawHistoryTocData != null)
            fact.setHistoryToc(this.dimensionFacade.createHistoryToc(rawHistoryTocData));
    }
    
}
