package com.ibm.db2pm.bpa.utils;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A DefaultMutableTreeNode with a selection state which can also be set by handing over
 * a Boolean as user object.
 */
public class RadioButtonNode extends DefaultMutableTreeNode
{
  /**
   * SINGLE_SELECTION selection mode: selecting or deselecting a node affects only this node.
   */
  public static final int SINGLE_SELECTION    = 0;
  
  /**
   * DIG_IN_SELECTION selection mode: selecting or deselecting a node sets the same state
   * on all its descendants.
   */
  public static final int DIG_IN_SELECTION    = 4; 
  
  /** Contains one of the selection modes SINGLE_SELECTION, DIG_IN_SELECTION  */ 
  protected int     selectionMode;
  /**
   * This is the selection flag. It is independent of the user object, which a Boolean passed to
   * setUserObject never replaces.
   */
  protected boolean isSelected;
  
  /**
   * Configures whether or not the tree node should have a radio button nearby.
   * <p> By default, a tree node has a radio button by its side.
   */
  private boolean hasRadioButton = true;

  
  /* CONSTRUCTORS === CONSTRUCTORS === CONSTRUCTORS === CONSTRUCTORS === CONSTRUCTORS */
    
  public void setHasRadioButton(boolean b)  { hasRadioButton = b; } 
  public boolean getHasRadioButton()        { return hasRadioButton; }
  
  /**
   * Both shorter constructors create a node that allows children and is not selected.
   */
  public RadioButtonNode()  { this(null); }
 
  public RadioButtonNode(Object userObject) { this(userObject, true, false); }
 
  public RadioButtonNode(Object  userObject, boolean  allowsChildren, boolean isSelected)
  {
    super(userObject, allowsChildren);
    this.isSelected = isSelected;
    // New nodes always start in SINGLE_SELECTION, whatever mode their parent uses.
    setSelectionMode(SINGLE_SELECTION);
  }
  /* CONSTRUCTORS === CONSTRUCTORS === CONSTRUCTORS === CONSTRUCTORS === CONSTRUCTORS */
  
  public void setSelectionMode(int mode) { selectionMode = mode; }
  public int  getSelectionMode()         { return selectionMode; }
  
  
  /* SELECTED == SELECTED == SELECTED == SELECTED == SELECTED == SELECTED == SELECTED */
  /**
   * Used to set the selected state of this node - in DIG_IN_SELECTION mode this also sets the state
   *    of the current node's descendants.
   * @param _isSelected - true if the node should be selected, false otherwise
   */
  public void setSelected(boolean _isSelected)
  {
    isSelected = _isSelected;
 
    // Any mode other than DIG_IN_SELECTION only sets this node's flag.
    switch (selectionMode)
    {
      case SINGLE_SELECTION: {
          break;
      }
      case DIG_IN_SELECTION: {
          if (children != null)
          {
            Enumeration enume = children.elements();
            while (enume.hasMoreElements())
            {
              // Every child must be a RadioButtonNode or the cast throws ClassCastException. Each
              // child applies its own mode, so a child in SINGLE_SELECTION stops the propagation
              // below it.
              RadioButtonNode node = (RadioButtonNode)enume.nextElement();
              node.setSelected(_isSelected);
            }
          }
          break;
      }
    }
  }
  
  /**
   * Returns the selection state of this node.
   * @return isSelected - true => the node is selected, false => the node is not selected
   */  
  public boolean isSelected()  { return isSelected; }
  /* SELECTED == SELECTED == SELECTED == SELECTED == SELECTED == SELECTED == SELECTED */
  
  
  /**
   * Used to set the selection state of this node in the underlying model. 
   * @param obj - if this is a Boolean, it is the new selection state; otherwise it is
   *              the user object which is passed to the super-class  
   */
  public void setUserObject(Object  obj)
  {
    /* Change the nodes selection state. */
    if (obj instanceof Boolean)
    {
      // A Boolean, such as one passed in when a tree edit is committed, changes only the
      // selection. The displayed user object is kept.
      setSelected(((Boolean)obj).booleanValue());
    }
    else
    {
      super.setUserObject(obj);
    }
  }
  
}
