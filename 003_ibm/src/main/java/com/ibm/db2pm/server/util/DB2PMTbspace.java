/*
 * Makes sure a user temporary tablespace with a requested name exists. The constructor looks it up
 * in SYSIBM.SYSTABLESPACES and, when it is absent, calls create to add a system-managed one under
 * the DB2PE home directory. Afterwards getName returns the found or created name, or the empty
 * string if both steps failed. Errors are traced rather than thrown, and the constructor keeps no
 * result code for the caller.
 */
package com.ibm.db2pm.server.util;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMTbspace {
	private Connection con = null;
	/**
	 * Stays empty until the lookup finds the tablespace or create succeeds.
	 */
	private String TableSpaceName = "";
	
	/**
	 * Constructor; read from database, create the tablespace if it is missing
	 * @param c Connection
	 * @param strRequest String name of tablespace
	 */
	public DB2PMTbspace(Connection c, String strRequest) {
		PreparedStatement statement = null;
		ResultSet rs;
		int nReturn=0;
		String lStmt;
		
		if (SPTraceRouter.isTraceActive(5))
			SPTraceRouter.println("DB2PMTbspace",5,"constructor for TBSpace='"+strRequest+"'");
		con = c;
		//**********************************
		// SELECT user temporary tablespace from SYSIBM.SYSTABLESPACES
		//**********************************
		lStmt="select TBSPACE from SYSIBM.SYSTABLESPACES where DATATYPE = 'U' and TBSPACE  = ?";
		try {
			statement = con.prepareStatement(lStmt);
			statement.setCursorName( "cSYSTabSp" );
			// An empty request falls back to the name DB2TABLESPACE, and the same fallback is
			// passed to create on a miss.
			if (strRequest.length()>0)
				statement.setString(1, strRequest);
			else statement.setString(1, "DB2TABLESPACE");
			rs = statement.executeQuery();
			try {
				if (rs.next()) {
					TableSpaceName=new String(rs.getString("TBSPACE"));
					if (SPTraceRouter.isTraceActive(5))
						SPTraceRouter.println("DB2PMTbspace",5,"TBSpace='"+TableSpaceName+"' found");
				} else {
					create(strRequest.length()>0 ? strRequest : "DB2TABLESPACE");
				}
			} catch (SQLException e ) {
				nReturn=e.getErrorCode();
				SPTraceRouter.println("DB2PMTbspace",1,"Error: fetch SYSTABLESPACES; "+e.toString());
			}
			try {
				rs.close();
				statement.close();
			} catch (SQLException e) {
				nReturn=e.getErrorCode();
				SPTraceRouter.println("DB2PMTbspace",1,e.toString());
			}
		} catch (SQLException e) {
			nReturn=e.getErrorCode();
			SPTraceRouter.println("DB2PMTbspace",1,e.toString());
			// Reached when prepare or execute fails; the result set was never opened then, so only
			// the statement needs closing.
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e2) {
					SPTraceRouter.println("DB2PMTbspace",1,e2.toString());
				}
			}
		}
	}

	public String getName() {
		return TableSpaceName;
	}
	
	/**
	 * Create required TBSpace if none exists
	 */
	public int create(String strRequest){
		String lStmt,strFullFName;
		int nReturn=0;
		String strOs;
		Statement statement;
		File theDir;
	
		strOs=System.getProperty("os.name");
		SPTraceRouter.println("DB2PMTbspace.create",1,"going to create TBSpace='"+strRequest+"' for os '"+strOs+"'");
		// Builds the container path from system properties. For example, with home "/opt/pe/",
		// separator "/", instance "inst1" and name "TS", the trailing separator is cut so the path
		// becomes "/opt/pe/inst1/TS" and not "/opt/pe//inst1/TS".
		String strHome      = System.getProperty("db2pe.homedir");
		if (strHome.endsWith(System.getProperty("file.separator"))) 
			strHome =strHome.substring(0,strHome.length()-1);

		strFullFName=strHome+System.getProperty("file.separator")+System.getProperty("db2pe.instance")+System.getProperty("file.separator")+strRequest;

		// the relative directory 'Dir' must exist
		theDir = new File( "Dir");
		
		// Dir is resolved against the process working directory; if it is still not a directory
		// after mkdir, no SQL is issued and 99 is returned.
		if (!theDir.isDirectory()) theDir.mkdir();
		
		if (!theDir.isDirectory()) {
			SPTraceRouter.println("DB2PMTbspace.create",1,"could not create temporary table directory: "+strFullFName+"'");
			nReturn=99;
		}else {
			try {
				statement = con.createStatement();
				
				// The name and path go straight into the DDL text, so the name must be a valid DB2
				// identifier.
				lStmt ="create user temporary tablespace "+strRequest+
								" PAGESIZE 4 K MANAGED BY SYSTEM"+
								" USING ('"+strFullFName+"') BUFFERPOOL IBMDEFAULTBP";
				try {
					statement.executeUpdate(lStmt);
					// Only a successful CREATE updates the stored name; a failure returns the SQL
					// error code and leaves the name unchanged.
					TableSpaceName=new String(strRequest);
					statement.close();
					SPTraceRouter.println("DB2PMTbspace.create",5,"no error; '"+lStmt+"'");
				} catch (SQLException e) {
					SPTraceRouter.println("DB2PMTbspace.create",1,"could not create; "+lStmt+"'");
					SPTraceRouter.println("DB2PMTbspace.create",1,e.toString());
					nReturn=e.getErrorCode();
					try {
						statement.close();
					} catch (SQLException e2) {
						SPTraceRouter.println("DB2PMTbspace.create",1,e2.toString());
					}
				}
						
			} catch (SQLException e) {
				SPTraceRouter.println("DB2PMTbspace.create",1,e.toString());
				nReturn=e.getErrorCode();
			}
		}
		// 0 means the tablespace was created, 99 means the directory check failed, and any other
		// value comes from a SQLException.
		return nReturn;
	}

}
