/*
 * Shows a modal introduction dialog with an HTML message, a "don't show again" check box and an OK
 * button, and reports which link the user chose. The dialog only appears while the persisted flag
 * for SYSTEMHEALTH/SHOWINTRODIALOG is missing or true. The OK button, the window close box and
 * activated links all end in dispose(), which stores false for that flag when the box is ticked.
 * Because the dialog is modal, callers read getReturnValue() after show() returns.
 */
package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class IntroDialog extends PMDialog
{
	/**
	 * A close by OK, by the close box or by a link with any other description leaves
	 * RETURN_NOTHING.
	 */
	public static final int RETURN_NOTHING = 0;               
	public static final int RETURN_NEW = 1;
	public static final int RETURN_PREDEFINED = 2;

	private static final String MODULE_NAME = "SYSTEMHEALTH";      
	private static final String INSTANCE_NAME = "SHOWINTRODIALOG";

	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private JPanel m_centerPanel = null;
	private JPanel m_buttonPanel = null;
	private JPanel m_iconPanel = null;
	private JEditorPane m_editorPane = null;
	private JCheckBox m_checkBox = null;
	private JButton m_okButton = null;
	private EventHandler m_eventHandler = null;
	protected int m_return = RETURN_NOTHING;

	/**
	 * A single shared instance handles window, hyperlink and button events.
	 */
	private class EventHandler extends WindowAdapter implements HyperlinkListener, ActionListener {
		public void hyperlinkUpdate(HyperlinkEvent evt) {
			// Only ACTIVATED events act, so hovering over a link neither sets a result nor closes
			// the dialog.
			if (evt != null && evt.getDescription() != null) 
				if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					if (evt.getDescription().equals("dataview.new")) {
						m_return = RETURN_NEW;
					}
					else if (evt.getDescription().equals("dataview.predefined")) {
						m_return = RETURN_PREDEFINED;
					}
					// Any activated link closes the dialog, including one whose description
					// matches neither case.
					dispose();
				}
		}

		public void actionPerformed(ActionEvent evt) {
			dispose();
		}
		
		public void windowClosing(WindowEvent evt) {
			dispose();
		}
	}
	
	public IntroDialog(JFrame parent) {
		super(parent);
		initialize();
	}

	/**
	 * When the stored flag is false, show() returns at once without displaying anything, so
	 * m_return stays RETURN_NOTHING.
	 */
	public void show()	{ 
		Boolean show = (Boolean)PersistenceHandler.getPersistentObject(MODULE_NAME,INSTANCE_NAME);
		 
		if (show == null || show.booleanValue())
			super.show(); 
	}

	/**
	 * Every close path ends here, so the check box is honoured however the dialog is left. A
	 * failure to persist the flag is swallowed so that the window still closes.
	 */
	public void dispose() {
		if (getCheckBox().isSelected())
			try {
				Boolean show = new Boolean(false);
				PersistenceHandler.setPersistentObject(MODULE_NAME,INSTANCE_NAME,show);
			}
			catch (Throwable e) {}
			
		super.dispose();
	}

	public int getReturnValue() {
		return m_return;
	}

	private void initialize() {
		JPanel contentPane = null;
		// Modality makes show() block until dispose(), so m_return is already set when the caller
		// resumes.
		setModal(true);                                    
		setTitle(resNLSB1.getString("GRAPH_INTROTITLE")); 
			
	    contentPane = new JPanel();
		contentPane.setName("Content pane");
	    contentPane.setLayout(new BorderLayout() );
		contentPane.add(getIconPanel(), BorderLayout.WEST );
		contentPane.add(getCenterPanel(), BorderLayout.CENTER );
		contentPane.add(getButtonPanel(), BorderLayout.SOUTH );

		setContentPane(contentPane);	
		pack();
		// Pack first, then add 30% height. For example, a packed 400x200 dialog becomes 400x260,
		// with the cast truncating any fraction.
		setSize((int)(getSize().getWidth()), (int)(getSize().getHeight()*1.3)); 
		setLocationRelativeTo(getParent());
		// The close box is routed through windowClosing to dispose(), keeping the same checkbox
		// persistence as the OK button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(getEventHandler());
	}

	private EventHandler getEventHandler() {
		if (m_eventHandler == null)
			m_eventHandler = new EventHandler();
		return m_eventHandler;
	}

	private JPanel getCenterPanel() {
		if ( m_centerPanel == null) {
			m_centerPanel = new JPanel();
			m_centerPanel.setName("Main panel");
			m_centerPanel.setLayout(new BorderLayout() );
			m_centerPanel.add(getEditorPane(), BorderLayout.CENTER);
			m_centerPanel.add(getCheckBox(), BorderLayout.SOUTH);
		}
		return m_centerPanel;
	}

	private JPanel getIconPanel() {
		if (m_iconPanel == null) {
			Icon icon = UIManager.getIcon("OptionPane.informationIcon");
			
			JLabel label = new JLabel();
			label.setName("Icon label");
			
			if (icon != null)
				label.setIcon(icon);
	
			m_iconPanel = new JPanel();
			m_iconPanel.setName("Icon panel");				
			m_iconPanel.add(label);
			m_iconPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,0));
		}
		return m_iconPanel;
	}

	private JEditorPane getEditorPane() {
		if (m_editorPane == null) {
			String text = resNLSB1.getString("GRAPH_INTROMESSAGE"); 

			// insert a break behind the first link
			int idx = text.toUpperCase().indexOf("</A>");
			
			m_editorPane = new JEditorPane();
			m_editorPane.setName("Message information");
			m_editorPane.setEditable(false);
			m_editorPane.setContentType("text/html");
			m_editorPane.setOpaque(false);
			if (idx != -1) {
				// idx+4 skips the four-character tag. For example, "<a href=x>Go</a> more" gives
				// idx 12, so the text becomes "<a href=x>Go</a>" + "<BR>" + " more".
				text = new StringBuilder(text.substring(0, idx+4)).append("<BR>").append(text.substring(idx+4)).toString();
			}
			m_editorPane.setText(text);
			m_editorPane.setBorder(BorderFactory.createEmptyBorder(15,0,10,15));
			m_editorPane.addHyperlinkListener(getEventHandler());				
		}
		return m_editorPane;
	}

	private JCheckBox getCheckBox() {
		if (m_checkBox == null) {
			m_checkBox = new JCheckBox();
			m_checkBox.setName("Dont show again checkbox");
			
			m_checkBox.setText(resNLSB1.getString("GRAPH_INTRODONTSHOW"));
			// The box starts unticked, so the flag is written only when the user ticks it.
			m_checkBox.setSelected(false);			
		}
		return m_checkBox;
	}
	
	private JPanel getButtonPanel() {
		if (m_buttonPanel == null) {
			m_buttonPanel = new JPanel();
			m_buttonPanel.setName("Button holding panel");				
			m_buttonPanel.setLayout( new FlowLayout(FlowLayout.RIGHT));
			m_buttonPanel.add(getOKButton());
			m_buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));			
		}
		return m_buttonPanel;
	}
	
	private JButton getOKButton() {
		if (m_okButton == null) {
			m_okButton = new JButton();
			m_okButton.setName("OK Button");
			m_okButton.setText(resNLSB1.getString("GRAPH_INTROOK"));
			m_okButton.addActionListener(getEventHandler());
		}
		return m_okButton;
	}
}
