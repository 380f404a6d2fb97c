/*
 * Maps one row of a CRD configuration table to a Java object, which can be loaded by its CRDC_ID
 * key, inserted, or have its editable columns updated through JDBC prepared statements.
 * deriveTableName picks the table from the entity configuration, and the prepare methods build SQL
 * against that table under the DB2PM schema. Each prepared statement is cached in a class-wide
 * table under a key made of the configuration key and the connection. insert, update and refresh
 * each check the key attributes, prepare their statement if none is cached, bind the fields in
 * placeholder order and execute. Failures surface as DBE_Exception, whose message carries the
 * values bound up to that point.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;

import java.util.Hashtable;

/**
 * Holds one CRD configuration row in its protected fields, while dbKey, dbTable and
 * dbeConfiguration are inherited. The static Hashtables above map a statement key to a
 * PreparedStatement and are shared by every instance. An entity created later with the same
 * configuration key and connection therefore finds its statement already prepared and only rebinds
 * parameters.
 */
public class DBE_CRDConfiguration extends DBEntity implements DBC_CRDConfiguration {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 * prepared entries for UPDATE ...
	 */
	protected static Hashtable preparedUpdate = new Hashtable(20);
	/**
	 * prepared entries for INSERT ...
	 */
	protected static Hashtable preparedInsert = new Hashtable(20);
	/**
	 * prepared entries for SELECT refresh ...
	 */
	protected static Hashtable preparedRefresh = new Hashtable(20);
	/**
	 * prepared entries for SELECT find ...
	 */
	protected static Hashtable preparedSelect = new Hashtable(20);

	/* **************************************************************** *
	 * attributes of an entity ...                                      *
	 * **************************************************************** */
	/**
	 * step id
	 */
	protected Long stepId;
	/**
	 * description
	 */
	protected String description;
	/**
	 * dbinstance
	 */
	protected String dbinstance;
	/**
	 * dbname
	 */
	protected String dbname;
	/**
	 * evmonname
	 */
	protected String evmonname;
	/**
	 * elapsed time
	 */
	protected String elapsedTime;
	/**
	 * max. files
	 */
	protected Long maxFiles;
	/**
	 * max file size
	 */
	protected Long maxFileSize;
	/**
	 * partition number
	 */
	protected Long dbPartitionnum;
	/**
	 * mon scope
	 */
	protected String monScope;
	/**
	 * flush interval
	 */
	protected String flushInterval;
	/**
	 * category
	 */
	protected String category;
	/**
	 * creator id
	 */
	protected String creator;
	/**
	 * creation timestamp
	 */
	protected String creation;
	/**
	 * modification timestamp
	 */
	protected String modification;
/**
 * DBE_CRDConfiguration constructor comment.
 */
public DBE_CRDConfiguration() {
    super ();
}
/**
 * DBE_CRDConfiguration constructor comment.
 * @param configuration com.ibm.db2pm.pwh.db.DBEntityConfiguration
 */
public DBE_CRDConfiguration(DBEntityConfiguration configuration) {
	// The configuration passed here is what deriveTableName and getStatementKey later read through
	// dbeConfiguration.
	super(configuration);
}
/**
 * checkDbKeyForNull method comment.
 */
protected void checkDbKeyForNull() throws DBE_Exception {
	// Both the row key and the step id must be set before insert, update or refresh. refresh needs
	// stepId too, even though it reloads it from the row, so a caller that knows only the key must
	// set some step id first.
	if (dbKey == null || stepId == null) {
		String message = new StringBuffer("one of database key attributes has no value ...\n") // $NON-NLS-1$
							.append("dbkey : ").append(dbKey) // $NON-NLS-1$
							.append("\n") // $NON-NLS-1$
							.append("stepId : ").append(stepId) // $NON-NLS-1$
							.append("\n") // $NON-NLS-1$
							.toString();
		// The cause is null, so the message is the only detail; insert, update and refresh rethrow
		// this exception unchanged from their catch blocks.
		throw new DBE_Exception(null, message);
	} // if ...
}
public void delete(java.sql.Connection connection) throws DBE_Exception {}
/**
 * deriveTableName method comment.
 */
protected void deriveTableName () {
        // The usage test comes first, so server usage always maps to CRDCONF whatever the access
        // mode. Otherwise read-write access picks PMRW_CRDCONF and any other access picks
        // PMRO_CRDCONF. The prepare methods read dbTable, so it must be set before any of them
        // runs; a null value would be appended as the text null.
        if (dbeConfiguration.getUsage () == DBEntityConfiguration.USAGE_SERVER)
	    dbTable = "CRDCONF";
	else if (dbeConfiguration.getAccess () == DBEntityConfiguration.ACCESS_READ_WRITE)
	    dbTable = "PMRW_CRDCONF"; // $NON-NLS-1$
	else
	    dbTable = "PMRO_CRDCONF"; // $NON-NLS-1$
}
/**
 * getCategory method comment.
 */
public String getCategory() {
	return category;
}
/**
 * getCreation method comment.
 */
public String getCreation() {
	return creation;
}
/**
 * getCreator method comment.
 */
public String getCreator() {
	return creator;
}
/**
 * getDbinstance method comment.
 */
public String getDbinstance() {
	return dbinstance;
}
/**
 * getDbname method comment.
 */
public String getDbname() {
	return dbname;
}
/**
 * getDbPartitionnum method comment.
 */
public Long getDbPartitionnum() {
	return dbPartitionnum;
}
/**
 * getDescription method comment.
 */
public String getDescription() {
	return description;
}
/**
 * getElapsedTime method comment.
 */
public String getElapsedTime() {
	return elapsedTime;
}
/**
 * getEvmonname method comment.
 */
public String getEvmonname() {
	return evmonname;
}
/**
 * getFlushInterval method comment.
 */
public String getFlushInterval() {
	return flushInterval;
}
/**
 * getMaxFiles method comment.
 */
public Long getMaxFiles() {
	return maxFiles;
}
/**
 * getMaxFileSize method comment.
 */
public Long getMaxFileSize() {
	return maxFileSize;
}
/**
 * getModification method comment.
 */
public String getModification() {
	return modification;
}
/**
 * getMonScope method comment.
 */
public String getMonScope() {
	return monScope;
}
/**
 * getStepId method comment.
 */
public Long getStepId() {
	return stepId;
}
/**
 * insert method comment.
 */
public void insert(java.sql.Connection connection) throws DBE_Exception {
	// info starts as a heading and grows with the text DBTool.sqlParameter returns for each value,
	// so an error message shows every value handled before the failure.
	String info = "\ninsert CRD configuration database entity"; // $NON-NLS-1$
        java.sql.PreparedStatement statement = null;
	// Computed outside the try block and calls connection.hashCode(), so a null connection fails
	// here with a NullPointerException that is not wrapped into a DBE_Exception.
	Object statementKey = getStatementKey(connection);
	try {
	    checkDbKeyForNull();
		// Prepares lazily: the first call for a given configuration key and connection builds and
		// caches the statement, and later calls reuse it.
		if (preparedInsert.get(statementKey) == null)
			prepareInsert(connection);
	    statement = (java.sql.PreparedStatement)preparedInsert.get(statementKey);
	    // The cast requires dbKey to be a Long; any other type raises ClassCastException, which
	    // the catch wraps with info. Positions 1 to 13 must follow the column order in
	    // prepareInsert: key, step id, then description through category.
	    info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 1, (Long) dbKey)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 2, stepId)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 3, description)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 4, dbinstance)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 5, dbname)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 6, evmonname)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 7, elapsedTime)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 8, maxFiles)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 9, maxFileSize)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 10, dbPartitionnum)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 11, monScope)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 12, flushInterval)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 13, category)).toString();
		// The insert writes no creator or timestamp columns; this class fills those fields only in
		// refresh.
		statement.executeUpdate();
	} catch (Exception connectionrrr) {
	    // A DBE_Exception, such as one from checkDbKeyForNull or prepareInsert, passes through
	    // unchanged; anything else, like an SQLException, is wrapped with the info text.
	    if (connectionrrr instanceof DBE_Exception)
		throw (DBE_Exception)connectionrrr;
	    throw new DBE_Exception(connectionrrr, info);
	} // try ... catch ...
}
/**
 * prepareInsert method comment.
 */
protected void prepareInsert (java.sql.Connection connection) throws DBE_Exception {
	// Builds 13 placeholders in the same order as the column list. Text columns are cut to a fixed
	// width and stripped of trailing blanks in SQL. For example, a dbname of SAMPLEDB1 bound at
	// position 5 is cut to 8 characters and stored as SAMPLEDB, and a description ending in spaces
	// loses them. prepareUpdate uses the same widths for the same columns.
	String preparedStatement = new StringBuffer ("INSERT INTO DB2PM.") // $NON-NLS-1$
	    .append (dbTable).append (" (") // $NON-NLS-1$
	    .append ("CRDC_ID").append (" ,")
		.append ("CRDC_S_ID").append (" ,")
	    .append ("CRDC_DESCRIPTION").append (" ,") // $NON-NLS-1$
		.append ("CRDC_DBINSTANCE").append (" ,") // $NON-NLS-1$
		.append ("CRDC_DBNAME").append (" ,") // $NON-NLS-1$
		.append ("CRDC_EVMONNAME").append (" ,") // $NON-NLS-1$
		.append ("CRDC_ELAPSED_TIME").append (" ,") // $NON-NLS-1$
		.append ("CRDC_MAX_FILES").append (" ,") // $NON-NLS-1$
		.append ("CRDC_MAXFILESIZE").append (" ,") // $NON-NLS-1$
		.append ("CRDC_DBPARTITIONNUM").append (" ,") // $NON-NLS-1$
		.append ("CRDC_MONSCOPE").append (" ,") // $NON-NLS-1$
		.append ("CRDC_FLUSH_INTERVAL").append (" ,") // $NON-NLS-1$
		.append ("CRDC_CATEGORY")
	    .append (") VALUES (") // $NON-NLS-1$
	    .append (" ?").append (",?") .append (",RTRIM(SUBSTR(?,1,").append (80L).append ("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (",RTRIM(SUBSTR(?,1,").append (20L).append ("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (",RTRIM(SUBSTR(?,1,").append (8L).append ("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (",RTRIM(SUBSTR(?,1,").append (18L).append ("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (", ?")
		.append (", ?")
		.append (", ?")
		.append (", ?") // $NON-NLS-1$
		.append (",RTRIM(SUBSTR(?,1,").append(6L).append("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (", ?")
		.append (",RTRIM(SUBSTR(?,1,").append(20L).append("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (")") // $NON-NLS-1$
	    .toString();
	try {
	    // Stores the statement under the same key the callers look up; anything already cached
	    // under that key is replaced and is not closed here.
	    preparedInsert.put (getStatementKey(connection), connection.prepareStatement(preparedStatement));
	} catch (Exception connectionrrr) {
	    // The full SQL text goes into the message, so a wrong table or column name can be read
	    // from it.
	    throw new DBE_Exception(connectionrrr, new StringBuffer("unable to prepare statement: ").append(preparedStatement).toString()); // $NON-NLS-1$
	} // try ... catch ...
}
/**
 * prepareRefresh method comment.
 */
protected void prepareRefresh (java.sql.Connection connection) throws DBE_Exception {
	// Selects every column except CRDC_ID, which is the single parameter. refresh reads the
	// columns back by name, so their order here does not matter to it.
	String preparedStatement = new StringBuffer ("SELECT ") // $NON-NLS-1$
		.append ("CRDC_S_ID").append (",") // $NON-NLS-1$
	    .append ("CRDC_DESCRIPTION").append (",") // $NON-NLS-1$
		.append ("CRDC_DBINSTANCE").append (",") // $NON-NLS-1$
		.append ("CRDC_DBNAME").append (",") // $NON-NLS-1$
		.append ("CRDC_EVMONNAME").append (",") // $NON-NLS-1$
		.append ("CRDC_ELAPSED_TIME").append (",") // $NON-NLS-1$
		.append ("CRDC_MAX_FILES").append (",") // $NON-NLS-1$
		.append ("CRDC_MAXFILESIZE").append (",") // $NON-NLS-1$
		.append ("CRDC_DBPARTITIONNUM").append (",") // $NON-NLS-1$
		.append ("CRDC_MONSCOPE").append (",") // $NON-NLS-1$
		.append ("CRDC_FLUSH_INTERVAL").append (",") // $NON-NLS-1$
		.append ("CRDC_CATEGORY").append (",") // $NON-NLS-1$
		.append ("CRDC_CREATOR").append (",") // $NON-NLS-1$
		.append ("CRDC_CREATIONTS").append (",") // $NON-NLS-1$
		.append ("CRDC_MODIFICATIONTS")
	    .append (" FROM DB2PM.")// $NON-NLS-1$
	    .append (dbTable) // $NON-NLS-1$
	    .append (" WHERE ") // $NON-NLS-1$
	    .append ("CRDC_ID")
	    .append (" = ?")
	    .toString();
	try {
	    preparedRefresh.put (getStatementKey(connection), connection.prepareStatement(preparedStatement));
	} catch (Exception connectionrrr) {
	    throw new DBE_Exception(connectionrrr, new StringBuffer("unable to prepare statement: ").append(preparedStatement).toString()); // $NON-NLS-1$
	} // try ... catch ...
}
/**
 * prepareUpdate method comment.
 */
protected void prepareUpdate (java.sql.Connection connection) throws DBE_Exception {
	// Sets 11 columns and keys on CRDC_ID as the twelfth parameter. CRDC_S_ID and the creator and
	// timestamp columns are left unchanged, so a new stepId set on the object is not written by
	// update.
	String preparedStatement = new StringBuffer ("UPDATE DB2PM.") // $NON-NLS-1$
	    .append (dbTable).append (" SET ") // $NON-NLS-1$
	    .append ("CRDC_DESCRIPTION").append ("= RTRIM(SUBSTR(?,1,").append (80L).append ("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_DBINSTANCE").append ("= RTRIM(SUBSTR(?,1,").append (20L).append ("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_DBNAME").append ("= RTRIM(SUBSTR(?,1,").append (8L).append ("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_EVMONNAME").append ("= RTRIM(SUBSTR(?,1,").append (18L).append ("))") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_ELAPSED_TIME").append ("= ?") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_MAX_FILES").append ("= ?") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_MAXFILESIZE").append ("= ?") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_DBPARTITIONNUM").append ("= ?") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_MONSCOPE").append ("= RTRIM(SUBSTR(?,1,").append(6L).append("))") // $NON-NLS-1$ $NON-NLS-2$
   		.append (",").append ("CRDC_FLUSH_INTERVAL").append ("= ?") // $NON-NLS-1$ $NON-NLS-2$
		.append (",").append ("CRDC_CATEGORY").append ("= RTRIM(SUBSTR(?,1,").append(20L).append("))") // $NON-NLS-1$ $NON-NLS-2$
	    .append (" WHERE ") .append ("CRDC_ID").append("= ?") // $NON-NLS-1$ $NON-NLS-2$
	    .toString();
	try {
	    preparedUpdate.put (getStatementKey(connection), connection.prepareStatement(preparedStatement));
	} catch (Exception connectionrrr) {
	    throw new DBE_Exception(connectionrrr, new StringBuffer("unable to prepare statement: ").append(preparedStatement).toString()); // $NON-NLS-1$
	} // try ... catch ...
}
/**
 * refresh method comment.
 */
public void refresh(java.sql.Connection connection) throws DBE_Exception {
	// Loads all fields from the row whose CRDC_ID equals dbKey and requires exactly one such row.
	String info = "\nrefresh CRD configuration database entity"; // $NON-NLS-1$
	java.sql.ResultSet result = null;
        java.sql.PreparedStatement statement = null;
        Object statementKey = getStatementKey(connection);
	try {
	    checkDbKeyForNull();
		if (preparedRefresh.get(statementKey) == null)
			prepareRefresh(connection);
		statement = (java.sql.PreparedStatement)preparedRefresh.get(statementKey);
		// Only the key is bound. Every field, including the stepId that checkDbKeyForNull
		// required, is then overwritten from the result.
		info = new StringBuffer(info).append(DBTool.sqlParameter(statement, 1, (Long) dbKey)).toString();
	    result = statement.executeQuery();
            // Zero rows go to the else branch and a second row raises an error, so a normal return
            // means exactly one match.
            if (result.next()) {
            	// Values are read by column name through DBTool: as Long for the numeric columns
            	// and as String for the rest, including the two timestamps.
            	stepId = DBTool.getLong (result, "CRDC_S_ID");
                description = DBTool.getString (result, "CRDC_DESCRIPTION");
            	dbinstance = DBTool.getString (result, "CRDC_DBINSTANCE");
                dbname = DBTool.getString (result, "CRDC_DBNAME");
            	evmonname = DBTool.getString (result, "CRDC_EVMONNAME");
                elapsedTime = DBTool.getString (result, "CRDC_ELAPSED_TIME");
                maxFiles = DBTool.getLong (result, "CRDC_MAX_FILES");
            	maxFileSize = DBTool.getLong (result, "CRDC_MAXFILESIZE");
      			dbPartitionnum = DBTool.getLong (result, "CRDC_DBPARTITIONNUM");
      			monScope = DBTool.getString (result, "CRDC_MONSCOPE");
      			flushInterval = DBTool.getString (result, "CRDC_FLUSH_INTERVAL");
                category = DBTool.getString (result, "CRDC_CATEGORY");
                creator = DBTool.getString (result, "CRDC_CREATOR");
                creation = DBTool.getString (result, "CRDC_CREATIONTS");
                modification = DBTool.getString (result, "CRDC_MODIFICATIONTS");
                // This check runs after the fields were assigned, so when it throws, the object
                // already holds the first row's values.
                if (result.next()) {
                    info = new StringBuffer(info).append("\nnon unique CRD configuration primary key: ").append(dbKey).toString(); // $NON-NLS-1$
					throw new DBE_Exception(null, info);
                } // if ...
                // On success the result set is closed here; the error paths close it in the catch
                // block instead.
                result.close ();
            } // if ...
            else {
                info = new StringBuffer(info).append("\nthere is no CRD configuration with primary key: ").append(dbKey).toString(); // $NON-NLS-1$
                throw new DBE_Exception(null, info);
            } // if ... else ...
	} catch (Exception connectionrrr) {
	    // Errors from closing are dropped, so the original failure is the one reported.
	    try { if (result != null) result.close (); } catch (Exception throwerrr) {}
	    if (connectionrrr instanceof DBE_Exception)
		throw (DBE_Exception)connectionrrr;
	    throw new DBE_Exception(connectionrrr, info);
	} // try ... catch ...
}
/**
 * setCategory method comment.
 */
public void setCategory(String value) {
	category = value;
}
/**
 * setCreation method comment.
 */
public void setCreation(String value) {
	creation = value;
}
/**
 * setCreator method comment.
 */
public void setCreator(String value) {
	creator = value;
}
/**
 * setDbinstance method comment.
 */
public void setDbinstance(String value) {
	dbinstance = value;
}
/**
 * setDbname method comment.
 */
public void setDbname(String value) {
	dbname = value;
}
/**
 * setDbPartitionnum method comment.
 */
public void setDbPartitionnum(Long value) {
	dbPartitionnum = value;
}
/**
 * setDescription method comment.
 */
public void setDescription(String value) {
	description = value;
}
/**
 * setElapsedTime method comment.
 */
public void setElapsedTime(String value) {
	elapsedTime = value;
}
/**
 * setEvmonname method comment.
 */
public void setEvmonname(String value) {
	evmonname = value;
}
/**
 * setFlushInterval method comment.
 */
public void setFlushInterval(String value) {
	flushInterval = value;
}
/**
 * setMaxFiles method comment.
 */
public void setMaxFiles(Long value) {
	maxFiles = value;
}
/**
 * setMaxFileSize method comment.
 */
public void setMaxFileSize(Long value) {
	maxFileSize = value;
}
/**
 * setModification method comment.
 */
public void setModification(String value) {
	modification = value;
}
/**
 * setMonScope method comment.
 */
public void setMonScope(String value) {
	monScope = value;
}
/**
 * setStepId method comment.
 */
public void setStepId(java.lang.Long value) {
	stepId = value;
}
/**
 * toString method comment.
 */
public String toString() {
    // Lists the key and the attributes from step id through flush interval, one COLUMN = value
    // line each; null fields print as null.
    return new StringBuffer("CRDC_ID").append(" = ") // $NON-NLS-1$
        .append(dbKey).append("\n") // $NON-NLS-1$
		.append("CRDC_S_ID").append(" = ").append(stepId).append("\n") // $NON-NLS-1$  $NON-NLS-2$
        .append("CRDC_DESCRIPTION").append(" = ").append(description).append("\n") // $NON-NLS-1$  $NON-NLS-2$
        .append("CRDC_DBINSTANCE").append(" = ").append(dbinstance).append("\n") // $NON-NLS-1$  $NON-NLS-2$
        .append("CRDC_DBNAME").append(" = ").append(dbname).append("\n") // $NON-NLS-1$  $NON-NLS-2$
        .append("CRDC_EVMONNAME").append(" = ").append(evmonname).append("\n") // $NON-NLS-1$  $NON-NLS-2$
        .append("CRDC_ELAPSED_TIME").append(" = ").append(elapsedTime).append("\n") // $NON-NLS-1$  $NON-NLS-2$
        .append("CRDC_MAX_FILES").append(" = ").append(maxFiles).append("\n") // $NON-NLS-1$  $NON-NLS-2$
		.append("CRDC_MAXFILESIZE").append(" = ").append(maxFileSize).append("\n") // $NON-NLS-1$  $NON-NLS-2$
		.append("CRDC_DBPARTITIONNUM").append(" = ").append(dbPartitionnum).append("\n") // $NON-NLS-1$  $NON-NLS-2$
		.append("CRDC_MONSCOPE").append(" = ").append(monScope).append("\n") // $NON-NLS-1$  $NON-NLS-2$
		.append("CRDC_FLUSH_INTERVAL").append(" = ").append(flushInterval).append("\n") // $NON-NLS-1$  $NON-NLS-2$
	    .toString();
}
/**
 * update method comment.
 */
public void update(java.sql.Connection connection) throws DBE_Exception {
	String info = "\nupdate CRD configuration database entity ..."; // $NON-NLS-1$
	int updateResult = 0;
        java.sql.PreparedStatement statement = null;
        Object statementKey = getStatementKey(connection);
	try {
	    checkDbKeyForNull();
		if (preparedUpdate.get(statementKey) == null)
			prepareUpdate(connection);
            statement = (java.sql.PreparedStatement)preparedUpdate.get(statementKey);
		// Positions 1 to 11 follow the SET clause order in prepareUpdate and position 12 is the
		// WHERE key. Swapping any two would write values into the wrong columns or match the wrong
		// row.
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 1, description)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 2, dbinstance)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 3, dbname)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 4, evmonname)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 5, elapsedTime)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 6, maxFiles)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 7, maxFileSize)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 8, dbPartitionnum)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 9, monScope)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 10, flushInterval)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 11, category)).toString();
		info = new StringBuffer(info).append( DBTool.sqlParameter(statement, 12, (Long) dbKey)).toString();
	    // executeUpdate returns the number of rows changed; exactly one row is the only outcome
	    // that returns normally.
	    updateResult = statement.executeUpdate();
	    // Zero rows means no row carries this key, for example before an insert; the error names
	    // the key.
	    if (updateResult <= 0) {
	        info = new StringBuffer(info).append("\nupdate CRD configuration [") // $NON-NLS-1$
				.append("CRDC_ID").append(" = ").append(dbKey).append ("]") // $NON-NLS-1$  $NON-NLS-2$
	            .append(" does not process any row") // $NON-NLS-1$
	            .toString();
	        throw new DBE_Exception(null, info);
	    } // if ...
	    else if (updateResult > 1) {
	        info = new StringBuffer(info).append("\nupdate CRD configuration [") // $NON-NLS-1$
				.append("CRDC_ID").append(" = ").append(dbKey).append ("]") // $NON-NLS-1$  $NON-NLS-2$
	            .append(" does process more than one row") // $NON-NLS-1$
	            .toString();
	        throw new DBE_Exception(null, info);
	    } // else if ...
	} catch (Exception connectionrrr) {
	    // Errors raised inside the try are passed on unchanged, and any other exception is wrapped
	    // with the accumulated info.
	    if (connectionrrr instanceof DBE_Exception)
		throw (DBE_Exception)connectionrrr;
	    throw new DBE_Exception(connectionrrr, info);
	} // try ... catch ...
}
/**
 * getStatementKey method comment.
 */
protected Object getStatementKey(java.sql.Connection connection) {
	// Joins the configuration key and the connection hash code with a comma; for example, key CFG1
	// and hash 4711 give CFG1,4711. Connections with different hash codes thus get separate
	// prepared statements, as a JDBC PreparedStatement belongs to the connection that created it.
	return new StringBuffer().append(dbeConfiguration.getDBEConfigKey()).append(",").append(connection.hashCode()).toString(); // $NON-NLS-1$
}
}
