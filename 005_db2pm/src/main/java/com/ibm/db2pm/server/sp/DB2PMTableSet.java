package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 ** table set used to contain SQLMON tables of DB2PM server
 ** array inside refers to arraylist in table listOfFunctions
 ** array [i][0] category name of the list at pos. i in listOfFunctions
 ** array [i][j] (j >= 1) name of the table whose SPTable object is
 **              at index j-1 in listOfTables
 **
 **/
class DB2PMTableSet
{
   /**
    * Each row i holds its category name in column 0 and its table names after that. Row order
    * fixes the list index i in listOfFunctions. PARTITIONINFO is both a category name and a table
    * name.
    */
   private static String[][] tableSet = 
   {{"STATISTICS", "COLLECTED","DB2","DBASE","TABLESPACE","BUFFERPOOL","DBLOCKLIST","TABLE"},
    {"DYNAMICSTATEMENTCACHE","DYNSQL" },     
    {"THREAD", "APPL", "SUBSECTION" },
    {"SYSTEMPARAMETER", "DBMCFG", "DBCFG" },
    {"LOCKINGCONFLICTS","APPLLOCKLIST", "LOCKWAIT", "LOCK", "APPLINLOCKCONF", "LOCKEDRES"},
    {"DB2C_APPLICATION","DCS_APPLICATION" },
    {"DB2C_SYSTEM","DCS_SYSTEM","DCS_DCSDB" },
    {"PARTITIONINFO", "PARTITIONINFO" }
   };

   private static ArrayList listOfFunctions = null;

   /**
    * The set is built only once. If an SPTable constructor throws, the exception is traced and
    * rethrown. listOfFunctions is reset to null at that point, so a later call builds the set
    * again.
    */
   public static void init(Connection aCon) throws Exception
   {
      // creates a SPTable object for every table in the set and adds the tables
      // to the arraylist
      if( listOfFunctions == null )
      {
         listOfFunctions = new ArrayList();

         for( int i = 0; i < tableSet.length; i++ )
         {
            ArrayList listOfTables = new ArrayList();

            // The inner list is added before it is filled. Its index therefore always equals the
            // row index i, which getList relies on.
            listOfFunctions.add(listOfTables);	// Add a solitary ArrayList to the bottom element
            														// of the ArrayList.

            for( int j = 1; j < tableSet[i].length; j++ )
            {
               try
               {
               	listOfTables.add(new SPTable(aCon, tableSet[i][j]));
              }
            	catch(Exception e)
            	{
              		  SPTraceRouter.println("DB2PMTableSet.init()",
                        SPTraceRouter.TRACE,
                        "Exception "+e);

               listOfFunctions = null;
               throw e;
            	} // end of catch

              SPTraceRouter.println("DB2PMTableSet.init()",
                        SPTraceRouter.TRACE,
                        "Object added to listarray");
            }
         }
      }
   }


   /**
    * Matching is by substring, and the first row whose category contains aCategory wins. For
    * example, "DB2C" matches DB2C_APPLICATION, never DB2C_SYSTEM. When nothing matches the result
    * is null, and delete, drop, create and exist use it without a check.
    */
   public static ArrayList getList(String aCategory)
   {
      // returns a list with references to SPTable objects. The
      // used type of set is returned according to the category
      // passed as String
      for( int i = 0; i < tableSet.length; i++ )
      {
         if( tableSet[i][0].indexOf(aCategory) != -1 )
         {
            return((ArrayList)listOfFunctions.get(i));
         }
      }
      return(null);
   }


   /**
    * Only the rc of the last table in the category is returned.
    */
   public static int delete(Connection aCon, String aCategory)
   {
      int rc = 0;
      SPTable aTable = null;

      ArrayList aList = getList(aCategory);
      for( int i = 0; i < aList.size(); i++ )
      {
         aTable = (SPTable)aList.get(i);
         rc = aTable.delete(aCon);
      }
      return(rc);
   }

   public static int drop(Connection aCon, String aCategory)
   {
      int rc = 0;
      SPTable aTable = null;

      ArrayList aList = getList(aCategory);
      for( int i = 0; i < aList.size(); i++ )
      {
         aTable = (SPTable)aList.get(i);
         rc = aTable.drop(aCon);
      }
      return(rc);
   }

   public static int create(Connection aCon, String aCategory)
   {
      int rc = 0;
      SPTable aTable = null;

      ArrayList aList = getList(aCategory);
      for( int i = 0; i < aList.size(); i++ )
      {
         aTable = (SPTable)aList.get(i);
         rc = aTable.create(aCon);
      }
      return(rc);
   }

   public static boolean exist(Connection aCon, String aCategory)
   {
      SPTable aTable = null;

      ArrayList aList = getList(aCategory);
      // the first table of the set is taken as representative for the whole set
      aTable = (SPTable)aList.get(0);
      return(aTable.exist(aCon));
   }


   /**
    * An existing set is dropped, committed and then created again. A missing set is only created.
    * The rc is the one from the last create.
    */
   public static int clearTables(Connection aCon, String dataCategory)
   {
      int     rc = 0;

      // check if tables exist; if not then create tables
    if( !(exist(aCon, dataCategory)))
      {
         // create all tables
         rc = create(aCon, dataCategory);

     if( SPTraceRouter.isTraceActive(SPTraceRouter.TRACE) )
      SPTraceRouter.println("DB2PMTableSet.clearTables",
                 SPTraceRouter.TRACE,
                 "tables created; rc=" + rc);

      
      }
      // if tables exist then drop and recreate all tables
      else
      {
         rc = drop(aCon, dataCategory);

           if( SPTraceRouter.isTraceActive(SPTraceRouter.TRACE) )
        SPTraceRouter.println("DB2PMTableSet.clearTables",
               SPTraceRouter.TRACE,
               "tables dropped; rc=" + rc);
         
         commit(aCon);
         
         rc = create(aCon, dataCategory);
         
           if( SPTraceRouter.isTraceActive(SPTraceRouter.TRACE) )
       SPTraceRouter.println("DB2PMTableSet.clearTables",
               SPTraceRouter.TRACE,
              "tables created; rc=" + rc);
      }
      return(rc);
   }
   
   private static void commit(Connection aCon)
   {
      try
      {
         aCon.commit();
      }
      catch( SQLException e )
      {
         // The trace names clearTables, the only caller of commit. SQLExceptions are logged at
         // level 1 and not rethrown.
         SPTraceRouter.println("DB2PMTableSet.clearTables",
                                 SPTraceRouter.ERROR,
                                 "SQLException '" + e + "'");
      } // end catch   
   } // end of commit()


} // end of class DB2PMTableSet
