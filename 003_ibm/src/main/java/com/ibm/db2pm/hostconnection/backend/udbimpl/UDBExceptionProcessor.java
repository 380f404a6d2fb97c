package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.EMailNotificationConfiguration;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.exception.ThresholdSet;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class handles the processing of event and periodic exceptions on
 * the Database side.
 *
 */
public class UDBExceptionProcessor extends ExceptionProcessor
{
    /** Key string which identifies this class' persistent object. */
    public static final String PH_UDBEP_IS_EVENT_RUNNING = "PH_UDBEP_IS_EVENT_RUNNING";
    /** Separator between the column prefix and the counter name. */
    private static final String STR_UNDERSCORE = "_";
    /**
     * Separator used when optional columns and placeholders are added to SQL built at run time.
     */
    private static final String COMMA          = " , ";
    /** Name of the per criteria column in PE_EXCPLOG table */
    private static final String PEL_CRITERIA  = "PEL_CRITERIA";
    /** Name of the per operator column in PE_EXCPLOG table */
    private static final String PEL_OPERATOR  = "PEL_OPERATOR";
    /** Name of the per interval column in PE_EXCPLOG table */
    private static final String PEL_INTERVAL  = "PEL_INTERVAL";
    /** Contains the string which stands for totals criteria */
    public static final String BY_TOTAL = "BY TOTAL";
    /** Contains the string which stands for per commit criteria */
    public static final String PER_COMMIT = "PER COMMIT";
    /** Contains the string which stands for per second criteria */
    public static final String PER_SECOND = "PER SECOND";
    /** Contains the string which stands for per minute criteria */
    public static final String PER_MINUTE = "PER MINUTE";
    /** Contains the string which stands for per thread criteria */
    public static final String PER_THREAD = "PER THREAD";
    /** Contains the string which stands for percentage criteria */
    public static final String BY_PERCENTAGE = "BY PERCENTAGE";
    /** Contains the string which stands for per second thread criteria*/
    public static final String PER_SEC_THREAD = "PER SEC THREAD";
    /** Contains the string which stands for per minute thread criteria*/
    public static final String PER_MIN_THREAD = "PER MIN THREAD";
    /** Operator value for the greater then comparison */
    public static final String GREATER = ">";
    /** Operator value for the less then comparison */
    public static final String LESS = "<";
    /** Operator value for the equals comparison */
    public static final String EQUAL = "=";
    /** Contains the string which stands for criteria criteria */
    public static final String CRITERIA = "CRITERIA";
    /** Contains the string which stands for operator criteria */
    public static final String OPERATOR= "OPERATOR";
    /** Contains the string which stands for interval criteria */
    public static final String INTERVAL= "INTERVAL";
    /** Contains the string which stands for active criteria */
	public static final String ACTIVE = "ACTIVE";
	/** Contains the string which stands for inactive criteria */
	public static final String INACTIVE = "INACTIVE";
	/** Contains the string which stands for in definition criteria */
	public static final String IN_DEFINITION = "IN DEFINITION";
	/** Name of the threshold set table */
	private static final String PE_THRESHOLDSET= "PE_THRESHOLDSET";
	/** Name of the primary key in PE_THRESHOLDSET table */
	private static final String PETS_ID = "PETS_ID";
	/** Name of the OPM flag in PE_THRESHOLDSET table */
	private static final String PETS_OPMFLAG = "PETS_OPMFLAG";
    /** The source session pool */
    protected UDBSessionPool m_sourcePool = null;
    /** The last exception time stamp */
    private TODCounter m_lastEventTime = null;
    /**
     * Newest periodic timestamp seen by update reads. It also serves as the daemon's starting
     * point before its own first periodic read.
     */
    protected TODCounter m_lastPeriodicTime = null;
    /** The daemon used to fetch new exceptions and notify the event consumers */
    private FetchDaemon m_fetchDaemon = null;
    /** This indicates whether the event exception processing is running. */
    protected boolean m_eventRunning = false;
    /** This indicates whether the data source supports the defintion of thresholdset on the Server. */
    private Boolean m_thresholdSetSupport = null;
    /** The periodic exception interval */
    protected Integer m_periodicInterval = null;
    /** The multiplier of the currently active threshold set. */
    private int m_currentMultiplier = 0;
    /** Holds the information whether this data source supports the stop reason for
     *  periodic exceptions.
     */
    private boolean m_hasStopReasonSupport = false;
    /** Holds the information whether this data source supports the per criteria
     * feature of performance expert.
     */
    private boolean m_hasPerCriteriaSupport = false;
    /** Holds the information whether this data source supports the per interval
     * feature of performance expert.
     */
    private boolean m_hasPerIntervalSupport = false;
    /** Holds the information whether this data source supports the per operator
     * feature of performance expert.
     */
    private boolean m_hasPerOperatorSupport = false;
    /** Indicates this instance within the persistence portal. */
    private String m_persistenceInstance = null;
    /** Holds whether the event data collection is enabled for this server/user. */
    protected Boolean m_eventEnabled = null;
    /** Holds whether the event data collection is enabled for this server/database. */
    protected Boolean m_hasEventDatabase = null;
    /** Holds whether the periodic data collection is enabled for this server/user. */
    protected Boolean m_periodicEnabled = null;


    /** Holds information of the characteristics of this datat source. */
    private Boolean isOPMServer = null;


    /**
     * The listener to adjust the periodic interval if the configuration
     * changes.
     */
    private class ParameterChangeListener implements HostConnectionEventListener
    {
        /**
         * Adjust the periodic interval
         */
        public void hostConnectionEventHappened( int eventID, Object source, Object value ){
            // Only standard parameters are handled. For the two enable switches the value must be
            // a Boolean, since it replaces the cached flag directly. An interval change only
            // clears the cache so receiveStatus derives it again.
            if ( (eventID == 301)
            && (source != null) && (source instanceof UDBParmHandler.StandardParm) ){

            	String key = ((UDBParmHandler.StandardParm) source).getKeyName();

            	if( key != null ){
            		if( key.equalsIgnoreCase( "PERIODICEXCEPTIONINTERVAL" ) ){
            			//periodic interval changed
            			m_periodicInterval = null;
            		}
            		else if( key.equalsIgnoreCase( "EVENTEXCEPTION" ) ){
            			//store the new event exception capability ...
            			m_eventEnabled = (Boolean) value;

            		} else if( key.equalsIgnoreCase( "PERIODICEXCEPTION" ) ){
            			//store the new periodic exception capability ...
            			m_periodicEnabled = (Boolean) value;

            		}

            	}

            }
        }
    }


    /**
     * This class implements a special treshold set who holds additional data
     * needed for the Server side thresholdset handling.
     */
    private class UDBThresholdSet extends ThresholdSet
    {
        /** Holds the unique ID of this thresholdset. */
        private int m_id = -1;
        /** Holds the unique ID of the mail configuration. */
        private int m_emailID = -1;
        /** Holds whether the user exit should be enabled. */
        private boolean m_userExit = false;

        /**
         * Creates a new instance of a UDBThresholdSet
         * @param set The template threshold set
         */
        protected UDBThresholdSet(ThresholdSet set)
        {
            // All template fields except the status are taken over directly. The threshold list is
            // filled with clones, so later edits to the copy do not touch the template's
            // thresholds.
            super();
            // copy the members ...
            m_created = set.getCreated();
            m_creator = set.getCreator();
            m_description = set.getDescription();
            m_global = set.isGlobal();
            m_modified = set.getModified();
            m_multiplier = set.getMultiplier();
            m_name = set.getName();
            m_public = set.isPublic();
            m_startTime = set.getStartTime();
            m_stopTime = set.getStopTime();

            // deep-clone the threshold members
            for (int i=0; i<set.getThresholdCount(); i++)
                getThresholdList().add(set.getThreshold(i).clone());
        }


        /**
         * Creates a new instance of a UDBThresholdSet
         */
        protected UDBThresholdSet()
        {
            super();
        }

        /**
         * Sets the unique ID of this thresholdset.
         * @param id The new ID
         */
        protected void setID(int id)
        {
            m_id = id;
        }

        /**
         * Retrieve this thresholdset's ID.
         * @return The thresholdset's ID
         */
        protected int getID()
        {
            return m_id;
        }

        /**
         * Sets the unique ID of the mail configuration
         * @param id The new ID
         */
        protected void setEMailID(int id)
        {
            m_emailID = id;
        }

        /**
         * Retrieve the mail configuration ID.
         * @return The mail configuration ID.
         */
        protected int getEMailID()
        {
            return m_emailID;
        }

        /**
         * Sets the creator of this thresholdset
         * @param creator The new creator
         */
        protected void setCreator(String creator)
        {
            m_creator = creator;
        }

        /**
         * Sets the creation timestamp
         * @param ts the timestamp
         */
        protected void setCreationTS(Timestamp ts)
        {
            // A null timestamp leaves the previous value in place instead of clearing it.
            if (ts != null)
            {
                byte[] tod = UDBToolBox.convertDateToTOD(m_sourcePool, ts);
                m_created = new TODCounter("CREATED", 0, (short) 64, tod, 7);
            }
        }

        /**
         * Sets the last modification timestamp
         * @param ts The timestamp
         */
        protected void setModifiedTS(Timestamp ts)
        {
            if (ts != null)
            {
                byte[] tod = UDBToolBox.convertDateToTOD(m_sourcePool, ts);
                m_modified = new TODCounter("MODIFIED", 0, (short) 64, tod, 7);
            }
        }

        /**
         * Sets the start time
         * @param time The time
         */
        protected void setStartTime(Time time)
        {
            if (time != null)
            {
                byte[] tod = UDBToolBox.convertDateToTOD(m_sourcePool, time);
                m_startTime = new TODCounter("STARTTIME", 0, (short) 64, tod, 7);
            }
            else
                m_startTime = null;
        }

        /**
         * Sets the stop time
         * @param time The time
         */
        protected void setStopTime(Time time)
        {
            if (time != null)
            {
                byte[] tod = UDBToolBox.convertDateToTOD(m_sourcePool, time);
                m_stopTime = new TODCounter("STOPTIME", 0, (short) 64, tod, 7);
            }
            else
                m_stopTime = null;
        }

        /**
         * Returns whether the threshold set is a user exit
         * @return the flag state
         */
        protected boolean isUserExit()
        {
            return m_userExit;
        }

        /**
         * Enables/disables the user exit flag.
         * @param userExit The new state
         */
        protected void setUserExit(boolean userExit)
        {
            m_userExit = userExit;
        }

    }


    /**
     * This class polls all interesting information from the server periodically.
     *
     */
    private class FetchDaemon extends Thread
    {
        /** The maximum number of entries to fetch. */
        private int m_max = 0;
        /** The flag if the shutdown of the daemon was asked so. */
        private boolean m_shutdown = false;
        /** Holds the number of shutdown phases passed. */
        private volatile byte m_shutdownPhase = 0;
        /** The last read timestamp of the event exception log table. */
        private TODCounter m_latestEvent = null;
        /** The last read timestamp of the periodic exception log table. */
        private TODCounter m_latestPeriodic = null;
        /** The refresh interval in seconds. */
        private int m_refreshTime = -1;


        /**
         * Creates a new instance of a FetchDaemon
         * @param max The maximum number of entries to fetch
         */
        public FetchDaemon(int max)
        {
            m_max = max;

            setName("ExceptionProcessor's fetch daemon (UWO)");
            setDaemon(true);
        }

        /**
         * Run & doing our thing...
         */
        @Override
        public void run()
        {
            // The loop also ends when the pool logs off. The thread is a daemon, so it does not
            // keep the JVM alive.
            while ( !m_shutdown && m_sourcePool.isLoggedOn() )
            {
                UDBSession sess = null;

                try
                {
                    try
                    {
                        // Error handling used in every session access: a mapped error is thrown at
                        // once. For SQL code -30081 the session is reconnected and the fetch
                        // retried once, and a successful retry leaves toThrow null so no error is
                        // raised. Any other error is wrapped.
                        sess = (UDBSession) m_sourcePool.lockSession();
                        doFetch(sess);
                    }
                    catch (SQLException sqle)
                    {
                        HostConnectionException toThrow = null;

                        if ((toThrow=UDBToolBox.tryToMapError(sess, sqle)) != null)
                        {
                            throw toThrow;
                        }
                        else if (sqle.getErrorCode() == -30081)
                        {
                            sess.reconnect();

                            // retry once on the reconnected session ...
                            try
                            {
                                doFetch(sess);
                            }
                            catch (SQLException sqle1)
                            {
                                if((toThrow=UDBToolBox.tryToMapError(sess, sqle1)) == null)
                                {
                                    toThrow = new HostConnectionException(sqle1, sqle1.getMessage());
                                }
                            }
                        }
                        else
                            toThrow = new HostConnectionException(sqle, sqle.getMessage());


                        if (toThrow != null)
                        {
                            throw toThrow;
                        }
                    }
                    finally
                    {
                        // The session is always given back, even when the fetch failed. A failing
                        // release must not end the daemon.
                        try{ if (sess != null) m_sourcePool.releaseSession(sess); }
                        catch (Throwable thr) {}
                    }
                }
                catch (HostConnectionException hce)
                {
                	// Fetch errors are handed to a ConsumerNotifyThread instead of ending the
                	// loop. Once shutdown is complete they are dropped.
                	if ( ! m_shutdown )
                		(new ConsumerNotifyThread(hce)).start();
                }

				if ( ! m_shutdown) {
					try { sleep( getRefreshTime() * 1000 ); } catch (InterruptedException ie) {} //$JL-SLEEP$
				}

                // watch the shutdown phases ...
                if (m_shutdownPhase > 0)
                {
                    // shutdown() only sets phase 1. Each finished pass moves the phase on, and
                    // reaching 3 sets m_shutdown. So the pass in progress and one further full
                    // pass still run, e.g. phase 1 becomes 2 after this pass and 2 becomes 3 after
                    // the next, which ends the loop. Notifications are still sent during those
                    // passes, because m_shutdown is false until phase 3.
                    m_shutdownPhase++;

                    // if we're going into phase three, set the shutdown flag
                    // and get outta here.
                    if (m_shutdownPhase == 3)
                        m_shutdown = true;
                }

            }
        }

        /**
         * Shutdown the daemon.
         */
        public void shutdown()
        {
            // don't close immediately but go through two phases ...
            m_shutdownPhase = 1;

            // reduce my priority
            setPriority(Thread.MIN_PRIORITY);
        }


        /**
         * Retrieve the refresh (sleep) interval. <br>
         * <br>
         *
         * <b>Note</b>: The refresh interval depends on the datasource and must be
         * determined only once. <code>getRefreshTime()</code> ensures this by caching
         * the value.
         *
         * @return The refresh interval
         */
        private int getRefreshTime()
        {
            // -1 means not yet determined. The smaller of the two configured intervals is used,
            // e.g. event 60 and periodic 30 give 30. If reading either parameter fails, the value
            // stays -1 and is raised to the 5 second floor below. From then on it is cached and
            // never read again.
            if (m_refreshTime == -1)
            {
                // determine the refresh time an store it
                try
                {
                    UDBParmHandler ph = new UDBParmHandler(m_sourcePool);
                    int refTime1 = 0; int refTime2 = 0;

                    refTime1 = ((Integer) ph.getParameter("EVENTEXCEPTIONINTERVAL").getValue()).intValue();
                    refTime2 = ((Integer) ph.getParameter("PERIODICEXCEPTIONINTERVAL").getValue()).intValue();
                    m_refreshTime = Math.min(refTime1, refTime2);

                    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Using "+m_refreshTime+" seconds as exception polling interval.");
                }
                catch(Throwable thr)
                {
                    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, thr.getMessage());
                }

                // set the refresh interval to a min value of five seconds
                if (m_refreshTime < 5) m_refreshTime = 5;
            }

            // give value back
            return m_refreshTime;
        }


        /**
         * Does the job.
         *
         * @param sess the used session
         *
         * @throws SQLException
         * @throws HostConnectionException
         */
        private void doFetch(UDBSession sess)
        throws HostConnectionException, SQLException
        {

            ArrayList totalLog = new ArrayList();

            // If event exceptions were switched off in the parameters while running, event
            // processing is stopped and the consumers get an error instead of data.
            if (m_eventRunning)
            {
            	if ( !isEventEnabled() )
            	{
            		stopProcessing(false, true);
            		throw new HostConnectionException(null, 254, 38);
            	}

                // get the event exception log first ...
                ArrayList eventLog = doGetEventExceptionLog(sess, m_latestEvent, null,
                                                            m_max == 0 ? 1 : m_max, false);
                if (!eventLog.isEmpty())
                {
                    if (m_latestEvent != null)
                    {
                        // doGetEventExceptionLog uses EL_TIMESTAMP >= from, so the record at
                        // m_latestEvent comes back again as the oldest, last element. It is
                        // dropped so consumers never see it twice. The newest record is at index 0
                        // because the query sorts descending.
                        HashMap lastNew = (HashMap) eventLog.get(eventLog.size()-1);

                        if (m_latestEvent.equals( lastNew.get("TIMESTAMP") ))
                            eventLog.remove(eventLog.size()-1);
                    }

                    if (!eventLog.isEmpty()){
                        m_latestEvent = (TODCounter) ((HashMap) eventLog.get(0) ).get("TIMESTAMP");
                        totalLog.addAll(eventLog);
                    }
                }
            }

            if (hasThresholdSetSupport())
            {
                // holds the periodic log
                ArrayList periodicLog = null;

                if ( isPeriodicEnabled() )
                {
                	// The first periodic read continues from the last update read done through
                	// getPeriodicExceptionLog. After that it continues from its own newest record.
                	// update is false, so the daemon never moves m_lastPeriodicTime.
                	periodicLog = doGetPeriodicExceptionLog( sess, (m_latestPeriodic != null ? m_latestPeriodic : m_lastPeriodicTime),
                                                             null, 500, false );
                	if ( ! periodicLog.isEmpty()) {
                		m_latestPeriodic = (TODCounter) ((HashMap) periodicLog.get(0)).get("TIMESTAMP");
                		totalLog.addAll( periodicLog );
                	}
                }
                else
                {
                	// Periodic exceptions were switched off while a set is still active, so the
                	// default set is stopped and removed and the consumers are told.
                	if ( isPeriodicRunning()[0] ) {
                		stopProcessing(true, false);
                		throw new HostConnectionException(null, 254, 39);
                	}
                }
            }


            // now check if we have something to take home :-)
            if ( ! m_shutdown && ! totalLog.isEmpty())
            {
                TODCounter now = new TODCounter("TIMESTAMP", 0, (short) 64, UtilityCollection.convertTicksToTOD(System.currentTimeMillis()), 7);

                // inform our consumers ...
                (new ConsumerNotifyThread(now, totalLog)).start();
            }

            // we're through with initialization - level the maximum read
            // bar to a default value of 500
            m_max = 500;
        }

    }


    /**
     * Creates a new instance of a UDBExceptionProcessor
     * @param source The host connection
     * @param persistenceInstance the instance identifier for the persistence portal
     */
    protected UDBExceptionProcessor(UDBSessionPool source, String persistenceInstance)
    {
        this.m_sourcePool = source;
        HashMap dsi = null;

        try { dsi = source.getDataSourceInformation(); }
        catch (HostConnectionException hce){ TraceRouter.printStackTrace(2, hce); }

        // The stop reason column is read only for data source version 10 or higher. Without data
        // source information it stays off.
        if (dsi != null && 10 <= DSExtractor.getDataSourceVersion(dsi))
        	m_hasStopReasonSupport = true;

		ResultSet rs = null;
		UDBSession session = null;

        try
        {
			session = (UDBSession) source.lockSession();
			DatabaseMetaData metaData = session.getDatabaseConnection().getMetaData();
			String schema = session.getSchema("DB2PM");
			String ESC = metaData.getSearchStringEscape();

			// The underscore is a single character wildcard in metadata patterns, so it is escaped
			// to match the literal prefix PEL_. Each optional column found turns on reading that
			// column in doGetPeriodicExceptionLog.
			rs = metaData.getColumns(null, schema, "PE_EXCPLOG", "PEL"+ESC+"_%");
			while (rs.next())
			{
				String colName = rs.getString("COLUMN_NAME");

				if (!m_hasPerCriteriaSupport && PEL_CRITERIA.equals(colName))
					m_hasPerCriteriaSupport = true;
				else if (( !m_hasPerOperatorSupport ) &&( PEL_OPERATOR.equals(colName) ))
					m_hasPerOperatorSupport = true;
				else if (!m_hasPerIntervalSupport && (PEL_INTERVAL.equals(colName)))
					m_hasPerIntervalSupport = true;
			}

        }
        catch(HostConnectionException hce)
        {
            TraceRouter.printStackTrace(2, hce);
        }
        catch (SQLException sqle)
        {
        	TraceRouter.printStackTrace(2, sqle);
        }
        finally
        {
        	JDBCUtilities.closeSQLObjectSafely(rs);
            try {
            	if( session !=null){
            		source.releaseSession( session );
            		session = null;
            	}
            }catch (HostConnectionException hce) {
            	TraceRouter.printStackTrace(TraceRouter.EXCEPTIONP, TraceRouter.DETAILED, hce);
            }
        }

        // add a listener to the session pool for changes on the parameters table ...
        source.addEventListener(301, new ParameterChangeListener());

        // When there is no persistence instance given, this instance of the
        // UDBExceptionProcessor has no storage capabilities for the persistence
        // portal. It is used for view-only purposes.

        if (persistenceInstance != null){

            // The running flag of event processing survives restarts through the persistence
            // portal. A missing entry counts as not running.
            m_persistenceInstance = persistenceInstance;
            // Check if event exception fetching shall be started.
            Boolean isEventRunning = ((Boolean) PersistenceHandler.getPersistentObject(PH_UDBEP_IS_EVENT_RUNNING, m_persistenceInstance));
            m_eventRunning = (isEventRunning == null ? false : isEventRunning.booleanValue());
        } else {
            m_eventRunning = false;
            // View only instances never resume event processing. They still write through the key
            // DUMMY when started or stopped.
            m_persistenceInstance = "DUMMY";
        }
    }


    /**
     * Retrieve the details of one specific deadlock event.
     * @param timeStamp The time stamp of the deadlock event
     * @param symbName The deadlock's name - currently allows only <code>DEADLOCK</code>
     * @return The deadlock properties or null if the record wasn't found.
     * @throws HostConnectionException
     */
    @Override
    public CounterTable getEventDetails(TODCounter timeStamp, String symbName)
    throws HostConnectionException
    {
        UDBSession sess = null;
        CounterTable ret = null;

        if (timeStamp == null)
            throw new IllegalArgumentException("The timeStamp can't be null");
        if (symbName == null)
            throw new IllegalArgumentException("The symbName can't be null");

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();
            ret = doGetEventDetails(sess, timeStamp, symbName.trim());
        }
        catch (SQLException sqle)
        {
            HostConnectionException toThrow = null;

            if ((toThrow=UDBToolBox.tryToMapError(sess, sqle)) != null)
            {
                throw toThrow;
            }
            else if (sqle.getErrorCode() == -30081)
            {
                sess.reconnect();

                // retry once on the reconnected session ...
                try
                {
                    ret = doGetEventDetails(sess, timeStamp, symbName.trim());
                }
                catch (SQLException sqle1)
                {
                    if((toThrow=UDBToolBox.tryToMapError(sess, sqle1)) == null)
                    {
                        toThrow = new HostConnectionException(sqle1, sqle1.getMessage());
                    }
                }
            }
            else
                toThrow = new HostConnectionException(sqle, sqle.getMessage());

            if (toThrow != null)
            {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBExceptionProcessor->getEventDetails: " + toThrow.getMessage());
                throw toThrow;
            }
        }
        finally
        {
            if (sess != null)
                m_sourcePool.releaseSession(sess);
        }
        return ret;
    }


    /**
     * Retrieve a part of the event exception log. <br>
     * <br>
     *
     * <b>Note</b>: The event exception records and their details depend on the database. For the
     *              details see the UDB database management documentation.
     *
     * @param from The timestamp of the oldest record needed or null for don't care.
     * @param to The timestamp of the youngest record needed or null for don't care.
     * @param max The maximum number of entries to return
     * @return An ArrayList of <code>Message</code> instances or an empty list if no entries were
     *         avaliable.
     *
     * @throws HostConnectionException
     * @exception IllegalArgumentException <code>max</code> was less than one.
     */
    @Override
    public ArrayList getEventExceptionLog(TODCounter from, TODCounter to, int max)
    throws HostConnectionException
    {
        UDBSession sess = null;
        ArrayList ret = null;

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();
            ret = doGetEventExceptionLog(sess, from, to, max, true);
        }
        catch (SQLException sqle)
        {
            HostConnectionException toThrow = null;

            if ((toThrow=UDBToolBox.tryToMapError(sess, sqle)) != null)
            {
                throw toThrow;
            }
            else if (sqle.getErrorCode() == -30081)
            {
                sess.reconnect();

                // retry once on the reconnected session ...
                try
                {
                    ret = doGetEventExceptionLog(sess, from, to, max, true);
                }
                catch (SQLException sqle1)
                {
                    if((toThrow=UDBToolBox.tryToMapError(sess, sqle1)) == null)
                    {
                        toThrow = new HostConnectionException(sqle1, sqle1.getMessage());
                    }
                }
            }
            else
                toThrow = new HostConnectionException(sqle, sqle.getMessage());

            if (toThrow != null)
            {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBExceptionProcessor->getEventExceptionLog: " + toThrow.getMessage());
                throw toThrow;
            }
        }
        finally
        {
            if (sess != null)
                m_sourcePool.releaseSession(sess);
        }
        return ret;
    }


    /**
     * This is a special version of <code>getEventExceptionLog()</code> who gets
     * only the new exception records.
     * @return An ArrayList of <code>Message</code> instances or an empty list if no entries were
     *         avaliable.
     * @throws HostConnectionException
     * @see #getEventExceptionLog(TODCounter, TODCounter, int)
     */
    @Override
    public ArrayList getEventExceptionLogUpdate()
    throws HostConnectionException
    {
        ArrayList ret = null;
        // check if we're in the right thread
        UtilityCollection.checkSwingThread();
        // Captured before the read, because doGetEventExceptionLog with update true advances
        // m_lastEventTime to the newest record. The comparison below needs the old boundary.
        TODCounter lastEventTime = m_lastEventTime;

        ret = getEventExceptionLog(m_lastEventTime, null, 500);

        if (!ret.isEmpty())
        {
            if (lastEventTime != null)
            {
                HashMap lastNew = (HashMap) ret.get(ret.size()-1);

                if (lastEventTime.equals( lastNew.get("TIMESTAMP") ))
                    ret.remove(ret.size()-1);
            }
        }

        return ret;
    }


    /**
     * Retrieve a part of the periodic exception log. <br>
     * <br>
     * <b>Note</b>: The periodic exception records and their details depend on the database. For the
     *              details see the UDB database management documentation.
     * @param from The timestamp of the oldest record needed or null for don't care.
     * @param to The timestamp of the youngest record needed or null for don't care.
     * @param max The maximum number of entries to return
     * @return An ArrayList of <code>Message</code> instances or an empty list if no entries were
     *         avaliable.
     * @throws HostConnectionException
     * @exception IllegalArgumentException <code>max</code> was less than one.
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     */
    @Override
    public ArrayList getPeriodicExceptionLog(TODCounter from, TODCounter to, int max)
    throws HostConnectionException
    {
        UDBSession sess = null;
        ArrayList ret = null;

        if (!hasThresholdSetSupport())
            throw new HostConnectionException(null, 255, 0);

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();
            ret = doGetPeriodicExceptionLog(sess, from, to, max, true);
        }
        catch (SQLException sqle)
        {
            HostConnectionException toThrow = null;

            if ((toThrow=UDBToolBox.tryToMapError(sess, sqle)) != null)
            {
                throw toThrow;
            }
            else if (sqle.getErrorCode() == -30081)
            {
                sess.reconnect();

                // retry once on the reconnected session ...
                try
                {
                    ret = doGetPeriodicExceptionLog(sess, from, to, max, true);
                }
                catch (SQLException sqle1)
                {
                    if((toThrow=UDBToolBox.tryToMapError(sess, sqle1)) == null)
                    {
                        toThrow = new HostConnectionException(sqle1, sqle1.getMessage());
                    }
                }
            }
            else
                toThrow = new HostConnectionException(sqle, sqle.getMessage());

            if (toThrow != null)
            {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBExceptionProcessor->getEventExceptionLog: " + toThrow.getMessage());
                throw toThrow;
            }
        }
        finally
        {
            if (sess != null)
                m_sourcePool.releaseSession(sess);
        }
        return ret;
    }


    /**
     * This is a special version of <code>getPeriodicExceptionLog()</code> who gets
     * only the new exception records.
     * @return An ArrayList of <code>Message</code> instances or an empty list if no entries were
     *         avaliable.
     * @throws HostConnectionException
     * @see #getPeriodicExceptionLog(TODCounter, TODCounter, int)
     */
    @Override
    public ArrayList getPeriodicExceptionLogUpdate()
    throws HostConnectionException
    {
        ArrayList ret = null;

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();
        // No boundary record is dropped here. The periodic query uses a strict PEL_CURRENTTS >
        // from and returns open exceptions on purpose.
        ret = getPeriodicExceptionLog(m_lastPeriodicTime, null, 500);

        return ret;
    }


    /**
     * Modify the periodic exception processing. This is a special case of <code>start<code>
     * who assumes that periodic exception processing is already running and only some parameters
     * shall be modified.
     * @param thrList The new list of thresholds for the periodic exceptions.
     * @param multiplier A value which is used by the exception processor to calculate the query time for the detail records.
     * @param userExit If true, the user exit is enabled for the threshold set.
     *
     * @throws HostConnectionException
     * @throws IllegalArgumentException if <code>thrList</code> was null.
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     *
     * @see #startPeriodicProcessing(ArrayList, int, boolean)
     * @see #stopProcessing(boolean, boolean)
     */
    @Override
    public void modifyPeriodicProcessing(ArrayList thrList, int multiplier, boolean userExit)
    throws HostConnectionException
    {
        modifyPeriodicProcessing(thrList, multiplier, userExit, null);
    }


    /**
     * Modify the periodic exception processing. This is a special case of <code>start<code>
     * who assumes that periodic exception processing is already running and only some parameters
     * shall be modified.
     * @param thrList The new list of thresholds for the periodic exceptions.
     * @param multiplier A value which is used by the exception processor to calculate the query time for the detail records.
     * @param userExit If true, the user exit is enabled for the threshold set.
     * @param conf The configuration for the mail notification
     *
     * @throws HostConnectionException
     * @throws IllegalArgumentException if <code>thrList</code> was null.
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     *
     * @see #startPeriodicProcessing(ArrayList, int, boolean)
     * @see #stopProcessing(boolean, boolean)
     */
    @Override
    public void modifyPeriodicProcessing(ArrayList thrList, int multiplier, boolean userExit,
                                         EMailNotificationConfiguration conf)
    throws HostConnectionException
    {

        //
        // CHECK if periodic processing can be started...
        if( isPeriodicEnabled() ){

            ThresholdSet defaultSet = null;
            boolean started = false;

            // check if we're in the correct thread
            UtilityCollection.checkSwingThread();

            if (thrList == null)
                throw new IllegalArgumentException("The list of thresholds can't be null");
            if (conf != null && !hasEMailNotificationSupport()) throw new HostConnectionException(null, 254, 29);
            if (userExit && !hasPeriodicUserExitSupport()) throw new HostConnectionException(null, 254, 40);

            String[] names = (String[]) null;

            // first of all, try to determine if the default threshold set (named "_PEUSERTHRESHOLD_")
            // is already existing. If yes, obtain it so that it can be updated.
            names = getThresholdSetNames(false, false);
            // Only the private, non-global set of the current SQLID named _PEUSERTHRESHOLD_ is
            // reused. If reading it fails, a new set is built below, which the store then matches
            // by name.
            for (int i=0; i<names.length && defaultSet == null; i++)
                if (names[i].equals("_PEUSERTHRESHOLD_"))
                {
                    try
                    {
                        defaultSet = getThresholdSet("_PEUSERTHRESHOLD_", false, false);
                        // Status 0 is the active state: doUpdateThresholdSet writes ACTIVE for it
                        // and doReceiveThresholdSet maps ACTIVE back to 0. "started" remembers
                        // whether the set was running, so it can be restarted after rewriting.
                        started = defaultSet.getStatus() == 0;
                    }
                    catch (Throwable thr) { }
                }

            // no default set was retrieved ? create a new one.
            if (defaultSet == null)
            {
                defaultSet = new UDBThresholdSet();
                defaultSet.setName("_PEUSERTHRESHOLD_");
                defaultSet.setPublic(false);
                defaultSet.setGlobal(false);
                defaultSet.setDescription("Default threshold set of Performance Expert");
            }

            // The set is stored once inactive and with no thresholds; doUpdateThresholds deletes
            // the old definitions and inserts none. That store also returns a set that carries its
            // database ID, which the second store at the end needs.
            defaultSet.setStatus(1);
            defaultSet.removeAllThresholds();
            defaultSet = setThresholdSet(defaultSet);

            // feed our default threshold set ...
            defaultSet.setMultiplier(multiplier);
            for (int i=0; i<thrList.size(); i++)
            {
                Threshold thold = (Threshold) thrList.get(i);
                defaultSet.addThreshold(thold);
            }

            // Set the updated thresholdset active, if it was active before.
            if (started)
            {
                defaultSet.setStatus(0);
            }

            if (conf != null)
            {
                // A mail configuration is stored only when the data source supports it. Without a
                // configuration the mail ID is cleared, so the set no longer notifies.
                int mailId = UDBToolBox.storeEMailConfiguration(m_sourcePool, conf, false);
                if (defaultSet instanceof UDBThresholdSet)
                    ((UDBThresholdSet) defaultSet).setEMailID(mailId);
            }
            else
            {
                if (defaultSet instanceof UDBThresholdSet)
                    ((UDBThresholdSet) defaultSet).setEMailID(-1);
            }

            if (userExit)
            {
                if (defaultSet instanceof UDBThresholdSet)
                    ((UDBThresholdSet) defaultSet).setUserExit(true);
            }
            else
            {
                if (defaultSet instanceof UDBThresholdSet)
                    ((UDBThresholdSet) defaultSet).setUserExit(false);
            }

            // The second store writes the new thresholds, the multiplier, the mail ID and the user
            // exit flag. If status 0 was set above, it reactivates the set inside the same
            // transaction.
            defaultSet = setThresholdSet(defaultSet);
        }
        else
            throw new HostConnectionException(null, 254, 37);

    }


    /**
     * Retrieve the current status of exception processing.
     * @return A hash map describing the exception processor status.
     * @throws HostConnectionException
     */
    @Override
    public HashMap receiveStatus()
    throws HostConnectionException
    {
        HashMap ret = new HashMap();
        // holds the periodic exception status
        boolean[] pestatus = (boolean[]) null;
        // holds the event exception status
        boolean[] eventStatus = (boolean[]) null;

        UtilityCollection.checkSwingThread();

        // get the current switches of the exception processing
        pestatus = isPeriodicRunning();
        eventStatus = isEventNotificationAndUserExitEnabled();

        // The interval is derived only while periodic processing runs and is cached until a
        // parameter change or setThresholdSet resets it. isPeriodicRunning was called just before,
        // so m_currentMultiplier belongs to the current active set.
        if (pestatus[0] && m_currentMultiplier > 0 && m_periodicInterval == null)
        {
            // get the periodic exception interval
            try
            {
                UDBParmHandler ph = new UDBParmHandler(m_sourcePool);
                int interval = 0;

                interval = ((Integer)
                ph.getParameter("PERIODICEXCEPTIONINTERVAL").getValue()).intValue();
                // Worked number: a parameter of 60 seconds and multiplier 3 give 180.
                m_periodicInterval = new Integer(interval*m_currentMultiplier);
            }
            catch (Throwable thr) { TraceRouter.printStackTrace(2, thr); }
        }

        // store the periodic interval ...
        if ( (m_periodicInterval != null) && pestatus[0]) ret.put("TIMEINTERVAL", m_periodicInterval);

        // UDB currently has only one event type
        ret.put("EVENTLIST", new String[] { "DEADLOCK" });

        // document the status switches ...
        ret.put("EVENTRUNNING", new Boolean(m_eventRunning));
        ret.put("EVENTNOTIFICATION", new Boolean(m_eventRunning && eventStatus[0]));
        ret.put("PERIODICRUNNING", new Boolean(pestatus[0]));
        ret.put("PERIODICNOTIFICATION", new Boolean(pestatus[1]));

        ret.put("TYPE", "PROCESSINGSTATUS");

        boolean userExit = hasUserExitSupport();

        if (m_eventRunning && userExit)
        	ret.put("EVENT_USER_EXIT", new Boolean(eventStatus[1]));
        if (pestatus[0] && userExit)
        	ret.put("PERIODIC_USER_EXIT", new Boolean(pestatus[2]));

        return ret;

    }

    /**
     * Kick off the event exception processing.
     *
     * @throws HostConnectionException
     * @see ExceptionProcessor#startEventProcessing()
     * @see #startFetchExceptions(int)
     * @see #stopProcessing(boolean, boolean)
     * @see #startPeriodicProcessing(ArrayList, int, boolean)
     */
    @Override
    public void startEventProcessing()
    throws HostConnectionException
    {
        startEventProcessing(null);
    }

    /**
     * Kick off the event exception processing.
     *
     * @param conf The configuration for the mail notification or null
     * @throws HostConnectionException
     * @see ExceptionProcessor#startEventProcessing()
     * @see #startFetchExceptions(int)
     * @see #stopProcessing(boolean, boolean)
     * @see #startPeriodicProcessing(ArrayList, int, boolean)
     */
    public void startEventProcessing(EMailNotificationConfiguration conf)
    throws HostConnectionException
    {
    	startEventProcessing(conf, false);
    }

    /**
     * Kick off the event exception processing.
     *
     * @param conf The configuration for the mail notification or null
     * @param userExit If true, the user exit is enabled for event exceptions
     * @throws HostConnectionException
     * @see ExceptionProcessor#startEventProcessing()
     * @see #startFetchExceptions(int)
     * @see #stopProcessing(boolean, boolean)
     * @see #startPeriodicProcessing(ArrayList, int, boolean)
     */
    @Override
    public void startEventProcessing(EMailNotificationConfiguration conf, boolean userExit)
    throws HostConnectionException
    {
    	// The checks run before anything is written, so a refused start leaves the
    	// EVENTNOTIFICATION entry and the running flag untouched.
    	if( !isEventEnabled() ){
    		throw new HostConnectionException(null, 254, 35);
    	}

    	if( !hasEventEnabledDatabase() ){
    		throw new HostConnectionException(null, 254, 36);
    	}

        if (conf != null && !hasEMailNotificationSupport()) throw new HostConnectionException(null, 254, 29);
        if (userExit && !hasEventUserExitSupport()) throw new HostConnectionException(null, 254, 40);

        // create the event management entry
        if (hasServerEmailNotificationFunctionality() || hasServerUserExitFunctionality())
        {
        	UDBSession sess = null;
        	PreparedStatement pstmt = null;
        	int mailId = -1;

        	String EN_NOTLISTID = "";
        	String EN_NOTLISTID_VAL = "";
        	String EN_USER_EXIT = "";
        	String EN_USER_EXIT_VAL = "";

        	try
        	{
        		sess = (UDBSession) m_sourcePool.lockSession();
        		String schema = sess.getSchema("DB2PM");

        		// remove all existing ...
        		pstmt = sess.getDatabaseConnection().prepareStatement("DELETE FROM "+schema+".EVENTNOTIFICATION "+
        				"WHERE EN_USERID = CURRENT SQLID");
        		// The user's entry is always replaced. Without a mail configuration or user exit
        		// it is simply removed, which turns notification off.
        		pstmt.executeUpdate();
        		UDBToolBox.secureClose(pstmt);

        		// Insert new one ...
        		if (conf != null || userExit)
        		{
        			//check if mail configuration has to be saved
        			if (conf != null)
        			{
        				mailId = UDBToolBox.storeEMailConfiguration(m_sourcePool, conf, false);
        				if( mailId != -1 )
        				{
        					EN_NOTLISTID = COMMA + "EN_NOTLISTID ";
        					EN_NOTLISTID_VAL = COMMA + "? ";
        				}
        			}

        			if (userExit)
        			{
        				EN_USER_EXIT = COMMA + "EN_USER_EXIT ";
        				EN_USER_EXIT_VAL = COMMA + "? ";
        			}

        			// insert an entry
        			pstmt = sess.getDatabaseConnection().prepareStatement
        			("INSERT INTO "+schema+".EVENTNOTIFICATION( EN_USERID"+
        					EN_NOTLISTID +
        					EN_USER_EXIT+
        					" ) VALUES( CURRENT SQLID"+
        					EN_NOTLISTID_VAL+
        					EN_USER_EXIT_VAL+
        					" )");

        			// Parameter positions depend on which optional columns were added. The mail ID
        			// is 1 when present and the user exit flag then moves to 2. If storing the
        			// mail configuration returned -1, its column is left out.
        			int userExitIndex = 1;
        			if (mailId != -1)
        			{
        				pstmt.setInt(1, mailId);
        				userExitIndex++;
        			}
        			if (userExit)
        			{
        				pstmt.setString(userExitIndex, "Y");
        			}
        			pstmt.executeUpdate();
        		}

        	}
        	catch (SQLException sqle)
        	{
        		throw new HostConnectionException(sqle, 254, 30);
        	}
        	finally
        	{
        		UDBToolBox.secureClose(pstmt);
        		if (sess != null)
        			try{ m_sourcePool.releaseSession(sess);	} catch (Throwable thr) {}
        	}
        }


		// now set our exception processing to event level
		m_eventRunning = true;
		// Set the persistent object to be still valid.
		PersistenceHandler.setPersistentObject(PH_UDBEP_IS_EVENT_RUNNING, m_persistenceInstance, Boolean.TRUE);
    }


    /**
     * This method kick off the processing of data base exceptions. <br>
     * <br>
     *
     * <b>Note</b>: The meaning of <code>len</code> is: whenever new data becomes available it shall
     * be described who many records maximum there shall be sent to the consumers.
     * @param len The maximum number of records to return at the first server access
     *
     * @throws HostConnectionException
     */
    @Override
    public synchronized void startFetchExceptions(int len)
    throws HostConnectionException
    {
        // At most one daemon is started. A dead one is replaced, and a call while one is alive
        // keeps the old one with its old max.
        if (m_fetchDaemon == null || !m_fetchDaemon.isAlive())
        {
            m_fetchDaemon = new FetchDaemon(len);
            m_fetchDaemon.start();
        }
    }


    /**
     * This method kicks off the periodic exception processing. The current implementation puts
     * all parameters into a special default threshold set named "_PEUSERTHRESHOLD_" and starts
     * this set.
     *
     * A later call to <code>stopProcessing()</code> will stop and delete the threshold set.
     *
     * @param thrList A list of <code>Threshold</code> instances.
     * @param multiplier A value which is used by the exception processor to calculate the query time for the detail records.
     * @param userExit If true, the user exit is enabled for the threshold set.
     *
     * @throws HostConnectionException
     * @throws IllegalArgumentException if <code>thrList</code> was null
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     *
     * @see #stopProcessing(boolean, boolean)
     * @see #startEventProcessing()
     */
    @Override
    public void startPeriodicProcessing(ArrayList thrList, int multiplier, boolean userExit)
    throws HostConnectionException
    {
    	startPeriodicProcessing(thrList, multiplier, userExit, null );
    }


    /**
     * This method kicks off the periodic exception processing. The current implementation puts
     * all parameters into a special default threshold set named "_PEUSERTHRESHOLD_" and starts
     * this set.
     *
     * A later call to <code>stopProcessing()</code> will stop and delete the threshold set.
     *
     * @param thrList A list of <code>Threshold</code> instances.
     * @param multiplier A value which is used by the exception processor to calculate the query time for the detail records.
     * @param userExit If true, the user exit is enabled for the threshold set.
     * @param config The configuration for the mail notification
     *
     * @throws HostConnectionException
     * @throws IllegalArgumentException if <code>thrList</code> was null
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     *
     * @see #stopProcessing(boolean, boolean)
     * @see #startEventProcessing()
     */
    @Override
    public void startPeriodicProcessing( ArrayList thrList, int multiplier, boolean userExit,
    		                             EMailNotificationConfiguration config )
    throws HostConnectionException
    {

    	if( isPeriodicEnabled() ){
    		UDBThresholdSet defaultSet = null;

    		// check if we're in the right thread
    		UtilityCollection.checkSwingThread();

    		if (hasThresholdSetSupport()){

    			// feed the threshold set now. The modify method does automatically setting the active flag of the threshold set.
    			modifyPeriodicProcessing( thrList, multiplier, userExit, config );

    			// This section is used to reset the event times of the default
    			// threshold set.
    			defaultSet = (UDBThresholdSet) getThresholdSet("_PEUSERTHRESHOLD_", false, false);
    			if (defaultSet != null)
    			{
    				// Start and stop times are cleared and the set is forced active, also if it
    				// was inactive before modifyPeriodicProcessing.
    				defaultSet.setStartTime( (Time) null);
    				defaultSet.setStopTime( (Time) null );
    				defaultSet.setStatus(0);
    				defaultSet = (UDBThresholdSet) setThresholdSet( defaultSet );
    			}
    		}
    	} else {
    		throw new HostConnectionException( null, 254, 37);
    	}

    }


    /**
     * To speedup and to reduce the traffic, only valid conditions should be passed to
     * the implementation's runtime code. With this method, the exception processor can
     * check and reduce the threshold list before starting or modifying the exception
     * processing.
     *
     * @param thrList A list of <code>Threshold</code>s to check.
     * @return The cleared list or an empty list if no item was valid.
     */
    @Override
    public ArrayList<Threshold> checkThresholdList(ArrayList thrList)
    {
    	ArrayList<Threshold> ret = new ArrayList<Threshold>();

    	try
    	{
    		if (thrList!=null)
    		{
    			MetaInfoContainer mic = m_sourcePool.getMetaInfoContainer();
    			for (Iterator i=thrList.iterator(); i.hasNext();)
    			{
    				Object item = i.next();
    				if( item==null ) continue;

    				if( item instanceof Threshold )
    				{
    					Threshold th = (Threshold) item;
    					// Entries that are null, not a Threshold, invalid, or whose name is
    					// unknown to the meta info container are dropped. Any failure returns what
    					// was collected so far.
    					if( (th.isValid()) && (mic.getEntry(th.getName())!=null) )
    						ret.add(th);
    				}
    			}
    		}
    	}
    	catch( Throwable ignore ) {}

    	return ret;
    }


    /**
     * Terminate the <code>FetchDaemon</code> if it is processing.
     * @throws HostConnectionException
     * @see ExceptionProcessor#stopFetchExceptions()
     * @see #startFetchExceptions(int)
     * @see #stopProcessing(boolean, boolean)
     * @see #startEventProcessing()
     */
    @Override
    public synchronized void stopFetchExceptions()
    throws HostConnectionException
    {
        if (m_fetchDaemon != null)
        {
            // The reference is dropped at once, while the old daemon still runs its remaining
            // passes. A later startFetchExceptions may therefore run a new daemon alongside it.
            m_fetchDaemon.shutdown();
            m_fetchDaemon = null;
        }
    }




    /**
     * Stop one or both types of exception processing.
     *
     * For periodic processing, the default threshold set is deactivated and deleted.
     * For event processing, the event notification entry of the current user is removed.
     *
     * @see ExceptionProcessor#stopProcessing(boolean, boolean)
     * @param stopPeriodic If true, stop the periodic processing
     * @param stopEvent If true, stop the event processing
     *
     * @see #startPeriodicProcessing(ArrayList, int, boolean)
     * @see #startEventProcessing()
     * @see #stopFetchExceptions()
     * @see #modifyPeriodicProcessing(ArrayList, int, boolean)
     */
    @Override
    public void stopProcessing(boolean stopPeriodic, boolean stopEvent)
    throws HostConnectionException
    {
        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        if (stopPeriodic)
        {
            try
            {
                ThresholdSet defaultSet = getThresholdSet("_PEUSERTHRESHOLD_", false,
                                                          false);

                if (defaultSet != null)
                {
                    // The set is written inactive before it is deleted. Errors are ignored, so
                    // stopping periodic processing never fails.
                    defaultSet.setStatus(1);
                    setThresholdSet(defaultSet);
                    deleteThresholdSet(defaultSet);
                }
            }
            catch (Throwable thr) {}
        }

        if (stopEvent)
        {
            // remove the event management entry
            UDBSession sess = null;
            Statement stmt = null;

            // Flag and persistent state are cleared before the database delete, so they stay
            // cleared even if the delete fails.
            m_eventRunning = false;
            // Set the persistent object to signal that even fetching is stopped.
            PersistenceHandler.setPersistentObject(PH_UDBEP_IS_EVENT_RUNNING, m_persistenceInstance, Boolean.FALSE);

            try
            {
                sess = (UDBSession) m_sourcePool.lockSession();
                stmt = sess.getDatabaseConnection().createStatement();
                String schema = sess.getSchema("DB2PM");

                // remove all existing ...
                stmt.executeUpdate("DELETE FROM "+schema+".EVENTNOTIFICATION "+
                                   "WHERE EN_USERID = CURRENT SQLID");

            } catch (SQLException sqle)
            {
                TraceRouter.printStackTrace(2, sqle);
            } finally
            {
                UDBToolBox.secureClose(stmt);
                try{ if (sess != null) m_sourcePool.releaseSession(sess); } catch (Throwable thr) {}
            }
        }
    }


    /**
     * Database specific method which does reading of event exception log records. <br>
     * <br>
     * <b>Note</b>: The parameter <code>update</code> exists for a special reason: it forces
     *              the exception processor to consider this particular read as an update read
     *              and thus update the "recently read event" timestamp.
     * @param sess The used session
     * @param from The timestamp of the oldest record needed or null for don't care.
     * @param to The timestamp of the youngest record needed or null for don't care.
     * @param max The maximum number of entries to return
     * @param update True if this is a "update read" and the recent timestamp must be written.
     *
     * @return An ArrayList of <code>Message</code> instances or an empty list if no entries were
     *         avaliable.
     * @throws SQLException
     * @exception IllegalArgumentException <code>max</code> was less than one.
     */
    protected ArrayList doGetEventExceptionLog(UDBSession sess, TODCounter from, TODCounter to, int max,
                                               boolean update)
    throws SQLException
    {
        StringBuffer sql = new StringBuffer();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList ret = new ArrayList();

        if (max < 1)
            throw new IllegalArgumentException("The max value must be bigger than zero");

        String schema = sess.getSchema("DB2PM");

        sql.append("SELECT EL_TIMESTAMP, EL_EVENTTYPE ");
        sql.append("FROM ");
        sql.append(schema);
        sql.append(".EVENTLOG ");
        // The timestamp parameters are bound in the order from, then to. When only to is given it
        // is parameter 1. max was checked to be at least 1 before it is put into FETCH FIRST.
        if (from != null || to != null)
        {
            sql.append("WHERE ");
            if (from != null) sql.append("EL_TIMESTAMP >= ? ");
            if (to != null)
            {
                if (from != null) sql.append("AND ");
                sql.append("EL_TIMESTAMP <= ? ");
            }
            sql.append(" AND ");
        }
        else
        {
            sql.append(" WHERE ");
        }

        sql.append("EL_EVENTTYPE = 'DEADLOCK' ");
        sql.append("ORDER BY EL_TIMESTAMP DESC FETCH FIRST ");
        sql.append(max);
        sql.append(" ROWS ONLY FOR READ ONLY");

        try
        {
            pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());
            if (from != null)
                pstmt.setTimestamp(1, UDBToolBox.convertTODToTimestamp(m_sourcePool, from.getValue()));
            if (to != null)
                pstmt.setTimestamp((from != null ? 2 : 1), UDBToolBox.convertTODToTimestamp(m_sourcePool, to.getValue()));

            rs = pstmt.executeQuery();

            // parse it ...
            while (rs.next())
            {
                HashMap logEntry = new HashMap();

                Timestamp ts = rs.getTimestamp(1);
                String evtype = getTrimmedString(rs.getString(2));

                // The deadlock contains no further details that are to be returned
                // at this point.
                ArrayList details = new ArrayList();
                TODCounter tod = null;

                tod = new TODCounter("TIMESTAMP", 0, (short) 64,
                                     UDBToolBox.convertDateToTOD(m_sourcePool, ts), 7);
                if (m_sourcePool != null)
                	tod.setOutputFormater(m_sourcePool.getOutputFormater());

                logEntry.put("TYPE", "EVENTLOGRECORD");
                logEntry.put("TIMESTAMP", tod);

                // there seems to be only one symbolic name at UDB ...
                details.add(new StringCounter(evtype, 0, (short) 64, "", 3));
                logEntry.put("DETAILS", details);

                // add the entry and update bar
                ret.add(logEntry);
                // Rows arrive newest first, so only the first row can advance m_lastEventTime, and
                // only when it is later than the stored time.
                if (update && ret.size() == 1)
                {
                    if (m_lastEventTime != null)
                    {
                        if (m_lastEventTime.compareTo(tod) == -1) m_lastEventTime = tod;
                    }
                    else
                       m_lastEventTime = tod;
                }
            }  // while (rs.next())
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
        return ret;
    }

    /**
     * Get the ID of the default Threshold Set for the given session.
     * @param sess The session towards the server.
     * @param schema Schema of the tables.
     * @return the ID of the default Threshold Set, null if no matching row was found.
     * @throws SQLException If the table was not existent or any other exception occurred.
     */
    private Integer getDefaultThresholdSetID( UDBSession sess, String schema ) throws SQLException{

        Integer id = null;

        StringBuffer sql  = new StringBuffer();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        sql.append("SELECT "+PETS_ID+" FROM ");
        sql.append( schema );
        sql.append(".");
        sql.append(PE_THRESHOLDSET);
        sql.append(" WHERE "+PETS_OPMFLAG+" = 'N'");

        try{

            pstmt = sess.getDatabaseConnection().prepareStatement( sql.toString() );
            rs = pstmt.executeQuery();

            // If several non OPM sets exist, the ID of the last row read is returned.
            while (rs.next())
            	id = (Integer) rs.getObject( PETS_ID );

        } finally {
            JDBCUtilities.closeSQLObjectSafely(rs);
            JDBCUtilities.closeSQLObjectSafely(pstmt);
        }

        return id;

    }

    /**
     * Determine the necessity to retrieve Periodic Exception entries. Always necessary
     * for non-OPM servers; for OPM servers only if a default threshold set exists.
     * @param sess The used Session.
     * @param schema The schema to use when accessing the pertinent tables.
     * @return true, if retrieval is necessary, false otherwise.
     * @throws SQLException If something unexpected with the tables occurred.
     */
    boolean retrievePeriodicExceptionLogNeccessary( UDBSession sess, String schema )
    throws SQLException
    {
    	if ( ! isOPMServer() )
        	return true;

        if ( getDefaultThresholdSetID( sess, schema ) != null )
        	return true;
        else
        	return false;

    }

    /**
     * Database specific method which does reading of periodic exception log records. <br>
     * <br>
     *
     * <b>Note</b>: this method is used by <code>FetchDaemon</code>.  The parameter
     *              <code>update</code> exists for a special reason: it forces the
     *              exception processor to consider this particular read as an update
     *              read and thus update the "recently read event" timestamp.
     * @param sess the used session
     * @param from The timestamp of the oldest record needed or null for don't care.
     * @param to The timestamp of the youngest record needed or null for don't care.
     * @param max The maximum number of entries to return
     * @param update True if this is a "update read" and the recent timestamp must be written.
     *
     * @return An ArrayList of <code>Message</code> instances or an empty list if no entries were
     *         avaliable.
     * @throws SQLException
     * @exception IllegalArgumentException <code>max</code> was less than one.
     */
    protected ArrayList doGetPeriodicExceptionLog(UDBSession sess, TODCounter from, TODCounter to, int max,boolean update)
    throws SQLException
    {

        String schema = sess.getSchema("DB2PM");
        ArrayList ret = new ArrayList();


        if( ! retrievePeriodicExceptionLogNeccessary( sess, schema ) )
        	return ret;


        Integer defaultThresholdSetID = null;
        // On OPM servers only exceptions of the default set are read. On other servers the
        // exceptions of all sets of the current SQLID are read.
        if( isOPMServer() )
        	defaultThresholdSetID = getDefaultThresholdSetID( sess, schema );

        StringBuffer sql  = new StringBuffer();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        if (max < 1)
            throw new IllegalArgumentException("The max value must be bigger than zero");

        // build the sql clause
        sql.append("SELECT PEL_LEVEL, PEL_STARTVALUE, PEL_CURRENTVALUE, PEL_STOPVALUE, PEL_MAXMINVALUE, ");
        sql.append("PEL_PETD_WARNINGVALUE, PEL_PETD_ERRORVALUE, PEL_PETD_COUNTERNAME, PEL_CURRENTTS, ");
        sql.append("PEL_STARTTS, PEL_STOPTS, PEL_MAXMINTS, PEL_ID ");

        if (m_hasStopReasonSupport)
            sql.append(", PEL_STOPREASON ");

        if (m_hasPerCriteriaSupport)
            sql.append(UDBExceptionProcessor.COMMA).append(PEL_CRITERIA);

        if (m_hasPerOperatorSupport)
            sql.append(UDBExceptionProcessor.COMMA).append(PEL_OPERATOR);

        if (m_hasPerIntervalSupport)
            sql.append(UDBExceptionProcessor.COMMA).append(PEL_INTERVAL);


        sql.append(" FROM ");
        sql.append(schema);
        sql.append(".PE_EXCPLOG ");
        sql.append("WHERE ");

        if( defaultThresholdSetID != null ){
            sql.append("PEL_PETS_ID = "+defaultThresholdSetID);
            sql.append(" AND ");
        }

        if (from != null || to != null)
        {

            // Worked clauses: with only from, "(( PEL_CURRENTTS > ?  ) OR ( PEL_STOPTS IS NULL ))
            // AND"; with only to, "(( PEL_CURRENTTS < ? ) OR ( PEL_STOPTS IS NULL )) AND"; with
            // both, "(( PEL_CURRENTTS > ? AND PEL_CURRENTTS < ? ) OR ...". Exceptions that have no
            // stop timestamp are returned whatever the time window, so open exceptions are
            // reported again on every update read.
            if (from != null) sql.append("(( PEL_CURRENTTS > ? ");
            if (to != null)
            {
                if (from != null) sql.append("AND ");
                else  sql.append("(( ");
                sql.append("PEL_CURRENTTS < ? ) ");
            }else{
                sql.append(" ) ");
            }
            sql.append("OR ( PEL_STOPTS IS NULL )) AND ");
        }

        sql.append("PEL_OWNER = CURRENT SQLID ");
        // PEL_ID breaks ties between exceptions with the same current timestamp, so FETCH FIRST
        // cuts at a stable point.
        sql.append("ORDER BY PEL_CURRENTTS DESC, PEL_ID DESC FETCH FIRST ");
        sql.append(max);
        sql.append(" ROWS ONLY FOR READ ONLY");

        try
        {
            // prepare it for usage
            pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());
            if (from != null)
                pstmt.setTimestamp(1, UDBToolBox.convertTODToTimestamp(m_sourcePool, from.getValue()));
            if (to != null)
                pstmt.setTimestamp((from != null ? 2 : 1), UDBToolBox.convertTODToTimestamp(m_sourcePool, to.getValue()));

            // now get the result set ...
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                HashMap logEntry = new HashMap();

                String level = rs.getString(1);
                Double startVal = (Double) rs.getObject(2);
                Double currVal = (Double) rs.getObject(3);
                Double stopVal = (Double) rs.getObject(4);
                Double maxMinVal = (Double) rs.getObject(5);
                Double warnVal = (Double) rs.getObject(6);
                Double errVal = (Double) rs.getObject(7);
                String symbName = rs.getString(8);

                Timestamp currTs = rs.getTimestamp(9);
                Timestamp startTs = rs.getTimestamp(10);
                Timestamp stopTs = rs.getTimestamp(11);
                Timestamp maxMinTs = rs.getTimestamp(12);

                Integer id = (Integer) rs.getObject(13);
                CounterTable details = null;


                if (id != null) details = queryPeriodicExceptionDetails(sess, id.intValue());
                logEntry.put("TYPE", "PERIODICLOGRECORD");

                // The stop reason is read only for closed exceptions. It is read by name because
                // its column position depends on the optional columns.
                if (stopTs != null && m_hasStopReasonSupport)
                {
                    // the periodic exception was closed -> get the close reason
                    String stopReason = rs.getString("PEL_STOPREASON");

                    // only if there's a real reason
                    if (stopReason != null && stopReason.trim().length() > 0)
                       logEntry.put("STOP_REASON", stopReason.trim());
                }

                if (m_hasPerCriteriaSupport)
                {
                    // take the criteria
                    String criteria = rs.getString(PEL_CRITERIA);
                    // Criteria and operator are read by name for the same reason. Blank values are
                    // left out of the entry.
                    if (criteria != null && criteria.trim().length() > 0)
                       logEntry.put("CRITERIA", criteria);
                }

                if (m_hasPerOperatorSupport)
                {
                    // take the operator
                    String operator = rs.getString(PEL_OPERATOR);
                    if (operator != null && operator.trim().length() > 0)
                       logEntry.put("OPERATOR", operator.trim());
                }

                if (m_hasPerIntervalSupport)
                {
                    // take the interval
                    logEntry.put("INTERVAL",  new Long(rs.getLong(PEL_INTERVAL) ));
                }

                logEntry.put("CATEGORY", (level != null ? level : ""));
                logEntry.put("DB2COUNTER", (symbName != null ? symbName : ""));
                logEntry.put("ID", id);

                logEntry.put("STARTVALUE", startVal);
                logEntry.put("VALUE", currVal);
                logEntry.put("STOPVALUE", stopVal);
                logEntry.put("MAXMINVALUE", maxMinVal);
                logEntry.put("WARNINGVALUE", warnVal);
                logEntry.put("ERRORVALUE", errVal);

                // When the error value is at least the warning value, the threshold counts as
                // rising. The value used is the current one, else the stop value, else the start
                // value. Worked numbers for a rising threshold with warning 80 and error 90: 95
                // gives PROBLEM, 85 gives WARNING.
                boolean greater = errVal.doubleValue() >= warnVal.doubleValue();
                Double helpVal = currVal;

                if (helpVal == null) helpVal = (stopVal == null ? startVal : stopVal);

                if (greater)
                    logEntry.put("ERRORLEVEL", (helpVal.doubleValue() > errVal.doubleValue() ? "PROBLEM" : "WARNING"));
                else
                    logEntry.put("ERRORLEVEL", (helpVal.doubleValue() < errVal.doubleValue() ? "PROBLEM" : "WARNING"));


                // For a rising threshold a current value at or above the error value reports the
                // error value, otherwise the warning value. E.g. with 80 and 90, 95 reports 90 and
                // 85 reports 80. For a falling threshold it is the other way round.
                if ((warnVal != null) && (errVal != null))
                {
                    if (warnVal.doubleValue() < errVal.doubleValue())
                    {
                        if ((currVal != null) && currVal.doubleValue() >= errVal.doubleValue())
                            logEntry.put("THRESHOLD", errVal);
                        else
                            logEntry.put("THRESHOLD", warnVal);
                    }
                    else
                    {
                        if ((currVal != null) && currVal.doubleValue() <= errVal.doubleValue())
                            logEntry.put("THRESHOLD", errVal);
                        else
                            logEntry.put("THRESHOLD", warnVal);
                    }
                }
                else
                    logEntry.put("THRESHOLD", new Double(0));

                // A null timestamp column becomes an 8 byte zero TOD with type 215 instead of 64,
                // the same placeholder form queryCounterFromTable uses for null columns.
                logEntry.put("TIMESTAMP", (currTs != null ? new TODCounter("TIMESTAMP", 9, (short) 64, UDBToolBox.convertDateToTOD(m_sourcePool, currTs), 7)
                                                          : new TODCounter("TIMESTAMP", 9, (short) 215, new byte[8], 7)));
                logEntry.put("STARTTIME", (startTs != null ? new TODCounter("STARTTIME", 10, (short) 64, UDBToolBox.convertDateToTOD(m_sourcePool, startTs), 7)
                                                           : new TODCounter("STARTTIME", 10, (short) 215, new byte[8], 7)));
                logEntry.put("STOPTIME", (stopTs != null ? new TODCounter("STOPTIME", 11, (short) 64, UDBToolBox.convertDateToTOD(m_sourcePool, stopTs), 7)
                                                         : new TODCounter("STOPTIME", 11, (short) 215, new byte[8], 7)));
                logEntry.put("MAXMINTIME", (maxMinTs != null ? new TODCounter("MAXMINTIME", 12, (short) 64, UDBToolBox.convertDateToTOD(m_sourcePool, maxMinTs), 7)
                                                             : new TODCounter("MAXMINTIME", 12, (short) 215, new byte[8], 7)));

                if (details != null && details.size() != 0) logEntry.put("DETAILS", details);

                if (m_sourcePool != null)
                {
                    // Every counter in the entry, including the TOD placeholders, gets the pool's
                    // output formatter.
                    for (Iterator i=logEntry.values().iterator(); i.hasNext();)
                    {
                        Object item = i.next();
                        if (item instanceof Counter)
                        	((Counter) item).setOutputFormater(m_sourcePool.getOutputFormater());
                    }
                }

                // add the entry and update bar
                ret.add(logEntry);
                // Only the newest row can move m_lastPeriodicTime, and only forward.
                if (update && ret.size() == 1)
                {
                    if (m_lastPeriodicTime != null)
                    {
                        if (m_lastPeriodicTime.compareTo(logEntry.get("TIMESTAMP")) == -1)
                           m_lastPeriodicTime = (TODCounter) logEntry.get("TIMESTAMP");
                    }
                    else
                        m_lastPeriodicTime = (TODCounter) logEntry.get("TIMESTAMP");
                }
            }  // while (rs.next())
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
        return ret;
    }


    /**
     * This method returns the categories and subcategory labels of all available counters.
     * @param sess The used session
     *
     * @return A two-dimensional array. [x][0] holds a category label and [x][1..] the
     *         sub category labels for the corresponding category
     * @throws SQLException
     */
    private String[][] doGetCategoryNames(UDBSession sess)
    throws SQLException
    {
        String[][] ret = (String[][]) null;
        HashMap catList = new HashMap();
        Statement stmt1 = null;
        ResultSet rs1 = null;
        PreparedStatement pstmt = null;
        ResultSet rs2 = null;
        int copy = 0;
        Connection conn = sess.getDatabaseConnection();

        try
        {
            stmt1 = conn.createStatement();
            String schema = sess.getSchema("DB2PM");

            rs1 = stmt1.executeQuery("SELECT MTEC_ID, MTEC_LABEL FROM "+schema+".MT_PEXP_CATEGORY");
            while (rs1.next())
            {
                String label = rs1.getString(2);
                if (label != null)
                {
                    // get a list for all the subcategories ...
                    ArrayList subCats = new ArrayList();


                    // The subcategory statement is prepared and closed again for each category.
                    // The finally block below covers the case where that loop fails.
                    pstmt = conn.prepareStatement("SELECT MTES_LABEL FROM "+schema+
                                                  ".MT_PEXP_SUBCATEGORY "+
                                                  "WHERE MTES_MTEC_ID = ?");

                    pstmt.setInt(1, rs1.getInt(1));
                    rs2 = pstmt.executeQuery();

                    while (rs2.next())
                    {
                        if (rs2.getString(1) != null) subCats.add(rs2.getString(1));
                    }

                    UDBToolBox.secureClose(rs2);
                    UDBToolBox.secureClose(pstmt);

                    // set the entry
                    catList.put(label, subCats);
                }
            }
            // iterate over the list and construct the two-dimensional array
            ret = new String[catList.size()][];

            // Categories come from a HashMap, so their order in the result is not defined.
            // Subcategories keep their database order. Example: a category with two subcategories
            // gives {category, sub1, sub2}.
            for (Iterator i=catList.keySet().iterator(); i.hasNext(); )
            {
                String category = (String) i.next();
                ArrayList subCats = (ArrayList) catList.get(category);

                ret[copy] = new String[subCats.size()+1];
                ret[copy][0] = category;

                for (int j=0; j<subCats.size(); j++)
                    ret[copy][j+1] = (String) subCats.get(j);

                copy++;
            }

            return ret;
        }
        finally
        {
            UDBToolBox.secureClose(rs2);
            UDBToolBox.secureClose(pstmt);
            UDBToolBox.secureClose(rs1);
            UDBToolBox.secureClose(stmt1);
        }
    }


    /**
     * This is a special query who is only used internally to retrieve the details
     * for one particular event log record from the detail tables.
     * @param sess The used session
     * @param timestamp The timestamp of the event log record
     * @param name The symbolic name of the event type. (Must be unquoted
     *             as it is stored in the event log.)
     *
     * @return The details wrapped up in a <code>CounterTable</code>
     * @throws SQLException
     * @throws HostConnectionException if the event type is not supported
     */
    private CounterTable doGetEventDetails(UDBSession sess, TODCounter timestamp, String name)
    throws SQLException, HostConnectionException
    {

        if (name.equalsIgnoreCase("DEADLOCK"))
        {
            return queryDeadlockEventDetails(sess, timestamp);
        }
        // any other event type is not supported
        throw new HostConnectionException(null, 254, 18);
    }


    /**
     * This method queries the deadlock details from the detail table.
     * @param sess The used session
     * @param timestamp The timestamp of the event log record
     *
     * @return The deadlock details or null if the record wasn't found
     * @throws SQLException
     * @throws HostConnectionException
     */
    private CounterTable queryDeadlockEventDetails(UDBSession sess, TODCounter timestamp)
    throws SQLException, HostConnectionException
    {
        // constant part of the sql clause
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        CounterTable ret = null;
        RepeatingBlock rep = null;
		String schema = sess.getSchema("DB2PM");

		try
        {
            // get the unique id of the event details ...
            int id = queryID(sess, timestamp, "DEADLOCK");

            // No EVENTLOG row for that timestamp and type means null is returned, not an error.
            if (id != -1)
            {
                StringBuffer sql = new StringBuffer();

                sql.append("SELECT * FROM ");
                sql.append( schema );
                sql.append(".EV_DEADLOCK ");
                sql.append("WHERE DL_ID = ? ");
                sql.append("FOR READ ONLY");

                // create the query
                pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());

                // do it
                pstmt.setInt(1, id);
                rs = pstmt.executeQuery();

                if (rs.next())
                {
                    ResultSetMetaData rsmd = rs.getMetaData();
                    ret = new CounterTable(null, null);
                    if (m_sourcePool != null)
                    	ret.setOutputFormater(m_sourcePool.getOutputFormater());

                    // feed the table ...
                    ret.setCounter(timestamp);
                    for (int i=1; i<=rsmd.getColumnCount(); i++)
                    {
                        // The DL_ID column arrives here as ID after the prefix is stripped, so it
                        // is left out.
                        Counter c = queryCounterFromTable(rsmd, rs, i);
                        // The id column can be left out ...
                        if (!c.getName().equalsIgnoreCase("ID")) ret.setCounter(c);
                    }

                    ////////////////////////////////////////////////////////////////////
                    // Now the connection information
                    ////////////////////////////////////////////////////////////////////

					UDBToolBox.secureClose(rs);
					UDBToolBox.secureClose(pstmt);

					// Nulling them prevents the outer finally from closing the same objects a
					// second time.
					rs = null;
					pstmt = null;

                    // get the individual rows from EV_DLCONN
                    sql.setLength(0);
                    sql.append("SELECT * FROM ");
                    sql.append( schema );
                    sql.append(".EV_DLCONN ");
                    sql.append("WHERE DC_ID = ? ");
                    sql.append("FOR READ ONLY");

                    PreparedStatement prepStmt = null;
					ResultSet resultSet = null;
					ResultSetMetaData metaData = null;
                    try
                    {
                        // create the query
                        prepStmt = sess.getDatabaseConnection().prepareStatement(sql.toString());

                        // do it
                        prepStmt.setInt(1, id);
                        resultSet = prepStmt.executeQuery();

                        metaData = resultSet.getMetaData();

                        // parse the result
                        while (resultSet.next())
                        {
                            CounterTable singleRep = new CounterTable(null, null);
                            CounterTable header = null;
                            StringCounter applID = null;
                            LongCounter participant = null;

                            if (m_sourcePool != null)
                            	singleRep.setOutputFormater(m_sourcePool.getOutputFormater());

							// creates the noted repeating block if this was not already done ...
							if (rep == null)
							{
								// The REPCONN block is created only when at least one EV_DLCONN
								// row exists, so a deadlock without participants has no such
								// block.
								rep = new RepeatingBlock("REPCONN", 0, (short) 64);
								ret.setCounter(rep);
							}

							for (int i=1; i<=metaData.getColumnCount(); i++)
							{
								Counter c = queryCounterFromTable(metaData, resultSet, i);
								// The id column can be left out ...
								if (!c.getName().equalsIgnoreCase("ID")) singleRep.setCounter(c);
							}

							// Now the connection header details of this participant
							if ((applID = (StringCounter) singleRep.getCounterWithName("APPL_ID")) != null)
							{
							    // Header, lock and statement lookups trace their own errors and
							    // return null or partial data. A broken detail table therefore
							    // never fails the whole deadlock read.
							    header = queryConnectionHeaderDetails(sess, applID.toString().trim());
								if (header != null)
								{
									// merge returns a new table, so the formatter is set again on
									// the result.
									singleRep = CounterTable.merge(singleRep, header);
                                    if (m_sourcePool != null)
                                    	singleRep.setOutputFormater(m_sourcePool.getOutputFormater());
								}
							}

							// now the locks :-)
							if ((participant = (LongCounter) singleRep.getCounterWithName("PARTICIPANT_NO")) != null)
							{
							    RepeatingBlock lockList = queryConnectionLockList(sess, id, participant.getValue());
								if (lockList != null && lockList.length() > 0)
								{
									singleRep.setCounter(lockList);
								}
							}

							// and now the statement history
							if ((participant = (LongCounter) singleRep.getCounterWithName("PARTICIPANT_NO")) != null)
							{
								RepeatingBlock stmtHist = queryDeadlockStatementHistory(sess, id, participant.getValue());

								if (stmtHist != null && stmtHist.length() > 0)
								{
									singleRep.setCounter(stmtHist);
								}
							}
							// finally add the present repetition of details to the master repeating block
							rep.addCounterTable(singleRep);

                        }  // while (resultSet.next())

                    }
                    finally
                    {
                    	JDBCUtilities.closeSQLObjectSafely(prepStmt);
                    	JDBCUtilities.closeSQLObjectSafely(resultSet);
                    }
                } // if (rs.next())
            }
            return ret;
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
    }


    /**
     * This method tries to query the connection details for a specific connection record
     * from the deadlock. If any exception occurs, it is traced and the result collected
     * so far is returned.
     * @param sess The used session
     * @param applID The application ID
     *
     * @return The specific application specific header details or null if nothing was found
     */
    private CounterTable queryConnectionHeaderDetails(UDBSession sess, String applID)
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        CounterTable ret = null;
        String schema = sess.getSchema("DB2PM");
		try
        {
            // get the individual rows
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT * FROM ");
            sql.append( schema );
            sql.append(".EV_CONNHEADER ");
            sql.append("WHERE CH_APPL_ID = ? ");
            sql.append("FOR READ ONLY");

            // create the query
            pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());

            // do it
            pstmt.setString(1, applID);
            rs = pstmt.executeQuery();

            if (rs.next())
            {
                ResultSetMetaData rsmd = rs.getMetaData();
                ret = new CounterTable(null, null);
                if (m_sourcePool != null)
                	ret.setOutputFormater(m_sourcePool.getOutputFormater());

                // parse the result
                for (int i=1; i<=rsmd.getColumnCount(); i++)
                {
                    Counter c = queryCounterFromTable(rsmd, rs, i);
                    // Key columns are left out because they repeat data already in the participant
                    // row.
                    if (!c.getName().equalsIgnoreCase("APPL_ID") &&
                        !c.getName().equalsIgnoreCase("AGENT_ID"))
                        ret.setCounter(c);
                }
            }
        }
        catch (Throwable thr)
        {
            // On error, do not throw the exception but a simple note will do.
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Read of EV_CONNHEADER failed: "+thr.getMessage());
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }

        // return back the data
        return ret;
    }


    /**
     * This method returns the processed statements of a deadlock participant. Any
     * exception is trapped and only a note is written into the trace.
     * @param sess The used session
     * @param id The id of the head deadlock record
     * @param participant The participant number within which we search the statement history
     *
     * @return The statement history, possibly incomplete on error
     */
    private RepeatingBlock queryDeadlockStatementHistory(UDBSession sess, int id, long participant)
    {
        RepeatingBlock stmtHist = new RepeatingBlock("REPSTMTHIST", 0, (short) 64);
        PreparedStatement pstmt = null;
		ResultSet rs = null;
		ResultSetMetaData rsmd = null;
		String schema = sess.getSchema("DB2PM");
		try
        {
            // get the individual rows for the given key
            StringBuffer sql = new StringBuffer(128);

            sql.append("SELECT * FROM ");
            sql.append( schema );
            sql.append(".EV_STMTHIST ");
            sql.append("WHERE SH_DL_ID = ? AND SH_PARTICIPANT_NO = ? ");
            sql.append("FOR READ ONLY");

            // create the query
            pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());

            // do it
            pstmt.setInt(1, id);
            pstmt.setLong(2, participant);
            rs = pstmt.executeQuery();

            rsmd = rs.getMetaData();

            while (rs.next())
            {
                LongCounter stmtHistField = null;
                CounterTable singleRep = new CounterTable(null, null);

                if (m_sourcePool != null)
                	singleRep.setOutputFormater(m_sourcePool.getOutputFormater());

                // parse the result
                for (int i=1; i<=rsmd.getColumnCount(); i++)
                {
                    Counter c = queryCounterFromTable(rsmd, rs, i);
                    if (!c.getName().equalsIgnoreCase("DL_ID") &&
                    	!c.getName().equalsIgnoreCase("PARTICIPANT_NO"))
                    	singleRep.setCounter(c);
                }

                // add the single repetition block to the master block, if this block contains any elements
                if (singleRep.size() > 0) stmtHist.addCounterTable(singleRep);

                // now, get the reported statements from the current connection
                if ((stmtHistField = (LongCounter) singleRep.getCounterWithName("STMT_HISTORY_ID")) != null)
                {
                    RepeatingBlock stmtVals = queryDeadlockStatementVariables(sess, id, participant, stmtHistField.getValue());
                    if (stmtVals != null && stmtVals.length() > 0)
                    {
                        singleRep.setCounter(stmtVals);
                    }
                }
            }

            return stmtHist;
        }
        catch (Throwable thr)
        {
            // only trace - return what has been collected so far.
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Read of EV_STMTHIST failed: "+thr.getMessage());
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
        return stmtHist;
    }


    /**
     * This method returns the variables of a given connection/statement history. Any
     * exception is trapped and only a note is written into the trace.
     * @param sess The used session
     * @param id The DL_ID field of the key
     * @param participant The PARTICIPANT field of the key
     * @param stmtHistoryID The STMT_HISTORY_ID field of the key
     *
     * @return The repeating block containing the statement variables, possibly incomplete on error.
     */
    private RepeatingBlock queryDeadlockStatementVariables(UDBSession sess, int id, long participant,
                                                           long stmtHistoryID)
    {
		String schema = sess.getSchema("DB2PM");
        RepeatingBlock stmtVals = new RepeatingBlock("REPSTMTVALS", 0, (short) 64);
        PreparedStatement pstmt = null;
		ResultSet rs = null;
		ResultSetMetaData rsmd = null;
		try
        {
            // get the individual rows for the given key
            StringBuffer sql = new StringBuffer(128);

            sql.append("SELECT * FROM ");
            sql.append( schema );
            sql.append(".EV_STMTVALS ");
            sql.append("WHERE SV_DL_ID = ? AND SV_PARTICIPANT_NO = ? AND SV_STMT_HISTORY_ID = ?");
            sql.append("FOR READ ONLY");

            // create the query
            pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());

            // do it
            pstmt.setInt(1, id);
            pstmt.setLong(2, participant);
            pstmt.setLong(3, stmtHistoryID);
            rs = pstmt.executeQuery();

            rsmd = rs.getMetaData();

            while (rs.next())
            {
                CounterTable singleRep = new CounterTable(null, null);
                if (m_sourcePool != null)
                	singleRep.setOutputFormater(m_sourcePool.getOutputFormater());
                // parse the result
                for (int i=1; i<=rsmd.getColumnCount(); i++)
                {
                    Counter c = queryCounterFromTable(rsmd, rs, i);
                    if (!c.getName().equalsIgnoreCase("DL_ID") &&
                    	!c.getName().equalsIgnoreCase("PARTICIPANT_NO") &&
                    	!c.getName().equalsIgnoreCase("STMT_HISTORY_ID"))
                    	singleRep.setCounter(c);
                }

                // add the row to the master block if anything's inside ...
                if (singleRep.size() > 0) stmtVals.addCounterTable(singleRep);
            }

            return stmtVals;
        }
        catch (Throwable thr)
        {
            // only trace - return what has been collected so far.
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Read of EV_STMTVALS failed: "+thr.getMessage());
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
        return stmtVals;
    }


    /**
     * This method looks for the locks involved in the event in the detail table of
     * the participating connections.
     * <br><br><b>Note:</b> The method ignores any exception and in case of an error simply returns
     *          the list collected so far!
     * @param sess The used session
     * @param id The unique ID of the event log record
     * @param participant The participant of whom we'd like to have the lock list
     *
     * @return The lock list or an empty list if no locks were involved in the event.
     */
    private RepeatingBlock queryConnectionLockList(UDBSession sess, int id, long participant)
    {
        // Errors end the read and return the rows collected so far, as the method contract says.
        RepeatingBlock ret = new RepeatingBlock("REPCONNLOCK", 0, (short) 64);
        PreparedStatement pstmt = null;
		ResultSet rs = null;
		ResultSetMetaData rsmd = null;
		String schema = sess.getSchema("DB2PM");
		try
        {
            // get the individual rows for the given ID
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT * FROM ");
            sql.append( schema );
            sql.append(".EV_LOCK ");
            sql.append("WHERE L_DC_ID = ? AND L_DC_PARTICIPANT_NO = ? ");
            sql.append("FOR READ ONLY");

            // create the query
            pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());

            // do it
            pstmt.setInt(1, id);
            pstmt.setLong(2, participant);
            rs = pstmt.executeQuery();
            rsmd = rs.getMetaData();

            while (rs.next())
            {
                CounterTable singleRep = new CounterTable(null, null);
                if (m_sourcePool != null)
                	singleRep.setOutputFormater(m_sourcePool.getOutputFormater());
                // parse the result
                for (int i=1; i<=rsmd.getColumnCount(); i++)
                {
                    Counter c = queryCounterFromTable(rsmd, rs, i);
                    // The id columns can be left out ...
                    if (!c.getName().equalsIgnoreCase("DC_ID") && !c.getName().equalsIgnoreCase("DC_PARTICIPANT_NO")) singleRep.setCounter(c);
                }
                // add the new row to our master block ...
                if (singleRep.size() > 0) ret.addCounterTable(singleRep);
            }
        }
        catch (Throwable thr)
        {
            // only trace - return what has been collected so far.
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Read of EV_LOCK failed: "+thr.getMessage());
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
        return ret;
    }


    /**
     * This method retrieves the details of an additional information record for a
     * special exception log record.
     * @param sess The used session
     * @param id The id of the exception record
     *
     * @return The detail table
     * @throws SQLException
     */
    private CounterTable queryPeriodicExceptionDetails(UDBSession sess, int id)
    throws SQLException
    {
        PreparedStatement pstmt = null;
		ResultSet rs = null;
		String schema = sess.getSchema("DB2PM");
		CounterTable ret = null;
        try
        {
            // get the individual rows
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT PELD_COUNTER, PELD_VALUE FROM ");
            sql.append( schema );
            sql.append(".PE_EXCPLOGDETAIL ");
            sql.append("WHERE PELD_PEL_ID = ? ");
            sql.append("FOR READ ONLY");

            // create the query
            pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());

            // do it
            pstmt.setInt(1, id);
            rs = pstmt.executeQuery();

            ret = new CounterTable(null, null);
            if (m_sourcePool != null)
            	ret.setOutputFormater(m_sourcePool.getOutputFormater());

            while (rs.next())
            {
		// a single PE Detail line
                String symbName = rs.getString(1);
                String value = rs.getString(2);

                // only process the line if both fields are set
                if(symbName != null && value != null)
		{
			Counter template = null;
			Counter target = null;

			// normalize name and value
			symbName = NLSUtilities.toUpperCase(symbName.trim());
			value = value.trim();


			try
			{
				// get the counter template
				template = sess.getCounterTemplate(symbName);
			}
			catch(HostConnectionException e)
			{
				template = null;
			}

			if(template != null)
			{
				try
				{
					// Host types 4 and 5 become int counters, 9 long and 10 decimal. Any other
					// type keeps the value as text but uses the template's ID.
					switch(template.getHostType())
					{
						case 4:
						case 5:
							target = new IntCounter(template , Integer.parseInt(value));
						break;

						case 9:
							target = new LongCounter(template,Long.parseLong(value));
							break;
						case 10:
							target = new DecimalCounter(template,Double.parseDouble(value));
							break;
						default:
							// anything else is kept as a string, keeping the template's ID
							target = new StringCounter(symbName,template.getID(),(short) 64,value,3);
					}
				}
				catch(Throwable t)
				{
					// e.g. parse error - fall back to a string counter
				}
			}

			if(target == null)
			{
				// A counter without a template, or whose value failed to parse, becomes a plain
				// string counter with ID 0.
				target = new StringCounter(symbName,0,(short) 64,value,3);
			}

                    ret.setCounter(target);

		}
	}
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }

        if (ret != null && m_sourcePool != null)
        	ret.setOutputFormater(m_sourcePool.getOutputFormater());


        // put it home
        return ret;
    }


    /**
     * This method extracts an identifier of a log record in the master event log
     * table (EVENTLOG) from it's time stamp and symbolic name.
     * @param sess The used session
     * @param timestamp The time stamp of the record
     * @param name The symbolic name of the record
     *
     * @return The id or -1 if nothing was found.
     * @throws SQLException
     */
    private int queryID(UDBSession sess, TODCounter timestamp, String name)
    throws SQLException
    {
        PreparedStatement pstmt = null;
		ResultSet rs = null;
		String schema = sess.getSchema("DB2PM");
		int ret = -1;
        try
        {
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT EL_ID FROM ");
            sql.append( schema );
            sql.append(".EVENTLOG ");
            sql.append("WHERE EL_TIMESTAMP = ? AND EL_EVENTTYPE = ? ");
            sql.append("FOR READ ONLY");

            pstmt = sess.getDatabaseConnection().prepareStatement(sql.toString());
            pstmt.setTimestamp(1, UDBToolBox.convertTODToTimestamp(m_sourcePool, timestamp.getValue()));
            pstmt.setString(2, name);
            rs = pstmt.executeQuery();

            // If several records share the timestamp and type, the first row's ID is used.
            if (rs.next())
            {
                ret = rs.getInt(1);
            }
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }

        return ret;
    }


    /**
     * Read one specific field of a database query result and return it as an Counter.
     *
     * @param rsmd The meta-data of the result
     * @param rs The result holding the values
     * @param idx The index of the counter to read
     *
     * @return the <code>Counter</code>-Object of the read field
     * @throws SQLException
     * @throws HostConnectionException if the column type can't be mapped
     */
    private Counter queryCounterFromTable(ResultSetMetaData rsmd, ResultSet rs, int idx)
    throws SQLException, HostConnectionException
    {
        Counter ret = null;

        // get the name of the counter - checking for prefix seperator ...
        String name = rsmd.getColumnName(idx).trim();
        // Strips the table prefix up to the first underscore, e.g. DL_PARTICIPANT_NO becomes
        // PARTICIPANT_NO and CH_APPL_ID becomes APPL_ID. A name without an underscore, or with one
        // only at the end such as ID_, is kept whole. The callers' checks for "ID", "APPL_ID" or
        // "DC_ID" compare against these stripped names.
        int ix = name.indexOf(STR_UNDERSCORE);

        // if the underscore is found not at end
        if (ix != -1 && ix < name.length()-1)
            name = name.substring(ix+1);

        // Nullness is tested with getObject first, because the typed getters return 0 or false for
        // SQL NULL. A null column gives a counter with type 215 and an empty or zero value instead
        // of 64 with data. An SQL type not listed in either switch raises a
        // HostConnectionException, which aborts the whole detail read.
        if (rs.getObject(idx) == null)
        {
            // the counter is marked n/s ...
            switch (rsmd.getColumnType(idx))
            {
                case Types.TINYINT:
                case Types.SMALLINT:
                    // a small integer
                    ret = new IntCounter(name, idx, (short) 215, 0, 4);
                    break;
                case Types.BIGINT:
                    // a long
                    ret = new LongCounter(name, idx, (short) 215, 0L);
                    break;
                case Types.BINARY:
                    // binary data
                    ret = new BinaryCounter(name, idx, (short) 215, new byte[0]);
                    break;
                case Types.LONGVARCHAR:
                    // some multiline string
                    ret = new StringCounter(name, idx, (short) 215, "", 3);
                    break;
                case Types.CHAR:
                    // a string
                    ret = new StringCounter(name, idx, (short) 215, "", 2);
                    break;
                case Types.NUMERIC:
                case Types.DECIMAL:
                case Types.FLOAT:
                case Types.REAL:
                case Types.DOUBLE:
                    // a decimal
                    ret = new DecimalCounter(name, idx, (short) 215, 0.0);
                    break;
                case Types.INTEGER:
                    // an integer
                    ret = new IntCounter(name, idx, (short) 215, 0, 5);
                    break;
                case Types.VARCHAR:
                    // another string
                    ret = new StringCounter(name, idx, (short) 215, "", 3);
                    break;
                case Types.DATE:
                case Types.TIMESTAMP:
                    // a extended TOD field
                    ret = new TODCounter(name, idx, (short) 215, new byte[8], 7);
                    break;
                case Types.TIME:
                    // a normal TOD field
                    ret = new TODCounter(name, idx, (short) 215, new byte[8], 6);
                    break;
                default:
                    throw new HostConnectionException(null, 254, 19);
            }
        }
        else
        {
            // the counter is marked as supported. use the data ...
            switch (rsmd.getColumnType(idx))
            {
                case Types.TINYINT:
                case Types.SMALLINT:
                    // a small integer
                    ret = new IntCounter(name, idx, (short) 64, rs.getShort(idx), 4);
                    break;
                case Types.BIGINT:
                    // a long
                    ret = new LongCounter(name, idx, (short) 64, rs.getLong(idx));
                    break;
                case Types.BINARY:
                    // binary data
                    ret = new BinaryCounter(name, idx, (short) 64, rs.getBytes(idx));
                    break;
                case Types.LONGVARCHAR:
                    // some multiline string
                    ret = new StringCounter(name, idx, (short) 64, getTrimmedString(rs.getString(idx)), 3);
                    break;
                case Types.CHAR:
                    // a string
                    ret = new StringCounter(name, idx, (short) 64, getTrimmedString(rs.getString(idx)), 2);
                    break;
                case Types.NUMERIC:
                case Types.DECIMAL:
                case Types.FLOAT:
                case Types.REAL:
                case Types.DOUBLE:
                    // a decimal
                    ret = new DecimalCounter(name, idx, (short) 64, rs.getDouble(idx));
                    break;
                case Types.INTEGER:
                    // an integer
                    ret = new IntCounter(name, idx, (short) 64, rs.getInt(idx), 5);
                    break;
                case Types.VARCHAR:
                    // another string
                    ret = new StringCounter(name, idx, (short) 64, getTrimmedString(rs.getString(idx)), 3);
                    break;
                case Types.DATE:
                case Types.TIMESTAMP:
                    // a extended TOD field
                    ret = new TODCounter(name, idx, (short) 64, UDBToolBox.convertDateToTOD(m_sourcePool, rs.getTimestamp(idx)), 7);
                    break;
                case Types.TIME:
                    // a normal TOD field
                    ret = new TODCounter(name, idx, (short) 64, UDBToolBox.convertDateToTOD(m_sourcePool, rs.getTime(idx)), 6);
                    break;
                default:
                    throw new HostConnectionException(null, 254, 19);
            }
        }
        return ret;
    }


    /**
     * Get the available, top-level categories and subcategories for all counters to monitor. <br>
     * <br>
     *
     * <b>Note</b>: Threshold sets are (at least at the DB/UDB level) a means which allows
     *              to track performance and event exceptions to be monitored at a level
     *              below the snapshot monitor. If supported for the datasource, this
     *              information represents the first directory level of possible counters.
     *              The returned two-dimensional array contains at index [x][0] a counter
     *              category and at [x][1..] its subcategories.
     *
     * @see #hasThresholdSetSupport()
     * @see ExceptionProcessor#hasThresholdSetSupport()
     * @see #setThresholdSet(ThresholdSet)
     *
     * @return Array of category names and their sub category names
     * @throws HostConnectionException
     * @throws HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     */
    @Override
    public String[][] getCategoryNames()
    throws HostConnectionException
    {
        UDBSession sess = null;
        String[][] ret = (String[][]) null;

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        // check if the datasource supports threshold processing on the server side
        if (!hasThresholdSetSupport())
            throw new HostConnectionException(null, 255, 0);

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();
            ret = doGetCategoryNames(sess);
        }
        catch (SQLException sqle)
        {
            HostConnectionException toThrow = null;

            if ((toThrow=UDBToolBox.tryToMapError(sess, sqle)) != null)
            {
                throw toThrow;
            }
            else if (sqle.getErrorCode() == -30081)
            {
                sess.reconnect();

                // retry once on the reconnected session ...
                try
                {
                    ret = doGetCategoryNames(sess);
                }
                catch (SQLException sqle1)
                {
                    if((toThrow=UDBToolBox.tryToMapError(sess, sqle1)) == null)
                    {
                        toThrow = new HostConnectionException(sqle1, sqle1.getMessage());
                    }
                }
            }
            else
                toThrow = new HostConnectionException(sqle, sqle.getMessage());

            if (toThrow != null)
            {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBExceptionProcessor->getCategoryNames: " + toThrow.getMessage());
                throw toThrow;
            }
        }
        finally
        {
            if (sess != null)
                m_sourcePool.releaseSession(sess);
        }
        return ret;
    }


    /**
     * Retrieve the details of a threshold set. <br>
     * <br>
     *
     * <b>Note</b>: Threshold sets are (at least at the DB/UDB level) a means which allows
     *              to track performance and event exceptions to be monitored at a level
     *              below the snapshot monitor. If supported for the datasource see
     *              <code>ExceptionProcessor</code> for an explanation.
     * @see #hasThresholdSetSupport()
     * @see ExceptionProcessor#hasThresholdSetSupport()
     *
     * @param name The threshold set name
     * @param pub If true, get a public set, otherwise one holding this user id as creator
     * @param glob If true, get a global threshold set
     *
     * @return The threshold set or null if nothing was found.
     * @throws HostConnectionException
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     */
    @Override
    public ThresholdSet getThresholdSet(String name, boolean pub, boolean glob)
    throws HostConnectionException
    {
        UDBSession sess = null;
        ThresholdSet ret = null;

        if (!hasThresholdSetSupport())
            throw new HostConnectionException(null, 255, 0);

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();
            ret = doReceiveThresholdSet(sess, name, pub, glob);
        }
        catch (SQLException sqle)
        {
            throw new HostConnectionException(sqle, 254, 27);
        }
        finally
        {
            if (sess != null) m_sourcePool.releaseSession(sess);
        }
        return ret;
    }


    /**
     * Retrieve the names of all ThresholdSets for this user id.
     *
     * @param pub Read public threshold sets ?
     * @param glob Read global threshold sets ?
     *
     * @return An array of names or an empty array if no threshold sets were found.
     * @throws HostConnectionException
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     */
    @Override
    public String[] getThresholdSetNames(boolean pub, boolean glob)
    throws HostConnectionException
    {
        ArrayList retList = new ArrayList();
        String[] ret = (String[]) null;
        UDBSession sess = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // check if the datasource supports threshold processing on the server side
        if (!hasThresholdSetSupport())
            throw new HostConnectionException(null, 255, 0);

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();
            String schema = sess.getSchema("DB2PM");

            StringBuffer sb = new StringBuffer();
			sb.append("SELECT PETS_NAME FROM "+schema+".PE_THRESHOLDSET " +
					  "WHERE PETS_PUBLIC = ? AND PETS_GLOBAL = ? AND PETS_CREATOR = CURRENT SQLID");
			if( isOPMServer() )
				sb.append(" AND "+PETS_OPMFLAG+" ='N'");
			pstmt = sess.getDatabaseConnection().prepareStatement(sb.toString());
            pstmt.setString(1, (pub ? "Y" : "N"));
            pstmt.setString(2, (glob ? "Y" : "N"));
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                String name = getTrimmedString(rs.getString(1));
                if (name != null) retList.add(name);
            }
        }
        catch (SQLException sqle)
        {
            throw new HostConnectionException(sqle, 254, 25);
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);

            if (sess != null)
            {
                m_sourcePool.releaseSession(sess);
            }
        }

        ret = new String[retList.size()];
        for (int copy=0; copy<ret.length; copy++)
            ret[copy] = (String) retList.get(copy);

        return ret;
    }


    /**
     * Check if the datasource supports threshold condition processing. <br>
     * <br>
     *
     * <b>Note</b>: threshold processing on the server side denotes the capability
     * to specify one or more counters with conditions about their critical amounts.
     * All information is stored within threshold sets.
     *
     * To retrieve the counters, this means to check the first level of the counter
     * hierarchy, use <code>getCategoryNames()</code>.
     *
     * This method caches the result of the first call to the data source, so each
     * further call will use the cache.
     * @see #getCategoryNames()
     * @see ExceptionProcessor#hasThresholdSetSupport()
     * @return true if threshold sets are supported, false if not.
     */
    @Override
    public boolean hasThresholdSetSupport()
    {
        boolean ret = false;

        UtilityCollection.checkSwingThread();
        // The result of the first call is cached for the lifetime of this object. Any failure
        // while reading the data source information caches false.
        if (m_thresholdSetSupport == null)
        {
            try
            {
                ArrayList func = (ArrayList) m_sourcePool.getDataSourceInformation().get("DB2 PM FUNCTION");

                if (func != null)
                {
                    for (int i=0; i<func.size(); i++)
                    {
                        String entry = (String) func.get(i);

                        if (entry != null)
                        {
                            entry = NLSUtilities.toUpperCase(entry.trim());

                            if (entry.equals("PERIODICEXCEPTION"))
                            {
                                ret = true;
                                break;
                            }
                        }
                    }
                }
            }
            catch (Throwable e) { }

            // now, cache ...
            m_thresholdSetSupport = new Boolean(ret);
        }
        else
            ret = m_thresholdSetSupport.booleanValue();

        return ret;
    }


    /**
     * Stores the definition of a threshold set on the DB/UDB side. <br>
     * <br>
     *
     * <b>Note</b>: Storing a threshold set means an <code>INSERT</code>, if its
     * unique database key was not found in the definitions or <code>UPDATE</code>
     * if the set already exists. If the set is active, it is stored inactive
     * first and activated at the end. The returned object might be different
     * to the input threshold set.
     * @see #hasThresholdSetSupport()
     * @see ExceptionProcessor#hasThresholdSetSupport()
     *
     * @param set The threshold set to store
     * @return The stored threshold set or null if the session pool is not logged on
     * @throws HostConnectionException
     * @exception IllegalArgumentException the name of <code>set</code> was null
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     */
    @Override
    public ThresholdSet setThresholdSet(ThresholdSet set)
    throws HostConnectionException
    {
        ThresholdSet ret = null;
        boolean setActive = false;

        UtilityCollection.checkSwingThread();

        // Remember whether the caller asked for an active set. The set is written inactive first
        // and switched to active only at the end of the same transaction. The caller's object is
        // left with status 1 here, and only the returned object is set back to 0, so callers must
        // go on with the return value.
        setActive = (set.getStatus() == 0);

        // check if the datasource supports threshold processing on the server side
        if (!hasThresholdSetSupport())
            throw new HostConnectionException(null, 255, 0);

        // check the data source
        if (set.getName() == null)
            throw new IllegalArgumentException("The thresholdset name isn't set");

        // set as inactive
        if (setActive) set.setStatus(1);

        // When the pool is not logged on, nothing is written and null is returned, with the input
        // set left inactive if it was active.
        if (m_sourcePool != null && m_sourcePool.isLoggedOn())
        {
            UDBSession sess = (UDBSession) m_sourcePool.lockSession();
            Connection conn = sess.getDatabaseConnection();
            String schema = sess.getSchema("DB2PM");
            Statement stmt = null;

            // Reset the periodic interval.
            m_periodicInterval = null;

            try
            {
                // disable auto-commit
                conn.setAutoCommit(false);

                // Need to lock the tables to prevent problems with multiple callers ...
                stmt = conn.createStatement();

                // Both tables are locked in exclusive mode for the transaction, because IDs are taken
                // as MAX + 1 and the set row and its definitions must change together. The locks
                // end with the commit or rollback below.
                stmt.execute("LOCK TABLE "+schema+"."+PE_THRESHOLDSET+" IN EXCLUSIVE MODE");
                stmt.execute("LOCK TABLE "+schema+".PE_THRESHOLDDEF IN EXCLUSIVE MODE");

                // check whether the threshold set wants to be updated ...
                if (set instanceof UDBThresholdSet)
                {
                    // A UDBThresholdSet with an ID already names its row, so no lookup by name is
                    // needed. Other sets are looked up by name, public and global flag for the
                    // current SQLID: a match is updated through a copy carrying that ID, and
                    // otherwise a new row is inserted.
                    if (((UDBThresholdSet) set).getID() != -1)
                    {
                        // The set already carries its unique key.
                        doUpdateThresholdSet(sess, (UDBThresholdSet) set);
                        ret = set;
                    }
                }

                // check if there is an update possibility given ...
                if (ret == null)
                {
                    int id = doFindThresholdSet(sess, set.getName(), set.isPublic(), set.isGlobal());
                    // and finally find out whether the data source already has a threshold set of
                    // such a definition ...
                    if (id != -1)
                    {
                        // set information exists, do UPDATE
                        ret = new UDBThresholdSet(set);
                        ((UDBThresholdSet) ret).setID(id);
                        doUpdateThresholdSet(sess, (UDBThresholdSet) ret);
                    }
                    else
                    {
                        // set doesn't exist yet, do INSERT instead of UPDATE
                        ret = doInsertThresholdSet(sess, set);
                    }
                }

                // fill the set in with default values
                doUpdateSetInformation(sess, (UDBThresholdSet) ret);

                // feed the thresholds ...
                doUpdateThresholds(sess, (UDBThresholdSet) ret);

                // The thresholds are written while the set is inactive and only then is it marked
                // active, all in one commit.
                if (setActive)
                {
                    // re-set it active
                    ret.setStatus(0);
                    doUpdateThresholdSet(sess, (UDBThresholdSet) ret);
                }

                // Commit successful operation
                JDBCUtilities.commit(conn);
            }
            catch (SQLException sqle)
            {
                try
                {
                    // Any SQL failure undoes the whole store, including set, definitions and
                    // qualifiers. A failing rollback is ignored so the original error is reported.
                    JDBCUtilities.rollback(conn);
                }
                catch (SQLException sqle1) { }

                throw new HostConnectionException(sqle, 254, 24, sqle.getMessage());
            }
            finally
            {
                UDBToolBox.secureClose(stmt);

                // give the session back
                if (sess != null && conn != null)
                {
                    // Auto-commit is restored before the session goes back to the pool, because
                    // other users of the pool rely on it.
                    try { conn.setAutoCommit(true); }
                    catch (SQLException sqle) { }
                    m_sourcePool.releaseSession(sess);
                }
            }
        }
        return ret;
    }


    /**
     * Remove a threshold set from the list of threshold sets for the current
     * user - specified by user id. <br>
     * <br>
     *
     * <b>Note</b>: Threshold sets are (at least at the DB/UDB level) a means which allows
     *              to track performance and event exceptions to be monitored at a level
     *              below the snapshot monitor. If supported for the datasource see
     *              <code>ExceptionProcessor</code> for an explanation.
     * @see #hasThresholdSetSupport()
     * @see ExceptionProcessor#hasThresholdSetSupport()
     *
     * @param name The name of the threshold set
     * @param pub If true, delete a public set, otherwise one holding this user id as creator
     * @param glob If true, delete a global set
     *
     * @throws HostConnectionException
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     */
    @Override
    public void deleteThresholdSet(String name, boolean pub, boolean glob)
    throws HostConnectionException
    {

        UDBSession sess = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // check if the datasource supports threshold processing on the server side
        if (!hasThresholdSetSupport())
            throw new HostConnectionException(null, 255, 0);

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();

            conn = sess.getDatabaseConnection();

            String schema = sess.getSchema("DB2PM");

            pstmt = conn.prepareStatement("SELECT PETS_ID FROM "+schema+".PE_THRESHOLDSET "+
                                          "WHERE PETS_NAME = ? AND PETS_PUBLIC = ? AND "+
                                          "PETS_GLOBAL = ? AND PETS_CREATOR = CURRENT SQLID");
            pstmt.setString(1, name);
            pstmt.setString(2, (pub ? "Y" : "N"));
            pstmt.setString(3, (glob ? "Y" : "N"));
            rs = pstmt.executeQuery();

            // Every matching row is deleted, not just the first.
            while (rs.next())
            {
                doDeleteThresholdSet(sess, rs.getInt(1));
            }
        }
        catch (SQLException sqle)
        {
            throw new HostConnectionException(sqle, 254, 28);
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);

            // give the session back
            if (sess != null) m_sourcePool.releaseSession(sess);
        }
    }


    /**
     * Remove a threshold set from the list of threshold sets for the current
     * user - specified by user id. <br>
     * <br>
     *
     * <b>Note</b>: Threshold sets are (at least at the DB/UDB level) a means which allows
     *              to track performance and event exceptions to be monitored at a level
     *              below the snapshot monitor. If supported for the datasource see
     *              <code>ExceptionProcessor</code> for an explanation.
     * @see #hasThresholdSetSupport()
     * @see ExceptionProcessor#hasThresholdSetSupport()
     *
     * @param set The threshold set to be deleted.
     *
     * @throws HostConnectionException
     * @exception HostConnectionException The data source doesn't support the definition of threshold sets via server side.
     */
    @Override
    public void deleteThresholdSet(ThresholdSet set)
    throws HostConnectionException
    {
        UDBSession sess = null;
        int id = -1;

        // check if the datasource supports threshold processing on the server side
        if (!hasThresholdSetSupport())
            throw new HostConnectionException(null, 255, 0);

        // check if we're in the right thread
        UtilityCollection.checkSwingThread();

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();

            // try to get the ID
            if (set instanceof UDBThresholdSet)
                id = ((UDBThresholdSet) set).getID();
            else
                id = doFindThresholdSet(sess, set.getName(), set.isPublic(), set.isGlobal());

            if (id != -1) doDeleteThresholdSet(sess, id);
        }
        catch (SQLException sqle)
        {
            throw new HostConnectionException(sqle, 254, 28);
        }
        finally
        {
            // give the session back
            if (sess != null) m_sourcePool.releaseSession(sess);
        }
    }


    @Override
    public boolean hasEMailNotificationSupport()
    {
        return UDBToolBox.hasEMailNotificationSupport(m_sourcePool);
    }


    /**
     * Update a threshold set definition on the DB/UDB side. <br>
     * <br>
     *
     * <b>Note</b>: It is not necessary to commit this update, this is done with the
     * threshold definitions by the calling method.
     * @param sess The used session
     * @param set The set to update
     *
     * @throws SQLException
     */
    private void doUpdateThresholdSet(UDBSession sess, UDBThresholdSet set)
    throws SQLException
    {
        boolean userExit = hasServerUserExitFunctionality();

        String userExitCol = "";
        String userExitVal = "";
        Connection conn = sess.getDatabaseConnection();

        String schema = sess.getSchema("DB2PM");

        if (userExit)
        {
            userExitCol = " , PETS_USER_EXIT ";
            userExitVal = " , ? ";
        }

        PreparedStatement pstmt = null;
        try
        {
            // prepare the SQL clause
            StringBuffer sb = new StringBuffer();

            sb.append("UPDATE "+schema+"."+PE_THRESHOLDSET+" ");
            sb.append("SET ( PETS_NAME, PETS_PUBLIC, PETS_GLOBAL, PETS_STATUS, ");
            sb.append("PETS_MULTIPLIER, PETS_DESCRIPTION, PETS_STARTTIME, ");
            sb.append("PETS_STOPTIME, PETS_NOTLISTID "+userExitCol);
            if( isOPMServer() ) sb.append(", "+PETS_OPMFLAG);
            // Placeholders in order: 9 fixed columns, then the optional user exit, then the
            // optional OPM flag, and last the ID in the WHERE clause. E.g. without user exit on a
            // non OPM server the ID is parameter 10; with both options it is parameter 12.
            sb.append(") = ( ?, ?, ?, ?, ?, ?, ?, ?, ?"+ userExitVal);
            if( isOPMServer()) sb.append(", ? ");
            sb.append(") WHERE "+PETS_ID+" = ?");


            pstmt = conn.prepareStatement(sb.toString());

            pstmt.setString(1, set.getName());
            pstmt.setString(2, (set.isPublic() ? "Y" : "N"));
            pstmt.setString(3, (set.isGlobal() ? "Y" : "N"));
            if (set.getStatus() == 0)
                pstmt.setString(4, UDBExceptionProcessor.ACTIVE);
            else
                pstmt.setString(4, UDBExceptionProcessor.IN_DEFINITION);
            pstmt.setInt(5, set.getMultiplier());
            pstmt.setString(6, set.getDescription());

            if (set.getStartTime() != null)
                pstmt.setTime(7, UDBToolBox.convertTODToTime(set.getStartTime().getValue()));
            else
                pstmt.setTime(7, null);

            if (set.getStopTime() != null)
                pstmt.setTime(8, UDBToolBox.convertTODToTime(set.getStopTime().getValue()));
            else
                pstmt.setTime(8, null);

            if (set.getEMailID() != -1)
                pstmt.setInt(9, set.getEMailID());
            else
                pstmt.setNull(9, Types.INTEGER);

            // The parameter indexes here must follow the column order built above. Changing one of
            // the optional columns means renumbering every branch.
            if (userExit)
            {
            	pstmt.setString(10, (set.isUserExit() ? "Y" : "N"));

            	if( isOPMServer() ){
            		pstmt.setInt(12, set.getID());
            		pstmt.setString(11, "N" );
            	}else {
            		pstmt.setInt(11, set.getID());
            	}
            }
            else{
            	if( isOPMServer() ) {
            		pstmt.setString(10, "N" );
            		pstmt.setInt(11, set.getID());
            	}else {
            		pstmt.setInt(10, set.getID());
            	}
            }


            pstmt.executeUpdate();
        }
        finally
        {
            JDBCUtilities.closeSQLObjectSafely(pstmt);
        }
    }


    /**
     * This method inserts a new threhold set into the master threshold set table
     * on the DB/UDB side. <b>Note</b>: the creation and modification time stamps
     * will be filled by the default values of this field.
     * @param sess The used session
     * @param set The set to store
     *
     * @return The stored set with its ID filled in or null if no ID could be determined
     * @throws SQLException
     */
    private UDBThresholdSet doInsertThresholdSet(UDBSession sess, ThresholdSet set)
    throws SQLException
    {
        Connection conn = sess.getDatabaseConnection();
        String schema = sess.getSchema("DB2PM");

        // get max key id
        int id = getUniqueID(sess, PE_THRESHOLDSET, PETS_ID );

        UDBThresholdSet ret = null;

        // -1 only occurs when the MAX query returns no row. Then nothing is inserted and null is
        // returned.
        if (id != -1)
        {
            boolean userExit = hasServerUserExitFunctionality();
            String userExitCol = "";
            String userExitVal = "";

            if (userExit)
            {
                userExitCol = " , PETS_USER_EXIT ";
                userExitVal = " , ? ";
            }

            PreparedStatement pstmt = null;
            try
            {
                StringBuffer sb = new StringBuffer();

                sb.append("INSERT INTO "+schema+"."+PE_THRESHOLDSET);
                sb.append("( "+PETS_ID+", PETS_NAME, PETS_PUBLIC, PETS_GLOBAL, PETS_STATUS, ");
                sb.append("PETS_MULTIPLIER, PETS_DESCRIPTION, PETS_STARTTIME, ");
                sb.append("PETS_STOPTIME, PETS_NOTLISTID "+userExitCol);
                if( isOPMServer() )
                	sb.append(","+PETS_OPMFLAG);
                // Ten fixed values including PETS_ID. The user exit value, if present, is
                // parameter 11, and the OPM flag is 11 or 12 depending on it.
                sb.append(" ) VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? "+userExitVal);
                if( isOPMServer() )
                	sb.append(" , ? ");
                sb.append(" )");

                pstmt = conn.prepareStatement(sb.toString());

                pstmt.setInt(1, id);
                pstmt.setString(2, set.getName());
                pstmt.setString(3, (set.isPublic() ? "Y" : "N"));
                pstmt.setString(4, (set.isGlobal() ? "Y" : "N"));
                if (set.getStatus() == 0)
                    pstmt.setString(5, UDBExceptionProcessor.ACTIVE);
                else
                    pstmt.setString(5, UDBExceptionProcessor.IN_DEFINITION);
                pstmt.setInt(6, set.getMultiplier());
                pstmt.setString(7, set.getDescription());

                if (set.getStartTime() != null)
                    pstmt.setTime(8, UDBToolBox.convertTODToTime(set.getStartTime().getValue()));
                else
                    pstmt.setTime(8, null);

                if (set.getStopTime() != null)
                    pstmt.setTime(9, UDBToolBox.convertTODToTime(set.getStopTime().getValue()));
                else
                    pstmt.setTime(9, null);

                // Only a UDBThresholdSet can carry a mail ID or a user exit flag. Any other set is
                // stored with neither.
                if (set instanceof UDBThresholdSet)
                {
                    if (((UDBThresholdSet) set).getEMailID() != -1)
                        pstmt.setInt(10, ((UDBThresholdSet) set).getEMailID());
                    else
                        pstmt.setNull(10, Types.INTEGER);
                }
                else
                    pstmt.setNull(10, Types.INTEGER);


                if (userExit)
                {
                    if (set instanceof UDBThresholdSet)
                        pstmt.setString(11, ((UDBThresholdSet) set).isUserExit() ? "Y" : "N");
                    else
                        pstmt.setString(11, "N");

                    if( isOPMServer() )
                    	pstmt.setString(12, "N");
                }else {
                	if( isOPMServer() )
                		pstmt.setString(11, "N");
                }


                pstmt.executeUpdate();

                // A UDBThresholdSet passed in is reused and gets its ID set. Other sets are
                // copied, so the caller's object stays without an ID.
                if (set instanceof UDBThresholdSet)
                {
                    ret = (UDBThresholdSet) set;
                    ret.setID(id);
                }
                else
                {
                    ret = new UDBThresholdSet(set);
                    ret.setID(id);
                }
            }
            finally
            {
            	JDBCUtilities.closeSQLObjectSafely(pstmt);
            }
        }
        return ret;
    }


    /**
     * Load the creator and the creation/modification timestamps from the database
     * into a threshold set object.
     * @param sess The used session
     * @param set The set to to update
     *
     * @throws SQLException
     */
    private void doUpdateSetInformation(UDBSession sess, UDBThresholdSet set)
    throws SQLException
    {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
		Connection conn = sess.getDatabaseConnection();
		String schema = sess.getSchema("DB2PM");

        try
        {
            pstmt = conn.prepareStatement("SELECT PETS_CREATOR, PETS_CREATIONTS, PETS_MODIFICATIONTS "+
                                          "FROM "+schema+"."+PE_THRESHOLDSET+" "+
                                          "WHERE "+PETS_ID+" = ?");
            pstmt.setInt(1, set.getID());
            rs = pstmt.executeQuery();

            if (rs.next())
            {
                set.setCreator(getTrimmedString(rs.getString(1)));
                set.setCreationTS(rs.getTimestamp(2));
                set.setModifiedTS(rs.getTimestamp(3));
            }
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
    }


    /**
     * This method updates the threshold definitions of a threshold set on the
     * DB/UDB side. <br>
     * <br>
     *
     * <b>Note</b>: It is not necessary to commit this update, this is done with the
     * set definition by the calling method.
     * @param sess The used session
     * @param set The set to update
     *
     * @throws SQLException
     */
    private void doUpdateThresholds(UDBSession sess, UDBThresholdSet set)
    throws SQLException
    {
        Connection conn = sess.getDatabaseConnection();
        String schema = sess.getSchema("DB2PM");
        // Get a unique ID.
        int defID = getUniqueID(sess, "PE_THRESHOLDDEF", "PETD_ID" );
        // defID is computed before the set's old definitions are deleted, so the maximum still
        // includes them. It is advanced only after a row is actually inserted, so skipped criteria
        // do not use up keys.
        PreparedStatement pstmt = null;
		try
        {
            // Old definitions are removed before the new ones are inserted, so a set with an empty
            // threshold list ends up with no definitions.
            pstmt = conn.prepareStatement("DELETE FROM "+schema+".PE_THRESHOLDDEF "+
                                          "WHERE PETD_PETS_ID = ?");
            pstmt.setInt(1, set.getID());
            pstmt.executeUpdate();
        }
		finally
		{
			UDBToolBox.secureClose(pstmt);
		}

        try
        {
            pstmt = conn.prepareStatement("INSERT INTO "+schema+".PE_THRESHOLDDEF "+
            		"( PETD_ID, PETD_PETS_ID, PETD_COUNTERNAME, PETD_COUNTERTYPE, "+
            		"PETD_WARNING, PETD_ERROR, PETD_OPERATOR, PETD_CRITERIA, PETD_STATUS," +
            		"PETD_CATEGORY, PETD_SUBCATEGORY, PETD_COUNTERLABEL ) "+
            		"VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");

            // walk through the threshold list and insert all entries ...
            for (int i=0; i<set.getThresholdCount(); i++)
            {
                Threshold th = set.getThreshold(i);
                ArrayList crits = th.getCriteria();
                MetaInfoContainer.Entry entry = m_sourcePool.getMetaInfoContainer().getEntry(th.getName());

                // convert internal counter format into db specific format;
                // thresholds without criteria or unknown counters are skipped

                if (crits != null && entry != null)
                {
                    String type = null;

                    // Only counters whose meta type maps to "I" (4, 5, 6, 9) or "D" (10) are
                    // stored. Thresholds on any other type, without criteria, or with a counter
                    // name unknown to the meta info container are dropped without an error.
                    switch (entry.getType())
                    {
                        case 4:
                        case 5:
                        case 6:
                        case 9:
                            type = "I";
                            break;
                        case 10:
                            type = "D";
                            break;
                        default:
                            type = null;
                            break;
                    }

                    if (type != null)
                    {
                        for (int j=0; j<crits.size(); j++)
                        {
                            Threshold.Criterion crit = (Threshold.Criterion) crits.get(j);
                            String operator = null;
                            String critText = null;
                            String status = null;
                            double warn = crit.getWarningThreshold();
                            double err = crit.getProblemThreshold();

                            // NaN cannot be written as a numeric threshold, so an unset warning or
                            // problem value is stored as 0.
                            if (Double.isNaN(warn)) warn = 0;
                            if (Double.isNaN(err)) err = 0;

                            switch (crit.getCompareMode())
                            {
                                case 10:
                                    operator = UDBExceptionProcessor.LESS;
                                    break;
                                case 11:
                                    operator = UDBExceptionProcessor.GREATER;
                                    break;
                                case 12:
                                    operator = UDBExceptionProcessor.EQUAL;
                                    break;
                                default:
                                    operator = null;
                                    break;
                            }

                            switch (crit.getType())
                            {
                                case 0:
                                    critText = UDBExceptionProcessor.BY_TOTAL;
                                    break;
                                case 1:
                                    critText = UDBExceptionProcessor.PER_COMMIT;
                                    break;
                                case 2:
                                    critText = UDBExceptionProcessor.PER_SECOND;
                                    break;
                                case 3:
                                    critText = UDBExceptionProcessor.PER_MINUTE;
                                    break;
                                case 4:
                                    critText = UDBExceptionProcessor.PER_THREAD;
                                    break;
                                case 5:
                                    critText = UDBExceptionProcessor.BY_PERCENTAGE;
                                    break;
                                case 6:
                                    critText = UDBExceptionProcessor.PER_SEC_THREAD;
                                    break;
                                case 7:
                                    critText = UDBExceptionProcessor.PER_MIN_THREAD;
                                    break;
                                default:
                                    critText = null;
                                    break;
                            }

                            if (crit.isActive())
                            	status = UDBExceptionProcessor.ACTIVE;
                            else
                            	status = UDBExceptionProcessor.INACTIVE;

                            // Ok there are criteria for this counter, store info
                            if (defID != -1 && operator != null && critText != null)
                            {
                                // A criterion is stored only with a known compare mode (10, 11 or
                                // 12) and a known type (0 to 7). Anything else is skipped
                                // silently. doStoreQualifiers receives the key of the row just
                                // inserted, because defID++ passes the value before the increment.
                                pstmt.setInt(1, defID);
                                pstmt.setInt(2, set.getID());
                                pstmt.setString(3, th.getName());
                                pstmt.setString(4, type);
                                pstmt.setDouble(5, warn);
                                pstmt.setDouble(6, err);
                                pstmt.setString(7, operator);
                                pstmt.setString(8, critText);
                                pstmt.setString(9, status);
                                pstmt.setString(10,th.getCategory());
                                pstmt.setString(11,th.getSubCategory());
                                pstmt.setString(12,th.getCounterLabel());

                                pstmt.executeUpdate();

                                // Now, store the qualifiers for this filter ...
                                doStoreQualifiers(sess, crit.getQuals(), defID++);
                            }
                        }
                    }
                }
            }
        }
		finally
		{
			JDBCUtilities.closeSQLObjectSafely(pstmt);
		}
    }


    /**
     * Transmits the qualifiers for a filter to the server.
     * @param sess the Used Session.
     * @param quals a map of qualifiers.
     * @param refID the ID which identifies the corresponding threshold definition.
     * @throws SQLException On SQL errors.
     */
    private void doStoreQualifiers( UDBSession sess, Map quals, int refID)
    throws SQLException
    {
    	PreparedStatement pstmt = null;
    	Connection conn = sess.getDatabaseConnection();

    	// create an insertion statement only if there are qualifiers
    	if( quals!=null &&  (! quals.isEmpty()) )
    	{
    		try
    		{
    			pstmt = conn.prepareStatement("INSERT INTO "+sess.getSchema("DB2PM")+".PE_QUALIFIER "+
    					"( PEQ_ID, PEQ_PETD_ID, PEQ_COUNTERNAME, PEQ_COUNTERVALUE, PEQ_OPERATOR ) "+
    			"VALUES ( ?, ?, ?, ?, ? )");


    			for( Iterator i = quals.values().iterator(); i.hasNext(); )
    			{
    				Threshold.Qualifier q = (Threshold.Qualifier) i.next();
    				// Each qualifier gets its own key, taken from the rows inserted so far. A
    				// qualifier is skipped only when no key could be determined.
    				int qualID = getUniqueID(sess, "PE_QUALIFIER", "PEQ_ID");

    				if(qualID != -1)
    				{
    					pstmt.setInt(1, qualID);
    					pstmt.setInt(2, refID);
    					pstmt.setString(3, q.getName());
    					pstmt.setString(4, q.getValue());
    					pstmt.setString(5, q.getOperator());
    					pstmt.executeUpdate();
    				}
    			}

    		}
    		finally{
    			UDBToolBox.secureClose(pstmt);
    		}
    	}
    }



    /**
     * Read a threshold set definition from the data source. <br>
     * <br>
     *
     * <b>Note</b>: The key of the threshold set are the name - user - isPublic - isGlobal values, so
     * this method must cover all.
     * @param sess The used session
     * @param name The name of the threshold set
     * @param pub If true, a public set
     * @param glob If true, a global set
     *
     * @return The present definition or null if it wasn't found
     * @throws HostConnectionException
     * @throws SQLException
     */
    private UDBThresholdSet doReceiveThresholdSet(UDBSession sess, String name, boolean pub, boolean glob)
    throws SQLException, HostConnectionException
    {
    	PreparedStatement pstmt = null;
		ResultSet rs = null;
		UDBThresholdSet ret = null;
		Connection conn = sess.getDatabaseConnection();
		try
        {
            boolean userExit = hasServerUserExitFunctionality();
            String userExitCol = userExit ? " , PETS_USER_EXIT " : "";

            // preparations for the request
            StringBuffer sqlBuffer = new StringBuffer(150);

            sqlBuffer.append("SELECT PETS_ID, PETS_STATUS, PETS_MULTIPLIER, PETS_DESCRIPTION, PETS_CREATOR, ");
            sqlBuffer.append("PETS_CREATIONTS, PETS_MODIFICATIONTS, PETS_STARTTIME, PETS_STOPTIME, PETS_NOTLISTID ");
            sqlBuffer.append(userExitCol);
            sqlBuffer.append("FROM ");
            sqlBuffer.append( sess.getSchema("DB2PM") );
            sqlBuffer.append(".PE_THRESHOLDSET WHERE PETS_NAME = ? AND PETS_PUBLIC = ? AND PETS_GLOBAL = ? AND PETS_CREATOR = CURRENT SQLID ");

            pstmt = conn.prepareStatement( sqlBuffer.toString());
            // The name is trimmed both for the lookup and on the returned set.
            pstmt.setString(1, name.trim());
            pstmt.setString(2, pub ? "Y" : "N");
            pstmt.setString(3, glob ? "Y" : "N");
            rs = pstmt.executeQuery();

            if (rs.next())
            {
                String status = null;
                // name, public, global, creator, id

                ret = new UDBThresholdSet();
                ret.setName(name.trim());
                ret.setPublic(pub);
                ret.setGlobal(glob);
                ret.setID(rs.getInt(1));
                // Any status other than ACTIVE, including null, reads as inactive.
                if ((status = getTrimmedString(rs.getString(2))) != null && status.equalsIgnoreCase(UDBExceptionProcessor.ACTIVE))
                    ret.setStatus(0);
                else
                    ret.setStatus(1);
                ret.setMultiplier(rs.getInt(3));
                ret.setDescription(getTrimmedString(rs.getString(4)));
                ret.setCreator(getTrimmedString(rs.getString(5)));
                ret.setCreationTS(rs.getTimestamp(6));
                ret.setModifiedTS(rs.getTimestamp(7));
                ret.setStartTime( rs.getTime(8) );
                ret.setStopTime( rs.getTime(9) );
                // A NULL mail ID maps to -1, the value doUpdateThresholdSet writes back as NULL.
                ret.setEMailID( ( rs.getObject(10) != null ? rs.getInt(10) : -1 ) );

                if (userExit)
                {
                    ret.setUserExit("Y".equalsIgnoreCase( rs.getString(11) ));
                }

                // now read the thresholds ...
                doReceiveThresholds(sess, ret);
            }
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }

        // give back the data
        return ret;
    }


    /**
     * This reads the threshold definitions of a threshold set into the given
     * UDB threshold set.
     * @param sess The used session
     * @param target The set into whom to write the thresholds. (Class type is UDBThresholdSet)
     * @throws SQLException
     * @throws HostConnectionException if a criterion type is unknown
     */
    private void doReceiveThresholds(UDBSession sess, UDBThresholdSet target)
    throws SQLException, HostConnectionException
    {
        PreparedStatement pstmt = null;
		ResultSet rs = null;
        Connection conn = sess.getDatabaseConnection();
		try
        {
            StringBuffer sqlBuffer = new StringBuffer(150);

            sqlBuffer.append("SELECT PETD_COUNTERNAME, PETD_WARNING, PETD_ERROR, PETD_OPERATOR, PETD_CRITERIA, PETD_STATUS, PETD_ID,");
            sqlBuffer.append("PETD_CATEGORY, PETD_SUBCATEGORY, PETD_COUNTERLABEL FROM ");
            sqlBuffer.append( sess.getSchema("DB2PM") );
            sqlBuffer.append(".PE_THRESHOLDDEF WHERE PETD_PETS_ID = ?");

            pstmt = conn.prepareStatement(sqlBuffer.toString());
            pstmt.setInt(1, target.getID());
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                String symbName = getTrimmedString(rs.getString(1));
                String cat = getTrimmedString(rs.getString(8));
                String subcat = getTrimmedString(rs.getString(9));
                String label = getTrimmedString(rs.getString(10));
                double warn = rs.getDouble(2);
                double err = rs.getDouble(3);
                String operator = getTrimmedString(rs.getString(4));
                String critText = getTrimmedString(rs.getString(5));
                String status = getTrimmedString(rs.getString(6));
                int refID = rs.getInt(7);
                Threshold th = null;
                Threshold.Criterion crit = null;

                // try to find a threshold with this name, if there is no pick a new one and add
                for (int i=0; i<target.getThresholdCount(); i++)
                {
                    Threshold scan = target.getThreshold(i);

                    // Definition rows of the same counter, compared without regard to case, are
                    // gathered into one Threshold with several criteria. Category and labels come
                    // from the first row of that counter.
                    if (scan != null && scan.getName() != null && scan.getName().equalsIgnoreCase(symbName))
                    {
                        th = scan;
                        break;
                    }
                }

                if (th == null)
                {
                    th = new Threshold();
                    th.setName(symbName);
                    th.setCategory(cat);
                    th.setSubCategory(subcat);
                    th.setCounterLabel(label);

                    target.addThreshold(th);
                }
                // now, add the details for this criterion to the threshold
                crit = new Threshold.Criterion();
                crit.setWarningThreshold(warn);
                crit.setProblemThreshold(err);
                // Any operator other than "<" or "=" reads as greater.
                if (operator.equals(UDBExceptionProcessor.LESS))
                    crit.setCompareMode(10);
                else
                    if (operator.equals(UDBExceptionProcessor.EQUAL))
                        crit.setCompareMode(12);
                    else
                        crit.setCompareMode(11);

                // A null criteria text leaves the criterion's default type in place. An unknown
                // text aborts the whole read.
                if (critText != null)
                {
                    critText = NLSUtilities.toUpperCase(critText);

                    if (critText.equals(UDBExceptionProcessor.BY_TOTAL))
                        crit.setType(0);
                    else
                        if (critText.equals(UDBExceptionProcessor.PER_COMMIT))
                            crit.setType(1);
                        else
                            if (critText.equals(UDBExceptionProcessor.PER_SECOND))
                                crit.setType(2);
                            else
                                if (critText.equals(UDBExceptionProcessor.PER_MINUTE))
                                    crit.setType(3);
                                else
                                    if (critText.equals(UDBExceptionProcessor.BY_PERCENTAGE))
                                        crit.setType(5);
                                    else
                                        if (critText.equals(UDBExceptionProcessor.PER_THREAD))
                                            crit.setType(4);
                                        else
                                        	if( critText.equals(UDBExceptionProcessor.PER_MIN_THREAD) )
                                        		crit.setType(7);
                                        	else if( critText.equals(UDBExceptionProcessor.PER_SEC_THREAD) )
                                        		crit.setType(6);
                                        	else
                                        		throw new HostConnectionException(null, 254, 26);
                }

                crit.setActive(status != null && status.equalsIgnoreCase(UDBExceptionProcessor.ACTIVE));

                // read the qualifiers of this criterion ...
                doReceiveQualifiers(sess, crit, refID);

                // attach the criterion to the threshold
                if (th.getCriteria() == null)
                {
                    ArrayList crits = new ArrayList();
                    crits.add(crit);
                    th.setCriteria(crits);
                }
                else
                    th.getCriteria().add(crit);
            }
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
    }


    /**
     * Retrieve the qualifiers for a threshold.
     * @param sess The used session.
     * @param crit The criterion to which parts this qualifier belongs to.
     * @param refID The ID of the corresponding criterion.
     * @throws SQLException
     */
    private void doReceiveQualifiers(UDBSession sess, Threshold.Criterion crit, int refID)
    throws SQLException
    {
        PreparedStatement pstmt = null;
		ResultSet rs = null;
        Connection conn = sess.getDatabaseConnection();
		try
        {
            pstmt = conn.prepareStatement("SELECT PEQ_COUNTERNAME, PEQ_COUNTERVALUE, PEQ_OPERATOR "+
                                          "FROM "+sess.getSchema("DB2PM")+".PE_QUALIFIER "+
                                          "WHERE PEQ_PETD_ID = ?");

            pstmt.setInt(1, refID);
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                String symbName = getTrimmedString(rs.getString(1));
                String value = getTrimmedString(rs.getString(2));
                String operator = getTrimmedString(rs.getString(3));

                if (symbName != null && value!=null && operator!=null)
                {
                    HashMap map = crit.getQuals();

                    if (map == null)
                    {
                        map = new HashMap();
                        crit.setQuals(map);
                    }

                    // Qualifiers are keyed by counter name, so a second qualifier on the same
                    // counter replaces the first.
                    map.put(symbName, new Threshold.Qualifier(symbName, operator, value));
                }
            }
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
    }


    /**
     * This method deletes a threshold set.
     * @param sess The used session
     * @param id The threshold set's ID
     *
     * @throws SQLException
     */
    private void doDeleteThresholdSet(UDBSession sess, int id)
    throws SQLException
    {
        PreparedStatement pstmt = null;
        Connection conn = sess.getDatabaseConnection();
        String schema = sess.getSchema("DB2PM");

        // delete the threshold set with this ID
        try
        {
            pstmt = conn.prepareStatement("DELETE FROM "+schema+"."+PE_THRESHOLDSET+" "+
            		                      "WHERE "+PETS_ID+" = ?");
            pstmt.setInt(1, id);
            pstmt.executeUpdate();
        }
        finally
        {
            UDBToolBox.secureClose(pstmt);
        }
    }


    /**
     * This method asks whether there already exist a threshold set of some
     * specific name. <br>
     * <br>
     *
     * <b>Note</b>: The database keys of threshold sets are the name - creator -
     * global - public values.
     * @param sess The used session handle.
     * @param name The name of the threshold set
     * @param pub If true, this set is public
     * @param glob If true, this set is global
     *
     * @return The primary key or -1 if no set was found.
     * @throws SQLException
     */
    private int doFindThresholdSet(UDBSession sess, String name, boolean pub, boolean glob)
    throws SQLException
    {
    	PreparedStatement pstmt = null;
		ResultSet rs = null;
        int ret = -1;
        Connection conn = sess.getDatabaseConnection();
        String schema = sess.getSchema("DB2PM");

		try
        {
            // look for the entry
            pstmt = conn.prepareStatement("SELECT PETS_ID FROM "+schema+"."+PE_THRESHOLDSET+" "+
                                          "WHERE PETS_NAME = ? AND PETS_PUBLIC = ? AND "+
                                          "PETS_GLOBAL = ? AND PETS_CREATOR = CURRENT SQLID");

            pstmt.setString(1, name);
            pstmt.setString(2, pub ? "Y" : "N");
            pstmt.setString(3, glob ? "Y" : "N");
            rs = pstmt.executeQuery();

            // handle update - if set already exists
            if (rs.next()) ret = rs.getInt(1);
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(pstmt);
        }
        return ret;
    }



    /**
     * Get the next unique key inside a table. <br>
     * <br>
     *
     * <b>Note</b>: This method is currently used internally to get the serial
     * keys from table for threshold sets.
     * @param sess The used session
     * @param table The table name without schema name
     * @param column The name of the primary key column without table name
     *
     * @return The next available key or -1 if the query returned no row
     * @throws SQLException
     */
    private int getUniqueID(UDBSession sess, String table, String column)
    throws SQLException
    {
        int ret = -1;
        Connection conn = sess.getDatabaseConnection();
        Statement stmt = conn.createStatement();
        ResultSet rs = null;
        try
        {
            rs = stmt.executeQuery("SELECT MAX( "+column+" ) FROM "+sess.getSchema("DB2PM")+"."+table);

            if (rs.next())
            {
                // The next key is MAX + 1. On an empty table MAX is NULL and getInt returns 0, so the
                // first key is 1. Because it is read anew on each call, rows inserted earlier in the
                // same transaction are counted, e.g. 41 existing gives 42, and after that insert the
                // next call gives 43.
                ret = rs.getInt(1)+1;
            }
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);
        }
        return ret;
    }


    /**
     * Trims a string, tolerating null.
     * @param source The raw value of a table field/cell
     *
     * @return The trimmed String or null if source was null
     */
    private String getTrimmedString(String source)
    {
        String ret = null;
        if (source != null) ret = source.trim();
        return ret;
    }


    /**
     * Finds our whether periodic processing is running.
     *
     * @return The retrieved values. 0=Turned on, 1=Email turned on, 2=UserExit turned on
     * @throws HostConnectionException
     */
    protected boolean[] isPeriodicRunning()
    throws HostConnectionException
    {
        UDBSession sess = null;
        boolean[] ret = new boolean[3];

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();
            ret = doCheckPeriodicRunning(sess);
        }
        catch (SQLException sqle)
        {
            HostConnectionException toThrow = null;

            if ((toThrow=UDBToolBox.tryToMapError(sess, sqle)) != null)
            {
                throw toThrow;
            }
            else if (sqle.getErrorCode() == -30081)
            {
                sess.reconnect();

                // retry once on the reconnected session ...
                try
                {
                    ret = doCheckPeriodicRunning(sess);
                }
                catch (SQLException sqle1)
                {
                    if((toThrow=UDBToolBox.tryToMapError(sess, sqle1)) == null)
                    {
                        toThrow = new HostConnectionException(sqle1, sqle1.getMessage());
                    }
                }
            }
            else
                toThrow = new HostConnectionException(sqle, sqle.getMessage());

            if (toThrow != null)
            {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBExceptionProcessor->isPeriodicRunning: " + toThrow.getMessage());
                throw toThrow;
            }
        }
        finally
        {
            if (sess != null)
                m_sourcePool.releaseSession(sess);
        }

        return ret;
    }


    /**
     * Get the event notification and user exit status.
     * @return The event notification status (index 0) and user exit status (index 1)
     * @throws HostConnectionException
     */
    private boolean[] isEventNotificationAndUserExitEnabled()
    throws HostConnectionException
    {
        UDBSession sess = null;
        boolean[] ret = new boolean[2];

        try
        {
            sess = (UDBSession) m_sourcePool.lockSession();
            ret = doCheckEventNotificationAndUserExit(sess);
        }
        catch (SQLException sqle)
        {
            HostConnectionException toThrow = null;

            if ((toThrow=UDBToolBox.tryToMapError(sess, sqle)) != null)
            {
                throw toThrow;
            }
            else if (sqle.getErrorCode() == -30081)
            {
                sess.reconnect();

                // retry once on the reconnected session ...
                try
                {
                    ret = doCheckEventNotificationAndUserExit(sess);
                }
                catch (SQLException sqle1)
                {
                    if((toThrow=UDBToolBox.tryToMapError(sess, sqle1)) == null)
                    {
                        toThrow = new HostConnectionException(sqle1, sqle1.getMessage());
                    }
                }
            }
            else
                toThrow = new HostConnectionException(sqle, sqle.getMessage());

            if (toThrow != null)
            {
                TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBExceptionProcessor->isEventNotificationEnabled: " + toThrow.getMessage());
                throw toThrow;
            }
        }
        finally
        {
            if (sess != null)
                m_sourcePool.releaseSession(sess);
        }

        return ret;
    }


    /**
     * The database specific method for capturing the active status of periodic processing
     * @param sess The used session
     * @return 0=Turned on, 1=Email turned on, 2=UserExit turned on
     * @throws SQLException
     */
    private boolean[] doCheckPeriodicRunning(UDBSession sess)
    throws SQLException
    {
        boolean[] ret = new boolean[3];
        Statement stmt = null;
        ResultSet rs = null;

		try
        {
		    boolean userExit = hasServerUserExitFunctionality();
            String PETS_USER_EXIT = userExit ? " , PETS_USER_EXIT " : "";

            stmt = sess.getDatabaseConnection().createStatement();
            String schema = sess.getSchema("DB2PM");

            StringBuffer sb = new StringBuffer();
            sb.append("SELECT PETS_ID, PETS_NOTLISTID, PETS_MULTIPLIER ");
            sb.append(PETS_USER_EXIT);
            sb.append("FROM "+schema+"."+PE_THRESHOLDSET+" ");
            sb.append("WHERE PETS_CREATOR = CURRENT SQLID ");
            sb.append( "  AND PETS_STATUS  = '"+ UDBExceptionProcessor.ACTIVE+"'" );
            if( isOPMServer() )
            	sb.append(" AND "+PETS_OPMFLAG+" ='N'");

            rs = stmt.executeQuery( sb.toString() );

            // The multiplier is reset before the scan so it reads 0 when no active set exists, and
            // receiveStatus only derives an interval from a positive multiplier. The scan stops at
            // the first active set that has no notification ID. While every active set read so far
            // has one, it keeps reading, so the multiplier and the user exit flag end up coming
            // from the last row read.
            m_currentMultiplier = 0;

            // the rs contains the following values
            // peisactive - emailactive - multiplier
            while (! (ret[0] && ! ret[1]) && rs.next())
            {
                ret[0] = true;
                m_currentMultiplier = rs.getInt(3);

                if (rs.getObject(2) != null)
                    ret[1] = true;

                if (userExit)
                {
                    ret[2] = "Y".equalsIgnoreCase( rs.getString(4).trim() );
                }
            }
        }
        catch (NullPointerException ignore) {} // a NULL user exit flag ends the scan
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);
        }

        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBExceptionProcessor: Periodic exception processing is" + (ret[0] ? "" : " not") + " running");
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBExceptionProcessor: Periodic exception processing as email notification " + (ret[1] ? "enabled" : "disabled"));

        return ret;
    }


    /**
     * This queries the database specific event exception notification status and user exit status
     * information.
     * @param sess The used session
     * @return the status
     * @throws SQLException
     */
    private boolean[] doCheckEventNotificationAndUserExit(UDBSession sess)
    throws SQLException
    {
        boolean[] ret = new boolean[2];
        Statement stmt = null;
		ResultSet rs = null;
		boolean userExit = hasServerUserExitFunctionality();
        String EN_USER_EXIT = userExit ? " , EN_USER_EXIT " : "";

		try
        {
            stmt = sess.getDatabaseConnection().createStatement();
			String schema = sess.getSchema("DB2PM");

			rs = stmt.executeQuery("SELECT EN_NOTLISTID "+EN_USER_EXIT+"FROM "+schema+".EVENTNOTIFICATION "+
                                   "WHERE EN_USERID = CURRENT SQLID ");

            if (rs.next())
            {
            	// Only a positive notification ID counts as enabled. A NULL reads as 0 through
            	// getInt. Without a row for the current SQLID both flags stay false.
            	ret[0] = rs.getInt(1) > 0;
            	if (userExit)
            		ret[1] = "Y".equalsIgnoreCase( rs.getString(2) );
            }
        }
        finally
        {
            UDBToolBox.secureClose(rs);
            UDBToolBox.secureClose(stmt);
        }

        TraceRouter.println(TraceRouter.HOSTCONN,
                            TraceRouter.DETAILED,
                            "UDBExceptionProcessor: Notification for event exceptions is " +
                            (ret[0] ? "enabled" : "disabled"));
        TraceRouter.println(TraceRouter.HOSTCONN,
                            TraceRouter.DETAILED,
                "UDBExceptionProcessor: User exit for event exceptions is " +
                (ret[1] ? "enabled" : "disabled"));


        return ret;
    }


    /**
     * Check whether the fetch daemon is currently running.
     *
     * @return true, if exceptions are fetched at this moment
     */
    @Override
    public boolean isFetching()
    {
        synchronized(this)
        {
            // Synchronized like start and stop, so the daemon reference is not read while it is
            // being replaced.
            if (m_fetchDaemon == null || !m_fetchDaemon.isAlive())
                return false;
            else
                return true;
        }
    }

    protected boolean isEventEnabled(){
    	boolean ret = false;

    	// Cached on first use. A failure caches false, which only the parameter change listener
    	// replaces later.
    	if( m_eventEnabled == null ){
    		try{
    			UDBParmHandler ph = new UDBParmHandler(m_sourcePool);
    			ret = ((Boolean) ph.getParameter("EVENTEXCEPTION").getValue()).booleanValue();
    			m_eventEnabled = new Boolean( ret );
    		}catch(Throwable thr){
    			ret = false;
    			m_eventEnabled = new Boolean( false );
    			TraceRouter.printStackTrace(2, thr );
    		}
    	}else{
    		ret = m_eventEnabled.booleanValue();
    	}

        return ret;
    }


    protected boolean isPeriodicEnabled(){
    	boolean ret = false;

    	// Same caching rule as isEventEnabled: a read failure caches false until the listener
    	// replaces it.
    	if( m_periodicEnabled == null ){
    		try{
    			UDBParmHandler ph = new UDBParmHandler(m_sourcePool);
    			ret = ((Boolean) ph.getParameter("PERIODICEXCEPTION").getValue()).booleanValue();
    			m_periodicEnabled = new Boolean( ret );
    		}catch(Throwable thr){
    			ret = false;
    			m_periodicEnabled = new Boolean( false );
    			TraceRouter.printStackTrace(2, thr );
    		}
    	}else{
    		ret = m_periodicEnabled.booleanValue();
    	}

        return ret;
    }

    /**
     * Local Helper Method which tests whether the Datasource allows event exceptions.
     * @return true if at least one database is enabled.
     * @throws HostConnectionException
     */
    protected boolean hasEventEnabledDatabase() throws HostConnectionException
    {
    	boolean ret = false;
    	UDBSession sess = null;
    	Statement stmt = null;
    	ResultSet rs = null;

    	try {
    		sess = (UDBSession) m_sourcePool.lockSession();
    		stmt = sess.getDatabaseConnection().createStatement();

    		boolean requiresInstanceID = sess.isInstanceIDRequired();

    		String schema = "DB2PM";

    		StringBuffer sql = new StringBuffer(100);
    		sql.append("SELECT COUNT(*) FROM ").append(schema);
    		// Non OPM servers count databases whose event exception flag is one of the listed
    		// values. OPM servers check the deadlock event monitor configuration instead. The
    		// instance filter is added only when the session requires an instance ID.
    		if( !isOPMServer() ){
    			sql.append(".DATABASES WHERE D_EVENT_EXCEPTION in ( 'Y', '1', '2', '3' )");
    			if(requiresInstanceID){
    				sql.append(" AND D_I_INSTANCE_ID = "+sess.getInstanceID()  );
    			}
    		}else{
    			sql.append(".DB_EVMON_CFG WHERE KEY = 'LOCK_EVMON_DEADLOCK' AND FLAGVALUE = 'Y'" );
    			if( requiresInstanceID){
    				sql.append(" AND INSTANCE_ID = "+sess.getInstanceID() );
    			}
    		}

    		rs = stmt.executeQuery( sql.toString() );

    		if( rs.next() ){
    			ret = rs.getInt(1) >0;
    			// On OPM servers an enabled monitor is enough only when the legacy deadlock
    			// parameter is set.
    			if( isOPMServer() && ret ){
    				// the event monitor might be turned on, but is the used one correct ?
    				ret = useLegacyDeadlock();
    			}

    		}


    	} catch(SQLException e){
    		throw new HostConnectionException(e, e.getMessage());
    	} finally {
    		if( sess !=null){
    			try {m_sourcePool.releaseSession(sess);} catch (Throwable thr){}

    			JDBCUtilities.closeSQLObjectSafely(rs);
    			JDBCUtilities.closeSQLObjectSafely(stmt);
    		}
    	}
    	return ret;
    }

    /**
     * Local helper method to check weather the AWL has the right deadlock event monitor.
     * @return true for legacy mode, false for new mode
     * @throws SQLException in case of a server problem
     * @throws HostConnectionException in case of a present function problem.
     */
    private boolean useLegacyDeadlock() throws SQLException, HostConnectionException{

    	boolean ret = false;

    	UDBParmHandler ph = new UDBParmHandler( m_sourcePool );
    	UDBParmHandler.StandardParm sp = ph.getParameter("USE_LEGACY_DEADLOCK_EVMON");
    	// A missing parameter counts as the new mode, so no event database is reported.
    	if( sp != null ){
    		ret = sp.getBooleanValue();
    	}

    	return ret;
    }

    protected boolean hasUserExitSupport()
    {
    	return UDBToolBox.hasExcpUserExitSupport(m_sourcePool);
    }
    /*
     * @see ExceptionProcessor#hasEventUserExitSupport()
     */
    @Override
    public boolean hasEventUserExitSupport()
    {
    	return hasUserExitSupport();
    }


    /*
     * @see ExceptionProcessor#hasPeriodicUserExitSupport()
     */
    @Override
    public boolean hasPeriodicUserExitSupport()
    {
    	return hasUserExitSupport();
    }

    /**
     * Returns the information if the configuration for EMail notification is available
     * for this datasource. E.g which smtp server etc.
     * @return true if there is a configuration, false else.
     */
    private boolean hasServerEmailNotificationFunctionality()
    {
        UDBParmHandler ph = new UDBParmHandler(m_sourcePool);
        // Only the presence of the parameter is tested, not its value.
        return ph.getParameter("SMTPHOST") != null;
    }


    /**
     * Returns the information whether the Server configured with a user exit for exception users.
     * @return true if there is this option, false else.
     */
    private boolean hasServerUserExitFunctionality()
    {
        UDBParmHandler ph = new UDBParmHandler(m_sourcePool);
        // Presence alone decides whether the PETS_USER_EXIT and EN_USER_EXIT columns take part in
        // the SQL built elsewhere in this class.
        return ph.getParameter( "EXCP_USER_EXIT" ) != null;
    }

    /**
     * Helper method to find whether the session pool belongs to a OPM instance.
     * @return true if it is a OPM instance, false else.
     */
    private boolean isOPMServer(){

    	// Cached on first use. If the data source information cannot be read, the server is
    	// treated as non OPM for the lifetime of this object.
    	if( isOPMServer == null ){
    		try {
    			HashMap dsi = m_sourcePool.getDataSourceInformation();
    			isOPMServer = new Boolean( DSExtractor.isOPMServer( dsi ) );
    		}catch( HostConnectionException e ){
    			isOPMServer = new Boolean( false );

    			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.DETAILED, "UDBExceptionProcessor: can not get datasource information" );
    			TraceRouter.printStackTrace(TraceRouter.EXCEPTIONP, TraceRouter.DETAILED, e);
    		}
    	}

    	return isOPMServer.booleanValue();

    }



}
