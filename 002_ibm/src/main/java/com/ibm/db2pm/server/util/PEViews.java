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
import java.util.Hashtable;
import java.util.Vector;

/**
 * The class PEViews contains methods for creating and dropping the view sets
 * defined in the meta table DB2PM.MT_VIEW.
 *
 */
public class PEViews 
{
  /**
   * Standard copyright statement
   */
  protected static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * The trace environment
   */
   private final String PKG = getClass().getName();
   private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

   /**
    * The connection to the rpm database
    */
   private Connection con = null;

   /**
    * The VG group
    */
   private String group = null;

   /**
    * Trace constants
    */
   private static final int ERROR = 1;
   private final static int TRACE = 3;

   protected final static long CONFIG = TraceRouter2.CONFIG;
   
   /**
    * Constants for operation mode
    */
   private static final boolean GLOBAL = true;
   private static final boolean NONGLOBAL = false;

   /**
    * Reference to the vector for view meta data
    */
   private Vector<PEViewEntity> vViews = null;
   
   /**
    * Define the names of both schemas
    */
   private String schemaDB2PM = null;
   private String schemaPWH = null;

   String domain = null;
   
   /**
    * The DB2 version string
    */
   private String db2version = null;

   /**
    * Constructor
    * @param con the connection to the rpm database
    */
   public PEViews(Connection con)
   {
     // Only the drop methods work on an object built here. create() needs the view list that the
     // other constructor loads.
     this.con = con;
   }
   
   /**
    * Constructor
    * @param con the connection to the rpm database
    */
   public PEViews(Connection con,
                  String group,
                  DBE_Instances instance)
     throws Exception
   {
     String MN = CN + ".constructor ";
     if ( SPTraceRouter.getTraceRouter2().
          isTraceActive(CONFIG, TRACE) )
     {
       SPTraceRouter.println(
           MN,
           TRACE,
           " Creating list of views.");
     }

     this.con = con;
     this.group = group;
     // domain is used only in trace messages.
     this.domain = instance == null ? "global" : instance.getI_instance_id() + "";
     // This must be read before addViews, because the version filter compares against it.
     this.db2version = JDBCUtilities.getLegacyDB2VersionString(this.con);

     // A null instance selects the rows with MV_GLOBAL_VIEW = 'Y' and the fixed schemas DB2PM and
     // PWH. Otherwise the instance's own schemas are used with the non-global rows.
     if ( instance == null )
     {
       this.schemaDB2PM = "DB2PM";
       this.schemaPWH = "PWH";
       this.addViews(PEViews.GLOBAL);
     }
     else
     {
       this.schemaDB2PM = instance.getI_schema_db2pm();
       this.schemaPWH = instance.getI_schema_pwh();
       this.addViews(PEViews.NONGLOBAL);
     }
   }
   
   /**
    * Method to read the view definitions from DB2PM.MT_VIEW and to collect
    * those that fit the DB2 version and the licensed DB2 products
    * @throws a Exception when an error occurs
    */
   private void addViews(boolean global)
     throws Exception
   {
     ResultSet rs = null;
     PreparedStatement ps = null;
     
     String isGlobal = global ? "Y" : "N";

     // MV_ORDER fixes the order of the list, and create() builds views in that order. A view that
     // selects from another view needs a higher MV_ORDER. isGlobal can only be "Y" or "N".
     String select =
       "SELECT " +
       "MV_VIEW_NAME, " +
       "MV_SCHEMA, " +
       "MV_COLUMNS, " +
       "MV_SUBSELECT, " +
       "MV_CHECK, " +
       "MV_GRANT, " +
       "MV_DB2_VERSION, " +
       "MV_DB2_PRODUCT " +
       "FROM " +
       "DB2PM.MT_VIEW WHERE MV_GLOBAL_VIEW = '" + isGlobal + "' " +
       "ORDER BY MV_ORDER ASC " +
       "WITH UR";
     
     Hashtable<String, Boolean> isDB2ProductLicensed = new Hashtable<String, Boolean>();
     this.vViews = new Vector<PEViewEntity>();

     try
     {
       ps = this.con.prepareStatement(select);
       rs = ps.executeQuery();
       while(rs.next())
       {
         String viewName = rs.getString("MV_VIEW_NAME");
         String schema = rs.getString("MV_SCHEMA");
         String columns = rs.getString("MV_COLUMNS");
         String subselect = rs.getString("MV_SUBSELECT");
         String check = rs.getString("MV_CHECK");
         String grants = rs.getString("MV_GRANT");
         String requiredDB2Version = rs.getString("MV_DB2_VERSION");
         String requiredDB2Product = rs.getString("MV_DB2_PRODUCT");
         // Placeholders are resolved before the entity is built, so PEViewEntity gets the final
         // schema names. A null MV_SCHEMA or MV_SUBSELECT throws here and ends the whole read.
         schema = this.replaceSchemaPlaceholders(schema);
         subselect = this.replaceSchemaPlaceholders(subselect);
         
         // The licence check runs once per distinct product name. Later rows with the same product
         // reuse the cached result.
         if ( requiredDB2Product != null && isDB2ProductLicensed.get(requiredDB2Product) == null )
         {
           isDB2ProductLicensed.put(requiredDB2Product, new Boolean(JDBCUtilities.isDB2ProductLicensed(this.con, requiredDB2Product)));
         }
     
         // A null MV_DB2_VERSION or MV_DB2_PRODUCT means no requirement. A row that fails either
         // check is skipped silently.
         boolean isVersionFailure = requiredDB2Version != null && this.compareVersion(this.db2version, requiredDB2Version) < 0;
         // get cannot return null here, because an entry was stored above for every non-null
         // product.
         boolean isProductFailure = requiredDB2Product != null && !isDB2ProductLicensed.get(requiredDB2Product).booleanValue();

         if ( !isVersionFailure && !isProductFailure )
         {
           PEViewEntity viewElement = new PEViewEntity(this.con, this.group, viewName, schema, columns, subselect, check, grants);
           this.vViews.addElement(viewElement);
         }
       }
     }
     catch (SQLException e)
     {
       // The rollback ends the unit of work on the shared connection before the error is passed
       // up.
       JDBCUtilities.rollback(this.con);
       String error = "Unable to determine list of views by meta table MT_VIEW, details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
       // Only the message text of the SQLException is kept; the cause is not chained.
       throw new Exception(error);
     }
     catch (Exception e)
     {
       JDBCUtilities.rollback(this.con);
       String error = "Unable to determine list of views by meta table MT_VIEW, details: " + e.toString();
       throw new Exception(error);
     }
     finally
     {
       if ( rs != null )
       {
         try { rs.close(); }
         catch (Exception e) {}
       }
       if ( ps != null )
       {
         try { ps.close(); }
         catch (Exception e) {}
       }
     }    
   }

   /**
    * Method to create all required views
    * @throws a Exception when an error occurs
    */
   public int create()
     throws Exception
   {
     String MN = CN + ".create ";
     
     if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
     {
       SPTraceRouter.println(MN, TRACE, "Creating views for [" + this.domain + "] ...");
     }

     // An exception from one view stops the loop, and views created before it remain.
     for (int i = 0; i < this.vViews.size(); i++)
     {
       PEViewEntity aView = this.vViews.elementAt(i);
       if ( aView != null )
       {
        aView.create();
       }
     }

     if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
     {
       SPTraceRouter.println(MN, TRACE, this.vViews.size() + " views for [" + this.domain + "] created.");
     }
     
     // This is the number of views that passed the version and licence filters.
     return this.vViews.size();
   }

   /**
    * Method to drop all view
    * @throws Exception when an error occurs
    */
   public void dropAll()
     throws Exception
   {
     String MN = CN + ".dropAll ";

     // Drop all views of the DB2PM* & PWH* schemas.
     String select =
       "SELECT VIEWNAME,VIEWSCHEMA FROM SYSCAT.VIEWS " +
       "WHERE " +
       "VIEWSCHEMA LIKE 'DB2PM%' OR " +
       "VIEWSCHEMA LIKE 'PWH%'";
     
     if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
     {
       String msg = "Dropping all views ...";
       SPTraceRouter.println(MN, TRACE, msg);
     }
     
     int dropped = this.drop(select);
     
     if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
     {
       SPTraceRouter.println(MN, TRACE, dropped + " views dropped.");
     }
   }
   
   /**
    * Method to drop all views of the schemas of an instance,
    * or of the global schemas DB2PM & PWH if no instance is given
    * @throws a Exception when an error occurs
    */
   public void drop(DBE_Instances instance)
     throws Exception
   {
     String MN = CN + ".drop ";
     
     String dropDomain = instance == null ? "global" : instance.getI_instance_id() + ""; 

     String select = null;
     if ( instance == null )
     {
       select = "SELECT VIEWNAME,VIEWSCHEMA FROM SYSCAT.VIEWS WHERE VIEWSCHEMA = 'DB2PM' OR VIEWSCHEMA = 'PWH'";
     }         
     else
     {
       // The schema names are spliced into the SQL text, so quotes are doubled first.
       select = "SELECT VIEWNAME, VIEWSCHEMA FROM SYSCAT.VIEWS WHERE VIEWSCHEMA = '" + escapeLiteral(instance.getI_schema_db2pm()) + "' OR VIEWSCHEMA = '" + escapeLiteral(instance.getI_schema_pwh()) + "'";
     }

     if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
     {
       String msg = "Dropping views of [" + dropDomain + "] ...";
       SPTraceRouter.println(MN, TRACE, msg);
     }
     
     int dropped = this.drop(select);

     if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
     {
       SPTraceRouter.println(MN, TRACE, dropped + " views of [" + dropDomain + "] dropped.");
     }
   }
   
   /**
    * Method to drop all existing views of a specified schema.
    * The difference to drop() is that now we are dropping by schema and not by instance.
    * @param schema
    * @throws a Exception when an error occurs
    */
   public void dropFromSchema(String schema)
     throws Exception
   {
     String MN = CN + ".dropFromSchema ";
     
     // Drop all views of the given schema.
     String select =
       "SELECT VIEWNAME,VIEWSCHEMA FROM SYSCAT.VIEWS " +
       "WHERE " +
       "VIEWSCHEMA = '" + escapeLiteral(schema) + "'";
     
     if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
     {
       String msg = "Dropping views of schema '" + schema + "' ...";
       SPTraceRouter.println(MN, TRACE, msg);
     }

     int dropped = this.drop(select);

     if ( SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE) )
     {
       SPTraceRouter.println(MN, TRACE, dropped + " views of schema '" + schema + "' dropped.");
     }
   }

   /**
    * Drop the views using the passed select statement.
    * The select must contain the columns VIEWNAME & VIEWSCHEMA.
    * @param select
    * @return the number of successfully dropped views.
    * @throws a Exception when an error occurs
    */
   private int drop(String select)
     throws Exception
   {
     String MN = CN + ".drop ";
     
     ResultSet rs = null;
     PreparedStatement ps = null;
     
     int dropped = 0;
     
     try
     {
       ps = this.con.prepareStatement(select);
       rs = ps.executeQuery();
       while(rs.next())
       {
         // Trailing blanks are trimmed from the catalog values before the qualified name is built.
         // The name is not put in delimiter quotes.
         String view = rs.getString("VIEWSCHEMA").trim() + "." + rs.getString("VIEWNAME").trim();
         try
         {
           this.executeStmt("DROP VIEW " + view);
           ++dropped;
         }
         catch (SQLException e)
         {
           // A view that is already gone is neither counted nor treated as an error.
           if ( e.getErrorCode() != -204 ) // -204 indicates that view does not exists anymore.
           {
             String error = "Unable to drop view " + view + ", details: " + e.toString();
             SPTraceRouter.println(MN, ERROR, error);
             // Any other SQL error ends the loop over the remaining views.
             throw new Exception(error);
           }
         }
       }
     }
     catch (Exception e)
     {
       String error = "Unable to drop views, details: " + e.toString();
       SPTraceRouter.println(MN, ERROR, error);
       throw new Exception(error);
     }
     finally
     {
       if ( rs != null )
       {
         try { rs.close(); }
         catch (Exception e) {}
       }
       if ( ps != null )
       {
         try { ps.close(); }
         catch (Exception e) {}
       }
     }
     
     return dropped;
   }

   /**
    * Doubles single quotes so the value can be used inside an SQL string literal.
    * @param value the value, may be null
    * @return the escaped value, or null if value is null
    */
   private static String escapeLiteral(String value)
   {
     return value == null ? null : value.replace("'", "''");
   }
   
   /**
    * Method to replace the schema placeholders <SCHEMA_DB2PM> & <SCHEMA_PWH> by
    * the effective schema names which are provided in the instance.
    * @return this string with replaced schema references
    */
   private String replaceSchemaPlaceholders(String regex)
     throws Exception
   {
     String replaced = regex;
     replaced = replaced.replace("<SCHEMA_DB2PM>", this.schemaDB2PM);
     replaced = replaced.replace("<SCHEMA_PWH>", this.schemaPWH);

     return replaced;
   }

   /**
    * Executes an SQL statement with a plain Statement.
    * The result of the operation is ignored.
    * @param stmtText the statement text
    * @exception if an error occurs while the execution of the SQL statement
    */
   private void executeStmt(String stmtText)
     throws Exception
   {
     String MN = CN + ".executeStmt";
     
     Statement stmt = null;

     try
     {
       if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE))
       {
         SPTraceRouter.println(MN, TRACE, stmtText);
       }

       stmt = con.createStatement();
       // No commit is issued here; the connection's commit mode decides when the DDL becomes
       // permanent.
       stmt.executeUpdate(stmtText);
     }
     catch (SQLException e)
     {
       // The statement text goes into the message so the failing DDL can be identified.
       throw new SQLException("Error executing statement \"" + stmtText + "\", details: " + e.toString(), e.getSQLState(), e.getErrorCode());
     }
     catch (Exception e)
     {
       // The statement text goes into the message so the failing DDL can be identified.
       throw new Exception("Error executing statement \"" + stmtText + "\", details: " + e.toString());
     }
     finally
     {
       if ( stmt != null )
       {
         try { stmt.close(); }
         catch (Exception e) {}
       }
     }
   }

   /**
    * Method for comparing 2 versions in string format "version.release.fixpack"
    * @param version1
    * @param version2
    * @returns 0 if equal; -1 if version1 < version2; 1 if version1 > version2
    * @throws an Exception when an error occurs
    */
   private int compareVersion(String version1, String version2)
     throws Exception
   {
     // A null or blank version counts as "0.0.0", so a blank required version is always met.
     version1 = version1 == null ? "0.0.0" : version1.trim().equals("") ? "0.0.0" : version1;
     version2 = version2 == null ? "0.0.0" : version2.trim().equals("") ? "0.0.0" : version2;

     // Each string must have exactly the form "v.r.f" with integer parts. With one dot or more
     // than two, the substring or integer parse throws, and addViews reports that as a failure to
     // read MT_VIEW.
     int version1VersionNum = new Integer(version1.substring(0, version1.indexOf('.'))).intValue();
     int version1ReleaseNum = new Integer(version1.substring(version1.indexOf('.') + 1, version1.lastIndexOf('.'))).intValue();
     int version1FixpackNum = new Integer(version1.substring(version1.lastIndexOf('.') + 1)).intValue();
     // The three parts are packed into one number with two decimal places each for release and
     // fixpack, so "9.7.2" gives 9*10000 + 7*100 + 2 = 90702. The ordering holds only while
     // release and fixpack stay below 100.
     int version1Num = version1VersionNum*100*100 + version1ReleaseNum*100 + version1FixpackNum;
     
     int version2VersionNum = new Integer(version2.substring(0, version2.indexOf('.'))).intValue();
     int version2ReleaseNum = new Integer(version2.substring(version2.indexOf('.') + 1, version2.lastIndexOf('.'))).intValue();
     int version2FixpackNum = new Integer(version2.substring(version2.lastIndexOf('.') + 1)).intValue();
     int version2Num = version2VersionNum*100*100 + version2ReleaseNum*100 + version2FixpackNum;

     return version1Num < version2Num ? -1 : version1Num == version2Num ? 0 : 1;
   }
}
