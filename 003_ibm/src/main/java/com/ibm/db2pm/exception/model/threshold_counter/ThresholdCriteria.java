package com.ibm.db2pm.exception.model.threshold_counter;

/**
 * A criteria with a number, a name and a GUI label. Ordering uses the number, but equality uses
 * the name. A sorted set therefore treats two criteria with the same number as one entry, even
 * when their names differ.
 */
public class ThresholdCriteria	implements Comparable	{

	private int	  		mNo 	 = 0;
	private String		mName 	 = null;
	private String		mLabel 	 = null;


	/**
	 * Class Constructor
	 * 
	 * @param 	pName The criteria name
	 * @param 	pLabel The label used for the GUI.
	 */
	public ThresholdCriteria(int pNo, String pName, String pLabel)	{
		super();
		this.mNo 	   = pNo;
		this.mName 	   = pName;
		this.mLabel	   = pLabel;
	}


	//
	// Implementation of the Comparable interface
	//


	public int compareTo(Object pObject)	{
		if (pObject instanceof ThresholdCriteria)	{
			// Ascending by number: criteria 3 sorts before criteria 5 (3 - 5 = -2).
			return this.mNo - ((ThresholdCriteria)pObject).mNo;
		}
		else	{
			return 1;
		}
	}


	public String toString()	{
		return this.mLabel;
	}



	//
	// Getter Methods
	//

	public String getLabel()	{
		return this.mLabel;
	}

	public String getName()	{
		return this.mName;
	}

	public int getNo()	{
		return this.mNo;
	}



	//
	// Implementation of the equals method
	//

	public boolean equals(Object pObject)	{
		if (pObject instanceof ThresholdCriteria)	{
			return this.mName.equals(((ThresholdCriteria)pObject).mName);
		}
		else	{
			return super.equals(pObject);
		}
	}


}
