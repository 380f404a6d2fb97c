package com.ibm.db2pm.services.swing.button;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * This button class combines back- and foregroud images on instance basis.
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
public class CombinedButton extends JButton
{
  /**
   * These hold the last ImageIcons passed to the setters, so every setter can rebuild all
   * composites. The button itself only holds the composites.
   */
  protected ImageIcon originalRolloverIcon = null;
  protected ImageIcon originalRolloverSelectedIcon = null;
  protected ImageIcon originalStandardIcon = null;

  public CombinedButton()
  {
    super();
  }

  public CombinedButton(String text)
  {
    super(text);
  }

  /*
   * NOTE: The icon is set again after the super constructor because the
   * field initializers run after it and reset the stored original icons.
   */
  public CombinedButton(String text, Icon icon)
  {
    super(text, icon);
    setIcon(icon);
  }

  public CombinedButton(Icon icon)
  {
    super(icon);
    setIcon(icon);
  }

  /**
   * Combine a set of icons to a new icon.
   */
  protected static void combineIcons(ImageIcon originalStandardIcon,
                                     ImageIcon originalRolloverIcon,
                                     ImageIcon originalRolloverSelectedIcon,
                                     AbstractButton target)
  {
    int maxWidth = 0;
    int maxHeight = 0;

    // Without a standard icon nothing is built, so a rollover icon set first is only stored. It
    // takes effect once setIcon receives an ImageIcon.
    if (originalStandardIcon == null) return;

    maxWidth = originalStandardIcon.getIconWidth();
    maxHeight = originalStandardIcon.getIconHeight();

    // All composites share the largest width and height. A zero or negative size makes the
    // BufferedImage constructor throw IllegalArgumentException. A missing rollover or
    // rollover-selected icon is later replaced by the standard composite, so that state looks like
    // the normal one.
    if (originalRolloverIcon != null) {
      if (originalRolloverIcon.getIconWidth() > maxWidth) maxWidth = originalRolloverIcon.getIconWidth();
      if (originalRolloverIcon.getIconHeight() > maxHeight) maxHeight = originalRolloverIcon.getIconHeight();
    }

    if (originalRolloverSelectedIcon != null) {
      if (originalRolloverSelectedIcon.getIconWidth() > maxWidth) maxWidth = originalRolloverSelectedIcon.getIconWidth();
      if (originalRolloverSelectedIcon.getIconHeight() > maxHeight) maxHeight = originalRolloverSelectedIcon.getIconHeight();
    }

    // create standard icon
    BufferedImage standardImage = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_4BYTE_ABGR);

    Graphics dummyGraphics = standardImage.getGraphics();

    // The shift applies after the subtraction, so this centers the icon: a 16-pixel icon on a
    // 24-pixel canvas is drawn at 4. The ABGR canvas starts fully transparent, so the margin stays
    // see-through.
    dummyGraphics.drawImage(originalStandardIcon.getImage(),
                     maxWidth-originalStandardIcon.getIconWidth()>>1,
                     maxHeight-originalStandardIcon.getIconHeight()>>1,
                            getObserver());
    dummyGraphics.dispose();

    // At this point, we have the correct size of the icon but all those icons are force centered so we can set the correct value as icon
    if (target instanceof CombinedButton) {
      ((CombinedButton)target).oldSetIcon(new ImageIcon(standardImage));
    } else if (target instanceof CombinedToggleButton) {
      ((CombinedToggleButton)target).oldSetIcon(new ImageIcon(standardImage));
    }

    // create rollover icon
    if (originalRolloverIcon != null) {
      BufferedImage rolloverImage = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_4BYTE_ABGR);

      Graphics rolloverGraphics = rolloverImage.getGraphics();

      rolloverGraphics.drawImage(originalRolloverIcon.getImage(),
                        maxWidth-originalRolloverIcon.getIconWidth()>>1,
                        maxHeight-originalRolloverIcon.getIconHeight()>>1,
                               getObserver());

      // The standard icon is drawn last, on top of the rollover icon, which acts as its
      // background.
      rolloverGraphics.drawImage(originalStandardIcon.getImage(),
                        maxWidth-originalStandardIcon.getIconWidth()>>1,
                        maxHeight-originalStandardIcon.getIconHeight()>>1,
                               getObserver());
      rolloverGraphics.dispose();

      if (target instanceof CombinedButton) {
        ((CombinedButton)target).oldSetRolloverIcon(new ImageIcon(rolloverImage));
        // For these two icons the rollover composite also becomes the normal icon. The disabled
        // icon is pinned first, while getIcon still returns the standard composite, so the
        // disabled look stays derived from it.
        if (originalStandardIcon.getDescription() != null && (originalStandardIcon.getDescription().endsWith("refresh-auto.gif") || originalStandardIcon.getDescription().endsWith("history.gif"))) {
          ((CombinedButton)target).oldSetDisabledIcon(((CombinedButton)target).getDisabledIcon());
          ((CombinedButton)target).oldSetIcon(new ImageIcon(rolloverImage));
        }
      } else if (target instanceof CombinedToggleButton) {
        ((CombinedToggleButton)target).oldSetRolloverIcon(new ImageIcon(rolloverImage));
        if (originalStandardIcon.getDescription() != null && (originalStandardIcon.getDescription().endsWith("refresh-auto.gif") || originalStandardIcon.getDescription().endsWith("history.gif"))) {
          ((CombinedToggleButton)target).oldSetDisabledIcon(((CombinedToggleButton)target).getDisabledIcon());
          ((CombinedToggleButton)target).oldSetIcon(new ImageIcon(rolloverImage));
        }
      }

    } else if (target instanceof CombinedButton) {
      ((CombinedButton)target).oldSetRolloverIcon(new ImageIcon(standardImage));
    } else if (target instanceof CombinedToggleButton) {
      ((CombinedToggleButton)target).oldSetRolloverIcon(new ImageIcon(standardImage));
    }

    // create rolloverSelected Icon
    if (originalRolloverSelectedIcon != null) {
      BufferedImage rolloverSelectedImage = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_4BYTE_ABGR);

      Graphics rolloverSelectedGraphics = rolloverSelectedImage.getGraphics();

      rolloverSelectedGraphics.drawImage(originalRolloverSelectedIcon.getImage(),
                                 maxWidth-originalRolloverSelectedIcon.getIconWidth()>>1,
                                 maxHeight-originalRolloverSelectedIcon.getIconHeight()>>1,
                                        getObserver());

      rolloverSelectedGraphics.drawImage(originalStandardIcon.getImage(),
                                 maxWidth-originalStandardIcon.getIconWidth()>>1,
                                 maxHeight-originalStandardIcon.getIconHeight()>>1,
                                        getObserver());
      rolloverSelectedGraphics.dispose();

      if (target instanceof CombinedButton) {
        ((CombinedButton)target).oldSetRolloverSelectedIcon(new ImageIcon(rolloverSelectedImage));
      } else if (target instanceof CombinedToggleButton) {
        ((CombinedToggleButton)target).oldSetRolloverSelectedIcon(new ImageIcon(rolloverSelectedImage));
      }
      // Pressed and selected take the rollover-selected composite. These setters are not
      // overridden, so they apply it directly. Both stay unchanged when no rollover-selected icon
      // is given.
      target.setPressedIcon(new ImageIcon(rolloverSelectedImage));
      target.setSelectedIcon(new ImageIcon(rolloverSelectedImage));

    } else if (target instanceof CombinedButton) {
      ((CombinedButton)target).oldSetRolloverSelectedIcon(new ImageIcon(standardImage));
    } else if (target instanceof CombinedToggleButton) {
      ((CombinedToggleButton)target).oldSetRolloverSelectedIcon(new ImageIcon(standardImage));
    }
  }

  /**
   * Retrieve a single instance of the fixed image observer.
   */
  private static ImageObserver getObserver()
  {
    // One observer is shared by all drawing calls in combineIcons.
    if (observer == null) observer = new ButtonImageObserver();
    return observer;
  }

  protected void oldSetDisabledIcon(Icon newIcon)
  {
    super.setDisabledIcon(newIcon);
  }

  /**
   * These setters reach the JButton setters directly. combineIcons must use them, because the
   * overridden setters would store the composite as a new original and rebuild again.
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
    // Only ImageIcons are combined. Any other icon, null included, goes straight to JButton and
    // leaves the stored original untouched, so a later rollover change rebuilds from that earlier
    // original.
    if (newIcon instanceof ImageIcon) {
      originalStandardIcon = (ImageIcon)newIcon;
      combineIcons(originalStandardIcon,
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
      combineIcons(originalStandardIcon,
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
      combineIcons(originalStandardIcon,
                   originalRolloverIcon,
                   originalRolloverSelectedIcon,
                   this);
    } else
      super.setRolloverSelectedIcon(newIcon);
  }

  /*
   * Class that implements a fixed observer.
   */
  private static class ButtonImageObserver implements ImageObserver
  {
    public boolean imageUpdate(Image img,
                               int flags,
                               int x,
                               int y,
                               int w,
                               int h)
    {
      // Returning false tells the drawing code that no further updates are wanted for the image.
      return(false);
    }
  }

  private static ImageObserver observer = null;
}
