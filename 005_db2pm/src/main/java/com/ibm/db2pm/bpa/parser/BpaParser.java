package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.model.ColumnInformation;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 * Parses a bpd file of length-prefixed records. '*' records carry CREATE TABLE and LOAD DATA
 * statements that define the columns of each table, B, O and S records are decoded with those
 * definitions, and D records are skipped.
 */
public final class BpaParser
implements BpaConstants
{	

	//optimization targets
	public static final int OPTIMIZED_FOR_REPORTING = 1;
	public static final int OPTIMIZED_FOR_OBJECT_PLACEMENT = 2;
	
	//internal fields
	private int optimizedFor = 0;
	
	static final byte     REC_TYPE_STAR  = (byte) '*';
	static final byte     REC_TYPE_S     = (byte) 'S';
	static final byte     REC_TYPE_B     = (byte) 'B';
	static final byte     REC_TYPE_O     = (byte) 'O';
	static final byte     CHARACTER_A     = (byte) 'A';
	static final byte     REC_TYPE_D     = (byte) 'D';

	static final int MAX_RECORDS_FOR_PM_BPAN_CHECK = 100;

	private int positionForIndicatingObjectActivity = -1;

	// strings
	private String zeroInteger = "0";
	private String nullString = "NULL";
	private String emptyString = "";

	//types for value handling
	public static int TYPE_STRING = 1;
	public static int TYPE_INTEGER = 2;
	public static int TYPE_DECIMAL = 3;
	
	 
	private int recordLength = 0;
	private int recordNumber = 0;
	private int bytesToRead = 0;
	private int alreadyRead = 0;
	private byte[] bytes = new byte[20000];
	private byte[] bytesWork = new byte[500]; // for conversion purposes
	private byte[] bytesTemp = new byte[4]; // for conversion purposes
	File input;
	InputStream stream;
	ConversionTable conversionTable = new ConversionTable();
	
	static int MODE_CREATE = 0;
	static int MODE_LOAD = 1;
	
	public static int OPERATION_SUM = 1;
	public static int OPERATION_PRODUCT = 2;
	public static int OPERATION_MINIMUM = 3;
	public static int OPERATION_MAXIMUM = 4;
	
	static int numberOfTables = 4;
	
	private Hashtable[] columnInfos = new Hashtable[numberOfTables];
	private TreeMap[] rowsOfData = null; // for every table 1 TreeMap
	public static final int INDEX_B = 0; // bufferpool
	public static final int INDEX_O = 1; // O object
	public static final int INDEX_S = 2; // S system data
	public static final int INDEX_D = 3; // D 

	public static String MASTER_COLUMN = "bufferpool_id";
	Hashtable mapObjectsToBufferpools = new Hashtable();
	ArrayList allBPs = new ArrayList ();

	/**
	 * Header layout: bytes 0-1 length, 2-3 reserved, 4-5 "PM", 8-11 "BPAN", 12 record type.
	 * Content starts at byte 13.
	 */
	static final int HEADER_LENGTH = 13;
	int currentIndex = 0;
	boolean[] createStatementAvailable = new boolean[numberOfTables];
	boolean[] loadStatementAvailable = new boolean[numberOfTables];
	boolean[] transformationDone = new boolean[numberOfTables];
	
	// return value of method processNextRecord
	final int OK = 0;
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
	
	

//-------------------------------------------------------------------------------------------------------------------------------
	
	public BpaParser()
	{
		
	}

	public BpaParser(File input, int optimizedFor)
	{
		this.input = input;
		this.optimizedFor = optimizedFor;
	}
	
	/**
	 * 
	 * this method tries to determine the pagesize by evaluating the given bufferpool name. Valid Input is a 
	 * string of type bp8k0, BP32HISC, ... 
	 * @param bufferPool
	 * @return
	 */
	private static double bufferPoolNameToPageSize(String bufferPool)
	{	String upperBp = bufferPool.toUpperCase();
	
		// A name without K counts as 4K, so BP0 gives 4096, and BP16K1 gives 16384. A name with a
		// K but no 8K, 16K or 32K, such as BP4K0, gives 0, which callers treat as undetermined.
		double result = (double) 1024*4;
		if ( upperBp.indexOf("K") == -1)
		{
			return(result);// no "K", no determination possible
		}
		if (upperBp.indexOf("8K") >= 0 )
		{
			return(result*2);
		}
		
		if (upperBp.indexOf("16K") >= 0 )
		{
			return(result*4);
		}
		
		if (upperBp.indexOf("32K") >= 0 )
		{
			return(result*8);
		}
			
		return(0);
	}
	
 
	/**
	 * 
	 * this method tries to correctly convert a decimal structure to a string
	 */
	private String convertDecimalToString(ColumnInformation column, byte[] bytes) throws IllegalArgumentException
	{

		String back = null;
		double value = 0;
		boolean valueFound = false;
		
		if (column.getType() != 4) // decimal
		{ throw new IllegalArgumentException("Type needs to be decimal for this conversion."); }

		// first check, if there is at least one byte with a value < 0xFF		
		for (int i = 0; i < column.getLength(); i++)
		{
			if (bytes[i] != (byte) 0xFF)
			{ valueFound = true; }
		}
		
		if (valueFound == false)
		{ return(nullString); }		
		
		
		// The digit count is before plus after. With 3 and 2, five digits are read from bytesWork,
		// two of them after the point.
		value = ConversionTable.bcdAsDouble(bytes, 0, column.getBeforePoint()+column.getAfterPoint(), column.getAfterPoint()); 
		
		back = Double.toString(value);
		return(back); 
	}
	
	/**
	 * Uses the shared bytesTemp and bytesWork buffers, so one instance must not convert values
	 * from several threads at once.
	 */
	private Object generateValueTypeRepresentation(ColumnInformation column, int startPosition)
	{
		if (column == null || startPosition < 0)
		{ return(null); }
		int length = column.getLength();
		if (length <= 0)
		{ return(null); }

		ValueTypeInformation back = null;
		
		if (length > bytes.length - startPosition)
		{ return(null); }
		// Integer types go through the 4-byte buffer and char/decimal through the 500-byte one.
		// Longer columns, or columns running past the record buffer, return null instead of being
		// copied.
		if ((column.getType() == 2 || column.getType() == 1) ? length > bytesTemp.length : length > bytesWork.length)
		{ return(null); }
		
		// types: 1 = smallint, 2 = integer, 3 = char, 4 = decimal
		if (column.getType() == 2 || column.getType() == 1)
		{ System.arraycopy(bytes, startPosition, bytesTemp, 0, length); }
		else
		{ System.arraycopy(bytes, startPosition, bytesWork, 0, length); }			

		if (column.getType() == 3)
		{ 
			conversionTable.convertFromHost(bytesWork, 0, length);
			String temp = new String(bytesWork, 0, length).trim();
			if (temp.length() == 0)
			{ back = new ValueTypeInformation(emptyString, TYPE_STRING); }
			else
			{ back = new ValueTypeInformation(temp, TYPE_STRING); }
		}		
		else if (column.getType() == 1)
		{ 
			// Reads the first two bytes of bytesTemp as a big-endian short.
			short value = ConversionTable.bigendianArrayAsShort(bytesTemp, 0);
			if (value == 0)
			{ back = new ValueTypeInformation(zeroInteger, TYPE_INTEGER); }
			else
			{ back = new ValueTypeInformation(Short.toString(value), TYPE_INTEGER); }
		}
		else if (column.getType() == 2)
		{ 
			int value = ConversionTable.bigendianArrayAsInt(bytesTemp, 0);
			if (value == 0)
			{ back = new ValueTypeInformation(zeroInteger, TYPE_INTEGER); }
			else
			{ back = new ValueTypeInformation(Integer.toString(value), TYPE_INTEGER); }
		}		
		else if (column.getType() == 4)
		{ back = new ValueTypeInformation(convertDecimalToString(column, bytesWork), TYPE_DECIMAL); }
		else
		{ throw new IllegalArgumentException("Type is not defined."); }

		
		return(back);
	}

	
	/**
	 * 
	 * this method tries to calulate a aggregated value based on the given fieldName and method
	 * 
	 * @param fieldName
	 * @param method (OPERATION_MAXIMUM, OPERATION_MINIMUM, OPERATION_PRODUCT, OPERATION_SUM )
	 * @return
	 */
	public Double getAggregatedValues(int recordType, String fieldName, int method)
	{
		double back = 0;
		if (method == OPERATION_SUM)
		{ back = 0; }
		else if (method == OPERATION_PRODUCT)
		{ back = 1; }
		else if (method == OPERATION_MINIMUM)
		{ back = Double.POSITIVE_INFINITY; }
		else if (method == OPERATION_MAXIMUM)
		{ back = Double.NEGATIVE_INFINITY; }		
		else
		{ return(new Double(Double.NaN)); }
		
		Iterator iter = null;
		Object obj = null;
		Object temp = null;
		DB2Record db2Record = null;
		double value = 0;
		double factor = 0;

		// recordType is an INDEX_ constant, not a record letter. The table exists only after parse
		// has stored a data record of that type.
		iter = rowsOfData[recordType].values().iterator();
		
		while (iter.hasNext())
		{
			obj = iter.next();
			if (!(obj instanceof DB2Record))
			{ continue; }
			
			db2Record = (DB2Record) obj;
			
			temp = db2Record.get(fieldName);
			
			if (temp == null || ((temp instanceof Double == false) && (temp instanceof Integer == false)) )
			{ continue; }
			
			factor = 1;
			try
			{
				if (temp instanceof Integer)
				{ value = (double) ((Integer) temp).intValue(); }
				else if (temp instanceof Double)
				{ value = ((Double) temp).doubleValue(); }
				
				// only buffer pool size and hiper pool size get a page size factor, all other fields keep factor 1
				if (fieldName.equalsIgnoreCase("bufferpool_size") || fieldName.equalsIgnoreCase("hiperpool_size") )
				{
					// get buffer pool page size
					obj = db2Record.get("bufferpool_id");
					
					if (obj == null)
					{ continue; }
					
					if (TraceRouter.isTraceActive(16384, 3))
					{ TraceRouter.println(16384, 3, "Calculating data for buffer pool " + obj.toString()); }
					
					// Converts pages to bytes: 1000 pages in BP8K0 give 1000 * 8192 = 8,192,000.
					factor = bufferPoolNameToPageSize(obj.toString().trim());
				}
				
				// in case of error or undetermined pageSize
				if (factor == 0)
				{ continue; }
				
				value = value * factor;
				
				if (method == OPERATION_SUM )
				{ back = back + value; }
				else if (method == OPERATION_PRODUCT )
				{ back = back * value; }
				else if (method == OPERATION_MINIMUM )
				{ back = (value < back ? value : back); }
				else if (method == OPERATION_MAXIMUM )
				{ back = (value > back ? value : back); }
				
			}
			catch (NumberFormatException e)
			{ return(new Double(Double.NaN)); }
			
		} // END while
		if (TraceRouter.isTraceActive(16384, 3))
		{ TraceRouter.println(16384, 3, "Aggregated value for field " + fieldName + " is " + Double.toString(back) ); }
		
		return(new Double(back));
	}

	/**
	* 
	* this method uses the given input string and determines the occurence of a string like decimal(x, y)
	* 
	* @returns in the int array int[0] = digits before the point, int[1] = digits after the point,  int[2] = size
	*/
	int[] getDecimalStructureBetweenPairOfBraces(String input) throws IllegalArgumentException
	{
		int[] back = new int[3];
		int openingBrace = 0;
		int closingBrace = 0;
		int comma = 0;
		int digitsBeforePoint = 0;
		int digitsAfterPoint = 0;
		String partBetweenBraces = null;

		openingBrace = input.indexOf('(');
		if (openingBrace == -1)
		{ 
			throw new IllegalArgumentException("No opening brace found in : '" + input + "'");
		}
		
		closingBrace = input.indexOf(')');
		if (closingBrace == -1)
		{ 
			throw new IllegalArgumentException("No closing brace found in : '" + input + "'"); 
		}
		
		if (openingBrace > closingBrace)
		{ 
			throw new IllegalArgumentException("Closing brace found before opening brace in : '" + input + "'"); 
		}
		
		if (openingBrace+1 == closingBrace)
		{ 
			throw new IllegalArgumentException("Empty pair of braces found in : '" + input + "'"); 
		}
		
		partBetweenBraces = input.substring(openingBrace+1, closingBrace);
		comma = partBetweenBraces.indexOf(',');
		
		if (comma == -1)
		{ // no comma, so no digits after the point
			// NumberFormatException is an IllegalArgumentException, so malformed numbers here also
			// reach the caller's catch.
			digitsBeforePoint = Integer.parseInt(partBetweenBraces);
			digitsAfterPoint = 0; 
		}
		else
		{ 
			if (comma == partBetweenBraces.length())
			{ throw new IllegalArgumentException("Invalid decimal specification found in : '" + input + "'"); }

			digitsBeforePoint = Integer.parseInt(partBetweenBraces.substring(0, comma));
			digitsAfterPoint = Integer.parseInt(partBetweenBraces.substring(comma+1));
			
			// DECIMAL(p,s) gives the total precision first, so the scale is subtracted to get the
			// digits before the point.
			digitsBeforePoint = digitsBeforePoint - digitsAfterPoint;
		}
		
		// packed decimal size in bytes : digits / 2 + 1
		back[0] = digitsBeforePoint;
		back[1] = digitsAfterPoint;
		// Two digits per byte plus a sign nibble. DECIMAL(5,2) gives 3 before, 2 after and
		// (3+2)/2+1 = 3 bytes; DECIMAL(7) gives 7, 0 and 4 bytes.
		back[2] = (digitsBeforePoint+digitsAfterPoint)/2+1;
		
		return (back);
	}	
	

	/**
	* 
	* this method uses the given input string and determines the position between braces
	* 
	* @returns int the int between the braces
	*/
	private int getIntBetweenPairOfBraces(String input) throws IllegalArgumentException
	{
		int back = 0;
		int openingBrace = 0;
		int closingBrace = 0;
		String partBetweenBraces = null;

		openingBrace = input.indexOf('(');
		if (openingBrace == -1)
		{ 
			throw new IllegalArgumentException("No opening brace found in : '" + input + "'");
		}
		
		closingBrace = input.indexOf(')');
		if (closingBrace == -1)
		{ 
			throw new IllegalArgumentException("No closing brace found in : '" + input + "'"); 
		}
		
		if (openingBrace > closingBrace)
		{ 
			throw new IllegalArgumentException("Closing brace found before opening brace in : '" + input + "'"); 
		}
		
		if (openingBrace+1 == closingBrace)
		{ 
			throw new IllegalArgumentException("Empty pair of braces found in : '" + input + "'"); 
		}
		
		partBetweenBraces = input.substring(openingBrace+1, closingBrace);
		
		back = Integer.parseInt(partBetweenBraces);
		
		return (back);
	}


	public Object getLinkedObjects(ValueTypeInformation value)
	{
		Object back = mapObjectsToBufferpools.get(value);
		return(back);
	}
	
	public Object getLinkedObjects(String value)
	{
		// BPComp, in any case, returns the record numbers of all buffer pool rows instead of a
		// per-pool list.
		if (value.equalsIgnoreCase("BPComp"))
		{ return(allBPs); }

		Object back = mapObjectsToBufferpools.get(value);
		return(back);
	}

	public DB2Record getRecord(int recordType, Integer position)
	{
		Object back = rowsOfData[recordType].get(position);
		if (back == null)
		{ return (null); }
		return ((DB2Record) back);

	}

	public TreeMap[] getRowsOfData()
	{
		return(rowsOfData);
	}

	public String getSystemRecordProperty(String propertyName)
	{
		if (rowsOfData == null)
		{ return(null); }

		String back = null;
		Iterator iter = rowsOfData[INDEX_S].values().iterator();
		Object mapValue = null;
		Object propertyValue = null;
		DB2Record db2Record = null;

		// only the first system record is evaluated
		if (iter.hasNext())
		{
			mapValue = iter.next();
			if (mapValue instanceof DB2Record)
			{
				db2Record = (DB2Record) mapValue;
				
				//try to get the propertyName
				propertyValue = db2Record.get(propertyName);
				if (propertyValue != null)
				{ back = propertyValue.toString().trim(); }
			}
		}
		
		return back;
	}

	public static void main(final String args[])
	{
	}	
	

	/**
	* this method returns the index to the available array of columnInfo
	*/
	private int mapRecordTypeToIndex(byte recordType)
	{
		int back = -1;

		if (recordType == 'B')
		{ back = INDEX_B; }
		else if (recordType == 'O')
		{ back = INDEX_O;	}
		else if (recordType == 'D')
		{ back = INDEX_D;	}
		else if (recordType == 'S')
		{ back = INDEX_S;	}

		return (back);
	}
	
	/**
	 * 
	 * this method reads all the records from the bpd file and tries to store the data that might be reused or to be processed void
	 */
	public boolean parse()
	{
		int result = OK;

		// Only the row tables and link maps are reset. Column definitions, statement flags, the
		// activity position and the record counter keep their values from a previous call.
		rowsOfData = new TreeMap[numberOfTables];
		
		mapObjectsToBufferpools.clear();
		allBPs.clear();
		
		try
		{ stream = new FileInputStream(input); }
		catch (FileNotFoundException e)
		{ 
			Utility.showError(e.getMessage() + " " + input.toString());
			return (false); 
		}
		
		
		// Stops at the first non-OK result; every error path has already shown its message.
		while (result == OK) // loop until END_OF_FILE has been reached or something has failed
		{
			result = processNextRecord();
		}
		try
		{ stream.close(); }
		catch (IOException e)
		{ }
		
		// Only a clean end of file adds the buffer pool and object counts to each system row.
		if (result == END_OF_FILE) // normal end ==> add extra informaiton to DB2System records
		{			
			result = OK;
			DB2System db2System = null;
			Iterator iter = (rowsOfData[INDEX_S] == null ? new TreeMap() : rowsOfData[INDEX_S]).values().iterator();
			while (iter.hasNext())
			{
				Object temp = iter.next();
				if (temp instanceof DB2System == false)
				{ continue; }
				db2System = (DB2System) temp;
				
				db2System.buffer_pools_acc = (rowsOfData[INDEX_B] == null ? 0 : rowsOfData[INDEX_B].size());
				db2System.objects_accessed = (rowsOfData[INDEX_O] == null ? 0 : rowsOfData[INDEX_O].size());
			}
		}
		
		return(result == OK);
	}

	private boolean processCreateOrLoadStatement()
	{
		
		int startPosition = 0;
		int endPosition = 0;
		int type = -1;	
		DB2Record record = null;
		// reset startPosition
		startPosition = BpaParser.HEADER_LENGTH;
			
		//first be sure to know which type
		conversionTable.convertFromHost(bytes, startPosition, 1);
		// In a '*' record, byte 13, right after the header, names the table the statement
		// describes.
		byte recordType = bytes[startPosition]; 
		if (recordType != REC_TYPE_O && recordType != REC_TYPE_D && recordType != REC_TYPE_B && recordType != REC_TYPE_S)
		{ 
			Utility.showError(5009, new Object[]{new StringBuffer().append(" Type ").append(recordType).toString()});
			return(false); 
		}
		
		// Statements for 'D' tables are accepted and dropped, so D data records never need column
		// definitions.
		if (recordType == REC_TYPE_D)
		{ return(true); } // ignore D records
			
		// try to create the object using the record type mapping
		record = createObjectForRecord(recordType, true);
		if (record == null)
		{
			Utility.showError("Failed to create DB2Record object for type number " + recordType);
			return(false);
		}
		//record has been identified and allocated
			
		currentIndex = mapRecordTypeToIndex(recordType);
		if (currentIndex < 0)
		{ 
			Utility.showError(5010, new Object[]{new StringBuffer().append(" Type ").append(recordType).toString()});
			return(false); 
		}
	
		//the next step is : 
		//first convert from host to ascii
		conversionTable.convertFromHost(bytes);
			
		//then extract relevant portion
		String input = new String(bytes, startPosition+1, recordLength-startPosition-1);
		input = input.trim(); // neglect characters that are below 0x20
			
		if (input.startsWith("CREATE TABLE") == false && input.startsWith("LOAD DATA") == false)
		{
			Utility.showError("Meta record of type '*' does neither start with 'CREATE TABLE' nor 'LOAD DATA'. Processing aborted.");
			return(false);
		}

		// check if this is a create statement with store relevant information
		if (input.startsWith("CREATE TABLE"))
		{ // create statement ...
			//set type
			type = MODE_CREATE;
		}
		else if (input.startsWith("LOAD DATA"))
		{ 
			type = MODE_LOAD;
			//cut off as many characters as possible
			startPosition = input.indexOf("INTO TABLE");
			if (startPosition == -1)
			{
				Utility.showError("Load statement does not contain 'INTO TABLE' clause. Processing aborted.");
				return(false);
			}
			input = input.substring(startPosition);
			
			//now we may have a when to be considered
			startPosition = input.indexOf("WHEN");
			if (startPosition >= 0)
			{
				String temp = input.substring(startPosition);// substring starting from the WHEN clause
				startPosition = temp.indexOf('(');
				if (startPosition < 0)
				{ 
					Utility.showError("No opening brace for when restriction clause found. Processing aborted."); 
					return (false); 
				}
				temp = temp.substring(startPosition+1);
				
				// now search for the closing brace
				endPosition = temp.indexOf(')');
				if (endPosition < 0)
				{ 
					Utility.showError("No closing brace for when restriction clause found. Processing aborted.");
					return (false); 
				} 
				// substring from endposition to end of string
				input = temp.substring(endPosition + 1);
			}
		}
	
		// get the first left brace
		startPosition = input.indexOf('(');
		// get the last right brace
		endPosition = input.lastIndexOf(')');

		if (startPosition == -1)
		{ 
			Utility.showError("No opening brace found. Processing aborted.");
			return (false); 
		}
		
		if (endPosition == -1)
		{ 
			Utility.showError("No closing brace found. Processing aborted.");
			return (false); 
		}
		
		if (endPosition < startPosition)
		{ 
			Utility.showError("Closing brace found before opening brace .Processing aborted.");
			return (false); 
		}
		
		// cut everything between '(' and ')'	
		input = input.substring(startPosition+1, endPosition);

		// tokenize
		StringTokenizer st = new StringTokenizer(input, ",");
		String token = null;
		String temp = null;

		
		if (columnInfos[currentIndex] == null)
		{ columnInfos[currentIndex] = new Hashtable(); }
		
		// loop while there are still tokens there		
		while (st.hasMoreTokens())
		{
			token = st.nextToken(); // get next token
			token = token.toUpperCase().trim();

			// rejoin a token that was split at a comma inside braces, f.e. DECIMAL(5,2)
			if (token.lastIndexOf('(') != -1 && (token.lastIndexOf(')') == -1 || token.lastIndexOf(')') < token.lastIndexOf('(')))
			{// seems to be invalid ?					
				temp = token + ",";
				if (st.hasMoreTokens() == false)
				{
					Utility.showError("Closing brace missing." + temp);
					return(false);
				}
				//there are still more tokens ...
				token = st.nextToken();
				token = token.trim().toUpperCase();
				token = temp + token;
			}
			
			// process token .. let a method do it
			if (processToken(token, type, record) == false)
			{ return(false); }
		}		
		
		if (type == MODE_CREATE)
		{ createStatementAvailable[currentIndex] = true;}
		else if (type == MODE_LOAD)
		{  loadStatementAvailable[currentIndex] = true; }
		
		return(true);
	} 		
	
				
	private boolean  processDataRecord(byte recordType)
	{
		// index to index table with column information and index for data
		int index = mapRecordTypeToIndex(recordType);
		DB2Record record = null;
		Object obj = null;
		byte[] activationLetter = new byte[1];
					
		//check if buffer pool needs to be initialized
		if (rowsOfData[index] == null)
		{
			rowsOfData[index] = new TreeMap();
		}
				
			// The CREATE and LOAD statements of a type must both come before its first data
			// record.
			if (createStatementAvailable[index] == false)
			{
				Utility.showError("CREATE TABLE statement for type '" + recordType + "' needs to be defined before any data record for that type. Processing aborted. ");
				return(false);
			}

			if (loadStatementAvailable[index] == false)
			{
				Utility.showError("LOAD DATA statement for type '" + recordType + "' needs to be defined before any data record for that type. Processing aborted. ");
				return(false);
			}

		if (columnInfos[index] == null)
		{
			// we have a problem, no columnInfos defined for that type
			Utility.showError("Mapping table not defined for record type '" + recordType + "' Processing aborted. ");			
			return(false);
		}
					
						//first try to determine if we have an active or inactive object based on field 
						if (index == INDEX_O && positionForIndicatingObjectActivity > 0 && positionForIndicatingObjectActivity <= bytes.length)
						{
								activationLetter[0] = bytes[positionForIndicatingObjectActivity - 1];
						}		
						conversionTable.convertFromHost(activationLetter, 0, 1);
						

						// In reporting mode, an object record whose activity letter is not 'A' is
						// dropped without being stored. In the other mode it becomes a
						// DB2InactiveObject.
						if (index == INDEX_O && optimizedFor == OPTIMIZED_FOR_REPORTING && activationLetter[0] != CHARACTER_A)
						{ // ignore this record
							return(true);// do not create objects that should be ignored !!
						} 
							
						// now create object based on activation letter
						record = createObjectForRecord(recordType, activationLetter[0] == CHARACTER_A);
						if (record == null)
						{ 
							Utility.showError("Failed to create object with type identifier '" + recordType + "' Processing aborted. ");
							return(false);
						}
						
						record.fillObjectWithData(columnInfos[index], bytes, bytesWork);

		Object obj2 = null;
		boolean ignoreRecord = false;
		// filter invalid object records directly
		if (index == INDEX_O)
		{
			obj2 = record.get("pageset_type");
			if ((obj2 != null) && !obj2.toString().equals("T") && !obj2.toString().equals("I"))
			{ 
				ignoreRecord = true; 
				if (TraceRouter.isTraceActive(16384, 3))
				{
					TraceRouter.println(16384, 1, "Invalid record detected in bpd file (pagesettype not in (T,I), ignoring it.");
				}
			}

			obj2 = record.get("bufferpool_id");
			if ((obj2 != null) &&  (obj2.toString().equals("BPXXX")))
			{ 
				ignoreRecord = true;
				if (TraceRouter.isTraceActive(16384, 3))
				{
					TraceRouter.println(16384, 1, "Invalid record detected in bpd file (bpxxx), ignoring it.");
				}
			}
		}
						
		obj = null;
		if (ignoreRecord == true)
		{
		record = null;
		}
		else
		{
					// Rows are keyed by the running record number of the whole file. That number
					// also counts '*', 'D' and dropped records, so the keys within one table have
					// gaps. getRecord, allBPs and the linked-object lists all use these numbers.
					rowsOfData[index].put(new Integer(recordNumber), record);
		
			if (index == INDEX_O)
			{
				obj = record.get(MASTER_COLUMN);
				if (obj == null || obj.toString().length() == 0)
				{
					Utility.showError("column " + MASTER_COLUMN + " invalid. Processing aborted.");
					return(false);
				}
				//check if object already in
				obj2 = mapObjectsToBufferpools.get(obj.toString());
				// Each buffer pool id maps to the record numbers of its object rows, in file
				// order.
				if (obj2 == null) // not yet in
				{
					ArrayList list = new ArrayList(500);
					mapObjectsToBufferpools.put(obj, list);
					list.add(new Integer(recordNumber));
				}
				else
				{
					ArrayList list = (ArrayList) obj2;
					list.add(new Integer(recordNumber)); 
				}
			} // Behandlung O records
			else if (index == INDEX_B) // buffer pool records
			{
				allBPs.add(new Integer(recordNumber));
			}
		}
					
		return(true);		
	}

	private DB2Record createObjectForRecord(byte recordType, boolean active)
	{
		DB2Record back = null;

		if (recordType == REC_TYPE_S)
		{ back = new DB2System(); }
		else if (recordType == REC_TYPE_B)
		{ back = new DB2Bufferpool(); }
		else if (recordType == REC_TYPE_O)
		{ 
			if (active)
			{
				back = new DB2Object(); 
			}
			else
			{
				back = new DB2InactiveObject(); 
			}
		}

		return (back);
	}

	/**
	* this method tries to read the next record and then decides what to do with this record
	*/
	private int processNextRecord()
	{
		byte recordType = 0;
		if (stream == null)
		{ return(INVALID_STREAM); }

		try
		{
			// For a FileInputStream this is the number of bytes left, so zero marks the end of the
			// file.
			int size = stream.available();
			if (size <= 0) // normal exit
			{ return(END_OF_FILE); }
		
			alreadyRead = 0;
			recordLength = 0;
			recordNumber++;
			
			if (TraceRouter.isTraceActive(16384, 3))
			{
				TraceRouter.println(16384, 3, "------------- Processing record number " + recordNumber+ "---------------");
			}
			//read the header first (first two bytes)
			alreadyRead = stream.read(bytes, alreadyRead, 2); // read in next 2 bytes for the length
			//verify
			if (alreadyRead != 2)
			{ 
				Utility.showError("Failed to read record length. Processing aborted.");
				return (FAILED_READ); 
			}
			//get record length from first two bytes
			recordLength = ConversionTable.bigendianArrayAsShort(bytes, 0);
			
			//verify,record length < HEADER +2 not possible
			if (recordLength < 10)
			{ 
				Utility.showError("A record length of " + recordLength + " is not valid. Invalid File, not a bpd file. Processing aborted. ");
				return (FAILED_READ); 
			} 
			
			// The whole record must fit in the 20000-byte buffer.
			if (recordLength > bytes.length)
			{ 
				Utility.showError("A record length of " + recordLength + " exceeds the maximum of " + bytes.length + ". Processing aborted. ");
				return (FAILED_READ); 
			} 
			
			//now read 2 bytes reserved
			alreadyRead = stream.read(bytes, alreadyRead, 2); // read in next 2 bytes for the reserved
			//verify
			if (alreadyRead != 2)
			{ 
				Utility.showError("Failed to read two reserved bytes. Processing aborted.");
				return (FAILED_READ); 
			}
			// Each of the two reads returned 2, so alreadyRead is 2 here. It is set to 4 so the
			// body read starts after the length and reserved bytes.
			alreadyRead = 4;

			
			// now for the rest of the bytes
			bytesToRead = recordLength - alreadyRead;			
			int readResult = stream.read(bytes, alreadyRead, bytesToRead); // read in rest of bytes
			//verify
			if (readResult != bytesToRead)
			{ 
				Utility.showError("Failed to read " + bytesToRead + " bytes. Only read " + readResult + " bytes.");
				return (FAILED_READ); 
			}
			alreadyRead = alreadyRead + readResult;
			
			if (recordLength <= 11)
			{
				Utility.showError("Record length " + recordLength + " is samller than expected header. Processing aborted.");
				return (RECORD_TOO_SMALL);
			}
			
			//now process further
			if (recordNumber <= MAX_RECORDS_FOR_PM_BPAN_CHECK)
			{
			
			//check bytes 04/05 for PM
			System.arraycopy(bytes, 4, bytesTemp, 0, 2);
			conversionTable.convertFromHost(bytes, 4, 2);
			if (new String(bytes, 4, 2).equals("PM") == false)
			{  
				Utility.showError("'" +  new String(bytes, 4, 2) + "'" + " detected instead of 'PM'. Processing aborted.");
				return(NOT_PM_RELATED); 
			}

			// check bytes 08, 09, 10, 11
			conversionTable.convertFromHost(bytes, 8, 4);
			String temp = new String(bytes, 8, 4);
			if (temp.equals("BPAN") == false)
			{ 
				Utility.showError("'" +  temp + "'" + " detected instead of 'BPAN'. Processing aborted.");
				return(NOT_BPAN_RELATED); 
			}
			}
			//else ignore test
		
			// byte 12 holds the record type
			conversionTable.convertFromHost(bytes, 12, 1);
			recordType = bytes[12];
			
			// now we can already check if the recordType is valid
			if (recordType == REC_TYPE_O || recordType == REC_TYPE_STAR || recordType == REC_TYPE_D || recordType == REC_TYPE_B || recordType == REC_TYPE_S)
			{
				//ignore
			}
			else
			{ 
				Utility.showError("Invalid record type : '" + recordType + "' Allowed are only '*', 'D', 'B', 'O', 'S' . Processing aborted.");
				return(INVALID_RECORD_TYPE); 
			}

			
			if (TraceRouter.isTraceActive(16384, 3))
			{
				TraceRouter.println(16384, 3, "RECORD OF THE FOLLOWING TYPE DETECTED : " + recordType);
			}

			// 'D' records are read so the stream stays aligned, but they are never stored.
			if (recordType == REC_TYPE_D)
			{
				if (TraceRouter.isTraceActive(16384, 3))
				{
					TraceRouter.println(16384, 3, "Ignoring record of type 'D'.");
				}
				return(OK);// just ignore recordLength						
			}
			
			if (recordType == REC_TYPE_STAR)
			{
				// A '*' record holds either CREATE or LOAD; transformation is attempted after each
				// one.
				if (processCreateOrLoadStatement() == false) // process create or load
				{ 
					Utility.showError("Processing of Create/Load statement failed. Processing aborted");
					return(PROCESSING_STRUCTURE_RECORD_FAILED);
				}
				// also transform data from creat and load stmt if necessary.
				if (transformColumnInfos() == false)
				{ 
					Utility.showError("Transformation of column information failed. Processing aborted");
					return(PROCESSING_STRUCTURE_RECORD_FAILED);
				}
			}
			else // get data from record
			{
				if (TraceRouter.isTraceActive(16384, 3))
				{
					TraceRouter.println(16384, 3, "------ Record processing starts --------");
				}
				if (processDataRecord(recordType) == false)
				{ 
					Utility.showError("Processing of data record failed. Processing aborted");
					return(PROCESSING_DATA_RECORD_FAILED);
				}
				if (TraceRouter.isTraceActive(16384, 3))
				{
					TraceRouter.println(16384, 3, "------ Record processing starts --------");
				}
			}
		}
		catch (IOException e)
		{ 
			JOptionPane.showMessageDialog(null, e.getMessage());
			return(IO_EXCEPTION);
		}
		
		return (OK);
	}

	/**
	* this method tries to determine in the given input string the details as specified by the token parameter
	*/
	private boolean processToken(String token, int type, DB2Record record)
	{
		int position = 0;
		String helpString = null;
		String cut = null;
		String name = null;
		
		String typeLoad = null;

		String toCut = null;
		
		// first cut stuff like NOT NULL, DEFAULT, NULL IF
		token = token.toUpperCase();
		
		// Each cut drops the keyword and everything after it, leaving only name, position and
		// type.
		toCut = "NOT NULL";
		cut = removeFromToken(token, toCut);
		
		token = cut;
		toCut = " DEFAULT";
		cut = removeFromToken(token, toCut);

		token = cut;		
		toCut = " REFERENCING";
		cut = removeFromToken(token, toCut);

		token = cut;
		toCut = " NULLIF";
		cut = removeFromToken(token, toCut);

		token = cut;
					
		//1. separate into name, and rest
		
		int separatePosition = token.indexOf(' ');
		if (separatePosition == -1)
		{ // seems to be invalid
			Utility.showError("No seperating space found for '" + token + "' .Processing aborted. ");
			return(false);
		}
		// else
		name = token.substring(0, separatePosition);
		cut = token.substring(separatePosition);

		name = name.trim();
			
		cut = cut.trim();

		if (type == MODE_LOAD) // create position
		{				
			if (cut.indexOf("POSITION(") == -1)
			{ // seems to be invalid
				Utility.showError("Clause 'POSITION(' not found in " + cut + " .Processing aborted. ");
				return(false);
			}				

			//2. find next blank sign
			separatePosition = cut.indexOf(' ');
			if (separatePosition == -1)
			{ // seems to be invalid
				Utility.showError("Seperation space between 'POSITION' and data type clause not found for " + cut + "Processing aborted. ");
				return(false);
			}
			helpString = cut.substring(0, separatePosition); // position part
			cut = cut.substring(separatePosition); // type part

			helpString = helpString.trim().toUpperCase();
			typeLoad = cut.trim().toUpperCase();
		
			// helpString is Position(..)
				
			int openingBrace = helpString.indexOf('(');
			if (openingBrace == -1)
			{ 
				Utility.showError("No opening brace found in position clause '" + helpString + "' Processing aborted. ");
				return(false);
			}
			// else
			int closingBrace = helpString.indexOf(')');
			if (closingBrace == -1)
			{ 
				Utility.showError("No closing brace found in position clause '" + helpString + "' Processing aborted. ");
				return(false);
			}
			if (closingBrace < openingBrace)
			{
				Utility.showError("No closing brace found before opening brace in position clause '" + helpString + "' Processing aborted. ");
				return(false);
			}

			// get the position part
			String positionString = helpString.substring(openingBrace+1, closingBrace).trim();
			try
			{
				position = Integer.parseInt(positionString);
			}
			catch (Exception e)
			{
				Utility.showError("Error parsing int in position clause '" + helpString + "' Processing aborted. " + e.getMessage());
				return(false);
			}				
		}// END if (type == MODE_LOAD) // create position
	
		// Column names are stored lowercased, and the CREATE and LOAD entries for one name merge
		// into a single ColumnInformation.
		toCut = name.trim().toLowerCase();
				
		// Columns the record type does not know are skipped without error, so the statements may
		// list more columns than are stored.
		if (record.existsField(toCut) == false)
		{ // nothing to do
			return(true);
		}// else

		Object obj = columnInfos[currentIndex].get(toCut);
				
		ColumnInformation cu = null;
		if (obj== null)
		{
			cu = new ColumnInformation(toCut); 
		}
		else
		{ cu = (ColumnInformation) obj; }
		
		if (type == MODE_LOAD)
		{ cu.setPosition(position); }
		
		if (type == MODE_LOAD)
		{ cu.setTypeByLoadStmt(typeLoad); }
		
		if (type == MODE_CREATE)
		{ cu.setTypeByCreateStmt(cut); }
		
		columnInfos[currentIndex].put(toCut, cu); // put in ColumnInformation
		
		// For an 'O' statement the record passed in is a DB2Object, so only the object table's
		// activity column sets this position.
		if (type == MODE_LOAD && record instanceof DB2Object && toCut.equalsIgnoreCase("qbpio_active"))
		{ positionForIndicatingObjectActivity = position; }
		
		if (TraceRouter.isTraceActive(16384, 3))
		{
			TraceRouter.println(16384, 3, "  Column information created/updated. "
			                  + "for column with name '"
			                  + toCut + "' : Content is now : "
			                  + "Data type create = '" + cu.getTypeByCreateStmt() + "'"
			                  + " Data type load = '" + cu.getTypeByLoadStmt() + "'"
			                  + " Position = " + cu.getPosition()
			                  + "");
		}
		
		return(true);
	}
	
	

	private String removeFromToken(String token, String toCut)
	{
		int position = token.indexOf(toCut);
		if (position != -1)
		{
			token = token.substring(0, position);
			token.trim();
		}
					
		return(token);
	}			
	

	/**
	* this method transforms the available information in the columnInfos table in the length and three values regarding the type and decimal information
	*/
	private boolean transformColumnInfos()
	{
		ColumnInformation cu = null;

		// Runs once per table, and only after both its CREATE and LOAD statements have been seen.
		// Until then it returns true so that a later '*' record can supply the missing statement.
		if (transformationDone[currentIndex] || createStatementAvailable[currentIndex] == false || loadStatementAvailable[currentIndex] == false)
		{ return(true); }

		// types: 1 = smallint, 2 = integer, 3 = char, 4 = decimal
		Enumeration elements = columnInfos[currentIndex].elements();
		int position = 0;
		while (elements.hasMoreElements())
		{
			cu = (ColumnInformation) elements.nextElement();
			
			// The LOAD type decides the binary layout; only DECIMAL also needs the precision from
			// the CREATE type.
			if (cu.getTypeByLoadStmt().equals("SMALLINT"))
			{
				cu.setLength(2);
				cu.setType(1);
			}
			else if (cu.getTypeByLoadStmt().equals("INTEGER"))
			{
				cu.setLength(4);
				cu.setType(2);
			}
			else if (cu.getTypeByLoadStmt().startsWith("CHAR"))
			{
				try
				{
					position = getIntBetweenPairOfBraces(cu.getTypeByLoadStmt());
				}
				catch (IllegalArgumentException e)
				{
					Utility.showError("Processing of '" + cu.getTypeByLoadStmt() + "' failed. Processing aborted." + e.getMessage());
					return (false);
				}
				cu.setLength(position);
				cu.setType(3);
			}
			else if (cu.getTypeByLoadStmt().equals("DECIMAL"))
			{
				String createStmt = cu.getTypeByCreateStmt();
				if (createStmt == null || createStmt.length() == 0)
				{
					Utility.showError("No datatype defined by 'CREATE' statement for column '" + cu.getName() + "Processing aborted.");
					return (false);
				}
				
				if (createStmt.startsWith("DECIMAL") == false)
				{
					Utility.showError("No DECIMAL datatype defined by 'CREATE' statement for column '" + cu.getName() + "where LOAD statement specifies '" +  cu.getTypeByLoadStmt()+ "' Processing aborted.");
					return (false);
				}
				
				int[] values = null;
				try
				{
					values = getDecimalStructureBetweenPairOfBraces(createStmt); // get digits before point / digits after point
				}
				catch (IllegalArgumentException e)
				{
					Utility.showError("Processing of '" + cu.getTypeByCreateStmt() + "' failed. Processing aborted." + e.getMessage());
					return (false);
				}

				cu.setBeforePoint(values[0]);				
				cu.setAfterPoint(values[1]);
				cu.setLength(values[2]);
				cu.setType(4);
			}
		} // END while (elements.hasMoreElements())
		
		

		//so far so good
		transformationDone[currentIndex] = true;
		
		return (true);
	}
	
	public void clearData()
	{
		if (rowsOfData == null)
		{ return; }
		
		TreeMap temp =null;
		Iterator iterator = null;
		Object object = null;
		Map data = null; 
		for (int i = 0; i < rowsOfData.length; i++)
		{
			temp = rowsOfData[i];
			
			if (rowsOfData[i] != null)
			{
				//remove map objects if necessary
				iterator = rowsOfData[i].values().iterator();
				while (iterator.hasNext())
				{
					object = iterator.next();
					// Rows that are maps are emptied before each table is cleared. The array
					// itself stays, so getRowsOfData still returns it.
					if (object instanceof java.util.Map)
					{
						data = (Map) object;
				    	data.clear();
					}						
				}
				//clear and free
				rowsOfData[i].clear();
				temp = null;
			}
		}
	}

}
