/*
 * Holds an EventStreamReader, created over a new PipedInputStream with byte order 0, which callers
 * can fetch or replace.
 */
package com.ibm.db2pm.load.uwo;

import java.io.IOException;
import java.io.PipedInputStream;

class EventMonitorPipe {
	
	private EventStreamReader fileDat = null;
	

public EventMonitorPipe(String pipeName) 
throws IOException {
	
	fileDat =	new EventStreamReader (new PipedInputStream(), 0);
}
public EventStreamReader getFileDat() {
	return fileDat;
}
public void setFileDat(EventStreamReader newFileDat) {
	fileDat = newFileDat;
}
}
