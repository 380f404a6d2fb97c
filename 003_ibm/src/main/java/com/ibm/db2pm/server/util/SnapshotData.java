/*
 * Reads one record from a file starting at a byte offset: a long and an int that are only traced,
 * an int length, then that many bytes plus up to 4 more into a buffer of length plus 4. Every
 * failure is logged instead of thrown, so the object is always built, and after a failure the
 * buffer may be null and the size 0. The getters expose that buffer directly or as a stream held
 * in memory.
 */
package com.ibm.db2pm.server.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

class SnapshotData {

    private boolean bReady = false;
    private DataInputStream dataInput = null;

    private byte[] bbuffer;
    private int ibuffersize;


    public SnapshotData( String sFile,  int iOffset) {
        SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "file '" + sFile + "'" +
                                                         "offset=" + iOffset);
        try {
            long lTimeTmp = System.currentTimeMillis();

            // Opens a sequential stream for reading from the specified file.
            dataInput = new DataInputStream( new FileInputStream( sFile));
            // Makes the stream jump to the given offset
            dataInput.skipBytes( iOffset);

            SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "... " + iOffset + " bytes skipped");

            try {
                SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "before readLong");
                // The header is a long and two ints, 16 bytes in all, so with offset 100 the
                // payload starts at byte 116 of the file.
                long lValue = dataInput.readLong();
                SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "after readLong");

                try {
                    int iValue = dataInput.readInt();
                    SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "... lValue=" + lValue + " iValue=" + iValue);

                    ibuffersize = dataInput.readInt();
                    SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "... lValue=" + lValue + " iValue=" +
                                           iValue + " ibuffsize=" + ibuffersize);

                    // With ibuffersize 1000 the array has 1004 bytes; a negative size throws
                    // NegativeArraySizeException, which the inner handler logs, leaving bbuffer
                    // null.
                    bbuffer = new byte[ ibuffersize + 4];
                    // The stored length must be read whole. The 4 bytes after it are read as far
                    // as they exist: the configuration record has none and often ends the file.
                    dataInput.readFully( bbuffer, 0, ibuffersize);
                    // The count read is not checked; bytes it does not fill keep the zero value of
                    // a new array, and at end of file read returns -1 without throwing.
                    dataInput.read( bbuffer, ibuffersize, 4);

                    long lTimeTmp2 = System.currentTimeMillis();
                    long lTime = lTimeTmp2 - lTimeTmp;
                    // Elapsed time since just before the file was opened, so it includes the skip
                    // and header reads.
                    SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "time spend reading buffer from file (ms): " + lTime);

                    bReady = true;

                    SPTraceRouter.println( "SnapshotData", SPTraceRouter.TRACE, "... dataInput.read(area) done");
                } catch ( Exception e) { SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "Exception(1) " + e); }
            } catch ( Exception e) { SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "Exception(2) " + e);
            }
        } catch( EOFException eofe) { SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "EOFException(1) " + eofe);
        } catch( Exception e) { SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "Exception(3) " + e); }

        // Runs after success and after every logged failure; dataInput is still null only when
        // opening the file failed.
        try {
            if ( dataInput != null) {
                dataInput.close();
            }
        } catch( IOException eio) { SPTraceRouter.println( "SnapshotData", SPTraceRouter.ERROR, "IOException(1) " + eio); }
    }

    public DataInputStream getDataInputStream() {
        // The stream covers all ibuffersize + 4 bytes, trailing ones included; if the constructor
        // never allocated the buffer, ByteArrayInputStream throws NullPointerException here.
        return  new DataInputStream( new ByteArrayInputStream( bbuffer));
    }

    public int getDataSize() {
        // Length read from the record header, without the 4 extra bytes; 0 when the header was not
        // read.
        return ibuffersize;
    }

    public byte[] getDataBuffer() {
        // Returns the internal array itself, of length getDataSize() + 4, so changes by the caller
        // are seen by later calls to getDataInputStream.
        return bbuffer;
    }
}
