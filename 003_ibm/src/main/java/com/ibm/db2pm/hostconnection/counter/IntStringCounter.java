package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;

/**
 * A counter whose value is a number combined with a unit string.
 * It is compared as a number, but represented as the number
 * followed by its unit.
 *
 */
public class IntStringCounter extends NumberCounter implements Serializable
{
   /**
    * Needed for serialization
    */
   private static final long serialVersionUID = 1933193182433986558L;

   /** the copyright string of this file. */
   private static final String COPYRIGHT = "(C) Copyright Example Company 1985, 2006";

   /**
    * In this data field, the numeric value of this counter is stored,
    * that is later used for the string representation of this counter.
    */
   private int data = 0;

   /**
    * In this string field, the unit string of this counter is stored,
    * that is later used for the string representation of this counter. It is
    * treated like a suffix.
    */
   private String dataUnit = null;

   /**
    * In this integer field, the multiplier of the base unit of this
    * counter is stored. It is applied to the value returned by
    * {@link #getValueAsNumber()}.
    */
   private int baseUnitMultiplicator;

   /**
    * In this field, the host type of this counter is stored.
    */
   private int type;

   /**
    * Creates the counter with all values given explicitly.
    *
    * @param name the name of this counter.
    * @param id the id under which this counter is known to the DCS.
    * @param attribute the attributes of this counter.
    * @param source the source data of this counter.
    * @param sourceUnit the unit of the source values.
    * @param baseUnitMultiplicator the base unit multiplicator of the counters unit.
    * @param type the host type of this counter, STRING (2) or VARCHAR (3).
    */
   public IntStringCounter(String name, int id, short attribute, int source,
                           String sourceUnit, int baseUnitMultiplicator, int type)
   {
      super(name,id,attribute);

      // Only the two string host types are accepted, because getValueAsObject hands the value out
      // as text.
      if (type != 2 && type != 3)
      {
         throw new IllegalArgumentException("The type can only be STRING or VARCHAR");
      }

      this.data = source;
      this.dataUnit = sourceUnit;
      // The multiplier only scales getValueAsNumber, so comparisons see the scaled value while the
      // text shows the raw number with its unit.
      this.baseUnitMultiplicator = baseUnitMultiplicator;
      this.type = type;
   }

   /**
    * Constructor with explicit values for the counter.
    * <p>
    * All attributes get set to their default values.
    *
    * @param template contains the meta data for this counter, like the name,
    *        the id and other attributes.
    * @param source the source data of this counter.
    * @param sourceUnit the unit of the source values.
    * @param baseUnitMultiplicator the base unit multiplicator of the counters unit.
    * @exception IllegalArgumentException if the template is not of type
    *            <tt>IntStringCounter</tt>.
    */
   public IntStringCounter(Counter template, int source, String sourceUnit, int baseUnitMultiplicator)
   {
      // The fixed attribute 64 replaces the template's attributes; only name, id and host type are
      // taken from the template. A null template throws NullPointerException here.
      this(template.getName(),
         template.getID(),
         (short) 64,
         source,
         sourceUnit,
         baseUnitMultiplicator,
         template.getHostType());

      // The type check can only follow the delegating call, because Java requires this(...) to
      // come first, so a wrong template is fully built before it is rejected.
      if (!(template instanceof IntStringCounter))
      {
         throw new IllegalArgumentException("Template has to be of type IntStringCounter");
      }
   }

   /**
    * Constructor with explicit values for the counter.
    * <p>
    * All attributes get set by the specified counter.
    *
    * @param template contains the meta data for this counter, like the name,
    *        the id and other attributes.
    * @param attribute overwrites the attributes of the {@link IntStringCounter}.
    * @param source the source data of this counter.
    * @param sourceUnit the unit of the source values.
    * @param baseUnitMultiplicator the base unit multiplicator of the counters unit.
    * @exception IllegalArgumentException if the template is not of type
    *            <tt>IntStringCounter</tt>.
    */
   public IntStringCounter(Counter template, short attribute, int source,
                           String sourceUnit, int baseUnitMultiplicator)
   {
      this(template.getName(),
         template.getID(),
         attribute,
         source,
         sourceUnit,
         baseUnitMultiplicator,
         template.getHostType());

      if (!(template instanceof IntStringCounter))
      {
         throw new IllegalArgumentException("Template has to be of type IntStringCounter");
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

      // Anything that is not a Counter is rejected before attributeCompare is reached.
      if (!(o instanceof Counter))
      {
         throw new ClassCastException(
            "IntStringCounter can only be compared with other NumberCounter instances");
      }

      // Only when attributeCompare returns -100 are the values themselves compared; any other
      // result decides the order on its own.
      if ((ret = attributeCompare((Counter)o)) == -100)
      {
         if (!(o instanceof NumberCounter))
         {
            throw new ClassCastException(
               "IntStringCounter can only be compared with other NumberCounter instances");
         }

         // Compares the scaled numbers, so 2 with multiplier 1024 ranks above 2000 with multiplier
         // 1.
         ret = compareAsNumber((NumberCounter)o);
      }

      return ret;
   }

   /**
    * Returns a {@link Number} representation of the value of this
    * {@link Counter}.
    *
    * @return a {@link Long} that is filled with the value of this {@link Counter}.
    */
   public Number getValueAsNumber()
   {
      // Widening to long before multiplying keeps the product from overflowing int; for example
      // 3000000 times 1024 gives 3072000000, beyond Integer.MAX_VALUE.
      return new Long((long) data * baseUnitMultiplicator);
   }

   /**
    * @see Counter#equals(java.lang.Object, boolean).
    */
   public boolean equals(Object obj, boolean ignoreId)
   {
      if (!super.equals(obj, ignoreId))
         return false;

      if (!(obj instanceof IntStringCounter))
         return false;

      // Equality ignores the multiplier; only host type, raw number and unit are checked.
      if (((IntStringCounter)obj).type != type)
         return false;

      if (((IntStringCounter)obj).data != data)
         return false;

      String otherUnit = ((IntStringCounter)obj).dataUnit;
      // Two null units count as equal, and a null unit never equals a non-null one.
      if (otherUnit == null ? dataUnit != null : !otherUnit.equals(dataUnit))
         return false;

      return true;
   }

   /**
    * Returns the type of the data which is delivered by {@link #getValueAsObject()}.
    */
   public int getHostType()
   {
      return type;
   }

   /**
    * Returns the value of this <tt>IntStringCounter</tt> as the number
    * followed by its unit.
    */
   public String getValue()
   {
      // StringBuilder appends a null unit as the text "null"; a value 5 with unit "KB" yields
      // "5KB".
      return new StringBuilder().append(Integer.toString(data))
                                .append(dataUnit)
                                .toString();
   }

   public Object getValueAsObject()
   {
      return getValue();
   }

   /**
    * Returns a hash code for this counter. The hash code is computed from
    * the string representation of this counter.
    */
   public int hashCode()
   {
      // Built from the same text as getValue, so counters equal by number and unit get the same
      // hash code.
      return new StringBuilder().append(Integer.toString(data))
                                .append(dataUnit)
                                .toString()
                                .hashCode();
   }

   /**
    * Returns the length of the string representation of this counter.
    */
   public int length()
   {
      // This is the length of the text, digits plus unit, not a size in bytes.
      return valueAsString().length();
   }

   /**
    * Returns the string used to represent this counter.
    */
   protected String valueAsString()
   {
      return new StringBuilder().append(Integer.toString(data))
                                .append(dataUnit)
                                .toString();
   }
}
