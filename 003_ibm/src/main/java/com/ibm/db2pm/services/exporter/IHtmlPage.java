/*
 * Contract for a page exporter: adjustLayout prepares it, then export writes HTML to a stream.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;

public interface IHtmlPage {
	
	
	public void adjustLayout () throws PMInternalException;
	
	
	public void export (ExportStream target) throws IOException, PMInternalException;

}
