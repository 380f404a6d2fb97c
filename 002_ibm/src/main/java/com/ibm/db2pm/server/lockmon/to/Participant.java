/*
 * Represents one application taking part in a lock event. It holds the requested and owned
 * LockObject, a back-reference to its LockingEvent, and connection and client identification. It
 * also holds status and action codes with their text, lock timeout and wait values,
 * transaction-entry state and flags, workload and service class, and the list of Activity objects
 * it ran. It is a plain bean whose fields start null. The links between Participant, LockingEvent
 * and Activity are set separately. For example, adding a participant to event.getParticipants()
 * does not call setEvent, and adding an activity to getActivities() does not call
 * Activity.setParticipant.
 */
package com.ibm.db2pm.server.lockmon.to;

import java.util.ArrayList;
import java.util.List;

/**
 * Class <code>Participant</code> is a transfer object which maps to participant in DB2
 *  
 */
public class Participant {

	// $BEGIN-GENERATED$
	/**
	 * Constant for copyright.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$
	// $END-GENERATED$

	private Long id;
	
	/**
	 * Long, while LockingEvent and Activity use Integer ids.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * The lock this participant is asking for; null when it is not waiting on a lock.
	 */
	private LockObject requestedLock;
	
	public LockObject getRequestedLock() {
		return requestedLock;
	}
	
	public void setRequestedLock(LockObject requestedLock) {
		this.requestedLock = requestedLock;
	}
	
	/**
	 * The lock this participant holds. It is independent of requestedLock, and either may be null.
	 */
	private LockObject ownedLock;
	
	public LockObject getOwnedLock() {
		return ownedLock;
	}
	
	public void setOwnedLock(LockObject ownedLock) {
		this.ownedLock = ownedLock;
	}
	
	
	/**
	 * Back-reference to the owning event. Nothing here adds this participant to that event's
	 * participants list.
	 */
	private LockingEvent event;
	
	public LockingEvent getEvent() {
		return event;
	}
	
	public void setEvent(LockingEvent lockingEvent) {
		this.event = lockingEvent;
	}
	
	/**
	 * Kept as a String, not a number, so its value is passed through exactly as received.
	 */
	private String applicationHandle;
	
	/**
	 * DB2 attribute
	 */
	public String getApplicationHandle() {
		return applicationHandle;
	}

	public void setApplicationHandle(String applicationHandle) {
		this.applicationHandle = applicationHandle;
	}
	
	/**
	 * The setter's parameter is named member, but it fills coordNode.
	 */
	private Integer coordNode;
	
    public Integer getCoordNode() {
		return coordNode;
	}

	public void setCoordNode(Integer member) {
		this.coordNode = member;
	}	
	
	
	private String applId;
	
	/**
	 * DB2 attribute
	 */
	public String getApplId() {
		return applId;
	}

	public void setApplId(String applId) {
		this.applId = applId;
	}

	private String applName;

	/**
	 * DB2 attribute
	 */
	public String getApplName() {
		return applName;
	}

	public void setApplName(String applName) {
		this.applName = applName;
	}

	private String authId;
	
	/**
	 * DB2 attribute
	 */
	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	private Long agentPid;
	/**
	 * DB2 attribute
	 */
	public Long getAgentPid() {
		return agentPid;
	}

	public void setAgentPid(Long agentPid) {
		this.agentPid = agentPid;
	}

	private Long coordAgentId;
	
	/**
	 * DB2 attribute
	 */
	public Long getCoordAgentId() {
		return coordAgentId;
	}

	public void setCoordAgentId(Long coordAgentId) {
		this.coordAgentId = coordAgentId;
	}

	/**
	 * Numeric status code; the text form is in applStatus. The two are set independently.
	 */
	private Long applStatusId;
	
	/**
	 * DB2 attribute
	 */
	public Long getApplStatusId() {
		return applStatusId;
	}

	public void setApplStatusId(Long applStatusId) {
		this.applStatusId = applStatusId;
	}


	private String applStatus;
	
	/**
	 * DB2 attribute
	 */
	public String getApplStatus() {
		return applStatus;
	}

	public void setApplStatus(String applStatus) {
		this.applStatus = applStatus;
	}

	/**
	 * Numeric action code paired with the applAction text below; nothing checks that they match.
	 */
	private Long applActionId;
	
	/**
	 * DB2 attribute
	 */
	public Long getApplActionId() {
		return applActionId;
	}

	public void setApplActionId(Long applActionId) {
		this.applActionId = applActionId;
	}


	private String applAction;
	
	/**
	 * DB2 attribute
	 */
	public String getApplAction() {
		return applAction;
	}

	public void setApplAction(String applAction) {
		this.applAction = applAction;
	}
	
	/**
	 * The setter's parameter is named lockTimeout but fills lockTimeoutVal. Do not confuse it with
	 * Activity.stmtLockTimeout, which is per statement.
	 */
	private Long lockTimeoutVal;

	
	/**
	 * DB2 attribute
	 */
	public Long getLockTimeoutVal() {
		return lockTimeoutVal;
	}

	public void setLockTimeoutVal(Long lockTimeout) {
		this.lockTimeoutVal = lockTimeout;
	}
	
	/**
	 * Stored as a Long, so an unset value stays null rather than zero.
	 */
	private Long lockWaitVal;
	
	/**
	 * DB2 attribute
	 */
	public Long getLockWaitVal() {
		return lockWaitVal;
	}

	public void setLockWaitVal(Long lockWait) {
		this.lockWaitVal = lockWait;
	}
	
	/**
	 * Numeric transaction-entry state; the matching text is in tentryState.
	 */
	private Long tentryStateId;
	
	/**
	 * DB2 attribute
	 */
	public Long getTentryStateId() {
		return tentryStateId;
	}

	public void setTentryStateId(Long tentryStateId) {
		this.tentryStateId = tentryStateId;
	}

	private String tentryState;
	
	/**
	 * DB2 attribute
	 */
	public String getTentryState() {
		return tentryState;
	}

	public void setTentryState(String tentryState) {
		this.tentryState = tentryState;
	}

	/**
	 * Flags are kept as raw strings, together with tentryFlag2, and are not decoded into bits
	 * here.
	 */
	private String tentryFlag1;

	/**
	 * DB2 attribute
	 */
	public String getTentryFlag1() {
		return tentryFlag1;
	}

	public void setTentryFlag1(String tentryFlag1) {
		this.tentryFlag1 = tentryFlag1;
	}
	
	private String tentryFlag2;
	
	/**
	 * DB2 attribute
	 */
	public String getTentryFlag2() {
		return tentryFlag2;
	}

	public void setTentryFlag2(String tentryFlag2) {
		this.tentryFlag2 = tentryFlag2;
	}
	
	private String xid;

	/**
	 * DB2 attribute
	 */
	public String getXid() {
		return xid;
	}

	public void setXid(String xid) {
		this.xid = xid;
	}
	
	/**
	 * Workload id with its name in workloadName; either may be set without the other.
	 */
	private Long workloadId;

	/**
	 * DB2 attribute
	 */
	public Long getWorkloadId() {
		return workloadId;
	}

	public void setWorkloadId(Long workloadId) {
		this.workloadId = workloadId;
	}
	
	private String workloadName;

	public String getWorkloadName() {
		return workloadName;
	}

	public void setWorkloadName(String workloadName) {
		this.workloadName = workloadName;
	}
	
	/**
	 * Service class id, stored next to serviceSubClassName but not derived from it.
	 */
	private Long serviceClassId;

	public Long getServiceClassId() {
		return serviceClassId;
	}

	public void setServiceClassId(Long serviceClassId) {
		this.serviceClassId = serviceClassId;
	}
		
	private String serviceSubClassName;

	public String getServiceSubClassName() {
		return serviceSubClassName;
	}

	public void setServiceSubClassName(String serviceSubClassName) {
		this.serviceSubClassName = serviceSubClassName;
	}		
	
	/**
	 * The current request as text.
	 */
	private String currentRequest;

	/**
	 * DB2 attribute
	 */
	public String getCurrentRequest() {
		return currentRequest;
	}

	public void setCurrentRequest(String currentRequest) {
		this.currentRequest = currentRequest;
	}	
	
	private String lockEscalation;

	/**
	 * DB2 attribute
	 */
	public String getLockEscalation() {
		return lockEscalation;
	}

	public void setLockEscalation(String lockEscalation) {
		this.lockEscalation = lockEscalation;
	}
	
	/**
	 * Kept as a string rather than a boolean, exactly as received.
	 */
	private String pastActivitiesWrapped;

	public String getPastActivitiesWrapped() {
		return pastActivitiesWrapped;
	}

	public void setPastActivitiesWrapped(String pastActivitiesWrapped) {
		this.pastActivitiesWrapped = pastActivitiesWrapped;
	}
	
	/**
	 * The four client fields (user id, workstation, application name, accounting string) are free
	 * text with no length or format check.
	 */
	private String clientUserId;

	/**
	 * DB2 attribute
	 */
	public String getClientUserId() {
		return clientUserId;
	}

	public void setClientUserId(String clientUserId) {
		this.clientUserId = clientUserId;
	}
	
	private String clientWorkstationName;

	/**
	 * DB2 attribute
	 */
	public String getClientWorkstationName() {
		return clientWorkstationName;
	}

	public void setClientWorkstationName(String clientWorkstationName) {
		this.clientWorkstationName = clientWorkstationName;
	}
	
	private String clientApplName;

	/**
	 * DB2 attribute
	 */
	public String getClientApplName() {
		return clientApplName;
	}

	public void setClientApplName(String clientApplName) {
		this.clientApplName = clientApplName;
	}

	private String clientAccountingString;

	/**
	 * DB2 attribute
	 */
	public String getClientAccountingString() {
		return clientAccountingString;
	}

	public void setClientAccountingString(String clientAccountingString) {
		this.clientAccountingString = clientAccountingString;
	}
	
	/**
	 * Final and built eagerly, so it is never null. Activities are added through the live list
	 * that getActivities returns, and there is no setter.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();
		
	public List<Activity> getActivities() {
		return activities;
	}
	
	private String no;

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	private String noHoldingLock;
	
	public String getNoHoldingLock() {
		return noHoldingLock;
	}

	public void setNoHoldingLock(String noHoldingLock) {
		this.noHoldingLock = noHoldingLock;
	}

}
