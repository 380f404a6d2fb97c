/*
 * Prints a one-line version banner for the server to standard output. The banner combines the
 * version and fix pack constants from Constant with four code-level strings that Util.getCodeLevel
 * derives from fixed descriptors.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.Constant;
import com.ibm.db2pm.server.sp.Util;

public class DB2PMVersion
{
  private final static String COPYRIGHT = "Licensed Materials - Property of IBM "+
                                          "5655-I21 5724-B92 5655-E61 5655-E54 "+
                                          "5724-F89 5724-F90 5655-J49 5655-J50 "+
                                          "5697-H82\n(C) Copyright IBM Corp. "+
                                          "1985, 2004.\n";
  public static void main(String[] args)
  {
    // All four levels are fetched before the branch because both banner variants print every one
    // of them.
    String serverCodeLevel = Util.getCodeLevel("java/com/ibm/db2pm/server/sp/Constant.java, uwoutil, U220_GAHOT, U337");
    String servicesCodeLevel = Util.getCodeLevel("java/com/ibm/db2pm/services/model/CONST.java, jServices, R220_GAHOT, L1203");
    String e2eCodeLevel = Util.getCodeLevel("java/com/ibm/db2pm/e2e/E2EVersion.java, jE2E, N220_GAHOT, E115");
    String buildLevel = Util.getCodeLevel("build/tools/lib/com/ibm/db2pm/build/buildlevel/BuildLevel.java, pmbuild, pmbuildV22, B048");

    // The Fix Pack segment appears only when sFixpak is non-null, non-empty and not "0". A value
    // of "" or "0" takes the else branch, which prints the same banner without that segment. The
    // null test comes first, so equals is never called on null.
    if ((Constant.sFixpak != null) &&
        (!Constant.sFixpak.equals("") && !Constant.sFixpak.equals("0")))
    {
      // with fixpak
      System.out.println("IBM(c) DB2 Performance Expert Server "+
                         Constant.sPMVersion+", "+
                         "Fix Pack "+Constant.sFixpak+", "+
                         "Code Level \""+serverCodeLevel+"\" "+
                         "["+servicesCodeLevel+","+e2eCodeLevel+"], "+
                         "Build Level \""+buildLevel+"\"");
    }
    else
    {
      // without fixpak
      System.out.println("IBM(c) DB2 Performance Expert Server "+
                         Constant.sPMVersion+", "+
                         "Code Level \""+serverCodeLevel+"\" "+
                         "["+servicesCodeLevel+","+e2eCodeLevel+"], "+
                         "Build Level \""+buildLevel+"\"");
    }
  }
}
