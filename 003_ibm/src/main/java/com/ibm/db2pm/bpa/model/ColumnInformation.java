package com.ibm.db2pm.bpa.model;

/**
 * Layout of one column in a record: where its bytes start, how many there are, and how DB2Record
 * decodes them.
 */
public class ColumnInformation {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 1985, 2009.\n";

	private String columnName = null;			
	
	private String dataTypeByCreateStmt = null;	
	private String dataTypeByLoadStmt = null;
	
	/**
	 * Counted from 1. DB2Record reads the column at index position-1 of the record bytes and
	 * rejects any index below 13.
	 */
	private int position = 0;
	/**
	 * Number of bytes. DB2Record rejects a value of 0 or less, and SMALLINT/INTEGER columns must
	 * fit its 4-byte buffer.
	 */
	private int length = 0;

	/**
	 * One of the TYPE_ constants. The default 0 matches none of them, and DB2Record then throws
	 * IllegalArgumentException.
	 */
	private int type = 0;

	/**
	 * Used only for TYPE_DECIMAL. DB2Record passes the sum as the digit count and afterPoint as
	 * the scale, so 7 and 2 give 9 digits with 2 after the point.
	 */
	private int beforePoint = 0;
	private int afterPoint = 0;
	
	public static final int TYPE_SMALLINT = 1;
	public static final int TYPE_INTEGER = 2;
	public static final int TYPE_CHAR = 3;
	public static final int TYPE_DECIMAL = 4;
	
/**
 * Constructor ColumnInformation.
 */
public ColumnInformation() {
	super();
}
/**
 * Constructor for ColumnInformation.
 */
public ColumnInformation(String columnName) {
	super();
	
	this.columnName = columnName; 

}
/**
 * Returns the afterPoint.
 * @return int
 */
public int getAfterPoint() {
	return afterPoint;
}

/**
 * Returns the beforePoint.
 * @return int
 */
public int getBeforePoint() {
	return beforePoint;
}

/**
 * Returns the length.
 * @return int
 */
public int getLength() {
	return length;
}
/**
 * Returns the columnName.
 * @return String
 */
public String getName() {
	return columnName;
}
/**
 * Returns the position.
 * @return int
 */
public int getPosition() {
	return position;
}

/**
 * Returns the type.
 * @return int
 */
public int getType() {
	return type;
}


/**
 * Returns the dataTypeByCreateStmt.
 * @return String
 */
public String getTypeByCreateStmt() {
	return dataTypeByCreateStmt;
}

/**
 * Returns the dataTypeByLoadStmt.
 * @return String
 */
public String getTypeByLoadStmt() {
	return dataTypeByLoadStmt;
}

/**
 * Sets the afterPoint.
 * @param newAfterPoint The afterPoint to set
 */
public void setAfterPoint(int newAfterPoint) {
	this.afterPoint = newAfterPoint;
}

/**
 * Sets the beforePoint.
 * @param newPoint The beforePoint to set
 */
public void setBeforePoint(int newPoint) {
	this.beforePoint = newPoint;
}
/**
 * Sets the length.
 * @param newLength The length to set
 */
public void setLength(int newLength) {
	this.length = newLength;
}

/**
 * Sets the columnName.
 * @param newName The columnName to set
 */
public void setName(String newName) {
	this.columnName = newName;
}
/**
 * Sets the position.
 * @param newPosition The position to set
 */
public void setPosition(int newPosition) {
	this.position = newPosition;
}
/**
 * Sets the type.
 * @param newType The type to set
 */
public void setType(int newType) {
	this.type = newType;
}
/**
 * Sets the dataTypeByCreateStmt.
 * @param newTypeByCreateStmt The dataTypeByCreateStmt to set
 */
public void setTypeByCreateStmt(String newTypeByCreateStmt) {
	this.dataTypeByCreateStmt = newTypeByCreateStmt;
}

/**
 * Sets the dataTypeByLoadStmt.
 * @param newTypeByLoadStmt The dataTypeByLoadStmt to set
 */
public void setTypeByLoadStmt(String newTypeByLoadStmt) {
	this.dataTypeByLoadStmt = newTypeByLoadStmt;
}

}
