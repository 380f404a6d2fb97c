/*
 * Holds message keys as package-private string constants, each set to a literal that spells out
 * its own field name. Nothing is computed. Callers read the keys statically, and the only
 * behaviour is toString, which passes one key and the CLASS_LOG_HEADER tag to
 * PEProperties.getNLSMessage. The class is final and has a private constructor, so it serves as a
 * holder of names and is never instantiated by its own code. Keys are grouped by prefix and
 * separated by blank lines, but the compiler checks none of that layout; it checks only that field
 * names are unique.
 */
package com.ibm.db2pm.server.config;

/**
 * Because the class is final and its only constructor is private, it can be neither subclassed nor
 * created from outside. Its members are reached through the class name alone. The class has
 * package access, so code outside com.ibm.db2pm.server.config cannot compile against it or against
 * any key below.
 */
final
class PENLSMsg {

  private static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor\n" +            //$NON-NLS-1$
      "5724-F89\n" +                                                  //$NON-NLS-1$
      "5724-F90\n" +                                                  //$NON-NLS-1$
      "5655-J49\n" +                                                  //$NON-NLS-1$
      "5655-J50\n" +                                                  //$NON-NLS-1$
      "5697-H82\n\n" +                                                  //$NON-NLS-1$
      "(C) Copyright Example Vendor Corp. 1985, 2009.\n";         //$NON-NLS-1$

  /**
   * Supplied as the only format argument in toString. It is private, so nothing outside this class
   * sees it. Its value "CFG_NLSMSG" is not one of the lookup keys declared below; no field of that
   * name exists.
   */
  private static final String CLASS_LOG_HEADER = "CFG_NLSMSG"; //$NON-NLS-1$

  /**
   * Empty and private, and nothing in the class calls it, so ordinary code never creates an
   * instance. Every key below is static and is read as PENLSMsg.NAME without an object.
   */
  private PENLSMsg() { }

  /**
   * Returns the same result for every instance, because it reads no instance state. It looks up
   * the CFG_GENERAL_TO_STRING key through PEProperties.getNLSMessage and hands over a one-element
   * argument array. The shape of the returned text, and where the argument lands in it, are
   * decided by that lookup and not by anything in this class.
   */
  @Override
  public String toString() {

    // The literal here equals the value of the CFG_GENERAL_TO_STRING constant declared below, so
    // both name the same key. The array has length 1, and element 0 is "CFG_NLSMSG", taken from
    // CLASS_LOG_HEADER.
    return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] { CLASS_LOG_HEADER }); //$NON-NLS-1$
  }

  /**
   * Every constant from here to the end is a static final String whose literal equals its own
   * field name letter for letter; for example, CFG_GENERAL_TO_STRING holds
   * "CFG_GENERAL_TO_STRING". Java forbids two fields with the same name in one class, so as long
   * as that rule is kept, no two values can be equal and no two keys can collide. A new key should
   * follow the same pattern to keep that guarantee.
   */
  static final String CFG_GENERAL_TO_STRING = "CFG_GENERAL_TO_STRING"; //$NON-NLS-1$
  /**
   * A static final String set from a literal is a compile-time constant, so Java copies its value
   * into every class that reads it instead of reading the field at run time. Changing a value here
   * without recompiling those readers leaves them passing the old string. Because the keys have
   * package access, all such readers are in this package.
   */
  static final String CFG_GENERAL_EXCEPTION = "CFG_GENERAL_EXCEPTION"; //$NON-NLS-1$
  static final String CFG_GENERAL_WRONG_COMMAND = "CFG_GENERAL_WRONG_COMMAND"; //$NON-NLS-1$
  static final String CFG_GENERAL_WRONG_CMD_LINE = "CFG_GENERAL_WRONG_CMD_LINE"; //$NON-NLS-1$
  static final String CFG_GENERAL_USE_LIST_CMD = "CFG_GENERAL_USE_LIST_CMD"; //$NON-NLS-1$
  static final String CFG_GENERAL_WRONG_INST_ID = "CFG_GENERAL_WRONG_INST_ID"; //$NON-NLS-1$
  static final String CFG_GENERAL_CONTINUE_QUESTION = "CFG_GENERAL_CONTINUE_QUESTION"; //$NON-NLS-1$
  static final String CFG_GENERAL_FOLDER_NOT_EXISTS = "CFG_GENERAL_FOLDER_NOT_EXISTS"; //$NON-NLS-1$
  static final String CFG_GENERAL_NO_DB_FOR_INSTANCE = "CFG_GENERAL_NO_DB_FOR_INSTANCE"; //$NON-NLS-1$
  static final String CFG_GENERAL_PESERVER_RUNNING = "CFG_GENERAL_PESERVER_RUNNING"; //$NON-NLS-1$
  static final String CFG_GENERAL_JDBC_DRIVER_ERROR = "CFG_GENERAL_JDBC_DRIVER_ERROR"; //$NON-NLS-1$
  static final String CFG_GENERAL_EMPTY_INSTANCES = "CFG_GENERAL_EMPTY_INSTANCES"; //$NON-NLS-1$
  static final String CFG_GENERAL_NO_ACTIVE_INSTANCES = "CFG_GENERAL_NO_ACTIVE_INSTANCES"; //$NON-NLS-1$
  static final String CFG_GENERAL_EMPTY_DATABASES = "CFG_GENERAL_EMPTY_DATABASES"; //$NON-NLS-1$
  static final String CFG_GENERAL_CLOSE_JDBC = "CFG_GENERAL_CLOSE_JDBC"; //$NON-NLS-1$
  static final String CFG_GENERAL_CONFIG_IS_UP = "CFG_GENERAL_CONFIG_IS_UP"; //$NON-NLS-1$
  static final String CFG_GENERAL_UNCATALOG_QUESTION = "CFG_GENERAL_UNCATALOG_QUESTION"; //$NON-NLS-1$
  static final String CFG_GENERAL_LOCAL_INSTANCE_DESCR = "CFG_GENERAL_LOCAL_INSTANCE_DESCR"; //$NON-NLS-1$
  static final String CFG_GENERAL_REMOTE_INSTANCE_DESCR = "CFG_GENERAL_REMOTE_INSTANCE_DESCR"; //$NON-NLS-1$
  static final String CFG_GENERAL_EVMPATH_MUST_DIFFER = "CFG_GENERAL_EVMPATH_MUST_DIFFER"; //$NON-NLS-1$
  static final String CFG_GENERAL_CHECK_INTEGRITY = "CFG_GENERAL_CHECK_INTEGRITY"; //$NON-NLS-1$
  static final String CFG_GENERAL_INTEGRITY_ERROR = "CFG_GENERAL_INTEGRITY_ERROR"; //$NON-NLS-1$
  static final String CFG_GENERAL_CREATE_MASTER_TABLES = "CFG_GENERAL_CREATE_MASTER_TABLES"; //$NON-NLS-1$
  static final String CFG_GENERAL_32_BIT_NOT_SUPPORTED = "CFG_GENERAL_32_BIT_NOT_SUPPORTED"; //$NON-NLS-1$
  static final String CFG_GENERAL_ERROR_CHECKING_INSTANCE = "CFG_GENERAL_ERROR_CHECKING_INSTANCE"; //$NON-NLS-1$
  static final String CFG_GENERAL_COMMAND_FOR_LUW_ONLY = "CFG_GENERAL_COMMAND_FOR_LUW_ONLY"; //$NON-NLS-1$

  /**
   * CFG_ACTIVATE_ keys. As with every group in this class, the blank line above is layout only.
   * Nothing stops a key with another prefix from sitting inside a group, and several blocks
   * further down do mix prefixes.
   */
  static final String CFG_ACTIVATE_ENABLING = "CFG_ACTIVATE_ENABLING"; //$NON-NLS-1$
  static final String CFG_ACTIVATE_NO_DATABASES_NO_ACTIVATE = "CFG_ACTIVATE_NO_DATABASES_NO_ACTIVATE"; //$NON-NLS-1$
  static final String CFG_ACTIVATE_ALREADY_ACTIVE = "CFG_ACTIVATE_ALREADY_ACTIVE"; //$NON-NLS-1$
  static final String CFG_ACTIVATE_CANCELED_BY_USER = "CFG_ACTIVATE_CANCELED_BY_USER"; //$NON-NLS-1$
  static final String CFG_ACTIVATE_SUCCESS_ENABLED = "CFG_ACTIVATE_SUCCESS_ENABLED"; //$NON-NLS-1$
  static final String CFG_ACTIVATE_RESTART_PE_SERVER = "CFG_ACTIVATE_RESTART_PE_SERVER"; //$NON-NLS-1$
  static final String CFG_ACTIVATE_EVM_FOLDER_NOT_CREATED = "CFG_ACTIVATE_EVM_FOLDER_NOT_CREATED"; //$NON-NLS-1$
  static final String CFG_ACTIVATE_DB2_OLD_FOR_NEW_EVM = "CFG_ACTIVATE_DB2_OLD_FOR_NEW_EVM"; //$NON-NLS-1$

  /**
   * The three CFG_RESTART_ keys. They are plain strings. Whether a message needs arguments, and
   * how many, is settled by the text found for the key, not by anything declared here.
   */
  static final String CFG_RESTART_INSTANCE_DISABLED = "CFG_RESTART_INSTANCE_DISABLED"; //$NON-NLS-1$
  static final String CFG_RESTART_PESERVER_DOWN = "CFG_RESTART_PESERVER_DOWN"; //$NON-NLS-1$
  static final String CFG_RESTART_SUCCESS_SUBMITTED = "CFG_RESTART_SUCCESS_SUBMITTED"; //$NON-NLS-1$

  /**
   * This block mixes prefixes: two CFG_COMMON_ADDDB_ keys come first, then CFG_ADDALLDBS_ keys,
   * then two CFG_REMALLDBS_ keys. To find where a key is declared, search by its full name, not by
   * the block it seems to belong to.
   */
  static final String CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS = "CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS"; //$NON-NLS-1$
  /**
   * The numeric suffixes are part of the key strings themselves. Nothing in this class links the
   * numbered keys to each other or fixes the order in which callers use them; each is an
   * independent constant.
   */
  static final String CFG_COMMON_ADDDB_SUCCESS_MSG_2 = "CFG_COMMON_ADDDB_SUCCESS_MSG_2"; //$NON-NLS-1$
  static final String CFG_COMMON_ADDDB_SUCCESS_MSG_3 = "CFG_COMMON_ADDDB_SUCCESS_MSG_3"; //$NON-NLS-1$
  static final String CFG_ADDALLDBS_TEST_CONNECT_FAILED = "CFG_ADDALLDBS_TEST_CONNECT_FAILED"; //$NON-NLS-1$
  static final String CFG_ADDALLDBS_N_DBS_REGISTERED = "CFG_ADDALLDBS_N_DBS_REGISTERED"; //$NON-NLS-1$
  static final String CFG_ADDALLDBS_SUCCESS_MSG_1 = "CFG_ADDALLDBS_SUCCESS_MSG_1"; //$NON-NLS-1$
  static final String CFG_ADDALLDBS_ALREADY_CONFIGURED = "CFG_ADDALLDBS_ALREADY_CONFIGURED"; //$NON-NLS-1$
  static final String CFG_ADDALLDBS_SOME_DBS_FAILED = "CFG_ADDALLDBS_SOME_DBS_FAILED"; //$NON-NLS-1$
  static final String CFG_REMALLDBS_SUCCESS_MSG = "CFG_REMALLDBS_SUCCESS_MSG"; //$NON-NLS-1$
  static final String CFG_REMALLDBS_NO_DATABASES = "CFG_REMALLDBS_NO_DATABASES"; //$NON-NLS-1$

  /**
   * CFG_ADDDB_ keys run down to CFG_ADDDB_ALIAS_WRONG_REAL_DB_NAME. The same block then continues
   * with CFG_COMMON_ and CFG_GUI_ keys without a blank line, so here the block boundary does not
   * follow the prefix.
   */
  static final String CFG_ADDDB_PARAMETERS_MISSING = "CFG_ADDDB_PARAMETERS_MISSING"; //$NON-NLS-1$
  static final String CFG_ADDDB_ALREADY_EXISTS = "CFG_ADDDB_ALREADY_EXISTS"; //$NON-NLS-1$
  static final String CFG_ADDDB_ALIAS_NAME_TOO_LONG = "CFG_ADDDB_ALIAS_NAME_TOO_LONG"; //$NON-NLS-1$
  static final String CFG_ADDDB_ALIAS_ALREADY_IN_DB2 = "CFG_ADDDB_ALIAS_ALREADY_IN_DB2"; //$NON-NLS-1$
  static final String CFG_ADDDB_TEST_FAILED = "CFG_ADDDB_TEST_FAILED"; //$NON-NLS-1$
  static final String CFG_ADDDB_EVM_CHECK_FAILED = "CFG_ADDDB_EVM_CHECK_FAILED"; //$NON-NLS-1$
  static final String CFG_ADDDB_EVM_NOTSHARED_ACTIVATE = "CFG_ADDDB_EVM_NOTSHARED_ACTIVATE"; //$NON-NLS-1$
  static final String CFG_ADDDB_EVM_NOTSHARED_CREATE = "CFG_ADDDB_EVM_NOTSHARED_CREATE"; //$NON-NLS-1$
  static final String CFG_ADDDB_EVM_CAN_NOT_CREATE = "CFG_ADDDB_EVM_CAN_NOT_CREATE"; //$NON-NLS-1$
  static final String CFG_ADDDB_SUCCESS_MSG = "CFG_ADDDB_SUCCESS_MSG"; //$NON-NLS-1$
  static final String CFG_ADDDB_ALIAS_INCORRECT = "CFG_ADDDB_ALIAS_INCORRECT"; //$NON-NLS-1$
  static final String CFG_ADDDB_NOT_REAL_LOCAL_DB = "CFG_ADDDB_NOT_REAL_LOCAL_DB"; //$NON-NLS-1$
  static final String CFG_ADDDB_ALIAS_WRONG_REAL_DB_NAME = "CFG_ADDDB_ALIAS_WRONG_REAL_DB_NAME"; //$NON-NLS-1$
  /**
   * From here the prefix turns to CFG_COMMON_ while the block goes on. These keys share nothing
   * with the CFG_ADDDB_ keys above except their place in the file; moving them changes no
   * behaviour.
   */
  static final String CFG_COMMON_CHANGE_VALUE = "CFG_COMMON_CHANGE_VALUE"; //$NON-NLS-1$
  static final String CFG_COMMON_ADDIN_YOU_CAN_TYPE = "CFG_COMMON_ADDIN_YOU_CAN_TYPE"; //$NON-NLS-1$
  static final String CFG_COMMON_ADDIN_CANCEL_OPTION = "CFG_COMMON_ADDIN_CANCEL_OPTION"; //$NON-NLS-1$
  static final String CFG_COMMON_ADDIN_ENTER_OPTION = "CFG_COMMON_ADDIN_ENTER_OPTION"; //$NON-NLS-1$
  static final String CFG_COMMON_CIMOM_HINT = "CFG_COMMON_CIMOM_HINT"; //$NON-NLS-1$
  static final String CFG_COMMON_CIMOM_DOYOUWANT_QUESTION = "CFG_COMMON_CIMOM_DOYOUWANT_QUESTION"; //$NON-NLS-1$
  static final String CFG_COMMON_CIMOM_PORT_QUESTION = "CFG_COMMON_CIMOM_PORT_QUESTION"; //$NON-NLS-1$
  static final String CFG_COMMON_PORT_INVALID = "CFG_COMMON_PORT_INVALID"; //$NON-NLS-1$
  static final String CFG_COMMON_CIMOM_ACCESS_FAILED = "CFG_COMMON_CIMOM_ACCESS_FAILED"; //$NON-NLS-1$
  /**
   * The CFG_GUI_ keys close this block. CFG_GUI_ADDLOCIN_EXISTING_INSTANCE and
   * CFG_ADDLOCIN_EXISTING_INSTANCE, declared further down, are separate keys with different
   * values, so a caller that moves from one constant to the other changes the key it passes.
   */
  static final String CFG_GUI_PARAMETERS_INCORRECT = "CFG_GUI_PARAMETERS_INCORRECT"; //$NON-NLS-1$
  static final String CFG_GUI_ADDLOCIN_EXISTING_INSTANCE = "CFG_GUI_ADDLOCIN_EXISTING_INSTANCE"; //$NON-NLS-1$
  static final String CFG_GUI_INITIAL_STEPS_FAILED = "CFG_GUI_INITIAL_STEPS_FAILED"; //$NON-NLS-1$

  /**
   * CFG_COMMON_ keys in parallel prompt, hint and too-long sets for port, login and password,
   * followed by the local and remote _YES_ and _NO_ variants. Each member of a set is its own
   * string. Paired keys such as LOCAL_EVM_YES_HINT and REMOTE_EVM_YES_HINT differ only in their
   * text, so a caller chooses between them by naming the right constant.
   */
  static final String CFG_COMMON_PORT_PROMPT = "CFG_COMMON_PORT_PROMPT"; //$NON-NLS-1$
  static final String CFG_COMMON_PORT_HINT = "CFG_COMMON_PORT_HINT"; //$NON-NLS-1$
  static final String CFG_COMMON_SERVICE_TOO_LONG = "CFG_COMMON_SERVICE_TOO_LONG"; //$NON-NLS-1$
  static final String CFG_COMMON_LOGIN_PROMPT = "CFG_COMMON_LOGIN_PROMPT"; //$NON-NLS-1$
  static final String CFG_COMMON_LOGIN_HINT = "CFG_COMMON_LOGIN_HINT"; //$NON-NLS-1$
  static final String CFG_COMMON_LOGIN_TOO_LONG = "CFG_COMMON_LOGIN_TOO_LONG"; //$NON-NLS-1$
  static final String CFG_COMMON_PASSWORD_PROMPT = "CFG_COMMON_PASSWORD_PROMPT"; //$NON-NLS-1$
  static final String CFG_COMMON_PASSWORD_HINT = "CFG_COMMON_PASSWORD_HINT"; //$NON-NLS-1$
  static final String CFG_COMMON_PASSWORD_REPEAT = "CFG_COMMON_PASSWORD_REPEAT"; //$NON-NLS-1$
  static final String CFG_COMMON_PASSWORD_TOO_LONG = "CFG_COMMON_PASSWORD_TOO_LONG"; //$NON-NLS-1$
  static final String CFG_COMMON_PASSWORD_DEFFER = "CFG_COMMON_PASSWORD_DEFFER"; //$NON-NLS-1$
  static final String CFG_COMMON_LOCAL_EVM_HELP1 = "CFG_COMMON_LOCAL_EVM_HELP1"; //$NON-NLS-1$
  static final String CFG_COMMON_LOCAL_EVM_HELP2 = "CFG_COMMON_LOCAL_EVM_HELP2"; //$NON-NLS-1$
  static final String CFG_COMMON_LOCAL_EVM_HELP3 = "CFG_COMMON_LOCAL_EVM_HELP3"; //$NON-NLS-1$
  static final String CFG_COMMON_EVM_QUESTION = "CFG_COMMON_EVM_QUESTION"; //$NON-NLS-1$
  static final String CFG_COMMON_LOCAL_EVM_YES_HINT = "CFG_COMMON_LOCAL_EVM_YES_HINT"; //$NON-NLS-1$
  static final String CFG_COMMON_LOCAL_EVM_YES_PROMPT = "CFG_COMMON_LOCAL_EVM_YES_PROMPT"; //$NON-NLS-1$
  static final String CFG_COMMON_REMOTE_EVM_YES_HINT = "CFG_COMMON_REMOTE_EVM_YES_HINT"; //$NON-NLS-1$
  static final String CFG_COMMON_REMOTE_EVM_YES_PROMPT = "CFG_COMMON_REMOTE_EVM_YES_PROMPT"; //$NON-NLS-1$
  static final String CFG_COMMON_LOCAL_EVM_NO_HINT = "CFG_COMMON_LOCAL_EVM_NO_HINT"; //$NON-NLS-1$
  static final String CFG_COMMON_LOCAL_EVM_NO_PROMPT = "CFG_COMMON_LOCAL_EVM_NO_PROMPT"; //$NON-NLS-1$
  static final String CFG_COMMON_REMOTE_EVM_NO_HINT = "CFG_COMMON_REMOTE_EVM_NO_HINT"; //$NON-NLS-1$
  static final String CFG_COMMON_REMOTE_EVM_NO_PROMPT = "CFG_COMMON_REMOTE_EVM_NO_PROMPT"; //$NON-NLS-1$
  /**
   * The CFG_TZ_ keys begin partway through this block. CFG_TZ_INCORRECT_NUMBER and
   * CFG_TZ_INCORRECT_STRING are distinct values, so the case a caller reports depends only on
   * which of the two constants it names.
   */
  static final String CFG_TZ_CURRENT_DISPLAY = "CFG_TZ_CURRENT_DISPLAY"; //$NON-NLS-1$
  static final String CFG_TZ_DIFFERENT_QUESTION = "CFG_TZ_DIFFERENT_QUESTION"; //$NON-NLS-1$
  static final String CFG_TZ_SPECIFY_TZ_HINT = "CFG_TZ_SPECIFY_TZ_HINT"; //$NON-NLS-1$
  static final String CFG_TZ_SPECIFY_TZ_HINT_REFER_TO = "CFG_TZ_SPECIFY_TZ_HINT_REFER_TO"; //$NON-NLS-1$
  static final String CFG_TZ_SPECIFY_PROMPT = "CFG_TZ_SPECIFY_PROMPT"; //$NON-NLS-1$
  static final String CFG_TZ_INCORRECT_NUMBER = "CFG_TZ_INCORRECT_NUMBER"; //$NON-NLS-1$
  static final String CFG_TZ_INCORRECT_STRING = "CFG_TZ_INCORRECT_STRING"; //$NON-NLS-1$

  /**
   * CFG_ADDLOCIN_ keys, then, from CFG_ADDREMIN_WELCOME_MSG_1 to the end of the block,
   * CFG_ADDREMIN_ keys. Both sets share one block with no blank line between them.
   */
  static final String CFG_ADDLOCIN_NOT_SUPPORTED = "CFG_ADDLOCIN_NOT_SUPPORTED"; //$NON-NLS-1$
  static final String CFG_ADDLOCIN_EXISTING_INSTANCE = "CFG_ADDLOCIN_EXISTING_INSTANCE"; //$NON-NLS-1$
  static final String CFG_ADDLOCIN_WELCOME_MSG_1 = "CFG_ADDLOCIN_WELCOME_MSG_1"; //$NON-NLS-1$
  static final String CFG_ADDLOCIN_EVM_LOCAL_PROMPT = "CFG_ADDLOCIN_EVM_LOCAL_PROMPT"; //$NON-NLS-1$
  static final String CFG_ADDLOCIN_EVM_LOCAL_HINT = "CFG_ADDLOCIN_EVM_LOCAL_HINT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_WELCOME_MSG_1 = "CFG_ADDREMIN_WELCOME_MSG_1"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_WELCOME_MSG_2 = "CFG_ADDREMIN_WELCOME_MSG_2"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_PROMPT = "CFG_ADDREMIN_NODE_PROMPT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_HINT = "CFG_ADDREMIN_NODE_HINT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_TOO_LONG = "CFG_ADDREMIN_NODE_TOO_LONG"; //$NON-NLS-1$
  /**
   * The NODE_ keys of the CFG_ADDREMIN_ set, from NODE_EXISTS to NODE_DOES_NOT_EXIST, are four
   * separate strings. Each case a caller reports needs its own constant; no value encodes more
   * than one case.
   */
  static final String CFG_ADDREMIN_NODE_EXISTS = "CFG_ADDREMIN_NODE_EXISTS"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_WSNAME_INSTNAME = "CFG_ADDREMIN_NODE_WSNAME_INSTNAME"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_EMPTY_PARAMETERS = "CFG_ADDREMIN_NODE_EMPTY_PARAMETERS"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_DOES_NOT_EXIST = "CFG_ADDREMIN_NODE_DOES_NOT_EXIST"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_HOST_PROMPT = "CFG_ADDREMIN_HOST_PROMPT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_HOST_HINT = "CFG_ADDREMIN_HOST_HINT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_HOST_TOO_LONG = "CFG_ADDREMIN_HOST_TOO_LONG"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_HOST_NO_ACCESS = "CFG_ADDREMIN_HOST_NO_ACCESS"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_INSTANCE_PROMPT = "CFG_ADDREMIN_INSTANCE_PROMPT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_INSTANCE_HINT = "CFG_ADDREMIN_INSTANCE_HINT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_INSTANCE_TOO_LONG = "CFG_ADDREMIN_INSTANCE_TOO_LONG"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_TABLESPACE_PATH_PROMPT = "CFG_ADDREMIN_TABLESPACE_PATH_PROMPT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_TABLESPACE_PATH_HINT = "CFG_ADDREMIN_TABLESPACE_PATH_HINT"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_ALREADY_CONFIGURED = "CFG_ADDREMIN_ALREADY_CONFIGURED"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_DEFAULT_TABLESPACE = "CFG_ADDREMIN_DEFAULT_TABLESPACE"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_REUSE_EXPLAIN = "CFG_ADDREMIN_NODE_REUSE_EXPLAIN"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_REUSE_QUESTION = "CFG_ADDREMIN_NODE_REUSE_QUESTION"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_NODE_REUSE_EXISTS = "CFG_ADDREMIN_NODE_REUSE_EXISTS"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_ERROR_SPECIAL_CHARS = "CFG_ADDREMIN_ERROR_SPECIAL_CHARS"; //$NON-NLS-1$
  static final String CFG_ADDREMIN_INSTANCE_TYPE_INCORRECT = "CFG_ADDREMIN_INSTANCE_TYPE_INCORRECT"; //$NON-NLS-1$

  /**
   * CFG_CHANGE_ keys, with the two CFG_DISABLE_ keys placed at the end of the same block.
   */
  static final String CFG_CHANGE_WELCOME_MSG = "CFG_CHANGE_WELCOME_MSG"; //$NON-NLS-1$
  static final String CFG_CHANGE_SUCCESS_MSG = "CFG_CHANGE_SUCCESS_MSG"; //$NON-NLS-1$
  static final String CFG_CHANGE_EVM_CHECK_FAILED = "CFG_CHANGE_EVM_CHECK_FAILED"; //$NON-NLS-1$
  static final String CFG_CHANGE_PASSWORD_ASK = "CFG_CHANGE_PASSWORD_ASK"; //$NON-NLS-1$
  static final String CFG_CHANGE_SHARED_EVM_NOT_ALLOWED = "CFG_CHANGE_SHARED_EVM_NOT_ALLOWED"; //$NON-NLS-1$
  static final String CFG_CHANGE_CAN_NOT_CONNECT = "CFG_CHANGE_CAN_NOT_CONNECT"; //$NON-NLS-1$
  static final String CFG_CHANGE_NODE_REFRESH = "CFG_CHANGE_NODE_REFRESH"; //$NON-NLS-1$
  static final String CFG_CHANGE_EVM_PATH_NECESSARY = "CFG_CHANGE_EVM_PATH_NECESSARY"; //$NON-NLS-1$
  static final String CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS = "CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS"; //$NON-NLS-1$
  static final String CFG_DISABLE_SUCCESS_MSG = "CFG_DISABLE_SUCCESS_MSG"; //$NON-NLS-1$
  static final String CFG_DISABLE_ALREADY_DISABLED = "CFG_DISABLE_ALREADY_DISABLED"; //$NON-NLS-1$

  /**
   * CFG_DEINSTALL_ keys. CFG_DEINSTALL_HINT and CFG_REMOVEINST_HINT further down both end in _HINT
   * but hold different strings, so the two cannot stand in for each other in a lookup. The same
   * holds for CFG_DEINSTALL_CANCELED_BY_USER and CFG_ACTIVATE_CANCELED_BY_USER above.
   */
  static final String CFG_DEINSTALL_INSTANCE_DOWN = "CFG_DEINSTALL_INSTANCE_DOWN"; //$NON-NLS-1$
  static final String CFG_DEINSTALL_LOCAL_DB_EMPTY = "CFG_DEINSTALL_LOCAL_DB_EMPTY"; //$NON-NLS-1$
  static final String CFG_DEINSTALL_REMOTE_DB_EMPTY = "CFG_DEINSTALL_REMOTE_DB_EMPTY"; //$NON-NLS-1$
  static final String CFG_DEINSTALL_NODES_EMPTY = "CFG_DEINSTALL_NODES_EMPTY"; //$NON-NLS-1$
  static final String CFG_DEINSTALL_SUCCESS = "CFG_DEINSTALL_SUCCESS"; //$NON-NLS-1$
  static final String CFG_DEINSTALL_HINT = "CFG_DEINSTALL_HINT"; //$NON-NLS-1$
  static final String CFG_DEINSTALL_CANCELED_BY_USER = "CFG_DEINSTALL_CANCELED_BY_USER"; //$NON-NLS-1$
  static final String CFG_DEINSTALL_NODES_REMAIN = "CFG_DEINSTALL_NODES_REMAIN"; //$NON-NLS-1$

  /**
   * Every key in this block has the CFG_HELP_ prefix. It is the second-longest run with one prefix
   * in the class, after the CFG_MIGRATE_ run below.
   */
  static final String CFG_HELP_EXAMPLE_KEYWORD = "CFG_HELP_EXAMPLE_KEYWORD"; //$NON-NLS-1$
  static final String CFG_HELP_EVM_ON_PARAMETERS = "CFG_HELP_EVM_ON_PARAMETERS"; //$NON-NLS-1$
  static final String CFG_HELP_EVM_OFF_PARAMETERS = "CFG_HELP_EVM_OFF_PARAMETERS"; //$NON-NLS-1$
  static final String CFG_HELP_EVM_TYPE_EXPLAIN = "CFG_HELP_EVM_TYPE_EXPLAIN"; //$NON-NLS-1$
  static final String CFG_HELP_COMMON_INSTANCE_MANDATORY = "CFG_HELP_COMMON_INSTANCE_MANDATORY"; //$NON-NLS-1$
  static final String CFG_HELP_COMMON_INSTANCE_UNCAT = "CFG_HELP_COMMON_INSTANCE_UNCAT"; //$NON-NLS-1$
  static final String CFG_HELP_COMMON_INSTANCE_ALIAS_UNCAT = "CFG_HELP_COMMON_INSTANCE_ALIAS_UNCAT"; //$NON-NLS-1$
  static final String CFG_HELP_COMMON_UNCAT_PARAM_ONLY = "CFG_HELP_COMMON_UNCAT_PARAM_ONLY"; //$NON-NLS-1$
  static final String CFG_HELP_COMMON_UNCAT = "CFG_HELP_COMMON_UNCAT"; //$NON-NLS-1$
  static final String CFG_HELP_COMMON_KEEP = "CFG_HELP_COMMON_KEEP"; //$NON-NLS-1$
  static final String CFG_HELP_COMMON_INSTANCE_OPTIONAL = "CFG_HELP_COMMON_INSTANCE_OPTIONAL"; //$NON-NLS-1$
  static final String CFG_HELP_INSTANCE_ACTIVE = "CFG_HELP_INSTANCE_ACTIVE"; //$NON-NLS-1$
  static final String CFG_HELP_HELP = "CFG_HELP_HELP"; //$NON-NLS-1$
  static final String CFG_HELP_LEVEL = "CFG_HELP_LEVEL"; //$NON-NLS-1$
  static final String CFG_HELP_EVM_ON = "CFG_HELP_EVM_ON"; //$NON-NLS-1$
  static final String CFG_HELP_INSTANCE_ID_PARAMETER = "CFG_HELP_INSTANCE_ID_PARAMETER"; //$NON-NLS-1$
  static final String CFG_HELP_LOCAL_ALIAS_PARAM = "CFG_HELP_LOCAL_ALIAS_PARAM"; //$NON-NLS-1$
  static final String CFG_HELP_EVM_OFF = "CFG_HELP_EVM_OFF"; //$NON-NLS-1$
  static final String CFG_HELP_ENABLE = "CFG_HELP_ENABLE"; //$NON-NLS-1$
  static final String CFG_HELP_RESTART = "CFG_HELP_RESTART"; //$NON-NLS-1$
  static final String CFG_HELP_DISABLE = "CFG_HELP_DISABLE"; //$NON-NLS-1$
  /**
   * CFG_HELP_LIST_1 and CFG_HELP_LIST_2 are two keys, not one key with an index. A caller that
   * needs both must name both constants, and this class does not say in which order.
   */
  static final String CFG_HELP_LIST_1 = "CFG_HELP_LIST_1"; //$NON-NLS-1$
  static final String CFG_HELP_LIST_2 = "CFG_HELP_LIST_2"; //$NON-NLS-1$
  static final String CFG_HELP_LIST_ACTIVE_PARAMETER = "CFG_HELP_LIST_ACTIVE_PARAMETER"; //$NON-NLS-1$
  static final String CFG_HELP_EXIT = "CFG_HELP_EXIT"; //$NON-NLS-1$
  static final String CFG_HELP_CANCEL = "CFG_HELP_CANCEL"; //$NON-NLS-1$
  static final String CFG_HELP_ADDLOCINST = "CFG_HELP_ADDLOCINST"; //$NON-NLS-1$
  static final String CFG_HELP_ADDREMINST = "CFG_HELP_ADDREMINST"; //$NON-NLS-1$
  static final String CFG_HELP_DROPINST = "CFG_HELP_DROPINST"; //$NON-NLS-1$
  static final String CFG_HELP_MIGRATE = "CFG_HELP_MIGRATE"; //$NON-NLS-1$
  static final String CFG_HELP_CHANGE = "CFG_HELP_CHANGE"; //$NON-NLS-1$
  /**
   * The same holds for CFG_HELP_ADDDB_1 and CFG_HELP_ADDDB_2. The _PARAM and _ALIAS keys after
   * them are further separate strings in the same CFG_HELP_ADDDB_ family.
   */
  static final String CFG_HELP_ADDDB_1 = "CFG_HELP_ADDDB_1"; //$NON-NLS-1$
  static final String CFG_HELP_ADDDB_2 = "CFG_HELP_ADDDB_2"; //$NON-NLS-1$
  static final String CFG_HELP_ADDDB_DBNAME_PARAM = "CFG_HELP_ADDDB_DBNAME_PARAM"; //$NON-NLS-1$
  static final String CFG_HELP_ADDDB_LOCAL_ALIAS = "CFG_HELP_ADDDB_LOCAL_ALIAS"; //$NON-NLS-1$
  static final String CFG_HELP_ADDDB_REMOTE_ALIAS_PARAM = "CFG_HELP_ADDDB_REMOTE_ALIAS_PARAM"; //$NON-NLS-1$
  static final String CFG_HELP_REMOVEDB = "CFG_HELP_REMOVEDB"; //$NON-NLS-1$
  static final String CFG_HELP_ADDALLDBS = "CFG_HELP_ADDALLDBS"; //$NON-NLS-1$
  static final String CFG_HELP_ADDALLDBS_REMOTE_INSTANCE = "CFG_HELP_ADDALLDBS_REMOTE_INSTANCE"; //$NON-NLS-1$
  static final String CFG_HELP_REMALLDBS = "CFG_HELP_REMALLDBS"; //$NON-NLS-1$
  static final String CFG_HELP_DEINSTALL = "CFG_HELP_DEINSTALL"; //$NON-NLS-1$
  static final String CFG_HELP_SILENT = "CFG_HELP_SILENT"; //$NON-NLS-1$
  static final String CFG_HELP_SILENT_RESPONSE_FILE = "CFG_HELP_SILENT_RESPONSE_FILE"; //$NON-NLS-1$
  static final String CFG_HELP_SILENT_RESPONSE_FILE_HINT = "CFG_HELP_SILENT_RESPONSE_FILE_HINT"; //$NON-NLS-1$
  static final String CFG_HELP_CRYPT = "CFG_HELP_CRYPT"; //$NON-NLS-1$
  /**
   * The CFG_HELP_EXTERNAL_ keys form a run inside the CFG_HELP_ block. Each value still equals its
   * own name, so the EXTERNAL part is in the key strings as well.
   */
  static final String CFG_HELP_EXTERNAL_PARAMS = "CFG_HELP_EXTERNAL_PARAMS"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_UNCAT_KEEP_ONLY = "CFG_HELP_EXTERNAL_UNCAT_KEEP_ONLY"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_LIST_OPTIONS = "CFG_HELP_EXTERNAL_LIST_OPTIONS"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_ENABLE_OPTIONS = "CFG_HELP_EXTERNAL_ENABLE_OPTIONS"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_ADDDB_OPTIONS = "CFG_HELP_EXTERNAL_ADDDB_OPTIONS"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_REMOVEDB_OPTIONS = "CFG_HELP_EXTERNAL_REMOVEDB_OPTIONS"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_NODE_EXPLAIN = "CFG_HELP_EXTERNAL_NODE_EXPLAIN"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_CHANGE_OPTIONS = "CFG_HELP_EXTERNAL_CHANGE_OPTIONS"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_USER_NAME = "CFG_HELP_EXTERNAL_USER_NAME"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_USER_PASSWORD = "CFG_HELP_EXTERNAL_USER_PASSWORD"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_EVMON_OPTIONS = "CFG_HELP_EXTERNAL_EVMON_OPTIONS"; //$NON-NLS-1$
  static final String CFG_HELP_EXTERNAL_EVMOFF_OPTIONS = "CFG_HELP_EXTERNAL_EVMOFF_OPTIONS"; //$NON-NLS-1$
  /**
   * CFG_HELP_INTERNAL_COMMANDS_1 through _5 are five independent keys. The extra spaces before the
   * equals sign and before the comment on the last two are layout only; the values still equal the
   * names.
   */
  static final String CFG_HELP_INTERNAL_COMMANDS_1 = "CFG_HELP_INTERNAL_COMMANDS_1"; //$NON-NLS-1$
  static final String CFG_HELP_INTERNAL_COMMANDS_2 = "CFG_HELP_INTERNAL_COMMANDS_2"; //$NON-NLS-1$
  static final String CFG_HELP_INTERNAL_COMMANDS_3 = "CFG_HELP_INTERNAL_COMMANDS_3"; //$NON-NLS-1$
  static final String CFG_HELP_INTERNAL_COMMANDS_4  = "CFG_HELP_INTERNAL_COMMANDS_4";  //$NON-NLS-1$
  static final String CFG_HELP_INTERNAL_COMMANDS_5  = "CFG_HELP_INTERNAL_COMMANDS_5";  //$NON-NLS-1$

  /**
   * Three CFG_EXTERN_ keys. The prefix here is EXTERN, while the help keys above use EXTERNAL. A
   * prefix match on CFG_EXTERNAL_ therefore misses these, and a match on CFG_EXTERN_ misses the
   * help keys, because those start with CFG_HELP_.
   */
  static final String CFG_EXTERN_CMD_LINE_INVALID = "CFG_EXTERN_CMD_LINE_INVALID"; //$NON-NLS-1$
  static final String CFG_EXTERN_NODE_NOT_EXISTS = "CFG_EXTERN_NODE_NOT_EXISTS"; //$NON-NLS-1$
  static final String CFG_EXTERN_KEEP_UNCAT_NOT_FOUND = "CFG_EXTERN_KEEP_UNCAT_NOT_FOUND"; //$NON-NLS-1$

  /**
   * CFG_LIST_ keys, with CFG_LEVEL_VERSION, under a different prefix, at the end of the same
   * block. CFG_LIST_NO_FILE_PASSED and CFG_SILENT_NO_FILE_PASSED further down are distinct values.
   */
  static final String CFG_LIST_FILE_ERROR = "CFG_LIST_FILE_ERROR"; //$NON-NLS-1$
  static final String CFG_LIST_NO_FILE_PASSED = "CFG_LIST_NO_FILE_PASSED"; //$NON-NLS-1$
  static final String CFG_LIST_PASSED_FILE = "CFG_LIST_PASSED_FILE"; //$NON-NLS-1$
  static final String CFG_LIST_HELP_LIST = "CFG_LIST_HELP_LIST"; //$NON-NLS-1$
  static final String CFG_LIST_SUCCESS = "CFG_LIST_SUCCESS"; //$NON-NLS-1$
  static final String CFG_LEVEL_VERSION = "CFG_LEVEL_VERSION"; //$NON-NLS-1$

  /**
   * The four CFG_REMOVEDB_ keys. CFG_REMOVEDB_ALIAS_INCORRECT is a different string from
   * CFG_ADDDB_ALIAS_INCORRECT and CFG_EVMCHANGE_ALIAS_INCORRECT, so each command's alias error
   * resolves through its own key.
   */
  static final String CFG_REMOVEDB_DB_NOT_FOUND = "CFG_REMOVEDB_DB_NOT_FOUND"; //$NON-NLS-1$
  static final String CFG_REMOVEDB_NO_DB_DISABLE = "CFG_REMOVEDB_NO_DB_DISABLE"; //$NON-NLS-1$
  static final String CFG_REMOVEDB_ALIAS_INCORRECT = "CFG_REMOVEDB_ALIAS_INCORRECT"; //$NON-NLS-1$
  static final String CFG_REMOVEDB_ERROR_DROPPING = "CFG_REMOVEDB_ERROR_DROPPING"; //$NON-NLS-1$

  /**
   * The nine CFG_REMOVEINST_ keys. They sit in one block with no other prefix mixed in.
   */
  static final String CFG_REMOVEINST_REMOVING_LOCAL = "CFG_REMOVEINST_REMOVING_LOCAL"; //$NON-NLS-1$
  static final String CFG_REMOVEINST_REMOVING_REMOTE = "CFG_REMOVEINST_REMOVING_REMOTE"; //$NON-NLS-1$
  static final String CFG_REMOVEINST_REMOVING_DBS = "CFG_REMOVEINST_REMOVING_DBS"; //$NON-NLS-1$
  static final String CFG_REMOVEINST_NO_DBS = "CFG_REMOVEINST_NO_DBS"; //$NON-NLS-1$
  static final String CFG_REMOVEINST_REMOVING_REMOTE_NODE = "CFG_REMOVEINST_REMOVING_REMOTE_NODE"; //$NON-NLS-1$
  static final String CFG_REMOVEINST_HINT = "CFG_REMOVEINST_HINT"; //$NON-NLS-1$
  static final String CFG_REMOVEINST_ACTIVE_QUESTION = "CFG_REMOVEINST_ACTIVE_QUESTION"; //$NON-NLS-1$
  static final String CFG_REMOVEINST_CANCELED = "CFG_REMOVEINST_CANCELED"; //$NON-NLS-1$
  static final String CFG_REMOVEINST_DROP_TABLESPACES = "CFG_REMOVEINST_DROP_TABLESPACES"; //$NON-NLS-1$

  /**
   * The four CFG_EVMCHANGE_ keys. The _EVMON_ and _EVMOFF_ forms are separate strings, so a caller
   * chooses the key by the constant it names rather than by any flag.
   */
  static final String CFG_EVMCHANGE_ALIAS_INCORRECT = "CFG_EVMCHANGE_ALIAS_INCORRECT"; //$NON-NLS-1$
  static final String CFG_EVMCHANGE_EVM_TYPE_INCORRECT = "CFG_EVMCHANGE_EVM_TYPE_INCORRECT"; //$NON-NLS-1$
  static final String CFG_EVMCHANGE_EVMON_NOT_POSSIBLE = "CFG_EVMCHANGE_EVMON_NOT_POSSIBLE"; //$NON-NLS-1$
  static final String CFG_EVMCHANGE_EVMOFF_NOT_POSSIBLE = "CFG_EVMCHANGE_EVMOFF_NOT_POSSIBLE"; //$NON-NLS-1$

  /**
   * CFG_MIGRATE_ keys run unbroken from here to CFG_MIGRATE_STOP_INSTANCE_PENDING, making this the
   * longest single-prefix run in the class. Several of these names match keys elsewhere apart from
   * the prefix, for example CFG_MIGRATE_CANCEL_OPTION and CFG_COMMON_ADDIN_CANCEL_OPTION, and the
   * values differ accordingly.
   */
  static final String CFG_MIGRATE_HEADER = "CFG_MIGRATE_HEADER"; //$NON-NLS-1$
  /**
   * The six keys numbered _1 to _6 are separate constants. Nothing here makes them a list, so
   * adding, dropping or reordering one affects only the code that names them.
   */
  static final String CFG_MIGRATE_INTRODUCTION_1 = "CFG_MIGRATE_INTRODUCTION_1"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INTRODUCTION_2 = "CFG_MIGRATE_INTRODUCTION_2"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INTRODUCTION_3 = "CFG_MIGRATE_INTRODUCTION_3"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INTRODUCTION_4 = "CFG_MIGRATE_INTRODUCTION_4"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INTRODUCTION_5 = "CFG_MIGRATE_INTRODUCTION_5"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INTRODUCTION_6 = "CFG_MIGRATE_INTRODUCTION_6"; //$NON-NLS-1$
  static final String CFG_MIGRATE_YOU_CAN_TYPE = "CFG_MIGRATE_YOU_CAN_TYPE"; //$NON-NLS-1$
  static final String CFG_MIGRATE_CANCEL_OPTION = "CFG_MIGRATE_CANCEL_OPTION"; //$NON-NLS-1$
  static final String CFG_MIGRATE_ENTER_OPTION = "CFG_MIGRATE_ENTER_OPTION"; //$NON-NLS-1$
  static final String CFG_MIGRATE_CONFIRM = "CFG_MIGRATE_CONFIRM"; //$NON-NLS-1$
  static final String CFG_MIGRATE_V2_INSTANCES_LIST = "CFG_MIGRATE_V2_INSTANCES_LIST"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INSTANCES_RANGE_HINT = "CFG_MIGRATE_INSTANCES_RANGE_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INSTANCES_RANGE_QUESTION = "CFG_MIGRATE_INSTANCES_RANGE_QUESTION"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INCORRECT_RANGE = "CFG_MIGRATE_INCORRECT_RANGE"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SCOPE_HEADER = "CFG_MIGRATE_SCOPE_HEADER"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SCOPE_HEADER_2 = "CFG_MIGRATE_SCOPE_HEADER_2"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SCOPE_HOURS_OF_HISTORY = "CFG_MIGRATE_SCOPE_HOURS_OF_HISTORY"; //$NON-NLS-1$
  /**
   * CFG_MIGRATE_SCOPE_OPTION_1 to _4 are four keys; the digit is just part of each string. The
   * option list a user sees, and any number typed in reply, are tied together only by the callers
   * that name these keys, not by anything in this class.
   */
  static final String CFG_MIGRATE_SCOPE_OPTION_1 = "CFG_MIGRATE_SCOPE_OPTION_1"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SCOPE_OPTION_2 = "CFG_MIGRATE_SCOPE_OPTION_2"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SCOPE_OPTION_3 = "CFG_MIGRATE_SCOPE_OPTION_3"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SCOPE_OPTION_4 = "CFG_MIGRATE_SCOPE_OPTION_4"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SCOPE_ENTER_OPTION = "CFG_MIGRATE_SCOPE_ENTER_OPTION"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SCOPE_OPTION_INCORRECT = "CFG_MIGRATE_SCOPE_OPTION_INCORRECT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_EXPORT_PATH = "CFG_MIGRATE_EXPORT_PATH"; //$NON-NLS-1$
  static final String CFG_MIGRATE_EXPORT_PATH_HINT = "CFG_MIGRATE_EXPORT_PATH_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_TS_PATH = "CFG_MIGRATE_TS_PATH"; //$NON-NLS-1$
  static final String CFG_MIGRATE_PWH_REDUCE_HEADER = "CFG_MIGRATE_PWH_REDUCE_HEADER"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REDUCE_PWH_HINT = "CFG_MIGRATE_REDUCE_PWH_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REDUCE_PWH_QUESTION = "CFG_MIGRATE_REDUCE_PWH_QUESTION"; //$NON-NLS-1$
  /**
   * Like every key here, the keys named _KEYWORD hold only their own names. Any word a user reads
   * or types for them can come only from looking the key up, not from these values.
   */
  static final String CFG_MIGRATE_ALL_PWH_DATA_KEYWORD = "CFG_MIGRATE_ALL_PWH_DATA_KEYWORD"; //$NON-NLS-1$
  static final String CFG_MIGRATE_TIMESTAMP_INCORRECT = "CFG_MIGRATE_TIMESTAMP_INCORRECT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SUMMARY_HEADER = "CFG_MIGRATE_SUMMARY_HEADER"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SUMMARY_HISTORY_DATA = "CFG_MIGRATE_SUMMARY_HISTORY_DATA"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SUMMARY_PWH_DATA = "CFG_MIGRATE_SUMMARY_PWH_DATA"; //$NON-NLS-1$
  /**
   * Two separate keys whose values are the strings "CFG_MIGRATE_SUMMARY_YES_KEYWORD" and
   * "CFG_MIGRATE_SUMMARY_NO_KEYWORD". A comparison against one of these values compares with the
   * key name itself, not with whatever the lookup returns.
   */
  static final String CFG_MIGRATE_SUMMARY_YES_KEYWORD = "CFG_MIGRATE_SUMMARY_YES_KEYWORD"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SUMMARY_NO_KEYWORD = "CFG_MIGRATE_SUMMARY_NO_KEYWORD"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SUMMARY_NO_PWH_DATA = "CFG_MIGRATE_SUMMARY_NO_PWH_DATA"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SUMMARY_HISTORY_HOURS = "CFG_MIGRATE_SUMMARY_HISTORY_HOURS"; //$NON-NLS-1$
  static final String CFG_MIGRATE_SUMMARY_PWH_START_TIME = "CFG_MIGRATE_SUMMARY_PWH_START_TIME"; //$NON-NLS-1$
  static final String CFG_MIGRATE_START_NOW_QUESTION = "CFG_MIGRATE_START_NOW_QUESTION"; //$NON-NLS-1$
  static final String CFG_MIGRATE_START_NOW_HINT = "CFG_MIGRATE_START_NOW_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_OVERWRITE_CONFIRM = "CFG_MIGRATE_OVERWRITE_CONFIRM"; //$NON-NLS-1$
  static final String CFG_MIGRATE_LOC_INSTANCE_FOUND_HINT = "CFG_MIGRATE_LOC_INSTANCE_FOUND_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REM_INSTANCE_FOUND_HINT = "CFG_MIGRATE_REM_INSTANCE_FOUND_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_CONTINUE_HINT = "CFG_MIGRATE_CONTINUE_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_CONTINUE_QUESTION = "CFG_MIGRATE_CONTINUE_QUESTION"; //$NON-NLS-1$
  static final String CFG_MIGRATE_NO_INSTANCES = "CFG_MIGRATE_NO_INSTANCES"; //$NON-NLS-1$
  static final String CFG_MIGRATE_ERROR_HELP_HEADER = "CFG_MIGRATE_ERROR_HELP_HEADER"; //$NON-NLS-1$
  static final String CFG_MIGRATE_ERROR_HELP_1 = "CFG_MIGRATE_ERROR_HELP_1"; //$NON-NLS-1$
  static final String CFG_MIGRATE_ERROR_HELP_2 = "CFG_MIGRATE_ERROR_HELP_2"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REMOVE_ALL_V2_HEADER = "CFG_MIGRATE_REMOVE_ALL_V2_HEADER"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REMOVE_ALL_V2_HINT = "CFG_MIGRATE_REMOVE_ALL_V2_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REMOVE_ALL_V2_QUESTION = "CFG_MIGRATE_REMOVE_ALL_V2_QUESTION"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REMOVE_ALL_V2_SUCCESS = "CFG_MIGRATE_REMOVE_ALL_V2_SUCCESS"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REMOVE_ALL_V2_REPEAT = "CFG_MIGRATE_REMOVE_ALL_V2_REPEAT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_NO_DB2PM_FOUND = "CFG_MIGRATE_NO_DB2PM_FOUND"; //$NON-NLS-1$
  static final String CFG_MIGRATE_DB2PM_IS_V3_PDB = "CFG_MIGRATE_DB2PM_IS_V3_PDB"; //$NON-NLS-1$
  static final String CFG_MIGRATE_ERROR_PROCESS_V2_INSTANCES = "CFG_MIGRATE_ERROR_PROCESS_V2_INSTANCES"; //$NON-NLS-1$
  static final String CFG_MIGRATE_NOW_MIGRATING = "CFG_MIGRATE_NOW_MIGRATING"; //$NON-NLS-1$
  static final String CFG_MIGRATE_NO_V2_PERFORMANCE_DB = "CFG_MIGRATE_NO_V2_PERFORMANCE_DB"; //$NON-NLS-1$
  static final String CFG_MIGRATE_NO_V2_TABLES = "CFG_MIGRATE_NO_V2_TABLES"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REMOVE_V2_INST_HINT = "CFG_MIGRATE_REMOVE_V2_INST_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_REMOVE_V3_INST_HINT = "CFG_MIGRATE_REMOVE_V3_INST_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_RESUME_HEADER = "CFG_MIGRATE_RESUME_HEADER"; //$NON-NLS-1$
  static final String CFG_MIGRATE_RESUME_HINT = "CFG_MIGRATE_RESUME_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_RESUME_QUESTION = "CFG_MIGRATE_RESUME_QUESTION"; //$NON-NLS-1$
  static final String CFG_MIGRATE_STOP_V2_HINT = "CFG_MIGRATE_STOP_V2_HINT"; //$NON-NLS-1$
  static final String CFG_MIGRATE_FAILED = "CFG_MIGRATE_FAILED"; //$NON-NLS-1$
  static final String CFG_MIGRATE_TS_SPACE_NOT_ENOUGH = "CFG_MIGRATE_TS_SPACE_NOT_ENOUGH"; //$NON-NLS-1$
  static final String CFG_MIGRATE_EXPORT_SPACE_NOT_ENOUGH = "CFG_MIGRATE_EXPORT_SPACE_NOT_ENOUGH"; //$NON-NLS-1$
  /**
   * The header key and the five numbered _EXPLAIN_ keys after it are six independent strings. As
   * with the other numbered series, this class fixes neither how many are used nor in what order.
   */
  static final String CFG_MIGRATE_TOO_LARGE_HEADER = "CFG_MIGRATE_TOO_LARGE_HEADER"; //$NON-NLS-1$
  static final String CFG_MIGRATE_TOO_LARGE_EXPLAIN_1 = "CFG_MIGRATE_TOO_LARGE_EXPLAIN_1"; //$NON-NLS-1$
  static final String CFG_MIGRATE_TOO_LARGE_EXPLAIN_2 = "CFG_MIGRATE_TOO_LARGE_EXPLAIN_2"; //$NON-NLS-1$
  static final String CFG_MIGRATE_TOO_LARGE_EXPLAIN_3 = "CFG_MIGRATE_TOO_LARGE_EXPLAIN_3"; //$NON-NLS-1$
  static final String CFG_MIGRATE_TOO_LARGE_EXPLAIN_4 = "CFG_MIGRATE_TOO_LARGE_EXPLAIN_4"; //$NON-NLS-1$
  static final String CFG_MIGRATE_TOO_LARGE_EXPLAIN_5 = "CFG_MIGRATE_TOO_LARGE_EXPLAIN_5"; //$NON-NLS-1$
  static final String CFG_MIGRATE_NUMBER_KEYWORD = "CFG_MIGRATE_NUMBER_KEYWORD"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INSTANCE_KEYWORD = "CFG_MIGRATE_INSTANCE_KEYWORD"; //$NON-NLS-1$
  static final String CFG_MIGRATE_PERFORMANCE_DATABASE = "CFG_MIGRATE_PERFORMANCE_DATABASE"; //$NON-NLS-1$
  static final String CFG_MIGRATE_INSTANCE_ALIAS = "CFG_MIGRATE_INSTANCE_ALIAS"; //$NON-NLS-1$
  static final String CFG_MIGRATE_STOP_INSTANCE_PENDING = "CFG_MIGRATE_STOP_INSTANCE_PENDING"; //$NON-NLS-1$

  /**
   * The nine CFG_SRVINTFCE_ keys. The _ERROR and _ING forms for stop, start and restart are
   * separate values, one per case.
   */
  static final String CFG_SRVINTFCE_CANNOT_CONNECT = "CFG_SRVINTFCE_CANNOT_CONNECT"; //$NON-NLS-1$
  static final String CFG_SRVINTFCE_START_ERROR = "CFG_SRVINTFCE_START_ERROR"; //$NON-NLS-1$
  static final String CFG_SRVINTFCE_STOP_ERROR = "CFG_SRVINTFCE_STOP_ERROR"; //$NON-NLS-1$
  static final String CFG_SRVINTFCE_RESTART_ERROR = "CFG_SRVINTFCE_RESTART_ERROR"; //$NON-NLS-1$
  static final String CFG_SRVINTFCE_STOPPING_INSTANCE = "CFG_SRVINTFCE_STOPPING_INSTANCE"; //$NON-NLS-1$
  static final String CFG_SRVINTFCE_STARTING_INSTANCE = "CFG_SRVINTFCE_STARTING_INSTANCE"; //$NON-NLS-1$
  static final String CFG_SRVINTFCE_RESTARTING_INSTANCE = "CFG_SRVINTFCE_RESTARTING_INSTANCE"; //$NON-NLS-1$
  static final String CFG_SRVINTFCE_REFER_TO_LOG = "CFG_SRVINTFCE_REFER_TO_LOG"; //$NON-NLS-1$
  static final String CFG_SRVINTFCE_CANNOT_GET_STATUS = "CFG_SRVINTFCE_CANNOT_GET_STATUS"; //$NON-NLS-1$

  /**
   * From here to the end the keys no longer all start with CFG_. DB_, INST_, MDB_, NODE_, PRP_,
   * SILENT_ and NEWSILENT_ prefixes follow, and CFG_SILENT_ appears once, in a block of its own.
   */
  static final String DB_MATRIX_DB_ONLY_V8_ALLOWED = "DB_MATRIX_DB_ONLY_V8_ALLOWED"; //$NON-NLS-1$
  static final String DB_MATRIX_DB_VERSIONS_DIFFER = "DB_MATRIX_DB_VERSIONS_DIFFER"; //$NON-NLS-1$
  static final String DB_MATRIX_OS_NAMES_DIFFER = "DB_MATRIX_OS_NAMES_DIFFER"; //$NON-NLS-1$
  static final String DB_MATRIX_PARAMS_INVALID = "DB_MATRIX_PARAMS_INVALID"; //$NON-NLS-1$
  /**
   * DB_CREATE_ keys share this block with the DB_MATRIX_ keys above and with the DB_DROP_,
   * DB_REGISTER_JAR_, DB_CONNECT_ and DB_ERROR_ keys that follow.
   */
  static final String DB_CREATE_BP_CREATE_BUFFERPOOLS = "DB_CREATE_BP_CREATE_BUFFERPOOLS"; //$NON-NLS-1$
  static final String DB_CREATE_DB_CREATE_DATABASE = "DB_CREATE_DB_CREATE_DATABASE"; //$NON-NLS-1$
  static final String DB_CREATE_DB_MASTER_DB_HELP = "DB_CREATE_DB_MASTER_DB_HELP"; //$NON-NLS-1$
  static final String DB_CREATE_DB_TAKE_A_WHILE = "DB_CREATE_DB_TAKE_A_WHILE"; //$NON-NLS-1$
  static final String DB_CREATE_TS_CREATE_TABLESPACES = "DB_CREATE_TS_CREATE_TABLESPACES"; //$NON-NLS-1$
  static final String DB_CREATE_RECREATE_DB_HINT = "DB_CREATE_RECREATE_DB_HINT"; //$NON-NLS-1$
  static final String DB_CREATE_RECREATE_DB_PROMPT = "DB_CREATE_RECREATE_DB_PROMPT"; //$NON-NLS-1$
  static final String DB_CREATE_RECREATE_CANCELLED = "DB_CREATE_RECREATE_CANCELLED"; //$NON-NLS-1$
  static final String DB_DROP_DB_DROP_DATABASE = "DB_DROP_DB_DROP_DATABASE"; //$NON-NLS-1$
  static final String DB_REGISTER_JAR_REGISTER_JAR = "DB_REGISTER_JAR_REGISTER_JAR"; //$NON-NLS-1$
  static final String DB_CONNECT_CAN_NOT_CONNECT = "DB_CONNECT_CAN_NOT_CONNECT"; //$NON-NLS-1$
  static final String DB_CONNECT_CAN_NOT_DISCONNECT = "DB_CONNECT_CAN_NOT_DISCONNECT"; //$NON-NLS-1$
  static final String DB_CONNECT_DB2_ERROR_MESSAGE = "DB_CONNECT_DB2_ERROR_MESSAGE"; //$NON-NLS-1$
  static final String DB_ERROR_REGISTERING_CANDO_SP = "DB_ERROR_REGISTERING_CANDO_SP"; //$NON-NLS-1$
  static final String DB_ERROR_CREATING_PEXP_SET = "DB_ERROR_CREATING_PEXP_SET"; //$NON-NLS-1$

  /**
   * Two DB_ERROR_ keys and one DB_REAL_ key. The DB_ERROR_ prefix is split across the blank line
   * above: two more DB_ERROR_ keys close the previous block.
   */
  static final String DB_ERROR_NOT_ONE_PEXP_SET = "DB_ERROR_NOT_ONE_PEXP_SET"; //$NON-NLS-1$
  static final String DB_ERROR_NOT_ONE_PEXP_DEF = "DB_ERROR_NOT_ONE_PEXP_DEF"; //$NON-NLS-1$
  static final String DB_REAL_DB_NAME_DIFFERENT = "DB_REAL_DB_NAME_DIFFERENT"; //$NON-NLS-1$

  /**
   * Three keys: two with the DB_CATALOGDB_ prefix and DB_UNCATALOG_FAILED, which has a shorter
   * prefix of its own.
   */
  static final String DB_CATALOGDB_CANNOT_CATALOG_DB = "DB_CATALOGDB_CANNOT_CATALOG_DB"; //$NON-NLS-1$
  static final String DB_CATALOGDB_SUCCESS_CATALOG = "DB_CATALOGDB_SUCCESS_CATALOG"; //$NON-NLS-1$
  static final String DB_UNCATALOG_FAILED = "DB_UNCATALOG_FAILED"; //$NON-NLS-1$

  /**
   * The five INST_ keys, covering ADDDB, REMOVEALLDB, REMOVEDB and UPDATEDB.
   * INST_REMOVEDB_NO_DB_FOUND differs from CFG_REMOVEDB_DB_NOT_FOUND above in both prefix and
   * wording, so they are two keys.
   */
  static final String INST_ADDDB_SUCCESS_ADD = "INST_ADDDB_SUCCESS_ADD"; //$NON-NLS-1$
  static final String INST_REMOVEALLDB_SUCCESS_REMOVE = "INST_REMOVEALLDB_SUCCESS_REMOVE"; //$NON-NLS-1$
  static final String INST_REMOVEDB_SUCCESS_REMOVE = "INST_REMOVEDB_SUCCESS_REMOVE"; //$NON-NLS-1$
  static final String INST_UPDATEDB_SUCCESS_UPDATE = "INST_UPDATEDB_SUCCESS_UPDATE"; //$NON-NLS-1$
  static final String INST_REMOVEDB_NO_DB_FOUND = "INST_REMOVEDB_NO_DB_FOUND"; //$NON-NLS-1$

  /**
   * The INST_CONTENT_ keys, which run without a break to INST_CONTENT_EVM_NOT_CONFIGURED. None of
   * them carries a position or order; any layout built from them comes from the code that names
   * them.
   */
  static final String INST_CONTENT_INSTANCE_ID = "INST_CONTENT_INSTANCE_ID"; //$NON-NLS-1$
  static final String INST_CONTENT_ACTIVE_INSTANCE = "INST_CONTENT_ACTIVE_INSTANCE"; //$NON-NLS-1$
  static final String INST_CONTENT_STATUS = "INST_CONTENT_STATUS"; //$NON-NLS-1$
  static final String INST_CONTENT_INSTANCE_NAME = "INST_CONTENT_INSTANCE_NAME"; //$NON-NLS-1$
  static final String INST_CONTENT_SCHEMA_NAMES = "INST_CONTENT_SCHEMA_NAMES"; //$NON-NLS-1$
  static final String INST_CONTENT_USER_NAME = "INST_CONTENT_USER_NAME"; //$NON-NLS-1$
  static final String INST_CONTENT_NODE_NAME = "INST_CONTENT_NODE_NAME"; //$NON-NLS-1$
  static final String INST_CONTENT_HOST_NAME = "INST_CONTENT_HOST_NAME"; //$NON-NLS-1$
  static final String INST_CONTENT_PORT_NUMBER = "INST_CONTENT_PORT_NUMBER"; //$NON-NLS-1$
  static final String INST_CONTENT_SERVICE_NAME = "INST_CONTENT_SERVICE_NAME"; //$NON-NLS-1$
  static final String INST_CONTENT_DB_NAME = "INST_CONTENT_DB_NAME"; //$NON-NLS-1$
  static final String INST_CONTENT_DB_PATH = "INST_CONTENT_DB_PATH"; //$NON-NLS-1$
  static final String INST_CONTENT_DB_TABLESPACE = "INST_CONTENT_DB_TABLESPACE"; //$NON-NLS-1$
  static final String INST_CONTENT_TIMEZONE = "INST_CONTENT_TIMEZONE"; //$NON-NLS-1$
  static final String INST_CONTENT_EVM_IS_SHARED = "INST_CONTENT_EVM_IS_SHARED"; //$NON-NLS-1$
  static final String INST_CONTENT_EVM_LOCAL_PATH = "INST_CONTENT_EVM_LOCAL_PATH"; //$NON-NLS-1$
  static final String INST_CONTENT_EVM_REMOTE_PATH = "INST_CONTENT_EVM_REMOTE_PATH"; //$NON-NLS-1$
  static final String INST_CONTENT_CIMOM_ENABLED = "INST_CONTENT_CIMOM_ENABLED"; //$NON-NLS-1$
  static final String INST_CONTENT_CIMOM_PORT_NUMBER = "INST_CONTENT_CIMOM_PORT_NUMBER"; //$NON-NLS-1$
  static final String INST_CONTENT_CREATION_TS = "INST_CONTENT_CREATION_TS"; //$NON-NLS-1$
  static final String INST_CONTENT_MODIFICATION_TS = "INST_CONTENT_MODIFICATION_TS"; //$NON-NLS-1$
  static final String INST_CONTENT_REGISTERED_DATABASES = "INST_CONTENT_REGISTERED_DATABASES"; //$NON-NLS-1$
  static final String INST_CONTENT_REGDB_ALIAS = "INST_CONTENT_REGDB_ALIAS"; //$NON-NLS-1$
  static final String INST_CONTENT_REGDB_NAME = "INST_CONTENT_REGDB_NAME"; //$NON-NLS-1$
  static final String INST_CONTENT_REGDB_REMOTE_ALIAS = "INST_CONTENT_REGDB_REMOTE_ALIAS"; //$NON-NLS-1$
  static final String INST_CONTENT_WITH_EVM = "INST_CONTENT_WITH_EVM"; //$NON-NLS-1$
  /**
   * INST_CONTENT_YES and INST_CONTENT_NO are two more keys of their own, distinct from
   * CFG_MIGRATE_SUMMARY_YES_KEYWORD and CFG_MIGRATE_SUMMARY_NO_KEYWORD above.
   */
  static final String INST_CONTENT_YES = "INST_CONTENT_YES"; //$NON-NLS-1$
  static final String INST_CONTENT_NO = "INST_CONTENT_NO"; //$NON-NLS-1$
  /**
   * The three values repeat their field names exactly, spelling included, so any lookup through
   * these constants uses the same spelling as the identifiers.
   */
  static final String INST_CONTENT_EVM_DETAIS = "INST_CONTENT_EVM_DETAIS"; //$NON-NLS-1$
  static final String INST_CONTENT_EVM_DETAIS_HISTORY = "INST_CONTENT_EVM_DETAIS_HISTORY"; //$NON-NLS-1$
  static final String INST_CONTENT_EVM_DETAIS_HISTORY_VALUES = "INST_CONTENT_EVM_DETAIS_HISTORY_VALUES"; //$NON-NLS-1$
  static final String INST_CONTENT_EVM_OFF = "INST_CONTENT_EVM_OFF"; //$NON-NLS-1$
  static final String INST_CONTENT_EVM_NOT_CONFIGURED = "INST_CONTENT_EVM_NOT_CONFIGURED"; //$NON-NLS-1$

  /**
   * The MDB_ keys for ADDINST, DROPINST, GRANT, CONNECTION and ORA. The MDB_CONNECTION_ keys name
   * separate cases one by one rather than through a shared key with an argument.
   */
  static final String MDB_ADDINST_SUCCESS_ADD = "MDB_ADDINST_SUCCESS_ADD"; //$NON-NLS-1$
  static final String MDB_ADDINST_USE_ENABLE_CMD = "MDB_ADDINST_USE_ENABLE_CMD"; //$NON-NLS-1$
  static final String MDB_DROPINST_SUCCESS_DROP = "MDB_DROPINST_SUCCESS_DROP"; //$NON-NLS-1$
  static final String MDB_GRANT_ERROR = "MDB_GRANT_ERROR"; //$NON-NLS-1$
  static final String MDB_CONNECTION_NULL = "MDB_CONNECTION_NULL"; //$NON-NLS-1$
  static final String MDB_CONNECTION_CLOSED = "MDB_CONNECTION_CLOSED"; //$NON-NLS-1$
  static final String MDB_CONNECTION_TEST_FAILED = "MDB_CONNECTION_TEST_FAILED"; //$NON-NLS-1$
  static final String MDB_CONNECTION_RSAPI_INVALID = "MDB_CONNECTION_RSAPI_INVALID"; //$NON-NLS-1$
  static final String MDB_CONNECTION_RSAPI_COMMIT = "MDB_CONNECTION_RSAPI_COMMIT"; //$NON-NLS-1$
  static final String MDB_CONNECTION_JCC_ERROR = "MDB_CONNECTION_JCC_ERROR"; //$NON-NLS-1$
  static final String MDB_CONNECTION_NO_RIGHTS = "MDB_CONNECTION_NO_RIGHTS"; //$NON-NLS-1$
  static final String MDB_ORA_NOT_SUPPORTED = "MDB_ORA_NOT_SUPPORTED"; //$NON-NLS-1$

  /**
   * The fifteen MDB_DB2PM_ keys, in the same prompt and hint pattern as the CFG_COMMON_ keys
   * above. MDB_DB2PM_TABLESPACE_PATH_PROMPT and CFG_ADDREMIN_TABLESPACE_PATH_PROMPT are distinct
   * values.
   */
  static final String MDB_DB2PM_NAME_PROMPT = "MDB_DB2PM_NAME_PROMPT"; //$NON-NLS-1$
  static final String MDB_DB2PM_NAME_HINT = "MDB_DB2PM_NAME_HINT"; //$NON-NLS-1$
  static final String MDB_DB2PM_NAME_TOO_LONG = "MDB_DB2PM_NAME_TOO_LONG"; //$NON-NLS-1$
  static final String MDB_DB2PM_NAME_EXISTS = "MDB_DB2PM_NAME_EXISTS"; //$NON-NLS-1$
  static final String MDB_DB2PM_NAME_INCORRECT = "MDB_DB2PM_NAME_INCORRECT"; //$NON-NLS-1$
  static final String MDB_DB2PM_NAME_NOT_LOCAL = "MDB_DB2PM_NAME_NOT_LOCAL"; //$NON-NLS-1$
  static final String MDB_DB2PM_DRIVE_PROMPT = "MDB_DB2PM_DRIVE_PROMPT"; //$NON-NLS-1$
  static final String MDB_DB2PM_DRIVE_HINT = "MDB_DB2PM_DRIVE_HINT"; //$NON-NLS-1$
  static final String MDB_DB2PM_DRIVE_1_LETTER = "MDB_DB2PM_DRIVE_1_LETTER"; //$NON-NLS-1$
  static final String MDB_DB2PM_DRIVE_NOT_ACCESSIBLE = "MDB_DB2PM_DRIVE_NOT_ACCESSIBLE"; //$NON-NLS-1$
  static final String MDB_DB2PM_PATH_PROMPT = "MDB_DB2PM_PATH_PROMPT"; //$NON-NLS-1$
  static final String MDB_DB2PM_PATH_HINT = "MDB_DB2PM_PATH_HINT"; //$NON-NLS-1$
  static final String MDB_DB2PM_TABLESPACE_PATH_PROMPT = "MDB_DB2PM_TABLESPACE_PATH_PROMPT"; //$NON-NLS-1$
  static final String MDB_DB2PM_TABLESPACE_PATH_HINT = "MDB_DB2PM_TABLESPACE_PATH_HINT"; //$NON-NLS-1$
  static final String MDB_DB2PM_PATH_NO_ACCESS = "MDB_DB2PM_PATH_NO_ACCESS"; //$NON-NLS-1$

  /**
   * The seventeen MDB_HEADER_ keys. MDB_HEADER_EVM and MDB_HEADER_SHORT_EVM are separate strings,
   * so choosing between them is the caller's choice of constant.
   */
  static final String MDB_HEADER_INSTANCE_ID = "MDB_HEADER_INSTANCE_ID"; //$NON-NLS-1$
  static final String MDB_HEADER_INSTANCE_ALIAS = "MDB_HEADER_INSTANCE_ALIAS"; //$NON-NLS-1$
  static final String MDB_HEADER_NODE = "MDB_HEADER_NODE"; //$NON-NLS-1$
  static final String MDB_HEADER_HOST = "MDB_HEADER_HOST"; //$NON-NLS-1$
  static final String MDB_HEADER_PORT = "MDB_HEADER_PORT"; //$NON-NLS-1$
  static final String MDB_HEADER_SERVICE = "MDB_HEADER_SERVICE"; //$NON-NLS-1$
  static final String MDB_HEADER_ENABLED = "MDB_HEADER_ENABLED"; //$NON-NLS-1$
  static final String MDB_HEADER_STATUS = "MDB_HEADER_STATUS"; //$NON-NLS-1$
  /**
   * The three status keys, ACTIVE, INACTIVE and CHANGES_PENDING, are plain strings. Nothing here
   * maps any status value to them; that mapping lives wherever they are named.
   */
  static final String MDB_HEADER_STATUS_ACTIVE = "MDB_HEADER_STATUS_ACTIVE"; //$NON-NLS-1$
  static final String MDB_HEADER_STATUS_INACTIVE = "MDB_HEADER_STATUS_INACTIVE"; //$NON-NLS-1$
  static final String MDB_HEADER_STATUS_CHANGES_PENDING = "MDB_HEADER_STATUS_CHANGES_PENDING"; //$NON-NLS-1$
  static final String MDB_HEADER_DATABASE = "MDB_HEADER_DATABASE"; //$NON-NLS-1$
  static final String MDB_HEADER_ALIAS = "MDB_HEADER_ALIAS"; //$NON-NLS-1$
  static final String MDB_HEADER_REMOTE_ALIAS = "MDB_HEADER_REMOTE_ALIAS"; //$NON-NLS-1$
  static final String MDB_HEADER_EVM = "MDB_HEADER_EVM"; //$NON-NLS-1$
  static final String MDB_HEADER_SHORT_EVM = "MDB_HEADER_SHORT_EVM"; //$NON-NLS-1$
  static final String MDB_HEADER_LOCAL_INSTANCE = "MDB_HEADER_LOCAL_INSTANCE"; //$NON-NLS-1$

  /**
   * The six MDB_MIGRATE_ keys. MDB_MIGRATE_CLOSE_JDBC and CFG_GENERAL_CLOSE_JDBC are different
   * values, so they resolve through different keys.
   */
  static final String MDB_MIGRATE_SYSTABLES_ERROR = "MDB_MIGRATE_SYSTABLES_ERROR"; //$NON-NLS-1$
  static final String MDB_MIGRATE_RENAME_ERROR = "MDB_MIGRATE_RENAME_ERROR"; //$NON-NLS-1$
  static final String MDB_MIGRATE_CREATE_ERROR = "MDB_MIGRATE_CREATE_ERROR"; //$NON-NLS-1$
  static final String MDB_MIGRATE_TRANSFER_ERROR = "MDB_MIGRATE_TRANSFER_ERROR"; //$NON-NLS-1$
  static final String MDB_MIGRATE_CLEAN_UP_ERROR = "MDB_MIGRATE_CLEAN_UP_ERROR"; //$NON-NLS-1$
  static final String MDB_MIGRATE_CLOSE_JDBC = "MDB_MIGRATE_CLOSE_JDBC"; //$NON-NLS-1$

  /**
   * Nineteen MDB_PRCINST_ keys. The first seventeen end in _EMPTY, one for each field, and the
   * last two name other conditions. Each field has its own key, so a new field needs a new
   * constant.
   */
  static final String MDB_PRCINST_LOCAL_FLAG_EMPTY = "MDB_PRCINST_LOCAL_FLAG_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_NODE_NAME_EMPTY = "MDB_PRCINST_NODE_NAME_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_INSTANCE_NAME_EMPTY = "MDB_PRCINST_INSTANCE_NAME_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_INSTANCE_DESCR_EMPTY = "MDB_PRCINST_INSTANCE_DESCR_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_HOST_NAME_EMPTY = "MDB_PRCINST_HOST_NAME_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_PORT_NUMBER_EMPTY = "MDB_PRCINST_PORT_NUMBER_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_USER_LOGIN_EMPTY = "MDB_PRCINST_USER_LOGIN_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_USER_PSWD_EMPTY = "MDB_PRCINST_USER_PSWD_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_DB_NAME_EMPTY = "MDB_PRCINST_DB_NAME_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_SCHEMA_DB2PM_EMPTY = "MDB_PRCINST_SCHEMA_DB2PM_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_SCHEMA_PWH_EMPTY = "MDB_PRCINST_SCHEMA_PWH_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_TS_LONGTERM_NAME_EMPTY = "MDB_PRCINST_TS_LONGTERM_NAME_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_TS_SHORTTERM_NAME_EMPTY = "MDB_PRCINST_TS_SHORTTERM_NAME_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_DB_TABLESPACE_EMPTY = "MDB_PRCINST_DB_TABLESPACE_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_EVM_LOCAL_EMPTY = "MDB_PRCINST_EVM_LOCAL_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_EVM_REMOTE_EMPTY = "MDB_PRCINST_EVM_REMOTE_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_TIMEZONE_EMPTY = "MDB_PRCINST_TIMEZONE_EMPTY"; //$NON-NLS-1$
  static final String MDB_PRCINST_INCONSISTENT_FOUND = "MDB_PRCINST_INCONSISTENT_FOUND"; //$NON-NLS-1$
  static final String MDB_PRCINST_INSTANCE_TYPE_INCORRECT = "MDB_PRCINST_INSTANCE_TYPE_INCORRECT"; //$NON-NLS-1$

  /**
   * The two NODE_ keys, catalog and uncatalog. They are the only keys with this bare prefix;
   * CFG_ADDREMIN_NODE_ keys are unrelated strings.
   */
  static final String NODE_CATALOG_ERROR = "NODE_CATALOG_ERROR"; //$NON-NLS-1$
  static final String NODE_UNCATALOG_ERROR = "NODE_UNCATALOG_ERROR"; //$NON-NLS-1$

  /**
   * PRP_ keys for folder creation, file copying, DLL errors and parameter requests, all in one
   * block with the PRP_CHECK_PRP_ and PRP_WELCOME_ keys that follow.
   */
  static final String PRP_FOLDER_CREATE_QUESTION = "PRP_FOLDER_CREATE_QUESTION"; //$NON-NLS-1$
  static final String PRP_FOLDER_CREATE_FORCE = "PRP_FOLDER_CREATE_FORCE"; //$NON-NLS-1$
  static final String PRP_FOLDER_CREATE_CHECK_SEQUENCE = "PRP_FOLDER_CREATE_CHECK_SEQUENCE"; //$NON-NLS-1$
  static final String PRP_FOLDER_CREATE_ERROR_CREATING = "PRP_FOLDER_CREATE_ERROR_CREATING"; //$NON-NLS-1$
  static final String PRP_CANNOT_COPY_PROP_FILE = "PRP_CANNOT_COPY_PROP_FILE"; //$NON-NLS-1$
  static final String PRP_LOAD_DLL_ERROR = "PRP_LOAD_DLL_ERROR"; //$NON-NLS-1$
  static final String PRP_ACCESS_DLL_ERROR = "PRP_ACCESS_DLL_ERROR"; //$NON-NLS-1$
  static final String PRP_REQUEST_PARAM_CANCEL = "PRP_REQUEST_PARAM_CANCEL"; //$NON-NLS-1$
  static final String PRP_REQUEST_PARAM_EMPTY = "PRP_REQUEST_PARAM_EMPTY"; //$NON-NLS-1$
  static final String PRP_REQUEST_PARAM_DEFAULT_VALUE = "PRP_REQUEST_PARAM_DEFAULT_VALUE"; //$NON-NLS-1$
  /**
   * Ten PRP_CHECK_PRP_ keys, one for each check. The _NO_ and _INVALID forms of the same item are
   * separate values.
   */
  static final String PRP_CHECK_PRP_WORDWIDTH_INVALID = "PRP_CHECK_PRP_WORDWIDTH_INVALID"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_NO_DB2_VERSION = "PRP_CHECK_PRP_NO_DB2_VERSION"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_DB2_VERSION_INVALID = "PRP_CHECK_PRP_DB2_VERSION_INVALID"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_NO_INSTANCE_NAME = "PRP_CHECK_PRP_NO_INSTANCE_NAME"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_INSTANCE_NAME_LONG = "PRP_CHECK_PRP_INSTANCE_NAME_LONG"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_NO_HOME_FOLDER = "PRP_CHECK_PRP_NO_HOME_FOLDER"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_HOME_FOLDER_INVALID = "PRP_CHECK_PRP_HOME_FOLDER_INVALID"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_NO_GROUOP_NAME = "PRP_CHECK_PRP_NO_GROUOP_NAME"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_NO_BIN_DIR = "PRP_CHECK_PRP_NO_BIN_DIR"; //$NON-NLS-1$
  static final String PRP_CHECK_PRP_BIN_DIR_INVALID = "PRP_CHECK_PRP_BIN_DIR_INVALID"; //$NON-NLS-1$
  /**
   * Fourteen PRP_WELCOME_ keys. The numbered _STEPS_1 and _STEPS_2 and the named _STEPS_ keys are
   * all independent; their order on screen is set by callers.
   */
  static final String PRP_WELCOME_PE_SERVER = "PRP_WELCOME_PE_SERVER"; //$NON-NLS-1$
  static final String PRP_WELCOME_CONFIG = "PRP_WELCOME_CONFIG"; //$NON-NLS-1$
  static final String PRP_WELCOME_STEPS_1 = "PRP_WELCOME_STEPS_1"; //$NON-NLS-1$
  static final String PRP_WELCOME_STEPS_2 = "PRP_WELCOME_STEPS_2"; //$NON-NLS-1$
  static final String PRP_WELCOME_STEPS_ADDINST = "PRP_WELCOME_STEPS_ADDINST"; //$NON-NLS-1$
  static final String PRP_WELCOME_STEPS_ADDDB = "PRP_WELCOME_STEPS_ADDDB"; //$NON-NLS-1$
  static final String PRP_WELCOME_STEPS_ENABLE = "PRP_WELCOME_STEPS_ENABLE"; //$NON-NLS-1$
  static final String PRP_WELCOME_STEPS_START_PE = "PRP_WELCOME_STEPS_START_PE"; //$NON-NLS-1$
  static final String PRP_WELCOME_STEPS_CONNECT_CLI = "PRP_WELCOME_STEPS_CONNECT_CLI"; //$NON-NLS-1$
  static final String PRP_WELCOME_HELP = "PRP_WELCOME_HELP"; //$NON-NLS-1$
  static final String PRP_WELCOME_CMD_PROMPT = "PRP_WELCOME_CMD_PROMPT"; //$NON-NLS-1$
  static final String PRP_WELCOME_EXAMPLE = "PRP_WELCOME_EXAMPLE"; //$NON-NLS-1$
  static final String PRP_WELCOME_EXTERNAL_CMD_1 = "PRP_WELCOME_EXTERNAL_CMD_1"; //$NON-NLS-1$
  static final String PRP_WELCOME_EXTERNAL_CMD_2 = "PRP_WELCOME_EXTERNAL_CMD_2"; //$NON-NLS-1$

  /**
   * The four PRP_PROPFILE_ keys. They are separate from PRP_CANNOT_COPY_PROP_FILE above despite
   * the similar wording.
   */
  static final String PRP_PROPFILE_CANNOT_ACCESS = "PRP_PROPFILE_CANNOT_ACCESS"; //$NON-NLS-1$
  static final String PRP_PROPFILE_CANNOT_WRITE = "PRP_PROPFILE_CANNOT_WRITE"; //$NON-NLS-1$
  static final String PRP_PROPFILE_DOES_NOT_EXIST = "PRP_PROPFILE_DOES_NOT_EXIST"; //$NON-NLS-1$
  static final String PRP_PROPFILE_NO_DB2PE_NAME = "PRP_PROPFILE_NO_DB2PE_NAME"; //$NON-NLS-1$

  /**
   * Two keys with the CFG_SILENT_ prefix, set apart from the SILENT_ keys that follow. A prefix
   * match on SILENT_ alone does not include them.
   */
  static final String CFG_SILENT_NO_FILE_PASSED = "CFG_SILENT_NO_FILE_PASSED"; //$NON-NLS-1$
  static final String CFG_SILENT_ENTERING_SILENT_CFG = "CFG_SILENT_ENTERING_SILENT_CFG"; //$NON-NLS-1$

  /**
   * Six keys: four SILENT_COMMON_ keys, SILENT_EXEC_REFER_TO_LOG and SILENT_PDB_PARAMS_ERROR.
   * SILENT_EXEC_REFER_TO_LOG and CFG_SRVINTFCE_REFER_TO_LOG are distinct values.
   */
  static final String SILENT_COMMON_DONE = "SILENT_COMMON_DONE"; //$NON-NLS-1$
  static final String SILENT_EXEC_REFER_TO_LOG = "SILENT_EXEC_REFER_TO_LOG"; //$NON-NLS-1$
  static final String SILENT_COMMON_ERROR_OCCURRED = "SILENT_COMMON_ERROR_OCCURRED"; //$NON-NLS-1$
  static final String SILENT_COMMON_NO_ERRORS = "SILENT_COMMON_NO_ERRORS"; //$NON-NLS-1$
  static final String SILENT_COMMON_WARNING = "SILENT_COMMON_WARNING"; //$NON-NLS-1$
  static final String SILENT_PDB_PARAMS_ERROR = "SILENT_PDB_PARAMS_ERROR"; //$NON-NLS-1$

  /**
   * The three SILENT_FILE_ keys: checking, no access and ok.
   */
  static final String SILENT_FILE_CHECKING = "SILENT_FILE_CHECKING"; //$NON-NLS-1$
  static final String SILENT_FILE_NO_ACCESS = "SILENT_FILE_NO_ACCESS"; //$NON-NLS-1$
  static final String SILENT_FILE_OK = "SILENT_FILE_OK"; //$NON-NLS-1$

  /**
   * The six SILENT_FOLDERS_ keys. They are separate from the PRP_FOLDER_CREATE_ keys above,
   * including the two _ERROR_CREATING forms.
   */
  static final String SILENT_FOLDERS_CREATE = "SILENT_FOLDERS_CREATE"; //$NON-NLS-1$
  static final String SILENT_FOLDERS_ERROR_CREATING = "SILENT_FOLDERS_ERROR_CREATING"; //$NON-NLS-1$
  static final String SILENT_FOLDERS_OK = "SILENT_FOLDERS_OK"; //$NON-NLS-1$
  static final String SILENT_FOLDERS_EXISTS = "SILENT_FOLDERS_EXISTS"; //$NON-NLS-1$
  static final String SILENT_FOLDERS_TABLESPACE = "SILENT_FOLDERS_TABLESPACE"; //$NON-NLS-1$
  static final String SILENT_FOLDERS_EVM_LOCAL = "SILENT_FOLDERS_EVM_LOCAL"; //$NON-NLS-1$

  /**
   * Nineteen SILENT_PARAM_ keys, one for each parameter name, running to SILENT_PARAM_CIMOM_PORT.
   */
  static final String SILENT_PARAM_DB_NAME = "SILENT_PARAM_DB_NAME"; //$NON-NLS-1$
  static final String SILENT_PARAM_DB_ALIAS = "SILENT_PARAM_DB_ALIAS"; //$NON-NLS-1$
  static final String SILENT_PARAM_DB_EVM_FLAG = "SILENT_PARAM_DB_EVM_FLAG"; //$NON-NLS-1$
  static final String SILENT_PARAM_DB_REMOTE_ALIAS = "SILENT_PARAM_DB_REMOTE_ALIAS"; //$NON-NLS-1$
  static final String SILENT_PARAM_LOCINST_FLAG = "SILENT_PARAM_LOCINST_FLAG"; //$NON-NLS-1$
  static final String SILENT_PARAM_NODE_NAME = "SILENT_PARAM_NODE_NAME"; //$NON-NLS-1$
  static final String SILENT_PARAM_HOST_NAME = "SILENT_PARAM_HOST_NAME"; //$NON-NLS-1$
  static final String SILENT_PARAM_PORT_OR_SERVICE = "SILENT_PARAM_PORT_OR_SERVICE"; //$NON-NLS-1$
  static final String SILENT_PARAM_INSTANCE_ALIAS = "SILENT_PARAM_INSTANCE_ALIAS"; //$NON-NLS-1$
  static final String SILENT_PARAM_USER_LOGIN = "SILENT_PARAM_USER_LOGIN"; //$NON-NLS-1$
  static final String SILENT_PARAM_USER_PSWD = "SILENT_PARAM_USER_PSWD"; //$NON-NLS-1$
  /**
   * SILENT_PARAM_USER_PSWD and SILENT_PARAM_USER_ENCRYPTED_PSWD are two keys. A caller that
   * handles both forms must name each constant, because neither value contains the other as a key.
   */
  static final String SILENT_PARAM_USER_ENCRYPTED_PSWD = "SILENT_PARAM_USER_ENCRYPTED_PSWD"; //$NON-NLS-1$
  static final String SILENT_PARAM_INSTANCE_TABLESPACE = "SILENT_PARAM_INSTANCE_TABLESPACE"; //$NON-NLS-1$
  static final String SILENT_PARAM_TIME_ZONE = "SILENT_PARAM_TIME_ZONE"; //$NON-NLS-1$
  static final String SILENT_PARAM_EVM_LOCAL_PATH = "SILENT_PARAM_EVM_LOCAL_PATH"; //$NON-NLS-1$
  static final String SILENT_PARAM_EVM_REMOTE_PATH = "SILENT_PARAM_EVM_REMOTE_PATH"; //$NON-NLS-1$
  static final String SILENT_PARAM_EVM_PATH_SHARED = "SILENT_PARAM_EVM_PATH_SHARED"; //$NON-NLS-1$
  static final String SILENT_PARAM_CIMOM_ENABLED = "SILENT_PARAM_CIMOM_ENABLED"; //$NON-NLS-1$
  static final String SILENT_PARAM_CIMOM_PORT = "SILENT_PARAM_CIMOM_PORT"; //$NON-NLS-1$

  /**
   * Three SILENT_PARAM_PDB_ keys, kept in their own block but sharing the SILENT_PARAM_ prefix
   * with the block above.
   */
  static final String SILENT_PARAM_PDB_NAME = "SILENT_PARAM_PDB_NAME"; //$NON-NLS-1$
  static final String SILENT_PARAM_PDB_PATH = "SILENT_PARAM_PDB_PATH"; //$NON-NLS-1$
  static final String SILENT_PARAM_PDB_TS_PATH = "SILENT_PARAM_PDB_TS_PATH"; //$NON-NLS-1$

  /**
   * SILENT_GETDB_OK stands alone between blank lines. It is still an ordinary constant like the
   * rest.
   */
  static final String SILENT_GETDB_OK = "SILENT_GETDB_OK"; //$NON-NLS-1$

  /**
   * SILENT_GETINST_OK also stands alone. The other SILENT_GETINST_ keys are declared further down,
   * in the SILENT_COMMON_ block.
   */
  static final String SILENT_GETINST_OK = "SILENT_GETINST_OK"; //$NON-NLS-1$

  /**
   * The five SILENT_LINES_ keys. The three _PASSWORD_ keys are distinct values for separate cases.
   */
  static final String SILENT_LINES_LOCAL_CONFIGURED = "SILENT_LINES_LOCAL_CONFIGURED"; //$NON-NLS-1$
  static final String SILENT_LINES_INSTANCE_CONFIGURED = "SILENT_LINES_INSTANCE_CONFIGURED"; //$NON-NLS-1$
  static final String SILENT_LINES_PASSWORD_CRYPTED = "SILENT_LINES_PASSWORD_CRYPTED"; //$NON-NLS-1$
  static final String SILENT_LINES_PASSWORD_MISSING = "SILENT_LINES_PASSWORD_MISSING"; //$NON-NLS-1$
  static final String SILENT_LINES_PASSWORD_CRYPTED_FOUND = "SILENT_LINES_PASSWORD_CRYPTED_FOUND"; //$NON-NLS-1$

  /**
   * Seven SILENT_CFG_ keys, then two SILENT_PROCESSING_ keys and SILENT_CONFIGURING_EVM, all in
   * one block.
   */
  static final String SILENT_CFG_INSTANCE = "SILENT_CFG_INSTANCE"; //$NON-NLS-1$
  static final String SILENT_CFG_ALL_DATABASES = "SILENT_CFG_ALL_DATABASES"; //$NON-NLS-1$
  static final String SILENT_CFG_ADD_TEST_DB = "SILENT_CFG_ADD_TEST_DB"; //$NON-NLS-1$
  static final String SILENT_CFG_ADD_TEST_DB_LOCAL = "SILENT_CFG_ADD_TEST_DB_LOCAL"; //$NON-NLS-1$
  static final String SILENT_CFG_ENABLING = "SILENT_CFG_ENABLING"; //$NON-NLS-1$
  static final String SILENT_CFG_NO_INSTANCES_FOUND = "SILENT_CFG_NO_INSTANCES_FOUND"; //$NON-NLS-1$
  static final String SILENT_CFG_HOW_MANY_INSTANCES = "SILENT_CFG_HOW_MANY_INSTANCES"; //$NON-NLS-1$
  static final String SILENT_PROCESSING_INSTANCE = "SILENT_PROCESSING_INSTANCE"; //$NON-NLS-1$
  static final String SILENT_PROCESSING_DATABASE = "SILENT_PROCESSING_DATABASE"; //$NON-NLS-1$
  static final String SILENT_CONFIGURING_EVM = "SILENT_CONFIGURING_EVM"; //$NON-NLS-1$

  /**
   * Eight SILENT_COMMON_ keys, then SILENT_GETINST_ keys and SILENT_INSTANCE_INCORRECT_NO_DB in
   * the same block. SILENT_COMMON_ERROR_SPECIAL_CHARS and CFG_ADDREMIN_ERROR_SPECIAL_CHARS are
   * separate keys.
   */
  static final String SILENT_COMMON_ACCEPT_PARAMETER = "SILENT_COMMON_ACCEPT_PARAMETER"; //$NON-NLS-1$
  static final String SILENT_COMMON_ERROR_PARAMETER = "SILENT_COMMON_ERROR_PARAMETER"; //$NON-NLS-1$
  static final String SILENT_COMMON_WRONG_NUMBER = "SILENT_COMMON_WRONG_NUMBER"; //$NON-NLS-1$
  static final String SILENT_COMMON_ERROR_SPECIAL_CHARS = "SILENT_COMMON_ERROR_SPECIAL_CHARS"; //$NON-NLS-1$
  static final String SILENT_COMMON_GENERATED_PARAMETER = "SILENT_COMMON_GENERATED_PARAMETER"; //$NON-NLS-1$
  static final String SILENT_COMMON_SKIP_FOR_LOCAL = "SILENT_COMMON_SKIP_FOR_LOCAL"; //$NON-NLS-1$
  static final String SILENT_COMMON_EMPTY_PARAMETER = "SILENT_COMMON_EMPTY_PARAMETER"; //$NON-NLS-1$
  static final String SILENT_COMMON_EMPTY_PASSWORD = "SILENT_COMMON_EMPTY_PASSWORD"; //$NON-NLS-1$
  static final String SILENT_GETINST_PARAM_TOO_LONG = "SILENT_GETINST_PARAM_TOO_LONG"; //$NON-NLS-1$
  static final String SILENT_GETINST_PASSWORD_TOO_LONG = "SILENT_GETINST_PASSWORD_TOO_LONG"; //$NON-NLS-1$
  static final String SILENT_GETINST_HOST_ACCESS_ERROR = "SILENT_GETINST_HOST_ACCESS_ERROR"; //$NON-NLS-1$
  static final String SILENT_GETINST_NOT_LETTER = "SILENT_GETINST_NOT_LETTER"; //$NON-NLS-1$
  /**
   * Both the field name and the value start with NEWSILENT_, unlike the SILENT_GETINST_ keys
   * around it. A match on the SILENT_GETINST_ prefix leaves it out, though a plain substring
   * search for SILENT_GETINST_ still finds it.
   */
  static final String NEWSILENT_GETINST_DRIVE_ERROR = "NEWSILENT_GETINST_DRIVE_ERROR"; //$NON-NLS-1$
  static final String SILENT_GETINST_UNIX_INCORRECT = "SILENT_GETINST_UNIX_INCORRECT"; //$NON-NLS-1$
  static final String SILENT_GETINST_TIMEZONE_INCORRECT = "SILENT_GETINST_TIMEZONE_INCORRECT"; //$NON-NLS-1$
  static final String SILENT_GETINST_PARAM_FROM_NODE = "SILENT_GETINST_PARAM_FROM_NODE"; //$NON-NLS-1$
  static final String SILENT_INSTANCE_INCORRECT_NO_DB = "SILENT_INSTANCE_INCORRECT_NO_DB"; //$NON-NLS-1$

  /**
   * The five SILENT_SUM_ keys close the class. Like every constant above, each holds its own name,
   * and the _ERROR_ forms are distinct from SILENT_COMMON_ERROR_OCCURRED.
   */
  static final String SILENT_SUM_SUMMARY_HEADER = "SILENT_SUM_SUMMARY_HEADER"; //$NON-NLS-1$
  static final String SILENT_SUM_ERROR_READ_INSTANCE = "SILENT_SUM_ERROR_READ_INSTANCE"; //$NON-NLS-1$
  static final String SILENT_SUM_ERROR_CONFIGURE = "SILENT_SUM_ERROR_CONFIGURE"; //$NON-NLS-1$
  static final String SILENT_SUM_ERROR_ENABLE = "SILENT_SUM_ERROR_ENABLE"; //$NON-NLS-1$
  static final String SILENT_SUM_INSTANCE_OK = "SILENT_SUM_INSTANCE_OK"; //$NON-NLS-1$
}
