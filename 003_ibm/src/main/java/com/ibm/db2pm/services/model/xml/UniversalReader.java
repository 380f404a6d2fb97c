package com.ibm.db2pm.services.model.xml;

import com.ibm.db2pm.services.model.CONST_M;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * An UniversalReader is a stream which will decode on the fly
 * all characters from a stream into a Unicode representation.
 * Therefore a UniversalReader converts characters from UTF-16, UTF-8 
 * or ANSCI mixture to an unicode representation.
 * The encoding is detected in the constructor from the byte
 * order mark at the start of the stream; without one the
 * stream is read as ANSCI, where \\uXXXX escapes are decoded.
 */
public class UniversalReader extends Reader implements CONST_M {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
	
	private BufferedInputStream bis = null;
	private UTF8Reader utf = null;
	private boolean ansi = false;
	private boolean swap = false;
	
	/**
	 * Constructor, reads at this time the first bytes of the source
	 * stream to look for a byte order mark (BOM). If there is none or the BOM
	 * generates any errors, the stream will be handled as ANSCI. If there 
	 * are UTF signs found, the right initialization will be done.
	 * 
	 * @param is InputStream, source
	 */
	public UniversalReader(InputStream is) throws IOException {
		bis = new BufferedInputStream(is);
		// Marks the start so the stream can be rewound when no UTF-16 BOM is found.
		bis.mark(2);
		
		// FF FE selects little-endian UTF-16, FE FF big-endian; these two bytes are consumed and
		// never returned.
		int byte1 = bis.read();
		int byte2 = bis.read();
		
		// UTF-16
		if ((byte1==0xff) && (byte2==0xfe)) {
			swap = true;
		} else if ((byte1==0xfe) && (byte2==0xff)) {
			swap = false;
		} else {
			// give up the two byte look up and reset the stream
			bis.reset();
			// Decodes from the first byte again to test for a UTF-8 BOM; EF BB BF decodes to
			// 0xFEFF.
			utf = new UTF8Reader(bis);
			
			char bom;
			try {
				bom = (char)utf.read();
			} catch (IOException e) {
				// any UTF-8 errors, don't use UTF8
				bis.reset();
				// A malformed UTF-8 start falls back to single-byte reading from the first byte.
				utf = null;
				ansi = true;
				return;
			}
			
			// UTF-8 BE and LE
			if (bom == 0xfffe) {
				// 0xFFFE turns on byte swapping of every decoded UTF-8 char in read.
				swap = true;
			} else if (bom == 0xfeff) {
				swap = false;
			} else {
				// no BOM found, read the stream as ANSCI
				bis.reset();
				// Without a BOM the stream is rewound, so the first char is not lost.
				utf = null;
				ansi = true;
			}
		}
	}

	/**
	 * Checks if the source is opened and could be used.
	 * 
	 * @throws IOException when no source found
	 */
	private void checkIfInputStreamOpened() throws IOException {
		if (bis==null)
			throw new IOException("The stream is not opened");
	}

	/**
	 * Closes the stream and releases any objects.
	 */
	public void close() throws IOException {
		checkIfInputStreamOpened();
		bis.close();
		bis = null;
		utf = null;
	}

	/**
	 * Marks the current position in this input stream. 
	 * A subsequent call to the reset method repositions 
	 * the the InputStream at this point.
	 * 
	 * @param pos integer, mark position in stream
	 */
	public void mark(int pos) throws IOException {
		checkIfInputStreamOpened();
		
		if (utf!=null) {
			utf.mark(pos);
		} else {
			bis.mark(pos);
		}
	}
	
	/**
	 * Tests if this input stream supports the mark and reset methods.
	 */
	public boolean markSupported() {
		boolean ret = false;

		if (bis!=null) {
			if (utf!=null) {
				ret = utf.markSupported();
			} else {
				ret = bis.markSupported();
			}
		}

		return ret;
	}

	/**
	 * Reads the next single character as unicode value from stream.
	 * 
	 * @return character
	 */
	public int read() throws IOException {
		checkIfInputStreamOpened();
		int ret;
		
		if (utf==null) {
			// the case, the file is an ANSCI encoded file
			if (ansi) {
				int c = bis.read();
				if (c=='\\') {
					// if the next character is a unicode character representation
					bis.mark(5);
					int u;
					if (((u=bis.read())=='u') ||
						 (u=='U')) {
						StringBuffer buff = new StringBuffer();
						
						while (buff.length()<4) {
							// End of stream reads as 0xFFFF here, which is not a hex digit and
							// ends the escape.
							char digit = (char)bis.read();
							
							if (!Character.isDigit(digit) &&
							    !(digit>='A' && digit<='F') &&
									!(digit>='a' && digit<='f')) {
								buff.setLength(0);
								break;
							}
							buff.append(digit);
						}
						
						if (buff.length()==4) { 
							c = (char)Integer.parseInt(buff.toString(), 16);
						} else {
							// no valid escape, go back to the character after the backslash
							bis.reset();
						}
					} else {
						// Not an escape: the byte after the backslash is given back and the
						// backslash itself is returned.
						bis.reset();
					}
				}

				ret = c;
			} else {
				// the case, the file is an UNICODE file
				// read two bytes and integrate them
				int byte1 = bis.read();
				int byte2 = bis.read();

				if (swap) {
					// Little-endian: the second byte is the high one. Example: 41 00 gives 0x0041.
					// Two -1 bytes at the end give -1.
					ret = (byte2<<8 | byte1);
				} else {
					ret = (byte1<<8 | byte2);
				}
			}
		} else {
			// case UTF8
			ret = utf.read();

			if (swap && ret != -1) {
				// Swaps the two low bytes: 0x3412 becomes 0x1234.
				int b1 = (ret & 0xff00)>>8;
				int b2 = (ret & 0x00ff);
				
				ret = b1|(b2<<8);
			}
		}

		return ret;
	}

	/**
	 * Reads the stream into the passed char array
	 */
	public int read(char[] cbuf, int off, int len) throws IOException {
		int pos = 0;
	 
		// After the first char, reads only while a whole char's bytes are available; -1 at the
		// end of the stream.
		int need = (utf==null && !ansi) ? 2 : 1;
		while (pos<len && (pos==0 || bis.available()>=need)) {
			int c = read();
			if (c==-1)
				return pos==0 ? -1 : pos;
			cbuf[pos+off] = (char)c;
			pos++;
		}
			
		return pos;
	}

	/**
	 * Returns true if the source stream is ready to read
	 */
	public boolean ready() throws IOException {
		checkIfInputStreamOpened();
		boolean ret = false;

		if (bis.available()!=0) {
			ret = true;
		}
		
		return ret;
	}

	/**
	 * Resets the stream to the last marked position.
	 */
	public void reset() throws IOException {
		checkIfInputStreamOpened();
		
		if (utf!=null) {
			utf.reset();
		} else {
			bis.reset();
		}
	}

	/**
	 * Skips number of n characters in source
	 * 
	 * @param n longint, counter how much to skip
	 */
	public long skip(long n) throws IOException {
		long ret = 0;
		
		checkIfInputStreamOpened();
		if (utf!=null) {
			ret = utf.skip(n);
		} else {
			if (ansi) {
				// Skips raw bytes, so an escape counts as several chars here.
				ret = bis.skip(n);
			} else {
				// UTF-16 uses two bytes per char: n of 3 skips 6 bytes and returns 3 when all are
				// skipped.
				ret = bis.skip(n<<1)>>1;
			}
		}
		
		return ret;
	}
}
