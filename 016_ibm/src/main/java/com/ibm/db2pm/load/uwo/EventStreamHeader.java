/*
 * Plain holder for the byte order, size and version found at the start of an event stream; all
 * three stay zero until their setters run.
 */
package com.ibm.db2pm.load.uwo;

/**
 * Class for the event stream header.
 */
class EventStreamHeader {

	private int byte_order;
	private long size;
	private long version;
	
public EventStreamHeader() {
	super();
}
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
}
