package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * This class represents a 64 bit integer value.
 */
public class LongCounter extends Counter implements Serializable{

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002";

	private long data;
	/**
	 * One formatter is shared by all instances and built on first use, as in IntCounter.
	 */
	private static DecimalFormat format = null;

	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID and the name of the template will be copied.
	 * 
	 * @param template the template to take the name and id from
	 * @param data the value of this counter
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than LongCounter
	 */
	public LongCounter(Counter template, long data) {
		// The template's class is checked only after delegation. A null template fails in getName
		// first.
		this(template.getName(), template.getID(), (short) 64, data);
		if (!(template instanceof LongCounter))
			throw new IllegalArgumentException("Template has to be of type LongCounter");
	}	
	
	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID and the name of the template will be copied.
	 * 
	 * @param template the template to take the name and id from
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than LongCounter
	 */
	public LongCounter(Counter template, short visibility, long data) {
		this(template.getName(), template.getID(), visibility, data);
		if (!(template instanceof LongCounter))
			throw new IllegalArgumentException("Template has to be of type LongCounter");
	}	
	
	/**
	 * Constructor for a counter providing the necessary information.
	 * 
	 * @param name the name
	 * @param id the ID
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 */
	public LongCounter(String name, int id, short visibility, long data) {
		super(name, id, visibility);
		this.data = data;
	}


	public int compareTo(Object o) {
		if (!(o instanceof LongCounter))
			throw new ClassCastException("LongCounter can only be compared with other LongCounter instances");
			
		// Signed ordering by value only; name and ID do not take part.
		if (((LongCounter) o).data > data)
			return -1;
		else if (((LongCounter) o).data < data)
			return 1;
		else
			return 0;
	}
	public boolean equals(Object o) {
		if (!super.equals(o))
			return false;

		if (!(o instanceof LongCounter))
			return false;
		if (((LongCounter) o).data != data)
			return false;
			return true;
	}
	/**
	 * Returns the host type.
	 * 
	 * @return the host type, this is always LONG
	 */
	public int getHostType() {
		// This host type is fixed. Unlike IntCounter, no type is stored or validated.
		return 9;
	}
	/**
	 * Returns the value of this counter.
	 * 
	 * @return the data of this counter
	 */
	public long getValue() {
		return data;
	}
	/**
	 * Overrides hashCode() in of the object
	 * to create a representative value.
	 * 
	 * @return the value of this object
	 */
	public int hashCode() {
		// The cast keeps the low 32 bits, so values differing only in the upper half share a hash;
		// 1L << 32 hashes to 0, like 0.
		return (int) (data & 0xFFFFFFFF);
		
	}
	/**
	 * The length of the counter in bytes. This is useful
	 * in protocol encoding when computing offsets. The length of the
	 * LongCounter is always 8 (length of a 64 bit integer in bytes).
	 * 
	 * @return the length of this counter in bytes, 8
	 */

	public int length() {
		return 8;
	}

	/**
	 * Returns the internal value as <code>String</code>.
	 * 
	 * @return the value of this counter as <code>String</code>.
	 */
	protected String valueAsString() {
		if (format==null) {
			DecimalFormatSymbols symb;

			symb = new DecimalFormatSymbols();
			format = new DecimalFormat();
			symb.setDecimalSeparator('.');
			symb.setGroupingSeparator(' ');
			format.setDecimalFormatSymbols(symb);
		}
		// Space grouping and a point separator are fixed regardless of the default locale.
		return format.format(data);
	}
}
