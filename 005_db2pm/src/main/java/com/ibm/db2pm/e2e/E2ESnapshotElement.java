package com.ibm.db2pm.e2e;

/**
 * Holds one snapshot element as received. Fields are set only in the constructor, and the data
 * reference is stored and returned as passed.
 */
public class E2ESnapshotElement
{
	private int thisElementName = 0;
	private int thisElementType = 0;
	private long thisElementSize = 0;
	private Object thisElementData = null;
	
	
	/**
	 * Constructor
	 * @param name
	 * @param type
	 * @param size
	 * @param data
	 */
	public E2ESnapshotElement (int name, int type, long size, Object data)
	{
		thisElementName = name;
		thisElementType = type;
		thisElementSize = size;
		thisElementData = data;
	}	// end of E2ESnapshotElement( in int name, in int type, in long size, in Object data)

	/**
	 * @return the thisElementData
	 */
	protected Object getData()
	{
		return thisElementData;
	}

	
	/**
	 * @return the thisElementName
	 */
	protected int getName()
	{
		return thisElementName;
	}


	/**
	 * @return the thisElementSize
	 */
	protected long getSize()
	{
		return thisElementSize;
	}


	/**
	 * @return the thisElementType
	 */
	protected int getType()
	{
		return thisElementType;
	}
	
	
	/**
	 * Dummy main method.
	 * @param args - none.
	 */
	public static void main(String[] args) 
	{
		System.out.println(E2EProperties.MAIN_METHOD_MESSAGE);
	}

}	// end of E2ESnapshotElement
