package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;

/**
 * Interface to mark objects that can return panels, which export themselves.
 */

public interface PrintablePanelContainer {
	/**
	 * @return
	 * 		   The panels of this object
	 */
	CommonISPrintPanels getPrintablePanels();

}
