/*
 * Makes sure a temporary table space is available on the connection. The constructor looks the
 * name up in the catalog and, when no row matches, calls create. create makes a directory under
 * the product home and instance and issues a create user temporary tablespace statement that uses
 * it. getName returns the found or created name, or an empty string when both lookup and creation
 * failed. Errors in the constructor are only traced, so callers learn of a failure only through an
 * empty getName.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMTbspace {
  private Connection con = null;
  private String TableSpaceName = "";

  public DB2PMTbspace (Connection DB2Connection, String aTableSpaceName) {
    int rc = 0;

    //
    // check if trace is active needed
    //
    if( SPTraceRouter.isTraceActive(5))
      SPTraceRouter.println("DB2PMTbspace", 5, "constructor for TBSpace='"+aTableSpaceName+"'");

    con=DB2Connection;
    String QuerySYSTab = "select TBSPACE from SYSIBM.SYSTABLESPACES where DATATYPE = 'U' and TBSPACE  = ?";

    try {
      PreparedStatement psTables = con.prepareStatement(QuerySYSTab);
      psTables.setCursorName("cSYSTabSp");

      // For the lookup only, an empty name is replaced by DB2TABLESPACE.
      if( aTableSpaceName.length() > 0 ){
        psTables.setString(1, aTableSpaceName);
      }
      else {
        psTables.setString(1, "DB2TABLESPACE");
      }

      ResultSet rsTables = psTables.executeQuery();

      try {
        if( rsTables.next() ){
          TableSpaceName = new String(rsTables.getString("TBSPACE"));
          //
          // check if trace is active needed
          //
          if( SPTraceRouter.isTraceActive(5))
            SPTraceRouter.println("DB2PMTbspace", 5, "TBSpace='"+TableSpaceName+"' found");
        }
        else {
           // no table space found, create it
           create(aTableSpaceName);
        }
      } catch (SQLException e) {
        rc = e.getErrorCode();
        SPTraceRouter.println("DB2PMTbspace", 1, "Error: fetch SYSTABLESPACES; "+e.toString());
      }

      try {
        rsTables.close();
        psTables.close();
      }
      catch (SQLException e){
        rc = e.getErrorCode();
        SPTraceRouter.println("DB2PMTbspace", 1, e.toString());
      }
    }
    catch (SQLException e){
      rc = e.getErrorCode();
      SPTraceRouter.println("DB2PMTbspace", 1, e.toString());
    }
  }

  public String getName() {
    return TableSpaceName;
  }

  /**
   * Returns 0 on success, the SQL error code when the statement fails, or 99 when the directory
   * could not be made; the name is stored for getName only on success.
   */
  public int create(String temTabSpaceName){
    int rc = 0;

    String osName = System.getProperty("os.name");

    SPTraceRouter.println("DB2PMTbspace.create", 1, "going to create TBSpace='"+temTabSpaceName+"' for os '"+osName+"'");

    String db2pehomedir = System.getProperty("db2pe.homedir");
    // A trailing separator is removed so the path does not contain it twice; with db2pe.homedir
    // "/opt/pe/", db2pe.instance "inst1" and name "TMP" the directory becomes "/opt/pe/inst1/TMP".
    if(db2pehomedir.endsWith(System.getProperty("file.separator"))) {
      db2pehomedir = db2pehomedir.substring(0, db2pehomedir.length() - 1);
    }
    String Dir = new StringBuffer(db2pehomedir).append(System.getProperty("file.separator"))
                                               .append(System.getProperty("db2pe.instance"))
                                               .append(System.getProperty("file.separator"))
                                               .append(temTabSpaceName)
                                               .toString();

    File fil = new File(Dir);
    if (fil.isDirectory() == false) {
      // mkdir creates only the last path level, so the home and instance directories must already
      // exist; its result is checked by the isDirectory test that follows.
      fil.mkdir();
    }
    if (fil.isDirectory()) {
      try {
        Statement s = con.createStatement();
        String sql = new StringBuffer("create user temporary tablespace ").append(temTabSpaceName)
                                                                          .append(" PAGESIZE 4 K MANAGED BY SYSTEM")
                                                                          .append(" USING ('")
                                                                          .append(Dir)
                                                                          .append("') BUFFERPOOL IBMDEFAULTBP")
                                                                          .toString();
        try {
          s.executeUpdate(sql);
          TableSpaceName = new String(temTabSpaceName);
          s.close();

          SPTraceRouter.println("DB2PMTbspace.create", 5, "no error; '"+sql+"'");

        } catch(SQLException x) {

          SPTraceRouter.println("DB2PMTbspace.create", 1, "could not create; "+sql+"'");
          SPTraceRouter.println("DB2PMTbspace.create", 1, x.toString());

          rc = x.getErrorCode();
          // The statement is closed here as well, since the close in the try block is skipped when
          // executeUpdate throws.
          try { s.close(); } catch (SQLException ignore) { }
        }
      } catch (SQLException x) {
        SPTraceRouter.println("DB2PMTbspace.create", 1, x.toString());
        rc = x.getErrorCode();
      }
    } else {
      SPTraceRouter.println("DB2PMTbspace.create", 1, "could not create temporary table directory: "+Dir+"'");
      rc=99;
    }
    return rc;
  }

}
