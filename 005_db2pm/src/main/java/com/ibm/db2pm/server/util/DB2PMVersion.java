/*
 * Command-line entry point that prints one version line to standard output. The line is built from
 * the shared code-level constant and a fixpak value, and the fixpak part is added only when that
 * value is non-empty.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.Constant;

public class DB2PMVersion {

	private static final String	COPYRIGHT	=
		"(C) Copyright IBM Corp. 1985, 2002.\n";

	public  static void main(String args[])  { 
		String	version;
		String	codeLevel = Constant.sCodeLevel;
		String	fixpak    = "7"					;
		if (fixpak != null && !"".equals(fixpak))
			version = new StringBuffer("IBM DB2 Performance Expert Server version V1, code level ")
						.append(codeLevel)
						.append(", fixpak ")
						.append(fixpak).toString()	;
		else 
			version = new StringBuffer("IBM DB2 Performance Expert Server version V1, code level ")
						.append(codeLevel).toString();
		System.out.println(version);
	}
}
