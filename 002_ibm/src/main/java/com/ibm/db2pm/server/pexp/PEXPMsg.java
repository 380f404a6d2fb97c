/*
 * Gathers string constants that the class comment calls message keys, with no methods and no
 * instance state. Each constant's value is the same text as its own field name, so a key seen in
 * data or logs maps one to one onto an identifier. The fields are package-private static final
 * String literals, which makes them compile-time constants that the compiler copies into every
 * referencing class in this package, so changing a value means recompiling those classes too. Keys
 * are grouped by prefix: PEXP_DEF_BODY_ for body text, PEXP_LOGIC_ plus a group segment for the
 * logical exception names, and PEXP_CONNECTIONS_ at the end.
 */
package com.ibm.db2pm.server.pexp;

/**
* This class implements a set of constants to represent message-keys of the message-file.
* <p>
*
*/
public final class PEXPMsg
{
/**
 * Private, so no other class can read this text through the field, although as a constant it is
 * still stored in the class file.
 */
private static final String COPYRIGHT =
"Licensed Materials - Property of Example Corp" + "\n" +
"5724-F89" + "\n" +
"5724-F90" + "\n" +
"5655-J49" + "\n" +
"5655-J50" + "\n" +
"5697-H82" + "\n" +
"\n" +
"(C) Copyright Example Corp. 1985, 2009." + "\n";
//-----------------------------------------------------------------------------
/** Text type - body text */
static final String PEXP_DEF_BODY_DETECTED            = "PEXP_DEF_BODY_DETECTED" ;
/**
 * The value repeats the field name letter for letter, DETAILD spelling included. Renaming the
 * field alone leaves the key intact, while editing the string changes the key itself.
 */
static final String PEXP_DEF_BODY_DETAILD             = "PEXP_DEF_BODY_DETAILD" ;
static final String PEXP_DEF_BODY_SEVERITY            = "PEXP_DEF_BODY_SEVERITY" ;
static final String PEXP_DEF_BODY_CATEGORY            = "PEXP_DEF_BODY_CATEGORY" ;
static final String PEXP_DEF_BODY_SUBCATEGORY         = "PEXP_DEF_BODY_SUBCATEGORY" ;
/**
 * COUNTER, CURRENT_VALUE, WARNING_LEVEL and PROBLEM_LEVEL are independent keys; nothing in this
 * class relates or orders the values they stand for.
 */
static final String PEXP_DEF_BODY_COUNTER             = "PEXP_DEF_BODY_COUNTER" ;
static final String PEXP_DEF_BODY_OWNER               = "PEXP_DEF_BODY_OWNER" ;
static final String PEXP_DEF_BODY_CURRENT_VALUE       = "PEXP_DEF_BODY_CURRENT_VALUE" ;
static final String PEXP_DEF_BODY_WARNING_LEVEL       = "PEXP_DEF_BODY_WARNING_LEVEL" ;
static final String PEXP_DEF_BODY_PROBLEM_LEVEL       = "PEXP_DEF_BODY_PROBLEM_LEVEL" ;
/**
 * Closes the PEXP_DEF_BODY_ group: eleven keys share that prefix, from DETECTED through VIOLATOR.
 */
static final String PEXP_DEF_BODY_VIOLATOR            = "PEXP_DEF_BODY_VIOLATOR";
//-----------------------------------------------------------------------------
/** logical exception names */
static final String PEXP_LOGIC_OSDB2_DB_NAME                 = "PEXP_LOGIC_OSDB2_DB_NAME" ;
/**
 * The OSDB2 group starts with DB_NAME above and holds ten keys through INTERVAL_TO, all with the
 * prefix PEXP_LOGIC_OSDB2_.
 */
static final String PEXP_LOGIC_OSDB2_HOST_NAME               = "PEXP_LOGIC_OSDB2_HOST_NAME" ;
static final String PEXP_LOGIC_OSDB2_MACHINE_IDENTIFICATION  = "PEXP_LOGIC_OSDB2_MACHINE_IDENTIFICATION" ;
/**
 * MEMBER_ID and MEMBER are two distinct keys, and the NODEIFTBSP and LCONTAINERS groups repeat the
 * same pair under their own prefixes.
 */
static final String PEXP_LOGIC_OSDB2_MEMBER_ID               = "PEXP_LOGIC_OSDB2_MEMBER_ID" ;
static final String PEXP_LOGIC_OSDB2_MEMBER                  = "PEXP_LOGIC_OSDB2_MEMBER" ;
static final String PEXP_LOGIC_OSDB2_OS_LEVEL                = "PEXP_LOGIC_OSDB2_OS_LEVEL" ;
static final String PEXP_LOGIC_OSDB2_OS_NAME                 = "PEXP_LOGIC_OSDB2_OS_NAME" ;
static final String PEXP_LOGIC_OSDB2_OS_RELEASE              = "PEXP_LOGIC_OSDB2_OS_RELEASE" ;
static final String PEXP_LOGIC_OSDB2_OS_VERSION              = "PEXP_LOGIC_OSDB2_OS_VERSION" ;
/**
 * INTERVAL_TO appears in the OSDB2, FILESYSTEM and OSSTAT groups, each time with its full group
 * prefix, so the three keys never collide.
 */
static final String PEXP_LOGIC_OSDB2_INTERVAL_TO             = "PEXP_LOGIC_OSDB2_INTERVAL_TO" ;

/**
 * FILESYSTEM writes HOSTNAME as one word while OSDB2 writes HOST_NAME. A key must be copied
 * exactly, because no constant here has the value PEXP_LOGIC_FILESYSTEM_HOST_NAME.
 */
static final String PEXP_LOGIC_FILESYSTEM_HOSTNAME           = "PEXP_LOGIC_FILESYSTEM_HOSTNAME" ;
static final String PEXP_LOGIC_FILESYSTEM_FS_NAME            = "PEXP_LOGIC_FILESYSTEM_FS_NAME" ;
static final String PEXP_LOGIC_FILESYSTEM_ROOT               = "PEXP_LOGIC_FILESYSTEM_ROOT" ;
static final String PEXP_LOGIC_FILESYSTEM_FS_TYPE            = "PEXP_LOGIC_FILESYSTEM_FS_TYPE" ;
/**
 * FS_SIZE, SPACE_AVAILABLE and SPACE_USED are separate names only; this class holds no sizes and
 * no rule linking them.
 */
static final String PEXP_LOGIC_FILESYSTEM_FS_SIZE            = "PEXP_LOGIC_FILESYSTEM_FS_SIZE" ;
static final String PEXP_LOGIC_FILESYSTEM_SPACE_AVAILABLE    = "PEXP_LOGIC_FILESYSTEM_SPACE_AVAILABLE" ;
static final String PEXP_LOGIC_FILESYSTEM_SPACE_USED         = "PEXP_LOGIC_FILESYSTEM_SPACE_USED" ;
static final String PEXP_LOGIC_FILESYSTEM_INTERVAL_TO        = "PEXP_LOGIC_FILESYSTEM_INTERVAL_TO" ;

/**
 * OSSTAT also writes HOSTNAME as one word, and like the two groups before it, its memory and
 * paging-file keys end with an INTERVAL_TO key.
 */
static final String PEXP_LOGIC_OSSTAT_HOSTNAME               = "PEXP_LOGIC_OSSTAT_HOSTNAME" ;
static final String PEXP_LOGIC_OSSTAT_TOTAL_VISIBLE_MEMORY   = "PEXP_LOGIC_OSSTAT_TOTAL_VISIBLE_MEMORY" ;
static final String PEXP_LOGIC_OSSTAT_FREE_PHYSICAL_MEMORY   = "PEXP_LOGIC_OSSTAT_FREE_PHYSICAL_MEMORY" ;
static final String PEXP_LOGIC_OSSTAT_TOTAL_VIRTUAL_MEMORY   = "PEXP_LOGIC_OSSTAT_TOTAL_VIRTUAL_MEMORY" ;
static final String PEXP_LOGIC_OSSTAT_FREE_VIRTUAL_MEMORY    = "PEXP_LOGIC_OSSTAT_FREE_VIRTUAL_MEMORY" ;
static final String PEXP_LOGIC_OSSTAT_STORED_PAGING_FILES    = "PEXP_LOGIC_OSSTAT_STORED_PAGING_FILES" ;
static final String PEXP_LOGIC_OSSTAT_FREE_PAGING_FILES      = "PEXP_LOGIC_OSSTAT_FREE_PAGING_FILES" ;
static final String PEXP_LOGIC_OSSTAT_INTERVAL_TO            = "PEXP_LOGIC_OSSTAT_INTERVAL_TO" ;

/**
 * DB2 is the first of seven groups that carry a PARTITION_NAME and PARTITION_NUMBER pair, here in
 * the order NAME then NUMBER.
 */
static final String PEXP_LOGIC_DB2_INSTANCE_NAME             = "PEXP_LOGIC_DB2_INSTANCE_NAME";
/**
 * DB2 appears twice because the group segment and the item both begin with it: PEXP_LOGIC_ plus
 * DB2_ plus DB2_STATUS.
 */
static final String PEXP_LOGIC_DB2_DB2_STATUS                = "PEXP_LOGIC_DB2_DB2_STATUS";
static final String PEXP_LOGIC_DB2_DB2_START_TS              = "PEXP_LOGIC_DB2_DB2_START_TS";
static final String PEXP_LOGIC_DB2_NUM_LOC_CONNECTIONS       = "PEXP_LOGIC_DB2_NUM_LOC_CONNECTIONS";
static final String PEXP_LOGIC_DB2_NUM_REM_CONNECTIONS       = "PEXP_LOGIC_DB2_NUM_REM_CONNECTIONS";
static final String PEXP_LOGIC_DB2_PARTITION_NAME            = "PEXP_LOGIC_DB2_PARTITION_NAME";
static final String PEXP_LOGIC_DB2_PARTITION_NUMBER          = "PEXP_LOGIC_DB2_PARTITION_NUMBER";

/**
 * DATABASE_NAME recurs in DBASE, TS, BP, APPL, DB2CSYS, DCSDB, NODEIFTBSP and LCONTAINERS. Every
 * copy carries its group segment, so PEXP_LOGIC_TS_DATABASE_NAME and PEXP_LOGIC_BP_DATABASE_NAME,
 * for example, are different keys.
 */
static final String PEXP_LOGIC_DBASE_DATABASE_NAME           = "PEXP_LOGIC_DBASE_DATABASE_NAME";
static final String PEXP_LOGIC_DBASE_DATABASE_PATH           = "PEXP_LOGIC_DBASE_DATABASE_PATH";
static final String PEXP_LOGIC_DBASE_TOTAL_CONNECTS          = "PEXP_LOGIC_DBASE_TOTAL_CONNECTS";
static final String PEXP_LOGIC_DBASE_DB_STATUS               = "PEXP_LOGIC_DBASE_DB_STATUS";
static final String PEXP_LOGIC_DBASE_DB_CONNECT_TIME         = "PEXP_LOGIC_DBASE_DB_CONNECT_TIME";
static final String PEXP_LOGIC_DBASE_PARTITION_NAME          = "PEXP_LOGIC_DBASE_PARTITION_NAME";
static final String PEXP_LOGIC_DBASE_PARTITION_NUMBER        = "PEXP_LOGIC_DBASE_PARTITION_NUMBER";

/**
 * TS and BP both define DIRECT_READS and DIRECT_WRITES. Pick the constant by group, since
 * PEXP_LOGIC_TS_DIRECT_READS and PEXP_LOGIC_BP_DIRECT_READS differ only in that segment.
 */
static final String PEXP_LOGIC_TS_TABLESPACE_ID              = "PEXP_LOGIC_TS_TABLESPACE_ID";
static final String PEXP_LOGIC_TS_DATABASE_NAME              = "PEXP_LOGIC_TS_DATABASE_NAME";
static final String PEXP_LOGIC_TS_TABLESPACE_NAME            = "PEXP_LOGIC_TS_TABLESPACE_NAME";
static final String PEXP_LOGIC_TS_DIRECT_READS               = "PEXP_LOGIC_TS_DIRECT_READS";
static final String PEXP_LOGIC_TS_DIRECT_WRITES              = "PEXP_LOGIC_TS_DIRECT_WRITES";
static final String PEXP_LOGIC_TS_PAGE_SIZE                  = "PEXP_LOGIC_TS_PAGE_SIZE";

/**
 * BP lists PARTITION_NUMBER before PARTITION_NAME, the reverse of DB2 and DBASE. The declaration
 * order of these constants has no effect on their values.
 */
static final String PEXP_LOGIC_BP_BUFFERPOOL_NAME            = "PEXP_LOGIC_BP_BUFFERPOOL_NAME";
static final String PEXP_LOGIC_BP_DATABASE_NAME              = "PEXP_LOGIC_BP_DATABASE_NAME";
static final String PEXP_LOGIC_BP_DATABASE_PATH              = "PEXP_LOGIC_BP_DATABASE_PATH";
static final String PEXP_LOGIC_BP_DIRECT_READS               = "PEXP_LOGIC_BP_DIRECT_READS";
static final String PEXP_LOGIC_BP_DIRECT_WRITES              = "PEXP_LOGIC_BP_DIRECT_WRITES";
static final String PEXP_LOGIC_BP_PARTITION_NUMBER           = "PEXP_LOGIC_BP_PARTITION_NUMBER";
static final String PEXP_LOGIC_BP_PARTITION_NAME             = "PEXP_LOGIC_BP_PARTITION_NAME";

/**
 * APPL names an application through two keys, APPLICATION_ID and AGENT_ID. DB2CAPPL below has its
 * own APPLICATION_ID key with a different prefix.
 */
static final String PEXP_LOGIC_APPL_APPLICATION_ID           = "PEXP_LOGIC_APPL_APPLICATION_ID";
static final String PEXP_LOGIC_APPL_AGENT_ID                 = "PEXP_LOGIC_APPL_AGENT_ID";
static final String PEXP_LOGIC_APPL_CONNECTION_TIME          = "PEXP_LOGIC_APPL_CONNECTION_TIME";
static final String PEXP_LOGIC_APPL_AUTH_ID                  = "PEXP_LOGIC_APPL_AUTH_ID";
static final String PEXP_LOGIC_APPL_DATABASE_NAME            = "PEXP_LOGIC_APPL_DATABASE_NAME";
static final String PEXP_LOGIC_APPL_DATABASE_PATH            = "PEXP_LOGIC_APPL_DATABASE_PATH";
static final String PEXP_LOGIC_APPL_APPLICATION_STATUS       = "PEXP_LOGIC_APPL_APPLICATION_STATUS";
static final String PEXP_LOGIC_APPL_PARTITION_NUMBER         = "PEXP_LOGIC_APPL_PARTITION_NUMBER";
static final String PEXP_LOGIC_APPL_PARTITION_NAME           = "PEXP_LOGIC_APPL_PARTITION_NAME";

/**
 * SERVER_INSTANCE_NAME is distinct from the INSTANCE_NAME keys of the DB2, DB2CAPPL and DB2CSYS
 * groups, so a match on the suffix INSTANCE_NAME alone would also catch this one.
 */
static final String PEXP_LOGIC_DBMCFG_NODE_NAME              = "PEXP_LOGIC_DBMCFG_NODE_NAME";
static final String PEXP_LOGIC_DBMCFG_RELEASE_NUMBER         = "PEXP_LOGIC_DBMCFG_RELEASE_NUMBER";
static final String PEXP_LOGIC_DBMCFG_TRANSACTION_NAME       = "PEXP_LOGIC_DBMCFG_TRANSACTION_NAME";
static final String PEXP_LOGIC_DBMCFG_FILE_SERVER            = "PEXP_LOGIC_DBMCFG_FILE_SERVER";
static final String PEXP_LOGIC_DBMCFG_NUMBER_DATABASES       = "PEXP_LOGIC_DBMCFG_NUMBER_DATABASES";
static final String PEXP_LOGIC_DBMCFG_SERVER_INSTANCE_NAME   = "PEXP_LOGIC_DBMCFG_SERVER_INSTANCE_NAME";

/**
 * DB2CAPPL and DB2CSYS share the suffixes GW_NAME, GW_ADDRESS and INSTANCE_NAME, listed in
 * different orders, and DCSDB also has a GW_ADDRESS. Each of these is its own key.
 */
static final String PEXP_LOGIC_DB2CAPPL_APPLICATION_ID          = "PEXP_LOGIC_DB2CAPPL_APPLICATION_ID";
static final String PEXP_LOGIC_DB2CAPPL_ELAPSED_TIME            = "PEXP_LOGIC_DB2CAPPL_ELAPSED_TIME";
static final String PEXP_LOGIC_DB2CAPPL_CONNECT_VERSION         = "PEXP_LOGIC_DB2CAPPL_CONNECT_VERSION";
static final String PEXP_LOGIC_DB2CAPPL_INSTANCE_NAME           = "PEXP_LOGIC_DB2CAPPL_INSTANCE_NAME";
static final String PEXP_LOGIC_DB2CAPPL_GW_NAME                 = "PEXP_LOGIC_DB2CAPPL_GW_NAME";
static final String PEXP_LOGIC_DB2CAPPL_GW_ADDRESS              = "PEXP_LOGIC_DB2CAPPL_GW_ADDRESS";
static final String PEXP_LOGIC_DB2CAPPL_PARTITION_NUMBER        = "PEXP_LOGIC_DB2CAPPL_PARTITION_NUMBER";
static final String PEXP_LOGIC_DB2CAPPL_PARTITION_NAME          = "PEXP_LOGIC_DB2CAPPL_PARTITION_NAME";

/**
 * As in DB2CAPPL, the partition pair closes this group with NUMBER before NAME.
 */
static final String PEXP_LOGIC_DB2CSYS_GW_ADDRESS            = "PEXP_LOGIC_DB2CSYS_GW_ADDRESS";
static final String PEXP_LOGIC_DB2CSYS_GW_NAME               = "PEXP_LOGIC_DB2CSYS_GW_NAME";
static final String PEXP_LOGIC_DB2CSYS_INSTANCE_NAME         = "PEXP_LOGIC_DB2CSYS_INSTANCE_NAME";
static final String PEXP_LOGIC_DB2CSYS_CONNECT_STATUS        = "PEXP_LOGIC_DB2CSYS_CONNECT_STATUS";
static final String PEXP_LOGIC_DB2CSYS_DATABASE_NAME         = "PEXP_LOGIC_DB2CSYS_DATABASE_NAME";
static final String PEXP_LOGIC_DB2CSYS_EXEC_ID               = "PEXP_LOGIC_DB2CSYS_EXEC_ID";
static final String PEXP_LOGIC_DB2CSYS_PARTITION_NUMBER      = "PEXP_LOGIC_DB2CSYS_PARTITION_NUMBER";
static final String PEXP_LOGIC_DB2CSYS_PARTITION_NAME        = "PEXP_LOGIC_DB2CSYS_PARTITION_NAME";

/**
 * DCSDB carries both DATABASE_NAME and HOST_DB_NAME as two separate keys.
 */
static final String PEXP_LOGIC_DCSDB_DATABASE_NAME           = "PEXP_LOGIC_DCSDB_DATABASE_NAME";
static final String PEXP_LOGIC_DCSDB_GW_ADDRESS              = "PEXP_LOGIC_DCSDB_GW_ADDRESS";
static final String PEXP_LOGIC_DCSDB_NUMBER_STATEMENTS       = "PEXP_LOGIC_DCSDB_NUMBER_STATEMENTS";
/**
 * HOST_DB_NAME is not interchangeable with DATABASE_NAME: the two strings differ after the group
 * segment.
 */
static final String PEXP_LOGIC_DCSDB_HOST_DB_NAME            = "PEXP_LOGIC_DCSDB_HOST_DB_NAME";
static final String PEXP_LOGIC_DCSDB_PARTITION_NUMBER        = "PEXP_LOGIC_DCSDB_PARTITION_NUMBER";
static final String PEXP_LOGIC_DCSDB_PARTITION_NAME          = "PEXP_LOGIC_DCSDB_PARTITION_NAME";

/**
 * NODEIFTBSP has twelve keys, four of them page counts (TOTAL, USABLE, USED, FREE) plus
 * PENDING_FREE_PAGES. The class holds only their names, and nothing here ties their values
 * together.
 */
static final String PEXP_LOGIC_NODEIFTBSP_DATABASE_NAME                     = "PEXP_LOGIC_NODEIFTBSP_DATABASE_NAME";
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_NAME                   = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_NAME";
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_ID                     = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_ID";
static final String PEXP_LOGIC_NODEIFTBSP_MEMBER                            = "PEXP_LOGIC_NODEIFTBSP_MEMBER";
static final String PEXP_LOGIC_NODEIFTBSP_MEMBER_ID                         = "PEXP_LOGIC_NODEIFTBSP_MEMBER_ID";
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_TOTAL_PAGES            = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_TOTAL_PAGES";
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_USABLE_PAGES           = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_USABLE_PAGES";
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_USED_PAGES             = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_USED_PAGES";
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_FREE_PAGES             = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_FREE_PAGES";
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_STATE                  = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_STATE";
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_NUM_CONTAINERS         = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_NUM_CONTAINERS";
/**
 * This is a separate key from TABLESPACE_FREE_PAGES. A prefix search for
 * PEXP_LOGIC_NODEIFTBSP_TABLESPACE_FREE does not find it, because PENDING comes before FREE.
 */
static final String PEXP_LOGIC_NODEIFTBSP_TABLESPACE_PENDING_FREE_PAGES     = "PEXP_LOGIC_NODEIFTBSP_TABLESPACE_PENDING_FREE_PAGES";


/**
 * LCONTAINERS repeats the database, tablespace and member keys of NODEIFTBSP under its own
 * segment, then adds per-container keys from CONTAINER_NAME through CONTAINER_ACCESSIBLE.
 */
static final String PEXP_LOGIC_LCONTAINERS_DATABASE_NAME                    = "PEXP_LOGIC_LCONTAINERS_DATABASE_NAME";
static final String PEXP_LOGIC_LCONTAINERS_TABLESPACE_NAME                  = "PEXP_LOGIC_LCONTAINERS_TABLESPACE_NAME";
static final String PEXP_LOGIC_LCONTAINERS_TABLESPACE_ID                    = "PEXP_LOGIC_LCONTAINERS_TABLESPACE_ID";
static final String PEXP_LOGIC_LCONTAINERS_MEMBER                           = "PEXP_LOGIC_LCONTAINERS_MEMBER";
static final String PEXP_LOGIC_LCONTAINERS_MEMBER_ID                        = "PEXP_LOGIC_LCONTAINERS_MEMBER_ID";
static final String PEXP_LOGIC_LCONTAINERS_CONTAINER_NAME                   = "PEXP_LOGIC_LCONTAINERS_CONTAINER_NAME";
/**
 * CONTAINER_ID and the earlier TABLESPACE_ID are two keys, so a tablespace identifier and a
 * container identifier are never confused by name.
 */
static final String PEXP_LOGIC_LCONTAINERS_CONTAINER_ID                     = "PEXP_LOGIC_LCONTAINERS_CONTAINER_ID";
static final String PEXP_LOGIC_LCONTAINERS_CONTAINER_TYPE                   = "PEXP_LOGIC_LCONTAINERS_CONTAINER_TYPE";
static final String PEXP_LOGIC_LCONTAINERS_CONTAINER_TOTAL_PAGES            = "PEXP_LOGIC_LCONTAINERS_CONTAINER_TOTAL_PAGES";
static final String PEXP_LOGIC_LCONTAINERS_CONTAINER_USABLE_PAGES           = "PEXP_LOGIC_LCONTAINERS_CONTAINER_USABLE_PAGES";
static final String PEXP_LOGIC_LCONTAINERS_CONTAINER_ACCESSIBLE             = "PEXP_LOGIC_LCONTAINERS_CONTAINER_ACCESSIBLE";


/**
 * These nine keys have no LOGIC segment, so a match on the prefix PEXP_LOGIC_ misses every one of
 * them even though they sit under the logical exception names heading.
 */
static final String PEXP_CONNECTIONS_APPLICATION_ID                                = "PEXP_CONNECTIONS_APPLICATION_ID";
static final String PEXP_CONNECTIONS_MEMBER                                        = "PEXP_CONNECTIONS_MEMBER";
/**
 * APPLICATION_HANDLE and APPLICATION_ID are different keys within this group.
 */
static final String PEXP_CONNECTIONS_APPLICATION_HANDLE                            = "PEXP_CONNECTIONS_APPLICATION_HANDLE";
static final String PEXP_CONNECTIONS_CONNECTION_START_TIME                         = "PEXP_CONNECTIONS_CONNECTION_START_TIME";
static final String PEXP_CONNECTIONS_SYSTEM_AUTH_ID                                = "PEXP_CONNECTIONS_SYSTEM_AUTH_ID";
/**
 * WRKSTNNAME stays one word; the value matches the field exactly, as the name-equals-value rule
 * requires.
 */
static final String PEXP_CONNECTIONS_CLIENT_WRKSTNNAME                             = "PEXP_CONNECTIONS_CLIENT_WRKSTNNAME";
static final String PEXP_CONNECTIONS_CLIENT_USERID                                 = "PEXP_CONNECTIONS_CLIENT_USERID";
static final String PEXP_CONNECTIONS_CLIENT_HOSTNAME                               = "PEXP_CONNECTIONS_CLIENT_HOSTNAME";
/**
 * CLIENT_ keys come as four: WRKSTNNAME, USERID, HOSTNAME and PLATFORM. SYSTEM_AUTH_ID is the
 * group's other user-identity key.
 */
static final String PEXP_CONNECTIONS_CLIENT_PLATFORM                               = "PEXP_CONNECTIONS_CLIENT_PLATFORM";

};
