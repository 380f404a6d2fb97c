/*
 * Turns one log record map into a readable log entry. The constructor stores the subsystem and the
 * record, then reads the record's "DETAILS" list. The first counter's name picks a public static
 * field of EventExceptionNLS by reflection, and that field's value becomes the event text. The
 * second counter, and for some names a third, then decides the specific information through
 * setSpecificInformation. If the event lookup fails, the event is an empty string and the specific
 * information stays null. The getters and toString only read these results, which are fixed once
 * construction ends.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.model.EventExceptionNLS;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class holds the information of an event exception processing log entry.
 * An EventExceptionLogEntry instance is the result of an entry in the EventException
 * log model.
 * 
  */
public class EventExceptionLogEntry {

  private Subsystem mSubsystem= null;
  private HashMap mLogRecord= null;
  /**
   * Text read from the EventExceptionNLS field named after the first counter, or an empty string
   * when no such field can be read.
   */
  private String mEvent= null;
  /**
   * Stays null until setSpecificInformation runs. It becomes "N/A" when there is no second counter
   * or its name is not recognized, and an empty string when a reflective lookup fails.
   */
  private String mSpecificInformation= null;



  public EventExceptionLogEntry(Subsystem subsystem, HashMap logRecord) {

    mSubsystem= subsystem;
    mLogRecord= logRecord;
    
    // The record must map "DETAILS" to an ArrayList of Counter objects with at least one element.
    // A missing key gives a NullPointerException and an empty list an IndexOutOfBoundsException.
    ArrayList details= (ArrayList)logRecord.get("DETAILS");
    Counter eventCounter= (Counter)details.get(0);
    Class eventClazz= null;
    
    try {
      eventClazz= EventExceptionNLS.class;
      // getField only finds public fields and matches the name exactly. Reading with a null target
      // works only because the field is static.
      Field eventIdentifier= eventClazz.getField(eventCounter.getName());
      mEvent= (String)eventIdentifier.get(null);
    } catch (NoSuchFieldException nsfe) {
      // Returning here skips setSpecificInformation, so a record whose event cannot be resolved
      // gets no specific information.
      mEvent= "";
      return;
    } catch (IllegalAccessException iae) {
      mEvent= "";
      return;
    }
    
    setSpecificInformation(logRecord);
    
  }
  
  
  
  /**
   * Returns the event which caused the event exception
   * 
   * @return String the event
   */
  public String getEvent() {
    return mEvent;
  }
  
  
  
  /**
   * Returns the log record on which this log entry is based
   * 
   * @return HashMap the map counter group name --> counter values
   */
  public HashMap getLogRecord() {
    return mLogRecord;
  }
  
  
  
  /**
   * Returns a string which holds specific informations for a event.
   * Some events need to provide more information for a better
   * identification of the exception.
   * 
   * @return String the specific informations
   */
  public String getSpecificInformation() {
    return mSpecificInformation;
  }
  
  
  
  /**
   * Returns the subsystem for which the exception was found
   * 
   * @return Subsystem the subsystem
   */
  public Subsystem getSubsystem() {
    return mSubsystem;
  }

  
  
  private void setSpecificInformation(HashMap logRecord) {
    
    
    Class nlsClazz= null;
    Field nlsId= null;
    
    // Once a value is set, later calls keep the first result.
    if (mSpecificInformation != null) {
      return;
    }
    
    ArrayList details= (ArrayList)logRecord.get("DETAILS");
    // A single counter carries only the event, so there is nothing more to describe.
    if (details.size() <= 1) {
      mSpecificInformation= "N/A";
      return;
    }
    
    // The name of the second counter, compared without regard to case, selects how the text is
    // built.
    Counter anyCounter= (Counter)details.get(1);
    try {
      if (anyCounter.getName().equalsIgnoreCase("RESOURTY")) {
        BinaryCounter resourceType= (BinaryCounter)anyCounter;
        byte[] binValue= resourceType.getValue();
        nlsClazz= EventExceptionNLS.class;
        // The first byte is appended as a signed decimal. A first byte of 3 looks up the field
        // "RESOURTY_3", and a byte of -1 looks up "RESOURTY_-1".
        nlsId= nlsClazz.getField("RESOURTY_"+binValue[0]);
        mSpecificInformation= (String)nlsId.get(null);
      } else if (anyCounter.getName().equalsIgnoreCase("EDMFULID")) {
        StringCounter strCounter= (StringCounter)anyCounter;
        // Trimming removes padding from the counter value, so "AB  " becomes the field name
        // "EDMFULID_AB".
        String strValue= strCounter.getValue().trim();
        nlsClazz= EventExceptionNLS.class;
        nlsId= nlsClazz.getField("EDMFULID_"+strValue);
        mSpecificInformation= (String)nlsId.get(null);
      } else if (anyCounter.getName().equalsIgnoreCase("AUTHORIZ")) {
        StringCounter strCounter= (StringCounter)anyCounter;
        String strValue= strCounter.getValue().trim();
        // The trimmed value is appended directly to a fixed text, with no field lookup.
        mSpecificInformation= EventExceptionNLS.AUTHORIZ + strValue;
      } else if (anyCounter.getName().equalsIgnoreCase("STRUCTNA")) {
        StringCounter strCounter= (StringCounter)anyCounter;
        String strValue= strCounter.getValue().trim();
        mSpecificInformation= EventExceptionNLS.STRUCTNA + strValue;
      } else if (anyCounter.getName().equalsIgnoreCase("REASSTOP")) {
        StringCounter strCounter= (StringCounter)anyCounter;
        String strValue= strCounter.getValue().trim();
        nlsClazz= EventExceptionNLS.class;
        nlsId= nlsClazz.getField("REASSTOP_"+strValue);
        mSpecificInformation= (String)nlsId.get(null);
      } else if (anyCounter.getName().equalsIgnoreCase("ASUCCESS")) {
        // For this and the following flag-like names only the counter name matters; its value is
        // never read.
        mSpecificInformation= EventExceptionNLS.ASUCCESS;
      } else if (anyCounter.getName().equalsIgnoreCase("SUCCEBUT")) {
        mSpecificInformation= EventExceptionNLS.SUCCEBUT;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_HEUDO")) {
        mSpecificInformation= EventExceptionNLS.EI_HEUDO;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_PACOS")) {
        mSpecificInformation= EventExceptionNLS.EI_PACOS;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_ILOGS")) {
        mSpecificInformation= EventExceptionNLS.EI_ILOGS;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_SNACO")) {
        mSpecificInformation= EventExceptionNLS.EI_SNACO;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_HEUDA")) {
        mSpecificInformation= EventExceptionNLS.EI_HEUDA;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_SNASD")) {
        mSpecificInformation= EventExceptionNLS.EI_SNASD;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_SNASY")) {
        mSpecificInformation= EventExceptionNLS.EI_SNASY;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_LOGCH")) {
        mSpecificInformation= EventExceptionNLS.EI_LOGCH;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_CICSU")) {
        mSpecificInformation= EventExceptionNLS.EI_CICSU;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_CONDR")) {
        mSpecificInformation= EventExceptionNLS.EI_CONDR;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_XLNPR")) {
        mSpecificInformation= EventExceptionNLS.EI_XLNPR;
      } else if (anyCounter.getName().equalsIgnoreCase("EI_RESTA")) {
        mSpecificInformation= EventExceptionNLS.EI_RESTA;
      } else if (anyCounter.getName().equalsIgnoreCase("DSNAME")) {
        StringCounter strCounter= (StringCounter)anyCounter;
        // DSNAME expects a third element that is an IntCounter. The string value and that integer
        // fill the two arguments of the DSNAME pattern.
        IntCounter intCounter= (IntCounter)details.get(2);
        Object[] msgArgs= {strCounter.getValue(), new Integer(intCounter.getValue())};
        mSpecificInformation= MessageFormat.format(EventExceptionNLS.DSNAME, msgArgs);
      } else if (anyCounter.getName().equalsIgnoreCase("URTYP")) {
        BinaryCounter binCounter= (BinaryCounter)anyCounter;
        byte[] binValue= binCounter.getValue();
        nlsClazz= EventExceptionNLS.class;
        nlsId= nlsClazz.getField("URTYP_"+binValue[0]);
        mSpecificInformation= (String)nlsId.get(null);
      } else if (anyCounter.getName().equalsIgnoreCase("COPYNUM")) {
        IntCounter intCounter1= (IntCounter)anyCounter;
        IntCounter intCounter2= (IntCounter)details.get(2);
        // Both integers are boxed so MessageFormat can place them in the COPYNUM pattern; this
        // also requires a third element that is an IntCounter.
        Object[] msgArgs= {new Integer(intCounter1.getValue()), new Integer(intCounter2.getValue())};
        mSpecificInformation= MessageFormat.format(EventExceptionNLS.COPYNUM, msgArgs);
      } else {
        // Any other counter name gives no extra detail.
        mSpecificInformation= "N/A";
      }
    } catch (NoSuchFieldException nsfe) {
      // Raised when no constant matches a derived name such as "URTYP_7". The entry keeps an empty
      // string and the error goes to the trace output instead of failing construction.
      mSpecificInformation= "";
      TraceRouter.println(1024, 5,
                          "NoSuchFieldException: "+nsfe.getMessage());
      nsfe.printStackTrace(new PrintWriter(TraceRouter.getOutputStream(), true));
    } catch (IllegalAccessException iae) {
      mSpecificInformation= "";
      TraceRouter.println(1024, 5,
                          "IllegalAccessException: "+iae.getMessage());
      iae.printStackTrace(new PrintWriter(TraceRouter.getOutputStream()));
    }
  }
  
  
  
  /**
   * Returns subsystem, event and specific information of this entry.
   * 
   * @return String
   */
  public String toString() {
    
    // Produces text such as "Subsystem: <subsystem>, Event: <event>, SpecificInfo: null" when the
    // event lookup failed.
    StringBuffer buff= new StringBuffer();
    buff.append("Subsystem: ");
    buff.append(mSubsystem);
    buff.append(", Event: ");
    buff.append(mEvent);
    buff.append(", SpecificInfo: ");
    buff.append(mSpecificInformation);
    
    return buff.toString();
  }

  
  
  /**
   * Returns the class object associated with the class or interface with the given string name.
   * 
   * @exception NoClassDefFoundError
   *        if the class definition cannot be loaded
   */
  static Class classForName(String className) {
    
    try {
      // Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
      // message, so callers need no try block.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  
  }
  
  

}
