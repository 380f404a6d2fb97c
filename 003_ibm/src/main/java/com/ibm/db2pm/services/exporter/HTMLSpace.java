package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;

import java.io.IOException;

/**
 * This class is an element of an HTML column
 * It is only a placeholder for an HTMLElement object
 *
 *
 */
class HTMLSpace implements HTMLCell
{
	/** Set by constructor */
	private HTMLExporter 	m_theExporter	= null;


	/** Set by constructor */
	private String			m_strSetByClass = null;


	/**
	 * Constructor, Set the object
	 */
	protected HTMLSpace(HTMLExporter theExporter, String strSetByClass)
	{
		// Set exporter object
		m_theExporter = theExporter;

		// Set calling class
		m_strSetByClass = strSetByClass;
	}


	/**
	 * Nothing to do in the case of this object!
	 */
	public void adjustLayout()
	{
	}


	/**
	 * Nothing to retrieve here
	 */
	public int getFirstPositionY()
	{
		// -1 means "no position". HTMLPage and HTMLMatrix skip negative first positions, so
		// fillers never move the alignment they were added for.
		return -1;
	}


	/**
	 * Nothing to retrieve here
	 */
	public int getLastPositionY()
	{
		return -1;
	}


	/**
	 * Export this object dummy only
	 *
	 * @param theStream Stream to use
	 * @throws IOException
	 */
	public void export(ExportStream theStream) throws IOException
	{
		String strThis = null;

		try
		{
			// Simple class name for the HTML comment. It falls back to an empty string.
			strThis = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1);
		}
		catch (Exception ex)
		{
			strThis = "";
		}

		// Send the PMSpace string
		theStream.println("      <!--" + strThis + ": " + "PMSpace " + "set by " + m_strSetByClass + "-->" + HTMLExporter.PMSPACE_STRING);
	}


	/**
	 * Set the cell of the object
	 *
	 * @param newComponent Cell to set
	 */
	public void setElement(PrintableComponent newComponent)
	{
		// The component is ignored; a filler holds no content.
		if (newComponent != null)
			newComponent.getClass();
	}
}
