package com.ibm.db2pm.hostconnection.counter;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * This counter encapsulates ranges of decimal counters.
 *
 */
public class RangeCounter extends DecimalCounter
{
   /**
    * Needed for serialization.
    */
   private static final long serialVersionUID = 8183628778950860695L;

   /**
    * The copyright of this class.
    */
   private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of Example Company\n"
         + "5724-F89\n"
         + "5724-F90\n"
         + "5655-J49\n"
         + "5655-J50\n"
         + "5697-H82\n"
         + "\n"
         + "(C) Copyright Example Company 1985, 2009.\n");

   /**
    * This value marks an unbound start or end of a range.
    */
   public static final double RANGE_UNBOUND_VALUE = Double.NaN;

   /**
    * This is a message format that is used to generate the string representation
    * of a range object.
    */
   private static MessageFormat RANGE_FORMAT;

   static
   {
      // This pattern is used when the resource key is missing; {0} is the start and {1} is the
      // end.
      String format = "{0} - {1}";

      try
      {
         format = NLS.NLSB1.getString("RANGE_FORMAT");
      }
      catch (MissingResourceException mre)
      {
         // The missing resource is only traced, so class initialization still succeeds with the
         // fallback pattern.
         TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, mre);
      }

      RANGE_FORMAT = new MessageFormat(format);
   }

   /**
    * This is the end value of this range. The
    * start value is the value of this decimal
    * counter.
    */
   private final double end;

   /**
    * This is the string, that will be used in the string representation
    * of this range, if a unbounded value gets represented.
    */
   private String unboundString = "N/P";

   /**
    * Creates a new <tt>RangeCounter</tt> object.
    *
    * @param name the name of the counter.
    * @param id the id to be used for the counter by the DCS.
    * @param attribute the installed attributes.
    * @param start the start value of the range.
    * @param type the host type of the source data.
    * @param end the end value for the range.
    */
   public RangeCounter(String name, int id, short attribute,
      double start, int type, double end)
   {
      super(name, id, attribute, start, type);
      // end may be NaN or infinite to mark an open range, and getFormatObject shows both as the
      // unbound string.
      this.end = end;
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
      // The result of super is kept only when the other counter is not a RangeCounter.
      int ret = super.compareTo(o);

      if (o instanceof RangeCounter)
      {
         // Now compare
         Double ti = new Double(getEnd());
         Double oi = new Double(((RangeCounter)o).getEnd());
         // Between two ranges only the end values decide. Double.compareTo orders NaN above every
         // other value and treats NaN as equal to itself.
         ret = ti.compareTo(oi);
      }
      return ret;
   }

   public boolean equals(Object obj, boolean ignoreId)
   {
      boolean ret = super.equals(obj, ignoreId);

      // check for the object implementation itself
      if (ret && obj instanceof RangeCounter)
      {
         // Equality rests on the formatted text, so values that format alike are equal, and the
         // unbound string also takes part in the comparison.
         ret = toString().equals(obj.toString());
      }

      return ret;
   }

   /**
    * Generates a string representation out of the start and end value of
    * this <tt>RangeCounter</tt>. If one of the values has the unbound
    * value {@link #RANGE_UNBOUND_VALUE}, the string is formated as specified
    * with the string {@link #unboundString}.
    *
    * @see java.text.MessageFormat
    */
   public String toString()
   {
      String ret;

      if (isValid())
      {
         Object[] arg = new Object[] {getFormatObject(getStart()), getFormatObject(getEnd())};
         // With the fallback pattern, start 5 and end NaN give "5 - N/P". MessageFormat formats
         // the numbers through a number format that depends on the locale.
         ret = RANGE_FORMAT.format(arg);
      }
      else
      {
         ret = super.toString();
      }
      return ret;
   }

   /**
    * This gets the value of a RangeCounter property and returns it either as
    * double object, or as string, if the value is
    * a unbound value. Unbound property values are <tt>NaN</tt> or <tt>Infinity</tt>.
    *
    * @param value
    * @return <tt>Double</tt> or <tt>String</tt> object.
    */
   private Object getFormatObject(double value)
   {
      Object ret;

      // NaN cannot be detected with ==, because NaN never equals itself, hence Double.isNaN.
      if (Double.isNaN(value) || Double.isInfinite(value))
      {
         ret = unboundString;
      }
      else
      {
         ret = new Double(value);
      }

      return ret;
   }

   /**
    * Returns the string representation as created by the {@link #toString()} method.
    */
   public Object getValueAsObject()
   {
      return toString();
   }

   /**
    * Returns the hash code for this range counter, that is equal to the
    * hash code of the string representation of this object as computed by {@link #toString()}.
    */
   public int hashCode()
   {
      // Like equals, this is derived from toString, so equal ranges keep equal hash codes.
      return toString().hashCode();
   }

   /**
    * Returns the length of the string representation of this
    * counter object.
    *
    * @see java.lang.String#length()
    */
   public int length()
   {
      return toString().length();
   }

   /**
    * Returns the string representation of this counter.
    */
   protected String valueAsString()
   {
      return toString();
   }

   /**
    * Returns the start value of this range.
    */
   public double getStart()
   {
      return getValue();
   }

   /**
    * Returns the end value of this range.
    */
   public double getEnd()
   {
      return end;
   }

   /**
    * Sets the string, that will be used in the string
    * representation, if one or more values are unbounded
    * for this range. Values are unbounded, if they are
    * <tt>NaN</tt> or infinite.
    *
    * @param unbound the new unbound string.
    */
   public void setUnboundString(String unbound)
   {
      // A later change alters toString, equals and hashCode of this counter, including while it is
      // held in a hash-based collection.
      this.unboundString = unbound;
   }
}
