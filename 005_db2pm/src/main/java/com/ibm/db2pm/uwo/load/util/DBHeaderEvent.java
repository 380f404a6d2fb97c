package com.ibm.db2pm.uwo.load.util;

import java.sql.Timestamp;

/**
 * This class contains information for a single DB HEADER event. The header event includes information like the connection time and the stop time.
 */

public class DBHeaderEvent extends EventRecordHeader {

  /**
   * All four fields stay null until their setters run, since the class declares no constructor of
   * its own. The Timestamps are stored by reference, so later changes to a passed object show
   * through the getters.
   */
  private Timestamp   conn_time;
  private String    db_name;
  private String    db_path;
  private Timestamp   stop_time;
  
  /**
	 * Returns conn_time.
	 * @return Timestamp
	 */
	public Timestamp getConn_time() {
		return conn_time;
	}

	/**
	 * Returns db_name.
	 * @return String
	 */
	public String getDb_name() {
		return db_name;
	}

	/**
	 * Returns db_path.
	 * @return String
	 */
	public String getDb_path() {
		return db_path;
	}

	/**
	 * Returns stop_time.
	 * @return Timestamp
	 */
	public Timestamp getStop_time() {
		return stop_time;
	}

	/**
	 * Sets the conn_time.
	 * @param conn_time The conn_time to set
	 */
	public void setConn_time(Timestamp conn_time) {
		this.conn_time = conn_time;
	}

	/**
	 * Sets the db_name.
	 * @param db_name The db_name to set
	 */
	public void setDb_name(String db_name) {
		this.db_name = db_name;
	}

	/**
	 * Sets the db_path.
	 * @param db_path The db_path to set
	 */
	public void setDb_path(String db_path) {
		this.db_path = db_path;
	}

	/**
	 * Sets the stop_time.
	 * @param stop_time The stop_time to set
	 */
	public void setStop_time(Timestamp stop_time) {
		this.stop_time = stop_time;
	}
}
