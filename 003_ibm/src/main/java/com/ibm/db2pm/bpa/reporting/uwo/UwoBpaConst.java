/*
 * Shared constants for the reporting code: negative time error codes, an icon path, image and step
 * indexes, and comparison result codes.
 */
package com.ibm.db2pm.bpa.reporting.uwo;

public class UwoBpaConst
{
    // Used to generate an internal error.
    
    public final static int TIME_FORMAT_ERROR = -1;
    
    public final static int TIME_RANGE_ERROR = -2;
    
    public final static int TIME_VALUE_ERROR = -3;
    
    // Icons
    
    public final static String BPA_16_ICON = "gif/new-report.gif";
    
    public final static int NUMBER_OF_GEARS_FOR_ICON = 4;
    
    public final static int IMAGE_RUNNING = 0;
    /**
     * The image indexes are offsets from IMAGE_RUNNING, so they run 0 to 3, and changing
     * IMAGE_RUNNING shifts all four.
     */
    public final static int IMAGE_CHECKED = IMAGE_RUNNING + 1;
    public final static int IMAGE_FAILED  = IMAGE_RUNNING + 2;
    public final static int IMAGE_NOTHING = IMAGE_RUNNING + 3;
    

    public final static int GENERATE_HTML_IMAGE  = 0;
    public final static int GENERATE_XML_IMGAGE  = 1;
    public final static int DOWNLOAD_HTML_IMGAGE = 2;
    public final static int DOWNLOAD_XML_IMGAGE  = 3;
    
    public final static int GENERATE_HTML_STEP  = 0;
    public final static int GENERATE_XML_STEP   = 1;
    public final static int DOWNLOAD_HTML_STEP  = 2;
    public final static int DOWNLOAD_XML_STEP   = 3;
    
    // the range of steps...
    
    public final static int MINIMUM_STEP_NUMBER  = 0;
    /**
     * The range 0 to 3 covers the four step constants, which use the same values as the image
     * constants above.
     */
    public final static int MAXIMUM_STEP_NUMBER  = 3;
    
    public final static int COMPARISON_NO_DIFFERENCE          = 0;
    /**
     * Codes are not in declaration order: a state change is 1, a count change is 2.
     */
    public final static int COMPARISON_STEP_COUNT_CHANGED     = 2;
    public final static int COMPARISON_STEP_STATE_CHANGED     = 1;
    public final static int COMPARISON_PROZESS_STATE_CHANGED  = 3;
}
