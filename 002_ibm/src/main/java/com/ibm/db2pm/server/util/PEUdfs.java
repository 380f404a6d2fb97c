/*
 * Loads UDF definitions from the DB2PM.MT_UDF meta table, fills in schema placeholders and library
 * paths, and creates each function through a PEUdfEntity. It can also drop functions listed in
 * SYSCAT.FUNCTIONS. The full constructor reads the global rows (MTU_GLOBAL_UDF 'Y') when no
 * instance is given, and the instance rows ('N') otherwise, into vUDFs; create() then works
 * through that vector in order. The connection-only constructor leaves vUDFs empty, so create() on
 * such an object returns 0 and only the drop methods do any work. Each public drop method builds a
 * catalog query and hands it to the private drop(String), which issues one DROP FUNCTION per row
 * through executeStmt.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Create UDFs for the PE Server.
 */
public class PEUdfs {

  // MEMBER VARIABLES

  private final String PKG = this.getClass().getName();
  /**
   * Simple class name used as the prefix of every trace method name; for example,
   * "com.ibm.db2pm.server.util.PEUdfs" yields "PEUdfs".
   */
  private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

  private Connection con = null;
  
  // tracing
  private static final int ERROR = 1;
  private static final int TRACE = 3;
  protected static final long CONFIG = TraceRouter2.CONFIG;
  
  /**
   * Either "global" or the instance id, and used only in the trace text of create().
   */
  String domain = null;

  /**
   * These values replace the schema placeholders, so they must be set before
   * replaceSchemaPlaceholders runs; that is why the constructor assigns them before it runs the
   * query.
   */
  private String schemaDB2PM = null;
  private String schemaPWH = null;

  /**
   * Only the full constructor fills this vector; create() reads it in insertion order.
   */
  private Vector<PEUdfEntity> vUDFs = new Vector<>();  // vector to store the UDFs' defintion to create


  /**
   * constructor
   *
   * @param   con Connection
   * @param   group String
   * @param   instance DBE_Instances
   * @param   binDir String
   * @param   wordwidth String
   * @exception Exception
   */
  public PEUdfs(Connection con, String group, DBE_Instances instance, 
                String binDir, String wordwidth) throws Exception {
    String MN = CN + ".constructor ";
    String V8_64 = "648";
    String V8_32 = "328";
    // Matches the length of the "XXX" marker, so the replace covers exactly the marker and nothing
    // after it.
    int lengthXXX = 3;
    ResultSet rs = null;
    PreparedStatement ps = null;
    String select = null;

    this.con = con;
    // Builds the label from the instance id with string concatenation, so a numeric id becomes its
    // decimal text.
    domain = (instance == null) ? "global" : instance.getI_instance_id()+"";

    // get the DB2PM and PWH schema names first
    if (instance == null)
    {
      // non instance specific case (UDF for global work)
      schemaDB2PM = "DB2PM";
      schemaPWH = "PWH";
      select = "SELECT MTU_NAME, MTU_SCHEMA, MTU_ARGUMENT_TYPES, MTU_RETURN_TYPES, "
                    + "MTU_BODY1, MTU_BODY2, MTU_BODY3, MTU_GRANT FROM DB2PM.MT_UDF WHERE MTU_GLOBAL_UDF = 'Y'";
    }
    else
    {
      schemaDB2PM = instance.getI_schema_db2pm();
      schemaPWH = instance.getI_schema_pwh();
      select = "SELECT MTU_NAME, MTU_SCHEMA, MTU_ARGUMENT_TYPES, MTU_RETURN_TYPES, "
                    + "MTU_BODY1, MTU_BODY2, MTU_BODY3, MTU_GRANT FROM DB2PM.MT_UDF WHERE MTU_GLOBAL_UDF = 'N'";
    }

    vUDFs = new Vector<>();

    try
    {
      ps = con.prepareStatement(select);
      rs = ps.executeQuery();

      while (rs.next())
      {
        String udfName = rs.getString("MTU_NAME");
        String udfSchema = rs.getString("MTU_SCHEMA");
        String udfArgumentTypes = rs.getString("MTU_ARGUMENT_TYPES");
        String udfReturnTypes = rs.getString("MTU_RETURN_TYPES");
        String udfBody1 = rs.getString("MTU_BODY1");
        String udfBody2 = rs.getString("MTU_BODY2");
        String udfBody3 = rs.getString("MTU_BODY3");
        String udfGrant = rs.getString("MTU_GRANT");

        // check for schema placeholders and replace if required
        udfSchema = replaceSchemaPlaceholders(udfSchema);
        udfBody1 = replaceSchemaPlaceholders(udfBody1);
        udfBody2 = replaceSchemaPlaceholders(udfBody2);
        udfBody3 = replaceSchemaPlaceholders(udfBody3);

        // check the library path where the UDF is installated
        int posXXX = udfBody3.indexOf ("XXX");      // holds where is the engine bit width on the predefined dll / so path
        // Only the first "XXX" is replaced. Example: body3 "libXXX", wordwidth "64" and build
        // level 12 give "lib648_12". Any wordwidth other than "32" or "64" throws, and the generic
        // catch below rewraps that exception.
        if (posXXX != -1)  // found
        {
          StringBuffer sb = new StringBuffer (udfBody3);    // make a string buffer out of the original path

          int buildLevel = UtilServices.getProductBuildLevel();
          if ("32".equals (wordwidth))
          {
            sb.replace (posXXX, posXXX+lengthXXX, V8_32 + "_" + buildLevel);
          }
          else
          {
            if ("64".equals (wordwidth))
              sb.replace (posXXX, posXXX+lengthXXX, V8_64 + "_" + buildLevel);
            else
              throw new Exception ("Invalid word width: " + wordwidth);
          }
          // The path is quoted as an SQL string literal and prefixed with binDir and the platform
          // separator. When no marker is found, body3 is passed on unchanged and unquoted.
          udfBody3 = "'" + binDir + System.getProperty("file.separator") + sb.toString() + "'";
        }

        // The three body columns are joined with single spaces into one definition text for the
        // entity.
        vUDFs.addElement(new PEUdfEntity(con, group, udfName, udfSchema, udfArgumentTypes, udfReturnTypes,
                                         udfBody1+" "+udfBody2+" "+udfBody3, udfGrant));
      }
    }  // end try
    catch (SQLException e)
    {
      String error = "Unable to determine list of UDFs by meta table MT_UDF, details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println (MN, ERROR, error);
      throw new Exception (error);
    }
    catch (Exception e)
    {
      // Also catches the invalid word width exception and any runtime failure while processing
      // rows, so every problem leaves the constructor under the same message.
      String error = "Unable to determine list of UDFs by meta table MT_UDF, details: " + e.toString();
      SPTraceRouter.println (MN, ERROR, error);
      throw new Exception (error);
    }
    finally
    {
      // Close errors are ignored so they cannot replace an exception already being thrown from the
      // try block.
      if (rs != null)
      {
        try
        {
          rs.close();
        }
        catch (Exception e)
        {
          ;  // ignore
        }
      }
      if (ps != null)
      {
        try
        {
          ps.close();
        }
        catch (Exception e)
        {
          ;  // ignore
        }
      }
    }
  }


  /**
   * constructor
   *
   * @param   con Connection
   */
  public PEUdfs(Connection con) {
    this.con = con;
  }


  // MAIN METHODS
  // ------------

  /**
   * create
   *
   * @return  int the number of UDFs created
   * @exception Exception
   */
  public int create() throws Exception {
    String MN = CN + ".create ";
    PEUdfEntity aUDF = null;

    // The trace check comes first so that the message string is built only when tracing is active.
    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      SPTraceRouter.println(MN, TRACE, "Creating UDFs for [" + domain + "] ...");
    }

    // loop thru the vector for creating the UDFs
    for (int i=0; i<vUDFs.size(); i++)
    {
      aUDF = vUDFs.elementAt(i);  // get the entry to build
      // If an entity's create throws, the loop stops there, and the UDFs created before it remain
      // in place.
      if( aUDF != null )  // not null?
      {
        aUDF.create ();  // build this UDF
      }
    }

    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      SPTraceRouter.println(MN, TRACE, vUDFs.size() + " UDFs created.");
    }

    // The count is the vector size, not a count of successful creations; a failure throws before
    // this line is reached.
    return vUDFs.size();
  }


  /**
   * dropAll
   *
   * @exception Exception
   */
  public void dropAll() throws Exception {
    String MN = CN + ".dropAll ";

    // The LIKE prefixes match any schema whose name begins with DB2PM or PWH, so instance schemas
    // named that way are dropped along with the global ones.
    String select = "SELECT FUNCNAME, FUNCSCHEMA FROM SYSCAT.FUNCTIONS WHERE FUNCSCHEMA LIKE \'DB2PM%\' or FUNCSCHEMA LIKE \'PWH%\'";

    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      String msg = "Dropping all UDFs ...";
      SPTraceRouter.println(MN, TRACE, msg);
    }

    int dropped = drop(select);

    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      SPTraceRouter.println(MN, TRACE, dropped + " UDFs dropped.");
    }
  }


  /**
   * drop
   *
   * @param   instance
   * @exception Exception
   */
  public void drop(DBE_Instances instance) throws Exception {
    String MN = CN + ".drop ";
    // Used only in the trace messages, mirroring the domain label of the constructor.
    String dropDomain = (instance == null) ? "global" : instance.getI_instance_id()+"";
    String select = null;

    if (instance == null)
    {
      // non instance specific case (global work)
      select = "SELECT FUNCNAME, FUNCSCHEMA FROM SYSCAT.FUNCTIONS WHERE FUNCSCHEMA = \'DB2PM\' or FUNCSCHEMA = \'PWH\'";
    }
    else
    {
      // using the instance schemas (quotes doubled for the SQL literal)
      select = "SELECT FUNCNAME, FUNCSCHEMA FROM SYSCAT.FUNCTIONS WHERE FUNCSCHEMA = '" + String.valueOf(instance.getI_schema_db2pm()).replace("'", "''") + "'" +
               " OR FUNCSCHEMA = '" + String.valueOf(instance.getI_schema_pwh()).replace("'", "''") + "'";
    }

    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      String msg = "Dropping UDFs of [" + dropDomain + "] ...";
      SPTraceRouter.println(MN, TRACE, msg);
    }

    int dropped = drop(select);

    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      SPTraceRouter.println(MN, TRACE, dropped + " UDFs of [" + dropDomain + "] dropped.");
    }
  }


  /**
   * dropFromSchema
   *
   * @param  schema String
   * @exception Exception
   */
  public void dropFromSchema(String schema) throws Exception {
    // A null schema becomes the text 'null' through String.valueOf, so the query looks for a
    // schema by that name instead of failing.
    String MN = CN + ".dropFromSchema ";

    // quotes doubled for the SQL literal
    String select = "SELECT FUNCNAME, FUNCSCHEMA FROM SYSCAT.FUNCTIONS WHERE FUNCSCHEMA = '" +
                      String.valueOf(schema).replace("'", "''") + "'";

    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      String msg = "Dropping UDFs of schema '" + schema + "' ...";
      SPTraceRouter.println(MN, TRACE, msg);
    }

    int dropped = drop(select);

    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      SPTraceRouter.println(MN, TRACE, dropped + " UDFs of schema '" + schema + "' dropped.");
    }
  }


  // HELPER METHODS
  // --------------

  /**
   * drop
   *
   * @param   select String
   * @return  int the number of UDFs dropped
   * @exception Exception
   */
  private int drop(String select) throws Exception {
    String MN = CN + ".drop ";
    ResultSet rs = null;
    PreparedStatement ps = null;
    int dropped = 0;

    // Fails fast with a descriptive exception when con is null or not alive, before any statement
    // is prepared.
    assertConnection(MN);

    try {
      ps = con.prepareStatement(select);
      rs = ps.executeQuery();

      while (rs.next()) {
        // Builds a schema-qualified name so the DROP reaches the right function whatever the
        // current schema is.
        String udf = rs.getString("FUNCSCHEMA") + "." + rs.getString("FUNCNAME");
        try {
          executeStmt("DROP FUNCTION " + udf);
          dropped++;
        } catch (SQLException e) {
          // A -204 error code skips the row without counting it; this works because executeStmt
          // keeps the original error code. Any other code ends the whole run with a plain
          // Exception, which the outer SQLException catch does not rewrap; functions already
          // dropped stay dropped.
          if (e.getErrorCode() != -204) {
            String error = "Unable to drop UDF " + udf + ", details: " + e.toString();
            SPTraceRouter.println(MN, ERROR, error);
            throw new Exception(error);
          }
        }
      }
    }
    catch (SQLException e)
    {
      // Covers failures while preparing, running or stepping through the catalog query itself.
      String error = "Unable to drop UDFs, details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    }
    finally
    {
      if (rs != null)
      {
        try
        {
          rs.close();
        }
        catch (Exception e)
        {
          ;  // ignore
        }
      }
      if (ps != null)
      {
        try
        {
          ps.close();
        }
        catch (Exception e)
        {
          ;  // ignore
        }
      }
    }

    return dropped;
  }


  /**
   * assertConnection
   *
   * @param  methodName String
   */
  private void assertConnection(String methodName) throws Exception {
    String MN = CN + ".assertConnection ";
    // The connection must be both non-null and reported alive by JDBCUtilities; otherwise the
    // error is traced and thrown.
    if ((con != null) && JDBCUtilities.isConnectionAlive(con)) { return; }

    String error = "Internal error calling " + methodName + ": there is no connection available to the performance DB.";
    SPTraceRouter.println(MN, ERROR, error);
    throw new Exception(error);
  }


  /**
   * executeStmt
   *
   * @param  stmtText String
   */
  private void executeStmt(String stmtText) throws Exception {
    String MN = CN + ".executeStmt";
    Statement stmt = null;

    try {
      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
        SPTraceRouter.println(MN, TRACE, stmtText);
      }
      stmt = con.createStatement();
      stmt.executeUpdate(stmtText);
    } catch (SQLException e) {
      // The rethrown exception carries the SQLState, error code and cause, so that callers such as
      // drop(String) can still test getErrorCode.
      throw new SQLException("Error executing statement \"" + stmtText + "\", details: " +
                             JDBCUtilities.getExtendedSQLErrorMessage(e), e.getSQLState(), e.getErrorCode(), e);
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


  /**
   * replaceSchemaPlaceholders
   *
   * @param  regex String
   * @return String with performed replaced
   */
  private String replaceSchemaPlaceholders(String regex) throws Exception
  {
    // String.replace is literal, not a regular expression, and replaces every occurrence. For
    // example, "<SCHEMA_PWH>.T" with schemaPWH "PWH" becomes "PWH.T".
    String replaced = regex;

    // replace the placeholders
    replaced = replaced.replace("<SCHEMA_DB2PM>", schemaDB2PM);
    replaced = replaced.replace("<SCHEMA_PWH>", schemaPWH);
    return replaced;
  }



}
