/*
 * Holds the three values of the stream header, which EventMonitorFile obtains from
 * EventStreamReader.readEventStreamHeader: size, version and byte order. It has only getters and
 * setters and is visible only inside this package. All three values are zero after construction.
 */
package com.ibm.db2pm.uwo.load.util;

class EventStreamHeader {
	private static final String COPYRIGHT=
		 "Licensed Materials - Property of Example Corp\n"
		 +"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
		 + "(C) Copyright Example Corp. 1985, 2009.\n";


//--------------------------------------------------------------------------------------------------------------------------------------
	private  long      size                = 0 ;         // size of this header
	private long     version             = 0 ;
	/**
	 * Stored as int here, while LogHeaderEvent keeps its byte order as a long.
	 */
	private int  byte_order       = 0 ;         // byte order of this event stream
//--------------------------------------------------------------------------------------------------------------------------------------
	public int getByte_order() {
		return byte_order;
	}

	public long getSize() {
		return size;
	}
	public long getVersion() {
		return version;
	}
	public void setByte_order(int newByte_order) {
		byte_order = newByte_order;
	}
	public void setSize(long newSize) {
		size = newSize;
	}
	public void setVersion(long newVersion) {
		version = newVersion;
	}
//--------------------------------------------------------------------------------------------------------------------------------------
	public EventStreamHeader() {
			byte_order    = 0 ;
			size          = 0 ;
			version       = 0 ;
	} //  end of EventStreamHeader
}
