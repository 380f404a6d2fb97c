package com.ibm.db2pm.hostconnection.counter;

import com.ibm.db2pm.hostconnection.OutputFormater;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract base class for all counters/values. Counters and values
 * have most things in common, like name, type or value
 * information. They can take on different attributes
 * to indicate if it is a template counter, a regular 
 * value or a specially marked counter.
 */
public abstract class Counter implements Comparable {

    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
    
    /**
     * Constant that identifies the binary database host type
     */
    public static final int BINARY = 1;
    /**
     * Constant that identifies the string database host type
     */
    public static final int STRING = 2;
    /**
     * Constant that identifies the varchar database host type
     */
    public static final int VARCHAR = 3;
    /**
     * Constant that identifies the short database host type
     */
    public static final int SHORT = 4;
    /**
     * Constant that identifies the int database host type
     */
    public static final int INT = 5;
    /**
     * Constant that identifies the time database host type
     */
    public static final int TIME = 6;
    /**
     * Constant that identifies the date database host type
     */
    public static final int DATE = 7;
    /**
     * Constant that identifies the RepBlock database host type
     */
    public static final int REPBLOCK = 8;
    /**
     * Constant that identifies the long database host type
     */
    public static final int LONG = 9;
 
    /**
     * Constant that identifies the decimal database host type
     */
    public static final int DECIMAL = 10;
    
    /*
     * Internal flag used to indicate that both attributes
     * are VALUE and the compareTo operation is to be done
     * on the values.
     */
    protected static final int VALUECOMPARE = -100;
    
    /**
     * Attribute of a simple value field. This attribute
     * indicates that it's counter is <b>not</b> a template
     * counter or a special counter.
     */
    public static final short VALUE = 64;
    /**
     * Attribute of a counter that is "not applicable".
     */
    public static final short NA = 193;
    /**
     * Attribute of a counter that is "not present".
     */
    public static final short NP = 215;
    /**
     * Attribute of a counter that is "not calculated".
     */
    public static final short NC = 195;
    /**
     * Attribute of a template counter.
     */
    public static final short TEMPLATE = 0;
    
    /*
     * Map holding information needed for workstation
     * tracking operations.
     */
    private Map<String,String> workStationInformation = null;
    
    /**
     * The name of this counter
     */
    protected String name = null;
    /**
     * The ID of this counter
     */
    protected int id = 0;
    /**
     * The attribute of this counter
     */
    protected short attribute = 0;
    /**
     * A flag indicating whether type checking
     * is to be skipped on comparison or not.
     */
    protected boolean ignoreType = false;
    
    /**
     * The used formatting handler for this Counter.
     */
    private OutputFormater outputFormater = null;
    
    
    /**
     * Constructs an instance with given name, id and attribute.
     * @param name Name of this counter
     * @param id ID of this counter
     * @param attribute Attribute of the counter. It is up to a
     *                  subclass to determine whether its attribute
     *                  is supported or not.
     */
    protected Counter(String name, int id, short attribute) {
        this.name = name;
        this.id = id;
        this.attribute = attribute;
    }

    /**
     * Compares the given object with this Counter as follows
     * <ol>
     * <li>If the compared object is not of type Counter<code>false</code> is returned.</li>
     * <li>IDs are compared (if wanted).</li>
     * <li>Attributes are compared.</li>
     * <li>Name is compared.</li>
     * </ol>
     * @param obj Object to compare with
     * @param ignoreId Flag indicating ID comparison shall be omitted or not.
     * @return <code>True</code> if both Counters are equal according to method
     *         described above (two <code>null</code> names count as equal).
     *         <code>False</code> otherwise.
     */
    public boolean equals(Object obj, boolean ignoreId) {
        Counter cmp = null;
        if (obj == null)
            return false;
        if (!(obj instanceof Counter))
            return false;
        cmp = (Counter) obj;
        if (!ignoreId) {
            if (this.id != cmp.id)
                return false;
        }
        if (this.attribute != cmp.attribute)
            return false;
        if ((this.name != null) && (cmp.name != null)) {
            if (!this.name.equals(cmp.name))
                return false;
        }
        else {
            if (this.name != cmp.name)
                return false;
        }
        return true;
        
    }
    
    /**
     * Compares the given object with this Counter by the following
     * parameters:
     * <ol>
     * <li>If the compared object is not of type Counter<code>false</code> is returned.</li>
     * <li>IDs are compared.</li>
     * <li>Attributes are compared.</li>
     * <li>Name is compared.</li>
     * </ol>
     * @param obj Object to compare with
     * @return <code>True</code> if both Counters are equal according to method
     *         described above (two <code>null</code> names count as equal).
     *         <code>False</code> otherwise.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public final boolean equals(Object obj) {
        return equals(obj, false);
    }

    /**
     * Returns the attribute of the current field
     * @return the attribute of this counter
     */
    public short getAttribute() {
        return this.attribute;
    }

    /**
     * Returns an integer describing the type of this
     * counter by one of the given constants for integer typed
     * values.
     * @return the type of this counter
     */
    public abstract int getHostType();

    /**
     * Returns the ID of this counter
     * @return the ID of this counter
     */
    public int getID() {
        return this.id;
    }

    /**
     * Returns the name of this counter
     * @return the name of this counter
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets a new name to this counter
     * @param _name
     */
    public void setName(String _name){
    	this.name = _name;
    }
    
    /**
     * Returns the flag indicating whether type checking
     * is to be skipped on comparison or not.
     * @return the flag indicating whether type checking
     * is to be skipped on comparison or not.
     */
    public boolean hasIgnoreType() {
        return this.ignoreType;
    }
    
    
    /**
     * Returns the length of this counter in bytes.
     * @return length of this counter in bytes
     */
    public abstract int length();
		
    /**
     * Sets the flag indicating whether type checking
     * is to be skipped on comparison or not.
     * @param newValue
     */
    public void setIgnoreType(boolean newValue) {
        this.ignoreType = newValue;
    }
    
    
	/**
	 * Returns a string representation of this counter
	 * @return a string representation of this counter
	 */
	public String toString() {
    String ret = "";
      switch(this.attribute) {
		  case Counter.VALUE:
          ret += this.valueAsString();
				break;
			case Counter.TEMPLATE:
          ret += "TEMPLATE";
				break;
          case Counter.NA:
          ret += getOutputFormater().getNotApplicableString();
				break;
          case Counter.NP:
          ret += getOutputFormater().getNotPresentString();
				break;
          case Counter.NC:
          ret += getOutputFormater().getNotCalculatedString();
            break;
        default:
          ret += "Illegal Attribute";
				break;
		}
		return ret;
	}
    
    
    /**
     * Set an OutputFormater for representation of this
     * counter.
     * @param of
     */
    public void setOutputFormater(OutputFormater of) {
        this.outputFormater = of;
    }
    
    
    /**
     * Gets the OutputFormater used for representation of this
     * counter.
     * @return the OutputFormater used for representation of this
     * counter or the default, if none has been given.
     */
    public OutputFormater getOutputFormater() {
        if (this.outputFormater == null)
        	this.outputFormater = new OutputFormater();
        return this.outputFormater;
    }
    
    
	/**
     * Returns a string representation of the value.
     * This call is only done if the attribute of this counter
     * is <code>VALUE</code>
     * @return a string representation of the value
     */
    protected abstract String valueAsString();
    
    /**
     * Returns an instance representing the object of this
     * counter.
     * @return an instance representing the object of this
     * counter
     */
    public abstract Object getValueAsObject();
    

	/**
	 * Returns the workstation information map. If no
	 * data has been set, method generates an empty map
	 * instance and returns it.
	 * @return the workstation information map
	 */
	private Map<String,String> getWorkstationInformationMap() {
		if (this.workStationInformation == null)
			this.workStationInformation = new HashMap<String,String>();
		return this.workStationInformation;
	}
	
	
	/**
	 * Gets meta data information belonging to the workstation tracking.
	 * If no data is available, <code>null</code> is returned.
	 *
	 * @param key for workstation identifier
	 * @return meta data information belonging to this workstation
	 * 
	 */	
	public String getWorkstationInformation(String key) {
		String result = null;
		if (this.workStationInformation != null)
			result = getWorkstationInformationMap().get(key);		
		return result;
	}
	
	/**
	 * Sets meta data information belonging to this
	 * workstation entry.
	 * 
	 * @param key identifies the workstation
	 * @param value meta data information belonging to this workstation
	 */
	public void setWorkstationInformation(String key, String value) {
		getWorkstationInformationMap().put(key, value);
	}
	
	
	/**
	 * Returns an iterator over all key values of
	 * workstation map
	 * @return an iterator over all key values of
	 * workstation map
	 */
	public Iterator<String> getWorkstationInformationKeys() {
		return getWorkstationInformationMap().keySet().iterator();
	}
	
	
	
    public boolean isValid() {
        
        short attr = getAttribute();
            
        switch(attr) {
            case VALUE:
                return true;
            case NC:
            case NP:
            case NA:
            case TEMPLATE:
            default:
                return false;
        }
    }
    
    
    
    /**
     * Performs attribute compare. VALUE orders before NA,
     * NA before NP, and NP before all other attributes.
     * <code>attributeCompare</code> returns
     * <li> VALUECOMPARE if both attributes are VALUE
     * <li> 1 if this attribute is greater than given counter's
     * <li> 0 if both attributes are the same
     * <li> -1 if this attribute is smaller than given counter's
     * @param c
     * @return VALUECOMPARE if both are VALUE, 1 if attribute greater, -1 if smaller and 0 if equal
     */
    protected int attributeCompare(Counter c) {
        int ret = 0;

        if (this.attribute == Counter.VALUE && c.attribute == Counter.VALUE) {
            ret = VALUECOMPARE;
        }
        else if (this.attribute == Counter.VALUE && c.attribute != Counter.VALUE)
            ret = -1;
        else if (this.attribute != Counter.VALUE && c.attribute == Counter.VALUE)
            ret = 1;
        else if (this.attribute != Counter.VALUE
            && c.attribute != Counter.VALUE && this.attribute != c.attribute) {
            if (this.attribute == Counter.NA)
                ret = -1;
            else if (this.attribute == Counter.NP) {
                if (c.attribute == Counter.NA)
                    ret = 1;
                else ret = -1;
            }
            else if (c.attribute == Counter.NA || c.attribute == Counter.NP)
                ret = 1;
            else ret = (this.attribute < c.attribute) ? -1 : 1;
        }
        
        return ret;
    }
	
}
