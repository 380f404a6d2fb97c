/*
 * Reads event records from a directory of sequentially numbered .evt files as one continuous
 * stream. The constructor opens 00000000.evt, and readHeader must then run once to consume the
 * stream header and the log header, DB header and start events that the getters return. readEvent
 * hands out records one at a time; when a file ends it closes it, opens the next number with the
 * closed reader's byte order, and returns null once that file is missing.
 */
package com.ibm.db2pm.load.uwo;

import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

class EventMonitorFile {
	
	private EventStreamReader fileDat = null;
	private int fileNo;
	
	private String EvmonDirectory = null;

	private EventStreamHeader EvStreamHdr = null;
	private LogHeaderEvent LogHdrEv = null;
	private DBHeaderEvent DBHdrEv = null;
	private StartEvent StartEv = null;
	
	/**
	 * Error code reported when the first event file cannot be opened.
	 */
	static int LC_NO_EVMON_FILE_FOUND = 505;

/**
 * A missing first file and any other I/O error both become the same CRDException, with code 505
 * and return code 201.
 */
public EventMonitorFile(String EvmonDir) throws CRDException {
	
	this.EvmonDirectory=EvmonDir;
	fileNo = 0;
	
	try	{	
					
		this.openNextFile();
		
	} catch (java.io.FileNotFoundException e) {
        throw new CRDException(
        "No event monitor files found in " + EvmonDir + ".",
        e.getMessage(),
        LC_NO_EVMON_FILE_FOUND,
        201); 
		
    } catch (java.io.IOException io) {
        throw new CRDException(
        "No event monitor files found in " + EvmonDir + ".",
        io.getMessage(),
        LC_NO_EVMON_FILE_FOUND,
        201); 
		
	}
}
 
public DBHeaderEvent getDBHdrEv() {
	return DBHdrEv;
}
/**
 * Requires readHeader to have run, because DBHdrEv is null until then.
 */
public String getDbname() {
	return DBHdrEv.getDb_name();
}
public String getEvmonDirectory() {
	return EvmonDirectory;
}

public InputStream getFileDat() {
	return fileDat;
}
public int getFileNo() {
	return fileNo;
}

public LogHeaderEvent getLogHdrEv() {
	return LogHdrEv;
}
 
public StartEvent getStartEv() { 
	return StartEv;
}

/**
 * The name is the directory, the separator, fileNo padded to eight digits and .evt, so fileNo 3 in
 * /ev gives /ev/00000003.evt. fileNo advances only after a previous reader is closed, so the first
 * call opens number 0 with byte order 0.
 */
private void openNextFile() throws java.io.IOException {
	
	String fileName = null;
	int b_order = 0;
	try { 
		// close last opened file
		if (fileDat!=null) {
			b_order = fileDat.getByte_order();
			fileDat.close();
			fileDat = null;        
			fileNo++;
		}   	
    } catch (java.io.IOException e) {}
    
	DecimalFormat f = new DecimalFormat("########");      
    f.setMinimumIntegerDigits(8);
    
    fileName = new String(this.EvmonDirectory);
    fileName = fileName.concat(File.separator).concat(new String(f.format(fileNo))).concat(".evt");
        
    fileDat = new EventStreamReader (new FileInputStream(fileName), b_order);
	
	
}
 
/**
 * Only one rollover happens per call: if the newly opened file ends at once, its EOFException
 * reaches the caller.
 */
public EventRecordHeader readEvent() throws java.io.IOException {
	try {
		return fileDat.readNextEvent();
	} catch (java.io.EOFException e) {
		try{
		this.openNextFile();
		return fileDat.readNextEvent();
		}catch(java.io.FileNotFoundException e1){return null;}
	}
}
 
/**
 * The read order must match the file layout, and each cast throws ClassCastException if a
 * different event type appears at that position.
 */
public void	readHeader(int LL_ID) throws java.io.IOException, CRDException{
	
	CRDTraceRouter.println(4L, 3, 
    "--------------------- ", "INF", 0);
	CRDTraceRouter.println(4L, 3, 
    "Event Stream Header : ", "INF", 0);
	CRDTraceRouter.println(4L, 3, 
    "--------------------- ", "INF", 0);
	
	// read event stream header
	EvStreamHdr = fileDat.readEventStreamHeader();
	// read log header event
	LogHdrEv = (LogHeaderEvent)fileDat.readNextEvent();
	// set LL_ID to the entry in the static field of the super class
	EventRecordHeader.setLL_ID(LL_ID);
	// read DB header event
	DBHdrEv = (DBHeaderEvent)fileDat.readNextEvent();
	// read start event
	StartEv = (StartEvent)fileDat.readNextEvent();
}

}
