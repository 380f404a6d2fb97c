package com.ibm.db2pm.services.misc;

import java.io.UnsupportedEncodingException;

/**
 * This class is for the purpose of making the passwords for a db2 connection
 * at bit less readable when it's stored in the preferences or any other place
 * where it could be read. <b>This is <i>not</i> for security! Do not use this
 * in any environment where actual security matters!</b> The method used just
 * prevents stored passwords from simply standing in plain text.
 * <p>
 * The length of the input string (i.e. the password) must be between 0 and 255
 * characters. The output of the scrambler
 * is a string with random bytes intersperced with the password bytes, read as
 * double-byte characters.
 */
public class PasswordScrambler
{
	// Number of bytes the input gets cut into
	private static final int QUANTIZATION_LENGTH = 10;
	// Byte mask for confining values to within byte range
	private static final int BYTE_MASK = 255;
	// Exception message: Exceeded maximum input string length
	private static final String PWD_SCRAM_MAX_INPUT_LENGTH_EXCEEDED = "Maximum input length exceeded.";
	// Exception message: Invalid scrambled string to descramble
	private static final String PWD_SCRAM_INVALID_STRING = "Invalid scrambled password string";
	// Name of codepage to convert string input to bytes and back
	private static final String CODESET_NAME = "UTF-16BE";
	
	/**
	 * Scrambles a string so it cannot be easily read from e.g. the preferences.
	 * 
	 * @param inpt Input string to scramble
	 * @return The scrambled input
	 */
	public static final String scramble(String inpt)
	{
		
		// Input string is too long!
		if (inpt.length() > BYTE_MASK)
		{
		    throw new IllegalArgumentException(PWD_SCRAM_MAX_INPUT_LENGTH_EXCEEDED);
		}
		
		StringBuffer result = new StringBuffer();
		// Amount of bytes in input string
		int inptByteAmount = 0;
		// Temporary StringBuffer for converting bytes to 0-paddy hex values
	    StringBuffer workBuf = new StringBuffer();
	    
	    // First byte in output: input length
	    result.append(formatByte(workBuf, (byte)inpt.length()));
	    inptByteAmount += 2;
	    
	    byte[] inptBytes = null;
	    
		// Convert string input to bytes
		try
		{
			inptBytes = inpt.getBytes(CODESET_NAME);
		}
		catch (UnsupportedEncodingException uee)
		{
		    /* Just don't do anything. This should really never happen anyway,
		     * but in the case of it happening I'd just let the exception pass;
		     * the scrambler would be disabled, so exceptional behaviour should
		     * be triggered. */
		}
	
		// Intersperse input bytes with random bytes
		for( int bytes_read=0; bytes_read < inptBytes.length; bytes_read++ )
		{
			
			// Normal byte, goes at the beginning
			result.append(formatByte(workBuf, inptBytes[bytes_read]));
			inptByteAmount++;
			
			// Random byte, follows the input byte
			result.append(formatByte(workBuf, randomByte()));
			inptByteAmount++;
		
		}
		
		// Add filler
		int filler = inptByteAmount % QUANTIZATION_LENGTH;
		
		for( int i=0; i < filler/4; i++ )
		{
		    
		    // character padded: 0x00
		    result.append("00");
		    
		    // Random characters
		    result.append(formatByte(workBuf, randomByte()));
		    result.append(formatByte(workBuf, randomByte()));
		    result.append(formatByte(workBuf, randomByte()));
		    
		}
		
		return result.toString();
			
	}
	
	/**
	 * Descrambles a string so it can be used again.
	 * 
	 * @param inpt The hex-encoded scrambled input to descramble
	 * @return The descrambled input
	 */
	public static final String descramble(String inpt)
	{
	    
	    if (null == inpt)
	    {
	        // Not what is requested. Better throw rather than
	        // behave in an unexpected way.
		    throw new IllegalArgumentException(PWD_SCRAM_INVALID_STRING);
	    }
	    
	    if (inpt.length() == 0)
	    {
	        // Return zero-length string right away
	        return inpt;
	    }
	    
		if ( inpt.length() == 1 )
		{
		    // This can't be a valid input - all strings with pwd's length 1
		    // would be 2 characters or longer
		    throw new IllegalArgumentException(PWD_SCRAM_INVALID_STRING);
		}
		
		if ( inpt.length() == 2 && !inpt.equals("00") )
		{
		    // This can't be a valid input either - a valid zero-length string
		    // is a string with just a "00" in it
		    throw new IllegalArgumentException(PWD_SCRAM_INVALID_STRING);
		}
		
		if ( inpt.length() == 2 && inpt.equals("00") )
		{
		    // This is a string of length zero, as a max of 0-7 filler random bytes
		    // are allowed
		    return new String();
		}
	    
	    // Find out how many actual characters there are (0-255, unsigned)
	    int charAmount = getByteFromString(inpt.substring(0,2)) & BYTE_MASK;
	    // Total length
	    int totalLen = inpt.length();
	    // Position in hex string
	    int inptPos = 2;
	    // Output byte array - save 2 bytes per input char
	    byte output[] = new byte[charAmount*2];
	    
	    for( int num=0; num < charAmount*2; num++ )
	    {
	        
	        if ( inptPos >= totalLen )
	        {
	            // Advanced to the last input char already, but we're still
	            // not through the array. So this is not what the descrambler
	            // expects.
	            throw new IllegalArgumentException(PWD_SCRAM_INVALID_STRING);
	        }
	        
	        // Bytes with actual contents are at the beginning
	        // of every group of 4, so it's always every second byte.
	        output[num] = getByteFromString(inpt.substring(inptPos, inptPos+2));
	        inptPos += 4;
	        
	    }
	    
	    String result = null;
	    
	    try
		{
			result = new String(output,"UTF-16BE");
		}
		catch ( UnsupportedEncodingException UEE)
		{
		    /* Just don't do anything. This should really never happen anyway,
		     * but in the case of it happening I'd just let the exception pass;
		     * the scrambler would be disabled, so exceptional behaviour should
		     * be triggered. */
		}
		
		return result;

	}
	
	/**
	 * Formats a byte (0-255) so its length is compatible in the hex string
	 * representation. Note that this method reuses the given StringBuffer.
	 * 
	 * @param work StringBuffer in which to build the string to return
	 * @param inpt Byte to format
	 * @return The StringBuffer holding the two-digit hex value of the byte
	 */
	private static final StringBuffer formatByte(StringBuffer work, byte inpt)
	{
	    
		work.delete(0,work.length());
	    
		String inputStr = Integer.toHexString(inpt & BYTE_MASK);
	    if (inputStr.length() == 1)
	    {
	        work.append("0");
	    }
	    work.append(inputStr);
	    
	    return work;
	    
	}
	
	/**
	 * Creates a new random byte to be used
	 * 
	 * @return A random byte
	 */
	private static final byte randomByte()
	{
	    
	    double randomVal = Math.random();
	    return (byte) (randomVal * BYTE_MASK);
	    
	}
	
	/**
	 * Generates a byte from a printable hexadecimal (2-character) string,
	 * i.e. "ff" (-1 as byte), "81" (-127 as byte), or "23" (+35 as byte).
	 * 
	 * @param inputString Hex string from which to create a byte
	 * @return The byte represented by the hex string
	 */
	private static final byte getByteFromString(String inputString)
	{
	    
	    byte returnVal = 0;
	    
	    try
	    {
		    returnVal = (byte) (
		        (byte) (byte)Byte.parseByte(inputString.substring(0,1),16) * 16
		              + Byte.parseByte(inputString.substring(1),16)
		    );
	    }
	    catch( NumberFormatException nfe )
	    {
	        throw new IllegalArgumentException(PWD_SCRAM_INVALID_STRING);
	    }
	    
	    return returnVal;
	    
	}
	
}
