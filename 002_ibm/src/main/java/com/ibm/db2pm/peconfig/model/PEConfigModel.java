package com.ibm.db2pm.peconfig.model;

import com.ibm.db2pm.peconfig.al.AbstractionLayerFactory;
import com.ibm.db2pm.peconfig.al.PEConfigAbstrLayer;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Singleton front end for the configuration. Every mutating call asks the abstraction layer first,
 * then updates the in-memory tree, then queues an event. Event code 1 is used after adding a
 * child, 2 after removing one, and 4 after a state change.
 */
public class PEConfigModel {
    private static PEConfigModel gModel = null;
    private SortedSet mPEServers = null;
    private PEConfigAbstrLayer mAbstrLayer = null;
    private PEConfigModelEventDispatcher mEventDispatcher = null;
    
    /**
     * Constructor.
     */
    private PEConfigModel() {
        mAbstrLayer = AbstractionLayerFactory.createAbstractionLayer();
        mEventDispatcher = PEConfigModelEventDispatcher.getEventDispatcher();
        // Sorted set, so getPEServers iterates in PEServer sort order, and servers that compare
        // equal are kept once.
        mPEServers = new TreeSet();
        PEServerPersistence.loadPEServers(mPEServers);
    }

    /**
     * Return the instance of the model.
     * 
     * @return the instance of the model.
     */
    public static PEConfigModel getModel() {
        // Built on the first call; that call also loads the persisted server list.
        if (gModel == null) {
            gModel = new PEConfigModel();
        }
        return gModel;
    }
    
    /**
     * Return an iterator over all the PEServer objects of the model.
     * 
     * @return an iterator over all the PEServer objects of the model.
     */
    public Iterator getPEServers() {
        // Iterator over the live set, not a copy; removing through it changes the model.
        return mPEServers.iterator();
    }
    
    /**
     * Create the master database on the specified PE server.
     * 
     * @param peserver the PE server instance
     * @param masterDatabase the master database to create
     *           The following properties of this object have to be set:
     *              - the PEServer
     *              - the user ID
     *              - the password
     *              - the database path
     *              - the table space path
     *              - the Perl path
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void createMasterDatabase(PEServer peserver, MasterDatabase masterDatabase, List warnings)
            throws PEConfigModelException {
        mAbstrLayer.createMasterDatabase(peserver, masterDatabase, warnings);
        // The flag is set only if the layer call returned without throwing.
        peserver.setIsMasterDBExisting(true);
        mEventDispatcher.addEvent(peserver, peserver, 4);
    }
    /**
     * Create the master database on the specified PE server.
     * 
     * @param peserver the PE server instance
     * @param masterDatabase the master database to create
     *           The following properties of this object have to be set:
     *              - the PEServer
     *              - the user ID
     *              - the password
     *              - the database path
     *              - the table space path
     *              - the Perl path
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void reCreateMasterDatabase(PEServer peserver, MasterDatabase masterDatabase, List warnings)
            throws PEConfigModelException {
        mAbstrLayer.reCreateMasterDatabase(peserver, masterDatabase, warnings);
        peserver.setIsMasterDBExisting(true);
        mEventDispatcher.addEvent(peserver, peserver, 4);
    }
    
    /**
     * Add a locally or remotely monitored DB2* instance to the specified PE server.
     * 
     * @param peserver the PE server instance
     * @param instance the MonitoredRemoteInstance object or MonitoredLocalInstance object to add
     *           The following properties of this object have to be set:
     *              - the DB2* instance
     *              - the user ID
     *              - the password
     *              - the path of the gpm_events directory
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void addInstance(PEServer peserver, MonitoredInstance instance, List warnings) 
            throws PEConfigModelException {
        // A non-critical exception is held back so the instance can still be read into the model;
        // it is thrown again at the end.
        PEConfigModelException pecmex = null;
        int instanceID = -1;
        try {
            instanceID = mAbstrLayer.addInstance(peserver, instance, warnings);
        } catch (PEConfigModelException ex) {
            // Code 0 is rethrown at once, before the model or any event is touched.
            if (ex.getCode() == 0) {
                // Critical error
                throw ex;
            }
            pecmex = ex;
        }
        // If the layer threw before returning an ID, the lookup uses -1. The model only changes
        // when a non-null instance comes back.
        MonitoredInstance newInst = mAbstrLayer.getInstanceByID(peserver, instanceID);
        if (newInst != null) {
            peserver.addInstance(newInst);
            boolean isActive = false;
            try {
                // A failed activity check becomes a warning, and the instance is shown as
                // inactive.
                isActive = mAbstrLayer.isInstanceActive(newInst, warnings);
            } catch (PEConfigModelException ex) {
                if (warnings != null)
                    warnings.add(new PEConfigWarning(ex.getMessage(), ex.getLocalizedMessage()));
            }
            newInst.setActive(isActive);
            mEventDispatcher.addEvent(peserver, newInst, 1);
        }
        if (pecmex != null) {
            throw pecmex;
        }
    }
    
    /**
     * Change a locally or remotely monitored DB2* instance.
     * 
     * @param oldInst the MonitoredRemoteInstance object or MonitoredLocalInstance object linked to the non-changed instance
     * @param newInst the MonitoredRemoteInstance object or MonitoredLocalInstance object linked to the changed instance
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void changeInstance(MonitoredInstance oldInst, MonitoredInstance newInst, List warnings)
            throws PEConfigModelException {
        PEConfigModelException pecmex = null;
        try {
            mAbstrLayer.changeInstance(oldInst, newInst, warnings);
        } catch (PEConfigModelException ex) {
            if (ex.getCode() == 0) {
                // Critical error
                throw ex;
            }
            pecmex = ex;
        }
        
        // Replace the old instance in the model by the one read back from the abstraction layer
        newInst = mAbstrLayer.getInstanceByID(oldInst.getPEServer(), oldInst.getInstanceID());
        PEServer peserver = oldInst.getPEServer();
        // The old object is removed before the new one is added. Its databases are moved to the
        // new object so they stay in the tree.
        peserver.removeInstance(oldInst);
        peserver.addInstance(newInst);
        newInst.addAllDatabases(oldInst.removeAllDatabases());
        boolean isActive = false;
        try  {
            // Failure leaves the new instance inactive and adds a warning.
            isActive = mAbstrLayer.isInstanceActive(newInst, warnings);
        } catch (PEConfigModelException e) {
            if (warnings != null) 
                warnings.add(new PEConfigWarning(e.getMessage(), e.getLocalizedMessage()));
        }
        newInst.setActive(isActive);
        // The change event names the old instance as source and the new one as target.
        mEventDispatcher.addEvent(oldInst, newInst, 4);
        
        // The held non-critical exception reaches the caller only after the model reflects the
        // change.
        if (pecmex != null) {
            throw pecmex;
        }
    }
    
    /**
     * Remove a locally or remotely monitored DB2* instance.
     * <p>
     * A PEConfigModelEvent will be created and added to the internal event queue.
     * 
     * @param instance the MonitoredRemoteInstance object or MonitoredLocalInstance object to remove
     *           The following properties of this object have to be set:
     *              - the DB2* instance
     *              - the user ID
     *              - the password
     * @param keepCatalogEntries if set to true and remote monitoring, the remote load catalog
     *           entries will be kept in the metadata table V2.DATASOURCE; otherwise, the catalogs entries
     *           will be removed 
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void removeInstance(MonitoredInstance instance, boolean keepCatalogEntries, List warnings)
            throws PEConfigModelException {
        // If the layer throws, nothing in the model changes.
        mAbstrLayer.removeInstance(instance, keepCatalogEntries, warnings);
        // Databases are dropped before the instance leaves its server. The removed event uses the
        // server captured first.
        instance.removeAllDatabases();
        PEServer server = instance.getPEServer();
        server.removeInstance(instance);
        mEventDispatcher.addEvent(server, instance, 2);
    }
    
    /**
     * Add a monitored database to the specified DB2* instance.
     * 
     * @param instance the DB2* instance on which the database will be added
     * @param database the MonitoredDatabase object to add
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void addDatabase(MonitoredInstance instance, MonitoredDatabase database, List warnings)
      throws PEConfigModelException {
        mAbstrLayer.addDatabase(instance, database, warnings);
        // The model keeps the database read back by alias, not the passed object.
        MonitoredDatabase newDB = mAbstrLayer.getDatabaseByAlias(instance.getPEServer(), database.getAlias());
        instance.addDatabase(newDB);
        
        mEventDispatcher.addEvent(instance, newDB, 1);
        // A new database can change the instance's pending or active state, so that state is
        // checked afterwards.
        checkInstanceState(instance,warnings);        
    }    
    
    /**
     * Remove a monitored database.
     * <p>
     * A PEConfigModelEvent will be created and added to the internal event queue.
     * 
     * @param database the MonitoredDatabase instance to remove
     * @param keepCatalogEntries if set to true and remote monitoring, the remote load catalog
     *           entries will be kept in the metadata table V2.DATASOURCE; otherwise, the catalogs entries
     *           will be removed 
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void removeDatabase(MonitoredDatabase database, boolean keepCatalogEntries, 
                    List warnings) throws PEConfigModelException {
        MonitoredInstance inst = database.getMonitoredInstance();
        // Don't know if the instance changed or not - therefore we have
        // to check all
        boolean changed = false;
        try {
            mAbstrLayer.removeDatabase(database, keepCatalogEntries, warnings);
        } catch (PEConfigModelException e) {
            // Only code 3 is tolerated. It marks the instance disabled and becomes a warning. Any
            // other code aborts before the model changes.
            if (e.getCode() != 3) {
                throw e;
            } else {
                inst.setIsEnabled(false);
                changed = true;
                if (warnings != null)
                    warnings.add(new PEConfigWarning(e.getMessage(), e.getLocalizedMessage()));
            }
        }
        
        try {
        
            // Reread the instance to sync enabled, pending and active flags. A failure here only
            // adds a warning.
            MonitoredInstance dummyInst = mAbstrLayer.getInstanceByID(inst.getPEServer(), inst.getInstanceID());
            if (inst.isEnabled() != dummyInst.isEnabled()) {
                inst.setIsEnabled(dummyInst.isEnabled());
                changed = true;
            }
            if (inst.areChangesPending() != dummyInst.areChangesPending()) {
                inst.setChangesPending(dummyInst.areChangesPending());
                changed = true;
            }       
            boolean isActive = mAbstrLayer.isInstanceActive(inst, warnings);
            if (isActive != inst.isActive())  {
                inst.setActive(isActive);
                changed = true;
            }
        
        } catch (PEConfigModelException ex) {
            if (warnings != null) 
                warnings.add(new PEConfigWarning(ex.getMessage(), ex.getLocalizedMessage()));
        }
        
        // At most one change event for the instance, queued before the database's removed event.
        if (changed) {
            mEventDispatcher.addEvent(inst, inst, 4);
        }     
        
        // The database leaves the model even when the state refresh failed.
        inst.removeDatabase(database);
        mEventDispatcher.addEvent(inst, database, 2);
    }
    
    /**
     * Add all databases on the remotely monitored DB2* instance to the gPMView master repository.
     *    
     * @param instance the monitored instance where the remote databases will be monitored
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @return the number of failed remote databases
     * @throws PEConfigModelException if critical errors occurred
     */
    public int addAllDatabases(MonitoredInstance instance, List warnings) throws PEConfigModelException {
        // Number of databases that could not be added; returned unchanged.
        int ret = mAbstrLayer.addAllDatabases(instance, warnings);
        // The database list is rebuilt: every current entry is removed with an event, then the
        // layer's list is loaded with add events.
        Iterator iter = instance.removeAllDatabases();
        while (iter.hasNext()) {
            MonitoredDatabase db = (MonitoredDatabase) iter.next();
            mEventDispatcher.addEvent(instance, db, 2);
        }
        iter = mAbstrLayer.getMonitoredDatabases(instance);
        while(iter.hasNext()) {
            MonitoredDatabase db = (MonitoredDatabase) iter.next();
            instance.addDatabase(db);
            mEventDispatcher.addEvent(instance, db, 1);
        }
        checkInstanceState(instance,warnings);      
        return ret;
    }
    
    /**
     * Remove all monitored databases.
     * <p>
     * A PEConfigModelEvent will be created and added to the internal event queue for each
     * database contained in the specified DB2* instance.
     * 
     * @param instance the DB2* instance
     * @param keepCatalogEntries if set to true and remote monitoring, the remote load catalog
     *           entries will be kept in the metadata table V2.DATASOURCE; otherwise, the catalogs entries
     *           will be removed 
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void removeAllDatabases(MonitoredInstance instance, boolean keepCatalogEntries, 
                    List warnings) throws PEConfigModelException {
        // Don't know if the instance changed or not - therefore we have
        // to check all
        boolean changed = false;
        try {
            mAbstrLayer.removeAllDatabases(instance, keepCatalogEntries, warnings);
        } catch (PEConfigModelException e) {
            // Same rule as removeDatabase: code 3 disables the instance with a warning, other
            // codes abort.
            if (e.getCode() != 3) {
                throw e;
            } else {
                instance.setIsEnabled(false);
                changed = true;
                if (warnings != null)
                    warnings.add(new PEConfigWarning(e.getMessage(), e.getLocalizedMessage()));
            }
        }
        
        try {
            // Sync the enabled, pending and active flags from a reread. Errors become warnings.
            MonitoredInstance dummyInst = mAbstrLayer.getInstanceByID(instance.getPEServer(), instance.getInstanceID());
            if (instance.isEnabled() != dummyInst.isEnabled()) {
                instance.setIsEnabled(dummyInst.isEnabled());
                changed = true;
            }
            if (instance.areChangesPending() != dummyInst.areChangesPending()) {
                instance.setChangesPending(dummyInst.areChangesPending());
                changed = true;
            }              
            boolean isActive = mAbstrLayer.isInstanceActive(instance, warnings);
            if (isActive != instance.isActive())  {
                instance.setActive(isActive);
                changed = true;
            }
            
        } catch (PEConfigModelException ex) {
            if (warnings != null) 
                warnings.add(new PEConfigWarning(ex.getMessage(), ex.getLocalizedMessage()));
        }
               
        if (changed) {
             mEventDispatcher.addEvent(instance, instance, 4);
        }
        
        // Database removed events follow the instance's change event.
        Iterator iter = instance.removeAllDatabases();
        while(iter.hasNext()) {
            MonitoredDatabase db = (MonitoredDatabase) iter.next();
            mEventDispatcher.addEvent(instance, db, 2);
        }
    }
    
    /**
     * enables/disables a DB2 instance
     * 
     * @param instance the DB2* instance
     * @param enable enable the Instance (TRUE) or disable the instance (FALSE)
     * @param forceRecreatePDB TRUE in case of a re-enable execution of stored procedures is forced
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException
     */
    public void setInstanceEnable(MonitoredInstance instance, boolean enable, boolean forceRecreatePDB, List warnings)
                    throws PEConfigModelException {
        if (instance == null) {
            throw new IllegalArgumentException("instance cannot be null");
        }
        // Already in the requested state: no layer call and no event.
        if (instance.isEnabled() == enable) {
            return;
        }
        mAbstrLayer.setInstanceEnable(instance, enable, forceRecreatePDB, warnings);
        // The local flag changes only after the layer call succeeded.
        instance.setIsEnabled(enable);


        // Both refreshes share one try. If the pending lookup throws, the active flag is not
        // refreshed.
        try {
            instance.setChangesPending(mAbstrLayer.areChangesPending(instance));
            instance.setActive(mAbstrLayer.isInstanceActive(instance, warnings));
        } catch(PEConfigModelException e) {
            if (warnings != null) warnings.add(new PEConfigWarning(e.getMessage(), e.getLocalizedMessage()));
        }

        // The change event is queued even when the refresh above failed.
        mEventDispatcher.addEvent(instance, instance, 4);
    }
    
    
    /**
     * Set the event monitoring type for the specified monitored database.
     * 
     * @param database the MonitoredDatabase object
     * @param eventType the selected type for events from the monitored database, one of the
     *           following constants: EVENT_TYPE_NONE, EVENT_TYPE_EXCEPTION,
     *           EVENT_TYPE_ALL
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void setEventMonitoringEnable(MonitoredDatabase database, int eventType, List warnings) 
                    throws PEConfigModelException {
        if (database == null) {
            throw new IllegalArgumentException("database cannot be null");
        }
        // The type is unchanged, so there is no layer call and no event.
        if (database.getEventMonType() == eventType) {
            return;
        }
        mAbstrLayer.setEventMonitoringEnable(database, eventType, warnings);
        database.setEventMonType(eventType);
        mEventDispatcher.addEvent(database, database, 4);
        
        // A changed event type may affect the owning instance's pending or active state.
        checkInstanceState(database.getMonitoredInstance(),warnings);
    }
    
    /**
     * Return a MonitoredLocalInstance object which properties are filled with default 
     * values.
     * 
     * @param pes the PE server on which the instance is to create
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @return the MonitoredLocalInstance object
     * @throws PEConfigModelException if critical errors occurred
     */
    public MonitoredLocalInstance getDefaultsForAddLocalInstance(PEServer pes, List warnings) 
            throws PEConfigModelException {
        return mAbstrLayer.getDefaultsForAddLocalInstance(pes, warnings);
    }
    
    /**
     * Return a MonitoredRemoteInstance object which properties are filled with default
     * values.
     * 
     * @param pes the PE server on which the instance is to create
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @return the MonitoredRemoteInstance object
     * @throws PEConfigModelException if critical errors occurred
     */
    public MonitoredRemoteInstance getDefaultsForAddRemoteInstance(PEServer pes, List warnings) 
            throws PEConfigModelException {
        return mAbstrLayer.getDefaultsForAddRemoteInstance(pes, warnings);
    }
    
    /**
     * Return a MasterDatabase object which properties are filled with default values.
     * 
     * @param pes the PE server on which the master database is to create
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @return the MasterDatabase object
     * @throws PEConfigModelException if critical errors occurred
     */
    public MasterDatabase getDefaultsForMasterDB(PEServer pes, List warnings)
            throws PEConfigModelException {
        return mAbstrLayer.getDefaultsForMasterDB(pes, warnings);
    }
    
    /**
     * Add the specified object as a listener on this model.
     * 
     * @param l the listener to add
     */
    public void addListener(PEConfigModelListener l) {
        mEventDispatcher.addListener(l);
    }
    
    /**
     * Remove the specified object as a listener on this model.
     * 
     * @param l the listener to remove
     */
    public void removeListener(PEConfigModelListener l) {
        mEventDispatcher.removeListener(l);
    }
    
    /**
     * Connect to the specified PE server.
     * 
     * @param peserver the PEServer object
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void connectToServer(PEServer peserver, List warnings) throws PEConfigModelException {
        mAbstrLayer.connectToServer(peserver, warnings);
        // Running and master-database flags are read only after a successful connect.
        peserver.setIsPEServerRunning(mAbstrLayer.isServerRunning(peserver, warnings));
        peserver.setIsMasterDBExisting(mAbstrLayer.isMasterDBExisting(peserver, warnings));
        peserver.setV2MasterDBExisting(mAbstrLayer.isV2MasterDBExisting(peserver, warnings));
        // The server's change event is queued before any instance or database add events.
        peserver.setConnected(true);
        mEventDispatcher.addEvent(peserver, peserver, 4);
        // Instances and databases are loaded only when a master database exists.
        if (peserver.isMasterDBExisting()) {
            Iterator instIter = mAbstrLayer.getMonitoredInstances(peserver);
            MonitoredInstance inst = null;
            Iterator dbIter = null;
            while (instIter.hasNext()) {
                inst = (MonitoredInstance) instIter.next();
                peserver.addInstance(inst);
                boolean isActive = false;
                try  {
                    isActive = mAbstrLayer.isInstanceActive(inst, warnings);
                } catch (PEConfigModelException ex) {
                    if (warnings != null) 
                        warnings.add(new PEConfigWarning(ex.getMessage(), ex.getLocalizedMessage()));
                } 
                inst.setActive(isActive);
                // The instance add event precedes the add events of its databases.
                mEventDispatcher.addEvent(peserver, inst, 1);
                dbIter = mAbstrLayer.getMonitoredDatabases(inst);
                MonitoredDatabase db = null;
                while (dbIter.hasNext()) {
                    db = (MonitoredDatabase) dbIter.next();
                    inst.addDatabase(db);
                    mEventDispatcher.addEvent(inst, db, 1);
                }
            }
        }
    }
    
    /**
     * Disconnect from the specified PE server.
     * 
     * @param peserver the PEServer object
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void disconnectFromServer(PEServer peserver, List warnings) throws PEConfigModelException {
        mAbstrLayer.disconnectFromServer(peserver, warnings);
        peserver.setConnected(false);
        mEventDispatcher.addEvent(peserver, peserver, 4);
        MonitoredInstance inst = null;
        // Instances are removed through the iterator while walking the server's set. Each loses
        // its server link and databases before its removed event.
        Iterator iter = peserver.getMonitoredInstances();
        while (iter.hasNext()) {
            inst = (MonitoredInstance) iter.next();
            iter.remove();
            inst.setPEServer(null);
            inst.removeAllDatabases();
            mEventDispatcher.addEvent(peserver, inst, 2);
        }
    }
    
    /**
     * Check changed pending and active state of the instance.
     *  
     * @param instance the DB2 instance
     *          
     * @param warnings a List object for passing non-fatal warnings back to the caller (may be null or supplied as an empty List object)
     */
    private void checkInstanceState(MonitoredInstance instance, List warnings) {

        // The pending and active checks fail independently, so one error does not skip the other.
        // At most one change event is sent.
        boolean changed = false;

        try  {
            boolean areChangesPending = mAbstrLayer.areChangesPending(instance);
            if (areChangesPending != instance.areChangesPending()) {
                instance.setChangesPending(areChangesPending);
                changed = true;
            }
        } catch(PEConfigModelException e) {
            if (warnings != null) 
                warnings.add(new PEConfigWarning(e.getMessage(), e.getLocalizedMessage()));
        }

        try  {
            boolean isActive = mAbstrLayer.isInstanceActive(instance, warnings);
            if (isActive != instance.isActive())  {
                instance.setActive(isActive);
                changed = true;
            }
        } catch (PEConfigModelException e) {
            if (warnings != null) 
                warnings.add(new PEConfigWarning(e.getMessage(), e.getLocalizedMessage()));
        }
        

        if (changed) {
            mEventDispatcher.addEvent(instance, instance, 4);
        }
    }
    
    /**
     * Restart the specified instance and check its state afterwards.
     *          
     * @param instance the DB2 instance
     * @param warnings a List object for passing non-fatal warnings back to the caller (may be null or supplied as an empty List object)
     */
    public void restartInstance(MonitoredInstance instance, List warnings) throws PEConfigModelException {
        
        // If the restart throws, no state check runs.
        mAbstrLayer.restartInstance(instance, warnings);

        checkInstanceState(instance, warnings);
    }
    
    /**
     * Refresh the specified PE server.
     * 
     * @param peserver the PEServer object
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void refreshServer(PEServer peserver, List warnings) throws PEConfigModelException {
        // A change event is sent only when the running flag actually changed.
        boolean isRunning = mAbstrLayer.isServerRunning(peserver, warnings);
        if (isRunning != peserver.isPEServerRunning()) {
            peserver.setIsPEServerRunning(isRunning);
            mEventDispatcher.addEvent(peserver, peserver, 4);
        }
        MonitoredInstance inst = null;
        // Every instance is dropped first, so a disconnected server ends up with none.
        Iterator iter = peserver.getMonitoredInstances();
        while (iter.hasNext()) {
            inst = (MonitoredInstance) iter.next();
            iter.remove();
            inst.setPEServer(null);
            inst.removeAllDatabases();
            mEventDispatcher.addEvent(peserver, inst, 2);
        }
        if (!peserver.isConnected()) {
            return;
        }
        // Reload from the layer, with add events for each instance and then its databases.
        Iterator instIter = mAbstrLayer.getMonitoredInstances(peserver);
        Iterator dbIter = null;
        while (instIter.hasNext()) {
            inst = (MonitoredInstance) instIter.next();
            peserver.addInstance(inst);
            boolean isActive = false;
            try  {
                isActive = mAbstrLayer.isInstanceActive(inst, warnings);
            } catch (PEConfigModelException ex) {
                if (warnings != null) 
                    warnings.add(new PEConfigWarning(ex.getMessage(), ex.getLocalizedMessage()) );
            }
            inst.setActive(isActive);
            mEventDispatcher.addEvent(peserver, inst, 1);
            dbIter = mAbstrLayer.getMonitoredDatabases(inst);
            MonitoredDatabase db = null;
            while (dbIter.hasNext()) {
                db = (MonitoredDatabase) dbIter.next();
                inst.addDatabase(db);
                mEventDispatcher.addEvent(inst, db, 1);
            }
        }
    }
    
    /**
     * Refresh all PE servers.
     * 
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void refreshAllServer(List warnings) throws PEConfigModelException {
        // An exception from one server stops the loop, and later servers are not refreshed.
        Iterator iter = this.getPEServers();
        while (iter.hasNext())
            refreshServer((PEServer)iter.next(), warnings);
    }

    /**
     * Checks the (possibly actual) running state of an instance and the server.
     * 
     * @param server the server to check
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void checkServerAndInstanceStates(PEServer server, List warnings) throws PEConfigModelException {

        boolean isServerRunning = mAbstrLayer.isServerRunning(server, warnings);
        
        if (server.isPEServerRunning() != isServerRunning) {
            server.setIsPEServerRunning(isServerRunning);
            mEventDispatcher.addEvent(server, server, 4);
        }
        // A disconnected server keeps no instances; all of them are removed with events.
        if (!server.isConnected()) {
            Iterator iter = server.getMonitoredInstances();
            while (iter.hasNext()) {
                MonitoredInstance inst = (MonitoredInstance) iter.next();
                iter.remove();
                inst.setPEServer(null);
                inst.removeAllDatabases();
                mEventDispatcher.addEvent(server, inst, 2);
            }
            return;
        }
        
        if (isServerRunning) {
            
            Iterator iter = server.getMonitoredInstances();

            // Each row is {instanceID, state}, and state 0 counts as active. Example: rows {5,0}
            // and {7,1} make instance 5 active and 7 inactive. An instance 9 missing from the rows
            // counts as state 1, so it is inactive.
            int[][] states = mAbstrLayer.getInstanceStates(server, warnings);
            
            while (iter.hasNext()) {
                MonitoredInstance displayedInst = (MonitoredInstance) iter.next();
                
                Integer actualInstanceState = null;

                // There is no break, so if an ID appears twice, the last row wins.
                for (int i=0;i < states.length; i++) {
                    if (displayedInst.getInstanceID() == states[i][0])
                        actualInstanceState = states[i][1];
                }
                
                // Instances without a reported state count as not active
                if (actualInstanceState == null)
                    actualInstanceState = 1;
                
                // The toggle is reached only when the flags differ, so it sets active to (state ==
                // 0).
                if (displayedInst.isActive() != (actualInstanceState.intValue() == 0)) {
                    displayedInst.setActive(!displayedInst.isActive()); 
                    mEventDispatcher.addEvent(displayedInst, displayedInst, 4);
                }
            }
            return;
        }
        
        // A server that is connected but not running has every active instance set inactive, one
        // event each.
        Iterator iter = server.getMonitoredInstances();
        while (iter.hasNext()) {
            MonitoredInstance inst = (MonitoredInstance) iter.next();
            if (inst.isActive()) {
                inst.setActive(false);
                mEventDispatcher.addEvent(inst, inst, 4);
            }
        }   
    }
    
    /**
     * Checks the (possibly actual) running state of an instance and the server for all servers
     * 
     * @param warnings a List object for passing non-fatal warnings back to 
     *           the caller (may be null or supplied as an empty List object)
     * @throws PEConfigModelException if critical errors occurred
     */
    public void checkAllServerAndInstanceStates(List warnings) throws PEConfigModelException {
        // An exception from one server stops the loop, and later servers are not checked.
        Iterator iter = this.getPEServers();
        while(iter.hasNext()) {
            this.checkServerAndInstanceStates((PEServer) iter.next(), warnings);
        }
    }
}
