package com.ibm.db2pm.pwh.facade.control.zos;

import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.facade.control.PWHFacade;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;

/**
 * This factory is used to obtain the top
 * level objects to handle the control flow.
 */
public class ZosControlFactory {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	
	/**
	 * The single instance of this class
	 */
	private static ZosControlFactory factory = null;
	
	
	/**
	 * The PWHFacade object
	 */
	private PWHFacade facade = null;
	
	
	/**
	 * The Dispatcher object
	 */
	private Dispatcher dispatcher = null;
	
	
	/**
	 * The private constructor
	 */
	private ZosControlFactory() {
		
	}

	/**
	 * Returns the single Dispatcher object
	 * for this factory.
	 * 
	 * @return The Dispatcher object
	 */
	public PWHDispatcher getDispatcher() {
		// Created on the first call and reused afterwards, returned through its PWHDispatcher
		// type.
		if (dispatcher == null)
			dispatcher = new Dispatcher();
		
		return dispatcher;
	}
	
	
	/**
	 * Returns the single PWHFacade object
	 * for this factory.
	 * 
	 * @return The PWHFacade object
	 */
	public PWHFacade getFacade() {
		// Created on the first call and reused for all later calls on this factory.
		if (facade == null)
			facade = new PWHFacade(1);
		
		return facade;
	}
	
	
	/**
	 * Returns the single instance
	 * of this class
	 * 
	 * @return The instance
	 */
	public static ZosControlFactory getFactory() {
		// The instance is created lazily on first use; later calls return the same object.
		if (factory == null)
			factory = new ZosControlFactory();
		
		return factory;
	}
	
}
