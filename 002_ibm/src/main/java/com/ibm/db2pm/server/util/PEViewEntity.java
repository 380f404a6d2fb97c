package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class provides data (the view name, the column names, the subselect and the check clause) and methods
 * to manage a DB2 view for the PE Server.
 */
public class PEViewEntity {

  // MEMBER VARIABLES

  private final String PKG = this.getClass().getName();
  /**
   * Simple class name used as the prefix of every trace method name.
   */
  private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);
  
  private Connection con = null;
  private String group = null;

  private String name = "";
  private String schema= "";
  private String columns = "";
  private String subselect = "";
  private String check = "";
  private String grants = "";
  
  // tracing
  private static final int ERROR = 1;
  private static final int TRACE = 3;
  private static final int COMPLETE = 5;
  protected static final long CONFIG = TraceRouter2.CONFIG;
  
  /**
   * constructor
   *
   * @param   con Connection
   * @param   group String
   * @param   name String
   * @param   schema String
   * @param   columns String
   * @param   subselect String
   * @param   check String
   * @param   grants String
   */
  public PEViewEntity(Connection con, String group, String name, String schema,
                      String columns, String subselect, String check, String grants) {

    this.con = con;
    this.group = group;

    this.name = name;
    this.schema = schema;
    this.columns = columns;
    this.subselect = subselect;
    this.check = check;
    this.grants = grants;
  }

  
  // MAIN METHODS
  // ------------

  /**
   * create
   *
   * @exception Exception
   */
  public void create() throws Exception {
    String MN = CN + ".create ";
    Statement stmt = null;
    String view = schema + '.' + name;

    String sql = null;
    // A column list is added only when columns is non-null and not blank. The check clause is
    // appended only when it is non-null. Example: schema "S", name "V", columns "A,B" gives
    // "CREATE VIEW S.V(A,B) AS <subselect> ".
    String create = "CREATE VIEW " + view + (columns == null ? "" : ("".equals(columns.trim()) ? "" : "(" + columns + ")")) +
                      " AS " + subselect + " " + (check != null ? check : "");
    // Grants the privilege list to the group given at construction.
    String grant = "GRANT " + grants + " ON " + view + " TO GROUP " + group;

    try {
      stmt = con.createStatement();

      // create the view ...
      sql = create;
      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
        SPTraceRouter.println(MN, TRACE, sql);
      }
      stmt.executeUpdate(sql);

      // grant the privileges ...
      sql = grant;
      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
        SPTraceRouter.println(MN, COMPLETE, sql);
      }
      stmt.executeUpdate(sql);
    } catch (SQLException e) {
      String error = "Unable to execute: " + sql + ", details. " +
                     JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    } finally {
      if (stmt != null) {
        try {
          stmt.close();
        } catch (Exception e) {
          ;  // ignore
        }
      }
    }
  }


}
