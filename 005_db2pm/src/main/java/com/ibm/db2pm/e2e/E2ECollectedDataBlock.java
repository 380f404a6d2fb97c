package com.ibm.db2pm.e2e;

import java.util.Vector;

// Data block contains full object collected.
public class E2ECollectedDataBlock {
	
	
	private Vector dataVector = null; 
	
	/**
	 * correctCollected starts false in both constructors; only setCorrectCollected changes it.
	 */
	private boolean correctCollected = false;
	private int resultByteDataSize = 0;
	
	
	//Default constructor
	public E2ECollectedDataBlock() {
		super();
		// Set correct attribute to FALSE
		setCorrectCollected(false);
		// Creates empty Vector "dataVector"
		dataVector = new Vector();
	}
	
	//Snapshot Name constructor - fill in dataVector with counters automatically
	public E2ECollectedDataBlock(String snapshotName) {
		super();
		
		// A null or empty name leaves dataVector null, so isNull() is true and later inserts and
		// lookups only log and return.
		if(snapshotName == null || "".equals(snapshotName)) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Wrong snapshot name parameter passed to data block constructor in module CollectedDataBlock.constructor. No action performed.");
		}
		else {
			setCorrectCollected(false);		
			
			// Fills in E2ECounter vector from the Header Snapshot definition
			dataVector = E2EHeader.fillSnapshotElements(snapshotName);
		}
	}
		
	
	//Concatenates this data block with the other data block
	protected boolean concatenateDataBlock(E2ECollectedDataBlock otherCollectedDataBlock) {
		E2ECounter counter = null;
		// Only a null vector is refused here; an empty current block still accepts the other
		// block's counters.
		if(isNull()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current data block is empty in module CollectedDataBlock.concatenateDataBlock. No action performed.");
			return false;
		}
		// A null or zero-size vector in the other block is rejected and nothing is added.
		if(otherCollectedDataBlock.isEmpty()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Other data block is empty in module CollectedDataBlock.concatenateDataBlock. No action performed.");
			return false;
		}	
		//Insert each counter from other data block to the current data block
		for(int i=0 ; i<otherCollectedDataBlock.countItems() ; i++) {
			// Gets the counter by index from other collected data block
			counter = otherCollectedDataBlock.getCounterByIndex(i);
			// Inserts the counter to current collected data block
			insertCounter(counter);
		}
		return true;
	}
	
	protected int countItems() {
		
		return dataVector.size();
		
	}
	
	// Finds counter by name and checks its string value (case-insensitive prefix comparison)
	protected E2ECounter findCounterByStringValue(String requestedCounterName, String requestedCounterValue) {
		E2ECounter counter = null;
		String str = null;
		int size = 0;
		
		if(isEmpty()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer().append("<!> ERROR: Current data block is empty in module CollectedDataBlock.findCounterByStringValue('").append(requestedCounterName).append("'). NULL value returned.").toString());
			return null;
		}
		if(requestedCounterName == null || requestedCounterValue == null) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer().append("<!> ERROR: Wrong parameters passed in module CollectedDataBlock.findCounterByStringValue('").append(requestedCounterName).append("'). NULL value returned.").toString());
			return null;
		}
		
		// Values are compared ignoring case, on the length of the shorter of the two trimmed
		// strings. Value "ABC" with request "ABCDEF" matches, and so does value "ABCDEF" with
		// request "ABC". The first counter in vector order wins.
		for(int i=0 ; i<countItems() ; i++) {
			counter = getCounterByIndex(i);  
			str = counter.getCounterName();
			
			if(str == null) continue;
			str = str.trim();
			if(str.equalsIgnoreCase(requestedCounterName.trim())) {
				// The named counter's value must be a String here; other value types fail this
				// cast.
				str = (String)counter.getCounterValue();
				// A null value becomes empty, and an empty value has length 0, so it matches any
				// requested value.
				if(str == null) {
					str = "";
				}
				str = str.trim();
				size = str.length();
				// Special case if counter length is less than requested length - compares only string with the same length
				if(size < requestedCounterValue.length()) {
					if(str.equalsIgnoreCase(requestedCounterValue.substring(0,size))) {
						return getCounterByIndex(i);
					}
				}
				else {
					str = str.substring(0, requestedCounterValue.length());
					if(str.equalsIgnoreCase(requestedCounterValue)) {
						return getCounterByIndex(i);
					}
				}
			}						
		}
		return null;
	}
	
	//  Get counter at i-th location (specified by its index)
	protected E2ECounter getCounterByIndex(int at) {
		E2ECounter counter = null;
		
		// A null vector returns null, but an index outside 0 to size-1 throws
		// IndexOutOfBoundsException.
		if(isNull()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current data block is empty in module CollectedDataBlock.getCounterByIndex. NULL value returned.");
			return null;
		}
		else {
			if( at < dataVector.size() && at >= 0) {
				counter = (E2ECounter)dataVector.elementAt(at);	
			}
			else {
				throw new IndexOutOfBoundsException();
			}
			
			return counter;
		}
	}
	
	public int getResultByteDataSize() {
		return resultByteDataSize;
	}
	
	// Insert counter in data block to the end of existing counters
	protected void insertCounter(E2ECounter counter) {
		
		if(isNull()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current data block is empty in module CollectedDataBlock.insertCounter. No action performed.");
		}
		else {
			// The counter object itself is stored, not a copy, so concatenated blocks share the
			// same counters.
			dataVector.addElement(counter);
			
		}	
		
	}
	
	public boolean isCorrectCollected() {
		return correctCollected;
	}
	
	// Checks if the counter collection is empty
	protected boolean isEmpty() {
		
		boolean out = false;
		
		if(dataVector == null) out = true;
		else if (dataVector.size() == 0) out = true;
		return out;
		
	}
	
	//  Checks if the counter collection is NULL
	// Returns TRUE if null
	protected boolean isNull() {
		
		boolean out = false;
		
		if(dataVector == null) out = true;
		return out;
	}
	
	public static void main(String[] args) {
		System.out.println(E2EProperties.MAIN_METHOD_MESSAGE);
	}
	
	public void setCorrectCollected(boolean newCorrectCollected) {
		correctCollected = newCorrectCollected;
	}
	
	//  Set counter at i-th location (specified by its index)
	// If the collection is null, a new one is created and the counter is added
	protected boolean setCounterByIndex(int at, E2ECounter counter) {
		
		// In the null case the index is ignored and false is returned even though the counter was
		// stored at position 0.
		if(isNull()) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Current data block is empty in module CollectedDataBlock.setCounterByIndex. New data block has been created, counter added from the beginning.");
			dataVector = new Vector();
			dataVector.addElement(counter);	
			return false;
		}	
		else {
			if( at < dataVector.size() && at >= 0) {
				dataVector.setElementAt(counter, at);
			}
			else {
				throw new IndexOutOfBoundsException();
			}
			
			return true;
		}
				
	}
	
	public void setResultByteDataSize(int newResultByteDataSize) {
		resultByteDataSize = newResultByteDataSize;
	}
}
