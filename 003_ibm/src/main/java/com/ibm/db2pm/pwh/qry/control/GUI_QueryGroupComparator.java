package com.ibm.db2pm.pwh.qry.control;

import java.util.Comparator;

/**
 * Provides a mechanism for comparing two GUI_QueryGroup objects.
 */
public class GUI_QueryGroupComparator implements Comparator
{
  /**
   * Compares two GUI_QueryGroup objects by their names.
   *
   * Assumptions / mandatory constraints for parameters:
   * - the param objects MUST be instances of the GUI_QueryGroup class
   * - the group objects MUST have their sort attribute filled with any object (when any sort
   *   attribute is NULL, a NullPointerException will occur)
   *
   */
  public int compare(Object o1, Object o2)
  {
    String sortValue1 = null;
    String sortValue2 = null;

    // A null or non-GUI_QueryGroup argument on either side throws IllegalArgumentException.
    if  (o1 instanceof GUI_QueryGroup)
    {
      sortValue1 = ((GUI_QueryGroup)o1).getString("QG_NAME");
      if (o2 instanceof GUI_QueryGroup)
      {
        sortValue2 = ((GUI_QueryGroup)o2).getString("QG_NAME");
        // A null QG_NAME throws NullPointerException instead of sorting nulls first or last.
        if ((sortValue1 != null) && (sortValue2 != null))
        {
          // Case-sensitive String order: "Zeta" sorts before "alpha".
          return sortValue1.compareTo(sortValue2);
        }
        else
        {
          throw new NullPointerException();
        }
      }
      else
      {
        throw new IllegalArgumentException();
      }
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
}
