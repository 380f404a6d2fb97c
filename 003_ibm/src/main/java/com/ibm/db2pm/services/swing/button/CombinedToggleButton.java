package com.ibm.db2pm.services.swing.button;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * This toggle button class combines back- and foregroud images on instance basis.
 */
/*
 * Concept:
 * This button implementation allows the specification of a base or background
 * icon that will be used on every repainting of the button.
 * 
 * Implementation details:
 * The combination is performed by drawing the original icon(s) defined with
 * the button base class onto a common BufferedImage and using this new 
 * icon combination as on of the button instance icons. Since the size of the
 * drawn icons may differ, we need to determine the max width and height of all 
 * combinable icons and create the new background image with the calculated
 * size. Apart of this the position of the icons have to be computed on their
 * size according to the BufferedImage dimension.
 */
public class CombinedToggleButton extends JToggleButton
{
  /**
   * These are the same stored originals as in CombinedButton. The combining is done by
   * CombinedButton.combineIcons, which recognizes this class and calls its old setters.
   */
  protected ImageIcon originalRolloverIcon = null;
  protected ImageIcon originalRolloverSelectedIcon = null;
  protected ImageIcon originalStandardIcon = null;

  public CombinedToggleButton()
  {
    super();
  }

  public CombinedToggleButton(String text)
  {
    super(text);
  }

  /*
   * NOTE: The icon is set again after the super constructor because the
   * field initializers run after it and reset the stored original icons.
   */
  public CombinedToggleButton(String text, Icon icon)
  {
    super(text, icon);
    setIcon(icon);
  }

  public CombinedToggleButton(String text, Icon icon, boolean selected)
  {
    super(text, icon, selected);
    setIcon(icon);
  }

  /**
   * No icon is given, so nothing is combined until setIcon receives an ImageIcon.
   */
  public CombinedToggleButton(String text, boolean selected)
  {
    super(text, selected);
  }

  public CombinedToggleButton(Icon icon)
  {
    super(icon);
    setIcon(icon);
  }

  public CombinedToggleButton(Icon icon, boolean selected)
  {
    super(icon, selected);
    setIcon(icon);
  }

  protected void oldSetDisabledIcon(Icon newIcon)
  {
    super.setDisabledIcon(newIcon);
  }

  /**
   * Bypasses the overridden setIcon. combineIcons calls it so the composite is not taken as a new
   * original and combined again.
   */
  protected void oldSetIcon(Icon newIcon)
  {
    super.setIcon(newIcon);
  }

  protected void oldSetRolloverIcon(Icon newIcon)
  {
    super.setRolloverIcon(newIcon);
  }

  protected void oldSetRolloverSelectedIcon(Icon newIcon)
  {
    super.setRolloverSelectedIcon(newIcon);
  }

  public void setIcon(Icon newIcon)
  {
    // Values that are not ImageIcons, null included, reach JToggleButton unchanged and leave the
    // stored original as it was.
    if (newIcon instanceof ImageIcon) {
      originalStandardIcon = (ImageIcon)newIcon;
      CombinedButton.combineIcons(originalStandardIcon,
                                  originalRolloverIcon,
                                  originalRolloverSelectedIcon,
                                  this);
    } else
      super.setIcon(newIcon);
  }

  public void setRolloverIcon(Icon newIcon)
  {
    if (newIcon instanceof ImageIcon) {
      originalRolloverIcon = (ImageIcon)newIcon;
      CombinedButton.combineIcons(originalStandardIcon,
                                  originalRolloverIcon,
                                  originalRolloverSelectedIcon,
                                  this);
    } else
      super.setRolloverIcon(newIcon);
  }

  public void setRolloverSelectedIcon(Icon newIcon)
  {
    if (newIcon instanceof ImageIcon) {
      originalRolloverSelectedIcon = (ImageIcon)newIcon;
      CombinedButton.combineIcons(originalStandardIcon,
                                  originalRolloverIcon,
                                  originalRolloverSelectedIcon,
                                  this);
    } else
      super.setRolloverSelectedIcon(newIcon);
  }
}
