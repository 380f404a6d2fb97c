package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Color;
import java.io.IOException;

import javax.swing.UIManager;

/**
 * One table row of an export: an optional description label, an optional counter value and an
 * optional text. Each part is written as its own TD column unless suppressed.
 */
class HTMLElement {
	
	//*********************************************************************************************************************
	//Fields
	//*********************************************************************************************************************
	private DescriptionLabel m_theDescription = null;	//Description-label-instance
	private CounterValue m_theValue = null;			//Value-label-instance

	private String m_strText = null;				//Text
	private int m_nTabPos = 0;						//Tabulatorposition of Description-Label
	private boolean m_bSuppressDescription = false;	//Supress Description-Label for export
	private boolean m_bSuppressValue = false;		//Supress Value-Label for export
	/**
	 * Defaults to true, so text is written only after setSuppressText(false), even when setText
	 * was called.
	 */
	private boolean m_bSuppressText = true;			//Supress text for export
	/**
	 * -1 means no color. Only values above 0 produce a BGCOLOR attribute in the description and
	 * text columns.
	 */
	private int m_nBackgroundColor = -1;			//Given Background-Color
	private final int back1CntrValueHTML = 15658734;  				//The HTML-1.Background-color of ValueLabel
	private final int back2CntrValueHTML = 16777164;				//The HTML-2.Background-color of ValueLabel
	private final Color back1CntrValueGUI = UIManager.getColor("window"); 	//The AWT-GUI-1.Background-color of ValueLabel 
	private final Color back2CntrValueGUI = UIManager.getColor("info"); 	//The AWT-GUI-2.Background-color of ValueLabel
	private HTMLExporter m_theExporter = null;  	//Back pointer to the exporter
	private static final int MAX_CHARS_PER_LINE = 100; 	//Size for word wrapping
	
	//*********************************************************************************************************************
	//Constructor
	//*********************************************************************************************************************
	protected HTMLElement(HTMLExporter theExporter) {
		m_theExporter = theExporter;
	}
	
	//*********************************************************************************************************************
	//Write this HTML-element into the stream
	//*********************************************************************************************************************
	protected void export(ExportStream target) throws IOException {
        String strThis = null;
        try {
			strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
		}
		catch (Exception e) {
			strThis = ""; 
		}
		TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, getClass().getName().substring(getClass().getName().lastIndexOf(".") +1) 
                +".export(): " +"DescriptionLabel: " + (hasDescription() ? m_theDescription.getText()             
                +", Suppress = " +m_bSuppressDescription : "NO Description")   
                +", CounterValue: " +(hasValue() ? m_theValue.getData() +", Suppress = " +m_bSuppressValue : "NO Value") 
                +", Text: " +(hasText() ? m_strText +", Suppress = " +m_bSuppressText : "NO Text")
                +", BackgroundColor: " +m_nBackgroundColor);
		// Column order is description, spacer, value, text. The number of TDs written depends on
		// the suppress flags, so callers must keep the rows consistent.
		if (!m_bSuppressDescription) {
			exportDescription(target); //Data-Label(1.Part)
		}
		
		// The spacer column is written only when both description and value are exported and no
		// text column follows. Text is not exported when it is suppressed or absent.
		if(!m_bSuppressDescription && !m_bSuppressValue && (m_bSuppressText || !hasText())) {
		    //Insert empty column between Description(1.Part) and Value
	        target.println("        <TD>");
	        target.println("         <!--" +strThis +": " 
	                +"Empty column between description and label" 
	            + "-->" +HTMLExporter.TAB_STRING +HTMLExporter.TAB_STRING );
	        target.println("        </TD>");
		}
		
		if (!m_bSuppressValue) {
		    exportValue(target);  //Value-Label(2.Part)
		}
		
		if (!m_bSuppressText) {
		    exportText(target);  //Text
		}
	}
	
	//*********************************************************************************************************************
	//Write the Description(1.Part) into the stream
	//*********************************************************************************************************************
	protected void exportDescription(ExportStream target) throws IOException {
	    
        String strThis = null;
        try {
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
        }
        catch (Exception e) {
            strThis = ""; 
        }
        
		//Open first column in table
	    target.print("        <TD"); 

		if (hasDescription()) { //Is there an Description-Label?
			
			//Yes!. Add HTML-no-wrapping tag and background-color to column-anfang
		    target.println(" NOWRAP" +(m_nBackgroundColor > 0 ? " BGCOLOR=#" +Integer.toHexString(m_nBackgroundColor) : "") +">" );
		    target.print("         " +(m_theDescription.isBold() ? "<B>" : "") +"<!--" +strThis +": " 
                +"Description in header" + "-->" );
		    //make tabulator-space
			for (int nTabPos = 0; nTabPos < m_nTabPos && m_nTabPos >= 0; nTabPos++) { 
				target.print(HTMLExporter.TAB_STRING);			
			}
			//write Description
		    target.print(m_theDescription.getText());		
		    target.println((m_theDescription.isBold() ? "</B>" : ""));
		 } 
		 else { //No Description-Label. Close the column-anfang
		     
		    target.println(">");
		    target.println("         <!--" +strThis +": " 
                    +"No Description" + "-->" +HTMLExporter.EMPTY_STRING);
		 } 
		 //Close first column in table
		 target.println("        </TD>");
	}
	
	//*********************************************************************************************************************
	//Write the Text into the stream
	//*********************************************************************************************************************
	protected void exportText(ExportStream target) throws IOException {
	    
        String strThis = null;
        try {
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
        }
        catch (Exception e) {
            strThis = ""; 
        }
        
		//Open Text-column in table
	    target.println("        <TD NOWRAP" +(m_nBackgroundColor > 0 ? " BGCOLOR=#" +Integer.toHexString(m_nBackgroundColor) : "") +">" );
		
		if (hasText()) { //Is there an Text?
		    target.println("         <!--" +strThis +": " 
	                +"Text" + "-->" +m_strText );
		}
		else { //No Text
            target.println("         <!--" +strThis +": " 
                    +"No Value" + "-->" +HTMLExporter.EMPTY_STRING);
		}
		//Close Text-column in table
		target.println("        </TD>");
	}
	
	//*********************************************************************************************************************
	//Write the Value(2.Part) into the stream
	//*********************************************************************************************************************
	protected void exportValue(ExportStream target) throws IOException {
	    
        String strThis = null;
        try {
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
        }
        catch (Exception e) {
            strThis = ""; 
        }
        
		//Open the column for value in table
	    target.print("        <TD NOWRAP ");

		if (hasValue()) { //Is there an Value-Label?
			//Yes!
			int nAlignment = m_theValue.getAlignment();
			// Uppercased hex from getBackgroundColor; in accessibility mode it is always FFFFFF.
			target.print("BGCOLOR=#" +NLSUtilities.toUpperCase(getBackgroundColor(m_theValue)) +" "); 
			// alignment 2 = left, 4 = right
			target.println("ALIGN=" +(2 == nAlignment ? "LEFT" : "RIGHT") + ">"); 
			
			// Only alignment 2 is LEFT; any other value is written as RIGHT. Three tab strings pad
			// the side away from the alignment: after the data for 2, before it for 4, and on both
			// sides for any other value.
			target.println("         <!--" +strThis +": " 
                    +"Value" + "-->" 
                    +(2 == nAlignment ? "" : 
						       HTMLExporter.TAB_STRING +HTMLExporter.TAB_STRING +HTMLExporter.TAB_STRING) 
					+GUIUtilities.getWordWrappedHTMLString(m_theValue.getData(), MAX_CHARS_PER_LINE, false) //Word-wrapping
					+(4 == nAlignment ? "" : 
						       HTMLExporter.TAB_STRING +HTMLExporter.TAB_STRING +HTMLExporter.TAB_STRING) 
			);
		} 
		else { //No Value-Label
		    target.println(">");
		    target.println("         <!--" +strThis +": " 
                    +"No Value" + "-->" +HTMLExporter.EMPTY_STRING
			);
 		}
		//Close the column for value in table
		target.println("        </TD>");
	}
	
	//*********************************************************************************************************************
	//get background-color of AWT-Label acc. to whether accessibility mode is used or not
	// -> change AWT-color into HTML-Color
	//*********************************************************************************************************************
	private String getBackgroundColor(CounterValue theValue) {
		
		int rgb;
		String hexRGB = "FFFFFF";
		
		//Mind Accessibility Mode!
		if (!m_theExporter.isAccessibilityMode()) {
			//no Accessibility-Mode
			
			//get latest background-color of CounterValue
			rgb = theValue.getBackground().getRGB();
			//main colors?
			if (rgb == back1CntrValueGUI.getRGB()) { //Yes!. Change for HTML-color
				hexRGB = Integer.toHexString(back1CntrValueHTML);
			}
			else { //No!
				int diff = 0;
                // Alpha is cleared, and the hex string below is padded to six digits.
                rgb &= 0x00FFFFFF; // clear alpha bits
                
				diff = ((rgb & 0x00FF0000) >> 16) 
                    + ((rgb & 0x0000FF00) >> 8) 
                    + (rgb & 0x000000FF);
				//is color too dark?
				if (diff < 256 
                    && (rgb & 0x00FF0000) >> 16 < 128
                    && (rgb & 0x0000FF00) >> 8 < 128
                    && (rgb & 0x000000FF) < 128
                   ) { //Yes! Change for HTML-color
					hexRGB = Integer.toHexString(back2CntrValueHTML);
				}
				else { //No!. return in hexa format
					hexRGB = Integer.toHexString(rgb | 0x01000000).substring(1);	
				}
			}
		}
		return hexRGB;
	}
	
	//*********************************************************************************************************************
	//return the X-position of the Description-Label
	//*********************************************************************************************************************
	protected int getPositionX() {
		if (hasDescription()) { //Is there an Description-Label?
			return m_theDescription.getX();			
		}
		// -1 signals that there is no description label and no position.
		return -1;
	}
	
	//*********************************************************************************************************************
	//return the Y-position of the Description-Label
	//*********************************************************************************************************************
	protected int getPositionY() {
		if (hasDescription()) { //Is there an Description-Label?
			// Uses the label's print Y position, not its screen Y.
			return m_theDescription.getYPosForPrint();
		}
		return -1;
	}
	
	//*********************************************************************************************************************
	//Is there an Description-Label?
	//*********************************************************************************************************************
	protected boolean hasDescription() {
		if (m_theDescription != null) {
			return true;
		}
		return false;
	}
	
	//*********************************************************************************************************************
	//Is there an Text?
	//*********************************************************************************************************************
	protected boolean hasText() {
		if (m_strText != null) {
			return true;
		}
		return false;
	}
	
	//*********************************************************************************************************************
	//Is there an Value-Label?
	//*********************************************************************************************************************
	protected boolean hasValue() {
		if (m_theValue != null) {
			return true;
		}
		return false;
	}
	
	//*********************************************************************************************************************
	//set background-color
	//*********************************************************************************************************************
	protected void setBackgroundColor(int nColor) {
		m_nBackgroundColor = nColor;
	}
	
	//*********************************************************************************************************************
	//set the corresponding label
	//*********************************************************************************************************************
	protected void setElement(PrintableComponent newComponent) throws PMInternalException {
        String strThis = null;
        try {
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
        }
        catch (Exception e) {
            strThis = ""; 
        }
		// Only DescriptionLabel and CounterValue are accepted. A second component of the same type
		// replaces the first. Any other type throws.
		if (newComponent instanceof DescriptionLabel) { //Is a real DescriptionLabel?
			
			//Yes! get it
			m_theDescription = (DescriptionLabel)newComponent; 
		}
		else { //is a real Value-Label?
			if (newComponent instanceof CounterValue) {
				//yes! get it
				m_theValue = (CounterValue)newComponent;
			}
			else { //No!_ Throw an Exception
			    throw new PMInternalException("HTMLExporter -> " +strThis +".setElement: Unknown component-type");
			}
		}
	}
	
	//*********************************************************************************************************************
	//supress Description for export
	//*********************************************************************************************************************
	protected void setSuppressDescription(boolean newSuppressDescription) {
		m_bSuppressDescription = newSuppressDescription;
	}
	
	//*********************************************************************************************************************
	//supress Text for export
	//*********************************************************************************************************************
	protected void setSuppressText(boolean newSuppressText) {
		m_bSuppressText = newSuppressText;
	}
	
	//*********************************************************************************************************************
	//supress Value for export
	//*********************************************************************************************************************
	protected void setSuppressValue(boolean newSuppressValue) {
		m_bSuppressValue = newSuppressValue;
	}
	
	//*********************************************************************************************************************
	//Set the tabulator position of the Description-Label
	//*********************************************************************************************************************
	protected void setTabPos(int nTabPos) {
		m_nTabPos = nTabPos;
	}
	
	//*********************************************************************************************************************
	//Set the Text for export
	//*********************************************************************************************************************
	protected void setText(String strNewText) {
		 m_strText = strNewText;
	}
	
	//*********************************************************************************************************************
	//Insert the information of this HTML into the Trace-stream
	//*********************************************************************************************************************
	protected String trace() {
	    String strThis = null;
        try {
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
        }
        catch (Exception e) {
            strThis = ""; 
        }
        
		// Builds a one-line summary of the three parts and their suppress flags for the trace
		// output.
		StringBuffer strBuf = new StringBuffer(strThis +".trace()");
		if (hasDescription()) { //Exist Description-Label?
			//Yes!
			strBuf.append(" -> DescriptionLabel: " +m_theDescription.getText());
			strBuf.append(" , Suppress = " +m_bSuppressDescription);
		}
		else {
			//No!
			strBuf.append(" NO Description");
		}
		if (hasValue()) { //Exist Value-Label?
			//Yes!
			strBuf.append(" -> CounterValue: " +m_theValue.getData());
			strBuf.append(" , Suppress = " +m_bSuppressValue);
		}
		else {
			//No!
			strBuf.append(" NO Value");
		}
		if (hasText()) { //Exist Text?
			//Yes!
			strBuf.append(" -> Text: " +m_strText);
			strBuf.append(" , Suppress = " +m_bSuppressText);
		}
		else {
			//No!
			strBuf.append(" NO Value");
		}
		strBuf.append(" -> BackgroundColor: " +m_nBackgroundColor);
		return strBuf.toString();
	}
	
}
