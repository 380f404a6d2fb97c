package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;

import java.util.Vector;

/**
 * Transaction whose type fixes both the work done in execute() and the listener callback chosen in
 * broadcast(). The same instance serves as the event's transaction.
 */
public class ROA_ExecutionTransaction implements Transaction {

	private int type = TYPE_UNDEFINED;
	public final static int TYPE_UNDEFINED		= 0;
	public final static int TYPE_PREPARE		= 1;
	public final static int TYPE_SUBMIT			= 2;
	public final static int TYPE_LOAD			= 3;
	public final static int TYPE_NEXT			= 4;
	public final static int TYPE_PREVIOUS		= 5;
	public final static int TYPE_ROT_DETAILS	= 6;

	//Constants for identifying ROT Details to be returned
	public final static int RESULT_MATRIX_ROW_SELECTION    = 1;
	public final static int RESULT_MATRIX_COLUMN_SELECTION = 2;
	public final static int ROW_DETAILS_LEFT_SELECTION     = 3;
	public final static int COLUMN_DETAILS_LEFT_SELECTION  = 4;

	//The attribute 'guiEntity' depends on the TYPE:
	//TYPE_PREPARE    => guiEntity is of type GUI_ClusterStatistics OR   		
	//		             guiEntity is of type GUI_RotStatistics (and only at the beginning of the WHERE clause building)
	//TYPE_SUBMIT     => guiEntity is of type GUI_ClusterStatistics OR
	//				     guiEntity is of type GUI_RotStatistics
	//TYPE_LOAD		  => guiEntity is of type GUI_ClusterStatistics in order to get the number of rows to be returned
	//TYPE_NEXT		  => guiEntity is of type GUI_ClusterStatistics in order to get the number of rows to be returned
	//TYPE_PREVIOUS    => guiEntity is of type GUI_ClusterStatistics in order to get the number of rows to be returned
	//TYPE_ROT_DETAILS => guiEntity is of type GUI_RotStatistics in order to get the cluster (= context) information
	protected GUIEntity guiEntity = null;
	private ROA_Model roaModel = null;
	protected TransactionExecutor transactionExecutor = null;
	protected ROA_ExecutionDispatcher transactionDispatcher = null;

	public ROA_ExecutionTransaction (int type, GUIEntity guiEntity, ROA_Model roaModel) {
		super();
		this.type = type;
		this.guiEntity = guiEntity;
		this.roaModel = roaModel;
		ROA_Model.sendToLog(2, "ROA_ExecutionTransaction instance created.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.framework.control.thread.Transaction#broadcast(com.ibm.db2pm.pwh.framework.control.thread.TransactionListener, com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent)
	 */
	public void broadcast(TransactionListener transactionListener, TransactionEvent transactionEvent) {
		
		// Listeners or events of other classes are ignored. A type that matches no branch, such as
		// TYPE_UNDEFINED, notifies nobody.
		if (     (transactionListener instanceof ROA_ExecutionListener)
			  && (transactionEvent instanceof ROA_ExecutionEvent)) {
			ROA_ExecutionListener roaExecutionListener = (ROA_ExecutionListener)transactionListener;
			ROA_ExecutionEvent roaExecutionEvent = (ROA_ExecutionEvent)transactionEvent;
			if (type == TYPE_PREPARE)
				roaExecutionListener.submitPrep(roaExecutionEvent);
			else if (type == TYPE_SUBMIT)
				roaExecutionListener.submit(roaExecutionEvent);
			else if (type == TYPE_LOAD)	
				roaExecutionListener.load(roaExecutionEvent);
			else if (type == TYPE_NEXT)	
				roaExecutionListener.nextRowsReturned(roaExecutionEvent);
			else if (type == TYPE_PREVIOUS)	
				roaExecutionListener.previousRowsReturned(roaExecutionEvent);
			else if (type == TYPE_ROT_DETAILS)	
				roaExecutionListener.rotDetailsReturned(roaExecutionEvent);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.framework.control.thread.Transaction#execute()
	 */
	public TransactionEvent execute() throws Exception {

		// Stays null, and is returned as null, when the type matches no branch below.
		ROA_ExecutionEvent roaExecutionEvent = null;
		if (type == TYPE_PREPARE) {
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_PREPARE entered....");
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - closing transaction first....");
			// Only the prepare branch closes the model's transaction before submitting a new
			// query.
			roaModel.closeTransaction();
			roaExecutionEvent = new ROA_ExecutionEvent(transactionExecutor);			
			// Stays null for a GUI_RotStatistics entity, so the event then carries null cluster
			// ids. For any other entity class no result set is set either.
			Vector vectorOfClusterIds = null;
			if (guiEntity instanceof GUI_ClusterStatistics) {
				vectorOfClusterIds = roaModel.submit((GUI_ClusterStatistics) guiEntity);
				roaExecutionEvent.setResultSet(roaModel.getClusterAnalyzer().getDbtClusterStatistics().getClusterResultSet());
			} else if (guiEntity instanceof GUI_RotStatistics) {
				roaModel.submit((GUI_RotStatistics) guiEntity);
				roaExecutionEvent.setResultSet(roaModel.getRotAnalyzer().getDbtRotStatistics().getRotResultSet());
			}		
			roaExecutionEvent.setTransaction(this);
			roaExecutionEvent.setGuiEntity(guiEntity);
			roaExecutionEvent.setClusterObjectIds(vectorOfClusterIds);
		} else if (type == TYPE_SUBMIT) {
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_SUBMIT entered....");
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - closing transaction first....");
			roaExecutionEvent = new ROA_ExecutionEvent(transactionExecutor);			
			Vector vectorOfClusterObjectIds = null;
			if (guiEntity instanceof GUI_ClusterStatistics) {
				vectorOfClusterObjectIds = roaModel.submit((GUI_ClusterStatistics) guiEntity);
				roaExecutionEvent.setResultSet(roaModel.getClusterAnalyzer().getDbtClusterStatistics().getClusterResultSet());
			} else if (guiEntity instanceof GUI_RotStatistics) {
				roaModel.submit((GUI_RotStatistics) guiEntity);
				roaExecutionEvent.setResultSet(roaModel.getRotAnalyzer().getDbtRotStatistics().getRotResultSet());
			}		
			roaExecutionEvent.setTransaction(this);
			roaExecutionEvent.setGuiEntity(guiEntity);
			roaExecutionEvent.setClusterObjectIds(vectorOfClusterObjectIds);
		} else if (type == TYPE_LOAD) {
			// no SQL statement has to be sent to the DB! The ResultSet comes 
			// back from the preparatory statement (TYPE_PREPARE)		
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_LOAD entered....");
			// use the number of rows as ResultSetLimit, which is going to be retrieved from the ResultSet
			int maxRows = roaModel.getClusterAnalyzer().getNumRows();
			// retrieve maxRows from beginning in order to refresh the result! After that maxRows of "the current screen"
			// can be accessed in the calling class
			Vector vectorOfClustersReE = roaModel.getClusterAnalyzer().next(maxRows, (GUI_ClusterStatistics) guiEntity);			
			// Load and paging events carry only the result vector, with no GUI entity attached.
			roaExecutionEvent = new ROA_ExecutionEvent(transactionExecutor);
			roaExecutionEvent.setTransaction(this);
			// add the result vector to the event 
			roaExecutionEvent.setVectorOfResultGuiEntities(vectorOfClustersReE);
		} else if (type == TYPE_NEXT) {
			// no SQL statement has to be sent to the DB! The ResultSet comes 
			// back from the preparatory statement (TYPE_PREPARE)		
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_NEXT entered....");
			// A null NUMBER_OF_ROWS_SKIPPED_FORWARD throws here. intValue() keeps only the low 32
			// bits of the long.
			int skipRows = guiEntity.getLong("NUMBER_OF_ROWS_SKIPPED_FORWARD").intValue();
			// skip the rows forward, then use the number of rows as ResultSetLimit
			roaModel.getClusterAnalyzer().next(skipRows, (GUI_ClusterStatistics) guiEntity);			
			// The page is read after the skip: the first next() call only moves the position and
			// its vector is dropped. For example, skipping 20 with getNumRows() of 10 returns the
			// 10 rows after those skipped.
			int maxRows = roaModel.getClusterAnalyzer().getNumRows();
			Vector vectorOfClustersReE = roaModel.getClusterAnalyzer().next(maxRows, (GUI_ClusterStatistics) guiEntity);
			roaExecutionEvent = new ROA_ExecutionEvent(transactionExecutor);
			roaExecutionEvent.setTransaction(this);
			// add the result vector to the event 
			roaExecutionEvent.setVectorOfResultGuiEntities(vectorOfClustersReE);
		} else if (type == TYPE_PREVIOUS) {
			// no SQL statement has to be sent to the DB! The ResultSet comes 
			// back from the preparatory statement (TYPE_PREPARE)		
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_PREVIOUS entered....");
			// Mirrors the next branch: the first previous() call only moves back by skipRows, and
			// the second reads one page of getNumRows() rows.
			int skipRows = guiEntity.getLong("NUMBER_OF_ROWS_SKIPPED_BACKWARD").intValue();
			// skip the rows backward, then use the number of rows as ResultSetLimit
			roaModel.getClusterAnalyzer().previous(skipRows, (GUI_ClusterStatistics) guiEntity);			
			int maxRows = roaModel.getClusterAnalyzer().getNumRows();
			Vector vectorOfClustersReE = roaModel.getClusterAnalyzer().previous(maxRows, (GUI_ClusterStatistics) guiEntity);
			roaExecutionEvent = new ROA_ExecutionEvent(transactionExecutor);
			roaExecutionEvent.setTransaction(this);
			// add the result vector to the event 
			roaExecutionEvent.setVectorOfResultGuiEntities(vectorOfClustersReE);
		} else if (type == TYPE_ROT_DETAILS) {
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_ROT_DETAILS entered....");
			// Checked explicitly so the caller gets an ROA_Exception instead of a
			// ClassCastException.
			if (!(guiEntity instanceof GUI_RotStatistics)) {
				throw new ROA_Exception(null, "get ROT details failed: (GUI_RotStatistics) GUIEntity required");
			}
			
			roaModel.submit((GUI_RotStatistics) guiEntity);
			roaExecutionEvent = new ROA_ExecutionEvent(transactionExecutor);
			roaExecutionEvent.setTransaction(this);
			roaExecutionEvent.setGuiEntity(guiEntity);	
		}
		return roaExecutionEvent;
	}

	public int getType() {
		return type;
	}

	/**
	 * Must be called before execute(), otherwise events are built with a null executor.
	 */
	public void setExecutor(TransactionExecutor transactionExecutor) {
		this.transactionExecutor = transactionExecutor;
	}

}
