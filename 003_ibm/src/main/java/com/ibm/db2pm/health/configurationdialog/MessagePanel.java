package com.ibm.db2pm.health.configurationdialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/*
 * The MessagePanel panel class for messages. This class provides basically a centered non-editable text field.
 */
class MessagePanel extends JPanel
{
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  // The field with the message

  private JTextField txtMessage = null;

  /**
   * Instantiates a new message panel with an empty message.
   */
  protected MessagePanel()
  {
    // A null message leaves the field empty.
    this(null);
  }

  /**
   * Instantiates a new message panel with an initial message.
   */
  protected MessagePanel(String strMessage)
  {
    // This is safe before initialize because getMessageField creates the field on first use.
    setMessage(strMessage);
    initialize();
  }

  /**
   * Getter for message string.
   * @return the message
   */
  public String getMessage()
  {
    return getMessageField().getText();
  }

  /**
   * Getter for message field.
   * @return the message field
   */
  private JTextField getMessageField()
  {
    if (txtMessage == null)
    {
      Color backGroundColor = UIManager.getColor("Label.background");
      Color foreGroundColor = UIManager.getColor("Label.foreground");

      txtMessage = new JTextField();
      txtMessage.setName("txtMessage");
      // Disabled so the text cannot be edited. The disabled text colour below keeps it in label
      // colours instead of greyed out.
      txtMessage.setEnabled(false);
      txtMessage.setBackground(backGroundColor);
      txtMessage.setForeground(foreGroundColor);
      txtMessage.setDisabledTextColor(foreGroundColor);
      txtMessage.setHorizontalAlignment(JTextField.CENTER);
      // With no border and label colours, the field reads like a centred label.
      txtMessage.setBorder(BorderFactory.createEmptyBorder());
    }

    return txtMessage;
  }

  /**
   * Initialize the panel
   */
  private void initialize()
  {
    setLayout(new BorderLayout());
    add(getMessageField(), BorderLayout.CENTER);
  }

  public void setMessage(String strMessage)
  {
    getMessageField().setText(strMessage);
  }
}
