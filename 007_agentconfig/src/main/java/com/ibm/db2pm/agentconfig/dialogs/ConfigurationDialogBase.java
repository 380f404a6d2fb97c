package com.ibm.db2pm.agentconfig.dialogs;

import com.ibm.db2pm.agentconfig.frame.NLS;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is the base class for the configuration dialogs.
 */
abstract class ConfigurationDialogBase extends JDialog {

	/**
	 * Action command for the OK button.
	 */
	protected static final String CMD_OK = "cmd.ok";

	/**
	 * Action command for the CANCEL button.
	 */
	protected static final String CMD_CANCEL = "cmd.cancel";

	/**
	 * Action command for the HELP button.
	 */
	protected static final String CMD_HELP = "cmd.help";

	/**
	 * Panel that contains the bottom buttons and the status label.
	 */
	private JPanel m_bottomPanel = null;

	/**
	 * Label for the status message.
	 */
	private JLabel m_statusLabel = null;

	/**
	 * The OK button.
	 */
	private JButton m_okButton = null;

	/**
	 * The CANCEL button.
	 */
	private JButton m_cancelButton = null;

	/**
	 * The HELP button.
	 */
	protected JButton m_helpButton = null;

	/**
	 * The ID for this dialog to get the help for displaying.
	 */
	protected String m_helpID = null;

	/**
	 * Creates an instance of this class.
	 * @param owner Frame of the parent window, if knowing.
	 */
	public ConfigurationDialogBase(Frame owner) {
		// Subclasses call initialize() from their own constructor after super(owner) returns.
		// Their field initializers, such as a null event handler, run only after this constructor,
		// so anything built from here would be reset.
		super(owner);
	}

	/**
	 * Set the ID of this dialog to get the help for.
	 * @param helpID
	 */
	protected void setHelpID(String helpID) {

		// The ID is ignored while the help button does not exist yet, so call this only after
		// initialize() has built the bottom panel. The help button stays disabled until a non-null
		// ID arrives.
		if (helpID!=null && m_helpButton!=null) {

			this.m_helpID = helpID;
			m_helpButton.setEnabled(true);
		}
	}

	/**
	 * Initialise this instance to set the right size and set the main panel and the button panel.
	 */
	protected void initialize() {

		JPanel contentPane;

		contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(getMainPanel(), BorderLayout.CENTER);
		contentPane.add(getBottomPanel(), BorderLayout.SOUTH);
		this.setContentPane(contentPane);
		this.setResizable(false);
		this.setModal(true);
		// Closing through the title bar only disposes the dialog, with the same effect as CANCEL.
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				dispose();
			}
		});
		this.pack();
		// Adds padding beyond the packed preferred size; for example, a packed 300 x 200 dialog
		// becomes 330 x 220. The dialog cannot be resized afterwards.
		this.setSize(this.getWidth() + 30, this.getHeight() + 20);
		// Enter triggers OK, which stays disabled until a subclass enables it.
		getOKButton().setDefaultCapable(true);
		getRootPane().setDefaultButton(getOKButton());
		// Lets F1 on a focused button open the help through the event handler.
		addKeyListener();
	}

	/**
	 * Create the button panel.
	 */
	protected JPanel getBottomPanel() {

		JPanel panel;
		JPanel buttonBorderPanel;

		if (m_bottomPanel==null) {
			buttonBorderPanel = new JPanel();
			buttonBorderPanel.setName("Button panel");
			buttonBorderPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonBorderPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 10, 10));
			buttonBorderPanel.add(getOKButton());
			buttonBorderPanel.add(getCancelButton());
			buttonBorderPanel.add(getHelpButton());
			panel = new JPanel();
			panel.setName("Down panel");
			panel.setLayout(new BorderLayout());
			panel.add(buttonBorderPanel, BorderLayout.NORTH);
			panel.add(getStatusLabel(), BorderLayout.SOUTH);
			m_bottomPanel = panel;
		}
		return m_bottomPanel;
	}

	/**
	 * Create the Button.
	 */
	protected JButton getOKButton() {

		JButton button;

		if (m_okButton==null) {
			button = new JButton();
			button.setName("OK Button");
			button.setText(NLS.get("DLGBASE_BUTTONOK"));
			button.setActionCommand(CMD_OK);
			// The base never enables OK; each subclass decides when OK becomes usable.
			button.setEnabled(false);
			button.addActionListener(getEventHandler());
			m_okButton = button;
		}
		return m_okButton;
	}

	/**
	 * Create the Button.
	 */
	protected JButton getCancelButton() {

		JButton button;

		if (m_cancelButton==null) {
			button = new JButton();
			button.setName("Cancel button");
			button.setText(NLS.get("DLGBASE_BUTTONCANCEL"));
			button.setActionCommand(CMD_CANCEL);
			button.addActionListener(getEventHandler());
			m_cancelButton = button;
		}
		return m_cancelButton;
	}

	/**
	 * Create the Button.
	 */
	protected JButton getHelpButton() {

		JButton button;

		if (m_helpButton==null) {
			button = new JButton();
			button.setName("Help button");
			button.setText(NLS.get("DLGBASE_BUTTONHELP"));
			button.setEnabled(false);
			button.setActionCommand(CMD_HELP);
			button.addActionListener(getEventHandler());
			m_helpButton = button;
		}
		
		return m_helpButton;
	}

	/**
	 * Create the status label.
	 */
	protected JLabel getStatusLabel() {

		JLabel label;

		if (m_statusLabel==null) {
			label = new JLabel();
			label.setName("Status label");
			// A single space keeps the label's height, so a later status message does not change
			// the layout that pack() measured.
			label.setText(" ");
			label.setBorder(BorderFactory.createEmptyBorder(0, 30, 10, 0));
			label.setForeground(Color.red);
			m_statusLabel = label;
		}
		return m_statusLabel;
	}

	/**
	 * Add the key listeners to the buttons.
	 */
	private void addKeyListener() {

		getOKButton().addKeyListener(getEventHandler());
		getCancelButton().addKeyListener(getEventHandler());
		getHelpButton().addKeyListener(getEventHandler());
	}

	/**
	 * @return an instance of the inner class EventHandler.
	 */
	protected abstract EventHandler getEventHandler();

	/**
	 * @return the main panel.
	 */
	protected abstract JPanel getMainPanel();

	/**
	 * Inner class to handle all events of this dialog.
	 */
	protected abstract class EventHandler extends WindowAdapter implements ActionListener, ContentChangeListener, KeyListener {

		/**
		 * Whenever a button is clicked this method is called to handle the appropriate event.
		 */
		public void actionPerformed(ActionEvent e) {

			String action;

			action = e.getActionCommand();
			// OK is not handled here. Subclasses intercept CMD_OK and pass all other commands on
			// to this method.
			if (CMD_CANCEL.equals(action))
				dispose();
			else if (CMD_HELP.equals(action))
				onHelp();
		}

		/**
		 * The content of a text field has been changed.
		 */
		public void contentChanged(JTextField source) {

			/**
			 * The default implementation does nothing.
			 */
		}

		/**
		 * This method disposes this instance of configuration dialog.
		 */
		public void windowClosing(WindowEvent e) {

			dispose();
		}

		/**
		 * This method shows the help when F1 is pressed.
		 */
		public void keyPressed(KeyEvent e) {

			// Only F1 reacts; all other keys are ignored.
			if (e.getKeyCode()==KeyEvent.VK_F1)
				onHelp();
		}

		/**
		 * This method does nothing, but this method must be overiden.
		 */
		public void keyReleased(KeyEvent e) {

		}

		/**
		 * This method does nothing, but this method must be overiden.
		 */
		public void keyTyped(KeyEvent e) {

		}

		/**
		 * Process the HELP button, Show the JavaHelp for the current
		 * Page of Online-Help.
		 **/
		protected void onHelp() {

			try {
				// The page ID gets a fixed prefix, so "DLG_DISABLE_GATEWAY" is looked up as
				// "agentgui_DLG_DISABLE_GATEWAY".
				JavaHelp.getHelp("agentgui_"+m_helpID);
			}
			catch(Throwable t) {
				// Any Throwable ends up here. The help button is disabled so the failing lookup is
				// not repeated from the button, although F1 still calls this method.
				ErrorMessageDialog errorDlg;

				// 'Error'
				// 'The java help file could not be found'
				errorDlg = new ErrorMessageDialog(null, NLS.get("DLGBASE_HELPERRTITLE"), NLS.get("DLGBASE_HELPERRTEXT"), t);
				m_helpButton.setEnabled(false);
				errorDlg.show();
			}
		}

	}

}
