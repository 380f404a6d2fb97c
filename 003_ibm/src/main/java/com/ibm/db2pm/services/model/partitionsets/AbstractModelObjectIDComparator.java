package com.ibm.db2pm.services.model.partitionsets;

import java.util.Comparator;

/**
 * A comparator that checks the model based IDs of the objects. The objects have
 * to be instances of {@link AbstractModelObject}.
 */
public class AbstractModelObjectIDComparator 
  implements Comparator<AbstractModelObject>
{

  private final static String COPYRIGHT = new String ("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

  /**
   * Implements the compare method from the Comparator interface to compare 
   * two objects. The implementation has to fulfill some restrictions, that 
   * can be found in the javadoc of the implemented interface. This 
   * implementation is very simple and compares only the  IDs of the model-based 
   * objects. A call of this method is <code>c.compare (a1,a2)</code>
   *
   * @param a1 Representation of the first object.
   * @param a2 Representation of the second object.
   *
   * @return <TABLE width=600 cellspacing=0 border=0>
   *         <TR cellspacing=0><TD>&gt; 0</TD><TD>The first object should be sorted behind the second object, i.e. a1 has a greater ID than a2.</TD></TR>
   *         <TR cellspacing=0><TD>= 0</TD><TD>Both objects are equal, i.e. have the same ID.</TD></TR>
   *         <TR cellspacing=0><TD>&lt; 0</TD><TD>The second object should be sorted behind the first object, i.e. a2 has a greater ID than a1.</TD></TR>
   *         </TABLE>
   */
  public int compare (final AbstractModelObject a1, final AbstractModelObject a2)
  {
    int rc = 0;
    // explicit comparison avoids an integer overflow for IDs far apart
    rc = (a1.getId () < a2.getId ()) ? -1 : ((a1.getId () == a2.getId ()) ? 0 : 1);
    // This orders ascending by ID, so temporary IDs sort before any ID above -999, and a
    // DummyModelObject (Integer.MAX_VALUE) sorts last. A result of 0 only means equal IDs while
    // equals may still be false, so a sorted set using this comparator keeps one object per ID.
    // Null arguments throw NullPointerException.
    return rc;
  }      

}


// ------------------------------------------------------------------------------------------
