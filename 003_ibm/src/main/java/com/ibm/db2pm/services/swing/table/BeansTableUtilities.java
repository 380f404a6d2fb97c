package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.lang.reflect.Method;

/**
 * Static helpers that call a public no-argument getter by name through reflection.
 */
public class BeansTableUtilities
{
  private static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright Example Vendor 1985, 2009.\n";
  

  /**
   * Gets the text representation of the given attribute which must be a getter in the Java Beans class.
   */
  protected static String getTextOfMethod(Object value, String method)
  {
    Object o;
    String txt;
    
    // The empty string is returned when the getter fails or returns null.
    txt = "";
    o = getObjectForMethod(value, method);
    if (o != null)
    {
      txt = o.toString();
    }

    return txt;
  }


  
  /** Get object out of value bean by method
    */
  protected static Object getObjectForMethod(Object value, String method)
  {
    Object result = null;

    try
    {
      // getMethod finds only public methods, inherited ones included, and a null value is caught
      // and gives null.
      Method m = value.getClass().getMethod(method, null);
      result = m.invoke(value, null);
    }
    catch (Exception e)
    {
      // With assertions enabled a failure throws AssertionError instead of returning null.
      assert false : e.getMessage();
      TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
    }

    return result;
  }

  
}
