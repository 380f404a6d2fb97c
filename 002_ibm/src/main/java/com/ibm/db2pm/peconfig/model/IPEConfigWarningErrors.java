/*
 * Defines warning (WC_) and error (EC_) codes, with NO_CODE as zero, and accessors for a code and
 * its plain and localized messages.
 */
package com.ibm.db2pm.peconfig.model;

public interface IPEConfigWarningErrors
{
    int NO_CODE                             = 0;
    
    int EC_MASTER_DB_EXISTS_ALREADY         = 1;
    int WC_CIM_NOT_SUPPORTED                = 2; 
    int WC_INSTANCE_IMPLICIT_DISABLED       = 3;
    int EC_PERFORMANCE_DB_EXISTS_ALREADY    = 4;
    
    int  getCode();
    String  getMessage();
    String  getLocalizedMessage();
}
