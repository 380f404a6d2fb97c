package com.ibm.db2pm.common.db.dao;

import java.sql.Connection;

/**
 * This interface defines the dao used for reading entries from the old rsapi compatibility view
 */
public interface IRSAPICompatibilityViewDAO 
{
	/**
	 * Type codes for the filterTypes argument of readViewWithFilter. filterTypes needs one code
	 * per filterValues element, in the order of the ? placeholders in filterExpression.
	 * DAOPluginContext passes INTEGER for the instance ID and STRING for the context ID.
	 */
	public static final int PARAM_TYPE_STRING    = 0;
	public static final int PARAM_TYPE_INTEGER   = 1;
	public static final int PARAM_TYPE_TIMESTAMP = 2;
	
	/**
	 * read the compatibility view with the given filter criteria
	 * @param connection the connection to the database
	 * @param filterExpression the filter expression
	 * @param filterValues the values to use for completing the filter expression
	 * @param filterTypes the types of the values
	 */
	public void readViewWithFilter(Connection connection, String filterExpression, Object[] filterValues, int[] filterTypes) throws Exception;
	
	/**
	 * fetch the next entry from the compatibility view
	 * @return true if there is a next entry
	 */
	public boolean nextEntry() throws Exception;
	
	/**
	 * get the value of the given column of the compatibility view
	 * @param columnIndex the index of the column
	 * @return the value
	 */
	public Object getValue(Integer columnIndex) throws Exception;
	
	/**
	 * get the value of the given column of the compatibility view
	 * @param column the name of the column
	 * @return the value
	 */
	public Object getValue(String column) throws Exception;
	
	/**
	 * get the value of the given column of the compatibility view
	 * @param column the name of the column
	 * @return the value
	 */
	public String getClobValue(String column) throws Exception;
	
	/**
	 * get the value of the given column of the compatibility view
	 * @param columnIndex the index of the column
	 * @return the value
	 */
	public String getClobValue(Integer columnIndex) throws Exception;
}
