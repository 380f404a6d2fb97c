// Stand-in for the server's routine library fpesnap (fpesnap648_<build level>): the C entry points of the performance
// database's procedures DB2PM.PM* (rows of DB2PM.MT_SP), which the DB2 stand-in runs as these Java routines
// (com.ibm.db2.jcc.DB2Routines), on the connection of the caller.
// pmGetStatus: the running server's state. The server records that it runs in its instance folder (DB2PM.VERSION's
// DB2PEHOMEDIR): its control socket's port file db2peskt.prop, which it deletes when it ends; the routine asks that
// socket, as PESocketClient does, for the status of the server and of the instance.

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
import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class fpesnap {

  private static final String STARTED = "STARTED";
  private static final String NOT_STARTED = "NOT STARTED";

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
      Matcher m = Pattern.compile("status=\"(\\d+)\"").matcher(String.valueOf(reply));
      // 2 waiting, 3 active, 4 alive: PEThread's states of a running thread
      return m.find() ? m.group(1).matches("[234]") ? STARTED : NOT_STARTED : "ID NOT CONFIGURED";
    } catch (java.io.IOException | NumberFormatException e) {
      return NOT_STARTED;
    }
  }

  /** The first column of the first row of a query with one parameter, on the caller's connection; null if none. */
  private static String value(String sql, Object parameter) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    try (PreparedStatement ps = c.prepareStatement(sql)) {
      ps.setObject(1, parameter);
      try (ResultSet rs = ps.executeQuery()) {
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }
}
