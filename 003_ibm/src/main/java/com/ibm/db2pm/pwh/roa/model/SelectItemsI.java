package com.ibm.db2pm.pwh.roa.model;

/**
 * This class provides the items that are used in the 
 * select part in the select statement that is used to insert a new tuple 
 * to a ROT mark table
 */
public class SelectItemsI {

	private String selectItemsI;

	/**
	* This constructor builds the select items, prefixed by the time stamp
	* for a ROTClusterQuery
   */
	public SelectItemsI(String timeStamp, PWH_ROTClusterQuery rotClusterQuery) {

		StringBuffer buf = new StringBuffer("");
		// Only a ROTClusterQuery gets the time stamp as first item; other queries get just the
		// case product.
		if (rotClusterQuery instanceof ROTClusterQuery)
		{
	    buf.append(timeStamp);
	    buf.append(", ");
		}
		buf.append(rotClusterQuery.getCaseProduct());
		selectItemsI = buf.toString();
		// The same string is also stored in the query.
		rotClusterQuery.setSelectItemsI(buf.toString());
	
	}
	
	/** constructor
	 * 
	 */
	public SelectItemsI(PWH_ROTClusterQuery pwhRotClusterQuery)
	{
		StringBuffer buf = new StringBuffer("");
		// The leading ", " lets these items follow an existing select list.
		buf.append(", ");
    buf.append(pwhRotClusterQuery.getCaseProduct());
		selectItemsI = buf.toString();
		pwhRotClusterQuery.setSelectItemsI(buf.toString());
	}
	

  /**
   * getItems returns the items
   */
	public String getItems() { return selectItemsI; }
		
}
