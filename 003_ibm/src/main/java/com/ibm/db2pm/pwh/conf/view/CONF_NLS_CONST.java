/*
 * Loads one resource bundle for the JVM default locale the first time the class is used, then
 * copies a long series of display strings out of it into public static final fields, so other view
 * code can read localized titles, labels, prompts and descriptions as plain constants. The static
 * block fetches the bundle and writes three log lines naming the bundle's runtime class and the
 * default language and country. Only after that do the field initializers run, top to bottom, each
 * calling getString with its own key. Every value is fixed once per class load: a later change of
 * the default locale does not reach these fields, and one missing key aborts initialization of the
 * whole class.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holds no instance state, since every member is static, and the first read of any public field
 * triggers class initialization, which loads the bundle and resolves every string in a single
 * pass. If that pass throws, the JVM reports ExceptionInInitializerError at the first access and
 * NoClassDefFoundError at every later access for as long as the class loader lives. A bundle
 * problem therefore surfaces wherever this class happens to be touched first, not at the field
 * whose key is wrong, so the stack trace cause is the place to look.
 */
public final class CONF_NLS_CONST
{
	// attribut, string resource bundle
	private static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n"	+
			"5724-F89\n"								+
			"5724-F90\n"								+
			"5655-J49\n"								+
			"5655-J50\n"								+
			"5697-H82\n"								+
			"\n"										+
			"(C) Copyright IBM Corp. 1985, 2006.\n";
	
	/**
	 * Written once by the static block below and afterwards only read by the field initializers;
	 * it is private and nothing in this class assigns it a second time. It must hold the bundle
	 * before the first getString call runs. The textual order guarantees that today, but a field
	 * initializer moved above the static block would see null here and throw NullPointerException
	 * during class initialization, taking every other constant down with it.
	 */
	private static ResourceBundle resCONF_NLS_STR;
	
	static 
	{
		// The base name is given in class-name form; for each candidate locale, getBundle first
		// looks for a ResourceBundle subclass with this name plus a locale suffix and, if there is
		// none, for a properties file at the matching path with the dots turned into slashes. The
		// compiler does not check this literal, so renaming the package or the bundle means
		// editing it by hand, or the lookup fails at run time.
		String className = "com.ibm.db2pm.pwh.conf.view.CONF_NLS_STR";
		// Uses the JVM default locale and the class loader of this class. With a default of de_DE
		// the candidates are tried as CONF_NLS_STR_de_DE, then CONF_NLS_STR_de, then the base
		// CONF_NLS_STR, and the bundles found are chained child to parent, so a key absent from
		// the German bundle is still answered by the base one. If no candidate exists at all,
		// MissingResourceException escapes here and class initialization fails before any log line
		// is written.
		resCONF_NLS_STR      = ResourceBundle.getBundle(className);
		
		// Logs the runtime class of the bundle that was found, which tells whether a compiled
		// bundle class or a properties-based bundle was picked up. The first argument, 1, is
		// handed to Dispatcher unchanged; its meaning lies in Dispatcher. getBundle throws instead
		// of returning null, so the getClass call here adds no new failure path of its own.
		Dispatcher.sendToLog(1, "CONF_NLS_STR   = "+resCONF_NLS_STR.getClass());
		// Records the default language as it stands during initialization, which is the same
		// locale getBundle has just used. Because every constant below is resolved in this same
		// pass, this line tells which language the whole class will serve until it is unloaded,
		// whatever the default locale becomes afterwards.
		Dispatcher.sendToLog(1, "CONF_NLS_STR.Locale.lang    = "+Locale.getDefault().getLanguage());
		// Completes the locale record with the country code. A country-specific bundle is only
		// chosen when one exists for this exact language and country pair; otherwise the
		// language-only bundle or the base bundle answers, so the log line alone does not prove
		// that a country bundle was used, while the class logged above shows what was actually
		// loaded.
		Dispatcher.sendToLog(1, "CONF_NLS_STR.Locale.country = "+Locale.getDefault().getCountry());
	}

	/**
	 * Each constant is a getString lookup with a key spelled like the field name. getString walks
	 * the parent chain of the bundle and throws MissingResourceException when no bundle in the
	 * chain has the key, or ClassCastException when the stored value is not a String. Since the
	 * initializer calls a method, the field is not a compile-time constant: callers read it at run
	 * time rather than inlining it, and it cannot serve as a case label in a switch statement.
	 */
	public static final String STEP_NAME_CONVERT            = resCONF_NLS_STR.getString("STEP_NAME_CONVERT");
	public static final String STEP_NAME_LOAD               = resCONF_NLS_STR.getString("STEP_NAME_LOAD");
	public static final String STEP_NAME_LOAD_STATISTICS    = resCONF_NLS_STR.getString("STEP_NAME_LOAD_STATISTICS");
	/**
	 * Lookups are exact string matches, so the key here must appear in the bundle in precisely
	 * this form, with underscores and upper case as written. A key present only in the base bundle
	 * still resolves under every locale through the parent chain, but then shows the base bundle's
	 * text rather than a translation.
	 */
	public static final String STEP_NAME_LOAD_ACCOUNTING_SAVE	= resCONF_NLS_STR.getString("STEP_NAME_LOAD_ACCOUNTING_SAVE");
	public static final String STEP_NAME_REPORT             = resCONF_NLS_STR.getString("STEP_NAME_REPORT");
	public static final String STEP_NAME_CRD                = resCONF_NLS_STR.getString("STEP_NAME_CRD");

	/**
	 * The TABLE_ strings come in three parallel groups marked by the PG, P and S infixes. Every
	 * entry is looked up under its own prefixed key, so the same column wording may differ from
	 * one group to the next, and adding a column string to one group adds nothing to the others.
	 */
	public static final String TABLE_PG_FOLDER_NAME         = resCONF_NLS_STR.getString("TABLE_PG_FOLDER_NAME");
	public static final String TABLE_PG_FOLDER_DESCRIPTION  = resCONF_NLS_STR.getString("TABLE_PG_FOLDER_DESCRIPTION");
	public static final String TABLE_PG_FOLDER_MODIFICATIONTS = resCONF_NLS_STR.getString("TABLE_PG_FOLDER_MODIFICATIONTS");
	public static final String TABLE_PG_ENTITY_NAME         = resCONF_NLS_STR.getString("TABLE_PG_ENTITY_NAME");

	/**
	 * The P group carries one key more than the PG group above it, TABLE_P_FOLDER_STATUS, giving
	 * five entries against four; the remaining four suffixes match one to one, and each is still
	 * fetched under its own P key rather than reused from the PG group.
	 */
	public static final String TABLE_P_FOLDER_NAME          = resCONF_NLS_STR.getString("TABLE_P_FOLDER_NAME");
	public static final String TABLE_P_FOLDER_STATUS        = resCONF_NLS_STR.getString("TABLE_P_FOLDER_STATUS");
	public static final String TABLE_P_FOLDER_DESCRIPTION   = resCONF_NLS_STR.getString("TABLE_P_FOLDER_DESCRIPTION");
	public static final String TABLE_P_FOLDER_MODIFICATIONTS = resCONF_NLS_STR.getString("TABLE_P_FOLDER_MODIFICATIONTS");
	public static final String TABLE_P_ENTITY_NAME          = resCONF_NLS_STR.getString("TABLE_P_ENTITY_NAME");

	/**
	 * The S group differs again: it adds TABLE_S_FOLDER_SEQ_ID and has no ENTITY_NAME key, so the
	 * three TABLE_ groups cannot be treated as interchangeable sets of the same four or five
	 * strings when they are mapped to columns by suffix.
	 */
	public static final String TABLE_S_FOLDER_SEQ_ID          = resCONF_NLS_STR.getString("TABLE_S_FOLDER_SEQ_ID");  
	public static final String TABLE_S_FOLDER_NAME            = resCONF_NLS_STR.getString("TABLE_S_FOLDER_NAME");
	public static final String TABLE_S_FOLDER_DESCRIPTION     = resCONF_NLS_STR.getString("TABLE_S_FOLDER_DESCRIPTION");
	public static final String TABLE_S_FOLDER_MODIFICATIONTS  = resCONF_NLS_STR.getString("TABLE_S_FOLDER_MODIFICATIONTS");
	
	/**
	 * PROPERTY_PG, PROPERTY_P and PROPERTY_S all start with the same five suffixes, NAME, AUTHOR,
	 * CREATION, MODIFICATION and DESCRIPTION, yet each is looked up under its own prefixed key.
	 * The three sets can be translated independently, but any wording change meant for all of them
	 * has to be made three times in the bundle.
	 */
	public static final String PROPERTY_PG_LABEL_NAME         = resCONF_NLS_STR.getString("PROPERTY_PG_LABEL_NAME");
	public static final String PROPERTY_PG_LABEL_AUTHOR       = resCONF_NLS_STR.getString("PROPERTY_PG_LABEL_AUTHOR");
	public static final String PROPERTY_PG_LABEL_CREATION     = resCONF_NLS_STR.getString("PROPERTY_PG_LABEL_CREATION");
	public static final String PROPERTY_PG_LABEL_MODIFICATION = resCONF_NLS_STR.getString("PROPERTY_PG_LABEL_MODIFICATION"); 
	public static final String PROPERTY_PG_LABEL_DESCRIPTION  = resCONF_NLS_STR.getString("PROPERTY_PG_LABEL_DESCRIPTION");

	/**
	 * The P property set goes beyond the shared five labels with STATUS, SCOPE and SCHEDULE
	 * labels, each followed by the value strings that go with it. All of them resolve in this same
	 * initialization pass, so a typo in any one of these keys stops the class as surely as one in
	 * the first key.
	 */
	public static final String PROPERTY_P_LABEL_NAME          = resCONF_NLS_STR.getString("PROPERTY_P_LABEL_NAME");
	public static final String PROPERTY_P_LABEL_AUTHOR        = resCONF_NLS_STR.getString("PROPERTY_P_LABEL_AUTHOR");
	public static final String PROPERTY_P_LABEL_CREATION      = resCONF_NLS_STR.getString("PROPERTY_P_LABEL_CREATION");
	public static final String PROPERTY_P_LABEL_MODIFICATION  = resCONF_NLS_STR.getString("PROPERTY_P_LABEL_MODIFICATION");
	public static final String PROPERTY_P_LABEL_DESCRIPTION   = resCONF_NLS_STR.getString("PROPERTY_P_LABEL_DESCRIPTION");
	public static final String PROPERTY_P_LABEL_STATUS        = resCONF_NLS_STR.getString("PROPERTY_P_LABEL_STATUS");
	/**
	 * The two status value strings are localized words, resolved once at class load; text compared
	 * with equals against them only matches under the locale that was active during
	 * initialization, so a value saved in one language does not match these fields in another.
	 */
	public static final String PROPERTY_P_STATUS_IN_DEFINITION = resCONF_NLS_STR.getString("PROPERTY_P_STATUS_IN_DEFINITION");
	public static final String PROPERTY_P_STATUS_ACTIVE       = resCONF_NLS_STR.getString("PROPERTY_P_STATUS_ACTIVE");
	public static final String PROPERTY_P_LABEL_SCOPE         = resCONF_NLS_STR.getString("PROPERTY_P_LABEL_SCOPE");
	/**
	 * PUBLIC and PRIVATE are fetched under separate keys from the SCOPE label above; the label and
	 * each choice can be reworded independently in the bundle without any code change here,
	 * because nothing in this class joins or derives them from each other.
	 */
	public static final String PROPERTY_P_SCOPE_PUBLIC        = resCONF_NLS_STR.getString("PROPERTY_P_SCOPE_PUBLIC");  
	public static final String PROPERTY_P_SCOPE_PRIVATE       = resCONF_NLS_STR.getString("PROPERTY_P_SCOPE_PRIVATE");  
	public static final String PROPERTY_P_LABEL_SCHEDULE      = resCONF_NLS_STR.getString("PROPERTY_P_LABEL_SCHEDULE");
	/**
	 * SCHEDULE_NOW and SCHEDULE_EXP_OCCUR sit beside the schedule label here, while
	 * PROPERTY_P_SCHEDULE_REPETITIVE and PROPERTY_P_SCHEDULE_ONCE_SKELETON, which share the same
	 * PROPERTY_P_SCHEDULE prefix, are declared much further down, so a search for the whole prefix
	 * has to cover both places.
	 */
	public static final String PROPERTY_P_SCHEDULE_NOW        = resCONF_NLS_STR.getString("PROPERTY_P_SCHEDULE_NOW");
	public static final String PROPERTY_P_SCHEDULE_EXP_OCCUR  = resCONF_NLS_STR.getString("PROPERTY_P_SCHEDULE_EXP_OCCUR");

	/**
	 * The S property set repeats the five shared labels and then adds flow-control, start-time and
	 * tab strings that the PG and P sets lack; being separate keys, none of them falls back to a
	 * PG or P entry even when the wording is identical.
	 */
	public static final String PROPERTY_S_LABEL_NAME          = resCONF_NLS_STR.getString("PROPERTY_S_LABEL_NAME");
	public static final String PROPERTY_S_LABEL_AUTHOR        = resCONF_NLS_STR.getString("PROPERTY_S_LABEL_AUTHOR");
	public static final String PROPERTY_S_LABEL_CREATION      = resCONF_NLS_STR.getString("PROPERTY_S_LABEL_CREATION");
	public static final String PROPERTY_S_LABEL_MODIFICATION  = resCONF_NLS_STR.getString("PROPERTY_S_LABEL_MODIFICATION");
	public static final String PROPERTY_S_LABEL_DESCRIPTION   = resCONF_NLS_STR.getString("PROPERTY_S_LABEL_DESCRIPTION");
	public static final String PROPERTY_S_LABEL_FLOWCONTROL   = resCONF_NLS_STR.getString("PROPERTY_S_LABEL_FLOWCONTROL");
	/**
	 * Three choice strings for the flow-control label, ON_OK, ON_FAIL and UNCONDITIONAL. Their
	 * declaration order has no effect, since each is looked up by key and nothing in this class
	 * collects them into a list or array.
	 */
	public static final String PROPERTY_S_FLOWCONTROL_ON_OK   = resCONF_NLS_STR.getString("PROPERTY_S_FLOWCONTROL_ON_OK");
	public static final String PROPERTY_S_FLOWCONTROL_ON_FAIL = resCONF_NLS_STR.getString("PROPERTY_S_FLOWCONTROL_ON_FAIL");
	public static final String PROPERTY_S_FLOWCONTROL_UNCONDITIONAL = resCONF_NLS_STR.getString("PROPERTY_S_FLOWCONTROL_UNCONDITIONAL");
	public static final String PROPERTY_S_LABEL_STARTTIME     = resCONF_NLS_STR.getString("PROPERTY_S_LABEL_STARTTIME");
	/**
	 * The three PROPERTY_S_TAB strings are independent constants; declaring them in the order
	 * GENERAL, OPTION, COMMAND does not impose that order anywhere, because the order of use is
	 * decided wherever the fields are read.
	 */
	public static final String PROPERTY_S_TAB_GENERAL         = resCONF_NLS_STR.getString("PROPERTY_S_TAB_GENERAL");
	public static final String PROPERTY_S_TAB_OPTION          = resCONF_NLS_STR.getString("PROPERTY_S_TAB_OPTION");
	public static final String PROPERTY_S_TAB_COMMAND         = resCONF_NLS_STR.getString("PROPERTY_S_TAB_COMMAND"); 

	/**
	 * Keys with the ACC_ prefix are fetched in exactly the same way as visible labels; the bundle
	 * lookup draws no distinction by prefix, so these keys have to be present in the base bundle
	 * like every other one, or class initialization fails.
	 */
	public static final String ACC_PWH_STEP_PRPRTY_TABBEDPANE_PRPRTY = resCONF_NLS_STR.getString("ACC_PWH_STEP_PRPRTY_TABBEDPANE_PRPRTY");
	
	/**
	 * PROPERTY_CS_LABEL_INPUTDS and PROPERTY_LS_LABEL_INPUTDS, a few lines below, share a suffix
	 * but use different keys, so they may hold different text; changing one bundle entry leaves
	 * the other untouched.
	 */
	public static final String PROPERTY_CS_LABEL_INPUTDS      = resCONF_NLS_STR.getString("PROPERTY_CS_LABEL_INPUTDS");

	/**
	 * The LS property labels cover table, resume, share level, log, input data set, option and
	 * advanced option; each is a separate key, so the bundle can translate the LS input data set
	 * label differently from the CS one above.
	 */
	public static final String PROPERTY_LS_LABEL_TABLE        = resCONF_NLS_STR.getString("PROPERTY_LS_LABEL_TABLE");
	public static final String PROPERTY_LS_LABEL_RESUME       = resCONF_NLS_STR.getString("PROPERTY_LS_LABEL_RESUME");
	public static final String PROPERTY_LS_LABEL_SHARELEVEL   = resCONF_NLS_STR.getString("PROPERTY_LS_LABEL_SHARELEVEL");
	public static final String PROPERTY_LS_LABEL_LOG          = resCONF_NLS_STR.getString("PROPERTY_LS_LABEL_LOG"); 
	public static final String PROPERTY_LS_LABEL_INPUTDS      = resCONF_NLS_STR.getString("PROPERTY_LS_LABEL_INPUTDS");  
	public static final String PROPERTY_LS_LABEL_OPTION       = resCONF_NLS_STR.getString("PROPERTY_LS_LABEL_OPTION");  
	public static final String PROPERTY_LS_LABEL_ADVANCED_OPTION       = resCONF_NLS_STR.getString("PROPERTY_LS_LABEL_ADVANCED_OPTION");  
	/**
	 * Seven PROPERTY_LS_TABLE strings, GENERAL through RLF. Nothing in this class indexes them, so
	 * any code that needs them as a list has to name each field; adding an eighth means a new
	 * field here and a new key in the base bundle.
	 */
	public static final String PROPERTY_LS_TABLE_GENERAL      = resCONF_NLS_STR.getString("PROPERTY_LS_TABLE_GENERAL");
	public static final String PROPERTY_LS_TABLE_GROUP_BUFFER_POOL  = resCONF_NLS_STR.getString("PROPERTY_LS_TABLE_GROUP_BUFFER_POOL");
	public static final String PROPERTY_LS_TABLE_DDF          = resCONF_NLS_STR.getString("PROPERTY_LS_TABLE_DDF");  
	public static final String PROPERTY_LS_TABLE_BUFFER_POOL  = resCONF_NLS_STR.getString("PROPERTY_LS_TABLE_BUFFER_POOL");  
	public static final String PROPERTY_LS_TABLE_BUFFER_POOL_DATA_SET = resCONF_NLS_STR.getString("PROPERTY_LS_TABLE_BUFFER_POOL_DATA_SET"); 
	public static final String PROPERTY_LS_TABLE_PACKAGE_DATA = resCONF_NLS_STR.getString("PROPERTY_LS_TABLE_PACKAGE_DATA"); 
	public static final String PROPERTY_LS_TABLE_RLF          = resCONF_NLS_STR.getString("PROPERTY_LS_TABLE_RLF"); 

	/**
	 * Two sets of add and delete texts exist, REPORT_TREE_BUTTON_LABEL here and
	 * REPORT_COMMAND_BUTTON_LABEL just below, each read from its own key; the command set also has
	 * MODIFY and ADVANCED, which the tree set lacks.
	 */
	public static final String REPORT_TREE_BUTTON_LABEL_ADD    = resCONF_NLS_STR.getString("REPORT_TREE_BUTTON_LABEL_ADD");
	public static final String REPORT_TREE_BUTTON_LABEL_DELETE = resCONF_NLS_STR.getString("REPORT_TREE_BUTTON_LABEL_DELETE");

	/**
	 * The report command title and its four button labels are fetched independently of the tree
	 * button labels above, so identical words in both sets still need two bundle entries.
	 */
	public static final String REPORT_COMMAND_TITLE            = resCONF_NLS_STR.getString("REPORT_COMMAND_TITLE");
	public static final String REPORT_COMMAND_BUTTON_LABEL_ADD = resCONF_NLS_STR.getString("REPORT_COMMAND_BUTTON_LABEL_ADD");
	public static final String REPORT_COMMAND_BUTTON_LABEL_DELETE = resCONF_NLS_STR.getString("REPORT_COMMAND_BUTTON_LABEL_DELETE");
	public static final String REPORT_COMMAND_BUTTON_LABEL_MODIFY = resCONF_NLS_STR.getString("REPORT_COMMAND_BUTTON_LABEL_MODIFY");
	public static final String REPORT_COMMAND_BUTTON_LABEL_ADVANCED = resCONF_NLS_STR.getString("REPORT_COMMAND_BUTTON_LABEL_ADVANCED");

	/**
	 * Both GLOBAL_COMMAND strings resolve in this same initialization pass; the suffix
	 * EXCEPTION_DS is part of the key exactly as written, and bundle keys are matched
	 * case-sensitively, so a bundle entry differing only in letter case would not be found.
	 */
	public static final String GLOBAL_COMMAND_TITLE            = resCONF_NLS_STR.getString("GLOBAL_COMMAND_TITLE");
	public static final String GLOBAL_COMMAND_LABEL_EXCEPTION_DS = resCONF_NLS_STR.getString("GLOBAL_COMMAND_LABEL_EXCEPTION_DS");

	/**
	 * Ten command titles follow: five for statistics, one for load file save and four for
	 * accounting. They differ only by key, and a statistics title has no link to the accounting
	 * title with the same suffix; each must be present in the bundle on its own.
	 */
	public static final String STATISTICS_FILE_COMMAND_TITLE   = resCONF_NLS_STR.getString("STATISTICS_FILE_COMMAND_TITLE");  
	public static final String STATISTICS_REDUCE_COMMAND_TITLE = resCONF_NLS_STR.getString("STATISTICS_REDUCE_COMMAND_TITLE");
	public static final String STATISTICS_REPORT_COMMAND_TITLE = resCONF_NLS_STR.getString("STATISTICS_REPORT_COMMAND_TITLE");
	public static final String STATISTICS_SAVE_COMMAND_TITLE   = resCONF_NLS_STR.getString("STATISTICS_SAVE_COMMAND_TITLE");  
	public static final String STATISTICS_TRACE_COMMAND_TITLE  = resCONF_NLS_STR.getString("STATISTICS_TRACE_COMMAND_TITLE"); 
	public static final String LOAD_FILE_SAVE_COMMAND_TITLE	   = resCONF_NLS_STR.getString("LOAD_FILE_SAVE_COMMAND_TITLE");
	public static final String ACCOUNTING_REPORT_COMMAND_TITLE = resCONF_NLS_STR.getString("ACCOUNTING_REPORT_COMMAND_TITLE");
	public static final String ACCOUNTING_REDUCE_COMMAND_TITLE = resCONF_NLS_STR.getString("ACCOUNTING_REDUCE_COMMAND_TITLE");
	public static final String ACCOUNTING_TRACE_COMMAND_TITLE  = resCONF_NLS_STR.getString("ACCOUNTING_TRACE_COMMAND_TITLE");
	public static final String ACCOUNTING_SAVE_COMMAND_TITLE   = resCONF_NLS_STR.getString("ACCOUNTING_SAVE_COMMAND_TITLE");

	/**
	 * The REPORT_TREE_NODE strings come in groups: REPORT and GLOBAL, then GROUP and LIST, then
	 * eight STATISTICS entries and six ACCOUNTING entries. Every one is a separate constant, so a
	 * new node type needs a new field here plus a new key in the bundle.
	 */
	public static final String REPORT_TREE_NODE_REPORT = resCONF_NLS_STR.getString("REPORT_TREE_NODE_REPORT");
	public static final String REPORT_TREE_NODE_GLOBAL = resCONF_NLS_STR.getString("REPORT_TREE_NODE_GLOBAL");

	public static final String REPORT_TREE_NODE_GROUP = resCONF_NLS_STR.getString("REPORT_TREE_NODE_GROUP");
	public static final String REPORT_TREE_NODE_LIST  = resCONF_NLS_STR.getString("REPORT_TREE_NODE_LIST");

	/**
	 * The statistics group has FILE and LOAD_FILE entries that the accounting group below does
	 * not, so the two groups do not pair up one to one even though REPORT, REDUCE, TRACE, SAVE and
	 * LOAD_SAVE appear in both.
	 */
	public static final String REPORT_TREE_NODE_STATISTICS        = resCONF_NLS_STR.getString("REPORT_TREE_NODE_STATISTICS");
	public static final String REPORT_TREE_NODE_STATISTICS_REDUCE = resCONF_NLS_STR.getString("REPORT_TREE_NODE_STATISTICS_REDUCE");
	public static final String REPORT_TREE_NODE_STATISTICS_REPORT = resCONF_NLS_STR.getString("REPORT_TREE_NODE_STATISTICS_REPORT");
	public static final String REPORT_TREE_NODE_STATISTICS_TRACE  = resCONF_NLS_STR.getString("REPORT_TREE_NODE_STATISTICS_TRACE");
	public static final String REPORT_TREE_NODE_STATISTICS_FILE  = resCONF_NLS_STR.getString("REPORT_TREE_NODE_STATISTICS_FILE");
	public static final String REPORT_TREE_NODE_STATISTICS_SAVE  = resCONF_NLS_STR.getString("REPORT_TREE_NODE_STATISTICS_SAVE");
	public static final String REPORT_TREE_NODE_STATISTICS_LOAD_FILE = resCONF_NLS_STR.getString("REPORT_TREE_NODE_STATISTICS_LOAD_FILE");
	public static final String REPORT_TREE_NODE_STATISTICS_LOAD_SAVE = resCONF_NLS_STR.getString("REPORT_TREE_NODE_STATISTICS_LOAD_SAVE");

	/**
	 * Accounting lists its entries in the order REPORT, REDUCE, TRACE, SAVE and LOAD_SAVE, which
	 * differs from the statistics order above; that has no effect, because nothing in this class
	 * iterates over these fields.
	 */
	public static final String REPORT_TREE_NODE_ACCOUNTING = resCONF_NLS_STR.getString("REPORT_TREE_NODE_ACCOUNTING");
	public static final String REPORT_TREE_NODE_ACCOUNTING_REPORT = resCONF_NLS_STR.getString("REPORT_TREE_NODE_ACCOUNTING_REPORT");
	public static final String REPORT_TREE_NODE_ACCOUNTING_REDUCE = resCONF_NLS_STR.getString("REPORT_TREE_NODE_ACCOUNTING_REDUCE");
	public static final String REPORT_TREE_NODE_ACCOUNTING_TRACE  = resCONF_NLS_STR.getString("REPORT_TREE_NODE_ACCOUNTING_TRACE");
	public static final String REPORT_TREE_NODE_ACCOUNTING_SAVE  = resCONF_NLS_STR.getString("REPORT_TREE_NODE_ACCOUNTING_SAVE");
	public static final String REPORT_TREE_NODE_ACCOUNTING_LOAD_SAVE = resCONF_NLS_STR.getString("REPORT_TREE_NODE_ACCOUNTING_LOAD_SAVE");

	/**
	 * A single ACC_ entry for the report tree, placed after the node strings; like all other keys
	 * here it is looked up once and kept for the life of the class.
	 */
	public static final String ACC_PWH_REPORT_TREE	= resCONF_NLS_STR.getString("ACC_PWH_REPORT_TREE");
	

	/**
	 * Input data set dialogs get an ADD title, a MODIFY title and a prompt keyed ADD only; no
	 * MODIFY prompt key is fetched, so only one prompt string exists here for both titles to pair
	 * with.
	 */
	public static final String ADD_INPUT_DATA_SET_DIALOG_TITLE = resCONF_NLS_STR.getString("ADD_INPUT_DATA_SET_DIALOG_TITLE");
	public static final String MODIFY_INPUT_DATA_SET_DIALOG_TITLE = resCONF_NLS_STR.getString("MODIFY_INPUT_DATA_SET_DIALOG_TITLE");
	public static final String ADD_INPUT_DATA_SET_DIALOG_PROMPT = resCONF_NLS_STR.getString("ADD_INPUT_DATA_SET_DIALOG_PROMPT");
    
	/**
	 * The report tree node dialog has its own title and prompt keys, separate from the input data
	 * set ones above, even where the bundle text may be alike.
	 */
	public static final String ADD_REPORT_TREE_NODE_DIALOG_TITLE = resCONF_NLS_STR.getString("ADD_REPORT_TREE_NODE_DIALOG_TITLE");
	public static final String ADD_REPORT_TREE_NODE_DIALOG_PROMPT = resCONF_NLS_STR.getString("ADD_REPORT_TREE_NODE_DIALOG_PROMPT");
    
	public static final String BUTTON_LABEL_SCHEDULE = resCONF_NLS_STR.getString("BUTTON_LABEL_SCHEDULE");
    
	/**
	 * The from and to sides each consist of a frame title, a date label and a time label, giving
	 * two matching triples; keeping both sides as separate keys lets their wording differ per
	 * language.
	 */
	public static final String BATCH_OPTION_FRAME_FROM_TITLE = resCONF_NLS_STR.getString("BATCH_OPTION_FRAME_FROM_TITLE");
	public static final String BATCH_OPTION_LABEL_FROM_DATE = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_FROM_DATE");
	public static final String BATCH_OPTION_LABEL_FROM_TIME = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_FROM_TIME");
    
	public static final String BATCH_OPTION_FRAME_TO_TITLE = resCONF_NLS_STR.getString("BATCH_OPTION_FRAME_TO_TITLE");
	public static final String BATCH_OPTION_LABEL_TO_DATE = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_TO_DATE");
	public static final String BATCH_OPTION_LABEL_TO_TIME = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_TO_TIME");

	/**
	 * Interval and boundary labels come with one shared frame title key; the frame title and the
	 * two labels resolve independently, so the frame can be renamed without touching either label.
	 */
	public static final String BATCH_OPTION_FRAME_INTERVAL_BOUNDARY_TITLE = resCONF_NLS_STR.getString("BATCH_OPTION_FRAME_INTERVAL_BOUNDARY_TITLE");
	public static final String BATCH_OPTION_LABEL_INTERVAL = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_INTERVAL");
	public static final String BATCH_OPTION_LABEL_BOUNDARY = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_BOUNDARY");

	public static final String BATCH_OPTION_LABEL_TIMEZONE = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_TIMEZONE");
	public static final String BATCH_OPTION_LABEL_LAYOUT = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_LAYOUT");
	/**
	 * Statistics order comes as one label plus two values, INTERVAL and PERIOD, while
	 * BATCH_OPTION_LABEL_ORDER just below is a separate, general order label with no value strings
	 * of its own in this class.
	 */
	public static final String BATCH_OPTION_LABEL_STATISTICS_ORDER = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_STATISTICS_ORDER");
	public static final String BATCH_OPTION_LABEL_STATISTICS_ORDER_INTERVAL = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_STATISTICS_ORDER_INTERVAL");
	public static final String BATCH_OPTION_LABEL_STATISTICS_ORDER_PERIOD = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_STATISTICS_ORDER_PERIOD");
	public static final String BATCH_OPTION_LABEL_ORDER = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_ORDER");

	/**
	 * The TYPE label has two value strings, STANDARD and EXTENDED; INCLUDE and EXCLUDE each come
	 * with an EDITOR variant, giving four filter strings whose keys differ only by that suffix, so
	 * a typo in the suffix silently targets a different entry rather than failing.
	 */
	public static final String BATCH_OPTION_LABEL_SCOPE = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_SCOPE");
	public static final String BATCH_OPTION_LABEL_TYPE = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_TYPE");
	public static final String BATCH_OPTION_LABEL_TYPE_STANDARD = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_TYPE_STANDARD");
	public static final String BATCH_OPTION_LABEL_TYPE_EXTENDED = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_TYPE_EXTENDED");
	public static final String BATCH_OPTION_EXCEPTION_PROCESSING = resCONF_NLS_STR.getString("BATCH_OPTION_EXCEPTION_PROCESSING");
	public static final String BATCH_OPTION_LABEL_DSETSTAT = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_DSETSTAT");
	public static final String BATCH_OPTION_LABEL_INCLUDE = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_INCLUDE");
	public static final String BATCH_OPTION_LABEL_EXCLUDE = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_EXCLUDE");
	public static final String BATCH_OPTION_LABEL_INCLUDE_EDITOR = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_INCLUDE_EDITOR");
	public static final String BATCH_OPTION_LABEL_EXCLUDE_EDITOR = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_EXCLUDE_EDITOR");
	public static final String BATCH_OPTION_LABEL_TOP = resCONF_NLS_STR.getString("BATCH_OPTION_LABEL_TOP");
    
	/**
	 * The filter panel title is the last of the BATCH_OPTION strings; every BATCH_OPTION key is
	 * resolved here once, so changing one in the bundle needs only a restart, not a rebuild of the
	 * classes that read it.
	 */
	public static final String BATCH_OPTION_PANEL_FILTER_TITLE = resCONF_NLS_STR.getString("BATCH_OPTION_PANEL_FILTER_TITLE");

	/**
	 * Two schedule wizard labels for starting now and scheduling; they are distinct from
	 * PROPERTY_P_SCHEDULE_NOW above, which is looked up under another key even if its wording is
	 * the same.
	 */
	public static final String SCHEDULE_WIZARD_LABEL_START_PROCESS_NOW = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_LABEL_START_PROCESS_NOW");
	public static final String SCHEDULE_WIZARD_LABEL_SCHEDULE_PROCESS = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_LABEL_SCHEDULE_PROCESS");

	/**
	 * Five error dialog titles cover minute, day, month, hour and year, in that order. The detail
	 * groups below follow the same unit order, each with a BORDER_TITLE, a NO_CONSTRAINT and a
	 * USER_CONSTRAINT string, so five units times three strings gives fifteen fields.
	 */
	public static final String SCHEDULE_WIZARD_MINUTE_ERROR_DIALOG_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_MINUTE_ERROR_DIALOG_TITLE");
	public static final String SCHEDULE_WIZARD_DAY_ERROR_DIALOG_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DAY_ERROR_DIALOG_TITLE");
	public static final String SCHEDULE_WIZARD_MONTH_ERROR_DIALOG_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_MONTH_ERROR_DIALOG_TITLE");
	public static final String SCHEDULE_WIZARD_HOUR_ERROR_DIALOG_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_HOUR_ERROR_DIALOG_TITLE");
	public static final String SCHEDULE_WIZARD_YEAR_ERROR_DIALOG_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_YEAR_ERROR_DIALOG_TITLE");

	/**
	 * The tip key carries no unit name, unlike the fifteen unit-specific strings after it, so a
	 * unit-specific tip would need a new field and key rather than a change to this one.
	 */
	public static final String SCHEDULE_WIZARD_DETAIL_USER_CONSTRAINT_TIP = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_USER_CONSTRAINT_TIP");

	public static final String SCHEDULE_WIZARD_DETAIL_MINUTE_BORDER_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_MINUTE_BORDER_TITLE");
	public static final String SCHEDULE_WIZARD_DETAIL_MINUTE_NO_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_MINUTE_NO_CONSTRAINT");
	public static final String SCHEDULE_WIZARD_DETAIL_MINUTE_USER_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_MINUTE_USER_CONSTRAINT");

	public static final String SCHEDULE_WIZARD_DETAIL_DAY_BORDER_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_DAY_BORDER_TITLE");
	public static final String SCHEDULE_WIZARD_DETAIL_DAY_NO_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_DAY_NO_CONSTRAINT");
	public static final String SCHEDULE_WIZARD_DETAIL_DAY_USER_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_DAY_USER_CONSTRAINT");

	public static final String SCHEDULE_WIZARD_DETAIL_MONTH_BORDER_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_MONTH_BORDER_TITLE");
	public static final String SCHEDULE_WIZARD_DETAIL_MONTH_NO_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_MONTH_NO_CONSTRAINT");
	public static final String SCHEDULE_WIZARD_DETAIL_MONTH_USER_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_MONTH_USER_CONSTRAINT");

	public static final String SCHEDULE_WIZARD_DETAIL_HOUR_BORDER_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_HOUR_BORDER_TITLE");
	public static final String SCHEDULE_WIZARD_DETAIL_HOUR_NO_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_HOUR_NO_CONSTRAINT");
	public static final String SCHEDULE_WIZARD_DETAIL_HOUR_USER_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_HOUR_USER_CONSTRAINT");

	public static final String SCHEDULE_WIZARD_DETAIL_YEAR_BORDER_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_YEAR_BORDER_TITLE");
	public static final String SCHEDULE_WIZARD_DETAIL_YEAR_NO_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_YEAR_NO_CONSTRAINT");
	public static final String SCHEDULE_WIZARD_DETAIL_YEAR_USER_CONSTRAINT = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_YEAR_USER_CONSTRAINT");

	/**
	 * Seven weekday strings follow, Monday to Sunday in that order. They come from this bundle,
	 * not from the JDK locale data such as DateFormatSymbols, so their spelling is whatever the
	 * bundle holds and can differ from the platform's own day names for the same locale.
	 */
	public static final String SCHEDULE_WIZARD_DETAIL_WEEKDAY_BORDER_TITLE = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_WEEKDAY_BORDER_TITLE");
	public static final String SCHEDULE_WIZARD_DETAIL_WEEKDAY_MONDAY = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_WEEKDAY_MONDAY");
	public static final String SCHEDULE_WIZARD_DETAIL_WEEKDAY_TUESDAY = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_WEEKDAY_TUESDAY");
	public static final String SCHEDULE_WIZARD_DETAIL_WEEKDAY_WEDNESDAY = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_WEEKDAY_WEDNESDAY");
	public static final String SCHEDULE_WIZARD_DETAIL_WEEKDAY_THURSDAY = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_WEEKDAY_THURSDAY");
	public static final String SCHEDULE_WIZARD_DETAIL_WEEKDAY_FRIDAY = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_WEEKDAY_FRIDAY");
	public static final String SCHEDULE_WIZARD_DETAIL_WEEKDAY_SATURDAY = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_WEEKDAY_SATURDAY");
	public static final String SCHEDULE_WIZARD_DETAIL_WEEKDAY_SUNDAY = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DETAIL_WEEKDAY_SUNDAY");

	/**
	 * Seven property dialog titles, one per kind named in the keys, from process group down to
	 * report step; CRD_STEP_PROPERTY_DIALOG_TITLE is declared apart further down but is the same
	 * kind of entry and resolves the same way.
	 */
	public static final String PROCESSGROUP_PROPERTY_DIALOG_TITLE = resCONF_NLS_STR.getString("PROCESSGROUP_PROPERTY_DIALOG_TITLE");
	public static final String PROCESS_PROPERTY_DIALOG_TITLE = resCONF_NLS_STR.getString("PROCESS_PROPERTY_DIALOG_TITLE");
	public static final String CONVERT_STEP_PROPERTY_DIALOG_TITLE = resCONF_NLS_STR.getString("CONVERT_STEP_PROPERTY_DIALOG_TITLE");
	public static final String LOAD_STEP_PROPERTY_DIALOG_TITLE = resCONF_NLS_STR.getString("LOAD_STEP_PROPERTY_DIALOG_TITLE");
	public static final String LOAD_STATISTICS_STEP_PROPERTY_DIALOG_TITLE = resCONF_NLS_STR.getString("LOAD_STATISTICS_STEP_PROPERTY_DIALOG_TITLE");
	public static final String LOAD_ACCOUNTING_SAVE_STEP_PROPERTY_DIALOG_TITLE = resCONF_NLS_STR.getString("LOAD_ACCOUNTING_SAVE_STEP_PROPERTY_DIALOG_TITLE");
	public static final String REPORT_STEP_PROPERTY_DIALOG_TITLE = resCONF_NLS_STR.getString("REPORT_STEP_PROPERTY_DIALOG_TITLE");

	/**
	 * The create-step dialog has a title and a prompt; the copy-step dialog further down has its
	 * own prompt key, so the two prompts are independent bundle entries.
	 */
	public static final String CREATE_STEP_DIALOG_TITLE = resCONF_NLS_STR.getString("CREATE_STEP_DIALOG_TITLE");
	public static final String CREATE_STEP_LABEL_PROMPT = resCONF_NLS_STR.getString("CREATE_STEP_LABEL_PROMPT");

	/**
	 * Rename and copy dialogs for process groups and processes each have a title and a name label;
	 * the copy-process set adds a second name label keyed PG_NAME, and the copy-step set below has
	 * PG_NAME, P_NAME and a prompt.
	 */
	public static final String RENAME_PROCESSGROUP_DIALOG_TITLE = resCONF_NLS_STR.getString("RENAME_PROCESSGROUP_DIALOG_TITLE"); 
	public static final String RENAME_PROCESSGROUP_LABEL_NAME = resCONF_NLS_STR.getString("RENAME_PROCESSGROUP_LABEL_NAME");

	public static final String COPY_PROCESSGROUP_DIALOG_TITLE = resCONF_NLS_STR.getString("COPY_PROCESSGROUP_DIALOG_TITLE"); 
	public static final String COPY_PROCESSGROUP_LABEL_NAME = resCONF_NLS_STR.getString("COPY_PROCESSGROUP_LABEL_NAME");

	public static final String RENAME_PROCESS_DIALOG_TITLE = resCONF_NLS_STR.getString("RENAME_PROCESS_DIALOG_TITLE");
	public static final String RENAME_PROCESS_LABEL_NAME = resCONF_NLS_STR.getString("RENAME_PROCESS_LABEL_NAME");

	public static final String COPY_PROCESS_DIALOG_TITLE = resCONF_NLS_STR.getString("COPY_PROCESS_DIALOG_TITLE");
	public static final String COPY_PROCESS_LABEL_PG_NAME = resCONF_NLS_STR.getString("COPY_PROCESS_LABEL_PG_NAME");
	public static final String COPY_PROCESS_LABEL_P_NAME = resCONF_NLS_STR.getString("COPY_PROCESS_LABEL_P_NAME");

	public static final String COPY_STEP_DIALOG_TITLE = resCONF_NLS_STR.getString("COPY_STEP_DIALOG_TITLE");
	public static final String COPY_STEP_LABEL_PROMPT = resCONF_NLS_STR.getString("COPY_STEP_LABEL_PROMPT");
	public static final String COPY_STEP_LABEL_PG_NAME = resCONF_NLS_STR.getString("COPY_STEP_LABEL_PG_NAME");
	public static final String COPY_STEP_LABEL_P_NAME = resCONF_NLS_STR.getString("COPY_STEP_LABEL_P_NAME");

	/**
	 * The key ends in TITEL rather than TITLE; the field name and the bundle key use the same
	 * spelling, and both have to keep it together, since renaming only the key string makes
	 * getString miss and fail class initialization.
	 */
	public static final String SCHEDULE_WIZARD_DIALOG_TITEL = resCONF_NLS_STR.getString("SCHEDULE_WIZARD_DIALOG_TITEL");

	/**
	 * Identifier set dialogs come as GROUP and LIST pairs: one title each, one name string each,
	 * plus a single identifier name string that has no GROUP or LIST variant.
	 */
	public static final String ADD_IDENTIFIER_SET_GROUP_TREE_NODE_DIALOG_TITLE = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_GROUP_TREE_NODE_DIALOG_TITLE");
	public static final String ADD_IDENTIFIER_SET_LIST_TREE_NODE_DIALOG_TITLE = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_LIST_TREE_NODE_DIALOG_TITLE");
	public static final String ADD_IDENTIFIER_SET_GROUP_NAME = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_GROUP_NAME");
	public static final String ADD_IDENTIFIER_SET_LIST_NAME = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_LIST_NAME");
	public static final String ADD_IDENTIFIER_SET_IDENTIFIER_NAME = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_IDENTIFIER_NAME");

	/**
	 * The identifier set labels and button texts are fetched separately from the similarly named
	 * INPUT_DATA_SET and INCLUDE_EXCLUDE_FILTER button texts further down, so three add buttons,
	 * three modify buttons and three remove buttons each rely on their own key.
	 */
	public static final String IDENTIFIER_SET_LABEL_IDENTIFIER_NAME = resCONF_NLS_STR.getString("IDENTIFIER_SET_LABEL_IDENTIFIER_NAME");
	public static final String IDENTIFIER_SET_LABEL_BUTTON_ADD = resCONF_NLS_STR.getString("IDENTIFIER_SET_LABEL_BUTTON_ADD");
	public static final String IDENTIFIER_SET_LABEL_BUTTON_REMOVE = resCONF_NLS_STR.getString("IDENTIFIER_SET_LABEL_BUTTON_REMOVE");
	public static final String IDENTIFIER_SET_LABEL_BUTTON_MODIFY = resCONF_NLS_STR.getString("IDENTIFIER_SET_LABEL_BUTTON_MODIFY");

	/**
	 * Group and list commands each get a title and a value label, keyed in parallel; neither falls
	 * back to the other when its own key is missing, because the fallback chain runs across
	 * locales, not across keys.
	 */
	public static final String IDENTIFIER_GROUP_COMMAND_TITLE = resCONF_NLS_STR.getString("IDENTIFIER_GROUP_COMMAND_TITLE");
	public static final String IDENTIFIER_GROUP_LABEL_VALUE = resCONF_NLS_STR.getString("IDENTIFIER_GROUP_LABEL_VALUE");

	public static final String IDENTIFIER_LIST_COMMAND_TITLE = resCONF_NLS_STR.getString("IDENTIFIER_LIST_COMMAND_TITLE");
	public static final String IDENTIFIER_LIST_LABEL_VALUE = resCONF_NLS_STR.getString("IDENTIFIER_LIST_LABEL_VALUE");

	/**
	 * The multiple input data set frame title and its three buttons, ADD, MODIFY and REMOVE,
	 * resolve in the same pass as everything else, followed by one ACC_ entry for the same area.
	 */
	public static final String MULTIPLE_INPUT_DATA_SET_BORDER_TITLE = resCONF_NLS_STR.getString("MULTIPLE_INPUT_DATA_SET_BORDER_TITLE");
	public static final String INPUT_DATA_SET_LABEL_BUTTON_ADD = resCONF_NLS_STR.getString("INPUT_DATA_SET_LABEL_BUTTON_ADD");
	public static final String INPUT_DATA_SET_LABEL_BUTTON_MODIFY = resCONF_NLS_STR.getString("INPUT_DATA_SET_LABEL_BUTTON_MODIFY");
	public static final String INPUT_DATA_SET_LABEL_BUTTON_REMOVE = resCONF_NLS_STR.getString("INPUT_DATA_SET_LABEL_BUTTON_REMOVE");
	
	public static final String ACC_PWH_MULTIPLE_INPUT_DATA_SET = resCONF_NLS_STR.getString("ACC_PWH_MULTIPLE_INPUT_DATA_SET");

	/**
	 * RANGE_SYMBOL is read from the bundle like any word, so even the separator text between range
	 * ends can be changed per locale without a code change.
	 */
	public static final String ADD_IDENTIFIER_SET_LABEL_VALUE = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_LABEL_VALUE");
	public static final String ADD_IDENTIFIER_SET_LABEL_RANGE = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_LABEL_RANGE");
	public static final String ADD_IDENTIFIER_SET_LABEL_RANGE_SYMBOL = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_LABEL_RANGE_SYMBOL");
	public static final String ADD_IDENTIFIER_SET_LABEL_GROUP_SET = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_LABEL_GROUP_SET");
	public static final String ADD_IDENTIFIER_SET_LABEL_LIST_SET = resCONF_NLS_STR.getString("ADD_IDENTIFIER_SET_LABEL_LIST_SET");
    
	/**
	 * Add and modify titles are split for both identifier groups and identifier lists, giving four
	 * keys, and a further add and modify pair follows for include and exclude values.
	 */
	public static final String ADD_IDENTIFIER_GROUP_VALUE_DIALOG_TITLE = resCONF_NLS_STR.getString("ADD_IDENTIFIER_GROUP_VALUE_DIALOG_TITLE");
	public static final String ADD_IDENTIFIER_LIST_VALUE_DIALOG_TITLE = resCONF_NLS_STR.getString("ADD_IDENTIFIER_LIST_VALUE_DIALOG_TITLE");

	public static final String MODIFY_IDENTIFIER_GROUP_VALUE_DIALOG_TITLE = resCONF_NLS_STR.getString("MODIFY_IDENTIFIER_GROUP_VALUE_DIALOG_TITLE");
	public static final String MODIFY_IDENTIFIER_LIST_VALUE_DIALOG_TITLE = resCONF_NLS_STR.getString("MODIFY_IDENTIFIER_LIST_VALUE_DIALOG_TITLE");

	public static final String ADD_INCLUDE_EXCLUDE_VALUE_DIALOG_TITLE = resCONF_NLS_STR.getString("ADD_INCLUDE_EXCLUDE_VALUE_DIALOG_TITLE");
	public static final String MODIFY_INCLUDE_EXCLUDE_VALUE_DIALOG_TITLE = resCONF_NLS_STR.getString("MODIFY_INCLUDE_EXCLUDE_VALUE_DIALOG_TITLE");

	/**
	 * Nine TOP_FILTER strings: the dialog title, an option frame title, the entry count label,
	 * ONLY and TOTAL option labels, available and selected field labels and two table column
	 * headers. Each is an independent key with no ordering rule between them.
	 */
	public static final String TOP_FILTER_DIALOG_TITLE = resCONF_NLS_STR.getString("TOP_FILTER_DIALOG_TITLE");
	public static final String TOP_FILTER_OPTION_FRAME_TITLE = resCONF_NLS_STR.getString("TOP_FILTER_OPTION_FRAME_TITLE");
	public static final String TOP_FILTER_NUMBER_OF_LIST_ENTRIES_LABEL = resCONF_NLS_STR.getString("TOP_FILTER_NUMBER_OF_LIST_ENTRIES_LABEL");
	public static final String TOP_FILTER_OPTION_ONLY_LABEL = resCONF_NLS_STR.getString("TOP_FILTER_OPTION_ONLY_LABEL");
	public static final String TOP_FILTER_OPTION_TOTAL_LABEL = resCONF_NLS_STR.getString("TOP_FILTER_OPTION_TOTAL_LABEL");
	public static final String TOP_FILTER_AVAILABLE_FIELDS_LABEL = resCONF_NLS_STR.getString("TOP_FILTER_AVAILABLE_FIELDS_LABEL");
	public static final String TOP_FILTER_SELECTED_FIELDS_LABEL = resCONF_NLS_STR.getString("TOP_FILTER_SELECTED_FIELDS_LABEL");
	public static final String TOP_FILTER_FIELD_NAME_TABLE_COLUMN_LABEL = resCONF_NLS_STR.getString("TOP_FILTER_FIELD_NAME_TABLE_COLUMN_LABEL");
	public static final String TOP_FILTER_DESCRIPTION_TABLE_COLUMN_LABEL = resCONF_NLS_STR.getString("TOP_FILTER_DESCRIPTION_TABLE_COLUMN_LABEL");

	/**
	 * The order filter strings cover the dialog title, available and selected identifier labels,
	 * five numbered set names, two move buttons and two column headers, thirteen fields in all.
	 */
	public static final String ORDER_FILTER_DIALOG_TITLE = resCONF_NLS_STR.getString("ORDER_FILTER_DIALOG_TITLE");
	public static final String ORDER_FILTER_AVAILABLE_IDENTIFIER_LABEL = resCONF_NLS_STR.getString("ORDER_FILTER_AVAILABLE_IDENTIFIER_LABEL");
	public static final String ORDER_FILTER_SELECTED_IDENTIFIER_LABEL = resCONF_NLS_STR.getString("ORDER_FILTER_SELECTED_IDENTIFIER_LABEL");
	/**
	 * Five identifier set names numbered 1 to 5 are separate fields, not an array; code needing
	 * the name for a number must map that number to a field itself, and a sixth set would need
	 * both a new field and a new key.
	 */
	public static final String ORDER_FILTER_IDENTIFIER_SET_1_NAME = resCONF_NLS_STR.getString("ORDER_FILTER_IDENTIFIER_SET_1_NAME");
	public static final String ORDER_FILTER_IDENTIFIER_SET_2_NAME = resCONF_NLS_STR.getString("ORDER_FILTER_IDENTIFIER_SET_2_NAME");
	public static final String ORDER_FILTER_IDENTIFIER_SET_3_NAME = resCONF_NLS_STR.getString("ORDER_FILTER_IDENTIFIER_SET_3_NAME");
	public static final String ORDER_FILTER_IDENTIFIER_SET_4_NAME = resCONF_NLS_STR.getString("ORDER_FILTER_IDENTIFIER_SET_4_NAME");
	public static final String ORDER_FILTER_IDENTIFIER_SET_5_NAME = resCONF_NLS_STR.getString("ORDER_FILTER_IDENTIFIER_SET_5_NAME");
	public static final String ORDER_FILTER_BUTTON_LABEL_MOVE_UP = resCONF_NLS_STR.getString("ORDER_FILTER_BUTTON_LABEL_MOVE_UP");
	public static final String ORDER_FILTER_BUTTON_LABEL_MOVE_DOWN = resCONF_NLS_STR.getString("ORDER_FILTER_BUTTON_LABEL_MOVE_DOWN");
	public static final String ORDER_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_NAME = resCONF_NLS_STR.getString("ORDER_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_NAME");
	public static final String ORDER_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_DESCRIPTION = resCONF_NLS_STR.getString("ORDER_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_DESCRIPTION");

	/**
	 * Fifteen INCLUDE_EXCLUDE_FILTER strings: the dialog title, five labels, three column headers,
	 * four buttons and three cell values. Every one is required; one missing key stops the class
	 * before any of them can be read.
	 */
	public static final String INCLUDE_EXCLUDE_FILTER_DIALOG_TITLE = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_DIALOG_TITLE");
	public static final String INCLUDE_EXCLUDE_FILTER_AVAILABLE_IDENTIFIER_LABEL = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_AVAILABLE_IDENTIFIER_LABEL");
	public static final String INCLUDE_EXCLUDE_FILTER_VALUES_USED_LABEL = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_VALUES_USED_LABEL");
	public static final String INCLUDE_EXCLUDE_FILTER_VALUES_INCLUDED_LABEL = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_VALUES_INCLUDED_LABEL");
	public static final String INCLUDE_EXCLUDE_FILTER_VALUES_EXCLUDED_LABEL = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_VALUES_EXCLUDED_LABEL");
	public static final String INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_USAGE = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_USAGE");
	public static final String INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_NAME = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_NAME");
	public static final String INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_DESCRIPTION = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_DESCRIPTION");
	public static final String INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_ADD = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_ADD");
	public static final String INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_MODIFY = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_MODIFY");
	public static final String INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_REMOVE = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_REMOVE");
	public static final String INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_REMOVE_ALL = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_REMOVE_ALL");
	/**
	 * The INCLUDE, EXCLUDE and NOT_USED cell values are translated words; because they change with
	 * the locale active at class load, they are not stable codes, and text held from one language
	 * run will not match them in another.
	 */
	public static final String INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_INCLUDE = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_INCLUDE");
	public static final String INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_EXCLUDE = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_EXCLUDE");
	public static final String INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_NOT_USED = resCONF_NLS_STR.getString("INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_NOT_USED");

	/**
	 * Twelve advanced data set option strings: the dialog title, then a workfile frame with prompt
	 * and size label, and sortfile and tracefile frames that each add a NUMBER label to the frame,
	 * prompt and size, giving three, four and four entries.
	 */
	public static final String ADVANCED_DATA_SET_OPTIONS_DIALOG_TITLE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_DIALOG_TITLE");
	public static final String ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_WORKFILE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_WORKFILE");
	public static final String ADVANCED_DATA_SET_OPTIONS_PROMPT_WORKFILE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_PROMPT_WORKFILE");
	public static final String ADVANCED_DATA_SET_OPTIONS_LABEL_WORKFILE_SIZE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_LABEL_WORKFILE_SIZE");
	public static final String ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_SORTFILE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_SORTFILE");
	public static final String ADVANCED_DATA_SET_OPTIONS_PROMPT_SORTFILE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_PROMPT_SORTFILE");
	public static final String ADVANCED_DATA_SET_OPTIONS_LABEL_SORTFILE_NUMBER = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_LABEL_SORTFILE_NUMBER");
	public static final String ADVANCED_DATA_SET_OPTIONS_LABEL_SORTFILE_SIZE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_LABEL_SORTFILE_SIZE");
	public static final String ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_TRACEFILE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_TRACEFILE");
	public static final String ADVANCED_DATA_SET_OPTIONS_PROMPT_TRACEFILE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_PROMPT_TRACEFILE");
	public static final String ADVANCED_DATA_SET_OPTIONS_LABEL_TRACEFILE_NUMBER = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_LABEL_TRACEFILE_NUMBER");
	public static final String ADVANCED_DATA_SET_OPTIONS_LABEL_TRACEFILE_SIZE = resCONF_NLS_STR.getString("ADVANCED_DATA_SET_OPTIONS_LABEL_TRACEFILE_SIZE");

	/**
	 * This CRD step title belongs with the property dialog titles declared earlier; its position
	 * in the file makes no difference, since all fields are set in one pass before any caller can
	 * read them.
	 */
	public static final String CRD_STEP_PROPERTY_DIALOG_TITLE = resCONF_NLS_STR.getString("CRD_STEP_PROPERTY_DIALOG_TITLE");


	/**
	 * The key ends in mixed-case Title, and bundle keys are matched case-sensitively, so the
	 * bundle entry has to carry exactly this casing; an all upper case entry would not be found
	 * and initialization would fail.
	 */
	public static final String PROCESS_SCHEDULE_DIALOG_Title           = resCONF_NLS_STR.getString("PROCESS_SCHEDULE_DIALOG_Title");
	public static final String PROCESS_SCHEDULE_DIALOG_RBG_HEADER      = resCONF_NLS_STR.getString("PROCESS_SCHEDULE_DIALOG_RBG_HEADER");
	public static final String PROCESS_SCHEDULE_DIALOG_RB_IMMEDIATELY  = resCONF_NLS_STR.getString("PROCESS_SCHEDULE_DIALOG_RB_IMMEDIATELY");
	public static final String PROCESS_SCHEDULE_DIALOG_RB_SCHEDULED_TIME = resCONF_NLS_STR.getString("PROCESS_SCHEDULE_DIALOG_RB_SCHEDULED_TIME");
	public static final String PROCESS_SCHEDULE_DIALOG_RB_EXP_OCCURS     = resCONF_NLS_STR.getString("PROCESS_SCHEDULE_DIALOG_RB_EXP_OCCURS");
	public static final String PROCESS_SCHEDULE_DIALOG_CB_PERIODIC_EXP = resCONF_NLS_STR.getString("PROCESS_SCHEDULE_DIALOG_CB_PERIODIC_EXP");
	public static final String PROCESS_SCHEDULE_DIALOG_CB_EVENT_EXP    = resCONF_NLS_STR.getString("PROCESS_SCHEDULE_DIALOG_CB_EVENT_EXP");
	public static final String PROCESS_SCHEDULE_DIALOG_LBL_MULTIPLE_SELECT = resCONF_NLS_STR.getString("PROCESS_SCHEDULE_DIALOG_LBL_MULTIPLE_SELECT");
	
	/**
	 * Three ACC_ keys in a shortened form; they are looked up exactly as written, so the bundle
	 * entries need the same abbreviated spelling.
	 */
	public static final String ACC_PWH_PROC_SCHDL_DEF_TIME	= resCONF_NLS_STR.getString("ACC_PWH_PROC_SCHDL_DEF_TIME");
	public static final String ACC_PWH_PROC_SCHDL_DEF_EXP	= resCONF_NLS_STR.getString("ACC_PWH_PROC_SCHDL_DEF_EXP");
	public static final String ACC_PWH_PROC_SCHDL_EXP_LST	= resCONF_NLS_STR.getString("ACC_PWH_PROC_SCHDL_EXP_LST");
	

	/**
	 * The IRIP strings repeat the border title, no constraint and user constraint pattern of the
	 * schedule wizard groups, yet use their own keys, so they are translated separately from the
	 * minute to year groups.
	 */
	public static final String IRIP_PARTITION_BORDER_TITLE			= resCONF_NLS_STR.getString("IRIP_PARTITION_BORDER_TITLE");
	public static final String IRIP_PARTITION_NO_CONSTRAINT		 	= resCONF_NLS_STR.getString("IRIP_PARTITION_NO_CONSTRAINT");
	public static final String IRIP_PARTITION_USER_CONSTRAINT		= resCONF_NLS_STR.getString("IRIP_PARTITION_USER_CONSTRAINT");

	/**
	 * PROPERTY_P_SCHEDULE_ONCE_SKELETON, like the other fields ending in SKELETON, is stored
	 * exactly as the bundle returns it; this class applies no MessageFormat or other substitution,
	 * so any filling in happens wherever the string is read.
	 */
	public static final String PROPERTY_P_SCHEDULE_REPETITIVE	 	= resCONF_NLS_STR.getString("PROPERTY_P_SCHEDULE_REPETITIVE");
	public static final String PROPERTY_P_SCHEDULE_ONCE_SKELETON    = resCONF_NLS_STR.getString("PROPERTY_P_SCHEDULE_ONCE_SKELETON");
	public static final String PROPERTY_P_BTTN_MODIFY               = resCONF_NLS_STR.getString("PROPERTY_P_BTTN_MODIFY");
	public static final String PROPERTY_P_BTTN_VIEW							    = resCONF_NLS_STR.getString("PROPERTY_P_BTTN_VIEW");
	
	/**
	 * Two ACC_ descriptions for the modify and view buttons declared just above; each is its own
	 * key, separate from the button texts themselves.
	 */
	public static final String ACC_PWH_PROPERTY_P_BTTN_MODIFY_DESC = resCONF_NLS_STR.getString("ACC_PWH_PROPERTY_P_BTTN_MODIFY_DESC");
	public static final String ACC_PWH_PROPERTY_P_BTTN_VIEW_DESC   = resCONF_NLS_STR.getString("ACC_PWH_PROPERTY_P_BTTN_VIEW_DESC");
	
	/**
	 * The process scheduler dialog title and finish button label open the long PROCESS_SCHEDULER
	 * section, which runs to the end of the class and is grouped by panel in the comments below.
	 */
	public static final String PROCESS_SCHEDULER_DIALOG_TITLE                       = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_DIALOG_TITLE");
	public static final String PROCESS_SCHEDULER_DIALOG_LABEL_BUTTON_FINISH         = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_DIALOG_LABEL_BUTTON_FINISH");
	
	/**
	 * This key starts PWH_ACC where the surrounding keys start ACC_PWH; lookups match the exact
	 * key, so the bundle entry must use this same order of parts.
	 */
	public static final String PWH_ACC_PROCESS_SCHEDULER_DIALOG_BUTTON_FINISH_DESC   = resCONF_NLS_STR.getString("PWH_ACC_PROCESS_SCHEDULER_DIALOG_BUTTON_FINISH_DESC");
	
	/**
	 * The decrease and increase year entries are two independent keys; they resolve in the same
	 * pass and do not derive one from the other.
	 */
	public static final String ACC_PWH_YEAR_STEPPER_DECREASE_YEAR = resCONF_NLS_STR.getString("ACC_PWH_YEAR_STEPPER_DECREASE_YEAR");
	
	public static final String ACC_PWH_YEAR_STEPPER_INCREASE_YEAR = resCONF_NLS_STR.getString("ACC_PWH_YEAR_STEPPER_INCREASE_YEAR");
	
	/**
	 * Status panel strings: one title, seven ERROR entries numbered 1 to 7 and three WARN entries
	 * numbered 1 to 3. They are separate fields rather than arrays, so code choosing one by number
	 * has to name the field, and an eighth error needs a new field and key.
	 */
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_TITLE             = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_TITLE");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_1           = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_1");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_2           = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_2");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_3           = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_3");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_4           = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_4");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_5           = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_5");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_6           = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_6");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_7           = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_7");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_1            = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_1");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_2            = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_2");
	public static final String PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_3            = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARN_3");
	
	/**
	 * Two ACC_ entries for the warning and error text areas, followed by three for the green warn,
	 * orange and red states, each resolved under its own key.
	 */
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARNING_TEXTAREA = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_STATUS_PANEL_WARNING_TEXTAREA");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_TEXTAREA   = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_STATUS_PANEL_ERROR_TEXTAREA");
	
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_GREEN_WARN       = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_GREEN_WARN");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_ORANGE           = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_ORANGE");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_RED              = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_STATE_RED");

	/**
	 * Another SKELETON string, kept unformatted; the summary click prompt after it is an ordinary
	 * label looked up the same way.
	 */
	public static final String PROCESS_SCHEDULER_TAB_PROCESS_NAME_HEADER_SKELETON   = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_PROCESS_NAME_HEADER_SKELETON");
	public static final String PROCESS_SCHEDULER_TAB_SUMMARY_CLICK_PROMPT           = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_SUMMARY_CLICK_PROMPT");
	
	/**
	 * RIGHT is declared before LEFT; declaration order carries no meaning here, because each field
	 * is read only by its name.
	 */
	public static final String PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_RIGHT   = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_RIGHT");
	public static final String PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_LEFT    = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_LEFT");
	
	/**
	 * Process Scheduler - Time Unit Tab ----------------------------------------------------
	 */
	public static final String PROCESS_SCHEDULER_TAB_TIME_UNIT                   = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_TIME_UNIT");
	
	
	/*
	 * Date / Time Panel 
	 */
	public static final String PROCESS_SCHEDULER_TAB_DATE_TIME                   = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DATE_TIME");
	/**
	 * The date and time panel has a header and date and time labels, plus one ACC_ entry; all four
	 * are independent of the tab title declared just above them.
	 */
	public static final String PROCESS_SCHEDULER_TAB_DATE_TIME_HEADER            = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DATE_TIME_HEADER");
	public static final String PROCESS_SCHEDULER_TAB_DATE_TIME_LABEL_DATE        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DATE_TIME_LABEL_DATE");
	public static final String PROCESS_SCHEDULER_TAB_DATE_TIME_LABEL_TIME        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DATE_TIME_LABEL_TIME");
	
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_DATE_TIME	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_DATE_TIME");  
	
	/*
	 * Days Panel 
	 */
	public static final String PROCESS_SCHEDULER_TAB_DAYS                        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DAYS");
	
	/**
	 * Each selection panel in the scheduler comes with six ACC_ strings, LEFT_LIST, RIGHT_LIST,
	 * ADD, ADD_ALL, REMOVE and REMOVE_ALL. That pattern repeats for the days, event, hour, minute
	 * and month panels, thirty such fields in all.
	 */
	public static final String PROCESS_SCHEDULER_TAB_DAYS_TITLE_SELECTION_PANEL  = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DAYS_TITLE_SELECTION_PANEL");
	
	/**
	 * The six ACC_ strings for the days panel; a seventh, LEFT_LIST_MP, is declared at the very
	 * end of the class, apart from this group.
	 */
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_LEFT_LIST 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_LEFT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_RIGHT_LIST 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_RIGHT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_ADD			= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_ADD"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_ADD_ALL 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_ADD_ALL"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_REMOVE 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_REMOVE"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_REMOVE_ALL 	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_REMOVE_ALL"); 
	
		
	/*
	 * Event Panel
	 */
	public static final String PROCESS_SCHEDULER_TAB_EVENT                       = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EVENT");
	
	/**
	 * The event panel has its title and six ACC_ strings in the same pattern as the days panel,
	 * under keys that differ only in the DAYS or EVENT part.
	 */
	public static final String PROCESS_SCHEDULER_TAB_EVENT_TITLE_SELECTION_PANEL = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EVENT_TITLE_SELECTION_PANEL");
	
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_LEFT_LIST 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_LEFT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_RIGHT_LIST 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_RIGHT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_ADD				= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_ADD"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_ADD_ALL 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_ADD_ALL"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_REMOVE 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_REMOVE"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_REMOVE_ALL 	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_REMOVE_ALL"); 
	
	/**
	 * This PERIODIC key sits among the event strings, while the periodic tab strings are declared
	 * further down; its place here changes nothing, since every field resolves in the same single
	 * pass.
	 */
	public static final String PROCESS_SCHEDULER_TAB_PERIODIC_LABEL_RIGHT_LIST   = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_PERIODIC_LABEL_RIGHT_LIST");

	
	/*
	 * Exceptions Panel ------------------------------------------------------------------
	 */
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTIONS                  = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTIONS");
	
	/**
	 * The exceptions panel has one button group header and PERIODIC and EVENT check box labels,
	 * followed by two ACC_ entries for the same check boxes under separate keys.
	 */
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTIONS_BTTNGRP_HEADER   = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTIONS_BTTNGRP_HEADER");
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_PERIODIC   = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_PERIODIC");
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_EVENT      = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_EVENT");
		
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_PERIODIC		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_PERIODIC"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_EVENT      	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_EVENT");
	
	/**
	 * The exception summary has one title, three headers for no values, periodic and event, two
	 * empty-list messages and two ACC_ list entries.
	 */
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY                                  = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY");
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_NO_VALUES                 = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_NO_VALUES");
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_PERIODIC                  = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_PERIODIC");
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_EVENT                     = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_HEADER_EVENT");
	
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_PERIODIC_NO_VALUES         = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_PERIODIC_NO_VALUES");
	public static final String PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_EVENT_NO_VALUES            = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_EVENT_NO_VALUES");
	
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_PERIODIC			= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_PERIODIC"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_EVENT      			= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY_LIST_EVENT");
	
	/*
	 * Hour / Minute Panel
	 */
	public static final String PROCESS_SCHEDULER_TAB_HOUR_MIN                    = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_HOUR_MIN");
	
	/**
	 * The hour and minute panel carries two selection panels, one for hours and one for minutes,
	 * each with its own title and its own set of six ACC_ strings following the shared pattern.
	 */
	public static final String PROCESS_SCHEDULER_TAB_HOUR_MIN_TITLE_SELECTION_PANEL_HOUR = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_HOUR_MIN_TITLE_SELECTION_PANEL_HOUR");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_LEFT_LIST 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_LEFT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_RIGHT_LIST 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_RIGHT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_ADD				= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_ADD"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_ADD_ALL 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_ADD_ALL"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_REMOVE 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_REMOVE"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_REMOVE_ALL 	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_REMOVE_ALL");
	
	/**
	 * The minute selection panel title and its six ACC_ strings mirror the hour set above,
	 * differing only in the HOUR or MIN part of each key.
	 */
	public static final String PROCESS_SCHEDULER_TAB_HOUR_MIN_TITLE_SELECTION_PANEL_MIN  = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_HOUR_MIN_TITLE_SELECTION_PANEL_MIN");
	
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_LEFT_LIST    = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_LEFT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_RIGHT_LIST   = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_RIGHT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_ADD			= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_ADD"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_ADD_ALL 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_ADD_ALL"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_REMOVE 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_REMOVE"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_REMOVE_ALL 	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_REMOVE_ALL");
	
	/*
	 * Month Panel
	 */
	public static final String PROCESS_SCHEDULER_TAB_MONTH                       = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_MONTH");
	
	/**
	 * The month panel title and its six ACC_ strings follow the same six-part pattern as the other
	 * selection panels.
	 */
	public static final String PROCESS_SCHEDULER_TAB_MONTH_TITLE_SELECTION_PANEL = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_MONTH_TITLE_SELECTION_PANEL");
	
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_LEFT_LIST    = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_LEFT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_RIGHT_LIST   = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_RIGHT_LIST"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_ADD			= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_ADD"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_ADD_ALL 	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_ADD_ALL"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_REMOVE 		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_REMOVE"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_REMOVE_ALL 	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_REMOVE_ALL"); 
		
	
	/*
	 * Periodic Panel
	 */
	public static final String PROCESS_SCHEDULER_TAB_PERIODIC                    = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_PERIODIC");
	
	/**
	 * An initializer may continue on the next line; splitting the declaration like this has no
	 * effect on evaluation order or on the value read.
	 */
	public static final String PROCESS_SCHEDULER_TAB_PERIODIC_TITLE_SELECTION_PANEL               
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_PERIODIC_TITLE_SELECTION_PANEL");
	
	
	
	/*
	 * Repetitive Summary Panel
	 */
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY                  
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY");
	/**
	 * The repetitive summary has a SKELETON header, five unit labels from year to minute and four
	 * NO_*_SELECTED messages for month, day, hour and minute; the year has three messages of its
	 * own instead.
	 */
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_HEADER_SKELETON  
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_HEADER_SKELETON");
	
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_YEAR       
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_YEAR");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_MONTH      
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_MONTH");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_DAY        
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_DAY");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_HOUR       
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_HOUR");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_MIN        
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LABEL_MIN");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_MONTH_SELECTED    
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_MONTH_SELECTED");

	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_DAY_SELECTED      
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_DAY_SELECTED");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_HOUR_SELECTED     
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_HOUR_SELECTED");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_MIN_SELECTED      
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_NO_MIN_SELECTED");
	/**
	 * The year messages cover all years, a START_IN_YEAR skeleton and a FROM_TO_YEAR skeleton;
	 * like every SKELETON string they are returned unformatted by this class.
	 */
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_ALL_YEARS_SELECTED 
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_ALL_YEARS_SELECTED");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_START_IN_YEAR_SKELETON 
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_START_IN_YEAR_SKELETON");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_FROM_TO_YEAR_SKELETON 
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_MSG_FROM_TO_YEAR_SKELETON");
	
	/**
	 * Five ACC_ list entries, year, month, day, hour and minute, one per summary list, each
	 * resolved under its own key.
	 */
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_YEAR      		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_YEAR"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_MONTH     		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_MONTH"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_DAY       		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_DAY"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_HOUR      		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_HOUR"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_MIN       		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY_LIST_MIN");
	
	/*
	 * Schedule Type Panel
	 */
	public static final String PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE               
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE");
	/**
	 * The schedule type tab has four radio button labels, IMMEDIATELY, CERTAIN_DATE, REPETITIVE
	 * and EXCEPTION, each followed below by an ACC_ string with the matching suffix.
	 */
	public static final String PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_IMMEDIATELY               
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_IMMEDIATELY");
	public static final String PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_CERTAIN_DATE               
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_CERTAIN_DATE");
	public static final String PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_REPETITIVE       
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_REPETITIVE");
	public static final String PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_EXCEPTION                       
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_EXCEPTION");
	
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_IMMEDIATELY              		
	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_IMMEDIATELY"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_CERTAIN_DATE               	
	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_CERTAIN_DATE"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_REPETITIVE       			
	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_REPETITIVE"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_EXCEPTION                       	
	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_EXCEPTION"); 
	
	/*
	 * Year Panel
	 */
	public static final String PROCESS_SCHEDULER_TAB_YEAR                        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_YEAR");
	
	/**
	 * The year panel has a title, three radio labels, ALL, STARTING_IN and FROM_TO, and a separate
	 * TO label for the range; the ACC_ strings after it add three radio entries and three year
	 * fields.
	 */
	public static final String PROCESS_SCHEDULER_TAB_YEAR_TITLE_YEAR_PANEL       = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_YEAR_TITLE_YEAR_PANEL");
	public static final String PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_ALL             = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_ALL");
	public static final String PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_STARTING_IN     = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_STARTING_IN");
	public static final String PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO         = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO");
	public static final String PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO_LABEL_TO= resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO_LABEL_TO");
	
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_ALL              		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_ALL"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_STARTING_IN         	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_STARTING_IN"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO       			= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO"); 
		
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_START_YEAR       			= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_START_YEAR"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_FROM_YEAR        			= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_FROM_YEAR"); 
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_TO_YEAR			   		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_TO_YEAR");
		
	/*
	 * Repetitive Type Panel
	 */
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE               
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE");
	/**
	 * The repetitive type panel has five radio labels, four extra labels keyed LBL1 or LBL2,
	 * twenty-eight day strings and then ACC_ strings for five radios, three combo boxes and two
	 * fields.
	 */
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAILY   
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAILY");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_HOURLY  
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_HOURLY");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_WEEKDAILY 
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_WEEKDAILY");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAYOFMONTH 
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAYOFMONTH");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_MANUAL  
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_MANUAL");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_HOURLY    
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_HOURLY");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL2_HOURLY    
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL2_HOURLY");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_WEEKDAILY 
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_WEEKDAILY");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_DAYOFMONTH 
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_DAYOFMONTH");
	/**
	 * Twenty-eight separate DAY fields follow, numbered 1 to 28 with no DAY29 to DAY31; there is
	 * no lookup by number here, so choosing a day string means naming its field.
	 */
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY1          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY1");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY2          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY2");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY3          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY3");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY4          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY4");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY5          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY5");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY6          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY6");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY7          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY7");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY8          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY8");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY9          
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY9");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY10         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY10");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY11         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY11");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY12         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY12");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY13         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY13");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY14         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY14");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY15         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY15");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY16         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY16");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY17         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY17");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY18         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY18");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY19         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY19");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY20         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY20");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY21         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY21");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY22         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY22");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY23         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY23");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY24         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY24");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY25         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY25");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY26         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY26");
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY27         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY27");
	/**
	 * DAY28 is the last day string; adding days beyond it takes a new field per day and a matching
	 * key in the base bundle, or the class fails to initialize.
	 */
	public static final String PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY28         
        = resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY28");
	
	/**
	 * The five ACC_ radio entries here match the five radio labels above by suffix, DAILY, HOURLY,
	 * WEEKDAILY, DAYOFMONTH and MANUAL, though each is looked up by its own key.
	 */
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAILY            	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAILY");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_HOURLY          	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_HOURLY");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_WEEKDAILY      	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_WEEKDAILY");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAYOFMONTH      	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAYOFMONTH");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_MANUAL     		= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_MANUAL");
	
	/**
	 * Three combo box entries for HOURLY, WEEKDAILY and DAYOFMONTH; DAILY and MANUAL have none
	 * here.
	 */
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_HOURLY         	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_HOURLY");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_WEEKDAILY      	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_WEEKDAILY");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_DAYOFMONTH    	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_DAYOFMONTH");
	
	
	/**
	 * Two ACC_ field entries, TIMEFIELD and MINFIELD, close the repetitive type strings.
	 */
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_TIMEFIELD            	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_TIMEFIELD");
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_MINFIELD             	= resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_MINFIELD");
	
	/**
	 * ACC_ descriptions for the cancel and help buttons, separate from the finish button
	 * description declared much earlier under a PWH_ACC key.
	 */
	public static final String ACC_PWH_PROCESS_SCHEDULER_DIALOG_BUTTON_CANCEL_DESC = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_DIALOG_BUTTON_CANCEL_DESC");	
	public static final String ACC_PWH_PROCESS_SCHEDULER_DIALOG_BUTTON_HELP_DESC = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_DIALOG_BUTTON_HELP_DESC");
	
	/**
	 * The days tab button group has a header and WEEKDAY and DAYOFMONTH radio labels, under keys
	 * distinct from the REPETITIVE_TYPE radio labels with similar suffixes.
	 */
	public static final String PROCESS_SCHEDULER_TAB_DAYS_BTTN_GRP_HEADER			= resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DAYS_BTTN_GRP_HEADER");
	public static final String PROCESS_SCHEDULER_TAB_DAYS_RDBTTN_WEEKDAY			= resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DAYS_RDBTTN_WEEKDAY");
	public static final String PROCESS_SCHEDULER_TAB_DAYS_RDBTTN_DAYOFMONTH			= resCONF_NLS_STR.getString("PROCESS_SCHEDULER_TAB_DAYS_RDBTTN_DAYOFMONTH");
	
	/**
	 * LEFT_LIST_MP extends the days panel set declared earlier; as the last initializer it runs
	 * last in class initialization, so its key is the final one checked before the class becomes
	 * usable.
	 */
	public static final String ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_LEFT_LIST_MP = resCONF_NLS_STR.getString("ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_LEFT_LIST_MP"); 

}
