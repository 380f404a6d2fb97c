package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Element;

public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
    /**
     * Null means the server type has not been looked up yet. After the first call to isOPMServer()
     * the answer is cached for the life of the dialog.
     */
    private Boolean isOPMServer = null;

    private Element elem = null;

    private boolean WLMFlag = false;

    private JPanel glbHistorySettingPanel = null;

    private JPanel glbDiagPanel = null;

    private boolean isCIM_Enabled = false;

    private JLabel hisWLMStatTotalLbl = null;

    private JLabel hisWLMDefTotalLbl = null;

    /**
     * The loaded_ fields hold the values as read from the server, kept apart from the widgets.
     * They keep their defaults (0 or false) whenever a parameter could not be read.
     */
    private int loaded_glbHisInterval = 0;

    private int loaded_glbHisTimeframe = 0;

    private boolean loaded_glbGatewayInfo = false;

    private int loaded_glbGatewayInfoMulti = 0;

    private boolean loaded_glbAgentUpdateCB = false;

    private int loaded_hisWLMStat = 0;

    private int loaded_hisWLMDef = 0;

    private boolean loaded_hisWLMStatCB = false;

    private boolean loaded_hisWLMDefCB = false;

    private final String WRONGPARMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;

    /**
     * Both message keys refer to the same not-found text.
     */
    private final String WRONGHISDATAMKEY = NLS_SYSOVW_DIALOG.PARAMETERNOTFOUND;

    private Font mLabelFont = null;
    
    /**
     * Returns the panel for global diagnostics settings.
     * @return JPanel
     */
    private JPanel getGlbDiagPanel()
    {
        if (glbDiagPanel == null)
        {
            glbDiagPanel = new JPanel();
            glbDiagPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            //dummy panel
            JPanel dummyPnl = new JPanel();
            Font fnt;
            dummyPnl.setLayout(new GridBagLayout());
            GridBagConstraints constItem = new GridBagConstraints();
            constItem.anchor = GridBagConstraints.WEST;
            constItem.gridwidth = 1;
            constItem.fill = GridBagConstraints.HORIZONTAL;
           // Label modifications
            String label = NLS_SYSOVW_DIALOG.DIAGNOSTICS_BLOCK;
            JLabel dia_block = new JLabel(); dia_block.setText(label);
            fnt = FontManager.getInstance().getFont("Dialog",Font.BOLD,dia_block.getFont().getSize());
            dia_block.setFont(fnt);
            constItem.gridx = 0;
            constItem.gridy = 0;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(0, 0, 0, 0);
            dummyPnl.add(dia_block, constItem);
            
            JTextArea diag_header = new JTextArea();
            diag_header.setName("GlbDiagHeader");
            diag_header.setEditable(false);
            diag_header.setFocusable(false);
            diag_header.setText(NLS_SYSOVW_DIALOG.DIAGNOSTICS_INFO);
            diag_header.setOpaque(false);
            diag_header.setWrapStyleWord(true);
            diag_header.setLineWrap(true);
            diag_header.setFont(mLabelFont);
            // Sizing the wrapping text area to the history panel's preferred size gives it a width
            // to break lines against before layout, so its preferred height fits the wrapped text.
            // This call also builds the history settings panel if it does not exist yet.
            diag_header.setSize(getGlbHistorySettingPanel().getPreferredSize());
            constItem.gridx = 0;
            // Rows advance from 0, set for the heading above. The header text spans three columns.
            constItem.gridy++;
            constItem.gridwidth = 3;
            constItem.insets = new Insets(10, 10, 0, 0);
            dummyPnl.add(diag_header, constItem);
            
            constItem.gridx = 0;
            constItem.gridy++;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(10, 20, 0, 0);
            dummyPnl.add(getGlbDiaEnableTraceCB(), constItem);

            // Diagnostic trace level
            constItem.gridx = 0;
            constItem.gridy++;
            constItem.gridwidth = 1;
            // The larger left inset indents the trace level under the enable check box.
            constItem.insets = new Insets(10, 40, 0, 0);
            JLabel trace_level = new JLabel(NLS_SYSOVW_DIALOG.DIAGNOSTIC_TRACE_LEVEL);
            dummyPnl.add(trace_level, constItem);

            // Diagnostic trace level field
            constItem.gridx = 1;
            constItem.gridwidth = 1;
            // From here on cells no longer stretch, so the trace level field keeps its preferred
            // width. Earlier cells fill horizontally.
            constItem.fill = GridBagConstraints.NONE;
            constItem.insets = new Insets(10, 10, 0, 0);
            dummyPnl.add(getGlbDiaTraceLevelTF(), constItem);
            trace_level.setLabelFor(getGlbDiaTraceLevelTF());
            
           
            glbDiagPanel.add(dummyPnl);
        }

        return glbDiagPanel;
    }

    /**
     * Returns the panel for Global History settings.
     * @return JPanel
     */
    private JPanel getGlbHistorySettingPanel()
    {
        if (glbHistorySettingPanel == null)
        {
            glbHistorySettingPanel = new JPanel();
            glbHistorySettingPanel.setLayout(new GridBagLayout());
            JPanel history_dummyPnl = new JPanel();
            JLabel historyCommonSetLabel;
            history_dummyPnl.setLayout(new GridBagLayout());
            GridBagConstraints constItem = new GridBagConstraints();
            constItem.anchor = GridBagConstraints.WEST;
            constItem.gridwidth = 1;
            constItem.fill = GridBagConstraints.HORIZONTAL;
            TitledBorder titel = BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.HISTORY_SETTINGS_BORDER);
            history_dummyPnl.setBorder(titel);

        // History settings common for all products
			// Record interval
            constItem.insets = new Insets(0, 10, 0, 0);
            // Layout starts at column 1, row 2. GridBagLayout gives empty rows and columns no
            // space, so this leaves no gap.
            constItem.gridx = 1;
            constItem.gridy = 2;
            constItem.gridwidth = 1;
            history_dummyPnl.add(getGlbHistoryRecordIntervalLbl(), constItem);

            // Record interval field
            constItem.gridx = 2;
            constItem.gridy = 2;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(0, 10, 0, 0);        
            history_dummyPnl.add(getGlbHistoryRecordIntervalTF(), constItem);
            

            // Record interval unit label
            constItem.gridx = 3;
            constItem.gridwidth = 1;
            // The right inset of 50 keeps space after the unit column.
            constItem.insets = new Insets(1, 10, 0, 50);
            history_dummyPnl.add(getGlbHistoryIntervalDimLbl(), constItem);

            // Time frame label
            constItem.insets = new Insets(1, 10, 0, 0);
            constItem.gridx = 1;
            constItem.gridy = 3;
            constItem.gridwidth = 1;
            history_dummyPnl.add(getGlbHistoryTimeFrameLbl(), constItem);

            // Time frame field
            constItem.gridx = 2;
            constItem.gridy = 3;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(1, 10, 0, 0);      
            history_dummyPnl.add(getGlbHistoryTimeframeTF(), constItem);
           
            // Time frame unit label
            constItem.gridx = 3;
            constItem.gridy = 3;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(1, 10, 0, 50);
            history_dummyPnl.add(getGlbHistoryTimeframeDimLbl(), constItem);

            // History settings for specific components
            constItem.insets = new Insets(10, 10, 0, 0);
            constItem.gridx = 1;
            constItem.gridy = 4;
            constItem.gridwidth = 3;
            historyCommonSetLabel = new JLabel(NLS_SYSOVW_DIALOG.HISTORYSETPERCOM_LABEL);
            history_dummyPnl.add(historyCommonSetLabel, constItem);
           
            // Multiplier Label
            constItem.insets = new Insets(0, 10, 0, 0);
            constItem.gridx = 2;
            constItem.gridy = 5;
            // ipady stays at 2 for every later cell, because the same constraints object is
            // reused.
            constItem.ipady = 2;
            constItem.gridwidth = 1;
            JLabel multiplierLbl = new JLabel(NLS_SYSOVW_DIALOG.INTERVAL_MULITPLIER);
            history_dummyPnl.add(multiplierLbl, constItem);

            // Total Label
            constItem.gridx = 3;
            constItem.gridy = 5;
            constItem.ipady = 2;
            // The total header spans two columns.
            constItem.gridwidth = 2;
            constItem.insets = new Insets(0, 10, 0, 0);
            JLabel totalLbl = new JLabel(NLS_SYSOVW_DIALOG.HISTORY_TOTAL);
            history_dummyPnl.add(totalLbl, constItem);

            // Gateway (DB2 C system)
            constItem.gridx = 1;
            constItem.gridy = 6;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(2, 20, 0, 0);
            history_dummyPnl.add(getGlbHistoryGatewayInfoCB(), constItem);

            constItem.gridx = 2;
            constItem.gridy = 6;
            constItem.gridwidth = 1;
            constItem.insets = new Insets(0, 10, 0, 0); 
            history_dummyPnl.add(getGlbHistoryGatewayInfoMultiTF(), constItem);
            // The multiplier header labels the gateway multiplier field for accessibility.
            multiplierLbl.setLabelFor(getGlbHistoryGatewayInfoMultiTF());

            constItem.gridx = 3;
            constItem.gridy = 6;
            constItem.insets = new Insets(0, 10, 0, 0); 
            history_dummyPnl.add(getGlbHistoryGatewayInfTotalLbl(), constItem);
           
            // As the only child of the outer panel, its cell position has no effect, but the
            // insets and ipady left over from the gateway row still apply.
            glbHistorySettingPanel.add(history_dummyPnl, constItem);
               
        }
        return glbHistorySettingPanel;
    }

    /**
     * Returns <code>true</code> if WLM information is available.
     */
    private boolean isWLMInfoAvailable()
    {
        return WLMFlag;
    }


    /**
     * Returns <code>true</code> if the subsystem is a V3 server.
     */
    private boolean isV3Server()
    {
        // The subsystem is found by the element's "name" attribute in the full subsystem list on
        // every call. The parameter readers below use the logged-on list instead.
        Subsystem sub = (Subsystem) Subsystem.getSubsystemList()
                .get(elem.getAttribute("name"));
        
        return sub.isV3Server();
    }

    /**
     * Returns <code>true</code> if the subsystem is an OPM server.
     */
    private boolean isOPMServer()
    {
        if (isOPMServer == null)
        {
            Subsystem sub = (Subsystem) Subsystem.getSubsystemList()
                    .get(elem.getAttribute("name"));
            
            // Cached, so later changes on the subsystem are not seen by this dialog.
            isOPMServer = sub.isOPMServer();
        }
        return isOPMServer.booleanValue();
    }

    private boolean hasAtLeastServerVersion(String version)
    {
        Subsystem sub = (Subsystem) Subsystem.getSubsystemList()
                .get(elem.getAttribute("name"));
        
        return sub.hasAtLeastServerVersion(version);
    }
    
    private boolean hasE2ESupport()
    {
        Subsystem sub = (Subsystem) Subsystem.getSubsystemList()
        .get(elem.getAttribute("name"));

        return sub.hasE2ESupport();
    }
    
    private boolean hasE2EActivation()
    {
        Subsystem sub = (Subsystem) Subsystem.getSubsystemList()
        .get(elem.getAttribute("name"));
        
        return sub.hasE2EActivation();
    }

    /**
     *  Enables and disables the contents of the History Storage Settings Panel depending on the
     *  load data check box, the availability of WLM information and the CIM state.
     */
    private void enableHistoryStorageSetPnl()
    {
        Component c;

        // Every component of the storage panel first follows the load-data check box. The per-row
        // rules below run afterwards and override this, so the two passes must stay in this order.
        for (Component component:getHistoryStorageSetPnl().getComponents()){
            c = component;
            c.setEnabled(getPwhLoadDataCB().isSelected());
        }
          
        // Different behaviour depending on the availability of WLM information
        if (isWLMInfoAvailable())
        {
            // With WLM information there are four rows. Rows 0 and 1 are always available, while
            // rows 2 and 3 need CIM. The CIM block comes after the text field rule, so it wins
            // over it.
            for (int id = 0; id < 4; id++)         
            {
                if ((getHisPWH_ParamCB(id).isSelected()) && (getPwhLoadDataCB().isSelected()))
                {
                    getHisPWH_ParamTF(id).setEnabled(true);
                }
                else
                {
                    getHisPWH_ParamTF(id).setEnabled(false);
                }
                
          
                if (!isCIM_Enabled && id != 0 && id != 1)
                {
                    getHisPWH_ParamCB(id).setEnabled(false);
                    getHisPWH_ParamMultiLBL(id).setEnabled(false);
                    getHisPWH_ParamResultLBL(id).setEnabled(false);
                    getHisPWH_ParamTF(id).setEnabled(false);
                }
            }            
        }
        else
        {
            // Without WLM information there are three rows, and only row 0 is independent of CIM.
            // The CIM block runs first here, so the isEnabled check below skips rows it just
            // disabled.
            for (int id = 0; id < 3; id++)
            {
                // If id <> 0  then the elements described in the followed if-block should be
                // disabled (if CIM is not enabled)
                if (!isCIM_Enabled && id != 0)
                {
                    getHisPWH_ParamCB(id).setEnabled(false);
                    getHisPWH_ParamMultiLBL(id).setEnabled(false);
                    getHisPWH_ParamResultLBL(id).setEnabled(false);
                    getHisPWH_ParamTF(id).setEnabled(false);
                }
                           
                // The text field is accessible if i) the respective CB is enabled,
                // ii) the respective CB is selected and
                // iii) the history persistence checkbox is selected
                if (getPwhLoadDataCB().isSelected() && (getHisPWH_ParamCB(id).isEnabled()))
                {
                    getHisPWH_ParamTF(id).setEnabled(getHisPWH_ParamCB(id).isSelected());
                }              
            }
        }  
    }

    /**
     * Depending on "HistoryInterval" and "HistorySize" settings this
     * function is switching the activation of "Record interval" and
     * "Time-frame" text fields.  If the settings could not be read the
     * respective TF will not be accessible.
     */
    private void getGlbHisIntervalTimeframeParameter()
    {
        // If the handler is null the parameters can not be retrieved
        UDBParmHandler parmHandler = null;
        Object retObject = null;
        try
        {
            // Any exception while looking up the logged-on subsystem or creating the handler is
            // only traced. The handler then stays null and no field is touched.
            Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
            parmHandler = new UDBParmHandler(currentSub.getSessionPool());
        }
        catch (Exception e)
        {
            // Failed to create the parameter handler
            TraceRouter.printStackTrace(4096, e);
        }

        if (parmHandler != null) 
        {
        	
            // retrieve HistoryInterval and Size parameters 
            Integer tmpGlbHis = null;

            // Each parameter has its own try block, so a failure reading one still lets the other
            // be read.
            try
            {
                retObject = parmHandler.getParameter("HISTORYINTERVAL",
                        UDBParmHandler.Scope.SERVER).getValue(); 
                // A value that is not an Integer changes nothing, and the loaded value keeps its
                // default of 0. A negative value is recorded as loaded, but the field text is not
                // replaced.
                if (retObject instanceof Integer)
                {
                    tmpGlbHis = (Integer) retObject;
                    loaded_glbHisInterval = tmpGlbHis.intValue();
                    if (tmpGlbHis.intValue() >= 0)
                    {
                        getGlbHistoryRecordIntervalTF().setText(tmpGlbHis.toString());
                    }
                }
            }
            catch (Exception e)
            {
                // "np" marks a parameter that could not be read. The field is disabled and its
                // tooltip carries the not-found text.
                getGlbHistoryRecordIntervalTF().setText("np");
                getGlbHistoryRecordIntervalTF().setEnabled(false);
                getGlbHistoryRecordIntervalTF().setToolTipText(WRONGPARMKEY);
            }

            try
            {
                retObject = parmHandler.getParameter("HISTORYSIZE",
                        UDBParmHandler.Scope.SERVER).getValue();      

                if (retObject instanceof Integer)
                {
                    tmpGlbHis = (Integer) retObject;
                    loaded_glbHisTimeframe = tmpGlbHis.intValue();
                    if (tmpGlbHis.intValue() >= 0)
                    {
                        getGlbHistoryTimeframeTF().setText(tmpGlbHis.toString());
                    }
                }
            }
            catch (Exception e)
            {
                getGlbHistoryTimeframeTF().setText("np");
                getGlbHistoryTimeframeTF().setEnabled(false);
                getGlbHistoryTimeframeTF().setToolTipText(WRONGPARMKEY);
            }
        }
    }

    /**
     * Retrieves global properties for:
     * - History interval
     * - Memory timeframe
     * - Global history
     * - Gateway history
     * - Automatic agent update
     * - Diagnostic trace
     * 
     * Based on the retrieved state appropriate GUI elements 
     * will be enabled or disabled.
     */
    private void getGlbSettingsParameter()
    {
    	// Order matters. The history check box must be read before the gateway parameter, which
    	// consults it to enable the multiplier field. The product is set last so it sees the
    	// multiplier text read just before it.
    	getGlbHistorySettingCBParameter();
    	getGlbHisIntervalTimeframeParameter();
    	getGlbHistoryGatewayInfoParameter();
    	getGlbAgentUpdateParameter();
    	getGlbDiaEnableTraceParameter();
    	setGlbHistoryProduct(getGlbHistoryGatewayInfoMultiTF(), getGlbHistoryGatewayInfTotalLbl());
    }

    /**
     * Reads the WLM statistics and WLM definitions history parameters and sets
     * the respective check boxes and multiplier fields. If a parameter could not
     * be read, its elements are disabled.
     */
    private void getHisWLMParameter() 
    {
        // Option cannot be obtained if object is null
        UDBParmHandler parmHandler = null;
   
        try
        {
            Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
            parmHandler = new UDBParmHandler(currentSub.getSessionPool());
        }
        catch (Exception e)
        {
            // Failed to create the parameter handler
            TraceRouter.printStackTrace(4096, e);
        }

        if (parmHandler != null) 
        {
            try
            {
                // The history parameter is fetched twice, once for its selection and once for its
                // multiplier.
                boolean isSelected = parmHandler.getHistParameter("WLM_STATS").isSelected();
                loaded_hisWLMStatCB = isSelected;
                Integer multiWLMStat = new Integer(parmHandler.getHistParameter("WLM_STATS").getMultiplier());
                loaded_hisWLMStat = multiWLMStat.intValue();

                // A negative multiplier is still kept as the loaded value.
                if (multiWLMStat.intValue() >= 0)
                {
                    getHistWLMStatMultiTF().setText(multiWLMStat.toString());
                }
                else
                { 
                    // Negative multiplier
                    getHisLockConfMultiTF().setText("");
                }
      
                // The selection state drives both the check box and whether the multiplier field
                // can be edited.
                if (isSelected)
                {
                    getHistWLMStatCB().setSelected(true);
                    getHistWLMStatMultiTF().setEnabled(true);
                }
                else
                {
                    getHistWLMStatCB().setSelected(false);
                    getHistWLMStatMultiTF().setEnabled(false);
                }
            }
            catch (Exception e)
            {
                // Parameter could not be found
                getHistWLMStatCB().setEnabled(false);
                // The check box is disabled and the field shows "np" with the not-found tooltip.
                getHistWLMStatMultiTF().setText("np");
                getHistWLMStatMultiTF().setEnabled(false);
                getHistWLMStatMultiTF().setToolTipText(WRONGHISDATAMKEY);
            }          
        }

        // Handled separately from the statistics block, so WLM_DEFINITIONS is read even if
        // WLM_STATS failed.
        if (parmHandler != null) 
        {
            try
            {
                boolean isSelected = parmHandler.getHistParameter("WLM_DEFINITIONS").isSelected();
                loaded_hisWLMDefCB = isSelected;
                Integer multiWLMDef = new Integer(parmHandler.getHistParameter("WLM_DEFINITIONS").getMultiplier());
                loaded_hisWLMDef = multiWLMDef.intValue();
                if (multiWLMDef.intValue() >= 0)
                {
                    getHistWLMDefMultiTF().setText(multiWLMDef.toString());
                }
                else
                {
                    getHisLockConfMultiTF().setText("");
                }

                if (isSelected)
                {
                    getHistWLMDefCB().setSelected(true);
                    getHistWLMDefMultiTF().setEnabled(true);
                }
                else
                {
                    getHistWLMDefCB().setSelected(false);
                    getHistWLMDefMultiTF().setEnabled(false);
                }
            }
            catch (Exception e)
            {
                // Parameter could not be found 
                getHistWLMDefCB().setEnabled(false);
                getHistWLMDefMultiTF().setText("np");
                getHistWLMDefMultiTF().setEnabled(false);
                getHistWLMDefMultiTF().setToolTipText(WRONGHISDATAMKEY);
            } 
         }
    }

    /**
     * This method initializes hisWLMStatTotalLbl	
     * 	
     * @return javax.swing.JLabel 
     */
    
     private JLabel getHisWLMStatTotalLbl()
    {
        if (hisWLMStatTotalLbl == null)
        {
            hisWLMStatTotalLbl = new JLabel();
            hisWLMStatTotalLbl.setName("HistoryWLMStatTotalLbl");
            hisWLMStatTotalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_WLM_STAT_TOTAL);
            // The total label is tied to the WLM statistics multiplier field for accessibility.
            hisWLMStatTotalLbl.setLabelFor(getHistWLMStatMultiTF());

            // Right alignment lines the total labels up in a BoxLayout column, if one is used.
            hisWLMStatTotalLbl.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        }
        return hisWLMStatTotalLbl;
    }

    /**
     * This method initializes hisWLMDefTotalLbl	
     * 	
     * @return javax.swing.JLabel 
     */
    
    private JLabel getHisWLMDefTotalLbl()
    {
        if (hisWLMDefTotalLbl == null)
        {
            hisWLMDefTotalLbl = new JLabel();
            hisWLMDefTotalLbl.setName("HistoryWLMDefTotalLbl");
            hisWLMDefTotalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_WLM_DEF_TOTAL);
            hisWLMDefTotalLbl.setLabelFor(getHistWLMDefMultiTF());

            hisWLMDefTotalLbl.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
        }
        return hisWLMDefTotalLbl;
    }

    /**
     * Enables and disables history settings for Gateway (DB2C_SYSTEM history).
     * 
     * The settings are only read for servers below version V3.2.
     */
    private void getGlbHistoryGatewayInfoParameter()
    {
        // If the handler is null the parameters can not be retrieved
        UDBParmHandler parmHandler = null;
        Subsystem currentSub = null;
        try
        {
            currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
            parmHandler = new UDBParmHandler(currentSub.getSessionPool());        
        }
        catch (Exception e)
        {
            // Failed to create the parameter handler
            TraceRouter.printStackTrace(4096, e);
        }
       
        // The gateway history parameter is read only for servers below V3.2. For newer servers its
        // controls keep their current state. The version check looks the subsystem up in the full
        // list, not the logged-on list.
        if (parmHandler != null && !hasAtLeastServerVersion("V3.2"))
        {
            try
            {
                boolean isGatewaySelected  = parmHandler
                        .getHistParameter("DB2C_SYSTEM",
                                UDBParmHandler.Scope.SERVER).isSelected();
                Integer hisGateMultiplier = new Integer(parmHandler.getHistParameter(
                        "DB2C_SYSTEM", UDBParmHandler.Scope.SERVER).getMultiplier());
                // The loaded values are stored before the widgets are updated. A negative
                // multiplier is stored as read.
                loaded_glbGatewayInfo = isGatewaySelected;
                loaded_glbGatewayInfoMulti = hisGateMultiplier.intValue();
                if (hisGateMultiplier.intValue() >= 0)
                {
                    getGlbHistoryGatewayInfoMultiTF().setText(hisGateMultiplier.toString());
                }
                else
                { 
                    // Negative multiplier
                    getHisGateInfoMultiTF().setText("");
                }
            
                if (isGatewaySelected)
                {
                    getGlbHistoryGatewayInfoCB().setSelected(true);
                    // The multiplier field is enabled only when both the gateway and the global
                    // history check boxes are selected. Otherwise its enabled state is left as it
                    // is.
                    if(getGlbHistorySettingCB().isSelected())
                    {
                        getGlbHistoryGatewayInfoMultiTF().setEnabled(true);
                    }
                }
                else
                {
                    getGlbHistoryGatewayInfoCB().setSelected(false);
                    getGlbHistoryGatewayInfoMultiTF().setEnabled(false);
                }
            }
            catch (Exception e)
            {
                // Parameter could not be found
                getGlbHistoryGatewayInfoCB().setEnabled(false);
                getGlbHistoryGatewayInfoCB().setToolTipText(WRONGHISDATAMKEY);
                getGlbHistoryGatewayInfoMultiTF().setText("np");
                getGlbHistoryGatewayInfoMultiTF().setEnabled(false);              
            }          
        }
    }

    /**
     * Retrieves the current state of the automatic agent update parameter
     * and sets the check box accordingly.
     */
    private void getGlbAgentUpdateParameter()
    {
        // If the handler is null the parameter can not be retrieved
        UDBParmHandler parmHandler = null;
        Object retObject = null;
   
        try
        {
            Subsystem currentSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(elem.getAttribute("name"));
            parmHandler = new UDBParmHandler(currentSub.getSessionPool());
        }
        catch (Exception e)
        {
            // Failed to create the parameter handler
            TraceRouter.printStackTrace(4096, e);
        }

        if (parmHandler != null) 
        {
            try
            {
                retObject = parmHandler.getParameter("AUTOMATIC AGENT UPDATE",
                        UDBParmHandler.Scope.SERVER).getValue();

                // Only a Boolean value is considered, compared to "true" regardless of case. Any
                // other type leaves the check box unchanged and the loaded value false.
                if (retObject instanceof Boolean)
                {              
                    if  ("true".equalsIgnoreCase(retObject.toString()))
                    {              
                        getGlbAgentUpdateCB().setSelected(true);
                        loaded_glbAgentUpdateCB = true;
                     }
                     else
                     {
                         getE2EAgentUpdateCbx().setSelected(false);
                                loaded_glbAgentUpdateCB = false;
                     }
                  }            
            }
            catch (Exception e)
            {
               // Parameter could not be found
               getGlbAgentUpdateCB().setEnabled(false);
               getGlbAgentUpdateCB().setToolTipText(WRONGPARMKEY);
            } 
        }
    }
 
}
