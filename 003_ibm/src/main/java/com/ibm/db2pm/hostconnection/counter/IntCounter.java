package com.ibm.db2pm.hostconnection.counter;

import java.io.Serializable;

/**
 * This class provides a wrapper to a java int range number
 * and the according methods of this number, that is,
 * its host typ and its attribute.
 */
public class IntCounter extends NumberCounter implements Serializable {

    private static final long serialVersionUID = 1030474770863872764L;
    
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
    
    /**
     * The integer data
     */
    private int data = 0;
    /**
     * The host type of this integer number
     */
    private int type = 0;
    
    /**
     * Constructs a new IntCounter based on a given
     * template counter and an int value.
     * The attribute of the new IntCounter is set to VALUE.
     * @param template Template counter
     * @param source int with the value
     */
    public IntCounter(Counter template, int source) {
        this(template.getName(), template.getID(), Counter.VALUE, source, template.getHostType());
        if (!(template instanceof IntCounter))
            throw new IllegalArgumentException(
                "Template has to be of type IntCounter");
    }

    /**
     * Constructs a new IntCounter based on a given
     * template counter, an attribute and an int value.
     * @param template Template counter
     * @param attribute Attribute according according to the complete field!
     * @param source int with the value
     */
    public IntCounter(Counter template, short attribute, int source) {
        this(template.getName(), template.getID(), attribute, source, template.getHostType());
        if (!(template instanceof IntCounter))
            throw new IllegalArgumentException(
                "Template has to be of type IntCounter");
    }

    /**
     * Constructs a new IntCounter based on name, id, attribute
     * and int value.
     * @param name Name of this counter
     * @param id ID of this counter
     * @param attribute Attribute according according to the complete field!
     * @param source int with the value
     * @param type host type, INT or SHORT
     */
    public IntCounter(String name, int id, short attribute, int source, int type) {
        super(name, id, attribute);
        if ((type == Counter.INT) || (type == Counter.SHORT)) {
            data = source;
            this.type = type;            
        }
        else
            throw new IllegalArgumentException("The host type can just be INT or SHORT");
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
                "IntCounter can only be compared with other NumberCounter instances");
        }
        else {
            ret = attributeCompare((Counter) o);
            if (ret == Counter.VALUECOMPARE) {
                if (!(o instanceof NumberCounter))
                    throw new ClassCastException(
                        "IntCounter can only be compared with other NumberCounter instances");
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
        if (!(obj instanceof IntCounter))
            return false;
        if (((IntCounter)obj).data != this.data) {
            return false;
        }
        if (((IntCounter)obj).type != this.type) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#getHostType()
     */
    public int getHostType() {
        return type;
    }

    /**
     * Gets the value of this counter.
     * @return the value of this counter
     */
    public int getValue() {
        return data;
    }

    /* (non-Javadoc)
     * @see Counter#hashCode()
     */
    public int hashCode() {
        return data;
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#length()
     */
    public int length() {
        return type == Counter.SHORT ? 2 : 4;
    }

    /* (non-Javadoc)
     * @see Counter#valueAsString()
     */
    protected String valueAsString() {
        return getOutputFormater().formatNumber(data);
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.counter.Counter#getValueAsObject()
     */
    public Object getValueAsObject() {
        return new Integer(getValue());
    }


}
