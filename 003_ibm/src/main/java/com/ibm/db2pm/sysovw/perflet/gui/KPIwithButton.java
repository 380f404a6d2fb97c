package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

/**
 * KPI with a button shown on its left side.
 */
public class KPIwithButton extends KPI {
    
    /** unique serial version id */
    private static final long       serialVersionUID = 6755020748564558246L;
    
    /**
     * The possible buttons which are shown on the left side of the {@link KPIwithButton}.
     */
    public static class BUTTON {
        
        /** represents no button at all */
        public static BUTTON NONE = new BUTTON(null);
        /** represents a plus button */
        public static BUTTON PLUS = new BUTTON(Icons.PLUS_WEISS_ICON);
        /** represents a minus button */
        public static BUTTON MINUS = new BUTTON(Icons.MINUS_WEISS_ICON);
        /** represents a disabled minus button */
        public static BUTTON DISABLED_MINUS = new BUTTON(Icons.MINUS_WEISS_ICON);
        
        /** represents a less button */
        public static BUTTON LESS = new BUTTON(Icons.UP_ICON);
        /** represents a more button */
        public static BUTTON MORE = new BUTTON(Icons.DOWN_ICON);
        
        /**
         * Buttons are compared by identity everywhere. MINUS and DISABLED_MINUS share the same
         * icon, so only the instance tells them apart. NONE has a null icon, so the label shows
         * nothing.
         */
        public final Icon icon;
        
        private BUTTON(Icon icon) {
            this.icon = icon;
        }
    }
    
    /**
     * Mouse clicks go through the same action as the keys, so the enabled check in the action
     * applies to clicks too. The null event is fine because actionPerformed never reads it.
     */
    private class EventHandler extends MouseAdapter {
        /**
         * {@inheritDoc}
         *
         * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
         * @see com.ibm.db2pm.sysovw.perflet.gui.KPIwithButton.ButtonPressedAction#actionPerformed(java.awt.event.ActionEvent)
         */
        public void mouseClicked(MouseEvent e) {
            mButtonPressedAction.actionPerformed(null);
        }
        
    }
    
    /**
     * 
     * Inner class which represents the action event listener.
     * 
     */
    private class ButtonPressedAction extends AbstractAction {
        
        /** unique serial version id */
        private static final long serialVersionUID = 4383717247135788284L;
        
        /**
         * Constructor
         */
        private ButtonPressedAction() {
            super("KPIButtonPressed");
        }
        
        /**
         * {@inheritDoc}
         *
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // NONE and DISABLED_MINUS notify no listeners.
            if (isButtonEnabled()) {
                fireButtonPressedEvent();
            }
        }
    }
    
    /**
     * the accessibility context
     */
    protected class AccessibleKPIwithButton extends AccessibleKPI {
        
        /**
         * the serial Version UID
         */
        private static final long serialVersionUID = -2754726069255744703L;
        
        /**
         * Constructor
         */
        protected AccessibleKPIwithButton() {
            super();
        }
        
        /**
         * {@inheritDoc}
         * 
         * @see javax.accessibility.AccessibleContext#getAccessibleStateSet()
         */
        public AccessibleStateSet getAccessibleStateSet() {
            // Only a visible, active button makes the KPI expandable. PLUS and MORE report
            // collapsed, MINUS and LESS report expanded.
            AccessibleStateSet set = super.getAccessibleStateSet();
            BUTTON b = getButton();
            if (b != BUTTON.DISABLED_MINUS && b != BUTTON.NONE) {
                set.add(AccessibleState.EXPANDABLE);
            }
            if (b == BUTTON.PLUS || b == BUTTON.MORE) {
                set.add(AccessibleState.COLLAPSED);
            }
            if (b == BUTTON.MINUS || b == BUTTON.LESS) {
                set.add(AccessibleState.EXPANDED);
            }
            return set;
        }
    }// AccessibleKPIwithButton
    
    private BUTTON              mButton         = null;
    private JLabel              mButtonLabel    = null;
    
    private List<ButtonListener>    mListenerList = null;
    
    private EventHandler        mEventHandler   = null;
    
    /**
     * Field initializers run right after the super constructor, so the action exists before the
     * key bindings below use its name.
     */
    private Action              mButtonPressedAction = new ButtonPressedAction();
    
    /**
     * Constructor.
     * 
     * @param kpiMetaData
     * @param button
     */
    public KPIwithButton(KPIMeta kpiMetaData, BUTTON button) {
        super(kpiMetaData);
        
        this.mEventHandler = new EventHandler();
        
        this.mListenerList = new LinkedList<ButtonListener>();
        // The label must exist before setButton, which sets its icon. mButton is still null here,
        // so the first setButton always counts as a change and installs the icon.
        this.mButtonLabel = new JLabel();
        
        this.mButtonLabel.setName("BUTTON" + getGuiElementsNamePostfix()); //$NON-NLS-1$  
        
        setButton(button);
        
        mButtonLabel.addMouseListener(mEventHandler);
        add(mButtonLabel);
        
        // SPACE, RIGHT and UP are all mapped to the action's name. The action-map entry under that
        // same name then sends all three to mButtonPressedAction.
        this.getInputMap().put(KeyStroke.getKeyStroke("SPACE"), this.mButtonPressedAction.getValue(Action.NAME)); //$NON-NLS-1$
        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), this.mButtonPressedAction.getValue(Action.NAME));
        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), this.mButtonPressedAction.getValue(Action.NAME));
        this.getActionMap().put(this.mButtonPressedAction.getValue(Action.NAME), this.mButtonPressedAction);
        
        AccessibilityHelper.registerTooltipWorkaround(this);
    }
    
    /**
     * Sets the new Button for this KPI given by the parameter <code>button</code>. If the state of the
     * Button differs from the stored one and the new state is not null, then the stored state will be set to
     * the new one.
     * 
     * @param button Button of type BUTTON. Must not be null.
     */
    public void setButton(BUTTON button) {
        if (button == null) {
            throw new IllegalArgumentException("button cannot be null"); //$NON-NLS-1$
        }
        
        // Setting the same instance again skips the icon update and relayout.
        if (mButton != button) {
            mButton = button;
            mButtonLabel.setIcon(button.icon);
            revalidate();
            repaint();
        }
    }
    
    /**
     * Adds the given ButtonListener to the internal list of button listeners.
     * 
     * @param listener ButtonListener object to be added to the internal list.
     */
    public void addButtonListener(ButtonListener listener) {
        // Null listeners are ignored. The same listener added twice is kept twice and notified
        // twice.
        if (listener != null) {
            mListenerList.add(listener);
        }
    }
    
    /**
     * Removes the given ButtonListener from the internal list of listeners.
     * 
     * @param listener ButtonListener object to be removed from the internal list.
     */
    public void removeButtonListener(ButtonListener listener) {
        // The list is null after dispose, so removal is guarded.
        if (mListenerList != null && listener != null) {
            mListenerList.remove(listener);
        }
    }
    
    /**
     * Loops through the list of registered ButtonListener objects and calls their
     * <code>buttonPressed</code> method.
     */
    public void fireButtonPressedEvent() {
        // Listeners are called in the order they were registered, with the button current at
        // firing time. A listener must not add or remove listeners during the callback, or the
        // LinkedList iterator throws ConcurrentModificationException.
        Iterator<ButtonListener> iter = mListenerList.iterator();
        
        while (iter.hasNext()) {
            iter.next().buttonPressed(this, mButton);
        }
    }
    
    /**
     * Getter method for the button instance field.
     * 
     * @return button of type BUTTON.
     * 
     * @see com.ibm.db2pm.sysovw.perflet.gui.KPIwithButton.BUTTON
     */
    public BUTTON getButton() {
        return mButton;
    }
    
    /**
     * @return true if a button e.g. the plus or minus icon is shown.
     */
    public boolean isButtonEnabled() {
        // Enabled means a button that can be acted on, that is anything except NONE and
        // DISABLED_MINUS.
        if (BUTTON.NONE != getButton() && BUTTON.DISABLED_MINUS != getButton()) {
            return true;
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.ibm.db2pm.sysovw.perflet.gui.KPI#dispose()
     */
    @Override
    public void dispose() {
        // The mouse handler and label are detached before the superclass disposes. After this,
        // getButton returns null.
        this.mButton = null;
        if (this.mButtonLabel != null && this.mEventHandler != null) {
            this.mButtonLabel.removeMouseListener(this.mEventHandler);
            super.remove(this.mButtonLabel);
        }
        this.mButtonLabel = null;
        this.mEventHandler = null;
        if (this.mListenerList != null) {
            this.mListenerList.clear();
            this.mListenerList = null;
        }
        super.dispose();
    }
    
    /**
     * Overwritten to get the layout for the enhanced KPI.
     * 
     * {@inheritDoc}
     * 
     * @see com.ibm.db2pm.sysovw.perflet.gui.KPI#layoutContainer(java.awt.Container)
     */
    @Override
    public void layoutContainer(Container parent) {
        // The button takes a 16 pixel column at the left inset, and the base KPI lays out in the
        // rest. Example: width 200 with insets 2 left and 2 right puts the KPI at x=18 with width
        // 180.
        final int BUTTON_WIDTH =16; 
        
        synchronized (parent.getTreeLock()) {
            // the container size
            Dimension size = parent.getSize();
            // insets of the container
            Insets insets = parent.getInsets();
            
            mButtonLabel.setBounds(insets.left, insets.top, BUTTON_WIDTH, size.height - insets.top - insets.bottom);
            super.layoutContainer(parent, insets.left + BUTTON_WIDTH, insets.top, size.width - BUTTON_WIDTH - insets.left - insets.right, size.height - insets.top - insets.bottom);
        }
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.ibm.db2pm.sysovw.perflet.gui.KPI#preferredLayoutSize(java.awt.Container)
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Dimension ret = super.preferredLayoutSize(parent, 147);
        // Adds the 16 pixel button column plus a 3 pixel gap to the width of the base KPI.
        ret.width += (16+3);
        return ret;
    }
    
    
    /**
     * {@inheritDoc}
     *
     * @see java.awt.Component#getAccessibleContext()
     */
    @Override
    public AccessibleContext getAccessibleContext() {
        // Created lazily and reused, so the state set is read from the button each time it is
        // queried.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleKPIwithButton();
        }
        return accessibleContext;
    }
}
