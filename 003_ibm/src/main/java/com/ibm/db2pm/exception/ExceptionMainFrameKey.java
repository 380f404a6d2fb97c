/*
 * Keys an exception main window by an optional subsystem: equalsUnique decides whether two keys
 * name the same window, and getPersistencyKey gives the text under which that window's state is
 * stored.
 */
package com.ibm.db2pm.exception;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.services.model.Subsystem;

public class ExceptionMainFrameKey implements FrameKey
{
 private static final String HELP_ID = "excep_mainWin"; //$NON-NLS-1$
 private Subsystem subsystem = null;
 
 /**
  * Constructor for ExceptionMainFrameKey.
  */
 public ExceptionMainFrameKey()
 {
  super();
 }

 /**
  * Constructor for ExceptionMainFrameKey.
  */
 public ExceptionMainFrameKey ( Subsystem subsystem )
 {
  super();
  // A null subsystem is only reachable through the no-argument constructor, so a null subsystem
  // always means a key that is not bound to a specific subsystem.
  if ( subsystem == null )
   throw new IllegalArgumentException ( "The subsystem can't be null" );
  this.subsystem = subsystem;
 }
 
 /**
  * @see com.ibm.db2pm.framework.basic.FrameKey#equalsUnique(Object)
  */
 public boolean equalsUnique(Object obj)
 {
  if ( obj instanceof ExceptionMainFrameKey )
  {
   ExceptionMainFrameKey key = ( ExceptionMainFrameKey ) obj;
   // Two unbound keys match, and a bound key never matches an unbound one; two bound keys match
   // only when the name, the logic name and the user ID are all equal.
   if ( this.subsystem == null && key.subsystem == null )
    return true;
   else if ( this.subsystem != null && key.subsystem != null )
    return this.subsystem.getName().equals ( key.subsystem.getName() ) &&
           this.subsystem.getLogicName().equals ( key.subsystem.getLogicName() ) &&
           this.subsystem.getUserID().equals ( key.subsystem.getUserID() );
   else return false;
  }
  else
   return false;
 }

 /**
  * @see com.ibm.db2pm.framework.basic.FrameKey#getHelpID()
  */
 public String getHelpID()
 {
  return HELP_ID;
 }

 /**
  * @see com.ibm.db2pm.framework.basic.FrameKey#getPersistencyKey()
  */
 public String getPersistencyKey()
 {
  String key = "EXCEPTIONMAIN"; //$NON-NLS-1$
  // The logic name is left out here, so keys that differ only in logic name share one persistency
  // key; for example, name DB1A and user U1 give EXCEPTIONMAIN/DB1A/U1.
  if ( this.subsystem != null )
   key += "/" + this.subsystem.getName() + "/" + this.subsystem.getUserID(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  
  return key;
 }
 
 
 
  public Subsystem getSubsystem ()
 {
  return this.subsystem;
 }
}
