/*
 * Holds one row of the MT_TABLE meta data table, adding an HD category and an online-table flag to
 * the inherited table name, description and category. DBT_MtTable_UWO creates one per result-set
 * row and fills it through the setters; toString lists the five values for tracing.
 */
package com.ibm.db2pm.pwh.uwo.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.meta.db.DBE_MtTable;

import java.sql.Connection;

public class DBE_MtTable_UWO extends DBE_MtTable implements DBC_MtTable_UWO {
    
    /**
     * Both added fields start as null and stay null until DBT_MtTable_UWO sets them from the
     * MT_HD_CATEGORY and MT_ONLINE_TABLE columns.
     */
    private String mt_hd_category = null;

    private Character mt_online_table = null;
    	
    	public String getMt_hd_category() {
		return mt_hd_category;
	}

	public void setMt_hd_category(String mt_hd_category) {
		this.mt_hd_category = mt_hd_category;
	}

	public Character getMt_online_table() {
		return mt_online_table;
	}

	public void setMt_online_table(Character mt_online_table) {
		this.mt_online_table = mt_online_table;
	}

		public void delete(Connection conn) throws DBE_Exception {
    
    	}

    	public void insert(Connection conn) throws DBE_Exception {
    	}

    	public void refresh(Connection aConnection) throws DBE_Exception {
    	}

    	public void update(Connection conn) throws DBE_Exception {
    	}
    	
    	
		/**
		 * One NAME = value line per field with the platform line separator; null fields print as
		 * null, and the key set through setMtKey is not shown.
		 */
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("--- MT_TABLE ---").append(System.getProperty("line.separator"));
			sb.append("MT_TABLE_NAME"	).append(" = ").append(mt_table_name			).append(System.getProperty("line.separator"));
			sb.append("MT_DESCRIPTION"	).append(" = ").append(mt_description			).append(System.getProperty("line.separator"));
			sb.append("MT_CATEGORY"		).append(" = ").append(mt_category				).append(System.getProperty("line.separator"));
			sb.append("MT_HD_CATEGORY"	).append(" = ").append(mt_hd_category			).append(System.getProperty("line.separator"));
			sb.append("MT_ONLINE_TABLE"	).append(" = ").append(mt_online_table			).append(System.getProperty("line.separator"));
			return sb.toString();
		}
    	
    	/**
    	 * These accessors read and write the inherited fields directly.
    	 */
    	public String getMt_category() {
			return mt_category;
		}

		public String getMt_description() {
			return mt_description;
		}

		public String getMt_table_name() {
			return mt_table_name;
		}

		public void setMt_category(String mt_category) {
			this.mt_category = mt_category;
		}

		public void setMt_description(String mt_description) {
			this.mt_description = mt_description;
		}

		public void setMt_table_name(String mt_table_name) {
			this.mt_table_name = mt_table_name;
		}


}
