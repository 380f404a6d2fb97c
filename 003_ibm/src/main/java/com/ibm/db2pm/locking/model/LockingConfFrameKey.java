package com.ibm.db2pm.locking.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * Frame key with the fixed function "LCKResources". Two keys identify the same frame when user,
 * subsystem and function match, ignoring case.
 */
public class LockingConfFrameKey implements FrameKey, BaseFrameKey
{
  
  private String  baseUID              = null;
  private String  function             = "LCKResources";
  private PMFrame parent               = null;
  private String  subsystem            = null;
  private String  user                 = null;
  private int width          = 800;
  private int height    = 600;

  
  public LockingConfFrameKey()
  {

  }
  
  public LockingConfFrameKey(String userID , String ssID) throws PMInternalException
  {
    // Blank or whitespace-only values are rejected just like null, but accepted values are stored
    // untrimmed, and spaces count in comparisons.
    if (userID == null || userID.trim().length() == 0) {
      throw new PMInternalException ("The userID has to be specified and can't be null");
    }
    if (ssID == null || ssID.trim().length() == 0) {
      throw new PMInternalException ("The subsystem has to be specified and can't be null");
    }
    
    this.setUser(userID);
    this.setSubsystem(ssID);
  }
  
  
  /**
   * The override for creating a duplicate of the this key.
   */
  @Override
  public Object clone()
  {
    // The copy carries baseUID, function, subsystem and user. Its parent, width and height keep
    // the defaults null, 800 and 600.
    LockingConfFrameKey frameClone = new LockingConfFrameKey();
    
    frameClone.setBaseUID(this.getBaseUID());
    frameClone.setFunction(this.getFunction());
    frameClone.setSubsystem(this.getSubsystem());
    frameClone.setUser(this.getUser());
    
    return frameClone;
  }
  
  
  
  
  /**
   * Only user, subsystem and function decide equality. A null in any of them on either side yields
   * false, so two default-constructed keys never match.
   */
  public boolean equalsUnique(Object otherKey)
  {
    if (otherKey == null)
      return false;
    if (!(otherKey instanceof LockingConfFrameKey))
      return false;
    else {
      LockingConfFrameKey compObj = (LockingConfFrameKey) otherKey;
      
      if (this.user == null || compObj.getUser() == null || !(this.user.equalsIgnoreCase(compObj.getUser()))) {
        return false;
      }
      else if (this.subsystem == null || compObj.getSubsystem() == null || !(this.subsystem.equalsIgnoreCase(compObj.getSubsystem()))) {
        return false;
      }
      else if (this.function == null || compObj.getFunction() == null || !(this.function.equalsIgnoreCase(compObj.getFunction()))) {
        return false;
      }
      else {
        return true;
      }
    }
    
  } // End equalsUnique
  
  
  
  /**
   * Returns the all defining parts of this key, including the baseUID.
   * The part is the baseUID of this key.
   */
  public final String getBaseUID()
  {
    return this.baseUID;
  }
  
  
  
  /**
   * Returns the all defining parts of this key, including the baseUID.
   * The part is the function of this key.
   */
  public final String getFunction()
  {
    return this.function;
  }
  
  
  
  /**
   * Returns the frame height. This is needed by the base services for
   * storing frame size.
   */
  public final int getHeight()
  {
    return this.height;
  }
  
  /**
   * Returns the help ID for the help system function. This is needed for
   * the help system to bring up the correct help page, if requested by
   * the F1 key.
   *
   */
  public final String getHelpID()
  {
    return function;
  }
  
  
  /**
   * Returns the parent frame for this frame. This is used by the base
   * services for setting up the window relationships.
   */
  public final PMFrame getParent()
  {
    return this.parent;
  }
  
  
  
  /**
   * Returns a key that identifies the persistency data for this frame.
   */
  public final String getPersistencyKey()
  {
    // Concatenated without a separator, for example "LCKResourcesSS1U1" for subsystem "SS1" and
    // user "U1". A null part appears as "null", and case is kept, unlike in equalsUnique.
    StringBuilder sb = new StringBuilder(String.valueOf(function));
    sb.append(subsystem);
    sb.append(user);
    
    return sb.toString();
  }
  
  
  /**
   * Returns the all defining parts of this key, including the baseUID.
   * The part is the subsystem for which the data is opened
   */
  public final String getSubsystem()
  {
    return this.subsystem;
  }
  
  
  
  /**
   * Returns the all defining parts of this key, including the baseUID.
   * The part is the user for which the data is opened.
   */
  public final String getUser()
  {
    return this.user;
  }
  
  /**
   * Initial value 800, and 600 for the height. Neither setter checks the range.
   */
  public final int getWidth()
  {
    return this.width;
  }
  
  /**
   * baseUID is used in neither equalsUnique nor getPersistencyKey.
   */
  public final void setBaseUID(String aUID)
  {
    this.baseUID = aUID;
  }
  
  
  
  private final void setFunction(String newFunction)
  {
    this.function = newFunction;
  }
  
  
  /**
   * Sets the frame height. This is needed by the base services for
   * storing frame size.
   */
  public final void setHeight(final int newHeight)
  {
    this.height = newHeight;
  }
  
  
  /**
   * Sets the parent frame for this frame.
   */
  public final void setParent(PMFrame aParent)
  {
    this.parent = aParent;
  }
  
  
  /**
   * Sets the all defining parts of this key, including the baseUID.
   * The part is the subsystem for which the data is opened
   */
  public final void setSubsystem(String newSubsystem)
  {
    this.subsystem = newSubsystem;
  }
  
  
  
  /**
   * Sets the all defining parts of this key, including the baseUID.
   * The part is the user for which the data is opened.
   */
  public final void setUser(String newUser)
  {
    this.user = newUser;
  }
  
  
  
  /**
   * Sets the frame width. This is needed by the base services for
   * storing frame size.
   */
  public final void setWidth(final int newWidth)
  {
    this.width = newWidth;
  }

}
