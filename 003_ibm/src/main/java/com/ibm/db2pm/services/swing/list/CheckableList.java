package com.ibm.db2pm.services.swing.list;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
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
 * One panel instance paints every row, so each call must reset all of its state (colours, border,
 * text, check mark) from the list and the value, or it carries over from the previously painted
 * row.
 */
@SuppressWarnings({"serial", "rawtypes"})
public class CheckableList extends JList {
	
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * This inner class implements the static renderer component needed for repainting the
   * rows of the list.
   */
  @SuppressWarnings("synthetic-access")
  private class CheckableCellRenderer extends JPanel implements ListCellRenderer {

	private JCheckBox checkBox = null;
	private Border borderNone = null;
	private Border borderHighlight = null;

	/**
	 * Constructor
	 */
	private CheckableCellRenderer() {
	  // A vertical gap of 0 keeps the row height equal to the check box height.
	  setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
	  setOpaque(true);
	  checkBox = new JCheckBox();
	  // Only the panel is opaque, so the selection or list background it paints shows through
	  // around and behind the check box.
	  checkBox.setOpaque(false);
	  add(checkBox);
	  // Captured before any highlight border is set, so rows without focus get the panel's own
	  // initial border back.
	  borderNone = getBorder();
	  borderHighlight = UIManager.getBorder("List.focusCellHighlightBorder");
	}

	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(JList, Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value, int nIndex,
		boolean bIsSelected, boolean bCellHasFocus) {

	  // Determine hilighting and selection state
	  setComponentOrientation(CheckableList.this.getComponentOrientation());
	  setEnabled(CheckableList.this.isEnabled());
	  setFont(CheckableList.this.getFont());
	  if (bIsSelected) {
		// A disabled list paints selected rows with the normal background, so the selection is not
		// visible.
		Color background = this.isEnabled() ? CheckableList.this.getSelectionBackground() : CheckableList.this.getBackground();
		setBackground(background);
		setForeground(CheckableList.this.getSelectionForeground());
	  } else {
		setBackground(CheckableList.this.getBackground());
		setForeground(CheckableList.this.getForeground());
	  }
	  if (bCellHasFocus) {
		setBorder(borderHighlight);
	  } else {
		setBorder(borderNone);
	  }

	  // Get the text and state from the JCheckBox
	  checkBox.setText(((JCheckBox) value).getText());
	  checkBox.getAccessibleContext().setAccessibleName(((JCheckBox) value).getText());
	  checkBox.setSelected(((JCheckBox) value).isSelected());
	  checkBox.setEnabled(isEnabled());
	  // When disabled, the check box keeps its own disabled text colour instead of the row
	  // foreground.
	  if (this.isEnabled()) {
		checkBox.setForeground(getForeground());
	  }

	  // The same panel is returned every time; JList only paints it and does not keep it.
	  return this;
	}
  }

  /**
   * This inner class implements the event handling for the CheckableList. Checkable list
   * listens to its own mouse and key events and it also needs to listen to state changes
   * in the checkboxes of the components data model.
   */
  @SuppressWarnings({"synthetic-access", "unused"})
  private class EventHandler extends MouseAdapter implements KeyListener, ChangeListener {

	/**
	 * Constructor
	 */
	public EventHandler() {
	  super();
	}

	/**
	 * @see KeyListener#keyPressed(KeyEvent)
	 */
	public void keyPressed(KeyEvent keyEvent) {
	}

	/**
	 * @see KeyListener#keyReleased(KeyEvent)
	 */
	public void keyReleased(KeyEvent keyEvent) {
	}

	/**
	 * @see KeyListener#keyTyped(KeyEvent)
	 */
	public void keyTyped(KeyEvent keyEvent) {
	  // Space toggles the selected row's check mark, like a click on its check box.
	  if (keyEvent.getKeyChar() == ' ') {
		toggleSelectedItem();
	  }
	}

	/**
	 * Toggles the check state of the selected item when the left mouse button is pressed.
	 * @param evt - the MouseEvent
	 */
	@Override
	public void mousePressed(MouseEvent evt) {
	  // Relies on the list's own mouse handling, added by the UI before this handler, having moved
	  // the selection to the pressed row first. Any press that includes the left button toggles.
	  if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
		toggleSelectedItem();
	  }
	}

	/**
	 * @see ChangeListener#stateChanged(ChangeEvent)
	 */
	public void stateChanged(ChangeEvent changeEvent) {
	  // Fires for every model change of any check box, including armed, pressed and rollover
	  // changes, so one toggle can notify listeners several times.
	  fireChangeEvent();
	}
  }

  // Created lazily; the constructor taking data needs it before initialize runs.
  private EventHandler eventHandler = null;
  private Vector listeners = null;
  private Color backgroundEnabled = null;
  private Color backgroundDisabled = null;

  /**
   * Constructor
   */
  public CheckableList() {
	super();
	initialize();
  }

  /**
   * Constructor
   * @param listData
   */
  public CheckableList(String[] listData) {
	super();
	// Must run before initialize. setListData already creates the shared event handler, which
	// initialize then reuses.
	setListData(listData);
	initialize();
  }

  /**
   * Add a ChangeListener to the state changed event of the CheckableList.
   * @param listener javax.swing.event.ChangeListener
   */
  public synchronized void addChangeListener(ChangeListener listener) {
	getListeners().addElement(listener);
  }

  /**
   * Deselect an item in the list by its String value.
   * @param itemValue the value of the item to be deselected
   */
  public void deselectItem(String itemValue) {
	selectItem(itemValue, false);
  }

  /**
   * Notify all listeners that have registered interest for notification on this event type.
   */
  @SuppressWarnings("unchecked")
  protected synchronized void fireChangeEvent() {
	// All listeners receive the same event instance, with this list as source.
	ChangeEvent event = new ChangeEvent(this);
	Iterator allListeners = getListeners().iterator();
	while (allListeners.hasNext()) {
	  ChangeListener listener = (ChangeListener) allListeners.next();
	  listener.stateChanged(event);
	}
  }

  /**
   * Return the event handler for the CheckableList.
   * @return the event handler
   */
  private EventHandler getEventHandler() {
	if (eventHandler == null) {
	  eventHandler = new EventHandler();
	}
	return eventHandler;
  }

  /**
   * Return the listeners on the CheckableList.
   * @return java.util.Vector
   */
  private Vector getListeners() {
	if (listeners == null) {
	  listeners = new Vector();
	}
	return listeners;
  }

  /**
   * Get a String[] describing the selection of the list.
   * @return the selected items in the list
   */
  public String[] getSelectionAsStrings() {
	ListModel model = getModel();
	ArrayList<String> selectedStrings = new ArrayList<String>();
	for (int nCount = 0; nCount < model.getSize(); nCount++) {
	  // Elements that are not check boxes are skipped rather than cast.
	  if (model.getElementAt(nCount) instanceof JCheckBox) {
		JCheckBox checkBox = (JCheckBox) model.getElementAt(nCount);
		if (checkBox.isSelected()) selectedStrings.add(checkBox.getText());
	  }
	}
	// Empty array when nothing is checked or the list is empty.
	return selectedStrings.toArray(new String[0]);
  }

  /**
   * Initialize the CheckableList.
   */
  private void initialize() {
	setEnabledBackground(UIManager.getColor("List.background"));
	setDisabledBackground(UIManager.getColor("Label.background"));
	// Single selection: space and click toggle exactly the one selected row.
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	setCellRenderer(new CheckableCellRenderer());
	// The same handler instance serves mouse, key and check box events.
	addMouseListener(getEventHandler());
	addKeyListener(getEventHandler());
  }

  /**
   * Check the checked state of the items of the CheckableList.
   * @return true if any item is checked, false otherwise
   */
  public boolean isAnyItemSelected() {
	ListModel model = getModel();
	for (int nCount = 0; nCount < model.getSize(); nCount++) {
	  if (model.getElementAt(nCount) instanceof JCheckBox) {
		JCheckBox checkBox = (JCheckBox) model.getElementAt(nCount);
		if (checkBox.isSelected()) return true;
	  }
	}
	return false;
  }

  /**
   * Check if an item in the List is selected.
   * @param itemValue the value of the item to be checked
   * @return true if the specified item is selected
   */
  public boolean isItemSelected(String itemValue) {
	String[] selectedItems = getSelectionAsStrings();
	for (int nCount = 0; nCount < selectedItems.length; nCount++) {
	  // Matches if any checked item carries this text, so duplicate labels count once.
	  if (selectedItems[nCount].equals(itemValue)) return true;
	}
	return false;
  }

  /**
   * Remove a ChangeListener to the state changed event of the CheckableList.
   * @param listener javax.swing.event.ChangeListener
   */
  public synchronized void removeChangeListener(ChangeListener listener) {
	getListeners().removeElement(listener);
  }

  /**
   * Select an item in the list by its String value.
   * @param itemValue the value of the item to be selected
   */
  public void selectItem(String itemValue) {
	selectItem(itemValue, true);
  }

  /**
   * Set the selection state of an item in the list by its String value.
   * @param itemValue the value of the item
   * @param selected whether the item should be selected or not
   */
  public void selectItem(String itemValue, boolean selected) {
	ListModel model = getModel();
	for (int nCount = 0; nCount < model.getSize(); nCount++) {
	  if (model.getElementAt(nCount) instanceof JCheckBox) {
		JCheckBox checkBox = (JCheckBox) model.getElementAt(nCount);
		// Only the first item with this text changes; later duplicates and a null itemValue leave
		// everything as is. setSelected also notifies change listeners through the check box's
		// listener.
		if (checkBox.getText().equals(itemValue)) {
		  checkBox.setSelected(selected);
		  // The check boxes are not in the component tree, so the list has to repaint to show the
		  // new state.
		  repaint();
		  break;
		}
	  }
	}
  }

  /**
   * Set the background color of the component when it is disabled. It is applied at once
   * if the component is currently disabled, otherwise on the next enabled/disabled state change.
   * @param disabledBackground java.awt.Color
   */
  public void setDisabledBackground(Color disabledBackground) {
	backgroundDisabled = disabledBackground;
	if (!this.isEnabled()) this.setBackground(backgroundDisabled);
  }

  /**
   * Enable or disable the Component.
   * @param newStatus boolean. If true, this component is enabled; otherwise this
   *          component is disabled
   */
  @Override
  public void setEnabled(boolean newStatus) {
	// Null colours from UIManager leave the background null, so it is inherited from the parent.
	setBackground((newStatus == true) ? backgroundEnabled : backgroundDisabled);
	super.setEnabled(newStatus);
  }

  /**
   * Set the background color of the component when it is enabled. It is applied at once
   * if the component is currently enabled, otherwise on the next enabled/disabled state change.
   * @param enabledBackground java.awt.Color
   */
  public void setEnabledBackground(Color enabledBackground) {
	backgroundEnabled = enabledBackground;
	if (this.isEnabled()) this.setBackground(backgroundEnabled);
  }

  /**
   * Set the elements in the list to the objects contained in the given array. New JCheckBox
   * elements are created with their text labels set to the string representation of the given
   * objects.
   * @param listData Object[]
   */
  @Override
  public void setListData(Object[] listData) {
	// A null array or a null element throws here. Each call creates new check boxes, so earlier
	// check states are not kept.
	JCheckBox[] newData = new JCheckBox[listData.length];
	for (int nCount = 0; nCount < newData.length; nCount++) {
	  JCheckBox checkBox = new JCheckBox(listData[nCount].toString());
	  // Without this listener, check changes would not reach the list's ChangeListeners.
	  checkBox.addChangeListener(getEventHandler());
	  newData[nCount] = checkBox;
	}
	super.setListData(newData);
  }

  /**
   * Set the elements in the list to the objects contained in the given vector. New JCheckBox
   * elements are created with their text labels set to the string representation of the given
   * objects.
   * @param listData java.util.Vector
   */
  @Override
  public void setListData(Vector listData) {
	setListData(listData.toArray());
  }

  /**
   * Toggle the check state of the selected item.
   */
  private void toggleSelectedItem() {
	if (this.isEnabled()) {
	  // The selected value must be a JCheckBox; null means no row is selected and nothing happens.
	  JCheckBox checkBox = (JCheckBox) getSelectedValue();
	  if (checkBox != null) {
		// doClick toggles the check box and fires its events as a real click would.
		checkBox.doClick();
		repaint();
	  }
	}
  }
}
