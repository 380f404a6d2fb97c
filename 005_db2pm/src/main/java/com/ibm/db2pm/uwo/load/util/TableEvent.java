package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmTable;

import java.sql.Connection;
import java.sql.Timestamp;

/**
 * One table event record. tableInsert writes it to the table event table unless it describes
 * SYSIBM.INTERNAL.
 */
public class TableEvent extends EventRecordHeader
{
	private Timestamp event_time;
	private long rows_written = 0;
	private long rows_read = 0;
	private long overflow_accesses = 0;
	private long table_type = 0;
	private String table_name;
	private String table_schema;
	private long page_reorgs = 0;
	private long evmon_flushes = 0;
	private long evmon_activates = 0;

	/**
	 * Static and replaced by every constructor call, so all instances use the DBE object of the
	 * most recently constructed event.
	 */
	static DBE_EvmTable DBE_TB = null;



	/**
	 * Constructs a table event and creates the DBE object
	 * for access to the database.
	 */
	public TableEvent()
	{
		super();
		
		// Replaces the shared DBE object for every existing instance as well.
		DBE_TB = new DBE_EvmTable();
	}



	/**
	 * @return		Returns the event_time.
	 */
	public Timestamp getEvent_time()
	{
		return event_time;
	}



	/**
	 * @return		Returns the evmon_activates.
	 */
	public long getEvmon_activates()
	{
		return evmon_activates;
	}



	/**
	 * @return		Returns the evmon_flushes.
	 */
	public long getEvmon_flushes()
	{
		return evmon_flushes;
	}



	/**
	 * @return		Returns the overflow_accesses.
	 */
	public long getOverflow_accesses()
	{
		return overflow_accesses;
	}



	/**
	 * @return		Returns the page_reorgs.
	 */
	public long getPage_reorgs()
	{
		return page_reorgs;
	}



	/**
	 * @return		Returns the rows_read.
	 */
	public long getRows_read()
	{
		return rows_read;
	}



	/**
	 * @return		Returns the rows_written.
	 */
	public long getRows_written()
	{
		return rows_written;
	}



	/**
	 * @return		Returns the table_name.
	 */
	public String getTable_name()
	{
		return table_name;
	}



	/**
	 * @return		Returns the table_schema.
	 */
	public String getTable_schema()
	{
		return table_schema;
	}



	/**
	 * @return		Returns the table_type.
	 */
	public long getTable_type()
	{
		return table_type;
	}



	/**
	 * @param		event_time The event_time to set.
	 */
	public void setEvent_time(Timestamp event_time)
	{
		this.event_time = event_time;
	}



	/**
	 * @param		evmon_activates The evmon_activates to set.
	 */
	public void setEvmon_activates(long evmon_activates)
	{
		this.evmon_activates = evmon_activates;
	}



	/**
	 * @param		evmon_flushes The evmon_flushes to set.
	 */
	public void setEvmon_flushes(long evmon_flushes)
	{
		this.evmon_flushes = evmon_flushes;
	}



	/**
	 * @param		overflow_accesses The overflow_accesses to set.
	 */
	public void setOverflow_accesses(long overflow_accesses)
	{
		this.overflow_accesses = overflow_accesses;
	}



	/**
	 * @param		page_reorgs The page_reorgs to set.
	 */
	public void setPage_reorgs(long page_reorgs)
	{
		this.page_reorgs = page_reorgs;
	}



	/**
	 * @param		rows_read The rows_read to set.
	 */
	public void setRows_read(long rows_read)
	{
		this.rows_read = rows_read;
	}



	/**
	 * @param		rows_written The rows_written to set.
	 */
	public void setRows_written(long rows_written)
	{
		this.rows_written = rows_written;
	}



	/**
	 * @param		table_name The table_name to set.
	 */
	public void setTable_name(String table_name)
	{
		this.table_name = table_name;
	}



	/**
	 * @param		table_schema The table_schema to set.
	 */
	public void setTable_schema(String table_schema)
	{
		this.table_schema = table_schema;
	}



	/**
	 * @param		table_type The table_type to set.
	 */
	public void setTable_type(long table_type)
	{
		this.table_type = table_type;
	}



	/**
	 * This method inserts the table event values into the database.
	 * 
	 * @param con		connection to use for db-operation
	 *
	 * @throws DBE_Exception if an error occurs
	 */
	public void tableInsert(Connection con)
		throws DBE_Exception
	{
		// The message text comes from the resource key NO_DB_CONNECTION; nothing is inserted.
		if (con == null)
		{
			throw new DBE_Exception(null,
									PwhUwoServer_String.getString(
										"NO_DB_CONNECTION"));
		}


		// Skip the SYSIBM.INTERNAL table
		if (!table_name.equalsIgnoreCase("INTERNAL")
			|| !table_schema.equalsIgnoreCase("SYSIBM"))
		{
			// Skipped only when the name is INTERNAL and the schema is SYSIBM, both compared
			// ignoring case. For example, SYSIBM.T1 or USER.INTERNAL is still stored. table_name
			// must be set, or the comparison throws NullPointerException. table_schema is read
			// only when the name is INTERNAL.
			DBE_TB.insert(con,
						  getLL_ID(),
						  getEvm_start_time(),
						  getEvent_time(),
						  getPartition_number(),
						  table_name,
						  table_schema,
						  rows_written,
						  rows_read,
						  table_type,
						  page_reorgs,
						  overflow_accesses,
						  getPartial_record(),
						  evmon_flushes,
						  evmon_activates
						  );
		}

	}

}
