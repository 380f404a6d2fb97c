package com.ibm.db2pm.services.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2ESupport;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390SessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.InstanceInformation;
import com.ibm.db2pm.hostconnection.backend.udbimpl.RSApiSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPoolV2;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPoolV3;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.InvalidPE_ProductID_Exception;
import com.ibm.db2pm.services.misc.PE_Product_ID;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.PMException;

import java.net.InetAddress;
import java.net.Socket;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Element;

public class Subsystem extends PMObject implements Runnable, CONST, InstanceInformation {

  private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
                                          "(C) Copyright Example Corp. 1985, 2004.\n";

  private Element     iXMLElement;

  /**
   * Connection to the subsystem...
   */
  private ManagedSessionPool iSessionPool = null;
  private String      iUserID;
  private String      iPassword;
  private String      iRACFGroup;
  private String      iName;

  private String      iMemberName = null;

  private String      iPort;

  private String      iHost;

  private DataMode iLogonMode = DataMode.DEFAULT;

  /**
   * Status-String of the Subsystem
   */
  private String      iStatusString = "";

  private String      iLocalDBAlias;

  private String      iPeserverHost;

  private String      iPeserverPort;

  /**
   * Integer.MIN_VALUE means no instance id is known.
   */
  private int         iInstanceId = Integer.MIN_VALUE;
  /*
   * Contains the LogicName of the Subsystem
   */
  private String      iLogicName = "";

  /*
   * Contains the groupname, if not null
   */
  private String      iGroupLogicName = null;
  /*
   * Contains the gatewayname, if not null
   */
  private String      iGatewayName = null;

  /*
   * Contains the centralSrvName
   */
  private String      iCentralSrvName = null;

  /**
   * Indicates whether a logon is in progress
   */
  private boolean      iLogonInProgress = false;
  /**
   * Contains the  DSG Information
   */
  private HashMap     iDSGInfo;

  /*
   * Contains the DataSourceInformation when the Subsystem is connected
   * else iDataSourceInformation = null.
   */
  private HashMap     iDataSourceInformation;
  /*
   * Contains the url to connect to (used internaly to check whether we have
   * to replace the session pool due to some change...
   */
  private String      iUrl2Connect = null;

  /**
   * Type of the Subsystem.
   * Possible values are: ["zos", "uwo", "gateway", "gateway_zos"].
   */
  private String      iType = null;
  /**
   * Shows the state of the sysplex...
   */
  private boolean     iSysplex = false;

  /**
   * Information whether the PerformanceWarehouse Server is running or not...
   */
  private boolean     iPwhServer = false;

  /**
   * Information whether the Gateway is active or not...
   */
  private boolean     iGatewayActive = false;
  /**
   * Vectors for the Gatewaycheck...
   */
  private Vector<String>      iEesgd001Tab = new Vector<>();
  private Vector<String>      iEesgd002Tab = new Vector<>();
  private Vector<String>      iEesgd010Tab = new Vector<>();
  private Vector<String>      iEesg2003Tab = new Vector<>();

  /**
   * Holds DBMC30 to DBMC35 as read, and DBMC29 reduced to "on"/"off" under the key DBMC36S.
   */
  private HashMap<String, String>  iSwitchesHashMap = new HashMap<>();

  private PE_Product_ID i_pe_server_product_id = null;

  public final Hashtable       iUserObjectList = new Hashtable();
  //liste die mit Subsystem-objekten verknüpft werden kann. standardmäßig leer.

  public final static Hashtable<String, Object> cGlobalUserObjectList = new Hashtable<>();
  //liste, die mit Subsystem-objekten verknüpft werden kann. standardmäßig leer.

  public static String _cCurrentSubsystemID = "";

  private static Hashtable<String, Subsystem> cSubsystemList = null;
  private static Hashtable<String, Subsystem> cLoggedOnSubsystemList = null;

  private String iNodeName = null;  /* contains node name of the db */
  private String iInstanceName = null; /* contains instance name of the db */
  private DataMode defaultLogonMode = DataMode.ONLINE;
  /**
   * Null when the server enforces no mode; set from the XML and refreshed after each logon.
   */
  private DataMode serverEnforcedLogonMode = null;
  /**
   * True only if the last refresh found a different enforced mode than before.
   */
  private boolean serverEnforcedLogonModeChanged = false;

  /*
   * Depending on the known data set contains just the name or <name>:<instance id>.
   * Use getUniqueName() to obtain correct representation.
   */
  private String iUniqueName = null;

  private E2ESupport iE2ESupport;
  private Boolean iHasE2ESupport;

  //set by RS API, if it knows of the Subsystem. used internally for connecting to a repository server!
  private DataSource iRepositoryServerDataSourceFromRSApi = null;

  private Boolean isOPMServer = null;

  /**
   * Constructs an instance of Subsystem with a DC390 session pool.
   *
   * @deprecated Use {@link Subsystem#Subsystem(String)}
   */
  @Deprecated
  public Subsystem() {
    //set session pool to DC390SessionPool!
    iSessionPool = new DC390SessionPool();
  }

  /**
   * Constructor. Requires a logic name.
   * Note: the type/url/session pool is yet unknown.
   *
   * @param a_logic_name
   */
  public Subsystem(final String a_logic_name) {
    // Type, url and session pool stay null until initialize runs, so type checks such as isUWO
    // need a type first.
    this.iLogicName = a_logic_name;
  }

  /**
   *
   * Constructor. Requires logic name, instance id and data source
   *
   * Special constructor which enables to connect to a repository server using RS API
   *
   * @param a_logic_name
   * @param a_instance_id
   * @param a_data_source
   *
   */
  public Subsystem(final String a_logic_name, final int a_instance_id, final DataSource a_data_source) {
    this.iLogicName = a_logic_name;
    this.iInstanceId = a_instance_id;
    this.iType = "uwo";
    this.iRepositoryServerDataSourceFromRSApi = a_data_source;
    this.iSessionPool = new RSApiSessionPool(this, a_data_source);
    // The element is detached and the instance is never put into the subsystem list; it exists so
    // XML attributes written later have a target.
    this.iXMLElement = new ElementImpl(new CoreDocumentImpl(), "");
  }

  private Subsystem(Element anElement) {
    initialize(anElement);
  } // Subsystem


  /**
   * Initializes/updates the subsystem connectivity infos as
   * well as contained session pool according to the Element
   * passed.
   *
   * @param anElement
   */
  private void initialize(Element anElement) {
    Element xmlElement = anElement;
    String name = anElement.getAttribute("id");
    String logicName = anElement.getAttribute("name");
    String host = anElement.getAttribute("host");
    String port = anElement.getAttribute("port");
    String groupLogicName = anElement.getAttribute("group");
    String type = anElement.getAttribute("type");
    String gatewayName = anElement.getAttribute("gateway_name");
    String centralSrvName = anElement.getAttribute("centralsrvname");
    String localDBAlias = anElement.getAttribute("localdbalias");
    String peserverHost = anElement.getAttribute("peserverhost");
    String peserverPort = anElement.getAttribute("peserverport");
    String instanceID = anElement.getAttribute("instanceid");
    String nodeName = anElement.getAttribute("i_node_name");
    String instanceName = anElement.getAttribute("i_instance_name");
    String defaultMode = anElement.getAttribute("default_logon_mode");
    String enforcedMode = anElement.getAttribute("enforced_logon_mode");

    String url2Connect = null;

    // A zos entry with both host and port skips this branch and uses host:port below; a zos entry
    // missing either still ends up as host:port, e.g. "" and "446" give ":446". An unrecognised
    // non-empty type leaves the url null.
    if (   (type.length() != 0)
        && (   !type.equalsIgnoreCase("zos")
            || host.length() <= 0
            || port.length() <= 0
           )
       ) {
      if (type.equalsIgnoreCase("zos")) {
        // Example: host "h1" and port "446" give "h1:446", while a uwo or gateway entry with id
        // "DB1" gives "jdbc:db2:DB1".
        url2Connect = host + ':' + port;
      } else if (type.equalsIgnoreCase("uwo")) {
        url2Connect = "jdbc:db2:" + name;
      } else if (type.equalsIgnoreCase("gateway")) {
        url2Connect = "jdbc:db2:" + name;
      } else if (type.equalsIgnoreCase("gateway_zos")) {
        url2Connect = host + ':' + port;
      }
    } else {
      url2Connect = host + ':' + port;
    }

    boolean urlChanged = false;

    // Missing attributes come back from getAttribute as "", so the empty checks below keep the
    // previous value instead of clearing it when an element is re-applied.
    synchronized(this) {
      if (xmlElement != null) {
        this.iXMLElement = xmlElement;
      }

      if (name.length() > 0)
        if (!name.equals(iName))
          iName = name;

      if (host.length() > 0)
        if (!host.equals(iHost))
          iHost = host;

      if (port.length() > 0)
        if (!port.equals(iPort))
          iPort = port;

      if ((defaultMode != null) && (defaultMode.length() > 0)) {
        DataMode dm = DataMode.getDataModeFor(defaultMode);
        if (dm != null)
          setDefaultLogonMode(dm);
        else {
          // unknown logon mode, the current default is kept
          TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,
                              "Unknown default logon mode <" + defaultMode + "> specified in XML.");
          assert false : "Unknown default logon mode <" + defaultMode + "> specified in XML.";
        }
      }

      // Unlike the other fields, the enforced mode is reset on every update; an absent or unknown
      // value leaves it null, without the trace the default mode gets.
      serverEnforcedLogonMode = null;
      if ((enforcedMode != null) && (enforcedMode.length() > 0)) {
        DataMode dm = DataMode.getDataModeFor(enforcedMode);
        if (dm != null)
          serverEnforcedLogonMode = dm;
      }

      if (groupLogicName.length() > 0)
        if (!groupLogicName.equals(iGroupLogicName))
          iGroupLogicName = groupLogicName;

      if (logicName.length() > 0)
        if (!logicName.equals(iLogicName))
          iLogicName = logicName;

      if (type.length() > 0)
        if (!type.equals(iType))
          iType = type;

      if (gatewayName.length() > 0)
        if (!gatewayName.equals(iGatewayName))
          iGatewayName = gatewayName;

      if (centralSrvName.length() > 0)
        if (!centralSrvName.equals(iCentralSrvName))
          iCentralSrvName = centralSrvName;

      if (localDBAlias.length() > 0)
        if (!localDBAlias.equals(iLocalDBAlias))
          iLocalDBAlias = localDBAlias;

      if (peserverHost.length() > 0)
        if (!peserverHost.equals(iPeserverHost))
          iPeserverHost = peserverHost;

      if (peserverPort.length() > 0)
        if (!peserverPort.equals(iPeserverPort))
          iPeserverPort = peserverPort;

      // Only a real change of the url marks the session pool for replacement below.
      if ((url2Connect != null))
        if (!url2Connect.equals(iUrl2Connect)) {
          iUrl2Connect = url2Connect;
          urlChanged = true;
        }

      int oldInstanceID = iInstanceId;

      // A missing instanceid resets the id to the Integer.MIN_VALUE "no instance" marker. A
      // non-numeric value makes parseInt throw, after the fields above are already updated.
      if ((instanceID != null) && (instanceID.length() > 0))
        setInstanceID(Integer.parseInt(instanceID));
      else
        setInstanceID(Integer.MIN_VALUE);

      if (nodeName.length() > 0)
        if (!nodeName.equalsIgnoreCase(iNodeName))
          iNodeName = nodeName;

      if (instanceName.length() > 0)
        if (!instanceName.equalsIgnoreCase(iInstanceName))
          iInstanceName = instanceName;

      // The pool is rebuilt only when none exists, the url changed or the instance id changed;
      // otherwise an existing logged-on pool survives the update.
      if (   this.iSessionPool == null
          || urlChanged                   // session pool is not suitable for new url
          || oldInstanceID != iInstanceId // session pool does not point to correct instance!
         )
      {
        // create the session pool
        this.iSessionPool = UtilityCollection.createSessionPool(url2Connect);
        // With an instance id the pool is wrapped, so createSessionPool must return a
        // UDBSessionPoolV2 for this url, or the cast throws ClassCastException.
        if (iInstanceId != Integer.MIN_VALUE)
          this.iSessionPool = new UDBSessionPoolV3((UDBSessionPoolV2)iSessionPool, this);
      }
    }

    // Only elements attached to a document are registered under their logic name; a detached
    // element yields a subsystem that createSubsystem cannot find again.
    if (anElement.getParentNode() != null) {
      // Add to the list of all producted subsystems
      getSubsystemList().put(this.getLogicName(), this);
    }
  }


  /**
   * Factory method which either creates a whole new Subsystem instance
   * or updates an already existing one with the data of the passed element.
   *
   * @param anElement
   * @return the Subsystem instance...
   */
  public static Subsystem createSubsystem(Element anElement) {
    String logicName = anElement.getAttribute("name");

    Subsystem s = null;

    // Lookup and creation happen under the class lock, which getSubsystemList also takes, so two
    // callers with the same name cannot both create an instance.
    synchronized (Subsystem.class) {
      s = getSubsystemList().get(logicName);
      if (s == null)
        return new Subsystem(anElement);
      else {
        s.initialize(anElement);
        return s;
      }
    }
  }

  /**
   * True only if connect throws nothing; the status string keeps whatever connect set.
   */
  public boolean canConnect() {
    boolean result = true;
    try {
      connect();
    }
    catch (Exception e) {
      result = false;
    }
    return result;
  } // canConnect

  public static void canConnectEach() {
    Enumeration all = getSubsystemList().elements();
    Subsystem sub = null;

    while (all.hasMoreElements()) {
      sub = (Subsystem) all.nextElement();
      // One thread per registered subsystem runs testConnection; results are only visible through
      // each status string.
      Thread aThread = new Thread(sub);
      aThread.start();
    }
  } // canConnectEach


  public void connect() throws HostConnectionException {

    String status = "Down";

    try {
      setStatusString("?");
      iSessionPool.connect(this.iUrl2Connect);
      setStatusString("Up");

    } catch (HostConnectionException hce /* there is an exception */) {
      // 255/4 is treated as "already logged on": the status becomes "Up (FF/4)", since 255 is ff
      // in hex, but the exception is still rethrown so callers decide whether to tolerate it.
      if (hce.getReturnCode() == 255 && hce.getReasonCode() == 4) { // allready logged on
        status = "Up " + '(' + NLSUtilities.toUpperCase(Integer.toHexString(hce.getReturnCode())) + '/' +
                             NLSUtilities.toUpperCase(Integer.toHexString(hce.getReasonCode())) + ')';
      } else {                                                      // something else
        status = "-";
      }
      setStatusString(status);
      throw hce;
    }
  } // connect


  public final HashMap getDataSourceInformation() {
    // A null result is not cached, so the pool is asked again on the next call until it returns
    // information.
    if (iDataSourceInformation == null) {
      try {
        if (iSessionPool == null)
          iDataSourceInformation = null;
        else
          iDataSourceInformation = iSessionPool.getDataSourceInformation();
      }
      catch (Exception e) {
        TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, e.toString());
        TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, e);
      }
    }
    return iDataSourceInformation;
  }   // getDataSourceInformation

  public final HashMap getCurrentDataSourceInformation() {
    try {
      // Refresh failures are swallowed and the previously cached information is returned.
      if (iSessionPool == null)
        iDataSourceInformation = null;
      else {
        iSessionPool.updateDataSourceInformation();
        iDataSourceInformation = iSessionPool.getDataSourceInformation();
      }
    }
    catch (Exception e) {
    }
    return iDataSourceInformation;
  } // getCurrentDataSourceInformation



  public final HashMap getDSGInformation() {
    return iDSGInfo;
  } // getDSGInformation


  public String getGatewayName() {
    return iGatewayName;
  } // getGatewayName



  public static Hashtable getGlobalUserObjectList() {
    return cGlobalUserObjectList;
  }

  public String getGroupLogicName() {
    return iGroupLogicName;
  }

  public final String getHost() {
    return iHost;
  }

  /**
    * Returns the list of logged on subsystems, keyed by logic name.
    *
    * @return  the list of logged on subsystems
    */
   public static Hashtable<String, Subsystem> getLoggedOnSubsystemList() {
     if (cLoggedOnSubsystemList == null)
       cLoggedOnSubsystemList = new Hashtable<>();

     return cLoggedOnSubsystemList;
   } // getLoggedOnSubsystemList

  /**
    * Returns the logged on z/OS subsystems, keyed by logic name.
    *
    * @return  the logged on z/OS subsystems
    */
   public static Hashtable<String, Subsystem> getLoggedOnCPPSubsystemList() {
     Hashtable<String, Subsystem> list = new Hashtable<>();
     for (Subsystem subsys : getLoggedOnSubsystemList().values())
       if (subsys.isZOS())
         list.put(subsys.getLogicName(), subsys);

     return list;
   } // getLoggedOnCPPSubsystemList


   public final String getLogicName() {
    return iLogicName;
  }


  public final String getLocalDBAlias() {
    return iLocalDBAlias;
  }



  /**
   * Gets the name of the member late bind.
   *
   * During the object life time the method queries three sources<br>
   * for the member name.<br>
   * 1. The collected data source information.<br>
   * 2. The DSG information for system dependent the subsystem name.<br>
   * 3. The subsystem name itself.<br>
   *
   * The first non{@code null} data is remembered to avoid expensive calls<br>
   * for each method call.<br>
   *
   *
   */
  public final String getMemberName() {

    // Without data source information the name is returned without caching, so a later call can
    // still pick up the member name.
    if (getDataSourceInformation() == null) {
      return getName();

    } else {
      if (iMemberName == null) {

        // uwo and gateway take the member from the data source information, zos from the DSG
        // entry; a missing value falls back to getName and is then cached for good.
        if (isGateway() || isUWO())
          iMemberName = (String) getDataSourceInformation().get("MEMBER NAME");
        else
          if (isZOS())
            if (getDSGInformation() != null) iMemberName = (String) getDSGInformation().get("MEMBER");

        if (iMemberName != null)
          iMemberName = iMemberName.trim();

        else
          iMemberName = getName();

        if (iMemberName == null) return getName();
      }
    }

    return iMemberName;
  } // getMemberName


  public final String getName() {
    if(iName == null)
      iName = getLogicName();
    return iName;
  }

  public HashMap getMonitorSwitches(){
    return iSwitchesHashMap;
  }

  public final String getPassword() {
    return iPassword;
  }


  public String getPerformanceDB() {
    return iXMLElement.getAttribute("centralsrvinst");
  }

  public final DataMode getDefaultLogonMode() {
    return defaultLogonMode;
  }

  public final DataMode getServerEnforcedLogonMode() {
    return serverEnforcedLogonMode;
  }

  public final boolean isServerEnforcedLogonModeChanged() {
    return serverEnforcedLogonModeChanged;
  }

  public final boolean isV3Server() {
    boolean result = false;
    String pe_v3server = "V3.1";  // version for DB2 PE V3.1 !!
    if (isUWO() || isGateway())
      if (hasAtLeastServerVersion(pe_v3server))
        result = true;
    return result;
  }

  /**
   * Compares "V" plus the server version as strings, case-insensitively, not numerically. Example:
   * attribute "3.1" gives "V3.1", which passes for "V3.1". With no version known, "V" sorts before
   * any "V..." and the answer is false. A server major number of two digits or more, such as
   * "10.1", passes, as checkVersion allows only one-digit majors in version.
   */
  public final boolean hasAtLeastServerVersion(String version) {
    UtilityCollection.checkVersion(version);

    String xmlAtt = getXMLElement().getAttribute("pe_server_version");
    String dc_base_version = "V";

    if ((xmlAtt != null) && (xmlAtt.length() != 0))
      dc_base_version += xmlAtt;
    else {
      try {

        getSessionPool().updateDataSourceInformation();

        HashMap dsi = getDataSourceInformation();

        if (dsi != null) {

          Object ver = dsi.get("PE SERVER VERSION");

          if (ver instanceof String) {
            // The fetched version is stored in the element so later calls skip the server round
            // trip.
            getXMLElement().setAttribute("pe_server_version", (String)ver);
            dc_base_version += (String)ver;
          }
        }
      }
      catch (HostConnectionException e) {
        TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
      }
    }

    if (dc_base_version.length() > 2 && Character.isDigit(dc_base_version.charAt(1)) && Character.isDigit(dc_base_version.charAt(2)))
      return true;
    if (dc_base_version.compareToIgnoreCase(version) >= 0)
      return true;
    else
      return false;
  }

  public boolean isOPMServer() {
    // The answer is computed once and kept for the object's lifetime.
    if(isOPMServer == null) {
      isOPMServer = false;
      String pe_v4server = "V4.1";  // version for DB2 PE V4.1 !!
      if (isUWO() || isGateway()) {
        if (hasAtLeastServerVersion(pe_v4server)) {
          isOPMServer = true;
        }
      }
    }
    return isOPMServer;
  }

  public final String getPort() {
    return iPort;
  }

  public final String getRACFGroup() {
    return iRACFGroup;
  }

  public final ManagedSessionPool getSessionPool() {
    return iSessionPool;
  }

  public synchronized static Hashtable<String, Subsystem> getSubsystemList() {
    if (cSubsystemList == null)
      cSubsystemList = new Hashtable<>();

    return cSubsystemList;
  }

  /**
   * Searches within the list of currently logged on subsystems for the one
   * and only subsystem that connects to the url specified.
   *
   * This methods blocks any other access to the list.
   *
   * @param url
   * @return
   */
  public synchronized static Subsystem findLoggedOnsubSystemForUrl(String url) {
    // standard trace
    if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL)) {
      TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
                          "Subsystem.findLoggedOnSubsystem: call -> "+ url);
    }

    // quick exit
    if(url == null)
      return null;

    // Matching ignores case; the first logged-on subsystem found wins.
    Subsystem result = null;
    for(Subsystem subsys : Subsystem.getLoggedOnSubsystemList().values()) {
      if(subsys.getUrl().equalsIgnoreCase(url)) {
        result = subsys;
        break;
      }
    }

    // standard trace
    if (TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL)) {
      TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL,
                          "Subsystem.findLoggedOnSubsystem: returning " + result + " for url " + url);
    }
    return(result);
  }

  public int getTrialDaysLeft() {
    int result = 0;
    HashMap m = getDataSourceInformation();
    Integer tdl;

    if (m != null) {
      tdl = (Integer)m.get("TRIAL DAYS LEFT");
      if (tdl != null)
        result = tdl.intValue();
    }
    return result;
  }

  public String getTrialStatus() {
    String trialStatus = (String)getDataSourceInformation().get("TRIAL STATUS");
    return trialStatus == null ? "" : trialStatus;
  }

  /**
   * @return iType (zos,uwo,...)
   */
  public String getTypeOfSub() {
    return iType;
  }

  /**
   * @return iUrl2Connect (The name needed to connect...)
   */
  public String getUrl() {
    return this.iUrl2Connect;
  }

  /**
   * A null user id becomes "". zos and gateway_zos ids keep their case, every other type gets it
   * uppercased.
   */
  public String getUserID() {
    if (iUserID == null)
      iUserID = "";

    //iUserID needs to be not-case-corrected when used for TSO-logon
    //when connecting to a zOS subsystem!
    if (getTypeOfSub().equalsIgnoreCase("zos") || getTypeOfSub().equalsIgnoreCase("gateway_zos"))
      return iUserID;

    return NLSUtilities.toUpperCase(iUserID);
  } // getUserIDs


  public final Hashtable getUserObjectList() {
    return iUserObjectList;
  }

  // fill IEESGD001,IEESGD002....tabs for GatewayZos check...
  private void fillGatewayZosList(CounterTable tab) {

    // Recurses into repeating blocks and appends to the four vectors, which updateGatewayInfo
    // reads as parallel lists: index i of each must describe the same gateway.
    Enumeration enu = tab.elements();

    while (enu.hasMoreElements()) {

      Counter counter = (Counter) enu.nextElement();

      if (counter instanceof RepeatingBlock) {
        RepeatingBlock rep = (RepeatingBlock) counter;
        for (int u = 0; u < rep.length(); u++) {
          CounterTable sub = rep.getTableAt(u);
          fillGatewayZosList(sub);
        }

      } else {
        if (counter.getName().equalsIgnoreCase("EESGD001"))
          iEesgd001Tab.add(counter.toString());
        else
          if (counter.getName().equalsIgnoreCase("EESGD002"))
            iEesgd002Tab.add(counter.toString());
          else
            if (counter.getName().equalsIgnoreCase("EESGD010"))
              iEesgd010Tab.add(counter.toString());
            else
              if (counter.getName().equalsIgnoreCase("EESG2003"))
                iEesg2003Tab.add(counter.toString());
      }
    }
  }


  public final Element getXMLElement() {
    return iXMLElement;
  }


  public boolean isGateway() {
    return iType.equalsIgnoreCase("gateway");
  }


  public boolean isGatewayActive() {
    if (!isRSApiSpecificSubsystem())
      updateGatewayInfo();
    return iGatewayActive;
  }

  public boolean isPwhServer(){
    return iPwhServer;
  } // isPwhServer

  public boolean isLoggedOn() {
    return this.getSessionPool().isLoggedOn();
  }


  public boolean isLogonInProgress() {
    return iLogonInProgress;
  }


  public boolean isMultiNode() {
    return iSysplex;
  }


  private void checkIfPwhServerRuns(){

    UDBParmHandler parmHandler = null;
    Object retObjPwhServer = null;

    parmHandler = new UDBParmHandler(getSessionPool());
    iPwhServer = false;
    retObjPwhServer = parmHandler.getParameter("PERFORMANCEWAREHOUSE").getValue();

    // The PERFORMANCEWAREHOUSE parameter must hold a Boolean; anything else throws
    // ClassCastException.
    iPwhServer = ((Boolean)retObjPwhServer).booleanValue();

  }

  public boolean isSysplex() {
    return iSysplex;
  }


  public boolean isUserSet() {
    return (iUserID == null?false:(!iUserID.equals("")?true:false));
  }

  public boolean isUWO() {
    return iType.equalsIgnoreCase("uwo");
  }
    
  public boolean isZOS() {
    return iType.equalsIgnoreCase("zos");
  }
    
  public boolean isZosGateway() {
    return iType.equalsIgnoreCase("gateway_zos");
  }

  // Logs off or disconnects the session pool of this subsystem
  public void logoffOrDisconnect( boolean logMeOff )
  {

    //
    // remove this subsystem from the 'global' logged on list
    //
    iLogonInProgress = false;
    // Leaves the logged-on list first, so the shared-address search below cannot find this
    // subsystem.
    getLoggedOnSubsystemList().remove(getLogicName());

    if (this.getSessionPool().isLoggedOn()) {

      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Logoff/disconnect");

      InetAddress[] logoffAddresses;
      InetAddress[] checkAddresses;


      /**
       * check for already logged on on the same host
       *
       * on Logoff available for zos/gateway
       */
      if (logMeOff &&
          (         isZOS()
           || isZosGateway()
          )
         ) {
        try {

          // Name resolution or lookup failures are traced only; the logoff decision then stays as
          // requested.
          logoffAddresses = InetAddress.getAllByName( this.getHost() );

          if (   logoffAddresses != null
              && logoffAddresses.length > 0
             )
          {
            // look for another logged on system reachable by the same address and port
            Subsystem checkSystem;
            Enumeration e = getLoggedOnSubsystemList().elements();
            while (e.hasMoreElements()) {
              checkSystem  = (Subsystem) e.nextElement();
              if (            (checkSystem != this && checkSystem.isZOS())
                   || checkSystem.isZosGateway()
                 ) {

                checkAddresses = InetAddress.getAllByName(checkSystem.getHost());

                if (   checkAddresses != null
                    && checkAddresses.length > 0
                   ) {
                  boolean equalAddress = false;


                  // Every resolved address of this host is compared with every address of the
                  // other host; raw addresses of different length, such as 4-byte IPv4 and 16-byte
                  // IPv6, never match.
                  for (int i=0; i<logoffAddresses.length && !equalAddress; i++)
                  {
                    byte logoffRaw[] = logoffAddresses[i].getAddress();

                    for (int j=0; j<checkAddresses.length && !equalAddress; j++)
                    {
                      byte checkRaw[] = checkAddresses[j].getAddress();

                      // raw addresses of different length never match
                      if (   logoffRaw != null
                          && checkRaw   != null
                          && logoffRaw.length == checkRaw.length
                         )
                      {
                        boolean match = true;
                        for (int k=0; k<logoffRaw.length && match; k++)
                          match = logoffRaw[k] == checkRaw[k];

                        if (match)
                        {
                          // Same address alone is not enough; the trimmed ports must also match,
                          // ignoring case.
                          match = getPort().trim().equalsIgnoreCase(checkSystem.getPort().trim());
                          if (match)
                          {
                            // yes - we just identified a logged on check system which had been reached by
                            // the same IP address and port number as the logoff candiate is reachable from !
                            // logoff candidate is to be disconnected
                            equalAddress = true;
                          }
                        }
                      }
                    }
                  }

                  if (    equalAddress
                      ) {
                    // Another logged-on subsystem uses the same host and port, so only this
                    // connection is dropped and the logon stays.
                    logMeOff = false; //no logoff, just disconnect !
                    break;
                  }
                }
              }
            }
          }
        }
        catch ( Throwable thr ) {
          TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR, thr.getMessage() );
        }
      }

      // Tries to determine the number of sessions of the current user on the
      // destination server; if there are more than this pool holds, only disconnect.

      int i = 0;
      // If the user holds more sessions on the server than this pool, e.g. 3 TCP/IP + 2 APPC = 5
      // against 4 parallel sessions, only a disconnect is done.
      int nbSessions = 0;
      HashMap userInfo= null;
      try {
        if (    this.isZOS()
             || this.isZosGateway()) {
          iSessionPool.updateDataSourceInformation();
          iDataSourceInformation = iSessionPool.getDataSourceInformation();
          ArrayList userInfoTab = (ArrayList) iDataSourceInformation.get("USER INFORMATION");
          while (i<userInfoTab.size()) {
            userInfo = (HashMap)userInfoTab.get(i);
            if (((String)userInfo.get("USERID")).equalsIgnoreCase(getUserID())) {
              nbSessions = ((Integer)userInfo.get("TCPIP SESSIONS")).intValue()
                     + ((Integer)userInfo.get("APPC SESSIONS")).intValue();
              break;
            }
            i++;
          }
          // Any failure while reading user information is ignored and leaves logMeOff unchanged.
          if( nbSessions > iSessionPool.getNumberOfParallelSessions())
            logMeOff = false;
        }
	    } catch (Exception e) {
	    }



      if (logMeOff) {
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Subsystem -> logoff...");
        this.iSessionPool.logoff();
      }
      else {
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Subsystem -> disconnect...");
        this.iSessionPool.disconnect();
      }
      // Credentials are cleared on both logoff and disconnect, so the next logon needs them set
      // again.
      iUserID = null;
      iPassword = null;
      iRACFGroup = null;

      setStatusString((logMeOff)?"Logoff":"Disconnect");
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "done.\n");
    }
  }


  /**
   * Synchronized on the instance, so concurrent logons of one subsystem run one after another.
   */
  public synchronized void logon()
    throws HostConnectionException, PMException {

    // A repeated logon skips the credential checks but still refreshes the post-logon data; for
    // gateways with a V2 pool it also bumps the reference counter.
    if (this.getSessionPool().isLoggedOn()) {
      //we are already logged on; for gateways the session-pool reference counter is incremented
      setStatusString("Logon");
      if(this.isGateway() && (this.getSessionPool() instanceof UDBSessionPoolV2))
        ((UDBSessionPoolV2)this.getSessionPool()).incrementReferenceCounter();
      postProcessSuccessfulLogon();
      return;
    }

    // step 1 - We are looking if we can reuse server credentials

    boolean allowNullCredentials = false; //is needed when cross-connecting UWO to UWO!

   // A uwo subsystem must hold a UDBSessionPool; if that pool is already logged on to the server,
   // empty credentials are accepted.
   if (this.isUWO() ) {
      UDBSessionPool udbSessionPool = (UDBSessionPool)this.getSessionPool();
      if(udbSessionPool.isLoggedOnToServer()) allowNullCredentials = true;
    }



    // Without that exception both user id and password must be non-null and non-empty.
    if ((this.iUserID == null) && !allowNullCredentials) {
      throw new PMException(3, 1, null, "User ID null");
    }

    if ((this.iUserID != null) && (this.iUserID.length() <1) && !allowNullCredentials) {
      throw new PMException(3, 2, null, "User ID can 1-8 chars.");
    }

    if ((this.iPassword == null) && !allowNullCredentials) {
      throw new PMException(3, 3, null, "Password null");
    }

    if ((this.iPassword != null) && (this.iPassword.length() <1) && !allowNullCredentials) {
      throw new PMException(3, 4, null, "Password not 1=8 chars.");
    }

    // The group is trimmed and limited to 8 characters; null becomes "", so after this it is never
    // null.
    if (this.iRACFGroup != null) {
      iRACFGroup = iRACFGroup.trim();
      if (this.iRACFGroup.length() > 8) {
        throw new PMException(3, 5, null, "RACF Group ID not< 8 chars.");
      }
    } else {
      iRACFGroup = "";
    }

    /* again during the connect process a logoff of thread is not made */
    iLogonInProgress = true;

    // Only a connect failure other than 255/4 ends the logon here and resets the in-progress flag.
    try {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Try to connect");
      this.connect();
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "done.\n");

    } catch (HostConnectionException hce /* there is an exception */) {

      // exception is "already logged in"? That's ok, we seem to have still have an
      // open connection.
      // So we continue with checking input and logon.

      if (hce.getReturnCode() == 255 && hce.getReasonCode() == 4) { // allready logged on
      } else {                                                      // something else
        // just forward exception
        /* logon process is finished here */
        this.iLogonInProgress = false;
        throw hce;
      }
    }

    try {
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Try to logon");
    // RACF logons send "user:group", e.g. "USR1:GRP1", and pass no logon mode; all other logons
    // use getLogonMode.
    if (this.iRACFGroup != null
        && this.iRACFGroup.length() > 0
        && (         isZOS()
             ||isZosGateway()
            )
       )
      iSessionPool.logon(iUserID + ":" + iRACFGroup, this.iPassword);
    else
    {
      DataMode mode = getLogonMode();
      TraceRouter.println(TraceRouter.GLOBAL,
                          TraceRouter.DETAILED,
                          "Logging on using mode <" + mode + ">.");

      iSessionPool.logon(iUserID, iPassword, mode);
    }

    if(allowNullCredentials) {
      // Runs after this pool logged on but before this subsystem is listed, so the match is
      // another subsystem with the same url whose credentials are copied. Only RS API subsystems
      // may lack such a parent.
      Subsystem parentSubsys = Subsystem.findLoggedOnsubSystemForUrl(this.getUrl());
      if(parentSubsys != null) {
        this.setIUserID(parentSubsys.getUserID());
        this.setPassword(parentSubsys.getPassword());
      }
      else {
        assert isRSApiSpecificSubsystem() : "Did not find a parent Subsystem!";
      }
    }

    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "done.\n");
    postProcessSuccessfulLogon();

    } finally {
      // Reset the LogonInProgress-flag
      iLogonInProgress = false;
    }
  }

  /**
   * Order matters: the ping may rename the subsystem before the DSG entry is picked by name, and
   * the subsystem joins the logged-on list last, only after everything else has succeeded.
   */
  private void postProcessSuccessfulLogon() throws HostConnectionException {
    // collect subsystem information and fill hostinfo...
    // test if there is an ping command thats get the response information...

    // for DB2-Datasource connections, get the really used DB name...

    if (    iType.equalsIgnoreCase("zos")
         && iHost != null
         && iHost.length() > 0
         && iPort != null
         && iPort.length() > 0)
    {
      Properties reply = UtilityCollection.ping(iHost + ':' + iPort);

      if (reply != null) {

        // Both RS and RC must be present in the reply; the casts need Integer values. Only when
        // both are 0 does DBNAME replace the name.
        if ( ((Integer)reply.get("RS")).intValue() == 0
            && ((Integer)reply.get("RC")).intValue() == 0
           )
        {
          iName      = reply.getProperty("DBNAME");
        }
      }
    }
    this.iSessionPool.updateDataSourceInformation();
    iDataSourceInformation = this.iSessionPool.getDataSourceInformation();

    if (iDataSourceInformation != null) {

      iXMLElement.setAttribute("dcversion",      (String)iDataSourceInformation.get("DATA SOURCE VERSION"));

      if (iDataSourceInformation.get("DATA SOURCE BASE VERSION") != null) {
        iXMLElement.setAttribute("dc_base_version", (String)iDataSourceInformation.get("DATA SOURCE BASE VERSION"));
      }
      else {
        // Without a separate base version, the data source version serves as both.
        iXMLElement.setAttribute("dc_base_version", (String)iDataSourceInformation.get("DATA SOURCE VERSION"));
      }

      // for gateway and zos connections, we need to init the session pool with additional information...
      if (iType.equalsIgnoreCase("gateway") || iType.equalsIgnoreCase("gateway_zos")) {
        this.getSessionPool().setGatewayName(iGatewayName);
      }
    }

    // first query server, may be we need to SWITCH...
    refreshServerEnforcedMode();

    // Mirrors the freshly queried enforced mode into the element so it survives in the XML; no
    // enforced mode removes the attribute.
    if (getServerEnforcedLogonMode() != null)
      iXMLElement.setAttribute("enforced_logon_mode", getServerEnforcedLogonMode().toString());
    else
      iXMLElement.removeAttribute("enforced_logon_mode");

    // for sysplex (z/OS and gateway), it makes sense to look for DSG information
    ArrayList dsgInfoArray = iDataSourceInformation == null ? null : (ArrayList)iDataSourceInformation.get("DSG INFORMATION");
    String keySysplex = iDataSourceInformation == null ? null : (String)iDataSourceInformation.get("SYSPLEX");

    // Only the string "true", ignoring case, turns sysplex on; missing or other values turn it
    // off.
    if (keySysplex != null && keySysplex.equalsIgnoreCase("true"))
      iSysplex = true;
    else
      iSysplex = false;

    if (dsgInfoArray != null) {

      for (int i=0; i<dsgInfoArray.size(); i++) {
        String subName = (String)((HashMap)dsgInfoArray.get(i)).get("SUBSYSTEM");

        // Picks the DSG entry whose SUBSYSTEM equals the current name, which the ping above may
        // have changed.
        if (subName.equalsIgnoreCase(iName)) {
          iDSGInfo = (HashMap)dsgInfoArray.get(i);
          break;
        }
      }
    }
    if(iXMLElement != null)    {
      iXMLElement.setAttribute("id", iName);
    }

    // status check for gateway...
    if (isZosGateway())
      updateGatewayInfo();

    if(isUWO() && !isRSApiSpecificSubsystem()) {
      // fill info for dc monitor switches...
      try {
        FieldList fieldList = new FieldList();
        CounterTable defaultSwitches = null;

        fieldList.add("DBMC33"); //UOW
        fieldList.add("DBMC34"); //Lock
        fieldList.add("DBMC35"); //Statistics
        fieldList.add("DBMC31"); //Buffer Pool
        fieldList.add("DBMC32"); //Table
        fieldList.add("DBMC30"); // Sort
        fieldList.add("DBMC29"); // SQL-Statement

        Session sess = null;
        SnapshotStore store = null;

        try {
          sess = iSessionPool.lockSession();
          store = sess.createSnapshotStore(fieldList, "GateStore");
          defaultSwitches = store.receive(68);

          // Switches are cleared first so values from an earlier logon do not remain.
          getMonitorSwitches().clear();

          fillSwitchesHashMap(defaultSwitches);

        } finally {
          // Store and session are released independently, so a failing store release still returns
          // the session to the pool.
          try {
            if (store != null)
              store.release();
          }
          catch (Throwable t) {
          }
          try {
            if (sess != null)
              iSessionPool.releaseSession(sess);
          }
          catch (Throwable t) {
          }
        }

      }
      catch (Exception gateExcp) {
        TraceRouter.printStackTrace(1, gateExcp);
      }

    }

    //if the server is UWO, check if the Pwh Server is running
    if(isUWO() && !isRSApiSpecificSubsystem()) {
      checkIfPwhServerRuns();
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,"Is Pwh Server running ? "+iPwhServer);
    }

       // fire connected...
    setStatusString("Logon");

    // put itself to the list of logged on subsystems
    getLoggedOnSubsystemList().put(this.getLogicName(), this);

  }

  // fill info for gateways...
  public void updateGatewayInfo() {
    // RS API subsystems have no gateway snapshot and are skipped.
    if (isRSApiSpecificSubsystem())
      return;
    try {

      FieldList fieldList = new FieldList();
      CounterTable tab = null;

      fieldList.add("EESGD001");
      fieldList.add("EESGD002");
      fieldList.add("EESGD010");
      fieldList.add("EESG2003");

      Session sess = null;
      SnapshotStore store = null;

      try {
        sess = iSessionPool.lockSession();
        store = sess.createSnapshotStore(fieldList, "GateStore");
        tab = store.receive(68);
      } finally {
        // The session is always handed back, even if the snapshot fails; release errors are
        // ignored.
        try {
          if (store != null)
            store.release();
        }
        catch (Throwable t) {
        }

        try {
          if (sess != null)
            iSessionPool.releaseSession(sess);
        }
        catch (Throwable t) {
        }
      }

      iEesgd001Tab.clear();
      iEesgd002Tab.clear();
      iEesgd010Tab.clear();
      iEesg2003Tab.clear();
      fillGatewayZosList(tab);
      iGatewayActive = false;

      // Relies on each gateway row carrying all four counters so the vectors stay index-aligned; a
      // gateway counts as active only if address, name, instance and "active" state all match the
      // element.
      for (int i = 0; i < iEesgd001Tab.size(); i++) {
        if (iEesgd001Tab.elementAt(i).trim().equalsIgnoreCase(this.getXMLElement().getAttribute("gwipaddress").trim()) &&
            iEesgd002Tab.elementAt(i).trim().equalsIgnoreCase(this.getXMLElement().getAttribute("gwname").trim()) &&
            iEesgd010Tab.elementAt(i).trim().equalsIgnoreCase(this.getXMLElement().getAttribute("serverinstname").trim()) &&
            iEesg2003Tab.elementAt(i).trim().equalsIgnoreCase("active")) {

          iGatewayActive = true;
          break;
        }
      }
    } catch (Exception gateExcp) {
      TraceRouter.printStackTrace(1, gateExcp);
    }
  } // updateGatewayInfo


  public static void remove(Subsystem aSubsystem) {

    // Uses disconnect, not logoff, so a logon shared with other subsystems is kept.
    if (   aSubsystem.getSessionPool() != null
        && aSubsystem.getSessionPool().isLoggedOn()
       ) {

      // disconnect to avoid logoff the attached thread
      aSubsystem.logoffOrDisconnect(false);
    }


    // remove from global list
    Hashtable<String, Subsystem> list = getSubsystemList();
    // Keyed by logic name; after this createSubsystem builds a new instance for that name.
    synchronized (list) {
      getSubsystemList().remove(aSubsystem.getLogicName());
    }
  }

  /**
   * @see java.lang.Runnable#run()
   */
  public void run() {
    // To check if the connection is alive...
    try {
      this.testConnection();
    }
    catch (Exception e) {
    }
  }

  public final void setDataSourceInformation(HashMap dci) {
    iDataSourceInformation = dci;
  }          // setDataSourceInforamtion

  //	 SET methods for direct access to variables
  public synchronized void setGatewayName(String newGatewayName) {

    if (newGatewayName != null)
      iGatewayName = newGatewayName.trim();
    else
      iGatewayName = newGatewayName;
  }          // setGatewayName

  //	 SET methods for direct access to variables
  public synchronized void setGroupLogicName(String groupName) {

    if (groupName != null)
      iGroupLogicName = groupName.trim();
    else
      iGroupLogicName = groupName;
  }          // setGroupName

  public final void setIRACFGroup(String newIRACFGroup) {

    if (newIRACFGroup != null)
      iRACFGroup = newIRACFGroup.trim();
    else
      iRACFGroup = newIRACFGroup;
  }

  public final void setSessionPool(ManagedSessionPool newSessionPool) {
    this.iSessionPool = newSessionPool;
  }

  /**
   * Ids are trimmed; null stays null, which logon rejects unless empty credentials are allowed.
   */
  public final void setIUserID(String newIUserID) {

    if (newIUserID != null)
      iUserID = newIUserID.trim();
    else
      iUserID = newIUserID;
  }

  public synchronized void setLocalDBAlias(String alias) {
    if (alias != null)
      iLocalDBAlias = alias.trim();
    else
      iLocalDBAlias = alias;
  }

  public final synchronized void setName(String name) {
    if (name != null)
      this.iName = name.trim();
    else
      this.iName = name;
  }

  /**
   * !!! ONLY USE FOR TESTCASES !!!
   * @deprecated
   */
  @Deprecated
  public final void setLogicalName(String logicalName) {
    // Only allowed in debug mode. The static lists are keyed by logic name and are not re-keyed
    // here.
    if(!Debug.isDebugMode())
      throw new IllegalStateException("Test method called while not in test mode!");
    
    this.iLogicName = logicalName;
  }

  /**
   * Passwords are trimmed too, so leading or trailing blanks never reach the logon.
   */
  public final void setPassword(String newPassword) {
    if (newPassword != null)
      iPassword = newPassword.trim();
    else
      iPassword = newPassword;
  }

  /**
   * DEFAULT is rejected so that getLogonMode always resolves to a concrete mode.
   */
  public final void setDefaultLogonMode(DataMode newDefaultMode) {
    assert newDefaultMode != null && newDefaultMode != DataMode.DEFAULT;
    defaultLogonMode = newDefaultMode;
  }

  /**
   * Queries the session pool for a logon mode enforced by the server
   * and records whether it changed.
   */
  private void refreshServerEnforcedMode() {
    // Only a V3 pool can report an enforced mode; any other pool leaves it null.
    this.serverEnforcedLogonModeChanged = false;

    DataMode oldMode = this.serverEnforcedLogonMode;
    this.serverEnforcedLogonMode = null;

    if (this.getSessionPool() instanceof UDBSessionPoolV3
        && ((UDBSessionPoolV3)getSessionPool()).isHistoryOnlyEnforcedOnServer())
      this.serverEnforcedLogonMode = DataMode.HISTORY_ONLY;
    
    // Example: null before and HISTORY_ONLY now marks a change; the same mode twice does not.
    if (this.serverEnforcedLogonMode != oldMode) {
      this.serverEnforcedLogonModeChanged = true;
    }
  }

  /**
   * Every status change is announced as a "connected" change from false to true; the event carries
   * no status value.
   */
  public void setStatusString(final String aStatusString) {
    iStatusString = aStatusString;
    this.firePropertyChange("connected", new Boolean(false), new Boolean(true));
  }

  public void setLogonInProgress(boolean newValue) {
    this.iLogonInProgress = newValue;
  }   // setLogonInProgress


  /**
   * Sets "*Up*" rather than "Up" so this probe can be told apart from a full connect; failures set
   * "-" and are rethrown.
   */
  public void testConnection() throws Exception /* any exception */ {

    Connection c=null;
    //CONNECT
    try {
      setStatusString("?");
      // check for repository server connection
      if(this.isRSApiSpecificSubsystem()) {
        // RS API subsystems are checked through their own JDBC connection, which the finally block
        // closes.
        c = this.iRepositoryServerDataSourceFromRSApi.getConnection();
        JDBCUtilities.isConnectionAlive(c);
        //connection ok, nothing more to do!
      }
      else {
        // Only opens and closes a TCP socket to host:port, proving reachability, not a logon; a
        // non-numeric port fails with NumberFormatException.
        Socket so = new Socket(this.iHost, Integer.parseInt(this.iPort));
        so.close();
      }
      setStatusString("*Up*");
    }
    catch (Exception e /* any exception */) {

      String status = "-";
      setStatusString(status);
      throw e;

    }
    finally {
      JDBCUtilities.closeSQLObjectSafely(c);
    }
  } // testConnection()
  
  /**
   * Recurses into repeating blocks; values "N/P" are skipped and leave the key absent.
   */
  private void fillSwitchesHashMap(CounterTable tab) {

    Enumeration enu = tab.elements();
    while (enu.hasMoreElements()) {

      Counter counter = (Counter) enu.nextElement();

      if (counter instanceof RepeatingBlock) {
        RepeatingBlock rep = (RepeatingBlock) counter;
        for (int u = 0; u<rep.length(); u++) {
          CounterTable sub = rep.getTableAt(u);
          fillSwitchesHashMap(sub);

        }
      }
      else
      {
        if (counter.getName().equalsIgnoreCase("DBMC33")) {
          if(!counter.toString().equalsIgnoreCase("N/P"))
            iSwitchesHashMap.put("DBMC33",counter.toString());
        }
        else
          if (counter.getName().equalsIgnoreCase("DBMC34")) {
            if(!counter.toString().equalsIgnoreCase("N/P"))
              iSwitchesHashMap.put("DBMC34",counter.toString());
          }
          else
            if (counter.getName().equalsIgnoreCase("DBMC35")) {
              if(!counter.toString().equalsIgnoreCase("N/P"))
                iSwitchesHashMap.put("DBMC35",counter.toString());
            }
            else
              if (counter.getName().equalsIgnoreCase("DBMC31")) {
                if(!counter.toString().equalsIgnoreCase("N/P"))
                  iSwitchesHashMap.put("DBMC31",counter.toString());
              }
              else
                if (counter.getName().equalsIgnoreCase("DBMC32")) {
                  if(!counter.toString().equalsIgnoreCase("N/P"))
                    iSwitchesHashMap.put("DBMC32",counter.toString());
                }
                else
                  if (counter.getName().equalsIgnoreCase("DBMC30")) {
                    if(!counter.toString().equalsIgnoreCase("N/P"))
                      iSwitchesHashMap.put("DBMC30",counter.toString());
                  }
                  else
                    if (counter.getName().equalsIgnoreCase("DBMC29")) {
                      if(!counter.toString().equalsIgnoreCase("N/P")) {
                        String dbmc29Value = counter.toString();
                        int value = 0;
                        try {
                          value = Integer.parseInt(dbmc29Value);
                        } catch(NumberFormatException nfe) {
                          TraceRouter.printStackTrace(1, nfe);
                        }
                        // DBMC29 is stored as DBMC36S and reduced to bit 0x40: 65 (0x41) gives
                        // "on", 63 (0x3F) gives "off", and an unparsable value counts as 0, which
                        // gives "off".
                        iSwitchesHashMap.put("DBMC36S", (value & 0x40)>0?"on":"off");
                      }
                    }
      }
    }
  }

  /**
   * Parsed only for uwo subsystems that are logged on; an invalid id is traced and left null, so
   * the next call tries again.
   */
  public PE_Product_ID getPE_Server_Product_ID_UWO() {
    if (this.i_pe_server_product_id == null && isUWO() && this.iSessionPool.isLoggedOn()) {
      String pid = (String)this.iDataSourceInformation.get("PE SERVER VERSION");

      if (pid != null) {
        try {
          this.i_pe_server_product_id = new PE_Product_ID(pid);
        }
        catch (InvalidPE_ProductID_Exception e) {
          TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, e.getMessage());
        }
      }
    }
    return this.i_pe_server_product_id;
  } // getPE_Server_Product_ID_UWO

  public String getPeserverPort() {
    return iPeserverPort;
  } // getPeserverPort


  public String getPeserverHost() {
    return iPeserverHost;
  } // getPeserverHost

  public int getInstanceID() {
    return iInstanceId;
  }

  public void setInstanceID(int id) {
    iInstanceId = id;
  }

  /**
   * Integer.MIN_VALUE marks "no instance id"; any other value, including 0, counts as set.
   */
  public boolean isInstanceIDRequired() {
    if(iInstanceId != Integer.MIN_VALUE)
      return true;
    else
      return false;
  }

  @Override
  public String toString() {
    return getLogicName();
  }

  public String getNodeName() {
    return iNodeName;
  }

  public String getInstanceName() {
    return iInstanceName;
  }
  
  public final void setLogonMode(DataMode logonMode) {
    assert logonMode != null;
    iLogonMode = logonMode;
  }

  /**
   * Precedence: a server-enforced mode wins, then an explicitly set mode other than DEFAULT, then
   * the default mode (ONLINE unless the XML sets another).
   */
  public final DataMode getLogonMode() {
    DataMode mode = getDefaultLogonMode();
    if (getServerEnforcedLogonMode() != null)
      mode = getServerEnforcedLogonMode();
    else
      if (iLogonMode != DataMode.DEFAULT)
        mode = iLogonMode;

    return mode;
  }

  public void setPeserverPort(final String port) {
    if(port == null || port.trim().length() == 0)
      throw new IllegalArgumentException("port cannot be null or \"\"");

    this.iPeserverPort = port.trim();

    this.iXMLElement.setAttribute("peserverport", port);
  }

  /**
   * V3 servers get "name:instanceId", e.g. "DB2A:3"; without an instance id this is
   * "DB2A:-2147483648". The value is cached once built.
   */
  public String getUniqueName() {
    String ret = null;

    if( this.isV3Server() ) {
      if(iUniqueName == null) {
        StringBuilder sb = new StringBuilder(this.getName());
        sb.append(':').append(this.getInstanceID());
        iUniqueName = sb.toString();
      }
      ret = iUniqueName;
    }
    else {
      ret = this.getName();
    }

    return ret;
  }

  public boolean hasE2ESupport() {
    if(iHasE2ESupport == null) {
      try {
        // Only a call made while logged on can cache an answer; before logon false is returned and
        // the check repeats later.
        if(getSessionPool().isLoggedOn())
          iHasE2ESupport = E2EDataManager.getInstance().hasEndToEndFeature(this, null);
      }
      catch(Exception ex) {
          TraceRouter.printStackTrace(1, ex);
      }
    }
    
    return iHasE2ESupport == null ? false : iHasE2ESupport.booleanValue();
  }
  
  /**
   * Cached once obtained; while support is unknown or absent, null is returned and the lookup
   * repeats.
   */
  public E2ESupport getE2ESupport() {
    if(iE2ESupport == null) {
      try {
        if(this.hasE2ESupport()) {
          iE2ESupport = E2EDataManager.getInstance().getEndToEndSupport(this, null);
        }
      }
      catch(Exception ex) {
          TraceRouter.printStackTrace(1, ex);
      }
    }
    
    return iE2ESupport;
  }

  /**
   * Not cached: each call asks the server again, and false is returned when not logged on or on
   * error.
   */
  public boolean hasE2EActivation() {
    Boolean iHasE2EActivation = false;
    try {
      if(getSessionPool().isLoggedOn())
        iHasE2EActivation = E2EDataManager.getInstance().isEndToEndActivated(this, null);
    }
    catch(Exception ex) {
        TraceRouter.printStackTrace(1, ex);
    }
    return iHasE2EActivation == null ? false : iHasE2EActivation.booleanValue();
  }

  public boolean isRSApiSpecificSubsystem() {
    if(this.iRepositoryServerDataSourceFromRSApi !=null)
      return true;
    return false;
  }
} // Subsystem
