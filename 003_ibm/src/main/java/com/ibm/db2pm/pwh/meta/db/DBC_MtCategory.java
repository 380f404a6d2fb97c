/*
 * Holds string constants naming the DB2PM.MT_CATEGORY metadata table, its two columns, the
 * category codes that can be stored in it, object and statement event monitor category names, and
 * the column names of the buffer pool and SQL categories. Interface fields are implicitly public,
 * static and final, so these are shared compile-time constants.
 */
package com.ibm.db2pm.pwh.meta.db;

/**
 * Consts for MT_CATEGORY table metadata
 */
public interface DBC_MtCategory {
/////////////////////////////////////////////////////////////////////////////////////////////////////

        // meta table name
        public static final String MC_DB2_TABLE = "DB2PM.MT_CATEGORY";

        // table column names
        public static final String MC_CATEGORY_NAME = "MC_CATEGORY_NAME";
        public static final String MC_CATEGORY_DESCRIPTION = "MC_CATEGORY_DESCRIPTION";

        // possible column values
        public static final String MC_CATEGORY_BP = "BP";
        /**
         * These are short category codes, separate from the longer object category names below; BP
         * and SQL each have a matching column-name group at the end.
         */
        public static final String MC_CATEGORY_DB = "DB";
        public static final String MC_CATEGORY_SQL = "SQL";

        // object categories
        public static final String MC_BUFFERPOOL = "BUFFERPOOL";
        public static final String MC_TABLE = "TABLE";
        public static final String MC_TABLESPACE = "TABLESPACE";
        public static final String MC_DBASE = "DBASE";

        // statement event monitor categories
        public static final String MC_EVM_STMT_OPERATIONS = "EVM_STMT_OPERATIONS";
        public static final String MC_EVM_STMT_SUMMARY = "EVM_STMT_SUMMARY";

        // column names of the buffer pool category
        public static final String MC_BP_BP_NAME              = "BP_NAME";
        /**
         * The MC_BP_ prefix is only on the Java constant names, not in the string values.
         */
        public static final String MC_BP_TABLE_NAME           = "TABLE_NAME";
        public static final String MC_BP_TABLE_SCHEMA         = "TABLE_SCHEMA";
        public static final String MC_BP_TABLE_TYPE           = "TABLE_TYPE";
        public static final String MC_BP_TABLESPACE_NAME      = "TABLESPACE_NAME";
        public static final String MC_BP_TABLESPACE_TYPE      = "TABLESPACE_TYPE";

        // column names of the SQL category
        public static final String MC_SQL_AGENT_ID            = "AGENT_ID";
        /**
         * Like the BP group, these values carry no category prefix.
         */
        public static final String MC_SQL_APPL_ID             = "APPL_ID";

}
