package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;

/**
 * This class provides a wrapper to a byte array
 * along with some useful methods like comparisons
 * and attributes.
 * 
 * Don't use this class to represent Strings read from Host.
 * There is a specialized counter class for these.
 */
public class BinaryCounter extends Counter implements Serializable {

    private static final long serialVersionUID = 2016647473972763889L;
    
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
    
    /**
     * The byte array representing the value
     */
    private byte[] data = null;

    private int ccsid = 0;
    
    /**
     * Constructs a new BinaryCounter based on a given
     * template counter and a byte array containing the
     * counter and value information.
     * The attribute of the new BinaryCounter is set to VALUE.
     * @param template Template counter
     * @param source byte[] with counter and value information
     */
    public BinaryCounter(Counter template, byte[] source) {
        this(template.getName(), template.getID(), Counter.VALUE, source);
        if (!(template instanceof BinaryCounter)) throw new IllegalArgumentException("Template has to be of type BinaryCounter");
    }
    
    /**
     * Constructs a new BinaryCounter based on a given
     * template counter, an attribute and a byte array
     * containing the counter and value information. The
     * attribute is set according to the given one.
     * @param template Template counter
     * @param attribute Attribute according to the complete field
     * @param source byte[] with counter and value information
     */
    public BinaryCounter(Counter template, 
    					   short attribute, 
						   byte[] source)
    {
        this(template.getName(), template.getID(), attribute, source);
        if (!(template instanceof BinaryCounter))
            throw new IllegalArgumentException(
                "Template has to be of type BinaryCounter");
    }

    /**
     * Constructs a new BinaryCounter based on name,
     * id, attribute and byte array.
     * @param name Name of this counter
     * @param id ID of this counter
     * @param attribute Attribute of this counter according
     *        to the complete field!
     * @param source byte[] with value information
     */
    public BinaryCounter(String name, int id, short attribute, byte[] source) {
        super(name, id, attribute);
        this.data = source;
    }

    public BinaryCounter(String name, int id, short attribute, byte[] source, int ccsid) {
        super(name, id, attribute);
        this.data = source;
        if (ccsid == 0)
        	throw new IllegalArgumentException("Valid ccsids range from 1 to 65535");
        else
        	this.ccsid = ccsid;
    }

    /* (non-Javadoc)
     * @see Counter#compareTo(java.lang.Object)
     */
    public int compareTo(Object o) {
        int ret = 0;
        if (!(o instanceof Counter)) {
            throw new ClassCastException(
                "You can compare BinaryCounters only with other BinaryCounter instances");
        }
        if (o instanceof StringCounter) {
            // The string counter is of a higher order in the counter hierarchy!
            ret = -1;
        }
        else {
            ret = attributeCompare((Counter) o);
            if (ret == Counter.VALUECOMPARE) {
                if (!(o instanceof BinaryCounter))
                    throw new ClassCastException(
                        "You can compare BinaryCounters only with other BinaryCounter instances");
                BinaryCounter cmp = (BinaryCounter) o;
                ret = 0;
                if (this.data.length == cmp.data.length) {
                    for (int pos = 0; pos < this.data.length; pos++) {
                        if (this.data[pos] < cmp.data[pos]) {
                            ret = -1;
                            break;
                        }
                        else if (this.data[pos] > cmp.data[pos]) {
                            ret = 1;
                            break;
                        }
                    }
                }
                else {
                    if (this.data.length < cmp.data.length)
                        ret = -1;
                    else
                        ret = 1;
                }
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
        if (!(obj instanceof BinaryCounter))
            return false;
        if (compareTo(obj) == 0)
            return true;
        return false;
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#getHostType()
     */
    public int getHostType() {
        return Counter.BINARY;
    }

    /**
     * Returns the value of this counter
     * @return this counter's value
     */
    public byte[] getValue() {
        return this.data;
    }

    /* (non-Javadoc)
     * @see Counter#hashCode()
     */
    public int hashCode() {
        int ret = this.data.length;
        for (int idx = 0; idx < data.length; idx++) {
            ret += this.data[idx];
        }
        return ret;
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#length()
     */
    public int length() {
        return this.data.length;
    }

    /* (non-Javadoc)
     * @see Counter#valueAsString()
     */
    protected String valueAsString() {
        return getOutputFormater().formatBinary(this.data);
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#getValueAsObject()
     */
    public Object getValueAsObject() {
        return getValue();
    }

	public int getCcsid()
    {
        return ccsid;
    }
}
