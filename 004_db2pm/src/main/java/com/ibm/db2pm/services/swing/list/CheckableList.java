package com.ibm.db2pm.services.swing.list;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A list of items with selectability where each item is rendered as a <code>{@link JCheckBox}</code>.
 */

public class CheckableList extends JList
  {
    // copyright message
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

    // local variables
    private EventHandler eventHandler   = null;
    /**
     * Created on first use by getListeners(). It holds ChangeListener objects in registration
     * order and allows duplicates; removeChangeListener drops only the first matching entry.
     */
    private Vector       listeners      = null;
    /**
     * Both colours are kept so setEnabled can swap the background. Either may be null if the look
     * and feel defines no such key.
     */
    private Color        backgroundEnabled  = null;
    private Color        backgroundDisabled = null;



    /**
     * Constructor for a <code>{@link CheckableList}</code> with an empty items list.
     */
    public CheckableList()
      {
        // initialize this instance
        initialize();
      }



    /**
     * Constructor for a <code>{@link CheckableList}</code> with an initial filled items list
     * specified by the parameter strArr. The strings of this array will be displayed in the
     * list.
     * @param strArr An array of <code>String</code> containing the list elements.
     */
    public CheckableList(final String strArr[])
      {
        // add the initial items
        setListData(strArr);

        // initialize this instance
        initialize();
      }



    /**
     * Adds the specified <code>{@link ChangeListener}</code> to receive
     * <code>{@link ChangeEvent}</code>s from the <code>{@link CheckableList}</code>.
     * @param listener The <code>{@link ChangeListener}</code> to add.
     */
    public synchronized void addChangeListener(final ChangeListener listener)
      {
        // add the listener to the list
        getListeners().addElement(listener);
      }



    /**
     * Relieves a selected item. Relieving means that the first item which has the specified text will
     * be not selected. The text must match exactly to be relieved.
     * @param   text   Specifies the item.
     * @see     #selectItem
     */
    public void deselectItem(final String text)
      {
        selectItem(text, false);
      }



    /**
     * Fires a <code>{@link ChangeEvent}. ChangeEvent</code>s are sent out in the following cases:
     * <ul>
     * <li>if any selection state has changed.</li>
     * </ul>
     */
    synchronized protected void fireChangeEvent()
      {
        // create a change event
        final ChangeEvent event = new ChangeEvent(this);

        // get an iterator over the listeners
        Iterator iter = getListeners().iterator();

        // loop over all registered listeners
        while(iter.hasNext())
          {
            // notify the listener
            ((ChangeListener) iter.next()).stateChanged(event);
          }
      }



    /**
     * Returns the <code>{@link EventHandler}</code>.
     * @return The <code>{@link EventHandler}</code>.
     */
    private EventHandler getEventHandler()
      {
        // check whether the event handler is already instantiated
        if(eventHandler == null)
          {
            // instantiate a new event handler
            eventHandler = new EventHandler(this);
          }

        // return the event handler
        return eventHandler;
      }



    /**
     * Returns the list of registered change listeners of the <code>{@link CheckableList}</code>.
     * @return A list of registered <code>{@link ChangeListener}</code>s of the
     *         <code>{@link CheckableList}</code>.
     */
    private Vector getListeners()
      {
        // check whether the listeners are already instantiated
        if(listeners == null)
          {
            // instantiate a new listeners list
            listeners = new Vector();
          }

        // return the listeners
        return listeners;
      }



    /**
     * Returns an array with all selected items.
     * @return An array with all selected items.
     */
    public String[] getSelectionAsStrings()
      {
        // get the list model
        final ListModel model = getModel();

        // instantiate a list for the results
        final java.util.List list = new ArrayList();

        // iterate over all items of the list
        for(int i = 0; i < model.getSize(); i++)
          {
            // Entries that are not JCheckBox objects are skipped. Only boxes produce result
            // strings, in model order.
            if(model.getElementAt(i) instanceof JCheckBox)
              {
                // get the check box
                final JCheckBox box = (JCheckBox) model.getElementAt(i);

                // check whether the box is selected
                if(box.isSelected())
                  {
                    // add the box text to the result list
                    list.add(box.getText());
                  }
              }
          }

        // convert and return result list
        return (String[]) list.toArray(new String[] {});
      }



    /**
     * Initializes the <code>{@link CheckableList}</code>.
     */
    private void initialize()
      {
        // get initial enabled background color
        setEnabledBackground(UIManager.getColor("List.background"));

        // set the default background
        setDisabledBackground(UIManager.getColor("Label.background"));

        // set the selection mode to single selection
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // add the JCheckList specific cell renderer
        setCellRenderer(new CheckableCellRenderer(this));

        // add mouse listener
        addMouseListener(getEventHandler());

        // add key listener
        addKeyListener(getEventHandler());
      }



    /**
     * Returns true if any item is selected, false otherwise.
     * @return  True if any item is selected.
     */
    public boolean isAnyItemSelected()
      {
        // get the list model
        final ListModel model = getModel();

        // iterate over model items
        for(int i = 0; i < model.getSize(); i++)
          {
            // check the item type
            if(model.getElementAt(i) instanceof JCheckBox)
              {
                // verify new selection
                if(((JCheckBox) model.getElementAt(i)).isSelected()) return(true);
              }
          }

        // return false
        return false;
      }



    /**
     * Returns true if an item is selected.
     * @param   text   Specifies the item.
     * @return  True if an item is selected.
     */
    public boolean isItemSelected(final String text)
      {
        // get the selection
        final String[] selection = getSelectionAsStrings();

        // loop over all strings of the selection
        for(int i = 0; i < selection.length; i++)
          {
            // verify the selection with the given string
            if (selection[i].equals(text))
              {
                // return true
                return true;
              }
          }

        // return false, the item is not selected
        return false;
      }



    /**
     * Removes the specified <code>{@link ChangeListener}</code> registered to receive
     * <code>{@link ChangeEvent}</code>s from the <code>{@link CheckableList}</code>. If the
     * specified <code>{@link ChangeListener}</code> object is not in the list,
     * this method will have no effect.
     * @param listener The <code>{@link ChangeListener}</code> to remove.
     */
    public synchronized void removeChangeListener(final ChangeListener listener)
      {
        // remove the specified listener
        getListeners().removeElement(listener);
      }



    /**
     * Make a selection on an item. Selection means that the first item which has the specified text
     * will be selected. The text must match exactly to be selected.
     * @param   text   Specifies the item.
     * @see     #deselectItem
     */
    public void selectItem(final String text)
      {
        // Follows the same first-match rule as selectItem(String, boolean). A text with no
        // matching item is ignored silently.
        selectItem(text, true);
      }



    /**
     * Select or deselect an item. Selection means that the first item which has the specified
     * text will be selected. The text must match exactly to be selected.
     * @param   text   Specifies the item.
     * @param   selected Specifies the selection.
     * @see     #selectItem(String text)
     */
    public void selectItem(final String text, boolean selected)
      {
        // Items are searched from index 0, so with duplicate texts only the first one is ever
        // reached.
        final ListModel model = getModel();
        for (int i = 0;  i < model.getSize(); i++)
          {
            // Entries that are not JCheckBox objects are skipped rather than cast.
            if(model.getElementAt(i) instanceof JCheckBox)
              {
                final JCheckBox box = (JCheckBox) model.getElementAt(i);
                // The match is exact and case-sensitive, and a null text never matches.
                if (box.getText().equals(text))
                  {
                    // This fires the box's ChangeListeners, including the EventHandler added in
                    // setListData, so the list's change listeners hear about programmatic changes
                    // too. The box fires no event if the state is already the requested one.
                    box.setSelected(selected);
                    // The boxes are model values, not child components. The list must be repainted
                    // itself to show the new state.
                    repaint();
                    // Stop after the first match so later items with the same text keep their
                    // state.
                    return;
                  }
              }
          }
      }



    /**
     * Sets the background color used while the list is disabled.
     * @param   color
     */
    public void setDisabledBackground(final Color color)
      {
        // set the background
        backgroundDisabled = color;

        // check whether this class is enabled
        if(!isEnabled())
          {
            // set the background
            setBackground(backgroundDisabled);
          }
      }



    /**
     * Sets the enabling state of the <code>{@link CheckableList}</code>.
     * @param   enabled Specifies the enabling state of the <code>{@link CheckableList}</code>.
     */
    public void setEnabled(final boolean enabled)
      {
        // set the background
        setBackground((enabled) ? backgroundEnabled : backgroundDisabled);

        // call the super class method
        super.setEnabled(enabled);
      }



    /**
     * Sets the background color used while the list is enabled.
     * @param   color
     */
    public void setEnabledBackground(final Color color)
      {
        // set the background
        backgroundEnabled = color;

        // check whether this class is enabled
        if(isEnabled())
          {
            // set the background
            setBackground(backgroundEnabled);
          }
      }



    /**
     * Sets the specified array as the list of items to be
     * displayed in the list. Each object in the array is transformed into a <code>{@link JCheckBox}</code>
     * with the object's string representation as text.
     * @param   listData   An array of <code>Object</code> containing the items to display.
     */
    public void setListData(final Object[] listData)
      {
        // instantiate a new items array
        final JCheckBox[] items = new JCheckBox[listData.length];

        // iterate over the input data
        for(int i = 0; i < items.length; i++)
          {
            // transform data to check boxes
            final JCheckBox box = new JCheckBox(listData[i].toString());
            // This hook makes list ChangeEvents fire for both user toggles and selectItem calls.
            // getEventHandler creates the handler on demand because the String[] constructor runs
            // this before initialize(). A null array or a null element throws
            // NullPointerException.
            box.addChangeListener(getEventHandler());

            // save the box
            items[i] = box;
          }

        // set the list data using super class method
        super.setListData(items);
      }



    /**
     * Sets the specified vector as the list of items to be
     * displayed in the list.
     * @param    listData   A <code>Vector</code> containing the items to display.
     */
    public void setListData(final Vector listData)
      {
        // set the list data with the vector content
        setListData(listData.toArray());
      }



    /**
     * Updates the select state of the selected item.
     */
    private void toggleSelectedItem()
      {
        // check whether this class is enabled
        if(isEnabled())
          {
            // get the selected item
            final JCheckBox box = (JCheckBox) getSelectedValue();

            // verify item
            if(box != null)
              {
                // trigger the click on the item
                box.doClick();

                // repaint this class
                repaint();
              }
          }
      }



    /**
     * Internal class single handling the occurring events.
     */
    private static class EventHandler extends MouseAdapter implements KeyListener, ChangeListener
      {
        // local references
        private final CheckableList checkableList;



        /**
         * Constructor for <code>EventHandler</code>.
         * @param  aCheckableList Specifies the reference to the associated <code>{@link CheckableList}</code>.
         */
        public EventHandler(final CheckableList aCheckableList)
          {
            // call  the super class constructor
            super();

            // save the reference to the list
            checkableList = aCheckableList;
          }



        /**
         * Invoked when a key is pressed.
         * @param e The key event.
         */
        public void keyPressed(final KeyEvent e)
          {
            // do nothing here
          }



        /**
         * Invoked when a key is released.
         * @param e The key event.
         */
        public void keyReleased(final KeyEvent e)
          {
            // do nothing here
          }



        /**
         * Invoked when a key is typed.
         * @param e The key event.
         */
        public void keyTyped(final KeyEvent e)
          {
            // check whether the space key is pressed
            if(e.getKeyChar() == ' ')
              {
                // update the selected item
                checkableList.toggleSelectedItem();
              }
          }



        /**
         * Invoked when a mouse button has been pressed on a component.
         * @param e The mouse event.
         */
         public void mousePressed(final MouseEvent e)
          {
            // update on first click on the current item
            checkableList.toggleSelectedItem();
          }



        /**
         * Handling of a change event of a check box.
         * @param event  The <code>{@link ChangeEvent}</code>
         */
        public void stateChanged(final ChangeEvent event)
          {
            // inform the change listeners of the state change
            checkableList.fireChangeEvent();
          }
      }



    /**
     * This class custom-draws the check boxes in the list.
     */
    private static class CheckableCellRenderer extends JPanel implements ListCellRenderer
      {
        // local values
        private JCheckBox checkBox   = null;
        /**
         * The panel's own initial border, restored on every cell without focus.
         */
        private Border    borderNone     = null;
        /**
         * The look-and-feel focus border. If the key is missing this is null, and focused cells
         * get no border at all.
         */
        private Border    borderHighlight= null;

        // local references
        private final CheckableList checkableList;



        /**
         * Constructor for <code>CheckableCellRenderer</code>.
         * <br>Initializes the check box used in the list.
         * @param aCheckableList Specifies the reference to the associated <code>{@link CheckableList}</code>.
         */
        private CheckableCellRenderer(final CheckableList aCheckableList)
          {
            // call  the super class constructor
            super();

            // save the reference to the checkable list
            checkableList = aCheckableList;

            // initialize internals
            this.checkBox = null;
            // These fields are reassigned below. Only the final values read during rendering
            // matter.
            this.borderNone = null;
            this.borderHighlight = null;

            // initialize this instance
            setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
            // The panel is opaque so the per-cell background set in getListCellRendererComponent
            // is actually painted.
            setOpaque(true);

            // initialize local components
            checkBox = new JCheckBox();
            // The box is transparent so the panel's selection or plain background shows through
            // it.
            checkBox.setOpaque(false);
            // A single panel and box are reused to paint every cell, so all state must be reset on
            // each call.
            add(checkBox);

            // initialize border values of the cell
            borderNone = getBorder();
            // Read once here, so a later look-and-feel change does not reach this renderer.
            borderHighlight = UIManager.getBorder("List.focusCellHighlightBorder");
          }



        /**
         * Returns the <code>ListCellRendererComponent</code>. Is invoked only by the list to create
         * the text and select icons for the items.
         * @param list The <code>{@link JList}</code>.
         * @param value The current item to be drawn.
         * @param index The index of the item.
         * @param isSelected True if the item is part of the selection.
         * @param cellHasFocus
         */
        public Component getListCellRendererComponent(final JList list,
                                                      final Object value,
                                                      final int index,
                                                      final boolean isSelected,
                                                      final boolean cellHasFocus)
          {
            // update visual properties of the component related to the background color
            setComponentOrientation(checkableList.getComponentOrientation());
            // The panel's enabled state follows the list. This drives both the disabled background
            // and the disabled check box below.
            setEnabled(checkableList.isEnabled());
            // The font is copied on every call, so a font change on the list shows at the next
            // repaint.
            setFont(checkableList.getFont());

            // check whether item is selected
            if(isSelected)
              {
                // get the background and foreground colors
                setBackground((isEnabled()) ? checkableList.getSelectionBackground() : checkableList.getBackground());
                // The selection foreground is used even when the list is disabled, although the
                // background then falls back to the plain list background.
                setForeground(checkableList.getSelectionForeground());
              }
            else
              {
                // get the default background and foreground colors
                setBackground(checkableList.getBackground());
                // Unselected cells always take the list colours, which setEnabled switches between
                // the enabled and disabled background.
                setForeground(checkableList.getForeground());
              }

            // check whether the cell has the focus
            if (cellHasFocus)
              {
                // use the highlight border
                setBorder(borderHighlight);
              }
            else
              {
                // use the non highlight border
                setBorder(borderNone);
              }

            // update the check box according to the value
            checkBox.setText(((JCheckBox) value).getText());
            // value must be a JCheckBox, as built by setListData; any other type throws
            // ClassCastException. The model's boxes are never shown directly; their text and state
            // are copied into this reused box.
            checkBox.setSelected(((JCheckBox) value).isSelected());
            // The foreground is pushed only while enabled, so a disabled box keeps the
            // look-and-feel's disabled text colour.
            checkBox.setEnabled(isEnabled());

            // update the foreground of the check box
            if(isEnabled()) checkBox.setForeground(getForeground());


            // return this component for drawing the item
            return this;
          }
      }
  }
