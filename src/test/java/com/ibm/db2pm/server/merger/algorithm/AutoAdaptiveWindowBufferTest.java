package com.ibm.db2pm.server.merger.algorithm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The merger's buffer of metric samples, kept in one-minute windows until their matching part arrives. */
class AutoAdaptiveWindowBufferTest {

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

	@Test
	void containsValueFindsABufferedSample() {
		AutoAdaptiveWindowBuffer<String, Sample> buffer = new AutoAdaptiveWindowBuffer<String, Sample>(null,
				new MonitorSettings(new Properties(), NO_TRACE, 1L), NO_TRACE) {
			protected void release(Set<String> identifiers) {
			}

			protected void release(String identifier) {
			}

			protected boolean findMatch(DataWindow.BufferedItemDescriptor candidate) {
				return false;
			}

			protected boolean canBeFlushed(Sample item) {
				return true;
			}

			protected boolean canBeMatched(String identifier) {
				return false;
			}

			protected boolean isMatchingFeatureEnabled() {
				return false;
			}
		};
		try {
			Sample buffered = new Sample();
			buffer.put("UOW1", buffered);

			assertTrue(buffer.containsValue(buffered));
			assertFalse(buffer.containsValue(new Sample()));
		} finally {
			buffer.close();
		}
	}
}
