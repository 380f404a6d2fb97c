package com.ibm.db2pm.hostconnection;

import com.ibm.datatools.perf.repository.api.legacy.peclient.util.PEClientOSGiUtilities;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.os.OSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Connection;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390SessionPool;
import com.ibm.db2pm.hostconnection.backend.dcimpl.RequestArea;
import com.ibm.db2pm.hostconnection.backend.udbimpl.GlobalSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.services.evaluator.TimeData;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

public class UtilityCollection {
	public final static String VERSION = "VERSION";
	public final static String RELEASE = "RELEASE";
	public final static String DBNAME = "DBNAME";
	public final static String STATUS = "STATUS";

	private final static String COL_MEMBER_ID = "MEMBER_ID";
	private final static String COL_HOSTNAME = "HOSTNAME";	
	
	private static boolean catalogSupport = false;
	private static Integer checkSwing = null;
	
	/* Keys of the node maps returned by getCatalog()
	 */
	public final static String NK_NODE_NAME = "NODE NAME";
	public final static String NK_HOST_NAME = "HOST NAME";
	public final static String NK_SERVICE = "SERVICE";
	public final static String NK_COMMENT = "COMMENT";
	public final static String NK_DATABASES = "DATABASES";
	
	/* Keys of the database maps held in the DATABASES entry of a node map
	 */
	public final static String DK_DATABASE_NAME = "DATABASE NAME";
	public final static String DK_DATABASE_ALIAS = "DATABASE ALIAS";
	public final static String DK_COMMENT = "COMMENT";
	public final static String DK_PATH = "PATH";
	
	static {
		/* Force the DB2 driver to be loaded.
		 */
		try {
			// A missing driver is only traced, so the class still initializes. isDB2DriverLoaded
			// reports the result.
			JDBCDriverManager.getInstance().getDefaultDriverType().loadDriverClass();
		} catch (Throwable thr) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, 
			                    "UtilityCollection: Wasn't able to load DB2 driver to memory");
		}
 	
		/* The native catalog library is only loaded if we are NOT running in an OSGi server
		 */
	 	if (!PEClientOSGiUtilities.getInstance().isRunningInOSGiServer()){
			switch (OSUtilities.getJVMBitWidth()) {
			case 32:
				/* loading 32 bit native lib */
				try {
					System.loadLibrary("db2pecat");
					catalogSupport = true;
				} catch (Throwable t) {
					TraceRouter.println(TraceRouter.HOSTCONN, 
					                    TraceRouter.ERROR, 
							    "UtilityCollection: Wasn't able to load the external 32 Bit db2pecat");
				}
				break;
			}
			
			// A 32-bit JVM whose 32-bit library failed also tries the 64-bit one.
			if ((!catalogSupport) && 
			    ((OSUtilities.getJVMBitWidth() == 32) || 
			     (OSUtilities.getJVMBitWidth() == 64))) {
				/* If no library has been loaded so far, but running on 32 or 64 bits,
				 * try to load the 64 bit library
				 */
				try {
					System.loadLibrary("db2pecat64");
					catalogSupport = true;
					TraceRouter.println(TraceRouter.HOSTCONN, 
					                    TraceRouter.DETAILED,
	   				                    "UtilityCollection: Managed to load the external 64 Bit db2pecat instead");
				} catch (Throwable t) {
					TraceRouter.println(TraceRouter.HOSTCONN, 
					                    TraceRouter.ERROR,
	   				                    "UtilityCollection: Also wasn't able to load the external 64 Bit db2pecat");
				}
			}
		} // if (!PEClientOSGiUtilities.getInstance().isRunningInOSGiServer())
	}
	
	public static ManagedSessionPool createSessionPool(String url) {
		ManagedSessionPool ret = null;

		/* Input check
		 */
		if (url == null) {
			throw new IllegalArgumentException("The URL can't be null");
		}

		if (url.trim().length() == 0) {
			throw new IllegalArgumentException("The URL can't be an empty string");
		}

		/* Evaluate the connection URL
		 */
		if (NLSUtilities.toLowerCase(url.trim()).startsWith("jdbc:")) {
			/* UDB connection required
			 */
			ret = GlobalSessionPool.getInstance().getSessionPool(url);
		} else {
			/* host connection required
			 */
			ret = new DC390SessionPool();
		}
		
		return(ret);
	}
	
	public static ManagedSessionPool createConnectedSessionPool(String url) throws HostConnectionException {
		ManagedSessionPool ret = createSessionPool(url);
		
		if (ret != null) {
			// The pool is connected with the trimmed URL. A null pool is reported as 255/0.
			ret.connect(url.trim());
		} else {
			throw new HostConnectionException(null, 255, 0);
		}
		
		return(ret);
	}
	
	public static long convertTODtoTicks(byte[] source) {
		long micros = convertTODtoMicros(source);
		// Ticks are milliseconds since SINCE_1900, as used by setTimeInMillis. For example, 1500
		// micros gives 1 tick; the remainder is dropped.
		return(micros / 1000);
	}
	
	/* TOD clock value of 01.01.1970 00:00:00 GMT
	 */
	private final static byte[] SINCE_1900 = {0x7D, (byte) 0x91, 0x04, (byte) 0x8B, (byte) 0xCA, 00, 00, 00 };

	public static long convertTODtoMicros(byte[] source) {
		byte[] enhanced = new byte[9];
		// The 8 TOD bytes go behind a leading zero byte, so BigInteger reads them as unsigned.
		// Without it, a TOD whose top bit is set would read as negative. Only the first 8 bytes of
		// source are used, and source must have at least 8.
		System.arraycopy(source, 0, enhanced, 1, 8);
		BigInteger value = new BigInteger(enhanced);
		BigInteger since = new BigInteger(SINCE_1900);
		BigInteger diff = value.subtract(since);
		// TOD values earlier than SINCE_1900 give a negative result. Long division truncates
		// toward zero.
		return(diff.longValue() / 4096L);
	}
	
	/**
	 * Given a TOD, a calendar object with same date value (in ticks) within GMT timezone
	 * is returned.
	 * @param source The TOD clock to be converted
	 * @return the date calendar object of source 
	 */
	public static Calendar convertTODtoCalendar(byte[] source) {
		Calendar ret = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		ret.setTimeInMillis(convertTODtoTicks(source));
		return(ret);
	}
	
	public static TimeData convertTODToTimeData(byte[] tod){
		
		BigInteger magicNumber = new BigInteger("4096000");
		byte[] bytes = new byte[9]; 
		System.arraycopy(tod, 0, bytes, 1, 8);		
		BigInteger todInt = new BigInteger(bytes);
		BigInteger firstYear = new BigInteger(SINCE_1900);		
		BigInteger diff = null;
		BigInteger result = null;
		// A TOD at or below SINCE_1900 is used as-is, not subtracted, so small raw values are
		// treated as offsets.
		if(todInt.compareTo(firstYear) > 0){
			diff = todInt.subtract(firstYear);
		}else{
			diff = todInt;
		}
		result = diff.divide(magicNumber);	
		// The threshold is compared against the quotient, not the raw TOD. Results at or below it
		// are passed to TimeData unchanged.
		if(result.longValue() > 94608000000L){
			result = result.add(new BigInteger("62167219200000"));
		}
		return new TimeData(result.longValue());
		
	}


	private final static byte[] EMPTY = new byte[8];
	
	/**
	 * Converts a calendar value into a TOD clock.
	 * @param cal the calendar to be converted
	 * @return the TOD value
	 */
	public static byte[] convertCalendarToTOD(Calendar cal){

		// The calendar is cloned so the caller's time zone isn't changed. The millisecond value
		// doesn't depend on the zone anyway.
		Calendar newCal = (Calendar) cal.clone();
		newCal.setTimeZone(TimeZone.getTimeZone("GMT"));

		return convertTicksToTOD(newCal.getTime().getTime());
	}

	public static byte[] convertTicksToTOD(long source) {
		byte[] ret = new byte [8];
		
		BigInteger millis = BigInteger.valueOf(source);
		// This is the inverse of convertTODtoTicks. Because the product is a multiple of 4096 *
		// 1000, ticks survive a round trip exactly. For example, 1 tick adds 4096000 to
		// SINCE_1900.
		millis = millis.multiply(new BigInteger("4096000")); // 4096 * 1000
		millis = millis.add(new BigInteger(SINCE_1900));  
		
		// toByteArray adds a leading sign byte when the top bit of the 8-byte value is set, giving
		// 9 bytes. Keeping the last 8 bytes drops that byte. Any higher bytes are dropped too, so
		// the TOD wraps.
		byte[] raw = millis.toByteArray();
		System.arraycopy(EMPTY, 0, ret, 0, ret.length); // initialize
		
		if (raw.length >= 8) {
			System.arraycopy(raw, raw.length -8, ret, 0, 8);	// was fehlt kommt weg!
		} else {
			// Short results are right-aligned, with zero bytes in front.
			System.arraycopy(raw, 0, ret, 8 - raw.length, raw.length); // auffuellen mit 0
		}
		
		return (ret);
	}
	
	/**
	 * Pings a DC390 host (host:port) or a PE server (JDBC URL).
	 * For a DC390 host, the Properties object returned contains RC and RS and, on success,
	 * VERSION, RELEASE, DBNAME and STATUS.
	 * For a PE server, the key/value pairs of the version table are returned.
	 * @param url the URL of the target host
	 * @return the Properties for the ping info
	 */
	public static Properties ping(String url) {
		if (url == null) {
			throw new IllegalArgumentException("The URL can't be null");
		}

		if (url.trim().length() == 0) {
			throw new IllegalArgumentException("The URL can't be an empty string");
		}
		
		checkSwingThread();

		/* Evaluate the connection URL
		 */
		if (NLSUtilities.toLowerCase(url.trim()).startsWith("jdbc:")) {
			/* UDB
			 */
			return(pingPMServer(url.trim()));
		} else {
			/* host
			 */
			StringTokenizer tokenizer = new StringTokenizer(url, ":");
			String shost = null;
			String sport = null;
			int iport = 0;
			
			// StringTokenizer skips empty tokens, so "host::5000" also passes. The port range is
			// not checked. For example, "myhost:5000" gives host myhost and port 5000.
			if (tokenizer.countTokens() != 2) {
				throw new IllegalArgumentException("The URL is supposed to have host and port");
			}
			
			shost = tokenizer.nextToken().trim();
			sport = tokenizer.nextToken().trim();
			
			try {
				iport = Integer.parseInt(sport);
			} catch (NumberFormatException nfx) {
				throw new IllegalArgumentException("The port is not parsable");
			}
		
			return(pingDC390(shost, iport));
		}
	}
	
	/**
	 * Sends a ping request to a DC390 host.
	 * @param host the host name
	 * @param port the port number
	 * @return the ping info
	 */
	private static Properties pingDC390(String host, int port) {
		Properties ret = new Properties();		
		DC390Connection pingConn = new DC390Connection();
		DC390Connection.Handle handle = null;
		RequestArea request = null;
		RequestArea answer = null;
		
		// This method never throws. Every outcome is reported through RC and RS, and any failure
		// other than a HostConnectionException becomes 255/33.
		try {
			handle = pingConn.lowlevelConnect(host, port);
			request = new RequestArea(97, 6, 0);				
			answer = request.exchangeWithHost(handle.getSocket());
			
			ret.put("RC", new Integer(answer.getReturnCode()));
			ret.put("RS", new Integer(answer.getReasonCode()));
			
			if (answer.getReturnCode() == 0) {
				HostInputStream his = new HostInputStream(new ConversionTable(), new ByteArrayInputStream(answer.getOutputArea()));
				String dbn = null;
				int vrs = 0;
				int stt = 0;
				
				// The first byte holds the version in its high nibble and the release in its low
				// nibble. For example, 0x81 gives VERSION 8 and RELEASE 1.
				vrs = his.read();		
				his.skip(3);
				dbn = his.readString(4);
				stt = his.readInt();
				
				ret.put(VERSION, new Integer((vrs & 0xf0) >> 4));
				ret.put(RELEASE, new Integer((vrs & 0x0F)));
				ret.put(DBNAME, dbn);
				ret.put(STATUS, new Integer(stt));
			}
		} catch (HostConnectionException hce) {
			ret.put("RC", new Integer(hce.getReturnCode()));
			ret.put("RS", new Integer(hce.getReasonCode()));
		} catch (Throwable any) {		
			ret.put("RC", new Integer(255));	
			ret.put("RS", new Integer(33));		
		}
		
		// The socket is closed whether the exchange succeeded or failed, and close errors are
		// ignored.
		try {
			if (handle != null) {
				handle.getSocket().close();
			}
		} catch (Exception ign) {
			/* nothing here
			 */
		}

		return(ret);
	}
	
	/**
	 * Helper method. Intends to make simpler the host connection event listener management.
	 * The events of type int to register to should be define by client classes implementing
	 * the {@link HostConnectionEventListener} interface.
	 * Example:<br>
	 * <code>
	 * class TagConTab implements HostConnectionEventListener &#123;<br>
	 *  public final static int SQL_CONNECTION_ESTABLISHED = 10;<br>
	 *  hostConnectionEventHappened(int action, Object data1, Object data2) &#123;<br>
	 *    ...<br>
	 *  &#125;<br>
	 * &#125;<br>
	 * </code>
	 * <p>
	 * <code>
	 * TagConTab tab = new TagConTab(...);<br>
	 * someObject.registerHCEventListener(UtilityCollection.addHCEventListener(null, TagConTab.SQL_CONNECTION_ESTABLISHED, tab);
	 * </code>
	 * <p>
	 * @param registerTo The HashMap holding the registered listeners. Can be null
	 * @param eventID The event to register to. Has to be a defined static int constant from the client class
	 * @param listener The listener to register
	 * @return An HashMap holding the registered listeners
	 */
	public static HashMap<Integer, ArrayList> addHCEventListener(HashMap<Integer, ArrayList> registerTo, int eventID, HostConnectionEventListener listener) {
		// With a null listener the input map is returned unchanged, possibly null. Callers must
		// keep the returned map, since a new one is created when registerTo is null.
		HashMap<Integer, ArrayList> ret = registerTo;
		
		if (listener != null) {		
			Integer id = new Integer(eventID);
			ArrayList<HostConnectionEventListener> list = null;
			
			if (ret == null) {
				ret = new HashMap<Integer, ArrayList>();
			}
			
			/* ensure that only one thread at a time is working
			 * on the HashMap. 
			 */
			synchronized (ret) {
			
				list = ret.get(id);
				
				if (list == null) {
					list = new ArrayList<HostConnectionEventListener>();
					ret.put(id, list);
				}
				
				// A listener registered twice for one event is kept once.
				if (!list.contains(listener)) {
					list.add(listener);
				}
			}     // synchronized
		}
		
		return(ret);
	}
	
	/**
	 * Removes a listener for the given event.
	 * @param removeFrom The HashMap holding the registered listeners. Can be null
	 * @param eventID The event the listener was registered to
	 * @param listener The listener to remove
	 * @return The HashMap holding the remaining listeners, or null if none is left
	 */
	public static HashMap removeHCEventListener(HashMap removeFrom, int eventID, HostConnectionEventListener listener) {
		HashMap ret = removeFrom;
		
		if ( (ret != null)
		&&   (listener != null)) {
			
			synchronized (ret) {
				Integer id = new Integer(eventID);
				ArrayList list = (ArrayList) ret.get(id); 
			
				if (list != null) {
					list.remove(listener);
					// Empty lists are removed so that an empty map can be detected and null
					// returned. Callers must replace their reference with the result.
					if (list.size() == 0) {
						ret.remove(id);
					}
				}
				
				if (ret.size() == 0) {
					ret = null;
				}
			}	// synchronized
		}
		
		return(ret);
	}
	
	/**
	 * Notifies all listeners registered for the given event.
	 * @param listeners The HashMap holding the registered listeners. Can be null
	 * @param eventID The event that happened
	 * @param source The event source
	 * @param value The event value
	 */
	public static void sendHCEvent(HashMap listeners, int eventID, Object source, Object value) {
		if (listeners != null) {
			Integer id = new Integer(eventID);
			ArrayList list = (ArrayList) listeners.get(id);
			
			if (list != null) {
				HostConnectionEventListener hcel = null;
				/* fire in reverse order in order to get the repaint
				 * call fired at first by the last installed element
				 */
				for (int i = list.size() - 1; i >= 0; i--) {
					hcel = (HostConnectionEventListener) list.get(i);
					hcel.hostConnectionEventHappened(eventID, source, value);
				}
			}
		}
	}
	
	/**
	 * Reads the key/value pairs of the PE server version table.
	 * @param url a JDBC URL pointing to a PE database, optionally followed by ",user" or ",user,password"
	 * @return The version given by the version table, or null if no rows could be read
	 */
	private static Properties pingPMServer(String url) {
		Properties ret = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String user = "db2pm";
		String pass = "db2pm";
		
		// The URL may be followed by ",user" or ",user,password". With only a user given, the
		// password equals the user. So the JDBC part itself must not contain a comma.
		if (url.indexOf(",") != -1) {
			StringTokenizer tokenizer = new StringTokenizer(url, ",");

			url = tokenizer.nextToken().trim();
			user = tokenizer.nextToken().trim();
			
			if (tokenizer.hasMoreTokens()) {
				pass = tokenizer.nextToken().trim();
			} else {
				pass = user;
			}
		}
		
		try {
			conn = JDBCDriverManager.getInstance().getConnection(url, user, pass);
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT KEY, VALUE FROM DB2PM.VERSION");
			
			while (rs.next()) {
				String key = rs.getString(1);
				String value = rs.getString(2);
				Object content = null;
				
				if (ret == null) {
					ret = new Properties();
				}
				
				// Repeated keys are collected into an ArrayList in row order, so a value is either
				// a String or an ArrayList.
				if ((content = ret.get(key)) != null) {
					if (content instanceof ArrayList) {
						((ArrayList) content).add(value);
					} else {
						ArrayList newList = new ArrayList();
						newList.add(content);
						newList.add(value);
						ret.put(key, newList);
					}
				} else {
					ret.put(key, value);
				}
			}	// while more rows
		} catch (Throwable thr) {
			thr.printStackTrace();
		} finally {
			UDBToolBox.secureClose(stmt);
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(conn);
		}
		
		return(ret);
	}
	
	/**
     * 
     * @return whether the native catalog library has been loaded
     */
	public static boolean hasCatalogSupport() {
		// This is set only by the static initializer. When it is false, the native catalog methods
		// throw UnsatisfiedLinkError, so callers check this first.
		return(catalogSupport);
    }

	/**
	 * Returns the indicator whether the PM server
	 * JDBC driver for the database has been loaded.
	 * 
	 * @return The indicator whether the PM server
	 * 			   JDBC driver for the database has been loaded. 
	 */
	public static boolean isDB2DriverLoaded() {
		return JDBCDriverManager.getInstance().getDefaultDriverType().isDriverClassLoaded();
	}
	
	/**
	 * <b>Deprecated: Better use <code>UtilityCollection.getCatalogExt</code>.</b><br>
	 * Returns the cataloged nodes as a list of maps keyed by the NK_ constants. The
	 * NK_DATABASES entry of each node holds a list of maps keyed by the DK_ constants.
	 */
	@Deprecated
	public static native ArrayList getCatalog() throws HostConnectionException;
	
	/**
	 * <b>Deprecated: Better use <code>UtilityCollection.catalogTCPIPNodeExt</code>.</b><br>
	 * Creates a new entry in the host node table.
	 * @param nodeName node alias. Can't be null
	 * @param comment a comment string. Can be empty, but not null
	 * @param hostName host IP or DNS name string. Can't be null
	 * @param service The name of the PM server instance or its TCP/IP port number
	 */
	@Deprecated
	public static native void catalogTCPIPNode(String nodeName, String comment, String hostName, String service) throws HostConnectionException;

	/**
	 * Creates a new entry in the host node table.
	 * @param nodeName node alias. Can't be null
	 * @param comment a comment string. Can be empty, but not null
	 * @param hostName host IP or DNS name string. Can't be null
	 * @param service The name of the PM server instance or its TCP/IP port number
	 * @return An object containing the parameters in typesafe format
	 */
	public static CatalogedNode catalogTCPIPNodeExt(String nodeName, String comment, String hostName, String service) throws HostConnectionException {
		catalogTCPIPNode(nodeName, comment, hostName, service);
		// The returned object is built from the arguments, not read back from the catalog.
		return(new CatalogedNode(nodeName, hostName, service, comment));		
	}
	
	/**
	 * Removes a node from the host node table.
	 * @param nodeName the node alias
	 */
	public static native void unCatalogNode(String nodeName) throws HostConnectionException;

	/**
	 * <b>Deprecated: Better use <code>UtilityCollection.catalogDatabaseExt</code>.</b><br>
	 * Catalogs a database at the given node.
	 * @param dbName The full database name. Can't be null or empty
	 * @param dbAlias Alias of the database. Can be null or empty
	 * @param nodeName The node the database is associated with. Can't be null or empty
	 * @param path The PM server pathname for this database.  Can be null or empty
	 * @param comment A comment associated with this database
	 */
	@Deprecated
	public static native void catalogDatabase(String dbName, 
	                                          String dbAlias, 
						  String nodeName, 
						  String path, 
						  String comment) throws HostConnectionException;

	/**
	 * Catalogs a database at the given node.
	 * @param dbName The full database name. Can't be null or empty
	 * @param dbAlias Alias of the database. Can be null or empty
	 * @param node The node this database is associated with. Can't be null
	 * @param path The PM server pathname for this database.  Can be null or empty
	 * @param comment A comment associated with this database
	 * @return An object containing the parameters in typesafe format
	 */
	public static CatalogedDatabase catalogDatabaseExt(String dbName, 
	                                                   String dbAlias, 
							   CatalogedNode node, 
							   String path, 
							   String comment) throws HostConnectionException {
		catalogDatabase(dbName, dbAlias, node.getNodeName(), path, comment);
		return(new CatalogedDatabase(node, dbName, dbAlias, comment, path));		
	}
	
	/**
	 * Removes a cataloged database.
	 * @param dbName the database name or alias
	 */
	public static native void unCatalogDatabase(String dbName) throws HostConnectionException;
	
	/**
	 * 
	 * @param jdbcURL
	 * @param userID
	 * @param password
	 * @param enabledOnly
	 * @param expectedVersionMin lowest accepted PE server major version
	 * @param expectedVersionMax highest accepted PE server major version
	 * @return A list of MonitoredInstance
	 */
	public static List<MonitoredInstance> getCentralServerCatalog(String jdbcURL, 
	                                                              String userID, 
	                                                              String password,
								      boolean enabledOnly,
	                                                              int expectedVersionMin,
								      int expectedVersionMax) throws HostConnectionException {
		List<MonitoredInstance> ret = new ArrayList<MonitoredInstance>();
		Connection conn = null;
		
		/* Input check ...
		 */
		if ( (jdbcURL == null)
		||   (userID == null)
		||   (password == null)) {
			throw new IllegalArgumentException("None of the parameters can be null");
		}
		
		checkSwingThread();
		
		/* Try to get a connection to the PM server...
		 */
		try {
			conn = JDBCDriverManager.getInstance().getConnection(jdbcURL, userID, password);
		} catch (ClassNotFoundException cnfe) {
			throw new HostConnectionException(cnfe, cnfe.getLocalizedMessage());
		} catch (SQLException sqle) {
			// Vendor error codes are mapped to return/reason pairs. Any other SQLException keeps
			// its extended message.
			if (sqle.getErrorCode() == -30061) {
				/* database not found
				 */
				throw new HostConnectionException(sqle, 254, 66);
			} else if (sqle.getErrorCode() == -1013) {
				/* database not found
				 */
				throw new HostConnectionException(sqle, 254, 12);
			} else if (sqle.getErrorCode() == -1336) {
				/* remote host not found
				*/
				throw new HostConnectionException(sqle, 255, 8);
			} else if (sqle.getErrorCode() == -30081) {
				/* server connection (communication layer) does not work
				*/
				throw new HostConnectionException(sqle, 255, 9);
			} else if (sqle.getErrorCode() == -1032) {
				/* database manager not started
				*/
				throw new HostConnectionException(sqle, 254, 21);
			}  else if (sqle.getErrorCode() == -30082) {
				/* security processing failed (e.g. invalid user or password)
				*/
				throw new HostConnectionException(sqle, 8, 2);
			} else if ( "08001".equals(sqle.getSQLState())) {
				/* DB server not started etc.
				*/
				throw new HostConnectionException(sqle, 8, 2);
			} else {
				throw new HostConnectionException(sqle, JDBCUtilities.getExtendedSQLErrorMessage(sqle));
			}
		}
		
		if (conn != null) {
			Statement stmtInstance = null;
			ResultSet rsInstance = null;

			PreparedStatement pstmtDatabase = null;
			ResultSet rsDatabase = null;
			
			try {
				/* First, find out the PE server major version
				 */
				int peVer = getPEServerMajorVersion(conn);
				
				if (peVer < 0) {
					throw new HostConnectionException(null, 254, 64);
				}
				
				// The short overload passes Integer.MIN_VALUE and Integer.MAX_VALUE, so there any
				// version of 0 or more is accepted.
				if ( (peVer < expectedVersionMin)
				||   (peVer > expectedVersionMax) ) {
					throw new HostConnectionException(null, 254, 65, Integer.toString(peVer));
				}
				
				/* from version 3 on, the central PE server DB name is fetched once for all instances
				 */
				String iDBName = null;
				
				// From version 3 on, the name is read once, before the row loop. Below version 3
				// it is overwritten for each instance row.
				if (peVer >= 3) {
					iDBName = getDBName(conn);
				}
				
				/* Establish the instances query depending on PE server version
				 */
				StringBuffer buffer = new StringBuffer();		
				if (peVer < 3) {
					buffer.append("SELECT I_INSTANCE_ID, I_INSTANCE_NAME, I_INSTANCE_DESCRIPTION,");
					buffer.append(" I_HOST_NAME, I_PORT_NUMBER, I_SERVICE_NAME,");
					buffer.append(" I_OPERATING_SYSTEM, I_DB2_VERSION, I_MULTINODES,");
					buffer.append(" I_PE_DB_NAME, I_LOCAL_INSTANCE, I_ACTIVE, I_CREATOR,");
					buffer.append(" I_CREATIONTS, I_MODIFIER, I_MODIFICATIONTS,");
					buffer.append(" I_PARTITIONNUMBERS, I_NODE_NAME");
					buffer.append(" FROM DB2PM.INSTANCES");					
					
					if (enabledOnly) {
						buffer.append(" WHERE I_ACTIVE IN ( 'Y', 'y' )");
					}
				} 
				/* for more recent database versions, it does not look so easy anymore
				 */
				else {
					buffer.append("SELECT I_INSTANCE_ID, I_INSTANCE_NAME, I_INSTANCE_DESCRIPTION,");
					buffer.append(" I_HOST_NAME, I_PORT_NUMBER, I_SERVICE_NAME,");
					buffer.append(" I_OPERATING_SYSTEM, I_DB2_VERSION, I_MULTINODES,");
					buffer.append(" I_LOCAL_INSTANCE, I_ACTIVE, I_CREATOR,");
					buffer.append(" I_CREATIONTS, I_MODIFIER, I_MODIFICATIONTS,");
					buffer.append(" I_PARTITIONNUMBERS, I_NODE_NAME");
					buffer.append(" FROM DB2PM.INSTANCES");
					/* only instances with a positive ID are selected
					 */
					buffer.append(" WHERE I_INSTANCE_ID > 0");
					
					if (enabledOnly) {
						buffer.append(" AND I_ACTIVE IN ( 'Y', 'y' )");
					}
					
					/* OPM servers: restrict to DB2 LUW instances
					 */
					if (isOPMServer(peVer)) {
						buffer.append(" AND I_INSTANCE_TYPE = 'DB2_LUW'");
					}
				}
				
				stmtInstance = conn.createStatement();		
				rsInstance = stmtInstance.executeQuery(buffer.toString());
				
				while (rsInstance.next()) {
					int iID = rsInstance.getInt("I_INSTANCE_ID");
					String iName = rsInstance.getString("I_INSTANCE_NAME");
					String iDescription = rsInstance.getString("I_INSTANCE_DESCRIPTION");
					String iHostName = rsInstance.getString("I_HOST_NAME");
					// getObject is used so that a null port can be told apart from 0. A null port
					// is passed on as -1, and null strings as "".
					Integer iPort = (Integer) rsInstance.getObject("I_PORT_NUMBER");
					String iService = rsInstance.getString("I_SERVICE_NAME");
					String iOS = rsInstance.getString("I_OPERATING_SYSTEM");
					String iDB2Version = rsInstance.getString("I_DB2_VERSION");
					String iMultiNode = rsInstance.getString("I_MULTINODES");
					
					/* Before version 3, the database name is stored separately for each instance
					 */
					if (peVer < 3) {
						iDBName = rsInstance.getString("I_PE_DB_NAME");
					}		
					
					String iLocal = rsInstance.getString("I_LOCAL_INSTANCE");
					
					String iActive = rsInstance.getString("I_ACTIVE");
					String iCreator = rsInstance.getString("I_CREATOR");
					Timestamp iCreated = rsInstance.getTimestamp("I_CREATIONTS");
					String iModifier = rsInstance.getString("I_MODIFIER");
					Timestamp iModified = rsInstance.getTimestamp("I_MODIFICATIONTS");
					String partNumbers = rsInstance.getString("I_PARTITIONNUMBERS");
					String nodeName = rsInstance.getString("I_NODE_NAME");
					GregorianCalendar creatCal = null;
					GregorianCalendar modCal = null;
					
					if (iCreated != null) {
						creatCal = new GregorianCalendar();
						creatCal.setTime(iCreated);
					}
					
					if (iModified != null) {
						modCal = new GregorianCalendar();
						modCal.setTime(iModified);
					}
					
					MonitoredInstance monInst = new MonitoredInstance((iName != null ? iName : ""), 
					                                                  (nodeName != null ? nodeName.trim() : ""),
									                                  (iDescription != null ? iDescription : ""),
									                                  (iHostName != null ? iHostName : ""),
									                                  (iPort != null ? iPort.intValue() : -1),
									                                  (iService != null ? iService : ""),
									                                  (iOS != null ? iOS : ""),
									                                  (iDB2Version != null ? iDB2Version : ""),
									                                  (iDBName != null ? iDBName : ""),
									                                  (iCreator != null ? iCreator : ""),
									                                  creatCal,
									                                  (iModifier != null ? iModifier : ""),
									                                  modCal,
									                                  (partNumbers != null ? partNumbers.trim() : ""),
						                                      getFlagFromString(iMultiNode),
						                                      getFlagFromString(iLocal),
						                                      getFlagFromString(iActive),
						                                      iID);
					
					/* for each defined instance, gather all defined databases
					 */
					try {
						// The statement is prepared again for each instance and closed in the
						// finally block below. It must be closed before the next instance reuses
						// these variables.
						pstmtDatabase = conn.prepareStatement("SELECT D_DB_NAME, D_DB_ALIAS, D_EVENT_EXCEPTION, D_CREATOR, D_CREATIONTS, D_MODIFIER, D_MODIFICATIONTS, D_PARTITIONNUMBERS FROM DB2PM.DATABASES WHERE D_I_INSTANCE_ID = ?");
						pstmtDatabase.setInt(1, iID);
						rsDatabase = pstmtDatabase.executeQuery();
						
						while (rsDatabase.next()) {
							String dbName = rsDatabase.getString(1);
							String dbAlias = rsDatabase.getString(2);
							String dbEvent = rsDatabase.getString(3);
							String dbCreator = rsDatabase.getString(4);
							Timestamp dbCreated = rsDatabase.getTimestamp(5);
							String dbModifier = rsDatabase.getString(6);
							Timestamp dbModified = rsDatabase.getTimestamp(7);
							String dbPartNumbers = rsDatabase.getString(8);
							GregorianCalendar creatDBCal = null;
							GregorianCalendar modDBCal = null;
							
							if (dbCreated != null) {
								creatDBCal = new GregorianCalendar();
								creatDBCal.setTime(dbCreated);
							}
							
							if (dbModified != null) {
								modDBCal = new GregorianCalendar();
								modDBCal.setTime(dbModified);
							}
							
							/* OPM servers keep the event monitor type in the event monitor configuration
							 */
							if(isOPMServer(peVer)) {
								// The lookup uses only the instance id, so every database of one
								// instance gets the same event type.
								dbEvent = getOPMDBEventType(iID, conn);
							}

							new MonitoredDatabase((dbName != null ? dbName : ""),
									              (dbAlias != null ? dbAlias : ""),
									              (dbCreator != null ? dbCreator : ""),
									              (dbModifier != null ? dbModifier : ""),
									              (dbPartNumbers != null ? dbPartNumbers.trim(): ""),
							                      dbEvent, creatDBCal, modDBCal, monInst);
						} // while (rsDatabase.next())
					} finally {				
						UDBToolBox.secureClose(rsDatabase);
						UDBToolBox.secureClose(pstmtDatabase);
					}
					
					ret.add(monInst);				
				} // while (rsInstance.next())
			} catch (SQLException sqle) {
				// Any SQL failure after connecting becomes 255/106, and the connection is still
				// closed. If the driver returns a null connection, an empty list is returned.
				throw new HostConnectionException(sqle, 255, 106);
			} finally {
				UDBToolBox.secureClose(rsInstance);
				UDBToolBox.secureClose(stmtInstance);
				UDBToolBox.secureClose(conn);
			}
		}
		
		return(ret);
	}

	/**
	 * Checks whether the server version is an OPM server version (4 or higher).
	 * 
	 * @param peServerVersion server version
	 * @return <code>true</code> if it is an OPM server, otherwise false
	 */
	private static boolean isOPMServer(int peServerVersion) {
		if ( peServerVersion >= 4 ) {
			return true;
		}
		return false;
	}	
	
	private static String getOPMDBEventType(int instanceID, Connection conn) throws SQLException {
		String eventMonitorType = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		
		String FLAG_Y = "Y";

		try {			
			StringBuffer sb = new StringBuffer();
			sb.append("SELECT FLAGVALUE FROM ");
			sb.append("DB2PM");
			sb.append(".DB_EVMON_CFG WHERE KEY = 'LOCK_EVMON_DEADLOCK' AND INSTANCE_ID = ?");
			pstmt = conn.prepareStatement(sb.toString());
			pstmt.setInt(1, instanceID);
			rs = pstmt.executeQuery();
			
			// If several rows match, the last one wins.
			while( rs.next() ) {
				eventMonitorType = rs.getString(1);
			}
			
			// Unless the flag is Y (any case), its value is returned as the event type. That
			// includes null when there is no row.
			if ( eventMonitorType == null || !eventMonitorType.equalsIgnoreCase(FLAG_Y) ) {
				return eventMonitorType;
			}
			
			StringBuffer sb1 = new StringBuffer();
			sb1.append("SELECT PA_FLAGVALUE FROM ");
			// The schema name is built from the id, e.g. instance 7 reads DB2PM_7.PARAMETER. That
			// is why it can't be a parameter marker.
			sb1.append("DB2PM_" + instanceID);
			sb1.append(".PARAMETER");
			sb1.append(" WHERE PA_KEY = 'USE_LEGACY_DEADLOCK_EVMON'");
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(pstmt);
			pstmt = conn.prepareStatement(sb1.toString());
			rs = pstmt.executeQuery();
			
			while( rs.next() ) {
				eventMonitorType = rs.getString(1);
			}
			
			if ( eventMonitorType == null || !eventMonitorType.equalsIgnoreCase(FLAG_Y) ) {
				return eventMonitorType;
			}
			
			StringBuffer sb2 = new StringBuffer();
			sb2.append("SELECT STRVALUE FROM ");
			sb2.append("DB2PM");
			sb2.append(".DB_EVMON_CFG WHERE KEY = 'LOCK_EVMON_DETAILLEVEL' AND INSTANCE_ID = ?");
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(pstmt);
			pstmt = conn.prepareStatement(sb2.toString());
			pstmt.setInt(1, instanceID);
			rs = pstmt.executeQuery();
			
			// DETAILS, HISTORY and VALUES map to "1", "2" and "3". Any other value leaves "Y" from
			// the previous query.
			while( rs.next() ) {
				String value = rs.getString(1);
				
				if ( value.equalsIgnoreCase("DETAILS")) {
					eventMonitorType = new String("1");
				} else if (value.equalsIgnoreCase("HISTORY")) {
					eventMonitorType = new String("2");
				} else if (value.equalsIgnoreCase("VALUES")) {
					eventMonitorType = new String("3");
				}
			}
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(pstmt);
		}
		return eventMonitorType;		
	}
	
	/**
	 * 
	 * @param jdbcURL
	 * @param userID
	 * @param password
	 * @param enabledOnly
	 * @return A list of MonitoredInstance
	 */
	public static List<MonitoredInstance> getCentralServerCatalog(String jdbcURL, String userID, String password, boolean enabledOnly) throws HostConnectionException {
		return(getCentralServerCatalog(jdbcURL, userID, password, enabledOnly, Integer.MIN_VALUE, Integer.MAX_VALUE));
	}
	
	/**
	 * 
	 * @param str
	 * @return true if str starts with 'y' or 'Y'
	 */
	private static boolean getFlagFromString(String str) {
		boolean ret = false;
		
		// Leading blanks are ignored and case doesn't matter, e.g. " yes" gives true. Null gives
		// false.
		if ( (str != null)
		&&   NLSUtilities.toLowerCase((str.trim())).startsWith("y")) {
			ret = true;
		}
		
		return(ret);
	}

	/**
	 * checks if the method gets called by the swing thread.
	 * For this to work a System property "debug.hostconnection.swing" must be set.
	 * Allowed values: STDOUT, STDERR, TraceRouter and the full qualified name of a Throwable
	 * with a String constructor to be thrown and traced.
	 * Example:
	 * -Ddebug.hostconnection.swing=STDOUT
	 * -Ddebug.hostconnection.swing=STDERR
	 * -Ddebug.hostconnection.swing=TraceRouter
	 * For none activate the method set the System property to <code>None</code> or simply don't set it.
	 */
	public static void checkSwingThread() {
		// The property is read only on first use and cached. Later changes to it have no effect.
		// The cached values are 0 = off, 1 = stdout, 2 = stderr, 3 = TraceRouter and 4 = Throwable
		// class.
		if (checkSwing == null) {
			String prop = System.getProperty("debug.hostconnection.swing");
			if ((prop == null) || (prop.equalsIgnoreCase("None"))) {
				checkSwing = new Integer(0);
			} else {
				if (prop.equalsIgnoreCase("STDOUT")) {
					checkSwing = new Integer(1);
				} else if (prop.equalsIgnoreCase("STDERR")) {
					checkSwing = new Integer(2);
				} else if (prop.equalsIgnoreCase("TraceRouter")) {
					checkSwing = new Integer(3);
				} else {
					// Mode 4 is chosen only if the named class can be loaded. An unknown class
					// name turns the check off.
					try {
						Class.forName(prop);
						checkSwing = new Integer(4);
					} catch (Throwable thr) {
						checkSwing = new Integer(0);
					}
				}
			}
		}
		
		if ((checkSwing.intValue() > 0)
		&&  (SwingUtilities.isEventDispatchThread())) {
			String msg = new StringBuilder("HostConn call in swing thread: ").append(getExternalCaller()).toString();
			switch (checkSwing.intValue()) {
			case 1:
				System.out.println(msg);
				break;
			
			case 2:
				System.err.println(msg);
				break;
			
			case 3:
				// This case falls into case 4. There, Class.forName is given the property value
				// "TraceRouter", and the stack trace of whatever that throws is traced after the
				// message.
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, msg);
				// falls through
			
			case 4:
				try {
					// The created object is thrown and caught at once, only so its stack trace
					// reaches the trace. If the class isn't a Throwable, the ClassCastException is
					// traced instead. The check only reports and never stops the caller.
					Class clazz = Class.forName(System.getProperty("debug.hostconnection.swing"));
					Constructor con = clazz.getConstructor(new Class[] {String.class});
					Object excp = con.newInstance(new Object[] {msg});
					throw (Throwable) excp; 
				} catch (Throwable thr) {
					TraceRouter.printStackTrace(2, thr);
				}
			}
		} // if ((checkSwing.intValue() > 0) && (SwingUtilities.isEventDispatchThread()))
	}	

	/**
	 * 
	 * @return the first caller outside of this package, or null if none was found
	 */
	private static String getExternalCaller() {
		String pkg = "com.ibm.db2pm.hostconnection.";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		LineNumberReader lnr = null;
		String ret = null;
		
		new Throwable().printStackTrace(ps);
		ps.flush();
		lnr = new LineNumberReader(new InputStreamReader(new ByteArrayInputStream(baos.toByteArray())));
		
		try {
			String line = null;
			String last = null;
			// The first line of a printed stack trace is the Throwable's own text, not a frame.
			lnr.readLine();

			while ((line = lnr.readLine()) != null) {				
				line = line.trim();

				if (line.startsWith("at ")) {
					line = line.substring(3);
				}
				
				// Frames of this package and its subpackages are skipped, including
				// getExternalCaller and checkSwingThread themselves. The prefix is matched as a
				// string.
				if (!line.startsWith(pkg)) {
					ret = removePackage(line);
					break;
				}
				
				last = line;
			}
			
			// The last in-package frame is appended so the report shows which entry point was
			// called, e.g. "Foo.run(Foo.java:12) [calling UtilityCollection.ping]".
			if ( (ret != null)
			&&   (last != null)
			&&   (last.startsWith(pkg))) {
				last = removePackage(last);
				
				if (last.indexOf("(") != -1) {
					last = last.substring(0, last.indexOf("(")).trim();
				}
				
				ret = new StringBuilder(ret).append(" [calling ").append(last).append("]").toString();
			}
		} catch (IOException ign) {
			/* expected to never happen
			 */
		}
		
		return(ret);
	}
	
	/**
	 * 
	 * @param name a stack trace entry
	 * @return the entry reduced to class and method name
	 */
	private static String removePackage(String name) {
		int pos = 0;
		
		if ( (pos = name.indexOf("(")) != -1) {
			// This walks back from '(' to the dot before the method name, then to the dot before
			// the class name. For example, "a.b.Foo.bar(Foo.java:3)" becomes
			// "Foo.bar(Foo.java:3)". A frame with no package, or no '(', is returned unchanged.
			while ((pos > 0) && (name.charAt(pos) != '.')) {
				pos--;
			}
			
			if (--pos > 0) {
				while ((pos > 0) && (name.charAt(pos) != '.')) {
					pos--;
				}
				
				if (pos > 0) {
					name = name.substring(pos + 1);
				}
			}
		}

		return(name);
	}
	
	/**
	 * 
	 * @return returns a list of <code>CatalogedNode</code>. Each CatalogedNode contains a list 
	 * of it's <code>CatalogedDatabase</code>
     * @throws HostConnectionException
	 */
	public static List<CatalogedNode> getCatalogExt() throws HostConnectionException {
		List nodeList = getCatalog();
		List<CatalogedNode> ret = new ArrayList<CatalogedNode>(nodeList.size());
		Iterator nodeIter = nodeList.iterator();
		
		while (nodeIter.hasNext()) {
			Map node = (Map) nodeIter.next();
			// These keys match the NK_ and DK_ constants. Node and database maps both use
			// "COMMENT".
			CatalogedNode catalogedNode = new CatalogedNode((String) node.get("NODE NAME"), 
			                                                (String) node.get("HOST NAME"), 
									(String) node.get("SERVICE"), 
									(String) node.get("COMMENT"));
			ret.add(catalogedNode);
			List dbList = (List) node.get("DATABASES");
			
			if ( (dbList != null)
			&&   (dbList.size() > 0)) {
				Iterator dbIter = dbList.iterator();
				
				while (dbIter.hasNext()) {
					Map db = (Map) dbIter.next();
					new CatalogedDatabase(catalogedNode, (String) db.get("DATABASE NAME"), 
										 (String) db.get("DATABASE ALIAS"), 
										 (String) db.get("COMMENT"), 
										 (String) db.get("PATH"));
				}
			}
		}
		
		return(ret);
	}
	
	/**
	 * Reads the PE server major version from the version table.
	 * @param con The analytics server database. Can't be null 
	 * @return The analytics server major version or -1 if it could not be fetched
	 */
	private static int getPEServerMajorVersion(Connection con) throws SQLException {
		int ret = -1;
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			boolean foundField = false;
			boolean foundValue = false;
			
			/* first, use the metadata to check whether the VERSION table has the
			 * V_FIELD and V_VALUE columns
			 */
			DatabaseMetaData md = con.getMetaData();
			// In metadata patterns '_' is a wildcard, so "V_%" matches any column starting with V.
			// The loop below keeps only VARCHAR columns named V_FIELD or V_VALUE.
			rs = md.getColumns(null,
							   "DB2PM",
							   "VERSION",
							   "V_%");
			
			while (rs.next()) {
				String colName = rs.getString("COLUMN_NAME");
				int dataType = rs.getInt("DATA_TYPE");
				
				if (java.sql.Types.VARCHAR == dataType) {
					if ("V_FIELD".equalsIgnoreCase(colName)) {
						foundField = true;
					} else if ("V_VALUE".equalsIgnoreCase(colName)) {
						foundValue = true;
					}
				}
			}

			closeAll(rs, null, null);
			// Set to null so the finally block doesn't close this result set a second time.
			rs = null;
			
			/* if we were able to find both columns above, try to get the version string from the db
			 */
			if (foundField && foundValue) {
				stmt = con.createStatement();
				rs = stmt.executeQuery("SELECT V_FIELD, V_VALUE "
				                       + "  FROM DB2PM.VERSION "
						               + "  WHERE V_FIELD = 'PE SERVER VERSION' ");
				
				if (rs.next()) {
					String verStr = rs.getString("V_VALUE");

					if ((verStr != null) && (verStr.length() > 0)) {
						try {
							// Only the first character is parsed. "3.1.0" gives 3, and a two-digit
							// major such as "10.1" gives 1.
							ret = Integer.parseInt(verStr.substring(0,1));							
						} catch (java.lang.NumberFormatException ex) {
							TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, ex);
						}
					}
				}	
			}
		} finally {
			closeAll(rs, stmt, null);
		}
		
		return(ret);
	}
	
	/**
	 * Returns the name of the current database we are connected to
	 * @param con The connection to get the database name. Can't be null.
	 * @return The database we are connected to, or null in case of trouble
	 * @throws SQLException in order to pass it through for the client to handle it
	 */
	private static String getDBName(Connection con) throws SQLException {
		String ret = null;
		ResultSet rs = null;
		Statement stmt = null;
		
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery("VALUES CURRENT SERVER");
			
			if (rs.next()) {
				ret = rs.getString(1);
			}
		} finally {
			closeAll(rs, stmt, null);
		}
		
		return(ret);
	}
	
	/**
	 * Each object is closed on its own, so one failing close doesn't skip the others. Failures are
	 * traced, not thrown.
	 */
	private static void closeAll(ResultSet rs, Statement stmt, Connection con) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException sqle) {
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, sqle);
			}
		}
		
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException sqle) {
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, sqle);
			}
		}
		
		if (con != null) {
			try {
				con.close();
			} catch (SQLException sqle) {
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, sqle);
			}
		}
	}
	
	/**
	 * Creates a member condition statement based on the passed in
	 * <code>memberName</code> parameter. The fields that could be checked against
	 * are either the MEMBER_ID or HOSTNAME.
	 * @param memberName The member identifier. Must not be null or empty.
	 * @param tableName The table to find out the member column name. Can't be null or empty.
	 * @param cimTable An indicator whether we are on a cim monitoring table (e.g. _60s_au) or not (e.g. StatisticsTable).
	 * @param sessionPool A sessionPool instance. Must not be null.
	 * @return a well-formed member condition or null in case of trouble	 
	 */
	public static String createMemberConditionStatement(String memberName, String tableName, boolean cimTable, UDBSessionPool sessionPool) {
	    if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
		    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UtilityCollection.createMemberConditionStatement: call");
	    }
	    
		
		/* possible candidate to return, more to find out in following code ...   
		 */ 
		String result = null;
		
		AbstractModelObject amo = PartitionSetUtilities.getModelObjectFromLegacyString(memberName, sessionPool);

		// Null is returned when the string doesn't resolve to a model object.
		if (amo != null) {
			result = createMemberConditionStatement(amo, tableName, cimTable, sessionPool);
		} 			
		
		return result;
	}
	
	/**
	 * Creates a member condition statement based on the passed in
	 * <code>monitoredObject</code> parameter. The fields that could be checked against
	 * are either the MEMBER_ID or HOSTNAME.
	 * @param monitoredObject The member model object. Must not be null.
	 * @param tableName The table to find out the member column name. Can't be null or empty.
	 * @param cimTable An indicator whether we are on a cim monitoring table (e.g. _60s_au) or not (e.g. StatisticsTable).
	 * @param sessionPool A sessionPool instance. Must not be null.
	 * @return a well-formed member condition or null in case of trouble	 
	 */
	public static String createMemberConditionStatement(AbstractModelObject monitoredObject, String tableName, boolean cimTable, UDBSessionPool sessionPool) {
	    if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
		    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UtilityCollection.createMemberConditionStatement: call");
	    }
	    
	    /* possible candidate to return, more to find out in following code ...
	     */	    
	    String ret = null;
	    
	    /* Input check...
	     */
	    if ((sessionPool == null) || (sessionPool.getMetaInfoContainer() == null)) {
		  // Null is returned, not an exception, so callers must handle a missing condition.
		  return null;  
	    }
	    		    
	    MetaInfoContainer mic = sessionPool.getMetaInfoContainer();
	    String memberColumn = mic.getMemberColumn(tableName);	    
	    // This is decided from the table's own member column, before a cim table switches the
	    // column to HOSTNAME. So for cim tables, quoting still follows the table's metadata.
	    boolean memberNameRepresentation = !UtilityCollection.COL_MEMBER_ID.equals(memberColumn);	    
	    
	    // cim tables always filter on HOSTNAME, even when the metadata gives no member column.
	    if (cimTable) {
	        memberColumn = UtilityCollection.COL_HOSTNAME;
	    }
	    
	    if (memberColumn == null) {
	    	return ret;
	    }
	    
	    String operator = "=";
		
		if (monitoredObject instanceof DummyModelObject) {		
			String memberNm = escapeStringLiteral(monitoredObject.toString());
			// MessageFormat turns the doubled quotes in the pattern into single quotes. With
			// HOSTNAME and host1 this gives "AND ( HOSTNAME = 'host1' )". The member name is
			// always quoted here, whatever memberNameRepresentation says.
			String qualifier = "AND ( {0} {1} ''{2}'' )";	
			ret = MessageFormat.format(qualifier, new Object[] {memberColumn, operator, memberNm});
		} else if (monitoredObject instanceof PartitionSet) {
			PartitionSet set = (PartitionSet) monitoredObject;
			StringBuffer buf = new StringBuffer();
			buf.append("AND ( ");
			buf.append(memberColumn);
			buf.append(" IN ( ");
			
			// An id list, for example ids 0, 1 and 2 on MEMBER_ID, gives "AND ( MEMBER_ID IN ( 0,
			// 1, 2) )". Names are quoted and have their quotes doubled.
			Partition[] p = set.getPartitions_2(true);
			
			for (int i = 0; i < p.length; i++) {		
				if (memberNameRepresentation) {	
					buf.append('\'');
					buf.append(escapeStringLiteral(PartitionSetUtilities.getLegacyMemberString(p[i])));
					buf.append('\'');
				} else {
					buf.append(p[i].getId());
				}
				
				if (i < p.length - 1) {
					buf.append(", ");
				}
			}
			
			buf.append(") )");
			ret = buf.toString();		
		} else if (monitoredObject instanceof Partition) {
			String memberNm;
			String qualifier;
			
			if (memberNameRepresentation) {
				if (cimTable) {
					memberNm = escapeStringLiteral(((Partition) monitoredObject).getHostName());
				} else {
					memberNm = escapeStringLiteral(PartitionSetUtilities.getLegacyMemberString(monitoredObject));
				}
				
				qualifier = "AND ( {0} {1} ''{2}'' )";
			} else {
				// The id is formatted with Integer.toString before it reaches MessageFormat. A
				// number argument would be formatted with locale grouping, so 1000 could come out
				// as "1,000" and break the SQL.
				memberNm = Integer.toString(monitoredObject.getId()); 
				qualifier = "AND ( {0} {1} {2} )";					
			}
			 
			ret = MessageFormat.format(qualifier, new Object[] {memberColumn, operator, memberNm});
		} else {
			/* should normally never occur as long as the model only returns the models of type mentioned above
			 */
			assert(false): "Unknown type of partition model object!";
		}
		
		return ret;		
	}
	
	/**
	 * Doubles single quotes so that the value can be placed inside an SQL string literal.
	 * @param value the value to be placed in the literal. Can be null
	 * @return the value with doubled single quotes, or null if value is null
	 */
	private static String escapeStringLiteral(String value) {
		// For example, O'Neil becomes O''Neil, so the value can't end the literal early.
		return (value == null) ? null : value.replace("'", "''");
	}
	
	/**
	 * 
	 * @param con
	 * @return the PE server version string, or null if the version table has no version columns
	 * @throws SQLException
	 */
	public static String getPEServerVersion(Connection con) throws SQLException {
		if (con == null) {
			throw new IllegalArgumentException("con cannot be null");
		}

		String ret = null;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			StringBuilder sb = new StringBuilder();
			sb.append(" SELECT COLNAME                             ");
			sb.append("   FROM SYSCAT.COLUMNS                      ");
			sb.append("   WHERE TABSCHEMA = 'DB2PM'                ");
			sb.append("     AND TABNAME = 'VERSION'                ");
			sb.append("     AND COLNAME IN ( 'V_FIELD', 'V_VALUE' ) ");			
			stmt = con.createStatement();
			rs = stmt.executeQuery(sb.toString());
			
			int columnCount = 0;
			
			while (rs.next()) {
				columnCount++;
			}			
			
			closeAll(rs, stmt, null);
			stmt = null;
			rs = null;			
			
			// Both version columns must exist before the version is queried. Otherwise null is
			// returned.
			if (columnCount == 2) {
				sb = new StringBuilder();
				sb.append(" SELECT V_VALUE                        ");
				sb.append("   FROM DB2PM.VERSION                  ");
				sb.append("   WHERE V_FIELD = 'PE SERVER VERSION' ");
				stmt = con.createStatement();
				rs = stmt.executeQuery(sb.toString());
				
				if (rs.next()) {
					ret = rs.getString("V_VALUE");
				}
				
				closeAll(rs, stmt, null);
				stmt = null;
				rs = null;
			}			
		} finally {
			closeAll(rs, stmt, null);
		}
		
		return(ret);		
	}
	
	/**
	 * 
	 * @param jdbcUrl
	 * @param userID
	 * @param password
	 * @return the PE server version string, or null in case of trouble
	 */
	public static String getPEServerVersion(String jdbcUrl, String userID, String password) {
		if (jdbcUrl == null) {
			throw new IllegalArgumentException("jdbcUrl cannot be null");
		}
		
		if (userID == null) {
			throw new IllegalArgumentException("userID cannot be null");
		}
		
		if (password == null) {
			throw new IllegalArgumentException("password cannot be null");
		}		

		String ret = null;
		Connection con = null;

		try {
			con = JDBCDriverManager.getInstance().getConnection(jdbcUrl, userID, password);
			ret = getPEServerVersion(con);
		} catch (Exception ex) {
			TraceRouter.printStackTrace(2, ex);
		} finally {
			closeAll(null, null, con);
		}

		return(ret);		
	}
	
	/**
	 * The dots are regex wildcards, so any single character is accepted between the digits. For
	 * example, "v9.7" and "V9.7.1" match, but "V10.1" does not.
	 */
	private final static Pattern SERVER_VERSION_PATTERN = Pattern.compile("[Vv][1-9].[0-9](.[0-9])?");
	
	public static void checkVersion(String version) {		
		Matcher matcher = SERVER_VERSION_PATTERN.matcher(version);
		if (!matcher.matches()) {
			final String message = "wrong version format";
			// The mismatch is traced before it is thrown.
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, message);
		    throw new IllegalArgumentException(message);
		}
	}
} // class UtilityCollection
