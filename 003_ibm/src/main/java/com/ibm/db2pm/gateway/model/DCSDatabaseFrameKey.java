/*
 * Identifies a DCS summary window by user, subsystem and function. equalsUnique compares those
 * three fields, ignoring case, to decide whether a window already exists. getPersistencyKey joins
 * them into one string. The two-argument constructor validates user and subsystem. The no-argument
 * constructor, which clone uses, leaves them null until the setters run. Width, height and parent
 * are stored only for the framework and do not affect identity.
 */
package com.ibm.db2pm.gateway.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

public class DCSDatabaseFrameKey implements FrameKey, BaseFrameKey , CONST_GATEWAY
{

  private String function ="DcsSummary";
  private String user = null;
  private String subsystem = null;
  private String baseUID = null;
  private PMFrame parent = null;
  /**
   * Defaults to 800x600; clone does not copy the size or the parent.
   */
  private int width = 800;
  private int height = 600;
    
    public DCSDatabaseFrameKey()
    {
        super();
    }

    /**
     * Rejects null or whitespace-only values but stores them untrimmed.
     */
    public DCSDatabaseFrameKey(String userID, String ssID) throws PMInternalException
    {
        super();

        if(userID == null || userID.trim().length() == 0)
            throw new PMInternalException("The userID has to be specified and can't be null");

        if(ssID == null || ssID.trim().length() == 0)
            throw new PMInternalException("The subsystem has to be specified and can't be null");

        setUser(userID);
        setSubsystem(ssID);
    }

    /**
     * Copies only the identity fields and baseUID. The copy gets a null parent and the default
     * 800x600 size.
     */
    public Object clone()
    {
        DCSDatabaseFrameKey frameClone = new DCSDatabaseFrameKey();

        frameClone.setBaseUID(getBaseUID());
        frameClone.setFunction(getFunction());
        frameClone.setSubsystem(getSubsystem());
        frameClone.setUser(getUser());

        return frameClone;
    }

    /**
     * Ignores baseUID, parent and size. If user, subsystem or function is null on either key, the
     * result is false, so a key with a null user does not even match itself.
     */
    public boolean equalsUnique(Object otherKey)
    {
        if (otherKey == null)
        {
            return false;
        } else if (! (otherKey instanceof DCSDatabaseFrameKey))
        {
            return false;
        }

        DCSDatabaseFrameKey compObj = (DCSDatabaseFrameKey)otherKey;

        if ((this.user != null) && (compObj.getUser() != null) && (this.user.equalsIgnoreCase(compObj.getUser())))
        {
            if ((this.subsystem != null) && (compObj.getSubsystem() != null) && (this.subsystem.equalsIgnoreCase(compObj.getSubsystem())) )
            {
                if ((this.function != null) && (compObj.getFunction() != null) && (this.function.equalsIgnoreCase(compObj.getFunction())) )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public final String getBaseUID()
    {
        return baseUID;
    }

    public final String getFunction()
    {
        return function;
    }

    public final int getHeight()
    {
        return height;
    }

    /**
     * @see com.ibm.db2pm.framework.basic.FrameKey#getHelpID()
     */
    public final String getHelpID()
    {
        return function;
    }

    public final PMFrame getParent()
    {
        return parent;
    }

    /**
     * Joins the fields with no separator and keeps their case, unlike equalsUnique. For example,
     * "DcsSummary", "DB1" and "ADM" give "DcsSummaryDB1ADM"; a null field appears as "null".
     */
    public final String getPersistencyKey()
    {
        return function + subsystem + user;
    }

    public final String getSubsystem()
    {
        return subsystem;
    }

    public final String getUser()
    {
        return user;
    }

    public final int getWidth()
    {
        return width;
    }

    public final void setBaseUID(String aUID)
    {
        baseUID = aUID;
    }

    /**
     * Public and not final here, so callers can change the help ID, the persistency key and the
     * result of equalsUnique after construction.
     */
    public void setFunction(String newFunction)
    {
        function = newFunction;
    }

    public final void setHeight(int newHeight)
    {
        height = newHeight;
    }

    public final void setParent(PMFrame aParent)
    {
        parent = aParent;
    }

    public final void setSubsystem(String newSubsystem)
    {
        subsystem = newSubsystem;
    }

    public final void setUser(String newUser)
    {
        user = newUser;
    }

    public final void setWidth(int newWidth)
    {
        width = newWidth;
    }
}
