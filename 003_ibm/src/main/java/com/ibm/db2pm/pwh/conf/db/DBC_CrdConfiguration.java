/*
 * Names the CRD configuration tables and the columns that CONF_DB_QUERY.getSelectCrdStep selects,
 * and gives their defaults, flag characters and maximum text lengths. The PMRW_ table is used for
 * private scope and the PMRO_ table for public scope. CRD_S_ID is the column matched to the step's
 * S_ID.
 */
package com.ibm.db2pm.pwh.conf.db;

public interface DBC_CrdConfiguration
{

	public static final String	COPYRIGHT= "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	public static final String CRD_DB2_TABLE  = "PMRW_CRDCONF";
	
	public static final String CRD_DB2_READ_ONLY_TABLE  = "PMRO_CRDCONF";

	public static final String CRD_ID = "CRD_ID";
	  
	public static final String CRD_S_ID = "CRD_S_ID";

	public static final String CRD_DATASET = "CRD_DATASET";

	public static final String CRD_DATASETMODE = "CRD_DATASETMODE";

	public static final String CRD_DATASETSIZE = "CRD_DATASETSIZE";

	public static final String CRD_GLOBAL = "CRD_GLOBAL";

	public static final String CRD_LUWID = "CRD_LUWID";
	  
	public static final String CRD_DSMBR = "CRD_DSMBR";
	  
	public static final String CRD_BUFSIZE = "CRD_BUFSIZE";
	  
	public static final String CRD_ELAPSED_TIME = "CRD_ELAPSED_TIME";
	  
	public static final String CRD_REC_COLLECTED = "CRD_REC_COLLECTED";
	  
	public static final String CRD_TERM_THREADS = "CRD_TERM_THREADS";
	  
	public static final String CRD_IFCIDS_COLL = "CRD_IFCIDS_COLL";
	  
	public static final String CRD_IFCID_NO = "CRD_IFCID_NO";

	/**
	 * The size defaults are boxed Short objects: 50 for the data set size and 512 for the buffer
	 * size.
	 */
	public static final Short CRD_DATASETSIZE_DEFAULT = new Short((short) 50); 
	  
	public static final Character CRD_DATASETMODE_APPEND = new Character('A'); 
	  
	public static final Character CRD_DATASETMODE_OVERWRITE = new Character('O'); 
	  
	/**
	 * The mode and global defaults are the same objects as CRD_DATASETMODE_OVERWRITE ('O') and
	 * CRD_GLOBAL_NO ('N'). So == holds against those constants, while a freshly built Character
	 * needs equals.
	 */
	public static final Character CRD_DATASETMODE_DEFAULT = CRD_DATASETMODE_OVERWRITE;
	  
	public static final Character CRD_GLOBAL_YES = new Character('Y'); 
	  
	public static final Character CRD_GLOBAL_NO = new Character('N'); 
	  
	public static final Character CRD_GLOBAL_DEFAULT = CRD_GLOBAL_NO;

	public static final Short CRD_BUFSIZE_DEFAULT = new Short((short) 512);

	public static final long CRD_DATASET_LENGTH = 44;
  
	public static final long CRD_DATASETMODE_LENGTH = 1;
  
	public static final long CRD_GLOBAL_LENGTH = 1;
  
	/**
	 * CRD_LUWID_LENGTH is an int, while the other lengths here are long.
	 */
	public static final int CRD_LUWID_LENGTH = 24;
  
	public static final long CRD_DSMBR_LENGTH = 8;

}
