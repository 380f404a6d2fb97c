package com.ibm.db2pm.server.sp;

/* E2E Snapshot Elements
 * 
 * Container Class for the elements of a DB2 Snapshot Stream Type
 */
public class E2ESnapshotElement {

	/**
	* Copyright notice
	*/
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";

	/** element name */
	private int thisElementName = 0;

	/** element type */
	private int thisElementType = 0;

	/** element size */
	private long thisElementSize = 0;

	/** element data */
	private Object thisElementData = null;



	/*****************************************************************************************************************************************/

	/**
	 * @param name		element name
	 * @param type		element type
	 * @param size		element size
	 * @param data		element value
	 */
	public E2ESnapshotElement(int name, int type, long size, Object data) {

		// All four values are stored as given. The data object is referenced, not copied, and
		// nothing checks that size or type fit the data.
		thisElementName = name;
		thisElementType = type;
		thisElementSize = size;
		thisElementData = data;
	}

	/**
	 * Returns the data.
	 *
	 * @return the data.
	 */
	protected Object getData() {
		// Returns the same object passed to the constructor, so changes to a mutable value show
		// through.
		return this.thisElementData;
	}
	
	/**
	 * Returns the elementname.
	 *
	 * @return the name.
	 */
	protected int getName() {
		return this.thisElementName;
	}
	
	/**
	 * Returns the size.
	 *
	 * @return the size.
	 */
	protected long getSize() {
		return this.thisElementSize;
	}
	
	/**
	 * Returns the type.
	 *
	 * @return the type.
	 */
	protected int getType() {
		return this.thisElementType;
	}
	
	
	/**
	 * Called from command line.
	 *
	 * @param args  command line arguments
	 */
	public static void main(String[] args) {
		System.out.println(E2EHeader.MAIN_METHOD_MESSAGE);
	}
}
