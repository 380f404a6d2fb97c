package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.hostconnection.snapshot.QualifierList;

import java.awt.Container;

/**
 * Defines the callback interface for methods to be called on begin and 
 * end of the asynchronous accesses to qualifiers (e.g. on database 
 * change). 
 */
public interface RequesterCallback {

  /**
   * The user requested new data. The requester will now querry the new data,
   * 
   * @param theRequester the requester that is starting to access qualifiers
   */
  public void requestStarted(AsynchronousRequester theRequester);
  
  /**
   * The qualifiers have been accessed for this data update. The calling code may now
   * reset the statusbar text, verify that data are still valid etc.
   * 
   * @param theRequester the requester that is finished accesses to qualifiers
   */
  public void requestFinished(AsynchronousRequester theRequester);
  
  /**
   * The caught exception may be used to inform the user, to open a retry 
   * dialog etc.. It may also be re-thrown to display an exception dialog. 
   * 
   * @param theRequester the requester that throwed an exception
   * @param theException the exception thrown by the requester
   * @return <code>true</code> means, that the error has been handled, so
   * there is nothing for the requester to do, <code>false</code> means,
   * that the data of the previous data update is still present
   */
  public boolean handleRequestError(AsynchronousRequester theRequester, Throwable theException);
  
  /**
   * Callback method to display the new data. This method will be called at the end
   * of a data update on the event dispatch thread. It is the last chance
   * of the callback to check data validity, e.g. to ensure, that the current
   * database is still the database the user is looking at 
   * 
   * @param theRequester the requester that read the data
   * @param theContainer This would be the GUI part of the panel
   */
  public void fillInData(AsynchronousRequester theRequester, Container theContainer);
  
  /**
   * The requester died of an unknown error. Calling code may try to rebuild. 
   * This is mainly caused, because an autoreconnect querried the qualifieres,
   * the filled in data and these information will be send back from AWT.
   * However it is also possible, that an Exception happens directly in the
   * visualization.
   * 
   * @param theRequester the requester that was disposed
   */
  public void disposing(AsynchronousRequester theRequester);
  
  /**
   * Allows to querry for additional counters that need to be collected.
   * The queried counters may be configured using the <code>addCounter</code>
   * method of the requester.
   * 
   * @param theRequester the requester which is querrying counters, this is
   * interessting, if the requester serves more than one data requirement
   * @return a counter array of counters to be collected in addition
   */
  public String[] getAdditionalFields(AsynchronousRequester theRequester);
  
  /**
   * Allows to querry for additional qualifiers that need to be collected.
   * The queried qualifiers may be configured using the <code>addCounter</code>
   * method of the requester.
   * 
   * @param theRequester the requester which is querrying counters, this is
   * interessting, if the requester serves more than one data requirement
   * @return a counter array of counters to be collected in addition
   */
  public QualifierList getAdditionalQualifiers(AsynchronousRequester theRequester);
  
}
