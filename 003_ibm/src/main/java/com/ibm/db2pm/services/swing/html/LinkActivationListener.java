package com.ibm.db2pm.services.swing.html;

import java.net.URL;

/**
 * Implementation will be notified, if a link has been clicked by the
 * user.
 */

public interface LinkActivationListener {

	/**
	 * Called with the URL of the link the user clicked.
	 */
	public void linkActivated (URL url);

}
