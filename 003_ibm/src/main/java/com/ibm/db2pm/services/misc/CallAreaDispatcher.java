package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.controller.application.CounterCalculatorDataExtension;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * 
 * This class is used as CallLayouter proxy for all callarea execution
 * purpose. If there are more then one CallAreas with an CallAreaLayouter
 * present then the registered callarea can take used of this class
 * and gets the same prameters as the client class.
 *
 */
public class CallAreaDispatcher implements CallAreaLayouter, CounterCalculator, CounterCalculatorDataExtension
{

	// Contains a HashMap with the registered callAreaIDs and their correspondens
	// layouter object.
	private HashMap m_callAreaIDMap = null;
	
	//-------------------------------------------------------------------------
	// Registers a CallAreaLayouter for serveral callAreas.
	//-------------------------------------------------------------------------
	public void registerCallArea(String[] callAreaIDs, CallAreaLayouter layouter)
	{

		if (callAreaIDs == null || callAreaIDs.length == 0)
		{
			throw new IllegalArgumentException("The callAreaIDs can't be null or empty array");
		}

		// Stops at the first ID that fails. IDs registered before it stay registered.
		for (int i=0; i<callAreaIDs.length; i++)
		{
			registerCallArea(callAreaIDs[i], layouter);
		}

		return;

	}

	//-------------------------------------------------------------------------
	// Registers a CallAreaLayouter for a callArea ID. The callargument
	// callAreaID is case insensitive and unique. A callAreaID can't be
	// used by several CallAreaLayouter objects.
	//-------------------------------------------------------------------------
	public void registerCallArea(String callAreaID, CallAreaLayouter layouter)
	{

		if (callAreaID == null || layouter == null)
		{
			throw new IllegalArgumentException("None of the parameters can be null");
		}

		// IDs are stored trimmed and lowercased, so "Summary " and "summary" are one key.
		// getCallAreaLayouter normalises lookups the same way.
		callAreaID = NLSUtilities.toLowerCase(callAreaID.trim());
		// A second layouter for the same ID is an error rather than a replacement.
		if (getCallAreaIDMap().containsKey(callAreaID) == true)
		{
			throw new IllegalArgumentException("This callAreaID is already used by another layouter");
		}

		getCallAreaIDMap().put(callAreaID, layouter);

		return;

	}

	//-------------------------------------------------------------------------
	// Returns a reference to the Map with callAreaID->Layouter mapping.
	//-------------------------------------------------------------------------
	private HashMap getCallAreaIDMap()
	{

		// Created lazily, without synchronization.
		if (m_callAreaIDMap == null)
		{
			m_callAreaIDMap = new HashMap();
		}

		return m_callAreaIDMap;

	}

	//-------------------------------------------------------------------------
	// Returns a reference to the CallAreaHandler for the specified CallAreaID.
	// If there is no handler for this CallAreaID then null will be returned.
	//-------------------------------------------------------------------------
	private CallAreaLayouter getCallAreaLayouter(String callAreaID)
	{

		if (callAreaID == null)
		{
			throw new IllegalArgumentException("The callAreaID can't be null");
		}
		
		return (CallAreaLayouter) getCallAreaIDMap().get(NLSUtilities.toLowerCase(callAreaID.trim()));

	}
	
	//------------------------------------------------------------------------
	// Layouts the callarea and returns a JComponent. If the call return null
	// then the callArea will be NOT displayed in the associated viewer.
	//------------------------------------------------------------------------
	public JComponent layoutCallArea(String callAreaID)
	{
		
		CallAreaLayouter cal = getCallAreaLayouter(callAreaID);
		
		JComponent ret = null;
		
		if (cal != null)
		{
			// The ID is passed on as the caller gave it, not in its normalised form.
			ret = cal.layoutCallArea(callAreaID);
		}

		return ret;
		
	}

	//------------------------------------------------------------------------
	// Used to parse the component and call areaID to an HTML string. If the
	// call return null then the callArea will be NOT exported.
	//------------------------------------------------------------------------
	public String toHTMLString(String callAreaID, JComponent callArea)
	{
		
		CallAreaLayouter cal = getCallAreaLayouter(callAreaID);
		
		String ret = null;
		
		if (cal != null)
		{
			ret = cal.toHTMLString(callAreaID, callArea);
		}

		return ret;
		
	}
	
	//------------------------------------------------------------------------
	// Used to calculate the required data and return it as <Counter> object.
	// It send the symbolic name of the counter as parameter.
	//------------------------------------------------------------------------
	public Counter calculateCounter(String symbname)
	{
		
		Counter ret = null;
		
		// HashMap gives no iteration order. A layouter registered under several IDs is visited
		// once per ID.
		Iterator i = getCallAreaIDMap().values().iterator();
		// The search ends at the first layouter that returns a non-null Counter.
		while (i.hasNext() == true && ret == null)
		{
			
			Object target = i.next();
			Method method = null;

			try
			{
				// Resolved by reflection on the runtime class, so a layouter need not implement
				// CounterCalculator. getMethod finds public methods only.
				method=target.getClass().getMethod("calculateCounter", new Class[] {String.class});
				ret = (Counter)method.invoke(target, new Object[]{symbname});
			}
			catch (Throwable e)
			{
				// The fallback runs when the method is missing or the reflective call throws. ret
				// takes the fallback result; if it is null the search moves on to the next layouter.
				if (target instanceof CounterCalculator)
				{
					ret = ((CounterCalculator)target).calculateCounter(symbname);
				}
			}

		}
		
		return ret;

	}

	//------------------------------------------------------------------------
	// Used to calculate the required data and return it as <Counter> object.
	// It send the symbolic name of the counter and the member name as
	// parameter.
	//------------------------------------------------------------------------
	public Counter calculateCounter(String symbname, String dsgMemberName)
	{
		
		Counter ret = null;
		
		Iterator i = getCallAreaIDMap().values().iterator();
		while (i.hasNext() == true && ret == null)
		{
			
			Object target = i.next();
			Method method = null;

			try
			{
				method=target.getClass().getMethod("calculateCounter", new Class[] {String.class, String.class});
				ret = (Counter)method.invoke(target, new Object[]{symbname, dsgMemberName});
			}
			catch (Throwable e)
			{
				if (target instanceof CounterCalculator)
				{
					ret = ((CounterCalculator)target).calculateCounter(symbname, dsgMemberName);
				}
			}

		}
		
		return ret;

	}

	//------------------------------------------------------------------------
	// Used to calculate the required values and returns it as vector object.
	// It send the symbolic name of the counter and the retrieved counter values
	// as Vector object if the counter must be extracted from a 
	// <CounterTable> object (e.g. CounterProxy).
	//------------------------------------------------------------------------
	public Vector calculateCounter(String symbname, Vector receivedValues)
	{
		
		// Results are chained: each layouter receives the vector returned by the previous one.
		// With layouters A then B, B gets A's output and B's result is returned.
		Vector ret = receivedValues;
		
		Iterator i = getCallAreaIDMap().values().iterator();
		while (i.hasNext() == true)
		{
			
			Object target = i.next();
			Method method = null;

			try
			{
				method=target.getClass().getMethod("calculateCounter", new Class[] {String.class, Vector.class});
				ret = (Vector)method.invoke(target, new Object[]{symbname, ret});
			}
			catch (Throwable e)
			{
				// The fallback also receives the chained vector.
				if (target instanceof CounterCalculator)
				{
					ret = ((CounterCalculator)target).calculateCounter(symbname, ret);
				}
			}

		}
		
		return ret;

	}
	
	//------------------------------------------------------------------------
	// Callback to remove all values from callArea. The runtime must define if 
	// this method is supported and if it is forwarded by the runtime then 
	// it must implement this glue code. The name of the subarea callAreaID  
	// depends on the interface implementation of the CallAreaLayouter. If the 
	// name is not required, then use null as name and return the complete callArea.
	//------------------------------------------------------------------------
	public void clearCallAreaValues(JComponent callArea, String callAreaID)
	{
		
		CallAreaLayouter cal = getCallAreaLayouter(callAreaID);
		
		Method method = null;

		if (cal != null)
		{
			try
			{
				// The method is optional. A layouter without a public clearCallAreaValues is
				// skipped silently.
				method=cal.getClass().getMethod("clearCallAreaValues", new Class[] {JComponent.class, String.class});
				method.invoke(cal, new Object[]{callArea, callAreaID});
			}
			catch (Throwable e)
			{
			}
		}

		return;
		
	}

	//------------------------------------------------------------------------
	// Used to set all values into callArea visualization. The reverse method
	// is clearCallAreaValues.
	//------------------------------------------------------------------------
	public void setCallAreaValues(JComponent callArea, String callAreaID)
	{
		
		CallAreaLayouter cal = getCallAreaLayouter(callAreaID);
		
		Method method = null;

		if (cal != null)
		{
			try
			{
				method=cal.getClass().getMethod("setCallAreaValues", new Class[] {JComponent.class, String.class});
				method.invoke(cal, new Object[]{callArea, callAreaID});
			}
			catch (Throwable e)
			{
				if (cal instanceof CounterCalculator)
				{
					((CounterCalculator)cal).setCallAreaValues(callArea, callAreaID);
				}
			}
		}

		return;
		
	}

	//-------------------------------------------------------------------------
	// Sets the rootCounterTable object which contains all counter, tree objects
	// and raw data. This method forwards this data to all registered
	// <CallAreaLayouter> objects.
	//-------------------------------------------------------------------------
	public void setRootCounterTable(CounterTable rootData)
	{

		Iterator i = getCallAreaIDMap().values().iterator();
		while (i.hasNext() == true)
		{
			
			Object target = i.next();
			Method method = null;

			try
			{
				// Every layouter receives the same table, once per ID it is registered under.
				method=target.getClass().getMethod("setRootCounterTable", new Class[] {CounterTable.class});
				method.invoke(target, new Object[]{rootData});
			}
			catch (Throwable e)
			{
				if (target instanceof CounterCalculatorDataExtension)
				{
					((CounterCalculatorDataExtension)target).setRootCounterTable(rootData);
				}
			}

		}
		
		return;

	}

	//-------------------------------------------------------------------------
	// Sets a <Vector> objects with <DrilldownCondition> object. NULL is a valid
	// value for this method and indicates that there are no drilldown
	// conditions used.
	//-------------------------------------------------------------------------
	public void setDrillDownConditions(Vector drillDownConditions)
	{

		Iterator i = getCallAreaIDMap().values().iterator();
		while (i.hasNext() == true)
		{
			
			Object target = i.next();
			Method method = null;

			try
			{
				method=target.getClass().getMethod("setDrillDownConditions", new Class[] {Vector.class});
				// null is passed through unchanged and means no drilldown conditions.
				method.invoke(target, new Object[]{drillDownConditions});
			}
			catch (Throwable e)
			{
				if (target instanceof CounterCalculatorDataExtension)
				{
					((CounterCalculatorDataExtension)target).setDrillDownConditions(drillDownConditions);
				}
			}

		}
		
		return;

	}

}
