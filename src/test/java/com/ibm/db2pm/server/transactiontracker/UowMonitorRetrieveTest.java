/*
 * Runs the retrieval of UowMonitor and of UowMonitorForHadr against JDBC proxies. A catalog query
 * names one event table, and an event query returns three UoW events whose binary streams fail
 * once the cursor leaves their row. The reader given to the monitors holds each parse until the
 * cursor has moved twice. A retrieval that gives a worker a row's live stream therefore fails,
 * while one that reads each row before moving on hands all three UoW IDs to the handler.
 */
package com.ibm.db2pm.server.transactiontracker;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.to.IContextualAndDimensionalFact;
import com.ibm.db2pm.server.dataloader.to.IContextualFact;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dimensionsbuilder.IFactsEnricher;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The transaction tracker's retrieval of the unit-of-work events of a monitor's unformatted event table by its parsing
 * workers, over a result set that, as JDBC has it, closes the stream of a row once the cursor moves on.
 */
class UowMonitorRetrieveTest {

	/**
	 * Three events with UoW IDs 1, 2 and 3, all for the same application, member 0 and coordinator
	 * 0.
	 */
	private static final String[] EVENTS = new String[3];
	static {
		for (int i = 0; i < EVENTS.length; i++) {
			EVENTS[i] = "<db2_uow_event><uow_id>" + (i + 1) + "</uow_id><application_id>*LOCAL.db2inst1.0901</application_id>"
					+ "<member>0</member><coord_member>0</coord_member><stop_time>2009-06-02T09:21:46.546133</stop_time></db2_uow_event>";
		}
	}

	private final ITracer tracer = (ITracer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ITracer.class },
			(p, m, a) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null);

	/**
	 * Gives the database name "SAMPLE" and database ID 81, and null for every other setting.
	 */
	private final Configuration cfg = (Configuration) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Configuration.class },
			(p, m, a) -> m.getName().equals("getDbName") ? "SAMPLE" : m.getName().equals("getDbId") ? Integer.valueOf(81) : null);

	/** counts the moves of the event cursor */
	private final CountDownLatch secondRowFetched = new CountDownLatch(2);

	/** parses a row only after another worker has fetched the next one */
	private final EventReader reader = new UowBufferedEventReader(new IFactsEnricher() {
		public void enrichWithDimensions(TimestampedTransferObject fact, RawHistoryTocData h) { }
		public void enrichWithDimensions(IContextualFact fact, RawClientContextData c, RawHistoryTocData h) { }
		public void enrichWithDimensions(IContextualAndDimensionalFact fact, RawClientContextData c, RawDimensionsData d, RawHistoryTocData h) { }
	}, null, tracer) {
		public UowMemberTO parse(Configuration configuration, InputStream data) throws EventParsingException {
			try {
				// The result of await is ignored, so after 5 seconds the parse goes on even if the
				// cursor has not moved twice.
				secondRowFetched.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// Sets the interrupt flag again, so callers can still see the interrupt.
				Thread.currentThread().interrupt();
			}
			return super.parse(configuration, data);
		}
	};

	/**
	 * Supplies the waiting reader and monitor settings built from empty properties, and null for
	 * anything else.
	 */
	private final IDependencyFactory dependencies = (IDependencyFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { IDependencyFactory.class }, (p, m, a) -> m.getName().equals("getEventReader") ? reader
					: m.getName().equals("getMonitoringSettings") ? new MonitorSettings(new Properties(), tracer, 0L) : null);

	/**
	 * Turns a null answer for a method that returns boolean into false, because a proxy that
	 * returns null for a primitive return type throws a NullPointerException.
	 */
	private static Object jdbc(Class<?> type, java.lang.reflect.InvocationHandler handler) {
		return Proxy.newProxyInstance(UowMonitorRetrieveTest.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			Object r = handler.invoke(p, m, a);
			return r != null || m.getReturnType() != boolean.class ? r : Boolean.FALSE;
		});
	}

	/** the event rows; the stream of a row can be read only while that row is current, as in a JDBC driver */
	private ResultSet events() {
		// A one-element array, so the handler lambda can move the cursor position.
		final int[] row = { 0 };
		return (ResultSet) jdbc(ResultSet.class, (p, m, a) -> {
			if (m.getName().equals("next")) {
				// Every call to next counts down, including the one past the last row, and the
				// latch stops at zero.
				secondRowFetched.countDown();
				// With three events, next returns true for rows 1 to 3 and false when it moves to
				// row 4.
				return Boolean.valueOf(++row[0] <= EVENTS.length);
			}
			if (m.getName().equals("getBytes")) {
				// The bytes are a fresh array for the current row, so they stay readable after the
				// cursor moves.
				return EVENTS[row[0] - 1].getBytes(StandardCharsets.UTF_8);
			}
			if (m.getName().equals("getBinaryStream")) {
				// The row is fixed when the stream is created and compared with the live cursor on
				// each read.
				final int itsRow = row[0];
				final InputStream in = new ByteArrayInputStream(EVENTS[itsRow - 1].getBytes(StandardCharsets.UTF_8));
				return new InputStream() {
					// Only the single-byte read is overridden, but InputStream's default bulk
					// reads call it, so they are checked too.
					public int read() throws IOException {
						if (row[0] != itsRow) {
							throw new IOException("The stream is closed: the cursor has moved to another row.");
						}
						return in.read();
					}
				};
			}
			return null;
		});
	}

	private IConnectionPool pool() {
		// Has one row, with "DB2INST1" in column 1 and "UOW_EVENTS" in every other column; next
		// returns true once, then false.
		final ResultSet catalog = (ResultSet) jdbc(ResultSet.class, new java.lang.reflect.InvocationHandler() {
			private boolean fetched;
			public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) {
				if (m.getName().equals("next")) {
					boolean first = !fetched;
					fetched = true;
					return Boolean.valueOf(first);
				}
				return m.getName().equals("getString") ? ((Integer) a[0] == 1 ? "DB2INST1" : "UOW_EVENTS") : null;
			}
		});
		// createStatement gives a statement whose query returns a fresh event result set.
		// prepareStatement gives the catalog query.
		final Connection conn = (Connection) jdbc(Connection.class, (p, m, a) -> m.getName().equals("createStatement")
				? jdbc(Statement.class, (s, sm, sa) -> sm.getName().equals("executeQuery") ? events() : null)
				: m.getName().equals("prepareStatement")
						? jdbc(PreparedStatement.class, (s, sm, sa) -> sm.getName().equals("executeQuery") ? catalog : null)
						: null);
		// Every getConnection returns the same connection.
		return (IConnectionPool) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IConnectionPool.class },
				(p, m, a) -> m.getName().equals("getConnection") ? conn : null);
	}

	@Test
	void hadrMonitorHandsEveryEventToTheHandlerWhileWorkersFetchFurtherRows() throws Exception {
		// The monitor is activated before retrieve is called.
		UowMonitorForHadr monitor = new UowMonitorForHadr("uowmon", cfg, pool(), dependencies, tracer);
		monitor.activate();
		Set<Long> handled = new TreeSet<>();
		monitor.retrieve(uow -> handled.add(uow.getUowIdentifier().getUowID()));
		assertEquals(Set.of(1L, 2L, 3L), handled);
	}

	@Test
	void monitorHandsEveryEventToTheHandlerWhileWorkersFetchFurtherRows() throws Exception {
		UowMonitor monitor = new UowMonitor("uowmon", cfg, pool(), dependencies, tracer);
		monitor.activate();
		Set<Long> handled = new TreeSet<>();
		monitor.retrieve(uow -> handled.add(uow.getUowIdentifier().getUowID()));
		assertEquals(Set.of(1L, 2L, 3L), handled);
	}
}
