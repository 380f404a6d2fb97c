package com.ibm.db2pm.services.model.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UTFDataFormatException;

/**
 * This class adds the functionality to a stream of reading UTF-8
 * characters. All called read methods for example read method will converts
 * the UTF-8 multi character bytes to a unicode character. Any other
 * defined functionality from Java Stream will behave like on a normal stream
 * read.
 */
public class UTF8Reader extends Reader {

	private InputStream is = null;
	
	/**
	 * Constructor creates a new UTF8Reader out of
	 * a stream. This stream will be used for reading.
	 * 
	 * @param is stream object
	 */
	public UTF8Reader(InputStream is) {
		this.is = is;
	}
	
	/**
	 * Looks up if the source stream exists and valid, where it
	 * can read data from.
	 * 
	 * @throws IOException throws when stream is null
	 */
	private void checkIfInputStreamOpened() throws IOException {
		if (is==null)
			throw new IOException("Stream not opened");
	}
	
	/**
	 * Closes the deep stream and disposes all objects.
	 */
	public void close() throws IOException {
		checkIfInputStreamOpened();
		is.close();
		is = null;
	}

	/**
	 * Marks the current position in this input stream. 
	 * A subsequent call to the reset method repositions 
	 * this stream at the last marked position so that subsequent 
	 * reads re-read the same bytes.
	 * 
	 * @param readAheadLimit maximum number of bytes to read before reset
	 * @see Reader
	 */
	public void mark(int readAheadLimit) throws IOException {
		checkIfInputStreamOpened();
		is.mark(readAheadLimit);
	}

	/**
	 * Tests if this input stream supports the mark and reset methods.
	 * 
	 * @see Reader
	 */
	public boolean markSupported() {
		boolean supported = false;
		
		if (is!=null) { 
			supported = is.markSupported();
		}
		
		return supported;
	}
	
	/**
	 * Reads the next character from stream and converts it, if
	 * it is a UTF8 multi character, to the unicode character. 
	 * No other conversation will be done, especially
	 * there will be no byte order mark check or conversation.
	 * 
	 * @see Reader
	 */
	public int read()throws IOException {
		checkIfInputStreamOpened();
		int ret = is.read();
		
		if (ret>=0) {
			// Counts the leading one bits of the first byte: 0xxxxxxx gives 0, 110xxxxx gives 2,
			// 1110xxxx gives 3. A lone continuation byte gives 1 and is returned unchanged.
			int bits = 0;
			
			// search the bit count, which indicates how much characters combined
			// should be to one
			while ((ret & (0x80 >> bits)) != 0)
				bits++;
			
			// if bits is > 1 this is a multi byte character and it has to be
			// converted to a unicode character
			if (bits > 1) {
				int[] data = new int[bits-1]; 
				// The payload mask of the lead byte shrinks by one bit per continuation byte.
				// Example: E2 82 AC gives mask 0x0f, then 0x2, 0x82 and 0x20AC.
				int count = 0x3f;
				
				// read the following unicode bytes for this character
				for (int i=0;i<bits-1;i++) {
					data[i] = is.read();
					
					// Each continuation byte must be 10xxxxxx; end of stream here also throws, as
					// -1 has both bits set.
					if (((data[i] & 0x80) == 0x80) &&
							((data[i] & 0x40) == 0)) {
						count = count >> 1;
					} else {
						throw new UTFDataFormatException();
					}
				}
				
				// update value
				ret = ret & count;
				for (int i=0;i<data.length;i++) {
					ret = ret << 6;
					ret |= (data[i] & 0x3f);
				}
			}
		}
		
		// Returns -1 at end of stream; four-byte sequences come back as one value above 0xFFFF.
		return ret;
	}

	public int read(char[] cbuf, int off, int len) throws IOException {
		int retLen = 0;
		
		for (retLen = 0; retLen < len; retLen++) {
			// Fills up to len chars; at end of stream returns the count read so far, or -1 if
			// none was read.
			int c = read();
			if (c < 0)
				return (retLen == 0) ? -1 : retLen;
			cbuf[retLen+off] = (char)c;
		}
		
		return retLen;
	}

	public boolean ready() throws IOException {
		checkIfInputStreamOpened();
		boolean is_ready = false;
		
		if (is.available()!=0) is_ready = true;
		
		return is_ready;
	}

	public void reset() throws IOException {
		checkIfInputStreamOpened();
		is.reset();
	}

	public long skip(long n) throws IOException {
		long count = 0;
		checkIfInputStreamOpened();

		// Stops early when no bytes are available, so fewer than n chars may be skipped.
		while ((count < n) && ready()) {
			skipOne();
			count++;
		}
		
		return count;
	}

	private void skipOne() throws IOException {
		int ret = is.read();
		
		if (ret>=0) {
			int bits = 0;
			
			// search the bit count, which indicates how much characters combined
			// should be to one
			while ((ret & (0x80 >> bits)) != 0)
				bits++;
			
			// Continuation bytes are skipped without checking them.
			if (bits > 1)
				is.skip(bits-1);
		}
	}
}
