package com.ibm.db2pm.server.cmx.monitor.connpool;

import java.sql.Connection;

/**
 * Implementors of this interface handle database connection in terms of connection's creation and pooling mechanism.
 * The algorithm which is responsible for pooling detail is up to it's implementation. However the framework expects,
 * that each implementation follows next guidelines:
 * <ol>
 * <li> Implementation must have {@code public} default (i.e. without parameters) constructor.
 * <li> Implementation of this interface must leave method {@code getConnection()}, only in case it holds a valid connection.
 * 		In other words, it is not expected from the user of {@code IConnectionPool} implementation to check the validity of 
 * 		connection obtained from {@code getConnection()} method call.
 * <li> Consecutive calls to {@code getConnection()} method must result in ordered access - that is exactly one thread may access
 * 		the pool object at time and the others have to wait on the call's invocation.
 * <li> {@code Connection} returned by the pool must not be shared between two objects, whereas returning the same physical
 * 		connection must be allowed. It is admissible for consecutive calls to {@code getConnection()} to return the same
 * 		connection object, however it must be wrapped in 'lightweight' wrapper that tracks object's usage.
 * 		Connection wrapper must also take care of connection's release (i.e. return it to the pool).
 * </ol>
 * Implementations of this interface are expected to be used by classes, that do not hold static objects of them. 
 * In particular, the pool is not required to be thread safe in terms of multiple objects calls.
 */
public interface IConnectionPool
{
	
	/**
	 * Start the connection pool. Implementation of pool object has to start it's internal mechanisms used
	 * on connection retrieval required. Depending on implementation also some pre-conditions evaluations
	 * regarding valid URL may be done.
	 * 
	 * @param jdbcConnectionUrl Database URL used for connection establishment.
	 * @param connCreator Factory class used by pool object to obtain connection object with.
	 */
	public void startup(String jdbcConnectionUrl, IConnectionCreator connCreator);
	
	/**
	 * Stop pool object's internal mechanism on connection usage detail. Reclaim all the internal resources
	 * used by the pool (including pooled connections).
	 */
	public void shutdown();
	
	
	/**
	 * Connection pool should return one of pooled connections or if no is available open a new one and return it
	 * to the callee. It is accepted if the same connection is returned for multiple calls of this method (however it has
	 * to be wrapped in 'lightweight' wrapper). In particular, most of the time simple implementation would result in
	 * returning exactly one connection to all callers with thread safety mechanisms applied (i.e. synchronization around
	 * the code that do the job).
	 * 
	 * @return Connection obtained. The method guarantees that the connection is in a valid state (or not null value is returned).
	 * @throws InterruptedException If the caller is interrupted while waiting for the connection.
	 * @throws ConnectionCreationException If the connection cannot be established.
	 */
	public Connection getConnection()
		throws InterruptedException, ConnectionCreationException;
	
	
	/**
	 * Handle Connection creation detail. The implementation of creator, acts as factory for {@code Connection} objects.
	 * The methods acts as an abstraction layer - it is decided in implementation of this class what type of connections 
	 * will be created and how (this in particular wrappers returned instead of a 'real' object).
	 */
	interface IConnectionCreator {

		/**
		 * Create/get {@code Connection} object for receiving data from the database. The returned object must be
		 * in uninitialized state (in particular: not inside a transaction, with all transaction parameters in it's
		 * default values). Information regarding the connection itself is expected to be kept internally.
		 * <p>
		 * It is responsibility of the implementation to assure, that exactly one connection is returned to it's caller at time.
		 * Thus it should take care of concurrent access to the data source.
		 * 
		 * @return {@code Connection} object for receiving data from the database. Cannot return null value, thus
		 * 						in case it cannot be created, and exception is expected.
		 * @throws ConnectionCreationException In case of connection cannot be established for some reason. The exception
		 * 								contain's original cause of the problem.
		 */
		public Connection createConnection(String jdbcConnectionUrl)
			throws ConnectionCreationException;
		
		
		/**
		 * Take care of underlying connection.
		 * 
		 * @param connection Previously obtained (via {@code createConnection()} method call and it's implementation).
		 * 				The method imposes no restrictions regarding the connection's state.
		 * 			   This parameter cannot be {@code null}.
		 */
		public void releaseConnection(Connection connection);
		
	}
	
}
