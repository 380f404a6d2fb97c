// Stand-in for a vendor JVM's array helpers (com.ibm.jvm.ExtendedSystem), done with the JDK's
// java.lang.reflect.Array.
package com.ibm.jvm;

import java.lang.reflect.Array;

public class ExtendedSystem {

  public static Object newArray(Class<?> componentType, int length, Object near) {
    return Array.newInstance(componentType, length);
  }

  /** Returns a new array of newLength elements holding length elements of array from srcPos on. */
  public static Object resizeArray(int newLength, Object array, int srcPos, int length) {
    Object result = Array.newInstance(array.getClass().getComponentType(), newLength);
    System.arraycopy(array, srcPos, result, 0, length);
    return result;
  }
}
