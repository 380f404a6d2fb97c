/*
 * One queued unit of ROA work whose integer type decides both what execute does and which listener
 * method broadcast calls. execute runs the matching ROA_Model operation and returns a
 * ROA_ExecutionEvent holding the results, and broadcast forwards that event to an
 * ROA_ExecutionListener. The load and paging types read from the model's cluster analyzer instead
 * of submitting, so they work on whatever result an earlier prepare or submit left there. A type
 * outside 1 to 6 makes execute return null and broadcast do nothing.
 */
package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;

import java.util.Vector;

// ----------------------------------------------------------------------- //
/**
 * ROA transaction class for execution of actions to be performed against a database.<br><br>
 */
public class ROA_ExecutionTransaction
implements
	Transaction
{
	/**
	 * Fixed at construction and has no setter, so a transaction always performs the same action.
	 */
	private int type = 0;
	public static final int TYPE_UNDEFINED = 0;
	public static final int TYPE_PREPARE = 1;
	public static final int TYPE_SUBMIT = 2;
	public static final int TYPE_LOAD = 3;
	public static final int TYPE_NEXT = 4;
	public static final int TYPE_PREVIOUS = 5;
	public static final int TYPE_ROT_DETAILS = 6;
	
	public static final int RESULT_MATRIX_ROW_SELECTION = 1;
	public static final int RESULT_MATRIX_COLUMN_SELECTION = 2;	
	public static final int ROW_DETAILS_LEFT_SELECTION = 3;
	public static final int COLUMN_DETAILS_LEFT_SELECTION = 4;
	
	protected GUIEntity guiEntity = null;

	private ROA_Model roaModel = null;
	
	/**
	 * Set through setExecutor and used as the source of every event this transaction creates.
	 */
	protected TransactionExecutor transactionExecutor = null;
	
	protected ROA_ExecutionDispatcher transactionDispatcher = null;
	
	public ROA_ExecutionTransaction(int std_type, GUIEntity std_guiEntity, ROA_Model roaModel)
	{
		this.type = std_type;
		this.guiEntity = std_guiEntity;
		this.roaModel = roaModel;
		ROA_Model.sendToLog(2, "ROA_ExecutionTransaction instance created.");	}

	public void broadcast(TransactionListener transactionListener, TransactionEvent transactionEvent)
	{
		// A listener or event of another class is skipped silently, as is a type with no branch
		// below.
		if ((transactionListener instanceof ROA_ExecutionListener) && (transactionEvent instanceof ROA_ExecutionEvent))
		{
			ROA_ExecutionListener listener = (ROA_ExecutionListener)transactionListener;

			ROA_ExecutionEvent event = (ROA_ExecutionEvent)transactionEvent;

			if (this.type == ROA_ExecutionTransaction.TYPE_PREPARE)
			{				
				listener.submitPrep(event);
			}
			else if (this.type == ROA_ExecutionTransaction.TYPE_SUBMIT)
			{
				listener.submit(event);
			}
			else if (this.type == ROA_ExecutionTransaction.TYPE_LOAD)				
			{				
				listener.load(event);				
			}
			else if (this.type == ROA_ExecutionTransaction.TYPE_NEXT)				
			{				
				listener.nextRowsReturned(event);				
			}
			else if (this.type == ROA_ExecutionTransaction.TYPE_PREVIOUS)				
			{				
				listener.previousRowsReturned(event);				
			}
			else if (this.type == ROA_ExecutionTransaction.TYPE_ROT_DETAILS)				
			{				
				listener.rotDetailsReturned(event);				
			}
		}
	}
	
	public TransactionEvent execute() throws Exception
	{
		ROA_ExecutionEvent e = null;

		if ( this.type == TYPE_PREPARE )
		{
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_PREPARE entered....");
			
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - closing transaction first....");
			// Prepare first closes the model's open transaction and then submits the new request.
			this.roaModel.closeTransaction();
			
			e = new ROA_ExecutionEvent(this.transactionExecutor);
			
			Vector objectIds = null;
			
			if (this.guiEntity instanceof GUI_Cluster)
			{
				GUI_Cluster g = (GUI_Cluster)this.guiEntity;
				objectIds = this.roaModel.submit( g );
				
				// The cluster result set is attached only when the submit returned at least one
				// object id. A null or empty vector leaves the event without a result set.
				if ( objectIds != null && !objectIds.isEmpty() ) {
					// Get the cluster result set.
					e.setResultSet(this.roaModel.getClusterAnalyzer().getDbtClusterStatistics().getClusterResultSet());				
				}  
			}
			else if (this.guiEntity instanceof GUI_Rot)
			{
				GUI_Rot g = (GUI_Rot)this.guiEntity;	
				this.roaModel.submit( g );
				
				// Get the ROT result set.
				e.setResultSet(this.roaModel.getTheRotAnalyzer().getDbtRotStatistics().getRotResultSet());
			}
			
			e.setTransaction(this);
			e.setGuiEntity(this.guiEntity);
			e.setClusterObjectIds( objectIds );
		}
		else if ( this.type == TYPE_SUBMIT  )
		{
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_SUBMIT entered....");
			
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - closing transaction first....");
			
			e = new ROA_ExecutionEvent(this.transactionExecutor);
			
			Vector objectIds = null;
						
			// Unlike prepare, this branch attaches the cluster result set whatever ids the submit
			// returned.
			if ( this.guiEntity instanceof GUI_Cluster )
			{
				GUI_Cluster g = (GUI_Cluster)this.guiEntity;
				objectIds = this.roaModel.submit( g );

				// Get the cluster result set.
				e.setResultSet(this.roaModel.getClusterAnalyzer().getDbtClusterStatistics().getClusterResultSet());				
			}
			else if (this.guiEntity instanceof GUI_Rot)
			{
				GUI_Rot g = (GUI_Rot)this.guiEntity;	
				this.roaModel.submit( g );
				
				// Get the ROT result set.
				e.setResultSet(this.roaModel.getTheRotAnalyzer().getDbtRotStatistics().getRotResultSet());
			}

			// If the entity is neither a GUI_Cluster nor a GUI_Rot, no model call is made and the
			// event carries only the entity and null ids.
			e.setTransaction(this);
			e.setGuiEntity(this.guiEntity);
			e.setClusterObjectIds( objectIds );
		}
		else if ( this.type == TYPE_LOAD )
		{
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_LOAD entered....");
			
			// Load fetches one page of getNumRows rows through next. The entity must be a
			// GUI_Cluster or the cast fails.
			int numRows = this.roaModel.getClusterAnalyzer().getNumRows();
			Vector resultRows = this.roaModel.getClusterAnalyzer().next( numRows, ( GUI_Cluster )this.guiEntity );
			e = new ROA_ExecutionEvent(this.transactionExecutor);
			e.setTransaction(this);
			e.setVectorOfResultGuiEntities( resultRows );
		}
		else if ( this.type == TYPE_NEXT  )
		{			
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_NEXT entered....");
			
			// The Long from getLong is unwrapped without a null check, so this key must be set on
			// the entity before the transaction is queued.
			int num = this.guiEntity.getLong( "NUMBER_OF_ROWS_SKIPPED_FORWARD" ).intValue();
			
			// The result of this skip is discarded and the second call returns the page. For
			// example, with 50 rows skipped forward and a page size of 25, next first moves 50
			// rows and then asks for the next 25.
			this.roaModel.getClusterAnalyzer().next( num, (GUI_Cluster)this.guiEntity );
			
			int numRows = this.roaModel.getClusterAnalyzer().getNumRows();
			Vector resultRows = this.roaModel.getClusterAnalyzer().next( numRows, ( GUI_Cluster )this.guiEntity );
			e = new ROA_ExecutionEvent(this.transactionExecutor);
			e.setTransaction(this);
			e.setVectorOfResultGuiEntities( resultRows );
		}
		else if ( this.type == TYPE_PREVIOUS  ) 
		{
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_PREVIOUS entered....");

			int num = this.guiEntity.getLong( "NUMBER_OF_ROWS_SKIPPED_BACKWARD" ).intValue();
			
			// Mirrors the forward case: it first skips backward by the given count, then reads one
			// page with previous.
			this.roaModel.getClusterAnalyzer().previous( num, (GUI_Cluster)this.guiEntity );
			
			int numRows = this.roaModel.getClusterAnalyzer().getNumRows();
			Vector resultRows = this.roaModel.getClusterAnalyzer().previous( numRows, ( GUI_Cluster )this.guiEntity );
			e = new ROA_ExecutionEvent(this.transactionExecutor);
			e.setTransaction(this);
			e.setVectorOfResultGuiEntities( resultRows );
		}
		else if ( this.type == TYPE_ROT_DETAILS  ) 
		{
			ROA_Model.sendToLog(2, "ROA_ExecutionTransaction.execute() - TYPE_ROT_DETAILS entered....");

			// Only this branch rejects a wrong entity up front, raising a ROA_Exception instead of
			// failing on a cast.
			if (!(this.guiEntity instanceof GUI_Rot))
			{
				throw new ROA_Exception( null, "get ROT details failed: (GUI_Rot) GUIEntity required");
			}
			
			this.roaModel.submit( (GUI_Rot)this.guiEntity );
			
			// No result set or rows are attached here. The event carries just the entity that was
			// submitted.
			e = new ROA_ExecutionEvent(this.transactionExecutor);
			e.setTransaction(this);
			e.setGuiEntity( this.guiEntity );
		}

		return e;
	}
	
	public int getType() {
		return this.type;
	}
	
	/**
	 * Set this before execute runs, because execute uses this executor as the source of the event
	 * it returns.
	 */
	public void setExecutor(TransactionExecutor transactionExecutor) {
		this.transactionExecutor = transactionExecutor;
	}
}
