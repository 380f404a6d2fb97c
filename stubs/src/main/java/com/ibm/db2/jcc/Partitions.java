// Stand-in for DB2's range partitioning of tables (DB2Driver runs these statements itself): CREATE TABLE ... PARTITION BY
// RANGE (column) (STARTING FROM low ENDING AT high EXCLUSIVE) keeps the column in DB2SYSCAT.DATAPARTITIONEXPRESSION and its
// first range, PART0, in DB2SYSCAT.DATAPARTITIONRANGES; ALTER TABLE ... ADD PARTITION name STARTING FROM low INCLUSIVE
// ENDING AT high EXCLUSIVE adds a range; ALTER TABLE ... DETACH PARTITION name INTO TABLE target moves the rows of the
// range into a new table target and drops the range. SYSCAT.DATAPARTITIONS lists the ranges. Derby keeps the table as one;
// a bound MINVALUE or MAXVALUE is open. A row outside every range is not refused.
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Partitions {

  /** The statements done here, as a regex. */
  static final String STATEMENTS = "(?is)(?:CREATE TABLE\\s.*\\sPARTITION BY RANGE\\s.*|ALTER TABLE\\s+\\S+\\s+(?:ADD|DETACH)\\s+PARTITION\\s.*)";

  private static final String BOUND = "('[^']*'|MINVALUE|MAXVALUE)";

  private Partitions() {
  }

  /** Does one of the STATEMENTS on the Derby connection c. */
  static void statement(Connection c, String sql) throws SQLException {
    Matcher m = Pattern.compile("(?is)^(CREATE TABLE\\s+(\\w+)\\.(\\w+)\\s.*?)\\s+PARTITION BY RANGE\\s*\\(\\s*(\\w+)\\s*\\)\\s*\\(\\s*(?:PARTITION\\s+\\w+\\s+)?"
        + "STARTING\\s+(?:FROM\\s+)?" + BOUND + "(?:\\s+INCLUSIVE)?\\s+ENDING\\s+(?:AT\\s+)?" + BOUND + "(?:\\s+(?:IN|EX)CLUSIVE)?\\s*\\)(.*)$").matcher(sql);
    if (m.find()) {
      try (Statement s = c.createStatement()) {
        s.execute(DB2Driver.derbySql(m.group(1) + m.group(7)));
      }
      update(c, "INSERT INTO DB2SYSCAT.DATAPARTITIONEXPRESSION (TABSCHEMA, TABNAME, DATAPARTITIONEXPRESSION) VALUES (?, ?, ?)",
          m.group(2).toUpperCase(), m.group(3).toUpperCase(), m.group(4).toUpperCase());
      range(c, m.group(2), m.group(3), "PART0", m.group(5), m.group(6));
      return;
    }
    m = Pattern.compile("(?is)^ALTER TABLE\\s+(\\w+)\\.(\\w+)\\s+ADD\\s+PARTITION\\s+(\\w+)\\s+STARTING\\s+(?:FROM\\s+)?" + BOUND
        + "(?:\\s+INCLUSIVE)?\\s+ENDING\\s+(?:AT\\s+)?" + BOUND + "(?:\\s+EXCLUSIVE)?\\s*$").matcher(sql);
    if (m.find()) {
      column(c, m.group(1), m.group(2));
      range(c, m.group(1), m.group(2), m.group(3), m.group(4), m.group(5));
      return;
    }
    m = Pattern.compile("(?is)^ALTER TABLE\\s+(\\w+)\\.(\\w+)\\s+DETACH\\s+PARTITION\\s+(\\w+)\\s+INTO\\s+(?:TABLE\\s+)?(\\w+\\.\\w+)\\s*$").matcher(sql);
    if (!m.find()) {
      throw new SQLException("A range partition statement that the stand-in does not know: " + sql, "42601");
    }
    String schema = m.group(1).toUpperCase(), table = m.group(2).toUpperCase(), column = column(c, schema, table);
    String low, high;
    try (PreparedStatement ps = c.prepareStatement("SELECT LOWVALUE, HIGHVALUE FROM DB2SYSCAT.DATAPARTITIONRANGES WHERE TABSCHEMA = ?"
        + " AND TABNAME = ? AND DATAPARTITIONNAME = ?")) {
      ps.setString(1, schema);
      ps.setString(2, table);
      ps.setString(3, m.group(3));
      ResultSet rs = ps.executeQuery();
      if (!rs.next()) {
        throw new SQLException("The data partition " + m.group(3) + " of " + schema + "." + table + " does not exist.", "42704");
      }
      low = rs.getString(1);
      high = rs.getString(2);
    }
    // the rows of the range, as those of a table of their own
    String where = " WHERE " + (low == null ? "1 = 1" : column + " >= ?") + (high == null ? "" : " AND " + column + " < ?");
    try (Statement s = c.createStatement()) {
      s.execute("CREATE TABLE " + m.group(4) + " AS SELECT * FROM " + schema + "." + table + " WITH NO DATA");
    }
    String[] bounds = java.util.stream.Stream.of(low, high).filter(java.util.Objects::nonNull).toArray(String[]::new);
    update(c, "INSERT INTO " + m.group(4) + " SELECT * FROM " + schema + "." + table + where, bounds);
    update(c, "DELETE FROM " + schema + "." + table + where, bounds);
    update(c, "DELETE FROM DB2SYSCAT.DATAPARTITIONRANGES WHERE TABSCHEMA = ? AND TABNAME = ? AND DATAPARTITIONNAME = ?", schema, table, m.group(3));
  }

  /** The partitioning column of a table partitioned by range. */
  private static String column(Connection c, String schema, String table) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement("SELECT DATAPARTITIONEXPRESSION FROM DB2SYSCAT.DATAPARTITIONEXPRESSION WHERE TABSCHEMA = ? AND TABNAME = ?")) {
      ps.setString(1, schema.toUpperCase());
      ps.setString(2, table.toUpperCase());
      ResultSet rs = ps.executeQuery();
      if (!rs.next()) {
        // SQL20102N: the table is not partitioned by range
        throw new SQLException("The table " + schema + "." + table + " is not partitioned by range.", "42858");
      }
      return rs.getString(1);
    }
  }

  /** A range of a table, its bounds a quoted value or open (MINVALUE, MAXVALUE: null). */
  private static void range(Connection c, String schema, String table, String name, String low, String high) throws SQLException {
    try {
      update(c, "INSERT INTO DB2SYSCAT.DATAPARTITIONRANGES (DATAPARTITIONNAME, TABSCHEMA, TABNAME, LOWVALUE, HIGHVALUE) VALUES (?, ?, ?, ?, ?)",
          name.toUpperCase(), schema.toUpperCase(), table.toUpperCase(), value(low), value(high));
    } catch (SQLException e) {
      // SQL0601N: the table has a data partition of that name already
      throw "23505".equals(e.getSQLState()) ? new SQLException("The data partition " + name + " of " + schema + "." + table + " exists already.", "42710") : e;
    }
  }

  private static String value(String bound) {
    return bound.startsWith("'") ? bound.substring(1, bound.length() - 1) : null;
  }

  /** Runs a statement with its values as parameters. */
  private static void update(Connection c, String sql, String... values) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) {
        ps.setString(i + 1, values[i]);
      }
      ps.executeUpdate();
    }
  }
}
