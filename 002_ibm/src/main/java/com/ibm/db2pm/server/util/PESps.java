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
 * This class reads the stored procedures from meta table MT_SP and processes
 * them in order to create / drop them in the corresponding schema (DB2PM / PWH).
 * External names might contain the placeholder XXX - it is replaced by
 * the relevant 32/64 bit version string (depending on the passed word width).
 */
public class PESps {
  // copyright statement ===========================================================
  /**
   * copyright statement as constant
   */
  private final static String COPYRIGHT =
    "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  // class fields ==================================================================

  /**
   * fully qualified class name, determined by reflection
   */
  private final String PKG = getClass().getName();

  /**
   * class name, determined by reflection
   */
  private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

  // instance fields ================================================================

  private Connection con = null;

  private static final int ERROR = 1;
  private static final int TRACE = 3;
  protected static final long CONFIG = TraceRouter2.CONFIG;

  private String schemaDB2PM = null;
  private String schemaPWH = null;

  private String group = null;

  private Vector<PESpEntity> vSps = null;

  String domain = null;

  //------------------------------------------ instance methods -------------------------------------------------------


  /**
   * Constructor. Reads the stored procedure meta data from meta table MT_SP.
   * The stored procedures will be saved in memory.
   *
   * @param con connection
   * @param group e.g. MT or MA
   * @param instance the object with the queried instance meta data (null for global SPs)
   * @param binDir binary directory
   * @param wordwidth "32" or "64"
   * @throws Exception
   */
  public PESps(Connection con, String group, DBE_Instances instance, String binDir, String wordwidth) throws Exception {
    String MN = CN + "." + "constructor ";
    String V8_64 = "648";
    String V8_32 = "328";
    // This is the length of the placeholder "XXX" and sets the end of the replaced range.
    int lengthXXX = 3;

    ResultSet rs = null;
    PreparedStatement ps = null;
    String select = null;

    this.con = con;
    this.group = group;

    // domain is used only in trace output: "global" or the instance id.
    this.domain = instance == null ? "global" : "" + instance.getI_instance_id();

    if (instance == null) {
      schemaDB2PM = "DB2PM";
      schemaPWH = "PWH";
      // Global SPs always go to the fixed schemas DB2PM and PWH. Instance SPs use the schema names
      // of the instance.
      select = "SELECT MS_SP_NAME, MS_SCHEMA, MS_RESULT_SET, MS_PARAMETER, MS_SIGNATURE, MS_LANGUAGE," +
               " MS_EXT_NAME, MS_PROG_TYPE, MS_SQL_BODY, MS_GRANT" +
               " FROM DB2PM.MT_SP WHERE MS_GLOBAL_SP = 'Y'";
    }
    else {
      schemaDB2PM = instance.getI_schema_db2pm();
      schemaPWH = instance.getI_schema_pwh();
      select = "SELECT MS_SP_NAME, MS_SCHEMA, MS_RESULT_SET, MS_PARAMETER, MS_SIGNATURE, MS_LANGUAGE," +
               " MS_EXT_NAME, MS_PROG_TYPE, MS_SQL_BODY, MS_GRANT" +
               " FROM DB2PM.MT_SP WHERE MS_GLOBAL_SP = 'N'";
    }

    vSps = new Vector<PESpEntity>();

    try {

      ps = con.prepareStatement(select);
      rs = ps.executeQuery();
      while (rs.next()) {
        String spName = rs.getString("MS_SP_NAME");
        String spSchema = rs.getString("MS_SCHEMA");
        String spResultSet = rs.getString("MS_RESULT_SET");
        String spParameter = rs.getString("MS_PARAMETER");
        String spSignature = rs.getString("MS_SIGNATURE");
        String spLanguage = rs.getString("MS_LANGUAGE");
        String spProgType = rs.getString("MS_PROG_TYPE");
        String spSqlBody = rs.getString("MS_SQL_BODY");
        String spGrants = rs.getString("MS_GRANT");

        // replace possible schema placeholders
        spSchema = replaceSchemaPlaceholders(spSchema);

        // MS_EXT_NAME must not be NULL, because a null makes this StringBuffer constructor throw,
        // which ends in the wrapped exception below.
        StringBuffer spExtName = new StringBuffer(rs.getString("MS_EXT_NAME"));

        // the entry in MS_EXT_NAME may contain the version placeholder 'XXX',
        // which is replaced by the word width dependent version prefix and the
        // product build level, e.g. '328_<buildLevel>' or '648_<buildLevel>'.
        int posXXX = spExtName.toString().indexOf("XXX");
        // Only the first "XXX" is replaced. With word width "32" and build level 5, "libXXX"
        // becomes "lib328_5". The word width is checked only when the placeholder is present.
        if (posXXX != -1) {
           // get the product build level value
           int buildLevel = UtilServices.getProductBuildLevel();
           if ("32".equals(wordwidth))
             spExtName.replace(posXXX, posXXX + lengthXXX, V8_32 + "_" + buildLevel);
           else if ("64".equals(wordwidth))
             spExtName.replace(posXXX, posXXX + lengthXXX, V8_64 + "_" + buildLevel);
           else
             throw new Exception("Invalid word width: " + wordwidth);
        }

        // Every entry gets the constructor's group, not a value from the row.
        vSps.addElement(new PESpEntity(this.group, spName, spSchema, spResultSet, spParameter, spSignature,
                                       spLanguage, spExtName.toString(), spProgType, spSqlBody, spGrants, binDir));
      }

    }
    catch (Exception e) {
      String msg = "Unable to determine list of Stored Procedures by meta table MT_SP, details: " +
        e.toString();
      SPTraceRouter.println(MN, ERROR, msg);
      // This also wraps the "Invalid word width" exception thrown inside the try, so callers
      // always see this message prefix.
      throw new Exception(msg);
    }

    finally {
      // Close errors are swallowed so they cannot replace the exception already being thrown. The
      // result set is closed before its statement.
      if (rs!=null) try { rs.close(); } catch (Exception e) {}
      if (ps!=null) try { ps.close(); } catch (Exception e) {}
    }

  }

  /**
   * Constructor. It just saves the passed connection!
   * @param con only the connection is set. The other constructor creates the entities from meta table MT_SP.
   */
  public PESps(Connection con) {
    // Only the drop methods work with this instance; create() needs the entries read by the other
    // constructor.
    this.con = con;
  }

  /**
   * Creates all stored procedures. {@link #PESps(Connection, String, DBE_Instances, String, String)} has to be invoked at first!
   * @return number of processed stored procedures
   * @throws Exception
   */
  public int create() throws Exception {
    String MN = CN + "." + "create";
    PESpEntity aSp = null;

    if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
      SPTraceRouter.println(MN, TRACE, "Creating SPs for [" + domain + "] ...");

    // vSps is set only by the full constructor. After PESps(Connection) it is null and this loop
    // throws.
    for (int i = 0; i < vSps.size(); i++) {
      aSp = vSps.elementAt(i);
      if (aSp != null)
        aSp.create(con);
    }

    if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
      SPTraceRouter.println(MN, TRACE, "" + vSps.size() + " SPs created.");

    return vSps.size();
  }

  /**
   * Drops all SPs.
   * @throws Exception
   */
  public void dropAll() throws Exception {
    String MN = CN + "." + "dropAll ";
    String select = null;

    // LIKE matches every schema starting with DB2PM or PWH, so instance schemas with these
    // prefixes are dropped too. drop(DBE_Instances) with null matches only the exact global names.
    select = "SELECT PROCNAME, PROCSCHEMA, SPECIFICNAME FROM SYSIBM.SYSPROCEDURES WHERE PROCSCHEMA LIKE 'DB2PM%' or PROCSCHEMA LIKE 'PWH%'";

    String msg = "Dropping all SPs ...";
    if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
      SPTraceRouter.println(MN, TRACE, msg);

    int dropped = drop(select);

    if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
      SPTraceRouter.println(MN, TRACE, "" + dropped + " SPs dropped.");

  }

  /**
   * Drops the SPs of the DB2PM and PWH schemas of the passed instance.<br>
   * With this method you can also drop PWH server SPs (instance is null).
   *
   * @param instance just drop stored procedures of the passed domain (null - drop SPs of schemas DB2PM and PWH)
   * @throws Exception
   */
  public void drop(DBE_Instances instance) throws Exception {
    String MN = CN + "." + "drop ";
    String select = null;

    String domain = instance == null ? "global" : "" + instance.getI_instance_id();

    if (instance == null)
      select = "SELECT PROCNAME, PROCSCHEMA, SPECIFICNAME FROM SYSIBM.SYSPROCEDURES WHERE PROCSCHEMA = 'DB2PM' or PROCSCHEMA = 'PWH'";
    else
      select = "SELECT PROCNAME, PROCSCHEMA, SPECIFICNAME FROM SYSIBM.SYSPROCEDURES WHERE PROCSCHEMA = '" + instance.getI_schema_db2pm() + "' OR PROCSCHEMA = '" + instance.getI_schema_pwh() + "'";

    if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
      SPTraceRouter.println(MN, TRACE, "Dropping SPs of [" + domain + "] ...");

    int dropped = drop(select);

    if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
      SPTraceRouter.println(MN, TRACE, "" + dropped + " SPs dropped.");

  }

  /**
   * Drops the SPs of the passed
   * schema name. DB2PM and PWH schemas are possible. <br>
   * With this method you can also drop PWH server SPs (schema is passed).
   *
   * @param schema drop just stored procedures of the passed schema name
   * @throws Exception
   */
  public void dropFromSchema(String schema) throws Exception {
    String MN = CN + "." + "dropFromSchema ";
    String select = null;

    // quotes are doubled so the schema name stays a single SQL literal
    select = "SELECT PROCNAME, PROCSCHEMA, SPECIFICNAME FROM SYSIBM.SYSPROCEDURES WHERE PROCSCHEMA = '" + String.valueOf(schema).replace("'", "''") + "'";

    if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) ) {
      String msg = "Dropping SPs of schema '" + schema + "' ...";
      SPTraceRouter.println(MN, TRACE, msg);
    }

    int dropped = drop(select);

    if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
      SPTraceRouter.println(MN, TRACE, "" + dropped + " SPs of schema '" + schema + "' dropped.");

  }


  // ----------------------------------------- private methods --------------------------------------------------

  /**
   * Drops the stored procedures which are found by executing of specified SELECT statement on SYSPROCEDURES.
   * @throws Exception
   * @return number of dropped SPs
   */
  private int drop(String select) throws Exception {
    String MN = CN + "." + "drop";
    ResultSet rs = null;
    PreparedStatement ps = null;
    int dropped = 0;

    try {

      ps = con.prepareStatement(select);
      rs = ps.executeQuery();
      while (rs.next()) {
        // The catalog values are trimmed so that no padding ends up between schema, dot and name.
        String procedureName = rs.getString("PROCSCHEMA").trim() + "." + rs.getString("PROCNAME").trim();
        String specificName = rs.getString("PROCSCHEMA").trim() + "." + rs.getString("SPECIFICNAME").trim();
        try {

          // The specific name identifies exactly one procedure even when PROCNAME is overloaded,
          // so each row drops one version.
          String dropSP = "DROP SPECIFIC PROCEDURE " + specificName;

          if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
            SPTraceRouter.println(MN, TRACE, dropSP);

          executeStmt(dropSP);
          // This counts only drops that did not throw.
          dropped++;

          if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
            SPTraceRouter.println(MN, TRACE, "SP dropped: " + procedureName + " " + specificName);

        }
        catch (SQLException e) {

          if (e.getErrorCode() != -204) {
            String error = "Unable to drop stored procedure " + procedureName + ", details: " +
              JDBCUtilities.getExtendedSQLErrorMessage(e);
            SPTraceRouter.println(MN, ERROR, error);
            // The first failing drop ends the loop. Procedures dropped before it stay dropped, and
            // the remaining rows are not processed.
            throw new Exception(error);
          }

          // -204 SQLCODE means "not found"

        }

      }

      // The finally block still closes the result set and statement after this return.
      return dropped;

    } catch (SQLException e) {
      String error = "Unable to drop stored procedures, details: " +
        JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    }
    finally {
      if (rs!=null) try { rs.close(); } catch (Exception e) {}
      if (ps!=null) try { ps.close(); } catch (Exception e) {}
    }

  }

  // ---------------------------------------- private instance methods ----------------------------------------------

  /**
   * Executes passed statement.
   * ATTENTION: with this method you can drop e.g. table DB2PM.MT_MAS_VERSION...
   *
   * @throws Exception
   */
  private void executeStmt(String stmtText) throws Exception {

    Statement stmt = null;
    try {
      stmt = con.createStatement();
      // Any statement text is executed as is, so callers decide what gets dropped.
      stmt.executeUpdate(stmtText);
    }
    catch (SQLException e) {
      // The SQLException is rethrown with the statement text, keeping its SQL state and error code.
      throw new SQLException("Error executing statement \"" + stmtText + "\", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e), e.getSQLState(), e.getErrorCode());
    }
    finally {
      if (stmt!=null) try { stmt.close(); } catch (Exception e) {}
    }

  }

  private String replaceSchemaPlaceholders(String text) throws Exception {
    String replaced = text;

    // replace copies the schema name literally, so a '$' or '\' in it is
    // kept as is. A NULL MS_SCHEMA or a null schema field throws here.
    replaced = replaced.replace("<SCHEMA_DB2PM>", schemaDB2PM);
    replaced = replaced.replace("<SCHEMA_PWH>", schemaPWH);

    return replaced;
  }

}
