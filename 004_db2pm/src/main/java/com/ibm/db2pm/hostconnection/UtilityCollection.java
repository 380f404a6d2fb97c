package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Connection;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390SessionPool;
import com.ibm.db2pm.hostconnection.backend.dcimpl.RequestArea;
import com.ibm.db2pm.hostconnection.backend.ims.IMSSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 *  This contains some static methods that are regularly used in this
 *  package.
 *
 */
public class UtilityCollection
{

    //~ Static fields/initializers ---------------------------------------------

    public static final String DBNAME = "DBNAME";
    public static final String RELEASE = "RELEASE";
    public static final String STATUS = "STATUS";
    public static final String  VERSION = "VERSION";

    //~ Static initializers ----------------------------------------------------

    /** Loads the driver if the jdbc driver to connect to the DB2 UDB is wanted */
    static
    {
        try
        {
            // Loading the driver class lets it register with DriverManager, which the JDBC ping
            // needs. A failure, including a linkage error, is only traced, so this class still
            // loads and the non-JDBC pools keep working.
            Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
        }
        catch (Throwable jeException)
        {
            // Can't find the driver class, then the access to the
            // DB2 backend is not possible
            TraceRouter.println(2L, 1, "UtilityCollection: Wasn't able to load DB2 driver to memory");
        }
    }

    //~ Methods ----------------------------------------------------------------

    /**
     *  Creates the according session pool to the URL. If the URL doesn't start
     *  with the JDBC start string the according session pool will be a pool
     *  which connects to a server with the DC/390 services.
     *
     * @param url The URL to pass to the session pool implementation.
     *
     * @return The created Session Pool which is not connected to its backend at all.
     *
     * @exception HostConnectionException in case the session pool instance
     * couldn't be created
     * @exception IllegalArgumentException in case the url was not passed
     *
     */
    public static ManagedSessionPool createSessionPool(String url)
                                                throws HostConnectionException
    {
        ManagedSessionPool pool = null;
    
        if (url == null)
        {
            throw new IllegalArgumentException("The URL can't be null");
        }
    
        if (url.trim().length() == 0)
        {
            throw new IllegalArgumentException("The URL can't be an empty string");
        }
    
        // The prefix test runs on the trimmed, lowercased URL, so " JDBC:..." also selects the UDB
        // pool.
        if (url.trim().toLowerCase().startsWith("jdbc:"))
        {
            pool = new UDBSessionPool();
        }
        else if (url.trim().toLowerCase().startsWith("ims:"))
        {
            pool = new IMSSessionPool();
        }
        else
        {
            // Every other URL, including a plain "host:port", gets the DC/390 pool; no format
            // check happens here.
            pool = new DC390SessionPool();
        }
    
        return pool;
    }

    /**
     *  Creates the according session pool to the URL. If the URL doesn't start
     *  with the JDBC start string the according session pool will be a pool
     *  which connects to a server with the DC/390 services.
     *  In contrast to the method @see createSessionPool this one also establish
     *  the physical connection to its backend.
     *
     * @param url The URL to pass to the session pool implementation.
     *
     * @return The created Session Pool which is connected to its backend.
     *
     * @exception HostConnectionException in case the session pool instance
     * couldn't be created
     * @exception IllegalArgumentException in case the url was not passed
     *
     */
    public static ManagedSessionPool createConnectedSessionPool(String url)
                                                throws HostConnectionException
    {
        ManagedSessionPool  pool = createSessionPool(url);
    
        if (pool != null)
        {
            // The pool receives the trimmed URL, and errors from connect propagate to the caller.
            pool.connect(url.trim());
        }
        else
        {
            throw new HostConnectionException(null, 0xFF, 0x00);
        }
    
        return pool;
    }

    /**
     *  Converts a time stamp in TOD (time of day according to mainframe description)
     *  to a Windows NT / *NIX time stamp in milliseconds.
     *
     *  @param tod the TOD value to convert
     *
     * @return Windows NT / *NIX time stamp in milliseconds out of the TOD value.
     */
    public static long convertTODtoTicks(byte[] tod)
    {
    
        // Take the TOD value of the epoch 1970/01/01 00:00:00, that's 0x7D 91 04 8B
        // CA 00 00 00 in this case
        byte[] epochOffset = {0x7D, (byte) 0x91, 0x04, (byte) 0x8B, (byte) 0xCA, 0x00, 0x00, 0x00};
        // Nine bytes with a leading zero make BigInteger read the eight TOD bytes as unsigned;
        // otherwise a TOD with the top bit set would come out negative. tod needs at least eight
        // bytes: a shorter array throws ArrayIndexOutOfBoundsException, and bytes past the eighth
        // are ignored. One microsecond is 4096 TOD units, so a TOD 4,096,000 units above the epoch
        // value gives 1 ms, and any sub-millisecond rest is dropped.
        byte[] concattedTOD = new byte[9];
    
        // Copy the number behind a leading zero byte so it is taken as unsigned
        System.arraycopy(tod, 0, concattedTOD, 1, 8);
    
        // Now subtract the epoch offset and scale the TOD units down to milliseconds.
        return ((new BigInteger(concattedTOD)
                       .subtract(new BigInteger(epochOffset)).longValue() / 4096) / 1000);
    }

    /**
     *  Converts the TOD to a calendar object.
     *
     * @param tod The TOD time stamp taken over from the host
     *
     * @return The GMT equivalent time stamp to the TOD materialized in a
     * calendar object.
     *
     * @see #convertTODtoTicks(byte[])
     */
    public static Calendar convertTODtoCalendar(byte[] tod)
    {
        // The GMT zone only decides how fields such as the hour read; the instant is the same in
        // every zone.
        Calendar  reply = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

        reply.setTime(new Date(convertTODtoTicks(tod)));

        return reply;
    }

    /**
    *  Converts a calendar to a TOD value.
    *
    * @param cal the calendar to convert
    *
    * @return a TOD value representing the calendar object.
    *
    */
    public static byte[] convertCalendarToTOD(Calendar cal)
    {
        // Only the instant counts, so the calendar's time zone has no effect on the TOD.
        return convertTicksToTOD(cal.getTime().getTime());
    }

    /**
     *  Converts a Windows NT / *NIX time stamp in milliseconds to a time stamp in
     *  TOD (time of day according to mainframe description).
     *
     *  @param ticks Windows NT / *NIX time stamp in milliseconds to conver into
     *  a TOD value.
     *
     * @return a TOD value representing the ticks parameter
     */
    public static byte[] convertTicksToTOD(long ticks)
    {
        // Take the TOD value of the epoch 1970/01/01 00:00:00, that's 0x7D 91 04 8B
        // CA 00 00 00 in this case
        byte[] epochOffset = {0x7D, (byte) 0x91, 0x04, (byte) 0x8B, (byte) 0xCA, 0x00, 0x00, 0x00};
        byte[] newTOD = new byte[8];
        // A millisecond is 4,096,000 TOD units, that is 4096 per microsecond times 1000. For
        // example, 1 ms after the epoch adds 0x3E8000 to the epoch value.
        BigInteger tempValue = BigInteger.valueOf(ticks).multiply(new BigInteger("4096000"));
    
        // Add the TOD epoch offset to the time scaled to TOD units
        byte[] tempTOD = tempValue.add(new BigInteger(epochOffset)).toByteArray();
    
        // Fill the new TOD value with 0 bytes
        for (int i = 0; i < newTOD.length; i++)
        {
            newTOD[i] = 0;
        }
    
        // unparse the new TOD value by copying its value into the byte array.
        // If the returned array from the BigInteger object is greater than
        // the expected value, just take the right part and if the value is
        // too small just copy the returned part to the right part of the array.
        if (tempTOD.length >= 8)
        {
            // toByteArray returns a minimal two's complement form. It carries a ninth, leading
            // sign byte when the top bit of the 64-bit value is set, and keeping the rightmost
            // eight bytes drops it.
            System.arraycopy(tempTOD, tempTOD.length - newTOD.length,
                             newTOD, 0, newTOD.length);
        }
        else
        {
            // A shorter array is right-aligned behind zero bytes, so the result is always eight
            // big-endian bytes.
            System.arraycopy(tempTOD, 0, newTOD, newTOD.length - tempTOD.length,
                             tempTOD.length);
        }
    
        return newTOD;
    }

    /**
     *  Ping a server with the difference when a JDBC connection string is passed
     *  and the original DC/390 42F5. With a JDBC string an SQL request is performed
     *  on the DB2/UDB server. So when a result comes back the server is regarded as
     *  reachable.
     *
     *  @param url The URL to connect to
     *
     * @return contains all version informations of the contacted server
     * in case of ping success. The following keys are supported:
     *
     * <p>
     *  <ul><b>Host DC/390 Server keys</b>
     *      <li> @see UtilityCollection#VERSION -&gt; &lt;HS-VERSION, unsigned int&gt;</li>
     *      <li> @see UtilityCollection#RELEASE -&gt; &lt;HS-RELEASE, unsigned int&gt;</li>
     *      <li> @see UtilityCollection#DBNAME -&gt; &lt;DATABASE-NAME, String&gt;</li>
     *      <li> @see UtilityCollection#STATUS -&gt; &lt;INTERNAL-STATUS, int&gt;</li>
     *  </ul>
     *
     * <br>
     *  <ul><b>DB2/UDB Server</b>
     *	    <li> @see UtilityCollection#VERSION -&gt; &lt;collection of versions, versions of different
     *  components, ArrayList&gt; </li>
     *  </ul>
     * </p>
     *
     * @exception IllegalArgumentException in case the URL String is not supplied
     * or incorrectly formatted.
     */
    public static Properties ping(String url)
    {
    
        // Test parameter
        if (url == null)
        {
            throw new IllegalArgumentException("The URL can't be null");
        }
    
        if (url.trim().length() == 0)
        {
            throw new IllegalArgumentException("The URL can't be an empty string");
        }
    
        // This is the prefix test of createSessionPool, run on the trimmed, lowercased URL, so
        // every other URL, including an "ims:" one, must parse as host and port.
        if (!url.trim().toLowerCase().startsWith("jdbc:"))
        {
    
            // OK, it seems not to be a JDBC string, then we just take it as DC/390 server
            // This contains now, the host name and the according port
            StringTokenizer tokenizer = new StringTokenizer(url, ":");
            String  hostname = null;
            int port = 0;
    
            // StringTokenizer skips empty tokens, so "host::5000" still counts as two tokens,
            // while an address with more colons is rejected. The port range is not checked here.
            if (tokenizer.countTokens() == 2)
            {
                hostname = tokenizer.nextToken().trim();
    
                try
                {
                    port = Integer.parseInt(tokenizer.nextToken().trim());
                }
                catch (NumberFormatException e)
                {
                    throw new IllegalArgumentException("The port is not parsable");
                }
            }
            else
            {
                throw new IllegalArgumentException("The URL is supposed to have host and port");
            }
    
            return pingDC390(hostname, port);
        }
        else
        {
            return pingPMServer(url.trim());
        }
    }

    /**
     *  Ping a server via the DC/390 interface at address and port.
     *
     *  @param address the server address to connect to
     *  @param port the port to connect to
     *
     * @return contains all version informations of the contacted server
     * in case of ping success. The following keys are supported:
     *
     * <p>
     *  <ul><b>Host DC/390 Server keys</b>
     *      <li> @see UtilityCollection#VERSION -&gt; &lt;HS-VERSION, unsigned int&gt;</li>
     *      <li> @see UtilityCollection#RELEASE -&gt; &lt;HS-RELEASE, unsigned int&gt;</li>
     *      <li> @see UtilityCollection#DBNAME -&gt; &lt;DATABASE-NAME, String&gt;</li>
     *      <li> @see UtilityCollection#STATUS -&gt; &lt;INTERNAL-STATUS, int&gt;</li>
     *  </ul>
     * </p>
     */
    private static Properties pingDC390(String address, int port)
    {
        DC390Connection conn = new DC390Connection();
        DC390Connection.Handle handle = null;
        HostInputStream       input = null;
        RequestArea       request = null;
        Properties      keys = null;
    
        try
        {
            handle = conn.lowlevelConnect(address, port);
            request = new RequestArea(0x61, 0x06, 0x00).exchangeWithHost(handle.getSocket());
    
            // A nonzero return code, or any exception below, leaves keys null, so the caller gets
            // null rather than an exception for a server that does not answer.
            if (request.getReturnCode() == 0)
            {
                input = new HostInputStream(new ConversionTable(), new ByteArrayInputStream(request.getOutputArea()));
    
                int version;
                String dbName  = null;
                int status = 0;
    
                // Reply layout as read here: one byte with the version in the high nibble and the
                // release in the low nibble, three skipped bytes, a four-character name, then a
                // four-byte status. For example, 0x42 gives version 4 and release 2.
                version = input.read();
                input.skip(3);
                dbName = input.readString(4);
                status = input.readInt();
    
                keys = new Properties();
                keys.put(VERSION, new Integer((version & 0xF0) >> 4));
                keys.put(RELEASE, new Integer((version & 0x0F)));
                keys.put(DBNAME, dbName);
                keys.put(STATUS, new Integer(status));
            }
        }
        catch (Exception e)
        {
    
            // The ping failed, no properties are returned
        }
        finally
        {
    
            // This connection is not needed anymore, just release it.
            try
            {
                if (handle != null)
                {
                    // The socket is closed on success and failure alike. Close errors are ignored
                    // so they cannot replace the result.
                    handle.getSocket().close();
                }
            }
            catch (Exception e)
            {}
        }
    
        return keys;
    }

    /**
     * Accepts "url", "url,user" or "url,user,password". With only a user, that value also serves
     * as the password; without a comma the built-in defaults are used. Returns null when no row is
     * read or the connection or query fails.
     */
    private static Properties pingPMServer(String urlExt)
    {

        Properties      reply = null;
        Connection      con = null;
        String      url = null;
        String      user = "db2pm";
        String      password = "db2pm";
        Statement             statement = null;
        ResultSet             rs = null;
    
        // Check for name and password in the string
        if (urlExt.indexOf(",") != -1)
        {
            // Commas separate the fields, so the JDBC URL itself cannot contain one. Empty tokens
            // are skipped: "url,,pw" makes both user and password "pw".
            StringTokenizer tokenizer = new StringTokenizer(urlExt, ",");
    
            url = tokenizer.nextToken().trim();
            // A trailing comma with nothing after it makes nextToken throw NoSuchElementException
            // to the caller, since this parsing runs before the try block.
            user = tokenizer.nextToken().trim();
    
            if (tokenizer.hasMoreTokens())
            {
                password = tokenizer.nextToken().trim();
            }
            else
            {
                password = user;
            }
        }
        else
        {
            url = urlExt;
        }
    
        try
        {
    
            con = DriverManager.getConnection(url, user, password);
            statement = con.createStatement();
            rs  = statement.executeQuery("SELECT KEY, VALUE FROM DB2PE.VERSION");
    
            String      key;
            String      value;
            Object      oldValue = null;
    
            while (rs.next())
            {
                // A NULL key or value makes the Properties call throw NullPointerException. The
                // catch below takes it, and the rows gathered before it are returned.
                key = rs.getString(1);
                value = rs.getString(2);
                oldValue = null;
    
                if (reply == null)
                {
                    reply = new Properties();
                }
    
                // Repeated keys collect into an ArrayList in row order: rows (VERSION, a) and
                // (VERSION, b) give VERSION → [a, b]. A value may therefore be a String or an
                // ArrayList.
                if ((oldValue = reply.get(key)) != null)
                {
                    if (oldValue instanceof ArrayList)
                    {
                        ((ArrayList)oldValue).add(value);
                    }
                    else
                    {
                        ArrayList  list = new ArrayList();
    
                        list.add(oldValue);
                        list.add(value);
                        reply.put(key, list);
                    }
                }
                else
                {
                    reply.put(key, value);
                }
            }
        }
        catch (Throwable e) {
           // Any failure, including a missing driver, is printed and not rethrown; reply then
           // holds the rows read before it, or null.
           e.printStackTrace();
        }
        finally
        {
           UDBToolBox.secureClose(statement);
           UDBToolBox.secureClose(rs);
           UDBToolBox.secureClose(con);
        }
    
        return reply;
    }
}
