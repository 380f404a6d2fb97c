/*
 * Orders GUIComboBoxItem objects by their name field using String.compareTo, so the order is
 * case-sensitive and follows character codes.
 */
package com.ibm.db2pm.pwh.uwo.control;

import java.util.Comparator;

public class GUIComboboxItemComparator
implements Comparator
{
   public static final String COPYRIGHT = 
"(C) Copyright Sample Vendor 1985, 2002.\n"; //$NON-NLS-1$

   public int compare(Object o1, Object o2)
   {
      String            o1string = null;
      String            o2string = null;

      // Any argument that is not a GUIComboBoxItem raises IllegalArgumentException, and a null
      // name raises NullPointerException. A list sorted with this comparator must therefore hold
      // only named items.
      if (o1 instanceof GUIComboBoxItem)
         o1string = ((GUIComboBoxItem)o1).name;
      else
         throw new IllegalArgumentException();
      if (o2 instanceof GUIComboBoxItem)
         o2string = ((GUIComboBoxItem)o2).name;
      else
         throw new IllegalArgumentException();

      if ((o1string == null) || (o2string == null))
         throw new NullPointerException();

      return o1string.compareTo(o2string);
   }
}
