package com.ibm.db2pm.server.cmx.monitor.mod.event;

import com.ibm.db2pm.server.cmx.monitor.mod.trans.ProtocolVersion;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationManager;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IClientRuntimeSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IStatementExecutionsSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ITransactionExecutionsSink;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.lang.ref.SoftReference;
import java.util.Arrays;

/**
 * Handles preprocessed events by passing them to the transformation manager
 * for transformation and persistence. See {@link #getProtocolVersion()} and
 * {@link #getSubscriberName()} for the subscription data.
 */
public class PEEventHandler implements IPreprocessedEventHandler {
	/**
	 * This value is reported as the handled protocol version. Each event's own protocolVersion is
	 * still the one passed on for transformation.
	 */
	public static final int MAX_SUPPORTED_PROTOCOL_VERSION = 3;
	public static final String SUBSCRIBER_NAME = "clientcore";
	
	private final TransformationManager transformationManager; 
	private final ITracer tracer;

	public PEEventHandler(TransformationManager transformationManager, ITracer tracer) {
		this.tracer = tracer;
		this.transformationManager = transformationManager;
	}
	
	/**
	 * Returns the protocol version of the data processed by this handler,
	 * i.e. {@link #MAX_SUPPORTED_PROTOCOL_VERSION}.
	 */
	public int getProtocolVersion() {
		return PEEventHandler.MAX_SUPPORTED_PROTOCOL_VERSION;
	}

	/**
	 * Returns this subscriber's name.
	 */
	public String getSubscriberName() {
		return PEEventHandler.SUBSCRIBER_NAME;
	}

	/**
	 * Counter of invocations of handle Event - debug feature
	 */
	int handledEvents=0;
	
	/**
	 * Handles events of type cmxMessage: traces them and passes them to the
	 * transformation manager.
	 * @param clientId null or string
	 * @param clientHost null or string
	 * @param arrivalTimestamp arrival time in the monitoring system
	 */
	public void handleEvent(String clientId, String clientHost, Object datasourceID,
			int protocolVersion,
			SoftReference<Object[]> cmxMessageSoftRef, Object[] cmxMessageHardRef, 
			boolean cmxMessageWasAlwaysNull,
			long arrivalTimestamp,
			ITransactionExecutionsSink transactionExecutionsSink, 
			IStatementExecutionsSink statementExecutionsSink,
			IClientRuntimeSink clientRuntimeSink) {
		handledEvents++;
		// Trace strings are built only when the level is enabled, so handling costs nothing extra
		// otherwise.
		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			StringBuffer sb = new StringBuffer();
			sb.append("PEEventHandler: ");
			sb.append(handledEvents);
			sb.append("-th event handled,");
			sb.append(" clientId=");
			sb.append(clientId);
			sb.append(" clientHost=");
			sb.append(clientHost);
			sb.append(" protocolVersion=");
			sb.append(protocolVersion);
			sb.append(" arrivalTime=");
			sb.append(arrivalTimestamp);
			tracer.log(TraceLevel.TRACE, this.getClass(), 
					sb.toString());
		}
		
		if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)){
			StringBuffer sb = new StringBuffer();
			sb.append(this.getClass().getSimpleName());
			sb.append(": ");
			// The hard reference is preferred because it cannot be cleared. A soft reference that
			// was already cleared prints as a null message. This relies on cmxMessageSoftRef being
			// non-null whenever the hard reference is null.
			printCmxMessage(cmxMessageHardRef!=null?cmxMessageHardRef:cmxMessageSoftRef.get(), 
					sb);
			tracer.log(TraceLevel.COMPLETE, this.getClass(), 
					sb.toString());
		}
		
		// The numeric version is mapped to a ProtocolVersion. Both references are forwarded
		// unchanged, so the transformation manager resolves the message itself.
		transformationManager.transformAndPersist(clientId, clientHost, datasourceID, 
				ProtocolVersion.getProtocolVersionForNumber(protocolVersion), 
				cmxMessageSoftRef, cmxMessageHardRef, 
				cmxMessageWasAlwaysNull,
				arrivalTimestamp, 
				transactionExecutionsSink, statementExecutionsSink,
				clientRuntimeSink);
	}
	
	private void printCmxMessage(Object[] cmxMessage, StringBuffer destination) {
		if (cmxMessage==null) {
			destination.append("Extended Insight message is null");
			return;
		}
		destination.append("Extended Insight message: {");
		// deepToString expands nested arrays such as the statement and transaction sections, so
		// the output can be large. It is only built at COMPLETE level.
		destination.append(Arrays.deepToString(cmxMessage));
		destination.append("}");
	}
}
