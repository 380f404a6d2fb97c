package com.ibm.db2pm.services.model.help;

import java.awt.Window;

/**
 * Interface definition of the requirements a help facade has to fulfill.
 * 
 */
public interface HelpFacade  {
	/**
	 * Message number shown by JavaHelpFacade when no help topic exists for an id.
	 */
	static int	NOHELPAVAILABLE	 		= 2501;
	/**
	 * the prefix to be used for all Eclipse helpID's
	 */
	public static final String HELP_PREFIX = "olm"; //$NON-NLS-1$

	/**
	 * initialize the help system
	 */
	public void initializeHelp ();
	
	/**
	 * shutdown any resources the help facade has allocated
	 */
	public void shutdownHelp();
	
	
	/**
	 * show the help somehow depending on the given HelpID
	 * @param helpId - the Identificationtext / number to be used for showing the help
	 */
	public void showHelp( final String helpId, final Window parentWindow ); 
	
}
