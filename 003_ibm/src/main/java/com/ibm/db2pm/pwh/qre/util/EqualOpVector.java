package com.ibm.db2pm.pwh.qre.util;

import java.util.Vector;

public class EqualOpVector extends Vector {

  /**
   *  indexOf uses the equal operator instead of the equals method
   */
  public int indexOf(Object obj)
  {
    return indexOf(obj, 0);
  }

  
  /**
   *  indexOf uses the equal operator instead of the equals method
   */
  public synchronized int indexOf(Object obj, int i)
  {
    // A null argument always returns -1, even when the vector holds null elements.
    if (obj == null)
      return -1;
    for (int j = i; j < elementCount; j++)
      if (obj == elementData[j])
        return j;

    return -1;
  }
  
}
