package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.model.ColumnInformation;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.hostconnection.backend.dcimpl.ConversionTable;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class parses bpd files containing buffer pool data.
 */
public class BpaParser implements BpaConstants
{
	/**
	 * String data type for <code>ValueTypeInformation</code> object.
	 */
	public static int TYPE_STRING = 1;
	
	/**
	 * Integer data type for <code>ValueTypeInformation</code> objects.
	 */
	public static int TYPE_INTEGER = 2;
    
    /**
     * Decimal data type for <code>ValueTypeInformation</code> objects.
     */
    public static int TYPE_DECIMAL = 3;
	
	private int recordLength = 0; // contains current record length
	private int recordNumber = 0; // contains current record number
	private int bytesToRead = 0; // bytes still to be read
	private int alreadyRead = 0; // number of already processed bytes 
	/**
	 * Holds one whole record. Its 20000-byte size is the upper limit enforced on record lengths.
	 */
	private byte bytes[] = new byte[20000]; // holds a record of bytes
	
	// work array for translating host data into ASCII
	// used in 
	// - generateValueTypeRepresentation
	// - convertDecimalToString
	private byte bytesWork[] = new byte[500];
    
	// used for host to ASCII translation of short and int data.
    // used in
    // - generateValueTypeRepresentation    
	private byte bytesTemp[] = new byte[4]; 
	
	File input;
	InputStream stream;
	ConversionTable conversionTable = new ConversionTable();
	/**
	 * Tells processToken which kind of statement a token came from.
	 */
	static int MODE_CREATE = 0;	
	static int MODE_LOAD = 1;
	
	/**
	 * Operation determine in getAggregatedValues how values for a particular parameter have to be added
	 */
	public static int OPERATION_SUM = 1;
	
	/**
	 * Operation determine in getAggregatedValues how values for a particular parameter have to be multiplied
	 */	
	public static int OPERATION_PRODUCT = 2;
	
	/**
	 * Operation determine in getAggregatedValues how values for a particular parameter have to be compared
	 */	
	public static int OPERATION_MINIMUM = 3;
	
	/**
	 * Operation determine in getAggregatedValues how values for a particular parameter have to be compared
	 */		
	public static int OPERATION_MAXIMUM = 4;
	
	/**
	 * One slot per record type, matching INDEX_B to INDEX_D (0 to 3).
	 */
	static int numberOfTables = 4;
	
	// array containing one hashtable for every possible DB2 record type
	private Hashtable[] columnInfos = new Hashtable[numberOfTables];
	
	// array of TreeMaps containig data for every possible DB2 record type
	private TreeMap[] rowsOfData = null;
	
	// Each of this records defines the array position for a particular internal index
	public static final int INDEX_B = 0;
	public static final int INDEX_O = 1;
	public static final int INDEX_S = 2;
	public static final int INDEX_D = 3;
	
	// name of column (contained in an occurence record) containing the ID of the bufferpool the occurence is linked to
	public static String MASTER_COLUMN = "BUFFERPOOL_ID";
	
	// for every occurence record column MASTER_COLUMN contains the ID of the bufferpool to which the occurence record is linked to.
	// every of this ID's is one key for this Hashtable. The values in this Hashtable are Vectors. 
	// A vector contains a list of Integer objects. Every of this objects contains a row number to one
	// occurence record
	Hashtable mapObjectsToBufferpools = new Hashtable();
	
	// contains all bufferpool records
	Vector allBPs = new Vector();
	
	// length of an record header. 
	int headerLength = 13;
	
	// internal index. A value of INDEX_B, INDEX_O, INDEX_S, INDEX_D
	// this value is set by method processCreateOrLoadStatement
	// the value contains information about the record type for which a CREATE or LOAD statement has just been processed.
	int currentIndex = 0;

	// a value of true for an element of this array indicates that a CREATE TABLE statement has already been processed for a particular record type.
	// internal index is used as an index for this array.
	boolean[] createStatementAvailable = new boolean[numberOfTables];
	
	// a value of true for an element of this array indicates that a LOAD DATA statement has already been processed for a particular record type.
	// internal index is used as an index for this array.	
	boolean[] loadStatementAvailable = new boolean[numberOfTables];
	
	// a value of true for an element of this array indicates that transformColumnInfos has already been
	// called after a create and load statements has been processed for a particular record type.
	// internal index is used as an index for this array.	
	boolean[] transformationDone = new boolean[numberOfTables];
	
	// define return codes of method processNextRecord
	final int OK = 0;
	/**
	 * Only OK keeps parse reading further records.
	 */
	final int INVALID_STREAM = 1;
	final int END_OF_FILE = 2;
	final int FAILED_READ = 3;
	final int RECORD_TOO_SMALL = 4;
	final int NOT_PM_RELATED = 5;
	final int NOT_BPAN_RELATED = 6;
	final int INVALID_RECORD_TYPE = 7;
	final int PROCESSING_STRUCTURE_RECORD_FAILED = 8;
	final int PROCESSING_DATA_RECORD_FAILED = 9;
	final int IO_EXCEPTION = 10;
  
	/**
	 * Empty constructor of BpaParser class.
	 */
	public BpaParser() { }
	
	/**
	 * Constructor of BpaParser class.
     * 
	 * @param input 	[java.io.File] input file
	 */
	public BpaParser(File input)
	{
		// The file is opened by parse, not here.
		this.input = input;
	}
	
    
    /**
     * Translates a buffer pool name into the page size of that buffer pool.
     * 
     * @param bufferpoolName [String] the buffer pool name
     * @return [double] the page size of the buffer pool
     */
	private static double bufferPoolNameToPageSize(String bufferpoolName)
	{
		String temp = bufferpoolName.toUpperCase();
		double ret = 4096.0;
		
		// Names without K count as 4096-byte pages. "BP8K1" gives 8192, "BP16K0" 16384 and "BP32K"
		// 32768. Any other name containing K gives 0, which getAggregatedValues skips.
		if (temp.indexOf("K") == -1)
			return ret;
		
		if (temp.indexOf("8K") >= 0)
			ret = 2.0 * ret;
		else if (temp.indexOf("16K") >= 0)
			ret = 4.0 * ret;
		else if (temp.indexOf("32K") >= 0)
			ret = 8.0 * ret;
		else
			ret = 0.0;
		
		return ret;
	}	

    
	/**
	 * Translates a decimal (in host decimal representation) into a string.
	 * 
	 * @param colInfo 	[ColumnInformation] column information for field content 
	 * @param bytes		[byte[]]			data array
	 * @return          [String] 	        string representation
     * @throws          IllegalArgumentException    colInfo  contains content not of type decimal
	 */
	private String convertDecimalToString(ColumnInformation colInfo, byte bytes[]) throws IllegalArgumentException
	{
		if (colInfo.getType() != 4) // decimal
			throw new IllegalArgumentException("Type needs to be decimal for this conversion.");
        
		boolean org = false;
		
		// if all bytes are set to 255 the value is null
		for (int i = 0; i < colInfo.getLength(); i++)
		{
			if (bytes[i] != (byte)-1)
				org = true;
		}
		
		if (org == false)
			return "NULL";
		
		// Total digits are before plus after the point, with after as the scale. E.g. 5 and 2 read
		// 7 digits with 2 decimals.
		Double dbl_value = new Double(com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.bcdAsDouble(bytes, 0, colInfo.getBeforePoint() + colInfo.getAfterPoint(), colInfo.getAfterPoint()));

		return dbl_value.toString();
	}
	
	/**
	 * Gets field value and field type information from a data array and returns value type representation 
	 * of field content
	 * 
	 * @param colInfo		[ColumnInformation]		column information for field content
	 * @param startPosition	[int]					start position of field in data array
	 * @return				[ValueTypeInformation]	field value as Java type object 
	 */
	private Object generateValueTypeRepresentation(ColumnInformation colInfo, int startPosition)
	{
		if (colInfo == null || startPosition < 0)
		{
			return null;
		}
		
		Object result = null;		
		int length = colInfo.getLength();
		
		if (length <= 0)
		{
			return null;
		}
		
		// Smallint and integer are staged in the 4-byte bytesTemp, and all other types in the
		// 500-byte bytesWork. A field longer than its staging array, or one reaching past the
		// 20000-byte record buffer, returns null; processDataRecord reports that as an invalid
		// column.
		int targetLength = (colInfo.getType() == 1 || colInfo.getType() == 2) ? this.bytesTemp.length : this.bytesWork.length;
		if (length > targetLength || startPosition > this.bytes.length - length)
		{
			return null;
		}
		
		// types 1 (smallint) and 2 (integer) are converted from bytesTemp
		if (colInfo.getType() == 1 || colInfo.getType() == 2)
		{
			// Only length bytes are copied. A smallint fills the first two bytes of bytesTemp,
			// which are the ones read at offset 0 below.
			System.arraycopy(this.bytes, startPosition, this.bytesTemp, 0, length);
		}
		else
		{
			System.arraycopy(this.bytes, startPosition, this.bytesWork, 0, length);	
		}		
		
		if (colInfo.getType() == 3) // string
		{
			// The staging arrays are shared by all calls, so each value is turned into a String
			// before the next column is read.
			conversionTable.convertFromHost(this.bytesWork, 0, length); // convert string to ASCII
			String strRepr = (new String(this.bytesWork, 0, length)).trim(); // get string representation from byte array
			
			result = new ValueTypeInformation(strRepr, BpaParser.TYPE_STRING);
		}
		else if (colInfo.getType() == 1) // smallint
		{
			short numRepr  = com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.bigendianArrayAsShort(this.bytesTemp, 0);	// get short from byte array
			result = new ValueTypeInformation(Short.toString(numRepr), BpaParser.TYPE_INTEGER);
		}
		else if (colInfo.getType() == 2) // integer
		{
			int numRepr  = com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.bigendianArrayAsInt(this.bytesTemp, 0);	// get integer from byte array
			result = new ValueTypeInformation(Integer.toString(numRepr), BpaParser.TYPE_INTEGER);
		}
		else if (colInfo.getType() == 4) // decimal
		{
			result = new ValueTypeInformation(convertDecimalToString(colInfo, this.bytesWork), BpaParser.TYPE_DECIMAL);		
		}
		else 
        {
            // Codes 1 to 4 are the ones transformColumnInfos assigns. Any other code throws, and
            // processDataRecord does not catch it.
            throw new IllegalArgumentException("Type is not defined.");
        }

		return result;
	}	
		
	
	/**
	 * Loops through all records of a given type and performs arithmetic operation on a given field.
	 * 
	 * @param recordType 		[int]		record type
	 * @param fieldName			[String]	application specific name of a field 
	 * @param operation			[int]		operation to perform
	 * @return  Double value for the arithmetic operation on all fields for the given parameters. Returns Double.NaN when wrong field type was used.
	 */
	public Double getAggregatedValues(int recordType, String fieldName, int operation)
	{
		// Each operation starts from its identity: 0 for sum, 1 for product, +infinity for minimum
		// and -infinity for maximum. An unknown operation gives NaN.
		double result = 0.0;
		if (operation == OPERATION_SUM)
		{
			result = 0.0;
		}
		else if (operation == OPERATION_PRODUCT)
		{
			result = 1.0;
		}
		else if (operation == OPERATION_MINIMUM)
		{
			result = Double.POSITIVE_INFINITY;
		}
		else if (operation == OPERATION_MAXIMUM)
		{
			result = Double.NEGATIVE_INFINITY;
		}
		else
		{
			return new Double(Double.NaN);
		}

		double value = 0.0;
		double buffSize = 0.0;		
		
		// rowsOfData[recordType] must hold a TreeMap, which means parse must have stored at least
		// one row of that type.
		for (Iterator it = rowsOfData[recordType].values().iterator(); it.hasNext();)
		{
			Object obj = it.next();
			if (!(obj instanceof Hashtable))
			{
				continue;
			}
			
			Hashtable columns = (Hashtable)obj;
			
			obj = columns.get(fieldName);
			if (obj == null)
			{
				continue;
			}
			
			if (!(obj instanceof ValueTypeInformation))
			{
				continue;
			}
			
			String fieldValue = ((ValueTypeInformation)obj).getValue();
			
			value = 0.0;
			buffSize = 0.0;
			try
			{
				value = Double.parseDouble(fieldValue);				
				
				// only buffer pool and hiper pool sizes are weighted by the page size
				if (fieldName.equalsIgnoreCase("BUFFERPOOL_SIZE") || fieldName.equalsIgnoreCase("HIPERPOOL_SIZE"))
				{
					obj = columns.get("BUFFERPOOL_ID");
					if (obj == null)
					{
						// A size row without a BUFFERPOOL_ID is left out of the result.
						continue;
					}
					
					if (!(obj instanceof ValueTypeInformation))
					{
						continue;
					}	
					TraceRouter.println(16384L, 3, "Calculating data for buffer pool "+((ValueTypeInformation)obj).getValue());
					buffSize = bufferPoolNameToPageSize(((ValueTypeInformation)obj).getValue());				
				}
				else 
				{
					buffSize = 1.0;				
				}		
				
				// Only BUFFERPOOL_SIZE and HIPERPOOL_SIZE are weighted by the page size, other fields
				// by 1. Pools whose name maps to 0 are skipped, so the result can stay at its
				// starting value. E.g. a BUFFERPOOL_SIZE of 1000 for "BP8K0" adds 8192000.
				if (buffSize != 0.0)
				{				
					double weighted = value * buffSize;

					if (operation == OPERATION_SUM)
					{
						result += weighted;
					}
					else if (operation == OPERATION_PRODUCT)
					{
						result *= weighted;
					}
					else if (operation == OPERATION_MINIMUM)
					{
						result = (weighted < result) ? weighted : result;
					}
					else if (operation == OPERATION_MAXIMUM)
					{
						result = (weighted > result) ? weighted : result;
					}
				}
			}
			catch (NumberFormatException nfe)
			{
				// One unparseable value makes the whole result NaN and discards what was
				// accumulated so far.
				return new Double(Double.NaN);
			}
		}

		TraceRouter.println(16384L, 3, "Aggregated value for field "+fieldName+" is "+Double.toString(result));		
				
		return new Double(result);
	}	
	
	
	/**
	 * Analyzes a string and returns integer that belong to a decimal field specification.
	 * 
	 * @param source 		[String]	source string
	 * 
	 * @return 				[int[]]		array of integer with following contents : <br>
	 * 									   1st element : number of before point digits <br> 
	 * 									   2nd element : number of after point digit   <br>
	 * 									   3rd element : (total number of digits + 1) / 2  
	 * 									   this array is only not null, when no <code>IllegalArgumentException</code> appears. 
	 * @throws IllegalArgumentException
	 */
	int[] getDecimalStructureBetweenPairOfBraces(String source) throws IllegalArgumentException
	{
		int[] result = new int[3];
		int iOpening = 0;				
		int iClosing = 0;
		String intString = "";
		int intVal = 0;
		int digitsBeforePoint = 0;
		int digitsAfterPoint = 0;
		
		iOpening = source.indexOf('(');
		if (iOpening == -1)
		{
			throw new IllegalArgumentException("No opening brace found in : "+"'"+source+"'");
		}
		
		iClosing = source.indexOf(')');
		if (iClosing == -1)
		{
			throw new IllegalArgumentException("No closing brace found in : "+"'"+source+"'");
		}
		else if (iOpening > iClosing)
		{
			throw new IllegalArgumentException("Closing brace found before opening brace in : "+"'"+source+"'");
		}
		else if (iOpening+1 == iClosing)
		{
			throw new IllegalArgumentException("Empty pair of braces found in : "+"'"+source+"'");
		}
		
		intString = source.substring(iOpening+1, iClosing);
		
		iClosing = intString.indexOf(',');
		
		// Without a comma the whole number counts as digits before the point. E.g. DECIMAL(5)
		// gives {5, 0, 3}.
		if (iClosing == -1)
		{
			intVal = Integer.parseInt(intString);
			digitsBeforePoint = intVal;
		}
		else
		{
			if (iClosing == intString.length())
			{
				throw new IllegalArgumentException("Invalid decimal specification found in : "+"'"+source+"'");
			}	
			
			// The first number is the total digit count. E.g. DECIMAL(7,2) gives {5, 2, 4}, with
			// length (5 + 2 + 1) / 2 = 4.
			intVal = Integer.parseInt(intString.substring(0, iClosing));			
			digitsAfterPoint = Integer.parseInt(intString.substring(iClosing+1));
			digitsBeforePoint = intVal - digitsAfterPoint;
		}
		
		
		result[0] = digitsBeforePoint;
		result[1] = digitsAfterPoint;
		result[2] = (digitsBeforePoint + digitsAfterPoint + 1) / 2;		
		
		return result;
	}	
	
	/**
	 * Analyzes a string and returns the integer contained between the first pair of braces.
	 * 
	 * @param source 		[String]	source string
	 * 
	 * @return 				[int]		the integer found between the braces
	 * @throws IllegalArgumentException
	 */
	private int getIntBetweenPairOfBraces(String source) throws IllegalArgumentException
	{
		int result = 0;
		int iOpening = 0;				
		int iClosing = 0;
		String intString = "";
		
		// Uses the first '(' and the first ')'. E.g. "CHAR(8)" gives 8, and a non-numeric content
		// throws NumberFormatException.
		iOpening = source.indexOf('(');
		if (iOpening == -1)
		{
			throw new IllegalArgumentException("No opening brace found in : "+"'"+source+"'");
		}
		
		iClosing = source.indexOf(')');
		if (iClosing == -1)
		{
			throw new IllegalArgumentException("No closing brace found in : "+"'"+source+"'");
		}
		else if (iOpening > iClosing)
		{
			throw new IllegalArgumentException("Closing brace found before opening brace in : "+"'"+source+"'");
		}
		else if (iOpening+1 == iClosing)
		{
			throw new IllegalArgumentException("Empty pair of braces found in : "+"'"+source+"'");
		}
		
		intString = source.substring(iOpening+1, iClosing);
		result = Integer.parseInt(intString);

		return result;
	}	
		
	
	/**
	 * Gets a {@link ValueTypeInformation} object and return the row(s) of records to which 
	 * the given object is linked.
	 * 
	 * @param info 		[ValueTypeInformation] linked object which row(s) are requested.
	 * @return			[Object]	a Vector containing records of type Integer. Every of this integer
	 * 								values represents one row.
	 */
	public Object getLinkedObjects(ValueTypeInformation info)
	{
		return mapObjectsToBufferpools.get(info.getValue().trim());
	}

  
	/**
	 * Gets a column name and return the linked records.
	 * 
	 * @param colName 	[String] name of an table column which group of values is requested.
	 * @return			[Object] the vector containing the linked rows for the given column name.
	 */  
	public Object getLinkedObjects(String colName)
	{
		// "BPComp", in any case, returns all B row numbers. Any other name is treated as a
		// BUFFERPOOL_ID, and its O row numbers are returned, or null.
		if (colName.equalsIgnoreCase("BPComp")) 
		{
			return allBPs;
		}
		else
		{
			return mapObjectsToBufferpools.get(colName);
		}
	}	


	/**
	 * Delivers a single row from collected data objects.
	 * 
	 * @param recType		[int] record type the row is requested for.
	 * @param rowIndex		[Integer] row number to the row requested for.
	 * @return				[Hashtable] the requested row or <code>null</code> when no row found for the given parameters.
	 */	
	public Hashtable getRow(int recType, Integer rowIndex)
	{
		// recType must have stored rows. An unknown row number gives null.
		Object obj = this.rowsOfData[recType].get(rowIndex);
		if (obj == null)
		{
			return null;
		}
		
		return (Hashtable)obj;
	}
  	
	
	
	/**
	 * Gets the collected data objects (an array of {@link TreeMap}s containing the collected data.
	 * Every element is a TreeMap containing rows for a particular DB2 record type like records of type B, Records of type 
	 * O, records of type S and records of type D.
	 * @return [TreeMap] <code>TreeMap</code> array containing the collected data for the last BPD file processed.
	 */
	public TreeMap[] getRowsOfData()
	{
		return rowsOfData;
	}

	
	/**
	 * Delivers a property of a DB record with recordtype = 'S'. 
	 * Searches in the first system record the value for the property which name was passed as parameter. 
	 * 
	 * @param	propertyName [String] the name of the property requested
	 * @return	[String] the requested value if found with the given parameters or <code>null</code> when not successful.
	 */
	public String getSystemRecordProperty(String propertyName)
	{
		if (rowsOfData==null)
		{
			return null;
		}
		
		String resultString = null;
		
		for (Iterator iter = rowsOfData[INDEX_S].values().iterator();iter.hasNext();)
		{
			Object obj = null;
			Hashtable row = (Hashtable)iter.next();
			obj = row.get(propertyName);
			if (obj !=null) 
			{
				resultString = ((ValueTypeInformation)obj).getValue();
			}
			// Only the first S row, the one with the lowest record number, is examined. If it
			// lacks the property the result is null, even when later rows have it.
			break; // only the first value will be delivered
		}
		
		return resultString;
	}
	
  	
	/**
	 * Module test method
	 * 
	 * @param args [String] no argument needed
	 */
	public static void main(String[] args)
	{
	}
	
	
	/**
	 * Maps a recordtype to an internal index.
	 * 
	 * @param recordType [String] the DB2 record type
	 * @return [int] the internal index (see field description)
	 */
	private int mapRecordTypeToIndex(String recordType)
	{
		// Returns -1 for any other type.
		int ret = -1;
		if (recordType.equalsIgnoreCase("B"))
		{
			ret = INDEX_B;
		}	
		if (recordType.equalsIgnoreCase("O"))
		{
			ret = INDEX_O;
		}
		if (recordType.equalsIgnoreCase("D"))
		{
			ret = INDEX_D;
		}
		if (recordType.equalsIgnoreCase("S"))
		{
			ret = INDEX_S;
		}
		
		return ret;
	}
  
  
	/**
	 * Reads out records of a bpd file and stores appropriate data.
	 */
	public boolean parse()
	{
		// -- init some data
		this.rowsOfData = new TreeMap[numberOfTables];
		// Row data and link tables are rebuilt on every call. Column definitions and the statement
		// flags are left as they are.
		this.mapObjectsToBufferpools.clear();
		this.allBPs.clear();
		
		try 
		{
			this.stream = new FileInputStream(this.input);
		}
		catch (FileNotFoundException fnfe) 
		{
			Utility.showError(""+fnfe.getMessage()+" "+this.input.toString());
			return false;
		} 
		
		// now process file		
		int state = OK; 
		// Reading stops at the first non-OK code. Only END_OF_FILE is turned into success; any
		// other code makes parse return false, and the rows read so far stay in rowsOfData.
		while (state == OK)
		{
			state = this.processNextRecord();
		}
		try
		{
			this.stream.close();
		}
		catch (IOException ioe)
		{
			TraceRouter.println(16384L, 3, "Closing input stream failed: " + ioe.getMessage());
		}

		if (state == END_OF_FILE)
		{
			state = OK;
		}
		return (state == OK);
	}
	
	
	/**
	 * Analyzes <code>CREATE TABLE</code> or <code>LOAD DATA</code> statements of BPA DB2 data exports
	 * and generates/updates <code>ColumnInformation</code> objects.
	 * 
	 * @return [boolean] returns <code>true</code> if succesful or <code>false</code> when unsuccessful.
	 */
	private boolean processCreateOrLoadStatement()
	{
		int last = 0;
		int idx = 0;
		int recordSourceDefined = 0;
		
		String source = null;
		
		// Byte 13, right after the header, names the record type the statement describes. The
		// statement text starts at byte 14.
		this.conversionTable.convertFromHost(this.bytes, 13, 1);
		String DBPM_Record_Type = new String(this.bytes, 13, 1);
		
		if (! DBPM_Record_Type.equalsIgnoreCase("D") &&
			! DBPM_Record_Type.equalsIgnoreCase("B") &&
			! DBPM_Record_Type.equalsIgnoreCase("O") &&
			! DBPM_Record_Type.equalsIgnoreCase("S")
			)
		{
			Utility.showError(5009, new Object[] { DBPM_Record_Type });
			return false;
		}
		
		// determine index for mapping table columninfos (columnInfos)
		this.currentIndex = this.mapRecordTypeToIndex(DBPM_Record_Type);
		if (this.currentIndex < 0)
		{
			Utility.showError(5010, new Object[] { DBPM_Record_Type });
			return false;
		}
		
		// currentIndex, set above, selects the table that processToken and transformColumnInfos
		// work on for this statement.
		this.conversionTable.convertFromHost(this.bytes);
		source = new String(this.bytes, 14, this.recordLength - 14);
		source = source.trim();
		
		if  (!source.startsWith("CREATE TABLE") && !source.startsWith("LOAD DATA"))
		{
			Utility.showError("Meta record of type '*' does neither start with 'CREATE TABLE' nor 'LOAD DATA'. Processing aborted.");
			return false;
		}
		
		int mode = -1;
		
		if (source.startsWith("CREATE TABLE"))
		{
			mode = BpaParser.MODE_CREATE;
		}
		else if (source.startsWith("LOAD DATA"))
		{
			mode = BpaParser.MODE_LOAD;
		}
		
		
		int idx1 = 0;
		// if we have a load statement delete everything until 'INTO TABLE'
		if (source.startsWith("LOAD DATA"))
		{	
			// For LOAD DATA the text before INTO TABLE is dropped, so only the table's column list
			// is parsed.
			idx1 = source.indexOf("INTO TABLE");
			if (idx1 == -1)
			{
				Utility.showError("Load statement does not contain 'INTO TABLE' clause. Processing aborted.");
				return false;
			}
			
			source = source.substring(idx1);
			
			// A WHEN clause is cut off up to its closing brace, so its braces are not taken for
			// the column list.
			idx1 = source.indexOf("WHEN");
			if (idx1 >= 0)
			{
				source = source.substring(idx1);
				
				idx1 = source.indexOf("("); 
				if (idx1 < 0)
				{
					Utility.showError("No opening brace for when restriction clause found. Processing aborted.");
					return false;
				}
				source = source.substring(idx1 + 1);
				
				idx1 = source.indexOf(")");
				if (idx1 < 0)
				{
					Utility.showError("No closing brace for when restriction clause found. Processing aborted.");
					return false;
				}			
				
				source = source.substring(idx1+1);
			}	
		}
		

		idx = source.indexOf("(");
		if (idx == -1)
		{
			Utility.showError("No opening brace found. Processing aborted.");
			return false;
		}
		
		// The list runs from the first '(' to the last ')', so inner braces such as CHAR(8) stay
		// in the extracted text.
		last = source.lastIndexOf(")");
		if (last == -1)
		{
			Utility.showError("No closing brace found. Processing aborted.");
			return false;
		}
		
		if (last < idx)
		{
			Utility.showError("Closing brace found before opening brace .Processing aborted.");
			return false;
		}
		
		source = source.substring(idx+1, last); // delete brace from proceeding and following line
		
		// Splitting on commas also splits DECIMAL(m,n). The loop below rejoins such pieces.
		StringTokenizer st = new StringTokenizer(source, ",");
		String token = null;
		
		// init array of vectors for storing attributes of column objects
		recordSourceDefined = 0;
		// Definitions for one type build up across its CREATE and LOAD statements in one Hashtable
		// keyed by column name.
		if (columnInfos[this.currentIndex] == null)
		{
			columnInfos[this.currentIndex] = new Hashtable();
		}
		
		String choppedToken = "";
		while (st.hasMoreTokens() == true)
		{	
			token = st.nextToken();
			
			token = token.toUpperCase().trim();

			idx = token.lastIndexOf("(");
			if (idx != -1) // we have found an opening brace
			{
				// if there is no closing brace within the token or the closing brace is
				// before the opening brace 
				// try to add the successor token to the current one.
				if (token.lastIndexOf(")") == -1 || token.lastIndexOf(")") < token.lastIndexOf("("))  
				{
					// A token with an unclosed brace is joined to the next token, with the comma
					// put back. E.g. "RATE DECIMAL(7" and "2)" become "RATE DECIMAL(7,2)". Only
					// one following token is joined.
					choppedToken = token + ",";
					
					if (st.hasMoreTokens() == false)
					{
						Utility.showError("Closing brace missing." + choppedToken);
						return false;
					}
					else
					{
						choppedToken = choppedToken +  st.nextToken().trim().toUpperCase();
					}
				}
				else
				{
					choppedToken = token;
				}
			}
			else
			{
				choppedToken = token;
			}
			
			if (this.processToken(choppedToken, mode) == false)
			{
				return false;
			}
		}
		

		// update the internal status of the Bpa parser that indicating that a load or create statement has been processed.
		// mode is either MODE_LOAD or MODE_CREATE (static values in the bpa parser).
		if (mode == MODE_CREATE)
		{
			// These flags gate processDataRecord and transformColumnInfos for the type in
			// currentIndex.
			this.createStatementAvailable[this.currentIndex] = true;
		}
		else if (mode == MODE_LOAD)
		{
			this.loadStatementAvailable[this.currentIndex] = true;
		}
		return true;
	}
	
	/**
	 * Processes a data record (an record of type different from '*')
	 * 
	 * @param DBPM_Record_Type [String] contains the id of the DB2 record type e.g. 'B' 'O' 'S' or 'D'
	 * @return [boolean] <code>true</code> when successful or <code>false</code> when unsuccessful.
	 */
	private boolean processDataRecord(String DBPM_Record_Type)
	{
		// The index is never -1 here, because processNextRecord passes only B, O or S.
		int index = this.mapRecordTypeToIndex(DBPM_Record_Type);
		
		if (this.createStatementAvailable[index] == false)
		{
			// a 'CREATE TABLE' statement for a particular record type has to be specified
			// before any data record for the particular type. otherwise no interpretation of the data records is possible.
			Utility.showError("CREATE TABLE statement for type '"+DBPM_Record_Type + "' " +
					"needs to be defined before any data record for that type. Processing aborted. ");
			return false;
		}
		
		if (this.loadStatementAvailable[index] == false)
		{
			// a 'LOAD DATA' statement for a particular record type has to be specified
			// before any data record for the particular type. otherwise no interpretation of the data records is possible.
			Utility.showError("LOAD DATA statement for type '"+DBPM_Record_Type + "' " +
					"needs to be defined before any data record for that type. Processing aborted. ");
			return false;
		}

		Hashtable columns = columnInfos[index];
		if (columns == null)
		{ 	
			Utility.showError("Mapping table not defined for record type '"+DBPM_Record_Type + "' " +
					"Processing aborted. ");
			return false;
		}
		

		// This enumerates the ColumnInformation values, not the keys, in no fixed order.
		Enumeration keys = columns.elements();
		
		Hashtable hst = new Hashtable();
		
		ColumnInformation colInfo = null;			
		int pos = 0;
		String name = "";
		Object value = null;
		
		while (keys.hasMoreElements())
		{
			colInfo = (ColumnInformation)keys.nextElement();
			
			// the position is shifted by one position - because DB2 counts
			// the first byte with index 1 instead of 0 - so the data element
			// would be shifted by one position if not compensated.
			
			pos = colInfo.getPosition();
			pos--; 
			
			// After the 1-based shift, positions inside the 13-byte header are skipped rather than
			// read. E.g. POSITION(14) becomes offset 13, the first byte after the header.
			if (pos < this.headerLength) // just a check
			{
				continue;
			}
			
			name = colInfo.getName();			
			value = this.generateValueTypeRepresentation(colInfo, pos);
			if (value == null)
			{
				Utility.showError("Invalid position or length for column '" + name + "'. Processing aborted.");
				return false;
			}
			hst.put(name, value);
			
			TraceRouter.println(16384L, 4, name+"->"+((ValueTypeInformation)value).getValue()+"(type ="+((ValueTypeInformation)value).getType()+")");
		}
		
		// !!! ADD default "workaround" data here !!!
		if (index==2)
		{
			// Index 2 is INDEX_S. System rows get BUFFER_POOLS_ACC and OBJECTS_ACCESSED set to 0,
			// and a blank GROUP_NAME or MEMBER_NAME becomes "N/P".
			value=null;
			value = new ValueTypeInformation(Integer.toString(0), BpaParser.TYPE_INTEGER);
			hst.put("BUFFER_POOLS_ACC", value);
			value = new ValueTypeInformation(Integer.toString(0), BpaParser.TYPE_INTEGER);
			hst.put("OBJECTS_ACCESSED", value);
			String[] memName = {"GROUP_NAME","MEMBER_NAME"};
			for(int idx=0;idx<memName.length;idx++)
			{
				value = hst.get(memName[idx]);
				if (value != null) 
				{
					ValueTypeInformation v = ((ValueTypeInformation)value);
					if (v!=null && v.getValue().trim().length()==0)
					{
						v.setValue("N/P");
					}					
				}
			}
		}
		value=null;
		if (this.rowsOfData[index] == null)
		{
			this.rowsOfData[index] = new TreeMap();
		}

    	value = null;
		// Rows are keyed by recordNumber, so iterating a TreeMap follows file order.
		this.rowsOfData[index].put(new Integer(this.recordNumber), hst);
		
		// for all of occurences the bufferpool object which
		// the particular occurence is belonging to must be found out and
		// stored along with the occurence object in the data collection
		if (index == BpaParser.INDEX_O)
		{
			Object masterColumnObject = hst.get(BpaParser.MASTER_COLUMN);
			if (masterColumnObject == null)
			{
				Utility.showError("column '" + BpaParser.MASTER_COLUMN + "' invalid. Processing aborted.");
				return false;
			}
			// Occurrence rows are grouped by the trimmed BUFFERPOOL_ID text.
			// getLinkedObjects(String) looks them up with that same text.
			String objectName = ((ValueTypeInformation)masterColumnObject).getValue().trim();
			
			value = this.mapObjectsToBufferpools.get(objectName);
			Vector vct;
			if (value == null)
			{
				vct = new Vector();
				this.mapObjectsToBufferpools.put(objectName, vct);
			}
			else
			{
				vct = (Vector)value;
			}
			
			vct.add(new Integer(this.recordNumber));
		}
		else if (index == BpaParser.INDEX_B)
		{
			// Row numbers of every B row, in file order. getLinkedObjects("BPComp") returns this
			// Vector.
			this.allBPs.add(new Integer(this.recordNumber));
		}
		
		return true;
	}
	
  
	/**
	 * Performs a step process of one record of the bpd input file.
	 * 
	 * @return Integer indicating the return code of the operation
	 */
	private int processNextRecord()
	{
		int j = 0;
		String temp = "";
		
		if (this.stream == null)
		{
			return INVALID_STREAM;
		}
		
		try 
		{
			// End of file is detected through available(). An empty file gives END_OF_FILE on the
			// first call, and parse then reports success with no rows.
			if (this.stream.available() <= 0)
			{
				return END_OF_FILE;
			}
			
			j = 0;
			this.alreadyRead = 0;
			// The counter is raised for every record, including '*' and 'D' records, so row keys
			// start at 1 and have gaps. The same counter keys rows in all four TreeMaps.
			this.recordNumber++;
			
			// read out the record length
			j = this.stream.read(this.bytes, this.alreadyRead, 2);
			if (j != 2)
			{
				Utility.showError("Failed to read record length. Processing aborted."); 
				return FAILED_READ;	
			}
			this.alreadyRead = this.alreadyRead + 2;
			
			// determine the actual recordLength
			this.recordLength = com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.bigendianArrayAsShort(this.bytes, 0);
			
			// The length is read as a big-endian short. Anything below 10 cannot hold the header
			// checked below.
			if (this.recordLength < 10)
			{		
				// expected order of records in a bpd file :
				// 1. records of type '*' containing the 'CREATE TABLE' and 'LOAD DATA' statements.
				// 2. records of type 'S'
				// 3. records of type 'B' and 'O' in arbitrary order
				// 4. records of type 'D'
				
				Utility.showError("A record length of " + this.recordLength +" is not valid. Invalid File, not a bpd file. Processing aborted. "); 
				return FAILED_READ;
			}
			
			// The whole record must fit into the 20000-byte buffer, so longer records are refused
			// rather than read past its end.
			if (this.recordLength > this.bytes.length)
			{
				Utility.showError("A record length of " + this.recordLength +" is not valid. Invalid File, not a bpd file. Processing aborted. "); 
				return FAILED_READ;
			}
			
			// read out 2 reserved bytes
			j = this.stream.read(this.bytes, this.alreadyRead, 2);
			if (j != 2)
			{
				Utility.showError("Failed to read two reserved bytes. Processing aborted."); 
				return FAILED_READ;	
			}		
			this.alreadyRead = this.alreadyRead + 2;
			
			// read out the rest of the record
			j = this.stream.read(this.bytes, this.alreadyRead, this.recordLength - this.alreadyRead);					
			
			if (j != this.recordLength - this.alreadyRead)
			{
				Utility.showError("Failed to read "+(this.recordLength - this.alreadyRead)+" bytes. "+"Only read "+j+" bytes."); 
				return FAILED_READ;					
			}
			
			this.alreadyRead = this.alreadyRead + j;	
			
			// Records of 10 or 11 bytes pass the first length check but are rejected here, after
			// they have been read.
			if (this.recordLength <= 11)
			{
				Utility.showError("Record length "+this.recordLength+" is samller than expected header. Processing aborted."); 
				return RECORD_TOO_SMALL;			
			}
			
			System.arraycopy(this.bytes, 4, this.bytesTemp, 0,  2);
			// Header layout used here: bytes 0-1 length, 2-3 reserved, 4-5 "PM", 8-11 "BPAN", 12
			// record type. Each field is translated from host encoding in place just before it is
			// compared.
			this.conversionTable.convertFromHost(this.bytes, 4, 2);
			temp = new String(this.bytes, 4, 2);			
			if (temp.equalsIgnoreCase("PM") == false)
			{
				Utility.showError("'"+temp+"'"+" detected instead of 'PM'. Processing aborted."); 
				return NOT_PM_RELATED;					
			}
			
			this.conversionTable.convertFromHost(this.bytes, 8, 4);
			temp = new String(this.bytes, 8, 4);			
			if (temp.equalsIgnoreCase("BPAN") == false)
			{	
				Utility.showError("'"+temp+"'"+" detected instead of 'BPAN'. Processing aborted."); 
				return NOT_BPAN_RELATED;					
			}		
			
			this.conversionTable.convertFromHost(this.bytes, 12, 1);
			String DBPM_Record_Type = new String(this.bytes, 12, 1);
			if (				
				! DBPM_Record_Type.equalsIgnoreCase("*")&&
				! DBPM_Record_Type.equalsIgnoreCase("D") &&
				! DBPM_Record_Type.equalsIgnoreCase("B") &&
				! DBPM_Record_Type.equalsIgnoreCase("O") &&
				! DBPM_Record_Type.equalsIgnoreCase("S") 
			   )
			{
				Utility.showError("Invalid record type : "+ "'"+DBPM_Record_Type + "'" + " Allowed are only '*', 'D', 'B', 'O', 'S' . Processing aborted."); 
				return INVALID_RECORD_TYPE;			
			}
			
			TraceRouter.println(16384L, 4, "RECORD OF THE FOLLOWING TYPE DETECTED : " +  DBPM_Record_Type);
			
			// 'D' records are counted in recordNumber but never stored.
			if (DBPM_Record_Type.equalsIgnoreCase("D") == true) // records of type 'D' are ignored
			{
				TraceRouter.println(16384L, 4, "Ignoring record of type 'D'.");
				return OK;
			}
			
			if (DBPM_Record_Type.equalsIgnoreCase("*") == true) // this should be a record with create or load statements.
			{

				if (this.processCreateOrLoadStatement() == false)
				{
					Utility.showError("Processing of Create/Load statement failed. Processing aborted"); 
					return PROCESSING_STRUCTURE_RECORD_FAILED;						
				}
				else 
				{
					// Called after every '*' record. It only acts once both the CREATE and the
					// LOAD statement for the current record type have been read, and only once per
					// type.
					if (transformColumnInfos() == false)
					{
						Utility.showError("Transformation of column information failed. Processing aborted"); 
						return PROCESSING_STRUCTURE_RECORD_FAILED;						
					}
				}
			
			}
			else // this should be a data record
			{
				TraceRouter.println(16384L, 4, "------ Record processing starts --------");				
				if (this.processDataRecord(DBPM_Record_Type) == false)
				{
					Utility.showError("Processing of data record failed. Processing aborted"); 					
					return PROCESSING_DATA_RECORD_FAILED;
				}
		    	TraceRouter.println(16384L, 4, "------ Record processing succeeded --------");
			}
		}
		catch (IOException ioex) 
		{
			JOptionPane.showMessageDialog(null, ioex.getMessage());
			return IO_EXCEPTION;
		}
		
		return OK;
	}
  


	
	/**
	 * Processes a part of a DB2 create or load statement. I.e. a definition like :<br>
	 * <code>COL1 TIMESTAMP NOT NULL DEFAULT</code>
	 * or (in the load data case)
	 * <code>COL1 POSITION(55) TIMESTAMP EXTERNAL</code>
	 * 
	 * @param token	[String] token : e.g. <code>COL1 TIMESTAMP NOT NULL</code> or in the <code>LOAD DATA</code>
	 * 							case <code>COL1 POSITION(123) INTEGER</code>
	 * @param mode		mode of creation the token : either in <code>CREATE</code> or <code>LOAD DATA</code> statement 
	 * @return [boolean] <code>true</code> if successful or <code>false</code> when not successful.
	 */
	private boolean processToken(String token, int mode)
	{
		int idx1 = 0;
		int idx2 = 0;
	
		int position = 0;
		String name = "";
		String p = "";
		String dt = null;
		
		// Everything from NOT NULL, DEFAULT, REFERENCING or NULLIF onward is dropped. E.g. "COL1
		// TIMESTAMP NOT NULL DEFAULT" leaves "COL1 TIMESTAMP ".
		String columnDef = removeFromToken(token.toUpperCase(), "NOT NULL");
		columnDef = removeFromToken(columnDef, " DEFAULT");
		columnDef = removeFromToken(columnDef, " REFERENCING");
		columnDef = removeFromToken(columnDef, " NULLIF");		
		dt = null;
		
		// The column name ends at the first space. A definition without a space is rejected.
		idx1 = columnDef.indexOf(' ');
		if (idx1 == -1)
		{
			Utility.showError("No seperating space found for '"+columnDef+"' "+".Processing aborted. ");
			return false;
		}
		
		name = columnDef.substring(0, idx1);
		p = columnDef.substring(idx1);
		
		name = name.trim();
		p = p.trim();
		
		if (mode == BpaParser.MODE_LOAD)
		{
			idx1 = p.indexOf("POSITION(");
			if (idx1 == -1)
			{
				Utility.showError("Clause 'POSITION(' not found in "+p+" .Processing aborted. ");
				return false;
			}
			
			// E.g. "POSITION(55) INTEGER" splits at the first space into "POSITION(55)" and the
			// load type "INTEGER".
			idx2 = p.indexOf(' ');
			if (idx2 == -1)
			{
				Utility.showError("Seperation space between 'POSITION' and data type clause not found for "+p+"Processing aborted. ");
				return false;				
			}
			
			String northStart = p.substring(0, idx2);
			String south = p.substring(idx2);
			
			northStart = northStart.trim();
			south = south.trim();
			dt = south;	
			
			idx1 = northStart.indexOf('(');
			if (idx1 == -1)
			{
				Utility.showError("No opening brace found in position clause "+"'"+northStart+"'"+" Processing aborted. ");
				return false;
			}
			
			idx2 = northStart.indexOf(')');
			if (idx2 == -1)
			{
				Utility.showError("No closing brace found in position clause "+"'"+northStart+"'"+" Processing aborted. ");
				return false;
			}
			else if (idx2 < idx1)
			{
				Utility.showError("No closing brace found before opening brace in position clause "+"'"+northStart+"'"+" Processing aborted. ");
				return false;
			}
			
			String pos = northStart.substring(idx1+1, idx2);
			pos = pos.trim();
			
			try 
			{	
				position = Integer.parseInt(pos);
			}
			catch (Exception ioe)
			{
				Utility.showError("Error parsing int in position clause "+"'"+northStart+"'"+" Processing aborted. "+ioe.getMessage());
				return false;
			}
			
		}

		// CREATE and LOAD update the same ColumnInformation. CREATE supplies the create type, and
		// LOAD supplies the position and the load type.
		ColumnInformation colInfo = (ColumnInformation)columnInfos[this.currentIndex].get(name);	
		if (colInfo == null)
		{
			colInfo = new ColumnInformation(name);
		}
		
		if (mode == BpaParser.MODE_LOAD)
		{
			colInfo.setPosition(position);	// set position of data field in record.		
		}
		
		if (mode == BpaParser.MODE_LOAD)
		{
			colInfo.setTypeByLoadStmt(dt);
		}
		
		if (mode == BpaParser.MODE_CREATE)
		{
			colInfo.setTypeByCreateStmt(p);
		}
		
		columnInfos[this.currentIndex].put(name, colInfo);
		
    	TraceRouter.println(16384L, 4, "  Column information created/updated. for column with name '"+name +
    			                                 "' : Content is now : Data type create = '" + colInfo.getTypeByCreateStmt() + "'"+
    			                                 " Data type load = '" + colInfo.getTypeByLoadStmt() + "'"+
    			                                 " Position = "+ colInfo.getPosition()
    	                   );
		
		return true;
	}
	
	
	/**
	 * <p>Removes everything after the first occurence of the parameter <code> remover</code> 
	 * from the passed <code>token</code>. Returns the resulting substring of <code>token</code>.</p>
	 * <br>
	 * <p>Example : <class>removeFromToken("FKT.PAR1 NOT NULL ", "NOT NULL") => "FKT.PAR1 "</class>
	 * 
	 * @param token	   [String] source token
	 * @param remover  [String] special substring, that should be removed completely from source <code>token</code>.
	 * @return		   [String] resulting substring of source <code>token</code>, after <code>remover</code> has removed.
	 * 				   If <code>remover</code> is not found in <code>token</code>, the return value is only <code>token</code>.
	 */
	private String removeFromToken(String token, String remover)
	{
		String ret = null;
		int j = token.indexOf(remover);
		if (j != -1)
		{
			ret = token.substring(0, j);
			ret.trim();
		}
		else
		{
			ret = token; 
		}
		
		return ret;
	}	

	/**
	 * Transforms informations contained in class {@link ColumnInformation} according to specifications
	 * found in both, <code>CREATE TABLE</code> and <code>LOAD DATA</code> statements.
	 * 
	 * @return [boolean] <code>true</code> if successful or <code>false</code> when not successful.
	 */
	private boolean transformColumnInfos()
	{
		// The transformation runs at most once per record type.
		if (this.transformationDone[this.currentIndex] == true)
		{
			return true;
		}
		
		// Returning true here is not an error: the other statement for this type has not been read
		// yet.
		if (!this.createStatementAvailable[this.currentIndex] || !this.loadStatementAvailable[this.currentIndex])
		{
			return true;
		}
		
		ColumnInformation colInfo = null;
		Enumeration enm = this.columnInfos[this.currentIndex].elements();
		
		while (enm.hasMoreElements())
		{
			colInfo = (ColumnInformation)enm.nextElement();
			
			// Load types map to a byte length and a type code: SMALLINT is 2 bytes with type 1,
			// INTEGER is 4 bytes with type 2, CHAR(n) is n bytes with type 3, and DECIMAL is type
			// 4. Any other load type leaves type and length as they were.
			if (colInfo.getTypeByLoadStmt().equals("SMALLINT"))
			{
				colInfo.setLength(2);
				colInfo.setType(1); // smallint
				continue;
			}
			
			if (colInfo.getTypeByLoadStmt().equals("INTEGER"))
			{
				colInfo.setLength(4);
				colInfo.setType(2); // integer
				continue;
			}
			
			if (colInfo.getTypeByLoadStmt().startsWith("CHAR"))
			{
				try 
				{

					// Integer.parseInt throws NumberFormatException, which is an
					// IllegalArgumentException. So a non-numeric length such as CHAR(X) is also
					// reported by the catch below.
					colInfo.setLength(this.getIntBetweenPairOfBraces(colInfo.getTypeByLoadStmt()));
					colInfo.setType(3); // string
				}
				catch (IllegalArgumentException e)
				{
					Utility.showError("Processing of "+"'"+ colInfo.getTypeByLoadStmt() + "'"+" failed. Processing aborted."+ e.getMessage());
					return false;
				}
				
				continue;
			}
			
			if (colInfo.getTypeByLoadStmt().equals("DECIMAL"))
			{
				String str = colInfo.getTypeByCreateStmt();
				
				// if the type definition from 'LOAD DATA' is DECIMAL, then a
				// decimal description must be found in the 'CREATE' statement.
				
				if (str == null || str.length() == 0)
				{
					Utility.showError("No datatype defined by 'CREATE' statement for column "+"'"+ colInfo.getName() + "Processing aborted.");
					return false;
				}
				
				if (str.startsWith("DECIMAL") == false)
				{
					Utility.showError("No DECIMAL datatype defined by 'CREATE' statement for column "
							+ "'"+ colInfo.getName() + "where LOAD statement specifies " + "'" 
							+ colInfo.getTypeByLoadStmt() + "'" + " Processing aborted.");				
					return false;
				}
				
				
				// The definition of the decimal datatype is specified as follows :
				// DECIMAL (m,n) where n is the number of after comma digits, m the 
				// total number of digits
			
				int[] dblValues = null;
				try
				{
					dblValues = this.getDecimalStructureBetweenPairOfBraces(str);
				}
				catch (IllegalArgumentException exc)
				{
					Utility.showError("Processing of "+"'"+ colInfo.getTypeByCreateStmt() + "'"+" failed. Processing aborted."+ exc.getMessage());
					return false;				
				}			
				
				// E.g. DECIMAL(7,2) in the CREATE statement gives 5 digits before the point, 2
				// after, and a length of 4 bytes.
				colInfo.setBeforePoint(dblValues[0]);
				colInfo.setAfterPoint(dblValues[1]);
				colInfo.setLength(dblValues[2]);
				colInfo.setType(4); // decimal
				
				continue;
				
			}
		} 
		
		this.transformationDone[this.currentIndex] = true;
		return true;
	}  
	
	
}
