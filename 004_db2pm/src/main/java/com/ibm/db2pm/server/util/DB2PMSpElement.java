/*
 * Holds the text parts of one stored procedure definition and recreates it in schema db2pm by
 * dropping it, then issuing a CREATE PROCEDURE built from those parts.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMSpElement {

    private String NAME        ="";
    private String DESCRIPTION ="";
    private String RESULT_SET  ="";
    private String PARAMETER   ="";
    private String RESIDENT    ="";
    private String LANGUAGE    ="";
    private String EXT_NAME    ="";
    private String PROG_TYPE   ="";
    private String SQL_BODY    ="";

    public DB2PMSpElement(String name,
			  String description,
			  String resultsets,
			  String parameters,
			  String resident,
			  String language,
			  String ext_name,
			  String progtype,
			  String sqlbody) {

	NAME        = name;
	DESCRIPTION = description;
	RESULT_SET  = resultsets;
	PARAMETER   = parameters;
	RESIDENT    = resident;
	LANGUAGE    = language;
	EXT_NAME    = ext_name;
	PROG_TYPE   = progtype;
	SQL_BODY    = sqlbody;

    }

    public int create(Connection con) {

	int rc=0;

	try {
	    Statement stmt = con.createStatement();
	    String command = "drop procedure db2pm."+NAME;
	    // A failed drop, as when the procedure does not exist yet, is logged and ignored so that
	    // creation still goes ahead.
	    try {
		stmt.executeUpdate(command);
		SPTraceRouter.println("DB2PMSpElement.create()", 3,command);
	    } catch(SQLException sqle) {
		SPTraceRouter.println("DB2PMSpElement.create()", 1,"SQLException:"+sqle);
	    };
	    // Parts are joined verbatim: name X, parameters "IN A INT", result sets "1", language
	    // "JAVA", program type "SUB" and external name "p.c.m" give create procedure db2pm.X (IN A
	    // INT) DYNAMIC RESULT SETS 1 LANGUAGE JAVA PROGRAM TYPE SUB EXTERNAL NAME 'p.c.m' followed
	    // by the SQL body.
	    StringBuffer sp_stmt_buff= new StringBuffer("create procedure db2pm.");
	    sp_stmt_buff.append(NAME);
	    sp_stmt_buff.append(" (");
	    sp_stmt_buff.append(PARAMETER);
	    sp_stmt_buff.append(") DYNAMIC RESULT SETS ");
	    sp_stmt_buff.append(RESULT_SET);
	    sp_stmt_buff.append(" LANGUAGE ");
	    sp_stmt_buff.append(LANGUAGE);
	    sp_stmt_buff.append(" PROGRAM TYPE ");
	    sp_stmt_buff.append(PROG_TYPE);
	    sp_stmt_buff.append(" EXTERNAL NAME '");
	    sp_stmt_buff.append(EXT_NAME);
	    sp_stmt_buff.append("' ");
	    sp_stmt_buff.append(SQL_BODY); 
	    try {
		stmt.executeUpdate(sp_stmt_buff.toString());
		SPTraceRouter.println("DB2PMSpElement.create()", 3,sp_stmt_buff.toString());
		stmt.close();stmt=null;
	    } catch(SQLException sqle) {
		// The create error code becomes the return value, so 0 means the procedure was created.
		rc=sqle.getErrorCode();
		SPTraceRouter.println("DB2PMSpElement.create()",3,"SQLException:"+sqle);
		try { stmt.close(); } catch(SQLException ce) { SPTraceRouter.println("DB2PMSpElement.create()",1,"SQLException:"+ce); }
	    };
	} catch(SQLException e) {
	    // Failing to get a statement at all is printed to standard output rather than traced, and
	    // its code is returned.
	    rc=e.getErrorCode();
	    System.out.println("Error: con.createStatement");
	    System.out.println(e);
	};
	return(rc);
    }
}
