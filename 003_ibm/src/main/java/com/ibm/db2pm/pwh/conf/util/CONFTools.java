package com.ibm.db2pm.pwh.conf.util;

/**
 * Static helpers for validating dataset names before they are stored.
 */
public final class CONFTools {
	
	private final static String	COPYRIGHT	= "" + 
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Largest relative generation number accepted. Values above it give PARSE_DS_RGN_OUT_OF_BOUND.
	 */
	public final static short GDG_GENERATION_MAXIMUM = 255 ;

//	 Return values used for dataset validation
	public final static int PARSE_DS_OK					= 0;
	/**
	 * All error codes are negative, so any result other than PARSE_DS_OK means the name was
	 * rejected.
	 */
	public final static int PARSE_DS_NULL				= -1;
	public final static int PARSE_DS_MULTIPLE_TOKEN		= -2;
	public final static int PARSE_DS_UNBALANCED_PARENTHESIS	= -3;
	public final static int PARSE_DS_PARENTHESIS_SEQUENCE	= -4;
	public final static int PARSE_DS_INVALID_PARENTHESIS_POSITION	= -5;
	public final static int PARSE_DS_NOTHING_ENCLOSED	= -6;
	public final static int PARSE_DS_INVALID_MINUS_SIGN_POSITION	= -7;
	public final static int PARSE_DS_RGN_NOT_NUMERIC	= -8;
	public final static int PARSE_DS_RGN_INVALID_LENGTH	= -9;
	public final static int PARSE_DS_RGN_OUT_OF_BOUND	= -10;
	public final static int PARSE_DS_MEMBER_INVALID_LENGTH	= -11;
	public final static int PARSE_DS_MEMBER_INVALID_CHARACTER	= -12;
	public final static int PARSE_DS_RGN_MISSING		= -13;
	public final static int PARSE_DS_NAME_MISSING		= -14; 
	
	
	/**
	   This method can be used to parse a dataset.
	   Parsing a name will give you the validation.
	   This is needed to validate the name of dataset _before_ inserting it into the database
	   This has so NOTHING to do with the name resolution wich happens on the host during run time !!!
	   Parsing a dataset name is simple. There must be no more than one set of parentheses and
	   no more than one dash. The parentheses need to be matched and the closing one must end the name.
	   A name needs to be in front of the parentheses. The enclosed content is either a member name
	   (a letter followed by letters or digits, at most 8 characters) or a relative generation number
	   starting with 0 or a dash followed by digits only.
	   A generation number must not be above 255.
	
	*/
	
	
	public static int parseDataSetName(String dsname) {
	  if (dsname == null) return PARSE_DS_NULL;
	  
	  // Positions below refer to the trimmed name. For "  A(B)  " the ")" sits at index 3, the
	  // last position.
	  StringBuffer inputStream = new StringBuffer(dsname.trim());
	  
	  int bufferLength = inputStream.length();
	  int posLeftParenthesis = -1;
	  int countLeftParenthesis = 0;
	  int posRightParenthesis = -1;
	  int countRightParenthesis = 0;
	  int posMinus = -1;
	  int countMinus = 0;
	  

	  // Search the (, the ) and the - in the string, count them and store their last positions
	  for (int i=0; i<bufferLength; i++) {

	    if (inputStream.charAt(i) == '(') {
	      posLeftParenthesis = i;
	      countLeftParenthesis++;
	    }
	    
	    else if (inputStream.charAt(i) == ')') {
	      posRightParenthesis = i;
	      countRightParenthesis++;
	    }

	    else if (inputStream.charAt(i) == '-') {
	      posMinus = i;
	      countMinus++;
	    }
	  	    
	    }

	  
	  // at most one (, one ) and one - are allowed
	  if ( (countLeftParenthesis > 1) || (countRightParenthesis > 1) || (countMinus > 1) ) {
	    // Duplicates are rejected before any position check, because the loop keeps only the last
	    // position of each character.
	    return PARSE_DS_MULTIPLE_TOKEN;
	  }

	  // Unbalanced number of ( or )
	  if (countLeftParenthesis != countRightParenthesis) {
	    return PARSE_DS_UNBALANCED_PARENTHESIS;
	  }
	  
	    // A name without parentheses is accepted here, dash included: "A-B" returns PARSE_DS_OK.
	    // Blank input also ends here with PARSE_DS_OK.
	    if (countLeftParenthesis > 0) {
	  
	    // Is ( behind )
	    if (posRightParenthesis < posLeftParenthesis) {
	      return PARSE_DS_PARENTHESIS_SEQUENCE;
	    }

	    
	    // Is ) at end of string ?
	    if (posRightParenthesis != (bufferLength -1)) {
	      return PARSE_DS_INVALID_PARENTHESIS_POSITION;
	    }

	    // Is not with ()
	    if (posRightParenthesis == (posLeftParenthesis +1)) {
	      return PARSE_DS_NOTHING_ENCLOSED;
	    }

	    // A "(" at index 0 means no name precedes it.
	    if (posLeftParenthesis == 0) {
				return PARSE_DS_NAME_MISSING;	    	
	    }
	    
	    // Is the - directly behind ( ?
	    if ((countMinus > 0) && (posMinus != (posLeftParenthesis +1)) ) {
	      return PARSE_DS_INVALID_MINUS_SIGN_POSITION;
	    }
	    
	    String enclosedContent = inputStream.substring(posLeftParenthesis +1, posRightParenthesis);
	    		    
	    int enclosedContentLength = enclosedContent.length();
	    // charAt(0) cannot fail here, because empty "()" already returned.
	    char firstChar = enclosedContent.charAt(0);
	    
	    if ( (firstChar == '-') && (enclosedContentLength == 1) ){
	    	return PARSE_DS_RGN_MISSING;
	    }
	    
	    // If it is not starting with 0 or - it must be a member
	    if ( (firstChar != '0') && (firstChar != '-')) {

	      // Length is tested before characters, so "123456789" gives invalid length, not invalid
	      // character.
	      if (enclosedContentLength > 8) {
	    	  return PARSE_DS_MEMBER_INVALID_LENGTH; 
	      }

	      if (!Character.isLetter(firstChar)) {
	    	  return PARSE_DS_MEMBER_INVALID_CHARACTER;
	      }
	      
	      char[] memberName = enclosedContent.toCharArray();
	      for (int i=1; i<memberName.length; i++) {
	    	  if (!Character.isLetter(memberName[i]) && !Character.isDigit(memberName[i])) {
	    		   return PARSE_DS_MEMBER_INVALID_CHARACTER;
	    	  }

	      }

	      return PARSE_DS_OK;
	      
	      }
	    
	    
	    // Only content beginning with '0' or '-' gets here. That first character is skipped and
	    // the rest is read as decimal digits.
	    char[] generationNumber = enclosedContent.toCharArray();
	    double generation = 0;
	    
	    // the digits after the leading 0 or - form the generation number
	    for (int i = 1; i < generationNumber.length; i++) {
	      if (!Character.isDigit(generationNumber[i])) {
					return PARSE_DS_RGN_NOT_NUMERIC; 	       	
	      }
	      else {
	        // Positional value: for "-12" (length 3), i=1 adds 1*10 and i=2 adds 2*1, giving 12.
	        // For "0" the loop does not run and the value stays 0.
	        generation += Character.getNumericValue(generationNumber[i]) * Math.pow(10, enclosedContentLength -1 -i);
	      }
	    }

	    // The digit check runs first, so "-12A45" gives PARSE_DS_RGN_NOT_NUMERIC rather than a
	    // length error. At most "-" plus 3 digits, or "0" plus 2 digits, are allowed.
	    if ( (firstChar =='-') && (enclosedContentLength > 4) ) {
  				return PARSE_DS_RGN_INVALID_LENGTH;
	    }

	    if ( (firstChar =='0') && (enclosedContentLength > 3) ) {
  				return PARSE_DS_RGN_INVALID_LENGTH;
	    }

	  // "-256" passes the length test and is rejected here, while "-255" is accepted.
	  if ((int)generation > GDG_GENERATION_MAXIMUM) {
	    return PARSE_DS_RGN_OUT_OF_BOUND;
	  }

	    
	    return PARSE_DS_OK;
	  }

	return PARSE_DS_OK;

	}

	/**
	 * Interactive test loop reading up to 50 bytes per line and printing the result code; "bye"
	 * ends it. At end of input read returns -1, the String constructor throws, and the program
	 * exits with -1.
	 */
	public static void main (String[] args) {

	  byte[] zeichen = new byte[50];
	  String dsname = null;
	  
	  while (true) {
		
		try {
	
		  System.out.println("=== testcase ===");
		  System.out.print("parse input :\t");
		  int anzahl = System.in.read(zeichen, 0 , 50);
		  dsname = new String(zeichen, 0 , anzahl).trim();
		  if (dsname.equalsIgnoreCase("bye")) {
		  	System.exit(0);
		  }
		  System.out.println("parse output:\t" + parseDataSetName(dsname));
	  } catch (Exception e) {
		System.out.println(e);
		System.exit(-1);
	  }
	  
	  }

	}
	
}
