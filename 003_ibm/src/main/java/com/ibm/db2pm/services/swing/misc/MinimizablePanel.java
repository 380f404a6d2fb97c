package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.sysovw.common.Icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 * This panel can show two views: minimized, normal<br>
 * <ul>
 *   <li>minimized - only its title is displayed</li>
 *   <li>normal - title and content are displayed</li>
 * </ul><br>
 * Each view state (VIEW.XXX.NO) has assigned a view change icon. This icon is shown in a button 
 * next to the title. The icon shows the action. If the view state is minimized, then the icon restores
 * the view, so the icon has this meaning: 'restore'.<br>
 * The view state icon is shown independently on the view state.<br><br>
 * The class provides methods to store and restore the view state persistently. The key is the 
 * concatenation of a key prefix and the title of the panel.<br><br>
 * The panel is its own layout manager: the title row is laid out at the top and the other 
 * components are stacked below it with their preferred heights.
 * 
 */
public abstract class MinimizablePanel extends JPanel implements LayoutManager 
{
	/** value for view state: minimized */
	public static final VIEW VIEW_MINIMIZED = new VIEW(1, Icons.MAXIMIZE_ICON, "Minimized view");
	/** value for view state: normal */ 
	public static final VIEW VIEW_NORMAL    = new VIEW(2, Icons.MINIMIZE_ICON, "Normal view");
	
	/**
	 * The default border of the panel.
	 */
	public static final Border DEFAULT_BORDER = BorderFactory.createLineBorder(Color.DARK_GRAY);
	
	/**
	 * This must follow DEFAULT_BORDER in textual order, or a null border would be registered.
	 */
	static
	{
		// register the focus border
		AccessibilityHelper.registerFocusBorderFor(MinimizablePanel.class,BorderFactory.createCompoundBorder(DEFAULT_BORDER, AccessibilityHelper.DEFAULT_FOCUS_BORDER));
	}
	
	
	
	/**
	 * Defines the possible view states.
	 */
	public static class VIEW 
	    {
		/** number of the view */
		public final int NO;
		/** icon of the view; shows the icon of the other view -> show icon of 'normal' in 'minimized' view */
		public final Icon ICON;
		/** String representation of VIEW */
		private final String TO_STRING;
		
		/**
		 * Create a new view.
		 * @param no value of the view
		 * @param icon icon for the view
		 * @param str string representation of the VIEW
		 */
		private VIEW(int no, Icon icon, String str)
	    {
	    NO = no;
	    ICON = icon;
	    TO_STRING = str;
	    // VIEW's static map is initialized before the first constructor runs. A repeated NO
	    // replaces the earlier entry.
	    VIEW2ID.put(new Integer(NO), this);
	    }
	    
			
		/**
		 * Return the string representation.
		 * @return the string representation.
		 */
		public String toString()
	    {
	    return TO_STRING;
	    }
		
		
		
    /** the no's of the views */
    private final static HashMap<Integer, VIEW> VIEW2ID = new HashMap<Integer, VIEW>();
		

	  /**
	   * Returns null for a number that no VIEW was created with.
	   */
	  public final static VIEW getViewFromId(int no)
	    {
	    return VIEW2ID.get(new Integer(no));
	    }

		
		
		
    }
	
	/**
	 * Create an instance of this class.
	 * @param title the title of this panel
	 */
    public MinimizablePanel(String title)
    {
    mTitle = new JLabel(title);
    mTitle.setName("TITLE");
    Font fnt = FontManager.getInstance().getFont("Dialog", Font.BOLD, 12);
    mTitle.setFont(fnt);
    // The initial icon must match VIEW_NORMAL.ICON, because the panel starts in the normal view.
    mMinMaxButton = new JLabel(Icons.MINIMIZE_ICON);
    mMinMaxButton.setName("MIN_MAX_BUTTON");
    mMouseHandler = new MouseHandler();
    mMinMaxButton.addMouseListener(mMouseHandler);
    
    // The panel lays itself out. The first three children added below are the title row, and
    // layoutContainer treats index 3 onward as content.
    setLayout(this);
    setOpaque(false);
    setBorder(DEFAULT_BORDER);
    // Focus is required because the key bindings below use the default WHEN_FOCUSED input map.
    setFocusable(true);
    AccessibilityHelper.addFocusBorderFocusAdapter(this);
    AccessibilityHelper.addMouseClickFocusAdapter(this);
    
    add(mTitle);
    add(getStateIcon());
    add(mMinMaxButton);

    // Field initializers run before this body, so the action already exists. SPACE and ENTER both
    // map to its name "changeViewState".
    getInputMap().put(KeyStroke.getKeyStroke("SPACE"), mChangeViewStateAction.getValue(Action.NAME));
    getInputMap().put(KeyStroke.getKeyStroke("ENTER"), mChangeViewStateAction.getValue(Action.NAME));
    getActionMap().put(mChangeViewStateAction.getValue(Action.NAME), mChangeViewStateAction);
    
    }
    
  /**
   * Create an instance of this class.
   */
  public MinimizablePanel()
  {
  // With an empty title the persistent key is just the prefix, so such panels share one stored
  // state.
  this("");
  }
	
	/**
	 * This method will be called when the view state changes.
	 * @param newViewState the new view state
	 * @param oldViewState  the old view state
	 */
	protected abstract void viewStateChanged(VIEW newViewState, VIEW oldViewState);
	
	/**
	 * This method returns the label that holds the state icon
	 * @return the label with the state icon
	 */
	protected abstract JLabel getStateIcon();

  
  /**
   * Return the context for accessibility with the default implementation.
   * @return the AccessibleContext.
   */
  @Override
  public AccessibleContext getAccessibleContext() 
      {
      if (accessibleContext == null) 
          {
          accessibleContext = new AccessibleMinimizablePanel();
          }
      return accessibleContext;
      }

  
  /**
   * Return the view state of this panel.
   * @return either <code>VIEW_MINIMIZED</code> or <code>VIEW_NORMAL</code>.
   */
  public VIEW getViewState()
    {
    return mViewState;
    }

  /**
   * This method specifies the view state of the panel. If the new view state
   * differs from the actual one, then the new view state is set and internal
   * actions are executed or not like updating.
   * @param newViewState either VIEW_MINIMIZED or VIEW_NORMAL
   */
  public void setViewState(VIEW newViewState)
    {
    // The new state must be a defined VIEW, because its ICON is read once it differs from the
    // current state.
    if (newViewState != mViewState)
        {
        VIEW oldViewState = mViewState;
        mViewState = newViewState;
        mMinMaxButton.setIcon(newViewState.ICON);
        // The subclass callback runs before revalidate, so its visibility changes are included in
        // the new layout.
        viewStateChanged(newViewState, oldViewState);
        revalidate();
        repaint();
        }
    }

  /**
   * Restores the persistent view state of the panel. The view state is only restored
   * if it was previously stored using storePersistentViewState.<br>
   * The property key is a concatenation of <code>instanceKeyPrefix</code> and the 
   * title of this panel.
   * The property value is the number (NO) of the view state.
   * @param moduleKey key of the module in the persistent directory, under which 
   * all informations are found
   * @param instanceKeyPrefix base key prefix for the view state in the persistent directory
   */
  public void restorePersistentViewState(String moduleKey, String instanceKeyPrefix)
    {
    Object vs = PersistenceHandler.getPersistentObject(moduleKey, instanceKeyPrefix + getTitle());
    if (vs != null && vs instanceof Integer)
        {
        // A stored number that matches no VIEW yields null here.
        setViewState(VIEW.getViewFromId(((Integer)vs).intValue()));
        }
    }
      
  /**
   * Stores the persistent view state of the panel. The view state of this panel is stored
   * to the persistent directory.<br>
   * The property key is a concatenation of <code>instanceKeyPrefix</code> and the 
   * title of this panel.
   * The property value is the number (NO) of the view state.
   * @param moduleKey name of the module, under which all informations are stored
   * @param instanceKeyPrefix base key prefix for the view state in the persistent directory
   */
  public void storePersistentViewState(String moduleKey, String instanceKeyPrefix)
    {
    Integer vs = new Integer(getViewState().NO);
    // The key includes the current title, so renaming the panel later makes the stored state
    // unreachable under the new title.
    PersistenceHandler.setPersistentObject(moduleKey, instanceKeyPrefix + getTitle(), vs);
    }
  
  /**
   * Set a new title of this panel.
   * @param title a new title to set
   */
  public void setTitle(String title)
    {
    mTitle.setText(title);
    }
  
  /**
   * Return the title of this panel.
   * @return title of this panel
   */
  public String getTitle()
    {
    return mTitle.getText();
    }

  
  // *************************************************************************************************************************************************************

  /**
   * Handle the layout of the container.
   */
  public void addLayoutComponent(String name, Component comp) 
      {
      // nothing to be done
      }

  /**
   * Layout this container.
   */
  public void layoutContainer(Container parent) 
    {
    synchronized (parent.getTreeLock()) 
        {
        Insets i = parent.getInsets();
        int width  = parent.getWidth() - i.left - i.right;
        
        // The title row reserves 66 pixels for the inset, state icon and button. Example: width
        // 300 and insets of 1 give a title at 5 with width 232, the state icon at 237 with width
        // 46, and the button at 283 with width 16.
        int x = i.left + INSETS_X;
        int w = width - 66;
        int h = ICON_HEIGHT;
        mTitle.setBounds(x, i.top, w, h);
        
        x += w;
        w = i.left + width - x - BUTTON_WIDTH;
        getStateIcon().setBounds(x, i.top, w, h);

        x += w;
        w = BUTTON_WIDTH;
        mMinMaxButton.setBounds(x, i.top, w, h);
        
        int y = i.top;
      
        int cc = parent.getComponentCount();
        // When minimized, content components are not repositioned. The size methods still count
        // every visible one, so a content component must be hidden for the panel to shrink.
        if (mViewState == VIEW_NORMAL)
            {
            for (int c=3; c<cc; c++)
                {
                Component comp = parent.getComponent(c);
                if (comp.isVisible()) 
                    {
                    // y advances by the previous row's height, starting with the 16-pixel title
                    // row. Example: with content heights 40 and 30, they are placed at top+16 and
                    // top+56.
                    y += h;
                    h = comp.getPreferredSize().height;
                    comp.setBounds(i.left, y, width, h);
                    }
                }
            }
        }
    }
  
  /**
   * Calculate the minimum size dimension for this container.
   * @param parent The component to be laid out
   *  
   * @see #preferredLayoutSize
   */
  public Dimension minimumLayoutSize(Container parent) 
	{
	synchronized (parent.getTreeLock()) 
		{
	    Dimension ret = new Dimension(66, ICON_HEIGHT);
	    Dimension min = mTitle.getMinimumSize();
	    // Example: a title minimum width of 100 is raised to 182, giving 248 pixels before insets.
	    // A content component widens the panel only if it is wider than that.
	    ret.width += (min.width > TEXT_WIDTH) ? min.width : TEXT_WIDTH;
	    
	    int cc = parent.getComponentCount();
	    for (int i=3; i<cc; i++)
	        {
	        Component comp = parent.getComponent(i);
	        // Hidden components still count toward the width; only visible ones add height.
	        min = comp.getMinimumSize();
	        if (min.width  > ret.width) ret.width = min.width;
	        if (comp.isVisible()) 
	            {
	            ret.height += min.height;
	            }
	        }
	    Insets i = parent.getInsets();
	    ret.width  += i.left + i.right;
	    ret.height += i.top  + i.bottom;
	    return ret;
	    }
	}
  
  /*
   * Calculates the preferred size dimensions for the specified container, given the components 
   * it contains. 
   * @param parent The component to be laid out
   * @see #minimumLayoutSize
   */
  public Dimension preferredLayoutSize(Container parent) 
	{
	synchronized (parent.getTreeLock()) 
		{
	    Dimension ret = new Dimension(66, ICON_HEIGHT);
	    Dimension pref = mTitle.getPreferredSize();
	    // Same rule as the minimum size, using preferred sizes.
	    ret.width += (pref.width > TEXT_WIDTH) ? pref.width : TEXT_WIDTH;
	    
	    int cc = parent.getComponentCount();
	    for (int i=3; i<cc; i++)
	        {
	        Component comp = parent.getComponent(i);
	        pref = comp.getPreferredSize();
	        if (pref.width  > ret.width) ret.width = pref.width;
	        if (comp.isVisible()) 
	            {
	            ret.height += pref.height;
	            }
	        }
	    Insets i = parent.getInsets();
	    ret.width  += i.left + i.right;
	    ret.height += i.top + i.bottom;
	    return ret;
		}
	}
  
  /**
   * Handle the layout of the container.
   */
  public void removeLayoutComponent(Component comp)
      {
      // nothing to be done
      }

  /**
   * The maximum height is the preferred height, so stretching layouts do not grow the panel
   * vertically.
   */
  @Override
  public Dimension getMaximumSize()
    {
    return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
    }
  
/**
 * This action changes the view state, that means
 * if the view is in state 'minimized' then the panel switches to state 'normal'
 * or vice versa.
 *
 */
private class ChangeViewStateAction extends AbstractAction
{
	/**
	 * The serial UID
	 */
	private static final long serialVersionUID = -3361072894342668465L;
	
	/**
	 * Create this action.
	 */
	private ChangeViewStateAction()
    {
    // This name is the key used for both the input map and the action map.
    super("changeViewState");
    }

  /**
   * Overwritten from java.awt.event.ActionListener. The action is already declared in javax.swing.AbstractAction.
   */
  public void actionPerformed(ActionEvent e)
    {
    // Any state other than minimized switches to minimized.
    if (VIEW_MINIMIZED == getViewState())
      setViewState(VIEW_NORMAL);
    else
      setViewState(VIEW_MINIMIZED);
    }
  }

/**
 * This class is the accessible object of the MinimizablePanel class.
 */
protected class AccessibleMinimizablePanel extends AccessibleJPanel
{
	  /**
     * The serial UID
     */
    private static final long serialVersionUID = 5661989453801170122L;

    /**
		 * The constructor.
		 */
		protected AccessibleMinimizablePanel()
            {
            super();
            }
		
		/**
		 * Returns the implemented accessible states as: EXPANDABLE, EXPANDED or COLLAPSED.
		 */
		@Override
		public AccessibleStateSet getAccessibleStateSet() 
        {
        AccessibleStateSet set = super.getAccessibleStateSet();
        // EXPANDABLE is always reported; EXPANDED or COLLAPSED follows the view state.
        set.add(AccessibleState.EXPANDABLE);
        if (mViewState == VIEW_NORMAL) 
              {
              set.add(AccessibleState.EXPANDED);
              } 
         else 
              {
              set.add(AccessibleState.COLLAPSED);
              } 
        return set;
        }

	    /**
         * Gets the name of the AccessibleContext. If the name was set explicitly 
         * using setAccessibleName, then that value is returned. Otherwise the
         * title of this panel is returned.
         * @return The name of the AccessibleContext.
         */
        @Override
        public String getAccessibleName()
            {
            String ret = super.getAccessibleName();
            // An empty or unset accessible name falls back to the title.
            if (ret == null || ret.length() == 0) ret = getTitle();
            return ret;
            }

}

/**
 * This class implements a mouse handler for this panel.
 */
private class MouseHandler extends MouseAdapter
{
  /**
   * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseClicked(MouseEvent e)
    {
	// actionPerformed ignores its event, so null is passed. Each click toggles, so a double click
	// toggles twice.
	mChangeViewStateAction.actionPerformed(null);
    }
}


  // **********************************************************************************************************************************************************
  
    /** height of the title row */
    private static final int ICON_HEIGHT = 16;
    /** width of the button */
    private static final int BUTTON_WIDTH = 16;
    /** minimum width reserved for the title text */
    private static final int TEXT_WIDTH = 182;
    /** left inset of the title text */
    private static final int INSETS_X = 4;

    /** label with title of panel */
    private JLabel mTitle = null;
    /** label with minimized/maximized icon */
    private JLabel mMinMaxButton = null;
    /** the mouse handler */
    private MouseHandler mMouseHandler = null;
    
  	/** actual view state of the panel */
  	private VIEW mViewState = VIEW_NORMAL;
  	

	/** the action for showing this panel */
	private Action mChangeViewStateAction = new ChangeViewStateAction();
	

}
