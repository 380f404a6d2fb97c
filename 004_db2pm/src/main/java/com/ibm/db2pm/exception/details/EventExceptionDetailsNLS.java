/*
 * Loads one resource bundle as soon as the class is initialized and copies a large set of its
 * entries into public static final String fields, so other code can read localized texts as plain
 * constants. The JVM fills the fields strictly top to bottom during static initialization, each by
 * a single getString lookup against the shared private bundle reference. There are no methods, so
 * there is no per-call choice of locale. The texts reflect the default locale in effect when the
 * class is first initialized and stay fixed after that. A missing bundle or key stops
 * initialization of the whole class.
 */
package com.ibm.db2pm.exception.details;

import java.util.ResourceBundle;

/**
 * Holds only static state, and each public field is looked up once and never reassigned. Because
 * every initializer calls getString, none of these fields is a compile-time constant. Code in
 * other classes therefore reads them at run time instead of having the text inlined, and changed
 * bundle contents take effect without recompiling that code. No constructor is declared, so Java
 * supplies the default public one.
 */
public class EventExceptionDetailsNLS {

  /**
   * Resolved with the default locale through the standard ResourceBundle candidate chain, for
   * example a locale-specific NLSB1 variant first and the base bundle last. This declaration must
   * stay above every field that reads it. Static initializers run in textual order, so a field
   * placed earlier would see null and fail with a NullPointerException. If no bundle is found,
   * getBundle throws MissingResourceException, which surfaces as ExceptionInInitializerError on
   * first use of the class and NoClassDefFoundError on later attempts.
   */
  private static ResourceBundle resNLSB1 =  ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * The XEV_ group starts here, and each field takes the string stored under the quoted key.
   * getString throws MissingResourceException for an absent key and ClassCastException if the
   * stored value is not a String. Either one aborts class initialization, so a single bad key
   * makes every constant in the class unavailable, not just this one.
   */
  public static final String XEV_DEAD = resNLSB1.getString("Deadlock_details");
  public static final String XEV_TOUT = resNLSB1.getString("Timeout_details");
  public static final String XEV_EDM = resNLSB1.getString("EDM_pool_full_details");
  public static final String XEV_AUTH = resNLSB1.getString("Authorization_failure_deta");
  /**
   * Keys are plain strings compared exactly, including case, so slashes, parentheses and the
   * cut-off endings seen in many keys are part of the key. A locale variant that lacks a key falls
   * back to its parent bundle. Only a key missing from the whole chain fails.
   */
  public static final String XEV_CFRA = resNLSB1.getString("CF_rebuild_/_alter_start_d");
  public static final String XEV_CFRO = resNLSB1.getString("CF_rebuild_stop_details");
  public static final String XEV_CFAO = resNLSB1.getString("CF_alter_stop_details");
  public static final String XEV_COMM = resNLSB1.getString("Thread_commit_in-doubt_det");
  public static final String XEV_TRAC = resNLSB1.getString("Global_trace_start_details");
  public static final String XEV_DSEX = resNLSB1.getString("Data_set_extension_details");
  public static final String XEV_URPR = resNLSB1.getString("Unit_of_recovery_problem_d");
  public static final String XEV_LGSP = resNLSB1.getString("Log_space_shortage_details");

  /**
   * The WSCAL_ fields start here. Most of the following groups join a name prefix to a suffix that
   * is a number or a letter. That suffix exists only in the field name, and this class offers no
   * lookup from a code value to its field.
   */
  public static final String WSCAL_ASUCCESS = resNLSB1.getString("Coupling_facility_alter_wa");
  /**
   * The trailing 1 keeps this key distinct from the one on the previous line, so the two are
   * separate bundle entries despite the shared stem.
   */
  public static final String WSCAL_SECCEBUT = resNLSB1.getString("Coupling_facility_alter_wa1");
  /**
   * The suffixes in this group are neither contiguous nor in numeric order: 6 comes before 5, and
   * 0, 1, 13 and 255 come after 215. Declaration order affects only the sequence of lookups during
   * initialization, never a value.
   */
  public static final String WSCAL_REQFUNCT_2 = resNLSB1.getString("Lock");
  public static final String WSCAL_REQFUNCT_3 = resNLSB1.getString("Unlock");
  public static final String WSCAL_REQFUNCT_4 = resNLSB1.getString("Change");
  public static final String WSCAL_REQFUNCT_6 = resNLSB1.getString("Query");
  public static final String WSCAL_REQFUNCT_5 = resNLSB1.getString("Notify");
  public static final String WSCAL_REQFUNCT_193 = resNLSB1.getString("Claim_A");
  public static final String WSCAL_REQFUNCT_195 = resNLSB1.getString("Claim_C");
  public static final String WSCAL_REQFUNCT_212 = resNLSB1.getString("Claim_R");
  public static final String WSCAL_REQFUNCT_196 = resNLSB1.getString("Drain");
  public static final String WSCAL_REQFUNCT_217 = resNLSB1.getString("Drain_R");
  public static final String WSCAL_REQFUNCT_230 = resNLSB1.getString("Drain_P");
  public static final String WSCAL_REQFUNCT_211 = resNLSB1.getString("LKAVOID");
  public static final String WSCAL_REQFUNCT_215 = resNLSB1.getString("Latch");
  public static final String WSCAL_REQFUNCT_0 = resNLSB1.getString("Ident");
  public static final String WSCAL_REQFUNCT_1 = resNLSB1.getString("Quit");
  public static final String WSCAL_REQFUNCT_13 = resNLSB1.getString("Sync");
  public static final String WSCAL_REQFUNCT_255 = resNLSB1.getString("Exit");
  /**
   * Suffixes run from 0 through 40 with no gaps, and no two fields in this group read the same
   * key.
   */
  public static final String WSCAL_RESOURTY_0 = resNLSB1.getString("Data_page");
  public static final String WSCAL_RESOURTY_1 = resNLSB1.getString("Database_(DBD)");
  public static final String WSCAL_RESOURTY_2 = resNLSB1.getString("Page_set_(Tablespace_or_In");
  public static final String WSCAL_RESOURTY_3 = resNLSB1.getString("Partition_lock_when_Tables");
  public static final String WSCAL_RESOURTY_4 = resNLSB1.getString("Skeleton_Cursor_Table_(SKC");
  public static final String WSCAL_RESOURTY_5 = resNLSB1.getString("Index_Page");
  /**
   * Told apart from the key of WSCAL_RESOURTY_3 only by the trailing digit.
   */
  public static final String WSCAL_RESOURTY_6 = resNLSB1.getString("Partition_lock_when_Tables1");
  public static final String WSCAL_RESOURTY_7 = resNLSB1.getString("Page_set_or_Dataset_open");
  public static final String WSCAL_RESOURTY_8 = resNLSB1.getString("Utility_I/O_damage_assessm");
  public static final String WSCAL_RESOURTY_9 = resNLSB1.getString("Page_set_piece");
  public static final String WSCAL_RESOURTY_10 = resNLSB1.getString("Database_exception_table");
  public static final String WSCAL_RESOURTY_11 = resNLSB1.getString("Retry_Getpage_During_Rollb");
  public static final String WSCAL_RESOURTY_12 = resNLSB1.getString("32KB_Desperation_pool");
  public static final String WSCAL_RESOURTY_13 = resNLSB1.getString("SYSLGRNX_or_SYSLGRNG_recor");
  public static final String WSCAL_RESOURTY_14 = resNLSB1.getString("Utility_serialization");
  public static final String WSCAL_RESOURTY_15 = resNLSB1.getString("Mass_Delete");
  public static final String WSCAL_RESOURTY_16 = resNLSB1.getString("PRINTTable");
  public static final String WSCAL_RESOURTY_17 = resNLSB1.getString("Hash_anchor");
  public static final String WSCAL_RESOURTY_18 = resNLSB1.getString("Skeleton_package_table_(SK");
  /**
   * Same key as WSCAL_OBJECTTY_C below, so both fields hold equal text in any locale. Giving them
   * different wording needs a separate key for one of them.
   */
  public static final String WSCAL_RESOURTY_19 = resNLSB1.getString("Collection");
  public static final String WSCAL_RESOURTY_20 = resNLSB1.getString("Cursor_stability_read_drai");
  public static final String WSCAL_RESOURTY_21 = resNLSB1.getString("Repeatable_read_drain");
  public static final String WSCAL_RESOURTY_22 = resNLSB1.getString("Write_drain");
  public static final String WSCAL_RESOURTY_23 = resNLSB1.getString("Auto/Remote_Bind");
  public static final String WSCAL_RESOURTY_24 = resNLSB1.getString("Data_row");
  public static final String WSCAL_RESOURTY_25 = resNLSB1.getString("Index_End-Of-File");
  public static final String WSCAL_RESOURTY_26 = resNLSB1.getString("Alter_Bufferpool");
  public static final String WSCAL_RESOURTY_27 = resNLSB1.getString("Start/Stop_Group_Buffer_Po");
  public static final String WSCAL_RESOURTY_28 = resNLSB1.getString("CATMAINT_Convert_directory");
  public static final String WSCAL_RESOURTY_29 = resNLSB1.getString("CATMAINT_Convert_catalog");
  public static final String WSCAL_RESOURTY_30 = resNLSB1.getString("CATMAINT_Migration");
  public static final String WSCAL_RESOURTY_31 = resNLSB1.getString("Database_Exception_LPL/GRE");
  public static final String WSCAL_RESOURTY_32 = resNLSB1.getString("Utility_UID");
  public static final String WSCAL_RESOURTY_33 = resNLSB1.getString("Utility_exclusive_executio");
  public static final String WSCAL_RESOURTY_34 = resNLSB1.getString("Shared_Comminications_Area");
  public static final String WSCAL_RESOURTY_35 = resNLSB1.getString("Database_Group_exception_u");
  public static final String WSCAL_RESOURTY_36 = resNLSB1.getString("Repair_DBD_Test/Diagnose");
  public static final String WSCAL_RESOURTY_37 = resNLSB1.getString("Database_Command_Serializa");
  public static final String WSCAL_RESOURTY_38 = resNLSB1.getString("(S)");
  public static final String WSCAL_RESOURTY_39 = resNLSB1.getString("LOB_Lock");
  public static final String WSCAL_RESOURTY_40 = resNLSB1.getString("LPL_Recovery_Lock");

  /**
   * Suffixes 1 to 8. The WSCAL_REQSTATE_ group below reuses these eight keys unchanged, so
   * WSCAL_LOCKSTAT_n and WSCAL_REQSTATE_n are equal strings in any locale. For example, both _5
   * fields and WSCAL_PRIVILEG_53 read the key Update.
   */
  public static final String WSCAL_LOCKSTAT_1 = resNLSB1.getString("Unprotected_share");
  public static final String WSCAL_LOCKSTAT_2 = resNLSB1.getString("Intent_share");
  public static final String WSCAL_LOCKSTAT_3 = resNLSB1.getString("Intent_exclusive");
  public static final String WSCAL_LOCKSTAT_4 = resNLSB1.getString("Shared");
  public static final String WSCAL_LOCKSTAT_5 = resNLSB1.getString("Update");
  public static final String WSCAL_LOCKSTAT_6 = resNLSB1.getString("Shared_intent_exclusive");
  public static final String WSCAL_LOCKSTAT_7 = resNLSB1.getString("Nonshared_update");
  public static final String WSCAL_LOCKSTAT_8 = resNLSB1.getString("Exclusive");

  /**
   * Mirrors the group above line for line, and each call here repeats a lookup already made there.
   * Whether the returned String objects are the same instance depends on the bundle
   * implementation, so compare them with equals.
   */
  public static final String WSCAL_REQSTATE_1 = resNLSB1.getString("Unprotected_share");
  public static final String WSCAL_REQSTATE_2 = resNLSB1.getString("Intent_share");
  public static final String WSCAL_REQSTATE_3 = resNLSB1.getString("Intent_exclusive");
  public static final String WSCAL_REQSTATE_4 = resNLSB1.getString("Shared");
  public static final String WSCAL_REQSTATE_5 = resNLSB1.getString("Update");
  public static final String WSCAL_REQSTATE_6 = resNLSB1.getString("Shared_intent_exclusive");
  public static final String WSCAL_REQSTATE_7 = resNLSB1.getString("Nonshared_update");
  public static final String WSCAL_REQSTATE_8 = resNLSB1.getString("Exclusive");

  /**
   * Suffixes 32 and 33 share the key Manual, and 64 and 65 share Commit, so each of those pairs
   * yields identical text. Suffixes 96, 128, 129 and 255 each have their own key, so the group has
   * eight fields but only six distinct keys.
   */
  public static final String WSCAL_DURATION_32 = resNLSB1.getString("Manual");
  public static final String WSCAL_DURATION_33 = resNLSB1.getString("Manual");
  public static final String WSCAL_DURATION_64 = resNLSB1.getString("Commit");
  public static final String WSCAL_DURATION_65 = resNLSB1.getString("Commit");
  public static final String WSCAL_DURATION_96 = resNLSB1.getString("Allocation");
  public static final String WSCAL_DURATION_128 = resNLSB1.getString("Plan");
  public static final String WSCAL_DURATION_129 = resNLSB1.getString("Utility");
  public static final String WSCAL_DURATION_255 = resNLSB1.getString("Duration_to_free_all_locks");

  /**
   * Repeats the duration group with the same eight keys in the same order, so WSCAL_REQDURAT_n
   * equals WSCAL_DURATION_n for each suffix. Changing a key in one group does not change the
   * other.
   */
  public static final String WSCAL_REQDURAT_32 = resNLSB1.getString("Manual");
  public static final String WSCAL_REQDURAT_33 = resNLSB1.getString("Manual");
  public static final String WSCAL_REQDURAT_64 = resNLSB1.getString("Commit");
  public static final String WSCAL_REQDURAT_65 = resNLSB1.getString("Commit");
  public static final String WSCAL_REQDURAT_96 = resNLSB1.getString("Allocation");
  public static final String WSCAL_REQDURAT_128 = resNLSB1.getString("Plan");
  public static final String WSCAL_REQDURAT_129 = resNLSB1.getString("Utility");
  public static final String WSCAL_REQDURAT_255 = resNLSB1.getString("Duration_to_free_all_locks");

  /**
   * The suffixes here are single letters in no alphabetical order. The keys
   * Rebuild_process_was_stoppe through Rebuild_process_was_stoppe4 share a stem and differ only by
   * the trailing digit. A mistyped digit picks up a different message if that key exists.
   */
  public static final String WSCAL_REASSTOP_R = resNLSB1.getString("The_resource_manger_reques");
  public static final String WSCAL_REASSTOP_F = resNLSB1.getString("The_structure_failed_befor");
  public static final String WSCAL_REASSTOP_O = resNLSB1.getString("The_operator_requested_the");
  public static final String WSCAL_REASSTOP_L = resNLSB1.getString("Connectivity_to_the_struct");
  public static final String WSCAL_REASSTOP_K = resNLSB1.getString("Rebuild_process_was_stoppe");
  public static final String WSCAL_REASSTOP_T = resNLSB1.getString("Rebuild_process_was_stoppe1");
  public static final String WSCAL_REASSTOP_U = resNLSB1.getString("Rebuild_process_was_stoppe2");
  public static final String WSCAL_REASSTOP_W = resNLSB1.getString("Rebuild_process_was_stoppe3");
  public static final String WSCAL_REASSTOP_X = resNLSB1.getString("Rebuild_process_was_stoppe4");
  public static final String WSCAL_REASSTOP_P = resNLSB1.getString("duplexing_was_stopped_due_");
  public static final String WSCAL_REASSTOP_G = resNLSB1.getString("An_MVS_service_failed_befo");
  public static final String WSCAL_REASSTOP_J = resNLSB1.getString("The_structure_alter_reques");
  public static final String WSCAL_REASSTOP_I = resNLSB1.getString("The_new_structure_does_not");
  public static final String WSCAL_REASSTOP_N = resNLSB1.getString("The_new_structure_dies_not");
  public static final String WSCAL_REASSTOP_C = resNLSB1.getString("Duplexing_rebuild_stopped_");
  public static final String WSCAL_REASSTOP_S = resNLSB1.getString("an_invalid_ratio_was_speci");

  /**
   * Letter-suffixed like the group above. The two groups reuse some letters (F, O, C, P, W, S) but
   * read different keys, so an equal suffix does not mean equal text.
   */
  public static final String WSCAL_REASINIT_F = resNLSB1.getString("rebuild_caused_by_a_CF_str");
  public static final String WSCAL_REASINIT_O = resNLSB1.getString("Rebuild_initiated_by_an_MV");
  public static final String WSCAL_REASINIT_C = resNLSB1.getString("Rebuild_to_facilitate_a_gr");
  public static final String WSCAL_REASINIT_M = resNLSB1.getString("Rebuild_caused_by_reaching");
  public static final String WSCAL_REASINIT_A = resNLSB1.getString("Dynamic_expand_or_contract");
  public static final String WSCAL_REASINIT_D = resNLSB1.getString("Rebuild_started_to_establi");
  public static final String WSCAL_REASINIT_P = resNLSB1.getString("Duplexing_stopped._Falling");
  public static final String WSCAL_REASINIT_W = resNLSB1.getString("Duplexing_stopped._Switchi");
  public static final String WSCAL_REASINIT_S = resNLSB1.getString("Dynamic_expand/contract_ag");
  public static final String WSCAL_REASINIT_B = resNLSB1.getString("Structure_state_change_for");

  /**
   * The suffixes are five-letter abbreviations. Each field reads its own key, and none of these
   * keys is shared with another group in this class.
   */
  public static final String WSCAL_EI_HEUDO = resNLSB1.getString("Heuristic_decision_occurre");
  public static final String WSCAL_EI_PACOS = resNLSB1.getString("Partner_cold_start_detecte");
  public static final String WSCAL_EI_ILOGS = resNLSB1.getString("Incorrect_logname_or_syncp");
  public static final String WSCAL_EI_SNACO = resNLSB1.getString("SNA_compare_stats_protocol");
  public static final String WSCAL_EI_HEUDA = resNLSB1.getString("Heuristic_damage");
  public static final String WSCAL_EI_SNASD = resNLSB1.getString("SNA_syncpoint_protocol_dam");
  public static final String WSCAL_EI_SNASY = resNLSB1.getString("Syncpoint_communication_fa");
  public static final String WSCAL_EI_LOGCH = resNLSB1.getString("Logname_changed_on_warm/st");
  public static final String WSCAL_EI_CICSU = resNLSB1.getString("CICS_or_IMS_NID_unknown");
  public static final String WSCAL_EI_CONDR = resNLSB1.getString("Conditional_restart_data_l");
  public static final String WSCAL_EI_XLNPR = resNLSB1.getString("XLN_protocol_error");
  public static final String WSCAL_EI_RESTA = resNLSB1.getString("Error_during_DB2_restart");

  /**
   * Suffixes are a sparse set of single letters, and each field reads a different key.
   */
  public static final String WSCAL_OBJECTTY_B = resNLSB1.getString("Buffer_pool");
  public static final String WSCAL_OBJECTTY_C = resNLSB1.getString("Collection");
  public static final String WSCAL_OBJECTTY_D = resNLSB1.getString("SYSOVW_Database");
  public static final String WSCAL_OBJECTTY_E = resNLSB1.getString("Distinct_type");
  public static final String WSCAL_OBJECTTY_F = resNLSB1.getString("Function");
  public static final String WSCAL_OBJECTTY_J = resNLSB1.getString("JAR");
  public static final String WSCAL_OBJECTTY_K = resNLSB1.getString("Package");
  public static final String WSCAL_OBJECTTY_M = resNLSB1.getString("Schema");
  public static final String WSCAL_OBJECTTY_O = resNLSB1.getString("Procedure");
  public static final String WSCAL_OBJECTTY_P = resNLSB1.getString("Application_plan");
  public static final String WSCAL_OBJECTTY_R = resNLSB1.getString("Table_space");
  public static final String WSCAL_OBJECTTY_S = resNLSB1.getString("Storage_group");
  public static final String WSCAL_OBJECTTY_T = resNLSB1.getString("Table_or_view");
  public static final String WSCAL_OBJECTTY_U = resNLSB1.getString("User_AUTH_(system_privileg");

  /**
   * This is the largest group. Suffixes run from 12 to 267 with many gaps and mostly ascend, but
   * 60 is declared after 227, and 228 and 229 after 231. As elsewhere, order only decides the
   * sequence of lookups at initialization.
   */
  public static final String WSCAL_PRIVILEG_12 = resNLSB1.getString("Start_R-limit");
  public static final String WSCAL_PRIVILEG_13 = resNLSB1.getString("Stop_R-Limit");
  public static final String WSCAL_PRIVILEG_14 = resNLSB1.getString("Display_R-Limit");
  public static final String WSCAL_PRIVILEG_15 = resNLSB1.getString("Create_alias");
  public static final String WSCAL_PRIVILEG_16 = resNLSB1.getString("Monitor_1");
  public static final String WSCAL_PRIVILEG_17 = resNLSB1.getString("Monitor_2");
  public static final String WSCAL_PRIVILEG_19 = resNLSB1.getString("Check_utility");
  public static final String WSCAL_PRIVILEG_20 = resNLSB1.getString("Drop_alias");
  public static final String WSCAL_PRIVILEG_21 = resNLSB1.getString("DDF_commands_(start,_stop_");
  public static final String WSCAL_PRIVILEG_50 = resNLSB1.getString("Select");
  public static final String WSCAL_PRIVILEG_51 = resNLSB1.getString("Insert");
  public static final String WSCAL_PRIVILEG_52 = resNLSB1.getString("Delete");
  /**
   * Reads the key Update, also used by WSCAL_LOCKSTAT_5 and WSCAL_REQSTATE_5, so all three fields
   * carry the same text in a given locale.
   */
  public static final String WSCAL_PRIVILEG_53 = resNLSB1.getString("Update");
  public static final String WSCAL_PRIVILEG_54 = resNLSB1.getString("References");
  public static final String WSCAL_PRIVILEG_55 = resNLSB1.getString("Trigger");
  public static final String WSCAL_PRIVILEG_56 = resNLSB1.getString("Create_index");
  public static final String WSCAL_PRIVILEG_57 = resNLSB1.getString("DB_ADM");
  public static final String WSCAL_PRIVILEG_58 = resNLSB1.getString("Terminate_utility_or_datab");
  public static final String WSCAL_PRIVILEG_61 = resNLSB1.getString("Alter");
  public static final String WSCAL_PRIVILEG_62 = resNLSB1.getString("Display_thread_or_display_");
  public static final String WSCAL_PRIVILEG_64 = resNLSB1.getString("Execute");
  public static final String WSCAL_PRIVILEG_65 = resNLSB1.getString("Bind,_Rebind_or_Free");
  public static final String WSCAL_PRIVILEG_66 = resNLSB1.getString("Create_DBA");
  public static final String WSCAL_PRIVILEG_67 = resNLSB1.getString("Create_SG");
  public static final String WSCAL_PRIVILEG_68 = resNLSB1.getString("DB_Ctrl");
  public static final String WSCAL_PRIVILEG_69 = resNLSB1.getString("DB_Maint");
  public static final String WSCAL_PRIVILEG_72 = resNLSB1.getString("Recover_indoubt");
  public static final String WSCAL_PRIVILEG_73 = resNLSB1.getString("Drop");
  public static final String WSCAL_PRIVILEG_74 = resNLSB1.getString("Copy");
  public static final String WSCAL_PRIVILEG_75 = resNLSB1.getString("Load");
  public static final String WSCAL_PRIVILEG_76 = resNLSB1.getString("Explicit_qualifier_use");
  public static final String WSCAL_PRIVILEG_77 = resNLSB1.getString("Reorg");
  public static final String WSCAL_PRIVILEG_78 = resNLSB1.getString("Repair");
  public static final String WSCAL_PRIVILEG_79 = resNLSB1.getString("Start_DB");
  public static final String WSCAL_PRIVILEG_80 = resNLSB1.getString("Start_DB2,_stop_DB2_start_");
  public static final String WSCAL_PRIVILEG_82 = resNLSB1.getString("Run_stats_utility");
  public static final String WSCAL_PRIVILEG_83 = resNLSB1.getString("Stop_database");
  public static final String WSCAL_PRIVILEG_84 = resNLSB1.getString("Stop_trace_or_start_trace");
  public static final String WSCAL_PRIVILEG_85 = resNLSB1.getString("SYSADM");
  public static final String WSCAL_PRIVILEG_86 = resNLSB1.getString("SYSOPR");
  public static final String WSCAL_PRIVILEG_87 = resNLSB1.getString("Use");
  public static final String WSCAL_PRIVILEG_88 = resNLSB1.getString("Bind_add");
  public static final String WSCAL_PRIVILEG_89 = resNLSB1.getString("Recover_utility");
  public static final String WSCAL_PRIVILEG_92 = resNLSB1.getString("Create_DBC");
  public static final String WSCAL_PRIVILEG_93 = resNLSB1.getString("Recover_BSDS");
  public static final String WSCAL_PRIVILEG_94 = resNLSB1.getString("Create_TAB");
  public static final String WSCAL_PRIVILEG_95 = resNLSB1.getString("Create_TS");
  public static final String WSCAL_PRIVILEG_96 = resNLSB1.getString("Display_utility");
  public static final String WSCAL_PRIVILEG_97 = resNLSB1.getString("Comment_on");
  public static final String WSCAL_PRIVILEG_98 = resNLSB1.getString("Lock_table");
  public static final String WSCAL_PRIVILEG_99 = resNLSB1.getString("Display_Database");
  public static final String WSCAL_PRIVILEG_102 = resNLSB1.getString("Create_synonym");
  public static final String WSCAL_PRIVILEG_103 = resNLSB1.getString("Alter_index");
  public static final String WSCAL_PRIVILEG_104 = resNLSB1.getString("Drop_synonym");
  public static final String WSCAL_PRIVILEG_105 = resNLSB1.getString("Drop_index");
  public static final String WSCAL_PRIVILEG_107 = resNLSB1.getString("STO_space_utility");
  public static final String WSCAL_PRIVILEG_108 = resNLSB1.getString("Create_view");
  public static final String WSCAL_PRIVILEG_109 = resNLSB1.getString("Term_utility");
  public static final String WSCAL_PRIVILEG_112 = resNLSB1.getString("Display_buffer_pool");
  public static final String WSCAL_PRIVILEG_113 = resNLSB1.getString("Alter_buffer_pool");
  public static final String WSCAL_PRIVILEG_224 = resNLSB1.getString("SYSCTRL");
  public static final String WSCAL_PRIVILEG_225 = resNLSB1.getString("Copy_package");
  public static final String WSCAL_PRIVILEG_226 = resNLSB1.getString("Create_in");
  public static final String WSCAL_PRIVILEG_227 = resNLSB1.getString("Bind_agent");
  public static final String WSCAL_PRIVILEG_60 = resNLSB1.getString("All_on_packages");
  public static final String WSCAL_PRIVILEG_231 = resNLSB1.getString("Archive");
  public static final String WSCAL_PRIVILEG_228 = resNLSB1.getString("ALLPKAUT");
  public static final String WSCAL_PRIVILEG_229 = resNLSB1.getString("SUBPKAUT");
  public static final String WSCAL_PRIVILEG_233 = resNLSB1.getString("Describe_table");
  public static final String WSCAL_PRIVILEG_236 = resNLSB1.getString("Diagnose_utility");
  public static final String WSCAL_PRIVILEG_237 = resNLSB1.getString("Merge_copy_utility");
  public static final String WSCAL_PRIVILEG_238 = resNLSB1.getString("Modify_utility");
  public static final String WSCAL_PRIVILEG_239 = resNLSB1.getString("Quiesce_utility");
  public static final String WSCAL_PRIVILEG_240 = resNLSB1.getString("Report_utility");
  public static final String WSCAL_PRIVILEG_241 = resNLSB1.getString("Repair_DBD_utility");
  public static final String WSCAL_PRIVILEG_242 = resNLSB1.getString("PACKADM");
  public static final String WSCAL_PRIVILEG_243 = resNLSB1.getString("Set_archive");
  public static final String WSCAL_PRIVILEG_244 = resNLSB1.getString("Display_archive");
  public static final String WSCAL_PRIVILEG_248 = resNLSB1.getString("Create_global_temporary_ta");
  public static final String WSCAL_PRIVILEG_251 = resNLSB1.getString("Rename_table");
  public static final String WSCAL_PRIVILEG_252 = resNLSB1.getString("Alter_IN");
  /**
   * Differs from the Create_in key of WSCAL_PRIVILEG_226 only in letter case. ResourceBundle keys
   * are case-sensitive, so these are two separate entries that can hold different texts.
   */
  public static final String WSCAL_PRIVILEG_261 = resNLSB1.getString("Create_IN");
  public static final String WSCAL_PRIVILEG_262 = resNLSB1.getString("Drop_IN");
  public static final String WSCAL_PRIVILEG_263 = resNLSB1.getString("Usage");
  public static final String WSCAL_PRIVILEG_265 = resNLSB1.getString("Start");
  public static final String WSCAL_PRIVILEG_266 = resNLSB1.getString("PBStop_text");
  public static final String WSCAL_PRIVILEG_267 = resNLSB1.getString("Display");

  /**
   * Suffixes are two letters, and each of the four fields reads its own key.
   */
  public static final String WSCAL_EDMFULID_DB = resNLSB1.getString("DBD");
  public static final String WSCAL_EDMFULID_CT = resNLSB1.getString("Cursor_Table");
  public static final String WSCAL_EDMFULID_PT = resNLSB1.getString("Package_Table");
  public static final String WSCAL_EDMFULID_XT = resNLSB1.getString("Extensionf_for_a_DBD");

  /**
   * Suffixes 0 and 128, the last lookups of class initialization. Only after this line succeeds is
   * the class fully initialized and its fields readable from other threads without blocking on
   * initialization.
   */
  public static final String WSCAL_REQFLAG_0 = resNLSB1.getString("Unconditional");
  public static final String WSCAL_REQFLAG_128 = resNLSB1.getString("Conditional");

}
