package com.ibm.db2pm.hostconnection.counter;

/**
 * A base class for counters, that's values should only be
 * compared with other counters, that are of type
 * <tt>NumberCounter</tt> (or one of its subclasses).
 *
 */
public abstract class NumberCounter extends Counter
{
   /**
    * the copyright string of this file.
    */
   private static final String COPYRIGHT =
      "Licensed Materials - Property of Example Company\n"
         + "5724-F89\n"
         + "5724-F90\n"
         + "5655-J49\n"
         + "5655-J50\n"
         + "5697-H82\n"
         + "\n"
         + "(C) Copyright Example Company 1985, 2009.\n";

   /**
    * Constructor for the number counter. Needs the meta data
    * needed by a counter.
    * <p>
    * Since this class is abstract, the real <tt>Counter</tt> objects will
    * be of one of its subclasses.
    *
    * @param name the name of this counter.
    * @param id the id under which this counter is known to the DCS.
    * @param attribute the attributes of this counter.
    */
   public NumberCounter(String name, int id, short attribute)
   {
      super(name, id, attribute);
   }

   /**
    *
    * @return a number that is interpreted as the value of this counter.
    */
   public Number getValueAsNumber()
   {
      // getValueAsObject is called up to three times, so it must return the same kind of value
      // each time. The assert runs only with assertions enabled; otherwise a non-Number fails at
      // the cast with ClassCastException.
      Number ret = null;

      if (getValueAsObject() != null)
      {
         assert(getValueAsObject() instanceof Number);
         ret = (Number)getValueAsObject();
      }
      return ret;
   }

   /**
    * Compare this NumberCounter object with other NumberCounter
    * objects. This counter must be as first argument for this
    * method.
    *
    * @param nc the other NumberCounter object.
    *
    * @return
    * <blockquote>
    * <tt>this < nc</tt> -1
    * <br><tt>this == nc</tt> 0
    * <br><tt>this > nc</tt> 1
    * </blockquote>
    */
   protected int compareAsNumber(NumberCounter nc)
   {
      int result;

      // get the values as Number objects
      Number num1 = getValueAsNumber();
      Number num2 = nc.getValueAsNumber();

      // Null values sort first: two nulls are equal, and a null ranks below any number.
      if (num1 == null && num2 == null)
      {
         result = 0;
      }
      else
      {
         if (num1 != null && num2 != null)
         {
            // Both values are compared as doubles, so longs above 2^53 may compare equal, for
            // example 9007199254740993 and 9007199254740992. NaN fails both tests and yields 0.
            if (num2.doubleValue() > num1.doubleValue())
            {
               result = -1;
            }
            else
            {
               if (num2.doubleValue() < num1.doubleValue())
               {
                  result = 1;
               }
               else
               {
                  result = 0;
               }
            }
         }
         else
         {
            if (num1 == null)
            {
               result = -1;
            }
            else
            {
               result = 1;
            }
         }
      }
      return result;
   }

   /**
    * Returns a string containing the value of this counter,
    * formatted as a percentage.
    *
    * If the counter is not valid, the output of {@link #toString()}
    * will be returned.
    *
    * @param fitToOneHundredPercentMaximum if <tt>true</tt>, the returned string can only represent
    *        maximum 100% as value.
    * @return The string representation of this counter value, given as a percentage.
    * If the counter is not valid, the output of {@link #toString()}
    * will be returned.
    */
   public String getPercentageString(boolean fitToOneHundredPercentMaximum)
   {
      String result;

      if (isValid())
      {
         // For a valid counter getValueAsNumber must not return null, or doubleValue throws
         // NullPointerException.
         result = getOutputFormater().formatAsPercentage(getValueAsNumber().doubleValue(),
                                                         fitToOneHundredPercentMaximum);
      }
      else
      {
         result = toString();
      }

      return result;
   }
}
