/*
 * Describes a frame by user, subsystem and two counters, and carries its parent frame and size.
 * The validating constructor fills these identity fields, clone copies every field, and
 * equalsUnique compares the identity fields. getPersistencyKey builds a string from function,
 * subsystem and user only. The function name stays ThreadsLockConflicts in every instance, because
 * its setter is private and clone only copies it from another key.
 */
package com.ibm.db2pm.locking.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

public class LockingThdFrameKey implements FrameKey, BaseFrameKey {
    
    private Counter t3token = null;
    private Counter t3res = null;
    /**
     * Also returned as the help ID and used as the first part of the persistency key.
     */
    private String function = "ThreadsLockConflicts";
    private String user = null;
    private String subsystem = null;
    private String baseUID = null;
    private PMFrame parent = null;
	/**
	 * Default frame size is 800 by 600; the validating constructor keeps it, and clone overwrites
	 * it with the source key's size.
	 */
	private int width = 800;
	private int height = 600;

	/**
	 * Leaves user, subsystem and both counters null, so a key built here fails equalsUnique
	 * against every key until they are set; clone starts from it.
	 */
	public LockingThdFrameKey() {
		
	}

	public LockingThdFrameKey(final String user,
							final String subsystem,
							final BinaryCounter t3token,
							final BinaryCounter t3res)
		throws PMInternalException {
		
		super();

		// Whitespace-only input is rejected too, since "  " trims to length 0, but an accepted
		// value is stored untrimmed, so " DB1A" and "DB1A" stay different keys.
		if (user == null || user.trim().length() == 0)
			throw new PMInternalException("The userID has to be specified and can't be null");

		if (subsystem == null || subsystem.trim().length() == 0)
			throw new PMInternalException("The subsystem has to be specified and can't be null");

		if (t3token == null)
			throw new PMInternalException("The T3Token field has to be specified");

		if (t3res == null)
			throw new PMInternalException("The T3Res field has to be specified");

		setUser(user);
		setSubsystem(subsystem);
		setT3Token(t3token);
		setT3Res(t3res);
	}

  
  /**
   * @see com.ibm.db2pm.framework.basic.FrameKey#clone()
   */
  public Object clone() {
    // The clone copies baseUID, function, subsystem, user, both counters, parent and size.
    LockingThdFrameKey key = new LockingThdFrameKey();
    // The two counters and the parent are set to the same object references, not duplicated.
    key.setBaseUID(this.getBaseUID());
    key.setFunction(this.getFunction());
    key.setSubsystem(this.getSubsystem());
    key.setUser(this.getUser());
    key.setT3Token(this.getT3Token());
    key.setT3Res(this.getT3Res());
    key.setParent(this.getParent());
    key.setWidth(this.getWidth());
    key.setHeight(this.getHeight());
    return key;
  }

  /**
   * @param theObject
   * @return True if this instance contains the same value as the given object
   */
  public boolean equalsUnique(Object theObject) {

    if (theObject == null) {
      return false;
    }

    if (!(theObject instanceof LockingThdFrameKey))
      return false;

    // All five identity fields must be non-null on both keys; strings compare ignoring case, so
    // user JOE matches joe, counters use their equals, and baseUID, parent and size are ignored.
    LockingThdFrameKey key = (LockingThdFrameKey)theObject;

    // userstring
    // function
    // subsystem
    // t3token
    // t3res
    if ( user != null && (key.getUser() != null && user.equalsIgnoreCase(key.getUser())) &&
         subsystem != null && (key.getSubsystem() != null && subsystem.equalsIgnoreCase(key.getSubsystem()))  &&
         function != null && (key.getFunction() != null && function.equalsIgnoreCase(key.getFunction()))  &&
         t3token != null && (key.getT3Token() != null && t3token.equals(key.getT3Token())) &&
         t3res != null && (key.getT3Res() != null && t3res.equals(key.getT3Res()))
       ) return true;
    else
      return false;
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
   * @see com.ibm.db2pm.framework.application.BaseFrameKey#getHelpID()
   */
  public final String getHelpID() {
    return function; 
  }

  public final PMFrame getParent() {
    return parent;
  }

  /**
   * Fields are joined with no separator and a null part appends the text null;
   * ThreadsLockConflicts, DB1A and JOE give ThreadsLockConflictsDB1AJOE, whatever the counters
   * hold.
   */
  public final String getPersistencyKey() {
    return new StringBuffer().append(function)
                   .append(subsystem)
                   .append(user)
                   .toString();
  }
  
  public final String getSubsystem() {
    return subsystem;
  }

  public final Counter getT3Res() {
    return t3res;
  }

  public final Counter getT3Token() {
    return t3token;
  }

  public final String getUser() {
    return user;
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

  public final void setParent(PMFrame frame) {
    parent = frame;
  }

  public final void setSubsystem(String string) {
    subsystem = string;
  }

  public final void setT3Res(Counter counter) {
	t3res = counter;
  }

  public final void setT3Token(Counter counter) {
    t3token = counter;
  }

  public final void setUser(String string) {
    user = string;
  }

  public final void setWidth(int i) {
    width = i;
  }

}
