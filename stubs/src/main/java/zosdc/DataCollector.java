// Stand-in for the z/OS data collector, a host program (the started task on the mainframe that the client's
// hostconnection.backend.dcimpl talks to over TCP: DC390SessionPool, DC390Connection, RequestArea, IFIParser), written
// from what the client sends and reads. It plays one DB2 for z/OS subsystem whose state is that of a database of this
// machine's DB2 stand-in (Subsystem), and its host security (RACF) knows the users given at its start.
// Start: stubs/bin/zosdc PORT DATABASE USER/PASSWORD[/GROUP] ... (listens on the loopback address).
// Each request is a 164-byte request area (eye catcher DGOI, request code HLR at 10, sub code at 12, the user at 100,
// the input length at 60) and its input area; each reply the request area with session number (32), return and
// reason codes (52, 56) and output length (68), then the output area. Text is EBCDIC (code page 037).
// The requests it answers: 75 code page, 76/1 field table, 99/98 logon/logoff, 97/6 ping, 97/5 data source
// information, 55 trace collector query, 3 DB2 command, 4 SQL query, 64-74 snapshot stores, 13 history table of
// contents, 20-28 exception processing (Exceptions), 0x30-0x3C trace collection and 112-115 its data sets (Traces).
// The trial status (QR4TBS) always answers 3, restricted: the product is not paid for here.
package zosdc;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public final class DataCollector {

  static final int HEADER = 164;

  final Subsystem subsystem;
  /** the host's users: user id to password and groups (RACF) */
  private final Map<String, String[]> users = new HashMap<String, String[]>();
  /** the users logged on, with the number of their sessions */
  private final Map<String, Integer> logons = new LinkedHashMap<String, Integer>();
  private final AtomicInteger sessions = new AtomicInteger();
  final Snapshots snapshots;
  final Exceptions exceptions;
  final Traces traces;
  final Commands commands;
  private ServerSocket server;

  public DataCollector(String database, List<String> users) {
    subsystem = new Subsystem(database);
    for (String u : users) {
      String[] p = u.split("/");
      this.users.put(p[0].toUpperCase(Locale.ROOT), p);
    }
    snapshots = new Snapshots(this);
    exceptions = new Exceptions(this);
    traces = new Traces(this);
    commands = new Commands(this);
  }

  public static void main(String[] args) throws Exception {
    if (args.length < 3) {
      System.err.println("usage: zosdc PORT DATABASE USER/PASSWORD[/GROUP] ...");
      System.exit(2);
    }
    DataCollector dc = new DataCollector(args[1], java.util.Arrays.asList(args).subList(2, args.length));
    dc.subsystem.connection();
    dc.start(Integer.parseInt(args[0]));
    System.out.println("z/OS data collector stand-in: subsystem " + dc.subsystem.ssid + " (database " + dc.subsystem.database
        + ") listening on port " + dc.port());
  }

  /** listens on the port (0: any free one) on the loopback address */
  public void start(int port) throws IOException {
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::accept, "zosdc accept");
    t.start();
    exceptions.start();
  }

  public int port() {
    return server.getLocalPort();
  }

  public void stop() throws IOException {
    server.close();
    exceptions.stop();
  }

  private void accept() {
    while (!server.isClosed()) {
      try {
        Socket s = server.accept();
        Thread t = new Thread(() -> converse(s), "zosdc conversation");
        t.setDaemon(true);
        t.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  /** One request after the other on a connection, until the client closes it. */
  private void converse(Socket s) {
    try (Socket socket = s) {
      DataInputStream in = new DataInputStream(socket.getInputStream());
      OutputStream out = socket.getOutputStream();
      while (true) {
        byte[] header = new byte[HEADER];
        try {
          in.readFully(header);
        } catch (IOException end) {
          return;
        }
        byte[] input = new byte[Host.getInt(header, 60)];
        in.readFully(input);
        Request r = new Request(header, input);
        try {
          handle(r);
        } catch (SQLException e) {
          // DB2 refused: the DB2 return and reason codes carry its SQL code, the console log its message
          System.err.println("zosdc: request " + r.hlr + ": " + e);
          r.fail(8, 8);
          System.arraycopy(Host.intBytes(e.getErrorCode()), 0, r.reply, 40, 4);
        } catch (RuntimeException e) {
          e.printStackTrace();
          r.fail(8, 0x1000); // internal data collector error
        }
        byte[] output = r.output.toByteArray();
        System.arraycopy(Host.intBytes(output.length), 0, r.reply, 68, 4);
        out.write(r.reply);
        out.write(output);
        out.flush();
      }
    } catch (IOException e) {
      // the client went away
    }
  }

  /** a request and its reply */
  static final class Request {
    final byte[] header;
    final byte[] input;
    final byte[] reply;
    final int hlr;
    final int srt;
    final String user;
    final String group;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();

    Request(byte[] header, byte[] input) {
      this.header = header;
      this.input = input;
      reply = header.clone();
      hlr = Host.getShort(header, 10);
      srt = Host.getShort(header, 12);
      user = Host.string(header, 100, 8).trim();
      group = Host.string(header, 108, 8).trim();
    }

    void fail(int rc, int rs) {
      System.arraycopy(Host.intBytes(rc), 0, reply, 52, 4);
      System.arraycopy(Host.intBytes(rs), 0, reply, 56, 4);
    }

    boolean failed() {
      return Host.getInt(reply, 52) != 0;
    }

    void write(byte[] b) {
      output.writeBytes(b);
    }
  }

  private void handle(Request r) throws SQLException {
    switch (r.hlr) {
      case 75:
        codePage(r);
        return;
      case 76:
        r.write(Fields.table());
        return;
      case 97:
        if (r.srt == 6) {
          ping(r);
          return;
        }
        break;
      case 99:
        logon(r);
        return;
      default:
    }
    if (!loggedOn(r.user)) {
      r.fail(8, 0x1003); // user not logged on to host
      return;
    }
    switch (r.hlr) {
      case 98:
        logoff(r);
        return;
      case 97:
        r.write(Ifi.record(dataSourceInformation(), null));
        return;
      case 55:
        traces.query(r);
        return;
      case 3:
        commands.execute(r);
        return;
      case 4:
        querySql(r);
        return;
      case 13:
        snapshots.historyToc(r);
        return;
      default:
    }
    if (r.hlr >= 64 && r.hlr <= 74) {
      snapshots.handle(r);
    } else if (r.hlr >= 20 && r.hlr <= 28) {
      exceptions.handle(r);
    } else if (r.hlr >= 0x30 && r.hlr <= 0x3c || r.hlr >= 112 && r.hlr <= 115) {
      traces.handle(r);
    } else {
      r.fail(8, 0x1001); // unknown request
    }
  }

  /**
   * The code page (75): the host's CCSID (037), then four conversion blocks, each its SQL code, from and to CCSID and
   * a 256-byte table: the requested workstation code page to the host's and back, and the same for ISO 8859-1 (819).
   */
  private void codePage(Request r) {
    int ws = Host.getInt(r.input, 12);
    r.write(Host.shortBytes(0x3051));
    r.write(Host.intBytes(4));
    r.write(Host.shortBytes(0x3052));
    r.write(Host.intBytes(37));
    r.write(Host.shortBytes(0x3053));
    r.write(Host.intBytes(37));
    int other = ws == 819 ? 850 : 819;
    for (int[] c : new int[][] {{ws, 37}, {37, ws}, {other, 37}, {37, other}}) {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.writeBytes(Host.shortBytes(0x0001));
      b.writeBytes(Host.shortBytes(0)); // the block's length, below
      b.writeBytes(Host.shortBytes(0x3054));
      byte[] table = conversion(c[0], c[1]);
      b.writeBytes(Host.intBytes(table == null ? -332 : 0));
      b.writeBytes(Host.shortBytes(0x3055));
      b.writeBytes(Host.intBytes(c[0]));
      b.writeBytes(Host.shortBytes(0x3056));
      b.writeBytes(Host.intBytes(c[1]));
      b.writeBytes(new byte[27]);
      b.writeBytes(Host.shortBytes(0x305d));
      b.writeBytes(Host.shortBytes(256));
      b.writeBytes(table == null ? new byte[256] : table);
      byte[] block = b.toByteArray();
      System.arraycopy(Host.shortBytes(block.length), 0, block, 2, 2);
      r.write(block);
    }
  }

  /** the table of code page from to code page to (null where Java has no such code page) */
  private static byte[] conversion(int from, int to) {
    try {
      Charset f = Charset.forName("IBM" + (from == 819 ? "00819" : String.format("%03d", from)));
      Charset t = Charset.forName("IBM" + (to == 819 ? "00819" : String.format("%03d", to)));
      byte[] all = new byte[256];
      for (int i = 0; i < 256; i++) {
        all[i] = (byte) i;
      }
      String chars = new String(all, f);
      byte[] ret = new byte[256];
      for (int i = 0; i < 256; i++) {
        byte[] one = String.valueOf(chars.charAt(i)).getBytes(t);
        ret[i] = one.length == 1 ? one[0] : 0x3f;
      }
      return ret;
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /** Ping (97/6): DB2's version and release, the subsystem's name and its status (0: active). */
  private void ping(Request r) {
    r.write(new byte[] {(byte) (Subsystem.VERSION << 4 | Subsystem.RELEASE), 0, 0, 0});
    r.write(Host.text(subsystem.ssid, 4));
    int status = 0;
    try {
      subsystem.connection();
    } catch (SQLException e) {
      status = 8; // DB2 not available
    }
    r.write(Host.intBytes(status));
  }

  /**
   * Logon (99): the password in the input area, checked against the host's users (RACF). Refused: 8/2 with the
   * security system's return code (4 unknown user, 8 wrong password, 16 not in the group) in the output area.
   */
  private void logon(Request r) {
    String[] u = users.get(r.user);
    String password = Host.string(r.input, 0, r.input.length);
    int racf = u == null ? 4 : !u[1].equals(password) ? 8
        : !r.group.isEmpty() && !java.util.Arrays.asList(u).subList(2, u.length).contains(r.group) ? 16 : 0;
    if (racf != 0) {
      r.fail(8, 2);
      r.write(Host.intBytes(racf == 4 ? 4 : 0));
      r.write(Host.intBytes(racf));
      return;
    }
    int session = sessions.incrementAndGet();
    System.arraycopy(Host.intBytes(session), 0, r.reply, 32, 4);
    synchronized (logons) {
      logons.merge(r.user, 1, Integer::sum);
    }
  }

  /** the host's security check of a user's password */
  boolean checkPassword(String user, String password) {
    String[] u = users.get(user);
    return u != null && u[1].equals(password);
  }

  private void logoff(Request r) {
    synchronized (logons) {
      logons.computeIfPresent(r.user, (k, n) -> n > 1 ? n - 1 : null);
    }
  }

  boolean loggedOn(String user) {
    synchronized (logons) {
      return logons.containsKey(user);
    }
  }

  /** Data source information (97/5): REPDCINF with the subsystem and the data collector, and the users (REPUIDS). */
  Map<String, Object> dataSourceInformation() {
    Map<String, Object> info = new LinkedHashMap<String, Object>();
    info.put("QR4SSID", subsystem.ssid);
    info.put("QR4DB2", String.format("V%dR%dM%d", Subsystem.VERSION, Subsystem.RELEASE, Subsystem.MODIFICATION));
    info.put("QR4PM", "V8"); // the data collector's version as the client reads it (V and a number), that of the DB2 it serves
    info.put("QR4PMI", 310);
    info.put("QR4TID", Host.longBytes((long) (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000) << 32));
    info.put("QR4TBS", 3); // restricted: not paid for
    info.put("QR4TBD", 0);
    info.put("QR4GRPN", "");
    info.put("QR4MBRN", "");
    info.put("QR4DS", 0);
    List<Map<String, Object>> uids = new ArrayList<Map<String, Object>>();
    synchronized (logons) {
      for (Map.Entry<String, Integer> e : logons.entrySet()) {
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        String[] def = users.get(e.getKey());
        u.put("QR4UID", e.getKey());
        u.put("QR4GID", def != null && def.length > 2 ? def[2] : "");
        u.put("QR4SET", e.getValue());
        u.put("QR4SEA", 0);
        int[] crd = traces.collectors(e.getKey());
        u.put("QR4CRDP", crd[0]);
        u.put("QR4CRDR", crd[1]);
        u.put("QR4CRDT", crd[2]);
        uids.add(u);
      }
    }
    info.put("REPUIDS", uids);
    Map<String, Object> top = new LinkedHashMap<String, Object>();
    top.put("REPDCINF", Collections.singletonList(info));
    return top;
  }

  /**
   * QUERYSQL (4): the statement number of a cursor in a plan or package (its name, cursor, collection, token, version in
   * the input area), from DB2's catalog of plans and packages. The subsystem's database has no such catalog (its SQL is
   * dynamic), so each query answers DB2's "not found", SQL code 100.
   */
  private void querySql(Request r) {
    r.fail(8, 8);
    System.arraycopy(Host.intBytes(100), 0, r.reply, 40, 4);
  }

}
