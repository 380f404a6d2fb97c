package com.ibm.db2pm.server.cmx.monitor.connpool.impl;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The class is 'lightweight' wrapper for {@code Connection} objects.
 * It delegates all calls to the wrapped connection as long as the wrapper is not closed.
 * Additionally the class takes care of connection's release: closing the wrapper releases the connection
 * back to the owning {@code SingleConnectionPool}.
 * <p>
 * Only {@code close()} and {@code isClosed()} are synchronized on the instance, so that the connection is
 * released to the pool just once.
 */
class SingleManagedConnection implements Connection
{
	
	@SuppressWarnings("unused")
	private static final String COPYRIGHT
		= "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n" +
		  "5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**
	 * Physical connection, shared with every wrapper the pool creates until the pool replaces it.
	 */
	private final Connection wrappedConnection;
	private final SingleConnectionPool ownerPool;
	/**
	 * Guarded by the instance monitor in close and isClosed; checkState reads it without the lock.
	 */
	private boolean isClosed = false;

	
	SingleManagedConnection(SingleConnectionPool ownerPool, Connection wrappedConnection)
	{
		this.ownerPool = ownerPool;
		this.wrappedConnection = wrappedConnection;
	}
	
	
	/**
	 * Throws the unchecked IllegalStateException, not SQLException, so callers that catch only
	 * SQLException do not handle use after close.
	 */
	private void checkState()
	{
		if (isClosed)
			throw new IllegalStateException("Connection closed");
	}

	
	// === interface methods (see Connection interface for documentation) ===
	
	public void clearWarnings() throws SQLException
	{
		// Every delegate checks first, so a closed wrapper never reaches the physical connection
		// that a later caller may already hold.
		checkState();
		wrappedConnection.clearWarnings();
	}

	
	/**
	 * Only flags the wrapper and tells the pool; the physical connection stays open for later
	 * callers. Repeated calls release only once.
	 */
	public synchronized void close() throws SQLException
	{
		if (isClosed == false)
		{
			isClosed = true;
			ownerPool.releaseConnection();
		}
	}

	
	/**
	 * Check's the state of caller's connection object. In case caller holds valid connection represented by the instance
	 * the lower level value is returned to the callee of this method.
	 * <p>
	 * In case caller holds already closed connection (i.e. {@code isClosed} attribute is true) a true value is
	 * immediately returned to the callee. This operation is supported by {@code close()} method and it's side effects.
	 * <p>
	 * Finally in case an invalid or otherwise release-able connection is held by this wrapper class, the {@code isClosed}
	 * is set to true value and an immediate return with true value is performed to the callee. In this case wrapper's
	 * side-effect is introduced by accessing the {@code releaseConnection()} method of {@code SingleConnectionPool}
	 * class.
	 * 
	 * @return In case connection is not closed or otherwise release-able, the result returned by underlying call to
	 * 			lower level {@code isClosed()} method issued on {@code Connection}. True is in any other case. 
	 * @throws SQLException Passed through from lower call to {@code Connection.isClosed()} method.
	 */
	public synchronized boolean isClosed() throws SQLException
	{
		if (isClosed)
			return true;
		
		// In this point if connection is closed, it means that it originally wasn't closed.
		// yet caller haven't close it yet, which doesn't change this fact. It can either
		// have option to use other connection to a pool or take data collected pro-long
		// processing and close then.
		if (wrappedConnection.isClosed())
		{
			// Released before the flag is set; the flag then stops close() from releasing a second
			// time.
			ownerPool.releaseConnection();
			isClosed = true;
		}
		
		return isClosed;
	}

	
	public void commit() throws SQLException
	{
		checkState();
		// Transaction state and settings stay on the physical connection, which the pool hands to
		// the next caller without resetting them.
		wrappedConnection.commit();
	}

	
	public Statement createStatement() throws SQLException
	{
		checkState();
		// Statements are not wrapped. They reach the physical connection directly and are not
		// stopped by closing this wrapper.
		return wrappedConnection.createStatement();
	}

	
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) 
		throws SQLException
	{
		checkState();
		return wrappedConnection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		checkState();
		return wrappedConnection.createStatement(resultSetType, resultSetConcurrency);
	}

	
	public boolean getAutoCommit() throws SQLException
	{
		checkState();
		return wrappedConnection.getAutoCommit();
	}

	
	public String getCatalog() throws SQLException
	{
		checkState();
		return wrappedConnection.getCatalog();
	}

	
	public int getHoldability() throws SQLException
	{
		checkState();
		return wrappedConnection.getHoldability();
	}

	
	public DatabaseMetaData getMetaData() throws SQLException
	{
		checkState();
		return wrappedConnection.getMetaData();
	}

	
	public int getTransactionIsolation() throws SQLException
	{
		checkState();
		return wrappedConnection.getTransactionIsolation();
	}

	
	public Map<String, Class<?>> getTypeMap() throws SQLException
	{
		checkState();
		return wrappedConnection.getTypeMap();
	}


	public SQLWarning getWarnings() throws SQLException
	{
		checkState();
		return wrappedConnection.getWarnings();
	}

	
	public boolean isReadOnly() throws SQLException
	{
		checkState();
		return wrappedConnection.isReadOnly();
	}

	
	public String nativeSQL(String sql) throws SQLException
	{
		checkState();
		return wrappedConnection.nativeSQL(sql);
	}

	
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) 
		throws SQLException
	{
		checkState();
		return wrappedConnection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		checkState();
		return wrappedConnection.prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	
	public CallableStatement prepareCall(String sql) throws SQLException
	{
		checkState();
		return wrappedConnection.prepareCall(sql);
	}

	
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) 
		throws SQLException
	{
		checkState();
		return wrappedConnection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) 
		throws SQLException
	{
		checkState();
		return wrappedConnection.prepareStatement(sql, resultSetType, resultSetConcurrency);
	}

	
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
	{
		checkState();
		return wrappedConnection.prepareStatement(sql, autoGeneratedKeys);
	}

	
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
	{
		checkState();
		return wrappedConnection.prepareStatement(sql, columnIndexes);
	}

	
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
	{
		checkState();
		return wrappedConnection.prepareStatement(sql, columnNames);
	}

	
	public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		checkState();
		return wrappedConnection.prepareStatement(sql);
	}

	
	public void releaseSavepoint(Savepoint savepoint) throws SQLException
	{
		checkState();
		wrappedConnection.releaseSavepoint(savepoint);
	}

	
	public void rollback() throws SQLException
	{
		checkState();
		wrappedConnection.rollback();
	}

	
	public void rollback(Savepoint savepoint) throws SQLException
	{
		checkState();
		wrappedConnection.rollback(savepoint);
	}

	
	public void setAutoCommit(boolean autoCommit) throws SQLException
	{
		checkState();
		wrappedConnection.setAutoCommit(autoCommit);
	}

	
	public void setCatalog(String catalog) throws SQLException
	{
		checkState();
		wrappedConnection.setCatalog(catalog);
	}

	
	public void setHoldability(int holdability) throws SQLException
	{
		checkState();
		wrappedConnection.setHoldability(holdability);
	}

	
	public void setReadOnly(boolean readOnly) throws SQLException
	{
		checkState();
		wrappedConnection.setReadOnly(readOnly);
	}

	
	public Savepoint setSavepoint() throws SQLException
	{
		checkState();
		return wrappedConnection.setSavepoint();
	}

	
	public Savepoint setSavepoint(String name) throws SQLException
	{
		checkState();
		return wrappedConnection.setSavepoint(name);
	}

	
	public void setTransactionIsolation(int level) throws SQLException
	{
		checkState();
		wrappedConnection.setTransactionIsolation(level);
	}

	
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException
	{
		checkState();
		wrappedConnection.setTypeMap(map);
	}


	public Array createArrayOf(String typeName, Object[] elements) throws SQLException
	{
		checkState();
		return wrappedConnection.createArrayOf(typeName, elements);
	}


	public Blob createBlob() throws SQLException
	{
		checkState();
		return wrappedConnection.createBlob();
	}


	public Clob createClob() throws SQLException
	{
		checkState();
		return wrappedConnection.createClob();
	}


	public NClob createNClob() throws SQLException
	{
		checkState();
		return wrappedConnection.createNClob();
	}


	public SQLXML createSQLXML() throws SQLException
	{
		checkState();
		return wrappedConnection.createSQLXML();
	}


	public Struct createStruct(String typeName, Object[] attributes) throws SQLException
	{
		checkState();
		return wrappedConnection.createStruct(typeName, attributes);
	}


	public Properties getClientInfo() throws SQLException
	{
		checkState();
		return wrappedConnection.getClientInfo();
	}


	public String getClientInfo(String name) throws SQLException
	{
		checkState();
		return wrappedConnection.getClientInfo(name);
	}


	/**
	 * An IllegalStateException from checkState is thrown as is, outside the declared
	 * SQLClientInfoException.
	 */
	public void setClientInfo(Properties properties) throws SQLClientInfoException
	{
		checkState();
		wrappedConnection.setClientInfo(properties);
	}


	public void setClientInfo(String name, String value) throws SQLClientInfoException
	{
		checkState();
		wrappedConnection.setClientInfo(name, value);
	}


	public boolean isValid(int timeout) throws SQLException
	{
		checkState();
		return wrappedConnection.isValid(timeout);
	}


	public String getSchema() throws SQLException
	{
		checkState();
		return wrappedConnection.getSchema();
	}


	public void setSchema(String schema) throws SQLException
	{
		checkState();
		wrappedConnection.setSchema(schema);
	}


	public void abort(Executor executor) throws SQLException
	{
		checkState();
		// Acts on the shared physical connection. This wrapper is not marked closed until close()
		// is called or isClosed() sees the change.
		wrappedConnection.abort(executor);
	}


	public int getNetworkTimeout() throws SQLException
	{
		checkState();
		return wrappedConnection.getNetworkTimeout();
	}


	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
	{
		checkState();
		wrappedConnection.setNetworkTimeout(executor, milliseconds);
	}


	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		checkState();
		// Returns the physical connection or an object from it, which bypasses this wrapper's
		// checks and release logic.
		return wrappedConnection.unwrap(iface);
	}


	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		// Asks the physical connection only; this wrapper itself is not considered.
		checkState();
		return wrappedConnection.isWrapperFor(iface);
	}


    /** {@inheritDoc} */
    @Override
    protected void finalize() throws Throwable
    {
        // Runs on the finalizer thread; unless that thread holds the pool lock, this only lowers
        // the use count.
        close();    // release connection in garbage collection (no exception)
        super.finalize();
    } // finalize
} // SingleManagedConnection
