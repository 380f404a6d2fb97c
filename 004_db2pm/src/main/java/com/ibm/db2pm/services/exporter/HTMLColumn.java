package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

/**
 * One data column of the main table. It holds ordered cells and merges runs of matrix or text
 * elements into one cell, and adjustLayout pads vertical gaps with spacer cells.
 */
class HTMLColumn
{
	// Cells of this column
	private Vector			m_theCells					= null;

	// Constant for the statemachine
	private final int 		STATE_START					= 0;
	private final int 		STATE_TEXT					= 1;
	private final int 		STATE_MATRIX				= 2;
	private final int 		STATE_MATRIX_END			= 3;
	private final int 		STATE_TABLE					= 4;
	private final int 		STATE_CALLAREA				= 5;
	
	// Predecessor of the source element, used by the statemachine
	private int				m_nPreviousState			= STATE_START;
	
	// Reference to the exporter
	private HTMLExporter	m_theExporter				= null;
	
	// The first list-position within the current inner table
	int						m_nFirstPositionY			= Integer.MAX_VALUE;
		
			

	public HTMLColumn(HTMLExporter aHTMLExporter)
	{
		super();
		m_theExporter = aHTMLExporter;
		m_theCells = new Vector();
	}
	
	
	protected void adjustLayout() throws PMInternalException
	{
		final String 	METHOD_NAME = "adjustLayout"; 
		
		String 			columnClassName = null;
		final int		HEIGHT_TOLERANCE = m_theExporter.getCounterValueHeight(); 
		
		
		
		try
		{
			columnClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			columnClassName = "";
		}
					
		
		// Every cell must adjust before the gap pass below reads the cells' first and last
		// positions.
		final int NUMBER_OF_CELLS = m_theCells.size();

		TraceRouter.println( 64L,
							 3, 
							 this.getClass().getName().substring( this.getClass()
							 		.getName().lastIndexOf(".")+1) + "."
							 		+ "adjustLayout()" + ": "
							 		+ "NumberOfCells = " + NUMBER_OF_CELLS);
		
		// Give all *m_theCells* a chance to adjust their parts ...
		for( int cellIndex = 0; cellIndex < NUMBER_OF_CELLS; cellIndex++)
		{
			((HTMLCell) (m_theCells.get( cellIndex))).adjustLayout();
		}

		// The first position of this column is the one of its first cell
		if( !m_theCells.isEmpty())
		{
			// For an empty column the first position stays Integer.MAX_VALUE.
			m_nFirstPositionY = ((HTMLCell) (m_theCells.get( 0))).getFirstPositionY();
		}
			
		// Compute and adjust the row-index for *m_theCells*, working backwards
		for( int cellIndex = (NUMBER_OF_CELLS - 1); cellIndex >= 1; cellIndex--)
		{
			// The walk runs from the end backwards. Spacers inserted at cellIndex shift only the
			// current and later cells, so the predecessors still to be visited keep their indices.
			int PREDECESSOR_CELL_INDEX = cellIndex-1;
			
			HTMLCell 	currentCell 	= (HTMLCell) (m_theCells.get( cellIndex));
			HTMLCell	predecessorCell = (HTMLCell) (m_theCells.get( PREDECESSOR_CELL_INDEX));
			
			int			firstPositionY_of_Cell			= currentCell.getFirstPositionY();
			int 		lastPositionY_of_PredecessorCell  = predecessorCell.getLastPositionY();
			
			// Two cells touching at the same Y value cannot be ordered into rows, so the whole
			// column is rejected.
			if( firstPositionY_of_Cell == lastPositionY_of_PredecessorCell)
			{
				throw new PMInternalException( "HTMLExporter -> " + columnClassName + "." + METHOD_NAME
											   +  ": Cannot process different engine-elements with same Y-coordinates ");
			}

			// Do we have free cells within the inner table ?
			
			if( firstPositionY_of_Cell > lastPositionY_of_PredecessorCell + HEIGHT_TOLERANCE)
			{
				// Integer division with last=140, first=180 and height=20 gives 2, and the loop
				// below inserts 2-1 = 1 spacer. A counter-value height of zero would divide by
				// zero here.
				final int NUMBER_OF_MISSING_CELLS= (firstPositionY_of_Cell - lastPositionY_of_PredecessorCell) / HEIGHT_TOLERANCE;
								
				// Fill up missing HTMLSpace-cells
				for( int missingCellIndex = 1; missingCellIndex < NUMBER_OF_MISSING_CELLS; missingCellIndex++)
				{
					HTMLSpace spaceObject = new HTMLSpace( m_theExporter, columnClassName);
					// Inserting at cellIndex keeps each spacer directly above the current cell.
					m_theCells.insertElementAt( spaceObject, cellIndex);
				}
			}
		}
		
		// Clean up.
		columnClassName = null;
	}
	
	
	
	protected void export( ExportStream anExportStream) throws IOException, PMInternalException
	{	
		final String	METHOD_NAME	= "export";
		
		String			columnClassName = null;
		
		
		
		try
		{
			columnClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			columnClassName = "";
		}
				
		// The standard data-column
		anExportStream.println( "     <TD VALIGN=\"top\""
								+	" !--" + columnClassName + ": " + "Data column in main table" 	+ "-->"
							   );
		
		// Cells are written in list order, top to bottom, inside a single TD.
		final int NUMBER_OF_CELLS = m_theCells.size();
		
		for( int cellIndex = 0; cellIndex < NUMBER_OF_CELLS; cellIndex++)
		{
			((HTMLCell) m_theCells.elementAt(cellIndex)).export( anExportStream);
		}

		anExportStream.println( "     </TD !--" + columnClassName + ": " + "Data column in main table DONE"	+ "-->");
		
		// Clean up
		columnClassName = null;
	}
	


	/**
	 * Returns the first position of *this.s* first cell.
	 * 
	 * @return int
	 */
	public int getFirstPositionY()
	{
		return m_nFirstPositionY;
	}
	
	
	
	protected void setElement( Component anyComponent) throws PMInternalException
	{	
		final String METHOD_NAME	= "setElement";
		
		String		columnClassName = null;
				
		// Any component that is not a table, a matrix element or a call area is treated as text.
		int 		currentState	= STATE_TEXT;

		
		
		try
		{
			columnClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			columnClassName = "";
		}
		
		// Set state for the current *anyComponent*
		if( anyComponent instanceof Table)
		{
			// Tables are tested before matrix elements, so a table never joins a matrix cell.
			currentState = STATE_TABLE;
		}
		else
		if( m_theExporter.isMatrixElement( anyComponent))
		{
			currentState = STATE_MATRIX;
		}
		else
		if( anyComponent instanceof LayoutEngine.CallArea)
		{
			currentState = STATE_CALLAREA;
		}
		
		/// Insert the new element
		switch( currentState)
		{
			case STATE_TABLE:		HTMLTable newTable = new HTMLTable( m_theExporter);					// Add a *newTable*...
									m_theCells.add( newTable);											// ...to the collection ...
									newTable.setElement( anyComponent);									// ...and use that *newTable*...
									break;																// ...w/o further distinction
			
			// Consecutive matrix elements share one HTMLMatrix. After any other state, including
			// STATE_START and STATE_MATRIX_END, a new one is opened.
			case STATE_MATRIX:		if( currentState != m_nPreviousState)
									{
										HTMLMatrix newMatrix = new HTMLMatrix( m_theExporter);			// Add a *newMatrix*...
										m_theCells.add( newMatrix);
									}
									((HTMLMatrix) m_theCells.lastElement()).setElement( anyComponent);	// Append that new matrixElement ...
									
									if( (anyComponent instanceof CounterValue) && ((CounterValue) anyComponent).isLastMatrixElement())
									{
										// Remembering MATRIX_END as the previous state makes the
										// next matrix element start a fresh HTMLMatrix.
										currentState = STATE_MATRIX_END;
									}
									break;

			case STATE_CALLAREA:	HTMLCallArea newCallArea = new HTMLCallArea( m_theExporter);		// Add a *newCallArea*... 
									m_theCells.add( newCallArea);										// ...to the collection
									newCallArea.setElement( anyComponent);								// Append that call area.
									break;
									
			// Consecutive text elements are collected in one HTMLText. A new one opens only after
			// a different element type.
			case STATE_TEXT:		if( currentState != m_nPreviousState)
									{
										HTMLText newText = new HTMLText( m_theExporter);				// Add a separate *newText* cell to *m_theCells* ...
										m_theCells.add( newText);
									}
									((HTMLText) m_theCells.lastElement()).setElement( anyComponent);	// Append that element.
									break;
									
			default:				throw new PMInternalException( "HTMLExporter -> " + columnClassName + "." + METHOD_NAME
															   	   + ": Unknown state" );	
									
		}
		
		// Next run: The current *component* is to be regarded as *lastComponent* .
		m_nPreviousState = currentState;
		
		// Clean up.
		columnClassName = null;
	}


	
	/**
	 * Inserts the specified *anyCell* cell to the cell-vector at *anyPosition* list-position.
	 * 
	 * @param anyCell HTMLCell
	 * @param anyPosition int
	 */
	protected void setElementAt( HTMLCell anyCell, int anyPosition) throws PMInternalException
	{	
		final String METHOD_NAME	= "setElementAt";
		
		String		columnClassName = null;
						
		
		
		try
		{
			columnClassName = this.getClass().getName().substring( this.getClass().getName().lastIndexOf(".")+1);
		}
		catch( Exception anyException)
		{
			columnClassName = "";
		}
		
		// A position equal to the size appends. A larger position throws instead of growing the
		// vector.
		if( null != m_theCells   &&   anyPosition <= m_theCells.size())
		{
			m_theCells.insertElementAt( anyCell, anyPosition);
		}
		else
		{
			throw new PMInternalException( "HTMLExporter -> " + columnClassName + "." + METHOD_NAME
										   + ": Cannot insert element at position " + anyPosition );
		}
		
		// Clean up.
		columnClassName = null;
	}
}
