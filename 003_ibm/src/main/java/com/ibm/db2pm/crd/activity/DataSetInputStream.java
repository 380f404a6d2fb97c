package com.ibm.db2pm.crd.activity;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that prefixes the data with an HTML header and splits it into
 * records of a fixed length, each followed by a line break.
 */
public class DataSetInputStream 
	extends FilterInputStream {

	private boolean first = true ;	
	private int totalRead = 0 ;	
	private final String header = "<HTML><PRE><FONT SIZE=-1>";
	private int recordLength = 0 ;	
	
	/**
	 * Each output record holds recordLength data bytes plus CR LF, so it is recordLength+2 bytes
	 * long.
	 */
	public DataSetInputStream(InputStream in, int ileRecLen) {
		super(in);
		
		recordLength = ileRecLen ;
	}

	public int available() throws IOException {
		int childValue = 0 ;
		if (! first ) {
			// With 4 bytes available and recordLength 80, this gives 4+2*(4/80) = 4.
			childValue = super.available();
			childValue += 2 * (super.available() / recordLength);
		} else {
			childValue = super.available() + recordLength + 2;
			childValue += 2 * (super.available() / recordLength);
		}
		return( childValue  ) ;
	}

	public int read(byte[] b, int off, int len) throws java.io.IOException {

		int	myByteCount = 0, bytesRead1 = 0, bytesRead2 = 0, bytesRead3 = 0 ;
		
		//  Save off the total read on entry to the method...
		int beginningTotalRead = totalRead ;
		
		// End of data is decided by a read of the wrapped stream returning -1.
		
		//  If this is the first time through, write the HTML prefix and pad the rest of the
		//  visible machine HEX so that the proper blank line follows it.
		if (first) {
			
			//  Set first flag to false so we only get this code one time...
			first = false ;
			
			//  Write the header...
			int i =0;
			for (i=0; (i < header.length()) && (i < len); i++) {
				b[off+i] = (byte) header.charAt(i);
				myByteCount += 1 ;
			}
			
			//  Pad out the rest of the HEX display line...
			for ( i = header.length(); (i < recordLength) && (i < len); i++) {
				b[off+i] = (byte) ' ' ;
				myByteCount += 1 ;
			}
			
			//  Write blank line to signal end of HEX data...
			if (len > myByteCount+1) {
				b[off+myByteCount] = (byte) 0x0d ;
				myByteCount += 1 ;
			}
			if (len > myByteCount+1) {
				b[off+myByteCount] = (byte) 0x0a ;
				myByteCount += 1 ;
			}

		} 
		
		bytesRead1=0 ;
		
		//  If we are not at a record boundary, read and write out the remaining portion of the record...
		int partialLen = totalRead-(totalRead/(recordLength+2))*(recordLength+2) ;
		int recPos = 0 ;
		if ( partialLen > 0 ) {
			if ( partialLen < recordLength )
				bytesRead1 = super.read(b, off+myByteCount, recordLength-partialLen) ;

			if ( bytesRead1 > 0 ) 
				myByteCount += bytesRead1 ;
			if ( partialLen + bytesRead1 < recordLength ) {
				recPos = partialLen + Math.max(bytesRead1, 0) ;
			} else {
				if (partialLen <= recordLength && myByteCount<len) {
					b[off+myByteCount] = (byte) 0x0d ;
					myByteCount += 1 ;
				}
				if (myByteCount<len) {
					b[off+myByteCount] = (byte) 0x0a ;
					myByteCount += 1 ;
				}
			}
		}
		

		//  Now, read the rest of the records...
		bytesRead2 = 0 ;
		// A record is read only while its remainder and a CR fit before len, and a short read is
		// continued until the record is complete.
		while ( (bytesRead2 != -1) && (myByteCount+recordLength-recPos < len) ) {
			bytesRead2 = super.read(b, off+myByteCount, recordLength-recPos) ;

			if (bytesRead2 > 0) {
				if (recPos == 0)
					b[off+myByteCount] = (byte) ' ' ;
				myByteCount += bytesRead2 ;
				recPos += bytesRead2 ;
				if (myByteCount<len && recPos == recordLength) {
					b[off+myByteCount] = (byte) 0x0d ;
					myByteCount += 1 ;
				}
				if (myByteCount<len && recPos == recordLength) {
					b[off+myByteCount] = (byte) 0x0a ;
					myByteCount += 1 ;
					recPos = 0 ;
				}
			}
		} 

		bytesRead3 = 0 ;
		if ( (myByteCount<len))  {
			// The remaining space takes raw bytes, and the next call finishes that record through
			// partialLen.
			bytesRead3 = super.read(b, off+myByteCount, len-myByteCount) ;
			if ( bytesRead3 > 0 ) 
				myByteCount += bytesRead3 ;
		} 
		
		//  Update class variable totalRead...
		totalRead += myByteCount ;
		
		//  Calculate how many bytes were read during this operation...
		myByteCount = totalRead-beginningTotalRead ;
		
		//  Add return code (-1) if no fields...
		if (myByteCount == 0) 
			myByteCount = -1 ;
			
		return (myByteCount) ;
	}
}
