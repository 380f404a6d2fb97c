// Stand-in for DB2's JDBC driver, its class DB2Driver: accepts jdbc:db2:NAME and
// jdbc:db2://host:port/NAME and hands on to embedded Apache Derby, database NAME under the folder in
// system property db2.standin.home (else environment DB2_STANDIN_HOME, else ./db2standin); a database exists once
// CREATE DATABASE has cataloged it there (the native and command line stand-ins), and Derby makes it at its first
// connection. Connections answer as DB2Connection, errors as DB2Diagnosable with a DB2 SQLCODE. As DB2 serves many
// processes, each process serves the databases it has booted to others through a Derby network server on this machine,
// its port in file NAME.port. The database server's monitor is in Monitor, its event monitors in EventMonitors.
package com.ibm.db2.jcc;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.BatchUpdateException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.apache.derby.drda.NetworkServerControl;
import org.apache.derby.shared.common.error.StandardException;

public class DB2Driver implements Driver {

  static {
    // Derby empties a database's temporary folder as it boots it, before it finds that another process has booted it
    // (connect then goes to that process's network server), which lost that process its temporary tables and sorts:
    // in this folder each boot has a temporary folder of its own (derbytmp_ and the boot's ID), which no other empties
    System.getProperties().putIfAbsent("derby.storage.tempDirectory", System.getProperty("java.io.tmpdir"));
    try {
      DriverManager.registerDriver(new DB2Driver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /** DB2 SQLCODE first, then the Derby SQLSTATEs that mean the same. */
  private static final String[][] SQLCODES = {
      {"-104", "42X01", "42601"}, {"-204", "42704", "42X05", "42Y07", "42Y55", "42X94", "X0X05"}, {"-206", "42X04"},
      {"-601", "42710", "X0Y32", "X0Y68"}, {"-803", "23505"}, {"-911", "40001", "40XL1"}, {"-30081", "08003", "08006"},
      {"-440", "42884", "42Y03", "42ZB4"}, {"-1051", "57019"}, {"-1013", "42705"}, {"-1224", "55032"}, {"-4702", "5U035"},
      {"-4725", "57014", "XCL52"}};

  /** DB2's SQLSTATE where Derby's differs: no routine of that name, a cancelled statement. */
  private static final Map<Integer, String> DB2_SQLSTATES = Map.of(-440, "42884", -4725, "57014");

  /**
   * DB2's catalog views (schema DB2SYSCAT: Derby keeps SYS* schemas to itself): TABLES over Derby's own catalog;
   * node groups, buffer pools and table spaces, which Derby lacks (it keeps all data in one store), as tables
   * that the stand-in fills when it accepts their DDL.
   */
  private static final String[] CATALOG = {
      "CREATE TABLE DB2SYSCAT.NODEGROUPDEF (NGNAME VARCHAR(128) NOT NULL, NODENUM SMALLINT NOT NULL,"
          + " IN_USE CHAR(1) NOT NULL DEFAULT 'Y', PRIMARY KEY (NGNAME, NODENUM))",
      "INSERT INTO DB2SYSCAT.NODEGROUPDEF (NGNAME, NODENUM) VALUES ('IBMCATGROUP', 0), ('IBMDEFAULTGROUP', 0), ('IBMTEMPGROUP', 0)",
      "CREATE TABLE DB2SYSCAT.BUFFERPOOLS (BPNAME VARCHAR(128) NOT NULL PRIMARY KEY,"
          + " BUFFERPOOLID INT GENERATED ALWAYS AS IDENTITY, NGNAME VARCHAR(128), NPAGES INT, PAGESIZE INT)",
      // a database's default objects, as CREATE DATABASE makes them
      "INSERT INTO DB2SYSCAT.BUFFERPOOLS (BPNAME, NGNAME, PAGESIZE) VALUES ('IBMDEFAULTBP', NULL, 4096)",
      // SGNAME: the storage group of a table space with automatic storage, whose containers are the database's storage paths
      "CREATE TABLE DB2SYSCAT.TABLESPACES (TBSPACE VARCHAR(128) NOT NULL PRIMARY KEY, TBSPACEID INT GENERATED ALWAYS"
          + " AS IDENTITY (START WITH 0), TBSPACETYPE CHAR(1), DATATYPE CHAR(1), PAGESIZE INT, NGNAME VARCHAR(128), BUFFERPOOLID INT,"
          + " SGNAME VARCHAR(128))",
      "INSERT INTO DB2SYSCAT.TABLESPACES (TBSPACE, TBSPACETYPE, DATATYPE, PAGESIZE, NGNAME, BUFFERPOOLID, SGNAME) VALUES"
          + " ('SYSCATSPACE', 'D', 'A', 4096, 'IBMCATGROUP', 1, 'IBMSTOGROUP'), ('TEMPSPACE1', 'S', 'T', 4096, 'IBMTEMPGROUP', 1,"
          + " 'IBMSTOGROUP'), ('USERSPACE1', 'D', 'L', 4096, 'IBMDEFAULTGROUP', 1, 'IBMSTOGROUP')",
      // a system table is in SYSCATSPACE, the others in the first regular or large table space beside it; Derby compresses
      // no table (COMPRESSION N)
      "CREATE VIEW DB2SYSCAT.TABLES (TABSCHEMA, TABNAME, TYPE, \"DEFINER\", TBSPACEID, COMPRESSION) AS SELECT s.SCHEMANAME, t.TABLENAME,"
          + " CAST(t.TABLETYPE AS CHAR(1)), s.AUTHORIZATIONID, (SELECT MIN(p.TBSPACEID) FROM DB2SYSCAT.TABLESPACES p WHERE"
          + " (t.TABLETYPE = 'S' AND p.TBSPACE = 'SYSCATSPACE') OR (t.TABLETYPE <> 'S' AND p.DATATYPE IN ('A', 'L') AND p.TBSPACE <> 'SYSCATSPACE')),"
          + " CAST('N' AS CHAR(1)) FROM SYS.SYSTABLES t JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID",
      // DB2's catalog table of tables, which the configuration tests a connection with; DBNAME, the DB2 for z/OS database
      // of a table, is its schema (see SYSDATABASE)
      "CREATE VIEW DB2SYSIBM.SYSTABLES (NAME, CREATOR, DBNAME) AS SELECT TABNAME, TABSCHEMA, TABSCHEMA FROM DB2SYSCAT.TABLES",
      // DB2 for z/OS's catalog tables that its clients read: its databases, which group a subsystem's tables, are here the
      // schemas (Derby has no such grouping inside a database); the views' dependencies on tables and views (Derby's own)
      "CREATE VIEW DB2SYSIBM.SYSDATABASE (NAME, CREATOR) AS SELECT SCHEMANAME, AUTHORIZATIONID FROM SYS.SYSSCHEMAS",
      "CREATE VIEW DB2SYSIBM.SYSVIEWDEP (BNAME, BCREATOR, BTYPE, DNAME, DCREATOR, DTYPE) AS SELECT DISTINCT t.TABLENAME, s.SCHEMANAME,"
          + " CAST(CASE t.TABLETYPE WHEN 'V' THEN 'V' ELSE 'T' END AS CHAR(1)), dt.TABLENAME, ds.SCHEMANAME, CAST('V' AS CHAR(1))"
          + " FROM SYS.SYSDEPENDS d JOIN SYS.SYSTABLES t ON d.PROVIDERID = t.TABLEID JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID"
          + " JOIN SYS.SYSTABLES dt ON d.DEPENDENTID = dt.TABLEID JOIN SYS.SYSSCHEMAS ds ON dt.SCHEMAID = ds.SCHEMAID WHERE dt.TABLETYPE = 'V'",
      // DB2's information schema view of the tables
      "CREATE VIEW DB2SYSIBM.TABLES (TABLE_SCHEMA, TABLE_NAME, TABLE_TYPE) AS SELECT TABSCHEMA, TABNAME, CASE TYPE WHEN 'V' THEN 'VIEW'"
          + " ELSE 'BASE TABLE' END FROM DB2SYSCAT.TABLES",
      // DB2's catalog table of columns: LENGTH is the declared length (a decimal's precision), else the type's width in bytes
      // (LONGLENGTH too); COLTYPE the type's name, NULLS N for NOT NULL
      "CREATE VIEW DB2SYSIBM.SYSCOLUMNS (NAME, LENGTH, TBNAME, TBCREATOR, COLTYPE, NULLS, LONGLENGTH) AS SELECT COLUMNNAME, L, TABLENAME,"
          + " SCHEMANAME, CAST(RTRIM(CASE WHEN LOCATE('(', T) > 0 THEN SUBSTR(T, 1, LOCATE('(', T) - 1) WHEN LOCATE(' ', T) > 0 THEN"
          + " SUBSTR(T, 1, LOCATE(' ', T) - 1) ELSE T END) AS VARCHAR(128)), CASE WHEN T LIKE '%NOT NULL' THEN 'N' ELSE 'Y' END, L FROM"
          + " (SELECT COLUMNNAME, TABLENAME, SCHEMANAME, T, CASE WHEN LOCATE('(', T) > 0 THEN INTEGER(SUBSTR(T,"
          + " LOCATE('(', T) + 1, LOCATE(CASE WHEN LOCATE(',', T) > 0 THEN ',' ELSE ')' END, T) - LOCATE('(', T) - 1)) WHEN T LIKE"
          + " 'SMALLINT%' THEN 2 WHEN T LIKE 'TIMESTAMP%' THEN 10 WHEN T LIKE 'TIME%' THEN 3 WHEN T LIKE 'BIGINT%' OR T LIKE 'DOUBLE%'"
          + " THEN 8 WHEN T LIKE 'BOOLEAN%' THEN 1 ELSE 4 END AS L FROM (SELECT c.COLUMNNAME, t.TABLENAME, s.SCHEMANAME,"
          + " CAST(c.COLUMNDATATYPE AS VARCHAR(128)) AS T FROM SYS.SYSCOLUMNS c JOIN SYS.SYSTABLES t ON c.REFERENCEID = t.TABLEID"
          + " JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID) C) D",
      "CREATE VIEW DB2SYSCAT.VIEWS (VIEWSCHEMA, VIEWNAME) AS SELECT TABSCHEMA, TABNAME FROM DB2SYSCAT.TABLES WHERE TYPE = 'V'",
      // the index of a constraint is DB2's system index (schema SYSIBM); Derby keeps uniqueness out of its SQL catalog
      "CREATE VIEW DB2SYSCAT.INDEXES (INDSCHEMA, INDNAME, TABSCHEMA, TABNAME, UNIQUERULE) AS SELECT CASE WHEN c.ISCONSTRAINT"
          + " THEN 'SYSIBM' ELSE s.SCHEMANAME END, c.CONGLOMERATENAME, s.SCHEMANAME, t.TABLENAME, CASE WHEN c.ISCONSTRAINT THEN 'P'"
          + " ELSE 'D' END FROM SYS.SYSCONGLOMERATES c JOIN SYS.SYSTABLES t ON c.TABLEID = t.TABLEID JOIN SYS.SYSSCHEMAS s"
          + " ON t.SCHEMAID = s.SCHEMAID WHERE c.ISINDEX",
      "CREATE FUNCTION DB2SYSCAT.INDEXCOLUMNS() RETURNS TABLE (INDNAME VARCHAR(128), COLNAME VARCHAR(128), COLORDER CHAR(1),"
          + " COLSEQ SMALLINT) LANGUAGE JAVA PARAMETER STYLE DERBY_JDBC_RESULT_SET READS SQL DATA"
          + " EXTERNAL NAME 'com.ibm.db2.jcc.DB2Driver.indexColumns'",
      "CREATE VIEW DB2SYSCAT.INDEXCOLUSE (INDSCHEMA, INDNAME, COLNAME, COLORDER, COLSEQ) AS SELECT i.INDSCHEMA, i.INDNAME,"
          + " f.COLNAME, f.COLORDER, f.COLSEQ FROM TABLE (DB2SYSCAT.INDEXCOLUMNS()) f JOIN DB2SYSCAT.INDEXES i ON f.INDNAME = i.INDNAME",
      // the same in DB2's catalog tables of indexes (UNIQUERULE P the index of a primary key, U of a unique constraint), and the
      // tables' constraints: referential (rules as DB2 names them: A no action, R restrict, C cascade, N set null), their
      // columns, checks
      "CREATE VIEW DB2SYSIBM.SYSINDEXES (NAME, CREATOR, TBNAME, TBCREATOR, UNIQUERULE) AS SELECT c.CONGLOMERATENAME, CASE WHEN"
          + " c.ISCONSTRAINT THEN 'SYSIBM' ELSE s.SCHEMANAME END, t.TABLENAME, s.SCHEMANAME, COALESCE((SELECT MIN(CAST(n.TYPE AS CHAR(1)))"
          + " FROM SYS.SYSKEYS k JOIN SYS.SYSCONSTRAINTS n ON k.CONSTRAINTID = n.CONSTRAINTID WHERE k.CONGLOMERATEID = c.CONGLOMERATEID),"
          + " 'D') FROM SYS.SYSCONGLOMERATES c JOIN SYS.SYSTABLES t ON c.TABLEID = t.TABLEID JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID"
          + " WHERE c.ISINDEX",
      "CREATE VIEW DB2SYSIBM.SYSINDEXCOLUSE (INDNAME, COLNAME, COLSEQ) AS SELECT INDNAME, COLNAME, COLSEQ FROM TABLE (DB2SYSCAT.INDEXCOLUMNS()) f",
      "CREATE VIEW DB2SYSCAT.\"REFERENCES\" (CONSTNAME, TABSCHEMA, TABNAME, REFTABSCHEMA, REFTABNAME, DELETERULE, UPDATERULE) AS SELECT"
          + " n.CONSTRAINTNAME, s.SCHEMANAME, t.TABLENAME, rs.SCHEMANAME, rt.TABLENAME, CASE f.DELETERULE WHEN 'S' THEN 'R' WHEN 'C' THEN 'C'"
          + " WHEN 'U' THEN 'N' ELSE 'A' END, CASE f.UPDATERULE WHEN 'S' THEN 'R' ELSE 'A' END FROM SYS.SYSFOREIGNKEYS f JOIN SYS.SYSCONSTRAINTS n"
          + " ON f.CONSTRAINTID = n.CONSTRAINTID JOIN SYS.SYSTABLES t ON n.TABLEID = t.TABLEID JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID"
          + " JOIN SYS.SYSCONSTRAINTS rn ON f.KEYCONSTRAINTID = rn.CONSTRAINTID JOIN SYS.SYSTABLES rt ON rn.TABLEID = rt.TABLEID"
          + " JOIN SYS.SYSSCHEMAS rs ON rt.SCHEMAID = rs.SCHEMAID",
      "CREATE VIEW DB2SYSCAT.KEYCOLUSE (CONSTNAME, COLNAME, COLSEQ) AS SELECT n.CONSTRAINTNAME, f.COLNAME, f.COLSEQ FROM (SELECT CONSTRAINTID,"
          + " CONGLOMERATEID FROM SYS.SYSKEYS UNION ALL SELECT CONSTRAINTID, CONGLOMERATEID FROM SYS.SYSFOREIGNKEYS) k JOIN SYS.SYSCONSTRAINTS n"
          + " ON k.CONSTRAINTID = n.CONSTRAINTID JOIN SYS.SYSCONGLOMERATES g ON k.CONGLOMERATEID = g.CONGLOMERATEID"
          + " JOIN TABLE (DB2SYSCAT.INDEXCOLUMNS()) f ON f.INDNAME = g.CONGLOMERATENAME",
      "CREATE VIEW DB2SYSIBM.SYSCHECKS (NAME, TBCREATOR, TBNAME) AS SELECT n.CONSTRAINTNAME, s.SCHEMANAME, t.TABLENAME FROM SYS.SYSCONSTRAINTS n"
          + " JOIN SYS.SYSTABLES t ON n.TABLEID = t.TABLEID JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID WHERE n.TYPE = 'C'",
      // DB2's table functions about the instance (schema DB2SYSPROC): one partition on this machine
      "CREATE FUNCTION DB2SYSPROC.ENV_GET_INST_INFO() RETURNS TABLE (INST_NAME VARCHAR(128), IS_INST_PARTITIONABLE INT,"
          + " NUM_DBPARTITIONS INT, INST_PTR_SIZE INT, RELEASE_NUM VARCHAR(128), SERVICE_LEVEL VARCHAR(128), BLD_LEVEL"
          + " VARCHAR(128), PTF VARCHAR(128), FIXPACK_NUM INT) LANGUAGE JAVA PARAMETER STYLE DERBY_JDBC_RESULT_SET READS SQL DATA"
          + " EXTERNAL NAME 'com.ibm.db2.jcc.DB2Driver.instanceInfo'",
      // DB2's licence of its own products: no product is licensed here, so features needing one stay off
      "CREATE FUNCTION DB2SYSPROC.ENV_GET_PROD_INFO() RETURNS TABLE (INSTALLED_PROD VARCHAR(26), IS_LICENSED INT,"
          + " PROD_RELEASE VARCHAR(26)) LANGUAGE JAVA PARAMETER STYLE DERBY_JDBC_RESULT_SET READS SQL DATA"
          + " EXTERNAL NAME 'com.ibm.db2.jcc.DB2Driver.productInfo'",
      "CREATE FUNCTION DB2SYSPROC.DB_PARTITIONS() RETURNS TABLE (PARTITION_NUMBER SMALLINT, HOST_NAME VARCHAR(255),"
          + " PORT_NUMBER SMALLINT, SWITCH_NAME VARCHAR(128)) LANGUAGE JAVA PARAMETER STYLE DERBY_JDBC_RESULT_SET READS SQL DATA"
          + " EXTERNAL NAME 'com.ibm.db2.jcc.DB2Driver.partitions'",
      "CREATE VIEW DB2SYSCAT.SCHEMATA (SCHEMANAME) AS SELECT SCHEMANAME FROM SYS.SYSSCHEMAS",
      // a table partitioned by range (Partitions): its partitioning column, and its ranges, each a data partition
      "CREATE TABLE DB2SYSCAT.DATAPARTITIONEXPRESSION (TABSCHEMA VARCHAR(128) NOT NULL, TABNAME VARCHAR(128) NOT NULL,"
          + " DATAPARTITIONEXPRESSION VARCHAR(1024) NOT NULL, PRIMARY KEY (TABSCHEMA, TABNAME))",
      "CREATE TABLE DB2SYSCAT.DATAPARTITIONRANGES (DATAPARTITIONNAME VARCHAR(128) NOT NULL, TABSCHEMA VARCHAR(128) NOT NULL,"
          + " TABNAME VARCHAR(128) NOT NULL, LOWVALUE VARCHAR(512), HIGHVALUE VARCHAR(512), PRIMARY KEY (TABSCHEMA, TABNAME, DATAPARTITIONNAME))",
      // a table that is not partitioned by range is one data partition, PART0, without bounds
      "CREATE VIEW DB2SYSCAT.DATAPARTITIONS (DATAPARTITIONNAME, TABSCHEMA, TABNAME, LOWVALUE) AS SELECT CAST('PART0' AS VARCHAR(128)),"
          + " TABSCHEMA, TABNAME, CAST('' AS VARCHAR(512)) FROM DB2SYSCAT.TABLES t WHERE TYPE = 'T' AND NOT EXISTS (SELECT 1 FROM"
          + " DB2SYSCAT.DATAPARTITIONEXPRESSION e WHERE e.TABSCHEMA = t.TABSCHEMA AND e.TABNAME = t.TABNAME) UNION ALL SELECT"
          + " DATAPARTITIONNAME, TABSCHEMA, TABNAME, LOWVALUE FROM DB2SYSCAT.DATAPARTITIONRANGES",
      // the tables that depend on a detached partition (materialized query and staging tables): none, as the stand-in
      // has no such tables
      "CREATE TABLE DB2SYSCAT.TABDETACHEDDEP (TABSCHEMA VARCHAR(128) NOT NULL, TABNAME VARCHAR(128) NOT NULL,"
          + " DEPTABSCHEMA VARCHAR(128) NOT NULL, DEPTABNAME VARCHAR(128) NOT NULL)",
      "CREATE VIEW DB2SYSCAT.TRIGGERS (TRIGSCHEMA, TRIGNAME) AS SELECT s.SCHEMANAME, g.TRIGGERNAME"
          + " FROM SYS.SYSTRIGGERS g JOIN SYS.SYSSCHEMAS s ON g.SCHEMAID = s.SCHEMAID",
      "CREATE VIEW DB2SYSCAT.FUNCTIONS (FUNCSCHEMA, FUNCNAME) AS SELECT s.SCHEMANAME, a.ALIAS"
          + " FROM SYS.SYSALIASES a JOIN SYS.SYSSCHEMAS s ON a.SCHEMAID = s.SCHEMAID WHERE a.ALIASTYPE = 'F'",
      // a Derby procedure is one of its name in its schema: that name is its specific name
      "CREATE VIEW DB2SYSIBM.SYSPROCEDURES (PROCSCHEMA, PROCNAME, SPECIFICNAME) AS SELECT s.SCHEMANAME, a.ALIAS, a.ALIAS"
          + " FROM SYS.SYSALIASES a JOIN SYS.SYSSCHEMAS s ON a.SCHEMAID = s.SCHEMAID WHERE a.ALIASTYPE = 'P'",
      // Derby keeps no scratchpad of a routine
      "CREATE VIEW DB2SYSIBM.SYSROUTINES (ROUTINESCHEMA, ROUTINENAME, SCRATCHPAD_LENGTH) AS SELECT s.SCHEMANAME, a.ALIAS, CAST(NULL AS INT)"
          + " FROM SYS.SYSALIASES a JOIN SYS.SYSSCHEMAS s ON a.SCHEMAID = s.SCHEMAID WHERE a.ALIASTYPE IN ('F', 'P')",
      // the containers of table spaces without automatic storage: P a path, F a file, D a device
      "CREATE TABLE DB2SYSCAT.CONTAINERS (TBSPACE VARCHAR(128) NOT NULL, CONTAINER_NAME VARCHAR(1024) NOT NULL, CONTAINER_TYPE CHAR(1))",
      // the storage paths that ALTER DATABASE adds; the database's folder is its first
      "CREATE TABLE DB2SYSCAT.STORAGEPATHS (PATH VARCHAR(1024) NOT NULL PRIMARY KEY)"};

  /** The DB2 server that the stand-in stands in for, by its product ID: version 9, release 7, modification 0. */
  static final String PRDID = "SQL09070";

  /** Its fix pack: 1, whose functions it serves (the unit of work event monitor's EVMON_FORMAT_UE_TO_XML, MON_GET_* ...). */
  static final int FIXPACK = 1;

  /** The databases that this process has booted: a boot is the database's activation (EventMonitors.activated). */
  private static final java.util.Set<String> ACTIVATED = java.util.concurrent.ConcurrentHashMap.newKeySet();

  /** The views that a DROP VIEW of a view they select from has made inoperative, as database:SCHEMA.VIEW (see dropView). */
  private static final java.util.Set<String> INOPERATIVE = java.util.concurrent.ConcurrentHashMap.newKeySet();

  /** Port of this process's Derby network server, started with its first database; 0 before. */
  private static int serverPort;

  /** The names of the stand-in's DB2SYSPROC routines, which DB2 finds on its SQL path without their schema, as a regex. */
  private static final String ROUTINES = Stream.of(CATALOG, Monitor.CATALOG, EventMonitors.CATALOG).flatMap(Arrays::stream)
      .filter(ddl -> ddl.matches("CREATE (FUNCTION|PROCEDURE) DB2SYSPROC\\..*")).map(ddl -> ddl.split("[. (]")[3])
      .collect(java.util.stream.Collectors.joining("|"));

  /** A Derby statement that changes nothing (run-time statistics are off already), for DB2 statements already in effect. */
  private static final String NOTHING = "CALL SYSCS_UTIL.SYSCS_SET_RUNTIMESTATISTICS(0)";

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith("jdbc:db2:");
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    String name = databaseName(url);
    File db = new File(home(), name);
    Properties derbyInfo = new Properties();
    for (String key : new String[] {"user", "password"}) {
      if (info != null && info.getProperty(key) != null) {
        derbyInfo.setProperty(key, info.getProperty(key));
      }
    }
    File port = new File(db.getPath() + ".port");
    try {
      // DB2 makes a database by CREATE DATABASE, which catalogs it (the native and command line stand-ins)
      if (!db.isDirectory() && !catalogedLocally(name)) {
        throw new SQLException("The database alias or database name " + name + " could not be found.", "42705");
      }
      Connection c;
      boolean activate = false;
      try {
        c = DriverManager.getConnection("jdbc:derby:" + db.getAbsolutePath() + ";create=true", derbyInfo);
        serve(port);
        activate = ACTIVATED.add(db.getAbsolutePath());
      } catch (SQLException e) {
        if (!port.exists() || !bootedElsewhere(e)) {
          throw e;
        }
        c = DriverManager.getConnection("jdbc:derby://localhost:" + serverPort(port) + "/" + db.getAbsolutePath(), derbyInfo);
      }
      boolean created = false;
      for (String ddl : Stream.of(CATALOG, Monitor.CATALOG, EventMonitors.CATALOG).flatMap(Arrays::stream).toArray(String[]::new)) {
        // closed at once: an open cursor would keep the caller from changing the isolation level
        String[] object = ddl.replace("\"", "").split("[. (]");
        try (ResultSet rs = object[0].equals("INSERT") ? null : object[1].equals("FUNCTION") ? c.getMetaData().getFunctions(null, object[2], object[3])
            : object[1].equals("PROCEDURE") ? c.getMetaData().getProcedures(null, object[2], object[3])
            : c.getMetaData().getTables(null, object[2], object[3], null);
            Statement s = c.createStatement()) {
          // the rows of an INSERT go into the table created just before it
          created = rs == null ? created : !rs.next();
          if (created) {
            s.execute(ddl);
          }
        }
      }
      // DB2's schema of the user (the default schema) exists implicitly; Derby resolves names in it (X.* of a join too)
      try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT 1 FROM SYS.SYSSCHEMAS WHERE SCHEMANAME = CURRENT SCHEMA")) {
        if (!rs.next()) {
          s.execute("CREATE SCHEMA \"" + c.getSchema() + "\"");
        }
      } catch (SQLException e) {
        if (!"X0Y68".equals(e.getSQLState())) { // made by another connection meanwhile
          throw e;
        }
      }
      if (activate) {
        EventMonitors.activated(c, db.getAbsoluteFile());
        Monitor.activated(db.getAbsoluteFile());
      }
      Handler h = new Handler(c, null, url);
      h.database = name;
      // the connection is an application of the database, which the monitor lists (Monitor.register)
      try (CallableStatement call = c.prepareCall("CALL DB2SYSPROC.REGISTER_APPL(?, ?, ?, ?, ?)")) {
        ProcessHandle process = ProcessHandle.current();
        String program = new File(process.info().command().orElse("java")).getName();
        call.setLong(1, process.pid());
        call.setString(2, program);
        call.setString(3, InetAddress.getLocalHost().getHostName());
        call.registerOutParameter(4, java.sql.Types.BIGINT);
        call.registerOutParameter(5, java.sql.Types.VARCHAR);
        call.execute();
        h.agent = call.getLong(4);
        h.app = new EventMonitors.Application(db.getAbsoluteFile(), h.agent, call.getString(5), program, c.getMetaData().getUserName());
        h.app.clientInfo = h.clientInfo;
      } catch (java.net.UnknownHostException e) {
        throw new SQLException("This machine's name is unknown: " + e, "58004", e);
      }
      c.setAutoCommit(false);
      EventMonitors.connected(h.app, c);
      h.proxy = Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class<?>[] {DB2Connection.class}, h);
      return (Connection) h.proxy;
    } catch (SQLException e) {
      throw new DB2Exception(e);
    }
  }

  /** Whether the database directory has a local (INDIRECT) entry for the database of this name. */
  private static boolean catalogedLocally(String name) throws SQLException {
    File directory = new File(home(), "sqldbdir");
    try {
      return directory.exists() && Files.readAllLines(directory.toPath()).stream().map(line -> line.split("\t"))
          .anyMatch(field -> field.length > 2 && field[1].equals(name) && field[2].equals("INDIRECT"));
    } catch (java.io.IOException e) {
      throw new SQLException("The database directory cannot be read: " + e, "58031", e);
    }
  }

  /**
   * FORCE APPLICATION (Monitor.adminCmd), run by the database's engine, the process that serves the database in the
   * folder: the applications that are the agents named (all but the caller's when none is named) end, whichever process
   * holds their connection. Each leaves the monitor's lists, its Derby session ends (Monitor.end: a statement running
   * in it is interrupted, its unit of work rolled back) and a mark in db2mon tells its connection, in its own process,
   * to refuse its next statement as DB2 refuses that of a forced application. A named agent that is no application of
   * the database is an error.
   */
  static void force(File folder, java.util.List<Long> agents, long caller) throws SQLException {
    List<Long> unknown = new ArrayList<Long>(agents);
    try (PreparedStatement ps = DriverManager.getConnection("jdbc:default:connection")
        .prepareStatement("DELETE FROM DB2SYSIBMADM.CONNECTIONS WHERE AGENT_ID = ?")) {
      for (Map.Entry<Integer, org.apache.derby.iapi.store.access.TransactionInfo> s : Monitor.sessions().entrySet()) {
        Long agent = s.getKey().longValue();
        ps.setLong(1, agent);
        if ((agents.isEmpty() ? agent != caller : agents.contains(agent)) && ps.executeUpdate() > 0) {
          unknown.remove(agent);
          try {
            forced(folder, agent).getParentFile().mkdirs();
            forced(folder, agent).createNewFile();
          } catch (java.io.IOException e) {
            throw new SQLException("The application " + agent + " cannot be forced: " + e, "58004", e);
          }
          Monitor.end(s.getValue());
        }
      }
    }
    if (!unknown.isEmpty()) {
      throw new SQLException("The application with agent ID " + unknown.get(0) + " is not connected to the database.", "42704");
    }
  }

  /** The mark of a forced application's agent (force), in db2mon of the database's folder. */
  static File forced(File folder, long agent) {
    return new File(new File(folder, "db2mon"), agent + ".forced");
  }

  /** Folder of the databases: db2.standin.home, else DB2_STANDIN_HOME (bin/pe's, for the processes its tools start). */
  static String home() {
    return System.getProperty("db2.standin.home", System.getenv().getOrDefault("DB2_STANDIN_HOME", "db2standin"));
  }

  /**
   * The database of a URL: its name follows the prefix (type 2, a local alias, looked up in the database directory
   * sqldbdir under db2.standin.home) or the last '/' (type 4); properties follow a ':'.
   */
  static String databaseName(String url) throws SQLException {
    boolean type4 = url.startsWith("jdbc:db2://");
    String name = url.substring(type4 ? url.lastIndexOf('/') + 1 : "jdbc:db2:".length()).split(":")[0].trim().toUpperCase();
    File directory = new File(home(), "sqldbdir");
    if (!type4 && directory.exists()) {
      try {
        for (String entry : Files.readAllLines(directory.toPath())) {
          String[] field = entry.split("\t");
          if (field.length > 1 && field[0].equals(name)) {
            return field[1];
          }
        }
      } catch (java.io.IOException e) {
        throw new SQLException("The database directory cannot be read: " + e, "58031", e);
      }
    }
    return name;
  }

  /**
   * Rows of DB2SYSCAT.INDEXCOLUSE (through a Derby table function): the columns of each index, from its descriptor in Derby's
   * catalog (Derby's metadata lists the indexes of one table by its name only).
   */
  public static ResultSet indexColumns() throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    StringBuilder rows = new StringBuilder();
    java.util.List<Object> values = new java.util.ArrayList<Object>();
    Map<String, String> names = new HashMap<String, String>();
    try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT REFERENCEID, COLUMNNUMBER, COLUMNNAME FROM SYS.SYSCOLUMNS")) {
      while (rs.next()) {
        names.put(rs.getString(1) + "/" + rs.getInt(2), rs.getString(3));
      }
    }
    try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT CONGLOMERATENAME, TABLEID, DESCRIPTOR FROM SYS.SYSCONGLOMERATES WHERE ISINDEX")) {
      while (rs.next()) {
        org.apache.derby.catalog.IndexDescriptor index = (org.apache.derby.catalog.IndexDescriptor) rs.getObject(3);
        int[] columns = index.baseColumnPositions();
        for (int i = 0; i < columns.length; i++) {
          rows.append(rows.length() == 0 ? "" : ", ").append("(CAST(? AS VARCHAR(128)), CAST(? AS VARCHAR(128)), CAST(? AS CHAR(1)), CAST(? AS SMALLINT))");
          values.add(rs.getString(1));
          values.add(names.get(rs.getString(2) + "/" + columns[i]));
          values.add(index.isAscending(i + 1) ? "A" : "D");
          values.add((short) (i + 1));
        }
      }
    }
    PreparedStatement ps = c.prepareStatement(rows.length() == 0 ? "SELECT '', '', '', 0 FROM SYSIBM.SYSDUMMY1 WHERE 1 = 0"
        : "SELECT * FROM (VALUES " + rows + ") AS T");
    for (int i = 0; i < values.size(); i++) {
      ps.setObject(i + 1, values.get(i));
    }
    return ps.executeQuery();
  }

  /** The row of DB2SYSPROC.ENV_GET_INST_INFO: this instance (the user running it) at the level of PRDID, the Derby engine's build. */
  public static ResultSet instanceInfo() throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    String[] version = c.getMetaData().getDatabaseProductVersion().split(" - ");
    String level = Integer.parseInt(PRDID.substring(3, 5)) + "." + Integer.parseInt(PRDID.substring(5, 7)) + "." + PRDID.substring(7) + "." + FIXPACK;
    PreparedStatement ps = c.prepareStatement("VALUES (CAST(? AS VARCHAR(128)), 0, 1, CAST(? AS INT), CAST(? AS VARCHAR(128)),"
        + " CAST(? AS VARCHAR(128)), CAST(? AS VARCHAR(128)), CAST(? AS VARCHAR(128)), CAST(? AS INT))");
    ps.setString(1, System.getProperty("user.name"));
    ps.setInt(2, Integer.getInteger("sun.arch.data.model", 64));
    ps.setString(3, level);
    ps.setString(4, "DB2 v" + level);
    ps.setString(5, version[version.length - 1]);
    ps.setString(6, level);
    ps.setInt(7, FIXPACK);
    return ps.executeQuery();
  }

  /** The rows of DB2SYSPROC.ENV_GET_PROD_INFO: none, no DB2 product is licensed on this machine. */
  public static ResultSet productInfo() throws SQLException {
    return DriverManager.getConnection("jdbc:default:connection").createStatement()
        .executeQuery("SELECT '', 0, '' FROM SYSIBM.SYSDUMMY1 WHERE 1 = 0");
  }

  /** The row of DB2SYSPROC.DB_PARTITIONS: partition 0 on this machine. */
  public static ResultSet partitions() throws SQLException {
    String host;
    try {
      host = InetAddress.getLocalHost().getHostName();
    } catch (java.net.UnknownHostException e) {
      host = "localhost";
    }
    PreparedStatement ps = DriverManager.getConnection("jdbc:default:connection")
        .prepareStatement("VALUES (0, CAST(? AS VARCHAR(255)), 0, CAST(? AS VARCHAR(128)))");
    ps.setString(1, host);
    ps.setString(2, host);
    return ps.executeQuery();
  }

  /** Starts this process's network server once, then names its port for the database in the port file. */
  private static synchronized void serve(File port) throws SQLException {
    try {
      if (serverPort == 0) {
        int free;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
          free = socket.getLocalPort();
        }
        NetworkServerControl server = new NetworkServerControl(InetAddress.getLoopbackAddress(), free);
        server.start(null);
        for (int i = 0; ; i++) {
          try {
            server.ping();
            break;
          } catch (Exception e) {
            if (i == 100) {
              throw e;
            }
            Thread.sleep(100);
          }
        }
        serverPort = free;
      }
      EventMonitors.replace(port, String.valueOf(serverPort).getBytes());
    } catch (Exception e) {
      throw new SQLException("The database cannot be served to other processes: " + e, "58031", e);
    }
  }

  /** The port that the port file names. */
  private static String serverPort(File port) throws SQLException {
    try {
      return new String(Files.readAllBytes(port.toPath())).trim();
    } catch (java.io.IOException e) {
      throw new SQLException("The database server cannot be found: " + e, "08001", e);
    }
  }

  /** Whether Derby refused to boot the database because another process has booted it. */
  private static boolean bootedElsewhere(SQLException e) {
    for (Throwable t : e) {
      if (t instanceof SQLException && "XSDB6".equals(((SQLException) t).getSQLState())) {
        return true;
      }
    }
    return false;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }

  /**
   * Hands each call on to a Derby object; wraps the JDBC objects it returns and the errors it throws. DB2's auto-commit
   * (on by default) is kept here, on a Derby connection without its own: in it Derby rolls back the whole transaction
   * when any statement fails, which closes every cursor of the connection, held ones too, where DB2 undoes the failed
   * statement alone. So each statement, a failed one too, ends with a commit, over which cursors are held (DB2's default
   * holdability).
   */
  private static final class Handler implements InvocationHandler {
    private final Object target;
    private final Handler connection;
    private final String url;
    /** The database of a connection (its URL's, looked up once at connect). */
    private String database;
    /** The connection's agent ID (its Derby session), whether it was forced. */
    private long agent;
    private volatile boolean forced;
    private final Map<String, String> clientInfo = new HashMap<String, String>();
    private Object proxy;
    private boolean autoCommit = true;
    /** The DB2 statement that a prepared statement stands for, when the stand-in does it itself (see doneHere). */
    private String own;
    /** The new places of the parameter markers of a prepared statement whose SQL was rewritten (rowSet), or null. */
    private int[][] markers;
    /** The statements of a batch that the stand-in does itself (see doneHere), in their order. */
    private final List<String> batched = new ArrayList<String>();
    /** A connection as an application of the database's event monitors; the SQL of a statement or of its result set's. */
    private EventMonitors.Application app;
    private String text;
    /** A result set's cursor, which its close event names as its open event does; the cursor a statement opened last. */
    private String cursor, opened;
    private long fetched;
    /** The binary columns of a result set's row read so far. */
    private final Map<Object, byte[]> lobs = new HashMap<Object, byte[]>();
    /** A prepared SELECT ... FROM FINAL TABLE (INSERT ...): the query of the row it inserted, and that row once executed. */
    private String finalTable;
    private Object finalRows;

    Handler(Object target, Handler connection, String url) {
      this.target = target;
      this.connection = connection == null ? this : connection;
      this.url = url;
    }

    public Object invoke(Object p, Method m, Object[] args) throws Throwable {
      String name = m.getName();
      if ((connection.forced || (target instanceof Connection || name.startsWith("execute")) && forcedOff()) && !name.equals("close")
          && !name.equals("isClosed")) {
        throw forcedError();
      }
      if (m.getDeclaringClass() == DB2Connection.class) {
        // setDB2ClientUser(..) keeps the value that getDB2ClientUser() returns, and so on
        if (name.equals("isDB2Alive")) {
          return Boolean.valueOf(((Connection) target).isValid(0));
        } else if (name.startsWith("set")) {
          clientInfo.put(name.substring(3), (String) args[0]);
          return null;
        }
        return clientInfo.get(name.substring(3));
      }
      if (target instanceof CallableStatement && own == null && name.startsWith("set") && args.length > 1 && args[0] instanceof Integer && ((CallableStatement)
          target).getParameterMetaData().getParameterMode((Integer) args[0]) == java.sql.ParameterMetaData.parameterModeInOut) {
        // DB2 takes a set INOUT parameter that is not registered as input alone, Derby only a registered one
        ((CallableStatement) target).registerOutParameter((Integer) args[0], ((CallableStatement) target).getParameterMetaData().getParameterType((Integer) args[0]));
      }
      if (markers != null && target instanceof PreparedStatement && name.startsWith("set") && args.length > 1 && args[0] instanceof Integer) {
        for (int place : markers[(Integer) args[0] - 1]) {
          Object[] placed = args.clone();
          placed[0] = place;
          new Handler(target, connection, null).invoke(p, m, placed);
        }
        return null;
      }
      if (target instanceof PreparedStatement && name.equals("setBinaryStream") && args.length == 3 && args[2] instanceof Integer
          && ((PreparedStatement) target).getParameterMetaData().getParameterType((Integer) args[0]) == java.sql.Types.CLOB) {
        // DB2 takes the bytes of a binary stream as the text of a CLOB (in the database's code page, here UTF-8)
        ((PreparedStatement) target).setCharacterStream((Integer) args[0],
            new java.io.InputStreamReader((java.io.InputStream) args[1], java.nio.charset.StandardCharsets.UTF_8));
        return null;
      }
      if (name.equals("equals") && args.length == 1) {
        return Boolean.valueOf(p == args[0]);
      } else if (target instanceof Connection && name.equals("getAutoCommit")) {
        return Boolean.valueOf(autoCommit);
      } else if (target instanceof Connection && name.equals("setAutoCommit")) {
        // as in JDBC, switching auto-commit on commits the transaction
        if ((Boolean) args[0] && !autoCommit) {
          ((Connection) target).commit();
        }
        autoCommit = (Boolean) args[0];
        return null;
      } else if (name.equals("setReadOnly")) {
        // DB2 takes read-only as a hint (JDBC allows it); Derby would refuse any later change on the connection
        return null;
      } else if (target instanceof PreparedStatement && (name.equals("setNull") || name.equals("setString") && args[1] == null)
          && Arrays.asList(Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY).contains(((PreparedStatement) target).getParameterMetaData().getParameterType((Integer) args[0]))) {
        // DB2 takes a null of a character type for a FOR BIT DATA parameter, Derby only one of a binary type
        ((PreparedStatement) target).setNull((Integer) args[0], Types.VARBINARY);
        return null;
      } else if (target instanceof ResultSet && name.equals("getBinaryStream")) {
        // DB2's driver hands out a column's data in full, so its stream can be read again; Derby's only once
        if (!lobs.containsKey(args[0])) {
          byte[] data = args[0] instanceof String ? ((ResultSet) target).getBytes((String) args[0]) : ((ResultSet) target).getBytes((Integer) args[0]);
          lobs.put(args[0], data);
        }
        return lobs.get(args[0]) == null ? null : new java.io.ByteArrayInputStream(lobs.get(args[0]));
      } else if (target instanceof ResultSet && name.equals("getRow") && ((ResultSet) target).getType() == ResultSet.TYPE_FORWARD_ONLY) {
        // DB2's driver numbers the rows of any cursor, Derby's embedded one those of a scroll cursor only
        return (int) fetched;
      } else if (target instanceof DatabaseMetaData && name.equals("getURL")) {
        return connection.url;
      } else if (target instanceof DatabaseMetaData && name.matches("getDatabase(ProductVersion|MajorVersion|MinorVersion)")) {
        // the DB2 server's version (PRDID), not Derby's
        return name.contains("Product") ? PRDID : Integer.valueOf(PRDID.substring(name.contains("Major") ? 3 : 5, name.contains("Major") ? 5 : 7));
      } else if (target instanceof DatabaseMetaData && name.equals("getDatabaseProductName")) {
        // DB2 names itself and its platform, e.g. DB2/LINUXX8664
        String platform = System.getProperty("os.name") + System.getProperty("os.arch").replace("amd64", "x8664");
        return "DB2/" + platform.toUpperCase().replaceAll("\\W", "");
      }
      if (finalTable != null && (name.equals("execute") || name.equals("executeQuery")) && args == null) {
        // Derby runs the INSERT, then the stand-in reads the row that it inserted, by its identity value
        ((PreparedStatement) target).executeUpdate();
        finalRows = Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class<?>[] {ResultSet.class},
            new Handler(((Connection) connection.target).createStatement().executeQuery(finalTable), connection, null));
        if (connection.autoCommit) {
          ((Connection) connection.target).commit();
        }
        return name.equals("execute") ? Boolean.TRUE : finalRows;
      } else if (finalTable != null && name.equals("getResultSet")) {
        return finalRows;
      }
      String inserted = null;
      Matcher insert = args != null && args.length > 0 && args[0] instanceof String && name.startsWith("prepare") ? Pattern.compile(
          "(?is)^\\s*SELECT\\s+(.*?)\\s+FROM\\s+FINAL\\s+TABLE\\s*\\(\\s*(INSERT\\s+INTO\\s+(\\w+)\\.(\\w+)\\s.*)\\)\\s*$").matcher((String) args[0]) : null;
      if (insert != null && insert.find()) {
        args[0] = insert.group(2);
        inserted = "SELECT " + insert.group(1) + " FROM " + insert.group(3) + "." + insert.group(4) + " WHERE "
            + identity((Connection) connection.target, insert.group(3), insert.group(4)) + " = IDENTITY_VAL_LOCAL()";
      }
      String sql = null;
      String end = null;
      if (args != null && args.length > 0 && args[0] instanceof String
          && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch"))) {
        sql = (String) args[0];
        // CURRENT SERVER is the database of the connection
        args[0] = derbySql(sql).replaceAll("(?i)\\bCURRENT SERVER\\b", "'" + connection.database.replaceAll("\\W", "") + "'");
        args[0] = viewDml((Connection) connection.target, (String) args[0]);
        args[0] = forUpdate((Connection) connection.target, (String) args[0]);
        if (name.startsWith("execute")) {
          args[0] = dropView((Connection) connection.target, connection.database, (String) args[0]);
        }
        int[][][] markers = new int[1][][];
        args[0] = rowSet((String) args[0], markers);
        connection.markers = markers[0];
        args[0] = DB2Routines.callOrDrop((Connection) connection.target, (String) args[0]);
        args[0] = Monitor.sent((String) args[0], sql);
        // DB2's COMMIT and ROLLBACK statements are Derby's calls on the connection
        if (name.startsWith("execute") && sql.trim().matches("(?i)(COMMIT|ROLLBACK)(\\s+WORK)?;?")) {
          // once Derby has run NOTHING in their place, which opens a transaction of its own
          end = sql.trim().toUpperCase();
        }
        // DB2's statements that the stand-in does itself (see doneHere); Derby runs NOTHING in their place
        if (name.startsWith("execute") && doneHere(sql)) {
          doHere(sql.trim());
        } else if (name.equals("addBatch") && doneHere(sql)) {
          batched.add(sql.trim()); // done when the batch runs
        }
      } else if (own != null && name.startsWith("execute")) {
        doHere(own);
      } else if (name.equals("executeBatch") || name.equals("clearBatch")) {
        for (String s : name.equals("executeBatch") ? batched : new ArrayList<String>()) {
          doHere(s);
        }
        batched.clear();
      }
      Object result = null;
      boolean commit = connection.autoCommit && (target instanceof Statement && name.startsWith("execute")
          || target instanceof Connection && name.equals("close") && !((Connection) target).isClosed());
      long start = System.currentTimeMillis();
      SQLException error = null;
      try {
        if (commit && name.equals("close")) {
          ((Connection) target).commit();
        }
        result = m.invoke(target, args);
        if (commit && !name.equals("close") || end != null && end.startsWith("C")) {
          ((Connection) connection.target).commit();
        } else if (end != null) {
          ((Connection) connection.target).rollback();
        }
      } catch (InvocationTargetException e) {
        Throwable t = e.getCause();
        // a CALL of a procedure in a schema that does not exist: no such routine
        if (sql != null && sql.trim().matches("(?is)CALL\\s.*") && t instanceof SQLException && "42Y07".equals(((SQLException) t).getSQLState())) {
          t = new SQLException(t.getMessage(), "42884", t);
        }
        // an error that a stand-in routine throws is the statement's own, where Derby reports it as 38000 with it next
        while (t instanceof SQLException && "38000".equals(((SQLException) t).getSQLState()) && ((SQLException) t).getNextException() != null) {
          t = ((SQLException) t).getNextException();
        }
        if (t instanceof SQLException && !(t instanceof BatchUpdateException) && name.startsWith("execute") && forcedOff()) {
          t = forcedError();
        } else if (t instanceof SQLException && !(t instanceof BatchUpdateException)) {
          t = new DB2Exception((SQLException) t);
        }
        error = t instanceof SQLException ? (SQLException) t : null;
        if (commit && !name.equals("close")) {
          endFailed();
        }
        throw t;
      } finally {
        events(name, sql, result, start, error, commit);
      }
      Class<?> type = m.getReturnType();
      if (result == connection.target) {
        return connection.proxy;
      } else if (result != null && type.isInterface() && type.getPackage().getName().equals("java.sql")) {
        Handler h = new Handler(result, connection, null);
        h.own = name.startsWith("prepare") && doneHere(sql) ? sql.trim() : null;
        h.finalTable = inserted;
        h.markers = name.startsWith("prepare") ? connection.markers : null;
        h.text = sql != null ? sql : text;
        h.cursor = result instanceof ResultSet && name.startsWith("execute") ? opened : null;
        return Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class<?>[] {type}, h);
      }
      return result;
    }

    /**
     * Whether the connection was forced off the database: FORCE APPLICATION has ended its session in the database's
     * engine (force) and left its mark, found here in whichever process holds the connection, which ends it here too.
     */
    private boolean forcedOff() {
      if (!connection.forced && connection.app != null && forced(connection.app.folder, connection.agent).exists()) {
        connection.forced = true;
        try {
          ((Connection) connection.target).rollback();
        } catch (SQLException e) {
          // ended either way
        }
        try {
          ((Connection) connection.target).close();
        } catch (SQLException e) {
          // ended either way
        }
      }
      return connection.forced;
    }

    /** DB2's error of a statement of a forced application, or of the statement it ran when it was forced. */
    private static SQLException forcedError() {
      return new DB2Exception(new SQLException("The application was forced off the database.", "55032"));
    }

    /** The identity column of a table (its generated key), which DB2's FINAL TABLE of an INSERT returns. */
    private static String identity(Connection c, String schema, String table) throws SQLException {
      try (PreparedStatement ps = c.prepareStatement("SELECT c.COLUMNNAME FROM SYS.SYSCOLUMNS c JOIN SYS.SYSTABLES t ON c.REFERENCEID"
          + " = t.TABLEID JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID WHERE s.SCHEMANAME = ? AND t.TABLENAME = ? AND c.AUTOINCREMENTINC IS NOT NULL")) {
        ps.setString(1, schema.toUpperCase());
        ps.setString(2, table.toUpperCase());
        ResultSet rs = ps.executeQuery();
        if (!rs.next()) {
          throw new SQLException("The table " + schema + "." + table + " has no identity column for FINAL TABLE.", "42997");
        }
        return rs.getString(1);
      }
    }

    /** Does a statement that doneHere names; in DB2's auto-commit a failed one ends its unit of work as any does. */
    private void doHere(String sql) throws SQLException {
      try {
        standIn((Connection) connection.target, sql);
      } catch (SQLException e) {
        if (connection.autoCommit) {
          endFailed();
        }
        throw e;
      }
    }

    /**
     * DB2's auto-commit ends the unit of work of a failed statement too, which Derby has undone: the locks that the
     * statement took go (a commit, as the cursors held over it stay open).
     */
    private void endFailed() {
      try {
        ((Connection) connection.target).commit();
      } catch (SQLException e) {
        // the connection has ended (forced, or its server gone), and its unit of work with it
      }
    }

    /**
     * Tells the database's event monitors what a call did (EventMonitors): a statement prepared, executed (a query is
     * opened) or a cursor closed after its fetches, a unit of work ended (by commit, rollback or DB2's auto-commit), a
     * deadlock or lock timeout, the connection closed. A failure here leaves the call's outcome as it is.
     */
    private void events(String name, String sql, Object result, long start, SQLException error, boolean autoCommitted) {
      EventMonitors.Application app = connection.app;
      long stop = System.currentTimeMillis();
      try {
        if (app == null) {
          return;
        } else if (target instanceof Connection && (name.equals("commit") || name.equals("rollback"))) {
          EventMonitors.unitOfWork(app, name.equals("commit"), (Connection) target);
        } else if (target instanceof Connection && name.equals("close")) {
          EventMonitors.disconnected(app);
        } else if (target instanceof Connection && name.startsWith("prepare") && sql != null) {
          EventMonitors.statement(app, sql, 1, null, start, stop, error, null, null);
        } else if (target instanceof Statement && name.startsWith("execute") && (sql != null || text != null)) {
          boolean query = result instanceof ResultSet || Boolean.TRUE.equals(result);
          long written = result instanceof Integer ? (Integer) result : result instanceof Long ? (Long) result
              : result instanceof int[] ? Arrays.stream((int[]) result).sum() : Boolean.FALSE.equals(result) ? ((Statement) target).getUpdateCount() : 0;
          // Derby's network client keeps a cursor name asked for as the statement's own, and refuses its third execution then
          boolean named = result instanceof ResultSet && !connection.target.getClass().getName().startsWith("org.apache.derby.client");
          opened = named ? ((ResultSet) result).getCursorName() : null;
          EventMonitors.statement(app, sql != null ? sql : text, target instanceof java.sql.CallableStatement ? 12 : query ? 4 : sql == null ? 2 : 3,
              opened, start, stop, error, query || error != null ? null : Math.max(0, written), null);
          // the cursor that getResultSet then hands out closes with the query's text
          text = query && sql != null ? sql : text;
          String done = error != null ? error.getSQLState() : String.valueOf(sql).trim().toUpperCase();
          if (done.equals("40001") || done.equals("40XL1")) {
            EventMonitors.lockError(app, sql != null ? sql : text, error, (Connection) connection.target);
          }
          if (autoCommitted || done.matches("(COMMIT|ROLLBACK)(\\s+WORK)?;?")) {
            EventMonitors.unitOfWork(app, error == null && !done.startsWith("ROLLBACK"), (Connection) connection.target);
          }
        } else if (target instanceof ResultSet && name.equals("next")) {
          lobs.clear();
          if (Boolean.TRUE.equals(result)) {
            fetched++;
            EventMonitors.fetched(app);
          }
        } else if (target instanceof ResultSet && name.equals("close") && text != null) {
          EventMonitors.statement(app, text, 6, cursor, start, stop, error, null, fetched);
        }
      } catch (SQLException | RuntimeException e) {
        // the event is not recorded
      }
    }
  }

  /**
   * DB2's SET (A, B) = (SELECT X, Y FROM ...) as Derby's SET A = (SELECT X FROM ...), B = (SELECT Y FROM ...). The
   * parameter markers of the subselect are repeated with it: markers[j - 1] lists the new places of marker j.
   */
  private static String rowSet(String s, int[][][] markers) {
    Matcher m = Pattern.compile("(?is)\\bSET\\s*\\(([\\w\\s,]+)\\)\\s*=\\s*\\(\\s*SELECT\\s").matcher(s);
    if (!m.find()) {
      return s;
    }
    java.util.List<String> items = new java.util.ArrayList<String>();
    int depth = 1, start = m.end(), from = -1, i = m.end();
    for (; depth > 0 && i < s.length(); i++) {
      char c = s.charAt(i);
      depth += c == '(' ? 1 : c == ')' ? -1 : 0;
      if (depth == 1 && from < 0 && (c == ',' || s.substring(i).matches("(?is)\\sFROM\\s.*"))) {
        items.add(s.substring(start, i));
        start = i + 1;
        from = c == ',' ? -1 : i;
      }
    }
    String[] column = m.group(1).trim().split("\\s*,\\s*");
    StringBuilder set = new StringBuilder("SET ");
    for (int k = 0; k < column.length; k++) {
      set.append(k > 0 ? ", " : "").append(column[k]).append(" = (SELECT ").append(items.get(k)).append(s, from, i);
    }
    int before = s.substring(0, m.end()).replaceAll("[^?]", "").length(), inside = s.substring(m.end(), i).replaceAll("[^?]", "").length();
    markers[0] = new int[s.replaceAll("[^?]", "").length()][];
    for (int j = 0; j < markers[0].length; j++) {
      markers[0][j] = new int[j < before || j >= before + inside ? 1 : column.length];
      for (int k = 0; k < markers[0][j].length; k++) {
        markers[0][j][k] = 1 + j + (j < before ? 0 : j < before + inside ? k * inside : (column.length - 1) * inside);
      }
    }
    return s.substring(0, m.start()) + set + s.substring(i);
  }

  /** DB2's scalar CONCAT(A, B) as Derby's (A || B). */
  private static String concat(String s) {
    Matcher m = Pattern.compile("(?i)(?<![\\w.])CONCAT\\s*\\(").matcher(s);
    while (m.find()) {
      int depth = 1, comma = -1, i = m.end();
      boolean literal = false;
      for (; depth > 0 && i < s.length(); i++) {
        char c = s.charAt(i);
        literal ^= c == '\'';
        depth += literal ? 0 : c == '(' ? 1 : c == ')' ? -1 : 0;
        comma = !literal && depth == 1 && c == ',' && comma < 0 ? i : comma;
      }
      if (comma < 0) {
        break;
      }
      s = s.substring(0, m.start()) + "(" + s.substring(m.end(), comma) + " || " + s.substring(comma + 1, i - 1) + ")" + s.substring(i);
      m = m.reset(s);
    }
    return s;
  }

  /**
   * DB2's DECIMAL(expression [, precision [, scale]]) function, which Derby knows only as CAST(expression AS DECIMAL(p, s));
   * DECIMAL(p [, s]) of numbers alone is the data type (CAST ... AS DECIMAL(p, s), a column's type) and stays.
   */
  private static String decimal(String s) {
    Matcher m = Pattern.compile("(?i)(?<![\\w.])DEC(IMAL)?\\s*\\(").matcher(s);
    int from = 0;
    while (m.find(from)) {
      int depth = 1, i = m.end();
      List<Integer> commas = new ArrayList<Integer>();
      boolean literal = false;
      for (; depth > 0 && i < s.length(); i++) {
        char c = s.charAt(i);
        literal ^= c == '\'';
        depth += literal ? 0 : c == '(' ? 1 : c == ')' ? -1 : 0;
        if (!literal && depth == 1 && c == ',') {
          commas.add(i);
        }
      }
      String first = s.substring(m.end(), commas.isEmpty() ? i - 1 : commas.get(0)).trim();
      if (depth > 0 || first.matches("\\d+") || commas.size() > 2) {
        from = m.end();
        continue;
      }
      String type = commas.isEmpty() ? "DECIMAL(15, 0)" : "DECIMAL(" + s.substring(commas.get(0) + 1, commas.size() > 1 ? commas.get(1) : i - 1).trim()
          + ", " + (commas.size() > 1 ? s.substring(commas.get(1) + 1, i - 1).trim() : "0") + ")";
      String cast = "CAST(" + first + " AS " + type + ")";
      s = s.substring(0, m.start()) + cast + s.substring(i);
      from = m.start() + 5; // the expression may hold DECIMAL functions of its own
      m = m.reset(s);
    }
    return s;
  }

  /**
   * DB2 changes the rows of a view of one table in that table; Derby changes no view. So INSERT, UPDATE and DELETE
   * on such a view go to the table its definition selects from.
   */
  private static String viewDml(Connection c, String sql) throws SQLException {
    Matcher m = Pattern.compile("(?is)^(INSERT\\s+INTO|UPDATE|DELETE\\s+FROM)\\s+(\\w+)\\.(\\w+)").matcher(sql);
    if (!m.find()) {
      return sql;
    }
    try (PreparedStatement ps = c.prepareStatement("SELECT v.VIEWDEFINITION FROM SYS.SYSVIEWS v JOIN SYS.SYSTABLES t"
        + " ON v.TABLEID = t.TABLEID JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID WHERE s.SCHEMANAME = ? AND t.TABLENAME = ?")) {
      ps.setString(1, m.group(2).toUpperCase());
      ps.setString(2, m.group(3).toUpperCase());
      ResultSet rs = ps.executeQuery();
      Matcher base = rs.next() ? Pattern.compile("(?is)\\bFROM\\s+(\\w+\\.\\w+)").matcher(rs.getString(1)) : null;
      return base != null && base.find() ? sql.substring(0, m.start(2)) + base.group(1) + sql.substring(m.end(3)) : sql;
    }
  }

  /**
   * DROP VIEW of a view that other views select from: DB2 drops it and makes those views inoperative (of no use until they
   * are created again, and dropped without error), Derby refuses it. The stand-in drops the dependent views first, theirs
   * before them, and keeps them here as inoperative (by database) until they are dropped or created again.
   */
  private static String dropView(Connection c, String database, String sql) throws SQLException {
    Matcher m = Pattern.compile("(?is)(DROP|CREATE)\\s+VIEW\\s+(\\w+)\\.(\\w+)\\b.*").matcher(sql);
    if (!m.matches()) {
      return sql;
    }
    String view = m.group(2).toUpperCase() + "." + m.group(3).toUpperCase();
    if (INOPERATIVE.remove(database + ":" + view) && m.group(1).equalsIgnoreCase("DROP")) {
      return NOTHING;
    } else if (m.group(1).equalsIgnoreCase("CREATE")) {
      return sql;
    }
    List<String> dependents = new ArrayList<String>();
    try (PreparedStatement ps = c.prepareStatement("SELECT DISTINCT ds.SCHEMANAME, dt.TABLENAME FROM SYS.SYSDEPENDS d JOIN SYS.SYSTABLES t ON"
        + " d.PROVIDERID = t.TABLEID JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID JOIN SYS.SYSTABLES dt ON d.DEPENDENTID = dt.TABLEID"
        + " JOIN SYS.SYSSCHEMAS ds ON dt.SCHEMAID = ds.SCHEMAID WHERE s.SCHEMANAME = ? AND t.TABLENAME = ? AND dt.TABLETYPE = 'V'")) {
      ps.setString(1, m.group(2).toUpperCase());
      ps.setString(2, m.group(3).toUpperCase());
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          dependents.add(rs.getString(1) + "." + rs.getString(2));
        }
      }
    }
    for (String dependent : dependents) {
      if (!INOPERATIVE.contains(database + ":" + dependent)) {
        try (Statement s = c.createStatement()) {
          s.execute(dropView(c, database, "DROP VIEW " + dependent));
        }
        INOPERATIVE.add(database + ":" + dependent);
      }
    }
    return sql;
  }

  /**
   * A cursor FOR UPDATE whose WHERE has an IN (SELECT ...): DB2 deletes and updates through it, Derby's would be read-only
   * ("FOR UPDATE is not permitted"). The stand-in runs each such subquery (one without parameter markers) as the cursor is
   * prepared and puts its values in its place; none is a null of its column's type, which no row equals.
   */
  private static String forUpdate(Connection c, String sql) throws SQLException {
    if (!sql.matches("(?is)SELECT\\s.*\\sFOR\\s+UPDATE\\b.*")) {
      return sql;
    }
    Matcher m = Pattern.compile("(?i)(?<!\\bNOT\\s{1,9})\\bIN\\s*\\((?=\\s*SELECT\\b)").matcher(sql);
    for (int from = 0; m.find(from); m.reset(sql)) {
      int close = closing(sql, m.end());
      if (close < 0 || sql.substring(m.end(), close).contains("?")) {
        from = m.end();
        continue;
      }
      StringBuilder values = new StringBuilder();
      try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql.substring(m.end(), close - 1))) {
        while (rs.next()) {
          Object v = rs.getObject(1);
          values.append(values.length() > 0 ? ", " : "").append(v == null ? "NULL" : v instanceof Number ? v : "'" + v.toString().replace("'", "''") + "'");
        }
        if (values.length() == 0) {
          String type = rs.getMetaData().getColumnTypeName(1);
          values.append("CAST(NULL AS ").append(type).append(type.contains("CHAR") ? "(" + rs.getMetaData().getPrecision(1) + ")" : "").append(")");
        }
      }
      sql = sql.substring(0, m.end()) + values + ")" + sql.substring(close);
      from = m.end() + values.length();
    }
    return sql;
  }

  /**
   * DB2's forms that Derby lacks: a closing ';', the statements that doneHere names, GRANT, COMMENT ON, CREATE TABLE ... IN
   * table space and WITH DEFAULT without a value, CURRENT TIMEZONE (this machine's, as hhmmss), CURRENT USER, CURRENT NODE (one
   * node: 0), the SYSCAT and SYSIBM views (schemas DB2SYSCAT, DB2SYSIBM), SYSPROC.ENV_GET_INST_INFO, ENV_GET_PROD_INFO and
   * DB_PARTITIONS (schema DB2SYSPROC), DROP SPECIFIC PROCEDURE or FUNCTION, SQLCODE, SQLSTATE, DEFINER, KEY, OUTPUT and EXISTS as column names, COMMIT and ROLLBACK,
   * GROUP BY (a, b), OPTIMIZE FOR n ROWS, WITH RS FOR READ ONLY (isolation before the read-only clause), an index's ALLOW or DISALLOW REVERSE SCANS, a trigger's MODE DB2SQL, TIMESTAMPDIFF(n, CHAR(A - B)), CONCAT(A, B), the DECIMAL function,
   * UPDATE ... SET (columns) = (values), UPDATE and DELETE FROM (fullselect of one table), INSERT INTO ... WITH x AS (fullselect) SELECT, ORDER BY an expression of a result column's name and X_TIME - Y_TIME of two timestamps
   * as a duration in seconds (DB2's decimal timestamp duration; here a column whose name ends in _TIME is a timestamp).
   */
  static String derbySql(String sql) {
    String s = sql.trim();
    if (s.endsWith(";")) {
      s = s.substring(0, s.length() - 1);
    }
    s = DB2Routines.create(s);
    if (s.matches("(?is)GRANT\\s.*")) {
      // Derby runs here without SQL authorization: every user holds every privilege already
      return NOTHING;
    } else if (s.matches("(?is)COMMENT ON\\s.*|(COMMIT|ROLLBACK)(\\s+WORK)?") || doneHere(s)) {
      // Derby keeps no comments on its objects; COMMIT, ROLLBACK and the stand-in's own statements are done by Handler
      return NOTHING;
    }
    // DELETE FROM (fullselect of one table): the rows of that table that the fullselect selects, in one statement (Derby
    // has no FETCH FIRST in a DELETE or UPDATE; DB2's limit only keeps a statement's log small)
    s = s.replaceAll("(?is)^DELETE\\s+FROM\\s*\\(\\s*SELECT\\s+.*?\\s+FROM\\s+([\\w.\"]+)((?:\\s+WHERE\\s.*?)?)(?:\\s+FETCH\\s+FIRST\\s+\\d+\\s+ROWS?\\s+ONLY)?\\s*\\)\\s*$", "DELETE FROM $1$2");
    // UPDATE (fullselect of one table) SET ...: likewise that table's rows that the fullselect selects
    s = s.replaceAll("(?is)^UPDATE\\s*\\(\\s*SELECT\\s+.*?\\s+FROM\\s+([\\w.\"]+)((?:\\s+WHERE\\s.*?)?)(?:\\s+FETCH\\s+FIRST\\s+\\d+\\s+ROWS?\\s+ONLY)?\\s*\\)\\s*(SET\\s.*)$", "UPDATE $1 $3$2");
    // INSERT INTO t WITH x (columns) AS (fullselect) SELECT ...: Derby has no common table expression; x in the SELECT's FROM
    // is that fullselect as a derived table
    Matcher cte = Pattern.compile("(?is)^(INSERT\\s+INTO\\s+[\\w.]+\\s+)WITH\\s+(\\w+)\\s*(\\([^)]*\\))\\s*AS\\s*(\\(.*?\\))\\s*(SELECT\\s.*)$").matcher(s);
    if (cte.matches()) {
      s = cte.group(1) + cte.group(5).replaceFirst("(?i)(?<![\\w.])" + cte.group(2) + "(?![\\w.])", Matcher.quoteReplacement(cte.group(4) + " AS " + cte.group(2) + " " + cte.group(3)));
    }
    // CREATE TABLE: Derby keeps all tables in one store (IN table space); WITH DEFAULT alone is the type's default
    s = s.replaceAll("(?is)^(CREATE TABLE\\s.*\\))\\s+IN\\s+\\w+(\\s+(INDEX|LONG)\\s+IN\\s+\\w+)*", "$1");
    Matcher m = Pattern.compile("(?i)\\b(\\w+)(\\s*\\([\\d\\s,]*\\))?(\\s+NOT NULL)?\\s+WITH DEFAULT(?=\\s*[,)])").matcher(s);
    StringBuffer b = new StringBuffer();
    while (m.find()) {
      String type = m.group(1).toUpperCase();
      m.appendReplacement(b, "$0 " + (type.matches("(VAR)?CHAR(ACTER)?|CLOB") ? "''" : type.matches("DATE|TIME|TIMESTAMP") ? "CURRENT " + type : "0"));
    }
    s = m.appendTail(b).toString();
    // KEY as a column name (DB2 reserves it only after PRIMARY or FOREIGN), OUTPUT and EXISTS (not before a subquery), which
    // Derby reserves, TABLE and REFERENCES as a qualified table name, INNER as a correlation name, SQLCODE, SQLSTATE and
    // DEFINER as column names, outside literals
    String[] part = s.split("'", -1);
    for (int i = 0; i < part.length; i += 2) {
      part[i] = part[i].replaceAll("(?i)(?<![\\w\".]|(?:PRIMARY|FOREIGN)\\s)KEY(?![\\w\"])", "\"KEY\"");
      part[i] = part[i].replaceAll("(?i)(?<![\\w\"])OUTPUT(?![\\w\"])", "\"OUTPUT\"").replaceAll("(?i)(?<![\\w\".])EXISTS(?![\\w\"]|\\s*\\()", "\"EXISTS\"");
      part[i] = part[i].replaceAll("(?i)(?<=\\w\\.)TABLE(?![\\w\"])", "\"TABLE\"");
      part[i] = part[i].replaceAll("(?i)(?<=\\w\\.)REFERENCES(?![\\w\"])", "\"REFERENCES\"");
      part[i] = part[i].replaceAll("(?i)(?<=\\bAS\\s{1,9})INNER(?![\\w\"])|(?<![\\w\".])INNER(?=\\.)", "\"INNER\"");
      part[i] = part[i].replaceAll("(?i)(?<![\\w\".])(SQLCODE|SQLSTATE)(?![\\w\"])", "\"$1\"").replaceAll("(?i)(?<![\\w\".])DEFINER(?![\\w\"])", "\"DEFINER\"");
    }
    s = String.join("'", part);
    int offset = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    s = s.replaceAll("(?i)\\bCURRENT TIMEZONE\\b", String.valueOf(offset / 3600 * 10000 + offset % 3600 / 60 * 100 + offset % 60));
    // the schemas SYSIBMADM and SYSPROC, and the routines that DB2 finds on its SQL path without a schema (see ROUTINES)
    s = s.replaceAll("(?i)(?<![\\w.\"])(SYSIBMADM|SYSPROC)\\.", "DB2$1.").replaceAll("(?i)(?<![\\w.\"])(" + ROUTINES + ")(?=\\s*\\()", "DB2SYSPROC.$1");
    s = setEach(correlate(eachRow(s.replaceAll("(?i)\\bCURRENT_SCHEMA\\b", "CURRENT SCHEMA"))));
    s = s.replaceAll("(?i)\\bCURRENT USER\\b", "CURRENT_USER").replaceAll("(?i)\\bCURRENT NODE\\b", "0").replaceAll("(?i)\\b(SYSCAT|SYSIBM)\\.(?!SYSDUMMY1\\b)", "DB2$1.");
    s = s.replaceAll("(?i)^DROP SPECIFIC (PROCEDURE|FUNCTION)\\b", "DROP $1");
    s = s.replaceAll("(?i)\\s+OPTIMIZE FOR \\d+ ROWS", "");
    s = s.replaceAll("(?i)\\s+WITH (RR|RS|CS|UR)\\s+FOR (READ|FETCH) ONLY$", " FOR READ ONLY WITH $1");
    // an index's reverse scans: Derby scans any index both ways
    s = s.replaceAll("(?is)^(CREATE (UNIQUE )?INDEX\\s.*\\))\\s*(ALLOW|DISALLOW) REVERSE SCANS$", "$1");
    s = s.replaceAll("(?i)\\s+MODE DB2SQL\\b", "");
    s = s.replaceAll("(?i)GROUP BY \\((.*)\\)\\s*$", "GROUP BY $1");
    // TIMESTAMPDIFF(n, CHAR(A - B)): the duration from B to A in the unit n (1 microseconds, 2 seconds, 4 minutes, ...)
    m = Pattern.compile("(?i)\\bTIMESTAMPDIFF\\s*\\(\\s*(\\d+)\\s*,\\s*CHAR\\s*\\(\\s*([\\w.]+)\\s*-\\s*([\\w.]+)\\s*\\)\\s*\\)").matcher(s);
    b = new StringBuffer();
    while (m.find()) {
      int unit = Integer.numberOfTrailingZeros(Integer.parseInt(m.group(1)));
      String[] units = {"FRAC_SECOND", "SECOND", "MINUTE", "HOUR", "DAY", "WEEK", "MONTH", "QUARTER", "YEAR"};
      m.appendReplacement(b, "({fn TIMESTAMPDIFF(SQL_TSI_" + units[Math.min(unit, 8)] + ", $3, $2)}" + (unit == 0 ? " / 1000)" : ")"));
    }
    s = decimal(concat(m.appendTail(b).toString()));
    // a sort key that is an expression of a result column's name (AS name), which DB2 resolves and Derby doesn't: the
    // ordering on the select as a table of those columns
    m = Pattern.compile("(?is)^(SELECT\\s.*)\\s+(ORDER BY\\s[^'?]*?)(\\s+FETCH FIRST\\s+\\d+\\s+ROWS? ONLY)?$").matcher(s);
    if (m.matches() && !m.group(2).matches("(?s).*\\w\\.\\w.*") && m.group(2).chars().filter(c -> c == '(').count() == m.group(2).chars().filter(c -> c == ')').count()) {
      Matcher alias = Pattern.compile("(?i)\\bAS\\s+(\\w+)").matcher(m.group(1));
      while (alias.find()) {
        if (m.group(2).matches("(?is).*\\(\\s*" + alias.group(1) + "\\b.*")) {
          s = "SELECT * FROM (" + m.group(1) + ") AS ORDERED " + m.group(2) + (m.group(3) == null ? "" : m.group(3));
          break;
        }
      }
    }
    return s.replaceAll("(?i)\\b(\\w+_TIME)\\s*-\\s*(\\w+_TIME)\\b",
        "CAST({fn TIMESTAMPDIFF(SQL_TSI_FRAC_SECOND, $2, $1)} / 1000000000.0 AS DECIMAL(20,6))");
  }

  /** UPDATE ... SET (c1, c2) = (e1, e2): Derby sets each column on its own (SET c1 = e1, c2 = e2). */
  private static String setEach(String s) {
    Matcher m = Pattern.compile("(?is)^(UPDATE\\s.*?\\sSET\\s*)\\(([^()]*)\\)\\s*=\\s*\\(").matcher(s);
    if (!m.find()) {
      return s;
    }
    List<String> values = new ArrayList<String>();
    int depth = 1, start = m.end(), i = start;
    for (; i < s.length() && depth > 0; i++) {
      char c = s.charAt(i);
      if (c == '\'' && (i = s.indexOf('\'', i + 1)) < 0) {
        return s;
      } else if (c == '(') {
        depth++;
      } else if (c == ')' && --depth == 0 || c == ',' && depth == 1) {
        values.add(s.substring(start, i).trim());
        start = i + 1;
      }
    }
    String[] columns = m.group(2).split(",");
    if (columns.length != values.size() || values.get(0).matches("(?is)SELECT\\b.*")) {
      return s;
    }
    StringBuilder set = new StringBuilder(m.group(1));
    for (int k = 0; k < columns.length; k++) {
      set.append(k > 0 ? ", " : "").append(columns[k].trim()).append(" = ").append(values.get(k));
    }
    return set.append(s.substring(i)).toString();
  }

  /**
   * Whether the stand-in does a DB2 statement itself: storage DDL, range partitions, event monitor statements, ALTER DATABASE,
   * SET SCHEMA.
   */
  static boolean doneHere(String sql) {
    return sql != null && sql.trim().matches("(?is)(CREATE|DROP)\\s+((LARGE|REGULAR|USER|SYSTEM|TEMPORARY|DATABASE)\\s+)*(NODEGROUP|PARTITION GROUP|BUFFERPOOL|TABLESPACES?)\\b.*"
        + "|" + Partitions.STATEMENTS + "|(CREATE|DROP|SET|FLUSH) EVENT MONITOR\\s.*|ALTER DATABASE\\s.*|SET\\s+(CURRENT\\s+)?SCHEMA\\s*=?\\s*(\\w+|\"[^\"]+\"|'\\w+')");
  }

  /** Does a statement that doneHere names, on the Derby connection c. */
  private static void standIn(Connection c, String sql) throws SQLException {
    try {
      if (sql.matches("(?is)\\w+ EVENT MONITOR\\s.*")) {
        EventMonitors.statement(c, sql);
      } else if (sql.matches("(?is)ALTER DATABASE\\s.*")) {
        Monitor.alterDatabase(c, sql);
      } else if (sql.matches(Partitions.STATEMENTS)) {
        Partitions.statement(c, sql);
      } else if (sql.matches("(?is)SET\\s.*")) {
        // DB2 sets a schema that does not exist yet (objects created in it make it); Derby needs it to exist
        String name = sql.replaceAll("(?is)SET\\s+(CURRENT\\s+)?SCHEMA\\s*=?\\s*", "");
        name = name.matches("[\"'].*") ? name.substring(1, name.length() - 1) : name.toUpperCase();
        try (ResultSet rs = c.getMetaData().getSchemas(null, name); Statement s = c.createStatement()) {
          if (!rs.next()) {
            s.execute("CREATE SCHEMA \"" + name + "\"");
          }
          s.execute("SET SCHEMA \"" + name + "\"");
        }
      } else {
        storage(c, sql);
      }
    } catch (SQLException e) {
      throw e instanceof DB2Exception ? e : new DB2Exception(e);
    }
  }

  /** The index after the ')' that closes the '(' before index from, outside quotes; -1 if there is none. */
  private static int closing(String s, int from) {
    int close = from, depth = 1;
    for (boolean quoted = false; close < s.length() && depth > 0; close++) {
      char c = s.charAt(close);
      quoted ^= c == '\'';
      depth += quoted ? 0 : c == '(' ? 1 : c == ')' ? -1 : 0;
    }
    return depth == 0 ? close : -1;
  }

  /**
   * EVMON_FORMAT_UE_TO_XML and _TO_STREAM take FOR EACH ROW OF (fullselect), which Derby's functions cannot: the stand-in's
   * take the fullselect's text (EventMonitors.format).
   */
  private static String eachRow(String s) {
    Matcher m = Pattern.compile("(?is)\\bEVMON_FORMAT_UE_TO_(XML|STREAM)\\s*\\([^,()]*,\\s*FOR EACH ROW OF\\s*\\(").matcher(s);
    while (m.find()) {
      int close = closing(s, m.end());
      if (close < 0) {
        break;
      }
      s = s.substring(0, m.end() - 1).replaceAll("(?is)FOR EACH ROW OF\\s*$", "") + "'" + s.substring(m.end(), close - 1).replace("'", "''") + "'"
          + s.substring(close);
      m.reset(s);
    }
    return s;
  }

  /** A derived table without a correlation name, which DB2 allows and Derby does not, gets one: DT1, DT2, ... */
  private static String correlate(String s) {
    Matcher m = Pattern.compile("(?i)\\b(FROM|JOIN)\\s*\\((?=\\s*(SELECT|VALUES|WITH)\\b)").matcher(s);
    for (int from = 0, n = 1; m.find(from); from = m.start() + 1) {
      int close = closing(s, m.end());
      if (close > 0 && s.substring(close).matches("(?is)\\s*($|[,)]|(WHERE|GROUP|ORDER|FETCH|HAVING|UNION|EXCEPT|INTERSECT|JOIN|INNER|LEFT"
          + "|RIGHT|FULL|CROSS|ON|WITH|FOR|OPTIMIZE)\\b).*")) {
        s = s.substring(0, close) + " AS DT" + n++ + s.substring(close);
        m = m.reset(s);
        m.find(from);
      }
    }
    return s;
  }

  /**
   * CREATE and DROP of a node group (database partition group), buffer pool or table space as a row added to or
   * removed from its DB2SYSCAT table, with a table space's containers (DB2SYSCAT.CONTAINERS; a container path is made
   * as DB2 makes it); names are folded to upper case as DB2 does. A name that is there already on CREATE, or missing
   * on DROP, is DB2's error, and nothing is changed.
   */
  private static void storage(Connection c, String s) throws SQLException {
    String group = "(?:NODEGROUP|DATABASE PARTITION GROUP)";
    // clauses are looked for outside quoted container paths
    String clauses = s.replaceAll("'[^']*'", "''");
    java.util.List<Object[]> rows = new java.util.ArrayList<Object[]>();
    Matcher m = Pattern.compile("(?is)CREATE " + group + " (\\w+) ON (?:NODES?|DBPARTITIONNUMS?) \\(([\\d\\s,]+)\\)\\s*").matcher(s);
    Matcher bp = Pattern.compile("(?is)CREATE BUFFERPOOL (\\w+)(.*)").matcher(clauses);
    Matcher ts = Pattern.compile("(?is)CREATE (LARGE |REGULAR |USER TEMPORARY |SYSTEM TEMPORARY |TEMPORARY )?TABLESPACE (\\w+)(.*)")
        .matcher(clauses);
    Matcher drop = Pattern.compile("(?is)DROP (" + group + "|BUFFERPOOL|TABLESPACES?) ((?:\\w+\\s*,\\s*)*\\w+)\\s*").matcher(s);
    if (m.matches()) {
      for (String node : m.group(2).trim().split("\\s*,\\s*")) {
        rows.add(new Object[] {"INSERT INTO DB2SYSCAT.NODEGROUPDEF (NGNAME, NODENUM) VALUES (?, ?)", m.group(1).toUpperCase(), Short.valueOf(node)});
      }
    } else if (bp.matches()) {
      String size = clause(bp.group(2), "\\bSIZE (\\d+)", null);
      rows.add(new Object[] {"INSERT INTO DB2SYSCAT.BUFFERPOOLS (BPNAME, NGNAME, NPAGES, PAGESIZE) VALUES (?, ?, ?, ?)",
          bp.group(1).toUpperCase(), clause(bp.group(2), group + " (\\w+)", "IBMDEFAULTGROUP"), size == null ? null : Integer.valueOf(size),
          pageSize(bp.group(2))});
    } else if (ts.matches()) {
      String kind = ts.group(1) == null ? "" : ts.group(1).trim().toUpperCase();
      String managed = clause(ts.group(3), "\\bMANAGED BY (SYSTEM|DATABASE)\\b", "AUTOMATIC");
      boolean sms = managed.equals("SYSTEM");
      String type = kind.startsWith("USER") ? "U" : kind.endsWith("TEMPORARY") ? "T" : kind.equals("REGULAR") || kind.isEmpty() && sms ? "A" : "L";
      String name = ts.group(2).toUpperCase();
      rows.add(new Object[] {"INSERT INTO DB2SYSCAT.TABLESPACES (TBSPACE, TBSPACETYPE, DATATYPE, PAGESIZE, NGNAME, BUFFERPOOLID, SGNAME)"
          + " VALUES (?, ?, ?, ?, ?, (SELECT BUFFERPOOLID FROM DB2SYSCAT.BUFFERPOOLS WHERE BPNAME = ?), ?)", name, sms ? "S" : "D", type,
          pageSize(ts.group(3)), clause(ts.group(3), "\\bIN (?:" + group + " )?(\\w+)", type.equals("T") ? "IBMTEMPGROUP" : "IBMDEFAULTGROUP"),
          clause(ts.group(3), "\\bBUFFERPOOL (\\w+)", "IBMDEFAULTBP"), managed.equals("AUTOMATIC") ? "IBMSTOGROUP" : null});
      // the containers of USING ('path', ...) or USING (FILE 'path' size, DEVICE 'path' size); $N is the partition: 0
      Matcher using = Pattern.compile("(?is)\\bUSING\\s*\\((.*?)\\)(?=(?:[^']*'[^']*')*[^']*$)").matcher(s);
      Matcher container = Pattern.compile("(?i)(FILE|DEVICE)?\\s*'([^']*)'").matcher(using.find() ? using.group(1) : "");
      while (container.find()) {
        File path = new File(container.group(2).replace("$N", "0"));
        if (!path.isAbsolute()) {
          path = new File(Monitor.folder(c), path.getPath());
        }
        if (sms) {
          path.mkdirs();
        }
        rows.add(new Object[] {"INSERT INTO DB2SYSCAT.CONTAINERS (TBSPACE, CONTAINER_NAME, CONTAINER_TYPE) VALUES (?, ?, ?)", name,
            path.getPath(), sms ? "P" : container.group(1).substring(0, 1).toUpperCase()});
      }
    } else if (drop.matches()) {
      String kind = drop.group(1).toUpperCase();
      String table = kind.startsWith("B") ? "BUFFERPOOLS WHERE BPNAME" : kind.startsWith("T") ? "TABLESPACES WHERE TBSPACE" : "NODEGROUPDEF WHERE NGNAME";
      for (String name : drop.group(2).toUpperCase().split("\\s*,\\s*")) {
        try (PreparedStatement ps = c.prepareStatement("SELECT 1 FROM DB2SYSCAT." + table + " = ?")) {
          ps.setString(1, name);
          if (!ps.executeQuery().next()) {
            throw new SQLException("The object to be dropped is an undefined name: " + name, "42704");
          }
        }
        rows.add(new Object[] {"DELETE FROM DB2SYSCAT." + table + " = ?", name});
        if (kind.startsWith("T")) {
          rows.add(new Object[] {"DELETE FROM DB2SYSCAT.CONTAINERS WHERE TBSPACE = ?", name});
        }
      }
    }
    for (Object[] row : rows) {
      try (PreparedStatement ps = c.prepareStatement((String) row[0])) {
        for (int i = 1; i < row.length; i++) {
          ps.setObject(i, row[i]);
        }
        ps.executeUpdate();
      } catch (SQLException e) {
        throw "23505".equals(e.getSQLState()) ? new SQLException("The object to be created already exists: " + s, "42710") : e;
      }
    }
  }

  /** The name or number the regex finds in the clauses, in upper case, else the default. */
  private static String clause(String clauses, String regex, String otherwise) {
    Matcher m = Pattern.compile("(?is)" + regex).matcher(clauses);
    return m.find() ? m.group(1).toUpperCase() : otherwise;
  }

  /** PAGESIZE n or nK (or n K) in bytes; DB2's default is 4K. */
  private static int pageSize(String clauses) {
    String size = clause(clauses, "\\bPAGESIZE (\\d+(?:\\s*K)?)", "4K").replace(" ", "");
    return size.endsWith("K") ? Integer.parseInt(size.substring(0, size.length() - 1)) * 1024 : Integer.parseInt(size);
  }

  /** A Derby error as DB2 reports it: SQLCODE, SQLSTATE, message and message tokens. */
  private static final class DB2Exception extends SQLException implements DB2Diagnosable {
    private static final long serialVersionUID = 1L;
    private final DB2Sqlca sqlca;

    DB2Exception(SQLException e) {
      super(e.getMessage(), DB2_SQLSTATES.getOrDefault(sqlCode(e), e.getSQLState()), sqlCode(e), e);
      String[] tokens = new String[0];
      for (Throwable t = e; t != null; t = t.getCause()) {
        if (t instanceof StandardException && ((StandardException) t).getArguments() != null) {
          Object[] arguments = ((StandardException) t).getArguments();
          tokens = new String[arguments.length];
          for (int i = 0; i < tokens.length; i++) {
            tokens[i] = String.valueOf(arguments[i]);
          }
        }
      }
      sqlca = new DB2Sqlca(getErrorCode(), getSQLState(), getMessage(), tokens);
      if (e.getNextException() != null) {
        setNextException(new DB2Exception(e.getNextException()));
      }
    }

    private static int sqlCode(SQLException e) {
      for (String[] codes : SQLCODES) {
        for (int i = 1; i < codes.length; i++) {
          if (codes[i].equals(e.getSQLState())) {
            return Integer.parseInt(codes[0]);
          }
        }
      }
      // any other error: Derby's own error code, negative as DB2 error codes are
      return -Math.abs(e.getErrorCode());
    }

    public DB2Sqlca getSqlca() {
      return sqlca;
    }

    public void printTrace(PrintWriter pw, String header) {
      pw.println(header + getClass().getName() + ": " + getMessage());
    }
  }
}
