package com.ibm.db2pm.pwh.roa.view;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * used for xlating the attributes
 */
public class XlateAtt  {

	// object state
	protected Hashtable attributes = null;
	protected Hashtable xAttributes = new Hashtable();

	/**
	 * The table is kept by reference; xlate() writes its results back into it and returns that
	 * same table.
	 */
	public XlateAtt(Hashtable attributes) {
		this.attributes = attributes;
	}


    /**
     * Translate internal representation of attributes to external representation
     * @param attkeys Vector of attribute names for which the value should be translated
     * @return Hashtable with translated NLS-Constants
     */

	public Hashtable xlate(Vector attkeys) {
		Object key = null;
		
		for(Iterator iterAttkeys = attkeys.iterator(); iterAttkeys.hasNext();) {
			key = iterAttkeys.next();
			// Each listed key must map to a non-empty String, or this throws. Only the first
			// character counts, and case matters: 'O' is upper case, 'p' and 'w' are lower case.
			char val = ((String)this.attributes.get(key)).charAt(0);
			switch (val) {
			case 'O' :
				this.attributes.put(key,ROA_NLS_CONST.ROT_COMP_OK);
				break;
			case 'p' :
				this.attributes.put(key,ROA_NLS_CONST.ROT_COMP_PROBLEM);
				break;
			case 'w' :
				this.attributes.put(key,ROA_NLS_CONST.ROT_COMP_WARNING);
				break;
			default : // No Change
				this.attributes.put(key, this.attributes.get(key));
			}
		}
		return this.attributes;
	}
	
	/**
	 * Translate internal representation of attributes to external representation
	 * @param attkeys Vector of attribute names for which the value should be translated
     * @param clusterColVector Vector of all column names
	 * @return Hashtable with translated NLS-Constants
	 */

	public Hashtable xlate(Vector attkeys, Vector clusterColVector) {
		Object key = null;
		
		for(Iterator iterAttkeys = attkeys.iterator(); iterAttkeys.hasNext();) {
			key = iterAttkeys.next();
			// Same translation as xlate(Vector); a second run on the same table reads the values
			// already translated.
			char val = ((String)this.attributes.get(key)).charAt(0);
			switch (val) {
			case 'O' :
				this.attributes.put(key,ROA_NLS_CONST.ROT_COMP_OK);
				break;
			case 'p' :
				this.attributes.put(key,ROA_NLS_CONST.ROT_COMP_PROBLEM);
				break;
			case 'w' :
				this.attributes.put(key,ROA_NLS_CONST.ROT_COMP_WARNING);
				break;
			default : // No Change
				this.attributes.put(key, this.attributes.get(key));
			}
		}
		
		String value;
		// Hashtable rejects null values, so columns without a value are skipped.
		for(Iterator iterCols = clusterColVector.iterator(); iterCols.hasNext();) {
			key = iterCols.next();
			value = (String)this.attributes.get(key);
			if (value != null) {
				this.attributes.put(key, value);
			}
		}
		
		return this.attributes;
	}

}
