/*
 * Holds the shared, process-wide setup for the monitor: fixed int codes for switch states, switch
 * indexes, value types, request types and monitor elements, plus logging, platform and driver
 * settings. readProperties fills the settings in a fixed order through string-parsing setters that
 * trim input and accept TRUE or YES in any case as true. writeToLog then reads those settings on
 * every call: it appends a timestamped line to the file built from the directory and name,
 * deleting the file first when it has reached the size limit, or prints to standard output when
 * file logging is off. All fields are static, so one call to a setter changes the behaviour for
 * every caller. main only prints a message that points to another command.
 */
package com.ibm.db2pm.server.sp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Every member is static, so the class holds codes and settings rather than per-object state; the
 * shown code never creates an instance.
 */
public class E2EHeader {


	
    /**
	 * 
	 * Monitor element constants and logging settings shared by the E2E monitor classes.
	 * 
	 */
	
	private final static String  COPYRIGHT =  "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n"
			+ "(C) Copyright IBM Corp. 1985, 2004.\n";  
	
	 // States
	  //----------------------------------------------------------------------
	    // Define for on/off
	    //----------------------------------------------------------------------
	      final static int SQLM_ON = 1;
	      /**
	       * SQLM_ON, SQLM_OFF and SQLM_HOLD are three distinct state codes; their values also
	       * appear in unrelated code families below (SQLM_ELM_DB2 is also 1), so a value must only
	       * be compared within its own family.
	       */
	      final static int SQLM_OFF = 0;
	      final static int SQLM_HOLD = 2;
	    
	      //----------------------------------------------------------------------
	    
		    // This is the group associated switches
	    //----------------------------------------------------------------------
	    final static int SQLM_NUM_GROUPS = 6;
	    /**
	     * The six switch indexes run 0 through 5 with no gap, so each fits an array of
	     * SQLM_NUM_GROUPS entries; a seventh switch would need that count raised to 7.
	     */
	    final static int SQLM_UOW_SW = 0;
	    final static int SQLM_STATEMENT_SW = 1;
	    final static int SQLM_TABLE_SW = 2;
	    final static int SQLM_BUFFER_POOL_SW = 3;
	    final static int SQLM_LOCK_SW = 4;
	    final static int SQLM_SORT_SW = 5;
	    

	    //----------------------------------------------------------------------
	    
	    
	    // This is the values for the type field in the value list element
	  //----------------------------------------------------------------------                     
	    final static int SQLM_TYPE_HEADER = 0x001;
	    /**
	     * SQLM_TYPE_HEADER stands apart at 0x001, while the data type codes run without a gap from
	     * 0x032 to 0x03A, nine values in declaration order.
	     */
	    final static int SQLM_TYPE_STRING = 0x032;
	    final static int SQLM_TYPE_U8BIT = 0x033;
	    final static int SQLM_TYPE_8BIT = 0x034;
	    final static int SQLM_TYPE_16BIT = 0x035;
	    final static int SQLM_TYPE_U16BIT = 0x036;
	    final static int SQLM_TYPE_32BIT = 0x037;
	    final static int SQLM_TYPE_U32BIT = 0x038;
	    final static int SQLM_TYPE_U64BIT = 0x039;
	    final static int SQLM_TYPE_64BIT = 0x03A;
	    
	     
	  //----------------------------------------------------------------------
	    // Input Agents/Instance/Database API request types
	//----------------------------------------------------------------------
	      final static int SQLMA_DB2 = 1;
	      /**
	       * The request type codes are grouped by purpose, not by value, so each group mixes
	       * values; across all groups the 28 codes are distinct and cover 1 to 13, 20 to 23 and 30
	       * to 40.
	       */
	      final static int SQLMA_DBASE_APPLINFO = 7;
	      final static int SQLMA_APPLINFO_ALL = 11;
	      final static int SQLMA_DCS_APPLINFO_ALL = 12;
	      
	      /**
	       * This group shares no value with the one above; for example SQLMA_DBASE is 2 while
	       * SQLMA_DB2 is 1.
	       */
	      final static int SQLMA_DBASE = 2;
	      final static int SQLMA_DBASE_ALL = 9;
	      final static int SQLMA_DCS_DBASE = 34;
	      final static int SQLMA_DCS_DBASE_ALL = 35;
	      final static int SQLMA_DBASE_REMOTE = 37;
	      final static int SQLMA_DBASE_REMOTE_ALL = 38;
	     
	      /**
	       * Value 34 belongs to SQLMA_DCS_DBASE in this family and to SQLM_ELM_DBASE_REMOTE among
	       * the element codes, another case where the family decides the meaning.
	       */
	      final static int SQLMA_APPL_ALL = 10;
	      final static int SQLMA_APPL = 3;
	      final static int SQLMA_AGENT_ID = 4;
	      final static int SQLMA_DBASE_APPLS = 6;
	      final static int SQLMA_DCS_APPL_ALL = 30;
	      final static int SQLMA_DCS_APPL = 31;
	      final static int SQLMA_DCS_APPL_HANDLE = 32;
	      final static int SQLMA_DCS_DBASE_APPLS = 33;
	      final static int SQLMA_DBASE_APPLS_REMOTE = 39;
	      final static int SQLMA_APPL_REMOTE_ALL  = 40;
	      
	      final static int SQLMA_DBASE_TABLES = 5;
	      final static int SQLMA_DBASE_TABLESPACES = 13;
	      final static int SQLMA_APPL_LOCKS = 20;
	      final static int SQLMA_APPL_LOCKS_AGENT_ID = 21;
	      final static int SQLMA_DBASE_LOCKS = 8;
	      final static int SQLMA_DBASE_BUFFERPOOLS = 22;
	      final static int SQLMA_BUFFERPOOLS_ALL = 23;
	      final static int SQLMA_DYNAMIC_SQL = 36;
	      
	
		//----------------------------------------------------------------------
	    //System parms element types
	    //----------------------------------------------------------------------
	      final static int  SQLM_ELM_SYSPARMS     = 50;
	      /**
	       * The two system parameter element codes, 50 and 51, sit in a range that no other
	       * element code in this class uses.
	       */
	      final static int  SQLM_ELM_DBSYSPARMS   = 51;
	
	      // GET SNAPSHOT element types
	      final static int SQLM_ELM_DB2CONNECT =            100;
	      /**
	       * Codes 100 and 150 to 152 form a small block outside the 1 to 37 range used by the
	       * structural element codes that follow.
	       */
	      final static int SQLM_ELM_NODELIST =              150;
	      final static int SQLM_ELM_NODEX =                 151;
	      final static int SQLM_ELM_NODEIDX =               152;
	      /**
	       * Structural element codes start at 1 here, the same value as SQLM_ON and SQLMA_DB2,
	       * which do not clash only because they belong to other families.
	       */
	      final static int SQLM_ELM_DB2  =                  1;
	      final static int SQLM_ELM_FCM =                   2;
	      final static int SQLM_ELM_FCM_NODE =              3;
	      final static int SQLM_ELM_APPL_INFO =            4;
	      final static int SQLM_ELM_APPL =                  5;
	      final static int SQLM_ELM_DCS_APPL_INFO =         6;
	      final static int SQLM_ELM_DCS_APPL =              7;
	      final static int SQLM_ELM_DCS_STMT =              8;
	      final static int SQLM_ELM_SUBSECTION =            9;
	      final static int SQLM_ELM_AGENT =                 10;
	      final static int SQLM_ELM_LOCK_WAIT =             11;
	      final static int SQLM_ELM_DCS_DBASE =             12;
	      final static int SQLM_ELM_DBASE =                 13;
	      final static int SQLM_ELM_ROLLFORWARD =           14;
	      final static int SQLM_ELM_TABLE =                 15;
	      final static int SQLM_ELM_LOCK =                  16;//lock holder and lock information
	      final static int SQLM_ELM_TABLESPACE =            17;
	      final static int SQLM_ELM_BUFFERPOOL =            18;
	      final static int SQLM_ELM_DYNSQL =                19;
	      
	      
	      /**
	       * SQLM_ELM_COLLECTED through SQLM_ELM_STMT_TRANSMISSIONS continue the structural codes
	       * without a gap, so every value from 1 to 37 is taken.
	       */
	      final static int SQLM_ELM_COLLECTED =             20;
	      final static int SQLM_ELM_SWITCH_LIST =           21; //Monitoring options
	      /**
	       * The six switch element codes follow the switch indexes above in the same order, so
	       * each equals 22 plus its index; for example SQLM_LOCK_SW, 4, pairs with
	       * SQLM_ELM_LOCK_SW, 26. Reordering either list breaks that sum.
	       */
	      final static int SQLM_ELM_UOW_SW =                     22;
	      final static int SQLM_ELM_STATEMENT_SW =               23;
	      final static int SQLM_ELM_TABLE_SW =                   24;
	      final static int SQLM_ELM_BUFFPOOL_SW =                25;
	      final static int SQLM_ELM_LOCK_SW =                    26;
	      final static int SQLM_ELM_SORT_SW =                    27;
	      //-----
	      final static int SQLM_ELM_TABLE_LIST =            28;
	      final static int SQLM_ELM_TABLESPACE_LIST =       29;
	      final static int SQLM_ELM_DYNSQL_LIST =           30;
	      final static int SQLM_ELM_APPL_LOCK_LIST =        31;
	      final static int SQLM_ELM_DB_LOCK_LIST =          32;
	      final static int SQLM_ELM_STMT =                  33;
	      final static int SQLM_ELM_DBASE_REMOTE =          34;
	      final static int SQLM_ELM_APPL_REMOTE =           35;
	      final static int SQLM_ELM_APPL_ID_INFO =          36;
	      final static int SQLM_ELM_STMT_TRANSMISSIONS =    37;
	      
	      //Time stamp and time elements
	      final static int SQLM_ELM_TIME_STAMP =               200;
	      /**
	       * The time element codes run from 200 through 241 with no gap.
	       */
	      final static int SQLM_ELM_STATUS_CHANGE_TIME =       201;
	      final static int SQLM_ELM_GW_CON_TIME =              202;
	      final static int SQLM_ELM_PREV_UOW_STOP_TIME =       203;
	      final static int SQLM_ELM_UOW_START_TIME =           204;
	      final static int SQLM_ELM_UOW_STOP_TIME =            205;
	      final static int SQLM_ELM_STMT_START =               206;
	      final static int SQLM_ELM_STMT_STOP =                207;
	      final static int SQLM_ELM_LAST_RESET =               208;
	      final static int SQLM_ELM_DB2START_TIME =            209;
	      final static int SQLM_ELM_DB_CONN_TIME =             210;
	      final static int SQLM_ELM_LAST_BACKUP =              211;
	      final static int SQLM_ELM_LOCK_WAIT_START_TIME =     212;
	      final static int SQLM_ELM_APPL_CON_TIME =            213;
	      final static int SQLM_ELM_CONN_COMPLETE_TIME =       214;
	      final static int SQLM_ELM_DISCONN_TIME =             215;
	      final static int SQLM_ELM_EVENT_TIME =               216;
	      final static int SQLM_ELM_START_TIME =               217;
	      final static int SQLM_ELM_STOP_TIME =                218;
	      final static int SQLM_ELM_RF_TIMESTAMP =             219;
	      final static int SQLM_ELM_CONN_TIME =                220;
	      final static int SQLM_ELM_FIRST_OVERFLOW_TIME =      221;
	      final static int SQLM_ELM_LAST_OVERFLOW_TIME =       222; 
	      final static int SQLM_ELM_GW_EXEC_TIME =             223;    
	      final static int SQLM_ELM_AGENT_USR_CPU_TIME =       224;      
	      final static int SQLM_ELM_AGENT_SYS_CPU_TIME =       225;
	      final static int SQLM_ELM_SS_USR_CPU_TIME =          226;
	      final static int SQLM_ELM_SS_SYS_CPU_TIME =          227;     
	      final static int SQLM_ELM_USER_CPU_TIME =            228;    
	      final static int SQLM_ELM_TOTAL_EXEC_TIME =          229;     
	      final static int SQLM_ELM_SWITCH_SET_TIME =          230;
	      final static int SQLM_ELM_ELAPSED_EXEC_TIME =        231;
	      final static int SQLM_ELM_SELECT_TIME =              232;
	      final static int SQLM_ELM_INSERT_TIME =              233;
	      final static int SQLM_ELM_UPDATE_TIME =              234;
	      final static int SQLM_ELM_DELETE_TIME =              235;
	      final static int SQLM_ELM_CREATE_NICKNAME_TIME =     236;
	      final static int SQLM_ELM_PASSTHRU_TIME =            237;
	      final static int SQLM_ELM_STORED_PROC_TIME =         238;     
	      final static int SQLM_ELM_REMOTE_LOCK_TIME =         239;
	      final static int SQLM_ELM_NETWORK_TIME_TOP =         240;
	      final static int SQLM_ELM_NETWORK_TIME_BOTTOM =      241;
	      /**
	       * SQLM_MAX_TIME_STAMP equals the last time code, 241, so a code c lies in the time block
	       * exactly when 200 <= c <= SQLM_MAX_TIME_STAMP; a new time code after 241 stays outside
	       * that test unless this bound is raised.
	       */
	      final static int SQLM_MAX_TIME_STAMP =               241;
	      /**
	       * From 300 up to 651 the element codes rise one by one; only 415, 519 and 560 are unused
	       * in this class.
	       */
	      final static int SQLM_ELM_SECONDS =                  300;
	      final static int SQLM_ELM_MICROSEC =                 301;
	      final static int SQLM_ELM_AGENT_ID =                 302;
	      final static int SQLM_ELM_SERVER_DB2_TYPE =          303;
	      final static int SQLM_ELM_SERVER_PRDID =             304;
	      final static int SQLM_ELM_SERVER_NNAME =             305;   
	      final static int SQLM_ELM_SERVER_INSTANCE_NAME =     306;  
	      final static int SQLM_ELM_NODE_NUMBER =              307;    
	      final static int SQLM_ELM_TIME_ZONE_DISP =           308; 
	      final static int SQLM_ELM_SERVER_VERSION =           309;    
	      final static int SQLM_ELM_APPL_STATUS =              310;    
	      final static int SQLM_ELM_CODEPAGE_ID =              311; 
	      final static int SQLM_ELM_STMT_TEXT =                312;
	      final static int SQLM_ELM_APPL_NAME =                313;
	      final static int SQLM_ELM_APPL_ID =                  314;    
	      final static int SQLM_ELM_SEQUENCE_NO =              315; 
	      final static int SQLM_ELM_AUTH_ID =                  316;    
	      final static int SQLM_ELM_CLIENT_NNAME =             317;    
	      final static int SQLM_ELM_CLIENT_PRDID =             318;    
	      final static int SQLM_ELM_INPUT_DB_ALIAS =           319;    
	      final static int SQLM_ELM_CLIENT_DB_ALIAS =          320;    
	      final static int SQLM_ELM_DB_NAME =                  321;    
	      final static int SQLM_ELM_DB_PATH =                  322;   
	      final static int SQLM_ELM_NUM_ASSOC_AGENTS =         323; 
	      final static int SQLM_ELM_COORD_NODE_NUM =           324;    
	      final static int SQLM_ELM_AUTHORITY_LVL =            325;    
	      final static int SQLM_ELM_EXECUTION_ID =             326;    
	      final static int SQLM_ELM_CORR_TOKEN =               327;  
	      final static int SQLM_ELM_CLIENT_PID =               328;    
	      final static int SQLM_ELM_CLIENT_PLATFORM =          329;    
	      final static int SQLM_ELM_CLIENT_PROTOCOL =          330;    
	      final static int SQLM_ELM_COUNTRY_CODE =             331;    
	      final static int SQLM_ELM_COORD_AGENT_PID =          332;    
	      final static int SQLM_ELM_GW_DB_ALIAS =              333;     
	      final static int SQLM_ELM_OUTBOUND_COMM_ADDRESS =    334;   
	      final static int SQLM_ELM_INBOUND_COMM_ADDRESS =     335;  
	      final static int SQLM_ELM_OUTBOUND_COMM_PROTOCOL =   336;    
	      final static int SQLM_ELM_DCS_DB_NAME =              337;   
	      final static int SQLM_ELM_HOST_DB_NAME =             338;    
	      final static int SQLM_ELM_HOST_PRDID =               339;    
	      final static int SQLM_ELM_OUTBOUND_APPL_ID =         340;    
	      final static int SQLM_ELM_OUTBOUND_SEQUENCE_NO =     341;    
	      final static int SQLM_ELM_DCS_APPL_STATUS =          342;    
	      final static int SQLM_ELM_HOST_CCSID =               343;    
	      final static int SQLM_ELM_OUTPUT_STATE =             344;
	      //Counter elements
	      final static int SQLM_ELM_COUNT =                    345;
	      final static int SQLM_ELM_ROWS_SELECTED =            346;
	      final static int SQLM_ELM_SQL_STMTS =                347;    
	      final static int SQLM_ELM_FAILED_SQL_STMTS =         348;    
	      final static int SQLM_ELM_COMMIT_SQL_STMTS =         349;    
	      final static int SQLM_ELM_ROLLBACK_SQL_STMTS =       350;
	      final static int SQLM_ELM_INBOUND_BYTES_RECEIVED =   351;     
	      final static int SQLM_ELM_OUTBOUND_BYTES_SENT =      352;    
	      final static int SQLM_ELM_OUTBOUND_BYTES_RECEIVED =  353;  
	      final static int SQLM_ELM_INBOUND_BYTES_SENT =       354;
	      
	      //Statement operation Elements
	      final static int SQLM_ELM_STMT_OPERATION =                355;
	      final static int SQLM_ELM_SECTION_NUMBER =                356;
	      final static int SQLM_ELM_LOCK_NODE =                     357; 
	      final static int SQLM_ELM_CREATOR =                       358; 
	      final static int SQLM_ELM_PACKAGE_NAME =                  359;
	      final static int SQLM_ELM_APPL_IDLE_TIME =                360; 
	      final static int SQLM_ELM_OPEN_CURSORS =                  361; 
	      final static int SQLM_ELM_UOW_COMP_STATUS =               362;
	      final static int SQLM_ELM_SEQUENCE_NO_HOLDING_LK =        363; 
	      final static int SQLM_ELM_ROLLED_BACK_AGENT_ID =          364; 
	      final static int SQLM_ELM_ROLLED_BACK_APPL_ID =           365; 
	      final static int SQLM_ELM_ROLLED_BACK_SEQUENCE_NO =       366;
	      final static int SQLM_ELM_XID =                           367; 
	      final static int SQLM_ELM_TPMON_CLIENT_USERID =           368;
	      final static int SQLM_ELM_TPMON_CLIENT_WKSTN =            369;
	      final static int SQLM_ELM_TPMON_CLIENT_APP =              370;
	      final static int SQLM_ELM_TPMON_ACC_STR =                 371;
	      final static int SQLM_ELM_QUERY_COST_ESTIMATE =           372;
	      final static int SQLM_ELM_QUERY_CARD_ESTIMATE =           373;
	      final static int SQLM_ELM_FETCH_COUNT =                   374;

	      //Gateway Monitor Elements
	      final static int SQLM_ELM_GW_TOTAL_CONS =                 375;    
	      final static int SQLM_ELM_GW_CUR_CONS =                   376;    
	      final static int SQLM_ELM_GW_CONS_WAIT_HOST =             377;    
	      final static int SQLM_ELM_GW_CONS_WAIT_CLIENT =           378;  
	      
	      final static int SQLM_ELM_GW_CONNECTIONS_TOP =            379;
	      
	      //Sort Monitor elements
	      final static int SQLM_ELM_SORT_HEAP_ALLOCATED =           380;     
	      final static int SQLM_ELM_POST_THRESHOLD_SORTS =          381;  
	      final static int SQLM_ELM_PIPED_SORTS_REQUESTED =         382; 
	      final static int SQLM_ELM_PIPED_SORTS_ACCEPTED =          383;     
	      
	      //Database manager (and instance) Monitor Elements
	      final static int SQLM_ELM_DL_CONNS =                      384;
	      final static int SQLM_ELM_REM_CONS_IN =                   385;
	      final static int SQLM_ELM_REM_CONS_IN_EXEC =              386;
	      final static int SQLM_ELM_LOCAL_CONS =                    387;
	      final static int SQLM_ELM_LOCAL_CONS_IN_EXEC =            388; 
	      final static int SQLM_ELM_CON_LOCAL_DBASES =              389;
	      final static int SQLM_ELM_AGENTS_REGISTERED =             390; 
	      final static int SQLM_ELM_AGENTS_WAITING_ON_TOKEN =       391;
	      final static int SQLM_ELM_DB2_STATUS =                    392;
	      
	      final static int SQLM_ELM_AGENTS_REGISTERED_TOP =         393;
	      final static int SQLM_ELM_AGENTS_WAITING_TOP =            394;
	      final static int SQLM_ELM_COMM_PRIVATE_MEM =              395;
	      final static int SQLM_ELM_IDLE_AGENTS =                   396;
	      final static int SQLM_ELM_AGENTS_FROM_POOL =              397;
	      final static int SQLM_ELM_AGENTS_CREATED_EMPTY_POOL =     398;
	      final static int SQLM_ELM_AGENTS_TOP =                    399;
	      final static int SQLM_ELM_COORD_AGENTS_TOP =              400;
	      final static int SQLM_ELM_MAX_AGENT_OVERFLOWS =           401;
	      final static int SQLM_ELM_AGENTS_STOLEN =                 402;
	      final static int SQLM_ELM_PRODUCT_NAME =                  403;
	      final static int SQLM_ELM_COMPONENT_ID =                  404;
	      final static int SQLM_ELM_SERVICE_LEVEL =                 405;
	      final static int SQLM_ELM_POST_THRESHOLD_HASH_JOINS =     406;
	      final static int SQLM_ELM_BUFF_FREE =                     407;
	      final static int SQLM_ELM_BUFF_FREE_BOTTOM =              408; 
	      final static int SQLM_ELM_MA_FREE =                       409; 
	      final static int SQLM_ELM_MA_FREE_BOTTOM =                410;
	      final static int SQLM_ELM_CE_FREE =                       411;
	      final static int SQLM_ELM_CE_FREE_BOTTOM =                412;
	      final static int SQLM_ELM_RB_FREE =                       413;
	      final static int SQLM_ELM_RB_FREE_BOTTOM =                414;
	      /**
	       * The value 415 is skipped here; SQLM_ELM_RB_FREE_BOTTOM is 414 and this code is 416.
	       */
	      final static int SQLM_ELM_CONNECTION_STATUS =             416;
	      final static int SQLM_ELM_TOTAL_BUFFERS_SENT =            417; 
	      final static int SQLM_ELM_TOTAL_BUFFERS_RCVD =            418; 
	      
	      //Application Lock Monitor Elements
	      final static int SQLM_ELM_LOCKS_HELD =                    419;
	      final static int SQLM_ELM_LOCK_WAITS =                    420; 
	      final static int SQLM_ELM_LOCK_WAIT_TIME =                421;
	      final static int SQLM_ELM_LOCK_LIST_IN_USE =              422;
	      final static int SQLM_ELM_DEADLOCKS =                     423;
	      final static int SQLM_ELM_LOCK_ESCALS =                   424;
	      final static int SQLM_ELM_X_LOCK_ESCALS =                 425;
	      final static int SQLM_ELM_LOCKS_WAITING =                 426;
	      final static int SQLM_ELM_TOTAL_SORTS =                   427; 
	      final static int SQLM_ELM_TOTAL_SORT_TIME =               428;
	      final static int SQLM_ELM_SORT_OVERFLOWS =                429; 
	      final static int SQLM_ELM_ACTIVE_SORTS =                  430;

	      final static int SQLM_ELM_POOL_DATA_L_READS =             431;
	      final static int SQLM_ELM_POOL_DATA_P_READS =             432;
	      final static int SQLM_ELM_POOL_DATA_WRITES =              433;
	      final static int SQLM_ELM_POOL_INDEX_L_READS =            434;
	      final static int SQLM_ELM_POOL_INDEX_P_READS =            435;
	      final static int SQLM_ELM_POOL_INDEX_WRITES =             436;
	      final static int SQLM_ELM_POOL_READ_TIME =                437;
	      final static int SQLM_ELM_POOL_WRITE_TIME =               438;
	      final static int SQLM_ELM_FILES_CLOSED =                  439;
	      final static int SQLM_ELM_DYNAMIC_SQL_STMTS =             440; 
	      final static int SQLM_ELM_STATIC_SQL_STMTS =              441;
	      final static int SQLM_ELM_SELECT_SQL_STMTS =              442;
	      final static int SQLM_ELM_DDL_SQL_STMTS =                 443;
	      final static int SQLM_ELM_UID_SQL_STMTS =                 444; 
	      final static int SQLM_ELM_INT_AUTO_REBINDS =              445; 
	      final static int SQLM_ELM_INT_ROWS_DELETED =              446; 
	      final static int SQLM_ELM_INT_ROWS_UPDATED =              447;  
	      final static int SQLM_ELM_INT_COMMITS =                   448;
	      final static int SQLM_ELM_INT_ROLLBACKS =                 449;
	      final static int SQLM_ELM_INT_DEADLOCK_ROLLBACKS =        450;
	      final static int SQLM_ELM_ROWS_DELETED =                  451; 
	      final static int SQLM_ELM_ROWS_INSERTED =                 452; 
	      final static int SQLM_ELM_ROWS_UPDATED =                  453;  
	      final static int SQLM_ELM_BINDS_PRECOMPILES =             454;
	      
	      //Database Manager and Instance Level Elements
	      final static int SQLM_ELM_LOCKS_HELD_TOP =                455;
	      
	      final static int SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE =     456;
	      final static int SQLM_ELM_TOTAL_CONS =                    457;
	      final static int SQLM_ELM_APPLS_CUR_CONS =                458;
	      final static int SQLM_ELM_APPLS_IN_DB2 =                  459;
	      final static int SQLM_ELM_SEC_LOG_USED_TOP =              460;
	      final static int SQLM_ELM_TOT_LOG_USED_TOP =              461;
	      final static int SQLM_ELM_SEC_LOGS_ALLOCATED =            462;
	      final static int SQLM_ELM_POOL_ASYNC_INDEX_READS =        463;
	      
	      final static int SQLM_ELM_POOL_DATA_TO_ESTORE =           464;
	      final static int SQLM_ELM_POOL_INDEX_TO_ESTORE =          465;
	      final static int SQLM_ELM_POOL_INDEX_FROM_ESTORE =        466;
	      final static int SQLM_ELM_POOL_DATA_FROM_ESTORE =         467;
	      
	      //Database Monitor Elements
	      final static int SQLM_ELM_DB_STATUS =                      468;
	      final static int SQLM_ELM_LOCK_TIMEOUTS =                  469;
	      final static int SQLM_ELM_CONNECTIONS_TOP =                470;
	      final static int SQLM_ELM_DB_HEAP_TOP =                    471;
	      final static int SQLM_ELM_POOL_ASYNC_DATA_READS =          472;
	      final static int SQLM_ELM_POOL_ASYNC_DATA_WRITES =         473;
	      final static int SQLM_ELM_POOL_ASYNC_INDEX_WRITES =        474;
	      final static int SQLM_ELM_POOL_ASYNC_READ_TIME =           475;
	      final static int SQLM_ELM_POOL_ASYNC_WRITE_TIME =          476;
	      final static int SQLM_ELM_POOL_ASYNC_DATA_READ_REQS =      477;
	      final static int SQLM_ELM_POOL_LSN_GAP_CLNS =              478;
	      final static int SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS =        479;
	      final static int SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS =        480;
	      final static int SQLM_ELM_DIRECT_READS =                   481;
	      final static int SQLM_ELM_DIRECT_WRITES =                  482;
	      final static int SQLM_ELM_DIRECT_READ_REQS =               483;
	      final static int SQLM_ELM_DIRECT_WRITE_REQS =              484;
	      final static int SQLM_ELM_DIRECT_READ_TIME =               485;
	      final static int SQLM_ELM_DIRECT_WRITE_TIME =              486;
	      final static int SQLM_ELM_INT_ROWS_INSERTED =              487;
	      final static int SQLM_ELM_LOG_READS =                      488;
	      final static int SQLM_ELM_LOG_WRITES =                     489;
	      final static int SQLM_ELM_PKG_CACHE_LOOKUPS =              490;
	      final static int SQLM_ELM_PKG_CACHE_INSERTS =              491;
	      final static int SQLM_ELM_CAT_CACHE_LOOKUPS =              492;
	      final static int SQLM_ELM_CAT_CACHE_INSERTS =              493;
	      final static int SQLM_ELM_CAT_CACHE_OVERFLOWS =            494;
	      final static int SQLM_ELM_CAT_CACHE_HEAP_FULL =            495;
	      
	      //Database Manager and Instance Level Elements
	      final static int SQLM_ELM_CATALOG_NODE =                   496;
	      final static int SQLM_ELM_TOTAL_SEC_CONS =                 497;
	      final static int SQLM_ELM_DB_LOCATION =                    498;
	      final static int SQLM_ELM_SERVER_PLATFORM =                499;
	      final static int SQLM_ELM_CATALOG_NODE_NAME =              500;
	      
	      final static int SQLM_ELM_PREFETCH_WAIT_TIME =             501;
	      final static int SQLM_ELM_APPL_SECTION_LOOKUPS =           502;
	      final static int SQLM_ELM_APPL_SECTION_INSERTS =           503;
	      
	      //Hash join elements
	      final static int SQLM_ELM_TOTAL_HASH_JOINS =               504;    
	      final static int SQLM_ELM_TOTAL_HASH_LOOPS =               505; 
	      final static int SQLM_ELM_HASH_JOIN_OVERFLOWS =            506;
	      final static int SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS =     507;
	      final static int SQLM_ELM_UOW_LOCK_WAIT_TIME =             508;
	      
	      //Statement elements
	      final static int SQLM_ELM_STMT_TYPE =                      509;
	      final static int SQLM_ELM_CURSOR_NAME =                    510;
	      final static int SQLM_ELM_UOW_LOG_SPACE_USED =             511;
	      
	      //Remote cursor blocking elements
	      final static int SQLM_ELM_OPEN_REM_CURS =                  512;
	      final static int SQLM_ELM_OPEN_REM_CURS_BLK =              513;
	      final static int SQLM_ELM_REJ_CURS_BLK =                   514;
	      final static int SQLM_ELM_ACC_CURS_BLK =                   515;
	      
	      final static int SQLM_ELM_VERSION =                        516;
	      final static int SQLM_ELM_EVENT_MONITOR_NAME =             517;
	      final static int SQLM_ELM_SQL_REQS_SINCE_COMMIT =          518;
	      /**
	       * SQLM_ELM_BYTE_ORDER is 520, leaving 519 unused between it and
	       * SQLM_ELM_SQL_REQS_SINCE_COMMIT at 518.
	       */
	      final static int SQLM_ELM_BYTE_ORDER =                     520;
	      final static int SQLM_ELM_PREP_TIME_WORST =                521;
	      final static int SQLM_ELM_ROWS_READ =                      522;
	      final static int SQLM_ELM_ROWS_WRITTEN =                   523;
	      //Local cursor elements
	      final static int SQLM_ELM_OPEN_LOC_CURS =                  524;
	      final static int SQLM_ELM_OPEN_LOC_CURS_BLK =              525;
	      final static int SQLM_ELM_COORD_NODE =                     526;
	      final static int SQLM_ELM_NUM_AGENTS =                     527;
	      final static int SQLM_ELM_ASSOCIATED_AGENTS_TOP =          528;
	      final static int SQLM_ELM_APPL_PRIORITY =                  529;
	      final static int SQLM_ELM_APPL_PRIORITY_TYPE =             530;
	      final static int SQLM_ELM_DEGREE_PARALLELISM =             531; 
	      final static int SQLM_ELM_STMT_SORTS =                     532;
	      final static int SQLM_ELM_STMT_USR_CPU_TIME =              533;
	      final static int SQLM_ELM_STMT_SYS_CPU_TIME =              534;
	      //Subsection and dynamic SQL elements
	      final static int SQLM_ELM_SS_NUMBER =                      535;
	      final static int SQLM_ELM_SS_STATUS =                      536;
	      final static int SQLM_ELM_SS_NODE_NUMBER =                 537;
	      final static int SQLM_ELM_SS_EXEC_TIME =                   538;
	      final static int SQLM_ELM_PREP_TIME_BEST =                 539;
	      final static int SQLM_ELM_NUM_COMPILATIONS =               540;

	      //Table queue elements
	      final static int SQLM_ELM_TQ_NODE_WAITED_FOR =             541;
	      final static int SQLM_ELM_TQ_WAIT_FOR_ANY =                542;

	      final static int SQLM_ELM_TQ_ID_WAITING_ON =               543;
	      
	      final static int SQLM_ELM_TQ_TOT_SEND_SPILLS =             544;
	      final static int SQLM_ELM_TQ_CUR_SEND_SPILLS =             545;
	      final static int SQLM_ELM_TQ_MAX_SEND_SPILLS =             546;
	      final static int SQLM_ELM_TQ_ROWS_READ =                   547;
	      final static int SQLM_ELM_TQ_ROWS_WRITTEN =                548;

	      final static int SQLM_ELM_AGENT_PID =                      549;

	      final static int SQLM_ELM_LOCK_ESCALATION =                550;
	      
	      //Lock elements

	      final static int SQLM_ELM_SUBSECTION_NUMBER =              551;
	      final static int SQLM_ELM_LOCK_MODE =                      552;
	      final static int SQLM_ELM_LOCK_OBJECT_TYPE =               553;
	      final static int SQLM_ELM_NUM_EXECUTIONS =                 554;
	      final static int SQLM_ELM_TABLE_NAME =                     555;
	      final static int SQLM_ELM_TABLE_SCHEMA =                   556;
	      final static int SQLM_ELM_TABLESPACE_NAME =                557;
	      final static int SQLM_ELM_AGENT_ID_HOLDING_LK =            558;
	      final static int SQLM_ELM_APPL_ID_HOLDING_LK =             559;

	      //Table elements

	      final static int SQLM_ELM_TABLE_FILE_ID =                  561;
	      final static int SQLM_ELM_TABLE_TYPE =                     562;
	      final static int SQLM_ELM_OVERFLOW_ACCESSES =              563;
	      final static int SQLM_ELM_PAGE_REORGS =                    564;

	      final static int SQLM_ELM_SQLCABC =                        565;
	      final static int SQLM_ELM_LOCK_STATUS =                    566;
	      final static int SQLM_ELM_LOCK_OBJECT_NAME =               567;

	      //Rollforward elements
	      final static int SQLM_ELM_RF_TYPE =                        568;
	      final static int SQLM_ELM_RF_LOG_NUM =                     569;
	      final static int SQLM_ELM_RF_STATUS =                      570;
	      final static int SQLM_ELM_TS_NAME =                        571;
	      final static int SQLM_ELM_BP_NAME =                        572;

	      //Statement and SQLCA elements
	      final static int SQLM_ELM_STMT_NODE_NUMBER =               573;
	      final static int SQLM_ELM_PARTIAL_RECORD =                 574;
	      final static int SQLM_ELM_SYSTEM_CPU_TIME =                575;
	      final static int SQLM_ELM_SQLCA =                          576;
	      final static int SQLM_ELM_SQLCODE =                        577;
	      final static int SQLM_ELM_SQLERRML =                       578;
	      final static int SQLM_ELM_SQLERRMC =                       579;
	      final static int SQLM_ELM_SQLERRP =                        580;
	      final static int SQLM_ELM_SQLERRD =                        581;
	      final static int SQLM_ELM_SQLWARN =                        582;
	      final static int SQLM_ELM_SQLSTATE =                       583;

	      final static int SQLM_ELM_UOW_STATUS =                     584;
	      final static int SQLM_ELM_TOTAL_SYS_CPU_TIME =             585;
	      final static int SQLM_ELM_TOTAL_USR_CPU_TIME =             586;

	      final static int SQLM_ELM_LOCK_MODE_REQUESTED =            587;

	      //Gateway monitor elements
	      final static int SQLM_ELM_INACTIVE_GW_AGENTS =             588;
	      final static int SQLM_ELM_NUM_GW_CONN_SWITCHES =           589;
	      final static int SQLM_ELM_GW_COMM_ERRORS =                 590;
	      final static int SQLM_ELM_GW_COMM_ERROR_TIME =             591;
	      final static int SQLM_ELM_GW_CON_START_TIME =              592;
	      final static int SQLM_ELM_CON_RESPONSE_TIME =              593;
	      final static int SQLM_ELM_CON_ELAPSED_TIME =               594;
	      final static int SQLM_ELM_HOST_RESPONSE_TIME =             595;
	      final static int SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS =        596;
	      final static int SQLM_ELM_PKG_CACHE_SIZE_TOP =             597;
	      final static int SQLM_ELM_APPL_ID_OLDEST_XACT =            598;
	      final static int SQLM_ELM_TOTAL_LOG_USED =                 599;
	      final static int SQLM_ELM_TOTAL_LOG_AVAILABLE =            600;
	      final static int SQLM_ELM_STMT_ELAPSED_TIME =              601;
	      final static int SQLM_ELM_UOW_ELAPSED_TIME =               602;
	      final static int SQLM_ELM_SQLCAID =                        603;
	      final static int SQLM_ELM_SMALLEST_LOG_AVAIL_NODE =        604;

	      final static int SQLM_ELM_DISCONNECTS =                    605;
	      final static int SQLM_ELM_CREATE_NICKNAME =                606;
	      final static int SQLM_ELM_PASSTHRUS =                      607;
	      final static int SQLM_ELM_STORED_PROCS =                   608;
	      final static int SQLM_ELM_SP_ROWS_SELECTED =               609;

	      final static int SQLM_ELM_DATASOURCE_NAME =                610;
	      final static int SQLM_ELM_REMOTE_LOCKS =                   611;
	      final static int SQLM_ELM_BLOCKING_CURSOR =                612;
	      final static int SQLM_ELM_OUTBOUND_BLOCKING_CURSOR =       613;
	      final static int SQLM_ELM_INSERT_SQL_STMTS =               614;
	      final static int SQLM_ELM_UPDATE_SQL_STMTS =               615;
	      final static int SQLM_ELM_DELETE_SQL_STMTS =               616;
	      final static int SQLM_ELM_UNREAD_PREFETCH_PAGES =          617;

	      final static int SQLM_ELM_AGENT_STATUS =                   618;
	      final static int SQLM_ELM_NUM_TRANSMISSIONS =              619;
	      final static int SQLM_ELM_OUTBOUND_BYTES_SENT_TOP =        620;
	      final static int SQLM_ELM_OUTBOUND_BYTES_RECEIVED_TOP =    621;
	      final static int SQLM_ELM_OUTBOUND_BYTES_SENT_BOTTOM =     622;
	      final static int SQLM_ELM_OUTBOUND_BYTES_RECEIVED_BOTTOM = 623;

	      /**
	       * The eleven sent-size bucket codes 624 to 634 and the eleven received-size bucket codes
	       * 635 to 645 list the same bucket bounds in the same order, so each received code is its
	       * sent counterpart plus 11; the 128 bucket is 624 for sent and 635 for received.
	       */
	      final static int SQLM_ELM_MAX_DATA_SENT_128 =              624;
	      final static int SQLM_ELM_MAX_DATA_SENT_256 =              625;
	      final static int SQLM_ELM_MAX_DATA_SENT_512 =              626;
	      final static int SQLM_ELM_MAX_DATA_SENT_1024 =             627;
	      final static int SQLM_ELM_MAX_DATA_SENT_2048 =             628;
	      final static int SQLM_ELM_MAX_DATA_SENT_4096 =             629;
	      final static int SQLM_ELM_MAX_DATA_SENT_8192 =             630;
	      final static int SQLM_ELM_MAX_DATA_SENT_16384 =            631;
	      final static int SQLM_ELM_MAX_DATA_SENT_31999 =            632;
	      final static int SQLM_ELM_MAX_DATA_SENT_64000 =            633;
	      final static int SQLM_ELM_MAX_DATA_SENT_GT64000=           634;

	      final static int SQLM_ELM_MAX_DATA_RECEIVED_128 =          635;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_256 =          636;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_512 =          637;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_1024 =         638;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_2048 =         639;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_4096 =         640;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_8192 =         641;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_16384 =        642;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_31999=         643;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_64000 =        644;
	      final static int SQLM_ELM_MAX_DATA_RECEIVED_GT64000 =      645;

	      /**
	       * Six elapsed-time bucket codes, 646 to 651, close the element codes; 651 is the highest
	       * element code in the class.
	       */
	      final static int SQLM_ELM_MAX_TIME_2_MS =                  646;
	      final static int SQLM_ELM_MAX_TIME_4_MS =                  647;
	      final static int SQLM_ELM_MAX_TIME_8_MS =                  648;
	      final static int SQLM_ELM_MAX_TIME_16_MS =                 649;
	      final static int SQLM_ELM_MAX_TIME_32_MS =                 650;
	      final static int SQLM_ELM_MAX_TIME_GT32_MS =               651;

	
	
	
	      /**
	       * Built once when the class loads, using the line.separator property, so the two lines
	       * break with the platform's own separator; main prints it.
	       */
	      public final static String MAIN_METHOD_MESSAGE = 
	    	  "You can not execute this class." + System.getProperty("line.separator") +
	    	  "To start E2E monitor please type: e2e [--help]" ;
	     
	     /**
	      * Kept private and exposed through getERROR_LOG_MESSAGE; writeToLog never adds it, so a
	      * caller that wants the prefix must put it in front of the message.
	      */
	     private final static String ERROR_LOG_MESSAGE = "<!> ERROR: ";
	     /**
	      * ERROR_RETURN_CODE is -1 and OK_RETURN_CODE is 1, so a result of zero matches neither
	      * code.
	      */
	     protected final static int ERROR_RETURN_CODE = -1;
	     protected final static int OK_RETURN_CODE = 1;
	     
	     /**
	      * The specific error codes -100, -102 and -103 are distinct from ERROR_RETURN_CODE; no
	      * code for -101 is defined here.
	      */
	     protected final static int ERROR_JNI_NOT_FOUND = -100;
	     protected final static int ERROR_GENERAL_EXCEPTION = -102;
	     protected final static int ERROR_WRITE_TO_DB = -103;
	     
	  
	    /** Flag showing if debugging information should also be logged */
	     private static boolean logDebugInformation = false;
	  
	     //------------------------------------------------------------------------------
	     // Getters and Setters
	     
	     /**
	         @return true if debug messages should also be written in log file
	     */
	     public final static boolean isLogDebugInformation() {
	         // Only setLogDebugInformation changes this flag, and writeToLog does not read it.
	         return logDebugInformation;
	     }
	  
	     // A null value leaves the current setting unchanged
	     protected static void setLogDebugInformation(String value) {
	         
	    	 if (value == null) {
	    		 value = "false";
	    	 }
	    	 else {
	    		 // Trimming and uppercasing make the test ignore case and outer spaces: " yes "
	    		 // becomes "YES" and sets true, while any other text, such as "1", "on" or an
	    		 // empty string, sets false.
	    		 String strValue = value.trim().toUpperCase();
	    		 logDebugInformation = (strValue.equals("TRUE") || strValue.equals("YES"));
	    	 }
	     }
	     
	     
	     /** Flag showing if any log file should also be created */
	     private static boolean createLogFile = true;
	  
	     /**
	         @return true if messages should be written to log file
	     */
	     protected final static boolean isCreateLogFile() {
	         // Starts true, so writeToLog targets a file even before readProperties or
	         // setCreateLogFile has run.
	         return createLogFile;
	     }
	  
	     /**
	      * Parses a yes/no setting the same way as setLogDebugInformation, turning file logging on
	      * only for TRUE or YES in any case and with any surrounding spaces.
	      */
	     protected static void setCreateLogFile(String value) {    	
	    	 
	    	 // The single & operators evaluate all three tests, and equals with a null argument
	    	 // returns false, so the whole condition holds only for null; then only the local
	    	 // parameter changes and createLogFile keeps its value. Any non-null string, even
	    	 // "maybe", goes to the else branch.
	    	 if(value == null & !"false".equals(value) & !"true".equals(value)){
	    		 value = "false";
	    	 }    	 
	    	 else {   		 
	    		 String strValue = value.trim().toUpperCase();
	    		 // Example: "Yes" gives true, while "no" or "maybe" gives false; a false result
	    		 // makes later writeToLog calls print to standard output instead.
	    		 createLogFile = (strValue.equals("TRUE") || strValue.equals("YES"));
	    	 }
	    
	    	 
	     }
	     
	     
	     /**
	      * Appends one line "date - message" to the log file when file logging is on, otherwise
	      * prints the message to standard output. The path comes from logFileDirectory and
	      * logFileName, so these should be set first, as readProperties does. I/O failures are
	      * reported on standard output and never thrown to the caller.
	      */
	     public static void writeToLog(String message) {
	         
	    	 // The flag is read on every call, so a later setCreateLogFile call switches the
	    	 // output target at once.
	    	 if (isCreateLogFile()) {
		         
	    		 // A null message is logged as "NULL value"; on this path other messages are
	    		 // trimmed.
	    		 String msg = (message == null ? "NULL value" : message.trim());
		         FileWriter fLogOut = null;
		         // After trimming, the exact text "separator" is replaced by a line of dashes, so
		         // that word on its own can never be logged literally.
		         if (msg.equals("separator")) {
		        	 msg = "----------------------------------------------------------------------------";
		         }   	                        
		         
		         try {
		        	 // If log file exceeds its maximum size it should be deleted
				                        // and re-created.
				        File currentLogFile = new File(getLogFileDirectory() + System.getProperty("file.separator") +getLogFileName());
				        // File.length returns 0 for a missing file, so a first write never deletes
				        // anything. The limit is in kilobytes: the default 500 means deletion once
				        // the file reaches 512000 bytes. The product is int arithmetic, so a limit
				        // above 2097151 overflows to a negative number and every call then deletes
				        // the file.
				        if (currentLogFile.length() >= (getLogFileMaximumSize() * 1024)) {
				            // The result of delete is not checked; after a deletion the FileWriter
				            // below creates a new empty file, so all earlier lines are dropped
				            // rather than kept in a second file.
				            currentLogFile.delete();
				        }
				        
				        // The second argument true opens the file in append mode, so each call
				        // adds to the end instead of overwriting. The path is directory, platform
				        // file separator, then name: with the readProperties settings on Windows
				        // this gives E:\temp\parser.log.
				        fLogOut = new FileWriter(getLogFileDirectory() + System.getProperty("file.separator") + getLogFileName(), true);
				        
				        // Each line starts with Date.toString of the current time, then " - ", the
				        // message and the platform line separator.
				        fLogOut.write(new Date().toString());
				        fLogOut.write(" - ");
				        fLogOut.write(msg);
				        fLogOut.write(System.getProperty("line.separator"));                    
				        // Flushing and closing here write the line out before the method returns;
				        // the finally block closes again, which Writer.close ignores for a stream
				        // already closed.
				        fLogOut.flush();
				        fLogOut.close();
				    }
		        catch (IOException e) {
		             // Failures to create, write or close the file land here; the method prints
		             // the file name, the exception and the message text to standard output and
		             // returns normally, so the message is not lost.
		             System.out.println("Error writing a message to log file '" 
		                             + getLogFileName() + "' :" + e.toString());
		                                 
		             System.out.println("Message : " + msg);
		         }
		         finally {
		             // fLogOut stays null when the FileWriter constructor throws, so this check
		             // skips the close in that case; otherwise it closes a writer left open by a
		             // failed write.
		             if (fLogOut != null) {
		                 try {
		                     fLogOut.close();
		                 }
		                 catch (IOException e) {
		                     // The file is already closed or cannot be closed.
		                 }
		             }
		         }
	    	 } 
	    	else {
		         // Unlike the file path, this path prints the message untrimmed and without a
		         // timestamp, and "separator" is printed as the word itself.
		         String msg = (message == null ? "NULL value" : message);
		         System.out.println(msg);
		     }
	     }
	     
	     
	     /**
	      * setCurrentOpSystem stores one of these eight labels in currentOpSystem; osUNIX is never
	      * chosen by it.
	      */
	     public static final String osWINDOWS = "WINDOWS";
	     public static final String osAIX = "AIX";
	     public static final String osUNIX = "UNIX";
	     public static final String osMAC = "MAC";
	     public static final String osSUN = "SUN";
	     public static final String osOS2 = "OS2";
	     public static final String osLINUX = "LINUX";
	     public static final String osHP = "HP";
	     
	     /**
	      * Empty until setCurrentOpSystem runs; readProperties calls it before any other setter.
	      */
	     private static String currentOpSystem = "";
	     
	     protected final static String getCurrentOpSystem() {
	         // Returns the empty string if setCurrentOpSystem has not been called yet.
	         return currentOpSystem;
	     }
	  
	     /**
	      * Maps the os.name system property to one of the os labels: a prefix test for Windows,
	      * exact tests for the others, and Windows as the fallback.
	      */
	     protected static void setCurrentOpSystem() {
	    	 
	    	 String opSys = "";
	         // Trimmed first so surrounding spaces cannot break the exact comparisons below.
	         String osName = System.getProperty("os.name").trim();
	  
	         // substring(0, 3) needs a name of at least three characters; a shorter name throws
	         // StringIndexOutOfBoundsException. Names such as "Windows 10" or "Windows Server
	         // 2019" both start with "Win" and map to WINDOWS.
	         if (osName.substring(0,3).equals("Win") ) {
	        	 opSys = osWINDOWS;
	         }
	         // The remaining tests compare the whole trimmed name with case, so only exact names
	         // such as "Linux" or "AIX" match; at most one test can succeed, so their order does
	         // not matter.
	         if (osName.equals("Mac OS")) {
	        	 opSys = osMAC;
	         }
	  
	         if (osName.equals("Linux")) {
	        	 opSys = osLINUX;
	         }
	         if (osName.equals("SunOS")) {
	        	 opSys = osSUN;
	         }
	         if (osName.equals("OS/2")) {
	        	 opSys = osOS2;
	         }
	         if (osName.equals("HP-UX")) {
	        	 opSys = osHP;
	         }
	         if (osName.equals("AIX")) {
	        	 opSys = osAIX;
	         }
	         // If not determined yet -- it is Windows
	         //
	         if (opSys.equals("")) {
	        	 // Any name left unmatched, for example "FreeBSD", is labelled WINDOWS, so
	        	 // currentOpSystem is never empty after this method.
	        	 opSys = osWINDOWS;
	         }
	  
	         // Stored in the shared static field, so the label holds for every caller until the
	         // next call.
	         currentOpSystem = opSys;
	     }
	     
	     
	     /**
	      * Empty until setLogFileName receives a non-null value; writeToLog builds its path from
	      * this field and logFileDirectory.
	      */
	     private static String logFileName = "";
	     
	     /**
	      * Held without a trailing separator, because writeToLog inserts the platform file
	      * separator itself.
	      */
	     private static String logFileDirectory = "";
	  
	     protected static String getLogFileDirectory() {
	         return logFileDirectory;
	     }
	  
	     protected static void setLogFileDirectory(String value) {
	    	 // Null and the word CURRENT both map to ".", the working directory.
	    	 String strValue = ".";
	         if (value == null) {
	        	 // Assumed that the log file will be in the current directory
	        	 //
	        	 strValue = ".";
	         }
	         else {
	             // After trimming, the value must not be empty: the last-character test below
	             // calls substring with length minus 1, which throws
	             // StringIndexOutOfBoundsException for an empty string.
	             strValue = value.trim();
	             // Usually CURRENT directory is specifed as "<dot>" but may be
	             // also as "current"
	             //
	             if (strValue.equals("CURRENT") || strValue.equals("current")) {
	            	 // Only "CURRENT" and "current" match exactly; "Current" is kept as a
	            	 // directory name.
	            	 strValue = ".";
	             }
	             else {
	                 // Removes one trailing slash or backslash so writeToLog does not double the
	                 // separator: "C:\logs\" becomes "C:\logs", while "logs//" becomes "logs/"
	                 // because only one character is dropped.
	                 if (strValue.substring(strValue.length()-1).equals("/") ||
	                     strValue.substring(strValue.length()-1).equals("\\")) {
	                     strValue = strValue.substring(0, strValue.length()-1);
	                 }
	             }
	         }
	         // Always assigned, unlike the name setter, so a null value resets the directory to
	         // ".".
	         logFileDirectory = strValue;
	     }
	     
	     
	     /**
	      * Returns the empty string until setLogFileName has stored a value.
	      */
	     protected final static String getLogFileName() {
	         return logFileName;
	     }
	  
	     // A null value leaves the current log file name unchanged
	     protected static void setLogFileName(String value) {
	         if (value == null) {
	        	 value = "e2emonit.log";
	         }
	         else {
	        	 // Trimmed before storing; a blank value is accepted, and writeToLog then builds a
	        	 // path that ends with the directory and separator.
	        	 logFileName = value.trim();
	         }
	     }
	     
	     /**
	      * Returns the fixed prefix used for error lines; the value cannot change.
	      */
	     public final static String getERROR_LOG_MESSAGE() {
	         return ERROR_LOG_MESSAGE;
	     }
	     
	     
	  
	     /**  Maximum log file size (KB). Default - 500. */
	     private static int logFileMaximumSize = 500;
	  
	     /**
	      * Read by writeToLog on every call and interpreted in kilobytes.
	      */
	     protected final static int getLogFileMaximumSize() {
	         return logFileMaximumSize;
	     }
	  
	     protected static void setLogFileMaximumSize(String value) {
	         // Null restores the default of 500 kilobytes.
	         int lValue = 500;
	  
	         if (value != null) {
	             String strValue = value.trim();
	             // Integer.parseInt throws NumberFormatException for text such as "500KB" or an
	             // empty string; the exception leaves before the assignment, so the old limit
	             // stays. Zero or a negative number makes writeToLog delete the file on every
	             // call, since any length is at least that limit.
	             lValue = Integer.parseInt(strValue);        
	         }
	         logFileMaximumSize = lValue;
	     }
	        
	     
	     /** Database Driver used to connect to database */
	     private static String databaseDriver = "";
	  
	     /**
	      * Returns the stored driver class name, empty until setDatabaseDriver runs; nothing in
	      * this class loads that class.
	      */
	     protected final static String getDatabseDriver() {
	         return databaseDriver;
	     }
	  
	     protected static void setDatabaseDriver(String value) {
	         // Null becomes the empty string, so trim below always has a string and the field is
	         // never null.
	         if (value == null) {
	             value = "";
	         }
	  
	         databaseDriver = value.trim();
	     }
	        
	   
	     /**
	      * Fills every setting with fixed values, reading only the os.name property from outside,
	      * and always returns true; it should run before writeToLog so the log path has a
	      * directory and a name.
	      */
	     public static boolean readProperties(){
	    	 boolean flag = true;
	    	 
	    	 // Runs first so the OS label is set; none of the setters below depends on it.
	    	 setCurrentOpSystem();

		     // "YES" passes the TRUE/YES test, turning file logging on.
		     setCreateLogFile("YES");
		     setLogFileName("parser.log");
		     // The last character is 'p', not a separator, so the directory is stored as given.
		     setLogFileDirectory("E:\\temp");
		     // "YES" sets the debug flag to true.
		     setLogDebugInformation( "YES");
		     // "500" parses to 500, which gives the 512000-byte deletion threshold in writeToLog.
		     setLogFileMaximumSize( "500");
		     // Stored as a class name string only; no driver is loaded here.
		     setDatabaseDriver("COM.ibm.db2.jdbc.app.DB2Driver");
	    	 
	    	 
	    	 // flag is never changed, so the method always returns true.
	    	 return flag;
	     }
	  
	     public static void main(String[] args){
	    	 
	    	 // Prints the usage message and returns; main does not call readProperties or change
	    	 // any setting.
	    	 System.out.println(MAIN_METHOD_MESSAGE);
	     }
}
