package com.ibm.db2pm.installer.utilities;

/**
 * Data structure to add a superscription to the
 * preinstallation summary
 * 
 *
 */
public class PreInstallationSummaryItem extends PreInstallationSummaryItemDataStore
{
	
	String superscription = null;
	String [] dataContent = new String [0];
	
	/**
	 * Constructor with 2 parameters.
	 * For goodlevel with one String , use following constructor 
	 * 
	 * @param _superscription The displayed title
	 * @param _dataContent The displayed values under the title
	 */
	public PreInstallationSummaryItem(String _superscription, String[] _dataContent)
	{
		this.superscription = _superscription;
		this.dataContent = _dataContent;
	}
	/**
	 * Wraps the single value in a one-element array, so every item is stored the same way.
	 */
	public PreInstallationSummaryItem(String _superscription, String OnlyDataContentValue)
	{
		this.superscription = _superscription;
		String [] exsitingValue = {OnlyDataContentValue};
		this.dataContent = exsitingValue;
	}
	
	/**
	 * Return superscription/title of this item
	 * 
	 * @return superscription
	 */
	public String getSuperscription()
	{
		return this.superscription;
	}
	
	/**
	 * Return data content of this topic
	 * 
	 * @return data content
	 */
	public String[] getDataContent()
	{
		// A null content array, allowed by the first constructor, is replaced by an empty array.
		// Callers of this getter therefore never see null.
		if (null == this.dataContent)
			this.dataContent = new String [0];
		
		return this.dataContent;
	}
	
	public void save()
	{
		// Saves into the store shared by all items, keyed by the title. Saving a second item with
		// the same title replaces the values of the first.
		this.saveSuperscriptionEntry(this.superscription, this.dataContent);
	}
	
	public static boolean doesSuperscriptionExist (String superscription)
	{
		return PreInstallationSummaryItemDataStore.existSuperscription(superscription);
	}
	
	/**
	 * Returns a fresh copy of the stored values, or null if the title was never saved.
	 */
	public static String [] getExistSuperscriptionvalue (String superscription)
	{
		return PreInstallationSummaryItemDataStore.getSuperscription(superscription);
	}
	
	public static int getCount()
	{
		return PreInstallationSummaryItemDataStore.getSuperscriptionCount();
	}
	
	public static String [] getAll()
	{
		return PreInstallationSummaryItemDataStore.getAllSuperscriptions();
	}


}
