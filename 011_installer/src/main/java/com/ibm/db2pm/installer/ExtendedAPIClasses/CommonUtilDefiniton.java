package com.ibm.db2pm.installer.ExtendedAPIClasses;

/**
 * Fields in an interface are implicitly public, static and final, so every implementing action,
 * panel and console class sees these names unqualified.
 */
public interface CommonUtilDefiniton
{
	
	/* Logging values */
	final static String LOGSEPARATOR_CLASS = "####################################################################################################";
	final static String LOGSEPARATOR_LOCAL = "----------------------------------------------------------------------------------------------------";
	final static String LOGSEPARATOR_INCOME_IA_VARS = "************** Loading income variables ***************";
	final static String LOGSEPARATOR_OUTCOME_IA_VARS_LOAD = "************** Loading outcome variables **************";
	final static String LOGSEPARATOR_OUTCOME_IA_VARS_SET  = "**************** Set outcome variables ****************";
	
	final static String EMPTYSTRING = "";
	final static String SPACESTRING = " ";
	final static String ERROR_STRING = "ERROR:   ";
	final static String WARING_STRING = "WARNING: ";
	final static String MESSAGE_STRING = "MESSAGE: ";
	
	/**
	 * Names in $...$ form are installer variables, read through getVariable or expanded by
	 * substitute.
	 */
	final static String IA_LOCAL_PLUGIN_LOG_FILE = "$IA_LOCAL_PLUGIN_LOG_FILE$";
	final static String IA_ENABLE_LOCAL_PLUGIN_LOG_FILE = "$IA_ENABLE_LOCAL_PLUGIN_LOG_FILE$";
	final static String IA_INSTALLER_TEMP_DIR = "$INSTALLER_TEMP_DIR$";
	
	final static String BACKEND_COMPLEX_VARIABLES_APPEDNIX = "_COMPLEX_VALUE";
	
	/**
	 * Although not marked final, this is still a constant fixed to the empty string; DSPMConsole
	 * hides it with its own private field.
	 */
	String LOG_PATTERN = "";
	
	final static String LOG_PATTERN_CUSTOM_ACTION = "(A)"; 	/* do not change without inspecting every usage */
	final static String LOG_PATTERN_CUSTOM_PANEL = "(P)";  	/* do not change without inspecting every usage */
	
	/**
	 * System property read by is64bit and getbitwidth; it is absent on JVMs that do not set it.
	 */
	final static String DATAMODELARCHITECUREJAVAPROPERTYKEY = "sun.arch.data.model";
	
	/* NLS bundle names */
	final static String REPOSITORY_BUNDLE = "repository";					/* should be used for the overall process wide messages and not specific for custom code classes */
	final static String OVERALL_INSTALLER_SKELETON_BUNDLE = "overallInstallerSkeletion"; /* should be used for the basic installer NLS data */
	final static String WORKSTATION_CLIENT_BUNDLE = "workstationClient";					/* should be used only when the panel fits into the workstation client installer process */
	final static String PE_AGENT_BUNDLE = "agentInstall";
	final static String COMMON_MESSAGES_BUNDLE = "commonMessages";							/* should be used only for messages, which never could be specific bundled with specific installer parts also for other customer actions/panels or even other installer parts */
	
	/* Common search patterns */
	final static String LICENSEFILEAPPEDIX = "*.opm_lic";
	

}
