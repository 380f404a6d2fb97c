/*
 * Orders partitions by ascending integer ID and returns only -1, 0 or 1; a null argument fails
 * with a NullPointerException at getId.
 */
package com.ibm.db2pm.services.model.partitionsets;

import java.util.Comparator;

/**
 * <CC_DESCRIPTION>Compares two {@link Partition} objects using their ID.
 * </CC_DESCRIPTION>
 *
 */
public class PartitionComparator implements Comparator<Partition> {

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$

  public int compare(final Partition p1, final Partition p2) {
    int rc = 0;
    // Comparing directly avoids the overflow that subtracting far-apart IDs could cause. GLOBAL
    // (-2) and LOCAL (-1) sort before any ID of 0 or above.
    if (p1.getId() > p2.getId()) {
      rc = 1;
    }
    else if (p1.getId() < p2.getId()) {
      rc = -1;
    }
    else {
      rc = 0;
    }
    return rc;
  }

}
