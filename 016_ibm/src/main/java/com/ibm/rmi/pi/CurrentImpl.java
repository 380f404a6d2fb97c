/*
 * Stores PortableInterceptor slot data per thread as a stack of entries. Each entry holds a lazily
 * created Any table and an optional map from client delegate to IOR. A thread's stack is created
 * on first use with a single empty entry, and push and pop add or drop entries above it. get_slot,
 * set_slot, peek, set, setIOR and getIOR all act on the top entry. setSlotCount must run before
 * get_slot or set_slot, which otherwise throw BAD_INV_ORDER, and it fixes the length of every
 * table created afterwards.
 */
package com.ibm.rmi.pi;

import com.ibm.CORBA.iiop.ClientDelegate;
import com.ibm.CORBA.iiop.IOR;
import com.ibm.rmi.corba.LocalObjectImpl;
import com.ibm.rmi.corba.ORB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.TCKind;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.InvalidSlot;

/**
 * This class is the implementation of the PortableInterceptor Current
 * interface. It keeps a per-thread stack of slot tables.
 */
public class CurrentImpl extends LocalObjectImpl implements Current {
	/**
	 * One stack level; both fields stay null until something on that level first needs them.
	 */
	static class StackEntry {
		Any table[];

		Map iors;
	}

	/**
	 * Holds each thread's own List of StackEntry, so slot values set on one thread are not seen by
	 * another.
	 */
	private ThreadLocal slotStack = new ThreadLocal();

	private boolean initComplete = false;

	private int slotCount = 0;

	public CurrentImpl(ORB the_orb) {
		super(the_orb);
	}

	// spi public methods

	public Any get_slot(int id) throws InvalidSlot {
		if (!initComplete)
			throw new BAD_INV_ORDER(1330446350,
					CompletionStatus.COMPLETED_NO);

		// Valid ids run from 0 to slotCount - 1; with slotCount 3, an id of 3 or -1 throws
		// InvalidSlot.
		if (id < 0 || id >= slotCount)
			throw new InvalidSlot();

		Any table[] = getCurrentTable();
		Any result = table[id];

		// An unset slot is filled with an Any of the null TypeCode and stored back, so repeated
		// reads of that slot return the same Any object.
		if (result == null) {
			result = orb.create_any();
			result.type(orb.get_primitive_tc(TCKind.tk_null));
			table[id] = result;
		}

		return result;
	}

	public void set_slot(int id, Any data) throws InvalidSlot {
		if (!initComplete)
			throw new BAD_INV_ORDER(1330446350,
					CompletionStatus.COMPLETED_NO);

		if (id < 0 || id >= slotCount)
			throw new InvalidSlot();

		Any table[] = getCurrentTable();
		table[id] = data;
	}

	// Convenience methods

	private Any[] getCurrentTable() {
		StackEntry entry = getCurrentTop();

		// The table gets the slotCount in force when it is created; a table made before a later
		// setSlotCount keeps its old length.
		if (entry.table == null)
			entry.table = new Any[slotCount];

		return entry.table;
	}

	private StackEntry getCurrentTop() {
		List stack = getCurrentStack(true);
		StackEntry entry = (StackEntry) stack.get(stack.size() - 1);

		// Levels are pushed as null placeholders and become real entries only when first touched
		// here.
		if (entry == null) {
			entry = new StackEntry();
			stack.set(stack.size() - 1, entry);
		}

		return entry;
	}

	private List getCurrentStack(boolean create) {
		List result = (List) slotStack.get();

		if (result == null && create) {
			result = new ArrayList();
			// The null base entry gives a fresh stack depth 1 and gives getCurrentTop a level to
			// fill.
			result.add(0, null);

			slotStack.set(result);
		}

		return result;
	}

	// CurrentImpl specific methods

	public void setSlotCount(int count) {
		slotCount = count;
		initComplete = true;
	}

	public void push() {
		List stack = getCurrentStack(true);
		stack.add(stack.size(), null);
	}

	/**
	 * pop expects a matching earlier push; popping the base entry leaves an empty list, on which
	 * later top lookups fail.
	 */
	public void pop() {
		List stack = getCurrentStack(true);
		stack.remove(stack.size() - 1);
	}

	public Any[] peek() {
		return getCurrentTable();
	}

	public int depth() {
		List stack = getCurrentStack(false);

		// Reports 1 for a thread that has no stack yet, matching the single entry a new stack
		// would get, without creating one.
		return stack == null ? 1 : stack.size();
	}

	public void set(Any table[]) {
		getCurrentTop().table = table;
	}

	public Any[] empty() {
		return new Any[slotCount];
	}

	public void setIOR(com.ibm.CORBA.iiop.ClientDelegate delegate, IOR foundIOR) {
		StackEntry entry = getCurrentTop();

		if (entry.iors == null)
			entry.iors = new HashMap(2);

		entry.iors.put(delegate, foundIOR);
	}

	public IOR getIOR(com.ibm.CORBA.iiop.ClientDelegate delegate) {
		StackEntry entry = getCurrentTop();
		IOR result = null;

		if (entry.iors != null)
			result = (IOR) entry.iors.get(delegate);

		return result;
	}
}
