// Part of the stand-in for DB2's JDBC driver (see DB2Driver): DB2's external routines. DB2 runs a procedure whose
// body is an entry point of a C library (LANGUAGE C EXTERNAL NAME 'path/library!entry'); here that procedure is the
// Java routine that stands in for the library: method entry of class library, the library's name without its width
// and build suffix (fpesnap648_3041 -> class fpesnap). DB2 tells procedures of one name apart by their number of
// parameters, Derby keeps one procedure of a name: such a procedure is kept in Derby as NAME_n (n parameters), a
// CALL of NAME with n arguments (also as a trigger's action) calls NAME_n, and DROP PROCEDURE NAME drops the one NAME_n there is.
// A C function (a table function too) is the Java function of its library's class by its own name (a library's name may
// hold digits: db2sap -> class db2sap).
package com.ibm.db2.jcc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DB2Routines {

  private static final Pattern EXTERNAL = Pattern.compile("(?is)CREATE PROCEDURE\\s+([\\w.]+)\\s*\\((.*?)\\)\\s*"
      + "(DYNAMIC RESULT SETS\\s+\\d+\\s+)?LANGUAGE C\\b.*?\\bEXTERNAL NAME\\s+'(?:[^']*[/\\\\])?([A-Za-z]+)[\\d_]*!(\\w+)'.*");

  private static final Pattern FUNCTION = Pattern.compile("(?is)(CREATE FUNCTION\\s+[\\w.]+\\s*\\(.*?\\)\\s*RETURNS\\s+(TABLE\\b)?.*?)"
      + "\\s+(?=EXTERNAL NAME|LANGUAGE C\\b)(?=.*\\bLANGUAGE C\\b).*?\\bEXTERNAL NAME\\s+'(?:[^']*[/\\\\])?([A-Za-z]\\w*?)[\\d_]*!(\\w+)'.*");

  private static final Pattern CALL = Pattern.compile("(?is)(\\s*\\{?\\s*CALL\\s+|\\s*CREATE TRIGGER\\s.*?\\sCALL\\s+)([\\w.]+)(\\s*\\((.*)\\)\\s*\\}?\\s*)");

  private static final Pattern DROP = Pattern.compile("(?is)(\\s*DROP PROCEDURE\\s+)([\\w.]+)(\\s*)");

  private DB2Routines() {
  }

  /** CREATE PROCEDURE or FUNCTION of a C routine as its Java stand-in; other SQL as it is. */
  static String create(String sql) {
    Matcher m = EXTERNAL.matcher(sql);
    Matcher f = FUNCTION.matcher(sql);
    if (f.matches()) {
      return f.group(1) + " LANGUAGE JAVA PARAMETER STYLE " + (f.group(2) == null ? "JAVA" : "DERBY_JDBC_RESULT_SET") + " EXTERNAL NAME '"
          + f.group(3) + "." + f.group(4) + "'";
    } else if (!m.matches()) {
      return sql;
    }
    return "CREATE PROCEDURE " + m.group(1) + "_" + count(m.group(2)) + " (" + m.group(2) + ") "
        + (m.group(3) == null ? "" : m.group(3)) + "LANGUAGE JAVA PARAMETER STYLE JAVA EXTERNAL NAME '" + m.group(4) + "."
        + m.group(5) + "'";
  }

  /** A CALL of an external routine's name with n arguments calls its NAME_n, a DROP drops its one NAME_n; other SQL as it is. */
  static String callOrDrop(Connection c, String sql) throws SQLException {
    Matcher m = CALL.matcher(sql);
    Matcher drop = DROP.matcher(sql);
    if (!m.matches() && !(m = drop).matches()) {
      return sql;
    }
    String name = m.group(2).toUpperCase();
    int dot = name.lastIndexOf('.');
    String schema = dot < 0 ? c.getSchema() : name.substring(0, dot);
    String routine = name.substring(dot + 1);
    String found = null;
    try (ResultSet rs = c.getMetaData().getProcedures(null, schema, routine + "%")) {
      while (rs.next()) {
        String n = rs.getString(3);
        if (n.equals(routine)) {
          return sql;
        } else if (m == drop ? n.matches(routine + "_\\d+") : n.equals(routine + "_" + count(m.group(4)))) {
          found = n;
        }
      }
    }
    return found == null ? sql : m.group(1) + schema + "." + found + m.group(3);
  }

  /** Number of items of a parameter or argument list: its commas outside parentheses and literals, plus one. */
  private static int count(String list) {
    if (list.trim().isEmpty()) {
      return 0;
    }
    int n = 1;
    int depth = 0;
    boolean literal = false;
    for (char ch : list.toCharArray()) {
      if (ch == '\'') {
        literal = !literal;
      } else if (!literal && ch == '(') {
        depth++;
      } else if (!literal && ch == ')') {
        depth--;
      } else if (!literal && depth == 0 && ch == ',') {
        n++;
      }
    }
    return n;
  }
}
