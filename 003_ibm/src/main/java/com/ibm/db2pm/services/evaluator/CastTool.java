/*
 * Converts a value to a requested class, returning null when no conversion applies or when any
 * step throws. The original object is returned unchanged when it already has the destination
 * class. Numbers convert to the six primitive wrapper types through their primitive getters, and
 * strings become numbers through the destination's String constructor. Values become strings
 * through toString, except TimeData, which uses valueAsString. Strings and numbers can also become
 * TimeData.
 */
package com.ibm.db2pm.services.evaluator;

import java.lang.reflect.Constructor;

/**
 * Compile time casting tool.
 */
public class CastTool
{

    /**
     *  Casts the data from one to another supported data type.
     *
     *@param original     The original
     *@param destination  The class for the destination object
     *@return             The cast object or <code>&lt;null&gt;</code> on errors
     */
    public static Object castData(Object original, Class destination)
    {
        Object ret  = null;

        try
        {
            // A null original or destination falls through every branch, so the method returns
            // null.
            if (original != null && destination != null)
                if (original.getClass().equals(destination))
                    ret  = original;
                else if (Number.class.isAssignableFrom(destination))
                {
                    if (original instanceof Number)
                    {
                        final Number n  = (Number)original;

                        // Narrowing truncates or wraps: Double 3.7 to Integer gives 3. A Number
                        // destination outside these six, such as BigDecimal, leaves the result
                        // null.
                        if (destination.equals(Byte.class))
                            ret  = new Byte(n.byteValue());
                        else if (destination.equals(Double.class))
                            ret  = new Double(n.doubleValue());
                        else if (destination.equals(Float.class))
                            ret  = new Float(n.floatValue());
                        else if (destination.equals(Integer.class))
                            ret  = new Integer(n.intValue());
                        else if (destination.equals(Long.class))
                            ret  = new Long(n.longValue());
                        else if (destination.equals(Short.class))
                            ret  = new Short(n.shortValue());
                    }
                    else if (original instanceof String)
                    {
                        // For example, "12" to Long calls new Long("12"). A string that cannot be
                        // parsed, such as "abc", makes the constructor throw, and the catch below
                        // turns that into a null result.
                        final Constructor con  = destination.getConstructor(new Class [] {String.class});

                        ret  = con.newInstance(new Object [] {original});
                    }                    
                }
                else if (destination.equals(String.class))
                {
                    if (original instanceof TimeData)
                        ret  = ((TimeData)original).valueAsString();
                    else
                        ret  = original.toString();
                }
                else if (destination.equals(TimeData.class))
                    if (original instanceof String)
                        ret  = new TimeData((String)original);
                    else if (original instanceof Number)
                    {
                        // A number becomes a TimeData whose total is that many milliseconds, taken
                        // from longValue.
                        ret  = new TimeData();
                        ((TimeData)ret).setTotalAsMillis(((Number)original).longValue());
                    }

        }
        catch (Throwable e)
        {
        }

        return ret;
    }

}
