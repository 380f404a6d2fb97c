package com.ibm.rmi.iiop;

import com.ibm.CORBA.ras.ORBRas;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ObjectImpl;

/**
*
* A servant for BootstrapService which implements IDL interface Bootstrap.
**/
final class BootstrapObjectImpl extends ObjectImpl
{
   
   /** String array containing the interfaces supported by this class. **/
   private static String[] __ids = {"IDL:ibm.com/BootstrapServer:1.0"};
   
   
   //  ---------------- begin instance fields ----------------
   
   /** Properties instance wrapping all entries in the Bootstrap table. **/
   private BootstrapServiceProperties props;
   
   /** An ORB instance. **/
   private ORB orb;
   
   //  ---------------- end instance fields ----------------
   
   
   //  ---------------- begin constructors ----------------
   
   /** 
   * Trivial constructor.
   **/
   public BootstrapObjectImpl(ORB orb, BootstrapServiceProperties props)
   {
      // Each servant keeps the ORB used to turn stored strings into object references and the
      // table those strings come from.
      super();
      this.orb = orb;
      this.props = props;
   }
   
     //  ---------------- end constructors ----------------
   
   
   //  ---------------- begin ObjectImpl methods ----------------
   
   /**
   * Required by ObjectImpl. Does a clone of the static array of IDs,
   * so the callers of this method to can modify the result without
   * influencing any other callers.
   **/
   public String[] _ids ()
   {
      try {
       	// The clone keeps the shared static array from being changed through the result. It is a
       	// shallow copy, which is enough because the strings cannot be changed.
       	return (String[])__ids.clone();
      } catch (Throwable x) {
       	// The call never returns normally. Writing it after throw lets the compiler see that this
       	// branch ends.
       	throw rethrow(x);
      }
   }
   
   //  ---------------- end ObjectImpl methods ----------------
   
   
   //  ---------------- begin Bootstrap methods ----------------
   
   /**
   * Implementation of operation get of IDL interface type Bootstrap.
   * @param key a String
   * @return an org.omg.CORBA.Object
   **/
   public org.omg.CORBA.Object get(String key)
   {
      // The value is null when the key is absent, and then the result stays null.
      String stringObjRef = props.get(key);
      org.omg.CORBA.Object result = null;
      if (stringObjRef != null) {
         try {
            result = orb.string_to_object(stringObjRef);
         } catch (SystemException x) {
            if (ORBRas.isTrcLogging)
            {
             	ORBRas.orbTrcLogger.exception(4104L, this, "get", x);
            }
         }
      }
      // The trace shows the raw stored string, even when converting it failed.
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.trace ( 4112L, this,
            "get", "BootstrapRequestHandler: get("+key+") -> "+stringObjRef );
      }
      return result;
   }
   
   /**
   * Implementation of operation list of IDL interface type Bootstrap.
   * @return a String[]
   **/
   public String[] list()
   {
      String [] rc = props.keys();   
      if (ORBRas.isTrcLogging)
      {
         ORBRas.orbTrcLogger.trace ( 4112L, this,
            "list", "BootstrapRequestHandler: list() ->"+rc.length+" entries."
            );
      }
      return rc;
   }
   
   // ---------------- end Bootstrap methods ----------------
   
   
   // ---------------- cast fudging code ----------------
   
   /** Rethrows the given throwable without declaring it. **/
   private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
      // The cast to T is unchecked and erased, so it never fails. Any throwable passes out
      // unchanged and undeclared.
      throw (T)x;
   }
   
   }
