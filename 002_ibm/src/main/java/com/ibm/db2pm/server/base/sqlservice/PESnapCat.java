package com.ibm.db2pm.server.base.sqlservice;

import java.util.HashMap;

/**
 * Utility to handle snapshot collection categories 
 */
public class PESnapCat
{
   private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

   //
   // group of snapshot monitor elemenst with similar timing (e.g. all detail data)
   //

   /**
    * number of snapshot categories supported
    */
   public static final int NUMBER_CAT = 7;


   /**
    * ID for snapshot category 'THREAD'
    */
   public static final int CAT_THREAD = 0;

   /**
    * ID for snapshot category 'SYSTEMPARAMETER'
    */
   public static final int CAT_SYSTEMPARAMETER = 1;

   /**
    * ID for snapshot category 'LOCKINGCONFLICTS'
    */
   public static final int CAT_LOCKINGCONFLICTS = 2;

   /**
    * ID for snapshot category 'STATISTICS'
    */
   public static final int CAT_STATISTICS = 3;

   /**
    * ID for snapshot category 'DYNAMICSTATEMENTCACHE'
    */
   public static final int CAT_DYNAMICSTATEMENTCACHE = 4;

   /**
    * ID for snapshot category 'DB2C_SYSTEM'
    */
   public static final int CAT_DB2C_SYSTEM = 5;

   /**
    * ID for snapshot category 'TABLES'
    */
   public static final int CAT_TABLES = 6;

   /**
    * Identifier of snapshot categories
    */
   public static final String[] allIDs = {
         "THREAD",               // 0
         "SYSTEMPARAMETER",      // 1
         "LOCKINGCONFLICTS",     // 2
         "STATISTICS",           // 3
         "DYNAMICSTATEMENTCACHE",// 4
         "DB2C_SYSTEM",          // 5
         "TABLES"                // 6
   };

   /**
    * number of snapshot monitor categories supported
    */
   public static final int NUMBER_CAT_TYPES = 1;

   /**
    * ID for snapshot monitor category type 'default'
    */
   public static final int TYPE_SNAPSHOT = 0;

   /**
    * Definition of snapshot monitor categories
    */
   public static final String[] allTypeIDs = {
      "SNAPSHOT" // 0
   };
   
   /**
    * Type of each category, indexed like allIDs. Nothing here assigns it, so every entry keeps the
    * default 0, which is TYPE_SNAPSHOT.
    */
   private static final int[] allTypes = new int[NUMBER_CAT];


   /**
    * Collection factor for snapshot collection categories 
    */
   private int[] factors=null;

   /**
    * Actual status for snapshot collection categories 
    */
   private int[] actual=null;

   /**
    * Assignment of category IDs to position number (0...n) 
    */
   private HashMap<String, Integer> ids=null;


   /**
    * Costructor 
    */
   public PESnapCat()
   {
      // Both arrays are indexed by the CAT_ constants, so allIDs must list exactly NUMBER_CAT
      // names in that order.
      factors = new int[NUMBER_CAT];
      actual  = new int[NUMBER_CAT];
      ids     = new HashMap<String, Integer>();
      for (int i=0; i<NUMBER_CAT; i++)
      {
         // Name lookup is exact and case-sensitive; a name not listed here makes
         // setInterval(String, int) return false.
         ids.put(allIDs[i], Integer.valueOf(i));
      }
      reset();
   }


   /**
    * Synchronized method to initialize internal data. 
    */
   private synchronized void reset()
   {
      for (int i=0; i<NUMBER_CAT; i++)
      {
         // A factor of -1 means not configured. doNext keeps actual at 1, which never equals -1,
         // so the category stays inactive until setInterval is called.
         factors[i] = -1;
         actual[i]  =  0;
      }
   }


   /**
    * Synchronized method to access setInterval(int, int). 
    * @param categoryID
    * @param interval 
    */
   public synchronized boolean setInterval(String categoryID, int interval)
   {
      if (categoryID == null)
      {
         return false;
      }

      Integer value = ids.get(categoryID);
      if (value == null)
      {
         return false;
      }

      // Returns true only because the name was known; the interval is stored as given, without a
      // range check.
      setInterval(value.intValue(), interval);
      return true;
   }


   /**
    * Synchronized method to set the collection factor for the specified category. 
    * @param category a number 0...n, where 'n = NUMBER_CAT - 1'
    * @param interval to be set
    */
   public synchronized void setInterval(int category, int interval)
   {
      // An out-of-range category is ignored without notice.
      if ( (category < 0) || (category >= allIDs.length) )
      {
         return;
      }

      factors[category] = interval;
      // Restarting the counter means the first activation comes after exactly 'interval' calls to
      // doNext; for 3 that is the third call.
      actual[category]= 0;
   }


   /**
    * Synchronized method to return the name of the specified snapshot collection category.  
    * @param category a number 0...n, where 'n = NUMBER_CAT - 1'
    * @return the snapshot collection category name
    */
   public synchronized String getID(int category)
   {
      if ( (category < 0) || (category >= allIDs.length) )
      {
         return null;
      }
      return allIDs[category];
   }


   /**
    * Synchronized method to return the name of the specified snapshot monitor category type
    * @param categoryType a number 0...n, where 'n = NUMBER_CAT_TYPES - 1'
    * @return the snapshot monitor category name
    */
   public synchronized String getTypeID(int categoryType)
   {
      if ( (categoryType < 0) || (categoryType >= allTypeIDs.length) )
      {
         return null;
      }
      return allTypeIDs[categoryType] ;
   }


   /**
    * Synchronized method to query if at least one of the active snapshot collection categories is also 
    * of the specified snapshot monitor category type.
    * @param categoryType a number 0...n, where 'n = NUMBER_CAT_TYPES - 1'
    * @return <code>true</code> if an active category of that type exist, otherwise <code>false</code>
    */
   public synchronized boolean isActiveByType(int categoryType)
   {
      for (int i=0; i<NUMBER_CAT; i++)
      {
         if ( this.isActive(i) && this.isType(i, categoryType) )
         {
            return true;
         }
      }
      return false;
   }


   /**
    * Synchronized method to query if as least one enabled category of the specified snapshot monitor category type
    * exist.
    * @param categoryType a number 0...n, where 'n = NUMBER_CAT_TYPES - 1'
    * @return <code>true</code> if at least one enabled category of the specified type exist, otherwise <code>false</code>
    */
   public synchronized boolean isTypeEnabled(int categoryType)
   {
      for (int i=0; i<NUMBER_CAT; i++)
      {
         // Enabled means a positive factor, whether or not the current cycle is active; 0 and -1
         // count as disabled.
         if ( this.isType(i, categoryType) && (factors[i] > 0) )
         {
            return true;
         }
      }
      return false;
   }


   /**
    * Synchronized internal method to check if as least one snapshot collection category is active.
    * @return <code>true</code> if at least one category is active, otherwise <code>false</code>
    */
   private synchronized boolean isActive()
   {
      for (int i=0; i<NUMBER_CAT; i++)
      {
         if ( isActive(i) )
         {
            return true;
         }
      }
      return false;
   }


   /**
    * Synchronized method to check if the specified snapshot collection category is active.
    * @param category
    * @return <code>true</code> if the specified category is active, otherwise <code>false</code>
    */
   public synchronized boolean isActive(int category)
   {
      if ( (category < 0) || (category >= NUMBER_CAT) )
      {
         return false;
      }
      // Active only on the call where the counter has reached the factor. A factor of 0 or less
      // never matches, because doNext leaves actual at 1 or more.
      if ( (factors[category] > 0) && (actual[category] == factors[category]) )
      {
         return true;
      }
      else
      {
         return false;
      }
   }


   /**
    * Synchronized method to check if the specified snapshot collection category is also of the
    * specified snapshot monitor category type.
    * @param category a number 0...n, where 'n = NUMBER_CAT - 1'
    * @param categoryType a number 0...n, where 'n = NUMBER_CAT_TYPES - 1'
    * @return <code>true</code> if the category is of the specified type, otherwise <code>false</code>
    */
   public synchronized boolean isType(int category, int categoryType)
   {
      if ( (category < 0) || (category >= NUMBER_CAT) )
      {
         return false;
      }
      if ( allTypes[category] == categoryType )
      {
         return true;
      }
      else
      {
         return false;
      }
   }


   /**
    * Synchronized method to return a list of all <em>active</em> collection categories used.
    * @return a comma separated name string or an empty string if no active category exist.
    */
   public synchronized String getActiveCategories()
   {
      String options = "";

      for (int i=0; i<allIDs.length; i++)
      {
         if ( isActive(i) )
         {
            options = options + getID(i) + ",";
         }
      }

      if (options.length() > 0)
      {
         // Drops the trailing comma, e.g. "THREAD,TABLES," becomes "THREAD,TABLES". With nothing
         // active the empty string is returned unchanged.
         options = options.substring(0, options.length() - 1);
      }

      return options;
   }


   /**
    * Synchronized method to return a list of all <em>active</em> collection categories used.
    * @param categoryType a number 0...n, where 'n = NUMBER_CAT_TYPES - 1'
    * @return a comma separated name string or an empty string if no active category exist.
    */
   public synchronized String getActiveCategoriesByType(int categoryType)
   {
      String options = "";

      for (int i=0; i<allIDs.length; i++)
      {
         if ( isActive(i) && isType(i, categoryType) )
         {
            options = options + getID(i) + ",";
         }
      }

      if (options.length() > 0)
      {
         options = options.substring(0, options.length() - 1);
      }

      return options;
   }


   /**
    * Synchronized method to trigger the collecting time up to timer interval.
    * After the execution iteration will be started from the beginning.
    * @return <code>true</code> when at least one category will be active, otherwise<code>false</code>
    */
   public synchronized boolean doNext()
   {
      for (int i=0; i<NUMBER_CAT; i++)
      {
         // Wrap-around of the cycle counter. Once it reaches the factor it restarts, so with
         // factor 3 it runs 1, 2, 3, 1, 2, 3 and the category is active on every third call. With
         // factor 1 it stays at 1 and the category is active on every call.
         if ( actual[i] >= factors[i] )
         {
            actual[i] = 0;
         }
         actual[i] = actual[i]+1;
      }
      // True if any category, of any type, is active on this call.
      return isActive();
   }

}
