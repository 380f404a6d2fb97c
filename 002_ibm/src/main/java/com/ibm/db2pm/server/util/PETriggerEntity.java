/*
 * Holds the seven text parts of one trigger definition and turns them into a single CREATE TRIGGER
 * statement run on a caller's connection. The constructor stores the parts as given. create joins
 * them in a fixed order, traces the text when tracing is on, and executes it. A failure is logged
 * and rethrown as a plain Exception carrying the statement and the extended SQL error text.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Helper class to provide information describing a DB2PM trigger.
 * 
 */
public class PETriggerEntity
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
    * Keeps only the simple class name for trace prefixes, e.g.
    * "com.ibm.db2pm.server.util.PETriggerEntity" yields "PETriggerEntity".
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

   private String schema = null;
   private String name = null;
   private String invokation = null;
   private String referencing = null;
   private String forEach = null;
   private String whenCondition = null;
   private String action = null;

   public PETriggerEntity(String schema,
                          String name,
                          String invokation,
                          String referencing,
                          String forEach,
                          String whenCondition,
                          String action)
   {
      this.schema = schema;
      this.name = name;
      this.invokation = invokation;
      this.referencing = referencing;
      this.forEach = forEach;
      this.whenCondition = whenCondition;
      this.action = action;
   }

   /** creates the trigger using the given connection
     * @param con connected JDBC connection
     * @exception Exception error encountered, accumulated information given
     */
   public void create(Connection con) throws Exception
   {
      String MN = CN + ".create ";
      Statement s = null;
      String triggerName = schema + "." + name;

      // Parts are joined unchecked, so a null part appears as the text "null". With schema "DB2PM"
      // and name "T1" the trigger is named DB2PM.T1; an empty whenCondition just leaves two spaces
      // before the action.
      String sql = "CREATE TRIGGER "        + triggerName + " "
                 + invokation         + " "
                 + referencing        + " "
                 + "FOR EACH "   + forEach + " "
                 + "MODE DB2SQL "     + whenCondition
                 + " "           + action ;

      try
      {
         // The full statement is traced only when the CONFIG tracer is active at TRACE level.
         if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
            SPTraceRouter.println(MN, TRACE, sql);

         s = con.createStatement();
         s.executeUpdate(sql);
      }
      catch(SQLException e)
      {
         String error = "Unable to execute: " + sql + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
         SPTraceRouter.println(MN, ERROR, error);
         // Only SQLException is wrapped; other exceptions pass through unchanged.
         throw new Exception(error);
      }
      finally
      {
         // Close errors are swallowed so they cannot replace an exception already thrown.
         if (s != null) try {s.close();} catch (Exception e) {}
      }
   }

}
