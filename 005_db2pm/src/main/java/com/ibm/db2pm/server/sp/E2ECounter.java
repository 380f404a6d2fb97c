/*
 * Holds one counter record: a name, a one-character type code and a description, all stored
 * upper-case at fixed widths of 16, 1 and 30 characters, plus either a path of int indices or a
 * value object, depending on which constructor is used. Five byte-array fields are only stored and
 * returned here. isSolitary, isTimestampCounter and setDummyValue read the normalized type and
 * path, so they rely on the constructors having already padded the type to exactly one character.
 */
package com.ibm.db2pm.server.sp;

/**
 * This class will consist of the statistical data for the counters in and surrounding space.
 * If it is information from e2esp via the snapshot, it will contain the unpacked counter and
 * the path for that counter.  If this is a counter from e2ecc, it will contain the counter
 * name and the value of the counter packed into a byte array.
 */
public class E2ECounter
{
    /**
     * Each type code is one character, matching COUNTER_TYPE_SIZE, so a normalized type can equal
     * one of them under equals().
     */
    protected static final String TYPE_INTEGER      = "I";
    protected static final String TYPE_SMALLINTEGER = "S";
	protected static final String TYPE_STRING		= "C";
    protected static final String TYPE_VARCHAR      = "V";
    protected static final String TYPE_BYTE         = "B";
    protected static final String TYPE_ELAPSED_TIME = "E";
	protected static final String TYPE_DATE			= "D";
    protected static final String TYPE_LONG         = "L";
    protected static final String TYPE_DECIMAL      = "A";
    protected static final String TYPE_GENERATED    = "G";
	
	// name, type and description are upper-cased and padded or cut to their fixed sizes
	public E2ECounter(String newCounterName, String newCounterDescription, 
                      String newCounterType, int[] newCounterPath)
	{                              
      // A null name becomes sixteen spaces; " cpu time " becomes "CPU TIME" followed by eight
      // spaces, and a 20-character name keeps its first 16 characters.
      newCounterName = (null == newCounterName) ? "" : newCounterName.trim().toUpperCase();                               
      if( newCounterName.length() <= E2ECounter.COUNTER_NAME_SIZE )
      {
         StringBuffer sb = new StringBuffer(newCounterName);
         while( sb.length() < E2ECounter.COUNTER_NAME_SIZE )
         {
            sb.append(" ");
         }
         newCounterName = sb.toString();
      }
      else
      {
         newCounterName = newCounterName.substring(0, E2ECounter.COUNTER_NAME_SIZE);
      }   
      
      this.setCounterName(newCounterName);
      
      // A null type becomes a single space, which matches none of the type constants; "long" is
      // upper-cased and then cut to "L", because upper-casing runs before the cut.
      newCounterType = newCounterType == null ? " " : newCounterType.trim().toUpperCase(); 
      if( newCounterType.length() <= E2ECounter.COUNTER_TYPE_SIZE )
      {
        StringBuffer sb = new StringBuffer(newCounterType);
        
        while( sb.length() < E2ECounter.COUNTER_TYPE_SIZE )
        {
           sb.append(" ");
        }
        newCounterType = sb.toString();
      }
      else
      {
        newCounterType = newCounterType.substring(0, E2ECounter.COUNTER_TYPE_SIZE);
      }   
      
      this.setCounterType(newCounterType);

      // A null description becomes one space, which the padding then widens to thirty spaces.
      newCounterDescription = (null == newCounterDescription) ? " " : newCounterDescription.trim().toUpperCase();                               
      if( newCounterDescription.length() <= E2ECounter.COUNTER_DESCRIPTION_SIZE )
      {
         StringBuffer sb = new StringBuffer(newCounterDescription);
         while( sb.length() < E2ECounter.COUNTER_DESCRIPTION_SIZE )
         {
            sb.append(" ");
         }
         newCounterDescription = sb.toString();
      }
      else
      {
         newCounterDescription = newCounterDescription.substring(0, E2ECounter.COUNTER_DESCRIPTION_SIZE);
      }   
      this.setCounterDescription(newCounterDescription);
      
      // The path array is stored as passed; the value field stays null for counters built this
      // way.
      this.setCounterPath(newCounterPath);
	}

	// name, type and description are upper-cased and padded or cut to their fixed sizes
	public E2ECounter(String newCounterName, String newCounterDescription, 
                      String newCounterType, Object newCounterValue)
	{
      newCounterName = (null == newCounterName) ? "" : newCounterName.trim().toUpperCase();                               
      if( newCounterName.length() <= E2ECounter.COUNTER_NAME_SIZE )
      {
         StringBuffer sb = new StringBuffer(newCounterName);
         while( sb.length() < E2ECounter.COUNTER_NAME_SIZE )
         {
            sb.append(" ");
         }
         newCounterName = sb.toString();
      }
      else
      {
         newCounterName = newCounterName.substring(0, E2ECounter.COUNTER_NAME_SIZE);
      }   
      
      this.setCounterName(newCounterName);
      
      newCounterType = newCounterType == null ? " " : newCounterType.trim().toUpperCase(); 
      if( newCounterType.length() <= E2ECounter.COUNTER_TYPE_SIZE )
      {
        StringBuffer sb = new StringBuffer(newCounterType);
        
        while( sb.length() < E2ECounter.COUNTER_TYPE_SIZE )
        {
           sb.append(" ");
        }
        newCounterType = sb.toString();
      }
      else
      {
        newCounterType = newCounterType.substring(0, E2ECounter.COUNTER_TYPE_SIZE);
      }   
      
      this.setCounterType(newCounterType);

      newCounterDescription = (null == newCounterDescription) ? " " : newCounterDescription.trim().toUpperCase();                               
      if( newCounterDescription.length() <= E2ECounter.COUNTER_DESCRIPTION_SIZE )
      {
         StringBuffer sb = new StringBuffer(newCounterDescription);
         while( sb.length() < E2ECounter.COUNTER_DESCRIPTION_SIZE )
         {
            sb.append(" ");
         }
         newCounterDescription = sb.toString();
      }
      else
      {
         newCounterDescription = newCounterDescription.substring(0, E2ECounter.COUNTER_DESCRIPTION_SIZE);
      }   
      this.setCounterDescription(newCounterDescription);
      // This form leaves the path null, so isSolitary returns true for such counters.
      this.setCounterValue(newCounterValue);
	}

    protected byte[] getCounterByteAttribute()
    {
        return counterByteAttribute;
    }

    protected byte[] getCounterByteDescription()
    {
        return counterByteDescription;
    }

    protected byte[] getCounterByteName()
    {
        return counterByteName;
    }

    protected byte[] getCounterByteType()
    {
        return counterByteType;
    }

    protected byte[] getCounterByteValue()
    {
        return counterByteValue;
    }

    protected String getCounterDescription()
    {
        return counterDescription;
    }

	protected String getCounterName()
	{
		return counterName;
	}

	protected int[] getCounterPath()
	{
		return counterPath;
	}

	protected String getCounterType()
	{
		return counterType;
	}

	protected Object getCounterValue()
	{
		return counterValue;
	}

	/**
	 * True when there is no path or the path has at most one element; for example, a path {3} is
	 * solitary while {3, 7} is not.
	 */
	protected boolean isSolitary()
	{
		boolean returnResult = true;
		
		if( (this.getCounterPath() != null) && (this.getCounterPath().length > 1)  )
			returnResult = false;
		
		return returnResult;
	}
	
    protected boolean isTimestampCounter()
    {
        // Matches only type D or E. The type must not be null, which holds after either
        // constructor because both pad it to one character.
        if( !(this.getCounterType().equals(this.TYPE_DATE)) &&
            !(this.getCounterType().equals(this.TYPE_ELAPSED_TIME)) )
        {
            return(false);
        }
        return(true);
    }
	
    /**
     * Running the class directly only prints the E2EHeader message.
     */
    public static void main(String[] args)
    {
        System.out.println(E2EHeader.MAIN_METHOD_MESSAGE);
    }

    protected void setCounterByteAttribute(byte[] newCounterByteAttribute)
    {
        counterByteAttribute = newCounterByteAttribute;
    }

    protected void setCounterByteDescription(byte[] newCounterByteDescription)
    {
        counterByteDescription = newCounterByteDescription;
    }

    protected void setCounterByteName(byte[] newCounterByteName)
    {
        counterByteName = newCounterByteName;
    }

    protected void setCounterByteType(byte[] newCounterByteType)
    {
        counterByteType = newCounterByteType;
    }

    protected void setCounterByteValue(byte[] newCounterByteValue)
    {
        counterByteValue = newCounterByteValue;
    }

    protected void setCounterDescription(String newCounterDescription)
    {
        counterDescription = newCounterDescription;
    }

	protected void setCounterName(String newCounterName)
	{
		counterName = newCounterName;
	}

	protected void setCounterPath(int[] newCounterPath)
	{
		counterPath = newCounterPath;
	}

	protected void setCounterType(String newCounterType)
	{
		counterType = newCounterType;
	}

	protected void setCounterValue(Object newCounterValue)
	{
		counterValue = newCounterValue;
	}

	protected void setDummyValue()
	{
		if( this.getCounterType().equals(this.TYPE_STRING) )
			this.setCounterValue("");
		else if (this.getCounterType().equals(this.TYPE_LONG)
					|| (this.getCounterType().equals(this.TYPE_DATE))
					|| (this.getCounterType().equals(this.TYPE_ELAPSED_TIME)) )
				this.setCounterValue(new Long(0));
		else if (this.getCounterType().equals(this.TYPE_INTEGER) )
			this.setCounterValue(new Integer(0));		
	}
	
	/**
	 * Name, type and description hold the fixed-width strings set by the constructors; the value
	 * is filled by the value constructor and the path by the path constructor.
	 */
	private String counterName = null;
	private String counterType = null;
	private String counterDescription = null;
	private Object counterValue = null;
    private int[] counterPath = null;
	/**
	 * Byte forms of the counter parts; only their setters assign them, so they stay null until a
	 * caller sets them.
	 */
	private byte[] counterByteName = null;
	private byte[] counterByteType = null;
	private byte[] counterByteDescription = null;
	private byte[] counterByteValue = null;
	private byte[] counterByteAttribute = null;
	
	/**
	 * Widths that both constructors apply when padding or cutting name, type and description.
	 */
	private static final int COUNTER_NAME_SIZE = 16;
	private static final int COUNTER_TYPE_SIZE = 1;
	private static final int COUNTER_DESCRIPTION_SIZE = 30;
	
}
