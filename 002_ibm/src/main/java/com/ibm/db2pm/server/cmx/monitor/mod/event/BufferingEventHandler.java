package com.ibm.db2pm.server.cmx.monitor.mod.event;

import com.ibm.db2pm.server.cmx.monitor.mod.CmxTransformationFacade;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IClientRuntimeSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IStatementExecutionsSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ITransactionExecutionsSink;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;
import com.ibm.pdq.cmx.server.EventHandler;

import java.lang.ref.SoftReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Buffers incoming cmx-events and hands them to the wrapped event handler
 * when {@link #processEvent} is called. The buffer is bounded by a weight
 * semaphore shared by all instances.
 */
public class BufferingEventHandler implements EventHandler, CmxTransformationFacade {
	/**
	 * Positions within a cmx message array. A non-null message needs at least 8 elements, because
	 * POSTCONN_INDEX (5) and the indexes 6 and 7 used for the weight are read without a length
	 * check.
	 */
	private static final int DATASOURCEID_INDEX = 0,
	                                ATTRIBUTES_COUNT=9, POSTCONN_INDEX=5;
	
	private final IPreprocessedEventHandler wrappedEventHandler;
	private final SystemClock systemClock;
	private final BlockingQueue<HandledEvent> eventsBuffer;
	/**
	 * Shared by every instance. Each permit is one unit of weight, so the total weight of events
	 * buffered across all handlers never exceeds BUFFER_MAX_WEIGHT.
	 */
	private final Semaphore eventsBufferTonnage;
	private final ITracer tracer;
	private final MonitorSettings settings;
	private final int BUFFER_MAX_WEIGHT;

	/**
	 * Holds one process-wide semaphore. Every handler must be configured with the same events
	 * buffer size.
	 */
	static class EventsBufferTonnageSemaphoreFactory {
		private static Semaphore commonEventsBufferTonnage;
		private static Integer commonBufferMaxWeight;
		/**
		 * Gets <i>shared</i> instance of Semaphore with passed in bufferMaxWeight capacity.
		 * Listener instances shall share same Semaphore.
		 * <br/> Assummes that at any time at most <b>one</b> such call shall occur.
		 * Throws IllegalStateException if bufferMaxWeight differs from the size
		 * passed in by the first call.
		 */
		public static Semaphore getCommonEventsBufferTonnage(int bufferMaxWeight) {
			if (commonEventsBufferTonnage == null) {
				commonEventsBufferTonnage = new Semaphore(bufferMaxWeight);
				commonBufferMaxWeight = new Integer(bufferMaxWeight);
			}
			// Compares by value. A later handler built with a different max size fails here in its
			// constructor instead of getting a semaphore of the wrong capacity.
			if (!commonBufferMaxWeight.equals(new Integer(bufferMaxWeight)))
				throw new IllegalStateException("Requested EventsBufferTonnage"
						+ " semaphore with size different from common size"
						+ " (previously provided value)");
			return commonEventsBufferTonnage;
		}
	}
	
	public BufferingEventHandler(IPreprocessedEventHandler wrappedEventHandler, SystemClock systemClock,
			ITracer tracer, MonitorSettings settings) {
		this.wrappedEventHandler = wrappedEventHandler;
		this.systemClock = systemClock;
		this.tracer = tracer;
		this.settings = settings;
		
		// This value sizes the shared semaphore and also caps each event's weight. The cap only
		// works if it is the same in all instances.
		this.BUFFER_MAX_WEIGHT = this.settings.getEventsBufferMaxSize();
		this.eventsBuffer = new LinkedBlockingQueue<HandledEvent>();
		this.eventsBufferTonnage = 
			EventsBufferTonnageSemaphoreFactory.getCommonEventsBufferTonnage(BUFFER_MAX_WEIGHT);
	}

	/**
	 * Takes the next buffered event and passes it to the wrapped handler.
	 * Returns true if an event was handled, false if none arrived within
	 * maxWaitTimeInMillis or the thread was interrupted.
	 */
	public boolean processEvent(ITransactionExecutionsSink transactionExecutionsSink, 
			IStatementExecutionsSink statementExecutionsSink,
			IClientRuntimeSink clientRuntimeSink, 
			long maxWaitTimeInMillis) throws InterruptedException {
		boolean isSuccessful = false;

		HandledEvent event = null;
		if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE))
			tracer.log(TraceLevel.COMPLETE, this.getClass(), new StringBuilder()
						.append("Call to blocking poll() on cmx-packs buffer with max wait time=[")
						.append(maxWaitTimeInMillis).append("].")
						.toString());
		// Any value of zero or below means no timeout, so the call can block indefinitely.
		if (maxWaitTimeInMillis>0) {
			event = eventsBuffer.poll(maxWaitTimeInMillis, TimeUnit.MILLISECONDS);
		} else {
			// unspecified wait: block until an event arrives
			event = eventsBuffer.take();
		}
		// An event taken while the interrupt flag is set is not passed on.
		if (!Thread.currentThread().isInterrupted() && event != null) {
			wrappedEventHandler.
				handleEvent(event.clientId, 
						event.clientHost, 
						event.datasourceID, 
						event.protocolVersion,
						event.cmxMessageSoftRef, 
						event.cmxMessageHardRef, 
						event.cmxMessageWasAlwaysNull,
						event.arrivalTimestamp, 
						transactionExecutionsSink, 
						statementExecutionsSink, 
						clientRuntimeSink);
			// The weight is released only after the wrapped handler returns. The buffered tonnage
			// therefore covers events still being handled, which keeps producers in handleEvent
			// blocked until then.
			eventsBufferTonnage.release(event.weight);
			isSuccessful = true;
		} else if (event != null) {
			eventsBufferTonnage.release(event.weight);
		}
		return isSuccessful;
	}

	/**
	 * Delegates to wrappedEventHandler
	 */
	public int getProtocolVersion() {
		return this.wrappedEventHandler.getProtocolVersion();
	}
	
	/**
	 * Counter of invocations of handle Event - debug feature
	 */
	int handledEvents=0;
	
	/**
	 * Handles event.<br/> Gets System-time for arrival of cmx-event. <br/>
	 * Inserts event onto buffer sink, blocking while the buffer has not
	 * enough free weight.
	 */
	public void handleEvent(String clientId, String clientHost, 
			int protocolVersion, Object[] cmxMessage) {
		handledEvents++;
		try {
			HandledEvent handledEvent = new HandledEvent(clientId, clientHost,
					protocolVersion, cmxMessage, systemClock.currentTimeMillis());
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
				tracer.log(TraceLevel.TRACE, this.getClass(), new StringBuilder()
						.append(this.getClass().getSimpleName())
						.append(":")
						.append(handledEvents)
						.append(new StringBuilder()
									.append("-th event handled, with weight=")
									.append(handledEvent.weight).toString())
						.append(" Elements in buffer=")
						.append(eventsBuffer.size())
						.append(" Current available tonnage in buffer=")
						.append(eventsBufferTonnage.availablePermits())
						.append(" Buffer usage ratio=")
						.append(new Double(BUFFER_MAX_WEIGHT-eventsBufferTonnage.availablePermits())
								/BUFFER_MAX_WEIGHT)
						.toString());
			// Acquire happens before put, so producers block once the queued weight reaches the
			// maximum. Example: with max 1000 and 600 already held, an event of weight 500 waits.
			// Weight 0 never blocks.
			eventsBufferTonnage.acquire(handledEvent.weight);
			eventsBuffer.offer(handledEvent);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
				tracer.log(TraceLevel.ERROR, this.getClass(), 
						"BufferingEventHandler: Exception while putting event into eventsBuffer: ", e);
		}
	}

	/**
	 * Does not shutdown anything. Just logs.
	 */
	public void shutdown() {
		if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
			tracer.log(TraceLevel.ERROR, this.getClass(), 
					"Executing shutdown of BufferingEventHandler.");
	}	

	/**
	 * This is a non-static inner class because computeCmxMessageWeight reads the outer
	 * BUFFER_MAX_WEIGHT and tracer.
	 */
	private class HandledEvent {
		final String clientId;
		final String clientHost;
		final Object datasourceID;
		final int protocolVersion;
		final SoftReference<Object[]> cmxMessageSoftRef;
		final Object[] cmxMessageHardRef;
		final boolean cmxMessageWasAlwaysNull;
		final long arrivalTimestamp;
		final int weight;
		
		/**
		 * Keeps a hard reference to the message only if its post-connect
		 * section is a non-empty array; otherwise only the soft reference.
		 */
		public HandledEvent(String clientId, String clientHost, int protocolVersion, 
				Object[] cmxMessage, long arrivalTimestamp) {
			this.clientId = clientId;
			this.clientHost = clientHost;
			this.datasourceID = extractDatasourceID(cmxMessage);
			this.protocolVersion = protocolVersion;
			// The soft reference lets the garbage collector reclaim a buffered message unless the
			// hard reference below also pins it.
			this.cmxMessageSoftRef = new SoftReference<Object[]>(cmxMessage);
			// Lets consumers tell a message that arrived as null from one whose soft reference was
			// cleared.
			this.cmxMessageWasAlwaysNull = cmxMessage == null;
			if (cmxMessage!=null)
				if (cmxMessage[POSTCONN_INDEX]!=null)
					if (cmxMessage[POSTCONN_INDEX] instanceof Object[])
						if (((Object[]) cmxMessage[POSTCONN_INDEX]).length > 0) 
							this.cmxMessageHardRef = cmxMessage;
						else this.cmxMessageHardRef = null;
					else 
						this.cmxMessageHardRef = null;
				else
					this.cmxMessageHardRef = null;
			else
				this.cmxMessageHardRef = null;
			this.arrivalTimestamp = arrivalTimestamp;
			this.weight = computeCmxMessageWeight(cmxMessage);
		}
		
		/** 
		 * Extracts DATASOURCE ID as unique identifier of monitored database.
		 * @param cmxMessage Structure of messages.
		 * @return null or object with bearing on datasourceid
		 */
		Object extractDatasourceID(Object[] cmxMessage) {
			if (cmxMessage==null)
				return null;
			else
				return cmxMessage[DATASOURCEID_INDEX];
		}
		
		/**
		 * Weight is the statement count (index 6) plus the transaction count (index 7). A
		 * non-array entry counts as 0. Example: 3 + 2 = 5, which becomes 4 if the max is 4.
		 */
		int computeCmxMessageWeight(Object[] cmxMessage) {
			int numOfStatements = 0, numOfTransactions = 0;
			if (cmxMessage != null && cmxMessage[6] instanceof Object[]) {
				numOfStatements = ((Object[]) cmxMessage[6]).length;
			}
			if (cmxMessage != null && cmxMessage[7] instanceof Object[]) {
				numOfTransactions = ((Object[]) cmxMessage[7]).length;
			}
			int computedWeight = numOfStatements + numOfTransactions;
			if (computedWeight > BUFFER_MAX_WEIGHT) {
				if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
					tracer.log(TraceLevel.TRACE, BufferingEventHandler.class, 
							new StringBuilder()
									.append("cmxMessage too heavy, changing original weight=")
									.append(computedWeight).append(" to buffer's max size=")
									.append(BufferingEventHandler.this.BUFFER_MAX_WEIGHT).toString());
				// Capping is needed because acquiring more permits than the semaphore's total
				// capacity would block forever.
				computedWeight = BUFFER_MAX_WEIGHT;
			}
			return computedWeight;
		}
	}

	public interface SystemClock {
        public long currentTimeMillis();
	}
}
