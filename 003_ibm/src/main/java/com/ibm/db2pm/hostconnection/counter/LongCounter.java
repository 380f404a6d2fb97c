package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;

/**
 * A counter, that's values are returned as longs.
 *
 */
public class LongCounter extends NumberCounter implements Serializable
{
   /**
    * Needed for serialization
    */
   private static final long serialVersionUID = 729028217514417544L;

   /** the copyright string of this file. */
   private static final String COPYRIGHT = "(C) Copyright Example Company 1985, 2006";

   /**
    * In this field, the numeric value of this counter is stored,
    * that is later returned when the <tt>getValueAsObject()</tt>
    * method is called.
    */
   private long data;

   /**
    * Creates the counter with all values given explicitly.
    *
    * @param name the name of this counter.
    * @param id the id under which this counter is known to the DCS.
    * @param attribute the attributes of this counter.
    * @param source the source data of this counter.
    */
   public LongCounter(String name, int id, short attribute, long source)
   {
      super(name,id,attribute);

      data = source;
   }

   /**
    * Constructor with explicit values for the counter.
    * <p>
    * All attributes get set to their default values.
    *
    * @param template contains the meta data for this counter, this counter
    *        should only be created by using a template, because the template
    *        gets created with all attributes set properly.
    * @param source the source data of this counter.
    * @exception IllegalArgumentException if the given template is not of type
    *            <tt>LongCounter</tt>.
    */
   public LongCounter(Counter template, long source)
   {
      // The fixed attribute 64 replaces the template's attributes. The type check can only follow
      // the delegating this(...) call, so a wrong template is built before it is rejected.
      this(template.getName(), template.getID(), (short) 64, source);
      if (!(template instanceof LongCounter))
      {
         throw new IllegalArgumentException("Template has to be of type LongCounter");
      }
   }

   /**
    * Constructor with explicit values for the counter.
    * <p>
    * All attributes get set by the specified counter.
    *
    * @param template contains the meta data for this counter, this counter
    *        should only be created by using a template, because the template
    *        gets created with all attributes set properly.
    * @param attribute the attributes to be used for this counter.
    * @param source the source data of this counter.
    * @exception IllegalArgumentException if the given template is not of type
    *            <tt>LongCounter</tt>.
    */
   public LongCounter(Counter template, short attribute, long source)
   {
      // Same order as the other template constructor, but with the attributes given by the caller.
      this(template.getName(), template.getID(), attribute, source);
      if (!(template instanceof LongCounter))
      {
         throw new IllegalArgumentException("Template has to be of type LongCounter");
      }
   }

   /**
    * The <tt>compareTo</tt> method compares this counter object with the specified
    * <tt>o</tt> object for order. Returns a negative integer, zero, or a positive
    * integer as this object is less than, equal to, or greater than the specified
    * object.
    * <p>
    * @return the result of the comparison.
    */
   public int compareTo(Object o)
   {
      int ret = 0;

      // A StringCounter always ranks after this counter, without any attribute comparison.
      if (o instanceof StringCounter)
      {
         ret = -1;
      }
      else if (!(o instanceof Counter))
      {
         throw new ClassCastException(
            "LongCounter can only be compared with other NumberCounter instances");
      }

      else if ((ret = attributeCompare((Counter)o)) == -100)
      {
         // Reached only when attributeCompare returns -100, and the values can then only be
         // compared with another numeric counter.
         if (!(o instanceof NumberCounter))
         {
            throw new ClassCastException(
               "LongCounter can only be compared with other NumberCounter instances");
         }

         ret = compareAsNumber((NumberCounter)o);
      }

      return ret;
   }

   /**
    * @see Counter#equals(java.lang.Object, boolean).
    */
   public boolean equals(Object obj, boolean ignoreId)
   {
      if (!super.equals(obj, ignoreId))
         return false;

      if (!(obj instanceof LongCounter))
         return false;

      if (((LongCounter)obj).data != data)
         return false;

      return true;
   }

   /**
    * Returns the type of the data which is delivered by {@link #getValueAsObject()}.
    */
   public int getHostType()
   {
      // The host type is fixed for every long counter, unlike the string-based counters, which
      // take it from their constructor.
      return 9;
   }

   /**
    * Returns the value of this <tt>LongCounter</tt>.
    */
   public long getValue()
   {
      return data;
   }

   /**
    * Returns a hash code for this counter.
    */
   public int hashCode()
   {
      // The int cast keeps only the low 32 bits of data, so values that differ only in the high
      // bits share a hash code.
      return ((int)(data & 0xFFFFFFFF));
   }

   /**
    * Returns the length of this counter in bytes.
    */
   public int length()
   {
      // A long always takes 8 bytes, whatever its value.
      return 8;
   }

   /**
    * Returns the string used to represent this counter.
    */
   protected String valueAsString()
   {
      return getOutputFormater().formatNumber(data);
   }

   /**
    * Returns an object containing the value of this counter.
    * The type of the object depends on the {@link Counter}'s
    * subclass.
    */
   public Object getValueAsObject()
   {
      // The value is boxed so that NumberCounter.getValueAsNumber can cast it to Number.
      return new Long(getValue());
   }
}
