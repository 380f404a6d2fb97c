package com.ibm.db2pm.bpa.parser;

import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;
import java.util.Vector;

/**
 * First pass over a time-series file. It counts the sections where create/load records are
 * followed by data or system records and remembers the byte offset where each one starts.
 * getSystemRecords later collects the system records with a BpaParser.
 */
public class BpaPreParser {

    //////////////////////////////
    // Member variables
 
    
    
    /** 
     * File containing data  
     */
    private File input = null;

    /**
     * Stream for sequential reading of data.
     */
    private InputStream stream = null;
    
    /**
     * The table used to convert data from host to windows.
     */
    private ConversionTable conversionTable = new ConversionTable();
    
    /**
     * A BpaParser instance used to collect the system-section 
     * from the file which contains time series data.
     */
    private BpaParser parser = null;
    
    /**
     * Stores the byte-positions in the file of the start of each segment
     */
    private Vector byteStartPositionsOfSections = null;
    
    /**
     * Number of bytes of the current record read so far
     */
    private int alreadyRead=0;
    
    /**
     * Length of current record
     */
    private int recordLength=0;
    
    /**
     * The total number of bytes read from the source file 
     */
    private long totalRead = 0;
    
    

    /**
     * Codes returned by getNextRecordType. UNKNOWN is only the starting value, and preParse stops
     * on INVALID or END_OF_FILE.
     */
    private static byte UNKNOWN = (byte)0;
    private static byte CREATE_OR_LOAD_RECORD = (byte)1;
    private static byte DATA_RECORD = (byte)2;
    private static byte INVALID = (byte)3;
    private static byte END_OF_FILE = (byte)4;
    private static byte IGNORE = (byte)5;
    private static byte SYSTEM_RECORD = (byte)6;
    
    /**
     * getNextRecordType fills only the first 14 bytes of this buffer for each record: 2 length
     * bytes plus 12 header bytes.
     */
    private byte[] bytes = new byte[20000]; // temporaerer Speicher fuer alle gesuchten Daten
	private byte[] bytesWork = new byte[500];
	private byte[] bytesTemp = new byte[4];
	
	/**
	 * These fields are reset when a preParse pass starts.
	 */
	private int previousRecordType = UNKNOWN;
	private int currentRecordType = UNKNOWN;
    
    /**
     * Flag displaying the current parsing phase.
     */
    private byte currentPhase = (byte)0;
    
    /**
     * Flag denoting that the analysis which record-types are relevant for each segement (and how
     * many segements exist) and some system records has still to be done.
     */
    private static byte PHASE_PREPARSE = (byte)1;
    /**
     * Flag denoting that the analysis which record-types are relevant for each segement has
     * already been done, but that parsing of the system records has not already been done.
     */
    private static byte PHASE_RECEIVE_SYSTEM_RECORDS = (byte)2;
    /**
     * Flag denoting that the analysis which record-types are relevant for each segement has
     * already been done and that parsing of the system records has also already been done.
     */
    private static byte PHASE_DONE = (byte)3;
    
    /**
     * value is set to false by the method preParse if invalid data is detected.
     */
    private boolean valid = true;
    
    /**
     * Indicates how many segements of records of type CREATE_OR_LOAD_DATA are in the file.
     */ 
    private int numberOfCreateLoadDataSections = 0;
    
    /**
     * All system records in the time-series file.
     * TreeMap contains Objects of type DB2System
     */
    private TreeMap allSystemRecords = null;
    
    /**
     * Size of file read from (used to compute the current progress)
     */
    private long fileLength = 0;

    //////////////////////////////
    // Constructor
    
    
    
    /**
     * Creates an instance (for the purpose of (segmented) parsing a time-series file)
     * @param	input	File for wich all data should be read
     */
    public BpaPreParser(File input) {
        super();

        this.input = input;
        this.fileLength = input.length();
    }
    
    //////////////////////////////
    // Public methods
    
    /**
     * Returns true if preParse has not detected invalid data.
     */
    public boolean isValid(){
        return valid;
    }
    
    /**
     * Returns the number of segments with data-records read from the file.
     */
    public int getNumberOfCreateLoadDataSections(){
        return numberOfCreateLoadDataSections;
    }
    

    /**
     * Preparses the input file for the segemented usage of the methods getStartPositionOfSection and getSystemRecords.
     * Sets the data members valid and numberOfCreateLoadDataSections. 
     */
    public void preParse(){
        
        // The phase decides where getCurrentProgress takes its value from.
        currentPhase = PHASE_PREPARSE;
        
        previousRecordType = UNKNOWN;
        currentRecordType = UNKNOWN;
        numberOfCreateLoadDataSections = 0;
        totalRead = 0;
        
        if(byteStartPositionsOfSections == null ){
            byteStartPositionsOfSections = new Vector(20);
        }
        else{
            byteStartPositionsOfSections.clear();
        }
        
        // Offset 0 is the start of section 0. Each further entry is added when a section ends and
        // marks where the next one starts.
        byteStartPositionsOfSections.add(new Long(0L));
        
        try{
            stream = new FileInputStream(input);
        }
        catch(FileNotFoundException e){
            // If the file cannot be opened, no section is counted and the file is marked invalid.
            valid = false;
            return;
        }
        
        while(currentRecordType!=INVALID && currentRecordType!=END_OF_FILE) {
            currentRecordType = getNextRecordType();
            
            if(currentRecordType == IGNORE){
                continue;
            }
            // Marks the whole file invalid; the loop condition then ends the pass.
            if(currentRecordType==INVALID){
                valid = false;
                continue;
            }
            // A section ends where a run of data or system records meets a create/load record or
            // the end of the file. For example, *,D,D,*,D,EOF gives 2 sections.
            if(currentRecordType!=previousRecordType && 
                    (previousRecordType==DATA_RECORD || previousRecordType==SYSTEM_RECORD) &&
                    (currentRecordType==CREATE_OR_LOAD_RECORD || currentRecordType==END_OF_FILE)){
                
                 numberOfCreateLoadDataSections++;
                 // totalRead already includes the current record, so subtracting its length gives
                 // its start. With earlier records of 100 and 60 bytes, an 80-byte create record
                 // yields 240-80=160.
                 byteStartPositionsOfSections.add(new Long(totalRead-alreadyRead));
            }
                // IGNORE and INVALID records never reach this line, so they never become
                // previousRecordType.
                previousRecordType = currentRecordType;
        }
        
        try{
            stream.close();
        }
        catch(Exception e){
            // ignore closing error
        }
        stream = null;
    }
    
        
    
    /**
     * Determines the next record-type.
     */
    private byte getNextRecordType(){
        
        try{
            // available() of 0 or less is taken as the end of the file.
            if(stream.available()<=0){
                return END_OF_FILE;
            }
            int bytesRead = 0;
            // Counts bytes of the current record only, so offsets can be derived from totalRead.
            alreadyRead=0;
            byte type=(byte)0;
            
            bytesRead = stream.read(bytes, alreadyRead, 2);           
            if(bytesRead!=2){
                return INVALID;
            }
            alreadyRead += 2;
            // The 2-byte big-endian length covers the whole record, including these 2 bytes, as
            // the skip below assumes.
            recordLength = ConversionTable.bigendianArrayAsShort(bytes, 0);
            if(recordLength<=11){
                // wrong column length
                return INVALID;
            }
                
            // Bytes 2 to 13 of the buffer. Index 12 holds the record type byte.
            bytesRead = stream.read(bytes, alreadyRead, 12);
            if(bytesRead!=12){
                return INVALID;
            }
            alreadyRead+=12;
            
            stream.skip(recordLength - alreadyRead);
            // Sets alreadyRead to recordLength, so totalRead advances by exactly the declared
            // length whatever skip returned.
            alreadyRead+=(recordLength-alreadyRead);
            
            totalRead += alreadyRead;
            // Only the type byte is converted from host encoding before it is compared with 'S'
            // and '*'.
            conversionTable.convertFromHost(bytes, 12, 1);
            type = bytes[12];

            if(type == 'S'){
                return SYSTEM_RECORD;
            }
            else if(type == '*'){
                return CREATE_OR_LOAD_RECORD;
            }
            else{
                // Every type byte other than 'S' or '*' counts as a data record.
                return DATA_RECORD;
            }
        }
        catch(IOException e){
            return INVALID;
        }
    }
    
    /**
     * Provides access to the system records for this file.
     * Returns a TreeMap containing Objects of type DB2System.
     */
    public TreeMap getSystemRecords(){
        // Re-reads the whole file with a separate parser that has only record type 2 enabled.
        // Returns null when parse fails; getLastParserError then gives the reason. The phase
        // becomes PHASE_DONE even after a failure.
        currentPhase = PHASE_RECEIVE_SYSTEM_RECORDS;
        TreeMap result = null;
        parser = new BpaParser(input, 2);
        parser.setSilent(true);
        parser.disableAllRecordTypes();
        parser.setProcessRecordType(2,true);
        if(parser.parse()){
            result = parser.getRowsOfDataForTypeByIndex(2);
        }
        currentPhase = PHASE_DONE;
        return result;
    }
        
    /**
     * Returns the reason of the last failure of the parser, or -1 if no parser has been used.
     */
    public int getLastParserError(){
        // Stays -1 until getSystemRecords has created a parser.
        int result = -1;
            
        if(parser != null){
            result = parser.getReasonForFailure();
        }

        return result;

    }
    

    /**
     * Returns the byte-position in the file where the segment for the
     * user-selected segemented of CREATE_OR_LOAD or DATA records of the file has started.
     * If an invalid segment-number is passed in, this method returns Long.MAX_VALUE.
     * @param	indexOfUserSelectedSection	Index of user-selected section (from range 0-numberOfCreateLoadDataSections)
     */
    public long getStartPositionOfSection(int indexOfUserSelectedSection){
        // The index is 0-based and valid from 0 to numberOfCreateLoadDataSections-1. Larger values
        // return Long.MAX_VALUE, and a negative index makes the Vector lookup throw.
        long result = 0;
        if(indexOfUserSelectedSection<numberOfCreateLoadDataSections){
            result = ((Long)byteStartPositionsOfSections.get(indexOfUserSelectedSection)).longValue();
        }
        else{
            result = Long.MAX_VALUE;
        }
        
        return result;
    }

    public int getCurrentProgress() {
        if(
            (this.currentPhase == PHASE_PREPARSE || this.currentPhase == PHASE_RECEIVE_SYSTEM_RECORDS) &&
            (this.fileLength > 0)
        ){
            // Clamped to 5..99 from bytes read by preParse. 30,000 of 120,000 bytes gives 25, and
            // a full read gives 99, so 100 can only come from the parser. totalRead does not
            // change while system records are received.
            return  Math.min(99, Math.max(5,(int) (100*(((double) this.totalRead) / this.fileLength))));
        }
        else if (this.currentPhase == PHASE_DONE) {
            // Requires getSystemRecords to have run, because only it sets parser.
            return this.parser.getCurrentProgress();
        }
        else {
            return 0;
        }
    }

}
