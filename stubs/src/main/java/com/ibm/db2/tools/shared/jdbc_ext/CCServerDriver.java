// Stand-in for the DB2 Control Center server's driver
// (com.ibm.db2.tools.shared.jdbc_ext.CCServerDriver), a plain stand-in: no Control Center server
// runs here.
package com.ibm.db2.tools.shared.jdbc_ext;

public class CCServerDriver {
}
