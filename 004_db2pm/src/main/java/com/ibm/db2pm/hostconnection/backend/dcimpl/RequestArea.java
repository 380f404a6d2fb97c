/*
 * Builds the 164-byte request header for a host call, plus an optional zero-filled input area, and
 * exchanges it over a SocketRelais. The constructors write the fixed constants, the HLR and SRT
 * codes, the input length and, when a session is given, a blank-padded identity block and optional
 * TDK debug fields. exchangeWithHost starts a daemon CommunicationThread that sends the bytes,
 * reads the 164-byte reply header, then reads as many output bytes as that header's OLEN field
 * gives. The caller polls the thread every 100 ms and abandons it after the conversation timeout
 * of silence. It retries once after revalidating the connection, and the getters decode big-endian
 * fields of the reply header.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public class RequestArea implements HostConnectionConstants, Serializable
{
	private static final String COPYRIGHT    = "(C) Copyright Example Corp. 1985, 2002";
	
	/**
	 * CONST_TOTLEN is 164 in big-endian order, matching the header size allocated in the
	 * constructor.
	 */
	private static final transient byte[] CONST_TOTLEN = {0,0,0,(byte)164}, CONST_INTVER = new byte[]{(byte)240, (byte)242};
	private static final transient byte CONST_CWF = 0x03;
	/**
	 * Byte offsets inside the 164-byte header: HLR and SRT take two bytes each, and the code and
	 * length fields take four. The identity block at 0x64 spans 8+8+16+16 = 48 bytes, which ends
	 * exactly at DSMBRNM (0x94).
	 */
	private static final transient int OFFSET_EYECATCH = 0x00,
										OFFSET_TOTLEN = 0x04,
										OFFSET_INTVER = 0x08,
										OFFSET_HLR = 0x0A,
										OFFSET_SRT = 0x0C,
										OFFSET_CWF = 0x1F,
										OFFSET_MPXC = 0x20,
										OFFSET_DB2_RC = 0x28,
										OFFSET_DB2_RS = 0x2C,
										OFFSET_RC = 0x34,
										OFFSET_RS = 0x38,
										OFFSET_ILEN = 0x3C,
										OFFSET_OLEN = 0x44,
										OFFSET_TDK_MASK = 0x4C,
										OFFSET_TDK_MN = 0x4D,
										OFFSET_UID = 0x64,
										OFFSET_GID = 0x6C,
										OFFSET_PID = 0x74,
										OFFSET_TID = 0x84,
										OFFSET_DSMBRNM = 0x94;
	
	/**
	 * inputArea stays null when the requested input length is 0; outputArea is only filled on
	 * answers read from the host.
	 */
	private byte[] requestArea = null,
					inputArea = null,
					outputArea = null;
	
	/**
	 * Set to true only on instances built by CommunicationThread from a host reply.
	 */
	private boolean answer = false;
	
	private ConversionTable	convTable = null;
	
	/**
	 * Wraps a received reply header; convTable stays null here, so getDSName falls back to a
	 * default ConversionTable.
	 */
	private RequestArea( byte[] requestArea )
	{
		this.requestArea = requestArea;
	}
	
	public RequestArea( int hlr, int srt, int inputAreaLength )
	{
		requestArea = new byte[164];
		
		if (inputAreaLength != 0)
		{
			inputArea = new byte[inputAreaLength];
			for (int i=0; i<inputArea.length; i++)
				inputArea[i] = 0x00;
		}
		// Blanks fill everything from the identity block (byte 100) to the end, so unused identity
		// and member-name bytes are spaces, while bytes 0 to 99 stay zero apart from the inserted
		// constants.
		for (int i=100; i<requestArea.length; i++)
			requestArea[i] = 0x40;
		
		insertBytesAt(EYE_DGOI, OFFSET_EYECATCH);
		insertBytesAt(CONST_TOTLEN, OFFSET_TOTLEN);
		insertBytesAt(CONST_INTVER, OFFSET_INTVER);
		
		requestArea[OFFSET_CWF] = CONST_CWF;
		
		// The code is written as two big-endian bytes that getHLR reads back unsigned, e.g. 0x1234
		// gives bytes 0x12,0x34 and then 4660.
		byte[] hlrAsArray = ConversionTable.shortAsBigendianArray(hlr);
		insertBytesAt(hlrAsArray, OFFSET_HLR);
		
		byte[] srtAsArray = ConversionTable.shortAsBigendianArray(srt);
		insertBytesAt(srtAsArray, OFFSET_SRT);
		
		//	set length of input area
		insertBytesAt(ConversionTable.intAsBigendianArray(inputAreaLength), OFFSET_ILEN);
	}
	
	/**
	 * The header is built by the delegated constructor before the null checks run, so a null
	 * argument fails only after the base layout exists.
	 */
	public RequestArea( ConversionTable convTable, DC390Session session, int hlr, int srt, int inputAreaLength )
	{
		this(hlr, srt, inputAreaLength);
		
		Object tmp = null;
		String user = null,
				group = null,
				pass = null,
				process = null;
		
		this.convTable = convTable;
		if (convTable == null)
		{
			throw new IllegalArgumentException("ConversionTable can't be null");
		}
		if (session == null) {
			throw new IllegalArgumentException("Session can't be null");
		}
		
		// The session's user ID is split on colons into up to four tokens, and missing trailing
		// tokens become empty. An ID with no token at all makes nextToken throw
		// NoSuchElementException.
		tmp = new StringTokenizer(session.getUserID(), ":");
		user = ((StringTokenizer)tmp).nextToken().trim();
		if (((StringTokenizer) tmp).hasMoreTokens())
			group = ((StringTokenizer) tmp).nextToken().trim();
		else
			group = "";
		if (((StringTokenizer) tmp).hasMoreTokens())
			pass = ((StringTokenizer) tmp).nextToken().trim();
		else
			pass = "";
		if (((StringTokenizer) tmp).hasMoreTokens())
			process = ((StringTokenizer) tmp).nextToken().trim();
		else
			process = "";

		// Each part is uppercased and blank-padded or truncated to 8, 8, 16 and 16 characters,
		// giving the 48 characters of the identity block. For example, "abc:grp" becomes "ABC
		// GRP     " followed by 32 blanks.
		user = padStrings(user.toUpperCase(), 8);
		user += padStrings(group.toUpperCase(), 8);
		user += padStrings(pass.toUpperCase(), 16);
		user += padStrings(process.toUpperCase(), 16);

		byte[] userAsArray = convTable.translate(user);
		insertBytesAt( userAsArray, OFFSET_UID);
		
		insertTDKBlock( convTable );
	}
	
	/**
	 * This variant takes the conversion table from the session's connection handle but does not
	 * store it in the field, so getDSName on this instance uses a default table.
	 */
	public RequestArea(DC390Session session, int hlr, int srt, int ifahb)
	{
		this( hlr, srt, ifahb );
		
		Object tmp = null;
		String user = null,
				group = null,
				pass = null,
				process = null;
		
		if (session == null) {
			throw new IllegalArgumentException("Session can't be null");
		}
		
		ConversionTable convTable = session.getConnection().getHandle().getConversionTable();
		
		if (convTable == null)
		{
			throw new IllegalArgumentException("ConversionTable of passed session was null");
		}
		
		tmp = new StringTokenizer(session.getUserID(), ":");
		user = ((StringTokenizer)tmp).nextToken().trim();
		if (((StringTokenizer) tmp).hasMoreTokens())
			group = ((StringTokenizer) tmp).nextToken().trim();
		else
			group = "";
		if (((StringTokenizer) tmp).hasMoreTokens())
			pass = ((StringTokenizer) tmp).nextToken().trim();
		else
			pass = "";
		if (((StringTokenizer) tmp).hasMoreTokens())
			process = ((StringTokenizer) tmp).nextToken().trim();
		else
			process = "";

		user = padStrings(user.toUpperCase(), 8);
		user += padStrings(group.toUpperCase(), 8);
		user += padStrings(pass.toUpperCase(), 16);
		user += padStrings(process.toUpperCase(), 16);

		byte[] userAsArray = convTable.translate(user);
		insertBytesAt( userAsArray, OFFSET_UID);
		
		insertTDKBlock( convTable );
	}
	
	//	synchronized methods
	
	/**
	 *	This method sends the prepared RequestArea to the host site and waits for
	 *	the answer, which will be returned as a new instance of RequestArea by this
	 *	method or will cause an exception.
	 *	<br>
	 *	<br>Possible exceptions are:
	 *	<br>
	 *	<li>IOException - if any IOException occurs during communication with the host
	 *	<li>HostConnectionException - thrown, if the communication times out
	 *	<br>
	 *	<br>The timeout of a communication is specified in DC390Connection.getConversationTimeOut()
	 *	<br>If the communication fails, the method tries to revalidate the connection and
	 *	sends the message another time. If the revalidation fails, the connection is disconnected.
	 *
	 * 	@param socket	Instance of SocketRelais to host.
	 *	@return Instance of RequestArea containing the answer of the host site to this RequestArea (sent over the given socket).
	 *	@exception HostConnectionException	thrown, if the communication times out.
	 *	@exception java.io.IOException	thrown, if any IOException occurs during the communication with the host site.
	 *	@see com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Connection#getConversationTimeOut()
	 */
	public synchronized RequestArea exchangeWithHost(SocketRelais socket)
									throws HostConnectionException, IOException
	{
		return exchangeWithHost(socket, true);
	}

	//	Protected methods
	
	/**
	 *	This additional method sends the RequestArea.
	 *	@param   socket	Instance of SocketRelais to host.
	 *	@param   checkTimeAndRestart (should an restart be requested if timeout occurs)
	 */
	protected synchronized RequestArea exchangeWithHost(SocketRelais socket, boolean checkTimeAndRestart)
									throws HostConnectionException, IOException
	{
		// The thread starts itself in its constructor, so the transfer is already running when
		// polling begins.
		CommunicationThread ct = new CommunicationThread(socket);

		//	wait for the communication thread.
		long	actual_system_time = 0,
				last_activity_time = System.currentTimeMillis();

		// Waiting lasts while the thread is alive and either less than connTimeOut has passed
		// since its last reported activity, or the connection has no timeout support, in which
		// case there is no limit. Each activity report resets the clock, so with a 30000 ms
		// timeout, data arriving every 10 s never times out.
		int connTimeOut = DC390Connection.getConversationTimeOut();
		
		/*
		 *	If the timeout is reached, the complete connection will be closed!
		 */
		while ((
				(((actual_system_time = System.currentTimeMillis()) - last_activity_time) < connTimeOut)
				||
				(!socket.getConnection().usesTimeOutSupport())
				) && ct.isAlive())
		{
			if (ct.activity)
			{
				last_activity_time = actual_system_time;
				ct.activity = false;
			}
			
			/*
			 *	let the host connect complete but leave a way out if
			 *	the host didn't reply at all
			 */
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			    //	ignore this
			}
		}                  
		
		// A thread that is still alive means the timeout was hit. zombi makes its next
		// checkIfZombi throw, and interrupt wakes its sleeps.
		if (ct.isAlive())
		{
			//	dc/timeout
			ct.zombi = true;
			ct.setPriority(Thread.MIN_PRIORITY);
			ct.interrupt();
			
			// The retry passes false, so recursion is at most one level deep, and it uses the
			// socket from the revalidated connection's handle.
			if (checkTimeAndRestart)
			{
				/*
				 *  Try to revalidate the connection to host. If that fails, disconnect
				 */
				if( socket.getConnection().revalidate())
					return exchangeWithHost(socket.getConnection().getHandle().getSocket(), false);
				else
				{
					try
					{
						socket.getConnection().disconnect();
					}
					catch (Exception ignore)
					{}
				}
			}

			// Reached on timeout when retry is off or revalidation failed; disconnect errors are
			// swallowed so this exception is what the caller sees.
			throw new HostConnectionException( null, 13, "Communication with "+
					"host was blocked for at least "+connTimeOut+" milliseconds. "+
					"Abandoned (closed) connection.");
		}
		else if (ct.exp != null)
		{
			// The same single retry applies when the thread ended with a stored exception instead
			// of a result.
			if (checkTimeAndRestart)
			{
				if( socket.getConnection().revalidate())
					return exchangeWithHost(socket.getConnection().getHandle().getSocket(), false);
				else
				{
					try
					{
						socket.getConnection().disconnect();
					}
					catch (Exception ignore)
					{}
				}
			}

			// IOExceptions are rethrown unchanged, while other throwables such as runtime errors
			// are wrapped.
			if (ct.exp instanceof IOException)
			{
				throw (IOException)(ct.exp);
			}
			else
			{
				throw new HostConnectionException(ct.exp, "Undefined exception: " + ct.exp.getMessage() );
			}
		}
		else
		{
			return ct.result;
		}
	}
	
	public int getDB2ReasonCode()
	{
		// Reads a four-byte big-endian value from the header; the value is only meaningful on an
		// answer instance.
		return ConversionTable.bigendianArrayAsInt( requestArea, OFFSET_DB2_RS );
	}
	
	public int getDB2ReturnCode()
	{
		return ConversionTable.bigendianArrayAsInt( requestArea, OFFSET_DB2_RC );
	}

	public String getDSName()
	{
		// The 8-byte member name is translated with the instance's table or a default one, and
		// trim strips the blank padding set in the constructor.
		ConversionTable convTable = this.convTable;
		byte[] dsArray = new byte[8];
		
		if (convTable == null)
		{
			convTable = new ConversionTable();
		}
		
		System.arraycopy( requestArea, OFFSET_DSMBRNM, dsArray, 0, 8);
		return convTable.translate(dsArray).trim();
	}
	
	public int getHLR()
	{
		// The two bytes are masked so the result is unsigned, e.g. 0xFF,0x01 gives 65281.
		return ((requestArea[OFFSET_HLR] & 0xFF) << 8) | (requestArea[OFFSET_HLR + 1] & 0xFF);
	}
	
	public byte[] getInputArea()
	{
		return inputArea;
	}
	
	public int getInputAreaLength()
	{
		if (inputArea == null)
			return 0;
		else
			return inputArea.length;
	}
	
	public byte[] getOutputArea()
	{
		return outputArea;
	}
	
	public int getOutputAreaLength()
	{
		// On a request built here these bytes are zero, so the result is 0; on an answer it sets
		// how many output bytes the thread reads.
		return ConversionTable.bigendianArrayAsInt( requestArea, OFFSET_OLEN );
	}
	
	public int getReasonCode()
	{
		return ConversionTable.bigendianArrayAsInt( requestArea, OFFSET_RS );
	}
	
	public int getReturnCode()
	{
		return ConversionTable.bigendianArrayAsInt( requestArea, OFFSET_RC );
	}
	
	public int getSRT()
	{
		return ((requestArea[OFFSET_SRT] & 0xFF) << 8) | (requestArea[OFFSET_SRT + 1] & 0xFF);
	}
	
	private void insertBytesAt( byte[] array, int offset )
	{
		// Copies the whole array, so offset plus array length must not exceed 164 or arraycopy
		// throws.
		System.arraycopy( array, 0, requestArea, offset, array.length );
	}
	
	private void insertTDKBlock(ConversionTable convTable)
	{
		// TDK fields are written only when the mode property is READ or WRITE (in any case) and
		// the data set name has 1 to 7 characters. READ sets the mask to 0x00 and WRITE to 0x80. A
		// SecurityException on property access leaves the header untouched.
		try {
	        String tdkmode = System.getProperty("debug.hostconnection.tdkmode", "OFF").toUpperCase();
	        if (tdkmode.equals("READ") || tdkmode.equals("WRITE")) {
	            String dataset = System.getProperty("debug.hostconnection.tdkdataset", "");
	            if (dataset.length() > 0 && dataset.length() < 8) {
	                //	mode was specified correctly --> set it in request area
	                requestArea[OFFSET_TDK_MASK] = tdkmode.equals("READ") ? (byte)0x00 : (byte)0x80;
	                byte[] dataset_a = convTable.translate(dataset);
	                insertBytesAt( dataset_a, OFFSET_TDK_MN );
	            }
	        }
	    } catch (SecurityException e) {}
	}
	
	public boolean isAnswer()
	{
		return answer;
	}
	
	private String padStrings(String conDes, int length)
	{
		String tmp = null;
		
		// Pads with blanks up to the given length or cuts to it, e.g. "AB" with length 8 gives
		// "AB" plus six blanks.
		if (conDes.length() <= length)
		{
			for (tmp=conDes; tmp.length() < length; tmp = tmp +" ")
				;
		}
		else
			tmp = conDes.substring(0, length);
		
		return tmp;
	}
	
	//	Inner classes
	
	private class CommunicationThread extends Thread
	{
	    /**
	     * These fields are shared with the polling loop in exchangeWithHost. The thread sets
	     * activity on each step of progress and the poller clears it; the poller sets zombi to
	     * make the thread abort.
	     */
	    public SocketRelais sock = null;
	    public Throwable exp = null;
	    public RequestArea result = null;
	    public boolean activity = false,
	    zombi = false;
	    
	    public CommunicationThread(SocketRelais socket)
	    {
	        if (socket == null) {
		        throw new IllegalArgumentException("Can't communicate if socket is null!");
		    }
	        else
			    sock = socket;
	        activity = true;
	        setName("RequestArea communication thread");
	        // As a daemon thread, an abandoned exchange does not keep the JVM running.
	        setDaemon(true);
	        start();
	    }
	    
	    //	override Thread-methods
	    public void run()
	    {
	        byte[] tmp      = null;
	        InputStream in  = null;
	    	byte[] ibRA     = null;
	        
	        try {
	        	activity = true;
	            OutputStream out = sock.getOutputStream();
	            
	            ibRA = getAsByteArray();
	            
				TraceRouter.println( 2, 4, "$$ Sending following request area to host:");
				TraceRouter.dumpHostData( 2, 4, ibRA );
				activity = true;
	            out.write(ibRA, 0, ibRA.length);
	            checkIfZombi();
	            out.flush();
	            checkIfZombi();
	            activity = true;
	            
	            in = sock.getInputStream();
	            // The reply header is always 164 bytes; its OLEN field then decides whether an
	            // output area follows.
	            tmp = readFromStream(in, 164);
	            checkIfZombi();
				TraceRouter.println( 2, 4, "$$ got following return area back from host:");
				TraceRouter.dumpHostData( 2, 4, tmp );
	            
	            result = new RequestArea(tmp);
	            result.answer = true;
	            if (result.getOutputAreaLength() != 0)
	            {
	                tmp = readFromStream(in, result.getOutputAreaLength());
	                checkIfZombi();
					TraceRouter.println( 2, 5, "$$ got the output area from host:");
					TraceRouter.dumpHostData( 2, 5, tmp );
					activity = true;
	                result.outputArea = tmp;
	            }

				TraceRouter.println( 2, 2, "CommunicationThread terminated");
	        }
	        catch (Throwable e) {
	            // Any failure, including the zombi IOException, ends up in exp with result
	            // cleared, so exchangeWithHost takes its error branch.
	            exp = e;
	            activity = false;
	            result = null;
	        }
	    }
	    
	    /**
	     * Polls available() and reads at most the free buffer space or the available bytes,
	     * whichever is smaller, and sleeps 100 ms when nothing is ready. The returned array is
	     * exactly length bytes long, and a length of 0 returns an empty array.
	     */
	    private byte[] readFromStream(InputStream in, int length)
	    throws IOException
	    {
	        byte[] ret = null;
	        
	        int read = 0,
	        cache = 0,
	        pos = 0,
	        count = 0;
	        
	        if (length < 0)
	            throw new IOException("Invalid length of "+length+
	                " bytes received from host");
	        
	        /*
	         * the buffer grows with the data actually received;
	         * if an allocation fails, retry once after a garbage collection
	         */
	        ret = allocate(Math.min(length, 8192));
	        
	        while (read < length)
	        {
	            count = 0;
	            
	            // The buffer starts at min(length, 8192) and doubles only when full, capped at
	            // length; for 20000 bytes it grows 8192, then 16384, then 20000.
	            if (read == ret.length)
	            {
	                byte[] grown = allocate((int)Math.min((long)ret.length*2, (long)length));
	                System.arraycopy(ret, 0, grown, 0, read);
	                ret = grown;
	            }
	            
	            pos = ret.length-read;
	            cache = in.available();
	            if (cache != 0)
	                count = in.read(ret, read, (pos < cache) ? pos : cache);
	            else
	                try
	            {
	                    Thread.sleep(100);
	            } catch (Exception dontCare) {}
	            
	            checkIfZombi();
	            
	            if (count > 0) {
					activity = true;
					read += count;
				} else if (count == -1) {
					throw new IOException("Unexpected end of "+
	                "stream was reached");
	            }
	        }
	        return ret;
	    }
	    
	    private byte[] allocate(int size)
	    {
	        // A failed allocation is retried once after a garbage collection; a second
	        // OutOfMemoryError reaches run and is stored in exp.
	        try
	        {
	            return new byte[size];
	        }
	        catch (OutOfMemoryError oome)
	        {
	            System.gc();
	            return new byte[size];
	        }
	    }
	    
	    private byte[] getAsByteArray() {
	        byte[] ret = null;
	        
	        // Without an input area the header array itself is sent; otherwise a new array holds
	        // the header followed by the input bytes.
	        if (inputArea != null) {
	            ret = new byte[requestArea.length+inputArea.length];
	            System.arraycopy(requestArea, 0, ret, 0, requestArea.length);
	            System.arraycopy(inputArea, 0, ret, requestArea.length, inputArea.length);
	        }
	        else
	            ret = requestArea;
	        
	        return ret;
	    }
	    
	    private void checkIfZombi() throws IOException {
	        // Called after each blocking step so that an abandoned thread stops at the next check
	        // instead of storing a late result.
	        if (zombi) {
			throw new IOException("CommunicationThread was a zombi");
		}
	    }
	    
	}
}
