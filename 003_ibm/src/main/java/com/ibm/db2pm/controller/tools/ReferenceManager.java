package com.ibm.db2pm.controller.tools;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.PageLayout;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;

import java.awt.IllegalComponentStateException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Tools to manage reference conditions.
 * A reference condition is a cluster key value stored under a key built from the targets of
 * two consecutive reference steps and the name of the cluster key.
 */
public final class ReferenceManager {





/**
 * Fill the reference conditions hashtable with the cluster key values of the first selected table row
 * for all join paths of the table. The key is built from the target of a reference step, the target of
 * the next reference step and the cluster key name. The values are also stored into the cluster keys
 * of the next reference step.
 */
public static Hashtable getReferenceConditions(
    Hashtable        referenceConditions,
    Table            guiTable,
    Hashtable        firstSelectedHashtable
)    
{

	// test internal integrity
	if ( guiTable == null || referenceConditions == null || firstSelectedHashtable == null )
	{
		// All three tables are required. referenceConditions is filled in place, and the same
		// object is returned.
		throw new IllegalArgumentException(
			"ReferenceManager.setClusterKeyValues(...) null values not allowed");
	}
	
	// more internal variables
	ReferenceStep refStep              = null;
	// These advance along each path, so refStep and refStepNext are always two consecutive steps
	// of one chain.
	ReferenceStep refStepNext          = null;
	Hashtable     refStepNextClusterKeys = null;
	Enumeration   allKeys              = null;
	String        aKey                 = null;
	Counter       aKeyValue            = null;
	String        refCondKey           = null;
	
	// loop over all join paths of the table
	Enumeration layoutedReferencePaths = guiTable.getAllJoinPaths();
	
	// A null enumeration counts as no paths, and referenceConditions is returned unchanged.
	while ( layoutedReferencePaths != null && layoutedReferencePaths.hasMoreElements() )
	{
		
		// get the current path as chain of reference steps
		refStep = (ReferenceStep) layoutedReferencePaths.nextElement();

		// Only the cluster keys of the second and later steps are read. A path with a single step
		// adds nothing.
		refStepNext = refStep.getNextReferenceStep();
		while ( refStepNext != null )
		{
			
			refStepNextClusterKeys = refStepNext.getReferenceStepClusterKeys();
			if ( refStepNextClusterKeys != null )
			{
				
				// loop over all cluster keys of this reference level
				allKeys = refStepNextClusterKeys.keys();
				
				// The key joins both targets and the cluster key name without a separator, for
				// example "T1" + "T2" + "KEY" gives "T1T2KEY".
				while ( allKeys != null && allKeys.hasMoreElements() )
				{
					
					// get the key
					aKey = (String) allKeys.nextElement();
					
					// building a key of form: target + nextTarget + clusterkey
					refCondKey = String.valueOf(refStep.getReferenceStepTarget())
						+ refStepNext.getReferenceStepTarget() + aKey;
					
					// get value of the key counter from the selected table row
					aKeyValue = (Counter) firstSelectedHashtable.get(aKey);
					
					// Every cluster key of every next step must be a column of the selected row.
					// If one is missing, the method throws, and the entries already written to
					// both tables remain.
					if ( aKeyValue == null )
					{
						throw new IllegalComponentStateException(
						"ReferenceManager: value of cluster key not found in selected table row"); 
					}
					
					// fill the hashtables with this value
					referenceConditions.put(refCondKey,aKeyValue.toString());
					// Replacing the value of an existing key leaves the key set unchanged, so the
					// enumeration continues. Values are stored as strings, which
					// setClusterKeyValues relies on.
					refStepNextClusterKeys.put(aKey,aKeyValue.toString());
					
				} // while ( allKeys != null && allKeys.hasMoreElements() )
			}
			
			// loop to next reference step
			refStep = refStepNext;
			// Moving one step forward makes the next key use the following pair of targets.
			refStepNext = refStep.getNextReferenceStep();
			
		} // while ( refStepNext != null )
		
	}  // while ( layoutedReferencePaths != null && layoutedReferencePaths.hasMoreElements() )
	
	// This is the same object passed in, now holding one entry per step pair and cluster key.
	return referenceConditions;
	
}





/**
 * Fill the cluster key values from the reference conditions hashtable into the cluster keys
 * of all reference steps of all reference paths of the page layout.
 */
public static void setClusterKeyValues(
    PageLayout          pageLayout,
    Hashtable           referenceConditions
)
{

	// test internal integrity
	if ( pageLayout == null || referenceConditions == null )
	{
		// Both arguments are required. Values are written into the cluster keys of the layout's
		// reference steps.
		throw new IllegalArgumentException(
			"ReferenceManager.setClusterKeyValues(...) null values not allowed");
	}
	
	// more internal variables
	ReferenceStep refStep              = null;
	ReferenceStep refStepNext          = null;
	Hashtable     refStepNextClusterKeys = null;
	Enumeration   allKeys              = null;
	String        aKey                 = null;
	String        aKeyValue            = null;
	String        refCondKey           = null;
	
	// loop over all reference paths of the page layout
	Enumeration layoutedReferencePaths = pageLayout.getAllReferencePaths();
	
	// Keys are built exactly as in getReferenceConditions, so they only match when both sides use
	// the same targets and cluster key names.
	while ( layoutedReferencePaths != null && layoutedReferencePaths.hasMoreElements() )
	{
		
		// get the current path as chain of reference steps
		refStep = (ReferenceStep) layoutedReferencePaths.nextElement();

		refStepNext = refStep.getNextReferenceStep();
		while ( refStepNext != null )
		{
			
			refStepNextClusterKeys = refStepNext.getReferenceStepClusterKeys();
			if ( refStepNextClusterKeys != null )
			{
				
				// loop over all cluster keys of this reference level
				allKeys = refStepNextClusterKeys.keys();
				
				while ( allKeys != null && allKeys.hasMoreElements() )
				{
					
					// get the key
					aKey = (String) allKeys.nextElement();
					
					// building a key of form: target + nextTarget + clusterkey
					refCondKey = String.valueOf(refStep.getReferenceStepTarget())
						+ refStepNext.getReferenceStepTarget() + aKey;
					
					// The cast relies on the values being strings, as stored by
					// getReferenceConditions.
					aKeyValue = (String) referenceConditions.get(refCondKey);
					// A missing condition throws, and steps already processed keep their new
					// values.
					if ( aKeyValue == null )
					{
						throw new IllegalComponentStateException(
						"ReferenceManager: value of cluster key not found in referenceConditions");
					}
					
					// assign value to cluster key
					refStepNextClusterKeys.put(aKey,aKeyValue);
					
				} // while ( allKeys != null && allKeys.hasMoreElements() )
			}
			
			// loop to next reference step
			refStep = refStepNext;
			// Moving one step forward makes the next key use the following pair of targets.
			refStepNext = refStep.getNextReferenceStep();
			
		} // while ( refStepNext != null )
		
	}  // while ( layoutedReferencePaths != null && layoutedReferencePaths.hasMoreElements() )
	
	return ;
	
}

}
