package com.ibm.db2pm.services.model.xml;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * This class adds the functionality to a stream of writing UTF-8
 * characters. All called write methods for example write method will converts
 * the characters to unicode and writes the unicode character into UTF-8
 * encoding. Any other defined functionality from Java Stream will
 * behave like on a normal stream write.
 */
public class UTF8Writer extends Writer {
	
	private BufferedOutputStream bos = null;

	// buffer for the encoded bytes of one character
	private int[] target = new int[6];

	/**
	 * Creates a new UTF8Writer connected to the passed
	 * target.
	 * 
	 * @param target OutputStream for data
	 */
	public UTF8Writer(OutputStream target) throws IOException {
		this(target, true);
	}

	/**
	 * Creates a new UTF8Writer connected to the passed
	 * target.
	 * 
	 * @param target OutputStream for data
	 * @param writeBOM if true the BOM will be written first
	 */
	public UTF8Writer(OutputStream target, boolean writeBOM) throws IOException {
		// Bytes reach the target only when the buffer fills, or on flush or close.
		bos = new BufferedOutputStream(target);
	
		// The BOM is encoded like any other char, giving the three bytes EF BB BF.
		if (writeBOM)
			write(0xFEFF);
	}

	/**
	 * This method checks if the the target is set.
	 * When it is not set, a IOException will be thrown.
	 * 
	 * @throws IOException when target is not valid
	 */
	private void checkIfOutputStreamIsOpened() throws IOException {
		if (bos == null) {
			throw new IOException("The target stream is not valid or not opened");
		}
	}
	
	/**
	 * Closes the deep stream and disposes all objects.
	 */
	public void close() throws IOException {
		checkIfOutputStreamIsOpened();
		bos.close();
		bos = null;
	}

	/**
	 * Flushes the stream.
	 */
	public void flush() throws IOException {
		checkIfOutputStreamIsOpened();
		bos.flush();
	}

	/**
	 * Writes given character array to the underlying
	 * target.
	 */
	public void write(char[] cbuf) throws IOException {
		for (int i=0;i<cbuf.length;i++) {
			write(cbuf[i]);
		}
	}

	/**
	 * Writes the given character array from offset to
	 * the following len characters to the underlying target.
	 * 
	 * @see Writer
	 */
	public void write(char[] cbuf, int off, int len) throws IOException {
		for (int i=0;i<len;i++) {
			write(cbuf[off+i]);
		}
	}

	/**
	 * Writes the given integer value as a character
	 * encoded in UTF-8.
	 * 
	 * @see Writer
	 */
	public void write(int c) throws IOException {
		checkIfOutputStreamIsOpened();
		
		if (c>=128) {
			int bits = 0;
			
			// clear all values
			for (int i=0;i<target.length;i++) {
				target[i] = 0;
			}
			
			// collect the continuation bytes from the last to the first,
			// then the lead byte with its length prefix
			for (bits=0;bits<5;bits++) {
				// target[0] receives the last continuation byte; each pass moves six payload bits.
				target[bits] = (0x80 | (c & 0x3f));
				c = c >> 6;
				
				// Once the rest fits into the lead byte, the loop ends: 5 bits fit under 110, then
				// 4 under 1110, then 3 under 11110. Example: 0xE9 gives A9, then lead C3, written
				// as C3 A9.
				if (c<(1 << (5-bits))) {
					// 0xff shifted and cut to a byte gives the prefixes 0xC0, 0xE0 and 0xF0 for
					// two, three and four bytes.
					target[bits+1] = ((0xff << (6-bits)) & 0xff);
					target[bits+1] |= c;
					break;
				}
			}
			
			// Written from the lead byte down to target[0], so the bytes come out in order.
			for (int i=bits+1;i>=0;i--) {
				bos.write(target[i]);
			}
		} else {
			bos.write(c);
		}
	}

	/**
	 * Writes the given String to the underlying target.
	 * 
	 * @see Writer
	 */
	public void write(String str) throws IOException {
		// Each char is encoded alone, so the two halves of a surrogate pair become two three-byte
		// sequences.
		for (int i=0;i<str.length();i++) {
			write(str.charAt(i));
		}
	}

	/**
	 * Writes the given String from offset to
	 * the following len characters to the underlying target.
	 * 
	 * @see Writer
	 */
	public void write(String str, int off, int len)
			throws IOException {
		// Stops at the end of the string instead of throwing when off+len is too large.
		for (int i=off;(i<str.length() &&
				i<off+len);i++) {
			write(str.charAt(i));
		}
	}
}
