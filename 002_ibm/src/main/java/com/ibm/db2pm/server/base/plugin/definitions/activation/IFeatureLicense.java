package com.ibm.db2pm.server.base.plugin.definitions.activation;

import com.ibm.datatools.perf.repository.activation.common.OPMProductFeature;
import com.ibm.db2pm.server.base.plugin.definitions.OPMPlugin;

/**
 * Interface representing a feature constrained by a licence
 *
 */
public interface IFeatureLicense extends OPMPlugin {

    /** A constant value that indicates that a temporary license will not automatically expire. */
    int NEVER_EXPIRES = -1;

	/**
	 * @return the length in days for which a temporary
	 * license for the respective feature will be valid.<br>
	 * The values turns in constant {@link IFeatureLicense#NEVER_EXPIRES}
	 * in case a temporary license will never expire
	 * can be obtained.
	 */
	public int getTemporaryLicenseExpirationLengthInDays();
	/**
	 * @return the feature represented by the plugin, never <code>null</code>
	 */
	public OPMProductFeature getFeature();


}
