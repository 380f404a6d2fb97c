package com.ibm.db2pm.uwo.general.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * PartitionParser obtains one String and parses it into a collection of integers representing the
 * partitions contained in the string. The separator of the entries in the string is a comma. A range 
 * can be specified, as a dash-separated pair of integers.
 * <p>
 * A typical call :
 *  <code>
 * Collection partitions = PartitionParser.getPartitions("9, 8, 4-7, 10,  11-13");
 * </code>
 * This partition string will result in the following partition identifiers :
 *  <code>4,5,6,7,8,9,10,11,12,13</code>
 * <br>
 *
 */
public class PartitionParser {    
    
     private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Inc. 1985, 2009.\n";   

    /**
     * Computes a collection of partition identifiers from the specified partition string.
     * @param partitionString String the string indicating which partitions to compute. This string
     *        is an entry that specifies the desired partition identifiers as comma separated
     *        integers, or "*" for all partitions.
     * @return Collection the collection of integers (identifiers related to each partition )
     */
    public static Collection<Integer> getPartitions(String partitionString) {
    	
    	// A null string throws NullPointerException at trim. The result is ascending and free of
    	// duplicates; "2-5, 3-8" gives 2 to 8 once each.
    	ArrayList<Integer> r = null;
        StringTokenizer tokenizer;
    	
        // make sure this is not a "*" entry
        if ( ! "*".equals(partitionString.trim())) {
        	
        	HashSet<Integer> v = new HashSet<Integer>();
            
    	    try {
                tokenizer = new StringTokenizer(partitionString, ",");
                
                while (tokenizer.hasMoreElements()) {
                    String token = tokenizer.nextToken().trim();
                    StringTokenizer tokenizer2 = new StringTokenizer(token, "-");
                    // Only the first two dash-separated numbers are read, so "1-3-5" covers 1 to
                    // 3. A range whose low end exceeds its high end adds nothing. A leading dash
                    // yields a single token, so "-3" is parsed whole as -3.
                    if (tokenizer2.countTokens() > 1) {
                        // a range has been specified
                        int intLow = Integer.parseInt(tokenizer2.nextToken().trim());
                        int intHigh = Integer.parseInt(tokenizer2.nextToken().trim());
                        for (int i=intLow; i<=intHigh; i++) {
                            v.add(new Integer(i));
                        }
                    }
                    else {
                        // An empty entry, as in "1, ,2", or a trailing dash, as in "2-", throws
                        // NumberFormatException, reported below as IllegalArgumentException.
                        // Adjacent commas are skipped by the tokenizer.
                        v.add(new Integer(token));
                    }
                }
                
                // The HashSet has no order, so the values are sorted before being copied into the
                // list.
                Integer[] a = new Integer[v.size()];
                a = v.toArray(a);
                Arrays.sort(a);
                
                r = new ArrayList<Integer>(a.length);
                
                for (int i=0; i< a.length; i++)
                    r.add(a[i]);
                
                return r;
			} 
            catch (NumberFormatException e) {
				throw new IllegalArgumentException("Illegal partition string: " + partitionString); //$NON-NLS-1$
			}
   	        
        }
        else {
            // -2 stands for all partitions
            r = new ArrayList<Integer>(1);
            r.add(new Integer(-2));
        }
        
        // Reached only for "*".
        return r;
        
    }

    // developement test
    public static void main(String[] args) {
        
        // Expected result is 2, 3, 4, 5, 8, 10, 11; the spaces around "2 -5" are trimmed away.
        String test1 = "8,2 -5,11  ,10";
        String test1a = "2-5, 3-8";
        String test2 = "*";
        
        test(test1);
        test(test1a);
        test(test2);
                
    }

    // for tests
    private static void test(String t) {
        
        StringBuffer buf = new StringBuffer();
        Collection<?> parse = getPartitions(t);
        
        if (parse != null) {
            Iterator<?> iter = parse.iterator();
            while (iter.hasNext()) {
                buf.append(iter.next());
                if (iter.hasNext())
                    buf.append(", ");
            }
        }
        else {
            buf.append("Parse Test failed.");
        }
        
        System.out.println("partition parser test: " + t + " result: " + buf.toString());

    }

}
