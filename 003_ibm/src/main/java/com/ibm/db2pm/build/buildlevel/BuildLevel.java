/*
 * Splits the comma-separated constant into fields and returns the third as codepart, hyphen-joined
 * to any remaining text or "*undefined*".
 */
package com.ibm.db2pm.build.buildlevel;

public class BuildLevel 
{
  public static final String sCMVCLevel = "build/tools/lib/com/ibm/db2pm/build/buildlevel/BuildLevel.java, pmbuild, pmbuildV320";

  /**
   * Extracts the CMVC level and codepart name out of the constant sCMVCLevel.
   * @return cmvc level
   */
  public static String getLevel()
  {
    // Returned as is when fewer than two commas are found.
    String rc = "*undefined*";
    String cmvcLevel = sCMVCLevel;
    
    if (cmvcLevel != null)
    {
      int index1, index2, index3;
      index1 = cmvcLevel.indexOf(',');
      if (index1 >= 0)
      {
        index2 = cmvcLevel.indexOf(',', index1+1);
        if (index2 >= 0)
        {
          // The current constant has only two commas, so this is -1 and the else branch returns
          // "pmbuildV320-*undefined*".
          index3 = cmvcLevel.indexOf(',', index2+1);
          if (index3 >= 0)
          {
            String codepart = cmvcLevel.substring(index2+1, index3).trim(); 
            // Everything after the third comma, later commas included, becomes the level.
            rc = codepart + "-" + cmvcLevel.substring(index3+1).trim();
          }
          else
          {
            // pmbuild[V320]
            String codepart = cmvcLevel.substring(index2+1).trim();
            rc = codepart + "-" + "*undefined*"; 
          }
        }
      }
    }
    
    return rc;
  } 
}
