package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;

/**
 * This class provides a wrapper to a java double value and 
 * the regarding methods for comparison and attributes.
 */
public class DecimalCounter extends NumberCounter implements Serializable {
    
    private static final long serialVersionUID = 3194586053366136440L;
        
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
    
    /**
     * The data this counter represents
     */
    private double data = 0;
	
	/**
	 * Format information used when formatting the value
	 */
	private int format = 5;
	
	
    /**
     * Constructs a new DecimalCounter based on a given
     * template counter and a double value.
     * The attribute of the new DecimalCounter is set to VALUE.
     * @param template Template counter
     * @param source Double containing the data
     */
    public DecimalCounter(Counter template, double source) {
        this(template.getName(), template.getID(), Counter.VALUE, source);
        if (!(template instanceof DecimalCounter))
            throw new IllegalArgumentException(
                "Template has to be of type DecimalCounter");
    }

    /**
     * Constructs a new DecimalCounter based on a given
     * template counter, a double value and a format.
     * The attribute of the new DecimalCounter is set to VALUE.
     * @param template Template counter
     * @param source Double containing the data
	 * @param format Format used when formatting the value
     */
    public DecimalCounter(Counter template, double source, int format) {
        this(template.getName(), template.getID(), Counter.VALUE, source, format);
        if (!(template instanceof DecimalCounter))
            throw new IllegalArgumentException(
                "Template has to be of type DecimalCounter");
    }

    /**
     * Constructs a new DecimalCounter based on a given
     * template counter, an Attribute and a Decimal value. The attribute
	 * is set according to the complete field.
     * @param template Template counter
	 * @param attribute Attribute according to the complete field
     * @param source Double containing the data
     */

    public DecimalCounter(Counter template, short attribute, double source) {
        this(template.getName(), template.getID(), attribute, source);
        if (!(template instanceof DecimalCounter))
            throw new IllegalArgumentException(
                "Template has to be of type DoubleCounter");
    }

    /**
     * Constructs a new DecimalCounter based on a given
     * template counter, an attribute, a double value and a format.
     * @param template Template counter
	 * @param attribute Attribute according to the complete field
     * @param source Double containing the data
	 * @param format Format used when formatting the value
     */

    public DecimalCounter(Counter template, short attribute, double source, int format) {
        this(template.getName(), template.getID(), attribute, source, format);
        if (!(template instanceof DecimalCounter))
            throw new IllegalArgumentException(
                "Template has to be of type DoubleCounter");
    }

    /**
     * Constructs a new DecimalCounter based on name, id, attribute
     * and a data value.
     * @param name Name of this counter
     * @param id ID of this counter
     * @param attribute Attribute of this counter according to the complete field
     * @param source Data of this counter field
     */
    public DecimalCounter(String name, int id, short attribute, double source) {
        super(name, id, attribute);
        data = source;
    }
    
	
    /**
     * Constructs a new DecimalCounter based on name, id, attribute
     * and a data value.
     * @param name Name of this counter
     * @param id ID of this counter
     * @param attribute Attribute of this counter according to the complete field
     * @param source Data of this counter field
     * @param format Format used when formatting the value
     */
	public DecimalCounter(String name, int id, short attribute, double source, int format) {
        super(name, id, attribute);
        data = source;
		this.format = format;
	}
    
    /* (non-Javadoc)
     * @see Counter#compareTo(java.lang.Object)
     */
    public int compareTo(Object o) {
        int ret = 0;
        if (o instanceof StringCounter) {
            // The string counter is of a higher order in the counter hierarchy!
            ret = -1;
        }
        else if (!(o instanceof Counter)) {
            throw new ClassCastException(
                "DecimalCounter can only be compared with other NumberCounter instances");
        }
        else {
            ret = attributeCompare((Counter) o);
            if (ret == Counter.VALUECOMPARE) {
                if (!(o instanceof NumberCounter))
                    throw new ClassCastException(
                        "DecimalCounter can only be compared with other NumberCounter instances");
                ret = compareAsNumber((NumberCounter) o);
            }
        }
        return ret;
    }
    
    
    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#equals(java.lang.Object, boolean)
     */
    public boolean equals(Object obj, boolean ignoreId) {
        if (!super.equals(obj,ignoreId))
            return false;
        if (!(obj instanceof DecimalCounter))
            return false;
        if (((DecimalCounter)obj).data != this.data) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#getHostType()
     */
    public int getHostType() {
        return Counter.DECIMAL;
    }

    /**
     * Gets the value of this counter.
     * @return the value of this counter.
     */
    public double getValue() {
        return data;
    }

    /* (non-Javadoc)
     * @see Counter#hashCode()
     */
    public int hashCode() {
        return Math.abs((int)(data * 1234.56));
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#length()
     */
    public int length() {
        return 8;
    }

	/**
	 * Returns the format used when formatting the value.
	 * @return the format of this counter
	 */
	public int getFormat() {
		return this.format;
	}

    /* (non-Javadoc)
     * @see Counter#valueAsString()
     */
    protected String valueAsString() {
        return getOutputFormater().formatNumber(data, format);
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#getValueAsObject()
     */
    public Object getValueAsObject() {
        return new Double(getValue());
    }

}
