package com.ibm.db2pm.pwh.qre.control;

import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * Query Transaction
 *
 */
public class QueryTransaction
{

	/**
	 * The type codes match those of QueryExecutionTransaction.
	 */
	private int type = QueryTransaction.TYPE_UNDEFINED;
	public static int TYPE_UNDEFINED = 0;
	public static int TYPE_EXECUTE_QUERY = 1;
	public static int TYPE_GET_NEXT_ROWS = 2;
	public static int TYPE_GET_ALL_ROWS = 3;

	private GUI_Query guiQuery = null;
	
	/**
	 * Class constructor
	 * 
	 * @param type int
	 * @param guiQuery GUI_Query
	 */
	public QueryTransaction(int type, GUI_Query guiQuery)
	{

		super();

		this.type = type;
		this.guiQuery = guiQuery;

	}
	
	/**
	 * @param request_type
	 * @param obj
	 * @throws PMInternalException
	 */
	public QueryTransaction(int request_type, Object obj)
		throws PMInternalException
	{

		super();

		this.type = request_type;

		// Only the execute-query type checks and keeps the object; other types ignore it and leave
		// the query null.
		if (this.type == QueryTransaction.TYPE_EXECUTE_QUERY)
		{

			// A null or non-query object for the execute type fails at construction with
			// PMInternalException.
			if ((obj == null) || !(obj instanceof GUI_Query))
			{
				throw new PMInternalException(getClass().getName()
					+ ": Wrong object type. Object of type GUI_Query required."); //$NON-NLS-1$
			}

			this.guiQuery
				= (GUI_Query) obj;

		}
		
	}
	
	/**
	 * Get Query
	 * 
	 * @return GUI_Query
	 */
	public GUI_Query getQuery()
	{
		return this.guiQuery;
	}

	/**
	 * Get request type
	 * 
	 * @return int
	 */
	public int getType()
	{
		return this.type;
	}

}
