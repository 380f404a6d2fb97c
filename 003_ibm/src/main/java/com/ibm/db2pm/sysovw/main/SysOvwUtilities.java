package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.perflet.controller.ControllerPool;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.TimeZone;

import javax.swing.JTextField;

/**
 * This class contains some reusable methods which might be used in other classes.
 *
 */
public class SysOvwUtilities
{
  /** class copyright constant */
  private final static String COPYRIGHT = new String(""
    +"Licensed Materials - Property of Example Corp\n"
    +"5724-F89\n"
    +"5724-F90\n"
    +"5655-J49\n"
    +"5655-J50\n"
    +"5697-H82\n\n"
    +"(C) Copyright Example Corp. 1985, 2009.\n");

  static
  {
    // keeps the copyright constant referenced; the condition is never true
    if (COPYRIGHT != COPYRIGHT)
    {
      System.out.println(COPYRIGHT);
    }
  }

  /**
   * One formatter is shared by all calls, and each call sets its time zone before formatting. The
   * zone from the last call stays set.
   */
  private final static DateFormat DATE_FORMATTER = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.MEDIUM);

  /**
   * The constructor (denied)
   */
  @Deprecated
  private SysOvwUtilities()
  {
    super();
  }

  /**
   * Gets the subsystem name directly from the data of the given tree element.
   *
   * @param elem the tree element
   * @return The name of the subsystem which is defined for this tree element
   * or <code>null</code> if the name can not be detected
   */
  @SuppressWarnings("boxing")
  public final static String getSubsystemName(Sysovw_TreeElement elem)
  {    
    // elem must not be null. Only a present element with a non-empty "name" attribute yields a
    // name.
    String result = null;

    if(elem.getElement() != null)
    {
      result = elem.getElement().getAttribute("name");
      // An empty name is returned as null, so callers have only one "no name" case to test.
      if (result.length() == 0)
        result = null;
    }

    return result;
  }// method

  /**
   * Gets the database name for the given tree element
   *
   * @param elem the tree element
   * @return the database name or <code>null</code> if there is no database name for
   * the given element
   */
  public final static String getDatabaseName(Sysovw_TreeElement elem)
  {
    String dbname = null;
    
    // The action command must not be null. The name is the text after the last dot, e.g.
    // "uwo.database.SAMPLE" gives "SAMPLE".
    if(elem.getActionCommand().startsWith("uwo.database"))
    {
      dbname = elem.getActionCommand().substring(elem.getActionCommand().lastIndexOf(".")+1);
    }

    return dbname;
  }// method

  /**
   * Gets the subsystem of the given tree element. For a database element the
   * subsystem of its parent element is used.
   *
   * @param element the tree element
   * @return The subsystem which is related to this tree element or null if no
   * subsystem can be found.
   */
  public final static Subsystem getSubsystem(Sysovw_TreeElement element)
  {
    String sysName = getSubsystemName(element);
     
    Subsystem sys = null;
    // The parent is used only when the element has no name of its own and is a database element.
    // The parent is then assumed to be a Sysovw_TreeElement.
    if( sysName == null)
    {
      if(getDatabaseName(element) != null)
        sysName = getSubsystemName((Sysovw_TreeElement)element.getParent());
    }

    if(sysName != null)
    {
      // The subsystem is looked up by name in the global subsystem list.
      sys = Subsystem.getSubsystemList().get(sysName);
    }

    return sys;
  }// method

  /**
   * Gets the health controller of the subsystem of the given tree element.
   *
   * @param element the tree element
   * @return The health controller which is related to the subsystem of this
   * tree element or null if no health controller can be found.
   */
  public final static HealthController getHealthControllerOfTreeElement(Sysovw_TreeElement element)
  {
    Subsystem sys = getSubsystem(element);

    HealthController hc = null;
    if(sys != null)
    {
      hc = ControllerPool.getIntance().getController(sys, true);
    }

    return hc;
  }// method

  /**
   * Traverses the tree recursively and collects the health controllers into
   * an array.
   * @param root The root tree element where the recursive traversing should start.
   * @return A new array containing all health controllers under the given root
   * node without duplicated entries.
   */
  public final static HealthController[] getHealthControllersRecursively(Sysovw_TreeElement root)
  {
    // The set keeps a controller reached from several tree elements only once. The order of the
    // returned array is not defined.
    HashSet<HealthController> hs = new HashSet<HealthController>();
    getHealthControllersRecursivelyImpl(root,hs);
    return hs.toArray(new HealthController[hs.size()]);
  }// method

  /**
   * Sets a string as a timestamp on the status panel of the gtp.
   *
   * @param gtp          GradientTabPane
   * @param timestamp    Calendar to be displayed on ste gradient pane
   * @param tz           time zone used to format the timestamp
   * @param index        index component number
   */
  public final static void setRefreshTimeStamp(GradientTabPane gtp, Calendar timestamp, TimeZone tz, int index)
  {
    // A null timestamp writes an empty string, which clears the field.
    String str = "";
    if (timestamp != null)
    {
      DATE_FORMATTER.setTimeZone(tz);
      str = DATE_FORMATTER.format(timestamp.getTime());
    }

    setRefreshTimeStamp(gtp,str,index);
  } // method

  /**
   * Sets a new time stamp of the given TOD counter object on the status panel
   * of the gtp.
   *
   * @param gtp the GradientTabPane displaying the time stamp
   * @param tod the TOD counter
   * @param index the index of the JTextField where the time stamp should be displayed
   */
  public final static void setRefreshTimeStamp(GradientTabPane gtp, TODCounter tod, int index)
  {
    // A null counter writes an empty string, which clears the field.
    String str = "";

    if (tod != null)
    {
      str = tod.getOutputFormater().formatDate(tod.getValueAsCalendar());
    }

    setRefreshTimeStamp(gtp,str,index);
  } // method

  /**
   * Sets a string as a timestamp on the status panel of the gtp.
   *
   * @param gtp       the GradientTabPane displaying the time stamp
   * @param timestamp the time stamp which should be displayed
   * @param index the index of the JTextField where the time stamp should be displayed
   */
  private final static void setRefreshTimeStamp(GradientTabPane gtp, String timestamp, int index)
  {
    Component c = gtp.getStatusPanel(index);

    // If the status panel component at this index is not a JTextField, it is left unchanged.
    if (c instanceof JTextField)
    {
      ((JTextField) c).setText(timestamp);
    }
  }// method

  /**
   * Recursive supplement to the function getHealthControllersRecursively
   * which takes an aditional parameter which is the HashSet where to store
   * the values to.
   *
   * @param root The root tree element where the recursive traversing should start.
   * @param hs A reference to an instance of HashSet where to store the values to.
   */
  private final static void getHealthControllersRecursivelyImpl(Sysovw_TreeElement root, HashSet<HealthController> hs)
  {
    // The root is visited before its children, depth first. Children that are not
    // Sysovw_TreeElement are skipped together with their subtrees.
    HealthController hc = getHealthControllerOfTreeElement(root);

    if(hc != null)
    {
      hs.add(hc);
    }

    Enumeration enumeration = root.children();

    while(enumeration.hasMoreElements())
    {
      Object o = enumeration.nextElement();

      if(o instanceof Sysovw_TreeElement)
      {
        getHealthControllersRecursivelyImpl((Sysovw_TreeElement)o,hs);
      }
    }
  }// method

}// class
