/*
 * Loads the localized texts used to display event exceptions from the NLSB1 resource bundle and
 * exposes them as public static final String constants. All lookups run once, during class
 * initialization, so every later read of a constant returns the same already-resolved text. The
 * constants fall into groups by prefix: XEV_ for event kinds, RESOURTY_0 to RESOURTY_40 for locked
 * resource types, EDMFULID_, REASSTOP_, EI_ and URTYP_ for detail codes, plus a few single labels.
 * Apart from the bundle field, the class has no other state and no methods.
 */
package com.ibm.db2pm.exception.model;

import java.util.ResourceBundle;

/**
 * This class provides NLS labels that are used for event exceptions
 */

public class EventExceptionNLS {

  /**
   * The bundle is resolved by base name for the default locale at class-initialization time. If no
   * bundle is found, getBundle throws MissingResourceException, which surfaces as
   * ExceptionInInitializerError, and the class cannot be used afterwards. This field must stay
   * declared above the constants, because static initializers run in textual order; if it were
   * moved below them, it would still be null when the getString calls run.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * Each getString call throws MissingResourceException when its key is absent, and one missing
   * key fails initialization of the whole class. Keys must match the bundle exactly as written,
   * for example "Timout" for XEV_TOUT. The numeric suffix of a constant does not follow its key's
   * suffix: RESOURTY_1 reads "Data1", and RESOURTY_10 reads "Data2". Renaming a constant is
   * therefore safe only if its key string stays unchanged.
   */
  public static final String XEV_DEAD = resNLSB1.getString("Deadlock"), XEV_TOUT = resNLSB1.getString("Timout"),
      XEV_EDM = resNLSB1.getString("EDM_pool_full"), XEV_AUTH = resNLSB1.getString("Authorization_failure"),
      XEV_CFRA = resNLSB1.getString("CF_rebuild_/_alter_start"), XEV_CFRO = resNLSB1.getString("CF_rebuild_stop"),
      XEV_CFAO = resNLSB1.getString("CF_alter_stop"), XEV_COMM = resNLSB1.getString("Thread_commit_in-doubt"),
      XEV_TRAC = resNLSB1.getString("Global_trace_start"), XEV_DSEX = resNLSB1.getString("Data_set_extension"),
      XEV_URPR = resNLSB1.getString("Unit_of_recovery_problem"), XEV_LGSP = resNLSB1.getString("Log_space_shortage"),
      RESOURTY_0 = resNLSB1.getString("Locked_resource_type__Data"),
      RESOURTY_1 = resNLSB1.getString("Locked_resource_type__Data1"),
      RESOURTY_2 = resNLSB1.getString("Locked_resource_type__Page"),
      RESOURTY_3 = resNLSB1.getString("Locked_resource_type__Part"),
      RESOURTY_4 = resNLSB1.getString("Locked_resource_type__Skel"),
      RESOURTY_5 = resNLSB1.getString("Locked_resource_type__Inde"),
      RESOURTY_6 = resNLSB1.getString("Locked_resource_type__Part1"),
      RESOURTY_7 = resNLSB1.getString("Locked_resource_type__Page1"),
      RESOURTY_8 = resNLSB1.getString("Locked_resource_type__Util"),
      RESOURTY_9 = resNLSB1.getString("Locked_resource_type__Page2"),
      RESOURTY_10 = resNLSB1.getString("Locked_resource_type__Data2"),
      RESOURTY_11 = resNLSB1.getString("Locked_resource_type__Retr"),
      RESOURTY_12 = resNLSB1.getString("Locked_resource_type__32KB"),
      RESOURTY_13 = resNLSB1.getString("Locked_resource_type__SYSL"),
      RESOURTY_14 = resNLSB1.getString("Locked_resource_type__Util1"),
      RESOURTY_15 = resNLSB1.getString("Locked_resource_type__Mass"),
      RESOURTY_16 = resNLSB1.getString("Locked_resource_type__Tabl"),
      RESOURTY_17 = resNLSB1.getString("Locked_resource_type__Hash"),
      RESOURTY_18 = resNLSB1.getString("Locked_resource_type__Skel1"),
      RESOURTY_19 = resNLSB1.getString("Locked_resource_type__Coll"),
      RESOURTY_20 = resNLSB1.getString("Locked_resource_type__Curs"),
      RESOURTY_21 = resNLSB1.getString("Locked_resource_type__Repe"),
      RESOURTY_22 = resNLSB1.getString("Locked_resource_type__Writ"),
      RESOURTY_23 = resNLSB1.getString("Locked_resource_type__Auto"),
      RESOURTY_24 = resNLSB1.getString("Locked_resource_type__Data3"),
      RESOURTY_25 = resNLSB1.getString("Locked_resource_type__Inde1"),
      RESOURTY_26 = resNLSB1.getString("Locked_resource_type__Alte"),
      RESOURTY_27 = resNLSB1.getString("Locked_resource_type__Star"),
      RESOURTY_28 = resNLSB1.getString("Locked_resource_type__CATM"),
      RESOURTY_29 = resNLSB1.getString("Locked_resource_type__CATM1"),
      RESOURTY_30 = resNLSB1.getString("Locked_resource_type__CATM2"),
      RESOURTY_31 = resNLSB1.getString("Locked_resource_type__Data4"),
      RESOURTY_32 = resNLSB1.getString("Locked_resource_type__Util2"),
      RESOURTY_33 = resNLSB1.getString("Locked_resource_type__Util3"),
      RESOURTY_34 = resNLSB1.getString("Locked_resource_type__Shar"),
      RESOURTY_35 = resNLSB1.getString("Locked_resource_type__Data5"),
      RESOURTY_36 = resNLSB1.getString("Locked_resource_type__Repa"),
      RESOURTY_37 = resNLSB1.getString("Locked_resource_type__Data6"),
      RESOURTY_38 = resNLSB1.getString("Locked_resource_type__(S)"),
      RESOURTY_39 = resNLSB1.getString("Locked_resource_type__LOB_"),
      RESOURTY_40 = resNLSB1.getString("Locked_resource_type__LPL_"), EDMFULID_DB =
          resNLSB1.getString("Trying_to_get_a_DBD"),
      EDMFULID_CT = resNLSB1.getString("Trying_to_get_a_Cursor_Tab"),
      EDMFULID_PT = resNLSB1.getString("Trying_to_get_a_Package_Ta"),
      EDMFULID_XT = resNLSB1.getString("Trying_to_get_a_Extensionf"),
      AUTHORIZ = resNLSB1.getString("Authorization_ID__"), STRUCTNA = resNLSB1.getString("Structure_name__"),
      REASSTOP_R = resNLSB1.getString("The_Resource_Manager_reque"), REASSTOP_F =
          resNLSB1.getString("The_Structure_failed_becau"),
      REASSTOP_O = resNLSB1.getString("The_operator_requested_the"),
      REASSTOP_L = resNLSB1.getString("Connectivity_to_the_Struct"),
      REASSTOP_K = resNLSB1.getString("Rebuild_process_was_stoppe5"),
      REASSTOP_T = resNLSB1.getString("Rebuild_process_was_stoppe6"),
      REASSTOP_U = resNLSB1.getString("Rebuild_process_was_stoppe7"),
      REASSTOP_W = resNLSB1.getString("Rebuild_process_was_stoppe8"),
      REASSTOP_X = resNLSB1.getString("Rebuild_process_was_stoppe9"),
      REASSTOP_P = resNLSB1.getString("Duplexing_was_stopped_due_"), REASSTOP_G =
          resNLSB1.getString("An_MVS_service_failed_befo"),
      REASSTOP_J = resNLSB1.getString("The_Structure_Alter_reques"),
      REASSTOP_I = resNLSB1.getString("The_new_Structure_does_not"),
      REASSTOP_N = resNLSB1.getString("The_new_Structure_does_not1"),
      REASSTOP_C = resNLSB1.getString("Duplexing_Rebuild_stopped_"),
      REASSTOP_S = resNLSB1.getString("(S)_An_Invalid_Ratio_was_s"), ASUCCESS =
          resNLSB1.getString("Coupling_Facility_Alter_wa"),
      SUCCEBUT = resNLSB1.getString("Coupling_Facility_Alter_su"),
      EI_HEUDO = resNLSB1.getString("Heuristic_decision_occurre"), EI_PACOS =
          resNLSB1.getString("Partner_cold_start_detecte"),
      EI_ILOGS = resNLSB1.getString("Incorrect_logname_or_syncp"),
      EI_SNACO = resNLSB1.getString("SNA_compare_stats_protocol"),
      EI_HEUDA = resNLSB1.getString("Heuristic_damage"), EI_SNASD =
          resNLSB1.getString("SNA_syncpoint_protocol_dam"),
      EI_SNASY = resNLSB1.getString("Syncpoint_communication_fa"),
      EI_LOGCH = resNLSB1.getString("Logname_changed_on_warm/st"),
      EI_CICSU = resNLSB1.getString("CICS_or_IMS_NID_unknown"),
      EI_CONDR = resNLSB1.getString("Conditional_restart_data_l"),
      EI_XLNPR = resNLSB1.getString("XLN_protocol_error"),
      EI_RESTA = resNLSB1.getString("Error_during_DB2_restart"), DSNAME =
          resNLSB1.getString("Data_set_{0}_has_{1}_exten"), URTYP_1 =
          resNLSB1.getString("Unit_of_recovery_type__Inf"),
      URTYP_2 = resNLSB1.getString("Unit_of_recovery_type__Ind"),
      COPYNUM = resNLSB1.getString("The_active_log_copy_no._{0");
} // EventExceptionNLS
