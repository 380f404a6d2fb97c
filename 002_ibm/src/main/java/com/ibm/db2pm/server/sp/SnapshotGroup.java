/*
 * Decodes binary performance snapshot buffers into a tree of named groups and typed elements,
 * reading every multi-byte number big-endian. A caller builds a top group with a node id and a
 * category, then calls add(), which picks one of three parsers by the category text. One is a
 * parameter layout with counted element lists. One is a record layout where DEFINITION records
 * describe the fields of later DATA records. The third is a nested size/type/name layout that the
 * private constructors decode recursively. Each parser stores values as E2ESnapshotElement objects
 * and child groups in one Integer-keyed map, which the protected getters read by name or index,
 * and the static defaultEncoding flag, shared by all instances, changes how every later string is
 * decoded once an encoding fails.
 */
package com.ibm.db2pm.server.sp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Each key in thisGroupData maps to a SnapshotElementEntry that is either a single element,
 * written by addElementToGroupData, or a list of child groups, appended by addGroupToGroupData;
 * the getters tell the two forms apart with isList().
 */
public class SnapshotGroup
{
	
    private static final String COPYRIGHT = 
	"Licensed Materials - Property of Examplesoft " +
        "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82" + "\n" +
	"(C) Copyright Examplesoft Ltd. " +
	"1985, 2004." + "\n";
    
	/**
	  * The name of this snapShot data group
	  */
	private int thisGroupName			= 0;
	
	/**
	  * The type of this snapShot data group
	  */
	private int thisGroupType			= 0;
	
	/**
	  * The size of this snapShot data group
	  */
	private long thisGroupSize			= 0;
	
	/**
	  * The key-value pairs for this snapShot data group (keys are Integer names)
	  */
	private HashMap<Object, Object> thisGroupData			= null;
	
	/**
	 * Node id given to the public constructor, which addE2E and addSysparm store as element 152
	 * with type 55 and size 4; addStatistics uses each snapshot's own node id instead, and groups
	 * made by the private constructors keep 0.
	 */
	private  int		CurrentNode	= 0;
	
	/**
	 * Set only by the public constructor and read only by add(); groups built by the private
	 * constructors leave it null, so calling add() on them would throw a NullPointerException at
	 * the first indexOf.
	 */
	private String		Category = null;
	
	/**
	 * Static and public, so every instance shares it; readString sets it to true after the first
	 * UnsupportedEncodingException, and from then on all strings are decoded with the platform
	 * default charset instead of Constant.getEncoding(). Nothing in this class sets it back to
	 * false.
	 */
	public static boolean defaultEncoding = false;
	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: SnapshotGroup                                                                          */
/*                                                                                                          */
/*  Description	: Class SnapshotGroup constructor                                                           */
/*  Inputs		: nodeId   - The nodeId of snapshot buffer                                                 */
/*                category - SYSTEMP for sysparms, DB2C_ for E2E data, otherwise statistics               */
/*  Out Puts	: nothing                                                                                    */
/*                                                                                                          */
/**********************************************************************************************************/	
	public SnapshotGroup( int nodeId, String category )
	{
		CurrentNode = nodeId;
		Category    = category;
		// The map must exist before add() runs, because the add methods and getters silently do
		// nothing while thisGroupData is null.
		thisGroupData = new HashMap<Object, Object>();
	}
	
	/**
	 * Dispatches on substrings of Category and tests "SYSTEMP" first, so a category that contains
	 * both markers is parsed as parameters. Each branch sets this group's type to 1 and its name
	 * to 50, 100 or 150; the first two take the size from the length of buffer 0, and the
	 * statistics branch uses 0. A second call overwrites these three fields and adds more entries
	 * to the same map rather than replacing it.
	 */
	public void add( SnapshotData data )
	{
		if( Category.indexOf("SYSTEMP") != -1 )
		{
			thisGroupType	= 1;
			// Only buffer index 0 is parsed for parameters and for the record layout;
			// addStatistics is the one path that walks every snapshot index.
			thisGroupSize	= data.getDataBufferPerIndex(0).length;
			thisGroupName	= 50;
			addSysparm( data );
		}
		else if( Category.indexOf("DB2C_") != -1 )
		{
			thisGroupType	= 1;
			thisGroupSize	= data.getDataBufferPerIndex(0).length;
			thisGroupName	= 100;
			addE2E( data);
		}
		else if(Category.indexOf("SYSTEMP") == -1 && Category.indexOf("DB2C_") == -1)
		{
			thisGroupType	= 1;
			thisGroupSize	= 0;
			thisGroupName	= 150;
			addStatistics( data );
		}
	}
	/**
	 * Walks buffer 0 record by record; each record begins with a 60-byte header (12 + 4 + 4 + 28 +
	 * 4 + 4 + 4) whose last int is the length of the whole record. A DEFINITION record replaces
	 * the field list, a DATA record is decoded with the latest field list into a new child group
	 * filed under its structID, and an ERROR record is skipped. Any exception leaves the loop
	 * through the outer catch and keeps the groups already added.
	 */
	private void addE2E( SnapshotData  data)
	{
		try {
			// Byte widths used below: a 12-byte record id, 4-byte ints, a 16-byte field name, 32
			// bytes skipped in each descriptor, and a 28-byte object name.
			int field = 12;
			int valueInt = 4;
			int detailInt = 16;
			int locationInt = 32;
			int objectNameInt = 28;
			// Record ids, object names and field texts are decoded as ASCII here, independent of
			// defaultEncoding and Constant.getEncoding(), which only readString uses.
			String encoding = "ASCII";
			// Set when a DATA record with structID 1003 is parsed. Each later DATA record whose
			// structID is not 1001 or 1002 reads fields 6, 7, 35 and 36 from it. A 1003 record
			// therefore has to come before those records, or the dereference throws and the outer
			// catch ends parsing.
			SnapshotGroup metricsHeader = null;
			byte[] valueArray = null;
			
			int counterLength = 0;
			int type = 0;
			int i = 0;
			String fieldname = "";
			int infoRecordSize = 0;
			int lockLevel = 0;
			int lockType = 0;
			
			// Flat list of triples (1-based field index, one-letter type, byte size) built from
			// the latest DEFINITION record and reused by each following DATA record until the next
			// DEFINITION clears it.
			Vector metricsFields =  new Vector();
			ByteArrayInputStream   aileInput = null;
			aileInput =  new ByteArrayInputStream(data.getDataBufferPerIndex(0));
			// Total length of buffer 0; the current offset is aileInputSize minus available(),
			// which the loops below use to find where a record ends.
			int aileInputSize = aileInput.available();
			
			// The node id is stored before any record is read, so it is present even when the
			// buffer is empty or parsing fails early.
			E2ESnapshotElement nodeElement = new E2ESnapshotElement(152, 55, 4, new Integer(CurrentNode));
			this.addElementToGroupData(152, (Object)nodeElement);
			
			// Each record starts with a record header :
			// +0  char    recordID [12]
			// +12 int
			// +16 int
			// +20 char    objectName[28]
			// +48 int     structID
			// +52 int
			// +56 int     structLength            // length of the whole record
			while(aileInput.available() > 0 )
			{
				infoRecordSize = 0;
				// infoRecordSize holds the offset at which this record starts; together with
				// structLength it marks where the record ends.
				infoRecordSize = aileInputSize - aileInput.available();
								
				// readArray returns fewer bytes near the end of the buffer, so a truncated header
				// yields short strings, and readInt throws on an array shorter than four bytes,
				// which ends parsing in the outer catch.
				String recordID = new String(readArray( aileInput, field), encoding);
				// version, objectType, objectName and objectVersion are read to step past them;
				// only structID, which names the child group, and structLength, which bounds the
				// record, drive the parsing below.
				int version = readInt(readArray( aileInput, valueInt));
				int objectType = readInt(readArray( aileInput, valueInt));
				String objectName = new String(readArray( aileInput, objectNameInt), encoding);
				int structID = readInt(readArray( aileInput, valueInt));
				int objectVersion = readInt(readArray( aileInput, valueInt));
				int structLength = readInt(readArray( aileInput, valueInt));
				// Bytes of this record left after its 60-byte header; for example, structLength
				// 100 after 60 header bytes gives skipValue 40.
				int skipValue = structLength - (aileInputSize - aileInput.available() - infoRecordSize);

				// Now recordID should equal to Definition or Data or ERROR
												
				if("ERROR".equals(recordID.trim()))
				{
					aileInput.skip(skipValue);// skip over this record
				}
				else if("DEFINITION".equals(recordID.trim()))
				{
					// Clearing drops the triples of the previous DEFINITION so its fields are not
					// mixed into the new layout, and i restarts the 1-based field numbering.
					metricsFields.clear();
					i = 0;			
					// derive the columnsize content from the data buffer
					while( (infoRecordSize + structLength) > (aileInputSize - aileInput.available()))
					{ 
						// ID, Type, Size
						String fieldName = new String(readArray( aileInput, detailInt), encoding);
						// Each field descriptor takes 56 bytes (16 name, 1 type, 3 skipped, 4
						// size, 32 skipped), and the loop repeats until the offset reaches record
						// start plus structLength; for example, structLength 228 holds the 60
						// header bytes and three descriptors. The trimmed name is not stored, so
						// DATA values are matched to fields only by position.
						fieldName = fieldName.trim();
						String fieldType = new String(readArray( aileInput, 1), encoding);
						// The three bytes after the type letter and the 32 bytes after the size
						// are skipped unread, which keeps each descriptor at 56 bytes.
						aileInput.skip(3);
						int fieldSize = readInt(readArray( aileInput, valueInt));
						aileInput.skip(locationInt);
						// Each field adds exactly three entries in this order, and the DATA loop
						// relies on that when it steps through the vector three at a time.
						metricsFields.add(new Integer(++i));
						metricsFields.add(fieldType);
						metricsFields.add(new Integer(fieldSize));
							
					}
				}

				else if ("DATA".equals(recordID.trim()))
				{
					// Child group named by structID; it is created even when no field yields a
					// value, so each DATA record adds one entry to the list under its structID.
					SnapshotGroup inner = new SnapshotGroup(structID);					
					if( structID == 1003 )
					{
						metricsHeader = inner;
					}
					// Consumes the 4 bytes between the header and the first field value so that
					// the field reads start at the right offset.
					counterLength = readInt(readArray( aileInput, valueInt));
	 				i = 0;
					// derive the varible content
					for( int o=0; o < metricsFields.size(); o++)
					{
						// The index o advances three times per field: elementAt(o++) reads the
						// field index, the type is at o, ++o reaches the size, and the loop's o++
						// moves on to the next triple; for example, o goes 0, 1, 2 and then 3 for
						// the second field.
						i = ((Integer)metricsFields.elementAt(o++)).intValue();
							
						type = ((String)metricsFields.elementAt( o)).charAt(0);
						// lockLevel holds the byte size from the field's triple and is the width
						// of each read below.
						lockLevel = ((Integer)metricsFields.elementAt( ++o)).intValue();
						E2ESnapshotElement currentE2ERecord = null;
						try{
							// 'V' values carry a 2-byte length before lockLevel bytes of text. The
							// element is stored only when that length is above zero, with the
							// length as its size, but all lockLevel bytes are consumed either way.
							if(type == 'V')
							{								
								int counter = readTwoBytes(readArray( aileInput, 2));
								fieldname = new String (readArray( aileInput, lockLevel), encoding);
								if(fieldname != null) 
								{
									fieldname = fieldname.trim();
								}
																
								if( counter > 0)
								{
									currentE2ERecord = new E2ESnapshotElement(i, 50, counter, fieldname);// 50 is for the string type of the data 
								}
							}
							else if(type == 'C')
							{
								// 'C' values are fixed-width text of lockLevel bytes. They are
								// kept only when non-blank after trimming, with the trimmed length
								// as the element size.
								fieldname = new String(readArray( aileInput, lockLevel), encoding);
								if(fieldname != null)
								{
									fieldname = fieldname.trim();
									if(fieldname.length() > 0 )
									{
										currentE2ERecord = new E2ESnapshotElement(i, 50, fieldname.length(), fieldname);								}
								}
							}
							else if(type == 'I')
							{
								// 'I' and 'E' both go through readInt, which uses the first four
								// bytes of the array. A size above 4 ignores the rest, and a size
								// below 4 throws into the inner catch. 'I' is tagged type 55 and
								// 'E' type 56.
								currentE2ERecord = new E2ESnapshotElement(i, 55, lockLevel, new Integer(readInt(readArray( aileInput, lockLevel))));
							}
							else if(type == 'E')
							{
								currentE2ERecord = new E2ESnapshotElement(i, 56, lockLevel, new Integer(readInt( readArray( aileInput, lockLevel))));
							}
							else if(type == 'D')
							{
								// 'D' values keep their text untrimmed and take the declared size
								// rather than the text length.
								String fdesc = new String(readArray( aileInput, lockLevel), encoding);
								currentE2ERecord = new E2ESnapshotElement(i, 50, lockLevel, fdesc);
							}
							// One extra byte follows each field value and is skipped here, also
							// for unknown type letters. When a read throws first, the inner catch
							// prints the exception, this skip does not happen, and the loop goes
							// on with the next field.
							aileInput.skip(1);
						}catch(Exception exx){System.out.println("Catched exception : " + exx);}
									
						// currentE2ERecord stays null for an empty 'V', a blank 'C', an unknown
						// type or a failed read, and then no entry is added for that field index.
						if( currentE2ERecord != null )
						{
							inner.addElementToGroupData( i, (Object)currentE2ERecord);													
						}
					}
					
					// build combined key strings from the fields of the header record
					if( structID != 1001 && structID != 1002  )
					{			
						String whyCXAUString = null;
						// The header fields are looked up anew for each record, so the values of
						// the most recent 1003 record are used; a field absent there yields null,
						// which is replaced by an empty string below.
						String statementCommand = (String)metricsHeader.getDataFromElementByName(6);
						String statementCommandType = (String)metricsHeader.getDataFromElementByName(7);
						String statementOperation = (String)metricsHeader.getDataFromElementByName(35);
						String statementOperationType = (String)metricsHeader.getDataFromElementByName(36);
						// Missing header fields become empty strings so that the concatenations
						// below never contain the text "null".
						if(statementOperation == null) statementOperation = "";
						if(statementCommand == null) statementCommand = "";
						if(statementOperationType == null) statementOperationType = "";
						if(statementCommandType == null)statementCommandType = "";
						
						// Element 999 joins operation, command and command type with no separator,
						// so "AB", "CD" and "E" give "ABCDE"; the operation type is left out.
						whyCXAUString = new String(new StringBuffer().append(statementOperation).append(statementCommand).append(statementCommandType).toString());
						E2ESnapshotElement whyCXAU = new E2ESnapshotElement(999, 50, whyCXAUString.length(), whyCXAUString);
						if( whyCXAU != null )
						{
							inner.addElementToGroupData(999, (Object)whyCXAU);													
						}
					
						// Element 1000 joins operation, operation type and command type with
						// underscores, keeps at most 40 characters and upper-cases the result, so
						// "op", "" and "x" give "OP__X".
						String eventName = new String(new StringBuffer().append(statementOperation).append("_").append(statementOperationType).append("_").append(statementCommandType).toString());
						if( eventName.length() > 40 ) eventName = eventName.substring(0, 40);
						E2ESnapshotElement event = new E2ESnapshotElement(1000,  50, eventName.length(), eventName.toUpperCase());
						if( event != null )
						{
							inner.addElementToGroupData(1000, (Object)event);																
						}										
					}
				// Groups with the same structID accumulate in the list under that key in record
				// order, and the 1003 header group is stored this way as well.
				addGroupToGroupData( structID, inner);
										
				}
			}
		}
		catch(Exception ex)
		{
			// Prints to standard output rather than through the trace router; the groups added
			// before the failure stay in the map.
			System.out.println("Catched exception : " + ex);
		}
	}
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: addSysparm                                                                          */
/*                                                                                                          */
/*  Description	: Method to parse the DBM and DB sysparms                                                   */
/*  Inputs		: aSnapshotData - the snapshot data to parse                                               */
/*  Out Puts	: nothing                                                                                    */
/*                                                                                                          */
/**********************************************************************************************************/		
	private void addSysparm(SnapshotData aSnapshotData)
	{
		// Parses buffer 0 in this order. It reads a 4-byte name length and the instance name, then
		// a 2-byte count of instance parameters, each made of a 4-byte size, 2-byte type, 2-byte
		// name and its value. Then it reads a 4-byte database name length and a 2-byte database
		// count, and for each database its name, a 2-byte parameter count and its parameters.
		// Instance parameters go straight into this group; each database becomes a child group 51
		// holding element 3319 for its name.
		DataInputStream	dbmDataStream	= null;		
		
		try
		{
			dbmDataStream = new DataInputStream( new ByteArrayInputStream( aSnapshotData.getDataBufferPerIndex(0) ) );
			long dbInstanceNameLength;
			long sysparmLength;
			
			int DbmElements;
			int DbInsteances;
			int DBElements;
			
			E2ESnapshotElement nodeElement = new E2ESnapshotElement(152, 55, 4, new Integer(CurrentNode));
			
			this.addElementToGroupData(152, (Object)nodeElement);
			
			// parse the data buffer only if it holds data
			if(dbmDataStream.available() > 0)
			{
				// readUnsignedInt32 returns -1 at end of data; readString then turns the negative
				// length into an empty name.
				dbInstanceNameLength = readUnsignedInt32(dbmDataStream);
				if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) SPTraceRouter.println("SnapshotGroup.addSysparm()",SPTraceRouter.TRACE,"size of DB2Instance name:"+dbInstanceNameLength);
				// Reads up to dbInstanceNameLength bytes; the untrimmed length, not the length of
				// the trimmed text, is stored as the element size.
				String dbmName =readString(dbmDataStream, dbInstanceNameLength).trim();
				E2ESnapshotElement dbmInstanceNameElement = new E2ESnapshotElement(3306, 50, dbInstanceNameLength, dbmName);
				this.addElementToGroupData(3306, (Object)dbmInstanceNameElement);
	
				// readUnsignedInt16 returns -1 at end of data, so the while (> 0) loop below then
				// runs zero times instead of reading past the end.
				DbmElements = readUnsignedInt16( dbmDataStream );;
				if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) SPTraceRouter.println("SnapshotGroup.addSysparm()",SPTraceRouter.TRACE,"number of DBM elements:"+DbmElements);
				while( DbmElements > 0 )
				{
					sysparmLength = readUnsignedInt32(dbmDataStream);
					int type = readUnsignedInt16( dbmDataStream );
					int name = readUnsignedInt16( dbmDataStream );
					if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) SPTraceRouter.println("SnapshotGroup.addSysparm()",SPTraceRouter.TRACE,"DBM element: size:"+sysparmLength+"type:"+type+"name:"+name);

					// getSnapshotElementData consumes bytes according to the type code for
					// numbers, and according to sysparmLength only for strings and unknown types.
					// The stream position stays in step with the headers only while each size
					// matches its type's width.
					E2ESnapshotElement e2eSysparmElement = new E2ESnapshotElement(name, type, sysparmLength, getSnapshotElementData(dbmDataStream, type, sysparmLength));
					
					if( e2eSysparmElement != null )
						this.addElementToGroupData(name, e2eSysparmElement );
					DbmElements--;
				}
				
				// the DB name length is read once and used for every database
				dbInstanceNameLength = readUnsignedInt32(dbmDataStream);
				DBElements = readUnsignedInt16(dbmDataStream);
				if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) SPTraceRouter.println("SnapshotGroup.addSysparm()",SPTraceRouter.TRACE,"number of DB elements:"+DBElements);
				while( DBElements > 0 )
				{
					// A fresh group 51 per database, so its name and parameters land in that child
					// and not in this group.
					SnapshotGroup instanceGroup = new SnapshotGroup(51);
					
					// Each database name is read with the one length taken before the count, so
					// the names are fixed-width and trimmed of padding.
					E2ESnapshotElement dbName = new E2ESnapshotElement( 3319, 50, dbInstanceNameLength, readString(dbmDataStream, dbInstanceNameLength).trim());
					instanceGroup.addElementToGroupData( 3319, (Object)dbName );
					
					DbInsteances = readUnsignedInt16( dbmDataStream);
					while( DbInsteances > 0 )
					{
						sysparmLength = readUnsignedInt32( dbmDataStream );
						int type = readUnsignedInt16( dbmDataStream );
						int name = readUnsignedInt16( dbmDataStream );

						E2ESnapshotElement e2eDBElement = new E2ESnapshotElement(name, type, sysparmLength, getSnapshotElementData(dbmDataStream, type, sysparmLength));
						
						if( e2eDBElement != null )
							instanceGroup.addElementToGroupData(name, e2eDBElement );
						DbInsteances--;
					}
					DBElements--;
					// The child is appended after its parameters are read, so databases appear in
					// the 51 list in buffer order; an exception thrown while reading one database
					// skips its append and every database after it.
					this.addGroupToGroupData(51, instanceGroup);
				}
			}
		}
		catch( Exception nextLength1 )
		{
			// Errors are logged at ERROR level and not rethrown, so the caller gets a group
			// holding whatever was parsed before the failure.
			SPTraceRouter.println("SnapshotGroup.addSysparm()",SPTraceRouter.ERROR, "Exception occured...:" + nextLength1);
		}
		finally
		{ try{ if (dbmDataStream != null) dbmDataStream.close();} catch (Exception e){}}
	}
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: addStatistics                                                                          */
/*                                                                                                          */
/*  Description	: Method to parse the DB2 statistics snapshots                                             */
/*  Inputs		: aSnapshotData - the snapshot data to parse                                               */
/*  Out Puts	: nothing                                                                                    */
/*                                                                                                          */
/**********************************************************************************************************/		
	public void addStatistics(SnapshotData aSnapshotData)
	{
		// For each snapshot index, builds a group 151 holding element 152 with that snapshot's
		// node id and a group 20 decoded from that snapshot's buffer, then appends it under 151
		// here. This group's 151 list thus has one entry per successfully built snapshot, in index
		// order.
		for( int counter=0; counter<aSnapshotData.getNumberOfSnapshots(); counter++ )
		{				
			// Each snapshot gets its own 151 group, so the node id and decoded data of different
			// snapshots are never merged.
			SnapshotGroup statGroup = new SnapshotGroup(151);		// Top Group for DB2 statistics
			
			int currentNode = aSnapshotData.getNodeIdPerIndex(counter);
			SnapshotGroup currentGroup = null;

			E2ESnapshotElement nodeElement = new E2ESnapshotElement(152, 55, 4, new Integer(currentNode));

			try
			{
				// The decoding constructor parses only when the buffer length equals the reported
				// size; otherwise group 20 is stored with a null map, and every getter on it
				// returns null or 0.
				currentGroup = new SnapshotGroup(20, 1, aSnapshotData.getDataBufferSizePerIndex(counter), aSnapshotData.getDataBufferPerIndex(counter) );

				// The three adds run only after the constructor returns, so a snapshot whose
				// constructor throws is skipped entirely by the empty catch.
				statGroup.addElementToGroupData(152, (Object)nodeElement);
				statGroup.addGroupToGroupData(20, (Object)currentGroup);
				this.addGroupToGroupData(151, (Object)statGroup);
			}
			catch( Exception e)
			{
				// do nothing
			}
		}
	}
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: SnapshotGroup                                                                          */
/*                                                                                                          */
/*  Description	: Private class SnapshotGroup constructor                                                   */
/*  Inputs		: a_Group   - The group number                                                              */
/*  Out Puts	: nothing                                                                                    */
/*                                                                                                          */
/**********************************************************************************************************/	
	private SnapshotGroup(int a_Group )
	{
		// Makes an empty group with type 1, size 0 and the given name; Category stays null and
		// CurrentNode stays 0, so these groups are filled only through the add*ToGroupData
		// methods.
		thisGroupData = new HashMap<Object, Object>();
		thisGroupType	= 1; 
		thisGroupSize	= 0; 
		thisGroupName	= a_Group;
	}
	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: SnapshotGroup                                                                          */
/*                                                                                                          */
/*  Description	: Private class SnapshotGroup constructor                                                   */
/*  Inputs		: a_Group       - The group number                                                          */
/*                a_ElementType - The type of the element or group                                          */
/*                a_Size        - Size of Element                                                           */
/*                a_Value       - Data stream for this element or group                                     */
/*  Out Puts	: nothing                                                                                    */
/*                                                                                                          */
/**********************************************************************************************************/	
	private SnapshotGroup(int a_Group, int a_ElementType, long a_Size, byte[] a_Value)throws Exception
	{
		// Decodes a whole byte buffer as a series of entries, each an 8-byte header (4-byte size,
		// 2-byte type, 2-byte name) followed by its value, until no bytes remain. Entries of type
		// 1 are subgroups decoded from the same stream by the stream constructor; all others
		// become elements. Errors are logged and swallowed, so a bad buffer gives a partly filled
		// group instead of an exception.
		long	thisSize			= 0;
		int		thisType			= 0;
		int		thisName			= 0;
		DataInputStream dataBuffer	= null;
		
		try
		{
			// With a null or empty array, or a length different from a_Size, nothing is parsed and
			// thisGroupData stays null, which every getter checks for.
			if( a_Value != null && a_Value.length > 0 && a_Value.length == a_Size )
			{
			
				dataBuffer =  new DataInputStream (new ByteArrayInputStream(a_Value));

				if( dataBuffer != null )
				{
					if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)) SPTraceRouter.println("SnapshotGroup",SPTraceRouter.COMPLETE,"-- element size:" + a_Size + " type:" + a_ElementType + " name:" + a_Group);
					// For group 20 the buffer's first four bytes are the group's own 2-byte type
					// and 2-byte name, with no size field. They replace the 20, so getName()
					// returns the name read from the buffer while the parent still files the group
					// under 20.
					if( a_Group == 20 )
					{
						thisGroupSize	= a_Size;
						thisGroupType	= SnapshotGroup.readUnsignedInt16( dataBuffer );
						thisGroupName	= SnapshotGroup.readUnsignedInt16( dataBuffer );
					}
					else
					{
						thisGroupSize	= a_Size;
						thisGroupType	= a_ElementType;
						thisGroupName	= a_Group;
					}
					
					thisGroupData = new HashMap<Object, Object>();
					
					// Parse data
					while( dataBuffer.available() > 0)
					{ 
						thisSize = SnapshotGroup.readUnsignedInt32( dataBuffer );
						thisType = SnapshotGroup.readUnsignedInt16( dataBuffer );
						thisName = SnapshotGroup.readUnsignedInt16( dataBuffer );
						
						if( thisType == 1 )   // We have encountered a subgroup 
						{
							// The child reads thisSize bytes from the shared stream and closes it
							// in its finally block; closing a DataInputStream over a
							// ByteArrayInputStream does not stop further reads, so this loop
							// continues after the child returns.
							this.addGroupToGroupData(thisName, new SnapshotGroup(thisName, thisType, thisSize, dataBuffer));
						}
						else // We have encountered an element
						{
							if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)) SPTraceRouter.println("SnapshotGroup",SPTraceRouter.COMPLETE,"   -> element size:" + thisSize + " type:" + thisType+ " name:" + thisName);
							// The value is read directly after its header, so the next pass starts
							// at the following header only when the bytes consumed match the
							// entry's layout.
							this.addElementToGroupData(thisName, new E2ESnapshotElement(thisName, thisType, thisSize,
								getSnapshotElementData(dataBuffer, thisType, thisSize)));					
						}				  
					}
				}
			}
		}
		catch (Exception e)
		{
			SPTraceRouter.println("TranslateSnapshot",SPTraceRouter.ERROR,"Failed parse snapshot buffer in constructor TranslateSnapshot:" + e);
		}
		finally
		{
			try
			{ 
				if (dataBuffer != null) dataBuffer.close();
			}
			catch (Exception e)
			{
				SPTraceRouter.println("TranslateSnapshot",SPTraceRouter.ERROR, "Failed to close byte stream in constructor E2ESnapshotGroup:" + e);
			} 
		}
	}

	private SnapshotGroup(int a_Group, int a_ElementType, long a_Size, DataInputStream dataBuffer)throws Exception
	{
		// Decodes a subgroup of a_Size value bytes from a stream shared with its parent. For each
		// entry it subtracts the value size plus the 8-byte header from the remaining count, and
		// it stops at zero or below or when the stream ends. Nested subgroups recurse with their
		// own sizes, so each level consumes its own span when the sizes are consistent. Example:
		// a_Size 24 holding two 4-byte integers gives 24 - 12 = 12, then 12 - 12 = 0.
		long	thisSize			= 0;
		int		thisType			= 0;
		int		thisName			= 0;
		
		try
		{
			// With a null stream or a size of zero or less, nothing is read and thisGroupData
			// stays null.
			if((dataBuffer != null) && (a_Size >0))
			{
				if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)) SPTraceRouter.println("SnapshotGroup_new",SPTraceRouter.COMPLETE,"-- element size:" + a_Size + " type:" + a_ElementType + " name:" + a_Group);
				{
					thisGroupSize	= a_Size;
					thisGroupType	= a_ElementType;
					thisGroupName	= a_Group;
					thisSize		= a_Size;
					thisGroupData = new HashMap<Object, Object>();
					// Parse data
					while( thisSize >0 && dataBuffer.available() > 0)
					{
						if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)) SPTraceRouter.println("SnapshotGroup",SPTraceRouter.COMPLETE,"current group:" + thisGroupName + "; remaining group size:"+ thisSize);
						
						long elementSize = SnapshotGroup.readUnsignedInt32( dataBuffer );
						thisType = SnapshotGroup.readUnsignedInt16( dataBuffer );
						thisName = SnapshotGroup.readUnsignedInt16( dataBuffer );
						
						if( thisType == 1 )   // We have encountered a subgroup 
						{
							this.addGroupToGroupData(thisName, new SnapshotGroup(thisName, thisType, elementSize, dataBuffer));
						}
						else // We have encountered an element
						{
							if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)) SPTraceRouter.println("SnapshotGroup",SPTraceRouter.COMPLETE,"   -> element size:" + elementSize + " type:" + thisType+ " name:" + thisName);
							this.addElementToGroupData(thisName, new E2ESnapshotElement(thisName, thisType, elementSize,getSnapshotElementData(dataBuffer, thisType, elementSize)));					
						}
						// each entry has an 8 byte header (size, type, name)
						thisSize = thisSize - elementSize - 8;
					}
				}
			}
		}
		catch (Exception e)
		{
			SPTraceRouter.println("TranslateSnapshot",SPTraceRouter.ERROR,"Failed parse snapshot buffer in constructor TranslateSnapshot:" + e);
		}
		finally
		{
			try
			{ 
				// Closing here does not stop the parent from reading on, because closing the
				// underlying ByteArrayInputStream has no effect.
				if (dataBuffer != null) dataBuffer.close();
			}
			catch (Exception e)
			{
				SPTraceRouter.println("TranslateSnapshot",SPTraceRouter.ERROR, "Failed to close byte stream in constructor E2ESnapshotGroup:" + e);
			} 
		}

	}

	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: getTimestampValueByName                     	                                        */
/*                                                                                                          */
/*  Description	: Returns a timestamp value for a element or group name                                	*/
/*  Inputs		: a_TypeCounter - the counter (not used)                                               		*/
/*                a_Name        - The name of the element or group to search                              */
/*  Out Puts	: the timestamp in milliseconds, or null                                                     */
/*                                                                                                          */
/**********************************************************************************************************/	
	protected Long getTimestampValueByName( E2ECounter a_TypeCounter, int a_Name )
	{
		// Converts one entry to epoch milliseconds according to its form. The entry can be a
		// type-50 string shaped like YYYY-MM-DD-hh.mm.ss.ffffff, a numeric element counted in
		// seconds, or a single child group with seconds under 300 and microseconds under 301.
		// Returns null when the map, the key or a usable value is absent.
		Integer thisName = new Integer( a_Name );
		SnapshotElementEntry thisElementEntry = null;
		E2ESnapshotElement thisElement = null;
		long timestampMillis = 0;
		
		if( thisGroupData != null )
		{
			if( thisGroupData.containsKey(thisName) )
			{
				thisElementEntry = (SnapshotElementEntry) thisGroupData.get(thisName);	
				
				if( !thisElementEntry.isList() )  // If we do not have a list then we must have an element
				{
					thisElement = (E2ESnapshotElement) thisElementEntry.getElement();
					if( thisElement.getType() == 50 )
					{
						// Traced on the form: "YYYY-MM-DD-hh.mm.ss.ffffff" becomes
						// "YYYY-MM-DD-hh:mm:ss:ffffff". The last '-' then turns into a space and
						// the last ':' into '.', giving "YYYY-MM-DD hh:mm:ss.ffffff", which
						// Timestamp.valueOf parses in the local time zone once "00" is appended. A
						// string lacking '-' or ':' makes setCharAt throw to the caller.
						String ts =  new String(((String)thisElement.getData()).replace('.', ':'));
						StringBuffer strt =  new StringBuffer(ts);
						strt.setCharAt(ts.lastIndexOf('-'), ' ');
						strt.setCharAt(ts.lastIndexOf(':'), '.');
						timestampMillis =	java.sql.Timestamp.valueOf(new String(strt.toString() + "00")).getTime(); 
					}
					else 
					{
						// The cast needs Long data, which getSnapshotElementData produces for
						// types 56, 57 and 58; data of another class throws ClassCastException to
						// the caller.
						timestampMillis = ((Long)thisElement.getData()).longValue()*1000; // miliseconds needed
					}
				}							
				else 
				{
					ArrayList thisGroupList = thisElementEntry.getList(); 	
					// list must have only one entry
					if( thisGroupList != null )
					{
						if(thisGroupList.size()==1)
						{
							SnapshotGroup thisSubGroup = (SnapshotGroup) thisGroupList.get(0);
							// Example: 300 = 10 seconds and 301 = 250000 microseconds give 10000 +
							// 250 = 10250 ms; both elements must be present as Long.
							timestampMillis = ((Long)thisSubGroup.getDataFromElementByName(300)).longValue()*1000;
							timestampMillis = timestampMillis + ((Long)thisSubGroup.getDataFromElementByName(301)).longValue()/1000;
						}
						else  SPTraceRouter.println("SnapshotGroup.getGroupByName()",SPTraceRouter.ERROR, "more than one group of id '" + a_Name + "'" );
					}
					else  SPTraceRouter.println("SnapshotGroup.getGroupByName()",SPTraceRouter.ERROR, "list of group id '" + a_Name + "' is empty" );				
				}
			}
		}
		// A computed value of exactly 0 is also returned as null, the same as a missing entry.
		if (timestampMillis==0) return null;
		else
			return (new Long(timestampMillis));
	}
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: addGroupToGroupData                                                                       */
/*                                                                                                          */
/*  Description	: Add a group to a class data group                                                         */
/*  Inputs		: a_GroupName - The name of the group to add                                                */
/*                a_Group     - The group to add                                                            */
/*  Out Puts	: nothing                                                                                    */
/*                                                                                                          */
/**********************************************************************************************************/	
	private void addGroupToGroupData( int a_GroupName, Object a_Group )
	{
		// If the key is new, a list entry is created and put into the map; otherwise the group is
		// appended to the existing entry, which is already in the map, so no second put is needed.
		// Insertion order within a key is kept.
		Integer thisName = new Integer( a_GroupName );
		SnapshotGroup thisGroup 			 = null;
		SnapshotElementEntry thisElementEntry = null;
		boolean AH_IsNewEUE = false;
		
		if( thisGroupData != null )
		{
			if( thisGroupData.containsKey(thisName) )
			{
				thisElementEntry = (SnapshotElementEntry) thisGroupData.get(thisName);	
			}
			else 
			{
				AH_IsNewEUE = true;
				thisElementEntry = new SnapshotElementEntry();				
			}
			thisElementEntry.addToList( a_Group );
			if( AH_IsNewEUE == true )
			{
				thisGroupData.put( thisName, thisElementEntry );
			}
		}
	}	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: addElementToGroupData                                                                     */
/*                                                                                                          */
/*  Description	: Add an element to a class data group                                                      */
/*  Inputs		: a_ElementName - The name of the element to add                                            */
/*                a_Element     - The element to add                                                        */
/*  Out Puts	: nothing                                                                                    */
/*                                                                                                          */
/**********************************************************************************************************/	
	private void addElementToGroupData( int a_ElementName, Object a_Element )
	{
		// Duplicate names behave differently depending on the trace level. With TRACE active, the
		// first element is kept and the duplicate is logged at ERROR. Without it, put replaces the
		// previous entry, even one that held a list of groups, so parsed results can differ with
		// tracing on.
		Integer thisName = new Integer( a_ElementName );
		SnapshotElementEntry thisElementEntry = null;
		
		if( thisGroupData != null )
		{
			if(SPTraceRouter.isTraceActive(SPTraceRouter.TRACE) && thisGroupData.containsKey(thisName) )
			{
				SPTraceRouter.println("SnapshotGroup.addElementToGroupData",SPTraceRouter.ERROR,"Key '"+a_ElementName+"' already set");
				return;
			}
			
				thisElementEntry = new SnapshotElementEntry( a_Element );
				thisGroupData.put( thisName, thisElementEntry );
			
		}
	}

/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: countGroupsByName                                                                         */
/*                                                                                                          */
/*  Description	: Returns the number of times the group name exists                                         */
/*  Inputs		: a_GroupId - The name of the group to count                                                */
/*  Out Puts	: Number of times a group name exists                                                        */
/*                                                                                                          */
/**********************************************************************************************************/	
	protected int countGroupsByName( int a_GroupId )
	{
		// Returns the number of groups listed under the name, or 0 when the name is missing or
		// holds a single element.
		int counter = 0;
		SnapshotElementEntry thisElementEntry = null;
		Integer thisName = new Integer( a_GroupId );

		if( thisGroupData != null )
		{
			if( thisGroupData.containsKey(thisName) )
			{
				thisElementEntry = (SnapshotElementEntry) thisGroupData.get(thisName);	
				
				if( thisElementEntry.isList() )  // If we have a list then everything is OK
				{
					counter = thisElementEntry.size();
				}
			}
		}
		return counter;
	}	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: getDataFromElementByName                                                                  */
/*                                                                                                          */
/*  Description	: Returns the value from an element defined by its name                                     */
/*  Inputs		: a_Name - The name of the element to retrieve                                              */
/*  Out Puts	: the element data, or null                                                                  */
/*                                                                                                          */
/**********************************************************************************************************/	
	protected Object  getDataFromElementByName( int a_Name )
	{
		// Returns the element's raw data (Integer, Long or String, as produced by the parsers).
		// Returns null when the map is null, the name is missing or it holds groups; a stored null
		// value cannot be told apart from absence.
		Integer thisName = new Integer( a_Name );
		SnapshotElementEntry thisElementEntry = null;
		E2ESnapshotElement thisElement = null;
		
		if( thisGroupData != null )
		{
			if( thisGroupData.containsKey(thisName) )
			{
				thisElementEntry = (SnapshotElementEntry) thisGroupData.get(thisName);	

				if( !thisElementEntry.isList() )  // If we do not have a list then we must have an element
				{
					thisElement = (E2ESnapshotElement) thisElementEntry.getElement();	
					return (thisElement.getData());
				}				
			}
		}
		return null;
	}	
	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: getGroupByNameIndex                                                                        */
/*                                                                                                          */
/*  Description	: Returns a group from a list of groups for index values                                    */
/*  Inputs		: a_Name  - The name of the group to search                                                 */
/*                a_Index - The index of the group to return                                                */
/*  Out Puts	: the group, or null                                                                         */
/*                                                                                                          */
/**********************************************************************************************************/	
	protected SnapshotGroup getGroupByNameIndex(int a_Name, int a_Index )
	{
		// Bounded only above: an a_Index at or past the list size returns null, but a negative
		// index reaches ArrayList.get and throws IndexOutOfBoundsException.
		Integer thisName = new Integer( a_Name );
		SnapshotElementEntry thisElementEntry = null;
		SnapshotGroup thisSubGroup = null;
		ArrayList thisGroupList;

		if( thisGroupData != null )
		{
			if( thisGroupData.containsKey(thisName) )
			{
				thisElementEntry = (SnapshotElementEntry) thisGroupData.get(thisName);	
				
				if( thisElementEntry.isList() )  // If we have a list then everything is OK
				{
					thisGroupList = thisElementEntry.getList();
					if( a_Index < thisGroupList.size() )
					{
						thisSubGroup = (SnapshotGroup) thisGroupList.get(a_Index);
						return thisSubGroup;
					}
				}
			}
		}
		return null;		
	}
	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: logSnapshotGroup                                                                          */
/*                                                                                                          */
/*  Description	: Logs the E2ESnapshotGroup to the trace file for debugging                                 */
/*  Inputs		: nothing                                                                                    */
/*  Out Puts	: false if logging failed                                                                    */
/*                                                                                                          */
/**********************************************************************************************************/	
	public boolean logSnapshotGroup()
	{
		// Writes this group and all descendants depth-first at ERROR level, whatever trace level
		// is active; HashMap iteration order is unspecified, so the entry order varies. Returns
		// false when this level throws, for example on an element whose data is null; the return
		// values of the recursive calls are not checked.
		boolean printBuffer = true;
		
		SnapshotElementEntry tempEntry;
		SnapshotGroup currentSubGroup;
		E2ESnapshotElement currentElement;
		
		if( thisGroupData != null )
		{
			SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"---------------");	
			
			try
			{
				// Next lines output each set member so you can see its index and its value
				for (Iterator it = thisGroupData.entrySet().iterator(); it.hasNext();) 
				{
					Map.Entry pair = (Map.Entry)it.next();
					
					pair.getKey();
					tempEntry = (SnapshotElementEntry)pair.getValue();
	
					if( tempEntry.isList() == true) // is a group entry	(SnapshotElementEntry)
					{
						Iterator iterator_inner = (tempEntry.getList()).iterator(); // list of groups
						while ( iterator_inner.hasNext() ) 
						{
							currentSubGroup = (SnapshotGroup) iterator_inner.next();
							SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"<-- LOGIC HEADER from Parent (" + Integer.toString(this.thisGroupName) + ") -> (" + Integer.toString(currentSubGroup.thisGroupName) + ") -->" );
							SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"Header size : "+ currentSubGroup.thisGroupSize );
							SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"Header type : (" + Integer.toString(currentSubGroup.thisGroupType) + ") ");
							currentSubGroup.logSnapshotGroup();
						}
					}
					else // Is a value
					{
						currentElement = (E2ESnapshotElement)tempEntry.getElement();
				    	SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"Element name : (" + currentElement.getName() + ") ");
						SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"Element type : (" + Integer.toString(currentElement.getType()) + ") ");
						SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"Element size : "+ currentElement.getSize() );
						// Calls toString() on the data, so an element holding null data throws
						// here and ends logging of this level through the catch.
						SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"Element data : " + currentElement.getData().toString() );	
					 	SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"---------------");
							
					}
				}
			}
			catch( Exception e)
			{
				printBuffer = false; 
				SPTraceRouter.println("---------------",SPTraceRouter.ERROR,"Failed to log snapshot in module logSnapshotBuffer : " + e);
			}		
		}
		return printBuffer;
	}
	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: getGroupByName                                                                            */
/*                                                                                                          */
/*  Description	: Returns a group from a list of groups if there is only one group of that name             */
/*  Inputs		: a_Name - The name of the group to return                                                   */
/*  Out Puts	: the group, or null                                                                         */
/*                                                                                                          */
/**********************************************************************************************************/	
	protected SnapshotGroup getGroupByName( int a_Name )
	{
		// Returns the group only when exactly one is listed under the name; otherwise it logs and
		// returns null. A name holding an element returns null without any log.
		Integer thisName = new Integer( a_Name );
		SnapshotElementEntry thisElementEntry = null;
		SnapshotGroup thisGroup = null;
		ArrayList thisGroupList;
		
		if( thisGroupData != null )
		{
			if( thisGroupData.containsKey(thisName) )
			{
				thisElementEntry = (SnapshotElementEntry) thisGroupData.get(thisName);	
				
				if( thisElementEntry.isList() )  // If we have a list then everything is OK
				{
					thisGroupList = thisElementEntry.getList(); 	
					if( thisGroupList != null )
					{
						if(thisGroupList.size()==1)
						{
							thisGroup = (SnapshotGroup) thisGroupList.get(0);
						}
						else  SPTraceRouter.println("SnapshotGroup.getGroupByName()",SPTraceRouter.ERROR, "more than one group of id '" + a_Name + "'" );
					}
					else  SPTraceRouter.println("SnapshotGroup.getGroupByName()",SPTraceRouter.ERROR, "list of group id '" + a_Name + "' is empty" );
				}
			}
		}
		return thisGroup;
	}
	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: countItems                                                                                */
/*                                                                                                          */
/*  Description	: Get the number of items in the data group                                                  */
/*  Inputs		: nothing                                                                                    */
/*  Out Puts	: the number of items in the group                                                           */
/*                                                                                                          */
/**********************************************************************************************************/	
	protected int countItems()
	{
		// Counts distinct names, so a list of many groups under one name counts once.
		if( thisGroupData != null)
		{
			return thisGroupData.size();
		}
		return 0;
	}

/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: getItem                                                                                   */
/*                                                                                                          */
/*  Description	: Get an item (element or list of groups) of the data group                                  */
/*  Inputs		: a_ItemName - the item to return                                                            */
/*  Out Puts	: the wanted items                                                                           */
/*                                                                                                          */
/**********************************************************************************************************/	
	protected Object getItem( int a_ItemName )
	{
		// Returns the element object for a single entry or the list from getList() for a group
		// entry, so callers tell the two apart with instanceof.
		Integer thisName = new Integer( a_ItemName );
		SnapshotElementEntry thisElementEntry = null;

		if( thisGroupData != null )
		{
			if( thisGroupData.containsKey(thisName) )
			{
				thisElementEntry = (SnapshotElementEntry) thisGroupData.get(thisName);	
				
				if( !thisElementEntry.isList() )  // element
				{
					return (thisElementEntry.getElement());
				}
				else
				{
					return (thisElementEntry.getList() );
				}
			}
		}
		return null;		
	}

	
/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: getName                                                                                   */
/*                                                                                                          */
/*  Description	: Get the group name                                                                        */
/*  Inputs		: none                                                                                       */
/*  Out Puts	: The class group name                                                                       */
/*                                                                                                          */
/**********************************************************************************************************/
	protected int getName()	{ return thisGroupName; }	

/**********************************************************************************************************/
/*                                                                                                          */
/*  Method Name	: getSnapshotElementData                                                                    */
/*                                                                                                          */
/*  Description	: Get the data elements from our DB2 snapshot monitor                                       */
/*  Inputs		: stream   - The snapshot data stream                                                       */
/*                thisType - The type of the element                                                        */
/*                thisSize - The size of the element                                                        */
/*  Out Puts	: returns the element data                                                                   */
/*                                                                                                          */
/**********************************************************************************************************/
	private Object getSnapshotElementData( DataInputStream stream, int thisType, long thisSize)
	{	
		// The numeric readers return -1 instead of throwing at end of data, so only types 51 and 0
		// and the skip can reach the IOException handler; a truncated 16-, 32- or 64-bit value
		// comes back as -1 rather than null.
		Object result = null;
		
		try
		{
			// For numeric types the bytes read depend only on the type code, not on thisSize; only
			// strings use thisSize. Any other type code returns null and skips thisSize bytes. An
			// IOException also returns null.
			if( thisType == 50 ) // string
			{
				result = readString( stream, thisSize ).trim();
			}
			else if( thisType == 51) // byte
			{
				result = new Integer(stream.readUnsignedByte());
			}
			else if( thisType == 53) // signed 16 bit integer
			{
				result = new Integer(SnapshotGroup.readSignedInt16(stream));
			}
			else if( thisType == 54 ) // unsigned 16 bit integer
			{
				result = new Integer(SnapshotGroup.readUnsignedInt16( stream));
			}
			else if( thisType == 55 ) // signed 32 bit integer
			{
				result = new Integer(SnapshotGroup.readSignedInt32(stream));
			}
			else if( thisType == 56 ) // unsigned 32 bit integer
			{
				result = new Long(SnapshotGroup.readUnsignedInt32(stream));
			}
			else if( thisType == 57 ) // unsigned 64 bit integer
			{
				result = new Long(SnapshotGroup.readUnsignedLong64(stream));
			}
			else if( thisType == 58 ) // signed 64 bit integer
			{
				result = new Long(SnapshotGroup.readSignedLong64(stream));
			}
			else if( thisType == 0 ) // float
			{
				// Float values are returned as their decimal text, not as a number.
				Float f = new Float(stream.readFloat());
				result = new String(f.toString());
				
			}
			else // any other type: its value bytes are skipped so the next header is read in place
			{
				stream.skip(thisSize);
			}
		
		}catch(IOException ioExcp )
		{
			SPTraceRouter.println("SnapshotGroup.getSnapshotElementData()",SPTraceRouter.ERROR, ioExcp.toString() );
			return null;
		}
		
		return result;		
	}

	/**
	 * Combines the first four bytes big-endian into an int, so 00 00 01 02 gives 258 and FF FF FF
	 * FE wraps to -2; an array shorter than four bytes throws ArrayIndexOutOfBoundsException.
	 */
	private int readInt(byte[]arr)
	{
			int v = 0;
			int i = 0;
			v += ((arr[ i++ ] & 0xFF) << 24);
			v += ((arr[ i++ ] & 0xFF) << 16);
			v += ((arr[ i++ ] & 0xFF) << 8);
			v += ((arr[ i++ ] & 0xFF) << 0);
			return v;
	}
	/**
	 * Same for eight bytes into a long; each byte is widened to long before the shift, so shifts
	 * of 32 and more are not taken modulo 32.
	 */
	private long readLong(byte[]arr)
	{
			long v = 0;
			int i = 0;
			v += ((long)((arr[ i++ ] & 0xFF)) << 56);
			v += ((long)((arr[ i++ ] & 0xFF)) << 48);
			v += ((long)((arr[ i++ ] & 0xFF)) << 40);
			v += ((long)((arr[ i++ ] & 0xFF)) << 32);
			v += ((long)((arr[ i++ ] & 0xFF)) << 24);
			v += ((long)((arr[ i++ ] & 0xFF)) << 16);
			v += ((long)((arr[ i++ ] & 0xFF)) << 8);
			v += ((long)((arr[ i++ ] & 0xFF)) << 0);
			return v;
	}
	
	/**
	 * Unsigned big-endian 16-bit value from the first two bytes, in the range 0 to 65535; for
	 * example, 01 00 gives 256.
	 */
	private int readTwoBytes(byte[]arr)
	{
			int v = 0;
			int i = 0;
			v += ((arr[ i++ ] & 0xFF) << 8);
			v += ((arr[ i++ ] & 0xFF) << 0);
			return v;
	}
					
	/**
	 * Clamps len to the bytes left, so at the end of the buffer the array is shorter than
	 * requested and callers that decode ints from it must allow for that; a negative len throws
	 * NegativeArraySizeException at the allocation.
	 */
	private byte[] readArray(ByteArrayInputStream abuf, int len) 
	{
		if( len > abuf.available() )
		{
			len = abuf.available();
		}
		byte[] temp = new byte[len];

		try {
				abuf.read(temp, 0, len);
		}catch(Exception ex )
		{
			System.out.println("Catched exception : " + ex);
		}
		return temp;
	}
	/**********************************************************************************************************/
	/*                                                                                                          */
	/*  Method Name	: readSignedInt16                                                                           */
	/*                                                                                                          */
	/*  Description	: Read a 16 bit integer from the data stream passed                                         */
	/*  Inputs		: stream - the snapshot data stream                                                         */
	/*  Out Puts	: 16 bit integer from the data stream (if it exists)                                         */
	/*                                                                                                          */
	/**********************************************************************************************************/	
	
	private static int readSignedInt16(DataInputStream stream)
	{
		// readByte sign-extends the high byte, so FF FE gives -256 + 254 = -2. -1 is returned for
		// a null stream or end of data and cannot be told apart from stored bytes FF FF.
		int result	= 0;
		
		if(stream == null) return -1;
		try
		{
			result = result + ( stream.readByte() << 8);
			result = result + (( stream.readUnsignedByte() & 0xFF )<< 0);
		}
		catch(Exception e)
		{
			result = -1;
		}
		return result;
	}
	/**********************************************************************************************************/
	/*                                                                                                          */
	/*  Method Name	: readSignedInt32                                                                           */
	/*                                                                                                          */
	/*  Description	: Read a signed 32 bit integer from the data stream passed                                  */
	/*  Inputs		: stream - The snapshot data stream                                                         */
	/*  Out Puts	: 32 bit integer from the data stream (if it exists)                                         */
	/*                                                                                                          */
	/**********************************************************************************************************/	
	private static int readSignedInt32(DataInputStream stream)
	{
		// Signed because the top byte shifted by 24 overflows into the int sign bit, so FF FF FF
		// FE gives -2; failure also returns -1.
		int result	= 0;
		
		if(stream == null) return -1;
		try
		{
			result = result + (( stream.readUnsignedByte() & 0xFF )<< 24);
			result = result + (( stream.readUnsignedByte() & 0xFF )<< 16);
			result = result + (( stream.readUnsignedByte() & 0xFF )<< 8);
			result = result + (( stream.readUnsignedByte() & 0xFF )<< 0);
		}
		catch(Exception e)
		{
			result = -1;
		}
		return result;
	}
	
	/**********************************************************************************************************/
	/*                                                                                                          */
	/*  Method Name	: readSignedLong64                                                                          */
	/*                                                                                                          */
	/*  Description	: Read an signed 64 bit long from the data stream passed                                    */
	/*  Inputs		: stream - The snapshot data stream                                                         */
	/*  Out Puts	: 64 bit long from the data stream (if it exists)                                            */
	/*                                                                                                          */
	/**********************************************************************************************************/	
	private static long readSignedLong64(DataInputStream stream)
	{
		// Same for eight bytes: a top byte of 80 hex or more gives a negative value, and -1 again
		// doubles as the error result.
		long result	= 0;
		
		if(stream == null ) return -1;
		try
		{
			result = result + (( long )( stream.readUnsignedByte() & 0xFF ) << 56);
			result = result + (( long )( stream.readUnsignedByte() & 0xFF ) << 48);
			result = result + (( long )( stream.readUnsignedByte() & 0xFF ) << 40);
			result = result + (( long )( stream.readUnsignedByte() & 0xFF ) << 32);
			result = result + (( long )( stream.readUnsignedByte() & 0xFF ) << 24);
			result = result + (( long )( stream.readUnsignedByte() & 0xFF ) << 16);
			result = result + (( long )( stream.readUnsignedByte() & 0xFF ) << 8);
			result = result + (( long )( stream.readUnsignedByte() & 0xFF ) << 0);
		}
		catch(Exception e)
		{
			result = -1;
		}
		return result;
	}

	
	/**********************************************************************************************************/
	/*                                                                                                          */
	/*  Method Name	: readString                                                                               */
	/*                                                                                                          */
	/*  Description	: (Re)turn the data stream as an string                                                     */
	/*  Inputs		: stream - The snapshot data stream                                                         */
	/*                length - The length of the string to return                                              */
	/*  Out Puts	: the data stream as a string                              									*/
	/*                                                                                                          */
	/**********************************************************************************************************/	
	private static String readString( DataInputStream stream, long length )
	{
		// Reads at most length bytes, fewer when fewer remain, and decodes them with
		// Constant.getEncoding() unless defaultEncoding is set. A null stream or any other
		// failure, including a negative length, returns an empty string.
		String result = "";
		if( stream != null )
		{
			try
			{
				// The cast to int happens after Math.min with available(), so the array never
				// exceeds the bytes that remain.
				byte data[] = new byte[(int)Math.min(length, (long)stream.available())];
				stream.read( data );		
				try{
					if(!defaultEncoding)
						result  = new String(data,Constant.getEncoding());
					else result  = new String(data);
				}catch(UnsupportedEncodingException exc){
									if(SPTraceRouter.isTraceActive(SPTraceRouter.ERROR)) SPTraceRouter.println("SnapshotGroup.readString",SPTraceRouter.ERROR, "UnsupportedEncodingException:" + exc + "; used Encoding:"+Constant.getEncoding());
									result  = new String(data);
									// Flips the shared flag so that later calls on every instance
									// skip the failing encoding.
									defaultEncoding = true;
				}
				
				if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
				{
					SPTraceRouter.println("SnapshotGroup.readString",SPTraceRouter.COMPLETE,result);
					SPTraceRouter.dumpHostData("HexDump:",SPTraceRouter.COMPLETE,data);
				}
			}
			catch(Exception exc){ result = "";}
		}
		return result;
	}
	/**********************************************************************************************************/
	/*                                                                                                          */
	/*  Method Name	: readUnsignedInt16                                                                         */
	/*                                                                                                          */
	/*  Description	: Read an unsigned 16 bit integer from the data stream passed                               */
	/*  Inputs		: stream - The snapshot data stream                                                         */
	/*  Out Puts	: 16 bit integer from the data stream (if it exists)                                         */
	/*                                                                                                          */
	/**********************************************************************************************************/	
	protected static int readUnsignedInt16(DataInputStream stream)
	{
		// Range 0 to 65535; for example, 01 02 gives 258. -1 signals a null stream or end of data,
		// which the counting loops in addSysparm treat as no items.
		int result	= 0;
		
		if(stream == null ) return -1;
		try
		{
			result += stream.readUnsignedByte() << 8;
			result += stream.readUnsignedByte() << 0;
		}
		catch(Exception e)
		{
			result = -1;
		}
		return result;
	}
	
	/**********************************************************************************************************/
	/*                                                                                                          */
	/*  Method Name	: readUnsignedInt32                                                                         */
	/*                                                                                                          */
	/*  Description	: Read an unsigned 32 bit integer from the data stream passed                               */
	/*  Inputs		: stream - The snapshot data stream                                                         */
	/*  Out Puts	: 32 bit integer from the data stream (if it exists)                                         */
	/*                                                                                                          */
	/**********************************************************************************************************/	
	protected static long readUnsignedInt32(DataInputStream stream)
	{
		// The first byte is widened to long before the shift by 24, so FF FF FF FF gives
		// 4294967295 instead of a negative int; -1 marks a null stream or end of data.
		long result	= 0;
		
		if(stream == null ) return -1;
		try
		{
			result += (long) stream.readUnsignedByte() << 24;
			result += stream.readUnsignedByte() << 16;
			result += stream.readUnsignedByte() << 8;
			result += stream.readUnsignedByte() << 0;
		}
		catch(Exception e)
		{
			result = -1;
		}
		return result;
	}
	
	/**********************************************************************************************************/
	/*                                                                                                          */
	/*  Method Name	: readUnsignedLong64                                                                        */
	/*                                                                                                          */
	/*  Description	: Read an unsigned 64 bit long from the data stream passed                                  */
	/*  Inputs		: stream - The snapshot data stream                                                         */
	/*  Out Puts	: 64 bit long from the data stream (if it exists)                                            */
	/*                                                                                                          */
	/**********************************************************************************************************/	
	
	private static long readUnsignedLong64(DataInputStream stream)
	{
		// Has no null check, so a null stream throws inside the try and returns -1; a top byte of
		// 80 hex or more yields a negative long, since Java has no unsigned 64-bit type.
		long result	= 0;
		
		try
		{
			result += (long) stream.readUnsignedByte() << 56;
			result += (long) stream.readUnsignedByte() << 48;
			result += (long) stream.readUnsignedByte() << 40;
			result += (long) stream.readUnsignedByte() << 32;
			result += (long) stream.readUnsignedByte() << 24;
			result += stream.readUnsignedByte() << 16;
			result += stream.readUnsignedByte() << 8;
			result += stream.readUnsignedByte() << 0;
		}
		catch(Exception e)
		{
			result = -1;
		}
		return result;
		
	}
}
