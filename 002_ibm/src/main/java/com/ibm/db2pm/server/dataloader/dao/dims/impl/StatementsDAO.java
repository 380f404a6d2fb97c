package com.ibm.db2pm.server.dataloader.dao.dims.impl;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.statementtracker.E2EStatementsTable;
import com.ibm.db2pm.server.statementtracker.HashKeyFunction;
import com.ibm.db2pm.server.statementtracker.Statement;
import com.ibm.db2pm.server.statementtracker.StmtType;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes Statement rows into E2E_STATEMENTS. Only batch insertion is supported. A row is skipped
 * when its key is already in the table or already queued in the same call.
 */
public class StatementsDAO implements FactDAO<StatementAsFact> {

	private static final String TABLE_SHORT_NAME = "E2E_STATEMENTS";
	private final String TABLE_NAME; // schema qualified "dwh administration table name"
	
	/**
	 * Written to stmt_text_istrunc as 'Y' or 'N'.
	 */
	private enum STMT_TEXT_ISTRUNC {Y,N}; 
	
	/**
	 * Column order for INSERT_STATEMENT. The first copy overload sets its twelve parameters in
	 * this same order.
	 */
	private static final String [] COLUMNS = new String [] 
	                                                    {
		"stmt_hash_value",
		"stmt_text_hash",
		"section_type",
		"stmt_text_istrunc",
		"stmt_text",
		"stmt_text_large", 
		"executable_id", 
		"package_consistency_token", 
		"package_name",
		"package_section_number",
		"package_version",
		"stmt_met_corr_id_hash"
	                                                    };
	private final String INSERT_STATEMENT;
	private final String INSERT_WITH_STATEMENT;
	private final String EXISTS_STATEMENT; 
	
	/**
	 * Byte limit for the short stmt_text column. It matches the varchar(7500) cast in
	 * INSERT_WITH_STATEMENT, and longer text also goes to stmt_text_large.
	 */
	private final int MAX_STMT_TEXT_LENGTH = 7500;

	/** the tracer to be used while logging */
	private ITracer tracer = null;
	/** the schema the warehouse tables reside */
	private final String schemaName;

	protected final IConnectionPool connectionPool;
	
	final Charset perfDbCharset;
	
	/**
	 * Constructs an instance of this {@link StatementsDAO} class 
	 *  
	 * @param tr the tracer
	 * @param connectionPool connection pool to be used 
	 * @param monDBSchema the monitored database schema
	 */
	public StatementsDAO(ITracer tr, IConnectionPool connectionPool, String monDBSchema) {
		this.tracer = tr;
		// The tracer is checked first because the schema check below logs through it.
		if ( this.tracer == null ) {
			final String msg = "Constructor to " + this.getClassName() + " " +
					"called with emtpy trace router";
			throw new IllegalArgumentException(msg);
		}
		if ( monDBSchema == null || monDBSchema.length() == 0 ) {
			final String msg = "Constructor to " + this.getClassName() + " " +
					"called with emtpy database schema";
			tracer.log(ITracer.TraceLevel.ERROR, getClass(), msg);
			throw new IllegalArgumentException(msg);
		}
		
		this.connectionPool = connectionPool;
		this.schemaName = monDBSchema;
		
		// This must run after connectionPool is assigned, because it queries the repository during
		// construction. On any failure it logs the error and keeps UTF-16, so construction still
		// succeeds.
		this.perfDbCharset = getPerfDbCharset();
		this.TABLE_NAME = String.format("%s.%s", schemaName, TABLE_SHORT_NAME);
		this.INSERT_STATEMENT = DAOTools.generateInsertStatement(this.TABLE_NAME, COLUMNS);
		// The coalesce on both sides lets a NULL correlation id hash match a stored NULL. As a
		// result, a stored 0 and a NULL are treated as equal. The cast gives the parameter marker
		// a type inside coalesce.
		EXISTS_STATEMENT = String.format("select 1 from %s.%s where STMT_HASH_VALUE = ? "
				+ " and coalesce(STMT_MET_CORR_ID_HASH,0) = coalesce(cast(? as bigint),0) fetch first 1 rows only ", 
				this.schemaName, 
				TABLE_SHORT_NAME);

		// variant for multi-row insert
		INSERT_WITH_STATEMENT = 
				String.format("insert into %s.%s " +
						"( " +
						"stmt_hash_value, stmt_text_hash, section_type, stmt_text_istrunc, stmt_text, stmt_text_large, " +
						"executable_id, package_consistency_token, package_name, package_section_number, " +
						"package_version, stmt_met_corr_id_hash " +
						") " +
						" with TEMP ( stmt_hash_value, stmt_text_hash, section_type, stmt_text, " +
						"executable_id, package_consistency_token, package_name, package_section_number, " +
						"package_version, stmt_met_corr_id_hash) " +
						" as ( " +
						" values(" +
						" cast(? as bigint)," +
						" cast(? as bigint)," +
						" cast(? as char(1))," +
						" cast(? as clob)," +
						" cast(? as varchar(100))," +
						" cast(? as clob)," +
						" cast(? as clob)," +
						" cast(? as bigint)," +
						" cast(? as clob)," +
						" cast(? as bigint)" +
						" ) " +
						" ) " +
						" select " +
						" cast(TEMP.stmt_hash_value as bigint)," +
						" cast(TEMP.stmt_text_hash as bigint)," +
						" cast(TEMP.section_type as char(1))," +
						" case when length(TEMP.stmt_text) > 7500 then 'Y' else 'N' end," +
						" cast(TEMP.stmt_text as varchar(7500))," +
						" case when length(TEMP.stmt_text) > 7500 then cast(TEMP.stmt_text as clob) else NULL end," +
						" cast(TEMP.executable_id as varchar(100))," +
						" cast(TEMP.package_consistency_token as varchar(16))," +
						" cast(TEMP.package_name as varchar(128))," +
						" cast(TEMP.package_section_number as bigint)," +
						" cast(TEMP.package_version as varchar(122))," +
						" cast(TEMP.stmt_met_corr_id_hash as bigint) from TEMP " +
						" where not exists (select 1 from %s.%s x where x.stmt_hash_value=TEMP.stmt_hash_value ) ", 
						this.schemaName, 
						TABLE_SHORT_NAME, 
						this.schemaName, 
						TABLE_SHORT_NAME
						);
		
		if ( tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
			tracer.log(TraceLevel.COMPLETE, getClass(), getClassName() + " object created" );
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.dao.facts.FactDAO#insertTO
	 */
	@Override
	public void insertTO(StatementAsFact to) throws DAOException {
		// Always throws; callers must use insertTOs.
		final String msg = "Inserting of single TO not supported by " + getClass() + ". Use insertTOs() for batch inserts instead.";
		throw new UnsupportedOperationException(msg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.dao.facts.FactDAO#insertTOs(java.util.Collection)
	 */
	@Override
	public void insertTOs(Collection<StatementAsFact> tos) throws DAOException {
		Connection connection = null;
		PreparedStatement insertStatements = null;
		PreparedStatement entryExistsStatement = null;
		// Keys queued in this call. The EXISTS lookup only sees rows already in the table, not
		// rows waiting in the batch, so duplicates inside one call are caught here.
		final Set <StatementKey> addedStmtHashValues = 
				new HashSet<StatementKey>(tos.size());
		try {
			connection = connectionPool.getConnection();
			insertStatements = connection.prepareStatement(INSERT_STATEMENT);
			entryExistsStatement = connection.prepareStatement(EXISTS_STATEMENT);
			for ( StatementAsFact fact : tos ) {
				// Facts with a null statement or null text are logged and skipped, and the rest of
				// the batch is still inserted.
				if ( validate(fact.wrappedStatement) ) {
					if ( copyIfNotExists(
							fact, 
							addedStmtHashValues, 
							insertStatements, 
							entryExistsStatement
							) ) {
						// Reached only when copyIfNotExists has set all parameters, so the batch
						// never gets a half-filled row.
						insertStatements.addBatch();
						addedStmtHashValues.add(fact.getStmtKey());
						// EXTENSIVE logs the whole statement, while DETAILED logs only its primary
						// key.
						if ( tracer.isLevelEqualOrBroader(TraceLevel.EXTENSIVE)) {
							tracer.log(
									TraceLevel.EXTENSIVE, 
									getClass(), 
									getClass().getSimpleName() + ": Object added to batch multirow insert:" + fact.wrappedStatement.toString()
									);
						} else if ( tracer.isLevelEqualOrBroader(TraceLevel.DETAILED)) {
							tracer.log(
									TraceLevel.DETAILED, 
									getClass(), 
									getClass().getSimpleName() + ": Object added to batch multirow insert PK: " + primaryKeyToString(fact)
									);
						}
					}
				}
			}
			// An empty or fully duplicate input executes nothing. A connection is still taken from
			// the pool and both statements are still prepared.
			if ( addedStmtHashValues.size() > 0 ) {
				insertStatements.executeBatch();
			}
			insertStatements.close();
		} catch (SQLException e) {
			// Any SQL failure aborts the whole call. Rows queued but not yet executed are not
			// written.
			throw new DAOException(
					"Error while inserting the bunch of Statements into " + this.TABLE_NAME + ". Reason: " + e.toString(), 
					e, 
					INSERT_STATEMENT
					);
		} catch (InterruptedException e) {
			throw new DAOException(
					getClass().getSimpleName() + " is not able to get a connection to Performance Repository. Reason: " + e.toString(), 
					e);
		} catch (ConnectionCreationException e) {
			throw new DAOException(
					getClass().getSimpleName() + " is not able to get a connection to Performance Repository. Reason: " + e.toString(), 
					e);
		} finally {
			// Statements are closed before the connection they belong to.
			JDBCUtilities.closeSQLObjectSafely(entryExistsStatement);
			JDBCUtilities.closeSQLObjectSafely(insertStatements);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.dao.facts.FactDAO#close()
	 */
	@Override
	public void close() throws DAOException {
	}

	/*
	 * Batch insert variant using a single insert-with-select statement that 
	 * skips rows whose stmt_hash_value already exists.
	 */
	private void improvedInsertTOs(Collection<StatementAsFact> tos) throws DAOException {
		// Relies on the SQL to skip existing stmt_hash_value rows instead of a lookup per fact.
		// In-batch duplicates are still filtered through the set.
		Connection connection = null;
		PreparedStatement insertStatements = null;
		final Set <StatementKey> addedStmtHashValues = 
				new HashSet<StatementKey>(tos.size());
		try {
			connection = this.connectionPool.getConnection();
			insertStatements = connection.prepareStatement(INSERT_WITH_STATEMENT);
			for ( StatementAsFact fact : tos ) {
				if ( validate(fact.wrappedStatement) ) {
					if ( checkHashes( 
							fact, 
							addedStmtHashValues
							) ) {
						
						// Passes the full untruncated text, since INSERT_WITH_STATEMENT splits it
						// itself.
						copy(insertStatements, 
						fact.getStmtKey().getStmtHashValue() , 
						fact.getStmtTextHash(),  
						fact.wrappedStatement.getStmtType(),  
						fact.wrappedStatement.getStmtText(), 
						fact.wrappedStatement.getExecutableID(), 
						fact.wrappedStatement.getConsistencyToken(), 
						fact.wrappedStatement.getPackageName(), 
						fact.wrappedStatement.getPackageSchema(), 
						fact.wrappedStatement.getSectionNumber(), 
						fact.wrappedStatement.getVersionID(),
						fact.getStmtKey().getStmtMetricCorrelationIdHash()
						);
						insertStatements.addBatch();
						addedStmtHashValues.add(fact.getStmtKey());
						if ( tracer != null ) {
							if ( tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
								tracer.log(
										TraceLevel.COMPLETE, 
										getClass(), 
										getClass().getSimpleName() + ": Object added to batch insert:" + fact.wrappedStatement.toString()
										);
							}
						}
					}
				}
			}
			if ( addedStmtHashValues.size() > 0 ) {
				insertStatements.executeBatch();
			}
			insertStatements.close();
		} catch (SQLException e) {
			// The cause and the statement text are kept, but the message is null.
			throw new DAOException(null, e, INSERT_WITH_STATEMENT);
		} catch (InterruptedException e) {
			throw new DAOException(null, e, INSERT_WITH_STATEMENT);
		} catch (ConnectionCreationException e) {
			throw new DAOException(null, e, INSERT_WITH_STATEMENT);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(insertStatements);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	
	/**
	 * Retrieve the codeset used in the local Performance Repository.
	 * 
	 * @return the codeset define as the value of configuration parameter 'codeset'
	 *         or UTF-16
	 */
	private Charset getPerfDbCharset() {
		// Default used when the query fails, returns no row, or names a charset unknown to this
		// JVM.
		Charset result = Charset.forName("UTF-16"); 
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = this.connectionPool.getConnection();
			// The codeset is read from the DB2 administrative view of database configuration.
			// lower() makes the name match regardless of case.
			ps = conn.prepareStatement(" SELECT value FROM sysibmadm.dbcfg WHERE lower(name) = 'codeset' ");
			rs = ps.executeQuery();
			if (rs.next()) {
				// An illegal or unsupported charset name is caught below, and the UTF-16 default
				// is kept.
				result = Charset.forName(rs.getString(1));
			}
		} catch (SQLException e) {
			tracer.log(
					TraceLevel.ERROR, 
					getClass(), 
					"Error while retrieving codeset of the Performance Repository: " + e.toString());
		} catch (InterruptedException e) {
			tracer.log(
					TraceLevel.ERROR, 
					getClass(), 
					"Error while retrieving codeset of the Performance Repository: " + e.toString());
		} catch (ConnectionCreationException e) {
			tracer.log(
					TraceLevel.ERROR, 
					getClass(), 
					"Cannot establishe a connection to the Performance Repository and retrieve its codeset: " + e.toString());
		} catch (IllegalCharsetNameException e) {
			tracer.log(
					TraceLevel.ERROR, 
					getClass(), 
					"Error while retrieving codeset of the Performance Repository: " + e.toString());
		} catch (UnsupportedCharsetException e) {
			tracer.log(
					TraceLevel.ERROR, 
					getClass(), 
					"Error while retrieving codeset of the Performance Repository: " + e.toString());
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(ps);
			JDBCUtilities.closeSQLObjectSafely(conn);
		}
		if ( tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
			tracer.log(TraceLevel.COMPLETE, getClass(), "Charset to be used while truncating statement text: " + result);
		}
		return result;
	}

	/**
	 * @return the fully qualified name of the implementation class
	 */
	private String getClassName() {
		return getClass().getName();
	}
	
	/**
	 * Performs some checks on the data to be inserted. If they fail false will be returned. 
	 *  
	 * @param stmt the {@link Statement} to be checked
	 * @return boolean indicator true if the data have passed all validations otherwise false
	 */
	private boolean validate(Statement stmt) {
		// Rejects a null statement or null text; every other field may be null.
		if ( stmt == null ) {
			final String msg = "attempt to insert null row to the table " + 
					this.schemaName + "." + TABLE_SHORT_NAME;
			tracer.log(TraceLevel.ERROR, getClass(), msg);
			return false;
		} else if ( stmt.getStmtText() == null ) {
			final String msg = "attempt to insert row with null STMT_TEXT to the table " + 
					this.schemaName + "." + TABLE_SHORT_NAME + ": " + stmt.toString();
			tracer.log(TraceLevel.ERROR, getClass(), msg);
			return false;
		}
		return true;
	}

	/**
	 * Issues the passed query, if a resultset row is retrieved it is assumed 
	 * that an entry with the passed statement key exists.
	 * 
	 * @param ps the prepared statement used to determine if the row exists
	 * @param stmtKey  the primary key 
	 * @return boolean indicator, true if a row exists otherwise false
	 * @throws SQLException is thrown in case an error occurs during lookup
	 */
	private boolean rowExists(PreparedStatement ps, StatementKey stmtKey) 
			throws SQLException {
		ResultSet rs = null;
		boolean exists = false;
		try {
			// Parameter 2 may be NULL and is then set as a BIGINT NULL. This matches the coalesce
			// in EXISTS_STATEMENT.
			ps.setLong(1, stmtKey.getStmtHashValue());
			preparedStmtSetLong(ps, 2, stmtKey.getStmtMetricCorrelationIdHash());
			rs = ps.executeQuery();
			exists = rs.next();
		} 
		catch (SQLException e) {
			final String msg = "Error looking up hash value " + stmtKey.getStmtHashValue() + ";" + stmtKey.getStmtMetricCorrelationIdHash() +
					" in E2E_STATEMENTS: " + e.toString();
			tracer.log(TraceLevel.ERROR, getClass(), msg);
			// The error is logged here with the key, then rethrown for insertTOs to wrap in a
			// DAOException.
			throw e; // rethrow
		}
		finally {
			// Only the ResultSet is closed. The PreparedStatement is reused for every fact in the
			// batch.
			JDBCUtilities.closeSQLObjectSafely(rs);
		}		
		return exists;
	}
	
	/**
	 * Encapsulates setting parameter for prepared statement with a string value 
	 * 
	 * @param ps the prepared statement
	 * @param paramIndex the index of the parameter
	 * @param value to be set
	 * 
	 * @throws SQLException thrown in case a problem occurs 
	 */
	private void preparedStmtSetString(PreparedStatement ps, int paramIndex, String value)
			throws SQLException {
		if ( value != null ) {
			ps.setString(paramIndex, value);
		}
		else {
			ps.setNull(paramIndex, Types.VARCHAR);
		}
	}

	private void preparedStmtSetLong(PreparedStatement ps, int paramIndex, Long value)
			throws SQLException {
		if ( value != null ) {
			ps.setLong(paramIndex, value);
		}
		else {
			ps.setNull(paramIndex, Types.BIGINT);
		}
	}
	
	/**
	 * Encapsulates setting parameter for prepared statement with a clob value 
	 * 
	 * @param ps the prepared statement
	 * @param paramIndex the index of the parameter
	 * @param value to be set
	 * 
	 * @throws SQLException thrown in case a problem occurs 
	 */
	private void preparedStmtSetClob(PreparedStatement ps, int paramIndex, Object value)
			throws SQLException {
		if ( value != null ) {
			ps.setObject(paramIndex, value, Types.CLOB);
		}
		else {
			ps.setNull(paramIndex, Types.CLOB);
		}
	}

	/**
	 * Sets the parameter values of the afore prepared statement
	 * 
	 * @param ps the prepared statement
	 * @param stmtHashValue the long hash value of the statement section, is part of the primary key
	 * @param stmtTextHash  long hash value of the statement text
	 * @param sectionType the type of the statement section
	 * @param stmtTextIsTrunc the indicator if the statement text was truncated
	 * @param stmtText the sql text of the statement (possibly truncated) 
	 * @param stmtTextLarge the full sql text if it was truncated, otherwise null
	 * @param executableId the executable id of dynamic sql
	 * @param consistencyToken the consistency token of static sql section
	 * @param packageName the name of the package the static sql section belongs to
	 * @param packageSchema the name of the package schema the static sql section belongs to
	 * @param sectionNumber the number of the static sql section within the package
	 * @param packageVersionId the id of the matching version of the package
	 * @param stmtMetCorrIdHash the hash of the statement metric correlation id, is part of the primary key
	 * 
	 * @throws SQLException  thrown in case a problem occurs
	 */
	private void copy(
			PreparedStatement ps, 
			long stmtHashValue,
			long stmtTextHash, 
			StmtType sectionType, 
			STMT_TEXT_ISTRUNC stmtTextIsTrunc,
			String stmtText,
			String stmtTextLarge, 
			String executableId,
			String consistencyToken,
			String packageName,
			String packageSchema,
			long sectionNumber,
			String packageVersionId,
			Long stmtMetCorrIdHash
			) throws SQLException {
// i holds the index of the parameter being set, so the error message can name the one that failed.
// The order follows COLUMNS, from which INSERT_STATEMENT is built.
int i = 0;		
		try {
			i++; preparedStmtSetLong(ps, i, stmtHashValue);
			i++; preparedStmtSetLong(ps, i, stmtTextHash);
			i++; preparedStmtSetString(ps, i, sectionType == StmtType.DYNAMIC ? "D" : "S");
			i++; preparedStmtSetString(ps, i, stmtTextIsTrunc == STMT_TEXT_ISTRUNC.Y ? "Y" : "N");
			i++; preparedStmtSetString(ps, i, stmtText);
			i++; preparedStmtSetClob(ps, i, stmtTextLarge);
			i++; preparedStmtSetString(ps, i, executableId); 
			i++; preparedStmtSetString(ps, i, consistencyToken);
			// The package is stored as "schema.name" when both are known, as the name alone when
			// the schema is null, and as NULL when there is no name. For example, APP and PKG1
			// give "APP.PKG1".
			String packageSchemaName = null;
			if ( packageName != null ) {
				packageSchemaName = packageName;
				if ( packageSchema != null ) {
					packageSchemaName = packageSchema + "." + packageName;
				} 
			}
			i++; preparedStmtSetString(ps, i, packageSchemaName); 
			i++; preparedStmtSetLong(ps, i, sectionNumber); 
			i++; preparedStmtSetString(ps, i, packageVersionId);
i++; preparedStmtSetLong(ps, i, stmtMetCorrIdHash);
		} catch (SQLException e) {
			final String msg = "Failed to set " + i + ". parameter value " +
					"for prepared statement " +
					"in call to addRowShortStmt(...): " + e.toString();
			tracer.log(TraceLevel.ERROR, getClass(), msg);
			final String msg2 = "Query executed: " + INSERT_STATEMENT; 
			tracer.log(TraceLevel.ERROR, getClass(), msg2);
			throw e;
		}
	}

	
	/**
	 * This overload serves INSERT_WITH_STATEMENT and sets ten parameters, with no truncation flag
	 * and no large text. The correlation id hash is a primitive long here, so the caller must pass
	 * a non-null value.
	 */
	private void copy(
			PreparedStatement ps, 
			long stmtHashValue,
			long stmtTextHash, 
			StmtType sectionType, 
			String stmtText, 
			String executableId,
			String consistencyToken,
			String packageName,
			String packageSchema,
			long sectionNumber,
			String packageVersionId,
			long stmtMetCorrIdHash
			) throws SQLException {
		int i = 0;
		try {
			i++; preparedStmtSetLong(ps, i, stmtHashValue);
			i++; preparedStmtSetLong(ps, i, stmtTextHash);
			i++; preparedStmtSetString(ps, i, sectionType == StmtType.DYNAMIC ? "D" : "S");
			i++; preparedStmtSetString(ps, i, stmtText);
			i++; preparedStmtSetString(ps, i, executableId); 
			i++; preparedStmtSetString(ps, i, consistencyToken);
			String packageSchemaName = null;
			if ( packageName != null ) {
				packageSchemaName = packageName;
				if ( packageSchema != null ) {
					packageSchemaName = packageSchema + "." + packageName;
				} 
			}
			i++; preparedStmtSetString(ps, i, packageSchemaName); 
			i++; preparedStmtSetLong(ps, i, sectionNumber); 
			i++; preparedStmtSetString(ps, i, packageVersionId); 
i++; preparedStmtSetLong(ps, i, stmtMetCorrIdHash);
		} catch (SQLException e) {
			final String msg = "Failed to set " + i + ". parameter value " +
					"for prepared statement " +
					"in call to addRowShortStmt(...): " + e.toString();
			tracer.log(TraceLevel.ERROR, getClass(), msg);
			final String msg2 = "Query executed: " + INSERT_STATEMENT; 
			tracer.log(TraceLevel.ERROR, getClass(), msg2);
			throw e;
		}
	}

	
	/**
	 * Computes the key lazily if the fact has none yet. It returns false for a key already queued
	 * in this call. It does not add the key to the set; the caller does that after addBatch.
	 */
	private boolean checkHashes( 
			final StatementAsFact toBeInserted, 
			Set <StatementKey> addedStmtHashValues
			) {

		// A key already set on the fact is reused and not recomputed.
		if ( toBeInserted.getStmtKey() == null ) {
			computeHashes( toBeInserted ); 
		}
		
		if ( addedStmtHashValues.contains(toBeInserted.getStmtKey()) ) {
			final String msg = "Duplicate detected with StatementKey=" + toBeInserted.getStmtKey().getStmtHashValue() + ":" + toBeInserted.getStmtKey().getStmtMetricCorrelationIdHash(); 
			if ( tracer.isLevelEqualOrBroader(TraceLevel.DETAILED)) {
					tracer.log(TraceLevel.DETAILED, getClass(), msg);
			}
			return false;
		}
		else return true;
	}
	
	

	/**
	 * The correlation id hash stays null when there is no correlation id. The statement hash and
	 * the text hash come back through the two handlers below.
	 */
	private void computeHashes( final StatementAsFact toBeInserted ) {
		final Statement to = toBeInserted.wrappedStatement;

		Long stmtMetricCorrelationIdHash;
		
		if ( to.getStatementMetricCorrelationId() == null ) {
			stmtMetricCorrelationIdHash = null;
		}
		else {
			stmtMetricCorrelationIdHash = HashKeyFunction.hashFowler( to.getStatementMetricCorrelationId(), 900000 );
		}
		if ( tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE) ) {
			tracer.log(TraceLevel.COMPLETE, getClass(),
					"StatementMetricCorrelationId: Input=[" + to.getStatementMetricCorrelationId() + "] Hash value=[" + stmtMetricCorrelationIdHash + "]");
		}

		
		E2EStatementsTable.computeHashValues(
				to.getExecutableID(), 
				to.getStmtText(), 
				to.getStmtType(), 
				to.getPackageName(), 
				to.getConsistencyToken(), 
				to.getSectionNumber(), 
				new E2EStatementsTable.IStmtTextHashHandler() {
					@Override
					public void updateStmtTextHash(long value) {
						toBeInserted.setStmtTextHash(value);
					}}, 
				new E2EStatementsTable.IStmtHashValueHandler() {
					@Override
					public void updateStmtHashValue(long value) {
						// The key is created only when computeHashValues invokes this handler. The
						// callers read getStmtKey() right after this call and rely on it being
						// set.
						toBeInserted.setStmtKey(new StatementKey(value, stmtMetricCorrelationIdHash));
					}});
		
		if ( tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE) ) {
			tracer.log(TraceLevel.COMPLETE, getClass(),
					"StmtHashValue=[" + toBeInserted.getStmtKey().getStmtHashValue() + "] StatementTextHash=[" + toBeInserted.getStmtTextHash() + "]");
		}
	}
	
	/**
	 * Hashes the statement attributes and checks if a row exists with this hash value, if not the data will be added to 
	 * the insert statement otherwise nothing will be done.
	 * 
	 * @param toBeInserted the fact wrapping the statement to be inserted
	 * @param addedStmtHashValues  the set of statement keys that were added to the insert statement (used for duplicate avoidance)
	 * @param ps the prepared insert statement the parameter values are set on
	 * @param existsPs the prepared statement used to look up existing rows
	 * 
	 * @return boolean indicator, true if the parameter values were set on the insert statement otherwise false
	 * 
	 * @throws SQLException in case of problems during the lookup or while setting the insert parameters. 
	 * 
	 */
	private boolean copyIfNotExists( 
			final StatementAsFact toBeInserted, 
			Set <StatementKey> addedStmtHashValues, 
			PreparedStatement ps, 
			PreparedStatement existsPs) throws SQLException {

		// The in-batch duplicate check comes first, so a repeated key costs no database lookup.
		// checkHashes also computes the key that the lookup below needs.
		if ( ! checkHashes(
				toBeInserted,
				addedStmtHashValues) ) {
			return false;
		}
		
final Statement to = toBeInserted.wrappedStatement;		
		
		// Check if the row with the stmt_hash_value exists
		final String stmtText = to.getStmtText();
		if ( tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
			final int length = stmtText.length();
			String trcMsg;
			// Trace output is cut to the first 300 characters of the text.
			if ( length > 300 ) {
				trcMsg = "'" + stmtText.substring(0, 300) + "[...truncated ...]" + "'";
				tracer.log(TraceLevel.COMPLETE, getClass(), 
						"Process statement " + trcMsg + "Hash value: " + toBeInserted.getStmtKey().getStmtHashValue());
			}
			else {
				trcMsg = "'" + stmtText + "'";
				tracer.log(TraceLevel.COMPLETE, getClass(), 
						"Process statement " + trcMsg + "Hash value: " + toBeInserted.getStmtKey().getStmtHashValue());
			}
		}
		// Existence is checked on the pair of statement hash and correlation id hash.
		if ( rowExists(existsPs, toBeInserted.getStmtKey())) {
			if ( tracer.isLevelEqualOrBroader(TraceLevel.DETAILED)) {
				final String msg = "Duplicate detected in E2E_STATEMENTS with PK=" + toBeInserted.getStmtKey().getStmtHashValue() + ";" + toBeInserted.getStmtKey().getStmtMetricCorrelationIdHash(); 
				tracer.log(TraceLevel.DETAILED, getClass(), msg);
			}
			return false; // nothing to do, entry already there	
		}
		
		// entry does not exist add its content
		STMT_TEXT_ISTRUNC stmtTextIsTrunc = STMT_TEXT_ISTRUNC.N;
		String stmtTextLarge = null;
		String stmtTextShort = null;
		// The limit is checked on the encoded byte length in the repository codeset, not on the
		// character count. For example, 3000 characters of 3 bytes each in UTF-8 make 9000 bytes,
		// which exceeds 7500, so the text is truncated.
		int stmtTextLength = stmtText.length();
		byte[] stmtTextArrayed = (byte[]) null; 
		try {
			stmtTextArrayed = stmtText.getBytes(this.perfDbCharset.name());
			stmtTextLength=stmtTextArrayed.length;
		} catch (UnsupportedEncodingException e) {
			tracer.log(
					TraceLevel.ERROR, 
					getClass(), 
					"Problem with coping statement text into array: " + e.toString());
			// Fallback to the platform default charset. The length is then measured in that
			// encoding instead.
			stmtTextArrayed = stmtText.getBytes();
			stmtTextLength=stmtTextArrayed.length;
		}
		if ( stmtTextLength > MAX_STMT_TEXT_LENGTH ) {
			stmtTextIsTrunc = STMT_TEXT_ISTRUNC.Y;
			try {
				// The full text is decoded back from the bytes already encoded in the repository
				// codeset. If that decoding fails, stmtTextLarge stays null.
				stmtTextLarge = new String(stmtTextArrayed, this.perfDbCharset.name());
			} catch (UnsupportedEncodingException e) {
				tracer.log(
						TraceLevel.ERROR, 
						getClass(), 
						"Problem with coping statement text to statement text large: " + e.toString());
			}
			// The cut is at exactly 7500 bytes. A multi-byte character that straddles the boundary
			// is split, and new String replaces the incomplete sequence with the charset's
			// replacement character.
			byte[] truncated = new byte[MAX_STMT_TEXT_LENGTH];
			System.arraycopy(stmtTextArrayed, 0, truncated, 0, MAX_STMT_TEXT_LENGTH);
			try {
				stmtTextShort = new String(truncated, this.perfDbCharset.name());
			} catch (UnsupportedEncodingException e) {
				tracer.log(
						TraceLevel.ERROR, 
						getClass(), 
						"Problem with coping statement text to statement text short: " + e.toString());
			}
		} else {
			// Text within the limit is stored unchanged, with flag N and stmt_text_large NULL.
			stmtTextShort = stmtText;
		}
		copy(ps, 
			toBeInserted.getStmtKey().getStmtHashValue() , 
			toBeInserted.getStmtTextHash(),  
			to.getStmtType(),  
			stmtTextIsTrunc, 
			stmtTextShort, 
			stmtTextLarge, 
			to.getExecutableID(), 
			to.getConsistencyToken(), 
			to.getPackageName(), 
			to.getPackageSchema(), 
			to.getSectionNumber(), 
			to.getVersionID(),
			toBeInserted.getStmtKey().getStmtMetricCorrelationIdHash()
			);
		return true;
	}
	
	/**
	 * Returns "empty" for a null fact or a fact whose key has not been computed yet.
	 */
	public String primaryKeyToString( StatementAsFact to ) {
		StringBuilder buf = new StringBuilder();
		if ( to != null && to.getStmtKey() != null ) {
			buf.append("StmtMetricCorrIdHash=["+to.getStmtKey().getStmtMetricCorrelationIdHash());
			buf.append("];StmtHashValue=["+to.getStmtKey().getStmtHashValue());
			buf.append("]");
		} else {
			buf.append("empty");
		}
		return buf.toString();
	}

}
