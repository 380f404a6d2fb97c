package com.ibm.db2pm.hostconnection.counter;

import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.dcimpl.HostConnectionConstants;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This counter type is used to handle data as the host delivers it.
 * The host returns points of time as a 8 byte long number.
 *
 */
public class TODCounter extends Counter implements Serializable, HostConnectionConstants
{
   /**
    * Needed for serialization
    */
   private static final long serialVersionUID = -6055295833333519222L;

   /** the copyright string of this file. */
   private static final String COPYRIGHT = "(C) Copyright Example Company 1985, 2006";

   /**
    * This is the storage for the data in the 8 byte z/OS TOD clock format.
    */
   private byte[] storedClockMemoryFormatzOS = null;

   /**
    * This is the storage for the number of milliseconds that have been passed
    * since 01/01/1970.
    */
   private Long storedClockMemoryFormatJava = null;

   /**
    * In this field, the host type of this counter is stored.
    */
   private int type;

   /**
    * Constructor which takes a template to create the new counter.
    * The ID, the name and the host type of the template will be copied.
    * 
    * @param template the template to take the name and id from
    * @param data the value of this counter
    * @exception IllegalArgumentException if the template is from another
    *       type than TODCounter
    */
   public TODCounter(Counter template, byte[] data) {
      // The host type is copied from the template and validated before the template class is
      // checked. A null template fails in getName.
      this(template.getName(), template.getID(), (short) 64, data, template.getHostType());
      if (!(template instanceof TODCounter))
         throw new IllegalArgumentException("Template has to be of type TODCounter");
   }   


   /**
    * Constructor which takes a template to create the new counter.
    * The ID, the name and the host type of the template will be copied.
    * 
    * @param template the template to take the name and id from
    * @param visibility a constant defined in <code>VisibilityConstants</code>
    * @param data the value of this counter
    * @exception IllegalArgumentException if the template is from another
    *       type than TODCounter
    */
   public TODCounter(Counter template, short visibility, byte[] data) {
      this(template.getName(), template.getID(), visibility, data, template.getHostType());
      if (!(template instanceof TODCounter))
         throw new IllegalArgumentException("Template has to be of type TODCounter");
   }

   /**
    * Creates the counter from a TOD clock value.
    *
    * @param name the name of this counter.
    * @param id the id under which this counter is known to the DCS.
    * @param attribute the attributes of this counter.
    * @param value the source data of this counter.
    * @param type the host type of this counter, 6 or 7.
    */
   public TODCounter(String name, int id, short attribute, byte[] value, int type)
   {
      super(name, id, attribute);

      // the TOD has to be of length 8,
      // so check for this condition
      if (value == null || value.length != 8)
      {
         throw new IllegalArgumentException("The TOD can only be an array of 8 bytes");
      }

      // Only the two time host types are accepted; type 7 is later formatted as a date.
      if (type != 6 && type != 7)
      {
         throw new IllegalArgumentException("The specified host type can only be TIME or DATE");
      }

      // The array is kept as given, not copied, so the caller must not change it afterwards. The
      // millisecond form is derived from it only on first use.
      this.storedClockMemoryFormatzOS = value;
      // Exactly one of the two forms is set here; the other is filled in lazily and cached.
      this.storedClockMemoryFormatJava = null;
      this.type = type;
   }

   /**
    * Creates the counter from a time in milliseconds since 01/01/1970.
    *
    * @param name the name of this counter.
    * @param id the id under which this counter is known to the DCS.
    * @param attribute the attributes of this counter.
    * @param value the source data of this counter.
    * @param type the host type of this counter, 6 or 7.
    */
   public TODCounter(String name, int id, short attribute, long value, int type)
   {
      super(name, id, attribute);

      if (type != 6 && type != 7)
      {
         throw new IllegalArgumentException("The specified host type can only be TIME or DATE");
      }

      this.storedClockMemoryFormatzOS = null;
      // The TOD bytes are computed from these milliseconds only when first needed.
      this.storedClockMemoryFormatJava = new Long(value);
      this.type = type;
   }

   /**
    * This constructor is deprecated. The session is not used.
    *
    * @see #TODCounter(String, int, short, byte[], int)
    */
   @Deprecated
   public TODCounter(Session sess, String name, int id, short attribute, byte[] value, int type)
   {
      // The session argument is dropped.
      this(name, id, attribute, value, type);
   }

   /**
    * @see Counter#compareTo(Object).
    */
   public int compareTo(Object o)
   {
      int ret = 0;

      if (o instanceof StringCounter)
      {
         // A StringCounter always ranks after this counter, without any attribute comparison.
         ret = -1;
      }
      else if (!(o instanceof Counter))
      {
         throw new ClassCastException(
            "This can only be compared with another Counter instance");
      }
      else if ((ret = attributeCompare((Counter)o)) == -100)
      {
         // Reached only when attributeCompare returns -100, and the values can then only be
         // compared with another TOD counter.
         if (!(o instanceof TODCounter))
         {
            throw new ClassCastException(
               "This can only be compared with another TODCounter instance");
         }
         else
         {
            ret = 0;
            // Both sides are converted to TOD bytes if they hold only milliseconds.
            byte[] scm = getTimeInzOSFormat();
            byte[] oscm = ((TODCounter)o).getTimeInzOSFormat();
            // compare the bytes as unsigned values
            for (int i = 0; i < 8; i++)
            {
               byte v1 = scm[i];
               byte v2 = oscm[i];
               // Java bytes are signed, so 256 is added to negatives; 0x80, read as -128, then
               // counts as 128 and ranks above 0x7F. Comparing the unsigned bytes from the first
               // one onward is the same as comparing the whole value as an unsigned 64-bit number.
               if ((v1 < (byte)0 ? 256 + v1 : v1) < (v2 < (byte)0 ? 256 + v2 : v2))
               {
                  ret = -1;
                  break;
               }
               if ((v1 < (byte)0 ? 256 + v1 : v1) > (v2 < (byte)0 ? 256 + v2 : v2))
               {
                  ret = 1;
                  break;
               }
            }
         }
      }

      return ret;
   }

   /**
    * @deprecated This method does nothing.
    */
   @Deprecated
   public void removeTimeDifference()
   {
   }

   /**
    * @see Counter#equals(java.lang.Object, boolean).
    */
   public boolean equals(Object obj, boolean ignoreId)
   {
      if (!super.equals(obj, ignoreId))
         return false;

      if (!(obj instanceof TODCounter))
         return false;

      TODCounter cmp = (TODCounter)obj;

      if (cmp.type != type)
      {
         return false;
      }

      // getValue converts from milliseconds if needed, so counters built from different forms are
      // compared by their TOD bytes.
      byte[] arr1 = cmp.getValue();
      byte[] arr2 = getValue();

      int pos;
      for (pos = 0; pos < 8; pos++)
      {
         if (arr1[pos] != arr2[pos])
            return false;
      }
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
    * Returns the value of this TOD counter in the z/OS TOD clock format.
    *
    * @return a byte array that stores the time in the z/OS clock format.
    */
   public byte[] getValue()
   {
      // The all-zero array is used only if the TOD form is still null after conversion.
      if (getTimeInzOSFormat() == null)
      {
         storedClockMemoryFormatzOS = new byte[8];
      }
      return getTimeInzOSFormat();
   }

   /**
    * This method is used to convert the value, that is memorized
    * inside this TODCounter into a calendar object in the time zone
    * of the output formatter.
    *
    * @return a calendar, that has the time, that is represented by this TODCounter object.
    */
   public Calendar getValueAsCalendar()
   {
      // The calendar takes the time zone of the formatter, so the same instant can show different
      // local fields.
      Calendar cal = new GregorianCalendar(getOutputFormater().getTimeZone());
      cal.setTimeInMillis(getTimeInJavaFormat());

      return cal;
   }

   /**
    * Returns a hash code for this counter.
    */
   public int hashCode()
   {
      // The hash is based on milliseconds, not on the bytes; counters with equal bytes convert to
      // equal milliseconds and so share the hash code.
      return (new Long(getTimeInJavaFormat()).hashCode());
   }

   /**
    * Returns the length of this counter in bytes.
    */
   public int length()
   {
      return 8;
   }

   /**
    * Returns the string used to represent this counter.
    */
   protected synchronized String valueAsString()
   {
      String ret = "";

      // Type 7 and the two listed counter ids are shown as dates, and all others as elapsed time
      // taken from the TOD bytes.
      if (this.type == 7
            || this.getID() == 12354
            || this.getID() == 12355)
      {
         ret = getOutputFormater().formatDate(getValueAsCalendar());
      }
      else
      {
         ret = getOutputFormater().formatElapsedTime(getTimeInzOSFormat());
      }

      return ret;
   }

   /**
    * Returns the elapsed time, that this counter represents in microseconds.
    *
    * @return the time in microseconds that is represented by this counter.
    */
   public long getElapsedTime()
   {
      // BigInteger reads the 8 bytes as a signed big-endian number, and one microsecond is 4096
      // TOD units, so bytes 00 00 00 00 00 00 10 00 (4096) give 1. A set top bit yields a negative
      // result.
      long microsecs = (new BigInteger(getTimeInzOSFormat())).divide(new BigInteger("4096")).longValue();
      return microsecs;
   }

   /**
    * Returns an object containing the value of this counter.
    * The type of the object depends on the {@link Counter}'s
    * subclass.
    */
   public Object getValueAsObject()
   {
      return getValueAsCalendar();
   }

   /**
    * @return the time in milliseconds since 01/01/1970, converted from the
    *         TOD format if needed.
    */
   private long getTimeInJavaFormat()
   {
      // The first call converts and caches the result; with neither form present it caches 0.
      if (storedClockMemoryFormatJava == null)
      {
         if (storedClockMemoryFormatzOS == null)
         {
            storedClockMemoryFormatJava = new Long(0);
         }
         else
         {
            storedClockMemoryFormatJava = UtilityCollection.convertTODtoTicks(storedClockMemoryFormatzOS);
         }
      }
      return storedClockMemoryFormatJava.longValue();
   }

   /**
    * @return the time in the z/OS TOD format, converted from milliseconds
    *         if needed.
    */
   private byte[] getTimeInzOSFormat()
   {
      if (storedClockMemoryFormatzOS == null)
      {
         if (storedClockMemoryFormatJava == null)
         {
            // With neither form present, the TOD for 0 milliseconds is used and cached.
            storedClockMemoryFormatzOS = UtilityCollection.convertTicksToTOD(0);
         }
         else
         {
            storedClockMemoryFormatzOS = UtilityCollection.convertTicksToTOD(storedClockMemoryFormatJava.longValue());
         }
      }
      return storedClockMemoryFormatzOS;
   }

}
