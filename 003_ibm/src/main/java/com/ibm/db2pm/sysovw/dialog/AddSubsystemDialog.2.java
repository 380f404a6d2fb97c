package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

/*
 * The dialog allows the user to add a new subsystem:
 * a z/OS subsystem, a multiplatform system (V2 or V3) or a gateway.
 */
public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG{

	// For status win size
	private int m_statusX = 0;
	private int m_statusY = 0;
	private final int m_statusWidth;
	private final int m_statusHeight;
	private final AnimatedLabel m_theWheels;
	private final StatusWin m_statusWin;

	// Tabbed Pane index
	protected int m_pmServerPanelNumber = 0;
	protected int m_pwhPanelNumber = 0;
	protected int m_gatewayConfigPanelNumber = 0;
	
	protected int m_centralSrvPanel_Server_Number = 0;
	protected int m_centralSrvPanel_Instance_Number = 0;

	// this: panel / dialog elements
	private JTabbedPane m_tabbedPane = null;
	private V2MPServerPanelTab m_v2mpServerPanelTab = null;
	private V2MPInstancesPanelTab m_v2mpInstancesPanelTab = null;

	protected String m_dcVersion = null;
	protected String m_db2Version = null;
	protected String m_zOSLocation = null;
	protected String m_userID = null;
	protected int m_nbSessions = 0;
	protected String m_crdStatus = null;
	protected String m_operatingSystem = null;
	
	/** Complete cataloged nodes list */
	private List<CatalogedNode> m_completeCatalog = null;

	/** Currently selected subsystem in the FirstPanelTab panel */
	protected String m_selectedSubsystem = null;
	
	/** v3 or v2? */
	private boolean m_isMPv3 = false;

	
    /**
     * Local event handler
     */
	@SuppressWarnings("synthetic-access")
    private class LocalEventHandler implements ActionListener, ChangeListener {

    	
    	/**
    	 * NewMPSysRB actionPerformed
    	 */
    	private void actionPerformedNewMPSysRB(boolean isV3) {

    		m_selectedSubsystem = "uwo";
    		
    		// Remove tabs
    		while (getTabbedPane().getTabCount() > 1) {
    			getTabbedPane().removeTabAt(getTabbedPane().getTabCount() - 1);
    		}

    		// The catalog is fetched only once and reused for later switches between V2 and V3.
    		if (m_completeCatalog == null) {
	    		// Get the catalog infos
	    		try {
					m_completeCatalog = UtilityCollection.getCatalogExt();
				} catch (HostConnectionException e) {
					handleExceptionPublic(e);
					cancelDialog();
				}
    		}
    		// The server and instance panels are disposed only when the version changes; choosing
    		// the same version again keeps them.
    		if (m_isMPv3 != isV3) {
    			// Panel switch
	    		m_isMPv3 = isV3;
	    		if (m_v2mpServerPanelTab!=null)
	    			m_v2mpServerPanelTab.dispose();
	    		if (m_v2mpInstancesPanelTab!=null)
	    			m_v2mpInstancesPanelTab.dispose();
    		}
    		
			// The index is taken before the insert, so each tab goes to the end. After the removal
			// loop this gives server tab 1 and instance tab 2.
			m_centralSrvPanel_Server_Number = getTabbedPane().getTabCount();
			getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.CENTRALSRV_SERVER_TAB,
					null, getV2MPServerPanelTab(), null, m_centralSrvPanel_Server_Number);
			m_centralSrvPanel_Instance_Number = getTabbedPane().getTabCount();
			getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.CENTRALSRV_INSTANCE_TAB,
					null, getV2MPInstancesPanelTab(), null, m_centralSrvPanel_Instance_Number);
			
			// Tab states are refreshed for whichever tab is selected now that the tab set has
			// changed.
			setTabPanelState(getTabbedPane().getSelectedIndex());

    	}
    	
    	/**
    	 * NewGatewayRB actionPerformed
    	 */
    	private void actionPerformedNewGatewayRB() {
    		
    		m_selectedSubsystem = "gateway";
    		
    		// Remove tabs
    		while (getTabbedPane().getTabCount() > 1) {
    			getTabbedPane().removeTabAt(getTabbedPane().getTabCount() - 1);
    		}
    		// Same as for MP: the gateway tab is appended right after the first tab.
    		m_gatewayConfigPanelNumber = getTabbedPane().getTabCount();
    		getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.GATEWAYCONFIG_TAB,
    				null, getGatewaysPanelTab(), null, m_gatewayConfigPanelNumber);

    		setTabPanelState(getTabbedPane().getSelectedIndex());
    		
    		for (int ii=getTabbedPane().getSelectedIndex()+2; ii<getTabbedPane().getTabCount(); ii++) {
    			getTabbedPane().setEnabledAt(ii, false);
    		}
    		
    	}
    	
    	/**
    	 * logonDialog for actionPerformed
    	 * 
    	 * @param logonDlg
    	 */
    	private void actionPerformedLogonDialog(LogonDialog logonDlg) {
    		HashMap dci = logonDlg.getDataSourceInformation();
    		HashMap dsgInfo = logonDlg.getDSGInformation();
    		Subsystem logonSubsystem = logonDlg.getSubsystem();

			FirstPanelTab firstPanelTab = getFirstPanelTab();
			// For z/OS and gateway the logon must have returned data source information; MP
			// systems go on without it.
			if (!firstPanelTab.im_newMPv2SysRB.isSelected() &&
					!firstPanelTab.im_newMPv3SysRB.isSelected() && dci == null) {
				return;
			}
			
			// In demo mode fixed values are used and no host data is read.
			if (isDemoMode()) {
				m_dcVersion = "V7";
				m_db2Version = "V7";
				m_operatingSystem = NLS_SYSOVW_DIALOG.UNKNOWN;
				m_crdStatus = NLS_SYSOVW_DIALOG.NOTAPPLIC;
			} else if (firstPanelTab.im_newZosSysRB.isSelected() &&
				logonSubsystem.isZOS()) {
				// The fields are filled only after a successful logon; otherwise they keep their
				// previous values.
				if (logonDlg.isLogonSuccessfull()) {
					m_dcVersion = (String) dci.get("DATA SOURCE VERSION");
					m_db2Version = (String) dci.get("DB2 VERSION");
					m_zOSLocation = (String) dci.get("LOCATION");
					m_userID = logonSubsystem.getUserID();
					ZosDB2SubsystemPanelTab tab = getZosDB2SubsystemPanelTab();
					tab.getGroupField().setText((String) dci.get("GROUP NAME"));

					if (dsgInfo!=null) {
						tab.getMemberField().setText((String) dsgInfo.get("MEMBER"));
						tab.getMVSSystField().setText((String) dsgInfo.get("SYSTEM NAME"));
					}

					int i = 0;
					ArrayList crdInfoTab = (ArrayList) dci.get("CRD INFORMATION");
					for (; crdInfoTab != null && i < crdInfoTab.size(); i++) {
						HashMap crdInfo = (HashMap) crdInfoTab.get(i);
						// The user ID is compared ignoring case, and the first matching CRD entry
						// wins. If no entry matches, m_crdStatus keeps its previous value.
						if (((String) crdInfo.get("USERID")).equalsIgnoreCase(m_userID)) {
							String status = (String) crdInfo.get("STATUS");
							m_crdStatus = status;
							break;
						}
					}
					ArrayList userInfoTab = (ArrayList) dci.get("USER INFORMATION");
					for (; i < userInfoTab.size(); i++) {
						HashMap userInfo = (HashMap) userInfoTab.get(i);
						if (((String) userInfo.get("USERID")).equalsIgnoreCase(m_userID)) {
							// The session count is the sum of TCP/IP and APPC sessions. The loop
							// does not break, so the last matching entry wins.
							m_nbSessions = ((Integer) userInfo.get("TCPIP SESSIONS")).intValue() + ((Integer) userInfo.get("APPC SESSIONS")).intValue();
						}
					}
					
					m_operatingSystem = (String) dci.get("OPERATING SYSTEM");
					// Say bye-bye
					logonDlg.getSubsystem().logoffOrDisconnect(true);
				}
			} else if (firstPanelTab.im_newGatewayRB.isSelected() && logonDlg.isLogonSuccessfull()) {
				if (logonSubsystem.isUWO()) {
					retrieveInfoGatewayOnUWO(logonSubsystem);
				} else if (logonSubsystem.isZOS()) {
					retrieveInfoGatewayOnZOS(logonSubsystem);
				}
				// Say bye-bye
				logonSubsystem.logoffOrDisconnect(true);
			} else if (firstPanelTab.im_newMPv2SysRB.isSelected() ||
					firstPanelTab.im_newMPv3SysRB.isSelected()) {
				// Wait dialog
				m_theWheels.startTurning();
				m_statusWin.setShowStatus(true);
				Rectangle ob = getOwner().getBounds();
				// Center the status window on the owner. For example, an owner at x=100 with width
				// 800 and a status window 200 wide gives 100 + 400 - 100 = 400.
				m_statusX = ob.x + ob.width / 2 - m_statusWin.getWidth() / 2;
				m_statusY = ob.y + ob.height / 2 - m_statusWin.getHeight() / 2;
				m_statusWin.setBounds(m_statusX, m_statusY, m_statusWidth, m_statusHeight);
				// The status window runs on its own thread so it keeps animating while
				// fillNewCentralServerList below blocks this one.
				Thread t = new Thread(m_statusWin);
				t.start();
				
				// The password char array is turned into a String here for the central server
				// lookup.
				fillNewCentralServerList(logonDlg.getUserField().getText(), String.valueOf(logonDlg.getPasswordField().getPassword()));
				
			}

    	}

    }

    /**
     * Retrieve information from DC Ping.
     */
    private class retrieveInfoFromDC extends Thread {

    	String im_host;
    	String im_port;
    	boolean im_running = false;
    	
    	public retrieveInfoFromDC(final String host, final String port) {
    		this.im_host = host;
    		this.im_port = port;
		}
    	
    	@Override
    	public void run() {

    		final Properties reply;

    		// im_running is true for the whole ping and logon sequence and is reset at the end of
    		// run.
    		im_running = true;
    		// The dialog stays disabled during the ping and the logon it may open, and is
    		// re-enabled after either outcome.
    		setEnabled(false);
    		m_theWheels.startTurning();
    		m_statusWin.setShowStatus(true);
    		Rectangle ob = getOwner().getBounds();
    		m_statusX = ob.x + ob.width / 2 - m_statusWin.getWidth() / 2;
    		m_statusY = ob.y + ob.height / 2 - m_statusWin.getHeight() / 2;
    		m_statusWin.setBounds(m_statusX, m_statusY, m_statusWidth, m_statusHeight);
    		Thread t = new Thread(m_statusWin);
    		t.start();

    		// The ping target is given as "host:port".
    		reply = UtilityCollection.ping(im_host + ":" + im_port);
    		if (reply != null) {
    			TraceRouter.println(
    				4096,
    				4,
    				"AddSubsystem Ping: Rs = 0x" + Integer.toHexString(((Integer) reply.get("RS")).intValue()) + ", Rc = 0x"
    						+ Integer.toHexString(((Integer) reply.get("RC")).intValue()));
    		} else {
    			TraceRouter.println(
    				4096,
    				4,
    				"AddSubsystem Ping, reply is null.");
    		}

    		// The ping counts as successful only when both RS and RC are zero; a null reply is
    		// treated as failure.
    		if (reply != null && ((Integer) reply.get("RS")).intValue() == 0 && ((Integer) reply.get("RC")).intValue() == 0) {

    			ZosDB2SubsystemPanelTab tab = getZosDB2SubsystemPanelTab();
    			tab.getSubsysNameField().setText(reply.getProperty("DBNAME"));
    			tab.getDBAliasField().setText(reply.getProperty("DBNAME"));
    			// A new ping result clears any PWH alias left from an earlier server.
    			getZosPwhPanelTab().getPWHDBAliasField().setText("");

    			// With a DBNAME from the ping, the alias field stays enabled but read-only, so it
    			// keeps the server-provided name.
    			if (reply.getProperty("DBNAME")!=null) {
    				tab.getDBAliasField().setEnabled(true);
    				tab.getDBAliasField().setEditable(false);
    			}

    			getOKButton().setEnabled(true);
    			
    			// Now call logon, etc.
    			openLogonDialog(true);

    		} else {
    			MessageBox msgBox = new MessageBox(AddSubsystemDialog.this);
    			String[] params = new String[1];
    			// The message takes one parameter, passed here as an empty string.
    			params[0] = "";
    			msgBox.setThreadLess(true);
    			msgBox.showMessageBox(
    				3601,
    				params);

    		}

    		m_theWheels.stopTurning();
    		m_statusWin.setShowStatus(false);
    		setEnabled(true);
    		
    		im_running = false;
    	}
    	
    }

    /**
     *  Local KeyEventHandler
     */
	private class KeyEventHandler implements KeyListener {

    	/**
    	 * Handles key pressed events
    	 */
    	@SuppressWarnings("synthetic-access")
		public void keyPressed(KeyEvent e) {

    		if ( e.getSource() == m_tabbedPane && e.getKeyCode() == KeyEvent.VK_F1) {
    			Component originator = getTabbedPane().getSelectedComponent();
    			// The help ID is the dialog name, '_' and the name of the selected tab component.
    			String helpID = getName() + '_' + originator.getName();		
    			try {
             JavaHelp.getHelpFromModal(AddSubsystemDialog.this, helpID);
    			} catch (Exception exception) {
    				handleException(exception);
    			}
    		} else {
    			// Every key other than F1 on the tabbed pane goes to the dialog's own key
    			// handling.
    			AddSubsystemDialog.this.keyPressed(e);
    		}

    	}

    	public void keyReleased(KeyEvent e) {
    	}

    	public void keyTyped(KeyEvent e) {

    		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
    			// A focused button takes priority: OK (if enabled), then Cancel, then Help.
    			if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
	    			doOKAction();
	    		} else if (getCancelButton().hasFocus()) {
	    			dispose();
	    		} else if (getHelpButton().hasFocus()) {
	    			getPanelHelp();
				} else {
					if(getOKButton().isEnabled() &&
							(getTabbedPane().getSelectedIndex() == m_pwhPanelNumber ||
	    					getTabbedPane().getSelectedIndex() == m_pmServerPanelNumber ||
	    					getTabbedPane().getSelectedIndex() == m_gatewayConfigPanelNumber)) {
						doOKAction();
					}
				}
    		} else {
				// Any other typed key re-evaluates the state of the selected tab.
				setTabPanelState(getTabbedPane().getSelectedIndex());
    		}

    	}

    }

    /**
     * Focus handler that fills the DB alias from the subsystem name
     * and resets the caret of the port field
     */
    private class FocusEventHandler extends FocusAdapter {


    	/**
    	 * Copies the subsystem name to an empty DB alias field and puts the
    	 * caret of the port field to the first position
    	 */
    	@Override
    	@SuppressWarnings("synthetic-access")
		public void focusGained(FocusEvent e) {
    		
    		ZosDB2SubsystemPanelTab tab = getZosDB2SubsystemPanelTab();
    		// The alias is filled only when it is blank and the subsystem name is not blank (after
    		// trimming), so an alias the user typed is never overwritten. The name is copied
    		// untrimmed.
    		if ((tab.getDBAliasField().getText()==null || tab.getDBAliasField().getText().trim().length()==0) &&
    				tab.getSubsysNameField().getText()!=null && tab.getSubsysNameField().getText().trim().length()>0) {
    			tab.getDBAliasField().setText(tab.getSubsysNameField().getText());
    			getOKButton().setEnabled(true);
    		}
    		
			// Port field: clear the selection and put the caret at the start
			if (e.getSource().equals(getZosTcpipPanelTab().getPortField())) {
				// Start and end both at 0 clear any selection and put the caret at the beginning.
				getZosTcpipPanelTab().getPortField().setSelectionStart(0);
				getZosTcpipPanelTab().getPortField().setSelectionEnd(0);
			}

    	}

    }

    /**
     * Itemlistener used when clicked RB or CB
     */
    private class ItemEventHandler implements ItemListener {

		/**
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		@SuppressWarnings("synthetic-access")
		public void itemStateChanged(ItemEvent e) {

			GatewaysPanelTab gtwyTab = getGatewaysPanelTab();
			if (getFirstPanelTab().im_newGatewayRB.isSelected()) {
	    		// Index 0 of the DB alias list does not count as a choice; Retrieve is enabled
	    		// only for a later entry.
	    		gtwyTab.getRetrieveButton_Gate().setEnabled((gtwyTab.getGateDbAliasField().getSelectedIndex() > 0));
    		}
	    	if (gtwyTab.getGateNameField().getSelectedIndex()>0) {
	    		// Picking a gateway name (index above 0) overwrites the alias with that name.
	    		gtwyTab.getGateAliasField().setText((String)gtwyTab.getGateNameField().getSelectedItem());
	    	}

	    	// The OK button follows checkFields on every item change, both enabling and disabling
	    	// it.
	    	if (checkFields()) {
	    		getOKButton().setEnabled(true);
	    	} else {
	    		getOKButton().setEnabled(false);
	    	}
	    	
		}

    }

    /**
     * Cell renderer for JTextField values; empty values get a red border.
     */
    private class ValueCellRenderer extends CommonTableCellRenderer {

		/** for serialization */
		private static final long serialVersionUID = -3175761307919121831L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (comp instanceof JLabel) {
				final JLabel display = (JLabel)comp;
				// The row height only grows, up to the tallest label rendered, and is never
				// reduced here.
				if (display.getPreferredSize().getHeight() > table.getRowHeight()) {
					table.setRowHeight((int)display.getPreferredSize().getHeight());
				}
				if (value instanceof JTextField) {
					display.setText(((JTextField)value).getText());
				}
			}

			return comp;
		}
    	
		@Override
		public void setValue(final Object value) {
			if (value instanceof JTextField) {
				final JTextField myField = (JTextField)value;
				// An empty JTextField value is marked with a red border.
				if (myField.getText().length() == 0) {
					this.setBorder(BorderFactory.createLineBorder(Color.red));
				}
				this.setText(myField.getText());
			} else {
				super.setValue(value);
			}
		}
		
    }

    /**
     * Cell renderer for alias values; empty cells of the V2-MP instances
     * table get a red border.
     */
    private class AliasCellRenderer extends CommonTableCellRenderer {

		/** for serialization */
		private static final long serialVersionUID = 4786322707581474831L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (comp instanceof JLabel) {
				final JLabel display = (JLabel)comp;
				if (display.getPreferredSize().getHeight() > table.getRowHeight()) {
					table.setRowHeight((int)display.getPreferredSize().getHeight());
				}
				if (value instanceof JTextField) {
					display.setText(((JTextField)value).getText());
				}
				// The red border for empty cells applies only to the V2-MP instance table.
				if (table.equals(getV2MPInstancesPanelTab().im_instanceTable)
						&& display.getText().length() == 0) {
					display.setBorder(BorderFactory.createLineBorder(Color.red));
				}
			}

			return comp;
		}
    	
    }
    
}
