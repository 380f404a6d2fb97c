package com.ibm.db2pm.locking.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * The key for identifying the all threads locking conflicts frame on the desktop.<br>
 * The attributes are used to identify (to make unique) the frame on the
 * desktop; it implements the interfaces
 * {@link com.ibm.db2pm.framework.basic.FrameKey FrameKey} and
 * {@link com.ibm.db2pm.framework.application.BaseFrameKey BaseFrameKey}
 */
public class LockingAllThdFrameKey implements FrameKey, BaseFrameKey
{

  /**
   * The attribute to store the BaseUID for this frame.
   */
  private String  baseUID        = null;

  /**
   * The attribute to store the function name of the frame to be identified.
   */
  private String  function       = "AllThreadsLockConflicts";

  /**
   * The attribute to store the parent frame for this frame.
   */
  private PMFrame parent         = null;

  /**
   * The attribute to store the subsystem for which this frame is opened.
   */
  private String  subsystem      = null;

  /**
   * The attribute to store the user for which this frame is opened.
   */
  private String  user           = null;

  /**
   * the attribute that contains the frame width
   */
  private int width        = 800;

  /**
   * the attribute that contains the frame height
   */
  private int height    = 600;




  /**
   * The default constructor.
   */
  public LockingAllThdFrameKey()
  {

  }




  /**
   * Constructor for a frame key
   * @param userID is the current user
   * @param ssID is the current subsystem
   */
  public LockingAllThdFrameKey(String userID , String ssID) throws PMInternalException
  {

    // A blank or whitespace-only user is rejected just like null. The stored value is not trimmed,
    // so surrounding spaces stay part of the key.
    if (userID == null || userID.trim().length() == 0)
    {
      throw new PMInternalException("The userID has to be specified and can't be null");
    }
    if (ssID == null || ssID.trim().length() == 0)
    {
      throw new PMInternalException("The subsystem has to be specified and can't be null");
    }

    // equalsUnique compares these values ignoring case but not spaces, so " U1" and "U1" give
    // different keys.
    this.setUser(userID);
    this.setSubsystem(ssID);

  }




  /**
   * The override for creating a duplicate of the this key.
   */
  @Override
  public Object clone()
  {

    // The copy carries baseUID, function, subsystem and user. Its parent, width and height start
    // at the defaults null, 800 and 600.
    LockingAllThdFrameKey frameClone = new LockingAllThdFrameKey();
    frameClone.setBaseUID(this.getBaseUID());
    // setFunction is private, so the function can differ from the default only through this copy
    // step inside the class.
    frameClone.setFunction(this.getFunction());

    frameClone.setSubsystem(this.getSubsystem());
    frameClone.setUser(this.getUser());

    return frameClone;
  }




  /**
   * This override is based on comparing only the certain attributes of the
   * key, not all attributes. So it may be, that the keys are equaling
   * eachother, but have different values within certain non unique attributes.
   */
  public boolean equalsUnique(Object otherKey)
  {

    // Keys match on user, subsystem and function, ignoring case. baseUID, parent and size are not
    // compared. A null in any of the three fields makes the result false, so a key from the
    // default constructor never matches, not even itself.
    if (otherKey == null)
      return false;

    if (!(otherKey instanceof LockingAllThdFrameKey))

      return false;

    else
    {

      LockingAllThdFrameKey compObj = (LockingAllThdFrameKey) otherKey;

      if ((this.user == null) || (compObj.getUser() == null) || !(this.user.equalsIgnoreCase(compObj.getUser())))

        return false;
      else if ((this.subsystem == null) || (compObj.getSubsystem() == null)
          || !(this.subsystem.equalsIgnoreCase(compObj.getSubsystem())))

        return false;
      else if ((this.function == null) || (compObj.getFunction() == null) || !(this.function.equalsIgnoreCase(compObj.getFunction())))

        return false;

      else

        return true;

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
   */
  public final String getHelpID()
  {

    // The help ID is the function name, so every key of this class leads to the same help page.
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

    // The parts are joined without a separator, and a null subsystem or user is appended as
    // "null". Example: subsystem "SS1" and user "U1" give "AllThreadsLockConflictsSS1U1". Case is
    // kept, so keys equal under equalsUnique can still differ here.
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
   * Returns the frame width. This is needed by the base services for
   * storing frame size.
   */
  public final int getWidth()
  {

    return this.width;
  }




  /**
   * @see BaseFrameKey#setBaseUID(java.lang.String)
   */
  public final void setBaseUID(String aUID)
  {

    // baseUID takes part in neither equalsUnique nor the persistency key.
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

    // Stored as given, with no range check.
    this.height = newHeight;
  }




  /**
   * @see FrameKey#setParent(PMFrame)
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
