/*
 * Checks whether the SQL activity view can be opened for a selected thread or application and,
 * when it can, starts it. showSQLActivity first confirms that the required counters are in the
 * qualifier table. It then builds a ThreadUIDModel and asks the main controller whether the
 * qualified data exists. Finally it hands off to one of three activity entry classes, chosen by
 * platform, data source version or available functions. Each failed check sets okState to false
 * and shows a message box, which stops every later step; the parent frame and the message box are
 * found or built on first use and cached.
 */
package com.ibm.db2pm.thread.utility;

import com.ibm.db2pm.crd.activity.SQLActivityEntry;
import com.ibm.db2pm.crd.activity.pwh4zos.ZOSSQLActivityEntryPWH;
import com.ibm.db2pm.crd.activity.uwo.UwoSQLActivityEntry;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class is responsible for determine if a task can be started.<p>
 *
 **/
public class ThreadTaskHandler {

    private static final int PWH_DBALIAS_MISSING_MSG   = 227;   //MessageBox Identifier for missing PWH database alias
    private static final int PESERVERVERSION_MSG       = 3308;  //MessageBox Identifier for Missing PE version
    private static final int PARTITIONINFO_MISSING     = 3309;  //MessageBox Identifier for PartitionInfo missing

    private CommonISFrame         m_frame          = null;
    private CentralSnapshotDisplay m_display       = null;
    private Subsystem             m_subsystem      = null;
    /**
     * Counters keyed by counter name, such as "QWHCAID" or "MEMBER"; this class only reads them
     * with containsKey and get.
     */
    private Hashtable             m_qualifierData  = null;

    private MessageBox            m_messageBox     = null;

    /**
     * Rejects a null display, subsystem or qualifier table. The parent frame is not taken here but
     * looked up later from the display's container chain, so it is found only once the display
     * sits inside a CommonISFrame.
     */
    public ThreadTaskHandler( final CentralSnapshotDisplay display   ,
                              final Subsystem subsystem,
                              final Hashtable qualifiers ) {

        /* Check for needed parameter */
        if ( display == null ) {
            throw new IllegalArgumentException("The display can't be null");
        }
        /* Check for needed parameter */
        if ( qualifiers == null ) {
            throw new IllegalArgumentException("The qualifiers can't be null");
        }
        /* Check for needed parameter */
        if ( subsystem == null ) {
            throw new IllegalArgumentException("The subsystem can't be null");
        }

        m_display       = display;
        m_qualifierData = qualifiers;
        m_subsystem     = subsystem;

    }

    /**
     * sqlPLMode is passed to the UWO activity as its report style. On z/OS it must be false, and
     * the IllegalStateException is thrown before the try block, so it reaches the caller.
     */
    public void showSQLActivity(boolean sqlPLMode)  {

        String member = null;
        Object[] errMsg = new Object[1];
        boolean okState = true;
        String dbName = null;

        if (m_subsystem.isZOS()) {
            if (sqlPLMode) throw new IllegalStateException("The SQL/PL mode is not supported on zSeries");
            // All five counters must be present; if any is missing, message 3303 names "Thread"
            // and nothing else runs.
            if (!(this.m_qualifierData.containsKey("QWHCAID") &&
                  this.m_qualifierData.containsKey("QWHCPLAN") &&    
                  this.m_qualifierData.containsKey("QW0148AC") &&    
                  this.m_qualifierData.containsKey("QW0148LU") &&
                  this.m_qualifierData.containsKey("QWHDRQNM")))    {
                errMsg[0] = new String("Thread");
                okState = false;
                this.getMessageBox().showMessageBox(3303, errMsg);
            }
        } else if (!(this.m_qualifierData.containsKey("TRD314") &&
                this.m_qualifierData.containsKey("QW0148LU") &&
                this.m_qualifierData.containsKey("TRD321") &&
                     this.m_qualifierData.containsKey("MEMBER") &&
                    this.m_qualifierData.containsKey("APPL335"))){
           // The non-z/OS branch checks its own five keys and names "Application" in the same
           // message.
           errMsg[0] = new String("Application");
           okState = false;
           this.getMessageBox().showMessageBox(3303, errMsg);
        }

        if (okState) {
            try {

                final String[] qualCounter = { "QUALACE", "WQALLUWI" };
                final String[] valueCounter = { "QW0148AC", "QW0148LU"};

                // gets the values for identifier
                Counter[] id = this.m_display.getMainController().getQualifierCounterList(this.m_qualifierData, qualCounter, valueCounter);
                ThreadUIDModel identifier = new ThreadUIDModel();

                if (this.m_subsystem.isZOS()) {
                    identifier.setPrimAuth(((StringCounter)this.m_qualifierData.get("QWHCAID")));
                    identifier.setAce(id[0]);
                    identifier.setLuwID(id[1]);
                    identifier.setFunction("DGOKSQLA");
                    // errMsg is set again here because the availability check below reuses it for
                    // message 3303.
                    errMsg[0] = new String("Thread");
                }
                else {
                    identifier.setPrimAuth(((StringCounter)this.m_qualifierData.get("QW0148AC")));
                    identifier.setFunction("UWOSQLA");
                    dbName = this.m_qualifierData.get("TRD321").toString();
                    errMsg[0] = new String("Application");
                }
                identifier.setUser(this.m_subsystem.getUserID());
                identifier.setSubsystem(this.m_subsystem.getName());
                identifier.setParent(this.getParentFrame());
                // The key comes from getCntrStr, so z/OS reads QWHAMEMN and other platforms read
                // MEMBER; the trimmed text is the partition passed to the availability check and
                // to the PWH entry.
                member = ((StringCounter)this.m_qualifierData.get(getCntrStr("Member"))).toString().trim();
                // Qualified data availability check
                if ( !this.m_display.getMainController().isQualifiedDataAvailable(
                          this.m_display.getMainController().createQualifierList(id),    // key counter
                          member,    // partition
                          new String[] { "QW0148LU", "QW0148AC" } ) ) {                 // counter to display in MessageBox
                    okState = false;
                    this.getMessageBox().showMessageBox(3303,errMsg);
                }
                if (this.m_subsystem.isUWO() && okState) {
                    // For UWO only, the MEMBER text becomes a partition number; "noPartition"
                    // means a multi-node subsystem gave text without a "P" prefix, and the request
                    // ends with PARTITIONINFO_MISSING.
                    final String partitionIdentifierNum = this.convertPartitionNum(this.m_qualifierData.get("MEMBER").toString());
                    if (!partitionIdentifierNum.equalsIgnoreCase("noPartition")) {
                        identifier.setPartitionIdentifier(partitionIdentifierNum);
                    }
                    else {
                        okState = false;
                        this.getMessageBox().showMessageBox(PARTITIONINFO_MISSING, MessageBox.ICON_INFORMATION);
                    }
                }
                // z/OS SQL Activity call section
                if (this.m_subsystem.isZOS() && okState) {
                    // Any failure reading the data source version leaves it null. The request then
                    // ends with the missing version message.
                    String versionPeDCIs = null;
                    try{
                        versionPeDCIs = this.m_subsystem.getDataSourceInformation().get("DATA SOURCE BASE VERSION").toString();
                    } catch (Throwable exp){
                         // no operation
                    }
                    if (versionPeDCIs == null) {
                        okState = false;
                        this.getMessageBox().showMessageBox(PESERVERVERSION_MSG, MessageBox.ICON_INFORMATION);
                    }
                    else if (versionPeDCIs.equalsIgnoreCase("V8") ||
                        versionPeDCIs.equalsIgnoreCase("V8.1") ||
                        versionPeDCIs.equalsIgnoreCase("V2") ||     
                        versionPeDCIs.equalsIgnoreCase("V9") ||
                        versionPeDCIs.equalsIgnoreCase("V3") ||
                        versionPeDCIs.equalsIgnoreCase("V4") ||
                        versionPeDCIs.equalsIgnoreCase("V5")) {
                   
                        // Versions in the list above take the PWH path, which needs a non-blank
                        // pwhdbalias attribute on the subsystem's XML element; otherwise message
                        // 227 is shown and no entry is built.
                        String pwhDbAlias = this.m_subsystem.getXMLElement().getAttribute("pwhdbalias");
                        ZOSSQLActivityEntryPWH pwhZOSActivity = null;
                        if ((pwhDbAlias == null) || (pwhDbAlias.trim().length() == 0)) {
                            okState = false;
                            this.getMessageBox().showMessageBox(PWH_DBALIAS_MISSING_MSG, MessageBox.ICON_INFORMATION);
                        }
                        if(okState) {
                            pwhZOSActivity = new ZOSSQLActivityEntryPWH(id, this.m_qualifierData.get("QWHCAID").toString(),
                                    this.m_qualifierData.get("QWHCPLAN").toString(), this.m_qualifierData.get("QWHDRQNM").toString(), this.m_subsystem, identifier, member);
                            pwhZOSActivity.manageDialogs();
                        }
                    }
                    else {
                        // Any other version, for example "V10", uses SQLActivityEntry, which takes
                        // id[1] as a BinaryCounter; a different counter type raises a
                        // ClassCastException that lands in the catch below.
                        final SQLActivityEntry activity = new SQLActivityEntry( (BinaryCounter) id[1], this.m_qualifierData.get("QWHCAID").toString(),
                                this.m_qualifierData.get("QWHCPLAN").toString(), this.m_qualifierData.get("QWHDRQNM").toString(), this.m_subsystem, identifier);
                        activity.handleDialogs();
                    }
                }     
                else {
                    // This branch is also reached on z/OS after a failed check, where okState is
                    // already false, so only UWO requests that passed every check go further.
                    if (okState) {
                        // The UWO entry opens only if the "DB2 PM FUNCTION" list in the parent
                        // frame's system info shows SQL activity support; otherwise the missing
                        // version message is shown.
                        if (DSExtractor.hasSqlActivity((ArrayList)this.getParentFrame().getSystemInfo().get("DB2 PM FUNCTION"))) {
                            final UwoSQLActivityEntry uwoActivity = new UwoSQLActivityEntry((StringCounter)this.m_qualifierData.get("QW0148AC"),
                                                                               this.m_qualifierData.get("TRD314").toString(),
                                                                               this.m_qualifierData.get("QW0148LU").toString(),
                                                                               dbName,
                                                                               this.m_subsystem,
                                                                               identifier);
                            uwoActivity.setPLSQLReportStyle(sqlPLMode);
                            uwoActivity.manageDialogs();
                        } else {
                            okState = false;
                            this.getMessageBox().showMessageBox(PESERVERVERSION_MSG , MessageBox.ICON_INFORMATION);
                        }
                    }
                }
            }
            catch (Throwable exp) {
                // Every Throwable from the steps above, casts and activity dialogs included, goes
                // to the parent frame's handler instead of the caller.
                this.getParentFrame().handleExceptionPublic(exp);
            }
        }
    }

    /**
     * Maps a logical counter name to the platform's qualifier key, ignoring case; any name not
     * listed for the platform, such as "AppID" on z/OS, gives null.
     */
    private String getCntrStr(final String counter){
        String ret = null;
        if (this.m_subsystem.isZOS()) {
            if (counter.equalsIgnoreCase("PrimAuth"))
                ret = "QWHCAID";
            else if (counter.equalsIgnoreCase("Member"))
                ret = "QWHAMEMN";
        }
        else {
            if (counter.equalsIgnoreCase("PrimAuth"))
                ret = "QW0148AC";
            else if (counter.equalsIgnoreCase("Member"))
                ret = "MEMBER";
            else if (counter.equalsIgnoreCase("AppID"))
                ret = "TRD314";
        }
        return ret;
    }

    //  UWO - for partitioned data
    /** returns the converted partition number */
    @Deprecated
    private String convertPartitionNum(final String partNumber) {
        String conPartNum = "";
           
        // A single-node subsystem gives "-1" whatever the text. On a multi-node subsystem, text
        // starting with "P" loses its first four characters, so "PART3" becomes "3"; any other
        // text gives "noPartition".
        if (!this.m_subsystem.isMultiNode())
            conPartNum = "-1";
        else if (partNumber.startsWith("P"))
            conPartNum = partNumber.substring(4);
        else
            conPartNum = "noPartition";
        return conPartNum;       
    }

    /** lazy initialization of the <code>messageBox</code> member */
    private MessageBox getMessageBox(){
        // Created once with the parent frame as owner and reused for every later message.
        if (this.m_messageBox == null){
            this.m_messageBox = new MessageBox(this.getParentFrame());
        }
        return this.m_messageBox;
    }

    /** lazy initialization of the <code>CommonISFrame</code> reference */
    private CommonISFrame getParentFrame() {
        if (this.m_frame == null) {
            Container scan ;
            // Walks up the display's container parents to the nearest CommonISFrame; if none is
            // found the result is null and is not cached, so the next call searches again.
            for (scan = this.m_display.getParent(); scan != null && !(scan instanceof CommonISFrame); scan = scan.getParent())
                ;
            this.m_frame = (CommonISFrame) scan;
        }
        return this.m_frame;
    }
}
