/*
 * Declares integer codes for configuration messages, grouped by the kind of item they concern.
 * Each group owns a numeric block noted above it and numbers its codes upward from one past the
 * block's base; for example, the process codes run from 1101 to 1114 within 1100–1199. No two
 * constants share a value, so a code alone identifies its constant. All are compile-time
 * constants, so classes that read them hold copies of the values and must be recompiled when a
 * value changes.
 */
package com.ibm.db2pm.pwh.conf.view;

/**
 * The class is final and declares only static fields, so it is used through its constants and
 * cannot be extended.
 */
public final class CONF_SYMB_ERR {


  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
"5724-F89\n" +
"5724-F90\n" +
"5655-J49\n" +
"5655-J50\n" +
"5697-H82\n" +
"\n" +
"(C) Copyright IBM Corp. 1985, 2009.\n";


  // Error code for Process Group (1000 - 1099)
  public static final int PROCESSGROUP_NAME_MISSING = 1001;
  public static final int PROCESSGROUP_NAME_NOT_UNIQUE = 1002;
  public static final int PROCESSGROUP_DESCRIPTION_MISSING = 1003;
  public static final int PROCESSGROUP_DESCRIPTION_LENGTH = 1004;
  public static final int PROCESSGROUP_CANNOT_BE_DELETED = 1005;

  // Error code for Process (1100 - 1199)
  public static final int PROCESS_NAME_MISSING = 1101;
  /**
   * A new process code must take the next free value, 1115, and stay below 1200 so that it does
   * not fall into the step block.
   */
  public static final int PROCESS_NAME_NOT_UNIQUE = 1102;
  public static final int PROCESS_DESCRIPTION_MISSING = 1103;
  public static final int PROCESS_DESCRIPTION_LENGTH = 1104;
  public static final int PROCESS_CANNOT_BE_DELETED = 1105;
  public static final int PROCESS_CANNOT_BE_RENAMED = 1106;
  public static final int PROCESS_NO_MORE_STEP = 1107;
  public static final int PROCESS_NO_STEPS_CAN_BE_ADDED = 1108;
  public static final int PROCESS_CANNOT_BE_ACTIVATED = 1109;
  public static final int PROCESS_IS_READ_ONLY = 1110;
  public static final int PROCESS_NO_GROUP_AVAILABLE = 1111;
  /**
   * This code sits in the process block at 1112 even though its name does not start with PROCESS,
   * so only its number ties it to that group.
   */
  public static final int PE_SEVER_NOT_STARTED = 1112;
  public static final int PROCESS_SCHEDULE_TOO_LONG = 1113;
  public static final int PROCESS_IS_CURRENTLY_ACTIVE = 1114;

  // Error code for Step (1200 - 1299)
  public static final int STEP_DESCRIPTION_MISSING = 1201;
  public static final int STEP_INPUTDS_MISSING = 1202;
  public static final int STEP_DESCRIPTION_LENGTH = 1203;
  public static final int STEP_IN_ACTIVE_PROCESS = 1204;
  public static final int STEP_NO_PROCESS_AVAILABLE = 1205;
  public static final int STEP_CANNOT_BE_DELETED = 1206;
  public static final int STEP_IS_READ_ONLY = 1207;
  public static final int STEP_STARTTIME_IS_INVALID = 1208;
  public static final int STEP_DSNAME_INVALID = 1209;

  // Error code for Load step (1400 - 1499)
  public static final int LOAD_TABLE_MISSING = 1401;
  /**
   * The load block uses only 1401 and 1402. The range 1300–1399 is not assigned to any block here,
   * which leaves room for another group.
   */
  public static final int LOAD_OPTION_LENGTH = 1402;

  // Error code for scheduler (1500 - 1599)
  public static final int SCHEDULE_SYNTAX_ERROR = 1501;
  public static final int SCHEDULE_MINUTE_MIN_ERROR = 1502;
  public static final int SCHEDULE_MINUTE_MAX_ERROR = 1503;
  public static final int SCHEDULE_DAY_MIN_ERROR = 1504;
  public static final int SCHEDULE_DAY_MAX_ERROR = 1505;
  public static final int SCHEDULE_MONTH_MIN_ERROR = 1506;
  public static final int SCHEDULE_MONTH_MAX_ERROR = 1507;
  public static final int SCHEDULE_HOUR_MIN_ERROR = 1508;
  public static final int SCHEDULE_HOUR_MAX_ERROR = 1509;
  public static final int SCHEDULE_YEAR_MIN_ERROR = 1510;
  public static final int SCHEDULE_YEAR_MAX_ERROR = 1511;
  /**
   * These two codes continue the scheduler numbering at 1512 and 1513 even though their names do
   * not start with SCHEDULE.
   */
  public static final int IRIP_PARTITION_MIN_ERROR = 1512;
  public static final int IRIP_PARTITION_MAX_ERROR = 1513;
  /**
   * 1514 lies inside the scheduler block 1500–1599, so by number it is grouped with the scheduler
   * codes and not with the process codes of 1100–1199.
   */
  public static final int PROCESS_SCHEDULED = 1514;

  // Error code for reports (1600 - 1699)
  public static final int REPORT_INPUTDS_MISSING = 1601;
  public static final int PM_COMMANDS_MISSING = 1602;
  public static final int STAT_SUBCOMMANDS_MISSING = 1603;
  public static final int EXCEPTIONDS_MISSING = 1604;
  public static final int ACCT_SUBCOMMANDS_MISSING = 1605;
  public static final int INVALID_RANGE_GENERIC_VALUE = 1606;
  public static final int NO_REPORT_INPUTDS_SPECIFIED = 1607;
  public static final int INCONSISTENT_SORT_FILE_OPTIONS = 1608;
  public static final int INCONSISTENT_TRACE_FILE_OPTIONS = 1609;
  public static final int REPORT_INPUTDS_LIST_TOO_LONG = 1610;
  public static final int INVALID_RANGE_VALUE = 1611;
  public static final int INVALID_VALUE = 1612;
  public static final int REPORT_INPUTDS_NOT_UNIQUE = 1613;
  public static final int IDENTIFIER_SET_VALUE_NOT_UNIQUE = 1614;
  /**
   * The last report code is 1615, so a new report code would take 1616.
   */
  public static final int CONFIRM_DELETE_REPORT_TREE_NODE = 1615;
  
  // Error code for global options (1700 - 1799)
  public static final int GLOBAL_FROM_TIME = 1701;
  public static final int GLOBAL_FROM_DATE = 1702;
  public static final int GLOBAL_TO_TIME = 1703;
  public static final int GLOBAL_TO_DATE = 1704;
  public static final int GLOBAL_TIMEZONE = 1705;
  public static final int GLOBAL_INCLUDE_LENGTH = 1706;
  public static final int GLOBAL_EXCLUDE_LENGTH = 1707;

  // Error code for statistics options (1800 - 1849)
  public static final int STATISTICS_FROM_TIME = 1801;
  /**
   * Statistics and accounting share the 1800s. Statistics takes the lower half up to 1849 and
   * accounting starts at 1851, so statistics can grow by at most 42 more codes (1808–1849).
   */
  public static final int STATISTICS_FROM_DATE = 1802;
  public static final int STATISTICS_TO_TIME = 1803;
  public static final int STATISTICS_TO_DATE = 1804;
  public static final int STATISTICS_TIMEZONE = 1805;
  public static final int STATISTICS_INCLUDE_LENGTH = 1806;
  public static final int STATISTICS_EXCLUDE_LENGTH = 1807;

  // Error code for accounting options (1850 - 1899)
  public static final int ACCOUNTING_FROM_TIME = 1851;
  /**
   * Unlike the global and statistics groups, accounting has no timezone code. Its include and
   * exclude codes therefore come one step earlier, at 1855 and 1856, instead of ending in 06 and
   * 07.
   */
  public static final int ACCOUNTING_FROM_DATE = 1852;
  public static final int ACCOUNTING_TO_TIME = 1853;
  public static final int ACCOUNTING_TO_DATE = 1854;
  public static final int ACCOUNTING_INCLUDE_LENGTH = 1855;
  public static final int ACCOUNTING_EXCLUDE_LENGTH = 1856;
  public static final int ACCOUNTING_ORDER_LENGTH = 1857;
  public static final int ACCOUNTING_TOP_LENGTH = 1858;
  public static final int ACCOUNTING_TOP_INVALID_INPUT = 1859;

  // Error code for LoadSave/LoadFile (1900 - 1949)
  public static final int LOADSAVE_TABLE_MISSING = 1901;
  /**
   * Load-save and load-file codes interleave within 1900–1949: odd values name a missing table and
   * even values name an option length.
   */
  public static final int LOADSAVE_OPTION_LENGTH = 1902;
  public static final int LOADFILE_TABLE_MISSING = 1903;
  public static final int LOADFILE_OPTION_LENGTH = 1904;

  // Error code for identifier sets (1950 - 1999)
  public static final int IDENTIFIER_SET_NAME_MISSING = 1951;
  /**
   * Identifier set codes start at 1951, one past the midpoint of the 1900s, and end at 1956, well
   * below the 1999 limit of the block.
   */
  public static final int IDENTIFIER_SET_NAME_SYNTAX = 1952;
  public static final int IDENTIFIER_SET_NAME_NOT_UNIQUE = 1953;
  public static final int IDENTIFIER_SET_ENTITY_MISSING = 1954;
  public static final int IDENTIFIER_SET_ENTITY_VALUE_MISSING = 1955;
  public static final int IDENTIFIER_SET_ENTITY_VALUE_LENGTH = 1956;
  
}
