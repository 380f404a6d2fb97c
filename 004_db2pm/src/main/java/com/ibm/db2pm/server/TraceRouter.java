package com.ibm.db2pm.server;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Simple way to get trace info for the different components. The parent for either a printwriter or a simple print stream.
 */
public class TraceRouter {

	private final static String COPYRIGHT = "CONST_M.COPYRIGHT_SHORT_M";

	/**
	 * All state is static, set by the static block from system properties and changeable later by
	 * setTrace. Output goes to outputStream, or to System.out while that is null.
	 */
	private static PrintWriter writer = null;
	private static OutputStream outputStream = null;
	private static int detailLevel = TraceRouter.NONE;
	private static long components = 0;
	private static String filename = null;

	static {
		// A non-numeric tracerouter.level is reported and leaves detailLevel at NONE; a numeric
		// value is stored as given.
		String setting = System.getProperty("tracerouter.level");
		if (setting != null) {
			int localDetail = 0;
			try {
				localDetail = Integer.parseInt(setting);
				detailLevel = localDetail;
			} catch (NumberFormatException e) {
				System.out.println("Error: tracerouter.level can only have numeric values between 0 and 5");
			}
		}
		// Check for filename
		filename = System.getProperty("tracerouter.target");
		// Without tracerouter.target the file is <db2pe.homedir>/<db2pe.instance>/db2pesrv.trc,
		// e.g. homedir /opt/pe and instance i1 give /opt/pe/i1/db2pesrv.trc with a '/' separator.
		// Without db2pe.homedir filename stays null and nothing is opened; a missing
		// db2pe.instance still makes concat throw.
		if ((filename == null) && (System.getProperty("db2pe.homedir") != null)) {
			filename = System.getProperty("db2pe.homedir");
			filename = filename.concat(System.getProperty("file.separator"));
			filename = filename.concat(System.getProperty("db2pe.instance"));
			filename = filename.concat(System.getProperty("file.separator"));
			filename = filename.concat("db2pesrv.trc");
		}
		// A target of NULL, in any case, opens nothing; outputStream stays null and
		// getOutputStream falls back to System.out.
		if ((filename != null) && (!filename.toUpperCase().equalsIgnoreCase("NULL"))) {
			String upperName = filename.toUpperCase();
			if (upperName.equalsIgnoreCase("STDOUT")) {
				outputStream = System.out;
			} else if (upperName.equalsIgnoreCase("STDERR")) {
				outputStream = System.err;
			} else {
				try {
					// FileOutputStream truncates an existing trace file. If opening fails,
					// outputStream stays null and output goes to System.out.
					outputStream = new FileOutputStream(filename);
				} catch (IOException e) {
					System.out.println("Error: tracerouter.target is not a valid. STDOUT, STDERR or a filename (not enclosed in \"\"): " + filename);
				}
			}
		}
		// Check for components
		String componentSetting = System.getProperty("tracerouter.component");
		if (componentSetting != null) {
			String upperComponents = componentSetting.toUpperCase();
			// Components are '|'-separated, trimmed and case-insensitive; unknown names are
			// reported and skipped. Example: "crd | thread" gives 0x0004 | 0x0010 = 0x0014.
			StringTokenizer tokenizer = new StringTokenizer(upperComponents, "|");
			long localComponents = 0;
			while (tokenizer.hasMoreTokens()) {
				String oneComponent = tokenizer.nextToken();
				oneComponent = oneComponent.trim();
				if (oneComponent.equalsIgnoreCase("GLOBAL")) {
					localComponents = localComponents | TraceRouter.GLOBAL;
				} else if (oneComponent.equalsIgnoreCase("HOSTCONN")) {
					localComponents = localComponents | TraceRouter.HOSTCONN;
				} else if (oneComponent.equalsIgnoreCase("CRD")) {
					localComponents = localComponents | TraceRouter.CRD;
				} else if (oneComponent.equalsIgnoreCase("STATISTIC")) {
					localComponents = localComponents | TraceRouter.STATISTIC;
				} else if (oneComponent.equalsIgnoreCase("THREAD")) {
					localComponents = localComponents | TraceRouter.THREAD;
				} else if (oneComponent.equalsIgnoreCase("SYSPARM")) {
					localComponents = localComponents | TraceRouter.SYSPARM;
				} else if (oneComponent.equalsIgnoreCase("FRAMEWORK")) {
					localComponents = localComponents | TraceRouter.FRAMEWORK;
				} else if (oneComponent.equalsIgnoreCase("DB2COMMAND")) {
					localComponents = localComponents | TraceRouter.DB2COMMAND;
				} else if (oneComponent.equalsIgnoreCase("LOCKING")) {
					localComponents = localComponents | TraceRouter.LOCKING;
				} else if (oneComponent.equalsIgnoreCase("HEALTH")) {
					localComponents = localComponents | TraceRouter.HEALTH;
				} else if (oneComponent.equalsIgnoreCase("EXCP")) {
					localComponents = localComponents | TraceRouter.EXCP;
				} else if (oneComponent.equalsIgnoreCase("PWH")) {
					localComponents = localComponents | TraceRouter.PWH;
				} else if (oneComponent.equalsIgnoreCase("SYSOVW")) {
					localComponents = localComponents | TraceRouter.SYSOVW;
				} else if (oneComponent.equalsIgnoreCase("LAYOUTENGINE")) {
					localComponents = localComponents | TraceRouter.LAYOUTENGINE;
				} else if (oneComponent.equalsIgnoreCase("BPA")) {
					localComponents = localComponents | TraceRouter.BPA;
				} else if (oneComponent.equalsIgnoreCase("SQLACTIVITY")) {
					localComponents = localComponents | TraceRouter.SQLACTIVITY;
				} else if (oneComponent.equalsIgnoreCase("SNAP")) {
					localComponents = localComponents | TraceRouter.SNAP;
				} else if (oneComponent.equalsIgnoreCase("ALL")) {
					// activate trace for all components
					for (int i = 0; i < TraceRouter.NB_COMPONENTS; i++) {
						// Sets the lowest NB_COMPONENTS bits: with 17 the result is 0x1FFFF, the
						// bits GLOBAL through SNAP.
						localComponents = localComponents << 1;
						localComponents = localComponents | 0x01;
					}
					
				} else {
					System.out.println("Error: tracerouter.component has unsupported item " + oneComponent);
				}
			}
			// Everything settled, activate Trace
			components = localComponents;
		}
	}

	/**
	 * @param component The component which is about to get logged
	 * @throws IllegalArgumentException The component does not belong to one of the valid values
	 */
	private static void assertValidComponent(long component) {
		// Exactly one flag is accepted; combined masks such as GLOBAL | CRD, and 0, are rejected,
		// so each call logs for a single component.
		if (component == TraceRouter.GLOBAL || 
			component == HOSTCONN || 
			component == CRD ||
			component == STATISTIC || 
			component == THREAD || 
			component == SYSPARM || 
			component == FRAMEWORK ||
			component == DB2COMMAND ||
			component == LOCKING ||
			component == EXCP ||
			component == PWH ||
			component == HEALTH ||
			component == SYSOVW ||
			component == LAYOUTENGINE ||
			component == BPA ||
			component == SQLACTIVITY ||
			component == SNAP ) {
			// Do nothing, as the component is valid
		} else {
			throw new IllegalArgumentException("TraceRouter: The component has to be ONE of the constants, specified within this class");
		}
	}

	/**
	 * Levels are ordered: a message at level L passes when detailLevel >= L, so with NONE only
	 * level-0 messages pass and COMPLETE lets all through.
	 */
	public final static int NONE = 0;
	public final static int ERROR = 1;
	public final static int CALL = 2;
	public final static int TRACE = 3;
	public final static int DETAILED = 4;
	public final static int COMPLETE = 5;

	/**
	 * Each component owns one distinct bit so several can be OR-ed into the components mask and
	 * tested with &.
	 */
	public final static long GLOBAL = 0x0001;
	public final static long HOSTCONN = 0x0002;
	public final static long CRD = 0x0004;
	public final static long STATISTIC = 0x0008;
	public final static long THREAD = 0x0010;
	public final static long SYSPARM = 0x0020;
	public final static long FRAMEWORK = 0x0040;
	public final static long DB2COMMAND = 0x0080;
	public final static long LOCKING = 0x0100;
	public final static long HEALTH = 0x0200;
	public final static long EXCP = 0x0400;
	public final static long PWH = 0x0800;
	public final static long SYSOVW = 0x1000;
	public final static long LAYOUTENGINE = 0x2000;
	public final static long BPA = 0x4000;
	public final static long SQLACTIVITY = 0x8000;
	public final static long SNAP = 0x10000;
	
	public final static int NB_COMPONENTS = 17; // TODO change this number when adding a component !!

	
	/**
	 * For parameter <code>component</code> a valid value has to be set. In case of an invalid value, an IllegalArgumentException will get thrown
	 * 
	 * @param logged The array to log, it will be logged formatted like the hexeditor
	 */
	public static void dumpHostData(long component, int logLevel, byte[] logged) {
		// Each row is the component name padded to 13, ": ", "[AAAA] " with the hex offset of its
		// first byte, then 16 bytes as "HH ". That is 13 + 2 + 7 + 48 = 70 characters before "| "
		// and CRLF.
		StringBuffer buffer = new StringBuffer();
		byte[] oneLine = new byte[16];
		int counter = 0;
		int dataValue;
		assertValidComponent(component);
		// Checked before any formatting, so nothing is built when output is off. A null array
		// throws NullPointerException only when output is enabled.
		if ((detailLevel < logLevel) || ((component & components) == 0)) {
			// Nothing to do, the output is not desired
			return;
		}
		for (int y = 0; y < oneLine.length; y++) {
			oneLine[y] = 64;
		}
		for (int x = 0; x < logged.length; x++) {
			if (logged[x] < 0) {
				// Signed byte to 0..255, e.g. -1 becomes 255 and prints as FF.
				dataValue = 256 + logged[x];
			} else {
				dataValue = logged[x];
			}
			String hexRep = Integer.toHexString(dataValue).toUpperCase();
			// Add address at the beginning of the row
			if (counter == 0) {
				// Offset of the row's first byte, padded to four hex digits: byte 32 starts row
				// [0020].
				String address = Integer.toHexString(x).toUpperCase();
				while (address.length() < 4) {
					address = "0" + address;
				}
				buffer.append(mapComponentToString(component));
				buffer.append(": ");
				buffer.append("[" + address + "] ");
			}
			// Add leading zeros
			while (hexRep.length() < 2) {
				hexRep = "0" + hexRep;
			}
			buffer.append(hexRep);
			buffer.append(" ");
			// Fill the data list of this line, now
			oneLine[counter] = logged[x];
			if ((oneLine[counter] != 64) && (((oneLine[counter] < 0) ? 256 + oneLine[counter] : oneLine[counter]) < 129)) {
				oneLine[counter] = 111;
			}
			counter++;
			// Each full row of 16 bytes is printed and the buffer reset.
			if (counter == 16) {
				// Close the row and start the next one
				buffer.append("| ");
				buffer.append("\r\n");
				// Print the buffer
				TraceRouter.print(logLevel, buffer.toString());
				counter = 0;
				buffer.setLength(0);
				// Clear out the data array for the next round
				for (int y = 0; y < oneLine.length; y++) {
					oneLine[y] = 64;
				}
			}
		}
		// Only a partial last row remains here; an empty array or a length that is a multiple of
		// 16 prints nothing more.
		if (counter != 0) {
			// Pad the last row to the full width
			while (buffer.length() < 70) {
				buffer.append(' ');
			}
			buffer.append("| ");
			buffer.append("\r\n");
			// Print the buffer
			TraceRouter.print(logLevel, buffer.toString());
		}
	}

	public static long getComponents() {
		return components;
	}

	public static int getDetailLevel() {
		return detailLevel;
	}

	public static OutputStream getOutputStream() {
		// Falls back to System.out whenever no stream is set, including after a failed open or
		// setTrace with components 0.
		if (outputStream == null) {
			return System.out;
		} else {
			return outputStream;
		}
	}

	public static PrintWriter getWriter() {
		// Created lazily over the stream current at that moment and cached until setTrace clears
		// it.
		if (writer == null) {
			writer = new PrintWriter(TraceRouter.getOutputStream());
		}
		return writer;
	}

	/**
	 *  In case of an invalid component, an IllegalArgumentException will get thrown
	 */	
	public static boolean isTraceActive(long component, int logLevel) {
		assertValidComponent(component);
		if ((detailLevel < logLevel) || ((component & components) == 0)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Names are padded to 13 characters so the message column aligns; the longest name,
	 * LAYOUTENGINE, still gets one space.
	 */
	private static String mapComponentToString(long component) {
		StringBuffer nameBuffer;

		if (component == GLOBAL) {
			nameBuffer = new StringBuffer("GLOBAL");
		} else if (component == HOSTCONN) {
			nameBuffer = new StringBuffer("HOSTCONN");
		} else if (component == CRD) {
			nameBuffer = new StringBuffer("CRD");
		} else if (component == STATISTIC) {
			nameBuffer = new StringBuffer("STATISTIC");
		} else if (component == THREAD) {
			nameBuffer = new StringBuffer("THREAD");
		} else if (component == SYSPARM) {
			nameBuffer = new StringBuffer("SYSPARM");
		} else if (component == FRAMEWORK) {
			nameBuffer = new StringBuffer("FRAMEWORK");
		} else if (component == DB2COMMAND) {
			nameBuffer = new StringBuffer("DB2COMMAND");
		} else if (component == LOCKING) {
			nameBuffer = new StringBuffer("LOCKING");
		} else if (component == HEALTH) {
			nameBuffer = new StringBuffer("HEALTH");
		} else if (component == EXCP) {
			nameBuffer = new StringBuffer("EXCP");
		} else if (component == PWH) {
			nameBuffer = new StringBuffer("PWH");
		} else if (component == SYSOVW) {
			nameBuffer = new StringBuffer("SYSOVW");
		} else if (component == LAYOUTENGINE) {
			nameBuffer = new StringBuffer("LAYOUTENGINE");
		} else if (component == BPA) {
			nameBuffer = new StringBuffer("BPA");
		} else if (component == SQLACTIVITY) {
			nameBuffer = new StringBuffer("SQLACTIVITY");
		} else if (component == SNAP) {
			nameBuffer = new StringBuffer("SNAP");
		} else {
			nameBuffer = new StringBuffer("UNKNOWN");
		}
		while (nameBuffer.length() < 13) {
			nameBuffer.append(" ");
		}
		return nameBuffer.toString();
	}

	/**
	 * Write the string <code>message</code> to the output stream data configured for the level <code>logLevel</code>, if that
	 * one is activated, otherwise nothing will happen.
	 * 
	 * @param message the string to write out
	 * @param logLevel The level where to log this line
	 */
	public static void print(int logLevel, String message) {
		// Only the level is checked, not the component. The writer is flushed on every call, even
		// when the message is suppressed.
		if (detailLevel >= logLevel) {
			TraceRouter.getWriter().print(message);
		}
		TraceRouter.getWriter().flush();
	}

	/**
	 * Write the string <code>message</code> to the output stream data, but only if the component is activated for output on that <code>logLevel</code> level.
	 * 
	 * @param component The component on which this output is going to happen
	 * @param message the string to write out
	 * @param logLevel The level where to log this line
	 * @throws IllegalArgumentException  In case of an invalid component, an IllegalArgumentException will get thrown
	 * 
	 */
	public static void println(long component, int logLevel, String message) {
		assertValidComponent(component);
		// Written only when the level passes and the component's bit is in the mask; flushed on
		// every call.
		if (detailLevel < logLevel) {
			// Nothing to do if output is unwanted
		} else if ((component & components) != 0) {
			TraceRouter.getWriter().println(mapComponentToString(component) + ": " + message);
		}
		TraceRouter.getWriter().flush();
	}

	/**
	 * Closes the trace file, if one is open; System.out and System.err stay open.
	 */
	private static void closeTraceFile() {
		if ((TraceRouter.outputStream != null) && (TraceRouter.outputStream != System.out)
				&& (TraceRouter.outputStream != System.err)) {
			try {
				TraceRouter.outputStream.close();
			} catch (IOException e) {
				System.out.println("Error: closing tracefile " + filename);
			}
		}
	}

	/**
	 * Activates the trace for the given components, the detail level and the writer
	 * The output Stream will be also closed, when <code>components</code> equals zero
	 * 
	 * @param components The components for which the trace should be
	 * @param detailLevel The level of output
	 * @param outputStream The output where to write, if this value is <code>null</code>, it will be opened using the settings specified by the system property tracerouter.target
	 */
	public static void setTrace(long components, int detailLevel, OutputStream outputStream) {
		// Both settings are replaced outright; the new mask is not merged with the current one.
		TraceRouter.detailLevel = detailLevel;
		TraceRouter.components = components;
		// A mask of 0 closes the current stream and drops the writer, so the next getWriter wraps
		// the System.out fallback.
		if (TraceRouter.components == 0) {
			// Try to close the stream, if it is open
			closeTraceFile();
			TraceRouter.outputStream = null;
			TraceRouter.writer = null;
		} else if ((TraceRouter.outputStream == null) && (filename != null) && (!filename.equalsIgnoreCase("NULL"))) {
			// Try to open the stream, if it is not yet open
			String upperName = filename.toUpperCase();
			// Re-enabling reopens the target recorded at startup; FileOutputStream truncates the
			// file, so the earlier trace is lost.
			if (upperName.equalsIgnoreCase("STDOUT")) {
				TraceRouter.outputStream = System.out;
			} else if (upperName.equalsIgnoreCase("STDERR")) {
				TraceRouter.outputStream = System.err;
			} else {
				try {
					TraceRouter.outputStream = new FileOutputStream(filename);
					TraceRouter.writer = new PrintWriter(TraceRouter.getOutputStream());
				} catch (IOException e) {
					System.out.println("Error: tracerouter.target is not a valid. STDOUT, STDERR or a filename (not enclosed in \"\"): " + filename);
				}
			}
		}
		// Now apply the stream if sent to the method
		if (outputStream != null) {
			// Runs after the close/open step, so a non-null argument wins even when components is
			// 0; the writer is dropped so the next getWriter wraps the new stream.
			if (TraceRouter.outputStream != outputStream) {
				closeTraceFile();
			}
			TraceRouter.outputStream = outputStream;
			TraceRouter.writer = null;
		}
	}
}
