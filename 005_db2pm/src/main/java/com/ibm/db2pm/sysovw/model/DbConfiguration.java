package com.ibm.db2pm.sysovw.model;

public class DbConfiguration {
  
  
    
    /**
     * Read on each call. The three checks below allow nothing while db2pm.systems is unset and use
     * a case-sensitive substring test, so no separator is needed.
     */
    private String getAllowedSystems() {
        return System.getProperty( "db2pm.systems", "" );
    }
    
    public boolean isImsAllowed() {
        if (getAllowedSystems().indexOf("ims") != -1) {
            return true;
        }
        return false;
    }
    
    public boolean isUwoAllowed() {
        if (getAllowedSystems().indexOf("uwo") != -1) {
            return true;
        }
        return false;      
    }
    
    public boolean isZosAllowed() {
        if (getAllowedSystems().indexOf("zos") != -1) {
            return true;
        }
        return false;      
    }

}
