package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.E2EHeader;

/**
 * Immutable holder: all four fields are set once in the constructor and there are no setters. The
 * data object is kept by reference.
 */
public class E2ESnapshotElement 
{

	/**
	 * Name, type, size and data of one snapshot element.
	 * The data is the actual value; the type tells how it is to be cast.
	 */
	private int thisElementName;
	private int thisElementType;
	private long thisElementSize;
	private Object thisElementData;
		
	 
	public E2ESnapshotElement ( int thisElementName, int thisElementType, long thisElementSize,
			Object thisElementData )
	{
		this.thisElementName = thisElementName;
		this.thisElementType = thisElementType;
		this.thisElementSize = thisElementSize;
		this.thisElementData = thisElementData;
	}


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
	 * Not a tool entry point. It only prints the shared message.
	 */
	public static void main(String[] args)
	{
		System.out.println( E2EHeader.MAIN_METHOD_MESSAGE);
	}	
}
