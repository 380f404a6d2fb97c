package com.ibm.db2pm.server.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class takes care to read a file and to keep the buffer on the Java Heap for
 * further work. The construction of the object takes care to get all the data to start
 * working
 */
class SnapshotData
{
	private boolean bReady = false;
	private DataInputStream dataInput = null;

	private byte[] bbuffer;
	private int ibuffersize;
	
	/**
	 * File layout after the skipped offset: an 8-byte long and a 4-byte int, both only traced,
	 * then a 4-byte big-endian payload size, then the payload. The constructor never throws:
	 * failures are traced at ERROR level only.
	 */
	public SnapshotData(String file, int offset)
	{
		SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "file '" +  file + "'" + "offset=" + offset );
		try
		{
			long start = System.currentTimeMillis();
            dataInput = new DataInputStream (new FileInputStream (file));

			dataInput.skipBytes( offset );
			SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "... " + offset + " bytes skipped" );			
			try
			{
				SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "before readLong" );
				long lValue = dataInput.readLong();
				SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "after readLong" );				
				try
				{
					int iValue = dataInput.readInt();
					SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "... lValue=" + lValue + " iValue=" + iValue);				
					
					ibuffersize = dataInput.readInt();
					SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "... lValue=" + lValue + " iValue=" + iValue + " ibuffsize=" + ibuffersize );
					
					// Four extra bytes are allocated: a size of 100 gives a 104-byte array, while
					// getDataSize still returns 100.
					bbuffer = new byte[ibuffersize+4];
					
					try
					{
						dataInput.readFully(bbuffer, 0, ibuffersize);
						// the 4 bytes after the payload are read as far as they exist
						dataInput.read(bbuffer, ibuffersize, 4);
					}
					catch ( EOFException eof )
					{
						// the payload is shorter than its size header; report no data
						ibuffersize = 0;
						throw eof;
					}
	
					
					long end = System.currentTimeMillis();
					long difftime = end - start;
					// Logged at ERROR level so the read time shows at every active trace level.
					SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "time spend reading buffer from file (ms): " + difftime );

					// Reached only when every read succeeded. If a failure comes before the
					// allocation, bbuffer stays null and getDataSize returns 0.
					bReady = true;
					SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "... dataInput.read(area) done" );	
				}
				catch ( Exception e2 )
				{
					SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "Exception(1) " + e2);
				}
			}
			catch ( Exception e )				
			{
				SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "Exception(2) "+ e);
			}	
		}
		catch ( EOFException e )
		{
			SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "EOFException(1) " + e );
		}
		catch ( Exception e )
		{
			SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "Exception(3) "+ e);
		}

		// The file is closed on every path. Afterwards the data exists only in bbuffer.
		try
		{
			// the stream is missing when the file could not be opened
			if ( dataInput != null )
	            dataInput.close();
			
		}
        catch ( IOException ioexc )
        {
            SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "IOException(1) " + ioexc );
        }
		
	}
	
	/**
	 * Get us the DataInputStream
	 */
	public DataInputStream getDataInputStream()
	{
		// Each call returns a new stream that starts at byte 0 of the same shared array.
		DataInputStream ret = new DataInputStream (new ByteArrayInputStream (bbuffer));
		return ret;
	}
	
	
	/**
	 * return the size of the data buffer
	 */
	public int getDataSize()
	{
		return ibuffersize;
	}

	/**
	 * return the data buffer
	 */
	public byte[] getDataBuffer()
	{
		return bbuffer;
	}

}
