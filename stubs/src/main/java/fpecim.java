// Stand-in for the server's routine library fpecim (fpecim648_<build level>): the C entry points that read a host's
// operating system data through its CIM object manager. The DB2 stand-in runs them as these Java routines
// (com.ibm.db2.jcc.DB2Routines). There is no CIM object manager here; the routines read this machine's operating system
// (/proc and its file systems) instead, so they answer for this machine alone.
// - pmCimGet (DB2PM.PMCIMGET): the OS categories' tables (DB2PM.MT_TABLE, MT_HD_CATEGORY) for a host, written as
//   fpesnap's pmGet writes its snapshots: the operating system, its processors and memory (OSCFG) from /proc/sys/kernel,
//   /proc/cpuinfo and /proc/meminfo, memory and paging space (OSSTATISTICS) in KB from /proc/meminfo, the mounted file
//   systems (FILESYSTEM) in KB from /proc/mounts and their file stores, the processors (CPU, of OSCFG) from /proc/cpuinfo,
//   the processes (PROCESSES, from /proc/PID; for the history too into the session table, from which the server takes
//   those that used the processors most).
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
            : table.equals("OSCFG") ? system(host) : table.equals("CPU") ? processors(host) : table.equals("PROCESSES") ? processes(host, now) : null;
        // the processes go into the session table for the history too: the server takes those that used the processors most
        boolean own = session == 1 || table.equals("PROCESSES");
        if (rows != null) {
          if (own) {
            fpesnap.declare(c, table);
          }
          fpesnap.write(c, own ? "SESSION." + table : schema + "." + table, rows, now);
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
    row.put("NUMBER_OF_PROCESSORS", processors(host).size());
    row.put("TOTAL_VISIBLE_MEMORY_SIZE", meminfo().get("MemTotal"));
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    rows.add(row);
    return rows;
  }

  /** The rows of CPU: each processor of /proc/cpuinfo. */
  private static List<Map<String, Object>> processors(String host) throws IOException {
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
      if (line.startsWith("processor")) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("HOSTNAME", host);
        row.put("PROCESSOR_ID", line.split(":")[1].trim());
        rows.add(row);
      }
    }
    return rows;
  }

  /**
   * The rows of PROCESSES: each process of /proc, its owner, times in milliseconds (the kernel's clock ticks are 1/100 s),
   * its share of the processors over its life time and of the memory, sizes in KB.
   */
  private static List<Map<String, Object>> processes(String host, Timestamp now) throws IOException {
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    long boot = 0;
    for (String line : Files.readAllLines(Paths.get("/proc/stat"))) {
      boot = line.startsWith("btime ") ? Long.parseLong(line.substring(6).trim()) * 1000 : boot;
    }
    Map<String, Long> kb = meminfo();
    int cpus = processors(host).size();
    try (java.util.stream.Stream<java.nio.file.Path> all = Files.list(Paths.get("/proc"))) {
      for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) all.filter(d -> d.getFileName().toString().matches("\\d+"))::iterator) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        try {
          String stat = Files.readString(p.resolve("stat"));
          String[] f = stat.substring(stat.lastIndexOf(')') + 2).split(" "); // f[0] is the state, field 3 of stat
          Map<String, String> status = new HashMap<String, String>();
          for (String line : Files.readAllLines(p.resolve("status"))) {
            status.put(line.split(":")[0], line.substring(line.indexOf(':') + 1).trim());
          }
          long user = Long.parseLong(f[11]) * 10, kernel = Long.parseLong(f[12]) * 10;
          long start = boot + Long.parseLong(f[19]) * 10, tty = Long.parseLong(f[4]);
          long rss = status.containsKey("VmRSS") ? Long.parseLong(status.get("VmRSS").split(" ")[0]) : 0;
          long major = (tty >> 8) & 0xfff, minor = (tty & 0xff) | ((tty >> 12) & 0xfff00);
          row.put("HANDLE", Long.parseLong(p.getFileName().toString()));
          row.put("HOSTNAME", host);
          row.put("PROCESS_OWNER", Files.getOwner(p).getName());
          row.put("REAL_USER_ID", Long.parseLong(status.get("Uid").split("\\s+")[0]));
          row.put("PRIORITY", Integer.parseInt(f[15]));
          row.put("USER_MODE_TIME", user);
          row.put("KERNEL_MODE_TIME", kernel);
          row.put("USER_KERNEL_MODE_TIME", user + kernel);
          row.put("PARENT_PROCESS_ID", Long.parseLong(f[1]));
          row.put("PROCESS_GROUP_ID", Long.parseLong(f[2]));
          row.put("PROCESS_SESSION_ID", Long.parseLong(f[3]));
          row.put("PROCESS_NAME", stat.substring(stat.indexOf('(') + 1, stat.lastIndexOf(')')));
          String parameters = Files.readString(p.resolve("cmdline")).replace('\0', ' ').trim();
          row.put("PARAMETERS", parameters.substring(0, Math.min(parameters.length(), 1024)));
          row.put("CREATION_DATE", new Timestamp(start));
          long life = Math.max(1, now.getTime() - start);
          row.put("PCT_CPU_TIME", java.math.BigDecimal.valueOf(Math.min(10000, (user + kernel) * 10000 / life / cpus), 2));
          row.put("PCT_MEMORY_SIZE", java.math.BigDecimal.valueOf(rss * 10000 / kb.get("MemTotal"), 2));
          row.put("PROCESS_VM_SIZE", Long.parseLong(f[20]) / 1024);
          row.put("ELAPSED_TIME", life / 1000);
          row.put("PROCESS_RESIDENT_SET_SIZE", rss);
          row.put("CUMULATIVE_EXECUTION_TIME", user + kernel + (Long.parseLong(f[13]) + Long.parseLong(f[14])) * 10);
          row.put("WORKING_SET_SIZE", rss);
          row.put("PROCESS_START_TIME", new Timestamp(start));
          row.put("PROCESS_TTY", tty == 0 ? null : major >= 136 && major <= 143 ? "pts/" + minor : major == 4 ? "tty" + minor : major + "," + minor);
        } catch (IOException | RuntimeException e) {
          continue; // the process has ended
        }
        rows.add(row);
      }
    }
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
