/*
 * File filter for license key files, accepting any file or directory whose name ends in ".opm_lic"
 * in any letter case, and supplying a matching description text.
 */
package com.ibm.db2pm.installer.utilities;

import java.io.File;
import java.io.FileFilter;

public class LicenseSearchActivationKit implements FileFilter
{

    private static final String OPM_LIC = ".opm_lic";

    @Override
    public boolean accept(File file)
    {
        String fileName = file.getName();            

        if (fileName.toLowerCase().endsWith(OPM_LIC))
        {                
            return true;
        }        
        else     
        {            
            return false;            
        }   
    }    
    
 public String getDescription()
 {
     return "Optim Performance Manager License(*" + OPM_LIC + ")";
 }

}
