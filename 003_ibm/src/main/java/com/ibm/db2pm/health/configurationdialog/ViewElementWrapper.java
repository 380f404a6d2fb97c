/*
 * Wraps a ViewElement to give it a display text, which also serves as its sort key. The text is
 * the label without a trailing "(%)", then ", subcategory" if one is present, then the type in
 * parentheses. It is built once and cached.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.configurationdialog.DataViewDialogConfiguration.ViewElement;

import java.util.ResourceBundle;

class ViewElementWrapper implements Comparable
{
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	private ViewElement m_viewElement = null;
	private String m_textVersion = null;
	
		
	/*******************************************************************************
	 * Constructor
	 ******************************************************************************/
	public ViewElementWrapper(final ViewElement cfg)
	{
		if(cfg != null)
		{
			m_viewElement = cfg;
		}
		else
		{
			throw new IllegalArgumentException("The parameter can't be null");
		}
	}

	
	public ViewElement getViewElement()
	{
		return m_viewElement;
	}

	
	public int compareTo(Object cmp)
	{
		// Compares by display text, using the other object's toString, so any object can be
		// compared this way.
		return toString().compareTo(cmp.toString());
	}

	
	public String toString()
	{
		if(m_textVersion == null)
		{
			StringBuffer buffer = new StringBuffer();
			
			buffer.append(m_viewElement.getLabel());
			// Strips the three characters "(%)": label "Hits(%)" with subcategory "Pool" and the
			// percent type gives "Hits, Pool (%)".
			if(m_viewElement.getLabel().endsWith("(%)"))
			{
				buffer.setLength(buffer.length() - 3);
			}
			if(m_viewElement.getSubCategory() != null && m_viewElement.getSubCategory().length() > 0)
			{
				buffer.append(", ");
				buffer.append(m_viewElement.getSubCategory());
			}
			
			buffer.append(" (");
			if(m_viewElement.isPercent())
			{
				buffer.append("%");
			}
			else if(m_viewElement.isAbsolute())
			{
				buffer.append(resNLSB1.getString("SYSHLTH_ABSOLUT"));
			}
			else
			{
				buffer.append(resNLSB1.getString("SYSHLTH_DELTA"));
			}
			
			buffer.append(")");
			
			// Cached after the first call, so later changes to the wrapped element's label or type
			// do not change the text.
			m_textVersion = buffer.toString(); 
		}
		return m_textVersion;
	}
	
	
}
