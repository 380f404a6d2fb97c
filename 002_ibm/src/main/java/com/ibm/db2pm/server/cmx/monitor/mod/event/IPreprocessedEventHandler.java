/*
 * Declares the handler that BufferingEventHandler calls once for each event it takes from its
 * buffer, plus the protocol version it processes.
 */
package com.ibm.db2pm.server.cmx.monitor.mod.event;

import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IClientRuntimeSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IStatementExecutionsSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ITransactionExecutionsSink;

import java.lang.ref.SoftReference;

/**
 * Handles cmx-events that were already preprocessed (e.g. buffered).
 */
public interface IPreprocessedEventHandler {
	/**
	 * The message may exist only as a soft reference and be cleared by then;
	 * cmxMessageWasAlwaysNull separates that case from a message that was null on arrival.
	 */
	public void handleEvent(String clientId, String clientHost, Object datasourceID, 
			int protocolVersion,
			SoftReference<Object[]> cmxMessageSoftRef, Object[] cmxMessageHardRef, 
			boolean cmxMessageWasAlwaysNull,
			long arrivalTimestamp, 
			ITransactionExecutionsSink transactionExecutionsSink, 
			IStatementExecutionsSink statementExecutionsSink,
			IClientRuntimeSink clientRuntimeSink);
	
	/** 
	 * Protocol version of the events processed by this handler.
	 */
	public int getProtocolVersion();
}
