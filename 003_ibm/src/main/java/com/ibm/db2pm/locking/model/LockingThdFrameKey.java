package com.ibm.db2pm.locking.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * The key for identifying the threads locking conflicts frame on the desktop.<br>
 * The attributes are used to identify (to make unique) the frame on the
 * desktop; it implements the interfaces
 * {@link com.ibm.db2pm.framework.basic.FrameKey FrameKey} and
 * {@link com.ibm.db2pm.framework.application.BaseFrameKey BaseFrameKey}
 */
public class LockingThdFrameKey implements FrameKey, BaseFrameKey
{

  /**
   * The attribute to store the BaseUID for this frame.
   */
  private String  baseUID        = null;

  /**
   * The attribute to store the function name of the frame to be identified.
   */
  private String  function       = "ThreadsLockConflicts";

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
   * The attribute to store the t3token for which this frame is opened.
   */
  private Counter  t3token        = null;

  /**
   * The attribute to store the t3res for which this frame is opened.
   */
  private Counter  t3res        = null;

  /**
   * The attribute to store the res557 for which this frame is opened.
   */
  private Counter  res557        = null;

  /**
   * The attribute to store the res321 for which this frame is opened.
   */
  private Counter  res321        = null;

  /**
   * The attribute to store the res739 for which this frame is opened.
   */
  private Counter  res739        = null;

  /**
   * the attribute that contains the frame width
   */
  private int width        = 800;

  /**
   * the attribute that contains the frame height
   */
  private int height    = 600;

  /**
   * the attribute that contains the monitored object
   */
  private String monitoredObject  = null;


  /**
   * The default constructor.
   */
  public LockingThdFrameKey()
  {

  }




  /**
   * Constructor for a frame key
   * @param userID is the current user
   * @param ssID is the current subsystem
   * @param t3token is the T3Token field
   * @param t3res is the T3Res field
   */
  public LockingThdFrameKey(String userID , String ssID,BinaryCounter t3token,BinaryCounter t3res) throws PMInternalException
  {

    // Blank user or subsystem values are rejected like null. Both counters are required as well,
    // so a key built here always has t3token and t3res set.
    if (userID == null || userID.trim().length() == 0)
    {
      throw new PMInternalException("The userID has to be specified and can't be null");
    }
    if (ssID == null || ssID.trim().length() == 0)
    {
      throw new PMInternalException("The subsystem has to be specified and can't be null");
    }
    if (t3token==null)
      throw new PMInternalException ("The T3Token field has to be specified");
    if (t3res==null)
      throw new PMInternalException ("The T3Res field has to be specified");
    this.setUser(userID);
    this.setSubsystem(ssID);
    // The parameters are BinaryCounter, but the fields hold any Counter, so the setters may later
    // replace them with another Counter type.
    this.setT3Token(t3token);
    this.setT3Res(t3res);

  }

  /**
   * The override for creating a duplicate of the this key.
   */
  @Override
  public Object clone()
  {

    LockingThdFrameKey frameClone = new LockingThdFrameKey();
    frameClone.setBaseUID(this.getBaseUID());
    frameClone.setFunction(this.getFunction());

    frameClone.setSubsystem(this.getSubsystem());
    frameClone.setUser(this.getUser());
    frameClone.setT3Token(this.getT3Token());
    frameClone.setT3Res(this.getT3Res());
    frameClone.setRes557(this.getRes557());
    frameClone.setRes321(this.getRes321());
    frameClone.setRes739(this.getRes739());
    frameClone.setMonitoredObject(this.getMonitoredObject());

    return frameClone;
  }




  /**
   * This override is based on comparing only the certain attributes of the
   * key, not all attributes. So it may be, that the keys are equaling
   * eachother, but have different values within certain non unique attributes.
   */
  public boolean equalsUnique(Object otherKey)
  {

    if (otherKey == null)
      return false;

    if (!(otherKey instanceof LockingThdFrameKey))

      return false;

    else
    {

      LockingThdFrameKey compObj = (LockingThdFrameKey) otherKey;

      // user, subsystem and function compare ignoring case. t3token and t3res compare with equals,
      // and a null on either side makes the keys unequal.
      if ((this.user == null) || (compObj.getUser() == null) || !(this.user.equalsIgnoreCase(compObj.getUser())))

        return false;
      else if ((this.subsystem == null) || (compObj.getSubsystem() == null)
          || !(this.subsystem.equalsIgnoreCase(compObj.getSubsystem())))

        return false;
      else if ((this.function == null) || (compObj.getFunction() == null) || !(this.function.equalsIgnoreCase(compObj.getFunction())))

        return false;
      else if ((this.t3token == null) || (compObj.getT3Token() == null) || !(this.t3token.equals(compObj.getT3Token())))

        return false;
      else if ((this.t3res == null)|| (compObj.getT3Res() == null) || !(this.t3res.equals(compObj.getT3Res())))

        return false;
      else if (((this.res557 != null)) && (!(this.res557.equals(compObj.getRes557()))))

        return false;
      else if (((this.res321 != null)) && (!(this.res321.equals(compObj.getRes321()))))

        return false;
      else if (((this.res739 != null)) && (!(this.res739.equals(compObj.getRes739()))))

        return false;
      else if (((this.monitoredObject !=null)) && (!(this.monitoredObject.equals(compObj.getMonitoredObject()))))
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

    // Only function, subsystem and user go into this key, for example "ThreadsLockConflictsSS1U1".
    // Frames for different t3token or t3res values therefore share one persistency key.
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
   * Required part of the key, set by the four-argument constructor and compared in equalsUnique.
   */
  public final Counter getT3Res()
  {

    return this.t3res;
  }
  public final Counter getT3Token()
  {

    return this.t3token;
  }
  /**
   * Optional part. A null here means equalsUnique ignores res557 when called on this key.
   */
  public final Counter getRes557()
  {

    return this.res557;
  }
    /**
     * Optional part, treated like res557 in equalsUnique.
     */
    public final Counter getRes321()
  {

    return this.res321;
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
   * @see FrameKey#setParent(PMFrame)
   */
  public final void setParent(PMFrame aParent)
  {

    this.parent = aParent;
  }

  /**
   * Optional part, treated like res557 in equalsUnique.
   */
  public final Counter getRes739()
  {

    return this.res739;
  }
  /**
   * Sets the res739 part of this key.
   */
  public final void setRes739(Counter newRes739)
  {

    this.res739 = newRes739;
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
   * Accepts null even though the constructor rejects it. A null t3res makes every equalsUnique
   * involving this key return false.
   */
  public final void setT3Res(Counter newt3res)
  {

    this.t3res = newt3res;
  }
  public final void setRes557(Counter newRes557)
  {

    this.res557 = newRes557;
  }
  public final void setRes321(Counter newRes321)
  {

    this.res321 = newRes321;
  }
  /**
   * Optional part. When it is null, equalsUnique on this key skips it. When it is set, it is
   * compared case-sensitively, unlike user and subsystem.
   */
  public String getMonitoredObject() {
    return monitoredObject;
  }




  public void setMonitoredObject(String newMonitoredObject) {
    this.monitoredObject = newMonitoredObject;
  }

  /**
   * Accepts null even though the constructor rejects it. A null t3token makes every equalsUnique
   * involving this key return false.
   */
  public final void setT3Token(Counter newt3token)
  {
    this.t3token = newt3token;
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

    // Stored as given, with no range check. The default is 800, and 600 for the height.
    this.width = newWidth;
  }

}
