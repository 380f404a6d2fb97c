package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;
import java.util.Vector;

/**
 * Class representing a HTML page
 *
 *
 */
class HTMLPage implements IHtmlPage
{
	/** Columns to use if this a report exported */
	private Vector<HTMLColumn>			m_theColumns		= null;


	/** Set by constructor */
	private HTMLExporter	m_theExporter		= null;


	/** Description to display at the begin of the page, null if this will not happen */
	private String			m_strDescription	= null;


	/**
	 * Constructor
	 *
	 * @param theExporter HTML exporter object
	 * @param allComponents PrintableComponent child objects
	 * @param nComponentCount Number of components in array to work with
	 * @param strDescription if not null this will the page description
	 * @throws PMInternalException in case of errors
	 */
	protected HTMLPage(HTMLExporter theExporter, PrintableComponent[] allComponents, int nComponentCount, String strDescription) throws PMInternalException
	{
		// Set the exporter object
		m_theExporter = theExporter;

		// Save the description
		m_strDescription = strDescription;

		// Create vectors
		m_theColumns = new Vector<HTMLColumn>();

		// Insert data
		for (int nCount = 0; nCount < nComponentCount; nCount++)
		{
			// Get the next component
			PrintableComponent oneComponent = allComponents[nCount];

			// Last filter (sure is sure!): Suppress mouse interaction events ...
			if (oneComponent instanceof DescriptionLabel
					&& ((DescriptionLabel) oneComponent).isGraphicElement()) continue;

			// Get the column associated with the component
			int nColumn = oneComponent.getColumnNumber();

			// Only if there is a column assigned to it - filter out some unused components!
			if (nColumn != -1)
			{
				// Columns are added only one at a time. With 0 columns, a component for column 2
				// creates column 0 and is then skipped by the size check. Column numbers must
				// therefore arrive in increasing order without gaps.
				if (nColumn >= m_theColumns.size())
				{
					HTMLColumn newColumn = new HTMLColumn(m_theExporter);
					m_theColumns.add(newColumn);
				}

				// Only if we do have data to insert
				if (nColumn < m_theColumns.size())
				{
					// Insert data
					HTMLColumn htmlColumn = m_theColumns.get(nColumn);
					// The column decides where the component goes inside it.
					htmlColumn.setElement(oneComponent);
				}
			}
		}
	}


	/**
	 * Adjust the layout of all columns and align their first rows with fillers
	 *
	 * @throws PMInternalException in case of errors
	 */
	public void adjustLayout() throws PMInternalException
	{
		// The class name is passed to each filler so its HTML comment names the class that
		// inserted it.
		String strThis = null;

		try
		{
			strThis = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1);
		}
		catch (Exception ex)
		{
			strThis = "";
		}

		// Number of vector we will work with
		int nNumberOfColumns = m_theColumns.size();

		// Minimum y-value of the current page
		int nFirstPositionY = Integer.MAX_VALUE;

		// Each filler accounts for 21 units of y offset. A column starting 63 below the page's
		// topmost column gets 63 / 21 = 3 fillers. Integer division drops any remainder below 21.
		int spaceHeightDifference = 77 - 56;

		// Work on all columns and contained elements
		for (int nCount = 0; nCount < nNumberOfColumns; nCount++)
		{
			// Get the next column
			HTMLColumn htmlColumn = m_theColumns.get(nCount);

			// Give all objects inside the column a chance to adjust their layout
			htmlColumn.adjustLayout();

			// Determine which the first used y position is
			int nPositionY = htmlColumn.getFirstPositionY();
			// Negative first positions are ignored. If no column has one, nFirstPositionY stays
			// Integer.MAX_VALUE, and the second loop then adds no fillers.
			if (nPositionY >= 0) nFirstPositionY = Math.min(nFirstPositionY, nPositionY);
		}

		// Fillers are inserted at index 0 after the columns were adjusted, and the columns are not
		// adjusted again.
		TraceRouter.println(
				TraceRouter.FRAMEWORK,
				TraceRouter.TRACE,
				getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1)
				+ ".adjustLayout(): "
				+ "NumberOfColumns = "
				+ nNumberOfColumns
				+ ", FirstPositionY = "
				+ nFirstPositionY);

		// Determine the number of HTMLspaces to insert
		for (int nCount = 0; nCount < nNumberOfColumns; nCount++)
		{
			// Get the next column
			HTMLColumn htmlColumn = m_theColumns.get(nCount);

			// Get the first offset from top inside the column
			int nActualpositionY = htmlColumn.getFirstPositionY();

			// Is any offset available to correct?
			if (nFirstPositionY < nActualpositionY)
			{
				// Add some HTMLSpaces to make the columns
				for (int nSpace = 0; nSpace < (nActualpositionY - nFirstPositionY)
						/ spaceHeightDifference; nSpace++)
				{
					// Create filler
					HTMLSpace htmlSpace = new HTMLSpace(m_theExporter, strThis);

					// Insert the new cell at the first place
					htmlColumn.setElementAt(htmlSpace, 0);
				}
			}
		}
	}

	/**
	 * Export the complete page
	 *
	 * @param theStream Stream to use
	 * @throws PMInternalException in case of errors
	 * @throws IOException in case of a write error
	 */
	public void export(ExportStream theStream) throws IOException, PMInternalException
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

		// If available this will be the page header
		if (m_strDescription != null)
		{
			// The description table is written only when a description was given to the
			// constructor.
			theStream.println("  <TABLE WIDTH=100%"
					+ (m_theExporter.hasTableBorder() ? " BORDERCOLOR=#000000 BORDER=1" : "") + " !--"
					+ strThis + ": " + "Panel description TABLE" + "-->");

			// The row containing the header
			theStream.println("   <TR !--" + strThis + ": " + "The header-row" + "-->");

			// 13421772 is 0xCCCCCC, so this writes BGCOLOR=#cccccc.
			theStream.println("     <TD BGCOLOR=#" + Integer.toHexString(13421772)
					+ " !--" + strThis + ": " + "The header" + "-->");

			int nFontSize = 3;

			theStream.println("      <B><FONT SIZE="
					+ nFontSize
					+ ">"
					+ m_strDescription
					+ "</FONT"
					+ ">"
					+ "</B"
					+ ">");

			// Finish "The header"
			theStream.println("     </TD !--" + strThis + ": " + "The header DONE" + "-->");

			// Finish "The header-row"
			theStream.println("    </TR !--" + strThis + ": " + "The header-row DONE" + "-->");

			// Finsih "Panel description TABLE"
			theStream.println("  </TABLE !--" + strThis + ": " + "Panel descriptionTABLE DONE" + "-->");
		}

		///////////////////////
		// Real report data
		///////////////////////
		// Main table of every report
		theStream.println("  <TABLE"
				+ (m_theExporter.hasTableBorder() ? " BORDERCOLOR=#ff0000 BORDER=1" : "") + " !--"
				+ strThis + ": " + "Main TABLE" + "-->");

		// The row containing the data
		theStream.println("    <TR !--" + strThis + ": " + "The data-row" + "-->");

		// Work with all columns
		int nNumberOfColumns = m_theColumns.size();

		// Prepare filler
		String strTabFiller = "";

		for (int nColumn = 0; nColumn < nNumberOfColumns; nColumn++)
		{
			HTMLColumn htmlColumn = m_theColumns.elementAt(nColumn);

			// Between the columns a lot of space ...
			if (nColumn > 0)
			{
				// A spacer cell is written only between columns, never before the first or after
				// the last one.
				theStream.println("     <TD NOWRAP !--" + strThis + ": "
						+ "Empty column between two real columns" + "-->");

				// Eight TAB_STRINGs form the width of the spacer cell.
				strTabFiller = HTMLExporter.TAB_STRING + HTMLExporter.TAB_STRING
						+ HTMLExporter.TAB_STRING + HTMLExporter.TAB_STRING + HTMLExporter.TAB_STRING
						+ HTMLExporter.TAB_STRING + HTMLExporter.TAB_STRING + HTMLExporter.TAB_STRING;

				theStream.println("      " + strTabFiller);

				theStream.println("     </TD !--" + strThis + ": " + "Empty column DONE" + "-->");
			}

			htmlColumn.export(theStream);
		}

		// Finish "The data-row"
		theStream.println("    </TR !--" + strThis + ": " + "The data-row DONE" + "-->");

		// Finish "Main TABLE"
		theStream.println("  </TABLE !--" + strThis + ": " + "Main TABLE DONE" + "-->");
	}
}
