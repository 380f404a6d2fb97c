package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.E2EHeader;

/**
 * A counter with a fixed-width, upper-case name (16 characters), type (1 character) and
 * description (30 characters), padded with blanks or cut to size. It carries either a tree path
 * (constructor 1) or a value (constructor 2).
 */
public class E2ECounter 
{
		/**
		 * Type codes are single characters. The constructors keep only the first character of the
		 * given type, so the other methods can compare with equals.
		 */
		protected static final String TYPE_INTEGER = "I";
		protected static final String TYPE_SMALLINTEGER = "S";
		protected static final String TYPE_STRING = "C";
		protected static final String TYPE_VARCHAR = "V";
		protected static final String TYPE_BYTE = "B";
		protected static final String TYPE_ELAPSED_TIME = "E";
		protected static final String TYPE_DATE = "D";
		protected static final String TYPE_LONG = "L";
		protected static final String TYPE_DECIMAL = "A";

	    /**
	     * The name of this counter. The name can have up to 16 characters
	     */
		private String counterName = null;
		/**
		 * This element gives the type of the counter. Due to the flexibility in the PM API, 
		 * the way the type is given is a bit complicated. The following types are supported
		 * at this time:
		 *
		 * TYPE_INTEGER
		 * TYPE_STRING
		 * TYPE_BYTE
		 * TYPE_ELAPSED_TIME
		 * TYPE_DATE
		 * TYPE_LONG
		 */
		private String counterType = null;
		/**
		 * the description of the counter. The description can have up to 30 characters
		 */
		private String counterDescription = null;
		
		/**
		 * This - if filled - holds the value for this counter.
		 * 
		 * The class is an abstraction in every way and therefore some more information on the intentions:
		 * Each counter is meant to have a value. Since it is a datapoint collected over time, this value
		 * will change while running the simulator. If this element is set, the counter is called 'solitary'
		 * which is a reference back to the PM API, where solitary counter have no user defined parents ...
		 * Since the level of the parents is one beyond the max level of the non-solitary counters, the 
		 * max level will do. If the counter is part of some DETAIL_KEY structure of which the name is known 
		 * and used to build up the structure of which the counter is part, the corresponding element is 
		 * left empty ...  It will be replaced with the DETAIL_KEY value before the snapshot is distributed 
		 * to the agent ...     
		 */
		private Object counterValue = null;
		
		/**
		 * This is the path to the top of the tree. This is the value with which the value will be retrieved from 
		 * the tree while caluclating this counter. 
		 * It is also the value that will be used in the PM API as level and it takes place in the client
		 * counter assdcoated with that level ...
		 */
		private int[] counterPath = null;
		
		/**
		 * None of the byte forms are filled by the constructors. They stay null until their
		 * setters are called.
		 */
		private byte[] counterByteName = null;
		private byte[] counterByteType = null;
		private byte[] counterByteDescription = null;
		private byte[] counterByteValue = null;
		private byte[] counterByteAttribute = null;
		
		/**
		 * Sizes are counted in characters of the trimmed, upper-cased String, not in encoded
		 * bytes.
		 */
		private static final int COUNTER_NAME_SIZE = 16;
		private static final int COUNTER_TYPE_SIZE = 1;
		private static final int COUNTER_DESCRIPTION_SIZE = 30;
				
		/**
		 * Constructor (1)
		 * 
		 * @param counterName this is the name of the counter which will be used in the 
		 * PM API when used to communicate information. It is a String with a maximum of 16 bytes
		 * 
		 * @param counterDescription this is a String with a maximum of 30 characters which describes 
		 * the counter. It will be used while presented to the user.
		 * 
		 * @param counterType should be one of the TYPE_ constants
		 * 
		 * @param counterPath is the path on which the value for this path is stored in the tree in case the whole
		 * thing is a tree structure. 
		 *  
		 */
		public E2ECounter ( String counterName, String counterDescription, String counterType, int[] counterPath )
		{
			/**
			 * Check the name. If it is larger then 16 bytes, then take the first 16 bytes. If it is not, then pad
			 * it out and make sure it is upper case.
			 */
			String workString = (counterName == null) ? "" : counterName.trim().toUpperCase();
			// Example: " cpu " becomes "CPU" followed by 13 blanks, so the name is always exactly
			// 16 characters. A null name gives 16 blanks, the same as "".
			String name = "";
			if ( workString.length() <= COUNTER_NAME_SIZE )
			{
				StringBuffer dummyName = new StringBuffer ( workString );				
				while ( dummyName.length() < COUNTER_NAME_SIZE )
					dummyName.append ( " " );
				
				name = dummyName.toString();								
			}
			else
			{
				// Longer names are cut, so two names that share their first 16 characters end up
				// equal.
				name = workString.substring( 0, COUNTER_NAME_SIZE);
			}
			setCounterName( name );
			
			/**
			 * Check the type. If it is larger then 1 bytes, then take the first 1 bytes. If it is not, then pad
			 * it out and make sure it is upper case.			
			 */
			workString = (counterType == null) ? " " : counterType.trim().toUpperCase();
			// A null or empty type becomes a single blank, which matches no TYPE_ constant. A
			// longer type keeps its first character only: "long" becomes "L".
			String type = "";
			if ( workString.length() <= COUNTER_TYPE_SIZE )
			{								
				StringBuffer dummyType = new StringBuffer ( workString );				
				while ( dummyType.length() < COUNTER_TYPE_SIZE )
					dummyType.append(" ");
				
				type = dummyType.toString();
				
			}
			else
			{
				type = workString.substring ( 0, COUNTER_TYPE_SIZE );
			}
			setCounterType( type );
			
			/**
			 * Check the description. If it is larger then 30 bytes, then take the first 30 bytes. If it is not, then pad
			 * it out and make sure it is in upper case.
			 */
			workString = (counterDescription == null)? " " : counterDescription.trim().toUpperCase();
			// A null description and an empty one both end up as 30 blanks.
			String description = "";
			if ( workString.length() <= COUNTER_DESCRIPTION_SIZE )
			{			
				StringBuffer dummyDescription = new StringBuffer ( workString );				
				while ( dummyDescription.length() < COUNTER_DESCRIPTION_SIZE )
					dummyDescription.append ( " " );
				
				description = dummyDescription.toString();
			}
			else
			{
				description = workString.substring ( 0, COUNTER_DESCRIPTION_SIZE );
			}
			
			setCounterDescription( description );
			
			// The array is stored as given, not copied. The counter value stays null with this
			// constructor.
			setCounterPath ( counterPath );
		}
	
		/**
		 * Constructor (2)
		 * 
		 * @param counterName this is the name of the counter which will be used in the 
		 * PM API when used to communicate information. It is a String with a maximum of 16 bytes
		 * 
		 * @param counterDescription this is a String with a maximum of 30 characters which describes 
		 * the counter. It will be used while presented to the user.
		 * 
		 * @param counterType should be one of the TYPE_ constants
		 * 
		 * @param counterValue this is the value of the counter. It is an object and therefore we rely on 
		 * the counterType to cast it to the correct object. 
		 * 
		 *  
		 */
		public E2ECounter ( String counterName, String counterDescription, String counterType, Object counterValue )
		{
			/**
			 * Check the name. If it is larger then 16 bytes, then take the first 16 bytes. If it is not, then pad
			 * it out and make sure it is upper case.
			 */
			String workString = (counterName == null) ? "" : counterName.trim().toUpperCase();
			String name = "";
			if ( workString.length() <= COUNTER_NAME_SIZE )
			{
				StringBuffer dummyName = new StringBuffer ( workString );				
				while ( dummyName.length() < COUNTER_NAME_SIZE )
					dummyName.append ( " " );
				
				name = dummyName.toString();								
			}
			else
			{
				name = workString.substring( 0, COUNTER_NAME_SIZE);
			}
			setCounterName( name);
			
			/**
			 * Check the type. If it is larger then 1 bytes, then take the first 1 bytes. If it is not, then pad
			 * it out and make sure it is upper case.			
			 */
			workString = (counterType == null) ? " " : counterType.trim().toUpperCase();
			String type = "";
			if ( workString.length() <= COUNTER_TYPE_SIZE )
			{								
				StringBuffer dummyType = new StringBuffer ( workString );				
				while ( dummyType.length() < COUNTER_TYPE_SIZE )
					dummyType.append(" ");
				
				type = dummyType.toString();
				
			}
			else
			{
				type = workString.substring ( 0, COUNTER_TYPE_SIZE );
			}
			setCounterType( type);
			
			/**
			 * Check the description. If it is larger then 30 bytes, then take the first 30 bytes. If it is not, then pad
			 * it out and make sure it is upper case.
			 */
			workString = (counterDescription == null)? " " : counterDescription.trim().toUpperCase();
			String description = "";
			if ( workString.length() <= COUNTER_DESCRIPTION_SIZE )
			{			
				StringBuffer dummyDescription = new StringBuffer ( workString );				
				while ( dummyDescription.length() < COUNTER_DESCRIPTION_SIZE )
					dummyDescription.append ( " " );
				
				description = dummyDescription.toString();
			}
			else
			{
				description = workString.substring ( 0, COUNTER_DESCRIPTION_SIZE );
			}
			
			setCounterDescription( description );
			
			// The path stays null here, so isSolitary always returns true for counters built this
			// way.
			setCounterValue (counterValue );
		}
		

		/**
		 * @return the counterByteAttribute
		 */
		protected byte[] getCounterByteAttribute() {
			return counterByteAttribute;
		}
	
		

		/**
		 * @return the counterByteDescription
		 */
		protected byte[] getCounterByteDescription() {
			return counterByteDescription;
		}

		/**
		 * @return the counterByteName
		 */
		protected byte[] getCounterByteName() {
			return counterByteName;
		}

		/**
		 * @return the counterByteType
		 */
		protected byte[] getCounterByteType() {
			return counterByteType;
		}

		/**
		 * @return the counterByteValue
		 */
		protected byte[] getCounterByteValue() {
			return counterByteValue;
		}

		/**
		 * @return the counterDescription
		 */
		protected String getCounterDescription() {
			return counterDescription;
		}

		/**
		 * @return the counterName
		 */
		protected String getCounterName() {
			return counterName;
		}

		/**
		 * @return the counterPath
		 */
		protected int[] getCounterPath() {
			return counterPath;
		}

		/**
		 * @return the counterType
		 */
		protected String getCounterType() {
			return counterType;
		}

		/**
		 * @return the counterValue
		 */
		protected Object getCounterValue() {
			return counterValue;
		}
		
		/**
		 * Only a path with more than one element makes a counter non-solitary. A null, empty or
		 * one-element path counts as solitary.
		 */
		protected boolean isSolitary ()
		{
			boolean is = true;
			if ( getCounterPath() != null )
				if ( getCounterPath().length > 1 )
					is = false;
			
			return is;
		}
		
		/**
		 * True only for TYPE_DATE and TYPE_ELAPSED_TIME. After either constructor the type is
		 * never null, so the equals calls cannot fail on it.
		 */
		protected boolean isTimestampCounter ()
		{
			boolean is = true;
			if ( !getCounterType().equals( TYPE_DATE) && !getCounterType().equals( TYPE_ELAPSED_TIME ))
				is = false;
			return is;
		}
		
		/**
		 * Not a tool entry point. It only prints the shared message.
		 */
		public static void main(String[] args) 
		{
			System.out.println( E2EHeader.MAIN_METHOD_MESSAGE);
			
		}

		/**
		 * @param counterByteAttribute the counterByteAttribute to set
		 */
		protected void setCounterByteAttribute(byte[] counterByteAttribute) {
			this.counterByteAttribute = counterByteAttribute;
		}

		/**
		 * @param counterByteDescription the counterByteDescription to set
		 */
		protected void setCounterByteDescription(byte[] counterByteDescription) {
			this.counterByteDescription = counterByteDescription;
		}

		/**
		 * @param counterByteName the counterByteName to set
		 */
		protected void setCounterByteName(byte[] counterByteName) {
			this.counterByteName = counterByteName;
		}

		/**
		 * @param counterByteType the counterByteType to set
		 */
		protected void setCounterByteType(byte[] counterByteType) {
			this.counterByteType = counterByteType;
		}

		/**
		 * @param counterByteValue the counterByteValue to set
		 */
		protected void setCounterByteValue(byte[] counterByteValue) {
			this.counterByteValue = counterByteValue;
		}

		/**
		 * @param counterDescription the counterDescription to set
		 */
		protected void setCounterDescription(String counterDescription) {
			this.counterDescription = counterDescription;
		}

		/**
		 * @param counterName the counterName to set
		 */
		protected void setCounterName(String counterName) {
			this.counterName = counterName;
		}

		/**
		 * @param counterPath the counterPath to set
		 */
		protected void setCounterPath(int[] counterPath) {
			this.counterPath = counterPath;
		}

		/**
		 * @param counterType the counterType to set
		 */
		protected void setCounterType(String counterType) {
			this.counterType = counterType;
		}

		/**
		 * @param counterValue the counterValue to set
		 */
		protected void setCounterValue(Object counterValue) {
			this.counterValue = counterValue;
		}

		
		
		/**
		 * Dummy to set. This can only be done when the type is given ... and correctly!
		 * 
		 */
		protected void setDummyValue ()
		{
			// The branches exclude each other, so at most one value is set. Types S, V, B and A,
			// or a blank type, leave the current value unchanged. Date and elapsed time take a
			// Long, like TYPE_LONG.
			if ( getCounterType().equals(TYPE_STRING))
			{
				String dummy = "";
				setCounterValue( dummy );
			}
			
			if ( getCounterType().equals( TYPE_LONG ) || getCounterType().equals( TYPE_DATE) || getCounterType().equals(TYPE_ELAPSED_TIME))
			{
				Long dummy = new Long ( 0 );
				setCounterValue( dummy );
			}
			
			if ( getCounterType().equals(TYPE_INTEGER))
			{
				Integer dummy  = new Integer ( 0 );
				setCounterValue( dummy );
			}
			
			
		}	
}
