package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * This class is a parser, which, given a valid set of field definitions, is able to
 * parse any output area of an IFI request and produce a CounterTable containing representations
 * of all recognized fields.
 *<br>
 *<br>The variable <i>origin</i> will be set to the same session reference for all counters within the same table.
 */

public class IFIParser implements HostConnectionConstants
{
	private static final String COPYRIGHT    = "(C) Copyright Example Corp. 1985, 2002";
	
	/*
	 *	Definitions of all fields the parser is able to recognize
	 */
	private FieldTable	fieldTable	= null;
	
	private ConversionTable	conversionTable	= null;
	
	/*
	 *	This is a handle to the session, which matches the IFIParser Instance.
	 *	It will be saved to identify the session of each parsed field.
	 */
	private Session	origin		= null;
	
	/*
	 *	Number of parsed fields. After every 2000 fields, the parser goes to
	 *	sleep for 100 milliseconds.
	 */
	private int fieldCounter = 0;
	
	/**
	 *	Constructs a new IFIParser with no session assigned.
	 *	@param  convTable	ConversionTable for EBCDIC conversions
	 *	@param fTable	FieldTable describing all fields that the IFIParser should parse
	 */
	public IFIParser(ConversionTable convTable, FieldTable fTable)
	{
		if (convTable == null)
			throw new IllegalArgumentException("ConversionTable can't be null");
		if (fTable == null)
			throw new IllegalArgumentException("FieldTable can't be null");
		conversionTable = convTable;
		fieldTable = fTable;
	}
	
	/**
	 *	Creates a new instance of the IFIParser to parse output areas of the specified session.
	 *	@param origin	Session, which results will be parsed
	 *	@param convTable	ConversionTable for EBCDIC conversions
	 *	@param fTable	FieldTable describing all fields that the IFIParser should parse
	 */
	public IFIParser(Session origin, ConversionTable convTable, FieldTable fTable)
	{
		if (convTable == null)
			throw new IllegalArgumentException("ConversionTable can't be null");
		if (fTable == null)
			throw new IllegalArgumentException("FieldTable can't be null");
		conversionTable = convTable;
		fieldTable = fTable;
		this.origin = origin;
	}
	
	//	private methods
	
	private CounterTable parse( HostInputStream instream )
								throws	HostConnectionException
	{
		// Every table and TOD counter built by this parser carries the same origin session; with
		// the first constructor that session is null.
		CounterTable outputTable = new CounterTable( origin, new byte[8], new byte[8] );
		Counter currentCounter = null;
		
		try
		{
			// The area starts with a 4-byte total length, which is why parseNestedCounters
			// requires at least 4 bytes.
			int length = instream.readInt();
			
			while (true)
			{
				if ((instream.getCurrentPosition()) >= length-1)
					break;
				
				currentCounter = parseField( instream, false );
				
				// The repetitions follow the node directly in the stream, so they must be consumed
				// before the next sibling field is read.
				if ( currentCounter instanceof RepeatingBlock )
					parseRepeatingBlock( instream, (RepeatingBlock)currentCounter );
				
				//	save reference to stck converter
				if (currentCounter.getID() == 12354)
				    System.arraycopy( ( (TODCounter)currentCounter).getValue(), 0, outputTable.getStored(), 0, 8 );
				else if (currentCounter.getID() == 12355) {
				    System.arraycopy( ( (TODCounter)currentCounter).getValue(), 0, outputTable.getLatest(), 0, 8 );
				}
				else
				    outputTable.setCounter( currentCounter );
			}
			return outputTable;
		}
		catch (IOException e)
		{
			throw new HostConnectionException(e, 255, 35 );
		}
	}
	
	private Counter parseField( HostInputStream instream,
					boolean attributePresent )
					throws HostConnectionException
	{
		Counter currentCounter = null;
		short	fieldID = 0;
		int		tmp = 0;
		FieldTable.FieldTableEntry	rootEntry = null;
		int	attribute = 0x40;		//blank is default
		fieldCounter++;
		// The count lives on the parser instance and keeps running across calls; every 2000th
		// field pauses for 100 ms. An interruption only ends the pause early.
		if (fieldCounter%2000 == 0 )
		    try {
		        Thread.sleep( 100 );
		    } catch (InterruptedException e) {
		        // ignore
		    }
		
		try
		{
			fieldID = instream.readShort();
			rootEntry = fieldTable.getEntry( fieldID );
			
			// Without a table entry neither the type nor the length is known, so the rest of the
			// stream cannot be aligned and parsing stops.
			if (rootEntry == null)
				throw new HostConnectionException( null, 37, "Parsing failed because " +
						"field with id " + (int)fieldID + " is not known!" );

			// The name match ignores case and overrides the caller's attributePresent.
			if (rootEntry.getName().toUpperCase().equals( "HISTTIME" ))
			    attributePresent = false;  // field histime doesn't have an attribute
			
			//	read attribute, which is only present when the field is no node
			if( (rootEntry.getHostType() != 8) && attributePresent )
				switch (instream.readChar())
				{
				// Each case stores the EBCDIC byte of the character it matched; any other
				// character ends parsing with error 38.
				case 'P':
					attribute = 0xD7;
					break;
				case 'C':
					attribute = 0xC3;
					break;
				case ' ':
					attribute = 0x40;
					break;
				case 'A':
					attribute = 0xC1;
				break;
				default:
					throw new HostConnectionException( null, 38, "Parsing failed because of an unknown attribute for field " + rootEntry.getName() );
			}
			
			switch ( rootEntry.getHostType() )
			{
			// Both TOD types are read the same way; the host type is passed on so the counter can
			// tell them apart.
			case 7:
			case 6:	//	TOD
				byte[] todData = new byte[rootEntry.getLength()];
				instream.read( todData );
				currentCounter = new TODCounter(origin, rootEntry.getName(), rootEntry.getID(), (short)attribute, todData, rootEntry.getHostType());
				break;

			case 1:	//	Binary
				byte[] data = new byte[rootEntry.getLength()];
				instream.read( data );
				currentCounter = new BinaryCounter(rootEntry.getName(), rootEntry.getID(), (short)attribute, data);
				break;
				
			case 3:	//	BinaryString
				// A 2-byte length precedes the string, while type 2 below uses the fixed length
				// from the field table.
				tmp = instream.readShort();
				 currentCounter = new StringCounter( rootEntry.getName(), rootEntry.getID(), (short)attribute, instream.readString( tmp ), 3);
				break;
				
			case 2:	//	NonScalarNumeric
				currentCounter = new StringCounter( rootEntry.getName(), rootEntry.getID(), (short)attribute, instream.readString( rootEntry.getLength() ), 2);
				break;
									
			case 5:	//	Fullword
				 currentCounter = new IntCounter(rootEntry.getName(), rootEntry.getID(), (short)attribute, instream.readInt(), 5);
				break;
				
			case 4:	//	Halfword
				// Halfwords are read as unsigned: a raw -1 becomes 65535. Fullwords keep their
				// sign.
				tmp = instream.readShort();
				if (tmp < 0)
					tmp += 65536;
				currentCounter = new IntCounter(rootEntry.getName(), rootEntry.getID(), (short)attribute, tmp, 4);
				break;
				
			case 8:	//	node
				// A node has no payload of its own; its repetitions are read by the caller.
				currentCounter = new RepeatingBlock(rootEntry.getName(), rootEntry.getID(), (short)'@');
				break;
				
			default:
				//	undefined type,so throw HostConnectionException
				throw new HostConnectionException( null, 39, "Parsing failed. Field " + rootEntry.getName() + " has unsupported type." );
			
			}
		}
		catch (IOException e)
		{
			throw new HostConnectionException( e, 40, "Parsing of field failed: " + e.getMessage() );
		}
		// Every branch above either assigns a counter or throws, so currentCounter is set here.
		TraceRouter.println( 2, 5, "> parsed field " + currentCounter.getName() + ": " + currentCounter.toString());
		return currentCounter;
	}

	//	public methods
	
	/**
	 *	Parses an output area of an IFI request and produces an CounterTable containing all
	 *	recognized fields and values.
	 *	<br>
	 *	<br>The output area as byte array has to have a size of at least 4 bytes, even if
	 *	it only contains one field.
	 *
	 *	@param source	Array of bytes containing output area to parse.
	 *	@return CounterTable containing all recognized fields held in the <i>source</i> array.
	 *	@exception HostConnectionException	thrown, if parsing failed, with an encapsulated Exception.
	 */
	public CounterTable parseNestedCounters( byte[] source )
							throws 	HostConnectionException
	{
		CounterTable result = null;
		
		if (source == null)
			throw new IllegalArgumentException("Source can't be null");
		if (source.length < 4)
			throw new IllegalArgumentException("Source array has to have at least 4 bytes");
		
		TraceRouter.println( 2, 2, "Parser.parseOutputArea( byte[] )");
		
		result = parse( new HostInputStream(conversionTable, new ByteArrayInputStream(source) ) );
		
		TraceRouter.println( 2, 2, "Parser.parseOutputArea( byte[] ) finished");
		return result;
	}
	
	private void parseRepeatingBlock( HostInputStream instream,
								RepeatingBlock currentBlock )
								throws 	HostConnectionException
	{
		int repetitions = 0;
		
		try
		{
			// A count of zero or less leaves the block without tables.
			repetitions = instream.readShort();			

			TraceRouter.println( 2, 5, "> Found repeating block " + currentBlock.getName() + " in stream.");
			for (int i=0; i<repetitions; i++)
			{
			    	currentBlock.addCounterTable( parseRepetition( instream ));
			    	TraceRouter.println( 2, 5, "> Added another table to " + currentBlock.getName() );
			}
			TraceRouter.println( 2, 5, "> Rrepeating block " + currentBlock.getName() + " finished.");
		}
		catch (IOException e)
		{
			throw new HostConnectionException( e, 255, 41 );
		}
	}

	private CounterTable parseRepetition( HostInputStream instream )
						throws	HostConnectionException
	{
		int	relativePosition	= 0;
		int	lngthid		= 0;
		int 	entrylength     = 0;
		CounterTable outputTable = new CounterTable( origin, new byte[8], new byte[8] );
		Counter currentCounter = null;
		
		// The start is taken before the length ID is read, so entrylength covers the ID and length
		// fields too: with LNGTHID and entrylength 20, two bytes of ID and two of length leave 16
		// bytes of fields.
		relativePosition = instream.getCurrentPosition();
		
		try
		{
			lngthid = instream.readShort();
			// The ID decides the width of the length, a short after LNGTHID and an int after
			// LNGTHID4. The field table must hold LNGTHID; LNGTHID4 is looked up only when the ID
			// differs.
			if (lngthid == fieldTable.getEntry("LNGTHID").getID() )
			    entrylength = instream.readShort();
			else if (lngthid == fieldTable.getEntry("LNGTHID4").getID()) {
			    entrylength = instream.readInt();
			}
			else
			    throw new HostConnectionException( null, 42, "Parsing of repetition failed: expected LNGTHID or LNGTHID4 and found " + lngthid);
			
				while (true)
				{
					if ((instream.getCurrentPosition()) >= (relativePosition+entrylength))
						break;
					
					// Fields inside a repetition carry an attribute character; top-level fields
					// read by parse do not.
					currentCounter = parseField( instream, true );

					if (currentCounter instanceof RepeatingBlock)
					    parseRepeatingBlock( instream, (RepeatingBlock)currentCounter );
					
					outputTable.setCounter( currentCounter );

				}
				
				// The loop stops at or past the end, so a last field that runs over the declared
				// length is caught here as error 43.
				if (instream.getCurrentPosition() != relativePosition+entrylength)
					//	number of read bytes doesn't match the actual number
					throw new HostConnectionException( null, 255, 43 );
				
				return outputTable;
		}
		catch (IOException e)
		{
		    throw new HostConnectionException( e, 255, 41 );
		}
	}
}
