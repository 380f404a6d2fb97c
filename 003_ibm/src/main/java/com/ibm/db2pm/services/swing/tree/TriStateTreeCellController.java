package com.ibm.db2pm.services.swing.tree;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicRadioButtonUI;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is able to render cells of <code>JTree</code>'s rows with a tristate checkbox or a simple label.
 * The tri-state checkbox has three states: not selected, selected and partial selected.
 * Value objects can be associated with a <code>TriStateCheckBox</code> via the element map. This map will hold all
 * <code>TriStateCheckBox</code> objects. The associated value object is the key to get the box value with a call to the
 * {@link #getStateOf(Object)}.
 * 
 */
public class TriStateTreeCellController implements TreeCellRenderer, TreeCellEditor
{

	/**
	 * Flag for not selected.
	 */
	public static final int NOTSELECTED = 0;
	/**
	 * Flag for partitial selected. This is a partial selection of the tree if this flag is selected for a node.
	 */
	public static final int PARTITIAL = 1;
	/**
	 * Flag for all selected.
	 */
	public static final int FULLSELECT = 2;
	
	/**
	 * Holds the mapping from value objects to editor components (checkboxes and labels).
	 */
	private Hashtable elementMap = null;
	/**
	 * List of <code>CellEditorListener</code> and <code>ChangeListener</code>.
	 */
	private EventListenerList listenerList = null;
	/**
	 * Current value object to edit.
	 */
	private Object currentEditObject = null;
	/**
	 * Tree to use it for the event handling.
	 */
	private JTree usedTree = null;
	/**
	 * Root name to show like "All".
	 */
	private String rootName = "Root";
	
/**
 * This class connects this tristate cell editor/renderer with the tree. The class listens to keyboard
 * and tree selection events and changes.
 */
protected class CellControllerEventHandler implements TreeSelectionListener, ActionListener
{
	
	/* (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		// Cells pick their colors in paintComponent from the current selection, so the whole tree
		// is repainted whenever the selection moves.
		try
		{
			usedTree.repaint();
		}
		catch (Exception ex)
		{
			//Nothing to do
		}
	}
	
	/**
	 * Handles the pressed space bar event.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{
	    	// Space toggles the node under the selection. With no selection, or on the root label
	    	// (not a TriStateCheckBox), the exception is swallowed and the key does nothing.
	    	TriStateTreeCellController.TriStateCheckBox tstcc = (TriStateTreeCellController.TriStateCheckBox)getElementMap().get(usedTree.getSelectionPath().getLastPathComponent());
	    	
	    	// PARTITIAL and FULLSELECT both go to NOTSELECTED, and NOTSELECTED goes to FULLSELECT,
	    	// so user input never produces PARTITIAL.
	    	if (tstcc.getCurrentState() != NOTSELECTED)
	        	tstcc.setCurrentState(NOTSELECTED);
	    	else
	        	tstcc.setCurrentState(FULLSELECT);
	    	usedTree.repaint();
		}
		catch (Exception x)
		{
			//Nothing to do
		}
	}
}
	
/**
 * This class is a specialized <code>TriStateTreeCellController</code> that is using a special type of
 * <code>JCheckBox</code>. The <code>TriStateCheckBox</code> can be in a third state definend by the
 * constant {@link TriStateTreeCellController#PARTITIAL}.
 */
protected class TriStateCheckBox extends JCheckBox
{
    
	/**
	 * Current state of the tristate checkbox.
	 */
    protected int currentState = NOTSELECTED;
    
    /**
     * Method to get the current state of the tri-state check box.
     * 
     * @return			A value as defined by the constants: NOTSELECTED, PARTITIAL or FULLSELECT.
     */
    public int getCurrentState()
    {
    	return currentState;
    }
  
    /**
     * Set the state of the check box and fires an event to all <code>ChangeListener</code>'s.
     * 
     * @param s			The new state of the checkbox.
     * 
     * @see #getCurrentState()
     * 
     * @throws IllegalArgumentException	If an invalid state is used.
     */
    public void setCurrentState(int s)
    {
    	// Invalid states are rejected before the equality check, so they throw even when nothing
    	// would change.
    	if ((s != NOTSELECTED)&&(s != PARTITIAL)&&(s != FULLSELECT))
    		throw new IllegalArgumentException("Invalid state for TriStateCheckBox");
		// Setting the current state again fires no event.
		if (currentState == s)
			return;
		
		ChangeEvent event = null;
		// The event source is the value being edited, or else the value of the selected node,
		// which covers calls from setStateOf outside editing.
		Object src = TriStateTreeCellController.this.currentEditObject;
	    Object[] listeners = TriStateTreeCellController.this.getListenerList().getListenerList();
    	
		// The state is stored before the source is resolved, so it stays changed even if no event
		// is built.
		currentState = s;
		if (src == null)
			src = TriStateTreeCellController.this.usedTree.getSelectionPath().getLastPathComponent();
		if (src != null)
			event = new ChangeEvent(src);
		if (event == null)
			return;
		// EventListenerList holds class and listener pairs. Walking backwards notifies the most
		// recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
				((ChangeListener)listeners[i+1]).stateChanged(event);
		}
    }
    
    /**
     * Handles the drawing stuff.
     * 
     * @see javax.swing.JCheckBox#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g)
    {
        // Selection colors come from the tree look and feel, so checkboxes match normal tree rows.
        if (TriStateTreeCellController.this.getCurrentSelectedComponent() == this)
        {
			this.setBackground(UIManager.getColor("Tree.selectionBackground"));
			this.setForeground(UIManager.getColor("Tree.selectionForeground"));        	
        }
        else
        {
			this.setBackground(UIManager.getColor("Tree.textBackground"));
			this.setForeground(UIManager.getColor("Tree.textForeground"));        	
        }
        // PARTITIAL is drawn as a checked box that is also armed and pressed. The model flags are
        // reset on every paint so a box leaving PARTITIAL stops looking pressed.
        switch (this.getCurrentState())
        {
	        case NOTSELECTED: this.setSelected(false);
	        				  this.getModel().setArmed(false);
							  this.getModel().setPressed(false);
	        				  break;
	        case PARTITIAL:   this.setSelected(true);
							  this.getModel().setArmed(true);
							  this.getModel().setPressed(true);
	        				  break;
	        default: this.setSelected(true);
	        		 this.getModel().setArmed(false);
					 this.getModel().setPressed(false);
        }
        super.paintComponent(g);
    }
    
    /* (non-Javadoc)
     * @see javax.swing.AbstractButton#processMouseEvent(java.awt.event.MouseEvent)
     */
    protected void processMouseEvent(MouseEvent e)
    {
        // Only presses are handled, and other mouse events are dropped. JCheckBox never toggles
        // itself, so the state changes only through setCurrentState.
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
        	try
        	{
            	// A press left of the default icon width counts as a press on the box, and
            	// anything further right counts as a press on the text. If the UI is not a
            	// BasicRadioButtonUI, the catch passes the event on to the default handling.
            	Icon theIcon = ((BasicRadioButtonUI)this.getUI()).getDefaultIcon();
            	if (e.getX() < theIcon.getIconWidth())
            	{
		        	TreePath path = TriStateTreeCellController.this.usedTree.getSelectionPath();
		        	
		        	// Clearing and resetting the selection fires selection events, which repaint
		        	// the tree. With no selection, row 0 is selected and cleared again so the
		        	// events still fire but nothing stays selected.
		        	TriStateTreeCellController.this.usedTree.clearSelection();
		        	if (path == null)
		        	{
		        		TriStateTreeCellController.this.usedTree.setSelectionRow(0);
		        		TriStateTreeCellController.this.usedTree.clearSelection();
		        	}
		        	else
		        	{
		        		TriStateTreeCellController.this.usedTree.setSelectionPath(path);
		        	}
		        	// Same toggle rule as the space bar: any checked state clears, and NOTSELECTED
		        	// becomes FULLSELECT.
		        	if (this.getCurrentState() != NOTSELECTED)
		        	{
		        		this.setCurrentState(NOTSELECTED);
		        	}
		        	else
		        	{
		        		this.setCurrentState(FULLSELECT);
		        	}
	        	}
	        	else if (TriStateTreeCellController.this.usedTree != null)
	        	{
	        		// A press on the text only moves the selection to the row being edited and
	        		// never changes the state.
	        		TreePath path = TriStateTreeCellController.this.usedTree.getEditingPath();
	        		
	        		TriStateTreeCellController.this.usedTree.clearSelection();
	        		if (TriStateTreeCellController.this.currentEditObject != null)
	        			TriStateTreeCellController.this.usedTree.setSelectionPath(path);
	            }
        	}
        	catch (Exception x)
        	{
        		// Any failure above falls back to the default JCheckBox press handling.
        		super.processMouseEvent(e);
        	}
        }
    }
}
	
/**
 * This class implements <code>JLabel</code> interacting with the <code>JTree</code> selection model.
 */
protected class SelectableLabel extends JLabel
{

    /**
     * Constructor for the <code>SelectableLabel</code>.
     */
    public SelectableLabel()
    {
        // The label must be opaque, or the selection background set in paintComponent is not
        // drawn.
        super();
    	this.setOpaque(true);
        // Mouse events are enabled so processMouseEvent runs even though no mouse listener is
        // added.
        this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * Overwrites the paint component method to paint this component selected or not.
     * 
     * @see javax.swing.JLabel#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g)
    {
        if (TriStateTreeCellController.this.getCurrentSelectedComponent() == this)
        {
			this.setBackground(UIManager.getColor("Tree.selectionBackground"));
			this.setForeground(UIManager.getColor("Tree.selectionForeground"));        	
        }
        else
        {
			this.setBackground(UIManager.getColor("Tree.textBackground"));
			this.setForeground(UIManager.getColor("Tree.textForeground"));        	
        }
        super.paintComponent(g);
    }

    /* (non-Javadoc)
     * @see java.awt.Component#processMouseEvent(java.awt.event.MouseEvent)
     */
    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
	        // A press selects the edited row only while a cell is being edited in a bound tree.
	        if ((TriStateTreeCellController.this.usedTree != null)&&(TriStateTreeCellController.this.currentEditObject != null))
	        {
   	        	TriStateTreeCellController.this.usedTree.setSelectionPath(TriStateTreeCellController.this.usedTree.getEditingPath());
	        }
        }
    }
	
}
	/**
	 * Constructor for the <code>TriStateTreeCellController</code>.
	 * 
	 * @param newRootName	The text to show in the label of root nodes.
	 */
	public TriStateTreeCellController(String newRootName)
	{
		super();
		// Root nodes show this text, so it must not be null.
		if (newRootName == null)
			throw new IllegalArgumentException("The name of the root can't be null");
		rootName = newRootName;
	}
	
    /* (non-Javadoc)
     * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
     */
    public void addCellEditorListener(CellEditorListener l)
    {
    	getListenerList().add(CellEditorListener.class, l);
    }

    /**
     * Adds a change listener to this class.
     * 
     * @param l			The listener to add.
     */
    public void addChangeListener(ChangeListener l)
    {
    	getListenerList().add(ChangeListener.class, l);
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#cancelCellEditing()
     */
    public void cancelCellEditing()
    {
		// The event is created only when at least one CellEditorListener exists, and then shared
		// by all of them.
		ChangeEvent event = null;
		Object[] listeners = getListenerList().getListenerList();
    	
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == CellEditorListener.class)
			{
				if (event == null)
					event = new ChangeEvent(currentEditObject);
				((CellEditorListener)listeners[i+1]).editingCanceled(event);
			}
		}
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue()
    {
        // Returns the checkbox state as an Integer. Root labels, unknown values and no current
        // edit all give NOTSELECTED.
        if ((currentEditObject != null)&&(getElementMap().get(currentEditObject) != null)&&(getElementMap().get(currentEditObject) instanceof TriStateCheckBox))
        	return new Integer(((TriStateCheckBox)getElementMap().get(currentEditObject)).getCurrentState());
        else
        	return new Integer(NOTSELECTED);
    }
    
    /**
     * Method to get the currently selected component.
     * 
     * @return	The currently selected component or <code>null</code> if the selected component can't be found.
     */
    private Component getCurrentSelectedComponent()
    {
    	// Null when no tree is bound, nothing is selected, or the selected value has never been
    	// rendered.
    	Component ret = null;
    	
    	if (usedTree != null)
    	{
    		TreePath path = usedTree.getSelectionModel().getSelectionPath();
    		
    		if (path != null)
    		{
    			Object value = path.getLastPathComponent();
    			
    			if (value != null)
    				ret = (Component)getElementMap().get(value);
    		}
    	}
    	return ret;
    }
    
    /**
     * Method to get the internal element map for the object to component mapping.
     * This method will initialize the <code>Hashtable</code> if required.
     * 
     * @return	The internal element <code>Hashtable</code>.
     */
    private Hashtable getElementMap()
    {
    	if (elementMap == null)
    		elementMap = new Hashtable();
    	return elementMap;
    }
    
    /**
     * Gets the listener list.
     * 
     * @return	The list with the listeners of this object.
     */
    private EventListenerList getListenerList()
    {
    	if (listenerList == null)
    		listenerList = new EventListenerList();
    	return listenerList;
    }
    
    /**
     * Gets the state of the object. 
     * 
     * @param value		The key object which represents the value (model value) of this object.
     * 
     * @return			A value as defined by the constants: NOTSELECTED, PARTITIAL or FULLSELECT
     */
    public int getStateOf(Object value)
    {
        try
        {
        	// Values never rendered give NOTSELECTED. A value mapped to a label fails the cast and
        	// also gives NOTSELECTED.
        	TriStateCheckBox tscb = (TriStateCheckBox)getElementMap().get(value);
        	
        	if (tscb == null)
        		return NOTSELECTED;
        	else
        		return tscb.getCurrentState();
        }
        catch (Exception e)
        {
        	return NOTSELECTED;
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
     */
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
    {
   		// The edited value is remembered first, then the same cached component is returned for
   		// editing and rendering, so both show one state.
   		currentEditObject = value;
   		return getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
    }

    /**
     * Returns a shared instance of a component to be rendered.
     * 
     * @see TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // One component per value is created and kept for the lifetime of the controller, which
        // keeps each state across repaints. Values are Hashtable keys, so they must not be null
        // and must keep a stable equals and hashCode.
        Component ret = (Component)getElementMap().get(value);
        
        if (ret == null)
        {
        	// A value whose toString() is null is treated as a root and gets a label with
        	// rootName. Every other value gets a checkbox labelled with its text.
        	if (value.toString() == null)
        	{
        		ret = new SelectableLabel();
        		((SelectableLabel)ret).setText(rootName);
        		((SelectableLabel)ret).setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        	}
        	else
        	{
        		ret = new TriStateCheckBox();
        		((TriStateCheckBox)ret).setText(value.toString());
        	}
        	if (ret != null)
        		getElementMap().put(value, ret);
        }
        // The first call binds this controller to its tree. A later call with a different tree
        // throws, so each tree needs its own instance.
        if (usedTree != tree)
        {
        	if (usedTree != null)
        		throw new IllegalArgumentException("The tree can not change from call to call of this method. Use another instance.");
        	CellControllerEventHandler cceh = new CellControllerEventHandler();
        	
        	// The listener is added to the tree, not to its model, so it keeps working after the
        	// model is replaced below.
        	tree.addTreeSelectionListener(cceh);
            // Any existing space binding is removed so that only the toggle handler reacts to
            // space.
            tree.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
            tree.registerKeyboardAction(cceh, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), JComponent.WHEN_FOCUSED);
            // A fresh single-selection model is installed, because the toggle and paint logic read
            // exactly one selection path.
            tree.setSelectionModel(new DefaultTreeSelectionModel());
            tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            usedTree = tree;
        }
        return ret;
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
     */
    public boolean isCellEditable(EventObject anEvent)
    {
        // Any mouse press starts editing, so a single press can toggle a box. Keyboard events
        // never start editing.
        if ((anEvent instanceof MouseEvent)&&(((MouseEvent)anEvent).getID() == MouseEvent.MOUSE_PRESSED))
        	return true;
        else
        	return false;
    }

	/* (non-Javadoc)
	 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void removeCellEditorListener(CellEditorListener l)
	{
		getListenerList().remove(CellEditorListener.class, l);
	}
	
	/**
	 * Removes a change listener.
	 * 
	 * @param l			The listener to remove.
	 */
	public void removeChangeListener(ChangeListener l)
	{
		getListenerList().remove(ChangeListener.class, l);
	}
	
	/**
	 * This method will change the state of the object.
	 * 
	 * @param value		The controller representing this value
	 * @param newValue	The new value for the controller
	 * 
	 * @see #getStateOf(Object)
	 * 
	 * @throws <code>IllegalArgumentException</code> if the state is not recognized
	 */
	public void setStateOf(Object value, int newValue)
	{
		// Validation runs outside the try block, so an invalid state throws to the caller.
		if ((newValue != NOTSELECTED)&&(newValue != PARTITIAL)&&(newValue != FULLSELECT))
    		throw new IllegalArgumentException("Illegal state for the object");
        try
        {
        	TriStateCheckBox tscb = (TriStateCheckBox)getElementMap().get(value);
        	
        	// Values not yet rendered get a checkbox here, so a state can be set before the node
        	// is shown. For root or label values, the resulting exception is swallowed and nothing
        	// changes.
        	if ((tscb == null)&&(value.toString() != null))
        	{
        		tscb = new TriStateCheckBox();
        		tscb.setText(value.toString());
           		getElementMap().put(value, tscb);
        	}
        	// May fire ChangeListener events, with the source chosen as in setCurrentState.
        	tscb.setCurrentState(newValue);
        }
        catch (Exception e) {}
	}
	
    /* (non-Javadoc)
     * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
     */
    public boolean shouldSelectCell(EventObject anEvent)
    {
    	// The tree does not change the selection when editing starts, because the editor
    	// components handle the selection themselves on mouse press.
    	return false;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.CellEditor#stopCellEditing()
     */
    public boolean stopCellEditing()
    {
		ChangeEvent event = null;
		Object[] listeners = getListenerList().getListenerList();
    	
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == CellEditorListener.class)
			{
				if (event == null)
					event = new ChangeEvent(currentEditObject);
				((CellEditorListener)listeners[i+1]).editingStopped(event);
			}
		}
		// Editing can always be stopped, because the state is already stored in the checkbox.
		return true;
    }

}
