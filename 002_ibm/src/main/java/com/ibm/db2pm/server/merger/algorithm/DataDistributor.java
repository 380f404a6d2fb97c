/*
 * Acts as a merging stage that passes a non-empty batch of transaction executions to the data
 * loader's fact DAO facade and then returns the same collection unchanged. An empty batch is
 * passed straight through without touching the destination. A null or inactive destination, or a
 * DAOException from the insert, becomes a DataDistributionException.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.Collection;

/**
 * @see DataLoaderFacade
 */
public class DataDistributor implements IMergingStage<TransactionExecutionTO, TransactionExecutionTO>
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$
	
	private final DataLoaderFacade destination;
	private final ITracer tracer;
	
	/**
	 * Both references are stored as given. A null destination is allowed here, but perform then
	 * throws for any non-empty batch. The tracer is used without a null check once a batch reaches
	 * an active destination.
	 */
	public DataDistributor(DataLoaderFacade destination, ITracer tracer) {
		this.destination = destination;
		this.tracer = tracer;
	}	
	
	/**
	 * Only forwards the given mergedTransactionExecutions to the fact-DAO.
	 */
	public Collection<TransactionExecutionTO> perform(Collection<TransactionExecutionTO> transactionExecutionTOs) throws DataDistributionException {
		
		if(transactionExecutionTOs.size() > 0) {
			if( (this.destination != null) && (this.destination.isActive()) ) {
				//forward merged transaction executions to DataLoader
				try {
					// trace the transaction execution TOs
					if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
						this.tracer.log(ITracer.TraceLevel.TRACE, 
								this.getClass(), new StringBuilder()
										.append("MergedTransactionExecutions [size: ") //$NON-NLS-1$
										.append(transactionExecutionTOs.size())
										.append("] handed over to ") //$NON-NLS-1$
										.append(this.destination.getClass().getSimpleName())
										.toString());
					}
					
					this.destination.getFactDAOFacade().insertTransactionExecutions(transactionExecutionTOs);
				}
				catch(DAOException e) { throw new DataDistributionException("Merger cannot delegate insertion of TransferExecutions", e); } //$NON-NLS-1$
			}
			else { throw new DataDistributionException("Data cannot be handed over to DataLoader because it has been deactivated already."); } //$NON-NLS-1$
		}
		
		// Returns the input reference itself, so three executions passed in come back as the same
		// three in the same collection for the next stage.
		return transactionExecutionTOs;
	}
}
