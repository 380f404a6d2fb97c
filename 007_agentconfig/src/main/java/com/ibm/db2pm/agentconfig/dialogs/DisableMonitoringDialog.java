package com.ibm.db2pm.agentconfig.dialogs;

import com.ibm.db2pm.agentconfig.frame.ConfigFrame;
import com.ibm.db2pm.agentconfig.frame.NLS;
import com.ibm.db2pm.agentconfig.model.AgentModelException;
import com.ibm.db2pm.agentconfig.model.MonitoredGateway;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is a dialog window that informs the user about the impact of a 
 * disabling of a specific gateway.
 */
public class DisableMonitoringDialog extends ConfigurationDialogBase {

	/**
	 * The gateway to disable.
	 */
	protected MonitoredGateway m_gateway = null;

	/**
	 * Object to handle the events of this instance.
	 */
	private ConfigurationDialogBase.EventHandler m_eventHandler = null;

	/**
	 * Creates an instance of this class. This is a modal dialog that is
	 * closed either by an OK button click or a CANCEL button click.
	 * 
	 * @param owner I.e. the parent window.
	 * @param gateway The gateway to disable.
	 */
	public DisableMonitoringDialog(JFrame owner, MonitoredGateway gateway) {

		super(owner);
		if (gateway==null)
			throw new IllegalArgumentException("The gateway parameter can't be null");
		// The gateway must be stored before initialize(), which reads its name for the title.
		this.m_gateway = gateway;
		initialize();
	}

	/**
	 * Initialise this instance to set the right size and set the main panel and the button panel.
	 */
	protected void initialize() {

		// super.initialize() creates the buttons, so setHelpID and enabling OK must come after it.
		super.initialize();
		setTitle(
			MessageFormat.format(
				NLS.get("DISMONDLG_TITLE"), 
				m_gateway.getName() 
			)
		);
		setLocationRelativeTo(getOwner());
		setHelpID("DLG_DISABLE_GATEWAY");
		// Confirming needs no input, so OK is enabled at once instead of staying disabled as the
		// base leaves it.
		getOKButton().setEnabled(true);
	}

	/**
	 * @return an instance of the inner class EventHandler.
	 */
	protected ConfigurationDialogBase.EventHandler getEventHandler() {

		// One handler is created lazily and shared, because the base asks for it while building
		// the buttons.
		if (m_eventHandler==null)
			m_eventHandler = new DialogEventHandler();
		return m_eventHandler;
	}

	/**
	 * @return the main panel of this dialog.
	 */
	protected JPanel getMainPanel() {

		JLabel label;
		JPanel inputPanel;
		JPanel inputBorderPanel;
		JPanel panel;

		inputPanel = null;

		inputPanel = new JPanel();
		inputPanel.setName("Input panel");
		inputPanel.setLayout(new GridLayout(3,2,5,5));

		// 'Border panel for input'
		panel = new JPanel();
		panel.setName("Border panel for input");
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		panel.add(inputPanel);
		inputBorderPanel = panel;

		// 'Main panel'
		panel = new JPanel();
		panel.setName("Main panel");
		panel.setLayout(new BorderLayout());

		// 'Header label'
		label = new JLabel();
		label.setName("Header label");
		label.setText(NLS.get("DISMONDLG_HEADING"));
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 20, 10));
		panel.add(label, BorderLayout.NORTH);
		panel.add(inputBorderPanel, BorderLayout.CENTER);

		return panel;
	}

	/**
	 * Inner class to handle all events of this dialog.
	 */
	private class DialogEventHandler extends ConfigurationDialogBase.EventHandler {

		/**
		 * Creates an instance of this class.
		 */
		private DialogEventHandler() {
			super();
		}
	
		/**
		 * This method will be called each time when a button was pressed
		 * in this dialog.
		 * @param e Event variable that contains which button was pressed.
		 */
		public void actionPerformed(ActionEvent e) {

			if (CMD_OK.equals(e.getActionCommand())) {
				try {
					// The dialog closes only when disable() succeeds; after an AgentModelException
					// it stays open.
					m_gateway.disable();
					dispose();
				}
				catch(AgentModelException ex) {

					// The exception is reported only when the parent is a ConfigFrame; otherwise
					// nothing is shown.
					if (getParent() != null && getParent() instanceof ConfigFrame){
						((ConfigFrame)getParent()).handleExceptionPublic(ex);
					}
				}
			}
			else
				super.actionPerformed(e);
		}
	}

}
