package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

/**
 * Class to search a value in an array.
 */
public class SearchValue{

  /**
   * Binary search of a counter by its time value in a sorted array.
   * @return the index of the counter, or -(insertion point + 1) if it is not found.
   */
  public static int searchTODCounter(TODCounter[] tods, TODCounter tod){
    int low = 0, high = tods.length - 1, mid;

    long srch, n;
    // Compares by milliseconds, so tods must be sorted ascending by that time.
    srch = tod.getValueAsCalendar().getTime().getTime();
    while(low <= high){
      mid = (low + high) / 2;
      n = tods[mid].getValueAsCalendar().getTime().getTime() - srch;
      if(n < 0){
        low = mid + 1;
      }else{
        if(n > 0){
          high = mid - 1;
        }else{
          return mid;
        }
      }
    }
    // Not found always gives a negative result; for example, a value smaller than all elements
    // gives -1.
    return -(low + 1);
  }
}
