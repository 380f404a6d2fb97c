package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

//class used to create/alter tables and their integrity constraints
public class PETables {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
											"5724-F89\n" +
											"5724-F90\n" +
											"5655-J49\n" +
											"5655-J50\n" +
											"5697-H82\n" +
											"\n" +
											"(C) Copyright Example Corp. 1985, 2009.\n";
	/**
	 * PKG is the runtime class's full name, and CN is the part after its last dot; each method
	 * prefixes CN to its own name to label its trace lines, for example "PETables.addTables".
	 */
	private final String PKG = this.getClass().getName();
	private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);
	/**
	 * Values for the tolerate argument of alter(): true lets a failing table be skipped and
	 * retried by a later call, while false aborts at the first failure.
	 */
	public static final boolean TOLERATE_ERROR = true;
	public static final boolean DONOT_TOLERATE_ERROR = false;
	/**
	 * The single connection that every query and DDL statement in this object runs on; the object
	 * never opens or closes it.
	 */
	private Connection con = null;
	/**
	 * Server version string read once at construction; addTables compares it with each table's
	 * MT_DB2_VERSION through compareVersion, which expects three dot-separated integers.
	 */
	private String db2version = null;
	/**
	 * group and instance are passed unchanged to every PETableEntity; instance is null for the
	 * global tables and is also used to map schemas back to placeholders in updateForeignKeys.
	 */
	private String group = null;
	private DBE_Instances instance = null;
	/**
	 * Tables to work on, in MT_TABLEELEMENTID order; only the three-argument constructor fills it,
	 * and lock, create and alter walk it front to back.
	 */
	private Vector<PETableEntity> vTables = null;
	/**
	 * Real schema names that replace <SCHEMA_DB2PM> and <SCHEMA_PWH>: fixed to DB2PM and PWH for
	 * the global tables, taken from the instance otherwise.
	 */
	private String schemaDB2PM = null;
	private String schemaPWH = null;
	/**
	 * Passed to addTables to choose the meta rows whose MT_GLOBAL_TABLE is 'Y' (GLOBAL) or 'N'
	 * (NONGLOBAL).
	 */
	private static final boolean GLOBAL = true;
	private static final boolean NONGLOBAL = false;

    /**
     * Trace levels passed to SPTraceRouter: ERROR for failures, TRACE for progress lines that are
     * only written when isTraceActive(CONFIG, TRACE) holds.
     */
    private static final int ERROR   = 1;
    private static final int TRACE   = 3;
    protected static final long CONFIG  = TraceRouter2.CONFIG;
	/**
	 * Either "global" or the instance id as text; it only appears in trace messages.
	 */
	private String domain = null;
	//Table of Boolean isDB2ProductLicensed, referenced by product name
	private static Hashtable<String,Boolean> isDB2ProductLicensed = new Hashtable<String,Boolean>();
	/**
	 * Leaves group, instance, the schema names and vTables null, so only methods that do not touch
	 * the table list, such as the drop methods and dropObsoleteTables, fit this constructor.
	 */
	public PETables(Connection con) throws Exception{
		this.con = con;
		this.db2version = JDBCUtilities.getLegacyDB2VersionString(this.con);
	}
	//invoked for global and instance tables
	public PETables(Connection con, String group, DBE_Instances instance) throws Exception {
		this.con = con;
		this.db2version = JDBCUtilities.getLegacyDB2VersionString(this.con);
		this.group = group;
		this.instance = instance;
		// For example, an instance whose id is 3 gives the domain "3".
		this.domain = (instance == null ? "global" : "" + this.instance.getI_instance_id());
		if(instance == null){
			this.schemaDB2PM = "DB2PM";
			this.schemaPWH = "PWH";
			// The table list is read at once, so constructing the object runs SQL and may throw,
			// including PESetupDB2ProductException for an unmet version or product requirement.
			addTables(PETables.GLOBAL);
		} else {
			this.schemaDB2PM = instance.getI_schema_db2pm();
			this.schemaPWH = instance.getI_schema_pwh();
			addTables(PETables.NONGLOBAL);
		}
	}
	//creates PETableEntity objects describing all tables needed for the product
    private void addTables(boolean global) throws Exception {
        final String MN = CN + ".addTables";
    	ResultSet rsTables = null;
        PreparedStatement psTables = null;
		String isGlobal = global ? "Y" : "N";
		String error;
        // Only rows of type 'T' outside category ONLN that match the global flag are read; the
        // ORDER BY fixes the order in which tables are later created and altered. WITH UR reads
        // without waiting for locks.
        String stmt = new StringBuilder("SELECT MT_TABLE_NAME,MT_SCHEMA,MT_DB2_VERSION,MT_DB2_PRODUCT")
		    .append(" FROM DB2PM.MT_TABLE")
		    .append(" WHERE MT_TYPE = 'T' AND MT_CATEGORY NOT LIKE 'ONLN' AND MT_GLOBAL_TABLE = '")
	        .append(isGlobal)
			.append("' ORDER BY MT_TABLEELEMENTID WITH UR").toString();
		// A fresh list on every call, so a second call does not append to the first result.
		this.vTables = new Vector<PETableEntity>();
		try {
			psTables = this.con.prepareStatement(stmt);
			rsTables = psTables.executeQuery();
			String tableName,
			      requiredDB2Version,
			      requiredDB2Products,
			      metaSchemaName,
			      schemaName;
			boolean isVersionFailure,
			        isProductFailure;
			// The loop ends in two ways: running out of rows returns normally from inside the
			// loop, and an unmet requirement breaks out to the error path below it.
			while (true) {
				if (!rsTables.next()) {
					if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
						SPTraceRouter.println(MN, TRACE, this.vTables.size() + " eligible tables found.");
					}
					return;
				}
				tableName = rsTables.getString("MT_TABLE_NAME");
				metaSchemaName = rsTables.getString("MT_SCHEMA");
				requiredDB2Version = rsTables.getString("MT_DB2_VERSION");
				// A SQL NULL leaves requiredDB2Version null, which turns the version check off for
				// this table.
				requiredDB2Version = rsTables.wasNull() ? null : requiredDB2Version;
				requiredDB2Products = rsTables.getString("MT_DB2_PRODUCT");
				requiredDB2Products = rsTables.wasNull() ? null : requiredDB2Products;
				// Meta schemas hold placeholders; for the global tables "<SCHEMA_PWH>" becomes
				// "PWH", and for an instance it becomes that instance's PWH schema name.
				schemaName = replaceSchemaPlaceholders(metaSchemaName);
			    // Example: db2version "9.5.0" against a required "9.7.0" gives 90500 < 90700, a
			    // negative result, so the table fails the version check.
			    isVersionFailure = (requiredDB2Version == null) ? false : compareVersion(this.db2version, requiredDB2Version) < 0;
			    // A null or blank product list counts as licensed, so only rows that name products
			    // are checked.
			    isProductFailure = !isAnyDB2ProductLicensed(requiredDB2Products);
			    if(isVersionFailure || isProductFailure) 
			    	break;
				// Created only after both checks pass, so every entity in vTables meets its
				// requirements.
				PETableEntity tableElement = new PETableEntity(this.con, this.group, this.instance, schemaName, tableName, metaSchemaName);
				this.vTables.addElement(tableElement);
			}     
			//stop if one of the tables does not fit the requirements
			error = "Creation of table " + schemaName + "." + tableName + " denied, "; 
			// The version check wins when both checks fail, because it is tested first.
			if (isVersionFailure) {
				error += "DB2 version must be " + requiredDB2Version + " or higher.";
			} else{
				// Here the product check failed, which can only happen with a non-blank product
				// list, so requiredDB2Products is not null; a comma means several alternatives
				// were listed.
				if(requiredDB2Products.indexOf(",") > -1) {
					error += "neither of the required DB2 products \"" + requiredDB2Products + "\" is installed and licensed.";
				} else {
					error += "required DB2 product \"" + requiredDB2Products + "\" is not installed or not licensed.";
				}
			}
			SPTraceRouter.println(MN, ERROR, error);
			// Tables accepted before the failing row stay in vTables, but the exception leaves the
			// constructor, so the caller never gets the object.
			throw new PESetupDB2ProductException(error);
		} catch (PESetupDB2ProductException e) {
			// Caught first and rethrown as is, so the Exception handler below does not turn it
			// into a generic "unable to determine" message.
			throw e;
		} catch(SQLException sqle) {
			error = "Unable to determine list of tables by meta table MT_TABLE, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			// The SQL error is reported with the extended DB2 text and rethrown as a plain
			// Exception, so callers see one exception type for all query failures.
			throw new Exception(error);
		} catch (Exception e) {
			error = "Unable to determine list of tables by meta table MT_TABLE, details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} finally {
			// The finally block also runs after the normal return inside the loop, so the
			// statement and result set are closed on every path.
			if(rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {}
			}
			if(psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {}
			}
		}
	}
	//Returns boolean true when at least one of the DB2 products is installed
	//Note: this method is called for every table, with usually not the same list of products; 
	//therefore the values are cached (i.e. whether each product is licensed)
	private boolean isAnyDB2ProductLicensed(String productNames) throws Exception{
		boolean isAnyLicensed = false;
		ArrayList<String> listRequiredDB2Products = new ArrayList<String>();
		if(productNames != null && ! "".equals(productNames.trim())) {
			StringTokenizer st = new StringTokenizer(productNames, ",");
			while (st.hasMoreTokens()) {
				listRequiredDB2Products.add(st.nextToken());
			}
			for(String productName : listRequiredDB2Products) {
				// A cache miss asks JDBCUtilities once for that product and stores the answer;
				// later calls for the same name, from any PETables object, reuse it.
				if(isDB2ProductLicensed.get(productName) == null) {
					isDB2ProductLicensed.put(productName, new Boolean(JDBCUtilities.isDB2ProductLicensed(this.con, productName)));
				}
				if(isDB2ProductLicensed.get(productName).booleanValue()) {
					isAnyLicensed = true;
					break;
				}
			}
		} else {
			isAnyLicensed = true;
		}
		return isAnyLicensed;
	}
	//locks all selected tables
    public void lock() throws Exception {       
        final String MN = CN + ".lock";
        PETableEntity aTable = null;  
                
		if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
		    // vTables must not be null here, which holds only for objects built by the
		    // three-argument constructor.
		    SPTraceRouter.println(MN, TRACE, (this.vTables.size() == 0 ? ("No tables to lock for [" + this.domain + "].") : ("Locking tables for [" + this.domain + "] ..."))); 
		}

        for (int i = 0; i < this.vTables.size(); i++) {           
				aTable = this.vTables.elementAt(i);   
				aTable.lock(); 
        }

		if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){  
		    SPTraceRouter.println(MN, TRACE, this.vTables.size() + " tables locked.");
		}
    }      
	//creates selected tables
    public int create() throws Exception {       
        final String MN = CN + ".create";
        ResultSet rsTables = null;
        PreparedStatement psTables = null;
        PETableEntity aTable = null;  
        String error,
        querySysTable,
        tableName,
        schemaName;   
        int i, created = 0;
        // TYPE = 'T' limits the match to base tables, so a view or alias with the same name does
        // not block creation.
        querySysTable = "SELECT COUNT(*) FROM SYSCAT.TABLES where TABNAME = ? and TYPE = 'T' and TABSCHEMA = ?"  
    	+ " WITH UR";
                
		if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
		    SPTraceRouter.println(MN, TRACE, (this.vTables.size() == 0 ? ("No tables to create for [" + this.domain + "].") : ("Creating tables for [" + this.domain + "] ...")));
		}

		try {  
			// One prepared statement serves every table; executing it again closes the previous
			// result set, as JDBC requires, so only the last one is left for the finally block.
			psTables = this.con.prepareStatement(querySysTable);           
			for (i = 0; i < this.vTables.size(); i++) {           
				aTable = this.vTables.elementAt(i);   
				psTables.setString(1, aTable.getTableName()); 
				psTables.setString(2, aTable.getSchema()); 
				rsTables = psTables.executeQuery();
				// COUNT(*) returns exactly one row, so the result of next() needs no check.
				rsTables.next();
				if(rsTables.getInt(1) == 0){
					// Creates the table, then its indexes and checks; an exception here leaves
					// created counting only the tables finished before it.
					createTable(aTable); 
					created++;
				}
			}
		} catch(SQLException sqle) {
			// aTable is the table that was being handled when the failure happened; it is null
			// only when the failure came before the first table, for example while preparing the
			// statement.
			tableName = (aTable == null ? "" : aTable.getTableName());
			schemaName = (aTable == null ? "" : aTable.getSchema());
			error = (aTable == null ? "Unable to create tables" : "Unable to create table: " + schemaName + "." + tableName) 
			       + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} catch (Exception e) {
			tableName = (aTable == null ? "" : aTable.getTableName());
			schemaName = (aTable == null ? "" : aTable.getSchema());
			error = (aTable == null ? "Unable to create tables" : "Unable to create table: " + schemaName + "." + tableName) 
			       + ", details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} finally {
			if(rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {}
			}
			if(psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {}
			}
		}
		if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
		    SPTraceRouter.println(MN, TRACE, created + " tables created.");
		}

		// Can be lower than the list size when tables already existed, and is 0 for an empty list.
		return created;
    }
				
	//creates selected table with potential indexes and constraints
	private void createTable(PETableEntity aTable) throws Exception {
        final String MN = CN + ".createTable";
		if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
		    SPTraceRouter.println(MN, TRACE, "Creating table " + aTable.getSchema() + "." + aTable.getTableName() + " ...");
		}
		aTable.create();
		updateIndexes(aTable);
		addCheckConstraints(aTable);
	}

	//changes tables according to the corresponding meta table, if it is different from the current state  
	//setup only alters tables not previously created or altered
    public int alter(boolean tolerate) throws Exception {       
        final String MN = CN + ".alter";
        String error;
        PETableEntity aTable = null;  
        int i, altered = 0;  
                
		if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
		    SPTraceRouter.println(MN, TRACE, (this.vTables.size() == 0 ? ("No tables to alter for [" + this.domain + "].") : ("Altering tables for [" + this.domain + "] ...")));
		}

        for (i = 0; i < this.vTables.size(); i++) {
            aTable = this.vTables.elementAt(i);
            try {
            	// exist(), isCreated() and isAltered() come from the entity; a table created by
            	// create() is skipped here because it already matches the meta tables.
            	if(aTable.exist() && !aTable.isCreated() && !aTable.isAltered()) {
            		try {  
            			alterTable(aTable);  
            			// Set only after alterTable finishes, so a table that failed part way is
            			// not marked and stays eligible for the next call.
            			aTable.setAltered(true);
            			altered++;
            		} catch(Exception e) {
            			// A tolerated failure is not counted and is written only when tracing is
            			// on; the table's partial changes are not undone.
            			if(tolerate) {
            				if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
            					error = "Warning: unable to alter table: " + aTable.getSchema() + "." + aTable.getTableName() + " Error accepted, table will be altered again at the second iteration.";
            			        SPTraceRouter.println(MN, TRACE, error);
            				}
            			} else {
            				// Goes to the handlers below, which add the schema and table name;
            				// they also catch failures of exist() and the flag checks, whatever
            				// the tolerate setting.
            				throw e;
            			}
            		}
            	}
            } catch(SQLException sqle) {
    			error = "Unable to alter table: " 
    				+ aTable.getSchema() + "." + aTable.getTableName()
        		    + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
    			SPTraceRouter.println(MN, ERROR, error);
    			throw new Exception(error);
        	} catch (Exception e) {
    			error = "Unable to alter table: " 
    				+ aTable.getSchema() + "." + aTable.getTableName()
        		    + ", details: " + e.toString();
    			SPTraceRouter.println(MN, ERROR, error);
    			throw new Exception(error);
        	}
        }
        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
			SPTraceRouter.println(MN, TRACE, altered + " tables altered.");
        }
        return altered;
    }

	//alters selected table according to the corresponding meta table  
    private void alterTable(PETableEntity aTable) throws Exception {       
    	final String MN = CN + ".alterTable ";
		//1) alter value compression
		//2) alter data types and set not-null columns using default values
		//3) add columns
		//4) update primary key, indexes, foreign keys and check constraints
		//5) execute grants
		//6) execute reorg and runstats if pending
        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
        	SPTraceRouter.println(MN, TRACE, "Altering table " + aTable.getSchema() + "." + aTable.getTableName() + " ...");
        }
        // Value compression is handled by the entity itself before any column changes here.
        aTable.alterValueCompression();
		alterColumns(aTable);
		addNewColumns(aTable);
		updatePrimaryKey(aTable);
		updateIndexes(aTable);
		updateForeignKeys(aTable);
		updateCheckConstraints(aTable);
		// Grants are reapplied after the keys, indexes and checks have been rebuilt.
		aTable.alterGrants();
		if(aTable.isReorgPending()) {
			aTable.reorgTable();
		}
		if(aTable.isRunstatsPending()) {
			aTable.runstatsTable();
		}
        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
        	SPTraceRouter.println(MN, TRACE, "Alter table " + aTable.getSchema() + "." + aTable.getTableName() + " complete.");
        }
    }

	//drops all tables from the given DB2 schema
    public void dropFromSchema(String schema) throws Exception {       
        final String MN = CN + ".dropFromSchema ";
        String select;
        String msg = null;
        int dropped = 0;
        //quotes within the schema name are escaped for the SQL literal
        select = "SELECT TABNAME, TABSCHEMA FROM SYSCAT.TABLES"
        		+ " WHERE TYPE = 'T'"
                + " AND TABSCHEMA = '" + String.valueOf(schema).replace("'", "''") + "'";

        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
        	msg = "Dropping tables of schema '" + schema + "' ...";
			SPTraceRouter.println(MN, TRACE, msg);
        }
        // Per-table drop failures are warnings inside drop(select); only a failure of the catalog
        // query makes this throw.
        dropped = drop(select);
        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
			SPTraceRouter.println(MN, TRACE, dropped + " tables of schema " + schema + " dropped.");
        }
    }

	//drops all DB2PM and PWH tables except the setup and meta tables
    public void dropAll() throws Exception {       
        final String MN = CN + ".dropAll ";
        String select;
        String msg = null;
        int dropped = 0;
        select = "SELECT TABNAME, TABSCHEMA FROM SYSCAT.TABLES"
        		+ " WHERE TYPE = 'T'"
                + " AND (TABSCHEMA LIKE 'DB2PM%' or TABSCHEMA LIKE 'PWH%')"
                + " AND TABNAME != 'PE_SETUP'"
                + " AND TABNAME NOT LIKE 'MT_%'"
                + " ORDER BY TABSCHEMA";
        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
        	msg = "Dropping all tables ...";
			SPTraceRouter.println(MN, TRACE, msg);
        }
        // The count returned by drop(select) covers only successful drops.
        dropped = drop(select);
        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
			SPTraceRouter.println(MN, TRACE, dropped + " tables dropped.");
        }
    }

	//drops all tables from the schemas of the given instance (global tables if no instance is given)
	public void drop(DBE_Instances dropInstance) throws Exception {       
        final String MN = CN + ".drop ";
        String dropDomain;
        String select = null,
        	   msg = null;
        int dropped = 0;

        // Used only in the trace messages, the same way as domain.
        dropDomain = (dropInstance == null ? "global" : "" + dropInstance.getI_instance_id());
        if(dropInstance == null) {
            select = "SELECT TABNAME, TABSCHEMA FROM SYSCAT.TABLES"
            		+ " WHERE TYPE = 'T'"
                    + " AND (TABSCHEMA = 'DB2PM' or TABSCHEMA = 'PWH')"
                    + " AND TABNAME != 'PE_SETUP'" 
              		+ " AND TABNAME NOT LIKE 'MT_%'"
                    + " ORDER BY TABSCHEMA";
        } else {
            select = new StringBuilder("SELECT TABNAME, TABSCHEMA FROM SYSCAT.TABLES")
            		.append(" WHERE TYPE = 'T'")
                    .append(" AND (TABSCHEMA = '").append(String.valueOf(dropInstance.getI_schema_db2pm()).replace("'", "''"))
                    .append("' OR TABSCHEMA = '").append(String.valueOf(dropInstance.getI_schema_pwh()).replace("'", "''")).append("')")
                    .append(" AND TABNAME NOT LIKE 'MT_%'")
                    .append(" ORDER BY TABSCHEMA").toString();
        }

        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
        	msg = "Dropping tables of [" + dropDomain + "] ...";
			SPTraceRouter.println(MN, TRACE, msg);
        }
        dropped = drop(select);
        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
			SPTraceRouter.println(MN, TRACE, dropped + " tables of [" + dropDomain + "] dropped.");
        }
	}    

	//executes queries to drop (including errors) and returns the number of dropped tables
    private int drop(String select) throws Exception {       
        final String MN = CN + ".drop ";
        ResultSet rs = null;
        PreparedStatement ps = null;
        String table,
               msg = null,
               dropTable = null;
        int dropped = 0;
        try {
			ps = this.con.prepareStatement(select);
			rs = ps.executeQuery();
			while(rs.next()) {
				// Both parts are trimmed before the name is assembled, so "DB2PM" and "T1" give
				// "DB2PM.T1"; the name goes into the statement unquoted.
				table = rs.getString("TABSCHEMA").trim() + "." + rs.getString("TABNAME").trim();
				try {
					dropTable = "DROP TABLE " + table;
					// Runs on a separate Statement from executeStmt, while this result set is
					// still open on the same connection.
					executeStmt(dropTable); 
					dropped++;
				} catch(SQLException e) {
					msg = "Warning: unable to drop table " + table + ", details: " + e.toString();
					if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
						SPTraceRouter.println(MN, TRACE, msg);
					}
					// The warning goes to the console whether or not tracing is on, so the user
					// sees every table that was not dropped.
					PEConsole.println(msg);
				}
			}
		} catch(SQLException sqle) {
			msg = "Unable to drop tables, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, msg);
			throw new Exception(msg);
		} catch (Exception e) {
			msg = "Unable to drop tables, details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, msg);
			throw new Exception(msg);
		} finally {
			if(rs != null) {
				try {
					rs.close();
				} catch (Exception e) {}
			}
			if(ps != null) {
				try {
					ps.close();
				} catch (Exception e) {}
			}
		}
		return dropped;
	}
        
	//drops tables from DB2PM and PWH schema which do not have an entry in the meta table
	public int dropObsoleteTables(DBE_Instances dropInstance) throws Exception {       
        final String MN = CN + ".dropObsoleteTables";
        ResultSet rsSysTab = null,
        		  rsMTTab = null;
        PreparedStatement psSysTab = null,
        				  psMTTab = null;
        String querySysTable,
        	   queryMTTable,
        	   fullName,
        	   schemaName, 
        	   tableName,
        	   msg = null;
        int obsolete = 0;
        boolean global = (dropInstance == null); 

		querySysTable = (dropInstance == null ?
		    "select TABNAME, TABSCHEMA, CONCAT(TABNAME,TABSCHEMA) "
		    + " from SYSCAT.TABLES where "
            + " (TABSCHEMA = 'DB2PM' OR TABSCHEMA = 'PWH') "
            + "and (TABNAME not like 'MT_%') and (TABNAME not like 'PE_SETUP%' and (TYPE = 'T'))"
			:
			new StringBuilder("select TABNAME, TABSCHEMA, CONCAT(TABNAME,TABSCHEMA) ")
			    .append(" from SYSCAT.TABLES where ")
                .append(" (TABSCHEMA = '").append(String.valueOf(dropInstance.getI_schema_db2pm()).replace("'", "''"))
                .append("' OR TABSCHEMA = '").append(String.valueOf(dropInstance.getI_schema_pwh()).replace("'", "''")).append("') ")
                .append("and (TABNAME not like 'MT_%') ")
                .append("and (TABNAME not like 'PE_SETUP%' and (TYPE = 'T'))").toString());
        // The same prepared lookup is reused for every catalog row; its earlier result set is
        // closed each time it runs again.
        queryMTTable = "select MT_TABLE_NAME,MT_SCHEMA from DB2PM.MT_TABLE" 
        			+ " where MT_TABLE_NAME = ?"
        			+ " and MT_SCHEMA = ?";

        try {  
		    if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
			    SPTraceRouter.println(MN, TRACE, "Dropping obsolete tables ...");
			}

			psMTTab = this.con.prepareStatement(queryMTTable);  
			psSysTab = this.con.prepareStatement(querySysTable);  
			rsSysTab = psSysTab.executeQuery(); 
			while (rsSysTab.next()) {  
				// Names are trimmed before use; fullName keeps the real schema for the DROP
				// statement while schemaName may be changed to a placeholder for the lookup.
				tableName = rsSysTab.getString("TABNAME").trim();         
				schemaName = rsSysTab.getString("TABSCHEMA").trim();        
				fullName = schemaName + "." + tableName;
				if(!global) {
				    // For an instance whose PWH schema is named, for example, PWHX, the catalog
				    // schema PWHX is looked up as <SCHEMA_PWH>, the form used by the meta rows.
				    schemaName = replaceToSchemaPlaceholders(schemaName, dropInstance);
				}
				psMTTab.setString(1, tableName);   
				psMTTab.setString(2, schemaName);   
				rsMTTab = psMTTab.executeQuery();
				// No matching meta row marks the table obsolete.
				if(!rsMTTab.next()) {  
					// Counted before the drop is tried, so a table whose DROP fails still counts
					// in the return value.
					obsolete++;
					try{
						// A failed drop is traced and the loop goes on with the next table.
						executeStmt("DROP TABLE " + fullName);    
					} catch(SQLException e) {
						if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){ 
							msg = "Warning: unable to drop obsolete table " + fullName + ", details: " + e.toString();
					        SPTraceRouter.println(MN, TRACE, msg);
						}
					}
				}
			}
			if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
			    SPTraceRouter.println(MN, TRACE, obsolete 
				    + " obsolete tables dropped of [" 
				    + (dropInstance == null ? "global" : "" + dropInstance.getI_instance_id()) + "].");
			}
		} catch (SQLException sqle) {
			// The whole-query failure is only traced, and only when tracing is on, so callers get
			// the partial count rather than an exception.
			if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){   
				msg = "Warning: unable to drop obsolete tables, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
		        SPTraceRouter.println(MN, ERROR, msg);
        	}
        } catch (Exception e) {
			if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
				msg = "Warning: unable to drop obsolete tables, details: " + e.toString(); 
		        SPTraceRouter.println(MN, ERROR, msg);
        	}
        } finally {
			if(rsSysTab != null) {
				try {
					rsSysTab.close();
				} catch (Exception e) {}
			}
			if(psSysTab != null) {
				try {
					psSysTab.close();
				} catch (Exception e) {}
			}
			if(rsMTTab != null) {
				try {
					rsMTTab.close();
				} catch (Exception e) {}
			}
			if(psMTTab != null) {
				try {
					psMTTab.close();
				} catch (Exception e) {}
			}
        }
		if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
		    SPTraceRouter.println(MN, TRACE, obsolete 
			    + " obsolete tables dropped of [" 
			    + (dropInstance == null ? "global" : "" + dropInstance.getI_instance_id()) + "].");
		}

			return obsolete;
	}                        
                        
	//executes db2 command
    private void executeStmt(String cmd) throws SQLException {   
        final String MN = CN + ".executeStmt";
        Statement stmt = null;
        try {
			if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
			    SPTraceRouter.println(MN, TRACE, cmd);
			}
			stmt = this.con.createStatement();          
			stmt.executeUpdate(cmd);
        } finally {
			if(stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {}
			}
        }
	}
	//changes datatypes of the colums (enlarges VARCHAR/BLOB/CLOB columns) and sets columns to not null
    private void alterColumns(PETableEntity aTable) throws Exception {  
        final String MN = CN + ".alterColumns";
        String sqlSelectTypeChange,
               sqlSelectNullsChange,
               my_nullable,
               my_datatype,
               my_columnname,
               error,
               alterStmt = null;

        ResultSet rsTable = null;
    	PreparedStatement psTable = null;

        // The catalog is matched by table name and creator; VARCHAR uses LENGTH while BLOB and
        // CLOB use LONGLENGTH, as the query compares them.
        sqlSelectTypeChange = "select MC_COLUMN_NAME, MC_DATA_TYPE"
        		+ " FROM DB2PM.MT_COLUMN, SYSIBM.SYSCOLUMNS"
        		+ " where MC_TABLE_NAME = ?"
                + " and TBCREATOR = ?"
                + " and MC_TABLE_NAME = TBNAME and MC_COLUMN_NAME = NAME "
                + " and ((MC_DATA_TYPE LIKE 'VARCHAR%' and COLTYPE LIKE 'VARCHAR%' and MC_LENGTH > LENGTH) or (MC_DATA_TYPE LIKE 'BLOB%' and COLTYPE LIKE 'BLOB%' and MC_LENGTH > LONGLENGTH) or (MC_DATA_TYPE LIKE 'CLOB%' and COLTYPE LIKE 'CLOB%' and MC_LENGTH > LONGLENGTH))";
        // Selects columns that the meta table wants NOT NULL whose catalog NULLS value differs,
        // that is, columns that are still nullable.
        sqlSelectNullsChange = "select MC_COLUMN_NAME, MC_WITH_DEFAULT"
        		+ " FROM DB2PM.MT_COLUMN, SYSIBM.SYSCOLUMNS"
        		+ " where MC_TABLE_NAME = ?"
                + " and TBCREATOR = ?"
                + " and MC_TABLE_NAME = TBNAME and MC_COLUMN_NAME = NAME "
                + " and MC_NULLABLE != NULLS and MC_NULLABLE = 'N'";
        try {
			psTable = this.con.prepareStatement(sqlSelectTypeChange);
			psTable.setString(1, aTable.getTableName());   
			psTable.setString(2, aTable.getSchema());
			rsTable = psTable.executeQuery();
			while (rsTable.next()) {
				alterStmt = null;
				try {
					my_datatype = NLSUtilities.toUpperCase(rsTable.getString("MC_DATA_TYPE"));    
					my_columnname = NLSUtilities.toUpperCase(rsTable.getString("MC_COLUMN_NAME"));
					// For BLOB and CLOB the type is cut after its last ")", so "CLOB(1M) NOT
					// LOGGED" becomes "CLOB(1M)"; VARCHAR types are used whole.
					if(!my_datatype.startsWith("VARCHAR")) {
						my_datatype = my_datatype.substring(0, my_datatype.lastIndexOf(")") + 1);
					}
					alterStmt = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName()
							+ " ALTER COLUMN " + my_columnname + " SET DATA TYPE " + my_datatype;
					executeStmt(alterStmt);
				} catch(SQLException sqle) {
					error = "Unable to alter column, details: " + alterStmt + ", " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
					SPTraceRouter.println(MN, ERROR, error);
					// The column's ALTER failure ends the whole method; columns altered before it
					// keep their new types.
					throw new Exception(error);
				} catch (Exception e) {
					error = "Unable to alter column, details: " + alterStmt + ", " + e.toString();
					SPTraceRouter.println(MN, ERROR, error);
					throw new Exception(error);
				}
			}
			// Closed here because the same variables are reused for the second query; the finally
			// block closes only the last pair.
			rsTable.close();
			psTable.close();

			//set nullable columns as not nullable
			psTable = this.con.prepareStatement(sqlSelectNullsChange);
			psTable.setString(1, aTable.getTableName());   
			psTable.setString(2, aTable.getSchema());
			rsTable = psTable.executeQuery();
			
			//extract all the columns from the result set
			HashMap<String, String> columns = new HashMap<String, String>();
			while (rsTable.next()) {
				String defaultValue = rsTable.getString("MC_WITH_DEFAULT");
				columns.put(NLSUtilities.toUpperCase(rsTable.getString("MC_COLUMN_NAME")), defaultValue == null ? null : defaultValue.trim());
			}
			
			//fill null values with the default value before setting the column to not null
			String sqlUpdateChunkwise;
			Iterator iterator = columns.entrySet().iterator();
			while (iterator.hasNext()) {
			    Map.Entry entry = (Map.Entry) iterator.next();
			    my_columnname = (String) entry.getKey();
			    my_nullable = (String) entry.getValue();
		
			    // Checked column by column inside the loop, so columns handled earlier in this
			    // loop may already be filled when a later one has no default and the method
			    // throws.
			    if (my_nullable == null || "".equals(my_nullable)) {
			    	error = "Unable to alter column " + my_columnname + " of table " + aTable.getTableName() + 
			      		" for 'SET NOT NULL'. There is no default value defined for the column.";
			    	SPTraceRouter.println(MN, ERROR, error);
			    	throw new Exception(error);
			    }
			    // "WITH DEFAULT 0" leaves "0" as the fill value. The text keeps its stored case,
			    // so any quoted literal is used as stored.
			    my_nullable = my_nullable.replaceFirst("(?i)WITH DEFAULT", "").trim();
			    // Example: for column C with default 0 on S.T the statement is "UPDATE ( SELECT C
			    // from S.T WHERE C IS NULL FETCH FIRST 10000 ROWS ONLY) SET C = 0", which touches
			    // at most chunkSize rows per run; chunkSize is also passed to
			    // UtilServices.updateChunkwise.
			    int chunkSize = 10000;
			    sqlUpdateChunkwise = "UPDATE ( SELECT " + my_columnname + " from "
			          + aTable.getSchema() + "." + aTable.getTableName()
	                  + " WHERE " + my_columnname + " IS NULL FETCH FIRST " + chunkSize + " ROWS ONLY) SET "
	                  + my_columnname + " = " + my_nullable;
			    // UtilServices gets this object's trace router before each chunked update.
			    UtilServices.setTrace(SPTraceRouter.getTraceRouter2());
			    UtilServices.updateChunkwise(this.con, sqlUpdateChunkwise, chunkSize);
			}
			
			// The NOT NULL step starts only after every selected column has been filled.
			iterator = columns.entrySet().iterator();
			while (iterator.hasNext()) {
			    Map.Entry entry = (Map.Entry) iterator.next();
			    my_columnname = (String) entry.getKey();
			    alterStmt = null;
				try {
					alterStmt = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName()
							+ " ALTER COLUMN " + my_columnname + " SET NOT NULL ";
					executeStmt(alterStmt);
					// Both flags are set after each successful SET NOT NULL; the reorg below and
					// the runstats in alterTable act on them.
					aTable.setReorgPending(true);
					aTable.setRunstatsPending(true);
				} catch(SQLException sqle) {
			    error = "Unable to alter column, details: " + alterStmt + ", " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			    SPTraceRouter.println(MN, ERROR, error);
			    throw new Exception(error);
			    } catch (Exception e) {
			    	error = "Unable to alter column, details: " + alterStmt + ", " + e.toString();
			    	SPTraceRouter.println(MN, ERROR, error);
			    	throw new Exception(error);
			    }
			} 
			// Reorganizes here, before addNewColumns runs; alterTable checks the flag again
			// afterwards.
			if(aTable.isReorgPending()) {
				aTable.reorgTable();
			}
        } catch(SQLException sqle) {
            error = "Unable to alter columns, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
            SPTraceRouter.println(MN, ERROR, error);
		    throw new Exception(error);
        } finally {
			if(rsTable != null) {
				try {
					rsTable.close();
				} catch (Exception e) {}
			}
			if(psTable != null) {
				try {
					psTable.close();
				} catch (Exception e) {}
			}
        }	
	}            

	//adds new columns
    private void addNewColumns(PETableEntity aTable) throws Exception {  
        final String MN = CN + ".addNewColumns";
        String QuerySysTable,
               nullable,
               error,
               dataType,
               alterStmt = null;
        ResultSet rsTables = null;
        PreparedStatement psTables = null;

    	QuerySysTable = "SELECT MC_COLUMN_NAME, MC_DATA_TYPE, MC_GENERATE, MC_NULLABLE, MC_WITH_DEFAULT FROM DB2PM.MT_COLUMN" 
                + " WHERE MC_TABLE_NAME = ?"
                + " AND MC_COLUMN_NAME NOT IN (select NAME from SYSIBM.SYSCOLUMNS"
                + " where TBCREATOR = ? and TBNAME = ?)";
    	try {
			psTables = this.con.prepareStatement(QuerySysTable);
			psTables.setString(1, aTable.getTableName());   
			psTables.setString(2, aTable.getSchema());
			psTables.setString(3, aTable.getTableName());
			rsTables = psTables.executeQuery();
			while (rsTables.next()) {
				dataType = rsTables.getString("MC_DATA_TYPE");
				alterStmt = null;
				try {
					nullable = rsTables.getString("MC_NULLABLE");
					// MC_NULLABLE of Y or y means nullable; null or any other value adds NOT NULL.
					boolean isNullable = nullable != null && nullable.equalsIgnoreCase("Y");
					// Example: column C, type INTEGER, no generate clause, MC_NULLABLE 'N',
					// default "WITH DEFAULT 0" gives "ALTER TABLE S.T ADD C INTEGER  NOT NULL WITH
					// DEFAULT 0"; the empty parts leave only extra spaces.
					alterStmt = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName() 
							+ " ADD " + rsTables.getString("MC_COLUMN_NAME") + " " + dataType + " " 
							+ (rsTables.getString("MC_GENERATE") == null ? "" : rsTables.getString("MC_GENERATE")) + " " + (isNullable ? "" : "NOT NULL") + " " 
							+ (rsTables.getString("MC_WITH_DEFAULT") == null ? "" : rsTables.getString("MC_WITH_DEFAULT"));
					executeStmt(alterStmt);
				} catch(SQLException sqle) {
					error = "Unable to add new column, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
					SPTraceRouter.println(MN, ERROR, error);
					throw new Exception(error);
				} catch (Exception e) {
					error = "Unable to add new column, details: " + alterStmt + ", " + e.toString();
					SPTraceRouter.println(MN, ERROR, error);
					throw new Exception(error);
				}
			}
		} catch(SQLException sqle) {
			error = "Unable to add new columns, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		}   finally {
			if(rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {}
			}
			if(psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {}
			}
    	}
	}

	//drop old and add new primary key
    private void updatePrimaryKey(PETableEntity aTable) throws Exception {       
        final String MN = CN + ".updatePrimaryKey";
        ResultSet rsTables = null;
        PreparedStatement psTables = null;
        String error,
               sOldKeyColumn = "",
               sNewKeyColumn = "",
               QuerySysTable;
        StringBuffer sbPrimKeys = new StringBuffer("");
        boolean bOldKeyDefined = false;
        boolean bNewKeyDefined = false;
        boolean bfirst = true;

        // UNIQUERULE = 'P' picks the index that backs the primary key; its columns are read in
        // COLSEQ order so the list matches the key order.
        QuerySysTable = "select COLNAME,INDNAME,NAME,CREATOR,TBNAME,UNIQUERULE"
                + " from SYSIBM.SYSINDEXES, SYSIBM.SYSINDEXCOLUSE"
                + " where TBCREATOR = ? "
                + " and TBNAME = ? and NAME = INDNAME"
                + " and UNIQUERULE = 'P' order by colseq";

        String sQueryKey = "select MC_COLUMN_NAME,MC_TABLE_NAME,MC_PRIMARY_KEY"
                + " from DB2PM.MT_COLUMN"
                + " where MC_TABLE_NAME = ?"
                + " and MC_PRIMARY_KEY = 'PRIMARY KEY' order by mc_column_no";

		try {               
		    //retrieve current primary key
			psTables = this.con.prepareStatement(QuerySysTable);
			// Schema and table are trimmed for the catalog lookup, while the ALTER statements
			// below use the untrimmed values.
			psTables.setString(1, aTable.getSchema().trim());   
			psTables.setString(2, aTable.getTableName().trim());   
			rsTables = psTables.executeQuery();
			while (rsTables.next()) {
				bOldKeyDefined = true;
				sbPrimKeys.append(bfirst ? "" : ",");
				sbPrimKeys.append(rsTables.getString("COLNAME"));
				bfirst = false;
			}               
			sOldKeyColumn = sbPrimKeys.toString();
			rsTables.close();
			psTables.close();
			// The buffer and the first-element flag are reset so the meta list is built from
			// scratch.
			bfirst = true;
			sbPrimKeys = new StringBuffer("");       
		
			//get new primary key from meta table
			psTables = this.con.prepareStatement(sQueryKey);
			psTables.setString(1, aTable.getTableName());
			rsTables = psTables.executeQuery();
			while (rsTables.next()) {
				bNewKeyDefined = true;
				sbPrimKeys.append(bfirst ? "" : ",");
				sbPrimKeys.append(rsTables.getString("MC_COLUMN_NAME"));
				bfirst = false;
			}            
			sNewKeyColumn = sbPrimKeys.toString();
			rsTables.close();
			psTables.close();

			//if the columns of the old and new primary key do not match - update primary key   
			if(sNewKeyColumn.compareToIgnoreCase(sOldKeyColumn) != 0) {
			    if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
				    SPTraceRouter.println(MN, TRACE, "Altering primary key: " + sOldKeyColumn + " to new primary key: " + sNewKeyColumn);
			    }
			}    
			// Dropping comes before adding because a table holds one primary key; with equal lists
			// neither statement runs.
			if((bOldKeyDefined == true) && (sNewKeyColumn.compareToIgnoreCase(sOldKeyColumn) != 0)) {
				String sDropKey = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName() + " DROP PRIMARY KEY";
				try {
					executeStmt(sDropKey);
					// Runstats is marked pending after each key change; a failing DROP stops the
					// method before the ADD.
					aTable.setRunstatsPending(true);
				} catch (SQLException sqle) {   
					error = "Unable to drop primary keys, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
					SPTraceRouter.println(MN, ERROR, error);
					throw new Exception(error);
				}
			}
			if((bNewKeyDefined == true) && (sNewKeyColumn.compareToIgnoreCase(sOldKeyColumn) != 0)) {
				String sAddKey = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName() 
						+ " ADD PRIMARY KEY (" + sNewKeyColumn + ")";
				try {
					executeStmt(sAddKey);
					aTable.setRunstatsPending(true);
				} catch(SQLException sqle) {
					error = "Unable to add primary keys, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
					SPTraceRouter.println(MN, ERROR, error);
					throw new Exception(error);
				}
			}          
		} catch(SQLException sqle) {
			error = "Unable to update primary keys, details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} catch (Exception e) {
			error = "Unable to update primary keys, details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} finally {
			if(rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {}
			}
			if(psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {}
			}
		}
	}
	
	//deletes the rows of the foreign key table which have no matching row in the referenced table
	private void dropRowsForForeignKeyConstraint(String fkTable, String fkColumns, String refTable, String refColumns) 
			throws SQLException 	 {
        final String MN = CN + ".dropRowsForForeignKeyConstraint";
		ResultSet rs = null;
		Statement stmt=null;
		PreparedStatement pstmt=null;
		String sqlDelete;
		String sqlQuery;
		int rowsDeleted;
		int i;
		ArrayList<String> listFKColumns = new ArrayList<String>();
		ArrayList<String> listRefColumns = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(fkColumns, ", ");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			listFKColumns.add(token);
	    }
		st = new StringTokenizer(refColumns, ", ");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			listRefColumns.add(token);
	    }
		if(listFKColumns.size() !=  listRefColumns.size()) {
			throw new IllegalStateException("Internal error: unable to drop rows for foreign key constraints, "
			    + " the number of foreign key columns \"" + fkColumns + " of table " + fkTable + "\" do not match the number of referenced columns \"" + refColumns 
			    + "\" of table " + refTable);
		}
		boolean first = true;
		// Example: fkColumns "X, Y" and refColumns "P, Q" give "SELECT A.X, A.Y FROM F A LEFT JOIN
		// R B ON  A.X = B.P AND  A.Y = B.Q WHERE B.P IS NULL AND B.Q IS NULL", pairing columns by
		// position.
		StringBuffer query = new StringBuffer("SELECT ");
		for(String colName : listFKColumns) {
			query.append(first ? "" : ", ");
			query.append("A.");
			query.append(colName);
			first = false;	
		}
		query.append(" FROM ");
		query.append(fkTable);
		query.append(" A LEFT JOIN ");
		query.append(refTable);
		query.append(" B ON ");
		first = true;
		for(i=0; i<listFKColumns.size(); i++) {
			query.append(first ? "" : " AND ");
			query.append(" A.");
			query.append(listFKColumns.get(i));
			query.append(" = B.");
			query.append(listRefColumns.get(i));
			first = false;	
		}
		query.append(" WHERE ");
		first = true;
		for(String colName : listRefColumns) {
			query.append(first ? "" : " AND ");
			query.append("B.");
			query.append(colName);
			query.append(" IS NULL");
			first = false;	
		}
		sqlQuery = query.toString();
		try{
			// The DELETE matches each key column by equality, so a selected row with a NULL key
			// value matches nothing and stays in the table.
			StringBuffer delete = new StringBuffer("DELETE FROM " + fkTable + " WHERE ");
			first = true;
			for(String colName : listFKColumns) {
				delete.append(first ? "" : " AND ");
				delete.append(colName + " = ?");
				first = false;	
			}
			sqlDelete = delete.toString();
			pstmt = con.prepareStatement(sqlDelete);
			stmt = con.createStatement();
	        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
	            SPTraceRouter.println(MN, TRACE, sqlQuery);
	        }
			rs = stmt.executeQuery(sqlQuery);
			rowsDeleted = 0;
			String colList = "";
			while(rs.next()) {
				i = 0;
				for(String colName : listFKColumns) {
					i++;
					// Values are read by column name from the anti-join row and bound in the order
					// of listFKColumns, the same order as the DELETE parameters.
					pstmt.setObject(i, rs.getObject(colName));
			        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
						// colList is only built while tracing is on.
						colList += colName + ",";
			        }
				}
		        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
		            SPTraceRouter.println(MN, TRACE, sqlDelete + " for columns " + colList);
		        }
				// One DELETE per orphan row; rowsDeleted adds up the counts reported by each run.
				rowsDeleted += pstmt.executeUpdate();
			}
	        if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
	            SPTraceRouter.println(MN, TRACE, "Rows deleted = " + rowsDeleted);
	        }
		} finally { 
			JDBCUtilities.closeSQLObjectSafely(pstmt);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(rs);
		}
	}

	//drop old and add new foreign keys
    private void updateForeignKeys(PETableEntity aTable) throws Exception {  
        final String MN = CN + ".updateForeignKeys";
        ResultSet rsSysTab = null,
        		  rsMTTab = null;
        PreparedStatement psSysTab = null,
        				  psMTTab = null;
        String error,
               querySysRef,
               queryMTRef,
               MTSchema,
               refMTSchema,
               queryMTTable,
               refSchema,
               refTable,
               refColumns,
               fkTable,
               fkColumns;
        String fkColNames = "",
               refTabSchema = "",
               fkName = "",
               refTabName = "",
               colName = "";
        // A and R are the catalog's codes for NO ACTION and RESTRICT, C for CASCADE and N for SET
        // NULL; they are turned into the clause text that MTR_DELETERULE and MTR_UPDATERULE are
        // matched against.
        char updRule = 'A', delRule = 'A';
        
        // The match needs the same meta schema, table, delete rule, update rule, referenced schema
        // and table, and FK column list; the tabs in the text only act as whitespace in the SQL.
        queryMTRef = "SELECT 1 FROM DB2PM.MT_REFERENCES WHERE MTR_TABSCHEMA \t\t= ?    \tAND MTR_TABNAME \t= ? AND MTR_DELETERULE \t= ?   \tAND MTR_UPDATERULE \t= ? AND MTR_REFTABSCHEMA \t= ? \tAND MTR_REFTABNAME \t= ? AND MTR_FK_COLNAMES \t= ?";
		try {
			psMTTab = this.con.prepareStatement(queryMTRef);
			// Ordering by CONSTNAME and COLSEQ keeps each constraint's rows together and in column
			// order, which the grouping below depends on.
			querySysRef = "SELECT R.CONSTNAME, REFTABSCHEMA, REFTABNAME, COLNAME, DELETERULE, UPDATERULE FROM SYSCAT.REFERENCES R, SYSCAT.KEYCOLUSE K" 
		 		+ " WHERE R.CONSTNAME = K.CONSTNAME" 
		 		+ " AND R.TABSCHEMA = ? AND R.TABNAME = ?" 
		 		+ " ORDER BY CONSTNAME, COLSEQ";
			psSysTab = this.con.prepareStatement(querySysRef);
			psSysTab.setString(1, aTable.getSchema());
			psSysTab.setString(2, aTable.getTableName());
			rsSysTab = psSysTab.executeQuery(); 
			while(rsSysTab.next()) {
				// A new constraint name after a non-empty one closes the previous group. Example:
				// rows (FK1,C1), (FK1,C2), (FK2,D1) build ",C1,C2", so the third row checks FK1
				// with "C1,C2" and restarts the list as ",D1".
				if(!fkName.equals(rsSysTab.getString("CONSTNAME")) && fkName.length() != 0) {
					fkColNames = fkColNames.substring(1);
					MTSchema = aTable.getMetaSchema();
					// The referenced schema is mapped back to a placeholder with this object's
					// instance; for the global tables (null instance) it stays as read.
					refMTSchema = replaceToSchemaPlaceholders(refTabSchema, this.instance); 
	
					psMTTab.setString(1, MTSchema);
					psMTTab.setString(2, aTable.getTableName());
					psMTTab.setString(5, refMTSchema);
					psMTTab.setString(6, refTabName);
					psMTTab.setString(7, fkColNames);
					// Delete rules with any other code leave parameter 3 unchanged by this switch,
					// and only A and R are mapped for the update rule.
					switch(delRule) {
						case 'A': psMTTab.setString(3, "ON DELETE NO ACTION"); break;
						case 'C': psMTTab.setString(3, "ON DELETE CASCADE"); break;
						case 'N': psMTTab.setString(3, "ON DELETE SET NULL"); break;
						case 'R': psMTTab.setString(3, "ON DELETE RESTRICT"); break;
						default: break;
					}
					switch(updRule) {
						case 'A': psMTTab.setString(4, "ON UPDATE NO ACTION"); break;
						case 'R': psMTTab.setString(4, "ON UPDATE RESTRICT"); break;
						default: break;
					}
					rsMTTab = psMTTab.executeQuery();
					// No matching meta row means the constraint is dropped by name; a matching one
					// is kept as it is.
					if(!rsMTTab.next()) {
						String sDropFKey = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName() + " DROP FOREIGN KEY " + fkName;
						executeStmt(sDropFKey);
					}
	
					fkName = rsSysTab.getString("CONSTNAME");
					refTabSchema = rsSysTab.getString("REFTABSCHEMA").trim();
					refTabName = rsSysTab.getString("REFTABNAME");
					colName = rsSysTab.getString("COLNAME");
					updRule = rsSysTab.getString("UPDATERULE").charAt(0);
					delRule = rsSysTab.getString("DELETERULE").charAt(0);
					fkColNames = "," + colName;
				} else {
					fkName = rsSysTab.getString("CONSTNAME");
					refTabSchema = rsSysTab.getString("REFTABSCHEMA").trim();
					refTabName = rsSysTab.getString("REFTABNAME");
					colName = rsSysTab.getString("COLNAME");
					updRule = rsSysTab.getString("UPDATERULE").charAt(0);
					delRule = rsSysTab.getString("DELETERULE").charAt(0);
					fkColNames = fkColNames.concat("," + colName);
				}
			}
			// The last group never sees a name change inside the loop, so it is checked here; an
			// empty fkName means the table had no foreign keys.
			if (fkName.length() > 0) {
				fkColNames = fkColNames.substring(1);
				MTSchema = aTable.getMetaSchema();
				refMTSchema = replaceToSchemaPlaceholders(refTabSchema, this.instance);
	
				psMTTab.setString(1, MTSchema);
				psMTTab.setString(2, aTable.getTableName());
				psMTTab.setString(5, refMTSchema);
				psMTTab.setString(6, refTabName);            
				psMTTab.setString(7, fkColNames);            
				switch (delRule) {
					case 'A': psMTTab.setString(3, "ON DELETE NO ACTION"); break;
					case 'C': psMTTab.setString(3, "ON DELETE CASCADE"); break;
					case 'N': psMTTab.setString(3, "ON DELETE SET NULL"); break;
					case 'R': psMTTab.setString(3, "ON DELETE RESTRICT"); break;
					default: break;
				}
				switch (updRule) {
					case 'A': psMTTab.setString(4, "ON UPDATE NO ACTION"); break;
					case 'R': psMTTab.setString(4, "ON UPDATE RESTRICT"); break;
					default: break;
				}
				rsMTTab = psMTTab.executeQuery();
				if(!rsMTTab.next()){
					String sDropFKey = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName() + " DROP FOREIGN KEY " + fkName;                    
					executeStmt(sDropFKey);
				}
			}
        } catch (SQLException sqle) {
                error = "Unable to drop foreign keys for table " 
                        + aTable.getSchema() + "." + aTable.getTableName()
                        + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
				SPTraceRouter.println(MN, ERROR, error);
				throw new Exception(error);
        } catch (Exception e) {
                error = "Unable to drop foreign keys for table " 
                        + aTable.getSchema() + "." + aTable.getTableName()
                        + ", details: " + e.toString();
				SPTraceRouter.println(MN, ERROR, error);
				throw new Exception(error);
        } finally {
			if(rsSysTab != null) {
				try {
					rsSysTab.close();
				} catch (Exception e) {}
			}
			if(psSysTab != null) {
				try {
					psSysTab.close();
				} catch (Exception e) {}
			}
			if(rsMTTab != null) {
				try {
					rsMTTab.close();
				} catch (Exception e) {}
			}
			if(psMTTab != null) {
				try {
					psMTTab.close();
				} catch (Exception e) {}
			}
		}


        // MTR_TABSCHEMA is matched with LIKE on the meta schema followed by %, so any meta schema
        // starting with that text matches.
        queryMTTable = "SELECT MTR_FK_COLNAMES, MTR_PK_COLNAMES, MTR_REFTABSCHEMA, MTR_REFTABNAME, MTR_DELETERULE, MTR_UPDATERULE"
                + " FROM DB2PM.MT_REFERENCES"
                + " WHERE MTR_TABSCHEMA like ? AND MTR_TABNAME = ?";
        
		try{
			MTSchema = aTable.getMetaSchema();
			psMTTab = this.con.prepareStatement(queryMTTable);        
			psMTTab.setString(1, MTSchema + "%");
			psMTTab.setString(2, aTable.getTableName());
			rsMTTab = psMTTab.executeQuery();
			while (rsMTTab.next()) {
				// The referenced schema placeholder is replaced with the real schema name, so the
				// REFERENCES clause names an existing table.
				refSchema = replaceSchemaPlaceholders(rsMTTab.getString("MTR_REFTABSCHEMA"));
				refTable = refSchema + "." + rsMTTab.getString("MTR_REFTABNAME");        
				refColumns = rsMTTab.getString("MTR_PK_COLNAMES");
				fkTable = aTable.getSchema() + "." + aTable.getTableName();        
				fkColumns = rsMTTab.getString("MTR_FK_COLNAMES"); 
				// Example: "ALTER TABLE S.F ADD FOREIGN KEY (X) REFERENCES S.R (P) ON DELETE
				// CASCADE ON UPDATE NO ACTION", with the rule texts copied from the meta row.
				String sAddFKey = "ALTER TABLE " + fkTable + " ADD FOREIGN KEY ("
						+ fkColumns + ") "
						+ "REFERENCES " + refTable + " ("
						+ refColumns + ") "
						+ rsMTTab.getString("MTR_DELETERULE") + " "
						+ rsMTTab.getString("MTR_UPDATERULE");
				try {
					executeStmt(sAddFKey);
				} catch (SQLException sqle) {
					// Only error code -667 leads to the orphan delete and one retry; a second
					// failure, or any other code, leaves through the handlers below.
					if(sqle.getErrorCode() == -667) {
						SPTraceRouter.println(MN, ERROR, "Unable to add foreign key - trying to resolve, details: "	+ JDBCUtilities.getExtendedSQLErrorMessage(sqle)); 
							dropRowsForForeignKeyConstraint( fkTable,  fkColumns,  refTable,  refColumns);
						executeStmt(sAddFKey);
					} else {
						throw sqle;
					}
				}
			}
        } catch (SQLException sqle) {
            error = "Unable to add foreign keys for table " 
                    + aTable.getSchema() + "." + aTable.getTableName()
                    + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);

	    } catch (Exception e) {
			error = "Unable to add foreign keys for table " 
			        + aTable.getSchema() + "." + aTable.getTableName()
			        + ", details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
	    } finally {
			if(rsMTTab != null) {
				try {
					rsMTTab.close();
				} catch (Exception e) {}
			}
			if(psMTTab != null) {
				try {
					psMTTab.close();
				} catch (Exception e) {}
			}
	    }
	}  

	//creates the primary key defined in the meta table
    private void createPrimaryKeys(PETableEntity aTable) throws Exception {  
        final String MN = CN + ".createPrimaryKeys";
    	ResultSet rsTables = null;
        PreparedStatement psTables = null;
        StringBuffer sbPrimKeys = new StringBuffer("");
        String error,
        	   QueryMTColumn;

    	QueryMTColumn = new String("select MC_COLUMN_NAME, MC_TABLE_NAME, MC_PRIMARY_KEY"
                + " from DB2PM.MT_COLUMN"
                + " where MC_TABLE_NAME = ?"
                + " and MC_PRIMARY_KEY = 'PRIMARY KEY'"
                + " order by MC_COLUMN_NO"); 
    	try {
    		psTables = this.con.prepareStatement(QueryMTColumn);
    		psTables.setString(1, aTable.getTableName());
    		rsTables = psTables.executeQuery();
    		while (rsTables.next()) {
    			//collect primary key columns
    			sbPrimKeys.append("," + rsTables.getString("MC_COLUMN_NAME"));   
    		}
    		if (sbPrimKeys.length() > 0) {    
    			String sAddKey = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName()
    					+ " ADD PRIMARY KEY (" + sbPrimKeys.toString().substring(1) + ")";
    			executeStmt(sAddKey);
    		}
    	} catch (SQLException sqle) {
    		error = "Unable to create primary keys for table " 
    		        + aTable.getSchema() + "." + aTable.getTableName()
    		        + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
    		SPTraceRouter.println(MN, ERROR, error);
    		throw new Exception(error);
    	} catch (Exception e) {
    		error = "Unable to create primary keys for table " 
    		        + aTable.getSchema() + "." + aTable.getTableName()
    		        + ", details: " + e.toString();
    		SPTraceRouter.println(MN, ERROR, error);
    		throw new Exception(error);
    	} finally {
    		if(rsTables != null) {
    			try {
    				rsTables.close();
    			} catch (Exception e) {}
    		}
    		if(psTables != null) {
    			try {
    				psTables.close();
    			} catch (Exception e) {}
    		}
   		}
	}  

	//add check constraints
    private void addCheckConstraints(PETableEntity aTable) throws Exception {  
        final String MN = CN + ".addCheckConstraints";
    	ResultSet rsTables = null;
        PreparedStatement psTables = null;
        String query,
        	   stmt,
        	   error;

    	query = "select MTC_CHECKID, MTC_CHECK from DB2PM.MT_TABLECHECK where MTC_TABLE_NAME = ?";
        try {               
            psTables = this.con.prepareStatement(query);
            psTables.setString(1, aTable.getTableName());
            rsTables = psTables.executeQuery();
            while (rsTables.next()) {
                stmt = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName() 
                		+ " ADD " + rsTables.getString("MTC_CHECK");
                executeStmt(stmt);
            }
        }catch(SQLException sqle) {
            error = "Unable to add check constraints for table: " 
                    + aTable.getSchema() + "." + aTable.getTableName()
                    + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
        }catch(Exception e) {
			error = "Unable to add check constraints for table: " 
			        + aTable.getSchema() + "." + aTable.getTableName()
			        + ", details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
        } finally {
			if(rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {}
			}
			if(psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {}
			}
        }
	}
	
	//drop old and add new check constraints
    private void updateCheckConstraints(PETableEntity aTable) throws Exception {  
        final String MN = CN + ".updateCheckConstraints";
        ResultSet rsTables = null;
        PreparedStatement psTables = null;
        String error,
               querySysTable,
               constName = null,
               table,
               sDropCheck,
               queryMTTable,
               sAddCheck,
               queryMTTableCheck,
               sAddCheckConstraints;

        table = aTable.getSchema() + "." + aTable.getTableName();

        try {
			// Constraints are dropped one at a time while the catalog result set is still being
			// read.
			querySysTable = "select NAME from SYSIBM.SYSCHECKS where TBCREATOR = ? and TBNAME = ?";
	        psTables =  this.con.prepareStatement(querySysTable);
    		psTables.setString(1, aTable.getSchema());
    		psTables.setString(2, aTable.getTableName());
	        rsTables = psTables.executeQuery(); 
	        while (rsTables.next()) {  
	            constName = rsTables.getString("NAME");
		        sDropCheck = "ALTER TABLE " + table + " DROP CHECK " + constName; 
		        executeStmt(sDropCheck);
			}
        } catch (SQLException sqle) {
            // constName names the constraint being dropped when the failure occurred, or is null
            // if the query itself failed.
            error = "Unable to drop check constraint " + constName + " of table " + table
                    + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
        } catch (Exception e) {
            error = "Unable to drop check constraint " + constName + " of table " + table
                    + ", details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
	    } finally {
			if(rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {}
			}
			if(psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {}
			}
		}
        
        // MC_CHECK <> '' skips empty text, and a NULL MC_CHECK is skipped too because a comparison
        // with NULL is not true.
        queryMTTable = "select MC_CHECK, MC_TABLE_NAME from DB2PM.MT_COLUMN where MC_TABLE_NAME = ? and MC_CHECK <> '' ";
            
        try {    
            psTables = this.con.prepareStatement(queryMTTable);
            psTables.setString(1, aTable.getTableName());
            rsTables = psTables.executeQuery();
            while (rsTables.next()) {
                sAddCheck = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName() 
                		+ " ADD " + rsTables.getString("MC_CHECK");
                executeStmt(sAddCheck);
            }
        }catch(SQLException sqle) {
            error = "Unable to add check constraints for table: " 
                    + aTable.getSchema() + "." + aTable.getTableName()
                    + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		}catch(Exception e) {
			error = "Unable to add check constraints for table: " 
			        + aTable.getSchema() + "." + aTable.getTableName()
			        + ", details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} finally {
			if(rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {}
			}
			if(psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {}
			}
        }

        // The table-level checks are added last, after the column checks.
        queryMTTableCheck = "select MTC_CHECKID, MTC_CHECK from DB2PM.MT_TABLECHECK where MTC_TABLE_NAME = ?";
        
        try {
            psTables = this.con.prepareStatement(queryMTTableCheck);
            psTables.setString(1, aTable.getTableName());
            rsTables = psTables.executeQuery();  
            while(rsTables.next()) {               
                sAddCheckConstraints = "ALTER TABLE " + aTable.getSchema() + "." + aTable.getTableName() 
                		+ " ADD " + rsTables.getString("MTC_CHECK");
                executeStmt(sAddCheckConstraints);    
            }
        }catch(SQLException sqle) {
            error = "Unable to add check constraints for table: " 
                    + aTable.getSchema() + "." + aTable.getTableName()
                    + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		}catch(Exception e) {
			error = "Unable to add check constraints for table: " 
			        + aTable.getSchema() + "." + aTable.getTableName()
			        + ", details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} finally {
			if(rsTables != null) {
				try {
					rsTables.close();
				} catch (Exception e) {}
			}
			if(psTables != null) {
				try {
					psTables.close();
				} catch (Exception e) {}
			}
       }
	}

	//1) drop changed indexes and 
	//2) add new indexes
    private void updateIndexes(PETableEntity aTable) throws Exception {  
        // Trace lines from this method are labelled createIndexes.
        final String MN = CN + ".createIndexes";
        PreparedStatement psOldIndexNames = null, psOldIndexCols = null, psNewIndexCols = null, ps = null; 
        ResultSet rsOldIndexNames = null, rsOldIndexCols = null, rsNewIndexCols = null, rs = null;
        String error,
               indexCols,
               sAddIdx,
               indexName,
               oldIndexCols,
               newIndexCols,
               col,
               sDropIdx,
               selectOldIndexNames,
               selectOldIndexCols,
               selectNewIndexCols,
               queryMTTableIndex;
        String tableName = aTable.getTableName();
        String schemaName = aTable.getSchema();
        String metaSchema = aTable.getMetaSchema();  
        
        // Only indexes in the same schema as the table are compared.
        selectOldIndexNames = "SELECT INDNAME,UNIQUERULE FROM SYSCAT.INDEXES WHERE TABNAME = ? AND TABSCHEMA = ? AND INDSCHEMA = TABSCHEMA";	
        selectOldIndexCols = "SELECT COLNAME, COLORDER FROM SYSCAT.INDEXCOLUSE WHERE INDNAME = ? AND INDSCHEMA = ? ORDER BY COLSEQ";
        selectNewIndexCols = "SELECT MTI_COLUMNS,MTI_UNIQUE FROM DB2PM.MT_TABLEINDEX WHERE MTI_INDEXID = ? AND MTI_TABLE_NAME = ? AND MTI_TABLE_SCHEMA_NAME = ?";
        
		try
		{
		    psOldIndexNames = this.con.prepareStatement(selectOldIndexNames);
		    psOldIndexCols = this.con.prepareStatement(selectOldIndexCols);
		    psNewIndexCols = this.con.prepareStatement(selectNewIndexCols);

            //compare columns of indexes recently defined with the current table indexes columns and drop the index if there are differences 
		    //(indexes are created later for each table)
			psOldIndexNames.setString(1, tableName);
			psOldIndexNames.setString(2, schemaName);
			rsOldIndexNames = psOldIndexNames.executeQuery();
		    while (rsOldIndexNames.next()) {
		        String oldUniqueRule = "", newUniqueRule = "";
		        indexName = rsOldIndexNames.getString("INDNAME");
		        oldUniqueRule = rsOldIndexNames.getString("UNIQUERULE");
		        newIndexCols = "";
		        oldIndexCols = "";

			    psOldIndexCols.setString(1, indexName);
			    psOldIndexCols.setString(2, schemaName);
			    rsOldIndexCols = psOldIndexCols.executeQuery();
			    while (rsOldIndexCols.next()) {
			        // Each catalog column adds "+" for ascending or "-" otherwise, followed by its
			        // name, so columns A ascending and B descending give "+A-B".
			        oldIndexCols = oldIndexCols.concat("A".equals(rsOldIndexCols.getString("COLORDER")) ? "+" : "-");
			        oldIndexCols = oldIndexCols.concat(rsOldIndexCols.getString("COLNAME"));
			    }
			    psNewIndexCols.setString(1, indexName);
			    psNewIndexCols.setString(2, tableName);
			    psNewIndexCols.setString(3, metaSchema);
        
			    rsNewIndexCols = psNewIndexCols.executeQuery();
			    if (rsNewIndexCols.next()) {
			        newUniqueRule = rsNewIndexCols.getString("MTI_UNIQUE");

			        indexCols = rsNewIndexCols.getString("MTI_COLUMNS");
			        // Meta "A, B DESC" splits into "A" and " B DESC"; the second loses " DESC" and
			        // is trimmed, so the signature is "+A-B" and matches the catalog example.
			        StringTokenizer strtok = new StringTokenizer(indexCols, ",");
			        while (strtok.hasMoreTokens()) {
			            col = strtok.nextToken();
			            int pos = col.indexOf(" DESC");
			            if (pos != -1 ) {
			                col = col.replaceFirst(" DESC", "");
			                col = col.trim();
			                newIndexCols = newIndexCols.concat("-" + col);
			            } else {
			                col = col.replaceFirst(" ASC", "");
			                col = col.trim();
			                newIndexCols = newIndexCols.concat("+" + col);
			            }
			        }
			    }
        
	            // A catalog 'U' against a meta value other than Y, or a non-'U' rule against a
	            // meta Y, counts as a change, as does any case-insensitive difference in the
	            // column signatures.
	            boolean indexChanged = ("U".equals(oldUniqueRule) && !"Y".equalsIgnoreCase(newUniqueRule)) 
	            	|| (!"U".equals(oldUniqueRule) && "Y".equalsIgnoreCase(newUniqueRule)) || 
	                (newIndexCols.compareToIgnoreCase(oldIndexCols) != 0);
	            if(indexChanged) {
	    			if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
	    			    SPTraceRouter.println(MN, TRACE, "Index columns of index " + schemaName + "." + indexName + " changed, " 
	    			    		+ "old index columns: " + oldIndexCols + " new index columns: " + newIndexCols);
	    			}
	        	
			        sDropIdx = "DROP INDEX " + schemaName + "." + indexName;
			        executeStmt(sDropIdx);
			        // The dropped index is missing from SYSCAT.INDEXES afterwards, so the creation
			        // phase below builds it again from the meta row.
			        aTable.setRunstatsPending(true);
	            }
		    }
		} catch (SQLException sqle) {
		    error = "Unable to update indexes for table: " 
		            + aTable.getSchema() + "." + aTable.getTableName()
		            + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} catch (Exception e) {
			error = "Unable to update indexes for table: " 
			        + aTable.getSchema() + "." + aTable.getTableName()
			        + ", details: " + e.toString();
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
		} finally {
			if(rsOldIndexNames != null) { 	
				try {
					rsOldIndexNames.close();
				} catch (Exception e) {}
			}
			if(rsOldIndexCols != null) { 	
				try {
					rsOldIndexCols.close();
				} catch (Exception e) {}
			}
			if(rsNewIndexCols != null) { 	
				try {
					rsNewIndexCols.close();
				} catch (Exception e) {}
			}
			if(psOldIndexNames != null) { 	
				try {
					psOldIndexNames.close();
				} catch (Exception e) {}
			}
			if(psOldIndexCols != null) { 	
				try {
					psOldIndexCols.close();
				} catch (Exception e) {}
			}
			if(psNewIndexCols != null) { 	
				try {
					psNewIndexCols.close();
				} catch (Exception e) {}
			}
		}

        // Selects meta indexes of this table and meta schema whose id is not an index name on the
        // real table in its schema.
        queryMTTableIndex = "select MTI_UNIQUE, MTI_INDEXID, MTI_COLUMNS" 
            + " from DB2PM.MT_TABLEINDEX"
            + " where MTI_TABLE_NAME = ?"
            + " AND MTI_TABLE_SCHEMA_NAME = ? " 
            + " and MTI_INDEXID not in ( select indname from syscat.indexes where tabname = ? and TABSCHEMA = ?)";
            
        String unique = null;
        indexName = null;
        indexCols = null;
        // One Statement is reused for every CREATE INDEX in the loop.
        Statement createStmt = null;    
        try 
        {
            createStmt = this.con.createStatement();        
            ps = this.con.prepareStatement(queryMTTableIndex);
            ps.setString(1, tableName);
            ps.setString(2, aTable.getMetaSchema());
            ps.setString(3, tableName);
            ps.setString(4, aTable.getSchema());
            
            rs = ps.executeQuery();

        	//create new index
            while(rs.next())
            {      
                unique = rs.getString("MTI_UNIQUE");
                indexName = rs.getString("MTI_INDEXID");
                indexCols = rs.getString("MTI_COLUMNS");                        
    
                // Example: unique 'Y', id IX1, columns "A, B DESC" give "CREATE UNIQUE INDEX S.IX1
                // ON S.T (A, B DESC)".
                sAddIdx = "CREATE " + ("Y".equalsIgnoreCase(unique) ? "UNIQUE " : "") 
                		+ "INDEX " + schemaName + "." + indexName + " ON "  
                		+ schemaName + "." + tableName + " ("      
                		+ indexCols + ")";
	        	
			    if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)){
				    SPTraceRouter.println(MN, TRACE, sAddIdx);
			    }
	            
	            try {
	                createStmt.executeUpdate(sAddIdx);
	                // Runstats is marked pending only after a successful create.
	                aTable.setRunstatsPending(true);
	            } catch(SQLException e) {
	                int rc = e.getErrorCode();
	                if( (rc != 605) && (rc != -601) ) throw e;
	            }
            }
        }catch(SQLException e)
        {
            int rc = e.getErrorCode(); 
            // Error codes 605 and -601 are swallowed inside the loop, so index rows after the
            // failing one are still created in this call.
            // Any other code is rethrown with the index name in the message.
            if( (rc != 605) && (rc != -601) )
            {
                error = "Unable to create index: " + indexName + " for table: " 
                        + schemaName + "." + tableName
                        + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
    			SPTraceRouter.println(MN, ERROR, error);
    			throw new Exception(error);
            }
        } finally {
			if(rs != null){
				try{
					rs.close();
				} catch (Exception e) {}
			}
			if(ps != null){
				try{
					ps.close();
				} catch (Exception e) {}
			}
			if(createStmt != null) {
				try{
					createStmt.close();
				} catch (Exception e) {}
			}
       }
    } 
  
    //replaces placeholder by their values
    private String replaceSchemaPlaceholders(String regex) throws Exception {   
        String replaced = regex;
        // replace copies the schema name literally, so a '$' or '\' in it is kept as is.
        replaced = replaced.replace("<SCHEMA_DB2PM>", this.schemaDB2PM);
        replaced = replaced.replace("<SCHEMA_PWH>", this.schemaPWH);
        return replaced;
	} 

    //replaces schema names by place holders
    private String replaceToSchemaPlaceholders(String regex, DBE_Instances replaceInstance) throws Exception {   
        String replaced = regex;
    	if(replaceInstance != null) {
            // The whole text is compared with each schema name. A null instance returns the text
            // unchanged.
            if(replaced.equals(replaceInstance.getI_schema_db2pm())) {
                replaced = "<SCHEMA_DB2PM>";
            } else if(replaced.equals(replaceInstance.getI_schema_pwh())) {
                replaced = "<SCHEMA_PWH>";
            }
    	}
        return replaced;
	} 

	//compares given version in format xx.xx.xxxx where x is a correct integer number 
	//returns 1 if the first version is larger than the second
	//return -1 if the first version is smaller than the second
	//return 0 if both versions are the same
	private int compareVersion(String version1, String version2) throws Exception{
		// A null or blank version counts as "0.0.0", which is 0, the lowest value, so a missing
		// required version is always met.
		version1 = (version1 == null ? "0.0.0" : (version1.trim().equals("") ? "0.0.0" : version1));  
		version2 = (version2 == null ? "0.0.0" : (version2.trim().equals("") ? "0.0.0" : version2));  
		//format versions into a number
		int version1VersionNum = new Integer(version1.substring(0, version1.indexOf('.')));
		int version1ReleaseNum = new Integer(version1.substring(version1.indexOf('.') + 1, version1.lastIndexOf('.')));
		int version1FixpackNum = new Integer(version1.substring(version1.lastIndexOf('.') + 1));
		int version1Num = (version1VersionNum * 100 * 100) + (version1ReleaseNum * 100) + version1FixpackNum;

		int version2VersionNum = new Integer(version2.substring(0, version2.indexOf('.')));
		int version2ReleaseNum = new Integer(version2.substring(version2.indexOf('.') + 1, version2.lastIndexOf('.')));
		int version2FixpackNum = new Integer(version2.substring(version2.lastIndexOf('.') + 1));
		int version2Num = (version2VersionNum * 100 * 100) + (version2ReleaseNum * 100) + version2FixpackNum;
		//compare numbers
		return (version1Num < version2Num ? -1 : (version1Num == version2Num ? 0 : 1));
	} 
}
