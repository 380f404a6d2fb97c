package com.ibm.db2pm.services.swing.table;

/**
 * This is an interface for classes that hold a collection of property
 * values.
 */
public interface PropertyValues
{
	/**
	 * Sets the value associated with the given property.
	 * 
	 * @param property Name of the property.
	 * @param value Value to set.
	 */
	public void setValue(String property, Object value);
	
	/**
	 * Retrieves the value associated with the given property.
	 * 
	 * @param property Name of the property. 
	 * @return Value associated with the property.
	 */
	public Object getValue(String property);
}
