/*
 * Holds one configuration record of five values: a category name, a flag, a start time, the time
 * of the last update and an integer period. Each value has a getter and a setter, and the class
 * has no checks or logic of its own.
 */
package com.ibm.db2pm.pwh.uwo.load.model;

import java.sql.Timestamp;
import java.util.Date;

public final class PWHDataConf
{
   private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

// private variables ...
   
   private String    category        = null;
   /**
    * An object made with the empty constructor keeps these defaults until the setters fill them:
    * null category and times, false flag, zero period.
    */
   private boolean   flag            = false;
   private Date      start_time      = null;
   private Timestamp last_update     = null;
   private int       period          = 0;
   
   /**
    * Constructor for creating empty PWHDataConf
    */
   public PWHDataConf()
   {
   }
   
   /**
    * Constructor for creating PWHDataConf with all values filled in
    * 
    * @param category
    * @param flag
    * @param start_time
    * @param last_update
    * @param period
    */
   public PWHDataConf( String category,
                          boolean flag, 
                          Date    start_time,
                          Timestamp last_update,
                          int    period )
   {
      // Values are stored as passed, with no checks, so nulls and any period, negative included,
      // are accepted.
      this.category    = category;
      this.flag        = flag;
      this.start_time  = start_time;
      this.last_update = last_update;
      this.period      = period;
   }
   
   public String getCategory()
   {
      return this.category;
   }
   public boolean isFlag()
   {
      return this.flag;
   }
   public Timestamp getLast_update()
   {
      return this.last_update;
   }
   public int getPeriod()
   {
      return this.period;
   }
   public Date getStart_time()
   {
      return this.start_time;
   }
   public void setCategory(String category)
   {
      this.category = category;
   }
   public void setFlag(boolean flag)
   {
      this.flag = flag;
   }
   public void setLast_update(Timestamp last_update)
   {
      this.last_update = last_update;
   }
   public void setPeriod(int period)
   {
      this.period = period;
   }
   public void setStart_time(Date start_time)
   {
      this.start_time = start_time;
   }
} // class PWHDataConf
