package com.ibm.db2pm.server.sp;

/**
 * This class will consist of the data found in a snapshot element.  This is inclusive of
 * the counter name (element type), the type of data, the size of the data and the actual
 * data array.
 */
public class E2ESnapshotElement
{
	/**
	 * All four values are stored as given. The size is not checked against data, and data is kept
	 * by reference.
	 */
	public E2ESnapshotElement(int name, int type, long size, Object data)
	{
		thisElementName = name;
		thisElementType = type;
		thisElementSize = size;
		thisElementData = data;
	}

	
	protected Object getData()
	{
		return thisElementData;
	}

	protected int getName()
	{
		return thisElementName;
	}

	protected long getSize()
	{
		return thisElementSize;
	}

	protected int getType()
	{
		return thisElementType;
	}

    /**
     * The main method only prints a message.
     */
    public static void main(String[] args)
    {
        System.out.println(E2EHeader.MAIN_METHOD_MESSAGE);
    }

	
	private int thisElementName;
	private int thisElementType;
	private long thisElementSize;
	private Object thisElementData;
}
