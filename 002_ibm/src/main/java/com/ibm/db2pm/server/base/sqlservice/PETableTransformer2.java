/*
 * Builds an INSERT ... SELECT statement from a table model (MTTable) and runs it on the connection
 * of a SourceContext, copying rows from a source object into a target table. The constructor
 * assembles the insert, select and grouping column lists once. The first copy call completes the
 * statement text by resolving the schema, table name, source object and predicates from its
 * SourceContext, then caches that text. Every copy call binds parameter values from its own
 * SourceContext and executes the statement. Placeholders in angle brackets drive the build:
 * <<NAME>> is inlined as text, <CONSTANT><text> is unwrapped, and <NAME> in predicates becomes a
 * '?' marker.
 */
package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Class responsible to copy the data of a source relation into a PWH table.
 */
public class PETableTransformer2 
{
   private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

   private PEInstanceData instanceData = null;
   private TraceRouter2 traceRouter = null;

   private String targetTableName = null;
   private MTTable mtTable = null;

   /**
    * Holds the column lists, the cached statement text and the parameter markers shared by all
    * copy calls.
    */
   private InsertSelectStatement insertSelectStatement = null;


   /**
    * Class constructor.
    */
   public PETableTransformer2(PEInstanceData instanceData, String targetTableName , MTTable tableModel)
   {
      this.instanceData = instanceData;
      // Both logging helpers skip output when this router is null.
      this.traceRouter = instanceData.getTraceRouter();
      this.targetTableName = targetTableName;
      this.mtTable = tableModel;
      // Column lists are built here, once; table names and predicates wait for the first copy call
      // because they need a SourceContext.
      this.insertSelectStatement = new InsertSelectStatement(mtTable);
   }


   /**
    * Method to process the transformation/copy of one table.
    * @throws SQLException if any problem occurs
    */
   public int copy(SourceContext sourceContext) throws SQLException
   {
      PreparedStatement stmt = null;
      Connection con = null;
      int rowCount = 0;

      // The connection belongs to the SourceContext: copy closes only the statement it prepares,
      // never the connection, and issues no commit.
      con = sourceContext.getSourceConnection();

      try
      {
         // getStatement must run before setParameter, because finalizing the text is what fills
         // the parameter list. The text is built on the first call only, so later calls reuse the
         // names resolved from the first SourceContext, while parameter values come from the
         // current one.
         stmt = con.prepareStatement(insertSelectStatement.getStatement(sourceContext));
         insertSelectStatement.setParameter(stmt, sourceContext);
         
         // Number of rows inserted by the INSERT ... SELECT.
         rowCount = stmt.executeUpdate();
      }
      catch (SQLException sqle) 
      {
         writeToErr("PETableTransformer2.copy: Exception:" + JDBCUtilities.getExtendedSQLErrorMessage(sqle));
         // The text is cached, so this second getStatement call returns the same statement and
         // adds no parameters.
         writeToErr("PETableTransformer2.copy:" + insertSelectStatement.getStatement(sourceContext));

         // A failing close is ignored so that the original SQLException is the one rethrown.
         try 
         {
            if (stmt != null) 
            {
               stmt.close();
            }
         }
         catch (SQLException sqle2) 
         {
         }

         throw sqle;
      }
      
      // On the normal path a failing close is swallowed and does not change the returned count.
      try 
      {
         if (stmt != null) 
         {
            stmt.close();
         }
      }
      catch (SQLException sqle) 
      {
      }

      return rowCount;
   }
   
   
   /**
    * Gets the name of the target table.
    */
   public String getTargetTableName()
   {
      return targetTableName;
   }
   

   /**
    * Protected method to support logging for the reporting component
    */
   protected void writeToLog(String out) 
   {
      if (traceRouter != null)
      {
         // Level 3 is used for detail output; writeToErr uses level 1 on the same SNAP channel.
         traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
      }
   }
   

   /**
    * Protected method to support logging for the reporting component
    */
   protected void writeToErr(String out) 
   {
      if (traceRouter != null)
      {
         traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), out);
      }
   }


   /**
    * This class manages the 'insert into TABLENAME select from SOURCENAME where ...' 
    * statement and the corresponding copy/transformation process for one 'system object'.
    */
   private class InsertSelectStatement 
   {
      /**
       * Same table model the outer constructor received; it drives the column lists, the target
       * name, the FROM object and the WHERE predicates.
       */
      MTTable mtTable = null;
      
      /**
       * Null until the first getStatement call; once set, finalizeInsertStatement returns at once.
       */
      private String statement = null;
      private StringBuffer tablename = null;
      private StringBuffer tableschema = null;
      /**
       * Target column names, comma separated, in the same order as the select items.
       */
      private StringBuffer insert_list = null;
      private StringBuffer select_list = null;
      /**
       * Plainly mapped source columns only, used for the GROUP BY phrase.
       */
      private StringBuffer grouping_list = null;
      
      /**
       * Markers in the order of the '?' they replaced, left to right; the marker at list position
       * k binds JDBC index k+1.
       */
      private ArrayList<ParameterMarker2> parameters = null;
      /**
       * True when at least one column is aggregated.
       */
      private boolean doGroupBy = false;

      
      /**
       * Constructor
       */
      public InsertSelectStatement(MTTable mtTable) 
      {
         this.mtTable = mtTable;
         createInsertStatement();
      }
      
      
      /**
       * Gets the insert select statement.
       */
      public String getStatement(SourceContext sourceContext) 
      {
         finalizeInsertStatement(sourceContext);
         return statement;
      }

      
      public void setParameter(PreparedStatement stmt, SourceContext sourceContext)
            throws SQLException
      {
         ParameterMarker2 parameterMarker = null;
         
         // Each marker binds its value at the index fixed when it was created; an empty list binds
         // nothing.
         for (int i=0, iEnd = parameters.size(); i<iEnd; i++)
         {
            parameterMarker = parameters.get(i);
            parameterMarker.set(stmt, sourceContext);
         }         
      }

      
      private void createInsertStatement() 
      {
         tablename = new StringBuffer();
         tableschema = new StringBuffer();
         
         insert_list = new StringBuffer();
         select_list = new StringBuffer();
         grouping_list = new StringBuffer();
         
         parameters = new ArrayList<ParameterMarker2>();
         doGroupBy = preprocessInsertStatement();
      }
      
      
      /**
       * Initializes the trivial parts of the insert select statement
       */
      private boolean preprocessInsertStatement() 
      {
         // PlaceHolder2 holds no state beyond its fixed placeholder table, so a fresh instance per
         // call is enough.
         PlaceHolder2 placeHolder2 = new PlaceHolder2();
         ArrayList<MTColumn> columns = mtTable.getColumns();
         MTColumn col = null;
         boolean groupBy = false;

         // handle columns
         for ( int i=0, iEnd = columns.size(); i<iEnd; i++ )
         {
            col = columns.get(i); 
            // Columns with a null or empty source column are skipped, so they appear in neither
            // list and the database fills them.
            if ( col.getSourceColumn() != null && col.getSourceColumn().length() != 0 ) 
            {
               // it is a constant
               String constantValue = placeHolder2.getConstantValue(col.getSourceColumn());
               // Constant column: source '<CONSTANT><0>' yields select item 0. Constants never
               // join the grouping list.
               if (constantValue != null) 
               {
                  if (select_list.length() > 0) 
                  {
                     select_list.append(",");
                  }
                  select_list.append(constantValue);           
                  if (insert_list.length() > 0) 
                  {
                     insert_list.append(",");
                  }
                  insert_list.append(col.getColumnName());
               }
               // Is it an aggregation ? 
               else if ( (col.getSourceAggregation() != null) && (col.getSourceAggregation().length() > 0) )
               {
                  // aggregation
                  if (select_list.length() > 0) 
                  {
                     select_list.append(",");
                  }
                  // Aggregation SUM over source X gives SUM(X); this turns GROUP BY on but keeps X
                  // out of the grouping list.
                  select_list.append(col.getSourceAggregation());
                  select_list.append("(");
                  select_list.append(col.getSourceColumn());
                  select_list.append(")");
                  groupBy = true;
                  if (insert_list.length() > 0) 
                  {
                     insert_list.append(",");
                  }
                  insert_list.append(col.getColumnName());
               }
               // handle only constants , no parameter marker values
               else if (placeHolder2.isContained(col.getSourceColumn())) 
               {
                  // The column is only logged and dropped from both lists, which keeps insert and
                  // select lists the same length.
                  writeToErr("Palceholders are not supported in select list, use <CONSTANT><xx>:" + col.getSourceColumn());
               }
               else 
               {
                  // map source column to target column
                  if (select_list.length() > 0) 
                  {
                     select_list.append(",");
                  }
                  // Copied as is; it also joins the grouping list so that, when any column is
                  // aggregated, every plain column is grouped.
                  select_list.append(col.getSourceColumn());
                  
                  if (insert_list.length() > 0) 
                  {
                     insert_list.append(",");
                  }
                  insert_list.append(col.getColumnName());

                  // used for 'GROUP BY' phrase
                  if (grouping_list.length() > 0) 
                  {
                     grouping_list.append(",");
                  }
                  grouping_list.append(col.getSourceColumn());
                  
               }
            }
         }

         return groupBy;
      }
      

      /**
       * Finalizes the insert select statement; replaces all <xxx> placeholders
       * with proper parameter markers, and replaces all constants with their 
       * values
       */
      private void finalizeInsertStatement(SourceContext sourceContext)
      {
         PlaceHolder2 placeHolder = new PlaceHolder2();

         // Runs once per transformer; the first SourceContext fixes the statement text and the
         // parameter list.
         if (statement != null)
            return;
         
         // these are always constants  
         if (mtTable.getSchema() != null) 
         {
            // Schema and table name may be a <CONSTANT> literal or contain a placeholder such as
            // <SCHEMA_PWH>; only the earliest placeholder kind found is replaced.
            String schema = placeHolder.getStringConstant(sourceContext, mtTable.getSchema());
            tableschema.append(schema);
         }
         if (mtTable.getTableName() != null) 
         {
            String name = placeHolder.getStringConstant(sourceContext, mtTable.getTableName());
            tablename.append(name);
         }

         StringBuffer stmt = new StringBuffer();
         stmt.append("INSERT INTO ");
         // No schema prefix when the schema is null or resolves to an empty string.
         if ( tableschema.length() > 0 )
         {
            stmt.append(tableschema);
            stmt.append(".");
         }
         stmt.append(tablename);
         stmt.append(" (");
         stmt.append(insert_list);
         stmt.append(")");
         stmt.append(" SELECT ");         
         stmt.append(select_list);

         // there may be no source table
         if ( ( mtTable.getSourceObject() != null ) && ( mtTable.getSourceObject().length() > 0 ) )
         {
            // The source object is resolved the same way as schema and table name.
            stmt.append(" FROM ");
            String source = placeHolder.getStringConstant(sourceContext, mtTable.getSourceObject());
            stmt.append(source);
         }

         // there may be no source predicates
         if ( ( mtTable.getSourcePredicates() != null ) && ( mtTable.getSourcePredicates().length() > 0 ) )
         {
            // Predicates pass three stages: <<NAME>> is inlined as literal text, a <CONSTANT>
            // wrapper is unwrapped, and each remaining known <NAME> becomes '?'. So '<<DB_NAME>>'
            // becomes the database name itself, while '<DB_NAME>' becomes '?' with a string
            // marker.
            stmt.append(" WHERE ");
            
            // handle variable of type <<VARIABLE>> 
            String predicates = placeHolder.replaceParameterConstant(sourceContext, mtTable.getSourcePredicates());  
            
            // handle constants 
            String constant = placeHolder.getConstantValue(predicates);
            // When <CONSTANT> occurs, the unwrapped text replaces the whole predicate string.
            if (constant != null) 
            {
               predicates = constant; 
            }

            // handle all parameter markers with positional marker
            ParameterMarker2 parameterMarker = null;
            boolean endLoop = false;
            // Stops when '<' and '>' no longer both occur, or when the earliest known placeholder
            // gets no marker; with no known placeholder left, as in 'A < 1 OR B > 2', the text is
            // kept verbatim.
            while ( (endLoop == false) && (placeHolder.isContained(predicates) == true) )
            {
               // For 'T = <COLLECTTIME> AND D = <DB_NAME>', the first pass makes a timestamp
               // marker at index 1, leaving 'T = ? AND D = <DB_NAME>'; the second makes a string
               // marker at index 2, leaving 'T = ? AND D = ?'; then the loop ends.
               parameterMarker = placeHolder.getParameterMarker(predicates, parameters.size() + 1);
               if (parameterMarker != null) 
               {
                  // The first occurrence of that placeholder becomes '?'.
                  predicates = placeHolder.replaceWithSQLMarker(predicates, parameterMarker.getID());
                  // Each occurrence is replaced separately, so a placeholder used twice gets two
                  // markers.
                  parameters.add(parameterMarker);
               }
               else
               {
                  // Covers <SCHEMA_PWH> and the case of no known placeholder, for which
                  // getParameterMarker returns null.
                  endLoop = true;
               }
            }

            stmt.append(predicates);
         }
         
         // are there any column for 'GROUP BY' phrase
         if ( (doGroupBy == true) && (grouping_list.length() > 0) )
         {
            // Only plainly mapped source columns are grouped; constants and aggregates are left
            // out.
            stmt.append(" GROUP BY ");
            stmt.append(grouping_list);
         }
         else
         {
            // Without aggregation, or without any plain column, no GROUP BY is emitted.
            grouping_list = new StringBuffer();
         }
         
         // generated database/table specific statement
         statement = stmt.toString();
      }
   }

   
   /**
    * This class implements a placeholder for DB2PM related strings, mainly
    * schema, table and event monitor names.
    */
   private class PlaceHolder2 
   {
      // possible constant values with internal ID number
      public static final String EVMONNAME                  = "<EVMONNAME>";
      /**
       * Each placeholder's ID is the index of its string in allIDs; getString, getID and
       * replaceWithSQLMarker rely on that pairing.
       */
      public static final int    ID_EVMONNAME               = 0;
      public static final String DB_NAME                    = "<DB_NAME>";
      public static final int    ID_DB_NAME                 = 1;
      public static final String COLLECTIME                 = "<COLLECTTIME>";
      public static final int    ID_COLLECTIME              = 2;
      public static final String SCHEMA_PWH                 = "<SCHEMA_PWH>";
      public static final int    ID_SCHEMA_PWH              = 3;
      public static final String SCHEMA_DB2PM               = "<SCHEMA_DB2PM>";
      public static final int    ID_SCHEMA_DB2PM            = 4;
      public static final String TBS_LONGTERM               = "<TBS_LONGTERM>";
      public static final int    ID_TBS_LONGTERM            = 5;
      public static final String TBS_SHORTTERM              = "<TBS_SHORTTERM>";
      public static final int    ID_TBS_SHORTTERM           = 6;
      public static final String USE_ALL_PARTITIONS         = "<USE_ALL_PARTITIONS>";
      public static final int    ID_USE_ALL_PARTITIONS      = 7;
      public static final String PARTITION_LIST             = "<PARTITION_LIST>";
      public static final int    ID_PARTITION_LIST          = 8;


      /**
       * Position in this array is the placeholder ID used by every switch in this class.
       */
      private final String[] allIDs = {
         EVMONNAME,      // 0
         DB_NAME,        // 1
         COLLECTIME,     // 2
         SCHEMA_PWH,     // 3
         SCHEMA_DB2PM,   // 4
         TBS_LONGTERM,   // 5
         TBS_SHORTTERM,  // 6
         USE_ALL_PARTITIONS, // 7
         PARTITION_LIST  // 8
      };

      /**
       * Tag for a literal: '<CONSTANT><text>' stands for text itself.
       */
      public static final String CONSTANT = "<CONSTANT>";
      
      
      /**
       * Gets the placeholder string of the specified place holder ID
       */
      public String getString(int id) 
      {
         // Returns null for any ID outside the table, including -1.
         if ( (id < 0) || (id >= allIDs.length) )
         {
            return null;
         }
         else 
         {
            return allIDs[id];
         }
      }

      
      /**
       * Gets the ID number of the first place holder string found in the source (if found)
       */
      public int getID(String source) 
      {
         int index = -1;
         int pos   = 0;
         // Starts far above any expected position so the first match always replaces it.
         int firstPos = 999999999;
         
         for (int i=0 , iEnd = allIDs.length; i<iEnd; i++) 
         {
            // In 'A=<DB_NAME> AND B=<EVMONNAME>', <DB_NAME> is found at 2 and <EVMONNAME> later,
            // so 1 is returned although EVMONNAME is checked first; -1 means no placeholder
            // occurs.
            pos = source.indexOf(allIDs[i]);
            if ( (pos >= 0) && (pos < firstPos) )
            {
               firstPos = pos;
               index = i;
            }
         }

         return index;
      }

      
      /**
       * Checks if there are any more parameter markers in the statement
       */
      public boolean isContained(String source) 
      {
         // Only tests that both characters occur somewhere, in any order; a match need not be a
         // known placeholder, so callers handle a null marker.
         if (source.contains("<") && source.contains(">")) 
         {
            return true;
         }
         else 
         {
            return false;
         }
      }
         
      
      /**
       * Gets the value of a constant marked with <CONSTANT>
       * @return null if there is no such variable
       */
      public String getConstantValue(String source) 
      {
         String result = null;
         
         if ( source.contains(CONSTANT) )
         {
            // On the trimmed text, pos is where <CONSTANT> begins; the tag is removed, then the
            // first '<' and first '>' after pos are dropped, so '<CONSTANT><0>' gives '0'.
            String trimmed = source.trim();
            int pos = trimmed.indexOf(CONSTANT);
            trimmed = trimmed.replaceFirst(CONSTANT, "");
            String prefix = trimmed.substring(0, pos);
            String suffix = trimmed.substring(pos);
            suffix = suffix.replaceFirst("<", "");
            suffix = suffix.replaceFirst(">", "");
            // Recursion unwraps nested <CONSTANT> tags; when the inner call finds none it returns
            // null and the current unwrapped text is used.
            result = getConstantValue(prefix + suffix);
            if (result != null)
            {
               return result;
            }
            else
            {
               return prefix + suffix;
            }

         }
         
         return null;
      }
      
      
      /**
       * Replaces a parameter marker string of the form
       * <<VARIABLE_NAME>> with the corresponding value
       */
      public String replaceParameterConstant(SourceContext sourceContext, String source) 
      {
         // string constants are enclosed by <<>>
         if (source.contains("<<")) 
         {
            // Each pass inlines the first <<NAME>>: NAME is rewrapped as <NAME>, resolved by
            // replaceStringConstant and spliced between the text before '<<' and after '>>'.
            String trimmed = source.trim();
            int pos1 = trimmed.indexOf("<<");
            int pos2 = trimmed.indexOf(">>");
            String parameter = "<" + trimmed.substring(pos1+2, pos2) + ">";

            // An unknown NAME yields ID -1 and stays in the text as <NAME>.
            String constant = replaceStringConstant(sourceContext, parameter, getID(parameter));
            String before = trimmed.substring(0, pos1);
            String after = trimmed.substring(pos2 + 2);
            String result = new String(""); 

            if (before != null)
            {
               result = result + before;
            }
            if (constant != null)
            {
               result = result + constant;
            }
            if (after != null)
            {
               result = result + after;
            }
            
            // Recursion continues until no '<<' remains.
            return replaceParameterConstant(sourceContext, result);              
         }
         else 
         {
            // no more parmaeter
            return source;
         }
      }
      

      /**
       * Creates the parameter marker for the first placeholder in the source,
       * or null if none is supported
       */
      public ParameterMarker2 getParameterMarker(String source, int parameterIndex) 
      {
         ParameterMarker2 parameterMarker = null;
         // Marker type follows the earliest placeholder: text for schema, tablespaces, database,
         // event monitor and partition list, a timestamp for collect time, an int for the
         // all-partitions flag.
         int id = getID(source);

         switch (id) 
         {
            case ID_SCHEMA_DB2PM :
            case ID_TBS_LONGTERM :
            case ID_TBS_SHORTTERM :
            case ID_DB_NAME:
            case ID_EVMONNAME:
            case ID_PARTITION_LIST:
               parameterMarker = new StringParameterMarker2(source, id, parameterIndex);
               break;
            case ID_COLLECTIME :
               parameterMarker = new TimestampParameterMarker2(source, id, parameterIndex);
               break;
            case ID_USE_ALL_PARTITIONS :
               parameterMarker = new IntegerParameterMarker2(source, id, parameterIndex);
               break;
            // <SCHEMA_PWH> and ID -1 both give null, which ends the caller's loop.
            default :
               break;
         }
         return parameterMarker;
      }

      
      /**
       * Gets the constant value of each string variable. A 'Constant' value 
       * is a value which does not varying in the whole database, for example,
       * schema name or tablespace name.
       */
      public String getStringConstant(SourceContext sourceContext, String source) 
      {
         // A <CONSTANT> literal takes precedence over placeholder substitution.
         String constantValue = getConstantValue(source);
         if (constantValue != null)
         {
            return constantValue;
         }
         
         // Only the earliest placeholder kind is substituted; a different second placeholder stays
         // as text.
         int id = getID(source);
         return replaceStringConstant(sourceContext, source, id);
      }

      
      /**
       * Replaces the string constant if necessary
       * @param sourceContext
       * @param source
       * @param id
       * @return
       */
      public String replaceStringConstant(SourceContext sourceContext, String source, int id) 
      {
         // String.replace substitutes every occurrence of the chosen placeholder; collect time and
         // -1 have no case and return the source unchanged.
         switch (id) 
         {
            case ID_EVMONNAME: 
               source = source.replace(EVMONNAME, sourceContext.getEventMonitorName());
               break;
            case ID_DB_NAME: 
               source = source.replace(DB_NAME, sourceContext.getDBName());
               break;
            case ID_SCHEMA_PWH:
               source = source.replace(SCHEMA_PWH, sourceContext.getPWHSchema());
               break;
            case ID_SCHEMA_DB2PM:
               source = source.replace(SCHEMA_DB2PM, sourceContext.getDB2PMSchema());
               break;
            case ID_TBS_LONGTERM:
               source = source.replace(TBS_LONGTERM, sourceContext.getLongtermTablespace());
               break;
            case ID_TBS_SHORTTERM:
               source = source.replace(TBS_SHORTTERM, sourceContext.getShorttermTablespace());
               break;
            case ID_USE_ALL_PARTITIONS:
               // The integer flag is inserted as its decimal text.
               source = source.replace(USE_ALL_PARTITIONS, (new Integer(sourceContext.getUseAllPartitions())).toString());
               break;
            case ID_PARTITION_LIST:
               source = source.replace(PARTITION_LIST, sourceContext.getPartitionList());
               break;
            default :
               break;
         }
         
         return source;
      }
      

      /**
       * Replaces the placeholder with an SQL parameter marker if necessary
       * @param source
       * @param id
       * @return
       */
      public String replaceWithSQLMarker(String source, int id) 
      {
         if (source.contains(allIDs[id])) 
         {
            // Pattern.quote makes the placeholder match literally, and replaceFirst swaps only the
            // first occurrence, giving one marker per occurrence.
            return source.replaceFirst(java.util.regex.Pattern.quote(allIDs[id]), "?");
         }
         else 
         {
            return source;
         }
      }
      

      
      /**
       * Gets the value of each timestamp variable.
       */
      public Timestamp getTimestamp(SourceContext sourceContext, int id) 
      {
         Timestamp value = null;

         // Only collect time has a timestamp value; any other ID yields null.
         switch (id) 
         {
            case ID_COLLECTIME:
               value = sourceContext.getCollectTime();
               break;
            default :
               break;
         }

         return value;
      }

      
      /**
       * Gets the value of each integer variable.
       */
      public int getInteger(SourceContext sourceContext, int id) 
      {
         // Only the all-partitions flag has an integer value; any other ID yields 0.
         int value = 0;

         switch (id) 
         {
            case ID_USE_ALL_PARTITIONS:
               value = sourceContext.getUseAllPartitions();
               break;
            default :
               break;
         }

         return value;
      }
   }

   
   /**
    * This class implements a string parameter marker
    */
   private class StringParameterMarker2 implements ParameterMarker2
   {
      private int id;
      /**
       * 1-based JDBC index fixed when the marker was created in finalizeInsertStatement.
       */
      private int parameterIndex;
      private PlaceHolder2 placeholder = null;

      /**
       * Constructor
       * @param source
       * @param id
       * @param parameterIndex
       */
      public StringParameterMarker2(String source, int id, int parameterIndex)
      {
         placeholder = new PlaceHolder2();
         this.id = id;
         this.parameterIndex = parameterIndex;
      }


      public void set(PreparedStatement statement, SourceContext sourceContext)
            throws SQLException
      {
         // The value is obtained by substituting into the bare placeholder, so <DB_NAME> becomes
         // the context's database name.
         statement.setString(parameterIndex, 
                             placeholder.replaceStringConstant(sourceContext, placeholder.getString(id), id));
      }


      public int getID()
      {
         return id;
      }
   }

   
   /**
    * This class implements a timestamp parameter marker
    */
   private class TimestampParameterMarker2 implements ParameterMarker2
   {
      private int id;
      private int parameterIndex;
      private PlaceHolder2 placeholder = null;

      /**
       * Constructor
       * @param source
       * @param id
       * @param parameterIndex
       */
      public TimestampParameterMarker2(String source, int id, int parameterIndex)
      {
         placeholder = new PlaceHolder2();
         this.id = id;
         this.parameterIndex = parameterIndex;
      }
      
      public void set(PreparedStatement statement, SourceContext sourceContext)
            throws SQLException
      {
         // Binds the SourceContext collect time at this marker's index.
         statement.setTimestamp(parameterIndex, placeholder.getTimestamp(sourceContext, id));
      }
      
      public int getID()
      {
         return id;
      }
   }


   /**
    * This class implements an integer parameter marker
    */
   private class IntegerParameterMarker2 implements ParameterMarker2
   {
      private int id;
      private int parameterIndex;
      private PlaceHolder2 placeholder = null;

      /**
       * Constructor
       * @param source
       * @param id
       * @param parameterIndex
       */
      public IntegerParameterMarker2(String source, int id, int parameterIndex)
      {
         placeholder = new PlaceHolder2();
         this.id = id;
         this.parameterIndex = parameterIndex;
      }
      
      public void set(PreparedStatement statement, SourceContext sourceContext)
            throws SQLException
      {
         // Binds the all-partitions flag from the SourceContext at this marker's index.
         statement.setInt(parameterIndex, placeholder.getInteger(sourceContext, id));
      }
      
      public int getID()
      {
         return id;
      }
   }


   /**
    * This interface represes a parameter marker. Each parameter marker has
    * its own id, and must implement its own set method. see also 
    * StringParameterMarker2 and TimestampParameterMarker2.
    */
   private interface ParameterMarker2
   {
      /**
       * Binds the value from the given context at the marker's own index; getID gives the
       * placeholder ID used to replace that placeholder with '?'.
       */
      public void set(PreparedStatement statement, SourceContext sourceContext) throws SQLException;
      public int getID();
   }   
}
