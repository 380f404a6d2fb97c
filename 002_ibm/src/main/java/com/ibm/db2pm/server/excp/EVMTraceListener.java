/*
 * Receives trace output as a type code, a class name and text.
 */
package com.ibm.db2pm.server.excp;

public interface EVMTraceListener
{
	void traceData(int type, String class_name, String text);

}
