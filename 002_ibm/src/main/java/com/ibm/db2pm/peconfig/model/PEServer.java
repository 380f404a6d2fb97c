/*
 * Model item for one server: status flags, an optional master database and a list of monitored
 * instances. The flags and the master database are guarded by the object's own lock, and the
 * instance list by the list's lock. Package-private add/remove keep each instance's back-reference
 * to this server in step with the list.
 */
package com.ibm.db2pm.peconfig.model;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PEServer implements PEConfigModelItem, Comparable {
    private boolean mIsConnected = false;
    private boolean mIsPEServerRunning = false;
    private boolean mIsMasterDBExisting = false;
    private boolean mIsV2MasterDBExisting = false;
    private MasterDatabase mMasterDatabase;
    private List<MonitoredInstance> mInstances = null;


    PEServer() {
        mInstances = new LinkedList<MonitoredInstance>();
    }

    /**
     * Copies the list under its lock and iterates the copy, so later adds or removes neither
     * appear in nor disturb an iterator already handed out.
     */
    public Iterator getMonitoredInstances() {
        Iterator iterator;

        synchronized (mInstances) {
            iterator = new LinkedList<MonitoredInstance>(mInstances).iterator();
        }
        return iterator;
    }


    public synchronized MasterDatabase getMasterDatabase() {
        return mMasterDatabase;
    }

    public synchronized void setMasterDatabase(MasterDatabase masterDatabase) {
        this.mMasterDatabase = masterDatabase;
    }

    void addInstance(final MonitoredInstance instance) {
        synchronized (mInstances) {
            mInstances.add(instance);
        }
        // The back-reference is set outside the list lock; removeInstance clears it to null the
        // same way.
        instance.setPEServer(this);
    }

    void removeInstance(final MonitoredInstance instance) {
        synchronized (mInstances) {
            mInstances.remove(instance);
        }
        instance.setPEServer(null);
    }

    public synchronized boolean isConnected() {
        return mIsConnected;
    }

    public synchronized boolean isMasterDBExisting() {
        return mIsMasterDBExisting;
    }

    public synchronized boolean isV2MasterDBExisting() {
        return mIsV2MasterDBExisting;
    }

    public synchronized boolean isPEServerRunning() {
        return mIsPEServerRunning;
    }

    synchronized void setConnected(final boolean isConnected) {
        mIsConnected = isConnected;
    }

    synchronized void setIsMasterDBExisting(final boolean isMasterDBExisting) {
        mIsMasterDBExisting = isMasterDBExisting;
    }

    protected synchronized void setV2MasterDBExisting(final boolean isV2MasterDBExisting) {
        mIsV2MasterDBExisting = isV2MasterDBExisting;
    }

    synchronized void setIsPEServerRunning(final boolean isPEServerRunning) {
        mIsPEServerRunning = isPEServerRunning;
    }


    // never reports equality, so every server added to a sorted set is kept
    @SuppressWarnings("unused")
    public int compareTo(final Object o) {
        return (1);
    }
}
