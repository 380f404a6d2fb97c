// Stand-in for DB2's design advisor (the db2advis command, started by stubs/bin/db2advis): db2advis -d DATABASE -w
// WORKLOAD [-a USER/PASSWORD] [-q SCHEMA] [-type I...] [-t MINUTES] [-k ...] reads the statements of the workload from the
// table ADVISE_WORKLOAD of the database (the user's schema, as the design advisor's tables that EXPLAIN_GET_DDL makes),
// through the DB2 JDBC stand-in, and recommends indexes: for each table that the statements read, update or delete
// from (an unqualified one in SCHEMA, else in the user's), the columns that their WHERE clauses compare with a value
// and that no index of the table starts with, as one index. It prints the start of its run ("execution started at
// timestamp ..."), the statements found and its recommendations, and writes them into ADVISE_INDEX (RUN_ID the run's
// start, EXISTS 'N') and the run into ADVISE_INSTANCE. No costs are estimated: the stand-in has no optimizer's costs.
// Exit code 0, else 1 with the error.
package com.ibm.db2.clp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DesignAdvisor {

  /** A table read, updated or deleted from, with its correlation name: FROM/JOIN/UPDATE/DELETE FROM [schema.]table [AS] [name]. */
  private static final Pattern TABLE = Pattern.compile("(?i)\\b(?:FROM|JOIN|UPDATE)\\s+(?:(\\w+)\\.)?(\\w+)(?:\\s+(?:AS\\s+)?(?!(?:WHERE|SET|JOIN|INNER"
      + "|LEFT|RIGHT|FULL|CROSS|ON|GROUP|ORDER|FETCH|WITH|FOR|UNION|EXCEPT|INTERSECT|HAVING)\\b)(\\w+))?");

  /** A column compared with a value: [name.]column =, <>, <, >, <=, >=, LIKE, IN or BETWEEN. */
  private static final Pattern PREDICATE = Pattern.compile("(?i)(?<![\\w.'])(?:(\\w+)\\.)?([A-Za-z]\\w*)\\s*(?:=|<>|<=|>=|<|>|\\bLIKE\\b|\\bIN\\b|\\bBETWEEN\\b)");

  public static void main(String[] args) {
    Map<String, String> option = new HashMap<String, String>();
    for (int i = 0; i + 1 < args.length; i += 2) {
      option.put(args[i].toLowerCase(), args[i + 1]);
    }
    try {
      advise(option.get("-d"), option.get("-w"), option.get("-a"), option.get("-q"), option.getOrDefault("-type", "I"));
      System.exit(0);
    } catch (Exception e) {
      System.err.println("db2advis: " + e.getMessage());
      System.exit(1);
    }
  }

  private static void advise(String database, String workload, String auth, String qualifier, String type) throws Exception {
    if (database == null || workload == null) {
      throw new IllegalArgumentException("Usage: db2advis -d DATABASE -w WORKLOAD [-a USER/PASSWORD] [-q SCHEMA] [-type I]");
    }
    Class.forName("com.ibm.db2.jcc.DB2Driver");
    String user = auth == null ? System.getProperty("user.name") : auth.split("/", 2)[0];
    String password = auth == null || !auth.contains("/") ? null : auth.split("/", 2)[1];
    try (Connection c = DriverManager.getConnection("jdbc:db2:" + database, user, password)) {
      long millis = System.currentTimeMillis();
      Timestamp run = new Timestamp(millis);
      run.setNanos((int) (millis % 1000) * 1000000);
      System.out.println("execution started at timestamp " + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS'000'").format(run));
      List<String> statements = new ArrayList<String>();
      try (PreparedStatement ps = c.prepareStatement("SELECT STATEMENT_TEXT FROM ADVISE_WORKLOAD WHERE WORKLOAD_NAME = ? ORDER BY STATEMENT_NO")) {
        ps.setString(1, workload);
        try (ResultSet rs = ps.executeQuery()) {
          while (rs.next()) {
            statements.add(rs.getString(1));
          }
        }
      }
      System.out.println("found [" + statements.size() + "] SQL statements from the table ADVISE_WORKLOAD");
      String schema = (qualifier == null ? user : qualifier).toUpperCase();
      List<String[]> indexes = new ArrayList<String[]>();
      if (type.toUpperCase().contains("I")) {
        System.out.println("Recommending indexes...");
        for (Map.Entry<String, Set<String>> filtered : filteredColumns(c, statements, schema).entrySet()) {
          String[] table = filtered.getKey().split("\\.");
          List<String> columns = unindexed(c, table[0], table[1], filtered.getValue());
          if (!columns.isEmpty()) {
            indexes.add(recommend(c, run, user.toUpperCase(), table[0], table[1], columns, indexes.size() + 1));
          }
        }
      }
      try (PreparedStatement ps = c.prepareStatement("INSERT INTO ADVISE_INSTANCE (START_TIME, END_TIME, STATUS) VALUES (?, ?, 'COMPLETED')")) {
        ps.setTimestamp(1, run);
        ps.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
        ps.executeUpdate();
      }
      c.commit();
      System.out.println("total number of indexes recommended: " + indexes.size());
      for (String[] index : indexes) {
        System.out.println("-- index[" + index[0] + "] on " + index[1]);
        System.out.println(index[2] + ";");
      }
      System.out.println("DB2 Workload Performance Advisor tool is finished.");
    }
  }

  /** The columns that the statements' WHERE clauses compare with a value, by their table (SCHEMA.TABLE), as the catalog has them. */
  private static Map<String, Set<String>> filteredColumns(Connection c, List<String> statements, String schema) throws SQLException {
    Map<String, Set<String>> filtered = new LinkedHashMap<String, Set<String>>();
    for (String statement : statements) {
      String text = statement.replaceAll("'([^']|'')*'", "''");
      Map<String, String> tables = new LinkedHashMap<String, String>();
      Matcher t = TABLE.matcher(text);
      while (t.find()) {
        String table = (t.group(1) == null ? schema : t.group(1).toUpperCase()) + "." + t.group(2).toUpperCase();
        tables.put(t.group(2).toUpperCase(), table);
        if (t.group(3) != null) {
          tables.put(t.group(3).toUpperCase(), table);
        }
      }
      int where = text.toUpperCase().indexOf(" WHERE ");
      Matcher p = PREDICATE.matcher(where < 0 ? "" : text.substring(where));
      while (p.find()) {
        String column = p.group(2).toUpperCase();
        for (String table : p.group(1) != null ? List.of(String.valueOf(tables.get(p.group(1).toUpperCase()))) : new LinkedHashSet<String>(tables.values())) {
          String[] name = table.split("\\.");
          try (ResultSet rs = c.getMetaData().getColumns(null, name[0], name.length > 1 ? name[1] : "", column)) {
            if (rs.next()) {
              filtered.computeIfAbsent(table, k -> new LinkedHashSet<String>()).add(column);
              break;
            }
          }
        }
      }
    }
    return filtered;
  }

  /** The columns that no index of the table starts with. */
  private static List<String> unindexed(Connection c, String schema, String table, Set<String> columns) throws SQLException {
    List<String> left = new ArrayList<String>(columns);
    try (ResultSet rs = c.getMetaData().getIndexInfo(null, schema, table, false, false)) {
      while (rs.next()) {
        if (rs.getShort("ORDINAL_POSITION") == 1) {
          left.remove(rs.getString("COLUMN_NAME"));
        }
      }
    }
    return left;
  }

  /** An index recommended for the columns of the table, in ADVISE_INDEX: its name, its table and its CREATE INDEX. */
  private static String[] recommend(Connection c, Timestamp run, String creator, String schema, String table, List<String> columns, int n)
      throws SQLException {
    String name = "IDX" + new SimpleDateFormat("yyMMddHHmmss").format(run) + n;
    StringBuilder colnames = new StringBuilder();
    StringBuilder keys = new StringBuilder();
    for (String column : columns) {
      colnames.append('+').append(column);
      keys.append(keys.length() == 0 ? "" : ", ").append('"').append(column).append("\" ASC");
    }
    String create = "CREATE INDEX \"" + creator + "\".\"" + name + "\" ON \"" + schema + "\".\"" + table + "\" (" + keys + ") ALLOW REVERSE SCANS";
    try (PreparedStatement ps = c.prepareStatement("INSERT INTO ADVISE_INDEX (NAME, CREATOR, TBNAME, TBCREATOR, COLNAMES, UNIQUERULE,"
        + " COLCOUNT, REVERSE_SCANS, CREATION_TEXT, EXISTS, RUN_ID, USE_INDEX, INDEXTYPE) VALUES (?, ?, ?, ?, ?, 'D', ?, 'Y', ?, 'N', ?, 'Y', 'REG')")) {
      ps.setString(1, name);
      ps.setString(2, creator);
      ps.setString(3, table);
      ps.setString(4, schema);
      ps.setString(5, colnames.toString());
      ps.setShort(6, (short) columns.size());
      ps.setString(7, create);
      ps.setTimestamp(8, run);
      ps.executeUpdate();
    }
    return new String[] {name, schema + "." + table, create};
  }
}
