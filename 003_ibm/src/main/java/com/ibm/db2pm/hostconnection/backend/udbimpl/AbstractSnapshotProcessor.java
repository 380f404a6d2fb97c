package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Abstract base class for snapshot processors.
 */
public abstract class AbstractSnapshotProcessor extends AbstractDebugPrintableObject implements ISnapshotProcessor {

    private static final String COPYRIGHT = new String(
	    "Licensed Materials - Property of Example Corp\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
		    + "(C) Copyright Example Corp. 1985, 2009.\n");

    /**
     * The id is the name's hash code: equal names always give equal ids, but different names may
     * collide.
     */
    protected int createCounterId(String name) {
	return name.hashCode();
    }

    protected BinaryCounter createBinaryCounter(String name, byte[] value) {
	// All factories here use 215 when the value is null and 64 when it is present.
	// createCounterCopy relies on 64 to decide whether a value is carried over.
	short attribute = 215;
	if (value != null) {
	    attribute = 64;
	}
	return new BinaryCounter(name, createCounterId(name), attribute, value);
    }

    protected IntCounter createIntCounter(String name, Integer value) {
	// -1 is only a placeholder; the attribute, not the value, distinguishes "absent" from a real
	// -1.
	int val = -1;

	short attribute = 215;
	if (value != null) {
	    val = value.intValue();
	    attribute = 64;
	}
	return new IntCounter(name, createCounterId(name), attribute, val, 5);
    }

    protected StringCounter createStringCounter(String name, String value) {
	// An empty string is treated like null: it gets "N/P" and the absent attribute.
	String val = "N/P";

	short attribute = 215;
	if (value != null && value.length() > 0) {
	    val = value;
	    attribute = 64;
	}
	return new StringCounter(name, createCounterId(name), attribute, val, 2);
    }

    protected LongCounter createLongCounter(String name, Long value) {
	long val = -1L;

	short attribute = 215;
	if (value != null) {
	    val = value.longValue();
	    attribute = 64;
	}
	return new LongCounter(name, createCounterId(name), attribute, val);
    }

    protected DecimalCounter createDecimalCounter(String name, Double value) {
	double val = -1;
	short attribute = 215;
	if (value != null) {
	    val = value.doubleValue();
	    attribute = 64;
	}
	return new DecimalCounter(name, createCounterId(name), attribute, val);
    }

    protected TODCounter createTODCounter(String name, byte[] value, int type) {
	short attribute = 215;
	if (value != null) {
	    attribute = 64;
	}
	else {
	    // A null time value is replaced by an 8-byte array, so the counter always holds a value
	    // array.
	    value = new byte[8];
	}
	return new TODCounter(name, createCounterId(name), attribute, value, type);
    }

    /**
     * Source counters whose attribute is not 64 are copied as absent, so placeholders such as -1
     * or "N/P" are regenerated rather than copied. A null source gives null.
     */
    protected Counter createCounterCopy(Counter source, String newName) {
	Counter ret = null;

	if (source != null) {
	    if (source instanceof BinaryCounter) {
		byte[] val = null;
		if (source.getAttribute() == 64) {
		    val = ((BinaryCounter) source).getValue();
		}
		ret = createBinaryCounter(newName, val);
	    }
	    else if (source instanceof DecimalCounter) {
		Double val = null;
		if (source.getAttribute() == 64) {
		    val = new Double(((DecimalCounter) source).getValue());
		}
		ret = createDecimalCounter(newName, val);
	    }
	    else if (source instanceof IntCounter) {
		Integer val = null;
		if (source.getAttribute() == 64) {
		    val = new Integer(((IntCounter) source).getValue());
		}
		ret = createIntCounter(newName, val);
	    }
	    else if (source instanceof LongCounter) {
		Long val = null;
		if (source.getAttribute() == 64) {
		    val = new Long(((LongCounter) source).getValue());
		}
		ret = createLongCounter(newName, val);
	    }
	    else if (source instanceof StringCounter) {
		String val = null;
		if (source.getAttribute() == 64) {
		    val = ((StringCounter) source).getValue();
		}
		ret = createStringCounter(newName, val);
	    }
	    else if (source instanceof TODCounter) {
		byte[] val = null;
		if (source.getAttribute() == 64) {
		    val = ((TODCounter) source).getValue();
		}
		ret = createTODCounter(newName, val, source.getHostType());
	    }
	    else {
		// With assertions off, an unknown type leaves the result null; null is returned and no
		// workstation information is copied.
		assert false : "Wrong type of counter!";
	    }

	    // Workstation information is copied key by key onto the new counter, whatever its value
	    // state.
	    if (ret != null) {
		// copy workstation information keys and values.
		Iterator<String> keys = source.getWorkstationInformationKeys();
		while (keys.hasNext()) {
		    String key = keys.next();
		    String value = source.getWorkstationInformation(key);
		    ret.setWorkstationInformation(key, value);
		}
	    }
	}
	return ret;
    }

    /**
     * Add a single counter with the given name and value to the given CounterTable.
     * 
     * @param t
     *                  The CounterTable.
     * @param name
     *                  The desired counter name.
     * @param value
     *                  The desired counter value.
     */
    protected void addValueToTable(CounterTable t, String name, byte[] value) {
	t.setCounter(createBinaryCounter(name, value));
    }

    /**
     * Add a single counter with the given name and value to the given CounterTable.
     * 
     * @param t
     *                  The CounterTable.
     * @param name
     *                  The desired counter name.
     * @param value
     *                  The desired counter value.
     */
    protected void addValueToTable(CounterTable t, String name, String value) {
	t.setCounter(createStringCounter(name, value));
    }

    /**
     * Add a single counter with the given name and value to the given CounterTable.
     * 
     * @param t
     *                  The CounterTable.
     * @param name
     *                  The desired counter name.
     * @param value
     *                  The desired counter value.
     */
    protected void addValueToTable(CounterTable t, String name, Integer value) {
	t.setCounter(createIntCounter(name, value));
    }

    /**
     * Add a single counter with the given name and value to the given CounterTable.
     * 
     * @param t
     *                  The CounterTable.
     * @param name
     *                  The desired counter name.
     * @param value
     *                  The desired counter value.
     */
    protected void addValueToTable(CounterTable t, String name, Long value) {
	t.setCounter(createLongCounter(name, value));
    }

    /**
     * Add a single counter with the given name and value to the given CounterTable.
     * 
     * @param t
     *                  The CounterTable.
     * @param name
     *                  The desired counter name.
     * @param value
     *                  The desired counter value.
     */
    protected void addValueToTable(CounterTable t, String name, Double value) {
	t.setCounter(createDecimalCounter(name, value));
    }

    /**
     * Add a single counter with the given name and value to the given CounterTable.
     * 
     * @param t
     *                  The CounterTable.
     * @param name
     *                  The desired counter name.
     * @param value
     *                  The desired counter value.
     */
    protected void addValueToTable(CounterTable t, String name, TODCounter value) {
	// The copy is always marked present (64) and takes the source's value and host type. A null
	// value argument throws NullPointerException.
	TODCounter copy = new TODCounter(name, createCounterId(name), (short) 64, value.getValue(), value.getHostType());
	t.setCounter(copy);
    }

    protected RepeatingBlock createRepeatingBlock(String name) {
	// Repeating blocks are always created with attribute 64 and a name-derived id.
	return new RepeatingBlock(name, createCounterId(name), (short) 64);
    }

    /**
     * Copies a counter named counterName from source to dest and renames it to newName.
     * 
     * @param source
     * @param dest
     * @param counterName
     * @param newName
     */
    protected void copyCounter(CounterTable source, CounterTable dest, String counterName, String newName) {
	Counter src = source.getCounterWithName(counterName);
	// A counter missing from the source is skipped without error.
	if (src != null) {
	    Counter dst = createCounterCopy(src, newName);
	    dest.setCounter(dst);
	}
    }

    /**
     * Copies all non repeating counters from source to dest counter table. The copied counters are all prefixed by the given prefix.
     * 
     * @param source
     * @param dest
     * @param prefix
     */
    protected void copyAllCounters(CounterTable source, CounterTable dest, String prefix) {
	Hashtable<?, ?> counters = source.getAsHashtable();
	Enumeration<?> k = counters.keys();
	while (k.hasMoreElements()) {
	    Object key = k.nextElement();
	    Object value = counters.get(key);
	    // Nested repeating blocks are skipped; only plain counters of this table are copied.
	    if ((value instanceof Counter) && !(value instanceof RepeatingBlock)) {
		Counter c = (Counter) value;
		// The new name is the prefix followed by the counter name, for example "P_" and "X" give
		// "P_X".
		String newName = new StringBuilder(String.valueOf(prefix)).append(c.getName()).toString();

		// The table key is used for the lookup; the counter name only forms the new name.
		copyCounter(source, dest, key.toString(), newName);
	    }
	}
    }

}
