// Stand-in for the DB2 Control Center tools' connection context (com.ibm.db2.tools.conn.Context),
// a plain stand-in.
package com.ibm.db2.tools.conn;

public class Context {
}
