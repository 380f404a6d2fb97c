package com.ibm.db2pm.hostconnection.backend.demo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Identifier used for the sessions to store only data type to pass it to the object byte[] array.
 * contains the IncrementCounterIdentifier as parent/identifier definition.
 * 
 * 
 */
public class RawDataIdentifier extends IncrementCounterIdentifier {

	public static final long serialVersionUID = 8693152569740909101L;

	/**
	 * holds the stored bytes
	 */
	private byte[] rawData = null;
	


	/**
	 * default constructor also used by {@link #readExternal(ObjectInput)}
	 */
	public RawDataIdentifier() {
		super();
	}

	/**
	 * constructor
	 * @param hlr
	 * @param srt
	 * @param rawData
	 */
	public RawDataIdentifier(int hlr, int srt, byte[] rawData) {
		super(hlr,srt);
		this.rawData = rawData;
		// Counts only once rawData is set, because the counter key includes the bytes. Subclasses
		// skip this call here.
		if (this.getClass().getName().equals("com.ibm.db2pm.hostconnection.backend.demo.RawDataIdentifier")) {
			calcCounter();
		}
	}

	/**
	 * constructor needed mainly for {@link RawDataIdentifier} serialization
	 * @param hlr
	 * @param srt
	 * @param counter
	 * @param rawData
	 */
	public RawDataIdentifier(int hlr, int srt, int counter, byte[] rawData) {
		super(hlr,srt,counter);
		this.rawData = rawData;
	}
	
	/**
	 * cloning the whole object, the rawData are copied
	 * @return
	 */
	public Object clone() {
		RawDataIdentifier clone;
		
		clone = (RawDataIdentifier) super.clone();
		// Copies the bytes so that the clone and the original never share one array.
		clone.rawData = new byte[this.rawData.length];
		System.arraycopy(rawData, 0, clone.rawData, 0, rawData.length);
		return clone;
	}
	
	/**
	 * raw data are compared by bytes!!
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object anotherObject) {
		if ( !super.equals(anotherObject) )
			return false;
		// Compares the content of the arrays, not the array objects.
		if ( rawData.length != ((RawDataIdentifier)anotherObject).rawData.length)
			return false;
		for (int i=0; i < rawData.length; i++) {
			if (rawData[i] != ((RawDataIdentifier)anotherObject).rawData[i])
				return false;
		}
		return true;
	}
	
	/**
	 * (WRITE) returns the bytes to store
	 * @return
	 */
	public byte[] getValue() {
		return this.rawData;
	}

    public void readExternal(ObjectInput istream) throws IOException, ClassNotFoundException {
    	int length = 0;

    	super.readExternal(istream);
    	// The length prefix comes from writeExternal and sizes the array before readFully.
    	length = istream.readInt();
    	rawData = new byte[length];
    	istream.readFully(rawData);
    }
    
    public String toString() {
    	int val = 0;
    	String hex = null;
    	StringBuffer sb = new StringBuffer();
    	String result;
    
    	for (int i=0; i<rawData.length; i++) {
    		val = rawData[i];
    		// Maps signed bytes to 0–255. Example: bytes {0x0A, -1} give "0a:ff".
    		if (val < 0) val+=256;
    		hex = Integer.toHexString(val);
    		if (hex.length()< 2) sb.append("0");
    		sb.append(hex);
    		if (i+1<rawData.length) sb.append(':'); 
    	}
    	result = super.toString();
    	
    	result += "BIN("+sb.toString()+")";
		return result;
	}

	public void writeExternal(ObjectOutput ostream) throws IOException {
    	super.writeExternal(ostream);
        ostream.writeInt(rawData.length);
        ostream.write(rawData);
	}

}
