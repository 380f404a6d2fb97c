// Stand-in for the server's routine library fpecim (fpecim648_<build level>): the C entry points that read a host's
// operating system data through its CIM object manager. The DB2 stand-in runs them as these Java routines
// (com.ibm.db2.jcc.DB2Routines). There is no CIM object manager here; the routines read this machine's operating system
// (/proc and its file systems) instead, so they answer for this machine alone.
// - pmCimGet (DB2PM.PMCIMGET): the OS categories' tables (DB2PM.MT_TABLE, MT_HD_CATEGORY) for a host, written as
//   fpesnap's pmGet writes its snapshots: the operating system, its processors and memory (OSCFG) from /proc/sys/kernel,
//   /proc/cpuinfo and /proc/meminfo, memory and paging space (OSSTATISTICS) in KB from /proc/meminfo, the mounted file
//   systems (FILESYSTEM) in KB from /proc/mounts and their file stores.
// - pmCimCheck (PMCIMCHECK, created by the server configuration): whether the host's OS data can be read.

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class fpecim {

  private fpecim() {
  }

  /**
   * DB2PM.PMCIMGET(IN instance id, IN categories, IN host, IN into session tables (1) or history (0), INOUT timestamp, OUT
   * return code, OUT message): the host's OS data at the given timestamp (that of the PMGET before it), else now.
   */
  public static void pmCimGet(int instanceId, String categories, String host, int session, String[] timestamp, int[] rc,
      String[] message) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    rc[0] = 0;
    message[0] = "";
    if (!local(host)) {
      rc[0] = 1;
      message[0] = "The operating system data of host " + host + " cannot be read from this machine.";
      return;
    }
    String schema = fpesnap.value("SELECT I_SCHEMA_DB2PM FROM DB2PM.INSTANCES WHERE I_INSTANCE_ID = ?", instanceId);
    Timestamp now = timestamp[0] == null || timestamp[0].trim().isEmpty() ? fpesnap.now() : Timestamp.valueOf(timestamp[0].trim());
    try {
      for (String table : fpesnap.tables(c, categories, session == 1)) {
        List<Map<String, Object>> rows = table.equals("OSSTATISTICS") ? memory(host) : table.equals("FILESYSTEM") ? fileSystems(host)
            : table.equals("OSCFG") ? system(host) : null;
        if (rows != null) {
          if (session == 1) {
            fpesnap.declare(c, table);
          }
          fpesnap.write(c, session == 1 ? "SESSION." + table : schema + "." + table, rows, now);
        }
      }
      timestamp[0] = now.toString();
    } catch (IOException e) {
      rc[0] = 9;
      message[0] = "The operating system data cannot be read: " + e;
    }
  }

  /**
   * PMCIMCHECK(IN user, IN password, IN host, IN port, IN trace level, IN trace file, OUT return code, OUT message): 0 when
   * the host's OS data can be read, that is for this machine.
   */
  public static void pmCimCheck(String user, String password, String host, int port, short traceLevel, String traceFile, int[] rc,
      String[] message) {
    rc[0] = local(host) ? 0 : 1;
    message[0] = rc[0] == 0 ? "" : "The operating system data of host " + host + " cannot be read from this machine.";
  }

  /** Whether the host is this machine. */
  private static boolean local(String host) {
    try {
      InetAddress address = InetAddress.getByName(host);
      return address.isLoopbackAddress() || java.net.NetworkInterface.getByInetAddress(address) != null
          || host.equalsIgnoreCase(InetAddress.getLocalHost().getHostName());
    } catch (IOException e) {
      return false;
    }
  }

  /** The row of OSCFG: the operating system's name and release, its processors and memory in KB. */
  private static List<Map<String, Object>> system(String host) throws IOException {
    Map<String, Object> row = new LinkedHashMap<String, Object>();
    row.put("HOSTNAME", host);
    row.put("OS_NAME", Files.readString(Paths.get("/proc/sys/kernel/ostype")).trim());
    row.put("OS_VERSION", Files.readString(Paths.get("/proc/sys/kernel/osrelease")).trim());
    row.put("NUMBER_OF_PROCESSORS", (int) Files.readAllLines(Paths.get("/proc/cpuinfo")).stream().filter(l -> l.startsWith("processor")).count());
    row.put("TOTAL_VISIBLE_MEMORY_SIZE", meminfo().get("MemTotal"));
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    rows.add(row);
    return rows;
  }

  /** The sizes of /proc/meminfo in KB, by name. */
  private static Map<String, Long> meminfo() throws IOException {
    Map<String, Long> kb = new HashMap<String, Long>();
    for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
      String[] field = line.split(":?\\s+");
      kb.put(field[0].replace(":", ""), Long.parseLong(field[1]));
    }
    return kb;
  }

  /** The row of OSSTATISTICS: memory and paging space in KB (/proc/meminfo). */
  private static List<Map<String, Object>> memory(String host) throws IOException {
    Map<String, Long> kb = meminfo();
    Map<String, Object> row = new LinkedHashMap<String, Object>();
    row.put("HOSTNAME", host);
    row.put("TOTAL_VISIBLE_MEMORY_SIZE", kb.get("MemTotal"));
    row.put("FREE_PHYSICAL_MEMORY", kb.get("MemFree"));
    row.put("TOTAL_VIRTUAL_MEMORY_SIZE", kb.get("MemTotal") + kb.get("SwapTotal"));
    row.put("FREE_VIRTUAL_MEMORY", kb.get("MemFree") + kb.get("SwapFree"));
    row.put("SIZE_STORED_IN_PAGING_FILES", kb.get("SwapTotal") - kb.get("SwapFree"));
    row.put("FREE_SPACE_IN_PAGING_FILES", kb.get("SwapFree"));
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    rows.add(row);
    return rows;
  }

  /** The rows of FILESYSTEM: each mounted file system (/proc/mounts) with a size, its sizes in KB. */
  private static List<Map<String, Object>> fileSystems(String host) throws IOException {
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    for (String line : Files.readAllLines(Paths.get("/proc/mounts"))) {
      String[] field = line.split("\\s+");
      FileStore store;
      try {
        store = Files.getFileStore(Paths.get(field[1]));
      } catch (IOException e) {
        continue;
      }
      if (store.getTotalSpace() > 0) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("HOSTNAME", host);
        row.put("NAME", field[0]);
        row.put("ROOT", field[1]);
        row.put("FILE_SYSTEM_TYPE", field[2]);
        row.put("FILE_SYSTEM_SIZE", store.getTotalSpace() / 1024);
        row.put("USED_SPACE", (store.getTotalSpace() - store.getUnallocatedSpace()) / 1024);
        row.put("AVAILABLE_SPACE", store.getUsableSpace() / 1024);
        rows.add(row);
      }
    }
    return rows;
  }
}
