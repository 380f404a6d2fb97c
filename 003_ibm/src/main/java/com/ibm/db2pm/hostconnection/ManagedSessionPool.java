package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;

import java.util.HashMap;

/**
 * The <tt>ManagedSessionPool</tt> interface wraps the
 * functionality of the backend gateway connection and
 * provides access to <tt>Session</tt>
 * instances which offer the functionality to
 * execute SQL commands.
 *
 */
public interface ManagedSessionPool
{
	/**
	 * Connects to connection pool.
	 *
	 * @param gatewayName
	 * Name of gateway this connection is based on.
	 *
	 *@throws HostConnectionException
	 * Connection couldn't be established.
	 */
	void connect(String gatewayName) throws HostConnectionException;

	/**
	 * Disconnects from gateway.
	 */
	void disconnect();

	/**
	 * Determines if the session manager is logged on.
	 *
	 * @return
	 * <code>true</code> if user is logged on, <code>false</code>
	 * otherwise.
	 */
	boolean isLoggedOn();

	/**
	 * Locks a <code>Session</code> instance of which's capabilities
	 * the caller can make use.
	 * <p>
	 * Invoke {@link #releaseSession(Session)} to free the marked session
	 * instance again. Don't use this object after releasing it, since
	 * this may cause errors.
	 *
	 * @return
	 * <code>Session</code>
	 * <p>
	 * As an interface, the caller may use any of the published capabilities,
	 * without getting its hands on details not relevant to the call.
	 *
	 * @throws HostConnectionException
	 * This exception is thrown if locking a session failed.
	 *
	 */
	Session lockSession() throws HostConnectionException;

	/**
	 * Logs off user.
	 */
	void logoff();

	/**
	 * Logs on session manager with specified user id and password.
	 *
	 * @throws HostConnectionException
	 * This exception is thrown if the logon to gateway failed.
	 */
	void logon(String id, String password) throws HostConnectionException;

	/**
	 * Logs on session manager with specified user id and password.
	 * Encoding can be specified in a <tt>DataMode</tt> object.
	 *
	 * @throws HostConnectionException
	 * This exception is thrown if the logon to gateway failed.
	 */
	void logon(String id, String password, DataMode dataMode) throws HostConnectionException;

	/**
	 * Determines and returns the data encoding used for this
	 * connection.
	 *
	 * @return object describing the data encoding
	 * used for this connection.
	 */
	DataMode getDataMode();

	/**
	 * Unlocks the specified <code>Session</code> instance,
	 * allowing other users again to use its capabilities.
	 * <p>
	 * Don't use the passed-in <code>Session</code> object after calling
	 * <code>releaseSession()</code> since these may cause errors.
	 *
	 * @param sessionObj
	 * Implementation of <code>Session</code> to be
	 * released.
	 *
	 * @throws HostConnectionException
	 * This exception is thrown if releasing the session failed.
	 */
	void releaseSession(Session sessionObj) throws HostConnectionException;

	/**
	 * Returns the time difference between backend server
	 * and client.
	 *
	 * @return
	 * Difference in milliseconds.
	 */
	long getTimeDifference();

	/**
	 * Retrieves data source information from the gateway.
	 *
	 * @return
	 * Map containing all specific data source information.
	 *
	 * @throws HostConnectionException
	 * This exception is thrown if connection to gateway
	 * breaks down.
	 */
	HashMap getDataSourceInformation() throws HostConnectionException;

	/**
	 * Returns an ExceptionProcessor which is specific to the DB back end.
	 *
	 * @return
	 * ExceptionProcessor object.
	 *
	 * @throws HostConnectionException
	 * This exception is thrown if connection to gateway
	 * breaks down.
	 */
	ExceptionProcessor getExceptionProcessor() throws HostConnectionException;

	/**
	 * Retrieves data source information from the gateway.
	 * And updates current data source system information
	 * of this host connection pool.
	 *
	 * @see #getDataSourceInformation()
	 *
	 * @throws HostConnectionException
	 * This exception is thrown if connection to gateway
	 * breaks down or support-relevant data source information
	 * couldn't be retrieved.
	 */
	void updateDataSourceInformation() throws HostConnectionException;

	/**
	 * Creates a StoredDataReceiver which can be used to retrieve data and format packages from the host.
	 *
	 * @return
	 * StoredDataReceiver instance.
	 *
	 * @throws HostConnectionException
	 * This exception is thrown if connection to gateway
	 * breaks down.
	 */
	StoredDataReceiver createDataReceiver() throws HostConnectionException;

	/**
	 * Adds an event listener for specified event type.
	 *
	 * @param eventType
	 * Type event listener should listen for.
	 * @param listener
	 * Listener which should be notified.
	 */
	void addEventListener(int eventType, HostConnectionEventListener listener);

	/**
	 * Removes specified event listener for specified event type.
	 *
	 * @param eventType
	 * Type for which event was up to now registered.
	 * @param listener
	 * Listener which should be removed.
	 */
	void removeEventListener(int eventType, HostConnectionEventListener listener);

	/**
	 * Sets output formater which should be used by the whole
	 * session manager and all sessions created by it.
	 *
	 * @param formater
	 * New output formater.
	 */
	void setOutputFormater(OutputFormater formater);

	/**
	 * Returns current output formater.
	 *
	 * @return
	 * Current output formater.
	 */
	OutputFormater getOutputFormater();

	/**
	 * Sets gateway name.
	 *
	 * @param name
	 * Name of gateway.
	 */
	void setGatewayName(String name);

	/**
	 * Returns name of gateway in use.
	 *
	 * @return
	 * Name of gateway.
	 */
	String getGatewayName();

	/**
	 * Determines and returns the type of host this connection 
	 * is based on.
	 * 
	 * @return 
	 * type based on.
	 */
	HostType getHostType();
	
	/**
	 * This returns an int count. The interface fixes no range for it, so callers should not assume
	 * it is positive.
	 */
	int getNumberOfParallelSessions();
	
	/**
	 * Just pings the <code>Gateway</code> and throws a 
	 * <code>HostConnectionException</code> if this fails.
	 */
	void verifyServerStatus() throws HostConnectionException;
}
