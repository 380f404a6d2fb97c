/*
 * Orders GUITreeNode objects by their user objects, compared as Strings with case-sensitive
 * String.compareTo.
 */
package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUITreeNode;

import java.util.Comparator;

public class GUITreeNodeComparator 
implements Comparator 
{
   public int compare(Object o1, Object o2) 
   {
      String            o1string = null;     
      String            o2string = null;   

      // A non-node argument raises IllegalArgumentException, a user object that is not a String
      // raises ClassCastException, and a null user object raises NullPointerException.
      if (o1 instanceof GUITreeNode)
         o1string = (String)((GUITreeNode)o1).getUserObject();
      else
         throw new IllegalArgumentException();
      if (o2 instanceof GUITreeNode)
         o2string = (String)((GUITreeNode)o2).getUserObject();
      else
         throw new IllegalArgumentException();
      
      if ((o1string == null) || (o2string == null))
         throw new NullPointerException();
      
      return o1string.compareTo(o2string);
   }
}
