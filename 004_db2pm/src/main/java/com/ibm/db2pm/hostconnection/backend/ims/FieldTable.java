/*
 * Keeps a registry of field descriptions that can be looked up either by symbolic name or by
 * numeric field id. Each added Entry is stored in two lazily created maps: one is keyed by the
 * trimmed, upper-cased name and the other by the id. addEntry keeps the two maps in step by
 * rejecting a duplicate in either map before inserting into both. Name lookups apply the same
 * normalization, so case and surrounding blanks do not matter.
 */
package com.ibm.db2pm.hostconnection.backend.ims;

import java.util.HashMap;

class FieldTable {

	//Constants
	protected static final int BINARY=1;
	protected static final int DECIMAL=2;
	protected static final int INTEGER=3;
	protected static final int SHORT=4;
	protected static final int LONG=5;	
	protected static final int CHAR=6;
	protected static final int VARCHAR=7;
	protected static final int TIME=8;
	/**
	 * addEntry accepts only values from BINARY through TIMESTAMP, so these codes must stay
	 * contiguous; a new type outside 1..9 would be rejected.
	 */
	protected static final int TIMESTAMP=9;
	
	/**
	 * Both maps hold the same Entry objects and are created on first use by the private getters,
	 * so read them only through those getters.
	 */
	private HashMap m_symbnamemap=null;
	private HashMap m_idmap=null;
	
	public FieldTable() {
		super();
	}

	public void addEntry(String symbname, String description, int fieldid, int classid, int type, int length) {
		Integer m_fieldid=new Integer(fieldid);
		String m_symbname=null;
		String m_description=null;
		
		//Type checking
		if (type<BINARY || type>TIMESTAMP) throw new IllegalArgumentException("The type has to be one of the constants");
		
		if (symbname==null) throw new IllegalArgumentException("The symbname can't be null");
		else m_symbname=symbname.trim().toUpperCase();
		if (description==null) m_description="";
		else m_description=description.trim();
		// Both duplicate checks run before either put, so a rejected call leaves neither map
		// changed; for example, adding " abc " after "ABC" fails because both normalize to ABC.
		if (getSymbnameMap().get(m_symbname)!=null) throw new IllegalArgumentException("An entry with the symbname "+m_symbname+" already exists.");
		if (getIDMap().get(m_fieldid)!=null) throw new IllegalArgumentException("An entry with the ID "+m_fieldid+" already exists.");
		
		Entry entry=new Entry(m_symbname, m_description, fieldid, classid, type, length);
		
		getSymbnameMap().put(m_symbname, entry);
		getIDMap().put(m_fieldid, entry);
		
	}
	
	public Entry getEntry(String symbname) {
		if (symbname==null) throw new IllegalArgumentException("The symbname can't be null");
		// Normalizes the name the same way addEntry does, so getEntry("abc") finds an entry added
		// as " ABC "; an unknown name returns null.
		Object result=getSymbnameMap().get(symbname.trim().toUpperCase());
		return (Entry)result;
	}

	public Entry getEntry(int m_fieldid) {
		Object result=getIDMap().get(new Integer(m_fieldid));
		return (Entry)result;		
	}
	
	public String toString() {
		StringBuffer result=new StringBuffer("FieldTable with ");
		// The name map's size equals the entry count because addEntry puts every entry into both
		// maps.
		result.append(getSymbnameMap().size());
		result.append(" entries");
		return result.toString();
	}

	
	private HashMap getSymbnameMap() {
		if (m_symbnamemap==null) m_symbnamemap=new HashMap();
		return m_symbnamemap;
	}

	private HashMap getIDMap() {
		if (m_idmap==null) m_idmap=new HashMap();
		return m_idmap;
	}

	class Entry {
		private String m_symbname=null;
		private String m_description=null;
		private int m_fieldid=0;
		private int m_classid=0;
		private int m_type=0;
		private int m_length=0;
		
		public Entry(String symbname, String description, int fieldid, int classid, int type, int length) {
			super();
			
			m_symbname=symbname;
			m_description=description;
			m_fieldid=fieldid;
			m_classid=classid;
			m_type=type;
			m_length=length;
		}

		public String getSymbname() {
			return m_symbname;
		}

		public String getDescription() {
			return m_description;
		}

		public int getFieldID() {
			return m_fieldid;
		}

		public int getClassID() {
			return m_classid;
		}

		public int getType() {
			return m_type;
		}

		public int getLength() {
			return m_length;
		}

		public String toString() {
			StringBuffer result=new StringBuffer("Field ");
			result.append(getSymbname());
			// Entries built by addEntry never carry a null description, only an empty one, which
			// this check leaves out of the text.
			if (getDescription().length()>0) {
				result.append(" (");
				result.append(getDescription());
				result.append(")");
			}
			return result.toString();
		}
		
	}
	
}
