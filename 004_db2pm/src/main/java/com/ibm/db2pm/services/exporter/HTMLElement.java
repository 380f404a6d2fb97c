/*
 * Turns one row of a form, made of a description label, a counter value and an optional text
 * string, into a run of HTML table cells. setElement and the setters fill and configure the
 * element, and export then reads that state. Export writes up to four cells in order: description,
 * an empty spacer, value and text. Each part can be suppressed on its own. Text starts suppressed,
 * and the description can carry tab indentation and a background color. The value cell's color
 * comes from the counter value's Swing background, mapped to a hex BGCOLOR unless the exporter is
 * in accessibility mode.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;

import javax.swing.UIManager;

class HTMLElement
{
	// Reference to the EngineElement-DescriptionLabel which holds the description for this.
	private DescriptionLabel	m_theDescription		= null;
	
	// Reference to the EngineElement-CounterValue which holds the value for this.
	private CounterValue		m_theValue				= null;

	// Text string (for TEXT cells only)
	private String				m_strText				= null;
	
	// Indentation modus
	private int					m_nTabPos				= 0;
	
	// Flag which indicates to *not export* the *m_theDescription* within the corresponding <TD>-field.
	private boolean				m_bSuppressDescription	= false;

	// Flag which indicates to *not export* the *m_theValue* within the corresponding <TD>-field.
	private boolean				m_bSuppressValue		= false;

	// Flag which indicates to *not export* the *m_strText* within the corresponding <TD>-field.
	private boolean				m_bSuppressText			= true;

	// Background color for the current HTML-element
	private int					m_nBackgroundColor		= -1;
	
	// Background values - hexadecimal
	private final int 			back1CntrValueHTML		= 0XEEEEEE;
	/**
	 * The HTML grey that getBackgroundColor writes when a value's background equals the
	 * look-and-feel window color; toHexString gives "eeeeee", and exportValue uppercases it to
	 * EEEEEE.
	 */
	private final int 			back2CntrValueHTML		= 0XFFFFCC;

	// Background values - Java::Color
	private final Color			back1CntrValueGUI		= UIManager.getColor("window");
	private final Color			back2CntrValueGUI		= UIManager.getColor("info");
		
	// Reference to the exporter
	private HTMLExporter		m_theExporter			= null;
			
		

	// Constructor
	protected HTMLElement( HTMLExporter aHTMLExporter)
	{
		super();
		// The exporter supplies TAB_STRING, EMPTY_STRING and the accessibility flag used by the
		// export methods.
		m_theExporter = aHTMLExporter;
	}



	/**
	 * Exports this element to the designated HTML-target.
	 * 
	 * 
	 */
	protected void export( ExportStream anExportStream)	throws IOException
	{
		final String METHOD_NAME	= "export";
		
		String		elementClassName = null;
				
				
		
		// The short class name only labels the HTML comments that are written; any failure leaves
		// an empty label rather than stopping the export.
		try
		{
			elementClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			elementClassName = "";
		}
		
		/* for Debugging only: */ 
		TraceRouter.println( 64L,
				 			 3, 	
				 			 this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1) + "."
				 			 + "export()" + ": "
				 			 + "DescriptionLabel: "
							 + (
							   (hasDescription())?
							   ("" + m_theDescription.getText() + ", Suppress = " + m_bSuppressDescription):
							   "NO Description"
							   )
							 + ", CounterValue: "
							 + (
							   (hasValue())?
							   ("" + m_theValue.getData() + ", Suppress = " + m_bSuppressValue):
							   "NO Value"
							   )
							 + ", Text: "
							 + (
							   (hasText())?
							   ("" + m_strText + ", Suppress = " + m_bSuppressText):
							   "NO Text"
							   )
							 + ", BackgroundColor: " + m_nBackgroundColor	
							);

		// Discover what to do ...
		if( !m_bSuppressDescription)
		{
		    // The description cell comes first and is written even with no label present, as an
		    // empty <TD>.
		    exportDescription( anExportStream);
		}
	
		// The spacer is written only when both description and value are exported, unless text is
		// suppressed while also present. With the defaults (text suppressed, m_strText null)
		// hasText is false, so the spacer appears; after setText("x") without
		// setSuppressText(false) it is dropped.
		if( !m_bSuppressDescription   &&   !m_bSuppressValue   &&   !( m_bSuppressText && hasText()) )
		{
			anExportStream.println( "        <TD>");
			anExportStream.println( "         <!--" + elementClassName + ": " + "Empty column between description and label"
									+	"-->" + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING	
								   );
			anExportStream.println( "        </TD>");

		}
		
		if( !m_bSuppressValue)
	 	{
			exportValue( anExportStream);
		}
		
		// Text starts suppressed, so this cell appears only after setSuppressText(false).
		if( !m_bSuppressText)
	 	{
			exportText( anExportStream);
		}
		
		
		// Clean up
		elementClassName = null;
	}
	
    
	
	protected void exportDescription( ExportStream anExportStream) throws IOException
	{
	    final String METHOD_NAME = "exportDescription";
		
		String       elementClassName = null;
			
		
		try
		{
			elementClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			elementClassName = "";
		}
	
		// The tag is left open so each branch can append attributes before closing it with ">".
		anExportStream.print( "        <TD");
			
	    if( hasDescription())
	    {
			// BGCOLOR is added only for codes above zero, so the default -1 and a code of 0 give
			// no color; 0xFFFFCC becomes "BGCOLOR=#ffffcc".
			anExportStream.println( " NOWRAP"
									+	
									(
									(m_nBackgroundColor > 0)?
									(" BGCOLOR=#" + Integer.toHexString( m_nBackgroundColor)):
									""
									)
									+	
									">"
								   );
												
			anExportStream.print( "         "
								  +	((m_theDescription.isBold())? "<B>":"")
								  +	"<!--" + elementClassName + ": " + "Description in header"
								  +	"-->"
								 );
		
			// Indents by m_nTabPos copies of TAB_STRING; zero or a negative value adds none.
			for( int i = 0; (i < m_nTabPos && m_nTabPos >= 0); i++)
					anExportStream.print( m_theExporter.TAB_STRING );
			anExportStream.print( m_theDescription.getText()); 
			// The closing </B> matches the <B> opened above only when the label is bold.
			anExportStream.println( ((m_theDescription.isBold())? "</B>" : "") );
		}
		else
		{
			anExportStream.println( ">");
			anExportStream.println( "         <!--" + elementClassName + ": " + "No Description"
									+	"-->" + m_theExporter.EMPTY_STRING	
								   );
		}
		
		anExportStream.println( "        </TD>");
		
	}



	protected void exportText( ExportStream anExportStream) throws IOException
	{
		final String METHOD_NAME = "exportText";
		
		String       elementClassName = null;		
			
		
		
		try
		{
			elementClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			elementClassName = "";
		}

		
		
//		Print the text.
		anExportStream.println( "        <TD NOWRAP"
								+	
								(
								(m_nBackgroundColor > 0)?
								(" BGCOLOR=#" + Integer.toHexString( m_nBackgroundColor)):
								""
								)
								+ ">"
							   );
		
		// The text should be always there !	
		if( hasText())
		{
	 	    // The text is written raw after the comment, with no HTML escaping.
	 	    anExportStream.println( "         <!--" + elementClassName + ": " + "Text"
				 					+ "-->" +	m_strText); 
		}
		else
		{
			anExportStream.println( "         <!--" + elementClassName + ": " + "No Value"
									+	"-->" + m_theExporter.EMPTY_STRING	
								   );
		}
		
		anExportStream.println( "        </TD>");
	}
	
	
	
	protected void exportValue( ExportStream anExportStream) throws IOException
	{
		final String METHOD_NAME = "exportValue";
		
		String       elementClassName = null;		
		int		alignment = 0;	// 2: flush left, 4: flush right
			
		
		
		try
		{
			elementClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			elementClassName = "";
		}

		// Print the value itself...
		anExportStream.print( "        <TD NOWRAP ");

		if( hasValue())
		{
			// Alignment code 2 yields ALIGN=LEFT, and every other code, 4 included, yields
			// ALIGN=RIGHT.
			alignment	= m_theValue.getAlignment();
		
			// The hex from getBackgroundColor is uppercased, so "eeeeee" is written as EEEEEE.
			anExportStream.print( "BGCOLOR=#" + this.getBackgroundColor(m_theValue).toUpperCase() + " ");
			anExportStream.println( "ALIGN=" + ((2 == alignment)? "LEFT":"RIGHT")	+	">");
			// Padding of three TAB_STRINGs goes before the data unless alignment is 2, and after
			// it unless alignment is 4. So 2 pads only after, 4 pads only before, and 0 pads on
			// both sides.
			anExportStream.println( "         <!--" + elementClassName + ": " + "Value"	
				 					+ "-->"
	 							  	+ (( "LEFT".equals((2 == alignment)? "LEFT":"RIGHT")) ? "" : m_theExporter.TAB_STRING + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING)
	 							  	+ m_theValue.getData() 
	 							  	+ (( "RIGHT".equals((4 == alignment)? "RIGHT":"LEFT")) ? "" : m_theExporter.TAB_STRING + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING )
								  );
				
		}
		else
		{
			anExportStream.println( ">");
			anExportStream.println( "         <!--" + elementClassName + ": " + "No Value"
									+	"-->" + m_theExporter.EMPTY_STRING	
								   );
		}
				
		anExportStream.println( "        </TD>");
	
	}



	private String getBackgroundColor( CounterValue aCntrValueObject) 
	{
		String hexadecimalColorString = "FFFFFF"; // white

		// In accessibility mode every value cell is white, whatever the component's background.
		if (m_theExporter.isAccessibilityMode())
        {
            return hexadecimalColorString;
        }

		// The CounterValue is read through Component to get its Swing background as packed ARGB.
		int rgbBackground = ((Component) aCntrValueObject).getBackground().getRGB();
        // The window color maps to the fixed HTML grey; any other color is written as its own RGB.
        if (rgbBackground == back1CntrValueGUI.getRGB())
			hexadecimalColorString = Integer.toHexString(back1CntrValueHTML);
		else
			hexadecimalColorString = Integer.toHexString(0X01000000 | (rgbBackground & 0X00FFFFFF)).substring(1);

		 // The OR sets a marker digit so toHexString always gives seven digits, and substring(1)
		 // drops it to keep six zero-padded digits. For example, blue 0xFF0000FF masks to
		 // 0x0000FF, becomes "10000ff", and is returned as "0000ff".
		 return hexadecimalColorString;
	}
	
	

	/**  
	 * @return int 	The X-position of the description label in table-coordinates
	 *          	(-1 == no description)
	 */
	protected int getPositionX()
	{
		// Callers get -1 when no description label has been set, since position comes only from
		// that label.
		if( hasDescription())
		{
			return m_theDescription.getX();
		}
		else
		{
			return -1;
		}
	}



	/**  
	 * @return int 	The Y-position of the description label in table-coordinates
	 *          	(-1 == no description)
	 */
	protected int getPositionY()
	{
		if( hasDescription())
		{
			return m_theDescription.getY();
		}
		else
		{
			return -1;
		}
	}
	
			
	
	/**
	 * @return boolean If this element has a description.
	 */
	protected boolean hasDescription()
	{
		return null != m_theDescription;
	}



	protected boolean hasText()
	{
		return null != m_strText;
	}
	
	
	
	protected boolean hasValue()
	{
		return null != m_theValue;
	}



	protected void setBackgroundColor( int anyColorCode)
	{
		m_nBackgroundColor = anyColorCode;
	}



	protected void setElement( Component anyComponent) throws PMInternalException 
	{
		final String METHOD_NAME = "setElement";
		
		String       elementClassName = null;
							
		
		try
		{
			elementClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			elementClassName = "";
		}
		
		// DescriptionLabel is tested first, so a component matching both types fills the
		// description. A repeated call of the same type replaces the earlier component.
		if( anyComponent instanceof DescriptionLabel) 
		{
			m_theDescription = ((DescriptionLabel) anyComponent);
		}
		else
		if( anyComponent instanceof CounterValue) 
		{
			m_theValue = ((CounterValue) anyComponent);
		}
		else 
		{
			// Any other component type is rejected, so only these two types can reach export.
			throw new PMInternalException( "HTMLExporter -> " + elementClassName + "." + METHOD_NAME
										  	+ ": Unknown component-type");												   
		}	
	}



	protected void setSuppressDescription( boolean aBooleanFlag)
	{
		m_bSuppressDescription = aBooleanFlag;
	}

	

	/**
	 * Pass false here to have exportText write the m_strText set through setText.
	 */
	protected void setSuppressText( boolean aBooleanFlag)
	{
		m_bSuppressText = aBooleanFlag;
	}
	
	
	
	protected void setSuppressValue( boolean aBooleanFlag)
	{
		m_bSuppressValue = aBooleanFlag;
	}
	

	
	/**
	 * The number of TAB_STRING indents placed before the description text by exportDescription.
	 */
	protected void setTabPos( int aTabLength)
	{
		m_nTabPos = aTabLength;
	}
	

	
	protected void setText( String aString)
	{
		m_strText = aString;
	}
	


	protected String trace()
	{
		final String METHOD_NAME = "trace";
							
		String elementClassName 			= null;
		StringBuffer elementContentBuffer 	= null;
		
		
		try
		{
			elementClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			elementClassName = "";
		}

		// Builds the same description, value, text and color summary that export traces, but
		// returns it as one string instead of printing it.
		elementContentBuffer = new StringBuffer( "" + elementClassName + "." + METHOD_NAME + "()");
		
		if( hasDescription())
		{
			elementContentBuffer.append( " -> DescriptionLabel: " + "" + m_theDescription.getText());
			elementContentBuffer.append( " , Suppress = " + m_bSuppressDescription);
		}
		else
		{ 
			elementContentBuffer.append( " NO Description"); 
		}
		 
		if( hasValue())
		{
			elementContentBuffer.append( " -> CounterValue: " + "" + m_theValue.getData());
			elementContentBuffer.append( " , Suppress = " + m_bSuppressValue);
		}
		else
		{ 
			elementContentBuffer.append( " NO Value");
		}

		if( hasText())
		{
			elementContentBuffer.append( " -> Text: " + "" + m_strText);
			elementContentBuffer.append( " , Suppress = " + m_bSuppressText);
		}
		else
		{ 
			elementContentBuffer.append( " NO Value");
		}
		
		// The raw code is shown, so -1 means no color was set.
		elementContentBuffer.append( " -> BackgroundColor: " + "" + m_nBackgroundColor);
			
		return elementContentBuffer.toString();
	}
}
