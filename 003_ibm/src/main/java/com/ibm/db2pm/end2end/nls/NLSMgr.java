/*
 * Looks up translated user-interface text for the end-to-end monitoring views by wrapping one
 * ResourceBundle per bundle name and requested locale. Callers get an instance only through the
 * static get overloads. These chain from no arguments to the default bundle name, then to
 * Locale.getDefault(), and finally to a two-level static cache keyed first by bundle name and then
 * by locale. A cache miss builds a manager that loads its bundle once through NLSUtilities, and
 * every later request for the same pair returns that same object. Text is read through getString,
 * which lets bundle exceptions reach the caller, or getStringSafely, which traces the failure and
 * returns null; the public constants are the keys both take.
 */
package com.ibm.db2pm.end2end.nls;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.INLSManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Implements INLSManager with one bundle as its only instance state; the constructor is private,
 * so every instance is created and cached by get(String, Locale) and callers never build their
 * own.
 */
public class NLSMgr implements INLSManager
{
   // Constants
   private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

   /**
    * Bundle base name used by the no-argument get(); it goes unchanged to
    * NLSUtilities.getResourceBundle, so it must match the fully qualified base name of the
    * packaged bundle, including its package path.
    */
   public static final String DEFAULT_E2E_RESOURCE_BUNDLE_NAME = "com.ibm.db2pm.end2end.nls.End2EndNLS"; //$NON-NLS-1$

   /**
    * A second base name in the same package; no method here selects it on its own, so callers pass
    * it to get(String) or get(String, Locale), and it gets a cache entry separate from the default
    * bundle's.
    */
   public static final String OPM_E2E_RESOURCE_BUNDLE_NAME = "com.ibm.db2pm.end2end.nls.End2EndNLS_OPM"; //$NON-NLS-1$

   // References to bundle keys
   public static final String WORKLOAD_CLUSTER = "WORKLOAD_CLUSTER"; //$NON-NLS-1$

   /**
    * Every key constant in this class holds a string identical to its field name, and that string
    * is what getString looks up; renaming a field changes nothing at runtime, but changing its
    * value needs the same change in every translation of each bundle that serves it.
    */
   public static final String WORKLOAD_CLUSTER_GROUP = "WORKLOAD_CLUSTER_GROUP"; //$NON-NLS-1$

   public static final String TOTAL = "TOTAL"; //$NON-NLS-1$

   /**
    * TOTAL and TOTAL_0 are different lookup strings, so the suffix is part of the key and each
    * needs its own entry; the same holds for every numbered or suffixed variant below.
    */
   public static final String TOTAL_0 = "TOTAL_0"; //$NON-NLS-1$

   public static final String DATABASE_TOTAL_0 = "DATABASE_TOTAL_0"; //$NON-NLS-1$

   /**
    * Separate from E2E_RESPTIME_GRAPH further down; a bundle that defines only one of the two
    * makes getString throw for the other.
    */
   public static final String E2E_RESPTIME_GRAPH_1 = "E2E_RESPTIME_GRAPH_1"; //$NON-NLS-1$

   public static final String E2E_RESPTIME_HISTOGRAM_1 = "E2E_RESPTIME_HISTOGRAM_1"; //$NON-NLS-1$

   public static final String E2E_DATABASE = "E2E_DATABASE"; //$NON-NLS-1$

   /**
    * Separate from E2E_NET_TIME_AVG and E2E_NET_TIME below; the lookup string carries no prefix
    * logic, so "NET_TIME_AVG" and "E2E_NET_TIME_AVG" resolve independently.
    */
   public static final String NET_TIME_AVG = "NET_TIME_AVG"; //$NON-NLS-1$

   public static final String E2E_MONITORING_PANEL = "E2E_MONITORING_PANEL"; //$NON-NLS-1$

   public static final String E2E_MONITORING_TAB = "E2E_MONITORING_TAB"; //$NON-NLS-1$

   public static final String E2E_MONITORING_PROPERTIES_TAB = "E2E_MONITORING_PROPERTIES_TAB"; //$NON-NLS-1$

   // CMX Assemblies
   public static final String APPLICATION_NAME = "APPLICATION_NAME"; //$NON-NLS-1$

   public static final String USER_ID = "USER_ID"; //$NON-NLS-1$

   public static final String GROUP_ID = "GROUP_ID"; //$NON-NLS-1$

   public static final String ROLE = "ROLE"; //$NON-NLS-1$

   public static final String WORKSTATION = "WORKSTATION"; //$NON-NLS-1$

   public static final String ACCOUNTING_STRING = "ACCOUNTING_STRING"; //$NON-NLS-1$

   // ATTRIBUTES
   public static final String HOSTNAME = "HOSTNAME"; //$NON-NLS-1$

   public static final String AUTHENTICATION_ID = "AUTHENTICATION_ID"; //$NON-NLS-1$

   public static final String E2E_NEW = "E2E_NEW"; //$NON-NLS-1$

   public static final String E2E_EDIT = "E2E_EDIT"; //$NON-NLS-1$

   public static final String E2E_COPY = "E2E_COPY"; //$NON-NLS-1$

   public static final String E2E_COPY_1 = "E2E_COPY_1"; //$NON-NLS-1$

   public static final String E2E_DELETE = "E2E_DELETE"; //$NON-NLS-1$

   public static final String E2E_EXPORT = "E2E_EXPORT"; //$NON-NLS-1$

   public static final String E2E_IMPORT = "E2E_IMPORT"; //$NON-NLS-1$

   public static final String E2E_IMPORT_1 = "E2E_IMPORT_1"; //$NON-NLS-1$

   public static final String E2E_ACTIVATE_TOOLTIP = "E2E_ACTIVATE_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_NEW_TOOLTIP = "E2E_NEW_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_EDIT_TOOLTIP = "E2E_EDIT_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_COPY_TOOLTIP = "E2E_COPY_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_IMPORT_TOOLTIP = "E2E_IMPORT_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_DELETE_TOOLTIP = "E2E_DELETE_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_EXPORT_TOOLTIP = "E2E_EXPORT_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_CLUSTER_VIEW_EXPORT_SECTION = "E2E_CLUSTER_VIEW_EXPORT_SECTION"; //$NON-NLS-1$

   public static final String E2E_SHOW_WCG_COMBOBOX_TOOLTIP = "E2E_SHOW_WCG_COMBOBOX_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_DATABASES_TABLE_HEADER = "E2E_DATABASES_TABLE_HEADER"; //$NON-NLS-1$

   public static final String E2E_SHOW_COMBOBOX_LABEL_1 = "E2E_SHOW_COMBOBOX_LABEL_1"; //$NON-NLS-1$

   public static final String E2E_SHOW_COMBOBOX_LABEL_2 = "E2E_SHOW_COMBOBOX_LABEL_2"; //$NON-NLS-1$

   public static final String E2E_SHOW_COMBOBOX_LABEL_3 = "E2E_SHOW_COMBOBOX_LABEL_3"; //$NON-NLS-1$

   public static final String E2E_WCG_TABLE_HEADER = "E2E_WCG_TABLE_HEADER"; //$NON-NLS-1$

   public static final String E2E_WCG_TABLE_STATUS_COLUMN = "E2E_WCG_TABLE_STATUS_COLUMN"; //$NON-NLS-1$

   /**
    * Looked up verbatim as E2E_WCG_TABLE_STATUS_ACTIV, while its pair below ends in INACTIVE; the
    * bundle entry must use exactly this spelling, or getString fails for it.
    */
   public static final String E2E_WCG_TABLE_STATUS_ACTIV = "E2E_WCG_TABLE_STATUS_ACTIV"; //$NON-NLS-1$

   public static final String E2E_WCG_TABLE_STATUS_INACTIVE = "E2E_WCG_TABLE_STATUS_INACTIVE"; //$NON-NLS-1$

   public static final String E2E_DATABASE_NAME = "E2E_DATABASE_NAME"; //$NON-NLS-1$

   public static final String E2E_RESPTIME_AVG = "E2E_RESPTIME_AVG"; //$NON-NLS-1$

   public static final String E2E_RESPTIME_AVG_CAP = "E2E_RESPTIME_AVG_CAP"; //$NON-NLS-1$

   /**
    * The plain and _CAP forms of each metric key, here and in the pairs that follow, are
    * independent entries; a caller that switches from one to the other switches to a different
    * bundle value.
    */
   public static final String E2E_RESPTIME_MAX = "E2E_RESPTIME_MAX"; //$NON-NLS-1$

   public static final String E2E_RESPTIME_MAX_CAP = "E2E_RESPTIME_MAX_CAP"; //$NON-NLS-1$

   public static final String DS_RESPTIME_AVG = "DS_RESPTIME_AVG"; //$NON-NLS-1$

   public static final String NET_RESPTIME_AVG = "NET_RESPTIME_AVG"; //$NON-NLS-1$

   public static final String DS_RESPTIME_AVG_CAP = "DS_RESPTIME_AVG_CAP"; //$NON-NLS-1$

   public static final String NET_RESPTIME_AVG_CAP = "NET_RESPTIME_AVG_CAP"; //$NON-NLS-1$

   public static final String E2E_TIME_PERIOD = "E2E_TIME_PERIOD"; //$NON-NLS-1$

   public static final String E2E_TOTAL_RESPTIME = "E2E_TOTAL_RESPTIME"; //$NON-NLS-1$

   public static final String E2E_NUMBER_TRANSACTIONS_MIN = "E2E_NUMBER_TRANSACTIONS_MIN"; //$NON-NLS-1$

   public static final String E2E_NUMBER_TRANSACTIONS_MIN_CAP = "E2E_NUMBER_TRANSACTIONS_MIN_CAP"; //$NON-NLS-1$

   public static final String E2E_TRANSACTION_PERCENTAGE = "E2E_TRANSACTION_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_TOTAL_RESPTIME_PERCENTAGE = "E2E_TOTAL_RESPTIME_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_WARNING_PERCENTAGE = "E2E_WARNING_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_CRITICAL_PERCENTAGE = "E2E_CRITICAL_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_RESPTIME_GRAPH = "E2E_RESPTIME_GRAPH"; //$NON-NLS-1$

   public static final String E2E_RESPTIME_HISTOGRAM = "E2E_RESPTIME_HISTOGRAM"; //$NON-NLS-1$

   public static final String E2E_BP_HIT_RATIO = "E2E_BP_HIT_RATIO"; //$NON-NLS-1$

   public static final String E2E_BP_DATA_HIT_RATIO = "E2E_BP_DATA_HIT_RATIO"; //$NON-NLS-1$

   public static final String E2E_BP_INDEX_HIT_RATIO = "E2E_BP_INDEX_HIT_RATIO"; //$NON-NLS-1$

   public static final String E2E_BP_XDA_HIT_RATIO = "E2E_BP_XDA_HIT_RATIO"; //$NON-NLS-1$

   /**
    * The buffer pool keys come in plain, _MIN and _AVG forms per area, and not every area has all
    * three, so check for the exact constant before using a new combination.
    */
   public static final String E2E_BP_PREADS_MIN = "E2E_BP_PREADS_MIN"; //$NON-NLS-1$

   public static final String E2E_BP_PREADS = "E2E_BP_PREADS"; //$NON-NLS-1$

   public static final String E2E_BP_DATA_PREADS_MIN = "E2E_BP_DATA_PREADS_MIN"; //$NON-NLS-1$

   public static final String E2E_BP_DATA_PREADS = "E2E_BP_DATA_PREADS"; //$NON-NLS-1$

   public static final String E2E_BP_DATA_PREADS_AVG = "E2E_BP_DATA_PREADS_AVG"; //$NON-NLS-1$

   public static final String E2E_BP_INDEX_PREADS_MIN = "E2E_BP_INDEX_PREADS_MIN"; //$NON-NLS-1$

   public static final String E2E_BP_INDEX_PREADS = "E2E_BP_INDEX_PREADS"; //$NON-NLS-1$

   public static final String E2E_BP_INDEX_PREADS_AVG = "E2E_BP_INDEX_PREADS_AVG"; //$NON-NLS-1$

   public static final String E2E_BP_XDA_PREADS_MIN = "E2E_BP_XDA_PREADS_MIN"; //$NON-NLS-1$

   public static final String E2E_BP_XDA_PREADS = "E2E_BP_XDA_PREADS"; //$NON-NLS-1$

   public static final String E2E_BP_XDA_PREADS_AVG = "E2E_BP_XDA_PREADS_AVG"; //$NON-NLS-1$

   public static final String E2E_BP_DATA_LREADS = "E2E_BP_DATA_LREADS"; //$NON-NLS-1$

   public static final String E2E_BP_DATA_LREADS_AVG = "E2E_BP_DATA_LREADS_AVG"; //$NON-NLS-1$

   public static final String E2E_BP_INDEX_LREADS = "E2E_BP_INDEX_LREADS"; //$NON-NLS-1$

   public static final String E2E_BP_INDEX_LREADS_AVG = "E2E_BP_INDEX_LREADS_AVG"; //$NON-NLS-1$

   public static final String E2E_BP_XDA_LREADS = "E2E_BP_XDA_LREADS"; //$NON-NLS-1$

   public static final String E2E_BP_XDA_LREADS_AVG = "E2E_BP_XDA_LREADS_AVG"; //$NON-NLS-1$

   public static final String E2E_SORT_TIME_AVG = "E2E_SORT_TIME_AVG"; //$NON-NLS-1$

   public static final String E2E_DS_EXEC_TIME_AVG = "E2E_DS_EXEC_TIME_AVG"; //$NON-NLS-1$

   public static final String E2E_NET_TIME_AVG = "E2E_NET_TIME_AVG"; //$NON-NLS-1$

   public static final String E2E_BYTES_TRANSFERRED = "E2E_BYTES_TRANSFERRED"; //$NON-NLS-1$

   public static final String E2E_NET_AND_DS_TIME = "E2E_NET_AND_DS_TIME"; //$NON-NLS-1$

   public static final String E2E_NET_AND_DS_TIME_AVG = "E2E_NET_AND_DS_TIME_AVG"; //$NON-NLS-1$

   public static final String E2E_BYTES_TRANSFERRED_LOCALLY_AVG = "E2E_BYTES_TRANSFERRED_LOCALLY_AVG"; //$NON-NLS-1$

   public static final String E2E_BYTES_TRANSFERRED_REMOTELY_AVG = "E2E_BYTES_TRANSFERRED_REMOTELY_AVG"; //$NON-NLS-1$

   public static final String E2E_NET_AND_DS_PERCENTAGE = "E2E_NET_AND_DS_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_ROWS_READ_PER_SELECTED = "E2E_ROWS_READ_PER_SELECTED"; //$NON-NLS-1$

   public static final String E2E_ROWS_READ = "E2E_ROWS_READ"; //$NON-NLS-1$

   public static final String E2E_ROWS_READ_AVG = "E2E_ROWS_READ_AVG"; //$NON-NLS-1$

   public static final String E2E_ROWS_WRITTEN = "E2E_ROWS_WRITTEN"; //$NON-NLS-1$

   public static final String E2E_ROWS_WRITTEN_AVG = "E2E_ROWS_WRITTEN_AVG"; //$NON-NLS-1$

   public static final String E2E_ROWS_SELECTED = "E2E_ROWS_SELECTED"; //$NON-NLS-1$

   public static final String E2E_ROWS_SELECTED_AVG = "E2E_ROWS_SELECTED_AVG"; //$NON-NLS-1$

   public static final String E2E_SORTS = "E2E_SORTS"; //$NON-NLS-1$

   public static final String E2E_SORTS_AVG = "E2E_SORTS_AVG"; //$NON-NLS-1$

   public static final String E2E_SORTS_MIN = "E2E_SORTS_MIN"; //$NON-NLS-1$

   public static final String E2E_SORT_OVERFLOWS = "E2E_SORT_OVERFLOWS"; //$NON-NLS-1$

   public static final String E2E_SORT_OVERFLOWS_AVG = "E2E_SORT_OVERFLOWS_AVG"; //$NON-NLS-1$

   public static final String E2E_SORT_OVERFLOWS_MIN = "E2E_SORT_OVERFLOWS_MIN"; //$NON-NLS-1$

   /**
    * These three keys sit among metric keys but are plain bundle lookups like the rest; their
    * names carry no behaviour in this class.
    */
   public static final String STMM_ENABLED = "STMM_ENABLED"; //$NON-NLS-1$

   public static final String SORTHEAP = "SORTHEAP"; //$NON-NLS-1$

   public static final String SHEAPTHRES = "SHEAPTHRES"; //$NON-NLS-1$

   public static final String E2E_STMT_TEXT = "E2E_STMT_TEXT"; //$NON-NLS-1$

   public static final String E2E_RESPTIME = "E2E_RESPTIME"; //$NON-NLS-1$

   public static final String E2E_NET_TIME = "E2E_NET_TIME"; //$NON-NLS-1$

   public static final String E2E_SORT_TIME = "E2E_SORT_TIME"; //$NON-NLS-1$

   public static final String E2E_STMT_OCCURRENCES = "E2E_STMT_OCCURRENCES"; //$NON-NLS-1$

   public static final String E2E_DS_CPU_TIME = "E2E_DS_CPU_TIME"; //$NON-NLS-1$

   public static final String E2E_DS_CPU_TIME_AVG = "E2E_DS_CPU_TIME_AVG"; //$NON-NLS-1$

   public static final String E2E_DS_EXEC_TIME = "E2E_DS_EXEC_TIME"; //$NON-NLS-1$

   public static final String ESE_TIME_DISTRIBUTION = "ESE_TIME_DISTRIBUTION"; //$NON-NLS-1$

   public static final String E2E_DS_OTHER = "E2E_DS_OTHER"; //$NON-NLS-1$

   public static final String E2E_DS_SORTING = "E2E_DS_SORTING"; //$NON-NLS-1$

   public static final String E2E_NET = "E2E_NET"; //$NON-NLS-1$

   public static final String E2E_DRIVER_PROCESSING = "E2E_DRIVER_PROCESSING"; //$NON-NLS-1$

   public static final String E2E_DRIVER_AGENT_WAIT = "E2E_DRIVER_AGENT_WAIT"; //$NON-NLS-1$

   public static final String E2E_APPLICATION = "E2E_APPLICATION"; //$NON-NLS-1$

   public static final String E2E_DS_PERCENTAGE = "E2E_DS_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_DS_OTHER_PERCENTAGE = "E2E_DS_OTHER_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_DS_SORTING_PERCENTAGE = "E2E_DS_SORTING_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_NET_PERCENTAGE = "E2E_NET_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_DRIVER_PROCESSING_PERCENTAGE = "E2E_DRIVER_PROCESSING_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_DRIVER_AGENT_WAIT_PERCENTAGE = "E2E_DRIVER_AGENT_WAIT_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_APPLICATION_PERCENTAGE = "E2E_APPLICATION_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_TIME_DISTRIBUTION_GRAPH = "E2E_TIME_DISTRIBUTION_GRAPH"; //$NON-NLS-1$

   /**
    * Looked up as E2E_TRANSACTIONS_GRAP, which is a different key from E2E_TRANSACTIONS_GRAPH
    * declared further down; each resolves to its own bundle entry.
    */
   public static final String E2E_TRANSACTIONS_GRAP = "E2E_TRANSACTIONS_GRAP"; //$NON-NLS-1$

   public static final String E2E_PHYSICAL_READS_GRAPH = "E2E_PHYSICAL_READS_GRAPH"; //$NON-NLS-1$

   public static final String E2E_NETWORK_BANDWIDTHS_GRAPH = "E2E_NETWORK_BANDWIDTHS_GRAPH"; //$NON-NLS-1$

   public static final String E2E_COMMUNICATION_BANDWIDTHS_GRAPH = "E2E_COMMUNICATION_BANDWIDTHS_GRAPH"; //$NON-NLS-1$

   public static final String WAS_APP_SERVER_NAME = "WAS_APP_SERVER_NAME"; //$NON-NLS-1$

   public static final String WAS_POOL_MAX_SIZE = "WAS_POOL_MAX_SIZE"; //$NON-NLS-1$

   public static final String WAS_POOL_SIZE_HIGH_WATERMARK = "WAS_POOL_SIZE_HIGH_WATERMARK"; //$NON-NLS-1$

   public static final String WAS_POOL_CURRENT_FREE_CONNECTIONS = "WAS_POOL_CURRENT_FREE_CONNECTIONS"; //$NON-NLS-1$

   public static final String WAS_POOL_CURRENT_USED_CONNECTIONS = "WAS_POOL_CURRENT_USED_CONNECTIONS"; //$NON-NLS-1$

   /**
    * Unit keys are fetched like any other text, so a view that formats a value with a unit makes
    * two lookups, one for the label key and one for the unit key.
    */
   public static final String E2E_UNIT_KBITS_PER_SECOND = "E2E_UNIT_KBITS_PER_SECOND"; //$NON-NLS-1$

   public static final String E2E_UNIT_SECOND = "E2E_UNIT_SECOND"; //$NON-NLS-1$

   public static final String E2E_UNIT_COUNT = "E2E_UNIT_COUNT"; //$NON-NLS-1$

   public static final String E2E_UNIT_PERCENT = "E2E_UNIT_PERCENT"; //$NON-NLS-1$

   public static final String WAS_POOL_AVG_USED_CONNECTIONS = "WAS_POOL_AVG_USED_CONNECTIONS"; //$NON-NLS-1$

   public static final String WAS_POOL_MAX_CONNECTION_WAIT_TIME = "WAS_POOL_MAX_CONNECTION_WAIT_TIME"; //$NON-NLS-1$

   public static final String WAS_POOL_CONNECTION_WAIT_TIME = "WAS_POOL_CONNECTION_WAIT_TIME"; //$NON-NLS-1$

   public static final String WAS_POOL_CONNECTION_WAIT_PERCENTAGE = "WAS_POOL_CONNECTION_WAIT_PERCENTAGE"; //$NON-NLS-1$

   public static final String WAS_POOL_CONNECTION_WAIT = "WAS_POOL_CONNECTION_WAIT"; //$NON-NLS-1$

   public static final String WAS_VERSION = "WAS_VERSION"; //$NON-NLS-1$

   public static final String WAS_LOCATION = "WAS_LOCATION"; //$NON-NLS-1$

   public static final String WAS_JNDI_NAME = "WAS_JNDI_NAME"; //$NON-NLS-1$

   public static final String TOP_APPL_PROCESS_ID = "TOP_APPL_PROCESS_ID"; //$NON-NLS-1$

   public static final String TOP_APPL_PROCESS_NAME = "TOP_APPL_PROCESS_NAME"; //$NON-NLS-1$

   public static final String TOP_APPL_CPU_USAGE = "TOP_APPL_CPU_USAGE"; //$NON-NLS-1$

   public static final String TOP_APPL_MEMORY_USAGE = "TOP_APPL_MEMORY_USAGE"; //$NON-NLS-1$

   public static final String E2E_WAS_CONNECTION_GRAPH = "E2E_WAS_CONNECTION_GRAPH"; //$NON-NLS-1$

   public static final String E2E_CLIENT_TIME = "E2E_CLIENT_TIME"; //$NON-NLS-1$

   public static final String E2E_CLIENT_CPU_USAGE = "E2E_CLIENT_CPU_USAGE"; //$NON-NLS-1$

   public static final String E2E_CLIENT_MEMORY_USAGE = "E2E_CLIENT_MEMORY_USAGE"; //$NON-NLS-1$

   public static final String E2E_CLIENT_AUTH_ID = "E2E_CLIENT_AUTH_ID"; //$NON-NLS-1$

   public static final String E2E_CLIENT_DRIVER_LEVEL = "E2E_CLIENT_DRIVER_LEVEL"; //$NON-NLS-1$

   public static final String E2E_PAGES_WRITTEN_OUT_PER_SEC = "E2E_PAGES_WRITTEN_OUT_PER_SEC"; //$NON-NLS-1$

   public static final String E2E_CLIENT_HOST = "E2E_CLIENT_HOST"; //$NON-NLS-1$

   public static final String E2E_CLIENT_IP = "E2E_CLIENT_IP"; //$NON-NLS-1$

   public static final String E2E_CLIENT_CONNECTION_START_TIME = "E2E_CLIENT_CONNECTION_START_TIME"; //$NON-NLS-1$

   public static final String E2E_CLIENT_CONNECTION_START_TIME_CAP = "E2E_CLIENT_CONNECTION_START_TIME_CAP"; //$NON-NLS-1$

   public static final String E2E_CLIENT_JVM_VERSION = "E2E_CLIENT_JVM_VERSION"; //$NON-NLS-1$

   public static final String E2E_CMX_DRIVER_LEVEL = "E2E_CMX_DRIVER_LEVEL"; //$NON-NLS-1$

   public static final String E2E_CLIENT_PURE_QUERY_DRIVER = "E2E_CLIENT_PURE_QUERY_DRIVER"; //$NON-NLS-1$

   public static final String E2E_CONNECTION_PROPERTIES = "E2E_CONNECTION_PROPERTIES"; //$NON-NLS-1$

   public static final String E2E_RUNTIME_PROPERTIES = "E2E_RUNTIME_PROPERTIES"; //$NON-NLS-1$

   public static final String E2E_CLIENT_METRICS_LABEL_5 = "E2E_CLIENT_METRICS_LABEL_5"; //$NON-NLS-1$

   public static final String E2E_CLIENT_DESCR = "E2E_CLIENT_DESCR"; //$NON-NLS-1$

   public static final String E2E_ATTR_HOSTNAME_IPADDRESS = "E2E_ATTR_HOSTNAME_IPADDRESS"; //$NON-NLS-1$

   public static final String E2E_CLIENT_OPERATING_SYSTEM = "E2E_CLIENT_OPERATING_SYSTEM"; //$NON-NLS-1$

   public static final String E2E_CLIENT_UP_TIME = "E2E_CLIENT_UP_TIME"; //$NON-NLS-1$

   public static final String E2E_CLIENT_TOP_APPLICATIONS = "E2E_CLIENT_TOP_APPLICATIONS"; //$NON-NLS-1$

   public static final String E2E_CLIENT_MAX_ALLOWED_TRANPORT_OBJECTS = "E2E_CLIENT_MAX_ALLOWED_TRANPORT_OBJECTS"; //$NON-NLS-1$

   public static final String E2E_CLIENT_TRANSACTIONS_REJECTED_PERCENTAGE = "E2E_CLIENT_TRANSACTIONS_REJECTED_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_CLIENT_TRANSACTIONS_SLOWED_DOWN_PERCENTAGE = "E2E_CLIENT_TRANSACTIONS_SLOWED_DOWN_PERCENTAGE"; //$NON-NLS-1$

   public static final String E2E_CLIENT_TRANSACTION_WAIT_TIME_AVG = "E2E_CLIENT_TRANSACTION_WAIT_TIME_AVG"; //$NON-NLS-1$

   public static final String E2E_CLIENT_IDLE_GLOBAL_TRANSPORT_POOL_SIZE = "E2E_CLIENT_IDLE_GLOBAL_TRANSPORT_POOL_SIZE"; //$NON-NLS-1$

   public static final String E2E_CLIENT_IDLE_GLOBAL_TRANSPORT_POOL_HIT_RATIO = "E2E_CLIENT_IDLE_GLOBAL_TRANSPORT_POOL_HIT_RATIO"; //$NON-NLS-1$

   public static final String E2E_BYTES_TRANSFERRED_AVG = "E2E_BYTES_TRANSFERRED_AVG"; //$NON-NLS-1$

   public static final String E2E_ROUND_TRIPS_AVG = "E2E_ROUND_TRIPS_AVG"; //$NON-NLS-1$

   public static final String E2E_NUMBER_NEG_SQL_CODES = "E2E_NUMBER_NEG_SQL_CODES"; //$NON-NLS-1$

   public static final String E2E_CLIENT = "E2E_CLIENT"; //$NON-NLS-1$

   public static final String E2E_DS = "E2E_DS"; //$NON-NLS-1$

   public static final String E2E_NET_AND_DS = "E2E_NET_AND_DS"; //$NON-NLS-1$

   public static final String E2E_NET_REMOTE_TRAFFIC = "E2E_NET_REMOTE_TRAFFIC"; //$NON-NLS-1$

   public static final String E2E_NET_LOCAL_TRAFFIC = "E2E_NET_LOCAL_TRAFFIC"; //$NON-NLS-1$

   /**
    * Distinct from E2E_TRANSACTIONS_GRAP above; a bundle must define whichever of the two a caller
    * passes.
    */
   public static final String E2E_TRANSACTIONS_GRAPH = "E2E_TRANSACTIONS_GRAPH"; //$NON-NLS-1$

   public static final String E2E_MONITORING_NOT_ACTIVATED = "E2E_MONITORING_NOT_ACTIVATED"; //$NON-NLS-1$

   public static final String E2E_MONITORING_NOT_ENABLED = "E2E_MONITORING_NOT_ENABLED"; //$NON-NLS-1$

   // DIALOG STRINGS
   public static final String E2E_DELETE_MESSAGE = "E2E_DELETE_MESSAGE"; //$NON-NLS-1$

   public static final String E2E_DELETE_DIALOG_TITLE = "E2E_DELETE_DIALOG_TITLE"; //$NON-NLS-1$

   public static final String E2E_DIALOG_NAME_EXIST = "E2E_DIALOG_NAME_EXIST"; //$NON-NLS-1$

   public static final String E2E_SINGLE_THRESHOLD_CHANGED_WARNING_TITLE = "E2E_SINGLE_THRESHOLD_CHANGED_WARNING_TITLE"; //$NON-NLS-1$

   public static final String E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE = "E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE"; //$NON-NLS-1$

   public static final String E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE_OPT1 = "E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE_OPT1"; //$NON-NLS-1$

   public static final String E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE_OPT2 = "E2E_SINGLE_THRESHOLD_CHANGED_WARNING_MESSAGE_OPT2"; //$NON-NLS-1$

   public static final String E2E_SINGLE_CLUSTER = "E2E_SINGLE_CLUSTER"; //$NON-NLS-1$

   /**
    * A single-word key with no prefix; since each bundle has its own key space, it can coexist
    * with keys of the same text in other bundles without conflict.
    */
   public static final String ERROR = "ERROR"; //$NON-NLS-1$

   public static final String E2E_GROUP_EXISTS = "E2E_GROUP_EXISTS"; //$NON-NLS-1$

   public static final String ESE_TOO_MANY_CLUSTERS = "ESE_TOO_MANY_CLUSTERS"; //$NON-NLS-1$

   public static final String E2E_HIGHER_WARNING_THRESHOLD = "E2E_HIGHER_WARNING_THRESHOLD"; //$NON-NLS-1$

   public static final String E2E_CREATE_WORKLOAD_CLUSTER_GROUP = "E2E_CREATE_WORKLOAD_CLUSTER_GROUP"; //$NON-NLS-1$

   public static final String E2E_OPEN_WORKLOAD_CLUSTER = "E2E_OPEN_WORKLOAD_CLUSTER"; //$NON-NLS-1$

   // WIZARD STRINGS
   public static final String E2E_WCG_CREATE_PANEL_TITLE = "E2E_WCG_CREATE_PANEL_TITLE"; //$NON-NLS-1$

   public static final String E2E_WCG_EDIT_PANEL_TITLE = "E2E_WCG_EDIT_PANEL_TITLE"; //$NON-NLS-1$

   public static final String E2E_WCG_COPY_PANEL_TITLE = "E2E_WCG_COPY_PANEL_TITLE"; //$NON-NLS-1$

   /**
    * Generic button keys resolve only against the bundle held by the manager that looks them up;
    * nothing here falls back to another bundle name when a key is absent, so each bundle used for
    * them needs its own entries.
    */
   public static final String BACK = "BACK"; //$NON-NLS-1$

   public static final String NEXT = "NEXT"; //$NON-NLS-1$

   public static final String FINISH = "FINISH"; //$NON-NLS-1$

   public static final String OK = "OK"; //$NON-NLS-1$

   public static final String CANCEL = "CANCEL"; //$NON-NLS-1$

   public static final String HELP = "HELP"; //$NON-NLS-1$

   public static final String SAVE = "SAVE"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_LABEL_NAME = "E2E_WCG_GENERAL_LABEL_NAME"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_NAME_TOOLTIP = "E2E_WCG_GENERAL_NAME_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_CREATE_TAB_NAME_GENERAL = "E2E_WCG_CREATE_TAB_NAME_GENERAL"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_LABEL_DESCRIPTION = "E2E_WCG_GENERAL_LABEL_DESCRIPTION"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_DESCRIPTION_TOOLTIP = "E2E_WCG_GENERAL_DESCRIPTION_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_CREATE_TAB_NAME_DEFINITION = "E2E_WCG_CREATE_TAB_NAME_DEFINITION"; //$NON-NLS-1$

   public static final String E2E_WCG_CREATE_TAB_NAME_THRESHOLD = "E2E_WCG_CREATE_TAB_NAME_THRESHOLD"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_DESCR_1 = "E2E_WCG_GENERAL_DESCR_1"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_RADIO_BUTTON_DESC1 = "E2E_WCG_GENERAL_RADIO_BUTTON_DESC1"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_RADIO_BUTTON_TOOLTIP_1 = "E2E_WCG_GENERAL_RADIO_BUTTON_TOOLTIP_1"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_RADIO_BUTTON_TOOLTIP_2 = "E2E_WCG_GENERAL_RADIO_BUTTON_TOOLTIP_2"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_DESCR_1A = "E2E_WCG_DEF_DESCR_1A"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_DESCR_1B = "E2E_WCG_DEF_DESCR_1B"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_LABEL_DATABASE = "E2E_WCG_GENERAL_LABEL_DATABASE"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_DB_BOX_TOOLTIP = "E2E_WCG_GENERAL_DB_BOX_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_LABEL_INSTANCE = "E2E_WCG_GENERAL_LABEL_INSTANCE"; //$NON-NLS-1$

   public static final String E2E_WCG_GENERAL_INSTANCE_BOX_TOOLTIP = "E2E_WCG_GENERAL_INSTANCE_BOX_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_HEADER_LABEL_1 = "E2E_WCG_DEF_HEADER_LABEL_1"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_HEADER_LABEL_2 = "E2E_WCG_DEF_HEADER_LABEL_2"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_CLUSTER_TABLE_HEADER1 = "E2E_WCG_DEF_CLUSTER_TABLE_HEADER1"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_CLUSTER_TABLE_HEADER2 = "E2E_WCG_DEF_CLUSTER_TABLE_HEADER2"; //$NON-NLS-1$

   public static final String E2E_REFRESH = "E2E_REFRESH"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_REFRESH_TOOLTIP = "E2E_WCG_DEF_REFRESH_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_WC_LABEL = "E2E_WCG_DEF_WC_LABEL"; //$NON-NLS-1$

   public static final String E2E_WORKLOAD_CLUSTER_NAME = "E2E_WORKLOAD_CLUSTER_NAME"; //$NON-NLS-1$

   public static final String E2E_WCG_THRESH_DESCRIPTION_1 = "E2E_WCG_THRESH_DESCRIPTION_1"; //$NON-NLS-1$

   public static final String E2E_WCG_THRESH_LABEL_WARNING = "E2E_WCG_THRESH_LABEL_WARNING"; //$NON-NLS-1$

   public static final String E2E_WCG_THRESH_LABEL_WARNING_CAP = "E2E_WCG_THRESH_LABEL_WARNING_CAP"; //$NON-NLS-1$

   public static final String E2E_WCG_THRESH_LABEL_PROBLEM = "E2E_WCG_THRESH_LABEL_PROBLEM"; //$NON-NLS-1$

   public static final String E2E_WCG_THRESH_LABEL_PROBLEM_CAP = "E2E_WCG_THRESH_LABEL_PROBLEM_CAP"; //$NON-NLS-1$

   /**
    * NONE and DEFAULT are lookup keys, not sentinel values; comparing user input against these
    * constants compares against the key text, not against translated text.
    */
   public static final String NONE = "NONE"; //$NON-NLS-1$

   public static final String DEFAULT = "DEFAULT"; //$NON-NLS-1$

   public static final String E2E_WCG_THRESH_DESCRIPTION_2 = "E2E_WCG_THRESH_DESCRIPTION_2"; //$NON-NLS-1$

   public static final String E2E_WCG_THRESH_WARN_TOOLTIP = "E2E_WCG_THRESH_WARN_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_THRESH_PROB_TOOLTIP = "E2E_WCG_THRESH_PROB_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_FILTER_PANEL_TITLE = "E2E_WCG_DEF_FILTER_PANEL_TITLE"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_FILTER_LABEL_1 = "E2E_WCG_DEF_FILTER_LABEL_1"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_FILTER_LABEL_2 = "E2E_WCG_DEF_FILTER_LABEL_2"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_FILTER_DESCR_1 = "E2E_WCG_DEF_FILTER_DESCR_1"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_FILTER_OP_TOOLTIP = "E2E_WCG_DEF_FILTER_OP_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_FILTER_CRIT_TOOLTIP = "E2E_WCG_DEF_FILTER_CRIT_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_FILTER_CRIT_SEL_TOOLTIP = "E2E_WCG_DEF_FILTER_CRIT_SEL_TOOLTIP"; //$NON-NLS-1$

   // General
   public static final String PERIOD = "PERIOD"; //$NON-NLS-1$

   /**
    * The unit abbreviation keys are separate entries per unit, so building a duration string such
    * as "5 min" takes one getString call for the unit after formatting the number.
    */
   public static final String ABBR_MILLIS = "ABBR_MILLIS"; //$NON-NLS-1$

   public static final String ABBR_SECOND = "ABBR_SECOND"; //$NON-NLS-1$

   public static final String ABBR_MINUTE = "ABBR_MINUTE"; //$NON-NLS-1$

   public static final String ABBR_HOUR = "ABBR_HOUR"; //$NON-NLS-1$

   public static final String ABBR_DAY = "ABBR_DAY"; //$NON-NLS-1$

   public static final String SHOW = "SHOW"; //$NON-NLS-1$

   public static final String ALERT_HISTORY = "ALERT_HISTORY"; //$NON-NLS-1$

   public static final String ALERT_HISTORY_WARNINGS = "ALERT_HISTORY_WARNINGS"; //$NON-NLS-1$

   public static final String ALERT_HISTORY_PROBLEMS = "ALERT_HISTORY_PROBLEMS"; //$NON-NLS-1$

   /**
    * MONITORING_PERIOD_LAST and MINUTE are separate keys; any text that joins them is assembled by
    * callers, not by this class.
    */
   public static final String MONITORING_PERIOD_LAST = "MONITORING_PERIOD_LAST"; //$NON-NLS-1$

   public static final String MINUTE = "MINUTE"; //$NON-NLS-1$

   public static final String FROM_TO = "FROM_TO"; //$NON-NLS-1$

   // Main View
   public static final String MAIN_VIEW_TABLE_NAME = "MAIN_VIEW_TABLE_NAME"; //$NON-NLS-1$

   public static final String MAIN_VIEW_DATABASE_NAME = "MAIN_VIEW_DATABASE_NAME"; //$NON-NLS-1$

   public static final String MAIN_VIEW_TABLE_TOTALE2ERESPTIME = "MAIN_VIEW_TABLE_TOTALE2ERESPTIME"; //$NON-NLS-1$

   public static final String MAIN_VIEW_TABLE_E2E_RESPTIME = "MAIN_VIEW_TABLE_E2E_RESPTIME"; //$NON-NLS-1$

   public static final String MAIN_VIEW_TITLE_DATABASES = "MAIN_VIEW_TITLE_DATABASES"; //$NON-NLS-1$

   public static final String MAIN_VIEW_TITLE_WCG = "MAIN_VIEW_TITLE_WCG"; //$NON-NLS-1$

   public static final String MAIN_VIEW_TITLE_STATUS = "MAIN_VIEW_TITLE_STATUS"; //$NON-NLS-1$

   /**
    * These status keys are independent of the E2E_WCG_TABLE_STATUS pair above, so changing one set
    * in a bundle does not affect text read through the other.
    */
   public static final String MAIN_VIEW_STATUS_ACTIVE = "MAIN_VIEW_STATUS_ACTIVE"; //$NON-NLS-1$

   public static final String MAIN_VIEW_STATUS_INACTIVE = "MAIN_VIEW_STATUS_INACTIVE"; //$NON-NLS-1$

   public static final String MAIN_VIEW_ENABLE_MONITORING = "MAIN_VIEW_ENABLE_MONITORING"; //$NON-NLS-1$

   public static final String MAIN_VIEW_ENABLED_GROUPS_ONLY = "MAIN_VIEW_ENABLED_GROUPS_ONLY"; //$NON-NLS-1$

   public static final String MAIN_VIEW_ALL_GROUPS = "MAIN_VIEW_ALL_GROUPS"; //$NON-NLS-1$

   public static final String MAIN_VIEW_SHOW = "MAIN_VIEW_SHOW"; //$NON-NLS-1$

   // Selection Composite
   public static final String SELECT_WCG_ACTIVATE = "SELECT_WCG_ACTIVATE"; //$NON-NLS-1$

   public static final String NAME = "NAME"; //$NON-NLS-1$

   public static final String DATABASE = "DATABASE"; //$NON-NLS-1$

   public static final String DESCRIPTION = "DESCRIPTION"; //$NON-NLS-1$

   public static final String ACTIVATE_WCG = "ACTIVATE_WCG"; //$NON-NLS-1$

   public static final String ACTIVATE_PPP = "ACTIVATE_PPP"; //$NON-NLS-1$

   // Left side of view
   public static final String SHOW_DATA_AS = "SHOW_DATA_AS"; //$NON-NLS-1$

   public static final String GRAPHICAL_VIEW = "GRAPHICAL_VIEW"; //$NON-NLS-1$

   public static final String TEXT_VIEW = "TEXT_VIEW"; //$NON-NLS-1$

   public static final String TOP_SQL_STMT = "TOP_SQL_STMT"; //$NON-NLS-1$

   public static final String TOP_CLIENTS = "TOP_CLIENTS"; //$NON-NLS-1$

   public static final String E2E_WC_SHOW_GRAPH_TOOLTIP = "E2E_WC_SHOW_GRAPH_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WC_SHOW_TEXT_TOOLTIP = "E2E_WC_SHOW_TEXT_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WC_TOP_SQL_BOX_TOOLTIP = "E2E_WC_TOP_SQL_BOX_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WC_SQL_SORT_TOOLTIP = "E2E_WC_SQL_SORT_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WC_TOP_CLIENT_BOX_TOOLTIP = "E2E_WC_TOP_CLIENT_BOX_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WC_CLIENT_SORT_TOOLTIP = "E2E_WC_CLIENT_SORT_TOOLTIP"; //$NON-NLS-1$

   // Summary
   public static final String E2E_CLUSTER_GROUP_CHANGED_MESSAGE = "E2E_CLUSTER_GROUP_CHANGED_MESSAGE"; //$NON-NLS-1$

   public static final String E2E_CLUSTER_GROUP_DELETED_MESSAGE = "E2E_CLUSTER_GROUP_DELETED_MESSAGE"; //$NON-NLS-1$

   public static final String WARNING = "WARNING"; //$NON-NLS-1$

   public static final String THRESHOLD_PROBLEM = "THRESHOLD_PROBLEM"; //$NON-NLS-1$

   public static final String THRESHOLD_WARNING = "THRESHOLD_WARNING"; //$NON-NLS-1$

   // Properties
   public static final String E2E_LAST_EDIT_TIMESTAMP = "E2E_LAST_EDIT_TIMESTAMP"; //$NON-NLS-1$

   public static final String E2E_LAST_EDIT_TIMESTAMP_CAP = "E2E_LAST_EDIT_TIMESTAMP_CAP"; //$NON-NLS-1$

   public static final String E2E_FIRST_NEG_SQL_CODE = "E2E_FIRST_NEG_SQL_CODE"; //$NON-NLS-1$

   public static final String E2E_ROUND_TRIPS = "E2E_ROUND_TRIPS"; //$NON-NLS-1$

   public static final String E2E_PORT_EXISTS = "E2E_PORT_EXISTS"; //$NON-NLS-1$

   public static final String E2E_PROP_TAB_DESCR1 = "E2E_PROP_TAB_DESCR1"; //$NON-NLS-1$

   public static final String E2E_PROP_TAB_DESCR2 = "E2E_PROP_TAB_DESCR2"; //$NON-NLS-1$

   public static final String E2E_COLLECT_CHECKBOX_LABEL = "E2E_COLLECT_CHECKBOX_LABEL"; //$NON-NLS-1$

   public static final String E2E_COLLECT_CHECKBOX_TOOLTIP = "E2E_COLLECT_CHECKBOX_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_CMX_MONITOR_SERVER_PORT_NUMBER = "E2E_CMX_MONITOR_SERVER_PORT_NUMBER"; //$NON-NLS-1$

   public static final String E2E_CMX_MONITOR_SERVER_PORT_NUMBER_TOOLTIP = "E2E_CMX_MONITOR_SERVER_PORT_NUMBER_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_STORAGE_PERIOD_COMBOBOX_TOOLTIP = "E2E_STORAGE_PERIOD_COMBOBOX_TOOLTIP"; //$NON-NLS-1$

   // AggregationPolicy composite
   public static final String E2E_AGGREGATION_LEVEL_LABEL = "E2E_AGGREGATION_LEVEL_LABEL"; //$NON-NLS-1$

   public static final String E2E_STORAGE_PERIOD = "E2E_STORAGE_PERIOD"; //$NON-NLS-1$

   /**
    * The four aggregation level keys are numbered 1 to 4 with no lookup by index here; a fifth
    * level would need a new constant and bundle entry.
    */
   public static final String E2E_AGG_LEVEL_1 = "E2E_AGG_LEVEL_1"; //$NON-NLS-1$

   public static final String E2E_AGG_LEVEL_2 = "E2E_AGG_LEVEL_2"; //$NON-NLS-1$

   public static final String E2E_AGG_LEVEL_3 = "E2E_AGG_LEVEL_3"; //$NON-NLS-1$

   public static final String E2E_AGG_LEVEL_4 = "E2E_AGG_LEVEL_4"; //$NON-NLS-1$

   // Workload Cluster Group Table
   public static final String E2E_WCG_TABLE_DESCR = "E2E_WCG_TABLE_DESCR"; //$NON-NLS-1$

   // Filter Sql Workload Panel Tooltip
   public static final String E2E_WCG_DEF_FILTER_SELECT_TOOLTIP = "E2E_WCG_DEF_FILTER_SELECT_TOOLTIP"; //$NON-NLS-1$

   /**
    * Tooltip keys for select, deselect and invert are read one by one; nothing here groups them.
    */
   public static final String E2E_WCG_DEF_FILTER_DESELECT_TOOLTIP = "E2E_WCG_DEF_FILTER_DESELECT_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_WCG_DEF_FILTER_INVERT_TOOLTIP = "E2E_WCG_DEF_FILTER_INVERT_TOOLTIP"; //$NON-NLS-1$

   // Import Wizard Page 1
   public static final String E2E_IMPORT_TITLE = "E2E_IMPORT_TITLE"; //$NON-NLS-1$

   public static final String E2E_IMPORT_DESCR1 = "E2E_IMPORT_DESCR1"; //$NON-NLS-1$

   public static final String E2E_IMPORT_LABEL_1 = "E2E_IMPORT_LABEL_1"; //$NON-NLS-1$

   public static final String E2E_IMPORT_LABEL_2 = "E2E_IMPORT_LABEL_2"; //$NON-NLS-1$

   public static final String E2E_SYS_OVERVIEW_ICON = "E2E_SYS_OVERVIEW_ICON"; //$NON-NLS-1$

   // Time Period Tooltips
   public static final String E2E_SYS_TIME_PERIOD_BOX_TOOLTIP = "E2E_SYS_TIME_PERIOD_BOX_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_SYS_EDIT_BUTTON_TOOLTIP = "E2E_SYS_EDIT_BUTTON_TOOLTIP"; //$NON-NLS-1$

   // SQL Statements
   public static final String E2E_SQL_EXPLAIN_TOOLTIP = "E2E_SQL_EXPLAIN_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_SQL_VIEW_TOOLTIP = "E2E_SQL_VIEW_TOOLTIP"; //$NON-NLS-1$

   public static final String E2E_SQL_LABEL_1 = "E2E_SQL_LABEL_1"; //$NON-NLS-1$

   public static final String E2E_SQL_METRICS_LABEL_1 = "E2E_SQL_METRICS_LABEL_1"; //$NON-NLS-1$

   public static final String E2E_SQL_METRICS_LABEL_2 = "E2E_SQL_METRICS_LABEL_2"; //$NON-NLS-1$

   public static final String EXPLAIN_BUTTON = "EXPLAIN_BUTTON"; //$NON-NLS-1$

   /**
    * Looked up verbatim as VIEW_STATMENT_BUTTON; the bundle must spell the key the same way.
    */
   public static final String VIEW_STATMENT_BUTTON = "VIEW_STATMENT_BUTTON"; //$NON-NLS-1$

   public static final String E2E_SQL_METRICS_LABEL_TOTAL = "E2E_SQL_METRICS_LABEL_TOTAL"; //$NON-NLS-1$

   public static final String E2E_SQL_METRICS_LABEL_AVERAGE = "E2E_SQL_METRICS_LABEL_AVERAGE"; //$NON-NLS-1$

   public static final String E2E_SQL_METRICS_LABEL_DATA = "E2E_SQL_METRICS_LABEL_DATA"; //$NON-NLS-1$

   public static final String E2E_SQL_METRICS_LABEL_INDEX = "E2E_SQL_METRICS_LABEL_INDEX"; //$NON-NLS-1$

   public static final String E2E_SQL_METRICS_LABEL_XDA = "E2E_SQL_METRICS_LABEL_XDA"; //$NON-NLS-1$

   public static final String AVG_PREADS = "AVG_PREADS"; //$NON-NLS-1$

   public static final String AVG_LREADS = "AVG_LREADS"; //$NON-NLS-1$

   public static final String BUFFER_POOL = "BUFFER_POOL"; //$NON-NLS-1$

   public static final String HIT_RATIO = "HIT_RATIO"; //$NON-NLS-1$

   // Clients
   public static final String E2E_CLIENT_LABEL_1 = "E2E_CLIENT_LABEL_1"; //$NON-NLS-1$

   public static final String E2E_CLIENT_METRICS_LABEL_1 = "E2E_CLIENT_METRICS_LABEL_1"; //$NON-NLS-1$

   public static final String E2E_CLIENT_METRICS_LABEL_4 = "E2E_CLIENT_METRICS_LABEL_4"; //$NON-NLS-1$

   /**
    * Separate from E2E_NET_AND_DS_TIME_AVG declared earlier; the two keys differ only by prefix
    * and resolve to independent entries.
    */
   public static final String NET_AND_DS_TIME_AVG = "NET_AND_DS_TIME_AVG"; //$NON-NLS-1$

   // cache of managers per bundle name and locale
   private static Map<String, Map<Locale, NLSMgr>> nlsMgrMap = new HashMap<String, Map<Locale, NLSMgr>>();

   /**
    * Bundle behind every lookup; set once by the constructor and left null when loading throws
    * MissingResourceException. The static cache above maps bundle name to a map of requested
    * Locale to manager, is shared by every caller, and has no removal path, so each manager stays
    * cached for the life of the class.
    */
   private ResourceBundle mBundle = null;

   /**
    * Reached only from get(String, Locale), which has already rejected null arguments and stores
    * the new instance in the cache whether or not the bundle loaded.
    */
   private NLSMgr(String bundleName, Locale locale)
   {
      // Only MissingResourceException is caught, so any other exception from the load or the trace
      // call leaves the constructor; get(String, Locale) then stores nothing for this locale and
      // the exception reaches its caller.
      try
      {
         // Uses the requested locale, not the default one, and the class loader that loaded
         // NLSMgr, so the bundle must be reachable from that loader.
         mBundle = NLSUtilities.getResourceBundle(bundleName, locale, this.getClass().getClassLoader());

         // Runs only after a successful load and logs the JVM default locale, the requested locale
         // and the locale the loaded bundle reports, so a trace shows when, for example, a request
         // for de_CH was served by a bundle whose getLocale() is de.
         TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "NLSMgr( String bundleName, Locale locale ) --> current locale: " + Locale.getDefault() + " requested locale: " + locale + " bundle name: " + bundleName
               + " bundle locale: " + mBundle.getLocale() + " caching bundle for requested locale.");
      }
      catch (MissingResourceException mre)
      {
         // After this, mBundle stays null but the manager is still cached, so that bundle name and
         // locale are never loaded again; getString on it then throws NullPointerException, which
         // getStringSafely turns into a null result.
         TraceRouter.printStackTrace(1, mre);
      }
   }

   /**
    * Calls NLSMgr.get( String bundleName ) with the default E2E bundle.<br/>
    * 
    * @return the {@link NLSMgr} for the default E2E bundle and the default {@link Locale}
    */
   public static NLSMgr get()
   {
      // Resolves to get(DEFAULT_E2E_RESOURCE_BUNDLE_NAME, Locale.getDefault()); the default locale
      // is read on every call, so after Locale.setDefault this returns a different cached manager.
      return NLSMgr.get(DEFAULT_E2E_RESOURCE_BUNDLE_NAME);
   }

   /**
    * Calls NLSMgr.get( String bundleName, Locale locale ) with the default {@link Locale}.<br/>
    * 
    * @param bundleName
    *           of the resource bundle to get a {@link NLSMgr} for
    * @return the {@link NLSMgr} for bundleName and the default {@link Locale}
    */
   public static NLSMgr get(String bundleName)
   {
      // Locale.getDefault() is evaluated per call rather than once, so the result follows the
      // current default, while a manager obtained earlier keeps the locale it was created for.
      return NLSMgr.get(bundleName, Locale.getDefault());
   }

   /**
    * Returns the {@link NLSMgr} for the given bundleName and {@link Locale}.<br/>
    * If the {@link NLSMgr} does not yet exist it will created and cached for repeated use.<br/>
    * 
    * @param bundleName
    *           of the resource bundle to get a {@link NLSMgr} for
    * @param locale
    *           for which the resource bundle shall be loaded
    * @return the {@link NLSMgr} for bundleName and locale
    */
   public static NLSMgr get(String bundleName, Locale locale)
   {
      // The locale is checked before the bundle name, so a call with both null reports the locale
      // message.
      if (locale == null)
      {
         throw new IllegalArgumentException("the locale to use for translation was null.");
      }
      // Without these checks a null would become a HashMap key, since HashMap accepts null keys,
      // and would then reach the constructor and NLSUtilities.
      if (bundleName == null)
      {
         throw new IllegalArgumentException("the bundle name to use for translation was null.");
      }

      Map<Locale, NLSMgr> localeToMgrMap = null;
      // The outer lookup uses String.equals, so equal bundle-name strings share one inner map
      // whatever their identity.
      localeToMgrMap = NLSMgr.nlsMgrMap.get(bundleName);

      // The first request for a bundle name creates the inner map and stores it before any manager
      // is built, so the empty map remains even if the constructor below throws.
      if (localeToMgrMap == null)
      {
         localeToMgrMap = new HashMap<Locale, NLSMgr>();
         NLSMgr.nlsMgrMap.put(bundleName, localeToMgrMap);
      }

      // Locale keys match by Locale.equals: new Locale("de", "DE") finds the entry made for
      // Locale.GERMANY, but Locale.GERMAN (language only) is a different key and gets its own
      // manager even when it ends up with the same bundle.
      if (localeToMgrMap.get(locale) == null)
      {
         localeToMgrMap.put(locale, new NLSMgr(bundleName, locale)); // mind that the locale may not equal the default locale that is used in the bundle.
      }

      // Reads the inner map again instead of keeping the created instance; in a single call this
      // yields the manager just stored or the one cached earlier for this locale.
      return localeToMgrMap.get(locale);

   }

   /**
    * Returns the bundle's value for a key as stored; every exception from the lookup reaches the
    * caller, such as MissingResourceException for an unknown key, NullPointerException for a null
    * key or a bundle that failed to load, and ClassCastException for a non-string value.
    */
   public String getString(String string)
   {
      // Callers pass one of the key constants, so getString(NLSMgr.OK) looks up the key "OK" in
      // this manager's bundle.
      return mBundle.getString(string);
   }

   /**
    * Same lookup as getString but never throws a RuntimeException; failure yields null, so callers
    * that place the result in a widget must handle null themselves.
    */
   public String getStringSafely(String string)
   {
      // The catch block never assigns result, so this initial null is what a failed lookup
      // returns.
      String result = null;
      try
      {
         // Goes through getString rather than reading mBundle directly, so a manager whose bundle
         // failed to load also lands in the catch block, as a NullPointerException.
         result = this.getString(string);
      }
      catch (RuntimeException nlsContentLookUpWentWrongException)
      {
         // RuntimeException covers every failure getString can raise, as it declares no checked
         // exceptions; the key is traced first so it can be identified without the stack trace.
         TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.TRACE, "could not load property key: " + string);
         // The stack trace is written at COMPLETE while the key message above uses TRACE, so the
         // two are logged at different trace levels.
         TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.COMPLETE, nlsContentLookUpWentWrongException);
      }
      // Non-null after a successful lookup, since ResourceBundle reports an absent value as
      // MissingResourceException instead of returning null; null here therefore means the lookup
      // failed.
      return result;
   }
}
