package com.ibm.db2pm.services.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This wrapper stream preprocesses a given input stream
 * for patterns #[<text>]. These patterns can hold instructions
 * of type #[USE|INCLUDE|OTHER]. 
 * #[USE resourcename] loads the resource bundle named resourcename and makes it
 * the current bundle.
 * #[INCLUDE <filename>] inserts the content of file <filename>
 * at the location of the pattern in the stream.
 * All other instructions will be handled as name of a resource to lookup in the current 
 * selected resource bundle. The value will substitute the pattern in the 
 * stream.
 */
public class PreprocessingStream2 extends InputStream {
	/**
	 * Error handling modes chosen by getErrorMode: ERR_EXCEPTION rethrows, ERR_TRACE logs through
	 * TraceRouter, and ERR_CONSOLE prints to System.err.
	 */
	private static final int ERR_EXCEPTION = 1;
	private static final int ERR_TRACE = 2;
	private static final int ERR_CONSOLE = 3;
	private static final Charset g_utf8Encoder = Charset.forName("UTF-8");
	
	
	// hashmap with already loaded resourcebundles
	private HashMap m_resourceBundles = null;
	
	// the current activated resource bundle
	private ResourceBundle m_currentResource = null;
	/**
	 * Null until the first call to getErrorMode; after that it is fixed for the life of this
	 * stream.
	 */
	private Integer m_errorMode = null;
	
	// the source stream
	private InputStream m_source = null;
	
	// the next starting point in buffer list
	private BufferItem m_bufferSequence = null;
	
	// next starting point in buffer list on last mark operation
	private BufferItem m_markedSequence = null;
	
	/**
	 * True only when the first three source bytes match one of the sequences tested in
	 * checkForParserSwitch; those bytes are not consumed.
	 */
	private boolean m_hasParserSwitch = false;
	
	/**
	 * A single buffer in a list
	 *
	 */
	private static class BufferItem {
		/**
		 * Pointer to buffer
		 */
		public byte[] m_buffer = null;
		
		/**
		 * current position in buffer if more than one char is contained
		 */
		public int m_bufferPosition = 0;
		
		/**
		 * max pointer for m_bufferPosition
		 */
		public int m_maxPosition = 0;
		
		/**
		 * Next Item in linked list
		 */
		public BufferItem m_nextItem = null;
		
		/**
		 * Constructs a new instance of this class
		 * @param next the next item (may be null)
		 * @param data the current word.
		 */
		public BufferItem(BufferItem next, byte[] data) {
			m_nextItem = next;
			m_buffer = data;
			// getNextByte drops this item from the list once m_bufferPosition reaches this value.
			m_maxPosition = data.length;
		}

		/**
		 * Constructs a copy of this item and its successors
		 * @param cloneSource
		 */
		public BufferItem(BufferItem cloneSource) {
			// Copies the chain item by item so that reads after mark cannot move the positions of
			// the snapshot; the byte arrays themselves are shared.
			m_buffer = cloneSource.m_buffer;
			m_bufferPosition = cloneSource.m_bufferPosition;
			m_maxPosition = cloneSource.m_maxPosition;
			if(cloneSource.m_nextItem!=null)
			{
				m_nextItem = new BufferItem(cloneSource.m_nextItem);
			}
		}
	}
	
	public PreprocessingStream2(InputStream base) throws IOException
	{
		// Wrapped in a BufferedInputStream so that checkForParserSwitch can mark and reset.
		m_source = new BufferedInputStream(base);
		
		// test for parser switch bytes at the start of the stream
		checkForParserSwitch();
	} 
	
	/* (non-Javadoc)
	 * @see java.io.InputStream#read()
	 */
	public int read() throws IOException {
		int ret = -1;
		// Expansions are pushed in front of the buffer list, so the loop reads substituted text
		// next, and a "#[" inside that text is expanded as well.
		while((ret = getNextByte())=='#')
		{			
			int nextChar = getNextByte();
			if(nextChar=='[')
			{
				String command = null;
				
				// we found a starting instruction #[ 
				byte[] buffer = new byte[64];
				int pos = 0;
				// An unterminated "#[" takes everything up to the end of the stream as the
				// command.
				while((nextChar = getNextByte())>=0 && nextChar!=']')
				{
					// Values above 127 keep their bits as negative bytes, e.g. 195 becomes -61.
					buffer[pos++] =(byte) ((nextChar>127)?(nextChar-256):nextChar); // convert to signed byte
					// Grows by 32 bytes whenever it is full, starting from 64.
					if(buffer.length<=pos)
					{
						byte[] newBuffer = new byte[buffer.length+32];
						System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
						buffer = newBuffer;
					}
				}
				
				// create string from buffer
				command = decodeUTF(buffer, pos);
				
				// An empty or blank "#[]" is dropped and produces no output.
				if(command.length()>0)
				{
					handleCommand(command);
				}					
			}
			else 
			{
				// This is a simple #, push back the following char and deliver the #
					m_bufferSequence = new BufferItem(m_bufferSequence, new byte[] { (byte) ((nextChar>127)?(nextChar-256):nextChar) } );
					break;
			}
		}
		
		return ret;
	}			

	/**
	 * Free all resources.
	 */
	/* (non-Javadoc)
	 * @see java.io.InputStream#close()
	 */
	public void close() throws IOException {
		BufferItem scan = m_bufferSequence;
		BufferItem next = null;
		
		m_currentResource = null;
		
		while(scan!=null)			
		{
			next = scan.m_nextItem;
			scan.m_buffer = null;
			scan.m_nextItem = null;
			scan = next;			
		}
		
		m_bufferSequence = null;
		
		scan = m_markedSequence;
		next = null;
		
		while(scan!=null)			
		{
			next = scan.m_nextItem;
			scan.m_buffer = null;
			scan.m_nextItem = null;
			scan = next;			
		}
		
		m_markedSequence = null;
		
		if(m_resourceBundles!=null) {
			m_resourceBundles.clear();
			m_resourceBundles = null;		
		}
		
		if(m_source!=null)
		{
			m_source.close();
			m_source = null;
		}
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#mark(int)
	 */
	public synchronized void mark(int readlimit) {
		if(m_source!=null)
		{
			m_source.mark(readlimit);
			m_markedSequence = (m_bufferSequence!=null) ? new BufferItem(m_bufferSequence) : null;
		}
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#markSupported()
	 */
	public boolean markSupported() {
		return m_source.markSupported();
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#reset()
	 */
	public synchronized void reset() throws IOException {
		if(m_source!=null)
		{
			m_source.reset();
			// Restores the list snapshot taken by mark, together with the source position.
			m_bufferSequence = (m_markedSequence!=null) ? new BufferItem(m_markedSequence) : null;
		}
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#skip(long)
	 */
	public long skip(long n) throws IOException {
		// Bytes are skipped without expanding #[...] patterns.
		long skipped = 0;
		for(skipped=0;skipped<n;skipped++)
		{
			if(getNextByte()<0)
				break;
		}
		return skipped;		
	}

	/**
	 * Returns an array containing UTF8 data
	 * @param source
	 * @return
	 */
	private static byte[] encodeUTF(String source)
	{
		// convert unicode string to UTF-8
		ByteBuffer buffer = g_utf8Encoder.encode(source);
		// Uses limit() because the encoder's backing array may be longer than the encoded data.
		byte[] ret = new byte[buffer.limit()];
		System.arraycopy(buffer.array(), 0, ret, 0, ret.length);
		
		return ret;
	}
	
	/**
	 * Returns a string out of UTF data in buffer
	 * @param utfData
	 * @param len 
	 * @return
	 */
	private static String decodeUTF(byte[] utfData, int len)
	{
		// convert UTF8 to unicode string
		ByteBuffer buffer = ByteBuffer.wrap(utfData, 0, len);
		// Trimmed so that "#[ USE x ]" and "#[USE x]" are treated the same.
		return g_utf8Encoder.decode(buffer).toString().trim();
	}
	
	/**
	 * Checks command for validity and prepares
	 * a string for further input.
	 * @param cmd
	 */
	private void handleCommand(String cmd)
	{
		// Case-insensitive prefix that includes the space, so substring(4) removes exactly "USE ".
		if(NLSUtilities.toUpperCase(cmd).startsWith("USE "))
		{
			String clazzName = cmd.substring(4).trim();
			ResourceBundle bundle = null;
			
			// create cache of loaded bundles on first use
			if(m_resourceBundles==null)
			{
				m_resourceBundles = new HashMap();
			}
			
			// Bundles are cached by name, so a later USE of the same name only reactivates it.
			if((bundle = (ResourceBundle)m_resourceBundles.get(clazzName))==null)
			{
				try
				{
					bundle = ResourceBundle.getBundle(clazzName);
					if(bundle!=null)
					{
						m_currentResource = bundle;
						
						m_resourceBundles.put(clazzName, bundle);
					}
					else 
						throw new IllegalArgumentException("Resource bundle "+clazzName+" not loadable.");
				}
				catch(MissingResourceException thr)
				{
					// In trace or console mode the previously active bundle stays current.
					switch(getErrorMode())
					{
						case ERR_TRACE: 
							TraceRouter.printStackTrace(64, (Throwable)thr);
							break;
						
						case ERR_CONSOLE: 
							System.err.println(thr.getMessage());
							break;
						
						default:
							throw thr;
					}
				}
			}
			else 
			{
				// already loaded, just reactivate
				m_currentResource = bundle; 
			}
		}
		else if(NLSUtilities.toUpperCase(cmd).startsWith("INCLUDE "))
		{
			try
			{
				// substring(8) removes "INCLUDE "; the file content is pushed in front and read
				// before the rest of the stream.
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(cmd.substring(8).trim()));
				
				try
				{
					m_bufferSequence = new BufferItem(m_bufferSequence, readStreamToBuffer(bis));
				}
				finally
				{
					bis.close();
				}
			}
			catch(IOException ioe)
			{
				switch(getErrorMode())
				{
					case ERR_TRACE: 
						TraceRouter.printStackTrace(64, (Throwable)ioe);
						break;
					
					case ERR_CONSOLE: 
						System.err.println(ioe.getMessage());
						break;
					
					default:
						throw new IllegalArgumentException("Invalid file include: "+ioe.getMessage());
				}
			}
		}
		else
		{					
			if(m_currentResource== null)
			{
				String err = "No resourcebundle defined (USE command) before NLS reference "+cmd;
				
				switch(getErrorMode())
				{
					case ERR_TRACE: 
						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, err);
						// In non-exception modes a visible placeholder text replaces the pattern.
						m_bufferSequence = new BufferItem(m_bufferSequence, encodeUTF("Resource "+cmd+" w/o bundle"));
						break;
					
					case ERR_CONSOLE: 
						System.err.println(err);
						m_bufferSequence = new BufferItem(m_bufferSequence, encodeUTF("Resource "+cmd+" w/o bundle"));
						break;
					
					default:
						throw new IllegalStateException(err);
				}
			}
			else
			{
				try 
				{
					String res = m_currentResource.getString(cmd);
					if(res!=null)
					{
						// do not instantiate null values
						m_bufferSequence = new BufferItem(m_bufferSequence, encodeUTF(res));
					}
				}
				catch(MissingResourceException mre)
				{
					switch(getErrorMode())
					{
						case ERR_TRACE: 
							TraceRouter.printStackTrace(64, (Throwable)mre);
							m_bufferSequence = new BufferItem(m_bufferSequence, encodeUTF("Missing NLS Resource "+cmd));
							break;
						
						case ERR_CONSOLE: 
							System.err.println(mre.getMessage());
							m_bufferSequence = new BufferItem(m_bufferSequence, encodeUTF("Missing NLS Resource "+cmd));
							break;
						
						default:
							throw mre;
					}
				}
			}
		}
	}
	
	/**
	 * Reads an inputstream until a byte less than or equal to 0 and returns a buffer.
	 * @param source
	 * @return
	 * @throws IOException
	 */
	private byte[] readStreamToBuffer(InputStream source) throws IOException
	{
		// Starts at 32 KiB and grows in steps of 32 KiB; reading stops at the first zero byte or
		// at the end of the stream.
		byte[] dummy = new byte[32 * 1024];
		byte[] ret = (byte[])null;
		int pos = 0;
		int c = 0;
		
		while((c = source.read())>0)
		{
			dummy[pos++] = (byte)((c>127)?(c-256):c);
			if(dummy.length <= pos)
			{
				// grow buffer by another 32k
				ret = new byte[dummy.length+32*1024];				
				System.arraycopy(dummy, 0, ret, 0, dummy.length);					
				dummy = ret;
			}
		}
		
		ret = new byte[pos];
		System.arraycopy(dummy, 0, ret, 0, pos);
		
		return ret;
	}
	
	/** 
	 * returns the mode to use if an error occurs.
	 * @return
	 */
	private int getErrorMode()
	{
		// The property is read only once. A missing or unrecognised value, or any failure while
		// reading it, results in ERR_TRACE.
		if(m_errorMode == null)
		{
			try {
				String mode = System.getProperty("debug.xml.proprocessor.error");
				if(mode!=null)
				{
					mode = NLSUtilities.toUpperCase(mode.trim());
					if(mode.startsWith("TRA"))
					{
						m_errorMode = new Integer(ERR_TRACE);
					}
					else if(mode.startsWith("CON"))
					{
						m_errorMode = new Integer(ERR_CONSOLE);
					}
					else if(mode.startsWith("EX"))
					{
						m_errorMode = new Integer(ERR_EXCEPTION);
					}
					else {
						TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Invalid mode for debug.xml.proprocessor.error! Using Exception");
					}
				}
			}
			catch(Throwable thr) {}
			
			if(m_errorMode == null)
			{
				m_errorMode = new Integer(ERR_TRACE);
			}
		}
		
		return m_errorMode.intValue();
	}
	
	/**
	 * Loads the next byte: either from buffered stream or from source.
	 * @return
	 * @throws IOException
	 */
	private int getNextByte() throws IOException
	{
		int ret = -1;
		if(m_bufferSequence!=null)
		{
			ret = m_bufferSequence.m_buffer[m_bufferSequence.m_bufferPosition++] & 0xFF;
			if(m_bufferSequence.m_bufferPosition==m_bufferSequence.m_maxPosition)
			{
				BufferItem next = m_bufferSequence.m_nextItem;
				m_bufferSequence.m_buffer = null;
				m_bufferSequence.m_nextItem = null;
				m_bufferSequence = next;
			}
		}
		else 
		{
			ret = m_source.read();
		}

		return ret;
	}
	
	/**
	 * Returns the number of bytes remaining in the internal buffers.
	 * @return
	 */
	public int available()
	{
		// Counts only the bytes of pending expansions, not the bytes left in the source.
		BufferItem scan = m_bufferSequence;
		int ret = 0;
		while(scan!=null)
		{
			ret += (scan.m_maxPosition - scan.m_bufferPosition);
			scan = scan.m_nextItem;
		}
		
		return ret;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	public int read(byte[] buf, int off, int len) throws IOException {
		int b = 0;
		int ret = 0;
		for(int i=0;i<len;i++)
		{
			if((b = read())!=-1)
			{
				buf[off+i] = (byte)((b>127)?(b-256):b);
				ret++;
			}
			else 
			{
				// Returns -1 only if nothing was read; otherwise it returns the short count.
				if(i==0)
					ret = -1;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * @return Returns the hasParserSwitch.
	 */
	public boolean hasParserSwitch() {
		return m_hasParserSwitch;
	}
	
	/** 
	 * Checks the stream whether the parser helper bytes (0xef 0xbb 0xbf or 0xef 0xbf 0xbe) are found at the start of stream.
	 * The stream is reset to its start afterwards.
	 */
	private void checkForParserSwitch() {
		
		if (m_source.markSupported()) {
		
			// A read limit of 3 covers the three bytes checked; the reset below leaves them in the
			// stream.
			m_source.mark(3); 
			
			try {
				if (m_source.read() == 0xEF) {
					int sndByte = m_source.read();
					if (0xBB == sndByte) {
						if (m_source.read() == 0xBF) {
	 						m_hasParserSwitch = true;
						} 
					} 
					else if (0xBF == sndByte) {
						if (m_source.read() == 0xBE) {
		 					m_hasParserSwitch = true;
						}
					}
				}	
			} catch (IOException ex) { 
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, ex.toString());
				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, ex);
			}
			
			try {
				m_source.reset();
			} catch (IOException ex) { 
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, ex.toString());
				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, ex);
			}
		}
	}
}
