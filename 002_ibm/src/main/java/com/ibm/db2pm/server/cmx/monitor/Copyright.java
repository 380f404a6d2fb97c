/*
 * Holds one constant notice text that classes in this package copy into a private field.
 */
package com.ibm.db2pm.server.cmx.monitor;

public interface Copyright
{
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp" + '\n' +
			  "5724-F89" + '\n' + "5724-F90" + '\n' + "5655-J49" + '\n' + "5655-J50" +  '\n'
			  + "5697-H82" + '\n' + '\n'
			  + "(C) Copyright Example Corp. 1985, 2009." + '\n';
}
