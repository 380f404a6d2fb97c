package com.ibm.db2pm.installer.utilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * data stor for the PreInstallationSummary
 * 
 *
 */
public class PreInstallationSummaryItemDataStore
{
	/**
	 * Shared by every item for as long as the class is loaded. Keys are titles, and values are the
	 * content lines in their given order.
	 */
	private static HashMap <String, ArrayList<String>> superscriptionEntries = new HashMap<String, ArrayList<String>> ();
	
	/**
	 * Save superscription/title with the dataContent.
	 * 
	 * @param _superscription String to be display as title
	 * @param _dataContent String array with the summary informations
	 */
	protected void saveSuperscriptionEntry (String _superscription, String [] _dataContent)
	{
		ArrayList<String> saveValue = null;
		saveValue = new ArrayList<String>();
		
		// The values are copied into a new list, so later changes to the caller's array do not
		// affect the stored entry. A null array throws NullPointerException.
		for (int actualEntry=0; actualEntry < _dataContent.length; actualEntry++)
			saveValue.add (_dataContent[actualEntry]);
		
		// An existing title is overwritten, not merged.
		superscriptionEntries.put(_superscription, saveValue  );
	}
	
	/**
	 * check whether the superscription is stored
	 * 
	 * @param _superscription superscription
	 * @return true if the superscription is stored
	 */
	protected static boolean existSuperscription(String _superscription)
	{
		return superscriptionEntries.containsKey(_superscription);
	}
	/**
	 * get the stored values from superscription
	 * 
	 * @param _superscription super script
	 * @return Stored values
	 */
	protected static String [] getSuperscription (String _superscription)
	{

		if (superscriptionEntries.containsKey(_superscription) )
		{
			ArrayList<String> actualValues = null;
			actualValues = superscriptionEntries.get(_superscription);
			// Builds a new array on each call, so callers may change it without touching the
			// store.
			String [] innerArray = new String [actualValues.size()];
			actualValues.toArray(innerArray);
			return innerArray;
		}
		else
			return null;
			
	}
	/**
	 * get stored superscriptions count
	 * 
	 * @return count of stored superscriptions
	 */
	protected static int getSuperscriptionCount()
	{
		return superscriptionEntries.size();
	}
	
	/**
	 * get all stored superscriptions
	 * 
	 * @return all stored superscriptions
	 */
	protected static String [] getAllSuperscriptions()
	{
		String [] retSuperscriptions = new String[superscriptionEntries.size()];
		// Titles come back in HashMap order, not in the order they were saved.
		return superscriptionEntries.keySet().toArray(retSuperscriptions );
		
	}

}
