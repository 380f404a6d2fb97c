/*
 * Wraps Swing button icons so that the standard icon is always drawn on top of the rollover and
 * rollover-selected images, all centred on one canvas of the largest size. The public icon setters
 * store each ImageIcon they receive and then call the static combineIcons, which builds the
 * composite images. combineIcons installs them through the oldSet* methods, which go straight to
 * the JButton setters. CombinedToggleButton reuses the same combineIcons, so both button kinds
 * behave alike.
 */
package com.ibm.db2pm.services.swing.button;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class CombinedButton extends JButton {

  
  /**
   * Unmodified source icons as last passed to the setters; combineIcons always rebuilds from
   * these, never from the composites now shown on the button.
   */
  protected ImageIcon originalRolloverIcon;
  protected ImageIcon originalRolloverSelectedIcon;
  protected ImageIcon originalStandardIcon;
  /**
   * Shared by every instance and created lazily by getObserver on first use.
   */
  private static ButtonImageObserver observer;
  
  
	public CombinedButton() {

    super();
    
    this.originalRolloverIcon = null;
    this.originalRolloverSelectedIcon = null;
    this.originalStandardIcon = null;
    
	}               

	
	public CombinedButton(String text) {
    
    super(text);
    
	}


	
	public CombinedButton(String text, Icon icon) {
    
    super(text, icon);
    // Runs the overriding setIcon so that a given ImageIcon is recorded and composited; no
    // rollover icons exist yet, so each state gets the padded standard image.
    this.setIcon(icon);
    
	}


	
	public CombinedButton(Icon icon) {
    
    super(icon);
    this.setIcon(icon);
    
	}


  private static class ButtonImageObserver implements ImageObserver{ 
    
    
    /**
     * Returning false tells the image loader that no further updates are wanted for the image
     * passed to drawImage.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height){
      return false; 
    } 
    
    
  }

  
  // Centers all icons on a canvas of the largest size and paints the standard icon
  // on top of the rollover and rollover-selected backgrounds.
  protected static void combineIcons(ImageIcon standardIcon, ImageIcon rolloverIcon, ImageIcon rolloverSelectedIcon, AbstractButton button) {
    
    BufferedImage standardImage;
    int maxWidth;
    int maxHeight;
    BufferedImage rolloverImage;
    Graphics g;
    BufferedImage rolloverSelectedImage;
    
    
    // With no standard icon nothing is built, so rollover icons set before setIcon are only stored
    // and take effect once a standard ImageIcon arrives.
    if (standardIcon == null) {
      return;
    }
    
    // The canvas is the largest width and the largest height over the non-null icons, taken
    // separately; e.g. standard 16x16 with rollover 24x20 gives 24x20.
    maxWidth = standardIcon.getIconWidth();
    maxHeight = standardIcon.getIconHeight();
    if (rolloverIcon != null) {
      if (rolloverIcon.getIconWidth() > maxWidth) {
        maxWidth = rolloverIcon.getIconWidth();
      }
      if (rolloverIcon.getIconHeight() > maxHeight) {
        maxHeight = rolloverIcon.getIconHeight();
      }
    }
    if (rolloverSelectedIcon != null) {
      if (rolloverSelectedIcon.getIconWidth() > maxWidth) {
        maxWidth = rolloverSelectedIcon.getIconWidth();
      }
      if (rolloverSelectedIcon.getIconHeight() > maxHeight) {
        maxHeight = rolloverSelectedIcon.getIconHeight();
      }
    }
    
    standardImage = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_4BYTE_ABGR);
    g = standardImage.getGraphics();
    // Shifting right by one halves the spare space; for a 16-wide icon on a 24-wide canvas the x
    // offset is (24-16)>>1 = 4.
    g.drawImage(standardIcon.getImage(), (maxWidth-standardIcon.getIconWidth())>>1, (maxHeight-standardIcon.getIconHeight())>>1, CombinedButton.getObserver());
    g.dispose();
    // The oldSet* methods bypass the overriding setters; calling setIcon here would run
    // combineIcons again and overwrite the stored original with the composite. Other
    // AbstractButton types receive no standard or rollover icon.
    if (button instanceof CombinedButton) {
      ((CombinedButton)button).oldSetIcon(new ImageIcon(standardImage));
    }
    else {
      if (button instanceof CombinedToggleButton) {
        ((CombinedToggleButton)button).oldSetIcon(new ImageIcon(standardImage));
      }
    }
    
    if (rolloverIcon != null) {
      rolloverImage = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_4BYTE_ABGR);
      g = rolloverImage.getGraphics();
      g.drawImage(rolloverIcon.getImage(), (maxWidth-rolloverIcon.getIconWidth())>>1, (maxHeight-rolloverIcon.getIconHeight())>>1, CombinedButton.getObserver());
      // The standard icon is drawn second so it ends up on top of the rollover image.
      g.drawImage(standardIcon.getImage(), (maxWidth-standardIcon.getIconWidth())>>1, (maxHeight-standardIcon.getIconHeight())>>1, CombinedButton.getObserver());
      g.dispose();
      if (button instanceof CombinedButton) {
        ((CombinedButton)button).oldSetRolloverIcon(new ImageIcon(rolloverImage));
        // these icons always show their rollover look
        if (standardIcon.getDescription() != null && (standardIcon.getDescription().endsWith("refresh-auto.gif") || standardIcon.getDescription().endsWith("history.gif"))) {
          ((CombinedButton)button).oldSetDisabledIcon(((CombinedButton)button).getDisabledIcon());
          ((CombinedButton)button).oldSetIcon(new ImageIcon(rolloverImage));
        }
      }
      else {
        if (button instanceof CombinedToggleButton) {
          ((CombinedToggleButton)button).oldSetRolloverIcon(new ImageIcon(rolloverImage));
          if (standardIcon.getDescription() != null && (standardIcon.getDescription().endsWith("refresh-auto.gif") || standardIcon.getDescription().endsWith("history.gif"))) {
            ((CombinedToggleButton)button).oldSetDisabledIcon(((CombinedToggleButton)button).getDisabledIcon());
            ((CombinedToggleButton)button).oldSetIcon(new ImageIcon(rolloverImage));
          }
        }
      }
    }
    else {
      // Without a rollover icon, hovering shows the padded standard image, so the size stays the
      // same in every state.
      if (button instanceof CombinedButton) {
        ((CombinedButton)button).oldSetRolloverIcon(new ImageIcon(standardImage));
      }
      else {
        if (button instanceof CombinedToggleButton) {
          ((CombinedToggleButton)button).oldSetRolloverIcon(new ImageIcon(standardImage));
        }
      }
    }
    
    // Same layering as the rollover case: the rollover-selected image is at the bottom and the
    // standard icon is on top.
    if (rolloverSelectedIcon != null) {
      rolloverSelectedImage = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_4BYTE_ABGR);
      g = rolloverSelectedImage.getGraphics();
      g.drawImage(rolloverSelectedIcon.getImage(), (maxWidth-rolloverSelectedIcon.getIconWidth())>>1, (maxHeight-rolloverSelectedIcon.getIconHeight())>>1, CombinedButton.getObserver());
      g.drawImage(standardIcon.getImage(), (maxWidth-standardIcon.getIconWidth())>>1, (maxHeight-standardIcon.getIconHeight())>>1, CombinedButton.getObserver());
      g.dispose();
      if (button instanceof CombinedButton) {
        ((CombinedButton)button).oldSetRolloverSelectedIcon(new ImageIcon(rolloverSelectedImage));
      }
      else {
        if (button instanceof CombinedToggleButton) {
          ((CombinedToggleButton)button).oldSetRolloverSelectedIcon(new ImageIcon(rolloverSelectedImage));
        }
      }
      // These use the plain setters, which are not overridden, so they apply to any
      // AbstractButton; pressed and selected both share the rollover-selected composite.
      button.setPressedIcon(new ImageIcon(rolloverSelectedImage));
      button.setSelectedIcon(new ImageIcon(rolloverSelectedImage));
    }
    else {
      // Without a rollover-selected icon, no pressed or selected icon is set here; only the
      // rollover-selected state falls back to the padded standard image.
      if (button instanceof CombinedButton) {
        ((CombinedButton)button).oldSetRolloverSelectedIcon(new ImageIcon(standardImage));
      }
      else {
        if (button instanceof CombinedToggleButton) {
          ((CombinedToggleButton)button).oldSetRolloverSelectedIcon(new ImageIcon(standardImage));
        }
      }
    }
        
  }
  
  
  /**
   * Unsynchronised lazy creation of the single observer passed to every drawImage call in
   * combineIcons.
   */
  private static ImageObserver getObserver() {
    
    if (CombinedButton.observer == null) {
      CombinedButton.observer = new ButtonImageObserver();
    }
    return CombinedButton.observer;
    
  }
  
  
  
  /**
   * The oldSet* methods exist so combineIcons can reach the JButton setters without triggering the
   * compositing overrides below.
   */
  protected void oldSetDisabledIcon(Icon disabledIcon) {
    
    super.setDisabledIcon(disabledIcon);
    
  }
  
  
  
  protected void oldSetIcon(Icon standardIcon) {
    
    super.setIcon(standardIcon);
    
  }
  
  
  
  protected void oldSetRolloverIcon(Icon rolloverIcon) {
    
    super.setRolloverIcon(rolloverIcon);
    
  }
  
  
  
  protected void oldSetRolloverSelectedIcon(Icon rolloverSelectedIcon) {
    
    super.setRolloverSelectedIcon(rolloverSelectedIcon);
    
  }
  
  
  
  public void setIcon(Icon standardIcon) {

    // Only ImageIcon can be composited; null or other Icon types go straight to JButton, and the
    // stored original stays as it was for later recompositions.
    if (standardIcon instanceof ImageIcon) {
      this.originalStandardIcon = (ImageIcon)standardIcon;
      CombinedButton.combineIcons(this.originalStandardIcon, this.originalRolloverIcon, this.originalRolloverSelectedIcon, this);
    }
    else {
      super.setIcon(standardIcon);
    }
    
  }
  
  
  
  /**
   * Stores the new rollover source and rebuilds every composite, because a bigger icon may enlarge
   * the shared canvas.
   */
  public void setRolloverIcon(Icon rolloverIcon) {

    if (rolloverIcon instanceof ImageIcon) {
      this.originalRolloverIcon = (ImageIcon)rolloverIcon;
      CombinedButton.combineIcons(this.originalStandardIcon, this.originalRolloverIcon, this.originalRolloverSelectedIcon, this);
    }
    else {
      super.setRolloverIcon(rolloverIcon);
    }
    
  }
  
  
  
  /**
   * Recomposition also reinstalls the pressed and selected icons whenever this source is non-null.
   */
  public void setRolloverSelectedIcon(Icon rolloverSelectedIcon) {
    
    if (rolloverSelectedIcon instanceof ImageIcon) {
      this.originalRolloverSelectedIcon = (ImageIcon)rolloverSelectedIcon;
      CombinedButton.combineIcons(this.originalStandardIcon, this.originalRolloverIcon, this.originalRolloverSelectedIcon, this);
    }
    else {
      super.setRolloverSelectedIcon(rolloverSelectedIcon);
    }
    
  }
  
  
}
