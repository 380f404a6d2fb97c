package com.ibm.db2pm.services.swing.menu;

import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.UIManager;
import javax.swing.event.MenuListener;

/**
 * The XMLMenuBar is a menu bar kind which may be created from an XML
 * Menu Bar Element stored in the UI Design File.
 * Additionally it may be filtered with the content (a.k.a. data) xml to
 * get the display or non display of sub menus.
 * The class provides changes between checked and unchecked and enable and
 * disable of menu items.
 */

public class XMLMenuBar extends JMenuBar
{
	  private static final long serialVersionUID = 1L;

  /**
	 * Icon displayed beside the master menus.
	 */
	private ImageIcon icon=null;

	/**
	 * Divider line beneath menu.
	 */
	private boolean seperator=true;

	/**
	 * <code>ActionListener</code> that this <code>XMLMenuBar</code> sends notifications to
	 * when an action event occurs.
	 */
	protected transient ActionListener aActionListener = null;

	/**
	 * Internal used Action listener that wraps the ActionListeners.
	 */
	private transient ActionCommandPropagator thePropagator = null;

	/**
	 * <code>MouseListener<code> that this <code>XMLMenuBar</code> sends notifications to when
	 * a mouse event occured
	 */
	protected MouseListener   aMouseListener = null;

	/**
	 * <code>MenuListener<code> that this <code>XMLMenuBar</code> sends notifications to when
	 * a menu event occured
	 */
	protected MenuListener   aMenuListener = null;

	/**
	 * The XML menu element from the UI design file which is used to build
	 * the menu bar from.
	 */
	private Element menuElement= null;
	/**
	 * Filter last used to build the menus; null means every menu was added.
	 */
	private Vector lastIdVector= null;
	/**
	 * List of the action commands on menu bar level which are disabled
	 * now.
	 */
	private Vector<Object> disabledActCde= new Vector<Object>();

	/**
	 * Reused result vector; it is cleared and refilled on each call to its getter.
	 */
	private Vector<Object> checkedActCde= new Vector<Object>();

	private Vector<Object> enabledActCde= new Vector<Object>();

	private Vector<Object> uncheckedActCde= new Vector<Object>();

	/**
	 * Created lazily; always access these through their getters so they are never null.
	 */
	private ArrayList<ActionListener> actionListenerList = null;
	private ArrayList<MenuListener>  menuListenerList = null;
	private ArrayList<MouseListener> mouseListenerList = null;


	/** the layout of the ui design xml menu bar element in the ui design is
	 *  <code>
	 *   &lt;menubar icon="xxx.gif" seperator="no"&gt;
	 *    &lt;menu&gt;
	 *        ...
	 *        .
	 *    &lt;/menu&gt;
	 *    ...
	 *    .
	 *    &lt;menu&gt;
	 *        ...
	 *        .
	 *    &lt;/menu&gt;
	 *   	&lt;/menubar&gt;
	 *  </code>
	 * The construction builds a java swing JMenuBar and construct all
	 * JMenu objects reuired for this.
	 *
	 * @param menuBarElement the menu bar element childs must be the menu
	 *    											elements itself.
	 *
	 * @exception PMInternalException if the menubar element is not correct
	 * 						or the recursive construction of the menus failed. The
	 *						embedded exception describes it in detail.
	 */
	public XMLMenuBar(Element menuBarElement)  throws PMInternalException
	{
		super();
		if (menuBarElement==null)
			throw new PMInternalException("The menu bar element can't be null");
		if (menuBarElement.getName().equalsIgnoreCase("menubar")==false)
	       throw new PMInternalException("This constructor expects a  menu bar node");
		menuElement= menuBarElement;
		// Read module icon shown at right side of the menu
		if (menuBarElement.getAttributeValue("icon")!=null) {
			try {
				String fileName=menuBarElement.getAttributeValue("icon");
			  // The leading "/" resolves the file name from the classpath root. Any failure while
			  // loading is caught and printed, so the bar is still built without an icon.
			  ImageIcon iconMenu= new ImageIcon(this.getClass().getResource("/"+fileName));
			  setIcon(iconMenu);
			}  catch (Exception e) {
					e.printStackTrace();
			}
		}
		// Only the value "no" turns the divider line off, after trimming and ignoring case. Any
		// other value, or no attribute, keeps it on.
		if (menuBarElement.getAttributeValue("seperator")!=null)
			if (menuBarElement.getAttributeValue("seperator").trim().equalsIgnoreCase("no"))
			  seperator=false;
		this.getAccessibleContext().setAccessibleName("menuBar");
		int numberOfChildren=menuBarElement.getNumberOfChildren();
		int disabledActCdeSize=0;
		for (int i=0;i<numberOfChildren;i=i+1)
		{
		  XMLMenu menu=null;
		  Node node=menuBarElement.getChildAt(i);
		  // Non-element children are skipped. An element that is not a menu throws, and menus
		  // added before it stay on the bar.
		  if ((node!=null)&&(node instanceof Element)) {
  		  Element  element=(Element) node;
				if (element.getName().equalsIgnoreCase("menu")==false)
					throw new PMInternalException("Only Menu Tags can be nested inside a Menu Bar Tag");
				  menu= new XMLMenu(element);
				  // A menu without its own icon has the leading icons removed from its items.
				  if (menu.hasIcon()==false)
				     // remove leading icon on menu items on level 1 menu
				     menu.removeMenuIcons();
				  // Every top-level menu reports to the same propagator, and the propagator reads
				  // aActionListener when an event arrives. Listeners added to the bar later
				  // therefore also receive events from menus built earlier.
				  menu.addActionListener(getPropagator());
		  	if (element.getAttributeValue("actioncommand")!=null) {
		      menu.setActionCommand(element.getAttributeValue("actioncommand"));
				}
		  	// Collected once here from each menu. getDisabledActCde later clears this vector and
		  	// rebuilds it from the current menus.
		  	disabledActCdeSize=menu.getDisabledActCde().size();
		  	for (int j=0;j<disabledActCdeSize;j++)
		  	  disabledActCde.add(menu.getDisabledActCde().elementAt(j));

		  	this.add(menu);
		  }
		}
	}

	/**
	 * Same as xml constructor above but XMLMenuBar is constructed under way of
   * the used defined idVector. This is the main key vector as a filter for
   * menu id i.e. menu. If a menu id occurs in the vector, the menu is added to
   * the built JMenuBar.
   * If the list contains a null pointer all nodes are added.
	 *
	 * @param menubarElement  the menu bar element childs must be the menu
	 *    											elements itself.
	 * @param idVector  a <code>Vector</code> instance of used Id's count as strings.
     *
     *
	 * @exception PMInternalException if the menubar element is not correct
	 *              or the recursive construction of the menus failed. The
	 *              embedded exception describes it in detail.
	 * 
	 */
	public XMLMenuBar(Element menubarElement, Vector idVector) throws PMInternalException
	{
		super();
		boolean addMenu2MenuBar=true;
		String menuId=null;
		if (menubarElement==null)
			throw new PMInternalException("The menu bar element can't be null");
		if (menubarElement.getName().equalsIgnoreCase("menubar")==false)
	       throw new PMInternalException("This constructor expects a  menu bar node");
		menuElement=menubarElement;
		// The caller's vector is stored as given, not copied. getIDVector returns this same
		// reference, and null means unfiltered.
		lastIdVector=idVector;
		// Read module icon shown at right side of the menu
		if (menubarElement.getAttributeValue("icon")!=null) {
			try {
				String fileName=menubarElement.getAttributeValue("icon");
			  ImageIcon iconMenu= new ImageIcon(this.getClass().getResource("/"+fileName));
			  setIcon(iconMenu);
			}  catch (Exception e ) {
					e.printStackTrace();
			}
		}
		if (menubarElement.getAttributeValue("seperator")!=null)
			if (menubarElement.getAttributeValue("seperator").trim().equalsIgnoreCase("no"))
			  seperator=false;
		this.getAccessibleContext().setAccessibleName("menuBar");
        int numberOfChildren=menubarElement.getNumberOfChildren();
        for (int i=0;i<numberOfChildren;i=i+1)
        {
          XMLMenu menu=null;
          Node node=menubarElement.getChildAt(i);
          if ((node!=null)&&(node instanceof Element)) {
              Element  element=(Element) node;
              // Filter rules: a null idVector keeps every menu, and a menu without a "menuid"
              // attribute is always kept. Otherwise the id must match an entry, ignoring case. For
              // example, with entries "A" and "b", menuid "B" is kept and "C" is dropped. Every
              // entry must be a String, or the cast throws ClassCastException.
              addMenu2MenuBar=false;
              menuId=element.getAttributeValue("menuid");
              if (idVector==null)
            	addMenu2MenuBar=true;
              else if (menuId!=null) {
                    for (int j=0;j<idVector.size();j++)
                    {
                      if (((String)idVector.elementAt(j)).equalsIgnoreCase(menuId)) {
                        addMenu2MenuBar=true;
                        break;
                      }
                    }
              }  else
              	 addMenu2MenuBar=true;
            
            if (addMenu2MenuBar==true) {
    	          // The tag check runs only for menus that pass the filter, so a filtered-out
    	          // element with another tag name does not abort the build.
    	          if (element.getName().equalsIgnoreCase("menu")==false)
    	            throw new PMInternalException("Only Menu Tags can be nested inside a Menu Bar Tag");
    	          menu=new XMLMenu(element, idVector);
    	          if (menu.hasIcon()==false)
    	             // remove leading icon on menu items on level 1 menu
    	             menu.removeMenuIcons();
    	          menu.addActionListener(getPropagator());
                  if (element.getAttributeValue("actioncommand")!=null) {
        	        menu.setActionCommand(element.getAttributeValue("actioncommand"));
                  }
                  this.add(menu);
            }
          }
        }
	}

	/**
	 * Local used action listener as wrapper to hide internal actions to propagate to
   * external using applications.
	 */
	private class ActionCommandPropagator implements ActionListener {
		/**
		 * Forwards the action command to the registered listeners with the menu bar as source.
		 *
		 * @param e  the incoming action event.
		 */
		public void actionPerformed(ActionEvent e) {
			// With no listener registered, events from the menus are dropped here.
			if (aActionListener==null)
				return;
			// A new event is built so listeners see the menu bar, not the inner XMLMenu, as
			// source. Only the event id and the action command are carried over; modifiers and
			// timestamp of the original event are not.
			aActionListener.actionPerformed(new ActionEvent(XMLMenuBar.this,e.getID(),e.getActionCommand()));
		}
	}

	/**
	 * Adds a new action listener to the menu bar.
	 * Same listener instance is added only ones.
	 * 
	 * @param newListener  listener instance to add to the menu bar.
	 */
	public void addActionListener(ActionListener newListener)
	{
          if (newListener!=null)
          {
		// The multicaster chain is what events are delivered to. The list below is kept apart from
		// it and holds each instance at most once, so showMenuID can reattach it.
		aActionListener=AWTEventMulticaster.add(aActionListener,newListener);
		synchronized (getActionListenerList()) {
			// Keeping one entry per instance lets showMenuID reattach listeners without
			// duplicating them.
			if (getActionListenerList().contains(newListener)==false)
				getActionListenerList().add(newListener);
		}
          }
	}

	/**
	 * Adds a menu listener to the menu bar.
	 * Same listener instance is added only ones.
	 * A menu listener is hookable at the <code>XMLMenu</code> level. Instead it is
	 * simpler to attach the listener only at this level once even for all the menu and 
	 * for all item.
	 * 
	 * @param e  listener instance to add to the menu bar.
	 */
	public synchronized void addMenuListener(MenuListener e) {
	       if (e!=null)
		    {
               synchronized (getMenuListenerList()) {
            	   if (getMenuListenerList().contains(e)==false)
            		   getMenuListenerList().add(e);
               }
			   // Only the most recently added listener is kept in this field; the list holds all
			   // of them.
			   aMenuListener = e;
			   // Only menus present now get the listener. showMenuID attaches it again after the
			   // menus are rebuilt.
			   for (int i=0;i<getMenuCount();i++)
			      getMenu(i).addMenuListener(e);
		    }
	}

	/**
	 * Adds a mouse listener to the menu bar.
	 * Same listener instance is added only ones. If we add the listener, we hook it at level of the <code>XMLMenu</code>
	 * object
	 * 
	 * @param e  listener instance to add to the menu bar.
	 */
	public synchronized void addMouseEvent(MouseListener e) {
           if (e!=null)
           {
		    aMouseListener = e;
            synchronized (getMouseListenerList()){
            	if (getMouseListenerList().contains(e)==false)
            	    getMouseListenerList().add(e);
            }
	        // Reaches the items of each top-level menu and the components one level down in
	        // submenus; deeper levels are not hooked.
	        for (int i=0;i<getMenuCount();i++)
	      	 for (int j=0;j<getMenu(i).getItemCount();j++) {
	      		// getItem returns null for entries that are not menu items, such as separators, so
	      		// those are skipped.
	      		if (getMenu(i).getItem(j)!=null)
	      		   getMenu(i).getItem(j).addMouseListener(e);
	      		if (getMenu(i).getItem(j) instanceof JMenu)
	      			 for (int k=0;k<((JMenu)getMenu(i).getItem(j)).getMenuComponentCount();k++)
	      				((JMenu)getMenu(i).getItem(j)).getMenuComponent(k).addMouseListener(e);
	      	 }
           }
	}

	/**
	 * Returns a <code>ArrayList</code> instance of registered action listeners.
	 * This list is used for the internal propagating.
	 * 
	 * @return a list of ActionListener instance attached to this class.
	 */
	protected ArrayList<ActionListener> getActionListenerList() {
		if (this.actionListenerList == null) {
			this.actionListenerList = new ArrayList<ActionListener>();
		}
		return this.actionListenerList;
	}
	
	/**
	 * Returns a <code>Vector</code> instance of the checked menu items action commands.
	 *
	 * @return a Vector of the checked action command IDs count as trings.
	 */
	public synchronized Vector getCheckedActCde()
	{
		// The same vector instance is returned on every call. A reference kept by a caller changes
		// when this method runs again.
		checkedActCde.removeAllElements();
			for (int i=0;i<getMenuCount();i++)
			{
		  	Vector checked4Menu=((XMLMenu)getMenu(i)).getCheckedActCde();
		  	for (int j=0;j<checked4Menu.size();j++)
		  	  checkedActCde.add(checked4Menu.elementAt(j));
			}
		return checkedActCde;
	}
	
	/**
	 * Returns a Vector instance of the unchecked menu items action commands.
	 *
	 * @return a Vector of the unchecked action command IDs count as trings.
	 */
	public synchronized Vector getUncheckedActCde()
	{
		uncheckedActCde.removeAllElements();
			for (int i=0;i<getMenuCount();i++)
			{
		  	Vector unchecked4Menu=((XMLMenu)getMenu(i)).getUncheckedActCde();
		  	for (int j=0;j<unchecked4Menu.size();j++)
		  	  uncheckedActCde.add(unchecked4Menu.elementAt(j));
			}
		return uncheckedActCde;
	}

	/**
	 * Returns a Vector instance of the disabled menu items action commands.
	 *
	 * @return a Vector of the disabled action command IDs count as strings.
	 */
	public Vector getDisabledActCde()
	{
		// Rebuilt from the current menus on every call, replacing whatever the constructor
		// collected.
		disabledActCde.removeAllElements();
		for (int i=0;i<getMenuCount();i++)
		{
		  Vector disabled4Menu=((XMLMenu)getMenu(i)).getDisabledActCde();
		  for (int j=0;j<disabled4Menu.size();j++)
		  disabledActCde.add(disabled4Menu.elementAt(j));
		}
		return disabledActCde;
	}

	/**
	 * Returns a Vector instance of the enabled menu items action commands.
	 *
	 * @return a Vector of the enabled action command IDs count as trings.
	 */
	public Vector getEnabledActCde()
	{
		enabledActCde.removeAllElements();
			for (int i=0;i<getMenuCount();i++)
			{
		  	Vector enabled4Menu=((XMLMenu)getMenu(i)).getEnabledActCde();
		  	for (int j=0;j<enabled4Menu.size();j++)
		  	  enabledActCde.add(enabled4Menu.elementAt(j));
			}
		return enabledActCde;
	}

	/**
	 * Returns the ico as ImageIcon instance shown by the menu bar, i.e. beside
	 * the main menu, shown as stretched image for the background of the
	 * bar.
	 *
	 * @return an ImageIcon instance if the icon attribute was set in the
     *		 <menubar> tag othervise rather null.
	 */
	public final ImageIcon getIcon() {
		return icon;
	}

	/**
	 * Returns the last id vector for filtering of besides menu.
	 *
	 * @return Vector.
	 */
	public Vector getIDVector() {
		return this.lastIdVector;
	}

	/**
	 * Returns the internal menu structure element instance.
	 *
	 * @return the menuElement instance.
	 */
	public Element getOrgMenuElement()
	{
		return menuElement;
	}
	
	/**
	 * Returns a <code>ArrayList</code> instance of registered menu listeners.
	 * 
	 * @return a list of MenuListener instance attached to this class.
	 */
	protected ArrayList<MenuListener> getMenuListenerList() {
		if (this.menuListenerList == null) {
			this.menuListenerList = new ArrayList<MenuListener>();
		}
		return this.menuListenerList;
	}

	/**
	 * Returns a <code>ArrayList</code> instance of registered mouse listeners.
	 * 
	 * @return a list of MouseListener instance attached to this class.
	 */
	protected ArrayList<MouseListener> getMouseListenerList() {
		if (this.mouseListenerList == null) {
			this.mouseListenerList = new ArrayList<MouseListener>();
		}
		return this.mouseListenerList;
	}
	
	/**
	 * Returns the internal action command propagator instance.
	 *
	 * @return ActionCommandPropagator instance.
	 */
	private ActionCommandPropagator getPropagator() {
		// One propagator instance is shared by all menus and created on first use.
		if (thePropagator==null)
			thePropagator= new ActionCommandPropagator();
		return thePropagator;
	 }

  /**
   * Returns the state of the menu item given as action command.
   * 
   * @param actionCde  action command to return its checked state.
   * 
   * @return the <code>true</code> none zero if the command's menu item
   *         is selected.
   */
  public boolean isSelected(String actionCde)
  {
  	boolean found=false;
  	boolean retCode=false;
  	int menuCount=getMenuCount();
  	// The first menu that knows the command decides the result. A command found in no menu yields
  	// false.
  	for (int i=0;(found==false)&&(i<menuCount);i=i+1) {
  	   if (((XMLMenu)getMenu(i)).getMenuItem(actionCde)!=null) {
  	   	found=true;
  	   	retCode=((XMLMenu)getMenu(i)).getMenuItem(actionCde).isSelected();
  	   }
  	}
    return retCode;
  }

  /**
  * Paints the UI of the menu bar.
  * 
  * @param g  the <code>Graphics</code> context in which to paint
  */
  public void _paintComponent(Graphics g)
  {
       super.paintComponent(g);
       if (icon!=null)
       {
           Dimension prefSize=this.getPreferredSize();
           Dimension menuSize= this.getSize();
           int rightSize=menuSize.width-prefSize.width;
           if (rightSize>0) {
               Graphics2D g2= (Graphics2D) g;
               Color green= new Color(179,222,105);
               Color left= this.getBackground();
               float beginGradient=menuSize.width-201;
               GradientPaint green2left=null;
               if (beginGradient<prefSize.width)
                 beginGradient=prefSize.width;
               if (icon.getImage()!=null)
                 green2left= new GradientPaint(beginGradient ,0,left,menuSize.width-icon.getIconWidth()-1,menuSize.height-1,green);
               else
                 green2left= new GradientPaint(beginGradient ,0,left,menuSize.width-1,menuSize.height-1,green);
               g2.setPaint(green2left); 
               try {
            	   if (icon.getImage()!=null)
            		   g2.fill(new Rectangle2D.Double(beginGradient,0,menuSize.width-icon.getIconWidth()-1,menuSize.height-1));
            	   else
            		   g2.fill(new Rectangle2D.Double(beginGradient,0,menuSize.width-1,menuSize.height-1));
               } catch (Exception e){
               }
           }
           if ((icon.getImage()!=null)&&(rightSize>(icon.getIconWidth())))
             icon.paintIcon( this,g, this.getWidth()-icon.getIconWidth(),(this.getHeight()-icon.getIconHeight())>> 1);
         }
         if (this.seperator)
         {
           g.setColor(UIManager.getColor("Separator.highlight"));
           g.drawLine(0,this.getHeight()-1,this.getWidth()-1,this.getHeight()-1);
         }
      }

	/**
	 * Removes an action listener from the menu bar.
	 * 
	 * @param l  listener instance to remove from the menu bar.
	 */
	public void removeActionListener(ActionListener l)
	{
          if (l!=null)
          {
		aActionListener = AWTEventMulticaster.remove(aActionListener,l);
		synchronized (getActionListenerList()) {
			getActionListenerList().remove(l);
		}
          }
	}

	/**
	 * Removes a menu listener from the menu bar.
	 * 
	 * @param e  listener instance to remove from the menu bar.
	 */
	public synchronized void removeMenuListener(MenuListener e) {
		   if (e!=null)
           {
			   getMenuListenerList().remove(e);
			   aMenuListener = null;
			   for (int i=0;i<getMenuCount();i++)
			      getMenu(i).removeMenuListener(e);
           }
	}
	
	/**
	 * Removes a mouse listener from the menu bar.
	 * 
	 * @param e  listener instance to remove from the menu bar.
	 */
	public synchronized void removeMouseEvent(MouseListener e) {
	   getMouseListenerList().remove(e);
	   aMouseListener = null;
	   for (int i=0;i<getMenuCount();i++)
		   for (int j=0;j<getMenu(i).getItemCount();j++) {
			   if (getMenu(i).getItem(j)!=null)
		   		   getMenu(i).getItem(j).removeMouseListener(e);
			   if (getMenu(i).getItem(j) instanceof JMenu)
				   for (int k=0;k<((JMenu)getMenu(i).getItem(j)).getMenuComponentCount();k++)
					   ((JMenu)getMenu(i).getItem(j)).getMenuComponent(k).removeMouseListener(e);
		   }
	}

	/**
	 * Replaces a sub menu item of the menu bar under way of the new Element
	 * description.
	 * This is used to change a main menu in case of provide the replace operation
	 * of a startup module.
	 * 
	 * @param actionCde  action command to search the menu item for.
	 * @param newElement XML menu element instance to which the old element node
	 * 						  is replaced in the xml menu bar element. The old instance
	 * 							is not destroyed.
	 */
  public void replaceSubMenu(String actionCde, Element newElement)
  {
  	boolean found=false;
  	int numberOfChildren=menuElement.getNumberOfChildren();
  	for (int i=0; (!found)&&(i<numberOfChildren);i=i+1)
  	{
  	  // Matches on the "actionCommand" attribute, ignoring case. A null actionCde throws
  	  // NullPointerException, and a child without the attribute never matches. Only the first
  	  // match is replaced.
  	  if ((menuElement.getChildAt(i) instanceof Element)&&(actionCde.equalsIgnoreCase(((Element)menuElement.getChildAt(i)).getAttributeValue("actionCommand"))))
  	  {
  	  	found=true;
  	    // Only the stored XML element changes here. The visible menus stay as they are until
  	    // showMenuID rebuilds them from it.
  	    menuElement.replaceChild(newElement,menuElement.getChildAt(i));
  	  }
  	}
  }

	/**
	 * Sets the menu item for the given action command in the
   * state given as Boolean parameter.
	 * 
	 * @param actionCde  action command to search the menu item for.
	 */
	public synchronized void setCheckedMenuItem(String actionCde, boolean state)
	{
		// Every top-level menu is asked; the loop does not stop at the first menu holding the
		// command.
		for (int i=0;i<getMenuCount();i++)
		{
		  XMLMenu currMenu=(XMLMenu)getMenu(i);
		  (currMenu).setCheckedMenuItem(actionCde,state);
		}
	}
	
	/**
	 * Sets the menu item for the given action command in the
     * state given as Boolean parameter.
	 * 
	 * @param actionCde  action command to search the menu item for.
	 */
	public synchronized void setEnabledMenuItem(String actionCde, boolean state)
	{
		for (int i=0;i<getMenuCount();i++)
		{
		  XMLMenu currMenu=(XMLMenu)getMenu(i);
		  (currMenu).setEnabledMenuItem(actionCde,state);
		}
	}

	/**
	 * Sets the icon of the menu bar.
	 * 
	 * @param newIcon  the icon image to set on the menu bar
	 */
	public final void setIcon(ImageIcon newIcon) {
		icon = newIcon;
	}
	
	/**
	 * Computes new set of XML menu bar items using the new id vector.
   * The current set of menu items is removed at all.
	 *
	 * @param idVector  a <code>Vector</code> instance of used Id's count as strings.
     *
	 * @exception PMInternalException if the xml menu structure
	 *              is not as expected. The embedded exception describes it
     * 			in detail.
	 */
	public void showMenuID(Vector idVector)  throws PMInternalException {
      // The bar is hidden while old menus are removed and new ones are added, and shown again at
      // the end.
      setVisible(false);
      /* detach the stored listeners from the current menus */
      for (int i=0; i<getMenuListenerList().size(); i++){
    	  // Stored listeners are detached from the old menus first, so those menus no longer hold
    	  // them after removal.
    	  for (int j=0;j<getMenuCount();j++) 
    		  getMenu(j).removeMenuListener(getMenuListenerList().get(i));
      }
      for (int k=0; k<getMouseListenerList().size(); k++) {
    	  for (int i=0;i<getMenuCount();i++) {
    		  for (int j=0;j<getMenu(i).getItemCount();j++) {
    			  if (getMenu(i).getItem(j)!=null)
    				  getMenu(i).getItem(j).removeMouseListener(getMouseListenerList().get(k));
     		  }
     	  }
      }
      // Drops all current menus; the new set is built from the stored XML element alone.
      this.removeAll();
	  this.lastIdVector= idVector;	
      // Read module icon shown at right side of the menu
      if (menuElement.getAttributeValue("icon")!=null) {
              // If loading fails, the exception is ignored and the previously set icon stays.
              try {
            	String fileName=menuElement.getAttributeValue("icon");
                ImageIcon iconMenu= new ImageIcon(this.getClass().getResource("/"+fileName));
                setIcon(iconMenu);
              }  catch (Exception e ) {
            		  
              }
      }
      // A missing attribute leaves the current divider setting unchanged.
      if (menuElement.getAttributeValue("seperator")!=null)
              if (menuElement.getAttributeValue("seperator").trim().equalsIgnoreCase("no"))
                seperator=false;
      boolean addMenu2MenuBar=true;
      String menuId=null;

      for (int i=0;i<menuElement.getNumberOfChildren();i=i+1) {
      	      XMLMenu menu=null;
              Node node=menuElement.getChildAt(i);
              if ((node!=null)&&(node instanceof Element)) {
                  Element  element=(Element) node;
                  addMenu2MenuBar=false;
                  menuId=element.getAttributeValue("menuid");
                  if (idVector==null)
                	addMenu2MenuBar=true;
                  else if (menuId!=null) {
                        for (int j=0;j<idVector.size();j++)
                        {
                          if (((String)idVector.elementAt(j)).equalsIgnoreCase(menuId)) {
                            addMenu2MenuBar=true;
    	                    break;
                          }
                        }
                  }  else
                  	 addMenu2MenuBar=true;
                
                if (addMenu2MenuBar==true){
        	          if (element.getName().equalsIgnoreCase("menu")==false)
        	            throw new PMInternalException("Only Menu Tags can be nested inside a Menu Bar Tag");
        	          menu=new XMLMenu(element, idVector);
        	          if (menu.hasIcon()==false)
        	             // remove leading icon on menu items on level 1 menu
        	             menu.removeMenuIcons();
        	          menu.addActionListener(getPropagator());
                      if (element.getAttributeValue("actioncommand")!=null) {
            	        menu.setActionCommand(element.getAttributeValue("actioncommand"));
                      }
                      this.add(menu);
                }
              }
            }
            /* attach the stored listeners to the new menus */
            for (int i=0; i< getMenuListenerList().size(); i++)
            	this.addMenuListener(getMenuListenerList().get(i));
            for (int k=0; k<getMouseListenerList().size(); k++)
            	this.addMouseEvent(getMouseListenerList().get(k));
            this.setVisible(true);
	}
	
	/**
	 * Changes the between checked and unchecked menu item
	 * with the assigned action command. The old state is toggled
	 * the way such that if the old selection state was true the new became
   	 * false and vise versa.
	 * 
	 * @param actionCde  action command to which the menu item is assigned.
	 */
	
	public synchronized void switchMenuItem(String actionCde)
	{
		// Every top-level menu toggles its own item for this command, so a command present in two
		// menus is toggled in both.
		for (int i=0;i<getMenuCount();i++)
		{
		  XMLMenu currMenu=(XMLMenu)getMenu(i);
		  (currMenu).switchMenuItem(actionCde);
		}
	}
}
