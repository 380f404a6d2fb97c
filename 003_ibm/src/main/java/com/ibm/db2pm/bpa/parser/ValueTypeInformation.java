package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.services.misc.TraceRouter;

/**
 * Helperclass for parsing BPA-Configuration and converting it to a usable
 * representation
 */
public class ValueTypeInformation
{
  String value;
  int type;
  int intValue;

  /**
   * Class constructor for empty <CODE>ValueTypeInformation</CODE>.
   */
  public ValueTypeInformation()
  {
  }

  /**
   * Class constructor for <CODE>ValueTypeInformation</CODE>.
   * @param value
   * @param type
   */
  public ValueTypeInformation(String value,int type)
  {
    this.type=type;
    // For TYPE_INTEGER the text is parsed into intValue and value stays null. Text that fails to
    // parse leaves intValue at 0 and is only traced.
    if (type==BpaParser.TYPE_INTEGER)
    {
     this.value=null;
     try
     {
      intValue=Integer.parseInt(value);
     }
     catch (NumberFormatException nfe)
     {
      TraceRouter.println(TraceRouter.BPA,TraceRouter.ERROR,nfe.getMessage());
     }
    }
    else this.value=value;
  }

  /**
   * Class constructor for <CODE>ValueTypeInformation</CODE>.
   * @param value
   */
  public ValueTypeInformation(int value)
  {
    this.value=null;
    this.intValue=value;
    this.type=BpaParser.TYPE_INTEGER;
  }

  /**
   * Returns the converted, original Java representation of the ValueType.
   * <p>
   * Depending on the type either a <TT>String</TT> or a
   * <TT>Integer</TT> or <TT>Double</TT> representation of the value
   * is returned.
   *
   * @return the original Java representation
   */
  public Object convertToType()
  {
    // Types other than string, integer and decimal fall through to the raw string at the end.
    if(type==BpaParser.TYPE_STRING)
    {
      return value;
    }
    if(type==BpaParser.TYPE_INTEGER)
    {
      Integer i=null;
      try
      {
       i=new Integer(intValue);
       return i;
      }
      catch(NumberFormatException nfe)
      {
        return value;
      }
    }
    // Decimal text is parsed again on each call. Unparsable text comes back unchanged as a String,
    // not a Double.
    if(type==BpaParser.TYPE_DECIMAL)
    {
      Double d=null;
      try
      {
          d=new Double(Double.parseDouble(value));
          return d;
      }
      catch(NumberFormatException nfe)
      {
          return value;
      }
    }
    return value;
  }

  public int getType() {
    return type;
  }

  public String getValue() {
    // For TYPE_INTEGER the value field is ignored and intValue is rendered, so the int 42 comes
    // back as "42".
    if (type==BpaParser.TYPE_INTEGER) return Integer.toString(intValue);
    else return value;
 }

  public void setType(int i) {
    type = i;
  }

  public void setValue(String string) {
    value = string;
  }
  /**
   * @return Returns the intValue.
   */
  public int getIntValue() {
    return intValue;
  }
  /**
   * @param intValue The intValue to set.
   */
  public void setIntValue(int intValue) {
    this.intValue = intValue;
  }
}
