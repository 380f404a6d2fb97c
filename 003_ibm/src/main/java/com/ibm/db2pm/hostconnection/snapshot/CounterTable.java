/*
 * Holds Counter objects in a Hashtable keyed by counter name, together with two raw time-of-day
 * byte values (latest and stored) that are turned into Calendar objects and formatted text through
 * one OutputFormater. Counters enter through the constructors, setCounter or merge. setCounter and
 * setOutputFormater hand the table's formatter to the counters, and give RepeatingBlock counters a
 * reference back to this table. The map, the formatter and the time arrays are created lazily by
 * their getters. debugOut walks nested tables and repeating blocks recursively.
 */
package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.base.IDebugPrintable;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class CounterTable implements Serializable,IDebugPrintable {

	private static final long serialVersionUID = 6001856490675998119L;
	
	/**
	 * Null until the first getInternalTable call; keys are counter names, or "name:n" for entries
	 * renamed by merge.
	 */
	private Hashtable m_counters = null;
	private OutputFormater m_outputFormater = null;
	private RepeatingBlock m_hostRepeatingBlock = null;
	private byte[] m_todLatest = null;
	private byte[] m_todStored = null;
	
	public CounterTable(byte[] latest, byte[] stored) {
		super();
		m_todLatest = latest;
		m_todStored = stored;
	}
	
	/**
	 * The given Hashtable is used as is, not copied, so changes made through either reference show
	 * in both.
	 */
	public CounterTable(Hashtable source, byte[] latest, byte[] stored) {
		super();
		m_todLatest = latest;
		m_todStored = stored;
		m_counters = source;				
	}
	/**
	 * The result takes tab1's times, or tab2's when tab1 has neither, and starts from a copy of
	 * tab1's map. Counter objects are shared with the inputs, not copied. Example: tab1 has "X"
	 * and tab2 has a different "X", so tab2's is stored as "X:2"; if "X:2" were taken, it would
	 * become "X:3". An equal counter under the same name is dropped.
	 */
	public static CounterTable merge(CounterTable tab1, CounterTable tab2) {

		CounterTable ret = null;
		Enumeration e = null;
		Counter c = null;
		
		if (tab1 == null || tab2 == null) {
			throw new IllegalArgumentException("The parameters can't be null");
		}
		ret = new CounterTable(tab1.m_todLatest, tab1.m_todStored);
		// Only when both are null; if tab1 has just one of them, the other stays null until its
		// getter supplies a fresh array.
		if (ret.m_todLatest == null && ret.m_todStored == null) {
			ret.m_todLatest = tab2.m_todLatest;
			ret.m_todStored = tab2.m_todStored;
		} 
		ret.m_counters = tab1.getAsHashtable();
		e = tab2.getAsHashtable().elements();
		while (e.hasMoreElements()) {
			c = (Counter)e.nextElement();
			if (ret.m_counters.containsKey(c.getName())) {
				// differing counters with the same name are stored under "name:n"
				if (!ret.m_counters.get(c.getName()).equals(c)) {
					// Starting at 2 makes the first differing duplicate "name:2".
					int v = 2;
					while (ret.m_counters.containsKey(c.getName()+":"+v)) v++;
					ret.m_counters.put(c.getName()+":"+v, c);
				}
			} else {
				ret.m_counters.put(c.getName(), c);
			}
		}
		return ret;
	}

	@Deprecated
	public CounterTable(Session sess, byte[] latest, byte[] stored) {
		this(latest, stored);
	}
	
	public java.util.Enumeration elements() {
		return getInternalTable().elements();
	}
	/**
	 * Compares only the counters, key by key, not the time values or the formatter; equal sizes
	 * plus every key matching an equal counter means equal.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CounterTable)) return false;
		CounterTable cmp = (CounterTable)obj;		
		if (cmp.getInternalTable().size() != getInternalTable().size()) return false;
		Enumeration e = getInternalTable().keys();
		Counter c1 = null;
		Counter c2 = null;
		while (e.hasMoreElements()) {
			Object key = e.nextElement();
			c1 = (Counter)getInternalTable().get(key);
			// The lookup uses the key the counter is stored under, which merge may have renamed.
			c2 = (Counter)cmp.getInternalTable().get(key);
			if (c2 == null) {
				return false;
			} else {
				if (!c1.equals(c2)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Shallow copy, so callers can add or remove entries without touching this table, while the
	 * Counter objects stay shared.
	 */
	public Hashtable getAsHashtable() {
		return ((Hashtable)getInternalTable().clone());
	}
	
	/**
	 * Linear scan in Hashtable order, which is unspecified, so if several counters share an ID,
	 * which one is returned is not defined; null when none matches.
	 */
	public Counter getCounterWithID(int id) {
		
		Counter c = null;
		Counter ret = null;
		Enumeration e = getInternalTable().elements();
		while (e.hasMoreElements()) {
			c = (Counter)e.nextElement();
			if (c.getID() == id) {
				ret = c;
				break;
			}
		}
		return ret;					
	}
	
	public Counter getCounterWithName(String name) {
		return (Counter)getInternalTable().get(name);
	}
	private Hashtable getInternalTable() {
		
		if (m_counters == null) {
			m_counters = new Hashtable();
		}
		return m_counters;
	}
		
	/**
	 * Returns the internal array itself, so a caller writing into it changes this table.
	 */
	public byte[] getLatest() {
		
		if (m_todLatest == null) m_todLatest = new byte[8];
		return m_todLatest;
	}
	
	public Calendar getLatestAsCalendar() {
		return UtilityCollection.convertTODtoCalendar( getLatest() );
	}
	
	/**
	 * Counters added later get the formatter in setCounter. A null argument leads
	 * getOutputFormater to create a default one, which the counters then receive.
	 */
	public void setOutputFormater (OutputFormater of) {
		
		Enumeration e = null;
		Counter c = null;
		
		m_outputFormater = of;
		e = getInternalTable().elements();
		while (e.hasMoreElements()) {
			c = (Counter)e.nextElement();
			c.setOutputFormater(getOutputFormater());			
		}
		return;
	}
	
	public OutputFormater getOutputFormater() {
		
		if (m_outputFormater == null) m_outputFormater = new OutputFormater();
		return m_outputFormater;
	}

	public String getLatestAsString() {
		return getOutputFormater().formatDate( getLatestAsCalendar() );
	}
	
	public byte[] getStored() {
		if (m_todStored == null) m_todStored = new byte[8];
		return m_todStored;
	}
	
	public Calendar getStoredAsCalendar() {
		return UtilityCollection.convertTODtoCalendar( getStored() );
	}
	
	public String getStoredAsString() {
		return getOutputFormater().formatDate( getStoredAsCalendar() );
	}
	
	public boolean hasCounterWithID(int id) {
		if (getCounterWithID(id) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasCounterWithName(String name) {
		if (getInternalTable().get(name) != null) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return getInternalTable().hashCode();
	}
	
	public java.util.Enumeration keys() {
		return getInternalTable().keys();
	}
	
	/**
	 * Replaces any counter already stored under the same name; a null counter or name fails,
	 * because Hashtable rejects null keys.
	 */
	public void setCounter(Counter c) {
		getInternalTable().put(c.getName(), c);
		if (c instanceof RepeatingBlock) {
			((RepeatingBlock)c).setHostCounterTable(this);
		}
		c.setOutputFormater( getOutputFormater() );
	}
	protected void setHostRepeatingBlock(RepeatingBlock block) {
		
		m_hostRepeatingBlock = block;
		return;
	}
	public RepeatingBlock getHostRepeatingBlock() {
		
		return m_hostRepeatingBlock;
	}
	
	public int size() {
		return getInternalTable().size();
	}
	
	public String toString() {

		return "CounterTable with "+getInternalTable().size()+" Counter object(s)";
	}
	
	/**
	 * The PrintWriter is only flushed, not closed, so the caller's stream stays open.
	 */
	public void debugOut(OutputStream out) {
		
		PrintWriter pw = new PrintWriter(out);
		
			debugOutImpl(this, pw, 0);
			pw.flush();
		
	}
	
	public void trace(int component, int detail) {
		
		if (TraceRouter.isTraceActive(component, detail)) {
			debugOut(TraceRouter.getOutputStream());
		}
		
	}
	/**
	 * Each entry prints as indent spaces, then the key padded to column 50, then the value and a
	 * colon. Nested CounterTables and every table of a RepeatingBlock follow, indented 3 more.
	 * Iterates over a clone, so the table can change meanwhile without breaking the loop.
	 */
	private void debugOutImpl(CounterTable ct, PrintWriter pw, int indent) {
		
		Object key = null;
		Object value = null;
		Iterator k = null;
		StringBuffer b = null;
		Hashtable ht = ct.getAsHashtable();
		for (k = ht.keySet().iterator(); k.hasNext();) {
			key = k.next();
			value = ht.get(key);
			b = new StringBuffer();
			for (int i = 0; i < indent; i++) b.append(' ');
			b.append(key.toString());
			while (b.length() < 50) b.append(' ');
			b.append(value.toString());
			b.append(':');
			pw.println(b.toString());
			if (value instanceof CounterTable) {
				debugOutImpl((CounterTable)value, pw, indent+3);
			} else if (value instanceof RepeatingBlock) {
				RepeatingBlock rb = (RepeatingBlock)value;
				for (int i = 0; i < rb.length(); i++) {
					CounterTable rbct = rb.getTableAt(i);
					debugOutImpl(rbct, pw, indent+3);
				}
			}
		}
		
	}
}
