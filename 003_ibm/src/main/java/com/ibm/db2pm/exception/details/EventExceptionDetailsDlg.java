/*
 * Shows the details of one event from an exception log in a non-modal dialog whose layout comes
 * from an XML file chosen by operating system. showDialog checks the logon state and starts
 * GetEventDetailsThread, which fetches a root counter table from the ExceptionController off the
 * Swing thread and then re-posts itself with invokeLater so showDialogFinal builds the UI on the
 * event dispatch thread. showDialogFinal and showSubDialog both call init, which sets the shared
 * fields (handler, layouter, XML root, versions, root table); the panel builders then use those
 * fields. Panels are filled by a DataSetter driven by EventDetailsCounterCalculator, which turns
 * raw counters into localized text and fills text call areas. Choosing a table row either selects
 * a matching tab or opens a nested dialog of the same class for the row.
 */
package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.controller.DataSetter;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * This dialog shows the details for Events stored in a <code>EventExceptionLog</code>. It uses
 * a <code>SingleDataPanel</code> to display event details. An XML file per operating system
 * defines which data should be displayed for each event.
 * 
 */
public class EventExceptionDetailsDlg extends PMDialog
{
  /**
   * Prefix of the persistence key built in createSingleDataPanel; "UWO_" or "ZOS_" and the event
   * name are appended, giving keys such as SDP4EEP_UWO_<eventname>.
   */
  private final String PERSISTENCE_KEY_BASE = "SDP4EEP_";
  /**
   * Resource names passed to XMLHandler.loadForcedRW by getXMLRoot: this one for os code 1, the
   * next for os code 2.
   */
  private final String ZOS_XEVENT_DETAILS_XML_FILE_NAME = "db2_zos_xeventdetails";
  private final String UWO_XEVENT_DETAILS_XML_FILE_NAME = "db2_uwo_xeventdetails";
  /**
   * Call area IDs handled by the calculator and the layouter; the counter that feeds an area is
   * its ID minus the six-character "CALAL_" prefix, so CALAL_STMT_TEXT reads counter STMT_TEXT.
   */
  private final String CALAL_UNFORREC  = "CALAL_UNFORREC";
  private final String CALAL_TRACECMD  = "CALAL_TRACECMD";
  private final String CALAL_SQLSTATE  = "CALAL_SQLSTATE";
  private final String CALAL_STMT_TEXT = "CALAL_STMT_TEXT";
  
  /**
   * Message number shown by showDialogFinal when no details table came back; the log size is
   * passed as its single argument.
   */
  private final int EC_EVENT_DETAILS_NOT_AVAILABLE = 4039;

  private JPanel mButtonPanel = null;
  private JButton mCloseButton = null;
  private JButton mHelpButton  = null;
  
  private EventHandler mEventHandler = null;
  private EventDetailsCallAreaLayouter mCallAreaLayouter = null;
  private ExceptionController mExcpCtrl = null;

  /**
   * Operating system code: 1 selects the ZOS layout file, 2 the UWO one; init rejects any other
   * value.
   */
  private int mOS = 0;
  private int mDB2Ver = 0;
  private int mPEServerVer = 0;
  /**
   * Cached XML layout root; getXMLRoot loads it only while it is null, so a dialog keeps the first
   * layout it loaded.
   */
  private Root mXMLRoot = null;
  /**
   * Root counter table of the event; "ROOTCT_" symbols are resolved against it and it is handed
   * unchanged to nested dialogs.
   */
  private CounterTable mRootCT = null;
  
  /**
   * This class can be used to set data to <code>JComponent</code>s.
   * 
   */
  private class EventDetailsCounterCalculator implements CounterCalculator
  {
    private String imEventName = null;
    private Object imEventDetailsCT = null;
    
    /**
     * Only a CounterTable or a Hashtable is accepted, so every later instanceof test on
     * imEventDetailsCT finds one of these two types.
     */
    private EventDetailsCounterCalculator(String eventName, Object eventDetailsCT)
    {
      super();
      if ( eventDetailsCT instanceof CounterTable || eventDetailsCT instanceof Hashtable )
      {
        imEventDetailsCT = eventDetailsCT;
      }
      else 
      {
        throw new IllegalArgumentException("eventDetailsCT must be an instance of CounterTable or Hashtable");
      }
      
      imEventName = eventName;
    }
    
    /**
     * Computes the same symbol list into every row; each element of counterTables must be a
     * Hashtable or the cast throws ClassCastException.
     */
    private void calculateCounter(Vector symbnames, Vector counterTables)
    {
      Hashtable counterTable = null;
      int size = counterTables.size();
      
      for ( int i = 0; i < size; i++ )
      {
        counterTable = (Hashtable)counterTables.get(i);
        
        calculateCounter(symbnames, counterTable);
      }
    }

    /**
     * Stores each computed StringCounter in the row under its symbol name, replacing any counter
     * already held under that key.
     */
    private void calculateCounter(Vector symbnames, Hashtable counterTable)
    {
      int size = symbnames.size();
      
      for ( int i = 0; i < size; i++ )
      {
        counterTable.put(symbnames.get(i), calculateCounter((String)symbnames.get(i), counterTable));
      }
    }
    
    /**
     * Resolves one "WSCAL_" symbol against a row: five names get special handling, all others go
     * to the generic branch, and any unresolved case ends as "N/A".
     */
    private StringCounter calculateCounter(String symbname, Hashtable counterTable)
    {
      if ( symbname.equalsIgnoreCase("WSCAL_TIMESTAMP") )
      {
        // substring(6) strips "WSCAL_", so WSCAL_TIMESTAMP reads counter TIMESTAMP, which must be
        // a TODCounter.
        TODCounter todCounter = (TODCounter)counterTable.get(symbname.substring(6));
        return(new StringCounter(symbname, 0, (short)64, formatTimestamp(todCounter), 2));
      }
      else if ( symbname.equalsIgnoreCase("WSCAL_ASUCCESS_SUCCEBUT") )
      {
        // ASUCCESS is checked before SUCCEBUT, so a row holding both shows the ASUCCESS text; a
        // row holding neither shows "N/A".
        Counter aSuccess = (Counter)counterTable.get("ASUCCESS");
        if ( aSuccess != null )
        {
          return(new StringCounter(symbname, 0, (short)64, EventExceptionDetailsNLS.WSCAL_ASUCCESS, 2));
        }
        else
        {
          aSuccess = (Counter)counterTable.get("SUCCEBUT");
          if ( aSuccess != null )
          {
            return(new StringCounter(symbname, 0, (short)64, EventExceptionDetailsNLS.WSCAL_SECCEBUT, 2));
          }
        }
        
        return(new StringCounter(symbname, 0, (short)64, "N/A", 2));
      }
      else if ( symbname.equalsIgnoreCase("WSCAL_EI_XXXXX") )
      {
        // Uses the first key starting with "EI_" in the Hashtable's enumeration order and reads
        // the static NLS field "WSCAL_" + key by reflection, e.g. key EI_ABC reads field
        // WSCAL_EI_ABC; a missing or inaccessible field shows the raw key instead.
        Enumeration keys = counterTable.keys();
        String key = null;
        
        while ( keys.hasMoreElements() )
        {
          key = (String)keys.nextElement();
          if ( key.startsWith("EI_") )
          {
            try
            {
              return(new StringCounter(symbname, 0, (short)64, 
                                       (String)(EventExceptionDetailsNLS.class).getField("WSCAL_" + key).get(null), 2));
            }
            catch ( NoSuchFieldException ex )
            {
              TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "NoSuchFieldException: " + ex.getMessage());
              return(new StringCounter(symbname, 0, (short)64, key, 2));
            }
            catch ( IllegalAccessException ex )
            {
              TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "IllegalAccessException: " + ex.getMessage());
              return(new StringCounter(symbname, 0, (short)64, key, 2));
            }
          }
        }
        
        // Reached only when the row has no key starting with "EI_".
        return(new StringCounter(symbname, 0, (short)64, "WSCAL_ERROR", 2));
      }
      else if ( symbname.equalsIgnoreCase("WSCAL_REQFLAG") )
      {
        BinaryCounter reqFlag = (BinaryCounter)counterTable.get("REQFLAG");
        if ( reqFlag.length() > 0 )
        {
          // (byte)0x80 widens to -128, so the mask keeps only the top bit but with sign extension:
          // first byte 0x80 gives -128, which the next step turns into 128, and a byte with the
          // top bit clear gives 0; the NLS field read is then WSCAL_REQFLAG_0 or
          // WSCAL_REQFLAG_128.
          int reqFlagVal = (reqFlag.getValue())[0] & (byte)0x80;
          if ( reqFlagVal < 0 )
          {
            reqFlagVal += 256;
          }
          
          try
          {
            return(new StringCounter(symbname, 0, (short)64, 
                                     (String)(EventExceptionDetailsNLS.class).getField("WSCAL_REQFLAG_" + reqFlagVal).get(null), 2));
          }
          catch ( NoSuchFieldException ex )
          {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "NoSuchFieldException: " + ex.getMessage());
          }
          catch ( IllegalAccessException ex )
          {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "IllegalAccessException: " + ex.getMessage());
          }
          
          // When the NLS field cannot be read, the field name itself is shown, e.g.
          // "WSCAL_REQFLAG_128".
          return(new StringCounter(symbname, 0, (short)64, 
                                   "WSCAL_REQFLAG_" + reqFlagVal, 2));
        }
        else
        {
          // An empty REQFLAG counter yields an empty string instead of a looked-up text.
          return(new StringCounter(symbname, 0, (short)215, "", 2));
        }
      }
      else if ( symbname.equalsIgnoreCase("WSCAL_BLK_STAT") )
      {
        BinaryCounter blkStat = (BinaryCounter)counterTable.get("BLK_STAT");
        if ( blkStat.length() > 0 )
        {
          // The mask 0x20 is positive, so the result is only 0 or 32 and the sign adjustment below
          // never changes it; the NLS fields read are WSCAL_BLK_STAT_0 or WSCAL_BLK_STAT_32.
          int blkStatVal = (blkStat.getValue())[0] & (byte)0x20;
          if ( blkStatVal < 0 )
          {
            blkStatVal += 256;
          }
          
          try
          {
            return(new StringCounter(symbname, 0, (short)64, 
                                     (String)(EventExceptionDetailsNLS.class).getField("WSCAL_BLK_STAT_" + blkStatVal).get(null), 2));
          }
          catch ( NoSuchFieldException ex )
          {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "NoSuchFieldException: " + ex.getMessage());
          }
          catch ( IllegalAccessException ex )
          {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "IllegalAccessException: " + ex.getMessage());
          }
          
          // Fallback text when the NLS field cannot be read: the symbol base followed by the
          // masked value.
          return(new StringCounter(symbname, 0, (short)64, 
                                   "WSCAL_BLK_STAT" + blkStatVal, 2));
        }
        else
        {
          return(new StringCounter(symbname, 0, (short)215, "", 2));
        }
      }
      else
      {
        // Generic case: the raw counter name is the symbol minus "WSCAL_"; if no such counter
        // exists, control falls through to the final "N/A".
        Counter counterToUse = (Counter)counterTable.get(symbname.substring(6));
        if ( counterToUse != null )
        {
          // The trailing "1" is dropped only after the lookup, so WSCAL_STATE1 reads counter
          // STATE1 but builds the NLS field name from WSCAL_STATE and the counter value.
          if ( symbname.endsWith("1") )
          {
            symbname = symbname.substring(0, symbname.length() - 1);
          }

          String fieldName = null;

          // String, int and long counters build the field name from the counter's toString form,
          // joined by an underscore.
          if ( counterToUse instanceof StringCounter || 
               counterToUse instanceof IntCounter    ||
               counterToUse instanceof LongCounter )
          {
            fieldName = symbname + "_" + counterToUse.toString();
          }
          // Binary counters use their first byte as a signed decimal, so 0xFF becomes "-1" in the
          // field name; an empty binary counter yields an empty string at once.
          if ( counterToUse instanceof BinaryCounter )
          {
            if ( ((BinaryCounter)counterToUse).length() > 0 )
            {
              fieldName = symbname + "_" + ((BinaryCounter)counterToUse).getValue()[0];
            }
            else
            {
              return(new StringCounter(symbname, 0, (short)215, "", 2));
            }
          }
          
          // The field is read as a static String on EventExceptionDetailsNLS; if it is missing or
          // inaccessible the error is traced and the counter's own text is shown below.
          try
          {
            return(new StringCounter(symbname, 0, (short)64, 
                                     (String)(EventExceptionDetailsNLS.class).getField(fieldName).get(null), 2));
          }
          catch ( NoSuchFieldException ex )
          {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "NoSuchFieldException: " + ex.getMessage());
          }
          catch ( IllegalAccessException ex )
          {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "IllegalAccessException: " + ex.getMessage());
          }
          
          return(new StringCounter(symbname, 0, (short)64, counterToUse.toString(), 2));
        }
      }
      
      return(new StringCounter(symbname, 0, (short)64, "N/A", 2));
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String)
     */
    public Counter calculateCounter(String symbname)
    {
      // Two prefixes are supported: "WSCAL_" symbols are computed from this event's table,
      // converting a CounterTable to a Hashtable first, and "ROOTCT_" symbols are returned
      // unchanged from the root table after stripping seven characters (ROOTCT_X reads X).
      // Anything else, or a root counter that is absent, yields a text counter saying the symbol
      // is not calculateable.
      if ( symbname.startsWith("WSCAL_") )
      {
        if ( imEventDetailsCT instanceof CounterTable )
        {
          return(calculateCounter(symbname, ((CounterTable)imEventDetailsCT).getAsHashtable()));
        }
        else if ( imEventDetailsCT instanceof Hashtable )
        {
          return(calculateCounter(symbname, (Hashtable)imEventDetailsCT));
        }
      }
      else if ( symbname.startsWith("ROOTCT_") )
      {
        String counterName = symbname.substring(7);
        
        // mRootCT is the enclosing dialog's field, set by init before any panel is filled.
        Counter counterToUse = mRootCT.getCounterWithName(counterName);
        
        if ( null != counterToUse )
        {
          return( counterToUse );
        }
      }
      
      return(new StringCounter(symbname, 0, (short)64, symbname + " not calculateable", 2));
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.lang.String)
     */
    public Counter calculateCounter(String symbname, String dsgMemberName)
    {
      // The member name is ignored; lookup depends only on the symbol.
      return(calculateCounter(symbname));
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.util.Vector)
     */
    public Vector calculateCounter(String symbname, Vector receivedValues)
    {
      // Finds the pmcluster whose symbname matches case-insensitively inside this event's
      // pmdetail, collects its direct pmcounter children marked wscalculated="y", and computes
      // those symbols into every row of receivedValues in place; the same vector is returned.
      Element pmdetail = getPMDetailElement(mXMLRoot, imEventName);
      ListIterator lit = pmdetail.getElementsByTagName("pmcluster");
      Element pmcluster = null;
      while ( lit.hasNext() )
      {
        pmcluster = (Element)lit.next();
        if ( symbname.equalsIgnoreCase(pmcluster.getAttributeValue("symbname")) )
        {
          break;
        }
        // Cleared on each non-matching element so that finishing the loop without a match leaves
        // pmcluster null.
        pmcluster = null;
      }

      if ( pmcluster == null )
      {
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, 
                            "Can't find pmcluster with symbname = " + symbname);
        // Without a matching cluster the rows are returned unchanged.
        return(receivedValues);
      }

      Node node = null;
      Element element = null;
      Enumeration elementsEnum = pmcluster.getChildren();
      Vector symbNames = new Vector();
      while ( elementsEnum.hasMoreElements() )
      {
        node = (Node)elementsEnum.nextElement();
        // Only Element children count; text and other node kinds are skipped.
        if ( node instanceof Element )
        {
          element = (Element)node;
          
          if ( element.getName().equalsIgnoreCase("pmcounter") )
          {
            String wscalculated = element.getAttributeValue("wscalculated");
            if ( "y".equalsIgnoreCase(wscalculated) )
            {
              symbNames.add(element.getAttributeValue("symbname"));
            }
          }
        }
      }

      calculateCounter(symbNames, receivedValues);
      
      return(receivedValues);
    }
    
    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.controller.application.CounterCalculator#clearCallAreaValues(javax.swing.JComponent, java.lang.String)
     */
    public void clearCallAreaValues(JComponent callArea, String callAreaID)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, 
                          "clearCallAreaValues(" + callArea.getClass().getName() + ", " + callAreaID + ")");
      
      // Only the four text call areas are cleared; the cast relies on layoutCallArea having built
      // them as a JScrollPane whose view is a JTextArea.
      if ( callAreaID.equalsIgnoreCase(CALAL_UNFORREC)  ||
           callAreaID.equalsIgnoreCase(CALAL_TRACECMD)  || 
           callAreaID.equalsIgnoreCase(CALAL_SQLSTATE)  || 
           callAreaID.equalsIgnoreCase(CALAL_STMT_TEXT) )
      {
        JTextArea ta = (JTextArea)(((JScrollPane)callArea).getViewport().getView());
        
        ta.setText("");
      }
    }
    
    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.controller.application.CounterCalculator#setCallAreaValues(javax.swing.JComponent, java.lang.String)
     */
    public void setCallAreaValues(JComponent callArea, String callAreaID)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, 
                          "setCallAreaValues(" + callArea.getClass().getName() + ", " + callAreaID + ")");
      
      if ( callAreaID.equalsIgnoreCase(CALAL_UNFORREC)  ||
           callAreaID.equalsIgnoreCase(CALAL_TRACECMD)  ||
           callAreaID.equalsIgnoreCase(CALAL_SQLSTATE)  ||
           callAreaID.equalsIgnoreCase(CALAL_STMT_TEXT) )
      {
        StringCounter sc = null;
        
        // The area's counter name is the ID after the "CALAL_" prefix, read from whichever table
        // type this calculator holds; the counter must be a StringCounter.
        if ( imEventDetailsCT instanceof CounterTable )
        {
          sc = (StringCounter)((CounterTable)imEventDetailsCT).getCounterWithName(callAreaID.substring(6));
        }
        else if ( imEventDetailsCT instanceof Hashtable )
        {
          sc = (StringCounter)((Hashtable)imEventDetailsCT).get(callAreaID.substring(6));
        }
        
        JTextArea ta = (JTextArea)(((JScrollPane)callArea).getViewport().getView());

        // A missing counter is reported as text inside the area instead of throwing.
        if ( sc == null )
        {
          ta.setText(new StringBuilder("ERROR: Can't find counter '").append(callAreaID).append("' in counter table").toString());
        }
        else
        {
          String scValue = sc.getValue().trim();
          // Text that is empty after trimming is shown as "N/P".
          if ( scValue.length() <= 0 )
          {
            scValue = "N/P";
          }
          ta.setText(scValue);
        }
      }
    }
    
    /**
     * Formats with the default locale's short date and medium time, and when the format is a
     * SimpleDateFormat inserts the fraction of a second right after the last 's' in the pattern.
     * The digits go in as a quoted literal so the formatter copies them verbatim. Example: nanos
     * 5000 pads to "000005000", trailing zeros are stripped to "000005", and "'.000005'" (with the
     * locale's decimal separator) is inserted.
     */
    private String formatTimestamp(TODCounter todCounter)
    {
      String ret = null;
      Timestamp timestamp = convertTODToTimestamp(todCounter);

      DateFormat dateFormater = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
      if ( dateFormater instanceof SimpleDateFormat )
      {
        String nanos = Integer.toString(timestamp.getNanos());
        StringBuffer insertBuffer = new StringBuffer(14);
        insertBuffer.append("'");
        insertBuffer.append(new DecimalFormatSymbols().getDecimalSeparator());
        for ( int i = nanos.length(); i < 9; i++ )
        {
          insertBuffer.append('0');
        }
        insertBuffer.append(nanos);
        while( insertBuffer.charAt(insertBuffer.length() - 1) == '0' )
        {
          insertBuffer.deleteCharAt(insertBuffer.length() - 1);
        }
        insertBuffer.append("'");

        SimpleDateFormat sdf = (SimpleDateFormat)dateFormater;
        StringBuffer pattern = new StringBuffer(sdf.toPattern().length() + 14);
        pattern.append(sdf.toPattern());
        // Modifying the pattern affects only this freshly obtained formatter instance, which is
        // used once and discarded.
        int index = sdf.toPattern().lastIndexOf('s');
        pattern.insert(index + 1, insertBuffer);
        sdf.applyPattern(pattern.toString());
          
        ret = sdf.format(timestamp);  
      }
      else
      {
        ret = dateFormater.format(timestamp);
      }

      return(ret);
    }

    /**
     * Builds a Timestamp from the counter's calendar value and then adds sub-millisecond digits
     * derived from its raw eight bytes.
     */
    private Timestamp convertTODToTimestamp(TODCounter todCounter)
    {
      Timestamp ret = null;
      
      byte[] tod = todCounter.getValue();
      
      byte[] y1900 = {(byte)0x7D, (byte)0x91, (byte)0x04, (byte)0x8B, (byte)0xCA, (byte)0x00, (byte)0x00, (byte)0x00};
      byte[] e9b = new byte[9];
      // Copying into a nine-byte array with a zero first byte makes BigInteger read the eight raw
      // bytes as a non-negative number; the value must be at least eight bytes or arraycopy
      // throws.
      System.arraycopy(tod, 0, e9b, 1, 8);

      BigInteger val = new BigInteger(e9b);
      BigInteger y1900BI = new BigInteger(y1900);
      BigInteger valFromStart = val.subtract(y1900BI);
      
      ret = new Timestamp(todCounter.getValueAsCalendar().getTime().getTime());
      // The offset from the fixed constant is divided by 4096 and taken modulo 1000, then
      // multiplied by 1000 and added to the nanoseconds; e.g. an offset of 4096 * 1234 gives 234,
      // adding 234000 ns.
      ret.setNanos(ret.getNanos() + (int)((valFromStart.longValue() / (long)4096) % (long)1000) * 1000);

      return(ret);
    }
  }
  
  /**
   * This private inner class defines controls to host large strings that do not fit in
   * UI elements like normal <code>StringCounters</code>.
   * 
   */
  private class EventDetailsCallAreaLayouter implements CallAreaLayouter
  {
    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#layoutCallArea(java.lang.String)
     */
    public JComponent layoutCallArea(String callAreaID)
    {
      // Each known ID gets a read-only, word-wrapping JTextArea inside a JScrollPane (6x50 for
      // statement text, 7x50 for unforrec, 7x65 for trace command and SQLSTATE); setSize to the
      // preferred size gives each a non-zero size before any layout manager runs. The calculator's
      // set and clear methods cast back to this scroll-pane structure.
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "layoutCallArea( " + callAreaID + " )");
      
      if ( "CALAL_STMT_TEXT".equalsIgnoreCase(callAreaID) )
      {
        JTextArea ta = new JTextArea(6, 50);
        ta.setSize(ta.getPreferredSize());
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        ta.setEditable(false);
        JScrollPane sp = new JScrollPane(ta);
        sp.setSize(sp.getPreferredSize());
        return(sp);
      }
      else if ( "CALAL_UNFORREC".equalsIgnoreCase(callAreaID) )
      {
        JTextArea ta = new JTextArea(7, 50);
        ta.setSize(ta.getPreferredSize());
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        ta.setEditable(false);
        JScrollPane sp = new JScrollPane(ta);
        sp.setSize(sp.getPreferredSize());
        return(sp);
      }
      else if ( "CALAL_TRACECMD".equalsIgnoreCase(callAreaID) )
      {
        JTextArea ta = new JTextArea(7, 65);
        ta.setSize(ta.getPreferredSize());
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        ta.setEditable(false);
        JScrollPane sp = new JScrollPane(ta);
        sp.setSize(sp.getPreferredSize());
        return(sp);
      }
      else if ( "CALAL_SQLSTATE".equalsIgnoreCase(callAreaID) )
      {
        JTextArea ta = new JTextArea(7, 65);
        ta.setSize(ta.getPreferredSize());
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        ta.setEditable(false);
        JScrollPane sp = new JScrollPane(ta);
        sp.setSize(sp.getPreferredSize());
        return(sp);
      }
      else
      {
        // Unknown IDs get a visible label naming the ID instead of a text area.
        return(new JLabel("Unknown call area ID: " + callAreaID));
      }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#toHTMLString(java.lang.String, javax.swing.JComponent)
     */
    public String toHTMLString(String callAreaID, JComponent callArea)
    {
      // Call areas contribute nothing to HTML output.
      return("");
    }
  }
  
  /**
   * This class defines the event handling for this dialog. It contains
   * actions that are performed and key strokes.
   * 
   */
  private class EventHandler implements ActionListener, KeyListener
  {
    /**
     * The three checks are independent; table sources come from tables built by the layout engine
     * with this handler as listener.
     */
    public void actionPerformed(ActionEvent event)
    {
      if ( event.getSource() == mCloseButton )
      {
        dispose();
      }
      if ( event.getSource() == mHelpButton )
      {
        getPanelHelp();
      }
      
      if ( event.getSource() instanceof Table )
      {
        actionPerformedOnTable(event);
      }
    }
    
    /**
     * Acts only if the table's XML node has a direct pmdetail child; otherwise the action is
     * ignored.
     */
    private void actionPerformedOnTable(ActionEvent event)
    {
      Table table = (Table)event.getSource();
      
      Enumeration elementsEnum = table.getNode().getChildren();
      Object node = null;
      Element pmdetail = null;
      
      while ( elementsEnum.hasMoreElements() )
      {
        node = elementsEnum.nextElement();
        
        if ( node instanceof Element )
        {
          if ( ((Element)node).getName().equalsIgnoreCase("pmdetail") )
          {
            pmdetail = (Element)node;
            break;
          }
        }
      }
      
      if ( pmdetail != null )
      {
        showTableDetails(table, table.getNode(), pmdetail);
      }
    }

    /**
     * Walks up from the table to the first JTabbedPane, remembering the last SingleDataPanel
     * passed on the way. If that panel is the pane's first tab, an existing row tab is selected by
     * its title; otherwise, including when the dialog has no tabbed pane, a nested dialog is
     * opened for the selected row.
     */
    private void showTableDetails(Table table, Element pmcluster, Element pmdetail)
    {
      JTabbedPane parentTP = null;
      SingleDataPanel parentSDP = null;
      Container table_s_parent = table.getParent();
      while ( table_s_parent != null )
      {
        if ( table_s_parent instanceof SingleDataPanel )
        {
          parentSDP = (SingleDataPanel)table_s_parent;
        }
        if ( table_s_parent instanceof JTabbedPane )
        {
          parentTP = (JTabbedPane)table_s_parent;
          break;
        }
        table_s_parent = table_s_parent.getParent();
      }
      
      if ( parentTP != null && parentSDP != null && parentTP.indexOfComponent(parentSDP) == 0 )
      {
        String clusterkey = pmcluster.getAttributeValue("clusterkey");
        if ( clusterkey != null )
        {
          Hashtable hashTable = table.getFirstSelectedHashRow();
          Counter c2 = (Counter)hashTable.get(clusterkey);
          
          if ( c2 != null )
          {
            StringBuffer tabTitle = new StringBuffer();
            // The title is built as "label: key" exactly as createTabbedPane names row tabs, so a
            // match depends on both using the same format.
            tabTitle.append(pmdetail.getAttributeValue("label")).append(": ");
            tabTitle.append(c2.toString());

            int tabIndex = parentTP.indexOfTab(tabTitle.toString());
            
            // Index 0 is the main tab and -1 means no tab has this title, so only a real row tab
            // is selected.
            if ( tabIndex > 0 && tabIndex < parentTP.getTabCount() )
            {
              parentTP.setSelectedIndex(tabIndex);
            }
          }
        }
      }
      else
      {
        String eventName = pmdetail.getAttributeValue("eventname");
        
        // The nested dialog reuses this dialog's controller, versions and root table and shows the
        // selected row as its Hashtable data. The notifier's window handler is added before the
        // dialog is shown and removed, together with this adapter, when the dialog closes.
        EventExceptionDetailsDlg subDlg = new EventExceptionDetailsDlg(EventExceptionDetailsDlg.this);
        subDlg.addWindowListener(mExcpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
        subDlg.showSubDialog(eventName, mExcpCtrl, mOS, mDB2Ver, mPEServerVer, mRootCT, table.getFirstSelectedHashRow());
        subDlg.addWindowListener(new WindowAdapter()
        {
          public void windowClosed(WindowEvent e)
          {
            e.getWindow().removeWindowListener(mExcpCtrl.getExceptionToUserNotifier().getWindowEventHandler());
            e.getWindow().removeWindowListener(this);
          }
        });
      }
    }

    /**
     * Escape closes the dialog and F1 opens help; other keys are ignored.
     */
    public void keyPressed(KeyEvent e)
    {
      switch ( e.getKeyCode() )
      {
        case KeyEvent.VK_ESCAPE:
          dispose();
          break;
        
        case KeyEvent.VK_F1:
        getPanelHelp();
        break;
      }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }
  }
  
  /**
   * Gets the event details from the host outside the EventDispatcher thread.
   * Afterwards it calls <code>SwingUtilities.invokeLater(this)</code>, 
   * which runs <code>showDialogFinal</code> from the EventDispatcher thread.<p>
   * 
   */
  private class GetEventDetailsThread extends Thread
  {
    /**
     * The same Runnable runs twice: first as a plain thread with GET_EVENT_DETAILS, then on the
     * Swing thread via invokeLater with SHOW_DIALOG_FINAL; imFunction selects the phase.
     */
    public static final byte GET_EVENT_DETAILS = 0x01;
    public static final byte SHOW_DIALOG_FINAL = 0x02;
    
    private byte imFunction = 0;
    private ExceptionController imExcpCtrl = null;
    private EventExceptionLogEntry imEventLogEntry = null;
    private int imOS = 0;
    private CounterTable imRootCT = null;
    /**
     * Exception from the host call, kept for showDialogFinal to report on the Swing thread.
     */
    private Exception imException = null;
    
    public GetEventDetailsThread(ExceptionController excpCtrl, EventExceptionLogEntry eventLogEntry, int os)
    {
      imFunction = GET_EVENT_DETAILS;
      
      imExcpCtrl = excpCtrl;
      imEventLogEntry = eventLogEntry;
      imOS = os;
    }
    
    /**
     * This method either starts getEventDetails or showDialogFinal, depending
     * on which function will be executed.
     * 
     */
    public void run()
    {
      // A value other than the two phase codes does nothing.
      switch ( imFunction )
      {
        case GET_EVENT_DETAILS: getEventDetails();
                                break;
        case SHOW_DIALOG_FINAL: showDialogFinal(imExcpCtrl, imEventLogEntry, imOS, imRootCT, imException);
                                break;
      }
    }

    /**
     * Communicates with the host to get data for this dialog. Afterwards
     * <code>SwingUtilities.invokeLater(this)</code> is called to get the remaining code executed from
     * the EventDispatcher thread. 
     */
    private void getEventDetails()
    {
      // The log record must map "DETAILS" to an ArrayList whose first element is the event counter
      // (its name identifies the event) and "TIMESTAMP" to a TODCounter.
      HashMap logRecord = imEventLogEntry.getLogRecord();
      Counter eventCounter = (Counter)((ArrayList)logRecord.get("DETAILS")).get(0);
      
      // Reset so that a failed call leaves null, which showDialogFinal treats as details not
      // available.
      imRootCT = null;
      try
      {
        imRootCT = imExcpCtrl.getEventDetails(imEventLogEntry.getSubsystem(), 
                                              (TODCounter)logRecord.get("TIMESTAMP"), 
                                              eventCounter.getName());
      }
      catch ( Exception ex )
      {
        imException = ex;
      }

      // showDialogFinal also reports missing details and exceptions
      imFunction = SHOW_DIALOG_FINAL;
      
      // Posts this object to the event queue; run then takes the SHOW_DIALOG_FINAL branch because
      // imFunction was switched first.
      SwingUtilities.invokeLater(this);
    }
  }

  /**
   * Builds the <code>EventExceptionDetailsDlg</code>.
   * 
   * @param owner The owner of this dialog.
   */
  public EventExceptionDetailsDlg(JFrame owner)
  {
    super(owner);
  }
  
  /**
   * Builds the <code>EventExceptionDetailsDlg</code>.
   * 
   * @param owner The owner of this dialog.
   */
  public EventExceptionDetailsDlg(JDialog owner)
  {
    super(owner);
  }

  /**
   * Must run before any panel is built, because createSingleDataPanel passes mEventHandler and
   * mCallAreaLayouter to the BaseController. It validates the os code, stores the shared state,
   * takes the title from the event's pmdetail label and adds the button panel at the bottom.
   */
  private void init(String eventName, ExceptionController excpCtrl, int os, int db2ver, int peServerVer, CounterTable rootCT)
  {
    if ( 2 != os && 1 != os )
    {
      throw new IllegalArgumentException("Unknown operating system");
    }

    mEventHandler = new EventHandler();
    mCallAreaLayouter = new EventDetailsCallAreaLayouter();
    mExcpCtrl = excpCtrl;
    mOS = os;
    mDB2Ver = db2ver;
    mPEServerVer = peServerVer;
    // Returns the cached root if this dialog already loaded one.
    mXMLRoot = getXMLRoot(os);
    mRootCT = rootCT;
    
    Element pmdetail = getPMDetailElement(mXMLRoot, eventName);
    setTitle(pmdetail.getAttributeValue("label"));
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    addKeyListener(mEventHandler);
    getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
  }

  /**
   * One calculator and one DataSetter serve every page of the panel; each page is filled
   * synchronously, a CounterTable through setForMemberView and a Hashtable through
   * setForSubwindow.
   */
  private void fillSingleDataPanelWithData(SingleDataPanel sdp, String eventName, Object counterTable)
  {
    EventDetailsCounterCalculator counterCalculator = new EventDetailsCounterCalculator(eventName, counterTable);
    JPanel[] panels = sdp.getPanels();
    DataSetter dataSetter = new DataSetter("", false);
    dataSetter.setBlankToNP(true);
    dataSetter.setCounterCalculator(counterCalculator);
    dataSetter.setDevelopmentMode(false);
    
    if ( counterTable instanceof CounterTable )
    {
      for ( int i = 0; i < panels.length; i++ )
      {
        dataSetter.setForMemberView(panels[i], (CounterTable)counterTable);
        dataSetter.runSynchronously();
      }
    }
    else if ( counterTable instanceof Hashtable )
    {
      for ( int i = 0; i < panels.length; i++ )
      {
        dataSetter.setForSubwindow(panels[i], (Hashtable)counterTable, null);
        dataSetter.runSynchronously();
      }
    }
  }
  
  /**
   * Built on first call only. Close is the root pane's default button, so Enter triggers it;
   * giving the close column all extra width and anchoring it east pushes both buttons to the right
   * edge.
   */
  private JPanel getButtonPanel()
  {
    if ( mButtonPanel == null )
    {
      mCloseButton = new JButton(EventExceptionDetailsDlgNLS.CLOSE);
      mCloseButton.setMnemonic('C');
      mCloseButton.addActionListener(mEventHandler);
      
      getRootPane().setDefaultButton(mCloseButton);
        
      mHelpButton = new JButton(EventExceptionDetailsDlgNLS.HELP);
      mHelpButton.addActionListener(mEventHandler);
  	  
      mButtonPanel = new JPanel(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
  
      c.insets = new Insets(5, 10, 10, 3);
      c.anchor = GridBagConstraints.EAST;
      c.weightx = 1;
      c.gridx = 0;
      c.gridy = 0;
  	  mButtonPanel.add(mCloseButton, c);
  
      c.insets = new Insets(5, 2, 10, 10);
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 0;
      c.gridx = 1;
      c.gridy = 0;
      mButtonPanel.add(mHelpButton, c);
    }
      
    return(mButtonPanel);
  }
  
  /**
   * Any failure, including the IllegalArgumentException for an unknown os thrown inside the try,
   * is caught and traced, leaving mXMLRoot null.
   */
  private Root getXMLRoot(int os)
  {
    if ( mXMLRoot == null )
    {
      try
      {
        if ( 1 == os )
        {
          mXMLRoot = XMLHandler.loadForcedRW(ZOS_XEVENT_DETAILS_XML_FILE_NAME);
        }
        else if ( 2 == os )
        {
          mXMLRoot = XMLHandler.loadForcedRW(UWO_XEVENT_DETAILS_XML_FILE_NAME);
        }
        else
        {
          throw new IllegalArgumentException("Unknown operating system");
        }
      }
      catch ( Exception e )
      {
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, 
                            e.getMessage() + " Exception while loading and parsing "
                                           + ZOS_XEVENT_DETAILS_XML_FILE_NAME + " or "
                                           + UWO_XEVENT_DETAILS_XML_FILE_NAME);
      }
    }
    
    return(mXMLRoot);
  }

  /**
   * Shown non-modal and resizable at packed size, centred on the owner; in a dimension where the
   * dialog is not smaller than the owner it aligns with the owner's edge. Example: owner x=100,
   * width 800, dialog width 400 gives x = 100 + (800 - 400) / 2 = 300.
   */
  private void makeVisible()
  {
    setModal(false);
    setResizable(true);
    
    pack();
    
    Window ownerWin = this.getOwner(); 
    if ( ownerWin != null )
    {
      Rectangle ownerBounds = ownerWin.getBounds();
      Rectangle bounds = getBounds();
      
      if ( ownerBounds.width > bounds.width )
      {
        bounds.x = ownerBounds.x + (ownerBounds.width - bounds.width) / 2;
      }
      else
      {
        bounds.x = ownerBounds.x;
      }
      
      if ( ownerBounds.height > bounds.height )
      {
        bounds.y = ownerBounds.y + (ownerBounds.height - bounds.height) / 2;
      }
      else
      {
        bounds.y = ownerBounds.y;
      }
      
      setBounds(bounds);
    }
    
    setVisible(true);
  }
  
  /**
   * Returns the first pmdetail from getElementsByTagName whose eventname matches
   * case-insensitively, or null when none does; a null name is rejected.
   */
  private Element getPMDetailElement(Root xmlRoot, String eventName)
  {
    if ( eventName == null )
    {
      throw new IllegalArgumentException("label can't be null");
    }
    
    ListIterator pmdetailIter = xmlRoot.getElementsByTagName("pmdetail");
    while ( pmdetailIter.hasNext() )
    {
      Element element = (Element)pmdetailIter.next();
      String pmdetailEventName = element.getAttributeValue("eventname");
      
      if ( eventName.equalsIgnoreCase(pmdetailEventName) )
      {
        return(element);
      }
    }
    
    return(null);
  }
  
  /**
   * This method gets the event details from the host and displays them in this dialog using the
   * layout defined by the appropriate XML file.
   * 
   * @param excpCtrl The <code>ExceptionController</code> that shows the dialog.
   * @param logEntry The <code>EventExceptionLogEntry</code> that holds information about this event.
   */
  public void showDialog(ExceptionController excpCtrl, EventExceptionLogEntry logEntry)
  {
    // Maps the subsystem type to the os code used throughout: 1 for ZOS, 2 for UWO.
    int os = 0;
    
    if ( logEntry.getSubsystem().isZOS() )
    {
      os = 1;
    }
    else if ( logEntry.getSubsystem().isUWO() )
    {
      os = 2;
    }
    else
    {
      throw new IllegalArgumentException("Unknown operating system");
    }
      
    try
    {
      // A session that is not logged on, or any exception while checking, shows message 4011 and
      // returns without starting the fetch; the owner cast requires this dialog to have been built
      // with a JFrame owner.
      if ( logEntry.getSubsystem().getSessionPool().isLoggedOn() == false )
      {
        throw new Exception("Not logged on on subsystem");
      }
    }
    catch ( Exception e )
    {
      JFrame owner = (JFrame)this.getOwner();
      MessageBox msg = new MessageBox( owner );
      msg.showMessageBox( 4011, MessageBox.ICON_ERROR );
      return;
    }
    
    // The host call runs off the Swing thread; the dialog appears later from showDialogFinal.
    GetEventDetailsThread getThread = new GetEventDetailsThread(excpCtrl, logEntry, os);
    getThread.start();
  }

  /**
   * Runs on the Swing thread. A fetch exception is reported unless it is a HostConnectionException
   * with return code 4 and reason code 4165; either way a null root table then leads to the
   * not-available message instead of a dialog.
   */
  private void showDialogFinal(ExceptionController excpCtrl, EventExceptionLogEntry logEntry, int os, CounterTable rootCT, Exception ex)
  {
    Object counterTable = null;
    
    if ( ex != null )
    {
      boolean ignoreException = false;
      
      if ( ex instanceof HostConnectionException )
      {
        HostConnectionException hce = (HostConnectionException)ex;
        
        if ( hce.getReturnCode() == 4 && hce.getReasonCode() == 4165 )
        {
          ignoreException = true;
        }
      }
      
      if ( ignoreException == false )
      {
        handleExceptionPublic(ex);
      }
    }
    
    if ( rootCT == null )
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "EventExceptionDetailsDlg.setupDialog(...): CounterTable == null");
      
      //get number from UDB parameter EVENTEXCEPTIONLOGSIZE
      Integer size = null;
      
      // For UWO the message shows the EVENTEXCEPTIONLOGSIZE parameter; if reading it fails, or for
      // ZOS, 500 is shown.
      if ( logEntry.getSubsystem().isUWO() )
      {
        try
        {
          UDBParmHandler parms = new UDBParmHandler(logEntry.getSubsystem().getSessionPool());
          UDBParmHandler.StandardParm p = parms.getParameter("EVENTEXCEPTIONLOGSIZE");

          size = new Integer(p.getIntValue());
        }
        catch ( Exception e )
        {
          size = new Integer(500);
        }
      }
      else
      {
        size = new Integer(500);
      }
      
      MessageBox mb = new MessageBox(this);
      mb.showMessageBox(EC_EVENT_DETAILS_NOT_AVAILABLE, MessageBox.ICON_INFORMATION, new Object[] {size});
      return;
    }

    // Versions come from the subsystem's data source information and reach the layout engine
    // through init and createSingleDataPanel.
    HashMap dsi = logEntry.getSubsystem().getDataSourceInformation();
    int db2ver    = DSExtractor.getDB2Version(dsi);
    int peServerVer = DSExtractor.getDataSourceVersion(dsi);

    counterTable = rootCT;
    // For os 1 the displayed table is row 0 of the repeating block named by the pmdetail's
    // symbname; for os 2 the root table is shown directly.
    if ( 1 == os )
    {
      Element pmdetail = getPMDetailElement(getXMLRoot(os), logEntry.getEventName());
      String repBlockName = pmdetail.getAttributeValue("symbname");
      RepeatingBlock repBlock = (RepeatingBlock)rootCT.getCounterWithName(repBlockName);
      
      counterTable = repBlock.getTableAt(0);
    }
    
    // Called only after a root table exists, so an unavailable-details outcome never sets up the
    // dialog's state or buttons.
    init(logEntry.getEventName(), excpCtrl, os, db2ver, peServerVer, rootCT);

    Element pmdetail = getPMDetailElement(mXMLRoot, logEntry.getEventName());
    
    // eventtabbed="y" puts the main panel and one tab per repeating-block row in a tabbed pane;
    // otherwise a single panel is shown. Both get a 10/10/5/10 empty border outside any existing
    // border.
    if ( "y".equalsIgnoreCase(pmdetail.getAttributeValue("eventtabbed")) )
    {
      JTabbedPane tp = createTabbedPane(pmdetail, counterTable, os, mDB2Ver, mPEServerVer);
      Border oldBorder = tp.getBorder();
      Border newBorder = BorderFactory.createEmptyBorder(10, 10, 5, 10);
      if ( oldBorder != null )
      {
        newBorder = BorderFactory.createCompoundBorder(newBorder, oldBorder);
      }
      tp.setBorder(newBorder);
      getContentPane().add(tp, BorderLayout.CENTER);
    }
    else
    {
      SingleDataPanel sdp = createSingleDataPanel(os, mDB2Ver, mPEServerVer, pmdetail);
      Border oldBorder = sdp.getBorder();
      Border newBorder = BorderFactory.createEmptyBorder(10, 10, 5, 10);
      if ( oldBorder != null )
      {
        newBorder = BorderFactory.createCompoundBorder(newBorder, oldBorder);
      }
      sdp.setBorder(newBorder);
      fillSingleDataPanelWithData(sdp, logEntry.getEventName(), counterTable);
      getContentPane().add(sdp, BorderLayout.CENTER);
    }
    
    makeVisible();
  }
  
  /**
   * Nested-dialog path: no host call; the data is the row Hashtable chosen in the parent dialog's
   * table.
   */
  private void showSubDialog(String eventName, ExceptionController excpCtrl, int os, int db2ver, int pever, 
                             CounterTable rootCT, Hashtable eventDetailsCT)
  {
    init(eventName, excpCtrl, os, db2ver, pever, rootCT);

    SingleDataPanel sdp = createSingleDataPanel(mOS, mDB2Ver, mPEServerVer, getPMDetailElement(mXMLRoot, eventName));
    Border oldBorder = sdp.getBorder();
    Border newBorder = BorderFactory.createEmptyBorder(10, 10, 5, 10);
    if ( oldBorder != null )
    {
      newBorder = BorderFactory.createCompoundBorder(newBorder, oldBorder);
    }
    sdp.setBorder(newBorder);
    fillSingleDataPanelWithData(sdp, eventName, eventDetailsCT);
    getContentPane().add(sdp, BorderLayout.CENTER);
    makeVisible();
  }

  /**
   * A PMInternalException while configuring the controller is reported, but the panel is still
   * built. A non-numeric numvisibletabrows attribute is ignored and the layout engine's default is
   * kept.
   */
  private SingleDataPanel createSingleDataPanel(int os, int db2ver, int pever, Element pmdetail)
  {
    BaseController bc = new BaseController(mEventHandler, mEventHandler, null, "", pmdetail);
    try
    {
      bc.setDatabaseVersion(db2ver);
      bc.setDataSourceVersion(pever);
      bc.getLayoutEngine().setCallAreaLayouter(mCallAreaLayouter);
      String numVisibleTabRowsString = pmdetail.getAttributeValue("numvisibletabrows");
      if ( numVisibleTabRowsString != null )
      {
        try
        {
          int numVisibleTabRows = Integer.parseInt(numVisibleTabRowsString);
          bc.getLayoutEngine().setNumVisibleTabRows(numVisibleTabRows);        
        }
        catch ( NumberFormatException ex )
        {}
      }
    }
    catch ( PMInternalException ex )
    {
      handleExceptionPublic(ex);
    }
    
    // Any os other than 2 uses the ZOS_ key, e.g. SDP4EEP_ZOS_<eventname>.
    StringBuffer persistKey = new StringBuffer(PERSISTENCE_KEY_BASE);
    if ( 2 == os )
    {
      persistKey.append("UWO_");
    }
    else
    {
      persistKey.append("ZOS_");
    }
    persistKey.append(pmdetail.getAttributeValue("eventname"));
    
    SingleDataPanel ret = new SingleDataPanel(
        bc, new Counter[]{}, pmdetail, false, false, 
        persistKey.toString());
    ret.setupDataPanel();
    ret.expandAllTreeNodes();
    
    // halve the width of the tables
    JPanel[] panels = ret.getPanels();
    // For each page whose grandparent is a JScrollPane holding a table with ID "table", the table
    // and the page's preferred width shrink by half the table width using integer division: a
    // 601-pixel table gives widthDiff 300 and a new width of 301. Pages without a grandparent or
    // table are skipped.
    for ( int i = 0; i < panels.length; i++ )
    {
      JScrollPane sp=null;
      Table table=null;
      try { sp = (JScrollPane)panels[i].getParent().getParent(); table = null; }
      catch ( NullPointerException ignoreException ) { continue; }
      try { table = bc.getLayoutEngine().getTableByID(sp, "table"); }
      catch ( PMInternalException ignoreException ) { continue; }
      if ( table != null )
      {
        int widthDiff = table.getSize().width / 2;
        table.setDefaultSize(table.getSize().width - widthDiff, table.getSize().height, false);
        panels[i].setPreferredSize(new Dimension(panels[i].getPreferredSize().width - widthDiff, panels[i].getPreferredSize().height));
      }
    }
    
    return(ret);
  }
  
  /**
   * The first tab is the main panel, titled by its name set to the pmdetail label. Only the first
   * RepeatingBlock found in the table's enumeration is expanded, and only if a nested pmdetail has
   * a symbname equal to the block name; each row then gets a tab titled "label: key", the same
   * format showTableDetails searches for.
   */
  private JTabbedPane createTabbedPane(Element pmdetail, Object counterTable, int os, int db2ver, int pever)
  {
    JTabbedPane ret = new JTabbedPane();
    
    SingleDataPanel sdp = createSingleDataPanel(os, db2ver, pever, pmdetail);
    String eventName = pmdetail.getAttributeValue("eventname");
    fillSingleDataPanelWithData(sdp, eventName, counterTable);
    sdp.setName(pmdetail.getAttributeValue("label"));
    ret.add(sdp);
    
    Enumeration counterEnum = null;
    if ( counterTable instanceof CounterTable )
    {
      counterEnum = ((CounterTable)counterTable).elements();
    }
    else if ( counterTable instanceof Hashtable )
    {
      counterEnum = ((Hashtable)counterTable).elements();
    }
    else
    {
      throw new IllegalArgumentException("counterTable must be an instance of CounterTable or Hashtable");
    }

    RepeatingBlock rb = null;
    while ( counterEnum.hasMoreElements() )
    {
      Object counter = counterEnum.nextElement();
      
      if ( counter instanceof RepeatingBlock )
      {
        rb = (RepeatingBlock)counter;
        break;
      }
    }
    
    if ( rb == null )
    {
      return(ret);
    }
    
    ListIterator pmdetailIter = pmdetail.getElementsByTagName("pmdetail");
    Element childPMDetail = null;
    while ( pmdetailIter.hasNext() )
    {
      Element element = (Element)pmdetailIter.next();
      
      if ( rb.getName().equals(element.getAttributeValue("symbname")) )
      {
        childPMDetail = element;
        break;
      }
    }
    
    if ( childPMDetail == null )
    {
      return(ret);
    }
    
    Enumeration counterTablesEnum = rb.elements();
    while ( counterTablesEnum.hasMoreElements() )
    {
      CounterTable childCounterTable = (CounterTable)counterTablesEnum.nextElement();
      
      sdp = createSingleDataPanel(os, db2ver, pever, childPMDetail);
      String childEventName = childPMDetail.getAttributeValue("eventname");
      fillSingleDataPanelWithData(sdp, childEventName, childCounterTable);
      StringBuffer tabTitle = new StringBuffer();
      tabTitle.append(childPMDetail.getAttributeValue("label")).append(": ");
      // The child pmdetail's parent node is cast to an Element whose clusterkey attribute names
      // the row counter used in the title; without the attribute or the counter the title ends
      // after ": ".
      String clusterkey = ((Element)childPMDetail.getParentNode()).getAttributeValue("clusterkey");
      if ( clusterkey != null )
      {
        Counter c2 = childCounterTable.getCounterWithName(clusterkey);
        if ( c2 != null )
        {
          tabTitle.append(c2.toString());
        }
      }
      sdp.setName(tabTitle.toString());
      ret.add(sdp);
    }

    return(ret);
  }

  /**
   * Shows the help for the selected page.
   */
  public void getPanelHelp()
  {
    // Uses the first SingleDataPanel or JTabbedPane in the content pane (the button panel matches
    // neither); the symbname of its selected page becomes the dialog name that the superclass help
    // lookup uses. In the tabbed case the selected tab must be a SingleDataPanel.
    Component[] components = getContentPane().getComponents();
    
    for ( int i = 0; i < components.length; i++ )
    {
      if ( components[i] instanceof SingleDataPanel )
      {
        SingleDataPanel sdp = (SingleDataPanel)components[i];
        String helpID = sdp.getSelectedPageNode().getAttributeValue("symbname");

        this.setName(helpID);
        super.getPanelHelp();
        return;
      }
      else if ( components[i] instanceof JTabbedPane )
      {
        JTabbedPane tp = (JTabbedPane)components[i];
        SingleDataPanel sdp = (SingleDataPanel)tp.getSelectedComponent();
        String helpID = sdp.getSelectedPageNode().getAttributeValue("symbname");

        this.setName(helpID);
        super.getPanelHelp();
        return;
      }
    }
  }
  
  /**
   * This dispose has been overwritten to remove all listeners when the dialog is closed.
   */
  public void dispose()
  {
    // mEventHandler stays null until init runs, so disposing a dialog that was never set up skips
    // listener removal and only calls the superclass.
    if ( mEventHandler != null )
    {
      removeKeyListener(mEventHandler);
      if ( mCloseButton != null )
      {
        mCloseButton.removeActionListener(mEventHandler);
      }
      if ( mHelpButton != null )
      {
        mHelpButton.removeActionListener(mEventHandler);
      }
    }

    super.dispose();
  }
}
