/*
 * Fetches one instance's snapshot timestamp when run as a Runnable. run borrows a pooled
 * connection under the local host name and calls the DB2PM.PMGET stored procedure for the
 * TIMESTAMP parameter. It stores the parsed result in the public timestamp field and returns the
 * connection. The field is null whenever the call, its return code or the parsing fails; each
 * failure goes to the trace at level 1.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

/**
 * This is the actual code of the snapshot request
 * 
 */
public final class PESnapTimeRequest implements Runnable
{
	// ===============================================================
	// Private Constants
	// ===============================================================
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) " + //$NON-NLS-1$
			"Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	// ===============================================================
	// Private Attributes
	// ===============================================================
	/* All variables needed by SnapTimeRequest */
	private TraceRouter2 traceRouter = null;
	private PEConnectionPool pool = null;
	/**
	 * Timestamp returned by the last request
	 */
	public Timestamp timestamp = null;
	/**
	 * Supplies the instance id for the procedure call and the trace router read in the
	 * constructor.
	 */
	private PEInstanceData instanceData = null;

	public PESnapTimeRequest(PEInstanceData instanceData, PEConnectionPool pool)
	{
		this.instanceData = instanceData;
		this.traceRouter = this.instanceData.getTraceRouter();
		this.pool = pool;
	}

	public void run()
	{

		String hostname;
		try
		{
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e)
		{
			// If the local host cannot be resolved, the host name falls back to an empty string
			// and the request still goes ahead.
			hostname = "";
		}
		Connection con = pool.get("", "PECimHist", hostname);
		// The result overwrites the previous run's timestamp, including with null on failure.
		timestamp = getSnapShot(con);
		pool.put(con);
		writeToLog("SnapTimeRequest :" + timestamp);
	}

	protected void finalize() throws Throwable
	{
		try
		{
			this.traceRouter = null;
			this.pool = null;
			this.timestamp = null;
		} finally
		{
			super.finalize();
		}
	}

	private Timestamp getSnapShot(Connection con)
	{
		CallableStatement callStmt = null;
		Timestamp ts = null;
		// make parameter name
		String parameter = new String("TIMESTAMP");
		int paramType = 0;

		String tsString = null;
		int rc = 0;

		try
		{
			// Parameters 1 to 4 are inputs: the instance id, the parameter name, 0 and the type
			// code -4. Parameters 5 to 7 return the value string, a return code and an error
			// message.
			callStmt = con.prepareCall("CALL " + "DB2PM" + ".PMGET( ?, ?, ?, ?, ?, ?, ? )");

			callStmt.setInt(1, instanceData.getInstance().getI_instance_id().intValue()); // instance
																							// value
			callStmt.setString(2, parameter); // Parameter name identifier
			// Value for columns
			callStmt.setInt(3, paramType); // not a column
			callStmt.setShort(4, (short) -4); // data type code
			callStmt.registerOutParameter(5, Types.VARCHAR); // Value string
																// returned
			callStmt.registerOutParameter(6, Types.INTEGER); // Return code
			callStmt.registerOutParameter(7, Types.VARCHAR); // Error message
																// returned
			callStmt.execute();

			// Verify the success of the operation
			rc = callStmt.getInt(6); // get the return code
			// Only a return code of 0 leads to reading the value; any other code logs that code
			// and the returned message.
			if (rc != 0)
			{
				writeToErr("PMGET timestamp - failed, rc="
						+ rc + ": "
						+ callStmt.getString(7));
			} else
			{
				tsString = callStmt.getString(5);

				if (tsString == null)
				{
					writeToErr("PMGET timestamp - returned a null timestamp");
				} else
				{
					// Timestamp.valueOf accepts only the JDBC escape form yyyy-mm-dd hh:mm:ss with
					// optional fractions. Any other text throws IllegalArgumentException, which
					// the catch below logs, leaving ts null.
					ts = Timestamp.valueOf(tsString);
					tsString = null;
				}
			}
		} catch (Exception e)
		{
			writeToErr("PMGET timestamp - exception:" + e.toString());
		}

		try
		{
			// The statement is closed whether or not the call succeeded, and any error from
			// closing it is ignored.
			if (callStmt != null)
			{
				callStmt.close();
				callStmt = null;
			}
		} catch (Exception e)
		{
		}
		return ts;
	}

	protected void writeToLog(String out)
	{
		if (this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP,
					3,
					getClass().getName(),
					out);
		}
	}

	protected void writeToErr(Vector errors)
	{
		String message = null;
		for (int i = 0; i < errors.size(); i++)
		{
			message = (String) errors.elementAt(i);
			// Null entries are logged as "Null value", and other entries are trimmed before
			// logging.
			message = (message == null) ? "Null value" : message.trim();
			writeToErr("Error message: " + message);
		}
	}

	protected void writeToErr(String out)
	{
		if (this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP,
					1,
					getClass().getName(),
					out);
		}
	}
}
