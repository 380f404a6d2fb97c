/*
 * Detects the operating system once and caches the result as one of the V_OS_* codes in a static
 * field. Detection reads the os.name system property, and also os.arch for Linux, so later calls
 * return the stored code without reading properties again.
 */
package com.ibm.db2pm.peconfig.helper;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * Container for system properties relevant for the PE Config Tool. 
 * Makes property query more efficient.
 */
public class SysPropHelper
{
    
    public static final String K_OS_NAME        = "os.name";
    public static final String K_OS_ARCH        = "os.arch";

    public static final int V_NOT_INITIALIZED   = 0;
    public static final int V_OS_WINDOWS        = 1;
    public static final int V_OS_AIX            = 2;
    public static final int V_OS_HPUX           = 3;
    public static final int V_OS_LINUX          = 4;
    public static final int V_OS_SUNOS          = 5;
    public static final int V_OS_ZLINUX         = 6;  
    public static final int V_OS_UNKNOWN        = 7;

    /**
     * V_NOT_INITIALIZED (0) marks that detection has not run yet. Every detection path stores a
     * non-zero code, so later calls skip detection.
     */
    private static int cOSName = V_NOT_INITIALIZED;
    
    
    
    /**
     * Returns the operating system the tool is running on,
     * determined once and cached.
     * 
     * @return One of the V_OS_* constants.
     */
    public static int getOSName()
    {
        if (cOSName == V_NOT_INITIALIZED)
        {
            String os = System.getProperty(K_OS_NAME);
            
            if (os == null)
            {
                // could not determine os name
                cOSName = V_OS_UNKNOWN;
            }
            else
            {
                // Matching uses lower-case substrings tested in this order: windows, aix, hp-ux,
                // sunos or solaris, then linux. The first hit wins.
                os = NLSUtilities.toLowerCase(os);

                if (os.indexOf("windows") >= 0)
                {
                    cOSName = V_OS_WINDOWS;
                }
                else if (os.indexOf("aix") >= 0)
                {
                    cOSName = V_OS_AIX;
                }
                else if (os.indexOf("hp-ux") >= 0)
                {
                    cOSName = V_OS_HPUX;
                }
                else if (os.indexOf("sunos") >= 0 || os.indexOf("solaris") >= 0)
                {
                    cOSName = V_OS_SUNOS;
                }
                else if (os.indexOf("linux") >= 0)
                {
                    String arch = NLSUtilities.toLowerCase(System.getProperty(K_OS_ARCH));
                    
                    // Only an s390 architecture gives V_OS_ZLINUX; x86 and every other
                    // architecture, for example amd64 or ppc64, map to V_OS_LINUX.
                    if (arch.indexOf("x86") >= 0)
                    {
                        cOSName = V_OS_LINUX;
                    }
                    else if (arch.indexOf("s390") >= 0)
                    {
                        cOSName = V_OS_ZLINUX;
                    }
                    else 
                    {
                        cOSName = V_OS_LINUX;
                    }
                }
                else
                {
                    // Any other name, for example one containing only "mac os x", gives
                    // V_OS_UNKNOWN, which is cached like a known result.
                    cOSName = V_OS_UNKNOWN;
                }
            }
        }
        
        return cOSName;
    }
}
