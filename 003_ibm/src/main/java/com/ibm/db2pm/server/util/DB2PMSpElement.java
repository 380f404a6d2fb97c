/*
 * Holds the attributes of one stored procedure and registers it through JDBC. create drops
 * db2pm.NAME, ignoring failure, then issues a CREATE PROCEDURE statement built by concatenating
 * the fields.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMSpElement {
   
   private String NAME = "";
   private String DESCRIPTION = "";
   private String RESULT_SET = "";
   private String PARAMETER = "";
   private String RESIDENT="";
   private String LANGUAGE = "";
   private String EXT_NAME = "";
   private String PROG_TYPE = "";
   private String SQL_BODY = "";

   public DB2PMSpElement (String s1, String s2, String s3, 
                          String s4, String s5, String s6,
                          String s7, String s8, String s9) {
      
      // The arguments map by position, s1 as the name through s9 as the SQL body.
      NAME=s1;
      DESCRIPTION=s2;
      RESULT_SET=s3;
      PARAMETER=s4;
      RESIDENT=s5;
      LANGUAGE=s6;
      EXT_NAME=s7;
      PROG_TYPE=s8;
      SQL_BODY=s9;
   }
   
 public int create (Connection con) {
 
   Statement stmt;
   int iSqlError = 0;
    
   try {
       stmt = con.createStatement();
      
        String sql = "drop procedure db2pm."+NAME;
        try {
          stmt.executeUpdate(sql);
         } catch (SQLException ex) {
          // A failing drop, for example when the procedure does not exist yet, is ignored so the
          // create still runs.
          ;
         }
       sql = "create procedure db2pm."+NAME+" ("+PARAMETER+") DYNAMIC RESULT SETS "+RESULT_SET+" LANGUAGE "+LANGUAGE+" PROGRAM TYPE "+PROG_TYPE+" EXTERNAL NAME '"+EXT_NAME+"' "+SQL_BODY;
       try {
         stmt.executeUpdate(sql);
         stmt.close();
       } catch ( SQLException ex ) {
         // create returns 0 on success, otherwise the vendor error code from the failing
         // createStatement or CREATE statement.
         iSqlError = ex.getErrorCode();
         System.out.println("Error: Registered Sp " + NAME);
         System.out.println(ex);
         try {
           stmt.close();
         } catch (SQLException e) {
           ;
         }
       }
    }
    catch(SQLException ex){
       iSqlError = ex.getErrorCode();
       System.out.println("Error: con.createStatement");
       System.out.println(ex);
    }
  return (iSqlError);
 } // create

}
