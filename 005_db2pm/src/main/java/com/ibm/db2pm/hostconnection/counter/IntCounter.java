package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * This class represents a 32 bit integer value.
 */
public class IntCounter extends Counter implements Serializable{

	private static final String COPYRIGHT ="(C) Copyright Sample Vendor 1985, 2002";

	private int data;
	/**
	 * The public constructor accepts only 4 or 5. length() maps 4 to 2 bytes and any other value
	 * to 4.
	 */
	private int type;
	/**
	 * One formatter is shared by all instances and built on first use. Integers need no
	 * per-counter fraction settings.
	 */
	private static DecimalFormat format = null;

	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID and the name of the template will be copied.
	 * 
	 * @param template the template to take the name,id and host type from
	 * @param data the value of this counter
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than IntCounter
	 */
	public IntCounter(Counter template, int data) {
		// The host type is copied from the template and validated by the five-argument constructor
		// before the template class is checked. A null template fails in getName.
		this(template.getName(), template.getID(), (short) 64, data, template.getHostType());
		if (!(template instanceof IntCounter))
			throw new IllegalArgumentException("Template has to be of type IntCounter");
	}	

	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID and the name of the template will be copied.
	 * 
	 * @param template the template to take the name,id and host type from
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than IntCounter
	 */
	public IntCounter(Counter template, short visibility, int data) {
		this(template.getName(), template.getID(), visibility, data, template.getHostType());
		if (!(template instanceof IntCounter))
			throw new IllegalArgumentException("Template has to be of type IntCounter");
	}	

	/**
	 * Constructor for a counter providing the necessary information.
	 * 
	 * @param name the name
	 * @param id the ID
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 * @param type the value of the host type, INT or SHORT
	 */
	public IntCounter(String name, int id, short visibility, int data, int type) {
		super(name, id, visibility);

		// Any other host type is rejected. The super constructor has already run, but the object
		// never reaches the caller.
		if (!(type == 5 || type == 4))
			throw new IllegalArgumentException("The host type can just be INT or SHORT");
		this.data = data;
		this.type = type;
	}


	public int compareTo(Object o) {
		if (!(o instanceof IntCounter))
			throw new ClassCastException("IntCounter can only be compared with other IntCounter instances");
			
		if (((IntCounter) o).data > data)
			return -1;
		else if (((IntCounter) o).data < data)
			return 1;
		else
			return 0;
	}
	public boolean equals(Object o) {
		if (!super.equals(o))
			return false;
			
		if (!(o instanceof IntCounter))
			return false;
			
		if (((IntCounter) o).data != data)
			return false;
			
		// The same value with a different host type is not equal. hashCode ignores the type, which
		// still keeps equal counters on equal hashes.
		if (((IntCounter) o).type != type)
			return false;
			
		return true;
	}
	/**
	 * Returns the host type.
	 * 
	 * @return the host type
	 */
	public int getHostType() {
		return type;
	}
	/**
	 * Returns the value of this counter.
	 * 
	 * @return the data of this counter
	 */
	public int getValue() {
		return data;
	}
	/**
	 * Overrides hashCode() in of the object
	 * to create a representative value.
	 * 
	 * @return the value of this object
	 */
	public int hashCode() {
		// The value itself serves as the hash, so equal values collide regardless of host type.
		return data;
		
	}
	/**
	 * The length of the counter in bytes. This is useful
	 * in protocol encoding when computing offsets. The length of the
	 * IntCounter depends on the type, is the type SHORT the length is 2
	 * but if the type is INT the length is 4.
	 * 
	 * @return the length of this counter in bytes, depends on the type
	 */
	public int length() {
		if (type == 4)
			return 2;
		else
			return 4;
	}	
	/**
	 * Initializes this instance.
	 * <p>
	 * @param name the name
	 * @param id the ID
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 * @param type the value of the host type, INT or SHORT
	 */
	protected void set(String name, int id, short visibility, int data, int type) {
		super.set(name, id, visibility);
		this.data=data;
		this.type=type;
	}
	/**
	 * Returns the internal value as <code>String</code>.
	 * 
	 * @return the value of this counter as <code>String</code>.
	 */
	protected String valueAsString() {
		if (format== null) {
			DecimalFormatSymbols symb;

			symb = new DecimalFormatSymbols();
			format = new DecimalFormat();
			symb.setDecimalSeparator('.');
			symb.setGroupingSeparator(' ');
			format.setDecimalFormatSymbols(symb);
		}
		// Space grouping and a point separator are fixed regardless of locale; with grouping size
		// three, 1234567 prints as "1 234 567".
		return format.format(data);
	}
}
