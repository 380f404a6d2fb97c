/*
 * Runs ROA work on a background executor while holding one pooled database connection for its
 * whole life. The constructor takes the connection and builds the executor over the inherited
 * queue. setRoaModel hands that connection to the model, addTransaction wraps each request in a
 * transaction bound to the model, and start launches the executor. stop ends the executor, closes
 * the model's transaction and returns the connection. Call setRoaModel before addTransaction,
 * because each transaction keeps the model reference it was given when it was created.
 */
package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.db.DBConnectionPool;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;

import java.sql.Connection;

// ----------------------------------------------------------------------- //
/**
 * Dispatcher for the execution of ROA functionality.<br><br>
 */
public class ROA_ExecutionDispatcher
extends TransactionDispatcher
implements
	DBC_Cluster 
{			
	/**
	 * Owned by this dispatcher from construction until stop, and set to null once returned to the
	 * pool so the null checks here never release it twice.
	 */
	private Connection connection = null;
	private ROA_Model roaModel = null;
	
	public ROA_ExecutionDispatcher(
		DBConnectionPool dbConnectionPool)
	throws
		ROA_Exception, PWH_Exception, DBE_Exception 
	{
		super(dbConnectionPool);	
		try
		{
			// Create this object's connection.
			ROA_Model.sendToLog(2, "ROA_ExecutionDispatcher instance created.");
			connection = dbConnectionPool.requestConnection(1);
			if (connection == null) 
			{
				throw new ROA_Exception(null, "Instantiating ROA_ExecutionDispatcher.", "No jdbc connection available in connection pool");
			}
			transactionExecutor = new TransactionExecutor(transactionQueue);
			ROA_Model.sendToLog(2, "TransactionExecutor instance created.");	
		}
		catch (Exception e)
		{
			if (connection != null) 
			{
				// A failed rollback is ignored so that the connection is still returned to the
				// pool before the original exception is rethrown.
				try { JDBCUtilities.rollback(connection); } catch (Exception e1) {}
				dbConnectionPool.releaseConnection(connection);
				connection = null;
			}
			if(e instanceof ROA_Exception){
				throw (ROA_Exception)e;
			} else if(e instanceof PWH_Exception){
				throw (PWH_Exception)e;
			} else if(e instanceof DBE_Exception){
				throw (DBE_Exception)e;
			} else if(e instanceof RuntimeException){
				throw (RuntimeException)e;
			}
		}
		
	}

	/**
	 * Transactions are queued here, not run. The current roaModel is captured now, so a model set
	 * later does not reach transactions already added.
	 */
	public void addTransaction(int std_type, GUIEntity std_guiEntity) 
	{
		ROA_ExecutionTransaction t = new ROA_ExecutionTransaction(std_type, std_guiEntity, roaModel);
		super.addTransaction(t);
	}

	public void setRoaModel(ROA_Model newRoaModel)
	{
		this.roaModel = newRoaModel;
		this.roaModel.setConnection(connection);
	}

	public void start()
	{
		super.start(transactionExecutor);
	}

	@Override
	public void stop()
	{		
		try
		{
			// The executor is stopped first, and only then is the model's transaction closed and
			// the connection it uses released.
			super.stop();
			if (connection != null)
			{
				ROA_Model.sendToLog(2, Thread.currentThread().getName() + " ROA_ExecutionDispatcher::stop(): Closing transaction ...");		 
				this.roaModel.closeTransaction();
				
				ROA_Model.sendToLog(2, Thread.currentThread().getName() + " ROA_ExecutionDispatcher::stop(): Releasing connection ...");
				this.dbConnectionPool.releaseConnection(connection);
				connection = null;
			}
		}
		catch ( Exception e )
		{
			// Whatever failed, the connection still goes back to the pool. The exception is only
			// logged and is not passed to the caller.
			if (connection != null)
			{
				this.dbConnectionPool.releaseConnection(connection);
				connection = null;
			}
			
			ROA_Model.sendToLog(2, Thread.currentThread().getName() + " ROA_ExecutionDispatcher::stop() throws exception: " + e.toString());
		}
	}
}
