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

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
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
 * This class does the cell displaying and editing of a JTree. The cells in the
 * JTree get a TriStateCheckBox whose state can be set or got
 * with this instance. To acchieve that we allways have to use the same
 * instance of this class for the cell renderer (for how to put it into your
 * JTree see the documentation of this class)
 */
public class NewTriStateTreeCellController implements TreeCellRenderer, TreeCellEditor
{
  /**
   * Inner class to simply the decission of the event handling for the
   * component's cells
   */
  protected class CellControllerEventHandler implements TreeSelectionListener, ActionListener
  {
    /**
     * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
     */
    public void valueChanged(TreeSelectionEvent e)
    {
      // Only repaints. The shared cell components choose their selection colours in paintComponent
      // from the tree's current selection, so they must be painted again after every selection
      // change.
      try
      {
        m_usedTree.repaint();
      }
      catch (Exception e1)
      {
      }
    }

    /**
     * Bound to the space key. It toggles the checkbox of the selected node: any state other than
     * NOTSELECTED becomes NOTSELECTED, so PARTITIAL also goes to NOTSELECTED. With no selection,
     * or with the root label selected, the lookup or cast throws, the exception is dropped, and
     * nothing happens.
     */
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        TriStateCheckBox tstcc=(TriStateCheckBox)getElementMap().get(m_usedTree.getSelectionPath().getLastPathComponent());
        if (tstcc.getCurrentState()!=NOTSELECTED)
        {
          tstcc.setCurrentState(NOTSELECTED);
        }
        else
        {
          tstcc.setCurrentState(FULLSELECT);
        }
        m_usedTree.repaint();
      }
      catch (Exception e1)
      {
      }
    }
  }

  /**
   * The subclass of the JCheckBox which will be used in the JTree's cells
   */
  protected class TriStateCheckBox extends JCheckBox
  {
    private class AccessibleTriStateCheckBoxContext extends AccessibleJCheckBox
    {
      
      private static final long serialVersionUID = 1L;

      private AccessibleTriStateCheckBoxContext()
      {
        super();
      }

      /**
       * Reports the tri-state of the checkbox as CHECKED / INDETERMINATE accessible states
       */
      public AccessibleStateSet getAccessibleStateSet()
      {
        AccessibleStateSet states = super.getAccessibleStateSet();
        // Reports the three states to assistive technology. PARTITIAL shows as INDETERMINATE
        // without CHECKED.
        switch (im_currentState)
        {
        case NOTSELECTED:
        {
          states.remove(AccessibleState.CHECKED);
          states.remove(AccessibleState.INDETERMINATE);
          break;
        }
        case PARTITIAL:
        {
          states.remove(AccessibleState.CHECKED);
          states.add(AccessibleState.INDETERMINATE);
          break;
        }
        case FULLSELECT:
        {
          states.add(AccessibleState.CHECKED);
          break;
        }
        }
        return states;
      }
    }

    private Object imSr=null;
    protected int im_currentState=NOTSELECTED;

    AccessibleContext myAccessibleContext;

    protected TriStateCheckBox(Object src)
    {
      imSr=src;
    }

    /**
     * @see javax.swing.JCheckBox#getAccessibleContext()
     */
    public AccessibleContext getAccessibleContext()
    {
      // Created lazily so that this subclass, and not the plain checkbox context, supplies the
      // state set.
      if (myAccessibleContext == null)
      {
        myAccessibleContext = new AccessibleTriStateCheckBoxContext();
      }
      return myAccessibleContext;
    }

    /**
     * Getter of the current state of this instance
     * 
     * @return the current state of the checkbox referenced by {@link #NOTSELECTED},
     *         {@link #PARTITIAL} or {@link #FULLSELECT}
     */
    public int getCurrentState()
    {
      return im_currentState;
    }

    /**
     * Setter of the current state. This will cause the correct drawing state of the
     * checkbox
     * 
     * @param s
     *        the state the checkbox should have. The value has to be one of
     *        ({@link #NOTSELECTED}, {@link #PARTITIAL} or {@link #FULLSELECT})
     */
    public void setCurrentState(int s)
    {
      // Listeners are notified only when the state really changes, so setting the same state again
      // is silent. The listener list is the controller's shared list, so every ChangeListener
      // registered on the controller hears every box. The event source is the object given to the
      // constructor. The list stores (class, listener) pairs, so the loop steps by two from the
      // end and the most recently added listener is called first.
      if ((s!=NOTSELECTED) && (s!=PARTITIAL) && (s!=FULLSELECT))
        throw new IllegalArgumentException("Invalid state for TriStateCheckBox");
      else if (im_currentState!=s)
      {
        im_currentState=s;
        //	notifying the interested parties
        Object listeners[]=getListenerList().getListenerList();
        ChangeEvent event=new ChangeEvent(imSr);
        for (int i=listeners.length-2;i>=0;i-=2)
        {
          if (listeners[i]==ChangeListener.class)
          {
            ((ChangeListener)listeners[i+1]).stateChanged(event);
          }
        }
      }
    }

    /**
     * @see javax.swing.JCheckBox#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics g)
    {
      // Colours are reset on every paint because one component per node is reused for all
      // rendering. The selection look comes from the tree's selection, not from the renderer's
      // selected flag.
      if (this==getCurrentSelectedComponent())
      {
	setBackground(UIManager.getColor("Tree.selectionBackground"));
	setForeground(UIManager.getColor("Tree.selectionForeground"));
      }
      else
      {
	setBackground(UIManager.getColor("Tree.textBackground"));
	setForeground(UIManager.getColor("Tree.textForeground"));
      }
      switch (getCurrentState())
      {
      case NOTSELECTED:
      {
        setSelected(false);
	getModel().setArmed(false);
	getModel().setPressed(false);
        break;
      }
      // There is no separate partial icon. PARTITIAL is drawn as a checked box whose model is
      // armed and pressed.
      case PARTITIAL:
      {
        setSelected(true);
	getModel().setArmed(true);
	getModel().setPressed(true);
        break;
      }
      default:
      {
        setSelected(true);
	getModel().setArmed(false);
	getModel().setPressed(false);
      }
      }
      super.paintComponent(g);
    }

    /**
     * @see javax.swing.JCheckBox#processMouseEvent(java.awt.event.MouseEvent)
     */
    protected void processMouseEvent(MouseEvent e)
    {
      // Only presses are handled, and other mouse events never reach the superclass. The button
      // model therefore never toggles by itself, and the state changes only through
      // setCurrentState.
      if (e.getID()==MouseEvent.MOUSE_PRESSED)
      {
        try
        {
          // A press within the icon width from the left edge toggles the box. If the UI is not a
          // BasicRadioButtonUI the cast throws, and the press falls back to default checkbox
          // handling.
          Icon theIcon=((BasicRadioButtonUI)getUI()).getDefaultIcon();
          if (e.getX()<theIcon.getIconWidth())
          {
            TreePath path=m_usedTree.getSelectionPath();
            // Clearing and then restoring the same path fires selection events, so the handler
            // repaints even though the selection ends up unchanged. With no prior selection, row 0
            // is selected and cleared again only for that side effect.
            m_usedTree.clearSelection();
            if (path==null)
            {
              m_usedTree.setSelectionRow(0);
              m_usedTree.clearSelection();
            }
            else
            {
              m_usedTree.setSelectionPath(path);
            }
            if (getCurrentState()!=NOTSELECTED)
              setCurrentState(NOTSELECTED);
            else
              setCurrentState(FULLSELECT);
          }
          else
          {
            // A press on the text, outside the icon, only selects the node being edited.
            if (m_usedTree!=null)
            {
              TreePath path=m_usedTree.getEditingPath();
              m_usedTree.clearSelection();
              if (m_currentEditObject!=null)
                m_usedTree.setSelectionPath(path);
            }
          }
        }
        catch (Exception e1)
        {
          super.processMouseEvent(e);
        }
      }
    }
  }

  /**
   * Simple JLabel which will have an indicator that it is selected
   */
  protected class SelectableLabel extends JLabel
  {
    public SelectableLabel()
    {
      super();
      setOpaque(true);
      // Needed so that processMouseEvent receives presses even when no mouse listener is
      // registered.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void paintComponent(Graphics g)
    {
      if (this==getCurrentSelectedComponent())
      {
	setBackground(UIManager.getColor("Tree.selectionBackground"));
	setForeground(UIManager.getColor("Tree.selectionForeground"));
      }
      else
      {
	setBackground(UIManager.getColor("Tree.textBackground"));
	setForeground(UIManager.getColor("Tree.textForeground"));
      }
      super.paintComponent(g);
    }

    /**
     * Consumes presses so that clicking the root label selects it like any other node.
     */
    protected void processMouseEvent(MouseEvent e)
    {
      if (e.getID()==MouseEvent.MOUSE_PRESSED)
      {
        if (m_usedTree!=null)
        {
          if (m_currentEditObject!=null)
	    m_usedTree.setSelectionPath(m_usedTree.getEditingPath());
        }
      }
    }
  }

  /**
   * State values. They are also returned boxed from getCellEditorValue.
   */
  public static final int NOTSELECTED=0;
  public static final int PARTITIAL=1;
  public static final int FULLSELECT=2;

  /**
   * Maps each node value to its single component, keyed by the value's equals and hashCode. The
   * code here never removes entries. A null key makes Hashtable throw.
   */
  private Hashtable m_elementMap=null;

  private EventListenerList m_listenerList=null;

  private Object m_currentEditObject=null;

  /**
   * Bound on the first render call. After that, one instance serves exactly one tree.
   */
  private JTree m_usedTree=null;

  private String m_rootName="Root";

  /**
   * Cosntructor for this class
   * 
   * @param newRootName
   *        is the name for the root node of the tree. Cannot be <code>null</code>,
   */
  public NewTriStateTreeCellController(String newRootName)
  {
    super();
    if (newRootName!=null)
      m_rootName=newRootName;
    else
    {
      throw new IllegalArgumentException("The name of the root can't be null");
    }
  }

  /**
   * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
   */
  public void addCellEditorListener(CellEditorListener l)
  {
    getListenerList().add(CellEditorListener.class, l);
  }

  /**
   * Alternative install method for a {@link javax.swing.event.ChangeListener} wich
   * will be notified off a state change of a checkbox in a JCheckTree. This happens
   * through the user clicking on a checkbox as well as through a programmed state
   * change. The {@link javax.swing.event.ChangeEvent} of this
   * listener will have the Object which checkbox toggled as source, so you can find
   * the newly marked "item" by using {@link #getStateOf(Object)}
   * 
   * @param l
   *        is the listener who should be notified about state changes
   */
  public void addChangeListener(ChangeListener l)
  {
    getListenerList().add(ChangeListener.class, l);
  }

  /**
   * @see javax.swing.CellEditor#cancelCellEditing()
   */
  public void cancelCellEditing()
  {
    ChangeEvent event=null;
    Object listeners[]=getListenerList().getListenerList();
    for (int i=listeners.length-2;i>=0;i-=2)
    {
      if (listeners[i]==CellEditorListener.class)
      {
        if (event == null)
        {
          event=new ChangeEvent(m_currentEditObject);
        }
        ((CellEditorListener)listeners[i+1]).editingCanceled(event);
      }
    }
  }

  /**
   * @see javax.swing.CellEditor#getCellEditorValue()
   */
  public Object getCellEditorValue()
  {
    // The root label, an unknown value, or no edit yet all yield NOTSELECTED.
    if ((m_currentEditObject!=null)&&
	(getElementMap().get(m_currentEditObject)!=null)&&
	getElementMap().get(m_currentEditObject)instanceof TriStateCheckBox)
      return new Integer(((TriStateCheckBox)getElementMap().get(m_currentEditObject)).getCurrentState());
    else
      return new Integer(NOTSELECTED);
  }

  /**
   * Returns the component of the selected node, or null when there is no tree or no selection.
   */
  private Component getCurrentSelectedComponent()
  {
    Component ret=null;
    if (m_usedTree!=null)
    {
      TreePath path=m_usedTree.getSelectionModel().getSelectionPath();
      if (path!=null)
      {
	Object value=path.getLastPathComponent();
	if (value!=null)
	{
	  ret=(Component)getElementMap().get(value);
	}
      }
    }
    return ret;
  }

  private Hashtable getElementMap()
  {
    if (m_elementMap==null)
      m_elementMap=new Hashtable();
    return m_elementMap;
  }

  private EventListenerList getListenerList()
  {
    if (m_listenerList==null)
      m_listenerList=new EventListenerList();
    return m_listenerList;
  }

  /**
   * Help method to determine the state of a special object referenced through the
   * object which is the user representation of the tree node
   * 
   * @param value
   *        is the object whose state is asked for, looked up through its checkbox
   *        representation in the tree
   * @return the state of the checkbox or {@link #NOTSELECTED}. The return value will
   *         be {@link #NOTSELECTED}, {@link #PARTITIAL} or {@link #FULLSELECT} and
   *         will be {@link #NOTSELECTED} if the object {@code value} has no
   *         representation in the tree
   */
  public int getStateOf(Object value)
  {
    try
    {
      // A null value or the root label makes the lookup or cast throw, and both cases report
      // NOTSELECTED.
      TriStateCheckBox tscb=(TriStateCheckBox)getElementMap().get(value);
      if (tscb==null)
        return NOTSELECTED;
      return tscb.getCurrentState();
    } catch (Exception e) {
      return NOTSELECTED;
    }
  }

  /**
   * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree,
   *      java.lang.Object, boolean, boolean, boolean, int)
   */
  public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
  {
    // The editor returns the very component the renderer already paints for that value, so editing
    // acts on the visible box.
    m_currentEditObject=value;
    return getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
  }

  /**
   * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
   *      java.lang.Object, boolean, boolean, boolean, int, boolean)
   */
  public Component getTreeCellRendererComponent(JTree tree,
						Object value,
						boolean selected,
						boolean expanded,
						boolean leaf,
						int row,
						boolean hasFocus)
  {
    // Components are created once per value and reused. The selected and hasFocus flags passed in
    // are ignored.
    Component ret=(Component)getElementMap().get(value);
    if (ret==null)
    {
      // a value without text is shown as the root label
      if (value.toString()==null)
      {
        ret=new SelectableLabel();
        ((SelectableLabel)ret).setText(m_rootName);
        ((SelectableLabel)ret).setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
      }
      else
      {
	ret=new TriStateCheckBox(value);
	((TriStateCheckBox)ret).setText(value.toString());
      }
      if (ret!=null)
        getElementMap().put(value,ret);
    }
    // Here we have to make the tree usable for this instance. 
    if (m_usedTree!=tree)
    {
      // The first tree seen gets the selection listener and the space key action. It also gets a
      // new single-selection model, because the lookups above read only one selection path.
      if (m_usedTree==null)
      {
	CellControllerEventHandler cceh=new CellControllerEventHandler();
	tree.addTreeSelectionListener(cceh);
	//	replace the tree's own space key action so that space
	//	toggles the selected checkbox
	tree.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0));
	tree.registerKeyboardAction(cceh,
				    KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0),
				    JComponent.WHEN_FOCUSED);
	tree.setSelectionModel(new DefaultTreeSelectionModel());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_usedTree=tree;
      }
      else
      {
        throw new IllegalArgumentException("The tree can not change from call to call of this method. Use another instance.");
      }
    }
    return ret;
  }

  /**
   * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
   */
  public boolean isCellEditable(EventObject anEvent)
  {
    // Only a mouse press starts editing. Any other event type, or no event, is refused.
    if ((anEvent instanceof MouseEvent) && (((MouseEvent)anEvent).getID()==MouseEvent.MOUSE_PRESSED))
      return true;
    else
      return false;
  }

  /**
   * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
   */
  public void removeCellEditorListener(CellEditorListener l)
  {
    getListenerList().remove(CellEditorListener.class, l);
  }

  /**
   * Removing the earlier registered {@link javax.swing.event.ChangeListener} to this
   * component. If the listener to remove wasn't earlier registered, this call does
   * nothing
   * 
   * @param l
   *        is the listener which was earlier registered. This cannot be
   *        <code>null</code>
   */
  public void removeChangeListener(ChangeListener l)
  {
    getListenerList().remove(ChangeListener.class, l);
  }

  /**
   * Setter of the state of a special object. This state is set to the according
   * checkbox using {@link TriStateCheckBox#setCurrentState(int)}, which also notifies
   * the registered {@link javax.swing.event.ChangeListener}s if the state changes
   * 
   * @param value
   *        is the object the state of which should be set
   * @param newValue
   *        is the new value of the state. The value has to be either
   *        {@link #NOTSELECTED}, {@link #PARTITIAL} or {@link #FULLSELECT},
   *        otherwise an {@link IllegalArgumentException} is thrown
   */
  public void setStateOf(Object value, int newValue)
  {
    // Validated before the lookup, so a bad state always throws. Any later failure, such as a null
    // value, is swallowed silently.
    if ((newValue!=NOTSELECTED)&&(newValue!=PARTITIAL)&&(newValue!=FULLSELECT))
    {
      throw new IllegalArgumentException("Illegal state for the object");
    }
    try
    {
      TriStateCheckBox tscb=(TriStateCheckBox)getElementMap().get(value);
      // Creating the box here lets a state be set before the node is first rendered. The renderer
      // then finds and reuses this box.
      if ((tscb==null)&&(value.toString()!=null))
      {
	tscb=new TriStateCheckBox(value);
	tscb.setText(value.toString());
	getElementMap().put(value,tscb);
      }
      tscb.setCurrentState(newValue);
    } catch (Exception e) {
    }
  }

  /**
   * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
   */
  public boolean shouldSelectCell(EventObject anEvent)
  {
    // A press never changes the selection through the editor, because the cell components set the
    // selection themselves.
    return false;
  }

  /**
   * @see javax.swing.CellEditor#stopCellEditing()
   */
  public boolean stopCellEditing()
  {
    ChangeEvent event=null;
    Object listeners[]=getListenerList().getListenerList();
    for (int i=listeners.length-2;i>=0;i-=2)
    {
      if (listeners[i]==CellEditorListener.class)
      {
        if (event == null)
        {
          event=new ChangeEvent(m_currentEditObject);
        }
        ((CellEditorListener)listeners[i+1]).editingStopped(event);
      }
    }
    // Editing can always stop.
    return true;
  }

}
