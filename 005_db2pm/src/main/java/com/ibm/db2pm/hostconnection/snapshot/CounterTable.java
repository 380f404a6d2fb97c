package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Counters keyed by name, plus the latest and stored TOD values as raw byte arrays.
 */
public class CounterTable implements Serializable{

/**
 * Instance variables section
 */
private Hashtable counters = null;
private byte[] todLatest = null;
private byte[] todStored = null;

/**
 * Public Constructor declaration section
 */
public CounterTable(byte[] latestTOD, byte[] storedTOD) {
	super();
	
	this.todLatest = latestTOD;
	this.todStored = storedTOD;
}
/**
 * Public Constructor declaration section
 * 
 * This little crutch can be used to create counter table objects if there
 * is no session available. The session is simply ignored in this case
 */
public CounterTable(Session session, byte[] latestTOD, byte[] storedTOD) {
	// The session is not used.
	this(latestTOD, storedTOD);
}
/**
 * Public static method section
 */
public static CounterTable merge(CounterTable ct1, CounterTable ct2){
    CounterTable ct3 = null;

    if (ct1 == null || ct2 == null)
        throw new IllegalArgumentException("The parameters can't be null");
    // The result shares ct1's TOD arrays, not copies, so writes through getLatest or getStored on
    // one table show in the other.
    ct3 = new CounterTable(ct1.todLatest, ct1.todStored);

    /*
     * If the first table has no tod set, take the one of the second table.
     */
    if (ct3.todLatest == null && ct3.todStored == null){
        ct3.todLatest = ct2.todLatest;
        ct3.todStored = ct2.todStored;
    }
    // This is a clone, so the puts below never touch ct1's table. The Counter objects themselves
    // are still shared.
    ct3.counters = ct1.getAsHashtable();


    for (Enumeration en = ct2.getAsHashtable().elements(); en.hasMoreElements();){
        Counter counter, counteruns;

        counteruns = (Counter) en.nextElement();
        // A same-named counter that is equal is dropped. A different one goes under the first free
        // numeric suffix, e.g. with "X" and "X:2" taken it becomes "X:3". That key no longer
        // matches its getName().
        if (ct3.counters.containsKey(counteruns.getName())){
            if (!ct3.counters.get(counteruns.getName()).equals(counteruns)){
                counter = counteruns;
                // names are not allowed to overlap in the counter table.
                int i;
                // This loop has an empty body; it only advances i.
                for (i = 2; ct3.counters.containsKey(counteruns.getName() + ":" + i); i++);
                ct3.counters.put(counteruns.getName() + ":" + i, counter);
            }
        }
        else ct3.counters.put(counteruns.getName(), counteruns);
    }
    return ct3;
}
/**
 * Public interface section
 */
 public Enumeration elements(){
	return getInternalTable().elements();
}

public boolean equals(Object obj) {
	if (!(obj instanceof CounterTable)) return false;

	// The number of counters contained in both instances
	// has to be equal
	CounterTable ct =(CounterTable)obj;
	// Tables are equal when they have the same size and each counter is found by its getName() in
	// the other table and is equal to it.
	if (ct.getInternalTable().size() != this.getInternalTable().size()) return false;

	Counter cntThis,cntOther;

	for(Enumeration en = this.elements(); en.hasMoreElements(); ) {
		cntThis = (Counter)en.nextElement();
		cntOther = (Counter)ct.getInternalTable().get(cntThis.getName());
		if (cntOther != null) {
			if (!cntThis.equals(cntOther)) return false;
		}
		else return false;
	}
	return true;
}
/**
 * Returns the locally stored hashtable as clone, because we do not want to
 * enable other parts of the code to modify it locally
 */
 public Hashtable getAsHashtable() {
	// Hashtable.clone is shallow: callers can add or remove entries freely, but the counters are
	// the live ones.
	return (Hashtable)getInternalTable().clone();
}
/**
 * @param the id of the counter (IBM DB/2 counters identification is an integer) 
 * @return the counter if a counter with this id is found or null if not
 */
public Counter getCounterWithID(int id){
	Counter ctf = null;

	// Linear scan. If several counters share an id, which one is returned depends on Hashtable
	// order.
	for(Enumeration en = getInternalTable().elements(); en.hasMoreElements(); ) {
		Counter ctr = (Counter)en.nextElement();
		if(ctr.getID()==id){
			ctf = ctr;
			break;
		}
	}
	return ctf;
}
/**
 * @param the name of the requested counter
 * @return the requested counter or null if there is no such counter
 */
public Counter getCounterWithName(String name){
	return (Counter)getInternalTable().get(name);
}
/**
 * Returns the latest tod, an empty 8 byte value if none was set
 */
public byte[] getLatest(){
	// The zero array is stored, so later calls return the same array.
	if (todLatest==null) {
		todLatest=new byte[8];
	}
	return todLatest;
}
/**
 * Returns the latest tod as Calendar
 */
public Calendar getLatestAsCalendar(){
	return UtilityCollection.convertTODtoCalendar(getLatest());
}
/**
 * Formats the latest tod using the default locale if it is ja_JP or en_US,
 * the German locale otherwise
 */
public String getLatestAsString(){
	String retString  = null;
	Calendar cal = getLatestAsCalendar();
	DateFormat df = null;
	Locale loc = null;

	// The test is on the full locale string, so e.g. en_GB or ja_JP with a variant is formatted as
	// German.
	if(Locale.getDefault().toString().trim().equals("ja_JP") || Locale.getDefault().toString().trim().equals("en_US")){
	    loc=Locale.getDefault();	
	} else {
	    loc=Locale.GERMAN;
	}
	df=DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, loc);
	retString = df.format(cal.getTime());
	return retString;
}
private Hashtable getInternalTable() {
	if(counters == null) {
		counters = new Hashtable();
	}
	return counters;
}
/**
 * Returns the stored tod, an empty 8 byte value if none was set
 */
public byte[] getStored(){
	if (todStored==null) {
		todStored=new byte[8];
	}
	return todStored;
}
/**
 * Returns the stored tod as Calendar
 */
public Calendar getStoredAsCalendar(){
	return UtilityCollection.convertTODtoCalendar(getStored());
}
/**
 * Formats the stored tod using the default locale if it is ja_JP or en_US,
 * the German locale otherwise
 */
public String getStoredAsString(){
	Calendar cal = getStoredAsCalendar();
	String retString = null;
	DateFormat df = null;
	Locale loc = null;

	if(Locale.getDefault().toString().trim().equals("ja_JP") || Locale.getDefault().toString().trim().equals("en_US")){
	    loc=Locale.getDefault();	
	} else {
	    loc=Locale.GERMAN;
	}
	df=DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, loc);
	retString = df.format(cal.getTime());
	return retString;
}
/**
 * @param the id of the requested counter
 * @return true if there is a counter with this id and false if not
 */
public boolean hasCounterWithID(int id){
	if(getCounterWithID(id)!=null) return true;
	else return false;
}
/**
 * @param the name of the requested counter
 * @return true if there is a counter with this name and false if not
 */
public boolean hasCounterWithName(String counterName){
	// Hashtable cannot hold null values, so this is the same as containsKey. A null name throws
	// NullPointerException.
	return getInternalTable().get(counterName) != null;
}
/**
 * Consistent with equals, because both depend only on the name-to-counter contents.
 */
public int hashCode() {
	return this.getInternalTable().hashCode();
}
public Enumeration keys() {
	return getInternalTable().keys();
}
public void setCounter(Counter counter){
	// Replaces any counter stored under the same name.
	getInternalTable().put(counter.getName(),counter);
}
public int size(){
	return getInternalTable().size();
}
public String toString() {
	return "CounterTable with "+getInternalTable().size()+" Counter object(s)";
}
}
