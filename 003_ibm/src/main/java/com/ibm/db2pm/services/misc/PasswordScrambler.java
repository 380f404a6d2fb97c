package com.ibm.db2pm.services.misc;

import java.io.UnsupportedEncodingException;

public class PasswordScrambler {
  
  private static final int QUANTIZATION_LENGTH = 10; 
  private static final int BYTE_MASK = 0x000000FF;

  private static final String PWD_SCRAM_MAX_INPUT_LENGTH_EXCEEDED   = "Maximum input length exceeded.";
  private static final String PWD_SCRAM_INVALID_STRING = "Invalid scrambled password string";
  private static final String CODESET_NAME = "UTF-16BE";
  
  public static final String scramble(String arg){
    final int maxSerializedStringLength = BYTE_MASK;
    if (arg.length() > maxSerializedStringLength) {
      throw new IllegalArgumentException(PWD_SCRAM_MAX_INPUT_LENGTH_EXCEEDED);
    }
    StringBuffer scrambledResult = new StringBuffer();
    StringBuffer buffer = new StringBuffer();
    //byte array to String conversion  
    int resultHexCounter = 0;
    //Number of characters
    scrambledResult.append(formatByte(buffer, (byte) arg.length()));
    resultHexCounter += 2;    
    byte[] bytes = (byte[]) null;
    try {
      bytes = arg.getBytes(CODESET_NAME);
    } catch (UnsupportedEncodingException noUTF16) {
    }
    
    for (int i=0; i<bytes.length; i++) {
        //bytes
        scrambledResult.append(formatByte(buffer, bytes[i]));
        resultHexCounter += 1;
        //noise byte
        scrambledResult.append(formatByte(buffer, randomByte()));
        resultHexCounter += 1;
    }       
    int gap = resultHexCounter % QUANTIZATION_LENGTH;
        
    for (int i=0; i<(gap/4); i++) {
      //zero padding to fill up to QUANTIZATION_LENGTH 
      scrambledResult.append("00");
      //add the noise bytes 
      scrambledResult.append(formatByte(buffer, randomByte()));
      scrambledResult.append(formatByte(buffer, randomByte()));
      scrambledResult.append(formatByte(buffer, randomByte()));
    }       

    return scrambledResult.toString();
  }
    
  
  //formatByte
  private static final StringBuffer formatByte(StringBuffer b, byte byteBits) {
    b.delete(0, b.length());
    String l = Integer.toHexString(byteBits&BYTE_MASK);
    if (l.length()==1) b.append("0");
    b.append(l);
    return b;
  }  
  
  
  //randomByte() 
  private static final byte randomByte() {
    return (byte) (Math.random() * 255);
  }
  
  
  //mtd getByteFromString
  private static final byte getByteFromString(String byteString) {
  	byte theByte = 0;
  	try {
		  theByte = Byte.parseByte(byteString.substring(0,1), 16);
		  theByte *= 16;
		  theByte += Byte.parseByte(byteString.substring(1),16);
  	} 
  	catch (NumberFormatException e) {
		  throw new IllegalArgumentException(PWD_SCRAM_INVALID_STRING);
  	}  	
  	return theByte;
  }
  
  //mtd descramble 
  public static final String descramble(String arg) {        
    //check syntax of argument
    if (arg == null) {
    	throw new IllegalArgumentException (PWD_SCRAM_INVALID_STRING);      	    			
  	}
    if (arg.length() == 0) {    //argument is empty    	
    	return arg;    	
  	}
    if (arg.length() == 1) {
    	throw new IllegalArgumentException (PWD_SCRAM_INVALID_STRING);      	    			
  	}
    if (arg.length() == 2 && !arg.equals("00") ) {
    	throw new IllegalArgumentException (PWD_SCRAM_INVALID_STRING);
    }
    if (arg.length() == 2 && arg.equals("00")){  //empty String scrambled
		  return new String();
  	}
    
    //argument contains at least the byte containing # of bytes, let's grab it
    byte nrOfChars = getByteFromString(arg.substring(0,2));
       
    int argLength = arg.length();
    int argIndex = 2;
    
    //the rest of the argument are bytes (following by random noise, which we don't want to have)
    //create array with enough space for all characters
    byte[] theBytes = new byte[nrOfChars * 2];
    int nrOfRetrievedBytes = 0;
    
    //get all bytes until nrOfBytes found
    while (nrOfRetrievedBytes < (nrOfChars * 2)) {   
			// check for more data 
    	if (argIndex < argLength) {
        // grab the byte data  	
				theBytes[nrOfRetrievedBytes] = getByteFromString(arg.substring(argIndex,argIndex+2));
				// skip the four hex digits of this byte and its noise byte
				argIndex += 4;
				nrOfRetrievedBytes++;
    	} 
      else {
      	// error; got all filler but not the thing
        throw new IllegalArgumentException(PWD_SCRAM_INVALID_STRING);
      }
    }   
    //convert bytes to string and output string     
    String res = null;
    try {
      res = new String(theBytes , CODESET_NAME);
    } catch (UnsupportedEncodingException noUtf2) {
    }
    return res;
  }  
}
