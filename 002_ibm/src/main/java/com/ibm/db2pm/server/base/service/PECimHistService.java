package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.PECimCat;
import com.ibm.db2pm.server.base.PECimHist;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Service for generating time based OPM history data periodically.
 *
 */
public class PECimHistService extends PEService
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
											"5724-F89\n" + "5724-F90\n" + "5655-J49\n" + 
											"5655-J50\n" + "5697-H82\n\n" +
											"(C) Copyright IBM Corp. 1985, 2009." + "\n";

	/**
	 * Currently active PECimHist thread or null if no active PECimHist thread available
	 */
	private PECimHist cimHist = null;

	public PECimHistService(PEInstance peInstance, PEInstanceData iData)
	{
		super(peInstance, iData);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.server.base.service.PEService#start(java.sql.Connection)
	 */
	@Override
	public void start(Connection con)
	{
		/* Do not start PECimHistService if CIM history collection is disabled. */
		if (isCimHistoryEnabled(con) == false)
			return;

		/* Initialize the PECimHist thread attribute to false.*/
		isTerminated = false;

		/* Is a PECimHist thread already available */
		if (cimHist == null)
		{
			/*
			 * If no PECimHist is running an attempt is made to create it.
			 */
			PECimCat cimCat = getCategories(con);
			// Interval and threshold are read from the parameter table on every start.
			int interval = getInterval(con);
			int threshold = getThreshold(con);
			
			// No try/catch here, unlike the other services. Exceptions from creating or starting
			// the thread propagate to the caller.
			cimHist = new PECimHist(peInstance, instanceData, interval, cimCat, threshold);
			cimHist.start();
		}
		else
		{
			/*
			 * In case an PECimHist is already running it's parameters are updated with
			 * the current configuration.
			 */
			updateParameters(con);
		}
	}

	/**
	 * Stops and optionally waits for an already existing PECimHist thread.
	 *
	 * @param waitForTermination specifies if this method has to wait until PECimHist
	 * thread is finished or if stop command has only to be put into the command queue.
	 * TRUE signals to method to wait until PECimHist thread has terminated.
	 *
	 * @see com.ibm.db2pm.server.base.PEThread
	 */
	@Override
	public void stop (boolean waitForTermination)
	{
		/*
		 * Checks whether a PECimHist thread is available.
		 */
		if (cimHist != null)
		{
			/*
			 * Checks whether the stop command already was put into PECimHist command
			 * queue. If not, the command will be inserted into the command queue.
			 */
			if (isTerminated == false)
			{
				cimHist.shutdown();
				isTerminated = true;
			}
			/*
			 * In case the method should wait for PECimHist termination it will do that
			 * and initializes the PECimHist attribute afterwards.
			 */
			if (waitForTermination)
			{
				/* Wait for the PECimHist thread to terminate. */
				joinThread(cimHist);
					
				/* Indicate that the PECimHist attribute isn't available. */
				cimHist = null;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.db2pm.server.base.service.PEService#processRequest(java.sql.Connection, int)
	 */
	@Override
	public void processRequest(Connection con, int conRequest)
	{
		// Requests without a connection are ignored, because every branch reads configuration
		// through it.
		if (con == null)
			return;

		/*
		 * Checks the received event in order to determine if it's necessary to start or stop
		 * a PECimHist.
		 */
		switch (conRequest)
		{
			// Request 4 starts or stops according to isCimHistoryEnabled. If a thread is already
			// running, start only updates its parameters.
			case 4:
				if (isCimHistoryEnabled(con))
					start(con);
				else
					stop(true);
				break;

			default:
				break;
		}
	}

	/**
	 * Updates the current PECimHist parameters.
	 *
	 * @param con Connection to OPM repository database for update.
	 *
	 * @see PECimHist
	 */
	private void updateParameters(Connection con)
	{
		if (cimHist != null)
		{
			// Categories and threshold are updated together, then the interval is set multiplied
			// by 1000, while start passes it unscaled (300 becomes 300000).
			cimHist.updateParameter(getCategories(con), getThreshold(con));
			cimHist.setInterval(getInterval(con) * 1000);
		}
	}

	/**
	 * Reads the configuration data which of the single CIM data categories should be
	 * collected by PECimHist.
	 *
	 * @param con Connection to OPM repository database for read.
	 *
	 * @return Container object with the configuration data to use
	 *
	 * @see PECimCat
	 */
	private PECimCat getCategories(Connection con)
	{
		// Returned even after an SQLException. It then holds only the rows read before the error,
		// possibly none.
		PECimCat cimCat = new PECimCat();

		String schema = instanceData.getInstance().getI_schema_db2pm();

		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = con.createStatement();
			// The schema name is put into the statement text as it is.
			rs = stmt.executeQuery("select hd_data,hd_flag,hd_multiplier from " + schema + ".historydata");

			while (rs.next())
			{
				String hd_data = rs.getString(1).trim();
				String hd_flag = rs.getString(2);
				int hd_multiplier = rs.getInt(3);

				// Only rows whose flag is exactly "Y" (case sensitive) add a category, each with
				// its multiplier.
				if (hd_flag.equals("Y"))
					cimCat.setInterval(hd_data, hd_multiplier);
			}
		}
		catch (SQLException e)
		{
			writeToErr("error while processing history data. " + e.getMessage());
		}
		finally
		{
			// Every exception while closing is ignored. This includes rs being null when the query
			// never ran.
			try
			{
				rs.close();
			}
			catch (Exception e)
			{
			}
			try
			{
				stmt.close();
			}
			catch (Exception e)
			{
			}
		}

		return cimCat;
	}

	/**
	 * Reads the threshold parameter value which determines the CPU time threshold that must be
	 * overstepped for a process to be taken into the historical data.
	 *
	 * @param con Connection to OPM repository database for read.
	 *
	 * @return Threshold value for CPU time use requested
	 */
	private int getThreshold(Connection con)
	{
		PEParameterTable parameter = new PEParameterTable(instanceData);
		return parameter.getIntegerParameter(con, "MIN_PROCESS_PCT_CPU_TIME");
	}

	/**
	 * Reads the interval parameter value which determines the interval between two consecutive samples of the
	 * historical data.
	 *
	 * @param con Connection to OPM repository database for read.
	 *
	 * @return Interval value between two consecutive samples of historical data
	 */
	private int getInterval(Connection con)
	{
		PEParameterTable parameter = new PEParameterTable(instanceData);
		return parameter.getIntegerParameter(con, "HISTORYINTERVAL");
	}

	/**
	 * Verifies both if PECimHist is enabled (adjusted to a correlated DB2 instance)
	 * and if the history-data category is also enabled.
	 *
	 * @param con Connection to OPM repository database for read.
	 *
	 * @return boolean TRUE confirms to method that PECimHist and CIM history enabled.
	 */
	private boolean isCimHistoryEnabled (Connection con)
	{
		// The instance flag is compared ignoring case, and it must be Y before the HISTORY
		// parameter is read at all.
		if (instanceData.getInstance().getI_cim_enabled().equalsIgnoreCase ("Y") == false)
			return false;

		PEParameterTable parameter = new PEParameterTable(instanceData);
		return parameter.isParameterEnabled(con, "HISTORY");
	}
}
