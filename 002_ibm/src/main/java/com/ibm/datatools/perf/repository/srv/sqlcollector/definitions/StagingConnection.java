/*
 * A JDBC Connection whose close is redeclared without SQLException, so callers need not catch it.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import java.sql.Connection;

public interface StagingConnection extends Connection {

	void close();
	
}
