/*
 * Builds, for one table name and one criteria name, a list of PEXPDetail entries and a list of
 * PEXPCriteria entries, and answers whether that name pair appears in a fixed table of allowed
 * pairs. The constructor stores both names, fills the allowed-pair table, and then fills the two
 * lists through a chain of exact table-name comparisons, with the criteria name choosing extra
 * criteria entries. isSupported scans the pair table, and isHistoryDefinition checks the table
 * name against a two-name static list. The names must be stored before the detail step runs,
 * because that step reads them.
 */
package com.ibm.db2pm.server.pexp;

import java.util.ArrayList;

/**
 * Package-private and final. The two names can be set only through the constructor, because both
 * setters are private, while the three lists are package-visible fields that the constructor
 * assigns.
 */
final class PEXPLogicData {

	private final static String	COPYRIGHT					= "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n"; //$NON-NLS-1$
	/**
	 * Used only by toString, so every instance reports the same label whatever table or criteria
	 * it holds.
	 */
	private final static String	CLASS_LOG_HEADER			= "PEXPLogicDta"; 												//$NON-NLS-1$
	
	/**
	 * Compared with case-sensitive equals against upper-case literals in fillDetailsData,
	 * isSupported and isHistoryDefinition. A null value makes the constructor throw
	 * NullPointerException at the first comparison in fillDetailsData.
	 */
	private String tmpTableName = null;
	/**
	 * fillDetailsData compares this name ignoring case, but isSupported compares it exactly, so
	 * "per thread" on table DB2 still fills the two thread criteria while isSupported returns
	 * false for that pair.
	 */
	private String criteriaName = null;

	/**
	 * Holds PEXPCriteria entries. It stays empty unless the table is DB2, DBASE, APPL,
	 * DCS_APPLICATION or DCS_SYSTEM and the criteria name matches one of that table's branches. It
	 * holds at most two entries, reached only by DB2 with PER THREAD.
	 */
	ArrayList criteriasFound = null;
	/**
	 * Holds PEXPDetail entries in the order they are added. It stays empty when the table name
	 * matches none of the thirteen literals in fillDetailsData.
	 */
	ArrayList detailsFound = null;
	
	/**
	 * Each element is a new two-element String array, with the table name at index 0 and the
	 * criteria name at index 1. fillMetaData rebuilds the same 30 pairs for every instance.
	 */
	ArrayList metaDataPairs = null;
	
	/**
	 * Ignores tmpTableName and criteriaName, so it cannot tell two instances apart.
	 */
	public String toString() {
		return "IBM Performance Expert Server. Periodic exception processing. Class name : " + CLASS_LOG_HEADER + "."; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * pexpProperties is used only for message lookups inside fillDetailsData and is not stored. It
	 * is dereferenced only when the table name matches one of the thirteen literals, so a null
	 * pexpProperties with an unmatched table name does not throw.
	 */
	PEXPLogicData(String tableName, String criteria, PEXPProperties pexpProperties) {
		super();

		this.setTmpTableName(tableName);
		this.setCriteriaName(criteria);

		// Does not read either name. It must still run in the constructor, because isSupported
		// reads metaDataPairs and would throw NullPointerException if the list were never
		// assigned.
		fillMetaData();
		
		// Must follow both setters, because every branch inside tests getTmpTableName() and some
		// also test getCriteriaName().
		fillDetailsData(pexpProperties);
	}

	private void setTmpTableName(String tableName) {
		this.tmpTableName = tableName;
	}

	/**
	 * Each if block is separate rather than an else-if chain. Because the table literals differ
	 * and equals is exact, at most one block runs. Both lists are new on each call. Every detail
	 * gets its text from getNLSMessage with a key and an empty argument array. A null criteria
	 * name throws only in the five blocks that test it.
	 */
	private void fillDetailsData(PEXPProperties pexpProperties) {

		// The capacities are sizing hints only. Several tables add more than five details, and DB2
		// with PER THREAD adds two criteria, so the lists grow as needed.
		criteriasFound = new ArrayList(1);
		detailsFound = new ArrayList(5);
		
		// Adds eight details. Only the first three pass true as the last constructor argument.
		// There is no criteria branch, so criteriasFound stays empty for this table.
		if (getTmpTableName().equals("FILESYSTEM")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("FSHOSTNAME", "HOSTNAME", "FILESYSTEM", "VARCHAR(128)", pexpProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_HOSTNAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("FSNAME", "NAME", "FILESYSTEM", "VARCHAR(255)", pexpProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_FS_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("FSROOT", "ROOT", "FILESYSTEM", "VARCHAR(255)", pexpProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_ROOT", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			
			detailsFound.add(new PEXPDetail("FSTYPE", "FILE_SYSTEM_TYPE", "FILESYSTEM", "VARCHAR(20)", pexpProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_FS_TYPE", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("FSSIZE", "FILE_SYSTEM_SIZE", "FILESYSTEM", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_FS_SIZE", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("FSAVAILABLESPACE", "AVAILABLE_SPACE", "FILESYSTEM", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_SPACE_AVAILABLE", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("FSSPACEUSED", "USED_SPACE", "FILESYSTEM", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_SPACE_USED", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("FS2001", "INTERVAL_TO", "FILESYSTEM", "TIMESTAMP", pexpProperties.getNLSMessage("PEXP_LOGIC_FILESYSTEM_INTERVAL_TO", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Adds eight details, and only the first passes true. The pair table lists only BY TOTAL
		// for this table, and no criteria are added.
		if (getTmpTableName().equals("OSSTATISTICS")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("OSSHOSTNAME", "HOSTNAME", "OSSTATISTICS", "VARCHAR(128)", pexpProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_HOSTNAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("OSSTOTVISMEMSZ", "TOTAL_VISIBLE_MEMORY_SIZE", "OSSTATISTICS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_TOTAL_VISIBLE_MEMORY", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("OSSFREEPHYSMEM", "FREE_PHYSICAL_MEMORY", "OSSTATISTICS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_FREE_PHYSICAL_MEMORY", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("OSSTOTVIRTMEMSZ", "TOTAL_VIRTUAL_MEMORY_SIZE", "OSSTATISTICS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_TOTAL_VIRTUAL_MEMORY", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("OSSFREEVIRTUALMEM", "FREE_VIRTUAL_MEMORY", "OSSTATISTICS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_FREE_VIRTUAL_MEMORY", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("OSSSZSTOREDINPG", "SIZE_STORED_IN_PAGING_FILES", "OSSTATISTICS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_STORED_PAGING_FILES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("OSSFREESPACEINPGF", "FREE_SPACE_IN_PAGING_FILES", "OSSTATISTICS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_FREE_PAGING_FILES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("OSS2001", "INTERVAL_TO", "OSSTATISTICS", "TIMESTAMP", pexpProperties.getNLSMessage("PEXP_LOGIC_OSSTAT_INTERVAL_TO", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Adds seven details, and only the MEMBER_ID entry passes true. The criteria branches
		// below choose extra entries from the criteria name.
		if (getTmpTableName().equals("DB2")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("DB2306", "SERVER_INSTANCE_NAME", "DB2", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2_INSTANCE_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DB25392", "DB2_STATUS_ST", "DB2", "VARCHAR(35)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2_DB2_STATUS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DB2209", "DB2START_TIME", "DB2", "TIMESTAMP", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2_DB2_START_TS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DB2387", "LOCAL_CONS", "DB2", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2_NUM_LOC_CONNECTIONS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DB2385", "REM_CONS_IN", "DB2", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2_NUM_REM_CONNECTIONS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DB25152", "MEMBER", "DB2", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2_PARTITION_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DB2152", "MEMBER_ID", "DB2", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2_PARTITION_NUMBER", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			// Ignores case. It adds two criteria that reuse the identifiers, names and type of the
			// LOCAL_CONS and REM_CONS_IN details above.
			if (getCriteriaName().equalsIgnoreCase("PER THREAD")) { //$NON-NLS-1$

				criteriasFound.add(new PEXPCriteria("DB2387", "LOCAL_CONS", "DB2", "BIGINT")); //$NON-NLS-1$ //$NON-NLS-2$
				criteriasFound.add(new PEXPCriteria("DB2385", "REM_CONS_IN", "DB2", "BIGINT")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// The non-short-circuit | evaluates both comparisons but gives the same result as ||.
			// Either PER SECOND or PER MINUTE adds the single DB2START_TIME criterion. BY TOTAL,
			// which the pair table also allows for DB2, adds no criteria.
			if (getCriteriaName().equalsIgnoreCase("PER SECOND") | getCriteriaName().equalsIgnoreCase("PER MINUTE")) { //$NON-NLS-1$ //$NON-NLS-2$

				criteriasFound.add(new PEXPCriteria("DB2209", "DB2START_TIME", "DB2", "TIMESTAMP")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		// Adds seven details, and DB_NAME and MEMBER_ID pass true. It is the same pattern as DB2,
		// with DB_CONN_TIME as the timestamp detail.
		if (getTmpTableName().equals("DBASE")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("DBSE321", "DB_NAME", "DBASE", "VARCHAR(125)", pexpProperties.getNLSMessage("PEXP_LOGIC_DBASE_DATABASE_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DBSE322", "DB_PATH", "DBASE", "VARCHAR(255)", pexpProperties.getNLSMessage("PEXP_LOGIC_DBASE_DATABASE_PATH", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DBSE457", "TOTAL_CONS", "DBASE", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_DBASE_TOTAL_CONNECTS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DBSE5468", "DB_STATUS_ST", "DBASE", "VARCHAR(35)", pexpProperties.getNLSMessage("PEXP_LOGIC_DBASE_DB_STATUS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DBSE210", "DB_CONN_TIME", "DBASE", "TIMESTAMP", pexpProperties.getNLSMessage("PEXP_LOGIC_DBASE_DB_CONNECT_TIME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DBSE5152", "MEMBER", "DBASE", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_DBASE_PARTITION_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DBSE152", "MEMBER_ID", "DBASE", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_DBASE_PARTITION_NUMBER", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			// The criterion added here, DBSE458 APPLS_CUR_CONS, is not among the DBASE details.
			// This differs from the DB2 thread branch, whose criteria repeat detail entries.
			if (getCriteriaName().equalsIgnoreCase("PER THREAD")) { //$NON-NLS-1$

				criteriasFound.add(new PEXPCriteria("DBSE458", "APPLS_CUR_CONS", "DBASE", "BIGINT")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// Either rate name adds the DB_CONN_TIME criterion, which matches the DBSE210 detail
			// above. BY TOTAL leaves criteriasFound empty.
			if (getCriteriaName().equalsIgnoreCase("PER SECOND") | getCriteriaName().equalsIgnoreCase("PER MINUTE")) { //$NON-NLS-1$ //$NON-NLS-2$

				criteriasFound.add(new PEXPCriteria("DBSE210", "DB_CONN_TIME", "DBASE", "TIMESTAMP")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		// Adds six details, and the first two pass true. There is no criteria branch, so only BY
		// TOTAL, the single pair allowed for this table, leads here.
		if (getTmpTableName().equals("TABLESPACE")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("TS690", "TABLESPACE_ID", "TABLESPACE", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_TS_TABLESPACE_ID", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("TS321", "DB_NAME", "TABLESPACE", "VARCHAR(125)", pexpProperties.getNLSMessage("PEXP_LOGIC_TS_DATABASE_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("TS557", "TABLESPACE_NAME", "TABLESPACE", "VARCHAR(125)", pexpProperties.getNLSMessage("PEXP_LOGIC_TS_TABLESPACE_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("TS481", "DIRECT_READS", "TABLESPACE", "DEC(20)", pexpProperties.getNLSMessage("PEXP_LOGIC_TS_DIRECT_READS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("TS482", "DIRECT_WRITES", "TABLESPACE", "DEC(20)", pexpProperties.getNLSMessage("PEXP_LOGIC_TS_DIRECT_WRITES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("TS694", "TABLESPACE_PAGE_SIZE", "TABLESPACE", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_TS_PAGE_SIZE", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Adds seven details. BP_NAME, DB_NAME and MEMBER_ID pass true, and MEMBER_ID is added
		// before MEMBER here, the reverse of the DB2 and DBASE blocks.
		if (getTmpTableName().equals("BUFFERPOOL")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("BP572", "BP_NAME", "BUFFERPOOL", "VARCHAR(255)", pexpProperties.getNLSMessage("PEXP_LOGIC_BP_BUFFERPOOL_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("BP321", "DB_NAME", "BUFFERPOOL", "VARCHAR(128)", pexpProperties.getNLSMessage("PEXP_LOGIC_BP_DATABASE_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("BP322", "DB_PATH", "BUFFERPOOL", "VARCHAR(255)", pexpProperties.getNLSMessage("PEXP_LOGIC_BP_DATABASE_PATH", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("BP481", "DIRECT_READS", "BUFFERPOOL", "DEC(20)", pexpProperties.getNLSMessage("PEXP_LOGIC_BP_DIRECT_READS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("BP482", "DIRECT_WRITES", "BUFFERPOOL", "DEC(20)", pexpProperties.getNLSMessage("PEXP_LOGIC_BP_DIRECT_WRITES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("BP152", "MEMBER_ID", "BUFFERPOOL", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_BP_PARTITION_NUMBER", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("BP5152", "MEMBER", "BUFFERPOOL", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_BP_PARTITION_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Adds nine details, and APPL_ID and MEMBER_ID pass true. The criteria branches cover PER
		// COMMIT and the two rate names. BY TOTAL and BY PERCENTAGE, both allowed by the pair
		// table, add no criteria.
		if (getTmpTableName().equals("APPL")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("TRD314", "APPL_ID", "APPL", "VARCHAR(32)", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_APPLICATION_ID", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("QW0148LU", "AGENT_ID", "APPL", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_AGENT_ID", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("APPL213", "APPL_CON_TIME", "APPL", "TIMESTAMP", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_CONNECTION_TIME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("QW0148AC", "AUTH_ID", "APPL", "VARCHAR(20)", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_AUTH_ID", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("TRD321", "DB_NAME", "APPL", "VARCHAR(125)", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_DATABASE_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("TRD322", "DB_PATH", "APPL", "VARCHAR(255)", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_DATABASE_PATH", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("TRD5310", "APPL_STATUS_ST", "APPL", "VARCHAR(35)", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_APPLICATION_STATUS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("TRD152", "MEMBER_ID", "APPL", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_PARTITION_NUMBER", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("TRD5152", "MEMBER", "APPL", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_APPL_PARTITION_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Ignores case. It adds a single commit-count criterion that is not among the APPL
			// details.
			if (getCriteriaName().equalsIgnoreCase("PER COMMIT")) { //$NON-NLS-1$

				criteriasFound.add(new PEXPCriteria("APPL349", "COMMIT_SQL_STMTS", "APPL", "BIGINT")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// Checks the two names in the opposite order to the DB2 and DBASE blocks, with the
			// same effect. The criterion uses APPL214 CONN_COMPLETE_TIME, not the APPL213
			// APPL_CON_TIME detail.
			if (getCriteriaName().equalsIgnoreCase("PER MINUTE") | getCriteriaName().equalsIgnoreCase("PER SECOND")) { //$NON-NLS-1$ //$NON-NLS-2$

				criteriasFound.add(new PEXPCriteria("APPL214", "CONN_COMPLETE_TIME", "APPL", "TIMESTAMP")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		// Adds six details, and only SERVER_INSTANCE_NAME passes true. There is no criteria
		// branch.
		if (getTmpTableName().equals("DBMCFG")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("DBMC7", "NNAME", "DBMCFG", "VARCHAR(8)", pexpProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_NODE_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DBMC101", "RELEASE", "DBMCFG", "INTEGER", pexpProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_RELEASE_NUMBER", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DBMC25", "TPNAME", "DBMCFG", "VARCHAR(64)", pexpProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_TRANSACTION_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DBMC47", "FILESERVER", "DBMCFG", "VARCHAR(48)", pexpProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_FILE_SERVER", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DBMC6", "NUMDB", "DBMCFG", "INTEGER", pexpProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_NUMBER_DATABASES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DBMC3306", "SERVER_INSTANCE_NAME", "DBMCFG", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_DBMCFG_SERVER_INSTANCE_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Adds eight details, and DCA_APPL_ID and MEMBER_ID pass true. As with APPL, only PER
		// COMMIT and the two rate names add criteria. BY TOTAL and BY PERCENTAGE add none.
		if (getTmpTableName().equals("DCS_APPLICATION")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("DCA_APPLICATID", "DCA_APPL_ID", "DCS_APPLICATION", "VARCHAR(30)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_APPLICATION_ID", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCA_EXECTIME", "DCA_ELAPSED_EXEC_TIME", "DCS_APPLICATION", "INTEGER", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_ELAPSED_TIME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCA_DB2CONVERSION", "DCA_DB2_CONVERSION", "DCS_APPLICATION", "INTEGER", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_CONNECT_VERSION", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCA_SERVERINSTNAME", "DCA_SERVER_INSTANCE_NAME", "DCS_APPLICATION", "VARCHAR(15)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_INSTANCE_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCA_GWNAME", "DCA_GW_NAME", "DCS_APPLICATION", "VARCHAR(15)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_GW_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DCA_GWIPADDRESS", "DCA_GW_IP_ADDRESS", "DCS_APPLICATION", "VARCHAR(15)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_GW_ADDRESS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCA152", "MEMBER_ID", "DCS_APPLICATION", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_PARTITION_NUMBER", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DCA5152", "MEMBER", "DCS_APPLICATION", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CAPPL_PARTITION_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			// Ignores case. The criterion uses INTEGER here, where the matching APPL commit
			// criterion uses BIGINT.
			if (getCriteriaName().equalsIgnoreCase("PER COMMIT")) { //$NON-NLS-1$

				criteriasFound.add(new PEXPCriteria("DCA_COMMITATEMPTED", "DCA_COMMIT_SQL_STMTS", "DCS_APPLICATION", "INTEGER")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// Either rate name adds the DCA_GW_CON_TIME timestamp criterion, which is not among
			// this table's details.
			if (getCriteriaName().equalsIgnoreCase("PER MINUTE") | getCriteriaName().equalsIgnoreCase("PER SECOND")) { //$NON-NLS-1$ //$NON-NLS-2$

				criteriasFound.add(new PEXPCriteria("DCA_FIRSTCONNECT", "DCA_GW_CON_TIME", "DCS_APPLICATION", "TIMESTAMP")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		// Adds eight details, and the first three pass true. Unlike most blocks, MEMBER_ID passes
		// false here.
		if (getTmpTableName().equals("DCS_SYSTEM")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("DCS_GWIPADDRESS", "DCS_GW_IP_ADDRESS", "DCS_SYSTEM", "VARCHAR(15)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_GW_ADDRESS", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DCS_GWNAME", "DCS_GW_NAME", "DCS_SYSTEM", "VARCHAR(15)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_GW_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCS_SERVERINSTNAME", "DCS_SERVER_INSTNAME", "DCS_SYSTEM", "VARCHAR(15)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_INSTANCE_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCS_DB2STATUS", "DCS_DB2_STATUS", "DCS_SYSTEM", "CHAR(10)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_CONNECT_STATUS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DCS_DBNAME", "DCS_DB_NAME", "DCS_SYSTEM", "CHAR(18)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_DATABASE_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DCS_EXECID", "DCS_EXEC_ID", "DCS_SYSTEM", "CHAR(18)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_EXEC_ID", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCS152", "MEMBER_ID", "DCS_SYSTEM", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_PARTITION_NUMBER", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DCS5152", "MEMBER", "DCS_SYSTEM", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_DB2CSYS_PARTITION_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			// Ignores case. It adds a current-connections criterion that is not among the
			// DCS_SYSTEM details.
			if (getCriteriaName().equalsIgnoreCase("PER THREAD")) { //$NON-NLS-1$

				criteriasFound.add(new PEXPCriteria("DCS_CURRCONNECTS", "DCS_CURR_CONNECTS", "DCS_SYSTEM", "INTEGER")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// Either rate name adds the DCS_DB2_START_TIME criterion. BY TOTAL adds none.
			if (getCriteriaName().equalsIgnoreCase("PER MINUTE") | getCriteriaName().equalsIgnoreCase("PER SECOND")) { //$NON-NLS-1$ //$NON-NLS-2$

				criteriasFound.add(new PEXPCriteria("DCS_DB2STARTTIME", "DCS_DB2_START_TIME", "DCS_SYSTEM", "TIMESTAMP")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		// Adds six details, and the first two pass true. MEMBER_ID passes false, as in DCS_SYSTEM.
		// There is no criteria branch.
		if (getTmpTableName().equals("DCS_DCSDB")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("DCR_DCSDBNAME", "DCR_DCS_DB_NAME", "DCS_DCSDB", "VARCHAR(18)", pexpProperties.getNLSMessage("PEXP_LOGIC_DCSDB_DATABASE_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCR_GWIPNAME", "DCR_GW_IP_NAME", "DCS_DCSDB", "VARCHAR(40)", pexpProperties.getNLSMessage("PEXP_LOGIC_DCSDB_GW_ADDRESS", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCR_NUMSQLSTMTS", "DCR_SQL_STMTS", "DCS_DCSDB", "INTEGER", pexpProperties.getNLSMessage("PEXP_LOGIC_DCSDB_NUMBER_STATEMENTS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DCR_HOSTDBNAME", "DCR_HOST_DB_NAME", "DCS_DCSDB", "VARCHAR(18)", pexpProperties.getNLSMessage("PEXP_LOGIC_DCSDB_HOST_DB_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("DCR152", "MEMBER_ID", "DCS_DCSDB", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_DCSDB_PARTITION_NUMBER", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("DCR5152", "MEMBER", "DCS_DCSDB", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_DCSDB_PARTITION_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Adds twelve details, and DB_NAME, TABLESPACE_ID and MEMBER_ID pass true. There is no
		// criteria branch.
		if (getTmpTableName().equals("NODEIFTBSP")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("NITS321", "DB_NAME", "NODEIFTBSP", "VARCHAR(20)", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_DATABASE_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("NITS557", "TABLESPACE_NAME", "NODEIFTBSP", "VARCHAR(125)", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("NITS690", "TABLESPACE_ID", "NODEIFTBSP", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_ID", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("NITS5152", "MEMBER", "NODEIFTBSP", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_MEMBER", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("NITS152", "MEMBER_ID", "NODEIFTBSP", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_MEMBER_ID", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("NITS699", "TABLESPACE_TOTAL_PAGES", "NODEIFTBSP", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_TOTAL_PAGES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("NITS700", "TABLESPACE_USABLE_PAGES", "NODEIFTBSP", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_USABLE_PAGES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("NITS701", "TABLESPACE_USED_PAGES", "NODEIFTBSP", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_USED_PAGES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("NITS702", "TABLESPACE_FREE_PAGES", "NODEIFTBSP", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_FREE_PAGES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("NITS693", "TABLESPACE_STATE", "NODEIFTBSP", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_STATE", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("NITS713", "TABLESPACE_NUM_CONTAINERS", "NODEIFTBSP", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_NUM_CONTAINERS", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("NITS704", "TABLESPACE_PENDING_FREE_PAGES", "NODEIFTBSP", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_NODEIFTBSP_TABLESPACE_PENDING_FREE_PAGES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Adds eleven details. DB_NAME, TABLESPACE_ID, MEMBER_ID and CONTAINER_ID pass true, the
		// most true flags of any block. There is no criteria branch.
		if (getTmpTableName().equals("LCONTAINERS")) { //$NON-NLS-1$

			detailsFound.add(new PEXPDetail("LC321", "DB_NAME", "LCONTAINERS", "VARCHAR(20)", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_DATABASE_NAME", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("LC557", "TABLESPACE_NAME", "LCONTAINERS", "VARCHAR(125)", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_TABLESPACE_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("LC690", "TABLESPACE_ID", "LCONTAINERS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_TABLESPACE_ID", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("LC5152", "MEMBER", "LCONTAINERS", "VARCHAR(25)", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_MEMBER", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("LC152", "MEMBER_ID", "LCONTAINERS", "SMALLINT", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_MEMBER_ID", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("LC726", "CONTAINER_NAME", "LCONTAINERS", "VARCHAR(125)", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_NAME", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("LC720", "CONTAINER_ID", "LCONTAINERS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_ID", new Object[0]), true)); //$NON-NLS-1$ //$NON-NLS-2$

			detailsFound.add(new PEXPDetail("LC721", "CONTAINER_TYPE", "LCONTAINERS", "INTEGER", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_TYPE", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("LC722", "CONTAINER_TOTAL_PAGES", "LCONTAINERS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_TOTAL_PAGES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("LC723", "CONTAINER_USABLE_PAGES", "LCONTAINERS", "BIGINT", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_USABLE_PAGES", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
			detailsFound.add(new PEXPDetail("LC725", "CONTAINER_ACCESSIBLE", "LCONTAINERS", "INTEGER", pexpProperties.getNLSMessage("PEXP_LOGIC_LCONTAINERS_CONTAINER_ACCESSIBLE", new Object[0]), false)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Builds a new two-element list on every call, so a caller that changes the returned list does
	 * not affect later calls. The capacity of 5 is only a hint.
	 */
	static ArrayList getHistoryTableNames() {
		
		ArrayList histTables = new ArrayList(5);
		
		histTables.add("FILESYSTEM"); //$NON-NLS-1$
		histTables.add("OSSTATISTICS"); //$NON-NLS-1$
		
		return histTables;
	}
	
	/**
	 * Holds a fixed table of 30 allowed pairs: DB2, DBASE and DCS_SYSTEM have four each, APPL and
	 * DCS_APPLICATION have five each, and the other eight tables have only BY TOTAL.
	 */
	private void fillMetaData() {
		
		String[] aPair = null;
		
		metaDataPairs = new ArrayList(10);

		// A new array is made for every pair. Because add stores the reference, reusing one array
		// would leave all 30 entries pointing at the last pair written.
		aPair = new String[2]; aPair[0] = "FILESYSTEM"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "OSSTATISTICS"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DB2"; aPair[1] = "PER THREAD"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DB2"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DB2"; aPair[1] = "PER SECOND"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DB2"; aPair[1] = "PER MINUTE"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DBASE"; aPair[1] = "PER THREAD"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DBASE"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DBASE"; aPair[1] = "PER SECOND"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DBASE"; aPair[1] = "PER MINUTE"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "TABLESPACE"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "BUFFERPOOL"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "APPL"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "APPL"; aPair[1] = "PER COMMIT"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "APPL"; aPair[1] = "BY PERCENTAGE"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);

		aPair = new String[2]; aPair[0] = "APPL"; aPair[1] = "PER MINUTE"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "APPL"; aPair[1] = "PER SECOND"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DBMCFG"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DCS_APPLICATION"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DCS_APPLICATION"; aPair[1] = "PER COMMIT"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DCS_APPLICATION"; aPair[1] = "BY PERCENTAGE"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);

		aPair = new String[2]; aPair[0] = "DCS_APPLICATION"; aPair[1] = "PER MINUTE"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DCS_APPLICATION"; aPair[1] = "PER SECOND"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DCS_SYSTEM"; aPair[1] = "PER THREAD"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DCS_SYSTEM"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DCS_SYSTEM"; aPair[1] = "PER MINUTE"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
		
		aPair = new String[2]; aPair[0] = "DCS_SYSTEM"; aPair[1] = "PER SECOND"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);

		aPair = new String[2]; aPair[0] = "DCS_DCSDB"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);

		aPair = new String[2]; aPair[0] = "NODEIFTBSP"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);

		aPair = new String[2]; aPair[0] = "LCONTAINERS"; aPair[1] = "BY TOTAL"; //$NON-NLS-1$ //$NON-NLS-2$
		metaDataPairs.add(aPair);
	}
	
	private void setCriteriaName(String criteria) {
		this.criteriaName = criteria;
	}

	private String getTmpTableName() {
		return tmpTableName;
	}

	/**
	 * Returns the name exactly as the constructor received it, including its case and possibly
	 * null.
	 */
	String getCriteriaName() {
		return criteriaName;
	}

	/**
	 * @return FALSE if the data could be never processed, otherwise TRUE.
	 */
	boolean isSupported() {

		// Scans metaDataPairs in order and stops at the first pair whose two strings both equal
		// the stored names, with case respected. For example, DB2 with "PER MINUTE" matches the
		// sixth pair and returns true, while DB2 with "BY PERCENTAGE", or "db2" with "BY TOTAL",
		// finds no pair and returns false.
		boolean supported = false;
		
		int pairsCount = 0;

		String[] aPair = null;

		pairsCount = metaDataPairs.size();
		
		for (int i = 0; i < pairsCount; i++) {

			aPair = (String[]) metaDataPairs.get(i);
			
			// The non-short-circuit & evaluates both equals calls, with the same result as &&.
			// Because the literal strings are the receivers, a null table or criteria name gives
			// false instead of throwing.
			if (aPair[0].equals(getTmpTableName()) & aPair[1].equals(getCriteriaName())) {
				
				supported = true;
				
				break;
			}
		}
		
		return supported;
	}


	/**
	 * Returns true only for the exact names FILESYSTEM and OSSTATISTICS. A null table name gives
	 * false, since the list holds no null element. A new list is built on each call.
	 */
	boolean isHistoryDefinition() {
		
		return (getHistoryTableNames().contains(getTmpTableName()));
	}
	
	public static void main(String[] args) {
	}
}
