package com.ibm.db2pm.server.excp;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DBEntity represents database entity and contains all of the methods required for
 * reading and writing to the database entity.
 *
 */
public abstract class DBEntity implements Serializable {

    /**
     * Subclasses supply the SQL text through the setters; this class keeps one cached prepared
     * statement per kind and prepares it again when the statement is closed or the connection
     * changes.
     */
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp.\n";

    public static final String NEWLINE = System.getProperty("line.separator");

    // Symbolic identifiers
    public final static char QUOTE = '"';         // Double quote
    public final static char DOT = '.';           // Dot

    // Schema for GLOBAL TABLES
    public static final String GLOBAL_SCHEMA_NAME = "DB2PM";

    // Derived properties
    private String tableName = null;    // Entity table name
    private String schemaName = null;    // Entity schema name
    private String fullName = null;     // Full table name

    // Prepared statements
    private PreparedStatement
        preparedInsert = null,
        preparedUpdate = null,
        preparedDelete = null,
        preparedSelect = null,
        preparedDerived = null;

    // SQL statements
    private String
        insertStatement = null,
        updateStatement = null,
        deleteStatement = null,
        selectStatement = null;

    // Attributes required for ODMI metadata
    protected static final boolean MANDATORY = true;
    protected static final boolean OPTIONAL = false;
    protected static final String XML_ELEMENT_DATAGROUP = "datagroup";
    protected static final String XML_ELEMENT_METRIC = "metric";
    protected static final String XML_ELEMENT_DATAGROUP_METADATA = "datagroup_metadata";
    protected static final String XML_ELEMENT_METRIC_METADATA = "metric_metadata";
    protected static final String XML_ATTRIBUTE_NAME = "name";
    protected static final String XML_ATTRIBUTE_TYPE = "type";

    // Cached MT_COLUMN metadata keyed by column name
    private HashMap hashMetaData = null;

    //----------------------------------------------------------------------------------------
    // Abstract methods that MUST be implemented by subclass persistent classes
    public abstract void insert(Connection con) throws DBE_Exception;
    public abstract void update(Connection con) throws DBE_Exception;
    public abstract int delete(Connection con) throws DBE_Exception;
    public abstract void select(Connection con) throws DBE_Exception;
    protected abstract void selectNext(ResultSet resultset) throws   DBE_Exception;
    public abstract HashMap getColumns();   // Returns a map of columns names and their values
    //----------------------------------------------------------------------------------------

    /**
     * Creates an entity for the given schema and table.
     *
     */
    public DBEntity(String aSchemaName, String aTableName) {
        schemaName = aSchemaName;
        tableName = aTableName;
        // fullName is fixed here and does not follow setSchemaName. String.valueOf turns a null
        // schema into the text "null", giving for example "null.AGENTID".
        fullName = new StringBuilder(String.valueOf(aSchemaName)).append(DOT).append(aTableName).toString();
    }

    /**
     * Get Long value from column in ResultSet
     *
     */
    @SuppressWarnings("null")
    protected Long getLong(String colName, ResultSet resultSet) throws DBE_Exception {
        // The short getters treat the column as mandatory, so any DBE_Exception from DBTool
        // reaches the caller.
        return getLong(colName, resultSet, MANDATORY);
    }

    /**
     * With isColumnMandatory false, a DBE_Exception from DBTool is swallowed and null is returned.
     * A null result then cannot be told apart from a failed read.
     */
    protected Long getLong(String colName, ResultSet resultSet, boolean isColumnMandatory) throws DBE_Exception {
        Long member = null;
        try {
            member = com.ibm.db2pm.server.excp.DBTool.getLong(resultSet, colName);
        } catch (DBE_Exception dbe) {
            if (isColumnMandatory) {
                // The column is mandatory, so retrow the exception
                throw dbe;
            }
        }
        return member;
    }

    /**
     * Get Short value from column in ResultSet
     *
     */
    @SuppressWarnings("null")
    protected Short getShort(String colName, ResultSet resultSet) throws DBE_Exception {
        return getShort(colName, resultSet, MANDATORY);
    }

    protected Short getShort(String colName, ResultSet resultSet, boolean isColumnMandatory) throws DBE_Exception {
        Short member = null;
        try {
            member = com.ibm.db2pm.server.excp.DBTool.getShort(resultSet, colName);
        } catch (DBE_Exception dbe) {
            if (isColumnMandatory) {
                // The column is mandatory, so retrow the exception
                throw dbe;
            }
        }
        return member;
    }

    /**
     * Get String value from column in ResultSet
     *
     */
    @SuppressWarnings("null")
    protected String getString(String colName, ResultSet resultSet) throws DBE_Exception {
        return getString(colName, resultSet, MANDATORY);
    }

    protected String getString(String colName, ResultSet resultSet, boolean isColumnMandatory) throws DBE_Exception {
        String member = null;
        try {
            member = com.ibm.db2pm.server.excp.DBTool.getString(resultSet, colName);
        } catch (DBE_Exception dbe) {
            if (isColumnMandatory) {
                // The column is mandatory, so retrow the exception
                throw dbe;
            }
        }
        return member;
    }

    /**
     * Get Blob value from column in ResultSet
     *
     */
    @SuppressWarnings("null")
    protected Blob getBlob(String colName, ResultSet resultSet) throws DBE_Exception {
        return getBlob(colName, resultSet, MANDATORY);
    }

    protected Blob getBlob(String colName, ResultSet resultSet, boolean isColumnMandatory) throws DBE_Exception {
        Blob member = null;
        try {
            member = com.ibm.db2pm.server.excp.DBTool.getBlob(resultSet, colName);
        } catch (DBE_Exception dbe) {
            if (isColumnMandatory) {
                // The column is mandatory, so retrow the exception
                throw dbe;
            }
        }
        return member;
    }

    /**
     * Get Clob value from column in ResultSet
     *
     */
    @SuppressWarnings("null")
    protected Clob getClob(String colName, ResultSet resultSet) throws DBE_Exception {
        return getClob(colName, resultSet, MANDATORY);
    }

    protected Clob getClob(String colName, ResultSet resultSet, boolean isColumnMandatory) throws DBE_Exception {
        Clob member = null;
        try {
            member = com.ibm.db2pm.server.excp.DBTool.getClob(resultSet, colName);
        } catch (DBE_Exception dbe) {
            if (isColumnMandatory) {
                // The column is mandatory, so retrow the exception
                throw dbe;
            }
        }
        return member;
    }

    /**
     * Get byte[] value from column in ResultSet
     *
     */
    @SuppressWarnings("null")
    protected byte[] getBytes(String colName, ResultSet resultSet) throws DBE_Exception {
        return getBytes(colName, resultSet, MANDATORY);
    }

    protected byte[] getBytes(String colName, ResultSet resultSet, boolean isColumnMandatory) throws DBE_Exception {
        byte[] member = null;
        try {
            member = com.ibm.db2pm.server.excp.DBTool.getBytes(resultSet, colName);
        } catch (DBE_Exception dbe) {
            if (isColumnMandatory) {
                // The column is mandatory, so retrow the exception
                throw dbe;
            }
        }
        return member;
    }

    /**
     *  Get Integer value from column in ResultSet
     *
     */
    @SuppressWarnings("null")
    protected Integer getInteger(String colName, ResultSet resultSet) throws DBE_Exception {
        return getInteger(colName, resultSet, MANDATORY);
    }

    protected Integer getInteger(String colName, ResultSet resultSet, boolean isColumnMandatory) throws DBE_Exception {
        Integer member = null;
        try {
            member = com.ibm.db2pm.server.excp.DBTool.getInteger(resultSet, colName);
        } catch (DBE_Exception dbe) {
            if (isColumnMandatory) {
                // The column is mandatory, so retrow the exception
                throw dbe;
            }
        }
        return member;
    }

    /**
     *  Convert bytes to a hex string.
     *
     */
    protected String toHexString(String s) {
            char[] HextChars = {'0','1','2','3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
            StringBuffer hex = new StringBuffer("0x");
            byte[] bytes = null;
            int i = 0;
            int iUnsigned = 0;
            int iNibble = 0;

            // The characters of s are encoded with the platform default charset before being
            // printed. For example "A" gives byte 65 and the result "0x41", and an empty string
            // gives just "0x".
            bytes = s.getBytes();
            for(i=0; i<bytes.length; i++) {
                    iUnsigned = bytes[i];
                    // Without the mask a byte such as -1 would shift to a negative index and fail.
                    // Masked, it becomes 255 and prints as "FF".
                    iUnsigned &= 255;   // treat the byte as unsigned
                    // The high nibble is written first, then the low one, so 0x41 yields '4' and
                    // then '1'.
                    iNibble = iUnsigned >> 4;
                    hex.append(HextChars[iNibble]);
                    iNibble = iUnsigned & 15;
                    hex.append(HextChars[iNibble]);
            }
            return hex.toString();
    }


    /**
     * Get Timestamp value from column in ResultSet.
     */
    @SuppressWarnings("null")
    protected Timestamp getTimestamp(String colName, ResultSet resultSet) throws DBE_Exception {
        return getTimestamp(colName, resultSet, MANDATORY);
    }

    /**
     * Same mandatory/optional rule as getLong: an optional column that fails to read yields null.
     */
    protected Timestamp getTimestamp(String colName, ResultSet resultSet, boolean isColumnMandatory) throws DBE_Exception {
        Timestamp member = null;
        try {
            member = com.ibm.db2pm.server.excp.DBTool.getTimestamp(resultSet, colName);
        } catch (DBE_Exception dbe) {
            if (isColumnMandatory) {
                // The column is mandatory, so retrow the exception
                throw dbe;
            }
        }
        return member;
    }

    /**
     * Get prepared insert statements
     *
     */
    protected PreparedStatement prepareInsert(Connection con) throws DBE_Exception {
        // The field takes whatever prepareStatement returns, so a stale statement is replaced
        // here.
        preparedInsert = prepareStatement(preparedInsert, insertStatement, con);
        return preparedInsert;
    }

    /**
     * Get prepared update statements
     *
     */
    protected PreparedStatement prepareUpdate(Connection con) throws DBE_Exception {
        preparedUpdate = prepareStatement(preparedUpdate, updateStatement, con);
        return preparedUpdate;
    }

    /**
     * Get prepared delete statements
     *
     */
    protected PreparedStatement prepareDelete(Connection con) throws DBE_Exception {
        preparedDelete = prepareStatement(preparedDelete, deleteStatement, con);
        return preparedDelete;
    }

    /**
     * Get prepared select statements
     *
     */
    protected PreparedStatement prepareSelect(Connection con) throws DBE_Exception {
        preparedSelect = prepareStatement(preparedSelect, selectStatement, con);
        return preparedSelect;
    }

    /**
     * Prepare a statement for the persistent class
     *
     */
    protected PreparedStatement prepareStatement(PreparedStatement preparedStatement, String statementText, Connection con) throws DBE_Exception {

        // A cached statement is reused only while it is open and bound to this very Connection
        // object; otherwise it is closed and statementText is prepared again. A null
        // statementText, a null or closed connection, or a prepare failure all surface as
        // DBE_Exception.
        try {
            // Check the connection
            prepareConnection(con);

            // Check if the prepared statement already exists that it has not expired
            if (preparedStatement != null) {
                try {
                    // A closed statement is expected to throw here; it is then treated as absent
                    // and prepared again.
                    preparedStatement.getConnection();  // Might throw an exception
                } catch (Exception e) {
                    preparedStatement = null;
                }
            }

            // If required prepare the statement
            if ( (preparedStatement == null) || (preparedStatement.getConnection() != con) ) {
                try {
                    // The comparison is by identity, so a statement from another connection is
                    // closed and replaced. Close errors are ignored, and the reference is cleared
                    // in every case.
                    if (preparedStatement != null) preparedStatement.close();
                } catch (Exception e) {
                } finally {
                    preparedStatement = null;
                }
                if (statementText != null)
                    preparedStatement = con.prepareStatement(statementText);
                else {
                    throw new Exception("No SQL statement available to prepare.");
                }
            }
            // The caller must store the returned statement, because the reference passed in is not
            // updated; the prepareX methods do this.
            return preparedStatement;

        } catch (Exception e) {
            throw new DBE_Exception(e,
                "unable to prepare statement: " + statementText);
        }
    }

    /**
     * Create a prepared statement to update derived columns
     *
     */
    protected PreparedStatement prepareDerived(Connection con, String[] keyColumns) throws DBE_Exception {

        // Unlike prepareStatement, the SQL here is built from MT_COLUMN metadata each time the
        // statement has to be prepared again. The result is null when the table has no derived
        // columns, and because nothing is cached then, the metadata query runs again on the next
        // call.
        String derivedText = null;

        try {
            // Check the connection
            prepareConnection(con);

            // Check if the prepared statement already exists that it has not expired
            if (preparedDerived != null) {
                try {
                    preparedDerived.getConnection();  // Might throw an exception
                } catch (Exception e) {
                    preparedDerived = null;
                }
            }

            // If required prepare the statement
            if ( (preparedDerived == null) || (preparedDerived.getConnection() != con) ) {
                try {
                    if (preparedDerived != null) preparedDerived.close();
                } catch (Exception e) {
                } finally {
                    preparedDerived = null;
                }

                // Get update statement SQL text for derived columns
                derivedText = getDerivedText(con, keyColumns);
                if (derivedText != null) {
                    preparedDerived = con.prepareStatement(derivedText);
                }
            }

        } catch (Exception e) {
            throw new DBE_Exception(e,
                "unable to prepare statement: " + derivedText);
        }
        return preparedDerived;
    } // End of prepareDerived

    /**
     * Get prepared derived update statements
     *
     */
    private String getDerivedText(Connection con, String[] keyColumns) throws DBE_Exception {

        // Builds "UPDATE schema.table SET col = routine, ... WHERE key1 = ? AND key2 =?" from the
        // MT_COLUMN rows flagged as derived. Each routine text is placed into SET unchanged, as an
        // SQL expression. Returns null when no derived columns exist.
        PreparedStatement preparedStatement = null;
        ResultSet         resultSet         = null;
        Hashtable         hashDerivedColumns = new Hashtable();
        StringBuffer      derivedText = null;

        // Get all of the derived columns for the table and the routines to update them
        String selectMetaStatement =
            "SELECT MC_COLUMN_NAME, MC_DERIVED_ROUTINE"
            + " FROM " + GLOBAL_SCHEMA_NAME + ".MT_COLUMN"
            + " WHERE MC_TABLE_NAME = '" + getFullTableName().substring(getFullTableName().lastIndexOf(DOT)+1) + "'"
            + " AND MC_DERIVED_FIELD = 'Y'";

        // MT_COLUMN is always read from the DB2PM schema, and the table name is matched without
        // its schema. For example "DB2PM.EV_DEADLOCK" is looked up as "EV_DEADLOCK".
        try {
            preparedStatement = con.prepareStatement(selectMetaStatement);
        } catch (Exception e) {
            throw new DBE_Exception(e,
                "Unable to prepare statement: " + selectMetaStatement);
        }

        try {
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                String columnName = DBTool.getString(resultSet,1);
                String derivedRoutine = DBTool.getString(resultSet,2);
                // There should be no null columns. The hashtable will throw a null pointer exception.
                if (columnName != null &&
                    !columnName.equals("") &&
                    derivedRoutine != null &&
                    !derivedRoutine.equals("")) {
                    // Empty names or routines are skipped as well, since they would leave a "col =
                    // " gap in the SET list.
                    hashDerivedColumns.put(columnName, derivedRoutine);
                }
            }

        } catch (Exception e) {
            throw new DBE_Exception(e,
                "Unable to execute statement: " + selectMetaStatement);

        } finally {
            // Both are closed even when reading fails. Close errors are ignored so that the
            // exception already thrown is the one reported.
            try {if (resultSet != null) resultSet.close();} catch (Exception e) {}
            try {if (preparedStatement != null) preparedStatement.close();} catch (Exception e) {}
        }

        // Update any derived columns retrieved in the update statement
        if (hashDerivedColumns.size()>0) {
            derivedText = new StringBuffer(new StringBuilder("UPDATE ").append(getFullTableName()).append(" SET ").toString());
            // Hashtable enumeration order is unspecified, so the order of the SET columns can
            // differ between runs.
            Enumeration enu = hashDerivedColumns.keys();
            // update the first column outside the while loop
            if (enu.hasMoreElements()) {
                String columnName = (String)enu.nextElement();
                String derivedRoutine = (String)hashDerivedColumns.get(columnName);
                derivedText.append(new StringBuilder().append(columnName).append(" = ").append(derivedRoutine).toString());
            }
            // add any subsequent columns beginning with a ', '
            while (enu.hasMoreElements()) {
                String columnName = (String)enu.nextElement();
                String derivedRoutine = (String)hashDerivedColumns.get(columnName);
                derivedText.append(new StringBuilder(", ").append(columnName).append(" = ").append(derivedRoutine).toString());
            }
            // keyColumns must hold at least one name once derived columns exist; an empty array
            // throws here, and prepareDerived reports that as DBE_Exception. The array order fixes
            // the parameters, so keyColumns[0] binds to parameter 1, and so on.
            derivedText.append(new StringBuilder(" WHERE ").append(keyColumns[0]).append(" = ?").toString());
            for (int i=1; i < keyColumns.length; i++) {
                derivedText.append(new StringBuilder(" AND ").append(keyColumns[i]).append(" =?").toString());
            }
        }

        return derivedText != null ? derivedText.toString() : null;

    } // end of getDerivedText

    /**
     * Checks prepared statement connection.
     *
     */
    private void prepareConnection(Connection con) throws DBE_Exception {
        try {
            // A null connection and a closed one produce the same DBE_Exception message.
            if ((con == null) || (con.isClosed())) throw new Exception();
        } catch (Exception e) {
            throw new DBE_Exception(e,
                        "Connection to database is not available.");
        }
    }

    /**
     * Encode row data to XML DOM ODMI datagroup element format
     * @param doc              XML Document.
     * @param con              Connection to the database
     * @return                 XML Element  describing datagroup.
     *
     */
    public Element getXMLDatagroup(Document doc, Connection con) {

        // Datagroup attribute, name is lowercased and tablename schema stripped.
        Element root = doc.createElement(XML_ELEMENT_DATAGROUP);
        // Everything up to the last dot is stripped, so "DB2PM.EV_DEADLOCK" gives "ev_deadlock". A
        // name without a dot is kept whole, because lastIndexOf returns -1.
        root.setAttribute(XML_ATTRIBUTE_NAME, com.ibm.db2pm.common.nls.NLSUtilities.toLowerCase(tableName).substring(tableName.lastIndexOf(".")+1));

        // Get columns with data
        HashMap hashColumns = getColumns();
        // The metric order follows HashMap iteration and is not stable between runs.
        Iterator iter = hashColumns.keySet().iterator();
        String columnName = null;
        while(iter.hasNext()) {
            columnName = (String)iter.next();
            // For each column append an element, if its not null
            appendXMLMetric(columnName,hashColumns.get(columnName),root,doc,con);
        }
        return root;
    }

    /**
     * Append an XML DOM ODMI metric element to the datagroup nested in the parent element.
     * @param columnName       Column name of data.
     * @param columnValue      Data value.
     * @param parent           Parent XML Element describing datagroup to nest
     *                         the metric in.
     * @param doc              XML Document.
     * @param con              Connection to the database
     *
     */
    public void appendXMLMetric(String columnName, Object columnValue, Element parent, Document doc, Connection con) {

        Element metric = null;

        // A null value adds nothing, so the parent may end up with no metric children at all.
        if (columnValue!=null) {

           // Metric Attributes, name is lowercased
           metric = doc.createElement(XML_ELEMENT_METRIC);
           metric.setAttribute(XML_ATTRIBUTE_NAME, com.ibm.db2pm.common.nls.NLSUtilities.toLowerCase(columnName));
           metric.appendChild(doc.createTextNode(columnValue.toString()));
           parent.appendChild(metric);
        }
    }

    /**
     * Get XML representation for metadata of datagroup
     * @param doc              XML Document.
     * @param con              Connection to the database
     * @return                 XML Element describing the datagroup metadata.
     */
    public Element getXMLDatagroupMetadata(Document doc, Connection con) {

        // Datagroup element, name is lowercased and tablename schema stripped.
        Element root = doc.createElement(XML_ELEMENT_DATAGROUP_METADATA);
        root.setAttribute(XML_ATTRIBUTE_NAME, com.ibm.db2pm.common.nls.NLSUtilities.toLowerCase(tableName).substring(tableName.lastIndexOf(".")+1));

        // Get the table columns
        HashMap hashColumns = getColumns();
        Iterator iter = hashColumns.keySet().iterator();
        String columnName = null;
        DBE_MtColumn dbeMtColumn = null;
        while (iter.hasNext()) {
            columnName = (String)iter.next();
            // Metric metadata
            try {
                // getMetaData caches its result, so only the first pass queries MT_COLUMN. Columns
                // without a metadata row, and any failure, are simply left out of the result.
                dbeMtColumn = (DBE_MtColumn)getMetaData(con).get(columnName);
                if (dbeMtColumn !=null ) {
                    appendXMLMetricMetadata(dbeMtColumn,root,doc,con);
                }
            }
            catch(Exception e) {
                // Metadata for this column could not be found, ignore for now
            }
        }
        return root;
    }

    /**
     * Get XML representation for metadata of a columns
     * @param dbeMtColumn      MT_COLUMN metadata for appending.
     * @param parent           Parent XML Element describing datagroup to nest
     *                         the metric metadata in.
     * @param doc              XML Document.
     * @param con              Connection to the database
     *
     */
    public void appendXMLMetricMetadata(DBE_MtColumn dbeMtColumn, Element parent, Document doc, Connection con) {

        Element metric = null;

        // Metric Attributes, name is lowercased
        metric = doc.createElement(XML_ELEMENT_METRIC_METADATA);
        metric.setAttribute(XML_ATTRIBUTE_NAME, com.ibm.db2pm.common.nls.NLSUtilities.toLowerCase(dbeMtColumn.getMc_column_name()));
        metric.setAttribute(XML_ATTRIBUTE_TYPE, dbeMtColumn.getXml_data_type());
        metric.appendChild(doc.createTextNode(dbeMtColumn.getMc_description()));
        parent.appendChild(metric);
    }

    /**
     * Get metadata for table
     * @param con              Connection to the database
     * @return metricMetadata  hashmap metadata object
     */
    public HashMap getMetaData(Connection con) throws DBE_Exception {
        // The map is loaded once per entity, using the first connection passed in; later calls
        // return the cached map whatever con is. Keys are the column names exactly as MT_COLUMN
        // stores them, so a lookup matches only with the same spelling and case.
        if (hashMetaData == null) {
            HashMap loadedMetaData = new HashMap();
            DBT_MtColumn dbtMc = new DBT_MtColumn();
            dbtMc.selectByTableName(con, tableName.substring(tableName.lastIndexOf(".")+1));
            // rows() is read after close, so selectByTableName must already have fetched the rows
            // into dbtMc.
            dbtMc.close();  // Close prepared statement.
            DBE_MtColumn mtc = null;
            Iterator iter = dbtMc.rows();
            while (iter.hasNext()) {
                mtc = (DBE_MtColumn)iter.next();
                loadedMetaData.put(mtc.getMc_column_name(),mtc);
            }
            hashMetaData = loadedMetaData;
        }
        return hashMetaData;
    }

    /**
     * Returns the full table name: schema + '.' + tablename
     */
    public String getFullTableName() {

        // The name is rebuilt from the current schemaName on every call, so it reflects
        // setSchemaName, unlike the fullName field.
        return new StringBuilder(String.valueOf(schemaName)).append(".").append(tableName).toString();

    } // end of getFullTableName.

    /**
     * Returns the full table name for the Connection Profile tables: schema + '.' + CONNECTION_PROFILE
     */
    public String getConnectionProfileTableName() {

        // Uses the same schema as the entity, with CONNECTION_PROFILE as a fixed table name.
        return new StringBuilder(String.valueOf(schemaName)).append(".").append("CONNECTION_PROFILE").toString();

    } // end of getConnectionProfileTableName.

    /**
     * Returns the table name.
     */
    public String getTableName() {

        return tableName;
    }

    /**
     * Returns the schema name.
     */
    public String getSchemaName() {

        return schemaName;
    }

    /**
     * Free the resources of the object (e.g. prepared statements).
     * It is extremely important that the resources are freed when the persistent
     * object will no longer be used.
     *
     */
    public void close() {

        // Close all prepared statement
        close(preparedInsert);
        close(preparedUpdate);
        close(preparedDelete);
        close(preparedSelect);
        close(preparedDerived);

        // Clearing the fields makes the next prepareX call prepare afresh instead of reusing a
        // closed statement.
        preparedInsert  = null;
        preparedUpdate  = null;
        preparedDelete  = null;
        preparedSelect  = null;
        preparedDerived = null;
    }

    /**
     * Close a single prepared statement
     *
     */
    protected void close(PreparedStatement preparedStatement) {
        try {
            // Close errors are ignored so that one failing statement does not stop the others from
            // being closed.
            if (preparedStatement != null) preparedStatement.close();
        } catch (Exception e) {
        }
    }

    /**
     * Method invoked by the garbage collector when the table object will be removed
     * from the memory.
     *
     */
    protected void finalize() {
        // This is only a last resort; callers should still call close themselves, because the
        // timing of finalization is not guaranteed.
        close();
    }

    /**
     * Returns the delete statement.
     */
    public String getDeleteStatement() {

        return deleteStatement;
    }

    /**
     * Returns the insert statement.
     */
    public String getInsertStatement() {

        return insertStatement;
    }

    /**
     * Returns the select statement.
     */
    public String getSelectStatement() {

        return selectStatement;
    }

    /**
     * Returns the update statement.
     */
    public String getUpdateStatement() {

        return updateStatement;
    }

    /**
     * Sets the delete statement.
     *
     * @param statement     the delete statement.
     */
    public void setDeleteStatement(String statement) {

        deleteStatement = statement;
    }

    /**
     * Sets the insert statement.
     *
     * @param statement     the insert statement.
     */
    public void setInsertStatement(String statement) {

        insertStatement = statement;
    }

    /**
     * Sets the select statement.
     *
     * @param statement     the select statement.
     */
    public void setSelectStatement(String statement) {

        selectStatement = statement;
    }

    /**
     * Sets the update statement.
     *
     * @param statement     the update statement.
     */
    public void setUpdateStatement(String statement) {

        updateStatement = statement;
    }

    /**
     * Sets the schema name.
     *
     * @param schemaName     the schema name.
     */
    public void setSchemaName(String schemaName) {

        // This changes getFullTableName and getConnectionProfileTableName, but neither the
        // fullName field nor any statement that is already prepared.
        this.schemaName = schemaName;
    }

}
