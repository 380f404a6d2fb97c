/*
 * Starts the performance server process. It checks the required Java properties, loads a native
 * library, obtains a license, merges two property files into system properties and can switch to
 * batch output. It then refreshes three rows of db2pm.version (the product version code, the
 * instance name and the time zone offset in seconds), applies the monitor switch properties and
 * starts the connection manager thread. Signal handlers, a Windows stop-file watcher and the
 * console shutdown command all reach Shutdown, which stops and joins that thread and exits with
 * status 0. Any startup failure goes through exitError, which records the message and exits with
 * one of the ERR_ codes.
 */
package com.ibm.db2pm.server;

import com.ibm.db2pm.server.base.PELog;
import com.ibm.db2pm.server.util.DB2PMDB;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Instances carry no state. The object made in main is only handed to Shutdown and
 * TerminateThread, and all shared state is static.
 */
public class Server {

	// connection manager
	static ConnMgr conn_mgr;

	/**
	 * Cleared by the -b option. When it is false, main skips the console read loop and instead
	 * waits for the connection manager thread to end.
	 */
	public static boolean console = true; // flag for console commands

	// Error codes
	static final int ERR_OPEN_FILE = 1;
	/**
	 * Each ERR_ value is passed to exitError and becomes the process exit status.
	 */
	static final int ERR_INIT_TABLES = 2;
	static final int ERR_CONNECT = 3;
	static final int ERR_SQL = 4;
	static final int ERR_CONN_MGR = 5;
	static final int ERR_PROPERTIES = 6; /* properties file */
	static final int ERR_LICENSE = 7; /* license failure */
	static final int ERR_LIBRARY = 8; /* libraries failure */

	/**
	 * Console input is lowercased before matching, so this entry must stay lowercase to be
	 * recognised.
	 */
	static final String SVR_CMD_SHUTDOWN = "shutdown";

	//
	// various commands for SERVER CONSOLE mode
	//
	static final String[] console_cmds = {
			//
			// [0] shutdown
			//
			// SERVER CONSOLE: shutdown the PE server
			SVR_CMD_SHUTDOWN };

	/**
	 * Help prints these entries as they are, one per line, so keep this array in step with
	 * console_cmds.
	 */
	static final String[] console_cmds_help = {
			//
			// [0] shutdown
			//
			// SERVER CONSOLE: shutdown the PE server
			SVR_CMD_SHUTDOWN };

	static {
		//
		// load the Database
		//
		try {
			// Runs when the class is initialised, before main. Loading the driver class lets
			// DriverManager resolve the jdbc:db2 URL used later. A failure here exits with status
			// 1, before exitError and the ERR_ codes are in play.
			Class.forName("COM.ibm.db2.jdbc.app.DB2Driver").newInstance(); 
		} catch (Exception e) {
			System.out.println("\nError loading DB2 Driver...\n");
			e.printStackTrace();
			System.exit(1);
		}

	}

	/**
	 * The required properties must be checked first, because exitError builds its error-file path
	 * from db2pe.homedir and db2pe.instance.
	 */
	public static void main(String args[]) {

		// checks for required java properties
		boolean reqmiss = false;
		FileInputStream stream = null;

		if (System.getProperty("db2pe.instance") == null) {
			System.out.println("required Java property \"db2pe.instance\" not set.");
			reqmiss = true;
		}
		if (System.getProperty("db2pe.homedir") == null) {
			System.out.println("required Java property \"db2pe.homedir\" not set.");
			reqmiss = true;
		}
		if (reqmiss)
			System.exit(1);

		// get the license for server
		try {
			// Loaded before the license check. A missing library or one that may not be loaded
			// ends startup with ERR_LIBRARY.
			System.loadLibrary("fpesv");
		} catch (SecurityException e) {
			exitError(ERR_LIBRARY, "no authorization to load library fpesv. " + e);
		} catch (UnsatisfiedLinkError e) {
			exitError(ERR_LIBRARY, "cannot find library fpesv. " + e);
		}

		String rundir = new String(System.getProperty("user.dir")).concat(System.getProperty("file.separator"));
		try {
			// License is given the working directory with a trailing separator. A failed request
			// is tolerated only for a try-and-buy license with days left: 0 or -3 remaining days
			// exits with ERR_LICENSE, while 12 continues after printing the count.
			License lic = new License(rundir);
			boolean lic_ok = lic.requestLicense();
			if (!lic_ok) {
				if (lic.isTryAndBuy()) {
					System.out.println("try and buy " + lic.getRemainingDays());
					if (lic.getRemainingDays() <= 0)
						exitError(ERR_LICENSE, "TryAndBuy License expired.");
				} else
					exitError(ERR_LICENSE, "No License available.");
			}
		} catch (LicenseException e) {
			exitError(ERR_LICENSE, "License check failed. " + e);
		} catch (SecurityException e) {
			exitError(ERR_LIBRARY, "no authorization to load library fpelum. " + e);
		} catch (UnsatisfiedLinkError e) {
			exitError(ERR_LIBRARY, "cannot find library fpelum. " + e);
		}

		// get environment values
		String prop_file = new String(System.getProperty("user.dir"));
		prop_file = prop_file.concat(System.getProperty("file.separator"));
		prop_file = prop_file.concat("db2pesrv.prop");
		// Both property files are optional, and a missing file is skipped silently. The
		// working-directory file is read first and the instance file second, so for a key present
		// in both the second value wins, since loadProperties copies values with
		// System.setProperty.
		boolean file_ok = true;

		try {
			stream = new FileInputStream(prop_file);
		} catch (FileNotFoundException e) {
			file_ok = false;
		}
		if (file_ok)
			loadProperties(stream);

		// Load properties from the instance home directory
		prop_file = System.getProperty("db2pe.homedir");
		// The path is <db2pe.homedir>/<db2pe.instance>/db2pesrv.prop, which is the same directory
		// that exitError writes db2pesrv.err into.
		prop_file = prop_file.concat(System.getProperty("file.separator"));
		prop_file = prop_file.concat(System.getProperty("db2pe.instance"));
		prop_file = prop_file.concat(System.getProperty("file.separator"));
		prop_file = prop_file.concat("db2pesrv.prop");

		file_ok = true;
		try {
			stream = new FileInputStream(prop_file);
		} catch (FileNotFoundException e) {
			file_ok = false;
		}
		if (file_ok)
			loadProperties(stream);

		// begin code to support console mode //
		if (args == null || args.length < 1 || !args[0].equals("-b"))
			; // no -b
		else {
			// With -b the console loop is skipped. An optional second argument names a file that
			// then receives both standard output and standard error. If that file cannot be
			// opened, startup ends with ERR_OPEN_FILE.
			console = false;
			if (args.length >= 2) {
				try {
					PrintStream batch_out = new PrintStream(new FileOutputStream(args[1]));
					System.setOut(batch_out);
					System.setErr(batch_out);
				} catch (IOException e) {
					exitError(ERR_OPEN_FILE, "Unable to open output file [" + args[1] + "]");
				}
			}
		}

		// Declared final so the anonymous signal handlers below can capture it.
		final Server pm_server = new Server();

		// Each of the three handlers logs and then calls Shutdown, which stops the connection
		// manager and exits the JVM from the handler's thread.
		SignalHandler intsig = new SignalHandler() {

			public void handle(Signal sig) {
				System.out.println("Ctrl+C hit");
				TraceRouter.println(65536L, 3, "Signal INT caught, shutting down.");
				Server.Shutdown(pm_server);
			}

		};
		SignalHandler termsig = new SignalHandler() {

			public void handle(Signal sig) {
				System.out.println("Process exiting");
				TraceRouter.println(65536L, 3, "Signal TERM caught, shutting down.");
				Server.Shutdown(pm_server);
			}

		};
		SignalHandler abrtsig = new SignalHandler() {

			public void handle(Signal sig) {
				System.out.println("Process aborting");
				TraceRouter.println(65536L, 3, "Signal ABRT caught, shutting down.");
				Server.Shutdown(pm_server);
			}

		};

		// Registration failures are only reported. Startup continues without that handler on
		// platforms that reject the signal name.
		try {
			Signal.handle(new Signal("INT"), intsig);
		} catch (IllegalArgumentException iae) {
			System.out.println("cannot register signal INT.");
		}

		try {
			Signal.handle(new Signal("TERM"), termsig);
		} catch (IllegalArgumentException iae) {
			System.out.println("cannot register signal TERM.");
		}

		try {
			Signal.handle(new Signal("ABRT"), abrtsig);
		} catch (IllegalArgumentException iae) {
			System.out.println("cannot register signal ABRT.");
		}

		try {
			// Created only for its constructor's work; any exception ends startup with
			// ERR_INIT_TABLES. Today's setup needs the server, its connection and the monitored
			// instance's data, which this older start does not have, so it ends here.
			DB2PMDB pmdb = new DB2PMDB(null, null, null);
		} catch (Exception e) {
			exitError(ERR_INIT_TABLES, "cannot initialize tables or register jar file.");
		}
		
		// connect to database db2pm as default
		Connection con = null; 
		Statement stmt = null;
		//   connection name
		String conn_name = "jdbc:db2:db2pm";

		String tmpvers = null;
		String tmptime = null;
		String vers_code = null;
		int time_diff = 0;
		try {
			// Uses the driver loaded in the static block. If the connection fails, exitError ends
			// the process, so a null con never reaches createStatement.
			con = DriverManager.getConnection(conn_name);
		} catch (Exception e) {
			exitError(ERR_CONNECT, "cannot connect to database db2pm. " + e);
		}

		try { 
			stmt = con.createStatement();
			// Unqualified table names on this statement then resolve in schema DB2PM.
			stmt.executeUpdate("set current schema = 'DB2PM'");
		} catch (SQLException e) {
			PELog.writeError(con, e.getMessage());
			exitError(ERR_SQL, "SQLException while set current schema = 'DB2PM' " + e);
		}

		try {
			tmpvers = con.getMetaData().getDatabaseProductVersion();

		} catch (SQLException e) {
			PELog.writeError(con, e.getMessage());
			exitError(ERR_SQL, "SQLException while get version." + e.getMessage());
		}

		// Turns the product version into a code of the form V<version>R<release>. A 'V' is
		// prefixed, leading zeros of the version are dropped, the first '.' becomes 'R', zeros
		// after it are dropped, and the text is cut at the next '.'. For example 08.02.0000
		// becomes V08.02.0000, then V8.02.0000, then V8R02.0000, then V8R2.0000; idx then stops at
		// 4 and setLength gives V8R2.
		StringBuffer vers_code_buf = new StringBuffer(tmpvers);
		vers_code_buf.insert(0, 'V');
		// remove leading '0'
		while (vers_code_buf.charAt(1) == '0')
			vers_code_buf.deleteCharAt(1);
		// Index 0 holds the 'V' and index 1 the first version digit, so the search for the first
		// '.' starts at 2. After the replacement, idx points just past the 'R'.
		int idx = 2;
		for (; idx < vers_code_buf.length(); idx++) {
			if (vers_code_buf.charAt(idx) == '.') {
				vers_code_buf.setCharAt(idx, 'R');
				idx++;
				break;
			}
		}

		// remove '0' after '.'
		while (idx < vers_code_buf.length() && vers_code_buf.charAt(idx) == '0')
			vers_code_buf.deleteCharAt(idx);

		// Three cases keep the release non-empty. If nothing is left, '0' is appended: 7.0 reaches
		// V7R and becomes V7R0. If a '.' follows the removed zeros, it becomes '0': 09.00.0000
		// reaches V9R.0000 and ends as V9R0. Otherwise idx skips the release digits up to the next
		// '.'.
		if (idx == vers_code_buf.length()) {
			// no more character after '.',
			vers_code_buf.append('0');
			idx++;
		} else if (vers_code_buf.charAt(idx) == '.') {
			// a '.' after "xxx."
			vers_code_buf.setCharAt(idx, '0');
			idx++;
		} else {
			// more characters
			for (; idx < vers_code_buf.length() && vers_code_buf.charAt(idx) != '.'; idx++) {
			}
		}

		// Drops everything from idx on, which is the fix-pack part and any later text.
		vers_code_buf.setLength(idx);

		vers_code = vers_code_buf.toString();

		try { 
		     // If the query returns no row, time_diff stays 0 and "0" is stored.
		     ResultSet rs = stmt.executeQuery("select distinct current timezone from db2pm.version");		
			if (rs.next())
				time_diff = rs.getInt(1);
			// timezone is returned as HHMMSS, convert to seconds
			int seconds = 0;
			int minutes = 0;
			int hours = 0;
			// The HHMMSS value keeps one sign in all three parts because Java integer division
			// truncates toward zero. For example -53000 gives seconds 0, minutes -30 and hours -5,
			// so (-300 - 30) * 60 = -19800; 10000 gives 3600.
			seconds = time_diff % 100;
			time_diff = time_diff / 100;
			minutes = time_diff % 100;
			hours = time_diff / 100;
			time_diff = (hours * 60 + minutes) * 60 + seconds;

			rs.close();
		} catch (SQLException sqle) {
			PELog.writeError(con, sqle.getMessage());
			exitError(ERR_SQL, "SQLException while select timezone." + sqle.getMessage());
		}
		tmptime = Integer.toString(time_diff);

		try {
			// One prepared statement is rebound and run for each of the three keys. The rows must
			// already exist, because an update that matches no key changes nothing and raises no
			// error.
			PreparedStatement pstmt = con.prepareStatement("update db2pm.version set value=? where key=?");
			pstmt.setString(1, vers_code);
			pstmt.setString(2, "DB2 VERSION");
			pstmt.executeUpdate();
			pstmt.setString(1, System.getProperty("db2pe.instance"));
			pstmt.setString(2, "DB2 SUBSYSTEM NAME");
			pstmt.executeUpdate();
			pstmt.setString(1, tmptime);
			pstmt.setString(2, "DB2 TIMEDIFFERENCE");
			pstmt.executeUpdate();
			pstmt.close();
			stmt.close();
	 
			// The commit comes before close so the three updates are kept. A failure in close is
			// then ignored.
			con.commit();
		} catch (SQLException e) {
			PELog.writeError(con, e.getMessage());
			exitError(ERR_SQL, "SQLException while update version." + e.getMessage());
		}
		try {
			con.close();
		} catch (SQLException e) {
			;
		}

		// turn monitor switches on/off as needed.
		String[] mon_switch_names = { "db2pe.mon_uow", "db2pe.mon_statement", "db2pe.mon_table",
				"db2pe.mon_bufferpool", "db2pe.mon_lock", "db2pe.mon_sort" };
		// Util.setMonitorSwitch receives the array position, so reordering the names changes which
		// switch each property controls. Values are compared case-insensitively, unset properties
		// are skipped, and any value other than on or off only produces a warning.
		for (int idx2 = 0; idx2 < mon_switch_names.length; idx2++) {
			String tmpstr = System.getProperty(mon_switch_names[idx2]);
			if (tmpstr != null) {
				if (tmpstr.toLowerCase().equals("on")) {
					// A return of 0 is reported as already in that state, 1 as changed, and
					// anything else as a failure. None of these outcomes stops startup.
					int rc = Util.setMonitorSwitch(idx2, true);
					if (rc == 0) {
						TraceRouter.println(65536L, 3, "already set monitor switch "
								+ mon_switch_names[idx2]);
						System.out.println("already set monitor switch " + mon_switch_names[idx2]);
					}
					else if (rc == 1) {
						TraceRouter.println(65536L, 3, "set on monitor switch "
								+ mon_switch_names[idx2]);
						System.out.println("set on monitor switch " + mon_switch_names[idx2]);
					}
					else {
						TraceRouter.println(65536L, 3, "cannot set on monitor switch "
								+ mon_switch_names[idx2]);
						System.out.println("cannot set on monitor switch "
								+ mon_switch_names[idx2]);
					}
				} else if (tmpstr.toLowerCase().equals("off")) {
					int rc = Util.setMonitorSwitch(idx2, false);
					// In the off branch, the already-off case is printed but not traced.
					if (rc == 0)
						System.out.println("already off monitor switch " + mon_switch_names[idx2]);
					else if (rc == 1) {
						TraceRouter.println(65536L, 3, "set off monitor switch "
                                + mon_switch_names[idx2]);
						System.out.println("set off monitor switch " + mon_switch_names[idx2]);
					}
					else {
						TraceRouter.println(65536L, 3, "cannot set off monitor switch "
                                + mon_switch_names[idx2]);
						System.out.println("cannot set off monitor switch "
								+ mon_switch_names[idx2]);
					}
				} else {
					TraceRouter.println(65536L, 3, "warning property mon_" + mon_switch_names[idx2]
							+ " invalid=" + tmpstr);
					System.out.println("warning property mon_" + mon_switch_names[idx2]
							+ " invalid=" + tmpstr);
				}
			}
		}

		// start manager thread
		try {
			// Any construction failure exits with ERR_CONN_MGR, so conn_mgr is non-null when start
			// is called.
			conn_mgr = new ConnMgr();
		} catch (java.io.IOException e) {
			exitError(ERR_CONN_MGR, "IOException from ConnMgr." + e.getMessage());
		} catch (PMException e) {
			exitError(ERR_CONN_MGR, "PMException from ConnMgr." + e.getMessage());
		} catch (SQLException e) {
			exitError(ERR_CONN_MGR, "SQLException from ConnMgr." + e.getMessage());
		}

		conn_mgr.start();

		/* start termination Thread-Listener Win32 only */
        if(System.getProperty("os.name").trim().substring(0, 3).equals("Win")){
        	// The watcher starts only when os.name begins with Win. It polls for a stop-flag file
        	// named from db2pe.instance and calls Shutdown when the file appears.
        	TerminateThread t = new TerminateThread();
        	t.setServerInstance( pm_server );
        	t.start();
        }
       
		//wait for shutdown command from console
		if (console) {
			// Each cycle pauses half a second and prints a prompt. A read error or end of input
			// shuts the server down just like the shutdown command.
			BufferedReader br2 = new BufferedReader(new InputStreamReader(System.in));


			System.out.println("PE server started");
			String line;
			while (true) {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					; // forget about this
				}

				System.out.println("CONSOLE COMMAND>");

				try {
					line = br2.readLine();
				} catch (IOException e) {
					System.out.println(e.getMessage());
					Shutdown(pm_server);
					break;
				}

				if (line == null) {
					// CTRL-D reached the end of input stream
					Shutdown(pm_server);
					break;
				}
				line = line.trim();
				// Blank input, or help in any letter case, prints the command list and reprompts.
				if (line.equals("") || line.toLowerCase().equals("help")) {
					Help();
					continue;
				}
				String upper_line = line.toLowerCase();
				//
				// match the (current) command at this position
				//
				int cmd_idx = 0;
				// Matching is by prefix on the lowercased line, so "Shutdown now" also selects
				// shutdown. When no entry matches, cmd_idx ends equal to the array length.
				for (; cmd_idx < console_cmds.length; cmd_idx++) {
					if (upper_line.startsWith(console_cmds[cmd_idx]))
						break;
				}
				String cmd_para = null;

				if (cmd_idx == console_cmds.length) {
					System.out.println("unknown command: " + line);
					Help();
					continue;
				}
				//
				// cmd ok, take pure command text
				//
				cmd_para = line.substring(console_cmds[cmd_idx].length(), line.length())
						.trim();

				//
				// console command processing by command text
				//
				if (console_cmds[cmd_idx].equals(SVR_CMD_SHUTDOWN)) {
					// SERVER CONSOLE: shutdown
					Shutdown(pm_server);
					break;
				}
				//
				// if we survive, reprompt
				//

			} // while ( true )
		}

		// wait for connection manager thread to terminate
		if (conn_mgr != null) {
			// Reached only in batch mode, because every console exit path calls Shutdown, which
			// already ends the JVM. Here main blocks until the connection manager thread finishes
			// on its own, then exits with 0.
			try {
				conn_mgr.join();
				System.out.println("Connection Manager thread exited.");
				conn_mgr = null;
			} catch (Exception e) {
				System.out.print(e.getMessage());
			}
		}

		System.out.println("PE Server exits.");
		System.exit(0);
	}

	/////////////////////////////////////////////////////////////////////////////
	public static void Help() {
		//
		// console command help display.
		//
		System.out.println("PM SERVER COMMAND LINE PROCESSOR:");

		for (int idx = 0; idx < console_cmds_help.length; idx++) {
			System.out.println(console_cmds_help[idx].toString());
		}
	}

	/**
	 * Callable from the signal handlers, the console loop and the Windows watcher thread. The
	 * manager is told to stop with code 0 and is joined before System.exit(0), so its thread
	 * finishes first. conn_mgr is cleared only after the join succeeds.
	 */
	public static void Shutdown(Server server) {

		int rc = 0;

		// wait for connection manager thread to terminate

		if (conn_mgr != null) {
			conn_mgr.Stop(rc);
			try {
				conn_mgr.join();
				System.out.println("Connection Manager thread exited.");
				conn_mgr = null;
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}

		System.out.println("PE Server shutdown.");
		System.exit(0);

	}

	/**
	 * Only the nine listed keys are copied into system properties. Other keys in the file are
	 * ignored, and keys absent from it leave any existing value untouched. A read failure exits
	 * with ERR_PROPERTIES. The stream is closed here, so the caller must not reuse it.
	 */
	private static void loadProperties(FileInputStream stream) {
		String[] properties = { "tracerouter.target", "tracerouter.level", "db2pe.group",
				"db2pe.mon_uow", "db2pe.mon_statement", "db2pe.mon_table", "db2pe.mon_bufferpool",
				"db2pe.mon_lock", "db2pe.mon_sort" };
		Properties prop = new Properties();
		try {
			prop.load(stream);
			stream.close();
		} catch (IOException e) {
			System.out.println("cannot load properties");
			exitError(ERR_PROPERTIES, "cannot load properties, check your Java environment, JDK level.\n" + e);

		}

		for (int idx = 0; idx < properties.length; idx++) {
			String val = prop.getProperty(properties[idx]);
			if (val != null)
				System.setProperty(properties[idx], val);

		}
	}

	/**
	 * Writes msg to <homedir>/<instance>/db2pesrv.err, replacing any earlier content, echoes it
	 * with the code on standard output, and exits with ret as the status. If the file cannot be
	 * opened, the message still reaches standard output.
	 */
	private static void exitError(int ret, String msg) {
		DataOutputStream pecol = null;
		String errfile = System.getProperty("db2pe.homedir");
		errfile = errfile.concat(System.getProperty("file.separator"));
		errfile = errfile.concat(System.getProperty("db2pe.instance"));
		errfile = errfile.concat(System.getProperty("file.separator"));
		errfile = errfile.concat("db2pesrv.err");

		try {
			pecol = new DataOutputStream(new FileOutputStream(errfile));
		} catch (IOException e) {
			System.out.println("Error: cannot open file 'db2pesrv.err'. " + e);
		}
		if (pecol != null)
			new PrintWriter(pecol, true).println(msg);
		System.out.println("PE server stops with error rc=" + ret + "\n" + msg);
		try {
			if (pecol != null)
				pecol.close();
		} catch (IOException e) {
		}

		System.exit(ret);
	}

}
