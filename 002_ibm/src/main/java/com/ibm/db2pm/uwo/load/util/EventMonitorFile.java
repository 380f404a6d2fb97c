/*
 * Reads the event monitor output in a directory as one continuous record stream, opening files
 * named with an 8-digit zero-padded number plus ".evt" in turn, starting at 00000000.evt. A
 * constructor opens the first file at once. readHeader then reads the stream header and the log
 * header, database header and start events from the current reader. readEvent returns records one
 * by one, switching to the next numbered file on end of file, and returns null once no further
 * file exists. Each new EventStreamReader gets the byte order and codepage of the reader it
 * replaces.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.MessageFormat;

public class EventMonitorFile {



	public static final String COPYRIGHT=
		 "Licensed Materials - Property of Example Corp\n"
		 +"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
		 + "(C) Copyright Example Corp. 1985, 2009.\n";


	//----------------------------------------------------------------------------
	// File descriptor for event monitor file
	//----------------------------------------------------------------------------
	private EventStreamReader fileDat ;


	//----------------------------------------------------------------------------
	// Number of current monitor file
	//----------------------------------------------------------------------------
	private  int fileNo = 0 ;


	//----------------------------------------------------------------------------
	// Directory of event monitor files
	//----------------------------------------------------------------------------
	private String EvmonDirectory = "";



	//----------------------------------------------------------------------------
	// start of event file header information
	//----------------------------------------------------------------------------
	private EventStreamHeader  EvStreamHdr      ;
	/**
	 * The three header events stay null until readHeader has run, so their getters return null
	 * before that.
	 */
	private LogHeaderEvent     LogHdrEv         ;
	private DBHeaderEvent      DBHdrEv          ;
	private StartEvent         StartEv          ;
	//----------------------------------------------------------------------------
	// end of event file header information
	//----------------------------------------------------------------------------



	//==========================================================================================
	// reference to DBHeaderEvent  Object
	//==========================================================================================
	public DBHeaderEvent getDBHdrEv() {
		return DBHdrEv;
	}
	//==========================================================================================
	// reference to LogHeaderEvent Object
	//==========================================================================================
	public LogHeaderEvent getLogHdrEv() {
		return LogHdrEv ;
	}
	//==========================================================================================
	// reference to StartEvent Object
	//==========================================================================================
	public StartEvent getStartEv()
	{
		return StartEv ;
	}
	//==========================================================================================
	// this method gets the current database name
	//==========================================================================================
	public String getDbname() {
		// Uses the database header event, so it throws NullPointerException if readHeader has not
		// been called yet.
		return DBHdrEv.getDb_name();
	}
	//==========================================================================================
	// this method gets the directory name of the evmon files
	//==========================================================================================
	public String  getEvmonDirectory()  {
		return EvmonDirectory ;
	}
	//==========================================================================================
	// this method gets the file descriptor
	//==========================================================================================
	public InputStream getFileDat() {
		// Returns the reader of the file now open, typed as InputStream. After readEvent rolls
		// over to the next file, a reference taken earlier points to a closed stream.
		return fileDat;
	}
	//==========================================================================================
	// this method gets the current file number
	//==========================================================================================
	public int getFileNo() {
		// Starts at 0 and goes up by one at each successful rollover, so it equals the numeric
		// part of the open file's name.
		return fileNo;
	}
	//==========================================================================================
	// Errorcode
	//==========================================================================================
	static final int  LC_NO_EVMON_FILE_FOUND = 505 ;
	//==========================================================================================



	private  TraceRouter2   trcRouter           = null ;
	/**
	 * calendar and peInstData stay null when the two-argument constructor is used, and are handed
	 * as they are to every EventStreamReader this object creates.
	 */
	private  TzCalendar     calendar            = null ;
	private  PEInstanceData peInstData          = null ;




	/**
	 * Opens 00000000.evt in the given directory right away, so a usable reader exists as soon as
	 * construction succeeds.
	 */
	public EventMonitorFile(String EvmonDir, TraceRouter2 trace, TzCalendar cal, PEInstanceData inst)
	throws java.io.IOException
	{
		EvmonDirectory  = EvmonDir;
		trcRouter       = trace ;
		calendar        = cal ;
		fileNo        = 0 ;
		peInstData    = inst ;
		try
		{
			openNextFile();
		}
		catch  (FileNotFoundException e)
		{
			// The directory is the {0} argument of the NO_EVMON_FILES pattern, and the
			// FileNotFoundException message is appended after the formatted text. Error code 88 is
			// passed to EVMIOException.
			Object[]  insert = new Object[1];
			insert[0] = EvmonDirectory;
			throw  new EVMIOException(88   ,
			new MessageFormat(PwhUwoServer_String.getString("NO_EVMON_FILES"))
			.format(insert)
			+ e.getMessage());
		}
	}

	/**
	 * Same as the constructor above but without calendar and instance data, which then reach
	 * EventStreamReader as null.
	 */
	public EventMonitorFile(String EvmonDir, TraceRouter2 trace)
	throws java.io.IOException
	{
		EvmonDirectory  = EvmonDir;
		trcRouter       = trace ;
		fileNo        = 0 ;
		try
		{
			openNextFile();
		}
		catch  (FileNotFoundException e)
		{
			Object[] insert = new Object[1];
			insert[0] = EvmonDirectory;
			throw  new EVMIOException(88   ,
			new MessageFormat(PwhUwoServer_String.getString("NO_EVMON_FILES"))
			.format(insert)
			+ e.getMessage());
		}
	}


	//==========================================================================================
	// this method opens the next operational file
	//==========================================================================================
	private void openNextFile()
	throws IOException
	{
		String fileName   = null  ;
		// On the very first open there is no previous reader, so byte order 0 and a null codepage
		// are passed to EventStreamReader.
		int          b_order    = 0     ;
		String     codepage     = null    ;
		//--------------------------------------------------------------------------------------
		// first close old file if open
		//--------------------------------------------------------------------------------------
		try {
			// Byte order and codepage are read from the old reader before it is closed, so the
			// next file is read with the same settings.
			if(fileDat != null) {
				b_order = fileDat.getByte_order();
				codepage = fileDat.getCodepage_id();

				fileDat.close()  ;
				fileDat=null     ;
				fileNo++ ;
			}
		}
		catch (IOException e) {
		}
		//--------------------------------------------------------------------------------------
		// open new EvFile
		//--------------------------------------------------------------------------------------
		DecimalFormat f = new DecimalFormat("########");
		// Pads with leading zeros to eight digits. For example, fileNo 3 gives "00000003" and the
		// path <directory><separator>00000003.evt.
		f.setMinimumIntegerDigits(8);
		fileName =  EvmonDirectory;
		fileName = fileName + File.separator ;
		fileName = fileName.concat(f.format(fileNo)).concat(".evt");

		// FileInputStream throws FileNotFoundException when the numbered file does not exist.
		// Callers use that to detect the end of the file sequence. When it fails after a rollover,
		// fileDat stays null because the old reader was already cleared.
		fileDat =  new EventStreamReader(new FileInputStream(fileName),b_order, codepage, trcRouter, calendar, peInstData);
	}
	//==========================================================================================
	// this method reads the next operational event
	//==========================================================================================
	public EventRecordHeader  readEvent()
	throws IOException
	{
		// Reads from the current file. On EOFException it opens the next numbered file and reads
		// that file's first record. If there is no next file, it returns null. Other IOExceptions
		// propagate. An EOFException from the newly opened file is not caught here and reaches the
		// caller.
		EventRecordHeader ev ;
		ev = null ;
		try {
			ev =  fileDat.readNextEvent() ;
		} catch (EOFException eof) {
			try {
				openNextFile();
				ev = fileDat.readNextEvent() ;
			} catch (FileNotFoundException e) {
				// no further event monitor file: no more events
			}
		}
		return ev ;
	} // end of readEvent
	//==========================================================================================
	// this method reads the one time headers
	//==========================================================================================
	public void readHeader(int LL_ID) throws DBE_Exception
	{
		// The trace router may be null, so all tracing is guarded.
		if (trcRouter != null) {
			trcRouter.println( TraceRouter2.PWH , 3, "--------------------- ");
			trcRouter.println( TraceRouter2.PWH , 3, "Event Stream Header : ");
			trcRouter.println( TraceRouter2.PWH , 3, "--------------------- ");
		}

		try {
			// Records are read in a fixed order: stream header, log header, database header, start
			// event. The casts throw ClassCastException if a record of another type comes in one
			// of these positions, and that exception is not converted below.
			EvStreamHdr =  fileDat.readEventStreamHeader();

			LogHdrEv    = (LogHeaderEvent) fileDat.readNextEvent() ;
			// The caller's logical log id is stamped onto the log header event.
			LogHdrEv.setLL_ID(LL_ID) ;
			DBHdrEv     = (DBHeaderEvent) fileDat.readNextEvent() ;
			StartEv     = (StartEvent)  fileDat.readNextEvent()  ;

		} catch (IOException  e_io)
		{
			// Any IOException, including end of file before all four headers are read, is wrapped
			// in DBE_Exception with the EVMON_READ_IMPOSSIBLE message.
			throw  new DBE_Exception(e_io,PwhUwoServer_String.getString("EVMON_READ_IMPOSSIBLE"));
		}
	}
}
