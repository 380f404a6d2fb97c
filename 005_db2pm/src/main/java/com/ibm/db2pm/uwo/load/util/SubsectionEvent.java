/*
 * Holds the values of one subsection event in plain fields read and written through paired
 * accessors, with no checks on any value, so each numeric field keeps its zero default until its
 * setter runs.
 */
package com.ibm.db2pm.uwo.load.util;

public class SubsectionEvent extends EventRecordHeader
{
	/**
	 * Counters and times are kept as long, while the subsection and node numbers below are int and
	 * the partition number is short.
	 */
	private long agent_id = 0;
	private long ss_exec_time = 0;
	private long tq_tot_send_spills = 0;
	private long tq_max_send_spills = 0;
	private long tq_rows_read = 0;
	private long tq_rows_written = 0;
	private long ss_usr_cpu_time = 0;
	private long ss_sys_cpu_time = 0;

	/**
	 * Zero here is both the default and a possible real subsection or node number, so a caller
	 * cannot tell an unset value from a set one.
	 */
	private int ss_number = 0;
	private int ss_node_number = 0;

	private long num_agents = 0;
	private short partition_number = 0;



	public long getAgent_id()
	{
		return agent_id;
	}



	public long getNum_agents()
	{
		return num_agents;
	}



	/**
	 * Reads only this class's own partition_number field, which only setPartition_number fills,
	 * not any value held in the header class.
	 */
	public short getPartition_number()
	{
		return partition_number;
	}



	public long getSs_exec_time()
	{
		return ss_exec_time;
	}



	public int getSs_node_number()
	{
		return ss_node_number;
	}



	public int getSs_number()
	{
		return ss_number;
	}



	public long getSs_sys_cpu_time()
	{
		return ss_sys_cpu_time;
	}



	public long getSs_usr_cpu_time()
	{
		return ss_usr_cpu_time;
	}



	public long getTq_max_send_spills()
	{
		return tq_max_send_spills;
	}



	public long getTq_rows_read()
	{
		return tq_rows_read;
	}



	public long getTq_rows_written()
	{
		return tq_rows_written;
	}



	public long getTq_tot_send_spills()
	{
		return tq_tot_send_spills;
	}



	public void setAgent_id(long agent_id)
	{
		this.agent_id = agent_id;
	}



	public void setNum_agents(long num_agents)
	{
		this.num_agents = num_agents;
	}



	/**
	 * Takes a short, so callers holding an int must cast it, and values outside the short range
	 * wrap.
	 */
	public void setPartition_number(short partition_number)
	{
		this.partition_number = partition_number;
	}



	public void setSs_exec_time(long ss_exec_time)
	{
		this.ss_exec_time = ss_exec_time;
	}



	public void setSs_node_number(int ss_node_number)
	{
		this.ss_node_number = ss_node_number;
	}



	public void setSs_number(int ss_number)
	{
		this.ss_number = ss_number;
	}



	public void setSs_sys_cpu_time(long ss_sys_cpu_time)
	{
		this.ss_sys_cpu_time = ss_sys_cpu_time;
	}



	public void setSs_usr_cpu_time(long ss_usr_cpu_time)
	{
		this.ss_usr_cpu_time = ss_usr_cpu_time;
	}



	public void setTq_max_send_spills(long tq_max_send_spills)
	{
		this.tq_max_send_spills = tq_max_send_spills;
	}



	public void setTq_rows_read(long tq_rows_read)
	{
		this.tq_rows_read = tq_rows_read;
	}



	public void setTq_rows_written(long tq_rows_written)
	{
		this.tq_rows_written = tq_rows_written;
	}



	public void setTq_tot_send_spills(long tq_tot_send_spills)
	{
		this.tq_tot_send_spills = tq_tot_send_spills;
	}

}
