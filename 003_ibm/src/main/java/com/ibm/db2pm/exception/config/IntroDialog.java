/*
 * Shows a modal intro dialog with an information icon, an HTML message and a "don't show again"
 * checkbox, unless a stored flag suppresses it. The constructor builds the layout through lazily
 * created getters that share one EventHandler. Clicking OK, closing the window or activating any
 * hyperlink calls dispose(). A link whose description is "thresholdset.predefined" first sets the
 * return value to RETURN_PREDEFINED. dispose() stores false under the same keys that show() reads
 * when the checkbox is ticked, and callers read getReturnValue() after the modal show returns.
 */
package com.ibm.db2pm.exception.config;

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
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class IntroDialog extends PMDialog {

  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";  
  
  /**
   * Values of m_return; it stays RETURN_NOTHING unless the predefined hyperlink is activated
   * before the dialog closes.
   */
  public static final int RETURN_NOTHING          = 0;
  public static final int RETURN_PREDEFINED       = 1;
  
  /**
   * Module and instance keys of the stored show flag; show() reads and dispose() writes this same
   * pair.
   */
  private static final String MODULE_NAME = "EXCEPTIONMAIN";
  private static final String INSTANCE_NAME = "SHOWINTRODIALOG";  
  
  protected static ResourceBundle resNLSB1    = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  protected int m_return = RETURN_NOTHING;
  private JPanel m_centerPanel = null;
  private JPanel m_buttonPanel = null;
  private JPanel m_iconPanel = null;
  private JEditorPane m_editorPane = null;
  private JCheckBox m_checkBox = null;
  private JButton m_okButton = null;
  private EventHandler m_eventHandler = null;
  
  private class EventHandler extends WindowAdapter implements HyperlinkListener, ActionListener {

    /*
    javax.swing.event.HyperlinkListener
    */
    public void hyperlinkUpdate(HyperlinkEvent evt) {
      
      // Only ACTIVATED events count, so hovering over a link (ENTERED/EXITED) does not close the
      // dialog; the null check guards the equals call below.
      if (evt != null && evt.getDescription() != null && evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        if (evt.getDescription().equals("thresholdset.predefined")) {
          m_return = RETURN_PREDEFINED;
        }
        // Any activated link closes the dialog, but only the predefined one changes the return
        // value; other links leave RETURN_NOTHING.
        dispose();
      }  
    }

    /*
    java.awt.event.ActionListener
    */
    public void actionPerformed(ActionEvent evt) {
      dispose();
    }

    /*
    java.awt.event.WindowListener
    */
    public void windowClosing(WindowEvent evt) {
      // Needed because the default close operation is DO_NOTHING_ON_CLOSE; going through dispose()
      // here also stores the checkbox state.
      dispose();
    }    
  }

  /**
   * This constructor creates and initializes the intro dialog.
   * 
   * @param parent The parent window
   */
  public IntroDialog(JFrame parent) {
  	
    super(parent);    
    // Initialize dialog    
    init();

  }
  
  /*
  java.awt.Component
  */
  public void show()
  {
    // A missing entry (null) or true shows the dialog; only a stored false suppresses it, in which
    // case show() returns at once and m_return stays RETURN_NOTHING.
    Boolean show = (Boolean)PersistenceHandler.getPersistentObject(MODULE_NAME, INSTANCE_NAME);
    if (show == null || show.booleanValue() == true)
      super.show();
  }

  /*
  javax.swing.JDialog
  */
  public void dispose() {    
    
    // The flag is written only when the box is ticked, so an unticked box leaves any earlier
    // stored value alone; persistence errors are swallowed so the dialog still closes.
    if (getCheckBox().isSelected()) {      
      try {        
        Boolean show = new Boolean(false);
        PersistenceHandler.setPersistentObject(MODULE_NAME, INSTANCE_NAME, show);
      } catch (Throwable e) {}
    }    
    super.dispose();
  }  

  public int getReturnValue() {
    return m_return;
  }

  private void init() {    
    
    JPanel contentPane = null;
    
      setModal(true);
      // Set title
      setTitle(resNLSB1.getString("X_THS_INTROTITLE"));
      contentPane = new JPanel();
      contentPane.setName("Content pane");
      contentPane.setLayout(new BorderLayout());      
      contentPane.add(getIconPanel(), BorderLayout.WEST);
      contentPane.add(getCenterPanel(), BorderLayout.CENTER);
      contentPane.add(getButtonPanel(), BorderLayout.SOUTH);      
      setContentPane(contentPane);
      pack();
      // Grows the packed height by 30% and keeps the width, e.g. a packed 400x200 becomes 400x260.
      setSize((int)getSize().getWidth(), (int)(getSize().getHeight() * 1.3));
      setLocationRelativeTo(getParent());              
      // With this, the window close button does nothing by itself; the listener added next handles
      // windowClosing by calling dispose().
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      addWindowListener(getEventHandler());
  }

  /**
   * One shared handler serves as the window, hyperlink and action listener, so every close path
   * goes through the same dispose().
   */
  private EventHandler getEventHandler() {

    if (m_eventHandler == null) {
      m_eventHandler = new EventHandler();
    }
    return m_eventHandler;
  }
  
  private JPanel getCenterPanel() {
    
    if (m_centerPanel == null) {
      m_centerPanel = new JPanel();
      m_centerPanel.setName("Main panel");
      m_centerPanel.setLayout(new BorderLayout());
      m_centerPanel.add(getEditorPane(), BorderLayout.CENTER);
      m_centerPanel.add(getCheckBox(), BorderLayout.SOUTH);
    }
    return m_centerPanel;
  }
  
  private JPanel getIconPanel() {
    
    if (m_iconPanel == null) {
      // Takes the look-and-feel information icon; if the look and feel has none, the label stays
      // empty.
      Icon icon = UIManager.getIcon("OptionPane.informationIcon");
      JLabel label = new JLabel();
      label.setName("Icon label");
      if (icon != null) {
        label.setIcon(icon);
      }      
      m_iconPanel = new JPanel();
      m_iconPanel.setName("Icon panel");
      m_iconPanel.add(label);
      m_iconPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
    }
    return m_iconPanel;    
  }
  
  private JEditorPane getEditorPane() {
    
    if (m_editorPane == null) {
      String text = resNLSB1.getString("X_THS_INTROMESSAGE");      
      m_editorPane = new JEditorPane();
      m_editorPane.setName("Message information");
      m_editorPane.setEditable(false);
      // The message resource is rendered as HTML, so its links raise the hyperlink events handled
      // by EventHandler.
      m_editorPane.setContentType("text/html");
      m_editorPane.setOpaque(false);
      m_editorPane.setText(text);
      m_editorPane.setBorder(BorderFactory.createEmptyBorder(15, 0, 10, 15));
      m_editorPane.addHyperlinkListener(getEventHandler());
    }
    return m_editorPane;    
  }
  
  private JCheckBox getCheckBox() {
    
    if (m_checkBox == null) {
      m_checkBox = new JCheckBox();
      m_checkBox.setName("Dont show again checkbox");
      m_checkBox.setText(resNLSB1.getString("GRAPH_INTRODONTSHOW"));
      // Starts unticked each time the dialog is built.
      m_checkBox.setSelected(false);
    }
    return m_checkBox;    
  }
  
  private JPanel getButtonPanel() {
    
    if (m_buttonPanel == null) {
      m_buttonPanel = new JPanel();
      m_buttonPanel.setName("Button holding panel");
      m_buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      m_buttonPanel.add(getOKButton());
      m_buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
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
