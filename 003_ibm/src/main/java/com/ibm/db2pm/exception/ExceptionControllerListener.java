package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.ProcessingStatus;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;

/**
 * Listener for the exception processing controller. It is told about state and status changes,
 * errors, and event or periodic exceptions for a subsystem. periodicExceptionsOccurred has three
 * overloads: with a delta, without one, and with a threshold model plus maximum count.
 * Implementers must handle all three. The exception lists are raw ArrayLists, so their element
 * type is not checked here. A null subsystem passed to errorHappened means no specific subsystem
 * applies.
 */
public interface ExceptionControllerListener
{
 /**
  * This method is called when the state of the eep is changed.
  *
  * @param aEventExceptionProcessingActive The new state of the eep controller for the event exceptions.
  * @param aPeriodicExceptionProcessingActive The new state of the eep controller for the periodic exceptions.
  */
 void indicatorChanged(boolean aEventExceptionProcessingActive, boolean aPeriodicExceptionProcessingActive);

 /**
  * This method should be called when an event exception was happened.
  * @param aSubsystem The subsystem.
  * @param aDelta The delta.
  * @param aExceptionList The exception list.
  */
 void eventExceptionsOccurred(Subsystem aSubsystem, TODCounter aDelta, ArrayList aExceptionList);

 /**
  * This method should be called when a periodic exception was happened.
  * @param aSubsystem The subsystem.
  * @param aDelta The delta.
  * @param aExceptionList The exception list.
  */
 void periodicExceptionsOccurred(Subsystem aSubsystem, TODCounter aDelta, ArrayList aExceptionList);

  /**
   * This method should be called when an error happened on the eep controller.
   * @param aRequiredSubsystem Sometimes it is necessary that the subsystem is also specified. If this value is not null, the specific subsystem is defined.
   * @param aErr The specific exception.
   * @return boolean
   */
 boolean errorHappened(Subsystem aRequiredSubsystem, Throwable aErr);

  /**
   * This method should be called when a periodic exception was happened.
   * @param aSubsystem The subsystem.
   * @param aExceptionList The exception list.
   */
 void periodicExceptionsOccurred(Subsystem aSubsystem, ArrayList aExceptionList);
 
 /**
  * This method is called when the status of the eep is changed.
  *
  * @param aSubsystem The Subsystem that is affected.
  * @param aIsEvent True if the given status is the status of an event exception processing. False for a periodic exception processing.
  * @param aProcessingStatus The new status.
  *
  */
 void statusChanged ( Subsystem aSubsystem, boolean aIsEvent, ProcessingStatus aProcessingStatus );
 
 /**
  * Periodic exceptions together with the threshold model and the maximum number of exceptions.
  */
 void periodicExceptionsOccurred(final Subsystem aSubsystem, final TODCounter aDelta, final ArrayList aExceptionList, final ThresholdConfigurationModel aThresholdModel, final long aMaxExceptions);
}
