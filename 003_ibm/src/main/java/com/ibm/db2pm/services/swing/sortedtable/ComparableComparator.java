package com.ibm.db2pm.services.swing.sortedtable;

import java.util.Comparator;

/**
 * A comparator which uses the Comparable interface.
 */
public class ComparableComparator implements Comparator
{
  /**
   * The only instance of this class
   */
  public static final ComparableComparator THIS = new ComparableComparator();

  /**
   * The private constructor is for making sure that there is only one instance of this class.
   */
  private ComparableComparator()
  {
    super();
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  @SuppressWarnings({"rawtypes", "unchecked", "cast"})
  public int compare(Object pA, Object pB)
  {
    // The left value is cast to Comparable, so a value that is not Comparable throws
    // ClassCastException. The right value goes to compareTo as it is.
    return (((Comparable) pA).compareTo(pB));
  }
}
