package com.ibm.db2pm.pwh.qry.control;

import java.util.Comparator;

/**
 * Provides a mechanism for comparing two GUI_Query objects.
 */
public class GUI_QueryComparator implements Comparator
{
  /**
   * Compares two GUI_Query objects by their names.
   *
   * Assumptions / mandatory constraints for parameters:
   * - the param objects MUST be instances of the GUI_Query class
   * - the query objects MUST have their sort attribute filled with any object (when any sort
   *   attribute is NULL, a NullPointerException will occur)
   *
   */
  public int compare(Object o1, Object o2)
  {
    String sortValue1 = null;
    String sortValue2 = null;

    // A null or non-GUI_Query argument throws IllegalArgumentException; a null Q_NAME throws
    // NullPointerException.
    if  (o1 instanceof GUI_Query)
    {
      sortValue1 = ((GUI_Query)o1).getString("Q_NAME");
      if (o2 instanceof GUI_Query)
      {
        sortValue2 = ((GUI_Query)o2).getString("Q_NAME");
        if ((sortValue1 != null) && (sortValue2 != null))
        {
          // String.compareTo is case-sensitive by UTF-16 code unit, so "Zeta" sorts before
          // "alpha".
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
