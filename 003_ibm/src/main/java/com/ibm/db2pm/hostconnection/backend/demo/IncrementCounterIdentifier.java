package com.ibm.db2pm.hostconnection.backend.demo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * basis class for a counter/HLR/SRT identifier. it defines the standard methods used for all identifier. identifies a request/respond unique by increasing a counter for the HLR/SRT combination
 * 
 * 
 */
public class IncrementCounterIdentifier implements DemoDataIdentifier,
		Comparable {

	public static final long serialVersionUID = 5920938903911661549L;

	/**
	 * static HashMap to store max values for each key (java.util.HashMap) 
	 * - filled only in collect mode
	 */
	private static HashMap		counterMap		= null;
	/**
	 *  static flag for collect mode functionality
	 */
	private static transient boolean collectMode = false;
	/**
	 *  static flag for collect mode is cecked already
	 */
	private static transient boolean collectChecked = false;

	/**
	 * HLR of calling command
	 */
	private int hlr = 0;
	/**
	 * SRT of calling command
	 */
	private int srt = 0; //store auto
	/**
	 * present (during inherit object creation) or real (stored) count of the session
	 */
	private transient int counter = 0;
	
	/**
	 * default constructor also used by {@link #readExternal(ObjectInput)}
	 */
	public IncrementCounterIdentifier() {
		// only necessary for serialization
	}

	/**
	 * constructor
	 * @param hlr
	 * @param srt
	 */
	public IncrementCounterIdentifier(int hlr, int srt) {
		this.hlr = hlr;
		this.srt = srt;
		// Only the exact class counts here. Subclasses call calcCounter themselves once their own
		// fields are set, because the counter key is toString, which includes those fields.
		if (this.getClass().getName().equals("com.ibm.db2pm.hostconnection.backend.demo.IncrementCounterIdentifier")) {
			calcCounter();	
		}
	}
	
	/**
	 * constructor needed mainly for {@link NumberIdentifier} serialization
	 * @param hlr
	 * @param srt
	 * @param counter
	 */
	public IncrementCounterIdentifier(int hlr, int srt, int counter) {
		this.hlr = hlr;
		this.srt = srt;
		// Takes the counter as given and leaves the counter map unchanged.
		this.counter = counter;
	}

	/**
	 * generates a unique key for an identifier session.
	 */
	protected void calcCounter() {
		// 0/0 is never counted. Example: the first identifier for HLR 1/SRT 2 gets counter 0 and
		// the map stores 1; the next one gets 1 and the map stores 2.
		if ( hlr == 0 && srt == 0) return;
		// take the last used value and increase the stored one
		counter = getCounter();
		setCounter(counter + 1);
	}

	/**
	 * cloning the whole object, include all fields
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		IncrementCounterIdentifier clone;
		try {
			clone = (IncrementCounterIdentifier) getClass().newInstance();
			clone.hlr = this.hlr;
			clone.srt = this.srt;
			clone.counter = this.counter;
			return clone;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}

	/**
	 * compare to other object if sufficient
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object anotherObject) {
		// Orders by HLR, then SRT, then counter. Any other type compares as equal (0).
		if (anotherObject instanceof IncrementCounterIdentifier) {
			IncrementCounterIdentifier other = (IncrementCounterIdentifier) anotherObject;
			// ordered by HLR, then SRT, then counter
			if ( this.hlr != other.hlr )
				return this.hlr - other.hlr;
			if ( this.srt != other.srt ) return this.srt - other.srt;
			return this.counter - other.counter;
		} else {
			return 0;
		}
	}

	/**
	 *  equality indicator - needed to store identifier in a map
	 * @see com.ibm.db2pm.hostconnection.backend.demo.DemoDataIdentifier#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// ignore other object is class compatible - IncrementCounterIdentifier is only for inheritance access
		if (hlr != ((IncrementCounterIdentifier)obj).hlr)
			return false;
		if (srt != ((IncrementCounterIdentifier)obj).srt)
			return false;
		// The counter is part of equality, so each call for the same HLR/SRT is a separate index
		// entry.
		if (counter != ((IncrementCounterIdentifier)obj).counter)
			return false;
		return true;
	}

	/**
	 * hash code matching {@link #equals(Object)} - uses HLR, SRT and counter
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + hlr;
		result = 31 * result + srt;
		result = 31 * result + counter;
		return result;
	}
	
	
	/**
	 * returns the max used counter for the HLR/SRT from the stored list of counters
	 * @return
	 */
	protected int getCounter() {
		Integer inte = null;
		// In collect mode the map is loaded from storage on first use; otherwise it starts empty.
		// A key that is not in the map means 0.
		if (counterMap == null && isCollectMode()) {
			loadCounterTable();
		}
		if (counterMap == null) {
			counterMap = new HashMap();
		}
		inte = (Integer)counterMap.get(this.toString());
		if (inte != null) {
			return inte.intValue();
		}
		else{
		    return 0;
		}
	}

	/**
	 * @return (WRITE) real counter of the session 
	 */
	public int getCounterValue() {
		return this.counter;
	}

	/**
	 * @return (WRITE) hlr 
	 */
	public int getHLR() {
		return this.hlr;
	}

	/**
	 * 
	 * @return srt
	 */
	public int getSRT() {
		{
			return this.srt;
		}
	}

	/**
	 * returns true if collect mode is activated by debug property
	 * @return
	 */
	private boolean isCollectMode() {
		// The property is read only once, and the result is kept for the rest of the run.
		if (!collectChecked) {
			//initially fill in collect mode from debug property
			String prop = System.getProperty("debug.hostconnection.demo");
			if (prop!=null && prop.trim().equalsIgnoreCase("COLLECT")) {
				collectMode = true;
			}
			collectChecked = true;
		}
		return collectMode;
	}
	
	/**
	 * loads the counter table from the demo data storage
	 */
	private void loadCounterTable() {
		counterMap = DemoDataStorage.getMaxMap();
		return;
	}
	
    public void readExternal(ObjectInput istream) throws IOException, ClassNotFoundException {
        this.hlr = istream.readInt();
        this.srt = istream.readInt();
        this.counter = istream.readInt();
    }
    
    /**
     * sets a counter for the current HLR/SRT 
     * 
     * @param i - counter to be set
     */
	protected void setCounter(int i) {
		// In collect mode every change writes the whole map back to the demo file.
		String key = toString();
		
		if (counterMap == null && isCollectMode()) {
			loadCounterTable();
		}
		if (counterMap == null) {
			counterMap = new HashMap();
		}
		counterMap.put(key, new Integer(i));

		if (isCollectMode()) {
			storeCounterTable();
		}
	}
	    
    /**
     * temporary set the counter value from outside
     * @param count 
     */
	protected void setCounterValue(int count) {
		this.counter = count;
	}

	/**
	 * stores counter table if collect mode is activated
	 */
	private void storeCounterTable() {
		// The 0/0 identifier never increments a counter, so the table is always stored under
		// counter 0. Write errors are ignored.
		IncrementCounterIdentifier cici = new IncrementCounterIdentifier(0x0, 0x0);
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;

		if (counterMap == null) {
			counterMap = new HashMap();
		}
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(counterMap);
			oos.flush();
			
			DemoDataStorage.store(cici, baos.toByteArray());
			
		} catch (IOException e) {}
	}

    /**
     * returns human readable string for the demo-file
     * 
     *  @return
     */
    public String toString() {
        // The counter is left out because this string is the key for the counter and max maps.
        // Example: HLR 0x1A, SRT 3 gives "<HLR>1a<SRT>3:".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<HLR>");
        stringBuffer.append(Integer.toHexString(hlr));
        stringBuffer.append("<SRT>");
        stringBuffer.append(Integer.toHexString(srt));
        stringBuffer.append(":"); // separator between HLR/SRT and other identifier values
        return stringBuffer.toString();
    }

	/**
	 * The order must match readExternal: hlr, srt, counter.
	 */
	public void writeExternal(ObjectOutput ostream) throws IOException {
        ostream.writeInt(hlr);
        ostream.writeInt(srt);
        ostream.writeInt(counter);
	}
}
