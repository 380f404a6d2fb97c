package com.ibm.db2pm.peconfig.frame;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * An icon that takes multiple overlay images and draws them with the base icon.
 * Each of the different images which are specified in the constructor represents a state.
 * The state of this icon is specified using setState.
 */
public class MultiStateImageIcon extends ImageIcon {
    private ImageIcon   mBaseIcon   = null;
    private ImageIcon[] mStateIcons = null;
    
    /**
     * -1 means no overlay; otherwise it is an index into mStateIcons.
     */
    private int mState = -1;
    
    /**
     * Creates an instance for the specified icon. The sizes of the base icon and all
     * of the state icons must be identical.
     * 
     * @param base         the base icon
     * @param stateIcons   an array of icons to be used as state indicators
     * @param initialState the initial state (-1 for no state)
     */
    
    public MultiStateImageIcon(ImageIcon base, ImageIcon[] stateIcons, int initialState) {
        super();
        
        if ((base == null) || (stateIcons == null)) {
            throw new IllegalArgumentException();
        }
        
        // Valid states run from -1 to stateIcons.length - 1. With three state icons, -1, 0, 1 and
        // 2 are accepted; an empty array allows only -1.
        if (!((initialState >= -1) && (initialState < stateIcons.length))) {
            throw new IllegalArgumentException();
        }
        
        int h = base.getIconHeight();
        int w = base.getIconWidth();
        
        // Overlays are painted at the same origin as the base, so each one must match its width
        // and height exactly.
        for (int i=0;i<stateIcons.length;i++) {
            
            try {
                if (h != stateIcons[i].getIconHeight()) {
                    throw new IllegalArgumentException();
                }
                
                if (w != stateIcons[i].getIconWidth()) {
                    throw new IllegalArgumentException();
                }
            }
            catch (NullPointerException npe) {
                // A null element shows up as a NullPointerException and is reported as
                // IllegalArgumentException.
                throw new IllegalArgumentException();
            }
        }
        
        mBaseIcon   = base;
        mStateIcons = stateIcons;
        mState      = initialState;
    }
    
    /**
     *  Paints the base icon and, if a state is set, the icon of the current state
     */
    
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        mBaseIcon.paintIcon(c, g, x, y);
        
        // The overlay is painted after the base so it appears on top.
        if (mState >= 0) {
            mStateIcons[mState].paintIcon(c, g, x, y);
        }
    }
    
    /**
     * Get the width of this icon.   
     * 
     * @return the icon's width
     */
    
    public int getIconWidth()
    {
        // The size comes from the base icon alone; the constructor guarantees that the overlays
        // match it.
        return mBaseIcon.getIconWidth();
    }


    /**
     * Get the height of this icon.   
     *  
     * @return the icon's height
     */
    
    public int getIconHeight()
    {
        return mBaseIcon.getIconHeight();
    }
    
    /**
     * Sets the new state for this icon.
     * 
     * @param state the new state
     */
    
    public void setState(int state) {
        if (!((state >= -1) && (state < mStateIcons.length))) {
            throw new IllegalArgumentException();
        }
        
        mState = state;
    }
    
    /**
     * Obtains the current state 
     * 
     * @return the current state
     */
    
    public int getState() {
        return mState;
    }
}
