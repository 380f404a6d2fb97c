package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A counter whose value is an ordered list of rows, each a CounterTable.
 */
public class RepeatingBlock extends Counter implements Serializable{

/**
 * Instance variables section
 */
private Vector tableVector = null;

/**
 * Public static (join) method section
 */
public static RepeatingBlock join(
        RepeatingBlock rep1, String[] keys1, RepeatingBlock rep2, String keys2[], boolean merge){
    RepeatingBlock newRep = null, dummy = null;
    String[] dummyKeys = null;
    CounterTable table1 = null, table2 = null, table3 = null;
    Counter ctr1 = null, ctr2 = null;
    ArrayList<CounterTable> repVector = new ArrayList<>();
    ArrayList<CounterTable> extras = new ArrayList<>();
    boolean foundJoinPartner = false;

    if (rep1 == null)
        throw new IllegalArgumentException("The parameter rep1 can't be null");
    if (rep2 == null)
        throw new IllegalArgumentException("The parameter rep2 can't be null");

    if (keys1 == null || keys1.length == 0)
        throw new IllegalArgumentException("The keys1 parameter can't be null or empty");
    if (keys2 == null || keys2.length == 0)
        throw new IllegalArgumentException("The keys2 parameter can't be null or empty");

    // The result is named "A*B" from the two block names, e.g. "X*Y".
    newRep = new RepeatingBlock(rep1.getName() + "*" + rep2.getName(), 0, (short) 64);

    // Always let rep1 be the repeatingblock with less keys
    if (keys1.length > keys2.length){
        dummyKeys = keys1;
        dummy = rep1;
        keys1 = keys2;
        keys2 = dummyKeys;
        rep1 = rep2;
        rep2 = dummy;
    }

    // Now assign all of repeatingblock rep2 to the arraylist
    for (int i = 0; i < rep2.length(); i++)
        repVector.add(rep2.getTableAt(i));

    // Now start the double loop to fill up newRep with the joined rows
    for (int i = 0; i < rep1.length(); i++){
        table1 = rep1.getTableAt(i);
        foundJoinPartner = false;

        // First get all the key counters of the first repeatingblock to
        // avoid doing it over and over again in the inner loop
        Counter[] keyCtrs = new Counter[keys1.length];
        for (int j = 0; j < keys1.length; j++){
            ctr1 = table1.getCounterWithName(keys1[j]);
            // A missing key counter is raised as an Error, not an exception.
            if (ctr1 == null)
                throw new InternalError(
                        "The repeatingblock " + rep1.getName() + " didn't have a counter " + keys1[j]);
            keyCtrs[j] = ctr1;
        }

        // Now start the inner loop
        for (int l = 0; l < repVector.size(); l++){
            table2 = repVector.get(l);

            boolean join = true;
            for (int k = 0; k < keyCtrs.length; k++){
                ctr1 = keyCtrs[k];
                ctr2 = table2.getCounterWithName(keys2[k]);
                if (ctr2 == null)
                    throw new InternalError(
                            "The repeatingblock " + rep2.getName() + " didn't have a counter " + keys2[k]);

                try{
                    if (ctr1.compareTo(ctr2) != 0){
                        join = false;
                        break;
                    }
                }
                catch(ClassCastException cce){
                    throw new InternalError("The counters " + ctr1.getName() + " and " + ctr2.getName()
                            + " are not same type.");
                }
            }
            if (join){
                // Put the rows together and add them to the result repblock
                table3 = CounterTable.merge(table1, table2);
                newRep.addCounterTable(table3);
                foundJoinPartner = true;
                // Removing shifts later rows down, hence l-- below so the next row is not skipped.
                repVector.remove(l);

                // Don't do any compares if the number of keys is equal and exit inner loop
                // because we know now, that there no more joinpartners for table1
                if (keys1.length == keys2.length) break;

                // Back up one index because every element x+1, x+2 ...
                // will be moved one index upwards
                l--;
            }
        }
        // Remember the rows without join partner
        if (!foundJoinPartner) extras.add(table1);
    }

    // At the moment extras contains all entries which have no match in the other repBlock
    // and repVector all which have where nothing in rep1 matched -> add them to the new block
    if (!merge){
        // Unjoined rows from the block with fewer keys come first, then the rest of the other
        // block's rows.
        for (int i = 0; i < extras.size(); i++)
            newRep.addCounterTable(extras.get(i));
        for (int i = 0; i < repVector.size(); i++)
            newRep.addCounterTable(repVector.get(i));
    }

    return newRep;
}

/**
 * Public Constructor declaration section
 */
public RepeatingBlock(String name, int id, short hseType) {
	super(name, id, hseType);
}
/**
 * Public Constructor declaration section
 */
public RepeatingBlock(String name, int id, short hseType, Vector tables) {
	super(name, id, hseType);

	// Only the element types are checked. The vector is kept by reference, so later changes to it
	// by the caller show here.
	if (tables != null) {
		for (Enumeration en = tables.elements(); en.hasMoreElements();) {
			if (!(en.nextElement() instanceof CounterTable))
				throw new IllegalArgumentException("The passed vector can only contain CounterTable instances!");
		}
	}
	this.tableVector = tables;
}
public void addCounterTable(CounterTable table){
    getTableVector().addElement(table);
}
/**
 * Orders blocks by row count only; row contents are ignored.
 */
public int compareTo(Object obj) {
	if(!(obj instanceof RepeatingBlock))
		throw new ClassCastException("RepeatingBlock counter can only be compared with another instance of same class");

	if(this.length() < ((RepeatingBlock)obj).length()) return -1;
	else if(this.length() > ((RepeatingBlock)obj).length()) return 1;
	else return 0;
}
public Enumeration elements(){
	return getTableVector().elements();
}
public boolean equals(Object obj){
	if(!(obj instanceof RepeatingBlock)) return false;

	// Same length is neccessary for equality
	RepeatingBlock repb = (RepeatingBlock)obj;
	// Rows are compared in order, so the same rows in a different order are not equal.
	if(this.length()!=repb.length()) return false;

	Enumeration en = this.getTableVector().elements();
	Enumeration enOther = repb.getTableVector().elements();
	boolean returnValue = true;

	while(en.hasMoreElements()){
		CounterTable ct = (CounterTable)en.nextElement();
		CounterTable ctOther = (CounterTable)enOther.nextElement();
		if(!ct.equals(ctOther)) {
			return false;
		}
	}
	return returnValue;
}
public int getHostType(){
	return 8;
}
public CounterTable getTableAt(int index){
	return (CounterTable)getTableVector().elementAt(index);
}
private Vector getTableVector() {
	if(tableVector == null){
		tableVector = new Vector();
	}
	return tableVector;
}
/**
 * Sum of the row hashes; it may overflow and wrap, which is harmless for a hash.
 */
public int hashCode() {
	int hcode = (int)0;
	CounterTable ct = null;

	for(Enumeration en = this.elements(); en.hasMoreElements();) {
		ct = (CounterTable)en.nextElement();
		hcode = hcode + ct.hashCode();
	}
	return hcode;
}
public int length(){
	return getTableVector().size();
}
/**
 * Method which will sort all counter tables in this RepeatingBlock within one
 * respect to the value of another counter. If there is a list of counter values
 * which have to be sorted within this RepeatingBlock on finer level this
 * operation has to be performed from fine grained to broad
 */
public void sortCounterTables(String name, boolean ascending)
  throws HostConnectionException{

	//Do a simple Bubblesort
	boolean swaps = true;
	while (swaps) {
		swaps = false;
		for (int runx = 0; runx < (getTableVector().size() - 1); runx++) {
			CounterTable first = (CounterTable)getTableVector().elementAt(runx);
			CounterTable second = (CounterTable)getTableVector().elementAt(runx + 1);

			boolean lessThan = false;
			boolean greaterThan = false;
			Counter firstCounter = first.getCounterWithName(name);
			Counter secondCounter = second.getCounterWithName(name);
			// Every row must hold the sort counter, otherwise code 61.
			if(firstCounter==null || secondCounter==null){
				throw new HostConnectionException(null,61,
						"A CounterTable of this RepeatingBlock had no entry with the name "+name);
			} else {
				// The exact class must match; a subclass and its superclass are rejected with code
				// 63.
				if (!(firstCounter.getClass().getName().equals(secondCounter.getClass().getName()))) {
					throw new HostConnectionException(null,63,
							"Two entries in this RepeatingBlock has different counter types stored as "+name);
				} else {
					if(firstCounter instanceof BinaryCounter) {
						BinaryCounter fctr = (BinaryCounter)firstCounter;
						BinaryCounter sctr = (BinaryCounter)secondCounter;
						// Binary counters are compared by the length of their arrays
						if (fctr.length()<sctr.length()) lessThan = true;
						else lessThan = false;
						greaterThan = fctr.length() > sctr.length();
					}
					else if(firstCounter instanceof IntCounter) {
						IntCounter fctr = (IntCounter)firstCounter;
						IntCounter sctr = (IntCounter)secondCounter;
						if(fctr.getValue() < sctr.getValue()) lessThan = true;
						else lessThan = false;
						greaterThan = fctr.getValue() > sctr.getValue();
					}
					else if(firstCounter instanceof StringCounter) {
						StringCounter fctr = (StringCounter)firstCounter;
						StringCounter sctr = (StringCounter)secondCounter;
						// Compared case-insensitively.
						String fvalue = fctr.getValue().toLowerCase();
						String svalue = sctr.getValue().toLowerCase();
						if((fvalue.compareTo(svalue)) < 0) lessThan=true;
						else lessThan = false;
						greaterThan = fvalue.compareTo(svalue) > 0;
					}
					else if(firstCounter instanceof TODCounter) {
						TODCounter fctr = (TODCounter)firstCounter;
						TODCounter sctr = (TODCounter)secondCounter;
						byte[]	fbytes = fctr.getValue();
						int		fvalue = 0;
						byte[]	sbytes = sctr.getValue();
						int		svalue = 0;

						// Bytes are read unsigned, e.g. -1 becomes 255. Both values need at least
						// 8 bytes.
						for(int byteCnt = 0; byteCnt < 8; byteCnt++) {
							fvalue = (fbytes[byteCnt] < 0 ? 256 + fbytes[byteCnt] : (int)fbytes[byteCnt]);
							svalue = (sbytes[byteCnt] < 0 ? 256 + sbytes[byteCnt] : (int)sbytes[byteCnt]);
							if (fvalue<svalue) {
								lessThan = true;
								break;
							}					
							if (fvalue>svalue) {
								greaterThan = true;
								break;
							}
						}
					}
					// There might be other kinds of counter within this repeatingblock whch should be added ...
					else {
						throw new HostConnectionException(null,62,
								"The kind of counter, referenced by "+name+" is not supported for sort");
					}				
				}
			}
			// A swap happens whenever the pair's order disagrees with the requested direction.
			if (ascending ? greaterThan : lessThan) {
				this.getTableVector().setElementAt(second, runx);										
				this.getTableVector().setElementAt(first,(runx + 1));
				swaps = true;
			}
		}	
	}
}
protected String valueAsString(){
	return "Repeating block with "+getTableVector().size()+" CounterTables";
}
}
