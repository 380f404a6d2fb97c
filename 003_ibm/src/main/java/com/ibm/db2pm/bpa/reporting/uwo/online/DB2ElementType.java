package com.ibm.db2pm.bpa.reporting.uwo.online;

/**
 * Fixed set of instances with private constructors. Callers compare by identity (==), so no
 * further instances may be created.
 */
public final class DB2ElementType {

    private final static String COPYRIGHT =
                "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    private String databaseRepresentation = null;
    private int bitPattern = 0;
	
    private DB2ElementType(){
  	super();
    }
	
    private DB2ElementType(String databaseRepresentation, int bitPattern) {
	this.databaseRepresentation = databaseRepresentation;
	this.bitPattern = bitPattern;
    }
    
    /**
     * returns the database representation 
     * @return the database representation
     */
    public String getDatabaseRepresentation() {
        return this.databaseRepresentation;
    }
    
    /**
     * returns the database representation 
     * @return the database representation
     */
    @Override
    public String toString() {
        return this.databaseRepresentation;
    }
    
    /**
     * returns an int representing this DB2ElementType where only 1
     * bit is set to 1.
     *  
     * @return the bit pattern of this element type
     */
    public int toBit() {
        return this.bitPattern;
    }
	
    /**
     * gets the appropriate DB2ElementType for the given databaseRepresentation
     * @param databaseRepresentation the element type as it stored in the
     *  database
     * @return a DB2ElementType which fits onto the given databaseRepresentation
     * 	otherwise null
     */
    public static DB2ElementType getDB2ElementTypeFromDatabaseRepresentation(String databaseRepresentation) {
        DB2ElementType result = null;
        boolean found = false;
        if (databaseRepresentation != null) {
            // Surrounding blanks and case are ignored, so " counter" yields ELEMENT_TYPE_COUNTER.
            // Null or unknown text yields null.
            String compare = databaseRepresentation.trim().toUpperCase();
            int i = 0;
            while (i < DB2_ELEMENT_TYPES.length && !found){
                if (DB2_ELEMENT_TYPES[i].getDatabaseRepresentation().equals(compare)) {
                    result = DB2_ELEMENT_TYPES[i]; 
                	found = true;
                } else {
                    i++;
                }
            }
        }
        return result;
    }
    
    /**
     * Each bit value is a distinct power of two, so types can be OR-ed into a mask. For example,
     * COUNTER | WATERMARK = 1 | 4 = 5.
     */
    public static final DB2ElementType ELEMENT_TYPE_COUNTER = new DB2ElementType("COUNTER",1);
    public static final DB2ElementType ELEMENT_TYPE_GAUGE = new DB2ElementType("GAUGE",2);
    public static final DB2ElementType ELEMENT_TYPE_WATERMARK = new DB2ElementType("WATERMARK", 4);
    public static final DB2ElementType ELEMENT_TYPE_INFORMATION = new DB2ElementType("INFORMATION",8);
    
    /**
     * Must stay below the constants: static fields initialize in textual order, and placed earlier
     * this array would hold nulls.
     */
    private static final DB2ElementType[] DB2_ELEMENT_TYPES = {
            DB2ElementType.ELEMENT_TYPE_COUNTER,
            DB2ElementType.ELEMENT_TYPE_GAUGE,
            DB2ElementType.ELEMENT_TYPE_WATERMARK,
            DB2ElementType.ELEMENT_TYPE_INFORMATION 
    };
}
