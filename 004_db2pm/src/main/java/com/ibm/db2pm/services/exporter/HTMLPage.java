/*
 * Builds one exported panel as an HTML table whose single data row holds one cell group per layout
 * column. The constructor sorts the panel's description labels, counter values, tables and call
 * areas into HTMLColumn objects by their column number, skipping any other component. adjustLayout
 * then lays out each column and pads the columns that start lower with blank cells so that their
 * tops line up. export writes the optional panel heading, then the columns separated by spacer
 * cells, using the HTMLExporter for the counter height and formatting constants.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

class HTMLPage {

	private Vector m_theColumns = null;
	private HTMLExporter m_theExporter = null;
	private String m_strDescription = null;

	protected HTMLPage(HTMLExporter _theExporter, Component[] all, int iComponentCount, String _strDescription) throws PMInternalException {

		Component theComponent = null;
		int iColumnPosition = -1;

		m_theExporter = _theExporter;
		m_strDescription = _strDescription;

		m_theColumns = new Vector();

		for (int iComponent = 0; iComponent < iComponentCount; iComponent++) {

			theComponent = all[iComponent];

			if (theComponent instanceof DescriptionLabel) {

				iColumnPosition = ((DescriptionLabel) theComponent).getColumnNumber();
			} else if (theComponent instanceof CounterValue) {

				iColumnPosition = ((CounterValue) theComponent).getColumnNumber();
			} else if (theComponent instanceof Table) {

				iColumnPosition = ((Table) theComponent).getColumnNumber();
			} else if (theComponent instanceof LayoutEngine.CallArea) {

				iColumnPosition = ((LayoutEngine.CallArea) theComponent).getColumnNumber();
			} else {

				continue;
			}

			// Adds at most one column per component, so column numbers must first appear in
			// ascending order without gaps: with two columns, a component in column 3 creates a
			// third column at index 2 and get(3) then throws.
			if (!(iColumnPosition < m_theColumns.size())) {

				HTMLColumn columnToAdd = new HTMLColumn(m_theExporter);

				m_theColumns.add(columnToAdd);
			}

			((HTMLColumn) m_theColumns.get(iColumnPosition)).setElement(theComponent);
		}
	}

	protected void adjustLayout() throws PMInternalException {

		String strClassName = null;
		HTMLColumn actualColumn = null;
		int iNumberOfRowsInColumn = -1;
		int iGlobalFirstPositionY = Integer.MAX_VALUE;
		int iNumberOfEmptyRowsToSet = -1;
		int iCounterPanelHeight = -1;

		try {
			strClassName = getClass().getName();
			strClassName = strClassName.substring(strClassName.lastIndexOf(".") + 1);
		} catch (Exception e) {
			strClassName = "";
		}

		// Holds the column count.
		iNumberOfRowsInColumn = m_theColumns.size();

		for (int i = 0; i < iNumberOfRowsInColumn; i++) {

			actualColumn = (HTMLColumn) m_theColumns.get(i);

			actualColumn.adjustLayout();

			// Columns reporting a negative first Y are left out of the minimum; if none report
			// one, it stays Integer.MAX_VALUE and no padding follows.
			if (actualColumn.getFirstPositionY() >= 0) {
				iGlobalFirstPositionY = Math.min(iGlobalFirstPositionY, actualColumn.getFirstPositionY());
			}
		}

		// HTMLExporter.export forces this above zero before any page is built, so the division
		// below never divides by zero.
		iCounterPanelHeight = m_theExporter.getCounterValueHeight();

		TraceRouter.println(64L, 3, getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1) + ".adjustLayout(): "
				+ "NumberOfColumns = " + iNumberOfRowsInColumn + ", FirstPositionY = " + iGlobalFirstPositionY);
		
		for (int i = 0; i < iNumberOfRowsInColumn; i++) {

			actualColumn = (HTMLColumn) m_theColumns.get(i);

			int actualColumnFirstPositionY = actualColumn.getFirstPositionY();

			if (iGlobalFirstPositionY < actualColumnFirstPositionY) {

				// Row count from the pixel gap, truncated: with a global first Y of 10, a column
				// starting at 73 and a height of 21, (73 - 10) / 21 gives 3 blank rows, while a
				// column starting at 70 gives 60 / 21 = 2.
				iNumberOfEmptyRowsToSet = (actualColumnFirstPositionY - iGlobalFirstPositionY) / iCounterPanelHeight;

				// pad the column at the top so that all columns start at the same row
				for (int j = 0; j < iNumberOfEmptyRowsToSet; j++) {

					// Each space goes in at index 0, ahead of the column's existing cells.
					actualColumn.setElementAt(new HTMLSpace(m_theExporter, strClassName), 0);
				}
			}
		}
	}

	protected void export(ExportStream outStream) throws IOException, PMInternalException {

		HTMLColumn actualColumn = null;
		int iSizeV = -1;
		String strClassName = "";

		try {
			strClassName = getClass().getName();
			strClassName = strClassName.substring(strClassName.lastIndexOf(".") + 1);
		} catch (Exception e) {

		}

		// The heading table is written only when a description was given; its cell colour is the
		// hex of TABLE_HEADER_BACKGROUND, 0xCCCCCC written as cccccc.
		if (null != m_strDescription) {
			outStream.println("  <TABLE WIDTH=100%" + (m_theExporter.hasTableBorder() ? " BORDERCOLOR=#ff00ff BORDER=1" : "") + " !--" + strClassName + ": "
					+ "Panel description TABLE" + "-->");
			outStream.println("   <TR !--" + strClassName + ": " + "The header-row" + "-->");
			outStream.println("     <TD BGCOLOR=#" + Integer.toHexString(m_theExporter.TABLE_HEADER_BACKGROUND) + " !--" + strClassName + ": " + "The header" + "-->");
			outStream.println("      <B><FONT SIZE=" + m_theExporter.PAGE_HEADER_HEIGHT + ">" + m_strDescription + "</FONT></B>");
			outStream.println("     </TD !--" + strClassName + ": " + "The header DONE" + "-->");
			outStream.println("    </TR !--" + strClassName + ": " + "The header-row DONE" + "-->");
			outStream.println("  </TABLE !--" + strClassName + ": " + "Panel descriptionTABLE DONE" + "-->");
		}
		outStream.println("  <TABLE" + (m_theExporter.hasTableBorder() ? " BORDERCOLOR=#ff0000 BORDER=1" : "") + " !--" + strClassName + ": " + "Main TABLE" + "-->");
		outStream.println("    <TR !--" + strClassName + ": " + "The data-row" + "-->");

		iSizeV = m_theColumns.size();
		for (int i = 0; i < iSizeV; i++) {

			actualColumn = (HTMLColumn) m_theColumns.elementAt(i);

			// Every column after the first is preceded by a NOWRAP cell of eight TAB_STRING
			// copies, which keeps a gap between neighbouring columns.
			if (i > 0) {

				outStream.println("     <TD NOWRAP !--" + strClassName + ": " + "Empty column between two real columns" + "-->");
				outStream.println("      " + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING
						+ m_theExporter.TAB_STRING + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING);
				outStream.println("     </TD !--" + strClassName + ": " + "Empty column DONE" + "-->");
			}

			actualColumn.export(outStream);

		}

		outStream.println("    </TR !--" + strClassName + ": " + "The data-row DONE" + "-->");
		outStream.println("  </TABLE !--" + strClassName + ": " + "Main TABLE DONE" + "-->");
	}
}
