/*
 * Handles a DataProcessingException by inspecting its direct cause and choosing a reaction. A
 * DataMergingException cause is logged at ERROR with both the outer and nested text. If that cause
 * is a DataDistributionException wrapping a DAOException, the DAO exception also goes to the DAO
 * handler. A direct DAOException cause goes only to the DAO handler, and an InterruptedException
 * is logged at TRACE. Any other cause logs the outer exception at ERROR.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.merger.DataProcessingException;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class DataMergingExceptionHandler implements DataMergingException.IDataMergingExceptionHandler
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$
	
    private final DAOException.IDAOExceptionHandler daoExceptionHander;
    
    private final ITracer tracer;
    
    public DataMergingExceptionHandler(DAOException.IDAOExceptionHandler daoExceptionHander, ITracer tracer) {
        this.daoExceptionHander = daoExceptionHander;
    	this.tracer = tracer;
    }
    
    /**
     * Only the immediate cause is examined. A null cause fails every instanceof test and falls
     * through to the final ERROR branch, as does a DataMergingException nested more than one level
     * deep.
     */
    public void handleException(DataProcessingException exception) {
		//initialize nested exception
		Throwable nestedException = exception.getCause();
    
		if(nestedException instanceof DataMergingException) {
		    	 DataMergingException specificException = (DataMergingException)nestedException;
		    	
		    	StringBuilder msg =  new StringBuilder();
			    msg.append("\nexception: "); //$NON-NLS-1$
		    	msg.append(exception);
	
		    	//concatenate exception messages with nested messages
			    if(specificException instanceof AggregationException)
			    { 
					msg.append("\nnested exception: "); //$NON-NLS-1$
					msg.append(specificException);
			    }	
			    else if(specificException instanceof MatchingException)
			    {
					msg.append("\nnested exception: "); //$NON-NLS-1$
					msg.append(specificException);
			    }
			    else if(specificException instanceof DataDistributionException)
			    {
					msg.append("\nnested exception: "); //$NON-NLS-1$
					msg.append(specificException);
					
					// Only distribution failures forward their DAO cause, so DAO errors raised
					// while distributing reach the same handler as direct DAO causes.
					if(specificException.getCause() instanceof DAOException)
					    this.daoExceptionHander.handleException((DAOException)specificException.getCause());
			    }
	
			    if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
			    	this.tracer.log(ITracer.TraceLevel.ERROR,
			    			this.getClass(),
			    			new StringBuilder()
			    					.append("DataMergingExceptionHandler: ")
			    					.append(msg)
			    					.toString(), 
			    					specificException);
			    }
		}
		else if(nestedException instanceof DAOException) {
			DAOException dataLoaderException = (DAOException)nestedException;
			
			// Logs nothing itself; reporting is left entirely to the DAO handler.
			this.daoExceptionHander.handleException(dataLoaderException);
		}
		else if(nestedException instanceof InterruptedException) {
			//interrupted, probably due to normal shutdown
			//=> is fine, but log a trace message
			
			if(this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
				this.tracer.log(
			          ITracer.TraceLevel.TRACE,
			          this.getClass(),
			          "interrupted, probably due to normal shutdown (nothing wrong)",  //$NON-NLS-1$
			          nestedException);
			}
		}
		else {
            // Neither DataMergingException, DAOException nor InterruptedException
		    if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
		            this.tracer.log(
		              ITracer.TraceLevel.ERROR,
		              this.getClass(),
		              "DataMergingExceptionHandler ", 	//$NON-NLS-1$
		              exception);
		    }
	
		}
    }
}
