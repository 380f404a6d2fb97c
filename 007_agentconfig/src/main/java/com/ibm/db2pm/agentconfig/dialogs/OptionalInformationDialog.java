package com.ibm.db2pm.agentconfig.dialogs;

import com.ibm.db2pm.agentconfig.frame.NLS;
import com.ibm.db2pm.agentconfig.frame.PersistencySettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Information dialog with a "don't show again" check box. IDs of suppressed messages are kept as
 * one comma-separated, upper-case string under KEY_DONTSHOW in the default persistency settings.
 */
public class OptionalInformationDialog extends JDialog
{
  /**
   * Constants
   */
  private static final String KEY_DONTSHOW  = "info.dontshow";

  /**
   * Members
   */
  private String       m_message = null;
  private String       m_id      = null;

  private JCheckBox    m_checkBox = null;
  private JButton      m_okButton = null;
  private EventHandler m_eventHandler = null;



  /**
   * Shows the information dialog if required
   * @param parentFrame - The parent frame
   * @param title - The dialog title
   * @param message - The message to display
   * @param id - The string identifying this message
   */
  public static void show (Frame parentFrame, String title, String message, String id)
  {
    // All four arguments are required. Nothing is shown when the ID was suppressed earlier;
    // otherwise the modal dialog blocks here until closed.
    if (parentFrame == null || title == null || message == null || id == null)
    {
      throw new IllegalArgumentException("None of the parameters can be null");
    }

    if (!hasIDStored(id))
    {
      //create the dialog object
      OptionalInformationDialog dialog = new OptionalInformationDialog(parentFrame, title, message, id);

      //show dialog
      dialog.setVisible(true);
    }
  }




  /**
   * Checks whether the passed ID has been stored previously
   * @param id - The ID string to check
   * @return true, if the ID exists, or false
   */
  private static boolean hasIDStored(String id)
  {
    //Get string of stored IDs
    String storedIDs = PersistencySettings.getDefaultInstance().getString(KEY_DONTSHOW, "");

    // Stored tokens are only trimmed, while the ID is trimmed and upper-cased. Since setIDStored
    // writes upper case, the check ignores the ID's case: stored "ABC,DEF" matches " def ". An ID
    // containing a comma is split when read back and so never matches. Empty settings give false.
    StringTokenizer tokenizer = new StringTokenizer(storedIDs, ",");

    boolean foundIt = false;

    while (tokenizer.hasMoreTokens() && !foundIt)
    {
      //check whether ID is contained in stored IDs
      foundIt = tokenizer.nextToken().trim().equals(id.trim().toUpperCase());
    }

    return foundIt;
  }




  /**
   * Constructor for the dialog
   * @param parentFrame - The parent frame
   * @param title - The title of the dialog
   * @param message - The message to display
   * @param id - The ID string for the message
   */
  private OptionalInformationDialog(Frame parentFrame, String title, String message, String id)
  {
    super(parentFrame, title);

    //store input parameters
    m_message = message;
    m_id = id;

    //create the components
    initialize();
  }






  /**
   * @see java.awt.Window#dispose()
   */
  public void dispose()
  {
    //Check wheter the dont show again check box was checked
    if (getDontShowCheckbox().isSelected())
    {
      //store the dialog id for future reference
      setIDStored(m_id);
    }

    // OK, Enter on the default button and the window's close box all end here, after the ID has
    // been saved if the check box was ticked.
    super.dispose();
  }




  /**
   * Adds the passed ID to the stored IDs
   * @param id - The ID to store
   */
  private void setIDStored(String id)
  {
    // Appends to the existing list, adding a comma only when the list is not empty. For example,
    // "ABC" plus "def" becomes "ABC,DEF".
    String storedIDs = PersistencySettings.getDefaultInstance().getString(KEY_DONTSHOW, "").trim();

    if (storedIDs.length() > 0)
    {
      storedIDs += ",";
    }

    storedIDs += id.trim().toUpperCase();

    PersistencySettings.getDefaultInstance().setString(KEY_DONTSHOW, storedIDs);
  }





  /**
   * Initializes the GUI components
   */
  private void initialize()
  {
    JPanel mainPanel = new JPanel();


    // 1. Creating the GUI Components
    JPanel centerPanel = new JPanel();
    JPanel messagePanel = new JPanel();
    JPanel buttonPanel = new JPanel();

    JLabel iconLabel = new JLabel();
    JLabel messageLabel = new JLabel();


    // 2. Configuring the GUI Components
    iconLabel.setName("Icon label");
    iconLabel.setText("");
    iconLabel.setIcon(UIManager.getIcon("OptionPane.informationIcon"));
    iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 20, 20));

    messageLabel.setName("Message label");
    messageLabel.setText(m_message);

    messagePanel.setName("Message Panel");
    messagePanel.setLayout(new BorderLayout());
    messagePanel.add(messageLabel, BorderLayout.CENTER);
    messagePanel.add(getDontShowCheckbox(), BorderLayout.SOUTH);

    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 20));
    centerPanel.setName("Center Panel");
    centerPanel.setLayout(new BorderLayout());
    centerPanel.add(iconLabel, BorderLayout.WEST);
    centerPanel.add(messagePanel, BorderLayout.CENTER);

    buttonPanel.setName("Button panel");
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(getOKButton());
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,10));



    // 3. Laying out the GUI Components
    mainPanel.setName("Main panel");
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(iconLabel, BorderLayout.WEST);
    mainPanel.add(messagePanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);


    this.getRootPane().setLayout(new BorderLayout());
    this.getRootPane().add(mainPanel, BorderLayout.CENTER);
    // Enter activates OK from anywhere in the dialog.
    this.getRootPane().setDefaultButton(getOKButton());
    this.pack();
    // Adds 30 pixels of width and 10 of height to the packed size. The dialog cannot be resized
    // afterwards.
    this.setSize(new Dimension((int)this.getSize().getWidth() + 30, (int)this.getSize().getHeight() + 10));
    this.setResizable(false);
    this.setModal(true);

    this.setLocationRelativeTo(getParent());

    // The window listener sends the close box through dispose, so the check box choice is honoured
    // there too.
    addWindowListener(getEventHandler());
  }




  /**
   * Returns the "don't show again" check box
   * @return the component
   */
  private JCheckBox getDontShowCheckbox()
  {
    if (m_checkBox == null)
    {
      m_checkBox = new JCheckBox();

      m_checkBox.setName("Don't show checkbox");
      m_checkBox.setText(NLS.get("OPTINFODLG_DONTSHOWLABEL"));
    }

    return m_checkBox;
  }




  /**
   * Returns the GUI component to display the OK button
   * @return the component
   */
  private JButton getOKButton()
  {
    if (m_okButton == null)
    {
      m_okButton = new JButton();

      m_okButton.setName("OK Button");
      m_okButton.setText(NLS.get("OPTINFODLG_BUTTONOK"));
      m_okButton.setDefaultCapable(true);
      m_okButton.addActionListener(getEventHandler());
    }

    return m_okButton;
  }





  /**
   * Returns the event handler object
   * @return the event handler
   */
  private EventHandler getEventHandler()
  {
    if (m_eventHandler == null)
    {
      m_eventHandler = new EventHandler();
    }

    return m_eventHandler;
  }





  /**
   * Event handler interface class
   */
  private class EventHandler extends WindowAdapter implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      //call dispose method of this object
      OptionalInformationDialog.this.dispose();
    }




    /**
     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(WindowEvent arg0)
    {
      //call dispose method of this object
      OptionalInformationDialog.this.dispose();

      super.windowClosing(arg0);
    }
  }
}
