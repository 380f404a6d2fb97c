package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Checks transfer objects for their mandatory attributes.
 */
public interface IDataChecker {
	/**
	 * check, whether or not the given  {@link UowTO} provides the mandatory attributes. 
	 * @param uow 
	 * @param tracer
	 *
	 * @return <code>true</code> if and only if all values of the mandatory attributes are not null; <code>false</code>
	 *         otherwise.
	 */
	public boolean providesMandatoryAttributes(UowTO uow, ITracer tracer);
	
	/**
	 * check, whether or not the given  {@link UowTO} provides the mandatory attributes. 
	 * @param uow 
	 * @param tracer
	 * @param traceLevel
	 * 
	 * @return <code>true</code> if and only if all values of the mandatory attributes are not null; <code>false</code>
	 *         otherwise.
	 */	
	public boolean providesMandatoryAttributes(UowTO uow, ITracer tracer, ITracer.TraceLevel traceLevel);
	
	/**
	 * check, whether or not the given {@link TransactionExecutionTO} provides the mandatory attributes. 
	 * @param transactionExecution 
	 * @param tracer
	 *
	 * @return <code>true</code> if and only if all values of the mandatory attributes are not null; <code>false</code>
	 *         otherwise.
	 */
	public boolean providesMandatoryAttributes(TransactionExecutionTO transactionExecution, ITracer tracer);
	
	/**
	 * check, whether or not the given {@link TransactionExecutionTO} provides the mandatory attributes. 
	 * @param transactionExecution 
	 * @param tracer
	 * @param traceLevel
	 * 
	 * @return <code>true</code> if and only if all values of the mandatory attributes are not null; <code>false</code>
	 *         otherwise.
	 */
	public boolean providesMandatoryAttributes(TransactionExecutionTO transactionExecution, ITracer tracer, ITracer.TraceLevel traceLevel);
}
