package com.ibm.db2pm.db2commands;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JRootPane;

/**
 * A class to create a JButton which provides a feature to handle
 * the cursor-enter-hit inside a dialog-window.
 */

/*****************************************************************************/

public class DefaultButton extends JButton
{


  /**
   * Creates a default (nothing is set) JButton
   */
  public DefaultButton()
  {
    super();
  }



  /**
   * Creates a JButton with the given text
   */
  public DefaultButton(String text)
  {
    super(text);
  }



  /**
   * Creates a JButton with the given text and icon
   */
  public DefaultButton(String text, Icon icon)
  {
    super(text, icon);
  }



  /**
   * Creates a JButton with the given text and makes it the
   * default button of the given root pane
   */
  public DefaultButton(String text, JRootPane rootPane)
  {
    super(text);
    // rootPane must not be null. Once this is the default button, Enter anywhere in that root pane
    // clicks it.
    rootPane.setDefaultButton(this);
  }



  /**
   * Creates a JButton with the given icon
   */
  public DefaultButton(Icon icon)
  {
    super(icon);
  }
}
