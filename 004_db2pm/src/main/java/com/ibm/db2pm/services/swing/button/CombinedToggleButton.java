/*
 * Gives toggle buttons the same icon layering as CombinedButton. It stores the original ImageIcons
 * and delegates all image building to CombinedButton.combineIcons. combineIcons calls back into
 * the oldSet* methods here to install the results on the underlying JToggleButton.
 */
package com.ibm.db2pm.services.swing.button;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class CombinedToggleButton extends JToggleButton {
 

  /**
   * Originals from which every composite is rebuilt; they are kept separate so composites never
   * feed back in as sources.
   */
  protected ImageIcon originalRolloverIcon;
  protected ImageIcon originalRolloverSelectedIcon;
  protected ImageIcon originalStandardIcon;

  
  public CombinedToggleButton() {
    
    super();
    
    this.originalRolloverIcon = null;
    this.originalRolloverSelectedIcon = null;
    this.originalStandardIcon = null;
    
  }


  public CombinedToggleButton(String text) {
    
    super(text);
    
  }

  
  public CombinedToggleButton(String text, Icon icon) {
    
    super(text, icon);
    // Constructors that take an icon call setIcon again so that an ImageIcon is recorded and
    // padded to the canvas.
    this.setIcon(icon);
    
  }

  
  public CombinedToggleButton(String text, Icon icon, boolean selected) {
    
    super(text, icon, selected);
    // Composition does not depend on the selection flag; the selected icon is set only when a
    // rollover-selected ImageIcon exists.
    this.setIcon(icon);
    
  }

  
  public CombinedToggleButton(String text, boolean selected) {
    
    super(text, selected);
    
  }

  
  public CombinedToggleButton(Icon icon) {
    
    super(icon);
    this.setIcon(icon);
    
  }

  
  public CombinedToggleButton(Icon icon, boolean selected) {
    
    super(icon, selected);
    this.setIcon(icon);
    
  }

  
  protected void oldSetDisabledIcon(Icon disabledIcon) {
    
    super.setDisabledIcon(disabledIcon);
    
  }

  
  
  /**
   * Used by combineIcons to install a composite without re-entering the overriding setIcon, which
   * would replace originalStandardIcon with the composite.
   */
  protected void oldSetIcon(Icon standardIcon) {
    
    super.setIcon(standardIcon);
    
  }
  
  
  
  protected void oldSetRolloverIcon(Icon rolloverIcon) {
    
    super.setRolloverIcon(rolloverIcon);
    
  }
  
  
  
  protected void oldSetRolloverSelectedIcon(Icon rolloverSelectedIcon) {
    
    super.setRolloverSelectedIcon(rolloverSelectedIcon);
    
  }
  
  
  /**
   * Same rules as CombinedButton.setIcon: an ImageIcon triggers full recomposition, and anything
   * else is passed through unchanged.
   */
  public void setIcon(Icon standardIcon) {
    
    if (standardIcon instanceof ImageIcon) {
      this.originalStandardIcon = (ImageIcon)standardIcon;
      CombinedButton.combineIcons(this.originalStandardIcon, this.originalRolloverIcon, this.originalRolloverSelectedIcon, this);
    }
    else {
      super.setIcon(standardIcon);
    }
    
  }
  
  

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
   * Recomposing here also sets the pressed and selected icons to the rollover-selected composite.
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
