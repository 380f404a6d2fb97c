package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * This class represents a floating point value.
 */
public class DecimalCounter extends Counter implements Serializable{

	
	private  static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002";
	private double data = 0;
	/**
	 * Minimum fraction digits for display. It is read only when the formatter is first built, so
	 * with the default of 5 the value 2.5 shows as "2.50000".
	 */
	private int format = 5;

	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID and the name of the template will be copied.
	 * 
	 * @param template the template to take the name and id from
	 * @param data the value of this counter
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than DecimalCounter
	 */
	public DecimalCounter(Counter template, double data) {
		// Java requires the delegating call to come first, so the template's class is checked only
		// after construction. A null template fails in getName before that check.
		this(template.getName(), template.getID(), (short) 64, data);
		// A template of another class still throws, so the caller never receives the object. The
		// default of five fraction digits applies.
		if (!(template instanceof DecimalCounter))
			throw new IllegalArgumentException("Template has to be of type DecimalCounter");
	}	

	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID and the name of the template will be copied.
	 * 
	 * @param template the template to take the name and id from
	 * @param data the value of this counter
	 * @param format the value of the format
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than DecimalCounter
	 */
	public DecimalCounter(Counter template, double data, int format) {
		// The given format replaces the default of five fraction digits.
		this(template.getName(), template.getID(), (short) 64, data, format);
		if (!(template instanceof DecimalCounter))
			throw new IllegalArgumentException("Template has to be of type DecimalCounter");
	}	

	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID and the name of the template will be copied.
	 * 
	 * @param template the template to take the name and id from
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than DecimalCounter
	 */
	public DecimalCounter(Counter template, short visibility, double data) {
		this(template.getName(), template.getID(), visibility, data);
		if (!(template instanceof DecimalCounter))
			throw new IllegalArgumentException("Template has to be of type DoubleCounter");
	}	

	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID and the name of the template will be copied.
	 * 
	 * @param template the template to take the name and id from
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 * @param format the value of the format
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than DecimalCounter
	 */
	public DecimalCounter(Counter template, short visibility, double data, int format) {
		this(template.getName(), template.getID(), visibility, data, format);
		if (!(template instanceof DecimalCounter))
			throw new IllegalArgumentException("Template has to be of type DoubleCounter");
	}	
	
	/**
	 * Constructor for a counter providing the necessary information.
	 * 
	 * @param name the name
	 * @param id the ID
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 */
	public DecimalCounter(String name, int id, short visibility, double data) {
		super(name, id, visibility);
		this.data = data;
	}

	/**
	 * Constructor for a counter providing the necessary information.
	 * 
	 * @param name the name
	 * @param id the ID
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 * @param format the value of the format
	 */
	public DecimalCounter(String name, int id, short visibility, double data, int format) {
		super(name, id, visibility);
		this.data = data;
		this.format = format;
	}
	/**
	 * Compares this object with other counters.
	 * 
	 * @return -1 if this instance is smaller, 0 if is equal and
	 * 		1 if it is larger
	 * @exception ClassCastException if you try to compare a DecimalCounter with 
	 * 		another type of counter
	 */
	public int compareTo(Object o) {
		if (!(o instanceof DecimalCounter))
			throw new ClassCastException("DecimalCounter can only be compared with other DecimalCounter instances");
			
		// Ordering uses only the value, not name or ID. NaN is neither greater nor less than
		// anything, so a NaN counter ranks equal (0) to any DecimalCounter.
		if (((DecimalCounter) o).data > data)
			return -1;
		else if (((DecimalCounter) o).data < data)
			return 1;
		else
			return 0;
	}
	/**
	 * Overrides Objects equals and returns true if the
	 * specified parameter is equal to this instance.
	 * 
	 * @param o the object to compare with
	 * @return true if they are equal,
	 * 		false if they are not equals or the
	 * 		reference is null
	 */
	public boolean equals(Object o) {
		if (!super.equals(o))
			return false;
			
		if (!(o instanceof DecimalCounter))
			return false;
			
		// This is a primitive comparison: NaN never equals anything, so a NaN counter is not equal
		// even to itself, while -0.0 and 0.0 are equal.
		if (((DecimalCounter) o).data != data)
			return false;
			
		return true;
	}
	/**
	 * Returns the DecimalFormator and
	 * creates it if necessary.
	 */
	private DecimalFormat getFormater() {
		// The formatter is built once per instance because each counter may carry its own fraction
		// digit count. Fixed symbols keep the output independent of the default locale's
		// separators; with grouping size three and format 5, 12345.5 gives "12 345.50000".
		if (mFormater==null) {
			DecimalFormatSymbols symb;

			symb = new DecimalFormatSymbols();
			mFormater = new DecimalFormat();
			symb.setDecimalSeparator('.');
			symb.setGroupingSeparator(' ');
			mFormater.setDecimalFormatSymbols(symb);
			mFormater.setMinimumFractionDigits(format);
			mFormater.setMinimumFractionDigits(format);
		}
		return mFormater;
	}
	/**
	 * Returns the host type.
	 * 
	 * @return the host type.
	 */
	public int getHostType() {
		return 10;
	}
	/**
	 * Returns the value of this counter.
	 * 
	 * @return the value of this counter
	 */
	public double getValue() {
		return data;
	}
	/**
	 * Overrides hashCode() in of the object
	 * to create a representative value.
	 * 
	 * @return the value of this object
	 */
	public int hashCode() {
		// Scaling before truncation spreads close values apart; 1.5 gives 1851. Products outside
		// the int range saturate, and Math.abs leaves Integer.MIN_VALUE negative. Equal values
		// always give equal hashes, matching equals.
		return Math.abs((int) (data * 1234.56));
	}
	/**
	 * The length of the counter in bytes. This is useful
	 * in protocol encoding when computing offsets. The length of the
	 * DecimalCounter is always 8.
	 * 
	 * @return the length of this counter in bytes, 8
	 */
	public int length() {
		return 8;
	}	
	
	/**
	 * Returns the format of the value.
	 * 
	 * @return an integer to predefined the format
	 */
	public int getFormat() {
		return format;
	}
	/**
	 * Returns the internal value as <code>String</code>.
	 * 
	 * @return the value of this counter as <code>String</code>.
	 */
	protected String valueAsString() {
		return getFormater().format(data);
	}
	private DecimalFormat mFormater = null;
}
