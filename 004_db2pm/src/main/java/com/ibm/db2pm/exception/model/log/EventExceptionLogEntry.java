/*
 * Turns one host event log record into display text for the event log. The first exception
 * counter's name selects a public String field of EventExceptionNLS, which becomes the event text.
 * When a second counter is present, its name decides how it is decoded into the specific
 * information. Both lookups use reflection on field names built at run time, so a name with no
 * matching field yields an empty string rather than an error. The text is computed once in the
 * constructor, and the getters only return it.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.exception.model.EventExceptionNLS;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.exception.EventLogRecord;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * One entry of the event log lists information about the
 * exception event. This information includes the subsystem
 * the event comes from, the name of the event, the time and
 * date of the event and further information. The further
 * information is found in one or more com.ibm.db2pm.hostconnection.counter.Counter
 * objects.
 */
public class EventExceptionLogEntry
{
  /**
   * Set once in the constructor; EventExceptionLog compares this reference by identity to group
   * entries per subsystem.
   */
  private Subsystem mSubsystem = null;
  private EventLogRecord mLogRecord = null;
  private String mEvent = null;
  private String mSpecificInformation = null;
  /**
   * Caches the EventExceptionNLS Class for the static field lookups. classForName fills it on
   * first use, and every entry shares it afterwards.
   */
  static Class eventExceptionNLSClass;


  /**
   * Make a new exception entry object.
   *
   * @param subsystem
   *          The event log belongs to this subsystem
   * @param record
   *          All data to an event is conatined in the event log
   *          record, provided by the host.
   */
  public EventExceptionLogEntry(Subsystem subsystem, EventLogRecord record)
  {
    this.mSubsystem = subsystem;
    this.mLogRecord = record;
    // The record must carry at least one counter; an empty list throws IndexOutOfBoundsException
    // here. The counter at index 0 names the event.
    Counter c = (Counter) this.mLogRecord.getExceptionCounters().get(0);
    EventExceptionNLS lp = new EventExceptionNLS();
    try
    {
      // getField only finds public fields, so a counter name without a matching public field ends
      // in one of the catch blocks below.
      this.mEvent = (String) lp.getClass().getField(c.getName()).get(lp);
    }
    catch (NoSuchFieldException e)
    {
      this.mEvent = "";
      // Returning here skips setSpecificInformation, so mSpecificInformation stays null, not "",
      // for an unknown event.
      return;
    }
    catch (IllegalAccessException e)
    {
      this.mEvent = "";
      return;
    }
    // Reached only after the event name resolved to a field.
    setSpecificInformation(record);
  }


  /**
   * Event name as specified in DB2
   * @return java.lang.String
   */
  public String getEvent()
  {
    return this.mEvent;
  }


  /**
   * Returns the log record respective the log record entry
   * @return com.ibm.db2pm.hostconnection.exception.EventLogRecord
   */
  public EventLogRecord getLogRecord()
  {
    return this.mLogRecord;
  }


  /**
   * Additional information about the event
   * @return java.lang.String
   */
  public String getSpecificInformation()
  {
    // May be null: when the event lookup failed in the constructor, or when the second counter's
    // name matches none of the branches in setSpecificInformation.
    return this.mSpecificInformation;
  }


  /**
   * The Subsystem, on which the event occurrs
   * @return com.ibm.db2pm.services.model.Subsystem
   */
  public Subsystem getSubsystem()
  {
    return this.mSubsystem;
  }

  private void setSpecificInformation(EventLogRecord record)
  {
    // The guard makes the text computed at most once; when called from the constructor the field
    // is always still null here.
    if (this.mSpecificInformation == null)
    {
      ArrayList counters = record.getExceptionCounters();
      // Only the second counter (index 1) selects the detail text; a record with a single counter
      // gets "".
      if (counters.size() > 1)
      {
        Counter counter = (Counter) counters.get(1);
        try
        {
          if ((counter.getName()).equalsIgnoreCase("RESOURTY"))
          {
            // Only the first byte is used, and string concatenation prints it as a signed decimal:
            // a byte 0x05 looks up RESOURTY_5, while 0xFF looks up RESOURTY_-1.
            byte val = (((BinaryCounter) counter).getValue())[0];
            // The field is static, so get(null) needs no instance; the Class is loaded on the
            // first such lookup and cached in eventExceptionNLSClass.
            this.mSpecificInformation = (String) (eventExceptionNLSClass == null ? (eventExceptionNLSClass = classForName("com.ibm.db2pm.exception.model.EventExceptionNLS"))
                : eventExceptionNLSClass).getField(("RESOURTY_" + val)).get(
                null);
          }
          else if ((counter.getName()).equalsIgnoreCase("EDMFULID"))
          {
            // Trimmed so padding spaces don't become part of the field name: a value "AB  " looks
            // up EDMFULID_AB.
            String val = (((StringCounter) counter).getValue()).trim();
            this.mSpecificInformation = (String) (eventExceptionNLSClass == null ? (eventExceptionNLSClass = classForName("com.ibm.db2pm.exception.model.EventExceptionNLS"))
                : eventExceptionNLSClass).getField(("EDMFULID_" + val)).get(
                null);
          }
          else if ((counter.getName()).equalsIgnoreCase("AUTHORIZ"))
          {
            String val = (((StringCounter) counter).getValue()).trim();
            // Fixed prefix text plus the trimmed value; no reflection is involved, so this branch
            // cannot reach the NoSuchFieldException handler.
            this.mSpecificInformation = EventExceptionNLS.AUTHORIZ + val;
          }
          else if ((counter.getName()).equalsIgnoreCase("STRUCTNA"))
          {
            String val = (((StringCounter) counter).getValue()).trim();
            this.mSpecificInformation = EventExceptionNLS.STRUCTNA + val;
          }
          else if ((counter.getName()).equalsIgnoreCase("REASSTOP"))
          {
            String val = (((StringCounter) counter).getValue()).trim();
            this.mSpecificInformation = (String) (eventExceptionNLSClass == null ? (eventExceptionNLSClass = classForName("com.ibm.db2pm.exception.model.EventExceptionNLS"))
                : eventExceptionNLSClass).getField(("REASSTOP_" + val)).get(
                null);
          }
          else if ((counter.getName()).equalsIgnoreCase("ASUCCESS"))
          {
            // For these flag-style counters only the name matters; the counter's value is ignored.
            this.mSpecificInformation = EventExceptionNLS.ASUCCESS;
          }
          else if ((counter.getName()).equalsIgnoreCase("SUCCEBUT"))
          {
            this.mSpecificInformation = EventExceptionNLS.SUCCEBUT;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_HEUDO"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_HEUDO;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_PACOS"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_PACOS;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_ILOGS"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_ILOGS;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_SNACO"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_SNACO;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_HEUDA"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_HEUDA;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_SNASD"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_SNASD;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_SNASY"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_SNASY;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_LOGCH"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_LOGCH;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_CICSU"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_CICSU;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_CONDR"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_CONDR;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_XLNPR"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_XLNPR;
          }
          else if ((counter.getName()).equalsIgnoreCase("EI_RESTA"))
          {
            this.mSpecificInformation = EventExceptionNLS.EI_RESTA;
          }
          else if ((counter.getName()).equalsIgnoreCase("DSNAME"))
          {

            // Needs a third counter (index 2) holding an int; with only two counters the get
            // throws IndexOutOfBoundsException, which is not caught here. The string value becomes
            // format argument 0 and the int argument 1.
            Object[] objArr = null;
            objArr = new Object[]
            {
                ((StringCounter) counter).getValue(),
                new Integer(((IntCounter) counters.get(2)).getValue())
            };
            this.mSpecificInformation = MessageFormat.format(EventExceptionNLS.DSNAME,
                objArr);
          }
          else if ((counter.getName()).equalsIgnoreCase("URTYP"))
          {
            byte val = (((BinaryCounter) counter).getValue())[0];
            this.mSpecificInformation = (String) (eventExceptionNLSClass == null ? (eventExceptionNLSClass = classForName("com.ibm.db2pm.exception.model.EventExceptionNLS"))
                : eventExceptionNLSClass).getField(("URTYP_" + val)).get(
                null);
          }
          else if ((counter.getName()).equalsIgnoreCase("COPYNUM"))
          {
            // Argument 0 is this counter's int value and argument 1 the int of the third counter,
            // so the same three-counter precondition as DSNAME applies.
            Object[] objArr = new Object[]
            {
                new Integer(((IntCounter) counter).getValue()),
                new Integer(((IntCounter) record.getExceptionCounters().get(
                    2)).getValue())
            };
            MessageFormat mf = new MessageFormat(EventExceptionNLS.COPYNUM);
            this.mSpecificInformation = mf.format(objArr);
          }
        }
        catch (NoSuchFieldException e)
        {
          // A missing field leaves the text empty and writes the stack trace to the trace stream.
          // A ClassCastException from a counter of unexpected type is not caught.
          this.mSpecificInformation = "";
          TraceRouter.println(1024L,
              5,
              "NoSuchFieldException: " + e.getMessage());
          e.printStackTrace(new PrintWriter(TraceRouter.getOutputStream(), true));
        }
        catch (IllegalAccessException e)
        {
          this.mSpecificInformation = "";
          TraceRouter.println(1024L,
              5,
              "IllegalAccessException: " + e.getMessage());
          e.printStackTrace(new PrintWriter(TraceRouter.getOutputStream(), true));
        }
      }
      else
      {
        this.mSpecificInformation = "";
      }
    }
  }

  /*
   * Readable representation of the entry for tracing
   */
  public String toString()
  {
    // Null fields, such as an unresolved specific information, print as "null".
    return "Subsystem: " + this.mSubsystem + ", Event: " + this.mEvent + ", SpecificInfo: "
        + this.mSpecificInformation;
  }
	
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrown as an Error so callers need no checked exception. It is not caught by
			// setSpecificInformation's handlers and propagates out of the constructor.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
