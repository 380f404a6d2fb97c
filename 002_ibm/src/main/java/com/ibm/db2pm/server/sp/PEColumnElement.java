package com.ibm.db2pm.server.sp;

import java.sql.Types;

/**
 * DB2 PM External Program - PEColumnElement
 */
public class PEColumnElement
{

    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";

    /** Column Name */
    private String COLUMN_NAME = null;

    /**
     * This Flag is set to true, when a table refernces another with this column.
     * The reference table and field is defined in FOREIGN_KEY
     *  
     */
    private boolean FOREIGN_KEY = false;

    /** Tablename and Fieldname of refernces table */
    private String FOREIGN_KEY_STRING = null;

    /**
     * Field type within DB2 e.g. small int, varchar(2), ...
     */
    private String DATA_TYPE = null;

    /**
     * Indicate that this value computed in the populate, not comes directly from
     * a SP fied
     */
    private boolean GENERATE = false;

    /** indicate that this value can not be null */
    private boolean NOT_NULL = false;

    /** this field is optional, a default entry is makes then in the DB */
    private boolean WITH_DEFAULT = false;

    /** the value of the WITH_DEFAULT statement */
    private String WITH_DEFAULT_STRING = null;

    /** Integer - within SP group */
    private int ELEMENTID = 0;

    /** Integer group whithin Snapshot */
    private int GROUPID = 0;

    /**
     * Name of internal function, Indicate that this value is computed in the
     * populate
     */
    private String DERIVED_ROUTINE = null;

    /** One of Primary key of parent table. */
    private boolean PRIMARY_KEY = false;

    /** Indicate that this value is computed in the populate. */
    private boolean DERIVED_FIELD = false;

    /**
     * Indicate that this record is a delta value. This means the value is the
     * value of this timeinterval, it is not a accumulate value.
     */
    private boolean DELTA = false;

    /** Reference to the numeric value, generator takes over this line */
    private int DERIVED_ORDER = 0;

    /** Reference to the SQL Type, generator calculates this time */
    private int sqlDataType = 0;

    /** CHECK JDBC statement, to compute correct result rights */
    private String CHECK_STRING = null;

    /** indicate that a CHECK statement is defined for this field */
    private boolean CHECK = false;
    
    // metric fields
    
		/** The identifier of the id under which this element is catalogued */
		private int MC_MTES_ID = 0;
		
		/** indicate that his a performance counter */
	    private boolean MC_PEXP_COUNTER = false;
	    
	    /** indicate that this is a qualifier for a performance counter */
	    private boolean MC_PEXP_QUALIFIER = false;
	    
	    /** indicate that this element should be delivered to the performance expert */
		private boolean MC_DELIVER = false;

    /** Constructor, Set the Private Values */
    public PEColumnElement(String newColumnName)
    {

        // here we go.
        COLUMN_NAME = newColumnName.toUpperCase();
    }

    /** Return the Column Name */
    public String getName()
    {
        // The name was uppercased on construction; a null name fails there with
        // NullPointerException.
        return COLUMN_NAME;
    }

    /** Compares the Column Name */
    public boolean equals(String otherName)
    {
        // This overload is not Object.equals. It compares case-sensitively with the uppercased
        // name, so callers must pass the name in upper case.
        return COLUMN_NAME.equals(otherName);
    }

    /** Returns The Positionof this Column */
    public int[] getPath()
    {
        int[] Path = null;
        
        // Groups 33 and 4 get a two-level path of group then element; all others get just the
        // element. For example, group 4 and element 7 give {4, 7}, while group 12 and element 7
        // give {7}. A two-entry path makes the matching E2ECounter non-solitary.
        switch (GROUPID)
        {
            case 33: // we need a little more hirarchie
                Path = new int[2];
	            Path[0] = GROUPID;
	            Path[1] = ELEMENTID;
	            break;
                
            case  4: // we need a little more hirarchie to represent all present dft's
                Path = new int[2];
		            Path[0] = GROUPID;
		            Path[1] = ELEMENTID;
		            break;
                
            default: // we need a little less hirarchie
                Path = new int[1];
                Path[0] = ELEMENTID;
                break;
        }
        return Path;
    }

    /**
     * extract the SQL Typecode from String
     */
    private void setSqlDataType(String thisString)
    {
        // The order of the tests matters because matching is by substring. BIGINT and SMALLINT
        // also contain INT, and TIMESTAMP contains TIME, so the longer forms are tested first. A
        // plain TIME type maps to BIGINT, and anything unmatched, such as CHAR or DATE, gives 0.
        // The match is case-sensitive.
        if (thisString.indexOf("VAR") != -1)
        {
            sqlDataType = Types.VARCHAR;
            return;
        }
        if (thisString.indexOf("DEC") != -1)
        {
            sqlDataType = Types.DECIMAL;
            return;
        }
        if (thisString.indexOf("BIG") != -1)
        {
            sqlDataType = Types.BIGINT;
            return;
        }
        if (thisString.indexOf("SMALL") != -1)
        {
            sqlDataType = Types.SMALLINT;
            return;
        }
        if (thisString.indexOf("INT") != -1)
        {
            sqlDataType = Types.INTEGER;
            return;
        }
        if (thisString.indexOf("TIMES") != -1)
        {
            sqlDataType = Types.TIMESTAMP;
            return;
        }
        if (thisString.indexOf("TIME") != -1)
        {
            sqlDataType = Types.BIGINT;
            return;
        }
        sqlDataType = 0;
        return;
    }

    /** Bolean function, indicate a nummeric value - like int, double ... */
    public boolean isNummeric()
    {
        boolean retValue = false;

        // TIMESTAMP, VARCHAR and the unmatched code 0 are not numeric. A TIME column is numeric,
        // since it maps to BIGINT.
        switch (sqlDataType)
        { // nummeric value
        case Types.INTEGER:
            retValue = true;
            break;
        case Types.BIGINT:
            retValue = true;
            break;
        case Types.SMALLINT:
            retValue = true;
            break;
        case Types.DECIMAL:
            retValue = true;
            break;
        default:
            retValue = false;
            break;
        } // switch over sql data type
        return retValue;
    }

    /** Set the Data Type */
    public void set_DATA_TYPE(String newString)
    {
        DATA_TYPE = newString.toUpperCase();
        // The type code is derived from the uppercased name, so a lower-case "integer" yields
        // the same code as "INTEGER".
        setSqlDataType(DATA_TYPE);
    }

    /** Set the Foreign Key */
    public void set_FOREIGN_KEY(String newString)
    {

        // Empty text leaves the flag and string unchanged, and nothing here resets them, so a flag
        // once set stays set. A null argument throws NullPointerException, unlike the 'Y' setters
        // further down.
        if (newString.length() != 0)
        {
            FOREIGN_KEY = true;
            FOREIGN_KEY_STRING = newString;
        }
    }

    /** Bolean function, indicate a Reference with this Field */
    public boolean hasReference()
    {
        return FOREIGN_KEY;
    }

    /** Extract the Foreign Key String */
    public String getForeignKey()
    {
        return FOREIGN_KEY_STRING;
    }

    /** Set the Check */
    public void set_CHECK(String newString)
    {

        // Same rule as set_FOREIGN_KEY: empty text changes nothing.
        if (newString.length() != 0)
        {
            CHECK = true;
            CHECK_STRING = newString;
        }
    }

    /** Bolean function, indicate a Check with this Field */
    public boolean withCheck()
    {
        return CHECK;
    }

    /** Extract the CHECK String */
    public String getCheck()
    {
        return CHECK_STRING;
    }

    /** Return the Data Type */
    public String getDataType()
    {
        return DATA_TYPE;
    }

    /** Set the Generate */
    public void set_GENERATE(String newString)
    {
        // Any non-empty text sets the flag, even "N"; only the 'Y' setters look at the content.
        if (newString.length() != 0) GENERATE = true;
    }

    /** Bolean function, indicate a Generate - Column */
    public boolean isGenerated()
    {
        return GENERATE;
    }

    /** Set the Not Null marker */
    public void set_NOT_NULL(String newString)
    {
        if (newString.length() != 0) NOT_NULL = true;
    }

    /** Bolean function, indicate a not nullable Column */
    public boolean isNotNull()
    {
        return NOT_NULL;
    }

    /** Set the Default Field marker */
    public void set_WITH_DEFAULT(String newString)
    {
        if (newString.length() != 0)
        {
            WITH_DEFAULT = true;
            WITH_DEFAULT_STRING = newString;
        }
    }

    /** Bolean function, return a default with this Field */
    public boolean isDefault()
    {
        return WITH_DEFAULT;
    }

    /** Extractor The DEFAULT Field Information */
    public String getDefaultString()
    {
        return WITH_DEFAULT_STRING;

    }

    /** Set the ELEMENTID */
    public void set_ELEMENTID(int newId)
    {
        ELEMENTID = newId;
    }

    /** Return the ELEMENTID */
    public int getId()
    {
        return ELEMENTID;
    }

    /** Set the DERIVED_ROUTINE */
    public void set_DERIVED_ROUTINE(String newString)
    {
        DERIVED_ROUTINE = newString;
    }

    /** Bolean function, return the DERIVED_ROUTINE with this Field */
    public boolean hasFunction()
    {
        boolean retValue = false;
        // Any non-null routine name counts, including an empty string.
        if (DERIVED_ROUTINE != null) retValue = true;
        return retValue;
    }

    /** Extractor Field Information */
    public String getFunction()
    {
        return DERIVED_ROUTINE;
    }

    /** Set the PRIMARY_KEY to one */
    public void set_PRIMARY_KEY(String newString)
    {
        if (newString.length() != 0) PRIMARY_KEY = true;
    }

    /** Bolean function, indicate a Primary Key in table */
    public boolean isPrimaryKey()
    {
        return PRIMARY_KEY;
    }

    /** Set the DERIVED_FIELD to true */
    public void set_DERIVED_FIELD(String newString)
    {
        if (newString != null && newString.length() > 0)
        {
            // Only an upper-case 'Y' as the first character sets the flag. Null, empty or any
            // other text leaves it as it is, and it is never cleared.
            if (newString.charAt(0) == 'Y') DERIVED_FIELD = true;
        }
    }

    /** Bolean function, return the DERIVED_FIELD with this Field */
    public boolean isDerivedField()
    {
        return DERIVED_FIELD;
    }

    /** Set the DELTA to true */
    public void set_DELTA(String newString)
    {
        if (newString != null && newString.length() > 0)
        {
            if (newString.charAt(0) == 'Y') DELTA = true;
        }
    }

    /** Returns the delta value */
    public boolean isDelta()
    {
        return DELTA;
    }

    /** Set the computation order to JDBC Statment */
    public void set_DERIVED_ORDER(int newOrder)
    {
        DERIVED_ORDER = newOrder;
    }

    /** Returns the true - if base order number. */
    public boolean sameOrder(int newOrder)
    {
        boolean retValue = false;
        // True only for an exact match. DERIVED_ORDER defaults to 0, so columns never given an
        // order match 0.
        if (DERIVED_ORDER == newOrder) retValue = true;
        return retValue;
    }

    /** Return the Integer Value of DB2 Type */
    public int getSQLDataType()
    {
        // 0 means the data type string matched none of the known forms or was never set.
        return sqlDataType;
    }

    /** Set the GROUPID */
    public void set_GROUPID(int groupId)
    {
        GROUPID = groupId;
    }

    /** Return the GROUPID */
    public int getGroupId()
    {
        return GROUPID;
    }

    /** Return the MC_MTES_ID */
    public int getMC_MTES_ID()
    {
        return MC_MTES_ID;
    }

    /** Return the MC_PEXP_COUNTER */
    public boolean isMC_PEXP_COUNTER()
    {
        return MC_PEXP_COUNTER;
    }

    /** Return the MC_PEXP_QUALIFIER */
    public boolean isMC_PEXP_QUALIFIER()
    {
        return MC_PEXP_QUALIFIER;
    }

	public void setMC_MTES_ID(int id)
	{
		this.MC_MTES_ID = id;
	}

	public void setMC_PEXP_COUNTER(String string)
	{
		if (string != null && string.length() > 0)
		{
			// Same 'Y' rule as set_DERIVED_FIELD.
			if (string.charAt(0) == 'Y')
				MC_PEXP_COUNTER = true;    	
		}
	}
	
    public void setMC_PEXP_QUALIFIER(String string)
    {
        if (string != null && string.length() > 0)
        {
            if (string.charAt(0) == 'Y')
                MC_PEXP_QUALIFIER = true;    	
        }
    }

	
	public boolean isMC_DELIVER()
	{
		return MC_DELIVER;
	}


		
	public void setMC_DELIVER(String string)
	{
		if (string != null && string.length() > 0)
		{
			if (string.charAt(0) == 'Y')
				MC_DELIVER = true;    	
		}
	}

}
