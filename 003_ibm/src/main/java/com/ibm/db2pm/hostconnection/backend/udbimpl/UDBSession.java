/*
 * Wraps one JDBC connection taken from a UDBSessionPool and hands out commands and snapshot stores
 * that are bound to that same pool. Each created object is passed to UtilityCollection.sendHCEvent
 * together with this session and an event id: 201 for commands, 202 for created stores and 203 for
 * released stores. Created stores are also registered with the pool through addSnapshotStore. A
 * session counts as valid only while it has a connection, is marked in use and is flagged as
 * connected. A lost connection is rebuilt on demand by getDatabaseConnection. Schema and instance
 * lookups are delegated to the pool.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;

public class UDBSession implements Session, SchemaInformation, InstanceInformation {
  /**
   * Closed and replaced by reconnect; getDatabaseConnection rebuilds it when it is null while the
   * session is in use.
   */
  protected Connection conn = null;
  protected UDBSessionPool sourcePool = null;
  protected long lastUsed = 0;
  protected boolean inUse = false;
  /**
   * Set to false at the start of reconnect and back to true only after the pool creates a new
   * connection, so isValid reports false while a reconnect is running.
   */
  protected boolean validConnect = true;
  /**
   * Starts null and is replaced by whatever UtilityCollection returns from each add or remove
   * call.
   */
  private HashMap eventListeners = null;
  /**
   * Set to true only after getDatabaseConnection has rebuilt a null connection successfully.
   */
  protected boolean reconnectedInvalidConnection = false;

  public DB2Command createDB2Command(String command)
    throws HostConnectionException
  {
    DB2Command ret = null;
    // Validity is checked before the null check, so an invalid session throws
    // IllegalStateException even when the command is null.
    if (isValid() == false) {
      throw new IllegalStateException(
        "The session is not valid anymore");
    }

    if (command == null) {
      throw new IllegalArgumentException("The command can't be null");
    }

    // The command text is trimmed before it is handed to the command object.
    ret = new UDBCommand(sourcePool, command.trim());
    UtilityCollection.sendHCEvent(eventListeners, 201, this, ret);
    return ret;
  }

  public String getRemoteActionJobStatus(String jobId)
	      throws SQLException
	    {
	      // Uses the schema resolved by the pool for the prefix "DB2PM" and the connection from
	      // getDatabaseConnection, which may first try to reconnect or may return null.
	      return RemoteActionJobUtilities.getRemoteActionJobStatus(getDatabaseConnection(), 
                                                                 getSchema("DB2PM"),
                                                                 jobId);
    }

  public void addSQLRemoteActionJob(String jobId, String dbName, String sqlCommand)
    throws SQLException
  {
    RemoteActionJobUtilities.addSQLRemoteActionJob(getDatabaseConnection(), 
                                                   getSchema("DB2PM"), 
                                                   jobId, 
                                                   dbName, 
                                                   sqlCommand);
  }

  public SnapshotStore createSnapshotStore(
    FieldList fieldList, QualifierList qualList, String userData)
    throws HostConnectionException
  {
    SnapshotStore ret = null;
    ret = new UDBSnapshotStore(sourcePool, fieldList, qualList, userData, null);

    UtilityCollection.checkSwingThread();
    // The store is registered with the pool before event 202 is sent, so listeners receive a store
    // the pool already holds.
    sourcePool.addSnapshotStore( (UDBSnapshotStore)ret);
    UtilityCollection.sendHCEvent(eventListeners, 202, this, ret);
    return ret;
  }

  public SnapshotStore createSnapshotStore(FieldList fieldList, String userData)
    throws HostConnectionException
  {
    SnapshotStore ret = null;
    ret = new UDBSnapshotStore(sourcePool, fieldList, null, userData, null);

    UtilityCollection.checkSwingThread();
    sourcePool.addSnapshotStore( (UDBSnapshotStore)ret);
    UtilityCollection.sendHCEvent(eventListeners, 202, this, ret);
    return ret;
  }

  public SnapshotStore createSnapshotStoreWithOptions(
    FieldList fieldList, QualifierList qualList, String userData,
    Object options)
    throws HostConnectionException
  {
    SnapshotStore ret = null;
    UtilityCollection.checkSwingThread();

    // Options must be null or a String; null options give the same store as the variant without
    // options.
    if ( (options != null) && ( (options instanceof String) == false)) {
      throw new IllegalArgumentException(
        "Only options of type String supported");
    }
    else {
      ret = new UDBSnapshotStore(sourcePool, fieldList, qualList,
                                 userData, (String) options);
      sourcePool.addSnapshotStore( (UDBSnapshotStore)ret);
      UtilityCollection.sendHCEvent(eventListeners, 202, this, ret);
    }

    return ret;
  }

  public SnapshotStore createSnapshotStoreWithOptions(
    FieldList fieldList, String userData,
    Object options)
    throws HostConnectionException
  {
    SnapshotStore ret = null;
    UtilityCollection.checkSwingThread();

    if ( (options != null) && ( (options instanceof String) == false)) {
      throw new IllegalArgumentException(
        "Only options of type String supported");
    }
    else {
      ret = new UDBSnapshotStore(sourcePool, fieldList, null, userData, (String) options);
      sourcePool.addSnapshotStore( (UDBSnapshotStore)ret);
      UtilityCollection.sendHCEvent(eventListeners, 202, this, ret);
    }

    return ret;
  }

  public Enumeration getAllSnapshotStores()
    throws HostConnectionException
  {
    UtilityCollection.checkSwingThread();
    return (sourcePool.getSnapshotStores());
  }

  public Counter getCounterTemplate(String name)
    throws HostConnectionException
  {
    MetaInfoContainer.Entry entry = null;
    Counter ret = null;
    String symbName = null;
    int id = 0;

    if (name == null) {
      throw new IllegalArgumentException("The parameter name can't be null");
    }

    // The name is looked up as a field first and only then as a qualifier target, so a name found
    // as both resolves to the field.
    if ( (entry = sourcePool.getMetaInfoContainer().getEntry(name)) != null) {
      symbName = entry.getSymbolicName();
      id = entry.getID();
    }
    else { // search in qualifiers
      entry = sourcePool.getMetaInfoContainer().getQualifierTarget(name);
      if (entry != null) {
        symbName = entry.getQualifierName();
        // Qualifier counters get their ID offset by 0x4000 to keep them apart from field IDs; an
        // entry ID of 5 becomes 16389.
        id = entry.getID() + 0x00004000;
      }
    }

    if (symbName != null) {
      // Type 8 and any unlisted type fall to the default branch, so null is returned without an
      // exception; only an unknown name throws.
      switch (entry.getType()) {
        case 1:
          // The value is a zero-filled byte array as long as the entry.
          ret = new BinaryCounter(symbName, id, (short) 0,
                                  new byte[entry.getLength()]);
          break;
        case 2: {
          // blank-padded to the entry length
          String blanks = "";
          // Builds one blank per entry byte; for a length of 3 the initial value is three spaces.
          while (blanks.length() < entry.getLength()) {
            blanks += " ";
          }
          ret = new StringCounter(symbName, id, (short) 0, blanks,
                                  2);
        }
          break;
        case 3:
          ret = new StringCounter(symbName, id, (short) 0, "",
                                  3);
          break;
        case 4:
        case 5:
          // Types 4 and 5 both produce an IntCounter, and the type code is passed on so the
          // counter keeps the distinction.
          ret = new IntCounter(symbName, id, (short) 0, 0, entry.getType());
          break;
        case 6:
        case 7:
          // Time-of-day values always start as an 8-byte zero array, whatever the entry length.
          ret = new TODCounter(symbName, id, (short) 0, new byte[8],
                               entry.getType());
          break;
        case 9:
          ret = new LongCounter(symbName, id, (short) 0, 0L);
          break;
        case 10:
          ret = new DecimalCounter(symbName, id, (short) 0, 0d);
          break;
        default:
          break;
      }
    }
    else {
      throw new HostConnectionException(null,
                                        254,
                                        (short) 14);
    }

    return (ret);
  }

  public ManagedSessionPool getSourcePool() {
    return sourcePool;
  }

  public boolean isValid() {
    // All three conditions must hold; a session with a connection that is not in use still counts
    // as invalid.
    if (conn != null && inUse && validConnect) {
      return true;
    }
    else {
      return false;
    }
  }

  public void addEventListener(int eventID, HostConnectionEventListener listener) {
    eventListeners = UtilityCollection.addHCEventListener(eventListeners,
      eventID, listener);
  }

  public Connection getDatabaseConnection()  {    
  	
  	// A failed reconnect is only traced, so the caller can still get null back and has to check
  	// for it.
  	if(conn == null){
  		if(inUse){
  			//The connection was lost while in use, thus try to reconnect
  			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
  			"UDBSession:getConnection(): Connection was <null> and in use, trying to reconnect.");
  			try{
  				reconnect();
  				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
  				"UDBSession:getConnection: Reconnect successful!");
  				reconnectedInvalidConnection = true;
  			}
  			catch(HostConnectionException hce){
  				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, hce);
  			}
  		}
  		else{  			
  			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
  			"UDBSessionPool:getConnection(): Connection was <null> but not in use, returning <null>.");
  		}
  		
  	}

    return (conn);
  }

  public void removeEventListener(int eventID,
                                  HostConnectionEventListener listener) {
    eventListeners = UtilityCollection.removeHCEventListener(eventListeners,
      eventID, listener);
  }

  protected void reconnect() throws HostConnectionException {
    int i;
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
                        "UDBSession->reconnect()");
    // Marks the session invalid before the old connection is closed, so isValid is false for the
    // whole retry loop.
    validConnect = false;

    UDBToolBox.secureClose(conn);

    // At most 5 attempts are made, each after a 1.5 second pause, so up to about 7.5 seconds of
    // waiting before the exception. An interrupt ends the retries and the exception is thrown.
    for (i = 0; i < 5 && !validConnect; i++) {
      try { // Wait a moment to give the connection a chance to come back
        Thread.sleep(1500);
      }
      catch (InterruptedException e) {
        // Restores the interrupt flag so the caller can still see the interrupt after the loop
        // ends.
        Thread.currentThread().interrupt();
        break;
      }

      try {
        // createConnection signals failure with SQLException, which skips setting the flag, so the
        // loop goes on to the next attempt.
        conn = this.sourcePool.createConnection();
        // This will get an exception if it's not possible to reopen a
        // connection.
        validConnect = true;
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                            "UDBSession->reconnect() had success");
      }
      catch (SQLException e) {
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                            "UDBSession->reconnect() had failed with try #" +
                            (i + 1));
      }
    }

    if (!validConnect) {
      // Reached when all five attempts fail or an interrupt ends the loop early.
      throw new HostConnectionException(null,
                                        255,
                                        (short) 81);
    }
  }

  public void releaseSnapshotStore(SnapshotStore store)
    throws HostConnectionException
  {
    // The release event is sent before the store is released, so listeners still get a store that
    // has not been released yet.
    UtilityCollection.sendHCEvent(eventListeners, 203, this, store);
    UtilityCollection.checkSwingThread();
    store.release();
  }

  public String getSchema(String schema) {
    return sourcePool.getSchema(schema); // delegate to sessionpool
  }

  /**
   * Does nothing here; getSchema always resolves schemas through the pool.
   */
  public void setSchema(String prefix, String schema) {
    // overrulable
  }

  public void clearSchemas() {
    // overrulable
  }

  public int getInstanceID() {
	 return sourcePool.getInstanceID(); // delegate to sessionpool
  }

  /**
   * Ignores the value; getInstanceID always asks the pool.
   */
  public void setInstanceID(int id) {
  }

  public boolean isInstanceIDRequired() {
	return sourcePool.isInstanceIDRequired();
  }

}
