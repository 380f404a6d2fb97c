package com.ibm.db2pm.hostconnection.backend.demo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Identifier used for the sessions to store only data types to pass it to the object byte[] array.
 * like integer, long and contains the IncrementCounterIdentifier as parent/identifier definition.
 * 
 * 
 */
public class NumberIdentifier extends IncrementCounterIdentifier {

	public static final long serialVersionUID = 1L;
	
	/**
	 * store for demo calls
	 */
	private long number = 0;
		
	/**
	 * default constructor also used by {@link #readExternal(ObjectInput)}
	 */
	public NumberIdentifier() {
		super();
	}

	/**
	 * constructor with an explicit counter value
	 * @param hlr
	 * @param srt
	 * @param counter
	 * @param number
	 */
	public NumberIdentifier(int hlr, int srt, int counter, long number) {
		// The counter is used as given, without touching the counter map.
		super(hlr,srt,counter);
		this.number = number;
	}
	
	/**
	 * constructor
	 * @param hlr
	 * @param srt
	 * @param number
	 */
	public NumberIdentifier(int hlr, int srt, long number) {
		super(hlr,srt);
		this.number = number;
		// calcCounter runs only after number is set, because the key includes it. Subclasses skip
		// this call here.
		if (this.getClass().getName().equals("com.ibm.db2pm.hostconnection.backend.demo.NumberIdentifier")) {
			calcCounter();
		}
	}
	
	/**
	 * cloning the whole object, include the number
	 * @return
	 */
	public Object clone() {
		NumberIdentifier clone;
		
		clone = (NumberIdentifier) super.clone();
		clone.number = this.number;
		return clone;
	}
	
	/**
	 * numbers are compared by value
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object anotherObject) {
		if ( !super.equals(anotherObject) )
			return false;
		return number==((NumberIdentifier) anotherObject).number;
	}
	
	/**
	 * (WRITE) returns the stored number
	 * @return
	 */
	public long getValue() {
		return this.number;
	}

    public void readExternal(ObjectInput istream) throws IOException, ClassNotFoundException {

    	super.readExternal(istream);
    	// Read after the fields of the superclass, in the order writeExternal uses.
    	this.number = istream.readLong();
    }  
    
    public String toString() {
    	String result;
    
    	result = super.toString();
    	
    	// Example: HLR 1, SRT 2, number 5 gives "<HLR>1<SRT>2:#(5)".
    	result += "#(" + number+")";
		return result;
	}

	public void writeExternal(ObjectOutput ostream) throws IOException {
		super.writeExternal(ostream);
        ostream.writeLong(number);
	}

}
