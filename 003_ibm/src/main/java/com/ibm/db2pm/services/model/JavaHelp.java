/*
 * Gives static entry points for showing online help by topic id. On first use it loads a help
 * facade class by reflection, using the class named in the settings or a default class, and keeps
 * it in one shared static field. The entry points normalize the id by lowercasing it and, for most
 * of them, adding the "olm_" prefix, then pass it to showHelp, which starts the facade if needed.
 * Calling shutdownHelp clears the field, so the next request starts a new facade.
 */
package com.ibm.db2pm.services.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.help.HelpFacade;

import java.awt.Window;

public class JavaHelp implements CONST {
	private static final String COPYRIGHT			= CONST.COPYRIGHT_SHORT;
	private static final String INDEX 			= "INDEX";
	private static final String USING 			= "using";
	private static final String PRODI 			= "PRODI";
	private static final String HELP_PREFIX_OLM	= "olm_";
	private static final String DEFAULTHELP		= "com.ibm.db2pm.services.model.help.JavaHelpFacade";
	private static HelpFacade helpFacade		= null;
	
	/**
	* Display the help entry specified by this_refID
	**/
	public static void getHelp (String this_refID) throws Exception {
		// The prefix check runs on the id before it is lowercased. For example, "INDEX" becomes
		// "olm_INDEX" and is then shown as "olm_index".
		if (!this_refID.startsWith(HELP_PREFIX_OLM))
			this_refID = HELP_PREFIX_OLM+this_refID;
		TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"JavaHelp: getHelp ("+NLSUtilities.toLowerCase(this_refID)+")");
		
		showHelp(NLSUtilities.toLowerCase(this_refID), null);
	}

	/**
	 * @return true if the default Java help facade is in use
	 */
	public static boolean isJavaHelp() {
		// Returns true only when a facade exists and its class name exactly equals DEFAULTHELP. It
		// returns false before initialization and after shutdown.
		boolean result = false;
		if (helpFacade != null){
			if (helpFacade.getClass().getName().equals(DEFAULTHELP)){
				result = true;	
			}
		}
		return result;
	}
	
	public static void getHelpFromModal(Window aWindow, String aContext) throws Exception {
		
		TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL, "JavaHelp: getHelpFromModal (olm_" + NLSUtilities.toLowerCase(aContext)+")");
				// Here the id is lowercased before the prefix check, so "OLM_X" counts as already
				// prefixed and is shown as "olm_x".
				String helpContext = NLSUtilities.toLowerCase(aContext);
				if (!helpContext.startsWith(HELP_PREFIX_OLM))
					helpContext=HELP_PREFIX_OLM+helpContext;
			
				showHelp(helpContext, aWindow); 	
			
	}
	
	public static void getHelpFromModalWithoutOlmPrefix(Window aWindow, String aContext) throws Exception {
		
		TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL, "JavaHelp: getHelpFromModal (" + NLSUtilities.toLowerCase(aContext)+")");
				// No "olm_" prefix is added; the context is only lowercased.
				String helpContext = NLSUtilities.toLowerCase(aContext);
				showHelp(helpContext, aWindow); 	
			
	}
	
	/**
	* Display the help index of the online help
	 **/
 	public static void getHelpIndex () throws Exception {
		TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"JavaHelp: getHelpIndex");
		getHelp(INDEX);
	}

	/**
	* Display the product information of the online help
	 **/
 	public static void getProductInfo () throws Exception {
		TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"JavaHelp: getProductInfo");
		getHelp(PRODI);
	}

	/**
	* Display the using section of the online help
	 **/
 	public static void getUsingHelp () throws Exception {
		TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"JavaHelp: getUsingHelp");
		getHelp(USING);
	}	

	public static void shutdownHelp () {
		if (helpFacade != null) {
			helpFacade.shutdownHelp();
			// Clearing the field makes the next showHelp call run initializeHelp again.
			helpFacade = null;
		}
	}
	
	/** 
	* Initialize the underlying help system.
	*/	
	public static synchronized void initializeHelp()  {
		if (helpFacade == null){
			String helpClass = PESettings.getSettings().getHelpClassName();
			// A null or empty setting falls back to the default facade class.
			if (helpClass == null || helpClass.length() == 0) {
				helpClass = DEFAULTHELP;
			}
			TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.CALL,"JavaHelp: " + "Using help facade <" + helpClass + ">.");
			try {
				// The class must have an accessible no-argument constructor and must implement
				// HelpFacade. Any failure here, including a failed cast or an error from
				// initializeHelp, is printed and leaves the field null.
				Class clasz = Class.forName(helpClass);
				helpFacade = (HelpFacade) clasz.newInstance();
				helpFacade.initializeHelp();
			} 
			catch (Exception e) {
				e.printStackTrace();
				helpFacade = null;
			}
		}
	}	
	
	
	private static void showHelp(String helpId, Window aWindow) {
		if (helpFacade == null)
			initializeHelp();
		// The second check turns a failed initialization into an IllegalStateException for the
		// caller.
		if (helpFacade == null)
			throw new IllegalStateException("JavaHelp: help facade could not be initialized");
		
		helpFacade.showHelp(helpId, aWindow);
		
	}
	
}
