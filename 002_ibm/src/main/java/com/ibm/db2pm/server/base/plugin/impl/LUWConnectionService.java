package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.datatools.perf.repository.util.RSApiUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCDriverType;
import com.ibm.db2pm.server.base.plugin.DatabaseConnectionInformation;
import com.ibm.db2pm.server.base.plugin.definitions.OPMConnectionService;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Default Implementation of the OPMConnectionService interface. Creates JDBC
 * connection to DB2 LUW Databases.
 * 
 */
public class LUWConnectionService implements OPMConnectionService {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-Y94\n "
            + "Copyright IBM Corp. 2009 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with\n"
            + "IBM Corp.";

    public Connection createConnection(DatabaseConnectionInformation connectionInfo) throws SQLException,
            ClassNotFoundException {
        String url;
        // Host, port and database name all set gives a type 4 URL. Only a database name gives a
        // local type 2 URL, and host and port are then ignored. Without a database name this
        // throws an unchecked IllegalArgumentException, not an SQLException.
        if (connectionInfo.getHostName() != null && connectionInfo.getPortNumber() != null
                && connectionInfo.getDatabaseName() != null) {
        	//only try type 4 connection
            url = createType4URL(connectionInfo);
        } else if (connectionInfo.getDatabaseName() != null) {
        	//only try type 2 connection (localhost)
            url = createType2URL(connectionInfo);
        } else {
            throw new IllegalArgumentException(
                    "At least a database name has to be specified to create a JDBC connection.");
        }
        // User name and password are passed on exactly as given.
        return JDBCDriverManager.getInstance().getConnection(url, connectionInfo.getUserName(),
                connectionInfo.getPassword());
    }

    /**
     * jdbc:{@link JDBCDriverType#DB2_JCC_TYPE4} / Host , Port number and the
     * Database name are needed
     * 
     * @param connectionInfo
     * @return JDBC url for a Db2 type 4 connection to DB2 LUW
     */
    private String createType4URL(DatabaseConnectionInformation connectionInfo) {
    	String urlEncodedAddress = connectionInfo.getHostName();
		boolean ipv6 = false;
		// An IPv6 literal is wrapped in brackets so its colons are not read as the port separator.
		// An address already starting with a bracket is left as it is.
		if(RSApiUtilities.isIPv6(urlEncodedAddress) && !(urlEncodedAddress.startsWith("[") || urlEncodedAddress.startsWith("]"))){
			ipv6 = true;
		}
        // Example: host fe80::1, port 50000, database SAMPLE gives the type 4 prefix followed by
        // "[fe80::1]:50000/SAMPLE".
        StringBuffer buf = new StringBuffer();
        buf.append(JDBCDriverType.DB2_JCC_TYPE4.getURLPrefix());
        if(ipv6){
        	buf.append("[");
        }
        buf.append(connectionInfo.getHostName());
        if(ipv6){
        	buf.append("]");
        }
        buf.append(':');
        buf.append(connectionInfo.getPortNumber());
        buf.append('/');
        buf.append(connectionInfo.getDatabaseName());
        return buf.toString();
    }

    /**
     * jdbc:{@link JDBCDriverType#DB2_JCC_TYPE2} / Database name is needed only
     * 
     * @param connectionInfo
     * @return JDBC url for a DB2 type 2 connection to DB2 LUW
     */
    private String createType2URL(DatabaseConnectionInformation connectionInfo) {
        StringBuffer buf = new StringBuffer();
        // The type 2 URL is the prefix followed directly by the database name, with no host or
        // port.
        buf.append(JDBCDriverType.DB2_JCC_TYPE2.getURLPrefix());
        buf.append(connectionInfo.getDatabaseName());
        return buf.toString();
    }

    public DatabaseType getDatabaseType() {
        return DatabaseType.DB2_LUW;
    }

}
