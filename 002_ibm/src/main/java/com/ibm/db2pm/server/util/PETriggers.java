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
import java.util.Iterator;
import java.util.Vector;

/**
 * This class manages the creation/drop of DB2PM performance expert triggers.
 * The trigger definitions are read from the meta table DB2PM.MT_TRIGGER. They are
 * parametrized: the placeholders <tt>&lt;SCHEMA_DB2PM&gt;</tt> and <tt>&lt;SCHEMA_PWH&gt;</tt>
 * found in the trigger schema, invokation, when condition and action are replaced by the
 * schema names of the target before the triggers are created.
 * <p>
 * <b>Meta table MT_TRIGGER</b> columns used:<br>
 *      MTT_NAME, MTT_SCHEMA, MTT_INVOKATION, MTT_REFERENCING, MTT_FOR_EACH,
 *      MTT_WHENCONDITION, MTT_ACTION, MTT_GLOBAL_TRIGGER ('Y' or 'N')
 * @see PETriggerEntity
 */

public class PETriggers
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
    * Trace prefix taken from the runtime class, e.g. "PETriggers" for this class.
    */
   private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

   private Connection con = null;

   /** error detail level */
   private final static int ERROR = 1;

   /** trace detail level (details) */
   private final static int TRACE = 3;

   /** configuration tracer ID */
   protected final static long CONFIG = TraceRouter2.CONFIG;

   private Vector<PETriggerEntity> vTriggers = null;
   private String schemaDB2PM = null;
   private String schemaPWH = null;

   /** to identify a target indicated in trace */
   private String domain = null;

   /** standard internal C'tor */
   public PETriggers(Connection con)
   {
      // No metadata is read here, so vTriggers stays null and create() cannot be used on such an
      // instance; only the drop methods rely on the connection alone.
      this.con = con;
   }

   /** Creates an instance using meta table MT_TRIGGER
     * @param con connected JDBC connection to the database
     * @param instance establishes all trigger schema specific information and selects corresponding MT_TRIGGER rows to built this collection,
     *        use null for database global triggers
     * @exception Exception error encountered, accumulated information given
     */
   public PETriggers(Connection con,
                     DBE_Instances instance) throws Exception
   {
      String whereClause = null;
      this.con = con;

      // Used only in trace text; the numeric instance id becomes a string, e.g. 7 gives "7".
      domain = (instance == null) ? "global" : instance.getI_instance_id() + "";

      // Global triggers get the fixed schemas DB2PM and PWH and only rows flagged 'Y'; instance
      // triggers get the instance schemas and only rows flagged 'N', so one constructor call never
      // mixes the two sets.
      if (instance == null)
      {
         schemaDB2PM = "DB2PM";
         schemaPWH = "PWH";
         whereClause = "MTT_GLOBAL_TRIGGER = 'Y'";
      }
      else
      {
         schemaDB2PM = instance.getI_schema_db2pm();
         schemaPWH = instance.getI_schema_pwh();
         whereClause = "MTT_GLOBAL_TRIGGER = 'N'";
      }

      vTriggers = getMetaData(whereClause);
   }

   /** Creates an instance using meta table MT_TRIGGER: c'tor allows to retrieve specific triggers.
     * @param con connected JDBC connection to the database
     * @param vTriggerNames elements are trigger names of meta table MT_TRIGGER
     * @param schemaName dedicated schemata to database object created, e.g. 'DB2PM',  all trigger elements using <SCHEMA_DB2PM> or <SCHEMA_PWH> will be adapted to this schema
     * @exception Exception error encountered, accumulated information given
     */
   public PETriggers(Connection con,
                     Vector<String> vTriggerNames,
                     String schemaName) throws Exception
   {
      String MN = CN + ".constructor ";
      this.con = con;
      // Both placeholders map to the same value here, so <SCHEMA_DB2PM> and <SCHEMA_PWH> both
      // become schemaName.
      schemaDB2PM = schemaName;
      schemaPWH = schemaName;
      StringBuffer whereClause = new StringBuffer();


      // An empty list would leave the condition blank and getMetaData would send "... WHERE " with
      // nothing after it, so it is rejected before any query.
      if (vTriggerNames.size() == 0)
      {
         String error = "Internal error, collection of trigger names is empty.";
         SPTraceRouter.println(MN, ERROR, error);
         throw new Exception(error);
      }

      // build where clause
      Iterator<String> i = vTriggerNames.iterator();

      while (i.hasNext())
      {
         // Names are joined with OR; for "A" and "O'B" the clause is "MTT_NAME = 'A' OR MTT_NAME =
         // 'O''B'".
         whereClause.append((whereClause.length() > 0) ? " OR " : "");
         whereClause.append("MTT_NAME = '");
         whereClause.append(escapeLiteral(i.next()));
         whereClause.append("'");
      }

      vTriggers = getMetaData(whereClause.toString());
   }

   /** reads the trigger definitions from meta table MT_TRIGGER
     * @param whereClause condition to select the rows, null for all rows
     * @return trigger definitions with schema placeholders replaced
     * @exception Exception error encountered, accumulated information given
     */
   private Vector<PETriggerEntity> getMetaData(String whereClause) throws Exception
   {
      String MN = CN + ".getMetaData ";
      Vector<PETriggerEntity> v = new Vector<PETriggerEntity>();
      ResultSet rs = null;
      PreparedStatement ps = null;
      String triggerName = null;
      String triggerSchema = null;
      String triggerInvokation = null;
      String triggerReferencing = null;
      String triggerForEach = null;
      String triggerWhenCondition = null;
      String triggerAction = null;

      String select = "SELECT MTT_NAME, MTT_SCHEMA, MTT_INVOKATION, MTT_REFERENCING, MTT_FOR_EACH, MTT_WHENCONDITION, MTT_ACTION "
                    + "FROM DB2PM.MT_TRIGGER";

      // Only null selects every row; an empty string still appends " WHERE " and yields an
      // incomplete statement.
      select += (whereClause == null) ? "" : " WHERE " + whereClause;

      try
      {
         ps = con.prepareStatement(select);
         rs = ps.executeQuery();

         while (rs.next())
         {
            triggerName          = rs.getString("MTT_NAME");
            triggerSchema        = rs.getString("MTT_SCHEMA");
            triggerInvokation    = rs.getString("MTT_INVOKATION");
            triggerReferencing   = rs.getString("MTT_REFERENCING");
            triggerForEach       = rs.getString("MTT_FOR_EACH");
            triggerWhenCondition = rs.getString("MTT_WHENCONDITION");
            triggerAction        = rs.getString("MTT_ACTION");

            // Only schema, invokation, when condition and action get placeholders replaced; name,
            // referencing and for-each are used as stored. A NULL when condition reads as none, as
            // ''; a NULL in any of the other three replaced columns makes replace throw and ends
            // the whole read.
            triggerSchema        = replaceSchemaPlaceholders(triggerSchema);
            triggerInvokation    = replaceSchemaPlaceholders(triggerInvokation);
            triggerWhenCondition = (triggerWhenCondition == null) ? "" : replaceSchemaPlaceholders(triggerWhenCondition);
            triggerAction        = replaceSchemaPlaceholders(triggerAction);

            v.addElement(new PETriggerEntity(
               triggerSchema,
               triggerName,
               triggerInvokation,
               triggerReferencing,
               triggerForEach,
               triggerWhenCondition,
               triggerAction));
         }

         return v;

      }
      catch(SQLException e)
      {
         String error = "Unable to determine list of triggers by meta table MT_TRIGGER, details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
         SPTraceRouter.println(MN, ERROR, error);
         throw new Exception(error);
      }
      catch(Exception e)
      {
         // Catches non-SQL failures such as a NullPointerException from placeholder replacement,
         // so every failure leaves this method as a traced plain Exception.
         String error = "Unable to determine list of triggers by meta table MT_TRIGGER, details: " + e.toString();
         SPTraceRouter.println(MN, ERROR, error);
         throw new Exception(error);
      }
      finally
      {
         if (rs != null) try {rs.close();} catch (Exception e) {}
         if (ps != null) try {ps.close();} catch (Exception e) {}
      }
   }

   /** creates all triggers of this collection
     * @return number of triggers in this collection
     * @exception Exception error encountered, accumulated information given
     */
   public int create() throws Exception
   {
      String MN = CN + ".create ";
      PETriggerEntity aTrigger = null;

      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
         SPTraceRouter.println(MN, TRACE, "Creating triggers " + ((domain == null) ? " ..." : " for [" + domain + "] ..."));

      // Triggers are created in row order and the first failure ends the loop; triggers already
      // created are not dropped here.
      for (int i = 0; i < vTriggers.size(); i++)
      {
         aTrigger = vTriggers.elementAt(i);

         if (aTrigger != null)
         {
            aTrigger.create(con);
         }
      }

      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
         SPTraceRouter.println(MN, TRACE, vTriggers.size() + " triggers created.");

      return vTriggers.size();
   }

   /** drop all triggers of schemata starting with DB2PM or PWH
     * @exception Exception error encountered, accumulated information given
     */
   public void dropAll() throws Exception
   {
      String MN = CN + ".dropAll ";

      // LIKE matches any schema beginning with these prefixes, e.g. DB2PM, DB2PM_1 or PWHX, so
      // instance schemas with such names are dropped together with the global ones.
      String select = "SELECT TRIGNAME, TRIGSCHEMA FROM SYSCAT.TRIGGERS WHERE TRIGSCHEMA LIKE 'DB2PM%' or TRIGSCHEMA LIKE 'PWH%'";

      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
      {
         String msg = "Dropping all triggers ...";
         SPTraceRouter.println(MN, TRACE, msg);
      }

      int dropped = drop(select);

      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
         SPTraceRouter.println(MN, TRACE, dropped + " triggers dropped.");
   }

   /** drop specific schema triggers
     * @param instance establishes the DB2PM and PWH trigger schemata, use null for global triggers (schemata DB2PM and PWH)
     * @exception Exception error encountered, accumulated information given
     */
   public void drop(DBE_Instances instance) throws Exception
   {
      String MN = CN + ".drop ";
      String dropDomain = (instance == null) ? "global" : instance.getI_instance_id() + "";
      String select = null;

      // Equality, unlike the LIKE in dropAll, limits the drop to exactly these two schemas;
      // instance schema names are quoted after doubling single quotes.
      if (instance == null)
         select = "SELECT TRIGNAME, TRIGSCHEMA FROM SYSCAT.TRIGGERS WHERE TRIGSCHEMA = 'DB2PM' or TRIGSCHEMA = 'PWH'";
      else
         select = "SELECT TRIGNAME, TRIGSCHEMA FROM SYSCAT.TRIGGERS WHERE TRIGSCHEMA = '" + escapeLiteral(instance.getI_schema_db2pm()) + "' OR TRIGSCHEMA = '" + escapeLiteral(instance.getI_schema_pwh()) + "'";

      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
      {
         String msg = "Dropping triggers of [" + dropDomain + "] ...";
         SPTraceRouter.println(MN, TRACE, msg);
      }

      int dropped = drop(select);

      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
         SPTraceRouter.println(MN, TRACE, dropped + " triggers of [" + dropDomain + "] dropped.");
   }

   /** drops the triggers selected from the catalog
     * @param select query returning TRIGSCHEMA and TRIGNAME of the triggers to drop
     * @return number of triggers dropped
     * @exception Exception error encountered, accumulated information given
     */
   private int drop(String select) throws Exception
   {
      String MN = CN + ".drop ";
      ResultSet rs = null;
      PreparedStatement ps = null;
      // Counts only DROP statements that ran without error.
      int dropped = 0;

      try
      {
         ps = con.prepareStatement(select);
         rs = ps.executeQuery();

         while (rs.next())
         {
            // Trimming removes surrounding blanks from the catalog values so the name reads e.g.
            // "DB2PM.T1" without padding.
            String trigger = rs.getString("TRIGSCHEMA").trim() + "." + rs.getString("TRIGNAME").trim();

            try
            {
               executeStmt("DROP TRIGGER " + trigger);
               dropped++;
            }
            catch(SQLException e)
            {
               if (e.getErrorCode() != -204)   // just do not fault in case not existing
               {
                  String error = "Unable to drop trigger " + trigger + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
                  SPTraceRouter.println(MN, ERROR, error);
                  throw new Exception(error);
               }
            }
         }

         return dropped;
      }
      catch(SQLException e)
      {
         String error = "Unable to drop triggers, details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
         SPTraceRouter.println(MN, ERROR, error);
         throw new Exception(error);
      }
      catch(Exception e)
      {
         String error = "Unable to drop triggers, details: " + e.toString();
         SPTraceRouter.println(MN, ERROR, error);
         throw new Exception(error);
      }
      finally
      {
         if (rs != null) try {rs.close();} catch (Exception e) {}
         if (ps != null) try {ps.close();} catch (Exception e) {}
      }
   }

   /** issues statement, no result returned expected
     * @param stmtText SQL Text to be executed
     * @exception Exception error encountered, accumulated information given
     */
   private void executeStmt(String stmtText) throws Exception
   {
      String MN = CN + ".executeStmt";
      Statement stmt = null;

      try
      {
         if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
            SPTraceRouter.println(MN, TRACE, stmtText);

         stmt = con.createStatement();
         stmt.executeUpdate(stmtText);
      }
      catch(SQLException e)
      {
         // The SQLException is rethrown as an SQLException carrying the statement text; its SQL
         // state and error code are passed on to the caller.
         throw new SQLException("Error executing statement \"" + stmtText + "\", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e), e.getSQLState(), e.getErrorCode());
      }
      finally
      {
         if (stmt != null) try {stmt.close();} catch (Exception e) {}
      }
   }

   /** replaces schema placeholders found with the schema values of this collection
     * @param regex string to be parsed, <tt>&lt;SCHEMA_DB2PM></tt> replaced by <tt>schemaDB2PM</tt> and <tt>&lt;SCHEMA_PWH></tt> by <tt>schemaPWH</tt>
     * @return updated string
     */
   private String replaceSchemaPlaceholders(String regex) throws Exception
   {
      String replaced = regex;
      // replace copies a schema name literally, so '$' or '\' in it are kept as they are. A
      // null input or a null schema throws NullPointerException.
      replaced = replaced.replace("<SCHEMA_DB2PM>", schemaDB2PM);
      replaced = replaced.replace("<SCHEMA_PWH>", schemaPWH);
      return replaced;
   }

   /** doubles single quotes so the value can be used inside an SQL string literal */
   private static String escapeLiteral(String value)
   {
      // Example: O'B becomes O''B. Null stays null, and string concatenation by callers turns it
      // into the text "null".
      return (value == null) ? null : value.replace("'", "''");
   }
}
