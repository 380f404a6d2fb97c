/*
 * Carries the data of one GUI object between the views and the PWH models: identifier fields such
 * as the model, parent and object ids, plus a Hashtable of named attributes. Most typed setters
 * store a value's string form and store "" for null, since Hashtable refuses null values. The
 * matching getters read the entry's toString, trim it, treat "" as absent and parse the rest back.
 * Dispatcher reads getPwhModelId to choose which PWH model handles a request, so that id selects
 * the model.
 */
package com.ibm.db2pm.pwh.control;

import java.sql.Date;
import java.sql.Time;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class GUIEntity
{
	/**
	 * copyright string
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	
	/**
	 * Codes for the domain field. There is no setter for domain, which is protected, so only
	 * subclasses change it from GE_DOMAIN_UNDEFINED (0), the value the constructor sets.
	 */
	public static int
		GE_DOMAIN_UNDEFINED = 0,
		GE_DOMAIN_META = 1,
		GE_DOMAIN_ROT = 2,
		GE_DOMAIN_ROA = 3,
		GE_DOMAIN_CONF = 4,
		GE_DOMAIN_QRY = 5;
	protected int
		domain;
	protected Long
		pwhModelId,
		childModelId,
		parentId,
		objectId,
    databaseKey;
	protected String
		objectType;
	protected String
		path = null;
	/**
	 * Maps an attribute name to its value. Depending on which setter wrote it, a value is a
	 * String, a boxed number, a Date, a Time, a Vector, a nested GUIEntity or a byte array.
	 */
	protected Hashtable
		attributes;


	public GUIEntity()
	{
		this.objectId = null;
		this.attributes = new Hashtable(64);
		this.domain = GE_DOMAIN_UNDEFINED;
	}


	public Hashtable getAttributes()
	{
		return this.attributes;
	}


	public java.lang.Character getCharacter(String attributeName)
	{
		String
			value = null;
		Object
			entry = null;
		entry = this.attributes.get(attributeName);
		if(entry == null)
		{
			return null;
		}
		// No trim here, unlike the other getters: a stored " Y" yields ' ', "YES" yields 'Y', and
		// "" (from setCharacter(null)) yields null.
		value = entry.toString();
		if(value.length() > 0)
		{
			return new Character (value.charAt (0));
		}
		return null;
	}


	public Long getChildModelId()
	{
		return this.childModelId;
	}


	public int getDomain()
	{
		return this.domain;
	}


	public GUIEntity getGUIEntity(String attributeName)
	{
		// Cast without a type check: an attribute written by setString, for instance, makes this
		// throw ClassCastException.
		GUIEntity result = (GUIEntity) this.attributes.get(attributeName);
		return result;
	}


	public Long getLong(String attributeName)
	{
		String
		  value = null;
		Object
		  entry = null;
		entry = this.attributes.get(attributeName);
		if(entry == null)
		{
			return null;
		}
		// Trim, then parse: " 42 " gives 42, "" (what setLong(null) stores) gives null, and "4x"
		// throws NumberFormatException. A Long stored by setLongAsLong also parses through its
		// toString.
		value = entry.toString().trim(); 
		if(value.equals(""))
		{
			return null;
		}
    return new Long(value);
	}


	public Long getObjectId()
	{
		return this.objectId;
	}


	public String getObjectType()
	{
		return this.objectType;
	}


	public Long getParentId()
	{
		return this.parentId;
	}


	public String getPath()
	{
		// A null path reads as "", so callers never see null.
		if(this.path == null)
		{
			return "";
		}
		return this.path;
	}


	public Long getPwhModelId()
	{
		return this.pwhModelId;
	}


	public java.lang.Short getShort(String attributeName)
	{
		String
			value = null;
		Object
			entry = null;
		entry = this.attributes.get(attributeName);
		if(entry == null)
		{
			return null;
		}
		value = entry.toString().trim(); 
		if(value.equals(""))
		{
			return null;
		}
		// Parsing is bounded by the short range: "32767" works, while "40000" throws
		// NumberFormatException.
		return new Short(value);
	}


	public String getString(String attributeName)
	{
		String
			value = null;
		Object
			entry = null;
		entry = this.attributes.get(attributeName);
		if(entry == null)
		{
			return null;
		}
		// Trimmed, so setString(" a ") reads back as "a", and null, "" or a whitespace-only value
		// all read back as null.
		value = entry.toString().trim(); 
		if(value.equals(""))
		{
			return null;
		}
		return value;
	}


	public Vector getVector(String attributeName)
	{
		Vector result = (Vector) this.attributes.get(attributeName);
		return result;
	}


	public void removeGUIEntity(String attributeName)
	{
		this.attributes.remove(attributeName);
	}


	public void setCharacter
	  (
			String attributeName,
			Character newCharacter
		)
	{
		String
			value = null;
		if(newCharacter == null)
		{
			value = "";
		}
		else
		{
			value = newCharacter.toString();
		}
		this.attributes.put(attributeName, value);
	}


	public void setChildModelId(Long newChildModelId)
	{
		this.childModelId = newChildModelId;
	}


	public void setGUIEntity(String attributeName, GUIEntity guiEntity)
	{
		this.attributes.put(attributeName, guiEntity);
	}


	public void setLong(String attributeName, Long newLong)
	{
		String
			value = null;
		if(newLong == null)
		{
			value = "";
		}
		else
		{
			value = newLong.toString();
		}
		this.attributes.put(attributeName, value);
	}


	public void setObjectId(Long newObjectId)
	{
		this.objectId = newObjectId;
	}


	public void setObjectType(String newObjectType)
	{
		this.objectType = newObjectType;
	}


	public void setParentId(Long newParentId)
	{
		this.parentId = newParentId;
	}


	public void setPath(String newPath)
	{
		this.path = newPath;
	}


	public void setPwhModelId(Long newPwhModelId)
	{
		this.pwhModelId = newPwhModelId;
	}


	public void setShort(String attributeName, java.lang.Short newShort)
	{
		String
			value = null;
		if(newShort == null)
		{
			value = "";
		}
		else
		{
			value = newShort.toString();
		}
		this.attributes.put(attributeName, value);
	}


	public void setShortAsShort(String attributeName, Short newShort)
	{
		if(newShort == null)
		{
			this.attributes.put(attributeName, "");
		}
		else
		{
			// Stores the Short object itself; getShort still reads it because parsing goes through
			// toString.
			this.attributes.put(attributeName, newShort);
		}
	}


	public void setString(String attributeName, String newString)
	{
		String
			value = null;
		if(newString == null)
		{
			value = "";
		}
		else
		{
			value = newString;
		}
		this.attributes.put(attributeName, value);
	}


	public void setVector(String attributeName, Vector vector)
	{
		// A null vector is not replaced by "", so Hashtable.put rejects it with
		// NullPointerException.
		this.attributes.put(attributeName, vector);
	}


	@Override
	public java.lang.String toString()
	{
		Object
			attributeKey;
		String
			result;
		result = "";
		Enumeration
			attributeEnum = this.attributes.keys();
		while(attributeEnum.hasMoreElements())
		{
			attributeKey = attributeEnum.nextElement();
			// Builds one name=value line per attribute, in the Hashtable's enumeration order,
			// which is not guaranteed to follow insertion order.
			result +=
				attributeKey.toString() +
				"=" +
				this.attributes.get(attributeKey).toString() +
				"\n";
		}
		return result;
	}
	
	
	public Long getDatabaseKey() {
		return this.databaseKey;
	}


	public void setDatabaseKey(Long databaseKey) {
		this.databaseKey = databaseKey;
	}
	
	public void setInteger(String attributeName, Integer newInteger)
	{
		String
			value = null;
		if (newInteger == null )
		{
			value = "";
		}
		else
		{
			value = newInteger.toString();
		}
		this.attributes.put(attributeName, value);
	}
	
	public Integer getInteger(String attributeName)
	{
		String
		  value = null;
		Object
		  entry = null;
		entry = this.attributes.get (attributeName);
		if (entry == null)
		{
			return null;
		}
		value = entry.toString().trim(); 
		if (value.equals(""))
		{
			return null;
		}
		return new Integer(value);
	}
	
	
    public void setBinaryData(String attributeName, byte[] binaryData)
    {
      // Null input leaves any earlier value under this name in place, unlike the other setters,
      // which store "" for null.
      if (binaryData != null)
      {
        this.attributes.put(attributeName, binaryData);
      }
    }
    
    
    public byte[] getBinaryData(String attributeName)
    {
      // Cast without checks: an entry written by another setter, such as the "" from
      // setString(null), throws ClassCastException.
      return (byte[]) this.attributes.get(attributeName);
    }
    
    
    public void setLongAsLong(String attributeName, Long newLong)
    {
      Object
      value = null;
      if(newLong == null)
      {
        value = "";
      }
      else
      {
        value = newLong;
      }
      this.attributes.put(attributeName, value);
    }
	
    
    /**
     * returns a java.sql.Date object
     * if the value of the specified key is null or the value is an empty string
     * null is returned.
     * @param attributeName
     * @return the date or null
     */
    public Date getJdbcDate(String attributeName) {
        // A Date from setJdbcDate comes back as is. The "" stored by setJdbcDate(null) becomes
        // null through getAttribute, and a String entry throws ClassCastException.
        Object result = this.getAttribute(attributeName);
        if (result != null) {
       	 return (Date)result;
        }
        return null;
   }
   
   
   /**
    * returns a java.sql.Time object
    * if the value of the specified key is null or the value is an empty string
    * null is returned.
    * @param attributeName
    * @return the time or null
    */
   public Time getJdbcTime(String attributeName) {
       Object result = this.getAttribute(attributeName);
       if (result != null) {
      	 return (Time)result;
       }
       return null;
  }
   
   
   /**
    * returns the value mapped to the key
    * if the value of the specified key is null or the value is an empty string
    * null is returned.
    * @param attributeName
    * @return the value or null
    */
   private Object getAttribute(String attributeName) {
   	Object 
   	  entry = null;
   	entry = this.attributes.get(attributeName);
       if (entry == null) {
       	return null;
       }
       // Compares the trimmed text form, so an entry whose toString is only blanks also counts as
       // absent.
       if("".equals(entry.toString().trim())){
       	return null;
       }
       return entry;
   }
   
   
   public void setJdbcDate(String attributeName, Date newDate) {
		// verifyAttribute turns a null date into "" because Hashtable rejects null values;
		// getJdbcDate later maps that "" back to null.
		this.attributes.put(attributeName, this.verifyAttribute(newDate)); 
   }
	
	
	public void setJdbcTime(String attributeName, Time newTime) {
		this.attributes.put(attributeName, this.verifyAttribute(newTime)); 
	}
	
   
   /**
    * @param attribute
    * @return "" if the given attribute was null . The given Object instance
    * otherwise
    */
   private Object verifyAttribute(Object attribute) {
   	 Object value = null;
        if(attribute == null)
        {
          value = "";
        }
        else
        {
          value = attribute;
        }
		return value;
   }
}
