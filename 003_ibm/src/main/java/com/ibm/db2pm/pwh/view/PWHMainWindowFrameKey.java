package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;

/**
 * Unique key to identify the PWH main window.
 */
public class PWHMainWindowFrameKey implements FrameKey
{
    PMFrame parent = null;


    /**
     * This value is both the help ID and the persistency key, so changing it also changes which
     * stored window layout is found.
     */
    String function = "PWHMainWindow";

    public PWHMainWindowFrameKey()
    {
        super();
    }

    /**
     * Returns the parent PMFrame of this FrameKey.
     * 
     * @return the parent of this key
     */
    public PMFrame getParent()
    {
        return parent;
    }

    /**
     * Only the type is compared, so any two instances match whatever their parent is. A null key
     * or any other key type never matches.
     */
    public boolean equalsUnique(Object key)
    {
        if (key == null)
        {
            return false;
        }
        else if (key instanceof PWHMainWindowFrameKey)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String getHelpID()
    {
        return function;
    }

    public void setParent(PMFrame newParent)
    {
        parent = newParent;
    }

    /**
     * Returns a unique string that identifies this frame. This is the persistency
     * key. If there is already a persistent stored attribute with a matching persistency key, the
     * related window will be located and sized accordingly.
     * 
     * @return a String value identifying this frame. It is used primarily to store and retrieve
     *         frame and layout properties.
     */
    public String getPersistencyKey()
    {
        return function;
    }

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n"
                                            + "5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
                                            + "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

}
