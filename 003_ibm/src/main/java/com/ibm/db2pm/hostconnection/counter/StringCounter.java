package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;
import java.text.Collator;

/**
 * This counter type is used for a counter, that's contents shall be interpreted as a string.
 * <p>
 * Transcoding has to be done before the creation of an instance of this counter type.
 *
 */
public class StringCounter extends Counter implements Serializable
{
   /**
    * Needed for serialization
    */
   private static final long serialVersionUID = 730727244411967269L;

   /** the copyright string of this file. */
   private static final String COPYRIGHT = "(C) Copyright Example Company 1985, 2006";

   /**
    * The java string containing the counter data.
    */
   private String data = null;

   /**
    * In this field, the host type of this counter is stored.
    */
   private int type;

   /**
    * Shared collator, created on first comparison.
    */
   private static Collator collator = null;

   /**
    * Constructor with explicit values for the counter.
    * <p>
    * All attributes get set to their default values.
    *
    * @param template contains the meta data for this counter, this counter
    *        should only be created by using a template, because the template
    *        gets created with all attributes set properly.
    * @param source the source data of this counter, already transcoded.
    * @exception IllegalArgumentException if the given template is not of type
    *            <tt>StringCounter</tt>.
    */
   public StringCounter(Counter template, String source)
   {
      // The fixed attribute 64 replaces the template's attributes. The type check must follow the
      // delegating this(...) call, so a wrong template is rejected only after construction.
      this(template.getName(),
         template.getID(),
         (short) 64,
         source,
         template.getHostType());

      if (!(template instanceof StringCounter))
      {
         throw new IllegalArgumentException("Template has to be of type StringCounter");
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
    * @param attribute overwrites the attributes of this {@link StringCounter}.
    * @param source the source data of this counter, already transcoded.
    * @exception IllegalArgumentException if the given template is not of type
    *            <tt>StringCounter</tt>.
    */
   public StringCounter(Counter template, short attribute, String source)
   {
      // Same order as the other template constructor, but with the attributes given by the caller.
      this(template.getName(),
         template.getID(),
         attribute,
         source,
         template.getHostType());

      if (!(template instanceof StringCounter))
      {
         throw new IllegalArgumentException("Template has to be of type StringCounter");
      }
   }

   /**
    * Creates the counter with all values given explicitly.
    *
    * @param name the name of this counter.
    * @param id the id under which this counter is known to the DCS.
    * @param attribute the attributes of this counter.
    * @param source the source data of this counter, already transcoded.
    * @param type the host type of this counter, STRING (2) or VARCHAR (3).
    */
   public StringCounter(String name, int id, short attribute, String source, int type)
   {
      super(name, id, attribute);

      // Rejecting null here lets equals, hashCode and length use data without null checks.
      if (source == null)
      {
         throw new IllegalArgumentException("The passed string can't be null");
      }

      // Only the two string host types are accepted.
      if (type != 2 && type != 3)
      {
         throw new IllegalArgumentException("The type can only be STRING or VARCHAR");
      }

      this.data = source;

      this.type = type;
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

      // A non-Counter, or a counter that attributeCompare leaves undecided with -100, is ordered
      // by its toString text. A null argument throws NullPointerException at toString.
      if (!(o instanceof Counter) ||
            (ret = attributeCompare((Counter)o)) == -100)
      {
         // The collator is created once, for the default locale at the first comparison, and is
         // then shared by all instances.
         if (collator == null)
         {
            collator = Collator.getInstance();
         }
         // Collator order follows the rules of the locale, not the char codes that
         // String.compareTo uses.
         ret = collator.compare(data, o.toString());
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

      if (!(obj instanceof StringCounter))
         return false;

      if (((StringCounter)obj).type != type)
         return false;

      // This is exact char equality, whereas compareTo may return 0 for different strings that the
      // collator ranks alike.
      return ((StringCounter)obj).data.equals(data);
   }

   /**
    * Returns the type of the data which is delivered by {@link #getValueAsObject()}.
    */
   public int getHostType()
   {
      return type;
   }

   /**
    * Returns the string as given during the instance creation.
    * It is never <tt>null</tt>, as the constructor rejects <tt>null</tt>.
    *
    * @return the string representation of this counter.
    */
   public String getValue()
   {
      return data;
   }

   /**
    * The hash code for this counter object is equal to the one of the stored
    * string.
    */
   public int hashCode()
   {
      return data.hashCode();
   }

   /**
    * Returns the length of the stored string.
    */
   public int length()
   {
      return data.length();
   }

   /**
    * The string, that will be returned by this counter, is the same as the
    * stored string.
    */
   protected String valueAsString()
   {
      return data;
   }

   /**
    * Returns an object containing the value of this counter.
    * The type of the object depends on the counter's
    * subclass.
    */
   public Object getValueAsObject()
   {
      return getValue();
   }
}
