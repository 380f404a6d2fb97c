package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.health.model.DataViewConfiguration;

import org.w3c.dom.Element;

/**
 *
 * 	A data view configuration is a workspace for one single data view.
 * 	It's used to store non-standard configuration options for the specific data view.
*/

public class SystemHealthDataViewConfiguration extends DataViewConfiguration
	{

	/**
	 * Creates a data view configuration.
	 */
	public SystemHealthDataViewConfiguration()
		{
		super();
		}

	/**
	 * Creates a data view configuration.
	 */
	public SystemHealthDataViewConfiguration(Element newElement)
		{
		super(newElement);
		}

	/**
	 * Returns the symb. name to identify the statistics data collector
	 * @return java.lang.String
	 */
	public String getStatisticsSymbname()
		{
		return getRootElement().getAttribute("symbname");
		}

	/**
	 * Sets the symb. name to identify the statistics data collector
	 * @param symbName The symb. name to identify the statistics data collector.
	 */
	public void setStatisticsSymbname(String symbName)
		{
		// Null is stored as an empty string. An attribute that was never set also reads back as an
		// empty string, so the getter cannot tell a cleared name from an unset one.
		getRootElement().setAttribute("symbname", (symbName!=null) ? symbName : "" );
		}
	}
