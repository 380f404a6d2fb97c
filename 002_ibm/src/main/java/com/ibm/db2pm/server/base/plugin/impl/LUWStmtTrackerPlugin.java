/*
 * Turns package cache event monitor records into Statement objects. initialize connects, creates
 * the monitor if tableName finds none, and activates it if it is inactive. getStatements reads
 * every pending event row and parses it as XML, keeping the statements of the requested static or
 * dynamic kind. It then runs the delete statement with the newest event time it read. Results are
 * gathered in a list before the iterator is returned, and shutdown deactivates the monitor and
 * always closes the connection.
 */
package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;
import com.ibm.db2pm.server.base.plugin.definitions.OPMResultIterator;
import com.ibm.db2pm.server.base.plugin.definitions.StmtTrackerPluginFactory;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;
import com.ibm.db2pm.server.statementtracker.IStmtTrackerPlugin;
import com.ibm.db2pm.server.statementtracker.PckgCacheEvmonConfiguration;
import com.ibm.db2pm.server.statementtracker.PckgCacheEvmonUtilities;
import com.ibm.db2pm.server.statementtracker.PckgCacheEvmonXmlTag;
import com.ibm.db2pm.server.statementtracker.Statement;
import com.ibm.db2pm.server.statementtracker.StmtIdCollection;
import com.ibm.db2pm.server.statementtracker.StmtTrackerException;
import com.ibm.db2pm.server.statementtracker.StmtType;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The statement text plug-in of a DB2 LUW database: its package cache event monitor (unformatted event table in schema
 * OPM) reports the statements whose entries were updated; each call takes the events written since the last one (at most
 * 300, oldest first) and deletes them. A statement's correlation ID with the statement metrics is its executable ID.
 */
public class LUWStmtTrackerPlugin implements IStmtTrackerPlugin {

	/** Creates the plug-in of a monitored database from the package cache event monitor's settings in the properties. */
	public static class Factory implements StmtTrackerPluginFactory {
		/**
		 * Only the database and the monitor settings from the properties are used; the version and
		 * authorization ID are ignored.
		 */
		public IStmtTrackerPlugin createPlugin(DatabaseVersion dbVersion, MonitoredDatabase db, long authId, Properties props) {
			return new LUWStmtTrackerPlugin(db, PckgCacheEvmonUtilities.getConfiguration(props));
		}
	}

	private final MonitoredDatabase db;
	/**
	 * Mutable: tableName writes the event table's name into it before any events are read.
	 */
	private final PckgCacheEvmonConfiguration config;
	private Connection connection;

	LUWStmtTrackerPlugin(MonitoredDatabase db, PckgCacheEvmonConfiguration config) {
		this.db = db;
		this.config = config;
	}

	/** Connects to the database, creates the event monitor where it is not there yet and activates it. */
	public void initialize(String configurationData) throws StmtTrackerException {
		try {
			connection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + db.getDbName());
			connection.setAutoCommit(true);
			PckgCacheEvmonUtilities.setOPMCurrentSchema(connection);
			if (!tableName()) {
				connection.createStatement().execute(PckgCacheEvmonUtilities.getCreatePckgCacheEvmonStatement(config));
				// Repeated after creation so config gets the new monitor's table name.
				tableName();
			}
			try (ResultSet rs = connection.createStatement().executeQuery("VALUES EVENT_MON_STATE('" + config.getName() + "')")) {
				// EVENT_MON_STATE gives 0 for an inactive monitor, and only then is it activated.
				// An active monitor, or an empty result, leaves it as it is.
				if (rs.next() && rs.getInt(1) == 0) {
					connection.createStatement().execute(PckgCacheEvmonUtilities.getActivatePckgCacheEvmonStatement(config));
				}
			}
		} catch (SQLException | ClassNotFoundException e) {
			throw new StmtTrackerException(PluginException.Severities.RETRY, "The package cache event monitor of " + db.getDbName() + " cannot be started: " + e, e);
		}
	}

	/** The event monitor's table into the configuration: false if the monitor is not there. */
	private boolean tableName() throws SQLException {
		try (ResultSet rs = connection.createStatement().executeQuery(PckgCacheEvmonUtilities.getRetrievePckgCacheEvmonTableNameStatement(config))) {
			if (rs.next()) {
				// Trimmed, since the name may come back blank-padded.
				config.setTableName(rs.getString(1).trim());
				return true;
			}
			return false;
		}
	}

	/** The statements of the events written since the last call, which are then deleted. */
	public OPMResultIterator<Statement> getStatements(StmtIdCollection stmtCollection) throws StmtTrackerException {
		final List<Statement> statements = new ArrayList<Statement>();
		try {
			// Newest event time among all the rows read, including those skipped for their
			// statement kind.
			Timestamp last = null;
			DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			try (java.sql.Statement st = connection.createStatement();
					ResultSet rs = st.executeQuery(PckgCacheEvmonUtilities.getSelectPckgCacheEvmonTableStatement(config))) {
				while (rs.next()) {
					Element event = parser.parse(new ByteArrayInputStream(rs.getBytes(1))).getDocumentElement();
					// The attribute's 'T' separator becomes a space and the text is cut to 23
					// characters (seconds plus three fractional digits), the form
					// Timestamp.valueOf parses. A shorter or malformed value throws and fails the
					// whole call.
					Timestamp time = Timestamp.valueOf(event.getAttribute(PckgCacheEvmonXmlTag.timestamp.name()).replace('T', ' ').substring(0, 23));
					// Taken before the kind filter, so skipped events also fall under the delete
					// and are not read again.
					last = last == null || time.after(last) ? time : last;
					String type = text(event, PckgCacheEvmonXmlTag.section_type);
					// Section type S means static. Anything else, including the empty text of a
					// missing tag, counts as dynamic, and events of an unwanted kind are dropped.
					if (type.equals("S") ? !stmtCollection.isCollectStaticStmts() : !stmtCollection.isCollectDynamicStmts()) {
						continue;
					}
					Statement statement = new Statement(text(event, PckgCacheEvmonXmlTag.executable_id));
					statement.setStmtType(type.equals("S") ? StmtType.STATIC : StmtType.DYNAMIC);
					statement.setExecutableID(statement.getStatementMetricCorrelationId());
					statement.setPackageSchema(text(event, PckgCacheEvmonXmlTag.package_schema));
					statement.setPackageName(text(event, PckgCacheEvmonXmlTag.package_name));
					statement.setVersionID(text(event, PckgCacheEvmonXmlTag.package_version_id));
					String section = text(event, PckgCacheEvmonXmlTag.section_number);
					// A missing section number becomes 0; any other non-numeric text throws and
					// fails the call.
					statement.setSectionNumber(section.isEmpty() ? 0 : Long.parseLong(section));
					statement.setStmtText(text(event, PckgCacheEvmonXmlTag.stmt_text));
					statements.add(statement);
				}
			}
			// Runs only when at least one event was read, with the newest time as the delete's one
			// parameter. Because it comes after the loop, a failure on any row leaves all events
			// for the next call.
			if (last != null) {
				try (PreparedStatement ps = connection.prepareStatement(PckgCacheEvmonUtilities.getDeleteFromEvmonTableStatement(config))) {
					ps.setTimestamp(1, last);
					ps.executeUpdate();
				}
			}
		} catch (Exception e) {
			// SQL, XML parser and timestamp or number parsing errors alike end up here as one
			// retryable error.
			throw new StmtTrackerException(PluginException.Severities.RETRY, "The package cache events of " + db.getDbName() + " cannot be read: " + e, e);
		}
		// Walks the finished list, so close has nothing to release.
		return new OPMResultIterator<Statement>() {
			private int next;

			public boolean hasNext() {
				return next < statements.size();
			}

			public Statement next() {
				return statements.get(next++);
			}

			public void close() {
			}
		};
	}

	/**
	 * Text of the first element with the tag's name anywhere under the event, or an empty string
	 * when there is none.
	 */
	private static String text(Element event, PckgCacheEvmonXmlTag tag) {
		Node node = event.getElementsByTagName(tag.name()).item(0);
		return node == null ? "" : node.getTextContent();
	}

	/** Deactivates the event monitor and ends the connection. */
	public String shutdown() {
		try {
			if (connection != null) {
				// Deactivation runs only if initialize got a connection. The finally block closes
				// the connection in every case, after the return value is chosen.
				connection.createStatement().execute(PckgCacheEvmonUtilities.getDeactivatePckgCacheEvmonStatement(config));
			}
			return null;
		} catch (SQLException e) {
			// A failure is returned as a message instead of thrown; null means success.
			return "The package cache event monitor of " + db.getDbName() + " cannot be deactivated: " + e;
		} finally {
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}
}
