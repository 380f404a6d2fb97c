package com.ibm.db2pm.bpa.reporting.uwo;

public interface UwoBpaConst
{

	// editable field entries
	final String DFT_ELPS_TM = "002000";
	/**
	 * Default flush rate, applied with DFT_ELPS_TM by UwoBpaEntry.initialize; both are six-digit
	 * strings, so leading zeros are kept.
	 */
	final String DFT_FLUSH_RATE = "000100";

	// return values for the validation methods for the elapsed time
	final int TIME_FORMAT_ERROR = -1;
	final int TIME_RANGE_ERROR = -2;
	final int TIME_VALUE_ERROR = -3;

	final String BPA_16_ICON = "gif/new-report.gif";
	final int numberOfIconsForGear = 4;

	//	Icon image type
	final int ARROW_IMAGE = 0;
	final int OK_IMAGE = 1;
	final int ERROR_IMAGE = 2;

	// Generate step numbers
	final int COPY_IMG = 0;
	final int COLLECT_IMG = 1;
	final int LOAD_IMG = 2;
	final int GENERATE_IMG = 3;
	final int GENERATE_XML_IMG = 4;
	final int DOWNLOAD_IMG = 5;
	/**
	 * Step numbers are one-based and run one ahead of the matching image index: COPY_STEP 1 pairs
	 * with COPY_IMG 0.
	 */
	final int COPY_STEP = 1;
	final int COLLECT_STEP = 2;
	final int LOAD_STEP = 3;
	final int GENERATE_STEP = 4;
	final int GENERATE_XML_STEP = 5;
	final int DOWNLOAD_STEP = 6;

	// Generate icon mode
	final String RUNNING = "running";
	final String SUCCEEDED = "succeeded";

	// comparison return modes
	final int COMPARISON_NO_DIFFERENCE = 0;
	final int COMPARISON_STEP_STATE_CHANGED = 1;
	final int COMPARISON_STEP_COUNT_CHANGED = 2;
	final int COMPARISON_PROZESS_STATE_CHANGED = 3;
}
