package com.ibm.db2pm.common;

import com.ibm.datatools.perf.repository.IRsApiTracer;
import com.ibm.datatools.perf.repository.RsApiTracer;

/**
 * This class contains utilities in the OSGI context 
 */
public class CommonOSGIUtilities
{

	// copyright string
	private static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM" + "\n" 
	    + "5724-Y94" 
	    + "\n" + " Copyright IBM Corp. 2010" + " All Rights Reserved.\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with\n"
	    + "IBM Corp.";

	/**
	 * Method traceWithPrintOut
	 * This a proxy method to use the trace method provided by RsApiTracer object
	 * and in addition, to provide an optional instruments to control and print out immediately trace messages
	 * By using the JVM flag "-DrsapiPrintOut=yes" the user has the ability to print out
	 * to System.err if the TraceLevel is an Error level, System.out elsewhere any trace messages
	 *
	 * @param tracer				A RsApiTracer object such as one used to produce standard RSAPI traces
	 * @param traceLevel		    A trace level
	 * @param message				the string to print out
	 */
	public static void traceWithPrintOut (RsApiTracer tracer, IRsApiTracer.TraceLevel traceLevel, String message)
	{
		// The tracer always gets the message; printing is an extra copy, not a replacement.
		tracer.trace(traceLevel,message);
		// The property is read on every call, so setting it at runtime takes effect at once. Only
		// the exact value "yes" enables printing; "YES" or "true" do not.
		String printout = System.getProperty("rsapiPrintOut");
		if(printout!=null&&printout.equals("yes")) 
		{
			// ERROR and FATAL go to System.err; every other level goes to System.out.
			if(traceLevel==IRsApiTracer.TraceLevel.ERROR || traceLevel==IRsApiTracer.TraceLevel.FATAL)
			{
				System.err.println(message);
			}
			else
			{
				System.out.println(message);
			}
		}
	}

}
