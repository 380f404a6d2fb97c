package com.ibm.db2pm.server.pexp;

/**
 * Holds one counter's name, column, temp. table, types, description and value. Every setter stores
 * its argument unchecked, so null is accepted. All string fields are null until set.
 */
final class PEXPCounter
{
   // Classname for logging
   final static String CLASS_LOG_HEADER = "PEXPCounter";

   private final static String COPYRIGHT = "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 "
         + "5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" + "(C) Copyright IBM Corp. 1985, 2004.\n";

   private String counterName = null;
   private String counterColumn = null;
   private String counterTmpTable = null;
   private String counterType = null;
   private String counterStringType = null;
   private String counterDescription = null;
   /**
    * The value is 0 until setCounterValue() is called.
    */
   private double counterValue = 0;

   /**
    * This method will return the counter Column name.
    */
   String getCounterColumn()
   {
      return counterColumn;
   }

   String getCounterTmpTable()
   {
      return counterTmpTable;
   }

   /**
    * This method will return the counter name (hybrid type <application>.<counter name>).
    */
   String getCounterName()
   {
      return counterName;
   }

   /**
    * This method will return the counter Type.
    */
   String getCounterType()
   {
      return counterType;
   }

   /**
    * This method will return the counterís string type.
    */
   String getCounterStringType()
   {
      return counterStringType;
   }

   /**
    * This method will return the counterís description.
    */
   String getCounterDescription()
   {
      return counterDescription;
   }

   /**
    * This method will return the counterís value.
    */
   double getCounterValue()
   {
      return counterValue;
   }

   /**
    * This method will set the counter column name.
    */
   void setCounterColumn(String counterColumn)
   {
      this.counterColumn = counterColumn;
   }

   /**
    * The argument is stored as the counter's temp. table. getCounterTmpTable() returns null until
    * this is called.
    */
   void setCounterTmpTable(String counterTable)
   {
      this.counterTmpTable = counterTable;
   }

   /**
    * This method will set the counter's name.
    */
   void setCounterName(String counterName)
   {
      this.counterName = counterName;
   }

   /**
    * This method will set the counter's type.
    */
   void setCounterType(String counterType)
   {
      this.counterType = counterType;
   }

   /**
    * This method will set the counter's string type.
    */
   void setCounterStringType(String counterStringType)
   {
      this.counterStringType = counterStringType;
   }

   /**
    * This method will set the counter's description.
    */
   void setCounterDescription(String counterDescription)
   {
      this.counterDescription = counterDescription;
   }

   /**
    * This method will set the counter's value.
    */
   void setCounterValue(double counterValue)
   {
      this.counterValue = counterValue;
   }

   /**
    * This method will return a string representation of this class.
    * 
    * @return a string representation of this class
    */
   public String toString()
   {
      // The text is the same for every instance and contains no field values.
      return "IBM Performance Expert Server. Periodic exception processing. Class name : PEXPCounter.";
   }

}

// eof
