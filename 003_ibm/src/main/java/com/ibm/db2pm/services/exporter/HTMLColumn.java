package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.DefaultPrintableTextArea;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableComponentTable;
import com.ibm.db2pm.framework.application.PrintableJComponent;
import com.ibm.db2pm.framework.application.PrintableMatrix;
import com.ibm.db2pm.framework.application.PrintableMatrixComponent;
import com.ibm.db2pm.framework.application.PrintableTable;
import com.ibm.db2pm.services.gui.engine.CallArea;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.InfoArea;
import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p>A data column of the main HTML export table, holding a list of HTMLCells.</p>
 * 
 */
class HTMLColumn {
    
	/**
	 * Holds HTMLCell objects in top-to-bottom order. adjustLayout can insert HTMLSpace cells
	 * between them and export writes them in this order.
	 */
	private Vector m_theCells = null; //Vector of all HTMLCells for this column
	/**
	 * STATE_MATRIX_END is never returned by getStateForComponent and has no cell in
	 * getHTMLCellForState. setElement only stores it as the previous state, so the next matrix
	 * element opens a new HTMLMatrix cell.
	 */
	private enum ExportState { STATE_START, STATE_TEXT, STATE_MATRIX, STATE_MATRIX_END, STATE_TABLE,
                               STATE_CALLAREA, STATE_GRAPHIC, STATE_INFOAREA, STATE_PRINTABLE_COMPONENT_TABLE, STATE_PRINTABLE_JCOMPONENT,
                               STATE_PRINTABLE_TEXTAREA, STATE_PRINTABLE_MATRIX };
    /**
     * Decides whether a text or matrix component joins the last cell or starts a new one. It stays
     * STATE_START until the first setElement call, so the first component always gets a fresh
     * cell.
     */
    private ExportState m_nPreviousState= ExportState.STATE_START; //Help to find last state	
    private HTMLExporter m_theExporter = null; //Back pointer to the exporter

    /**
     * Stays Integer.MAX_VALUE until adjustLayout runs on a non-empty column.
     */
    int m_nFirstPositionY = Integer.MAX_VALUE; //the minimum y-position of all cells in this column

	
    //*********************************************************************************************************************
    //constructor
    //*********************************************************************************************************************
    public HTMLColumn(HTMLExporter theExporter) {
        m_theExporter = theExporter;
        m_theCells = new Vector(); 
    }

    //*********************************************************************************************************************
    //Check the layout of this column, 
    //Add empty cells to fill spaces between HTML-elements with different Y-coordinates
    //*********************************************************************************************************************
    protected void adjustLayout() throws PMInternalException {
        String strThis = null;
        try {
            // Simple class name for messages. If there is no dot, lastIndexOf gives -1 and the
            // full name is kept.
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
        } 
        catch (Exception e) {
            strThis = ""; 
        }
       
        //pixel height of one empty row between elements 
        int nSpaceDifferenceHeight = 21;
        
        int nNumberOfCells = m_theCells.size();   
        TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, getClass().getName().substring(getClass().getName().lastIndexOf(".") +1) +".adjustLayout(): " + "NumberOfCells = " +nNumberOfCells);
        
        //process all cells
        for (int nCount = 0; nCount < nNumberOfCells; nCount++) {
            HTMLCell htmlCell = (HTMLCell)m_theCells.get(nCount);
            // Cells adjust themselves before the gap check below, which reads their first and last
            // Y positions.
            htmlCell.adjustLayout();
        }     
 
        //assume the first HTML element has the minimum pos-y for this column    
        if (!m_theCells.isEmpty()) {
            // Read after every cell has run its own adjustLayout, so the value reflects the cell's
            // adjusted positions. Spaces are never inserted before index 0, so this stays the
            // column's top.
            HTMLCell htmlCell = (HTMLCell)m_theCells.get(0);
            m_nFirstPositionY = htmlCell.getFirstPositionY();
        }        
       
        //step the cells of this column backward to adjust position
        for (int nCount = nNumberOfCells - 1; nCount >= 1; nCount--) {
        	
        	HTMLCell actualCell = (HTMLCell)m_theCells.get(nCount); //the actual HTML component
        	HTMLCell precessingCell = (HTMLCell)m_theCells.get(nCount - 1); //the preceding HTML component
        	
            int nActualPositionY = actualCell.getFirstPositionY(); //first pos-y of actual HTML element
            int nPrecessingPositionY = precessingCell.getLastPositionY(); //last pos-y of preceding HTML element
            
            //check if the actual and preceding component have different pos-y coord     
            if (nActualPositionY == nPrecessingPositionY) { 
                throw new PMInternalException("HTMLExporter -> " +strThis +
                ".adjustLayout: Cannot process different engine-elements with same Y-coordinates ");
            }

            //check if there is space between the actual and preceding component     
            if (nActualPositionY > nPrecessingPositionY + nSpaceDifferenceHeight) {
                //Yes?_ insert the needed amount of empty cells between the 
                //HTML elements to fill up
                for (int nSpace = 1; nSpace < (nActualPositionY - nPrecessingPositionY) / nSpaceDifferenceHeight; nSpace++) {
                    HTMLSpace htmlSpace = new HTMLSpace(m_theExporter, strThis); // make an empty cell
                    m_theCells.insertElementAt(htmlSpace, nCount); // and place that inside actual position 
                } 
            }
        }
    }

    //*********************************************************************************************************************
    //Write this column into the stream
    //*********************************************************************************************************************
    protected void export(ExportStream target) throws IOException, PMInternalException {
        String strThis = null;
        try {
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
        }
        catch (Exception e) {
            strThis = ""; 
        }
        
        //Open the column in table
        target.println("     <TD VALIGN=\"top\" !--" +strThis +": " 
            +"Data column in main table" + "-->");
        
        //Write every cell in its own row
        int nNumberOfCells = m_theCells.size();
        for (int nCell = 0; nCell < nNumberOfCells; nCell++) {
            HTMLCell htmlCell = (HTMLCell)m_theCells.elementAt(nCell);
            htmlCell.export(target);
        }
        //Close the column in table
        target.println("     </TD !--" +strThis +": " 
                +"Data column in main table DONE" + "-->");

    }

    //*********************************************************************************************************************
    //return the pos-y of the first cell in this column
    //*********************************************************************************************************************
    public int getFirstPositionY() {
        return m_nFirstPositionY;
    }

    //*********************************************************************************************************************
    //insert a new PrintableComponent into this HTML column
    //*********************************************************************************************************************
    protected void setElement(PrintableComponent aComponent) throws PMInternalException {
        
        //try to capture state for the type of object
        ExportState nActualState = getStateForComponent(aComponent, m_theExporter);
        
        //depends on the state
        switch (nActualState) {
            
            //the object is text?
            case STATE_TEXT:
                //yes!_ check the previous HTML element
                if (nActualState != m_nPreviousState) {
                    //there was another element before, using a new cell for text
                    HTMLText aNewText = new HTMLText(m_theExporter); //make a new HTML cell for text
                    m_theCells.add(aNewText); //place it in the end
                }
                //Get the last element from the HTML column
                HTMLText theCurrentText = (HTMLText)m_theCells.lastElement(); 
                //put the text into HTML cell
                theCurrentText.setElement(aComponent);
                break;
                
            //the object is matrix?    
            case STATE_MATRIX:
                //check the previous HTML element
                if (nActualState != m_nPreviousState) {
                    //there was another element before, using a new cell for matrix
                    HTMLMatrix aNewMatrix = new HTMLMatrix(m_theExporter);//make a new HTML cell for matrix 
                    m_theCells.add(aNewMatrix); //place it in the end
                }
                
                //Get the last element from the HTML column
                HTMLMatrix theCurrentMatrix = (HTMLMatrix)m_theCells.lastElement();
                theCurrentMatrix.setElement(aComponent); //put the component into HTML cell
                // Only a CounterValue flagged as the last matrix element closes the matrix. Any
                // other matrix component keeps filling the same HTMLMatrix.
                if (aComponent instanceof CounterValue) { //is last Value in this line?
                    //Yes! End of matrix!
                    if (((CounterValue)aComponent).isLastMatrixElement()) {
                        nActualState = ExportState.STATE_MATRIX_END;
                    }
                }

                break;
            //the object is a printable matrix    
                
            case STATE_PRINTABLE_MATRIX:
            	//The matrix cell is filled with all the PrintableMatrixComponents of the PrintableMatrix
            	//in the method createHTMLMatrix.
                HTMLCell matrixCell = HTMLColumn.createHTMLMatrix(nActualState, m_theExporter, aComponent);
                m_theCells.add(matrixCell); //place it in the end
                break;
                                
            default:
                // Every other type always gets its own new cell, even when the same type came just
                // before.
                HTMLCell cell = HTMLColumn.getHTMLCellForState(nActualState, m_theExporter);
                m_theCells.add(cell); //place it in the end
                cell.setElement(aComponent); //put the component in the cell
                                
                break;
        }
        // Must run after the switch so the STATE_MATRIX_END override is what the next call sees.
        m_nPreviousState = nActualState;
    }
    
    
    
    /**
     * Only a PrintableMatrix comes back filled. For every other state the returned cell is empty,
     * and the caller must pass the component to it.
     */
    public static HTMLCell getHTMLCellForComponent(PrintableComponent printableComponent, HTMLExporter exporter) throws PMInternalException {
    	ExportState state = getStateForComponent(printableComponent, exporter);
    	if(state.equals(ExportState.STATE_PRINTABLE_MATRIX)) {
    		// This method creates a full matrix, takes care of all matrix components and passes it back
    		return HTMLColumn.createHTMLMatrix(state, exporter, printableComponent);
    	} else {
    		// returns an empty cell for the state
    		return HTMLColumn.getHTMLCellForState(state, exporter);
    	}
    	
    	
    }
    
    
    private static HTMLCell getHTMLCellForState(ExportState state, HTMLExporter exporter) throws PMInternalException {
        switch (state) {
        	
            case STATE_TEXT:
                return new HTMLText(exporter);
                
            case STATE_MATRIX:
            	return new HTMLMatrix(exporter);
            	
            case STATE_TABLE:
            	return new HTMLTable(exporter);
            	
            case STATE_CALLAREA:
            	return new HTMLCallArea(exporter);
            	
            case STATE_GRAPHIC:
            	return new HTMLGraphic(exporter);
            	
            case STATE_INFOAREA:
                return new HTMLInfoArea(exporter);

            case STATE_PRINTABLE_COMPONENT_TABLE:
                return new HTMLPrintableComponentTable(exporter);
                
            case STATE_PRINTABLE_JCOMPONENT:
                return new HTMLPrintableJComponent();
                
            case STATE_PRINTABLE_TEXTAREA:
            	return new HTMLTextArea();
            	
            case STATE_PRINTABLE_MATRIX:
            	return new HTMLMatrix(exporter);
            	
            default:
            	// states that have no cell representation
            	String s = "HTMLExporter -> HTMLColumn.getHTMLCellForState: Unknown state";
            	throw new PMInternalException(s);
        }
    }
    
    /**
     * 
     * @param printableComponent
     * @param exporter used to detect matrix elements
     * @return
     */
    private static ExportState getStateForComponent(PrintableComponent printableComponent, HTMLExporter exporter) {
    	ExportState nActualState;
    	
        // Check order matters. A PrintableTable wins over the exporter's matrix test, and a
        // component the exporter reports as a matrix element becomes STATE_MATRIX before any later
        // instanceof test. Anything unmatched falls back to text.
        if (printableComponent instanceof PrintableTable) {
            nActualState = ExportState.STATE_TABLE;
        } 
        // single matrix components are handled one by one
        else if(exporter.isMatrixElement(printableComponent)){
        	nActualState = ExportState.STATE_MATRIX;
        }
        else if (printableComponent instanceof SnapshotGraphic) {
            nActualState = ExportState.STATE_GRAPHIC;
        }
        else if (printableComponent instanceof CallArea) {
            nActualState = ExportState.STATE_CALLAREA;
        } 
        else if (printableComponent instanceof InfoArea) {
            nActualState = ExportState.STATE_INFOAREA;
        } 
        else if (printableComponent instanceof PrintableComponentTable) {
            nActualState = ExportState.STATE_PRINTABLE_COMPONENT_TABLE;
        } 
        else if (printableComponent instanceof PrintableJComponent) {
        	nActualState = ExportState.STATE_PRINTABLE_JCOMPONENT;
        } 
        else if (printableComponent instanceof DefaultPrintableTextArea) {
        	nActualState = ExportState.STATE_PRINTABLE_TEXTAREA;
        }
        
        else if (printableComponent instanceof PrintableMatrix) {
            nActualState = ExportState.STATE_PRINTABLE_MATRIX;
        }
        
        else { // everything else is handled as text
            nActualState = ExportState.STATE_TEXT;
        }
        
        return nActualState;
    }
    
    /**
     * This method creates a matrix (matrix object) and fill it with all the matrix components passed.
     * 
     * @param state state for which a HTMLCell will be returned. But this method is only for Printable Matrix.
     * @param exporter
     * @param printableComponent
     * @return
     * @throws PMInternalException
     */
    private static HTMLCell createHTMLMatrix(ExportState state, HTMLExporter exporter, PrintableComponent printableComponent) throws PMInternalException {
    	// make a matrix to fill in all the matrix components
    	HTMLCell matrixCell = HTMLColumn.getHTMLCellForState(state, exporter);
    	
    	// The component must be a PrintableMatrix and every entry a PrintableMatrixComponent,
    	// otherwise the casts throw ClassCastException. An empty component list yields an empty
    	// HTMLMatrix.
    	PrintableMatrix matrix = (PrintableMatrix)printableComponent;
    	List matrixElements = matrix.getMatrixComponents();
    	
    	Iterator it = matrixElements.iterator();
    	
    	// Matrix can not have any other type of component. If it is so, the loop will throw class cast exception
    	
    	while(it.hasNext()) {
    		PrintableMatrixComponent matrixComponent = (PrintableMatrixComponent)it.next();
    		// add each component to matrix
    		matrixCell.setElement(matrixComponent);    		
    	}
    	
    	// do not check if the matrix is empty - this could be a case for which no data will be found
    	return matrixCell;
    }
      

    //*********************************************************************************************************************
    //Insert new cell in column (for empty rows)
    //*********************************************************************************************************************
    protected void setElementAt(HTMLCell aNewCell, int nPosition) throws PMInternalException {

        String strThis = null;
        try {
            strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") +1);
        }
        catch (Exception e) {
            strThis = ""; 
        }
        
        // A position equal to the current size is accepted and appends at the end.
        if (m_theCells == null || nPosition > m_theCells.size()) { //trying to insert in non-existing position of cell array?
            //yes!_ Throw an Exception
        	String s = "HTMLExporter -> " +strThis +".setElementAt: Cannot insert element at position " +nPosition;
            throw new PMInternalException(s);
        }
        
        //insert it!
        m_theCells.insertElementAt(aNewCell, nPosition);
    }
    
    
}
