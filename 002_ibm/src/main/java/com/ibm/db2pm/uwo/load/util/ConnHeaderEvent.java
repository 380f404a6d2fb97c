/*
 * Holds the fields of one connection header event record and writes some of them as one table row
 * through a DBE_EvmConnHeader helper. The two-argument constructor builds the helper from the
 * trace router and instance data. The no-argument constructor leaves the helper null, so
 * setDBE_ConnHeader must supply one before tableInsert is called. Callers fill the fields through
 * the setters and then call tableInsert; the record id and partition number come from the
 * inherited EventRecordHeader state, and the connection time also serves as the event time.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmConnHeader;

import java.sql.Connection;
import java.sql.Timestamp;

public class ConnHeaderEvent extends EventRecordHeader
{
	private static final String COPYRIGHT =
	"Licensed Materials - Property of Example Vendor\n" +
	"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82" +
	"\n\n(C) Copyright Example Vendor 1985, 2009.\n";

	/**
	 * Numeric fields default to 0 and string fields to null; conn_time has no initializer, so it
	 * is null until it is set.
	 */
	private long client_pid = 0;
	private long agent_id = 0;
	private String appl_id = null;
	private String sequence_no = null;
	private Timestamp conn_time;
	private int codepage_id = 0;
	private int country_code = 0;
	private int client_platform = 0;
	private int client_protocol = 0;
	private String corr_token = null;
	private String appl_name = null;
	private String auth_id = null;
	private String execution_id = null;
    private String client_nname = null; 
    private String client_db_alias = null;
    private String client_prdid = null;
	/**
	 * Null unless the two-argument constructor or setDBE_ConnHeader supplies it.
	 */
	private DBE_EvmConnHeader DBE_ConnHeader = null;
    
	/**
	 * Leaves DBE_ConnHeader null, so a helper must be given through setDBE_ConnHeader before
	 * tableInsert can run.
	 */
	public ConnHeaderEvent()
	{
	    super();
	}

	public ConnHeaderEvent(TraceRouter2 trc, PEInstanceData inst)
	{
		super();
		DBE_ConnHeader = new DBE_EvmConnHeader(trc, inst);
	}

	public long getAgent_id()
	{
		return agent_id;
	}

	public String getAppl_id()
	{
		return appl_id;
	}

	public String getAppl_name()
	{
		return appl_name;
	}

	public String getAuth_id()
	{
		return auth_id;
	}

	public String getClient_db_alias()
	{
		return client_db_alias;
	}

	public String getClient_nname()
	{
		return client_nname;
	}

	public long getClient_pid()
	{
		return client_pid;
	}

	public int getClient_platform()
	{
		return client_platform;
	}

	public String getClient_prdid()
	{
		return client_prdid;
	}

	public int getClient_protocol()
	{
		return client_protocol;
	}

	public int getCodepage_id()
	{
		return codepage_id;
	}

	public Timestamp getConn_time()
	{
		return conn_time;
	}

	public String getCorr_token()
	{
		return corr_token;
	}

	public int getCountry_code()
	{
		return country_code;
	}

	/**
	 * Event time is the connection time, so it is null until setConn_time is called.
	 */
	@Override
	public Timestamp getEvent_time()
	{
		return conn_time;
	}

	public String getExecution_id()
	{
		return execution_id;
	}

	public String getSequence_no()
	{
		return sequence_no;
	}

	public void setAgent_id(long newAgent_id)
	{
		agent_id = newAgent_id;
	}

	public void setAppl_id(String newAppl_id)
	{
		appl_id = newAppl_id;
	}

	public void setAppl_name(String newAppl_name)
	{
		appl_name = newAppl_name;
	}

	public void setAuth_id(String newAuth_id)
	{
		auth_id = newAuth_id;
	}

	public void setClient_db_alias(String newClient_db_alias)
	{
		client_db_alias = newClient_db_alias;
	}

	public void setClient_nname(String newClient_nname)
	{
		client_nname = newClient_nname;
	}

	public void setClient_pid(long newClient_pid)
	{
		client_pid = newClient_pid;
	}

	public void setClient_platform(int newClient_platform)
	{
		client_platform = newClient_platform;
	}

	public void setClient_prdid(String newClient_prdid)
	{
		client_prdid = newClient_prdid;
	}

	public void setClient_protocol(int newClient_protocol)
	{
		client_protocol = newClient_protocol;
	}

	public void setCodepage_id(int newCodepage_id)
	{
		codepage_id = newCodepage_id;
	}

	public void setConn_time(Timestamp newConn_time)
	{
		conn_time = newConn_time;
	}

	public void setCorr_token(String newCorr_token)
	{
		corr_token = newCorr_token;
	}

	public void setCountry_code(int newCountry_code)
	{
		country_code = newCountry_code;
	}

	public void setExecution_id(String newExecution_id)
	{
		execution_id = newExecution_id;
	}

	public void setSequence_no(String newSequence_no)
	{
		sequence_no = newSequence_no;
	}

	@Override
	public void tableInsert(Connection con) throws DBE_Exception
	{
	    // A null connection is rejected with a DBE_Exception carrying the NO_DB_CONNECTION
	    // message, before the helper is touched.
	    if ( con == null )
	    {
	        throw new DBE_Exception(null, 
	                PwhUwoServer_String.getString("NO_DB_CONNECTION"));
	    }
		// Only ten values reach the table: record id, agent_id, appl_id, appl_name, client_pid,
		// partition number, client_db_alias, conn_time, execution_id and auth_id. sequence_no,
		// codepage_id, country_code, client_platform, client_protocol, corr_token, client_nname
		// and client_prdid are held only for the getters. The argument order must match the
		// parameters of DBE_EvmConnHeader.insert.
		DBE_ConnHeader.insert(con,
							getLL_ID(),
		              agent_id,
		              appl_id,
									appl_name,
		              client_pid,
					  getPartition_number(),
									client_db_alias,
									conn_time,
                  execution_id,
                  auth_id);
	}

  /**
   * The setter replaces the helper the constructor built, and it is the only way to give a helper
   * to an instance made with the no-argument constructor.
   */
  public DBE_EvmConnHeader getDBE_ConnHeader()
  {
    return DBE_ConnHeader;
  }

  public void setDBE_ConnHeader(DBE_EvmConnHeader header)
  {
    DBE_ConnHeader = header;
  }

}
