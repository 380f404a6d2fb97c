package com.ibm.db2pm.crd.activity.uwo;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;

/**
 * The class for generating the keys used for the window management.
 */


public class UwoActivityFrameKey implements FrameKey
{
  /**
   * The same for every key and also returned as the help id, so it takes part in every equality
   * and persistency key.
   */
  private String function = "UwoActivityReport"; //$NLS-UwoActivityFrameKey.function-3$
  private String appId    = null;
  private String appHndl  = null;

    private PMFrame parent = null;

  /**
   * Gets an instance of this class.
   *
   * @param applId String
   * @param applHn String
   */
  public UwoActivityFrameKey(String applId, String applHn)
  {
      // A null id is replaced so that equalsUnique can still match keys built without an
      // application id.
      if ( applId != null) {
        this.appId = applId;
      } else {
        this.appId = "pwh"; //NLSUPDATE //$NLS-UwoActivityFrameKey.appId-6$
      }
      if ( applHn != null) {
        this.appHndl = applHn;
      } else {
        this.appHndl = applHn;
      }
  }

  /**
   * This method compares the <code>obj</code> and <code>this</code>.
   *
   * @param obj The object to check for equality.
   * @return Returns <code>true</code> if the objects are equal
   *             <code>false</code> otherwise.
   */
  public boolean equalsUnique(Object obj)
  {
    if(obj == null)
      return false;

    if (obj instanceof UwoActivityFrameKey)
    {
        UwoActivityFrameKey objFrameKey = ((UwoActivityFrameKey)obj);
        // A null function or id on this side makes the keys unequal, even when the other key's
        // field is also null; two null handles are equal.
        boolean isFound_1 = function == null ? false
            : function.equals(objFrameKey.function);
        boolean isFound_2 = appId == null ? false
            : appId.equals(objFrameKey.appId);
        boolean isFound_3 = appHndl == null ? objFrameKey.appHndl == null
            : appHndl.equals(objFrameKey.appHndl);

        if ( isFound_1  && isFound_2  && isFound_3) {
          return true;
        }
    }
    return false;
  }

  public String getAppHndl() {
    return appHndl;
  }

  public String getAppId()
  {
    return appId;
  }

  /**
   * @return Returns the <code>function</code> name (= help id ).
   */
  public String getHelpID()
  {
    return function;
  }

  public PMFrame getParent()
  {
    return parent;
  }

    /**
     * This method builds the persistency key.
     *
     * @return The persistency key.
     */
    public String getPersistencyKey()
    {
      // The parts are joined with no separator. For example, id "pwh" with a null handle gives
      // "UwoActivityReportpwhnull".
      StringBuffer xKey = new StringBuffer();

      xKey.append(function);
      xKey.append(appId);
      xKey.append(appHndl);

      return xKey.toString();
    }

  public void setAppHndl(String applHn) {
    this.appHndl = applHn;
  }

  public void setAppId(String applId) {
    this.appId = applId;
  }

  public void setParent(PMFrame parent)
    {
      this.parent = parent;
    }
}
