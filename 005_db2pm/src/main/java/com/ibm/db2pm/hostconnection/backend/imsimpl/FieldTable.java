package com.ibm.db2pm.hostconnection.backend.imsimpl;

import java.util.HashMap;

/**
 * A FieldTable stores the fields of an IMS resource together with their ID's
 */
class FieldTable
{
    // some constants for a field type
    protected final static int BINARY       = 1;
    protected final static int DECIMAL      = 2;
    protected final static int INTEGER      = 3;
    protected final static int SHORT        = 4;
    protected final static int LONG         = 5;
    protected final static int CHAR         = 6;
    protected final static int VARCHAR      = 7;
    protected final static int TIME         = 8;
    protected final static int TIMESTAMP    = 9;
    
    private HashMap m_symbnamemap = null;
    private HashMap m_idmap = null;

    /**
     * Constructs a FieldTable
     */
    
    public FieldTable()
    {
    }

    /**
     * Adds an entry to the table
     *
     * @param symbname the field name
     * @param fieldid the ID of the field
     * @param classid the ID of the field class
     * @param type the field type
     * @param length the length of the field
     */
    
    public void addEntry(String symbname, int fieldid, int classid, int type, int length)
    {
        Integer nfieldid = new Integer(fieldid);
        Entry entry = null;
        if (type < BINARY || type > TIMESTAMP)
            throw new IllegalArgumentException("The type has to be one of the constants");
        if (symbname == null)
            throw new IllegalArgumentException("The symbname can't be null");
        symbname = symbname.trim().toUpperCase();
        if (getSymbnameMap().get(symbname) != null)
            throw new IllegalArgumentException(new StringBuffer().append("An entry with the symbname ").append(symbname).append(" already exists.").toString());
        if (getIDMap().get(nfieldid) != null)
            throw new IllegalArgumentException(new StringBuffer().append("An entry with the ID ").append(nfieldid).append(" already exists.").toString());
        entry = new Entry(symbname, fieldid, classid, type, length);
        getSymbnameMap().put(symbname, entry);
        getIDMap().put(nfieldid, entry);
    }

    /**
     * Returns the entry with a special symbolic name, null if it doesn't exist
     *
     * @param symbname the symbolic name of the field. This method will ignore cases.
     */
    
    public Entry getEntry(String symbname)
    {
        if (symbname == null)
            throw new IllegalArgumentException("The symbname can't be null");
        return (Entry)getSymbnameMap().get(symbname.trim().toUpperCase());
    }

    /**
     * Returns the entry with a special ID, null if it doesn't exist
     *
     * @param fieldid the ID of the field
     */
    
    public Entry getEntry(int fieldid)
    {
        return (Entry)getIDMap().get(new Integer(fieldid));
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer("FieldTable with ");
        buffer.append(getSymbnameMap().size());
        buffer.append(" entries");
        return buffer.toString();
    }
    
    // ========================= private methods =============================

    private HashMap getSymbnameMap()
    {
        if (m_symbnamemap == null)
            m_symbnamemap = new HashMap();
        return m_symbnamemap;
    }
    
    private HashMap getIDMap()
    {
        if (m_idmap == null)
            m_idmap = new HashMap();
        return m_idmap;
    }

    // ========================= inner classes =============================

    /**
     * A single entry in the field table
     */
    
    class Entry 
    {
        private String m_symbname = null;
        private int m_fieldid = 0;
        private int m_classid = 0;
        private int m_type = 0;
        private int m_length = 0;
    
        public Entry(String symbname, int fieldid, int classid, int type, int length)
        {
            m_symbname = symbname;
            m_fieldid = fieldid;
            m_classid = classid;
            m_type = type;
            m_length = length;
        }

        public String getSymbname()
        {
            return m_symbname;
        }

        public int getFieldID()
        {
            return m_fieldid;
        }

        public int getClassID()
        {
            return m_classid;
        }

        public int getType()
        {
            return m_type;
        }

        public int getLength()
        {
            return m_length;
        }

        public String toString()
        {
            return new StringBuffer().append("Field ").append(getSymbname()).toString();
        }
    }
}
