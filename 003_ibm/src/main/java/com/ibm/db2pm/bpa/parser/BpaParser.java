package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.bpa.model.ColumnInformation;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.JOptionPane;

public final class BpaParser {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n"
			+ "\n"
					+ "(C) Copyright IBM Corp. 1985, 2009.\n";
	
	public static final int OPTIMIZED_FOR_REPORTING				=	1;
	public static final int OPTIMIZED_FOR_OBJECT_PLACEMENT		=	2;	
	
	
	private int	optimizedFor				= 	0;
	
	private long startPosition				= 	0;
	private long endPosition				= 	Long.MAX_VALUE;
		
	//  Record type characters
	final static byte REC_TYPE_STAR		=	(byte) '*';
	final static byte REC_TYPE_S		=	(byte) 'S';
	final static byte REC_TYPE_B		=	(byte) 'B';
	final static byte REC_TYPE_O		=	(byte) 'O';
	final static byte REC_TYPE_L		=	(byte) 'L';
	final static byte REC_TYPE_D		=	(byte) 'D';

	final static byte CHARACTER_A		=	(byte) 'A';

	final static int MAX_RECORDS_FOR_PM_BPAN_CHECK		=	100;
	private int positionForIndicatingObjectActivity 			=	-1;
	
	private boolean parsingCompleted							=	false;
	
	
	public static int TYPE_STRING	= 1;
	public static int TYPE_INTEGER	= 2;
		public static int TYPE_DECIMAL	= 3;
	
	private int recordLength				=	0;
	private int recordNumber				=	0;
	private int alreadyRead					=	0;
	
	private	byte [] bytes					=	new byte[20000];	// buffer for singe records
	
	private	byte [] bytesWork				=	new byte[500];	// Buffer for one column value during transformations
	
	private	byte [] bytesTemp				=	new byte[4];
	
	File input;
	InputStream stream;
	
	ConversionTable conversionTable = new ConversionTable();
	
	static int MODE_CREATE = 0;
	static int MODE_LOAD = 1;
	
	public static int OPERATION_SUM		= 1;
	public static int OPERATION_PRODUCT	= 2;
	public static int OPERATION_MINIMUM	= 3;
	public static int OPERATION_MAXIMUM	= 4;
	
	private static int	numberOfTables			= 5;
	
	private Hashtable[] columnInfos			= new Hashtable[numberOfTables];
	private TreeMap[] rowsOfData			= null;
	
	private Boolean[] processRecordTypes	= new Boolean[numberOfTables];
	
	public final static int INDEX_B			= 0;
	public final static int INDEX_O			= 1;
	public final static int INDEX_S			= 2;
	public final static int INDEX_D			= 3;
	public final static int INDEX_L			= 4;
	
	public final static byte ALL_INDEXES	= 100;
	
	public static String MASTER_COLUMN = "bufferpool_id";
	
	Hashtable mapObjectsToBufferpools 		= new Hashtable();
	ArrayList allBPs 						= new ArrayList();
	
	final static int HEADER_LENGTH			= 13;
	
	int currentIndex						= 0;	
	
	boolean[] createStatementAvailable = new boolean[numberOfTables];
	boolean[] loadStatementAvailable = new boolean[numberOfTables];
	boolean[] transformationDone = new boolean[numberOfTables];

	// <PROCESS_RECORD_OK>
		public final static int OK							= 0;
		public final static int INVALID_STREAM				= 1;		// the stream is invalid
		public final static int END_OF_FILE					= 2;		// reached the end of the file
		public final static int FAILED_READ					= 3;
		public final static int RECORD_TOO_SMALL			= 4;
		public final static int NOT_PM_RELATED				= 5;		// the record read is not PM related
		public final static int NOT_BPAN_RELATED			= 6;		// the record is PM related but not BPAN related
		public final static int INVALID_RECORD_TYPE			= 7;		// the record type character found is a not allowed type char.
		public final static int PROCESSING_STRUCTURE_RECORD_FAILED	= 8; // processing a "STRUCTURE" information record failed during the processing
		public final static int PROCESSING_DATA_RECORD_FAILED	= 9 ;	 // processing a data record failed during the processing
		public final static int IO_EXCEPTION				= 10;
		public final static int  NO_CREATOR_AVAILABLE		= 11;
		
	// </PROCESS_RECORD_OK>
	
	long fileLength	= 0;
	long totalRead	= 0;
	
	int reason	= OK;
	
	private boolean silent	= false;
	private String lastError = "";
	private static String	UNKNOWN_ERROR	= " unknown error ";
	
	public BpaParser()
	{
	}
	
	public BpaParser(File input, int optimizedFor)
	{
	 	this.input = input;
	 	fileLength = input.length();
	 	this.optimizedFor	= optimizedFor;
	 	
	 		this.initialize();
	}
	
	private void	initialize() {
		this.enableAllRecordTypes();
	}
	
	/**
	 * ALL_INDEXES (100) is outside 0..4, so it cannot clash with a real table index. Other
	 * out-of-range values are only traced.
	 */
	public void setProcessRecordType(int index, boolean value) {
		if (index == ALL_INDEXES) {
			for (int i = 0; i < BpaParser.numberOfTables; i++)
				processRecordTypes[i] = (value ? Boolean.TRUE : Boolean.FALSE);
			
		} else {
			if ((index >= 0) && (index < BpaParser.numberOfTables)) {
				processRecordTypes[index] = (value ? Boolean.TRUE : Boolean.FALSE);
			} else {
				if ( TraceRouter.isTraceActive( TraceRouter.BPA, TraceRouter.ERROR ) ) { 
					TraceRouter.println( TraceRouter.BPA, TraceRouter.ERROR, "setProcessRecordTypes, type: " + index + " out of valid range"); 
				}
			}
				
		}
	}
	
	public void enableAllRecordTypes() {
		setProcessRecordType(ALL_INDEXES, true);
	}
	
	public void disableAllRecordTypes() {
		setProcessRecordType(ALL_INDEXES, false);
	}
	
	/**
	 * 
	 * @param name
	 * @return double page size in bytes, 0 if the size cannot be determined
	 */
	private static double bufferPoolNameToPageSize(String name) {
		
		// Names without K are taken as 4K pools: "BP0" gives 4096. "BP8K0" gives 8192, "BP16K1"
		// gives 16384 and "BP32K" gives 32768. Any other K name gives 0.
		double result	= 4096; // Default is 4K
		
		name	= NLSUtilities.toUpperCase(name);
		if (name.indexOf("K") == -1) {
			// bpname doesn't contain "k"/"K"
			return result;
		}
		
		if (name.indexOf("8K") >= 0) {
			result	= result * 2;
		} else if (name.indexOf("16K") >= 0) {
			result	= result * 4;
		} else 	if (name.indexOf("32K") >= 0) {
			result	= result * 8;
		} else {
			return	0;
		}
		
		return result;
		
	}
	
	public int		getReasonForFailure()	{
		return this.reason;
	}
	
	/**
	 * Calculates the sum, product, minimum or maximum over all values for a given field. Works only for type integers or double values.
	 * Assumes that the parser has run and the data as records are present in the hash.
	 * 
	 * The value will be set to NaN if an error occures or the operation is unknown.
	 * 
	 * @param int recordType
	 * @param String fieldName
	 * @param int operation
	 * @return Double value object
	 */
	public Double		getAggregatedValues(int recordType, String fieldName, int operation) {
		
		// we use double all the time, otherwise overflows would very quickly happen...
		double		result		= 0;
		
		// Each operation starts from its neutral value, so with no usable rows SUM gives 0,
		// PRODUCT gives 1, MINIMUM gives +Infinity and MAXIMUM gives -Infinity. An unknown
		// operation gives NaN at once.
		if (operation == OPERATION_SUM)
			result		= 0;
		else if (operation == OPERATION_PRODUCT)
			result		= 1;
		else if (operation == OPERATION_MINIMUM)
			result		= Double.POSITIVE_INFINITY;
		else if (operation == OPERATION_MAXIMUM)
			result		= Double.NEGATIVE_INFINITY;
		else
			return new Double(Double.NaN);
		
		TreeMap				allRecordsOfTypeRecordType	= null;
		Collection			allHashtables		= null;
		Iterator			iter				= null;
		
		DB2Record 			record				= null;
		Object				target				= null;
		Object				nameTarget			= null;
		
		double				temp				= 0;
		double				pageSizeInBytes		= 0;

		
		// parse() must have stored rows for recordType. Only Integer and Double field values are
		// used, and other values are passed over.
		allRecordsOfTypeRecordType	= rowsOfData[recordType];
		allHashtables	= allRecordsOfTypeRecordType.values();
		iter			= allHashtables.iterator();
		
		Object			object					= null;
		
		while (iter.hasNext()) {
			
			object	= iter.next();
			
			if (!(object instanceof DB2Record))
				continue;
			
			record	= (DB2Record) object;
			
			target	= record.get(fieldName);
			
			// if the field value cannot be found we ignore the record
			if (target == null)
				continue;
			
			if ((target instanceof Double) || (target instanceof Integer)) {
				
				pageSizeInBytes		= 0;
				
				try {
				

					if (target instanceof Integer)
						temp	= ((Integer) target).intValue();
					else if (target instanceof Double)
						temp	= ((Double) target).doubleValue();
					
					// Pool sizes are converted from pages to bytes using the pool name. For
					// example, 1000 pages in BP8K0 become 8,192,000.
					pageSizeInBytes		= 1;
					if ((fieldName.equalsIgnoreCase("bufferpool_size")) || (fieldName.equalsIgnoreCase("hiperpool_size"))) {
						nameTarget		= record.get("bufferpool_id");
						if (nameTarget == null)
							continue;
						if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
							TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Calculating data for buffer pool " + nameTarget.toString());
						pageSizeInBytes	= bufferPoolNameToPageSize(nameTarget.toString().trim());	
					} 
					
					
					// A page size of 0 leaves the record out, which covers pool names whose page
					// size cannot be determined.
					if (pageSizeInBytes == 0)
						continue;

					temp	= temp * pageSizeInBytes;
					
					if (operation == OPERATION_SUM)
						result	+= temp;
					else if (operation == OPERATION_PRODUCT)
						result	*= temp;
					else if (operation == OPERATION_MINIMUM)
						result	= ((temp < result) ? temp : result);
					else if (operation == OPERATION_MAXIMUM)
						result	= ((temp > result) ? temp : result);
			
				} catch (NumberFormatException e) {
					return new Double(Double.NaN);
				}
			}			
		}
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Aggregated value for field " + fieldName + " is " + Double.toString(result));
		
		return new Double(result);
	}


	/**
	 *  Retrieves the number of digits before and after the decimal point and the storage length of a
	 *  CREATE TABLE string for a data type field of type DECIMAL. This is useful for calculation of # of
	 *  bytes needed for storage etc.
	 *  
	 *  Note : Procedure expects that there is at least one set of braces in the given string, that we have '(' before ')'
	 *  and that ',' if present is somewhere inside between the braces.
	 *  
	 * The 'after point' is always set to zero, if there's no decimal point detect.<p>
	 * The length is calculated as (vorkomma + nachkomma + 2 trunc tot Int / 2)	
	 * 
	 * @param String text
	 * @return int[] before point, after point, length
	 * @throws IllegalArgumentException
	 */
	int[] getDecimalStructureBetweenPairOfBraces(String text) throws IllegalArgumentException {
		
		int[]				result		= new int[3];
		
		int					start		= 0;
		int					stop		= 0;
		int					pos			= 0;
		int					all			= 0;
		int					vorkomma	= 0;
		int					nachkomma	= 0;
		
		start	= text.indexOf('('); 
		
		if (start == -1)					
			throw new IllegalArgumentException("No opening brace found in : \'" + text + "\'");

		stop	= text.indexOf(')');
		
		if (stop == -1)			
			throw new IllegalArgumentException("No closing brace found in : \'" + text + "\'");
		
		if  (start > stop)
			throw new IllegalArgumentException("Closing brace found before opening brace in : \'" + text + "\'");
		
		if (start + 1 == stop) 
			throw new IllegalArgumentException("Empty pair of braces found in : \'" + text + "\'");
		
		String temp 	= text.substring(start + 1, stop);
		
		// OK now we have something of the format like this : "5,4" or "45"

		// try to find an ",", of not found we have precision 0
		
		pos = temp.indexOf(',');
		
		// Without a comma the whole value is the digit count and there are no decimals. For "5,4",
		// all is 5 and nachkomma is 4, so vorkomma is 1.
		if (pos == -1) {
			vorkomma =  Integer.parseInt(temp);
		} else {
						
			if (pos == temp.length())
				throw new IllegalArgumentException("Invalid decimal specification found in : \'" + text + "\'");
			
			all			= Integer.parseInt(temp.substring(0, pos));
			nachkomma	= Integer.parseInt(temp.substring(pos+1));
			vorkomma	= all - nachkomma;
		}
		
		result[0] = vorkomma;
		result[1] = nachkomma;
		// Packed storage uses two digits per byte plus a sign half-byte, and an even digit count
		// starts with a zero half-byte. DECIMAL(5,4) gives (1 + 4 + 2) / 2 = 3 bytes, DECIMAL(4,2)
		// gives (2 + 2 + 2) / 2 = 3, and DECIMAL(7,2) gives (5 + 2 + 2) / 2 = 4.
		int length	= vorkomma + nachkomma + 2;				// a space for sign and padding is needed
		length 		= length / 2								// every byte can hold 2 digits
						;
							

		result[2] = length;
		
		return result;
	}
	
	
	
	
	/**
	 * Retrieves the integer found between the first pair of left and right braces in a 
	 * String given. This is useful for retrieval information from data types like 
	 * CHAR(50)
	 * 
	 * Note : Procedure expects that there is at least one set of braces in the given String and that we have '(' before ')'.
	 * If the value between the braces cannot be parsed as an int the procedure fails.
	 * 
	 * @param String text
	 * @return int value
	 * @throws IllegalArgumentException
	 */
	private int getIntBetweenPairOfBraces(String text) throws IllegalArgumentException {
		
		int					start		= 0;
		int					stop		= 0;
		int					value		= 0;
		
		
		start	= text.indexOf('('); 
		
		if (start == -1)					
			throw new IllegalArgumentException("No opening brace found in : \'" + text + "\'");

		stop	= text.indexOf(')');
		
		if (stop == -1)			
			throw new IllegalArgumentException("No closing brace found in : \'" + text + "\'");
		
		if  (start > stop)
			throw new IllegalArgumentException("Closing brace found before opening brace in : \'" + text + "\'");
		
		if (start + 1 == stop) 
			throw new IllegalArgumentException("Empty pair of braces found in : \'" + text + "\'");
		
		String temp 	= text.substring(start + 1, stop);
		
		value 			= Integer.parseInt(temp);
	
		return value;
	}

	/**
	 * Returns the objects linked to a bufferpool. The Integer arraylist contains the record numbers
	 * of the object rows.<p>
	 * 
	 * @param		ValueTypeInformation node
	 * @return 		ArrayList containing Integer values or null
	 */	
	public Object getLinkedObjects(ValueTypeInformation node) {
		return mapObjectsToBufferpools.get(node);
	}
	
	/**
	 * Returns the objects linked to a bufferpool. The Integer arraylist contains the record numbers
	 * of the object rows. For the key "BPComp" the record numbers of all bufferpool rows are returned.<p>
	 * 
	 * @param		String bufferpool name
	 * @return 		ArrayList containing Integer values or null
	 */
	public Object getLinkedObjects(String key) {
		
		if (key.equalsIgnoreCase("BPComp"))
			return allBPs;
		
		return mapObjectsToBufferpools.get(key);
	}

	/**
	 * Returns the record stored for a given record type under the given record number.<p>
	 * 
	 * @param		int recordType	defines the type of the table to search (use the constants of the class BpaParser like INDEX_B)
	 * @param		Integer rowNumber the record number of the row
	 * @return		the found record or null if not found
	 */
	public DB2Record getRecord(int recordType, Integer rowNumber) {
		Object	found	= rowsOfData[recordType].get(rowNumber);
		if (found == null)
			return null;
		
		return (DB2Record) found;
	}
	
	/**
	 * Returns the TreeMaps containing all rows of a parsed bpa control file, one per record type<p>
	 * 
	 * 
	 * @param		none
	 * @return		array of TreeMaps
	 */
	public TreeMap[] getRowsOfData() {
		return rowsOfData;
	}
	
	/**
	 * Returns a TreeMap containing all records for the index requested<p>
	 * 
	 * @param		int index
	 * @return		TreeMap; might be a null object 
	 */
	public TreeMap getRowsOfDataForTypeByIndex(int index) {
		return rowsOfData[index];
	}
	
		/**
		 * Returns a String containing the value of a field of the first (and normally only) system record
	 * for the propertyName specified.
	 * 
	 * When the value isn't found <code>null</code> will be returned.
	 * 
	 * Otherwise the values are converted to String, trimmed and returned. No
	 * upper case or lower case conversion etc. will be done.
	 * 
	 * @param		String propertyName (value of interest)
	 * @return		String containing the value
		 */
	public String	getSystemRecordProperty(String property) {
		
		if (rowsOfData == null)
			return null;
		
		String		value				= null;
		
		TreeMap		treeMap			= null;
		Collection	allRows		= null;
		Iterator	iterator			= null;
		
		DB2Record			record	= null;
		
		Object		object			= null;
		Object		data		= null;
		
		treeMap	= rowsOfData[BpaParser.INDEX_S];
		allRows		= treeMap.values();
		
		iterator	= allRows.iterator();
		
		// Only the first system row in record-number order is read.
		if (iterator.hasNext()) {
			object		= iterator.next();
			
			if (object instanceof DB2Record) {
				record				= (DB2Record) object;
				data			= record.get(property);
				
				if (data != null)
					value				= data.toString();										
			}
		}
		
		if (value != null)
			value = value.trim();
		
		return value;
	}
	
	public static void main(String[] args) 
	{
	}

	/**
	 * 
	 * @param byte recordType
	 * @returns java int index for column info identifier or -1 if unknown type
	 */
	private	int		mapRecordTypeToIndex(byte recordType)	{
		
		// '*', 'D' and unknown characters give -1, except that 'D' maps to INDEX_D.
		int type	= -1;

		if (recordType == REC_TYPE_B) {
			type = INDEX_B;
		} else
			if (recordType == REC_TYPE_O) {
				type = INDEX_O;
			} else
				if (recordType == REC_TYPE_D) {
					type = INDEX_D;
				} else
					if (recordType == REC_TYPE_S) {
						type = INDEX_S;
					} else
						if (recordType == REC_TYPE_L) {
							type = INDEX_L;
						}

		return	type;
		
	}
	
	/**
	 * Parse the inputFile.
	 * 
	 * @return boolean success or not
	 */

	public boolean parse() {
		// rowsOfData and both bufferpool maps are rebuilt for each run.
		rowsOfData = new TreeMap[numberOfTables];
		mapObjectsToBufferpools.clear();
		allBPs.clear();
		try {
			stream = new FileInputStream(input);
		} catch (FileNotFoundException e) {
			if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
				TraceRouter.println(TraceRouter.BPA, 
						TraceRouter.ERROR,e.getMessage() + " "+input.toString());
			}
			lastError=e.getMessage() + " "+input.toString();
			return displayLastErrorAndIndicateFailure();
		}
		// startPosition is honoured by skipping bytes on the new stream before the first record is
		// read.
		if(startPosition>0L){
			try {
				stream.skip(startPosition);
			} catch (IOException e) {
				reason=FAILED_READ;
				closeStream();
				return false;
			}
		}
		reason=OK;
		while (reason==OK) {
			reason=this.processNextRecord();
		}
		closeStream();
		// Reaching the end of the file is the normal finish and is turned into OK. The system rows
		// then get the counts of stored bufferpool and object rows.
		if(reason==END_OF_FILE){
			/**
			 * Set number of bufferpool bpa records and number of object records for system information
			 */
			reason=0;
			Object object=null;
			Collection c=(rowsOfData[INDEX_S] == null) ? new ArrayList() : rowsOfData[INDEX_S].values();
			Iterator iter = c.iterator();
			while (iter.hasNext()) {
				object = iter.next();
				if (object instanceof DB2System) {
					if (processRecordTypes[INDEX_B] == Boolean.TRUE)
						((DB2System) object).buffer_pools_acc = (rowsOfData[INDEX_B] == null) ? 0 : rowsOfData[INDEX_B].size();
					if (processRecordTypes[INDEX_O] == Boolean.TRUE) {
						TreeMap tm=rowsOfData[INDEX_O];
						if(tm==null){
							((DB2System)object).objects_accessed=0;
						}
						else{
							((DB2System)object).objects_accessed=tm.size();
						}
					}
				}
			}
		}
		// This is set even after a failure, so getCurrentProgress reports 100 once parse returns.
		parsingCompleted	= true;
		if (reason == OK) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Process an create-row or an load-row (of type '*') held in the record buffer.
	 * If it is a create statement all informtion will be extracted and stored for later processing of the data records.
	 * 
	 *  @return boolean  success or not
	 */
	private boolean processCreateOrLoadStatement()	{
		int	pos		= 0;
		int	mode	= 0;

		// Only byte 13 is converted at first, so records for types that are not handled are
		// skipped before the whole buffer is converted.
		conversionTable.convertFromHost(bytes, HEADER_LENGTH, 1);
		
		byte		type	= bytes[HEADER_LENGTH];
		
		if (!(type == REC_TYPE_O || type == REC_TYPE_B || type == REC_TYPE_S || (type == REC_TYPE_L && optimizedFor == 2))) {
			if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "5009 Type " + type);
			return true;
		}
		
		// This record is only a template. processToken calls existsField on it to decide which
		// columns to keep, and its class sets which fields are known.
		DB2Record			record	= createObjectForRecord(type, true);
		if (record == null) {
			lastError = "Failed to create DB2Record object for type number " + type;
			return displayLastErrorAndIndicateFailure(); 
		}
			
		// currentIndex is shared state: processToken and transformColumnInfos both read it for the
		// statement being handled.
		currentIndex	= this.mapRecordTypeToIndex(type);

		if (currentIndex	< 0) {
			lastError = "Invalid record type:"+ type;
			if (!silent)
				{
					Utility.showError(5010, new Object[] {" Type " + type});
				}
			return false;
		}
		
		// bytes 0-1 contain the binary length of the record, bytes 2-3 are reserved. Byte 4-5 contain 2 more
		// record type characters, normally 'PM'. Byte 8-11 contain the 'creator', looking like the string "BPAN".
		// 13th byte is one character representing the record type character (*).
		// 14th byte is the record type the statement describes.

        // we convert all characters of the record in one run.
		conversionTable.convertFromHost(bytes);
		
		String temp = new String(bytes, HEADER_LENGTH + 1 , recordLength - HEADER_LENGTH - 1 ).trim();
		
		if (!(temp.startsWith("CREATE TABLE") || temp.startsWith("LOAD DATA"))) {
			lastError = "Meta record of type '*' does neither start with 'CREATE TABLE' nor 'LOAD DATA'. Processing aborted.";
			return displayLastErrorAndIndicateFailure(); 
		}
		
		if (temp.startsWith("CREATE TABLE")) {
			mode = MODE_CREATE;
		} else
			if (temp.startsWith("LOAD DATA")) {
				mode = MODE_LOAD;
			}
		
		// Only the first CREATE and the first LOAD statement per record type are used. Later ones
		// for the same type are ignored.
		if ((createStatementAvailable[currentIndex] && mode == MODE_CREATE) || (loadStatementAvailable[currentIndex] && mode == MODE_LOAD)) {
			return true;
		}
		
		if (temp.startsWith("LOAD DATA")) {
			pos = temp.indexOf("INTO TABLE");

			if (pos == -1) {
				lastError = "Load statement does not contain 'INTO TABLE' clause. Processing aborted.";
				return displayLastErrorAndIndicateFailure();
			}

			temp = temp.substring(pos);

			// the when restriction clause is removed
			pos = temp.indexOf("WHEN");

			// The WHEN clause has its own braces. Cutting past its closing brace makes the next
			// '(' the start of the column list.
			if (pos >= 0) {
				temp = temp.substring(pos);
				pos = temp.indexOf('(');

				if (pos < 0) {
					lastError = "No opening brace for when restriction clause found. Processing aborted.";
					return displayLastErrorAndIndicateFailure();
				}

				temp = temp.substring(pos + 1);
				pos = temp.indexOf(')');

				if (pos < 0) {
					lastError = "No closing brace for when restriction clause found. Processing aborted.";
					return displayLastErrorAndIndicateFailure();
				}

				temp = temp.substring(pos + 1);
			}
		}
			
		// find the braces enclosing the column list
		
		int s = temp.indexOf('(');
		// The column list runs from the first '(' to the last ')', so braces inside data types
		// such as CHAR(8) stay within it.
		int e = temp.lastIndexOf(')');

		if (s == -1) {
			lastError = "No opening brace found. Processing aborted.";
			return displayLastErrorAndIndicateFailure();
		}
		
		if (e == -1) {
			lastError = "No closing brace found. Processing aborted.";
			return displayLastErrorAndIndicateFailure();
		} 
		
		if (e < s) {
			lastError = "Closing brace found before opening brace .Processing aborted.";
			return displayLastErrorAndIndicateFailure();
		}
		
		String columnsAndDatatypes = temp.substring(s + 1, e);

		StringTokenizer tokenizer = new StringTokenizer(columnsAndDatatypes, ",");

		pos = 0;
		
		if (columnInfos[currentIndex] == null) {
			columnInfos[currentIndex] = new Hashtable(20);
		}
		
		// loop for all tokens
		while (tokenizer.hasMoreTokens()) {
			
			String currentToken = NLSUtilities.toUpperCase(tokenizer.nextToken().trim());
			
			// Splitting on commas breaks "AMOUNT DECIMAL(5,4)" into "AMOUNT DECIMAL(5" and "4)".
			// The two pieces are joined again with the comma. Only one following token is
			// appended.
			if (currentToken.lastIndexOf('(') != -1) {
				if (currentToken.lastIndexOf(')') == -1 || (currentToken.lastIndexOf(')') < currentToken.lastIndexOf('(')))			
					{
						// The braces are only in the currenttoken because of some errornous seperation into more than one token
						// We should not assume that the closing brace is in the currentToken
						currentToken	= currentToken.concat(",");
						if (tokenizer.hasMoreTokens()) {
							currentToken	= currentToken.concat(NLSUtilities.toUpperCase(tokenizer.nextToken().trim()));	
						} else {
							lastError = "Closing brace missing." + currentToken;
							return displayLastErrorAndIndicateFailure();
						}
					}
			}
			
			if (!processToken(currentToken, mode, record)) {
				return false;
			}
		} // end of while loop
		

		// update status information
		if (mode == MODE_CREATE)
			createStatementAvailable[currentIndex] = true;
		else if (mode == MODE_LOAD)
			loadStatementAvailable[currentIndex] = true;

		return true;
		
	}
	
	/**
	 * Process an data row of the given type held in the record buffer.
	 * 
	 *  @param	byte recordType  The record type character
	 *  @return boolean  success or not
	 */
	private boolean processDataRecord(byte recordType) {

		int 					index			= -1;
		Object					target			= null;			// a simple target object
		byte []					active			= new byte[1];	// used for analyzing if an object is active or not
		Object					key				= null;			// used as key for putting into the map of objects
																// must be an object since the map is generic
		
		index	= mapRecordTypeToIndex(recordType);
		
		if (rowsOfData[index] == null) {
			rowsOfData[index] = new TreeMap();
		}

		if (!createStatementAvailable[index]) {
			lastError = "CREATE TABLE statement for type '" + recordType + "' needs to be defined before any data record for that type. Processing aborted. ";
			return displayLastErrorAndIndicateFailure();
		}

		if (!loadStatementAvailable[index]) {
			lastError = "LOAD DATA statement for type '" + recordType + "' needs to be defined before any data record for that type. Processing aborted. ";
			return displayLastErrorAndIndicateFailure();
		}
		
		if (columnInfos[index] == null) {
			lastError = "Mapping table not defined for record type '" + recordType + "' Processing aborted. ";
			return displayLastErrorAndIndicateFailure();
		}
		
		// in some cases a more detailed analyze is needed, so we provide the 
		// activity indicator of the object to analyze what to do
		
		if (index	== INDEX_O && positionForIndicatingObjectActivity >= 0) {
			// the activity indicator is a single host character, 'A' for active objects
			active[0]	= bytes[(positionForIndicatingObjectActivity - 1)];
		}
		
		// always convert, even if the data is not processed
		conversionTable.convertFromHost(active, 0, 1);
		
		// The activity byte is taken at POSITION minus one because LOAD positions start at 1:
		// POSITION(20) reads bytes[19]. In reporting mode, objects not marked 'A' are dropped
		// before any object is built.
		if (index == INDEX_O && optimizedFor == OPTIMIZED_FOR_REPORTING && active[0] != CHARACTER_A)
			{
				// if the user is only interested in active objects we can skip the other records 
				return true;
			}
		
		// The active flag matters only for 'O' records, where it picks DB2Object or
		// DB2InactiveObject.
		DB2Record 				record		= createObjectForRecord(recordType, (active[0] == CHARACTER_A ? true : false));

		if (record==null) {
			lastError="Failed to create object with type identifier '"+recordType+"' Processing aborted. ";
			return displayLastErrorAndIndicateFailure();
		}
		
		record.fillObjectWithData(columnInfos[index], bytes, bytesWork);
		
		// invalid or unnecessary records are ignored
		
		Object temporaryObject	= null;
		
		boolean	invalidRecord	= false;
		boolean	unnecessaryRecord	= false;
		
		// Objects whose pageset_type is neither "T" nor "I", or whose bufferpool_id is "BPXXX",
		// are dropped without error.
		if (index == INDEX_O) {
			
			temporaryObject	= record.get("pageset_type");
			
			if (temporaryObject != null) {
				if ((!temporaryObject.toString().equals("T")) && (!temporaryObject.toString().equals("I"))) {
					invalidRecord	= true;
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
						TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Invalid record detected in bpd file (pagesettype not in (T,I), ignoring it.");
					}					
				}
			}
			
			temporaryObject	= record.get("bufferpool_id");
			
			if (temporaryObject != null) {
				if (temporaryObject.toString().equals("BPXXX")) {
					invalidRecord	= true;
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
						TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Invalid record detected in bpd file (bpxxx), ignoring it.");
					} 
				}
			}
			
		} else {
			
			// L rows for names starting with DSNDB01 or DSNDB06 are dropped, as the trace message
			// says these cannot be moved.
			if (index == INDEX_L) {
				temporaryObject	= record.get("object_name");
				
				if (temporaryObject != null) {
					if (temporaryObject.toString().startsWith("DSNDB01") || temporaryObject.toString().startsWith("DSNDB06")) {
						unnecessaryRecord	= true;
						if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
							TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Unnecessary L record detected in bpd file, catalog/directory objects cannot be moved to other bufferpools, ignoring it.");
						}					
					}
				}
			}
			
		}
		
		temporaryObject = null;
		
		if (invalidRecord || unnecessaryRecord) {
			record	= null;
			return true;
		}
		
		// Rows are keyed by recordNumber, so each TreeMap iterates in file order.
		rowsOfData[index].put(new Integer(recordNumber), record);

		// update the additional maps if objects
		if (index == INDEX_O) {
			// Each object row is also listed under its bufferpool_id value, so getLinkedObjects
			// can return the record numbers of all objects in one pool.
			key = record.get(MASTER_COLUMN);
			if ( (key == null) || (key.toString().length() == 0)) {
				lastError = "column " + MASTER_COLUMN + " invalid. Processing aborted.";
				return displayLastErrorAndIndicateFailure();
			}
			
			target = mapObjectsToBufferpools.get(key.toString());
			if (target == null) {
				
				ArrayList arrayList	= new ArrayList(500);
				mapObjectsToBufferpools.put(key, arrayList);
				arrayList.add(new Integer(recordNumber));
				
			} else {
				((ArrayList) target).add(new Integer(recordNumber));
			}		

		} else
			if (index == INDEX_B) {
				// if we have a bufferpool row we add it also to the array
				allBPs.add(new Integer(recordNumber));
			}

		
		return true;
	}

		/**
		 * This returns null for '*', 'D' and any other type that has no record class.
		 */
		private DB2Record	createObjectForRecord(byte recordType, boolean active) {
			
			if (recordType == REC_TYPE_S)
				return new DB2System();
			else if (recordType == REC_TYPE_B)
				return new DB2Bufferpool();
			else if (recordType == REC_TYPE_O) {
				if (active)
					return new DB2Object();
				else
					return new DB2InactiveObject();
			}
			else if (recordType == REC_TYPE_L)
				return new DB2IndexNames();
			
			return null;
		}
		
		private int processNextRecord()	{
			if (stream==null)
				return INVALID_STREAM;
		
			// Records are read whole, so the last record read may run past endPosition. This check
			// only stops the next one from starting.
			if(startPosition + totalRead >= endPosition){
					return END_OF_FILE;
			}
			
			try {
				if(stream.available() <= 0){
					return END_OF_FILE;
				}
				int	bytesRead	= 0;
				alreadyRead			= 0;
				
				byte 		type				= 0;
				byte 		versionHint			= 0;

				// recordNumber counts every record read, including skipped ones. The TreeMap keys
				// built from it therefore have gaps.
				recordNumber++;
				
				if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
	    			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "------------- Processing record number " + recordNumber + "---------------");

				//read first two bytes, this is the record length
				bytesRead	= stream.read(bytes, alreadyRead, 2);
				if (bytesRead!=2) {
					lastError = "Failed to read record length. Processing aborted.";
					displayLastError();
					return FAILED_READ;
				}
				alreadyRead	= alreadyRead + 2;
				
				// Translate the two bytes to our number
				recordLength	= ConversionTable.bigendianArrayAsShort(bytes, 0);
				
				// The length in bytes 0-1 is big-endian and covers the whole record, header
				// included. It is read into a 20000-byte buffer, so records must fit in that
				// buffer.
				if(recordLength<10){
					lastError = "A record length of " +  recordLength + " is not valid. Invalid File, not a bpd file. Processing aborted. ";
					displayLastError();
					return FAILED_READ;
				}

				//read next two bytes, this is the reserved field
				bytesRead=stream.read(bytes, alreadyRead, 2);
				if (bytesRead!=2) {
					lastError = "Failed to read two reserved bytes. Processing aborted.";
					displayLastError();
					return FAILED_READ;
				}
				alreadyRead=alreadyRead+2;

				// read the rest of this record
				bytesRead=stream.read(bytes, alreadyRead, recordLength-alreadyRead);
				// A read that returns fewer bytes than the rest of the record stops parsing with
				// FAILED_READ. No second read is attempted.
				if (bytesRead!=(recordLength-alreadyRead)) {
					lastError="Failed to read "+(recordLength-alreadyRead) +" bytes. Only read " + bytesRead+" bytes.";
					displayLastError();
					return FAILED_READ;
				}
				alreadyRead=alreadyRead+bytesRead;
				
				totalRead+=alreadyRead;
				
				// This runs after the whole record has been consumed, so totalRead already
				// includes the rejected record.
				if (recordLength<=11) {
					lastError="Record length "+recordLength+" is smaller than expected header. Processing aborted.";
					displayLastError();
					return RECORD_TOO_SMALL;
				}
	
				// The 'PM' and 'BPAN' header check runs only for the first 100 records. Later
				// records are trusted to carry the same header.
				if(recordNumber<=MAX_RECORDS_FOR_PM_BPAN_CHECK){
					// check for PM structure
					System.arraycopy(bytes, 4, bytesTemp, 0, 2);
					conversionTable.convertFromHost(bytes, 4, 2);
					if (!new String(bytes, 4, 2).equals("PM")) {
						lastError= "'"+new String(bytes, 4, 2)+"'" + " detected instead of 'PM'. Processing aborted.";
						displayLastError();
						return NOT_PM_RELATED;
					}
					// convert the next 4 bytes to ASCII as we check for the creator of the record
					conversionTable.convertFromHost(bytes, 8, 4);
					String temp = new String(bytes, 8, 4);
					if (!temp.equals("BPAN")) {
						lastError= "'"+temp+"'" + " detected instead of 'BPAN'. Processing aborted.";
						displayLastError();
						return NOT_BPAN_RELATED;
					}
				}
	
				// convert the 13th byte to ASCII as we need it (needed for CREATE TABLE record)
				conversionTable.convertFromHost(bytes, HEADER_LENGTH - 1, 1);
				// Byte 12 (HEADER_LENGTH - 1) is this record's own type character. For '*'
				// records, byte 13 holds the type the statement describes.
				type	= bytes[HEADER_LENGTH - 1];
				
				if (type == REC_TYPE_S) {
					// we have a look at the bpd file version, needs to be at least three : byte 16
					if (optimizedFor == OPTIMIZED_FOR_OBJECT_PLACEMENT) {
						// In object placement mode, byte 15 of the system record must be at least
						// 3. Otherwise parsing stops with NO_CREATOR_AVAILABLE.
						versionHint	= bytes[15];
						if (versionHint < 3) {
							return NO_CREATOR_AVAILABLE;
						}
					}
				}
				
				
				// Only '*', 'O', 'B' and 'S' are always kept; 'L' is kept only when optimizedFor
				// is 2 (OPTIMIZED_FOR_OBJECT_PLACEMENT). 'D' maps to INDEX_D but is never let
				// through, so no D rows are ever stored.
				if (!(type == REC_TYPE_O || type == REC_TYPE_STAR || type == REC_TYPE_B || type == REC_TYPE_S || (type == REC_TYPE_L && optimizedFor == 2))) {
					if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
					{
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Will not be processed : record of type : " + "'" + type+ "'" + " Used only " + "'*'"  + ", "+ "'B'" + "," + " 'O'" + ","+ " 'S'" + " . "  +  "Processing continues.");
					}
					return OK;
				} else {
					int index	= this.mapRecordTypeToIndex(type);
					if (index >= 0) {
						// Comparing by identity is reliable because setProcessRecordType only ever
						// stores Boolean.TRUE or Boolean.FALSE.
						if (this.processRecordTypes[index]	== Boolean.FALSE) {
							if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
								TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Processing of record skipped, since it's type was disabled for parsing: " + "type=" + "'" + type + ", index = " + index + "'" + " Processing continues.");								
							}
							return OK;
						}
					}
				}
	
				if(TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
	    			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "RECORD OF THE FOLLOWING TYPE DETECTED : " + type );
	
				// process the header and if it is a * row the columninfos will be initialized
				if (type==REC_TYPE_STAR) {
					// Now process the segment with record type '*' which contains the DDL.
					// Set the return code based on process of the buffer segment
					if (!processCreateOrLoadStatement()) {
						lastError= "Processing of Create/Load statement failed. Processing aborted";
						displayLastError();
						return	PROCESSING_STRUCTURE_RECORD_FAILED;
					}
					if (!transformColumnInfos()) {
						lastError= "Transformation of column information failed. Processing aborted";
						displayLastError();
						return	PROCESSING_STRUCTURE_RECORD_FAILED;
					}
					return OK;
				} else {
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "------ Record processing starts --------");
			
					int index	= this.mapRecordTypeToIndex(type);
					
					// Disabled types already returned OK above, so here a valid index normally
					// means processDataRecord decides the result. A negative index can only come
					// from a type that passed the filter but has no table, and that counts as a
					// failed data record.
					if ((index >= 0) && ((this.processRecordTypes[index]	!= Boolean.TRUE) || processDataRecord(type))) {												
						if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE))
							TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "------ Record processing starts --------");
						return OK;
					} else {
						lastError= "Processing of data record failed. Processing aborted";
						displayLastError();
						return	PROCESSING_DATA_RECORD_FAILED;
					}
				}
			} catch (IOException e) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, e.getMessage());
				}
				lastError=e.getMessage();
				if(lastError==null)
					lastError="IOEception";
				if (!silent) {
					JOptionPane.showMessageDialog(null, e.getMessage());
				}
				return IO_EXCEPTION;
			}
		}
	
	/**
	 * Process a token in a create or load statement
	 * 
	 * @param String token
	 * @returns boolean success
	 */
	private boolean processToken(String token, int mode, DB2Record record)
	{
		
		int 				pos				=	0;
		int					pos2			=	0;
		int					positionValue	=	0;
		
	 	// NOT NULL, DEFAULT, REFERENCING and NULLIF clauses are removed by cutting the token where
	 	// they start, so only the name and the type remain.
	 	token	= NLSUtilities.toUpperCase(token);
	 	
	 	// clean up
	 	token	= removeFromToken(token, "NOT NULL");
	 	token	= removeFromToken(token, " DEFAULT");
	 	token	= removeFromToken(token, " REFERENCING");
	 	token	= removeFromToken(token, " NULLIF");
		
		// split the string at the first space
		String columnName 	= null;
		String positionClause	= null;
		String datatypeClause 	= null;
		String dataType 	= null;						// the complete text is containing CHAR(xx) or DECIMAL or DECIMAL(x,y)
		
		// The column name is everything before the first space, and the rest is the type text. For
		// LOAD the rest is split again at its first space: "POSITION(12) CHAR(8)" gives
		// "POSITION(12)" and "CHAR(8)".
		pos = token.indexOf(' ');
		
		if (pos == -1) {
			Utility.showError("No seperating space found for '" + token + "' .Processing aborted. ");
			return false;
		}
		
		columnName 	= token.substring(0, pos);
		dataType	= token.substring(pos);
	
		columnName 	= columnName.trim();						// remove space before/after name
		dataType 	= dataType.trim();							// remove space before/after type
		
		if (mode == MODE_LOAD) {
			
			// there is a :  positionClause datatype from in load statement
			// we remove the position first
			
			pos = dataType.indexOf("POSITION(");
			
			if (pos == -1) {
				Utility.showError("Clause 'POSITION(' not found in " + dataType + " .Processing aborted. ");
				return false;
			}
			
			pos = dataType.indexOf(' ');
			
			if (pos == -1) {
				Utility.showError("Seperation space between 'POSITION' and data type clause not found for " + dataType + "Processing aborted. ");
				return false;
			}
			
			positionClause 	= dataType.substring(0, pos);
			datatypeClause	= dataType.substring(pos);
			
			positionClause	= positionClause.trim();
			datatypeClause	= datatypeClause.trim();

			pos = positionClause.indexOf('(');
			
			if (pos == -1) {
				Utility.showError("No opening brace found in position clause '" + positionClause + "' Processing aborted. ");
				return false;
			}
			
			pos2 = positionClause.indexOf(')');
			
			if (pos2 == -1) {
				Utility.showError("No closing brace found in position clause '" + positionClause + "' Processing aborted. ");
				return false;
			}
			
			if (pos2 < pos) {
				Utility.showError("No closing brace found before opening brace in position clause '" + positionClause + "' Processing aborted. ");
				return false;
			} 
			
			// pos 2 contains the char index of the closing brace
						
			String temp = positionClause.substring(pos + 1, pos2);
			
			temp		= temp.trim();
			
			try {
				positionValue = Integer.parseInt(temp);
			} catch (Exception exp) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Error parsing int in position clause '" + positionClause + "' Processing aborted. " + exp.getMessage());
				}
				if (!silent) {
					Utility.showError("Error parsing int in position clause '" + positionClause + "' Processing aborted. " + exp.getMessage());
				}
				return false;

			}
		
		} //mode == MODE_LOAD
			
		// check for the correct column
		
		columnName = NLSUtilities.toLowerCase(columnName.trim());
		
		// Columns the record class does not know are ignored. A known column keeps one
		// ColumnInformation per lower-case name, so the CREATE type and the LOAD type and position
		// accumulate on the same object.
		if (record.existsField(columnName)) {
			
		 	Object column = columnInfos[currentIndex].get(columnName);
		 		
		 	if (column == null)
		 	{
		 		column = new ColumnInformation(columnName);
		 	}
		 	
		 	if (mode == MODE_LOAD) {
		 		((ColumnInformation) column).setPosition(positionValue);
		 	}

		 	if (mode == MODE_LOAD) {
		 		((ColumnInformation) column).setTypeByLoadStmt(datatypeClause);
		 	}
		 	
		 	if (mode == MODE_CREATE) {
		 		((ColumnInformation) column).setTypeByCreateStmt(dataType);
		 	}
		 			
		 	columnInfos[currentIndex].put(columnName, column);

		 	// remember the position of the activity indicator of objects
		 	if ((mode == MODE_LOAD) && (record instanceof DB2Object) && columnName.equalsIgnoreCase("qbpio_active")) {
				this.positionForIndicatingObjectActivity	= positionValue;
		 	}

		 	if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
		 		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "  Column information created/updated. "							 	
		 			+ "for column with name '" + columnName + "'"
						+ " : Content is now : "
						+ "Data type create = '" + ((ColumnInformation) column).getTypeByCreateStmt() + "'"
						+ " Data type load = '" + ((ColumnInformation) column).getTypeByLoadStmt() + "'"
						+ " Position = " + ((ColumnInformation) column).getPosition() );	
		 	}
		}
		
		return true;
	}
	
	/**
	 * Removes a substring from the given token, if the substring could be found. In this
	 * case the token will be cut at the beginning of the substring.<p>
	 * 
	 * @param	String token
	 * @param	String removal
	 * @return 	String the token given as the first parameter with the substring removed if it could be found or
	 * 			without modification the given token if the removal substring could not be found
	 */
	private String removeFromToken(String token, String removal) {
		int pos	= token.indexOf(removal);
		if (pos != -1) {
			token = (token.substring(0, pos));
			token.trim();
		}
		
		return token;
	}
	
	/**
	 * Translates the column informations to give correct values for precision, after the decimal point
	 * and the translated data type used in bpa. 
	 * 
	 * Also the length of the fields is determined here. When a transformation already had been done, no new transformation will be made.
	 * 
	 *  
	 * @param	none
	 * @returns boolean success
	 */
	private boolean transformColumnInfos()	{
		
		ColumnInformation column 	= null;
		
		// This runs once per type, and only after both the CREATE and the LOAD statement for it
		// have been seen. It is called after every '*' record, so the first call that finds both
		// does the work.
		if (!transformationDone[currentIndex] && createStatementAvailable[currentIndex] && loadStatementAvailable[currentIndex]) {
			
			Enumeration allColumnInfos = columnInfos[currentIndex].elements();
						
			int length = 0;
			
			while (allColumnInfos.hasMoreElements()) {
				
				// The LOAD type sets the byte length. SMALLINT is 2, INTEGER is 4, CHAR(n) is n,
				// and DECIMAL is packed, so DECIMAL(5,4) is 3. Any other LOAD type keeps its
				// length and type unchanged.
				column = (ColumnInformation) allColumnInfos.nextElement();
				
				// determine length
				if (column.getTypeByLoadStmt().equals("SMALLINT")) {
					column.setLength(2);
					column.setType(1);
				
				} else if (column.getTypeByLoadStmt().equals("INTEGER")) {
					column.setLength(4);
					column.setType(2);
				} else if (column.getTypeByLoadStmt().startsWith("CHAR")) {
					try {
						length = getIntBetweenPairOfBraces(column.getTypeByLoadStmt());
						column.setLength(length);
						column.setType(3);
						
					} catch (IllegalArgumentException exp) {
						Utility.showError("Processing of '" + column.getTypeByLoadStmt() + "' failed. Processing aborted." + exp.getMessage());
						return false;
					}
					
				} else if (column.getTypeByLoadStmt().equals("DECIMAL")) {
					
					// length, precision and afterPoint need to be retrieved
					
					String temp = column.getTypeByCreateStmt();
					
					// The LOAD statement says only "DECIMAL", so precision and scale have to come
					// from the CREATE type of the same column.
					if (temp == null || temp.length() == 0) {
						Utility.showError("No datatype defined by 'CREATE' statement for column '" + column.getName() + "Processing aborted.");
						return false;
					}
					
					if (!temp.startsWith("DECIMAL"))	{
						Utility.showError("No DECIMAL datatype defined by 'CREATE' statement for column '" 
									+ column.getName()
									+ "where LOAD statement specifies '"
									+ column.getTypeByLoadStmt()
									+ "' Processing aborted.");
						return false;
					}

					int[] decimal = null;
					
					try {
						decimal = getDecimalStructureBetweenPairOfBraces(temp);
					} catch (IllegalArgumentException exp) {
						if (!silent) {
							Utility.showError("Processing of '" + column.getTypeByCreateStmt() + "' failed. Processing aborted." + exp.getMessage());
						}
						return false;
					}
					
					column.setBeforePoint(decimal[0]);
					column.setAfterPoint(decimal[1]);
					column.setLength(decimal[2]);
					column.setType(4);
				} 
			} // while
			
			transformationDone[currentIndex] = true;
			
		} // if 
		
		return true;
	}

	/**
	 * This method removes all the data from the memory. 
	 */
	public void clearData() {

		// Rows that are Maps are emptied one by one before each table is cleared.
		if (rowsOfData == null)
			return;
		
		Collection collection = null;
		Iterator iter = null;
		Object object = null;
		
		for (int i = 0; i < rowsOfData.length; i++) {
			if (rowsOfData[i] != null) {

				collection = rowsOfData[i].values();
				iter = collection.iterator();
				
				while (iter.hasNext()) {
					object = iter.next();
					if (object instanceof Map)
						((Map) object).clear();
				}
				
				rowsOfData[i].clear();
			}
		}
	}
	
	/**
	 * Return the progress as an integer between 0 and 100. When parsing is
	 * completed 100 is returned.
	 * 
	 * @param	None
	 * @return	int progress (0 to 100)
	 */
	public int	getCurrentProgress()	{		
		if (parsingCompleted)
			return 100;
		
		if (fileLength == 0) {
			return 0;
		}
		
		// Example: 500 bytes read out of a 1000-byte range gives 51. Until setEndPosition is
		// called, the range reaches up to Long.MAX_VALUE, and the value stays at 1.
		return (int) (1.0 + 100.0 * totalRead / (endPosition - startPosition));
	}
	
	public	void		setSilent(boolean silent)	{
		this.silent		=	silent;
	} 
		/**
		 * @return silent is it done without GUI or not
		 */
		public boolean getSilent() {
			return silent;
		}
	
	public String getLastError() {
		
		return	(lastError == null ? UNKNOWN_ERROR: lastError);
		
	}
	
	private void displayLastError() {
		if (!silent)
			Utility.showError(lastError);
	}
	
	/**
	 * With silent set, the error is only kept in lastError for getLastError.
	 */
	private boolean displayLastErrorAndIndicateFailure() {
		if (!silent)
			Utility.showError(lastError);

		return false;
	}
	private void closeStream() {
		try {
			if (stream != null)
				stream.close();
		} catch (IOException e) {
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
				TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Closing input stream failed: " + e.getMessage());
		}
	}
	public void setStartPosition(long startPosition) {
		this.startPosition = startPosition;
	}
	/**
	 * The end is clamped to the length taken in the File constructor. With the no-argument
	 * constructor that length is 0, so any end becomes 0.
	 */
	public void setEndPosition(long endPosition) {
		if(endPosition>fileLength)
			this.endPosition = fileLength;
		else
			this.endPosition = endPosition;
	}
}
