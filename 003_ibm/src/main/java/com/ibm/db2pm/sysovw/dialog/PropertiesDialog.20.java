package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.IntegerRangeVerifier;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 *  This is the properties dialog for a subsystem.
 *
 */


public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{

	/**
	 *  Element of current Subsystem.
	 */
	private Element elem = null;

	/**
	 *  A collection of numbers, containing the tab number corresponding to
	 *  the server panel, etc.
	 */
	private int	pmServerPanelNumber  			 = 0;
	private int pmHistoryPanelNumber     			 = 0;
	private int pmE2EMonitoringPanelNumber           = 0;
	private int pmDiagnosticPanelNumber  			 = 0;
	private int pmPWHPanelNumber         			 = 0;
	private int pmEventExceptPanelNumber 			 = 0;
	private int pmGlbSettingsNumber		             = 0;
	private int pmPartSetsTab						 = 0;

	/**
	 * Variables for user exit
	 */

	private JLabel          mUserExitDescLabel   = null;
	private JCheckBox       mUserExitCheckBox    = null;
	private JLabel          mUserExitProgScriptLabel = null;
	private JTextField      mUserExitPathTF      = null;
	private JButton         mUserExitTestButton  = null;
	private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
	private KeyEventHandler   aKeyEventHandler   = new KeyEventHandler();

    /**
 	 *  GlobalSettings panel
	*/
	private JPanel 		glbSettingsPnl					        = null;

	/**
	 * History settings Dialog
	 */
	private JCheckBox glbHistorySettingCB					    = null;
	private JTextField glbHistoryRecordIntervalTF		 	    = null;
	private JLabel glbHistoryRecordIntervalLbl				    = null;
	private JLabel glbHistoryInvervalDimLbl					    = null;
	private JLabel glbHistoryTimeframeLbl					    = null;
	private JTextField glbHistoryTimeframeTF				    = null;
	private JLabel glbHistoryTimeframeDimLbl				    = null;
	private JCheckBox glbHistoryGatewayInfoCB				    = null;
	private JTextField glbHistoryGatewayInfoMultiTF			    = null;
	private JLabel glbHistoryGatewayInfTotalLbl				    = null;

	private JCheckBox glbAgentUpdateCB						    = null;

	/**
 	 *  Labels for PWH tab
	*/
	private JLabel pwhSummarizeMultiLbl 	                    = null;
	private JLabel pwhSummarizeResultLbl                        = null;
	private JLabel pwhMMDDYYLbl			    	   	                = null;
    private boolean m_isUserExitTested                          = false;

	/**
	 * Font object for labels.
	 */
	private Font mLabelFont									   = null;

	private JLabel getPwhMMDDYYLbl()
	{
		if ( pwhMMDDYYLbl == null )
		{
			pwhMMDDYYLbl = new JLabel();
			pwhMMDDYYLbl.setText(NLS_SYSOVW_DIALOG.PWHMMDDYY);
		}
		return pwhMMDDYYLbl;
	}

	private JLabel getPwhSummarizeMultiLbl()
	{
		if(pwhSummarizeMultiLbl == null)
		{
			pwhSummarizeMultiLbl = new JLabel();
			pwhSummarizeMultiLbl.setText("* 15 = ");
		}
		return pwhSummarizeMultiLbl;
	}

	private JLabel getPwhSummarizeResultLbl()
	{
		if(pwhSummarizeResultLbl == null)
		{
			pwhSummarizeResultLbl = new JLabel();
			pwhSummarizeResultLbl.setText("12345");
		}
		return pwhSummarizeResultLbl;
	}

	/**
	 *  Enables or disables the tabs of the main pane.
	 */
	private void displayTabs(boolean display)
	{
        // All tab indices start at 0 and must be assigned before this is called. An unassigned
        // index toggles tab 0 instead. The global settings and partition sets tabs are toggled
        // only for V3 servers.
        if (isV3Server())
        {
		   getMainPane().setEnabledAt(pmServerPanelNumber, display);
		   getMainPane().setEnabledAt(pmGlbSettingsNumber, display);
		   getMainPane().setEnabledAt(pmDiagnosticPanelNumber, display);
		   getMainPane().setEnabledAt(pmHistoryPanelNumber, display);
		   getMainPane().setEnabledAt(pmE2EMonitoringPanelNumber, display);
		   getMainPane().setEnabledAt(pmPWHPanelNumber,display);
		   getMainPane().setEnabledAt(pmEventExceptPanelNumber,display);
		   getMainPane().setEnabledAt(pmPartSetsTab, display);
        }
        else
        {
		   getMainPane().setEnabledAt(pmServerPanelNumber, display);
		   getMainPane().setEnabledAt(pmDiagnosticPanelNumber, display);
		   getMainPane().setEnabledAt(pmHistoryPanelNumber, display);
		   getMainPane().setEnabledAt(pmE2EMonitoringPanelNumber, display);
		   getMainPane().setEnabledAt(pmPWHPanelNumber,display);
		   getMainPane().setEnabledAt(pmEventExceptPanelNumber,display);
    	}
	}
	
	private void onUserExitTestButton()
	{
		// The button stays disabled until the second pass finishes, so a test cannot be started
		// twice at once. The flag is set before the outcome is known, so it also records tests
		// that fail.
		getUserExitTestButton().setEnabled(false);
		m_isUserExitTested = true;
		// The field values are read here on the event thread, before the worker starts, so the
		// background pass never touches Swing components.
		final String sysName = this.elem.getAttribute("name");
		final boolean userExit = getUserExitCheckBox().isSelected();
		final String path = getUserExitPathTF().getText();
		
		// First pass runs in the background and writes the parameters, second pass updates the GUI on the EDT
		new Thread()
		{
			private final byte UPDATE_TABLE = 1;
			private final byte UPDATE_GUI   = 2;
			private byte update = UPDATE_TABLE;
			private Exception ex = null;
			
      @Override
      public void run()
      {
      	if(update==UPDATE_TABLE)
      	{
      		Subsystem sys = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(sysName);
            UDBParmHandler ph = new UDBParmHandler(sys.getSessionPool());
  	  		try
  			{
  	  			ph.getParameter("EXCP_USER_EXIT").setBooleanValue(userExit);
  	  			ph.getParameter("EXCP_USER_EXIT_PATH").setStringValue(path);
  	  			ph.getParameter("EXCP_USER_EXIT_TEST").setBooleanValue(true);
  			}
  			catch(HostConnectionException hce)
  			{
  				ex = hce;
  			}
  			
  			// The state must change before invokeLater. Otherwise the queued run would repeat the
  			// table writes on the event thread.
  			update = UPDATE_GUI;
  			SwingUtilities.invokeLater(this);
        	return;
      	}
      	if(update==UPDATE_GUI)
      	{
	      	if(ex!=null)
	      	{
	      		handleExceptionPublic(ex);
	      	}
	      	else
	      	{
	      		new MessageBox(PropertiesDialog.this).showMessageBox(3643,1);
	      	}
	      	// The button is re-enabled only when the user exit is still selected and a path is
	      	// present. This matches the condition under which a test makes sense.
	      	if(getUserExitCheckBox().isSelected()&&getUserExitPathTF().getDocument().getLength()>0)
	      	{
	      		getUserExitTestButton().setEnabled(true);
	      	}
			return;
      	}
      }
	}.start();
	}
	
	private JCheckBox getUserExitCheckBox()
	{
		if(mUserExitCheckBox==null)
		{
			mUserExitCheckBox = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLE_USER_EXIT);
			mUserExitCheckBox.setEnabled(false);
			if(isV3Server())
			  mUserExitCheckBox.setName("eventexceptionprocesspnl_v3_fields");
			else
		      mUserExitCheckBox.setName("excp_enable_user_exit_chb");
			mUserExitCheckBox.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.ENABLE_USER_EXIT);
			mUserExitCheckBox.addItemListener(aLocalEventHandler);
			mUserExitCheckBox.addKeyListener(aKeyEventHandler);
		}
		return mUserExitCheckBox;
	}
	  
	
    private JLabel getUserExitDescLabel()
	{
		if(mUserExitDescLabel==null)
		{
			mUserExitDescLabel = new JLabel(NLS_SYSOVW_DIALOG.SPECIFY_THE_SETTINGS_FOR_UE);
			mUserExitDescLabel.setEnabled(false);
			mUserExitDescLabel.setName(NLS_SYSOVW_DIALOG.SPECIFY_THE_SETTINGS_FOR_UE);
			mUserExitDescLabel.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.SPECIFY_THE_SETTINGS_FOR_UE);
		}
		return mUserExitDescLabel;
	}
	
	private JTextField getUserExitPathTF()
	{
		if(mUserExitPathTF==null)
		{
			mUserExitPathTF = new JTextField(20);
			// V3 servers give the field a name it shares with the check box. Older servers get a
			// field-specific name.
			if(isV3Server())
			   mUserExitPathTF.setName("eventexceptionprocesspnl_v3_fields");
			else
			   mUserExitPathTF.setName("excp_user_exit_path_tf");
			// Only the height is forced to 25. The width still comes from the 20-column
			// constructor. Both preferred and minimum sizes are set, so the layout cannot shrink
			// the field below that height.
			Dimension d = mUserExitPathTF.getPreferredSize();
			d.height = 25;
			mUserExitPathTF.setPreferredSize(d);
			d = mUserExitPathTF.getMinimumSize();
			d.height = 25;
			mUserExitPathTF.setMinimumSize(d);
			mUserExitPathTF.setEnabled(false);
			mUserExitPathTF.getAccessibleContext().setAccessibleDescription(NLS_SYSOVW_DIALOG.PROGRAM_SCRIPT);
			// Input in the path is limited to 255 characters.
			new LengthInputVerifier(255).setTextField(mUserExitPathTF);
			// The document listener lets the handler react to every text change, for example to
			// enable the test button when a path is entered.
			mUserExitPathTF.getDocument().addDocumentListener(aLocalEventHandler);
			getUserExitProgScriptLabel().setLabelFor(mUserExitPathTF);
			mUserExitPathTF.addKeyListener(aKeyEventHandler);
		}
		return mUserExitPathTF;
	}
	
	private JLabel getUserExitProgScriptLabel()
	{
		if(mUserExitProgScriptLabel==null)
		{
			mUserExitProgScriptLabel = new JLabel(NLS_SYSOVW_DIALOG.PROGRAM_SCRIPT);
			mUserExitProgScriptLabel.setEnabled(false);
			mUserExitProgScriptLabel.setName(NLS_SYSOVW_DIALOG.PROGRAM_SCRIPT);
			mUserExitProgScriptLabel.getAccessibleContext().setAccessibleName(NLS_SYSOVW_DIALOG.PROGRAM_SCRIPT);
		}
		
		return mUserExitProgScriptLabel;
	}
	
	private JButton getUserExitTestButton()
	{
		if(mUserExitTestButton==null)
		{	
			mUserExitTestButton = new JButton(NLS_SYSOVW_DIALOG.TEST);
			mUserExitTestButton.setName("excp_user_exit_test_button");
			mUserExitTestButton.setEnabled(false);
			mUserExitTestButton.getAccessibleContext().setAccessibleDescription(NLS_SYSOVW_DIALOG.TEST_USER_EXIT);
			mUserExitTestButton.addActionListener(aLocalEventHandler);
			mUserExitTestButton.addKeyListener(aKeyEventHandler);
		}
		return mUserExitTestButton;
	}



	/**
	 * Builds the global settings panel with the history, agent and diagnostic blocks.
	 */
	private JPanel getGlbSettingsPanel()
	{
		if (this.glbSettingsPnl == null)
		{
		    this.glbSettingsPnl = new JPanel();
		    this.glbSettingsPnl.setName("glbSettingsPnl");
		    // The left-aligned FlowLayout wrapper keeps the inner grid at its preferred size
		    // instead of stretching it across the tab.
		    this.glbSettingsPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

		    JPanel global_dummyPnl = new JPanel();
		    global_dummyPnl.setLayout(new GridBagLayout());
            GridBagConstraints constItem = new GridBagConstraints();
	        constItem.anchor = GridBagConstraints.WEST;
        	// gridwidth is set again further down to 3, and that later value is the one in effect
        	// for the header.
        	constItem.gridwidth = 1;
            constItem.fill =GridBagConstraints.HORIZONTAL;
            constItem.gridx = 0;
	        constItem.gridy =0;
	        constItem.insets = new Insets(10,10,0,10);  //top,left,bottom,right
      	    constItem.gridwidth = 3;

            // A read-only, non-focusable, transparent text area acts as a label that can wrap long
            // header text. It is sized to the history panel's preferred size so the wrapping has a
            // width to work with.
            JTextArea general_header = new JTextArea();
            general_header.setName("GlbSettingsHeader");
            general_header.setEditable(false);
            general_header.setFocusable(false);
            general_header.setText(NLS_SYSOVW_DIALOG.HEADER_GLBSETTINGS);
            general_header.setOpaque(false);
            general_header.setWrapStyleWord(true);
            general_header.setLineWrap(true);
            general_header.setFont(mLabelFont);
            general_header.setSize(getGlbHistorySettingPanel().getPreferredSize()  );

            global_dummyPnl.add(general_header,constItem);

            // constItem is reused for every row, so insets and gridwidth carry over until they are
            // changed. Row 2 keeps the 10,10,0,10 insets, and gridwidth 2 stays in effect from row
            // 2 through the last row.
            constItem.gridx = 0;
	        constItem.gridy =1;
	        constItem.insets = new Insets(10,10,0,10);  //top,left,bottom,right
      	    constItem.gridwidth = 3;
            String label = NLS_SYSOVW_DIALOG.HISTORY_BLOCK_HEADER;
            JLabel historyHeader = new JLabel();
            Font fnt = FontManager.getInstance().getFont(Font.DIALOG,Font.BOLD,historyHeader.getFont().getSize());
        	historyHeader.setFont(fnt);
        	historyHeader.setText(label);

            global_dummyPnl.add(historyHeader, constItem);

            constItem.gridx=0;
            constItem.gridy=2;
            constItem.gridwidth = 2;

            global_dummyPnl.add(this.getGlbHistorySettingCB(), constItem);

            constItem.gridx = 0;
	        constItem.gridy =3;
            constItem.insets = new Insets(3,10,0,10);  //top,left,bottom,right
            global_dummyPnl.add(this.getGlbHistorySettingPanel(), constItem);

            constItem.gridx = 0;
	        constItem.gridy =4;
            constItem.insets = new Insets(10,10,0,0);  //top,left,bottom,right
            global_dummyPnl.add(this.getGlbAgentPanel(), constItem);

            constItem.gridx = 0;
	        // Computed from the previous row, so this places the diagnostic panel at row 5.
	        constItem.gridy  = constItem.gridy +1;
            constItem.insets = new Insets(10,10,0,0);  //top,left,bottom,right
            global_dummyPnl.add(this.getGlbDiagPanel(), constItem);

            this.glbSettingsPnl.add(global_dummyPnl );
            this.glbSettingsPnl.addKeyListener(aKeyEventHandler);
		}
		return this.glbSettingsPnl;
	}
	
	/**
	 * History Settings dialog methods
	 *
	 */

	private JCheckBox getGlbHistorySettingCB()
	{
		if (this.glbHistorySettingCB == null)
		{

		    // History starts selected, while gateway information and agent update start
		    // unselected.
		    this.glbHistorySettingCB = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLEHISTORY, true);
		    this.glbHistorySettingCB.setName("glbsettingspnl_fields");
		    this.glbHistorySettingCB.setMnemonic(KeyEvent.VK_H);
		    this.glbHistorySettingCB.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_TOOLTIP);
		    this.glbHistorySettingCB.addKeyListener(aKeyEventHandler);
		    this.glbHistorySettingCB.addActionListener(aLocalEventHandler);
		    // The action command lets the shared handler tell this check box apart from the
		    // gateway check box, which uses "DB2C_SYSTEM".
		    this.glbHistorySettingCB.setActionCommand("GLBENABLEHISTORY");
		    this.glbHistorySettingCB.addItemListener(this.aLocalEventHandler);
		}
		return this.glbHistorySettingCB;
	}


	private JLabel getGlbHistoryRecordIntervalLbl()
	{
		if (this.glbHistoryRecordIntervalLbl == null)
		{
			this.glbHistoryRecordIntervalLbl = new JLabel();
			this.glbHistoryRecordIntervalLbl.setName("glbhistoryIntervalLbl");
			this.glbHistoryRecordIntervalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_RECORDINGINT);
			this.glbHistoryRecordIntervalLbl.setDisplayedMnemonic(KeyEvent.VK_R);
			this.glbHistoryRecordIntervalLbl.setEnabled(true);
			// setLabelFor links the label's mnemonic R to the interval field, so Alt+R moves focus
			// there. Calling the getter here also creates the field if needed.
			this.glbHistoryRecordIntervalLbl.setLabelFor(this.getGlbHistoryRecordIntervalTF());

		}
		return this.glbHistoryRecordIntervalLbl;
	}

	private JTextField getGlbHistoryRecordIntervalTF()
	{
		if (this.glbHistoryRecordIntervalTF == null)
		{
			this.glbHistoryRecordIntervalTF = new JTextField();
			this.glbHistoryRecordIntervalTF.setName("GLB_HISINTERVAL");
		    this.glbHistoryRecordIntervalTF.setText("");
		    this.glbHistoryRecordIntervalTF.setHorizontalAlignment(JTextField.RIGHT);
		    this.glbHistoryRecordIntervalTF.setPreferredSize(new Dimension(75, 25));
		    this.glbHistoryRecordIntervalTF.setMinimumSize(new Dimension(75, 25));
		    this.glbHistoryRecordIntervalTF.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_INTERVAL_TOOLTIP);
		    this.glbHistoryRecordIntervalTF.addKeyListener(this.aKeyEventHandler);
		    // The recording interval is in seconds and limited to 1..86400, which is at most one
		    // day (24 * 60 * 60).
		    new IntegerRangeVerifier(1, 86400).setTextField(this.glbHistoryRecordIntervalTF);
	        this.glbHistoryRecordIntervalTF.getAccessibleContext().setAccessibleDescription(this.glbHistoryRecordIntervalTF.getToolTipText()); // accessibility
		}
		return this.glbHistoryRecordIntervalTF;
	}

	private JLabel getGlbHistoryIntervalDimLbl()
	{
		if (this.glbHistoryInvervalDimLbl == null)
		{
			this.glbHistoryInvervalDimLbl = new JLabel();
			this.glbHistoryInvervalDimLbl.setName ( "glbHistoryIntervalDimLbl");
			this.glbHistoryInvervalDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_SECOND);
		}
		return this.glbHistoryInvervalDimLbl;
	}

	private JLabel getGlbHistoryTimeFrameLbl()
	{
		if (this.glbHistoryTimeframeLbl == null)
		{
			this.glbHistoryTimeframeLbl = new JLabel();
			this.glbHistoryTimeframeLbl.setName("historySizeLbl");
			this.glbHistoryTimeframeLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE);
			this.glbHistoryTimeframeLbl.setDisplayedMnemonic(KeyEvent.VK_T);
			// Mnemonic T moves focus to the timeframe field, which is created here if needed.
			this.glbHistoryTimeframeLbl.setLabelFor(this.getGlbHistoryTimeframeTF());

		}
		return this.glbHistoryTimeframeLbl;
	}

	private JTextField getGlbHistoryTimeframeTF()
	{
		if (this.glbHistoryTimeframeTF == null)
		{
			this.glbHistoryTimeframeTF = new JTextField();
			this.glbHistoryTimeframeTF.setName("glbsettingspnl_fields");
			this.glbHistoryTimeframeTF.setText("");
			this.glbHistoryTimeframeTF.setHorizontalAlignment(JTextField.RIGHT);
			this.glbHistoryTimeframeTF.setPreferredSize(new Dimension(75, 25));
			this.glbHistoryTimeframeTF.setMinimumSize(new Dimension(75, 25));
			this.glbHistoryTimeframeTF.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE_TOOLTIP);
			this.glbHistoryTimeframeTF.addKeyListener(this.aKeyEventHandler);
	        // Only positive values are accepted. The upper bound is simply the largest int, so any
	        // positive int passes.
	        new IntegerRangeVerifier(1, Integer.MAX_VALUE).setTextField(this.glbHistoryTimeframeTF);
	        this.glbHistoryTimeframeTF.getAccessibleContext().setAccessibleDescription(this.glbHistoryTimeframeTF.getToolTipText()); // accessibility
		}
		return this.glbHistoryTimeframeTF;
	}

	private JLabel getGlbHistoryTimeframeDimLbl()
	{
		if (this.glbHistoryTimeframeDimLbl == null)
		{
			this.glbHistoryTimeframeDimLbl = new JLabel();
			this.glbHistoryTimeframeDimLbl.setName("glbHistoryTiemframeDimLbl");
			this.glbHistoryTimeframeDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_HOURS);
		}
		return this.glbHistoryTimeframeDimLbl;
	}

	private JCheckBox getGlbHistoryGatewayInfoCB()
	{
		if (this.glbHistoryGatewayInfoCB == null)
		{
			this.glbHistoryGatewayInfoCB = new JCheckBox(NLS_SYSOVW_DIALOG.GATEWAYINFO, false);
			this.glbHistoryGatewayInfoCB.setName("glbsettingspnl_fields");
			this.glbHistoryGatewayInfoCB.setMnemonic(KeyEvent.VK_G);
			this.glbHistoryGatewayInfoCB.setToolTipText(NLS_SYSOVW_DIALOG.HISGATE_TOOLTIP);
			this.glbHistoryGatewayInfoCB.addKeyListener(aKeyEventHandler);
			this.glbHistoryGatewayInfoCB.addActionListener(aLocalEventHandler);
			this.glbHistoryGatewayInfoCB.addItemListener(this.aLocalEventHandler);
			this.glbHistoryGatewayInfoCB.setActionCommand("DB2C_SYSTEM");

		}
		return this.glbHistoryGatewayInfoCB;
	}

	private JTextField getGlbHistoryGatewayInfoMultiTF()
	{
		if ( this.glbHistoryGatewayInfoMultiTF == null)
		{
			this.glbHistoryGatewayInfoMultiTF = new JTextField();
			this.glbHistoryGatewayInfoMultiTF.setName("HisGateMultiTF_v3");
			this.glbHistoryGatewayInfoMultiTF.setText("");
			this.glbHistoryGatewayInfoMultiTF.setHorizontalAlignment(JTextField.RIGHT);
			this.glbHistoryGatewayInfoMultiTF.setPreferredSize(new Dimension(75, 25));
			this.glbHistoryGatewayInfoMultiTF.setMinimumSize(new Dimension(75, 25));
			this.glbHistoryGatewayInfoMultiTF.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
			this.glbHistoryGatewayInfoMultiTF.addKeyListener(this.aKeyEventHandler);
			// The multiplier has the same 1..Integer.MAX_VALUE range as the timeframe.
			new IntegerRangeVerifier(1, Integer.MAX_VALUE).setTextField(this.glbHistoryGatewayInfoMultiTF);
		    this.glbHistoryGatewayInfoMultiTF.getAccessibleContext().setAccessibleDescription(this.glbHistoryGatewayInfoMultiTF.getToolTipText()); // accessibility
		}
		return this.glbHistoryGatewayInfoMultiTF;
	}

	private JLabel getGlbHistoryGatewayInfTotalLbl()
	{
		if (this.glbHistoryGatewayInfTotalLbl == null)
		{
			this.glbHistoryGatewayInfTotalLbl = new JLabel();
			this.glbHistoryGatewayInfTotalLbl.setName("GlbHistoryGatewayInformationTotalLbl");
			this.glbHistoryGatewayInfTotalLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_GATEWAY_TOTAL);
			this.glbHistoryGatewayInfTotalLbl.setAlignmentX(1.0F);
		}
		return this.glbHistoryGatewayInfTotalLbl;
	}



	private JCheckBox getGlbAgentUpdateCB()
	{
		if (this.glbAgentUpdateCB == null)
		{
			this.glbAgentUpdateCB = new JCheckBox(NLS_SYSOVW_DIALOG.E2EAUTOAGENTUP_CHECKBOX, false);
			this.glbAgentUpdateCB.setName("glbsettingspnl_fields");
			this.glbAgentUpdateCB.setMnemonic(KeyEvent.VK_A);
			this.glbAgentUpdateCB.setToolTipText(NLS_SYSOVW_DIALOG.E2EAGENTUPDATE_TOOLTIP);
			this.glbAgentUpdateCB.addKeyListener(aKeyEventHandler);
		}
		return this.glbAgentUpdateCB;
	}

}
