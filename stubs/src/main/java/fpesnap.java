// Stand-in for the server's routine library fpesnap (fpesnap648_<build level>): the C entry points of the performance
// database's procedures DB2PM.PM* (rows of DB2PM.MT_SP), which the DB2 stand-in runs as these Java routines
// (com.ibm.db2.jcc.DB2Routines), on the connection of the caller.
// - pmGetStatus: the running server's state. The server records that it runs in its instance folder (DB2PM.VERSION's
//   DB2PEHOMEDIR): its control socket's port file db2peskt.prop, which it deletes when it ends; the routine asks that
//   socket, as PESocketClient does, for the status of the server and of the instance.
// - pmGet, pmGetPs, pmGetList: a snapshot of categories of a monitored instance. For each of the instance's databases
//   (DB2PM.DATABASES) it reads the database server's monitor (SYSIBMADM views, table functions, catalog) over a
//   connection to that database, and writes one row set per table of each category (DB2PM.MT_TABLE, MT_HD_CATEGORY) into
//   the caller's session tables SESSION.<table> (declared from DB2PM.MT_COLUMN) or the instance's history tables.
//   Columns that the monitor has no value for stay null; of the buffer pool counters, the monitor has the data reads of
//   the default buffer pool, Derby's page cache (SYSIBMADM.SNAPBP), the others stay null; the table spaces' reads and
//   writes stay null, as Derby's page cache counts the reads of the whole database, not by table space; the applications'
//   commits and connection times are those the monitor keeps of their connections (MON_GET_CONNECTION), a database's
//   connects since its activation (TOTAL_CONS) those it counts (SNAPDB).
//   Locks in conflict (LOCKINGCONFLICTS) come from the database engine's lock table (Derby's SYSCS_DIAG.LOCK_TABLE) and
//   the DB2 stand-in's XID_APPLICATION, which names the application of each lock's transaction; a locked table's table
//   space is the one DB2 puts a table in when CREATE TABLE names none (the stand-in keeps no other), the catalog's for
//   the engine's own tables.
// - pmGet without an instance: a gateway's snapshot (categories DB2C_SYSTEM, DB2C_APPLICATION), whose current values are
//   the history of the gateways' last streams that the server took in (pmAgent), which the client reads.
// - pmAction: runs a command of the client on the instance's database through ADMIN_CMD.
// - pmAgent: the DB2 Connect gateways' data, which the end-to-end agents store as streams in blocks (DB2PM.DB2C_SYSTEM,
//   DB2C_APPLICATION): it takes each whole stream into the history tables of its category and deletes its blocks.
// - pmInit: the folder of the routines' trace file (the server's home, as the server tells in its log).
// - pmUsage: registers the instance's use of the routines; nothing is kept.
// - pmRequest: sends a request of the repository's triggers to the server instance whose schema it names (ConnRequest).

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class fpesnap {

  private static final String STARTED = "STARTED";
  private static final String NOT_STARTED = "NOT STARTED";

  /** The monitor's rows of each snapshot table, in DB2's SQL, named by the table's columns; ? is the database's name. */
  private static final Map<String, String> SOURCES = new HashMap<String, String>();

  static {
    String member = "DBPARTITIONNUM AS MEMBER_ID, 'PART' || TRIM(CHAR(DBPARTITIONNUM)) AS MEMBER";
    SOURCES.put("APPL", "SELECT " + member + ", AGENT_ID, APPL_ID, APPL_NAME, PRIMARY_AUTH_ID AS AUTH_ID, DB_NAME, DB_PATH,"
        + " APPL_STATUS AS APPL_STATUS_ST, CLIENT_NNAME, CLIENT_PROTOCOL, M.CONNECTION_START_TIME AS APPL_CON_TIME,"
        + " M.TOTAL_APP_COMMITS AS COMMIT_SQL_STMTS FROM SYSIBMADM.SNAPAPPL_INFO"
        + " LEFT JOIN TABLE (SYSPROC.MON_GET_CONNECTION(CAST(NULL AS BIGINT), -1)) AS M ON M.APPLICATION_HANDLE = AGENT_ID");
    SOURCES.put("STATEMENT", "SELECT AGENT_ID, STMT_TEXT FROM SYSIBMADM.SNAPSTMT");
    SOURCES.put("DB2", "SELECT 0 AS MEMBER_ID, 'PART0' AS MEMBER, INST_NAME AS SERVER_INSTANCE_NAME, 'ACTIVE' AS DB2_STATUS_ST,"
        + " (SELECT COUNT(*) FROM SYSIBMADM.SNAPAPPL_INFO WHERE CLIENT_PROTOCOL = 'LOCAL') AS LOCAL_CONS,"
        + " (SELECT COUNT(*) FROM SYSIBMADM.SNAPAPPL_INFO WHERE CLIENT_PROTOCOL <> 'LOCAL') AS REM_CONS_IN"
        + " FROM TABLE (SYSPROC.ENV_GET_INST_INFO()) AS I");
    SOURCES.put("DBASE", "SELECT 0 AS MEMBER_ID, 'PART0' AS MEMBER, CAST(? AS VARCHAR(128)) AS DB_NAME, 'ACTIVE' AS DB_STATUS_ST,"
        + " (SELECT MAX(DB_PATH) FROM SYSIBMADM.SNAPAPPL_INFO) AS DB_PATH, (SELECT COUNT(*) FROM SYSIBMADM.SNAPAPPL_INFO) AS APPLS_CUR_CONS,"
        + " (SELECT TOTAL_CONS FROM SYSIBMADM.SNAPDB) AS TOTAL_CONS FROM SYSIBM.SYSDUMMY1");
    SOURCES.put("BUFFERPOOL", "SELECT 0 AS MEMBER_ID, 'PART0' AS MEMBER, CAST(? AS VARCHAR(128)) AS DB_NAME, B.BPNAME AS BP_NAME,"
        + " B.BUFFERPOOLID AS BP_ID, S.POOL_DATA_L_READS, S.POOL_DATA_P_READS FROM SYSCAT.BUFFERPOOLS B JOIN SYSIBMADM.SNAPBP S"
        + " ON S.BP_NAME = B.BPNAME");
    SOURCES.put("TABLESPACE", "SELECT CAST(? AS VARCHAR(128)) AS DB_NAME, S.TBSP_NAME AS TABLESPACE_NAME, S.TBSP_ID AS TABLESPACE_ID,"
        + " S.TBSP_PAGE_SIZE AS TABLESPACE_PAGE_SIZE, T.BUFFERPOOLID AS TABLESPACE_CUR_POOL_ID FROM SYSIBMADM.SNAPTBSP S"
        + " JOIN SYSCAT.TABLESPACES T ON T.TBSPACE = S.TBSP_NAME");
    SOURCES.put("DYNSQL", "SELECT CAST(? AS VARCHAR(128)) AS DB_NAME, NUM_EXECUTIONS, STMT_TEXT FROM SYSIBMADM.SNAPDYN_SQL");
    SOURCES.put("TABLES", "SELECT CAST(? AS VARCHAR(128)) AS DB_NAME, TABSCHEMA AS TABLE_SCHEMA, TABNAME AS TABLE_NAME, DATA_OBJECT_PAGES,"
        + " INDEX_OBJECT_PAGES FROM SYSIBMADM.SNAPTAB");
    // locks: the engine's lock table, a lock name being its table's and its own, and the application of its transaction
    String conflict = " FROM SYSCS_DIAG.LOCK_TABLE L WHERE EXISTS (SELECT 1 FROM SYSCS_DIAG.LOCK_TABLE W WHERE W.STATE = 'WAIT'"
        + " AND W.TABLENAME = L.TABLENAME AND W.LOCKNAME = L.LOCKNAME)";
    SOURCES.put("LOCKEDRES", "SELECT DISTINCT CAST(? AS VARCHAR(128)) AS DB_NAME, L.TABLENAME AS TABLE_NAME, (SELECT MAX(T.TABSCHEMA)"
        + " FROM SYSCAT.TABLES T WHERE T.TABNAME = L.TABLENAME) AS TABLE_SCHEMA, L.TABLENAME || ' ' || L.LOCKNAME AS LOCK_NAME,"
        + " L.TYPE AS LOCK_OBJECT_TYPE_ST, CASE L.TABLETYPE WHEN 'S' THEN 'SYSCATSPACE' ELSE (SELECT MIN(S.TBSPACE) FROM SYSCAT.TABLESPACES S"
        + " WHERE S.DATATYPE IN ('A', 'L') AND S.TBSPACE <> 'SYSCATSPACE') END AS TABLESPACE_NAME" + conflict + " WITH UR");
    SOURCES.put("APPLINLOCKCONF", "SELECT A.AGENT_ID, A.PRIMARY_AUTH_ID AS AUTH_ID, CAST(? AS VARCHAR(128)) AS INPUT_DB_ALIAS,"
        + " CASE L.STATE WHEN 'WAIT' THEN 'LOCKWAIT' ELSE A.APPL_STATUS END AS APPL_STATUS_ST, L.TABLENAME || ' ' || L.LOCKNAME AS LOCK_NAME"
        + conflict.replaceFirst(" WHERE", " JOIN SYSIBMADM.SNAPAPPL_INFO A ON A.APPL_ID = SYSPROC.XID_APPLICATION(L.XID) WHERE"));
    StringBuilder dbm = new StringBuilder("SELECT 0 AS MEMBER_ID, 'PART0' AS MEMBER");
    for (String name : new String[] {"NNAME", "TPNAME:TP_MON_NAME", "FILESERVER", "NUMDB", "RELEASE", "DFT_MON_UOW", "DFT_MON_STMT",
        "DFT_MON_TABLE", "DFT_MON_BUFPOOL", "DFT_MON_LOCK", "DFT_MON_SORT", "DFT_MON_TIMESTAMP"}) {
      String[] column = (name + ":" + name).split(":");
      dbm.append(", MAX(CASE WHEN UPPER(NAME) = '").append(column[1]).append("' THEN VALUE END) AS ").append(column[0]);
    }
    SOURCES.put("DBMCFG", dbm + ", (SELECT INST_NAME FROM TABLE (SYSPROC.ENV_GET_INST_INFO()) AS I) AS SERVER_INSTANCE_NAME"
        + " FROM SYSIBMADM.DBMCFG");
    SOURCES.put("DBCFG", "SELECT CAST(? AS VARCHAR(128)) AS DB_NAME, MAX(CASE WHEN UPPER(NAME) = 'DFT_QUERYOPT' THEN VALUE END) AS"
        + " DFT_QUERYOPT, MAX(CASE WHEN UPPER(NAME) = 'DFT_REFRESH_AGE' THEN VALUE END) AS DFT_REFRESH_AGE,"
        + " MAX(CASE WHEN UPPER(NAME) = 'LOCKTIMEOUT' THEN VALUE END) AS LOCKTIMEOUT FROM SYSIBMADM.DBCFG");
  }

  /** The bits of DB2's switch set (dft_monswitches), in the order of its switches' settings. */
  private static final String[] SWITCHES = {"DFT_MON_UOW", "DFT_MON_STMT", "DFT_MON_TABLE", "DFT_MON_BUFPOOL", "DFT_MON_LOCK",
      "DFT_MON_SORT", "DFT_MON_TIMESTAMP"};

  private fpesnap() {
  }

  /** DB2PM.PMGETSTATUS(OUT status): STARTED while the server runs, else NOT STARTED. */
  public static void pmGetStatus(String[] status) throws SQLException {
    status[0] = serverStatus(null);
  }

  /**
   * DB2PM.PMGETSTATUS(IN instance id, OUT status): STARTED while the server runs the instance, NOT STARTED while it
   * doesn't, ID NOT CONFIGURED for an instance the server doesn't know.
   */
  public static void pmGetStatus(int instanceId, String[] status) throws SQLException {
    status[0] = serverStatus(instanceId);
  }

  /**
   * DB2PM.PMGET(IN instance id, IN categories, IN into session tables (1) or history (0), IN partition, OUT timestamp, OUT
   * return code, OUT message): a snapshot of the categories (comma separated) at the returned timestamp.
   */
  public static void pmGet(int instanceId, String categories, int session, short partition, String[] timestamp, int[] rc,
      String[] message) throws SQLException {
    snapshot(instanceId, categories, session == 1, timestamp, rc, message);
  }

  /**
   * DB2PM.PMGET(IN categories, IN into session tables (1) or history (0), IN partition, OUT timestamp, OUT return code,
   * OUT message) of a gateway, which has no instance: the gateways' tables of the categories are global history tables
   * (DB2PM.DCS_*), into which the server takes the end-to-end agents' streams (pmAgent); their current values are those of
   * the last time the server took in each category (DB2PM.HISTORYTOC), the earliest of these for several. Null while
   * there is none.
   */
  public static void pmGet(String categories, int session, short partition, String[] timestamp, int[] rc, String[] message)
      throws SQLException {
    timestamp[0] = null;
    for (String category : categories.split(",")) {
      String last = value("SELECT MAX(HT_TIMESTAMP) FROM DB2PM.HISTORYTOC WHERE HT_DATA = ?", category.trim());
      timestamp[0] = timestamp[0] == null || last != null && last.compareTo(timestamp[0]) < 0 ? last : timestamp[0];
    }
    rc[0] = 0;
    message[0] = "";
  }

  /** DB2PM.PMGETPS: PMGET for a partition set; this instance has one partition. */
  public static void pmGetPs(int instanceId, String categories, int session, int partitionSet, String[] timestamp, int[] rc,
      String[] message) throws SQLException {
    snapshot(instanceId, categories, session == 1, timestamp, rc, message);
  }

  /** DB2PM.PMGETLIST(IN instance id, IN categories, IN partition set, IN partitions, OUT ...): PMGET into the history. */
  public static void pmGetList(int instanceId, String categories, int partitionSet, String partitions, String[] timestamp,
      int[] rc, String[] message) throws SQLException {
    snapshot(instanceId, categories, false, timestamp, rc, message);
  }

  /**
   * DB2PM.PMAGENT(IN categories, OUT timestamp, OUT return code, OUT message): for each category (DB2C_SYSTEM,
   * DB2C_APPLICATION), the streams that the end-to-end agents have stored in its table, each in blocks of 2500 bytes
   * numbered from 1 under the agent's ID (E2ELogic), go into the category's history tables, and their blocks are
   * deleted; a stream whose last block is full is still being stored and waits. The gateways of the streams taken are
   * active, the others age by one call and go at age 100. The timestamp is that of the rows, null when none was taken.
   */
  public static void pmAgent(String categories, String[] timestamp, int[] rc, String[] message) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    Timestamp now = now();
    java.util.Set<Integer> taken = new java.util.TreeSet<Integer>();
    for (String category : categories.split(",")) {
      String table = "DB2PM." + category.trim(), prefix = table.endsWith("SYSTEM") ? "DB2CS_" : "DB2CA_";
      // the history tables' columns by their field names
      Map<String, String[]> columns = new HashMap<String, String[]>();
      try (PreparedStatement ps = c.prepareStatement("SELECT MC_FIELD_NAME, MT_TABLE_NAME, MC_COLUMN_NAME FROM DB2PM.MT_TABLE JOIN"
          + " DB2PM.MT_COLUMN ON MC_TABLE_NAME = MT_TABLE_NAME WHERE MT_HD_CATEGORY = ? AND MT_SCHEMA = 'DB2PM' AND MC_FIELD_NAME IS NOT NULL")) {
        ps.setString(1, category.trim());
        try (ResultSet rs = ps.executeQuery()) {
          while (rs.next()) {
            columns.put(rs.getString(1), new String[] {rs.getString(2), rs.getString(3)});
          }
        }
      }
      Map<Integer, java.io.ByteArrayOutputStream> streams = new java.util.TreeMap<Integer, java.io.ByteArrayOutputStream>();
      Map<Integer, int[]> last = new HashMap<Integer, int[]>();
      try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT " + prefix + "ID, " + prefix + "BLOCKNO, " + prefix
          + "DATA FROM " + table + " ORDER BY 1, 2")) {
        while (rs.next()) {
          byte[] block = rs.getBytes(3);
          streams.computeIfAbsent(rs.getInt(1), id -> new java.io.ByteArrayOutputStream()).write(block, 0, block.length);
          last.put(rs.getInt(1), new int[] {rs.getInt(2), block.length});
        }
      }
      Map<String, List<Map<String, Object>>> rows = new java.util.LinkedHashMap<String, List<Map<String, Object>>>();
      for (Map.Entry<Integer, java.io.ByteArrayOutputStream> stream : streams.entrySet()) {
        if (last.get(stream.getKey())[1] < 2500) {
          String gateway = value("SELECT UPPER(TRIM(DB2CG_NAME)) FROM DB2PM.DB2C_GATEWAY WHERE DB2CG_ID = ?", stream.getKey());
          for (Map<String, Object> block : dataBlocks(stream.getValue().toByteArray(), gateway)) {
            Map<String, Map<String, Object>> row = new HashMap<String, Map<String, Object>>();
            for (Map.Entry<String, Object> counter : block.entrySet()) {
              String[] column = columns.get(counter.getKey());
              if (column != null) {
                row.computeIfAbsent(column[0], t -> new java.util.LinkedHashMap<String, Object>()).put(column[1], counter.getValue());
              }
            }
            row.forEach((t, values) -> rows.computeIfAbsent(t, r -> new ArrayList<Map<String, Object>>()).add(values));
          }
          try (PreparedStatement ps = c.prepareStatement("DELETE FROM " + table + " WHERE " + prefix + "ID = ? AND " + prefix + "BLOCKNO <= ?")) {
            ps.setInt(1, stream.getKey());
            ps.setInt(2, last.get(stream.getKey())[0]);
            ps.executeUpdate();
          }
          taken.add(stream.getKey());
        }
      }
      for (Map.Entry<String, List<Map<String, Object>>> history : rows.entrySet()) {
        write(c, "DB2PM." + history.getKey(), history.getValue(), now);
      }
    }
    try (Statement s = c.createStatement();
        PreparedStatement ps = c.prepareStatement("UPDATE DB2PM.DB2C_GATEWAY SET DB2CG_STATUS = 'ACTIVE', DB2CG_AGE = 0 WHERE DB2CG_ID = ?")) {
      s.executeUpdate("UPDATE DB2PM.DB2C_GATEWAY SET DB2CG_STATUS = 'INACTIVE', DB2CG_AGE = COALESCE(DB2CG_AGE, 0) + 1");
      for (int id : taken) {
        ps.setInt(1, id);
        ps.executeUpdate();
      }
      s.executeUpdate("DELETE FROM DB2PM.DB2C_GATEWAY WHERE DB2CG_AGE >= 100");
    }
    timestamp[0] = taken.isEmpty() ? null : now.toString();
    rc[0] = 0;
    message[0] = "";
  }

  /**
   * The data blocks of an agent's stream (E2ELogic.prepareMultiDataResultStream, text in UTF-8 for a performance database
   * that is not on a mainframe), each as its counters' values by their names after the field prefix of its group; a
   * counter that the agent could not collect is null; the gateway's name as its counter GWIPHOST.
   */
  private static List<Map<String, Object>> dataBlocks(byte[] stream, String gateway) {
    Map<Integer, String> prefixes = Map.of(1001, "DCA_", 1003, "DCS_", 1005, "DCR_");
    List<Map<String, Object>> blocks = new ArrayList<Map<String, Object>>();
    List<Object[]> definition = new ArrayList<Object[]>();
    java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(stream);
    while (in.remaining() >= 60) {
      // a block's header: its kind, segment, control, timestamp and filler, group, count and length
      String kind = text(in, 12);
      in.position(in.position() + 36);
      String prefix = prefixes.getOrDefault(in.getInt(), "");
      in.getInt();
      int length = in.getInt();
      if (kind.equals("ERROR")) {
        // its error code, a zero, and its messages of 100 characters, each after its length
        in.position(in.position() + 8 + (length - 60) / 100 * 102);
      } else if (kind.equals("DEFINITION")) {
        definition.clear();
        for (int i = 0; i < (length - 60) / 56; i++) {
          String name = text(in, 16);
          char type = (char) in.get();
          in.position(in.position() + 3);
          definition.add(new Object[] {name, type, in.getInt()});
          in.position(in.position() + 32);
        }
      } else {
        in.getInt();
        Map<String, Object> block = new HashMap<String, Object>();
        block.put(prefix + "GWIPHOST", gateway);
        for (Object[] field : definition) {
          char type = (Character) field[1];
          int size = (Integer) field[2], start = in.position();
          // a VARCHAR's length is that of the whole text, whose first size bytes the agent sends
          Object value = type == 'I' ? Integer.valueOf(in.getInt()) : type == 'V' ? text(in, Math.min(in.getShort(), size)) : text(in, size);
          in.position(start + size + (type == 'V' ? 2 : 0));
          block.putIfAbsent(prefix + field[0], in.get() == 'P' ? null : value);
        }
        blocks.add(block);
      }
    }
    return blocks;
  }

  /** The next count bytes of a stream as text, trimmed. */
  private static String text(java.nio.ByteBuffer in, int count) {
    byte[] bytes = new byte[count];
    in.get(bytes);
    return new String(bytes, java.nio.charset.StandardCharsets.UTF_8).trim();
  }

  /** DB2PM.PMINIT(OUT return code, OUT trace folder). */
  public static void pmInit(int[] rc, String[] folder) throws SQLException {
    String home = value("SELECT V_VALUE FROM DB2PM.VERSION WHERE V_FIELD = ?", "DB2PEHOMEDIR");
    folder[0] = home == null ? "" : new java.io.File(home).getParent();
    rc[0] = 0;
  }

  /** DB2PM.PMUSAGE(IN instance id, OUT return code, OUT message). */
  public static void pmUsage(int instanceId, int[] rc, String[] message) {
    rc[0] = 0;
    message[0] = "";
  }

  /** pmRequest(schema, request): the request to the server's instance of that schema, at the port it listens on. */
  public static void pmRequest(String schema, int request) throws SQLException {
    com.ibm.db2pm.server.db.DBE_Instances instance = new com.ibm.db2pm.server.db.DBE_Instances("DB2PM");
    instance.setI_schema_db2pm(schema);
    com.ibm.db2pm.server.master.PEInstanceData data = new com.ibm.db2pm.server.master.PEInstanceData();
    data.setInstance(instance);
    com.ibm.db2pm.server.base.ConnRequest sender = new com.ibm.db2pm.server.base.ConnRequest(data);
    if (sender.init(DriverManager.getConnection("jdbc:default:connection"))) {
      sender.send(request, null);
    }
  }

  /**
   * DB2PM.PMACTION(IN instance id, IN user, IN password, IN command, IN parameters, OUT return code, OUT message): the
   * client's commands FORCE (agent id, ...) and SETDBMCFG (name, value; a monitor switch's 1 or 0 is ON or OFF), any
   * other as a command of ADMIN_CMD, on the instance's first database. The return code is the command's SQLCODE.
   */
  public static void pmAction(int instanceId, String user, String password, String command, String parameters, int[] rc,
      String[] message) throws SQLException {
    String[] p = parameters == null ? new String[0] : parameters.split("\\s*,\\s*");
    String cmd = command.trim().toUpperCase();
    String admin = cmd.equals("FORCE") ? "FORCE APPLICATION (" + p[0] + ")"
        : cmd.equals("SETDBMCFG") ? "UPDATE DBM CFG USING " + p[0] + " " + (p[0].toUpperCase().startsWith("DFT_MON_") && p[1].matches("[01]")
            ? (p[1].equals("1") ? "ON" : "OFF") : p[1])
        : (command + (parameters == null ? "" : " " + parameters)).trim();
    rc[0] = 0;
    message[0] = "";
    Map<String, Connection> databases = new java.util.LinkedHashMap<String, Connection>();
    try {
      databases(instanceId, databases);
      try (PreparedStatement ps = databases.values().iterator().next().prepareStatement("CALL SYSPROC.ADMIN_CMD(?)")) {
        ps.setString(1, admin);
        ps.execute();
      }
    } catch (SQLException e) {
      rc[0] = e.getErrorCode() == 0 ? -1 : e.getErrorCode();
      message[0] = e.getMessage();
    } finally {
      for (Connection db : databases.values()) {
        db.close();
      }
    }
  }

  /** The snapshot of PMGET, PMGETPS and PMGETLIST; an error of the monitored database is its return code. */
  private static void snapshot(int instanceId, String categories, boolean session, String[] timestamp, int[] rc, String[] message)
      throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    String schema = value("SELECT I_SCHEMA_DB2PM FROM DB2PM.INSTANCES WHERE I_INSTANCE_ID = ?", instanceId);
    rc[0] = 0;
    message[0] = "";
    if (schema == null) {
      rc[0] = -1;
      message[0] = "The instance " + instanceId + " is not configured.";
      return;
    }
    Timestamp now = now();
    List<String> tables = tables(c, categories, session);
    for (String table : tables) {
      if (session) {
        declare(c, table);
      }
    }
    Map<String, Connection> databases = new java.util.LinkedHashMap<String, Connection>();
    try {
      databases(instanceId, databases);
      for (Map.Entry<String, Connection> database : databases.entrySet()) {
        for (String table : tables) {
          if (SOURCES.containsKey(table)) {
            write(c, session ? "SESSION." + table : schema + "." + table, rows(database.getValue(), table, database.getKey()), now);
          }
        }
      }
      timestamp[0] = now.toString();
    } catch (SQLException e) {
      rc[0] = e.getErrorCode() == 0 ? -1 : e.getErrorCode();
      message[0] = e.getMessage();
    } finally {
      for (Connection db : databases.values()) {
        db.close();
      }
    }
  }

  /** The snapshot tables of the categories (comma separated), online (SESSION) or history, by MT_TABLEELEMENTID. */
  static List<String> tables(Connection c, String categories, boolean session) throws SQLException {
    List<String> tables = new ArrayList<String>();
    try (PreparedStatement ps = c.prepareStatement("SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE WHERE MT_HD_CATEGORY = ?"
        + " AND MT_SCHEMA = ? ORDER BY MT_TABLEELEMENTID")) {
      ps.setString(2, session ? "SESSION" : "<SCHEMA_DB2PM>");
      for (String category : categories.split(",")) {
        ps.setString(1, category.trim());
        try (ResultSet rs = ps.executeQuery()) {
          while (rs.next()) {
            tables.add(rs.getString(1));
          }
        }
      }
    }
    return tables;
  }

  /** The session table of a snapshot table, declared from its MT_COLUMN rows, and emptied. */
  static void declare(Connection c, String table) throws SQLException {
    try (Statement s = c.createStatement()) {
      s.executeUpdate("DELETE FROM SESSION." + table);
    } catch (SQLException e) {
      StringBuilder columns = new StringBuilder();
      try (PreparedStatement ps = c.prepareStatement("SELECT MC_COLUMN_NAME, MC_DATA_TYPE FROM DB2PM.MT_COLUMN WHERE MC_TABLE_NAME = ?"
          + " ORDER BY MC_COLUMN_NO")) {
        ps.setString(1, table);
        try (ResultSet rs = ps.executeQuery()) {
          while (rs.next()) {
            columns.append(columns.length() == 0 ? "" : ", ").append(rs.getString(1)).append(' ').append(rs.getString(2));
          }
        }
      }
      try (Statement s = c.createStatement()) {
        s.execute("DECLARE GLOBAL TEMPORARY TABLE SESSION." + table + " (" + columns + ") ON COMMIT PRESERVE ROWS NOT LOGGED");
      }
    }
  }

  /** The monitor's rows of a table, read on the database's connection, as column -> value. */
  private static List<Map<String, Object>> rows(Connection db, String table, String database) throws SQLException {
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    String sql = SOURCES.get(table);
    try (PreparedStatement source = db.prepareStatement(sql)) {
      if (sql.contains("?")) {
        source.setString(1, database);
      }
      try (ResultSet rs = source.executeQuery()) {
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
          Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
          for (int i = 1; i <= md.getColumnCount(); i++) {
            row.put(md.getColumnLabel(i), rs.getObject(i));
          }
          if (table.equals("DBMCFG")) {
            int bits = 0;
            for (int bit = 0; bit < SWITCHES.length; bit++) {
              bits |= "ON".equalsIgnoreCase(String.valueOf(row.get(SWITCHES[bit]))) ? 1 << bit : 0;
            }
            row.remove("DFT_MON_TIMESTAMP");
            row.put("DFT_MONSWITCHES", bits);
          }
          rows.add(row);
        }
      }
    }
    return rows;
  }

  /**
   * Rows into a snapshot table, with the snapshot's timestamp (INTERVAL_TO) and the one before it in the table
   * (INTERVAL_FROM; the first snapshot's own, as the warehouse load sums up intervals that start somewhere). Also used by
   * the stand-in of fpecim.
   */
  static void write(Connection c, String target, List<Map<String, Object>> rows, Timestamp now) throws SQLException {
    Timestamp from = null;
    try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT MAX(INTERVAL_TO) FROM " + target)) {
      from = rs.next() && rs.getTimestamp(1) != null ? rs.getTimestamp(1) : now;
    }
    for (Map<String, Object> row : rows) {
      StringBuilder columns = new StringBuilder("INTERVAL_FROM, INTERVAL_TO");
      for (String column : row.keySet()) {
        columns.append(", ").append(column);
      }
      String values = String.join(", ", java.util.Collections.nCopies(row.size() + 2, "?"));
      try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + target + " (" + columns + ") VALUES (" + values + ")")) {
        ps.setTimestamp(1, from);
        ps.setTimestamp(2, now);
        int p = 3;
        for (Object value : row.values()) {
          ps.setObject(p, setting(value, ps.getParameterMetaData().getParameterType(p)));
          p++;
        }
        ps.executeUpdate();
      }
    }
  }

  /** A setting's text into a numeric column as its number (0x... a hexadecimal one); one that is no number (AUTOMATIC, ...) as null. */
  private static Object setting(Object value, int type) {
    boolean numeric = type == java.sql.Types.INTEGER || type == java.sql.Types.SMALLINT || type == java.sql.Types.BIGINT;
    String text = value instanceof String && numeric ? ((String) value).trim() : null;
    return text == null || text.matches("-?\\d+") ? value : text.matches("0x\\p{XDigit}+") ? Long.decode(text) : null;
  }

  /** Connections to the databases of the instance (DB2PM.DATABASES) by their local aliases, by the databases' names. */
  private static void databases(int instanceId, Map<String, Connection> databases) throws SQLException {
    try (PreparedStatement ps = DriverManager.getConnection("jdbc:default:connection").prepareStatement(
        "SELECT D_DB_NAME, COALESCE(D_DB_ALIAS, D_DB_NAME) FROM DB2PM.DATABASES WHERE D_I_INSTANCE_ID = ? ORDER BY D_DB_ID")) {
      ps.setInt(1, instanceId);
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          databases.put(rs.getString(1).trim(), DriverManager.getConnection("jdbc:db2:" + rs.getString(2).trim()));
        }
      }
    }
  }

  /** Now, to the millisecond, as the snapshot's timestamp. */
  static Timestamp now() {
    return new Timestamp(System.currentTimeMillis());
  }

  /** The status that the server's control socket gives: of the server, or of an instance (PEThread's status). */
  private static String serverStatus(Integer instanceId) throws SQLException {
    Properties port = new Properties();
    try (FileInputStream in = new FileInputStream(value("SELECT V_VALUE FROM DB2PM.VERSION WHERE V_FIELD = ?", "DB2PEHOMEDIR")
        + "/db2peskt.prop")) {
      port.load(in);
    } catch (java.io.IOException e) {
      return NOT_STARTED;
    }
    try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(port.getProperty("db2pe.port", "0").trim()))) {
      socket.setSoTimeout(10000);
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
      out.println("PESocketClient");
      String reply = in.readLine();
      if (reply == null || !reply.contains("rc=\"0\"")) {
        return NOT_STARTED;
      }
      if (instanceId != null) {
        out.println("get status " + instanceId);
        reply = in.readLine();
      }
      out.println("exit");
      if (instanceId == null) {
        return STARTED;
      }
      Matcher m = Pattern.compile("\\bstatus=\"(\\d+)\"").matcher(String.valueOf(reply));
      // 2 waiting, 3 active, 4 alive: PEThread's states of a running thread
      return m.find() ? m.group(1).matches("[234]") ? STARTED : NOT_STARTED : "ID NOT CONFIGURED";
    } catch (java.io.IOException | NumberFormatException e) {
      return NOT_STARTED;
    }
  }

  /** The first column of the first row of a query with one parameter, on the caller's connection; null if none. */
  static String value(String sql, Object parameter) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      ps.setObject(1, parameter);
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }
}
