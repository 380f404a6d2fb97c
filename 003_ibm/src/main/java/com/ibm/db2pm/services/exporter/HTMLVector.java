/*
 * Collects the HTML elements of one exported table row and writes them as a single TR. Callers add
 * components with setElement, which uses the exporter's dimension to choose a column and creates
 * empty columns as needed. adjustLayout then records the vertical span and sets per-column
 * suppress flags and the tab position. export writes the row last. Header mode reserves one extra
 * leading column and can be switched off by the first component added to a one-element vector.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;
import java.util.Vector;

class HTMLVector  {
	
	/**
	 * Columns in insertion order; a component's dimension is its index here, offset by one in
	 * header mode.
	 */
	private Vector m_theElements = null;
	
	/**
	 * Compared in setElement against each new component's dimension; nothing shown here assigns
	 * it, so it stays -1.
	 */
	private int m_nLastDimension = -1;
	
	private int m_nTabPos = 0;
	
	private boolean m_bIsHeader = false;
	
	private boolean m_bSuppressCounterDescription = false;
	
	private HTMLExporter m_theExporter = null;
	
	/**
	 * Largest Y seen by adjustLayout; negative Y values count here, and the value stays -1 for an
	 * empty vector.
	 */
	int m_nLastPositionY = -1;
	
	/**
	 * Smallest non-negative Y seen by adjustLayout; it stays Integer.MAX_VALUE if no element has Y
	 * >= 0.
	 */
	int m_nFirstPositionY = Integer.MAX_VALUE;

	protected HTMLVector (HTMLExporter theExporter) {
		
		super ();
		
		m_theExporter = theExporter;
		
		m_theElements = new Vector ();

	}

	/**
	 * Method : adjustLayout
	 */
	
	protected void adjustLayout () {
		
		HTMLElement htmlElement = null;
		
		int nNumberOfElements = m_theElements.size ();
		
		int nCount = 0;
		
		int nPositionY = 0;

		for (nCount = 0; nCount < nNumberOfElements; nCount++) {
		
			htmlElement = (HTMLElement) m_theElements.get (nCount);
			
			// detect the first and last position
			nPositionY = htmlElement.getPositionY ();
			
			if (0 <= nPositionY) {
				
				m_nFirstPositionY = Math.min (m_nFirstPositionY, nPositionY);
				
			}
			
			m_nLastPositionY = Math.max (m_nLastPositionY, nPositionY);
			
			
			// In a header row the first and last columns lose their values, or every column does
			// when counter descriptions are suppressed. In a normal row that flag hides the
			// descriptions of all columns except index 0.
			if (m_bIsHeader) {
				
				// Suppress the values of the first and last elements
				if (0 == nCount  || nNumberOfElements - 1 == nCount || m_bSuppressCounterDescription) {
					
					htmlElement.setSuppressValue (true);
					
				}
				
			}	else {
				
				if (m_bSuppressCounterDescription && 1 <= nCount) {
					
					htmlElement.setSuppressDescription (true);
					
				}
				
			}

			// Only the first column gets the row's tab position.
			if (0 == nCount) {
				
				htmlElement.setTabPos (m_nTabPos);
				
			}				
			
		}
				
	}
	
	/**
	 * Method : export
	 * 
	 * @param target
	 * 
	 * @throws java.io.IOException
	 */
	
	protected void export (ExportStream target) throws IOException {
		
		String			strThis						 = null;
		HTMLElement htmlElement      = null;
		int        		nCount					 = 0;
		int						nNumberOfElements = m_theElements.size ();

		try {
			
			// Simple class name used in the HTML comment markers; it falls back to an empty string
			// if extraction fails.
			strThis = this.getClass ().getName ().substring (this.getClass ().getName ().lastIndexOf (".") + 1);
			
		} catch (Exception e) {
			
			strThis = "";
			
		}			
		
		target.println (new StringBuilder ("       <TR !--").append (strThis).append (": ").append ("A new element").append ("-->").toString ());
		
		for (nCount = 0; nCount < nNumberOfElements; nCount++) {
			
			if (0 < nCount) {
				
				target.println (new StringBuilder ("        <TD VALIGN=\"top\" !--").append (strThis).append ("-->").toString ());
				target.println (new StringBuilder ("         <!--").append (strThis).append  (": ").append ("Empty column between two real columns").append ("-->").append (HTMLExporter.TAB_STRING).append (HTMLExporter.TAB_STRING).append (m_bIsHeader ? "<!--Header-->": new StringBuilder (String.valueOf (HTMLExporter.TAB_STRING)).append (HTMLExporter.TAB_STRING).toString ()).toString ());
				target.println (new StringBuilder ("        </TD !--").append (strThis).append  (" DONE").append ("-->").toString ());
				
			}
			
			htmlElement = (HTMLElement) m_theElements.elementAt (nCount);
			htmlElement.export (target);
			
		}
		
		target.println (new StringBuilder ("       </TR !--").append (strThis).append  (": ").append ("A new element DONE").append ("-->").toString ());
			
	}
	
	/**
	 * Method : getFirstPositionY
	 * 
	 * @return
	 */
	
	protected int getFirstPositionY () {
		
		return m_nFirstPositionY;
		
	}
	
	/**
	 * Method : getLastPositionY
	 * 
	 * @return
	 */
	
	protected int getLastPositionY () {
		
		return m_nLastPositionY;
		
	}	
	
	/**
	 * Method : getNumberOfDescriptions
	 * 
	 * @return
	 */
	
	protected int getNumberOfDescriptions () {
			
		int           nNumberOfDescriptions = 0;
		HTMLElement   htmlElement           = null;
		int           nCount                = 0;
		int           nNumberOfElements     = m_theElements.size ();
		
		for (nCount = 0; nCount < nNumberOfElements; nCount++) {
			
			htmlElement = (HTMLElement) m_theElements.elementAt (nCount);
			
			if (htmlElement.hasDescription ()) {
				
				nNumberOfDescriptions++;
				
			}
			
		}
		
		return nNumberOfDescriptions;
		
	}
	
	/**
	 * Method : getNumberOfElements
	 * 
	 * @return
	 */
	
	protected int getNumberOfElements () {
		
		return m_theElements.size ();
		
	}
	
	
	/**
	 * Method : getPositionX
	 * 
	 * @return
	 * @throws com.ibm.db2pm.services.swing.misc.PMInternalException
	 */
	
	protected int getPositionX () throws PMInternalException {
		
		String      strThis         = null;
		HTMLElement htmlElement     = null;
		
		try {
			
			strThis = this.getClass ().getName ().substring (this.getClass ().getName ().lastIndexOf (".") + 1);
			
		} catch (Exception e) {
			
			strThis = "";
			
		}		

		// The null check never fires after construction, but an empty vector reaches the
		// exception.
		if (null != m_theElements && !m_theElements.isEmpty ()) {
			
			htmlElement = (HTMLElement) m_theElements.firstElement ();
			
		} else {
			
			throw new PMInternalException (new StringBuilder ("HTMLExporter -> ").append (strThis).append (".getPositionX: Cannot access empty element-vector").toString ());
			
		}
		
		return htmlElement.getPositionX ();
		
	}
	
	/**
	 * Method : isHeader
	 * 
	 * @return
	 */
	
	protected boolean isHeader () {
		   
		return m_bIsHeader;
		
	}
	
	
	/**
	 * Method : setElement
	 * 
	 * @param newElement
	 * 
	 */
	
	protected void setElement (HTMLElement newElement) {
		
		m_theElements.add (newElement);
		
	}
		
	/**
	 * Method : setElement
	 * 
	 * @param newComponent
	 * 
	 * @throws com.ibm.db2pm.services.swing.misc.PMInternalException
	 */
	
	protected void setElement (PrintableComponent newComponent) throws PMInternalException {
		
		String             strThis          = null;		
		int                nNumberOfElements  = 0;
		HTMLElement        htmlElement        = null;
		int                nDimension        = 0;
		
		try {
			
			strThis = this.getClass ().getName ().substring (this.getClass ().getName ().lastIndexOf (".") + 1);
			
		} catch (Exception e) {
			
			strThis = "";
			
		}						
		
		// adjust the number of columns
		nNumberOfElements = m_theElements.size ();
		
		nDimension = m_theExporter.getDimension (newComponent);

		// Header anpassen
		if (isHeader () && 1 == nNumberOfElements && -1 == nDimension) {
			
			setHeaderVector (false);
			
		}

		if (!m_theElements.isEmpty ()) {
			
			htmlElement = (HTMLElement) m_theElements.lastElement ();
			
		}
		
		// check if the exporter must insert a new element to the vector
		if (newComponent instanceof DescriptionLabel || nDimension != m_nLastDimension || (null != htmlElement && htmlElement.hasValue ())) {
			
			// If the vector is already large enough the loop does not run, and the component goes
			// into the existing last element, not the indexed one.
			while (0 >= nNumberOfElements ||
						(!isHeader ()  && nDimension >= nNumberOfElements) ||
						(isHeader ()   && nDimension >= nNumberOfElements - 1) ) {					
				
				htmlElement = new HTMLElement (m_theExporter);
				m_theElements.add (htmlElement);
				
				nNumberOfElements = m_theElements.size ();
				
			}
			
		}	
		
		// Insert the element to the vector
		if (null != htmlElement) {
			
			htmlElement.setElement (newComponent);
			
		} else {
			
			// Reached only when the vector is empty and no new column was created.
			throw new PMInternalException (new StringBuilder ("HTMLExporter -> ").append (strThis).append (".setElement: Cannot access empty element").toString ());
			
		}
			
	}
	
	
	/**
	 * Method : setHeaderVector
	 * 
	 * @param newIsHeader
	 */
	
	protected void setHeaderVector (boolean newIsHeader) {
		
		m_bIsHeader = newIsHeader;			
		
	}
	
	/**
	 * Method : setSuppressCounterDescription
	 * 
	 * @param newSuppressCounterDescription
	 */
	
	protected void setSuppressCounterDescription (boolean newSuppressCounterDescription) {
		  
		m_bSuppressCounterDescription = newSuppressCounterDescription;
		
	}

	/**
	 * Method : setTabPos
	 * 
	 * @param nNewTabPos
	 */
	
    protected void setTabPos (int nNewTabPos) {
    	
    	m_nTabPos = nNewTabPos;
    	
    }

	/**
	 * Method : trace
	 */
	
	protected void trace () {
		
		String strThis   = null;		
		int    nCount    = 0;
		int    nNumberOfElements = m_theElements.size ();		
		HTMLElement htmlElement = null;
		
		try {
			
			strThis = this.getClass ().getName ().substring (this.getClass ().getName ().lastIndexOf (".") + 1);
			
		} catch (Exception e) {
			
			strThis = "";
			
		}						
		
		for (nCount = 0; nCount < nNumberOfElements; nCount++) {
			
			htmlElement = (HTMLElement) m_theElements.elementAt (nCount);
			
			System.out.println (new StringBuilder (String.valueOf (strThis)).append (".trace () -> ").append (htmlElement.trace()).toString ());
			
		}
		
	}

}
