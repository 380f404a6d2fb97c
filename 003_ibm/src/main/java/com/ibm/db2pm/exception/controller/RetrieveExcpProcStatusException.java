package com.ibm.db2pm.exception.controller;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.model.Subsystem;

import java.text.MessageFormat;

/**
 * Class to store the information about a failed retrieve of an exception
 * processor.
 */
public class RetrieveExcpProcStatusException extends Exception
{

  private Subsystem             mSystem     = null;
  private HostConnectionException mHostConEx = null;



  /**
   * Creates a new instance of RetrieveExcpProcStatusException
   * 
   * @param aSystem
   * @param aHostConEx
   */
  public RetrieveExcpProcStatusException(Subsystem aSystem,
        HostConnectionException aHostConEx)
  {
    // Nothing is passed to Exception, so getMessage() and getCause() return null. The host
    // exception is reachable only through getHostConEx().
    this.mSystem = aSystem;
    this.mHostConEx = aHostConEx;
  }



  /**
   * Returns the host connection exception.
   * 
   * @return the host connection exception.
   */
  public HostConnectionException getHostConEx()
  {
    return this.mHostConEx;
  }



  /**
   * Constructs the message header.
   * 
   * @return the message header.
   */
  public String getMessageHeader()
  {
    // The subsystem's logic name fills the first placeholder of the NLS header pattern. A null
    // subsystem makes this throw a NullPointerException.
    return MessageFormat.format(
        RetrieveExcpProcStatusException_NLS.RETRIEVE_ERROR_MSG_HEADER,
        new Object[] {
      mSystem.getLogicName()
    });
  }



  /**
   * Returns the subsystem.
   * 
   * @return the subsystem.
   */
  public Subsystem getSystem()
  {
    return mSystem;
  }



}
