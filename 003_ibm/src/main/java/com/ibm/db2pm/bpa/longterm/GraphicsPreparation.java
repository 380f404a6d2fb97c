/*
 * Turns parsed statistics files into chart frames for a long-term analysis and can export a frame
 * to HTML. Input is a map from File to a TreeMap array: slots 0 and 1 hold DB2Bufferpool or
 * DB2Object records, and slot 2 holds the DB2System record with the recording begin and end
 * stamps. The constraints map supplies timeframe_from, timeframe_to, systemName, counters, objects
 * and graphicName. Each generateFrameFor method builds view elements, creates the frame, calls
 * cutUnreqiredBPDs to null out unwanted files, turns counters into per-minute rates or hit and
 * miss percentages, then groups and averages them into DataSnapshot lists for the frame.
 * generateHTML must follow one of these methods, since it exports the frame they store; dayFrom
 * and monthFrom are walked by calculateNextDay and reset by initialize.
 */
package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.DB2Bufferpool;
import com.ibm.db2pm.bpa.parser.DB2Object;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GraphicsPreparation {

	/**
	 * Filtering and labelling inputs: the timeframe_from and timeframe_to Calendars, systemName,
	 * the counters and objects lists, and graphicName. initialize needs both timeframe entries.
	 */
	HashMap constraints;

	/**
	 * Keys are File objects mapped to TreeMap arrays. cutUnreqiredBPDs replaces the value of a
	 * rejected file with null, and every later pass skips null values and keys that are not File.
	 */
	HashMap allInputData;

	/**
	 * Set only by the three-argument constructor; the getConfiguration methods read the analysis
	 * type from it.
	 */
	ConstraintHandler constraintsH;

	DataViewConfiguration conf = new DataViewConfiguration();

	/**
	 * Value records appended by setValues and read by the sort methods. Nothing in this class
	 * empties it, so it accumulates over calls on one instance.
	 */
	ArrayList allvalues = new ArrayList();

	BpaMainFrame bpaMainFrame = null;

	/**
	 * Set by each generateFrameFor method and exported by generateHTML.
	 */
	DataViewInternalFrame frame = null;

	/**
	 * Working stamps of cutUnreqiredBPDs. Each pass resets them to a very early date and then
	 * replaces them with the file's parsed begin and end.
	 */
	Calendar begin = Calendar.getInstance();

	Calendar end = Calendar.getInstance();

	/**
	 * from, to and the week, weekday, day and month fields below are filled by initialize from the
	 * timeframe constraints.
	 */
	Calendar from;

	Calendar to;

	int weekFrom;

	int weekTo;

	int weekdayFrom;

	int weekdayTo;

	/**
	 * dayFrom and monthFrom also serve as a moving date for the daily view. calculateNextDay
	 * advances them, so initialize is called again to put them back to the start day.
	 */
	int dayFrom;

	int dayTo;

	int monthFrom;

	int monthTo;

	/**
	 * Day span of the timeframe as computed by differenceInDays; the daily view makes diffDays + 1
	 * day columns from it.
	 */
	int diffDays;

	/**
	 * End stamps of the continuous view's snapshots, sorted in place by sortAllEndDates through
	 * compare.
	 */
	private java.util.ArrayList allEndDates = null;

	/**
	 * Cursor of compare's sort. It starts at 0 and is left wherever the sort stopped.
	 */
	private int x_timer = 0;

	/**
	 * HTML file chosen by generateHTML; url holds its URL.
	 */
	private File temp = null;

	private URL url;


	/**
	 * English keys used by sortAllValuesforWeeklyView, in Monday-to-Sunday order. NLS_DAY_NAMES
	 * gives the displayed label for the same index.
	 */
	private static String daynames[] = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

	/**
	 * Localized day labels, loaded once when the class initialises. Index n must name the same day
	 * as daynames[n].
	 */
	private static String NLS_DAY_NAMES[] = { NLS.NLSB1.getString("BPA_LTA_DAYS_MON"), NLS.NLSB1.getString("BPA_LTA_DAYS_TUE"),
			NLS.NLSB1.getString("BPA_LTA_DAYS_WED"), NLS.NLSB1.getString("BPA_LTA_DAYS_THU"), NLS.NLSB1.getString("BPA_LTA_DAYS_FRI"),
			NLS.NLSB1.getString("BPA_LTA_DAYS_SAT"), NLS.NLSB1.getString("BPA_LTA_DAYS_SUN") };

	/**
	 * Instantiates a new GraphicsPreparation. 
	 * @param constraints
	 * @param allInputData
	 */
	public GraphicsPreparation(HashMap constraints, HashMap allInputData) {
		// A shallow copy. Nulling entries in cutUnreqiredBPDs leaves the caller's map unchanged,
		// while the TreeMap arrays stay shared.
		this.allInputData = new HashMap(allInputData);
		// constraintsH stays null with this constructor. The getConfiguration methods, and the
		// generateFrameFor methods built on them, need the other constructor.
		this.constraints = constraints;
		initialize();
	}

	/**
	 *  Instantiates a new GraphicsPreparation.
	 * @param constraintsH
	 * @param allInputData
	 * @param bpaMainFrame
	 */
	public GraphicsPreparation(ConstraintHandler constraintsH, HashMap allInputData,
			BpaMainFrame bpaMainFrame) {
		this.allInputData = new HashMap(allInputData);
		this.constraintsH = constraintsH;
		// Both are kept: the map drives filtering and labels, and the handler names the chart
		// configuration.
		this.constraints = constraintsH.getConstraints();
		this.bpaMainFrame = bpaMainFrame;
		initialize();
	}

	/**
	 * Derives the week, weekday, day, month and day span of the chosen timeframe from the
	 * constraints. generateFrameForDailyView calls it again after each walk with calculateNextDay,
	 * to put dayFrom and monthFrom back to the start date.
	 */
	private void initialize() {
		// Both timeframe entries must be Calendars; a missing one throws a NullPointerException at
		// the first get.
		this.from = (Calendar) constraints.get("timeframe_from");
		this.to = (Calendar) constraints.get("timeframe_to");
		weekFrom = from.get(Calendar.WEEK_OF_YEAR);
		weekTo = to.get(Calendar.WEEK_OF_YEAR);
		weekdayFrom = from.get(Calendar.DAY_OF_WEEK);
		weekdayTo = to.get(Calendar.DAY_OF_WEEK);
		dayFrom = from.get(Calendar.DAY_OF_MONTH);
		dayTo = to.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so one is added. calculateNextDay and the daily-view
		// labels work with these one-based month numbers.
		monthFrom = from.get(Calendar.MONTH) + 1;
		monthTo = to.get(Calendar.MONTH) + 1;
		diffDays = differenceInDays(from, to);
	}

	/**
	 * Transform String date into Calendar.
	 * @param date
	 * @return Calendar
	 */
	public Calendar convertStringToCalendar(String date) {
		// Fields start at 0, so a failed parse still yields a Calendar. Fixed positions are read:
		// year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15, second 17-18; the characters
		// between them are ignored. For example "2004-11-05 13:41:09" gives 5 November 2004,
		// 13:41:09.
		int year = 0, month = 0, day = 0, hour = 0, minute = 0, sec = 0;
		// A NumberFormatException is printed and parsing stops, so later fields stay 0. A string
		// shorter than 19 characters throws StringIndexOutOfBoundsException, which is not caught
		// here.
		try {
			year = Integer.parseInt(date.substring(0, 4));
			month = Integer.parseInt(date.substring(5, 7));
			// Calendar months are zero-based, so the parsed 11 becomes 10, November.
			month--;
			day = Integer.parseInt(date.substring(8, 10));
			hour = Integer.parseInt(date.substring(11, 13));
			minute = Integer.parseInt(date.substring(14, 16));
			sec = Integer.parseInt(date.substring(17, 19));
		} catch (NumberFormatException e) {
			System.out.println(e);
		}
		Calendar newDate = Calendar.getInstance();
		// clear() zeroes the milliseconds and all other fields, so two stamps parsed from the same
		// text give equal Calendars. The continuous view relies on this when it uses end stamps as
		// HashMap keys.
		newDate.clear();
		newDate.set(year, month, day, hour, minute, sec);
		return newDate;
	}

	/**
	 * Get configuration for bar chart.
	 * @return conf
	 */
	public DataViewConfiguration getConfigurationBarChart() {
		// Returns a new configuration on each call. The name is the analysis type from
		// constraintsH, so this needs the three-argument constructor.
		DataViewConfiguration conf = new DataViewConfiguration();
		conf.setName(constraintsH.getAnalyseTyp());
		conf.setChartType(10);
		conf.setDisplayType(1);
		conf.setSelected(90);
		conf.setShowScale(true);
		conf.setShowGrid(false);
		conf.setShowRuler(false);
		conf.setShowTotals(false);
		conf.getThreshold().setType(23);
		return conf;
	}

	/**
	 * Get configuration for line chart.
	 * @return conf
	 */
	public DataViewConfiguration getConfigurationLineChart() {
		// Same settings as the bar chart except the chart type, plus a threshold value. Used by
		// the weekly, daily and continuous views.
		DataViewConfiguration conf = new DataViewConfiguration();
		conf.setName(constraintsH.getAnalyseTyp());
		conf.setChartType(11);
		conf.setDisplayType(1);
		conf.setSelected(90);
		conf.setShowScale(true);
		conf.setShowGrid(false);
		conf.setShowRuler(false);
		conf.setShowTotals(false);
		conf.getThreshold().setType(23);
		conf.getThreshold().setValue(5000);
		return conf;
	}

	/**
	 * Get configuration for pie chart.
	 * @return conf
	 */
	public DataViewConfiguration getConfigurationPieChart() {
		// Differs from the bar chart in chart type and display type; only
		// generateFrameForDistributionPieChart uses it.
		DataViewConfiguration conf = new DataViewConfiguration();
		conf.setName(constraintsH.getAnalyseTyp());
		conf.setChartType(12);
		conf.setDisplayType(4);
		conf.setSelected(90);
		conf.setShowScale(true);
		conf.setShowGrid(false);
		conf.setShowRuler(false);
		conf.setShowTotals(false);
		conf.getThreshold().setType(23);
		return conf;
	}

	/**
	 * This class contains a value with its counter, object, week, count, hour and date.
	 */
	public class Value {

		/**
		 * Counter name taken from the constraints list, either hit_ratio, miss_ratio or a record
		 * field read with get.
		 */
		String counter;

		/**
		 * Calendar DAY_OF_WEEK numbering, 1 for Sunday to 7 for Saturday, as set by the value
		 * builders.
		 */
		int weekday;

		/**
		 * WEEK_OF_YEAR of the slot, advanced by the value builders when the weekday wraps.
		 */
		int week;

		/**
		 * bufferpool_id or pageset_qual of the record the value came from.
		 */
		String object;

		/**
		 * Rate per minute of the recording span, or a percentage for hit_ratio and miss_ratio.
		 */
		double count;

		/**
		 * Hour slot: setValues uses 0 to 24 and setValuesForDailyView uses 0 to 23.
		 */
		int hour;

		/**
		 * Recording begin of the file. All values built from one file share this same Calendar
		 * object.
		 */
		Calendar date;

		/**
		 * Instantiates a new Value.
		 */
		public Value() {
		}

		/**
		 * Instantiates a new Value.
		 * @param counter
		 * @param weekday
		 * @param week
		 * @param object
		 * @param count
		 */
		public Value(String counter, int weekday, int week, String object, double count) {
			this.counter = counter;
			this.weekday = weekday;
			this.week = week;
			this.object = object;
			this.count = count;
			// No date is set here, so toString fails until setDate or the seven-argument set is
			// called.
			this.hour = 0;
		}

		/**
		 * Instantiates a new Value.
		 * @param counter
		 * @param weekday
		 * @param week
		 * @param object
		 * @param count
		 * @param hour
		 * @param date
		 */
		public Value(String counter, int weekday, int week, String object, double count, int hour, Calendar date) {
			this.counter = counter;
			this.weekday = weekday;
			this.week = week;
			this.object = object;
			this.count = count;
			this.hour = hour;
			this.date = date;
		}

		/**
		 * Set the value's counter, object, week, count and hour.
		 * @param counter
		 * @param weekday
		 * @param week
		 * @param object
		 * @param count
		 */
		public void set(String counter, int weekday, int week, String object, double count) {
			this.counter = counter;
			this.weekday = weekday;
			this.week = week;
			this.object = object;
			this.count = count;
			this.hour = 0;
		}

		/**
		 * Set the value's counter, object, week, count, hour, and date.
		 * @param counter
		 * @param weekday
		 * @param week
		 * @param object
		 * @param count
		 * @param hour
		 * @param date
		 */
		public void set(String counter, int weekday, int week, String object, double count, int hour, Calendar date) {
			this.counter = counter;
			this.weekday = weekday;
			this.week = week;
			this.object = object;
			this.count = count;
			this.hour = hour;
			this.date = date;
		}

		/**
		 * String with counter, date, weekday, week, object, count and hour.
		 * @return
		 */
		public String toString() {
			// date must be set, since date.toString() is called on it.
			String result = "Counter: " + counter + ", Date: " + date.toString() + ", Weekday: " + weekday + ", Week: " + week
					+ ", Object: " + object + ", Count: " + count + ", Hour: " + hour;
			return result;
		}

		/**
		 * Get count of the value.
		 * @return count
		 */
		public double getCount() {
			return count;
		}

		/**
		 * Get counter of the value.
		 * @return counter
		 */
		public String getCounter() {
			return counter;
		}

		/**
		 * Get object of the value.
		 * @return object
		 */
		public String getObject() {
			return object;
		}

		/**
		 * Get week of the value.
		 * @return week
		 */
		public int getWeek() {
			return week;
		}

		/**
		 * Get weekday of the value.
		 * @return weekday
		 */
		public int getWeekday() {
			return weekday;
		}

		/**
		 * Get hour of the value.
		 * @return hour
		 */
		public int gethour() {
			return hour;
		}

		/**
		 * Get date of the value.
		 * @return date
		 */
		public Calendar getDate() {
			return date;
		}

		/**
		 * Set count of the value.
		 * @param count
		 */
		public void setCount(double count) {
			this.count = count;
		}

		/**
		 * Set counter of the value.
		 * @param counter
		 */
		public void setCounter(String counter) {
			this.counter = counter;
		}

		/**
		 * Set object of the value.
		 * @param object
		 */
		public void setObject(String object) {
			this.object = object;
		}

		/**
		 * Set week of the value.
		 * @param week
		 */
		public void setWeek(int week) {
			this.week = week;
		}

		/**
		 * Set weekday of the value.
		 * @param weekday
		 */
		public void setWeekday(int weekday) {
			this.weekday = weekday;
		}

		/**
		 * Set hour of the value.
		 * @param hour
		 */
		public void sethourFrom(int hour) {
			this.hour = hour;
		}

		/**
		 * Set date of the value.
		 * @param date
		 */
		public void setDate(Calendar date) {
			this.date = date;
		}
	}

	/**
	 * Compare two calendars.
	 * @param cal1
	 * @param cal2
	 */
	private void compare(Calendar cal1, Calendar cal2) {
		// Sorts allEndDates ascending by recursion. x_timer marks the pair under test: an ordered
		// pair moves the cursor on, and an unordered pair is swapped while the cursor steps back
		// one place. For [C, A, B] with A<B<C: swap to [A, C, B], A<C passes, C and B swap, the
		// cursor steps back, then A<B and B<C end at the last index.
		if (cal1.before(cal2)) {
			x_timer = x_timer + 1;
			// The last index is reached only after every pair up to it has been found in order.
			if (x_timer == allEndDates.size() - 1) {
				return;
			}
			// Every comparison is one more nested call, so stack depth grows with the number of
			// comparisons.
			compare((Calendar) allEndDates.get(x_timer), (Calendar) allEndDates.get(x_timer + 1));
		} else {
			// Equal neighbours are not before each other and also take this branch, so the entries
			// must be distinct. The continuous view ensures this with its hashMap check.
			Calendar calNew1 = Calendar.getInstance();
			calNew1.clear();
			// The new Calendar is built with clear() and the same fields as cal2, so it equals
			// cal2. It still finds the stamp stored under cal2 in the continuous view's hashMap.
			calNew1
					.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH), cal2
							.get(Calendar.HOUR_OF_DAY), cal2.get(Calendar.MINUTE), cal2.get(Calendar.SECOND));
			if (allEndDates != null) {
				// The swap removes and adds at the same index, keeping the list size. Position
				// x_timer gets the copy of cal2, and x_timer+1 gets cal1.
				this.allEndDates.remove(x_timer);
				this.allEndDates.add(x_timer, calNew1);
				this.allEndDates.remove(x_timer + 1);
				this.allEndDates.add(x_timer + 1, cal1);
			}
			// Stepping back compares the moved element with its new left neighbour. At index 0
			// there is none, so the cursor stays.
			if (x_timer != 0) {
				x_timer = x_timer - 1;
			}
			compare((Calendar) allEndDates.get(x_timer), (Calendar) allEndDates.get(x_timer + 1));
		}
	}

	/**
	 * Sort all end dates of buffer pool datas.
	 * @return all end dates (sorted)
	 */
	public ArrayList sortAllEndDates() {
		// Sorts only when there are two or more dates. It must be called after
		// generateFrameForContinouseView has filled allEndDates, and it returns that same list.
		if (allEndDates.size() > 1) {
			compare((Calendar) allEndDates.get(x_timer), (Calendar) allEndDates.get(x_timer + 1));
		}
		return allEndDates;
	}

	/**
	 * Cut all buffer pool datas which date not lies within the timeframe of user's choice.
	 */
	public void cutUnreqiredBPDs() {
		java.util.TreeMap[] tm;
		// A file is marked unwanted by storing null for it. Setting the value of an existing key
		// does not change the map's structure, so the key-set iterator keeps working.
		Set allBPDs = allInputData.keySet();
		Iterator iterator = allBPDs.iterator();
		Object object = null;
		File file = null;
		while (iterator.hasNext()) {
			object = iterator.next();
			// Keys that are not File objects are left as they are.
			if (!(object instanceof File)) {
				continue;
			}
			file = (File) object;
			tm = (java.util.TreeMap[]) allInputData.get(file);
			if (tm != null) {
				// Files without system records are dropped, since every later pass reads the begin
				// and end stamps from slot 2.
				if (tm[2] == null) {
					allInputData.put(file, null);
					continue;
				}
				Collection c = tm[2].values();
				Iterator iter = c.iterator();
				Object temp = null;
				// Only the first system record is used. An empty slot 2 returns from the whole
				// method, so files after it in iteration order are not checked.
				if (iter.hasNext()) {
					temp = iter.next();
				} else {
					return;
				}
				DB2System system = (DB2System) temp;
				// Resets the working stamps to a date far before any parsed stamp; set is lenient
				// by default. The parsed begin and end therefore always replace them.
				this.begin.set(0, 0, 0, 0, 0);
				this.end.set(0, 0, 0, 0, 0);
				Calendar endM = convertStringToCalendar(system.end_rec_tstamp);
				Calendar beginM = convertStringToCalendar(system.begin_rec_tstamp);
				if (begin.before(beginM)) {
					begin = beginM;
				}
				if (end.before(endM)) {
					end = endM;
				}
				// These locals shadow the fields of the same names.
				Calendar from = (Calendar) constraints.get("timeframe_from");
				Calendar to = (Calendar) constraints.get("timeframe_to");
				// The three tests are independent, so a file can be marked and traced more than
				// once. A file is kept only if it comes from systemName and its recording overlaps
				// the timeframe. Example: a timeframe of 1 to 7 March keeps a file recorded 28
				// February to 2 March but drops one that ends on 28 February.
				if (!system.subsystem_id.equals(constraints.get("systemName"))) {
					allInputData.put(file, null);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, file+" is cut because of the system name ("+system.subsystem_id+")");
				}
				if (begin.after(to)) {
					allInputData.put(file, null);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, file+" is cut because of the begin date ");
				}
				if (end.before(from)) {
					allInputData.put(file, null);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, file+" is cut because of the end date ");
				}
			}
		}
	}

	/**
	 * Calculate the number of days between two calendar dates.
	 * @param start
	 * @param end
	 * @return difference in days
	 */
	public int differenceInDays(Calendar start, Calendar end) {
		// Counts days by day-of-month and month only; hours and years are not looked at. Equal day
		// numbers give 0.
		int diff = 0;
		if (start.get(Calendar.DAY_OF_MONTH) == end.get(Calendar.DAY_OF_MONTH)) {
			return diff;
		} else {
			if (start.get(Calendar.MONTH) == end.get(Calendar.MONTH)) {
				// Same month: end day minus start day, counted one by one. An end day below the
				// start day gives 0. Example: the 10th to the 13th gives 3.
				for (int startDay = start.get(Calendar.DAY_OF_MONTH); startDay < end.get(Calendar.DAY_OF_MONTH); startDay++) {
					diff++;
				}
				return diff;
			} else {
				// Different months: the assumed length of the start month comes from its
				// zero-based number. An even month below 8 gives 30 minus the start day plus the
				// end day; for example, MONTH 0 from the 30th to the 2nd gives 2. An even month
				// from 8 up uses 31.
				if (start.get(Calendar.MONTH) < 8) {
					if (start.get(Calendar.MONTH) == 2) {
						diff = 28 - start.get(Calendar.DAY_OF_MONTH) + end.get(Calendar.DAY_OF_MONTH);
					}
					if (start.get(Calendar.MONTH) % 2 == 0) {
						diff = 30 - start.get(Calendar.DAY_OF_MONTH) + end.get(Calendar.DAY_OF_MONTH);
					}
				} else {
					if (start.get(Calendar.MONTH) % 2 == 0) {
						diff = 31 - start.get(Calendar.DAY_OF_MONTH) + end.get(Calendar.DAY_OF_MONTH);
					}
				}
			}
		}
		return diff;
	}

	/**
	 * Calculate the number of minutes between two calendar dates.
	 * @param start
	 * @param end
	 * @return difference in minutes
	 */
	public int differenceInMinutes(Calendar start, Calendar end) {
		// Adds the minutes left in the start day, the full days between, and the minutes elapsed
		// in the end day, so one is taken off the day count. Example: 10:20 to 09:15 the next day
		// gives 40 + 780 + 0 + 540 + 15 = 1375. On the same day the day count becomes -1 and takes
		// off a full day: 10:20 to 10:50 gives 40 + 780 - 1440 + 600 + 50 = 30.
		int diffDays = differenceInDays(start, end) - 1;
		int diff = 60 - start.get(Calendar.MINUTE);
		diff = diff + ((24 - (start.get(Calendar.HOUR_OF_DAY) + 1)) * 60);
		diff = diff + (diffDays * 24 * 60);
		diff = diff + end.get(Calendar.HOUR_OF_DAY) * 60;
		diff = diff + end.get(Calendar.MINUTE);
		return diff;
	}

	/**
	 * Calculate the number of hours between two calendar dates.
	 * @param start
	 * @param end
	 * @return difference in hours
	 */
	public int differenceInHours(Calendar start, Calendar end) {
		// Same scheme in whole hours, with minutes ignored. 22:xx to 03:xx the next day gives 2 +
		// 0 + 3 = 5; 10:xx to 14:xx on one day gives 10 (hours left after 10:xx is 14) - 24 + 14 =
		// 4.
		int diffDays = differenceInDays(start, end) - 1;
		int diff = 24 - start.get(Calendar.HOUR_OF_DAY);
		diff = diff + (diffDays * 24);
		diff = diff + end.get(Calendar.HOUR_OF_DAY);
		return diff;
	}

	/**
	 * Check if a buffer pool lies within a object list.
	 * @param bp
	 * @param objects
	 * @return true, if buffer pool lies within object list, else false
	 */
	public boolean isInIt(DB2Bufferpool bp, ArrayList objects) {
		boolean found = false;
		// Linear scan using String equality against each list entry. The id must be non-null, and
		// the scan runs to the end even after a match.
		for (int z = 0; z < objects.size(); z++) {
			if (bp.bufferpool_id.equals(objects.get(z))) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Check if an object lies within a object list.
	 * @param ob
	 * @param objects
	 * @return true, if object lies within object list, else false
	 */
	public boolean isInIt(DB2Object ob, ArrayList objects) {
		boolean found = false;
		// Same check, using pageset_qual.
		for (int z = 0; z < objects.size(); z++) {
			if (ob.pageset_qual.equals(objects.get(z))) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Receive all values and place them in an array, together with their counter, object, from week and weekday.
	 * @param counters
	 * @param objects
	 */
	public void setValues(ArrayList counters, ArrayList objects) {
		// Turns every record of every kept file that matches objects into Value records appended
		// to allvalues, one per counter and slot. Spans come from the file's system record, and
		// each counter is spread evenly: every slot carries the same per-minute rate or ratio.
		Set allBPDs = allInputData.keySet();
		Iterator iterator = allBPDs.iterator();

		java.util.TreeMap[] tm;
		Object object = null;
		File file = null;
		int zaehler = 0;
		int diffDays = 0;
		int diffMin = 0;
		int diffHours = 0;
		Integer cnI = null;
		Integer cnGP = null;
		Integer cnRP = null;
		double cn = 0;
		double cngp = 0;
		double cnrp = 0;
		double miss = 0;
		double hit = 0;
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start: setValues");
		while (iterator.hasNext()) {
			object = iterator.next();
			if (!(object instanceof File)) {
				continue;
			}
			file = (File) object;

			// Files nulled by cutUnreqiredBPDs are skipped. Slot 2 must be non-empty here, or
			// iter2.next() throws NoSuchElementException.
			if (allInputData.get(file) != null) {
				tm = (java.util.TreeMap[]) allInputData.get(file);
				Collection c2 = tm[2].values();
				Iterator iter2 = c2.iterator();
				Object temp2 = iter2.next();
				DB2System systemRecord = (DB2System) temp2;
				Calendar end = convertStringToCalendar(systemRecord.end_rec_tstamp);
				Calendar begin = convertStringToCalendar(systemRecord.begin_rec_tstamp);
				diffDays = differenceInDays(begin, end);
				diffMin = differenceInMinutes(begin, end);
				diffHours = differenceInHours(begin, end);
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Difference in Days: " + diffDays + " Difference in Minutes: " + diffMin);
				// Only slots 0 and 1 hold counter records; slot 2 is the system record read above.
				for (int r = 0; r < 2; r++) {
					if (tm[r] != null) {
						Collection c = tm[r].values();
						Iterator iter = c.iterator();
						cnI = null;
						cnGP = null;
						cnRP = null;
						cn = 0;
						cngp = 0;
						cnrp = 0;
						miss = 0;
						hit = 0;
						while (iter.hasNext()) {
							object = iter.next();
							if (object instanceof DB2Bufferpool) {
								DB2Bufferpool dbbp = (DB2Bufferpool) object;
								// Records whose id is not among the chosen objects are skipped.
								if (isInIt(dbbp, objects)) {
									for (int i = 0; i < counters.size(); i++) {
										String count = (String) counters.get(i);

										// Both ratios come from getpage_tot and read_page_sync.
										// Dividing both by diffMin cancels out in the ratio.
										// Example: 2000 getpages and 150 sync reads over 100
										// minutes give 20 and 1.5 per minute, so miss is 7.5 and
										// hit is 92.5.
										if (count.equals("hit_ratio") || count.equals("miss_ratio")) {
											cnGP = (Integer) dbbp.get("getpage_tot");
											cngp = cnGP.intValue();
											cngp = cngp / diffMin;
											cnRP = (Integer) dbbp.get("read_page_sync");
											cnrp = cnRP.intValue();
											cnrp = cnrp / diffMin;
											// With no getpages, both ratios stay at 0 instead of
											// dividing by zero.
											if (cngp == 0) {
												miss = 0;
												hit = 0;
											} else {
												miss = cnrp * 100 / cngp;
												hit = 100 - miss;
											}
										} else {
											// Other counters must be stored as Integer under their
											// own name, and the value becomes a rate per minute. A
											// zero diffMin makes this double division give
											// Infinity or NaN rather than throw.
											cnI = (Integer) dbbp.get(count);
											cn = cnI.intValue();
											cn = cn / diffMin;
										}

										// Slot positions start at the recording begin. A begin
										// minute above 30 rounds the first slot up to the next
										// hour.
										int beginDayL = begin.get(Calendar.DAY_OF_WEEK);
										int beginWeekL = begin.get(Calendar.WEEK_OF_YEAR);
										int beginHourL = begin.get(Calendar.HOUR_OF_DAY);
										int beginMinute = begin.get(Calendar.MINUTE);
										if (beginMinute > 30) {
											beginHourL++;
										}
										// Writes (diffDays + 1) × (diffHours + 1) values for this
										// counter and record, all with the same count and date.
										// Hours run to 24 before wrapping to 1, which is why the
										// daily sort keeps 25 buckets. Example: begin 22:45, end
										// 23:50 the same day gives diffDays 0, diffHours 1, and
										// slots 23 and 24.
										for (int d = 0; d <= diffDays; d++) {
											for (int h = 0; h <= diffHours; h++) {
												Value val = new Value();
												if (count.equals("hit_ratio")) {
													val.set(count, beginDayL, beginWeekL, dbbp.bufferpool_id, hit, beginHourL, begin);
												} else if (count.equals("miss_ratio")) {
													val.set(count, beginDayL, beginWeekL, dbbp.bufferpool_id, miss, beginHourL, begin);
												} else {
													val.set(count, beginDayL, beginWeekL, dbbp.bufferpool_id, cn, beginHourL, begin);
												}
												// zaehler restarts at 0 on each call, so a second
												// call inserts its values at the front of allvalues,
												// ahead of those already there.
												allvalues.add(zaehler, val);
												if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
													TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "set Value: " + zaehler + ", " + allvalues.get(zaehler).toString());

												beginHourL++;
												zaehler++;
												// Past hour 24 the hour returns to 1 and the weekday
												// moves on. Only the day loop below turns weekday 8
												// into 1 of the next week.
												if (beginHourL == 25) {
													beginHourL = 1;
													beginDayL++;
												}
											}
											beginDayL++;
											if (beginDayL == 8) {
												beginDayL = 1;
												beginWeekL++;
											}
										}
									}
								}
							}
							// Same processing for DB2Object records, keyed by pageset_qual and
							// using read_page for the ratios.
							if (object instanceof DB2Object) {
								DB2Object dbob = (DB2Object) object;
								if (isInIt(dbob, objects)) {
									for (int i = 0; i < counters.size(); i++) {
										String count = (String) counters.get(i);

										if (count.equals("hit_ratio") || count.equals("miss_ratio")) {
											cnGP = (Integer) dbob.get("getpage_tot");
											cngp = cnGP.intValue();
											cngp = cngp / diffMin;
											cnRP = (Integer) dbob.get("read_page");
											cnrp = cnRP.intValue();
											cnrp = cnrp / diffMin;
											if (cngp == 0) {
												miss = 0;
												hit = 0;
											} else {
												miss = cnrp * 100 / cngp;
												hit = 100 - miss;
											}
										} else {
											cnI = (Integer) dbob.get(count);
											cn = cnI.intValue();
											cn = cn / diffMin;
										}

										int beginDayL = begin.get(Calendar.DAY_OF_WEEK);
										int beginWeekL = begin.get(Calendar.WEEK_OF_YEAR);
										int beginHourL = begin.get(Calendar.HOUR_OF_DAY);
										int beginMinute = begin.get(Calendar.MINUTE);
										if (beginMinute > 30) {
											beginHourL++;
										}
										for (int d = 0; d <= diffDays; d++) {
											for (int h = 0; h <= diffHours; h++) {
												Value val = new Value();
												if (count.equals("hit_ratio")) {
													val.set(count, beginDayL, beginWeekL, dbob.pageset_qual, hit, beginHourL, begin);
												} else if (count.equals("miss_ratio")) {
													val.set(count, beginDayL, beginWeekL, dbob.pageset_qual, miss, beginHourL, begin);
												} else {
													val.set(count, beginDayL, beginWeekL, dbob.pageset_qual, cn, beginHourL, begin);
												}
												allvalues.add(zaehler, val);
												if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
													TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "set Value: " + zaehler + ", " + allvalues.get(zaehler).toString());

												beginHourL++;
												zaehler++;
												if (beginHourL == 25) {
													beginHourL = 1;
													beginDayL++;
												}
											}
											beginDayL++;
											if (beginDayL == 8) {
												beginDayL = 1;
												beginWeekL++;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End: setValues");
	}

	/**
	 * Sort all values for weekly view.
	 * @return daily sorted values
	 */
	public HashMap sortAllValuesforWeeklyView() {
		// Buckets allvalues by Calendar weekday under English day names. All seven keys are always
		// present, possibly with empty lists.
		HashMap dayMap = new HashMap();
		ArrayList allValsOnSu = new ArrayList();
		ArrayList allValsOnMo = new ArrayList();
		ArrayList allValsOnTu = new ArrayList();
		ArrayList allValsOnWe = new ArrayList();
		ArrayList allValsOnTh = new ArrayList();
		ArrayList allValsOnFr = new ArrayList();
		ArrayList allValsOnSa = new ArrayList();
		Value currentVal;
		for (int idx = 0; idx < this.allvalues.size(); idx++) {
			currentVal = (Value) this.allvalues.get(idx);
			// Weekday numbers outside 1 to 7, which setValues can produce at an hour wrap, match
			// no case and are left out.
			switch (currentVal.weekday) {
				case (1) : {
					allValsOnSu.add(currentVal);
					break;
				}
				case (2) : {
					allValsOnMo.add(currentVal);
					break;
				}
				case (3) : {
					allValsOnTu.add(currentVal);
					break;
				}
				case (4) : {
					allValsOnWe.add(currentVal);
					break;
				}
				case (5) : {
					allValsOnTh.add(currentVal);
					break;
				}
				case (6) : {
					allValsOnFr.add(currentVal);
					break;
				}
				case (7) : {
					allValsOnSa.add(currentVal);
					break;
				}
			}
		}
		dayMap.put("Sunday", allValsOnSu);
		dayMap.put("Monday", allValsOnMo);
		dayMap.put("Tuesday", allValsOnTu);
		dayMap.put("Wednesday", allValsOnWe);
		dayMap.put("Thursday", allValsOnTh);
		dayMap.put("Friday", allValsOnFr);
		dayMap.put("Saturday", allValsOnSa);
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Values sorted for Weekly View.");
		return dayMap;
	}

	/**
	 * Sort all values for daily view.
	 * @return hourly sorted values
	 */
	public HashMap sortAllValuesforDailyView() {
		// Buckets allvalues by hour under the keys "0" to "24". There are 25 buckets because
		// setValues numbers slots up to 24. Every key is present, possibly with an empty list.
		HashMap allHoursMap = new HashMap();
		ArrayList allHours = new ArrayList(25);
		for (int i = 0; i < 25; i++) {
			ArrayList hour = new ArrayList();
			allHours.add(i, hour);
		}
		Value currentVal;
		for (int idx = 0; idx < this.allvalues.size(); idx++) {
			currentVal = (Value) this.allvalues.get(idx);
			// Each value lands in the one bucket equal to its hour; hours outside 0 to 24 are
			// dropped.
			for (int i = 0; i < 25; i++) {
				if (currentVal.hour == i) {
					((ArrayList) allHours.get(i)).add(currentVal);
				}
			}
		}
		for (int i = 0; i < 25; i++) {
			ArrayList h = new ArrayList();
			h = (ArrayList) allHours.get(i);
			String hourKey = "" + i;
			allHoursMap.put(hourKey, h);
		}
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Values sorted for Daily View.");
		return allHoursMap;
	}

	/**
	 * Sort all values for distribution view.
	 * @return sorted values in map
	 */
	public HashMap sortAllValuesforDistribution() {
		// Groups allvalues by object id, keeping only ids listed in the objects constraint. An
		// object without any value gets no key, so callers get null for it.
		Value currentVal;
		HashMap allValsPerObj = new HashMap();
		ArrayList objects = (ArrayList) constraints.get("objects");
		ArrayList arrayVals = new ArrayList();
		ArrayList newarrayVals;
		String obj;
		for (int v = 0; v < this.allvalues.size(); v++) {
			currentVal = (Value) allvalues.get(v);
			for (int ob = 0; ob < objects.size(); ob++) {
				// A value is added once per matching list entry, so a duplicated object id in the
				// constraint adds it twice.
				if (objects.get(ob).equals(currentVal.object)) {
					obj = (String) objects.get(ob);
					if (allValsPerObj.containsKey(obj)) {
						arrayVals = (ArrayList) allValsPerObj.get(objects.get(ob));
						arrayVals.add(currentVal);
					} else {
						newarrayVals = new ArrayList();
						newarrayVals.add(currentVal);
						allValsPerObj.put(obj, newarrayVals);
					}
				}
			}
		}
		
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Values sorted for bar chart or pie chart.");
		return allValsPerObj;
	}

	/**
	 * Generate the HTML frame for the weekly view. Contains processing the configuration, preparing the counters and values.
	 * @return frame (the DataViewInternalFrame)
	 */
	public DataViewInternalFrame generateFrameForWeeklyView() {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Enter generateFrameForWeeklyView");
		// Seven snapshots, one per weekday, each holding averages for every week of the timeframe.
		DataViewConfiguration config = getConfigurationLineChart();
		config.setMaxSnapshots(7);
		config.setShowSnapshots(7);
		DataViewConfiguration.ViewElement ve = null;
		ArrayList counters = (ArrayList) constraints.get("counters");
		ArrayList objects = (ArrayList) constraints.get("objects");
		ArrayList allData = new ArrayList();
		
		Calendar from = (Calendar) constraints.get("timeframe_from");
		Calendar to = (Calendar) constraints.get("timeframe_to");
		int weekFrom = from.get(Calendar.WEEK_OF_YEAR);
		int weekTo = to.get(Calendar.WEEK_OF_YEAR);
		
		// For each week and counter: one average element over all objects, then one element per
		// object. The loop runs only while the week number of timeframe_to is not below that of
		// timeframe_from.
		for (; weekFrom <= weekTo; weekFrom++) {
			for (int c = 0; c < counters.size(); c++) {
				ve = config.addViewElement();

				ve.setTexture(72);
				ve.setName(NLS.NLSB1.getString("BPA_LTA_AVERAGE") + ": " + (String) counters.get(c) + "-" + NLS.NLSB1.getString("BPA_LTA_WEEK") + weekFrom);

				// Ratio counters get a different threshold unit from the other counters.
				if (counters.get(c).equals("hit_ratio") || counters.get(c).equals("miss_ratio")) {
					ve.getThreshold().setUnit(33);
				}

				ve.setVisible(true);
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "View Element: " + ve.getName());
				for (int o = 0; o < objects.size(); o++) {
					ve = config.addViewElement();

					ve.setTexture(72);
					ve.setName((String) counters.get(c) + "-" + (String) objects.get(o) + "-" + NLS.NLSB1.getString("BPA_LTA_WEEK")+ weekFrom);

					if (counters.get(c).equals("hit_ratio") || counters.get(c).equals("miss_ratio")) {
						ve.getThreshold().setUnit(33);
					}

					ve.setVisible(true);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "View Element: " + ve.getName());
				}
			}
		}
		frame = new DataViewInternalFrame(config);
		frame.getDataView().setMagneticScroll(false);
		frame.setLocation(200, 450);
		frame.setIconifiable(true);
		frame.setMaximizable(true);
		frame.setResizable(true);
		frame.setClosable(true);
		// The graphic name is also the base of the file name in generateHTML.
		String graphicName = (String) constraints.get("graphicName");
		frame.setTitle(graphicName);
		frame.setName("Weeklyview");
		frame.setSize(200, 400);
		frame.setFrameIcon(BpaIcons.getInstance().getIcon(16));

		// Order matters: filter the files first, then build values from the kept ones, then group
		// them by weekday.
		cutUnreqiredBPDs();
		setValues(counters, objects);
		HashMap allDays = sortAllValuesforWeeklyView();

		// weekFrom was used up as the loop counter above, so it is read again from the timeframe.
		from = (Calendar) constraints.get("timeframe_from");
		to = (Calendar) constraints.get("timeframe_to");
		weekFrom = from.get(Calendar.WEEK_OF_YEAR);
		weekTo = to.get(Calendar.WEEK_OF_YEAR);
		int place = 0;
		ArrayList currentCounts = new ArrayList();
		double count = 0;
		// n follows daynames, Monday first, so the snapshots run Monday to Sunday. Every day key
		// exists, so seven snapshots are added.
		for (int n = 0; n < 7; n++) {
			if (allDays.get(daynames[n]) != null) {
				ArrayList day = (ArrayList) allDays.get(daynames[n]);
				HashMap map = new HashMap();
				// Average per week and counter across all objects of this weekday: the sum of
				// matching counts divided by their number. Example: counts 10 and 20 in week 12
				// give 15 under the average name for week 12.
				for (; weekFrom <= weekTo; weekFrom++) {
					for (int u = 0; u < counters.size(); u++) {
						int anz = 0;
						for (int c = 0; c < day.size(); c++) {
							Value currentVal = (Value) day.get(c);
							if (currentVal.week == weekFrom) {
								if (currentVal.counter.equals(counters.get(u))) {
									anz++;
									count += currentVal.count;
								}
							}
						}
						String name = NLS.NLSB1.getString("BPA_LTA_AVERAGE") + ": " + (String) counters.get(u) + "-" + NLS.NLSB1.getString("BPA_LTA_WEEK") + weekFrom;
						// count only grows together with anz, so it is already 0 when nothing
						// matched and needs resetting only after a mean.
						if (anz == 0) {
							map.put(name, null);
							if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
								TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map.put name: " + name + " value: null");
						} else {
							map.put(name, new Double(count / anz));
							count = 0;
							if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
								TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map.put name: " + name + " value: " + count / anz);
						}
					}
				}
				// Restores the week counter consumed by the loop above before the per-object
				// passes.
				weekFrom = from.get(Calendar.WEEK_OF_YEAR);
				// An empty weekday still gets a null entry for each counter, object and week, so
				// the chart has a defined gap.
				if (day.size() == 0) {
					for (; weekFrom <= weekTo; weekFrom++) {
						for (int c = 0; c < counters.size(); c++) {
							for (int o = 0; o < objects.size(); o++) {
								String name = (String) counters.get(c) + "-" + (String) objects.get(o) + "-week" + weekFrom;
								map.put(name, null);
								if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
									TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map.put name: " + name + " value: null");
							}
						}
					}
					weekFrom = from.get(Calendar.WEEK_OF_YEAR);
				} else {
					// Collects this weekday's values into lists keyed counter-object-week. The
					// loop below replaces each expected key with the mean of its list, or with
					// null when no value existed.
					for (int c = 0; c < day.size(); c++) {
						Value currentVal = (Value) day.get(c);
						String name = currentVal.counter + "-" + currentVal.object + "-week" + currentVal.week;
						if (map.containsKey(name)) {
							currentCounts = (ArrayList) map.get(name);
							currentCounts.add(currentVal);
							map.put(name, currentCounts);
							if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
								TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map contains name / map.put name: " + name + " value: " + currentVal.count);
						} else {
							ArrayList counts = new ArrayList();
							counts.add(currentVal);
							map.put(name, counts);
							if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
								TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map does not contain name / map.add name: " + name + " value: " + currentVal.count);
						}
					}
					for (; weekFrom <= weekTo; weekFrom++) {
						for (int c = 0; c < counters.size(); c++) {
							for (int o = 0; o < objects.size(); o++) {
								String name = (String) counters.get(c) + "-" + (String) objects.get(o) + "-week" + weekFrom;
								ArrayList counts = new ArrayList();
								counts = (ArrayList) map.get(name);
								double ic = 0;
								if (counts != null) {
									for (int m = 0; m < counts.size(); m++) {
										Value v = (Value) counts.get(m);
										ic += v.count;
									}
									// Mean over all slots of this weekday and week. Each file
									// contributes one value per slot it spans, so longer
									// recordings weigh more.
									ic = ic / counts.size();
									map.put(name, new Double(ic));
									if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
										TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, " map.put icount: " + ic);
								} else {
									map.put(name, null);
									if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
										TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "counts is null bei: " + name);
								}
							}
						}
					}
					weekFrom = from.get(Calendar.WEEK_OF_YEAR);
				}
				// The snapshot's time object is the localized name of the same weekday.
				DataSnapshot snapshot = new DataSnapshot();
				snapshot.setData(map);
				snapshot.setTimeObject(NLS_DAY_NAMES[n]);
				allData.add(place, snapshot);
				place++;
			}
		}
		frame.setSnapshotData(allData);
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Exit generateFrameForWeeklyView");
		frame.setVisible(true);
		allData.clear();
		return frame;
	}

	/**
	 * Calculate next date for daily views.
	 */
	public void calculateNextDay() {
		// Moves dayFrom and monthFrom, both one-based, forward one day using fixed month lengths
		// and no year. February ends at 28, and 29 is also accepted. Months below 8 end at 30 when
		// even and 31 when odd; months from 8 end at 31 when even and 30 when odd. December rolls
		// over to January. Examples: 30.4 gives 1.5, 31.7 gives 1.8, 31.12 gives 1.1.
		if (monthFrom < 8) {
			if (monthFrom == 2) {
				if (dayFrom == 28 || dayFrom == 29) {
					dayFrom = 1;
					monthFrom = 3;
				}
				else
					dayFrom++;
			} else if (monthFrom % 2 == 0) {
				if (dayFrom == 30) {
					dayFrom = 1;
					monthFrom++;

				} else
					dayFrom++;
			} else {
				if (dayFrom == 31) {
					dayFrom = 1;
					monthFrom++;

				} else
					dayFrom++;
			}

		} else {
			if (monthFrom % 2 == 0) {
				if (dayFrom == 31) {
					dayFrom = 1;
					if (monthFrom == 12) {
						monthFrom = 1;
					} else
						monthFrom++;
				} else
					dayFrom++;
			} else {
				if (dayFrom == 30) {
					dayFrom = 1;
					monthFrom++;
				} else
					dayFrom++;
			}
		}
	}

	/**
	 * Generate the HTML frame for the daily view. Contains processing the configuration, preparing the counters and values.
	 * @return frame
	 */
	public DataViewInternalFrame generateFrameForDailyView() {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Enter generateFrameForDailyView");
		// 24 snapshots, one per hour 0 to 23, each holding values for every day of the timeframe.
		DataViewConfiguration config = getConfigurationLineChart();
		config.setMaxSnapshots(24);
		config.setShowSnapshots(24);
		DataViewConfiguration.ViewElement ve = null;
		ArrayList counters = (ArrayList) constraints.get("counters");
		ArrayList objects = (ArrayList) constraints.get("objects");
		ArrayList allData = new ArrayList(24);

		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "DiffDays: " + this.diffDays + ", From: " + this.dayFrom + "." + this.monthFrom + ", To: " + this.dayTo + "." + this.monthTo);

		// Walks dayFrom.monthFrom across diffDays + 1 days to name, for each day, one average
		// element per counter and one element per counter and object. The walk leaves the fields
		// on the day after the timeframe.
		for (int d = 0; d < this.diffDays + 1; d++) {
			for (int c = 0; c < counters.size(); c++) {
				ve = config.addViewElement();

				ve.setTexture(72);
				ve.setName(NLS.NLSB1.getString("BPA_LTA_AVERAGE") + ": " + (String) counters.get(c) + "-" + this.dayFrom + "." + this.monthFrom);
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "View Element: " + ve.getName());
				if (counters.get(c).equals("hit_ratio") || counters.get(c).equals("miss_ratio")) {
					ve.getThreshold().setUnit(33);
				}
				ve.setVisible(true);
				for (int o = 0; o < objects.size(); o++) {
					ve = config.addViewElement();

					ve.setTexture(72);
					ve.setName((String) counters.get(c) + "-" + (String) objects.get(o) + "-" + this.dayFrom + "." + this.monthFrom);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "View Element: " + ve.getName());
					if (counters.get(c).equals("hit_ratio") || counters.get(c).equals("miss_ratio")) {
						ve.getThreshold().setUnit(33);
					}
					ve.setVisible(true);
				}
			}
			calculateNextDay();
		}
		frame = new DataViewInternalFrame(config);
		frame.getDataView().setMagneticScroll(false);
		frame.setLocation(200, 450);
		frame.setIconifiable(true);
		frame.setMaximizable(true);
		frame.setResizable(true);
		frame.setClosable(true);
		String graphicName = (String) constraints.get("graphicName");
		frame.setTitle(graphicName);
		frame.setName("Dailyview");
		frame.setSize(200, 400);
		frame.setFrameIcon(BpaIcons.getInstance().getIcon(16));

		// Files are filtered before setValuesForDailyView buckets the values of the kept ones by
		// hour.
		cutUnreqiredBPDs();

		HashMap allHours = setValuesForDailyView(counters, objects);
		// Resets dayFrom and monthFrom, which the element loop moved past the last day.
		initialize();

		double count, anz;
		int day, month;
		int place = 0;
		String name = "";
		ArrayList currentCounts = new ArrayList();

		// hour is never null, since setValuesForDailyView creates all 24 keys.
		for (int n = 0; n < 24; n++) {
			ArrayList hour;
			// get all values of one hour from all days
			String hourKey = "" + n;
			hour = (ArrayList) allHours.get(hourKey);
			HashMap map = new HashMap();
			count = 0;
			anz = 0;
			day = 0;
			month = 0;
			// Average per day and counter across objects. A value belongs to a day through the day
			// and month of its date, which is the begin stamp of its file, so a recording that
			// spans midnight counts entirely under its start day.
			for (int d = 0; d < this.diffDays + 1; d++) {
				for (int u = 0; u < counters.size(); u++) {
					anz = 0;
					for (int c = 0; c < hour.size(); c++) {
						Value currentVal = (Value) hour.get(c);
						day = currentVal.date.get(Calendar.DAY_OF_MONTH);
						month = currentVal.date.get(Calendar.MONTH) + 1;
						if ((day == this.dayFrom) && (month == this.monthFrom)) {
							if (currentVal.counter.equals(counters.get(u))) {
								anz++;
								count += currentVal.count;
								// name comes from the last matching value. Its day and month equal
								// the walked ones, so it matches the element name built above.
								name = NLS.NLSB1.getString("BPA_LTA_AVERAGE") + ": " + (String)counters.get(u) + "-" + day + "." + month;
							}
						}
					}
					if (anz == 0) {
						String nameEmpty = NLS.NLSB1.getString("BPA_LTA_AVERAGE") + ": " + (String) counters.get(u) + "-" + this.dayFrom + "."+ this.monthFrom;
						map.put(nameEmpty, null);
					} else {
						// count is reset only here. When anz is 0 it was not increased, so it is
						// still 0.
						count = count / anz;
						map.put(name, new Double(count));
						if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
							TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map.put name: " + name + " value: " + count);
						count = 0;
						anz = 0;
					}
				}
				calculateNextDay();
			}
			// The walk is reset before the per-object pass, and again before the gap filling
			// below, since each walk ends past the last day.
			initialize();
			// Per-object lists are keyed counter-object-day.month. A key already present with null
			// fails the instanceof test and is given a fresh list.
			for (int c = 0; c < hour.size(); c++) {
				Value currentVal = (Value) hour.get(c);
				day = currentVal.date.get(Calendar.DAY_OF_MONTH);
				month = currentVal.date.get(Calendar.MONTH) + 1;
				name = currentVal.counter + "-" + currentVal.object + "-" + day + "." + month;
				if (map.containsKey(name)) {
					currentCounts = (ArrayList) map.get(name);
					if (currentCounts instanceof ArrayList) {
						currentCounts.add(currentVal);
						map.put(name, currentCounts);
						if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
							TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map contains name / map.add name: " + name + " value: " + currentVal.count);
					} else {
						ArrayList counts = new ArrayList();
						counts.add(currentVal);
						map.put(name, counts);
						if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
							TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map contains name / map.put name: " + name + " value: " + currentVal.count);
					}
				} else {
					ArrayList counts = new ArrayList();
					counts.add(currentVal);
					map.put(name, counts);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "map does not contain name / map.put name: " + name + " value: " + currentVal.count);
				}
			}
			Set mapKeys = map.keySet();
			Iterator iterMapKeys = mapKeys.iterator();
			String keyName = null;
			ArrayList valList = null;
			// Replaces every list with its mean. Double entries, the per-day averages, are left
			// alone, and null entries stay null with an error trace.
			while (iterMapKeys.hasNext()) {
				keyName = (String) iterMapKeys.next();
				if (!(map.get(keyName) instanceof Double)) {
					valList = (ArrayList) map.get(keyName);
					double ic = 0;
					if (valList != null) {
						for (int m = 0; m < valList.size(); m++) {
							Value v = (Value) valList.get(m);
							ic += v.count;
						}
						ic = ic / valList.size();
						map.put(keyName, new Double(ic));
					} else {
						map.put(keyName, null);
						if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR)) 
							TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "map.put name: " + keyName + " value: null");
					}
				}
			}
			initialize();
			boolean entryExists = false;
			// Adds a null for every counter, object and day the data did not cover, so each
			// element of the configuration has an entry in each hour's snapshot.
			for (int d = 0; d < this.diffDays + 1; d++) {
				for (int c = 0; c < counters.size(); c++) {
					for (int o = 0; o < objects.size(); o++) {
						name = (String) counters.get(c) + "-" + (String) objects.get(o) + "-" + this.dayFrom + "." + this.monthFrom;
						entryExists = map.containsKey(name);
						if (!entryExists) {
							map.put(name, null);
							if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
								TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "filling gaps: map.put name: " + name + " value: " + "null");
						}
					}
				}
				calculateNextDay();
			}
			initialize();
			// The hour's label, for example "7:00 h" for n = 7.
			String timeObj = n + ":00 h";
			DataSnapshot snapshot = new DataSnapshot();
			snapshot.setData(map);
			snapshot.setTimeObject(timeObj);
			allData.add(place, snapshot);
			place++;
		}
		frame.setSnapshotData(allData);
		frame.setVisible(true);
		allData.clear();
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Exit generateFrameForDailyView");
		return frame;
	}

	/**
	 * Generate the HTML frame for the continuous view. Contains processing the configuration, preparing the counters and values.
	 * @return frame 
	 */
	public DataViewInternalFrame generateFrameForContinouseView() {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Enter generateFrameForContinouseView");
		// One snapshot per distinct recording end stamp, in ascending order, each holding the
		// value of every counter and object for that file.
		ArrayList counters = (ArrayList) constraints.get("counters");
		ArrayList objects = (ArrayList) constraints.get("objects");
		ArrayList allData = new ArrayList();

		DataViewConfiguration config = getConfigurationLineChart();

		DataViewConfiguration.ViewElement ve = null;

		// Element names are counter-object, the same keys the per-file maps use below.
		for (int c = 0; c < counters.size(); c++) {
			for (int o = 0; o < objects.size(); o++) {
				ve = config.addViewElement();

				ve.setTexture(72);
				String name = (String) counters.get(c) + "-" + (String) objects.get(o);
				ve.setName(name);
				if (counters.get(c).equals("hit_ratio") || counters.get(c).equals("miss_ratio")) {
					ve.getThreshold().setUnit(33);
				}
				ve.setVisible(true);
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "View Element: " + ve.getName());
			}
		}
		frame = new DataViewInternalFrame(config);
		frame.getDataView().setMagneticScroll(false);
		frame.setLocation(200, 450);
		frame.setIconifiable(true);
		frame.setMaximizable(true);
		frame.setResizable(true);
		frame.setClosable(true);
		String graphicName = (String) constraints.get("graphicName");
		frame.setTitle(graphicName);
		frame.setName("Continous View");
		frame.setSize(200, 400);
		frame.setFrameIcon(BpaIcons.getInstance().getIcon(16));

		cutUnreqiredBPDs();
		java.util.TreeMap[] tm;

		Set allBPDs = allInputData.keySet();
		Iterator iterator = allBPDs.iterator();
		Object object = null;
		File file = null;
		int index = 0;
		String timeOld = "";
		HashMap hashMap = new HashMap();
		// A fresh list for this view; sortAllEndDates sorts it in place.
		this.allEndDates = new ArrayList(allBPDs.size());
		while (iterator.hasNext()) {
			object = iterator.next();
			if (!(object instanceof File)) {
				continue;
			}
			file = (File) object;

			// A map is built for every file, but only kept files reach the snapshot step.
			HashMap map = new HashMap();
			if (allInputData.get(file) != null) {
				tm = (java.util.TreeMap[]) allInputData.get(file);
				Collection c2 = tm[2].values();
				Iterator iter2 = c2.iterator();
				Object temp2 = iter2.next();
				DB2System systemRecord = (DB2System) temp2;
				String time = systemRecord.end_rec_tstamp;
				// place is reset for each file, so every new snapshot is inserted at the front of
				// allData. The order is restored later from the sorted end stamps.
				int place = 0;
				Calendar end = convertStringToCalendar(systemRecord.end_rec_tstamp);
				Calendar begin = convertStringToCalendar(systemRecord.begin_rec_tstamp);
				// Divisor for the per-minute rates; the ratios use the same formula as setValues.
				int diffMin = differenceInMinutes(begin, end);
				for (int r = 0; r < 2; r++) {
					if (tm[r] != null) {
						Collection c = tm[r].values();
						Iterator iter = c.iterator();
						Integer cnI = null;
						Integer cnGP = null;
						Integer cnRP = null;
						double cn = 0;
						double cngp = 0;
						double cnrp = 0;
						double miss = 0;
						double hit = 0;
						while (iter.hasNext()) {
							object = iter.next();
							if (object instanceof DB2Bufferpool) {
								DB2Bufferpool dbbp = (DB2Bufferpool) object;
								if (isInIt(dbbp, objects)) {
									for (int i = 0; i < counters.size(); i++) {
										String count = (String) counters.get(i);
										if (count.equals("hit_ratio") || count.equals("miss_ratio")) {
											cnGP = (Integer) dbbp.get("getpage_tot");
											cngp = cnGP.intValue();
											cngp = cngp / diffMin;
											cnRP = (Integer) dbbp.get("read_page_sync");
											cnrp = cnRP.intValue();
											cnrp = cnrp / diffMin;
											if (cngp == 0) {
												miss = 0;
												hit = 0;
											} else {
												miss = cnrp * 100 / cngp;
												hit = 100 - miss;
											}
										} else {
											cnI = (Integer) dbbp.get(count);
											cn = cnI.intValue();
											cn = cn / diffMin;
										}

										// For a name already in this file's map, the new value
										// replaces the old only when this file's end stamp differs
										// from that of the last snapshot added. A first occurrence
										// is always stored.
										String name = count + "-" + dbbp.bufferpool_id;
										if (map.containsKey(name)) {
											if (!timeOld.equals(time)) {
												if (count.equals("hit_ratio")) {
													map.put(name, new Double(hit));
												} else if (count.equals("miss_ratio")) {
													map.put(name, new Double(miss));
												} else {
													map.put(name, new Double(cn));
												}
											}

										} else {
											if (count.equals("hit_ratio")) {
												map.put(name, new Double(hit));
											} else if (count.equals("miss_ratio")) {
												map.put(name, new Double(miss));
											} else {
												map.put(name, new Double(cn));
											}
										}
									}
								}
							}
							if (object instanceof DB2Object) {
								DB2Object dbob = (DB2Object) object;
								if (isInIt(dbob, objects)) {
									for (int i = 0; i < counters.size(); i++) {
										String count = (String) counters.get(i);
										if (count.equals("hit_ratio") || count.equals("miss_ratio")) {
											cnGP = (Integer) dbob.get("getpage_tot");
											cngp = cnGP.intValue();
											cngp = cngp / diffMin;
											cnRP = (Integer) dbob.get("read_page");
											cnrp = cnRP.intValue();
											cnrp = cnrp / diffMin;
											if (cngp == 0) {
												miss = 0;
												hit = 0;
											} else {
												miss = cnrp * 100 / cngp;
												hit = 100 - miss;
											}
										} else {
											cnI = (Integer) dbob.get(count);
											cn = cnI.intValue();
											cn = cn / diffMin;
										}
										String name = count + "-" + dbob.pageset_qual;
										if (map.containsKey(name)) {
											if (!timeOld.equals(time)) {
												if (count.equals("hit_ratio")) {
													map.put(name, new Double(hit));
												} else if (count.equals("miss_ratio")) {
													map.put(name, new Double(miss));
												} else {
													map.put(name, new Double(cn));
												}
											}
										} else {
											if (count.equals("hit_ratio")) {
												map.put(name, new Double(hit));
											} else if (count.equals("miss_ratio")) {
												map.put(name, new Double(miss));
											} else {
												map.put(name, new Double(cn));
											}
										}
									}
								}
							}
						}
					}
				}
				// A file whose end stamp was already seen adds no snapshot; the first one in
				// iteration order wins. The end-stamp Calendar is both the hashMap key and the
				// list entry, which keeps allEndDates free of duplicates as compare requires.
				if (!hashMap.containsKey(end)) {
					hashMap.put(end, time);
					this.allEndDates.add(index, end);
					index++;
					DataSnapshot snapshot = new DataSnapshot();
					snapshot.setData(map);
					snapshot.setTimeObject(time);
					allData.add(place, snapshot);
					place++;
					timeOld = time;
				}
			}
		}
		// Rebuilds the snapshot order from the sorted stamps; each stamp leads back through
		// hashMap to its time string.
		ArrayList sortedDates = sortAllEndDates();
		ArrayList allSnapshots = new ArrayList();
		for (int u = 0; u < sortedDates.size(); u++) {
			Calendar end = (Calendar) this.allEndDates.get(u);
			String time = (String) hashMap.get(end);
			for (int n = 0; n < allData.size(); n++) {
				DataSnapshot sn = (DataSnapshot) allData.get(n);
				// Compares by reference. It matches because the same String object was stored in
				// hashMap and given to setTimeObject, provided getTimeObject hands that object
				// back.
				if (sn.getTimeObject() == time) {
					allSnapshots.add(sn);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Snapshot " + n + ": " + sn.getData().size() + " " + sn.getData().toString());
					break;
				}
			}
		}
		frame.setSnapshotData(allSnapshots);
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Exit generateFrameForContinouseView");
		frame.setVisible(true);
		allSnapshots.clear();
		return frame;
	}

	/**
	 * Generate the HTML frame for the distribution view as bar chart. Contains processing the configuration, preparing the counters and values.
	 * @return frame
	 */
	public DataViewInternalFrame generateFrameForDistributionBarChart() {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Enter generateFrameForDistributionBarChart");
		// One element per counter and one snapshot per object, labelled with the object id. Each
		// snapshot holds that object's mean of every counter.
		ArrayList counters = (ArrayList) constraints.get("counters");
		ArrayList objects = (ArrayList) constraints.get("objects");
		DataViewConfiguration config = getConfigurationBarChart();
		DataViewConfiguration.ViewElement ve = null;
		for (int c = 0; c < counters.size(); c++) {
			ve = config.addViewElement();
			ve.setTexture(72);
			ve.setName((String) counters.get(c));
			if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "View Element: " + ve.getName());
			if (counters.get(c).equals("hit_ratio") || counters.get(c).equals("miss_ratio")) {
				ve.getThreshold().setUnit(33);
			}
			ve.setVisible(true);
		}

		frame = new DataViewInternalFrame(config);
		frame.getDataView().setMagneticScroll(false);
		frame.setLocation(200, 450);
		frame.setIconifiable(true);
		frame.setMaximizable(true);
		frame.setResizable(true);
		frame.setClosable(true);
		String graphicName = (String) constraints.get("graphicName");
		frame.setTitle(graphicName);
		frame.setName("BarChart");
		frame.setSize(200, 400);
		frame.setFrameIcon(BpaIcons.getInstance().getIcon(16));

		// Same preparation order as the weekly view, after which the values are grouped by object.
		cutUnreqiredBPDs();
		setValues(counters, objects);
		HashMap allVals = sortAllValuesforDistribution();

		int place = 0;
		Value currentVal;
		String valObject;
		String valCounter;
		String name;
		ArrayList currentArray;
		ArrayList currentCounts = new ArrayList();
		HashMap map = new HashMap();
		for (int o = 0; o < objects.size(); o++) {
			// Every listed object must have at least one value. sortAllValuesforDistribution
			// creates no key for an object without values, and currentArray would then be null.
			currentArray = (ArrayList) allVals.get(objects.get(o));
			for (int idx = 0; idx < currentArray.size(); idx++) {
				currentVal = (Value) currentArray.get(idx);
				valObject = currentVal.object;
				valCounter = currentVal.counter;
				name = valCounter + "-" + valObject;
				if (map.containsKey(name)) {
					currentCounts = (ArrayList) map.get(name);
					currentCounts.add(currentVal);
					map.put(name, currentCounts);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Map already contains this key: " + name);
				} else {
					ArrayList counts = new ArrayList();
					counts.add(currentVal);
					map.put(name, counts);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "This key is new in map: " + name);
				}
			}
		}
		double count = 0;
		double dcount = 0;
		ArrayList counts = new ArrayList();
		// Lists become means in place. Values exist per slot, so a file weighs by the number of
		// slots it spans: one 2-slot file at rate 10 and one 6-slot file at rate 2 average to (20
		// + 12) / 8 = 4.
		for (int o = 0; o < objects.size(); o++) {
			for (int c = 0; c < counters.size(); c++) {
				name = (String) counters.get(c) + "-" + (String) objects.get(o);
				counts = (ArrayList) map.get(name);
				count = 0;
				// Counter and object pairs without values get no entry and come out as null below.
				if (counts != null) {
					for (int m = 0; m < counts.size(); m++) {
						Value val = (Value) counts.get(m);
						dcount = val.count;
						count += dcount;
					}
					count = count / counts.size();
					map.put(name, new Double(count));
				}
			}
		}
		ArrayList allSnapshots = new ArrayList(objects.size());
		for (int o = 0; o < objects.size(); o++) {
			HashMap newMap = new HashMap();
			for (int c = 0; c < counters.size(); c++) {
				name = (String) counters.get(c) + "-" + (String) objects.get(o);
				Double dval = (Double) map.get(name);
				// Snapshot keys are bare counter names, matching the element names.
				newMap.put(counters.get(c), dval);
			}
			DataSnapshot snapshot = new DataSnapshot();
			snapshot.setData(newMap);
			snapshot.setTimeObject(objects.get(o));
			allSnapshots.add(place, snapshot);
			place++;
		}
		frame.setSnapshotData(allSnapshots);
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Exit generateFrameForDistributionBarChart");
		frame.setVisible(true);
		allSnapshots.clear();
		return frame;
	}

	/**
	 * Generate the HTML frame for the distribution view as pie chart. Contains processing the configuration, preparing the counters and values.
	 * @return frame (the DataViewInternalFrame)
	 */
	public DataViewInternalFrame generateFrameForDistributionPieChart() {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Enter generateFrameForDistributionPieChart");
		// One element per counter and object, and one snapshot per object. All snapshots get the
		// same map object, keyed counter-object, with the time label " ".
		ArrayList counters = (ArrayList) constraints.get("counters");
		ArrayList objects = (ArrayList) constraints.get("objects");
		DataViewConfiguration config = getConfigurationPieChart();
		DataViewConfiguration.ViewElement ve = null;
		for (int c = 0; c < counters.size(); c++) {
			for (int o = 0; o < objects.size(); o++) {
				ve = config.addViewElement();
				ve.setTexture(72);
				ve.setName((String) counters.get(c) + "-" + (String) objects.get(o));
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "ViewElement: " + ve.getName());
				if (counters.get(c).equals("hit_ratio") || counters.get(c).equals("miss_ratio")) {
					ve.getThreshold().setUnit(33);
				}
				ve.setVisible(true);
			}
		}

		frame = new DataViewInternalFrame(config);

		frame.getDataView().setMagneticScroll(false);
		frame.setLocation(200, 450);
		frame.setIconifiable(true);
		frame.setMaximizable(true);
		frame.setResizable(true);
		frame.setClosable(true);
		String graphicName = (String) constraints.get("graphicName");
		frame.setTitle(graphicName);
		frame.setName("BarChart");
		frame.setSize(200, 400);
		frame.setFrameIcon(BpaIcons.getInstance().getIcon(16));

		cutUnreqiredBPDs();
		// setValues is skipped when either list is missing.
		if (counters != null && objects != null) {
			setValues(counters, objects);
		}
		HashMap allVals = sortAllValuesforDistribution();
		int place = 0;
		Value currentVal;
		String valObject;
		String valCounter;
		String name;
		ArrayList currentArray;
		ArrayList currentCounts = new ArrayList();
		HashMap map = new HashMap();
		for (int o = 0; o < objects.size(); o++) {
			currentArray = (ArrayList) allVals.get(objects.get(o));
			for (int idx = 0; idx < currentArray.size(); idx++) {
				currentVal = (Value) currentArray.get(idx);
				valObject = currentVal.object;
				valCounter = currentVal.counter;
				name = valCounter + "-" + valObject;
				if (map.containsKey(name)) {
					currentCounts = (ArrayList) map.get(name);
					currentCounts.add(currentVal);
					map.put(name, currentCounts);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Map already contains this key: " + name);
				} else {
					ArrayList counts = new ArrayList();
					counts.add(currentVal);
					map.put(name, counts);
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "This key is new in map: " + name);
				}
			}
		}

		double count = 0;
		double dcount = 0;
		ArrayList counts = new ArrayList();
		ArrayList allSnapshots = new ArrayList(objects.size());
		// Each pass averages the keys of one object in the shared map. Keys of objects already
		// handled are Doubles and are not touched again, so once the loop ends the map holds the
		// means of every pair.
		for (int o = 0; o < objects.size(); o++) {
			for (int c = 0; c < counters.size(); c++) {
				name = (String) counters.get(c) + "-" + (String) objects.get(o);
				counts = (ArrayList) map.get(name);
				count = 0;
				if (counts != null) {
					for (int m = 0; m < counts.size(); m++) {
						Value val = (Value) counts.get(m);
						dcount = val.count;
						count += dcount;
					}
					count = count / counts.size();
					map.put(name, new Double(count));
				}
			}

			DataSnapshot snapshot = new DataSnapshot();
			snapshot.setData(map);
			snapshot.setTimeObject(" ");
			allSnapshots.add(place, snapshot);
			place++;
		}
		frame.setSnapshotData(allSnapshots);
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Exit generateFrameForDistributionPieChart");
		frame.setVisible(true);
		allSnapshots.clear();
		return frame;
	}

	/**
	 * Get all input data to the preparation.
	 * @return all input data
	 */
	public HashMap getAllInputData() {
		return allInputData;
	}



	/**
	 * Get the subdirectory of user's directory, the directory with all output files of the Long Term Analysis.
	 * @return LTADirectory
	 */
	private File getLTADirectory() {
		// Creates bpa-zos-reports and its long-term-analysis subdirectory under USER_PATH and the
		// db2pm.path property. mkdir creates a single level, so the base path must already exist.
		// The directory is returned whether or not mkdir succeeded.
		String db2pmPath = System.getProperty("db2pm.path");
		String fileSep = CONST_SYSOVW.FILESEPARATOR;

		File temporaryUserDirectory = new File(CONST_SYSOVW.USER_PATH + fileSep + db2pmPath + fileSep + "bpa-zos-reports");
		if (!temporaryUserDirectory.exists())
			temporaryUserDirectory.mkdir();

		File ltaDirectory = new File(CONST_SYSOVW.USER_PATH + fileSep + db2pmPath + fileSep + "bpa-zos-reports" + fileSep + "long-term-analysis");
		if (!ltaDirectory.exists())
			ltaDirectory.mkdir();
		return ltaDirectory;
	}

	/**
	 * Write all content of the graphic frame into a HTML file. Save the file in the user's directory.
	 * @param analysisType (the type of Long Term Analysis)
	 */
	public void generateHTML(byte analysisType) {
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Enter generateHTML");
		// Must follow a generateFrameFor method, which sets the frame exported below. The output
		// directory comes from Utility; if there is no directory, nothing is written.
		File directory = Utility.getOutputDirectoryForComponent(5,analysisType);
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "User' Temp directory: " + directory);
		if (directory == null)
			return;
		String fileSep = CONST_SYSOVW.FILESEPARATOR;
		String graphname = (String) constraints.get("graphicName");
		// Colons in the graphic name become dashes in the file name.
		String gName = graphname.replace(':', '-');
		String completePath = directory.getAbsolutePath() + fileSep + gName;
		temp = new File(completePath + ".html");
		int count = 0;
		String checkPath = null;
		boolean alreadyExisted = false;
		String original = temp.getName();
		// Finds the first free name by numbering. With "Report.html" and "Report-1.html" present,
		// count ends at 2 and "Report-2.html" is used.
		while (temp.exists()) {
			alreadyExisted = true;
			count += 1;
			checkPath = completePath + "-" + count + ".html";
			temp = new File(checkPath);
		}
		// When numbering was needed, the user is told both the original and the final file name.
		if (alreadyExisted) {
			String finalName = gName + "-" + count + ".html";
			MessageBox box = new MessageBox();
			box.showMessageBox(5805, 
				MessageBox.STYLE_CLOSEDETAILS,
				MessageBox.ICON_INFORMATION,
				new Object[] { original, finalName });
		}
		// A failed creation shows the error and returns without exporting.
		if (!temp.exists()) {
			try {
				temp.createNewFile();
			} catch (IOException e1) {
				Utility.showError(e1.getMessage());
				return;
			}
		}
		// Writes the frame's data view as HTML into the chosen file.
		frame.getDataView().exportToHTML(temp.getAbsoluteFile(), false);
		try {
			// On MalformedURLException, url keeps its previous value, which is null before the
			// first successful export.
			url = temp.toURL();
		} catch (MalformedURLException e) {
		}
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Exit generateHTML");
	}

	/**
	 * Get an HTML file.
	 * @return temp
	 */
	public File getHtmlFile() {
		// null until generateHTML has chosen a file.
		return temp;
	}

	/**
	 * Receive an URL.
	 * @return url
	 */
	public URL getUrl() {
		// null until generateHTML has exported and converted the file.
		return url;
	}

	/**
	 * Receive all values and place them in an array, together with their counter, object, from hour and weekday.
	 * @param counters
	 * @param objects
	 * @return HashMap with values and counters
	 */
	public HashMap setValuesForDailyView(ArrayList counters, ArrayList objects) {
		// Computes the same rates and ratios as setValues, but each value goes into one of 24 hour
		// buckets keyed "0" to "23" instead of allvalues. Only diffHours + 1 slots are made per
		// counter and record, with no extra day loop.
		Set allBPDs = allInputData.keySet();
		Iterator iterator = allBPDs.iterator();

		java.util.TreeMap[] tm;
		Object object = null;
		File file = null;
		int diffDays = 0;
		int diffMin = 0;
		int diffHours = 0;
		Integer cnI = null;
		Integer cnGP = null;
		Integer cnRP = null;
		double cn = 0;
		double cngp = 0;
		double cnrp = 0;
		double miss = 0;
		double hit = 0;
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start: setValues");
		HashMap allHoursMap = new HashMap();
		// All 24 keys exist before any value is added, so the bucket lookups below never return
		// null and callers may ask for any hour.
		for (int i = 0; i < 24; i++) {
			ArrayList hour = new ArrayList();
			allHoursMap.put(String.valueOf(i), hour);
		}
		while (iterator.hasNext()) {
			object = iterator.next();
			if (!(object instanceof File)) {
				continue;
			}
			file = (File) object;

			if (allInputData.get(file) != null) {
				tm = (java.util.TreeMap[]) allInputData.get(file);
				Collection c2 = tm[2].values();
				Iterator iter2 = c2.iterator();
				Object temp2 = iter2.next();
				DB2System systemRecord = (DB2System) temp2;
				Calendar end = convertStringToCalendar(systemRecord.end_rec_tstamp);
				Calendar begin = convertStringToCalendar(systemRecord.begin_rec_tstamp);
				diffDays = differenceInDays(begin, end);
				diffMin = differenceInMinutes(begin, end);
				diffHours = differenceInHours(begin, end);
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Difference in Days: " + diffDays + " Difference in Minutes: " + diffMin);
				for (int r = 0; r < 2; r++) {
					if (tm[r] != null) {
						Collection c = tm[r].values();
						Iterator iter = c.iterator();
						cnI = null;
						cnGP = null;
						cnRP = null;
						cn = 0;
						cngp = 0;
						cnrp = 0;
						miss = 0;
						hit = 0;
						while (iter.hasNext()) {
							object = iter.next();
							if (object instanceof DB2Bufferpool) {
								DB2Bufferpool dbbp = (DB2Bufferpool) object;
								if (isInIt(dbbp, objects)) {
									for (int i = 0; i < counters.size(); i++) {
										String count = (String) counters.get(i);

										if (count.equals("hit_ratio") || count.equals("miss_ratio")) {
											cnGP = (Integer) dbbp.get("getpage_tot");
											cngp = cnGP.intValue();
											cngp = cngp / diffMin;
											cnRP = (Integer) dbbp.get("read_page_sync");
											cnrp = cnRP.intValue();
											cnrp = cnrp / diffMin;
											if (cngp == 0) {
												miss = 0;
												hit = 0;
											} else {
												miss = cnrp * 100 / cngp;
												hit = 100 - miss;
											}
										} else {
											cnI = (Integer) dbbp.get(count);
											cn = cnI.intValue();
											cn = cn / diffMin;
										}

										int beginDayL = begin.get(Calendar.DAY_OF_WEEK);
										int beginWeekL = begin.get(Calendar.WEEK_OF_YEAR);
										int beginHourL = begin.get(Calendar.HOUR_OF_DAY);
										int beginMinute = begin.get(Calendar.MINUTE);
										// Rounding up wraps 23 to 0 here, so the first slot always
										// falls in a bucket.
										if (beginMinute > 30) {
											beginHourL = (beginHourL + 1) % 24;
										}
										// Example: begin 22:40, end 01:10 the next day in the same
										// month. diffHours is 2 + 0 + 1 = 3, the first slot rounds
										// to 23, and the four values go to buckets 23, 0, 1 and 2.
										for (int h = 0; h <= diffHours; h++) {
											Value val = new Value();
											if (count.equals("hit_ratio")) {
												val.set(count, beginDayL, beginWeekL, dbbp.bufferpool_id, hit, beginHourL, begin);
											} else if (count.equals("miss_ratio")) {
												val.set(count, beginDayL, beginWeekL, dbbp.bufferpool_id, miss, beginHourL, begin);
											} else {
												val.set(count, beginDayL, beginWeekL, dbbp.bufferpool_id, cn, beginHourL, begin);
											}
											((ArrayList) allHoursMap.get(String.valueOf(beginHourL))).add(val);
											if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
												TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "new value: " + val.toString());

											beginHourL++;
											// Past 23 the hour returns to 0 and the weekday
											// advances, wrapping 8 to 1 with a new week.
											if (beginHourL == 24) {
												beginHourL = 0;
												beginDayL++;
												if (beginDayL == 8) {
													beginDayL = 1;
													beginWeekL++;
												}
											}
										}
									}
								}
							}
							// Same processing for DB2Object records, keyed by pageset_qual and
							// using read_page for the ratios.
							if (object instanceof DB2Object) {
								DB2Object dbob = (DB2Object) object;
								if (isInIt(dbob, objects)) {
									for (int i = 0; i < counters.size(); i++) {
										String count = (String) counters.get(i);

										if (count.equals("hit_ratio") || count.equals("miss_ratio")) {
											cnGP = (Integer) dbob.get("getpage_tot");
											cngp = cnGP.intValue();
											cngp = cngp / diffMin;
											cnRP = (Integer) dbob.get("read_page");
											cnrp = cnRP.intValue();
											cnrp = cnrp / diffMin;
											if (cngp == 0) {
												miss = 0;
												hit = 0;
											} else {
												miss = cnrp * 100 / cngp;
												hit = 100 - miss;
											}
										} else {
											cnI = (Integer) dbob.get(count);
											cn = cnI.intValue();
											cn = cn / diffMin;
										}

										int beginDayL = begin.get(Calendar.DAY_OF_WEEK);
										int beginWeekL = begin.get(Calendar.WEEK_OF_YEAR);
										int beginHourL = begin.get(Calendar.HOUR_OF_DAY);
										int beginMinute = begin.get(Calendar.MINUTE);
										if (beginMinute > 30) {
											beginHourL = (beginHourL + 1) % 24;
										}
										for (int h = 0; h <= diffHours; h++) {
											Value val = new Value();
											if (count.equals("hit_ratio")) {
												val.set(count, beginDayL, beginWeekL, dbob.pageset_qual, hit, beginHourL, begin);
											} else if (count.equals("miss_ratio")) {
												val.set(count, beginDayL, beginWeekL, dbob.pageset_qual, miss, beginHourL, begin);
											} else {
												val.set(count, beginDayL, beginWeekL, dbob.pageset_qual, cn, beginHourL, begin);
											}
											((ArrayList) allHoursMap.get(String.valueOf(beginHourL))).add(val);
											if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
												TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "new value: " + val.toString());
											beginHourL++;
											if (beginHourL == 24) {
												beginHourL = 0;
												beginDayL++;
												if (beginDayL == 8) {
													beginDayL = 1;
													beginWeekL++;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) 
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End: setValues");
		return allHoursMap;
	}
}
