package com.ibm.db2pm.peconfig.model;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Remote DB2 instance as held by the model. Host and service are null when the object was built
 * for an already used node. isNodeReused is fixed at construction, since no setter exists.
 */
public class MonitoredRemoteInstance extends MonitoredInstance {
    private String mInstanceNode = null;
    private String mHost = null;
    private String mService = null;
    private TimeZone mTimeZone = null;
    private String mEventFileRemotePath = null;
    private boolean mIsSharedFileSystem = false;
    private boolean mIsNodeReused = false;
    
    /**
     * Create a MonitoredRemoteInstance object while add a DB2* instance to an existing gPMView master repository.
     * 
     * @param userID the user ID to use to connect to the DB2* instance
     * @param password the password to use for connecting to the DB2* instance
     * @param tableSpacePath the path of the tablespace of the DB2* instance
     * @param eventFileLocalPath the local path of the gpm_events directory
     * @param host the Internet host address
     * @param service the Internet service
     * @param timeZone the time zone setting of this instance
     * @param eventFileRemotePath the remote path of the gpm_events directory
     * @param isSharedFS the flag whether the filesystem is shared between the gPMView server and the DB2* instance
     * @param instanceNode the node of the DB2* instance
     * @param instanceAlias the alias of the DB2* instance
     * @param isCIMMOMEnabled the flag whether the CIM object manager of this instance is enabled
     * @param cimomPort the port number on which the CIM object manager is listening
     */
    public MonitoredRemoteInstance(String userID, String password, String tableSpacePath,
                                   String eventFileLocalPath,
                                   String host, String service, TimeZone timeZone, String eventFileRemotePath,
                                   boolean isSharedFS, String instanceNode, String instanceAlias, boolean isCIMMOMEnabled, int cimomPort) {
        // The parent takes the shared connection data. The alias is not a parent constructor
        // argument here, so it is set right after.
        super(userID, password, tableSpacePath, eventFileLocalPath, isCIMMOMEnabled, cimomPort);
        setInstanceAlias(instanceAlias);
        this.mHost = host;
        this.mService = service;
        this.mTimeZone = timeZone;
        this.mEventFileRemotePath = eventFileRemotePath;
        this.mIsSharedFileSystem = isSharedFS;
        this.mInstanceNode = instanceNode;
        this.mIsNodeReused = false;
    }
    
    /**
     * Create a MonitoredRemoteInstance object on an already used node; host and service are left unset.
     */
    public MonitoredRemoteInstance(String userID, String password, String tableSpacePath,
            String eventFileLocalPath, TimeZone timeZone, String eventFileRemotePath,
            boolean isSharedFS, String instanceNode, String instanceAlias, boolean isCIMMOMEnabled, int cimomPort) {
        super(userID, password, tableSpacePath, eventFileLocalPath, isCIMMOMEnabled, cimomPort);
        setInstanceAlias(instanceAlias);
        // On a reused node no host or service is kept, so callers of getHost and getService must
        // handle null.
        this.mHost = null;
        this.mService = null;
        this.mTimeZone = timeZone;
        this.mEventFileRemotePath = eventFileRemotePath;
        this.mIsSharedFileSystem = isSharedFS;
        this.mInstanceNode = instanceNode;
        // This is the only constructor that marks the node as reused, and the flag cannot change
        // afterwards.
        this.mIsNodeReused = true;
    }
    
    /**
     * Full-state constructor. The ID, timestamps, active and pending flags and schemas all go to
     * the parent, and the alias goes through the parent constructor. The node always counts as not
     * reused.
     */
    public MonitoredRemoteInstance(int instanceID, boolean isEnabled, String instanceAlias, String userID, String password, String tableSpacePath, String eventFileLocalPath, Calendar creationTS, Calendar lastModTS, String host, String service, TimeZone timeZone, String eventFileRemotePath, boolean isSharedFS, String instanceNode, boolean isCIMMOMEnabled, int cimomPort, boolean isActive, boolean areChangesPending, String schema, String pwhSchema) {
        super(instanceID, isEnabled, instanceAlias, userID, password, tableSpacePath, eventFileLocalPath, creationTS, lastModTS, isCIMMOMEnabled, cimomPort, isActive, areChangesPending, schema, pwhSchema);
        this.mHost = host;
        this.mService = service;
        this.mTimeZone = timeZone;
        this.mEventFileRemotePath = eventFileRemotePath;
        this.mIsSharedFileSystem = isSharedFS;
        this.mInstanceNode = instanceNode;
        this.mIsNodeReused = false;
    }
    
    /**
     * Getters and setters lock on this object. Setters are package-private, so only classes in
     * this package change remote settings.
     */
    public synchronized TimeZone getTimeZone() {
        return this.mTimeZone;
    }
    
    synchronized void setTimeZone(TimeZone timeZone) {
        this.mTimeZone = timeZone;
    }
    
    public synchronized String getEventFileRemotePath() {
        return this.mEventFileRemotePath;
    }
    
    synchronized void setEventFileRemotePath(String eventFileRemotePath) {
        this.mEventFileRemotePath = eventFileRemotePath;
    }
    
    public synchronized boolean isSharedFileSystem() {
        return this.mIsSharedFileSystem;
    }
    
    synchronized void setSharedFileSystem(boolean isSharedFileSystem) {
        this.mIsSharedFileSystem = isSharedFileSystem;
    }
    
    public synchronized String getInstanceNode() {
        return this.mInstanceNode;
    }
    
    synchronized void setInstanceNode(String instanceNode) {
        this.mInstanceNode = instanceNode;
    }
    
    public synchronized String getHost() {
        return this.mHost;
    }
    
    public synchronized String getService() {
        return this.mService;
    }
    
    /**
     * No check here ties a non-null host to isNodeReused; both can be set independently.
     */
    synchronized void setHost(String host) {
        this.mHost = host;
    }
    
    synchronized void setService(String service) {
        this.mService = service;
    }
    
    /**
     * Returns whether this is an existing DB2 instance on a node which is
     * already in use.
     */
	public synchronized boolean isNodeReused(){
    	return this.mIsNodeReused;
    }

    /**
     * Any local instance makes this remote one compare as greater, so in sorted collections remote
     * instances follow local ones. Remote-to-remote ordering is left to the parent.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof MonitoredLocalInstance) {
            return 1; // Local nodes first
        } else {
            return super.compareTo(o);
        }
    }
}
