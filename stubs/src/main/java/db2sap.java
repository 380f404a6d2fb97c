// Stand-in for DB2's routine library db2sap: its C table function explain_get_ddl, which DB2's EXPLAIN_GET_DDL() runs
// (the DB2 stand-in runs it as this Java function, com.ibm.db2.jcc.DB2Routines): the DDL of the tables of DB2's design
// advisor, line by line, each statement ending in ';'. They are the tables that the design advisor's stand-in
// (stubs/bin/db2advis) reads its workload from and writes its run and its index recommendations into.

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class db2sap {

  private static final String[] DDL = {
      "CREATE TABLE ADVISE_INSTANCE (",
      "  START_TIME TIMESTAMP NOT NULL,",
      "  END_TIME TIMESTAMP,",
      "  STATUS CHAR(9),",
      "  PRIMARY KEY (START_TIME));",
      "CREATE TABLE ADVISE_WORKLOAD (",
      "  WORKLOAD_NAME VARCHAR(128) NOT NULL,",
      "  STATEMENT_NO INTEGER NOT NULL,",
      "  STATEMENT_TEXT CLOB(1M) NOT NULL,",
      "  STATEMENT_TAG VARCHAR(256) NOT NULL,",
      "  FREQUENCY INTEGER NOT NULL,",
      "  IMPORTANCE DOUBLE NOT NULL,",
      "  WEIGHT DOUBLE NOT NULL);",
      "CREATE TABLE ADVISE_INDEX (",
      "  NAME VARCHAR(128) NOT NULL,",
      "  CREATOR VARCHAR(128) NOT NULL,",
      "  TBNAME VARCHAR(128) NOT NULL,",
      "  TBCREATOR VARCHAR(128) NOT NULL,",
      "  COLNAMES CLOB(64K) NOT NULL,",
      "  UNIQUERULE CHAR(1) NOT NULL,",
      "  COLCOUNT SMALLINT NOT NULL,",
      "  REVERSE_SCANS CHAR(1) NOT NULL,",
      "  CREATION_TEXT CLOB(1M) NOT NULL,",
      "  EXISTS CHAR(1) NOT NULL,",
      "  RUN_ID TIMESTAMP,",
      "  USE_INDEX CHAR(1),",
      "  INDEXTYPE CHAR(4));"};

  private db2sap() {
  }

  /** EXPLAIN_GET_DDL(): the lines of the DDL, in column LINE. */
  public static ResultSet explain_get_ddl() throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    StringBuilder rows = new StringBuilder();
    for (int i = 0; i < DDL.length; i++) {
      rows.append(i == 0 ? "" : ", ").append("(CAST(? AS VARCHAR(128)))");
    }
    PreparedStatement ps = c.prepareStatement("VALUES " + rows);
    for (int i = 0; i < DDL.length; i++) {
      ps.setString(i + 1, DDL[i]);
    }
    return ps.executeQuery();
  }
}
