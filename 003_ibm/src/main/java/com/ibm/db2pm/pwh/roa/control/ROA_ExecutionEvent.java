/*
 * Carries the outcome of one ROA execution transaction to its listeners, with the executor as
 * source and a fixed event id. Which fields are filled depends on the transaction type. Prepare
 * and submit set the result set, the entity and the cluster ids. Load, next and previous set the
 * result rows, and ROT details sets only the entity. Fields that are not set stay null.
 */
package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEventId;

import java.sql.ResultSet;
import java.util.Vector;

// ----------------------------------------------------------------------- //
/**
 * Finished event for execution transaction.<br><br>
 */
public class ROA_ExecutionEvent
extends
	TransactionEvent
implements
	TransactionEventId
{
	private GUIEntity guiEntity = null;

	private Vector vectorOfResultGuiEntities = null;

	private ResultSet resultSet = null;
	
	private Vector clusterObjectIds = null;

	/**
	 * Protected, so only this package or a subclass can build one.
	 */
	protected ROA_ExecutionEvent(Object source)
	{
		// Init event with source and event ID.
		super(source, 2003);
	}

	public Vector getClusterObjectIds() {
		return this.clusterObjectIds;
	}

	public GUIEntity getGuiEntity() {
		return this.guiEntity;
	}
	
	public ResultSet getResultSet() {
		return this.resultSet;
	}
	
	public Vector getVectorOfResultGuiEntities() {
		return this.vectorOfResultGuiEntities;
	}
	
	public void setClusterObjectIds(Vector newObjectIds) {
		this.clusterObjectIds = newObjectIds;
	}

	public void setGuiEntity(GUIEntity std_guiEntity) {
		this.guiEntity = std_guiEntity;
	}
	
	public void setResultSet(ResultSet newResultSet) {
		this.resultSet = newResultSet;
	}
	
	public void setVectorOfResultGuiEntities(Vector newVector) {
		this.vectorOfResultGuiEntities = newVector;
	}
}
