/*
 * Orders GUI_MtCategory objects by their category description text, for example when sorting a
 * category list for display.
 */
package com.ibm.db2pm.pwh.meta.control;

import java.util.Comparator;

import com.ibm.db2pm.pwh.meta.db.DBC_MtCategory;

public class GUI_MtCategoryComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    GUI_MtCategory e1 = null;
    GUI_MtCategory e2 = null;
 
    // If either argument is not a GUI_MtCategory, including null, the method throws
    // IllegalArgumentException instead of ClassCastException.
    if (o1 instanceof GUI_MtCategory) {
    	e1 = (GUI_MtCategory)o1;
       } else {
    	throw new IllegalArgumentException();
       }
     if (o2 instanceof GUI_MtCategory) {
      	e2 = (GUI_MtCategory)o2;
      } else {
      	throw new IllegalArgumentException();
      }
    
    String s1 = e1.getString(DBC_MtCategory.MC_CATEGORY_DESCRIPTION);
    String s2 = e2.getString(DBC_MtCategory.MC_CATEGORY_DESCRIPTION);
        
    // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zeta" sorts before
    // "alpha". A null description on either side throws NullPointerException.
    if (s1 != null && s2 != null)
    {
     return (s1.compareTo(s2));
    }
    throw new NullPointerException();
     				
  }

}
