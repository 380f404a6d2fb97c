/*
 * Names the EVM_STMT_SUMMARY table and its columns. It also gives the TN_, CN_ and TWM_ aliases,
 * each set equal to a constant here or in a sibling interface. Every alias is only a second name
 * for an existing string, so the SQL using them stays in step when the base constant changes. The
 * operations table has no columns named after the TWM_ values, so the two name sets must not be
 * mixed.
 */
package com.ibm.db2pm.uwo.load.db;

public interface DBI_EvmStmtSum
{
  static final String EVM_TABLE = "EVM_STMT_SUMMARY";

  /**
   * Key and type columns. Except for SQL_TYPE, each holds the same string as a column in
   * DBI_EvmStmtOperation, so one name serves both tables.
   */
  static final String STMT_ID                   = "STMT_ID";
  static final String STMT_TEXT_ID              = "STMT_TEXT_ID";
  static final String NODE_NUMBER               = "NODE_NUMBER";
  static final String APPL_ID                   = "APPL_ID";
  static final String AGENT_ID                  = "AGENT_ID";
  static final String STMT_TYPE                 = "STMT_TYPE";
  static final String SQL_TYPE                  = "SQL_TYPE";

  /**
   * Aggregate columns, in a fixed pattern. Executions, prepares and sorts each carry a total time,
   * and every one of those three also has best, worst and average time columns.
   */
  static final String TOTAL_NUMBER_OF_EXECUTIONS  = "TOTAL_NUMBER_OF_EXECUTIONS";
  static final String TOTAL_ROWS_READ             = "TOTAL_ROWS_READ";
  static final String PREPARE_ROWS_READ           = "PREPARE_ROWS_READ";
  static final String TOTAL_ROWS_WRITTEN          = "TOTAL_ROWS_WRITTEN";
  static final String NUMBER_OF_ERRORS            = "NUMBER_OF_ERRORS";
  static final String NUMBER_OF_WARNINGS          = "NUMBER_OF_WARNINGS";
  static final String NUMBER_OF_PREPARES          = "NUMBER_OF_PREPARES";
  static final String NUMBER_OF_PREPARE_ERRORS    = "NUMBER_OF_PREPARE_ERRORS";
  static final String TOTAL_FETCH_COUNT           = "TOTAL_FETCH_COUNT";
  static final String TOTAL_SORT_TIME             = "TOTAL_SORT_TIME";
  static final String TOTAL_PREPARE_TIME          = "TOTAL_PREPARE_TIME";
  static final String TOTAL_EXECUTION_TIME        = "TOTAL_EXECUTION_TIME";
  static final String BEST_EXECUTION_TIME         = "BEST_EXECUTION_TIME";
  static final String WORST_EXECUTION_TIME        = "WORST_EXECUTION_TIME";
  static final String AVG_EXECUTION_TIME          = "AVG_EXECUTION_TIME";
  static final String BEST_PREPARE_TIME           = "BEST_PREPARE_TIME";
  static final String WORST_PREPARE_TIME          = "WORST_PREPARE_TIME";
  static final String AVG_PREPARE_TIME            = "AVG_PREPARE_TIME";
  static final String BEST_SORT_TIME              = "BEST_SORT_TIME";
  static final String WORST_SORT_TIME             = "WORST_SORT_TIME";
  static final String AVG_SORT_TIME               = "AVG_SORT_TIME";

  /**
   * Prefixed names the SQL of DBE_EvmStmtSum uses: TN_ for tables, CN_ for columns of the
   * operations table it reads, TWM_ for the totals, counts and times of this table.
   */
  static final String TN_EVM_STMT_SUMMARY     = EVM_TABLE;
  /**
   * These table names come from the sibling interfaces. A rename there reaches this interface
   * without an edit here.
   */
  static final String TN_EVM_STMT_OPERATIONS  = DBI_EvmStmtOperation.EVM_TABLE;
  static final String TN_EVM_STMT_TEXTS       = DBI_EvmStmtText.EVM_TABLE;

  /**
   * CN_LL_ID takes whatever DBI_EvmEvent.LL_ID holds. DBI_EvmStmtText uses the same source for its
   * own CN_LL_ID.
   */
  static final String CN_LL_ID                = DBI_EvmEvent.LL_ID;
  /**
   * These aliases equal this table's own column names. Because the operations table uses the same
   * strings, a single CN_ name fits a query over either table.
   */
  static final String CN_NODE_NUMBER          = NODE_NUMBER;
  static final String CN_STMT_ID              = STMT_ID;
  static final String CN_STMT_TEXT_ID         = STMT_TEXT_ID;
  static final String CN_AGENT_ID             = AGENT_ID;
  static final String CN_APPL_ID              = APPL_ID;
  static final String CN_STMT_TYPE            = STMT_TYPE;
  static final String CN_SQL_TYPE             = SQL_TYPE;
  /**
   * These aliases come from the operations table. For example, CN_ROWS_READ is "ROWS_READ" while
   * TWM_TOTAL_ROWS_READ is "TOTAL_ROWS_READ".
   */
  static final String CN_ROWS_READ            = DBI_EvmStmtOperation.ROWS_READ;
  static final String CN_ROWS_WRITTEN         = DBI_EvmStmtOperation.ROWS_WRITTEN;
  static final String CN_TOTAL_SORT_TIME      = DBI_EvmStmtOperation.TOTAL_SORT_TIME;
  static final String CN_SQLCODE              = DBI_EvmStmtOperation.SQLCODE;
  static final String CN_STMT_OPERATION       = DBI_EvmStmtOperation.STMT_OPERATION;

  /**
   * Each TWM_ alias is the same string as the unprefixed constant above it. For example,
   * TWM_AVG_SORT_TIME is "AVG_SORT_TIME".
   */
  static final String TWM_TOTAL_NUMBER_OF_EXECUTIONS = TOTAL_NUMBER_OF_EXECUTIONS;
  static final String TWM_TOTAL_ROWS_READ     = TOTAL_ROWS_READ;
  static final String TWM_PREPARE_ROWS_READ   = PREPARE_ROWS_READ;
  static final String TWM_TOTAL_ROWS_WRITTEN  = TOTAL_ROWS_WRITTEN;
  static final String TWM_NUMBER_OF_ERRORS    = NUMBER_OF_ERRORS;
  static final String TWM_NUMBER_OF_WARNINGS  = NUMBER_OF_WARNINGS;
  static final String TWM_NUMBER_OF_PREPARES  = NUMBER_OF_PREPARES;
  static final String TWM_NUMBER_OF_PREPARE_ERRORS = NUMBER_OF_PREPARE_ERRORS;
  static final String TWM_TOTAL_FETCH_COUNT   = TOTAL_FETCH_COUNT;
  static final String TWM_TOTAL_SORT_TIME     = TOTAL_SORT_TIME;
  static final String TWM_TOTAL_PREPARE_TIME  = TOTAL_PREPARE_TIME;
  static final String TWM_TOTAL_EXECUTION_TIME = TOTAL_EXECUTION_TIME;
  static final String TWM_BEST_EXECUTION_TIME = BEST_EXECUTION_TIME;
  static final String TWM_WORST_EXECUTION_TIME = WORST_EXECUTION_TIME;
  static final String TWM_AVG_EXECUTION_TIME  = AVG_EXECUTION_TIME;
  static final String TWM_BEST_PREPARE_TIME   = BEST_PREPARE_TIME;
  static final String TWM_WORST_PREPARE_TIME  = WORST_PREPARE_TIME;
  static final String TWM_AVG_PREPARE_TIME    = AVG_PREPARE_TIME;
  static final String TWM_BEST_SORT_TIME      = BEST_SORT_TIME;
  static final String TWM_WORST_SORT_TIME     = WORST_SORT_TIME;
  static final String TWM_AVG_SORT_TIME       = AVG_SORT_TIME;
}
