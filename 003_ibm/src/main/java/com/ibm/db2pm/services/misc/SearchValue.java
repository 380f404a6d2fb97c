package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.util.Arrays;

/**
 * The SearchValue class provides some search methods for local needs.
 */
public class SearchValue {

  
  /**
   * Just a call of the static method 'binarySearch' of the predefined class 'java.util.Arrays'
   * which do a binary search in a sorted array of TODCounters.
   * This array must be sorted in increasing order, otherwise the result are undefined.
   * @param todCounterArray the array of TODCounters to search, must be sorted
   * @param key the TODCounter to search in the array
   * @return the index of the key if it is found, otherwise the value is (-(insertion point) - 1); the insertion point is defined as the point 
   * at which the key would be inserted into the array: the position of the first element greater than the key 
   * or array.length if all elements in the array are less than the specified key
   * @see java.util.Arrays
   */
  public static int searchTODCounter(TODCounter[] todCounterArray, TODCounter key) {
    // Elements are compared through their natural ordering, so TODCounter must be Comparable.
    return Arrays.binarySearch(todCounterArray, key);
  }

  
  /**
   * 
   * @param todCounterArray the array to search, must be sorted
   * @param key the TODCounter value to search in the array
   * @return the position in the array where the nearest TODCounter value could be found; first is 0`.
   */
  public static int getNearestTODCounterIndex(TODCounter[] todCounterArray, TODCounter key) {
    // do the binarySearch in the TODCounter array
    int ix = searchTODCounter(todCounterArray, key);
    if (ix < 0) {
      // the exact value of the key was not found in the array
      // so we determine the nearest smallest nearest TODCounter entry if possible
      int ip = ix*-1 -1;
      if (ip >= todCounterArray.length) {
        // A key past the last element maps to the last index. For an empty array this is -1.
        ix = todCounterArray.length -1;
      } else if (ip == 0) {
        ix = 0;
      } else {
        TODCounter c1 = todCounterArray[ip-1];
        TODCounter c2 = todCounterArray[ip];
        long l1 = c1.getValueAsCalendar().getTimeInMillis();
        long l2 = c2.getValueAsCalendar().getTimeInMillis();
        long d1 = Math.abs(key.getValueAsCalendar().getTimeInMillis()-l1);
        long d2 = Math.abs(key.getValueAsCalendar().getTimeInMillis()-l2);
        // On equal distance the smaller neighbour at ip-1 wins. For neighbours 10 and 20 ms and a
        // key of 15 ms, ip-1 is returned.
        if (d1 > d2) {
          ix = ip;
        } else {
          ix = ip -1;
        }
      }
    }
    return ix;
  }


  /**
   * 
   * @param todCounterArray the array to search, must be sorted
   * @param key the TODCounter value to search in the array
   * @return the position in the array where the nearest greater TODCounter value could be found; first is 0`.
   */
  public static int getNearestGreaterTODCounterIndex(TODCounter[] todCounterArray, TODCounter key) {
    // do the binarySearch in the TODCounter array
    int ix = searchTODCounter(todCounterArray, key);
    if (ix < 0) {
      // the exact value of the key was not found in the array
      // so we determine the nearest greater nearest TODCounter entry if possible
      int ip = ix*-1 -1;
      if (ip >= todCounterArray.length) {
        // A key past the last element returns the last index, which is then smaller than the key,
        // not greater.
        ix = todCounterArray.length -1;
      } else if (ip == 0) {
        ix = 0;
      } else {
        ix = ip;
      }
    }
    return ix;
  }

}
