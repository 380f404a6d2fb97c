package com.ibm.datatools.perf.repository.activation.common;

/**
 * This enum contains a list of product features that can be activated.
 */
public enum OPMProductFeature {
	/**
	 * Constant names are part of the contract: name() and valueOf() use them exactly as written.
	 */
	EXTENDED_INSIGHT_MONITORING,
	INFLIGHT_MONITORING;
}
