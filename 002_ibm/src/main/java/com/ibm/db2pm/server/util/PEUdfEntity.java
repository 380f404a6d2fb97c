package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class provide information describing a DB2PM user defined function.
 * At DB2PM tools deployment a set of objects (tables, stored procedures, triggers, udf's)
 * have to be created, the deployment procedure will use this class implicitly.
 */

public class PEUdfEntity
{
   private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";

   private final String PKG = getClass().getName();
   /**
    * Trace prefix taken from the runtime class, here "PEUdfEntity".
    */
   private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

   /** error detail level */
   private final static int ERROR = 1;

   /** trace detail level (details) */
   private final static int TRACE = 3;

   /** trace detail level (complete) */
   private final static int COMPLETE = 5;

   /** configuration tracer ID */
   protected final static long CONFIG = TraceRouter2.CONFIG;

   private Connection con = null;
   private String group = null;
   private String udfName = null;
   private String udfSchema = null;
   private String udfArgumentTypes = null;
   private String udfReturnTypes = null;
   private String udfBody = null;
   private String udfGrants = null;

   public PEUdfEntity(Connection con,
                      String group,
                      String name,
                      String schema,
                      String argumentTypes,
                      String returnTypes,
                      String body,
                      String grants)
   {
      this.con = con;
      this.group = group;
      this.udfName = name;
      this.udfSchema = schema;
      this.udfArgumentTypes = argumentTypes;
      this.udfReturnTypes = returnTypes;
      this.udfBody = body;
      this.udfGrants = grants;
   }

   /** creates the UDF and grants the configured privileges on it to the group
     * @exception Exception error encountered, accumulated information given
     */
   public void create() throws Exception
   {
      String MN = CN + ".create ";
      Statement stmt = null;

      // With schema "DB2PM", name "F" and argument types "INTEGER" this reads "CREATE FUNCTION
      // DB2PM.F (INTEGER) RETURNS " followed by the return types and body; the char literals join
      // as text because the left side is already a String.
      String create = "CREATE FUNCTION " + udfSchema + '.' + udfName + " (" + udfArgumentTypes + ") "
                 + "RETURNS " + udfReturnTypes + ' ' + udfBody;

      String grant = "GRANT " + udfGrants + " ON FUNCTION " + udfSchema + '.' + udfName
       + " TO GROUP " + group;

      String sql = null;

      try
      {
         stmt = con.createStatement();
         // sql is set before each execute so the error message names the statement that actually
         // failed.
         sql = create;
         if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
            SPTraceRouter.println(MN, TRACE, sql);

         stmt.executeUpdate(sql);

         // The grant runs only after the create succeeded; if the grant fails, the function
         // remains created without the grant.
         sql = grant;
         if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
            SPTraceRouter.println(MN, TRACE, sql);

         stmt.executeUpdate(sql);
      }
      catch(SQLException e)
      {
         String error = "Unable to execute: " + sql + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
         SPTraceRouter.println(MN, ERROR, error);
         throw new Exception(error);
      }
      finally
      {
         // Close errors are ignored so they cannot replace the result or exception of the
         // statements above.
         if (stmt != null) try {stmt.close();} catch (Exception e) {}
      }
   }
}
