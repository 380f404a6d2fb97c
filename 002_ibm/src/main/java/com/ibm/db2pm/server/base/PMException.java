package com.ibm.db2pm.server.base;

import java.sql.SQLException;

/**
 * This class is an extended SQLException
 */

public class PMException
extends SQLException {
	/**
	* The string representing the copyright for this class
	*/
		private static final String COPYRIGHT=
			"Licensed Materials - Property of Example Vendor\n"+ //$NON-NLS-1$
			"5724-F89\n"+ //$NON-NLS-1$
			"5724-F90\n"+ //$NON-NLS-1$
			"5655-J49\n"+ //$NON-NLS-1$
			"5655-J50\n"+ //$NON-NLS-1$
			"5697-H82\n\n"+ //$NON-NLS-1$
			"(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$

  // The SQL Exception
  public static final int ERR_SQL = 1;
  // An unknown error occurred
  public static final int ERR_UNKNOWN = 2;
  // null timestamp
  public static final int ERR_TIMESTAMP_NULL = 3;
  // internal error
  public static final int ERR_INTERNAL = 4;
  // cannot create DB context
  public static final int CANNOT_CREATE_DB_CONTEXT = 5;
  // IO Error when accessing file system
  public static final int ERR_IO = 6;
  /**
   * Zero matches none of the defined codes. Any int is accepted without a check.
   */
  private int code = 0;
  private boolean sql=false;

    /**
     * Creates a PMException instance
     * @param code One of the codes defined by this class
     */
  public PMException(int code) {
    this.code = code;
  }

    /**
     * Creates a PMException instance
     * @param code One of the codes defined by this class
     * @param sqle An SQLException.
     */
  public PMException(int code, SQLException sqle) {
    // Only message, SQL state and vendor error code are copied from sqle. A null sqle throws
    // NullPointerException.
    super(
      sqle.getMessage(),
      sqle.getSQLState(),
      sqle.getErrorCode()
    );
    sql = true;
    this.code = code;
  }

    /**
     * Returns the exception's code
     */
  public int getCode() {
    return code;
  }

    /**
     * Formats exception info
     */
  @Override
public String toString() {
    // Example: code 4 without SQL data gives "PMError=4". With SQL data, the SQLException text
    // follows after ", ".
    StringBuffer sb = new StringBuffer(
      "PMError=").append(code);
    if (sql) {
      sb.append(", ").append(super.toString());
    }
    return sb.toString();
  }
}
