/*
 * Prints one line with the server version, an optional fix pack, and code and build levels
 * obtained from four literal build-level strings through Util.getCodeLevel. The fix-pack part
 * appears only when Constant.sFixpak is non-null, non-empty and not "0"; otherwise the same line
 * is printed without it.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.Constant;
import com.ibm.db2pm.server.sp.Util;

public class DB2PMVersion
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
											"(C) Copyright IBM Corp. 1985, 2004.\n";

	public static void main(String[] args)
	{
		String serverCodeLevel = Util.getCodeLevel(
			"java/com/ibm/db2pm/server/sp/Constant.java, uwoutil, U220_GAHOT, U387");
		String serviceCodeLevel = Util.getCodeLevel(
			"java/com/ibm/db2pm/services/model/CONST.java, jServices, R220_GAHOT, L1229");
		// This literal repeats the text of E2EVersion.VERSION_BUILD_LEVEL instead of referencing
		// that constant.
		String e2eCodeLevel = Util.getCodeLevel(
			"java/com/ibm/db2pm/e2e/E2EVersion.java, jE2E, N220_GAHOT, E136");
		String buildLevel = Util.getCodeLevel(
			"build/tools/lib/com/ibm/db2pm/build/buildlevel/BuildLevel.java, pmbuild, pmbuildV22, B048");

		// The null test comes first so equals is never called on null, and "0" counts as no fix
		// pack.
		if (Constant.sFixpak != null && !Constant.sFixpak.equals("")
			&& !Constant.sFixpak.equals("0"))
		{
			System.out.println(
				"IBM(c) DB2 Performance Expert Server " + Constant.sPMVersion +
				", " + "Fix Pack " + Constant.sFixpak +
				", " + "Code Level \"" + serverCodeLevel + "\" " +
					"[" + serviceCodeLevel + "," + e2eCodeLevel + "]" +
				", " + "Build Level \"" + buildLevel + "\"");
		}
		else
		{
			System.out.println(
				"IBM(c) DB2 Performance Expert Server " + Constant.sPMVersion +
				", " + "Code Level \"" + serverCodeLevel + "\" " +
					"[" + serviceCodeLevel + "," + e2eCodeLevel + "]" +
				", " + "Build Level \"" + buildLevel + "\"");
		}
	}
}
