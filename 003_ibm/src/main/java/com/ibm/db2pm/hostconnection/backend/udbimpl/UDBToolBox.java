package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.exception.EMailNotificationConfiguration;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.PESettings;

import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * This class contains the utility methods which are needed by different DB2 specific implementations of the basics
 * and can be used inside classes which are implemented to hold all the DB2 specific stuff.<br><br>
 *
 * It contains methods for closing connections, statements and result sets and for executing
 * statements with timeout support.
 */
public class UDBToolBox {

	/**
	 * The trailing dot lets table names be appended directly, as in SCEMA + "MT_TABLE".
	 */
	public static final String SCEMA = "DB2PM."; //$NON-NLS-1$

	private static final String EXCP_USER_EXIT = "EXCP_USER_EXIT"; //$NON-NLS-1$
	private static final String EXCP_USER_EXIT_PATH = "EXCP_USER_EXIT_PATH"; //$NON-NLS-1$
	/**
	 * Caches filled on first use; null or -1 means not read yet.
	 */
	private static Long tdiff = null;
	private static long timeOutValue = -1;
	private static int cJdbcMajorVersion = -1;
	private static int cJdbcMinorVersion = -1;


	/** The separator to use for the version number */
	public static final String SEPARATOR_VERSION = "V";
	/** The separator to use for the release number */
	public static final String SEPARATOR_RELEASE = "R";
	public static final String SEPARATOR_FIXPACK = "FP";


	/** The name of the setup table, 'PE_SETUP' */
	private static final String TABLE_NAME_PE_SETUP = "PE_SETUP";
	
	/** The name string of the column in the table PE_SETUP containing the ID of the instance, 'ID' */
	private static final String COLUMN_NAME_PE_SETUP_ID = "ID";
	
	/** The name string of the column in the table PE_SETUP containing the type of the setup, 'TYPE' */
	private static final String COLUMN_NAME_PE_SETUP_TYPE = "TYPE";
	
	/** The value string of the column TYPE in PE_SETUP to identify that PEServer is up and configured, 'NORMAL' */
	private static final String TYPE_NAME_NORMAL = "NORMAL";


	/**
	 * The implementation of the connection closer.
	 */
	private static class ConnectionClosingThread extends Thread {

		private static ArrayList<ConnectionClosingThread> g_closingThreads = null;
		private static ConnectionClosingThread g_closeWatcher = null;
		private long m_startTime = 0;
		private boolean m_closeMode = false;
		private Connection m_connectionToClose = null;

		/**
		 * Factory Constructor of the class
		 * @param toClose The connection which is closed.
		 */
		public ConnectionClosingThread(Connection toClose) {
			super();
			this.setName("JDBC Connection closer");
			// Closers are non-daemon so the JVM waits for a pending close; the watcher later tries
			// to turn long-running ones into daemons.
			this.setDaemon(false);
			m_closeMode = true;
			m_connectionToClose = toClose;
			m_startTime = System.currentTimeMillis();
		}

		/**
		 * Core Constructor of the class
		 */
		public ConnectionClosingThread() {
			super();
			this.setName("Timeout handler for Connection Closer");
			this.setDaemon(false);
			m_closeMode = false;
		}


		/**
		 * Created lazily under the class lock; callers that change the list synchronize on the
		 * returned object.
		 */
		public static synchronized ArrayList<ConnectionClosingThread> getClosingThreads() {

			if (g_closingThreads == null) g_closingThreads = new ArrayList<ConnectionClosingThread>();
			return g_closingThreads;
		}



		@Override
		public void run() {

			// A thread built without a connection acts as the watcher. It loops until the list of
			// pending closers is empty and then clears g_closeWatcher.
			if (!m_closeMode || m_connectionToClose == null) {

				// watcher mode: puts closer threads which block too long into daemon mode
				while(!getClosingThreads().isEmpty()){
					// Scans a copy, taken under the list lock, so the lock is not held while checking
					// threads; the changes are applied under the lock below.
					ArrayList cloneList;
					synchronized (getClosingThreads()) {
						cloneList = (ArrayList)getClosingThreads().clone();
					}
					ArrayList<ConnectionClosingThread> stopThreads = new ArrayList<ConnectionClosingThread>(); //threads to set into daemon mode
					long now = System.currentTimeMillis();
					Iterator i = cloneList.iterator();
					while (i.hasNext()) {
						ConnectionClosingThread cct = (ConnectionClosingThread) i.next();
						if (cct.isAlive()) {
							// A closer still running 10000 ms after it was constructed is taken
							// out of the list.
							if (now - cct.m_startTime > 10000) stopThreads.add(cct);
						}
					}
					//set the detected threads into daemon mode
					synchronized (getClosingThreads()) {
						Iterator<ConnectionClosingThread> i1 = stopThreads.iterator();
						while (i1.hasNext()) {
							ConnectionClosingThread cct = i1.next();
							if (cct.isAlive()) {
								// The thread leaves the list and drops its priority before
								// setDaemon is tried, so both happen even when setDaemon is
								// refused with IllegalThreadStateException.
								getClosingThreads().remove(cct);
								try {
									cct.setPriority(Thread.MIN_PRIORITY);
									cct.setDaemon(true);
								} catch (IllegalThreadStateException itse) {
								}
							}
						}
					}
					if (!getClosingThreads().isEmpty()) {
						try {
							Thread.sleep(1000);
						} catch (Throwable thr) {
						}
					}
				}
				synchronized (getClosingThreads()) {
					g_closeWatcher = null;
					// a closer registered after the last check needs its own watcher
					if (!getClosingThreads().isEmpty()) {
						g_closeWatcher = new ConnectionClosingThread();
						g_closeWatcher.start();
					}
				}
				
			} else {

				synchronized(getClosingThreads()) {
					getClosingThreads().add(this);
					// Registration and the watcher check share the list lock, so closers arriving
					// together start at most one watcher.
					if (g_closeWatcher == null || !g_closeWatcher.isAlive()) {
						g_closeWatcher = new ConnectionClosingThread();
						g_closeWatcher.start();
					}
				}

				try {
					// The close may block for a long time. The thread is registered before it so
					// the watcher can find it, and is removed once close returns, with or without
					// an exception.
					m_connectionToClose.close();
				} catch(SQLException sqle) {
				} finally {
					synchronized(getClosingThreads()) {
						getClosingThreads().remove(this);
					}
				}
			}
		}
	}


	/**
	 * This class offers a generic interface to implement tasks which have to gone into a timeout controlled thread.
	 */
	public static abstract class ExecutionTask {

		private Object m_data = null;
		private Throwable m_error = null;

		public ExecutionTask() {
			super();
			m_data = null;
		}

		public ExecutionTask(Object data) {
			super();
			m_data = data;
		}

		/**
		 * Returns the data object given during the creation of the instance.
		 */
		public Object getData() {
			return m_data;
		}


		/**
		 * Written by the worker thread when the task throws, and by executeWithTimeout when the
		 * task times out.
		 */
		protected void setError(Throwable thr) {
			m_error = thr;
		}


		public Throwable getError() {
			return m_error;
		}



		public abstract void task() throws Throwable;
	}



	/**
	 * Runs one ExecutionTask on a daemon thread so a blocked task cannot keep the JVM alive.
	 */
	private static class ExecutionWorkerThread extends Thread {

		private Object m_queue = null;
		private ExecutionTask m_task = null;
		private long m_startTime = 0;
		private int m_multiplier = 1;
		private boolean m_finished = false;


		protected ExecutionWorkerThread(ExecutionTask task, Object queue, int multiplier) {
			// getStartingTime searches for this exact name; changing it here alone breaks the
			// staggering between workers of one queue.
			super("EWT-UWO-HC");  //$NON-NLS-1$
			m_task = task;
			m_startTime = getStartingTime();
			m_queue = queue;
			m_multiplier = multiplier;
			this.setDaemon(true);
		}

		@Override
		public void run() {
			// Recomputed here because the thread is now alive and counts itself. The constructor
			// value only gives isZombi a start time before run is scheduled.
			m_startTime = getStartingTime();
			try {
				m_task.task();
			} catch(Throwable thr) {
				m_task.setError(thr);
			}
			// Set after any error is stored, so once isFinished is true the task's own error is in
			// place.
			m_finished = true;
		}

		public boolean isZombi() {
			boolean ret = false;
			// A timeout of zero or less, or a multiplier of zero or less with a positive timeout,
			// gives to <= 0 and disables the zombie check, so the caller waits until the task
			// ends. With a 30000 ms timeout and multiplier 3, a task may run 90000 ms.
			long to = getTimeOutValue() * m_multiplier;
			if ((!m_finished) && to > 0) ret = ((System.currentTimeMillis() - m_startTime) > to);
			return ret;
		}

		public boolean isFinished() {
			return m_finished;
		}

		private long getStartingTime() {

			long ret = 0;
			// Staggers the deadlines of workers that share one queue object. The first matching
			// worker adds 1 ms and each further one adds a full timeout. With a 30000 ms timeout
			// and three live workers on the queue, the start lies 60001 ms ahead, so a task
			// waiting behind others is not declared a zombie during their run time. A null queue
			// skips the scan and uses the current time.
			if( m_queue != null ) {
				Thread[] all = (Thread[]) null;
				try {
					// Thread.activeCount is an estimate. Threads beyond the array size are left
					// out of the count.
					all = new Thread[ Thread.activeCount() ];
					Thread.enumerate( all );
					for( int i = 0; i < all.length; i++ ) {
						String threadName = null;
						if( all[i] != null && ( threadName = all[i].getName() ) != null ) {
							if( threadName.equals( "EWT-UWO-HC" ) ) { //$NON-NLS-1$
								// The cast holds only because every thread with this name is an
								// ExecutionWorkerThread. Any other thread with this name would end
								// the scan early, keeping only what was counted so far.
								if( ( (ExecutionWorkerThread) all[i] ).m_queue == m_queue ) {
									if( ret != 0 )
										ret += getTimeOutValue();
									else
										ret = 1;
								}
							}
						}
					}
				} catch( Throwable ex ) {
					// intentionally blanked
				}
			}
			ret += System.currentTimeMillis();
			return ret;
		}
	}



	/**
	 * Executes the code of a code fragment with timeout support on DB2 for only JDBC connections.<br>
	 * If the code blocks for too long, an error is set on the task.
	 *
	 * @param queueID An object which identifies the logical queue of tasks to be performed sequentially (not in parallel)
	 * @param code An instance of a class which holds the code that should be executed in a thread and the task itself
	 */
	public static void executeWithTimeout(Object queueID, ExecutionTask code) {
		// Multiplier 1 uses the plain configured timeout.
		executeWithTimeout(queueID, code, 1);
	}


	/**
	 * Executes the code of a code fragment with timeout support on DB2 for only JDBC connections.<br>
	 * If the code blocks for too long, an error is set on the task.<br>
	 * If some special task needs a longer time to execute, an timeout multiplier can be specified to
	 * define a factor between the normal task and this task.
	 *
	 * @param queueID An object which identifies the logical queue of tasks to be performed sequentially (not in parallel)
	 * @param code An instance of a class which holds the code that should be executed in a thread and the task itself
	 * @param timeOutMultiplier Defines the multiplier of the normal timeout for the task, minimum 1
	 */
	public static void executeWithTimeout(Object queueID, ExecutionTask code, int timeOutMultiplier) {

		ExecutionWorkerThread ewt = null;

		if (code == null) throw new IllegalArgumentException("The code can't be null"); //$NON-NLS-1$
		// queueID may be null, which turns off deadline staggering for this worker.
		ewt = new ExecutionWorkerThread(code, queueID, timeOutMultiplier);
		ewt.start();

		// Polls once per second, so a timeout is noticed up to about one second after the
		// deadline. Interrupts are swallowed and the wait continues.
		while (!ewt.isZombi() && !ewt.isFinished()) {
			try {
				ewt.join(1000); // do this every sec

			} catch (InterruptedException ie) {
			}
		}

		// The worker is not stopped; it keeps running as a daemon at minimum priority and may
		// still finish later. The error carries return code 255, reason 13, which isTimeout
		// recognizes, and keeps any earlier error as its cause.
		if (!ewt.isFinished()) {
			ewt.setPriority(Thread.MIN_PRIORITY);
			code.setError(new HostConnectionException(code.getError(), 255, 13, "MP operation was blocked for at least " + (getTimeOutValue() * timeOutMultiplier) + "ms. Operation aborted.")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}




	/**
	 * Executes the passed CallableStatement with timeout support on DB2 for only JDBC connections.<br>
	 *
	 * @param msp ManagedSessionPool instance used as queue identifier for the execution
	 * @param stmt The CallableStatement used for the UDB request
	 * @throws SQLException Exception thrown by the execution of the statement.
	 * @throws HostConnectionException Exception which contains a specific error code of the reason
	 *    why the execution blocked for too long.
	 */
	public static void executeWithTimeout( final ManagedSessionPool msp, final CallableStatement stmt ) throws SQLException, HostConnectionException {
		executeWithTimeout(msp, stmt, 1);
	}


	/**
	 * Executes the passed CallableStatement with timeout support on DB2 for only JDBC connections.<br>
	 * If some special task needs a longer time to execute, an timeout multiplicator can be specified to
	 * define a factor between the normal task and this task.
	 *
	 * @param msp ManagedSessionPool instance used as queue identifier for the execution
	 * @param stmt The CallableStatement used for the UDB request
	 * @param timeOutMultiplier Defines the multiplier of the normal timeout for the task, minimum 1
	 * @throws SQLException Exception thrown by the execution of the statement.
	 * @throws HostConnectionException Exception which contains a specific error code of the reason
	 *    why the execution blocked for too long.
	 */
	public static void executeWithTimeout(final ManagedSessionPool msp, final CallableStatement stmt, int timeOutMultiplier) throws SQLException, HostConnectionException {

		UDBToolBox.ExecutionTask task = new ExecutionTask( stmt ) {

			@Override
			public void task() throws Throwable {

				if (getData() != null) {

					CallableStatement cstmt = (CallableStatement) getData();

					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
						// Takes the SQL text from the driver's toString output, from the first
						// line starting with "SQL = ". If the driver prints no such line, nothing
						// is traced.
						StringTokenizer st = new StringTokenizer(cstmt.toString(), "\n"); //$NON-NLS-1$
						String line = null;
						String sql = null;
						while(st.hasMoreTokens()) {
							line = st.nextToken().trim();
							if (line.startsWith("SQL = ")) { //$NON-NLS-1$
								sql = line.substring(6).trim();
								break;
							}
						}
						if (sql!= null) {
							TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "Executing SQL with timeout support: " + sql); //$NON-NLS-1$
						}
					}

					// Runs on the worker thread. After a timeout the statement can still be
					// executing here, which is why a timed-out statement is left open by
					// verifyServerStatus.
					cstmt.execute();
				}
			}
		};

		UDBToolBox.executeWithTimeout( msp, task, timeOutMultiplier );

		// Only SQLException and HostConnectionException reach the caller. An error of any other
		// type ends here and the method returns normally.
		if (task.getError() != null) {
			if (task.getError() instanceof SQLException) throw (SQLException) task.getError();
			else if (task.getError() instanceof HostConnectionException) {
				HostConnectionException hce = (HostConnectionException) task.getError();
				throw hce;
			}
		}
	}


	/**
	 * Converts a java.sql.Date into a 8-byte LLLLMMSS representation.
	 *
	 * @param date  The date to conver
	 * @return  The converted time
	 */
	public static byte[] convertDateToTOD(ManagedSessionPool msp, Date date) {

		byte[] ret = (byte[]) null;

		// depending on the time type in DB2 we check for timestamp check for the subsecond values
		if (date instanceof Timestamp) {

			// 7d:91:04:8b:ca:00:00:00 is the TOD value of 1.1.1970
			byte[] since1900 = new byte[] { 0x7d, (byte) 0x91, 0x04, (byte) 0x8b, (byte) 0xca, 0, 0, 0 };
			BigInteger timeDiff = (BigInteger) null;
			BigInteger micro = (BigInteger) null;
			BigInteger value = (BigInteger) null;
			long gotTime = date.getTime();
			boolean addNano = false;
			byte[] raw = (byte[]) null;

			// When the millisecond part of getTime matches getNanos, the whole fraction is taken
			// from the nanos instead. For .123456789 the 123 ms are cut off here and 123456
			// microseconds are added back below, keeping microsecond precision.
			if (gotTime % 1000L == ((Timestamp) date).getNanos() / 1000000) { // sub sec value is given at timestamp ( milis and nanos are same )
				gotTime = gotTime - gotTime % 1000L; // to add the sub sec fraction later
				addNano = true; // add the nanos
			} else {
				// Otherwise nanos are added only when getTime carries no milliseconds, so a
				// fraction is never counted twice.
				addNano = (gotTime % 1000L == 0); // sub sec value is not given
			}
			// Shifts by the local zone offset, then by the server time difference scaled by 1000
			// like seconds to milliseconds. msp is only dereferenced on this Timestamp path.
			timeDiff = BigInteger.valueOf(getTDiff());
			// get the GMT difference between the client and the server and apply it to the timestamp
			timeDiff = timeDiff.subtract(BigInteger.valueOf(msp.getTimeDifference() * 1000L));
			micro = BigInteger.valueOf(gotTime); // ... to get a properly initialized BigInteger object
			micro = micro.add(timeDiff); // add the time difference to the machine zone
			micro = micro.multiply(new BigInteger("1000")); // microseconds since 1.1.1970
			// check if some sub sec value is given
			if (addNano) {
				micro = micro.add(new BigInteger(Long.toString(((Timestamp) date).getNanos() / 1000)));
			}
			// One microsecond is 4096 TOD units: 1 ms becomes 1000 microseconds and 4,096,000
			// units.
			value = micro.multiply(new BigInteger("4096")); // TOD units since 1.1.1970
			value = value.add(new BigInteger(since1900));
			// toByteArray is big-endian and minimal and can carry a ninth leading sign byte. Only
			// the low 8 bytes are kept, and shorter results are right-aligned behind zeros.
			raw = value.toByteArray();
			ret = new byte[8];
			for(int del = 0; del < ret.length; del++) {
				ret[del] = 0x00;
			}
			if (raw.length >= 8) {
				System.arraycopy(raw, raw.length - 8, ret, 0, 8);
			} else {
				System.arraycopy(raw, 0, ret, 8 - raw.length, raw.length);
			}

		} else {
			// This path applies the local zone offset only, not the server time difference.
			ret = UtilityCollection.convertTicksToTOD(date.getTime() + getTDiff());
		}

		return ret;
	}



	/**
	 * Converts a long long value into a 8-byte TOD representation. The value is assumed
	 * to be microseconds and needs to be converted into LLLLMMSS format.
	 *
	 * @param source long long microseconds
	 * @return  an 8-byte value representing the same time
	 */
	public static byte[] convertMicrosToTOD(long source) {

		byte[] ret = new byte[8];
		BigInteger millis = BigInteger.valueOf(source);
		// No epoch base is added, so the result is a span in TOD units, not a point in time. 1
		// microsecond gives 4096, stored as 00 00 00 00 00 00 10 00. A value wider than 8 bytes
		// keeps only its low 8 bytes.
		BigInteger value = millis.multiply(new BigInteger("4096"));
		byte[] raw = value.toByteArray();
		int del;

		for(del = 0; del < ret.length; del++)
			ret[del] = 0x00;
		if (raw.length >= 8) {
			System.arraycopy(raw, raw.length - 8, ret, 0, 8);
		} else {
			System.arraycopy(raw, 0, ret, 8 - raw.length, raw.length);
		}

		return ret;
	}



	/**
	 * Converts a DB2 TOD into a java.sql.Time.
	 *
	 * @param tod A byte array of length 8 representing an 8-byte LLLLMMSS time snapshot format
	 * @return The converted java.sql.Time value
	 */
	public static Time convertTODToTime(byte[] tod) {
		return new Time(UtilityCollection.convertTODtoTicks(tod));
	}



	/**
	 * Converts a DB2 TOD into a java.sql.Timestamp.
	 *
	 * @param tod A byte array of length 8 representing an 8-byte LLLLMMSS time snapshot format
	 * @return The converted java.sql.Timestamp value
	 */
	public static Timestamp convertTODToTimestamp(ManagedSessionPool msp, byte[] tod) {

		Timestamp ret = (Timestamp) null;

		// 7d:91:04:8b:ca:00:00:00 is the TOD value of 1.1.1970
		byte[] since1900 = new byte[] { 0x7d, (byte) 0x91, 0x04, (byte) 0x8b, (byte) 0xca, 0, 0, 0 };
		// The TOD is copied behind a zero byte so BigInteger reads it as unsigned. Without it, a
		// TOD with its top bit set would come out negative.
		byte[] enhanced = new byte[9];
		System.arraycopy(tod, 0, enhanced, 1, 8);
		BigInteger value = new BigInteger(enhanced);
		// get the GMT difference between the server and the client and apply it to the timestamp
		BigInteger timeDiff = BigInteger.valueOf(msp.getTimeDifference() * 1000L);
		BigInteger since = new BigInteger(since1900);
		BigInteger diff = value.subtract(since);

		timeDiff = timeDiff.subtract(BigInteger.valueOf(getTDiff()));
		// diff is in TOD units, so /4096 gives microseconds and /1000 gives milliseconds since
		// 1.1.1970. timeDiff (server difference minus local zone offset) reverses the shift
		// applied in convertDateToTOD.
		ret = new Timestamp((diff.longValue() / 4096 / 1000) + timeDiff.longValue());

		// Adds the microseconds below the millisecond as nanoseconds. For 5,123,456 microseconds
		// the Timestamp gets 5123 ms, whose nanos are 123,000,000, and this adds 456 * 1000 to
		// reach 123,456,000.
		ret.setNanos(ret.getNanos() + (int) ((diff.longValue() / 4096 % 1000) * 1000)); // add the fraction of sub seconds

		return ret;
	}




	/**
	 * This method tries to retrieve the named resultset and returns it of it was found.<br>
	 *
	 * @param stmt The statement in which the resultsets has to be looked up
	 * @param cursorName The name of the required cursor
	 * @return The resultset which is fitted to the name or null if no resultset could be found
	 */
	public static ResultSet getResultSet(Statement stmt, String cursorName) {

		ResultSet ret = (ResultSet) null;
		ResultSet scan = (ResultSet) null;
		String cName = (String) null;

		try {
			if (stmt != null && cursorName != null) {
				// getMoreResults by default closes the previous ResultSet, so a statement searched
				// once cannot be searched again from the start. On a match the statement stays
				// positioned on that result. Any SQLException yields null.
				do {
					scan = stmt.getResultSet();
					cName = scan.getCursorName();
					if (cName != null) {
						// The driver's cursor name is compared case-insensitively against the
						// trimmed argument; the driver's name itself is not trimmed.
						if (scan.getCursorName().equalsIgnoreCase(cursorName.trim())) {
							ret = scan;
							break;
						}
					}
				} while (stmt.getMoreResults());
			}

		} catch (SQLException sqle) {
		}

		return ret;
	}


	/**
	 * A unified method to close resultset, statements and connections and to hide all the exceptions which can occur.<br>
	 * For statements all pending resultsets are closed before the statement itself is closed.
	 *
	 * @param toClose The resource to close
	 */
	public static void secureClose(Object toClose) {

		// Null matches no branch and does nothing. Connections are handed to a
		// ConnectionClosingThread and the method returns before the close completes, so the
		// connection may still be open on return.
		if (!(toClose instanceof Connection)) {
			try {
				if (toClose instanceof ResultSet) {
					((ResultSet) toClose).close();
				} else if (toClose instanceof Statement) {
					// Closes the current result set, then advances with getMoreResults until it
					// returns false. Errors on single cursors are ignored so the statement itself
					// still gets closed, also when getMoreResults fails.
					try {
					do {
						try {
							if (((Statement) toClose).getResultSet() != null) {
								((Statement) toClose).getResultSet().close();
							}
						} catch (Throwable thr) {
							// do nothing here, may occur with invalid cursors
						}
					} while(((Statement) toClose).getMoreResults());
					} finally {
						((Statement) toClose).close();
					}
				} else if (toClose instanceof CallableStatement) {
					((CallableStatement) toClose).close();
				}
			} catch (SQLException sqle) {
			}
		} else {
			// connections are closed in a separate thread, as closing may block
			(new ConnectionClosingThread((Connection) toClose)).start();
		}
	}



	/**
	 * Tries to identify if the error could be mapped to a special host connectivity error.<br>
	 *
	 * @param sess UDBSession which fired the SQLException
	 * @param sqle SQLException to map
	 * @return HostConnectionException representation of the SQLException or
	 *         null if the error does not represent a known host connectivity problem.
	 */
	public static HostConnectionException tryToMapError(UDBSession sess, SQLException sqle) {

		// Return code 255, reason 13 is what isTimeout reports as a timeout, so callers treat -911
		// like a blocked request. -901 maps to reason 81.
		if (sqle.getErrorCode() == -911) {
			return new HostConnectionException(sqle, 255, 13);
		} else if (sqle.getErrorCode() == -901) {
			return new HostConnectionException(sqle, 255, 81);
		} else {
			try {
				// Other codes lead to a server check. A pool that is not logged on yields an
				// error, a failed status check returns its exception, and null means the error is
				// not a connectivity problem. verifyServerStatus may rebuild the session pool as a
				// side effect.
				if (sess.getSourcePool().isLoggedOn()) {
					verifyServerStatus(sess.sourcePool, sess.getDatabaseConnection());
				} else {
					return new HostConnectionException(sqle, "The session pool is not logged on");
				}

			} catch (HostConnectionException hce) {
				return hce;
			}

			return null;
		}
	}


	/**
	 * Tries to identify the last counter set from the bunch of snapshots which fit to the given
	 * parameters of the current counter set. In other words it tries to retrieve the previous
	 * snapshot of the selected one.
	 *
	 * @param bunch ArrayList containing CounterTable objects of a previous run
	 * @param compareData CounterTable containing the data to lookup
	 * @param mapping HashMap which contains the column names of the compareData as key and the column name of the
	 *    lookup data as value.
	 * @param isParent flag to indicate, if the mapping table has the entries of the whole table or the data that should match.
	 * @return The offset in the list of counter sets or -1 if no such counter set is found
	 */
	public static int findMatchingCounterTable(ArrayList bunch, CounterTable compareData, HashMap<String, String> mapping, boolean isParent) {

		int ret = -1;
		// toCheck is filled in the key order of mapping, and the loop below walks the same key set
		// again, so slot pos pairs with the same key. mapping must not change between the two
		// passes.
		Counter[] toCheck = new Counter[mapping.size()];
		HashMap<String, String> base = new HashMap<String, String>();
		int pos = 0;

		if(!isParent) {

			Iterator<String> i = mapping.keySet().iterator();

			while(i.hasNext()) {

				String key = i.next();
				String val = mapping.get(key);
				base.put(val, key);
			}
		} else {

			base = mapping;
		}

		// Looks up each compareData counter under the mapping key; the mapping values name the
		// columns in the tables of bunch.
		for (Iterator i = mapping.keySet().iterator(); i.hasNext(); toCheck[pos++] = compareData.getCounterWithName((String) i.next())) {
		}

		// With an empty mapping the first table matches, so 0 is returned for a non-empty bunch
		// and -1 for an empty one.
		for (int i = 0; i < bunch.size(); i++) {

			CounterTable ct = (CounterTable) bunch.get(i);
			boolean match = true;

			pos = 0;
			for (Iterator k = mapping.keySet().iterator(); k.hasNext();) {

				String cmpName = mapping.get(k.next());
				Counter cmpCounter = ct.getCounterWithName(cmpName);

				// Per key, two present counters must compare equal. A counter missing on one side
				// is accepted only if the other side's attribute is not 64. Missing on both sides
				// rejects the table. The first table passing every key is returned.
				if (cmpCounter != null && toCheck[pos] != null) {
					if (cmpCounter.compareTo(toCheck[pos++]) == 0)
						continue;
					match = false;
					break;
				}
				if (cmpCounter == null && toCheck[pos] != null) {
					match = toCheck[pos++].getAttribute() != 64;
					if (match)
						continue;
					break;
				}
				if (cmpCounter != null && toCheck[pos++] == null) {
					match = cmpCounter.getAttribute() != 64;
					if (match)
						continue;
					break;
				}

				match = false;
				break;
			}

			if (match) {
				ret = i;
				break;
			}
		}

		return ret;
	}


	/**
	 * Verifies whether the server is in accessible state.<br>
	 *
	 * @param msp ManagedSessionPool instance to be used for the getServerStatus() call
	 * @param conn the connection to check the server status on
	 * @throws HostConnectionException if the server is not in accessible state.
	 */
	public static void verifyServerStatus(ManagedSessionPool msp, Connection conn) throws HostConnectionException {

		CallableStatement cstmt = (CallableStatement) null;
		String val = (String) null;
		UDBSessionPool udbPool = (UDBSessionPool) null;
		boolean isTimeout = false;

		if (conn == null) {
			throw new IllegalArgumentException("The conn parameter can't be null"); //$NON-NLS-1$
		}
		if (msp instanceof UDBSessionPool) {

			udbPool = (UDBSessionPool) msp;
			try {
				if (!JDBCUtilities.isConnectionAlive(conn)) {

					// A dead connection is replaced by a new one and the pool is rebuilt on it.
					// Only the local conn changes; the caller keeps its own reference. Any
					// failure, including the one thrown below, becomes return code 254, reason 22.
					conn = udbPool.createConnection();
					if (!udbPool.recreateSessionPool(conn)) {
						throw new HostConnectionException((Throwable) null, 254, 22, "Connection to PEServer hosting DB2 lost. Reconnect failed."); //$NON-NLS-1$
					}
				}
			} catch (Throwable thr) {
				throw new HostConnectionException(thr, 254, 22, "Connection to PEServer hosting DB2 lost."); //$NON-NLS-1$
			}
		}

		// A system property debug.hostconnection.checkServer starting with N (any case) skips the
		// server call and assumes STARTED.
		if (System.getProperty("debug.hostconnection.checkServer") != null && NLSUtilities.toUpperCase(System.getProperty("debug.hostconnection.checkServer").trim()).startsWith("N")) //$NON-NLS-1$ //$NON-NLS-2$
			val = "STARTED"; //$NON-NLS-1$
		if (val == null) {

			try {

				int instanceID = Integer.MIN_VALUE;
				if (udbPool != null)
					instanceID = udbPool.getInstanceID();

				// Integer.MIN_VALUE marks that no instance ID is passed. With an ID the call is
				// "CALL DB2PM.PMGETSTATUS( ?, ? )", with the ID in 1 and the status in 2. Without
				// an ID, the status is the only parameter.
				boolean instanceIDRequired = (instanceID != Integer.MIN_VALUE);

				StringBuffer stmtBuffer = new StringBuffer(80);
				stmtBuffer.append("CALL ").append(SCEMA).append("PMGETSTATUS( ?"); //$NON-NLS-1$ //$NON-NLS-2$
				if (instanceIDRequired)
					stmtBuffer.append(", ? "); //$NON-NLS-1$
				stmtBuffer.append(")"); //$NON-NLS-1$

				cstmt = conn.prepareCall(stmtBuffer.toString());

				int outParamPosition = (instanceIDRequired ? 2 : 1);
				cstmt.registerOutParameter(outParamPosition, java.sql.Types.CHAR);
				if (instanceIDRequired)
					cstmt.setInt(1, instanceID);

				executeWithTimeout(msp, cstmt);
				val = cstmt.getString(outParamPosition);
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Received server status " + val); //$NON-NLS-1$
			} catch (SQLException sqle) {

				// -551 maps to reason 16 and 444 to reason 33. -1109 is taken as a started server,
				// and every other code is traced and becomes 254/22.
				if (sqle.getErrorCode() == -551) {
					throw new HostConnectionException(sqle, 254, 16);
				}
				if (sqle.getErrorCode() == 444) {
					throw new HostConnectionException(sqle, 254, 33);
				}
				if (sqle.getErrorCode() != -1109) {
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in getServerStatus: " + sqle.getMessage()); //$NON-NLS-1$

					throw new HostConnectionException(sqle, 254, 22);
				} else {
					val = "STARTED"; //$NON-NLS-1$
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Assuming server status OK"); //$NON-NLS-1$
				}
			} catch (HostConnectionException hce) {

				// Remembered so the finally block leaves a timed-out statement open.
				isTimeout = isTimeout(hce);
				throw hce;
			} finally {

				// a statement which timed out may still be executing, therefore it is not closed
				if (!isTimeout) {
					secureClose(cstmt);
				}
			}
		}

		if (val != null) {

			// The status text is trimmed and uppercased before lookup. Anything other than STARTED
			// is thrown as LUWHostConnectionException carrying the status.
			val = NLSUtilities.toUpperCase(val.trim());
			UDBServerStatus status = UDBServerStatus.getStatusFromInternalName(val);

			if( status != UDBServerStatus.STARTED ) {

				// NOT_STARTED is refined to NOT_READY when the PE_SETUP check fails; this only
				// happens for a UDBSessionPool.
				if( status == UDBServerStatus.NOT_STARTED && udbPool != null ) {
					int instanceId = Integer.MIN_VALUE;

					if( udbPool.isInstanceIDRequired() ) {
						instanceId = udbPool.getInstanceID();
					}

					if( !isServerReady( conn, instanceId ) ) {
						status = UDBServerStatus.NOT_READY;
					}
				}

				StringBuffer message = new StringBuffer();
				message.append( "Invalid peServer status "); //$NON-NLS-1$
				message.append( val );
				message.append( " found.");				
				LUWHostConnectionException lhce = new LUWHostConnectionException((Throwable) null, 254, 22, message.toString());
				// set the server status
				lhce.setServerStatus(status);
				throw lhce;
			}

		} else {

			// no server status was returned
			throw new HostConnectionException((Throwable) null, 254, 22);
		}
	}
	
	/**
	 * Determines whether the server is ready (e.g. is not configuring). This task needs to query 
	 * the meta data table {@link #SCEMA}.{@link #TABLE_NAME_PE_SETUP}. The column name is {@link #COLUMN_NAME_PE_SETUP_ID}.
	 *
	 * @param conn the connection to query the table on
	 * @param instanceId the instance id for the table entry to query for. It is possible to pass {@link Integer#MIN_VALUE} to
	 * query for the base tables only.
	 * @return <code>true</code> if the server is ready, <code>false</code> otherwise. 
	 */
	private static boolean isServerReady( final Connection conn, final int instanceId ) {
		boolean ready = false;

		ResultSet rs = null;
		Statement statement = null;
		try {
			// All three checks must pass; a missing table or column means not ready.
			if( JDBCUtilities.doesTableExist( conn, "DB2PM", TABLE_NAME_PE_SETUP ) //$NON-NLS-1$
				&& JDBCUtilities.doesColumnExist( conn, "DB2PM", TABLE_NAME_PE_SETUP, COLUMN_NAME_PE_SETUP_ID ) //$NON-NLS-1$
				&& JDBCUtilities.doesColumnExist( conn, "DB2PM", TABLE_NAME_PE_SETUP, COLUMN_NAME_PE_SETUP_TYPE ) ) { //$NON-NLS-1$
		
				//Check the appropriate entry
				String sql = "SELECT "; //$NON-NLS-1$
				sql += COLUMN_NAME_PE_SETUP_ID;
				sql += ", "; //$NON-NLS-1$
				sql += COLUMN_NAME_PE_SETUP_TYPE;
				sql += " FROM "; //$NON-NLS-1$
				sql += SCEMA;
				sql += TABLE_NAME_PE_SETUP;
				sql += " WHERE "; //$NON-NLS-1$
				sql += COLUMN_NAME_PE_SETUP_ID;
				sql += " = "; //$NON-NLS-1$
				// The -1 rows are always read. The instance's rows are added with OR unless
				// instanceId is Integer.MIN_VALUE, e.g. instance 3 gives "WHERE ID = -1 OR ID =
				// 3".
				sql += -1; //Always check the base table
				if( instanceId != Integer.MIN_VALUE ) {
					sql += " OR "; //$NON-NLS-1$
					sql += COLUMN_NAME_PE_SETUP_ID;
					sql += " = "; //$NON-NLS-1$
					sql += instanceId; //Check the very table
				}
				
				statement = conn.createStatement();
				rs = statement.executeQuery( sql );
				
				// Starts true, so a query returning no rows counts as ready. One row whose TYPE is
				// not exactly "NORMAL" (case-sensitive, untrimmed) makes it not ready.
				boolean tableStatus = true;
				while( rs.next() ) {
					String status = rs.getString( COLUMN_NAME_PE_SETUP_TYPE );
					if( !TYPE_NAME_NORMAL.equals( status ) ) {						
						tableStatus = false;
						break;
					}
				}
				
				ready = tableStatus;
			}
		}
		catch( SQLException e ) {
			// Any SQLException leaves ready false.
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "isServerNotReady: SQLException during status retrieval." ); //$NON-NLS-1$
			TraceRouter.printStackTrace( TraceRouter.GLOBAL, TraceRouter.DETAILED, e );
		}
		finally {
			if( rs != null ) {
				try {
					rs.close();
				}
				catch( SQLException e ) {
					TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "isServerNotReady: SQLException during closing of result set." ); //$NON-NLS-1$
					TraceRouter.printStackTrace( TraceRouter.GLOBAL, TraceRouter.DETAILED, e );
				}
			}
			secureClose( statement );
		}
		
		return ready;
	}

	/**
	 * Determines whether the connection can be used to perform transactions.
	 *
	 * @param conn java.sql.Connection to test its ability to run transactions
	 * @return false if the connection is not alive, otherwise true.
	 */
	public static boolean pingDB2(Connection conn) {
		// Starts true, so a Throwable from the liveness check leaves the result true.
		boolean ret = true;

		try {
			ret = JDBCUtilities.isConnectionAlive(conn);
		} catch (Throwable thr) {
		}
		return ret;
	}



	/**
	 * Calculates the difference of the system zone and GMT which is needed to convert a timestamp.
	 */
	private static long getTDiff() {
		// Computed once and cached for the life of the JVM. The offset, including daylight saving,
		// is taken for the time of the first call. For a zone one hour east of GMT this is
		// 3,600,000 ms.
		if (tdiff == null) {
			TimeZone tz = TimeZone.getDefault();
			GregorianCalendar cal = new GregorianCalendar();

			tdiff = new Long(tz.getOffset(cal.getTimeInMillis()));
		}
		return tdiff.longValue();
	}



	/**
	 * Identifies if the HostConnectionException represents a timeout.
	 *
	 * @param hce HostConnectionException to check for if
	 * @return true if the passed HostConnectionException has return code 255 and reason code 13.
	 */
	public static boolean isTimeout(HostConnectionException hce) {

		if (hce.getReturnCode() == 255 && hce.getReasonCode() == 13) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Read the configured time out value. The time out value defines the maximum time
	 * a database request is allowed to take. If the values is exeeded the request will be canceled .
	 *
	 * @return time out value
	 */
	public static long getTimeOutValue() {

		// read time out if not set already
		if( timeOutValue == -1 ) {
			// Read once from the settings; a stored -1 is read again on every call. Values of zero
			// or less disable the check in ExecutionWorkerThread.isZombi.
			timeOutValue = PESettings.getSettings().getHostConnectionTimeout();
		}

		return timeOutValue;
	}



	/**
	 * Checks if the server from which the passed connection is, has e-Mail support available.<br>
	 *
	 * @param sourcePool UDBSessionPool to check for e-Mail support
	 * @return true if the server supports e-Mail notifications, otherwise false
	 */
	public static boolean hasEMailNotificationSupport(final UDBSessionPool sourcePool) {

		boolean ret = false;

		try {
			// check if the UDBParmHandler is available and standard parameters are present
			UDBParmHandler ph = new UDBParmHandler(sourcePool);
			boolean host = false;
			boolean port = false;

			// if this fails the connection doesn't support SMTP notifications

			// check if all necessary information were retrieved successfully
			Iterator i = ph.getParameters();
			// Stops once both SMTPHOST and SMTPPORT have non-blank values; names match
			// case-insensitively.
			while (i.hasNext() && (!host || !port)) {

				UDBParmHandler.StandardParm parm = (UDBParmHandler.StandardParm) i.next();
				if (parm.getKeyName().equalsIgnoreCase("SMTPHOST")) { //$NON-NLS-1$
					host = (parm.getValue() != null && parm.getValue().toString().trim().length() > 0);

				}
				if (parm.getKeyName().equalsIgnoreCase("SMTPPORT")) { //$NON-NLS-1$
					port = (parm.getValue() != null && parm.getValue().toString().trim().length() > 0);
				}
			}
			ret = (host) && (port);

		} catch (Throwable thr) {

			// Any failure, including building the UDBParmHandler, is traced and reported as no
			// support.
			TraceRouter.printStackTrace(2, thr);
		}

		return ret;
	}


	/**
	 * Investigates the database connection which is passed to this class if EXCP USerExit is supported.<br>
	 * The user exit is supported if it is enabled and a path is configured for it.
	 *
	 * @param pool UDBSessionPool representing the connection to investigate
	 * @return true if the USEREXIT support is installed and has proper setup values.
	 *    otherwise false
	 */
	public static boolean hasExcpUserExitSupport(UDBSessionPool pool) {

		boolean ret = false;;
		UDBParmHandler ph = new UDBParmHandler(pool);
		UDBParmHandler.StandardParm p = null;

		p = ph.getParameter(EXCP_USER_EXIT);
		// Needs the EXCP_USER_EXIT flag set and a non-blank EXCP_USER_EXIT_PATH; a missing
		// parameter means no support.
		if (p != null && p.getBooleanValue()) {

			p = ph.getParameter(EXCP_USER_EXIT_PATH);
			if (p != null) {
				String path = p.getStringValue();
				if (path != null && path.trim().length() > 0) {
					ret = true;
				}
			}
		}

		return ret;
	}


	/**
	 * Attempts to store a new e-Mail configuration for the passed connection.<br>
	 *
	 * @param sourcePool UDBSessionPool to store the configuration on
	 * @param conf EMailNotificationConfiguration object which holds the structured configuration
	 * @param test flag to indicate if the configuration should be marked as test configuration
	 * @return The created ID or -1 if an error occurred.
	 * @throws HostConnectionException if the method can't be performed
	 */
	public static int storeEMailConfiguration(final UDBSessionPool sourcePool, final EMailNotificationConfiguration conf, final boolean test) throws HostConnectionException {

		int mailId = -1;

		// A null configuration stores nothing and returns -1 without locking a session.
		if (conf != null) {

			UDBSession sess = null;

			if (conf.getSender() == null || conf.getSender().length() == 0) {
				throw new IllegalArgumentException("The sender is not specified for the configuration");
			}

			if (conf.getRecipients().length == 0) {
				throw new IllegalArgumentException("At least one recipient has to be specified in the configuration");
			}

			try {
				// The session is released in finally, and errors from releasing are ignored so
				// they do not replace the outcome.
				sess = (UDBSession) sourcePool.lockSession();
				mailId = doStoreEMailConfiguration(sess, conf, test);

			} catch (SQLException sqle) {

				throw new HostConnectionException(sqle, 254, 30);
			} finally {

				if (sess != null) {
					try {
						sourcePool.releaseSession(sess);
					} catch (Throwable thr) {
					}
				}
			}
		}

		return mailId;
	}


	/**
	 * This method does the actual storage work for the new configuration.<br>
	 * No precondition checks are done here, therefore this method has to be called from some method
	 * which did these tests before.
	 *
	 * @param sess The session object to perform the storage on
	 * @param conf The e-Mail configuration
	 * @param test flag to indicate if the configuration should be marked as test configuration
	 * @return The ID of the new configuration or -1 if no configuration was stored.
	 */
	private static int doStoreEMailConfiguration(UDBSession sess, EMailNotificationConfiguration conf, boolean test) throws SQLException {

		Statement stmt = (Statement) null;
		PreparedStatement pstmt = (PreparedStatement) null;
		ResultSet rs = (ResultSet) null;
		String[] addr = (String[]) null;
		int ret = -1;
		Connection conn = sess.getDatabaseConnection();

		if (conf != null && (addr = conf.getRecipients()).length > 0) {

			try {

				String schema = sess.getSchema("DB2PM");
				// Auto-commit is off so the ID update and all inserts commit or roll back
				// together. finally switches it back on before the session returns to the pool.
				conn.setAutoCommit(false);
				stmt = conn.createStatement();
				rs = stmt.executeQuery("SELECT ID FROM " + schema + ".ONLINEID");
				if (rs.next()) {
					ret = rs.getInt(1);
				}
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(stmt);
				// The next ID is the stored one plus 1, with 1 as the floor: stored 41 gives 42,
				// stored 0 or no row gives 1.
				if (ret < 1) {
					ret = 1;
				} else {
					ret = ret + 1;
				}

				// Updates every row of ONLINEID. With no row present nothing is written, and 1 is
				// used again on the next call.
				pstmt = conn.prepareStatement("UPDATE " + schema + ".ONLINEID SET ID = ?");
				pstmt.setInt(1, ret);
				pstmt.executeUpdate();
				UDBToolBox.secureClose(pstmt);

				pstmt = conn.prepareStatement("INSERT INTO " + schema + ".SMTPNOTIFICATION(" + " SN_NOTLISTID, SN_MAILHEADER, SN_MAILUSERID, SN_MAILPASSWORD, SN_TEST, SN_MAILFROM ) " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				+ "VALUES( ?, ?, ?, ?, ?, ? )"); //$NON-NLS-1$
				pstmt.setInt(1, ret);

				if (conf.getMailHeader() != null) {
					pstmt.setString(2, conf.getMailHeader());
				} else {
					pstmt.setNull(2, java.sql.Types.VARCHAR);
				}

				// User ID and password are stored together or not at all; if either is null, both
				// are stored as NULL.
				if (conf.getUserID() != null && conf.getPassword() != null) {
					pstmt.setBytes(3, conf.getUserID());
					pstmt.setBytes(4, conf.getPassword());
				} else {
					pstmt.setNull(3, java.sql.Types.VARBINARY);
					pstmt.setNull(4, java.sql.Types.VARBINARY);
				}

				pstmt.setNull(5, java.sql.Types.VARCHAR);  // set later for test configurations
				pstmt.setString(6, conf.getSender());
				pstmt.executeUpdate();
				UDBToolBox.secureClose(pstmt);

				pstmt = conn.prepareStatement("INSERT INTO " + schema + ".SMTPDESTINATION(" + " SD_NOTLISTID, SD_MAILADDRESS ) " + "VALUES( ?, ? )"); //$NON-NLS-1$ //$NON-NLS-2$
				// One destination row per recipient, all under the same ID; duplicates are
				// inserted as given.
				for (int i = 0; i < addr.length; i++) {

					pstmt.setInt(1, ret);
					pstmt.setString(2, addr[i]);
					pstmt.executeUpdate();
				}

				JDBCUtilities.commit(conn);
				conn.setAutoCommit(true);

				// The test marker is written after the commit with auto-commit on, so it is its
				// own unit of work. If it fails, the stored configuration stays and the
				// SQLException still reaches the caller.
				if (test) {
					// ok now indicate if the test mail should be present too
					UDBToolBox.secureClose(pstmt);
					pstmt = conn.prepareStatement("UPDATE " + schema + ".SMTPNOTIFICATION SET SN_TEST = 'TEST' " + "WHERE SN_NOTLISTID = ?");
					pstmt.setInt(1, ret);
					pstmt.executeUpdate();
				}

			} catch (SQLException sqle) {
				try {
					JDBCUtilities.rollback(conn);
				} catch (Throwable thr) {
				}
				throw sqle;
			} finally {
				conn.setAutoCommit(true);
				UDBToolBox.secureClose(rs);
				UDBToolBox.secureClose(stmt);
				UDBToolBox.secureClose(pstmt);
			}
		}

		return ret;
	}


    /**
     * Parses a DB2 version string.
     *
     * @param strDb2Version The string containing the DB2 version
     * @return The parsed DB2 version identifier or 0 if the version could not be parsed
     */
    public static final int parseDB2Version(String strDb2Version) {

        int v   = 0;
        int ver = 0;
        int r   = 0;
		int ix;

        String in = strDb2Version;


        if(  strDb2Version != null  ) {

            // Examples: "V9R5" gives 95, "V10R1" gives 101, "v9r7" gives 97, "V9R1" gives 9,
            // "V8R2" gives 8, "V10" gives 100. A string without a leading V, such as "9.7", or
            // null gives 0.
            strDb2Version = NLSUtilities.toUpperCase( strDb2Version.trim() );

            // only version strings with a leading 'V' are parsed
            if(  strDb2Version.startsWith( UDBToolBox.SEPARATOR_VERSION )  ) {

                strDb2Version = strDb2Version.substring( 1 );
                v = parseRemainingIntegers( strDb2Version );               // retrieve the first integers

                ix = strDb2Version.indexOf( UDBToolBox.SEPARATOR_RELEASE );

                // verify if some more stuff may follow
                if(  ix != -1  &&  ix < strDb2Version.length() - 1  ) {

                    r  = parseRemainingIntegers( strDb2Version.substring( ix + 1 ) );
                }

                // The release is folded in only from 9.5 on; earlier versions return the version
                // alone.
                if( v >= 9 &&  ( v >= 10 || r >= 5 ) ) {

                    ver = ((v*10) + r);

                } else {

                    ver = v;
                }
            }
        }

        TraceRouter.println( TraceRouter.HOSTCONN, TraceRouter.COMPLETE,
                             "UDBSnapshotStore: Parsed DB2 version <" + ver + "> out of <" + in + ">."  ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        return ver;
    }





    /**
     * Returns the int value represented by all integers at the start of the passed string. If none is found,
     * then the method returns 0.
     *
     * @param s The string to read from
     * @return The integer value represented by the string
     */
    private static final int parseRemainingIntegers( String s ) {

        // Reads leading digits only, so "10R1" gives 10. No leading digit, or more digits than an
        // int holds, throws NumberFormatException inside and yields 0.
        StringBuffer buf = new StringBuffer();
        char c;

        for( int i = 0; i < s.length(); i++ ) {

            c = s.charAt( i );
            if( !Character.isDigit( c ) ) {

                break;
            }

            buf.append( c );
        }

        int res = 0;
        try {

            res = Integer.parseInt( buf.toString() );

        } catch( NumberFormatException nfe ) {

            TraceRouter.printStackTrace( TraceRouter.HOSTCONN, TraceRouter.COMPLETE, nfe );
        }

        return res;
    }






    /**
     * Returns the minor version of the local JDBC driver.
     *
     * @return The minor version of the default JDBC driver to be used by the program.
     */
    public static final int getLocalJdbcMinorVersion( ) {

        // -1 marks "not read yet". A failed lookup stores -1 again, so it is retried on the next
        // call.
        if( cJdbcMinorVersion == -1 ) {

            try {

                cJdbcMinorVersion = JDBCDriverManager.getInstance().getDefaultDriverType().getDriverMinorVersion();

            } catch( Exception e ) {

                TraceRouter.printStackTrace( TraceRouter.HOSTCONN, TraceRouter.DETAILED, e );
                cJdbcMinorVersion = -1;
            }
        }

        return cJdbcMinorVersion;
    }



    /**
     * Returns the major version of the local JDBC driver.
     *
     * @return The major version of the default JDBC driver to be used by the program.
     */
    public static final int getLocalJdbcMajorVersion( ) {

        if( cJdbcMajorVersion == -1 ) {

            try {

                cJdbcMajorVersion = JDBCDriverManager.getInstance().getDefaultDriverType().getDriverMajorVersion();

            } catch( Exception e ) {

                TraceRouter.printStackTrace( TraceRouter.HOSTCONN, TraceRouter.DETAILED, e );
                cJdbcMajorVersion = -1;
            }
        }

        return cJdbcMajorVersion;
    }








	/**
	 * Read the server message for one category from the  DB2PM.FUNCTIONSTATUS table.
	 * If no category is specified all messages will be selected.  
	 * 
	 * @param sourcePool the session pool to read the messages with
	 * @param category the category to read the messages for, or null for all categories
	 * @return array with zero or more messages.
	 * @throws HostConnectionException if the messages can't be read
	 */
	public static UDBServerStatusMessage[] readServerStatus( final UDBSessionPool sourcePool, final String category ) throws HostConnectionException {
		List<UDBServerStatusMessage> retList = new ArrayList<UDBServerStatusMessage>();
		
		UDBSession sess = null;
		PreparedStatement ps = null;
		
		StringBuffer buf = new StringBuffer("SELECT MEMBER_ID, DB_NAME, MT_HD_CATEGORY, MSG_ID, "); 
		buf.append("MSG_PARAMETER, DESCRIPTION FROM ");
		buf.append(sourcePool.getSchema("DB2PM"));
		buf.append(".FUNCTIONSTATUS");
		// The category is bound as a parameter; null leaves out the WHERE clause and reads every
		// row.
		if( category != null) {
			buf.append(" WHERE MT_HD_CATEGORY = ?");
		}
		
		try {
			sess = (UDBSession) sourcePool.lockSession();
			Connection conn = sess.getDatabaseConnection();
			
			ps = conn.prepareStatement(buf.toString());
			if( category != null ) {
				ps.setString(1, category);
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next() ) {
				int memberId = rs.getInt("MEMBER_ID");
				String dbName = rs.getString("DB_NAME");
				String retCategory = rs.getString("MT_HD_CATEGORY");
				String msgId = rs.getString("MSG_ID");
				final String parameter = rs.getString("MSG_PARAMETER");
				String description = rs.getString("DESCRIPTION");
				
				UDBServerStatusMessage message = new UDBServerStatusMessage( retCategory, dbName, memberId, msgId, parameter, description );
				retList.add( message );
			}
			
			UDBToolBox.secureClose(rs);
		} catch (SQLException ex) {
			// The statement and session are released in finally on both paths.
			throw new HostConnectionException(ex, ex.getMessage());
		} finally {
			if (ps != null) {
				UDBToolBox.secureClose(ps);
			}
			if (sess != null) {				
				sourcePool.releaseSession(sess);
			}
		}
		
		// convert to an array forced. avoid NPE later on
		return retList.toArray( new UDBServerStatusMessage[ retList.size() ]);
	}



	/**
	 * This method retrieves the meta information from the ZOS or UWO system table columns
	 * and builds the metainformation which is related to the shared code, including the PWH support,
	 * hierarchy and relation information.
	 * 
	 * @param source {@link Connection} to load the meta information from
	 * @return {@link MetaInfoContainer} loaded from the system
	 * @throws {@link HostConnectionException} when the load instructions fail
	 */
	public static MetaInfoContainer loadMetaInfoTableWithAllInformation( final Connection source ) throws HostConnectionException {

		// The order matters. The flavor check comes first because the hierarchy and relation
		// queries select different columns per flavor. Relations go last because they mark entries
		// added by loadMetaInfoTable as primary.
		boolean uwoMetaTable = isUwoMetaTable( source );
		
		// get the basic information
		MetaInfoContainer metaContainer = loadMetaInfoTable( source );

		// add the pwh configuration information, the next method expects a correct
		// MetaInfoContainer object to exist
		loadPWHSupportInformation( source, metaContainer );
		
		// add the hirarchy information
		loadHierarchyInformation( source, metaContainer, uwoMetaTable );

		// get all relations from the table
		loadRelationInformation(source, metaContainer, uwoMetaTable);  
		
		return metaContainer;
	}
	


	/**
	 * This method retrieves the meta information from the ZOS or UWO system table columns
	 * and builds the meta information which is related to the shared code.   
	 * 
	 * @param source {@link Connection} to load the meta information from
	 * 
	 * @return {@link MetaInfoContainer} loaded from the system
	 * 
	 * @throws {@link HostConnectionException} when the load instructions fail
	 */
	private static MetaInfoContainer loadMetaInfoTable( final Connection source ) throws HostConnectionException {
	    final int[] vers = getAvailableVersionColumns( source );
		Statement stmt = (Statement) null;
		ResultSet rset = (ResultSet) null;

		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,"UDBToolBox->loadMetaInfoTable(..)"); //$NON-NLS-1$
	
		// Create the container
		final MetaInfoContainer metaInfoContainer = new MetaInfoContainer(); 
		
		// The container to store basic SQL-based information.
		if( SQLBasedMetaInfoContainer.isSqlBasedSetupAvailable( source ) ) {
			final SQLBasedMetaInfoContainer sqlBasedMetaInfoContainer = new SQLBasedMetaInfoContainer( source );
			metaInfoContainer.setSqlBasedMetaInfoContainer( sqlBasedMetaInfoContainer );
		}
		else {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "Version indicates that no SqlBasedMetaInfoContainer can be loaded. Continuing without SQL-based meta information." );
		}
		

		try {
			
			// These column checks decide both the SELECT list and the read positions below; each
			// flag must be tested the same way in both places.
			boolean hasClientKeyColumn = false;
			hasClientKeyColumn = JDBCUtilities.doesColumnExist( source, "DB2PM", "MT_COLUMN", "MC_CLIENT_KEY" );  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$

			boolean hasRsApiKeyColumns = false;
			hasRsApiKeyColumns = JDBCUtilities.doesColumnExist( source, "DB2PM", "MT_COLUMN", "MC_RSAPI_GROUPKEY" );  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			
			boolean hasNullableColumn = false;
			hasNullableColumn = JDBCUtilities.doesColumnExist( source, "DB2PM", "MT_COLUMN", "MC_NULLABLE" );  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			
			StringBuffer sql = new StringBuffer();  
	
			sql.append( "SELECT MC_COLUMN_NAME, MC_TABLE_NAME, MC_FIELD_NAME, MC_DERIVED_FIELD, " );  //$NON-NLS-1$
			
			sql.append( "MC_DELTA, " );  //$NON-NLS-1$
			
			sql.append( "MC_IS_DELTA, ");  //$NON-NLS-1$
			
			// MC_CLIENT_KEY replaces MC_PRIMARY_KEY when present; either one ends up in sPrimary.
			if( hasClientKeyColumn ) {
				sql.append( "MC_CLIENT_KEY, " ); //$NON-NLS-1$
			}
			else {
				sql.append( "MC_PRIMARY_KEY, " ); //$NON-NLS-1$
			}
			
			if( hasRsApiKeyColumns ) {
				sql.append( "MC_RSAPI_GROUPKEY, MC_DEFAULT_AGG_FUNCTION, " ); //$NON-NLS-1$
			}
			
			if( hasNullableColumn ) {
				sql.append( "MC_NULLABLE, " ); //$NON-NLS-1$
			}
			
			sql.append( "MC_DATA_TYPE, MC_LENGTH, MC_QUALIFIER_NAME, " ); //$NON-NLS-1$
			// derive counter/gauge from the data type and delta flag if no element type is given
			sql.append( "CASE WHEN MC_DB2_ELEMENT_TYPE IS NOT NULL THEN MC_DB2_ELEMENT_TYPE " ); //$NON-NLS-1$
			sql.append("    WHEN (MC_DATA_TYPE LIKE '%INT%' OR MC_DATA_TYPE LIKE 'DEC%' OR MC_DATA_TYPE ='DOUBLE' ) " ); //$NON-NLS-1$
			sql.append("       THEN CASE WHEN MC_DELTA='Y' THEN 'COUNTER' ELSE 'GAUGE' END ");//$NON-NLS-1$
			sql.append("     ELSE NULL END AS MC_DB2_ELEMENT_TYPE" ); //$NON-NLS-1$
	
			// One MC_OFFSET_Vn is selected per version found; without any, MC_MINIMUM_DB2 is
			// selected instead.
			if( vers.length != 0 ) {
				for( int i=0; i < vers.length; i++ ) {
					sql.append( ", MC_OFFSET_V" ); //$NON-NLS-1$
					sql.append( vers[i] );
				}
			} else {
				sql.append( ", MC_MINIMUM_DB2" ); //$NON-NLS-1$
			}
			sql.append( " FROM " ).append( SCEMA ); //$NON-NLS-1$
			sql.append( "MT_COLUMN " );			 //$NON-NLS-1$
			// Only rows with a field name and either the online counter flag or the INTERVAL_TO
			// column are read.
			sql.append( "WHERE MC_FIELD_NAME IS NOT NULL " ); //$NON-NLS-1$
			sql.append( "AND (MC_ONLINE_COUNTER = 'Y'" ); //$NON-NLS-1$
			sql.append( "     OR MC_COLUMN_NAME = 'INTERVAL_TO')" ); //$NON-NLS-1$
				
			stmt = source.createStatement();
			rset = stmt.executeQuery(sql.toString());
			
			while (rset.next()) {
				// Positions follow the SELECT list. Without the optional columns the data type is
				// column 8, the element type 11, and the version columns start at 12. With the
				// RSAPI and nullable columns these move to 11, 14 and 15.
				int colNum = 1;
				String sColumnName = rset.getString(colNum++);
				String sTableName = rset.getString(colNum++);
				String sFieldName = rset.getString(colNum++);
				String sDerived = rset.getString(colNum++); 
				String sDelta = rset.getString(colNum++);
				String sIsDelta = rset.getString(colNum++);
				String sPrimary = rset.getString(colNum++); 
				
				String sRsapiGroupkey = null;
				String sDefaultAggFunc = null;
				if( hasRsApiKeyColumns ) {
					sRsapiGroupkey = rset.getString(colNum++);
					sDefaultAggFunc = rset.getString(colNum++);
				}
				
				String sNullable = null;
				if( hasNullableColumn ) {
					sNullable = rset.getString(colNum++);
				}
				
				String sDataType = rset.getString(colNum++); 
				int iLength = rset.getInt(colNum++);
				String sQualifier = rset.getString(colNum++);
				String sElementType = rset.getString(colNum++);
				int iElementType = -1;
				boolean bDerived=false;
				boolean bDelta=false;
				boolean bIsDelta=false;
				boolean bNullable=false;
				boolean bPrimary=false;
				boolean err=false;
				int[] iVersions = (int[]) null;
				int iDataType=0;
	
				// Rows missing the column name, table name or data type are skipped.
				if ( (sColumnName != null) && (sTableName != null) && (sDataType != null) ) {
	
					if (sFieldName != null) {
						sFieldName = NLSUtilities.toUpperCase(sFieldName).trim();
					}
					sDataType=NLSUtilities.toUpperCase(sDataType).trim();
					
					if (sElementType != null) {
						sElementType = NLSUtilities.toUpperCase(sElementType.trim());
						if(sElementType.equals("WATER MARK")) { //$NON-NLS-1$
							// Element type names not listed here keep -1.
							iElementType = 3;
						} else if(sElementType.equalsIgnoreCase("COUNTER")) { //$NON-NLS-1$
							iElementType = 0;
						} else if(sElementType.equalsIgnoreCase("DB CFG")) { //$NON-NLS-1$
							iElementType = 5;
						} else if(sElementType.equalsIgnoreCase("DBM CFG")) { //$NON-NLS-1$
							iElementType = 4;
						} else if(sElementType.equalsIgnoreCase("GAUGE")) { //$NON-NLS-1$
							iElementType = 1;
						} else if(sElementType.equalsIgnoreCase("INFORMATION")) { //$NON-NLS-1$
							iElementType = 6;
						} else if(sElementType.equalsIgnoreCase("TIME")) { //$NON-NLS-1$
							iElementType = 7;
						} 
					}
	
					if (sDerived != null) {
						// Flag columns count as true when they start with y in any case, so "Y"
						// and "YES" both do.
						bDerived = NLSUtilities.toLowerCase(sDerived).trim().startsWith("y"); //$NON-NLS-1$
					}
	
					if (sDelta != null) {
						bDelta = NLSUtilities.toLowerCase(sDelta).trim().startsWith("y"); //$NON-NLS-1$
					}
					
					if( sIsDelta != null ) {
						bIsDelta = NLSUtilities.toLowerCase( sIsDelta ).trim().startsWith( "y" ); //$NON-NLS-1$
					}
	
					if( sNullable != null ) {
						bNullable = NLSUtilities.toLowerCase( sNullable ).trim().startsWith( "y" ); //$NON-NLS-1$
					}
	
					if( sPrimary != null ) {
						//INTERVAL_TO and INTERVAL_FROM columns are never primary
						if(sColumnName.equalsIgnoreCase("INTERVAL_TO") || sColumnName.equalsIgnoreCase("INTERVAL_FROM")) { //$NON-NLS-1$ //$NON-NLS-2$
							//do nothing
						} else {
							bPrimary = NLSUtilities.toLowerCase( sPrimary.trim() ).equals( "primary key" ) || NLSUtilities.toLowerCase( sPrimary.trim() ).equals( "y" );//$NON-NLS-1$ //$NON-NLS-2$
						}
					}
							
					if( !err ) {
						// These are substring tests, so their order matters: TIMESTAMP before
						// TIME, VARCHAR before CHAR, SMALLINT before INT, and BIGINT before the
						// plain DEC and INT checks.
						if (sDataType.indexOf("TIMESTAMP")!= -1) { //$NON-NLS-1$
							iDataType=7;
						} else if (sDataType.indexOf("TIME") != -1) { //$NON-NLS-1$
							iDataType=6;
						}	else if (sDataType.indexOf("VARCHAR") != -1) { //$NON-NLS-1$
							iDataType=3;
						}	else if (sDataType.indexOf("CHAR") != -1) { //$NON-NLS-1$
							iDataType=2;
						}	else if (sDataType.indexOf("SMALL") != -1) { //$NON-NLS-1$
							iDataType=4;
						}	else if (sDataType.indexOf("DEC") != -1 && sDataType.indexOf(",") != -1) { //$NON-NLS-1$ //$NON-NLS-2$
							// A DEC type with a scale takes the scale as its length, or 5 if the
							// scale can't be read: "DECIMAL(15,2)" gives length 2. Without a comma
							// it falls through to the later DEC check.
							iDataType=10;
							// the length for decimal types is taken from the scale
							iLength = 5;
							if (sDataType.indexOf("(") != -1 && sDataType.indexOf(")") != -1) { //$NON-NLS-1$ //$NON-NLS-2$
								String defs = sDataType.substring(sDataType.indexOf("(") + 1, sDataType.indexOf(")")).trim(); //$NON-NLS-1$ //$NON-NLS-2$
								if (defs.indexOf(",") != -1) { //$NON-NLS-1$
									String post = defs.substring(defs.indexOf(",") + 1).trim(); //$NON-NLS-1$
									try {
										iLength = Integer.parseInt(post);
									} catch (NumberFormatException nfe) {
										// set to default
									}

								}
							}
						} else if (sDataType.indexOf("BIGINT") != -1) { //$NON-NLS-1$
						    // A BIGINT whose element type is TIME is typed like a TIME column.
						    if( sElementType != null && sElementType.equalsIgnoreCase("TIME") ) { //$NON-NLS-1$
							    iDataType = 6;
						    }
						    else {
						        iDataType = 9;
						    }
						} else if (sDataType.indexOf("DEC") != -1) { //$NON-NLS-1$
							iDataType=9;
						}	else if (sDataType.indexOf("INT") != -1) { //$NON-NLS-1$
							iDataType=5;
						}	else if (sDataType.indexOf("BINARY") != -1) { //$NON-NLS-1$
							iDataType=1;
						}	else if (sDataType.indexOf("DOUBLE") != -1) { //$NON-NLS-1$
							iDataType = 10;
						}	else if (sDataType.indexOf("CLOB") != -1) { //$NON-NLS-1$
							iDataType = 2;							
						}	else { 
							if (sFieldName != null) {
								if (!(sFieldName.equals("PQ_MD_CNT") || sFieldName.equals("PQT_MD_CNT"))) { //$NON-NLS-1$ //$NON-NLS-2$
									TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,"Entry " + sFieldName + " has invalid type" + sDataType); //$NON-NLS-1$ //$NON-NLS-2$
								}
							}
							// Unknown types drop the row; the trace is skipped for PQ_MD_CNT and
							// PQT_MD_CNT.
							err=true;
						}
					}					
					if (vers.length != 0) {
						ArrayList<Integer> validVersions = new ArrayList<Integer>();
						// The version columns follow the fixed ones in the order of vers, and only
						// versions with a non-null offset are kept. With vers {8, 9, 95} and a
						// null V8 offset, iVersions is {9, 95}.
						for (int i=0; i < vers.length; i++) {
							if (rset.getObject(colNum++) != null) {
								validVersions.add(new Integer(vers[i])); 
							}
						}
						iVersions = new int[ validVersions.size() ];
						for (int i=0; i< iVersions.length; i++) {
							iVersions[i] = validVersions.get(i).intValue();
						}
					}	else {
						// Without offset columns, the minimum version becomes the only entry,
						// followed by -1.
						iVersions = new int[ 2 ];
						iVersions[0] = rset.getInt(colNum++);
						iVersions[1] = -1;
					}			
					if (!err) {						
						metaInfoContainer.addEntry(sColumnName.trim(),
							sTableName.trim(),
							sFieldName,
							sQualifier,
							iVersions,
							bDerived,
							bDelta,
							bIsDelta,
							bPrimary,
							iDataType,
							sDataType,
							iLength,
							iElementType,
							sRsapiGroupkey,
							sDefaultAggFunc,
							bNullable);
					}					
				}
			}
			
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "Added " + metaInfoContainer.size() + " entries to MetaInfoContainer.");  //$NON-NLS-1$  //$NON-NLS-2$
			
			return metaInfoContainer;			
			
		} catch (SQLException sqle) {

			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,"Load of fieldtable failed due to SQLException"); //$NON-NLS-1$

			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,"SQLExceptionText: " + sqle.getMessage()); //$NON-NLS-1$

			throw new HostConnectionException(sqle, 255, 31);

		} finally {

			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);

		}
	}			
	
	/**
	 * This method loads the PWH support for the individual tables.
	 * 
	 * @param source DB2 connection to load from
	 * @param metaContainer container on which the PWH support is enabled for the tables found
	 * 
	 * @throws HostConnectionException
	 */
	private static void loadPWHSupportInformation( final Connection source, final MetaInfoContainer metaContainer) throws HostConnectionException {

		Statement stmt = (Statement) null;
		ResultSet rset = (ResultSet) null;

		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,"UDBSessionPool->loadPWHSupportInformation(..)");  //$NON-NLS-1$

		try {

			stmt = source.createStatement();

		    // Tables whose schema name contains PWH are enabled; null names are skipped.
		    rset = stmt.executeQuery( "SELECT DISTINCT MT_TABLE_NAME FROM " + SCEMA + "MT_TABLE WHERE MT_SCHEMA LIKE '%PWH%'" );  //$NON-NLS-1$  //$NON-NLS-2$

		    while( rset.next() ) {
		    	final String sTableName = rset.getString( 1 );
		    	
		    	if( sTableName != null ) {
		    	    metaContainer.enablePWHForTable( sTableName );
		    	}
		    }
		    			   
		} catch (SQLException sqle) {

			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Load of fieldtable failed due to SQLException");  //$NON-NLS-1$
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "SQLExceptionText: " + sqle.getMessage());  //$NON-NLS-1$

			throw new HostConnectionException(sqle, 255, 31);

		} finally {

			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);

		}
	}

	private static void loadHierarchyInformation( final Connection source, final MetaInfoContainer metaContainer, final boolean uwoMetaTable) throws HostConnectionException {

		int count = 0;
		Statement stmt = (Statement) null;
		ResultSet rset = (ResultSet) null;

		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,"UDBToolBoy->loadHirarchyInformation(..)"); //$NON-NLS-1$

		try {

			ArrayList<String> cimTables = new ArrayList<String>(); 

			stmt = source.createStatement();

			try {
				// CIM columns are optional; any failure leaves the list empty or partial and
				// loading continues.
				rset = stmt.executeQuery( "SELECT DISTINCT MC_TABLE_NAME FROM " + SCEMA + "MT_CIM_COLUMN" );  //$NON-NLS-1$  //$NON-NLS-2$

				while( rset.next() ) {

					String tableName = rset.getString( 1 );
					if( tableName != null ) { 
						// Names are trimmed, uppercased and kept once. The table names below get
						// the same treatment, so the lookup ignores case and padding.
						tableName = NLSUtilities.toUpperCase( tableName.trim() );
						if( tableName.length() > 0 ) {
							if( !cimTables.contains( tableName ) ) {
								cimTables.add( tableName );
							}
						}
					}
				}

			} catch (Throwable thr) {
				// ignored, the CIM tables are optional
			} finally {

				if (rset != null) {					
					rset.close();
					// Reset so the outer finally does not close it again. A failing close here
					// fails the whole load as a SQLException.
					rset = null;
				}
			}

			StringBuffer sqlBuffer = null;
			// The ZOS table has only four of these columns, so for it category and schema stay
			// empty strings.
			if( uwoMetaTable ) {
				sqlBuffer = new StringBuffer(100);
				sqlBuffer.append( "SELECT MT_TABLE_NAME, MT_HD_CATEGORY, MT_REPEATING_BLOCK, MT_REPEATING_BLOCK_PARENT, MT_CATEGORY, MT_SCHEMA FROM " ); //$NON-NLS-1$
				// Hierarchy nodes are added in MT_TABLEELEMENTID order.
				sqlBuffer.append( SCEMA ).append( "MT_TABLE WHERE MT_ONLINE_TABLE = 'Y' ORDER BY MT_TABLEELEMENTID ASC" ); //$NON-NLS-1$
			}
			else {
				sqlBuffer = new StringBuffer(100);
				sqlBuffer.append( "SELECT MT_TABLE_NAME, MT_HD_CATEGORY, MT_REPBLOCK, MT_PARREPBLOCK FROM " ).append( SCEMA ); //$NON-NLS-1$
				sqlBuffer.append( "MT_TABLE WHERE MT_ONLINE_TABLE = 'Y' ORDER BY MT_TABLEELEMENTID ASC" ); //$NON-NLS-1$
			}


		    rset = stmt.executeQuery( sqlBuffer.toString() );
		    while( rset.next() ) {

		    	String tableName = rset.getString( 1 );
		    	String category = rset.getString( 2 );
		    	String repName = rset.getString( 3 );
		    	String parent = rset.getString( 4 );
		    	String tableCategory = "";
		    	String schema = "";
		    	if(uwoMetaTable){
		    		tableCategory = rset.getString( 5 );	    	
		    		schema = rset.getString( 6 );
		    	}
		    	boolean cimTable = false; 

		    	if( tableName != null ) {
		    		tableName = NLSUtilities.toUpperCase( tableName.trim() );
		    		cimTable = cimTables.contains( tableName );
		    	}

		    	if (tableName != null) {
		    		metaContainer.addHirarchy( tableName, category, cimTable, repName, parent, tableCategory, schema);
		    		count = count + 1;
		    	}
		    }

			TraceRouter.println( TraceRouter.HOSTCONN, TraceRouter.TRACE, "Added " + count + " hirarchy nodes to MetaInfoContainer" );  //$NON-NLS-1$  //$NON-NLS-2$

		} catch (SQLException sqle) {
			sqle.printStackTrace();
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Load of hirarchy table failed due to SQLException");  //$NON-NLS-1$
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "SQLExceptionText: " + sqle.getMessage());  //$NON-NLS-1$

			throw new HostConnectionException( sqle, 255, 31 );

		} finally {

			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);

		}
	}

	/**
	 * Checks whether the meta information tables are from a UWO server.
	 * 
	 * @param source {@link Connection} to check the meta information on
	 * @return true if the meta table is a UWO table, false for a ZOS table
	 * @throws HostConnectionException when the check fails
	 */
	public static boolean isUwoMetaTable(Connection source) throws HostConnectionException {
		boolean uwoTable = false;
		Statement stmt = (Statement) null;
		ResultSet rset = (ResultSet) null;
		ResultSetMetaData rsmd = (ResultSetMetaData) null;
		String colName = null;

		try {

			stmt = source.createStatement();

		    // The name is meant to match no row; only the column list in the metadata is used.
		    rset = stmt.executeQuery( "SELECT * FROM " + SCEMA + "MT_TABLE WHERE MT_TABLE_NAME = 'DOESNTEXIST'" );  //$NON-NLS-1$  //$NON-NLS-2$
		    
		    // if this is UWO meta information, we see the column MT_REPEATING_BLOCK_PARENT 
		    rsmd = rset.getMetaData();
		    for ( int i = 0; i < rsmd.getColumnCount(); i++) {
		    	colName = rsmd.getColumnName(i+1);
		    	if (colName.equalsIgnoreCase("MT_REPEATING_BLOCK_PARENT")) { //$NON-NLS-1$
		    		uwoTable = true;
		    		break;
		    	}
		    }
		    TraceRouter.println( TraceRouter.HOSTCONN, TraceRouter.TRACE, "Meta data is from " + (uwoTable ? "UWO" : "ZOS") + " server." );  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
		    
		    return uwoTable;
		} catch (SQLException sqle) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Load of hirarchy table failed due to SQLException");  //$NON-NLS-1$
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "SQLExceptionText: " + sqle.getMessage());  //$NON-NLS-1$
			throw new HostConnectionException( sqle, 255, 31 );
		} finally {
			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
		}
	}

	/**
	 * This method retrieves the logical relations between two tables 
	 * from the ZOS or the UWS system tables.
	 * 
	 * @param source {@link Connection} to load the data from
	 * @param metaContainer needs to be preconfigured
	 * @param uwoMetaTable true if the meta tables are from a UWO server
	 */
	private static void loadRelationInformation( final Connection source, final MetaInfoContainer metaContainer, final boolean uwoMetaTable ) throws HostConnectionException {
		
		int count=0;
		Statement stmt = (Statement) null;
		ResultSet rset = (ResultSet) null;

		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.CALL,"UDBSessionPool->loadRelationInformation(..)"); //$NON-NLS-1$

		try {

			stmt = source.createStatement();

			StringBuffer sqlBuffer = null;
			// this retrieves all table and column names needed
			String schema = "DB2PM"; //$NON-NLS-1$
			// The UWO query joins MT_COLUMN twice to turn source and target column names into
			// field names. The WHERE conditions on both joined tables drop relations whose columns
			// are not online counters or are not found. Relations on the MEMBER column are left
			// out in both flavors.
			if( uwoMetaTable ) {
				sqlBuffer = new StringBuffer(250);
				sqlBuffer.append("SELECT ").append(schema).append(".MT_RELATION.MR_SRCTABLENAME AS MR_SRCTABLENAME, ");  //$NON-NLS-1$ //$NON-NLS-2$
				sqlBuffer.append(schema).append(".MT_RELATION.MR_TGTTABLENAME AS MR_TGTTABLENAME, ");  //$NON-NLS-1$
				sqlBuffer.append(schema).append(".MT_COLUMN.MC_FIELD_NAME AS MC_SRCFIELDNAME, ");  //$NON-NLS-1$
				sqlBuffer.append("MT_SECCOLUMN.MC_FIELD_NAME AS MC_TGTFIELDNAME FROM ");  //$NON-NLS-1$
				sqlBuffer.append(schema).append(".MT_RELATION LEFT OUTER JOIN ");  //$NON-NLS-1$
				sqlBuffer.append(schema).append(".MT_COLUMN ON (");  //$NON-NLS-1$
				sqlBuffer.append(schema).append(".MT_RELATION.MR_SRCTABLENAME  = ").append(schema); //$NON-NLS-1$
				sqlBuffer.append(".MT_COLUMN.MC_TABLE_NAME AND ");  //$NON-NLS-1$
				sqlBuffer.append(schema).append(".MT_RELATION.MR_SRCCOLUMNNAME = ").append(schema).append(".MT_COLUMN.MC_COLUMN_NAME ) ");  //$NON-NLS-1$ //$NON-NLS-2$
				sqlBuffer.append("LEFT OUTER JOIN ").append(schema).append(".MT_COLUMN MT_SECCOLUMN ON ( ");  //$NON-NLS-1$ //$NON-NLS-2$
				sqlBuffer.append(schema).append(".MT_RELATION.MR_TGTTABLENAME = MT_SECCOLUMN.MC_TABLE_NAME AND ");  //$NON-NLS-1$
				sqlBuffer.append(schema).append(".MT_RELATION.MR_TGTCOLUMNNAME = MT_SECCOLUMN.MC_COLUMN_NAME ) ");  //$NON-NLS-1$
				sqlBuffer.append("WHERE ").append(schema).append(".MT_COLUMN.MC_ONLINE_COUNTER = 'Y' AND ");  //$NON-NLS-1$ //$NON-NLS-2$
				sqlBuffer.append("MT_SECCOLUMN.MC_ONLINE_COUNTER = 'Y' AND ");  //$NON-NLS-1$
				sqlBuffer.append(schema).append(".MT_RELATION.MR_SRCCOLUMNNAME <> 'MEMBER' AND ");  //$NON-NLS-1$
				sqlBuffer.append(schema).append(".MT_RELATION.MR_TGTCOLUMNNAME <> 'MEMBER'");  //$NON-NLS-1$

				rset = stmt.executeQuery( sqlBuffer.toString() );
			}
			else {
			    sqlBuffer = new StringBuffer(100);
			    sqlBuffer.append("SELECT MR_SRCTABLENAME, MR_TGTTABLENAME, MR_SRCFIELDNAME,MR_TGTFIELDNAME FROM "); //$NON-NLS-1$
			    sqlBuffer.append(schema).append(".MT_RELATION WHERE MR_SRCCOLUMNNAME <> 'MEMBER' AND MR_TGTCOLUMNNAME <> 'MEMBER' "); //$NON-NLS-1$
				rset = stmt.executeQuery( sqlBuffer.toString() );
			}
			
			while (rset.next()) {
			    
			    String srcTableName = rset.getString( 1 );
				String tgtTableName = rset.getString( 2 );

				String srcFieldName = rset.getString( 3 );
				String tgtFieldName = rset.getString( 4 );

				// if any value is missing we can't do anything with this entry
				if (srcTableName != null && tgtTableName != null && srcFieldName != null && tgtFieldName != null) {
					// check if the relation is inside one table
					if(!srcTableName.equals(tgtTableName)) {

						metaContainer.addRelation(srcTableName, srcFieldName, tgtTableName, tgtFieldName);
						count++;
						
					} else {
						// check which contains same fields and mark them as primary
						if(srcFieldName.equals(tgtFieldName)) {
							// A relation within one table that joins a field to itself marks that
							// field primary instead of adding a relation.
							metaContainer.markEntryPrimary(srcFieldName);
						}
					}
				}

			}
			// all done, but there is no entry for terminal table in the relations, therefore all members are marked as primary entries
			metaContainer.setMemberAsPrimary();
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "Added " + count + " relations to MetaInfoContainer");  //$NON-NLS-1$  //$NON-NLS-2$

		} catch (SQLException sqle) {
			// A SQLException is only traced. The method returns normally with the relations added
			// so far, and without the setMemberAsPrimary step.
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Load of relation table failed due to SQLException");  //$NON-NLS-1$
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "SQLExceptionText: " + sqle.getMessage());  //$NON-NLS-1$

	
		} finally {

			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
		}
	}
	

	/**
	 * Scans the MetaInformation table MT_COLUMN to identify which offset columns are present in this version.<br>
	 * 
	 * @param source {@link Connection} to load the meta information from.
	 * @return An array which holds the version numbers found in the server table.
	 * @throws {@link HostConnectionException} when the load instructions fail.
	 */
	private static int[] getAvailableVersionColumns(Connection source) throws HostConnectionException {

		ArrayList<Integer> retList = new ArrayList<Integer>();
		Statement stmt = (Statement) null;
		ResultSet rset = (ResultSet) null;
		ResultSetMetaData rsmd = (ResultSetMetaData) null;
		int ret[] = (int[]) null;
		
		try {

			stmt = source.createStatement();

		    // The name is meant to match no row; only the column list is read.
		    rset = stmt.executeQuery( "SELECT * FROM " + SCEMA + "MT_COLUMN WHERE MC_COLUMN_NAME = 'DOESNTEXIST'" );  //$NON-NLS-1$  //$NON-NLS-2$
		    rsmd = rset.getMetaData();
		    
		    for (int i=0; i < rsmd.getColumnCount(); i++) {
		    	String colName = NLSUtilities.toUpperCase(rsmd.getColumnName(i+1).trim());  
		    	if (colName.startsWith("MC_OFFSET_V")) {  //$NON-NLS-1$
		    		Integer version = null;
		    		try {
		    			// The suffix after the 11 characters of "MC_OFFSET_V" is the version:
		    			// MC_OFFSET_V95 gives 95. A suffix that is not a number is skipped. An
		    			// empty result makes loadMetaInfoTable fall back to MC_MINIMUM_DB2.
		    			version = new Integer(colName.substring(11));
		    		} catch(Throwable thr) {
		    		}
		    		if (version != null) {
			    		retList.add(version);
		    		}
		    	}
		    }		    			   
		} catch (SQLException sqle) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Load of fieldtable failed due to SQLException");  //$NON-NLS-1$
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "SQLExceptionText: " + sqle.getMessage());  //$NON-NLS-1$

			throw new HostConnectionException(sqle, 255, 31);

		} finally {
			UDBToolBox.secureClose(rset);
			UDBToolBox.secureClose(stmt);
		}
		
		ret = new int[ retList.size() ];
		for(int i=0; i < ret.length; i++) {
			ret[i] = retList.get(i).intValue();
		}
		
		return ret;
	}


	/**
	 * Delete a specific entry in the DB2PM.FUNCTIONSTATUS table.
	 * The method ignores any eventual error.
	 * 
	 * @param sessionPool the session pool to delete the message with
	 * @param msg the message to delete
	 */
	public static void deleteServerStatusMessage(UDBSessionPool sessionPool, UDBServerStatusMessage msg) {
		UDBSession session = null;
		Connection con = null;
		PreparedStatement ps = null;
		
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("DELETE FROM ");
			sb.append(sessionPool.getSchema("DB2PM"));
			sb.append(".FUNCTIONSTATUS ");
			// All four keys must match; every row sharing them is removed.
			sb.append( "  WHERE MEMBER_ID = ? " );
			sb.append( "    AND DB_NAME = ? " );
			sb.append( "    AND MT_HD_CATEGORY = ? " );
			sb.append( "    AND MSG_ID = ? " ); 
			
			session = (UDBSession)sessionPool.lockSession();
			con = session.getDatabaseConnection();
			ps = con.prepareStatement(sb.toString());
			
			ps.setInt(1, msg.getMemberId());
			ps.setString(2, msg.getDatabaseName()) ;
			ps.setString(3, msg.getCategoryName());
			ps.setString(4, msg.getMessageId());
			
			ps.executeUpdate();
			// Committed explicitly here. Failures anywhere are traced and not passed on.
			con.commit();
		} catch(Exception ex) {
			TraceRouter.printStackTrace( 2, ex);
		} finally {
			UDBToolBox.secureClose(ps);
			try {
				// Runs even when no session was locked; anything it throws is traced.
				sessionPool.releaseSession(session);
			}catch(Exception ex) {
				TraceRouter.printStackTrace( 2, ex);
			}
		}
	}
}
