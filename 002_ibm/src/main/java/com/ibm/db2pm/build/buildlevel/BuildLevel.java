/*
 * Builds a short build-level label from the comma-separated CMVC constant by joining its third and
 * fourth fields with a hyphen, or returns "*undefined*" markers when fields are missing.
 */
package com.ibm.db2pm.build.buildlevel;

public class BuildLevel
{
    /********************************************************************************
     * CMVC show, the build information from cmvc is set here
     ********************************************************************************/

    static public final String sCMVCLevel =
      "build/tools/lib/com/ibm/db2pm/build/buildlevel/BuildLevel.java, pmbuild, pmbuildV22, B048";


    /********************************************************************************
     * a method to get the build information
     ********************************************************************************/
    public static String getLevel()
    {
        String cmvcString = sCMVCLevel;
        if (null == cmvcString)
        {
            return "*undefined*";
        }
        // With fewer than three fields there is no third field, so the label is undefined.
        int index = cmvcString.indexOf(',');
        if (index < 0)
        {
            return "*undefined*";
        }
        int index2= cmvcString.indexOf(',', index+1);
        if (index2 < 0)
        {
            return "*undefined*";
        }
        int index3= cmvcString.indexOf(',', index2+1);
        if (index3 < 0)
        {
            // With exactly three fields, the third is kept and the missing fourth is marked
            // undefined.
            return cmvcString.substring(index2+1).trim()+"-*undefined*";
        }

        // The current constant gives "pmbuildV22-B048", and any later commas stay in the fourth
        // part.
        return cmvcString.substring(index2+1, index3).trim()+"-"+
               cmvcString.substring(index3+1).trim();
    }
}
