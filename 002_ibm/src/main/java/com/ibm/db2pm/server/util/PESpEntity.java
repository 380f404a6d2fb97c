package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class provides methods to create a Stored Procedure.
 *
 * 
 */


public class PESpEntity {

	
	/** 
	 * Copyright. 
	 */	
	private static final String COPYRIGHT = 
			     "Licensed Materials - Property of IBM\n" +      
			     "5724-F89\n"  +                     
			     "5724-F90\n"  +                     
			     "5655-J49\n"  +	                 
			     "5655-J50\n"  +
			     "5697-H82\n\n" +
			     "(C) Copyright IBM Corp. 1985, 2009.\n"; 


	// Logging
	/** Deliver __FILE__ (package) for trace calls. */
	private final String PKG = this.getClass().getName(); 
	  
	/** Deliver __CLASS__ for trace calls. */
	private final String CN = PKG.substring(PKG.lastIndexOf(".")+1);	
	
	/** Level of trace for error messages. */
	private static final int ERROR = 1;
	/** Level of trace for simple messages. */
	private static final int TRACE = 3;
	/** Level of trace displays the complete SQL statement. */
	private static final int COMPLETE = 5;

	/** Component "instance configuration trace". */
	protected static final long CONFIG = TraceRouter2.CONFIG;

	// further variable definitions
	
	/** The name of the group to grant the execute privilege to. **/ 
	private String group = null;
	/** The name of the Stored Procedure. */
	private String name = null;
	/** The schema to which the Stored Procedure belongs. */
	private String schema = null;
	/** A comma delimited list with columns required by returned result sets (using same syntax as for CREATE TABLE clause). */
	private String resultSet = null;
	/** The parameter list. */
	private String parameter = null;
	/** The signature. */
	private String signature = null;
	/** The language used for the Stored Procedure. */
	private String language = null;
	/** The external name specifies the name of a Stored Procedure created using the CREATE PROCEDURE statement. */
	private String extName = null;
	/** The program type. */
	private String progType = null;
	/** The SQL Body.  */
	private String sqlBody = null;
	/** The binary directory containing the Stored Procedures. */
	private String binDir = null;
	/** The privileges which should be granted (SP, SC, ...). */
	private String grants = null;
		

	/**
	 * This constructor stores the passed data.
	 * 
	 * @param group 	The name of the group to grant the execute privilege to.
	 * @param name 		The name of the Stored Procedure.
	 * @param schema	The schema to which the Stored Procedure belongs.
	 * @param resultSet	A comma delimited list with columns required by returned result sets.(using same syntax as for CREATE TABLE clause).
	 * @param parameter	The parameter list.
	 * @param language	The language used for the Stored Procedure.
	 * @param extName	The external name specifies the name of a Stored Procedure created using the CREATE PROCEDURE statement.
	 * @param progType	The program type.
	 * @param binDir	The binary directories.
	 * @param grants	The privileges which should be granted (SP, SC, ...).
	 */
	public PESpEntity(String group, String name, String schema, String resultSet, String parameter, 
			          String signature, String language, String extName, String progType, String sqlBody, 
			          String grants, String binDir) {
		
		// Values are stored as given and not checked. create() calls equalsIgnoreCase on language,
		// so it must not be null; progType, grants and signature may be null or empty.
		this.group = group;
		this.name = name;
		this.schema = schema;
		this.resultSet = resultSet;
		this.parameter = parameter;
		this.signature = signature;
		this.language = language;
		this.extName = extName;
		this.progType = progType;
		this.sqlBody = sqlBody;	
		this.grants = grants;
		this.binDir = binDir;
		
	} // end constructor PESpEntity
	

	/**
	 * This method constructs and executes the create of the Stored Procedure. Afterwards,
	 * the configured privileges are granted to the group. 
	 * 
	 * @param con				 The connection to use to execute the statement.
	 *
	 * @throws  Exception		 In case of an error.
	 * 
	 */
	public void create(Connection con) throws Exception {
	
		final String MN = CN + ".create ";

		// for execute statements
		Statement stmt = null;
		// the statement to execute
		String sql = null;
		// The Stored Procedure to create with fully qualified name
		String procedure = schema+'.'+name;
		
		// create the grant statement
		StringBuffer grant = new StringBuffer("GRANT " + grants + " ON PROCEDURE " + procedure);
		
		// create the create statement
		StringBuffer create = new StringBuffer("CREATE PROCEDURE ");
	
		// sql holds the statement being run, so the error text names whichever of CREATE or GRANT
		// failed; it is still null if createStatement fails.
		try {
			// create a statement object
			stmt = con.createStatement();
		
			// build the statement
			create.append(schema);
			create.append('.');
			create.append(name);
			create.append(" (");
			create.append(parameter);
			// resultSet is inserted as is after DYNAMIC RESULT SETS, so it must be text that this
			// clause accepts.
			create.append(") DYNAMIC RESULT SETS ");
			create.append(resultSet);
			create.append(" LANGUAGE ");
			create.append(language);
			// The PROGRAM TYPE clause is left out entirely when progType is null or empty.
			if(progType!=null && progType.length() > 0) {
				create.append(" PROGRAM TYPE ");
				create.append(progType);
			}
			// Only non-SQL procedures get an EXTERNAL NAME. With binDir "/opt/bin" and extName
			// "spx" on a Unix JVM, this gives EXTERNAL NAME '/opt/bin/spx'. The separator comes
			// from the JVM running this code.
			if(!language.equalsIgnoreCase("SQL")) {
				create.append(" EXTERNAL NAME '");
				create.append(binDir);
				create.append(System.getProperty("file.separator"));
				create.append(extName);
				create.append("'");
			}
			create.append(" ");
			create.append(sqlBody);

			// assign the statement to a string
			sql = create.toString();
	
			// execute the statement
			if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, COMPLETE)) SPTraceRouter.println(MN,COMPLETE,sql);
			// The grant is built and run only after the CREATE succeeded.
			stmt.executeUpdate(sql);
			
			// create the statement to grant the privilege
			if(grants!=null && !"".equals(grants.trim())) {
				// include the signature if it has been passed
				if(signature!=null && !"".equals(signature.trim())) {
					// With grants "EXECUTE" and signature "INTEGER", this gives GRANT EXECUTE ON
					// PROCEDURE S.P(INTEGER) TO GROUP G.
					grant.append("(");
					grant.append(signature);
					grant.append(")");
				}
				grant.append(" TO GROUP ");
				grant.append(group);
				
				// assign the statement to a string
				sql = grant.toString();
				
				// execute the statement
				if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, COMPLETE)) SPTraceRouter.println(MN,COMPLETE,sql);
				stmt.executeUpdate(sql);
			}
		
			// Also traced when no grant was issued.
			if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) SPTraceRouter.println(MN,TRACE,"SP created: "+procedure);
		
		} catch (SQLException e) {
			String error = "Unable to execute: " + sql + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
			SPTraceRouter.println(MN,ERROR, error);
			throw new Exception(error);
		}
		finally {
			if (stmt != null) try { stmt.close(); } catch (Exception e) {}
		}

		return;
		
	} // end create
	
	
} // end class PESpEntity
