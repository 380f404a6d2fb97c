package com.ibm.db2pm.pwh.control;

import java.util.Comparator;

/**
 * sort GUI_TreeNodes in alphabetic order
 */
public class GUITreeNodeComparator  implements Comparator 


{//class GUITreeComparator

/**
 * sorts GUI_TreeNodes according their userObject (alphabetic order)
 * @param o1 GUI_TreeNode of object
 * @param o2 GUI_TreeNode of object
 * @return int gt,le,eq
 * @exception IllegalArgumentException, NullPointerException
 */
public int compare(Object o1,Object o2)
{//compare
	// Both arguments must be GUITreeNodes with non-null String user objects. Otherwise this throws
	// IllegalArgumentException, NullPointerException or ClassCastException. String.compareTo is
	// case-sensitive, so "Z" sorts before "a".
	String nodeName1=null;
	String nodeName2=null;

	if (o1 instanceof GUITreeNode)
	{// try to get user Object
		nodeName1=(String)((GUITreeNode)o1).getUserObject();
		if (o2 instanceof GUITreeNode)
			{//try to get nodeObject
				nodeName2=(String)((GUITreeNode)o2).getUserObject();
				if ((nodeName1 != null) && (nodeName2 != null))
				{// do compare
					return nodeName1.compareTo(nodeName2);//String compare
				}// do compare
				else
				{//throw NullPointerEx
					throw new NullPointerException();
				}// throw NullPointerEx
		
			}//try to get nodeObject
		else
			{// not a GUITreeNode
					throw new IllegalArgumentException();
			}// not a GUITreeNode
		
	}// try to get user Object
	else
	{// not a GUITreeNode
		throw new IllegalArgumentException();
	}// not a GUITreeNode
		
	
}//compare
	



} //class GUI_TreeComparator
