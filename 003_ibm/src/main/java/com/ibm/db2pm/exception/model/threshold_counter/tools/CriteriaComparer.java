/*
 * Command-line tool that loads the threshold counter model through the UWO manager and reports
 * each counter whose criteria set differs from its old criteria set. It walks categories, then
 * their subcategories, then their counters. For each subcategory it writes a heading, and for each
 * mismatching counter a block, to a timestamped text file. The problem total goes to both the file
 * and the console. reportProblem2 gives a narrower report that lists only the criteria held by one
 * set and not the other.
 */
package com.ibm.db2pm.exception.model.threshold_counter.tools;

import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCategory;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCriteria;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdSubcategory;
import com.ibm.db2pm.services.model.XMLHandler;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class CriteriaComparer	{

	/**
	 * MessageFormat formats {0}, the current time in milliseconds, as a number, so in an English
	 * locale the name gets grouping commas, e.g. !out_1,234,567.txt.
	 */
	private static final String	OUTPUT_PATH = "!out_{0}.txt";




	public static void main(String[] args)	{

		System.out.println("\nLoad Threshold Counter from XML file");
		// Points the XML handler at the current directory before the manager instance is obtained.
		XMLHandler.configure(".\\");
		ThresholdCounterMgr mgr = ThresholdCounterMgrUwo.getInstance();

		// If the file cannot be created, the error is printed and the report goes to the console
		// instead.
		PrintStream out = System.out;
		try	{
			out = new PrintStream(new FileOutputStream(MessageFormat.format(OUTPUT_PATH, new Long(System.currentTimeMillis()))));
		}
		catch (FileNotFoundException e)	{
			System.err.println(e.toString());
			e.printStackTrace();
		}

		System.out.println("\nProcess");
		int problemCounter = 0;

		ThresholdCategory cat;
		for (Iterator catIter = mgr.getCategories().iterator(); catIter.hasNext();) {
			cat = (ThresholdCategory)catIter.next();
			ThresholdSubcategory subcat;
			for (Iterator subcatIter = cat.getSubcategories().iterator(); subcatIter.hasNext();) {
				subcat = (ThresholdSubcategory)subcatIter.next();
				out.println("\n" + cat.getLabel() + " - " + subcat.getLabel());
				ThresholdCounter counter;
				for (Iterator counterIter = subcat.getCounters().iterator(); counterIter.hasNext();) {
					counter  = (ThresholdCounter)counterIter.next();
					// Set.equals compares contents, so a counter is reported only when the two
					// sets hold different elements, not when they merely iterate in a different
					// order.
					if (! counter.getCriterias().equals(counter.getOldCriterias()))	{
						problemCounter += reportProblem(counter, out, "    ");
					}
				}
			}
		}

		out.println("\n" + problemCounter + " Problems found.");

		// Closes only a file stream; System.out stays open for the console messages that follow.
		if (out != System.out	)	{
			out.close();
		}

		System.out.println("\n" + problemCounter + " Problems found.");
		System.out.println("\nExit.");
		// Ends with status 0 however many problems were found.
		System.exit(0);


	}


	/**
	 * Prints the counter name and label, with a DELTA mark for delta counters, then both criteria
	 * lists by label, each entry followed by a comma. Always returns 1, which main adds to its
	 * problem total.
	 */
	private static int reportProblem(ThresholdCounter pCounter, PrintStream out, String inset)	{
		out.print("\n" + inset + "Counter: " + pCounter.getName() + " - " + pCounter.getLabel());
		if (pCounter.isDeltaCounter())	{
			out.print(" - DELTA");
		}
		out.println();
		out.print(inset + "NEW CounterCrits: ");
		ThresholdCriteria crit; 
		Iterator iter = pCounter.getCriterias().iterator();
		while (iter.hasNext())	{
			crit = (ThresholdCriteria)iter.next();
			out.print(crit.getLabel() + ", ");
		}
		out.print("\n" + inset + "OLD SubcatCrits.: ");
		iter = pCounter.getOldCriterias().iterator();
		while (iter.hasNext())	{
			crit = (ThresholdCriteria)iter.next();
			out.print(crit.getLabel() + ", ");
		}
		out.println();
		return 1;
	}


	/**
	 * Works on copies of both sets and removes from both copies every criterion found in both
	 * sets. contains and remove follow TreeSet ordering, which for criteria means by number.
	 * Example: new {A,B,C} and old {B,D} leave {A,C} and {D}. The casts require both getters to
	 * return TreeSets.
	 */
	private static int reportProblem2(ThresholdCounter pCounter, PrintStream out, String inset)	{

		// create new lists containing the incompatible criterias
		Set ccs = (Set) ((TreeSet)pCounter.getCriterias()).clone();
		Set scs = (Set) ((TreeSet)pCounter.getOldCriterias()).clone();
		ThresholdCriteria cc;
		ThresholdCriteria sc;

		// remove the compatible criterias..
		Iterator ccIter = pCounter.getCriterias().iterator();
		while (ccIter.hasNext())	{
			cc = (ThresholdCriteria)ccIter.next();
			if (pCounter.getOldCriterias().contains(cc))	{
				ccs.remove(cc);
				scs.remove(cc);
			}
		}

		Iterator scIter = pCounter.getOldCriterias().iterator();
		while (scIter.hasNext())	{
			sc = (ThresholdCriteria)scIter.next();
			if (pCounter.getCriterias().contains(sc))	{
				scs.remove(sc);
				ccs.remove(sc);
			}
		}

		// Return if no incompatible criterias are left
		if (ccs.size() <= 0)	{
			return 0;
		}


		// Write out the incompatible criterias
		out.println("\n" + inset + "Counter: " + pCounter.getLabel());
		out.print(inset + "CounterCrits: ");
		Iterator iter = ccs.iterator();
		while (iter.hasNext())	{
			cc = (ThresholdCriteria)iter.next();
			out.print(cc.getLabel() + ", ");
		}
		out.print("\n" + inset + "SubcatCrits.: ");
		iter = scs.iterator();
		while (iter.hasNext())	{
			sc = (ThresholdCriteria)iter.next();
			out.print(sc.getLabel() + ", ");
		}
		out.println();
		return 1;
	}


}
