// Stand-in for DB2's JDBC driver (com.ibm.db2.jcc.DB2Driver): accepts jdbc:db2:NAME and
// jdbc:db2://host:port/NAME and hands on to embedded Apache Derby, database NAME under the folder in
// system property db2.standin.home (default ./db2standin), created on first use. Connections answer
// as DB2Connection, errors as DB2Diagnosable with a DB2 SQLCODE.
package com.ibm.db2.jcc;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.derby.shared.common.error.StandardException;

public class DB2Driver implements Driver {

  static {
    try {
      DriverManager.registerDriver(new DB2Driver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /** DB2 SQLCODE first, then the Derby SQLSTATEs that mean the same. */
  private static final String[][] SQLCODES = {
      {"-104", "42X01"}, {"-204", "42X05", "42Y07", "42Y55", "42X94"}, {"-206", "42X04"},
      {"-601", "X0Y32", "X0Y68"}, {"-803", "23505"}, {"-911", "40001", "40XL1"}, {"-30081", "08003", "08006"}};

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith("jdbc:db2:");
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    // the database name follows the prefix (type 2) or the last '/' (type 4); properties follow a ':'
    String name = url.substring(url.startsWith("jdbc:db2://") ? url.lastIndexOf('/') + 1 : "jdbc:db2:".length());
    name = name.split(":")[0].trim().toUpperCase();
    File db = new File(System.getProperty("db2.standin.home", "db2standin"), name);
    Properties derbyInfo = new Properties();
    for (String key : new String[] {"user", "password"}) {
      if (info != null && info.getProperty(key) != null) {
        derbyInfo.setProperty(key, info.getProperty(key));
      }
    }
    try {
      Connection c = DriverManager.getConnection("jdbc:derby:" + db.getAbsolutePath() + ";create=true", derbyInfo);
      if (!c.getMetaData().getTables(null, "DB2SYSCAT", "TABLES", null).next()) {
        // DB2's catalog view of tables, over Derby's own catalog (Derby keeps SYS* schemas to itself)
        c.createStatement().execute("CREATE VIEW DB2SYSCAT.TABLES (TABSCHEMA, TABNAME, TYPE) AS SELECT s.SCHEMANAME,"
            + " t.TABLENAME, CAST(t.TABLETYPE AS CHAR(1)) FROM SYS.SYSTABLES t JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID");
      }
      Handler h = new Handler(c, null, url);
      h.proxy = Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class<?>[] {DB2Connection.class}, h);
      return (Connection) h.proxy;
    } catch (SQLException e) {
      throw new DB2Exception(e);
    }
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }

  /** Hands each call on to a Derby object; wraps the JDBC objects it returns and the errors it throws. */
  private static final class Handler implements InvocationHandler {
    private final Object target;
    private final Handler connection;
    private final String url;
    private final Map<String, String> clientInfo = new HashMap<String, String>();
    private Object proxy;

    Handler(Object target, Handler connection, String url) {
      this.target = target;
      this.connection = connection == null ? this : connection;
      this.url = url;
    }

    public Object invoke(Object p, Method m, Object[] args) throws Throwable {
      String name = m.getName();
      if (m.getDeclaringClass() == DB2Connection.class) {
        // setDB2ClientUser(..) keeps the value that getDB2ClientUser() returns, and so on
        if (name.equals("isDB2Alive")) {
          return Boolean.valueOf(((Connection) target).isValid(0));
        } else if (name.startsWith("set")) {
          clientInfo.put(name.substring(3), (String) args[0]);
          return null;
        }
        return clientInfo.get(name.substring(3));
      }
      if (name.equals("equals") && args.length == 1) {
        return Boolean.valueOf(p == args[0]);
      } else if (target instanceof DatabaseMetaData && name.equals("getURL")) {
        return connection.url;
      }
      if (args != null && args.length > 0 && args[0] instanceof String
          && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch"))) {
        args[0] = derbySql((String) args[0]);
      }
      Object result;
      try {
        result = m.invoke(target, args);
      } catch (InvocationTargetException e) {
        Throwable t = e.getCause();
        throw t instanceof SQLException && !(t instanceof BatchUpdateException) ? new DB2Exception((SQLException) t) : t;
      }
      Class<?> type = m.getReturnType();
      if (result == connection.target) {
        return connection.proxy;
      } else if (result != null && type.isInterface() && type.getPackage().getName().equals("java.sql")) {
        return Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class<?>[] {type}, new Handler(result, connection, null));
      }
      return result;
    }
  }

  /**
   * DB2's forms that Derby lacks: a closing ';', CURRENT NODE (one node: 0), the SYSCAT views (schema DB2SYSCAT),
   * SQLCODE and SQLSTATE as column names,
   * GROUP BY (a, b), OPTIMIZE FOR n ROWS, and X_TIME - Y_TIME of two timestamps as a duration in
   * seconds (DB2's decimal timestamp duration; here a column whose name ends in _TIME is a timestamp).
   */
  static String derbySql(String sql) {
    String s = sql.trim();
    if (s.endsWith(";")) {
      s = s.substring(0, s.length() - 1);
    }
    s = s.replaceAll("(?i)(?<![\\w\".])(SQLCODE|SQLSTATE)(?![\\w\"])", "\"$1\"");
    s = s.replaceAll("(?i)\\bCURRENT NODE\\b", "0").replaceAll("(?i)\\bSYSCAT\\.", "DB2SYSCAT.");
    s = s.replaceAll("(?i)\\s+OPTIMIZE FOR \\d+ ROWS", "");
    s = s.replaceAll("(?i)GROUP BY \\((.*)\\)\\s*$", "GROUP BY $1");
    return s.replaceAll("(?i)\\b(\\w+_TIME)\\s*-\\s*(\\w+_TIME)\\b",
        "CAST({fn TIMESTAMPDIFF(SQL_TSI_FRAC_SECOND, $2, $1)} / 1000000000.0 AS DECIMAL(20,6))");
  }

  /** A Derby error as DB2 reports it: SQLCODE, SQLSTATE, message and message tokens. */
  private static final class DB2Exception extends SQLException implements DB2Diagnosable {
    private static final long serialVersionUID = 1L;
    private final DB2Sqlca sqlca;

    DB2Exception(SQLException e) {
      super(e.getMessage(), e.getSQLState(), sqlCode(e), e);
      String[] tokens = new String[0];
      for (Throwable t = e; t != null; t = t.getCause()) {
        if (t instanceof StandardException && ((StandardException) t).getArguments() != null) {
          Object[] arguments = ((StandardException) t).getArguments();
          tokens = new String[arguments.length];
          for (int i = 0; i < tokens.length; i++) {
            tokens[i] = String.valueOf(arguments[i]);
          }
        }
      }
      sqlca = new DB2Sqlca(getErrorCode(), getSQLState(), getMessage(), tokens);
      if (e.getNextException() != null) {
        setNextException(new DB2Exception(e.getNextException()));
      }
    }

    private static int sqlCode(SQLException e) {
      for (String[] codes : SQLCODES) {
        for (int i = 1; i < codes.length; i++) {
          if (codes[i].equals(e.getSQLState())) {
            return Integer.parseInt(codes[0]);
          }
        }
      }
      // any other error: Derby's own error code, negative as DB2 error codes are
      return -Math.abs(e.getErrorCode());
    }

    public DB2Sqlca getSqlca() {
      return sqlca;
    }

    public void printTrace(PrintWriter pw, String header) {
      pw.println(header + getClass().getName() + ": " + getMessage());
    }
  }
}
