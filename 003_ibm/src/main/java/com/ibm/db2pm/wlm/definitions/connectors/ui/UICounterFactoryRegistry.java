package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry mapping group names to user interface counter factories.
 * 
 */
public class UICounterFactoryRegistry extends AbstractDebugPrintableObject
{
	// Implementation is a singleton
	
	private static final String COPYRIGHT = new String(
	    		"Licensed Materials - Property of Example Systems\n" +
	    		"5724-F89\n" +
	    		"5724-F90\n" +
	    		"5655-J49\n" +
	    		"5655-J50\n" +
	    		"5697-H82\n" +
	    		"\n" +
	    		"(C) Copyright Example Systems 1985, 2009.\n" );
	
	/**
	 * Created on the first call of getRegistry and kept for the life of the class.
	 */
	private static UICounterFactoryRegistry registry;
	
	private final Map<String, IUserInterfaceCounterFactory> factoriesToGroupName = new HashMap<String, IUserInterfaceCounterFactory>();
	
	private UICounterFactoryRegistry()
	{
		
	}
	
	/**
	 * Returns the single registry instance, creating it on first use.
	 */
	public final static UICounterFactoryRegistry getRegistry()
	{
		// The first caller creates the instance, and every later call returns that same object.
		if(registry == null)
			registry = new UICounterFactoryRegistry();
		return registry;
	}
	
	/**
	 * Registers the factory for the given group name.
	 */
	public void registerFactory(String groupName, IUserInterfaceCounterFactory factory)
	{
		// The assertions only run with assertions enabled. Otherwise a null name is stored as a
		// HashMap null key.
		assert groupName != null;
		assert factory != null;
		// Registering a group name again replaces the earlier factory.
		this.factoriesToGroupName.put(groupName, factory);
	}
	
	/**
	 * Returns the factory registered for the given group name, or null.
	 */
	public IUserInterfaceCounterFactory getFactory(String groupName)
	{
		assert groupName != null;
		return this.factoriesToGroupName.get(groupName);
	}
	
	/** 
	 * @see com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject#getDebugProperties()
	 */
	@Override
	protected Map<String,String> getDebugProperties()
	{
		Map<String, String> dp = super.getDebugProperties();
		
		// HashMap order is unspecified, so the numbering can differ between runs. KeyN always
		// pairs with FactoryN, and counting starts at 1.
		Iterator<String> keys = this.factoriesToGroupName.keySet().iterator();
		dp.put("Number of Factories", Integer.toString(this.factoriesToGroupName.size()));
		int i = 0;
		IUserInterfaceCounterFactory fac;
		String key;
		while(keys.hasNext())
		{
			key = keys.next();
			fac = this.getFactory(key);
			addDebugPropertySafely(dp,"Key" + (i + 1), key);
			addDebugPropertySafely(dp,"Factory" + (i + 1), fac);
			i++;
		}
		return dp;
	}
}
