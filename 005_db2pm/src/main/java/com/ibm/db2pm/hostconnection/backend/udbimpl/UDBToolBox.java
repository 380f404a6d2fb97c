package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Utility class for all the UDB backend implementation
 *
 */

public class UDBToolBox
{

	/* Schema prefix */
	public final static String SCEMA = "DB2PM.";

	/* ---------------------------------------------------------------------------------------- */

	// Cached value diff between local time and GMT local time of tods
	private static Long tdiff = null;
	private static long timeOutValue = -1;

	private static class ExecutionWorkerThread extends Thread
	{

		/* ---------------------------------------------------------------------------------------- */
		/* PRIVATE MEMBERS SECTION */
		/* ---------------------------------------------------------------------------------------- */

		/* The queue object */
		private Object m_queue = null;

		/* The starting thread */
		private Thread m_mainThread = null;

		/* The task */
		private ExecutionTask m_task = null;

		/* The start */
		private long m_startTime = 0;

		/* Indicate if the task ends */
		private boolean m_finished = false;

		/* ---------------------------------------------------------------------------------------- */
		/* PROTECTED METHODS SECTION */
		/* ---------------------------------------------------------------------------------------- */

		/**
		 * Constructor
		 *
		 * @param ms
		 *            The main thread
		 *
		 * @param task
		 *            The task to execute
		 *
		 * @param queue
		 *            the queue object
		 */
		protected ExecutionWorkerThread(Thread ms, ExecutionTask task, Object queue)
		{
			// getStartingTime() matches workers on this exact name, so other threads must not
			// reuse it.
			super("EWT-UWO-HC");

			m_mainThread = ms;
			m_task = task;
			// m_queue is assigned only on the next line, so this call cannot match other workers
			// yet and only records the current time. run() computes the queue-aware value again.
			m_startTime = getStartingTime();
			m_queue = queue;
		}

		/* ---------------------------------------------------------------------------------------- */

		/**
		 * Method defined in class java.lang.Thread
		 */
		public void run()
		{
			// The thread is alive now and finds itself in the enumeration, so the queue-aware
			// start time always applies here.
			m_startTime = getStartingTime();

			try
			{
				m_task.task();
			}
			catch (Throwable t)
			{
				m_task.setError(t);
			}

			m_finished = true;

			// Interrupting wakes the caller from its 500 ms sleep early. Once the worker is a
			// zombie the caller has stopped waiting, so an interrupt then would hit unrelated
			// work.
			if ((m_mainThread != null) && (isZombi() == false))
			{
				m_mainThread.interrupt();
			}
		}

		/* ---------------------------------------------------------------------------------------- */

		/**
		 * The method is true if the starting time elapse the timeout
		 *
		 * @return boolean
		 */
		public boolean isZombi()
		{
			boolean zombi = false;
			long timeout = getTimeOutValue();

			// A timeout of zero or less disables zombie detection, and a finished task is never a
			// zombie.
			if ((m_finished == false) && (timeout > 0))
			{
				zombi = (System.currentTimeMillis() - m_startTime) > timeout;
			}
			return zombi;
		}

		/* ---------------------------------------------------------------------------------------- */

		/**
		 * The method is true once the task has ended
		 *
		 * @return boolean
		 */
		public boolean isFinished()
		{
			return m_finished;
		}

		/* ---------------------------------------------------------------------------------------- */
		/* PRIVATE METHODS SECTION */
		/* ---------------------------------------------------------------------------------------- */

		/**
		 * Return the starting time. If exist at least one previous thread, this call compute the starting time according to the
		 * timeout and previous thread occurrences.
		 *
		 * @return long
		 */
		private long getStartingTime()
		{
			long time = 0L;

			// Each live worker on the same queue, this one included, pushes the start later. The
			// first adds 1 ms and each further one adds a full timeout. Example with a 10000 ms
			// timeout: alone gives now+1, and behind one other worker gives now+10001. A worker
			// waiting behind others is therefore not declared a zombie while they hold the queue.
			if (m_queue != null)
			{
				Thread threads[] = null;

				try
				{
					threads = new Thread[Thread.activeCount()];
					Thread.enumerate(threads);
					for (int i = 0; i < threads.length; i++)
					{
						if (threads[i] != null)
						{
							String name = threads[i].getName();
							if ((name != null) && (name.equals("EWT-UWO-HC")))
							{
								// Any thread carrying this name is cast to this class. A failing
								// cast or enumeration error is swallowed below and falls back to
								// the current time.
								if (((ExecutionWorkerThread) threads[i]).m_queue == m_queue)
								{
									if (time != 0L)
									{
										time = time + getTimeOutValue();
									}
									else
									{
										time = 1L;
									}
								}
							}
						}
					}
				}
				catch (Throwable t)
				{
				}
			}

			time = time + System.currentTimeMillis();

			return time;
		}
	}

	public static void executeWithTimeout(Object queue, ExecutionTask task)
	{
		ExecutionWorkerThread t = null;

		if (task == null)
		{
			throw new IllegalArgumentException("The code can't be null");
		}

		t = new ExecutionWorkerThread(Thread.currentThread(), task, queue);
		t.start();
		// Polls every 500 ms. An InterruptedException is the normal completion signal from the
		// worker, so it is ignored.
		while ((t.isZombi() == false) && (t.isFinished() == false))
		{
			try
			{
				Thread.sleep(500L);
			}
			catch (InterruptedException e)
			{
			}
		}

		// On timeout the worker keeps running at minimum priority. The task error becomes 255/13
		// and keeps the original error as cause.
		if (t.isFinished() == false)
		{

			// Reduce priority
			t.setPriority(Thread.MIN_PRIORITY);

			// Change the error descriptor
			task.setError(new HostConnectionException(task.getError(), 255, 13, "MP operation was blocked for at least "
					+ getTimeOutValue() + "ms. Operation aborted."));
		}
	}

	@SuppressWarnings("resource")
	public static void executeWithTimeout(ManagedSessionPool pool, CallableStatement cs) throws SQLException, HostConnectionException
	{
		// Any SQLException or HostConnectionException raised inside the worker is rethrown on the
		// calling thread.
		ExecutionTask task = new CallExecutionTask(cs);

		executeWithTimeout(pool, task);

		if (task.getError() != null)
		{
			if (task.getError() instanceof SQLException)
			{
				throw (SQLException) task.getError();
			}
			else if (task.getError() instanceof HostConnectionException)
			{
				throw (HostConnectionException) task.getError();
			}
		}
	}

	/**
	 * Convert the server local date in a TOD format directly readable by the backend servers
	 * 
	 * @param pool
	 *            The source session pool for this session. if it is null throw an exception.
	 * @param date
	 *            The reference date
	 * 
	 * @return The TOD value
	 */
	public static byte[] convertDateToTOD(ManagedSessionPool pool, Date date)
	{
		byte result[] = null;

		if (date instanceof java.sql.Timestamp)
		{
			// OS/390 STC base date value (1978-01-01-00.00.00.00000.000000)
			byte syslogbase[] = new byte[] { (byte) 0x7d, (byte) 0x91, (byte) 0x04, (byte) 0x8b, (byte) 0xca, 0, 0, 0 };

			BigInteger td1 = null, td2 = null;
			// Offset in ms is the local zone offset minus the pool's time difference, which is
			// given in seconds. Only this Timestamp branch uses the pool, so a null pool fails
			// only here.
			td1 = BigInteger.valueOf(getTDiff());
			td2 = BigInteger.valueOf(pool.getTimeDifference() * 1000L);
			BigInteger diff = td1.subtract(td2);

			// calculate time in microseconds
			// as long as millisecond value
			// can not exceed maxlong (yr 292278994) we are safe
			BigInteger micro = BigInteger.valueOf(date.getTime());

			micro = micro.add(diff);
			micro = micro.multiply(new BigInteger("1000"));

			long nanos = ((java.sql.Timestamp) date).getNanos();
			// Sub-millisecond precision comes from the nanos: 123456789 ns adds 456 µs to the
			// total.
			micro = micro.add(new BigInteger(Long.toString((nanos % 1000000) / 1000)));

			// shift micro seconds
			micro = micro.multiply(new BigInteger("4096"));

			micro = micro.add(new BigInteger(syslogbase));

			byte bytes[] = micro.toByteArray();
			result = new byte[8];
			// Only the low 8 bytes are kept. Shorter arrays are right-aligned with zero fill.
			for (int n = 0; n < result.length; ++n)
			{
				result[n] = 0;
			}

			if (bytes.length >= result.length)
			{
				System.arraycopy(bytes, bytes.length - result.length, result, 0, result.length);
			}
			else
			{
				System.arraycopy(bytes, 0, result, result.length - bytes.length, bytes.length);
			}
		}
		else
		{
			result = UtilityCollection.convertTicksToTOD(date.getTime() + getTDiff());
		}

		return result;
	}

	/**
	 * Convert micro second value into a TOD
	 * 
	 * @param micro
	 * @return The TOD value expressed in a 8 byte array
	 */
	public static byte[] convertMicrosToTOD(long micro)
	{
		byte[] result = new byte[8];

		BigInteger temp = BigInteger.valueOf(micro);
		// Multiplying by 4096 shifts left 12 bits, so 1 µs becomes 0x1000. No base is added, so
		// the result is a relative TOD.
		temp = temp.multiply(new BigInteger("4096"));

		byte[] bytes = temp.toByteArray();
		result = new byte[8];
		for (int n = 0; n < result.length; ++n)
		{
			result[n] = 0;
		}

		if (bytes.length >= result.length)
		{
			System.arraycopy(bytes, bytes.length - result.length, result, 0, result.length);
		}
		else
		{
			System.arraycopy(bytes, 0, result, result.length - bytes.length, bytes.length);
		}

		return result;
	}

	/**
	 * Convert a TOD value to a Time object
	 *
	 * @param tod
	 *            The TOD value
	 *
	 * @return The corresponding time
	 */
	public static java.sql.Time convertTODToTime(byte tod[])
	{
		return new java.sql.Time(UtilityCollection.convertTODtoTicks(tod));
	}

	/**
	 * Convert the TOD value to a Timestamp object according to the discrepancy between server date and the client date and to
	 * the marsuration of the TOD (nanoseconds... microseconds ...).
	 * 
	 * @param pool
	 *            The source pool for the current session. If it is null, throws an exception
	 * @param TOD
	 *            The equivalent of the DB2 tod
	 * @return
	 */
	public static java.sql.Timestamp convertTODToTimestamp(ManagedSessionPool pool, byte TOD[])
	{
		java.sql.Timestamp result = null;

		// OS/390 STC base date value (1978-01-01-00.00.00.00000.000000)
		byte syslogbase[] = new byte[] { (byte) 0x7d, (byte) 0x91, (byte) 0x04, (byte) 0x8b, (byte) 0xca, 0, 0, 0 };

		// leading zero byte keeps the value positive
		byte tmpByte[] = new byte[9];
		System.arraycopy(TOD, 0, tmpByte, 1, 8);

		BigInteger micro = new BigInteger(tmpByte);
		// ts is the server difference in ms minus the local zone offset, the reverse of
		// convertDateToTOD. TOD must hold at least 8 bytes.
		BigInteger ts = BigInteger.valueOf(pool.getTimeDifference() * 1000L);

		micro = micro.subtract(new BigInteger(syslogbase)); // micro seconds since 01/01/1978

		ts = ts.subtract(BigInteger.valueOf(getTDiff()));

		// Example: micro/4096 = 1234567 µs gives 1234 ms here and 567 µs below, which becomes
		// 567000 ns.
		result = new java.sql.Timestamp(ts.longValue() + (micro.longValue() / 4096) / 1000);

		// set the fractional seconds again
		int frac_s = (int) ((micro.longValue() / 4096) % 1000);
		// Adds to the nanos already implied by the millisecond part.
		result.setNanos(result.getNanos() + frac_s * 1000);

		return result;
	}

	public static ResultSet getResultSet(Statement stm, String cursorName)
	{
		ResultSet result = null;
		try
		{
			if ((stm != null) && (cursorName != null))
			{
				// getMoreResults() closes the current result set, so sets skipped on the way are
				// closed. A SQLException gives null.
				do
				{
					ResultSet current = stm.getResultSet();
					if ((current != null) && (current.getCursorName() != null) && (current.getCursorName().equalsIgnoreCase(cursorName.trim())))
					{
						result = current;
						break;
					}
				}
				while (stm.getMoreResults());
			}
		}
		catch (SQLException e)
		{
			result = null;
		}

		return result;
	}

	/**
	 * Close the given ResultSet, Statement or Connection, guarded by the timeout
	 *
	 * @param o
	 *            The object to close
	 */
	public static void secureClose(Object o)
	{

		ExecutionTask task = new ExecutionTask(o)
		{

			public void task()
			{

				if (getData() != null)
				{

					try
					{
						if (getData() instanceof java.sql.ResultSet)
						{
							((java.sql.ResultSet) getData()).close();
						}
						else if (getData() instanceof java.sql.Statement)
						{
							// Every pending result set is drained and closed before the statement
							// itself is closed.
							do
							{
								try
								{
									if (((java.sql.Statement) getData()).getResultSet() != null)
									{
										((java.sql.Statement) getData()).getResultSet().close();
									}
								}
								catch (Throwable t)
								{
								}

							}
							while (((java.sql.Statement) getData()).getMoreResults());
							((java.sql.Statement) getData()).close();
						}
						else if (getData() instanceof java.sql.Connection)
						{
							((java.sql.Connection) getData()).close();
						}
						else if (getData() instanceof CallableStatement)
						{

							((CallableStatement) getData()).close();

						}
						else
						{
							// Stored as the task error by the worker and ignored by secureClose,
							// like every other failure here.
							throw new IllegalArgumentException("Unsupported Object to close");
						}
					}
					catch (SQLException e)
					{
					}
				}
			}
		};

		try
		{
			// A null queue means closes are never staggered behind other workers.
			executeWithTimeout(null, task);
		}
		catch (Throwable t1)
		{
		}
	}

	/**
	 * Translate the error code
	 *
	 * @param s
	 *            The source session.
	 * @param sqle
	 *            The orignal exception
	 * @return A new exception or null
	 */
	public static HostConnectionException tryToMapError(UDBSession s, SQLException sqle)
	{
		HostConnectionException e = null;

		// The match is by class-name suffix, so no compile-time dependency on the driver class is
		// needed.
		if (sqle.getClass().getName().endsWith("DB2Exception"))
		{

			if (sqle.getMessage().toUpperCase().indexOf("SQL0911N") != -1)
			{
				// Same code as the timeout error in executeWithTimeout.
				e = new HostConnectionException(sqle, 255, 13);
			}
			else if (sqle.getMessage().toUpperCase().indexOf("SQL0901N") != -1)
			{
				e = new HostConnectionException(sqle, 255, 81);
			}
		}

		// Unmapped errors fall back to a server status check. If the status is STARTED the result
		// is null.
		if (e == null)
		{
			try
			{
				verifyServerStatus(s.sourcePool, s.conn);
			}
			catch (HostConnectionException hcte)
			{
				e = hcte;
			}
		}

		return e;
	}

	/**
	 * This method compares the counter values found in the specified
	 * CounterTable object to the ones in the provided CounterTable list.
	 * If found the corresponding index is returned
	 * 
	 * @param ctList
	 *            The list of CounterTable objects to be compared with the
	 *            counter table.
	 * @param ct
	 *            The CounterTable to be matched against the ctList entries.
	 * @param srcNameMap
	 *            the map of the ct counter names. The key corresponds to the
	 *            destination counter name.
	 * @param swapNameMap
	 *            tell if the name map has to be reverted ( for client versus
	 *            hostside)
	 * @return The index to the matching counter table; the same index used
	 *         in ctList. -1 if none found
	 */
	public static int findMatchingCounterTable(ArrayList ctList, CounterTable ct, HashMap srcNameMap, boolean swapNameMap)
	{
		int retIdx = -1;
		Counter cnt = null;
		CounterTable tmpCT = null;
		Object ctrName;
		HashMap nameMap;
		// Counters are filled in key-iteration order. The loop below walks the same key set
		// unchanged, so indexes line up.
		Counter[] ctrs = new Counter[srcNameMap.size()];
		int idx = 0, tmpIdx;
		int ctIdx;
		boolean countMatch;

		nameMap = new HashMap();
		if (swapNameMap == false)
		{
			Iterator itrMap = srcNameMap.keySet().iterator();
			while (itrMap.hasNext())
			{
				ctrName = itrMap.next();
				nameMap.put(srcNameMap.get(ctrName), ctrName);
			}
		}
		else
		{
			nameMap = srcNameMap;
		}

		Iterator itr = srcNameMap.keySet().iterator();
		while (itr.hasNext())
		{
			ctrName = itr.next();

			// Counters from ct are found by key, and counters from the list by the mapped value.
			cnt = ct.getCounterWithName((String) ctrName);
			ctrs[idx++] = cnt;
		}

		// The first matching table wins. With an empty name map the first table always matches.
		for (ctIdx = 0; ctIdx < ctList.size(); ctIdx++)
		{
			tmpCT = (CounterTable) ctList.get(ctIdx);

			countMatch = true;
			idx = 0;
			itr = srcNameMap.keySet().iterator();
			while (itr.hasNext())
			{
				ctrName = itr.next();

				cnt = tmpCT.getCounterWithName((String) srcNameMap.get(ctrName));
				// check if value matches
				tmpIdx = cnt.compareTo(ctrs[idx++]);

				if (tmpIdx != 0)
				{
					countMatch = false;
					break;
				}
			}
			if (countMatch)
			{
				retIdx = ctIdx;
				break;
			}
		}

		return retIdx;
	}

	/**
	 * Verify that the server status is OK
	 * 
	 * @param sp
	 *            The connected session pool.
	 * @param conn
	 *            The current valid connection
	 * @throws HostConnectionException
	 */
	public static void verifyServerStatus(ManagedSessionPool sp, Connection conn) throws HostConnectionException
	{
		String status = null;
		CallableStatement cs = null;

		if (conn == null)
		{
			throw new IllegalArgumentException("The conn parameter can't be null");
		}

		try
		{

			cs = conn.prepareCall("CALL " + SCEMA + "PMGETSTATUS( ? )");

			cs.registerOutParameter(1, Types.CHAR);

			UDBToolBox.executeWithTimeout(sp, cs);

			status = cs.getString(1);

			TraceRouter.println(2, 4, "Received server status " + status);
		}
		catch (SQLException sqle)
		{
			// Suppress this failure if the stored proc isn't
			// available in the current peServer
			if (sqle.getErrorCode() == -1109)
			{
				status = "STARTED";
				TraceRouter.println(2, 4, "Assuming server status OK");
			}
			else
			{
				TraceRouter.println(2, 1, "Error in getServerStatus: " + sqle.getMessage());
				throw new HostConnectionException(sqle, 254, 22);
			}
		}
		finally
		{
			// Runs on both success and failure paths.
			UDBToolBox.secureClose(cs);
		}

		if (status != null)
		{
			// CHAR output may be padded, so it is trimmed before comparing.
			status = status.trim().toUpperCase();
			if (status.equals("STARTED"))
			{
				return;
			}

			StringBuffer msgBuf = new StringBuffer();
			msgBuf.append("Invalid peServer status ");
			msgBuf.append(status);
			msgBuf.append(" found.");
			HostConnectionException hce = new HostConnectionException(null, 254, 22, msgBuf.toString());
			throw hce;
		}
		else
		{
			// A null status is also reported as 254/22, without a message.
			throw new HostConnectionException(null, 254, 22);
		}
	}

	/**
	 * Return the cached offset of the local time zone, including daylight saving time
	 *
	 * @return The offset in milliseconds
	 */
	private static long getTDiff()
	{

		// Computed once for the process. Later changes to the default zone are not seen.
		if (tdiff == null)
		{
			long result;

			TimeZone tz = TimeZone.getDefault();

			result = tz.getRawOffset();

			if (tz instanceof SimpleTimeZone)
			{
				// DST savings are added whenever the zone uses DST at all, not per date. Example:
				// 3600000 raw plus 3600000 DST gives 7200000.
				if (((SimpleTimeZone) tz).useDaylightTime())
				{
					result += ((SimpleTimeZone) tz).getDSTSavings();
				}
			}

			tdiff = new Long(result);
		}
		return tdiff.longValue();
	}

	/**
	 * Return the current value to use for the timeout
	 * @return
	 */
	public static long getTimeOutValue()
	{

		// Initialise the protected timeout
		if (timeOutValue == -1)
		{
			// Try to overwrite
			String to = System.getProperty("debug.hostconnection.timeout");
			// The -1 sentinel triggers setup. Unparsable input or "-1" falls back to 10000 ms,
			// while 0 or below disables the timeout. The value is fixed after the first call.
			if (to != null)
			{
				try
				{
					timeOutValue = Long.parseLong(to);
				}
				catch (Throwable t)
				{
					// Do nothing
				}
			}

			// Try to setup the default value
			if (timeOutValue == -1)
			{
				timeOutValue = 10000;
			}
		}

		return timeOutValue;
	}

	private static class CallExecutionTask extends ExecutionTask
	{

		public CallExecutionTask(Object obj)
		{
			super(obj);
		}

		public void task() throws Throwable
		{
			if (getData() != null)
			{
				((CallableStatement) getData()).execute();
			}
		}

	}

	public static abstract class ExecutionTask
	{

		private Object m_data = null;

		/**
		 * Filled by the worker thread with anything task() throws.
		 */
		private Throwable m_error = null;

		public ExecutionTask()
		{
			this.m_data = null;
		}

		public ExecutionTask(Object data)
		{

			m_data = data;
		}

		public Object getData()
		{

			return m_data;
		}

		protected void setError(Throwable th)
		{

			m_error = th;
		}

		public Throwable getError()
		{
			return m_error;
		}

		public abstract void task() throws Throwable;
	}
}
