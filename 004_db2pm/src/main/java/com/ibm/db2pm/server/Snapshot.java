/*
 * Collects monitor snapshots, configuration data and gateway rows through two native calls and
 * database tables, and appends each as a timestamped record to one of two alternating history
 * files, indexing every record in the HISTORYTOC table. The constructor reopens the file the
 * newest HISTORYTOC row points to, appending when the names match, and setParms fixes the size
 * limit, category mask and per-category multipliers. Each put call chooses the categories, and
 * put1 fetches and checks each native result before writeBuffer writes it at the running offset
 * and inserts index rows. Once the offset passes the size limit, writeBuffer truncates the other
 * file, switches to it and deletes that file's index rows, so the two files are used in turn.
 * print and doLogicalGroup dump a snapshot buffer as an indented tree of headers and values.
 */
package com.ibm.db2pm.server;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * Holds one open history stream at a time; offset and writing2 together name where the next record
 * goes and which file it lands in.
 */
public class Snapshot
{
	/**
	 * Result of snapshot(), starting with the native status int; put1 sets it to null on error
	 * statuses and once the record has been written.
	 */
	private byte[] 				buffer=null;
	/**
	 * Result of config(), written only for the CAT_SYSTEMPARAMETER category; put1 clears it on
	 * error statuses and after the write, whether or not the write succeeds.
	 */
	private byte[]				buffer2=null;					

	/**
	 * Stream on the history file being written, fileDat1 or fileDat2 as writing2 says; writeBuffer
	 * closes and replaces it when switching files.
	 */
	private DataOutputStream 	outdata=null;
	/**
	 * Used for HISTORYTOC, the gateway tables and error logging; writeBuffer and put1 commit on it
	 * explicitly after their writes.
	 */
	private Connection 			con;

	/**
	 * Byte position in the current history file where the next record starts; stored as HT_OFFSET
	 * for that record and then advanced by the size writeBuffer returns.
	 */
	private int					offset;
	/**
	 * Time of the latest put call in milliseconds; written at the front of each record and as
	 * HT_TIMESTAMP of its index rows.
	 */
	private long				timeStamp;
	/**
	 * Size limit for one history file: once offset exceeds it, the next write switches to the
	 * other file.
	 */
	private int					filesize;
	/**
	 * Bit mask of CAT_* categories taken by regular snapshots; config() also receives this field
	 * as its argument.
	 */
	private int					options;
	/**
	 * False while fileDat1 is being written, true for fileDat2; also stored as HT_FILE2 with each
	 * index row.
	 */
	private boolean				writing2=false;
	/**
	 * Per-category multiplier, indexed by the bit position of the CAT_* flag (CAT_THREAD at 0,
	 * CAT_DB2C_SYSTEM at 6); with a value of 1 or more the category is taken on every multi[i]-th
	 * regular snapshot.
	 */
	private int[]				multi;		/*Multi parameter values*/
	/**
	 * Per-category counter compared with multi[i]; put takes the category when the two are equal
	 * and then restarts the counter at 1.
	 */
	private int[]				multi1;	
	/**
	 * True only during a put call with optionsOne of 0; writeBuffer turns it into HT_OOS "N",
	 * otherwise "Y".
	 */
	private boolean			inRegularSnap=false;
	private boolean			modified=false;		  	

	/**
	 * Status of the latest put1 call: the native snapshot status int, or ERROR_IO or ERROR_SQL
	 * when reading that result or writing a record failed.
	 */
	private int					newSnapRc;

	/**
	 * Native call returning the snapshot for a CAT_* mask; put1 reads its first int as a status
	 * and expects 0, while ERROR_SQL is followed by sqlcode, message length, message bytes and a
	 * six-byte state.
	 */
	public native byte[] snapshot(int opt);
	/**
	 * Native call returning configuration data in the same status-first layout as snapshot().
	 */
	public native byte[] config(int opt);

	final static int SQLM_STREAM_STATIC_FORMAT      =   0;
	final static int SQLM_STREAM_DYNAMIC_FORMAT     =   1;

	/**
	 * Type codes carried in the type field of each element header; doLogicalGroup switches on the
	 * same values as literals, treating SQLM_TYPE_HEADER as a nested group and 50 to 58 as leaf
	 * values.
	 */
	final static int SQLM_TYPE_HEADER               =   1;
	final static int SQLM_TYPE_STRING               =   50;
	final static int SQLM_TYPE_U8BIT                =   51;
	final static int SQLM_TYPE_8BIT                 =   52;
	final static int SQLM_TYPE_16BIT                =   53;
	final static int SQLM_TYPE_U16BIT               =   54;
	final static int SQLM_TYPE_32BIT                =   55;
	final static int SQLM_TYPE_U32BIT               =   56;
	final static int SQLM_TYPE_U64BIT               =   57;
	final static int SQLM_TYPE_64BIT                =   58;

	/* Logical element ids */
	final static int SQLM_ELM_DB2 = 1;
	final static int SQLM_ELM_FCM = 2;
	final static int SQLM_ELM_FCM_NODE = 3;
	final static int SQLM_ELM_APPL_INFO = 4;
	final static int SQLM_ELM_APPL = 5;
	final static int SQLM_ELM_DCS_APPL_INFO = 6;
	final static int SQLM_ELM_DCS_APPL = 7;
	final static int SQLM_ELM_DCS_STMT = 8;
	final static int SQLM_ELM_SUBSECTION = 9;
	final static int SQLM_ELM_AGENT = 10;
	final static int SQLM_ELM_LOCK_WAIT = 11;
	final static int SQLM_ELM_DCS_DBASE = 12;
	final static int SQLM_ELM_DBASE = 13;
	final static int SQLM_ELM_ROLLFORWARD = 14;
	final static int SQLM_ELM_TABLE = 15;
	final static int SQLM_ELM_LOCK = 16;
	final static int SQLM_ELM_TABLESPACE = 17;
	final static int SQLM_ELM_BUFFERPOOL = 18;
	final static int SQLM_ELM_DYNSQL = 19;
	final static int SQLM_ELM_COLLECTED  = 20;
	final static int SQLM_ELM_SWITCH_LIST = 21;
	final static int SQLM_ELM_UOW_SW = 22;
	final static int SQLM_ELM_STATEMENT_SW = 23;
	final static int SQLM_ELM_TABLE_SW = 24;
	final static int SQLM_ELM_BUFFPOOL_SW = 25;
	final static int SQLM_ELM_LOCK_SW = 26;
	final static int SQLM_ELM_SORT_SW = 27;
	final static int SQLM_ELM_TABLE_LIST = 28;
	final static int SQLM_ELM_TABLESPACE_LIST = 29;
	final static int SQLM_ELM_DYNSQL_LIST = 30;
	final static int SQLM_ELM_APPL_LOCK_LIST = 31;
	final static int SQLM_ELM_DB_LOCK_LIST = 32;
	final static int SQLM_ELM_STMT = 33;
	final static int SQLM_ELM_DBASE_REMOTE = 34;
	final static int SQLM_ELM_APPL_REMOTE = 35;
	final static int SQLM_ELM_APPL_ID_INFO = 36;
	final static int SQLM_ELM_STMT_TRANSMISSIONS = 37;
	/**
	 * Equals the highest logical element id above.
	 */
	final static int SQLM_MAX_LOGICAL_ELEMENT = 37;

	/* Event monitor element ids */
	final static int  SQLM_ELM_EVENT_DB = 100;
	final static int  SQLM_ELM_EVENT_CONN = 101;
	final static int  SQLM_ELM_EVENT_TABLE = 102;
	final static int  SQLM_ELM_EVENT_STMT = 103;
	final static int  SQLM_ELM_EVENT_XACT = 104;
	final static int  SQLM_ELM_EVENT_DEADLOCK = 105;
	final static int  SQLM_ELM_EVENT_DLCONN = 106;
	final static int  SQLM_ELM_EVENT_TABLESPACE = 107;
	final static int  SQLM_ELM_EVENT_DBHEADER = 108;
	final static int  SQLM_ELM_EVENT_START = 109;
	final static int  SQLM_ELM_EVENT_CONNHEADER = 110;
	final static int  SQLM_ELM_EVENT_OVERFLOW = 111;
	final static int  SQLM_ELM_EVENT_BUFFERPOOL = 112;
	final static int  SQLM_ELM_EVENT_SUBSECTION = 113;
	final static int  SQLM_ELM_EVENT_LOG_HEADER = 114;

	/* Time stamp element ids */
	final static int  SQLM_MIN_TIME_STAMP = 200;

	/**
	 * SQLM_MIN_TIME_STAMP and SQLM_ELM_TIME_STAMP share the value 200, opening the time stamp id
	 * range that SQLM_MAX_TIME_STAMP closes at 241.
	 */
	final static int  SQLM_ELM_TIME_STAMP = 200  ;
	final static int  SQLM_ELM_STATUS_CHANGE_TIME = 201;
	final static int  SQLM_ELM_GW_CON_TIME = 202;
	final static int  SQLM_ELM_PREV_UOW_STOP_TIME = 203;
	final static int  SQLM_ELM_UOW_START_TIME = 204;
	final static int  SQLM_ELM_UOW_STOP_TIME = 205;
	final static int  SQLM_ELM_STMT_START = 206;
	final static int  SQLM_ELM_STMT_STOP = 207;
	final static int  SQLM_ELM_LAST_RESET = 208;
	final static int  SQLM_ELM_DB2START_TIME = 209;
	final static int  SQLM_ELM_DB_CONN_TIME = 210;
	final static int  SQLM_ELM_LAST_BACKUP = 211;
	final static int  SQLM_ELM_LOCK_WAIT_START_TIME = 212;
	final static int  SQLM_ELM_APPL_CON_TIME = 213;
	final static int  SQLM_ELM_CONN_COMPLETE_TIME = 214;
	final static int  SQLM_ELM_DISCONN_TIME = 215;
	final static int  SQLM_ELM_EVENT_TIME = 216;
	final static int  SQLM_ELM_START_TIME = 217;
	final static int  SQLM_ELM_STOP_TIME = 218;
	final static int  SQLM_ELM_RF_TIMESTAMP = 219;
	final static int  SQLM_ELM_CONN_TIME = 220;
	final static int  SQLM_ELM_FIRST_OVERFLOW_TIME = 221;
	final static int  SQLM_ELM_LAST_OVERFLOW_TIME = 222;
	final static int  SQLM_ELM_GW_EXEC_TIME = 223;
	final static int  SQLM_ELM_AGENT_USR_CPU_TIME = 224;
	final static int  SQLM_ELM_AGENT_SYS_CPU_TIME = 225;
	final static int  SQLM_ELM_SS_USR_CPU_TIME = 226;
	final static int  SQLM_ELM_SS_SYS_CPU_TIME = 227;
	final static int  SQLM_ELM_USER_CPU_TIME = 228;
	final static int  SQLM_ELM_TOTAL_EXEC_TIME = 229;
	final static int  SQLM_ELM_SWITCH_SET_TIME = 230;
	final static int  SQLM_ELM_ELAPSED_EXEC_TIME = 231;
	final static int  SQLM_ELM_SELECT_TIME = 232;
	final static int  SQLM_ELM_INSERT_TIME = 233;
	final static int  SQLM_ELM_UPDATE_TIME = 234;
	final static int  SQLM_ELM_DELETE_TIME = 235;
	final static int  SQLM_ELM_CREATE_NICKNAME_TIME = 236;
	final static int  SQLM_ELM_PASSTHRU_TIME = 237;
	final static int  SQLM_ELM_STORED_PROC_TIME = 238;
	final static int  SQLM_ELM_REMOTE_LOCK_TIME = 239;
	final static int  SQLM_ELM_NETWORK_TIME_TOP = 240;
	final static int  SQLM_ELM_NETWORK_TIME_BOTTOM = 241;
	final static int  SQLM_MAX_TIME_STAMP = 241;

	/**
	 * doLogicalGroup prints element ids only as numbers, so these names are the key for reading
	 * its output.
	 */
	final static int  SQLM_ELM_SECONDS = 300;
	final static int  SQLM_ELM_MICROSEC = 301;
	final static int  SQLM_ELM_AGENT_ID = 302;
	final static int  SQLM_ELM_SERVER_DB2_TYPE = 303;
	final static int  SQLM_ELM_SERVER_PRDID = 304;
	final static int  SQLM_ELM_SERVER_NNAME = 305;
	final static int  SQLM_ELM_SERVER_INSTANCE_NAME = 306;
	final static int  SQLM_ELM_NODE_NUMBER = 307;
	final static int  SQLM_ELM_TIME_ZONE_DISP = 308;
	final static int  SQLM_ELM_SERVER_VERSION = 309;
	final static int  SQLM_ELM_APPL_STATUS = 310;
	final static int  SQLM_ELM_CODEPAGE_ID = 311;
	final static int  SQLM_ELM_STMT_TEXT = 312;
	final static int  SQLM_ELM_APPL_NAME = 313;
	final static int  SQLM_ELM_APPL_ID = 314;
	final static int  SQLM_ELM_SEQUENCE_NO = 315;
	final static int  SQLM_ELM_AUTH_ID = 316;
	final static int  SQLM_ELM_CLIENT_NNAME = 317;
	final static int  SQLM_ELM_CLIENT_PRDID = 318;
	final static int  SQLM_ELM_INPUT_DB_ALIAS = 319;
	final static int  SQLM_ELM_CLIENT_DB_ALIAS = 320;
	final static int  SQLM_ELM_DB_NAME = 321;
	final static int  SQLM_ELM_DB_PATH = 322;
	final static int  SQLM_ELM_NUM_ASSOC_AGENTS = 323;
	final static int  SQLM_ELM_COORD_NODE_NUM = 324;
	final static int  SQLM_ELM_AUTHORITY_LVL = 325;
	final static int  SQLM_ELM_EXECUTION_ID = 326;
	final static int  SQLM_ELM_CORR_TOKEN = 327;
	final static int  SQLM_ELM_CLIENT_PID = 328;
	final static int  SQLM_ELM_CLIENT_PLATFORM = 329;
	final static int  SQLM_ELM_CLIENT_PROTOCOL = 330;
	final static int  SQLM_ELM_COUNTRY_CODE = 331;
	final static int  SQLM_ELM_COORD_AGENT_PID = 332;
	final static int  SQLM_ELM_GW_DB_ALIAS = 333;
	final static int  SQLM_ELM_OUTBOUND_COMM_ADDRESS = 334;
	final static int  SQLM_ELM_INBOUND_COMM_ADDRESS = 335;
	final static int  SQLM_ELM_OUTBOUND_COMM_PROTOCOL = 336;
	final static int  SQLM_ELM_DCS_DB_NAME = 337;
	final static int  SQLM_ELM_HOST_DB_NAME = 338;
	final static int  SQLM_ELM_HOST_PRDID = 339;
	final static int  SQLM_ELM_OUTBOUND_APPL_ID = 340;
	final static int  SQLM_ELM_OUTBOUND_SEQUENCE_NO = 341;
	final static int  SQLM_ELM_DCS_APPL_STATUS = 342;
	final static int  SQLM_ELM_HOST_CCSID = 343;
	final static int  SQLM_ELM_OUTPUT_STATE = 344;
	final static int  SQLM_ELM_COUNT = 345;
	final static int  SQLM_ELM_ROWS_SELECTED = 346;
	final static int  SQLM_ELM_SQL_STMTS = 347;
	final static int  SQLM_ELM_FAILED_SQL_STMTS = 348;
	final static int  SQLM_ELM_COMMIT_SQL_STMTS = 349;
	final static int  SQLM_ELM_ROLLBACK_SQL_STMTS = 350;
	final static int  SQLM_ELM_INBOUND_BYTES_RECEIVED = 351;
	final static int  SQLM_ELM_OUTBOUND_BYTES_SENT = 352;
	final static int  SQLM_ELM_OUTBOUND_BYTES_RECEIVED = 353;
	final static int  SQLM_ELM_INBOUND_BYTES_SENT = 354;
	final static int  SQLM_ELM_STMT_OPERATION = 355;
	final static int  SQLM_ELM_SECTION_NUMBER = 356;
	final static int  SQLM_ELM_LOCK_NODE = 357;
	final static int  SQLM_ELM_CREATOR = 358;
	final static int  SQLM_ELM_PACKAGE_NAME = 359;
	final static int  SQLM_ELM_APPL_IDLE_TIME = 360;
	final static int  SQLM_ELM_OPEN_CURSORS = 361;
	final static int  SQLM_ELM_UOW_COMP_STATUS = 362;
	final static int  SQLM_ELM_SEQUENCE_NO_HOLDING_LK = 363;
	final static int  SQLM_ELM_ROLLED_BACK_AGENT_ID = 364;
	final static int  SQLM_ELM_ROLLED_BACK_APPL_ID = 365;
	final static int  SQLM_ELM_ROLLED_BACK_SEQUENCE_NO = 366;
	final static int  SQLM_ELM_XID = 367;
	final static int  SQLM_ELM_TPMON_CLIENT_USERID = 368;
	final static int  SQLM_ELM_TPMON_CLIENT_WKSTN = 369;
	final static int  SQLM_ELM_TPMON_CLIENT_APP = 370;
	final static int  SQLM_ELM_TPMON_ACC_STR = 371;
	final static int  SQLM_ELM_QUERY_COST_ESTIMATE = 372;
	final static int  SQLM_ELM_QUERY_CARD_ESTIMATE = 373;
	final static int  SQLM_ELM_FETCH_COUNT = 374;
	final static int  SQLM_ELM_GW_TOTAL_CONS = 375;
	final static int  SQLM_ELM_GW_CUR_CONS = 376;
	final static int  SQLM_ELM_GW_CONS_WAIT_HOST = 377;
	final static int  SQLM_ELM_GW_CONS_WAIT_CLIENT = 378;
	final static int  SQLM_ELM_GW_CONNECTIONS_TOP = 379;
	final static int  SQLM_ELM_SORT_HEAP_ALLOCATED = 380;
	final static int  SQLM_ELM_POST_THRESHOLD_SORTS = 381;
	final static int  SQLM_ELM_PIPED_SORTS_REQUESTED = 382;
	final static int  SQLM_ELM_PIPED_SORTS_ACCEPTED = 383;
	final static int  SQLM_ELM_DL_CONNS = 384;
	final static int  SQLM_ELM_REM_CONS_IN = 385;
	final static int  SQLM_ELM_REM_CONS_IN_EXEC = 386;
	final static int  SQLM_ELM_LOCAL_CONS = 387;
	final static int  SQLM_ELM_LOCAL_CONS_IN_EXEC = 388;
	final static int  SQLM_ELM_CON_LOCAL_DBASES = 389;
	final static int  SQLM_ELM_AGENTS_REGISTERED = 390;
	final static int  SQLM_ELM_AGENTS_WAITING_ON_TOKEN = 391;
	final static int  SQLM_ELM_DB2_STATUS = 392;
	final static int  SQLM_ELM_AGENTS_REGISTERED_TOP = 393;
	final static int  SQLM_ELM_AGENTS_WAITING_TOP = 394;
	final static int  SQLM_ELM_COMM_PRIVATE_MEM = 395;
	final static int  SQLM_ELM_IDLE_AGENTS = 396;
	final static int  SQLM_ELM_AGENTS_FROM_POOL = 397;
	final static int  SQLM_ELM_AGENTS_CREATED_EMPTY_POOL = 398;
	final static int  SQLM_ELM_AGENTS_TOP = 399;
	final static int  SQLM_ELM_COORD_AGENTS_TOP = 400;
	final static int  SQLM_ELM_MAX_AGENT_OVERFLOWS = 401;
	final static int  SQLM_ELM_AGENTS_STOLEN = 402;
	final static int  SQLM_ELM_PRODUCT_NAME = 403;
	final static int  SQLM_ELM_COMPONENT_ID = 404;
	final static int  SQLM_ELM_SERVICE_LEVEL = 405;
	final static int  SQLM_ELM_POST_THRESHOLD_HASH_JOINS = 406;
	final static int  SQLM_ELM_BUFF_FREE = 407;
	final static int  SQLM_ELM_BUFF_FREE_BOTTOM = 408;
	final static int  SQLM_ELM_MA_FREE = 409;
	final static int  SQLM_ELM_MA_FREE_BOTTOM = 410;
	final static int  SQLM_ELM_CE_FREE = 411;
	final static int  SQLM_ELM_CE_FREE_BOTTOM = 412;
	final static int  SQLM_ELM_RB_FREE = 413;
	final static int  SQLM_ELM_RB_FREE_BOTTOM = 414;
	final static int  SQLM_ELM_CONNECTION_STATUS = 416;
	final static int  SQLM_ELM_TOTAL_BUFFERS_SENT = 417;
	final static int  SQLM_ELM_TOTAL_BUFFERS_RCVD = 418;
	final static int  SQLM_ELM_LOCKS_HELD = 419;
	final static int  SQLM_ELM_LOCK_WAITS = 420;
	final static int  SQLM_ELM_LOCK_WAIT_TIME = 421;
	final static int  SQLM_ELM_LOCK_LIST_IN_USE = 422;
	final static int  SQLM_ELM_DEADLOCKS = 423;
	final static int  SQLM_ELM_LOCK_ESCALS = 424;
	final static int  SQLM_ELM_X_LOCK_ESCALS = 425;
	final static int  SQLM_ELM_LOCKS_WAITING = 426;
	final static int  SQLM_ELM_TOTAL_SORTS = 427;
	final static int  SQLM_ELM_TOTAL_SORT_TIME = 428;
	final static int  SQLM_ELM_SORT_OVERFLOWS = 429;
	final static int  SQLM_ELM_ACTIVE_SORTS = 430;
	final static int  SQLM_ELM_POOL_DATA_L_READS = 431;
	final static int  SQLM_ELM_POOL_DATA_P_READS = 432;
	final static int  SQLM_ELM_POOL_DATA_WRITES = 433;
	final static int  SQLM_ELM_POOL_INDEX_L_READS = 434;
	final static int  SQLM_ELM_POOL_INDEX_P_READS = 435;
	final static int  SQLM_ELM_POOL_INDEX_WRITES = 436;
	final static int  SQLM_ELM_POOL_READ_TIME = 437;
	final static int  SQLM_ELM_POOL_WRITE_TIME = 438;
	final static int  SQLM_ELM_FILES_CLOSED = 439;
	final static int  SQLM_ELM_DYNAMIC_SQL_STMTS = 440;
	final static int  SQLM_ELM_STATIC_SQL_STMTS = 441;
	final static int  SQLM_ELM_SELECT_SQL_STMTS = 442;
	final static int  SQLM_ELM_DDL_SQL_STMTS = 443;
	final static int  SQLM_ELM_UID_SQL_STMTS = 444;
	final static int  SQLM_ELM_INT_AUTO_REBINDS = 445;
	final static int  SQLM_ELM_INT_ROWS_DELETED = 446;
	final static int  SQLM_ELM_INT_ROWS_UPDATED = 447;
	final static int  SQLM_ELM_INT_COMMITS = 448;
	final static int  SQLM_ELM_INT_ROLLBACKS = 449;
	final static int  SQLM_ELM_INT_DEADLOCK_ROLLBACKS = 450;
	final static int  SQLM_ELM_ROWS_DELETED = 451;
	final static int  SQLM_ELM_ROWS_INSERTED = 452;
	final static int  SQLM_ELM_ROWS_UPDATED = 453;
	final static int  SQLM_ELM_BINDS_PRECOMPILES = 454;
	final static int  SQLM_ELM_LOCKS_HELD_TOP = 455;
	final static int  SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE = 456;
	final static int  SQLM_ELM_TOTAL_CONS = 457;
	final static int  SQLM_ELM_APPLS_CUR_CONS = 458;
	final static int  SQLM_ELM_APPLS_IN_DB2 = 459;
	final static int  SQLM_ELM_SEC_LOG_USED_TOP = 460;
	final static int  SQLM_ELM_TOT_LOG_USED_TOP = 461;
	final static int  SQLM_ELM_SEC_LOGS_ALLOCATED = 462;
	final static int  SQLM_ELM_POOL_ASYNC_INDEX_READS = 463;
	final static int  SQLM_ELM_POOL_DATA_TO_ESTORE = 464;
	final static int  SQLM_ELM_POOL_INDEX_TO_ESTORE = 465;
	final static int  SQLM_ELM_POOL_INDEX_FROM_ESTORE = 466;
	final static int  SQLM_ELM_POOL_DATA_FROM_ESTORE = 467;
	final static int  SQLM_ELM_DB_STATUS = 468;
	final static int  SQLM_ELM_LOCK_TIMEOUTS = 469;
	final static int  SQLM_ELM_CONNECTIONS_TOP = 470;
	final static int  SQLM_ELM_DB_HEAP_TOP = 471;
	final static int  SQLM_ELM_POOL_ASYNC_DATA_READS = 472;
	final static int  SQLM_ELM_POOL_ASYNC_DATA_WRITES = 473;
	final static int  SQLM_ELM_POOL_ASYNC_INDEX_WRITES = 474;
	final static int  SQLM_ELM_POOL_ASYNC_READ_TIME = 475;
	final static int  SQLM_ELM_POOL_ASYNC_WRITE_TIME = 476;
	final static int  SQLM_ELM_POOL_ASYNC_DATA_READ_REQS = 477;
	final static int  SQLM_ELM_POOL_LSN_GAP_CLNS = 478;
	final static int  SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS = 479;
	final static int  SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS = 480;
	final static int  SQLM_ELM_DIRECT_READS = 481;
	final static int  SQLM_ELM_DIRECT_WRITES = 482;
	final static int  SQLM_ELM_DIRECT_READ_REQS = 483;
	final static int  SQLM_ELM_DIRECT_WRITE_REQS = 484;
	final static int  SQLM_ELM_DIRECT_READ_TIME = 485;
	final static int  SQLM_ELM_DIRECT_WRITE_TIME = 486;
	final static int  SQLM_ELM_INT_ROWS_INSERTED = 487;
	final static int  SQLM_ELM_LOG_READS = 488;
	final static int  SQLM_ELM_LOG_WRITES = 489;
	final static int  SQLM_ELM_PKG_CACHE_LOOKUPS = 490;
	final static int  SQLM_ELM_PKG_CACHE_INSERTS = 491;
	final static int  SQLM_ELM_CAT_CACHE_LOOKUPS = 492;
	final static int  SQLM_ELM_CAT_CACHE_INSERTS = 493;
	final static int  SQLM_ELM_CAT_CACHE_OVERFLOWS = 494;
	final static int  SQLM_ELM_CAT_CACHE_HEAP_FULL = 495;
	final static int  SQLM_ELM_CATALOG_NODE = 496;
	final static int  SQLM_ELM_TOTAL_SEC_CONS = 497;
	final static int  SQLM_ELM_DB_LOCATION = 498;
	final static int  SQLM_ELM_SERVER_PLATFORM = 499;
	final static int  SQLM_ELM_CATALOG_NODE_NAME = 500;
	final static int  SQLM_ELM_PREFETCH_WAIT_TIME = 501;
	final static int  SQLM_ELM_APPL_SECTION_LOOKUPS = 502;
	final static int  SQLM_ELM_APPL_SECTION_INSERTS = 503;
	final static int  SQLM_ELM_TOTAL_HASH_JOINS = 504;
	final static int  SQLM_ELM_TOTAL_HASH_LOOPS = 505;
	final static int  SQLM_ELM_HASH_JOIN_OVERFLOWS = 506;
	final static int  SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS = 507;
	final static int  SQLM_ELM_UOW_LOCK_WAIT_TIME = 508;
	final static int  SQLM_ELM_STMT_TYPE = 509;
	final static int  SQLM_ELM_CURSOR_NAME = 510;
	final static int  SQLM_ELM_UOW_LOG_SPACE_USED = 511;
	final static int  SQLM_ELM_OPEN_REM_CURS = 512;
	final static int  SQLM_ELM_OPEN_REM_CURS_BLK = 513;
	final static int  SQLM_ELM_REJ_CURS_BLK = 514;
	final static int  SQLM_ELM_ACC_CURS_BLK = 515;
	final static int  SQLM_ELM_VERSION = 516;
	final static int  SQLM_ELM_EVENT_MONITOR_NAME = 517;
	final static int  SQLM_ELM_SQL_REQS_SINCE_COMMIT = 518;
	final static int  SQLM_ELM_BYTE_ORDER = 520;
	final static int  SQLM_ELM_PREP_TIME_WORST = 521;
	final static int  SQLM_ELM_ROWS_READ = 522;
	final static int  SQLM_ELM_ROWS_WRITTEN = 523;
	final static int  SQLM_ELM_OPEN_LOC_CURS = 524;
	final static int  SQLM_ELM_OPEN_LOC_CURS_BLK = 525;
	final static int  SQLM_ELM_COORD_NODE = 526;
	final static int  SQLM_ELM_NUM_AGENTS = 527;
	final static int  SQLM_ELM_ASSOCIATED_AGENTS_TOP = 528;
	final static int  SQLM_ELM_APPL_PRIORITY = 529;
	final static int  SQLM_ELM_APPL_PRIORITY_TYPE = 530;
	final static int  SQLM_ELM_DEGREE_PARALLELISM = 531;
	final static int  SQLM_ELM_STMT_SORTS = 532;
	final static int  SQLM_ELM_STMT_USR_CPU_TIME = 533;
	final static int  SQLM_ELM_STMT_SYS_CPU_TIME = 534;
	final static int  SQLM_ELM_SS_NUMBER = 535;
	final static int  SQLM_ELM_SS_STATUS = 536;
	final static int  SQLM_ELM_SS_NODE_NUMBER = 537;
	final static int  SQLM_ELM_SS_EXEC_TIME = 538;
	final static int  SQLM_ELM_PREP_TIME_BEST = 539;
	final static int  SQLM_ELM_NUM_COMPILATIONS = 540;
	final static int  SQLM_ELM_TQ_NODE_WAITED_FOR = 541;
	final static int  SQLM_ELM_TQ_WAIT_FOR_ANY = 542;
	final static int  SQLM_ELM_TQ_ID_WAITING_ON = 543;
	final static int  SQLM_ELM_TQ_TOT_SEND_SPILLS = 544;
	final static int  SQLM_ELM_TQ_CUR_SEND_SPILLS = 545;
	final static int  SQLM_ELM_TQ_MAX_SEND_SPILLS = 546;
	final static int  SQLM_ELM_TQ_ROWS_READ = 547;
	final static int  SQLM_ELM_TQ_ROWS_WRITTEN = 548;
	final static int  SQLM_ELM_AGENT_PID = 549;
	final static int  SQLM_ELM_LOCK_ESCALATION = 550;
	final static int  SQLM_ELM_SUBSECTION_NUMBER = 551;
	final static int  SQLM_ELM_LOCK_MODE = 552;
	final static int  SQLM_ELM_LOCK_OBJECT_TYPE = 553;
	final static int  SQLM_ELM_NUM_EXECUTIONS = 554;
	final static int  SQLM_ELM_TABLE_NAME = 555;
	final static int  SQLM_ELM_TABLE_SCHEMA = 556;
	final static int  SQLM_ELM_TABLESPACE_NAME = 557;
	final static int  SQLM_ELM_AGENT_ID_HOLDING_LK = 558;
	final static int  SQLM_ELM_APPL_ID_HOLDING_LK = 559;
	final static int  SQLM_ELM_TABLE_FILE_ID = 561;
	final static int  SQLM_ELM_TABLE_TYPE = 562;
	final static int  SQLM_ELM_OVERFLOW_ACCESSES = 563;
	final static int  SQLM_ELM_PAGE_REORGS = 564;
	final static int  SQLM_ELM_SQLCABC = 565;
	final static int  SQLM_ELM_LOCK_STATUS = 566;
	final static int  SQLM_ELM_LOCK_OBJECT_NAME = 567;
	final static int  SQLM_ELM_RF_TYPE = 568;
	final static int  SQLM_ELM_RF_LOG_NUM = 569;
	final static int  SQLM_ELM_RF_STATUS = 570;
	final static int  SQLM_ELM_TS_NAME = 571;
	final static int  SQLM_ELM_BP_NAME = 572;
	final static int  SQLM_ELM_STMT_NODE_NUMBER = 573;
	final static int  SQLM_ELM_PARTIAL_RECORD = 574;
	final static int  SQLM_ELM_SYSTEM_CPU_TIME = 575;
	final static int  SQLM_ELM_SQLCA = 576;
	final static int  SQLM_ELM_SQLCODE = 577;
	final static int  SQLM_ELM_SQLERRML = 578;
	final static int  SQLM_ELM_SQLERRMC = 579;
	final static int  SQLM_ELM_SQLERRP = 580;
	final static int  SQLM_ELM_SQLERRD = 581;
	final static int  SQLM_ELM_SQLWARN = 582;
	final static int  SQLM_ELM_SQLSTATE = 583;
	final static int  SQLM_ELM_UOW_STATUS = 584;
	final static int  SQLM_ELM_TOTAL_SYS_CPU_TIME = 585;
	final static int  SQLM_ELM_TOTAL_USR_CPU_TIME = 586;
	final static int  SQLM_ELM_LOCK_MODE_REQUESTED = 587;
	final static int  SQLM_ELM_INACTIVE_GW_AGENTS = 588;
	final static int  SQLM_ELM_NUM_GW_CONN_SWITCHES = 589;
	final static int  SQLM_ELM_GW_COMM_ERRORS = 590;
	final static int  SQLM_ELM_GW_COMM_ERROR_TIME = 591;
	final static int  SQLM_ELM_GW_CON_START_TIME = 592;
	final static int  SQLM_ELM_CON_RESPONSE_TIME = 593;
	final static int  SQLM_ELM_CON_ELAPSED_TIME = 594;
	final static int  SQLM_ELM_HOST_RESPONSE_TIME = 595;
	final static int  SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS = 596;
	final static int  SQLM_ELM_PKG_CACHE_SIZE_TOP = 597;
	final static int  SQLM_ELM_APPL_ID_OLDEST_XACT = 598;
	final static int  SQLM_ELM_TOTAL_LOG_USED = 599;
	final static int  SQLM_ELM_TOTAL_LOG_AVAILABLE = 600;
	final static int  SQLM_ELM_STMT_ELAPSED_TIME = 601;
	final static int  SQLM_ELM_UOW_ELAPSED_TIME = 602;
	final static int  SQLM_ELM_SQLCAID = 603;
	final static int  SQLM_ELM_SMALLEST_LOG_AVAIL_NODE = 604;
	final static int  SQLM_ELM_DISCONNECTS = 605;
	final static int  SQLM_ELM_CREATE_NICKNAME = 606;
	final static int  SQLM_ELM_PASSTHRUS = 607;
	final static int  SQLM_ELM_STORED_PROCS = 608;
	final static int  SQLM_ELM_SP_ROWS_SELECTED = 609;
	final static int  SQLM_ELM_DATASOURCE_NAME = 610;
	final static int  SQLM_ELM_REMOTE_LOCKS = 611;
	final static int  SQLM_ELM_BLOCKING_CURSOR = 612;
	final static int  SQLM_ELM_OUTBOUND_BLOCKING_CURSOR = 613;
	final static int  SQLM_ELM_INSERT_SQL_STMTS = 614;
	final static int  SQLM_ELM_UPDATE_SQL_STMTS = 615;
	final static int  SQLM_ELM_DELETE_SQL_STMTS = 616;
	final static int  SQLM_ELM_UNREAD_PREFETCH_PAGES = 617;
	final static int  SQLM_ELM_AGENT_STATUS = 618;
	final static int  SQLM_ELM_NUM_TRANSMISSIONS = 619;
	final static int  SQLM_ELM_OUTBOUND_BYTES_SENT_TOP = 620;
	final static int  SQLM_ELM_OUTBOUND_BYTES_RECEIVED_TOP = 621;
	final static int  SQLM_ELM_OUTBOUND_BYTES_SENT_BOTTOM = 622;
	final static int  SQLM_ELM_OUTBOUND_BYTES_RECEIVED_BOTTOM = 623;
	final static int  SQLM_ELM_MAX_DATA_SENT_128 = 624;
	final static int  SQLM_ELM_MAX_DATA_SENT_256 = 625;
	final static int  SQLM_ELM_MAX_DATA_SENT_512 = 626;
	final static int  SQLM_ELM_MAX_DATA_SENT_1024 = 627;
	final static int  SQLM_ELM_MAX_DATA_SENT_2048 = 628;
	final static int  SQLM_ELM_MAX_DATA_SENT_4096 = 629;
	final static int  SQLM_ELM_MAX_DATA_SENT_8192 = 630;
	final static int  SQLM_ELM_MAX_DATA_SENT_16384 = 631;
	final static int  SQLM_ELM_MAX_DATA_SENT_31999 = 632;
	final static int  SQLM_ELM_MAX_DATA_SENT_64000 = 633;
	final static int  SQLM_ELM_MAX_DATA_SENT_GT64000 = 634;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_128 = 635;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_256 = 636;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_512 = 637;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_1024 = 638;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_2048 = 639;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_4096 = 640;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_8192 = 641;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_16384 = 642;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_31999 = 643;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_64000 = 644;
	final static int  SQLM_ELM_MAX_DATA_RECEIVED_GT64000 = 645;
	final static int  SQLM_ELM_MAX_TIME_2_MS = 646;
	final static int  SQLM_ELM_MAX_TIME_4_MS = 647;
	final static int  SQLM_ELM_MAX_TIME_8_MS = 648;
	final static int  SQLM_ELM_MAX_TIME_16_MS = 649;
	final static int  SQLM_ELM_MAX_TIME_32_MS = 650;
	final static int  SQLM_ELM_MAX_TIME_GT32_MS = 651;

	/**
	 * Number of CAT_* flags and the length of multi and multi1; each category below is a single
	 * bit, so several combine in one mask, and the bit's position is the index into both arrays.
	 */
	static final int NUM_CATEGORIES = 7;

	/* Categories */
	public static final int CAT_THREAD                = 1;
	public static final int CAT_SYSTEMPARAMETER       = 2;
	public static final int CAT_LOCKINGCONFLICTS      = 4;
	public static final int CAT_STATISTICS            = 8;
	public static final int CAT_DYNAMICSTATEMENTCACHE = 16;
	public static final int CAT_DB2C_APPLICATION      = 32;
	public static final int CAT_DB2C_SYSTEM           = 64;

	/** error codes from c function **/
	final static int ERROR_SQL= 1;
	final static int ERROR_ALLOCATE= 2;
	final static int ERROR_OPEN_TRACEFILE= 3;
	final static int ERROR_INTERNAL= 4;
	/**
	 * put1 itself also assigns ERROR_IO and ERROR_SQL to newSnapRc when reading a result or
	 * writing a record fails; a native status not matched by name is treated as unknown.
	 */
	final static int ERROR_IO= 5;

	/**
	 * Suffixes appended to the base file name to form the two alternating history files.
	 */
	final static String DAT1_EXT=".dat1";
	final static String DAT2_EXT=".dat2";

	/**
	 * Static, so every Snapshot instance shares these names and each constructor call replaces
	 * them.
	 */
	static String fileDat1;
	static String fileDat2;

	/**
	 * Leaves the connection, stream and multiplier arrays null; put and setParms need the other
	 * constructor.
	 */
	public 	Snapshot()
	{
	}

	/**
	 * Opens the history file to continue from the newest HISTORYTOC entry. If that entry names
	 * fileDat2 with HT_FILE2 true, or fileDat1 with it false, the file is opened for append and
	 * offset starts at its length; otherwise the file chosen by writing2 is opened afresh,
	 * truncating it, with offset 0. With an empty table writing2 stays false and fileDat1 is
	 * truncated. Ends by handing the parameters to setParms.
	 */
	public	Snapshot(Connection con, String fileName, int filesize, int options,int[] multi) throws IOException,FileNotFoundException
	{

		File precFile=null;
		File currFile=null;

		boolean append=false;

		this.con = con;

		fileDat1=fileName.concat(DAT1_EXT);
		fileDat2=fileName.concat(DAT2_EXT);

		// Both arrays start at zero, so setParms below copies every nonzero multiplier into multi
		// and multi1 alike.
		multi1=new int[NUM_CATEGORIES];
		multi=new int[NUM_CATEGORIES];

		for(int i=0;i<NUM_CATEGORIES;i++)
			this.multi[i]=0;

		/* read latest historytoc entry to continue the last history file */
		try
		{
			writing2=false;
			offset=0;

			Statement prep_stmt = con.createStatement();
			// max() yields one row even on an empty table, with a null timestamp in that case.
			ResultSet rs=prep_stmt.executeQuery("select max(ht_timestamp) from db2pm.historytoc");
			rs.next();
			Timestamp latestTime=rs.getTimestamp(1);
			rs.close();

			if (latestTime!=null)
			{
				// Several rows can carry that time, as each category written by one put call gets
				// its own row; only the first row returned is used.
				rs=prep_stmt.executeQuery("select ht_filename,ht_file2 from db2pm.historytoc where ht_timestamp='"+latestTime.toString()+"'");
				if (rs.next())
				{
				   // Trimmed so blanks around the stored name do not stop the comparison with
				   // fileDat1 or fileDat2 from matching.
				   fileName=rs.getString(1).trim();
				   writing2=rs.getBoolean(2);
				   rs.close();
				   try
				   {
					   // Append only when the stored name is the file the stored flag selects, for
					   // example fileDat2 with HT_FILE2 true; a name built from another base file
					   // name leaves append false, so the file is restarted.
					   if (writing2)
					   {
						   if (fileName.compareTo(fileDat2)==0)
							   append=true;
					   }
					   else
					   {
						   if (fileName.compareTo(fileDat1)==0)
							   append=true;
					   }
				   }
				   catch(java.lang.NullPointerException e)
				   {
				   }

				   if (append)
				   {
					   try
					   {
						   precFile=new File(fileName);
					   }
					   catch(java.lang.NullPointerException e)
					   {
						   precFile=null;
						   append=false;
					   }

					   if (append)
					   {
						   // Writing resumes at the current end of the file, so new HT_OFFSET
						   // values follow the existing records.
						   offset=(int)precFile.length();
					   }

					   currFile=null;
				   }
				}
			}
			prep_stmt.close();
		}
	 	catch (SQLException g)
		{
			TraceRouter.println(65536L, 3,"error while reading table historytoc. "+g);
		}
		// An SQLException above only gets traced, and the file is still opened here with writing2
		// and offset as far as they were set; without append, FileOutputStream truncates the file.
		if (writing2)
		{
			outdata=new DataOutputStream(new FileOutputStream(fileDat2,append));
		}
		else
		{
			outdata=new DataOutputStream(new FileOutputStream(fileDat1,append));
		}

		// Runs last because it writes into multi and multi1, created above.
		setParms(filesize,options,multi);
	}

	/**
	 * Stores the size limit and category mask and updates the multipliers. Only entries that
	 * differ from the current multiplier are copied, and those also set the counter multi1[i] to
	 * the new value, so the next regular put takes that category at once; unchanged entries keep
	 * their running count. The multi argument needs at least NUM_CATEGORIES entries.
	 */
	public synchronized void setParms(int filesize, int options,int[] multi)
	{
		this.filesize=filesize;
		this.options=options;

		for(int i=0;i<NUM_CATEGORIES;i++)
		{
			if (this.multi[i]!=multi[i])
			{
				this.multi[i]=multi[i];
				this.multi1[i]=multi[i];
			}
		}

		this.modified=true;
	}

	/**
	 * Takes one snapshot round and returns its time in milliseconds. With optionsOne 0 it is a
	 * regular snapshot: a category is included when its bit is set in options and its counter
	 * multi1 has reached multi, and every counter then advances. Any other optionsOne is used as
	 * the mask as it stands, and writeBuffer marks its rows with HT_OOS "Y". readOK is passed on
	 * and decides whether the native snapshot result is stored.
	 */
	public long put(boolean readOK,int optionsOne) throws IOException,SQLException,PMException
	{
		try
		{
			int opts;

			if (optionsOne==0)
			{
				inRegularSnap=true;

				opts=0;

				// Example with multi[0]=3: after setParms multi1[0] is 3, so the first call takes
				// CAT_THREAD and the loop below sets the counter to 1; the next two calls see 1
				// and 2 and skip it, and the fourth sees 3 again. With a multiplier of 1 the
				// category is taken on every call.
				if (((options&CAT_THREAD                )==CAT_THREAD                ) && multi1[0]==multi[0]) opts|=CAT_THREAD                ;
				if (((options&CAT_SYSTEMPARAMETER       )==CAT_SYSTEMPARAMETER       ) && multi1[1]==multi[1]) opts|=CAT_SYSTEMPARAMETER       ;
				if (((options&CAT_LOCKINGCONFLICTS      )==CAT_LOCKINGCONFLICTS      ) && multi1[2]==multi[2]) opts|=CAT_LOCKINGCONFLICTS      ;
				if (((options&CAT_STATISTICS            )==CAT_STATISTICS            ) && multi1[3]==multi[3]) opts|=CAT_STATISTICS            ;
				if (((options&CAT_DYNAMICSTATEMENTCACHE )==CAT_DYNAMICSTATEMENTCACHE ) && multi1[4]==multi[4]) opts|=CAT_DYNAMICSTATEMENTCACHE ;
				if (((options&CAT_DB2C_APPLICATION      )==CAT_DB2C_APPLICATION      ) && multi1[5]==multi[5]) opts|=CAT_DB2C_APPLICATION      ;
				if (((options&CAT_DB2C_SYSTEM           )==CAT_DB2C_SYSTEM           ) && multi1[6]==multi[6]) opts|=CAT_DB2C_SYSTEM           ;

				// A counter that matched restarts at 0 and is then raised to 1; the others just
				// rise by one. A multiplier of 0 is matched only while the counter is 0, so that
				// category is taken on the next regular call and, as the counter then keeps
				// rising, not after.
				for(int i=0;i<NUM_CATEGORIES;i++)
				{
					if (multi1[i]==multi[i])
						multi1[i]=0;
					multi1[i]++;
				}

				TraceRouter.println(65536L, 3,"snapshot, options="+opts);
				// The same time is written into every record and index row this call produces.
				this.timeStamp=System.currentTimeMillis();
				put1(timeStamp,opts,readOK);
			}
			else
			{
				// Explicit request: the multipliers are neither checked nor advanced.
				timeStamp=System.currentTimeMillis();
				TraceRouter.println(65536L, 3,"put(): optionsOne="+optionsOne+" at "+timeStamp);
				put1(timeStamp,optionsOne,readOK);
			}
		}
		catch(PMException f)	/* e.g. snapshot function got erroneous result */
		{
			throw f;
		}
		catch(IOException e)
		{
			throw e;
		}
		catch(SQLException g)
		{
			throw g;
		}
		finally
		{
			// Cleared on every exit, so a later explicit put is not marked as regular.
			inRegularSnap=false;
		}

		return timeStamp;
	}

	/** options: bit mask of CAT_* categories to collect **/
	private void put1(long time, int options,boolean readOK) throws IOException,SQLException,PMException
	{
		// Handles the categories in a fixed order: the four snapshot categories in one native call
		// and one record, then CAT_SYSTEMPARAMETER through config(), then CAT_DB2C_APPLICATION and
		// CAT_DB2C_SYSTEM from their tables, and last the gateway aging. Each successful write
		// adds its size to offset; a failure throws and leaves the later steps undone.
		int size =0;

		// These four categories share one snapshot() call, which receives the whole mask.
		if (((options&CAT_THREAD                )==CAT_THREAD                )
		 || ((options&CAT_LOCKINGCONFLICTS      )==CAT_LOCKINGCONFLICTS      )
		 || ((options&CAT_STATISTICS            )==CAT_STATISTICS            )
		 || ((options&CAT_DYNAMICSTATEMENTCACHE )==CAT_DYNAMICSTATEMENTCACHE )	)
		{
			buffer = snapshot(options);

			// DataInputStream reads big-endian, so the native status and fields are taken in that
			// byte order.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer));
			int c=0;

			try
			{
				// A buffer shorter than four bytes raises EOFException here, an IOException,
				// recorded as ERROR_IO.
				c=in.readInt();
			}
			catch (IOException e)
			{
				newSnapRc=ERROR_IO;
				buffer=null;
				throw e;
			}
			newSnapRc=c;
			// After the status come int sqlcode, int message length, that many message bytes and
			// six bytes of state, which become the SQLException thrown.
			if (c == ERROR_SQL)
			{
				System.out.println("c function returned an SQL error");
				int sqlcode = in.readInt();
				int msglen = in.readInt();
				System.out.println("sqlcode="+sqlcode);
				byte[] sqlmessage2 = new byte[msglen];				
				in.read(sqlmessage2);
				String sqlmessage = new String (sqlmessage2);
				System.out.println("sql message="+sqlmessage);
				byte[] sqlstate2 = new byte[6];				
				in.read(sqlstate2);
				String sqlstate = new String (sqlstate2);						
				System.out.println("sqlstate="+sqlstate);
				in.close();				
				in=null;
				buffer=null;
				throw new SQLException(sqlmessage,sqlstate,sqlcode);
			}
			else if (c==ERROR_ALLOCATE)
			{
				TraceRouter.println(65536L, 3,"Storage allocation error in c function.");
				PELog.writeError(con, "Storage allocation error in c function.");
				in.close();				
				in=null;
				buffer=null;
				throw new PMException(3);
			}
			else if (c==ERROR_INTERNAL)
			{
				TraceRouter.println(65536L, 3,"Internal error in c function.");
				PELog.writeError(con, "Internal error in c function.");
				in.close();				
				in=null;
				buffer=null;
				throw new PMException(4);
			}
			else if (c!=0)
			{
				// Any other non-zero status, including ERROR_OPEN_TRACEFILE and ERROR_IO, lands
				// here.
				TraceRouter.println(65536L, 3,"UNKNOWN error in c function.");
				PELog.writeError(con, "UNKNOWN error in c function.");
				in.close();				
				in=null;
				buffer=null;
				throw new PMException(2);
			}
		
			in.close();		
			in=null;
				

			// With readOK false the snapshot is still taken and its status checked, but nothing is
			// written and offset stays; the config and gateway steps below ignore readOK.
			if (readOK)
			{
				/* write buffer to dat1/dat2 */
				try
				{
					// Only the four snapshot bits are passed, so writeBuffer cannot take the mask
					// for CAT_SYSTEMPARAMETER or a gateway category, and writes the whole buffer
					// as one record with one index row per bit.
					size=writeBuffer(options&(CAT_THREAD
											|CAT_STATISTICS
											|CAT_DYNAMICSTATEMENTCACHE
											|CAT_LOCKINGCONFLICTS),time);
				}
				catch (SQLException f)
				{
					newSnapRc=ERROR_SQL;
					throw f;
				}
				catch (IOException f)
				{
					newSnapRc=ERROR_IO;
					throw f;
				}
	
				// If the sum wraps past Integer.MAX_VALUE it turns negative; clamping to the
				// maximum keeps offset above any smaller filesize, so the next write switches
				// files.
				offset+=size;
				if (offset < 0) { offset=Integer.MAX_VALUE; }
			}

			// Dropped after use, so getBuffer returns null once a call has completed.
			buffer=null;
		}

	    if ((options&CAT_SYSTEMPARAMETER)==CAT_SYSTEMPARAMETER)
	    {
			// Passes the field options, set by setParms or modify, rather than the per-call mask.
			buffer2 = config(this.options);
	
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer2));
			int c=0;
	
			try
			{
				c=in.readInt();
			}
			catch (IOException e)
			{
				buffer2=null;
				throw e;
			}
		
			
			// Same status checks as for snapshot(), except that newSnapRc is not set from this
			// status.
			if (c == ERROR_SQL){
				System.out.println("c function returned an SQL error");
				int sqlcode = in.readInt();
				int msglen = in.readInt();
				System.out.println("sqlcode="+sqlcode);
				byte[] sqlmessage2 = new byte[msglen];				
				in.read(sqlmessage2);
				String sqlmessage = new String (sqlmessage2);
				System.out.println("sql message="+sqlmessage);
				byte[] sqlstate2 = new byte[6];				
				in.read(sqlstate2);
				String sqlstate = new String (sqlstate2);						
				System.out.println("sqlstate="+sqlstate);
				in.close();				
				in=null;
				buffer2=null;
				throw new SQLException(sqlmessage,sqlstate,sqlcode);
			}
			else if (c==ERROR_ALLOCATE)
			{
				TraceRouter.println(65536L, 3,"Storage allocation error in c function.");
				PELog.writeError(con, "Storage allocation error in c function.");
				in.close();				
				in=null;
				buffer2=null;
				throw new PMException(3);
			}
			else if (c==ERROR_INTERNAL)
			{
				TraceRouter.println(65536L, 3,"Internal error in c function.");
				PELog.writeError(con, "Internal error in c function.");
				in.close();				
				in=null;
				buffer2=null;
				throw new PMException(4);
			}
			else if (c!=0)
			{
				TraceRouter.println(65536L, 3,"UNKNOWN error in c function.");
				PELog.writeError(con, "UNKNOWN error in c function.");
				in.close();				
				in=null;
				buffer2=null;
				throw new PMException(2);
			}
			in.close();		
			in=null;
				
			try
			{
				// Written whenever the category is requested, regardless of readOK.
				size=writeBuffer(CAT_SYSTEMPARAMETER,time);
			}
			catch (SQLException f)
			{
				newSnapRc=ERROR_SQL;
				throw f;
			}
			catch (IOException f)
			{
				newSnapRc=ERROR_IO;
				throw f;
			}
			finally
			{
				// Cleared even when the write throws.
				buffer2=null;
			}
	
			offset+=size;
			if (offset < 0) { offset=Integer.MAX_VALUE; }
	    }

	    // Gateway categories have no native call: writeBuffer copies the rows currently in the
	    // db2c_application or db2c_system table.
	    if ((options&CAT_DB2C_APPLICATION)==CAT_DB2C_APPLICATION)
	    {
			try
			{
				size=writeBuffer(CAT_DB2C_APPLICATION,time);
			}
			catch (SQLException f)
			{
				newSnapRc=ERROR_SQL;
				throw f;
			}
			catch (IOException f)
			{
				newSnapRc=ERROR_IO;
				throw f;
			}
	
			offset+=size;
			if (offset < 0) { offset=Integer.MAX_VALUE; }
	    }

	    if ((options&CAT_DB2C_SYSTEM)==CAT_DB2C_SYSTEM)
	    {
			try
			{
				size=writeBuffer(CAT_DB2C_SYSTEM,time);
			}
			catch (SQLException f)
			{
				newSnapRc=ERROR_SQL;
				throw f;
			}
			catch (IOException f)
			{
				newSnapRc=ERROR_IO;
				throw f;
			}
	
			offset+=size;
			if (offset < 0) { offset=Integer.MAX_VALUE; }
	    }

		/* age gateways without current data, drop those inactive for 100 snapshots */
	  	if ((options&CAT_DB2C_APPLICATION)==CAT_DB2C_APPLICATION ||
	  	    (options&CAT_DB2C_SYSTEM     )==CAT_DB2C_SYSTEM	   )
	  	{
		    // Order matters: every gateway is first marked INACTIVE, then those with rows in
		    // either data table become ACTIVE with age 0, and only the rest age by one. This runs
		    // before the data tables are cleared below, or no gateway would count as active.
		    PreparedStatement update_stmt=con.prepareStatement("update db2pm.db2c_gateway set db2cg_status='INACTIVE'");
		    update_stmt.executeUpdate();
		    update_stmt.close();
		    update_stmt=con.prepareStatement("update db2pm.db2c_gateway set db2cg_status='ACTIVE',db2cg_age=0 where db2cg_id in (select db2cs_id from db2pm.db2c_system) or db2cg_id in (select db2ca_id from db2pm.db2c_application)");
		    update_stmt.executeUpdate();
		    update_stmt.close();
		    update_stmt=con.prepareStatement("update db2pm.db2c_gateway set db2cg_age=db2cg_age+1 where db2cg_status='INACTIVE'");
		    update_stmt.executeUpdate();
		    update_stmt.close();
		    // Matching exactly 100 works because an inactive gateway's age rises by one per aging
		    // pass, while a reactivated one starts again at 0.
		    PreparedStatement delete_stmt=con.prepareStatement("delete from db2pm.db2c_gateway where db2cg_age=100");
		    delete_stmt.executeUpdate();
		    // The data tables are emptied only for the categories just written by writeBuffer, so
		    // their rows are not copied into the history file a second time.
		    if ((options&CAT_DB2C_APPLICATION)==CAT_DB2C_APPLICATION )
		    {
				delete_stmt.close();
				delete_stmt=con.prepareStatement("delete from db2pm.db2c_application");
				delete_stmt.executeUpdate();
			}
			if ((options&CAT_DB2C_SYSTEM)==CAT_DB2C_SYSTEM		      )
			{
				delete_stmt.close();
				delete_stmt=con.prepareStatement("delete from db2pm.db2c_system");
				delete_stmt.executeUpdate();
			}
		    delete_stmt.close();
		    delete_stmt=null;
		    // One commit covers all aging updates and deletes.
		    con.commit();
	  	}
	}

	/** write buffer to file. together with info into HISTORYTOC table and commit
	returns buffer size
	**/
	private int writeBuffer(int options,long time) throws IOException,SQLException
	{
	  // Writes one record at the current offset and returns its length in bytes, which the caller
	  // adds to offset; the index rows carry offset as it was before the write. The mask selects
	  // the branch: exactly CAT_SYSTEMPARAMETER writes buffer2, a gateway bit copies table rows,
	  // and anything else writes buffer.
	  int size=0;
	  PreparedStatement insert_stmt;
	  String filename=null;
	  int loop=0;
	  ResultSet rs1=null;
	  ResultSet rs2=null;
	  // The limit is checked before writing, so a record may carry the file past filesize and only
	  // the following write moves on; e.g. filesize 1000, offset 990 and a 200-byte record give
	  // offset 1190, and the next call switches.
	  if (offset > filesize)
	  {
		// Closing the stream flushes and closes the finished file before its replacement is
		// opened.
		outdata.close();

	    // Reused for the delete; HT_FILE2 is bound below to the file about to be overwritten.
	    insert_stmt = con.prepareStatement("delete from db2pm.historytoc where ht_file2=? and ht_offset >= ?");

        offset=0;

		if (writing2)
		{
			TraceRouter.println(65536L, 3,"Switch historyfile to 1.");
			insert_stmt.setBoolean(1,false);
			// Opened without append, so the old contents of fileDat1 are discarded; the else
			// branch does the same for fileDat2.
			outdata=new DataOutputStream(new FileOutputStream(fileDat1));
			writing2=false;
		}
		else
		{
			TraceRouter.println(65536L, 3,"Switch historyfile to 2.");
			insert_stmt.setBoolean(1,true);
			outdata=new DataOutputStream(new FileOutputStream(fileDat2));
			writing2=true;
		}

	    // remove the historytoc entries of the file being overwritten, in five steps

	    for (loop=5;loop>0;loop--)
	    {
			// Thresholds fall from four fifths of filesize to 0, e.g. 800, 600, 400, 200, 0 for
			// filesize 1000, with a commit after each, so each transaction removes about one slice
			// of rows and the last pass removes everything left from offset 0.
			insert_stmt.setInt(2,(filesize/5)*(loop-1));
			insert_stmt.executeUpdate();
			con.commit();
	    }
	    insert_stmt.close();
	  }

	  /* update HISTORYTOC */

	  insert_stmt = con.prepareStatement("insert into db2pm.historytoc (HT_TIMESTAMP,"+
								   "HT_DATA,HT_FILENAME,HT_OFFSET,HT_FILE2,"+
								   "HT_OOS) values(?,?,?,?,?,?)");

		insert_stmt.setTimestamp(1, new Timestamp(time));

		if (writing2)
		{
		  filename=fileDat2;
		}
		else
		{
		  filename=fileDat1;
		}
		insert_stmt.setString(3, filename);

		// Offset before this write, i.e. where the record starts.
		insert_stmt.setInt(4,offset);

		insert_stmt.setBoolean(5,writing2);

		// HT_OOS is "N" for rows from regular put calls and "Y" for explicit optionsOne calls.
		if (inRegularSnap) insert_stmt.setString(6,"N");
		else			   insert_stmt.setString(6,"Y");

		// Record layout: 8-byte time followed by the whole config() buffer, status int included.
		if (options==CAT_SYSTEMPARAMETER) /* SYSTEMPARAMETER: buffer from config() */
		{
			outdata.writeLong(time);
			// size counts exactly the bytes written, so the caller's offset stays equal to the
			// file position.
			size+=8;

			outdata.write(buffer2);
		    size+=buffer2.length;

			insert_stmt.setString(2, "SYSTEMPARAMETER");
			insert_stmt.executeUpdate();
		}
		else if ((options&CAT_DB2C_APPLICATION)==CAT_DB2C_APPLICATION)
		{
		   //read all data, all gateways
		   PreparedStatement select_stmt = con.prepareStatement("select db2ca_data from db2pm.db2c_application order by db2ca_id, db2ca_blockno");
		   // The first pass only sums blob lengths, because the total has to be written ahead of
		   // the data.
		   rs1 = select_stmt.executeQuery();
		   if (rs1.next())
		   {
			   /* calc a.priori size of all records */
			   int buffersize=0;
			   int actualsize=0;
			   byte[] buf=rs1.getBytes(1);
			   TraceRouter.println(65536L, 3,"processing DB2C_APPLICATION");
			   buffersize+=buf.length;

			   while (rs1.next())
			   {
			   	   buf=rs1.getBytes(1);
				   buffersize+=buf.length;
			   }
			   rs1.close();

			   // Header of 16 bytes: 8-byte time, a status int of 0 and the total length int.
			   // Example: blobs of 100 and 50 bytes give buffersize 150 and size 166.
			   outdata.writeLong(time);
			   outdata.writeInt(0);				/* status */

			   outdata.writeInt((int)buffersize);

			   size+=buffersize+16;

			   actualsize+=16;
			   // The second pass runs the same query again and streams each blob in order of id
			   // and block number.
			   rs2 = select_stmt.executeQuery();
			   while (rs2.next())
			   {
				   	buf=rs2.getBytes(1);
					outdata.write(buf);
					actualsize+=buf.length;
			   }

			   // If rows changed between the passes, the length already written into the header
			   // keeps the first-pass value; only the returned size, and so offset, follows the
			   // bytes actually written.
			   if (actualsize!=size)
			   {
			   	   TraceRouter.println(65536L, 3,"DB2C_APPLICATION Error: actual size="+actualsize+", size value in file="+size);
			   	   size=actualsize;
   			   }

			   insert_stmt.setString(2, "DB2C_APPLICATION");
			   insert_stmt.executeUpdate();
		   }
		   // With no rows nothing is written, no index row is inserted and size stays 0; rs2 is
		   // then still null, so rs1 is the one closed.
		   if (rs2!=null) rs2.close(); else rs1.close();
		   rs2=null;rs1=null;
		   select_stmt.close();
		   select_stmt=null;
		}
		else if ((options&CAT_DB2C_SYSTEM)==CAT_DB2C_SYSTEM)
		{
		   //read all data, all gateways
		   PreparedStatement select_stmt = con.prepareStatement("select db2cs_data from db2pm.db2c_system order by db2cs_id, db2cs_blockno");
		   // Same two-pass copy as the DB2C_APPLICATION branch, over db2c_system.
		   rs1 = select_stmt.executeQuery();
		   if (rs1.next())
		   {
			   /* calc a.priori size of all records */
			   int buffersize=0;
			   int actualsize=0;
			   byte[] buf=rs1.getBytes(1);
			   TraceRouter.println(65536L, 3,"processing DB2C_SYSTEM");
			   buffersize+=buf.length;

			   while (rs1.next())
			   {
			   	   buf=rs1.getBytes(1);
				   buffersize+=buf.length;
			   }
			   rs1.close();

			   outdata.writeLong(time);
			   outdata.writeInt(0);				/* status */

			   outdata.writeInt((int)buffersize);

			   size+=buffersize+16;

			   actualsize+=16;
			   rs2 = select_stmt.executeQuery();
			   while (rs2.next())
			   {
				   	buf=rs2.getBytes(1);
					outdata.write(buf);
					actualsize+=buf.length;
			   }

			   if (actualsize!=size)
			   {
			   	   TraceRouter.println(65536L, 3,"DB2C_SYSTEM Error: actual size="+actualsize+", size value in file="+size);
			   	   size=actualsize;
   			   }

			   insert_stmt.setString(2, "DB2C_SYSTEM");
			   insert_stmt.executeUpdate();
		   }
		   if (rs2!=null) rs2.close(); else rs1.close();
		   rs2=null;rs1=null;
		   select_stmt.close();
		   select_stmt=null;
		}
		else
		{
		    // Record layout: 8-byte time followed by the whole snapshot() buffer, status int
		    // included.
		    outdata.writeLong(time);
		    size+=8;

			outdata.write(buffer);
		    size+=buffer.length;

			// One index row per requested category, all pointing at the same offset and record.
			if ((options&CAT_THREAD                )==CAT_THREAD                ) {insert_stmt.setString(2, "THREAD");insert_stmt.executeUpdate();}
			if ((options&CAT_LOCKINGCONFLICTS      )==CAT_LOCKINGCONFLICTS      ) {insert_stmt.setString(2, "LOCKINGCONFLICTS");insert_stmt.executeUpdate();}
			if ((options&CAT_STATISTICS            )==CAT_STATISTICS            ) {insert_stmt.setString(2, "STATISTICS");insert_stmt.executeUpdate();}
			if ((options&CAT_DYNAMICSTATEMENTCACHE )==CAT_DYNAMICSTATEMENTCACHE ) {insert_stmt.setString(2, "DYNAMICSTATEMENTCACHE");insert_stmt.executeUpdate();}
		}

		insert_stmt.close();
		insert_stmt=null;

		// Commits the index rows for this record together.
		con.commit();

		return size;
	}

	public synchronized void modify(int options)
	{
		// A negative argument leaves the category mask as it is; modified is set in both cases.
		if (options>=0) this.options=options;
		this.modified=true;
	}

	/**
	 * Dumps the snapshot buffer to standard output. It reads the status as put1 does but prints
	 * the error instead of throwing, then reads the top-level header (int size, short type, short
	 * element) and hands the rest to doLogicalGroup. A failed header read ends the process through
	 * System.exit.
	 */
	public void print()
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer));
		int c=0;
		try {
			c=in.readInt();
		} catch (IOException e) {
		  System.out.println("Error: empty buffer from c function received. "+e);
		  return;
		}
		// Literal codes 1, 2 and 4 are ERROR_SQL, ERROR_ALLOCATE and ERROR_INTERNAL.
		if (c == 1){
			System.out.println("c function returned an SQL error");
			try {
				int sqlcode = in.readInt();
				int msglen = in.readInt();
				System.out.println("sqlcode="+sqlcode);
				byte[] mes = new byte[msglen];
				in.read(mes);
				String sqlmessage = new String (mes);
				System.out.println("sql message="+sqlmessage);
				byte[] stat = new byte[6];
				in.read(stat);
				String sqlstate = new String (stat);
				System.out.println("sqlstate="+sqlstate);
			} catch (IOException e) {
		  		System.out.println("error while reading buffer "+e);
		    	return;
			}	
			return;
		}	
		else if (c==2){
			System.out.println("c function returned an allocation error\n");
			return;
		}
		else if (c==4){
			System.out.println("c function returned an internal error\n");
			return;
		}
		else if (c!=0){
		   System.out.println("c function returned an UNKNOWN error !\n");
	   	   return;
		}	   		
	    int size=0;
		short type=0;
		short element=0;
		try {
	    	size=in.readInt(); 		
		} catch (IOException e){
			System.out.println("error reading datastream:"+e);
		    System.exit(1);
		}			
		try{
		   type=in.readShort();
		   element=in.readShort();
	    } catch (IOException e){
			System.out.println("error reading datastream:"+e);
		    System.exit(1);
		}
		doLogicalGroup(in, 0, size, type, element);
		try{
			in.close();
		}
		catch (IOException io){}		
		in=null;
	}

	/**
	 * Holds a value only while put1 processes a snapshot; put1 sets it to null afterwards and on
	 * error statuses.
	 */
	public byte[] getBuffer(){
		return buffer;
	}

    /**
     * Prints one group of remain bytes and its children, indented by dots. Every element starts
     * with an 8-byte header (int size, short type, short element); type 1, SQLM_TYPE_HEADER, is a
     * nested group handled by recursion with indent+2, and types 50 to 58 are leaves printed by
     * the switch. The loop subtracts 8+size per element until rest reaches 0.
     */
    private void doLogicalGroup(DataInputStream in, int indent, int remain, short type1, short element1){
       int size = 0;
       byte data_byte = 0;
       short data_short = 0;
       int data_int = 0;
       long data_long = 0;
       float data_float = 0;
       double data_double = 0;
       // Counts down the bytes of this group still to read.
       int rest=remain;
       for (int j=0;j<indent;j++){
	     System.out.print('.');
       }	   
       System.out.println ("size="+remain+", type="+type1+", element="+element1);  
       try{
		  // Reads the first child's header at once; the parameters type1 and element1 are then
		  // reused for the children.
		  size=in.readInt(); 		
       } catch (IOException e){
	     System.out.println("alle daten gelesen 1 ? "+e);
	     return;
       }
	   try{
		  type1=in.readShort();
		  element1=in.readShort();
       }catch (IOException e){
		  System.out.println("error reading datastream:"+e);
		  System.exit(1);
	   }	     
       // Example: remain 24 holding two 4-byte 32BIT leaves; each takes 8+4=12, rest goes 24, 12,
       // 0 and the loop stops without reading past the group.
       while(rest>0){     
     	 if (type1!=1){
		   for (int j=0;j<indent+2;j++){
		     System.out.print('.');
		   }
		   
		   /* print (type,element) near value */
		   System.out.print("size="+size+", type="+type1+", element="+element1+" ");
		   
		   switch(type1){
		     // Strings use the header size as their byte length and are decoded with the platform
		     // default charset.
		     case 50: byte[] data_255 = new byte[size];
			    try {
			      in.read(data_255);
			    }catch(IOException e){
				  System.out.println("error reading datastream:"+e);
		  	    }
		  	    String data_string = new String(data_255);
				System.out.println("STRING data="+data_string);
				break;
		     // Unsigned types are read into signed Java types: a value with its top bit set reads
		     // as negative, which is reported and ends the process.
		     case 51: try {
			      data_byte = in.readByte();
	            }catch(IOException e){
			      System.out.println("error reading datastream:"+e);
			    }
			    System.out.println("U8BIT data="+data_byte);
			    if (data_byte<0){
			      System.out.println("error: value does not fit in (signed) byte");
			      System.exit(1);
			    }	
			    break;
		     case 52: try {
			      data_byte = in.readByte();
			    }catch(IOException e){
			      System.out.println("error reading datastream:"+e);
			    } 	  
				System.out.println("8BIT data="+data_byte);
				break;
			 case 53: try{
				  data_short = in.readShort();
				}catch (IOException e){
				  System.out.println("error reading datastream:"+e);
			    }
				System.out.println("16BIT data="+data_short);
				break;
			 case 54: try {
				  data_short = in.readShort();
			    }catch (IOException e){
				  System.out.println("error reading datastream:"+e);    			
			    }
				System.out.println("U16BIT data="+data_short);
				if (data_short<0) {
 		          System.out.println("error: value does not fit in (signed) short");
		          System.exit(1);
				}		  		
			 	break;
		     case 55: 
			     try {
			    	data_int = in.readInt();
			     }catch (IOException e){ 
			    	System.out.println("error reading datastream:"+e);
			     }
				 System.out.println("32BIT data="+data_int);
				 break;
		     case 56: 	
   			    try{
				  data_int = in.readInt();
			    }catch (IOException e){ 
				  System.out.println("error reading datastream:"+e);
			    }
				System.out.println("U32BIT data="+data_int);
				if (data_int<0){
	  		      System.out.println("error: value does not fit in (signed) int");
					 System.exit(1);
				}		 										 	 
				break;
		     case 57: try{
			      data_long = in.readLong();
			    }catch(IOException e){ 	    		  		    
			      System.out.println("error reading datastream:"+e);
			    }
				System.out.println("U64BIT data="+data_long);
				if (data_long<0){
	  		      System.out.println("error: value does not fit in (signed) long");
				  System.exit(1);
				}	 	
				break;
		     case 58: try{
			      data_long = in.readLong();
			    }catch(IOException e){
			      System.out.println("error reading datastream:"+e);
			    }
			    System.out.println("64BIT data="+data_long);
			    break;
		   }
	     } else {
  		   // The recursive call consumes the nested group's bytes; this level then subtracts its
  		   // header and size like any leaf.
  		   doLogicalGroup(in, indent+2, size, type1, element1);
		 }
   	     // 8 is the header: a 4-byte size and two 2-byte shorts.
   	     rest-=(8+size);
         // The next header is read only while bytes remain, so the loop never takes a header
         // belonging to the parent's next element.
         if (rest>0){       
           try{
		     size=in.readInt(); 		
           } catch (IOException e){
	         System.out.println("alle daten gelesen 2 ? "+e);
	         return;
           }
           try{
             type1=in.readShort();
             element1=in.readShort();
           } catch (IOException e){
	         System.out.println("error reading datastream:"+e);
	         System.exit(1);
           }
         }   
     }     
   }      
}
