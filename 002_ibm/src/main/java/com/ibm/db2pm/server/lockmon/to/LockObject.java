/*
 * Carries the attributes of one lock as a plain bean. These are status, name, object type,
 * requested and held mode, counts, a rename-related id string, release flags, and the tablespace,
 * table, schema and member it applies to. Participant refers to LockObject twice, as its requested
 * lock and as its owned lock. Several attributes come as a numeric id plus a text form
 * (lockStatusId/lockStatus, lockObjectTypeId/lockObjectType,
 * lockModeRequestedId/lockModeRequested, lockModeId/lockMode). Each member of a pair is set on its
 * own, with no check that the two agree.
 */
package com.ibm.db2pm.server.lockmon.to;

/**
 * Class <code>LockObject</code> is a transfer object which maps to lock object in DB2
 *  
 */
public class LockObject {

	// $BEGIN-GENERATED$
	/**
	 * Constant for copyright.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$
	// $END-GENERATED$

	private Integer id;
	

	/**
	 * Integer, while Participant uses a Long id; the two keys are not interchangeable without
	 * conversion.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	private String lockStatus;

	public String getLockStatus() {
		return lockStatus;
	}

	/**
	 * The parameter is named status but sets lockStatus; its numeric counterpart is lockStatusId,
	 * further down.
	 */
	public void setLockStatus(String status) {
		this.lockStatus = status;
	}

	private String lockName;

	public String getLockName() {
		return lockName;
	}

	public void setLockName(String lockName) {
		this.lockName = lockName;
	}

	/**
	 * Numeric code for the object type; the text form is in lockObjectType.
	 */
	private Long lockObjectTypeId;

	public Long getLockObjectTypeId() {
		return lockObjectTypeId;
	}

	public void setLockObjectTypeId(Long objectTypeId) {
		this.lockObjectTypeId = objectTypeId;
	}

	private String lockObjectType;

	public String getLockObjectType() {
		return lockObjectType;
	}

	public void setLockObjectType(String objectType) {
		this.lockObjectType = objectType;
	}

	private String lockSpecifics;

	public String getLockSpecifics() {
		return lockSpecifics;
	}

	public void setLockSpecifics(String lockSpecifics) {
		this.lockSpecifics = lockSpecifics;
	}

	private String lockAttributes;

	public String getLockAttributes() {
		return lockAttributes;
	}

	public void setLockAttributes(String lockAttributes) {
		this.lockAttributes = lockAttributes;
	}

	/**
	 * The mode the participant asked for. Together with lockModeId/lockMode, the mode actually
	 * held, it lets one object describe both sides of a conflict.
	 */
	private Long lockModeRequestedId;

	public Long getLockModeRequestedId() {
		return lockModeRequestedId;
	}

	public void setLockModeRequestedId(Long lockModeRequestedId) {
		this.lockModeRequestedId = lockModeRequestedId;
	}

	private String lockModeRequested;

	public String getLockModeRequested() {
		return lockModeRequested;
	}

	public void setLockModeRequested(String lockModeRequested) {
		this.lockModeRequested = lockModeRequested;
	}

	private Long lockModeId;

	public Long getLockModeId() {
		return lockModeId;
	}

	public void setLockModeId(Long lockModeId) {
		this.lockModeId = lockModeId;
	}

	private String lockMode;

	public String getLockMode() {
		return lockMode;
	}

	public void setLockMode(String lockMode) {
		this.lockMode = lockMode;
	}

	/**
	 * Kept apart from lockHoldCount. Both are Long and may be null when not supplied.
	 */
	private Long lockCount;

	public Long getLockCount() {
		return lockCount;
	}

	public void setLockCount(Long lockCount) {
		this.lockCount = lockCount;
	}

	private Long lockHoldCount;

	public Long getLockHoldCount() {
		return lockHoldCount;
	}

	public void setLockHoldCount(Long lockHoldCount) {
		this.lockHoldCount = lockHoldCount;
	}

	/**
	 * Stored as text, exactly as received.
	 */
	private String lockRRIID;

	public String getLockRRIID() {
		return lockRRIID;
	}

	public void setLockRRIID(String lockRRIID) {
		this.lockRRIID = lockRRIID;
	}

	/**
	 * The numeric form of lockStatus, declared away from it; both must be set to carry the full
	 * status.
	 */
	private Long lockStatusId;

	public Long getLockStatusId() {
		return lockStatusId;
	}

	public void setLockStatusId(Long lockStatusId) {
		this.lockStatusId = lockStatusId;
	}

	/**
	 * Release flags kept as one string and not parsed into bits.
	 */
	private String lockReleaseFlags;

	public String getLockReleaseFlags() {
		return lockReleaseFlags;
	}

	public void setLockReleaseFlags(String lockReleaseFlags) {
		this.lockReleaseFlags = lockReleaseFlags;
	}

	private String tablespaceName;

	public String getTablespaceName() {
		return tablespaceName;
	}

	public void setTablespaceName(String tablespaceName) {
		this.tablespaceName = tablespaceName;
	}

	/**
	 * Together with tableSchema and tablespaceName, names the object the lock is on; each may be
	 * null for locks not tied to a table.
	 */
	private String tableName;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	private String tableSchema;

	public String getTableSchema() {
		return tableSchema;
	}

	public void setTableSchema(String tableSchema) {
		this.tableSchema = tableSchema;
	}

	/**
	 * Integer here, while LockingEvent.member is a Long.
	 */
	private Integer memberId;
	
	public Integer getMemberId() {
		return memberId;
	}

	public void setMemberId(Integer memberId) {
		this.memberId = memberId;
	}	
	
}
