/*
 * Turns one unit-of-work event, read as XML from a stream, into a UowMemberTO. A setter table is
 * built once when the class loads. parse collects the trimmed text of each element by its
 * qualified name and calls the matching setters. It then builds the UowIdentifier, a collection
 * timestamp and the raw client and dimension data, and hands them to the facts enricher. Read,
 * conversion and enrichment failures surface as EventParsingException.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.IFactsEnricher;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.ByteOrder;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses one unit-of-work event, as the monitored database formats a row of its UoW event table
 * (an XML document of monitor elements, nested at any depth), into a {@link UowMemberTO}. Metric
 * elements are set through the UowMemberTO setter of the same name (snake case to camel case, with
 * or without the "sum" prefix); the identity and client elements build the UoW identifier and the
 * raw dimensions, which the fact enricher turns into the member's dimension objects.
 */
public class UowBufferedEventReader implements EventReader
{
	/** Monitor element names whose UowMemberTO property is spelled differently. */
	private static final String[][] PROPERTY_NAMES = {
		{ "rows_returned", "SumNumberOfRowsReturned" },
		{ "audit_subsystem_waits_total", "SumAuditSubsystemWaitsTotal" },
		{ "total_implicit_compile_proc_time", "TotaImplicitCompileProcTime" },
		{ "total_implicit_compile_time", "TotalImpliciteCompileTime" },
		{ "total_implicit_compilations", "TotalImplictCompilations" },
		{ "wlm_queue_assignments_total", "WlmQueueAssignmentTotal" },
		{ "fcm_recv_volume", "FcmReceivedVolume" },
		{ "member", "MemberID" },
		{ "coord_member", "CoordinateMemberID" } };

	/**
	 * Keyed by element name. A PROPERTY_NAMES entry whose setter is not found maps to null, and
	 * parse skips null setters.
	 */
	private static final Map<String, Method> SETTERS = new HashMap<String, Method>();

	static {
		// Keeps each public setter, inherited ones included, that takes exactly one primitive
		// argument, keyed by the name after "set".
		Map<String, Method> byName = new HashMap<String, Method>();
		for (Method m : UowMemberTO.class.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (m.getName().startsWith("set") && types.length == 1 && types[0].isPrimitive()) {
				byName.put(m.getName().substring(3), m);
			}
		}
		// The explicit spellings go in first, so the derived names below cannot replace them.
		for (String[] name : PROPERTY_NAMES) {
			SETTERS.put(name[0], byName.get(name[1]));
		}
		for (Map.Entry<String, Method> e : byName.entrySet()) {
			// Puts an underscore between a lower-case letter and the next capital, then
			// lower-cases. "SumNumberOfRowsReturned" gives "sum_number_of_rows_returned", then
			// "number_of_rows_returned" once the prefix is cut. Runs of capitals stay together, so
			// "MemberID" gives "member_id".
			String element = e.getKey().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
			if (element.startsWith("sum_")) {
				element = element.substring(4);
			}
			// If two setters derive the same element name, such as with and without the sum
			// prefix, the one met first in HashMap iteration order wins.
			if (!SETTERS.containsKey(element)) {
				SETTERS.put(element, e.getValue());
			}
		}
	}

	private final IFactsEnricher factsEnricher;

	private final ITracer tracer;

	public UowBufferedEventReader(IFactsEnricher factsEnricher, MonitorSettings settings, ITracer tracer) {
		this.factsEnricher = factsEnricher;
		this.tracer = tracer;
	}

	public UowMemberTO parse(Configuration configuration, InputStream eventData) throws EventParsingException
	{
		final UowMemberTO member = new UowMemberTO();
		final Map<String, String> values = new HashMap<String, String>();
		try {
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			// The feature is set before newSAXParser, so the parser created below has external
			// general entities turned off.
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			SAXParser parser = saxFactory.newSAXParser();
			parser.parse(new BufferedInputStream(eventData), new DefaultHandler() {
				private final StringBuilder text = new StringBuilder();

				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					// Clearing the text at each start tag means an element's value is only the
					// text after its last child. Container elements therefore trim to empty and
					// are not stored.
					text.setLength(0);
				}

				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				public void endElement(String uri, String localName, String qName) {
					String value = text.toString().trim();
					text.setLength(0);
					if (value.length() > 0) {
						// Only qualified names are kept, without the path. If an element name
						// occurs at several depths, the value of the last one closed wins.
						values.put(qName, value);
					}
				}
			});
			for (Map.Entry<String, String> e : values.entrySet()) {
				Method setter = SETTERS.get(e.getKey());
				if (setter != null) {
					Class<?> type = setter.getParameterTypes()[0];
					// The value is boxed to match the setter's parameter: long and short
					// explicitly, every other primitive as Integer. A value that does not parse as
					// that number, for example "12.5" for a long, throws NumberFormatException,
					// which the second catch wraps.
					setter.invoke(member, type == long.class ? (Object) Long.valueOf(e.getValue())
							: type == short.class ? (Object) Short.valueOf(e.getValue()) : (Object) Integer.valueOf(e.getValue()));
				}
			}
		} catch (IOException e) {
			// IOException is caught first so read failures get their own message. SAX, number and
			// reflection errors fall into the general catch.
			throw new EventParsingException("Cannot read the UOW event.", e); //$NON-NLS-1$
		} catch (Exception e) {
			throw new EventParsingException("Cannot parse the UOW event.", e); //$NON-NLS-1$
		}

		String applicationId = values.get("application_id"); //$NON-NLS-1$
		String uowId = values.get("uow_id"); //$NON-NLS-1$
		if (applicationId == null || uowId == null) {
			throw new EventParsingException("The UOW event has no application_id or uow_id."); //$NON-NLS-1$
		}
		// uow_id is parsed as a long. The coordinator id comes from the coord_member element, set
		// above through CoordinateMemberID.
		UowIdentifier identifier = new UowIdentifier(applicationId, Long.parseLong(uowId));
		identifier.setCoordinatorId(member.getCoordinateMemberID());
		member.setUowIdentifier(identifier);

		RawHistoryTocData rawHistoryToc = new RawHistoryTocData(true, false, false);
		// stop_time is preferred and start_time is the fallback. If both are missing, toMillis
		// gets null, and the resulting NullPointerException becomes EventParsingException there.
		rawHistoryToc.setCollectionTimestamp(toMillis(values.containsKey("stop_time") ? values.get("stop_time") : values.get("start_time"))); //$NON-NLS-1$ //$NON-NLS-2$

		RawClientContextData rawClientContext = new RawClientContextData();
		// Database name, host and port come from the configuration, not from the event.
		rawClientContext.setDatabaseName(configuration.getDbName());
		rawClientContext.setDatabaseHost(configuration.getHost());
		rawClientContext.setDatabasePort(configuration.getPort());
		// no connection start time: the client's information comes from its Extended Insight driver (CMX), which the merger
		// refuses from the unit of work event monitor
		rawClientContext.setClientHostAddress(values.get("client_hostname")); //$NON-NLS-1$

		RawDimensionsData rawDimensions = new RawDimensionsData();
		rawDimensions.setClientUser(values.get("client_userid")); //$NON-NLS-1$
		rawDimensions.setClientWorkstation(values.get("client_wrkstnname")); //$NON-NLS-1$
		rawDimensions.setClientApplicationInformation(values.get("client_applname")); //$NON-NLS-1$
		rawDimensions.setClientAccountingInformation(values.get("client_acctng")); //$NON-NLS-1$
		rawDimensions.setAuthId(values.get("system_authid")); //$NON-NLS-1$

		try {
			factsEnricher.enrichWithDimensions(member, rawClientContext, rawDimensions, rawHistoryToc);
		} catch (BuilderException e) {
			throw new EventParsingException("Cannot build the dimensions of the UOW event.", e); //$NON-NLS-1$
		}
		// The level check keeps the message from being built when extensive tracing is off.
		if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.EXTENSIVE)) {
			tracer.log(ITracer.TraceLevel.EXTENSIVE, getClass(), new StringBuilder("UOW event parsed for database ").append(configuration.getDbId()).append(": ").append(identifier).toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return member;
	}

	/** Event timestamps are written as yyyy-mm-ddThh:mm:ss.ffffff, with an optional trailing Z. */
	private static long toMillis(String timestamp) throws EventParsingException
	{
		try {
			if (timestamp.endsWith("Z")) { //$NON-NLS-1$
				// A value ending in Z is read as UTC. Without it, Timestamp.valueOf reads the
				// value in the JVM's default time zone, once T is replaced by a space.
				return LocalDateTime.parse(timestamp.substring(0, timestamp.length() - 1)).toInstant(ZoneOffset.UTC).toEpochMilli();
			}
			return Timestamp.valueOf(timestamp.replace('T', ' ').replace("Z", "")).getTime(); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (RuntimeException e) {
			throw new EventParsingException("The UOW event has no valid time stamp: " + timestamp, e); //$NON-NLS-1$
		}
	}

	public boolean isLittleEndian()
	{
		// Reports the byte order of the running JVM's platform, not anything read from the event.
		return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
	}
}
