/*
 * Unchecked exception carrying a numeric error code, whose message is found by reflection on the
 * public ERR_ constants and optionally followed by extra text. Each constructor traces the
 * resolved message as an error on the HEALTH channel as soon as the exception is created.
 */
package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.lang.reflect.Field;

public class HealthControllerException extends RuntimeException {
    
	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"+
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Example Corp. 1985, 2009.\n";
    
    public static final String ERR_1 = "The specified String counter didn't contain a valid number"; 
    public static final String ERR_2 = "The counter was not an IntCounter, DecimalCounter, LongCounter or a StringCounter";
    public static final String ERR_3 = "The exception handler method was not found or its signature is invalid.";    
    
    /**
     * Looked up in hexadecimal, so code 1 maps to ERR_1 and code 10 to ERR_A.
     */
    private int errorCode = 0;
    
    /**
     * Appended to the message after ": " when not null.
     */
    private String appendix = null;
    
    public HealthControllerException(int errorCode) {
    	
    	super();
    	
    	this.errorCode = errorCode;
    	TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "!! " + this.getMessage());
    	
    }

    public HealthControllerException(int errorCode, String appendix) {
        
        super();
        
        this.errorCode = errorCode;
        this.appendix = appendix;
        
        TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "!! " + this.getMessage());
        
    }

    public int getErrorCode() {
        
        return(this.errorCode);
        
    }
    
    // the message text is looked up from the ERR_<hex code> constants of this class
    @Override
    public String getMessage() {
        
        Field errField = null;
        String errorText = "Unknown error";
        
        try {
            
            // getField on the runtime class also finds public ERR_ constants declared in
            // subclasses. If no field matches or reading it fails, the text stays "Unknown error".
            errField = this.getClass().getField("ERR_" + NLSUtilities.toUpperCase(Integer.toHexString(this.errorCode)));
            
            errorText = (String)errField.get((Object)null);
            
        }
        catch(Exception e) {  
        }
        
        if (this.appendix != null) {
            
            errorText += ": " + this.appendix;
            
        }
        
        return(errorText);
        
    }

}
