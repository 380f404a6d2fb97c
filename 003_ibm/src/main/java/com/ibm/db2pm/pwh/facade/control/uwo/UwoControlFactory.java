package com.ibm.db2pm.pwh.facade.control.uwo;

import com.ibm.db2pm.pwh.facade.control.PWHFacade;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;

/**
 * Implements a factory for objects to control the Warehouse mining process.
 */
public class UwoControlFactory {
  
  private static final String COPYRIGHT =
    Copyright.IBM_COPYRIGHT;
  
	/** UwoControlFactory.java, this */
	private static UwoControlFactory factory =	null;

	/** UwoControlFactory.java, facade */
	private PWHFacade	facade	=	null;

	/** UwoControlFactory.java, dispatcher */
	private UwoDispatcher	dispatcher	=	null;
  

	/**
	 * Create the factory instance.
	 */
	private UwoControlFactory()
	{
		super();

	}


	/**
	 * Return the control dispatcher to control the warehouse process for a product by calling warehouse builder.
	 */
	public PWHDispatcher getDispatcher()
	{
		// Created on first request, and the same instance is returned on every later call.
		if (dispatcher == null)
		{
			this.dispatcher = new UwoDispatcher();
		}

		return dispatcher;
	}

	
	/**
	 * Return the PWHFacade facade to access the PWH database.
	 */
	public PWHFacade getFacade()
	{
		// Created on first request, and the same instance is returned on every later call.
		if (facade == null)
		{
			this.facade = new PWHFacade(2);
		}

		return facade;
	}


	/**
	 * Get the factory instance.
	 */
	public static UwoControlFactory getFactory()
	{
		// Single shared instance, created lazily. The constructor is private, so this is the only
		// way to get one.
		if (factory == null)
		{
			factory = new UwoControlFactory();
		}
		return factory;
	}
}
