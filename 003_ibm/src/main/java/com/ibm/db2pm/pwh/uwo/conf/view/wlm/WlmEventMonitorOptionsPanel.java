package com.ibm.db2pm.pwh.uwo.conf.view.wlm;

import com.ibm.db2pm.pwh.framework.view.RestrictedElapsedTimeTextField;
import com.ibm.db2pm.pwh.framework.view.RestrictedIntegerTextField;
import com.ibm.db2pm.pwh.framework.view.event.ErrorMessageBroadcaster;
import com.ibm.db2pm.pwh.framework.view.event.IErrorMessageListener;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WlmEventMonitorOptionsPanel extends JPanel
{
     // define a class for handling control events
     private class EventHandler implements DocumentListener
     {
          /**
           * Every document change, including attribute changes, revalidates all panel controls.
           */
          public void insertUpdate(DocumentEvent theEvent)
          {
               validateControls();
          }
          public void removeUpdate(DocumentEvent theEvent)
          {
               validateControls();
          }
          public void changedUpdate(DocumentEvent theEvent)
          {
               validateControls();
          }
     }

     // Defines which PWHFacade method uses the WLM event monitor panel
     private WlmActivityOptionsPanelUsage  panelUsage;
     // some Swing controls
     private JLabel                   labelElapsedTime = null;
     private RestrictedElapsedTimeTextField fieldElapsedTime = null;
     private JLabel                  labelElapsedTimeFormat = null;
     private JLabel                   labelWlmPartitionData = null;
     private JRadioButton             rbAllActivityData = null;
     private JRadioButton             rbCoordinatorActivityData = null;
     private ButtonGroup              rbgWlmActivityData = null;
     private JCheckBox                cbDataDeletion = null;
     private JLabel                   labelReportSize = null;
     private JLabel                   labelReportSizeUnit = null;
     private RestrictedIntegerTextField fieldReportSize = null;
     // maintain some private references
     private EventHandler             theEventHandler = null;
     /**
      * Created on first use, so listeners added before the first validation and the events fired
      * later go through the same broadcaster.
      */
     private ErrorMessageBroadcaster  theErrorMessageBroadcaster = null;

     private static final long serialVersionUID = 4198084892917882265L;

    /**
     * WlmEventMonitorOptionsPanel constructor
     */
    public WlmEventMonitorOptionsPanel()
     {
          // call super constructor
          super();
          // set some defaults
          this.panelUsage = WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport;
          // perform some initializations
          init();
     }

    /**
     * WlmEventMonitorOptionsPanel constructor
     * @param theUsage enum used to define which PWHFacade method uses this panel
     */
    public WlmEventMonitorOptionsPanel (WlmActivityOptionsPanelUsage theUsage)
    {
        // call super constructor
        super();
        // set some defaults
        this.panelUsage = theUsage;
        // perform some initializations
        init();
    }

    /**
     * init
     * helper method for class initialization
     */
    private void init()
    {
        // Other usages keep the WLM specific title. Only the summary report usage switches to the
        // general options title below.
        String panelTitle = CONF_NLS_CONST.BORDER_TITLE_WLM_OPTIONS;

        // define a panel border
        if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport)
        {
            panelTitle = CONF_NLS_CONST.BORDER_TITLE_OPTIONS;
        }
        setBorder(BorderFactory.createTitledBorder(panelTitle));
        // group the radio buttons
        getRbgWlmActivityData().add(getRbAllActivityData());
        getRbgWlmActivityData().add(getRbCoordinatorActivityData());
        // Coordinator data is the default choice. Because the group keeps only one button
        // selected, the all-data button starts unselected.
        getRbCoordinatorActivityData().setSelected(true);
        // set labels for radio buttons
        getLabelWlmPartitionData().setLabelFor(getRbAllActivityData());
        // setLabelFor keeps only the last component, so the label ends up pointing at the
        // coordinator button, as it also does after the getters run.
        getLabelWlmPartitionData().setLabelFor(getRbCoordinatorActivityData());
        // preform gui layout
        layoutGuiControls();
        // add document listener in case of WlmActivitySummaryReport
        if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport)
        {
            // add the document listener
            getFieldElapsedTime().getDocument().addDocumentListener(getTheEventHandler());
            // Edits in either field revalidate the whole panel. Other usages get no listener,
            // because these fields are never built for them.
            getFieldReportSize().getDocument().addDocumentListener(getTheEventHandler());
        }
    }

    /**
     * layoutGuiControls
     * helper method for gui layout
     */
    private void layoutGuiControls()
    {
        GridBagConstraints GBCs = null;
        JPanel inputPanel = null;                  // see comment below
        int rowCount = 0;

        // use a grid bag layout
        setLayout(new GridBagLayout());

        // add elapsed time
        if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport)
        {
            // 1. Row : Elapsed Time
            GBCs = Utilities.createGridBagConstraints(0, rowCount, 0, 6, 1, GridBagConstraints.NORTHWEST, 0, 0, 0, new Insets(5,5,0,0));
            add(getLabelElapsedTime(), GBCs);
            inputPanel = new JPanel (new GridBagLayout());
            GBCs = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST, 0, 0, 0, new Insets(0,0,0,0));
            inputPanel.add(getFieldElapsedTime(), GBCs);
            GBCs = Utilities.createGridBagConstraints(1, 0, 0, 6, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(0,10,0,0));
            inputPanel.add(getLabelElapsedTimeFormat(), GBCs);
            // The field and its format label share one nested panel in column 1, so the format
            // label sits right next to the field.
            GBCs = Utilities.createGridBagConstraints(1, rowCount, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, new Insets(5,0,0,5));
            add(inputPanel, GBCs);
            // The row counter moves on only when a row is added, so later rows start at row 0 when
            // the elapsed time row is left out.
            rowCount++;
        }

        // add data scope options
        // 2. Row : WLM Monitor Scope Group Button Titel
        GBCs = Utilities.createGridBagConstraints(0, rowCount, 0, 6, 1, GridBagConstraints.NORTHWEST, 0, 0, 0, new Insets(10,5,0,0));
        add(getLabelWlmPartitionData(), GBCs);
        GBCs = Utilities.createGridBagConstraints(1, rowCount, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, new Insets(10,0,0,5));
        add(getRbAllActivityData(), GBCs);
        rowCount++;
        // 3. Row : Collect Coordinator Activity Data
        GBCs = Utilities.createGridBagConstraints(1, rowCount, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, new Insets(5,0,0,5));
        add(getRbCoordinatorActivityData(), GBCs);
        rowCount++;

        // add additional options
        if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport)
        {
            // 4. Row : Collect Data Deletion Flag Panel
            GBCs = Utilities.createGridBagConstraints(0, rowCount, 0, 0, 2, GridBagConstraints.NORTHWEST, 0, 0, 0, new Insets(10,0,0,5));
            add(getCbDataDeletion(), GBCs);
            rowCount++;
            // 5. Row : HTML Report Size
            GBCs = Utilities.createGridBagConstraints(0, rowCount, 0, 6, 1, GridBagConstraints.NORTHWEST, 0, 0, 0, new Insets(10,5,0,5));
            add(getLabelReportSize(), GBCs);
            // inputPanel is reused here. The earlier panel is already added to this panel, so it
            // needs no reference.
            inputPanel = new JPanel (new GridBagLayout());
            GBCs = Utilities.createGridBagConstraints(0, 0, 10, 0, 1, GridBagConstraints.NORTHWEST, 0, 0, 0, new Insets(0,0,0,0));
            inputPanel.add(getFieldReportSize(), GBCs);
            GBCs = Utilities.createGridBagConstraints(1, 0, 0, 6, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(0,5,0,0));
            inputPanel.add(getLabelReportSizeUnit(), GBCs);
            GBCs = Utilities.createGridBagConstraints(1, rowCount, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 1, 0, new Insets(10,5,0,5));
            add(inputPanel, GBCs);
            rowCount++;
        }

        // add pseudo components in order to add a fill component
        inputPanel = new JPanel();
        // Placed at rowCount, one past the last used row, so it stays below every control
        // whichever rows the usage added.
        GBCs = Utilities.createGridBagConstraints(0, rowCount, 0, 0, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 1, 1, new Insets(0,0,0,0));
        add(inputPanel, GBCs);
    }

    /**
     * getCbDataDeletion
     * @return JCheckBox reference to the data deletion checkbox
     */
    private JCheckBox getCbDataDeletion()
     {
      if (this.cbDataDeletion == null)
      {
           this.cbDataDeletion = new JCheckBox(CONF_NLS_CONST.CHECKBOX_DLT_DT_FTR_RPRT);
      }
      return this.cbDataDeletion;
     }

    /**
     * getFieldElapsedTime
     * @return RestrictedElapsedTimeTextField reference to the elapsed time field
     */
    private RestrictedElapsedTimeTextField getFieldElapsedTime()
    {
        if (fieldElapsedTime == null)
        {
            fieldElapsedTime = new RestrictedElapsedTimeTextField(Locale.getDefault());
            // These limits are also what validateControls reports in its error message when the
            // time is invalid.
            fieldElapsedTime.setMinElapsedTime(0,0,1);
            fieldElapsedTime.setMaxElapsedTime(12,0,0);
        }
        return fieldElapsedTime;
    }
    
    /**
     * getLabelElapsedTime
     * @return JLabel reference to the elapsed time label
     */
    private JLabel getLabelElapsedTime()
    {
        if (labelElapsedTime == null)
        {
            labelElapsedTime = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_ELAPSED_TIME);
        }
        return labelElapsedTime;
    }
    
    /**
     * getLabelWlmPartitionData
     * @return JLabel reference to the WLM data scope label
     */
    private JLabel getLabelWlmPartitionData()
    {
        if (labelWlmPartitionData == null)
        {
            labelWlmPartitionData = new JLabel(CONF_NLS_CONST.RBG_WLM_MON_SCOPE);
        }
        return labelWlmPartitionData;
    }
    
    /**
     * getRbAllActivityData
     * @return JRadioButton reference to radio button: collect all activity data
     */
    private JRadioButton getRbAllActivityData()
    {
        if (rbAllActivityData == null)
        {
            rbAllActivityData = new JRadioButton(CONF_NLS_CONST.RB_WLM_MON_SCOPE_ALL);
            getLabelWlmPartitionData().setLabelFor(rbAllActivityData);
        }
        return rbAllActivityData;
    }
    
    /**
     * getRbCoordinatorActivityData
     * @return JRadioButton reference to radio button: collect coordinator only data
     */
    private JRadioButton getRbCoordinatorActivityData()
    {
        if (rbCoordinatorActivityData == null)
        {
            rbCoordinatorActivityData = new JRadioButton(CONF_NLS_CONST.RB_WLM_MON_SCOPE_COOR);
            getLabelWlmPartitionData().setLabelFor(rbCoordinatorActivityData);
        }
        return rbCoordinatorActivityData;
    }
    
    /**
     * getRbgWlmActivityData
     * @return ButtonGroup reference to the collect data radio button group
     */
    private ButtonGroup getRbgWlmActivityData()
    {
        if (rbgWlmActivityData == null)
        {
            rbgWlmActivityData = new ButtonGroup();
        }
        return rbgWlmActivityData;
    }
    
    /**
     * getFieldReportSize
     * @return RestrictedIntegerTextField reference to the report size field
     */
    private RestrictedIntegerTextField getFieldReportSize()
    {
        if (this.fieldReportSize == null)
        {
            // build restricted int text field
            this.fieldReportSize = new RestrictedIntegerTextField (10, 99);
            // add label
            (getLabelReportSize()).setLabelFor(this.fieldReportSize);
            // set accessible description
            this.fieldReportSize.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_UWO_DESC_REPORT_STEP_OPTION_LABEL_REPORT_SIZE);
        }
        return this.fieldReportSize;
    }
    
    /**
     * getLabelReportSize
     * @return JLabel reference to the report size label
     */
    private JLabel getLabelReportSize()
    {
        if (this.labelReportSize == null)
        {
            this.labelReportSize = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SIZE);
        }
        return this.labelReportSize;
    }
    
    /**
     * getLabelReportSizeUnit
     * @return JLabel reference to the report size unit label
     */
    private JLabel getLabelReportSizeUnit()
    {
        if (this.labelReportSizeUnit == null)
        {
            this.labelReportSizeUnit = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SIZE_UNIT);
        }
        return this.labelReportSizeUnit;
    }
    
    /**
     * getLabelElapsedTimeFormat
     * @return JLabel reference to the elapsed time format label
     */
    private JLabel getLabelElapsedTimeFormat()
    {
        if (labelElapsedTimeFormat == null)
        {
            labelElapsedTimeFormat = new JLabel(CONF_NLS_CONST.EVM_ELAPSED_TIME_FORMAT);
        }
        return labelElapsedTimeFormat;
    }

    /**
     * getTheEventHandler
     * @return the reference to the class specific document listener
     */
    private EventHandler getTheEventHandler()
    {
        if (this.theEventHandler == null)
        {
            this.theEventHandler = new EventHandler();
        }
        return this.theEventHandler;
    }

    /**
     * getTheErrorMessageBroadcaster
     * @return the reference to the class specific error message broadcaster
     */
    private ErrorMessageBroadcaster getTheErrorMessageBroadcaster()
    {
        if (this.theErrorMessageBroadcaster == null)
        {
            this.theErrorMessageBroadcaster = new ErrorMessageBroadcaster();
        }
        return theErrorMessageBroadcaster;
    }

    /**
     * addErrorMessageListener
     * @param theListener the reference to a class which implements the IErrorMessageListener
     * @see com.ibm.db2pm.pwh.framework.view.event.IErrorMessageListener
     */
    public void addErrorMessageListener(IErrorMessageListener theListener)
    {
        // The broadcaster is created here if needed, so listeners can be added before any
        // validation has run.
        getTheErrorMessageBroadcaster().addErrorMessageListener(theListener);
    }

    /**
     * removeErrorMessageListener
     * @param theListener the reference to a class which implements the IErrorMessageListener
     * @see com.ibm.db2pm.pwh.framework.view.event.IErrorMessageListener
     */
    public void removeErrorMessageListener(IErrorMessageListener theListener)
    {
        getTheErrorMessageBroadcaster().removeErrorMessageListener(theListener);
    }

    /**
     * validateControls
     * validates all panel controls and generates a "error fixed" or "error occured" message
     */
    public void validateControls()
    {
        // Other usages have no elapsed time or report size field, so validation does nothing for
        // them.
        if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport)
        {
            PwhMessagePanelError theError = null;

            //validate report size 
            if (this.getFieldReportSize().isIntegerValid() == true)
            {
                // all inputs are valid. Reset outstanding error message
                getTheErrorMessageBroadcaster().fireErrorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.INVALID_HTML_REPORT_SIZE));
            }
            else
            {
                // build messages
                theError = new PwhMessagePanelError(PwhMessagePanelErrorCode.INVALID_HTML_REPORT_SIZE);
                // The range in the message is read back from the field rather than hard-coded, so
                // it follows whatever limits the field was built with.
                Object[] theMsgArgs = { new Integer(this.getFieldReportSize().getMinimumValue()), new Integer(this.getFieldReportSize().getMaximumValue())};
                theError.setMsgArgs(theMsgArgs);
                // send notifies
                getTheErrorMessageBroadcaster().fireErrorOccurred(theError);
            }

            //validate elapsed time 
            if (this.getFieldElapsedTime().isTimeValid() == true)
            {
                // all inputs are valid. Reset outstanding error message
                getTheErrorMessageBroadcaster().fireErrorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.EVMON_INVALID_ELAPSED_TIME));
            }
            else
            {
                // build messages
                theError = new PwhMessagePanelError(PwhMessagePanelErrorCode.EVMON_INVALID_ELAPSED_TIME);
                // The message shows the limits set in getFieldElapsedTime, the lower one from
                // (0,0,1) and the upper one from (12,0,0), as text from the field itself.
                Object[] theMsgArgs = { this.getFieldElapsedTime().getMinTimeAsOneString(true), this.getFieldElapsedTime().getMaxTimeAsOneString(true) };
                theError.setMsgArgs(theMsgArgs);
                // send notifies
                getTheErrorMessageBroadcaster().fireErrorOccurred(theError);
            }
        }
    }

    /**
     * setMonitorScope
     * @param theScope the selected data scope
     */
    public void setMonitorScope(String theScope)
    {
        // Only the exact string "*" selects all activity data. Anything else, including null or an
        // empty string, falls back to coordinator data.
        if ("*".equals(theScope) == true)
        {
            this.rbAllActivityData.setSelected(true);
        }
        else
        {
            this.rbCoordinatorActivityData.setSelected(true);
        }
    }

    /**
     * getMonitorScope
     * @return the selected data scope
     */
    public String getMonitorScope()
    {
        // Returns only "*" or "C". A value passed to setMonitorScope other than "*" comes back as
        // "C".
        if (this.rbAllActivityData.isSelected() == true)
        {
            return "*";
        }
        else
        {
            return "C";
        }
    }

    /**
     * setReportSize
     * @param theReportSize the current report size
     */
    public void setReportSize(int theReportSize)
    {
        // set report size in field
        this.fieldReportSize.setText(String.valueOf(theReportSize));
    }

    /**
     * getReportSize
     * @return the current report size
     */
    public int getReportSize()
    {
        // Same precondition as setReportSize: only valid for the WLM activity summary report
        // usage.
        return this.fieldReportSize.getIntegerValue();
    }

    /**
     * setDeleteDataFlag
     * @param isDataToBeDeleted the current data deletion flag
     */
    public void setDeleteDataFlag(boolean isDataToBeDeleted)
    {
        // cbDataDeletion exists only for the WLM activity summary report usage, so callers must
        // not use this for other usages.
        this.cbDataDeletion.setSelected(isDataToBeDeleted);
    }

    /**
     * getDeleteDataFlag
     * @return boolean the current data deletion flag
     */
    public boolean getDeleteDataFlag()
    {
        return this.cbDataDeletion.isSelected();
    }

    /**
     * setElapsedTime
     * @param elapsedTime the current elapsed time
     */
    public void setElapsedTime(String elapsedTime)
    {
        // set elapsed time in field
        this.fieldElapsedTime.setTime(elapsedTime);
    }

    /**
     * getElapsedTime
     * @return String the current elapsed time HH:MM:SS
     */
    public String getElapsedTime()
    {
        // 12:00:00.000000 modified to 12:00:00
        return this.fieldElapsedTime.getTimeAsJDBCString().substring(0,8);
    }

    /**
     * setEnabled
     * set enable/disable state
     * @param enabled when true enables the panel
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        // call super method
        super.setEnabled(enabled);
        // set depending on the usage
        if (this.panelUsage == WlmActivityOptionsPanelUsage.PWHFacade_WlmActivitySummaryReport)
        {
            // fieldElapsedTime, fieldReportSize and cbDataDeletion are created only when the usage
            // is the WLM activity summary report, so they are touched only inside this check. The
            // radio buttons below always exist because init() builds them for every usage.
            this.fieldElapsedTime.setEnabled(enabled);;
            this.fieldReportSize.setEnabled(enabled);
            this.cbDataDeletion.setEnabled(enabled);
        }
        // enable/disable controls
        this.rbAllActivityData.setEnabled(enabled);
        this.rbCoordinatorActivityData.setEnabled(enabled);
    }
}
