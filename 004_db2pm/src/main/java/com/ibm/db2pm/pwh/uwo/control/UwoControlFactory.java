/*
 * Gives lazy access to one shared UwoControlFactory and, through it, to one UwoFacade and one
 * UwoDispatcher. getFactory creates the factory on its first call. getFacade and getDispatcher
 * likewise build their object on the first request and return that same instance afterwards, so
 * all callers share them. The private constructor leaves getFactory as the only way to obtain a
 * factory.
 */
package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.framework.control.facade.PWHFacade;

/**
 * Responsible for providing control module access.
 * <p>
 */
public class UwoControlFactory {
	private static UwoControlFactory factory = null;
	private UwoFacade facade = null;
	private UwoDispatcher dispatcher = null;

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// non static methods
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	private UwoControlFactory() {
	} // UwoControlFactory

	// =================================================================
	public PWHDispatcher getDispatcher() {
		if (dispatcher == null) {
			dispatcher = new UwoDispatcher();
		} // if
		return dispatcher;
	} // getDispatcher

	// =================================================================
	public PWHFacade getFacade() {
		if (facade == null) {
			facade = new UwoFacade();
		} // if
		return facade;
	} // getFacade

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// static methods
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// =================================================================
	public static UwoControlFactory getFactory() {
		if (factory == null) {
			factory = new UwoControlFactory();
		} // if
		return factory;
	} // getFactory
}
