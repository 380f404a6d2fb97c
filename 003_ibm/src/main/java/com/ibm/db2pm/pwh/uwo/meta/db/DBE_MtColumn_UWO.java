/*
 * Holds one row of the MT_COLUMN meta data table, adding derived-field, delta, primary-key,
 * element-type and is-delta values to the inherited column, table, field, data type and
 * description fields. constructFromResultSet reads the row under the result set's cursor into a
 * new instance, setting each field through its setter, and returns it; the instance it is called
 * on is left unchanged. toString prints the fields as NAME = value lines for tracing.
 */
package com.ibm.db2pm.pwh.uwo.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.meta.db.DBE_MtColumn;

import java.sql.ResultSet;

public class DBE_MtColumn_UWO extends DBE_MtColumn implements DBC_MtColumn_UWO {

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" + 
		"5724-F89\n" + 
		"5724-F90\n" +  
		"5655-J49\n" + 
		"5655-J50\n" + 
		"5697-H82\n\n" + 
		"(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**
	 * The wrapper fields start as null and stay so until a setter runs; mc_delta has no
	 * initializer but defaults to null just the same.
	 */
	private Character mc_derived_field = null;
	private Short mc_derived_order = null;
	private String mc_derived_routine = null;
	private Character mc_delta;
	/**
	 * Primitive, so false until set; constructFromResultSet derives it from the text of the
	 * MC_PRIMARY_KEY column rather than storing that text.
	 */
	private boolean mc_primary_key;
	private String mc_db2_element_type;
	/**
	 * Kept apart from mc_delta: each is filled from its own column, and toString prints mc_delta
	 * but not this one.
	 */
	private Character mc_is_delta = null;
	
	
	
	/**
	 * @return Returns the mc_derived_field.
	 */
	public Character getMc_derived_field() {
		return mc_derived_field;
	}
	/**
	 * @param mc_derived_field The mc_derived_field to set.
	 */
	public void setMc_derived_field(Character mc_derived_field) {
		this.mc_derived_field = mc_derived_field;
	}
	/**
	 * @return Returns the mc_derived_order.
	 */
	public Short getMc_derived_order() {
		return mc_derived_order;
	}
	/**
	 * @param mc_derived_order The mc_derived_order to set.
	 */
	public void setMc_derived_order(Short mc_derived_order) {
		this.mc_derived_order = mc_derived_order;
	}
	/**
	 * @return Returns the mc_derived_routine.
	 */
	public String getMc_derived_routine() {
		return mc_derived_routine;
	}
	/**
	 * @param mc_derived_routine The mc_derived_routine to set.
	 */
	public void setMc_derived_routine(String mc_derived_routine) {
		this.mc_derived_routine = mc_derived_routine;
	}
	
	/**
	 * Writes a header line, then one NAME = value line per field ending in the platform line
	 * separator; a null field prints as null, and mc_data_type and mc_is_delta are not included.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("--- DBE_MtColumn_UWO ---").append(System.getProperty("line.separator"));
		sb.append("MC_COLUMN_NAME"				).append(" = ").append(mc_column_name			).append(System.getProperty("line.separator"));
		sb.append("MC_TABLE_NAME"				).append(" = ").append(mc_table_name			).append(System.getProperty("line.separator"));
		sb.append("MC_FIELD_NAME"				).append(" = ").append(mc_field_name			).append(System.getProperty("line.separator"));
		sb.append("MC_DESCRIPTION"				).append(" = ").append(mc_description			).append(System.getProperty("line.separator"));
		sb.append(MC_DERIVED_FIELD				).append(" = ").append(mc_derived_field			).append(System.getProperty("line.separator"));
		sb.append(MC_DERIVED_ORDER				).append(" = ").append(mc_derived_order			).append(System.getProperty("line.separator"));
		sb.append(MC_DERIVED_ROUTINE			).append(" = ").append(mc_derived_routine		).append(System.getProperty("line.separator"));
		sb.append(MC_DELTA						).append(" = ").append(mc_delta					).append(System.getProperty("line.separator"));
		sb.append(MC_PRIMARY_KEY				).append(" = ").append(mc_primary_key			).append(System.getProperty("line.separator"));
		sb.append(MC_DB2_ELEMENT_TYPE			).append(" = ").append(mc_db2_element_type		).append(System.getProperty("line.separator"));
		return sb.toString();
	}
	
	/**
	 * @return Returns the mc_delta.
	 */
	public Character getMc_delta() {
		return mc_delta;
	}
	/**
	 * @param mc_delta The mc_delta to set.
	 */
	public void setMc_delta(Character mc_delta) {
		this.mc_delta = mc_delta;
	}
	/**
	 * @return Returns the mc_primary_key.
	 */
	public boolean isMc_primary_key() {
		return mc_primary_key;
	}
	/**
	 * @param mc_primary_key The mc_primary_key to set.
	 */
	public void setMc_primary_key(boolean mc_primary_key) {
		this.mc_primary_key = mc_primary_key;
	}
	/**
	 * @return Returns the mc_db2_element_type.
	 */
	public String getMc_db2_element_type() {
		return mc_db2_element_type;
	}
	/**
	 * @param mc_db2_element_type The mc_db2_element_type to set.
	 */
	public void setMc_db2_element_type(String mc_db2_element_type) {
		this.mc_db2_element_type = mc_db2_element_type;
	}
	
	/**
	 * @return Returns the mc_is_delta.
	 */
	public Character getMc_is_delta() {
		return mc_is_delta;
	}
	/**
	 * @param mc_is_delta The mc_is_delta to set.
	 */
	public void setMc_is_delta(Character mc_is_delta) {
		this.mc_is_delta = mc_is_delta;
	}
	/**
	 * Called with the cursor already on a row; each DBTool call reads one named column of that
	 * row, and the method never advances the cursor itself.
	 */
	@Override
	/**
	 * Read data from the result set and set variables.
	 */
	protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception {
		DBE_MtColumn_UWO dbEntityMt = new DBE_MtColumn_UWO();
		// The key joins column and table name with #, so column COL1 in table TAB gets the key
		// COL1#TAB, and the same column name in two tables yields two different keys.
		dbEntityMt.setMtKey(DBTool.getString(resultSet, "MC_COLUMN_NAME") + "#" + DBTool.getString(resultSet, "MC_TABLE_NAME"));
		dbEntityMt.setMc_column_name(DBTool.getString(resultSet, "MC_COLUMN_NAME"));
		dbEntityMt.setMc_table_name(DBTool.getString(resultSet, "MC_TABLE_NAME"));
		dbEntityMt.setMc_field_name(DBTool.getString(resultSet, "MC_FIELD_NAME"));	
		dbEntityMt.setMc_data_type(DBTool.getString(resultSet, "MC_DATA_TYPE"));
		dbEntityMt.setMc_derived_field(DBTool.getCharacter(resultSet, MC_DERIVED_FIELD));
		dbEntityMt.setMc_derived_order(DBTool.getShort(resultSet, MC_DERIVED_ORDER));
		dbEntityMt.setMc_derived_routine(DBTool.getString(resultSet, MC_DERIVED_ROUTINE));	
		dbEntityMt.setMc_delta(DBTool.getCharacter(resultSet, MC_DELTA));
		// Only the whole text PRIMARY KEY, in any letter case, sets the flag: primary key gives
		// true, while PK or FOREIGN KEY gives false.
		if (DBTool.getString(resultSet,MC_PRIMARY_KEY).equalsIgnoreCase("PRIMARY KEY")) {
		    dbEntityMt.setMc_primary_key(true);
		} else {
		    dbEntityMt.setMc_primary_key(false);
		}
		dbEntityMt.setMc_db2_element_type(DBTool.getString(resultSet, MC_DB2_ELEMENT_TYPE));
		dbEntityMt.setMc_description(DBTool.getString(resultSet, "MC_DESCRIPTION"));
		dbEntityMt.setMc_is_delta(DBTool.getCharacter(resultSet, MC_IS_DELTA));
		return dbEntityMt;
	}	
	

}
