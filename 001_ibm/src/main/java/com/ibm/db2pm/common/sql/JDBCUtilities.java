package com.ibm.db2pm.common.sql;

import com.ibm.db2.jcc.DB2Connection;
import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2.jcc.DB2ExceptionFormatter;
import com.ibm.db2.jcc.DB2Sqlca;
import com.ibm.db2pm.common.nls.NLSUtilities;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JDBCUtilities
{

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n" +
	  "5724-F89\n" +
	  "5724-F90\n" +
	  "5655-J49\n" +
	  "5655-J50\n" +
	  "5697-H82\n" +
	  "\n" +
	  "(C) Copyright Example Corp. 1985, 2009.\n");
	  
	/** String to access the correct column from a SELECT SQL statement to determine the current user of the JDBC connection. */
	private static final String SQL_CURRENT_USER_COLUMN = "MYUSER";
	
	/** 
	 * SQL statement to determine the current username of the JDBC connection. Be sure a correct result set is returned and only the
	 * current user of the JDBC connection is returned.
	 */
	private static final String SQL_CURRENT_USER_STMT = "select user as " + SQL_CURRENT_USER_COLUMN + " from sysibm.sysdummy1";
	private static final String ORA_SQL_CURRENT_USER_STMT = "SELECT sys_context('USERENV', 'SESSION_USER') as " + SQL_CURRENT_USER_COLUMN + " FROM dual";
	
	private static final String SQL_CURRENT_APP_ID = "values application_id()";
	
	private static final String SQL_CURRENT_AGENT_ID = "select agent_id from sysibmadm.applications where appl_id = application_id()";
	
	/**
	 * JUnit test flag indicating what method should be used to determine if the connection to a server is alive. If this is false
	 * then the isDB2Alive() method of the DB2Connection object is called to determine if the connection is alive. If this
	 * is true then the current user for this connection is determined with a SQL statement. 
	 */
	private static boolean JUNIT_TEST_IS_CNT_ALIVE_VIA_SQL = false;
	
	/**
	 * Platform line separator used in the trace strings.
	 */
	private static final String NEWLINE = System.getProperty("line.separator");
	
	private static final String[] CONVERSION_RELATED_EXCEPTIONS = { "CharConversionException", "MalformedInputException" };
	
	private static Boolean IGNORE_CONVERSION_ERRORS = null;
	
	private static final String SQL_DB2_GET_INST_INFO = "SELECT * FROM TABLE( SYSPROC.ENV_GET_INST_INFO() ) AS INSTINFO";
	private static final String SQL_ORA_GET_INST_INFO = "select a.instance_name, 1 is_inst_partitionable, 1 num_dbpartitions, " +
														"substr(a.version,1,instr(a.version,'.',1,3)-1) release_num, " +
														"substr(a.version,instr(a.version,'.',1,3)+1) fixpack_num, " +
														"substr(b.platform_name, 1, instr(b.platform_name,'(',1,1)-1) ptf, " +
														"substr(b.platform_name, instr(b.platform_name,'(',1,1)+1, 2) inst_ptr_size " +
														"from v$instance a, v$database b";
	
	private static final String SQL_DB2_GET_PROD_INFO = "SELECT INSTALLED_PROD, IS_LICENSED, PROD_RELEASE FROM TABLE(SYSPROC.ENV_GET_PROD_INFO()) AS PRODUCTINFO ";
	private static final String SQL_COL_INSTALLED_PROD = "INSTALLED_PROD";
	private static final String SQL_COL_IS_LICENSED = "IS_LICENSED";
	private static final String SQL_COL_IS_LICENSED_TRUE = "1"; 
	private static final String SQL_COL_FIXPACK_NUM = "FIXPACK_NUM";
	
	private static final String SQL_FORCE_CONNECTION_PRE = "CALL SYSPROC.ADMIN_CMD( 'force application ( ";
	private static final String SQL_FORCE_CONNECTION_POST = " )' )";
	
	public static final String IGNORE_CONVERSION_ERROR_PROPKEY=  "db2pm.jdbc.ignoreConversionErrors";
	
	
	public static final String DB2_PRODUCT_ESE = "ESE";
	public static final String DB2_PRODUCT_AESE = "AESE";
	public static final String DB2_PRODUCT_WSE = "WSE";
	public static final String DB2_PRODUCT_EXP = "EXP";
  
	/**
	 * Prefix of the accounting strings used to identify our own connections.
	 */
	public static final String OPM_ACC_STR_PREFIX = "OPM_";
	public static final String OPM_ACC_STR_FOR_EVMON_WATCHDOGS = OPM_ACC_STR_PREFIX + "EVMON_WATCHDOG";
	public static final String OPM_ACC_STR_GENERAL = OPM_ACC_STR_PREFIX + "GENERAL";
	public static final String OPM_ACC_STR_PREFIX_SERVER=OPM_ACC_STR_PREFIX+"SRV_";
	public static final String OPM_ACC_STR_PREFIX_WKCLIENT=OPM_ACC_STR_PREFIX+"CLNT_";
	public static final String OPM_ACC_STR_API_GENERAL = OPM_ACC_STR_PREFIX + "API";
	
	/**
	 * Accounting string for JDBC connections from within the API; can be overridden with the system property db2pe.dbaccountid.
	 */
	public static final String OPM_DEFAULT_ACC_PROPERTY = System.getProperty("db2pe.dbaccountid");
	/**
	 * Resolved once at class initialisation, so setting the system property afterwards has no
	 * effect.
	 */
	public static final String OPM_DEFAULT_ACC_STR_API_GENERAL = OPM_DEFAULT_ACC_PROPERTY == null ? OPM_ACC_STR_API_GENERAL : OPM_DEFAULT_ACC_PROPERTY;
	public static final String OPM_ACC_STR_API_CONFIG = OPM_ACC_STR_PREFIX + "API_CFG";
	public static final String OPM_ACC_STR_API_ACCESS = OPM_ACC_STR_PREFIX + "API_ACC";

	/**
	 * Default application id to use for identifying our connections at the server database.
	 */
	public static final String OPM_APPL_ID = "IBM_OPM";
	
	public static final String OPM_DEFAULT_APPL_PROPERTY = System.getProperty("db2pe.dbapplid");
	/**
	 * Resolved once at class initialisation, just like the accounting default above.
	 */
	public static final String OPM_DEFAULT_APPL_ID = OPM_DEFAULT_APPL_PROPERTY == null ? OPM_APPL_ID : OPM_DEFAULT_APPL_PROPERTY;
	
	private JDBCUtilities()
	{
		// Fires only with assertions enabled, but the private constructor already blocks outside
		// instantiation.
		assert false; // not instantiable
	}

	public static final String getDatabaseName(Connection c) throws SQLException
	{
		DatabaseMetaData metaData = c.getMetaData();
		String url = metaData.getURL();
		return parseDatabaseName(url);
	}

	protected static final String parseDatabaseName(String url)
	{
		String ret = null;
		
		// url may also contain some properties following a : in case of using the JCC driver for type 2 connections
		// this needs to be stripped as otherwise I don't retrieve the correct server name
		
		JDBCDriverType type = JDBCDriverType.getDriverForURL(url);
		if (type == JDBCDriverType.DB2_JCC_TYPE4)
		{
			int ix = url.lastIndexOf('/');
			ret = url.substring(ix+1);
			ret = cleanJDBCProperties(ret);
		}
		else if (type == JDBCDriverType.DB2_JCC_TYPE2)
		{
			// For type 2 everything after the driver prefix is the database name plus any
			// properties.
			ret = url.substring(JDBCDriverType.DB2_JCC_TYPE2.getURLPrefix().length());
			ret = cleanJDBCProperties(ret);
		}
		else
		{
			// Only the two JCC URL types are parsed, and any other URL is rejected.
			throw new IllegalArgumentException("Unknown type of JDBC URL.");
		}
		return ret;
	}


	public static final void setClientAccountingInformation(Connection conn, String accountingInfo) throws SQLException
	{
		if (conn instanceof DB2Connection)
		{
			// append the OPM_ to the front of the accounting string so one can immediately identify our own connections in the resource reports
			if(accountingInfo.startsWith(OPM_ACC_STR_PREFIX)==false) 
				accountingInfo = OPM_ACC_STR_PREFIX + accountingInfo;
			((DB2Connection)conn).setDB2ClientAccountingInformation(accountingInfo);
		}
		else
		{
			// When assertions are disabled, non-DB2 connections are silently left unchanged, and
			// the getters below return null for them.
			assert false : "Unknown type of Connection";
		}
	}
	
	/**
	 * Sets an application id on a connection.
	 * @param conn
	 * @param applicationId
	 * @throws SQLException
	 */
	protected static final void setClientApplicationInformation(Connection conn, String applicationId) throws SQLException
	{
		if (conn instanceof DB2Connection)
		{
			((DB2Connection)conn).setDB2ClientApplicationInformation(applicationId);
		}
		else
		{
			assert false : "Unknown type of Connection";
		}
	}
	
	/**
	 * Sets the application id used for connections to the performance database.
	 * @param conn
	 * @param applicationId
	 * @throws SQLException
	 */
	public static final void setClientApplicationInformationForPerfDBConnections(Connection conn, String applicationId) throws SQLException
	{
		setClientApplicationInformation(conn, applicationId);
	}
	

	public static final void setClientUser(Connection conn, String userId) throws SQLException
	{
		if (conn instanceof DB2Connection)
		{
			((DB2Connection)conn).setDB2ClientUser(userId);
		}
		else
		{
			assert false : "Unkown type of Connection";
		}
	}
	
	public static final void setClientWorkstation(Connection conn, String workstationName) throws SQLException
	{
		if (conn instanceof DB2Connection)
		{
			((DB2Connection)conn).setDB2ClientWorkstation(workstationName);
		}
		else
		{
			assert false : "Unknown type of Connection";
		}
	}

	public static final String getClientAccountingInformation(Connection conn) throws SQLException
	{
		String ret=null;
		if (conn instanceof DB2Connection)
		{
			ret = ((DB2Connection)conn).getDB2ClientAccountingInformation();
		}
		else
		{
			assert false : "Unknown type of Connection";
		}
		return ret;
	}
	
	public static final String getClientApplicationInformation(Connection conn) throws SQLException
	{
		String ret=null;
		if (conn instanceof DB2Connection)
		{
			ret = ((DB2Connection)conn).getDB2ClientApplicationInformation();
		}
		else
		{
			assert false : "Unknown type of Connection";
		}
		return ret;
	}
	
	
	public static final String getClientUser(Connection conn) throws SQLException
	{
		String ret = null;
		if (conn instanceof DB2Connection)
		{
			ret = ((DB2Connection)conn).getDB2ClientUser();
		}
		else
		{
			assert false : "Unknown type of Connection";
		}
		return ret;
	}
	
	public static final String getClientWorkstation(Connection conn) throws SQLException
	{
		String ret = null;
		if (conn instanceof DB2Connection)
		{
			ret = ((DB2Connection)conn).getDB2ClientWorkstation();
		}
		else
		{
			assert false : "Unknown type of Connection";
		}
		return ret;
	}

	/**
	 * Builds a legacy version string (VV.RR.FFFF) using the fixpack of the database.
	 * @param conn
	 * @return
	 */
	public static final String getLegacyDB2VersionString(Connection conn) throws SQLException
	{
		return getLegacyDB2VersionString(conn, getDB2Fixpack(conn));
	}

	/**
	 * Builds a legacy version string (VV.RR.FFFF) for a given fixpack level.
	 * @param conn
	 * @param fixPack
	 * @return
	 */
	public static final String getLegacyDB2VersionString(Connection conn, int fixPack) throws SQLException
	{
		int majorVersion = conn.getMetaData().getDatabaseMajorVersion();
		int minorVersion = conn.getMetaData().getDatabaseMinorVersion();
		
		StringBuffer buf = new StringBuffer();
		// Pads to VV.RR.FFFF. For example, major 9, minor 7 and fixpack 5 give "09.07.0005", and
		// 10, 1, 12 give "10.01.0012". A fixpack above 9999 just gets more digits.
		if (majorVersion < 10)
		{
			buf.append('0');
		}
		buf.append(majorVersion);
		buf.append('.');
		if (minorVersion < 10)
		{
			buf.append('0');
		}
		buf.append(minorVersion);
		buf.append('.');
		if (fixPack < 1000)
		{
			buf.append('0');
		}
		if (fixPack < 100)
		{
			buf.append('0');
		}
		if (fixPack < 10)
		{
			buf.append('0');
		}
		buf.append(fixPack);
		
		return buf.toString();
	}

	/**
	 * Returns the fixpack number taken from the FIXPACK_NUM column of the instance information.
	 * 
	 * @param c
	 * @return
	 * @throws SQLException
	 */
	public static final int getDB2Fixpack(Connection c) throws SQLException
	{
		Map<String, Object> instInfo = getDB2InstInfo(c);
		Object fixPackNumber = instInfo.get(SQL_COL_FIXPACK_NUM);
		Integer fp = null;
		if (fixPackNumber instanceof Integer) {
			fp = (Integer)fixPackNumber;
		}
		else {
			// FIXPACK_NUM is an Integer only when the default was used. Otherwise it comes from
			// the driver as some other type, such as a decimal or the Oracle substring, so it is
			// parsed as a double and truncated. For example, an Oracle version "11.2.0.1.0" yields
			// "1.0", which gives 1. A non-numeric value throws NumberFormatException.
			fp = new Double(Double.parseDouble(fixPackNumber.toString())).intValue();
		}
		int result = -1;
		if (fp != null) {
			result = fp;
		}
		
		return result;
	}

	/**
	* Returns a Map of SQL Row columns retrieved from the instance information, with defaults for
	* INST_NAME, INST_PTR_SIZE, IS_INST_PARTITIONABLE, RELEASE_NUM, SERVICE_LEVEL, BLD_LEVEL,
	* FIXPACK_NUM and NUM_DBPARTITIONS if they are not available.
	* 
	* @param c
	* @return
	* @throws SQLException
	 */
	public static final Map<String, Object> getDB2InstInfo(Connection c) throws SQLException
	{
	    Map<String, Object> result = null;
		try
		{
			result = getDB2InstInfoViaUDF(c);
		}
		catch (SQLException ex)
		{
			System.err.println("Warning: SQL Error while calling <SYSPROC.ENV_GET_INST_INFO>, assuming default values. Error: <" + JDBCUtilities.getExtendedSQLErrorMessage(ex) + ">.");
			
			boolean debug = false; 
			// The assignment inside the assert only runs when assertions are enabled, so the stack
			// trace is printed only in that case.
			assert(debug = true) == true;
			if (debug)
				ex.printStackTrace();
		}

		// Defaults for unavailable information
		if (result == null) result = new HashMap<String, Object>();
		// The keys must match the column names exactly as the driver reports them. The Oracle
		// query returns INSTANCE_NAME, for instance, so on Oracle INST_NAME, SERVICE_LEVEL and
		// BLD_LEVEL always fall back to these defaults.
		if (result.get("INST_NAME") == null) result.put("INST_NAME", "unknown instance");
		if (result.get("INST_PTR_SIZE") == null) result.put("INST_PTR_SIZE", new Integer(64));
		if (result.get("IS_INST_PARTITIONABLE") == null) result.put("IS_INST_PARTITIONABLE", new Integer(1));
		if (result.get("RELEASE_NUM") == null) result.put("RELEASE_NUM", "unknown");
		// This default queries the connection metadata, so it can still throw SQLException even
		// after the UDF failure was swallowed. It uses fixpack 0, e.g. "09.07.0000".
		if (result.get("SERVICE_LEVEL") == null) result.put("SERVICE_LEVEL", getLegacyDB2VersionString(c,0));
		if (result.get("BLD_LEVEL") == null) result.put("BLD_LEVEL", "0");
		if (result.get("FIXPACK_NUM") == null) result.put("FIXPACK_NUM", new Integer(0));
		if (result.get("NUM_DBPARTITIONS") == null) result.put("NUM_DBPARTITIONS", new Integer(1));

		return result;
	}

	private static final Map<String, Object> getDB2InstInfoViaUDF(Connection c) throws SQLException
	{
		Statement s = null;
		ResultSet rs = null;
		Map<String, Object> result = new HashMap<String, Object>();
		try
		{
			s = c.createStatement();
			String dbProductName = c.getMetaData().getDatabaseProductName();
			if (dbProductName.contains("Oracle"))
			{
				rs = s.executeQuery(SQL_ORA_GET_INST_INFO);
			}
			else
			{
				rs = s.executeQuery(SQL_DB2_GET_INST_INFO);
			}
			// Only the first row is used. If there is no row, the getObject call throws
			// SQLException, and getDB2InstInfo then falls back to its defaults.
			rs.next();
			
			int colCount = rs.getMetaData().getColumnCount();
			for (int i=1; i <= colCount; i++)
			{
				String nm = rs.getMetaData().getColumnName(i);
				Object val = rs.getObject(i);
				result.put(nm, val);
			}
			
			return result;
		}
		finally
		{
			closeSQLObjectSafely(rs);
			closeSQLObjectSafely(s);
		}
	}

	private static final Object executeSingleRowSelectForString(Connection c, String select) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = c.prepareStatement(select);
			rs = ps.executeQuery();
			Object result = null;
			// Returns null when there is no row. Only the first column of the first row is
			// returned, and its type is whatever the driver maps it to.
			if (rs.next())
			{
				result = rs.getObject(1);
			}
			return result;
		}
		finally
		{
			closeSQLObjectSafely(rs);
			closeSQLObjectSafely(ps);
		}
	}
	
	public static final String getCurrentApplicationId(Connection c) throws SQLException
	{
		// The cast throws ClassCastException if the driver returns a non-String value.
		return (String) executeSingleRowSelectForString(c, SQL_CURRENT_APP_ID);
	}
	
	public static final Long getCurrentAgentId(Connection c) throws SQLException
	{
		// the agent id may be a BIGINT, so use a Number here and get the long value of that
		Number n = (Number) executeSingleRowSelectForString(c, SQL_CURRENT_AGENT_ID);
		if (n != null)
		{
			return n.longValue();
		}
		return null;
	}
	
	public static final String getCurrentUser(Connection c) throws SQLException
	{
		// for now I just use the SQL statement to retrieve the current user for the DB2 connection
		// although we also could use the isDB2Alive method and return the username
		
		return getCurrentUserViaSQLStmt(c);
	}
	
	protected static final String getCurrentUserViaSQLStmt(Connection c) throws SQLException
    {
        String currentUser = null;
        ResultSet rs = null;
        Statement stmt = null;
        try
        {
   			 stmt = c.createStatement();
   			 String dbProductName = c.getMetaData().getDatabaseProductName();
   			 // The product is detected by a substring of its name, and anything that is not Oracle
   			 // gets the DB2 statement. This method also serves as the liveness probe in
   			 // isConnectionAlive.
   			 if (dbProductName.contains("Oracle"))
   			 {
   				 rs = stmt.executeQuery(ORA_SQL_CURRENT_USER_STMT);
   			 }
   			 else
   			 {
   				 rs = stmt.executeQuery(SQL_CURRENT_USER_STMT);
   			 }
			 rs.next();
       		 // Read by the alias MYUSER, which both statements define.
       		 currentUser = rs.getString(SQL_CURRENT_USER_COLUMN);
        }
        finally
        {
       	 if (rs != null)
			try { rs.close(); }
			catch (Exception ex) {}
       	 if (stmt != null)
			try { stmt.close(); }
			catch (Exception ex) {}
        }
        return currentUser;
    }
	
	
	private static final boolean isIgnoreConversionErrorsEnabled()
	{
		// The system property is read once and cached. Later changes to it are seen only after
		// revalidateIgnoreConversionErrorFlag resets the cache to null.
		if (IGNORE_CONVERSION_ERRORS == null)
		{
			String s = System.getProperty(IGNORE_CONVERSION_ERROR_PROPKEY);
			IGNORE_CONVERSION_ERRORS = Boolean.FALSE; // default is we dont ignore such errors
			if (Boolean.parseBoolean(s))
			{
				IGNORE_CONVERSION_ERRORS = Boolean.TRUE;
			}
		}
		return IGNORE_CONVERSION_ERRORS;
	}
	
	protected static final void revalidateIgnoreConversionErrorFlag()
	{
		IGNORE_CONVERSION_ERRORS = null;
	}
	
	public static final boolean isUserIdOrPasswordIncorrectError(SQLException ex)
	{
		boolean isUserIdOrPasswordIncorrect = false;
		
		String msg = NLSUtilities.toUpperCase(ex.getMessage());
		String sqlState = ex.getSQLState();
		        
        // check for combination of ERRORCODE=-30082 and SQLSTATE=08001 and reason code 24
        if (isUserIdOrPasswordIncorrect == false
        		&& sqlState != null 
        		&& msg != null
        		&& sqlState.contains("08001")
        		&& ex.getErrorCode() == -30082
        		&& msg.contains("24"))
        {
            isUserIdOrPasswordIncorrect = true;
        }

        // check for combination of -4214 and 28000
        if (isUserIdOrPasswordIncorrect == false 
        		&& msg != null
        		&& msg.contains("-4214")
        		&& msg.contains("28000"))
        {
            isUserIdOrPasswordIncorrect = true;
        }
        
        
        // check for a "password invalid" message
        if (isUserIdOrPasswordIncorrect == false 
        		&& msg != null
        		&& msg.contains("PASSWORD INVALID"))
        {
            isUserIdOrPasswordIncorrect = true;
        }
        
        // check for DB2-Error code -4461, SQLSTATE=42815
        if(msg != null
        		&& msg.contains("ERRORCODE=-4461") && msg.contains("SQLSTATE=42815"))
        {
        	isUserIdOrPasswordIncorrect = true;
        }
	    
		return isUserIdOrPasswordIncorrect;
	}
	
	public static final boolean isConversionError(SQLException sqlEx)
	{
		// convenience method
		return isConversionError(sqlEx, false);
	}
	
	public static final boolean isConversionError(SQLException sqlEx, boolean enforceCheck)
	{
		boolean result = false;
		// The message, the stack trace and the whole chain are only examined when the check is
		// enforced or the system property enables ignoring conversion errors. Otherwise the result
		// is always false.
		if (enforceCheck || isIgnoreConversionErrorsEnabled())
		{
			// first check the message of the exception for the names of all these exceptions
			String extMsg = getExtendedSQLErrorMessage(sqlEx);
			for (String className : CONVERSION_RELATED_EXCEPTIONS)
			{
				if (extMsg.contains(className))
				{
					result = true;
					break;
				}
			}
			if (result == false)
			{
				// try the stacktrace of the exception
				String s = getStackTrace(sqlEx);
				for (String className : CONVERSION_RELATED_EXCEPTIONS)
				{
					if (s.contains(className))
					{
						result = true;
						break;
					}
				}
			}
			if (result == false)
			{
				// last try would be to go through complete exception list and stacktraces
				String trc = getTraceStringAndStackTraceOfAllExceptions(sqlEx, "");
				for (String className : CONVERSION_RELATED_EXCEPTIONS)
				{
					if (trc.contains(className))
					{
						result = true;
						break;
					}
				}
			}
				
		}
		return result;
	}
	
	private static String getStackTrace(Exception ex)
	{
		// we don't log this one anywhere so just get a string out of the exception
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		// The writer is flushed before the buffer is read so that no printed text is lost.
		pw.flush();
		String s = sw.getBuffer().toString();
		try
		{
			sw.close();
			pw.close();
		}
		catch (IOException ex1)
		{
			// ignore
		}
		return s;
	}

	public static final boolean isConnectionAlive(Connection conn) 
	{
		Boolean result = null;
		// try the isDB2Alive method of the DB2Connection object
		
		if (conn instanceof DB2Connection && JUNIT_TEST_IS_CNT_ALIVE_VIA_SQL == false)
		{
			try
			{
				// Looked up by reflection on the runtime class. Any failure, including an
				// invocation exception, leaves result null, so the SQL probe below decides
				// instead.
				Method isDBAliveMethod = conn.getClass().getMethod("isDB2Alive", null); //no need to be DB2Connection.class.getMethod
				result = Boolean.class.cast(isDBAliveMethod.invoke(conn, null));
			}
			catch (Exception e)
			{
				// print the stack trace only when assertions are enabled
				try
				{
					assert(false) : e.getMessage();
				}
				catch (AssertionError e1)
				{
					e.printStackTrace();
				}
			}
		}
		if (result == null)
		{
			// if there was no DB2Connection then try a SQL statement and see if this works
			// by executing it 
			try
			{
				// Any SQLException from the probe counts as a dead connection. Other runtime
				// exceptions still propagate.
				getCurrentUserViaSQLStmt(conn);
				result = Boolean.valueOf(true);
			}
			catch (SQLException e)
			{
				result = Boolean.valueOf(false);
			}
		}
		
		// in case we got false as answer close the connection so we can re-connect later
		if (!result.booleanValue())
		{
			try
			{
				conn.close();
			}
			catch (SQLException sqle)
			{
				try
				{
					assert(false) : sqle.getMessage();
				}
				catch (AssertionError e)
				{
					sqle.printStackTrace();
				}
			}
		}
		
		return result.booleanValue();
	}

	public static final boolean isDB2ProductLicensed(Connection conn, String productName) throws SQLException
	{

		Statement s = null;
		ResultSet rs = null;
		try
		{
			s = conn.createStatement();
			rs = s
					.executeQuery(SQL_DB2_GET_PROD_INFO);
			// check if there is a licensed instance of the product which matches our expectation
			// (IS_LICENSED is 1 and INSTALLED_PROD is requested one)
			while (rs.next())
			{
				String installed_prod = rs.getString(SQL_COL_INSTALLED_PROD);
				// wasNull is checked before equals so that NULL columns are skipped. Any one
				// licensed row for the product is enough.
				if (rs.wasNull() == false && installed_prod.equals(productName))
				{
					String is_licensed = rs.getString(SQL_COL_IS_LICENSED);
					if (rs.wasNull() == false && is_licensed.equals(SQL_COL_IS_LICENSED_TRUE))
					{
						return true;
					}
				}
			}
			return false;
		}
		finally
		{
			// clean up
			closeSQLObjectSafely(rs);
			closeSQLObjectSafely(s);
		}
	}

	public static final void rollback(Connection conn) throws SQLException
    {
		// Calling commit or rollback while auto-commit is on throws SQLException in JDBC, so both
		// calls are skipped in that mode.
		if (conn.getAutoCommit() == false)
		{
			conn.rollback();
		}
    }
	
	public static final void commit(Connection conn) throws SQLException
    {
		if (conn.getAutoCommit() == false)
		{
			conn.commit();
		}
    }
	
	public static final void closeSQLObjectSafely(Object obj)
	{
		try
		{
			if (obj != null)
			{
				if (obj instanceof Connection)
				{
					((Connection) obj).close();
				}
				else if (obj instanceof ResultSet)
				{
					((ResultSet) obj).close();
				}
				else if (obj instanceof Statement)
				{
					// Walks and closes every pending result set before closing the statement. Each
					// exception while closing a single result set is swallowed so the loop can
					// reach the next one; the statement is closed even when getMoreResults fails.
					try
					{
					do
					{
						try 
						{
							if (((Statement) obj).getResultSet() != null)
							{
								((Statement) obj).getResultSet().close();
							}
						}
						catch (Throwable t)
						{
						}

					} while(((Statement) obj).getMoreResults());
					}
					finally
					{
						((Statement) obj).close();
					}
				}	
				else if (obj instanceof CallableStatement)
				{
					do
					{
						try 
						{
							if (((CallableStatement) obj).getResultSet() != null)
							{
								((CallableStatement) obj).getResultSet().close();
							}
						}
						catch (Throwable t)
						{
						}

					} while(((CallableStatement) obj).getMoreResults());
					((CallableStatement) obj).close();
				}
				else if (obj instanceof TraceablePreparedStatement)
				{
					((TraceablePreparedStatement)obj).close();
				}
				else
				{
					// This is not a SQLException, so it is not swallowed by the catch below and
					// reaches the caller.
					throw new IllegalArgumentException(obj.getClass() + " is not supported.");
				}
			}
		}
		catch (SQLException ex)
		{
			// ignore
		}
	}
	
	public static final String getExtendedSQLErrorMessage(SQLException sqle)
    {
	    StringBuffer buf = new StringBuffer();
		
		buf.append(sqle.getMessage());
		buf.append(", SQLState=<");
		buf.append(sqle.getSQLState());
		buf.append(">, ErrorCode=<");
		buf.append(sqle.getErrorCode());
		buf.append(">. ");
		
		// The SQLCA part is appended only for DB2 driver exceptions. A failure to read it leaves
		// the basic message intact.
		if (sqle instanceof DB2Diagnosable)
		{
			try
			{
				DB2Diagnosable d2d = (DB2Diagnosable) sqle;
				DB2Sqlca sqlca = d2d.getSqlca();
				
				if (sqlca != null)
				{
					buf.append("SQLCA=<");
					buf.append(sqlca.getMessage());
					buf.append(">.");
				}
			}
			catch (SQLException ex)
			{
				// print the stack trace only when assertions are enabled
				try
				{
					assert(false) : ex.getMessage();
				}
				catch (AssertionError e1)
				{
					ex.printStackTrace();
				}
			}
		}
		
		
		return buf.toString();
    }

	/**
	 * Traverses over an SQLException (using the SQLException.getNextException() method) and creates a string with
	 * all traces of all subsequent SQLExceptions. 
	 * 
	 * @param sqle
	 * @param headerString
	 * @return
	 */
	public static final String getTraceStringOfAllExceptions(SQLException sqle, String headerString)
	{
		StringBuffer buf = new StringBuffer();
		buf.append(headerString);
		buf.append(NEWLINE);
		
		SQLException _sqle = sqle;
		// Follows the getNextException chain until it ends, adding one trace per linked exception.
		while (_sqle != null)
		{
			buf.append(getTraceString(_sqle, ""));
			_sqle = _sqle.getNextException();
		}
		
		return buf.toString();
	}
	
	/**
	 * Traverses over an SQLException (using the SQLException.getNextException() method) and creates a string with
	 * all traces and the stacktrace of all subsequent SQLexceptions. 
	 * 
	 * @param sqle
	 * @param headerString
	 * @return
	 */
	public static final String getTraceStringAndStackTraceOfAllExceptions(SQLException sqle, String headerString)
	{
		StringBuffer buf = new StringBuffer();
		buf.append(JDBCUtilities.getTraceStringOfAllExceptions(sqle, headerString));
		buf.append(NEWLINE);
		buf.append("Stacktrace of all exceptions follow: ");
		buf.append(NEWLINE);
		
		SQLException _sqle = sqle;
		while (_sqle != null)
		{
			buf.append(getStackTrace(_sqle));
			buf.append(NEWLINE);
			_sqle = _sqle.getNextException();
		}
		return buf.toString();
	}
	
	public static final String getTraceString(SQLException sqle, String headerString)
	{
		String _headerString = headerString;
		if (_headerString == null)
		{
			_headerString = "";
		}
		
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		
		// DB2 driver exceptions print their own trace and SQLCA. All other exceptions print only
		// the header and the message.
		if (sqle instanceof DB2Diagnosable)
		{
			DB2Diagnosable db2d = (DB2Diagnosable) sqle;
			db2d.printTrace(pw, _headerString);
			
			if (db2d.getSqlca() != null)
			{
				DB2ExceptionFormatter.printTrace(db2d.getSqlca(), pw, _headerString);
			}
		}
		else
		{
			pw.println(_headerString);
			pw.println(sqle.getMessage());
		}
		
		return sw.toString();
	}
	
	public static final String[] getAllColumnsOfTable(Connection c, String schemaName, String tableName) throws SQLException
	{
		ResultSet rs = null;
		
		ArrayList<String> columnNames = new ArrayList<String>();
		try
		{
			// The names are matched as patterns, so columns of every table matching the pattern
			// are collected.
			rs = c.getMetaData().getColumns(null, schemaName, tableName, null);
			while (rs.next())
			{
				columnNames.add(rs.getString("COLUMN_NAME"));
			}
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
				rs = null;
			}
		}
		
		return columnNames.toArray(new String[columnNames.size()]);
	}
	
	public static final boolean doesColumnExist(Connection c, String schemaName, String tableName, String columnName) throws SQLException
	{
		String[] columnNames = getAllColumnsOfTable(c, schemaName, tableName);
		boolean exists = false;
		
		for (String column : columnNames)
		{
			// Compared exactly and case-sensitively against the names the driver returns.
			if (columnName.equals(column))
			{
				exists = true;
				break;
			}
		}
		return exists;
	}
	
	public static final boolean doesTableExist(Connection c, String schemaName, String tableName) throws SQLException
	{
		boolean exists = false;
		ResultSet rs = null;
		try
		{
			rs = c.getMetaData().getTables(null, schemaName, tableName, null);
			while (rs.next())
			{
				// getTables treats the schema and table names as patterns, where '_' and '%' match
				// other characters. The exact comparison keeps, for example, MY_TAB from reporting
				// MYXTAB.
				if (tableName.equals(rs.getString("TABLE_NAME")))
				{
					exists = true;
					break;
				}
			}
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
				rs = null;
			}
		}
		return exists;
	}
	
	private static final String cleanJDBCProperties(String urlpart)
	{
		String ret = new String(urlpart);
		// Cuts at the first colon, which drops the properties appended after the database name. A
		// string without a colon is returned whole.
		int ix = ret.indexOf(':');
		if (ix != -1)
		{
			ret = ret.substring(0, ix);
		}
		return ret;
	}
	
	/**
	 * Does the same as the JDBC standard method PreparedStatement.clearBatch(),
	 * but ignores a java.sql.SQLException with error code -4470.
	 * 
	 * @param stmt
	 * @throws SQLException
	 */
	public static final void clearBatch(PreparedStatement stmt) throws SQLException
	{
		try
		{
			stmt.clearBatch();
		}
		catch (SQLException e)
		{
			// Only error code -4470 is swallowed, and any other SQLException is rethrown
			// unchanged.
			if (e.getErrorCode() != -4470)
			{
				throw e;
			}
		}
	}

	
	/**
	 * DO NOT USE THIS IN NON-JUNIT CONTEXTs.
	 * @param flag
	 */
	@Deprecated
	protected static final void setJUnitTestIsConnectionAliveV8Flag(boolean flag)
	{
		JUNIT_TEST_IS_CNT_ALIVE_VIA_SQL = flag;
		if (JUNIT_TEST_IS_CNT_ALIVE_VIA_SQL)
		{
			// Written to both streams so the warning is seen wherever output is captured.
			String msg = "JUnit test isConnectionAliveV8 flag is ENABLED! DO NOT use this in production environments!!";
			System.err.println(msg);
			System.out.println(msg);			
		}
	}
	
	/**
	 * Removes enclosing single quotes from VARCHAR and CHAR literals, and turns each doubled
	 * quote inside into one.
	 * @param dataType
	 * @param literal
	 * @return literal
	 */
	public static String removeQuotes(int dataType, String literal)
	{
		if(literal != null &&
			(dataType == Types.VARCHAR  ||
			 dataType == Types.CHAR)
		)
		{
			// Both quotes must be present and the length above 1, so a lone "'" is returned
			// unchanged. "'abc'" becomes "abc", "'O''Brien'" becomes "O'Brien" and "''" becomes an
			// empty string.
			if (literal.startsWith("'") && literal.endsWith("'")
		    		  && (literal.length() > 1))
	        {
				return literal.substring(1, literal.length() - 1).replace("''", "'");
	        }
		}
		return literal;
	}

	/**
	 * Substitutes non-SQL wildcards with an appropriate SQL wildcard and removes escape characters.
	 * <p>
	 * In SQL, the wildcard for an arbitrary number of characters is the '%' character.
	 * For exactly one character the '_' wildcard is supported. The corresponding wildcard
	 * characters used in other languages are '*' and '?'. To perform a literal search for any of these
	 * wildcard characters, these have to be escaped with the backslash character '\'.
	 * <p>
	 * This method replaces all non-SQL wildcards in the given string with the corresponding SQL
	 * wildcard, unless they are escaped. A wildcard preceded by an odd number of backslashes is kept
	 * as literal character and the backslash directly in front of it is removed.
	 * 
	 * @param pattern string possibly containing non-SQL wildcards
	 * @return the pattern string with replaced non-SQL wildcards
	 */
	public static String replaceNonSqlWildcards(String pattern)
	{
		if (pattern == null)
			return null;
		
		StringBuilder b = new StringBuilder(pattern);
		char backquote = '\\';
		int i = b.indexOf("*");
		int ecc = 0;
		int j = 0;
		
		while (i >= 0)
		{
			ecc = 0;
			// Counts the run of backslashes directly in front of the wildcard. An even count,
			// including zero, means the wildcard itself is not escaped.
			for (j = i - 1; j >= 0 && b.charAt(j) == backquote; j--)
			{
				ecc++;
			}

			if (ecc % 2 == 0)
			{
				b.setCharAt(i, '%');
			}
			else
			{
				// remove the \ if it was not doubled (like \\)
				b.delete(i - 1, i);
				// the literal character moved one position to the left
				i--;
			}
			// The search resumes one position after i, so a '*' just turned into '%' or kept as a
			// literal is never looked at again. For example, "a*b" becomes "a%b", "a\*b" becomes
			// "a*b", and "a\\*b" keeps both backslashes and becomes "a\\%b".
			i = b.indexOf("*", i + 1);
		}

		// The '?' pass runs on the output of the '*' pass. Backslashes in front of a '*' are
		// already gone by then, while '%' and '_' already present in the input are left unchanged.
		i = b.indexOf("?");
		while (i >= 0)
		{
			ecc = 0;
			for (j = i - 1; j >= 0 && b.charAt(j) == backquote; j--)
			{
				ecc++;
			}

			if (ecc % 2 == 0)
			{
				b.setCharAt(i, '_');
			}
			else
			{
				// remove the \ if it was not doubled (like \\)
				b.delete(i - 1, i);
				// the literal character moved one position to the left
				i--;
			}
			i = b.indexOf("?", i + 1);
		}

		return b.toString();
	}
	
	/**
	 * Converts a byte array to a string and sets it as a string parameter in the statement<br>
	 * For this the byte array is encoded with {@link ByteCharacterEncoder} and passed to
	 * the prepared statement as string using <i>PreparedStatement.setString(int, String)</i>
	 * @param ps prepared statement with byte array set as string parameter
	 * @param index position of parameter in the statement
	 * @param bytes array of bytes to be converted
	 * @return next index position
	 * @throws SQLException if an error occurred setting the string parameter in the statement 
	 */
    public static int setByteArrayAsString(PreparedStatement ps, int index, byte[] bytes) throws SQLException
	{
		ByteCharacterEncoder bce = new ByteCharacterEncoder(bytes);
		ps.setString(index, bce.getString());
		return index+1;
	}
	
    /**
     * Executes a force application statement for the given agent id on the given connection.
     * @param c
     * @param agentId 
     * @throws SQLException
     */
    public static void forceConnection(Connection c,long agentId) throws SQLException
    {
    	CallableStatement cs=null;
    	try
    	{
    		// The agent id is a long, so the generated text is always numeric. For example, 123
    		// gives "CALL SYSPROC.ADMIN_CMD( 'force application ( 123 )' )".
    		String sql=SQL_FORCE_CONNECTION_PRE+agentId+SQL_FORCE_CONNECTION_POST;
    		cs=c.prepareCall(sql);
			cs.execute();
    	}
		finally
		 {
	          closeSQLObjectSafely(cs);
	     }
    }

    /**
     * Returns the content of a VARCHAR column converting its string representation into a byte array
     * using {@link ByteCharacterEncoder}.
     * @param rs
     * @param index
     * @return the byte array, or null if the column value is null
     * @throws SQLException, NumberFormatException 
     */ 
    public static byte[] getByteArrayFromString(ResultSet rs , int index) throws SQLException, NumberFormatException
    {
		String s = rs.getString(index);
		byte[] result = (byte[]) null;
		
		// Null is returned for SQL NULL, and only non-null strings are decoded.
		if (rs.wasNull() == false && s != null)
		{
			ByteCharacterEncoder bce = new ByteCharacterEncoder(s);
			result = bce.getBytes();
		}
	
    	return result;
    }
    

    /**
     * Returns the content of a VARCHAR column converting its string representation into a byte array
     * using {@link ByteCharacterEncoder}.
     * @param rs
     * @param columnName
     * @return the byte array, or null if the column value is null
     * @throws SQLException, NumberFormatException 
     */
    public static byte[] getByteArrayFromString(ResultSet rs , String columnName) throws SQLException, NumberFormatException
    {
		String s = rs.getString(columnName);
		byte[] result = (byte[]) null;
		
		if (rs.wasNull() == false && s != null)
		{
			ByteCharacterEncoder bce = new ByteCharacterEncoder(s);
			result = bce.getBytes();
		}
	
    	return result;
    }
    
    /**
     * Reads a CLOB column as string.
     * @param rs
     * @param columnName
     * @return null if the value is null or reading failed, otherwise full string value 
     */
    public static String getStringFromClob(ResultSet rs, String columnName) {
    	String result = null;
    	try {
			Clob clob = rs.getClob(columnName);
			if (clob == null) return null;
			result = readClob(clob);
		} catch (SQLException e) {
			// Failures are only printed, so a null result means either a SQL NULL or a read error.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
    }
    
    
    /**
	 * Utility method to get a string representation of a JDBC {@link Clob}<br>
	 * Use this method if the {@link java.sql.ResultSet#getClob(int)} or {@link java.sql.ResultSet#getClob(String)} functions are used.
	 * @param clob the string as {@link Clob} object
	 * @return the string representation 
	 * @throws SQLException is e.g. the {@link java.sql.ResultSet} was already closed 
	 * @throws IOException if the stream reading failed
	 */
	public static String readClob(Clob clob) throws SQLException, IOException
	{	
		Reader r = null;
		try
		{
			if (clob != null)
			{
				r = clob.getCharacterStream();
				// Lengths are handled as int here, so the CLOB has to be shorter than
				// Integer.MAX_VALUE characters.
				final int lgt = Long.valueOf(clob.length()).intValue();
				final StringBuffer result = new StringBuffer(lgt);
				
				final int MAX_BATCH_SIZE=8000;
	
				int alreadyReadChars = 0;
				char[] tempChar = new char[MAX_BATCH_SIZE];
				while (alreadyReadChars < lgt)
				{
					int toReadItems = MAX_BATCH_SIZE;
					// The last chunk gets a buffer of exactly the remaining size, and only the
					// characters actually returned by the reader are appended. For example, a
					// length of 20000 is requested as 8000, 8000 and then 4000 characters.
					if (lgt - (alreadyReadChars + toReadItems) < 0)
					{
						toReadItems = lgt - alreadyReadChars;
						tempChar = new char [toReadItems];
					}
					
					int readChars = r.read(tempChar, 0, toReadItems);
					if (readChars < 0)
					{
						break;
					}
					
					result.append(tempChar, 0, readChars);
					alreadyReadChars += readChars;
				}
				
				assert (result.length() == lgt);
				
				return result.toString();
			}
			return null;
		}
		finally
		{
			try
			{
				if (r != null)
				{
					r.close();
				}
			}
			catch (IOException ex)
			{
				// ignore
			}
		}
		
	}
}
