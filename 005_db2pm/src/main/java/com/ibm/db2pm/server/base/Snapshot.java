/*
 * Captures database monitor data through two native methods and appends it, framed with a
 * timestamp and a node list, to one of two history files that are reused in turn, recording every
 * stored block as a row of db2pm.historytoc. The constructor resumes at the file and offset that
 * table last names, opens the output stream and loads the instance nodes. put chooses the
 * categories due on this call, put1 fills the shared buffer or buffer2 from the native streams,
 * and writeBuffer writes that state, switching files once offset passes filesize. print and
 * doLogicalGroup decode a stream's typed elements to standard output.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.sp.Nodes;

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
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * One instance owns one open history stream together with its write position, so all writes for a
 * history must go through the same object. setParms and modify are synchronized, while put and its
 * helpers are not, so parameter changes made concurrently with a put are not ordered against it by
 * this class.
 */
public class Snapshot
{

   // members:

   private static final String COPYRIGHT   = "(C) Copyright Sample Vendor 1985, 2002.\n"  ;

   // actual streamformat types:
   static final int SQLM_STREAM_STATIC_FORMAT        = 0x00;
   /**
    * The stream format values are plain constants; none of the methods shown branches on them.
    */
   static final int SQLM_STREAM_DYNAMIC_FORMAT       = 0x01;


   // possible logical groupings of data elements(no explicit length in datastream):
   static final int SQLM_TYPE_HEADER                 = 0x0001;

   // possible datatypes in the monitor stream:
   static final int SQLM_TYPE_STRING                 = 0x0032;   /* byte array */
   /**
    * These type codes are the only values doLogicalGroup switches on, and each one fixes how many
    * data bytes are read for an element: one byte for the 8-bit codes, a short for the 16-bit
    * codes, an int for the 32-bit codes, a long for the 64-bit codes, and the header's size for a
    * string.
    */
   static final int SQLM_TYPE_U8BIT                  = 0x0033;   /* byte */
   static final int SQLM_TYPE_8BIT                   = 0x0034;   /* byte */
   static final int SQLM_TYPE_16BIT                  = 0x0035;   /* short */
   static final int SQLM_TYPE_U16BIT                 = 0x0036;   /* short */
   static final int SQLM_TYPE_32BIT                  = 0x0037;   /* int */
   static final int SQLM_TYPE_U32BIT                 = 0x0038;   /* int */
   static final int SQLM_TYPE_U64BIT                 = 0x0039;   /* long */
   static final int SQLM_TYPE_64BIT                  = 0x003a;   /* long */

   // Element definition, logical:
   static final int SQLM_ELM_DB2                     =    1;
   /**
    * Element identifiers are only carried through as the element field that doLogicalGroup prints
    * next to each value; no method here branches on an element number, so adding or renumbering
    * one changes output text only.
    */
   static final int SQLM_ELM_FCM                     =    2;
   static final int SQLM_ELM_FCM_NODE                =    3;
   static final int SQLM_ELM_APPL_INFO               =    4;
   static final int SQLM_ELM_APPL                    =    5;
   static final int SQLM_ELM_DCS_APPL_INFO           =    6;
   static final int SQLM_ELM_DCS_APPL                =    7;
   static final int SQLM_ELM_DCS_STMT                =    8;
   static final int SQLM_ELM_SUBSECTION              =    9;
   static final int SQLM_ELM_AGENT                   =    10;
   static final int SQLM_ELM_LOCK_WAIT               =    11;
   static final int SQLM_ELM_DCS_DBASE               =    12;
   static final int SQLM_ELM_DBASE                   =    13;
   static final int SQLM_ELM_ROLLFORWARD             =    14;
   static final int SQLM_ELM_TABLE                   =    15;
   static final int SQLM_ELM_LOCK                    =    16;
   static final int SQLM_ELM_TABLESPACE              =    17;
   static final int SQLM_ELM_BUFFERPOOL              =    18;
   static final int SQLM_ELM_DYNSQL                  =    19;
   static final int SQLM_ELM_COLLECTED               =    20;
   static final int SQLM_ELM_SWITCH_LIST             =    21;
   static final int SQLM_ELM_UOW_SW                  =    22;
   static final int SQLM_ELM_STATEMENT_SW            =    23;
   static final int SQLM_ELM_TABLE_SW                =    24;
   static final int SQLM_ELM_BUFFPOOL_SW             =    25;
   static final int SQLM_ELM_LOCK_SW                 =    26;
   static final int SQLM_ELM_SORT_SW                 =    27;
   static final int SQLM_ELM_TABLE_LIST              =    28;
   static final int SQLM_ELM_TABLESPACE_LIST         =    29;
   static final int SQLM_ELM_DYNSQL_LIST             =    30;
   static final int SQLM_ELM_APPL_LOCK_LIST          =    31;
   static final int SQLM_ELM_DB_LOCK_LIST            =    32;
   static final int SQLM_ELM_STMT                    =    33;
   static final int SQLM_ELM_DBASE_REMOTE            =    34;
   static final int SQLM_ELM_APPL_REMOTE             =    35;
   static final int SQLM_ELM_APPL_ID_INFO            =    36;
   static final int SQLM_ELM_STMT_TRANSMISSIONS      =    37;

   /**
    * Equals the highest logical element above, 37, and marks the end of the logical range that
    * starts at 1.
    */
   static final int SQLM_MAX_LOGICAL_ELEMENT         =    37;   /* Set to max logical element */

   // Element definition(starting from basis 100), event monitor specific:
   static final int SQLM_ELM_EVENT_DB                =   100;
   static final int SQLM_ELM_EVENT_CONN              =   101;
   static final int SQLM_ELM_EVENT_TABLE             =   102;
   static final int SQLM_ELM_EVENT_STMT              =   103;
   static final int SQLM_ELM_EVENT_XACT              =   104;
   static final int SQLM_ELM_EVENT_DEADLOCK          =   105;
   static final int SQLM_ELM_EVENT_DLCONN            =   106;
   static final int SQLM_ELM_EVENT_TABLESPACE        =   107;
   static final int SQLM_ELM_EVENT_DBHEADER          =   108;

   static final int SQLM_ELM_EVENT_START             =   109;

   static final int SQLM_ELM_EVENT_CONNHEADER        =   110;

   static final int SQLM_ELM_EVENT_OVERFLOW          =   111;
   static final int SQLM_ELM_EVENT_BUFFERPOOL        =   112;
   static final int SQLM_ELM_EVENT_SUBSECTION        =   113;
   static final int SQLM_ELM_EVENT_LOG_HEADER        =   114;

   // Element definition, timestamps(starting from basis 200):
   static final int SQLM_MIN_TIME_STAMP              =   200;

   /**
    * Timestamp elements occupy the closed range SQLM_MIN_TIME_STAMP to SQLM_MAX_TIME_STAMP, that
    * is 200 through 241, with the first timestamp sharing its value with the lower bound.
    */
   static final int SQLM_ELM_TIME_STAMP              =   200;
   static final int SQLM_ELM_STATUS_CHANGE_TIME      =   201;

   static final int SQLM_ELM_GW_CON_TIME             =   202;
   static final int SQLM_ELM_PREV_UOW_STOP_TIME      =   203;

   static final int SQLM_ELM_UOW_START_TIME          =   204;

   static final int SQLM_ELM_UOW_STOP_TIME           =   205;

   static final int SQLM_ELM_STMT_START              =   206;
   static final int SQLM_ELM_STMT_STOP               =   207;
   static final int SQLM_ELM_LAST_RESET              =   208;
   static final int SQLM_ELM_DB2START_TIME           =   209;
   static final int SQLM_ELM_DB_CONN_TIME            =   210;
   static final int SQLM_ELM_LAST_BACKUP             =   211;
   static final int SQLM_ELM_LOCK_WAIT_START_TIME    =   212;
   static final int SQLM_ELM_APPL_CON_TIME           =   213;
   static final int SQLM_ELM_CONN_COMPLETE_TIME      =   214;
   static final int SQLM_ELM_DISCONN_TIME            =   215;

   static final int SQLM_ELM_EVENT_TIME              =   216;
   static final int SQLM_ELM_START_TIME              =   217;
   static final int SQLM_ELM_STOP_TIME               =   218;
   static final int SQLM_ELM_RF_TIMESTAMP            =   219;
   static final int SQLM_ELM_CONN_TIME               =   220;

   static final int SQLM_ELM_FIRST_OVERFLOW_TIME     =   221;
   static final int SQLM_ELM_LAST_OVERFLOW_TIME      =   222;

   static final int SQLM_ELM_GW_EXEC_TIME            =   223;
   static final int SQLM_ELM_AGENT_USR_CPU_TIME      =   224;
   static final int SQLM_ELM_AGENT_SYS_CPU_TIME      =   225;
   static final int SQLM_ELM_SS_USR_CPU_TIME         =   226;
   static final int SQLM_ELM_SS_SYS_CPU_TIME         =   227;
   static final int SQLM_ELM_USER_CPU_TIME           =   228;
   static final int SQLM_ELM_TOTAL_EXEC_TIME         =   229;
   static final int SQLM_ELM_SWITCH_SET_TIME         =   230;
   static final int SQLM_ELM_ELAPSED_EXEC_TIME       =   231;
   static final int SQLM_ELM_SELECT_TIME             =   232;
   static final int SQLM_ELM_INSERT_TIME             =   233;
   static final int SQLM_ELM_UPDATE_TIME             =   234;
   static final int SQLM_ELM_DELETE_TIME             =   235;
   static final int SQLM_ELM_CREATE_NICKNAME_TIME    =   236;
   static final int SQLM_ELM_PASSTHRU_TIME           =   237;
   static final int SQLM_ELM_STORED_PROC_TIME        =   238;
   static final int SQLM_ELM_REMOTE_LOCK_TIME        =   239;

   static final int SQLM_ELM_NETWORK_TIME_TOP        =   240;
   static final int SQLM_ELM_NETWORK_TIME_BOTTOM     =   241;
   /**
    * Equals SQLM_ELM_NETWORK_TIME_BOTTOM, the last timestamp element, so a new timestamp element
    * added after it also needs this bound moved.
    */
   static final int SQLM_MAX_TIME_STAMP              =   241;

   // Element definition, filler field(starting from basis 300):
   static final int SQLM_ELM_SECONDS                 =   300;

   /**
    * Values from 300 upward continue the numbering in the groups named by the comments; the group
    * labels give starting values, not gaps.
    */
   static final int SQLM_ELM_MICROSEC                =   301;

   static final int SQLM_ELM_AGENT_ID                =   302;

   // Element definition, identification information(starting from basis 303):
   static final int SQLM_ELM_SERVER_DB2_TYPE         =   303;
   static final int SQLM_ELM_SERVER_PRDID            =   304;
   static final int SQLM_ELM_SERVER_NNAME            =   305;
   static final int SQLM_ELM_SERVER_INSTANCE_NAME    =   306;

   static final int SQLM_ELM_NODE_NUMBER             =   307;
   static final int SQLM_ELM_TIME_ZONE_DISP          =   308;

   static final int SQLM_ELM_SERVER_VERSION          =   309;
   static final int SQLM_ELM_APPL_STATUS             =   310;
   static final int SQLM_ELM_CODEPAGE_ID             =   311;
   static final int SQLM_ELM_STMT_TEXT               =   312;
   static final int SQLM_ELM_APPL_NAME               =   313;
   static final int SQLM_ELM_APPL_ID                 =   314;
   static final int SQLM_ELM_SEQUENCE_NO             =   315;
   static final int SQLM_ELM_AUTH_ID                 =   316;
   static final int SQLM_ELM_CLIENT_NNAME            =   317;
   static final int SQLM_ELM_CLIENT_PRDID            =   318;
   static final int SQLM_ELM_INPUT_DB_ALIAS          =   319;
   static final int SQLM_ELM_CLIENT_DB_ALIAS         =   320;
   static final int SQLM_ELM_DB_NAME                 =   321;
   static final int SQLM_ELM_DB_PATH                 =   322;

   static final int SQLM_ELM_NUM_ASSOC_AGENTS        =   323;
   static final int SQLM_ELM_COORD_NODE_NUM          =   324;
   static final int SQLM_ELM_AUTHORITY_LVL           =   325;
   static final int SQLM_ELM_EXECUTION_ID            =   326;
   static final int SQLM_ELM_CORR_TOKEN              =   327;
   static final int SQLM_ELM_CLIENT_PID              =   328;
   static final int SQLM_ELM_CLIENT_PLATFORM         =   329;
   static final int SQLM_ELM_CLIENT_PROTOCOL         =   330;
   static final int SQLM_ELM_COUNTRY_CODE            =   331;

   static final int SQLM_ELM_COORD_AGENT_PID         =   332;
   static final int SQLM_ELM_GW_DB_ALIAS             =   333;
   static final int SQLM_ELM_OUTBOUND_COMM_ADDRESS  =   334;
   static final int SQLM_ELM_INBOUND_COMM_ADDRESS   =   335;
   static final int SQLM_ELM_OUTBOUND_COMM_PROTOCOL =   336;

   static final int SQLM_ELM_DCS_DB_NAME            =   337;
   static final int SQLM_ELM_HOST_DB_NAME            =   338;
   static final int SQLM_ELM_HOST_PRDID              =   339;
   static final int SQLM_ELM_OUTBOUND_APPL_ID        =   340;
   static final int SQLM_ELM_OUTBOUND_SEQUENCE_NO    =   341;
   static final int SQLM_ELM_DCS_APPL_STATUS         =   342;
   static final int SQLM_ELM_HOST_CCSID              =   343;

   static final int SQLM_ELM_OUTPUT_STATE           =   344;

   // Element definition, counters(starting from basis 345):
   static final int SQLM_ELM_COUNT                   =   345;

   static final int SQLM_ELM_ROWS_SELECTED           =   346;
   static final int SQLM_ELM_SQL_STMTS               =   347;
   static final int SQLM_ELM_FAILED_SQL_STMTS        =   348;
   static final int SQLM_ELM_COMMIT_SQL_STMTS        =   349;
   static final int SQLM_ELM_ROLLBACK_SQL_STMTS      =   350;
   static final int SQLM_ELM_INBOUND_BYTES_RECEIVED  =   351;
   static final int SQLM_ELM_OUTBOUND_BYTES_SENT     =   352;
   static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED =   353;
   static final int SQLM_ELM_INBOUND_BYTES_SENT      =   354;

   // Element definition, others(starting from basis 355)
   static final int SQLM_ELM_STMT_OPERATION          =   355;
   static final int SQLM_ELM_SECTION_NUMBER          =   356;
   static final int SQLM_ELM_LOCK_NODE               =   357;
   static final int SQLM_ELM_CREATOR                 =   358;
   static final int SQLM_ELM_PACKAGE_NAME            =   359;

   static final int SQLM_ELM_APPL_IDLE_TIME          =   360;
   static final int SQLM_ELM_OPEN_CURSORS            =   361;
   static final int SQLM_ELM_UOW_COMP_STATUS         =   362;

   static final int SQLM_ELM_SEQUENCE_NO_HOLDING_LK  =   363;

   static final int SQLM_ELM_ROLLED_BACK_AGENT_ID    =   364;
   static final int SQLM_ELM_ROLLED_BACK_APPL_ID     =   365;
   static final int SQLM_ELM_ROLLED_BACK_SEQUENCE_NO =   366;
   static final int SQLM_ELM_XID                     =   367;

   static final int SQLM_ELM_TPMON_CLIENT_USERID     =   368;
   static final int SQLM_ELM_TPMON_CLIENT_WKSTN      =   369;
   static final int SQLM_ELM_TPMON_CLIENT_APP        =   370;
   static final int SQLM_ELM_TPMON_ACC_STR           =   371;

   static final int SQLM_ELM_QUERY_COST_ESTIMATE     =   372;
   static final int SQLM_ELM_QUERY_CARD_ESTIMATE     =   373;
   static final int SQLM_ELM_FETCH_COUNT             =   374;

   static final int SQLM_ELM_GW_TOTAL_CONS           =   375;
   static final int SQLM_ELM_GW_CUR_CONS             =   376;
   static final int SQLM_ELM_GW_CONS_WAIT_HOST       =   377;
   static final int SQLM_ELM_GW_CONS_WAIT_CLIENT     =   378;

   static final int SQLM_ELM_GW_CONNECTIONS_TOP      =   379;
   static final int SQLM_ELM_SORT_HEAP_ALLOCATED     =   380;
   static final int SQLM_ELM_POST_THRESHOLD_SORTS    =   381;
   static final int SQLM_ELM_PIPED_SORTS_REQUESTED   =   382;
   static final int SQLM_ELM_PIPED_SORTS_ACCEPTED    =   383;
   static final int SQLM_ELM_DL_CONNS                =   384;
   static final int SQLM_ELM_REM_CONS_IN             =   385;
   static final int SQLM_ELM_REM_CONS_IN_EXEC        =   386;
   static final int SQLM_ELM_LOCAL_CONS              =   387;
   static final int SQLM_ELM_LOCAL_CONS_IN_EXEC      =   388;
   static final int SQLM_ELM_CON_LOCAL_DBASES        =   389;
   static final int SQLM_ELM_AGENTS_REGISTERED       =   390;
   static final int SQLM_ELM_AGENTS_WAITING_ON_TOKEN =   391;
   static final int SQLM_ELM_DB2_STATUS              =   392;

   static final int SQLM_ELM_AGENTS_REGISTERED_TOP   =   393;
   static final int SQLM_ELM_AGENTS_WAITING_TOP      =   394;
   static final int SQLM_ELM_COMM_PRIVATE_MEM        =   395;
   static final int SQLM_ELM_IDLE_AGENTS             =   396;
   static final int SQLM_ELM_AGENTS_FROM_POOL        =   397;
   static final int SQLM_ELM_AGENTS_CREATED_EMPTY_POOL=  398;
   static final int SQLM_ELM_AGENTS_TOP              =   399;
   static final int SQLM_ELM_COORD_AGENTS_TOP        =   400;

   static final int SQLM_ELM_MAX_AGENT_OVERFLOWS     =   401;
   static final int SQLM_ELM_AGENTS_STOLEN           =   402;
   static final int SQLM_ELM_PRODUCT_NAME            =   403;

   static final int SQLM_ELM_COMPONENT_ID            =   404;
   static final int SQLM_ELM_SERVICE_LEVEL           =   405;

   static final int SQLM_ELM_POST_THRESHOLD_HASH_JOINS=  406;

   static final int SQLM_ELM_BUFF_FREE               =   407;
   static final int SQLM_ELM_BUFF_FREE_BOTTOM        =   408;
   static final int SQLM_ELM_MA_FREE                 =   409;
   static final int SQLM_ELM_MA_FREE_BOTTOM          =   410;
   static final int SQLM_ELM_CE_FREE                 =   411;
   static final int SQLM_ELM_CE_FREE_BOTTOM          =   412;
   static final int SQLM_ELM_RB_FREE                 =   413;
   static final int SQLM_ELM_RB_FREE_BOTTOM          =   414;

   static final int SQLM_ELM_CONNECTION_STATUS       =   416;
   static final int SQLM_ELM_TOTAL_BUFFERS_SENT      =   417;
   static final int SQLM_ELM_TOTAL_BUFFERS_RCVD      =   418;
   static final int SQLM_ELM_LOCKS_HELD              =   419;
   static final int SQLM_ELM_LOCK_WAITS              =   420;
   static final int SQLM_ELM_LOCK_WAIT_TIME          =   421;
   static final int SQLM_ELM_LOCK_LIST_IN_USE        =   422;
   static final int SQLM_ELM_DEADLOCKS               =   423;
   static final int SQLM_ELM_LOCK_ESCALS             =   424;
   static final int SQLM_ELM_X_LOCK_ESCALS           =   425;
   static final int SQLM_ELM_LOCKS_WAITING           =   426;
   static final int SQLM_ELM_TOTAL_SORTS             =   427;
   static final int SQLM_ELM_TOTAL_SORT_TIME         =   428;
   static final int SQLM_ELM_SORT_OVERFLOWS          =   429;
   static final int SQLM_ELM_ACTIVE_SORTS            =   430;
   static final int SQLM_ELM_POOL_DATA_L_READS       =   431;
   static final int SQLM_ELM_POOL_DATA_P_READS       =   432;
   static final int SQLM_ELM_POOL_DATA_WRITES        =   433;
   static final int SQLM_ELM_POOL_INDEX_L_READS      =   434;
   static final int SQLM_ELM_POOL_INDEX_P_READS      =   435;
   static final int SQLM_ELM_POOL_INDEX_WRITES       =   436;
   static final int SQLM_ELM_POOL_READ_TIME          =   437;
   static final int SQLM_ELM_POOL_WRITE_TIME         =   438;
   static final int SQLM_ELM_FILES_CLOSED            =   439;
   static final int SQLM_ELM_DYNAMIC_SQL_STMTS       =   440;
   static final int SQLM_ELM_STATIC_SQL_STMTS        =   441;
   static final int SQLM_ELM_SELECT_SQL_STMTS        =   442;
   static final int SQLM_ELM_DDL_SQL_STMTS           =   443;
   static final int SQLM_ELM_UID_SQL_STMTS           =   444;
   static final int SQLM_ELM_INT_AUTO_REBINDS        =   445;
   static final int SQLM_ELM_INT_ROWS_DELETED        =   446;
   static final int SQLM_ELM_INT_ROWS_UPDATED        =   447;
   static final int SQLM_ELM_INT_COMMITS             =   448;
   static final int SQLM_ELM_INT_ROLLBACKS           =   449;
   static final int SQLM_ELM_INT_DEADLOCK_ROLLBACKS  =   450;
   static final int SQLM_ELM_ROWS_DELETED            =   451;
   static final int SQLM_ELM_ROWS_INSERTED           =   452;
   static final int SQLM_ELM_ROWS_UPDATED            =   453;
   static final int SQLM_ELM_BINDS_PRECOMPILES       =   454;
   static final int SQLM_ELM_LOCKS_HELD_TOP          =   455;
   static final int SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE = 456;
   static final int SQLM_ELM_TOTAL_CONS              =   457;
   static final int SQLM_ELM_APPLS_CUR_CONS          =   458;
   static final int SQLM_ELM_APPLS_IN_DB2            =   459;
   static final int SQLM_ELM_SEC_LOG_USED_TOP        =   460;
   static final int SQLM_ELM_TOT_LOG_USED_TOP        =   461;
   static final int SQLM_ELM_SEC_LOGS_ALLOCATED      =   462;
   static final int SQLM_ELM_POOL_ASYNC_INDEX_READS  =   463;
   static final int SQLM_ELM_POOL_DATA_TO_ESTORE     =   464;
   static final int SQLM_ELM_POOL_INDEX_TO_ESTORE    =   465;
   static final int SQLM_ELM_POOL_INDEX_FROM_ESTORE  =   466;
   static final int SQLM_ELM_POOL_DATA_FROM_ESTORE   =   467;
   static final int SQLM_ELM_DB_STATUS               =   468;
   static final int SQLM_ELM_LOCK_TIMEOUTS           =   469;
   static final int SQLM_ELM_CONNECTIONS_TOP         =   470;
   static final int SQLM_ELM_DB_HEAP_TOP             =   471;
   static final int SQLM_ELM_POOL_ASYNC_DATA_READS   =   472;
   static final int SQLM_ELM_POOL_ASYNC_DATA_WRITES  =   473;
   static final int SQLM_ELM_POOL_ASYNC_INDEX_WRITES =   474;
   static final int SQLM_ELM_POOL_ASYNC_READ_TIME    =   475;
   static final int SQLM_ELM_POOL_ASYNC_WRITE_TIME   =   476;
   static final int SQLM_ELM_POOL_ASYNC_DATA_READ_REQS= 477;
   static final int SQLM_ELM_POOL_LSN_GAP_CLNS       =   478;
   static final int SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS =   479;
   static final int SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS =   480;
   static final int SQLM_ELM_DIRECT_READS            =   481;
   static final int SQLM_ELM_DIRECT_WRITES           =   482;
   static final int SQLM_ELM_DIRECT_READ_REQS        =   483;
   static final int SQLM_ELM_DIRECT_WRITE_REQS       =   484;
   static final int SQLM_ELM_DIRECT_READ_TIME        =   485;
   static final int SQLM_ELM_DIRECT_WRITE_TIME       =   486;
   static final int SQLM_ELM_INT_ROWS_INSERTED       =   487;
   static final int SQLM_ELM_LOG_READS               =   488;
   static final int SQLM_ELM_LOG_WRITES              =   489;
   static final int SQLM_ELM_PKG_CACHE_LOOKUPS       =   490;
   static final int SQLM_ELM_PKG_CACHE_INSERTS       =   491;
   static final int SQLM_ELM_CAT_CACHE_LOOKUPS       =   492;
   static final int SQLM_ELM_CAT_CACHE_INSERTS       =   493;
   static final int SQLM_ELM_CAT_CACHE_OVERFLOWS     =   494;
   static final int SQLM_ELM_CAT_CACHE_HEAP_FULL     =   495;
   static final int SQLM_ELM_CATALOG_NODE            =   496;
   static final int SQLM_ELM_TOTAL_SEC_CONS          =   497;
   static final int SQLM_ELM_DB_LOCATION             =   498;
   static final int SQLM_ELM_SERVER_PLATFORM         =   499;
   static final int SQLM_ELM_CATALOG_NODE_NAME       =   500;
   static final int SQLM_ELM_PREFETCH_WAIT_TIME      =   501;
   static final int SQLM_ELM_APPL_SECTION_LOOKUPS    =   502;
   static final int SQLM_ELM_APPL_SECTION_INSERTS    =   503;
   static final int SQLM_ELM_TOTAL_HASH_JOINS        =   504;
   static final int SQLM_ELM_TOTAL_HASH_LOOPS        =   505;
   static final int SQLM_ELM_HASH_JOIN_OVERFLOWS     =   506;
   static final int SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS= 507;
   static final int SQLM_ELM_UOW_LOCK_WAIT_TIME      =   508;
   static final int SQLM_ELM_STMT_TYPE               =   509;
   static final int SQLM_ELM_CURSOR_NAME             =   510;

   static final int SQLM_ELM_UOW_LOG_SPACE_USED      =   511;
   static final int SQLM_ELM_OPEN_REM_CURS           =   512;
   static final int SQLM_ELM_OPEN_REM_CURS_BLK       =   513;
   static final int SQLM_ELM_REJ_CURS_BLK            =   514;
   static final int SQLM_ELM_ACC_CURS_BLK            =   515;
   static final int SQLM_ELM_VERSION                 =   516;
   static final int SQLM_ELM_EVENT_MONITOR_NAME      =   517;
   static final int SQLM_ELM_SQL_REQS_SINCE_COMMIT   =   518;

   static final int SQLM_ELM_BYTE_ORDER              =   520;
   static final int  SQLM_ELM_PREP_TIME_WORST        =   521;

   static final int  SQLM_ELM_ROWS_READ        = 522;
   static final int SQLM_ELM_ROWS_WRITTEN      = 523;
   static final int SQLM_ELM_OPEN_LOC_CURS     = 524;
   static final int SQLM_ELM_OPEN_LOC_CURS_BLK = 525;

   /**
    * Indentation in this block uses tabs, but the values keep counting on from 525 without a
    * break.
    */
   static final int SQLM_ELM_COORD_NODE      			=   526;
   static final int SQLM_ELM_NUM_AGENTS      			=   527;
   static final int SQLM_ELM_ASSOCIATED_AGENTS_TOP	=   528;
   static final int SQLM_ELM_APPL_PRIORITY      		=   529;
   static final int SQLM_ELM_APPL_PRIORITY_TYPE  	=   530;

   static final int SQLM_ELM_DEGREE_PARALLELISM = 	  531;
   static final int SQLM_ELM_STMT_SORTS = 			  532;

   static final int SQLM_ELM_STMT_USR_CPU_TIME = 	  533;
   static final int SQLM_ELM_STMT_SYS_CPU_TIME = 	  534;
   static final int SQLM_ELM_SS_NUMBER = 			  535;
   static final int SQLM_ELM_SS_STATUS = 			  536;
   static final int SQLM_ELM_SS_NODE_NUMBER = 		  537;
   static final int SQLM_ELM_SS_EXEC_TIME = 		  538;
   static final int SQLM_ELM_PREP_TIME_BEST = 		  539;
   static final int SQLM_ELM_NUM_COMPILATIONS = 	  540;
   static final int SQLM_ELM_TQ_NODE_WAITED_FOR = 	  541;
   static final int SQLM_ELM_TQ_WAIT_FOR_ANY = 		  542;
   static final int SQLM_ELM_TQ_ID_WAITING_ON = 	  543;
   static final int SQLM_ELM_TQ_TOT_SEND_SPILLS = 	  544;
   static final int SQLM_ELM_TQ_CUR_SEND_SPILLS = 	  545;
   static final int SQLM_ELM_TQ_MAX_SEND_SPILLS = 	  546;
   static final int SQLM_ELM_TQ_ROWS_READ = 		  547;
   static final int SQLM_ELM_TQ_ROWS_WRITTEN = 		  548;
   static final int SQLM_ELM_AGENT_PID = 		      549;
   static final int SQLM_ELM_LOCK_ESCALATION = 		  550;
   static final int SQLM_ELM_SUBSECTION_NUMBER = 	  551;
   static final int SQLM_ELM_LOCK_MODE = 			  552;
   static final int SQLM_ELM_LOCK_OBJECT_TYPE = 	  553;
   static final int SQLM_ELM_NUM_EXECUTIONS = 		  554;
   static final int SQLM_ELM_TABLE_NAME = 			  555;
   static final int SQLM_ELM_TABLE_SCHEMA = 		  556;
   static final int SQLM_ELM_TABLESPACE_NAME = 		  557;
   static final int SQLM_ELM_AGENT_ID_HOLDING_LK = 	  558;
   static final int SQLM_ELM_APPL_ID_HOLDING_LK = 	  559;

   static final int SQLM_ELM_TABLE_FILE_ID     = 561;
   static final int SQLM_ELM_TABLE_TYPE     = 562;
   static final int SQLM_ELM_OVERFLOW_ACCESSES = 563;
   static final int SQLM_ELM_PAGE_REORGS       = 564;
   static final int SQLM_ELM_SQLCABC           = 565;
   static final int SQLM_ELM_LOCK_STATUS       = 566;
   static final int SQLM_ELM_LOCK_OBJECT_NAME  = 567;
   static final int SQLM_ELM_RF_TYPE           = 568;
   static final int SQLM_ELM_RF_LOG_NUM        = 569;
   static final int SQLM_ELM_RF_STATUS         = 570;

   static final int SQLM_ELM_TS_NAME = 571;
   static final int SQLM_ELM_BP_NAME = 572;

   static final int SQLM_ELM_STMT_NODE_NUMBER  = 573;

   static final int SQLM_ELM_PARTIAL_RECORD    = 574;

   static final int SQLM_ELM_SYSTEM_CPU_TIME  = 575;

   static final int SQLM_ELM_SQLCA             = 576;
   static final int SQLM_ELM_SQLCODE           = 577;
   static final int SQLM_ELM_SQLERRML          = 578;
   static final int SQLM_ELM_SQLERRMC          = 579;
   static final int SQLM_ELM_SQLERRP           = 580;
   static final int SQLM_ELM_SQLERRD           = 581;
   static final int SQLM_ELM_SQLWARN           = 582;
   static final int SQLM_ELM_SQLSTATE          = 583;

   static final int SQLM_ELM_UOW_STATUS        = 584;
   static final int SQLM_ELM_TOTAL_SYS_CPU_TIME= 585;
   static final int SQLM_ELM_TOTAL_USR_CPU_TIME= 586;

   static final int SQLM_ELM_LOCK_MODE_REQUESTED= 587;


   static final int SQLM_ELM_INACTIVE_GW_AGENTS           =  588;
   static final int SQLM_ELM_NUM_GW_CONN_SWITCHES         =  589;
   static final int SQLM_ELM_GW_COMM_ERRORS               =  590;
   static final int SQLM_ELM_GW_COMM_ERROR_TIME           =  591;
   static final int SQLM_ELM_GW_CON_START_TIME            =  592;
   static final int SQLM_ELM_CON_RESPONSE_TIME            =  593;
   static final int SQLM_ELM_CON_ELAPSED_TIME             =  594;
   static final int SQLM_ELM_HOST_RESPONSE_TIME           =  595;
   static final int SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS      =  596;
   static final int SQLM_ELM_PKG_CACHE_SIZE_TOP           =  597;
   static final int SQLM_ELM_APPL_ID_OLDEST_XACT          =  598;
   static final int SQLM_ELM_TOTAL_LOG_USED               =  599;
   static final int SQLM_ELM_TOTAL_LOG_AVAILABLE          =  600;
   static final int SQLM_ELM_STMT_ELAPSED_TIME            =  601;
   static final int SQLM_ELM_UOW_ELAPSED_TIME             =  602;
   static final int SQLM_ELM_SQLCAID                      =  603;
   static final int SQLM_ELM_SMALLEST_LOG_AVAIL_NODE      =  604;
   static final int SQLM_ELM_DISCONNECTS                  =  605;
   static final int SQLM_ELM_CREATE_NICKNAME              =  606;
   static final int SQLM_ELM_PASSTHRUS                    =  607;
   static final int SQLM_ELM_STORED_PROCS                 =  608;
   static final int SQLM_ELM_SP_ROWS_SELECTED             =  609;
   static final int SQLM_ELM_DATASOURCE_NAME              =  610;
   static final int SQLM_ELM_REMOTE_LOCKS                 =  611;
   static final int SQLM_ELM_BLOCKING_CURSOR              =  612;
   static final int SQLM_ELM_OUTBOUND_BLOCKING_CURSOR     =  613;
   static final int SQLM_ELM_INSERT_SQL_STMTS             =  614;
   static final int SQLM_ELM_UPDATE_SQL_STMTS             =  615;
   static final int SQLM_ELM_DELETE_SQL_STMTS             =  616;
   static final int SQLM_ELM_UNREAD_PREFETCH_PAGES        =  617;
   static final int SQLM_ELM_AGENT_STATUS                 =  618;
   static final int SQLM_ELM_NUM_TRANSMISSIONS            =  619;
   static final int SQLM_ELM_OUTBOUND_BYTES_SENT_TOP      =  620;
   static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED_TOP  =  621;
   static final int SQLM_ELM_OUTBOUND_BYTES_SENT_BOTTOM   =  622;
   static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED_BOTTOM=623;
   static final int SQLM_ELM_MAX_DATA_SENT_128            =  624;
   static final int SQLM_ELM_MAX_DATA_SENT_256            =  625;
   static final int SQLM_ELM_MAX_DATA_SENT_512            =  626;
   static final int SQLM_ELM_MAX_DATA_SENT_1024           =  627;
   static final int SQLM_ELM_MAX_DATA_SENT_2048           =  628;
   static final int SQLM_ELM_MAX_DATA_SENT_4096           =  629;
   static final int SQLM_ELM_MAX_DATA_SENT_8192           =  630;
   static final int SQLM_ELM_MAX_DATA_SENT_16384          =  631;
   static final int SQLM_ELM_MAX_DATA_SENT_31999          =  632;
   static final int SQLM_ELM_MAX_DATA_SENT_64000          =  633;
   static final int SQLM_ELM_MAX_DATA_SENT_GT64000        =  634;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_128        =  635;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_256        =  636;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_512        =  637;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_1024       =  638;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_2048       =  639;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_4096       =  640;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_8192       =  641;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_16384      =  642;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_31999      =  643;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_64000      =  644;
   static final int SQLM_ELM_MAX_DATA_RECEIVED_GT64000    =  645;
   static final int SQLM_ELM_MAX_TIME_2_MS                =  646;
   static final int SQLM_ELM_MAX_TIME_4_MS                =  647;
   static final int SQLM_ELM_MAX_TIME_8_MS                =  648;
   static final int SQLM_ELM_MAX_TIME_16_MS               =  649;
   static final int SQLM_ELM_MAX_TIME_32_MS               =  650;
   static final int SQLM_ELM_MAX_TIME_GT32_MS             =  651;

   // number of monitor categories:
   static final int  NUM_CATEGORIES         = 7;

   // mode constants:
   /**
    * Category THREAD
    */
   public static final int CAT_THREAD                 = 0x00000001; // monitor elements thread-specific
   /**
    * Category SYSTEMPARAMETER
    */
   public static final int CAT_SYSTEMPARAMETER        = 0x00000002; // snapshot of the static db2 parameter
   /**
    * Category LOCKINGCONFLICTS
    */
   public static final int CAT_LOCKINGCONFLICTS       = 0x00000004; // monitor elements related to locks
   /**
    * Category STATISTICS
    */
   public static final int CAT_STATISTICS             = 0x00000008; // monitor elements statistic-related
   /**
    * Category DYNAMIC_STATEMENT_CACHE
    */
   public static final int CAT_DYNAMICSTATEMENTCACHE  = 0x00000010; // monitor elements dynamic sql statement cache
   /**
    * Category DB2C_APPLICATIONS
    */
   public static final int CAT_DB2C_APPLICATION       = 0x00000020; // monitor elems for db2console
   /**
    * Category DB2C_SYSTEM
    */
   public static final int CAT_DB2C_SYSTEM            = 0x00000040; // monitor elems for db2console

   // error numbers:
   static final int  ERROR_SQL                   = 1;
   /**
    * newSnapRc receives ERROR_SQL or ERROR_IO when a write fails, ERROR_INTERNAL is handed to
    * PMException for native return code 4, and ERROR_ALLOCATE is handed to PMException for any
    * return code not otherwise recognised; return code 2 uses a literal 3 instead of a constant.
    */
   static final int  ERROR_ALLOCATE              = 2;
   static final int  ERROR_OPEN_TRACEFILE        = 3;
   static final int  ERROR_INTERNAL              = 4;
   static final int  ERROR_IO                    = 5;

   // filename extensions:
   static final String DAT1_EXT                  = ".dat1";
   /**
    * Both extensions are appended to the base name given to the constructor, so base "hist" yields
    * the pair "hist.dat1" and "hist.dat2".
    */
   static final String DAT2_EXT                  = ".dat2";

   /**
    * Static, so every Snapshot shares the two file names and the most recently constructed
    * instance decides them for all; writeBuffer and the TOC rows use these fields directly.
    */
   static String fileDat1;
   static String fileDat2;

   //******* endof statics and members ********

   private byte [] buffer           = null;
   /**
    * Holds the stream returned by config between put1 and writeBuffer; put1 clears it in a finally
    * block after the write, and on each native error path.
    */
   private byte [] buffer2          = null;

   /**
    * Replaced by writeBuffer whenever the history switches files; the previous stream is closed
    * before the replacement is opened.
    */
   private DataOutputStream outdata = null;

   /**
    * Used both for reading and writing db2pm tables and for the explicit commits in writeBuffer
    * and put1, so the connection is expected to have autocommit turned off for those commits to
    * group work.
    */
   private Connection con;

   /**
    * Byte position in the current history file where the next record starts; it is also stored as
    * HT_OFFSET, and after each write it is advanced by the returned size and clamped to
    * Integer.MAX_VALUE if the addition wraps negative.
    */
   private int offset;
   /**
    * Milliseconds since the epoch for the last snapshot, returned by put and written as the first
    * long of every record of that snapshot.
    */
   private long timeStamp;

   /**
    * Size threshold in bytes; writeBuffer switches files when offset has already passed it before
    * a write, so a file may grow beyond filesize by one record.
    */
   private int filesize;
   /**
    * Bit mask of CAT_ values enabled for scheduled snapshots; modify replaces it only when given a
    * non-negative value.
    */
   private int options;

   /**
    * True while the second history file is the current target; the value is stored as HT_FILE2 and
    * read back by the constructor to pick the file to resume.
    */
   private boolean writing2 = false;
   /**
    * Interval factor per category, indexed in the order of the CAT_ bits from CAT_THREAD at 0 to
    * CAT_DB2C_SYSTEM at 6.
    */
   private int [] multi;
   /**
    * Per-category counter compared with multi on each scheduled put; a category is due when the
    * counter equals its factor. With factor 3 the counter starts at 3, so calls 1, 4, 7 are due,
    * because after a due call it resets to 0 and is then incremented to 1.
    */
   private int [] multi1;

   // true while a scheduled snapshot is taken (stored as HT_OOS="N"):
   private boolean inRegularSnap = false;

   // time and daylight saving times in ms:
   private int dstOffset = 0;

   private boolean modified = false;
   /**
    * Last return code read from a native stream, or ERROR_SQL or ERROR_IO when writing the record
    * failed.
    */
   private int newSnapRc;

   /**
    * Node list loaded once in the constructor; put1 iterates it for native calls and writeBuffer
    * writes its node numbers into each record header, so both see the same order.
    */
   private Nodes nodes;
   /**
    * writeBuffer adds this value to the node count and writes -2 as the first node number,
    * matching put1, which places the summary stream first in buffer.
    */
   private int snapSum = 0;   // =1 means, summary node has to be captured, too.


   /**
    * Returns a stream whose first int is a return code; put1 passes -2 as the node to request a
    * summary across nodes, otherwise a node number from nodes.
    */
   public native byte [] snapshot(int node, int options);
   /**
    * Returns a stream in the same layout as snapshot, leading return code first, but for the
    * configuration category and without a node argument.
    */
   public native byte [] config(int options);

   /**
    * Leaves the connection, stream and node list unset; the other constructor is the one that
    * prepares the state put relies on.
    */
   public Snapshot() { }

   /**
    * opens the history file to write to and reads the nodes of the instance
    * @param con           database connection
    * @param filename      name of history file (without extension)
    * @param filesize      historyFile size in bytes
    * @param options       sets the amount of information to be retrieved by the monitor
    * @param multi         interval factor for each category
    * @exception IOException
	* @exception FileNotFoundException
    */
   public Snapshot(Connection con, String filename, int filesize,int options,int [] multi)
    throws IOException, FileNotFoundException
    {

     // The constructor decides, in order, the time zone offset, the file names, the resume file
     // and offset from the TOC table, then opens the stream, applies parameters and loads nodes;
     // setParms runs after the stream is open because it only stores values.
     Statement stmt = null;
     Timestamp timestamp = null;
     boolean append = false;

     // test if daylight saving time store in a var:
     TimeZone stz = TimeZone.getDefault();
     // getDSTSavings is in milliseconds, for example 3600000 in a zone with a one-hour shift;
     // dstOffset stays 0 in zones without daylight time.
     if (stz.useDaylightTime()) dstOffset = stz.getDSTSavings();
     TraceRouter.println(65536L,3,"daylight saving time="+
       dstOffset+", useDaylightTime="+stz.useDaylightTime());

     // Kept for the TOC queries and inserts made on later put calls, not only during construction.
     this.con = con;

	 fileDat1= filename.concat(DAT1_EXT);
	 fileDat2= filename.concat(DAT2_EXT);

     // multi is zeroed so that setParms at the end treats every non-zero factor as changed and
     // seeds multi1 with it; a factor of 0 is never seen as changed, its counter stays at 0, so
     // that category is due on the first scheduled put and, after counting up from 1, not again.
     multi1 = new int [NUM_CATEGORIES];
     this.multi = new int [NUM_CATEGORIES];

     // init.:
     for (int i=0;i<NUM_CATEGORIES; i++) this.multi[i]=0;

    try
    {

      // Read TOC-Table to get last history file and its offset:
      writing2= false;
      // Defaults used when the TOC table is empty or names another file: write the first file
      // starting at offset 0, which also truncates it because append stays false.
      offset= 0;
      stmt = con.createStatement();

      // MAX returns one row even for an empty table, with a null value, so rs.next is not checked
      // and the null test below covers the empty case.
      ResultSet rs = stmt.executeQuery("select max(ht_timestamp) from db2pm.historytoc");
      rs.next();
      timestamp = rs.getTimestamp(1);
      rs.close();

      if(timestamp !=null)
      {
        String fileDat = null;

    	// A snapshot writes one TOC row per category with the same timestamp, so several rows may
    	// match; only the first is read, and all of them share filename and file flag.
    	rs = stmt.executeQuery("select ht_filename,ht_file2 from db2pm.historytoc where ht_timestamp='"+timestamp.toString()+"'");
        if(rs.next())
    	{
     	  fileDat = rs.getString(1).trim();
          // HT_FILE2 restores which of the two files was last written, even if append is later
          // refused.
          writing2 = rs.getBoolean(2);
          rs.close();
          try {
            if(writing2)
    	    {
    	      // Appending is allowed only when the stored file name equals the name built from the
    	      // current base name; with a different base name the chosen file is recreated from
    	      // offset 0.
    	      if(fileDat.compareTo(fileDat2)==0) append = true;
    	    }
            else
    	    {
    	      if(fileDat.compareTo(fileDat1)==0) append = true;
    	    }
          } catch (NullPointerException npe) { append=false; }

          if(append)
    	  {
    		  File fd= null;
    		  try {
    		    fd=  new File(fileDat);
     	      } catch (NullPointerException npe) { append=false; }
    		  // The file length becomes the resume offset, so the next record starts right after
    		  // the last stored byte; the cast keeps only the int range of the length.
    		  if(append) offset= (int) fd.length();
    		  fd=null;
    	  }
        }
      }
    }
    catch(SQLException se)
    {
        // On an SQL error the chosen file is opened for append at its current end, so its
        // stored records are kept.
        TraceRouter.println(65536L,3 ,
            "error while reading table historytoc. "+ se);
        append = true;
        offset = (int) new File(writing2 ? fileDat2 : fileDat1).length();
    }
    finally
    {
        // The statement is closed on every path, and a failure to close is ignored so it cannot
        // hide the outcome of the TOC read.
        if(stmt != null) try { stmt.close(); } catch(SQLException e) { }
    }

    // With append false, FileOutputStream truncates the file, discarding the records of a file
    // that is no longer referenced by the newest TOC rows.
    if(writing2) outdata= new DataOutputStream(new FileOutputStream(fileDat2,append));
    else outdata= new DataOutputStream(new FileOutputStream(fileDat1,append));

    // Called with this instance's zeroed factors so each non-zero factor of the caller seeds both
    // multi and multi1, making those categories due on the first scheduled put.
    setParms(filesize,options,multi);

    //get nodes out of Nodes class
    try
    {
      // The node list is read using the system properties db2pe.instance and user.home; any
      // failure closes the output stream and is rethrown as IOException, so no open history stream
      // is left behind.
      nodes = new Nodes();
      nodes.retrieve( System.getProperty("db2pe.instance"),System.getProperty( "user.home"));
    }
    catch (Exception e)
    {
      TraceRouter.println(65536L,3,e.toString());
      outdata.close();
      throw new IOException(e.toString());
    }

    // Trace only; each loaded node number is paired with its name as Nodes returns them.
    for ( int i = 0; i < nodes.getCount(); i++)
    {
       TraceRouter.println(65536L,3,"EEE node:"+nodes.getNodeNumber(i)+", name:"+nodes.getNodeName(i));
    }
    // if more than one node exists, get also a summary snapshot (node= -2)
    if((nodes.getCount()) >1) snapSum=1;
    else snapSum=0;

   }

    /**
     * sets new parms into snapshot.
     * @param filesize      size of history file in bytes
     * @param options       sets the amount of information to be retrieved by the monitor
     * @param multi         interval factor for each category
     */

   public synchronized void setParms(int filesize, int options, int [] multi) {

     // Both values take effect on the next write: filesize at writeBuffer's switch test and
     // options at the next scheduled put.
     this.filesize= filesize;
     this.options= options;

     // a changed factor restarts the interval counter of its category
     for (int i=0;i<NUM_CATEGORIES; i++) {
        // Only a changed factor resets its counter to the new factor, making that category due on
        // the next scheduled put; for example changing a factor from 2 to 5 gives a due call next,
        // then every fifth call.
        if(this.multi[i] != multi[i]) {
          this.multi[i]=multi[i];
          multi1[i] = multi[i];
        }
     }

     // Set on every call, also when nothing differed.
     modified = true;
   }



  /**
   * writes actual database monitor info into data buffer and stores it into the history file.
   * Get info from configuration menu
   * @return timeStamp snapshot timestamp
   */

    public long put(boolean writeToFile, int optionsOne) throws IOException, SQLException, PMException
    {

    // put chooses between a scheduled snapshot, driven by options and the interval counters, and a
    // one-off snapshot using the given mask; both stamp the current time and delegate the work to
    // put1.
    try
    {


     // optionsOne of 0 selects the scheduled path; any other value is used directly as the
     // category mask and leaves the counters untouched.
     if(optionsOne==0)
     {

       // writeBuffer reads this flag to store HT_OOS "N" for every TOC row written during this
       // call.
       inRegularSnap=true;  // indicates that a "regular" snapshot is taken

       int optionsAct= 0;

       // A category enters the mask only if it is enabled in options and its counter has reached
       // its factor; for example options with THREAD and STATISTICS and counters equal only for
       // STATISTICS gives a mask of CAT_STATISTICS alone.
       if((options & CAT_THREAD) == CAT_THREAD && multi1[0]==multi[0])
        optionsAct|= CAT_THREAD;
       if((options & CAT_SYSTEMPARAMETER) == CAT_SYSTEMPARAMETER && multi1[1]==multi[1])
        optionsAct|= CAT_SYSTEMPARAMETER;
       if((options & CAT_LOCKINGCONFLICTS)== CAT_LOCKINGCONFLICTS && multi1[2]==multi[2])
        optionsAct|= CAT_LOCKINGCONFLICTS;
       if((options & CAT_STATISTICS) == CAT_STATISTICS && multi1[3]==multi[3])
        optionsAct|= CAT_STATISTICS;
      if((options & CAT_DYNAMICSTATEMENTCACHE) == CAT_DYNAMICSTATEMENTCACHE && multi1[4]==multi[4])
        optionsAct|= CAT_DYNAMICSTATEMENTCACHE;
      if((options & CAT_DB2C_APPLICATION)== CAT_DB2C_APPLICATION && multi1[5]==multi[5])
        optionsAct|= CAT_DB2C_APPLICATION;
      if((options & CAT_DB2C_SYSTEM) == CAT_DB2C_SYSTEM && multi1[6]==multi[6])
        optionsAct|= CAT_DB2C_SYSTEM;
	  // Counters advance for all seven categories on every scheduled put, including categories not
	  // enabled in options, so enabling one later keeps its current phase instead of starting
	  // over.
	  for (int i=0;i<NUM_CATEGORIES; i++)
		{
		if(multi1[i]==multi[i]) multi1[i]=0;
		multi1[i]++;
		}

      TraceRouter.println(65536L,3,"history snapshot, options="+optionsAct);

        // store time:
        timeStamp=System.currentTimeMillis();
        // writeToFile becomes put1's write flag, which gates only the combined per-node record;
        // configuration and console records are written whenever their bit is in the mask.
        if(writeToFile) put1(timeStamp,optionsAct, true);
        else put1(timeStamp,optionsAct, false);

     }
     else {
       // Counters are left untouched and inRegularSnap is set false, so the TOC rows get HT_OOS
       // "Y".
       inRegularSnap=false;
       // The one-off path still records the time, so the returned value identifies this snapshot's
       // TOC rows as well.
       timeStamp=System.currentTimeMillis();
       if(writeToFile) put1(timeStamp,optionsOne,true);
       else put1(timeStamp,optionsOne,false);
     }

    }catch(PMException p)
    {
      // The three catch blocks only rethrow, so on an exception the reset of inRegularSnap below
      // is skipped and the flag keeps its value until the next put sets it again.
      throw p;
    }catch(IOException ioe)
    {
      throw ioe;
    }
    catch(SQLException se)
    {
      throw se;
    }

    // Cleared after a successful call so writes outside put are recorded as out of schedule.
    inRegularSnap=false;
    return timeStamp;
    }


/**
 * put1 handles the mask in fixed order: node snapshots for THREAD, LOCKINGCONFLICTS, STATISTICS
 * and DYNAMICSTATEMENTCACHE as one combined record, then configuration, then each console
 * category, then the gateway table upkeep; each write advances offset by the bytes written.
 */
private void put1(long timeAct, int optionsAct, boolean write)
  throws IOException, SQLException, PMException {

    int size=0;
    int i=0;
    byte [] snapBuf = null;
    byte [] prevBuf = null;
    DataInputStream bs;
    int rc;
    int sqlcode;
    byte [] sqlmsg;
    String sqlMsg;
    byte [] sqlstate;
    String sqlState;
    int written=0;
    boolean takeSummary=false;

        // fetch # of nodes in system
        if(((optionsAct & CAT_THREAD) == CAT_THREAD) ||
    	   ((optionsAct & CAT_LOCKINGCONFLICTS)== CAT_LOCKINGCONFLICTS) ||
    	     ((optionsAct & CAT_STATISTICS) == CAT_STATISTICS) ||
         (  (optionsAct & CAT_DYNAMICSTATEMENTCACHE) == CAT_DYNAMICSTATEMENTCACHE)
          )
        {

           // The node count is read again on each call, but the loop and writeBuffer both use the
           // same Nodes object, so the record header and the concatenated streams agree.
           int numnodes = nodes.getCount();

           // With more than one node a summary stream is fetched first and placed at the start of
           // buffer, matching the -2 that writeBuffer writes first in the node list.
           if (numnodes > 1) takeSummary=true;

    // The summary pass decrements i so the shared increment at the end leaves i unchanged; with 3
    // nodes the native calls are for -2, then nodes 0, 1 and 2, four calls in all.
    dowhile:
           for (i=0;i< numnodes;) {

              if( takeSummary ) {

  				TraceRouter.println(65536L,3,"calling C snapshot for summary");

              	// pass -2 as node for summary:

				snapBuf = snapshot(-2, optionsAct);

           		takeSummary=false;
           		i--;

              }
              else {

  				if(TraceRouter.isTraceActive(65536L,3))
			      TraceRouter.println(65536L,3,"calling C snapshot for node "+nodes.getNodeNumber(i));

              	// Node numbers come from Nodes, not from the loop index, so the native side
              	// receives the instance's actual numbering.
              	snapBuf = snapshot(nodes.getNodeNumber(i), optionsAct);
              }


    //   the native call returns a stream,that has to be interpreted in Java
    //   first int (4 bytes) is return code

			bs = new DataInputStream(new ByteArrayInputStream(snapBuf));
			try {
     			// An empty stream cannot supply the return code; ERROR_IO is recorded, any
     			// collected buffer is dropped and the IOException propagates.
     			rc = bs.readInt();
			} catch (IOException ioe) {
				newSnapRc=ERROR_IO;
				 buffer = null;
				 snapBuf=null;
				throw ioe;
   			}
			// The return code is kept even when it is 0, so newSnapRc reflects the last native
			// call made.
			newSnapRc=rc;
			switch (rc) {
                         case 0:
                                 // ok
                                 break;
                         // The error stream after the return code holds an int sqlcode, an int
                         // message length, that many message bytes, then 6 bytes for the state;
                         // the values are printed and rethrown as an SQLException, ending this
                         // snapshot.
                         case 1:
                                 System.out.println("c function returned an SQL error");
                                 sqlcode= bs.readInt();
                                 size= bs.readInt();
                                 System.out.println("sqlcode="+sqlcode);
                                 sqlmsg = new byte [size];
                                 bs.read(sqlmsg);
                                 sqlMsg = new String(sqlmsg);
                                 System.out.println("sql message="+sqlMsg);
                                 sqlstate= new byte[6];
                                 bs.read(sqlstate);
                                 sqlState= new String(sqlstate);
               				     System.out.println("sqlstate="+sqlState);
					             bs.close();
								 bs = null;

								 buffer = null;
							 	 snapBuf=null;
					             throw new SQLException(sqlMsg,sqlState,sqlcode);
                         // Allocation failure is logged to PELog over the same connection before
                         // throwing, and buffer is cleared so streams collected from earlier nodes
                         // are discarded.
                         case 2:
                  				TraceRouter.println(65536L,3,"Storage allocation error in c function.");
                                 PELog.writeError(con,"Storage allocation error in c function.");
					             bs.close();
					             bs = null;
					             buffer = null;
							 	 snapBuf=null;
                                 throw new PMException(3);
                         case 4:
                    				TraceRouter.println(65536L,3,"Internal error in c function.");
                                 PELog.writeError(con,"Internal error in c function.");
					             bs.close();
					             bs = null;
					             buffer = null;
							 	 snapBuf=null;
                                 throw new PMException(ERROR_INTERNAL);
                         // Any return code other than 0, 1, 2 or 4 ends the snapshot with
                         // PMException(ERROR_ALLOCATE) after logging.
                         default:
					             TraceRouter.println(65536L,3,"UNKNOWN error in c function.");
							     PELog.writeError(con,"UNKNOWN error in c function.");
					             bs.close();
					             bs = null;
					             buffer= null;
							 	 snapBuf=null;
					             throw new PMException(ERROR_ALLOCATE);
			}

			bs.close();
			bs = null;

            //   collect and concatenate all nodes snapshots to one buffer

      		 if(numnodes ==1) {
 					// With one node the whole native stream, leading return code included, becomes
 					// the buffer.
 					buffer= new byte[snapBuf.length];
					System.arraycopy(snapBuf, 0, buffer, 0, snapBuf.length);
					snapBuf=null;
      		 }
      		 else {
      			// Each further stream grows buffer by copying the bytes written so far into a
      			// larger array; for a 200-byte summary and nodes of 100 and 60 bytes, written goes
      			// 200, 300, 360.
      			if(buffer != null) {
 					prevBuf= new byte[written];
					System.arraycopy(buffer, 0, prevBuf, 0, written);
          			buffer= new byte[written+snapBuf.length];
					System.arraycopy(prevBuf, 0, buffer, 0, prevBuf.length);
					prevBuf=null;

             	} else { // first buffer
				 	buffer= new byte[snapBuf.length];
				 	// The first stream in a multi-node snapshot starts the buffer at position 0.
				 	written=0;
      			}

      			// Every stream is appended whole, including its own return code int, so readers of
      			// the record find one return code per node stream.
      			System.arraycopy(snapBuf, 0, buffer, written, snapBuf.length);
      			written= buffer.length;
      		 }

              i++;   // get next node
              continue dowhile;
       }
       // With write false the native calls still run and errors are still raised, but the
       // collected buffer is discarded and offset stays where it was.
       if(write) {
          try {
             // Masking out the configuration and console bits makes writeBuffer take its combined
             // node-record branch and insert one TOC row per node category present.
             size= writeBuffer(optionsAct &(CAT_THREAD|CAT_LOCKINGCONFLICTS|CAT_STATISTICS|CAT_DYNAMICSTATEMENTCACHE),timeAct);
           } catch(SQLException se) {
              newSnapRc=ERROR_SQL;
              throw se;
          } catch (IOException ioe) {
              newSnapRc=ERROR_IO;
              throw ioe;
           }


           // Offset advances by the bytes just written, which equals the stream growth; if the int
           // addition wraps negative it is clamped to Integer.MAX_VALUE, which then exceeds any
           // smaller filesize and forces a file switch on the next write.
           offset+= size;
           // adjust offset for overflow to highest positive integer value:
           if(offset<0) offset=Integer.MAX_VALUE;
        }

        // Cleared after every node pass so the next call starts a new concatenation rather than
        // appending to an earlier snapshot.
        buffer=null;
       }

    if((optionsAct & CAT_SYSTEMPARAMETER) == CAT_SYSTEMPARAMETER)
    {


             // config receives the full options mask, not the per-call mask.
             buffer2 = config(options);

			 bs = new DataInputStream(new ByteArrayInputStream(buffer2));
			 try {
     			// Same layout as the node streams: a leading return code, with the same error
     			// layout for code 1.
     			rc = bs.readInt();
			} catch (IOException ioe) {
				buffer2 = null;

    		    throw ioe;
			 }

     	    if(rc == 1)
     		{
				System.out.println("c function returned an SQL error");
				sqlcode= bs.readInt();
				size= bs.readInt();
				System.out.println("sqlcode="+sqlcode);
				sqlmsg = new byte [size];
				bs.read(sqlmsg);
				sqlMsg = new String(sqlmsg);
				System.out.println("sql message="+sqlMsg);
				sqlstate= new byte[6];
				bs.read(sqlstate);
				sqlState= new String(sqlstate);
    			System.out.println("sqlstate="+sqlState);
    			bs.close();
    			bs = null;
				buffer2 = null;
				throw new SQLException(sqlMsg,sqlState,sqlcode);

			}
	      	// Each error branch clears buffer2 and closes the stream before throwing, so no
	      	// configuration data survives a failed call.
	      	if(rc == 2)
	      	{
			    TraceRouter.println(65536L,3,"Storage allocation error in c function.");
				PELog.writeError(con,"Storage allocation error in c function.");
				bs.close();
				bs = null;
				buffer2 = null;
				throw new PMException(3);
    	  	}


			if(rc == 4)
			{
			    TraceRouter.println(65536L,3,"Internal error in c function.");
				PELog.writeError(con,"Internal error in c function.");
				bs.close();
				bs = null;
				buffer2 = null;
				throw new PMException(ERROR_INTERNAL);
			}
    	if( rc != 0)
    	{
					TraceRouter.println(65536L,3,"UNKNOWN error in c function.");
					PELog.writeError(con,"UNKNOWN error in c function.");
					bs.close();
					bs = null;
					buffer2 = null;
					throw new PMException(ERROR_ALLOCATE);

		}

		bs.close();
        bs = null;

		 try {
		  // Passing exactly CAT_SYSTEMPARAMETER matches writeBuffer's equality test, which writes
		  // a timestamp followed by buffer2 unchanged.
		  size= writeBuffer(CAT_SYSTEMPARAMETER,timeAct);
       }
       catch(SQLException se) {
         newSnapRc=ERROR_SQL;
         throw se;
       }
       catch (IOException ioe) {
         newSnapRc=ERROR_IO;
         throw ioe;
       }
       finally {
           // Runs on success and on failure, so buffer2 never carries over into a later call.
           buffer2 = null;
       }

       offset+= size;
       // adjust offset for overflow to highest positive integer value:
       if(offset<0) offset=Integer.MAX_VALUE;

     }

   // follow db2console overhead:

    if((optionsAct & CAT_DB2C_APPLICATION) == CAT_DB2C_APPLICATION)     {

          // No native call is made here; writeBuffer copies the rows already present in
          // db2pm.db2c_application into the history file.
          try {
             size= writeBuffer(CAT_DB2C_APPLICATION,timeAct);
           } catch(SQLException se) {
              newSnapRc=ERROR_SQL;
              throw se;
          } catch (IOException ioe) {
              newSnapRc=ERROR_IO;
              throw ioe;
           }

           offset+= size;
           // adjust offset for overflow to highest positive integer value:
           if(offset<0) offset=Integer.MAX_VALUE;

    }


    // Written as its own record after the application record, each with its own timestamp header
    // and TOC row.
    if((optionsAct & CAT_DB2C_SYSTEM) == CAT_DB2C_SYSTEM)     {

          try {
             size= writeBuffer(CAT_DB2C_SYSTEM,timeAct);
           } catch(SQLException se) {
              newSnapRc=ERROR_SQL;
              throw se;
          } catch (IOException ioe) {
              newSnapRc=ERROR_IO;
              throw ioe;
           }

           offset+= size;
           // adjust offset for overflow to highest positive integer value:
           if(offset<0) offset=Integer.MAX_VALUE;

    }

 		   // delete unused entries from db2c_gateway table:

 			if((optionsAct & CAT_DB2C_APPLICATION) == CAT_DB2C_APPLICATION ||
 			   (optionsAct & CAT_DB2C_SYSTEM) == CAT_DB2C_SYSTEM )     {


        // Gateway upkeep runs only when a console category was written: every entry is first
        // marked INACTIVE, then entries whose id appears in either console table are marked ACTIVE
        // with age 0, so ids still referenced never age.
        PreparedStatement pstmt = con.prepareStatement("update db2pm.db2c_gateway set db2cg_status='INACTIVE'");
        pstmt.executeUpdate();
        pstmt.close();
        pstmt = con.prepareStatement(
         "update db2pm.db2c_gateway set db2cg_status='ACTIVE',db2cg_age=0"+
         " where db2cg_id in (select db2cs_id from db2pm.db2c_system) or"+
         " db2cg_id in (select db2ca_id from db2pm.db2c_application)");
        pstmt.executeUpdate();
        pstmt.close();
        // Ageing happens after reactivation so only ids absent from both tables count up; an id
        // absent for 100 consecutive console writes reaches age 100 and is deleted by the next
        // statement.
        pstmt = con.prepareStatement("update db2pm.db2c_gateway set db2cg_age=db2cg_age+1 where db2cg_status='INACTIVE'");
        pstmt.executeUpdate();
        pstmt.close();
        pstmt = con.prepareStatement("delete from db2pm.db2c_gateway where db2cg_age=100");
        pstmt.executeUpdate();
        pstmt.close();


            	   // The console tables are emptied only after their rows were written and the
            	   // gateway ids were refreshed from them, so each following write sees only rows
            	   // added since.
            	   if((optionsAct & CAT_DB2C_APPLICATION) == CAT_DB2C_APPLICATION) {
                     pstmt = con.prepareStatement("delete from db2pm.db2c_application");
                     pstmt.executeUpdate();
                     pstmt.close();
            	   }

            	   if((optionsAct & CAT_DB2C_SYSTEM) == CAT_DB2C_SYSTEM) {
              		  pstmt = con.prepareStatement("delete from db2pm.db2c_system");
              		  pstmt.executeUpdate();
           		   }

                    pstmt.close();
                    // Commits the gateway changes and the deletions together; the history rows
                    // were committed earlier by writeBuffer.
                    con.commit();

          }

}

	//   extract fields from buffer and store information in History file:
   //   and update table TOC:

private int writeBuffer(int optionsAct, long timeAct)
    throws IOException, SQLException {

    // Writes one record for the single category group in optionsAct and inserts its TOC rows,
    // returning the record's byte count so the caller can advance offset; a console category with
    // no rows writes nothing and returns 0.
    int size=0;
    int actualSize=0;
    byte [] result;
    PreparedStatement pstmt;
    PreparedStatement pstmt1;

    // if file seems to be full, truncate, TOC update and file switching:

    if (offset > filesize) {
        // The test is made before writing, so a file can end up to one record longer than
        // filesize; for filesize 1000 and offset 990, a 50-byte record still lands there and the
        // next write switches.
        outdata.close();
        // The TOC rows removed are those of the file about to be reused, selected by its HT_FILE2
        // flag, because opening it without append truncates its contents.
        pstmt= con.prepareStatement("delete from db2pm.historytoc where ht_file2=? and ht_offset >= ?");
        offset=0;
        if(writing2) {
            TraceRouter.println(65536L,3,"Switch historyfile to 1.");
            pstmt.setBoolean(1,false);
            // Opening without the append flag empties the file, so its old records disappear
            // together with their TOC rows.
            outdata= new DataOutputStream(new FileOutputStream(fileDat1));
            writing2=false;
        }
        else {
            TraceRouter.println(65536L,3,"Switch historyfile to 2.");
            pstmt.setBoolean(1,true);
            outdata= new DataOutputStream(new FileOutputStream(fileDat2));
            writing2=true;
        }

        // delete from TOC-Table all entries in actual file with actualfile-offset above 0MB,
        // 1/5th of filesize, 2/5th ,3/5th, 4/5 and 5/5th:

        for(int delInc=5;delInc>0;delInc--) {
          // Rows are deleted from the highest offsets downwards in five commits; for filesize 1000
          // the thresholds are 800, 600, 400, 200 and finally 0, which removes every row of that
          // file.
          pstmt.setInt(2, (filesize/5)*(delInc-1));
          pstmt.executeUpdate();
          con.commit();
        }
        pstmt.close();
    }

         // The insert is prepared before writing so the row records the starting offset of this
         // record; the caller advances offset only after the write returns.
         pstmt= con.prepareStatement("insert into db2pm.historytoc (HT_TIMESTAMP,HT_DATA,HT_FILENAME,HT_OFFSET,HT_FILE2,HT_OOS) values(?,?,?,?,?,?)");

         if(TraceRouter.isTraceActive(65536L,3))
         {
	       	 Timestamp testTime = new Timestamp(timeAct);
	    	TraceRouter.println(65536L,3,"insert into historytoc, time="+timeAct+", timestamp="+testTime.toString());
         }

                    pstmt.setTimestamp(1,new Timestamp(timeAct));
					if(writing2) pstmt.setString(3, fileDat2);
					else pstmt.setString(3,fileDat1);
					// Several inserts in one call reuse these bound values, so every category of a
					// record gets the same timestamp, file, offset and file flag.
					pstmt.setInt(4,offset);
					pstmt.setBoolean(5, writing2);
					if(inRegularSnap) pstmt.setString(6,"N");  // No Out of Schedule
					else pstmt.setString(6,"Y");               // Out of Schedule


	// write timestamp into History file:

  if(optionsAct==CAT_SYSTEMPARAMETER)
    {
             // store timestamp

             outdata.writeLong(timeAct);
             // The configuration record is an 8-byte timestamp followed by the native stream,
             // leading return code included; there is no length field, so size is 8 plus the
             // stream length.
             size+=8;

              // store system parameter in history file

              outdata.write(buffer2);
              size+=buffer2.length;

              pstmt.setString(2, "SYSTEMPARAMETER");
              pstmt.executeUpdate();

      }

     else if((optionsAct & CAT_DB2C_APPLICATION)==CAT_DB2C_APPLICATION)
    {
		  // first pass: get total blocklen:

      pstmt1 =con.prepareStatement("select db2ca_data from db2pm.db2c_application order by db2ca_id, db2ca_blockno");
      // run the statement:
      ResultSet rs = pstmt1.executeQuery();
      // The rows are read twice: the first pass only sums blob lengths so the header can carry the
      // total before any data is written.
      if(rs.next()) {

         // process first record
         result = rs.getBytes(1);

        TraceRouter.println(65536L,3, "processing DB2C_APPLICATION");
        size+=result.length;

        // process remaining records:
        while(rs.next()) {

            result = rs.getBytes(1);
            size+=result.length;

         }
         rs.close();

         // store timestamp and total block length in history file
         outdata.writeLong(timeAct);
         // The header is a long timestamp, an int 0 and the int total blob length, 16 bytes in
         // all, which is why size grows by 16.
         outdata.writeInt(0);
         outdata.writeInt(size);
         size+=16;
         actualSize= 16;

         // second pass: write the blocks
         rs = pstmt1.executeQuery();

         // The second pass reruns the query and writes each blob in the same id and block order as
         // the first pass counted.
         while (rs.next()) {
            result = rs.getBytes(1);
            outdata.write(result);
            actualSize+=result.length;
          }

         // If the rows changed between the passes, the returned size is corrected to the bytes
         // actually written so offset stays right, while the length stored in the header keeps the
         // first-pass total.
         if(actualSize!=size) {
            TraceRouter.println(65536L,3,
                  "DB2C_APPLICATION Error: actual size="+actualSize+", size value in file="+size);
            // correct size;
            size=actualSize;
         }

        pstmt.setString(2,"DB2C_APPLICATION");
        pstmt.executeUpdate();

      } // end if rs for statement

      rs.close();
      pstmt1.close();

    }
     else if((optionsAct & CAT_DB2C_SYSTEM)==CAT_DB2C_SYSTEM)
    {

      // same as above for table db2pm.db2c_system :

      pstmt1 =con.prepareStatement("select db2cs_data from db2pm.db2c_system order by db2cs_id, db2cs_blockno");

      // run the statement:
      ResultSet rs = pstmt1.executeQuery();
      // Same two-pass layout as the application branch, reading db2pm.db2c_system ordered by id
      // and block number.
      if(rs.next()) {

        // process first record
        result = rs.getBytes(1);

        TraceRouter.println(65536L,3, "processing DB2C_SYSTEM");
        size+=result.length;

        // process remaining records:
        while(rs.next()) {

            result = rs.getBytes(1);
            size+=result.length;

        }
        rs.close();

        // store timestamp and total block length in history file
        outdata.writeLong(timeAct);
        outdata.writeInt(0);
        outdata.writeInt(size);
        size+=16;
        actualSize= 16;

        // second pass: write the blocks
        rs = pstmt1.executeQuery();

        while (rs.next()) {
            result = rs.getBytes(1);
            outdata.write(result);
            actualSize+=result.length;
         }

         if(actualSize!=size) {
            TraceRouter.println(65536L,3,
               "DB2C_SYSTEM Error: actual size="+actualSize+", size value in file="+size);
            // correct size;
            size=actualSize;
         }

        pstmt.setString(2,"DB2C_SYSTEM");
        pstmt.executeUpdate();

      } // end if rs for statement

       rs.close();
       pstmt1.close();

    }

    else
    {

			// collect and write all buffer for all nodes to outdata

			outdata.writeLong(timeAct);
			// Combined node record layout: long timestamp, int 0, int length, int node count, one
			// int per node number, then buffer.
			outdata.writeInt(0);   // filler
			// The count includes the summary slot when snapSum is 1, matching the stream order
			// put1 built.
			int numNodes =nodes.getCount() + snapSum;
			// For 3 nodes plus summary and a 360-byte buffer, size is 20 + 4*4 + 360 = 396 bytes.
			size+= 20 + numNodes*4 + buffer.length;
			// The length field leaves out the timestamp, the filler and itself, so 396 - 16 gives
			// 380, which covers the count, the node list and the buffer.
			outdata.writeInt(size-16);   // size of buffer (w/o this field, filler and timestamp)
			outdata.writeInt(numNodes);  // number of nodes

			// -2 is written first because put1 placed the summary stream at the start of buffer.
			if(snapSum==1) outdata.writeInt(-2);
			for(int i=0;i < nodes.getCount(); i++) outdata.writeInt(nodes.getNodeNumber(i)); // write all node numbers
			outdata.write(buffer);

        // One TOC row is inserted per node category in the mask, all pointing at the same record,
        // so a reader finds it under each category name.
        if((optionsAct & CAT_THREAD)==CAT_THREAD)
        {
              pstmt.setString(2,"THREAD");
              pstmt.executeUpdate();
        }
        if((optionsAct & CAT_LOCKINGCONFLICTS)==CAT_LOCKINGCONFLICTS)
        {
            pstmt.setString(2,"LOCKINGCONFLICTS");
            pstmt.executeUpdate();
        }
        if((optionsAct & CAT_STATISTICS)==CAT_STATISTICS)
        {
            pstmt.setString(2,"STATISTICS");
            pstmt.executeUpdate();
        }
        if((optionsAct & CAT_DYNAMICSTATEMENTCACHE)==CAT_DYNAMICSTATEMENTCACHE)
        {
            pstmt.setString(2,"DYNAMICSTATEMENTCACHE");
            pstmt.executeUpdate();
      }

    }

    pstmt.close();

    // Commits the TOC inserts once the bytes were handed to the stream; the DataOutputStream is
    // not flushed here.
    con.commit();

    return size;
}


    /**
     * recording config, filesize, options, menu modifications
     * @param options options
     */

   public synchronized void modify(int options ) {

       // A negative value leaves the mask as it was, so modify(-1) only marks the object modified.
       if(options >=0) this.options = options;
       modified = true;
   }

   /**
    * prints buffer (test subroutine)
    */

   public void print() {

       // Decodes the current buffer: the leading return code is checked first, and only a code of
       // 0 continues into element decoding.
       int size=0;
       short type=0;
       short element=0;
       int rc;

	   // open stream for doLogicalgrouping:
	   DataInputStream bs = new DataInputStream(new ByteArrayInputStream(buffer));

       try {
          // An empty buffer yields no return code and print returns after a message.
          rc=bs.readInt();
       } catch (IOException ioe) {
          System.out.println("Error: empty buffer from c function received. "+ioe);
          return;
       }

       // Nonzero return codes are reported the same way put1 interprets them, but printed instead
       // of thrown.
       switch (rc) {
       case 0:
       break; // ok
       case 1:
       System.out.println("c function returned an SQL error");
       int sqlcode;
       try {

              sqlcode= bs.readInt();
              size= bs.readInt();
              System.out.println("sqlcode="+sqlcode);
              byte [] sqlmsg = new byte [size];
              bs.read(sqlmsg);
              String sqlMsg = new String(sqlmsg);
              System.out.println("sql message="+sqlMsg);
              byte [] sqlstate= new byte[6];
              bs.read(sqlstate);
              String sqlState= new String(sqlstate);
              System.out.println("sqlstate="+sqlState);
           } catch (IOException ioe) {
           System.out.println("error while reading buffer "+ioe);
           }
       return;
       case 2:
       System.out.println("c function returned an allocation error\n");
       return;
       case 4:
       System.out.println("c function returned an internal error\n");
       return;
       default:
       System.out.println("c function returned an UNKNOWN error !\n");
       return;
    }

    // fetch first type and element and decide what to do with it:

    try {
     // The first element header is read here and handed to doLogicalGroup, which treats its size
     // as the byte length of the whole group; a read failure here ends the JVM through
     // System.exit.
     size= bs.readInt();
     type= bs.readShort();
     element= bs.readShort();
          } catch (IOException ioe) {
                System.out.println("error reading datastream:"+ioe);
                System.exit(1);
             }

    // logical group: call do_logicalgroup:

    doLogicalGroup(bs,0,size,type,element);

    // The stream wraps an in-memory array, so closing it has no effect on buffer.
    try {
      bs.close();
      } catch (IOException ioe) { }
    bs = null;

    }

    /**
     * returns actual buffer (test sub)
     */
	public byte [] getBuffer() {
		// Returns the internal array itself, so changes by the caller alter this object's buffer;
		// after a put the node buffer has already been cleared.
		return buffer;
	}

 /**
   * handles logical groups of data structures in buffer (test subroutine)
   * @param DataInputStream, size, type, element
   * @return none
   */

     private void  doLogicalGroup(DataInputStream bs, int dots, int size, short type, short element) {

         // Each element starts with an 8-byte header, an int size followed by a short type and a
         // short element, and then size data bytes; remaining starts at the group size and drops
         // by 8 plus size per element.
         int remaining=0,skip;

         byte by=0;
         short S=0;
         int I=0;
         long L=0;
         float F=0;
         double D=0;

         // The group header was consumed by the caller, so remaining covers only the contained
         // elements.
         remaining=size;
         for(int i=0; i< dots; i++) System.out.print('.');
         System.out.println("size="+size+", type="+type+", element="+element);
         try {
             // The first child header is read immediately; a group whose header ends the stream
             // prints a message and returns.
             size= bs.readInt();
         } catch (IOException ioe) {
              System.out.println("alle daten gelesen 1 ? "+ioe);
              return;
         }
         try {
              type= bs.readShort();
              element= bs.readShort();
         } catch (IOException ioe) {
                  System.out.println("error reading datastream:"+ioe);
                  System.exit(1);
             }

         dowhile:
         while(remaining >0 ) {
              // A nested header recurses with deeper indentation, consuming its children inside
              // the call, and then remaining is reduced by that header's size as for a plain
              // element.
              if(type==SQLM_TYPE_HEADER) doLogicalGroup(bs,dots+2,size,type,element);
              else {
              for(int i=0; i< dots+2; i++) System.out.print('.');
              System.out.print("size="+size+", type="+type+", element="+element+" ");
              switch(type) {
                    // Strings use the header size as the byte count and are decoded with the
                    // platform default charset.
                    case SQLM_TYPE_STRING: byte [] b=new byte [size];
                                          try {
                                          bs.read(b);
                                          } catch (IOException ioe) {
                                          System.out.println("error reading datastream:"+ioe);
                                          }
                                          String s=new String(b);
                                          System.out.println("STRING data="+s);
                                          break;
                    // The unsigned codes are read into signed Java types, and a negative result
                    // prints an error and calls System.exit; for an 8-bit value any byte above 127
                    // reaches that exit.
                    case SQLM_TYPE_U8BIT:
                                          try {
                                              by=  bs.readByte();
                                              } catch (IOException ioe) {
                                              System.out.println("error reading datastream:"+ioe);
                                              }
                                          System.out.println("U8BIT data="+by);
                                          if(by<0) {
                                              System.out.println("error: value does not fit in (signed) byte");
                                              System.exit(1);
                                              }
                                          break;
                    case SQLM_TYPE_8BIT:
                                          try {
                                               by= bs.readByte();
                                              } catch (IOException ioe) {
                                              System.out.println("error reading datastream:"+ioe);
                                              }
                                          System.out.println("8BIT data="+by);
                                             break;
                    case SQLM_TYPE_16BIT:
                                          try {
                                          S= bs.readShort();
                                          } catch (IOException ioe) {
                                          System.out.println("error reading datastream:"+ioe);
                                          }
                                          System.out.println("16BIT data="+S);
                                          break;
                    // Same check for unsigned 16-bit values, which exit once a value exceeds
                    // 32767.
                    case SQLM_TYPE_U16BIT:
                                          try {
                                          S= bs.readShort();
                                          } catch (IOException ioe) {
                                          System.out.println("error reading datastream:"+ioe);
                                          }
                                          System.out.println("U16BIT data="+S);
                                          if(S<0) {
                                              System.out.println("error: value does not fit in (signed) short");
                                              System.exit(1);
                                              }
                                          break;
                    case SQLM_TYPE_32BIT:
                                          try {
                                          I= bs.readInt();
                                          } catch (IOException ioe) {
                                          System.out.println("error reading datastream:"+ioe);
                                          }
                                          System.out.println("32BIT data="+I);
                                          break;
                    // Unsigned 32-bit values above 2147483647 read as negative and end the program
                    // the same way.
                    case SQLM_TYPE_U32BIT:
                                          try {
                                           I= bs.readInt();
                                          } catch (IOException ioe) {
                                          System.out.println("error reading datastream:"+ioe);
                                          }
                                          System.out.println("U32BIT data="+I);
                                          if(I<0) {
                                              System.out.println("error: value does not fit in (signed) int");
                                              System.exit(1);
                                              }
                                          break;

                    // Unsigned 64-bit values with the top bit set read as negative longs and end
                    // the program.
                    case SQLM_TYPE_U64BIT:
                                          try {
                                           L= bs.readLong();
                                          } catch (IOException ioe) {
                                          System.out.println("error reading datastream:"+ioe);
                                          }
                                          System.out.println("U64BIT data="+L);
                                          if(L<0) {
                                              System.out.println("error: value does not fit in (signed) long");
                                              System.exit(1);
                                              }
                                          break;
                    case SQLM_TYPE_64BIT:
                                          try {
                                          L= bs.readLong();
                                          } catch (IOException ioe) {
                                          System.out.println("error reading datastream:"+ioe);
                                          }
                                          System.out.println("64BIT data="+L);
                                          break;
              }
             }
              // For a group of size 32 holding a 12-byte string and a 32-bit value, remaining goes
              // 32, 12, 0, after which the loop ends.
              skip=8+size; // header + contents
              remaining=remaining-skip;
              // The next header is read only while the group has bytes left, so the loop never
              // reads a header that belongs to the enclosing group.
              if (remaining > 0) {

                 try {
                  size= bs.readInt();
                  } catch (IOException ioe) {
                  System.out.println("alle daten gelesen 2 ? "+ioe);
                  return;
                 }
                 try {
                 type= bs.readShort();
                 element= bs.readShort();
                 } catch (IOException ioe) {
                 System.out.println("error reading datastream:"+ioe);
                 System.exit(1);
                 }
             }
           else break dowhile;
          }
    }



}
