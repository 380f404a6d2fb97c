package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUITreeNode;

import java.util.Comparator;

/**
 * This class provides an ability to compare tree nodes based on their name.
 * The elements are represented by instances of the class GUITreeNode, whose
 * user object is the name.<p>
 * The class implements the interface java.util.Comparator.<p>
 * 
 * @see GUITreeNode
 */ 
public class GUITreeNodeComparator implements Comparator
{

	/**
	 * Constructor
	 */
	public GUITreeNodeComparator(){
    	super();
	}
  
	
	/**
	 * Compare the names of the two elements passed as parameter.
	 * Both objects passed as parameters must be instances of GUITreeNode.<p>
	 * Returns:<p>
	 * a positive value The name of the first element is greater than the name of the second element<p>
	 * 0	The name of the first element is equal to the name of the second element<p>
	 * a negative value	The name of the first element is less than the name of the second element<p>
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2){
		String nodeName1 = null;
		String nodeName2 = null;
		
		//--- check if the parameters are instances of GUITreeNode --> otherwise throw IllegalArgumentException
		if (o1 instanceof GUITreeNode){
			// The cast assumes a String user object; any other type throws ClassCastException
			// before the null check is reached.
			nodeName1 = (String)((GUITreeNode)o1).getUserObject();
			
			if (o2 instanceof GUITreeNode){
				nodeName2 = (String)((GUITreeNode)o2).getUserObject();
                //--- are the names of the elements valid objects => not null
				if ((nodeName1 != null) && (nodeName2 != null)){
					// Case-sensitive String ordering, the same rule GUIComboboxItemComparator uses
					// for combo box items.
					return nodeName1.compareTo(nodeName2);
				} else {
					// A node without a user object cannot be ordered, so sorting fails on it.
					throw new NullPointerException();
				}
			} else {
				throw new IllegalArgumentException();
			}
			
		} else {
			// Also taken for null, since instanceof is false for null.
			throw new IllegalArgumentException();
		}
		
	}

}
