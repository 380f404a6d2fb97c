package com.ibm.db2pm.exception.controller;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.model.Subsystem;

/**
 * Encapsulates HostConnectionException and the subsystem
 * 
 * 
 */
public class ExceptionControllerException extends Exception
{
  private HostConnectionException mHostConExcp = null;

  private Subsystem               mSubsystem   = null;

  /**
   * 
   * @param abortedSubsystem the subsystem the error belongs to
   * @param hce the wrapped host connection error
   */
  public ExceptionControllerException( Subsystem abortedSubsystem, HostConnectionException hce)
  {
    // hce must be non-null. Its message is reused and it becomes the cause, so getCause() and
    // getHostConExcp() return the same object.
    super( hce.getMessage(), hce);
    // A null subsystem is stored as given.
    mSubsystem = abortedSubsystem;
    mHostConExcp = hce;
  }


  /**
   * 
   * @return Returns the hce.
   */
  public HostConnectionException getHostConExcp()
  {
    return mHostConExcp;
  }

  
  /**
   * 
   * @return Returns the subsystem.
   */
  public Subsystem getSubsystem()
  {
    return mSubsystem;
  }

}
