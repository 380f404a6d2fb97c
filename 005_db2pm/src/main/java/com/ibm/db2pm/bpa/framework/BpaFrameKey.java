package com.ibm.db2pm.bpa.framework;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;

/**
* Frame key for the BPA main frame.<br>
*/
public class BpaFrameKey implements FrameKey, BaseFrameKey {

  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

  private String function = "Bpa";
  private String user = null;
  private Subsystem subSystem = null;
  private String baseUID = null;
  private PMFrame parent = null;
  private int width = 800;
  private int height = 600;

  public BpaFrameKey() {
    super();
  }

  /**
   * Creates a frame key for the given subsystem.
   */
  public BpaFrameKey(Subsystem subSystem) {
    super();

    setSubSystem(subSystem);
  }

  /** @see java.lang.Object#clone()
   */
  public Object clone() {
    // Only base UID, function, subsystem and user are carried over. Width, height and parent start
    // again at 800 by 600 with no parent.
    BpaFrameKey key = new BpaFrameKey();
    key.setBaseUID(getBaseUID());
    key.setFunction(getFunction());
    key.setSubSystem(getSubSystem());
    key.setUser(getUser());
    return key;
  }

  /**
   * Compare by user and subsystem name and the function name
   * <p>
   * @return boolean equals field by field compare result
   * <p>
   * @param right arg1
   */
  public boolean equalsUnique(Object right) {

    // Two keys without a subsystem or with a z/OS one always match, whatever their other fields
    // are. A z/OS side never matches a non-z/OS side. Otherwise user, subsystem name and function
    // must all be non-null and equal, ignoring case.
    if (right == null)
      return false;

    boolean extendedEval =
            this instanceof BpaFrameKey && right instanceof BpaFrameKey;

    // do extended evaluation only, if both keys of same type
    if (extendedEval) {
      BpaFrameKey frameKey = (BpaFrameKey) right;

      // have we a subsystem at hand?
      boolean thisZOS =
              this.getSubSystem() == null || this.getSubSystem().isZOS() == true;

      // has the frameKey a subsystem ?
      boolean localZOS =
              frameKey.getSubSystem() == null || frameKey.getSubSystem().isZOS() == true;

      // wait! Before comparing on a field by field basis, let's catch
      // representants for linux and windows.
      // They will be referred to from generic personality only, so matching will
      // occur whenever we compare OS types, either windows or linux
      if (thisZOS && localZOS) {
        // Both generic Frame Keys,
        // both generic or both 'real' subsystems
        return true;
      }

      // Once this is reached at least one side is non-z/OS, so a mixed pair is rejected here.
      if (thisZOS == !localZOS) {
        return false;
      }

      String[] left =
              null;
      int idx = 0;
      boolean match = true;

      // array to hold key fields for self evaluation
      left =
              new String[]
              { this.getUser(),
                this.getSubSystem() == null ? null : this.getSubSystem().getName(),
                this.getFunction()};

      // array to hold key fields for right arg evaluation
      String[] right2 =
              new String[]
              {frameKey.getUser(),
               frameKey.getSubSystem() == null ? null : frameKey.getSubSystem().getName(),
               frameKey.getFunction()};

      // The loop pre-increments, so starting at -1 makes the first compare use index 0.
      idx = -1;

      match = true;

      // check values equality
      while (++idx < left.length && match == true) {
        boolean oneNull =
                left[idx] == null || right2[idx] == null;

        match = oneNull ? false : left[idx].toString().equalsIgnoreCase(right2[idx].toString());

        if (oneNull == true || match == false) {
          return false;
        }
      } // while

      return true;

    } else {
      return false;
    }
  }

  public final String getBaseUID() {
    return baseUID;
  }

  public final String getFunction() {
    return function;
  }

  public final int getHeight() {
    return height;
  }

  /**
   * @see com.ibm.db2pm.framework.basic.FrameKey#getHelpID()
   */
  public final String getHelpID() {
    // The help ID is always the function name, "Bpa" by default.
    return function;
  }

  public final PMFrame getParent() {
    return parent;
  }

  /**
   * @see com.ibm.db2pm.framework.basic.FrameKey#getPersistencyKey()
   */
  public final String getPersistencyKey() {

    // Example: with function "Bpa" and no subsystem, the key is
    // "BpaGENERIC_BPA_USERGENERIC_SUBSYSTEM_NAME".
    return function + getUser() + (getSubSystem() == null ? "GENERIC_SUBSYSTEM_NAME" : getSubSystem().getName());
  }

  public final Subsystem getSubSystem() {
    return subSystem;
  }

  /**
   * Get user. If there is no subsystem, the user is returned as generic user. Otherwise the user
   * from the subsystem is queried
   * 
   * @return user
   */
  public final String getUser() {
    // The result depends only on the subsystem, so two keys with the same subsystem report the
    // same user.
    return subSystem == null ? "GENERIC_BPA_USER" : subSystem.getUserID();
  }

  public final int getWidth() {
    return width;
  }

  public final void setBaseUID(String string) {
    baseUID = string;
  }

  private final void setFunction(String string) {
    function = string;
  }

  public final void setHeight(int i) {
    height = i;
  }

  public final void setParent(PMFrame pmFrame) {
    parent = pmFrame;
  }

  public final void setSubSystem(Subsystem subSystem) {
    this.subSystem = subSystem;
  }

  /**
   * @param user The user to set.
   */
  public final void setUser(String user) {
    this.user = user;
  }

  public final void setWidth(int i) {
    width = i;
  }

}
