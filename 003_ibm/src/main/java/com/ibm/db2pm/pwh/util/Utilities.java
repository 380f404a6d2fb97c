/*
 * Static helpers for the warehouse GUI: checking time-of-day values given as "hh:mm:ss" strings or
 * as hour, minute, second arrays, loading and formatting resource-bundle messages, building
 * GridBagConstraints in one call, and converting partition ids between arrays and comma-separated
 * strings. The string form of isTimeBetween checks all three inputs with validateTimeString before
 * parsing them, and parsePartitionListString reads back what createPartitionListString writes.
 */
package com.ibm.db2pm.pwh.util;

import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionComparator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilities
{
	/**
	 * Each field needs exactly two digits, so "7:05:00" fails the pattern. A matching string is
	 * then range-checked, e.g. "24:00:00" returns false and "23:59:59" returns true.
	 */
	public static boolean validateTimeString(String time)
		{
			Pattern pattern= Pattern.compile("\\d\\d:\\d\\d:\\d\\d");
			Matcher matcher = pattern.matcher(time);
			
			if(!matcher.matches())
				return false;
			
			int hour = Integer.valueOf(time.substring(0,2));
    	    int min = Integer.valueOf(time.substring(3,5));
    	    int sec = Integer.valueOf(time.substring(6));
    	    
    	    if(hour>23 || min>59 || sec > 59)
  			     return false;
    	    
			return true;
		}
  
    /**
     * Bounds are inclusive, and an invalid string in any argument gives false, which also keeps
     * Time.valueOf from throwing. From "08:00:00" to "18:00:00", "18:00:00" passes but "18:00:01"
     * does not. A minimum later than the maximum lets nothing pass.
     */
    public static boolean isTimeBetween(String strTime,String strMinTime, String strMaxTime)
    {
	    boolean result = false;
	    if(validateTimeString(strTime)&& validateTimeString(strMaxTime) && validateTimeString(strMinTime))
	    {	    	  		    	
		    Time time = Time.valueOf(strTime);
		    Time maxTime = Time.valueOf(strMaxTime);
		    Time minTime = Time.valueOf(strMinTime);
		    
		    result = true;
		    if(time.compareTo(minTime)<0 || time.compareTo(maxTime)>0)
		       result  = false;
	    }
	return result;	  	
    }
	
	/**
	 *   returns the text for core message
	 */
	public static String getMsgText(String propertyFileName, int msgId) 
	{
		// Reads the key "MSG_" plus the id, e.g. 42 reads "MSG_42"; a missing bundle or key throws
		// MissingResourceException.
		ResourceBundle bundle = ResourceBundle.getBundle(propertyFileName);		    			
		return bundle.getString("MSG_" + msgId);
	}
	
	/**
	 *   returns the text for core message with msgArgs
	 */
	public static String getMsgText(String propertyFileName, int msgId, Object[] msgArgs) 
	{
		String msgText = Utilities.getMsgText(propertyFileName, msgId);
		// Null arguments return the raw text without going through MessageFormat, so placeholders
		// like {0} stay as written.
		if(msgArgs != null)
		{
			msgText = MessageFormat.format(msgText,msgArgs); 
		}
		return msgText;
    }
	
	 public static  GridBagConstraints createGridBagConstraints(int gridx,
			 												int gridy,
															int ipadx,
															int ipady,
															int gridwidth,
															int anchor,
															int fill,
															double weightx,
															double weighty,
															Insets insets)
	{
		   GridBagConstraints constraint = new GridBagConstraints();
		   constraint.gridx = gridx;
		   constraint.gridy = gridy;
		   constraint.ipadx = ipadx;
		   constraint.ipady = ipady;
		   constraint.gridwidth = gridwidth;
		   constraint.anchor = anchor;
		   constraint.fill = fill ;
		   constraint.weightx = weightx;
		   constraint.weighty = weighty;
		   constraint.insets = insets;
		   return constraint;
	}
	 
	
	/**
	 * Turns the first three entries of each array into seconds since midnight, e.g. {1,2,3} gives
	 * 3723, then compares inclusively; the entries are not range-checked.
	 */
	public static boolean isTimeBetween(int[] time, int[] minTime, int[] maxTime)
	{
		
		boolean result = true;
	        		  
		int minimum = minTime[0]*60*60 + minTime[1]*60 + minTime[2];
		int maximum = maxTime[0]*60*60 + maxTime[1]*60 + maxTime[2];
		int current = time[0] * 60 * 60 + time[1]* 60 + time[2];
		if( ((current < minimum) || ( current > maximum)) )
		{
			result = false;
		}
		return result;
	}
	
	
	/**
	 * Splits on commas and spaces, drops tokens that do not parse as integers and merges
	 * duplicates, so "1, 2,,3 x 2" yields {1, 2, 3}.
	 */
	public static HashSet<Integer> parsePartitionListString(String partitionList)
	{
		HashSet<Integer> idSet = new HashSet<Integer>(8);
		int id = 0;
		
		StringTokenizer tokenizer = new StringTokenizer(partitionList, ", ");
		while(tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			try
			{
				id = Integer.parseInt(token);
				
				idSet.add(new Integer(id));
			}
			catch(Exception e)
			{		
			}
		}
				
		return idSet;
	}
	
	/**
	 * Joins the ids with commas and no spaces, e.g. 0, 3, 5 give "0,3,5"; an empty array gives "".
	 */
	public static String createPartitionListString(Partition[] p)
	{
		StringBuffer list = new StringBuffer("");
		int count = p.length;
		
		if(count > 0)
		{
			list = list.append(String.valueOf(p[0].getId()));
		}
		
		for(int i = 1; i < p.length; i++)
		{
			list = list.append("," + String.valueOf(p[i].getId()));
		}
			
		return list.toString();
	}
	
	/**
	 * Builds a new array without the entries that share Partition.GLOBAL's id, sorted as
	 * PartitionComparator orders them; the input array keeps its order.
	 */
	public static  Partition[] removePartitionGlobal(Partition[] partitions)
	{	
		Vector<Partition> pVector = new Vector<Partition>(partitions.length);
		
		for(int i = 0; i < partitions.length; i++)
		{
			if(partitions[i].getId() != Partition.GLOBAL.getId())
			{
				pVector.add(partitions[i]);
			}
		}
		int nofPartition = pVector.size();
		
		Collections.sort(pVector, new PartitionComparator());
		
		Partition[] filteredPartition = new Partition[nofPartition];
		
		for(int i = 0; i < nofPartition; i++)
		{
				filteredPartition[i] =  pVector.get(i);
		}
		return filteredPartition;
	}
}
