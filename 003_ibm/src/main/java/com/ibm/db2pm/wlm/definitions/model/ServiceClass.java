/*
 * Holds the definition of one service class, which is a superclass or, once a parent is set, a
 * subclass beneath it. Besides read-only attributes, it records pending edits to the two aggregate
 * data-collection switches. Callers can test a value with isChangeSupported, store it with
 * addChange, read the resulting ALTER statement from getSQLStatement and then discard the pending
 * edits with resetChanges. The subclass flag set by setParentServiceClass drives both the
 * threshold domain type and the UNDER clause of the generated statement.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionScope;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.AggregateDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.PrefetchPriority;
import com.ibm.db2pm.wlm.definitions.model.enums.PropertyChangeType;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdDomainType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionRefObjectType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionSetRefObjectType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IChangeable;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;

import java.util.HashMap;
import java.util.Map;

public class ServiceClass extends AbstractModelObjectWitchActivityData implements IServiceClass, IChangeable {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
					"5724-F89\n" + //$NON-NLS-1$
					"5724-F90\n" + //$NON-NLS-1$
					"5655-J49\n" + //$NON-NLS-1$
					"5655-J50\n" + //$NON-NLS-1$
					"5697-H82\n" + //$NON-NLS-1$
					"\n" + //$NON-NLS-1$
					"(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$

	private int agentPriority;
	private AggregateDataCollectionSwitches aggActivityDataSwitches;
	private AggregateDataCollectionSwitches aggRequestDataSwitches;
	private String inboundCorrelator;
	private String outboundCorrelator;
	private ServiceClass parentServiceClass;
	/**
	 * False after construction. Only setParentServiceClass changes it, and it is true exactly when
	 * a non-null parent is held.
	 */
	private boolean isSubClass;
	private PrefetchPriority prefetchPriority;
	/**
	 * Never null, because the constructor turns a null remark into an empty string.
	 */
	private String remark;

	/**
	 * Pending switch edits keyed by change type. It holds at most two entries, since addChange
	 * admits only the two aggregate switch types, and a later edit of the same type overwrites the
	 * earlier one.
	 */
	private Map<PropertyChangeType, AggregateDataCollectionSwitches> aggDataChangeMap = new HashMap<PropertyChangeType, AggregateDataCollectionSwitches>();

	public ServiceClass(int id, String name, String databaseName, TODCounter creationTime, TODCounter alterTime,
			boolean enabled, ActivityDataCollectionScope scope, ActivityDataCollectionSwitches switches,
			int agentPriority, AggregateDataCollectionSwitches aggActivityDataSwitches,
			AggregateDataCollectionSwitches aggRequestDataSwitches, String inboundCorrelator, String outboundCorrelator,
			PrefetchPriority prefetchPriority, String remark) {
		super(id, name, databaseName, creationTime, alterTime, enabled, scope, switches);

		assert aggActivityDataSwitches != null;
		assert aggRequestDataSwitches != null;

		if (remark == null)
			remark = ""; //$NON-NLS-1$

		this.agentPriority = agentPriority;
		this.aggActivityDataSwitches = aggActivityDataSwitches;
		this.aggRequestDataSwitches = aggRequestDataSwitches;
		this.inboundCorrelator = inboundCorrelator;
		this.outboundCorrelator = outboundCorrelator;
		this.prefetchPriority = prefetchPriority;
		this.remark = remark;
		this.isSubClass = false;

	}

	public int getAgentPriority() {

		return agentPriority;

	}

	public AggregateDataCollectionSwitches getCollectAggregateActivityData() {

		return aggActivityDataSwitches;

	}

	public AggregateDataCollectionSwitches getCollectAggregateRequestData() {

		return aggRequestDataSwitches;

	}

	public String getInboundCorrelator() {

		return inboundCorrelator;

	}

	public String getOutboundCorrelator() {

		return outboundCorrelator;

	}

	public IServiceClass getParentServiceClass() {

		return parentServiceClass;

	}

	public PrefetchPriority getPrefetchPriority() {

		return prefetchPriority;

	}

	public boolean isSubClass() {

		return isSubClass;

	}

	public String getRemark() {

		return remark;

	}

	public void setParentServiceClass(ServiceClass parent) {

		this.parentServiceClass = parent;
		// Passing null turns the object back into a superclass.
		this.isSubClass = parent != null;

	}

	public ThresholdDomainType getThresholdDomainType() {

		// Reflects the last setParentServiceClass call, so it reports ServiceSuperClass until a
		// parent is assigned.
		if (isSubClass())
			return ThresholdDomainType.ServiceSubClass;
		else
			return ThresholdDomainType.ServiceSuperClass;

	}

	public WorkActionRefObjectType getRefObjectType() {

		return WorkActionRefObjectType.ServiceClass;

	}

	public WorkActionSetRefObjectType getWorkActionSetRefObjectType() {

		return WorkActionSetRefObjectType.ServiceSuperClass;

	}

	protected Map<String, String> getDebugProperties() {

		final Map<String, String> dp = super.getDebugProperties();

		// Agent priority is an int, so it is put in directly rather than through
		// addDebugPropertySafely.
		dp.put("Agent Priority", Integer.toString(getAgentPriority())); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Aggr. Activity Data", getCollectAggregateActivityData()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Aggr. Request Data", getCollectAggregateRequestData()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Inbound Correlator", getInboundCorrelator()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Outbound correlator", getOutboundCorrelator()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Parent Class", getParentServiceClass()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Prefetch Priority", getPrefetchPriority()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Remark", getRemark()); //$NON-NLS-1$
		dp.put("Is Subclass", Boolean.toString(isSubClass)); //$NON-NLS-1$

		return dp;

	}

	/**
	 * The checks run in order: change type, then value type, then the request-specific rule. Any
	 * failure throws IllegalArgumentException and leaves the edits already pending untouched.
	 */
	public void addChange(PropertyChangeType type, Object newObject) {

		// only accept the aggregate activity and request switch changes

		if ((type != PropertyChangeType.AGGREGATEACTIVITYSWITCHES)
				&& (type != PropertyChangeType.AGGREGATEREQUESTSWITCHES))
			throw new IllegalArgumentException("Illegal type of change!"); //$NON-NLS-1$

		// only accept new values of type AggregateDataCollectionSwitches

		if (!(newObject instanceof AggregateDataCollectionSwitches))
			throw new IllegalArgumentException("Illegal type of new object!"); //$NON-NLS-1$

		// for requests extended is not supported

		if ((type == PropertyChangeType.AGGREGATEREQUESTSWITCHES)
				&& (newObject == AggregateDataCollectionSwitches.Extended))
			throw new IllegalArgumentException("Illegal type of switch for request!"); //$NON-NLS-1$

		aggDataChangeMap.put(type, (AggregateDataCollectionSwitches)newObject);

	}

	public PropertyChangeType[] getAcceptedChangeTypes() {

		return new PropertyChangeType[] { PropertyChangeType.AGGREGATEACTIVITYSWITCHES,
				PropertyChangeType.AGGREGATEREQUESTSWITCHES };

	}

	/**
	 * Returns false instead of throwing. For request switches only Basic and None pass here, while
	 * addChange refuses only Extended, so any value this accepts is also accepted by addChange.
	 */
	public boolean isChangeSupported(PropertyChangeType type, Object newObject) {

		boolean accepted = true;

		if ((type == PropertyChangeType.AGGREGATEACTIVITYSWITCHES)
				|| (type == PropertyChangeType.AGGREGATEREQUESTSWITCHES)) {
			if (!(newObject instanceof AggregateDataCollectionSwitches))
				accepted = false;
			else if ((type == PropertyChangeType.AGGREGATEREQUESTSWITCHES)
					&& (newObject != AggregateDataCollectionSwitches.Basic)
					&& (newObject != AggregateDataCollectionSwitches.None))
				accepted = false;
		} else
			accepted = false;

		return accepted;

	}

	public String getSQLStatement() {

		String ret = ""; //$NON-NLS-1$

		// With no pending edits the result is the empty string.
		if (aggDataChangeMap.size() > 0) {

			final StringBuffer buf = new StringBuffer();
			AggregateDataCollectionSwitches req = null;

			// Request data is always written before activity data, whatever order addChange was
			// called in.
			req = aggDataChangeMap.get(PropertyChangeType.AGGREGATEREQUESTSWITCHES);
			if (req != null) {
				buf.append("COLLECT AGGREGATE REQUEST DATA "); //$NON-NLS-1$
				buf.append(req.getDB2SQLName());
				// The trailing space separates the request clause from an activity clause that may
				// follow.
				buf.append(' ');
			}
			req = aggDataChangeMap.get(PropertyChangeType.AGGREGATEACTIVITYSWITCHES);
			if (req != null) {
				buf.append("COLLECT AGGREGATE ACTIVITY DATA "); //$NON-NLS-1$
				buf.append(req.getDB2SQLName());
			}

			// Example: subclass SC1 under SUPER with only an activity edit gives "ALTER SERVICE
			// CLASS SC1 UNDER SUPER COLLECT AGGREGATE ACTIVITY DATA " plus the switch's SQL name
			// and ";". With only a request edit the buffer ends in a space, so the statement ends
			// in " ;".
			if (buf.length() > 0) {
				final StringBuffer sql = new StringBuffer("ALTER SERVICE CLASS "); //$NON-NLS-1$
				sql.append(getName());
				if (isSubClass) {
					sql.append(" UNDER "); //$NON-NLS-1$
					// isSubClass is true only while a non-null parent is held, so this call always
					// has a parent to read.
					sql.append(getParentServiceClass().getName());
				}
				sql.append(' ');
				sql.append(buf.toString());
				sql.append(';');
				ret = sql.toString();
			}

		}

		return ret;

	}

	/**
	 * getSQLStatement does not consume the edits, so it keeps returning the same statement until
	 * this is called.
	 */
	public void resetChanges() {

		this.aggDataChangeMap.clear();

	}

}
