/*
 * Blank placeholder cell that pads the top of a column; it takes no components, needs no layout
 * and writes only a marker comment naming the inserting class plus PMSPACE_STRING.
 */
package com.ibm.db2pm.services.exporter;

import java.awt.Component;
import java.io.IOException;

class HTMLSpace implements HTMLCell {

	private HTMLExporter m_theExporter = null;
	private String m_strSetByClass = null;

	protected HTMLSpace(HTMLExporter theExporter, String strSetByClass) {

		m_theExporter = theExporter;
		m_strSetByClass = strSetByClass;
	}

	public void adjustLayout() {

	}

	public void export(ExportStream outStream) throws IOException {

		String strClassName = null;

		try {
			strClassName = getClass().getName();
			strClassName = strClassName.substring(strClassName.lastIndexOf(".") + 1);
		} catch (Exception e) {
			strClassName = "";
		}

		outStream.println("      <!--" + strClassName + ": " + "PMSpace set by " + m_strSetByClass + "-->" + m_theExporter.PMSPACE_STRING);
	}

	/**
	 * Returns -1 so callers that keep only non-negative first and last positions ignore this cell.
	 */
	public int getFirstPositionY() {
		return -1;
	}

	public int getLastPositionY() {
		return -1;
	}

	public void setElement(Component theComponent) {

	}

}
