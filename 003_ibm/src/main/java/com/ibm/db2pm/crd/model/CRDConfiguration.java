package com.ibm.db2pm.crd.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.XMLDataWrapper;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * This class provides methods to access trace configuration parameters
 *
 */
public class CRDConfiguration extends XMLDataWrapper implements CRDConfigurationInterface
{
   /**
    * holds the reference to the manager which distributes the action events
    */
   private CRDConfigurationManager theManager = null;
   /**
    * holds the reference to the Qualification object
    */
   private Qualifications qualification = null;
   /**
    * holds the reference to the StartConditions object
    */
   private StartConditions startconditions = null;
   /**
    * holds the reference to the StopConditions object
    */
   private StopConditions stopconditions = null;
   /**
    * holds the reference to the TraceCommands object
    */
   private TraceCommands tracecommands = null;
   /**
    * holds the reference to the Destination object
    */
   private Destination destination = null;
   /**
    * holds the reference to the DataGroups object
    */
   private DataGroups datagroups = null;
   /**
    *  holds the original name of the CRDCfg
    */
   private String originalName = null;
   /**
    * The Constant COPYRIGHT.
    */
   private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$
   
/**
 * This class provides methods to access query qualifications
 *
 */
public class Qualifications
{
   /**
    * root of all qualification data elements
    */
   private Element node = null;
   /**
    * The private constructor is used, so that other classes can not instantiate
    * @param theNode The Element to work with
    */
   private Qualifications(Element theNode)
   {
       super();
       this.node = theNode;
   }
   /**
    * This method returns all PrimAuths defined for the Configuration
    * @return An array of Strings containing all PrimAuths
    */
   public String[] getPrimAuths()
   {
       return getChildrenAsStrings(node, "primauth"); //$NON-NLS-1$
   }
   /**
    * This method returns all PlanNames defined for the Configuration
    * @return An array of Strings containing all PlanNames
    */
   public String[] getPlanNames()
   {
       return getChildrenAsStrings(node, "planname"); //$NON-NLS-1$
   }
   /**
    * This method returns all ReqLocations defined for the Configuration
    * @return An array of Strings containing all ReqLocations
    */
   public String[] getReqLocations()
   {
       return getChildrenAsStrings(node, "reqlocation"); //$NON-NLS-1$
   }
   /**
    * This method sets Prim, Plans and Locations on request.
    * Null values will be replaced with empty Strings.
 * @param primAuth The array of Primary Authorizations
 * @param planName The array of Plan Names
 * @param reqLocation The array of Request Locations
 */
   public void setValues(String[] primAuth, String[] planName, String[] reqLocation)
   {
       // Null arrays are passed on as empty arrays, so each child list is written as empty instead
       // of failing.
       setStringsAsChildren(node, "primauth", primAuth != null ? primAuth : new String[0]); //$NON-NLS-1$
       setStringsAsChildren(node, "planname", planName != null ? planName : new String[0]); //$NON-NLS-1$
       setStringsAsChildren(node, "reqlocation", reqLocation != null ? reqLocation : new String[0]); //$NON-NLS-1$
       fireActionEvent("qualifications"); //$NON-NLS-1$
   }
   /**
    * This method returns <CODE>true</CODE> if all qualifications are empty, 
    * or <CODE>false</CODE> if any qualification is given. 
    * @return <CODE>true</CODE> if all qualifications are empty
    */
   public boolean isEmpty()
   {
       // True only when all three lists are empty; a single entry in any of them makes it false.
       if(this.getPrimAuths().length == 0 && this.getPlanNames().length == 0 && this.getReqLocations().length == 0) {
           return true;
       }
       else {
           return false;
       }
   }
} // Qualifications

/**
 * This class provides methods shared by start and stop conditions
 *
 */
protected class Conditions
{
   /**
    * root of all condition data elements
    */
   protected Element node = null;
   /**
    * Reads an "hh:mm:ss" text and returns it as seconds. Missing trailing parts count as zero, so
    * "01:30" gives 1*3600 + 30*60 = 5400. A missing element gives 0. A part that is not a number
    * makes Integer.parseInt throw NumberFormatException.
    */
   protected int getTime(String name)
   {
       int hours = 0;
       int minutes = 0;
       int seconds = 0;
       String timeString = getDataFromNode(node, name);
       if(timeString != null) {
           // Defaults for the parts the stored text leaves out; the tokenizer overwrites them from
           // the left.
           String[] strElements = {"0","0","0"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
           // StringTokenizer skips empty fields, so "01::30" reads as 1 hour 30 minutes, not 1
           // hour 0 minutes 30 seconds.
           java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(timeString, ":"); //$NON-NLS-1$
           for(int pos = 0; tokenizer.hasMoreElements(); pos++) {
               strElements[pos] = (String)tokenizer.nextElement();
           }
           hours = Integer.parseInt(strElements[0]);
           minutes = Integer.parseInt(strElements[1]);
           seconds = Integer.parseInt(strElements[2]);

           return hours * 3600 + minutes * 60 + seconds;
       }
       else {
           return 0;
       }
   }
   /**
    * Writes seconds as "hh:mm:ss" with each part padded to two digits, the form getTime reads
    * back. 5400 becomes "01:30:00". Hours are not wrapped at 24, so 90000 becomes "25:00:00".
    */
   protected void setTime(String name, int time)
   {
       int hours = time / 3600;
       time = time % 3600;
       int minutes = time / 60;
       int seconds = time % 60;
       String sh = String.valueOf(hours);
       String sm = String.valueOf(minutes);
       if(sh.length() < 2) sh = "0" + sh; //$NON-NLS-1$
       if(sm.length() < 2) sm = "0" + sm; //$NON-NLS-1$
       String ss = String.valueOf(seconds);
       if(ss.length() < 2) ss = "0" + ss; //$NON-NLS-1$
       String val = sh + ":" + sm + ":" + ss; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
       setDataFromNode(node, name, val);
   }
   /**
    * This method returns an array of all defined Events
    * @return An array of Strings with the event names
    */
   public String[] getEvents()
   {
       // No OnEvents element means no events, returned as an empty array rather than null.
       Element onEvents = getSameLevelNodeByName(node, "OnEvents"); //$NON-NLS-1$
       if(onEvents != null) {
           return getChildrenAsStrings(onEvents, "Event"); //$NON-NLS-1$
       }
       else {
           return new String[0];
       }
   }
   /**
    * This method sets all relevant fields.
    * @param events The array of Strings with the Events
    * Null values will be replaced with empty Strings.
    */
   public void setEvents(String[] events)
   {
       Element onEvents = getSameLevelNodeByName(node, "OnEvents"); //$NON-NLS-1$
       if(onEvents == null) {
           // OnEvents is created on first use, so later calls find and reuse it.
           onEvents = new Element(node, "OnEvents", node.getRootNode().getHighestSubTreeID() + 1); //$NON-NLS-1$
           node.addChild(onEvents);
       }
       setStringsAsChildren(onEvents, "Event", events != null ? events : new String[0]); //$NON-NLS-1$
       fireActionEvent("events"); //$NON-NLS-1$
   }
   /**
    * This method returns whether the periodic option is set
    * @return A String with the periodic option. Possible values are empty String or the periodic string (e.g. "5s", "6m", "4h")
    */
   public String getPeriodic()
   {
       // The periodic value is held as the text of the OnException element. An absent element
       // means periodic is off and reads as "".
       String val = getDataFromNode(node, "OnException"); //$NON-NLS-1$
       if(val == null) return ""; //$NON-NLS-1$
       else return val;
   }
   /**
    * This method sets the periodic value
    * @param val The periodic value. An empty String will disable the periodic option
    */
   public void setPeriodic(String val)
   {
       setDataFromNode(node, "OnException", val != null ? val : ""); //$NON-NLS-1$ //$NON-NLS-2$
       fireActionEvent("periodic"); //$NON-NLS-1$
   }
}

/**
 *  This class provides methods to access start conditions
 */
public class StartConditions extends Conditions
{
   /**
    * The private constructor is used so that other classes can not instantiate
    * @param theNode The Element to work with
    */
   private StartConditions(Element theNode)
   {
       super();
       this.node = theNode;
   }
   /**
    * This method returns the defined mode.
    * @return The integer mode. Returned values are 1 (initialisation), 2 (time), 3 (event) or 4 (periodic)
    */
   public int getMode()
   {
       // Only the single letters i, t, e and p are recognised, in any case. Any other value falls
       // back to 1, the same as "i".
       String attr = NLSUtilities.toLowerCase(node.getAttributeValue("mode")); //$NON-NLS-1$
       if(attr.equals("i")) return 1; //$NON-NLS-1$
       else if(attr.equals("t")) return 2; //$NON-NLS-1$
       else if(attr.equals("e")) return 3; //$NON-NLS-1$
       else if(attr.equals("p")) return 4; //$NON-NLS-1$
       else return 1;
   }
   /**
    * This method sets the mode
    * @param mode The integer value of the mode. Possible values are 1 (initialisation), 2 (time), 3 (event) or 4 (periodic)
    */
   public void setMode(int mode)
   {
       // Stored as a single lowercase letter that getMode maps back to the same number.
       if(mode == 1) {
           node.setAttribute("mode", "i"); //$NON-NLS-1$ //$NON-NLS-2$
       }
       else if(mode == 2) {
           node.setAttribute("mode", "t"); //$NON-NLS-1$ //$NON-NLS-2$
       }
       else if(mode == 3) {
           node.setAttribute("mode", "e"); //$NON-NLS-1$ //$NON-NLS-2$
       }
       else if(mode == 4) {
           node.setAttribute("mode", "p"); //$NON-NLS-1$ //$NON-NLS-2$
       }
       else {
           // Thrown before anything is written, so the stored mode stays unchanged and no event
           // fires.
           throw new IllegalArgumentException("Invalid mode. Use constants only"); //$NON-NLS-1$
       }
       // Fire an action events
       fireActionEvent("startmode"); //$NON-NLS-1$
   }
   /**
    * This method gets the start time as seconds since midnight
    * @return An integer with the time since midnight in seconds
    */
   public int getStartTime()
   {
       return getTime("At"); //$NON-NLS-1$
   }
   /**
    * This method sets the start time as seconds since midnight
    * @param time An integer with the time since midnight in seconds
    */
   public void setStartTime(int time)
   {
       setTime("At", time); //$NON-NLS-1$
       fireActionEvent("starttime"); //$NON-NLS-1$
   }
} // StartConditions

/**
 * This class provides methods to access stop conditions
 *
 */
public class StopConditions extends Conditions
{
   public final int ELAPSED = 1;
   public final int COLLECTED = 2;
   public final int TERMINATED = 3;
   public final int IFCIDS = 4;
   public final int EXCEPTION = 5;

/**
 * The private constructor is used so that other classes can not instantiate
 * @param theNode The Element to work with
 */
   private StopConditions(Element theNode)
   {
       super();
       this.node = theNode;
   }
   /**
    * This method returns whether the ELAPSED mode is set
    * @return <CODE>true</CODE> if the mode is set
    */
   public boolean isElapsed()
   {
       // Ignores case, and the letter may stand anywhere in the attribute, so "XE" counts as both
       // elapsed and exception.
       String value = NLSUtilities.toLowerCase(node.getAttributeValue("mode").trim()); //$NON-NLS-1$
       if(value.indexOf("e") != -1) return true; //$NON-NLS-1$
       else return false;
   }
   /**
    * This method returns whether the COLLECTED mode is set
    * @return <CODE>true</CODE> if the mode is set
    */
   public boolean isCollected()
   {
       String value = NLSUtilities.toLowerCase(node.getAttributeValue("mode").trim()); //$NON-NLS-1$
       if(value.indexOf("c") != -1) return true; //$NON-NLS-1$
       else return false;
   }
   /**
    * This method returns whether the TERMINATED mode is set
    * @return <CODE>true</CODE> if the mode is set
    */
   public boolean isTerminated()
   {
       String value = NLSUtilities.toLowerCase(node.getAttributeValue("mode").trim()); //$NON-NLS-1$
       if(value.indexOf("t") != -1) return true; //$NON-NLS-1$
       else return false;
   }
   /**
    * This method returns whether the IFCID mode is set
    * @return <CODE>true</CODE> if the mode is set
    */
   public boolean isIFCID()
   {
       String value = NLSUtilities.toLowerCase(node.getAttributeValue("mode").trim()); //$NON-NLS-1$
       if(value.indexOf("i") != -1) return true; //$NON-NLS-1$
       else return false;
   }
   /**
    * This method returns whether the EXCEPTION mode is set
    * @return <CODE>true</CODE> if the mode is set
    */
   public boolean isException()
   {
       String value = NLSUtilities.toLowerCase(node.getAttributeValue("mode").trim()); //$NON-NLS-1$
       if(value.indexOf("x") != -1) return true; //$NON-NLS-1$
       else return false;
   }
   /**
    * This method enables the ELAPSED mode
    * @param e <CODE>true</CODE> if mode should be enabled
    */
   public void setElapsed(boolean e)
   {
       // The other four flags are read back first so that only this one changes.
       setModeValue(e, isCollected(), isTerminated(), isIFCID(), isException());
   }
   /**
    * This method enables the COLLECTED mode
    * @param c <CODE>true</CODE> if mode should be enabled
    */
   public void setCollected(boolean c)
   {
       setModeValue(isElapsed(), c, isTerminated(), isIFCID(), isException());
   }
   /**
    * This method enables the TERMINATED mode
    * @param t <CODE>true</CODE> if mode should be enabled
    */
   public void setTerminated(boolean t)
   {
       setModeValue(isElapsed(), isCollected(), t, isIFCID(), isException());
   }
   /**
    * This method enables the IFCID mode
    * @param i <CODE>true</CODE> if mode should be enabled
    */
   public void setIFCID(boolean i)
   {
       setModeValue(isElapsed(), isCollected(), isTerminated(), i, isException());
   }
   /**
    * This method enables the EXCEPTION mode
    * @param x <CODE>true</CODE> if mode should be enabled
    */
   public void setException(boolean x)
   {
       setModeValue(isElapsed(), isCollected(), isTerminated(), isIFCID(), x);
   }
   /* Helper method for setXY methods */
   private void setModeValue(boolean e, boolean c, boolean t, boolean i, boolean x)
   {
       // The mode attribute is a set of letters: e elapsed, c collected, t terminated, i IFCID, x
       // exception. It is rebuilt from all five flags in this fixed order, so setting one flag
       // keeps the others; setCollected(true) on "ex" yields "ecx". All flags false yields an
       // empty attribute.
       String val = ""; //$NON-NLS-1$
       if(e) val += "e"; //$NON-NLS-1$
       if(c) val += "c"; //$NON-NLS-1$
       if(t) val += "t"; //$NON-NLS-1$
       if(i) val += "i"; //$NON-NLS-1$
       if(x) val += "x"; //$NON-NLS-1$
       node.setAttribute("mode", val); //$NON-NLS-1$
       // Fire an action events
       fireActionEvent("stopmode"); //$NON-NLS-1$
   }
   /**
    * This method gets the elapsed time
    * @return An integer with the seconds
    */
   public int getElapsedTime()
   {
       return getTime("ElapsedTime"); //$NON-NLS-1$
   }
   /**
    * This method sets the elapsed time in seconds
    * @param time An integer with the seconds
    */
   public void setElapsedTime(int time)
   {
       setTime("ElapsedTime", time); //$NON-NLS-1$
       fireActionEvent("elapsedtime"); //$NON-NLS-1$
   }
   /**
    * This method returns 2 integers (array) which hold the IFCID and the amount
    * @return An array with the IFCID (element 0) and the amount (element 1) as integers
    */
   public int[] getRecordsForIFCID()
   {
       // Returns {ifcid, amount}. A missing element, or an empty attribute or text, gives 0 for
       // that slot. Non-numeric text makes Integer.parseInt throw.
       Element rec = getSameLevelNodeByName(node, "RecordsForIFCID"); //$NON-NLS-1$
       int[] val = new int[2];
       if(rec != null) {
           if(!rec.getAttributeValue("ifcid").equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
               val[0] = Integer.parseInt(rec.getAttributeValue("ifcid")); //$NON-NLS-1$
           }
           else {
               val[0] = 0;
           }
           if(!rec.getData().equals("")) { //$NON-NLS-1$
               val[1] = Integer.parseInt(rec.getData());
           }
           else {
               val[1] = 0;
           }
       }
       else {	
           val[1] = 0;
           val[0] = 0;
       }
       return val;
   }
   /**
    * This method sets the Records number and the IFCID values
    * @param ifcid The IFCID as integer
    * @param amount The amount as integer
    */
   public void setRecordsForIFCID(int ifcid, int amount)
   {
       Element rec = getSameLevelNodeByName(node, "RecordsForIFCID"); //$NON-NLS-1$
       if(rec == null) {
           // A new element gets an id one above the highest id currently in the tree.
           rec = new Element(node, "RecordsForIFCID", node.getRootNode().getHighestSubTreeID() + 1); //$NON-NLS-1$
           node.addChild(rec);
       }
       else {
           // Old children are dropped so that the single Data child added below is the only text
           // getData returns.
           rec.removeChildren();
       }
       rec.setAttribute("ifcid", String.valueOf(ifcid)); //$NON-NLS-1$
       rec.addChild(new Data(rec, String.valueOf(amount), node.getRootNode().getHighestSubTreeID() + 1));
       fireActionEvent("recordsforifcid"); //$NON-NLS-1$
   }
   /**
    * This method gets the number of collected records
    * @return The number of records as integer
    */
   public int getRecordsCollected()
   {
       // A missing or empty element reads as 0. Other non-numeric text throws
       // NumberFormatException.
       String val = getDataFromNode(node, "RecordsCollected"); //$NON-NLS-1$
       if(val == null) return 0;
       else {
           if(val.equals("")) { //$NON-NLS-1$
               return 0;
           }
           else {
               return Integer.parseInt(val);
           }
       }
   }
   /**
    * This method sets the number of collected records
    * @param val The number of records as integer
    */
   public void setRecordsCollected(int val)
   {
       setDataFromNode(node, "RecordsCollected", String.valueOf(val)); //$NON-NLS-1$
       fireActionEvent("recordscollected"); //$NON-NLS-1$
   }
   /**
    * This method return the number of thread terminations
    * @return The number of terminations as Integer
    */
   public int getThreadTerminations()
   {
       String val = getDataFromNode(node, "ThreadTermination"); //$NON-NLS-1$
       if(val == null) return 0;
       else {
           if(val.equals("")) { //$NON-NLS-1$
               return 0;
           }
           else {
               return Integer.parseInt(val);
           }
       }
   }
   /**
    * This method sets the number of thread terminations
    * @param val The number of terminations as Integer
    */
   public void setThreadTerminations(int val)
   {
       setDataFromNode(node, "ThreadTermination", String.valueOf(val)); //$NON-NLS-1$
       fireActionEvent("threadtermination"); //$NON-NLS-1$
   }
   /**
    * This method returns <CODE>true</CODE> if the periodic exception is selected
    * @return <CODE>true</CODE> if periodic exception is selected
    */
   public boolean isPeriodicExceptionSelected()
   {
       Element sel = getSameLevelNodeByName(node, "OnException"); //$NON-NLS-1$
       if(sel != null) {
           String attr = sel.getAttributeValue("selected"); //$NON-NLS-1$
           if(attr != null) {
               return NLSUtilities.toLowerCase(attr.trim()).equals("yes"); //$NON-NLS-1$
           }
           else {
               return false;
           }
       }
       else {
           return false;
       }
   }
   /**
    * This method returns <CODE>true</CODE> if the exception event is selected
    * @return <CODE>true</CODE> if exception event is selected
    */
   public boolean isExceptionEventSelected()
   {
       Element sel = getSameLevelNodeByName(node, "OnEvent"); //$NON-NLS-1$
       if(sel != null) {
           String attr = sel.getAttributeValue("selected"); //$NON-NLS-1$
           if(attr != null) {
               return NLSUtilities.toLowerCase(attr.trim()).equals("yes"); //$NON-NLS-1$
           }
           else {
               return false;
           }
       }
       else {
           return false;
       }
   }
   /**
    * This method sets periodic exception
    * @param newVal with value <CODE>true</CODE> changes to periodic exception, value
    * <CODE>false</CODE> changes to event exception
    */
   public void setPeriodicExceptionSelected(boolean newVal)
   {
       // OnEvent and OnException are kept as opposite choices: one is marked "yes" and the other
       // "no". Both elements are created if missing, so the pair is always written together.
       Element selEvent = getSameLevelNodeByName(node, "OnEvent"); //$NON-NLS-1$
       Element selExcept = getSameLevelNodeByName(node, "OnException"); //$NON-NLS-1$
       if(selEvent == null) {
           selEvent = new Element(node, "onevent", node.getRootNode().getHighestSubTreeID() + 1); //$NON-NLS-1$
           node.addChild(selEvent);
       }
       if(selExcept == null) {
           selExcept = new Element(node, "onexception", node.getRootNode().getHighestSubTreeID() + 1); //$NON-NLS-1$
           node.addChild(selExcept);
       }
       selEvent.setAttribute("selected", newVal ? "no" : "yes"); //$NON-NLS-1$ //$NON-NLS-2$
       selExcept.setAttribute("selected", newVal ? "yes" : "no"); //$NON-NLS-1$ //$NON-NLS-2$
   }
   /**
    * This method sets exception event
    * @param newVal with value <CODE>true</CODE> changes to except event, value
    * <CODE>false</CODE> changes to periodic exception
    */
   public void setExceptionEventSelected(boolean newVal)
   {
       // Works on the same pair as setPeriodicExceptionSelected, with the choice inverted.
       setPeriodicExceptionSelected(!newVal);
   }
} // StopConditions

/**
 * This class provides methods to access trace commands
 *
 */
public class TraceCommands
{
   /**
    * Element for generated commands
    */
   private Element generatedNode = null;
   /**
    * Element for modified commands
    */
   private Element modifiedNode = null;
   /**
    * The private constructor is used so that other classes can not instantiate
    * @param generated The generated commands
    * @param modified The modified commands
    */
   private TraceCommands(Element generated, Element modified)
   {
       super();
       this.generatedNode = generated;
       this.modifiedNode = modified;
   }

   /**
    * This method returns <CODE>true</CODE> if generated commands are selected
    * @return <CODE>true</CODE> if generated commands are selected, otherwise <CODE>false</CODE>
    */
   public boolean isGeneratedSelected()
   {
       // Only "yes" counts, ignoring case and surrounding blanks. A missing or different value
       // means not selected.
       String value = generatedNode.getAttributeValue("selected"); //$NON-NLS-1$
       if(value != null) {
           value = NLSUtilities.toLowerCase(value.trim());
           if(value.equals("yes")) { //$NON-NLS-1$
               return true;
           }
       }
       return false;
   }
   /**
    * This method returns <CODE>true</CODE> if modified commands are selected
    * @return <CODE>true</CODE> if modified commands are selected, otherwise
    * <CODE>false</CODE>
    */
   public boolean isModifiedSelected()
   {
       String value = modifiedNode.getAttributeValue("selected"); //$NON-NLS-1$
       if(value != null) {
           value = NLSUtilities.toLowerCase(value.trim());
           if(value.equals("yes")) { //$NON-NLS-1$
               return true;
           }
       }
       return false;
   }
   /**
    * This method sets selection of generated commands
    * @param sel <CODE>true</CODE> if generated commands are selected
    */
   public void setGeneratedSelected(boolean sel)
   {
       // Generated and modified commands are exclusive, so selecting one always deselects the
       // other.
       generatedNode.setAttribute("selected", sel ? "yes" : "no"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
       modifiedNode.setAttribute("selected", sel ? "no" : "yes"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
   }
   /**
    * This method sets selection of modified commands
    * @param sel <CODE>true</CODE> if modified commands are selected
    */
   public void setModifiedSelected(boolean sel)
   {
       setGeneratedSelected(!sel);
   }
   /**
    * This method gets an array with the generated commands
    * @return Array of Strings with the generated commands
    */
   public String[] getGenerated()
   {
       return getChildrenAsStrings(generatedNode, "TraceCommand"); //$NON-NLS-1$
   }
   /**
    * This method sets all generated commands in one call
    * @param elements An array with the generated commands
    * Null values will be replaced with empty Strings.
    */
   public void setGenerated(String[] elements)
   {
       setStringsAsChildren(generatedNode, "TraceCommand", elements != null ? elements : new String[0]); //$NON-NLS-1$
       fireActionEvent("generatedtracecommands"); //$NON-NLS-1$
   }
   /**
    * This method gets an array with the modified commands
    * @return Array of Strings with the modified commands
    */
   public String[] getModified()
   {
       return getChildrenAsStrings(modifiedNode, "TraceCommand"); //$NON-NLS-1$
   }
   /**
    * This method sets all modified commands in one call
    * @param elements An array with the modified commands
    * Null values will be replaced with empty Strings.
    */
   public void setModified(String[] elements)
   {
       setStringsAsChildren(modifiedNode, "TraceCommand", elements != null ? elements : new String[0]); //$NON-NLS-1$
       fireActionEvent("modifiedtracecommands"); //$NON-NLS-1$
   }
} // TraceCommands
/**
 * This class provides methods to access destination information
 *
 */
public class Destination
{
   /**
    * This method gets the disposition.
    * @return An Integer indicating the disposition. Possible values are 3 (new), 1 (append) or 2 (overwrite).
    */
   public int getDisposition()
   {
       Element dataset = getSameLevelNodeByName(getDataRoot(), "dataset"); //$NON-NLS-1$
       if(dataset != null) {
           // Only the first letter counts: a value starting with "o" is overwrite (2) and one
           // starting with "a" is append (1). Any other value, including "new", and a missing
           // dataset element all give 3.
           String val = NLSUtilities.toLowerCase(dataset.getAttributeValue("disposition")); //$NON-NLS-1$
           if(val.startsWith("o")) { //$NON-NLS-1$
               return 2;
           }
           if(val.startsWith("a")) { //$NON-NLS-1$
               return 1;
           }
       }
       return 3;
   }
   /**
    * This method sets the disposition value
    * @param val An Integer indicating the disposition value. Possible values are 3 (new), 1 (append) or 2 (overwrite).
    */
   public void setDisposition(int val)
   {
       Element dataset = getSameLevelNodeByName(getDataRoot(), "dataset"); //$NON-NLS-1$
       String attr = null;

       // Checked before the dataset element is created, so an invalid value leaves the tree
       // untouched.
       if(val != 3 && val != 1 && val != 2) {
           throw new IllegalArgumentException("The disposition has to be NEW, APPEND or OVERWRITE. Use constants only"); //$NON-NLS-1$
       }
       else
       {
           switch(val)
           {
           case 3:
               attr = "new"; //$NON-NLS-1$
               break;
           case 1:
               attr = "append"; //$NON-NLS-1$
               break;
           case 2:
               attr = "overwrite"; //$NON-NLS-1$
               break;
           }
       }
       if(dataset == null) {
           // The element is created only on first use and is added under the data root.
           dataset = new Element(getDataRoot(), "DataSet", getDataRoot().getRootNode().getHighestSubTreeID() + 1); //$NON-NLS-1$
           getDataRoot().addChild(dataset);
       }
       dataset.setAttribute("disposition", attr); //$NON-NLS-1$
       fireActionEvent("disposition"); //$NON-NLS-1$
   }
   /**
    * This method gets the dataset  name
    * @return The String with the dataset name
    */
   public String getDatasetName()
   {
       // Reads the text of the DataSet element. A missing element gives "".
       String dataset = getDataFromNode(getDataRoot(), "DataSet"); //$NON-NLS-1$
       if(dataset != null) {
           return dataset;
       }
       else {
           return ""; //$NON-NLS-1$
       }
   }
   /**
    * This method sets the dataset name
    * @param val The dataset name as String, a Null value will be replaced with empty Strings.
    */
   public void setDatasetName(String val)
   {
       if(val == null) val = ""; //$NON-NLS-1$
       setDataFromNode(getDataRoot(), "DataSet", val); //$NON-NLS-1$
       fireActionEvent("datasetname"); //$NON-NLS-1$
   }
   /**
    * This method returns the OP Buffer Size
    * @return An integer with the OP Buffer Size value
    */
   public int getOPBufferSize()
   {
       // Returns the number formed by the leading digits of the stored value, so "256K" gives 256.
       // A value that starts with no digit gives 0, and a missing element gives 4.
       String val = getDataFromNode(getDataRoot(), "OPBufferSize"); //$NON-NLS-1$
       int pos = 0;
       int ret = 0;
       if(val == null) return 4;
       while((pos < val.length()) && ((val.charAt(pos) >= '0') && (val.charAt(pos) <= '9'))) {
           ret *= 10;
           ret += val.charAt(pos++) - '0';
       }
       return ret;
   }
   /**
    * This method sets the OP Buffer Size value
    * @param size An integer with the OP Buffer Size value
    */
   public void setOPBufferSize(int size)
   {
       // Stored with a "K" suffix, so 256 becomes "256K". getOPBufferSize drops the suffix by
       // stopping at the first non-digit.
       setDataFromNode(getDataRoot(), "OPBufferSize", size + "K"); //$NON-NLS-1$ //$NON-NLS-2$
       fireActionEvent("opbuffersize"); //$NON-NLS-1$
   }
} // Destination

/**
 * This class provides methods to access data group information
 *
 */
public class DataGroups
{
   /**
    * root of all data group elements
    */
   private Element node = null;
   /**
    * The private constructor is used so that other classes can not instantiate
    * @param n The Element representing the data groups, or null to create one
    */
   private DataGroups(Element n)
   {
       super();
       node = n;
       // Unlike the other wrappers, this one creates its element when it is absent, so the getters
       // and setValues below never work on a null node.
       if(node == null) {
           node = new Element(getDataRoot(), "DataGroups", getDataRoot().getRootNode().getHighestSubTreeID() + 1); //$NON-NLS-1$
           getDataRoot().addChild(node);
       }
   }
   /**
    * This method returns all selected report sets
    * @return Array of Strings containing the report sets
    */
   public String[] getReportSets()
   {
       return getChildrenAsStrings(node, "Set");
   }
   /**
    * This method returns all selected data types
    * @return Array of Strings containing all data types
    */
   public String[] getDataTypes()
   {
       return getChildrenAsStrings(node, "Type"); //$NON-NLS-1$
   }
   /**
    * This method returns all defined IFCIDs
    * @return An array of Integers containing all IFCIDs
    */
   public int[] getIFCIDs()
   {
       // Each stored IFCID must be a plain integer, or Integer.parseInt throws
       // NumberFormatException.
       String[] vals = getChildrenAsStrings(node, "IFCID"); //$NON-NLS-1$
       int[] ret = new int[vals.length];
       for(int i = 0; i < vals.length; i++) {
           ret[i] = Integer.parseInt(vals[i]);
       }
       return ret;
   }
   /**
    * This method sets report sets, data types and IFCIDs on request.
    * Null values will be replaced with empty arrays / Strings.
    * @param r The array of report sets as Strings
    * @param t The array of data types as Strings
    * @param i The array of IFCIDs as Integers
    */
   public void setValues(String[] r, String[] t, int[] i)
   {
       // IFCIDs are stored as their decimal text, like the report sets and data types.
       if(i == null) i = new int[0];
       String[] ifcids = new String[i.length];
       for(int copy = 0; copy < i.length; copy++) {
           ifcids[copy] = String.valueOf(i[copy]);
       }
       setStringsAsChildren(node, "Set", r == null ? new String[0] : r); //$NON-NLS-1$
       setStringsAsChildren(node, "Type", t == null ? new String[0] : t); //$NON-NLS-1$
       setStringsAsChildren(node, "IFCID", ifcids); //$NON-NLS-1$
       fireActionEvent("datagroups"); //$NON-NLS-1$
   }
} // DataGroups
   
/**
 * Creates a new object which wraps the root element of a CRD configuration tree
 * @param theConfigelement The root element of a CRD configuration tree
 */
public CRDConfiguration(CRDConfigurationManager theManager, Element theConfigelement)
{
   super(theConfigelement);
   this.theManager = theManager;
   // Records the name at load time, so a later setName shows up as a difference between getName
   // and getOriginalName.
   updateOriginalName();
}

/**
 * Sends a <code>java.awt.event.ActionEvent</code> to all registered listeners
 * of the manager
 * @param eventName the name of the changed attribute; the command of the event is the
 * configuration name and this name, separated by a colon
 */
protected void fireActionEvent(String eventName)
{
	// Without a manager, changes are made with no notification. Listeners get a command of the
	// form "name:event", for example "MyTrace:starttime" for a configuration named MyTrace.
	if(theManager != null) {
		theManager.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName() + ":" + eventName)); //$NON-NLS-1$
	}
}

/**
 * Gets the configuration's DataGroups object
 * @return DataGroups object
 */
public DataGroups getDataGroups()
{
    // Built once and cached. Later calls return the same wrapper, bound to the element found on
    // the first call.
    if(datagroups == null) {
        datagroups = new DataGroups(getSameLevelNodeByName(getDataRoot(), "datagroups")); //$NON-NLS-1$
    }
    return datagroups;
}
/**
 * Gets the configuration's description
 * @return Description string
 */
public String getDescription()
{
    String val = getDataRoot().getAttributeValue("description"); //$NON-NLS-1$
    if(val == null) val = ""; //$NON-NLS-1$
    return val;
}
/**
 * Gets the configuration's Destination object
 * @return Destination object
 */
public Destination getDestination()
{
    // Destination keeps no element of its own and looks up the data root on every call.
    if(destination == null) {
        destination = new Destination();
    }
    return destination;
}
/**
 * Gets the configuration's last-changed time stamp
 * @return Changed time stamp string
 */
public String getLastChanged()
{
    return getDataRoot().getAttributeValue("lastchanged"); //$NON-NLS-1$
}
/**
 * Gets the configuration's name
 * @return Configurations name
 */
public String getName()
{
    return getDataRoot().getAttributeValue("name"); //$NON-NLS-1$ 
}

/**
 * Gets the configuration's original name, i.e. the name 
 * which the confuration had before a user changed the name
 * @return Configurations original name
 */
public String getOriginalName()
{
    // Cached on first use. With no name attribute, the original name becomes an empty string.
    if(originalName == null) 
		originalName = getDataRoot().getAttributeValue("name"); //$NON-NLS-1$
	
	if(originalName == null) 
		originalName = ""; //$NON-NLS-1$
	
	return originalName;
}

/**
 * Gets the configuration's Qualifications object
 * @return Qualifications object
 */
public Qualifications getQualifications()
{
    if(qualification == null) {
        qualification = new Qualifications(getSameLevelNodeByName(getDataRoot(), "qualification")); //$NON-NLS-1$
    }
    return qualification;
}
/**
 * Gets the configuration's StartConditions object
 * @return StartConditions object
 */
public StartConditions getStartConditions()
{
    if(startconditions == null) {
        startconditions = new StartConditions(getSameLevelNodeByName(getDataRoot(), "startconditions")); //$NON-NLS-1$
    }
    return startconditions;
}
/**
 * Gets the configuration's StopConditions object
 * @return StopConditions object
 */
public StopConditions getStopConditions()
{
    if(stopconditions == null) {
        stopconditions = new StopConditions(getSameLevelNodeByName(getDataRoot(), "stopconditions")); //$NON-NLS-1$
    }
    return stopconditions;
}
/**
 * Gets the configuration's TraceCommands object
 * @return TraceCommands object
 */
public TraceCommands getTraceCommands()
{
    if(tracecommands == null) {
        tracecommands = new TraceCommands(getSameLevelNodeByName(getDataRoot(), "generatedtracecommands"), //$NON-NLS-1$
                                          getSameLevelNodeByName(getDataRoot(), "modifiedtracecommands")); //$NON-NLS-1$
    }
    return tracecommands;
}
/**
 * Sets the configuration's description.
 * Null values will be replaced with empty Strings.
 * @param val The configuration's description string
 */
public void setDescription(String val)
{
    // Stored as an empty attribute rather than left out, so getDescription returns "" in both
    // cases.
    if(val == null) val = ""; //$NON-NLS-1$
    getDataRoot().setAttribute("description", val); //$NON-NLS-1$
    fireActionEvent("description"); //$NON-NLS-1$
}
/**
 * Sets the configuration's name
 * @param name The configuration's name
 * Null values will not be applied!
 */
public void setName(String name)
{
    // Only the current name changes; getOriginalName keeps the earlier name until
    // updateOriginalName runs.
    getDataRoot().setAttribute("name", name); //$NON-NLS-1$
    fireActionEvent("name"); //$NON-NLS-1$
}
/**
 * Updates the last changed time stamp with the current time to
 * indicate that the configuration was changed just now.
 */
public void updateLastChanged()
{
    Date aDate = new Date();
    // Formatted with the US locale so the stored text does not depend on the user's default
    // locale. Date and time are joined by one blank.
    String aTimeStamp = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(aDate);
    aTimeStamp += " " + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US).format(aDate); //$NON-NLS-1$
    getDataRoot().setAttribute("lastchanged", aTimeStamp); //$NON-NLS-1$
    fireActionEvent("lastchanged"); //$NON-NLS-1$
}

/**
 * Updates the original name with the current name,
 * especially after loading from or saving to a sheduler file
 */
protected void updateOriginalName()
{
	// A missing name leaves the previous original name in place.
	if(getDataRoot().getAttributeValue("name") != null) //$NON-NLS-1$
		originalName = getDataRoot().getAttributeValue("name"); //$NON-NLS-1$
}
} // CRDConfiguration
