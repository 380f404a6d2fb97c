package com.ibm.db2pm.uwo.report.model;

/**
 * The static entity, the definition of the Logical Data Model for Report Buffer_Pools with Group Buffer_Pools and SubFolders
 * e.g. the table and column names are mapped to NLS messages
 */
public class XML_DEFINITION_Report_Bufferpool_G {

	/** The copyright string. */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
    "(C) Copyright Example Vendor 1985, 2004.\n";
    
	/** the definition string */
	public static final String CONTENT = "<TREE>" +
			"<Folder name=\"#[NLS_BPA_BY_SNAPSHOT_TYPE]\">" +
					"<Folder name=\"#[NLS_BPA_BUFFERPOOL_DATA]\">" +
							"<Folder table=\"BUFFERPOOL\" categories=\"PARTITION_ID\" index=\"BP_NAME\" categoriesTextIDs=\"#[NLS_BPA_PARTITIONS]\" operation=\"categorize\" type=\"dataview\">" +
							"</Folder>" +
							"<Folder table=\"BUFFERPOOL\" categories=\"BP_NAME\" index=\"PARTITION_ID\" categoriesTextIDs=\"#[NLS_BPA_BUFFERPOOL_NAME]\" operation=\"categorize\" type=\"dataview\">" +
							"</Folder>" +
					"</Folder>" +
					"<Folder name=\"#[NLS_BPA_TABLESPACE_DATA]\">" +
							"<Folder table=\"TABLESPACE\" categories=\"PARTITION_ID,TABLESPACE_NAME\" index=\"TABLESPACE_NAME\" categoriesTextIDs=\"#[NLS_BPA_PARTITIONS],#[NLS_BPA_TABLESPACE_NAME]\" operation=\"categorize\" type=\"dataview\">" +
							"</Folder>" +
							"<Folder table=\"TABLESPACE\" categories=\"TABLESPACE_NAME\" index=\"PARTITION_ID\" categoriesTextIDs=\"#[NLS_BPA_TABLESPACE_NAME]\" operation=\"categorize\" type=\"dataview\">" +
							"</Folder>" +
					"</Folder>" +
					"<Folder name=\"#[NLS_BPA_TABLE_DATA]\">" +
							"<Folder table=\"TABLE\" categories=\"PARTITION_ID,TABLE_SCHEMA,TABLE_NAME\" index=\"TABLE_NAME\" categoriesTextIDs=\"#[NLS_BPA_PARTITIONS],#[NLS_BPA_SCHEMAS],#[NLS_BPA_TABLES]\" operation=\"categorize\" type=\"dataview\">" +
							"</Folder>" +
							"<Folder table=\"TABLE\" categories=\"TABLE_SCHEMA,TABLE_NAME,PARTITION_ID\t\" index=\"PARTITION_ID\" categoriesTextIDs=\"#[NLS_BPA_SCHEMAS],#[NLS_BPA_TABLES],#[NLS_BPA_PARTITIONS]\" operation=\"categorize\" type=\"dataview\">" +
							"</Folder>" +
					"</Folder>" +
			"</Folder>" +
			"<Folder name=\"#[BPA_NLS_HIERACHICAL_VIEW]\">" +
					"<Folder name=\"#[NLS_BPA_BUFFERPOOLS_TO_TABLESPACES_TO_TABLES]\" operation=\"generatefolderhierachy\" tables=\"BUFFERPOOL,TABLESPACE,TABLE\" joins=\"BUFFERPOOL_ID:TABLESPACE_CUR_POOL_ID,TABLESPACE_ID:TABLESPACE_ID\">" +
					"</Folder>" +
			"</Folder>" +
			"</TREE>";
}
