package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.api.DB2PM_Server;
import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JTable;

public class SystemOverview extends PMFrame implements CONST_SYSOVW {

   private String                xmlFileName      = null;

   private Root                  rootXml;
   private Element               sysovwPage;
   private Root                  subsystemPage;

   /**
    * This field is static. It holds the server started in main, and the frame is registered with
    * it after construction.
    */
   private static com.ibm.db2pm.api.DB2PM_Server db2pmSrv = null;

   private JTable                      subsysStatusTable         = null;
   private SimpleTableModel            subsysStatusModel         = null;

   /**
    * This icon is loaded from the classpath root with the description "WAIT". modifyMenuContent
    * compares table cells against this instance.
    */
   private ImageIcon                   dcwaitIcon                = new TableImageIcon(getClass()
                                                                       .getResource("/dc-wait.gif"), "WAIT"); //$NON-NLS-1$ //$NON-NLS-2$

   private ExceptionController  exceptCtrl                = null ;

   private void initToolBar() {

      ListIterator iter;
      Element      tbElement         = null ;

      // Only the first SystemOverviewToolBar element and its first child are used. Without that
      // element the toolbar visibility is left unchanged.
      iter  = rootXml.getElementsByTagName("SystemOverviewToolBar"); //$NON-NLS-1$
      if (iter.hasNext()) {
         tbElement  = (Element) iter.next();
         Vector removeList = new Vector();
         // Toolbar item 50 is dropped as soon as any data sharing group or standalone subsystem
         // exists.
         if ((getOnlyDataSharingGroup().size() > 0) || (getOnlyStandalone().size() > 0)) {
            removeList.add("50");                                       //$NON-NLS-1$
         }
         if (buildToolBar((Element) tbElement.getChildAt(0), removeList)) {
            setToolBarVisible(true);
         } else {
            setToolBarVisible(false);
         }
      }
   }

   /**
    * Returns true when either "mode" or "db2pm.olm.mode" equals "demo", ignoring case. A missing
    * property counts as false.
    */
   private boolean isDemoMode() {
      if ( System.getProperty("mode") != null && System.getProperty("mode").equalsIgnoreCase("demo") )
         return true;

      boolean returnValue = false;

      if (System.getProperty("db2pm.olm.mode") != null) {
         returnValue = System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo");
      }
      return returnValue;
   } // end isDemoMode

   // ---------------------------------------------------------------------------
   // Method: loadMetaInfo
   // ---------------------------------------------------------------------------
   private void loadMetaInfo() throws Throwable {
      // Demo mode swaps only the subsystem list, not xmlFileName. sysovwPage below refers to the
      // same tree as rootXml.
      rootXml = XMLHandler.load(xmlFileName);
      if (isDemoMode())
         subsystemPage = XMLHandler.load("subsystems_demo");
      else
         subsystemPage = XMLHandler.load("subsystems");
      sysovwPage    = rootXml;

   } // end loadMetaInfo()


   // ---------------------------------------------------------------------------
   // Method: logoffFromSubsystem
   // ---------------------------------------------------------------------------
   private void logoffFromSubsystem(Sysovw_TreeElement subsysObject) {

      MessageBox mBox = new MessageBox(this);

      // The lookup uses the tree element's "name" attribute. A subsystem that is not in the
      // logged-on list returns here without prompting or closing anything.
      Subsystem subsystem = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(subsysObject.getElement().getAttributeValue("name")); //$NON-NLS-1$

      if (subsystem == null) return;
      boolean logOff         = true ;
      String  reason         = "" ; //$NON-NLS-1$
      boolean reachableRough = false ;

   // Only z/OS subsystems outside demo mode are checked for running work. Otherwise logOff stays
   // true and no prompt is shown.
   if (subsystem.isZOS() && !isDemoMode()) {
      // check whether exceptions are running
      if (exceptCtrl.getStatusOf(subsystem).isEventProcessingRunning()) {
         // Because of the else-if, at most one exception reason is added, and event processing
         // takes precedence over periodic processing.
         reason = reason + " " + NLS_SYSOVW.EXCEPTION_EVENT; //$NON-NLS-1$
         reachableRough = true ;
      } else if (exceptCtrl.getStatusOf(subsystem).isPeriodicProcessingRunning()) {
         reason = reason + " " + NLS_SYSOVW.EXCEPTION_PERIODIC; //$NON-NLS-1$
         reachableRough = true ;
      }

      // check for logons from reachable monitors

      // check first whether the primary data source has active logons and try to get the userid/status combination back
      HashMap dsMap = subsystem.getDataSourceInformation();
      if ( dsMap != null ) {
         ArrayList crdsInformation = (ArrayList) dsMap.get("CRD INFORMATION");
         String pDsuser = null;
         String pDsStatus = null;
         // Only the first entry whose USERID matches the subsystem user, ignoring case, is
         // reported.
         for (int i = 0; i < crdsInformation.size(); i++) {
            HashMap dataSourceEntry = (HashMap)crdsInformation.get(i);
            pDsuser   = (String)dataSourceEntry.get("USERID");
            if (pDsuser.equalsIgnoreCase(subsystem.getUserID())){
               pDsStatus = (String)dataSourceEntry.get("STATUS");
               reason = reason + " CRD (" + pDsStatus + ")" ;
               reachableRough = true;
               break;
            }
         } // end for
      } // end if
      // end of check for CRDS Information

      if (reachableRough) {
         int result;
         mBox.setThreadLess(true);

         // Result 0 keeps the full logoff. Result 1 downgrades to a disconnect with exception
         // processing left running. Any other result returns before any window is closed.
         result = mBox.showMessageBox(8, 1,
               NLS_SYSOVW.LOGOFF_MSG_PART1 + subsystem.getLogicName() + ") : " + reason + NLS_SYSOVW.LOGOFF_MSG_PART2); //$NON-NLS-1$ //$NON-NLS-2$

         if (result == 0) {
            logOff = true ; // is default
         } else if (result == 1) {
            logOff = false ;
         } else {
            return ;
         }
      } // end of check for logons from reachable monitors
   } // end if

   if (logOff) { // stop processing for all exceptions
      if (subsystem.isZOS())
         exceptCtrl.stopProcessing(subsystem, true, true);
   }

    // first do the close itself
   closeAllWindows(subsystem.getLogicName());
   // Windows are closed before the connection goes away. With logOff true the subsystem is logged
   // off; with false it is only disconnected.
   subsystem.logoffOrDisconnect(logOff);

      // Each status row whose host (column 12) and port (column 13) match the tree element,
      // ignoring case, is refreshed on a thread of its own rather than on the calling one.
      for (int i = 0; i < subsysStatusModel.getRowCount(); i++) {
         Vector data = (Vector)subsysStatusModel.getDataVector().get(i) ;
         if (((String)data.get(12)).equalsIgnoreCase(subsysObject.getElement().getAttributeValue("host"))
               && ((String)data.get(13)).equalsIgnoreCase(subsysObject.getElement().getAttributeValue("port"))) {
            Thread myThread = new RefreshThread(this, data);
            myThread.setPriority(Thread.NORM_PRIORITY);
            myThread.start();
         }
      }
      // This needs a current tree selection. The detail panel is rebuilt for whatever is selected
      // now, not necessarily the element just logged off.
      updateDetailPanel((Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent());
      getLogonEditorPane().setText(CONST_SYSOVW.LOGON_HTML);
   } // end logoffFromSubsystem()



   // ---------------------------------------------------------------------------
   // Method: main
   // ---------------------------------------------------------------------------
   public static void main(String [] args) {
     MessageBox mBox                   = new MessageBox();

      String   mode              = null;
      String   productId         = null;
      String   productVersion    = null;
      String   productLevelS     = null;
      String   inpDir            = null;
      File     userhome          = null;
      String   m_homeDirectory   = null;
      File     internalPropsFile = null;


      try {

         // if switch is called with command parameter demo, set the internal
         // property in SystemProperties
         mode = System.getProperty("mode");

         //force the new properties into the system properties
         Properties tmpProp = new Properties(System.getProperties());
         // The current system properties become defaults of tmpProp, so keys in db2pm.prop
         // override them and every other key stays visible after setProperties.
         tmpProp.load(new FileInputStream("db2pm.prop"));
         System.setProperties(tmpProp); // here we get complete and up-to-date System-Properties

         //
         // save the product level before it is reset
         //
         String productLevel = System.getProperty("db2pm.olm.level");
         productId         = System.getProperty("db2pm.product.id");       //$NON-NLS-1$
         productVersion    = System.getProperty("db2pm.product.version");  //$NON-NLS-1$

         // productLevel was read just before this reset. It reaches the constructor alongside
         // productLevelS, which comes from the user copy.
         System.setProperty("db2pm.olm.level", "");                        //$NON-NLS-1$

         // For example, with a datapath of "x" and "/" as separator this yields "../x/x".
         inpDir            = ".."                                          //$NON-NLS-1$
                             + CONST_SYSOVW.FILESEPARATOR + System.getProperty("datapath")  //$NON-NLS-1$
                             + CONST_SYSOVW.FILESEPARATOR + System.getProperty("datapath"); //$NON-NLS-1$

         m_homeDirectory   = System.getProperty("db2pm.path");             //$NON-NLS-1$

         // create the new user specific home-directory
         userhome          = new File(CONST_SYSOVW.USER_PATH
                             + CONST_SYSOVW.FILESEPARATOR + m_homeDirectory
                             + CONST_SYSOVW.FILESEPARATOR
                             + System.getProperty("datapath")); //$NON-NLS-1$
          // mkdirs also creates missing parent directories. Each IOException thrown in this block
          // ends in the IOException handler, which shows its message and exits.
          if (!userhome.isDirectory() && !userhome.mkdirs()) {
            // fatal: home-directory can't be created
            throw new IOException(NLS_SYSOVW.CANNOT_CREATE_HOMEDIR);
         }
         if (userhome.exists() && !userhome.canWrite()) {
            // fatal: home-directory already exists but hasn't write permission
            throw new IOException(NLS_SYSOVW.CANNOT_ACCESS_HOMEDIR);
         }

         internalPropsFile = new File(CONST_SYSOVW.USER_PATH
                             + CONST_SYSOVW.FILESEPARATOR + m_homeDirectory
                             + CONST_SYSOVW.FILESEPARATOR + "db2pm.prop");

         File inpPropsFile = new File("db2pm.prop");

         // copy db2pm.prop into the user specific directory
         // if not already there, and reset the product level to ""
         //
         // and every time update the property product.id, product.version and path
              if (!internalPropsFile.exists()) {
            // On first start only, the shipped db2pm.prop is copied byte by byte into the user
            // directory, and db2pm.olm.level is cleared in the copy.
            FileInputStream  inStream  = new FileInputStream (inpPropsFile);
            FileOutputStream outStream = new FileOutputStream(internalPropsFile);
            int b;

            while ((b = inStream.read()) != -1) {
               outStream.write(b);
            }
            inStream.close();
            outStream.close();

            PropertyManager propMGR = new PropertyManager(internalPropsFile) ;
            propMGR.setProperty("db2pm.olm.level", "");
            propMGR.save();
         }

              // After the copy above this holds on every start. Product id, version and path in
              // the user copy are refreshed from the shipped file each time, while other user
              // settings are kept.
              if (internalPropsFile.exists())
              {
            PropertyManager propMGR = new PropertyManager(internalPropsFile) ;
            propMGR.setProperty("db2pm.product.id",      productId);
              propMGR.setProperty("db2pm.product.version", productVersion);
              propMGR.setProperty("db2pm.path",            m_homeDirectory);
              propMGR.save();

              // The user copy is layered over the current properties, so its values win.
              // productLevelS therefore reflects the level stored in the user copy, not the
              // shipped one.
              Properties intPropFileProps = new Properties(System.getProperties());
            intPropFileProps.load(new FileInputStream(
               CONST_SYSOVW.USER_PATH
               + CONST_SYSOVW.FILESEPARATOR
               + m_homeDirectory
               + CONST_SYSOVW.FILESEPARATOR
               + "db2pm.prop"));

            System.setProperties(intPropFileProps); // here we get complete and up-to-date System-Properties

            productLevelS = System.getProperty("db2pm.olm.level");
              }

         // PersistenceFile
         PersistenceHandler.setFileName(CONST_SYSOVW.USER_PATH
                                        + CONST_SYSOVW.FILESEPARATOR + m_homeDirectory
                                        + CONST_SYSOVW.FILESEPARATOR + "pool.bfs");

         // start the db2pm server
         db2pmSrv = new DB2PM_Server();
         db2pmSrv.start();

         SysOvwFrameKey fkey =
            new SysOvwFrameKey();
         // There is at most one frame per key. An existing one is restored and raised instead of a
         // second being built.
         PMFrame theFrame = PMFrame.getFrame(fkey);

       // This must run before the frame is constructed, because isDemoMode reads db2pm.olm.mode
       // when the metadata is loaded. The value comes from "mode", read at the very start before
       // either property file could override it.
       if (mode != null && mode.equalsIgnoreCase("demo")) {
            System.setProperty("db2pm.olm.mode", mode);  //$NON-NLS-1$
       }

         if (theFrame == null) {
            SystemOverview sysOvw = new SystemOverview(fkey, productLevel, productLevelS);
            // register the main frame at the server
            db2pmSrv.setSystemOverview(sysOvw);

            sysOvw.show();

         } else {
            theFrame.setState(Frame.NORMAL);
            theFrame.toFront();
              }
      } catch (BindException BEx) {
         // BindException is a subclass of IOException, so this handler has to stay ahead of the
         // IOException one. In both handlers the user copy's db2pm.olm.level is cleared, a failed
         // save is ignored so the message still appears, and the JVM exits with status 0.
         if (internalPropsFile != null) {
            if (internalPropsFile.exists()) {
               try {
                  PropertyManager propMGR = new PropertyManager(internalPropsFile) ;
                  propMGR.setProperty("db2pm.olm.level", "");
                  propMGR.save();
               } catch (IOException IOEx) {
               }
            }
         }
         mBox.setThreadLess(true);
         mBox.showMessageBox(650, 1, 0);
         System.exit(0);
      } catch (IOException IOEx) {
         if (internalPropsFile != null) {
            if (internalPropsFile.exists()) {
               try {

                  PropertyManager propMGR = new PropertyManager(internalPropsFile) ;
                  propMGR.setProperty("db2pm.olm.level", "");
                  propMGR.save();
               } catch (IOException IOEx2) {
               }
            }
         }

         mBox.setThreadLess(true);
         mBox.showMessageBox(IOEx.getMessage());
         System.exit(0);
      }

   } // eof main

   // ---------------------------------------------------------------------------
   // Method: mergeSubsystems
   // ---------------------------------------------------------------------------
   private void mergeSubsystems(Root subsysPageExt) {
      // Merges the current subsystemPage into subsysPageExt, then makes subsysPageExt the current
      // page. On a name clash (ignoring case) the entry already in subsysPageExt wins. Example: a
      // current GeneralSubsystems {A, B} and a new {b, C} give {b, C, A}.
      Element       asOgroupElem   = null;
      Element       othergroupElem = null;
      Element       nDElem         = null;
      ListIterator  iter;
      Element       zosElem        = null;
      Element       uwoElem        = null;
      Element       myotherGroupElem = null;

      TraceRouter.println(4096L, 2,
            "Merging the db2 systems.");
      iter = subsysPageExt.getElementsByTagName("UwoSubsystems");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         uwoElem = (Element)iter.next();
      iter = subsysPageExt.getElementsByTagName("GeneralSubsystems");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         asOgroupElem = (Element)iter.next();
      iter = subsysPageExt.getElementsByTagName("GeneralDataSharingGroup");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         nDElem = (Element)iter.next();

      // Despite its name, zosElem holds the current page's UwoSubsystems group.
      iter = subsystemPage.getElementsByTagName("UwoSubsystems");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         zosElem = (Element)iter.next();

      iter = subsystemPage.getElementsByTagName("GeneralSubsystems");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         othergroupElem = (Element)iter.next();
      iter = subsystemPage.getElementsByTagName("GeneralDataSharingGroup");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         myotherGroupElem = (Element)iter.next();

      // check whether elments in subsystemsPage are missing - repair it
      if (othergroupElem == null) {
         // Groups missing from the current page are created empty and left unattached, so the
         // merge loops below have nothing to copy from them.
         othergroupElem = new Element(null, "GeneralSubsystems", 0); //$NON-NLS-1$
         othergroupElem.setAttribute("actionCommand", "GeneralSubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
         othergroupElem.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL); //$NON-NLS-1$
      }
      if (myotherGroupElem == null) {
         myotherGroupElem = new Element(null, "GeneralDataSharingGroup", 1); //$NON-NLS-1$
         myotherGroupElem.setAttribute("actionCommand", "GeneralDataSharingGroup"); //$NON-NLS-1$ //$NON-NLS-2$
         myotherGroupElem.setAttribute("label", NLS_SYSOVW.DSGGENLABEL); //$NON-NLS-1$
      }
      if (zosElem == null) {
         zosElem = new Element(null, "UwoSubsystems", 0); //$NON-NLS-1$
         zosElem.setAttribute("actionCommand", "UwoSubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
         zosElem.setAttribute("label", "Multiplatforms"); //$NON-NLS-1$
      }

      // missing group elements of the new page are created and added to it

      if (asOgroupElem == null) {

         // Groups missing from the new page are attached to it, so the merged entries have a
         // parent.
         asOgroupElem = new Element(null, "GeneralSubsystems", 0); //$NON-NLS-1$
         asOgroupElem.setAttribute("actionCommand", "GeneralSubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
         asOgroupElem.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL); //$NON-NLS-1$

         subsysPageExt.addChild(asOgroupElem);
      }
      if (nDElem == null) {

         nDElem = new Element(null, "GeneralDataSharingGroup", 1); //$NON-NLS-1$
         nDElem.setAttribute("actionCommand", "GeneralDataSharingGroup"); //$NON-NLS-1$ //$NON-NLS-2$
         nDElem.setAttribute("label", NLS_SYSOVW.DSGGENLABEL); //$NON-NLS-1$

         subsysPageExt.addChild(nDElem);
      }
      if (uwoElem == null) {

         uwoElem = new Element(null, "UwoSubsystems", 0); //$NON-NLS-1$
         uwoElem.setAttribute("actionCommand", "UwoSubsystems"); //$NON-NLS-1$   //$NON-NLS-2$
         uwoElem.setAttribute("label", "Multiplatforms"); //$NON-NLS-1$

         subsysPageExt.addChild(uwoElem);
      }

      // add the entries of the current page that the new page doesn't have yet -----------------
      for (int i = 0; i < zosElem.getNumberOfChildren(); i++) {
         boolean match = false ;
         Element checkElem = (Element) zosElem.getChildAt(i) ;
         for (int o = 0; (!match) && (o < uwoElem.getNumberOfChildren()); o++) {
            if (checkElem.getAttributeValue("name").equalsIgnoreCase(((Element)uwoElem.getChildAt(o)).getAttributeValue("name"))) {
               match = true ;
            }
         }
         if (!match) {
            uwoElem.addChild(checkElem);
         }
      }
      // add the entries of the current page that the new page doesn't have yet -----------------
      for (int i = 0; i < othergroupElem.getNumberOfChildren(); i++) {
         boolean match = false ;
         Element checkElem = (Element) othergroupElem.getChildAt(i) ;
         for (int o = 0; (!match) && (o < asOgroupElem.getNumberOfChildren()); o++) {
            if (checkElem.getAttributeValue("name").equalsIgnoreCase(((Element)asOgroupElem.getChildAt(o)).getAttributeValue("name"))) {
               match = true ;
            }
         }
         if (!match) {
            asOgroupElem.addChild(checkElem);
         }
      }
      // data sharing groups with the same label are merged member by member
      for (int i = 0; i < myotherGroupElem.getNumberOfChildren(); i++) {
         // Data sharing groups are matched by label, ignoring case. Every group with that label
         // receives only the members whose names it lacks, and an unmatched group is added whole.
         boolean match = false ;
         Element checkElsGroup = (Element) myotherGroupElem.getChildAt(i) ;

         for (int o = 0; o < nDElem.getNumberOfChildren(); o++) {
            if (checkElsGroup.getAttributeValue("label").equalsIgnoreCase( (((Element)nDElem.getChildAt(o)).getAttributeValue("label")))) {
                  Element checkElsOld = (Element) nDElem.getChildAt(o);
                  match = true ;
                for ( int t = 0; t < checkElsGroup.getNumberOfChildren(); t++ ) {
                    boolean xmatch = false ;
                    Element checkElem = (Element) checkElsGroup.getChildAt(t);
                    for (int n = 0; (!xmatch) && (n < checkElsOld.getNumberOfChildren()); n++) {
                        if (checkElem.getAttributeValue("name").equalsIgnoreCase(((Element)checkElsOld.getChildAt(n)).getAttributeValue("name"))) {
                            xmatch = true ;
                        }
                    }
                    if (!xmatch) {
                        checkElsOld.addChild(checkElem);
                    }
                }
                }
            }
        if (!match) {
            nDElem.addChild(checkElsGroup);
        }
        }

      // From here on, subsystemPage is the merged subsysPageExt.
      this.subsystemPage = subsysPageExt;
   } // end of mergeSubsystems

   // ---------------------------------------------------------------------------
   // Method: modifyMenuContent
   // ---------------------------------------------------------------------------
   private void modifyMenuContent(Sysovw_TreeElement treeElement) {
      // All IDs collected here, plus the product id when that property is set, are handed to
      // showMenuID in a single call.
      Vector removeVector = new Vector();
      String treeElementActionCommand = treeElement.getActionCommand();
      if (treeElementActionCommand.equalsIgnoreCase("MonitoredObjects")) {
         removeVector.add("100");                //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("GeneralSubsystems")) { //$NON-NLS-1$
         removeVector.add("200");                //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("GeneralDataSharingGroup")) { //$NON-NLS-1$
         removeVector.add("300");                //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("DataSharingGroup")) { //$NON-NLS-1$
         removeVector.add("350");           //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("GeneralCustomizedView")) { //$NON-NLS-1$
         removeVector.add("400");           //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("CustomizedView")) { //$NON-NLS-1$
         removeVector.add("450");           //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("Subsystem")) { //$NON-NLS-1$
         removeVector.add("250");           //$NON-NLS-1$
       // Only the "zos" and "uwo" Type values add a type-specific ID; any other type adds just
       // 250.
       if(treeElement.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")) //mainframe
         removeVector.add("251");                 //$NON-NLS-1$
       else if(treeElement.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo")) //Multiplatforms
         removeVector.add("252");                 //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("UwoSubsystems") || treeElementActionCommand.equalsIgnoreCase("ZosSubsystems") || treeElementActionCommand.equalsIgnoreCase("InstanceName")) {
         removeVector.add("300");
      }

      // This is the same rule as for the toolbar: ID 50 joins the list once any data sharing group
      // or standalone subsystem exists.
      if ((getOnlyDataSharingGroup().size() > 0) || (getOnlyStandalone().size() > 0)) {
         removeVector.add("50");  //$NON-NLS-1$
      }

      try {
         String osStr  = null ;
         if ((osStr = System.getProperty("db2pm.product.id")) != null) //$NON-NLS-1$
            removeVector.add(osStr);
         ((XMLMenuBar)getJMenuBar()).showMenuID(removeVector);

         if (treeElementActionCommand.equalsIgnoreCase("Subsystem")){
          if (((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
              treeElement.getElement().getAttributeValue("name"))) != null) {
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect", true);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", true);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys", false);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.delete", false);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.properties", false);
        } else {
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect", false);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", false);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys", true);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.delete", true);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.properties", true);
        }
    // For uwo subsystems, properties stay enabled even while logged on.
    if(treeElement.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo"))
    ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.properties", true);
    // A z/OS row whose first column holds this frame's wait icon disables all connection actions,
    // overriding the logged-on settings above. The check uses the selected table row, not the tree
    // element.
    if(treeElement.getElement().getAttributeValue("Type").equalsIgnoreCase("zos") && subsysStatusTable.getValueAt(subsysStatusTable.getSelectedRow(), 0).equals(this.dcwaitIcon)){
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect", false);
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", false);
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys", false);
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.monitor", false);
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.exception", false);
    }
    }
         // With no data sharing group, standalone or uwo subsystem at all, logon-to and export are
         // disabled.
         if (getOnlyDataSharingGroup().size() == 0 && getOnlyStandalone().size() == 0 
               && getOnlyUwo().size() == 0) {
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.logonto", false);
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.export", false);

         } else {
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.logonto", true);
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.export", true);

         }


      } catch (Exception e) {
         // Any exception during the menu update goes to handleException. The window submenu and
         // the toolbar are still rebuilt afterwards.
         handleException(e);
      }
      
      buildWindowSubMenuContent();
      modifyToolBarContent();
   } // eof modifyMenuContent
}
