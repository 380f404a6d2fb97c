package com.ibm.db2pm.exception.controller;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter of the listener of ExceptionController
 * 
 */

public class ExceptionControllerAdapter implements ExceptionControllerListener
{


  /**
   * Default implementation calls handleExceptionPublic of db2pmFrame.
   * 
   * @param db2pmFrame the window that shows the error
   * @param abortedSubsystem the subsystem the error belongs to
   * @param ex the error
   * @return true if the error was passed to the window
   */
  protected boolean handleErrorPublic( Window db2pmFrame, Subsystem abortedSubsystem, Throwable ex)
  {
    // Only HostConnectionException is wrapped, so the window also learns which subsystem failed.
    // Every other Throwable is passed on unchanged.
    if(ex instanceof HostConnectionException)
      ex = new ExceptionControllerException(abortedSubsystem, (HostConnectionException)ex);

    // Only PMDialog and PMFrame can show the error. Any other window, or null, fails both
    // instanceof checks and yields false, so the caller must handle the error itself.
    if( db2pmFrame instanceof PMDialog )
    {
      ((PMDialog)db2pmFrame).handleExceptionPublic(ex);
      return true;
    }
    else if( db2pmFrame instanceof PMFrame )
    {
      ((PMFrame)db2pmFrame).handleExceptionPublic(ex);
      return true;
    }
    
    return false;
  }
  
  
  // Implementation of the listener interfaces
  
  /**
   * @see com.ibm.db2pm.exception.controller.ExceptionControllerListener#eventExceptionsOccurred(com.ibm.db2pm.services.model.Subsystem, com.ibm.db2pm.hostconnection.counter.TODCounter, java.util.ArrayList)
   */
  public void eventExceptionsOccurred( Subsystem subsystem, TODCounter refreshTimestamp, ArrayList occurredEventExceptions)
  {
    
  }

  
  /**
   * @see com.ibm.db2pm.exception.controller.ExceptionControllerListener#indicatorChanged(boolean, boolean)
   */
  public void indicatorChanged(boolean eventIndicatorChanged, boolean periodicIndicatorChanged)
  {
    
  }

  
  /**
   * @see com.ibm.db2pm.exception.controller.ExceptionControllerListener#periodicExceptionsOccurred(com.ibm.db2pm.services.model.Subsystem, com.ibm.db2pm.hostconnection.counter.TODCounter, java.util.ArrayList, com.ibm.db2pm.exception.model.ThresholdConfigurationModel, long)
   */
  public void periodicExceptionsOccurred( Subsystem subsystem, TODCounter startTimestamp, ArrayList occurredPeriodicExceptions, ThresholdConfigurationModel thdSet, long processingStartTime)
  {
  }

  /**
   * @see com.ibm.db2pm.exception.controller.ExceptionControllerListener#statusChanged(com.ibm.db2pm.services.model.Subsystem, boolean, java.util.HashMap)
   */
  public void statusChanged( Subsystem subsystem, boolean connected, HashMap procStatus)
  {
  }

  
  /**
   * @see com.ibm.db2pm.exception.controller.ExceptionControllerListener#errorHappened(com.ibm.db2pm.services.model.Subsystem, java.lang.Throwable)
   */
  public boolean errorHappened( Subsystem subsystem, Throwable t)
  {
    // By default errors are reported as not handled; a subclass can return the result of
    // handleErrorPublic instead.
    return false;
  }
}
