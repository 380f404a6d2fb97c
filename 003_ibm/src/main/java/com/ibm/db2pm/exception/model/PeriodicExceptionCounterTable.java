package com.ibm.db2pm.exception.model;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.ListIterator;

/**
 * Lookup table of periodic exception counters, filled once when the class is initialized and read
 * only through static getters keyed by symbname.
 */
public class PeriodicExceptionCounterTable {
  /** The name of the xml file containing the description of the event
   * counters supported by the threshold component of the application. */
  private static final String XML_FILE_NAME= "dgokperx"; // => dgokperx.xml

  // We will load this file and construct our list with counters
  // data corresponding to the EV counters.

  // Tagname of the group of counters.
  private static final String GROUP_TAG_NAME= "thgroup";
  // Tagname of the subelement of the group of counters containing
  // the ev attribute.
  private static final String GROUP_DETAILS_TAG_NAME= "details";
    // ev attribute of subelement
    private static final String GROUP_DETAILS_EV_ATTRIBUTE= "ev";

  // Tagnamme of each counter of the group included in the file.
  private static final String COUNTER_TAG_NAME= "thentry";
    // symbname attribute of the counter tagged subelement.
    private static final String COUNTER_SYMBNAME_ATTRIBUTE= "n";
    // s attribute of the counter tagged subelement.
    private static final String COUNTER_ACTIVATED_ATTRIBUTE= "s";
    // xtype attribute of the counter tagged subelement.
    private static final String COUNTER_ONLINE_AND_OR_BATCH_ATTRIBUTE= "xtype";

  // The value in xml that tells that the counter is activated.
  private static final String ACTIVATED= "A";
  // The value in xml that tells that the counter is not activated.
  private static final String DEACTIVATED= "D";

  // will be populated from the file.
  // key values will be the symbnames of the counters.
  // value are an object describing the counter.
  /** table of counters supported by the threshold component of the application.
   *  key values will be the symbnames of the counters.
   *  value are an object describing the counter. */
  public static Hashtable mPeriodicExceptionCounters= null;
  static{
    // Created before the try block, so a failed load leaves an empty table rather than null, and
    // every getter then answers null or false.
    mPeriodicExceptionCounters= new Hashtable();

    // internal variables.

    Root root= null;
    ListIterator li= null;
    ListIterator lgroups= null;
    ListIterator lcounters= null;
    Element group= null;
    Element counter= null;
    Element details= null;

    String groupName= null;
    String ev= null;
    String label= null;
    String symbname= null;
    String accountOrStat= null;
    boolean activated= false;
    String xtype= null;


    // Any exception ends the whole load. Counters stored before the failure stay in the table, the
    // rest are skipped, and class initialization still completes.
    try{
      // Let the xml parsing create the objects for us.

      // Load the xml file.
      root= XMLHandler.load( XML_FILE_NAME );

      lgroups= root.getElementsByTagName( GROUP_TAG_NAME );

      // Loop all the group of counters.
      while( lgroups.hasNext() ) {

        group= (Element)lgroups.next();

        // The group's text content is passed to each counter of this group as its third
        // constructor argument.
        groupName= group.getData();

        // get ev from the details subelement.

        li= group.getElementsByTagName( GROUP_DETAILS_TAG_NAME );
        // Only the first details subelement is read. A group without one contributes no counters
        // at all, even if it has thentry children.
        if( li.hasNext() ){
          details= (Element)li.next();
          ev= details.getAttributeValue( GROUP_DETAILS_EV_ATTRIBUTE );

          // Get current group subelements tagged as counters elements.

          lcounters= group.getElementsByTagName( COUNTER_TAG_NAME );
          // loop all counters
          while( lcounters.hasNext()  ){
            counter= (Element)lcounters.next();
            label= counter.getData();
            symbname= counter.getAttributeValue( COUNTER_SYMBNAME_ATTRIBUTE );
            // Only "A", in either case, yields true; "D" and any other value yield false.
            accountOrStat= counter.getAttributeValue( COUNTER_ACTIVATED_ATTRIBUTE );
            // Evaluate the activated attribute to a boolean.
            if( accountOrStat.equalsIgnoreCase( ACTIVATED ) )
              activated= true;
            else
              activated= false;
            xtype= counter.getAttributeValue( COUNTER_ONLINE_AND_OR_BATCH_ATTRIBUTE );
            // Now that we have all the data for this counter,
            // We can create the PeriodicExceptionCounter object and store it in our list.
            // We will store it using symbname as key.
            PeriodicExceptionCounter pec=
              new PeriodicExceptionCounter( symbname, label, groupName, ev, xtype, activated );
            // A repeated symbname replaces the earlier counter, so the last one in the file wins.
            // Hashtable rejects a null key or value, so a null symbname ends the load through the
            // catch below.
            mPeriodicExceptionCounters.put( symbname, pec );
          }
        }
      }
    }
    catch( Exception e ){
      // Only traced; the exception is not rethrown.
      TraceRouter.println( 1024L, 1, "\nERROR: Exception: " +  e.getMessage() );
      e.printStackTrace( new PrintStream( TraceRouter.getOutputStream() ) );
    }

  }


  /**
   * Returns the value of the accountOrStat attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @param symbname the symbname of the ev counter that we want his accountOrStat value.
   * @return the value of the accountOrStat attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @see PeriodicExceptionCounter
   * @ibm.bean.desc Returns the value of the accountOrStat attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @ibm.bean.param name="symbname" type="java.lang.String"
           desc="the symbname of an ev counter."
   * @ibm.bean.return type="java.lang.String" desc="the value of the accountOrStat attribute."
   */
  public static String getAccountOrStat( String symbname ){
    // Hashtable.get throws NullPointerException for a null symbname, here and in the other
    // getters. An unknown symbname returns null.
    PeriodicExceptionCounter pec= (PeriodicExceptionCounter)mPeriodicExceptionCounters.get( symbname );
    if( pec == null )
      return null;
    return pec.getAccountOrStat();
  }


  /**
   * Returns the value of the groupLabel attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @param symbname the symbname of the ev counter that we want his groupLabel value.
   * @return the value of the groupLabel attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @see PeriodicExceptionCounter
   * @ibm.bean.desc Returns the value of the groupLabel attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @ibm.bean.param name="symbname" type="java.lang.String"
           desc="the symbname of an ev counter."
   * @ibm.bean.return type="java.lang.String" desc="the value of the groupLabel attribute."
   */
  public static String getGroupLabel( String symbname ){
    PeriodicExceptionCounter pec= (PeriodicExceptionCounter)mPeriodicExceptionCounters.get( symbname );
    if( pec == null )
      return null;
    return pec.getGroupLabel();
  }


  /**
   * Returns the value of the label attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @param symbname the symbname of the ev counter that we want his label value.
   * @return the value of the label attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @see PeriodicExceptionCounter
   * @ibm.bean.desc Returns the value of the label attribute of the PeriodicExceptionCounter object
   * of a periodic ev counter with symbname== symbname given as arg.
   * @ibm.bean.param name="symbname" type="java.lang.String"
           desc="the symbname of an ev counter."
   * @ibm.bean.return type="java.lang.String" desc="the value of the label attribute."
   */
  public static String getLabel( String symbname ){
    PeriodicExceptionCounter pec= (PeriodicExceptionCounter)mPeriodicExceptionCounters.get( symbname );
    if( pec == null )
      return null;
    return pec.getLabel();
  }


  /**
   * Returns the PeriodicExceptionCounter object describing the periodic ev counter with
   * symbbname= symbname given as argument.
   * @param symbname the name of the ev counter that we want the PeriodicExceptionCounter.
   * @return the PeriodicExceptionCounter object describing the ev counter or null if there isn't
   * any ev counter with symbbname= symbname in the list.
   * @see PeriodicExceptionCounter
   * @ibm.bean.desc Returns the PeriodicExceptionCounter object describing the periodic ev counter with symbbname= symbname given as argument.
   * @ibm.bean.param name="symbname" type="java.lang.String"
           desc="the symbname of an ev counter."
   * @ibm.bean.return type="com.ibm.db2pm.exception.model.PeriodicExceptionCounter"
           desc="the PeriodicExceptionCounter object describing the ev counter or null if there isn't
   * any ev counter with symbbname= symbname in the list."
   */
  public static PeriodicExceptionCounter getPeriodicExceptionCounter( String symbname ){
    // Returns null when no counter is stored under this symbname.
    return (PeriodicExceptionCounter)mPeriodicExceptionCounters.get( symbname );
  }


  /**
   * Returns the symbname stored in the PeriodicExceptionCounter object
   * of the ev counter with the given symbname.
   * @param symbname the symbname of an ev counter.
   * @return the symbname of the counter, or null if there is no such counter.
   * @see PeriodicExceptionCounter
   */
  public static String getSymbname( String symbname ){
    // Returns null when no counter is stored under this key.
    PeriodicExceptionCounter pec= (PeriodicExceptionCounter)mPeriodicExceptionCounters.get( symbname );
    if( pec == null )
      return null;
    return pec.getSymbname();
  }


  /**
   * Tells if the ev counter specified by symbname is activated or not.
   * @param symbname the name of an ev counter.
   * @return true if the ev counter is activated.
   *         false if it is deactivated.
   * @see PeriodicExceptionCounter
   * @ibm.bean.desc Tells if the ev counter specified by symbname is activated or not.
   * @ibm.bean.param name="symbname" type="java.lang.String"
           desc="the name of an ev counter."
   * @ibm.bean.return type="boolean" desc="true if the ev counter is activated.
           false if it is deactivated."
   */
  public static boolean isActivated( String symbname ){
    // Unknown counters are reported as not activated rather than failing.
    PeriodicExceptionCounter pec= (PeriodicExceptionCounter)mPeriodicExceptionCounters.get( symbname );
    if( pec == null )
      return false;
    return pec.isActivated();
  }

}
