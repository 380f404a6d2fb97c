/*
 * Reads big-endian ints and shorts, unsigned bytes and translated text one after another from a
 * fixed byte array, using a ConversionTable to turn byte runs into characters. One position cursor
 * is shared by every read and skip method, and each successful call moves it forward. The mark
 * methods save the cursor and reset restores it. Reading past the end throws EOFException, and the
 * fixed-width readers first move the cursor to the end.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The TranslatedHostStream is like a standard ByteArrayInputStream.
 * But it supports several functions to parse Host area with nearly no hassle. 
 * The returned data will be from type either int, byte, short or char(ASCII or EBCIDic).
 */
public class TranslatedHostStream extends InputStream
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";


	private ConversionTable conversionTable = null;

	private byte[] source = null;

	private int position = 0;

	private int markedPosition = 0;



	public TranslatedHostStream(ConversionTable conversionTable, byte[] buffer)
	{
		if (buffer == null)
			throw new IllegalArgumentException("The passed outputArea buffer can't be null");
		// A missing table is replaced by a default ConversionTable, so readChar and readString can
		// translate without null checks.
		if (conversionTable == null)
			conversionTable = new ConversionTable();

		this.conversionTable = conversionTable;
		this.source = buffer;
	}



	public int available() throws IOException
	{
		int available = this.source.length - this.position;
		if (available < 0)
			available = 0;
		return available;
	}



	public int getCurrentPosition()
	{
		return this.position;
	}



	public int getMaximumPosition()
	{
		// This is the index of the last byte, not a count, so an empty buffer gives -1.
		return this.source.length - 1;
	}



	public synchronized void mark()
	{
		this.markedPosition = this.position;
	}



	public synchronized void mark(int readAheadLimit)
	{
		this.markedPosition = this.position;
	}



	public boolean markSupported()
	{
		return true;
	}



	public int read() throws IOException
	{
		byte nextByte;
		
		if (this.position < this.source.length)
		{
			nextByte = this.source[this.position++];
			// Java bytes are signed, so adding 256 maps, for example, byte -1 to 255 and keeps
			// results in the 0-255 range of InputStream.read.
			if (nextByte < 0)
				return 256 + nextByte;
			else
				return (int) nextByte;
		}
		else
			throw new EOFException("End of outputArea exceeded");
	}



	public int read(byte[] b) throws IOException
	{
		return this.read(b, 0, b.length);
	}



	public int read(byte[] b, int off, int len) throws IOException
	{
		if (b == null)
			return 0;
		else if (this.available() == 0 && len != 0)
			throw new EOFException("End of outputArea exceeded");
		else if (this.available() >= len)
		{
			System.arraycopy(this.source, this.position, b, off, len);
			this.position += len;
			return len;
		}
		else
		{
			// With 3 bytes left and len 5, only 3 are copied and 3 is returned.
			len = this.available();
			System.arraycopy(this.source, this.position, b, off, len);
			this.position += len;
			return len;
		}
	}



	public char readChar() throws IOException
	{
		byte bytes[] = new byte[1];

		if (this.available() == 0)
			throw new EOFException("End of outputArea exceeded");
		this.read(bytes);
		// The single byte is translated as a string, and its first character is returned.
		return this.conversionTable.translate(bytes).charAt(0);
	}



	public int readInt() throws IOException
	{
		int result = 0;

		if (this.available() < 4)
		{
			// Jumping to the end before throwing means later reads fail too, instead of resuming
			// inside a truncated field.
			this.position = this.source.length;
			throw new EOFException("End of outputArea exceeded");
		}
		result = ConversionTable.bigendianArrayAsInt(this.source, this.position);
		this.position += 4;
		return result;
	}



	public short readShort() throws IOException
	{
		short result = 0;

		if (this.available() < 2)
		{
			this.position = this.source.length;
			throw new EOFException("End of outputArea exceeded");
		}

		result = ConversionTable.bigendianArrayAsShort(this.source, this.position);
		this.position += 2;
		return result;
	}



	public String readString(int length) throws IOException
	{
		String result = null;
		byte[] bytes = null;

		// The length is checked up front, so read below cannot return fewer bytes than length.
		if (this.available() < length)
		{
			this.position = this.source.length;
			throw new EOFException("End of outputArea exceeded");
		}

		bytes = new byte[length];
		this.read(bytes);
		result = this.conversionTable.translate(bytes);
		return result;
	}



	public synchronized void reset() throws IOException
	{
		this.position = this.markedPosition;
	}



	public long skip(long n) throws IOException
	{
		if (this.available() == 0 && n != 0)
			throw new EOFException("End of outputArea exceeded");
		else if (n > this.available())
			n = this.available();

		this.position += n;
		return n;
	}
}
