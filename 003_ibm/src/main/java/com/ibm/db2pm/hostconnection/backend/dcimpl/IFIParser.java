/*
 * Parses a length-prefixed binary buffer of tagged fields into a CounterTable of typed counters.
 * parseNestedCounters wraps the bytes in a HostInputStream and hands it to parse, which reads
 * fields until it reaches the total length. For each field, the two-byte id is looked up in the
 * FieldTable, which decides how many bytes to read and which counter type to build. A field of
 * host type 8 opens a repeating block, whose repetitions are parsed as length-prefixed sub-tables
 * by parseRepetition, which can in turn meet further blocks. A field named CCSID changes the code
 * page applied to later QW0316TX and QW0317TX text.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class IFIParser implements HostConnectionConstants
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
	private FieldTable fieldTable = null;
	private com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable conversionTable = null;
	
	/* Count the parsed fields in order to pause briefly now and then */
	private int fieldCounter = 0;
	
	/**
	 * Starting code page for each top-level parse, used until a CCSID field is read.
	 */
	public static final int DFLT_CCSID = 500;

	/**
	 * Both tables are required: a null for either raises IllegalArgumentException, so every later
	 * method can use them without checking.
	 */
	public IFIParser(com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable conversionTable, FieldTable fieldTable)
	{
		if(conversionTable==null)
			throw new IllegalArgumentException("ConversionTable can't be null");
		if(fieldTable==null)
			throw new IllegalArgumentException("FieldTable can't be null");
		this.conversionTable = conversionTable;
		this.fieldTable = fieldTable;
	}
	
	/**
	 * Top-level fields carry no attribute byte. Fields with ids 12354 and 12355 are copied into
	 * the table's stored and latest 8-byte arrays instead of being kept as counters. With totlen
	 * 10, the length int leaves the position at 4, and fields are read while the position is below
	 * 9.
	 */
	private CounterTable parse(HostInputStream stream) throws HostConnectionException
	{
		Counter counter;
		CounterTable ret = new CounterTable(
			new byte[8], /* tStored */
		    new byte[8] /* tLatest */
		);
		int ccsid = DFLT_CCSID;
		try
		{
			int totlen = stream.readInt();
			while(stream.getCurrentPosition()<totlen - 1)
			{
				counter = parseField(stream, false, ccsid);
				// A CCSID field affects only the fields that follow it, including any repeating
				// block parsed next.
				ccsid = this.checkForCCSID(counter, ccsid);
				if(counter instanceof RepeatingBlock)
				{
					this.parseRepeatingBlock(stream, (RepeatingBlock)counter, ccsid);
				}
				// These two ids must map to host type 6 or 7 in the field table with at least 8
				// bytes, since the value is cast to TODCounter and 8 bytes are copied.
				if(counter.getID() == 12354)
				{
					System.arraycopy(((TODCounter)counter).getValue(), 0, ret.getStored(), 0, 8);
				}
				else if (counter.getID() == 12355)
				{
					System.arraycopy(((TODCounter)counter).getValue(), 0, ret.getLatest(), 0, 8);
				}
				else
				{
					ret.setCounter(counter);
				}
			}
			return ret;
		}
		catch(java.io.IOException ioe)
		{
			// Any read failure at this level becomes error 255/35, with the IOException kept as
			// the cause.
			throw new HostConnectionException(
				ioe,
				255,
				35
			);
		}
	}

	private int checkForCCSID(Counter counter, int currentCcsid)
	{
		int ccsid = currentCcsid;
		// The match ignores case, and the field must be an IntCounter (host type 4 or 5) for the
		// cast to work.
		if(counter.getName().equalsIgnoreCase("CCSID")) { ccsid = ((IntCounter)counter).getValue(); }
		return(ccsid);
	}
	
	/**
	 * Reads one field: a two-byte id, then an attribute char if hasAttribute holds, then a value
	 * whose layout comes from the host type in the field table. Only parseRepetition passes
	 * hasAttribute as true.
	 */
	private Counter parseField(HostInputStream stream, boolean hasAttribute, int ccsid) throws HostConnectionException
	{
		int pos = 0;
		short atrSet = 64;
		Counter ret = null;
		/* Count the parsed fields in order to pause briefly every 2000 fields */
		this.fieldCounter += 1;
		// On every 2000th field the thread sleeps 100 ms. An interrupt just ends the pause, and
		// parsing goes on.
		if (this.fieldCounter % 2000 == 0)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException ie)
			{}
		}
		try
		{
			char attr;
			// The offset is taken before the id is read, so error and trace addresses point at the
			// start of the field.
			pos = stream.getCurrentPosition();
			int id = stream.readShort();
			FieldTable.FieldTableEntry fte = fieldTable.getEntry(id);
			if(fte == null)
			{
				throw new HostConnectionException(
					null,
					37,
					new StringBuilder(getAddressString(pos)).append(" Parsing failed because field with id ").append(id).append(" is not known!").toString()
				);
			}
			// HISTTIME never carries an attribute byte, even inside a repetition.
			hasAttribute &= !NLSUtilities.toUpperCase(fte.getName()).equals("HISTTIME");
			// Repeating block headers (type 8) never carry an attribute. When no attribute is
			// read, atrSet keeps its default of 64.
			if(fte.getHostType()!=8 && hasAttribute)
			{
				attr = stream.readChar();
				// Only blank, A, C and P are accepted; any other char fails with error 38.
				switch(attr)
				{
					case ' ':
					atrSet = 64;
					break;

					case 'A':
					atrSet = 193;
					break;

					case 'C':
					atrSet = 195;
					break;

					case 'P':
					atrSet = 215;
					break;

					default:
					throw new HostConnectionException(
						null,
						38,
						new StringBuilder(getAddressString(pos)).append(" Parsing failed because of an unknown attribute for field ").append(fte.getName()).toString()
					);
				}
			}

			switch(fte.getHostType())
			{
				case 1:
				// Type 1 reads exactly the fixed length given by the field table.
				byte[] binValue = new byte[fte.getLength()];
				stream.read(binValue);
				ret = new BinaryCounter(fte.getName(), fte.getID(), atrSet, binValue);
				break;

				case 2:
				String strVal = null;
				// Only QW0316TX is decoded with the current CCSID; other fixed strings use the
				// stream's own conversion.
				if (fte.getName().equalsIgnoreCase("QW0316TX")) { strVal = stream.readString(fte.getLength(), ccsid); }
				else { strVal = stream.readString(fte.getLength()); }
				ret = new StringCounter(fte.getName(), fte.getID(), atrSet, strVal, 2);
				break;

				case 3:
				String varCharValue = null;
				if(fte.getName().equalsIgnoreCase("QW0317TX"))
				{
					// QW0317TX has a two-byte length prefix and is kept as raw bytes along with
					// its CCSID, so that parseRepeatingBlock can join the chunks before decoding
					// them.
					int varLength = stream.readShort();
					byte[] rawValue = new byte[varLength];
					stream.read(rawValue);
					ret = new BinaryCounter(fte.getName(), fte.getID(), atrSet, rawValue, ccsid);
				}
				else
				{
					int varLength = stream.readShort();
					varCharValue = stream.readString(varLength);
					ret = new StringCounter(fte.getName(), fte.getID(), atrSet, varCharValue, 3);
				}
				break;

				case 4:
				int shortVal = stream.readShort();
				/* Interpret the short as unsigned */
				if(shortVal<0)
					shortVal+=65536;
				// The short is made unsigned first, so a raw value of -1 is stored as 65535.
				ret = new IntCounter(fte.getName(), fte.getID(), atrSet, shortVal, 4);
				break;

				case 5:
				int intVal = stream.readInt();
				ret = new IntCounter(fte.getName(), fte.getID(), atrSet, intVal, 5);
				break;

				case 6:
				case 7:
				byte[] todValue = new byte[fte.getLength()];
				stream.read(todValue);
				// Types 6 and 7 share fixed-length byte reading, and the counter keeps which of
				// the two it was.
				ret = new TODCounter(fte.getName(), fte.getID(), atrSet, todValue, fte.getHostType());
				break;

				case 8:
				// The block is built empty and reads no bytes here. Its count and repetitions are
				// read afterwards by the caller through parseRepeatingBlock.
				ret = new RepeatingBlock(fte.getName(), fte.getID(), (short)64);
				break;

				case 9:
				long longVal = stream.readLong();
				ret = new LongCounter(fte.getName(), fte.getID(), atrSet, longVal);
				break;
				
				default:
				throw new HostConnectionException(
					null,
					39,
					new StringBuilder(getAddressString(pos)).append(" Parsing failed. Field ").append(fte.getName()).append(" has unsupported type.").toString()
				);
			}
		}
		catch(java.io.IOException ioe)
		{
			// I/O failures are rethrown as error 40 with the field's address added to the message.
			throw new HostConnectionException(
				ioe,
				40,
				new StringBuilder(getAddressString(pos)).append(" Parsing of field failed: ").append(ioe.getMessage()).toString()
			);
		}
		if(TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE))
		{
			TraceRouter.println(
				TraceRouter.HOSTCONN, 
				TraceRouter.COMPLETE, 
				new StringBuilder(getAddressString(pos)).append(" > parsed field ").append(ret.getName()).append(": ").append(ret.toString()).toString()
			);
		}
		return(ret);
	}
	
	/**
	 * Generates the address of a field formatted in the style <code>[xxxx].</code>
	 */
	private String getAddressString(int pos)
	{
		// Example: pos 26 gives "1a", which is padded to "001a" and then becomes "[001A]". Offsets
		// above 0xFFFF keep all their digits.
		final StringBuffer ret = new StringBuffer(Integer.toString(pos, 16));
		while(ret.length()<4) { ret.insert(0, '0'); }
		ret.insert(0, '[');
		ret.append(']');
		return(NLSUtilities.toUpperCase(ret.toString()));
	}
	
	/**
	 * Public entry point. The source needs at least 4 bytes because parse starts by reading a
	 * four-byte total length.
	 */
	public CounterTable parseNestedCounters(byte[] source) throws HostConnectionException
	{
		CounterTable ret = null;
		if(source == null) { throw new IllegalArgumentException("Source can't be null"); }
		if(source.length<4) { throw new IllegalArgumentException("Source array has to have at least 4 bytes"); }
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "Parser.parseOutputArea( byte[] )");

		ret = parse(new HostInputStream(this.conversionTable, new ByteArrayInputStream(source)));

		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "Parser.parseOutputArea( byte[] ) finished");
		return(ret);
	}

	/**
	 * Reads a two-byte repetition count, then parses that many repetitions into the block, passing
	 * down the CCSID in force at the block.
	 */
	private void parseRepeatingBlock(HostInputStream stream, RepeatingBlock block, int ccsid) throws HostConnectionException
	{
		try
		{
			int repetitions = stream.readShort();
			TraceRouter.println(
				TraceRouter.HOSTCONN, 
				TraceRouter.COMPLETE, 
				new StringBuilder("> Found repeating block ").append(block.getName()).append(" in stream.").toString()
			);
			for(int repCount = 0; repCount < repetitions; repCount += 1)
			{
				block.addCounterTable(parseRepetition(stream, ccsid));
				TraceRouter.println(
					TraceRouter.HOSTCONN, 
					TraceRouter.COMPLETE, 
					new StringBuilder("> Added another table to ").append(block.getName()).toString()
				);
			}
			// For REPSTDST, the QW0317TX bytes of all repetitions are joined in order into one
			// string counter set in the first repetition's table. The block is then cut down to
			// that single table, so the other repetitions' counters are dropped.
			if(block.getName().equalsIgnoreCase("REPSTDST"))
			{
				/* 
				 * Concatenate the QW0317TX chunks of all repetitions into a single string counter.
				 */
				TraceRouter.println(
					TraceRouter.HOSTCONN, 
					TraceRouter.COMPLETE, 
					"> Special handling for statement rep block (concatenate repetitions)"
				);
				// Any failure here, such as mismatched CCSIDs, is only traced. If it happens
				// before clear, the block keeps its repetitions unjoined.
				try
				{
					CounterTable first = null;
					Counter original = null;
					CounterTable ct = null;
					BinaryCounter counter = null;
					int strLen = 0;
					byte[] chunkData = (byte[])null;
					byte[] rawData = (byte[])null;
					int qw0317txCcsid = 0;
					/* First of all find the chunks and get the total length */
					final int blkLen = block.length();
					// A first pass sums the chunk lengths so the joined text needs only one
					// allocation. The CCSID and name of the first chunk's counter apply to the whole
					// text.
					for(int i = 0; i < blkLen; i += 1)
					{
						ct = block.getTableAt(i);
						counter = (BinaryCounter)ct.getCounterWithName("QW0317TX");
						if(i==0) { first = ct; }
						if(counter!=null && original==null)
						{
							qw0317txCcsid = counter.getCcsid();
							original = counter;
						}
						if(counter!=null && counter.getCcsid()!=qw0317txCcsid) { throw new IllegalStateException("QW0317TX chunks have different CCSIDs"); }
						if(counter!=null)
						{
							chunkData = counter.getValue();
							strLen += chunkData.length;
						}						
					}
					rawData = new byte[strLen];
					int rawDataPos = 0; 
					/* Copy the chunks into the rawData byte array */
					for(int i = 0; i < blkLen; i += 1)
					{
						ct = block.getTableAt(i);
						counter = (BinaryCounter)ct.getCounterWithName("QW0317TX");
						if(counter!=null)
						{
							chunkData = counter.getValue();
							System.arraycopy(chunkData, 0, rawData, rawDataPos, chunkData.length);
							rawDataPos+=chunkData.length;
						}
					}
					/* Create a new counter object holding the unified result */
					if(first!=null && original!=null)
					{
						String strVal = null;
						// Joined bytes with CCSID 1208 are decoded as UTF-8. Any other CCSID goes
						// through the conversion table.
						if(qw0317txCcsid==1208) { strVal = new String(rawData, "UTF-8"); }
						else { strVal = this.conversionTable.translate(rawData); }
						first.setCounter(
							new StringCounter(
								original.getName(),
								original.getID(),
								original.getAttribute(),
								strVal,
								2
							)
						);
					}
					block.clear();
					block.addCounterTable(first);
					TraceRouter.println(
						TraceRouter.HOSTCONN, 
						TraceRouter.COMPLETE, 
						"> Special handling for statement rep block finished."
					);
				}
				catch(Throwable thr)
				{
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "> Special handling of REPSTDST has an error:");
					TraceRouter.printStackTrace(2, thr);
				}
			}
			TraceRouter.println(
				TraceRouter.HOSTCONN, 
				TraceRouter.COMPLETE, 
				new StringBuilder("> Rrepeating block ").append(block.getName()).append(" finished.").toString()
			);
		}
		catch(IOException ioe)
		{
			throw new HostConnectionException(
				ioe,
				255,
				41
			);
		}
	}

	/**
	 * A repetition starts with LNGTHID (two-byte length) or LNGTHID4 (four-byte length), and the
	 * length counts from the id itself. Example: start 100 with length 20 reads fields while the
	 * position is below 120.
	 */
	private CounterTable parseRepetition(HostInputStream stream, int ccsid) throws HostConnectionException
	{
		CounterTable ret = new CounterTable(
			new byte[8], /* tStored */
			new byte[8] /* tLatest */
		);
		int start = stream.getCurrentPosition();
		Counter counter;
		int len;
		// A local copy, so a CCSID found in this repetition affects only its remaining fields and
		// nested blocks, not sibling repetitions.
		int currentCcsid = ccsid;
		try
		{
			int id = stream.readShort();
			if(id == this.fieldTable.getEntry("LNGTHID").getID())
			{
				len = stream.readShort();
			}
			else if(id == this.fieldTable.getEntry("LNGTHID4").getID())
			{
				len = stream.readInt();
			}
			else
			{
				throw new HostConnectionException(
					null,
					42,
					new StringBuilder("Parsing of repetition failed: expected LNGTHID or LNGTHID4 and found ").append(id).toString()
				);
			}
			while(stream.getCurrentPosition() < start + len)
			{
				counter = parseField(stream, true, currentCcsid);
				currentCcsid = this.checkForCCSID(counter, currentCcsid);
				if(counter instanceof RepeatingBlock)
				{
					parseRepeatingBlock(stream, (RepeatingBlock)counter, currentCcsid);
				}
				// A second REPSTDSC block in the same repetition has its tables appended to the
				// first one rather than replacing it.
				if(counter instanceof RepeatingBlock && counter.getName().equalsIgnoreCase("REPSTDSC") && ret.hasCounterWithName("REPSTDSC"))
				{
					RepeatingBlock repstdsc = (RepeatingBlock)ret.getCounterWithName("REPSTDSC");
					for(int ind = 0; ind < counter.length(); ind += 1)
					{
						repstdsc.addCounterTable(((RepeatingBlock)counter).getTableAt(ind));
					}
					ret.setCounter(repstdsc);
				}
				else
				{
					ret.setCounter(counter);
				}
			}
			// Ending past start + len means a field crossed the repetition boundary, which is
			// reported as error 255/43.
			if(stream.getCurrentPosition() != start + len)
			{
				throw new HostConnectionException(
					null,
					255,
					43
				);
			}
		}
		catch(java.io.IOException ioe)
		{
			throw new HostConnectionException(
				ioe,
				255,
				41
			);
		}
		return(ret);
	}
}
