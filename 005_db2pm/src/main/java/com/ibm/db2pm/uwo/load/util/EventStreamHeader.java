/*
 * Holds the size, version and byte order from the start of an event monitor file. EventMonitorFile
 * keeps it after readHeader, while the byte order for later files comes from the reader itself.
 */
package com.ibm.db2pm.uwo.load.util;

class EventStreamHeader {
    private long size              = 0;
    private long version           = 0;
    private int  byte_order        = 0;
    	
    public EventStreamHeader  ()  {
    	super ();

	return;
    }

    public int  getByte_order()  {return byte_order;}
    public long getSize()        {return size;}
    public long getVersion()     {return version;}

    public void setByte_order (int newByte_order)
    {
	this.byte_order = newByte_order;
    }
    
    public void setSize (long newSize) 
    {
        this.size = newSize;
    }
    
    public void setVersion (long newVersion) 
    {
        this.version = newVersion;
    }
    
}
