/*
 * Shows a "from" and a "to" timestamp input side by side, each holding either a fixed date or a
 * relative date plus a time. Both inputs are enabled, validated and filled together.
 * verifyUserInput first lets each input check itself, then requires the from point to come before
 * the to point when both use the same kind of date. Values move between the inputs and a report
 * step under fixed key names, one set for each end.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.report;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.uwo.conf.view.PanelTimestampInput;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Date;
import java.sql.Time;

import javax.swing.JPanel;

public class IntervalFromToPanel extends JPanel
{
    private static final long serialVersionUID = -52731040208081162L;
    
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * Taken from the dialog once in the constructor and passed to both inputs.
     */
    private PMFrame theOwner;
    private PWHDialog theDialog;
    
    private PanelTimestampInput panelFromTimestamp;
    private PanelTimestampInput panelToTimestamp;
    
    public IntervalFromToPanel(PWHDialog theDialog)
    {
        this.theDialog = theDialog;
        this.theOwner  = theDialog.getTheOwner();
        init();
    }
    
    private void init()
    {
        // The label and accessible names let screen readers tell the from date, relative date and
        // time fields apart from the matching to fields.
        panelFromTimestamp = new PanelTimestampInput(theDialog, CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_INTERVAL_FROM);
        panelFromTimestamp.setTheOwner(theOwner);
        panelFromTimestamp.setAccessibleNameForFixedDate(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_FROM_DATE_FIXED);
        panelFromTimestamp.setAccessibleNameForRelativeDate(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_FROM_DATE_RELATIVE);
        panelFromTimestamp.setAccessibleNameForTime(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_FROM_TIME);
        
        panelToTimestamp   = new PanelTimestampInput(theDialog, CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_INTERVAL_TO);
        panelToTimestamp.setTheOwner(theOwner);
        panelToTimestamp.setAccessibleNameForFixedDate(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_TO_DATE_FIXED);
        panelToTimestamp.setAccessibleNameForRelativeDate(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_TO_DATE_RELATIVE);
        panelToTimestamp.setAccessibleNameForTime(CONF_NLS_CONST.ACC_UWO_STEP_OPTION_INTERVAL_TO_TIME);
        
        GridBagConstraints constraints = null;
        setLayout(new GridBagLayout());

        // Row 0: from input in column 0 and to input in column 1, neither stretched, with a
        // 10-pixel left gap before the to input.
        constraints = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0.0, 0.0, new Insets(0,0,0,0));
        add(panelFromTimestamp, constraints);
        
        constraints = Utilities.createGridBagConstraints(1, 0, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0.0, 0.0, new Insets(0,10,0,0));
        add(panelToTimestamp, constraints);
    }
    
    @Override
    public void setEnabled(boolean enableFlag)
    {
        super.setEnabled(enableFlag);
        panelFromTimestamp.setEnabled(enableFlag);
        panelToTimestamp.setEnabled(enableFlag);
        
    }
    
    /**
     * Returns false at the first failed check, after the failing input or this method has shown
     * its own message.
     */
    public boolean verifyUserInput()
    {
        if (!panelFromTimestamp.verifyUserInput())
            return false;
        if (!panelToTimestamp.verifyUserInput())
            return false;
        
        Date     fromFixedDate     = null;
        Date     toFixedDate       = null;
        Short    fromRelativeDate  = null;
        Short    toRelativeDate    = null;
        Time     fromTime          = panelFromTimestamp.getTime();
        Time     toTime            = panelToTimestamp.getTime();
        int      compareDate       = 0;
        // Computed up front but used only when the two dates tie. For example, on the same fixed
        // date, from 10:00 and to 10:00 give 0 and are rejected, while from 09:00 gives a negative
        // value and passes.
        int      compareTime       = fromTime.compareTo(toTime);

        // With two fixed dates, a from date after the to date is rejected; equal dates need a
        // strictly earlier from time.
        if (panelFromTimestamp.isFixedDate() && panelToTimestamp.isFixedDate())
        {   
            fromFixedDate = panelFromTimestamp.getFixedDate();
            toFixedDate = panelToTimestamp.getFixedDate();
            compareDate = fromFixedDate.compareTo(toFixedDate);
            
            if (compareDate > 0)
            {
                theDialog.showErrorMessageBox(8015);        // From date must be less or equal to the To date!
                return false;
            }
            if (compareDate == 0)
            {
                if (compareTime >= 0)
                {
                    theDialog.showErrorMessageBox(8016);    // From time must be less than To time!
                    panelFromTimestamp.requestFocusTime();
                    return false;
                }
            }
        }
        // With two relative dates, the offsets are compared as Short values. For example, offsets
        // 2 and 5 give a negative result and pass without a time check, while equal offsets need a
        // strictly earlier from time.
        if (!panelFromTimestamp.isFixedDate() && !panelToTimestamp.isFixedDate())
        {
            fromRelativeDate = panelFromTimestamp.getRelativeDate();
            toRelativeDate   = panelToTimestamp.getRelativeDate();
            int compareOffset   = fromRelativeDate.compareTo(toRelativeDate);

            if (compareOffset > 0)
            {
                theDialog.showErrorMessageBox(8017);        //  From offset must be less than or equal to To offset!
                panelFromTimestamp.requestFocusRelativeDate();
                return false;
            }
            if (compareOffset == 0)
            {
                if (compareTime >= 0)
                {
                    theDialog.showErrorMessageBox(8018);    //  From time must be less than To time!
                    panelFromTimestamp.requestFocusTime();
                    return false;
                }
            }
        }
        // Mixed fixed and relative dates are not checked.
        
        return true;
    }
    
    /**
     * The key names pick the step fields for the from end. The to methods use the matching RC_TO
     * names, and assignFromGUI and assignToGUI use identical keys, so a value read in is written
     * back to the same field.
     */
    public void assignFromGuiFromTimestampPanel(GUI_ReportStep_UWO guiReportStep)
    {
        panelFromTimestamp.assignFromGUI(guiReportStep, "RC_FROM_DATE", "RC_FROM_TIME", "RC_FROM_DATE_OFFSET");
    }
    public void assignFromGuiToTimestampPanel(GUI_ReportStep_UWO guiReportStep)
    {
        panelToTimestamp.assignFromGUI(guiReportStep, "RC_TO_DATE", "RC_TO_TIME", "RC_TO_DATE_OFFSET");
    }

    public void assignToGuiFromTimestampPanel(GUI_ReportStep_UWO guiReportStep)
    {
        panelFromTimestamp.assignToGUI(guiReportStep, "RC_FROM_DATE", "RC_FROM_TIME", "RC_FROM_DATE_OFFSET");
    }
    public void assignToGuiToTimestampPanel(GUI_ReportStep_UWO guiReportStep)
    {
        panelToTimestamp.assignToGUI(guiReportStep, "RC_TO_DATE", "RC_TO_TIME", "RC_TO_DATE_OFFSET");
    }
    
}
