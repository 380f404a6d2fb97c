package com.ibm.db2pm.services.gui.engine;

import com.ibm.db2pm.framework.basic.GradientJPanel;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

//
// The ObjectExplorer page is realized in this class. Via instances of this class the components can be layouted. 
//

public class PageLayout extends GradientJPanel
{
  /** The component that is focused first. */
  private JComponent firstFocusableElement = null;
  
  /** Stores the reference paths of this page layout */ 
  private Vector allReferencePaths = null;
  
  /** The member name (used in groups) for which this page layout is done **/
  private String fixMemberName = null;
  
  /**Initializes the component
   */
  public PageLayout()
  {
    super();
    
    // Needed so processFocusEvent receives focus events even when no FocusListener is registered.
    this.enableEvents(AWTEvent.FOCUS_EVENT_MASK);
  }
  
  /** Sets the member name (used in groups) for which this page layout is done */
  public void setFixMemberName(String aFixMemberName)
  {
    this.fixMemberName = aFixMemberName;
  }
  
  /** Returns the member name (used in groups) for which this page layout is done */
  public String getFixMemberName()
  {
    return this.fixMemberName;
  }
  
 
  /** Returns if the page layout is a group view or normal view. 
   *  The member name is relevant for this: if it was not set, it is a group view, otherwise normal view
   *  @return A boolean that determines whether it is group view or not (boolean) */
  public boolean isGroupViewEnabled()
  {
    // Only null means group view. An empty member name still counts as a normal view.
    if (this.getFixMemberName() == null)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * @see javax.swing.JComponent#isFocusTraversable()
   */
  public boolean isFocusTraversable()
  {
    // Lets the page itself take focus, which processFocusEvent then passes on to the first
    // focusable element.
    return true;
  }
  
  /**
   * need for an automatic focus to the first element which can get focus 
   */
  protected void processFocusEvent(FocusEvent fevt)
  {
    // Only FOCUS_GAINED is handled. super.processFocusEvent is not called, so FocusListeners added
    // to this panel are not notified.
    int id = fevt.getID();
    
    switch (id)
    {
      case FocusEvent.FOCUS_GAINED:
        if (this.firstFocusableElement != null)
        {
          this.firstFocusableElement.requestFocus();
        }
        break;
    }
  }
  
  /** Return all refences paths that are saved in this row 
   *  @return An enumeration of all the reference paths that are saved, or null if there are none
   */
  public Enumeration getAllReferencePaths()
  {
    // Callers must check for null: an empty or unset path list gives null, not an empty
    // enumeration.
    if (this.allReferencePaths != null)
    {
      return this.allReferencePaths.elements();  
    }
    else
    {
      return null;
    }
  }
  
  
  /**Return the component which should be focused first
   */
  public JComponent getFirstFocusableElement()
  {
    return this.firstFocusableElement;
  }
  
  /** Set all reference paths that are reached in this row
   *  @param aAllRefPaths A vector of all the reference paths (Vector)
   */
  public void setAllReferencePaths (Vector aAllRefPaths)
  {
    // A null or empty vector is stored as null. A non-empty one is shallow-cloned, so later
    // changes to the caller's vector are not seen, but its elements are shared.
    if (aAllRefPaths != null && aAllRefPaths.size() > 0)
    {
      this.allReferencePaths = (Vector)aAllRefPaths.clone();
    }
    else
    {
      this.allReferencePaths = null;
    }
  }
    
  /**  Sets the component which should be focused first
   */
  public void setFirstFocusableElement (JComponent aFirstFocusableElement)
  {
    this.firstFocusableElement = aFirstFocusableElement;
  }
 
}
