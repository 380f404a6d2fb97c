package com.ibm.db2pm.pwh.conf.view.crd.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.crd.model.CRDConfigurationInterface;
import com.ibm.db2pm.services.model.XMLDataWrapper;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The CRDConfiguration could be used to get and store informations related to
 * one specific configuration. The configuration could be loaded from a file
 * and the configuration data could be changed by a GUI for example.
 */
public class CRDConfiguration extends XMLDataWrapper implements CRDConfigurationInterface {
	
	/** 
	 * This object should be notified about any changes, to notify 
	 * all ActionListeners.
	 */
	private CRDConfigurationManager theManager = null;
	
	/** 
	 * This helperclass contains all the informations in the 
	 * &lt;QUALIFICATIONS&gt; tag. Use getQualifications() to get this object 
	 */
	private Qualifications qualification = null; 

	/** 
	 * This helperclass contains all the informations in the 
	 * &lt;STARTCONDITIONS&gt; tag. Use getStartConditions() to get this object 
	 */
	private StartConditions startconditions = null;
	
	/** 
	 * This helperclass contains all the informations in the 
	 * &lt;STOPCONDITIONS&gt; tag. Use getStopConditions() to get this object 
	 */
	private StopConditions stopconditions = null;

	/** 
	 * This helperclass contains all the informations in the 
	 * &lt;GENERATEDTRACECOMMANDS&gt; and &lt;MODIFIEDTRACECOMMANDS&gt; tag. 
	 * Use getTraceCommands to get this object 
	 */
	private TraceCommands tracecommands = null;

	/** 
	 * This  helperclass contains all the informations in the 
	 * &lt;DESTINATION&gt; tag. Use getDestination to get this object 
	 */
	private Destination destination = null;

	/** 
	 * This helperclass contains all the informations in the 
	 * &lt;DATAGROUPS&gt; tag. Use getDataGroups to get this object 
	 */
	private DataGroups datagroups = null;
	
	/**
	 *  The name of the configuration when it was loaded.
	 */
	private String originalName = null;
	
	/** 
	 * This helperclass contains the data sharing group settings.
	 * Use getDataSharingGroup to get this object 
	 */
	private DataSharingGroup dataSharingGroup = null;

		
	/******************************************************************/
	public class Qualifications {
		
		/**
		 * The Node, which represents the qualifications-tag.
		 */
		private Element node = null;
		
		/**
		 * Constructs a new Qualifications object for the given Node which
		 * should handle all the Elements in the &lt;QUALIFICATIONS&gt; tag.
		 * 
		 * @param theNode the node which the Qualifications object should handle.
		 */
		private Qualifications(Element theNode) {
			this.node = theNode;
		}
		
		/**
		 * Creates and returns an array of strings which represents the data
		 * of all PRIMEAUTH elements.
		 * 
		 * @return the data of all PRIMEAUTH elements
		 */
		public String[] getPrimAuths() {
			return getChildrenAsStrings(this.node, "primauth");
		}
		
		/**
		 * Creates and returns an array of strings which represents the data
		 * of all PLANNAME elements.
		 * 
		 * @return the data of all PLANNAME elements
		 */
		public String[] getPlanNames() {
			return getChildrenAsStrings(this.node, "planname");
		}
		
		/**
		 * Creates and returns an array of strings which represents the data
		 * of all REQLOCATION elements.
		 * 
		 * @return the data of all REQLOCATION elements
		 */
		public String[] getReqLocations() {
			return getChildrenAsStrings(this.node, "reqlocation");
		}
		
		/**
		 * Sets the data for all the elements in the qualifications tag.
		 * If one of the parameters is null, zero elements will be added
		 * 
		 * @param primAuth The data for all PRIMEAUTH 
		 * @param planName The data for all PLANNAME
		 * @param reqLocation The data for REQLOCATION
		 */
		public void setValues(String[] primAuth, String[] planName, String[] reqLocation) {
			// Each list is replaced in full, and null clears it. One "qualifications" event is
			// fired after all three are written.
			setStringsAsChildren(this.node, "primauth", primAuth != null ? primAuth : new String[] {});			
			setStringsAsChildren(this.node, "planname", planName != null ? planName : new String[] {});			
			setStringsAsChildren(this.node, "reqlocation", reqLocation != null ? reqLocation : new String[] {});
			fireActionEvent("qualifications");
		}
		
		/**
		 * Returns true, if all the arrays which contains the data for
		 * PRIMEAUTH, PLANNAME and REQLOCATION are empty.
		 *  
		 * @return true, if all data are empty
		 */
		public boolean isEmpty() {
			// Reads all three lists again on each call.
			return (
				(getPrimAuths().length == 0) &&
				(getPlanNames().length == 0) &&
				(getReqLocations().length == 0)
			);
		}
	}
	
	/******************************************************************/
	protected class Conditions {
		protected Element node = null;
				
		/*
		 * Reads the data of the named child as "hh:mm:ss" and returns it in seconds.
		 */
		protected int getTime(String name) {
			// Reads the child's data as up to three colon-separated numbers, hours first. Missing
			// parts count as zero, so "01:30" gives 1*3600 + 30*60 = 5400 and an empty value gives
			// 0. A fourth part overruns the three-slot array, and a non-numeric part makes
			// parseInt throw NumberFormatException.
			String timeString = getDataFromNode(this.node, name);
			if (timeString != null) {
				String[] strElements = new String[]{"0", "0", "0"};
				StringTokenizer tokenizer = new StringTokenizer(
					timeString,
					":"
				);
				int pos = 0;
				while (tokenizer.hasMoreElements()) {
					strElements[pos++] = (String)tokenizer.nextElement();
				}
				return (
					(Integer.parseInt(strElements[0])*3600)+
					(Integer.parseInt(strElements[1])*60) +
					Integer.parseInt(strElements[2])
				);
			} else {
				return 0;
			}
		}
		
		/*
		 * Stores the given seconds as "hh:mm:ss" in the data of the named child.
		 */
		protected void setTime(String name, int time) {
			// Splits seconds into two-digit fields, e.g. 3725 gives 1 h, 2 m, 5 s and is stored as
			// "01:02:05". Hours are not capped at 24, so 90000 gives "25:00:00", and 100 or more
			// hours give three digits, which getTime still reads back.
			int h = time/3600; time = time%3600;
			int m = time/60; time = time%60;
			int s = time;
			String sh = String.valueOf(h);
			String sm = String.valueOf(m);
			if (sh.length() < 2) {sh = "0"+sh;}
			if (sm.length() < 2) {sm = "0"+sm;}
			String ss = String.valueOf(s);
			if (ss.length() < 2) {ss = "0"+ss;}
			String val = sh+":"+sm+":"+ss;
			setDataFromNode(this.node, name, val);
		}


		public String[] getEvents() {
			// A missing OnEvents element is reported as no events, and nothing is created on a
			// read.
			Element onEvents = getSameLevelNodeByName(this.node, "OnEvents");
			if (onEvents != null) {
				return getChildrenAsStrings(onEvents, "Event"); 
			} else {
				return new String[] {};
			}
		}
		
		public void setEvents(String[] events) {
			Element onEvents = getSameLevelNodeByName(this.node, "OnEvents");
			if (onEvents == null) {
				// The new element takes the next ID after the highest in the tree, so IDs stay
				// unique within the document.
				onEvents = new Element(this.node, "OnEvents",
					this.node.getRootNode().getHighestSubTreeID()+1);
				this.node.addChild(onEvents);
			}
			setStringsAsChildren(
				onEvents,
				"Event",
				events != null ? events : new String[] {}
			);
			fireActionEvent("events");
		}


		public String getPeriodic() {
			String val = getDataFromNode(this.node, "OnException");
			if (val == null) {
				return "";
			} else {
				return val;
			}
		}
		
		public void setPeriodic(String val) {
			// Null is stored as an empty string, matching what getPeriodic returns for a missing
			// tag.
			setDataFromNode(this.node, "OnException", val != null ? val : "");
			fireActionEvent("periodic");
		}
	}
	
	/**
	 * The StartConditions class handles content of the &lt;STARTCONDITIONS&gt; tag.
	 */
	public class StartConditions extends Conditions {
		
		/**
		 * Constructs a new StartConditions object for the given Node which
		 * should handle all the Elements in the &lt;STARTCONDITIONS&gt; tag.
		 * 
		 * @param theNode the node which the StartConditions object should handle.
		 */
		private StartConditions(Element theNode) {
			this.node = theNode;
		}
		
		/**
		 * Returns the start mode: 1 (instant), 2 (time of day), 3 (event)
		 * or 4 (periodic). Unknown values are returned as 1.
		 * 
		 * @return the mode for the start condition
		 */
		public int getMode() {
			// The attribute is compared case-insensitively as a single letter. Any other value,
			// including one with spaces, is reported as 1.
			String attr = NLSUtilities.toLowerCase(this.node.getAttributeValue("mode"));
			if (attr.equals("i")) { return 1; }
			if (attr.equals("t")) { return 2; }
			if (attr.equals("e")) { return 3; }
			if (attr.equals("p")) { return 4; }
			return 1;
		}
		
		/**
		 * Sets the start mode: 1 (instant), 2 (time of day), 3 (event)
		 * or 4 (periodic).
		 * 
		 * @param mode the new mode for the startcondition
		 */
		public void setMode(int mode) {
			// An invalid mode throws before the attribute is written or an event fired, so the
			// node stays unchanged.
			if (mode == 1) { this.node.setAttribute("mode", "i"); } else
			if (mode == 2) { this.node.setAttribute("mode", "t"); } else
			if (mode == 3) { this.node.setAttribute("mode", "e"); } else
			if (mode == 4) { this.node.setAttribute("mode", "p"); } else
			{
				throw new IllegalArgumentException("Invalid mode. Use constants only");
			}
			fireActionEvent("startmode");
		}
		
		/**
		 * The time (seconds since 00:00:00) for the start condition in mode TIMEOFDAY
		 * 
		 * @return The time for the start condition in mode TIMEOFDAY
		 */
		public int getStartTime() {
			return getTime("At");
		}
		
		/**
		 * Sets the time (seconds since 00:00:00) for the start condition in mode TIMEOFDAY
		 * 
		 * @param time starttime in seconds since 00:00:00
		 */
		public void setStartTime(int time) {
			setTime("At", time);
			fireActionEvent("starttime");
		}
	}
	
	/**
	 * The StopConditions class handles content of the &lt;STOPCONDITIONS&gt; tag.
	 */
	public class StopConditions extends Conditions {
		
		/**
		 * The mode ELAPSED. After a specified time after the Collector is active 
		 * the Collector stops. The elapsed time is specified in the 
		 * &lt;ELAPSED&gt; TIME tag (String representation in format "&lt;hh&gt;:&lt;mm&gt;:&lt;ss&gt;".
		 */
		public final int ELAPSED = 1;
		
		/**
		 * The mode COLLECTED. The collector stops if an amount of records set 
		 * in the &lt;RECORDSCOLLECTED&gt; tag are written to file.
		 */
		public final int COLLECTED = 2;
		
		/**
		 * The mode TERMINATED. The collector stops, if the amount of set multiprefiltered 
		 * threads is reached.
		 */
		public final int TERMINATED = 3;
		
		/**
		 * The mode IFCIDs. The collector stops if a set amount of records for
		 * each ifcid are written. The ifcids and the number of records are
		 * specified via the &lt;RECORDSFORIFCID&gt; tags.
		 */
		public final int IFCIDS = 4;
		
		
		public final int EXCEPTION = 5;
		
		/**
		 * Constructs a new StopConditions object for the given Node which
		 * should handle all the Elements in the &lt;STOPCONDITIONS&gt; tag.
		 * 
		 * @param theNode the node which the StopConditions object should handle.
		 */
		private StopConditions(Element theNode) {
			this.node = theNode;
		}
		
		/**
		 * Returns true, if mode ELAPSED is set
		 * 
		 * @return true, if mode ELAPSED is set
		 */
		public boolean isElapsed() {
			// The mode attribute holds a set of letters, one per stop mode (e, c, t, i, x). Each
			// test only looks for its letter anywhere in the trimmed, lower-cased value, so letter
			// order and case do not matter.
			if (NLSUtilities.toLowerCase(this.node.getAttributeValue("mode").trim()).
				indexOf("e") != -1) {

				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Returns true, if mode COLLECTED is set
		 * 
		 * @return true, if mode COLLECTED is set
		 */
		public boolean isCollected() {
			if (NLSUtilities.toLowerCase(this.node.getAttributeValue("mode").trim()).
				indexOf("c") != -1) {

				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Returns true, if mode TERMINATED is set
		 * 
		 * @return true, if mode TERMINATED is set
		 */
		public boolean isTerminated() {
			if (NLSUtilities.toLowerCase(this.node.getAttributeValue("mode").trim()).
				indexOf("t") != -1) {

				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Returns true, if mode IFCIDS is set
		 * 
		 * @return true, if mode IFCIDS is set
		 */
		public boolean isIFCID() {
			if (NLSUtilities.toLowerCase(this.node.getAttributeValue("mode").trim()).
				indexOf("i") != -1) {

				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Returns true, if mode EXCEPTION is set
		 */
		public boolean isException() {
			if (NLSUtilities.toLowerCase(this.node.getAttributeValue("mode").trim()).
				indexOf("x") != -1) {
				return true;
			} else {	        
				return false;
			}
		}
		      
		
		/**
		 * If the Elapsed-mode is set false, the Collector doesn't stop
		 * after the time defined in the elapsed tag ends. If the mode
		 * is set true, this will be the case.
		 * 
		 * @param e The new mode for the Elapsed mode
		 */
		public void setElapsed(boolean e) {
			// The other four flags are read from the current attribute before it is rewritten, so
			// only this mode changes.
			setModeValue(e, isCollected(), isTerminated(), isIFCID(), isException());
		}

		/**
		 * If the Collected-mode is set false, the Collector doesn't stop
		 * after the number of records for each IFCID are collected (if the
		 * IFCIDS-mode is set too. If the Collected mode is set true, this 
		 * will be the case.
		 * 
		 * @param c The new mode for the Collected mode
		 */
		public void setCollected(boolean c) {
			setModeValue(isElapsed(), c, isTerminated(), isIFCID(), isException());
		}
		
		/**
		 * If the Terminated-mode is set false, the Collector doesn't stop
		 * after the number of prefiltered threads is reached. If the 
		 * mode is set true, this will be the case.
		 * 
		 * @param t The new mode for the Terminated mode
		 */
		public void setTerminated(boolean t) {
			setModeValue(isElapsed(), isCollected(), t, isIFCID(), isException());
		}
		

		/**
		 * If the IFCID-mode is set false, the Collector doesn't stop
		 * after the number of records for each IFCID are collected (if the
		 * COLLECTED-mode is set too. If the Collected mode is set true, this 
		 * will be the case.
		 * 
		 * @param i The new mode for the IFCID mode
		 */
		public void setIFCID(boolean i) {
			setModeValue(isElapsed(), isCollected(), isTerminated(), i, isException());
		}
		
		
		/**
		 * If the Exception-mode is set true, the Collector performs additional
		 * tasks after an user defined exception event occured
		 * 
		 * @param x The new mode for the Exception mode
		 */
		public void setException(boolean x) {
			setModeValue(isElapsed(), isCollected(), isTerminated(), isIFCID(), x);
		}


		/*
		 * Internal method which can handle changing values of the mode attribute
		 */
		private void setModeValue(boolean e, boolean c, boolean t, boolean i, boolean x) {
			// Rebuilds the whole attribute from five flags in the fixed order e, c, t, i, x, e.g.
			// elapsed and exception give "ex". With all flags false the attribute becomes an empty
			// string.
			String val = "";
			if (e) {val+="e";}
			if (c) {val+="c";}
			if (t) {val+="t";}
			if (i) {val+="i";}
			if (x) {val+="x";}
			this.node.setAttribute("mode", val);
			fireActionEvent("stopmode");
		}

		
		/**
		 * The time in seconds which makes the collector stop after
		 * the elapsed mode is set.
		 * 
		 * @return The elapsed time in seconds  
		 */
		public int getElapsedTime() {
			return getTime("ElapsedTime");
		}
		
		/**
		 * Sets the elapsed time in seconds. The Collector stops after 
		 * this period of time.
		 * 
		 * @param time The new elapsed time in seconds
		 */
		public void setElapsedTime(int time) {	
			setTime("ElapsedTime", time);
			fireActionEvent("elapsedtime");
		}



		/**
		 * Returns an array with the ifcids and the number of records which
		 * should be collected for the given ifcid. The size of the array is 
		 * always 2. The position 0 contains the ifcid and the position 1
		 * contains the number of records.
		 * 
		 * @return An array size 2 with ifcid (pos 0) and number of records (pos 1)
		 */
		public int[] getRecordsForIFCID() {
			// A missing element, an empty ifcid attribute or empty data each give 0 in that slot.
			// A non-numeric value makes parseInt throw NumberFormatException.
			Element rec = getSameLevelNodeByName(this.node, "RecordsForIFCID");
			int[] val = new int[2];
			if (rec != null) {
				if (!rec.getAttributeValue("ifcid").equals("")) {
					val[0] = Integer.parseInt(rec.getAttributeValue("ifcid"));
				} else {
					val[0] = 0;
				}
				if (!rec.getData().equals("")) {
					val[1] = Integer.parseInt(rec.getData());
				} else {
					val[1] = 0;
				}
			} else {
				val[0] = val[1] = 0;
			}
			return val;
		}
		
		/**
		 * Sets the ifcid and the number of records which should be collected. If
		 * a &lt;RECORDSFORIFCID&gt; tag already exists, it gets overwritten. If not,
		 * it will be created. 
		 * 
		 * @param ifcid The ifcid for which the number of records should be defined
		 * @param amount The number of records which should be collected for this ifcid
		 *
		 */
		public void setRecordsForIFCID(int ifcid, int amount) {
			Element rec = getSameLevelNodeByName(this.node, "RecordsForIFCID");
			if (rec == null) {
				rec = new Element(this.node, "RecordsForIFCID",
					this.node.getRootNode().getHighestSubTreeID()+1);
				this.node.addChild(rec);
			} else {
				// Existing children are removed so the element holds exactly one Data child after
				// the amount is added below.
				rec.removeChildren();
			}
			rec.setAttribute("ifcid", String.valueOf(ifcid));
			// The ID is computed after rec was added to the tree, so the data node takes the next
			// ID after the element.
			rec.addChild(new Data(rec, String.valueOf(amount), 
				this.node.getRootNode().getHighestSubTreeID()+1));
			fireActionEvent("recordsforifcid");
		}
		
		/**
		 * 	The number of records which defines the stop condition for the
		 * Collected-mode of the Collector.
		 * 
		 * @return The number of records which defines the stop condition for the
		 * Collected-mode of the Collector.
		 */
		public int getRecordsCollected() {
			// A missing tag and an empty value both count as 0. Other non-numeric text makes
			// parseInt throw NumberFormatException.
			String val = getDataFromNode(this.node, "RecordsCollected");
			if (val == null) {
				return 0;
			} else {
				if (val.equals("")) {
					return 0;
				} else {
					return Integer.parseInt(val);
				}
			}
		}
		
		/**
		 * Sets the number of records which defines the stop condition for the
		 * Collected-mode of the Collector.
		 * 
		 * @param val The new number of records. 
		 */
		public void setRecordsCollected(int val) {
			setDataFromNode(this.node, "RecordsCollected", String.valueOf(val));
			fireActionEvent("recordscollected");
		}


		public int getThreadTerminations() {
			// Same rule as getRecordsCollected: a missing tag or empty text gives 0.
			String val = getDataFromNode(this.node, "ThreadTermination");
			if (val == null) {
				return 0;
			} else {
				if (val.equals("")) {
					return 0;
				} else {
					return Integer.parseInt(val);
				}
			}
		}
		
		public void setThreadTerminations(int val) {
			setDataFromNode(this.node, "ThreadTermination", String.valueOf(val));
			fireActionEvent("threadtermination");
		}

		public boolean isPeriodicExceptionSelected() {
			Element sel = getSameLevelNodeByName(this.node, "OnException");
			if (sel != null) {
				String attr = sel.getAttributeValue("selected");
				if (attr != null) {
					// Matches "yes" after trimming and lower-casing, so " YES " also counts as
					// selected.
					return NLSUtilities.toLowerCase(attr.trim()).equals("yes");
				}
			}
			return false;
		}
		
		public boolean isExceptionEventSelected() {
			Element sel = getSameLevelNodeByName(this.node, "OnEvent");
			if (sel != null) {
				String attr = sel.getAttributeValue("selected");
				if (attr != null) {
					return NLSUtilities.toLowerCase(attr.trim()).equals("yes") ? true : false;
				}
			}
			return false;
		}
		
		public void setPeriodicExceptionSelected(boolean newVal) {
			Element selEvent = getSameLevelNodeByName(this.node, "OnEvent");
			Element selExcept = getSameLevelNodeByName(this.node, "OnException");
			if (selEvent == null) {
				selEvent = new Element(this.node, "onevent",
					this.node.getRootNode().getHighestSubTreeID()+1);
				this.node.addChild(selEvent);
			}
			if (selExcept == null) {
				selExcept = new Element(this.node, "onexception",
					this.node.getRootNode().getHighestSubTreeID()+1);
				this.node.addChild(selExcept);
			}
			// The two selected flags are always written as opposites, so exactly one of OnEvent
			// and OnException is "yes" afterwards. Missing elements are created first so both can
			// be set. No action event is fired here.
			selEvent.setAttribute("selected", newVal ? "no" : "yes");
			selExcept.setAttribute("selected", newVal ? "yes" : "no");
		}
		
		public void setExceptionEventSelected(boolean newVal) {
			// Selecting the event case is the same as deselecting the periodic exception case.
			setPeriodicExceptionSelected(!newVal);
		}
	}

	/******************************************************************/
	public class TraceCommands {
		/**
		 * The generatedNode represents the &lt;GENERATEDTRACECOMMANDS&gt; node
		 */
		private Element generatedNode = null;
		
		/**
		 * The modifiedNode represents the &lt;MODIFIEDTRACECOMMANDS&gt; node
		 */
		private Element modifiedNode = null;
		
		/**
		 * Constructs a new TraceCommands object for the given Node which
		 * should handle all the Elements in the &lt;GENERATEDTRACECOMMANDS&gt; tag
		 * and the &lt;MODIFIEDTRACECOMMANDS&gt; tag.
		 *  
		 * @param generated the generatedNode for this object
		 * @param modified the modifiedNode for this object
		 */
		private TraceCommands(Element generated, Element modified) {
			this.generatedNode = generated;
			this.modifiedNode = modified;
		}
		
		/**
		 * Returns true, if the GENERATED tracecommands are selected. This means
		 * the selected="yes" attribute is set in the &lt;GENERATEDTRACECOMMANDS&gt;
		 * tag
		 *
		 * @return true if the GENERATED tracecommands are selected.
		 */
		public boolean isGeneratedSelected() {
			// Both nodes must be present in the configuration. They come from lookups done when
			// getTraceCommands was first called.
			String value = this.generatedNode.getAttributeValue("selected");
			if (value != null) {
				value = NLSUtilities.toLowerCase(value.trim());
				if (value.equals("yes")) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Returns true, if the MODIFIED tracecommands are selected. This means
		 * the selected="yes" attribute is set in the &lt;MODIFIEDTRACECOMMANDS&gt;
		 * tag
		 *
		 * @return true if the MODIFIED tracecommands are selected.
		 */
		public boolean isModifiedSelected() {
			String value = this.modifiedNode.getAttributeValue("selected");
			if (value != null) {
				value = NLSUtilities.toLowerCase(value.trim());
				if (value.equals("yes")) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Sets if the GENERATED tracecommands are selected or not. The
		 * generated tracecommands are selected, if the attribute 
		 * selected="yes" is set. The modified tracecommands get the
		 * opposite value.
		 * 
		 * @param sel should the GENERATED tracecommands be selected.
		 */
		public void setGeneratedSelected(boolean sel) {
			// The generated and modified flags are always written as opposites, so exactly one set
			// of trace commands is selected. No action event is fired here.
			this.generatedNode.setAttribute("selected", sel ? "yes" : "no");
			this.modifiedNode.setAttribute("selected", sel ? "no" : "yes");
		}
		
		/**
		 * Sets if the MODIFIED tracecommands are selected or not. The
		 * modified tracecommands are selected, if the attribute 
		 * selected="yes" is set. The generated tracecommands get the
		 * opposite value.
		 * 
		 * @param sel should the MODIFIED tracecommands be selected.
		 */
		public void setModifiedSelected(boolean sel) {
			// Selecting the modified commands is the same as deselecting the generated ones.
			setGeneratedSelected(!sel);
		}


		/**
		 * Returns an array of strings with all tracecommands contained in 
		 * the &lt;GENERATEDTRACECOMMANDS&gt; tag.
		 *   
		 * @return Array of strings with all generated tracecommands.
		 */
		public String[] getGenerated() {
			return getChildrenAsStrings(this.generatedNode, "TraceCommand");
		}
		
		/**
		 * Adds the given elements as children to the &lt;GENERATEDTRACECOMMANDS&gt;
		 * tag. Overwrites existing children without any check. If the given parameter
		 * is null. Zero elements will be added.
		 *  
		 * @param elements The generated tracecommands which will be added for this configuration.
		 */
		public void setGenerated(String[] elements) {
			// A null array is treated as empty, which removes all TraceCommand children.
			setStringsAsChildren(
				this.generatedNode,
				"TraceCommand",
				elements != null ? elements : new String[] {}
			);
			fireActionEvent("generatedtracecommands");
		}

		/**
		 * Returns an array of strings with all tracecommands contained in 
		 * the &lt;MODIFIEDTRACECOMMANDS&gt; tag.
		 *   
		 * @return Array of strings with all modified tracecommands.
		 */
		public String[] getModified() {
			return getChildrenAsStrings(this.modifiedNode, "TraceCommand");
		}
		
		/**
		 * Adds the given elements as children to the &lt;MODIFIEDTRACECOMMANDS&gt;
		 * tag. Overwrites existing children without any check. If the given parameter
		 * is null. Zero elements will be added.
		 *  
		 * @param elements The modifiedCommands which will be added for this configuration.
		 */
		public void setModified(String[] elements) {
			setStringsAsChildren(
				this.modifiedNode,
				"TraceCommand",
				elements != null ? elements : new String[] {}
			);
			fireActionEvent("modifiedtracecommands");
		}
	}
	
	/******************************************************************/
	public class DataSharingGroup {
			
			/**
			 * These values live only in this object and are never written to the XML tree.
			 */
			private boolean globalDSG = true;
			private boolean dataSharingMem = true;
			private String memberNameDSG = null;
			
			public boolean getGlobalDSG() {
				return this.globalDSG;
			}
			
			public void setGloabelDSG(boolean isGlobalDSG) {
				this.globalDSG = isGlobalDSG;
			}
			
			public boolean isGlobalDSG() {
				return this.globalDSG;
			}
			
			public String getMemberNameDSG() {
				return this.memberNameDSG;
			}
			
			public void setMemberNameDSG(String memberName) {
				this.memberNameDSG = memberName;
			}
	}
	
	/******************************************************************/
	public class Destination {
		
		/**
		 * Attribute for the size of the DataSet
		 */
		private int datasetSize = 0;
		
		public int getDatasetSize() {
			return this.datasetSize;
		}
		
		public void setDatasetSize(int datasetSz) {
			this.datasetSize = datasetSz; 
		}
		
		
		/**
		 * Returns the disposition for the dataset: 1 (append),
		 * 2 (overwrite) or 3 (new).
		 * 
		 * @return 1, 2 or 3 depending on the disposition,
		 * 		or 3 (new), if no dataset is set
		 */
		public int getDisposition() {
			Element dataset = getSameLevelNodeByName(getDataRoot(), "dataset");
			if (dataset != null) {
				// Only the first letter counts, case-insensitively: "o..." is 2 and "a..." is 1.
				// "new" and any other text are 3.
				String val = NLSUtilities.toLowerCase(dataset.getAttributeValue("disposition").trim());
				if (val.startsWith("o")) {
					return 2;
				} else if (val.startsWith("a")) {
					return 1;
				} else {
					return 3;
				}
			} else {
				return 3;
			}
		}

		/**
		 * Sets the disposition for the dataset to the given value: 1 (append),
		 * 2 (overwrite) or 3 (new). The processed values are represented by
		 * the attribute for the &lt;DataSet&gt; tag.
		 * 
		 * @param val The new disposition (see above for alternate values).
		 * @throws IllegalArgumentException if the value to be set is not one of these
		 */
		public void setDisposition(int val) {
			Element dataset = getSameLevelNodeByName(getDataRoot(), "dataset");
			String attr = null;
			// The value is checked before a missing DataSet element is created, so an invalid
			// disposition throws and leaves the tree unchanged.
			if ((val == 3) || (val == 1) || (val == 2)) {
				switch (val) {
					case 1: attr = "append"; break;
					case 2: attr = "overwrite"; break;
					case 3: attr = "new"; break;
				}
			} else {
				throw new IllegalArgumentException("The disposition has to be NEW, APPEND or OVERWRITE. Use constants only");
			}
			if (dataset == null) {
				dataset = new Element(getDataRoot(), "DataSet",
					getDataRoot().getRootNode().getHighestSubTreeID()+1);
				getDataRoot().addChild(dataset);
			}
			dataset.setAttribute("disposition", attr);
			fireActionEvent("disposition");
		}
		
		/**
		 * Gets the name of the dataset.
		 * 
		 * @return The name of the dataset.
		 */
		public String getDatasetName() {
			// A missing DataSet tag is reported as an empty name.
			String dataset = getDataFromNode(getDataRoot(), "DataSet");
			if (dataset != null) {
				return dataset;
			} else {
				return "";
			}
		}
		
		/**
		 * Sets the name of the dataset.
		 * 
		 * @param val The new name of the dataset.
		 */
		public void setDatasetName(String val) {
			// Null is stored as an empty string, so getDatasetName never returns null after this.
			if (val == null) { val = ""; }
			setDataFromNode(getDataRoot(), "DataSet", val);
			fireActionEvent("datasetname");
		}
		
		/**
		 *  Gets the buffersize from the leading digits of the OPBufferSize tag.
		 *  
		 * @return The OPBufferSize, or 4 if none is set
		 */
		public int getOPBufferSize() {
			// Only the leading digits are parsed, so "64K" gives 64. If the tag is missing the
			// default is 4, but a value without leading digits, such as "K" or "", gives 0. A very
			// long digit run wraps around int without an error.
			String val = getDataFromNode(getDataRoot(), "OPBufferSize");
			int pos = 0;
			int ret = 0;
			if (val == null) {
				return 4;
			} else {
				while (pos < val.length() &&
					(val.charAt(pos) >= '0' &&
					 val.charAt(pos) <= '9')) {
					
					ret = ret*10;	
					ret += (val.charAt(pos++) - '0');
				}
				return ret;
			}
		}
		
		/**
		 * Set the new OPBufferSize to the given value. 
		 * 
		 * @param size the new buffer size, stored with the suffix "K"
		 */
		public void setOPBufferSize(int size) {
			// Stored with a "K" suffix, e.g. 64 becomes "64K", which getOPBufferSize reads back as
			// 64.
			setDataFromNode(getDataRoot(), "OPBufferSize", String.valueOf(size)+"K");
			fireActionEvent("opbuffersize");
		}

	}


	/******************************************************************/
	public class DataGroups {
		
		private Element node = null;
		
		/**
		 * Constructs a new DataGroup object for the given Node 
		 * 
		 * @param n the node which contains all information 
		 */
		private DataGroups(Element n) {
			// If the configuration has no DataGroups element, one is created and added to the
			// root, so the first call to getDataGroups can change the tree without firing an
			// event.
			this.node = n;
			if (this.node == null) {
				this.node = new Element(getDataRoot(), "DataGroups",
					getDataRoot().getRootNode().getHighestSubTreeID() + 1);
				getDataRoot().addChild(this.node);
			}
		}
		
		/**
		 * Returns all choices defined for the REPORTSET tags of this 
		 * configration
		 * 
		 * @return The choices for the REPORTSET tags of this configration
		 */
		public String[] getReportSets() {
			return getChildrenAsStrings(this.node, "Set");
		}
		
		/**
		 * Returns all choices defined for the DATATYPE tags of this 
		 * configration
		 * 
		 * @return The choices for the DATATYPE tags of this configration
		 */
		public String[] getDataTypes() {
			return getChildrenAsStrings(this.node, "Type");
		}
		
		/**
		 * Returns all choices defined for the IFCID tags of this 
		 * configration
		 * 
		 * @return The choices for the IFCID tags of this configration
		 */
		public int[] getIFCIDs() {
			// Every IFCID child must hold a decimal integer. Otherwise parseInt throws
			// NumberFormatException.
			String[] vals = getChildrenAsStrings(this.node, "IFCID");
			int[] ret = new int[vals.length];
			for (int i = 0; i < vals.length; i++) {
				ret[i] = Integer.parseInt(vals[i]);
			}
			return ret;
		}

		/**
		 * Sets all values for this configration.
		 * 
		 * @param r The REPORTSETS.
		 * @param t The DATATYPES
		 * @param i The IFCIDS
		 */
		public void setValues(String[] r, String[] t, int[] i) {
			// A null array is treated as empty, so all IFCID children are removed. The ints are
			// converted to strings before anything is written.
			if (i == null) { i = new int[] {}; }
			String[] ifcids = new String[i.length]; 
			for (int copy = 0; copy < i.length; copy++) {
				ifcids[copy] = String.valueOf(i[copy]);
			}
			// All three child lists are replaced, and one "datagroups" event is fired for the
			// whole change.
			setStringsAsChildren(this.node, "Set", r != null ? r : new String[] {});
			setStringsAsChildren(this.node, "Type", t != null ? t : new String[] {});
			setStringsAsChildren(this.node, "IFCID", ifcids);
			fireActionEvent("datagroups");
		}
	}
	
	/******************************************************************/
	/**
	 * Constructs a CRDConfiguration object for the given CRDConfigurationManager
	 * and the given Element.
	 * 
	 * @param manager This manager gets notified if the config is changed
	 * @param elem the XML data to be wrapped
	 */
	public CRDConfiguration(CRDConfigurationManager manager, Element elem) {
		// The wrapped element must be set by super before updateOriginalName reads the name
		// attribute from it.
		super(elem);
		this.theManager = manager;
		updateOriginalName();
	}
	
	
	/**
	 * Informs the CRDConfigurationManager for changes
	 *
	 * @param eventName the name of the event which should be fired
	 */
	protected void fireActionEvent(String eventName) {
		// Without a manager, changes are made to the tree silently. The command string is
		// "<name>:<event>", e.g. "CFG1:startmode". If the name attribute is absent, Java string
		// concatenation makes this "null:startmode".
		if (this.theManager != null) {
			this.theManager.fireActionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
					getName()+":"+eventName
				)
			);
		}
	}

	/********************************************************************
	 * Getter
	 *********************************************************************/
	
	/**
	 * Returns an object via which the data sharing group settings for this
	 * configuration can be handled easily. 
	 * 
	 * @return An object via which the data sharing group settings can be handled easily.
	 */

	public DataSharingGroup getDataSharingGroup() {
		if (dataSharingGroup == null) {
			dataSharingGroup = new DataSharingGroup();
		}
		return this.dataSharingGroup;
	}
	
	
	/**
	 * Returns an object via which all data groups for this configuration
	 * can be handled easily. 
	 * 
	 * @return An object via which all data groups for this configuration can be handled easily.
	 */
	public DataGroups getDataGroups() {
		if (this.datagroups == null) {
			// The wrapper is created once and keeps the node found on the first call. Later
			// changes to the tree structure are not picked up.
			this.datagroups = new DataGroups(getSameLevelNodeByName(getDataRoot(), "datagroups"));
		}
		return this.datagroups;
	}

	/**
	 * Returns the definition of the configuration got from the 
	 * DESCRIPTION attribute in the CONFIGURATION tag.
	 * 
	 * @return The definition of the configuration, or an empty string if none is set.
	 */
	public String getDescription() {
		String val = getDataRoot().getAttributeValue("description");
		if (val == null) { val = ""; }	
		return val;
	}
	
	/**
	 * Returns an object via which the destination for this configuration
	 * can be handled easily.
	 * 
	 * @return An object via which the destination for this configuration can be handled easily. 
	 */
	public Destination getDestination() {
		if (this.destination == null) {
			this.destination = new Destination();
		}
		return this.destination;
	}
	
	/**
	 * Returns the date and the time of the last change of ths configuration.
	 * 
	 * @return Date and time of the last change.
	 */
	public String getLastChanged() {
		return getDataRoot().getAttributeValue("lastchanged");
	}
		
	/**
	 * Returns the name of the configuration got from the 
	 * NAME attribute in the CONFIGURATION tag.
	 * 
	 * @return The name of the configuration.
	 */
	public String getName() {
		return getDataRoot().getAttributeValue("name");
	}
	
	/**
	 * Returns the name of the configuration as it has been loaded.
	 * 
	 * @return The name of the configuration as it has been loaded.
	 */
	public String getOriginalName() {
		// Falls back to the current name if none was recorded at construction, then to an empty
		// string, so this never returns null.
		if (this.originalName == null) {  this.originalName = getDataRoot().getAttributeValue("name"); }
		if (this.originalName == null) {  this.originalName = ""; }
		return this.originalName;
	}
	
	/**
	 * Returns an object via which all qualifications for this configuration
	 * can be handled easily. 
	 * 
	 * @return An object via which all qualifications for this configuration can be handled easily. 
	 */
	public Qualifications getQualifications() {
		if (this.qualification == null) {
			// Cached like the other section wrappers. The node found on the first call is used for
			// the lifetime of this object.
			this.qualification = new Qualifications(getSameLevelNodeByName(
				getDataRoot(), 
				"qualification")
			);
		}
		return this.qualification;
	}
	
	/**
	 * Returns an object via which the startconditions for this configuration
	 * can be handled easily.  
	 * 
	 * @return An object via which the startconditions for this configuration can be handled easily. 
	 */
	public StartConditions getStartConditions() {
		if (this.startconditions == null) {
			this.startconditions = new StartConditions(getSameLevelNodeByName(
				getDataRoot(), 
				"startconditions")
			);
		}
		return this.startconditions;
	}
	
	/**
	 * Returns an object via which the stopconditions for this configuration
	 * can be handled easily. 
	 * 
	 * @return An object via which the stopconditions for this configuration can be handled easily.  
	 */
	public StopConditions getStopConditions() {
		if (this.stopconditions == null) {
			this.stopconditions = new StopConditions(getSameLevelNodeByName(
				getDataRoot(), 
				"stopconditions")
			);
		}
		return this.stopconditions;
	}
	
	/**
	 * Returns an object via which the tracecommands for this configuration
	 * can be handled easily. 
	 * 
	 * @return An object via which the tracecommands for this configuration can be handled easily.  
	 */
	public TraceCommands getTraceCommands() {
		if (this.tracecommands == null) {
			// Both nodes are looked up once, and neither is created if it is missing.
			this.tracecommands = new TraceCommands(
				getSameLevelNodeByName(getDataRoot(), "generatedtracecommands"), 
				getSameLevelNodeByName(getDataRoot(), "modifiedtracecommands")
			);
		}
		return this.tracecommands;
	}
	
	/**********************************************************
	 * Setter
	 **********************************************************/
	
	/**
	 * Sets the definition of the configuration. A null value is stored
	 * as an empty string.
	 * 
	 * @param val The new definition of the configuration.
	 */
	public void setDescription(String val) {
		// Null is stored as an empty string, so getDescription and the attribute stay non-null.
		if (val == null) { val = ""; }
		getDataRoot().setAttribute("description", val);
		fireActionEvent("description");	
	}
	
	/**
	 * Sets the name of the configuration.
	 * 
	 * @param name The new name of the configuration.
	 */
	public void setName(String name) {
		// The event is fired after the change, so its command string already carries the new name.
		// originalName keeps the loaded name until updateOriginalName is called.
		getDataRoot().setAttribute("name", name);
		fireActionEvent("name");
	}

	
	/**
	 * Sets the last changed attribute for the configuration to the current
	 * date and time. The content of the tag is not changed.
	 */
	public void updateLastChanged() {
			Date aDate = new Date();
			// A fixed US locale keeps the stored text independent of the user's default locale.
			// The date and time are formatted separately and joined with one space.
			String aTimeStamp = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(aDate);
			aTimeStamp += " " + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US).format(aDate);
			getDataRoot().setAttribute("lastchanged", aTimeStamp);
			fireActionEvent("lastchanged");
	}

	protected void updateOriginalName() {
		// If the name attribute is absent, the previously recorded original name is kept.
		if (getDataRoot().getAttributeValue("name") != null) {
			this.originalName = getDataRoot().getAttributeValue("name");
		}
	}


}
