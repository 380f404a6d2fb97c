package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractSnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPoolV3;
import com.ibm.db2pm.hostconnection.counter.RangeCounter;
import com.ibm.db2pm.wlm.WLMUtilities;
import com.ibm.db2pm.wlm.definitions.model.ModelManager;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.Map;

/**
 * Base snapshot processor with helpers for working with WLM definition models.
 */
public abstract class AbstractWLMModelProcessor extends AbstractSnapshotProcessor {
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/** Helper method to return the models for this subsystem and instance.
	 * @param usp the session pool
	 * @return the models keyed by database name, or null if the pool is no UDBSessionPoolV3
	 */
	protected static final Map<String, IModel> getModelsFor( final UDBSessionPool usp ) {
		// This stays null unless the pool is a UDBSessionPoolV3. Models are found by subsystem
		// logic name and instance ID.
		Map<String, IModel> ret = null;
		
		if ( usp instanceof UDBSessionPoolV3 ) {
			final UDBSessionPoolV3 poolV3 = (UDBSessionPoolV3) usp;
			final String subsysName = poolV3.getSubsystem().getLogicName();
			final int instanceId = poolV3.getInstanceID();
			ret = ModelManager.getInstance().getModels(subsysName, instanceId );
		}
		
		return ret;
	}

	/** This method creates a hierarchical representation of name and parentName.
	 * <br><b>Always use this method to compose hierarchical names for tables and counters.
	 * 
	 * @param parentName
	 * @param name
	 * @return The combined hierarchical name
	 * 
	 */
	protected String createParentChildName(final String parentName, final String name) {
		// All hierarchical names go through WLMUtilities so that tables and counters share one
		// format.
		return WLMUtilities.createParentChildName(parentName, name);
	}

	
	/**
	 * Creates the range counter using the specified name.
	 * 
	 * @param name The name of the range counter
	 * @param fromValue The from value of the range counter, or null if unbound
	 * @param toValue The to value of the range counter, or null or -1 if unbound
	 * 
	 * @return The range counter instance
	 * 
	 */
	protected RangeCounter createRangeCounter(final String name, final Double fromValue, final Double toValue) {
		// With both bounds null, the attribute stays 215 and both ends stay NaN. Any given bound
		// switches it to 64. A null from, or a null or -1 to, stays NaN, so from=5, to=-1 gives
		// f=5, t=NaN.
		final String unbound = NLSManager.getInstance().getString("WLM_WORKCLASS_RANGE_NOBOUND"); //$NON-NLS-1$
		short attribute = 215;
		double f = Double.NaN;
		double t = Double.NaN; 
		if (fromValue != null || toValue != null) {
			attribute = 64;
			if (fromValue != null) {
				f = fromValue.doubleValue();
			}
			if (toValue != null && toValue.doubleValue() != -1) {
				t = toValue.doubleValue();
			}
		}
		final RangeCounter ret = new RangeCounter(name, createCounterId(name), attribute, f, 2, t);
		// The translated no-bound text is set on every range counter, bounded or not.
		ret.setUnboundString(unbound);
		return ret;
	}

	
}
