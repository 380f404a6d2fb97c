package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.StoredDataReceiver;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The session pool implementation for DC390. The session
 * pool maintains at least one connection but may establish
 * additional connections if sessions are locked.
 */
public class DC390SessionPool implements ManagedSessionPool, HostConnectionConstants {
    /**
     * The copyright string.
     */
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002" ;

    /**
     * The one and only main connection.
     */

    private DC390Connection mainConnection = null;

    /**
     * The one and only main session.
     */
    private DC390Session mainSession = null;

    /**
     * A vector containing all available sessions.
     */
    private Vector sessionPool = null;

    /**
     * The time in milliseconds a session of a connection needs to
     * stay in idle state before the owning connection is closed. The
     * parent connection of the main session, however, stays connected.
     */

    private long sessionTimeOut = 300000;

    /**
     * The thread which detects sessions which are in idle state longer than
     * sessionTimeOut milliseconds and disconnects the owning connection.
     */

    private SessionKillerThread skt = null;

    /**
     * The vector containing the list of locally available snapshot stores.
     */
    private Vector snapshotStoreList = null;

    /**
     * The information about the data source of the data collector.
     */
    private HashMap dataSourceInfo = null;

    /**
     * Establishes the main connection synchronously.
     * @param url the remote address in the format host:port.
     * @exception HostConnectionException Thrown in case of errors.
     */
    public synchronized void connect( String url ) throws HostConnectionException
    {
        if (url == null)
            throw new IllegalArgumentException("The URL can't be null");
        if (url.length() == 0)
            throw new IllegalArgumentException("The URL can't be an empty string");
        // A pool connects once; disconnect clears the main connection before another connect can
        // succeed.
        if (mainConnection != null)
        {
            throw new HostConnectionException(null, 255, 4);
        }

        // StringTokenizer skips empty tokens, so "host::80" still gives two tokens. Any further
        // colon gives more than two tokens and is rejected.
        StringTokenizer tokens = new StringTokenizer(url, ":");
        if (tokens.countTokens() != 2)
            throw new IllegalArgumentException("The URL is supposed to have the format host:port");
        String host = tokens.nextToken();
        String thePort = tokens.nextToken();
        int port;
        // The port is only parsed, not range-checked.
        try { port = Integer.parseInt(thePort); } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("The port number was not parsable");
        }

        try
        {
            mainConnection = new DC390Connection();
            mainConnection.connect(host, port);
        } catch ( HostConnectionException e ) { mainConnection = null; throw e; }
    }

    /**
     * Disconnects from host.
     */
    public void disconnect()
    {
        // Not logged on: the pool is cleared, and the main connection, if any, is closed and its
        // reference cleared.
        if (mainSession == null)
        {
            getSessionPool().removeAllElements();
            if (mainConnection != null) { try { mainConnection.disconnect(); } catch (Exception ree) {} mainConnection = null; }
            return;
        }
        // The thread is stopped first so it does not act on sessions being disconnected here.
        if (skt != null) { skt.running = false; skt = null; }
        Enumeration foo = getSessionPool().elements();
        while (foo.hasMoreElements())
        {
            SessionWrapper sw = (SessionWrapper)(foo.nextElement());
            try
            {
                sw.getSession().getConnection().disconnect();
            } catch (Exception ree) {}
        }

        // release all session references
        getSessionPool().removeAllElements();
        mainSession = null;
        mainConnection = null;
    }

    private Vector getSessionPool()
    {
        if (sessionPool == null)
            sessionPool = new Vector();
        return sessionPool;
    }

    /**
     * Returns the value for the time out in milliseconds on idle
     * sessions in session pool. If an idle session
     * has not been used for so long the session should be terminated
     * and the resources should be freed. The default value should
     * be 300.000 milliseconds (five minutes).
     * @return Returns the specific value.
     */
    public long getSessionTimeOut()
    {
        return sessionTimeOut;
    }

    /**
     * Returns <code>true</code> if the session pool has logged on on the
     * data source and therefore it can provide new sessions to data requesters.
     * @return Returns <code>true</code> if the session pool has logged on
     * on the data source.
     */
    public boolean isLoggedOn()
    {
        return ( mainSession != null );
    }

    /**
     * Returns a session from the pool. Of all free sessions the one that
     * has been idle the longest is reused. If no session is free, a new
     * connection is split off the main connection and logged on with the
     * credentials of the main session.
     * @return Returns a session object.
     * @throws HostConnectionException Thrown in case of errors.
     */
    public synchronized Session lockSession() throws HostConnectionException
    {
        TraceRouter.println(2,2,"ManagedSessionPool.lockSession()");

        if (mainConnection == null)
            // Error : The connection has not been established
            throw new HostConnectionException(null, 255, 11);

        if (mainSession == null)
            // Error : The pool has not logged on on data source yet
            throw new HostConnectionException(null, 255, 32);

        SessionWrapper wrapper = null;

        // Find a free session/wrapper.
        Enumeration foo = getSessionPool().elements();
        while (foo.hasMoreElements())
        {
            SessionWrapper sw = (SessionWrapper)(foo.nextElement());
            if (!sw.inUse())
            {
                // The first free wrapper is claimed at once and may be swapped for an older one
                // below. The main session's wrapper is in the pool too, so it can be handed out
                // like any other.
                if (wrapper == null) // Found for the first time
                {
                    wrapper = sw;
                    wrapper.setInUse(true);
                } else // There is already a wrapper candidate -> Check which one has longer idle time
                {
                    // Strict comparison: among free sessions with equal lastUsed the one met first
                    // is kept. The swap releases the earlier candidate, so when the loop ends
                    // exactly one free wrapper is claimed, the one idle longest.
                    if (wrapper.getLastUsed() > sw.getLastUsed()) // sw is older
                    {
                        sw.setInUse(true);
                        wrapper.setInUse(false);
                        wrapper = sw; // Set new candidate
                    }
                }
            }
        }
        if (wrapper == null) // If no session was found that was free
        {
            TraceRouter.println(2,3,"Need to create another session");
            DC390Connection dc = null;
            DC390Session theSession = null;
            try
            {
                // The extra connection is split off the main one and logged on with the main
                // session's user ID and password. A failure in either step disconnects the split
                // connection and rethrows, so the pool never holds a wrapper for a half-built
                // session.
                dc = mainConnection.split();
                theSession = (DC390Session)(dc.logon(mainSession.getUserID(), mainSession.getPassword()));
            } catch (HostConnectionException hce)
            {
                if (dc != null) try { dc.disconnect(); } catch (Exception rem) {}
                throw hce;
            }
            wrapper = new SessionWrapper(theSession);
            wrapper.setInUse(true);
            getSessionPool().addElement(wrapper);
            TraceRouter.println(2,3,"Pool owns now " + getSessionPool().size() + " sessions.");
            // The killer thread clears its own reference when it ends, and disconnect or logoff
            // stop it. A missing thread is therefore restarted whenever the pool grows.
            if (skt == null)
            {
                skt = new SessionKillerThread(this);
            }
        } else
        {
            TraceRouter.println(2,3,"Provide a reused session");
        }
        // The stamp is set when the session is handed out, and releaseSession stamps it again.
        // Idle time is therefore counted from the last release.
        wrapper.setLastUsed(System.currentTimeMillis());
        wrapper.getSession().getConnection().setTimeOutSupport(true);
        wrapper.getSession().getConnection().setIdentifier(this);
        wrapper.getSession().sourcePool = this;
        // releaseSession sets the session invalid and this sets it valid again. A reference kept
        // after release is flagged until the session is locked anew.
        wrapper.getSession().setValid(true);
        return wrapper.getSession();
    }

    /**
     * Logs off from the data source, disconnects all pooled sessions
     * and clears the pool.
     */
    public void logoff()
    {
        DC390Session logoffSess = null;
        try
        {
            // Logging off needs a session, so one is locked for it. All errors are swallowed so
            // the pool is torn down even when the host logoff fails.
            logoffSess = (DC390Session)(lockSession());
            logoffSess.logoff();
        } catch (Throwable t)
        {
        }
        try { releaseSession(logoffSess); } catch (Throwable wahr) {}
        // Not logged on: only the pool is cleared, and the main connection is kept.
        if (mainSession == null) { getSessionPool().removeAllElements(); return; }
        if (skt != null) { skt.running = false; skt = null; }
        Enumeration foo = getSessionPool().elements();
        while (foo.hasMoreElements())
        {
            SessionWrapper sw = (SessionWrapper)(foo.nextElement());
            try
            {
                sw.getSession().getConnection().disconnect();
                sw.getSession().sourcePool = null;
                sw.getSession().setValid(false);
            } catch (Exception ree) {}
        }

        // release all session references
        getSessionPool().removeAllElements();
        mainSession = null;
        mainConnection = null;
    }


    /**
     * This call tries to connect on the host as it is described by the
     * parameters userid and password. If the logon is successfull
     * the session pool is opened for data requesters. Also the timer
     * that controls the removal of unused sessions from the session
     * pool is set going.
     * @param userid The tool provider's user id to be used for the
     * logon.
     * @param password The related password.
     * @throws HostConnectionException Thrown in case of problems occurring
     * with this operation.
     */
    public synchronized void logon( String userid, String password )
    throws HostConnectionException
    {
        if (userid == null || password == null)
            throw new IllegalArgumentException("Neither userId nor password can't be null");
        if (userid.trim().length() == 0 || password.trim().length() == 0)
            throw new IllegalArgumentException("Neither userId nor password can't be empty strings");

        if (mainSession != null)
            // Error : The connection has been established already
            throw new HostConnectionException(null, 255, 34);

        if (mainConnection == null)
            // Error : The connection has not been established yet
            throw new HostConnectionException(null, 255, 11);

        // A failed logon throws before the pool is touched. On success the pool is reset so that
        // it holds only the main session, marked free.
        mainSession = (DC390Session)mainConnection.logon(userid, password);
        getSessionPool().removeAllElements();
        SessionWrapper sw = new SessionWrapper(mainSession);
        sw.setLastUsed(System.currentTimeMillis());
        getSessionPool().addElement(sw);
        // Any running killer thread is stopped and a new one started for the new main session.
        if (skt != null) { skt.running = false; skt = null; }
        if (skt == null)
        {
            skt = new SessionKillerThread(this);
        }
    }

    /**
     * Releases a session for later reuse by same or potentially other
     * tool providers. If the parent connection of the session has been
     * closed meanwhile, the session is removed from the pool.
     * @param session The session to be released.
     * @throws HostConnectionException Thrown if the session does not
     * belong to this pool.
     */
    public synchronized void releaseSession( Session session )
    throws HostConnectionException
    {
        TraceRouter.println(2,2,"ManagedSessionPool.releaseSession()");
        if (session == null)
            return;

        if (!(session instanceof DC390Session))
            throw new IllegalArgumentException("This implementation expects DC390Session instances");

        SessionWrapper rtr = null;
        DC390Session nws = (DC390Session)session;

        // Locate wrapper of session to be released
        Enumeration foo = getSessionPool().elements();
        while (foo.hasMoreElements())
        {
            SessionWrapper sw = (SessionWrapper)(foo.nextElement());
            // Sessions are matched by identity, not by equals.
            if (sw.getSession() == nws)
            {
                rtr = sw; break;
            }
        }
        // A session that is not in this pool is rejected.
        if (rtr == null)
        {
            // Error : The session to be released is not from the pool because the wrapper can't be located
            throw new HostConnectionException(null, 255, 58);
        }

        // A session whose connection has closed is dropped from the pool rather than returned to
        // it.
        if (nws.getConnection().isConnected())
        {
            // Release session simply if it's not already gone
            rtr.setLastUsed(System.currentTimeMillis());
            rtr.setInUse(false);
            rtr.getSession().setValid(false);
            TraceRouter.println(2,3,"Release Session to pool");
        } else
        {
            getSessionPool().remove(rtr); // Remove broken or closed session object
        }
        if (skt == null)
        {
            skt = new SessionKillerThread(this);
        }
    }

    /**
     * Sets the value for the time out in milliseconds on idle
     * sessions in session pool. If an idle session
     * has not been used for so long the session should be terminated
     * and the resources should be freed. The default value should
     * be 300.000 milliseconds (five minutes).
     * @param newValue The new time out value in milliseconds.
     */
    public void setSessionTimeOut( long newValue )
    {
        // The value is not checked. Zero or a negative value drops every free session other than
        // the main one at the next check.
        sessionTimeOut = newValue;
    }

    /**
     * Returns a calendar object representing the time difference in that the
     * time zone of the data source is defined (according to the data source's
     * <code>DataAdapter</code> information). If time differences occur between
     * the tool provider's time zone where the data's time stamps define how
     * the data obtained here can be plotted.
     * @return Returns a calendar set to the according time. If this call fails
     * <code>null</code> is returned in that case.
     */
    public Calendar getTimeDifferenceAsCalendar()
    {
        Calendar cr = null;
        try
        {
            // This may trigger a host round trip through getDataSourceInformation. Any failure
            // there, or missing bytes, returns null.
            cr = UtilityCollection.convertTODtoCalendar((byte[])getDataSourceInformation().get("TIME DIFFERENCE"));
        } catch (Throwable t)
        {
        }
        return cr;
    }

    /**
     * Returns parsed information about the data source (DB2 version,
     * ...). The information is returned as an instance of
     * <code>java.util.HashMap</code> with standardized keys and values
     * as described in the documentation of the
     * <code>getDataSourceInformation()</code> of
     * <code>ManagedSessionPool</code>.
     * @return Returns a <code>HashMap</code> containing the information
     * @throws HostConnectionException Thrown in case of errors.
     */
    public HashMap getDataSourceInformation()
    throws HostConnectionException
    {
        // Filled on first use and then cached until updateDataSourceInformation runs again.
        if (dataSourceInfo == null)
            updateDataSourceInformation();

        return( dataSourceInfo );
    }

    /**
     * Entirely updates the data source information. Note that
     * calling this method does not normally need to be necessary.
     * @throws HostConnectionException Thrown in case of eros.
     */
    public void updateDataSourceInformation()
    throws HostConnectionException
    {
        // Take information from DCINF
        RequestArea ra = null;
        IFIParser parser = null;
        RepeatingBlock dcinf = null;
        Session sess = null;
        CounterTable ct = null;
        RepeatingBlock userTable = null;
        HashMap foo = new HashMap();

        TraceRouter.println(2,2,"DC390SessionPool.updateDataSourceInformation()");
        // The lock is taken outside the try, so a failed lock leaves nothing to release. Once it
        // succeeds, the finally always returns the session.
        sess = lockSession();
        try
        {
            try
            {
                ra = new RequestArea(((DC390Session)sess).getConnection().getHandle().getConversionTable(), (DC390Session)sess, 97, 5, 0)
                        .exchangeWithHost(((DC390Session)sess).getConnection().getHandle().getSocket());
                if (ra.getReturnCode() != 0)
                {
                    throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
                }
            } catch (IOException ioe)
            {
                throw new HostConnectionException(ioe, 255, 47);
            }
            // Fewer than 4 bytes of output is treated as invalid data source information.
            if (ra.getOutputAreaLength() < 4)
            {
                // Error : Incorrect data source information was returned
                throw new HostConnectionException(null, 255, 48);
            }
            TraceRouter.println(2,3,"> Parsing returned data source information");
            parser = new IFIParser(((DC390Session)sess).getConnection().getHandle().getConversionTable(), ((DC390Session)sess).getConnection().getHandle().getFieldTable());

            // Now look for the interesting info
            dcinf = (RepeatingBlock)parser.parseNestedCounters(ra.getOutputArea()).getCounterWithName("REPDCINF");

            // Grab this later
            ArrayList userInfo = new ArrayList();

            if (dcinf == null)
            {
                throw new HostConnectionException(null, 255, 49);
            }
            // Only the first table of the REPDCINF block is read.
            ct = dcinf.getTableAt(0); // This is a CounterTable

            userTable = (RepeatingBlock)ct.getCounterWithName("REPUIDS");
            if (userTable != null)
            {
                // We have user information here - parse it for each table
                Enumeration enume = userTable.elements();
                while (enume.hasMoreElements())
                {
                    CounterTable bar = (CounterTable)(enume.nextElement());
                    HashMap foo2_2 = new HashMap();
                    foo2_2.put("USERID", ((StringCounter)bar.getCounterWithName("QR4UID")).getValue().trim());
                    foo2_2.put("GROUPDID", ((StringCounter)bar.getCounterWithName("QR4GID")).getValue().trim());
                    foo2_2.put("TCPIP SESSIONS", new Integer(((IntCounter)bar.getCounterWithName("QR4SET")).getValue()));
                    foo2_2.put("APPC SESSIONS", new Integer(((IntCounter)bar.getCounterWithName("QR4SEA")).getValue()));
                    // Only the first byte of the binary counter is used, and Java bytes are
                    // signed: a byte of 0xFF becomes -1.
                    foo2_2.put("TRACE COLLECTORS PENDING", new Integer((((BinaryCounter)bar.getCounterWithName("QR4CRDP")).getValue())[0]));
                    foo2_2.put("TRACE COLLECTORS RUNNING", new Integer((((BinaryCounter)bar.getCounterWithName("QR4CRDR")).getValue())[0]));
                    foo2_2.put("TRACE COLLECTORS TOTAL", new Integer((((BinaryCounter)bar.getCounterWithName("QR4CRDT")).getValue())[0]));
                    TraceRouter.println(2,3,"> > Adding user " + foo2_2.get("USERID") + " to data source information");
                    userInfo.add(foo2_2);
                }
                if (!userInfo.isEmpty())
                    foo.put("USER INFORMATION", userInfo);
            }

            // Connect to CRD here to get info about datasets that might be of interest
            try
            {
                ra = new RequestArea(((DC390Session)sess).getConnection().getHandle().getConversionTable(), (DC390Session)sess, 55, 0, 0)
                        .exchangeWithHost(((DC390Session)sess).getConnection().getHandle().getSocket());
                if (ra.getReturnCode() != 0)
                {
                    throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
                }
            } catch (IOException ioe)
            {
                throw new HostConnectionException(ioe, 255, 47);
            }

            HostInputStream his = new HostInputStream(((DC390Session)sess).getConnection().getHandle().getConversionTable(), new ByteArrayInputStream(ra.getOutputArea()));
            ArrayList crdInfo = new ArrayList();
            try
            {
                // At most 8 CRD records are read. An IOException ends the loop quietly and keeps
                // the records parsed so far.
                for (int i = 0; i < 8; i++)
                {
                    HashMap foo3 = new HashMap();
                    int ls = 0;

                    // Write CRD info into foo3
                    if (his.available() < 46)
                    {
                        throw new HostConnectionException(null, 255, 50);
                    }
                    checkFieldID(his, "CRDDIAS", 12305);
                    foo3.put("ADDRESS SPACE NUMBER", new Integer(his.read()));    // Byte
                    checkFieldID(his, "CRDDISA", 12306);
                    // A status byte outside 0 to 8 leaves the STATUS key out of this record.
                    switch(his.read())
                    {
                        case 0: foo3.put("STATUS", "NOT AVAILABLE");
                        break;
                        case 1: foo3.put("STATUS", "NOT STARTED");
                        break;
                        case 2: foo3.put("STATUS", "STARTED");
                        break;
                        case 3: foo3.put("STATUS", "LOGON");
                        break;
                        case 4: foo3.put("STATUS", "SETUP");
                        break;
                        case 5: foo3.put("STATUS", "ALLOCATE");
                        break;
                        case 6: foo3.put("STATUS", "ACTIVATE PENDING");
                        break;
                        case 7: foo3.put("STATUS", "ACTIVATE");
                        break;
                        case 8: foo3.put("STATUS", "DEACTIVATE PENDING");
                        break;
                    }
                    checkFieldID(his, "CRDDIDZ", 12307);
                    foo3.put("DATASPACE SIZE", new Integer(his.readInt()));    // Long
                    checkFieldID(his, "CRDLEN", 12290);
                    ls = his.readInt();
                    checkFieldID(his, "CRDDIVS", 12308);
                    // The dataset name length is the CRDLEN value minus 8; for example, CRDLEN 52
                    // gives a 44-character name.
                    ls -= 8;
                    foo3.put("DATASET NAME", his.readString(ls).trim());    // rest of CRD
                    checkFieldID(his, "CRDDIVZ", 12309);
                    foo3.put("DATASET SIZE", new Integer(his.readInt()));    // Long
                    checkFieldID(his, "CRDQUID", 12318);
                    foo3.put("USERID", his.readString(8).trim());    // Char(8)
                    checkFieldID(his, "CRDQGID", 12319);
                    foo3.put("GROUPID", his.readString(8).trim());    // Char(8)
                    crdInfo.add(foo3);
                }
            } catch (IOException ioe) { }
            if (!crdInfo.isEmpty())
                foo.put("CRD INFORMATION", crdInfo);

            // The raw bytes are stored here; getTimeDifferenceAsCalendar converts them when asked.
            foo.put("TIME DIFFERENCE", ((BinaryCounter)ct.getCounterWithName("QR4TID")).getValue());
            foo.put("DB2 VERSION", ((StringCounter)ct.getCounterWithName("QR4DB2")).getValue().trim());
            foo.put("DATA SOURCE RELEASE", new Integer(((IntCounter)ct.getCounterWithName("QR4PMI")).getValue()));
            // When QR4PMIV exists it supplies the version and QR4PM the base version. Otherwise
            // QR4PM alone is the version.
            if (ct.getCounterWithName("QR4PMIV") != null)
            {
                foo.put("DATA SOURCE VERSION", ((StringCounter)ct.getCounterWithName("QR4PMIV")).getValue().trim());
                foo.put("DATA SOURCE BASE VERSION", ((StringCounter)ct.getCounterWithName("QR4PM")).getValue().trim());
            }
            else
                foo.put("DATA SOURCE VERSION", ((StringCounter)ct.getCounterWithName("QR4PM")).getValue().trim());
            byte tsBlob = ((BinaryCounter)ct.getCounterWithName("QR4TBS")).getValue()[0];
            // A value outside 1 to 4 leaves TRIAL STATUS out of the map.
            switch(tsBlob)
            {
                case 1: foo.put("TRIAL STATUS", "PAYED");
                break;
                case 2: foo.put("TRIAL STATUS", "TRIAL");
                break;
                case 3: foo.put("TRIAL STATUS", "RESTRICTED");
                break;
                case 4: foo.put("TRIAL STATUS", "INSTALL ERROR");
                break;
            }
            foo.put("TRIAL DAYS LEFT", new Integer(((IntCounter)ct.getCounterWithName("QR4TBD")).getValue()));
            foo.put("GROUP NAME", ((StringCounter)ct.getCounterWithName("QR4GRPN")).getValue().trim());
            foo.put("MEMBER NAME", ((StringCounter)ct.getCounterWithName("QR4MBRN")).getValue().trim());
            foo.put("OPERATING SYSTEM", "ZOS");
            // Any nonzero first byte counts as a sysplex.
            if (((BinaryCounter)ct.getCounterWithName("QR4DS")).getValue()[0] != 0)
                foo.put("SYSPLEX", "TRUE");
            else
                foo.put("SYSPLEX", "FALSE");

            // Find group members and put result into HashMap
            ArrayList al = parseDataSharingMembers(sess);
            // The key is set only for a non-empty list; a failed DISPLAY GROUP gives null and is
            // skipped.
            if ((al != null) && (al.size() > 0))
            {
                foo.put("DSG INFORMATION", al);
            }
            // The cache is replaced only after every step succeeded. A failure leaves the previous
            // map, or null, in place.
            dataSourceInfo = foo;
        } finally
        {
            releaseSession(sess);
        }
    }

    /**
     * Not supported by this implementation.
     * @return Never returns normally.
     * @throws HostConnectionException Always thrown, since the data collector
     * does not support data receivers.
     */
    public StoredDataReceiver createDataReceiver()
    throws HostConnectionException
    {
        throw new HostConnectionException(null, "Functionality not supported by DataCollector");
    }

    /**
     * Parse the information returned by DISPLAY GROUP.
     * @param sess The session to be used for execution of DB2Command.
     */
    private ArrayList parseDataSharingMembers(Session sess)
    {
        HashMap foo = null;
        ArrayList al = new ArrayList();
        int i = 0;
        StringTokenizer tokens = null;

        TraceRouter.println(2,2,"DC390SessionPool.queryDataSharingGroups()");
        try
        {
            DB2Command dbc = sess.createDB2Command("DISPLAY GROUP");
            dbc.execute();

            // Skip lines
            while ( i < dbc.lines())
            {
                if (dbc.getResult(i++).trim().toUpperCase().startsWith("MEMBER"))
                {
                    i++;
                    break;
                }
            }
            // Start parsing
            while (i < dbc.lines())
            {
                int j = 0;
                foo = new HashMap();
                String foo2 = dbc.getResult(i++);
                tokens = new StringTokenizer(foo2);
                // A line starting with --- ends the member list.
                if (foo2.trim().toUpperCase().startsWith("---"))
                    break;
                while (tokens.hasMoreTokens())
                {
                    String token = tokens.nextToken().trim().toUpperCase();
                    // Columns are taken by position. Tokens past the ninth are ignored, and a line
                    // with fewer tokens gives a map with fewer keys. A blank line still adds an
                    // empty map.
                    switch(++j)
                    {
                        case 1: foo.put("MEMBER", token);
                        break;
                        // A non-numeric member ID is stored as 0.
                        case 2: try { foo.put("ID", new Integer(token)); } catch (NumberFormatException nfe) { foo.put("ID", new Integer(0)); }
                        break;
                        case 3: foo.put("SUBSYSTEM", token);
                        break;
                        case 4: foo.put("COMMAND PREFIX", token);
                        break;
                        case 5: foo.put("STATE", token);
                        break;
                        case 6: foo.put("DB2 LEVEL", token);
                        break;
                        case 7: foo.put("SYSTEM NAME", token);
                        break;
                        case 8: foo.put("IRLM SUBSYSTEM", token);
                        break;
                        case 9: foo.put("IRLM PROCEDURE", token);
                        break;
                    }
                }
                // Store this information
                al.add(foo);
            }
        }
        catch (Throwable t) { al = null; }
        return al;
    }

    /**
     * Checks the next two bytes in the data stream to be the provided identifier.
     * If the identifiers do not match a HostConnectionException is thrown.
     * @throws HostConnectionException Thrown if the check fails.
     */
    private void checkFieldID( HostInputStream his, String fieldName, int fieldID )
    throws HostConnectionException
    {
        try
        {
            // Each field is preceded by a two-byte ID. A mismatch throws, but an IOException here
            // is swallowed, so the next read meets the end of the stream instead.
            if (his.readShort() != fieldID)
            {
                throw new HostConnectionException(null, 3, "Expected ID " + fieldName + " in CRD Query Output area but something else occurred.");
            }
        } catch (IOException ioe)
        {
        }
    }

    /**
     * An internally used inner class.
     */
    private static class SessionKillerThread
    extends Thread
    {
        public boolean running = true;
        private final DC390SessionPool pool;

        public SessionKillerThread( DC390SessionPool pool )
        {
            this.pool = pool;
            setName("DC390SessionPool->SessionKillerThread");
            // A daemon thread does not keep the JVM alive after the application ends.
            setDaemon(true);
            start();
        }

        public void run()
        {
            while (running)
            {
                long currentTime = System.currentTimeMillis();
                // Iterate through the connection pool and find connections which have been idle for longer than given timeout
                synchronized (pool)
                {
                Enumeration foo = pool.getSessionPool().elements();
                while (foo.hasMoreElements())
                {
                    SessionWrapper sw = (SessionWrapper)(foo.nextElement());
                    // A session is dropped only when it is free and idle strictly longer than
                    // sessionTimeOut. With the default 300000 ms, a session released at T is
                    // dropped at the first check after T + 300000, which can be up to 5 s later.
                    if (!sw.inUse() && (currentTime - sw.getLastUsed() > pool.sessionTimeOut))
                    {
                        // Candidate found
                        if (sw.getSession() != pool.mainSession)
                        {
                            // Not the always alive connection.
                            try {
                                pool.getSessionPool().removeElement(sw);
                                TraceRouter.println(2,3,"Remove and free obsolete session from pool");
                                TraceRouter.println(2,3,"Hold now " + pool.getSessionPool().size() + " sessions.");
                                sw.getSession().getConnection().disconnect();
                            } catch (Exception ree) { }
                        }
                    }
                }
                }
                // The running flag is read only once per cycle, so a stopped thread can take up to
                // 5 s to end.
                try { sleep(5000); } catch (InterruptedException ie) { }
            }
            // This lets the next lockSession, releaseSession or logon start a fresh thread.
            synchronized (pool) { if (pool.skt == this) pool.skt = null; }
        }
    }

    /**
     * An internal class representing an instance in the session pool.
     */
    private class SessionWrapper
    {
        private DC390Session theSession;
        private boolean isInUse;
        private long lastUsed;

        public SessionWrapper( DC390Session sess )
        {
            super();

            // lastUsed starts at 0 until set; lockSession and logon set it before the wrapper is
            // used.
            theSession = sess;
            isInUse = false;
        }

        public DC390Session getSession()
        {
            return theSession;
        }

        public boolean inUse()
        {
            return( isInUse );
        }

        public void setInUse( boolean newValue )
        {
            isInUse = newValue;
        }

        public long getLastUsed()
        {
            return lastUsed;
        }

        public void setLastUsed( long newValue )
        {
            lastUsed = newValue;
        }
    }
}
