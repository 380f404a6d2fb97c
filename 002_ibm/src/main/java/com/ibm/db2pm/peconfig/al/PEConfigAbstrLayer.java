package com.ibm.db2pm.peconfig.al;

import com.ibm.db2pm.peconfig.model.MasterDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.MonitoredLocalInstance;
import com.ibm.db2pm.peconfig.model.MonitoredRemoteInstance;
import com.ibm.db2pm.peconfig.model.PEConfigModelException;
import com.ibm.db2pm.peconfig.model.PEServer;

import java.util.Iterator;
import java.util.List;

/**
 * This is the abstract layer interface. It defines the method, that
 * handles the access to a DB2 PE system.
 */
public interface PEConfigAbstrLayer {

  /** integer constant indicating an active instance state */
  public final static int IS_ACTIVE = 0;
  /** integer constant indicating an inactive instance state */
  public final static int IS_INACTIVE = 1;

  /**
   * Get all monitored instances for the specified PE server.
   * <b>This method does not issue DB commands to the monitored instances.</b>
   * If you need to issue a WARM-START instance command to each monitored 
   * instance, use <code>getInstanceStates(PEServer)</code>. 
   * @param myPEServer The PEServer object to use.
   * @return Iterator of MonitoredInstance objects.
   */
  public Iterator getMonitoredInstances(PEServer myPEServer)
    throws PEConfigModelException;


  /**
   * Get monitored databases for the specified instance.<br>
   * @param myInstance The Object representing an already monitored instance.
   * @return Iterator of MonitoredDatabase objects.
   */
  public Iterator getMonitoredDatabases(MonitoredInstance myInstance)
    throws PEConfigModelException;


  /**
   * Create PE MasterDatabase with default values.<br>
   * @param myPEServer The PE server the Master DB should be on.
   * @param myMasterDB The MasterDatabase object the Master DB is created for.
   * @param myMessages List to receive output messages
   */
  public void createMasterDatabase(PEServer myPEServer, MasterDatabase myMasterDB, List myMessages)
    throws PEConfigModelException;


  /**
   * ReCreate PE MasterDatabase with same value as in an existing database.<br>
   * @param myPEServer The PE server the Master DB should be on.
   * @param myMasterDB The MasterDatabase object the Master DB is created for.
   * @param myMessages List to receive output messages
   */
  public void reCreateMasterDatabase(PEServer myPEServer, MasterDatabase myMasterDB, List myMessages)
    throws PEConfigModelException;




  /**
   * Add all Database of an Instance.<br>
   * @param mainLocalInstance The Object representing an already monitored instance.
   * @param aMessageList List to receive output messages
   */
  public int addAllDatabases(MonitoredInstance mainLocalInstance, List aMessageList)
    throws PEConfigModelException;


  /**
   * Add one additional Databases to an Instance.<br>
   * @param aInstance The Object representing an already monitored instance.
   * @param myMonitoredDB The Object representing a MonitoredDatabase.
   * @param mySuccessMessages List to receive messages
   */
  public void addDatabase(MonitoredInstance aInstance, MonitoredDatabase myMonitoredDB, List mySuccessMessages)
    throws PEConfigModelException;


  /**
   * Add a new instance to PE.<br>
   * @param myPEServer The PE server the Master DB should be on.
   * @param aMonitoredInstance The Object representing an instance
   * @param mySuccessMessages List to receive messages
   */
  public int addInstance(PEServer myPEServer, MonitoredInstance aMonitoredInstance, List mySuccessMessages)
    throws PEConfigModelException;


  /**
   * Remove a previously monitored Database from the PE repository.<br>
   * @param aMonitoredDB A MonitoredDatabase object
   * @param aForceConfirmationFlag If true, no user confirmation will be queried.
   * @param aSuccessMessages List receiving messages
   */
  public void removeDatabase(
      MonitoredDatabase aMonitoredDB,
      boolean aForceConfirmationFlag,
      List aSuccessMessages)
    throws PEConfigModelException;


  /**
   * Remove all monitored databases of an instance from PE repository.<br>
   * This has to be called instance level.<br>
   * @param aMonitoredInstance A monitored instance.
   * @param aForceConfirmationFlag If true, no user confirmation will be queried.
   * @param aSuccessMessages List for success messages
   */
  public void removeAllDatabases(
      MonitoredInstance aMonitoredInstance,
      boolean aForceConfirmationFlag,
      List aSuccessMessages)
    throws PEConfigModelException;


  /**
   * Remove a previously monitored instance from PE repository.<br>
   * This has to be called instance level.<br>
   * @param aMonitoredInstance A MonitoredInstance object
   * @param aForceConfirmationFlag If true, no user confirmation will be queried.
   * @param aSuccessMessages List for success messages
   */
  public void removeInstance(
      MonitoredInstance aMonitoredInstance,
      boolean aForceConfirmationFlag,
      List aSuccessMessages)
    throws PEConfigModelException;


  /**
   * Change the event monitoring attribute of the database.<br>
   * @param aDatabase A monitored database.
   * @param aSetting Desired setting of the attribute.
   * @param aSuccessMessages List for success messages
   */
  public void setEventMonitoringEnable(
      MonitoredDatabase aDatabase,
      int aSetting,
      List aSuccessMessages)
    throws PEConfigModelException;
  

  /**
   * Change INSTANCE_ENABLED attribute of instance.<br>
   * This has to be called instance level.<br>
   * @param aInstance A monitored instance.
   * @param aEnabledFlag the desired instance state.
   * @param aForceFlag If true, no user confirmation will be queried.
   * @param aSuccessMessages List to receive messages
   */
  public void setInstanceEnable(
      MonitoredInstance aInstance,
      boolean aEnabledFlag,
      boolean aForceFlag,
      List aSuccessMessages)
    throws PEConfigModelException;


  /**
   * Retrieve default configuration settings for a local instance to be added.<br>
   * @param aPEServer Entry point for the PE repository.
   * @param aMessageList List to receive messages.
   */
  public MonitoredLocalInstance getDefaultsForAddLocalInstance(PEServer aPEServer, List aMessageList)
    throws PEConfigModelException;


  /**
   * Retrieve default configuration settings for a remote instance to be added.
   * @param myPEServer Entry point for the PE repository.
   * @param myMessageList List for messages.
   * @return a MonitoredRemoteInstance object with default settings.
   * @throws PEConfigModelException if operation has failed.
   */
  public MonitoredRemoteInstance getDefaultsForAddRemoteInstance(PEServer myPEServer, List myMessageList)
    throws PEConfigModelException;


  /**
   * Retrieve default MasterDatabase settings.<br>
   * @param aMainInstance The PE server to use.
   * @param aMessageList List to receive messages.
   */
  public MasterDatabase getDefaultsForMasterDB(PEServer aMainInstance, List aMessageList)
    throws PEConfigModelException;


  /**
   * Connect to the PE server
   * @param aPEServer The PE server to connect to.
   * @param aMessageList List to receive messages.
   */
  public void connectToServer(PEServer aPEServer, List aMessageList)
    throws PEConfigModelException;



  /**
   * Disconnect from the PE server
   * @param aPEServer The PE server to disconnect from.
   * @param aMessageList List to receive messages.
   */
  public void disconnectFromServer(PEServer aPEServer, List aMessageList)
    throws PEConfigModelException;


  /**
   * Check if server instance is available/started.
   * @param aPEServer Server instance to be checked.
   * @param aMessageList List to receive messages.
   */
  public boolean isServerRunning(PEServer aPEServer, List aMessageList)
    throws PEConfigModelException;


  /**
   * Check if MasterDatabase exists
   * @param aPEServer Server instance to be checked.
   * @param aMessageList List to receive messages.
   */
  public boolean isMasterDBExisting(PEServer aPEServer, List aMessageList)
    throws PEConfigModelException;


  /**
   * Check if V2 MasterDatabase exists
   * @param aPEServer Server instance to be checked.
   * @param aMessageList List to receive messages.
   */
  public boolean isV2MasterDBExisting(PEServer aPEServer, List aMessageList)
    throws PEConfigModelException;


  /**
   *  Get an instance object by name.
   * @param aPEServer The PEServer object to use.
   * @param aInstname name of the instance to search
   * @return MonitoredInstance object or null
   */
  public MonitoredInstance _getInstanceByName(PEServer aPEServer, String aInstname)
    throws PEConfigModelException;


  /**
   * Get an instance object by DB2 instance_id
   * @param aPEServer The PEServer object to use.
   * @param instance_id id of the instance to search
   * @return MonitoredInstance object or null
   */
  public MonitoredInstance getInstanceByID(PEServer aPEServer, int instance_id)
    throws PEConfigModelException;


  /**
   *  Get a Database with a given alias.<br>
   * @param aPEServer The PEServer object to use.
   * @param aDatabaseAlias alias of the database to search
   * @return MonitoredDatabase object or error
   */
  public MonitoredDatabase getDatabaseByAlias(PEServer aPEServer, String aDatabaseAlias)
    throws PEConfigModelException;


  /**
   * Change instance of configuration<br>
   * @param myOldInstance original object previously retrieved by getMonitoredInstances() or created by a getDefaultsForAdd method.
   * @param myNewInstance renewed object with some ConfigParameterList items replaced.
   * @param myMessageList list to receive messages.
   * @throws PEConfigModelException if operation has failed.
   */
  public void changeInstance(MonitoredInstance myOldInstance, MonitoredInstance myNewInstance, List myMessageList)
    throws PEConfigModelException;


  /**
   * The method gets the active state of an instance.<br>
   * 
   * @param aInstance An monitored instance instance.
   * @param aMessageList List to receive messages.
   * @throws PEConfigModelException if operation has failed.
   * @return <b>true</b> - The instance is active.<br>
   * <b>false</b> - The instance is not active.<br>
   */
  public boolean isInstanceActive(MonitoredInstance aInstance, List aMessageList)
    throws PEConfigModelException;
  
  
  /**
   * See, if a Monitored Instance has pending changes which have not yet been committed.<br>
   *
   * @param aMonitoredInstance A monitored instance.
   * @return return true if there are pending changes or false if no changes are pending
   */
  public boolean areChangesPending(MonitoredInstance aMonitoredInstance)
      throws PEConfigModelException;


  /**
   * Restart Instance.<br>
   * The Client has to check the result/success list for errors.<br>
   * @param aMonitoredInstance a monitored instance
   * @param aMessageList List for messages.
   * @throws PEConfigModelException if operation has failed.
   */
  public void restartInstance(MonitoredInstance aMonitoredInstance, List aMessageList)
    throws PEConfigModelException;


  /**
   * Get the state info for the instances monitored by the PE Server.
   * @param aPEServer The PE server to issue the message to.
   * @param aMessageList List to receive messages.
   * @throws PEConfigModelException if the operation has failed.
   * @return 2-dim array with state information, where state_info[index 
   * of instance][operation], with values IS_ACTIVE or IS_INACTIVE.
   */
  public int[][] getInstanceStates(PEServer aPEServer, List aMessageList)
    throws PEConfigModelException;



}
