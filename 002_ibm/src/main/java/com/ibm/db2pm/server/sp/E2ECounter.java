package com.ibm.db2pm.server.sp;

/* e2e counter
*
* Container for one counter
*/
public class E2ECounter  {
	
	/**
	* Copyright notice
	*/
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";
	
	/***************************************************************************************************************************************
	 *  Class Variables
	 ***************************************************************************************************************************************/
	
	/** Field Type Integer */
	protected static final String TYPE_INTEGER           						= "I";
	/** Field Type Small Integer */
	protected static final String TYPE_SMALLINTEGER           						= "S";
	/** Field Type String */
	protected static final String TYPE_STRING           						= "C";
	/** Field Type Varchar */
	protected static final String TYPE_VARCHAR          						= "V";
	/** Field Type Byte */
	protected static final String TYPE_BYTE          							= "B";
	/** Field Type Elapsed Time */
	protected static final String TYPE_ELAPSED_TIME      						= "E";
	/** Field Type Date */
	protected static final String TYPE_DATE          							= "D";
	/** Field Type Long */
	protected static final String TYPE_LONG                						= "L";
	/** Field Type Decimal */
	protected static final String TYPE_DECIMAL               					= "A";
	/** Field Type Generated */
	protected static final String TYPE_GENERATED                                = "G";
	
	/** The name of the counter. */
	private String counterName = null;
	
	/** The type of the counter. */
	private String counterType = null;
	
	/** The description of the counter. */
	private String counterDescription = null;
	
	/** The value of the counter. */
	private Object counterValue = null;
		
	/** Counter path */
	private int counterPath[] = null;
	
	/** Counter group number which includes this counter */
	private int counterGroup = 0;
	
	/******* storage values to catch db2 original spm data *********/
	
	/** Counter Name in Byte Array. */
	private byte[] counterByteName = null;

	/** Counter Type in Byte Array. */
	private byte[] counterByteType = null;

	/** Counter Description in Byte Array. */
	private byte[] counterByteDescription = null;

	/** Counter Value in Byte Array. */
	private byte[] counterByteValue = null;

	/** Counter Attribute in Byte Array. */
	private byte[] counterByteAttribute = null;
	
	/********  Length for byte arrays within DB2 Snapshot Stream   **********/

	/** Length of counter names. */
	private static final int COUNTER_NAME_SIZE 					= 16 ;
	/** Length of counter type. */
	private static final int COUNTER_TYPE_SIZE 					= 1 ;
	/** Length of counter descriptions. */
	private static final int COUNTER_DESCRIPTION_SIZE 			= 30;
	
/***************************************************************************************************************************************
 *  Constructors & Methods
 ***************************************************************************************************************************************/

/**
 * Creates a new instance.
 *
 * @param   name		the name of the counter
 * @param   description	the description of the counter
 * @param   type 		the type of the counter
 * @param   path	    array with the intex numbers of the counter
 */
public E2ECounter(String name, String description, String type, int[] path) {
	// Name, type and description are held in fixed widths matching the byte lengths of the
	// snapshot stream (16, 1 and 30). This constructor leaves the value null and keeps the path
	// array as given, not a copy.
	String	_Name = null;
	String	_Type = null;
	String	_Description = null;
	   
	// check the name, description and type size; if necessary  adjust it
		// Name...
		if (name == null ) name = "";
		// Names are trimmed, uppercased and then forced to exactly COUNTER_NAME_SIZE (16)
		// characters. Longer names are cut and shorter ones padded with trailing blanks. For
		// example " rows read" becomes "ROWS READ" followed by 7 blanks, and a null name becomes
		// 16 blanks.
		_Name = name.trim().toUpperCase();
		if (_Name.length() > COUNTER_NAME_SIZE) {
			_Name = _Name.substring(0,COUNTER_NAME_SIZE);
		} else {
			StringBuffer sb = new StringBuffer(_Name);
			while ( sb.length() < COUNTER_NAME_SIZE ) sb.append(" ");
			_Name = sb.toString();
		}
		this.setCounterName(_Name);

		// Type ...
		if (type == null) type = " ";
		// A null type becomes one blank. Only the first character of the uppercased type is kept,
		// so "long" becomes "L" and matches TYPE_LONG. An empty type is padded to a single blank,
		// which matches none of the type codes.
		_Type = type.trim().toUpperCase();
		 if (_Type.length() > COUNTER_TYPE_SIZE) {
			_Type = _Type.substring(0,COUNTER_TYPE_SIZE);
		} else {
			StringBuffer sb = new StringBuffer(_Type);
			while ( sb.length() < COUNTER_TYPE_SIZE ) sb.append(" ");
			_Type = sb.toString();
		}
		this.setCounterType(_Type);
		// Description...
		if (description == null) description = " ";
		// Descriptions follow the same rule with width 30, so a null or blank description becomes
		// 30 blanks.
		_Description = description.trim().toUpperCase();
		 if (_Description.length() > COUNTER_DESCRIPTION_SIZE) {
			_Description = _Description.substring(0,COUNTER_DESCRIPTION_SIZE);
		} else {
			StringBuffer sb = new StringBuffer(_Description);
			while ( sb.length() < COUNTER_DESCRIPTION_SIZE ) sb.append(" ");
			_Description = sb.toString();
		}
		this.setCounterDescription(_Description);

		// store the path
		this.setCounterPath(path);

	}
	
	/**
	 * Creates a new instance using a counter value as parameter.
	 *
	 * @param   name		the name of the counter
	 * @param   description	the description of the counter
	 * @param   type 		the type of the counter
	 * @param   value 	    object with the counter value	
	 */
	public E2ECounter(String name, String description, String type, Object value) {
		// Same normalisation as the path constructor, but the path stays null, so isSolitary is
		// true for counters built here.
		String	_Name = null;
		String	_Type = null;
		String	_Description = null;
		   
		// check the name, description and type size; if necessary  adjust it
		// Name...
		if (name == null ) name = "";
		_Name = name.trim().toUpperCase();
		if (_Name.length() > COUNTER_NAME_SIZE) {
			_Name = _Name.substring(0,COUNTER_NAME_SIZE);
		} else {
			StringBuffer sb = new StringBuffer(_Name);
			while ( sb.length() < COUNTER_NAME_SIZE ) sb.append(" ");
			_Name = sb.toString();
		}
		this.setCounterName(_Name);

		// Type ...
		if (type == null) type = " ";
		_Type = type.trim().toUpperCase();
		 if (_Type.length() > COUNTER_TYPE_SIZE) {
			_Type = _Type.substring(0,COUNTER_TYPE_SIZE);
		} else {
			StringBuffer sb = new StringBuffer(_Type);
			while ( sb.length() < COUNTER_TYPE_SIZE ) sb.append(" ");
			_Type = sb.toString();
		}
		this.setCounterType(_Type);
		// Description...
		if (description == null) description = " ";
		_Description = description.trim().toUpperCase();
		 if (_Description.length() > COUNTER_DESCRIPTION_SIZE) {
			_Description = _Description.substring(0,COUNTER_DESCRIPTION_SIZE);
		} else {
			StringBuffer sb = new StringBuffer(_Description);
			while ( sb.length() < COUNTER_DESCRIPTION_SIZE ) sb.append(" ");
			_Description = sb.toString();
		}
				this.setCounterDescription(_Description);

		// store the value
		this.setCounterValue(value);
		
	}

/**
			* Returns the Attribute .
			*
			* @return the Attribute.
			*/
protected byte[] getCounterByteAttribute() {
	// The stored array itself is returned, so changes made by the caller are seen by this counter.
	return counterByteAttribute;
}
	
	/**
	 * Returns the description.
	 *
	 * @return the description.
	 */
	protected byte[] getCounterByteDescription() {
		return counterByteDescription;
	}

/**
	 * Returns the name.
	 *
	 * @return the name.
	 */
	protected byte[] getCounterByteName() {
		return counterByteName;
	}

/**
		* Returns the Type .
		*
		* @return the Type.
		*/
protected byte[] getCounterByteType() {
	return counterByteType;
}

/**
		* Returns the Value .
		*
		* @return the Value.
		*/
protected byte[] getCounterByteValue() {
	return counterByteValue;
}

/**
	 * Returns the description.
	 *
	 * @return the description.
	 */
	protected String getCounterDescription() {
		return counterDescription;
	}
	
/**
			* Returns the name.
			*
			* @return the name.
		 */
	protected String getCounterName() {
		return counterName;
	}
	
/**
			* Returns the counter path for a little hirarchical structure.
			*
			* @return the counter path.
		 */
	protected int[]  getCounterPath() {
		return counterPath;
	}

/**
		* Returns the counter-type.
		*
		* @return the counter-type.
	 */
	protected String getCounterType() {
		return counterType;
	}
	
	/**
		* Returns the counter value.
		*
		* @return the counter value.
	*/
   protected Object getCounterValue() {
	return counterValue;
}
	
	/**
	 * Returns the solitary.
	 *
	 * @return the solitary.
	 */
	protected boolean isSolitary() {
		// A counter is solitary unless its path has more than one entry, so a null or one-entry
		// path counts as solitary. PEColumnElement.getPath yields two entries only for groups 33
		// and 4.
		boolean retValue = true;
		if( (this.getCounterPath() != null) && (this.getCounterPath().length > 1) ) retValue = false;
		return retValue;		
	}

/**
	 * Returns the bolean value for timestamp values.
	 *
	 * @return true for date  time stamp values.
	 */
protected boolean isTimestampCounter() {
	boolean retValue = false;
	// The constructors always store a non-null one-character type, so a whole-string comparison
	// with the one-letter codes works. A type set later through setCounterType must keep the same
	// form.
	if( this.getCounterType().equals(TYPE_DATE) 		||
		this.getCounterType().equals(TYPE_ELAPSED_TIME)  ) retValue = true;
	return retValue;		
}
	
	/**
	 * Called from command line.
	 *
	 * @param args  command line arguments
	 */
	public static void main(String[] args) {
		// This class is not run on its own; main only prints the shared message.
		System.out.println(E2EHeader.MAIN_METHOD_MESSAGE);
	}
	
	/**
		* Sets the Attribute .
		*
		* @param bytes the Attribute.
		*/
protected void setCounterByteAttribute(byte[] bytes) {
	// Keeps the caller's array reference rather than a copy.
	counterByteAttribute = bytes;
}
	
	/**
	 * Sets the description.
	 *
	 * @param bytes the description.
	 */
	protected void setCounterByteDescription(byte[] bytes) {
		counterByteDescription = bytes;
	}

/**
	 * Sets the name.
	 *
	 * @param bytes the name.
	 */
	protected void setCounterByteName(byte[] bytes) {
		counterByteName = bytes;
	}

	/**
	 * Sets the type.
	 *
	 * @param bytes the Type.
	 */
	protected void setCounterByteType(byte[] bytes) {
		counterByteType = bytes;
	}
	
	/**
	 * Sets the Value .
	 *
	 * @param bytes the Value.
	 */
	protected void setCounterByteValue(byte[] bytes) {
		counterByteValue = bytes;
	}

/**
	 * Sets the description.
	 *
	 * @param description the description.
	 */
	   protected void setCounterDescription(String description) {
		counterDescription = description;
	}
	
	/**
	 * Sets the name.
	 *
	 * @param name the name.
	 */
	protected void  setCounterName(String name) {
		// Stores the name as given; the trimming, uppercasing and padding done by the constructors
		// is not applied here.
		counterName = name;
	}
	
	/**
		* Sets the counter path for a little hirarchical structure.
		*
		* @param path the counter path.
	*/
	protected void  setCounterPath(int[] path) {
		counterPath = path;
	}
	
	/**
	 * Sets the counter group itegerid number .
	 *
	 * @param group the Group Id.
	 */
	 protected void  setCounterGroup(int group) {
	        // Neither constructor sets the group, so it stays 0 until this is called.
	        counterGroup = group;
	        }
	
	protected int getCounterGroup() {
            return  counterGroup;
           }

	/**
	 * Sets the countertype.
	 *
	 * @param type the counter-type.
	 */
	protected void setCounterType(String type) {
		// Stored as given. isTimestampCounter and setDummyValue only match when this is exactly
		// one of the one-letter type codes.
		counterType = type;
	}
	
/**
		* Sets the counter value.
		*
		* @param value the counter value.
	*/
   protected void setCounterValue(Object value) {
	counterValue = value;
}
   
   /**
	 * Sets a dummy value matching the counter type.
	 */
	protected void setDummyValue() {
	    // At most one branch matches, since the type is a single code. Date and elapsed time share
	    // the Long zero used for TYPE_LONG. Other types, such as small integer, varchar, byte,
	    // decimal or generated, keep their current value, which may be null.
	    if (this.getCounterType().equals(TYPE_STRING))       this.setCounterValue("");
	    if (this.getCounterType().equals(TYPE_LONG))      this.setCounterValue(new Long(0));
	    if (this.getCounterType().equals(TYPE_DATE))      this.setCounterValue(new Long(0));
	    if (this.getCounterType().equals(TYPE_ELAPSED_TIME))      this.setCounterValue(new Long(0));
	    if (this.getCounterType().equals(TYPE_INTEGER))      this.setCounterValue(new Integer(0));
   }

}
