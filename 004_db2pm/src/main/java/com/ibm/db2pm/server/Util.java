/*
 * Declares static native methods whose bodies live outside Java, each returning an int, plus the
 * constant THREAD_PWH.
 */
package com.ibm.db2pm.server;

public class Util {

	public final static int THREAD_PWH = 1;

	public static native int createCtx();
	public static native int deleteCtx();
	public static native int attachCtx();
	public static native int detachCtx();

	public static native int setMonitorSwitch(int ctxHandler, boolean onOff);
}
