package com.ibm.db2pm.services.model.xml;

import com.ibm.db2pm.services.model.CONST_M;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class UniversalReader extends Reader implements CONST_M
{
	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002";
		
	private BufferedInputStream bis = null;
	private UTF8Reader utf = null;
	private boolean ansi = false;
	private boolean swap = false;
	
  /**
   * Class constructor.
   * @param in input stream
   * @exception	IOException wether the input stream could not be opened 
   * or an error occurred while reading from the input stream.
   */
	public UniversalReader(InputStream in) throws IOException
	{
		super();
		bis = new BufferedInputStream(in);
		// The mark covers the two probe bytes so the stream can be rewound when they are not a
		// byte-order mark.
		bis.mark(2);
		int first = bis.read();
		int second = bis.read();
		if(first == 0xff && second == 0xfe){
			// Bytes FF FE mean the low byte comes first. The two mark bytes are consumed and never
			// returned by read().
			swap = true;
		}
		else if(first == 0xfe && second == 0xff){
			swap = false;
		}
		else{
			bis.reset();
			utf = new UTF8Reader(bis);
			try{
				int firstUTF = (char)utf.read();
				if (firstUTF == 0xfffe){
					swap = true;
				}	
				else if (firstUTF == 0xfeff){
					swap = false;
				}
				else{
					// Not a mark either way, so the stream is rewound to its first byte and read
					// one byte per character.
					bis.reset();
					utf = null;
					ansi = true;
				}
			}
			catch (IOException e){
				bis.reset();
				utf = null;
				ansi = true;
			}
		}	
	}

	private void checkIfInputStreamOpened() throws IOException
    { 
    	if (bis == null) {
			throw new IOException("The stream is not opened");
    	}
    }
  
    /**
    * Close the stream.
    *
    * @exception IOException wether the input stream could not be closed.
    */
  	public void close() throws IOException
  	{
	    checkIfInputStreamOpened();
	    bis.close();
	    // A null stream marks the reader closed. Later calls then throw through
	    // checkIfInputStreamOpened, including a second close().
	    bis = null;
	    utf = null;
  	}
  		
    /**
    * Mark the present position in the stream. Subsequent calls to reset() will attempt to reposition the stream to this
	* point. Not all character-input streams support the mark() operation.
	*
    * @param	readAheadLimit Limit on the number of characters that may be read while still preserving the mark. After
	* 						   reading this many characters, attempting to reset the stream may fail.
    * @exception IOException wether the input stream had a problem on mark or the mark is not supported.
    */
  	public void mark(int readAheadLimit) throws IOException
  	{
	    checkIfInputStreamOpened();
	    if (utf != null) {
	    	utf.mark(readAheadLimit);
	    }
	    else {
	    	bis.mark(readAheadLimit);
	    }
  	}

    /**
    * Tell whether this stream supports the mark() operation.
	* 
	* @return <code>boolean</code> wether the mark is supported.
	*/
  	public boolean markSupported()
  	{
	    if (bis != null) {
	    	if (utf != null) {
	    		return utf.markSupported();
	    	}
	    	else {
	    		return bis.markSupported();
	    	}
	    }
	    else {
	    	// Reports false after close() instead of throwing.
	    	return false;
	    }
  	}
  		
    /**
    * Read a single character. This method will block until a character is available, an I/O error occurs, or the end
	* of the stream is reached.
	* 
	* @return int It returns the character read, as an integer in the range 0 to 65535 (0x00-0xffff), or -1 if the
	* 		   end of the stream has been reached
    * @exception IOException wether the input stream had a problem on read or the input stream is not available.
    */
  	public int read() throws IOException
  	{
		int value = 0;
	    checkIfInputStreamOpened();
	    if (utf == null) {
			if (ansi) {
				int c1 = bis.read();
		        if (c1 == 0x5C){ //Backslash
					// A limit of 5 covers the 'u' plus four hex digits, so a failed escape can
					// rewind to just after the backslash.
					bis.mark(5);		
					int c2 = bis.read();
					if(c2 == 0x75 || c2 == 0x55){//u || U
						StringBuffer sb = new StringBuffer();
						while (sb.length() < 4){
					        sb.append((char)bis.read());	
					    }
						try{
						    int hex=Integer.parseInt(sb.toString(),16);
						    return (char)hex;	
						}
						catch (NumberFormatException e){
							// no unicode escape, return the backslash alone
							bis.reset();
						}
					}
					else{
						bis.reset();
					}
		        }	
				return c1;    	
			}
			int	first_byte = bis.read();
	        int second_byte = bis.read();
	        if (swap) {
	        	// With swap, the bytes 0x41, 0x00 give 0x0041.
	        	value = second_byte << 8 | first_byte;
	        }
	        else {
	        	value = first_byte << 8 | second_byte;
	        }
	    }
	    else {
		    value = utf.read();
			if (swap && value != -1) {
				// Exchanges the two bytes of the character, for example 0x4100 becomes 0x0041.
				value = (((value & 0xff00) >> 8) | ((value & 0x00ff) << 8));
			}
	    }
  		return value;
  	}

    /**
    * Read characters into a portion of an array. After the first character it reads as long as
    * the bytes of a whole character are available in the underlying stream.
	* 
	* @return int Returns an integer representing the number of characters actually read, 
	* 			  or -1 if the end of the stream has been reached.
    * @exception IOException wether the input stream had a problem on read or the input stream is not available.
    */
  	public int read(char[] cbuf, int off, int len) throws IOException
  	{
  		int count = 0;

		// After the first character, stops as soon as a whole character's bytes are not available
		// without blocking.
		int need = (utf == null && !ansi) ? 2 : 1;
		while (count < len && (count == 0 || this.bis.available() >= need)) {
			int c = this.read();
			if (c == -1) {
				return (count == 0) ? -1 : count;
			}
			cbuf[count + off] = (char)c;
			count++;
		}
		return count;
  	}

    /**
    * Tell whether this stream is ready to be read.
	* 
	* @return it returns true if the next read() is guaranteed not to block for input, false otherwise. 
    */
  	public boolean ready() throws IOException
  	{
	    checkIfInputStreamOpened();
  		return bis.available() != 0;
  	}
  		
    /**
    * Resets the stream. If the stream has been marked, then attempt to reposition it at the mark.
    * If the stream has not been marked, then attempt to reset it in some way appropriate to the
    * particular stream, for example by repositioning it to its starting point. Not all character-input
    * streams support the reset() operation, and some support reset() without supporting mark().
    * @exception IOException wether the input stream had a problem on reset or the reset is not supported.
    */
   	public void reset() throws IOException
   	{
	    checkIfInputStreamOpened();
	    if (utf != null) {
	    	utf.reset();
	    }
	    else {
 			bis.reset();
	    }
   	}
  		
    /**
    * Skip characters. This method will block until some characters are available, an I/O error occurs, or the
    * end of the stream is reached.
    * @return the long value representing the number of characters skipped.
    * @exception IOException wether the input stream had a problem on skip or the input stream is not available.
    */
  	public long skip(long n) throws IOException
  	{
	    checkIfInputStreamOpened();
	    if (utf != null) {
	    	return utf.skip(n);
	    }
	    else {
		    if(ansi){
				return bis.skip(n);	    	
		    }
		    else{
			    // Each character is two bytes here. For example, n = 3 skips 6 bytes and reports
			    // 3, and an odd byte count rounds down.
			    long ret = bis.skip(n << 1);
			    return ret >> 1;
		    }
	    }
  	}
} // eof class
