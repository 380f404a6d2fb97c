package com.ibm.db2pm.diagnostics;

import com.ibm.db2pm.diagnostics.model.CONST_Diagnostics;
import com.ibm.db2pm.diagnostics.util.MemorySize;
import com.ibm.db2pm.diagnostics.util.TimeSpan;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Redirects the global TraceRouter output into logFile while recording and restores the previous
 * settings on stop. Also keeps the start date and a duration in milliseconds.
 */
public class Trace implements CONST_Diagnostics {

	// Trace file.
	private File logFile;

	// Trace outputStream.
	private DataOutputStream traceOutputStream;

	// Trace duration an date;
	private Date date;
	/**
	 * Milliseconds. Reset only by start(), so after stop it still holds the last recording's
	 * length.
	 */
	private long duration;

	// BACKUP OF TRACEROUTER SETTINGS.
	private int 		 saved_components;
	/**
	 * Filled by start() and read by stop(). Before any start they hold default zeros, false and
	 * null.
	 */
	private int 		 saved_detailLevel;
	private OutputStream saved_outputStream;
	private boolean      saved_showThreads;
	private boolean      saved_showTimes;

	/**
	 * Constructor.
	 * @param filepath The file in which the trace should be stored.
	 */
	public Trace(String filepath)
	{
		// Initialize the trace file.
		logFile = new File(filepath);
	}

	/**
	 * Add milliseconds to the duration.
	 */
	public void addToDuration(long milliseconds)
	{
		// Add an amount of milliseconds to the current duration.
		duration = duration + milliseconds;
	}

	/**
	 * Delete trace.
	 */
	public void delete()
	{
		// Delete trace.log if exists.
		if(logFile.exists())
		{
			// The result of File.delete is not checked.
			logFile.delete();
		}

	}

	/**
	 * Returns the date at which the trace was started, or the current date if it was never started.
	 * @return date of last started recording or now.
	 */
	public Date getDate()
	{
		// No date set: return the current date.
		if(date == null)
		{
			Calendar cal = Calendar.getInstance();
			return cal.getTime();
		}

		// Return date.
		else
		{
			return date;
		}
	}

	/**
	 * Returns the date of the last started recording as string.
	 * @return The date of the last started recording as string.
	 */
	public String getDateString()
	{
		// Get date and return in short date format.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT );

		// If no date is set the current date is returned.
		return df.format(getDate());

	}

	/**
	 * Return the duration in milliseconds of the last started or ended recording.
	 * @return The duration in milliseconds of the last started or ended recording.
	 */
	public long getDuration()
	{
		return duration;
	}


	/**
	 * Returns the duration of the last started or ended recording as string.
	 * @return The duration of the last started or ended recording as string.
	 */
	public String getDurationString()
	{
		return TimeSpan.format( getDuration());
	}

	/**
	 * Return the file object.
	 * @return The ${@link File} of this trace.
	 */
	public File getFile() { return logFile; }

	/**
	 * Return the filename of the log file.
	 * @return The filename of the log file.
	 */
	public String getFileString() { return logFile.getName(); }


	/**
	 * Reurn the original size in bytes of a trace.
	 * @return The original size in bytes of a trace.
	 */
	public long getSize()
	{
		// Trace written.
		if(logFile.exists() == true)
		{
			// Opening the stream creates the file, so during recording the on-disk length is
			// returned too.
			return logFile.length();
		}

		// Trace is being written.
		else
		{
			// DataOutputStream.size() counts the bytes written through it and stops at
			// Integer.MAX_VALUE.
			return traceOutputStream == null ? 0 : traceOutputStream.size();
		}
	}

	/**
	 * Get the original size of a trace as formatted string. (e.g. 1MB,....).
	 * @return The original size of a trace as formatted string. ( e.g. 1MB,...);
	 */
	public String getSizeString()
	{
		long size = getSize();
		return MemorySize.format(size);
	}


	/**
	 * Starts the tracing and sets the date to now.
	 */
	public void start() throws IOException
	{
		// Mask with the lowest 24 bits set (all components).
		int ALL = 0;
		// Builds a mask of the lowest 24 bits: 24 shift-and-set steps give 2^24 - 1 = 16777215.
		for (int i = 0; i < 24; i++) {
			ALL = (ALL << 1) | 1;
		}

		// Start tracing to specified outputStream.
		traceOutputStream = new DataOutputStream(new FileOutputStream(logFile));

		// BEFORE: Backup TracRouter settings.
		saved_components   = TraceRouter.getComponents();
		// The settings are captured before setTrace replaces them, so stop() can put them back.
		saved_outputStream = TraceRouter.getOutputStream();
		saved_detailLevel  = TraceRouter.getDetailLevel();
		saved_showThreads  = TraceRouter.hasShowThread();
		saved_showTimes	   = TraceRouter.hasShowTimes();

		// Starts the trace.
		TraceRouter.setTrace(ALL, 5, traceOutputStream);
		TraceRouter.setShowThread( true );
		TraceRouter.setShowTimes(  true );

		// Set date.
		Calendar cal = Calendar.getInstance();
		// Taken after the redirection succeeded. getDate falls back to now while this is null.
		date = cal.getTime();

		// Reset duration.
		duration = 0;
	}

	/**
	 * Stops the tracing and restores the original trace settings. The durration will not be set to 0 !
	 */
	public void stop() throws IOException
	{
		// AFTER: Reset traceRouter to the original settings.
		TraceRouter.setTrace(saved_components, saved_detailLevel, saved_outputStream);
		// TraceRouter is pointed back first, so nothing writes to traceOutputStream once it is
		// closed below.
		TraceRouter.setShowThread( saved_showThreads );
		TraceRouter.setShowTimes(  saved_showTimes );

		// Close TraceRouter outputStream.
		traceOutputStream.close();
	}
}
