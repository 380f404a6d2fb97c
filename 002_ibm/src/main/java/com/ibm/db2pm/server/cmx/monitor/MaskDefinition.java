/*
 * Masking rule for one text field: MASKED hides a range of characters, UNMASKED keeps the text,
 * and RESTRICTED drops it. Rules are created by the factories or parsed from a parameter string,
 * then turned into registration strings or applied to text with mask.
 */
package com.ibm.db2pm.server.cmx.monitor;

import java.util.Arrays;

public class MaskDefinition
{
	public static enum MASKING_TYPE
	{
		MASKED, UNMASKED, RESTRICTED;
	};
	
	private MASKING_TYPE maskType;
	/**
	 * Index is the 1-based first position to hide and offset is how many characters to hide; both
	 * stay 0 unless the rule is MASKED.
	 */
	private short index = 0;
	private short offset = 0;
	
	private MaskDefinition(MASKING_TYPE type,short index, short offset)
	{
		this.maskType = type;
		this.index = index;
		this.offset = offset;
	}
	
	private MaskDefinition(MASKING_TYPE type)
	{
		this.maskType = type;
	}

	public static MaskDefinition createUnmasked()
	{
		return new MaskDefinition( MASKING_TYPE.UNMASKED );
	}
	
	public static MaskDefinition createMasked(short index, short offset)
	{
		return new MaskDefinition( MASKING_TYPE.MASKED,index,offset );
	}
	
	public static MaskDefinition createRestricted()
	{
		return new MaskDefinition( MASKING_TYPE.RESTRICTED );
	}
	
	public short getIndex()
	{
		return index ;
	}
	
	public short getOffset()
	{
		return offset;
	}
	
	public String toRegistrationString()
	{
		switch(this.maskType)
		{
			case MASKED:
				// Example: index 3 and offset 4 give "3-6"; UNMASKED gives null and RESTRICTED
				// gives "*".
				return String.format( "%s-%s", index, index + offset - 1);
			case UNMASKED:
				return null;
			case RESTRICTED:
				return "*";
			default:
				return null;
		}
	}
	
	public static String[] toRegistrationStrings(MaskDefinition[] defintions)
	{
		String[] result = new String[ defintions.length ];
		
		for( int i = 0; i < result.length; ++i )
		{
			result[i] = defintions[i].toRegistrationString();
		}
		
		return result;
	}
	
	public static MaskDefinition parseParameter(String parameterValue)
	{
		// A null or blank value means UNMASKED; "restricted" in any case, after trimming, means
		// RESTRICTED.
		if( parameterValue == null || parameterValue.trim().length() == 0)
			return new MaskDefinition( MASKING_TYPE.UNMASKED );
		
		if( parameterValue.trim().toUpperCase().equals( "RESTRICTED" ) )
		{
			return new MaskDefinition( MASKING_TYPE.RESTRICTED );
		}
		
		if( parameterValue.trim().toUpperCase().startsWith( "MASKED" ) )
		{
			//get substring between braces
			String[] boundries = parameterValue.replaceAll("MASKED\\[", "").replaceAll("]", "").split(";");
			
			try
			{
				if( boundries.length == 2 )
				{
					int index  = Short.parseShort( boundries[0] );
					int offset = Short.parseShort( boundries[1] );
					
					return new MaskDefinition( MASKING_TYPE.MASKED, (short)index, (short)offset );
				}
			}
			catch( NumberFormatException e ) {}			
		}			
			
		return new MaskDefinition( MASKING_TYPE.UNMASKED );
	}
	
	public String mask( String string )
	{
		if( string == null )
		{
			return string;
		}
		
		switch( maskType )
		{
			case MASKED:
				// The text stays unchanged when it is shorter than index, when offset is below 1,
				// or when index plus offset is negative.
				if (string.length() < index || offset < 1 || index + offset < 0) //message cannot be masked 
					return string;
				
				//text that already contains a mask character is left as is
				if (string.indexOf( '*' ) >= 0)
					return string;
				
				char[] chtext = string.toCharArray();
				
				// Example: "ABCDEFGH" with index 3 and offset 4 fills positions 2 to 5 and gives
				// "AB****GH"; "ABCD" stops at the end and gives "AB**".
				java.util.Arrays.fill(chtext, index >= 1 ? index - 1 : 0, Math.min( index + offset - 1, chtext.length ), '*');
		        string = new String(chtext);
				break;		
			case UNMASKED:
				break;
			case RESTRICTED:
				// RESTRICTED hides the whole value by returning null.
				string = null;
				break;
			default:
				string = null;
				break;
		}
		
		return string;
	}
	
}
