/*
 * Tests the merger's window buffer through a subclass that never matches, releases nothing and
 * lets every item be flushed, so whatever is put stays in it until it is taken or closed. One test
 * checks that containsValue finds the very instance that was put but not another Sample. The other
 * test has four threads put an item of each new minute at the same moment and checks that none is
 * lost. Each test closes the buffer in its finally block.
 */
package com.ibm.db2pm.server.merger.algorithm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The merger's buffer of metric samples, kept in one-minute windows until their matching part arrives. */
class AutoAdaptiveWindowBufferTest {

	/**
	 * Drops every message and reports no level as enabled, so the buffer under test writes no
	 * trace.
	 */
	private static final ITracer NO_TRACE = new ITracer() {
		public void log(TraceLevel level, Class loggingObject, String message) {
		}

		public void log(TraceLevel level, Class loggingObject, String message, Throwable throwable) {
		}

		public boolean isLevelEqualOrBroader(TraceLevel level) {
			return false;
		}
	};

	private static class Sample implements TimestampedTransferObject {
		/**
		 * Returns the current time on every call, so the sample's minute is whichever minute the
		 * buffer asks in.
		 */
		public long getCollectionTimestamp() {
			return System.currentTimeMillis();
		}

		public HistoryTocTO getHistoryToc() {
			return null;
		}

		public void setHistoryToc(HistoryTocTO historyToc) {
		}

		public void truncate(ITracer tracer) {
		}
	}

	/** A buffer without matching: whatever is put stays until it is taken. */
	private static <M extends TimestampedTransferObject> AutoAdaptiveWindowBuffer<String, M> buffer() {
		return new AutoAdaptiveWindowBuffer<String, M>(null, new MonitorSettings(new Properties(), NO_TRACE, 1L), NO_TRACE) {
			protected void release(Set<String> identifiers) {
			}

			protected void release(String identifier) {
			}

			// With matching disabled and no identifier matchable, no item is ever paired off and
			// removed, so size() counts every put.
			protected boolean findMatch(DataWindow.BufferedItemDescriptor candidate) {
				return false;
			}

			protected boolean canBeFlushed(M item) {
				return true;
			}

			protected boolean canBeMatched(String identifier) {
				return false;
			}

			protected boolean isMatchingFeatureEnabled() {
				return false;
			}
		};
	}

	@Test
	void containsValueFindsABufferedSample() {
		AutoAdaptiveWindowBuffer<String, Sample> buffer = buffer();
		try {
			Sample buffered = new Sample();
			buffer.put("UOW1", buffered);

			assertTrue(buffer.containsValue(buffered));
			assertFalse(buffer.containsValue(new Sample()));
		} finally {
			buffer.close();
		}
	}

	@Test
	void threadsPuttingTheFirstItemsOfAMinuteTogetherKeepThemAll() throws Exception {
		AutoAdaptiveWindowBuffer<String, TransactionExecutionTO> buffer = buffer();
		int threads = 4;
		int minutes = 2000;
		// The barrier is reused once per minute: all four threads wait at it, then put their item
		// together, so each minute's new window is created under contention, 2000 times over.
		CyclicBarrier start = new CyclicBarrier(threads);
		ExecutorService putters = Executors.newFixedThreadPool(threads);
		try {
			List<Future<?>> done = new ArrayList<Future<?>>();
			for (int t = 0; t < threads; t++) {
				// Keys are the thread prefix plus the minute, e.g. "T2-15", so there are 4 × 2000
				// = 8000 distinct keys, the expected size.
				String thread = "T" + t + "-";
				done.add(putters.submit(() -> {
					// each minute is new to the buffer, and all threads put an item of it at once
					for (int minute = 1; minute <= minutes; minute++) {
						long collected = minute * 60000L;
						start.await();
						buffer.put(thread + minute, new TransactionExecutionTO() {
							public long getCollectionTimestamp() {
								return collected;
							}
						});
					}
					return null;
				}));
			}
			for (Future<?> f : done) {
				// A thread that stops early leaves the others waiting at the barrier forever; the
				// timeout turns that into a failure instead of a hang.
				f.get(60, TimeUnit.SECONDS);
			}
			assertEquals(threads * minutes, buffer.size());
		} finally {
			// Interrupts any thread still blocked at the barrier.
			putters.shutdownNow();
			buffer.close();
		}
	}
}
