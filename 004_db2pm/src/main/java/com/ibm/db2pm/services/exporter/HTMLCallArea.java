package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.gui.engine.LayoutEngine;

import java.awt.Component;
import java.io.IOException;

/**
 * One cell of a column that wraps a layout-engine call area. It is written as a nested one-row,
 * one-column table around the call area's own HTML.
 */
class HTMLCallArea implements HTMLCell
{
	// Reference to the call area to be exported.
	private LayoutEngine.CallArea	m_theCallArea			= null;

	// Reference to the exporter.
	private HTMLExporter			m_theExporter			= null;
	
	// The first position on ordinate within the main table.
	int								m_nFirstPositionY		= Integer.MAX_VALUE;
	
	// The last position on ordinate within the main table.
	int								m_nLastPositionY		= -1;
				
	
	

	protected HTMLCallArea(HTMLExporter aHTMLExporter)
	{
		super();
		m_theExporter = aHTMLExporter;
	}

	
	
	/**
	 * Computes the first and last Y-position of the call area.
	 */
	public void adjustLayout()
	{
		final String	METHOD_NAME	= "adjustLayout";
		
		final int		HEIGHT_TOLERANCE = m_theExporter.getCounterValueHeight();
						
		// setElement must run first, or m_theCallArea is still null here.
		m_nFirstPositionY = m_theCallArea.getY();
		// The last position sits one counter-value height above the bottom edge. With Y=100,
		// height=60 and a height of 20 it is 140, so a following cell at 160 gets no spacer in the
		// column.
		m_nLastPositionY  = m_theCallArea.getY() + m_theCallArea.getHeight() - HEIGHT_TOLERANCE;
	}
	
	
	
	public void export( ExportStream anExportStream)	throws	IOException
	{
		final String	METHOD_NAME	= "export";
		
		String		callAreaClassName = null;
		
		
		
		try
		{
			// The short class name only labels the HTML comments written below. Any failure falls
			// back to an empty label.
			callAreaClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			callAreaClassName = "";
		}
		
		// If the call area yields no HTML, nothing at all is written for this cell.
		if( null != m_theCallArea.toHTMLString())
		{
			anExportStream.println( "      <TABLE "
									+ (
									m_theExporter.hasTableBorder()?
									"BORDERCOLOR=#0000ff BORDER=1":
									""
									)
								 	+	" !--" + callAreaClassName	+ ": " + "Inner TABLE"
									+	"-->"
								   );

			anExportStream.println( "       <TR !--" + callAreaClassName	+ ": Just one row ..."
									+	"-->"
								   );
			
			anExportStream.println( "        <TD !--" + callAreaClassName	+ ": ... and just one column"
									+	"-->"
								   );

			anExportStream.println( "   	    <!--" + callAreaClassName	+ ": The Data"	+	"-->");
			anExportStream.println( "   	    " + m_theCallArea.toHTMLString());
			anExportStream.println( "   	    <!--" + callAreaClassName	+ ": The Data DONE"	+	"-->");
			
			anExportStream.println( "        </TD !--" + callAreaClassName	+ ": just one column DONE"
									+	"-->"
								   );

			anExportStream.println( "       </TR !--" + callAreaClassName	+ ": Just one Row DONE"
									+	"-->"
								   );
							
			anExportStream.println( "      </TABLE !--" + callAreaClassName	+ ": " + "Inner table DONE"
									+	"-->"
								   );
		}

		
		// Clean up.
		callAreaClassName = null;
	}



	/**
	 * Returns the first position of all contained cells
	 * 
	 * @return int
	 */
	public int getFirstPositionY()
	{
		return m_nFirstPositionY;
	}

	
	
	/**
	 * Returns the last position of all contained cells
	 * 
	 * @return int
	 */
	public int getLastPositionY()
	{
		return m_nLastPositionY;
	}



	public void setElement( Component anyEngineElement)
	{
		// Any component other than a LayoutEngine.CallArea fails this cast with a
		// ClassCastException.
		m_theCallArea = (LayoutEngine.CallArea) anyEngineElement;
	}
}
