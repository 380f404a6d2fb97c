/*
 * Holds help identifiers; each is its own upper-case constant name, lowercased once through
 * NLSUtilities when the class is initialized.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.common.nls.NLSUtilities;

public final class LOG_HELP_CONST {

  public static final String PWH_LOG_FILE_BROWSER = NLSUtilities.toLowerCase("PWH_LOG_FILE_BROWSER");
	public static final String PWH_LOG_FILTER_PROCESS_EXECUTIONS = NLSUtilities.toLowerCase("PWH_LOG_FILTER_PROCESS_EXECUTIONS");
	public static final String PWH_LOG_STEP_EXECUTION = NLSUtilities.toLowerCase("PWH_LOG_STEP_EXECUTION");

}
