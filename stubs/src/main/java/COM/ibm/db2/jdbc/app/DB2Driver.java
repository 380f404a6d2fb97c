// Stand-in for DB2's legacy JDBC type 2 driver, its class DB2Driver: registers itself and works as the
// stand-in of DB2's JDBC driver does (jdbc:db2: URLs handed on to Derby).
package COM.ibm.db2.jdbc.app;

import java.sql.DriverManager;
import java.sql.SQLException;

public class DB2Driver extends com.ibm.db2.jcc.DB2Driver {

  static {
    try {
      DriverManager.registerDriver(new DB2Driver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
