package com.ibm.db2pm.server.base.service;

import com.ibm.datatools.perf.repository.activation.common.OPMProductFeature;
import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.activation.OPMFeatureActivationManager;

/**
 * As an extension to class {@link OPMFeatureActivationManager} this feature class
 * encapsulates type {@link OPMProductFeature} for external usage in order to hide
 * data structures of {@link OPMFeatureActivationManager}.
 */
public class OPMFeature
{
	/**
	 * True only if INFLIGHT_MONITORING is active for the given database type, as the activation
	 * manager singleton reports it.
	 */
	public static boolean isInFlightActivated (DatabaseType databaseType)
	{
		return OPMFeatureActivationManager.getInstance().isFeatureActiveForDatabase(databaseType, OPMProductFeature.INFLIGHT_MONITORING);
	}

	/**
	 * Same check for EXTENDED_INSIGHT_MONITORING.
	 */
	public static boolean isExtendentInsightActivated(DatabaseType databaseType)
	{
		return OPMFeatureActivationManager.getInstance().isFeatureActiveForDatabase(databaseType, OPMProductFeature.EXTENDED_INSIGHT_MONITORING);
	}
}
