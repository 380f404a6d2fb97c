package com.ibm.db2pm.statistics.detail;

import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.services.model.Subsystem;

/**
 * The purpose of this class is to uniquely identify any secondary frame 
 * in the context of it's parent frame.
 */

public class RowFrameKey extends SubsystemFrameKey {

  private String rowKey = null;
  private Object rowIdentifier = null;

 /**
  * Creates instance of RowFrameKey.
  * 
  * @param subsystem model subsystem object
  * @param rowKey IFCID group charater string
  * @param rowIdentifier associated IFCID property object
  */
  public RowFrameKey(Subsystem subsystem, String rowKey, Object rowIdentifier) {
    super(subsystem, "StatisticsSecondary");

    this.rowKey = rowKey;
    this.rowIdentifier = rowIdentifier;
  }

 /**
  * Tests if the specified <code>RowFrameKey</code><br>
  * object is equal to this <code>RowFrameKey</code>.<br>
  * 
  * @param keyToTest other <code>RowFrameKey</code>
  * @return true if the specified <code>RowFrameKey</code>
  *         is the same s this
  */
  public boolean equalsUnique(Object keyToTest) {
    if (   super.equalsUnique(keyToTest)
        && ((RowFrameKey) keyToTest).rowKey.equals(this.rowKey)
        && ((RowFrameKey) keyToTest).rowIdentifier.equals(this.rowIdentifier)) {
      return true;
    } else {
      return false;
    }
  }

 /**
  * Gets the help id for this detail frame instance.
  * 
  * @return the help id
  */
  public String getHelpID() {
    return "STADET";
  }

 /**
  * Returns the persistency key for caching of the detail frame.
  * 
  * @return the persistency key
  */
  public String getPersistencyKey() {
    return super.getPersistencyKey() + "/" + this.rowKey;
  }

 /**
  * Returns associated IFCID group property object.
  * 
  * @return IFCID group's property object
  */
  public Object getRowIdentifier() {
    return this.rowIdentifier;
  }

 /**
  * Returns IFCID group identifier character string.
  * 
  * @return IFCID group identifier string
  */
  public String getRowKey() {
    return this.rowKey;
  }

}
