package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * A borderless window containing a {@link java.awt.BorderLayout} panel with a line border around
 * it (black, or the high contrast foreground color). Subclasses must implement the
 * {@link #createContentPanel()} abstract method which has to create a {@link JPanel} instance
 * which will be placed into the border layout's center position.
 */

public abstract class AbstractFramelessWindow extends JWindow {

  /** The Constant COPYRIGHT. */
  //@formatter:off
  private static final String COPYRIGHT =
    new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
               "5724-F89\n" + //$NON-NLS-1$
               "5724-F90\n" + //$NON-NLS-1$
               "5655-J49\n" + //$NON-NLS-1$
               "5655-J50\n" + //$NON-NLS-1$
               "5697-H82\n" + //$NON-NLS-1$
               "\n" + //$NON-NLS-1$
               "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$
  //@formatter:on
  
  
  /** The content panel. */
  private JPanel contentPanel = null;
  
  /**
   * Default CTOR.
   */
  public AbstractFramelessWindow ()
  {
    super();
    // init runs inside the constructor, before subclass field initializers, so a
    // createContentPanel override must not depend on its own instance fields.
    init();
  }
  
  /**
   * CTOR.
   * 
   * @param owner
   *            owner frame
   */
  public AbstractFramelessWindow (Frame owner)
  {
    super(owner);
    // Same ordering rule as the default constructor: createContentPanel runs before the subclass
    // is initialized.
    init();
  }
  
  /**
   * Create and initialize the window.
   */
  private void init ()
  {
    this.getContentPane().setLayout(new BorderLayout());
    Color col = Color.BLACK;
    // High contrast look and feels get their own foreground instead of fixed black, so the line
    // stays visible.
    if (AccessibilityHelper.isHighContrastLAF()) {
      col = AccessibilityHelper.getHCLAFForeground();
    }
    JPanel p = this.getContentPanel();
    p.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, col));
    this.getContentPane().add(p, BorderLayout.CENTER);
    // The window takes the panel's preferred size here, so createContentPanel must return a fully
    // built panel.
    this.pack();
  }
  
  /**
   * This method should return an instance of JPanel.
   * 
   * @return JPanel
   */
  protected abstract JPanel createContentPanel ();
  
  /**
   * Gets the content panel.
   * 
   * @return the content panel
   */
  protected JPanel getContentPanel ()
  {
    if (contentPanel == null)
      contentPanel = this.createContentPanel();
    return contentPanel;
  }
  
}
