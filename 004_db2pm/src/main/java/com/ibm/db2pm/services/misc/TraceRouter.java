package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Static-only trace facility. It reads the system properties tracerouter.level, tracerouter.target
 * and tracerouter.component once, when the class loads, and setTrace can replace all three later.
 * A message is written only when its level is at most the configured level and its component bit
 * is set.
 */
public class TraceRouter
{
	private final static String COPYRIGHT          = "(C) Copyright Acme Ltd. 1985, 2002";
	
	// variables used for output
	private static OutputStream outputStream       = null;
	/**
	 * Created lazily over getOutputStream(). setTrace sets it back to null so the next print wraps
	 * the new stream.
	 */
	private static PrintWriter writer = null;
	
	// constants
	public final static int  NONE            = 0; // only Dump is output
	public final static int  ERROR           = 1; // all error messages are output
	public final static int  CALL            = 2; // messages that record a => (begin)/ <= (end)
	                                              // also record errors
	public final static int  TRACE			 = 3; // every interesting actions are output
	public final static int  DETAILED		 = 4; // details actions including variable contents
	public final static int  COMPLETE        = 5; // everything is output
	
	/**
	 * Each component owns one bit, so a set of them fits in one long mask. println, isTraceActive
	 * and dumpHostData must get exactly one of these, never an OR of several.
	 */
	public final static long GLOBAL          = 1L<<0;
	public final static long HOSTCONN        = 1L<<1;
	public final static long CRD             = 1L<<2;
	public final static long STATISTIC       = 1L<<3;
	public final static long THREAD          = 1L<<4; 
	public final static long SYSPARM         = 1L<<5; 
	public final static long FRAMEWORK       = 1L<<6;	
	public final static long DB2COMMAND      = 1L<<7;  
	public final static long LOCKING         = 1L<<8; 
	public final static long HEALTH          = 1L<<9;
	public final static long EXCEPTIONP      = 1L<<10;
	public final static long PWH             = 1L<<11;
	public final static long SYSOVW          = 1L<<12;
	public final static long LAYOUTENGINE    = 1L<<13;
	public final static long BPA             = 1L<<14;
	public final static long SQLACTIVITY	 = 1L<<15;
	
	/**
	 * Must equal the number of bit constants above, because ALL sets this many low bits: 16 gives
	 * 0xFFFF, bits 0 to 15.
	 */
	public final static int  NB_COMPONENTS   = 16;   // for the trace components - this is what should be modified
	                                                 // each time a new component is added! 
	
	// init of detail level
	private static int detailLevel = 0;
	static {
		// Static initializers run in textual order, so the detailLevel declaration must stay above
		// this block or its "= 0" would overwrite the parsed value. A non-numeric value leaves the
		// level at 0, and numbers outside 0 to 5 are accepted unchanged.
		String tmp = System.getProperty("tracerouter.level");
		if (tmp != null)
		{
			try {
				detailLevel = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				System.out.println("Error: tracerouter.level can only have numeric values between 0 and 5");
			}
		}
	}
	
	// init of output stream
	static {
		String tmp2 = System.getProperty("tracerouter.target");
		// An absent value, or "NULL" in any case, leaves outputStream null, and getOutputStream
		// then falls back to System.out.
		if (tmp2 != null && !tmp2.toUpperCase().equalsIgnoreCase("NULL"))
		{
			String tmp3 = tmp2.toUpperCase();
			// if the target is "STDOUT"
			if (tmp3.equalsIgnoreCase("STDOUT"))
			{
				outputStream = System.out;
			}
			// the target is "STDERR"
			else if (tmp3.equalsIgnoreCase("STDERR"))
			{
				outputStream = System.err;
			}
			// it must be a file,
			else
			{
				try {
					// Uses the value as given, not the upper-cased copy, so the file name keeps
					// its case. If opening fails, outputStream stays null and tracing goes to
					// System.out.
					outputStream = new FileOutputStream(tmp2);
				} catch (IOException e) {
					System.out.println("Error: tracerouter.target is not a valid. " +
						"STDOUT, STDERR or a filename (not enclosed in \"\")");
				}
			}
		}
	}
	
	// init of components
	private static long components = 0;
	static {
		// Tokens are split on "|", trimmed and matched in any case, e.g. "crd | health" gives
		// CRD|HEALTH = 0x204. Unknown tokens are reported and skipped. The components declaration
		// must stay above this block for the same ordering reason as detailLevel.
		String tmp4 = System.getProperty("tracerouter.component");
		if (tmp4 != null)
		{
			String tmp5 = tmp4.toUpperCase();
			StringTokenizer st = new StringTokenizer(tmp5, "|");
			long tmpComponents = 0;
			while (st.hasMoreTokens()) {
				String t = st.nextToken().trim();
				if (t.equalsIgnoreCase("GLOBAL"))          {tmpComponents |= GLOBAL; }
				else if (t.equalsIgnoreCase("HOSTCONN"))        {tmpComponents |= HOSTCONN; }
				else if (t.equalsIgnoreCase("CRD"))            {tmpComponents |= CRD; }
				else if (t.equalsIgnoreCase("STATISTIC"))      {tmpComponents |= STATISTIC; }
				else if (t.equalsIgnoreCase("THREAD"))         {tmpComponents |= THREAD; }
				else if (t.equalsIgnoreCase("SYSPARM"))	   {tmpComponents |= SYSPARM; }
				else if (t.equalsIgnoreCase("FRAMEWORK"))      {tmpComponents |= FRAMEWORK; }
				else if (t.equalsIgnoreCase("DB2COMMAND"))     {tmpComponents |= DB2COMMAND; }
				else if (t.equalsIgnoreCase("LOCKING")) {tmpComponents |= LOCKING; }
				else if (t.equalsIgnoreCase("HEALTH")) {tmpComponents |= HEALTH; }
				else if (t.equalsIgnoreCase("EXCEPTIONP")) {tmpComponents |= EXCEPTIONP; }
				else if (t.equalsIgnoreCase("PWH")) {tmpComponents |= PWH; }
				else if (t.equalsIgnoreCase("SYSOVW")) {tmpComponents |= SYSOVW; }
				else if (t.equalsIgnoreCase("LAYOUTENGINE")) {tmpComponents |= LAYOUTENGINE; }
				else if (t.equalsIgnoreCase("BPA")) {tmpComponents |= BPA; }
				else if (t.equalsIgnoreCase("SQLACTIVITY")) {tmpComponents |= SQLACTIVITY; }
				else if (t.equalsIgnoreCase("ALL")) 
				{
					// Shifts in NB_COMPONENTS one-bits after whatever was already collected, so
					// the low 16 bits always end up set.
					for (int i=0; i<NB_COMPONENTS; i++)
					{
						tmpComponents = tmpComponents << 1;
						tmpComponents |= 0x01;
					}
				}
				else 
				{
					System.out.println("Error: tracerouter.component has unsupported item " + t);
				}
			}
			// Assigned only when the property exists. Otherwise the mask stays 0 and nothing is
			// traced until setTrace.
			components = tmpComponents;
		}
	}
	
	
	/**
	 * Throws for anything that is not exactly one component constant, including 0 and combined
	 * masks such as CRD|HEALTH.
	 */
	private static void assertValidComponent(long component)
	{
		if (   component != HOSTCONN 
			&& component != CRD
			&& component != STATISTIC
			&& component != THREAD
			&& component != SYSPARM
			&& component != FRAMEWORK
			&& component != DB2COMMAND
			&& component != LOCKING
			&& component != EXCEPTIONP
			&& component != PWH
			&& component != HEALTH
			&& component != SYSOVW
			&& component != LAYOUTENGINE 
			&& component != BPA 
			&& component != SQLACTIVITY 
			&& component != GLOBAL

			)
			
		{
			throw new IllegalArgumentException("TraceRouter: The component has " +
                "to be ONE of the constants, specified within this class");
		}
	}

	/**
	 * Writes data as a hex dump with 16 bytes per line. Each line holds the padded component name,
	 * the offset of its first byte, the bytes in hex, then "| " and the translated text column. An
	 * invalid component throws even when tracing is off.
	 */
	public static void dumpHostData(long component, int detailedLevel, byte[] data)
	{
		ConversionTable conv = new ConversionTable(); 
		StringBuffer buf = new StringBuffer();
		byte[] txt = new byte[16];
		int x = 0;
		String str1 ="";
		String str2 = "";
		//----------------------------------------------
		assertValidComponent(component);
		//----------------------------------------------
		if (detailedLevel <= TraceRouter.detailLevel && (component & components) != 0) {
			for(int i = 0 ; i < txt.length ; i++)
				txt[i] = 64;
			for(int i = 0 ; i < data.length ; i++){
				// Maps signed bytes to 0..255 before the hex conversion, e.g. -16 becomes 240 and
				// prints as F0. A single digit such as A is padded to 0A.
				str1 = Integer.toHexString((int) (data[i] < 0 ? (256 + data[i]) : data[i])).toUpperCase();
				if(x == 0) {
					// i is a multiple of 16 here, e.g. 32 gives "20", padded to "0020". Offsets
					// above FFFF print with more digits.
					str2 = Integer.toHexString(i).toUpperCase();
					while(str2.length() < 4)
						str2 = "0" + str2;
					buf.append(mapComponentToString(component));
					buf.append(": [");
					buf.append(str2);
					buf.append("] ");
				}
				while(str1.length()< 2)
					str1 = "0" + str1;
				buf.append(str1);
				buf.append(" ");
				txt[x] = data[i];
				// bytes below 129 other than the space are shown as placeholder
				if(txt[x] != 64 && (txt[x]<0?(256+txt[x]):txt[x]) < 129)
					txt[x] = 111;
				x++;
				if(x == 16){
					buf.append("| ");
					buf.append(conv.translate(txt));
					buf.append("\r\n");
					// print applies only the level test, since the component test was already done
					// above.
					print(detailedLevel,buf.toString()); 
					x = 0;
					buf.setLength(0);
					// Resets the text buffer so a short last line shows no bytes left over from
					// the previous line.
					for(int y = 0 ; y< txt.length ; y++)
						txt[y] = 64;
				}
			}
			if(x != 0){
				// Pads a short last line so its text column lines up. A full line is 13 + 3 + 4 +
				// 2 + 16 × 3 = 70 characters before "| ".
				while(buf.length()< 70)
					buf.append(' ');
				buf.append("| ");
				buf.append(conv.translate(txt));
				buf.append("\r\n");
				print(detailedLevel,buf.toString());
			}
		}
	}
	
	/**
	 * Returns the active components
	 */
	public static long getComponents() {
		return components;
	}
	
	/**
	 * Returns the detail level
	 */
	public static int getDetailLevel() {
		return detailLevel;
	}
	
	/**
	 * get the OutputStream
	 */
	public static OutputStream getOutputStream()
	{
		if (outputStream == null) {
			return System.out;
		} else {
			return outputStream;
		}
	}
	
	/**
	 * Returns the writer, instanciates one if necessary
	 */
	private static PrintWriter getWriter() 
	{
		if (writer == null) {
			writer = new PrintWriter(getOutputStream());
		}
		return writer;	
	}
	
	/**
	 * Returns whether the messages coming from component at level detailLevel 
	 * will be output
	 */
	public static boolean isTraceActive( long component, int detailedLevel)
	{
		//----------------------------------------------
		assertValidComponent(component);
		//----------------------------------------------
		return (detailedLevel <= TraceRouter.detailLevel && (component & components) != 0);
	}
	
	
	/**
	 * Map the unique long constant of an outputted component to the component
	 * name (used in trace messages)
	 */
	private static String mapComponentToString(long component)
	{
		StringBuffer tmp;
		if      (component == GLOBAL)          {tmp = new StringBuffer("GLOBAL");}	
		else if (component == HOSTCONN)        {tmp = new StringBuffer("HOSTCONN");}
		else if (component == CRD)             {tmp = new StringBuffer("CRD");}
		else if (component == STATISTIC)       {tmp = new StringBuffer("STATISTIC");}
		else if (component == THREAD)		   {tmp = new StringBuffer("THREAD");}
		else if (component == SYSPARM)		   {tmp = new StringBuffer("SYSPARM");}
		else if (component == FRAMEWORK)       {tmp = new StringBuffer("FRAMEWORK");}
		else if (component == DB2COMMAND)      {tmp = new StringBuffer("DB2COMMAND");}
		else if (component == LOCKING)		   {tmp = new StringBuffer("LOCKING");}
		else if (component == EXCEPTIONP)	   {tmp = new StringBuffer("EXCEPTIONP");}
		else if (component == PWH)             {tmp = new StringBuffer("PWH");}
		else if (component == HEALTH)          {tmp = new StringBuffer("HEALTH");}
		else if (component == SYSOVW)          {tmp = new StringBuffer("SYSOVW");}
		else if (component == LAYOUTENGINE)    {tmp = new StringBuffer("LAYOUTENGINE");}
		else if (component == BPA)             {tmp = new StringBuffer("BPA");}
		else if (component == SQLACTIVITY)	   {tmp = new StringBuffer("SQLACTIVITY");}
		
		else
			tmp = new StringBuffer("UNKNOWN");
		
		// fill in with spaces to get consistent output
		while (tmp.length() < 13)
		{
			// 13 is one more than the longest name, LAYOUTENGINE, so message text always starts in
			// the same column.
			tmp.append(" ");
		}
		
		return tmp.toString();
	}
	
	/**
	 * Prints a message, if the level is greater or equal the configVal
	 */
	public static void print(int detailedLevel, String msg)
	{
		if (TraceRouter.detailLevel >= detailedLevel) {
			getWriter().print(msg);
		}
		// Flushes on every call, filtered or not, so trace text reaches the target without waiting
		// for a buffer to fill.
		getWriter().flush();
	}
	
	/**
	 * Prints a message, if the level is greater or equal the configVal and
	 * if the passed component is monitored
	 */
	public static void println(long component, int detailedLevel, String msg)
	{
		//----------------------------------------------
		assertValidComponent(component);
		//----------------------------------------------
		if (TraceRouter.detailLevel >= detailedLevel && 
			(component & TraceRouter.components) != 0)
		{
			getWriter().println(mapComponentToString(component) + ": " + msg);
		}
		getWriter().flush();
	}



	/**
	 * Sets the active components, the DetailLevel, the OutputStream
	 * Note: the DetailLevel will be applied also when the global component is 
	 * not set
	 * If you do not want to change the OutputStream, call the method with
	 * Null as outputStream
	 */	
	public static void setTrace(long activeComponents, int level, OutputStream outputStream)
	{
		// Takes effect on the next call. Neither value is checked against the constants.
		detailLevel = level;
		components = activeComponents;
		// has the OutputStream to be changed
		if (outputStream != null)
		{
			TraceRouter.outputStream = outputStream;
			// The old writer is dropped unclosed, so the previous stream stays open and remains
			// the caller's to close.
			TraceRouter.writer = null;
		}
	}
	
}
