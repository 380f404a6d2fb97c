/*
 * Paints image buttons whose border shows only while they hold keyboard focus. Each constructor
 * calls initialize() to switch on focus and border painting. Every repaint then decides the border
 * in paintComponent, so a focus change that triggers a repaint updates the border.
 */
package com.ibm.db2pm.services.swing.button;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * This button class provides painting of image buttons with a flat LnF
 * border for the focus owner that is thick enough for people that have
 * visual impairments.
 */
public class AccessibleImageButton extends JButton
{
  private static final String COPYRIGHT =
    new String("Licensed Materials - Property of Contoso\n"+                             //$NON-NLS-1$
               "5724-F89\n"+                                                             //$NON-NLS-1$
               "5724-F90\n"+                                                             //$NON-NLS-1$
               "5655-J49\n"+                                                             //$NON-NLS-1$
               "5655-J50\n"+                                                             //$NON-NLS-1$
               "5697-H82\n\n"+                                                           //$NON-NLS-1$
               "(C) Copyright Contoso Ltd. 1985, 2009.\n");                              //$NON-NLS-1$

  /**
   * One border instance is looked up once, when the class loads, and every button shares it.
   */
  private static final Border FOCUS_BORDER =
    AccessibilityHelper.getFocusBorderFor(AccessibleImageButton.class);

  static {
    if (COPYRIGHT != COPYRIGHT)
      System.out.println(COPYRIGHT);
  }

  public AccessibleImageButton()
  {
    super();
    initialize();
  }

  public AccessibleImageButton(Icon icon)
  {
    super(icon);
    initialize();
  }

  public AccessibleImageButton(String text, Icon icon)
  {
    super(text, icon);
    initialize();
  }

  private void initialize()
  {
    // Turning focus painting on here makes the isFocusPainted() check in paintComponent pass by
    // default.
    setFocusPainted(true);
    setBorderPainted(true);
  }

  protected void paintComponent(Graphics g)
  {
    // The border is replaced before the component is painted, so the border painting that follows
    // in the same paint pass already uses it. A null border leaves the unfocused button with no
    // border at all.
    if (isFocusOwner() && isFocusPainted())
      setBorder(FOCUS_BORDER);
    else
      setBorder(null);
    super.paintComponent(g);
  }
}
