package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.end2end.ApplicationCategory;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.IWorkloadClusterGroup;
import com.ibm.datatools.perf.repository.api.exceptions.RSApiMessageId;
import com.ibm.datatools.perf.repository.api.exceptions.RSConfigException;
import com.ibm.datatools.perf.repository.api.legacy.peclient.Activator;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.LegacySubsystemPool;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.RSApiSessionPool;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Workload clustering definition i.e. contains all necessary information to
 * create the clustering sql WHERE clause.
 */
public class WorkloadClusterGroup extends AbstractClusterDefinition
		implements IWorkloadClusterGroup {

	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

	private boolean enabled;

	private boolean isOPMDatabaseWorkloadClusterGroup = false;

	private boolean isChanged = false;

	private String description;

	private String descriptionNlsId = null;

	private ClusteringRule clusteringRule;

	private Calendar lastEditTimestamp;

	/**
	 * Create new instance of a workload clustering definition and set a flag to
	 * declare the group to be <code>changed</code>.
	 * @param name Unique name or name NLS-ID.
	 * @param database the database the group belongs to.
	 * @param subsystem the subsystem the group belongs to.
	 * @param enabled flag declaring if the group is <code>enabled</code> for clustering.
	 * @param description A description of the group.
	 * @param clusteringRule the clustering rule of the group.
	 */
	public WorkloadClusterGroup(String name, String database, Subsystem subsystem, boolean enabled, String description, ClusteringRule clusteringRule) {
		// The subsystem must not be null, since it is dereferenced here. Only its logic name and
		// instance ID are kept, and checkDuplicateGroupWithSameClusteringRuleExisting later finds
		// the subsystem again by that instance ID.
		super(name, database, subsystem.getLogicName(), subsystem.getInstanceID());
		this.enabled = enabled;
		this.description = description;
		this.clusteringRule = clusteringRule;
		// A newly built group always counts as changed until resetChanged is called, so it is
		// treated as needing a store.
		this.isChanged = true;
	}

	public ApplicationCategory getApplicationCategory() {
		return ApplicationCategory.getFromWorkloadClusterGroup(this);
	}

	/**
	 * Get the timestamp when the group was last edited the last time.
	 * @return <code>null</code> means that the group was not editted yet, otherwise
	 * 		   the timestamp.
	 */
	public final Calendar getLastEditTimestamp() {
		return lastEditTimestamp;
	}

	/**
	 * Set the last modified timestamp
	 * @param cal Time of modification.
	 */
	public final void setLastEditTimestamp(Calendar cal) {
		this.lastEditTimestamp = cal;
	}

	/**
	 * @return TRUE: Something changed in comparison to the initial setup,
	 * 		   FALSE: No changes made.
	 */
	public boolean isChanged() {
		return this.isChanged;
	}

	/**
	 * Reset the flag to declare that the model is set to unchanged again.
	 */
	public void resetChanged() {
		this.isChanged = false;
	}

	/**
	 * Set a new NLS id. Please note: We cannot support changing the NLS key id of the OPM Database WorkloadClusterGroup.
	 * @param nlsId NLS Key.
	 */
	@Override
	public final void setNameNlsId(String nlsId) {

		// The guard runs before the flag is recomputed. Once the OPM id is set, no later call can
		// clear it, so the group stays locked.
		if (isOPMDatabaseWorkloadClusterGroup())
			throw new UnsupportedOperationException("The name nls id of the OPM database workload definition must not be changed."); //$NON-NLS-1$

		// The base name id is set first and the flag is derived afterwards. Only the exact id
		// "E2E_DATABASE_OPM_CL_GROUP" marks the OPM group, and every other value, null included,
		// clears the mark.
		super.setNameNlsId(nlsId);
		this.isOPMDatabaseWorkloadClusterGroup = false;
		// Once this flag is true, the name, description, description id, enabled and clustering
		// rule setters throw UnsupportedOperationException. setThreshold has no such guard.
		final String opmDatabaseGroupNlsId = "E2E_DATABASE_OPM_CL_GROUP";
		if (opmDatabaseGroupNlsId.equals(nlsId))
			this.isOPMDatabaseWorkloadClusterGroup = true;
	}

	/**
	 * @param name Set the unique name of the workload clustering definition.
	 */
	@Override
	public final void setName(String name) {

		if (isOPMDatabaseWorkloadClusterGroup())
			throw new UnsupportedOperationException("The name of the OPM database workload definition must not be changed."); //$NON-NLS-1$

		// The flag is set only when the value really differs, so null to null or an equal name
		// leaves it alone. Only resetChanged ever clears it.
		if ((getName() != null && name == null) || (name != null && name.equals(getName()) == false) )
			this.isChanged = true;

		super.setName(name);
	}

	/**
	 * Get the descriptional text of the workload clustering definition in the <b><i>Default</i> Locale</b>.
	 * @return The description of the workload.
	 * @see Locale#getDefault()
	 */
	public final String getDescription() {
		return getDescription(Locale.getDefault());
	}

	/**
	 * Get the descriptional text of the workload clustering definition in the given <b>Locale</b>.
	 * @return The descriptional text of the workload clustering definition.
	 */
	public final String getDescription(Locale locale) {
		String result = description;

		// A description NLS id takes precedence over the plain text. The id is trimmed before the
		// lookup in the End2EndNLS_OPM bundle.
		if (this.getDescriptionNlsId() != null) {
			String temp = NLSMgr.get("com.ibm.db2pm.end2end.nls.End2EndNLS_OPM", locale) //$NON-NLS-1$
					.getStringSafely(this.getDescriptionNlsId().trim());
			result = temp;
		}

		return result;
	}

	/**
	 * Set the textual description of the workload clustering definition.
	 * Please note: We cannot support changing the description of the OPM Database WorkloadClusterGroup.
	 * @param description Description of the definition.
	 */
	public final void setDescription(String description) {

		if (isOPMDatabaseWorkloadClusterGroup())
			throw new UnsupportedOperationException("The description of the OPM database workload definition must not be changed."); //$NON-NLS-1$

		// The comparison is against the stored plain text, not against a text resolved from an NLS
		// id.
		if ((this.description != null && description == null)
				|| (description != null && description.equals(this.description) == false) )
			this.isChanged = true;

		this.description = description;

		/*
		 * Because the value is not an NLS id
		 */
		this.setDescriptionNlsId(null);
	}

	/**
	 * Set the new descripition NLS ID value. Please note: We cannot support changing the description
	 * of the OPM Database WorkloadClusterGroup.
	 * @param nlsId The new descripition value NLS key id.
	 */
	public final void setDescriptionNlsId(String nlsId) {

		if (this.isOPMDatabaseWorkloadClusterGroup())
			throw new UnsupportedOperationException("The description nls id of the OPM database workload definition must not be changed."); //$NON-NLS-1$

		// Unlike the other setters, this one never marks the group as changed.
		this.descriptionNlsId = nlsId;
	}

	/**
	 * @return The description NLS ID value.
	 */
	public final String getDescriptionNlsId() {
		return this.descriptionNlsId;
	}

	/**
	 * @return TRUE: Definition IS enabled for clustering,
	 * 		   FALSE: Definition is NOT enabled for clustering.
	 */
	@Override
	public final boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * @return TRUE: It is the OPM database_xxx clustergroup. FALSE: Else.
	 */
	public final boolean isOPMDatabaseWorkloadClusterGroup() {
		return this.isOPMDatabaseWorkloadClusterGroup;
	}

	/**
	 * Enable or disable the definition for clustering.
	 * Please note: We cannot support changing the enabled flag of the OPM Database WorkloadClusterGroup.
	 * @param enabled TRUE: Definition IS enabled for clustering,
	 * 		  		  FALSE: Definition is NOT enabled for clustering.
	 */
	public final void setEnabled(boolean enabled) {

		if (this.isOPMDatabaseWorkloadClusterGroup())
			throw new UnsupportedOperationException("The OPM database workload definition may not be disabled."); //$NON-NLS-1$

		// The flag is set only when the value flips, so setting the current value again leaves
		// isChanged untouched.
		if (this.enabled != enabled)
			this.isChanged = true;

		this.enabled = enabled;
	}

	/**
	 * If given threshold is different from the stored one, set the given one
	 * and set the changed flag.
	 * @param threshold New threshold. Null: Predefined threshold must be used.
	 */
	@Override
	public void setThreshold(E2EThreshold threshold) {
		// Equality is decided by the new threshold's equals. Going from null to null counts as
		// unchanged.
		boolean different = (this.getThreshold() != null && threshold == null) ||
			(threshold != null && threshold.equals(this.getThreshold()) == false);

		if (different == true) {
			this.isChanged = true;
		}

		super.setThreshold(threshold);
	}

	/**
	 * Set the clustering rule
	 * Please note: We cannot support changing the clustering rule of the OPM Database WorkloadClusterGroup.
	 * @param clusteringRule The new clustering rule.
	 */
	public void setClusteringRule(ClusteringRule clusteringRule) {

		if (this.isOPMDatabaseWorkloadClusterGroup())
			throw new UnsupportedOperationException("The clustering rule of the OPM database workload definition must not be changed."); //$NON-NLS-1$

		if ((this.clusteringRule != null && clusteringRule == null)
				|| (clusteringRule != null && clusteringRule.equals(this.clusteringRule) == false) )
			this.isChanged = true;

		this.clusteringRule = clusteringRule;
	}

	/**
	 * The clustering rule for this group.
	 * @return clusteringRule
	 */
	public final ClusteringRule getClusteringRule() {
		return this.clusteringRule;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(super.toString());
		buf.append(' ');
		buf.append(this.getClusteringRule());
		buf.append(' ');
		buf.append(this.getDescription());
		buf.append(' ');
		buf.append(this.getDescriptionNlsId());
		buf.append(' ');
		buf.append(this.isEnabled());
		if (this.getLastEditTimestamp() != null) {
			buf.append(' ');
			buf.append(this.getLastEditTimestamp().getTime());
			buf.append(' ');
			buf.append(this.getLastEditTimestamp().getTimeInMillis());
		}
		// The changed flag is appended with no leading space.
		buf.append(this.isChanged);
		return buf.toString();
	}

	/**
	 * This method gets the subsystem from the pool with the instance ID returned by {@link #getInstanceId()} and then retrieves the workload cluster groups for the subsystem
	 * and the database returned by {@link #getDatabase()}. After that, it will check if there are any other workload cluster groups with the same clustering rule.
	 * @return <code>true</code> if the clustering rule is already used by other workload cluster groups, otherwise <code>false</code>.
	 * @throws RSConfigException If any underlying exception occurs.
	 */
	public boolean checkDuplicateGroupWithSameClusteringRuleExisting() throws RSConfigException {
		// A missing subsystem or a session pool that is not an RSApiSessionPool throws
		// UnsupportedOperationException rather than RSConfigException.
		Subsystem subsystem = LegacySubsystemPool.getInstance().getSubsystem(this.getInstanceId(), null);
		if (subsystem != null) {
			Connection conn = null;
			E2EDataModel dataModel = null;
			ManagedSessionPool sessionPool = subsystem.getSessionPool();
			if (sessionPool instanceof RSApiSessionPool) {
				try {
					// Each call opens its own connection, and the finally block always closes it.
					conn = ((RSApiSessionPool)sessionPool).createConnection();
					dataModel = E2EDataManager.getInstance().loadInitialDataModel(subsystem, this.getDatabase(), conn);
					WorkloadClusterGroup[] wcGroups = dataModel.getWorkloadClusterGroups();
					// Every group of the freshly loaded model is compared, except the stored entry
					// of this same group, which is recognised by its id (a renamed group keeps it).
					for (WorkloadClusterGroup g : wcGroups) {
						if (!this.hasTemporaryId() && this.getID() == g.getID())
							continue;
						if (g.getClusteringRule().equals(this.getClusteringRule()))
							// The rule is already used by another workload cluster group!!
							return true;
					}
					// The rule is not used by any other workload cluster group!!
					return false;
				} catch (SQLException e) {
					// Wrong credentials get their own message id. Every other SQL failure is
					// reported as being unable to connect to the repository database.
					if (JDBCUtilities.isUserIdOrPasswordIncorrectError(e))
						throw new RSConfigException(e, Activator.bundleId, RSApiMessageId.CDPMA1138E_RSCON_USERID_PWD_INCORRECT);

					throw new RSConfigException(e, Activator.bundleId, RSApiMessageId.CDPMA1109E_RSCON_UNABLE_TO_CREATE_CONNECTION_TO_REPOSITORY_SERVER_DB);
				} catch (HostConnectionException e) {
					throw new RSConfigException(e, Activator.bundleId, RSApiMessageId.CDPMA1120E_RSCON_PECLI_ERROR_IN_DATA_COLLECTOR);
				} catch (E2EModelUpdateException e) {
					throw new RSConfigException(e, Activator.bundleId, RSApiMessageId.CDPMA1121E_RSCON_PECLI_CANNOT_LOAD_END2END_DATA);
				} finally {
					if (conn != null)
						JDBCUtilities.closeSQLObjectSafely(conn);
				}
			} else {
				throw new UnsupportedOperationException("Not allowed to do the check because the session pool is not an instance of RsApiSessionPool."); //$NON-NLS-1$
			}
		} else {
			throw new UnsupportedOperationException("Not allowed to do the check because the subsystem is null."); //$NON-NLS-1$
		}
	}

}
