package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * In the object model this a level between vector and column, but it is not corresponding with it
 *
 *
 */
class HTMLMatrix implements HTMLCell
{
	/**
	 * Vector
	 */
	private Vector			m_theVectors	= null;


	/**
	 * Last used y Position
	 */
	private int				m_nLastY		= -1;


	/**
	 * First used y-position of a matrix in a column
	 */
	int						m_nFirstPositionY	= Integer.MAX_VALUE;


	/**
	 * Last used y-position of a matrix in a column
	 */
	int						m_nLastPositionY	= -1;


	/**
	 * Set by constructor
	 */
	private HTMLExporter	m_theExporter	= null;


	/**
	 * Constructor
	 *
	 * @param theExporter
	 *            HTMLExporter which associated with the object
	 */
	protected HTMLMatrix(HTMLExporter theExporter)
	{
		// Set the exporter object
		m_theExporter = theExporter;

		// Create vectors object
		m_theVectors = new Vector();
	}


	/**
	 * @see com.ibm.db2pm.services.exporter.HTMLCell#adjustLayout()
	 */
	@Override
    public void adjustLayout() throws PMInternalException
	{
		// this variable is set to the maximum size of all contained
		// vectors --> maximum number of cells ... the table must be wide as a vector
		int nMatrixDimension = -1;

		// Stays 0 when every vector is a header vector, which suppresses the counter descriptions
		// in all vectors below.
		int nMaxNumberOfDescriptions = 0;

		// Create one ArrayList with all x positions used by one description label in the matrix
		ArrayList allX = new ArrayList();

		// Number of vector we will work with
		int nNumberOfVectors = m_theVectors.size();

		// Analyze matrix dimensions
		for (int nCount = 0; nCount < nNumberOfVectors; nCount++)
		{
			// Get the next vector
			HTMLVector htmlVector = (HTMLVector) m_theVectors.get(nCount);

			// Only the non-header vectors determine the dimensions
			if (!htmlVector.isHeader())
			{
				// Only non-header vectors set the width, but header vectors are padded to it as
				// well. If all vectors are headers, nMatrixDimension stays -1 and no padding
				// happens.
				nMatrixDimension = Math.max(nMatrixDimension, htmlVector.getNumberOfElements());
				nMaxNumberOfDescriptions = Math.max(nMaxNumberOfDescriptions, htmlVector.getNumberOfDescriptions());
			}

			// Negative x positions are left out, and each x is kept once, so vectors sharing an x
			// get the same tab index.
			Integer positionX = new Integer(htmlVector.getPositionX());
			if (positionX.intValue() >= 0 && !allX.contains(positionX)) allX.add(positionX);
		}

		// After sorting, a tab index is the left-to-right rank of the x position. Example: x
		// values 40, 10, 40 give allX [10, 40] and tab positions 1, 0, 1.
		Collections.sort(allX);

		// Correct all vectors which do not match the minimum size
		for (int nCount = 0; nCount < nNumberOfVectors; nCount++)
		{
			// Get the next vector
			HTMLVector htmlVector = (HTMLVector) m_theVectors.get(nCount);

			// There are empty spaces in the matrix where components missed ...
			// Create the missing spaces!
			while (htmlVector.getNumberOfElements() < nMatrixDimension)
			{
				// Empty elements are appended until this vector has as many cells as the widest
				// non-header vector.
				HTMLElement aNewElement = new HTMLElement(m_theExporter);
				htmlVector.setElement(aNewElement);
			}

			// The descriptions are only printed if there are more than one column
			if (nMaxNumberOfDescriptions <= 1) htmlVector.setSuppressCounterDescription(true);

			// A vector with a negative x position is not in allX and gets tab position -1.
			int nTabPos = allX.indexOf(new Integer(htmlVector.getPositionX()));
			htmlVector.setTabPos(nTabPos);

			// Calculate topPosition!!!
			htmlVector.adjustLayout();

			// Negative first positions mean "no position" and are ignored. If none is found,
			// m_nFirstPositionY stays Integer.MAX_VALUE. The fields are not reset, so repeated
			// calls only widen the range.
			int nPositionY = htmlVector.getFirstPositionY();
			if (nPositionY >= 0) m_nFirstPositionY = Math.min(m_nFirstPositionY, nPositionY);

			// Determine which the last used y position is
			m_nLastPositionY = Math.max(m_nLastPositionY, htmlVector.getLastPositionY());
		}
	}


	/**
	 * @see com.ibm.db2pm.services.exporter.HTMLCell#getFirstPositionY()
	 */
	@Override
    public int getFirstPositionY()
	{
		return m_nFirstPositionY;
	}


	/**
	 * @see com.ibm.db2pm.services.exporter.HTMLCell#getLastPositionY()
	 */
	@Override
    public int getLastPositionY()
	{
		return m_nLastPositionY;
	}


	/**
	 * Export the contents
	 *
	 * @param theStream
	 *            Stream to use
	 * @throws IOException
	 */
	@Override
    public void export(ExportStream theStream) throws IOException
	{
		String strThis = null;

		try
		{
			// Simple class name used to tag the HTML comments. It falls back to an empty string if
			// the name cannot be taken.
			strThis = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1);
		}
		catch (Exception ex)
		{
			strThis = "";
		}

		// Number of vector we will work with
		int nNumberOfVectors = m_theVectors.size();

		// The border attributes are written only when the exporter requests table borders.
		theStream.println("      <TABLE "
				+ (m_theExporter.hasTableBorder() ? "BORDERCOLOR=#ffff00 BORDER=1" : "") + " !--"
				+ strThis + ": " + "Inner TABLE" + "-->");

		// Generate vectors
		HTMLVector htmlVector = null;
		for (int nCount = 0; nCount < nNumberOfVectors; nCount++)
		{
			// Get the next vector
			htmlVector = (HTMLVector) m_theVectors.elementAt(nCount);

			htmlVector.export(theStream);
		}

		theStream.println("      </TABLE !--" + strThis + ": " + "Inner table DONE" + "-->");
	}


	/**
	 * Set one cell to use to the object
	 *
	 * @param newComponent
	 *            New cell to use
	 * @exception PMInternalException
	 *                Unexpected exception
	 */
	@Override
    public void setElement(PrintableComponent newComponent) throws PMInternalException
	{
		String strThis = null;

		try
		{
			strThis = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1);
		}
		catch (Exception ex)
		{
			strThis = "";
		}

		// A DescriptionLabel whose print y differs from the previous one starts a new vector
		// (row), and the first vector becomes the header. Labels on the same y and all other
		// components go into the last vector. m_nLastY starts at -1, so a first label at y -1 does
		// not start a vector.
		HTMLVector lastVector = null;

		// Each new description begins on a new line
		if (newComponent instanceof DescriptionLabel
				&& ((DescriptionLabel) newComponent).getYPosForPrint() != m_nLastY)
		{
			// With no vector yet and a component that does not start one, lastElement throws
			// NoSuchElementException before the null check is reached.
			lastVector = new HTMLVector(m_theExporter);

			// If it is the first vector in the matrix it contains header fields - handled
			// differently!
			if (m_theVectors.isEmpty()) lastVector.setHeaderVector(true);

			// Insert the vector into the list
			m_theVectors.add(lastVector);

			// Set last Y
			m_nLastY = ((DescriptionLabel) newComponent).getYPosForPrint();
		}

		// Get the current - most last - vector object
		else
			lastVector = (HTMLVector) m_theVectors.lastElement();

		// Security !
		if (lastVector != null)
			lastVector.setElement(newComponent);

		else
			throw new PMInternalException("HTMLExporter -> " + strThis
					+ ".setElement: Cannot access empty element");
	}


	/**
	 * Trace insternal structure
	 */
	public void trace()
	{
		String strThis = null;

		try
		{
			strThis = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1);
		}
		catch (Exception ex)
		{
			strThis = "";
		}

		TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, "# # # # # # # # # # " + strThis
				+ ".export() -> ");

		// Number of vector we will work with
		int nNumberOfVectors = m_theVectors.size();

		// Generate vectors
		HTMLVector htmlVector = null;
		for (int nCount = 0; nCount < nNumberOfVectors; nCount++)
		{
			// Get the next vector
			htmlVector = (HTMLVector) m_theVectors.elementAt(nCount);

			htmlVector.trace();
		}

		TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.TRACE, "# # # # # # # # # # " + strThis
				+ ".export() <- ");
	}

}
