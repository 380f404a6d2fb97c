package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.model.Subsystem;

/**
 *
 * The class ExceptionMainFrameKey is the frame key of the
 * exception main frame.
 *
 */
public class ExceptionMainFrameKey implements FrameKey {

   /** The property HELP_ID. */
   private final static String HELP_ID = "excep_mainWin";  //$NON-NLS-1$

   /** Subsystem for which exceptions will be customized. */
   private Subsystem subsystem = null;

   /**
    * Constructor
    */
   public ExceptionMainFrameKey() {
   }

   /**
    * Convenience Constructor for the FrameKey. The given subsystem
    * is stored in the key.
    * @param subsystem Is the subsytem for which the exceptions will
    *                  customized.
    */
   public ExceptionMainFrameKey(final Subsystem subsystem) {
	   // The subsystem argument is stored in the field.
	   this();
	   this.subsystem = subsystem;
   }

   /**
    * Determine the uniqueness of this key object.
    */
   public boolean equalsUnique(final Object otherKey) {

      // Any other key type, or null, is never equal.
      if (otherKey instanceof ExceptionMainFrameKey) {
    	  final ExceptionMainFrameKey emfk = (ExceptionMainFrameKey)otherKey;
         // Two keys without a subsystem are equal, while a key with a subsystem never matches one
         // without.
         if (this.subsystem == null && emfk.subsystem == null)
            return true;
         else if (this.subsystem != null && emfk.subsystem != null) {
            // The name, logic name and user ID must all match.
            if (this.subsystem.getName().equals(emfk.subsystem.getName()) &&
                this.subsystem.getLogicName().equals(emfk.subsystem.getLogicName()) &&
                this.subsystem.getUserID().equals(emfk.subsystem.getUserID()))
               return true;
            else
               return false;
         }
         else
            return false;
      }
      else
         return false;


   }

   /**
    * @see com.ibm.db2pm.framework.basic.FrameKey#getHelpID()
    */
   public String getHelpID() {
      return HELP_ID;
   }

   /**
    * @see com.ibm.db2pm.framework.basic.FrameKey#getPersistencyKey()
    */
   public String getPersistencyKey() {
	   // The key is "EXCEPTIONMAIN", or with a subsystem named DB2A and user ID ADMIN it is
	   // "EXCEPTIONMAIN/DB2A/ADMIN". The logic name is not part of it.
	   String ret = "EXCEPTIONMAIN";
       if (subsystem != null)
          ret = ret+"/"+subsystem.getName()+"/"+subsystem.getUserID();
       return ret;
   }

   /**
    * Get the subsystem of the frame key. It does not mater
    * if it is a DB2 or a zOS subsystem.
    * @return Subsystem Returns the assigned subsystem.
    */
   public Subsystem getSubsystem() {
	   // Returns null when no subsystem is set.
	   return subsystem;
   }

}
