package com.ibm.db2pm.uwo.general.db;

/**
 * column names of the LOADLOG table.
 */
public interface DBI_Loadlog
{
	/** tablename*/
	String LL_TABLE= "LOADLOG"; //$NON-NLS-1$
	/** id of the load log entry*/
	String LL_ID="LL_ID"; //$NON-NLS-1$
	/** foreignkey -> SL_ID*/
	String LL_SL_ID = "LL_SL_ID"; //$NON-NLS-1$
	/** name of the user who inserted the entry*/
	String LL_INSERTEDBY = "LL_INSERTEDBY"; //$NON-NLS-1$
	/** start timestamp of the load*/
	String LL_STARTTS = "LL_STARTTS"; //$NON-NLS-1$
	/** stop timestamp of the load*/
	String LL_STOPTS = "LL_STOPTS"; //$NON-NLS-1$
	/** timestamp of the load execution*/
	String LL_EXECUTIONTS = "LL_EXECUTIONTS"; //$NON-NLS-1$
	/** id of the profile*/
	String LL_P_ID = "LL_P_ID"; //$NON-NLS-1$
	/** foreignkey -> PL_ID*/
	String LL_PL_ID = "LL_PL_ID"; //$NON-NLS-1$
	/** database name*/
	String LL_DBNAME = "LL_DBNAME"; //$NON-NLS-1$
	/** database instance*/
	String LL_INSTANCENAME = "LL_INSTANCENAME"; //$NON-NLS-1$
	/** type of the load*/
	String LL_LOADTYPE = "LL_LOADTYPE"; //$NON-NLS-1$
	/** host id*/
	String LL_HOST = "LL_HOST"; //$NON-NLS-1$
	/** description of the corresponding step log description*/
	String LL_S_DESCRIPTION = "LL_S_DESCRIPTION"; //$NON-NLS-1$
	/** description of the corresponding profile description*/
	String LL_P_DESCRIPTION = "LL_P_DESCRIPTION"; //$NON-NLS-1$
}
