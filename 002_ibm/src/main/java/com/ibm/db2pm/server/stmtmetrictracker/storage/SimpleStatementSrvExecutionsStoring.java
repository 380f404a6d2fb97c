/*
 * Turns aggregated statement metric results into statement server execution transfer objects, adds
 * dimension data to each through the fact facade, and inserts the whole batch with one facade
 * call. The tracer given to the constructor is shared with the DAO exception handler, so both
 * write to the same trace target. If no fact facade is set, store only writes trace lines.
 * Enrichment and insert failures are traced and reported, not rethrown, so a caller cannot tell a
 * failed batch from a stored one.
 */
package com.ibm.db2pm.server.stmtmetrictracker.storage;

import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOExceptionHandler;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.StatementSrvExecutionTO;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.stmtmetrictracker.IStmtMetricTrackerTraceRouter;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.AggregatedStatementMetricResult;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Takes the collected statement server execution data and distributes it as follows.
 * <p>
 * Enriches each statement server execution with dimension data.<br>
 * Inserts the statement server executions data through the fact facade.
 * </p>
 *
 */
public class SimpleStatementSrvExecutionsStoring implements IDataStorage {
	
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Software\n"
		+ "5724-Y94\n" + " Copyright "
		+ "Acme Software 2010 All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with\n"
		+ "Acme Software"; 

   /**
    * May be null, and is set only by the constructor; null turns store into trace-only calls.
    */
   private FactFacade factFacade;	
   
   private final IStmtMetricTrackerTraceRouter tracer;
   
   /** DAO exception handler */
   private final DAOException.IDAOExceptionHandler daoExceptionsHandler;
   
   /**
    * Constructor
    * 
    * @param factFacade Fact facade for data writing, it can be <code>null</code>
    * @param tracer   Tracer component
    */
   public SimpleStatementSrvExecutionsStoring(FactFacade factFacade, IStmtMetricTrackerTraceRouter tracer) {
	   super();
	   this.tracer = tracer;
	   // Must follow the tracer assignment, since the handler is built from this.tracer and would
	   // otherwise get null.
	   this.daoExceptionsHandler = new DAOExceptionHandler(this.tracer);
	   this.factFacade = factFacade;
   }
   
   /* (non-Javadoc)
    * @see com.ibm.db2pm.server.stmtmetrictracker.storage.IDataStorage#store(java.util.Collection)
    */
	public void store(Collection<AggregatedStatementMetricResult> aggregatedData) throws DataDistributingException {
   		tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Enter handle()");
   		// String.valueOf keeps this trace line working for a null collection, but the loop below
   		// still needs non-null data whenever a facade is set.
   		tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, getClass().getName(), "Input data: " + String.valueOf(aggregatedData));
  		
   		if (factFacade != null) {
   			// Items are gathered first so the insert below is a single call for the whole batch;
   			// an empty input still leads to one insert with an empty list.
   			Collection<StatementSrvExecutionTO> toBeStored = new LinkedList<StatementSrvExecutionTO>();

   			for (AggregatedStatementMetricResult aggr : aggregatedData) {
   				StatementSrvExecutionTO item = new StatementSrvExecutionTO(aggr);
   				
   				try {
   					// A fresh object for each item, carrying that item's time slot as its
   					// collection timestamp, so each result is enriched for its own slot.
   					RawHistoryTocData rawHistory = new RawHistoryTocData(false, false, false);
   					rawHistory.setCollectionTimestamp(aggr.getTimeSlot());
   					factFacade.enrichWithDimensions(item, rawHistory);
   				}
   				catch (BuilderException e) {
   					// The item is still added below without dimension data, so one failed
   					// enrichment does not drop the row or stop the batch.
   					this.tracer.writeToErr(getClass().getName(), e.toString());
   				}
   				
   				toBeStored.add(item);
   			}
   			
   			tracer.writeToLog(PluginTracer.detailLevel.TRACE, getClass().getName(), "Statement metrics to be stored=" + toBeStored.size());
   			tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, getClass().getName(), "Output data=" + String.valueOf(toBeStored));
   			
   			try {
   				factFacade.insertStatementSrvMetrics(toBeStored);
   			}
   			catch (DAOException e) {
   				// The handler is called before the error trace and console message; the exception
   				// is not rethrown, so store returns normally.
   				this.daoExceptionsHandler.handleException(e);
   				this.tracer.writeToErr(this.getClass().getName(), new StringBuilder().append("Error while storing statement metrics").append(e.toString()) //$NON-NLS-1$
   						.toString());
   				PEConsole.println(new StringBuilder().append("Extended Insight statement metric collector ran into a problem during the attempt to store statement metrics data: ").append(e.toString()) //$NON-NLS-1$
   						.toString());
   			}
		}
   		tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Leave handle()");
	}
}
