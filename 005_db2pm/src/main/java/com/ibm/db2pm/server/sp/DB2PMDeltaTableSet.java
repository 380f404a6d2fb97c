/*
 * Keeps two static lists of delta tables, A and B, each holding one SPTable per table of the
 * STATISTICS category of DB2PMTableSet, built from that table with the suffix argument "A" or "B".
 * The lists are filled once, by the constructor or by init, and DB2PMTableSet.init must already
 * have run, because getList reads the lists that init builds. The static delete, drop and create
 * methods walk list A and then list B with the same connection. clearTables combines exist, drop,
 * commit and create so that both lists end up as freshly created tables.
 */
package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 ** table set used to contain all delta tables
 **
 **/
class DB2PMDeltaTableSet
{

   /**
    * Shared by all instances and by the static methods; null means not yet built, which is the
    * test the constructor and init use to build only once. Entry i here and entry i in list B come
    * from the same STATISTICS table.
    */
   private static ArrayList listOfDeltaTablesA = null;
   private static ArrayList listOfDeltaTablesB = null;
   
   /**
    * Does the same work as init; further instances leave the already built lists untouched.
    */
   public DB2PMDeltaTableSet()
   {
      // create a SPTable object for every delta table and add
      // this object to the list

      ArrayList aListOfTables = DB2PMTableSet.getList("STATISTICS");
      SPTable   aTable = null;
    
      if( listOfDeltaTablesA == null )
      {
         listOfDeltaTablesA = new ArrayList();
         listOfDeltaTablesB = new ArrayList();
       
         // Each STATISTICS table yields one A copy and one B copy at the same index, so both lists
         // end with equal length: seven, for the STATISTICS row of DB2PMTableSet.
         for( int i = 0; i < aListOfTables.size(); i++ )
         {
            aTable = (SPTable)aListOfTables.get(i);
          
            listOfDeltaTablesA.add(new SPTable(aTable,"A"));
            listOfDeltaTablesB.add(new SPTable(aTable,"B"));
         }
      }
   }
   
   public static void init(DB2PMTableSet aTableSet)
   {
      // create a SPTable object for every delta table and add
      // this object to the list

      ArrayList aListOfTables = DB2PMTableSet.getList("STATISTICS");
      SPTable   aTable = null;
    
      if( listOfDeltaTablesA == null )
      {
         listOfDeltaTablesA = new ArrayList();
         listOfDeltaTablesB = new ArrayList();
       
         for( int i = 0; i < aListOfTables.size(); i++ )
         {
            aTable = (SPTable)aListOfTables.get(i);
          
            listOfDeltaTablesA.add(new SPTable(aTable,"A"));
            listOfDeltaTablesB.add(new SPTable(aTable,"B"));
         }
      }
   }

   /**
    * Calls delete on every A table, then on every B table. The result is the code of the last
    * table only, so earlier codes are overwritten; drop and create follow the same order and rule.
    * The lists must be built first, since a null list fails on size().
    */
   public static int delete(Connection aCon)
   {
      int i = 0;
      int rc = 0;
      
      SPTable aTable = null;
      
      for( ; i < listOfDeltaTablesA.size(); i++ )
      {
         aTable = (SPTable)listOfDeltaTablesA.get(i);
         rc = aTable.delete(aCon);
      }
      for( i = 0; i < listOfDeltaTablesB.size(); i++ )
      {
         aTable = (SPTable)listOfDeltaTablesB.get(i);
         rc = aTable.delete(aCon);
      }
      return(rc);
   }

   public static int drop(Connection aCon)
   {
      int i = 0;
      int rc = 0;
      
      SPTable aTable = null;

      for( ; i < listOfDeltaTablesA.size(); i++ )
      {
         aTable = (SPTable)listOfDeltaTablesA.get(i);
         rc = aTable.drop(aCon);
      }
      for( i = 0; i < listOfDeltaTablesB.size(); i++ )
      {
         aTable = (SPTable)listOfDeltaTablesB.get(i);
         rc = aTable.drop(aCon);
      }
      return(rc);
   }
   
   public static int create(Connection aCon)
   {
      int i = 0;
      int rc = 0;
      
      SPTable aTable = null;

      for( ; i < listOfDeltaTablesA.size(); i++ )
      {
         aTable = (SPTable)listOfDeltaTablesA.get(i);
         rc = aTable.create(aCon);
      }
      for( i = 0; i < listOfDeltaTablesB.size(); i++ )
      {
         aTable = (SPTable)listOfDeltaTablesB.get(i);
         rc = aTable.create(aCon);
      }
      return(rc);
   }
     
   /**
    * Only the first A table is checked, and it stands for all tables of both lists; get(0) runs
    * without a size check, so a built list must hold at least one table.
    */
   public static boolean exist(Connection aCon)
   {
      SPTable aTable = null;
      
      // if the list has not been built then no delta tables exist
      if( listOfDeltaTablesA != null )
      {
         aTable = (SPTable)listOfDeltaTablesA.get(0);
         return(aTable.exist(aCon));
      }
      else
      {
         return(false);
      } 
   }
   
   /**
    * Both branches return the code of the last create call, so a drop result shows only in the
    * trace.
    */
   public static int clearTables(Connection aCon)
   {
      int     rc = 0;
      
      // check if tables exist; if not then create tables
      if( !(exist(aCon)) )
      {
         // create all tables
         rc = create(aCon);
         
          if( SPTraceRouter.isTraceActive(SPTraceRouter.TRACE) )
            SPTraceRouter.println("DB2PMDeltaTableSet.clearTables",
                                  SPTraceRouter.TRACE,
                                  "delta tables created; rc=" + rc);
      }
      // if tables exist then drop and recreate all tables
      else
      {
         rc = drop(aCon);
         
          if( SPTraceRouter.isTraceActive(SPTraceRouter.TRACE) )
            SPTraceRouter.println("DB2PMDeltaTableSet.clearTables",
                                  SPTraceRouter.TRACE,
                                  "delta tables dropped; rc=" + rc);
         
         // Commits the drops before recreating the tables on the same connection; a commit failure
         // is only traced, and create still runs.
         commit(aCon);
         
         rc = create(aCon);
         
         if( SPTraceRouter.isTraceActive(SPTraceRouter.TRACE) )
            SPTraceRouter.println("DB2PMDeltaTableSet.clearTables",
                                  SPTraceRouter.TRACE,
                                  "delta tables created; rc=" + rc);
         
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
         SPTraceRouter.println("DB2PMDeltaTableSet.commit",
                                 SPTraceRouter.ERROR,
                                 "SQLException '" + e + "'");
      } // end catch   
   } // end of commit()

   public static ArrayList getListA()
   {
      return(listOfDeltaTablesA);
   }
   
   public static ArrayList getListB()
   {
      return(listOfDeltaTablesB);
   }



} // end of class DB2PMDeltaTableSet
