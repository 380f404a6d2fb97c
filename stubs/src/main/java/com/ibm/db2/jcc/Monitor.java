// Part of the stand-in for DB2's JDBC driver: the database server's monitor and administration on Derby, as
// routines that the stand-in's catalog (DB2Driver.CATALOG) declares and statements that it does itself.
package com.ibm.db2.jcc;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Monitor {

  private Monitor() {
  }

  /** The Derby folder of the database of connection c; its name is the database's name. */
  static File folder(Connection c) throws SQLException {
    try (ResultSet rs = c.createStatement().executeQuery("VALUES SYSCS_UTIL.SYSCS_GET_DATABASE_NAME()")) {
      rs.next();
      return new File(rs.getString(1));
    }
  }

  /**
   * ALTER DATABASE name ADD STORAGE ON 'path', ...: adds storage paths, each an existing folder, to the database of
   * the connection (DB2SYSCAT.STORAGEPATHS), where its table spaces with automatic storage find their containers.
   */
  static void alterDatabase(Connection c, String sql) throws SQLException {
    Matcher m = Pattern.compile("(?is)ALTER DATABASE\\s+(\\w+)?\\s*ADD STORAGE ON\\s+('[^']*'(?:\\s*,\\s*'[^']*')*)\\s*").matcher(sql);
    if (!m.matches()) {
      throw new SQLException("The stand-in knows ALTER DATABASE only as ADD STORAGE ON 'path': " + sql, "42601");
    }
    if (m.group(1) != null && !m.group(1).equalsIgnoreCase(folder(c).getName())) {
      throw new SQLException("The database " + m.group(1) + " is not the database of the connection.", "42704");
    }
    java.util.List<String> paths = new java.util.ArrayList<String>();
    for (Matcher path = Pattern.compile("'([^']*)'").matcher(m.group(2)); path.find(); paths.add(new File(path.group(1)).getAbsolutePath())) {
      if (!new File(path.group(1)).isDirectory()) {
        throw new SQLException("The storage path does not exist: " + path.group(1), "57019");
      }
    }
    for (String p : paths) {
      try (PreparedStatement ps = c.prepareStatement("INSERT INTO DB2SYSCAT.STORAGEPATHS VALUES (?)")) {
        ps.setString(1, p);
        ps.executeUpdate();
      } catch (SQLException e) {
        throw "23505".equals(e.getSQLState()) ? new SQLException("The storage path is in use already: " + p, "42710") : e;
      }
    }
  }
}
