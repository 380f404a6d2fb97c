package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

/*****************************************************************************
 * 
 * CLASS: DBE_LdgDeadlock
 * 
 * THIS CLASS IS THE CLASS FOR THE 'DeadlockEvent' PERSISTENT OBJECT.
 * 
 *****************************************************************************/
@SuppressWarnings({"serial", "boxing"})
public class DBE_LdgDeadlock extends DBEntity {

	//////////////////////////////////////////////////////////////////////////
	////			Constants
	//////////////////////////////////////////////////////////////////////////
	/**
	 * <!-- begin-model-doc -->
	 * The Persistence Management copyright string.
	 * <!-- end-model-doc -->
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" //$NON-NLS-1$
		+ "5724-F89\n" //$NON-NLS-1$
		+ "5724-F90\n" //$NON-NLS-1$
		+ "5655-J49\n" //$NON-NLS-1$
		+ "5655-J50\n" //$NON-NLS-1$
		+ "5697-H82\n" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009." + '\n'; //$NON-NLS-1$

	//////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
	////			Column Names of <DeadlockEvent>
	//////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
	/**
	 * <!-- begin-model-doc -->
	 * PARTITION_KEY is the name of the table attribute, which contains the
	 * partition key value. The value may be null.
	 * <!-- end-model-doc -->
	 */
	public static final String PARTITION_KEY = "PARTITION_KEY"; //$NON-NLS-1$

	/**
	 * <!-- begin-model-doc -->
	 * DEADLOCK_ID is the name of the table attribute, which contains the
	 * deadlock id. It is part of the table's key.
	 * <!-- end-model-doc -->
	 */
	public static final String DEADLOCK_ID = "DEADLOCK_ID"; //$NON-NLS-1$
	
	/**
	 * <!-- begin-model-doc -->
	 * In partitioned database environment the Deadlock Node is used to distinguish the same deadlock id, which
	 * is valid only for a single node only.
	 * <!-- end-model-doc -->
	 */
	public static final String DEADLOCK_NODE =  "DEADLOCK_NODE" ; //$NON-NLS-1$
	
	/**
	 * <!-- begin-model-doc -->
	 * The number of connections involved in a deadlock.
	 * <!-- end-model-doc -->
	 */
	
	public static final String DL_CONNS = "DL_CONNS"; //$NON-NLS-1$
	
	/**
	 * <!-- begin-model-doc -->
	 * EVMON_ACTIVATES is the name of the table attribute, which contains the
	 * event monitor activation count. It is part of the table's key.
	 * <!-- end-model-doc -->
	 */
	public static final String EVMON_ACTIVATES = "EVMON_ACTIVATES"; //$NON-NLS-1$

	/**
	 * <!-- begin-model-doc -->
	 * PARTITION_NUMBER is the number of database partition from which this statement 
	 * was captured.
	 * <!-- end-model-doc -->
	 */
	public static final String PARTITION_NUMBER = "PARTITION_NUMBER" ; //$NON-NLS-1$

	/**
	 * <!-- begin-model-doc -->
	 * ROLLED_BACK_AGENT_ID indicates the agent ID of the victim.
	 * <!-- end-model-doc -->
	 */
	public static final String ROLLED_BACK_AGENT_ID = "ROLLED_BACK_AGENT_ID" ; //$NON-NLS-1$

	/**
	 * <!-- begin-model-doc -->
	 * ROLLED_BACK_APPL_ID is the ID for the victim of deadlock.
	 * <!-- end-model-doc -->
	 */
	public static final String ROLLED_BACK_APPL_ID = "ROLLED_BACK_APPL_ID" ; //$NON-NLS-1$

	/**
	 * <!-- begin-model-doc -->
	 * ROLLED_BACK_PARTICIPANT_NO is the participant number of the victim.
	 * <!-- end-model-doc -->
	 */
	public static final String ROLLED_BACK_PARTICIPANT_NO = "ROLLED_BACK_PARTICIPANT_NO" ; //$NON-NLS-1$

	/**
	 * <!-- begin-model-doc -->
	 * ROLLED_BACK_SEQUENCE_NO indicates the unit of work sequence id when the statement that 
	 * resulted in the deadlock was submitted for execution.
	 * <!-- end-model-doc -->
	 */
	public static final String ROLLED_BACK_SEQUENCE_NO = "ROLLED_BACK_SEQUENCE_NO" ; //$NON-NLS-1$

	/**
	 * <!-- begin-model-doc -->
	 * START_TIME indicates the time at which the system detected 
	 * the deadlock.
	 * <!-- end-model-doc -->
	 */
	public static final String START_TIME = "START_TIME" ; //$NON-NLS-1$

	//////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
	////			Class Attributes
	//////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////

	/**
	 * <!-- begin-model-doc -->
	 * The PARTITION_KEY column value from the 'DeadlockEvent' table.
	 * The value may be null.
	 * <!-- end-model-doc -->
	 */
	private Long partition_key = null;

	/**
	 * <!-- begin-model-doc -->
	 * The deadlock table's key column value from the 'DeadlockEvent' table.
	 * <!-- end-model-doc -->
	 */
	private Long deadlock_id = null;
	
	/**
	 * <!-- begin-model-doc -->
	 * Deadlock Node is used to distinguish deadlock ids in a partitioned
	 * environment. When this value is not null, it is part of the table's 
	 * key.
	 * <!-- end-model-doc -->
	 */
	
	private Long deadlock_node = null;

	/**
	 * <!-- begin-model-doc -->
	 * Number of deadlock connections.
	 * <!-- end-model-doc -->
	 */
	private Long dl_conns = null;
	/**
	 * <!-- begin-model-doc -->
	 * The deadlock table's key column value from the 'DeadlockEvent' table.
	 * <!-- end-model-doc -->
	 */
	private Long evmon_activates = null;

	/**
	 * <!-- begin-model-doc -->
	 * The PARTITION_NUMBER column value from the 'DeadlockEvent' table.
	 * The value may be null.
	 * <!-- end-model-doc -->
	 */
	private Long partition_number = null;

	/**
	 * <!-- begin-model-doc -->
	 * The ROLLED_BACK_AGENT_ID column value from the 'DeadlockEvent' table.
	 * <!-- end-model-doc -->
	 */
	private Long rolled_back_agent_id = null;

	/**
	 * <!-- begin-model-doc -->
	 * The ROLLED_BACK_APPL_ID column value from the 'DeadlockEvent' table.
	 * <!-- end-model-doc -->
	 */
	private String rolled_back_appl_id = null;

	/**
	 * <!-- begin-model-doc -->
	 * The ROLLED_BACK_PARTICIPANT_NO column value from the 'DeadlockEvent' table.
	 * <!-- end-model-doc -->
	 */
	private Long rolled_back_participant_no = null;

	/**
	 * <!-- begin-model-doc -->
	 * The ROLLED_BACK_SEQUENCE_NO column value from the 'DeadlockEvent' table.
	 * Unit sequence ID.
	 * <!-- end-model-doc -->
	 */
	private String rolled_back_sequence_no = null;

	/**
	 * <!-- begin-model-doc -->
	 * The START_TIME column value from the 'DeadlockEvent' table.
	 * <!-- end-model-doc -->
	 */
	private Timestamp start_time = null;

	//////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
	////			Constructors
	//////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////

	/**
	 * <!-- begin-model-doc -->
	 * A constructor.
	 * <!-- end-model-doc -->
	 */
	public DBE_LdgDeadlock(
						String aSchemaName,
						String aTableName)
	{
		super(aSchemaName, aTableName);
	}

	//////////////////////////////////////////////////////////////////////////////
	////	DB access methods
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Implementation of the insert() method from super class.
	 **
	 * This method always throws an exception, because the 'DeadlockEvent' object is used as a read-only table.
	 * 
	 * @param con
	 * @throws DBE_Exception
	 */
	@Override
	public void insert(final Connection con) throws DBE_Exception 
	{
		// The message names the runtime class, so a subclass reports its own name.
		throw new DBE_Exception("Function INSERT not supported for class " //$NON-NLS-1$
						+ getClass().getName());
	}

	/**
	 * Implementation of the update() method from super class.
	 **
	 * This method always throws an exception, because the 'DeadlockEvent' object is used as a read-only table.

	 * @param con
	 * @throws DBE_Exception
	 */
	@Override
	public void update(Connection con) throws DBE_Exception 
	{
		throw new DBE_Exception("Function UPDATE not supported for class " //$NON-NLS-1$
						+ getClass().getName());
	}


	/**
	 * Implementation of the delete() method from super class.
	 * @param con
	 * @throws DBE_Exception
	 */
	@Override
	public int delete(final Connection con) throws DBE_Exception 
	{
		StringBuffer parms = null;
		int deleteCount = 0;
		PreparedStatement del = null;

		// The statement text is kept between calls and built again whenever its form (two-key or
		// three-key) no longer matches whether deadlock_node is null, so the binding branch below
		// follows the same form.
		if(getDeleteStatement() == null
				|| (deadlock_node != null) != getDeleteStatement().contains(DEADLOCK_NODE + " = ? AND ")) //$NON-NLS-1$
		{
			close(); // a statement prepared from the other form is prepared again
			if(deadlock_node == null)
				setDeleteStatement("DELETE FROM "
			+ getFullTableName()
			+ " WHERE "
			+ DEADLOCK_ID+" = ? AND "
			+EVMON_ACTIVATES+" = ? "); //$NON-NLS-1$
			else
				setDeleteStatement("DELETE FROM "
			+ getFullTableName()
			+ " WHERE "
			+ DEADLOCK_ID+" = ? AND "
			+DEADLOCK_NODE+ " = ? AND "
			+EVMON_ACTIVATES+" = ? "); //$NON-NLS-1$
				
		}

		try 
		{
			// This runs inside the try block, so its DBE_Exception passes through the catch
			// unchanged. The statement text has already been cached at this point.
			checkDbKeyForNull();

			del = prepareDelete(con);
			// Placeholders are bound in the order they appear in the statement text: DEADLOCK_ID,
			// then DEADLOCK_NODE if present, then EVMON_ACTIVATES. The returned pieces are
			// appended to the statement text so that any error message shows the values used.
			if(deadlock_node == null)
			{
				parms = new StringBuffer(getDeleteStatement());
				parms.append(DBTool.sqlParameter(del, 1, deadlock_id));
				parms.append(DBTool.sqlParameter(del, 2, evmon_activates));
			}
			else
			{
				parms = new StringBuffer(getDeleteStatement());
				parms.append(DBTool.sqlParameter(del, 1, deadlock_id));
				parms.append(DBTool.sqlParameter(del, 2, deadlock_node));
				parms.append(DBTool.sqlParameter(del, 3, evmon_activates));
			}
				
			
			
			deleteCount = del.executeUpdate();
			// The key must address exactly one row. Zero rows or more than one row is reported as
			// an error. The error is raised after executeUpdate has already run, so any change is
			// undone only by the caller's transaction handling.
			if(deleteCount <= 0)
			{
				parms.append(NEWLINE 
						+ "Delete does not process any row."); //$NON-NLS-1$
				throw new DBE_Exception(null, parms.toString());
			}
			if(deleteCount > 1)
			{
				parms.append(NEWLINE 
						+ "Delete does process more than one row."); //$NON-NLS-1$
				throw new DBE_Exception(null, parms.toString());
			}
		}
		catch(Exception e)
		{
			// DBE_Exception instances are rethrown unchanged so their message is not wrapped
			// twice. Other failures are wrapped with the bound-parameter text, or with just the
			// statement text if binding had not started yet.
			if(!(e instanceof DBE_Exception))
				throw new DBE_Exception(e, parms != null ? parms.toString() : getDeleteStatement());
			else
				throw (DBE_Exception)e;
		}
		return deleteCount;
	}

	/**
	 * Implementation of the select() method from super class.
	 *
	 * @param con
	 * @throws DBE_Exception
	 */
	@Override
	public void select(Connection con) throws DBE_Exception 
	{
		StringBuffer parms = null;
		ResultSet queryResult = null;
		PreparedStatement sel = null;

		
		if(getSelectStatement() == null
				|| (deadlock_node != null) != getSelectStatement().contains(DEADLOCK_NODE + " = ? AND ")) //$NON-NLS-1$
		{
			close(); // a statement prepared from the other form is prepared again
			// This mirrors the delete method. A null deadlock_node leaves DEADLOCK_NODE out of the
			// key, and a non-null one adds it between DEADLOCK_ID and EVMON_ACTIVATES.
			if(deadlock_node == null)
				setSelectStatement("SELECT * FROM "
					+ getFullTableName()
					+ " WHERE "
					+ DEADLOCK_ID + " = ? AND "
					+EVMON_ACTIVATES+ " = ?"); //$NON-NLS-1$
			else
				setSelectStatement("SELECT * FROM "
						+ getFullTableName()
						+ " WHERE "
						+ DEADLOCK_ID + " = ? AND "
						+DEADLOCK_NODE+ " = ? AND "
						+EVMON_ACTIVATES+ " = ?"); //$NON-NLS-1$
		}
		try 
		{
			checkDbKeyForNull();

			sel = prepareSelect(con);
			if(deadlock_node == null)
			{
				parms = new StringBuffer(getSelectStatement());
				parms.append(DBTool.sqlParameter(sel, 1, deadlock_id));
				parms.append(DBTool.sqlParameter(sel, 2, evmon_activates));
			}
			else
			{
				parms = new StringBuffer(getSelectStatement());
				parms.append(DBTool.sqlParameter(sel, 1, deadlock_id));
				parms.append(DBTool.sqlParameter(sel, 2, deadlock_node));
				parms.append(DBTool.sqlParameter(sel, 3, evmon_activates));
			}
			queryResult = sel.executeQuery();
			
			// A missing row is an error, not an empty result.
			if(!queryResult.next())
			{
				parms.append(NEWLINE 
						+ "There is no " //$NON-NLS-1$
						+ getFullTableName()
						+ " table entity with given key attributes." //$NON-NLS-1$
						+ NEWLINE + "SQL command = \"" //$NON-NLS-1$
						+ getSelectStatement() + '"');
				throw new DBE_Exception(null, parms.toString());
			}
			// The attributes are overwritten from the first row before uniqueness is checked. If a
			// second row follows and the method throws, the instance still holds the first row's
			// values.
			selectNext(queryResult);
			if(queryResult.next())
			{
				parms.append(NEWLINE 
						+ "Non unique " //$NON-NLS-1$
						+ getFullTableName()
						+ " table key attributes." //$NON-NLS-1$
						+ NEWLINE + "SQL command = \"" //$NON-NLS-1$
						+ getSelectStatement() + '"');
				throw new DBE_Exception(null, parms.toString());
			}
		}
		catch(Exception e)
		{
			
			// This follows the same rule as delete: DBE_Exception passes through as is, and
			// anything else is wrapped with whatever statement and parameter text has been
			// collected so far.
			if(!(e instanceof DBE_Exception))
				throw new DBE_Exception(e, parms != null ? parms.toString() : getSelectStatement());
			else
				throw (DBE_Exception)e;
		}
		finally 
		{
			// A failure while closing is swallowed so that it cannot replace an exception already
			// thrown from the try block. Only the result set is closed here.
			try
			{
				if(queryResult != null) queryResult.close();
			}
			catch (Exception ex) {}
		}
	}

	/**
	 * Implementation of the selectNext() method from super class.
	 *
	 * @param res	_ResultSet
	 * @throws DBE_Exception
	 */
	@Override
	public void selectNext(final ResultSet res) throws DBE_Exception 
	{
		// The context text is built before reading, so a failing column read is reported against
		// this table.
		StringBuffer parms = new StringBuffer(
					"Selecting " //$NON-NLS-1$
					+ getFullTableName()
					+ " table entity ..."); //$NON-NLS-1$

		try 
		{
			// The three-argument form with false is used for exactly the columns documented as
			// possibly null: PARTITION_KEY, DEADLOCK_NODE and PARTITION_NUMBER.
			partition_key = getLong(PARTITION_KEY, res, false);
			deadlock_id = getLong(DEADLOCK_ID, res);
			// The row's node value replaces the current one here. A later delete or select on this
			// instance therefore binds two or three parameters, depending on what was read.
			deadlock_node =  getLong(DEADLOCK_NODE, res, false);
			dl_conns = getLong(DL_CONNS, res);
			evmon_activates = getLong(EVMON_ACTIVATES ,res);
			partition_number =  getLong(PARTITION_NUMBER ,res, false);
			rolled_back_agent_id =  getLong(ROLLED_BACK_AGENT_ID ,res);
			rolled_back_appl_id =  getString(ROLLED_BACK_APPL_ID, res);
			rolled_back_participant_no =  getLong(ROLLED_BACK_PARTICIPANT_NO, res);
			rolled_back_sequence_no =  getString(ROLLED_BACK_SEQUENCE_NO, res);
			start_time =  getTimestamp(START_TIME, res);
		}
		catch(Exception e)
		{
			if(!(e instanceof DBE_Exception))
				throw new DBE_Exception(e, parms.toString());
			else
				throw (DBE_Exception)e;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	////		Helpers
	//////////////////////////////////////////////////////////////////////////
	/**
	 * Check the key attribute values for null. Null values are not allowed.
	 */
	protected void checkDbKeyForNull() throws DBE_Exception
	{
		// Only DEADLOCK_ID and EVMON_ACTIVATES are required. DEADLOCK_NODE may be null, because a
		// null value simply selects the shorter key.
		String msg = null;
		//
		// check for allowed null values
		//
		if (deadlock_id == null
			|| evmon_activates == null)
		{

			// Both key values are put in the message, so it shows which of the two is null.
			// Concatenating null yields the text "null".
			msg = "One of table's key attributes has no value: DEADLOCK_ID = " + deadlock_id + ", " + EVMON_ACTIVATES + " = " + evmon_activates + '.'; //$NON-NLS-3$  

			throw new DBE_Exception(null, msg);
		}
	}

		//////////////////////////////////////////////////////////////////////////
		////		Attribute Access
		//////////////////////////////////////////////////////////////////////////
		/**
		 * <!-- begin-model-doc -->
		 * Returns the DEADLOCK ID.
		 * <!-- end-model-doc -->
		 * @return Long
		 */
		public Long getDeadlock_id() 
		{
			return deadlock_id;
		}
		
		/**
		 * <!-- begin-model-doc -->
		 * Returns the deadlock node.
		 * <!-- end-model-doc -->
		 * @return Long
		 */
		public Long getDeadlock_node()
		{
			return deadlock_node;
		}
		
		/**
		 * <!-- begin-model-doc -->
		 * Returns the DL_CONNS.
		 * <!-- end-model-doc -->
		 * @return Long
		 */
		public Long getDl_conns()
		{
			return dl_conns;
		}
		
		/**
		 * <!-- begin-model-doc -->
		 * Returns the EVMON ACTIVATES.
		 * <!-- end-model-doc -->
		 * @return Long
		 */
		public Long getEvmon_activates() 
		{
			return evmon_activates;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Returns the PARTITION_KEY.
		 * <!-- end-model-doc -->
		 * @return Long
		*/
		public Long getPartition_key() 
		{
			return partition_key;
		}


		/**
		 * <!-- begin-model-doc -->
		 * Return the PartitionNumber.
		 * <!-- end-model-doc -->
		 * @return Long
		 */
		public Long getPartition_number() 
		{
			return partition_number;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Returns the ROLLED_BACK_AGENT_ID.
		 * <!-- end-model-doc -->
		 * @return Long
		 */
		public Long getRolled_back_agent_id() 
		{
			return rolled_back_agent_id;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Returns the ROLLED_BACK_APPL_ID.
		 * <!-- end-model-doc -->
		 * @return String
		 */
		public String getRolled_back_appl_id() 
		{
			return rolled_back_appl_id;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Returns the ROLLED_BACK_PARTICIPANT_NO.
		 * <!-- end-model-doc -->
		 * @return Long
		 */
		public Long getRolled_back_participant_no() 
		{
			return rolled_back_participant_no;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Returns the ROLLED_BACK_SEQUENCE_NO.
		 * <!-- end-model-doc -->
		 * @return String
		 */
		public String getRolled_back_sequence_no() 
		{
			return rolled_back_sequence_no;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Returns the START_TIME.
		 * <!-- end-model-doc -->
		 * @return Timestamp
		 */
		public Timestamp getStart_time() 
		{
			return start_time;
		}

		//////////////////////////////////////////////////////////////////////////////////

		/**
		 * <!-- begin-model-doc -->
		 * Set the deadlock Id. The data value is a Long.
		 * <!-- end-model-doc -->
		 * @param value Long
		 */
		public void setDeadlock_id(Long value) 
		{
			// Only the key attributes have public setters. They are what a caller sets to address
			// a row before calling select or delete. All other attributes are filled only from a
			// result set.
			deadlock_id = value;
		}
		
		/**
		 * <!-- begin-model-doc -->
		 * Set the deadlock node. The data value is a Long.
		 * <!-- end-model-doc -->
		 * @param value Long
		 */
		public void setDeadlock_node(Long value)
		{
			// This changes the key shape used by select and delete. A null node means only
			// DEADLOCK_ID and EVMON_ACTIVATES are bound, and a non-null node adds a third
			// parameter.
			deadlock_node = value;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Set the dl_conns. The data value is a Long.
		 * <!-- end-model-doc -->
		 * @param value Long
		 */
		private void setDl_conns(Long value) 
		{
			dl_conns = value;
		}
		
		/**
		 * <!-- begin-model-doc -->
		 * Set the evmon_activates. The data value is a Long.
		 * <!-- end-model-doc -->
		 * @param value Long
		 */
		public void setEvmon_activates(Long value) 
		{
			evmon_activates = value;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Set the partition key. This value may be null.
		 * <!-- end-model-doc -->
		 * @param value Long
		 */
		private void setPartition_key(Long value) 
		{
			 partition_key = value;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Set the partition_number. The data value is a Long. This value may be null.
		 * <!-- end-model-doc -->
		 * @param value Long
		 */
		private void setPartition_number(Long value) 
		{
			partition_number = value;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Set the rolled_back_agent_id. The data value is a Long.
		 * <!-- end-model-doc -->
		 * @param value Long
		 */
		private void setRolled_back_agent_id(Long value) 
		{
			rolled_back_agent_id = value;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Set the rolled_back_appl_id. The data value is a String.
		 * <!-- end-model-doc -->
		 * @param value String
		 */
		private void setRolled_back_appl_id(String value) 
		{
			rolled_back_appl_id = value;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Set the rolled_back_participant_no. The data value is a Long.
		 * <!-- end-model-doc -->
		 * @param value Long
		 */
		private void setRolled_back_participant_no(Long value) 
		{
			rolled_back_participant_no = value;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Set the rolled_back_sequence_no. The data value is a String.
		 * <!-- end-model-doc -->
		 * @param value String
		 */
		private void setRolled_back_sequence_no(String value) 
		{
			rolled_back_sequence_no = value;
		}

		/**
		 * <!-- begin-model-doc -->
		 * Set the START_TIME.
		 * <!-- end-model-doc -->
		 * @param value Timestamp
		 */
		private void setStart_time(Timestamp value) 
		{
			start_time = value;
		}

		// Only attribute values are reset here. The delete and select statement text cached on
		// first use stays as it is, including the key form chosen then.
		public void clear() {
			setPartition_key(null);
			setDeadlock_id(null);
			setDeadlock_node(null);
			setDl_conns(null);
			setEvmon_activates(null);
			setPartition_number(null);
			setRolled_back_agent_id(null);
			setRolled_back_appl_id(null);			
			setRolled_back_participant_no(null);
			setRolled_back_sequence_no(null);
			setStart_time(null);			
		}
		
		@Override
		public HashMap getColumns(){		
			// A new map is built on each call, keyed by the column-name constants. Null attribute
			// values are stored as entries with null values, not left out, so all eleven keys are
			// always present.
			HashMap columns = new HashMap();
			columns.put(PARTITION_KEY, partition_key);
			columns.put(DEADLOCK_ID, deadlock_id);
			columns.put(DEADLOCK_NODE, deadlock_node);
			columns.put(DL_CONNS, dl_conns);
			columns.put(EVMON_ACTIVATES, evmon_activates);
			columns.put(PARTITION_NUMBER, partition_number);
			columns.put(ROLLED_BACK_AGENT_ID, rolled_back_agent_id);
			columns.put(ROLLED_BACK_APPL_ID, rolled_back_appl_id);
			columns.put(ROLLED_BACK_PARTICIPANT_NO, rolled_back_participant_no);
			columns.put(ROLLED_BACK_SEQUENCE_NO, rolled_back_sequence_no);
			columns.put(START_TIME, start_time);			
			
			return columns;
		}
		

		/**
		 * <!-- begin-model-doc -->
		 * toString() method provides the current instance's
		 * attribute values in String format.
		 * <!-- end-model-doc -->
		 * @return java.lang.String
		 */
		@Override
		public String toString() 
		{
			StringBuffer ret = new StringBuffer();
			// The labels repeat the column-name constants as literals, so a renamed constant does
			// not change this output.
			ret.append("*** " + this.getClass().getName() + " ---" + NEWLINE) //$NON-NLS-1$
			.append("PARTITION_KEY" + " = " + partition_key + NEWLINE) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("DEADLOCK_ID" + " = " + deadlock_id + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("DEADLOCK_NODE" + " = " + deadlock_node + NEWLINE) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("DL_CONNS" + " = " + dl_conns + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("EVMON_ACTIVATES" + " = " + evmon_activates + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("PARTITION_NUMBER" + " = " + partition_number + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("ROLLED_BACK_AGENT_ID" + " = " + rolled_back_agent_id + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("ROLLED_BACK_APPL_ID" + " = " + rolled_back_appl_id + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("ROLLED_BACK_PARTICIPANT_NO" + " = " + rolled_back_participant_no + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("ROLLED_BACK_SEQUENCE_NO" + " = " + rolled_back_sequence_no + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("START_TIME" + " = " + start_time + NEWLINE)//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("--- " + this.getClass().getName() + " ***"); //$NON-NLS-1$

			return ret.toString();
		}

	}
