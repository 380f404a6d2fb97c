/*
 * Pairs a type code, using the same values as QueryExecutionTransaction, with a GUI_Query, without
 * any model or executor attached.
 */
package com.ibm.db2pm.pwh.qre.control;

import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

public class QueryTransaction {
	private int type = QueryTransaction.TYPE_UNDEFINED;
	public static int TYPE_UNDEFINED = 0;
	public static int TYPE_EXECUTE_QUERY = 1;
	public static int TYPE_GET_NEXT_ROWS = 2;
	public static int TYPE_GET_ALL_ROWS = 3;

	private GUI_Query guiQuery = null;


	public QueryTransaction(int type, GUI_Query guiQuery) {
		this.type = type;
		this.guiQuery = guiQuery;
	}

	/**
	 * Only TYPE_EXECUTE_QUERY checks the object; for other types it is ignored and the query stays
	 * null.
	 */
	public QueryTransaction(int type, Object object) throws PMInternalException {

		this.type = type;

		if(this.type == TYPE_EXECUTE_QUERY) {
			// Null or any non-GUI_Query object fails with PMInternalException.
			if(object == null || object instanceof GUI_Query == false)
				throw new PMInternalException(this.getClass().getName() + ": Wrong object type. Object of type GUI_Query required.");
			else
				this.guiQuery = (GUI_Query)object;
		}	
	}


	public GUI_Query getQuery() {

		return this.guiQuery;
	}

	public int getType() {
		return type;
	}
}
