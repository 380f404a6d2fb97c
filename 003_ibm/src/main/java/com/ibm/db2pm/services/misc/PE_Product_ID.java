package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.services.model.CONST;

import java.util.StringTokenizer;

public class PE_Product_ID  implements CONST, Comparable {

    private static final String COPYRIGHT =
            "Licensed Materials - Property of IBM" + "\n"
                + "5724-F89" + "\n"
                + "5724-F90" + "\n"
                + "5655-J49" + "\n"
                + "5655-J50" + "\n"
                + "5697-H82" + "\n"
                + "\n"
                + "(C) Copyright IBM Corp. 1985, 2009." + "\n";

	final static int INFORMATION_UNITS 	= 6;
	final static String DIGIT			= "[0-9]";
	final static String DIGIT1			= "[1-9]";
	final static String LETTER			= "[a-zA-Z]";
	/** UNDEFINED value for all digits */
	public static final short UNDEFINED = -1;
	/** UNDEFINED value for all letters */
	public static final char UNDEFINED_CHAR = (char) 0;

 	private String mPEProductID	= null;
 	private short mPEVersion	= UNDEFINED;
 	private short mPERelease	= UNDEFINED;
 	private short mPEModificationLevel	= UNDEFINED;
 	private short mPEFixpack	= UNDEFINED;
 	private char mPEFunctionIdentification	= UNDEFINED_CHAR;
 	private short mPEBuildLevel	= UNDEFINED;

	static PE_Product_ID pec_Product_ID = null;
    /**
     * creates an PE_Product_ID object based on the PE_Product_ID. It can be created based on either
     * the CMVC Product ID of the class CONST, or the VERSION table ID. The definition is
     * version.release.modificationlevel.fixpack-functionidentification.buildlevel
     *
     * @param pe_product_id
     *
     * @throws InvalidPE_ProductID_Exception if the string does not fulfill one of the formats
     */
    public PE_Product_ID(String pe_product_id) throws InvalidPE_ProductID_Exception {
		mPEProductID	= pe_product_id;
        if (!checkPE_ProductID_String(pe_product_id)) {
        	throw new InvalidPE_ProductID_Exception("The string passed to create an PE_Product_ID object does not fulfill the format (CMVC or VERSION table field)");
        } 	// fi String checking
    }	// public Constructor
    public short getPE_build_level() {return mPEBuildLevel;}
    public short getPE_fixpack() {return mPEFixpack;}
    public char getPE_function_identification() {return mPEFunctionIdentification;}
    public short getPE_modification_level() {return mPEModificationLevel;}
    public String getPE_product_ID() {return mPEProductID;}
    public short getPE_release() {return mPERelease;}
    public short getPE_version() {return mPEVersion;}

    static PE_Product_ID getPE_Client_Product_ID() {
    	if (pec_Product_ID == null) {
    		try {
    			pec_Product_ID = new PE_Product_ID(LEVEL_DRIVERBUILT);
			} catch (InvalidPE_ProductID_Exception e) {
        		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, e.getMessage());
			}
    	}
    	return pec_Product_ID;
    }

    /**
     * Analyze the given string. This can be done on TWO different formats. Strings containing
     * "CONST.java" are parsed in the CMVC format, all others are data coming out of the VERSION table:
     *
     *  VERSION table format:
     *  	"5.0.1.0-b.1000"
     *
     * @param stringToCheck
     * @return false if the given String stringToCheck is detected as being in an invalid format, or else true
     */
    boolean checkPE_ProductID_String(String stringToCheck) {
   		boolean ok = false;
   		if (stringToCheck.indexOf("CONST.java")!=-1) {
   			ok = checkCMVC_Format(stringToCheck);
   		} else
   			ok = checkServerFormat(stringToCheck);
	    return ok;
    }

    /**
     * @param stringToCheck
     * @return true if the string matches the VERSION table format, or else false
     */
    boolean checkServerFormat(String stringToCheck) {
   		boolean ok = false;
   		// parse the thing
   		String [] tokens = stringToCheck.split("\\.");
   		if (tokens.length == 5 && tokens[0].matches(DIGIT) && tokens[1].matches(DIGIT) && tokens[2].matches(DIGIT)) {
   			try {
   				mPEVersion	= Short.parseShort(tokens[0]);
   			} catch (NumberFormatException e) {
   			}
   			try {
	   			mPERelease	= Short.parseShort(tokens[1]);
   			} catch (NumberFormatException e) {
   			}
   			try {
   				mPEModificationLevel	= Short.parseShort(tokens[2]);
   			} catch (NumberFormatException e) {
   			}
			if (tokens[3].matches(DIGIT+"(-"+LETTER+")?")) {
				String [] t2 = tokens[3].split("-");
   				if (t2.length==1 && t2[0].matches(DIGIT)) {	// e.g. "1.1.1.0.1000"
   					try {
			   			mPEFixpack = Short.parseShort(t2[0]);
		   			} catch (NumberFormatException e) {
		   			}
   					mPEFunctionIdentification = UNDEFINED_CHAR;
   				} else if (t2.length==2 && t2[0].matches(DIGIT) && t2[1].matches(LETTER)){ //e.g. "1.1.1.0-c.1000"
   					try {
			   			mPEFixpack = Short.parseShort(t2[0]);
		   			} catch (NumberFormatException e) {
		   			}
   					mPEFunctionIdentification = t2[1].charAt(0);
   				} 	// fi got 2nd part
				if (tokens[4].matches(DIGIT1+DIGIT+"*")) {
					try {
						mPEBuildLevel = Short.parseShort(tokens[4]);
		   			} catch (NumberFormatException e) {
		   			}
					ok= true;
				}	// fi build
    		}
    	}
    	return ok;
    }

    /**
     * @param stringToCheck
     * @return true
     */
    boolean checkCMVC_Format(String stringToCheck) {
   		boolean ok = false;
   		// parse the thing
   		String releaseName = null;
   		String levelName = null;
    	StringTokenizer tokenizer = new StringTokenizer(stringToCheck, ",");
   		tokenizer.nextToken().trim();	// Product
		tokenizer.nextToken().trim();	// PSPS
		releaseName = tokenizer.nextToken().trim();		// name
		if (tokenizer.hasMoreTokens()) levelName = tokenizer.nextToken().trim();	// e.g. B1001

   		try {
   			mPEVersion	= Short.parseShort(releaseName.substring(1, 2));
   		} catch (NumberFormatException e) {
   		}
   		try {
   			mPERelease	= Short.parseShort(releaseName.substring(2, 3));
   		} catch (NumberFormatException e) {
   		}
   		try {
   			mPEModificationLevel	= Short.parseShort(releaseName.substring(3, 4));
   		} catch (NumberFormatException e) {
   		}
		String release2ndPart = releaseName.substring(releaseName.lastIndexOf("_")+1);
  		if (release2ndPart.startsWith("FP")) {
  			try {
  	   			mPEFixpack = Short.parseShort(release2ndPart.substring(2,3));
  			} catch (NumberFormatException e) {
  			}
  			if (release2ndPart.indexOf("HOT")==-1 && release2ndPart.length() > 3) { // function identification only without hotfix, where a letter follows the fixpack
  				mPEFunctionIdentification = release2ndPart.charAt(3);
  			}
  		}else {
  			mPEFixpack = 0;
  		} 	// fi Fixpack or not
  		if (levelName!=null) {
  			try {
  	   			mPEBuildLevel = Short.parseShort(levelName.substring(1));
  			} catch (NumberFormatException e) {
  			}
  		}	// fi build level
		ok = true;
    	return ok;
    } //checkCMVC_Format

    /**
     * Compares the value of this PE Product ID with the value of the given PE Product ID o. Version, release,
     * modification level, fixpack, function identification and build level are compared in this order.
     * A sample is:
     * PE_Product_ID a = new PE_Product_ID("2.2.0.1-A.1000");
     * PE_Product_ID b = new PE_Product_ID("2.2.0.1.1000");
     * PE_Product_ID c = new PE_Product_ID("2.2.1.0.2000");
     * PE_Product_ID d = new PE_Product_ID("2.2.1.1-b.2000");
     * a (a larger than b)
     * a (a smaller than c)
     * a (a smaller then d)
     * b (b smaller than c)
     * b (b smaller than d)
     * c (c smaller than d)
     *
     * @param o an object of type PE_Product_ID against which to compare.
     * @throws IllegalArgumentException if the specified object is not a PE_Product_ID.
     * @return integer value smaller than 0 if the existing PE_Product_ID object is
     * referring to a lower level.
     *					equal to 0 if the existing PE_Product_ID object is referring to the same level.
     *					larger than 0 if the existing PE_Product_ID object is referring to a higher level.
     */
	public int compareTo(Object o) {
        if (!(o instanceof PE_Product_ID)) throw new IllegalArgumentException("o must be instance of PE_Product_ID");
        PE_Product_ID co = (PE_Product_ID) o;
        if (co.getPE_version() != mPEVersion) return co.getPE_version()>mPEVersion?-1:1;
        if (UNDEFINED == mPEVersion) return 0;
        if (co.getPE_release() != mPERelease) return co.getPE_release()>mPERelease?-1:1;
		if (UNDEFINED == mPERelease) return 0;
        if (co.getPE_modification_level() != mPEModificationLevel) return co.getPE_modification_level()>mPEModificationLevel?-1:1;
		if (UNDEFINED == mPEModificationLevel) return 0;
        if (co.getPE_fixpack() != mPEFixpack) return co.getPE_fixpack()>mPEFixpack?-1:1;
		if (UNDEFINED == mPEFixpack) return 0;
  		if (co.getPE_function_identification() != mPEFunctionIdentification) return co.getPE_function_identification()>mPEFunctionIdentification?-1:1;
        if (co.getPE_build_level() != mPEBuildLevel) return co.getPE_build_level()>mPEBuildLevel?-1:1;
        return 0;
	}	// compareTo

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	return mPEProductID;
    }	// method toString

    private static void cmp(PE_Product_ID a, PE_Product_ID b) {
        int cmp = a.compareTo(b);
        if (cmp >0) System.out.println(a+" ist größer als "+b); else
            if (cmp == 0) System.out.println(a + " ist gleich als "+b); else
                if (cmp <0) System.out.println(a+" ist kleiner als "+b);
    }

    public static void main(String [] args) throws Exception {
        PE_Product_ID a = new PE_Product_ID("2.2.0.1-A.1000");
        PE_Product_ID b = new PE_Product_ID("2.2.0.1.1000");
        PE_Product_ID c = new PE_Product_ID("2.2.1.0.2000");
        PE_Product_ID d = new PE_Product_ID("2.2.1.1-b.2000");
        PE_Product_ID e = new PE_Product_ID(LEVEL_DRIVERBUILT);

        cmp(a, b);
        cmp(a, c);
        cmp(a, d);
        cmp(a, e);
        cmp(b, c);
        cmp(b, d);
        cmp(b, e);
        cmp(c, d);
        cmp(c, e);
        cmp(d, e);
    }
} // PE_Product_ID
