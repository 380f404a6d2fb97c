package com.ibm.db2pm.server.util;

/**
 * Holds one DB2PM.PE_MIGRATION row: table name, schema and MIG_DONE status.
 */
public class DB2PMPeMigration {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" + 
			"(C) Copyright Example Corp. 1985, 2004.\n";
	private static final String className = "DB2PMPeMigration";
	
	protected String methodName = null;
	protected String tableName = null;
	protected String tableSchema = null;
	protected String status = null;
		
	/**
	 * Constructor 
	 * @param tabName table name to migrate
	 * @param tabSchema table schema of thiw table
	 * @param migDone rename/copy status
	 */
	
 	public DB2PMPeMigration (String tabName, String tabSchema, String migDone) 
 	{
 		// migDone holds one of the MIG_DONE values N, R, C or F used by DB2PMMoveTables.
 		this.tableName = tabName ;
 		this.tableSchema = tabSchema;
 		this.status = migDone;
 	}
 	
 	
 	/** 
 	 * Method to retrieve the name of the table 
 	 * @return String
 	 */
 	public String getTableName() 
 	{
 		return this.tableName;
 	} 

 	/** 
 	 * Method to retrieve the schema of the table 
 	 * @return String
 	 */
 	public String getTableSchema() 
 	{
 		return this.tableSchema;
 	} 
 	
 	/** 
 	 * Method to retrieve the processing status
 	 * @return String
 	 */
 	public String getStatus() 
 	{
 		return this.status;
 	} 
 	
	/** 
 	 * Method to update to schema of the table
 	 */
 	public void setTableSchema(String tbSchema) 
 	{
 		this.tableSchema = tbSchema;
 	} 
 	
 	
 	/** 
 	 * Method to update the processing status
 	 */
 	public void setStatus(String tmiStat) 
 	{
 		// Changes only this object. The PE_MIGRATION row is updated separately by DB2PMMoveTables.
 		this.status = tmiStat;
 	} 

 	
}
