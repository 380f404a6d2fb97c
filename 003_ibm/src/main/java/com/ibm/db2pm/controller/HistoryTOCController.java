package com.ibm.db2pm.controller;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSnapshotStore;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Loads the time-of-day history list on its own thread and reports progress to registered
 * listeners as action events. In design or demo mode it builds demo entries instead of reading a
 * snapshot store.
 */
public class HistoryTOCController implements Runnable {
  
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  protected transient ActionListener actionListener;
  /**
   * Non-null while a transfer thread is running. run sets it back to null when it finishes, and
   * the waiting methods rely on that to tell completion from timeout.
   */
  private Thread historyThread;
  /**
   * Holds the last failure. A later successful run leaves it unchanged.
   */
  private Exception dataTransferException;
  private boolean designMode;
  private SnapshotStore snapshotStore;
  private Calendar TOCFrom;
  private Calendar TOCTo;
  /**
   * Null until the first fetch completes, and set to null again when the store reports itself
   * invalid.
   */
  private TODCounter[] TOCList;
  
  /**
   * 240000 ms is 4 minutes.
   */
  private static final int TIMEOUT_TIME = 240000; // time in ms to be waiting for datacontroller thread to be finished
  
  /************************************************************************/
  /* Name   : HistoryTOCController                                        */
  /*   Purpose:                                                           */
  /*   This method is a constructor. It calls the routine to determine    */
  /*   the requested processing mode.                                     */
  /************************************************************************/
  public HistoryTOCController()
  {
    // detect the processing mode
     
    setMode();
    
  } // HistoryTOCController
  
  
  
  /************************************************************************/
  /* Name   : addActionListener                                           */
  /* Purpose:                                                             */
  /*   This method adds the agent to be the listener of an action event.  */
  /************************************************************************/
  public void addActionListener(ActionListener l)
  {
    
    // AWTEventMulticaster returns the other argument when one side is null, so the first listener
    // is stored directly.
    actionListener = AWTEventMulticaster.add(actionListener, l);
    return;
    
  } // addActionListener
  
  
  
  /************************************************************************/
  /* Name   : fireActionPerformed                                         */
  /* Purpose:                                                             */
  /*   This method triggers an action event for the registered listeners  */
  /************************************************************************/
  protected void fireActionPerformed(ActionEvent event)
  {
    
    // Events are fired on the transfer thread, not on the Swing event thread.
    if (actionListener == null)
    {
      return;
    }
    actionListener.actionPerformed(event);
    return;
    
  } // fireActionPerformed
  
  
  
  /************************************************************************/
  /* Name   : getDataTransferException                                    */
  /* Purpose:                                                             */
  /*   This method delivers the exception, which occured during data       */
  /*   transfer.                                                          */
  /************************************************************************/
  public Exception getDataTransferException()
  {
    
    return dataTransferException;
    
  } // getDataTransferException
  
  
  
  /************************************************************************/
  /* Name   : getHistoryTOC                                               */
  /* Purpose:                                                             */
  /* This method controls the retrieval of Offloaded data.                */
  /*   - it waits for correct data availability and throws a controller   */
  /*     exception to the caller when                                     */
  /*       a) the data transfer thread does not respond within a certain  */
  /*          time                                                        */
  /*       b) some InterruptedException occured                           */
  /*   - it causes the return of the TOC array as a result                */
  /************************************************************************/
  public TODCounter[] getHistoryTOC() throws ControllerException
  {
    
    // Waits up to TIMEOUT_TIME for a running transfer. A non-null historyThread after the join
    // means the thread is still busy. In design mode that case is ignored and the current list is
    // returned. A call made from inside run skips the wait, because joining its own thread would
    // block for the full timeout.
    try
    {
       // check if we have to wait for actual data
      
      Thread waitThread = historyThread;
      if (waitThread != null)
      {
        // if we are not the data controller thread itself
         
        if (waitThread != Thread.currentThread() )
        {
               // wait ...
          
          waitThread.join(TIMEOUT_TIME);
          // dataThread isn't finished
           
          if ( (historyThread != null) && (!designMode))
          {
                 // throw an exception
            
            throw new ControllerException(1,
              "Time out during waiting for end of data transfer");
            
          } // if
          
        } // if
        
      } // if
      
    } // try
    // Only thrown during join, when the waiting thread is interrupted
     
    catch (InterruptedException caughtException)
    {
           // throw a controller exception to the caller
      
           throw new ControllerException(2,
              caughtException.toString());
      
    } // catch
    
    // May be null, or the list from an earlier transfer if no transfer has completed since.
    return TOCList;
    
  } // getHistoryTOC
  
  
  
  /************************************************************************/
  /* Name   : refreshHistoryTOC                                           */
  /* Purpose:                                                             */
  /* This method controls the retrieval of Offloaded data.                */
  /*   - it waits for currently runnings data transfer threads to be      */
  /*     ready (joins) ...                                                */
  /*   - it causes the retrieval of the TOC data                          */
  /************************************************************************/
  public void refreshHistoryTOC(SnapshotStore snapshotStore,
                                          Calendar TOCFrom,
                                          Calendar TOCTo) throws ControllerException
  {
    
    // Uses the same wait as getHistoryTOC, so the fields below are not replaced while the previous
    // transfer is still running. In design mode a timed-out thread is not treated as an error, and
    // a second one is started anyway.
    try
    {
       // check if we have to wait for actual data
      
      Thread waitThread = historyThread;
      if (waitThread != null)
      {
        // if we are not the data controller thread itself
         
        if (waitThread != Thread.currentThread() )
        {
               // wait ...
          
          waitThread.join(TIMEOUT_TIME);
          // dataThread isn't finished
           
          if ( (historyThread != null) && (!designMode))
          {
                 // throw an exception
            
            throw new ControllerException(1,
              "Time out during waiting for end of data transfer");
            
          } // if
          
        } // if
        
      } // if
      
    } // try
     // Only thrown during join, when the waiting thread is interrupted
      
    catch (InterruptedException caughtException)
    {
           // throw a controller exception to the caller
      
           throw new ControllerException(2,
              caughtException.toString());
      
    } // catch
    
    // remember the given data
     
    this.snapshotStore = snapshotStore;
    this.TOCFrom = TOCFrom;
    this.TOCTo = TOCTo;
    
    // start a new transfer thread
     
    historyThread = new Thread(this);
    // The fields are assigned before start(), so the new thread sees them.
    historyThread.start();
    
    // end of refresh
     
    return;
    
  } // refreshHistoryTOC
  
  
  
  /************************************************************************/
  /* Name   : removeActionListener                                        */
  /* Purpose:                                                             */
  /*   This method removes the agent as listener from an action event.    */
  /************************************************************************/
  public void removeActionListener(ActionListener l)
  {
    
    actionListener = AWTEventMulticaster.remove(actionListener, l);
    return;
    
  } // removeActionListener
  
  
  
  /************************************************************************/
  /* Name   : run                                                         */
  /* Purpose:                                                             */
  /* This method controls the thread, which is in charge of data          */
  /* consumption. This method wrks asynchronously to any calling GUI-    */
  /* working method.                                                      */
  /* It informs the GUI to be ready for actual data, as data has          */
  /* been downloaded.                                                     */
  /* Furthermore it handles exceptions in the prescribed manner.          */
  /************************************************************************/
  public void run()
  {
    
    // are we in the so called design mode ?
     
    if (designMode)
    {
      try
      { // inform the GUI that we have started
        
        // Event id 1001 is ActionEvent.ACTION_PERFORMED. Listeners tell the phases apart by the
        // command string.
        fireActionPerformed(new ActionEvent(this, 1001, "dataTransferStart"));
        
        // sleep for a while to simulate data transfer
         
        Thread.currentThread().sleep(1200);
        
        // check if we are started first or
        // have we to generate new data
         
        if (TOCList == null)
        {
               // obtain a new calendar
          
          Calendar lastTOD = Calendar.getInstance(TimeZone.getDefault(),
                                                  Locale.getDefault());
          // Demo entries are generated only once. Later demo refreshes keep the same list.
          int i;
          // generate a new historyTOC
          
          TOCList = new TODCounter[4];
          for (i = 0; i < TOCList.length; i += 1)
          {
                 // adjust the calendar
            
            lastTOD.add(Calendar.DAY_OF_MONTH, -1);
            // Each entry lies another 1 day 1 h 11 min 16 s further back. The fourth is 4 days 4 h
            // 45 min 4 s before now.
            lastTOD.add(Calendar.HOUR_OF_DAY, -1);
            lastTOD.add(Calendar.MINUTE, -11);
            lastTOD.add(Calendar.SECOND, -16);
            // convert it into a STCK value
            
            byte[] TOD = UtilityCollection.convertCalendarToTOD(lastTOD);
            // Every demo entry carries the same fixed name and attributes. Only the TOD bytes
            // differ.
            TOCList[i] = new TODCounter(null,
              "HISTTIME-DEMO",
              0,
              (short) 64,
              TOD,
              7);
            
          } // for
          
        } // if
        
        // inform the GUI that we have finished
         
        fireActionPerformed(new ActionEvent(this, 1001, "dataTransferReady"));
      } // try
       // catch the thrown exception
       
      catch (Exception e)
      { // remember the exception
        
        dataTransferException = e;
        
        // trigger the IC to handle this error
         
        fireActionPerformed(new ActionEvent(this, 1001, "dataTransferError") );
        
      } // catch
      
      // With the store cleared, the real transfer loop below does nothing in design mode. The demo
      // result stays as it is.
      snapshotStore = null;
      
    } // if
    
    // now do the real effort
     
    int tryNo = 0;
    // tryAgain allows a retry only while fewer than maxTries retries have been done, so at most
    // three attempts run, 500 ms apart.
    int maxTries = 2;
    boolean again = false;
    do
    {
      // don't do it again, if not necessary
       
      again = false;
      try
      { // now do the real effort
        
        // With no store set, no events are fired and TOCList is left unchanged.
        if (snapshotStore != null)
        {
               // inform the GUI that we have started
          
          fireActionPerformed(new ActionEvent(this, 1001, "dataTransferStart"));
          
          // obtain the history data
           
          if (snapshotStore.isValid())
          {
                 // retrieve the TOC
            
            TOCList = snapshotStore.getHistoryTOC(TOCFrom, TOCTo);
            
          } // if
          
          else
          {
                 // set reponse data to null, but don't trigger exception
            
            TOCList = null;
          } // else
          
          // inform the GUI that we have finished
           
          fireActionPerformed(new ActionEvent(this, 1001, "dataTransferReady"));
          
        } // if
        
      } // try
      
      // catch the thrown exception
       
      catch (Exception ce)
      {
             // check for retry
        
        if (tryAgain(tryNo, maxTries, ce, snapshotStore))
        {
               // don't do it too fast
          
          try
          {
            Thread.currentThread().sleep(500); // 500 ms
          } // try
          catch (InterruptedException ie)
          {
          }
          tryNo = tryNo + 1;
          again = true;
        }
        else
        { // don't try again for this exception
          
          // Pushes the counter past the limit so the loop ends after reporting the error.
          tryNo = maxTries + 1;
          // remember the exception
          
          dataTransferException = ce;
          
          // trigger the IC to handle this error
           
          fireActionPerformed(new ActionEvent(this, 1001, "dataTransferError") );
          
        } // else
        
      } // catch
      
    } // do
    while (tryNo <= maxTries && !again == false);
    
    // Signals completion to threads waiting in getHistoryTOC or refreshHistoryTOC.
    historyThread = null;
    
    return;
    
  } // run
  
  
  
  /************************************************************************/
  /* Name   : setDesignMode                                               */
  /* Purpose:                                                             */
  /*   This method sets the design mode to the incoming value.            */
  /************************************************************************/
  private void setDesignMode(boolean value)
  {
    
    designMode = value;
    
  } // setDesignMode
  
  
  
  /************************************************************************/
  /* Name   : setMode                                                     */
  /* Purpose:                                                             */
  /*   This method sets the correct mode for processing, depending on     */
  /*   the system properties db2pm.olm.controller.mode and db2pm.olm.mode */
  /************************************************************************/
  private void setMode()
  {
    
    boolean demoMode;
    String controllerMode;
    String olmMode;
    // valuate the System property to set the mode
     
    demoMode = false;
    
    try
    {
      // getProperty may throw, for example a SecurityException. The empty catch then leaves demo
      // mode off for this property.
      controllerMode = System.getProperty("db2pm.olm.controller.mode");
      
      // Matching ignores case. This property accepts DESIGN or DEMO.
      if ( (controllerMode != null) && (controllerMode.toUpperCase().equals("DESIGN") ||
        controllerMode.toUpperCase().equals("DEMO") ))
      {
        demoMode = true;
      } // if
      
    } // try
    catch (Exception ex)
    {
    } // catch
    
    // Either property can switch demo mode on. db2pm.olm.mode accepts only DEMO.
    try
    {
           // get the actual value of the olm mode property
      
           olmMode = System.getProperty("db2pm.olm.mode");
      
      if ( (olmMode != null) && olmMode.toUpperCase().equals("DEMO"))
      {
        demoMode = true;
      } // if
      
    } // try
    catch (Exception ex)
    {
    } // catch
    
    // set the flag
     
    setDesignMode(demoMode);
    
    return;
    
  } // setMode
  
  
  
  /************************************************************************/
  /* Name   : tryAgain                                                    */
  /* Purpose:                                                             */
  /* This method decides on an exception and the number of tries done so  */
  /* far, whether another try is reasonable or not.                       */
  /* It returns :                                                         */
  /*   - true: when a UDB snapshot store reported one of the retryable    */
  /*           return/reason codes and tries are left                     */
  /*   - false in all other cases                                         */
  /************************************************************************/
  private boolean tryAgain(int tries,
                                      int maxTries,
                                      Exception exception,
                                      SnapshotStore snapshotData)
  {
    
    boolean sayResult = false;
    int rt, rs;
    String ts;
    // Retries are considered only for a UDB snapshot store. Errors from any other store are
    // reported at once.
    if (snapshotStore instanceof UDBSnapshotStore)
    {
           // check whether the exception comes from the host connection ...
      
      if (exception instanceof HostConnectionException)
      {
        rt = ( (HostConnectionException) exception).getReturnCode();
        rs = ( (HostConnectionException) exception).getReasonCode();
        
        // check for the retryable return/reason codes
         
        if ( (rt == 4) && (rs == 1) || (rt == 255) && (rs == 13))
        {
               // print an entry into the trace
          
          ts = Calendar.getInstance().getTime().toString();
          // The attempt is traced even when no tries are left, so the trace shows the final
          // attempt too.
          TraceRouter.println(1L,
              3,
              "HistoryTOCController: " +
              Thread.currentThread().getName() +
              " try No: " +
              (tries + 1) +
              " at: " + ts);
          
          if (tries < maxTries)
          {
                 // further try while the maximum is not reached
            
                 sayResult = true;
          } // if
          
        } // outer if
        
      } // inner if
      
    } // outer, outerer if
    
    return sayResult;
    
  }
  
}
/* end of class HistoryTOCController */
