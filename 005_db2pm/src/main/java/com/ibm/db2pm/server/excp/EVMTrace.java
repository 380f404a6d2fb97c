package com.ibm.db2pm.server.excp;

import java.util.Calendar;
import java.util.Vector;

/**
 *
 * This class implements functionality that enables tracing of data.
 * 
 */

public class EVMTrace {
    

    /**
    * Constant for errors.
    */
    public final static int TYPE_ERROR   = 1;
    /**
    * Constant for information (default output type of method trace(String data).
    */
    public final static int TYPE_INFO   = 2;
    /**
    * Constant for more detailed information.
    */
    public final static int TYPE_DETAIL   = 3;
    /**
    * Constant signalling flushing of data on a TraceListener.
    */
    public final static boolean FLUSH   = true;
    
    // member variables ---------------------------------------------------------
    private static Vector vListeners = new Vector();
    /**
     * Text collects here across calls with the same type and thread. It is sent out only on flush.
     */
    private static StringBuffer traceBuffer = new StringBuffer();
    private static int traceType = 0;
    private static Thread traceThread = null;
    private static String traceThreadName = null;

    // methods ------------------------------------------------------------------
    /**
    * All EVMTraceListeners that are added by this method get called  
    * when trace(String data, int type) is called.  
    * @param traceListener A EVMTraceListener that is to be added to the Trace 
     */
    static public void addListener(EVMTraceListener traceListener) {
        // Vector methods are synchronized, so adding or removing a listener does not take the
        // class lock.
        vListeners.add(traceListener);
    }
    /**
    * Removes the specified EVMTraceListener.
    * @param traceListener A EVMTraceListener that is to be removed from the Trace 
     */
    public static void removeListener(EVMTraceListener traceListener) {
        vListeners.remove(traceListener);
    }
    /**
     * Buffered text goes to every listener with a time stamp and the name of the thread that
     * buffered it. The buffer is emptied only when at least one listener exists.
     */
    public static final synchronized void flush() {
        if (vListeners.size() > 0 &&
            traceBuffer.length() > 0) {
            for (int i = 0; i < vListeners.size(); i++)  {
                EVMTraceListener listener = (EVMTraceListener) vListeners.elementAt(i);
                // Every listener gets the same text and the type of the buffered data, not the
                // type of the next call.
                listener.traceData(getTime().append(" ").append(traceThreadName).append(" ").append(traceBuffer).toString(), traceType);
            }
            traceBuffer = new StringBuffer();
        }
    }
    
	/**
	 * The format is [HH:mm:ss.SSS]. For example, 9:05:03 and 7 ms gives "[09:05:03.007]".
	 */
	public static StringBuffer getTime()
	{
		Calendar c = Calendar.getInstance();
		int h = c.get(Calendar.HOUR_OF_DAY);
		int m = c.get(Calendar.MINUTE);
		int s = c.get(Calendar.SECOND);
		int ms = c.get(Calendar.MILLISECOND);
		StringBuffer sTime = new StringBuffer();
		sTime.append("[");

		if (h < 10) sTime.append("0").append(h).append(":");
		else sTime.append(h).append(":");
		
		if (m < 10) sTime.append("0").append(m).append(":");
		else sTime.append(m).append(":");
		
		if (s < 10) sTime.append("0").append(s).append(".");
		else sTime.append(s).append(".");
		
		// Milliseconds are padded to three digits.
		if (ms < 10) sTime.append("00").append(ms).append("]");
		else if (ms < 100) sTime.append("0").append(ms).append("]");
		else sTime.append(ms).append("]");
		
		return sTime;
	}

    /**
    * All String data parameters value are sent to each of the EVMTraceListener that are added to list in the Trace.
    * @param data A string of data (a formated text) to be traced 
     */
    static public final synchronized void trace(String data) {
        // With no listeners, data is dropped, not buffered.
        if (vListeners.size() > 0) {
            trace(data, EVMTrace.TYPE_INFO, false);
        }
    }
    
    /**
    * All String data parameters value are sent to each of the EVMTraceListener that are added to list in the Trace.
    * @param data A string of data (a formated text) to be traced 
    * @param type One of the three types which are TYPE_ERROR, TYPE_INFO, or TYPE_DETAIL
     */
    static public final synchronized void trace(String data, int type) {
        if (vListeners.size() > 0) {
            trace(data, type, false);
        }
    }
    
    /**
    * All String data parameters value are sent to each of the EVMTraceListener that are added to list in the Trace.
    * @param data A string of data (a formated text) to be traced 
    * @param type One of the three types which are TYPE_ERROR, TYPE_INFO, or TYPE_DETAIL
    * @param flush Force to output the current buffer, one of the two values can be passed here: true, or false
     */
    static public final synchronized void trace(String data, int type, boolean flush) {
        if (vListeners.size() > 0) {
            // A change of type or thread flushes pending text first, so each chunk sent out has
            // one type and one thread.
            if (traceType != type ||
                Thread.currentThread() != traceThread) {
                flush();
                traceType = type;
                traceThread = Thread.currentThread();
                traceThreadName = Thread.currentThread().getName();
            }     
            traceBuffer.append(data);
            // Passing FLUSH sends the text at once instead of waiting for a type or thread change.
            if (flush == FLUSH) {
                flush();
            }
        }
    }
    /**
    * All String data parameters value are sent to each of the EVMTraceListener that are added to list in the Trace.
    * @param data A string of data (a formated text) to be traced 
    * @param flush Force to output the current buffer, one of the two values can be passed here: true, or false
     */
    static public void trace(String data, boolean flush) {
        // This check runs outside the class lock; the synchronized overload checks again.
        if (vListeners.size() > 0) {
            trace(data, EVMTrace.TYPE_INFO, flush);
        }
    }
    /**
    * All String data parameters value are sent to each of the EVMTraceListener that are added to list in the Trace 
     *@param flush Force to output the current buffer, one of the two values can be passed here: true, or false
     */
    static public final synchronized void trace(boolean flush) {
        // flush sends nothing when there are no listeners or no buffered text.
        if (flush == FLUSH) {
            flush();
        }
    }
}
