/*
 * Adds a method name to each trace message as a "[method] " prefix, then passes the message to the
 * inherited TraceRouter2 println; the name comes from a "Class.method" class argument or from a
 * separate parameter.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;

public class TraceRouter3 extends TraceRouter2
{


   private final static String COPYRIGHT =
       "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 "
       + "5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright"
       + " IBM Corp. 1985, 2004.\n";




  public TraceRouter3(String TrcFile,String ComponentName,int ComponentLevel)
  {
    super(TrcFile,ComponentName,ComponentLevel);
  }

/** For test only ! */
  public static void main(String[] args)
  {
    TraceRouter3 trr = new TraceRouter3("file","CONFIG",5);
    trr.println(2,1,"class.","line");
  }

//x///////////////////////////////////////////////////////////////////////////////
  public synchronized void println(long ComponentId,int Level,String Cl,String Str)
  {
    String model="";
    String methodName="";
    int dotIndex=-1,len=0;

    len=Cl.length();
    dotIndex=Cl.indexOf('.');
    // Splits at the first dot only when some text follows it: for example "Config.load" with
    // "line" traces class "Config" and message "[load] line", while "Config." or "Config" is
    // passed unchanged.
    if((dotIndex != -1)&&(dotIndex<len-1))
    {
      model=Cl.substring(0,dotIndex);
      methodName=Cl.substring(dotIndex+1,len);
      Cl=model;
      Str="["+methodName+"] "+Str;
    }

    super.println(ComponentId,Level,Cl,Str);
  }

//x///////////////////////////////////////////////////////////////////////////////
  public synchronized void println(long ComponentId,int Level,String Cl,
                                   String MethodName,String Str)
  {
    // A null method name leaves the message without any prefix.
    if(MethodName != null)
    {
      Str="["+MethodName+"] "+Str;
    }
    super.println(ComponentId,Level,Cl,Str);

  }
}
