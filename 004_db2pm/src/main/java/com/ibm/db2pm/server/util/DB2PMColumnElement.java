/*
 * Holds one column's table definition and element metadata, filled field by field through the set_
 * methods and read back through getters. Most string setters turn a flag on for any non-empty
 * value, and a flag once on stays on, since no setter clears it. Setting the data type also
 * derives the numeric code that getSQLDataType returns.
 */
package com.ibm.db2pm.server.util;

public class DB2PMColumnElement {

    /* column part */
    private String COLUMN_NAME=null;
    private boolean FOREIGN_KEY=false;
    private String  FOREIGN_KEY_STRING=null;
    private String DATA_TYPE=null;
    private boolean GENERATE=false;
    private boolean NOT_NULL=false;
    private boolean WITH_DEFAULT=false;
    private String  WITH_DEFAULT_STRING=null;

    /* element part */
    private int ELEMENTID=0;
    private int GROUPID=0;
    private String DERIVED_ROUTINE=null;
    private boolean PRIMARY_KEY=false;
    private boolean DERIVED_FIELD=false;
    private boolean DELTA=false;
    private int DERIVED_ORDER=0;

    /* SQL Data type */
    private int sqlDataType=0;

    /* Check */
    private String  CHECK_STRING=null;
    private boolean CHECK=false;


    /**
     * The name is stored upper-cased, so "abc" reads back as "ABC"; a null name throws
     * NullPointerException.
     */
    public DB2PMColumnElement( String columnName ) {
	COLUMN_NAME=columnName.toUpperCase();
    }

    public String getName() {return COLUMN_NAME;};

    /**
     * Groups 4 and 33 give a two-entry path of group then element, e.g. group 4 and element 17
     * give {4, 17}; any other group gives just {element}.
     */
    public int[] getPath() {
	int[] path;
	switch (GROUPID) {
	case 4: case 33:
	    path = new int[2];
	    path[0]=GROUPID;path[1]=ELEMENTID;
	    break;
	default:
	    path = new int[1];
	    path[0]=ELEMENTID;
	}
	return(path);
    };

    /**
     * Matching is by substring, so the order of tests matters: BIGINT and SMALLINT come before
     * INT, and TIMESTAMP before TIME, or "BIGINT" would fall into the INT branch and get 4 instead
     * of -5. "DEC" also catches forms such as "DECIMAL(10,2)", and a type matching none of the
     * names leaves the code at 0.
     */
    private void setSqlDataType(String  value) {
	if (value.indexOf("VARCHAR") != -1) {
	    sqlDataType = 12;
	} else {
	    if (value.indexOf("DEC") != -1) {
		sqlDataType = 3;
	    } else {
		if (value.indexOf("BIGINT") != -1) {
		    sqlDataType = -5;
		} else {
		    if (value.indexOf("SMALLINT") != -1) {
			sqlDataType = 5;
		    } else {
			if (value.indexOf("INT") != -1) {
			    sqlDataType = 4;
			} else {
			    if (value.indexOf("TIMESTAMP") != -1) {
				sqlDataType = 93;
			    } else {
				if (value.indexOf("TIME") != -1) {
				    sqlDataType = -5;
				} else {
				    sqlDataType = 0;
				}
			    }
			}
		    }
		}
	    }
	}
    };

    /**
     * Upper-casing first lets input such as "varchar(20)" match the upper-case names tested in
     * setSqlDataType.
     */
    public void     set_DATA_TYPE(String  value) {DATA_TYPE=value.toUpperCase();
    setSqlDataType(DATA_TYPE);};
    public void     set_FOREIGN_KEY(String  value) {
	// An empty string leaves hasReference false and getForeignKey still null; a null value throws
	// NullPointerException.
	if (value.length()!=0) { 
	    FOREIGN_KEY=true;FOREIGN_KEY_STRING=value;
	};
    };

    public boolean  hasReference() {return(FOREIGN_KEY);};
    public String   getForeignKey() {return(FOREIGN_KEY_STRING);} ;

    public void     set_CHECK(String  value) {
	if (value.length()!=0) { 
	    CHECK=true;CHECK_STRING=value;
	};
    };
    public boolean  withCheck() {return CHECK;};
    public String   getCheck() {return CHECK_STRING;};

    public String   getDataType() {return(DATA_TYPE);} ;
    public void set_GENERATE(String  value) {if (value.length()!=0) { GENERATE=true;};};
    public boolean  isGenerated() {return(GENERATE);} ;
    public void set_NOT_NULL(String  value) {if (value.length()!=0) { NOT_NULL=true;};};
    public boolean  isNotNull() {return(NOT_NULL);} ;
    public void     set_WITH_DEFAULT(String  value) {
	if (value.length()!=0) { 
	    WITH_DEFAULT=true;WITH_DEFAULT_STRING=value;
	};
    };
    public boolean  isDefault() {return(WITH_DEFAULT);} ;
    public String   getDefaultString() {return(WITH_DEFAULT_STRING);} ;

  public void  set_ELEMENTID(int  value) {ELEMENTID=value;};
  public int   getId() {return(ELEMENTID);};

  public void  set_DERIVED_ROUTINE(String  value) {DERIVED_ROUTINE=value;};
  /**
   * Any non-null routine counts, including an empty string.
   */
  public boolean hasFunction() {if (DERIVED_ROUTINE != null) {return(true);}else{return(false);}};
  public String  getFunction() {return(DERIVED_ROUTINE);};

  public void  set_PRIMARY_KEY(String  value) {if (value.length()!=0) { PRIMARY_KEY=true;};};
  public boolean  isPrimaryKey() {return(PRIMARY_KEY);} ;
  
  /**
   * Only a value starting with 'Y' sets the flag; an empty string throws
   * StringIndexOutOfBoundsException from charAt, and set_DELTA below behaves the same way.
   */
  public void  set_DERIVED_FIELD(String  value) {if (value.charAt(0) == 'Y') { DERIVED_FIELD=true;};};
  public boolean  isDerivedField() {return(DERIVED_FIELD);} ;
  
  public void  set_DELTA(String  value) {if (value.charAt(0) == 'Y') { DELTA=true;};};
  public boolean  isDelta() {return(DELTA);} ;

  public void  set_DERIVED_ORDER(int  value) {DERIVED_ORDER=value;};
  public boolean sameOrder(int  value) {if (DERIVED_ORDER == value) {return(true);}else{return(false);}};
 
  public int   getSQLDataType() { return(sqlDataType); };

  public void  set_GROUPID(int value) {GROUPID=value;};
  public int   getGroupId() {return(GROUPID);};


}
