package com.ibm.db2pm.services.swing.html;

import com.ibm.db2pm.framework.basic.FrameKey;

/**
 * A simple FrameHandler
 * Uses a unique Instancestring for identification
 */
public class FrameHandler implements FrameKey {

  private final String GUID_STRING = "HTMLView-GUID-{EEDFDEC6-56EC-4bba-91D6-18045873E0B9}"; //$NON-NLS-1$
  private final String INSTANCE_STRING = "-InstanceNumber="; //$NON-NLS-1$
  private String m_strInstance = null;
  private static int m_nInstanceCount = 1;

  public FrameHandler() {
    // The counter is incremented before the string is built, so the first handler gets number 2,
    // the next 3, and so on.
    m_nInstanceCount++;
    
    // The capacity leaves room for a two-digit count; counts of 100 or more just make the buffer
    // grow.
    StringBuffer strbufInstance =
      new StringBuffer(
        GUID_STRING.length()
          + INSTANCE_STRING.length()
          + 2);
    strbufInstance.append(GUID_STRING);
    strbufInstance.append(INSTANCE_STRING);
    strbufInstance.append(Integer.toString(m_nInstanceCount));
    m_strInstance = strbufInstance.toString();

  }

  /**
   * Compares this framehandler unique to the given object
   * @param otherKey the other framekey object
   * @return true if both objects are equals else false
   */
  public boolean equalsUnique(Object otherKey) {

    // Null and non-FrameHandler objects never match. Two handlers match only when their instance
    // strings, and so their counts, are equal.
    if (!(otherKey instanceof FrameHandler))
      return false;
    // determine string
    if (!getInstanceString().equals(((FrameHandler) otherKey).getInstanceString()))
      return false;

    return true;
  }

  /**
   * The HelpID (GUID)
   * @see com.ibm.db2pm.framework.basic.FrameKey
   */
  public String getHelpID() {
    return this.GUID_STRING;
  }

  /**
   * Returns the Instancestring that contains a
   * global unique id + increasing instance count.
   * @see com.ibm.db2pm.framework.basic.FrameKey
   */
  public String getInstanceString() {
    return this.m_strInstance;
  }

  /**
   *  Always return the HelpID (GUID)
   * @see com.ibm.db2pm.framework.basic.FrameKey
   */
  public String getPersistencyKey() {
    // This key is the same for every instance, unlike the instance string.
    return this.GUID_STRING;
  }

}
