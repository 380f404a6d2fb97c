package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * This class does provide access to the exceptions that occured in DB2.
 * @see <br>com.ibm.db2pm.hostconnection.exception.ExceptionProcessor
 * 
 */
class UDBExceptionProcessor extends ExceptionProcessor
{
	protected UDBSessionPool m_sourcePool = null;
	private TODCounter m_lastEventTime = null;
	private FetchDaemon m_fetchDaemon = null;
	protected boolean m_eventRunning = false;
	protected boolean m_periodicRunning = false;
	/**
	 * Constructor of the UDBExceptionProcessor
	 * @param sourcePool the sessionpool to get the unit of work from
	 */
	
	protected UDBExceptionProcessor(UDBSessionPool sourcePool)
	{
		m_sourcePool = sourcePool;

	}
	/**
	 * Returns the details of the specified exception in a form of counters. 
	 * If no details are available null is returned.
	 * @see com.ibm.db2pm.hostconnection.snapshot
	 * @param timeStamp the timestamp of the event
	 * @param symbName the event type
	 * @return the details as a CounterTable
	 * @throws HostConnectionException
	 */
	
	public CounterTable getEventDetails(TODCounter timeStamp, String symbName) throws HostConnectionException
	{
		UDBSession session = null;
		CounterTable cnt = null;
		HostConnectionException ex = null;
		if (timeStamp == null)
		{
			throw new IllegalArgumentException("The timeStamp can't be null");
		}
		if (symbName == null)
		{
			throw new IllegalArgumentException("The symbName can't be null");
		}
		try
		{
			session = (UDBSession) m_sourcePool.lockSession();
			cnt = doGetEventDetails(session, timeStamp, symbName.trim());
		}
		catch (SQLException e)
		{
			// Errors that UDBToolBox can map are thrown at once, without a reconnect.
			if ((ex = UDBToolBox.tryToMapError(session, e)) != null)
			{
				throw ex;
			}
			// For -30081 the session is reconnected and the query is retried once. A second
			// failure is wrapped and thrown; a successful retry leaves ex null and returns its
			// result.
			if (e.getErrorCode() == -30081)
			{
				session.reconnect();
				try
				{
					cnt = doGetEventDetails(session, timeStamp, symbName.trim());
				}
				catch (SQLException exc)
				{
					ex = UDBToolBox.tryToMapError(session, exc);
					if (ex == null)
					{
						ex = new HostConnectionException(exc, exc.getMessage());
					}
				}
			}
			else
			{
				ex = new HostConnectionException(e, e.getMessage());
			}
			if (ex != null)
			{
				TraceRouter.println(2, 1,
						"Error in UDBExceptionProcessor->getEventDetails: " + ex.getMessage());
				throw ex;
			}
		}
		finally
		{
			if (session != null)
			{
				m_sourcePool.releaseSession(session);
			}
		}
		return cnt;
	}
	/**
	 * Returns the last event exceptions in the given time frame with a maximum number of maxRows. 
	 * 
	 * @see <br>com.ibm.db2pm.hostconnection.counter
	 * @param beginTOD the lower time limit, null for unlimited
	 * @param endTOD the upper time limit, null for unlimited
	 * @param maxRows the maximum number of entries to return
	 * @return a list of HashMaps representing the events
	 * @throws HostConnectionException
	 */
	public ArrayList getEventExceptionLog(TODCounter beginTOD, TODCounter endTOD, int maxRows)
			throws HostConnectionException
	{
		UDBSession session = null;

		ArrayList except = null;
		HostConnectionException ex = null;
		try
		{
			session = (UDBSession) m_sourcePool.lockSession();
			except = doGetEventExceptionLog(session, beginTOD, endTOD, maxRows, true);
		}
		catch (SQLException e)
		{
			if ((ex = UDBToolBox.tryToMapError(session, e)) != null)
			{
				throw ex;
			}
			if (e.getErrorCode() == -30081)
			{
				session.reconnect();
				try
				{
					except = doGetEventExceptionLog(session, beginTOD, endTOD, maxRows, true);
				}
				catch (SQLException exc)
				{
					ex = UDBToolBox.tryToMapError(session, exc);
					if (ex == null)
					{
						ex = new HostConnectionException(exc, exc.getMessage());
					}
				}
			}
			else
			{
				ex = new HostConnectionException(e, e.getMessage());
			}
			if (ex != null)
			{
				TraceRouter.println(2, 1,
						"Error in UDBExceptionProcessor->getEventExceptionLog: " + ex.getMessage());
				throw ex;
			}
		}
		finally
		{
			if (session != null)
			{
				m_sourcePool.releaseSession(session);
			}
		}
		return except;
	}
	/**
	 * Returns the new event exceptions.
	 * Do do this the latest timeStamp of the result set is stored in an internal variable.
	 * If it is null the latest timeStamp available in the table is stored in this variable.
	 * If it is not null every new timestamp
	 * will be compared to the this variable and if it is larger another value than this is stored.
	 * If no new exceptions are found an empty (not null) list is returned.
	 * @return a list of HashMaps representing the events
	 * @throws HostConnectionException
	 */
	public ArrayList getEventExceptionLogUpdate() throws HostConnectionException
	{
		// The lower bound is inclusive (>=), and onlyUpdate=true makes this call advance
		// m_lastEventTime to the newest timestamp returned. The first call, with m_lastEventTime
		// null, reads up to 500 of the newest rows.
		TODCounter previous = m_lastEventTime;
		ArrayList except = getEventExceptionLog(m_lastEventTime, null, 500);
		if (previous != null && !except.isEmpty()
				&& previous.equals(((HashMap) except.get(except.size() - 1)).get("TIMESTAMP")))
		{
			except.remove(except.size() - 1);
		}
		return except;
	}
	
	/**
	 * Periodic exceptions are not supported; always throws.
	 * 
	 * @throws HostConnectionException
	 */
	public ArrayList getPeriodicExceptionLog(TODCounter beginTOD, TODCounter endTOD, int maxRows)
			throws HostConnectionException
	{
		//FIXME: Implement
		throw new HostConnectionException(null, 255, 0);

	}
	/**
	 * Periodic exceptions are not supported; always throws.
	 * @throws HostConnectionException
	 */
	public ArrayList getPeriodicExceptionLogUpdate() throws HostConnectionException
	{
		//FIXME: Implement
		throw new HostConnectionException(null, 255, 0);

	}
	/**
	 * Periodic processing is not supported; always throws.
	 * @see com.ibm.db2pm.hostconnection.exception 
	 * @param parameters
	 * @param delay
	 * @param fetchCompleteTable
	 */
	
	public void modifyPeriodicProcessing(ArrayList parameters, int delay, boolean fetchCompleteTable)
			throws HostConnectionException
	{
		//FIXME: Implement
		throw new HostConnectionException(null, 255, 0);

	}
	/**
	 * This method receives the actually configured exception processing state.
	 * The meaning of these entries depends on the implementation.
	 * It may be useful to receive the current state of processing after
	 * a new connect.
	 * @return HashMap the processing state.
	 * @see com.ibm.db2pm.hostconnection.HostConnectionConstants
	 * @throws HostConnectionException
	 */
	public HashMap receiveStatus() throws HostConnectionException
	{
		HashMap parms = new HashMap();
		// DEADLOCK is the only event type listed, matching the only type that doGetEventDetails
		// accepts.
		parms.put("EVENTLIST",new String[]{"DEADLOCK"});
		parms.put("EVENTRUNNING",new Boolean(m_eventRunning));
		parms.put("PERIODICRUNNING",new Boolean(m_periodicRunning));
		parms.put("TYPE", "PROCESSINGSTATUS");
		return parms;
	}		
	/**
	 * This method initiates the event processing.
	 * Here the following exceptions should be processed:
	 *    DEADLOCK
	 * @see com.ibm.db2pm.hostconnection.exception
	 * @exception com.ibm.db2pm.hostconnection.HostConnectionException
	 */
	public void startEventProcessing() throws HostConnectionException
	{
		// This only sets the flag; the fetch daemon checks it on each cycle.
		m_eventRunning = true;
	}
			
	/**
	 * Starts a background daemon thread which watches and notifies about any
	 * occurred event.
	 * 
	 * @param max the maximum number of events per fetch. If this parameter is 0, the first fetch
	 * only determines the starting point without notifying
	 */
	public synchronized void startFetchExceptions(int max) throws HostConnectionException
	{
		// A new daemon is started only if none exists or the previous one has ended, so repeated
		// calls do not start parallel pollers.
		if (m_fetchDaemon == null || !m_fetchDaemon.isAlive())
		{
			m_fetchDaemon = new FetchDaemon(this, max);
			m_fetchDaemon.start();
		}
	}

	/**
	 * Periodic processing is not supported; always throws.
	 * @param parameters a list of exceptions
	 * @param delay the delay between two requests to the database in seconds
 	 * @param fetchCompleteTable the report type of the exceptions
	 */
	public void startPeriodicProcessing(ArrayList parameters, int delay, boolean fetchCompleteTable) throws HostConnectionException
	{
		//FIXME: Implement
		throw new HostConnectionException(null, 255, 0);

	}

	public synchronized void stopFetchExceptions() throws HostConnectionException
	{
		if (m_fetchDaemon != null)
		{
			m_fetchDaemon.shutdown();
			// Clearing the reference lets startFetchExceptions start a fresh daemon, even if the
			// old one is still finishing.
			m_fetchDaemon = null;
		}
	}
	/**
	 * This method stops the periodic and/or the event processing.
	 * @see com.ibm.db2pm.hostconnection.exception 
	 * @param bStopPer
	 * @param bStopEvent
	 */
	
	public void stopProcessing(boolean bStopPer, boolean bStopEvent) throws HostConnectionException
	{
		if (bStopPer)
			m_periodicRunning = false;
		if (bStopEvent)
			m_eventRunning = false;
	}			
	/**
	 * Returns the last event exceptions in the given time frame with a maximum number of maxRows.
	 * If there are no exceptions available an empty list is returned.
	 * @param beginTOD the lower time limit, null for unlimited
	 * @param endTOD the upper time limit, null for unlimited
	 * @param maxRows the maximum number of ExceptionLogEntrys to return
	 * @param onlyUpdate indicates, whether the latest event timestamp should be remembered
	 * @return a list of HashMap representing the events
	 * @throws SQLException
	 */
	protected ArrayList doGetEventExceptionLog(
		UDBSession session,
		TODCounter beginTOD,
		TODCounter endTOD,
		int maxRows,
		boolean onlyUpdate)
		throws SQLException
	{
		StringBuffer query = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList back = new ArrayList();

		// maxRows is written into the SQL as a literal in FETCH FIRST n ROWS, so it must be at
		// least 1.
		if (maxRows < 1)
		{
			throw new IllegalArgumentException("The max value must be bigger than zero");
		}
		query.append("SELECT EL_TIMESTAMP, EL_EVENTTYPE ");
		query.append("FROM ");
		query.append("DB2PM.");
		query.append("EVENTLOG ");
		// Placeholders are appended only for non-null bounds. The binding order below must match:
		// the lower bound first, then the upper.
		if (beginTOD != null || endTOD != null)
		{
			query.append("WHERE ");
			if (beginTOD != null)
			{
				query.append("EL_TIMESTAMP >= ? ");
			}
			if (endTOD != null)
			{
				if (beginTOD != null)
				{
					query.append("AND ");
				}
				query.append("EL_TIMESTAMP <= ? ");
			}
		}
		query.append("ORDER BY EL_TIMESTAMP DESC ");
		query.append("FETCH FIRST ");
		query.append(maxRows);
		query.append(" ROWS ONLY FOR READ ONLY");
		try
		{
			ps = session.conn.prepareStatement(query.toString());
			if (beginTOD != null)
			{
				java.sql.Timestamp ts = UDBToolBox.convertTODToTimestamp(m_sourcePool, beginTOD.getValue());
				ps.setTimestamp(1, ts);
			}
			if (endTOD != null)
			{
				java.sql.Timestamp ts = UDBToolBox.convertTODToTimestamp(m_sourcePool, endTOD.getValue());
				// The placeholder index depends on whether the lower bound was appended. With both
				// bounds the upper one is parameter 2; with only the upper bound it is parameter
				// 1.
				ps.setTimestamp(((beginTOD != null) ? 2 : 1), ts);
			}
			rs = ps.executeQuery();
			while (rs.next())
			{
				HashMap oneException = new HashMap();
				java.sql.Timestamp ts = rs.getTimestamp(1);
				String eventTypeToEntd = rs.getString(2).trim();
				ArrayList details = new ArrayList();
				java.lang.Object detailEntry = null;
				TODCounter eventTOD =
					new TODCounter(
						"TIMESTAMP",
						0,
						(short) 64,
						UDBToolBox.convertDateToTOD(m_sourcePool, ts),
						7);
				oneException.put("TYPE", "EVENTLOGRECORD");
				oneException.put("TIMESTAMP", eventTOD);
				// The event type string becomes the counter's name, and its value is empty.
				detailEntry = new StringCounter(eventTypeToEntd, 0, (short) 64, "", 3);
				details.add(detailEntry);
				oneException.put("DETAILS", details);
				back.add(oneException);
				// Only the first row is considered, which is the newest because of ORDER BY
				// EL_TIMESTAMP DESC.
				if (onlyUpdate && back.size() == 1)
				{
					if (m_lastEventTime != null)
					{
						// The stored time is replaced only when compareTo reports it as the
						// smaller one, so it does not move backwards here.
						if (m_lastEventTime.compareTo(eventTOD) == (-1))
						{
							m_lastEventTime = eventTOD;
						}
					}
					else
					{
						m_lastEventTime = eventTOD;
					}
				}
			}
		}
		finally
		{
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(ps);
		}
		return back;
	}

	private CounterTable doGetEventDetails(
		UDBSession session,
		TODCounter time,
		String symbName)
		throws SQLException, HostConnectionException
	{
		CounterTable cnt = null;
		// symbName was trimmed by the caller, and the match ignores case.
		if (symbName.equalsIgnoreCase("DEADLOCK"))
		{
			cnt = queryDeadlockEventDetails(session, time);
		}
		else
		{
			// Any other event type is rejected.
			throw new HostConnectionException(null, 254, 18);
		}
		return cnt;
	}

	private CounterTable queryDeadlockEventDetails(UDBSession session, TODCounter time)
		throws SQLException, HostConnectionException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		int ID = (-1);
		RepeatingBlock rep = null;
		CounterTable cnt = null;
		try
		{
			// -1 means no EVENTLOG row matched this exact timestamp and type. In that case null is
			// returned.
			ID = queryID(session, time, "DEADLOCK");
			if (ID != (-1))
			{
				StringBuffer query = new StringBuffer();
				query.append("SELECT * FROM ");
				query.append("DB2PM.");
				query.append("EV_DEADLOCK ");
				query.append("WHERE DL_ID = ? ");
				query.append("FOR READ ONLY");
				ps = session.conn.prepareStatement(query.toString());
				ps.setInt(1, ID);
				rs = ps.executeQuery();
				// If the log entry exists but EV_DEADLOCK has no row for its ID, the result is
				// also null.
				if (rs.next())
				{
					ResultSetMetaData meta = rs.getMetaData();
					cnt = new CounterTable(null, null);
					// The event timestamp is put first, ahead of the column counters.
					cnt.setCounter(time);
					for (int i = 1; i <= meta.getColumnCount(); i++)
					{
						Counter count = queryCounterFromTable(session, meta, rs, i);
						// The key column of each table ("DL_ID", "DC_ID") is reduced to "ID" by
						// queryCounterFromTable and is left out of the result.
						if (!count.getName().equalsIgnoreCase("ID"))
						{
							cnt.setCounter(count);
						}
					}
					// The first statement is closed and both variables are cleared before reuse.
					// This way the finally block only closes what the second query opened.
					UDBToolBox.secureClose(rs);
					UDBToolBox.secureClose(ps);
					ps = null;
					rs = null;
					query.setLength(0);
					query.append("SELECT * FROM ");
					query.append("DB2PM.");
					query.append("EV_DLCONN ");
					query.append("WHERE DC_ID = ? ");
					query.append("FOR READ ONLY");
					ps = session.conn.prepareStatement(query.toString());
					ps.setInt(1, ID);
					rs = ps.executeQuery();
					meta = rs.getMetaData();
					while (rs.next())
					{
						CounterTable dummy = new CounterTable(null, null);
						// The REPCONN block is created only when at least one EV_DLCONN row
						// exists. With no rows the table has no REPCONN counter at all.
						if (rep == null)
						{
							rep =
								new RepeatingBlock(
									"REPCONN",
									0,
									(short) 64);
							cnt.setCounter(rep);
						}
						// The row table is added before it is filled, and the block holds that
						// same object, which the loop below fills.
						rep.addCounterTable(dummy);
						for (int i = 1; i <= meta.getColumnCount(); i++)
						{
							Counter count = queryCounterFromTable(session, meta, rs, i);
							if (!count.getName().equalsIgnoreCase("ID"))
							{
								dummy.setCounter(count);
							}
						}
					}
				}
			}
		}
		finally
		{
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(ps);
		}
		return cnt;
	}

	private int queryID(UDBSession session, TODCounter time, String symbName) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		int ID = (-1);
		try
		{
			StringBuffer query = new StringBuffer();
			query.append("SELECT EL_ID FROM ");
			query.append("DB2PM.");
			query.append("EVENTLOG ");
			query.append("WHERE EL_TIMESTAMP = ? AND EL_EVENTTYPE = ? ");
			query.append("FOR READ ONLY");
			ps = session.conn.prepareStatement(query.toString());
			ps.setTimestamp(1, UDBToolBox.convertTODToTimestamp(m_sourcePool, time.getValue()));
			ps.setString(2, symbName);
			rs = ps.executeQuery();
			if (rs.next())
			{
				ID = rs.getInt(1);
			}
		}
		finally
		{
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(ps);
		}
		return ID;
	}
	
	private Counter queryCounterFromTable(
		UDBSession session,
		ResultSetMetaData meta,
		ResultSet rs,
		int field)
		throws SQLException, HostConnectionException
	{
		Counter cnt = null;
		String id = meta.getColumnName(field).trim();
		// The column prefix up to the first underscore is stripped, so "DL_ID" becomes "ID" and
		// "A_B_C" becomes "B_C". A name whose only underscore is its last character, such as "X_",
		// keeps the prefix.
		if (id.indexOf("_") != (-1) && (id.indexOf("_") < (id.length() - 1)))
		{
			id = id.substring(id.indexOf("_") + 1);
		}
		// A SQL NULL still produces a counter of the column's type, with a zero or empty value and
		// 215 instead of 64. Unsupported column types throw, whether or not the value is null.
		if (rs.getObject(field) == null)
		{
			switch (meta.getColumnType(field))
			{
				case java.sql.Types.TIMESTAMP :
				case java.sql.Types.DATE :
				{
					cnt = new TODCounter(id, field, (short) 215, new byte[8], 7);
					break;
				}
				case java.sql.Types.TIME :
				{
					cnt = new TODCounter(id, field, (short) 215, new byte[8], 6);
					break;
				}
				case Types.INTEGER :
				{
					cnt = new IntCounter(id, field, (short) 215, 0, 5);
					break;
				}
				case Types.BIGINT :
				{
					cnt = new LongCounter(id, field, (short) 215, 0L);
					break;
				}
				case Types.TINYINT :
				case Types.SMALLINT :
				{
					cnt = new IntCounter(id, field, (short) 215, 0, 4);
					break;
				}
				case Types.FLOAT :
				case Types.DOUBLE :
				case Types.NUMERIC :
				case Types.DECIMAL :
				case Types.REAL :
				{
					cnt = new DecimalCounter(id, field, (short) 215, 0.0);
					break;
				}
				case Types.BINARY :
				{
					cnt = new BinaryCounter(id, field, (short) 215, new byte[0]);
					break;
				}
				case Types.CHAR :
				{
					cnt = new StringCounter(id, field, (short) 215, "", 2);
					break;
				}
				case Types.VARCHAR :
				{
					cnt = new StringCounter(id, field, (short) 215, "", 3);
					break;
				}
				default :
				{ //don´t support the rest
					throw new HostConnectionException(null, 254, 19);
				}
			}
		}
		else
		{
			switch (meta.getColumnType(field))
			{
				case java.sql.Types.TIMESTAMP :
				case java.sql.Types.DATE :
				{
					java.sql.Timestamp ts = rs.getTimestamp(field);
					cnt =
						new TODCounter(
							id,
							field,
							(short) 64,
							UDBToolBox.convertDateToTOD(m_sourcePool, ts),
							7);
					break;
				}
				case java.sql.Types.TIME :
				{
					java.sql.Time time = rs.getTime(field);
					cnt =
						new TODCounter(
							id,
							field,
							(short) 64,
							UDBToolBox.convertDateToTOD(m_sourcePool, time),
							6);
					break;
				}
				case Types.INTEGER :
				{
					cnt = new IntCounter(id, field, (short) 64, rs.getInt(field), 5);
					break;
				}
				case Types.BIGINT :
				{
					cnt = new LongCounter(id, field, (short) 64, rs.getLong(field));
					break;
				}
				case Types.TINYINT :
				case Types.SMALLINT :
				{
					cnt =
						new IntCounter(id, field, (short) 64, rs.getShort(field), 4);
					break;
				}
				case Types.FLOAT :
				case Types.DOUBLE :
				case Types.NUMERIC :
				case Types.DECIMAL :
				case Types.REAL :
				{
					cnt = new DecimalCounter(id, field, (short) 64, rs.getDouble(field));
					break;
				}
				case Types.BINARY :
				{
					cnt = new BinaryCounter(id, field, (short) 64, rs.getBytes(field));
					break;
				}
				case Types.CHAR :
				{
					cnt =
						new StringCounter(
							id,
							field,
							(short) 64,
							rs.getString(field),
							2);
					break;
				}
				case Types.VARCHAR :
				{
					cnt =
						new StringCounter(
							id,
							field,
							(short) 64,
							rs.getString(field),
							3);
					break;
				}
				default :
				{ //don´t support the other ones
					throw new HostConnectionException(null, 254, 19);
				}
			}
		}
		return cnt;
	}

	private static class FetchDaemon extends Thread
	{
		private final UDBExceptionProcessor processor;
		private int m_max;
		private volatile boolean m_shutdown;
		private TODCounter m_latestEvent;
		private int m_refreshTime;
		
		public FetchDaemon(UDBExceptionProcessor processor, int max)
		{
			this.processor = processor;
			m_max = 0;
			m_shutdown = false;
			m_latestEvent = null;
			m_refreshTime = -1;
			m_max = max;
			setName("ExceptionProcessor's fetch daemon (UWO)");
			// As a daemon thread it does not keep the JVM alive.
			setDaemon(true);
		}
		
		public void run()
		{
			// The loop ends on shutdown or when the pool is no longer logged on. It keeps polling
			// while processing is switched off, but only queries when a flag is set.
			while (!m_shutdown && processor.m_sourcePool.isLoggedOn())
			{
				if (processor.m_eventRunning || processor.m_periodicRunning)
				{
					UDBSession session = null;
					try
					{
						try
						{
							session = (UDBSession) processor.m_sourcePool.lockSession();
							doFetch(session);
						}
						catch (SQLException e)
						{
							HostConnectionException e1;
							if ((e1 = UDBToolBox.tryToMapError (session, e)) != null)
							{
								throw e1;
							}
							if (e.getErrorCode() == -30081) // connection closed
							{
								session.reconnect();
								try
								{
									doFetch(session);
								}
								catch (SQLException exc)
								{
									e1 = UDBToolBox.tryToMapError (session, exc);
									if (e1 == null)
									{
										e1 = new HostConnectionException (exc, exc.getMessage());
									}
								}
							}
							else
							{
								e1 = new HostConnectionException(e, e.getMessage());
							}
							if (e1 != null)
							{
								throw e1;
							}
						}
						finally
						{
							try
							{
								if (session != null)
								{
									processor.m_sourcePool.releaseSession(session);
								}
							}
							catch (Throwable t)
							{
							}
						}
					}
					catch (HostConnectionException e1)
					{
						// After shutdown an error is not reported. The continue skips the sleep,
						// and the loop condition then ends the thread.
						if (m_shutdown)
						{
							continue;
						}
						// Errors are delivered on a separate thread so that this loop continues
						// polling.
						new ConsumerNotifyThread(processor, e1).start();
					}
				}
				if (!m_shutdown)
				{
					try
					{
						// Interruptions are ignored; the loop just re-checks its condition.
						Thread.sleep(getRefreshTime() * 1000);
					}
					catch (InterruptedException e)
					{
					}
				}
			}
		}

		/**
		 * This only sets a flag. The thread ends after its current fetch or sleep; it is not
		 * joined.
		 */
		public void shutdown()
		{
			m_shutdown = true;
			setPriority(Thread.MIN_PRIORITY);
		}

		private int getRefreshTime()
		{
			// The interval is read only once, from the parameter EVENTEXCEPTIONINTERVAL. If
			// reading fails, the value stays -1 and the clamp below turns it into 5, which is then
			// cached.
			if (m_refreshTime == -1)
			{
				UDBSession session = null;
				try
				{
					UDBParmHandler parmHandler = null;
					session = (UDBSession) processor.m_sourcePool.lockSession();
					parmHandler = new UDBParmHandler(session);
					m_refreshTime = ((Integer) parmHandler.getParameter("EVENTEXCEPTIONINTERVAL").getValue()).intValue();
					TraceRouter.println(2, 4, "Using " + m_refreshTime + " seconds as exception polling interval.");
				}
				catch (Throwable t)
				{
					TraceRouter.println(2, 1, t.getMessage());
				}
				finally
				{
					if (session != null)
					{
						try
						{
							processor.m_sourcePool.releaseSession(session);
						}
						catch (Throwable t)
						{
						}
					}
				}
				// The polling interval is at least 5 seconds; a configured 2 becomes 5.
				if (m_refreshTime < 5)
				{
					m_refreshTime = 5;
				}
			}
			return m_refreshTime;
		}
		
		private void doFetch(UDBSession session) throws SQLException
		{
			if (processor.m_eventRunning)
			{
				// The daemon passes onlyUpdate=false, so its polling never moves the processor's
				// m_lastEventTime. With m_max 0 only one row is fetched, the newest, which just
				// sets the starting point.
				ArrayList back = processor.doGetEventExceptionLog(session, m_latestEvent, null, (m_max == 0) ? 1 : m_max, false);
				if (!back.isEmpty())
				{
					// the oldest entry is the already reported latest event
					if ((m_latestEvent != null) && !back.isEmpty())
					{
						back.remove(back.size() - 1);
					}
					if (!back.isEmpty())
					{
						// This is the time the batch was noticed, not the time of any event. It is
						// passed to consumers along with the batch.
						TODCounter now =
							new TODCounter(
								"TIMESTAMP",
								0,
								(short) 64,
								UDBToolBox.convertDateToTOD(processor.m_sourcePool, new Date()),
								7);
						// Rows come back in descending timestamp order, so element 0 is the newest
						// event. The next poll queries from this timestamp inclusively.
						m_latestEvent =
							(TODCounter) ((HashMap) back.get(0)).get("TIMESTAMP");
						if (!m_shutdown && (m_max != 0))
						{
							new ConsumerNotifyThread(processor, now, back).start();
						}
					}
				}				
			}
			// After the first poll the batch limit is always 500. A max of 0 therefore affects
			// only the first fetch, and no notification is sent for it.
			m_max = 500;
		}
	}
}
