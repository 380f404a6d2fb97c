/*
 * Builds Counter objects from a numeric counter type code and an optional raw value, and maps the
 * same codes to JDBC column types. Every public factory calls createCounterImpl with counter ID 0
 * and an attribute value. The NP, NA and NC variants pass no value, so the counter gets its type's
 * default. The typed createCounter overloads pick the type code from the Java value passed in.
 * getSQLTypeForCounterType reads the same codes as the switch in createCounterImpl, so the two
 * must change together.
 */
package com.ibm.db2pm.hostconnection.backend.commonhost;

import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CounterUtilities
{
  //~ Static fields/initializers
  // -----------------------------------------------------------------------------------------------

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Co.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Co. 1985, 2009.\n";

  //~ Constructors
  // ---------------------------------------------------------------------------------------------
  private CounterUtilities()
  {
    super();
    // The class offers only static methods; when assertions are enabled, constructing it through
    // reflection fails here with an AssertionError.
    assert(false);
  }

  //~ Methods
  // ---------------------------------------------------------------------------------------------

  private final static Counter createCounterImpl(String name, int counterID, int type,
                                                 Object value, short attributes, Subsystem subsystem)
  {
    Counter result;

    // Each case picks a Counter class for the type code and substitutes a default when value is
    // null. A non-null value must already be the Java type the case casts to, otherwise a
    // ClassCastException is thrown. Codes 2/3, 4/5 and 6/7 each share a class and pass the code on
    // to the counter.
    switch(type)
    {
      case 1:
      {
        byte[] bvalue;
        if(value == null)
        {
          bvalue = new byte[0];
        }
        else
        {
          bvalue = (byte[]) value;
        }

        result = new BinaryCounter(name, counterID , attributes, bvalue);
        break;
      }

      case 2:
      case 3:
      {
        String s;
        if(value == null)
        {
          s = "";
        }
        else
        {
          s = value.toString();
        }

        result = new StringCounter(name, counterID , attributes, s, type);
        break;
      }

      case 4:
      case 5:
      {
        int i;
        if(value == null)
        {
          i = 0;
        }
        else
        {
          i = ((Number) value).intValue();
        }

        result = new IntCounter(name, counterID , attributes, i, type);
        break;
      }

      case 6:
      case 7:
      {
        Calendar cvalue;
        if(value == null)
        {
          // A null value becomes the current date and time, so the counter holds the moment of
          // creation rather than zero.
          cvalue = new GregorianCalendar();
        }
        else
        {
          cvalue = (Calendar) value;
        }

        TODCounter tod = new TODCounter(name, counterID, attributes, cvalue.getTimeInMillis(), type);
        // Without a subsystem no output formatter is set; among the factories here, only
        // createCounter(String, Calendar, Subsystem) passes a subsystem.
        if(subsystem != null)
          tod.setOutputFormater(subsystem.getSessionPool().getOutputFormater());
        result = tod;

        break;
      }

      case 9:
      {
        long l;
        if(value == null)
        {
          l = 0;
        }
        else
        {
          l = ((Number) value).longValue();
        }

        result = new LongCounter(name, counterID , attributes, l);
        break;
      }

      case 10:
      {
        double d;
        if(value == null)
        {
          // A missing decimal value is stored as NaN, not 0.
          d = Double.NaN;
        }
        else
        {
          d = ((Number) value).doubleValue();
        }

        result = new DecimalCounter(name, counterID , attributes, d, Integer.MAX_VALUE);
        break;
      }

      default:
      {
        // Unknown codes, including 8, raise an AssertionError when assertions are enabled;
        // otherwise the method returns null, so callers can receive null.
        assert(false) : "Unkown type of Counter <"+type+">.";
        result = null;
        break;
      }


    }

    return result;
  }


  static public final Counter createNPCounter(String name, int type)
  {
    // These three factories create valueless counters with no subsystem and a default value chosen
    // by type. For example, type 5 gives an IntCounter holding 0 and type 10 a DecimalCounter
    // holding NaN. The three differ only in the attribute constant.
    return createCounterImpl(name, 0, type, null,
                         (short) 215, null );
  }

  static public final Counter createNACounter(String name, int type)
  {
    return createCounterImpl(name, 0, type, null,
                         (short) 193, null );
  }

  static public final Counter createNCCounter(String name, int type)
  {
    return createCounterImpl(name, 0, type, null,
                         (short) 195, null );
  }

  static public final Counter createCounter(String name, Calendar cal, Subsystem system)
  {
    // Uses type 7 and attribute 64; a non-null subsystem supplies the timestamp's output
    // formatter.
    return createCounterImpl(name, 0, 7, cal,
                             (short) 64, system);
  }

  static public final Counter createCounter(String name, double d)
  {
    // This and the following overloads use attribute 64 and choose the type from the argument:
    // double gives 10, long 9, int 5 and String 2. A null String is stored as an empty string.
    return createCounterImpl(name, 0, 10, Double.valueOf(d),
                             (short) 64, null);
  }

  static public final Counter createCounter(String name, long l)
  {
    return createCounterImpl(name, 0, 9, Long.valueOf(l),
                             (short) 64, null);
  }

  static public final Counter createCounter(String name, int i)
  {
    return createCounterImpl(name, 0, 5, Integer.valueOf(i),
                             (short) 64, null);
  }

  static public final Counter createCounter(String name, String value)
  {
    return createCounterImpl(name, 0, 2, value,
                             (short) 64, null);
  }


/**
 * Returns the SQL type for the given counter type.
 *
 * @param counterType the counter type
 *
 * @return a SQL type as defined in {@link java.sql.Types}
 */
  public static final int getSQLTypeForCounterType(int counterType) {
    // Codes 6 and 7 both yield a TODCounter in createCounterImpl but map to different SQL types
    // here. An unknown code such as 8 throws IllegalArgumentException here, whereas the factory
    // returns null for it.
    switch(counterType) {
      case 1:
      return Types.BINARY;
      case 2:
      case 3:
      return Types.VARCHAR;
      case 4:
      case 5:
      return Types.INTEGER;
      case 6:
      return Types.BIGINT;
      case 7:
      return Types.TIMESTAMP;
      case 9:
      return Types.BIGINT;
      case 10:
      return Types.DOUBLE;
      default:
      throw new IllegalArgumentException("invalid counter type: " + counterType);
    }
  }
}
