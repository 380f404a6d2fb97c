/*
 * Holds the numeric codes for snapshot data types, elements and several status and request value
 * sets as package-private constants, and builds lookup tables and counter lists from them for the
 * rest of the package. fillHashDataTypes and fillHashElementNames each build a fresh HashMap from
 * an Integer code back to the matching constant's name as text, so a number met elsewhere can be
 * shown by name. fillSnapshotElements takes one of the SNAPSHOT_NAME_* strings and returns a
 * Vector of E2ECounter objects, each given a path of element codes taken from the SQLM_ELM_*
 * constants. No state is kept between calls: each method builds and returns a new collection and
 * stores no reference to it, so the order of calls does not matter and callers own what they get
 * back.
 */
package com.ibm.db2pm.e2e;

import java.util.HashMap;
import java.util.Vector;

/**
 * E2EHeader is used only through its static members: it declares no instance fields and no
 * constructor, so creating an instance gains nothing. The constants are package-private, so only
 * classes in com.ibm.db2pm.e2e can name them. Each is a compile-time constant, which means classes
 * that use one compile its value into their own bytecode; after a value is changed here, those
 * classes must be recompiled or they keep the old number.
 */
public class E2EHeader {
    /**
     * These eight strings are what fillSnapshotElements compares its argument against with
     * String.equals, so matching is exact and case-sensitive; a caller that passes any other text,
     * even one differing only in case, gets back an empty Vector. The eight values are all
     * different, so at most one branch of that method adds counters for a given name.
     */
    static final String SNAPSHOT_NAME_OVERAL_DB2 = "SYSTEM_DB2";
    static final String SNAPSHOT_NAME_DBASE = "SYSTEM_DBASE";
    static final String SNAPSHOT_NAME_DCS_DBASE = "SYSTEM_DCS_DATABASE";
    static final String SNAPSHOT_NAME_REMOTE_DBASE = "SYSTEM_REMOTE_DATABASE";
    /**
     * The two application-group names differ only in their DCS and UWO parts, yet
     * fillSnapshotElements gives them very different lists, 109 counters for DCS_APPLICATION and
     * 31 for UWO_APPLICATION, so passing the wrong one yields another column set rather than an
     * error.
     */
    static final String SNAPSHOT_NAME_APP_GROUP_DCS = "DCS_APPLICATION";
    static final String SNAPSHOT_NAME_APP_GROUP_UWO = "UWO_APPLICATION";
    static final String SNAPSHOT_NAME_APPLICATION_DB2 = "APPLICATION_DB2";
    /**
     * TASK_LIST is the only snapshot name whose counters in fillSnapshotElements are built with
     * null in place of an element path, so any code that walks those paths must allow for null
     * when handling this snapshot.
     */
    static final String SNAPSHOT_NAME_TASK_LIST = "TASK_LIST";
    /**
     * The three SQLM_DB2_* values 0, 1 and 2 form a small set numbered from zero; nothing in this
     * class maps them back to text, so code that shows these states by name has to keep its own
     * table in step with these numbers.
     */
    static final int SQLM_DB2_ACTIVE = 0;
    static final int SQLM_DB2_QUIESCE_PEND = 1;
    static final int SQLM_DB2_QUIESCED = 2;
    /**
     * The SQLM_PLATFORM_* codes run from 0 to 24 with no gaps, so an array of 25 names indexed by
     * the code covers every constant declared here, and any number above 24 lies outside that
     * array. Unlike the element codes, these have no reverse-lookup map in this class.
     */
    static final int SQLM_PLATFORM_UNKNOWN = 0;
    static final int SQLM_PLATFORM_OS2 = 1;
    static final int SQLM_PLATFORM_DOS = 2;
    static final int SQLM_PLATFORM_WINDOWS = 3;
    static final int SQLM_PLATFORM_AIX = 4;
    static final int SQLM_PLATFORM_NT = 5;
    static final int SQLM_PLATFORM_HP = 6;
    static final int SQLM_PLATFORM_SUN = 7;
    static final int SQLM_PLATFORM_MVS_DRDA = 8;
    static final int SQLM_PLATFORM_AS400_DRDA = 9;
    static final int SQLM_PLATFORM_VM_DRDA = 10;
    static final int SQLM_PLATFORM_VSE_DRDA = 11;
    static final int SQLM_PLATFORM_UNKNOWN_DRDA = 12;
    static final int SQLM_PLATFORM_SNI = 13;
    static final int SQLM_PLATFORM_MAC = 14;
    static final int SQLM_PLATFORM_WINDOWS95 = 15;
    static final int SQLM_PLATFORM_SCO = 16;
    static final int SQLM_PLATFORM_SGI = 17;
    static final int SQLM_PLATFORM_LINUX = 18;
    static final int SQLM_PLATFORM_DYNIX = 19;
    static final int SQLM_PLATFORM_AIX64 = 20;
    static final int SQLM_PLATFORM_SUN64 = 21;
    static final int SQLM_PLATFORM_HP64 = 22;
    static final int SQLM_PLATFORM_NT64 = 23;
    static final int SQLM_PLATFORM_LINUX390 = 24;
    /**
     * The unit-of-work codes run 1 to 7, while the three SQLM_DCS_* codes that follow jump to 101,
     * 102 and 103; a table indexed from 1 that covers the first group does not reach the second,
     * so the two groups need separate handling in any lookup built on them.
     */
    static final int SQLM_UOWCOMMIT = 1;
    static final int SQLM_UOWROLLBACK = 2;
    static final int SQLM_UOWDEADLOCK = 3;
    static final int SQLM_UOWABEND = 4;
    static final int SQLM_APPL_END = 5;
    static final int SQLM_UOWLOCKTIMEOUT = 6;
    static final int SQLM_UOWUNKNOWN = 7;
    static final int SQLM_DCS_CONNECTPEND_OUTBOUND = 101;
    static final int SQLM_DCS_UOWWAIT_OUTBOUND = 102;
    static final int SQLM_DCS_UOWWAIT_INBOUND = 103;
    /**
     * The SQL_PROTOCOL_* codes are consecutive from 0 to 8, nine values in all, and carry the SQL_
     * prefix rather than SQLM_ like the groups around them, so a search for names starting with
     * SQLM_ does not find them.
     */
    static final int SQL_PROTOCOL_APPC = 0;
    static final int SQL_PROTOCOL_NETB = 1;
    static final int SQL_PROTOCOL_APPN = 2;
    static final int SQL_PROTOCOL_TCPIP = 3;
    static final int SQL_PROTOCOL_CPIC = 4;
    static final int SQL_PROTOCOL_IPXSPX = 5;
    static final int SQL_PROTOCOL_LOCAL = 6;
    static final int SQL_PROTOCOL_NPIPE = 7;
    static final int SQL_PROTOCOL_SOCKS = 8;
    /**
     * The statement-operation codes start at 1 and stop at 25 but skip 13, 14 and 19, so the
     * twenty-two constants here do not fill a dense range; an array indexed directly by these
     * codes needs 26 slots, four of which (0, 13, 14 and 19) match no constant.
     */
    static final int SQLM_PREPARE = 1;
    static final int SQLM_EXECUTE = 2;
    static final int SQLM_EXECUTE_IMMEDIATE = 3;
    static final int SQLM_OPEN = 4;
    static final int SQLM_FETCH = 5;
    static final int SQLM_CLOSE = 6;
    static final int SQLM_DESCRIBE = 7;
    static final int SQLM_STATIC_COMMIT = 8;
    static final int SQLM_STATIC_ROLLBACK = 9;
    static final int SQLM_FREE_LOCATOR = 10;
    static final int SQLM_PREP_COMMIT = 11;
    static final int SQLM_CALL = 12;
    static final int SQLM_SELECT = 15;
    static final int SQLM_PREP_OPEN = 16;
    static final int SQLM_PREP_EXEC = 17;
    static final int SQLM_COMPILE = 18;
    static final int SQLM_RUNSTATS = 20;
    static final int SQLM_REORG = 21;
    static final int SQLM_REBIND = 22;
    static final int SQLM_REDIST = 23;
    static final int SQLM_GETTA = 24;
    static final int SQLM_GETAA = 25;
    /**
     * The SQLF_NT_* codes are consecutive from 0 to 6, seven values, and use the SQLF_ prefix,
     * unlike the SQLM_ groups on either side.
     */
    static final int SQLF_NT_STANDALONE = 0;
    static final int SQLF_NT_SERVER = 1;
    static final int SQLF_NT_REQUESTOR = 2;
    static final int SQLF_NT_STAND_REQ = 3;
    static final int SQLF_NT_MPP = 4;
    static final int SQLF_NT_SATELLITE = 5;
    static final int SQLF_NT_DCS = 6;
    /**
     * SQLM_ON, SQLM_OFF and SQLM_HOLD are declared out of numeric order (1, then 0, then 2); only
     * the values matter, so a switch or table over them should key on 0, 1 and 2 rather than on
     * the order of these lines.
     */
    static final int SQLM_ON = 1;
    static final int SQLM_OFF = 0;
    static final int SQLM_HOLD = 2;
    /**
     * SQLM_NUM_GROUPS is 6 and the six switch indices below run from 0 to 5, so an array created
     * with SQLM_NUM_GROUPS slots has exactly one slot for each switch index. Adding a seventh
     * index without raising this count would make indexing such an array with the new value throw
     * ArrayIndexOutOfBoundsException.
     */
    static final int SQLM_NUM_GROUPS = 6;
    /**
     * Each switch index is 22 less than the element code with the matching name further down, for
     * example SQLM_LOCK_SW 4 against SQLM_ELM_LOCK_SW 26; the two sets are separate constants, so
     * changing one value does not move the other.
     */
    static final int SQLM_UOW_SW = 0;
    static final int SQLM_STATEMENT_SW = 1;
    static final int SQLM_TABLE_SW = 2;
    static final int SQLM_BUFFER_POOL_SW = 3;
    static final int SQLM_LOCK_SW = 4;
    static final int SQLM_SORT_SW = 5;
    /**
     * The SQLM_TYPE_* codes are 1 for the header and 50 to 58 for the value types, leaving 2 to 49
     * unassigned. fillHashDataTypes repeats these ten numbers as literals rather than reading the
     * constants, so a new type code or a changed value must be entered in both places for the name
     * lookup to agree with these declarations.
     */
    static final int SQLM_TYPE_HEADER = 1;
    static final int SQLM_TYPE_STRING = 50;
    static final int SQLM_TYPE_U8BIT = 51;
    static final int SQLM_TYPE_8BIT = 52;
    static final int SQLM_TYPE_16BIT = 53;
    static final int SQLM_TYPE_U16BIT = 54;
    static final int SQLM_TYPE_32BIT = 55;
    static final int SQLM_TYPE_U32BIT = 56;
    static final int SQLM_TYPE_U64BIT = 57;
    static final int SQLM_TYPE_64BIT = 58;
    /**
     * The SQLMA_* request codes are declared in groups rather than in numeric order, for example
     * SQLMA_DBASE 2 comes after SQLMA_DCS_APPLINFO_ALL 12. Taken together they cover 1 to 13, 20
     * to 23 and 30 to 40. They are not in either lookup map, and fillHashElementNames uses some of
     * the same numbers for element names, so key 13 there gives SQLM_ELM_DBASE, not
     * SQLMA_DBASE_TABLESPACES.
     */
    static final int SQLMA_DB2 = 1;
    static final int SQLMA_DBASE_APPLINFO = 7;
    static final int SQLMA_APPLINFO_ALL = 11;
    static final int SQLMA_DCS_APPLINFO_ALL = 12;
    static final int SQLMA_DBASE = 2;
    static final int SQLMA_DBASE_ALL = 9;
    static final int SQLMA_DCS_DBASE = 34;
    static final int SQLMA_DCS_DBASE_ALL = 35;
    static final int SQLMA_DBASE_REMOTE = 37;
    static final int SQLMA_DBASE_REMOTE_ALL = 38;
    static final int SQLMA_APPL_ALL = 10;
    static final int SQLMA_APPL = 3;
    static final int SQLMA_AGENT_ID = 4;
    static final int SQLMA_DBASE_APPLS = 6;
    static final int SQLMA_DCS_APPL_ALL = 30;
    static final int SQLMA_DCS_APPL = 31;
    static final int SQLMA_DCS_APPL_HANDLE = 32;
    static final int SQLMA_DCS_DBASE_APPLS = 33;
    static final int SQLMA_DBASE_APPLS_REMOTE = 39;
    static final int SQLMA_APPL_REMOTE_ALL = 40;
    static final int SQLMA_DBASE_TABLES = 5;
    static final int SQLMA_DBASE_TABLESPACES = 13;
    static final int SQLMA_APPL_LOCKS = 20;
    static final int SQLMA_APPL_LOCKS_AGENT_ID = 21;
    static final int SQLMA_DBASE_LOCKS = 8;
    static final int SQLMA_DBASE_BUFFERPOOLS = 22;
    static final int SQLMA_BUFFERPOOLS_ALL = 23;
    static final int SQLMA_DYNAMIC_SQL = 36;
    /**
     * Codes 1 to 37 have no gaps. In fillSnapshotElements they appear only as the first entry of a
     * two-entry path, and only six of them are used that way: SQLM_ELM_DB2, SQLM_ELM_APPL_INFO,
     * SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_DCS_STMT, SQLM_ELM_STMT and SQLM_ELM_STMT_TRANSMISSIONS.
     * Every other code in those paths, first or second, is 200 or more.
     */
    static final int SQLM_ELM_DB2 = 1;
    static final int SQLM_ELM_FCM = 2;
    static final int SQLM_ELM_FCM_NODE = 3;
    static final int SQLM_ELM_APPL_INFO = 4;
    static final int SQLM_ELM_APPL = 5;
    static final int SQLM_ELM_DCS_APPL_INFO = 6;
    static final int SQLM_ELM_DCS_APPL = 7;
    static final int SQLM_ELM_DCS_STMT = 8;
    static final int SQLM_ELM_SUBSECTION = 9;
    static final int SQLM_ELM_AGENT = 10;
    static final int SQLM_ELM_LOCK_WAIT = 11;
    static final int SQLM_ELM_DCS_DBASE = 12;
    static final int SQLM_ELM_DBASE = 13;
    static final int SQLM_ELM_ROLLFORWARD = 14;
    static final int SQLM_ELM_TABLE = 15;
    static final int SQLM_ELM_LOCK = 16;
    static final int SQLM_ELM_TABLESPACE = 17;
    static final int SQLM_ELM_BUFFERPOOL = 18;
    static final int SQLM_ELM_DYNSQL = 19;
    static final int SQLM_ELM_COLLECTED = 20;
    static final int SQLM_ELM_SWITCH_LIST = 21;
    /**
     * These six switch element codes, 22 to 27, follow the same order as the SQLM_*_SW indices 0
     * to 5 declared above, from unit of work through sort.
     */
    static final int SQLM_ELM_UOW_SW = 22;
    static final int SQLM_ELM_STATEMENT_SW = 23;
    static final int SQLM_ELM_TABLE_SW = 24;
    static final int SQLM_ELM_BUFFPOOL_SW = 25;
    static final int SQLM_ELM_LOCK_SW = 26;
    static final int SQLM_ELM_SORT_SW = 27;
    static final int SQLM_ELM_TABLE_LIST = 28;
    static final int SQLM_ELM_TABLESPACE_LIST = 29;
    static final int SQLM_ELM_DYNSQL_LIST = 30;
    static final int SQLM_ELM_APPL_LOCK_LIST = 31;
    static final int SQLM_ELM_DB_LOCK_LIST = 32;
    static final int SQLM_ELM_STMT = 33;
    static final int SQLM_ELM_DBASE_REMOTE = 34;
    static final int SQLM_ELM_APPL_REMOTE = 35;
    static final int SQLM_ELM_APPL_ID_INFO = 36;
    static final int SQLM_ELM_STMT_TRANSMISSIONS = 37;
    /**
     * Codes 200 to 241 run without gaps, forty-two values. SQLM_MAX_TIME_STAMP below is set to the
     * last of them, 241, so a range test from 200 up to and including that constant covers exactly
     * this block.
     */
    static final int SQLM_ELM_TIME_STAMP = 200;
    static final int SQLM_ELM_STATUS_CHANGE_TIME = 201;
    static final int SQLM_ELM_GW_CON_TIME = 202;
    static final int SQLM_ELM_PREV_UOW_STOP_TIME = 203;
    static final int SQLM_ELM_UOW_START_TIME = 204;
    static final int SQLM_ELM_UOW_STOP_TIME = 205;
    static final int SQLM_ELM_STMT_START = 206;
    static final int SQLM_ELM_STMT_STOP = 207;
    static final int SQLM_ELM_LAST_RESET = 208;
    static final int SQLM_ELM_DB2START_TIME = 209;
    static final int SQLM_ELM_DB_CONN_TIME = 210;
    static final int SQLM_ELM_LAST_BACKUP = 211;
    static final int SQLM_ELM_LOCK_WAIT_START_TIME = 212;
    static final int SQLM_ELM_APPL_CON_TIME = 213;
    static final int SQLM_ELM_CONN_COMPLETE_TIME = 214;
    static final int SQLM_ELM_DISCONN_TIME = 215;
    static final int SQLM_ELM_EVENT_TIME = 216;
    static final int SQLM_ELM_START_TIME = 217;
    static final int SQLM_ELM_STOP_TIME = 218;
    static final int SQLM_ELM_RF_TIMESTAMP = 219;
    static final int SQLM_ELM_CONN_TIME = 220;
    static final int SQLM_ELM_FIRST_OVERFLOW_TIME = 221;
    static final int SQLM_ELM_LAST_OVERFLOW_TIME = 222;
    static final int SQLM_ELM_GW_EXEC_TIME = 223;
    static final int SQLM_ELM_AGENT_USR_CPU_TIME = 224;
    static final int SQLM_ELM_AGENT_SYS_CPU_TIME = 225;
    static final int SQLM_ELM_SS_USR_CPU_TIME = 226;
    static final int SQLM_ELM_SS_SYS_CPU_TIME = 227;
    static final int SQLM_ELM_USER_CPU_TIME = 228;
    static final int SQLM_ELM_TOTAL_EXEC_TIME = 229;
    static final int SQLM_ELM_SWITCH_SET_TIME = 230;
    static final int SQLM_ELM_ELAPSED_EXEC_TIME = 231;
    static final int SQLM_ELM_SELECT_TIME = 232;
    static final int SQLM_ELM_INSERT_TIME = 233;
    static final int SQLM_ELM_UPDATE_TIME = 234;
    static final int SQLM_ELM_DELETE_TIME = 235;
    static final int SQLM_ELM_CREATE_NICKNAME_TIME = 236;
    static final int SQLM_ELM_PASSTHRU_TIME = 237;
    static final int SQLM_ELM_STORED_PROC_TIME = 238;
    static final int SQLM_ELM_REMOTE_LOCK_TIME = 239;
    static final int SQLM_ELM_NETWORK_TIME_TOP = 240;
    static final int SQLM_ELM_NETWORK_TIME_BOTTOM = 241;
    /**
     * SQLM_MAX_TIME_STAMP shares the value 241 with SQLM_ELM_NETWORK_TIME_BOTTOM, so a number
     * alone cannot tell the two names apart. In fillHashElementNames the entry for this name is
     * written second, so it is the name a lookup of 241 returns.
     */
    static final int SQLM_MAX_TIME_STAMP = 241;
    /**
     * From 300 the codes run up to 651 with three holes, at 415, 519 and 560. Any code in that
     * range can be named through fillHashElementNames except those three, where HashMap.get
     * returns null.
     */
    static final int SQLM_ELM_SECONDS = 300;
    static final int SQLM_ELM_MICROSEC = 301;
    static final int SQLM_ELM_AGENT_ID = 302;
    static final int SQLM_ELM_SERVER_DB2_TYPE = 303;
    static final int SQLM_ELM_SERVER_PRDID = 304;
    static final int SQLM_ELM_SERVER_NNAME = 305;
    static final int SQLM_ELM_SERVER_INSTANCE_NAME = 306;
    static final int SQLM_ELM_NODE_NUMBER = 307;
    static final int SQLM_ELM_TIME_ZONE_DISP = 308;
    static final int SQLM_ELM_SERVER_VERSION = 309;
    static final int SQLM_ELM_APPL_STATUS = 310;
    static final int SQLM_ELM_CODEPAGE_ID = 311;
    static final int SQLM_ELM_STMT_TEXT = 312;
    static final int SQLM_ELM_APPL_NAME = 313;
    static final int SQLM_ELM_APPL_ID = 314;
    static final int SQLM_ELM_SEQUENCE_NO = 315;
    static final int SQLM_ELM_AUTH_ID = 316;
    static final int SQLM_ELM_CLIENT_NNAME = 317;
    static final int SQLM_ELM_CLIENT_PRDID = 318;
    static final int SQLM_ELM_INPUT_DB_ALIAS = 319;
    static final int SQLM_ELM_CLIENT_DB_ALIAS = 320;
    static final int SQLM_ELM_DB_NAME = 321;
    static final int SQLM_ELM_DB_PATH = 322;
    static final int SQLM_ELM_NUM_ASSOC_AGENTS = 323;
    static final int SQLM_ELM_COORD_NODE_NUM = 324;
    static final int SQLM_ELM_AUTHORITY_LVL = 325;
    static final int SQLM_ELM_EXECUTION_ID = 326;
    static final int SQLM_ELM_CORR_TOKEN = 327;
    static final int SQLM_ELM_CLIENT_PID = 328;
    static final int SQLM_ELM_CLIENT_PLATFORM = 329;
    static final int SQLM_ELM_CLIENT_PROTOCOL = 330;
    static final int SQLM_ELM_COUNTRY_CODE = 331;
    static final int SQLM_ELM_COORD_AGENT_PID = 332;
    static final int SQLM_ELM_GW_DB_ALIAS = 333;
    static final int SQLM_ELM_OUTBOUND_COMM_ADDRESS = 334;
    static final int SQLM_ELM_INBOUND_COMM_ADDRESS = 335;
    static final int SQLM_ELM_OUTBOUND_COMM_PROTOCOL = 336;
    static final int SQLM_ELM_DCS_DB_NAME = 337;
    static final int SQLM_ELM_HOST_DB_NAME = 338;
    static final int SQLM_ELM_HOST_PRDID = 339;
    static final int SQLM_ELM_OUTBOUND_APPL_ID = 340;
    static final int SQLM_ELM_OUTBOUND_SEQUENCE_NO = 341;
    static final int SQLM_ELM_DCS_APPL_STATUS = 342;
    static final int SQLM_ELM_HOST_CCSID = 343;
    static final int SQLM_ELM_OUTPUT_STATE = 344;
    static final int SQLM_ELM_COUNT = 345;
    static final int SQLM_ELM_ROWS_SELECTED = 346;
    static final int SQLM_ELM_SQL_STMTS = 347;
    static final int SQLM_ELM_FAILED_SQL_STMTS = 348;
    static final int SQLM_ELM_COMMIT_SQL_STMTS = 349;
    static final int SQLM_ELM_ROLLBACK_SQL_STMTS = 350;
    static final int SQLM_ELM_INBOUND_BYTES_RECEIVED = 351;
    static final int SQLM_ELM_OUTBOUND_BYTES_SENT = 352;
    static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED = 353;
    static final int SQLM_ELM_INBOUND_BYTES_SENT = 354;
    static final int SQLM_ELM_STMT_OPERATION = 355;
    static final int SQLM_ELM_SECTION_NUMBER = 356;
    static final int SQLM_ELM_LOCK_NODE = 357;
    static final int SQLM_ELM_CREATOR = 358;
    static final int SQLM_ELM_PACKAGE_NAME = 359;
    static final int SQLM_ELM_APPL_IDLE_TIME = 360;
    static final int SQLM_ELM_OPEN_CURSORS = 361;
    static final int SQLM_ELM_UOW_COMP_STATUS = 362;
    static final int SQLM_ELM_SEQUENCE_NO_HOLDING_LK = 363;
    static final int SQLM_ELM_ROLLED_BACK_AGENT_ID = 364;
    static final int SQLM_ELM_ROLLED_BACK_APPL_ID = 365;
    static final int SQLM_ELM_ROLLED_BACK_SEQUENCE_NO = 366;
    static final int SQLM_ELM_XID = 367;
    static final int SQLM_ELM_TPMON_CLIENT_USERID = 368;
    static final int SQLM_ELM_TPMON_CLIENT_WKSTN = 369;
    static final int SQLM_ELM_TPMON_CLIENT_APP = 370;
    static final int SQLM_ELM_TPMON_ACC_STR = 371;
    static final int SQLM_ELM_QUERY_COST_ESTIMATE = 372;
    static final int SQLM_ELM_QUERY_CARD_ESTIMATE = 373;
    static final int SQLM_ELM_FETCH_COUNT = 374;
    static final int SQLM_ELM_GW_TOTAL_CONS = 375;
    static final int SQLM_ELM_GW_CUR_CONS = 376;
    static final int SQLM_ELM_GW_CONS_WAIT_HOST = 377;
    static final int SQLM_ELM_GW_CONS_WAIT_CLIENT = 378;
    static final int SQLM_ELM_GW_CONNECTIONS_TOP = 379;
    static final int SQLM_ELM_SORT_HEAP_ALLOCATED = 380;
    static final int SQLM_ELM_POST_THRESHOLD_SORTS = 381;
    static final int SQLM_ELM_PIPED_SORTS_REQUESTED = 382;
    static final int SQLM_ELM_PIPED_SORTS_ACCEPTED = 383;
    static final int SQLM_ELM_DL_CONNS = 384;
    static final int SQLM_ELM_REM_CONS_IN = 385;
    static final int SQLM_ELM_REM_CONS_IN_EXEC = 386;
    static final int SQLM_ELM_LOCAL_CONS = 387;
    static final int SQLM_ELM_LOCAL_CONS_IN_EXEC = 388;
    static final int SQLM_ELM_CON_LOCAL_DBASES = 389;
    static final int SQLM_ELM_AGENTS_REGISTERED = 390;
    static final int SQLM_ELM_AGENTS_WAITING_ON_TOKEN = 391;
    static final int SQLM_ELM_DB2_STATUS = 392;
    static final int SQLM_ELM_AGENTS_REGISTERED_TOP = 393;
    static final int SQLM_ELM_AGENTS_WAITING_TOP = 394;
    static final int SQLM_ELM_COMM_PRIVATE_MEM = 395;
    static final int SQLM_ELM_IDLE_AGENTS = 396;
    static final int SQLM_ELM_AGENTS_FROM_POOL = 397;
    static final int SQLM_ELM_AGENTS_CREATED_EMPTY_POOL = 398;
    static final int SQLM_ELM_AGENTS_TOP = 399;
    static final int SQLM_ELM_COORD_AGENTS_TOP = 400;
    static final int SQLM_ELM_MAX_AGENT_OVERFLOWS = 401;
    static final int SQLM_ELM_AGENTS_STOLEN = 402;
    static final int SQLM_ELM_PRODUCT_NAME = 403;
    static final int SQLM_ELM_COMPONENT_ID = 404;
    static final int SQLM_ELM_SERVICE_LEVEL = 405;
    static final int SQLM_ELM_POST_THRESHOLD_HASH_JOINS = 406;
    static final int SQLM_ELM_BUFF_FREE = 407;
    static final int SQLM_ELM_BUFF_FREE_BOTTOM = 408;
    static final int SQLM_ELM_MA_FREE = 409;
    static final int SQLM_ELM_MA_FREE_BOTTOM = 410;
    static final int SQLM_ELM_CE_FREE = 411;
    static final int SQLM_ELM_CE_FREE_BOTTOM = 412;
    static final int SQLM_ELM_RB_FREE = 413;
    static final int SQLM_ELM_RB_FREE_BOTTOM = 414;
    /**
     * 416 follows 414 directly: no constant and no map entry has the value 415.
     */
    static final int SQLM_ELM_CONNECTION_STATUS = 416;
    static final int SQLM_ELM_TOTAL_BUFFERS_SENT = 417;
    static final int SQLM_ELM_TOTAL_BUFFERS_RCVD = 418;
    static final int SQLM_ELM_LOCKS_HELD = 419;
    static final int SQLM_ELM_LOCK_WAITS = 420;
    static final int SQLM_ELM_LOCK_WAIT_TIME = 421;
    static final int SQLM_ELM_LOCK_LIST_IN_USE = 422;
    static final int SQLM_ELM_DEADLOCKS = 423;
    static final int SQLM_ELM_LOCK_ESCALS = 424;
    static final int SQLM_ELM_X_LOCK_ESCALS = 425;
    static final int SQLM_ELM_LOCKS_WAITING = 426;
    static final int SQLM_ELM_TOTAL_SORTS = 427;
    static final int SQLM_ELM_TOTAL_SORT_TIME = 428;
    static final int SQLM_ELM_SORT_OVERFLOWS = 429;
    static final int SQLM_ELM_ACTIVE_SORTS = 430;
    static final int SQLM_ELM_POOL_DATA_L_READS = 431;
    static final int SQLM_ELM_POOL_DATA_P_READS = 432;
    static final int SQLM_ELM_POOL_DATA_WRITES = 433;
    static final int SQLM_ELM_POOL_INDEX_L_READS = 434;
    static final int SQLM_ELM_POOL_INDEX_P_READS = 435;
    static final int SQLM_ELM_POOL_INDEX_WRITES = 436;
    static final int SQLM_ELM_POOL_READ_TIME = 437;
    static final int SQLM_ELM_POOL_WRITE_TIME = 438;
    static final int SQLM_ELM_FILES_CLOSED = 439;
    static final int SQLM_ELM_DYNAMIC_SQL_STMTS = 440;
    static final int SQLM_ELM_STATIC_SQL_STMTS = 441;
    static final int SQLM_ELM_SELECT_SQL_STMTS = 442;
    static final int SQLM_ELM_DDL_SQL_STMTS = 443;
    static final int SQLM_ELM_UID_SQL_STMTS = 444;
    static final int SQLM_ELM_INT_AUTO_REBINDS = 445;
    static final int SQLM_ELM_INT_ROWS_DELETED = 446;
    static final int SQLM_ELM_INT_ROWS_UPDATED = 447;
    static final int SQLM_ELM_INT_COMMITS = 448;
    static final int SQLM_ELM_INT_ROLLBACKS = 449;
    static final int SQLM_ELM_INT_DEADLOCK_ROLLBACKS = 450;
    static final int SQLM_ELM_ROWS_DELETED = 451;
    static final int SQLM_ELM_ROWS_INSERTED = 452;
    static final int SQLM_ELM_ROWS_UPDATED = 453;
    static final int SQLM_ELM_BINDS_PRECOMPILES = 454;
    static final int SQLM_ELM_LOCKS_HELD_TOP = 455;
    static final int SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE = 456;
    static final int SQLM_ELM_TOTAL_CONS = 457;
    static final int SQLM_ELM_APPLS_CUR_CONS = 458;
    static final int SQLM_ELM_APPLS_IN_DB2 = 459;
    static final int SQLM_ELM_SEC_LOG_USED_TOP = 460;
    static final int SQLM_ELM_TOT_LOG_USED_TOP = 461;
    static final int SQLM_ELM_SEC_LOGS_ALLOCATED = 462;
    static final int SQLM_ELM_POOL_ASYNC_INDEX_READS = 463;
    static final int SQLM_ELM_POOL_DATA_TO_ESTORE = 464;
    static final int SQLM_ELM_POOL_INDEX_TO_ESTORE = 465;
    static final int SQLM_ELM_POOL_INDEX_FROM_ESTORE = 466;
    static final int SQLM_ELM_POOL_DATA_FROM_ESTORE = 467;
    static final int SQLM_ELM_DB_STATUS = 468;
    static final int SQLM_ELM_LOCK_TIMEOUTS = 469;
    static final int SQLM_ELM_CONNECTIONS_TOP = 470;
    static final int SQLM_ELM_DB_HEAP_TOP = 471;
    static final int SQLM_ELM_POOL_ASYNC_DATA_READS = 472;
    static final int SQLM_ELM_POOL_ASYNC_DATA_WRITES = 473;
    static final int SQLM_ELM_POOL_ASYNC_INDEX_WRITES = 474;
    static final int SQLM_ELM_POOL_ASYNC_READ_TIME = 475;
    static final int SQLM_ELM_POOL_ASYNC_WRITE_TIME = 476;
    static final int SQLM_ELM_POOL_ASYNC_DATA_READ_REQS = 477;
    static final int SQLM_ELM_POOL_LSN_GAP_CLNS = 478;
    static final int SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS = 479;
    static final int SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS = 480;
    static final int SQLM_ELM_DIRECT_READS = 481;
    static final int SQLM_ELM_DIRECT_WRITES = 482;
    static final int SQLM_ELM_DIRECT_READ_REQS = 483;
    static final int SQLM_ELM_DIRECT_WRITE_REQS = 484;
    static final int SQLM_ELM_DIRECT_READ_TIME = 485;
    static final int SQLM_ELM_DIRECT_WRITE_TIME = 486;
    static final int SQLM_ELM_INT_ROWS_INSERTED = 487;
    static final int SQLM_ELM_LOG_READS = 488;
    static final int SQLM_ELM_LOG_WRITES = 489;
    static final int SQLM_ELM_PKG_CACHE_LOOKUPS = 490;
    static final int SQLM_ELM_PKG_CACHE_INSERTS = 491;
    static final int SQLM_ELM_CAT_CACHE_LOOKUPS = 492;
    static final int SQLM_ELM_CAT_CACHE_INSERTS = 493;
    static final int SQLM_ELM_CAT_CACHE_OVERFLOWS = 494;
    static final int SQLM_ELM_CAT_CACHE_HEAP_FULL = 495;
    static final int SQLM_ELM_CATALOG_NODE = 496;
    static final int SQLM_ELM_TOTAL_SEC_CONS = 497;
    static final int SQLM_ELM_DB_LOCATION = 498;
    static final int SQLM_ELM_SERVER_PLATFORM = 499;
    static final int SQLM_ELM_CATALOG_NODE_NAME = 500;
    static final int SQLM_ELM_PREFETCH_WAIT_TIME = 501;
    static final int SQLM_ELM_APPL_SECTION_LOOKUPS = 502;
    static final int SQLM_ELM_APPL_SECTION_INSERTS = 503;
    static final int SQLM_ELM_TOTAL_HASH_JOINS = 504;
    static final int SQLM_ELM_TOTAL_HASH_LOOPS = 505;
    static final int SQLM_ELM_HASH_JOIN_OVERFLOWS = 506;
    static final int SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS = 507;
    static final int SQLM_ELM_UOW_LOCK_WAIT_TIME = 508;
    static final int SQLM_ELM_STMT_TYPE = 509;
    static final int SQLM_ELM_CURSOR_NAME = 510;
    static final int SQLM_ELM_UOW_LOG_SPACE_USED = 511;
    static final int SQLM_ELM_OPEN_REM_CURS = 512;
    static final int SQLM_ELM_OPEN_REM_CURS_BLK = 513;
    static final int SQLM_ELM_REJ_CURS_BLK = 514;
    static final int SQLM_ELM_ACC_CURS_BLK = 515;
    static final int SQLM_ELM_VERSION = 516;
    static final int SQLM_ELM_EVENT_MONITOR_NAME = 517;
    static final int SQLM_ELM_SQL_REQS_SINCE_COMMIT = 518;
    /**
     * No constant has the value 519; SQLM_ELM_SQL_REQS_SINCE_COMMIT 518 is followed by
     * SQLM_ELM_BYTE_ORDER 520, and the name map skips 519 the same way.
     */
    static final int SQLM_ELM_BYTE_ORDER = 520;
    static final int SQLM_ELM_PREP_TIME_WORST = 521;
    static final int SQLM_ELM_ROWS_READ = 522;
    static final int SQLM_ELM_ROWS_WRITTEN = 523;
    static final int SQLM_ELM_OPEN_LOC_CURS = 524;
    static final int SQLM_ELM_OPEN_LOC_CURS_BLK = 525;
    static final int SQLM_ELM_COORD_NODE = 526;
    static final int SQLM_ELM_NUM_AGENTS = 527;
    static final int SQLM_ELM_ASSOCIATED_AGENTS_TOP = 528;
    static final int SQLM_ELM_APPL_PRIORITY = 529;
    static final int SQLM_ELM_APPL_PRIORITY_TYPE = 530;
    static final int SQLM_ELM_DEGREE_PARALLELISM = 531;
    static final int SQLM_ELM_STMT_SORTS = 532;
    static final int SQLM_ELM_STMT_USR_CPU_TIME = 533;
    static final int SQLM_ELM_STMT_SYS_CPU_TIME = 534;
    static final int SQLM_ELM_SS_NUMBER = 535;
    static final int SQLM_ELM_SS_STATUS = 536;
    static final int SQLM_ELM_SS_NODE_NUMBER = 537;
    static final int SQLM_ELM_SS_EXEC_TIME = 538;
    static final int SQLM_ELM_PREP_TIME_BEST = 539;
    static final int SQLM_ELM_NUM_COMPILATIONS = 540;
    static final int SQLM_ELM_TQ_NODE_WAITED_FOR = 541;
    static final int SQLM_ELM_TQ_WAIT_FOR_ANY = 542;
    static final int SQLM_ELM_TQ_ID_WAITING_ON = 543;
    static final int SQLM_ELM_TQ_TOT_SEND_SPILLS = 544;
    static final int SQLM_ELM_TQ_CUR_SEND_SPILLS = 545;
    static final int SQLM_ELM_TQ_MAX_SEND_SPILLS = 546;
    static final int SQLM_ELM_TQ_ROWS_READ = 547;
    static final int SQLM_ELM_TQ_ROWS_WRITTEN = 548;
    static final int SQLM_ELM_AGENT_PID = 549;
    static final int SQLM_ELM_LOCK_ESCALATION = 550;
    static final int SQLM_ELM_SUBSECTION_NUMBER = 551;
    static final int SQLM_ELM_LOCK_MODE = 552;
    static final int SQLM_ELM_LOCK_OBJECT_TYPE = 553;
    static final int SQLM_ELM_NUM_EXECUTIONS = 554;
    static final int SQLM_ELM_TABLE_NAME = 555;
    static final int SQLM_ELM_TABLE_SCHEMA = 556;
    static final int SQLM_ELM_TABLESPACE_NAME = 557;
    static final int SQLM_ELM_AGENT_ID_HOLDING_LK = 558;
    static final int SQLM_ELM_APPL_ID_HOLDING_LK = 559;
    /**
     * The value 560 is skipped between SQLM_ELM_APPL_ID_HOLDING_LK 559 and SQLM_ELM_TABLE_FILE_ID
     * 561, in the constants and in the name map alike.
     */
    static final int SQLM_ELM_TABLE_FILE_ID = 561;
    static final int SQLM_ELM_TABLE_TYPE = 562;
    static final int SQLM_ELM_OVERFLOW_ACCESSES = 563;
    static final int SQLM_ELM_PAGE_REORGS = 564;
    static final int SQLM_ELM_SQLCABC = 565;
    static final int SQLM_ELM_LOCK_STATUS = 566;
    static final int SQLM_ELM_LOCK_OBJECT_NAME = 567;
    static final int SQLM_ELM_RF_TYPE = 568;
    static final int SQLM_ELM_RF_LOG_NUM = 569;
    static final int SQLM_ELM_RF_STATUS = 570;
    static final int SQLM_ELM_TS_NAME = 571;
    static final int SQLM_ELM_BP_NAME = 572;
    static final int SQLM_ELM_STMT_NODE_NUMBER = 573;
    static final int SQLM_ELM_PARTIAL_RECORD = 574;
    static final int SQLM_ELM_SYSTEM_CPU_TIME = 575;
    static final int SQLM_ELM_SQLCA = 576;
    static final int SQLM_ELM_SQLCODE = 577;
    static final int SQLM_ELM_SQLERRML = 578;
    static final int SQLM_ELM_SQLERRMC = 579;
    static final int SQLM_ELM_SQLERRP = 580;
    static final int SQLM_ELM_SQLERRD = 581;
    static final int SQLM_ELM_SQLWARN = 582;
    static final int SQLM_ELM_SQLSTATE = 583;
    static final int SQLM_ELM_UOW_STATUS = 584;
    static final int SQLM_ELM_TOTAL_SYS_CPU_TIME = 585;
    static final int SQLM_ELM_TOTAL_USR_CPU_TIME = 586;
    static final int SQLM_ELM_LOCK_MODE_REQUESTED = 587;
    static final int SQLM_ELM_INACTIVE_GW_AGENTS = 588;
    static final int SQLM_ELM_NUM_GW_CONN_SWITCHES = 589;
    static final int SQLM_ELM_GW_COMM_ERRORS = 590;
    static final int SQLM_ELM_GW_COMM_ERROR_TIME = 591;
    static final int SQLM_ELM_GW_CON_START_TIME = 592;
    static final int SQLM_ELM_CON_RESPONSE_TIME = 593;
    static final int SQLM_ELM_CON_ELAPSED_TIME = 594;
    static final int SQLM_ELM_HOST_RESPONSE_TIME = 595;
    static final int SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS = 596;
    static final int SQLM_ELM_PKG_CACHE_SIZE_TOP = 597;
    static final int SQLM_ELM_APPL_ID_OLDEST_XACT = 598;
    static final int SQLM_ELM_TOTAL_LOG_USED = 599;
    static final int SQLM_ELM_TOTAL_LOG_AVAILABLE = 600;
    static final int SQLM_ELM_STMT_ELAPSED_TIME = 601;
    static final int SQLM_ELM_UOW_ELAPSED_TIME = 602;
    static final int SQLM_ELM_SQLCAID = 603;
    static final int SQLM_ELM_SMALLEST_LOG_AVAIL_NODE = 604;
    static final int SQLM_ELM_DISCONNECTS = 605;
    static final int SQLM_ELM_CREATE_NICKNAME = 606;
    static final int SQLM_ELM_PASSTHRUS = 607;
    static final int SQLM_ELM_STORED_PROCS = 608;
    static final int SQLM_ELM_SP_ROWS_SELECTED = 609;
    static final int SQLM_ELM_DATASOURCE_NAME = 610;
    static final int SQLM_ELM_REMOTE_LOCKS = 611;
    static final int SQLM_ELM_BLOCKING_CURSOR = 612;
    static final int SQLM_ELM_OUTBOUND_BLOCKING_CURSOR = 613;
    static final int SQLM_ELM_INSERT_SQL_STMTS = 614;
    static final int SQLM_ELM_UPDATE_SQL_STMTS = 615;
    static final int SQLM_ELM_DELETE_SQL_STMTS = 616;
    static final int SQLM_ELM_UNREAD_PREFETCH_PAGES = 617;
    static final int SQLM_ELM_AGENT_STATUS = 618;
    static final int SQLM_ELM_NUM_TRANSMISSIONS = 619;
    static final int SQLM_ELM_OUTBOUND_BYTES_SENT_TOP = 620;
    static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED_TOP = 621;
    static final int SQLM_ELM_OUTBOUND_BYTES_SENT_BOTTOM = 622;
    static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED_BOTTOM = 623;
    /**
     * Eleven MAX_DATA_SENT codes (624 to 634) are followed by eleven MAX_DATA_RECEIVED codes (635
     * to 645) with the same suffixes in the same order, so each received code is its sent
     * counterpart plus 11, for example 624 + 11 = 635 for the 128 suffix. The six MAX_TIME codes
     * 646 to 651 close the table. fillSnapshotElements requests all 28 of these under
     * SQLM_ELM_STMT_TRANSMISSIONS.
     */
    static final int SQLM_ELM_MAX_DATA_SENT_128 = 624;
    static final int SQLM_ELM_MAX_DATA_SENT_256 = 625;
    static final int SQLM_ELM_MAX_DATA_SENT_512 = 626;
    static final int SQLM_ELM_MAX_DATA_SENT_1024 = 627;
    static final int SQLM_ELM_MAX_DATA_SENT_2048 = 628;
    static final int SQLM_ELM_MAX_DATA_SENT_4096 = 629;
    static final int SQLM_ELM_MAX_DATA_SENT_8192 = 630;
    static final int SQLM_ELM_MAX_DATA_SENT_16384 = 631;
    static final int SQLM_ELM_MAX_DATA_SENT_31999 = 632;
    static final int SQLM_ELM_MAX_DATA_SENT_64000 = 633;
    static final int SQLM_ELM_MAX_DATA_SENT_GT64000 = 634;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_128 = 635;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_256 = 636;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_512 = 637;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_1024 = 638;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_2048 = 639;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_4096 = 640;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_8192 = 641;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_16384 = 642;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_31999 = 643;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_64000 = 644;
    static final int SQLM_ELM_MAX_DATA_RECEIVED_GT64000 = 645;
    static final int SQLM_ELM_MAX_TIME_2_MS = 646;
    static final int SQLM_ELM_MAX_TIME_4_MS = 647;
    static final int SQLM_ELM_MAX_TIME_8_MS = 648;
    static final int SQLM_ELM_MAX_TIME_16_MS = 649;
    static final int SQLM_ELM_MAX_TIME_32_MS = 650;
    static final int SQLM_ELM_MAX_TIME_GT32_MS = 651;

    /**
     * Builds a new map from each SQLM_TYPE_* value to that constant's name, so a type code read as
     * a number can be printed as text; for example key 55 gives "SQLM_TYPE_32BIT". A code with no
     * entry, such as 2 or 59, gives null from get, so callers that print the result need a
     * fallback for null.
     */
    protected static HashMap fillHashDataTypes()
    {
        // The map is raw, holding Integer keys and String values, so callers must cast what get
        // returns. Lookups must use an Integer key: a Long or Short holding the same number is not
        // equal to an Integer and finds nothing.
        HashMap hashDataTypes = new HashMap();

        // Integer equality is by value, so a lookup with any Integer holding 1 finds this entry
        // even though it is a different object from the one created here.
        hashDataTypes.put(new Integer(1), "SQLM_TYPE_HEADER");
        hashDataTypes.put(new Integer(50), "SQLM_TYPE_STRING");
        hashDataTypes.put(new Integer(51), "SQLM_TYPE_U8BIT");
        hashDataTypes.put(new Integer(52), "SQLM_TYPE_8BIT");
        hashDataTypes.put(new Integer(53), "SQLM_TYPE_16BIT");
        hashDataTypes.put(new Integer(54), "SQLM_TYPE_U16BIT");
        hashDataTypes.put(new Integer(55), "SQLM_TYPE_32BIT");
        hashDataTypes.put(new Integer(56), "SQLM_TYPE_U32BIT");
        hashDataTypes.put(new Integer(57), "SQLM_TYPE_U64BIT");
        hashDataTypes.put(new Integer(58), "SQLM_TYPE_64BIT");

        // The map is handed back without being stored anywhere, so each call repeats all ten puts;
        // a caller that needs the table often can keep the returned map rather than rebuilding it.
        return hashDataTypes;
    }

    /**
     * Builds a new raw map from each SQLM_ELM_* value to the constant's name as a String, covering
     * the 1–37, 200–241 and 300–651 blocks; the SQLMA_*, platform, protocol and other code sets
     * above are not included. Entries are written as literals, not read from the constants, so
     * editing only one side lets the map and the constants disagree. The method makes 429 puts but
     * the map ends with 428 keys, because one key is written twice.
     */
    protected static HashMap fillHashElementNames()
    {
        // Created with HashMap's default capacity, so it resizes several times while growing to
        // 428 entries; that costs time on each call but does not change the result.
        HashMap hashElementNames = new HashMap();

        // The first 37 entries cover codes 1 to 37 with no gaps; a lookup of 38, or of anything up
        // to 199, returns null because the next key is 200.
        hashElementNames.put(new Integer(1), "SQLM_ELM_DB2");
        hashElementNames.put(new Integer(2), "SQLM_ELM_FCM");
        hashElementNames.put(new Integer(3), "SQLM_ELM_FCM_NODE");
        hashElementNames.put(new Integer(4), "SQLM_ELM_APPL_INFO");
        hashElementNames.put(new Integer(5), "SQLM_ELM_APPL");
        hashElementNames.put(new Integer(6), "SQLM_ELM_DCS_APPL_INFO");
        hashElementNames.put(new Integer(7), "SQLM_ELM_DCS_APPL");
        hashElementNames.put(new Integer(8), "SQLM_ELM_DCS_STMT");
        hashElementNames.put(new Integer(9), "SQLM_ELM_SUBSECTION");
        hashElementNames.put(new Integer(10), "SQLM_ELM_AGENT");
        hashElementNames.put(new Integer(11), "SQLM_ELM_LOCK_WAIT");
        hashElementNames.put(new Integer(12), "SQLM_ELM_DCS_DBASE");
        hashElementNames.put(new Integer(13), "SQLM_ELM_DBASE");
        hashElementNames.put(new Integer(14), "SQLM_ELM_ROLLFORWARD");
        hashElementNames.put(new Integer(15), "SQLM_ELM_TABLE");
        hashElementNames.put(new Integer(16), "SQLM_ELM_LOCK");
        hashElementNames.put(new Integer(17), "SQLM_ELM_TABLESPACE");
        hashElementNames.put(new Integer(18), "SQLM_ELM_BUFFERPOOL");
        hashElementNames.put(new Integer(19), "SQLM_ELM_DYNSQL");
        hashElementNames.put(new Integer(20), "SQLM_ELM_COLLECTED");
        hashElementNames.put(new Integer(21), "SQLM_ELM_SWITCH_LIST");
        hashElementNames.put(new Integer(22), "SQLM_ELM_UOW_SW");
        hashElementNames.put(new Integer(23), "SQLM_ELM_STATEMENT_SW");
        hashElementNames.put(new Integer(24), "SQLM_ELM_TABLE_SW");
        hashElementNames.put(new Integer(25), "SQLM_ELM_BUFFPOOL_SW");
        hashElementNames.put(new Integer(26), "SQLM_ELM_LOCK_SW");
        hashElementNames.put(new Integer(27), "SQLM_ELM_SORT_SW");
        hashElementNames.put(new Integer(28), "SQLM_ELM_TABLE_LIST");
        hashElementNames.put(new Integer(29), "SQLM_ELM_TABLESPACE_LIST");
        hashElementNames.put(new Integer(30), "SQLM_ELM_DYNSQL_LIST");
        hashElementNames.put(new Integer(31), "SQLM_ELM_APPL_LOCK_LIST");
        hashElementNames.put(new Integer(32), "SQLM_ELM_DB_LOCK_LIST");
        hashElementNames.put(new Integer(33), "SQLM_ELM_STMT");
        hashElementNames.put(new Integer(34), "SQLM_ELM_DBASE_REMOTE");
        hashElementNames.put(new Integer(35), "SQLM_ELM_APPL_REMOTE");
        hashElementNames.put(new Integer(36), "SQLM_ELM_APPL_ID_INFO");
        hashElementNames.put(new Integer(37), "SQLM_ELM_STMT_TRANSMISSIONS");
        // The second block maps keys 200 through 241, the same span as the timestamp constants.
        hashElementNames.put(new Integer(200), "SQLM_ELM_TIME_STAMP");
        hashElementNames.put(new Integer(201), "SQLM_ELM_STATUS_CHANGE_TIME");
        hashElementNames.put(new Integer(202), "SQLM_ELM_GW_CON_TIME");
        hashElementNames.put(new Integer(203), "SQLM_ELM_PREV_UOW_STOP_TIME");
        hashElementNames.put(new Integer(204), "SQLM_ELM_UOW_START_TIME");
        hashElementNames.put(new Integer(205), "SQLM_ELM_UOW_STOP_TIME");
        hashElementNames.put(new Integer(206), "SQLM_ELM_STMT_START");
        hashElementNames.put(new Integer(207), "SQLM_ELM_STMT_STOP");
        hashElementNames.put(new Integer(208), "SQLM_ELM_LAST_RESET");
        hashElementNames.put(new Integer(209), "SQLM_ELM_DB2START_TIME");
        hashElementNames.put(new Integer(210), "SQLM_ELM_DB_CONN_TIME");
        hashElementNames.put(new Integer(211), "SQLM_ELM_LAST_BACKUP");
        hashElementNames.put(new Integer(212), "SQLM_ELM_LOCK_WAIT_START_TIME");
        hashElementNames.put(new Integer(213), "SQLM_ELM_APPL_CON_TIME");
        hashElementNames.put(new Integer(214), "SQLM_ELM_CONN_COMPLETE_TIME");
        hashElementNames.put(new Integer(215), "SQLM_ELM_DISCONN_TIME");
        hashElementNames.put(new Integer(216), "SQLM_ELM_EVENT_TIME");
        hashElementNames.put(new Integer(217), "SQLM_ELM_START_TIME");
        hashElementNames.put(new Integer(218), "SQLM_ELM_STOP_TIME");
        hashElementNames.put(new Integer(219), "SQLM_ELM_RF_TIMESTAMP");
        hashElementNames.put(new Integer(220), "SQLM_ELM_CONN_TIME");
        hashElementNames.put(new Integer(221), "SQLM_ELM_FIRST_OVERFLOW_TIME");
        hashElementNames.put(new Integer(222), "SQLM_ELM_LAST_OVERFLOW_TIME");
        hashElementNames.put(new Integer(223), "SQLM_ELM_GW_EXEC_TIME");
        hashElementNames.put(new Integer(224), "SQLM_ELM_AGENT_USR_CPU_TIME");
        hashElementNames.put(new Integer(225), "SQLM_ELM_AGENT_SYS_CPU_TIME");
        hashElementNames.put(new Integer(226), "SQLM_ELM_SS_USR_CPU_TIME");
        hashElementNames.put(new Integer(227), "SQLM_ELM_SS_SYS_CPU_TIME");
        hashElementNames.put(new Integer(228), "SQLM_ELM_USER_CPU_TIME");
        hashElementNames.put(new Integer(229), "SQLM_ELM_TOTAL_EXEC_TIME");
        hashElementNames.put(new Integer(230), "SQLM_ELM_SWITCH_SET_TIME");
        hashElementNames.put(new Integer(231), "SQLM_ELM_ELAPSED_EXEC_TIME");
        hashElementNames.put(new Integer(232), "SQLM_ELM_SELECT_TIME");
        hashElementNames.put(new Integer(233), "SQLM_ELM_INSERT_TIME");
        hashElementNames.put(new Integer(234), "SQLM_ELM_UPDATE_TIME");
        hashElementNames.put(new Integer(235), "SQLM_ELM_DELETE_TIME");
        hashElementNames.put(new Integer(236), "SQLM_ELM_CREATE_NICKNAME_TIME");
        hashElementNames.put(new Integer(237), "SQLM_ELM_PASSTHRU_TIME");
        hashElementNames.put(new Integer(238), "SQLM_ELM_STORED_PROC_TIME");
        hashElementNames.put(new Integer(239), "SQLM_ELM_REMOTE_LOCK_TIME");
        hashElementNames.put(new Integer(240), "SQLM_ELM_NETWORK_TIME_TOP");
        // Key 241 is put here and again on the next line. HashMap.put replaces the value stored
        // under an equal key, so after both lines get for 241 returns "SQLM_MAX_TIME_STAMP" and
        // the string on this line cannot be reached through the map.
        hashElementNames.put(new Integer(241), "SQLM_ELM_NETWORK_TIME_BOTTOM");
        // Being the later put, this value is the one kept for key 241; swapping these two lines
        // would make a lookup of 241 return "SQLM_ELM_NETWORK_TIME_BOTTOM" instead.
        hashElementNames.put(new Integer(241), "SQLM_MAX_TIME_STAMP");
        // The third block starts at 300, so keys 242 to 299 have no entry and return null.
        hashElementNames.put(new Integer(300), "SQLM_ELM_SECONDS");
        hashElementNames.put(new Integer(301), "SQLM_ELM_MICROSEC");
        hashElementNames.put(new Integer(302), "SQLM_ELM_AGENT_ID");
        hashElementNames.put(new Integer(303), "SQLM_ELM_SERVER_DB2_TYPE");
        hashElementNames.put(new Integer(304), "SQLM_ELM_SERVER_PRDID");
        hashElementNames.put(new Integer(305), "SQLM_ELM_SERVER_NNAME");
        hashElementNames.put(new Integer(306), "SQLM_ELM_SERVER_INSTANCE_NAME");
        hashElementNames.put(new Integer(307), "SQLM_ELM_NODE_NUMBER");
        hashElementNames.put(new Integer(308), "SQLM_ELM_TIME_ZONE_DISP");
        hashElementNames.put(new Integer(309), "SQLM_ELM_SERVER_VERSION");
        hashElementNames.put(new Integer(310), "SQLM_ELM_APPL_STATUS");
        hashElementNames.put(new Integer(311), "SQLM_ELM_CODEPAGE_ID");
        hashElementNames.put(new Integer(312), "SQLM_ELM_STMT_TEXT");
        hashElementNames.put(new Integer(313), "SQLM_ELM_APPL_NAME");
        hashElementNames.put(new Integer(314), "SQLM_ELM_APPL_ID");
        hashElementNames.put(new Integer(315), "SQLM_ELM_SEQUENCE_NO");
        hashElementNames.put(new Integer(316), "SQLM_ELM_AUTH_ID");
        hashElementNames.put(new Integer(317), "SQLM_ELM_CLIENT_NNAME");
        hashElementNames.put(new Integer(318), "SQLM_ELM_CLIENT_PRDID");
        hashElementNames.put(new Integer(319), "SQLM_ELM_INPUT_DB_ALIAS");
        hashElementNames.put(new Integer(320), "SQLM_ELM_CLIENT_DB_ALIAS");
        hashElementNames.put(new Integer(321), "SQLM_ELM_DB_NAME");
        hashElementNames.put(new Integer(322), "SQLM_ELM_DB_PATH");
        hashElementNames.put(new Integer(323), "SQLM_ELM_NUM_ASSOC_AGENTS");
        hashElementNames.put(new Integer(324), "SQLM_ELM_COORD_NODE_NUM");
        hashElementNames.put(new Integer(325), "SQLM_ELM_AUTHORITY_LVL");
        hashElementNames.put(new Integer(326), "SQLM_ELM_EXECUTION_ID");
        hashElementNames.put(new Integer(327), "SQLM_ELM_CORR_TOKEN");
        hashElementNames.put(new Integer(328), "SQLM_ELM_CLIENT_PID");
        hashElementNames.put(new Integer(329), "SQLM_ELM_CLIENT_PLATFORM");
        hashElementNames.put(new Integer(330), "SQLM_ELM_CLIENT_PROTOCOL");
        hashElementNames.put(new Integer(331), "SQLM_ELM_COUNTRY_CODE");
        hashElementNames.put(new Integer(332), "SQLM_ELM_COORD_AGENT_PID");
        hashElementNames.put(new Integer(333), "SQLM_ELM_GW_DB_ALIAS");
        hashElementNames.put(new Integer(334), "SQLM_ELM_OUTBOUND_COMM_ADDRESS");
        hashElementNames.put(new Integer(335), "SQLM_ELM_INBOUND_COMM_ADDRESS");
        hashElementNames.put(new Integer(336), "SQLM_ELM_OUTBOUND_COMM_PROTOCOL");
        hashElementNames.put(new Integer(337), "SQLM_ELM_DCS_DB_NAME");
        hashElementNames.put(new Integer(338), "SQLM_ELM_HOST_DB_NAME");
        hashElementNames.put(new Integer(339), "SQLM_ELM_HOST_PRDID");
        hashElementNames.put(new Integer(340), "SQLM_ELM_OUTBOUND_APPL_ID");
        hashElementNames.put(new Integer(341), "SQLM_ELM_OUTBOUND_SEQUENCE_NO");
        hashElementNames.put(new Integer(342), "SQLM_ELM_DCS_APPL_STATUS");
        hashElementNames.put(new Integer(343), "SQLM_ELM_HOST_CCSID");
        hashElementNames.put(new Integer(344), "SQLM_ELM_OUTPUT_STATE");
        hashElementNames.put(new Integer(345), "SQLM_ELM_COUNT");
        hashElementNames.put(new Integer(346), "SQLM_ELM_ROWS_SELECTED");
        hashElementNames.put(new Integer(347), "SQLM_ELM_SQL_STMTS");
        hashElementNames.put(new Integer(348), "SQLM_ELM_FAILED_SQL_STMTS");
        hashElementNames.put(new Integer(349), "SQLM_ELM_COMMIT_SQL_STMTS");
        hashElementNames.put(new Integer(350), "SQLM_ELM_ROLLBACK_SQL_STMTS");
        hashElementNames.put(new Integer(351), "SQLM_ELM_INBOUND_BYTES_RECEIVED");
        hashElementNames.put(new Integer(352), "SQLM_ELM_OUTBOUND_BYTES_SENT");
        hashElementNames.put(new Integer(353), "SQLM_ELM_OUTBOUND_BYTES_RECEIVED");
        hashElementNames.put(new Integer(354), "SQLM_ELM_INBOUND_BYTES_SENT");
        hashElementNames.put(new Integer(355), "SQLM_ELM_STMT_OPERATION");
        hashElementNames.put(new Integer(356), "SQLM_ELM_SECTION_NUMBER");
        hashElementNames.put(new Integer(357), "SQLM_ELM_LOCK_NODE");
        hashElementNames.put(new Integer(358), "SQLM_ELM_CREATOR");
        hashElementNames.put(new Integer(359), "SQLM_ELM_PACKAGE_NAME");
        hashElementNames.put(new Integer(360), "SQLM_ELM_APPL_IDLE_TIME");
        hashElementNames.put(new Integer(361), "SQLM_ELM_OPEN_CURSORS");
        hashElementNames.put(new Integer(362), "SQLM_ELM_UOW_COMP_STATUS");
        hashElementNames.put(new Integer(363), "SQLM_ELM_SEQUENCE_NO_HOLDING_LK");
        hashElementNames.put(new Integer(364), "SQLM_ELM_ROLLED_BACK_AGENT_ID");
        hashElementNames.put(new Integer(365), "SQLM_ELM_ROLLED_BACK_APPL_ID");
        hashElementNames.put(new Integer(366), "SQLM_ELM_ROLLED_BACK_SEQUENCE_NO");
        hashElementNames.put(new Integer(367), "SQLM_ELM_XID");
        hashElementNames.put(new Integer(368), "SQLM_ELM_TPMON_CLIENT_USERID");
        hashElementNames.put(new Integer(369), "SQLM_ELM_TPMON_CLIENT_WKSTN");
        hashElementNames.put(new Integer(370), "SQLM_ELM_TPMON_CLIENT_APP");
        hashElementNames.put(new Integer(371), "SQLM_ELM_TPMON_ACC_STR");
        hashElementNames.put(new Integer(372), "SQLM_ELM_QUERY_COST_ESTIMATE");
        hashElementNames.put(new Integer(373), "SQLM_ELM_QUERY_CARD_ESTIMATE");
        hashElementNames.put(new Integer(374), "SQLM_ELM_FETCH_COUNT");
        hashElementNames.put(new Integer(375), "SQLM_ELM_GW_TOTAL_CONS");
        hashElementNames.put(new Integer(376), "SQLM_ELM_GW_CUR_CONS");
        hashElementNames.put(new Integer(377), "SQLM_ELM_GW_CONS_WAIT_HOST");
        hashElementNames.put(new Integer(378), "SQLM_ELM_GW_CONS_WAIT_CLIENT");
        hashElementNames.put(new Integer(379), "SQLM_ELM_GW_CONNECTIONS_TOP");
        hashElementNames.put(new Integer(380), "SQLM_ELM_SORT_HEAP_ALLOCATED");
        hashElementNames.put(new Integer(381), "SQLM_ELM_POST_THRESHOLD_SORTS");
        hashElementNames.put(new Integer(382), "SQLM_ELM_PIPED_SORTS_REQUESTED");
        hashElementNames.put(new Integer(383), "SQLM_ELM_PIPED_SORTS_ACCEPTED");
        hashElementNames.put(new Integer(384), "SQLM_ELM_DL_CONNS");
        hashElementNames.put(new Integer(385), "SQLM_ELM_REM_CONS_IN");
        hashElementNames.put(new Integer(386), "SQLM_ELM_REM_CONS_IN_EXEC");
        hashElementNames.put(new Integer(387), "SQLM_ELM_LOCAL_CONS");
        hashElementNames.put(new Integer(388), "SQLM_ELM_LOCAL_CONS_IN_EXEC");
        hashElementNames.put(new Integer(389), "SQLM_ELM_CON_LOCAL_DBASES");
        hashElementNames.put(new Integer(390), "SQLM_ELM_AGENTS_REGISTERED");
        hashElementNames.put(new Integer(391), "SQLM_ELM_AGENTS_WAITING_ON_TOKEN");
        hashElementNames.put(new Integer(392), "SQLM_ELM_DB2_STATUS");
        hashElementNames.put(new Integer(393), "SQLM_ELM_AGENTS_REGISTERED_TOP");
        hashElementNames.put(new Integer(394), "SQLM_ELM_AGENTS_WAITING_TOP");
        hashElementNames.put(new Integer(395), "SQLM_ELM_COMM_PRIVATE_MEM");
        hashElementNames.put(new Integer(396), "SQLM_ELM_IDLE_AGENTS");
        hashElementNames.put(new Integer(397), "SQLM_ELM_AGENTS_FROM_POOL");
        hashElementNames.put(new Integer(398), "SQLM_ELM_AGENTS_CREATED_EMPTY_POOL");
        hashElementNames.put(new Integer(399), "SQLM_ELM_AGENTS_TOP");
        hashElementNames.put(new Integer(400), "SQLM_ELM_COORD_AGENTS_TOP");
        hashElementNames.put(new Integer(401), "SQLM_ELM_MAX_AGENT_OVERFLOWS");
        hashElementNames.put(new Integer(402), "SQLM_ELM_AGENTS_STOLEN");
        hashElementNames.put(new Integer(403), "SQLM_ELM_PRODUCT_NAME");
        hashElementNames.put(new Integer(404), "SQLM_ELM_COMPONENT_ID");
        hashElementNames.put(new Integer(405), "SQLM_ELM_SERVICE_LEVEL");
        hashElementNames.put(new Integer(406), "SQLM_ELM_POST_THRESHOLD_HASH_JOINS");
        hashElementNames.put(new Integer(407), "SQLM_ELM_BUFF_FREE");
        hashElementNames.put(new Integer(408), "SQLM_ELM_BUFF_FREE_BOTTOM");
        hashElementNames.put(new Integer(409), "SQLM_ELM_MA_FREE");
        hashElementNames.put(new Integer(410), "SQLM_ELM_MA_FREE_BOTTOM");
        hashElementNames.put(new Integer(411), "SQLM_ELM_CE_FREE");
        hashElementNames.put(new Integer(412), "SQLM_ELM_CE_FREE_BOTTOM");
        hashElementNames.put(new Integer(413), "SQLM_ELM_RB_FREE");
        hashElementNames.put(new Integer(414), "SQLM_ELM_RB_FREE_BOTTOM");
        // The key 415 is skipped, in line with the constants, so get for 415 returns null.
        hashElementNames.put(new Integer(416), "SQLM_ELM_CONNECTION_STATUS");
        hashElementNames.put(new Integer(417), "SQLM_ELM_TOTAL_BUFFERS_SENT");
        hashElementNames.put(new Integer(418), "SQLM_ELM_TOTAL_BUFFERS_RCVD");
        hashElementNames.put(new Integer(419), "SQLM_ELM_LOCKS_HELD");
        hashElementNames.put(new Integer(420), "SQLM_ELM_LOCK_WAITS");
        hashElementNames.put(new Integer(421), "SQLM_ELM_LOCK_WAIT_TIME");
        hashElementNames.put(new Integer(422), "SQLM_ELM_LOCK_LIST_IN_USE");
        hashElementNames.put(new Integer(423), "SQLM_ELM_DEADLOCKS");
        hashElementNames.put(new Integer(424), "SQLM_ELM_LOCK_ESCALS");
        hashElementNames.put(new Integer(425), "SQLM_ELM_X_LOCK_ESCALS");
        hashElementNames.put(new Integer(426), "SQLM_ELM_LOCKS_WAITING");
        hashElementNames.put(new Integer(427), "SQLM_ELM_TOTAL_SORTS");
        hashElementNames.put(new Integer(428), "SQLM_ELM_TOTAL_SORT_TIME");
        hashElementNames.put(new Integer(429), "SQLM_ELM_SORT_OVERFLOWS");
        hashElementNames.put(new Integer(430), "SQLM_ELM_ACTIVE_SORTS");
        hashElementNames.put(new Integer(431), "SQLM_ELM_POOL_DATA_L_READS");
        hashElementNames.put(new Integer(432), "SQLM_ELM_POOL_DATA_P_READS");
        hashElementNames.put(new Integer(433), "SQLM_ELM_POOL_DATA_WRITES");
        hashElementNames.put(new Integer(434), "SQLM_ELM_POOL_INDEX_L_READS");
        hashElementNames.put(new Integer(435), "SQLM_ELM_POOL_INDEX_P_READS");
        hashElementNames.put(new Integer(436), "SQLM_ELM_POOL_INDEX_WRITES");
        hashElementNames.put(new Integer(437), "SQLM_ELM_POOL_READ_TIME");
        hashElementNames.put(new Integer(438), "SQLM_ELM_POOL_WRITE_TIME");
        hashElementNames.put(new Integer(439), "SQLM_ELM_FILES_CLOSED");
        hashElementNames.put(new Integer(440), "SQLM_ELM_DYNAMIC_SQL_STMTS");
        hashElementNames.put(new Integer(441), "SQLM_ELM_STATIC_SQL_STMTS");
        hashElementNames.put(new Integer(442), "SQLM_ELM_SELECT_SQL_STMTS");
        hashElementNames.put(new Integer(443), "SQLM_ELM_DDL_SQL_STMTS");
        hashElementNames.put(new Integer(444), "SQLM_ELM_UID_SQL_STMTS");
        hashElementNames.put(new Integer(445), "SQLM_ELM_INT_AUTO_REBINDS");
        hashElementNames.put(new Integer(446), "SQLM_ELM_INT_ROWS_DELETED");
        hashElementNames.put(new Integer(447), "SQLM_ELM_INT_ROWS_UPDATED");
        hashElementNames.put(new Integer(448), "SQLM_ELM_INT_COMMITS");
        hashElementNames.put(new Integer(449), "SQLM_ELM_INT_ROLLBACKS");
        hashElementNames.put(new Integer(450), "SQLM_ELM_INT_DEADLOCK_ROLLBACKS");
        hashElementNames.put(new Integer(451), "SQLM_ELM_ROWS_DELETED");
        hashElementNames.put(new Integer(452), "SQLM_ELM_ROWS_INSERTED");
        hashElementNames.put(new Integer(453), "SQLM_ELM_ROWS_UPDATED");
        hashElementNames.put(new Integer(454), "SQLM_ELM_BINDS_PRECOMPILES");
        hashElementNames.put(new Integer(455), "SQLM_ELM_LOCKS_HELD_TOP");
        hashElementNames.put(new Integer(456), "SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE");
        hashElementNames.put(new Integer(457), "SQLM_ELM_TOTAL_CONS");
        hashElementNames.put(new Integer(458), "SQLM_ELM_APPLS_CUR_CONS");
        hashElementNames.put(new Integer(459), "SQLM_ELM_APPLS_IN_DB2");
        hashElementNames.put(new Integer(460), "SQLM_ELM_SEC_LOG_USED_TOP");
        hashElementNames.put(new Integer(461), "SQLM_ELM_TOT_LOG_USED_TOP");
        hashElementNames.put(new Integer(462), "SQLM_ELM_SEC_LOGS_ALLOCATED");
        hashElementNames.put(new Integer(463), "SQLM_ELM_POOL_ASYNC_INDEX_READS");
        hashElementNames.put(new Integer(464), "SQLM_ELM_POOL_DATA_TO_ESTORE");
        hashElementNames.put(new Integer(465), "SQLM_ELM_POOL_INDEX_TO_ESTORE");
        hashElementNames.put(new Integer(466), "SQLM_ELM_POOL_INDEX_FROM_ESTORE");
        hashElementNames.put(new Integer(467), "SQLM_ELM_POOL_DATA_FROM_ESTORE");
        hashElementNames.put(new Integer(468), "SQLM_ELM_DB_STATUS");
        hashElementNames.put(new Integer(469), "SQLM_ELM_LOCK_TIMEOUTS");
        hashElementNames.put(new Integer(470), "SQLM_ELM_CONNECTIONS_TOP");
        hashElementNames.put(new Integer(471), "SQLM_ELM_DB_HEAP_TOP");
        hashElementNames.put(new Integer(472), "SQLM_ELM_POOL_ASYNC_DATA_READS");
        hashElementNames.put(new Integer(473), "SQLM_ELM_POOL_ASYNC_DATA_WRITES");
        hashElementNames.put(new Integer(474), "SQLM_ELM_POOL_ASYNC_INDEX_WRITES");
        hashElementNames.put(new Integer(475), "SQLM_ELM_POOL_ASYNC_READ_TIME");
        hashElementNames.put(new Integer(476), "SQLM_ELM_POOL_ASYNC_WRITE_TIME");
        hashElementNames.put(new Integer(477), "SQLM_ELM_POOL_ASYNC_DATA_READ_REQS");
        hashElementNames.put(new Integer(478), "SQLM_ELM_POOL_LSN_GAP_CLNS");
        hashElementNames.put(new Integer(479), "SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS");
        hashElementNames.put(new Integer(480), "SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS");
        hashElementNames.put(new Integer(481), "SQLM_ELM_DIRECT_READS");
        hashElementNames.put(new Integer(482), "SQLM_ELM_DIRECT_WRITES");
        hashElementNames.put(new Integer(483), "SQLM_ELM_DIRECT_READ_REQS");
        hashElementNames.put(new Integer(484), "SQLM_ELM_DIRECT_WRITE_REQS");
        hashElementNames.put(new Integer(485), "SQLM_ELM_DIRECT_READ_TIME");
        hashElementNames.put(new Integer(486), "SQLM_ELM_DIRECT_WRITE_TIME");
        hashElementNames.put(new Integer(487), "SQLM_ELM_INT_ROWS_INSERTED");
        hashElementNames.put(new Integer(488), "SQLM_ELM_LOG_READS");
        hashElementNames.put(new Integer(489), "SQLM_ELM_LOG_WRITES");
        hashElementNames.put(new Integer(490), "SQLM_ELM_PKG_CACHE_LOOKUPS");
        hashElementNames.put(new Integer(491), "SQLM_ELM_PKG_CACHE_INSERTS");
        hashElementNames.put(new Integer(492), "SQLM_ELM_CAT_CACHE_LOOKUPS");
        hashElementNames.put(new Integer(493), "SQLM_ELM_CAT_CACHE_INSERTS");
        hashElementNames.put(new Integer(494), "SQLM_ELM_CAT_CACHE_OVERFLOWS");
        hashElementNames.put(new Integer(495), "SQLM_ELM_CAT_CACHE_HEAP_FULL");
        hashElementNames.put(new Integer(496), "SQLM_ELM_CATALOG_NODE");
        hashElementNames.put(new Integer(497), "SQLM_ELM_TOTAL_SEC_CONS");
        hashElementNames.put(new Integer(498), "SQLM_ELM_DB_LOCATION");
        hashElementNames.put(new Integer(499), "SQLM_ELM_SERVER_PLATFORM");
        hashElementNames.put(new Integer(500), "SQLM_ELM_CATALOG_NODE_NAME");
        hashElementNames.put(new Integer(501), "SQLM_ELM_PREFETCH_WAIT_TIME");
        hashElementNames.put(new Integer(502), "SQLM_ELM_APPL_SECTION_LOOKUPS");
        hashElementNames.put(new Integer(503), "SQLM_ELM_APPL_SECTION_INSERTS");
        hashElementNames.put(new Integer(504), "SQLM_ELM_TOTAL_HASH_JOINS");
        hashElementNames.put(new Integer(505), "SQLM_ELM_TOTAL_HASH_LOOPS");
        hashElementNames.put(new Integer(506), "SQLM_ELM_HASH_JOIN_OVERFLOWS");
        hashElementNames.put(new Integer(507), "SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS");
        hashElementNames.put(new Integer(508), "SQLM_ELM_UOW_LOCK_WAIT_TIME");
        hashElementNames.put(new Integer(509), "SQLM_ELM_STMT_TYPE");
        hashElementNames.put(new Integer(510), "SQLM_ELM_CURSOR_NAME");
        hashElementNames.put(new Integer(511), "SQLM_ELM_UOW_LOG_SPACE_USED");
        hashElementNames.put(new Integer(512), "SQLM_ELM_OPEN_REM_CURS");
        hashElementNames.put(new Integer(513), "SQLM_ELM_OPEN_REM_CURS_BLK");
        hashElementNames.put(new Integer(514), "SQLM_ELM_REJ_CURS_BLK");
        hashElementNames.put(new Integer(515), "SQLM_ELM_ACC_CURS_BLK");
        hashElementNames.put(new Integer(516), "SQLM_ELM_VERSION");
        hashElementNames.put(new Integer(517), "SQLM_ELM_EVENT_MONITOR_NAME");
        hashElementNames.put(new Integer(518), "SQLM_ELM_SQL_REQS_SINCE_COMMIT");
        // The key 519 is skipped here, as it is among the constants.
        hashElementNames.put(new Integer(520), "SQLM_ELM_BYTE_ORDER");
        hashElementNames.put(new Integer(521), "SQLM_ELM_PREP_TIME_WORST");
        hashElementNames.put(new Integer(522), "SQLM_ELM_ROWS_READ");
        hashElementNames.put(new Integer(523), "SQLM_ELM_ROWS_WRITTEN");
        hashElementNames.put(new Integer(524), "SQLM_ELM_OPEN_LOC_CURS");
        hashElementNames.put(new Integer(525), "SQLM_ELM_OPEN_LOC_CURS_BLK");
        hashElementNames.put(new Integer(526), "SQLM_ELM_COORD_NODE");
        hashElementNames.put(new Integer(527), "SQLM_ELM_NUM_AGENTS");
        hashElementNames.put(new Integer(528), "SQLM_ELM_ASSOCIATED_AGENTS_TOP");
        hashElementNames.put(new Integer(529), "SQLM_ELM_APPL_PRIORITY");
        hashElementNames.put(new Integer(530), "SQLM_ELM_APPL_PRIORITY_TYPE");
        hashElementNames.put(new Integer(531), "SQLM_ELM_DEGREE_PARALLELISM");
        hashElementNames.put(new Integer(532), "SQLM_ELM_STMT_SORTS");
        hashElementNames.put(new Integer(533), "SQLM_ELM_STMT_USR_CPU_TIME");
        hashElementNames.put(new Integer(534), "SQLM_ELM_STMT_SYS_CPU_TIME");
        hashElementNames.put(new Integer(535), "SQLM_ELM_SS_NUMBER");
        hashElementNames.put(new Integer(536), "SQLM_ELM_SS_STATUS");
        hashElementNames.put(new Integer(537), "SQLM_ELM_SS_NODE_NUMBER");
        hashElementNames.put(new Integer(538), "SQLM_ELM_SS_EXEC_TIME");
        hashElementNames.put(new Integer(539), "SQLM_ELM_PREP_TIME_BEST");
        hashElementNames.put(new Integer(540), "SQLM_ELM_NUM_COMPILATIONS");
        hashElementNames.put(new Integer(541), "SQLM_ELM_TQ_NODE_WAITED_FOR");
        hashElementNames.put(new Integer(542), "SQLM_ELM_TQ_WAIT_FOR_ANY");
        hashElementNames.put(new Integer(543), "SQLM_ELM_TQ_ID_WAITING_ON");
        hashElementNames.put(new Integer(544), "SQLM_ELM_TQ_TOT_SEND_SPILLS");
        hashElementNames.put(new Integer(545), "SQLM_ELM_TQ_CUR_SEND_SPILLS");
        hashElementNames.put(new Integer(546), "SQLM_ELM_TQ_MAX_SEND_SPILLS");
        hashElementNames.put(new Integer(547), "SQLM_ELM_TQ_ROWS_READ");
        hashElementNames.put(new Integer(548), "SQLM_ELM_TQ_ROWS_WRITTEN");
        hashElementNames.put(new Integer(549), "SQLM_ELM_AGENT_PID");
        hashElementNames.put(new Integer(550), "SQLM_ELM_LOCK_ESCALATION");
        hashElementNames.put(new Integer(551), "SQLM_ELM_SUBSECTION_NUMBER");
        hashElementNames.put(new Integer(552), "SQLM_ELM_LOCK_MODE");
        hashElementNames.put(new Integer(553), "SQLM_ELM_LOCK_OBJECT_TYPE");
        hashElementNames.put(new Integer(554), "SQLM_ELM_NUM_EXECUTIONS");
        hashElementNames.put(new Integer(555), "SQLM_ELM_TABLE_NAME");
        hashElementNames.put(new Integer(556), "SQLM_ELM_TABLE_SCHEMA");
        hashElementNames.put(new Integer(557), "SQLM_ELM_TABLESPACE_NAME");
        hashElementNames.put(new Integer(558), "SQLM_ELM_AGENT_ID_HOLDING_LK");
        hashElementNames.put(new Integer(559), "SQLM_ELM_APPL_ID_HOLDING_LK");
        // The key 560 is skipped here, as it is among the constants.
        hashElementNames.put(new Integer(561), "SQLM_ELM_TABLE_FILE_ID");
        hashElementNames.put(new Integer(562), "SQLM_ELM_TABLE_TYPE");
        hashElementNames.put(new Integer(563), "SQLM_ELM_OVERFLOW_ACCESSES");
        hashElementNames.put(new Integer(564), "SQLM_ELM_PAGE_REORGS");
        hashElementNames.put(new Integer(565), "SQLM_ELM_SQLCABC");
        hashElementNames.put(new Integer(566), "SQLM_ELM_LOCK_STATUS");
        hashElementNames.put(new Integer(567), "SQLM_ELM_LOCK_OBJECT_NAME");
        hashElementNames.put(new Integer(568), "SQLM_ELM_RF_TYPE");
        hashElementNames.put(new Integer(569), "SQLM_ELM_RF_LOG_NUM");
        hashElementNames.put(new Integer(570), "SQLM_ELM_RF_STATUS");
        hashElementNames.put(new Integer(571), "SQLM_ELM_TS_NAME");
        hashElementNames.put(new Integer(572), "SQLM_ELM_BP_NAME");
        hashElementNames.put(new Integer(573), "SQLM_ELM_STMT_NODE_NUMBER");
        hashElementNames.put(new Integer(574), "SQLM_ELM_PARTIAL_RECORD");
        hashElementNames.put(new Integer(575), "SQLM_ELM_SYSTEM_CPU_TIME");
        hashElementNames.put(new Integer(576), "SQLM_ELM_SQLCA");
        hashElementNames.put(new Integer(577), "SQLM_ELM_SQLCODE");
        hashElementNames.put(new Integer(578), "SQLM_ELM_SQLERRML");
        hashElementNames.put(new Integer(579), "SQLM_ELM_SQLERRMC");
        hashElementNames.put(new Integer(580), "SQLM_ELM_SQLERRP");
        hashElementNames.put(new Integer(581), "SQLM_ELM_SQLERRD");
        hashElementNames.put(new Integer(582), "SQLM_ELM_SQLWARN");
        hashElementNames.put(new Integer(583), "SQLM_ELM_SQLSTATE");
        hashElementNames.put(new Integer(584), "SQLM_ELM_UOW_STATUS");
        hashElementNames.put(new Integer(585), "SQLM_ELM_TOTAL_SYS_CPU_TIME");
        hashElementNames.put(new Integer(586), "SQLM_ELM_TOTAL_USR_CPU_TIME");
        hashElementNames.put(new Integer(587), "SQLM_ELM_LOCK_MODE_REQUESTED");
        hashElementNames.put(new Integer(588), "SQLM_ELM_INACTIVE_GW_AGENTS");
        hashElementNames.put(new Integer(589), "SQLM_ELM_NUM_GW_CONN_SWITCHES");
        hashElementNames.put(new Integer(590), "SQLM_ELM_GW_COMM_ERRORS");
        hashElementNames.put(new Integer(591), "SQLM_ELM_GW_COMM_ERROR_TIME");
        hashElementNames.put(new Integer(592), "SQLM_ELM_GW_CON_START_TIME");
        hashElementNames.put(new Integer(593), "SQLM_ELM_CON_RESPONSE_TIME");
        hashElementNames.put(new Integer(594), "SQLM_ELM_CON_ELAPSED_TIME");
        hashElementNames.put(new Integer(595), "SQLM_ELM_HOST_RESPONSE_TIME");
        hashElementNames.put(new Integer(596), "SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS");
        hashElementNames.put(new Integer(597), "SQLM_ELM_PKG_CACHE_SIZE_TOP");
        hashElementNames.put(new Integer(598), "SQLM_ELM_APPL_ID_OLDEST_XACT");
        hashElementNames.put(new Integer(599), "SQLM_ELM_TOTAL_LOG_USED");
        hashElementNames.put(new Integer(600), "SQLM_ELM_TOTAL_LOG_AVAILABLE");
        hashElementNames.put(new Integer(601), "SQLM_ELM_STMT_ELAPSED_TIME");
        hashElementNames.put(new Integer(602), "SQLM_ELM_UOW_ELAPSED_TIME");
        hashElementNames.put(new Integer(603), "SQLM_ELM_SQLCAID");
        hashElementNames.put(new Integer(604), "SQLM_ELM_SMALLEST_LOG_AVAIL_NODE");
        hashElementNames.put(new Integer(605), "SQLM_ELM_DISCONNECTS");
        hashElementNames.put(new Integer(606), "SQLM_ELM_CREATE_NICKNAME");
        hashElementNames.put(new Integer(607), "SQLM_ELM_PASSTHRUS");
        hashElementNames.put(new Integer(608), "SQLM_ELM_STORED_PROCS");
        hashElementNames.put(new Integer(609), "SQLM_ELM_SP_ROWS_SELECTED");
        hashElementNames.put(new Integer(610), "SQLM_ELM_DATASOURCE_NAME");
        hashElementNames.put(new Integer(611), "SQLM_ELM_REMOTE_LOCKS");
        hashElementNames.put(new Integer(612), "SQLM_ELM_BLOCKING_CURSOR");
        hashElementNames.put(new Integer(613), "SQLM_ELM_OUTBOUND_BLOCKING_CURSOR");
        hashElementNames.put(new Integer(614), "SQLM_ELM_INSERT_SQL_STMTS");
        hashElementNames.put(new Integer(615), "SQLM_ELM_UPDATE_SQL_STMTS");
        hashElementNames.put(new Integer(616), "SQLM_ELM_DELETE_SQL_STMTS");
        hashElementNames.put(new Integer(617), "SQLM_ELM_UNREAD_PREFETCH_PAGES");
        hashElementNames.put(new Integer(618), "SQLM_ELM_AGENT_STATUS");
        hashElementNames.put(new Integer(619), "SQLM_ELM_NUM_TRANSMISSIONS");
        hashElementNames.put(new Integer(620), "SQLM_ELM_OUTBOUND_BYTES_SENT_TOP");
        hashElementNames.put(new Integer(621), "SQLM_ELM_OUTBOUND_BYTES_RECEIVED_TOP");
        hashElementNames.put(new Integer(622), "SQLM_ELM_OUTBOUND_BYTES_SENT_BOTTOM");
        hashElementNames.put(new Integer(623), "SQLM_ELM_OUTBOUND_BYTES_RECEIVED_BOTTOM");
        // The 28 bucket names from 624 to 651 are entered in ascending order with no gaps,
        // matching the constants one for one.
        hashElementNames.put(new Integer(624), "SQLM_ELM_MAX_DATA_SENT_128");
        hashElementNames.put(new Integer(625), "SQLM_ELM_MAX_DATA_SENT_256");
        hashElementNames.put(new Integer(626), "SQLM_ELM_MAX_DATA_SENT_512");
        hashElementNames.put(new Integer(627), "SQLM_ELM_MAX_DATA_SENT_1024");
        hashElementNames.put(new Integer(628), "SQLM_ELM_MAX_DATA_SENT_2048");
        hashElementNames.put(new Integer(629), "SQLM_ELM_MAX_DATA_SENT_4096");
        hashElementNames.put(new Integer(630), "SQLM_ELM_MAX_DATA_SENT_8192");
        hashElementNames.put(new Integer(631), "SQLM_ELM_MAX_DATA_SENT_16384");
        hashElementNames.put(new Integer(632), "SQLM_ELM_MAX_DATA_SENT_31999");
        hashElementNames.put(new Integer(633), "SQLM_ELM_MAX_DATA_SENT_64000");
        hashElementNames.put(new Integer(634), "SQLM_ELM_MAX_DATA_SENT_GT64000");
        hashElementNames.put(new Integer(635), "SQLM_ELM_MAX_DATA_RECEIVED_128");
        hashElementNames.put(new Integer(636), "SQLM_ELM_MAX_DATA_RECEIVED_256");
        hashElementNames.put(new Integer(637), "SQLM_ELM_MAX_DATA_RECEIVED_512");
        hashElementNames.put(new Integer(638), "SQLM_ELM_MAX_DATA_RECEIVED_1024");
        hashElementNames.put(new Integer(639), "SQLM_ELM_MAX_DATA_RECEIVED_2048");
        hashElementNames.put(new Integer(640), "SQLM_ELM_MAX_DATA_RECEIVED_4096");
        hashElementNames.put(new Integer(641), "SQLM_ELM_MAX_DATA_RECEIVED_8192");
        hashElementNames.put(new Integer(642), "SQLM_ELM_MAX_DATA_RECEIVED_16384");
        hashElementNames.put(new Integer(643), "SQLM_ELM_MAX_DATA_RECEIVED_31999");
        hashElementNames.put(new Integer(644), "SQLM_ELM_MAX_DATA_RECEIVED_64000");
        hashElementNames.put(new Integer(645), "SQLM_ELM_MAX_DATA_RECEIVED_GT64000");
        hashElementNames.put(new Integer(646), "SQLM_ELM_MAX_TIME_2_MS");
        hashElementNames.put(new Integer(647), "SQLM_ELM_MAX_TIME_4_MS");
        hashElementNames.put(new Integer(648), "SQLM_ELM_MAX_TIME_8_MS");
        hashElementNames.put(new Integer(649), "SQLM_ELM_MAX_TIME_16_MS");
        hashElementNames.put(new Integer(650), "SQLM_ELM_MAX_TIME_32_MS");
        // 651 is the highest key; any larger code returns null.
        hashElementNames.put(new Integer(651), "SQLM_ELM_MAX_TIME_GT32_MS");

        // The map now holds 428 keys: 37 from the first block, 42 from 200 to 241 and 349 from 300
        // to 651 (352 values less the three holes).
        return hashElementNames;
    }

    /**
     * Returns the counters to request for one snapshot, chosen by exact comparison of snapshot
     * with the SNAPSHOT_NAME_* constants. Each counter gets a column-style name, a description, a
     * one-letter type code ("I", "V", "L", "D", "E" or "C"), in some cases a length, and an int
     * array holding a path of element codes. The Vector keeps insertion order, so counters come
     * out in the order written here and moving a line changes that order for callers. A name
     * matching none of the eight constants returns an empty Vector, and a null name throws
     * NullPointerException at the first comparison.
     */
    protected static Vector fillSnapshotElements(String snapshot)
    {
        // A new Vector is created on each call, so every caller gets its own list; Vector's
        // methods are synchronized, so single operations on the returned list are already locked.
        Vector requestedElements = new Vector();
        // The branches are separate if statements, not else-if; the eight names are all different,
        // so at most one can match, but every comparison still runs on each call. Calling equals
        // on snapshot rather than on the constant is what makes a null argument fail here instead
        // of returning an empty list.
        if (snapshot.equals(SNAPSHOT_NAME_TASK_LIST))
        {
            // The task-list counters use the five-argument constructor with null as the element
            // path, the only place in this method where no codes are given. Even the "I" counters
            // here pass a length, 4, which the "I" counters in other branches leave out.
            requestedElements.addElement(new E2ECounter("PROCESSID", "Gateway process ID", "I", 4, null));
            requestedElements.addElement(new E2ECounter("PUSERNAME", "Process owner name", "V", 15, null));
            // PROCESSNAME has the largest length in this method, 100, shared only with
            // DYNASTMTTEXT in the DCS application list.
            requestedElements.addElement(new E2ECounter("PROCESSNAME", "Process name (parameters)", "V", 100, null));
            requestedElements.addElement(new E2ECounter("PUSERTIME", "User process time", "I", 4, null));
            requestedElements.addElement(new E2ECounter("PSYSTIME", "System process time", "I", 4, null));
            requestedElements.addElement(new E2ECounter("PALLTIME", "Overall process time", "I", 4, null));
            requestedElements.addElement(new E2ECounter("PMEMORYSIZE", "Memory user by process", "I", 4, null));
            requestedElements.addElement(new E2ECounter("PCPUUSAGE", "CPU consumption by process", "I", 4, null));
        }
        // Thirty-four counters: the first seven use a path of one code, and the remaining 27 use
        // two codes with SQLM_ELM_DB2 (1) first, for example {1, 380} for SORTHEAPALLOC.
        if (snapshot.equals(SNAPSHOT_NAME_OVERAL_DB2))
        {
            // WSTIMESTAMP pairs type "D" with SQLM_ELM_TIME_STAMP (200); the APPLICATION_DB2 list
            // asks for the same code under a different counter name, TIMESTAMP.
            requestedElements.addElement(new E2ECounter("WSTIMESTAMP", "Workstation: time stamp", "D", new int[] {SQLM_ELM_TIME_STAMP}));
            requestedElements.addElement(new E2ECounter("DB2CONVERSION", "DB2 connect version", "L", new int[] {SQLM_ELM_SERVER_VERSION}));
            requestedElements.addElement(new E2ECounter("DB2CTIMEZONE", "DB2CONN time zone Displacement", "I", new int[] {SQLM_ELM_TIME_ZONE_DISP}));
            requestedElements.addElement(new E2ECounter("DB2CNODENUMBER", "DB2 connect nodes number", "I", new int[] {SQLM_ELM_NODE_NUMBER}));
            // The "V" counters pass a length as the fourth argument, here 10, which moves the
            // element path to the fifth; the four-argument constructor is used whenever no length
            // is given. Every "V" and "C" counter in this method passes a length, and no "L", "D"
            // or "E" counter does.
            requestedElements.addElement(new E2ECounter("DB2CONPRDID", "DB2 connect product/version ID", "V", 10, new int[] {SQLM_ELM_SERVER_PRDID}));
            requestedElements.addElement(new E2ECounter("DB2CONFNAME", "DB2 configuration name on WS", "V", 10, new int[] {SQLM_ELM_SERVER_NNAME}));
            requestedElements.addElement(new E2ECounter("SERVERINSTNAME", "DB2 conn. server instance name", "V", 15, new int[] {SQLM_ELM_SERVER_INSTANCE_NAME}));
            // From here on each path starts with SQLM_ELM_DB2, so SORTHEAPALLOC asks for code 380
            // inside code 1 rather than 380 on its own; changing the first entry changes which
            // part of the snapshot the counter is tied to.
            requestedElements.addElement(new E2ECounter("SORTHEAPALLOC", "Total Sort Heap Allocated", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_SORT_HEAP_ALLOCATED}));
            requestedElements.addElement(new E2ECounter("NUMREMOTCONNIN", "Number of remote connections", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_REM_CONS_IN}));
            requestedElements.addElement(new E2ECounter("NUMREMCONNINEXEC", "Number of executing connects", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_REM_CONS_IN_EXEC}));
            requestedElements.addElement(new E2ECounter("NUMLOCALCONN", "Number of local connections", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_LOCAL_CONS}));
            requestedElements.addElement(new E2ECounter("NUMLOCALCONEXEC", "Local executing connections", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_LOCAL_CONS_IN_EXEC}));
            requestedElements.addElement(new E2ECounter("NUMAGENTSREGIST", "Number of agents registered", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_AGENTS_REGISTERED}));
            requestedElements.addElement(new E2ECounter("AGENTWAITTOKEN", "Agents waiting for a token", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_AGENTS_WAITING_ON_TOKEN}));
            requestedElements.addElement(new E2ECounter("DB2STATUS", "Status of database", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_DB2_STATUS}));
            requestedElements.addElement(new E2ECounter("MAXAGENTSREGIST", "Maximum agents registered", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_AGENTS_REGISTERED_TOP}));
            requestedElements.addElement(new E2ECounter("MAXAGENTSWAIT", "Maximum agents waiting", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_AGENTS_WAITING_TOP}));
            requestedElements.addElement(new E2ECounter("COMMITMEMORY", "Commited private memory", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_COMM_PRIVATE_MEM}));
            requestedElements.addElement(new E2ECounter("NUMIDLEAGENTS", "Number of idle agents", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_IDLE_AGENTS}));
            requestedElements.addElement(new E2ECounter("NUMPOOLAGENTS", "Number of agents from pool", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_AGENTS_FROM_POOL}));
            requestedElements.addElement(new E2ECounter("EMPTYPOOLAGENTS", "Agents created empty pool", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_AGENTS_CREATED_EMPTY_POOL}));
            requestedElements.addElement(new E2ECounter("COORDAGENTSTOP", "Max numb. of coordinating agents", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_COORD_AGENTS_TOP}));
            requestedElements.addElement(new E2ECounter("MAXAGENTOVERFLOW", "Max number of agents overflow", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_MAX_AGENT_OVERFLOWS}));
            requestedElements.addElement(new E2ECounter("AGENTSSTOLEN", "Num of stolen agents from app.", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_AGENTS_STOLEN}));
            requestedElements.addElement(new E2ECounter("TOTALCONNECT", "Total Attempted Connections", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_GW_TOTAL_CONS}));
            requestedElements.addElement(new E2ECounter("CURRCONNECTS", "Current connections number", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_GW_CUR_CONS}));
            requestedElements.addElement(new E2ECounter("CURRCONWAIT", "Connects wait for host reply", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_GW_CONS_WAIT_HOST}));
            requestedElements.addElement(new E2ECounter("CONWAITCLIEN", "Connects wait for client reply", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_GW_CONS_WAIT_CLIENT}));
            requestedElements.addElement(new E2ECounter("INACTDRDAAGN", "Number of inactive DRDA agents", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_INACTIVE_GW_AGENTS}));
            requestedElements.addElement(new E2ECounter("NOCONSWITCH", "Number of connection switches", "L", new int[] {SQLM_ELM_DB2, SQLM_ELM_NUM_GW_CONN_SWITCHES}));
            // DB2STARTTIME and DB2LASTRESET are the two "D" counters nested under SQLM_ELM_DB2;
            // the 23 entries before them are all "L".
            requestedElements.addElement(new E2ECounter("DB2STARTTIME", "DB2 connect start time", "D", new int[] {SQLM_ELM_DB2, SQLM_ELM_DB2START_TIME}));
            requestedElements.addElement(new E2ECounter("DB2LASTRESET", "DB2 connect last reset time", "D", new int[] {SQLM_ELM_DB2, SQLM_ELM_LAST_RESET}));
            // NODEININSTNC is the only "I" counter nested under SQLM_ELM_DB2, and SRVCELEVEL after
            // it is the only "V", with length 20.
            requestedElements.addElement(new E2ECounter("NODEININSTNC", "Number of nodes in instance", "I", new int[] {SQLM_ELM_DB2, SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE}));
            requestedElements.addElement(new E2ECounter("SRVCELEVEL", "Service level", "V", 20, new int[] {SQLM_ELM_DB2, SQLM_ELM_SERVICE_LEVEL}));
        }
        // Thirty-one counters, each with a one-code path and none nested: 23 "L" counts, then
        // three "D" times, one "E", one "I" and three "V" strings at the end.
        if (snapshot.equals(SNAPSHOT_NAME_DBASE))
        {
            requestedElements.addElement(new E2ECounter("LOCKSHELD", "Number of locks currently held", "L", new int[] {SQLM_ELM_LOCKS_HELD}));
            requestedElements.addElement(new E2ECounter("DEADLOCKS", "Dead locks detected", "L", new int[] {SQLM_ELM_DEADLOCKS}));
            requestedElements.addElement(new E2ECounter("LOCKESCAL", "Number of lock escalations", "L", new int[] {SQLM_ELM_LOCK_ESCALS}));
            requestedElements.addElement(new E2ECounter("COMMITATTEMP", "Commit statements attempted", "L", new int[] {SQLM_ELM_COMMIT_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("ROLBCKATTEMP", "Roll back statements attempted", "L", new int[] {SQLM_ELM_ROLLBACK_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("DYNAMSQLATMP", "Dynamic SQL stmts attempted", "L", new int[] {SQLM_ELM_DYNAMIC_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("STATSQLATMP", "Static SQL stmnts attempted", "L", new int[] {SQLM_ELM_STATIC_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("FAILSQLATTMP", "Failed statements operations", "L", new int[] {SQLM_ELM_FAILED_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("SELCTSQLEXEC", "SELECT statements executed", "L", new int[] {SQLM_ELM_SELECT_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("DDLSQLATTEMP", "DDL SQL statements attempted", "L", new int[] {SQLM_ELM_DDL_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("UIDSQLEXEC", "Update/Ins/Del No. of stmts", "L", new int[] {SQLM_ELM_UID_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("INTERCOMMIT", "Internal commits", "L", new int[] {SQLM_ELM_INT_COMMITS}));
            requestedElements.addElement(new E2ECounter("INTERRLBACK", "Internal roll backs", "L", new int[] {SQLM_ELM_INT_ROLLBACKS}));
            requestedElements.addElement(new E2ECounter("ROWSDELETED", "Rows deleted", "L", new int[] {SQLM_ELM_ROWS_DELETED}));
            requestedElements.addElement(new E2ECounter("ROWSUPDATED", "Rows updated", "L", new int[] {SQLM_ELM_ROWS_UPDATED}));
            requestedElements.addElement(new E2ECounter("ROWSINSERT", "Rows inserted", "L", new int[] {SQLM_ELM_ROWS_INSERTED}));
            // ROWSSELECTED is also the name of a counter in the DCS application list, with the
            // same one-code path {346}; the two lists are separate Vectors, so the shared name
            // does not meet itself within either list.
            requestedElements.addElement(new E2ECounter("ROWSSELECTED", "Rows selected", "L", new int[] {SQLM_ELM_ROWS_SELECTED}));
            requestedElements.addElement(new E2ECounter("CONSINCACTIV", "Connects since DB activation", "L", new int[] {SQLM_ELM_TOTAL_CONS}));
            requestedElements.addElement(new E2ECounter("NUMCURAPPL", "Applications connected", "L", new int[] {SQLM_ELM_APPLS_CUR_CONS}));
            requestedElements.addElement(new E2ECounter("EXECCURAPPL", "Applications executing", "L", new int[] {SQLM_ELM_APPLS_IN_DB2}));
            requestedElements.addElement(new E2ECounter("MAXCONCCONN", "Maxinum concur. connects", "L", new int[] {SQLM_ELM_CONNECTIONS_TOP}));
            requestedElements.addElement(new E2ECounter("MAXHEAPALLOC", "Maxinum heap allocated", "L", new int[] {SQLM_ELM_DB_HEAP_TOP}));
            requestedElements.addElement(new E2ECounter("SECONDCONNS", "Secondary connections", "L", new int[] {SQLM_ELM_TOTAL_SEC_CONS}));
            requestedElements.addElement(new E2ECounter("DBCONNTIME", "DB CONNECTING TIME", "D", new int[] {SQLM_ELM_DB_CONN_TIME}));
            requestedElements.addElement(new E2ECounter("DBLASTRESET", "DB LAST RESET TIME", "D", new int[] {SQLM_ELM_LAST_RESET}));
            requestedElements.addElement(new E2ECounter("DBLASTBACKUP", "DB LAST BACKUP TIME", "D", new int[] {SQLM_ELM_LAST_BACKUP}));
            // ELAPSEXECTIM is this list's only "E" counter, given to the code named
            // ELAPSED_EXEC_TIME, while the three times before it use "D".
            requestedElements.addElement(new E2ECounter("ELAPSEXECTIM", "ELAPSED EXEC TIME", "E", new int[] {SQLM_ELM_ELAPSED_EXEC_TIME}));
            requestedElements.addElement(new E2ECounter("DB2CPLATFRM", "DB2 connect platform", "I", new int[] {SQLM_ELM_SERVER_PLATFORM}));
            // The three trailing strings use lengths 20, 20 and 50. DBPATH is also requested in
            // the UWO list, again with length 50, but there it is nested under SQLM_ELM_APPL_INFO.
            requestedElements.addElement(new E2ECounter("DBNAME", "Database name", "V", 20, new int[] {SQLM_ELM_DB_NAME}));
            requestedElements.addElement(new E2ECounter("INPUTDBALIAS", "Input database alias", "V", 20, new int[] {SQLM_ELM_INPUT_DB_ALIAS}));
            requestedElements.addElement(new E2ECounter("DBPATH", "Database location path", "V", 50, new int[] {SQLM_ELM_DB_PATH}));
        }
        // Eight counters with one-code paths: an "L" count of disconnects and seven "E" times from
        // codes 232 to 239, leaving out 233.
        if (snapshot.equals(SNAPSHOT_NAME_REMOTE_DBASE))
        {
            requestedElements.addElement(new E2ECounter("DISCONNECTS", "Number of disconnects", "L", new int[] {SQLM_ELM_DISCONNECTS}));
            requestedElements.addElement(new E2ECounter("QUERRESPTIME", "Query responce time", "E", new int[] {SQLM_ELM_SELECT_TIME}));
            requestedElements.addElement(new E2ECounter("UPDATRESPTIME", "Update response time", "E", new int[] {SQLM_ELM_UPDATE_TIME}));
            requestedElements.addElement(new E2ECounter("DELRESPTIME", "Delete response time", "E", new int[] {SQLM_ELM_DELETE_TIME}));
            requestedElements.addElement(new E2ECounter("NICKNAMCRTTIME", "Nickname create time", "E", new int[] {SQLM_ELM_CREATE_NICKNAME_TIME}));
            requestedElements.addElement(new E2ECounter("PASSTHRUTIME", "Passthrough time", "E", new int[] {SQLM_ELM_PASSTHRU_TIME}));
            requestedElements.addElement(new E2ECounter("STORPROCTIME", "Stored procedure time", "E", new int[] {SQLM_ELM_STORED_PROC_TIME}));
            requestedElements.addElement(new E2ECounter("REMLOCKTIME", "Remote lock time", "E", new int[] {SQLM_ELM_REMOTE_LOCK_TIME}));
        }
        // Ten counters, each with a one-code path: four "L" counts, two "D" times, two "E" times
        // and two "V" strings of length 18.
        if (snapshot.equals(SNAPSHOT_NAME_DCS_DBASE))
        {
            requestedElements.addElement(new E2ECounter("NUMSQLSTMTS", "Number of SQL attempted", "L", new int[] {SQLM_ELM_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("COMMUNERRORS", "Communication errors", "L", new int[] {SQLM_ELM_GW_COMM_ERRORS}));
            requestedElements.addElement(new E2ECounter("OUTBOUNDSENT", "Outbound bytes sent", "L", new int[] {SQLM_ELM_OUTBOUND_BYTES_SENT}));
            // Code 351 is requested again in the DCS application list, once alone and once under
            // SQLM_ELM_DCS_STMT, so a code by itself does not identify a counter; the whole path
            // and the snapshot name do.
            requestedElements.addElement(new E2ECounter("INBOUNDRECEIV", "Inbound bytes reseived", "L", new int[] {SQLM_ELM_INBOUND_BYTES_RECEIVED}));
            requestedElements.addElement(new E2ECounter("DB2CFIRSTCON", "DB2 connect first connection", "D", new int[] {SQLM_ELM_GW_CON_TIME}));
            // COMMERRTIME is a "D" counter whose code, 591, lies outside the 200–241 block, so the
            // type letter cannot be worked out from the code range alone.
            requestedElements.addElement(new E2ECounter("COMMERRTIME", "Communication error time", "D", new int[] {SQLM_ELM_GW_COMM_ERROR_TIME}));
            requestedElements.addElement(new E2ECounter("RESPTIME", "Recent connect responce time", "E", new int[] {SQLM_ELM_CON_RESPONSE_TIME}));
            requestedElements.addElement(new E2ECounter("ELASPTIME", "Recent conect elasped time", "E", new int[] {SQLM_ELM_CON_ELAPSED_TIME}));
            requestedElements.addElement(new E2ECounter("DCSDBNAME", "DCS DB name", "V", 18, new int[] {SQLM_ELM_DCS_DB_NAME}));
            requestedElements.addElement(new E2ECounter("HOSTDBNAME", "Host database name", "V", 18, new int[] {SQLM_ELM_HOST_DB_NAME}));
        }
        // The largest list, 109 counters: 23 with one-code paths, then 25 under
        // SQLM_ELM_DCS_APPL_INFO (6), 20 under SQLM_ELM_DCS_STMT (8) and 41 under
        // SQLM_ELM_STMT_TRANSMISSIONS (37), in that order, so the nested groups follow each other
        // without interleaving.
        if (snapshot.equals(SNAPSHOT_NAME_APP_GROUP_DCS))
        {
            requestedElements.addElement(new E2ECounter("OPENCURSORS", "Number of Open Cursors", "L", new int[] {SQLM_ELM_OPEN_CURSORS}));
            // APPLIDLETIME is typed "L" although its code's name mentions TIME, so the letter has
            // to be read from each entry as written, not from a naming rule.
            requestedElements.addElement(new E2ECounter("APPLIDLETIME", "Application Idle Time", "L", new int[] {SQLM_ELM_APPL_IDLE_TIME}));
            requestedElements.addElement(new E2ECounter("UOWCOMPLSTAT", "Unit of Work Completion Status", "L", new int[] {SQLM_ELM_UOW_COMP_STATUS}));
            requestedElements.addElement(new E2ECounter("SQLSTMTSATTEMP", "Number of SQL Statements Attempted", "L", new int[] {SQLM_ELM_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("FAILSQLSTMTS", "Failed Statement Operations", "L", new int[] {SQLM_ELM_FAILED_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("COMMITATEMPTED", "Commit Statements Attempted", "L", new int[] {SQLM_ELM_COMMIT_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("ROLBACKATEMPTED", "Rollback Statements Attempted", "L", new int[] {SQLM_ELM_ROLLBACK_SQL_STMTS}));
            requestedElements.addElement(new E2ECounter("ROWSSELECTED", "Rows Selectedd", "L", new int[] {SQLM_ELM_ROWS_SELECTED}));
            requestedElements.addElement(new E2ECounter("TOTALINRECEIV", "Inbound Bytes Received", "L", new int[] {SQLM_ELM_INBOUND_BYTES_RECEIVED}));
            requestedElements.addElement(new E2ECounter("TOTALOUTSENT", "Total Outbound Bytes Sent", "L", new int[] {SQLM_ELM_OUTBOUND_BYTES_SENT}));
            requestedElements.addElement(new E2ECounter("TOTALOUTRECEIV", "Total Out Bytes Received", "L", new int[] {SQLM_ELM_OUTBOUND_BYTES_RECEIVED}));
            requestedElements.addElement(new E2ECounter("TOTALINSENT", "Total Inbound Bytes Sent", "L", new int[] {SQLM_ELM_INBOUND_BYTES_SENT}));
            requestedElements.addElement(new E2ECounter("NUMTRANSMISS", "Number of transmissions", "L", new int[] {SQLM_ELM_NUM_TRANSMISSIONS}));
            requestedElements.addElement(new E2ECounter("PREVUOWTIME", "Previous UOW Completion TStamp", "D", new int[] {SQLM_ELM_PREV_UOW_STOP_TIME}));
            requestedElements.addElement(new E2ECounter("UOWSTARTTIME", "Unit of Work Start Timestamp", "D", new int[] {SQLM_ELM_UOW_START_TIME}));
            requestedElements.addElement(new E2ECounter("UOWSTOPTIME", "Unit of Work Stop Timestamp", "D", new int[] {SQLM_ELM_UOW_STOP_TIME}));
            requestedElements.addElement(new E2ECounter("LASTRESETTIME", "Last Reset Timestamp", "D", new int[] {SQLM_ELM_LAST_RESET}));
            // FIRSTCONNECT reads the same code, 202, as DB2CFIRSTCON in the DCS database list,
            // under a different counter name.
            requestedElements.addElement(new E2ECounter("FIRSTCONNECT", "DB2 Connect First Connect", "D", new int[] {SQLM_ELM_GW_CON_TIME}));
            requestedElements.addElement(new E2ECounter("EXECTIME", "Elapsed Time DB2CONN execution", "E", new int[] {SQLM_ELM_GW_EXEC_TIME}));
            requestedElements.addElement(new E2ECounter("TOTALHOSTRESP", "Total Host Response Time", "E", new int[] {SQLM_ELM_HOST_RESPONSE_TIME}));
            requestedElements.addElement(new E2ECounter("RECENTUOWTIME", "Most Recent UOW Elapsed Time", "E", new int[] {SQLM_ELM_UOW_ELAPSED_TIME}));
            requestedElements.addElement(new E2ECounter("TOTALSTMTEXECT", "Total Stmt Exec Elapsed Time", "E", new int[] {SQLM_ELM_ELAPSED_EXEC_TIME}));
            // TRANSACTID is the last one-code entry of this list; its "V" length is 30.
            requestedElements.addElement(new E2ECounter("TRANSACTID", "Transaction ID", "V", 30, new int[] {SQLM_ELM_XID}));
            // AGENTID here has the path {6, 302}; the UWO list has a counter of the same name with
            // path {4, 302}, under SQLM_ELM_APPL_INFO instead, so the first code is what separates
            // the two.
            requestedElements.addElement(new E2ECounter("AGENTID", "Application Handle (agent ID)", "L", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_AGENT_ID}));
            requestedElements.addElement(new E2ECounter("APPLCODEPAGE", "Code Page Used by Application", "L", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_CODEPAGE_ID}));
            requestedElements.addElement(new E2ECounter("DCSAPPLSTATUS", "DCS Application Status", "L", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_DCS_APPL_STATUS}));
            requestedElements.addElement(new E2ECounter("CLIEPROCID", "Client Process ID", "L", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_CLIENT_PID}));
            requestedElements.addElement(new E2ECounter("DCSAPPLAGENTS", "DCS Application Agents", "I", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_AGENT_STATUS}));
            requestedElements.addElement(new E2ECounter("APPLSTATCHANTIME", "Application Status Change Time", "D", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_STATUS_CHANGE_TIME}));
            requestedElements.addElement(new E2ECounter("CLIPLATFORM", "Client Operating Platform", "I", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_CLIENT_PLATFORM}));
            requestedElements.addElement(new E2ECounter("CLIPROTOCOL", "Client Communication Protocol", "I", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_CLIENT_PROTOCOL}));
            requestedElements.addElement(new E2ECounter("HOSTCHARSETID", "Host Coded Character Set ID", "I", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_HOST_CCSID}));
            requestedElements.addElement(new E2ECounter("OUTPROTOCOL", "Outbound Communicat. Protocol", "I", new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_OUTBOUND_COMM_PROTOCOL}));
            // USERLOGIN and the other "C" counters pass a length just as "V" counters do; in this
            // list the "C" lengths are 4, 8, 18 or 22.
            requestedElements.addElement(new E2ECounter("USERLOGIN", "User Login ID", "C", 8, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_EXECUTION_ID}));
            requestedElements.addElement(new E2ECounter("APPLICATNAME", "Application Name", "V", 20, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_APPL_NAME}));
            requestedElements.addElement(new E2ECounter("APPLICATID", "Application ID", "V", 30, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_APPL_ID}));
            requestedElements.addElement(new E2ECounter("SEQUENCENMBR", "Sequence Number", "V", 10, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_SEQUENCE_NO}));
            requestedElements.addElement(new E2ECounter("AUTHORISATID", "Authorization ID", "C", 8, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_AUTH_ID}));
            requestedElements.addElement(new E2ECounter("CLINAME", "Configuration name of Client", "V", 20, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_CLIENT_NNAME}));
            requestedElements.addElement(new E2ECounter("CLIENRPRDID", "Client Product/Version ID", "C", 8, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_CLIENT_PRDID}));
            requestedElements.addElement(new E2ECounter("GATEWAYALIAS", "Database Alias at the Gateway", "C", 18, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_GW_DB_ALIAS}));
            // DCSDBNAME and HOSTDBNAME reuse the counter names of the DCS database list, but here
            // they are "C" with length 18 under {6, ...}, where that list has "V" with length 18
            // and a one-code path.
            requestedElements.addElement(new E2ECounter("DCSDBNAME", "DCS Database Name", "C", 18, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_DCS_DB_NAME}));
            requestedElements.addElement(new E2ECounter("HOSTDBNAME", "Host Database Name", "C", 18, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_HOST_DB_NAME}));
            requestedElements.addElement(new E2ECounter("HOSTPRDID", "Host Product/Version ID", "C", 18, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_HOST_PRDID}));
            requestedElements.addElement(new E2ECounter("OUTBOUNDAPPLID", "Outbound Application ID", "V", 30, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_OUTBOUND_APPL_ID}));
            requestedElements.addElement(new E2ECounter("OUTBOUNDSECNUM", "Outbound Sequence Number", "C", 4, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_OUTBOUND_SEQUENCE_NO}));
            requestedElements.addElement(new E2ECounter("OUTBOUNDADDR", "Outbound Communication Address", "C", 22, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_OUTBOUND_COMM_ADDRESS}));
            // INBOUNDADDR here is "C" of length 22 with path {6, 335}; the UWO list's INBOUNDADDR
            // is "C" of length 25 with the one-code path {335}.
            requestedElements.addElement(new E2ECounter("INBOUNDADDR", "Inbound Communication Address", "C", 22, new int[] {SQLM_ELM_DCS_APPL_INFO, SQLM_ELM_INBOUND_COMM_ADDRESS}));
            // Twenty counters follow under SQLM_ELM_DCS_STMT, each path being {8, code}.
            requestedElements.addElement(new E2ECounter("SECTIONNO", "Section Number", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_SECTION_NUMBER}));
            requestedElements.addElement(new E2ECounter("QUERYCOST", "Query Cost Estimate", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_QUERY_COST_ESTIMATE}));
            requestedElements.addElement(new E2ECounter("NUMROWSESTIM", "Query Number of Rows Estimate", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_QUERY_CARD_ESTIMATE}));
            requestedElements.addElement(new E2ECounter("STMTOPERAT", "Statement Operation", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_STMT_OPERATION}));
            requestedElements.addElement(new E2ECounter("SUCCESSFETCH", "Number of Successful Fetches", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_FETCH_COUNT}));
            // These four byte counts use the same codes, 351 to 354, as the one-code byte counters
            // near the top of this list; only the leading 8 ties them to a statement.
            requestedElements.addElement(new E2ECounter("INBYTESRECEIV", "Inbound Number of Bytes Received", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_INBOUND_BYTES_RECEIVED}));
            requestedElements.addElement(new E2ECounter("OUTBYTESSENT", "Outbound Number of Bytes Sent", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_OUTBOUND_BYTES_SENT}));
            requestedElements.addElement(new E2ECounter("OUTBYTRECV", "Outbound Bytes Received", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_OUTBOUND_BYTES_RECEIVED}));
            requestedElements.addElement(new E2ECounter("INBYTESSENT", "Inbound Number of Bytes Sent", "L", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_INBOUND_BYTES_SENT}));
            requestedElements.addElement(new E2ECounter("STMTSTARTTIM", "Statement Start Timestamp", "D", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_STMT_START}));
            requestedElements.addElement(new E2ECounter("STMTSTOPTIM", "Statement Stop Timestamp", "D", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_STMT_STOP}));
            requestedElements.addElement(new E2ECounter("ELAPSGWPROC", "Time Spent on Gateway Processing", "E", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_GW_EXEC_TIME}));
            requestedElements.addElement(new E2ECounter("HOSTRESPONCE", "Host Response Time", "E", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_HOST_RESPONSE_TIME}));
            requestedElements.addElement(new E2ECounter("RECENTSTMTTS", "Most Recent Stmt Elapsed Time", "E", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_STMT_ELAPSED_TIME}));
            requestedElements.addElement(new E2ECounter("STMTEXECTIME", "Stmt Elapsed Execution Time", "E", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_ELAPSED_EXEC_TIME}));
            // BLOCKCURSOR and OUTBLOCKCURS are the only "I" counters under SQLM_ELM_DCS_STMT.
            requestedElements.addElement(new E2ECounter("BLOCKCURSOR", "Blocking Cursor", "I", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_BLOCKING_CURSOR}));
            requestedElements.addElement(new E2ECounter("OUTBLOCKCURS", "Outbound Blocking Cursor", "I", new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_OUTBOUND_BLOCKING_CURSOR}));
            requestedElements.addElement(new E2ECounter("APPLCREATOR", "Application Creator", "V", 20, new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_CREATOR}));
            requestedElements.addElement(new E2ECounter("PACKAGENAME", "Package Name", "V", 15, new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_PACKAGE_NAME}));
            // DYNASTMTTEXT, length 100, is the last SQLM_ELM_DCS_STMT entry.
            requestedElements.addElement(new E2ECounter("DYNASTMTTEXT", "SQL Dynamic Statement Text", "V", 100, new int[] {SQLM_ELM_DCS_STMT, SQLM_ELM_STMT_TEXT}));
            // Each path from here to the end of the list is {37, code}; STNUMTRANSMIS asks for 619
            // there, the same code requested alone as NUMTRANSMISS earlier in the list.
            requestedElements.addElement(new E2ECounter("STNUMTRANSMIS", "Stmt trans: No of transmission", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_NUM_TRANSMISSIONS}));
            requestedElements.addElement(new E2ECounter("STSQLSTMENTS", "Stmt trans: No of statements", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_SQL_STMTS}));
            // The two local CPU times read codes 533 and 534 and are typed "E", like the other
            // durations in this group.
            requestedElements.addElement(new E2ECounter("LOCUSRCPUTIME", "Local: user CPU time", "E", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_STMT_USR_CPU_TIME}));
            requestedElements.addElement(new E2ECounter("LOCSYSCPUTIM", "Local: system CPU time", "E", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_STMT_SYS_CPU_TIME}));
            requestedElements.addElement(new E2ECounter("STOUTBYTESSD", "Stmt trans: out bytes sent", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_OUTBOUND_BYTES_SENT}));
            requestedElements.addElement(new E2ECounter("STOUTBYTESRC", "Stmt trans: out bytes received", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_OUTBOUND_BYTES_RECEIVED}));
            requestedElements.addElement(new E2ECounter("STOUTSENTTTOP", "Stmt trans: out bytes sent top", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_OUTBOUND_BYTES_SENT_TOP}));
            requestedElements.addElement(new E2ECounter("STOUTSECVTOP", "Stmt trans: out bytes rcvd top", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_OUTBOUND_BYTES_RECEIVED_TOP}));
            requestedElements.addElement(new E2ECounter("STOUTSENTBOT", "Stmt trans: out bytes sent bot", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_OUTBOUND_BYTES_SENT_BOTTOM}));
            requestedElements.addElement(new E2ECounter("STOUTRCVDBOT", "Stmt trans: out bytes rcvd bot", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_OUTBOUND_BYTES_RECEIVED_BOTTOM}));
            // The 28 bucket counters request codes 624 to 651 in ascending order, the sent sizes
            // first, then the received sizes, then the time buckets.
            requestedElements.addElement(new E2ECounter("STMAXSENT128", "Stmt trans: max data sent 128", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_128}));
            requestedElements.addElement(new E2ECounter("STMAXSENT256", "Stmt trans: max data sent 256", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_256}));
            requestedElements.addElement(new E2ECounter("STMAXSENT512", "Stmt trans: max data sent 512", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_512}));
            requestedElements.addElement(new E2ECounter("STMAXSENT1024", "Stmt trans: max data sent 1024", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_1024}));
            requestedElements.addElement(new E2ECounter("STMAXSENT2048", "Stmt trans: max data sent 2048", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_2048}));
            requestedElements.addElement(new E2ECounter("STMAXSENT4096", "Stmt trans: max data sent 4096", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_4096}));
            requestedElements.addElement(new E2ECounter("STMAXSENT8192", "Stmt trans: max data sent 8192", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_8192}));
            requestedElements.addElement(new E2ECounter("STMAXSENT16384", "Stmt trans: maxdata sent 16384", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_16384}));
            requestedElements.addElement(new E2ECounter("STMAXSENT31999", "Stmt trans: maxdata sent 31999", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_31999}));
            requestedElements.addElement(new E2ECounter("STMAXSENT64000", "Stmt trans: maxdata sent 64000", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_64000}));
            requestedElements.addElement(new E2ECounter("STMAXSNTGT64K", "Stmt trans: maxdata sent GT64K", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_SENT_GT64000}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD128", "Stmt trans: max data rcvd 128", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_128}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD256", "Stmt trans: max data rcvd 256", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_256}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD512", "Stmt trans: max data rcvd 512", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_512}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD1024", "Stmt trans: max data rcvd 1024", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_1024}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD2048", "Stmt trans: max data rcvd 2048", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_2048}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD4096", "Stmt trans: max data rcvd 4096", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_4096}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD8192", "Stmt trans: max data rcvd 8192", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_8192}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD16384", "Stmt trans: maxdata rcvd 16384", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_16384}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD31999", "Stmt trans: maxdata rcvd 31999", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_31999}));
            requestedElements.addElement(new E2ECounter("STMAXRCVD64000", "Stmt trans: maxdata rcvd 64000", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_64000}));
            requestedElements.addElement(new E2ECounter("STMAXRCVGT64K", "Stmt trans: maxdata rcvd GT64K", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_DATA_RECEIVED_GT64000}));
            requestedElements.addElement(new E2ECounter("STMAXTIME2MS", "Stmt trans: max time 2 ms", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_TIME_2_MS}));
            requestedElements.addElement(new E2ECounter("STMAXTIME4MS", "Stmt trans: max time 4 ms", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_TIME_4_MS}));
            requestedElements.addElement(new E2ECounter("STMAXTIME8MS", "Stmt trans: max time 8 ms", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_TIME_8_MS}));
            requestedElements.addElement(new E2ECounter("STMAXTIME16MS", "Stmt trans: max time 16 ms", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_TIME_16_MS}));
            requestedElements.addElement(new E2ECounter("STMAXTIME32MS", "Stmt trans: max time 32 ms", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_TIME_32_MS}));
            requestedElements.addElement(new E2ECounter("STMAXTIMEGT32", "Stmt trans: max time GT32 ms", "L", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_MAX_TIME_GT32_MS}));
            // Three "E" counters end the list: codes 240, 231 and 595.
            requestedElements.addElement(new E2ECounter("STNETTIMETOP", "Stmt trans: network time top", "E", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_NETWORK_TIME_TOP}));
            requestedElements.addElement(new E2ECounter("STELAPSEXECTIM", "Stmt trans: elapsed exec time", "E", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_ELAPSED_EXEC_TIME}));
            requestedElements.addElement(new E2ECounter("STHOSTRESPONCE", "Stmt trans: host responce time", "E", new int[] {SQLM_ELM_STMT_TRANSMISSIONS, SQLM_ELM_HOST_RESPONSE_TIME}));
        }
        // Eight counters, all with one-code paths. The first six use the same names, types,
        // lengths and codes as the overall list's entries from DB2CONVERSION to SERVERINSTNAME;
        // only the description of SERVERINSTNAME differs.
        if (snapshot.equals(SNAPSHOT_NAME_APPLICATION_DB2))
        {
            requestedElements.addElement(new E2ECounter("DB2CONVERSION", "DB2 connect version", "L", new int[] {SQLM_ELM_SERVER_VERSION}));
            requestedElements.addElement(new E2ECounter("DB2CTIMEZONE", "DB2CONN time zone Displacement", "I", new int[] {SQLM_ELM_TIME_ZONE_DISP}));
            requestedElements.addElement(new E2ECounter("DB2CNODENUMBER", "DB2 connect nodes number", "I", new int[] {SQLM_ELM_NODE_NUMBER}));
            requestedElements.addElement(new E2ECounter("DB2CONPRDID", "DB2 connect product/version ID", "V", 10, new int[] {SQLM_ELM_SERVER_PRDID}));
            requestedElements.addElement(new E2ECounter("DB2CONFNAME", "DB2 configuration name on WS", "V", 10, new int[] {SQLM_ELM_SERVER_NNAME}));
            requestedElements.addElement(new E2ECounter("SERVERINSTNAME", "DB2 connect server inst. name", "V", 15, new int[] {SQLM_ELM_SERVER_INSTANCE_NAME}));
            // SRVDB2TYPE reads code 303 as "L"; it is the one counter in this list with no twin in
            // the overall list.
            requestedElements.addElement(new E2ECounter("SRVDB2TYPE", "DB2 server type", "L", new int[] {SQLM_ELM_SERVER_DB2_TYPE}));
            // TIMESTAMP reads code 200 as "D", the same code the overall list names WSTIMESTAMP.
            requestedElements.addElement(new E2ECounter("TIMESTAMP", "Snapshot timestamp", "D", new int[] {SQLM_ELM_TIME_STAMP}));
        }
        // Thirty-one counters: ten with one-code paths, 17 under SQLM_ELM_APPL_INFO (4) and four
        // under SQLM_ELM_STMT (33), in that order.
        if (snapshot.equals(SNAPSHOT_NAME_APP_GROUP_UWO))
        {
            requestedElements.addElement(new E2ECounter("UOWLOGUSED", "UWO:UOW log space used", "L", new int[] {SQLM_ELM_UOW_LOG_SPACE_USED}));
            requestedElements.addElement(new E2ECounter("ROWSREAD", "UWO:Rows read", "L", new int[] {SQLM_ELM_ROWS_READ}));
            requestedElements.addElement(new E2ECounter("ROWWRITTEN", "UWO:Rows written", "L", new int[] {SQLM_ELM_ROWS_WRITTEN}));
            // USRCPUTIME and AGENTCPUTIME read codes 224 and 225 and are typed "E" like the other
            // durations.
            requestedElements.addElement(new E2ECounter("USRCPUTIME", "UWO:User's CPU TIME", "E", new int[] {SQLM_ELM_AGENT_USR_CPU_TIME}));
            requestedElements.addElement(new E2ECounter("AGENTCPUTIME", "UWO:Agent's CPU TIME", "E", new int[] {SQLM_ELM_AGENT_SYS_CPU_TIME}));
            requestedElements.addElement(new E2ECounter("APPLCONNTIME", "UWO:Application connect time", "D", new int[] {SQLM_ELM_APPL_CON_TIME}));
            requestedElements.addElement(new E2ECounter("APPLENDTIME", "UWO:Application complete time", "D", new int[] {SQLM_ELM_CONN_COMPLETE_TIME}));
            requestedElements.addElement(new E2ECounter("UOWSTARTTIME", "UWO:UOW start time", "D", new int[] {SQLM_ELM_UOW_START_TIME}));
            requestedElements.addElement(new E2ECounter("UOWSTOPTIME", "UWO:UOW stop time", "D", new int[] {SQLM_ELM_UOW_STOP_TIME}));
            // INBOUNDADDR here is "C" of length 25 with the single code 335, where the DCS list
            // nests the same code under 6 with length 22.
            requestedElements.addElement(new E2ECounter("INBOUNDADDR", "UWO:Inbound comm. address", "C", 25, new int[] {SQLM_ELM_INBOUND_COMM_ADDRESS}));
            // The 17 entries from here use SQLM_ELM_APPL_INFO (4) as their first code, where the
            // DCS list uses SQLM_ELM_DCS_APPL_INFO (6) for counters of the same names.
            requestedElements.addElement(new E2ECounter("AGENTID", "UWO:Appl.Handle (agent ID)", "L", new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_AGENT_ID}));
            requestedElements.addElement(new E2ECounter("APPLCODEPAGE", "UWO:Code Page Used by App.", "L", new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_CODEPAGE_ID}));
            requestedElements.addElement(new E2ECounter("APPLSTATUS", "UWO:Application Status", "L", new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_APPL_STATUS}));
            requestedElements.addElement(new E2ECounter("CLIEPROCID", "UWO:Client Process ID", "L", new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_CLIENT_PID}));
            requestedElements.addElement(new E2ECounter("APPSTATCHTIME", "UWO:App. Status Change Time", "D", new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_STATUS_CHANGE_TIME}));
            requestedElements.addElement(new E2ECounter("CLIPLATFORM", "UWO:Client Operating Platform", "I", new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_CLIENT_PLATFORM}));
            requestedElements.addElement(new E2ECounter("CLIPROTOCOL", "UWO:Client Communic. Protocol", "I", new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_CLIENT_PROTOCOL}));
            requestedElements.addElement(new E2ECounter("APPLICATNAME", "UWO:Application Name", "V", 20, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_APPL_NAME}));
            requestedElements.addElement(new E2ECounter("APPLICATID", "UWO:Application ID", "V", 30, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_APPL_ID}));
            requestedElements.addElement(new E2ECounter("SEQUENCENMBR", "UWO:Sequence Number", "V", 10, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_SEQUENCE_NO}));
            requestedElements.addElement(new E2ECounter("AUTHORISATID", "UWO:Authorization ID", "C", 8, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_AUTH_ID}));
            requestedElements.addElement(new E2ECounter("CLINAME", "UWO:Client Configuration name", "V", 20, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_CLIENT_NNAME}));
            requestedElements.addElement(new E2ECounter("CLIENRPRDID", "UWO:Client Product/Version ID", "C", 8, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_CLIENT_PRDID}));
            requestedElements.addElement(new E2ECounter("CLIENTALIAS", "UWO:Database Alias at the GW", "C", 18, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_CLIENT_DB_ALIAS}));
            // DBNAME here is "C" of length 18 under {4, 321}, while the database list's DBNAME is
            // "V" of length 20 with the one-code path {321}.
            requestedElements.addElement(new E2ECounter("DBNAME", "UWO:Server's Database Name", "C", 18, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_DB_NAME}));
            requestedElements.addElement(new E2ECounter("DBPATH", "UWO:Path to server's database", "V", 50, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_DB_PATH}));
            requestedElements.addElement(new E2ECounter("EXECID", "UWO:Execution ID", "C", 18, new int[] {SQLM_ELM_APPL_INFO, SQLM_ELM_EXECUTION_ID}));
            // The last four counters use SQLM_ELM_STMT (33) as their first code; STMTOPERAT,
            // STMTSTARTTIM and STMTSTOPTIM also appear in the DCS list under SQLM_ELM_DCS_STMT (8)
            // with the same second codes.
            requestedElements.addElement(new E2ECounter("STMTOPERAT", "UWO:Statement Operation", "L", new int[] {SQLM_ELM_STMT, SQLM_ELM_STMT_OPERATION}));
            requestedElements.addElement(new E2ECounter("STMTSTARTTIM", "UWO:Statement Start Timestamp", "D", new int[] {SQLM_ELM_STMT, SQLM_ELM_STMT_START}));
            requestedElements.addElement(new E2ECounter("STMTSTOPTIM", "UWO:Statement Stop Timestamp", "D", new int[] {SQLM_ELM_STMT, SQLM_ELM_STMT_STOP}));
            requestedElements.addElement(new E2ECounter("ELAPSEDTIME", "UWO:Stmt Elapsed Timestamp", "E", new int[] {SQLM_ELM_STMT, SQLM_ELM_STMT_ELAPSED_TIME}));
        }
        // When no branch matched, this is the empty Vector created at the start, never null.
        return requestedElements;
    }

    /**
     * Prints E2EProperties.MAIN_METHOD_MESSAGE to standard output and returns; args is not read
     * and no other method of this class is called, so running the class directly builds no maps or
     * counter lists.
     */
    public static void main(String[] args) {
        System.out.println(E2EProperties.MAIN_METHOD_MESSAGE);
    }
}
