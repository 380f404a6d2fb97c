/*
 * Starts the server side of the program. It connects to the db2pm database, reads history and
 * trace settings from its parameter and historydata tables, listens on a free port and records
 * that port in the parameter table. It then creates the Snapshot and starts a SnapHist collector,
 * after which run() hands each accepted socket to a new ConnHandler thread. Stop() closes the
 * listening socket, making accept() fail; run() then ends, or for status 1 retries init() with
 * growing waits.
 */
package com.ibm.db2pm.server;

import com.ibm.db2pm.server.base.PELog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnMgr extends Thread {

	final static String SNAPFILE = "fpesnap";

    //DGO
    static final int DGO_THREAD               = 1;
    static final int DGO_SYSTEMPARAMETER      = 2;
    static final int DGO_LOCKINGCONFLICTS     = 4;
    static final int DGO_STATISTICS           = 8;
    static final int DGO_DYNAMICSTATEMENTCACHE = 16;
    
	static final int ERR_SQL = 1; // error occurred executing SQL statements

	private ServerSocket main_socket = null;
	/**
	 * Collector thread from the latest init(); a retry joins the old one before starting a new
	 * one.
	 */
	private SnapHist snapHist = null;

	private int status = 0; // 1 = retry after the main socket closes

	public Snapshot sn = null;
	public Connection con = null;

	public ConnMgr() throws IOException, PMException, SQLException {
		init();
	}

	/**
	 * Runs from the constructor and again on each retry in run(); every run replaces con,
	 * main_socket, sn and snapHist, and failures in connecting, querying, opening the socket or
	 * opening the snapshot file are rethrown.
	 */
	private void init() throws IOException, PMException, SQLException {

		String filename;
		int filesize = 0, interval = 0, options = 0;
		int[] muls = { 1, 1, 1, 1, 1 }; // history multipliers

		String url = "jdbc:db2:db2pm";
		try {
			con = DriverManager.getConnection(url);
		} catch (SQLException e) {
			System.out.println("cannot connect to database db2pm. " + e);
			TraceRouter.println(65536L,
					3,
					"cannot connect to database db2pm. " + e);
			throw e;
		}

		try {
			// Makes the unqualified table names parameter and historydata resolve in schema DB2PM;
			// a failure here aborts init().
			con.createStatement().executeUpdate("set current schema = 'DB2PM'");
		} catch (SQLException e1) {
			PELog.writeError(this.con, e1.getMessage());
			System.out
					.println("SQLException while set current schema = 'DB2PM' "
							+ e1);
			throw e1;
		}

		// With homedir /opt/pe, instance inst1 and separator / this yields /opt/pe/inst1/fpesnap.
		filename = System.getProperty("db2pe.homedir")
				+ System.getProperty("file.separator")
				+ System.getProperty("db2pe.instance")
				+ System.getProperty("file.separator") + SNAPFILE;

		try {
			PreparedStatement ps = null;
			ResultSet rs;
			ps = this.con
					.prepareStatement("select pa_intvalue,pa_flagvalue from parameter where pa_key=?");
			ps.setString(1, "HISTORYINTERVAL");
			rs = ps.executeQuery();
			if (rs.next())
				interval = rs.getInt(1);
			rs.close();

			ps.setString(1, "HISTORYSIZE");
			rs = ps.executeQuery();
			if (rs.next()) {
				// HISTORYSIZE counts millions of bytes; above 2147 the product would overflow int,
				// so 3000 becomes Integer.MAX_VALUE and 5 becomes 5,000,000.
				if (rs.getInt(1) > 2147) // Integer.MAX_VALUE / 1000 / 1000
					filesize = Integer.MAX_VALUE;
				else
					filesize = rs.getInt(1) * 1000 * 1000;
			}
			rs.close();
			// Must come after HISTORYINTERVAL: a flag of N overrides that interval with 0.
			ps.setString(1, "HISTORY");
			rs = ps.executeQuery();
			if (rs.next()) {
				String c = rs.getString(2);
				if (c.equals("N")) {
					interval = 0; // do not record history
				}
			}

			// Bit 65536 is set or cleared only when it differs from SNAPSHOTTRACE.
			ps.setString(1, "SNAPSHOTTRACE");
			rs = ps.executeQuery();
			if (rs.next()) {
				String c = rs.getString(2);
				long newc = TraceRouter.getComponents();
				if (c.equals("Y")) {
					if ((newc & 65536L) != 65536L) {
						newc |= 65536L;
						TraceRouter.setTrace(newc, 3,
								null);
						Trace.start();
					}
				} else {
					if ((newc & 65536L) == 65536L) {
						newc -= 65536L;
						TraceRouter.setTrace(newc, 3,
								null);
						Trace.stop1();
					}
				}

			}

			rs.close();
			ps.close();
		} catch (SQLException e) {
			PELog.writeError(this.con, e.getMessage());
			System.out.println("SQLException in ConnMgr,1 " + e);
			throw e;
		}

		try {
			// Port 0 lets the system pick any free port; getLocalPort() below reports the one
			// chosen.
			main_socket = new ServerSocket(0);
		} catch (IOException e) {
			PELog.writeError(this.con,
					"ConnMgr: cannot create ServerSocket.");
			System.out.println("cannot create ServerSocket");
			throw e;
		}
		// set port number in database table
		int port = main_socket.getLocalPort();
		System.out.println("listening on " + port);

		try {
			Statement sTemp = con.createStatement();
			// Stores the chosen port under key PORT in the parameter table.
			sTemp.executeUpdate("update parameter set pa_intvalue=" + port
					+ " where pa_key='PORT'");

			String sql = "select hd_data,hd_flag,hd_multiplier from historydata";
			String c;
			String h;
			ResultSet rs = sTemp.executeQuery(sql);
			// Builds the options bit mask and multipliers from Y rows: THREAD and LOCKINGCONFLICTS
			// flagged Y give options 1|4 = 5 and set muls[0] and muls[2]; the other categories
			// keep multiplier 1.
			while (rs.next()) {
				c = rs.getString(1).trim();
				h = rs.getString(2);
				int mul = rs.getInt(3);
				if (h.equals("Y")) {
					if (c.equals("THREAD")) {
						options |= DGO_THREAD;
						muls[0] = mul;
					} else if (c.equals("SYSTEMPARAMETER")) {
						options |= DGO_SYSTEMPARAMETER;
						muls[1] = mul;
					} else if (c.equals("LOCKINGCONFLICTS")) {
						options |= DGO_LOCKINGCONFLICTS;
						muls[2] = mul;
					} else if (c.equals("STATISTICS")) {
						options |= DGO_STATISTICS;
						muls[3] = mul;
					} else if (c.equals("DATASETSTATISTICS")) {
						// nop
					} else if (c.equals("DYNAMICSTATEMENTCACHE")) {
						options |= DGO_DYNAMICSTATEMENTCACHE;
						muls[4] = mul;
					}

				}
			}
			rs.close();
			sTemp.close();
			con.commit();
		} catch (SQLException e1) {
			PELog.writeError(this.con, e1.getMessage());
			System.out
					.println("SQLException in ConnMgr,2 " + e1);
			throw e1;
		}

		TraceRouter.println(65536L,
				0,
				"Trace components:" + TraceRouter.getComponents() + ", level="
						+ TraceRouter.getDetailLevel() + ". Listen on port="
						+ port);

		if (TraceRouter.isTraceActive(65536L, 3))
			TraceRouter.println(65536L,
					3, "filename=" + filename
							+ ", filesize=" + filesize + ", interval="
							+ interval + ", options=" + options);

		System.out.println("filesize=" + filesize + ", interval=" + interval
				+ ", options=" + options);

		// throws FileNotFoundException when file cannot be created
		try {
			sn = new Snapshot(con, filename, filesize, interval, options, muls);
		} catch (java.io.FileNotFoundException e) {
			TraceRouter.println(65536L,
					3,
					"cannot open snapshot file for append, filename="
							+ filename + ".dat1" + " or " + filename + ".dat2");
			// The filename is rewritten only so the logged message names both the .dat1 and .dat2
			// files.
			filename = filename + ".dat1" + " or " + filename + ".dat2";
			PELog.writeError(
					this.con,
					"cannot open snapshot file for append, filename="
							+ filename);
			throw e;
		} catch (IOException e1) {
			TraceRouter.println(65536L,
					3,
					"cannot open snapshot file, filename=" + filename
							+ ".dat1" + " or " + filename + ".dat2");
			filename = filename + ".dat1" + " or " + filename + ".dat2";
			PELog.writeError(this.con, "cannot open snapshot file, filename="
					+ filename);
			throw e1;
		}

		// start SNAPSHOT collector thread
		if (this.snapHist != null) {
			try {
				TraceRouter.println(65536L, 3, "join Snapshot thread.");
				this.snapHist.join();
			} catch (Exception e) {
				System.out.print(e.getMessage());
			}
		}

		this.snapHist = new SnapHist(this);
		this.snapHist.start();

	}

	/**
	 * Accept loop; an IOException from accept(), which Stop() causes by closing the socket, ends
	 * normal service.
	 */
	public void run() {
		while (true) {
			try {
				TraceRouter.println(65536L,
						3,
						"server waiting for connections...");
				createNewConnection(main_socket.accept());
			} catch (IOException e1) {

				this.snapHist.Stop();

				try {
					sleep(500L);
				} // wait for 500 msec to allow snapshot threads to terminate
				catch (InterruptedException ieex) {
				}

				TraceRouter.println(65536L,
						3, "ConnMgr: main socket closed.");

				// Status 1 from Stop() asks for a restart instead of a shutdown.
				if (this.status == 1) {

					this.status = 0;

					boolean again = true;
					// retry to start snapshot thread; the wait starts at one
					// minute and doubles after every 10 retries up to 64 minutes
					int count = 0;
					// The wait starts at 60000 ms and doubles whenever count reaches 10, up to
					// 3840000: attempts 1 to 10 wait one minute, 11 to 20 two minutes, and from
					// the 61st on 64 minutes.
					int mins = 60000;

					while (again) {

						try {
							// The connection and the listening socket are closed before every
							// attempt, since a successful init() opens new ones.
							con.close();
						} catch (SQLException e) {
							System.out.println("cannot disconnect " + e);
						} // end of catch

						try {
							main_socket.close();
						} catch (IOException e) {
						}

						if (count == 10) {
							if (mins < 3840000)
								mins *= 2;
							count = 0;
						} // end of if

						try {
							sleep(mins);
						} // wait some time for the database server to recover
						catch (InterruptedException ieex) {
						}

						// Cleared before init(); each of the three caught exception types sets it
						// again to keep retrying.
						again = false; // exit loop if retry succeeds

						TraceRouter
								.println(65536L,
										3,
										"ConnMgr: retrying to start snapshot thread "
												+ count);
						System.out.println("retry to start snapshot thread "+ count);

						try {
							init();
						} catch (PMException ex) {
							again = true;
						} catch (SQLException sex) {
							again = true;
						} catch (IOException iox) {
							again = true;
						}

						count++;

					} // end of while

					if (!again); // restart loop for accepting connections, etc.
					else
						break; // leave thread completely

				} else {

					// Any other status shuts down: the collector is stopped, the connection
					// closed, and the thread ends.
					this.snapHist.Stop();

					try {
						con.close();
					} catch (SQLException e) {
						System.out.println("cannot disconnect " + e);
					}

					break;
				}
			}
		}
	}

	/**
	 * Records the status for run() and closes the listening socket, which is what makes the
	 * blocked accept() throw; pass 1 to restart, anything else to stop.
	 */
	public void Stop(int status) {

		this.status = status;

		try {
			// clean up socket connections
			main_socket.close();
		} catch (IOException e) {
		}
	}

	/************************************************************************
	 * 
	 * @param s
	 *            - connection of client socket
	 * @throws IOException
	 ************************************************************************/
	public void createNewConnection(Socket s) throws IOException {
		try {
			ConnHandler handler = new ConnHandler(this, s);
			handler.start(); // create new thread for connection
		} catch (IOException e1) {
			// a failing client connection is closed; the main socket goes on accepting
			TraceRouter.println(65536L, 3, "ConnMgr: error on request socket: " + e1);
			try { s.close(); } catch (IOException e2) { }
		}
	}
}
