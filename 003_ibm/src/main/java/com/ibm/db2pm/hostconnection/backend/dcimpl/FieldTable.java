package com.ibm.db2pm.hostconnection.backend.dcimpl;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The field table is a class for the storage of method result field ids.
 * The table can be externalized and read back.
 */
public class FieldTable implements Externalizable {
  
  private static final String COPYRIGHT = 
      "(C) Copyright Sample Corp. 1985, 2006"; //$NON-NLS-1$
  
  /*
   * nested classes
   */
  public class FieldTableEntry {
    
    /**
     * Non-static inner class: an entry can only be created through a FieldTable instance.
     */
    private String name = null;
    private int id = 0x0000;               // the numerical ID
    private int len = 0;                   // the length reported by the host program
    private int hostType = 0;
    private char version =  'X';
    
    /*
     * constructor
     */
    protected FieldTableEntry(String name, int id, int len, int type, char ver) {
      this.name = name;
      this.id = id;
      this.len = len;
      this.hostType = type;
      this.version = ver;
    }
    
    public String getName() {
      return this.name;
    }
    
    public int getID() {
      return this.id;
    }
    
    public int getLength() {
      return this.len;
    }
    
    public int getHostType() {
      return this.hostType;
    }
    
    public char getVersionCharacter() {
      return this.version;
    }
    
    public String toString() {
      // The ID is padded to at least four hex digits, e.g. 0x1A prints as "001a"; larger or
      // negative IDs print longer.
      String h = Integer.toHexString(this.id);
      String t = ""; //$NON-NLS-1$
      
      while(h.length() < 4) h = "0" + h; //$NON-NLS-1$
      // Only host types 1 to 8 have names; any other value prints UNKNOWN.
      switch(this.hostType){
        case 1 : t = "BINARY"; //$NON-NLS-1$
        break;
        case 2 : t = "CHAR"; //$NON-NLS-1$
        break;
        case 3 : t = "VARCHAR"; //$NON-NLS-1$
        break;
        case 4 : t = "SHORT"; //$NON-NLS-1$
        break;
        case 5 : t = "INT"; //$NON-NLS-1$
        break;
        case 6 : t = "TIME"; //$NON-NLS-1$
        break;
        case 7 : t = "DATE"; //$NON-NLS-1$
        break;
        case 8 : t = "REPBLK"; //$NON-NLS-1$
        break;
        default : t = "UNKNOWN"; //$NON-NLS-1$
      }
      return this.name + " (" + h + ") " + t + " " + this.len; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
  }
  
  /*
   * instance variables
   */
  private Hashtable fieldTableByName = null;
  private Hashtable fieldTableByID = null;
  
  /**
   * Add an entry to the field table.
   */
  public void add(
      String name,
      int id, int len,
      int type,
      char version) {
        
    Integer ID = new Integer(id);
    FieldTableEntry e = null;
    // Create a new entry and define its values
    if (name == null) throw new IllegalArgumentException("Field name can't be null");
    // The first definition wins. If the name or the ID is already present, even paired with
    // something else, the new entry is silently dropped, so add keeps both tables holding the same
    // entries.
    if ( (this.getFieldTableByName().containsKey(name)) || (this.getFieldTableByID().containsKey(ID)) ) return; // no redefinition of fields
    e = new FieldTableEntry(name, id, len, type, version);
    this.getFieldTableByName().put(name, e);
    this.getFieldTableByID().put(ID, e);
  }
  
  // get the entry information based on either the name or the id
  public FieldTableEntry getEntry(int id) {
    return (FieldTableEntry) this.getFieldTableByID().get(new Integer(id));
  }
  
  public FieldTableEntry getEntry(String name) {
    return (FieldTableEntry) this.getFieldTableByName().get(name);
  }
  
  /**
   * Get the hash table of field IDs for fast lookup.
   * @return hash table mapping Integers to FieldTableEntry objects
   */
  private Hashtable getFieldTableByID() {
    // Tables are created lazily, which also rebuilds them after readExternal has cleared them.
    if (this.fieldTableByID == null) {
      this.fieldTableByID = new Hashtable();
    }
    return this.fieldTableByID;
  }
  
  /**
   * Get the hash table of names for fast lookup.
   * @return hash table mapping Strings to FieldTableEntry objects
   */
  private Hashtable getFieldTableByName() {
    if (this.fieldTableByName == null) {
      this.fieldTableByName = new Hashtable();
    }
    return this.fieldTableByName;
  }
  
  public void readExternal(ObjectInput in) throws IOException {
    FieldTableEntry e = null;
    int amount = in.readInt();

    // Existing entries are discarded. Fields must be read in the order writeExternal writes them:
    // name, ID, length, type, version. Duplicates in the stream are not filtered, so a later entry
    // replaces an earlier one under the same key.
    this.fieldTableByID = null;
    this.fieldTableByName = null;
    
    for (int i = 0; i < amount; ++i) {
      e = new FieldTableEntry(
          in.readUTF(), in.readInt(), in.readInt(), in.readInt(),
          in.readChar());
      this.getFieldTableByName().put(e.getName(), e);
      this.getFieldTableByID().put(new Integer(e.getID()), e);
    }
  }
  
  /**
   * Get the field names.
   * @return string containing field names as a list
   */
  public String toString() {
    String erg = ""; //$NON-NLS-1$
    String s = null;
    int count = 0;
    
    // Hashtable key order is unspecified, so the listing order can vary. Names are padded to eight
    // characters, eight names per line.
    for (Enumeration e = this.getFieldTableByName().keys(); e.hasMoreElements();) {
      s = (String) e.nextElement();
      while (s.length() < 8) s += " "; //$NON-NLS-1$
      erg += "\"" + s + "\" "; //$NON-NLS-1$ //$NON-NLS-2$
      if (++count == 8) {
        erg += "\n"; //$NON-NLS-1$
        count = 0;
      }
    }
    if (count != 0) erg += "\n"; //$NON-NLS-1$
    return erg;
  }
  
  public void writeExternal(ObjectOutput out) throws IOException {
    Hashtable h = this.getFieldTableByName();
    // The count comes from the name table, which add keeps the same size as the ID table.
    out.writeInt(h.size());
    FieldTableEntry e = null;
    for (Enumeration en = h.elements(); en.hasMoreElements();) {
      e = (FieldTableEntry) en.nextElement();
      out.writeUTF(e.getName());
      out.writeInt(e.getID());
      out.writeInt(e.getLength());
      out.writeInt(e.getHostType());
      out.writeChar(e.getVersionCharacter());
    }
  }
}
