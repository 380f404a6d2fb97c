/*
 * Connects a navigator to the engine as a CCExtension: it supplies two anchor objects and one
 * toolbar action, and runs engine operations on a background worker thread. performOperation finds
 * a subsystem id for the selected object in up to three ways: it matches the current system's host
 * and instance (or the z/OS name or location), then tries a stored assignment, then offers a
 * selection dialog. It passes that id, the masked operation code and the current system's
 * credentials to the worker. m_worker acts as a busy marker: it is set when work starts and
 * cleared on the Swing event thread when it ends. The static log methods append timestamped lines
 * to the file named by the system property db2pe.plugin.trace.
 */
package com.ibm.db2pm.ccplugin;

import com.ibm.db2.tools.cc.navigator.CCExtension;
import com.ibm.db2.tools.cc.navigator.CCObject;
import com.ibm.db2.tools.cc.navigator.CCToolbarAction;
import com.ibm.db2pm.ccplugin.engine.DB2PEConfiguration;
import com.ibm.db2pm.ccplugin.engine.Engine;
import com.ibm.db2pm.ccplugin.gui.SelectSubsystemDialog;
import com.ibm.db2pm.ccplugin.gui.ToolBarAction;

import db2_udb.DB2System;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import navigator.NavigatorFrame;

public class Plugin implements CCExtension {
   /**
    * Operation codes passed to performOperation and, after masking, to the engine; the value -1 is
    * kept apart to mean "start the client" instead.
    */
   public static final int THREADS = 1;
   public static final int STATISTICS = 2;
   public static final int SYSPARMINST = 3;
   public static final int SYSPARMDB = 4;
   public static final int LOCKCONF = 5;
   public static final int LOCKTHD = 6;
   public static final int HEALTH = 7;
   public static final int EXCEPTION = 8;
   public static final int DB2COMMAND = 9;
   public static final int TRACE = 10;
   /**
    * UDBFLAG marks an operation for a UDB system and UDBMASK keeps the low eight bits. For
    * example, 256 | 2 = 258 takes the UDB branch of performOperation, and 258 & 255 = 2 is what
    * the engine receives.
    */
   public static final int UDBFLAG = 256;
   public static final int UDBMASK = 255;
   
   /**
    * Null until the first isLogEnabled call, then cached for the rest of the run; g_logTarget
    * holds the file path read from the trace property.
    */
   private static Boolean g_logEnabled = null;
   private static String g_logTarget = null;
   
   /**
    * Filled lazily by getNavigatorFrame; while no frame has been found it stays null and the
    * search is repeated on the next call.
    */
   private NavigatorFrame m_navigator = null;
   private Engine m_engine = null;
   /**
    * Non-null while an operation runs. Both start methods refuse to begin another while it is set,
    * and the worker clears it in its event-thread phase.
    */
   protected ClientOperationThread m_worker = null;
   
   
   /**
    * Runs an engine operation in the background and afterwards resets the
    * progress display on the Swing event thread.
    */
   private class ClientOperationThread extends Thread {
      /**
       * False for the first run on the worker thread; it is then set to true so that the same
       * object, queued with invokeLater, performs the UI cleanup on the event dispatch thread.
       */
      private boolean m_executeSwingCode = false;
      private String m_ssid = null;
      private String m_user = null;
      private String m_password = null;
      /**
       * Stays -1 when the no-argument constructor is used, which makes run start the client
       * instead of invoking an operation.
       */
      private int m_operation = -1;
      
      /**
       * Used by startPerformanceExpert; as a daemon this thread does not keep the JVM alive on
       * exit.
       */
      public ClientOperationThread() {
         super();
         setName("ClientOperationThread");
         setDaemon(true);
      }
      
      /**
       * Used by performOperation, which passes an op already stripped of UDBFLAG and credentials
       * that are null when blank.
       */
      public ClientOperationThread(String ssid, int op, String user, String pass) {
         super();
         this.m_ssid = ssid;
         this.m_operation = op;
         this.m_user = user;
         this.m_password = pass;
      }
      
      /* (non-Javadoc)
       * @see java.lang.Thread#run()
       */
      public void run() {
         if (isLogEnabled()) {
            log("Plugin - ClientOperationThread started:");
            log("Plugin - executeSwingCode: " + this.m_executeSwingCode);
            log("Plugin - ssid:             " + this.m_ssid);
            log("Plugin - user:             " + this.m_user);
            // The password itself is never written to the log, only whether one was given.
            log("Plugin - password:         " + (this.m_password == null ? "null" : "********"));
            log("Plugin - operation:        " + this.m_operation);
         }
         
         // The first pass calls the engine off the event thread; the second pass, queued through
         // invokeLater, touches Swing components only on the event thread.
         if (this.m_executeSwingCode == false) {
            try {
               if (this.m_operation == -1) {
                  Plugin.this.getEngine().startDB2PerformanceExpert();
               }
               else {
                  Plugin.this.getEngine().invokeOperation(this.m_ssid, this.m_operation, this.m_user, this.m_password);
               }
            }
            finally {
               // Cleanup is queued in finally so that m_worker is reset even when the engine
               // throws; otherwise every later request would be rejected as "already in progress".
               // The exception still leaves run after the cleanup is queued.
               this.m_executeSwingCode = true;
               SwingUtilities.invokeLater(this);
            }
         }
         else {
            // The navigator frame may not be found, so the progress and status reset is skipped in
            // that case.
            if (Plugin.this.getNavigatorFrame() != null) {
               Plugin.this.getNavigatorFrame().showProgressIndicator(false);
               Plugin.this.getNavigatorFrame().showStatusInfo("");
            }
            
            // Clearing the field on the event thread marks the plugin as idle for the next
            // request.
            Plugin.this.m_worker = null; 
         }
         
         Plugin.log("Plugin - ClientOperationThread finished");
      }
   }
   /* (non-Javadoc)
    * @see com.ibm.db2.tools.cc.navigator.CCExtension#getObjects()
    */
   public CCObject[] getObjects() {
      // Loads the V8 anchor class by name and falls back to V7 when the V8 class cannot be loaded.
      // It then builds two anchors, one with true and one with false, and returns null when
      // neither class loads or construction fails.
      CCObject[] ret = new CCObject[2];
      
      Class classAnchor = null;
      
      try {
         // Any Throwable, including a linkage error from a missing class, is swallowed here so
         // that the V7 fallback can run.
         classAnchor = Class.forName("com.ibm.db2pm.ccplugin.gui.V8InstanceAnchor");
         log("Plugin - getObjects() -> V8InstanceAnchor created");
      }
      catch (Throwable thr) {}
      
      if (classAnchor == null) {
         try {
            classAnchor = Class.forName("com.ibm.db2pm.ccplugin.gui.V7InstanceAnchor");
            log("Plugin - getObjects() -> V7InstanceAnchor created");
         }
         catch (Throwable thr) {
            ret = null;
            log("Plugin - No instance anchor created", thr);
         }
      }
      
      if (classAnchor != null) {
         try {
            // The anchor class must have a public constructor taking (Plugin, boolean);
            // Boolean.TYPE selects the primitive boolean parameter.
            java.lang.reflect.Constructor constAnchor = classAnchor.getConstructor(new Class[] {Plugin.class, Boolean.TYPE});
            
            ret[0] = (CCObject) constAnchor.newInstance(new Object[] {this, new Boolean(true)});
            ret[1] = (CCObject) constAnchor.newInstance(new Object[] {this, new Boolean(false)});
            
            log("Plugin - New instance of insrance anchor created");
         }
         catch (Throwable thr) {
            ret = null;
            log("Plugin - Error creating instance of anchor", thr);
         }
      }

      return ret;
   }

   /* (non-Javadoc)
    * @see com.ibm.db2.tools.cc.navigator.CCExtension#getToolbarActions()
    */
   public CCToolbarAction[] getToolbarActions() {
      // Each call creates one new toolbar action bound to this plugin.
      return new CCToolbarAction[] {new ToolBarAction(this)};
   }
   
   /**
    * Starts the Performance Expert client in a background thread.
    */
   public void startPerformanceExpert() {
      log("Plugin - startPerformanceExpert() called");
      
      // Only one background operation may run at a time; a second call while m_worker is set only
      // shows a warning.
      if (this.m_worker == null) {
         if (getNavigatorFrame() != null) {
            getNavigatorFrame().showStatusInfo(Messages.getString("PLUGIN_STATUS_STARTDB2PE"));
            getNavigatorFrame().showProgressIndicator(Messages.getString("PLUGIN_PROGRESS_STARTDB2PE"), true);
         }
         
         // Uses the no-argument worker, whose operation stays -1, so run calls
         // startDB2PerformanceExpert.
         this.m_worker = new ClientOperationThread();
         this.m_worker.start();
      }
      else {
         log("Plugin - There was already an operation in progress!");
         showMessage(Messages.getString("PLUGIN_PROGRESS_STARTDB2PE"), Messages.getString("PLUGIN_PROGRESS_RUNNING"), JOptionPane.WARNING_MESSAGE);
      }
   }
   
   /**
    * Performs the selected operation for the object with specified name.
    * 
    * @param operation The selected operation.
    * @param name The name of the selected object (may be <code>null</code>).
    */
   public void performOperation(int operation, String name) {
      // Only the log call depends on name being non-null; name is still passed to
      // matchCurrentSubsystem and used in the assignment property key.
      if (name != null) {
         log("Plugin - performOperation( " + operation + ", " + name + " ) called");
      }
   
      if (this.m_worker == null) {
         String ssid = null;
         
         log("Plugin - Still no operation in progress");
         
         try {
            // When the engine reports the configuration as not valid, the method ends here without
            // starting a worker or showing anything itself.
            if (getEngine().checkIfConfigurationValid()) {
               log("Plugin - Configuration is valid");
               
               // The UDBFLAG bit alone decides between the UDB and the z/OS path.
               if ((operation & Plugin.UDBFLAG) != 0) {
                  // An automatic match is tried first; only a null result leads to manual
                  // selection from the configured systems.
                  ssid = matchCurrentSubsystem(true, name);
                  
                  log("Plugin - Using following UWO auto ssid: " + ssid);
                  
                  if (ssid == null) {
                     Vector systems = getEngine().getConfiguration().getUDBSystems();
                     
                     // A null or empty list of UDB systems ends in an error dialog, and ssid stays
                     // null, so no worker is started.
                     if (systems != null && !systems.isEmpty()) {
                        SelectSubsystemDialog ssd = new SelectSubsystemDialog(true, getNavigatorFrame(), getEngine().getConfiguration());
                        
                        Hashtable result = null;
                        
                        log("Plugin - Offering manual selection of ssid out of " + systems.size() + " entries.");
                        
                        // Each row gets the generic keys system, instance and host, copied from
                        // name, i_instance_name and systemname; the rows are changed in place.
                        for (Enumeration e = systems.elements(); e.hasMoreElements(); ) {
                           Hashtable row = (Hashtable) e.nextElement();
                           
                           row.put("system",   row.get("name"));
                           row.put("instance", row.get("i_instance_name"));
                           row.put("host",     row.get("systemname"));
                        }
                        
                        ssd.setVisible(true);
                        // A null result, for example when nothing is chosen, or a result without a
                        // name leaves ssid null.
                        if ((result = ssd.getResult()) != null) {
                           if ((ssid = (String) result.get("name")) != null) {
                              // Stores the choice under "UDBAssignment(<name>)", the key that
                              // matchCurrentSubsystem reads back when its automatic match fails
                              // for the same object name.
                              getEngine().getConfiguration().setPluginProperty("UDBAssignment(" + name + ")", ssid);
                           }
                        }
                     }
                     else {
                        log("Plugin - No subsystem configurations (UWO) found");
                     
                        showMessage(Messages.getString("PLUGIN_NOCONFTITLE"), Messages.getString("PLUGIN_NOCONFMESSAGE"), JOptionPane.ERROR_MESSAGE);
                     }
                  }
               }
               else {
                  ssid = matchCurrentSubsystem(false, name);
                  
                  log("Plugin - Using following ZOS auto ssid: " + ssid);
                  
                  if (ssid == null) {
                     Vector systems = getEngine().getConfiguration().getS390Systems();
                     
                     if (systems != null && !systems.isEmpty()) {
                        SelectSubsystemDialog ssd = new SelectSubsystemDialog(false, getNavigatorFrame(), getEngine().getConfiguration());
                        
                        Hashtable result = null;
                        
                        log("Plugin - Offering manual selection of ssid out of " + systems.size() + " entries.");
                        
                        for (Enumeration e = systems.elements(); e.hasMoreElements(); ) {
                           Hashtable row = (Hashtable) e.nextElement();
                           // Builds the connection text shown as host: for example, host " mvs1 "
                           // and port 446 give "mvs1:446". Without a port it is the untrimmed
                           // host, and without a host it is systemname.
                           String conn = (String) row.get("host");
                           
                           if (conn != null) {
                              if (row.get("port") != null) {
                                 conn = conn.trim() + ":" + row.get("port").toString().trim();
                              }
                           }
                           else {
                              conn = (String) row.get("systemname");
                           }
                           
                           row.put("system",   row.get("name"));
                           // For z/OS rows the instance column shows systemname, since there is no
                           // instance name here.
                           row.put("instance", row.get("systemname"));
                           row.put("host",     conn);
                        }
                        
                        ssd.setVisible(true);
                        if ((result = ssd.getResult()) != null) {
                           if ((ssid = (String) result.get("name")) != null) {
                              // Stored under "S390Assignment(<name>)" so that the same object is
                              // matched without the dialog next time.
                              getEngine().getConfiguration().setPluginProperty("S390Assignment(" + name + ")", ssid);
                           }
                        }
                     }
                     else {
                        log("Plugin - No subsystem configurations (ZOS) found");
                     
                        showMessage(Messages.getString("PLUGIN_NOCONFTITLE"), Messages.getString("PLUGIN_NOCONFMESSAGE"), JOptionPane.ERROR_MESSAGE);
                     }
                  }
               }
               
               // A null ssid here means the match failed and the dialog gave nothing, or no
               // systems were configured; the request is then only logged.
               if (ssid != null) {
                  log("Plugin - Invoking operation for ssid=" + ssid);
                  
                  if (getNavigatorFrame() != null) {
                     getNavigatorFrame().showStatusInfo(Messages.getString("PLUGIN_STATUSINVOKE"));
                     getNavigatorFrame().showProgressIndicator(Messages.getString("PLUGIN_PROGRESS_STARTDB2PE"), true);
                  }
                  
                  // Masking with UDBMASK removes the UDB flag before the engine sees the code;
                  // user and password come from the current system and are null when blank.
                  this.m_worker = new ClientOperationThread(ssid, operation & Plugin.UDBMASK, getCurrentUser(), getCurrentPassword());
                  this.m_worker.start();
               }
               else {
                  log("Plugin - No ssid for operation invokation found");
               }
            }
         }
         catch (Throwable thr) {
            // Any failure in the matching phase, including ones thrown by the engine or
            // configuration, is shown to the user as a stack trace dialog.
            log("Plugin - Error during subsystem match phase", thr);
            showError(thr);            
         }
      }
      else {
         log("Plugin - There is already an operation in progress!");
         
         showMessage(Messages.getString("PLUGIN_OIPTITLE"), Messages.getString("PLUGIN_OIPMESSAGE"), JOptionPane.WARNING_MESSAGE);
      }
   }
   
   /**
    * Displays a Throwable in a message dialog.
    * 
    * @param thr The Throwable.
    */
   public void showError(Throwable thr) {
      // The message is a header line from Messages followed by the full stack trace.
      StringWriter writer = new StringWriter();
      String message = null;
      
      writer.write(Messages.getString("PLUGIN_INTERNAL") + "\n");
      thr.printStackTrace(new PrintWriter(writer));
      
      // Tabs and carriage returns are turned into spaces so that the dialog text holds only plain
      // newlines.
      message = writer.toString().replace('\t', ' ').replace('\r', ' ');
      
      showMessage(Messages.getString("PLUGIN_INTERNAL_TITLE"), message, JOptionPane.ERROR_MESSAGE);
   }
   
   /**
    * Displays a message in a dialog.
    * 
    * @param title The title of the dialog
    * @param message The content of the dialog.
    * @param type On of the JOptionPane.xxx_MESSAGE.
    */
   public void showMessage(String title, String message, int type) {
      // An anonymous class cannot take constructor arguments, so setMessage stores them and
      // returns this for immediate use.
      Runnable executer = new Runnable() {
         private String m_title = null;
         private String m_message = null;
         private int m_type = 0;
         
         public Runnable setMessage(String theTitle, String theMessage, int theType) {
            this.m_title   = theTitle;
            this.m_message = theMessage;
            this.m_type    = theType;
            
            return this;
         }
         
         public void run() {
            // While an operation is marked as running, the progress indicator and status text are
            // reset before the dialog appears; m_worker itself is left unchanged.
            if ( (Plugin.this.m_worker != null) &&
                 (Plugin.this.getNavigatorFrame() != null) ) {
               Plugin.this.getNavigatorFrame().showProgressIndicator(false);
               Plugin.this.getNavigatorFrame().showStatusInfo("");
            }
            
            JOptionPane.showMessageDialog(Plugin.this.getNavigatorFrame(), m_message, m_title, m_type);
         }
      }.setMessage(title, message, type);
      
      // Off the event thread the dialog is queued and this method returns at once; on the event
      // thread it runs directly and blocks until the modal dialog is closed.
      if (SwingUtilities.isEventDispatchThread() == false) {
         SwingUtilities.invokeLater(executer);
      }
      else {
         executer.run();
      }
   }
   
   /**
    * Returns the Frame of the navigator. If it was not found, "null" is returned.
    * 
    * @return Frame ... the frame of the navigator (may be null!)
    */
   protected NavigatorFrame getNavigatorFrame() {
      // Searches every frame of the application for the first NavigatorFrame and caches it; when
      // none is found it returns null and searches again on the next call.
      if (this.m_navigator == null) {
         Frame[] allFrames = null;
         
         try {
            // A failure while listing frames is ignored and treated like "no frames".
            allFrames = Frame.getFrames();
         }
         catch (Throwable thr) {}
         
         if (allFrames != null) {
            for (int i = 0; i < allFrames.length && this.m_navigator == null; i++) {
               if (allFrames[i] instanceof NavigatorFrame) {
                  this.m_navigator = (NavigatorFrame) allFrames[i];
                  Plugin.log("Plugin - getNavigatorFrame returns a valid frame");
               }
            }
         }
      }
      
      return this.m_navigator;
   }
   
   /**
    * Returns current system.
    * 
    * @return DB2System The current DB2 system instance or "null" if none was found.
    */
   protected DB2System getCurrentSystem() {
      // The navigator's getCurrentSystem method is looked up by reflection at run time. Any
      // failure, such as a missing method, an exception thrown inside it, or a result that is not
      // a DB2System, yields null.
      DB2System ret = null;
      
      try {
         NavigatorFrame frame = getNavigatorFrame();

         if (frame != null) {
            Method m;
            
            m = frame.getClass().getMethod("getCurrentSystem");
            
            if (m != null) {
               ret = (DB2System) m.invoke(frame);
            }
         }
      }
      catch (Throwable thr) {
         ret = null;
      }
      
      Plugin.log("Plugin - getCurrentSystem returns " + (ret == null ? "null" : "a valid instance"));
      
      return ret;
   }
   
   /**
    * Returns a new or cached instance of the engine class.
    * 
    * @return Engine
    */
   protected Engine getEngine() {
      // Created on first use and reused afterwards; it is reached both from the caller's thread
      // and from the worker thread.
      if (this.m_engine == null) {
         this.m_engine = new Engine(this);
         Plugin.log("Plugin - Engine instance created");
      }
      
      return this.m_engine;
   }
   
   /**
    * Tries to match a valid subsystem, either on z/OS or on DB2 UWO, based on the parameters
    * and information provided by the current system.
    * 
    * @param isUDBSystem <code>true</code> if the system is an DB2 Universal Database, <code>false</code> otherwise. 
    * @param source The name of the selected object.
    * @return The assigned ssid or "null" if no match was found.
    */
   private String matchCurrentSubsystem(boolean isUDBSystem, String source) {
      String ret = null;

      if (source != null) {
         Plugin.log("Plugin - matchCurrentSubsystem( " + isUDBSystem + ", " + source + " ) called");
      }
      
      // UDB path: the host comes from the current system's protocol parameters, or otherwise from
      // the source text before the first "-". The instance comes from the source, and both must
      // equal a configured systemname and i_instance_name.
      if (isUDBSystem) {
         String host     = null;
         String instance = null;
         int idx = 0;
         
         try {
            DB2System currentSystem = getCurrentSystem();
            
            if (currentSystem != null) {
               try {
                  // The parameters are lowercased with Locale.US so the search does not depend on
                  // the default locale. For example, "Protocol=TCPIP, Host Name=Srv1 , Port=50000"
                  // becomes "srv1 , port=50000" after the key, and "srv1" before the comma.
                  // Without a comma after the host, host stays null.
                  String parms = currentSystem.getProtocolParms().toLowerCase(Locale.US).trim();
                
                  if ((idx = parms.indexOf("host name=")) != -1) {
                     parms = parms.substring(idx + "host name=".length());
                  
                     if ((idx = parms.indexOf(",")) != -1) {
                        host = parms.substring(0, idx).trim();
                     }
                  }
               }
               catch (Throwable thr) {}
            }
            
            if (host == null) {
               Plugin.log("Plugin - Auto extraction from host from currentSystem failed. ");
               
               // Fallback, for example source "Srv1 - DB2INST1" gives host "srv1"; a null source
               // throws here and is caught below, leaving ret null.
               if ((idx = source.indexOf("-")) != -1) {
                  host = source.substring(0, idx).trim().toLowerCase(Locale.US);
                  
                  Plugin.log("Plugin - Using " + host + " from source as host.");
               }
            }
            else {
               Plugin.log("Plugin - Auto extraction from host from currentSystem was " + host);
            }
            
            // The instance is the text inside the first parentheses, lowercased. An opening
            // parenthesis without a closing one leaves it null. Without parentheses, the trimmed
            // text after the first "-" is used, lowercased.
            if ((idx = source.indexOf("(")) != -1) {
               instance = source.substring(idx + 1);
               
               if ((idx = instance.indexOf(")")) != -1) {
                  instance = instance.substring(0, idx).trim().toLowerCase(Locale.US);
               }
               else {
                  instance = null;
               }
            }
            else if ((idx = source.indexOf("-")) != -1 && (idx + 1) < source.length()) {
               instance = source.substring(idx + 1).trim().toLowerCase(Locale.US);
            }
            
            // A known host with no recognisable instance defaults to the instance name "db2".
            if (host != null && instance == null) {
               instance = "db2";
            }
            
            if (host != null && instance != null) {
               Vector udbSystems = getEngine().getConfiguration().getUDBSystems();
               
               Plugin.log("Plugin - Using host=" + host + " and instance=" + instance + " to find match.");
               
               if (udbSystems != null) {
                  for (Enumeration e = udbSystems.elements(); e.hasMoreElements(); ) {
                     Hashtable subsystem = (Hashtable) e.nextElement();
                     String sysHost      = (String) subsystem.get("systemname");
                     String sysInstance  = (String) subsystem.get("i_instance_name");
                     
                     // Both sides are compared trimmed and lowercased; the first matching row wins
                     // and its name is returned trimmed, with its case kept.
                     if ( (sysHost != null && sysInstance != null) &&
                          sysHost.trim().toLowerCase(Locale.US).equals(host) &&
                          sysInstance.trim().toLowerCase(Locale.US).equals(instance) ) {
                        ret = ((String) subsystem.get("name")).trim();
                     
                        Plugin.log("Plugin - Match found!");
                     
                        break;
                     }
                  }
               }
            }
         }
         catch (Throwable thr) {
            Plugin.log("Plugin - Error during auto match", thr);
         }
      }
      else {
         String find = null;
         int idx     = -1;
         
         try {
            // z/OS path: the key is the text after the first "-", cut before any "(". For example,
            // "host1 - DB2A (loc)" gives "db2a". Without a "-" the key stays null and the
            // automatic match is skipped.
            if ((idx = source.indexOf("-")) != -1) {
               find = source.substring(idx + 1).trim().toLowerCase(Locale.US);
               
               if ((idx = find.indexOf("(")) != -1) {
                  find = find.substring(0, idx).trim();
               }
            }
            
            if (find != null && find.length() > 0) {
               Vector s390Systems = getEngine().getConfiguration().getS390Systems();
               
               // Two passes are made: a match on the subsystem name wins over a match on its
               // location, even when the location row comes earlier.
               if (s390Systems != null) { // first try to find on NAME
                  for (Enumeration e = s390Systems.elements(); e.hasMoreElements(); ) {
                     Hashtable subsystem = (Hashtable) e.nextElement();
                     String name = (String) subsystem.get("name");
                     
                     if (name != null) {
                        name = name.trim().toLowerCase(Locale.US);
                        
                        if (name.equals(find)) {
                           // The name match returns the lowercased, trimmed name, while the
                           // location match below returns the name trimmed with its case kept.
                           ret = name;
                           
                           Plugin.log("Plugin - Found " + ret + " as subsystem name");
                           
                           break;
                        }
                     }
                  }
                  
                  if (ret == null) {
                     for (Enumeration e = s390Systems.elements(); e.hasMoreElements(); ) {
                        Hashtable subsystem = (Hashtable) e.nextElement();
                        String name = (String) subsystem.get("name");
                        String location = (String) subsystem.get("location");
                        
                        if (name != null && location != null) {
                           location = location.trim().toLowerCase(Locale.US);
                        
                           if (location.equals(find)) {
                              ret = name.trim();
                           
                              Plugin.log("Plugin - Found " + ret + " as name through ZOS location");
                           
                              break;
                           }
                        }
                     }
                  }
               }
            }
         }
         catch (Throwable thr) {
            Plugin.log("Plugin - Error resolving ZOS ssid", thr);
         }
      }
      
      // Fallback to an assignment saved by the selection dialog. It is accepted only while a
      // configured system still has exactly that trimmed name; otherwise ret stays null, so the
      // caller offers the dialog again.
      if (ret == null) {
         String key = (isUDBSystem ? "UDB" : "S390") + "Assignment(" + source + ")";
         String val = getEngine().getConfiguration().getPluginProperty(key);
         
         if (val != null) {
            DB2PEConfiguration conf = getEngine().getConfiguration();
            
            Plugin.log("Plugin - Repersisted the value " + val + " for the automatic match.");
            
            if (conf != null) {
               Vector definitions = isUDBSystem ? conf.getUDBSystems() : conf.getS390Systems();
               
               for (Enumeration e = definitions.elements(); e.hasMoreElements(); ){
                  Hashtable subsystem = (Hashtable) e.nextElement();
                  String    name      = (String) subsystem.get("name");
                  
                  if (name != null && name.trim().equals(val)) {
                     ret = val;
                     break;
                  }
               }
            }
         }
         else {
            Plugin.log("Plugin - No persisted value found");
         }
      }
      
      return ret;
   }
   
   /**
    * Returns the userid of the currently selected UDB system, if any.
    * 
    * @return String The userid of the currently selected UDB system or "null".
    */
   private String getCurrentUser() {
      // A blank or whitespace-only userid is returned as null, so the worker gets null instead of
      // an empty string.
      DB2System currentSystem = getCurrentSystem();
      String    ret           = null;
      
      if (currentSystem != null) {
         ret = currentSystem.getUserid();
         
         if (ret != null) {
            ret = ret.trim();
            
            if (ret.length() == 0) {
               ret = null;
            }
         }
      }
      
      return ret;
   }
   
   /**
    * Returns the password of the currently selected UDB system, if any.
    * 
    * @return String The password of the currently selected UDB system or "null".
    */
   private String getCurrentPassword() {
      // Same rule as getCurrentUser: a blank password becomes null, and a missing current system
      // also gives null.
      DB2System currentSystem = getCurrentSystem();
      String    ret           = null;
      
      if (currentSystem != null) {
         ret = currentSystem.getPassword();
         
         if (ret != null) {
            ret = ret.trim();
            
            if (ret.length() == 0) {
               ret = null;
            }
         }
      }
      
      return ret;
   }
   
   /**
    * Returns whether any logging has been enabled.
    * 
    * @return boolean
    */
   public static boolean isLogEnabled() {
      // The property is read only on the first call; later changes to db2pe.plugin.trace have no
      // effect for the rest of the run.
      if (g_logEnabled == null) {
         /*
          * Checks if a logging property is defined and if the logging destination
          * is not a directory and either does not exist yet or is writeable.
          */
         try {
            if ((g_logTarget = System.getProperty("db2pe.plugin.trace")) != null) {
               File file = new File(g_logTarget);
               
               if (file.isDirectory() == false && (file.exists() == false || file.canWrite() == true)) {
                  // The flag must be set before the log calls below, because log calls
                  // isLogEnabled; with the flag still null those calls would re-enter this block
                  // without end.
                  g_logEnabled = new Boolean(true);
                  
                  log("----------------------------------------------------------------------------------------");
                  log("Logging started at " + new Date().toString());
                  log("----------------------------------------------------------------------------------------");
               }
            }
         }
         catch (Throwable thr) {
            // Errors here go to standard error, and the check below then leaves logging disabled.
            thr.printStackTrace();
         }
         
         if (g_logEnabled == null) {
            g_logEnabled = new Boolean(false);
         }
      }
      
      return g_logEnabled.booleanValue();
   }
   
   /**
    * Logs the specified string to the spool file if logging was enabled.
    * 
    * @param message The message which which should be logged.
    */
   public static synchronized void log(String message) {
      // Synchronized so that concurrent single-line writes from the worker and other threads do
      // not mix in the file. Each message opens the file in append mode and closes it again, so no
      // handle stays open, and write failures are dropped.
      if (isLogEnabled() == true) {
         if (message != null) {
            try { 
               SimpleDateFormat sdf = new SimpleDateFormat("[HH.mm.ss.SSS] "); 
               
               PrintWriter pw = new PrintWriter(new FileWriter(g_logTarget, true));
               
               pw.println(sdf.format(new Date()) + message);
               
               pw.close();
            }
            catch (Throwable thr) { 
               // cannot write to a file
            }
         }
      }
   }
   
   /**
    * Logs the specified exception to the spoll file if logging was enabled.
    * 
    * @param message A message to be written before the exception stack trace or "null".
    * @param error   The throwable to be written.
    */
   public static void log(String message, Throwable error) {
      // Not synchronized itself, so the lines of one stack trace can interleave with other
      // threads' messages, although each line is written whole.
      if (isLogEnabled() == true) {
         if (message != null) {
            log(message);
         }
         
         if (error != null) {
            StringWriter theWriter = new StringWriter();
            boolean first = true;
            StringTokenizer tokenizer = null;
            
            error.printStackTrace(new PrintWriter(theWriter));
            
            // Each trace line is logged on its own with a timestamp. The first line is logged as
            // is and later lines get the "--> " prefix; trim also removes leading tabs and any
            // trailing carriage return.
            tokenizer = new StringTokenizer(theWriter.getBuffer().toString(), "\n");
            
            while (tokenizer.hasMoreTokens() == true) {
               log(( ((first == true) ? "" : "--> ") + tokenizer.nextToken().trim()));
               first = false;
            }
         }
      }
   }

}
