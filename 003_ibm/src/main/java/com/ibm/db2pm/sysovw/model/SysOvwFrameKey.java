package com.ibm.db2pm.sysovw.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;

public final class SysOvwFrameKey implements FrameKey, BaseFrameKey {

  final public static String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  private String function = "SystemOverview";

  private String baseUID = null;

  private PMFrame parent = null;

  private int width = 800;

  private int height = 600;

  /**
   * Clone method
   */
  @Override
  public Object clone() {
    // Only baseUID and function are copied. The clone gets no parent and the default 800 by 600
    // size.
    SysOvwFrameKey frameClone = new SysOvwFrameKey();
    frameClone.setBaseUID(this.getBaseUID());
    frameClone.setFunction(this.getFunction());
    return frameClone;
  }

  /**
   * Determines if a key is equal to this key.
   * The method checks if the functions of both keys
   * are equal, ignoring case.
   * @parameter otherKey Defines the FrameKey key to compare with.
   * @return TRUE or FALSE
   */
  public boolean equalsUnique(Object otherKey) {
    if (otherKey == null) {
      return false;
    }
    if (!(otherKey instanceof SysOvwFrameKey)) {
      return false;
    }
    SysOvwFrameKey compObj = (SysOvwFrameKey) otherKey;
    // Keys match on function alone, ignoring case and baseUID. Only clone calls the private
    // setFunction, and it copies the current value, so function always stays "SystemOverview" and
    // any two keys of this class match.
    if (this.function != null && compObj.getFunction() != null) {
      if (this.function.equalsIgnoreCase(compObj.getFunction()) == true) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the base UID
   * @return baseUID
   */
  public final String getBaseUID() {
    return baseUID;
  }

  /**
   * Returns the key function
   * @return Function
   */
  public final String getFunction() {
    return function;
  }

  /**
   * Returns the height
   * @return height
   */
  public final int getHeight() {
    return height;
  }

  /**
   * Returns helpID for Context sensitive help
   * @return helpID
   */
  public final String getHelpID() {
    // Help id and persistency key both return function, so every key of this class shares one help
    // topic and one persistency key.
    return function;
  }

  /**
   * Returns the parent object if the Frame is
   * a dependent Frame or NULL
   * @return parent
   */
  public final PMFrame getParent() {
    return parent;
  }

  /**
   * Returns a string used to build the key for
   * persistency
   */
  public final String getPersistencyKey() {
    return function;
  }

  /**
   * Returns the width
   * @return width
   */
  public final int getWidth() {
    return width;
  }

  /**
   * Set the baseUID
   * @parameter The baseUID to store.
   */
  public final void setBaseUID(String aUID) {
    baseUID = aUID;
  }

  /**
   * Set the key function
   * @parameter The function to store.
   */
  private final void setFunction(String newFunction) {
    function = newFunction;
  }

  /**
   * Set the height
   * @parameter The height in Pixel to store.
   */
  public final void setHeight(int newHeight) {
    height = newHeight;
  }

  /**
   * Set the parent frame
   * @parameter The parent frame to store.
   */
  public final void setParent(PMFrame aParent) {
    parent = aParent;
  }

  /**
   * Set the width
   * @parameter The width in Pixel to store.
   */
  public final void setWidth(int newWidth) {
    width = newWidth;
  }

}
