/*
 * Parses XML unit-of-work events with UowBufferedEventReader and checks the UowMemberTO it
 * returns. It also checks the raw data that the reader hands to the facts enricher during parse,
 * which the enricher stub stores in fields for the assertions. The tests cover the UoW identity,
 * the summed metrics, the dimensions, the stop time read in the default zone and in UTC, and
 * events that must be rejected.
 */
package com.ibm.db2pm.server.transactiontracker;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2pm.server.dataloader.to.IContextualAndDimensionalFact;
import com.ibm.db2pm.server.dataloader.to.IContextualFact;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dimensionsbuilder.IFactsEnricher;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** The transaction tracker's parsing of one unit-of-work event into a member of that UoW. */
class UowBufferedEventReaderTest {

	/**
	 * Set by the enricher during the latest parse, and null until a parse has reached it.
	 */
	private RawDimensionsData dimensions;
	private RawClientContextData context;
	private RawHistoryTocData toc;

	/**
	 * Only the contextual-and-dimensional overload stores its arguments; the other two ignore
	 * theirs.
	 */
	private final IFactsEnricher enricher = new IFactsEnricher() {
		public void enrichWithDimensions(TimestampedTransferObject fact, RawHistoryTocData h) { }
		public void enrichWithDimensions(IContextualFact fact, RawClientContextData c, RawHistoryTocData h) { }
		public void enrichWithDimensions(IContextualAndDimensionalFact fact, RawClientContextData c, RawDimensionsData d, RawHistoryTocData h) {
			context = c; dimensions = d; toc = h;
		}
	};

	private final ITracer tracer = (ITracer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ITracer.class },
			(p, m, a) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null);

	/**
	 * Gives the database name "SAMPLE" and port 50000, and null for every other setting.
	 */
	private final Configuration cfg = (Configuration) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Configuration.class },
			(p, m, a) -> m.getName().equals("getDbName") ? "SAMPLE" : m.getName().equals("getPort") ? Integer.valueOf(50000) : null);

	private UowMemberTO parse(String xml) throws EventParsingException {
		// A new reader is made on each call. The XML text is ASCII only, so the default charset of
		// getBytes does not change its bytes.
		return new UowBufferedEventReader(enricher, null, tracer).parse(cfg, new ByteArrayInputStream(xml.getBytes()));
	}

	@Test
	void eventBecomesMemberWithIdentityMetricsAndDimensions() throws Exception {
		// total_cpu_time of 5000000000 is more than an int can hold (2147483647), so it has to be
		// kept as a long. The unknown element must be skipped and must not fail the parse.
		UowMemberTO m = parse("<db2_uow_event><uow_id>7</uow_id><application_id>*LOCAL.db2inst1.0901</application_id>"
				+ "<member>1</member><coord_member>0</coord_member><stop_time>2009-06-02T09:21:46.546133</stop_time>"
				+ "<client_userid>alice</client_userid><system_authid>DB2INST1</system_authid>"
				+ "<system_metrics><pool_read_time>12</pool_read_time><total_cpu_time>5000000000</total_cpu_time>"
				+ "<rows_returned>3</rows_returned><total_app_commits>1</total_app_commits><fcm_recv_volume>9</fcm_recv_volume>"
				+ "<unknown_element>x</unknown_element></system_metrics></db2_uow_event>");
		assertEquals("*LOCAL.db2inst1.0901", m.getUowIdentifier().getApplicationID());
		assertEquals(7, m.getUowIdentifier().getUowID());
		assertEquals(0, m.getUowIdentifier().getCoordinatorId());
		assertEquals(1, m.getMemberID());
		// The member 1 differs from coord_member 0, so this member is not the coordinator.
		assertFalse(m.isCoordMember());
		assertEquals(12, m.getSumPoolReadTime());
		assertEquals(5000000000L, m.getSumTotalCpuTime());
		assertEquals(3, m.getSumNumberOfRowsReturned());
		assertEquals(1, m.getTotalAppCommits());
		assertEquals(9, m.getFcmReceivedVolume());
		// A stop time without a zone is read as local time in the default zone, as
		// Timestamp.valueOf reads it.
		assertEquals(Timestamp.valueOf("2009-06-02 09:21:46.546133").getTime(), toc.getCollectionTimestamp());
		assertEquals("SAMPLE", context.getDatabaseName());
		assertEquals("alice", dimensions.getClientUser());
		assertEquals("DB2INST1", dimensions.getAuthId());
	}

	@Test
	void stopTimeInUtcKeepsItsInstantInAnotherTimeZone() throws Exception {
		TimeZone saved = TimeZone.getDefault();
		// Berlin is ahead of UTC, so a reader that dropped the trailing Z would shift the result
		// by that offset.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			parse("<db2_uow_event><uow_id>7</uow_id><application_id>a</application_id>"
					+ "<stop_time>2009-06-02T09:21:46.546133Z</stop_time></db2_uow_event>");
			// The microseconds .546133 come out truncated to the millisecond .546.
			assertEquals(Instant.parse("2009-06-02T09:21:46.546Z").toEpochMilli(), toc.getCollectionTimestamp());
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	void eventWithoutIdentityOrWithBadValuesIsRejected() {
		// Rejected in turn: a missing application_id, a non-numeric metric, an unparsable
		// stop_time and truncated XML.
		assertThrows(EventParsingException.class, () -> parse("<db2_uow_event><uow_id>7</uow_id></db2_uow_event>"));
		assertThrows(EventParsingException.class, () -> parse("<db2_uow_event><uow_id>7</uow_id><application_id>a</application_id>"
				+ "<pool_read_time>many</pool_read_time></db2_uow_event>"));
		assertThrows(EventParsingException.class, () -> parse("<db2_uow_event><uow_id>7</uow_id><application_id>a</application_id>"
				+ "<stop_time>yesterday</stop_time></db2_uow_event>"));
		assertThrows(EventParsingException.class, () -> parse("<db2_uow_event><uow_id>"));
	}
}
