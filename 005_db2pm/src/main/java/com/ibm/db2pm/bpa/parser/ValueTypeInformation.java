package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.services.misc.TraceRouter;

/**
 * Holds a value together with its type.
 */
public class ValueTypeInformation
{
  /**
   * For TYPE_INTEGER the number is held in intValue and value stays null; getValue rebuilds the
   * text from intValue.
   */
  String value; // value as string
  int type; // type of value
  int intValue; // numeric value

/**
 * Creates a new value type information object.
 *
 */
  public ValueTypeInformation()
  {
  }

/**
 * Creates a new value type information object.
 * @param aValue
 * @param aType
 */
  public ValueTypeInformation(String aValue, int aType)
  {
    type = aType;

    if (aType == BpaParser.TYPE_INTEGER)
    {
      value = null;
      try
      {
        // Unparseable input is only traced; intValue keeps its default 0, so "abc" given as
        // TYPE_INTEGER reads back as "0".
        intValue =  Integer.parseInt(aValue);
      }
      catch (NumberFormatException e)
      {
        TraceRouter.println(16384,1, e.getMessage());
      }
    }
    else
    {
      value = aValue;
    }
  }

/**
 * Creates a new value type information object.
 * @param aValue
 */
  public ValueTypeInformation(int aValue)
  {
    value = null;
    intValue = aValue;
    type = BpaParser.TYPE_INTEGER;
  }

/**
 * convert a string to the corresponding type (int, double, string) in an object
 * @return Object
 */
  public Object convertToType()
  {
    Object obj = null;

    if(type == BpaParser.TYPE_STRING)
    {
      return value;
    }
    else if(type == BpaParser.TYPE_INTEGER)
    {
      try
      {
         obj = new Integer(intValue);
      }
      catch (NumberFormatException e)
      {
        return value;
      }
    }
    else if(type == BpaParser.TYPE_DECIMAL)
    {
      try
      {
        obj = Double.valueOf(value);
      }
      catch (NumberFormatException e)
      {
        return value;
      }
    }
    else
    {
      return value;
    }
    return obj;
  }

/**
 * getType()
 * @return int
 */
  public int getType()
  {
    return type;
  }
/**
 * getValue()
 * @return String
 */

  public String getValue()
  {
    // Integer text is formatted from intValue, so leading zeros are lost: "007" reads back as "7".
    return type == BpaParser.TYPE_INTEGER ? Integer.toString(intValue) : value;
  }

/**
 * setType()
 * @param int aType
 */
  public void setType(int aType)
  {
    // Changing the type does not convert the stored data; switching to TYPE_INTEGER makes getValue
    // read intValue instead of value.
    type = aType;
  }
/**
 * setValue()
 * @param String aValue
 */
  public void setValue(String aValue)
  {
    if (type == BpaParser.TYPE_INTEGER)
    {
      try
      {
        intValue = Integer.parseInt(aValue);
      }
      catch (NumberFormatException e)
      {
        TraceRouter.println(16384,1, e.getMessage());
      }
    }
    else
    {
      value = aValue;
    }
  }
  /**
   * getIntValue
   * @return the numeric value
   */
  public int getIntValue() {
    return intValue;
  }
  /**
   * setIntValue
   * @param intValue the value to set
   */
  public void setIntValue(int intValue) {
    this.intValue = intValue;
  }
}
