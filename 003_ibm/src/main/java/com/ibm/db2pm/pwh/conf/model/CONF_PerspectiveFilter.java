package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDStep;

/**
 * <b>Name:</b>			<br>CONF_PerspectiveFilter
 * <b>Description:</b>  Archiving is used in different perspectives.<br>
 * The defined perspectives are<br>
 * 		regular    : general data capture<br>
 * 		data-mining: analysis and possibilities to conclude potential problems<br>
 * 		existance  : when the user has a question.<br>
 * 
 * <br>The CONF_PerspectiveFilter builds a single point of truth, where the steps<br>
 * and models are presented depending on the perspective.<br>
 * <b>Usage:</b> 
 * All static methods.
 */
public final class CONF_PerspectiveFilter {
	/**
	 * <b>Description:</b> 
	 * Is the catcopy step available?
	 * <br>This step is not available for<br>
	 * the productive or<br>
	 * data mining perspectives.
	 * @param pwhPerspective short specifies the perspective.
	 * @return boolean is the chosen 
	 * perspective not productive for data capture.
	 */
	public static boolean isAvailableCatcopyStep(short pwhPerspective) {
		// Only perspectives 1 and 3 hide this step. Every other value shows it.
		boolean isAvailable = true;

		if (pwhPerspective == 1)
			isAvailable = false;

		if (pwhPerspective == 3)
			isAvailable = false;

		return isAvailable;
	}
	/**
	 * <b>Description:</b> 
	 * Is the convert step available?
	 * <br>This step is not available for<br>
	 * the productive or<br>
	 * data mining perspectives.
	 * @param pwhPerspective short specifies the perspective.
	 * @return boolean is the chosen 
	 * perspective not productive for data capture.
	 */
	public static boolean isAvailableConvertStep(short pwhPerspective) {
		// Only perspectives 1 and 3 hide this step. Every other value shows it.
		boolean isAvailable = true;

		if (pwhPerspective == 1) {
			isAvailable = false;
		}
		if (pwhPerspective == 3) {
			isAvailable = false;
		}

		return isAvailable;
	}
	/**
	 * <b>Description:</b> 
	 * Is the CRD step available?
	 * 
	 * <br>This step is not available for<br>
	 * the productive perspective.
	 * @param pwhPerspective short specifies the perspective.
	 * @return boolean is the chosen 
	 * perspective not productive for data capture.
	 */
	public static boolean isAvailableCrdStep(short pwhPerspective) {
		// Only perspective 1 hides this step, so perspective 3 keeps CRD steps. isProcessVisible
		// relies on this.
		boolean isAvailable = true;

		if (pwhPerspective == 1) {
			isAvailable = false;
		}
		return isAvailable;
	}
	/**
	 * <b>Description:</b> 
	 * Is the load step available?
	 * 
	 * <br>This step is not available for<br>
	 * the data mining perspective
	 * the productive perspective
	 * @param pwhPerspective short specifies the perspective.
	 * @return boolean is the chosen 
	 * perspective not productive for data capture.
	 */
	public static boolean isAvailableLoadStep(short pwhPerspective) {
		// Only perspectives 1 and 3 hide this step. Every other value shows it.
		boolean isAvailable = true;

		if (pwhPerspective == 1) {
			isAvailable = false;
		}

		if (pwhPerspective == 3) {
			isAvailable = false;
		}

		return isAvailable;
	}
	/**
	 * <b>Description:</b> 
	 * Is the report step available?
	 * 
	 * <br>This step is not available for<br>
	 * the productive or<br>
	 * data mining perspectives.
	 * @param pwhPerspective short specifies the perspective.
	 * @return boolean is the chosen 
	 * perspective not productive for data capture.
	 */
	public static boolean isAvailableReportStep(short pwhPerspective) {
		// Only perspectives 1 and 3 hide this step. Every other value shows it.
		boolean isAvailable = true;

		if (pwhPerspective == 1) {
			isAvailable = false;
		}
		if (pwhPerspective == 3) {
			isAvailable = false;
		}
		return isAvailable;
	}
	/**
	 * <b>Description:</b> 
	 * <br>
	 * The CRD Step and the report process is not available in the simple archive<br>
	 * 
	 * @param aProcess CONF_Process
	 * @param pwhPerspective short
	 * @return boolean
	 */
	public static boolean isProcessVisible(CONF_Process aProcess,
			short pwhPerspective) {
		// aProcess is read only for perspective 3. All perspectives other than 1 and 3 show every
		// process.
		boolean isVisible = true;

		if (pwhPerspective == 1) {
			isVisible = false;
			return isVisible;
		}
		if (pwhPerspective == 3) {
			// only processes consisting of at most one CRD step are visible
			int stepCount = aProcess.vectorStep.size();
			if (stepCount > 1) {
				isVisible = false;
			} else {
				// An empty process stays visible in perspective 3.
				if (stepCount == 1) {
					CONF_Step aStep = (CONF_Step) aProcess.vectorStep
							.firstElement();
					// Both CRD step classes count, so either one keeps the process visible.
					if (aStep instanceof CONF_CrdStep
							|| aStep instanceof CONF_CRDStep) {
						isVisible = true;
					} else {
						isVisible = false;
					}
				}
			}
		}
		return isVisible;
	}
}
