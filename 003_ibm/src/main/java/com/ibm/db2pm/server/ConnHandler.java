/*
 * Serves one client request per socket on its own thread. It reads an int request id plus any int
 * arguments and acts on the Snapshot held by the ConnMgr that accepted the socket. HIST_START,
 * HIST_STOP and SNAPSHOT answer with one long, while HIST_MODIFY reloads history and trace
 * settings from the database tables. After the request, run() closes the streams and the socket,
 * so each connection carries one request.
 */
package com.ibm.db2pm.server;

import com.ibm.db2pm.server.base.PELog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnHandler extends Thread {

	// Standard request from client
	static final int HIST_START = 1;
	static final int HIST_STOP = 2;
	static final int SNAPSHOT = 3;
	static final int HIST_MODIFY = 4;

	static final int ERR_SQL = 1; // error occurred executing SQL statements
	static final int ERR_UNKNOWN = 2; // unknown error has occurred
	static final int ERR_ALLOCATE = 3; // cannot allocate object
	static final int ERR_INTERNAL = 4; // internal error
	static final int CANNOT_CREATE_DB_CONTEXT = 5; // cannot create db
													// context
	static final int ERR_IO = 6; // I/O error occurred
	
    //DGO
    static final int DGO_THREAD               = 1;
    static final int DGO_SYSTEMPARAMETER      = 2;
    static final int DGO_LOCKINGCONFLICTS     = 4;
    static final int DGO_STATISTICS           = 8;
    static final int DGO_DYNAMICSTATEMENTCACHE = 16;

	/************************************************************************
	 * class private members
	 ************************************************************************/
	private ConnMgr mgr = null;
	/**
	 * The manager's connection as it was at construction; used for error logging and for
	 * committing HIST_MODIFY's reads.
	 */
	private Connection con = null;
	private Socket socket = null;
	private DataInputStream in = null;
	private DataOutputStream out = null;

	/************************************************************************
	 * constructor
	 * 
	 * @param mgr
	 * @param socket
	 * @throws IOException
	 ************************************************************************/
	public ConnHandler(ConnMgr mgr, Socket socket) throws IOException {
		super("ConnHandler");
		this.mgr = mgr;
		con = mgr.con;
		try {
			this.socket = socket;
			// The client must send the id and arguments as big-endian 4-byte ints and read each
			// reply as an 8-byte long.
			this.in = new DataInputStream(socket.getInputStream());
			this.out = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			throw e;
		}
	}

	/************************************************************************
	 * run
	 ************************************************************************/
	public void run() {
		int request;
		int option = 0;
		int ret = 0;

		// process request
		try {
			// read request id
			request = this.in.readInt();

			switch (request) {

			// Reads two more ints: the history interval first, then the options mask.
			case HIST_START:
				// get options
				option = this.in.readInt();
				int optn = this.in.readInt();

				if (TraceRouter.isTraceActive(65536L, 3))
					TraceRouter
							.println(65536L,
									3,
									"processing request HIST_START. interval="
											+ option + ", options=" + optn);

				mgr.sn.modify(option, optn);

				this.out.writeLong(0L); // send completion message
				break;

			// Takes no arguments and sends no reply; every setting is reread from the database, so
			// only values already in the tables take effect.
			case HIST_MODIFY:
				int[] muls = null;
				int optionNew;
				int filesize = 0, interval = 0, options = 0;
				PreparedStatement ps = null;
				Statement stmt = null;
				
				try {
					ResultSet rs;
					String c, h;
					ps = this.mgr.con
							.prepareStatement("select pa_intvalue,pa_flagvalue from parameter where pa_key=?");
					ps.setString(1, "HISTORYINTERVAL");
					rs = ps.executeQuery();
					if (rs.next())
						interval = rs.getInt(1);
					rs.close();
					
					ps.setString(1, "HISTORYSIZE");
					rs = ps.executeQuery();
					if (rs.next()) {
						// HISTORYSIZE counts millions of bytes and is capped to avoid int
						// overflow: 5 gives 5,000,000, while 3000 gives Integer.MAX_VALUE.
						if (rs.getInt(1) > 2147) // Integer.MAX_VALUE / 1000 / 1000
							filesize = Integer.MAX_VALUE;
						else
							filesize = rs.getInt(1) * 1000 * 1000;
					}
					rs.close();
					
					// Must follow the HISTORYINTERVAL lookup, since a flag of N overrides that
					// interval with 0.
					ps.setString(1, "HISTORY");
					rs = ps.executeQuery();
					if (rs.next()) {
						c = rs.getString(2);
						if (c.equals("N"))
							interval = 0; // do not record history
					}

					// Switches trace component bit 65536 only when it differs from the wanted
					// state, so Trace.start() or Trace.stop1() runs only on a real change.
					ps.setString(1, "SNAPSHOTTRACE");
					rs = ps.executeQuery();
					if (rs.next()) {
						c = rs.getString(2);
						long newc = TraceRouter.getComponents();
						
						if (c.equals("Y")) {
							if ((newc & 65536L) != 65536L) {
								newc |= 65536L;
								TraceRouter.setTrace(newc, 3, null);
								Trace.start();
							}
						} else {
							if ((newc & 65536L) == 65536L) {
								// Subtraction clears just that bit, which the test above proved is
								// set: 65537 becomes 1.
								newc -= 65536L;
								TraceRouter.setTrace(newc, 3, null);
								Trace.stop1();
							}
						}
					}
					rs.close();
					ps.close();
					
					stmt = mgr.con.createStatement();
					String sql = "select hd_data,hd_flag,hd_multiplier from historydata";
					rs = stmt.executeQuery(sql);
					
					// Indexed THREAD, SYSTEMPARAMETER, LOCKINGCONFLICTS, STATISTICS,
					// DYNAMICSTATEMENTCACHE; a category without a Y row keeps multiplier 1.
					muls = new int[5];	
					muls[0] = muls[1] = muls[2] = muls[3] = muls[4] = 1;
					
				    while (rs.next()) {
					    c = rs.getString(1).trim();
					    h = rs.getString(2);
					    int mul = rs.getInt(3);
					    // Only Y rows count, each adding its bit and multiplier: THREAD and
					    // STATISTICS flagged Y give options 1|8 = 9. DATASETSTATISTICS and unknown
					    // names are ignored.
					    if (h.equals("Y")) {
						    if (c.equals("THREAD")) {
						    	optionNew = ConnMgr.DGO_THREAD;
						    	options |= optionNew;
						    	muls[0] = mul;
						    }
						    else if (c.equals("SYSTEMPARAMETER")) {
						    	optionNew = ConnMgr.DGO_SYSTEMPARAMETER;
						    	options |= optionNew;
						    	muls[1] = mul;
						    }
						    else if (c.equals("LOCKINGCONFLICTS")) {
						    	optionNew = ConnMgr.DGO_LOCKINGCONFLICTS;
						    	options |= optionNew;
						    	muls[2] = mul;
						    }
						    else if (c.equals("STATISTICS")) {
						    	optionNew = ConnMgr.DGO_STATISTICS;
						    	options |= optionNew;
								muls[3] = mul;
						    }
						    else if (c.equals("DATASETSTATISTICS")) {
						    	// nop
						    }
						    else if (c.equals("DYNAMICSTATEMENTCACHE")) {
						    	optionNew = ConnMgr.DGO_DYNAMICSTATEMENTCACHE;
						    	options |= optionNew;
								muls[4] = mul;
						    }
					    }
				    }
				    
				    rs.close();
				    stmt.close();
				    con.commit();
				    
				} catch (SQLException e) {
					// On SQL failure the statements are closed and break leaves the switch, so
					// setParms is not called with partial values.
					PELog.writeError(this.con,
							"SQLException in ConnHandler/HIST_MODIFY: "
									+ e.toString());
					// closing a statement also closes its current result set
					try {
						if (ps != null)
							ps.close();
					} catch (SQLException e2) {
					}
					try {
						if (stmt != null)
							stmt.close();
					} catch (SQLException e2) {
					}
					break;
				}

				if (TraceRouter.isTraceActive(65536L, 3))
					TraceRouter.println(65536L,
							3,
							"processing request HIST_MODIFY. filesize="
									+ filesize + ", interval=" + interval
									+ ", options=" + options);

				mgr.sn.setParms(filesize, interval, options, muls);

				break;

			case HIST_STOP:
				
				TraceRouter.println(65536L,
						3,
						"processing request HIST_STOP.");

				// Stop is sent as modify(0, -1): interval 0 with options -1.
				mgr.sn.modify(0, -1);

				this.out.writeLong(0L); // send completion message
				break;

			case SNAPSHOT:
				long time = 0L;
				// Reads one int of options; the long that Snapshot.get returns is the reply.
				option = this.in.readInt();

				if (TraceRouter.isTraceActive(65536L, 3)) {
					time = System.currentTimeMillis();
					TraceRouter.println(65536L,
							3, "" + time
									+ " processing request SNAPSHOT options="
									+ option);
				}

				long tmz = mgr.sn.get(option);

				if (TraceRouter.isTraceActive(65536L, 3))
					TraceRouter.println(65536L,
							3,
							"" + System.currentTimeMillis()
									+ " write result for " + time
									+ " of SNAPSHOT options=" + option
									+ " time " + tmz);

				this.out.writeLong(tmz);

				break;
			// An unknown id gets no reply before the connection closes.
			default:
				TraceRouter.println(65536L,
						3,
						"unknown request received: " + request);

			}

		} catch (EOFException e) {
			// The client closed the socket before a complete request or argument arrived.
			PELog.writeError(this.con,
					"Warning: connection closed by socket client.");
		} catch (IOException e) {
			PELog.writeError(this.con, "IOException in ConnHandler: "
					+ e.toString());
		}

		Close();
	}

	/************************************************************************
	 * Close the conversation between server and client
	 ************************************************************************/
	public void Close() {
		// Closes input, then output, then the socket; the fields become null only if all three
		// closes succeed.
		try {
			this.in.close();
			this.out.close();
			this.socket.close();
			this.in = null;
			this.out = null;
			this.socket = null;
		} catch (IOException e) {
		}
	}
}
