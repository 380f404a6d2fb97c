/*
 * Builds a version banner: buildProductID turns the client product ID into a dotted identifier,
 * and getBuildDateAndLevel adds a fixed build date that is parsed from a two-digit-year literal
 * and rewritten in the default locale's long date style.
 */
package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.services.model.CONST;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class provides the current build date and level to the monitor.<br>
 * The build date is set at the method 'getBuildDateAndLevel'.
 */
public class BuildDateAndLevelProvider implements CONST
{
    private static final String COPYRIGHT    = "Licensed Materials - Property of IBM\n" + 
                                               "5724-F89\n" + 
                                               "5724-F90\n" + 
                                               "5655-J49\n" + 
                                               "5655-J50\n" + 
                                               "5697-H82\n\n" + 
                                               "(C) Copyright IBM Corp. 1985, 2006.\n" ;
    /**
     * This method returns the current build date and level of the monitor.
     * @return Returns the buildDateAndLevel.
     */
    public static final String getBuildDateAndLevel(){
        SimpleDateFormat inFormat = new SimpleDateFormat("yy/MM/dd");
        
        Date frontEndBD = null;
        try {
            // The literal must match the yy/MM/dd pattern above, or parsing fails and frontEndBD
            // stays null.
            frontEndBD = inFormat.parse("13/05/13");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        
	    // LONG style uses the JVM's default locale, so the date text differs between locales.
	    DateFormat outFormat = DateFormat.getDateInstance(DateFormat.LONG);
	    StringBuffer buffer = new StringBuffer();
	    // The result has the shape " V<id>  (<long date>)", with a leading space and two spaces
	    // before the parenthesis.
	    buffer.append(" V");
	    buffer.append(buildProductID());
	    buffer.append("  (");
	    buffer.append(outFormat.format(frontEndBD));
	    buffer.append(")");
        return buffer.toString();
    }
    
    public static final String buildProductID( ) {
        StringBuffer buffer = new StringBuffer();
        PE_Product_ID id = PE_Product_ID.getPE_Client_Product_ID();
        buffer.append(id.getPE_version()).append(".");
        buffer.append(id.getPE_release()).append(".");
        buffer.append(id.getPE_modification_level()).append(".");
        buffer.append(id.getPE_fixpack());
        if( id.getPE_function_identification() != '\0' ) {
            buffer.append(".").append(id.getPE_function_identification());
        }
        if( id.getPE_build_level() != -1 ) {
            buffer.append("-").append(id.getPE_build_level());
        }
        return buffer.toString();
    }
}
