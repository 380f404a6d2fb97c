// Stand-in for the DB2 Control Center tools' attach handler
// (com.ibm.db2.tools.shared.jdbc_ext.AttachHandlerInterface): what the tools ask for an instance
// attachment.
package com.ibm.db2.tools.shared.jdbc_ext;

import com.ibm.db2.tools.conn.Context;

import java.sql.Connection;

public interface AttachHandlerInterface {

  Connection getAttach(Context context, int nodeNumber);

  boolean freeAttach(Connection c);
}
