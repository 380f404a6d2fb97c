package com.ibm.db2pm.server.cmx;

import com.ibm.pdq.tools.CheckLicense;

/**
 * Class checks if Extended Insight is licensed for current environment.
 */

public class ActivationChecker
{

    /**
     * This method checks license for extended insight SW
     * 
     * @deprecated Use isExtendedInsightLUWLicensed() or isExtendedInsightZosLicensed() instead
     * @return true if Extended Insight is licensed
     */
    @Deprecated
    public static boolean isExtendedInsightLicensed()
    {
        // Does not tell LUW from z/OS licensing; new callers should use one of the two specific
        // checks below.
        return CheckLicense.isExtendedInsightLicensed();
    }
    
    /**
     * This method checks if extended insight is licensed for LUW environment
     * 
     * @return true if Extended Insight is licensed for LUW
     */
    public static boolean isExtendedInsightLUWLicensed()
    {
        // Passes the answer from CheckLicense through unchanged; nothing is cached here.
        return CheckLicense.isExtendedInsightLUWLicensed();
    }
    
    /**
     * This method checks if extended insight is licensed for zOS environment
     * 
     * @return true if Extended Insight is licensed for zOS
     */
    public static boolean isExtendedInsightZosLicensed()
    {
        // Passes the answer from CheckLicense through unchanged; nothing is cached here.
        return CheckLicense.isExtendedInsightZosLicensed();
    }
}
