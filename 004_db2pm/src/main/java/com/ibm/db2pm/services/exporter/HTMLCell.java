/*
 * Cell contract for a column: setElement takes an engine component, adjustLayout fixes the Y range
 * the getters return, and export writes HTML.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;

interface HTMLCell
{
	public void adjustLayout() throws PMInternalException;
	public void export( ExportStream anExportStream) throws IOException, PMInternalException;
	public int getFirstPositionY();
	public int getLastPositionY();
	public void setElement( Component anyComponent) throws PMInternalException;
}
