/*
 * Holds the catalog metadata of one table column, as read from one row of the column catalog. Most
 * setters take a string and turn their flag on only when that string is non-empty. The
 * derived-field and delta setters instead need a leading 'Y'. No setter ever turns a flag back
 * off. set_DATA_TYPE upper-cases the type and maps it to a java.sql.Types code, which isNummeric
 * and getSQLDataType read. getPath builds the element's address from its group and element ids.
 */
package com.ibm.db2pm.server.sp;

import java.sql.Types;

public class PEColumnElement
{
	private String COLUMN_NAME=null;
	private boolean FOREIGN_KEY=false;
	private String FOREIGN_KEY_STRING=null;
	private String DATA_TYPE=null;
	private boolean GENERATE=false;
	private boolean NOT_NULL=false;
	private boolean WITH_DEFAULT=false;
	private	String WITH_DEFAULT_STRING=null;
	private int ELEMENTID=0;
	private int GROUPID=0;
	private String DERIVED_ROUTINE=null;
	private boolean PRIMARY_KEY=false;
	private	boolean DERIVED_FIELD=false;
	private	boolean DELTA=false;
	private	int DERIVED_ORDER=0;
	/**
	 * Stays Types.NULL until set_DATA_TYPE runs, so isNummeric is false for a column whose type
	 * was never set.
	 */
	private int sqlDataType=Types.NULL; //On base of DATA_TYPE
	private String CHECK_STRING=null;
	private boolean CHECK=false;

	public PEColumnElement(String aColName)
	{
		// The name is stored upper-cased, so equals(String) only matches upper-case input:
		// "MEMBER" matches a column read as "member", but "member" does not.
		COLUMN_NAME=aColName.toUpperCase();
	}
	public String getName()	
	{
		return COLUMN_NAME;
	}
	/**
	 * This overloads Object.equals rather than overriding it, so collections and equals(Object)
	 * calls still use identity.
	 */
	public boolean equals(String aColName)
	{
		return COLUMN_NAME.equals(aColName);
	}
	public int[] getPath()
	{
		int[] aPath=null;
		// Groups 4 and 33 give a two-level path, others one level: group 33, element 7 gives {33,
		// 7}; group 5, element 7 gives {7}.
		switch (GROUPID)
		{
			// these groups are addressed by group id and element id
			case 4:
			case 33:
	           	aPath=new int[2];
		       	aPath[0]=GROUPID; 
		       	aPath[1]=ELEMENTID; 			
				break;
			default:
	           	aPath=new int[1];
		       	aPath[0]=ELEMENTID; 			
				break;
		}
		return aPath;
	}
	private	void setSqlDataType(String aDataType)
	{
		String aValue=aDataType;
		// The substring tests run in order, and that order settles overlaps. "BIGINT" and
		// "SMALLINT" both contain "INT", so they are tested first. "TIMESTAMP" contains "TIME", so
		// TIMES comes before TIME. Any unmatched type, such as "CHAR", falls to Types.NULL.
		if (aValue.indexOf("VAR")!=-1) { sqlDataType=Types.VARCHAR; }
		else if (aValue.indexOf("DEC")!= -1) { sqlDataType=Types.DECIMAL; }
		else if (aValue.indexOf("BIG")!= -1) { sqlDataType=Types.BIGINT; }
		else if (aValue.indexOf("SMALL")!= -1) { sqlDataType=Types.SMALLINT; }
		else if (aValue.indexOf("INT")!= -1) { sqlDataType=Types.INTEGER; }
		else if (aValue.indexOf("TIMES")!= -1) { sqlDataType=Types.TIMESTAMP; }
		else if (aValue.indexOf("TIME")!= -1) { sqlDataType=Types.BIGINT; }  /* TIME columns are handled as BIGINT */
		else { sqlDataType=Types.NULL; }
	}
	/**
	 * TIME columns map to BIGINT, so they also count as numeric here.
	 */
	public	boolean isNummeric()
	{
		switch (sqlDataType)
		{
			case Types.BIGINT: return true;
			case Types.DECIMAL: return true;
			case Types.INTEGER: return true;
			case Types.SMALLINT: return true;
		}
		return false;
	}
	public void set_DATA_TYPE(String aDataType)
	{ 
		DATA_TYPE=aDataType.toUpperCase(); 
		// Matching uses the upper-cased DATA_TYPE.
		setSqlDataType(DATA_TYPE); 
	}
	public void	set_FOREIGN_KEY(String aForeignKey)
	{ 
		// An empty string leaves any earlier foreign key in place rather than clearing it; a null
		// string throws NullPointerException.
		if (aForeignKey.length()!=0)
		{
			FOREIGN_KEY=true;
			FOREIGN_KEY_STRING=aForeignKey;
		}
	}
	public boolean hasReference()
	{
		return FOREIGN_KEY;
	}
	public String getForeignKey()
	{
		return FOREIGN_KEY_STRING;
	}
	public void	set_CHECK(String aValue)
	{
		if (aValue.length()!=0)
		{
			CHECK=true;
			CHECK_STRING=aValue;
		}
	}
	public boolean withCheck()
	{
		return CHECK;
	}
	public String getCheck() { return CHECK_STRING; }	
	public String getDataType() { return DATA_TYPE; }
	/**
	 * Any non-empty value, whatever its content, marks the column; the same rule holds for
	 * NOT_NULL, WITH_DEFAULT and PRIMARY_KEY.
	 */
	public void set_GENERATE(String aGenerate) { if (aGenerate.length()!=0) GENERATE=true; }
	public boolean isGenerated() { return GENERATE; }
	public void set_NOT_NULL(String aNotNull) { if (aNotNull.length()!=0) NOT_NULL=true; }
	public boolean isNotNull() { return NOT_NULL; }
	public void set_WITH_DEFAULT(String aValue) { if (aValue.length()!=0) { WITH_DEFAULT=true; WITH_DEFAULT_STRING=aValue; } }
	public boolean isDefault() { return WITH_DEFAULT; }
	public String getDefaultString() { return WITH_DEFAULT_STRING; }
	public void set_ELEMENTID(int aValue) { ELEMENTID=aValue; }
	public int getId() { return ELEMENTID; }
	public void set_DERIVED_ROUTINE(String aValue) { DERIVED_ROUTINE=aValue; }
	/**
	 * Any non-null routine counts, even an empty string.
	 */
	public boolean hasFunction() 
	{ if(DERIVED_ROUTINE!=null) return true; return false; }
	public String getFunction() { return DERIVED_ROUTINE; }
	public void set_PRIMARY_KEY(String aValue) { if (aValue.length()!=0) { PRIMARY_KEY=true; } }
	public boolean isPrimaryKey() { return PRIMARY_KEY; }
	/**
	 * Unlike the other flag setters, this one accepts null. Only an upper-case 'Y' first character
	 * sets the flag: "Yes" sets it, "y" or "N" leaves it as it was.
	 */
	public void set_DERIVED_FIELD(String aValue) { if ((aValue!=null) && (aValue.length()>0) && (aValue.charAt(0)=='Y')) DERIVED_FIELD=true; }
	public boolean isDerivedField() { return DERIVED_FIELD; }
	public void set_DELTA(String aValue) { if ((aValue!=null) && (aValue.length()>0) && (aValue.charAt(0)=='Y')) DELTA=true; }
	public boolean isDelta() { return DELTA; }
	public void set_DERIVED_ORDER(int aValue) { DERIVED_ORDER=aValue; }
	public boolean sameOrder(int aValue) { if (DERIVED_ORDER==aValue) return true; return false; }
	public int getSQLDataType() { return sqlDataType; }  //On the base of DATA_TYPE
	public void set_GROUPID(int aValue) { GROUPID=aValue; }
	public int getGroupId() { return GROUPID; }
}
