package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xmlnano.MessageFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Builds and caches the data source information map from the DB2PM repository tables, and derives
 * the time difference, time zone and output formatter from it.
 */
public abstract class UDBSessionPool implements ManagedSessionPool, InstanceInformation, SchemaInformation {

    /**
     * Once data is cached, any value not starting with "N" stops updateDataSourceInformation from
     * querying again.
     */
    protected static final String PROPERTY_SUPPRESS_REFRESHS = "debug.hostconnection.suppressRefreshs";

    /**
     * The hash map with my event listeners
     */
    protected HashMap<Integer, ArrayList> eventListeners = null;

    /**
     * the data source information
     */
    private HashMap dataSourceInfo = null;

    /**
     * the name of the gateway to use
     */
    private String gatewayName = null;

    /**
     * Holds the time difference between the server time and UTC.
     */
    private Long timeDifference = null;

    /**
     * Holds the time zone of the repository server.
     */
    private TimeZone timeZone = null;

    /**
     * The output formatter for this session pool instance.
     */
    private OutputFormater outputFormater = null;



    /**
     * Returns the hash map with my event listeners.
     * @return the hash map containing my event listeners
     */
    public HashMap getEventListeners() {
        // Returns the field itself, not a copy. add and remove may replace the field with a new
        // map.
        return UDBSessionPool.this.eventListeners;
    }

    /**
     * create a new session and connect it with the Warehouse
     */
    protected abstract void doLogon(String userID, String password) throws HostConnectionException;

    /**
     * Looks if a data source information is already stored, otherwise the data
     * source information are updated (queried from the warehouse)
     * @return  the data source information
     */
    public synchronized HashMap getDataSourceInformation() throws HostConnectionException {

        UtilityCollection.checkSwingThread();
        if (UDBSessionPool.this.dataSourceInfo == null) {
            updateDataSourceInformation();
        }
        return UDBSessionPool.this.dataSourceInfo;
    }

    /**
     * query the actual data source information from the Warehouse
     */
    public synchronized void updateDataSourceInformation() throws HostConnectionException {


        String prop = System.getProperty(PROPERTY_SUPPRESS_REFRESHS);

        UtilityCollection.checkSwingThread();
        // A refresh happens if nothing is cached yet, or the suppress property is unset, or its
        // trimmed value starts with "N" in any case. Any other value, such as "Y", keeps a cached
        // map and skips the query entirely.
        if (dataSourceInfo == null || prop == null || NLSUtilities.toUpperCase(prop.trim()).startsWith("N")) {

            HashMap<String, Object> newDSI = null;
            UDBSession sess = null;
            try {
                sess = (UDBSession) lockSession();
                newDSI = doUpdateDataSourceInformation(sess);
                // Reentrant on the monitor already held by this synchronized method.
                synchronized (this) {
                    dataSourceInfo = newDSI;
                }

                // Event 105 carries the map that was just stored.
                UtilityCollection.sendHCEvent(eventListeners, 105, this, dataSourceInfo);
                return;

            } catch (SQLException sqle) {
                HostConnectionException toThrow = null;
                // An error that can be mapped to a HostConnectionException is thrown at once,
                // without the reconnect attempt below.
                if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) {
                    throw toThrow;
                }

                // On a communication error (-30081) reconnect explicitly and query again.
                if (sqle.getErrorCode() == -30081) {
                    // The retry is made only once. A second failure is mapped or wrapped, and the
                    // cached map is left unchanged.
                    sess.reconnect();
                    try {
                        newDSI = doUpdateDataSourceInformation(sess);
                        synchronized (this) {
                            dataSourceInfo = newDSI;
                        }
                    } catch (SQLException innerSQLE) {
                        toThrow = UDBToolBox.tryToMapError(sess, innerSQLE);
                        if (toThrow == null) {
                            toThrow = new HostConnectionException(innerSQLE, innerSQLE.getMessage());
                        }
                    }
                } else {
                    toThrow = new HostConnectionException(sqle, sqle.getMessage());
                }
                // toThrow is null here only when the retried query succeeded.
                if (toThrow != null) {
                    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                            "Error in UDBSessionPool->updateDataSourceInformation: " + toThrow.getMessage());
                    throw toThrow;
                }

            } finally {
                if (sess != null) {
                    // The session goes back to the pool on every path, including the rethrows
                    // above.
                    releaseSession(sess);
                }
            }
        }
    }

    /**
     * clear the DSI.
     */
    protected void clearDataSourceInformation() {
        // The next getDataSourceInformation call queries the warehouse again.
        dataSourceInfo = null;
    }

    /**
     * This method is called from the updateDataSourceInformation method with the parameter
     * sess being an open session to the Warehouse.
     * @param sess the SQL session to the Warehouse
     * @return the HashMap that will become part of the data source information
     */
    protected HashMap<String, Object> doUpdateDataSourceInformation(UDBSession sess) throws SQLException {

        HashMap<String, Object> result = new HashMap<String, Object>();
        // The JDBC driver name comes from the connection metadata, so it is present even when
        // every table lookup adds nothing.
        result.put("JDBCDRIVER", sess.getDatabaseConnection().getMetaData().getDriverName());

        // The version table is read first because queryInstancesTable later falls back to its "PE
        // SERVER DB2 VERSION" entry when the instance's DB2 version is "?". Its rows also seed
        // keys that later tables can turn into lists.
        result = queryVersionTable(sess, result);

        boolean requiresInstanceID = sess.isInstanceIDRequired();

        if (requiresInstanceID) {
            result = queryInstanceInfoTable(sess, result);
        }

        // queryInstancesTable reads and then removes "CURRENT NODE", so that key can only come
        // from the version or instance info rows gathered before this call.
        result = queryInstancesTable(sess, result);
        result = queryGatewayInformation(sess, result);
        result = queryPartitionInformation(sess, result);

        return result;
    }

    /**
     * Accumulates partition information from the DB_PARTITIONS table.
     *
     * @param sess The session query.
     * @param dsi The partially constructed data source information.
     * @return HashMap The data source information, augmented with partition details.
     * @throws SQLException if thrown from the service
     */
    private HashMap<String, Object> queryPartitionInformation(UDBSession sess, HashMap<String, Object> dsi) throws SQLException {

        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
                    "UDBSession.queryPartitionInformation: entry");
        }

        java.sql.Statement stmt = null;
        java.sql.ResultSet rs = null;

        try {

            ArrayList<HashMap> partitions = new ArrayList<HashMap>();
            ArrayList<String> hosts = new ArrayList<String>();

            StringBuffer stmtBuffer = new StringBuffer(100);
            stmtBuffer.append("SELECT PARTITION_NUMBER, HOST_NAME, PORT_NUMBER, SWITCH_NAME FROM ");
            stmtBuffer.append(sess.getSchema("DB2PM"));
            stmtBuffer.append(".DB_PARTITIONS");

            stmt = sess.getDatabaseConnection().createStatement();
            rs = stmt.executeQuery(stmtBuffer.toString());

            while (rs.next()) {

                int part = rs.getInt(1);
                String host = rs.getString(2);
                int port = rs.getInt(3);
                String sname = rs.getString(4);

                HashMap map = new HashMap();
                map.put("PARTITION", new Integer(part));
                map.put("HOSTNAME", host != null ? host.trim() : "");
                map.put("PORT", new Integer(port));
                map.put("SWITCHNAME", sname != null ? sname.trim() : "");

                // HOSTS holds each non-null host once, in first-seen order.
                if (host != null && !hosts.contains(host)) {
                    hosts.add(host);
                }

                partitions.add(map);
            }

            // Once we have pulled all the partition information back from the warehouse, we can
            // add to the DSI what we got. If we have anything in our PARTITIONS array, install it.

            if (partitions.size() > 0) {
                // PARTITIONS is left out when the table is empty, while HOSTS is stored even as an
                // empty list.
                dsi.put("PARTITIONS", partitions);
            }

            if (hosts != null) {
                dsi.put("HOSTS", hosts);
            }

            return dsi;

        } catch (SQLException sqle) {

            // SQL code -204 means the table does not exist. The map is then returned without
            // PARTITIONS or HOSTS.
            if (sqle.getErrorCode() == -204) {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                        "The database didn't have a DB_PARTITIONS table");
                return dsi;
            } else {
                throw sqle;
            }

        } finally {

            // Runs on every path, including the -204 return and the rethrow.
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);

        }

    }

    /**
     * This method queries the version table, or whatever table includes version information
     * for the repository server.
     *
     * @param sess The remote connection.
     * @param dsi The data source information.
     * @return HashMap The new data source information.
     */
    private HashMap<String, Object> queryVersionTable(UDBSession sess, HashMap<String, Object> dsi) throws SQLException {

        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
                    "UDBSessionPool->queryVersionTable()...");
        }

        Statement stmt = null;
        ResultSet rs = null;

        String columnName = null;
        boolean newVersionfound = false;
        int keyColumn = 2;
        int valueColumn = 1;

        try {
        stmt = sess.getDatabaseConnection().createStatement();
        rs = stmt.executeQuery("SELECT * FROM DB2PM.VERSION");

        //Here we assume that either of the following is true:
        //1) The first column is named "KEY" and the second "VALUE".
        //2) The first column is named "V_FIELD" and second "V_VALUE".
        columnName = rs.getMetaData().getColumnName(1);
        // If the first column is neither KEY nor V_FIELD, the layout is taken to be value first
        // and key second.
        if (columnName.equalsIgnoreCase("KEY") || columnName.equalsIgnoreCase("V_FIELD")) {
            keyColumn = 1;
            valueColumn = 2;
        }

        while (rs.next()) {

            String key = NLSUtilities.toUpperCase(rs.getString(keyColumn).trim());
            Object value = rs.getString(valueColumn).trim();

            // Skip keys that are not taken into the data source information
            if (key.equals("DB2 SUBSYSTEM NAME")
                    || key.equals("OPERATING SYSTEM")
                    || key.equals("MULTI NODES")
                    || key.equals("DB2 PM PTF VERSION")
                    || key.equals("DB2 PM FIXPAK")
                    || key.equals("DB2 PM CODELEVEL")
                    || key.equals("DB2 TIMEDIFFERENCE")) {
                continue;
            }

            // Once a "PE SERVER VERSION" row has been seen, later "DB2 PM VERSION" and "DB2 PM
            // PRODUCT IDENTIFIER" rows stay under their own keys. Rows seen earlier were renamed,
            // but the put() calls below overwrite them, so "PE SERVER VERSION" wins whatever the
            // row order.
            if (!newVersionfound && key.equalsIgnoreCase("DB2 PM VERSION")) {
                key = "DATA SOURCE BASE VERSION";

                // Add 'V' prefix to the version
                if (!((String) value).startsWith("V")) {
                    // For example, "3.1" becomes "V3.1", and "V3.1" stays as it is.
                    value = "V" + value.toString();
                }

            } else if (!newVersionfound && key.equalsIgnoreCase("DB2 PM PRODUCT IDENTIFIER")) {
                key = "DATA SOURCE VERSION";

                // Add 'V' prefix to the version
                if (!((String) value).startsWith("V")) {
                    value = "V" + value.toString();
                }
            } else if (key.equalsIgnoreCase("DB2 VERSION")) {
                key = "PE SERVER DB2 VERSION";

                // Add 'V' prefix to the version
                if (!((String) value).startsWith("V")) {
                    value = "V" + value.toString();
                }

            } else if (key.equalsIgnoreCase("PE SERVER VERSION")) {
                // Create the 2 versions that will then be inserted into the HashMap:
                String[] fragements = value.toString().split("\\.", 0);

                int[] values = new int[fragements.length];
                for (int i = 0; i < fragements.length; i++) {
                    try {
                        values[i] = Integer.parseInt(fragements[i]);
                    } catch (Throwable thr) {
                        values[i] = 0;
                    }
                }
                newVersionfound = true;

                // For the example above this stores "V2.2", and createProductIdentifier yields
                // "V11". The row itself then falls through and is also kept under "PE SERVER
                // VERSION".
                dsi.put("DATA SOURCE BASE VERSION", MessageFormat.format("V{0}.{1}", new Object[] {
                        new Integer(values[0]), new Integer(values[1])
                }));

                dsi.put("DATA SOURCE VERSION", createProductIdentifier(values));

            }

            // is this a special key that has multiple values for it's additional values?
            if (dsi.get(key) != null) {
                Object obj = dsi.get(key);
                if (obj instanceof ArrayList) {
                    // yes, it's already an ArrayList add only the value
                    ((ArrayList) obj).add(value);
                } else {
                    // no, it's only a String. We have to add both the new value
                    // and the existing one to an ArrayList
                    ArrayList newList = new ArrayList();
                    newList.add(obj);
                    newList.add(value);
                    dsi.put(key, newList);
                }
            } else {
                // no, there is only one value, or it is the first time we have added this
                dsi.put(key, value);
            }

        }

        } finally {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);
        }

        return dsi;
    }

    /**
     * This method queries the instance information table, if it exists, or using the
     * instance id required method, omits the step if it is not necessary.
     *
     * @param sess The remote connection.
     * @param dsi The data source information.
     * @return HashMap The new data source information.
     */
    private HashMap<String, Object> queryInstanceInfoTable(UDBSession sess, HashMap<String, Object> dsi)
            throws SQLException {

        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
                    "UDBSessionPool->queryInstanceInfoTable()...");
        }

        Statement stmt = null;
        ResultSet rs = null;

        // This flag starts false here regardless of what queryVersionTable found. A "DB2 PM
        // VERSION" row in this table is therefore renamed and merged with any value already
        // present, which makes it an ArrayList.
        boolean newVersionfound = false;

        // Guards direct calls as well; doUpdateDataSourceInformation already checks the same flag.
        if (!sess.isInstanceIDRequired()) {
            if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
                        "UDBSessionPool:queryInstanceInfoTable(): not necessary");
            }
            return dsi;
        }

        // Really do the work here.
        try {
        stmt = sess.getDatabaseConnection().createStatement();
        sess.getSchema("DB2PM");

        // The column order is fixed by the select list, so unlike the version table no layout
        // detection is needed.
        rs = stmt.executeQuery("SELECT V_FIELD, V_VALUE FROM " + sess.getSchema("DB2PM")
                + ".INSTANCE_INFO");

        // V_FIELD and V_VALUE are the column names in the INSTANCE_INFO table.
        rs.getMetaData().getColumnName(1);
        int keyColumn = 1; // Assume KEY is first.
        int valueColumn = 2; // Assume VALUE is second.

        while (rs.next()) {

            String key = NLSUtilities.toUpperCase(rs.getString(keyColumn).trim());
            Object value = rs.getString(valueColumn).trim();

            if (!newVersionfound && key.equalsIgnoreCase("DB2 PM VERSION")) {
                key = "DATA SOURCE BASE VERSION";

                // Add 'V' prefix to the version
                if (!((String) value).startsWith("V")) {
                    value = "V" + value.toString();
                }
            } else if (!newVersionfound && key.equalsIgnoreCase("DB2 PM PRODUCT IDENTIFIER")) {
                key = "DATA SOURCE VERSION";

                // Add 'V' prefix to the version
                if (!((String) value).startsWith("V")) {
                    value = "V" + value.toString();
                }
            } else if (key.equalsIgnoreCase("DB2 VERSION")) {
                key = "PE SERVER DB2 VERSION";

                // Add 'V' prefix to the version
                if (!((String) value).startsWith("V")) {
                    value = "V" + value.toString();
                }
            } else if (key.equalsIgnoreCase("PE SERVER VERSION")) {

                // Create the 2 versions that will then be inserted into the HashMap:
                String[] fragements = value.toString().split("\\.", 0);

                int[] values = new int[fragements.length];
                for (int i = 0; i < fragements.length; i++) {
                    try {
                        values[i] = Integer.parseInt(fragements[i]);
                    } catch (Throwable thr) {
                        values[i] = 0;
                    }
                }
                newVersionfound = true;

                dsi.put("DATA SOURCE BASE VERSION", MessageFormat.format("V{0}.{1}", new Object[] {
                        new Integer(values[0]), new Integer(values[1])
                }));

                dsi.put("DATA SOURCE VERSION", createProductIdentifier(values));

            }

            // is this a special key that has multiple values for it's additional values?
            if (dsi.get(key) != null) {
                Object obj = dsi.get(key);
                if (obj instanceof ArrayList) {
                    // yes, it's already an ArrayList add only the value
                    ((ArrayList) obj).add(value);
                } else {
                    // no, it's only a String. We have to add both the new value
                    // and the existing one to an ArrayList
                    ArrayList newList = new ArrayList();
                    newList.add(obj);
                    newList.add(value);
                    dsi.put(key, newList);
                }
            } else {
                // no, there is only one value, or it is the first time we have added this
                dsi.put(key, value);
            }

        }

        } finally {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);
        }

        return dsi;
    }

    /**
     * This method queries the gateway table, or whatever table includes gateway information for
     * the repository server.
     *
     * @param sess The remote connection.
     * @param dsi The data source information.
     * @return HashMap The new data source information.
     */
    private HashMap<String, Object> queryGatewayInformation(UDBSession sess, HashMap<String, Object> dsi)
            throws SQLException {

        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
                    "UDBSessionPool.queryGatewayInformation: entry");
        }

        Statement stmt = null;
        ResultSet rs = null;

        try {
            ArrayList<HashMap<String, Object>> gateways = new ArrayList<HashMap<String, Object>>();

            StringBuffer stmtBuffer = new StringBuffer(100);
            // The schema is the fixed name DB2PM here, while DB_PARTITIONS and INSTANCE_INFO use
            // sess.getSchema("DB2PM").
            stmtBuffer.append("SELECT DB2CG_ID, DB2CG_NAME, DB2CG_STATUS, DB2CG_AGE, DB2CG_TIMEDIFFERENCE FROM ");
            stmtBuffer.append("DB2PM");
            stmtBuffer.append(".DB2C_GATEWAY");

            stmt = sess.getDatabaseConnection().createStatement();
            rs = stmt.executeQuery(stmtBuffer.toString());

            while (rs.next()) {

                int id = rs.getInt(1);
                String name = rs.getString(2);
                String status = NLSUtilities.toUpperCase(rs.getString(3).trim());
                int age = rs.getInt(4);
                int tdiff = rs.getInt(5);

                HashMap<String, Object> gw = new HashMap<String, Object>();
                gw.put("ID", new Integer(id));

                // Handle null DB2CG_NAME
                if (name != null) {
                    gw.put("NAME", NLSUtilities.toUpperCase(name.trim()));
                }
                gw.put("STATUS", status);
                gw.put("AGE", new Integer(age));
                // Read by setGatewayName and getTimeDifference.
                gw.put("GATEWAY TIMEDIFFERENCE", new Integer(tdiff));

                gateways.add(gw);

            }

            // Once we have pulled all the gateway information back from the warehouse, we can
            // add to the DSI what we got. If we have anything in our GATEWAYS array, install it.

            if (gateways.size() > 0) {
                dsi.put("GATEWAYS", gateways);
            }
        } catch (SQLException sqle) {
            // A missing table is tolerated, and the statement is still closed below.
            if (sqle.getErrorCode() == -204) { // Object is undefined
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                        "The database didn't have a gateway table");
            } else {
                throw sqle;
            }
        } finally {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);
        }

        return dsi;
    }

    /**
     * This method queries the instances table, if it exists.
     *
     * @param sess The remote connection.
     * @param dsi The data source information.
     * @return HashMap The new data source information.
     */
    private HashMap<String, Object> queryInstancesTable(UDBSession sess, HashMap<String, Object> dsi)
            throws SQLException {

        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
                    "UDBSessionPool->queryInstancesTable()...");
        }

        Statement stmt = null;
        ResultSet rs = null;

        try {
        stmt = sess.getDatabaseConnection().createStatement();
        StringBuffer stmtBuffer = new StringBuffer(50);

        stmtBuffer.append("SELECT * FROM ").append("DB2PM").append(".INSTANCES");

        // Restrict the select to the instance id if necessary.
        if (sess.isInstanceIDRequired()) {
            // The instance ID is appended as plain text into the SQL.
            stmtBuffer.append(" WHERE I_INSTANCE_ID = ").append(sess.getInstanceID());
        }

        rs = stmt.executeQuery(stmtBuffer.toString());

        // Only the first returned row is used. When the instance ID restriction applies, that is
        // the row for this session's instance.
        if (rs.next()) {

            String multiNodes = null;
            String partitionNumbers = null;

            dsi.put("GROUP NAME", rs.getString("I_INSTANCE_NAME"));
            dsi.put("GROUP DESCRIPTION", rs.getString("I_INSTANCE_DESCRIPTION"));
            dsi.put("OPERATING SYSTEM", rs.getString("I_OPERATING_SYSTEM"));

            String DB2VERSION_KEY = "I_DB2_VERSION";
            String db2Version = rs.getString(DB2VERSION_KEY);

            // A value "?" for a version is like not having a db2 version returned. Handle this.
            if (db2Version != null && db2Version.equals("?")) {
                // The stored value may be null if the version table had no "DB2 VERSION" row.
                dsi.put("DB2 VERSION", dsi.get("PE SERVER DB2 VERSION"));
            } else {
                dsi.put("DB2 VERSION", db2Version);
            }

            // The CIM fields are optional; errors while reading them are ignored.
            try {
                String cimEnabled = rs.getString("I_CIM_ENABLED");
                int cimPort = rs.getInt("I_CIMOM_PORT_NUMBER");

                boolean bCIMEnabled = false;
                if ((cimEnabled != null) && (cimEnabled = NLSUtilities.toUpperCase(cimEnabled.trim())).length() > 0) {
                    // Only a first character of "Y" after trimming and uppercasing enables CIM.
                    // Null, empty or anything else gives false.
                    bCIMEnabled = cimEnabled.charAt(0) == 'Y';
                }

                dsi.put("CIM ENABLED", new Boolean(bCIMEnabled));
                dsi.put("CIM PORT", new Integer(cimPort));
            } catch (Throwable thr) {
                // NOP
            }

            // A NULL time difference is stored as 0, so "DB2 TIMEDIFFERENCE" is always present
            // once a row was found.
            if (rs.getObject("I_TIMEDIFFERENCE") != null) {
                dsi.put("DB2 TIMEDIFFERENCE", new Integer(rs.getInt("I_TIMEDIFFERENCE")));
            } else {
                dsi.put("DB2 TIMEDIFFERENCE", new Integer(0));
            }

            // Add time zone details, if present, to DSI.
            if (rs.getObject("I_TIMEZONE_ID") != null) {
                dsi.put("TIMEZONE_ID", rs.getString("I_TIMEZONE_ID"));
            }

            // Credentials are copied only as a pair. If either column is NULL, neither key is set.
            if ((rs.getObject("I_USER_ID") != null) && (rs.getObject("I_PASSWORD") != null)) {
                dsi.put("USER ID", rs.getObject("I_USER_ID"));
                dsi.put("PASSWORD", rs.getObject("I_PASSWORD"));
            }

            multiNodes = rs.getString("I_MULTINODES");
            partitionNumbers = rs.getString("I_PARTITIONNUMBERS"); // Can be null

            if ((multiNodes != null) && (partitionNumbers != null)) {
                multiNodes = NLSUtilities.toUpperCase(multiNodes.trim());
                partitionNumbers = partitionNumbers.trim();

                // Partition numbers are separated by blanks, e.g. "0 1 3" gives PART0, PART1 and
                // PART3 followed by GLOBAL. Tokens that are not integers are dropped.
                if (multiNodes.startsWith("Y")) {
                    StringTokenizer tokenizer = new StringTokenizer(partitionNumbers, " ");

                    // create the DSG array
                    ArrayList dsg = new ArrayList();
                    HashMap entry = null;

                    while (tokenizer.hasMoreTokens()) {
                        String partNumber = tokenizer.nextToken().trim();

                        // verify the token, whether it really is a number
                        try {
                            Integer.parseInt(partNumber);
                        } catch (NumberFormatException nfe) {
                            continue;
                        }

                        entry = new HashMap();
                        entry.put("MEMBER", new StringBuilder("PART").append(partNumber).toString());
                        entry.put("STATE", "ACTIVE");
                        entry.put("SUBSYSTEM", "N/P");
                        dsg.add(entry);
                    }

                    // SYSPLEX becomes "TRUE" only if at least one valid partition number was
                    // found. Otherwise the branch below marks the map as "FALSE" with MEMBER
                    // "LOCAL".
                    if (dsg.size() > 0) {
                        // add the DSG to the data source info
                        entry = new HashMap();
                        entry.put("MEMBER", "GLOBAL");
                        entry.put("STATE", "ACTIVE");
                        entry.put("SUBSYSTEM", "GLOBAL");
                        dsg.add(entry);
                        dsi.put("DSG INFORMATION", dsg);
                        dsi.put("SYSPLEX", "TRUE");

                        // now add the information, which is the local partition
                        if (dsi.containsKey("CURRENT NODE")) {
                            // find the data for the partition within the DSG
                            boolean found = false;
                            try {
                                // "CURRENT NODE" is parsed as an int and matched against the PART
                                // names. A non-numeric value ends up in the catch, which leaves
                                // found false.
                                int cnode = Integer.parseInt(dsi.get("CURRENT NODE").toString().trim());
                                String part = new StringBuilder("PART").append(cnode).toString();
                                Iterator check = dsg.iterator();
                                while ((check.hasNext()) && (!found)) {
                                    HashMap item = (HashMap) check.next();
                                    if (item.get("MEMBER").equals(part)) {
                                        dsi.put("MEMBER NAME", new StringBuilder("PART").append(cnode).toString());
                                        found = true;
                                    }
                                }

                            } catch (Throwable e) {
                                // NOP - shouldn't happen
                            }

                            // the current node was not known within the DSG - put any,
                            // which is in this case of course the first member
                            if (!found) {
                                // Index 0 is always a PART entry, because GLOBAL is appended after
                                // all partitions.
                                dsi.put("MEMBER NAME", ((HashMap) dsg.get(0)).get("MEMBER").toString());
                            }
                        }
                    }
                }
            }

            // just set that the sysplex/dsg was not found
            if (!dsi.containsKey("SYSPLEX")) {
                // Keys set here only when the INSTANCES query returns a row. With no row, the map
                // keeps neither SYSPLEX nor MEMBER, and "CURRENT NODE" is not removed.
                dsi.put("SYSPLEX", "FALSE");
                dsi.put("MEMBER", "LOCAL");
            }

            // Remove the CURRENT NODE (internal data)
            dsi.remove("CURRENT NODE");

        }
        } finally {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);
        }

        return dsi;
    }

    /**
     * This method creates the product indentifier string based on the version values that
     * were obtained from one or more of the version, instance_info, or instances table in
     * the local repository database.
     *
     * If the debug.hostconnection.productidentifier property is specified, this value is
     * returned rather than the one from the host.
     *
     * @param versionValues An array containing the version values for the following dimensions:
     *  V{major}.{minor}.{fix pack major}.{fixpack minor}.{ptf}  Some of these parts might
     *  be note available, in which case, each part can hold sensible 0 values.
     */
    private String createProductIdentifier(int[] versionValues) {

        // When the property is set, its value is returned as is and versionValues is ignored.
        String override = System.getProperty("debug.hostconnection.productidentifier");
        String ret = "V0";

        if (override == null) {

            // Anything other than exactly five parts yields "V0". Mapping: major below 2 gives V8;
            // major 2 with minor below 2 gives V9; major 2 with minor 2 or more gives V10 (no fix
            // pack, no provisional), V11 (provisional only) or V12 (fix pack set); major above 2
            // gives V13.
            if (versionValues != null && versionValues.length == 5) {

                if (versionValues[0] < 2) {

                    // The major version is pre 2
                    ret = "V8";

                } else if (versionValues[0] == 2) {

                    // The major version is 2
                    if (versionValues[1] >= 2) {

                        // Is there a fixpak?
                        if (versionValues[2] == 0) {

                            // No fix pack, is this a provisional fixpak?
                            if (versionValues[3] == 0) {
                                // No provisional fixpak or fixpak, this is master level.
                                ret = "V10";
                            } else {
                                // this is fixpak provisional level
                                ret = "V11";
                            }

                        } else {
                            // Fixpak Level is specified, this is fixpak
                            ret = "V12";
                        }

                    } else {
                        // minor version is below 2
                        ret = "V9";
                    }

                } else if (versionValues[0] > 2) {
                    ret = "V13";
                }

            }

        } else {
            // there is an override...return it verbatim
            ret = override;
        }

        return ret;
    }

    // --------------------------------------------------------------------------------------------

    public void addEventListener(int eventID, HostConnectionEventListener listener) {

        // The field takes whatever the helper returns, so a map created on the first add is kept.
        eventListeners = UtilityCollection.addHCEventListener(eventListeners, eventID, listener);

    }

    public void removeEventListener(int eventID, HostConnectionEventListener listener) {
        eventListeners = UtilityCollection.removeHCEventListener(eventListeners, eventID, listener);
    }

    public void setGatewayName(String name) {
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
                "UDBManagedSessionPool -> setGatewayName( " + name + " )");
        UtilityCollection.checkSwingThread();
        // Names are trimmed and uppercased to match the "NAME" values stored by
        // queryGatewayInformation. A null name only clears the field.
        this.gatewayName = name;

        if (this.gatewayName != null) {
            this.gatewayName = NLSUtilities.toUpperCase(this.gatewayName.trim());
            try {
                // This may run the data source query if nothing is cached yet.
                HashMap dsi = getDataSourceInformation();
                if (dsi != null) {
                    ArrayList gateways = (ArrayList) dsi.get("GATEWAYS");
                    if (gateways != null) {
                        boolean found = false;
                        Iterator i = gateways.iterator();
                        while ((!found) && (i.hasNext())) {
                            HashMap gw = (HashMap) i.next();
                            if (gw != null) {
                                String gwName = (String) gw.get("NAME");

                                if (gwName != null && gwName.equals(gatewayName)) {

                                    Integer tdiff = (Integer) gw.get("GATEWAY TIMEDIFFERENCE");
                                    found = true;

                                    if (tdiff != null) {
                                        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                                                "Using gateway time difference " + tdiff);
                                        // getOutputFormater may create the formatter first with
                                        // its own zone choice, and the gateway difference then
                                        // overrides it. The cached timeDifference is not changed.
                                        getOutputFormater().setTimeZone(tdiff.intValue());
                                    } else {
                                        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                                                "No time difference found for gateway " + gatewayName);
                                    }
                                }
                            }
                        }
                    } else {
                        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                                "Failed to find gateway information for setGatewayName");
                    }
                }
            } catch (HostConnectionException hce) {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                        "Failed to use data source information for setGatewayName");
            }
        }
    }

    public String getGatewayName() {
        return this.gatewayName;
    }

    /**
     * Returns the time difference between the time from the server (GMT) and the
     * currently used local time.
     *
     * @return The calculated time difference value.
     */
    public long getTimeDifference() {

        // The value is cached until clearTimeDifferenceAndTimeZone runs.
        if (this.timeDifference == null) {

            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
                    "UDBManagedSessionPool -> getTimeDifference()");
            try {

                Integer val = 0;
                if (gatewayName != null) {
                    // If the name of the gateway is set, use the time difference of that
                    // gateway, or of the first gateway if no gateway has that name.
                    ArrayList gws = (ArrayList) this.getDataSourceInformation().get("GATEWAYS");
                    val = (Integer) ((HashMap) gws.get(0)).get("GATEWAY TIMEDIFFERENCE");
                    for (Object o : gws) {
                        if (gatewayName.equals(((HashMap) o).get("NAME"))) {
                            val = (Integer) ((HashMap) o).get("GATEWAY TIMEDIFFERENCE");
                            break;
                        }
                    }
                } else {
                    // Use the server's time difference value.
                    val = (Integer) this.getDataSourceInformation().get("DB2 TIMEDIFFERENCE");
                }

                // Any failure (no data, no GATEWAYS list, wrong type) leaves this unset and falls
                // through to 0.
                if (val != null) {
                    this.timeDifference = new Long(val.intValue());
                }

            } catch (Throwable thr) {
                // NOP
            }

            if (this.timeDifference == null) {
                // The 0 fallback is cached too, so a failed lookup is not retried until the cache
                // is cleared.
                this.timeDifference = new Long(0);
            }

        }

        return this.timeDifference;

    }

    /**
     * Returns the time zone at which the repository database runs, using UNIX style time zone IDs.
     *
     * @return The time zone, or null if it is not known.
     */
    public TimeZone getTimeZone() {

        // A null result is not cached, so each call retries the lookup while no zone is known.
        if (this.timeZone == null) {

            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
                    "UDBManagedSessionPool -> getTimeZone()");

            try {
                String timeZoneId = (String) getDataSourceInformation().get("TIMEZONE_ID");

                if (timeZoneId != null && !timeZoneId.trim().equals("")) {
                    // An unrecognised ID makes TimeZone.getTimeZone return GMT rather than null.
                    this.timeZone = TimeZone.getTimeZone(timeZoneId);
                }
            } catch (Throwable thr) {
                TraceRouter.printStackTrace(2, thr);
            }
        }

        return this.timeZone;

    }

    /**
     * Method used to clear the time difference and time zone objects. Both objects are recalculated
     * on demand after this method has been called..
     */
    protected void clearTimeDifferenceAndTimeZone() {
        this.timeDifference = null;
        this.timeZone = null;
    }

    /**
     * Returns the output formatter (time zone set according to the selected gateway and additional 6 fractional digits), which
     * can format time values exactly like the server does.
     *
     * @return The output formatter object.
     */
    public OutputFormater getOutputFormater() {

        if (this.outputFormater == null) {
            this.outputFormater = new OutputFormater();

            // The named zone is used only when no gateway is set; otherwise the numeric difference
            // is used. The choice is made once, when the formatter is created.
            if (gatewayName == null && this.getTimeZone() != null) {
                this.outputFormater.setTimeZone(this.getTimeZone());
            } else {
                this.outputFormater.setTimeZone((int) this.getTimeDifference());
            }

            this.outputFormater.setTimeFractionDigits(6); // Set always to 6 digits
        }

        return this.outputFormater;

    }

    /**
     * Sets the output formatter used by this session pool instance.
     *
     * @param of The output formatter object to be used.
     */
    public void setOutputFormater(OutputFormater of) {
        this.outputFormater = of;
    }

    /**
     * Tests whether this session pool instance is connected to a (physically) reachable server.
     *
     * @return True if connected to a server, otherwise false.
     */
    public abstract boolean isLoggedOnToServer();

    /**
     * Information about the repository to be connected: data source and data mode.
     *
     * @return MetaInfoContainer The information from this repository.
     */
    public abstract MetaInfoContainer getMetaInfoContainer();

    /**
     * This routine setups a connection in whatever format necessary for this
     * data source.
     *
     * @return Connection An open connection.
     */
    public abstract Connection createConnection() throws HostConnectionException, SQLException;

    /**
     * Reinitializes this pool's internal data using the given connection to the repository.
     *
     * @param newConn The connection to use for initializing this pool's internal data.
     * @return True for success, otherwise false indicating a fatal error.
     */
    public abstract boolean recreateSessionPool(Connection newConn);

    public final boolean isHistoryOnly() {
        if (getDataMode() == DataMode.HISTORY_ONLY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a snapshot store.
     *
     * @param store The snapshot store to be managed and synchronized.
     */
    public abstract void addSnapshotStore(UDBSnapshotStore store);

    /**
     * Collects and returns all snapshot stores.
     *
     * @return Enumeration An enumeration of all registered snapshot store objects.
     */
    public abstract Enumeration<UDBSnapshotStore> getSnapshotStores();

    /**
     * Removes a snapshot store whose details shouldn't be managed anymore.
     *
     * @param store The snapshot store to be removed.
     */
    public abstract void removeSnapshotStore(UDBSnapshotStore store);

    /**
     * Returns the list of all sessions.
     *
     * @return ArrayList The list of all data source connections for a given pool.
     */
    public abstract ArrayList<UDBSession> getSessionList();

}
