package com.ibm.db2pm.framework.application;

import javax.swing.JPanel;

/**
 * Interface that must be implemented by panels, which should be used to create an HTML page. This interface defines the
 * necessary APIs to get the parts of the content.
 */
public interface PrintablePanel {
	/**
	 * @return
	 * 		  The content part of the panel that will be used for printing.
	 */
	PrintableComponent[] getPrintableComponents();

	/**
	 * @return
	 * 		  The content part as {@link JPanel} to be exported as image
	 */
	JPanel getPanel();

}
