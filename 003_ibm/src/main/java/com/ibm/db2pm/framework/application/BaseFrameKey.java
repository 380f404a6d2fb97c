package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.framework.basic.PMFrame;

/**
 *
 * The FrameKey interface makes it possible to allocate
 * an in the double-modeller request activated JInternalFrame panel to one
 * update-capable (navigating) table. Typically the list displays of the
 * window update an entry.
 *
 */
public interface BaseFrameKey {

    /**
     * This method returns a clone of the frame key. The clone is of same class type
     * then the original. The returned clone is a deep copy of the frame key.
     *
     * @return A complete copy of the frame key.
     */
    public Object clone();

    /**
     * This method returns tha frame key.
     * This ID is necessary to get a frame time stock auto update
     */
    public String getBaseUID();

    /**
     * This method returns the height of the
     * child window
     */
    public int getHeight();

    /**
     * This method returns the PMFrame, which started the request.
     *
     * @return The related PMFrame.
     */
    public PMFrame getParent();

    /**
     * This method creates an assignment key for the
     * window. There are various possibilities for constructing such keys,
     * but the determination of the content is not possible, which can make data
     * model uniquely.
     */
    public void setBaseUID(String uid);


    /**
     * This method returns the current width of the
     * child window
     */
    public int getWidth();



}
