package com.ibm.rmi.iiop;

import com.ibm.CORBA.ras.ORBRas;

import java.util.HashMap;
import java.util.Properties;

/**
* 
* A wrapper around an arbitrarily defined set of name value pairs
* in the form of java.util.Properties objects.
**/
final class BootstrapServiceProperties
{
   /**
    * This is a copy taken at construction. Later changes to the source Properties are not seen.
    */
   private HashMap allProps;
   
   public BootstrapServiceProperties(Properties props)
   {
      if (props == null)
      {
         // A null source gives an empty table, so get returns null and keys returns an empty
         // array.
         allProps = new HashMap(0);
      }
      else
      {
         allProps = new HashMap(props.size());
         allProps.putAll(props);
      }
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.trace ( 4112L, this,
            "<init>", allProps.toString() );
      }
   }
   public String get(String key)
   {
      // A non-String value stored in the Properties causes a ClassCastException here.
      return (String)allProps.get(key);
   }
   public String[] keys()
   {
      // A non-String key causes an ArrayStoreException.
      return (String[])allProps.keySet().toArray(new String[allProps.size()]);
   }
}
