/*
 * Constant names for the load-configuration table: writable and read-only table names, column
 * names, the option phrases and type values held in those columns, names of statistics and
 * accounting save tables, and maximum string column lengths. As interface fields, they are
 * implicitly public, static and final, so no instance or call order is involved.
 */
package com.ibm.db2pm.pwh.conf.db;

public interface DBC_LoadConfiguration
{
	/**
	 * Two table names, one with a writable prefix and one with a read-only prefix, are declared
	 * alongside a single set of column names.
	 */
	public static final String LC_DB2_TABLE     			= "PMRW_LOADCONF";
	public static final String LC_DB2_READ_ONLY_TABLE		= "PMRO_LOADCONF";

	public static final String LC_ID            			= "LC_ID";
	public static final String LC_S_ID            			= "LC_S_ID";
	public static final String LC_TYPE             			= "LC_TYPE";
	public static final String LC_INPUTDS        			= "LC_INPUTDS";
	public static final String LC_SHRLEVEL       			= "LC_SHRLEVEL";
	public static final String LC_RESUME         			= "LC_RESUME";
	public static final String LC_LOG            			= "LC_LOG";
	public static final String LC_OTHEROPTS      			= "LC_OTHEROPTS";
	public static final String LC_TABLENAME      			= "LC_TABLENAME";

	/**
	 * Each option value is a whole phrase that already includes its keyword, such as SHRLEVEL
	 * NONE, not just the setting.
	 */
	public static final String LC_SHRLEVEL_NONE             = "SHRLEVEL NONE";
	public static final String LC_SHRLEVEL_CHANGE           = "SHRLEVEL CHANGE";
	/**
	 * The longer RESUME value, RESUME NO REPLACE, is 17 characters, within LC_RESUME_LENGTH of 20.
	 */
	public static final String LC_RESUME_YES                = "RESUME YES";
	public static final String LC_RESUME_NO_REPLACE         = "RESUME NO REPLACE";
	/**
	 * LOG NO NOCOPYPEND is 17 characters, also within LC_LOG_LENGTH of 20.
	 */
	public static final String LC_LOG_YES                   = "LOG YES";
	public static final String LC_LOG_NO_NOCOPYPEND         = "LOG NO NOCOPYPEND";

	/**
	 * Type values; none is longer than 8 characters, so all fit LC_TYPE_LENGTH of 10, and ACCSAVE
	 * and STATSAVE match the convert-configuration type values.
	 */
	public static final String LC_TYPE_ACCSAVE         	    = "ACCSAVE";
	public static final String LC_TYPE_ACCFILE         	    = "ACCFILE";
	public static final String LC_TYPE_STATSAVE         	= "STATSAVE";
	public static final String LC_TYPE_STATFILE         	= "STATFILE";
	public static final String LC_TYPE_SAVE         	    = "SAVE";
	public static final String LC_TYPE_STATLOAD    		    = "STATLOAD";
	public static final String LC_TYPE_ACCFLOAD    		    = "ACCFLOAD";
	public static final String LC_TYPE_ACCSLOAD    		    = "ACCSLOAD";

	/**
	 * Statistics table names; none is longer than 18 characters, far below LC_TABLENAME_LENGTH of
	 * 200.
	 */
	public static final String LC_TABLE_STAT_GENERAL                     = "DB2PM_STAT_GENERAL";
	public static final String LC_TABLE_STAT_GROUP_BUFFER_POOL           = "DB2PM_STAT_GBUFFER";
	public static final String LC_TABLE_STAT_DDF                         = "DB2PM_STAT_DDF";
	public static final String LC_TABLE_STAT_BUFFER_POOL                 = "DB2PM_STAT_BUFFER";
	public static final String LC_TABLE_STAT_BUFFER_POOL_DATA_SET        = "DB2PM_STAT_DATASET";

	/**
	 * The accounting save names share the DB2PMSACCT_ prefix; the package-data constant names the
	 * PROGRAM table, so the constant's name and the table suffix differ.
	 */
	public static final String LC_TABLE_ACCT_SAVE_GENERAL                = "DB2PMSACCT_GENERAL";
	public static final String LC_TABLE_ACCT_SAVE_GROUP_BUFFER_POOL      = "DB2PMSACCT_GBUFFER";
	public static final String LC_TABLE_ACCT_SAVE_BUFFER_POOL            = "DB2PMSACCT_BUFFER";
	public static final String LC_TABLE_ACCT_SAVE_DDF                    = "DB2PMSACCT_DDF";
	public static final String LC_TABLE_ACCT_SAVE_PACKAGE_DATA           = "DB2PMSACCT_PROGRAM";
	public static final String LC_TABLE_ACCT_SAVE_RLF                    = "DB2PMSACCT_RLF";



	//
	// the maximum length for the string parameters in the database table
	//
	public static final long LC_TYPE_LENGTH                 = 10;
	/**
	 * The input dataset limit of 44 matches CC_INPUTDS_LENGTH in the convert configuration.
	 */
	public static final long LC_INPUTDS_LENGTH              = 44;
	public static final long LC_RESUME_LENGTH               = 20;
	public static final long LC_LOG_LENGTH                  = 20;
	public static final long LC_OTHEROPTS_LENGTH            = 200;
	public static final long LC_TABLENAME_LENGTH            = 200;
}
