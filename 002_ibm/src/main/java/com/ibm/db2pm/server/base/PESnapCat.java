package com.ibm.db2pm.server.base;

import java.util.HashMap;

/**
 * <b>class PESnapCat:</b>
 *     Class for internal administration of snapshot categories.
 */
public class PESnapCat {

   private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM " +                                 //$NON-NLS-1$
      "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2004." +                                  //$NON-NLS-1$
      "\n";

   /**
    * Must equal the length of allIDs. The CAT_ constants are indexes into allIDs.
    */
   public static final int NUMBER_CAT = 7;

   public static final int CAT_THREAD = 0;
   public static final int CAT_SYSTEMPARAMETER = 1;
   public static final int CAT_LOCKINGCONFLICTS = 2;
   public static final int CAT_STATISTICS = 3;
   public static final int CAT_DYNAMICSTATEMENTCACHE = 4;
   public static final int CAT_DB2C_SYSTEM = 5;
   public static final int CAT_TABLES = 6;

   public static final String[] allIDs = {"THREAD",             		//$NON-NLS-1$
                                          "SYSTEMPARAMETER",    		//$NON-NLS-1$
                                          "LOCKINGCONFLICTS",   		//$NON-NLS-1$
                                          "STATISTICS",         		//$NON-NLS-1$
                                          "DYNAMICSTATEMENTCACHE",   	//$NON-NLS-1$
                                          "DB2C_SYSTEM",				//$NON-NLS-1$
                                          "TABLES",						//$NON-NLS-1$
                                         };

   private int[]     factors = null;
   private int[]     actual = null;
   private HashMap   ids = null;

   /**
    * Constructor.
    */
   public PESnapCat() {
      this.factors = new int[NUMBER_CAT];
      this.actual = new int[NUMBER_CAT];
      this.ids = new HashMap();

      // Maps each category name to its index, for setInterval(String, int).
      for(int i=0; i<NUMBER_CAT; i++) ids.put(allIDs[i], new Integer(i));
      this.reset();
   }

   /**
    * Reset all counters/factors.
    */
   private synchronized void reset() {
      for(int i=0; i<NUMBER_CAT; i++) {
         // A factor of -1 keeps a category inactive. doNext resets actual to 0 and raises it to 1
         // on every pass, so it never equals -1.
         this.factors[i] = -1;
         this.actual[i] = 0;
      }
   }

   /**
    * Set the snapshot interval for a specific category.
    * @param id identifier for a category
    * @param factor number of snapshots between taking snapshots from this category.
    * @return true for valid id, false for invalid id.
    */
   public synchronized boolean setInterval(String id, int factor) {

      if(id==null) return false;

      Integer intObj = (Integer)this.ids.get(id);

      if(intObj==null) return false;

      this.setInterval(intObj.intValue(), factor);

      return true;
   }

   /**
    * Set the snapshot interval for a specific category.
    * Setting the statistics category also sets the tables category.
    * @param cat   category index
    * @param factor number of snapshots between taking snapshots from this category.
    */
   public synchronized void setInterval(int cat, int factor) {

      if(cat<0 || cat>=NUMBER_CAT) return;

      factors[cat] = factor;
      // Restarts the count, so with factor 3 the category is active on the third following doNext,
      // then every third.
      actual[cat] = 0;

      if(cat==CAT_STATISTICS) {
         // Statistics and tables always share one factor. The recursion stops because CAT_TABLES
         // is not CAT_STATISTICS.
         setInterval(CAT_TABLES, factor);
      }
      return;
   }

   /**
    * Get the category identifier.
    * @param index the id of the ettegory
    * @return the identifier string or null for invalid index.
    */
   public synchronized String getID(int index) {
      if(index<0 || index>=NUMBER_CAT) return null;

      return allIDs[index];
   }

   private synchronized boolean isActive() {
      for(int i=0; i<NUMBER_CAT; i++) if(isActive(i)) return true;

      return false;
   }

   public synchronized boolean isActive(int cat) {
      if(cat<0 || cat>=NUMBER_CAT) return false;

      if(factors[cat]>0 && actual[cat]==factors[cat]) return true;

      return false;
   }

   public synchronized String getActiveCategories() {
      String cats = "";

      // Builds a comma-separated list such as "THREAD,STATISTICS", or an empty string when no
      // category is active.
      for(int i=0; i<NUMBER_CAT; i++) if(this.isActive(i)) cats = cats + this.getID(i) + ",";

      if(cats.length()>0) cats = cats.substring(0, cats.length()-1); // remove trailing komma

      return cats;
   }

   /**
    * Set the factor for the next run and decide if the next pass must have an snapshot.
    * @return true if the next pass must have a snapshot, false if not.
    */
   public synchronized boolean doNext() {
      for(int i=0; i<NUMBER_CAT; i++) {
         // Counter wraps once it reaches the factor. Factor 1 is active every pass; factor 0
         // never, since actual is always 1 after this step.
         if(actual[i]>=factors[i]) actual[i] = 0;
         actual[i]++;
      }

      return isActive(); // return true if at least one cat is must be sampled.
   }
}
