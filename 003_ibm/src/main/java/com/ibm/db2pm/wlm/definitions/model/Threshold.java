/*
 * Holds one threshold definition as a read-only set of attributes fixed at construction. These
 * cover what it limits (domain and domain type), how it is enforced, the limit value, the optional
 * queue size and descriptive data. Besides plain getters, it works out whether the threshold
 * queues work and adds its values to the inherited debug property map.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionScope;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdClass;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdDomainType;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdEnforcement;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdExecutionRule;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdOrigin;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdPredicateType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionRefObjectType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThreshold;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IThresholdDomain;

import java.util.Map;

public class Threshold extends AbstractModelObjectWitchActivityData implements IThreshold {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
					"5724-F89\n" + //$NON-NLS-1$
					"5724-F90\n" + //$NON-NLS-1$
					"5655-J49\n" + //$NON-NLS-1$
					"5655-J50\n" + //$NON-NLS-1$
					"5697-H82\n" + //$NON-NLS-1$
					"\n" + //$NON-NLS-1$
					"(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * May be null; unlike the enum attributes, it is not asserted in the constructor.
	 */
	private IThresholdDomain domain;
	private ThresholdDomainType domainType;
	private ThresholdEnforcement enforcement;
	private ThresholdExecutionRule executionRule;
	/**
	 * A Long rather than a long, so it may be null, and the constructor does not check it.
	 */
	private Long maxValue;
	private ThresholdOrigin origin;
	private ThresholdPredicateType predicateType;
	/**
	 * -1 marks a threshold without a queue; the constructor asserts values of -1 or more.
	 */
	private int queueSize;
	private String remark;
	private ThresholdClass thresholdClass;

	public Threshold(int id, String name, String databaseName, TODCounter creationTime, TODCounter alterTime,
			boolean enabled, ActivityDataCollectionScope scope, ActivityDataCollectionSwitches switches,
			IThresholdDomain domain, ThresholdDomainType domainType, ThresholdEnforcement enforcement,
			ThresholdExecutionRule executionRule, Long maxValue, ThresholdOrigin origin,
			ThresholdPredicateType predicateType, int queueSize, String remark, ThresholdClass thresholdClass) {
		super(id, name, databaseName, creationTime, alterTime, enabled, scope, switches);

		assert enforcement != null;
		assert executionRule != null;
		assert origin != null;
		assert predicateType != null;
		assert queueSize >= -1;
		assert domainType != null;

		// Stores an empty string for a null remark, so getRemark never returns null.
		if (remark == null)
			remark = ""; //$NON-NLS-1$

		assert thresholdClass != null;
		this.domainType = domainType;
		this.domain = domain;
		this.enforcement = enforcement;
		this.executionRule = executionRule;
		this.maxValue = maxValue;
		this.origin = origin;
		this.predicateType = predicateType;
		this.queueSize = queueSize;
		this.remark = remark;
		this.thresholdClass = thresholdClass;

	}

	public IThresholdDomain getDomain() {

		return domain;

	}

	/**
	 * Taken from the constructor argument rather than derived from the domain object, so the two
	 * are not checked against each other.
	 */
	public ThresholdDomainType getThresholdDomainType() {

		return this.domainType;

	}

	public ThresholdEnforcement getEnforcement() {

		return enforcement;

	}

	public ThresholdExecutionRule getExecutionRule() {

		return executionRule;

	}

	public Long getMaxValue() {

		return maxValue;

	}

	public ThresholdOrigin getOrigin() {

		return origin;

	}

	public ThresholdPredicateType getPredicate() {

		return predicateType;

	}

	public int getQueueSize() {

		return queueSize;

	}

	public ThresholdClass getThresholdClass() {

		return thresholdClass;

	}

	public boolean isQueuing() {

		// Any size other than -1 counts as queuing, including 0: a queue size of 0 gives true and
		// -1 gives false.
		if (getQueueSize() != -1)
			return true;
		else
			return false;

	}

	public String getRemark() {

		return remark;

	}

	public WorkActionRefObjectType getRefObjectType() {

		return WorkActionRefObjectType.Threshold;

	}

	protected Map<String, String> getDebugProperties() {

		final Map<String, String> dp = super.getDebugProperties();

		addDebugPropertySafely(dp, "Domain", getDomain()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Enforcement", getEnforcement()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Execution Rule", getExecutionRule()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Max Value", getMaxValue()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Origin", getOrigin()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Predicate", getPredicate()); //$NON-NLS-1$
		// Queue size is an int, so it is added directly, and a threshold without a queue shows
		// "-1".
		dp.put("Queue Size", Integer.toString(getQueueSize())); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Remark", getRemark()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Threshold Class", getThresholdClass()); //$NON-NLS-1$
		// Derived from the queue size, so it repeats that value as a boolean.
		dp.put("Is Queuing", Boolean.toString(isQueuing())); //$NON-NLS-1$

		return dp;

	}

}
