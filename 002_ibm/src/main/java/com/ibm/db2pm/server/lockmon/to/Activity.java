/*
 * Holds one activity of a lock-event participant. This covers its ids, unit-of-work id, package
 * name, schema, version and consistency token, section number, rebind settings, effective
 * isolation and query degree, and the statement text and attributes. It also keeps a reference
 * back to its Participant and the list of Value objects that belong to it. All fields start null,
 * and the getters and setters do no checking. ValueDAO reads this object's id through
 * Value.getActivity() to fill PAV_ID, so id must be assigned before its values are stored.
 */
package com.ibm.db2pm.server.lockmon.to;

import java.util.LinkedList;
import java.util.List;

/**
 * Class <code>Activity</code> is a transfer object which maps to activity in DB2
 *  
 */
public class Activity {

	// $BEGIN-GENERATED$
	/**
	 * Constant for copyright.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$
	// $END-GENERATED$

	private Integer id;
	/**
	 * Back-reference to the owning Participant. Nothing keeps it in step with
	 * Participant.getActivities(), so both sides are set separately.
	 */
	private Participant participant;

	/**
	 * Returns the id that ValueDAO writes as PAV_ID for every Value of this activity. It is
	 * separate from activityId.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Participant getParticipant() {
		return participant;
	}

	/**
	 * The parameter is named application but sets the participant reference.
	 */
	public void setParticipant(Participant application) {
		this.participant = application;
	}

	/**
	 * A second identifier kept apart from id; the two are set independently and nothing compares
	 * them.
	 */
	private Integer activityId;

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	private String activityType;

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	private Long uowId;

	public Long getUowId() {
		return uowId;
	}

	public void setUowId(Long uowId) {
		this.uowId = uowId;
	}

	private String packageName;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	private String packageSchema;

	public String getPackageSchema() {
		return packageSchema;
	}

	public void setPackageSchema(String packageSchema) {
		this.packageSchema = packageSchema;
	}

	private String packageVersionId;

	public String getPackageVersionId() {
		return packageVersionId;
	}

	public void setPackageVersionId(String packageVersionId) {
		this.packageVersionId = packageVersionId;
	}

	private String consistencyToken;

	public String getConsistencyToken() {
		return consistencyToken;
	}

	public void setConsistencyToken(String consistencyToken) {
		this.consistencyToken = consistencyToken;
	}

	/**
	 * Held as a Long, so an unknown section stays null rather than zero.
	 */
	private Long sectionNumber;

	public Long getSectionNumber() {
		return sectionNumber;
	}

	public void setSectionNumber(Long sectionNumber) {
		this.sectionNumber = sectionNumber;
	}

	/**
	 * Stored as text, not converted to a boolean.
	 */
	private String reopt;

	public String getReopt() {
		return reopt;
	}

	public void setReopt(String reopt) {
		this.reopt = reopt;
	}

	private String incrementalBind;

	public String getIncrementalBind() {
		return incrementalBind;
	}

	public void setIncrementalBind(String incrementalBind) {
		this.incrementalBind = incrementalBind;
	}

	/**
	 * The numeric code and its text form in effectiveIsolation are stored separately; nothing
	 * checks that they agree.
	 */
	private Long effectiveIsolationId;

	public Long getEffectiveIsolationId() {
		return effectiveIsolationId;
	}

	public void setEffectiveIsolationId(Long effectiveIsolationId) {
		this.effectiveIsolationId = effectiveIsolationId;
	}

	private String effectiveIsolation;

	public String getEffectiveIsolation() {
		return effectiveIsolation;
	}

	public void setEffectiveIsolation(String effectiveIsolation) {
		this.effectiveIsolation = effectiveIsolation;
	}

	/**
	 * Null when the degree was not supplied; no default is applied.
	 */
	private Long effectiveQueryDegree;

	public Long getEffectiveQueryDegree() {
		return effectiveQueryDegree;
	}

	public void setEffectiveQueryDegree(Long effectiveQueryDegree) {
		this.effectiveQueryDegree = effectiveQueryDegree;
	}

	private String stmtUnicode;

	public String getStmtUnicode() {
		return stmtUnicode;
	}

	public void setStmtUnicode(String stmtUnicode) {
		this.stmtUnicode = stmtUnicode;
	}

	/**
	 * The statement-level lock timeout, distinct from the per-participant lockTimeoutVal in
	 * Participant.
	 */
	private Long stmtLockTimeout;

	public Long getStmtLockTimeout() {
		return stmtLockTimeout;
	}

	public void setStmtLockTimeout(Long stmtLockTimeout) {
		this.stmtLockTimeout = stmtLockTimeout;
	}

	private String stmtType;

	public String getStmtType() {
		return stmtType;
	}

	public void setStmtType(String stmtType) {
		this.stmtType = stmtType;
	}

	private String stmtOperation;

	public String getStmtOperation() {
		return stmtOperation;
	}

	public void setStmtOperation(String stmtOperation) {
		this.stmtOperation = stmtOperation;
	}

	private Long stmtQueryId;

	public Long getStmtQueryId() {
		return stmtQueryId;
	}

	public void setStmtQueryId(Long stmtQueryId) {
		this.stmtQueryId = stmtQueryId;
	}

	/**
	 * Integer, whereas most other numeric statement attributes here are Long.
	 */
	private Integer stmtNestLevel;

	public Integer getStmtNestLevel() {
		return stmtNestLevel;
	}

	public void setStmtNestLevel(Integer stmtNestLevel) {
		this.stmtNestLevel = stmtNestLevel;
	}

	private Long stmtInvocationId;

	public Long getStmtInvocationId() {
		return stmtInvocationId;
	}

	public void setStmtInvocationId(Long stmtInvocationId) {
		this.stmtInvocationId = stmtInvocationId;
	}

	private Long stmtSourceId;

	public Long getStmtSourceId() {
		return stmtSourceId;
	}

	public void setStmtSourceId(Long stmtSourceId) {
		this.stmtSourceId = stmtSourceId;
	}

	/**
	 * Kept as a String rather than a number, so its text is passed on unchanged.
	 */
	private String stmtPkgCacheId;

	public String getStmtPkgCacheId() {
		return stmtPkgCacheId;
	}

	public void setStmtPkgCacheId(String stmtPkgCacheId) {
		this.stmtPkgCacheId = stmtPkgCacheId;
	}

	/**
	 * The full statement text, stored as given without trimming or a length limit.
	 */
	private String stmtText;

	public String getStmtText() {
		return stmtText;
	}

	public void setStmtText(String stmtText) {
		this.stmtText = stmtText;
	}

	/**
	 * Created eagerly and final, so it is never null and has no setter. Callers add Value objects
	 * to the list returned by getValues, which is this live list.
	 */
	private final List<Value> values = new LinkedList<Value>();

	public List<Value> getValues() {
		return values;
	}

}
