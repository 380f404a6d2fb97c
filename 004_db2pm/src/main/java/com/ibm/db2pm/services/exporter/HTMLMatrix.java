/*
 * Groups panel components into HTMLVector rows and writes them as one nested HTML table.
 * setElement must be called for every component in panel order before adjustLayout, which pads the
 * rows to equal length, assigns tab positions and records the vertical extent. export then writes
 * the rows in insertion order, the first of them flagged as the header row. The HTMLExporter is
 * shared with every row and supplies the border and spacing settings.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

class HTMLMatrix implements HTMLCell {

	private Vector m_theVectors = null;
	/**
	 * Y of the DescriptionLabel that opened the current row; starting at -1 lets the first label
	 * open a row.
	 */
	private int m_nLastY = -1;
	/**
	 * Smallest non-negative first Y of any row after adjustLayout; stays Integer.MAX_VALUE when no
	 * row reports one.
	 */
	int m_nFirstPositionY = Integer.MAX_VALUE;
	int m_nLastPositionY = -1;
	private HTMLExporter m_theExporter = null;

	protected HTMLMatrix(HTMLExporter _theExporter) {

		m_theExporter = _theExporter;

		m_theVectors = new Vector();
	}

	public void adjustLayout() throws PMInternalException {

		int iMaxNumberOfElements = -1;
		int iNumberOfDescriptions = -1;
		int iSize = -1;
		HTMLVector actualVector = null;
		Integer xPosition = null;
		int maxDescriptions = 0;
		ArrayList allxPositionens = new ArrayList();

		iSize = m_theVectors.size();

		for (int i = 0; i < iSize; i++) {

			actualVector = (HTMLVector) m_theVectors.get(i);

			// The header row is left out of both maxima, so it neither sets the row length nor
			// decides whether descriptions are suppressed.
			if (!actualVector.isHeader()) {
				iMaxNumberOfElements = Math.max(iMaxNumberOfElements, actualVector.getNumberOfElements());
				iNumberOfDescriptions = actualVector.getNumberOfDescriptions();
				maxDescriptions = Math.max(maxDescriptions, iNumberOfDescriptions);
			}

			// collect the distinct x positions of all vectors, used as tab positions
			xPosition = new Integer(actualVector.getPositionX());
			// Negative x positions get no tab slot, so indexOf later gives -1 for those rows.
			if (xPosition.intValue() < 0) {
				continue;
			}
			if (!allxPositionens.contains(xPosition)) {
				allxPositionens.add(xPosition);
			}
		}

		// sort the list
		Collections.sort(allxPositionens);

		for (int i = 0; i < iSize; i++) {

			actualVector = (HTMLVector) m_theVectors.get(i);

			// Pads shorter rows, the header included, with empty elements up to the longest
			// non-header length; with only a header row the maximum stays -1 and nothing is added.
			while (actualVector.getNumberOfElements() < iMaxNumberOfElements) {
				actualVector.setElement(new HTMLElement(m_theExporter));
			}

			if (maxDescriptions <= 1) {
				actualVector.setSuppressCounterDescription(true);
			}

			// set the tab position of the vector from its x position
			actualVector.setTabPos(allxPositionens.indexOf(new Integer(actualVector.getPositionX())));
			actualVector.adjustLayout();

			int firstPosY = actualVector.getFirstPositionY();
			if (firstPosY >= 0) {
				m_nFirstPositionY = Math.min(m_nFirstPositionY, firstPosY);
			}
			m_nLastPositionY = Math.max(m_nLastPositionY, actualVector.getLastPositionY());
		}
	}

	public void export(ExportStream outStream) throws IOException {

		HTMLVector actualVector = null;
		String strClassName = null;
		int iSize = -1;

		try {
			strClassName = getClass().getName();
			strClassName = strClassName.substring(strClassName.lastIndexOf(".") + 1);
		} catch (Exception e) {
			strClassName = "";
		}

		iSize = m_theVectors.size();

		outStream.println("      <TABLE " + (m_theExporter.hasTableBorder() ? "BORDERCOLOR=#ffff00 BORDER=1" : "") + " !--" + strClassName + ": " + "Inner TABLE" + "-->");

		for (int i = 0; i < iSize; i++) {

			actualVector = (HTMLVector) m_theVectors.elementAt(i);

			actualVector.export(outStream);
		}

		outStream.println("      </TABLE !--" + strClassName + ": " + "Inner table DONE" + "-->");
	}

	public int getFirstPositionY() {
		return m_nFirstPositionY;
	}

	public int getLastPositionY() {
		return m_nLastPositionY;
	}

	public void setElement(Component theComponent) throws PMInternalException {

		String strClassName = "";
		HTMLVector theVector = null;

		try {
			strClassName = getClass().getName();
			strClassName = strClassName.substring(strClassName.lastIndexOf(".") + 1);
		} catch (Exception e) {
		}

		theVector = null;
		// A DescriptionLabel at a new Y starts a row; anything else, including a label on the same
		// Y, joins the last row. The first component must therefore open a row, or lastElement
		// throws NoSuchElementException on the empty Vector.
		if (theComponent instanceof DescriptionLabel && theComponent.getY() != m_nLastY) {
			// new Description / row
			theVector = new HTMLVector(m_theExporter);
			if (m_theVectors.isEmpty()) { // if first
				theVector.setHeaderVector(true);
			}
			m_theVectors.add(theVector);
			m_nLastY = theComponent.getY();
		} else {
			// continue using the current Vector / Column
			theVector = (HTMLVector) m_theVectors.lastElement();
		}

		if (null != theVector) {

			theVector.setElement(theComponent);
		} else {

			throw new PMInternalException("HTMLExporter -> " + strClassName + ".setElement: Cannot access empty element");
		}
	}

	public void trace() {

		HTMLVector actualVector = null;
		int iSize = -1;
		String strClassName = "";

		try {
			strClassName = getClass().getName();
			strClassName = strClassName.substring(strClassName.lastIndexOf(".") + 1);
		} catch (Exception e) {
		}

		iSize = m_theVectors.size();
		for (int i = 0; i < iSize; i++) {

			actualVector = (HTMLVector) m_theVectors.elementAt(i);
			actualVector.trace();
		}
	}

}
