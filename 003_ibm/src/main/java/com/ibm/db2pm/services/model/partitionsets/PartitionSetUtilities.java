/*
 * Finds the first non-deleted partition set in a model that holds exactly the same partitions as a
 * given array. Both sides are sorted by the text of each partition's toString and then compared
 * element by element with equals. The sorts happen in place, so callers see their arrays
 * reordered. PartitionComparator supplies the shared ordering for every sort here.
 */
package com.ibm.db2pm.services.model.partitionsets;

import java.util.Arrays;
import java.util.Comparator;

/**
 * This class provides methods for general use in an related to the
 * OPM partition set model.
 */
public class PartitionSetUtilities {
	
	  
	  /**
	   * Compares two <code>{@link Partition}</code> objects
	   * through their string representations. 
	   *
	   */
	  public static class PartitionComparator implements Comparator<Partition>{
		  
		  /**
		   * Shared instance, created on the first call to get() and reused after that.
		   */
		  private static PartitionComparator cThis;
		  
		  private PartitionComparator(){}
		  
		  public static PartitionComparator get(){
			  if (cThis == null){
				  cThis = new PartitionComparator();
			  }
			  return cThis;
		  }
		  
		  @Override
		  public int compare(Partition first, Partition second) {
			  // Orders by the partitions' text, not by any numeric field, so equal partitions must
			  // produce equal text for the later element-wise match to work.
			  return first.toString().compareTo(second.toString());
		  }
		  
	  }
	  
	  
	  
	  /**
	   * Rejects null arguments, then walks the model's sets in the order the model returns them
	   * and stops at the first match.
	   */
	  public static PartitionSet getPartitionSet(PartitionModel model, Partition[] partitions){
		  
		  if (model == null){
			  throw new IllegalArgumentException("model cannot be null");
		  }
		  if (partitions == null){
			  throw new IllegalArgumentException("partitions cannot be null");
		  }
		  
		  PartitionSet ret = null;
		  
		  
		  Arrays.sort(partitions, PartitionComparator.get());
		  PartitionSet[] psets = model.getPartitionSets();
		  for (PartitionSet set : psets){
			  
			  // Deleted sets are never returned, even if their partitions match.
			  if (set.isDeleted()){
				  continue;
			  }

			  Partition[] cmpParts = set.getPartitions(true);
			
			  boolean pare = containSamePartitions(partitions, cmpParts);
			  
			  if (pare){
				  ret = set;
				  break;
			  }
			  
			  
		  }
		  
		  // Stays null when no live set matches, and also when the model has no sets at all.
		  return ret;
	  }
	  
	  /**
	   * Sorts both arrays in place before comparing, so, for example, [b, a] and [a, b] both
	   * become [a, b] and give true. A null array throws NullPointerException when its length is
	   * read.
	   */
	  public static boolean containSamePartitions(Partition[] left, Partition[] right){
		  
			  boolean ret = true;
			  
			  // Checking the lengths first keeps the loop from indexing past the end of the
			  // shorter array.
			  if (left.length != right.length){
				  ret = false;
			  } else {
				  // we know now that the lengths are equal. -> check the single elements
				  Arrays.sort(left, PartitionComparator.get());
				  Arrays.sort(right, PartitionComparator.get());
				  for (int i = 0; i< left.length; i++){
					// Any position whose elements are not equal ends the check with false.
					if (!left[i].equals(right[i])){
						ret = false;
						break;
					}
				  }
			  }
			  
			  return ret;
	  }
}
