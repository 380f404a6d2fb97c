/*
 * Holds the parsed attributes of one table column: name, data type, description, generated clause,
 * nullability, default, primary-key flag and check clause. Name and data type are stored in upper
 * case through NLSUtilities. The optional string attributes set their companion boolean only when
 * given a non-empty value.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.nls.NLSUtilities;

/*
* Internal class for help in parsing process
*/
public class PEColumnElement {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
											"5724-F89\n" + 
											"5724-F90\n" +
											"5655-J49\n" + 
											"5655-J50\n" + 
											"5697-H82\n" +
											"\n" +
											"(C) Copyright IBM Corp. 1985, 2009.\n" ;

	private String  columnName = null;
	private String 	dataType   = null;
	private String 	description= null;
	
	private boolean isGenerated = false;
	private String  generated   = null;
	
	/**
	 * A column counts as nullable until setNullable is called.
	 */
	private boolean isNullable = true;
	
	private boolean isWithDefault = false;
	private String	withDefault   = null;
	
	private boolean isPrimaryKey 	= false;
	
	private String	check = null;
	private boolean withCheck = false;
	 
	public PEColumnElement(String aColName) { 
		
		this.columnName = NLSUtilities.toUpperCase(aColName); 
		
	}	// constructor
	
	public String getName() {
		return this.columnName;
	}	// method end
	
	/**
	 * An empty string leaves the check unset, and null makes length() throw NullPointerException;
	 * once a check is set, a later empty call does not clear it.
	 */
	public void setCheck(String aCheck) {
		if(aCheck.length() != 0) {
			withCheck = true;
			check = aCheck;
		}
	}	// method end
	
	public boolean withCheck() {
		return withCheck;
	}	// method end
	
	public String getCheck() {
		return check;
	}	// method end
	
	public void setDataType(String aDataType) {
		this.dataType = NLSUtilities.toUpperCase(aDataType); 
	}	// method end
	
	public String getDescription() {
		return description;
	}	// method end
	
	public void setDescription(String aDesription) {
		description = aDesription;
	}	// method end

	public String getDataType() {
		return this.dataType;
	}	// method end
	
	/**
	 * Null or empty input is ignored, so an earlier generated clause stays in place.
	 */
	public void setGenerated(String aGenerated) {
			if(aGenerated != null && aGenerated.length() != 0 ) {
				isGenerated = true;
				generated   = aGenerated;
			}
	}	// method end
	
	public String getGenerated() {
		return this.generated;
	}	// method end
	
	public boolean isGenerated() {
		return this.isGenerated;
	}	// method end
	
	/**
	 * Only "Y", in any case, gives true; null, "N" or any other text sets false, overriding the
	 * true default.
	 */
	public void setNullable(String isNullable) {
		if(isNullable != null && isNullable.equalsIgnoreCase("Y"))  {
			this.isNullable = true;
		} else {
			this.isNullable = false;
		}
	}	// method end
	
	public boolean isNullable() {
		return this.isNullable;
	}	// method end
	
	/**
	 * As with setGenerated, null or empty input keeps the previous default string and flag.
	 */
	public void setWithDefault(String aWithDefault) {
		if(aWithDefault != null && aWithDefault.length() != 0 ) {
			isWithDefault = true;
			withDefault	= aWithDefault;			
		}
	}	// method end
	
	public boolean isDefault() {
		return this.isWithDefault;
	}
	
	public String getDefaultString() {
		return this.withDefault;
	}	// method end
	
	/**
	 * Only the text "PRIMARY KEY", ignoring case, sets the flag, and no input ever clears it
	 * again.
	 */
	public void setPrimaryKey(String aPrimaryKey) {
		if(aPrimaryKey != null && aPrimaryKey.equalsIgnoreCase("PRIMARY KEY")) {
			isPrimaryKey = true;
		}		
	}	// method end
	
	public boolean isPrimaryKey() {
		return this.isPrimaryKey;
	}	// method end
	
}
