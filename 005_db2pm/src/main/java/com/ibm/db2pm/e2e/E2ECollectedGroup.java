/*
 * Holds the ordered data blocks collected for one group, plus a group ID, an error code with its
 * messages, and a result byte definition size. Blocks are appended, replaced, removed or fetched
 * by index, and findDataBlockByStringCounter scans each block's counters for a name match and a
 * case-insensitive prefix match on the value. setError and setErrors append messages instead of
 * replacing them, so clearError is needed to reset the error state. Out-of-range indexes throw
 * IndexOutOfBoundsException, while a null or empty block vector is logged and answered with null,
 * false or zero.
 */
package com.ibm.db2pm.e2e;

import java.util.Vector;

//Object holds data blocks for appropriate group
public class E2ECollectedGroup { 
	
	
	private int thisGroupID = 0;
	/**
	 * Elements are E2ECollectedDataBlock instances; readers cast them back without checking.
	 */
	private Vector dataVector = null;
	
	
	/**
	 * Zero means no error; isError tests only this value, not the message list.
	 */
	private int errorCode = 0;
	private Vector errorMessages  = null;
	
	private int resultByteDefinitionSize = 0;
	
	public E2ECollectedGroup() {
		super();
		//Create new empty vector of data blocks
		dataVector = new Vector();
		errorMessages  = new Vector();
	}
	
	
	/**
	 * Only the blocks are removed; the error code and messages are kept.
	 */
	public void clearDataBlocks() {
		
		dataVector.clear();
		
	}
	
	public void clearError() {
		errorCode = 0;
		errorMessages.clear();	
	}
	
	protected int countDataBlocks() {
		
		if(isNull()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current collected group empty in module CollectedGroup.countDataBlocks, Zero value returned.");
			return 0;
		}		
		return dataVector.size();
		
	}
	
	// Finds and returns data block by specified requested counter
	protected E2ECollectedDataBlock findDataBlockByStringCounter(String requestedCounterName, String requestedCounterValue) {
		E2ECollectedDataBlock db = null;
		E2ECounter counter = null;
		
		String str = null;
		int size = 0;
		
		// isEmpty is true both for a null vector and for one with no blocks.
		if(isEmpty()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer().append("<!> ERROR: Current collected group is empty in module CollectedGroup.findDataBlockByCounter('").append(requestedCounterName).append("'). NULL value returned.").toString());
			return null;
		}
		if(requestedCounterName == null || requestedCounterValue == null) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer().append("<!> ERROR: Wrong parameters passed in module CollectedGroup.findDataBlockByCounter('").append(requestedCounterName).append("'). NULL value returned.").toString());
			return null;
		}
		
		for(int i=0 ; i<countDataBlocks() ; i++) {
			db = getDataBlockByIndex(i);
			if(!db.isEmpty()) {
				for(int j=0 ; j<db.countItems() ; j++) {
					counter = db.getCounterByIndex(j);	
					str = counter.getCounterName();
					// Counters with a null or empty name or value are skipped, whereas the data
					// block's own search treats a null value as empty text.
					if(str == null) continue;
					if("".equals(str)) continue;
					str = str.trim();
					if(str.equalsIgnoreCase(requestedCounterName.trim())) {
						str = (String)counter.getCounterValue();
						if(str == null) {
							continue;							
						}
						if("".equals(str)) continue;
						str = str.trim();
						size = str.length();
						// Special case if counter length is less than requested length - compares only string with the same length
						if(size < requestedCounterValue.length()) {
							if(str.equalsIgnoreCase(requestedCounterValue.substring(0,size))) {
								return db;
							}
							else {
								continue;
							}
						}
						// An empty requested value cuts the stored value to "" here, so it matches
						// the first counter with that name.
						str = str.substring(0, requestedCounterValue.length());
						if(str.equalsIgnoreCase(requestedCounterValue)) {
							return db;
						}
					}	
				}
			}
		}
		if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer().append("<!> ERROR: No data blocks were found in module CollectedGroup.findDataBlockByCounter('").append(requestedCounterName).append("'). NULL value returned.").toString());
		return null;
	}
	
	protected E2ECollectedDataBlock getDataBlockByIndex(int at) {
		
		// An empty group returns null, while an out-of-range index in a non-empty group throws.
		if(isEmpty()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current collected group empty in module CollectedGroup.getDataBlockByIndex, NULL value returned.");
			return null;
		}	
		if( at < dataVector.size() && at >= 0) {
			return (E2ECollectedDataBlock)dataVector.elementAt(at);	
		}
		else {
			throw new IndexOutOfBoundsException();
		}
				
		
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	
	/**
	 * The live vector is returned, so changes made by the caller alter this group's messages.
	 */
	public Vector getErrorMessages() {
		return errorMessages;
	}
	
	public int getResultByteDefinitionSize() {
		return resultByteDefinitionSize;
	}
	
	public int getThisGroupID() {
		return thisGroupID;
	}
	
	protected void insertDataBlock(E2ECollectedDataBlock dataBlock) {
		
		// Both vectors are recreated, which drops any existing messages but leaves errorCode as it
		// was.
		if(isNull()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current collected group empty in module CollectedGroup.insertDataBlock, new collected group created.");
			dataVector = new Vector();
			errorMessages  = new Vector();
		}
		dataVector.addElement(dataBlock);
		
	}
	
	protected boolean isEmpty() 
	{
		
		boolean out = false;
		
		if(dataVector == null) out = true;
		else if (dataVector.size() == 0) out = true;
		return out;
		
	}
	
	public boolean isError()
	{
		if(errorCode != 0) {
			return true;
		}		
		return false;
		
	}
	
	protected boolean isNull() {
		
		boolean out = false;
		
		if(dataVector == null) out = true;
		return out;
		
	}
	

	public static void main(String[] args)
	{
		System.out.println(E2EProperties.MAIN_METHOD_MESSAGE);
	}
	
	protected boolean removeDataBlockByIndex(int at)
	{
		
		if(isEmpty()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current collected group is empty in module CollectedGroup.removeDataBlockByIndex. No action performed.");
			return false;
		}		
		// Blocks after the removed one shift down by one index.
		if( at < dataVector.size() && at >= 0) {
			dataVector.removeElementAt(at);	
		}
		else {
			throw new IndexOutOfBoundsException();
		}
		
		return true;
		
	}
	
	protected boolean setDataBlockByIndex(int at, E2ECollectedDataBlock dataBlock) {
		
		// With no vector, the index is ignored: the block is appended as the only element, the
		// error state is reset, and false is returned.
		if(isNull()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current collected group is empty in module CollectedGroup.setDataBlockByIndex. New collected group has been created, data block added from the beginning.");
			dataVector = new Vector();			
			// Resets error state of the new collected group
			clearError();
			dataVector.addElement(dataBlock);	
			return false;
		}	
		if( at < dataVector.size() && at >= 0) {
			dataVector.setElementAt(dataBlock, at);
		}
		else {
			throw new IndexOutOfBoundsException();
		}		
		return true;
				
	}
	
	
	public void setError(int newErrorCode, String errorMessage)
	{
		errorCode = newErrorCode;
		errorMessages.addElement(errorMessage);
		
	}
	
	public void setErrors(int newErrorCode, Vector err)
	{
		errorCode = newErrorCode;
		
		String str = null;
		// err must be non-null; each entry is cast to String.
		for(int i=0; i<err.size();i++) {
			str = (String)err.elementAt(i);
			// Null entries are stored as "Null value" and the others are trimmed.
			str = str == null ? "Null value" : str.trim();
			errorMessages.addElement(str);
		}
		
		
	}
	
	
	public void setResultByteDefinitionSize(int newResultByteDefinitionSize)
	{
		resultByteDefinitionSize = newResultByteDefinitionSize;
		
	}
	
	public void setThisGroupID(int newThisGroupID)
	{
		thisGroupID = newThisGroupID;	
		
	}
	
}
