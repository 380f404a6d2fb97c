package com.ibm.db2pm.services.swing.menu;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * 
 * A class for convenient XML configuring of PopupMenus
 * 
 */
public class XMLPopupMenu extends JPopupMenu
implements
CONST,
CONST_MENU
{

	private static final String COPYRIGHT = 

			"Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

	/** This private class propagates actionCommands to a JMenu Level */
	private transient ActionCommandPropagator thePropagator = null;
	/** The inner set of actionListeners.
	 * These listeners will receive the actionCommands of this menu
	 */
	protected transient ActionListener aActionListener = null;
	/**  The collection of key groups.
	 * The type of the elements is String[]. */
	private Vector groupVector = null;
	/** The list of registrated menu items. */
	private Hashtable actionTable = null;
	/** an Icon for no real icon */
	private ImageIcon aBlankIcon = new ImageIcon(this.getClass().getResource("/blank-icon.gif")); //$NON-NLS-1$

	/** The indicator if icons are used. */
	private boolean iconInMenu = false;

	/** the component responsible for setting the focus back */
	private Component focusRequester = null;

	/** The element from wich this menu stems. */
	private Element popupmenuElement = null;

	/** The last Vector with menu ids */ 
	private Vector lastIdVector = null;

	/** List of registrated action listeners */
	private ArrayList actionListenerList = null;


	/** This private class propagates actionCommands of elements
	 *  to the action listeners of this menu.
	 */
	private class ActionCommandPropagator
	implements
	ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Events from items are dropped while no listener is registered.
			if (XMLPopupMenu.this.aActionListener == null ) return;
			// A new event is built from source, id and command only; modifiers and timestamp of
			// the original event are not passed on.
			XMLPopupMenu.this.aActionListener.actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.getActionCommand()));
		}

	}

	/**
	 * A new handler is added on every show call; it removes itself on close so handlers do not
	 * pile up across repeated shows.
	 */
	private class CloseHandler extends KeyAdapter
	implements PopupMenuListener
	{

		public void keyPressed(KeyEvent evt)
		{
			if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				XMLPopupMenu.this.setVisible(false);
				XMLPopupMenu.this.removeKeyListener(this);
				evt.consume();
			}
			else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Enter is handled here by forwarding the command of the armed item; ix stays -1
				// when no item is armed, and then nothing happens.
				int ix = -1;
				
				// search for the armed component
				for (int i = 0; i < XMLPopupMenu.this.getComponentCount(); i++)
				{
					Component c = XMLPopupMenu.this.getComponent(i);
					if (c instanceof JMenuItem && ((JMenuItem) c).isArmed())
					{
						ix = i;
						break;
					}
				}

				if (ix != -1) // found the component
				{
					Component c = XMLPopupMenu.this.getComponent(ix);
					if (c instanceof JMenuItem)
					{
						JMenuItem jmi = (JMenuItem) c;
						String cmd = jmi.getActionCommand();

						// fire an action event to the next higher level
						XMLPopupMenu.this.thePropagator.actionPerformed(
								new ActionEvent(XMLPopupMenu.this, ActionEvent.ACTION_PERFORMED, cmd)
								);

						// close and do the flag cleanup
						XMLPopupMenu.this.setVisible(false);
						XMLPopupMenu.this.removeKeyListener(this);
						evt.consume();
					}
				}
			}
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent evt)
		{

		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent evt)
		{
			// Focus goes back to the component given to show, which may differ from the invoker.
			if (XMLPopupMenu.this.focusRequester != null) XMLPopupMenu.this.focusRequester.requestFocus();
			XMLPopupMenu.this.removePopupMenuListener(this);
			XMLPopupMenu.this.removeKeyListener(this);
		}

		public void popupMenuCanceled(PopupMenuEvent evt)
		{

		}

	}

	/** Constructs a PopupMenu from it's parent element
	 * 
	 * @param menuElement	The menu element of this XML popup menu
	 * 
	 */
	public XMLPopupMenu(Element menuElement)
	throws PMInternalException
	{
		// The element is kept so showMenuID can rebuild the menu later with a different id filter.
		this.popupmenuElement = menuElement;
		this.setName("popupMenu"); //$NON-NLS-1$
		this.getAccessibleContext().setAccessibleName("popupMenu"); //$NON-NLS-1$
		
		int i, numberOfChildren;
		numberOfChildren = menuElement.getNumberOfChildren();
		for (i = 0; i < numberOfChildren; i++)
		{
			Node node = menuElement.getChildAt(i);
			// Text and other non-element children are skipped, so only child elements decide the
			// menu content.
			if ((node == null) || !(node instanceof Element)) continue;
			Element e = (Element)node;
			String n = e.getName().trim();
			if (n.equalsIgnoreCase("item")) //$NON-NLS-1$
			{
				JMenuItem item = this.convertItem(e);
				this.add(item);
			}
			else if (n.equalsIgnoreCase("seperator")) //$NON-NLS-1$
			{
				this.addSeparator();
			}			
			else if (n.equalsIgnoreCase("itemgroup")) //$NON-NLS-1$
			{
				this.convertItemGroup(e);
			}			
			else if (n.equalsIgnoreCase("submenu")) //$NON-NLS-1$
			{
				JMenu submenu = this.convertSubMenu(e);
				this.add(submenu);
			}
			else throw new PMInternalException("Token of type " + e.getName() + " are not supported"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/** Constructs a PopupMenu from it's parent element and a vector with ModuleMenuElementID
	 * @param menuElement	The menu element of this XML popup menu
	 * @param idVector		The ids of the elements to be included
	 */
	public XMLPopupMenu(Element menuElement, Vector idVector)
	throws PMInternalException
	{
		this.popupmenuElement = menuElement;
		this.lastIdVector = idVector;
		this.setName("popupMenu"); //$NON-NLS-1$
		this.getAccessibleContext().setAccessibleName("popupMenu"); //$NON-NLS-1$
		
		boolean addItem2Menu = false;
		String menuID = null;
		int i, numberOfChildren;
		numberOfChildren = menuElement.getNumberOfChildren();
		for (i = 0; i < numberOfChildren; i++)
		{
			Node node = menuElement.getChildAt(i);
			if ((node == null) || !(node instanceof Element)) continue;
			Element e = (Element)node;
			String n = e.getName().trim();
			addItem2Menu = false;
			
			menuID = e.getAttributeValue("menuid"); //$NON-NLS-1$

			// Filter rule: a null vector keeps every child, a child without a menuid is always
			// kept, and a child with a menuid is kept only if some entry equals it ignoring case.
			// An empty vector therefore keeps only children without a menuid. Entries must be
			// Strings because of the cast.
			if (idVector == null) {
				addItem2Menu = true;
			}
			else {
				if (menuID != null) {
					int idVectorSize = idVector.size();
					for (int j = 0; j < idVectorSize; j++) {
						if (((String)idVector.elementAt(j)).equalsIgnoreCase(menuID)) {
							addItem2Menu = true;
							break;
						}
					}
				}
				else {
					addItem2Menu = true;
				}
			}
			
			if (addItem2Menu) {
				if (n.equalsIgnoreCase("item")) //$NON-NLS-1$
				{
					JMenuItem item = this.convertItem(e);
					this.add(item);
				}
				else if (n.equalsIgnoreCase("seperator")) //$NON-NLS-1$
				{
					this.addSeparator();
				}			
				else if (n.equalsIgnoreCase("itemgroup")) //$NON-NLS-1$
				{
					this.convertItemGroup(e);
				}			
				else if (n.equalsIgnoreCase("submenu")) //$NON-NLS-1$
				{
					// The same id vector is passed down so nested submenus are filtered by the
					// same rule.
					JMenu submenu = this.convertSubMenu(e, idVector);
					this.add(submenu);
				}
				else throw new PMInternalException("Token of type " + e.getName() + " are not supported"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/** Adds an actionListener to this menu */
	public void addActionListener(ActionListener newListener)
	{
		// AWTEventMulticaster accepts a null current listener, so the first add needs no special
		// case.
		aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
	}
	/** Converts an itemElement into a JMenuItem
	 * @param itemElement the Element of the item
	 */
	private JMenuItem convertItem(Element itemElement)
	throws PMInternalException
	{
		// the type of the item
		ImageIcon icon = null;
		String dummyIcon = null;
		String actionCommand = null;
		boolean checkable = false;
		boolean checked = false;
		int modifier = 0, key = 0;
		String name = null;
		String mnemonic = null;
		String nameKeyPair[] = null;
		String description = null, dummy = null;
		JMenuItem ret = null;
		int idx = -1;

		if (itemElement == null)
			throw new PMInternalException("The itemElement can't be null"); //$NON-NLS-1$

		// Parsing order matters: the description is split off first, so '%' in the description is
		// never taken as a mnemonic marker.
		name = itemElement.getData().trim();
		if (name.length() == 0)
			throw new PMInternalException("Name can't be empty string"); //$NON-NLS-1$

		// DESCRIPTION CAN HAVE:
		// "|XY|" yes
		// "ZY|" no
		// "ZY|DF" yes
		// "ZY||" no
		// "ZY||DF" no
		while ((idx = name.indexOf("|", idx+1)) != -1) //$NON-NLS-1$
		{
			if (idx + 1 < name.length())
			{
				if (name.charAt(idx+1) != '|')
				{
					description = name.substring(idx+1).trim();
					name = name.substring(0, idx).trim();
					break;
				}
			}
			else break;

			// After collapsing, the next search starts past the remaining '|', so it is not looked
			// at again.
			name = name.substring(0, idx) + name.substring(idx+1);
		}

		// Example: "Save %As" gives name "Save As" and mnemonic "a".
		nameKeyPair = splitUpMnemonic(name);
		name = nameKeyPair[0];
		mnemonic = nameKeyPair[1];

		actionCommand = itemElement.getAttributeValue("actionCommand"); //$NON-NLS-1$
		if (actionCommand == null)
			throw new PMInternalException("The action command of the element is missing"); //$NON-NLS-1$

		actionCommand = actionCommand.trim();
		if (actionCommand.length() == 0)
			throw new PMInternalException("Element's actionCommand can't be empty string"); //$NON-NLS-1$
		//----------------------------
		// check the checkable indicator
		dummy = itemElement.getAttributeValue("checkable"); //$NON-NLS-1$
		if (dummy != null)
		{
			dummy = dummy.trim();
			// Only "yes" or "on", ignoring case, turn the flag on; any other value leaves it off.
			if (dummy.equalsIgnoreCase("yes") || dummy.equalsIgnoreCase("on")) //$NON-NLS-1$ //$NON-NLS-2$
				checkable = true;
		}

		// Check the CHECKED indicator
		dummy = itemElement.getAttributeValue("checked"); //$NON-NLS-1$
		if (dummy != null)
		{
			dummy = dummy.trim();
			if (dummy.equalsIgnoreCase("yes") || dummy.equalsIgnoreCase("on")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				// "checked" also forces a checkbox item, which the cast further down relies on.
				checkable = true;
				checked = true;
			}
		}

		dummy = itemElement.getAttributeValue("access"); //$NON-NLS-1$
		if (dummy != null)
		{
			String mid = null;
			// Lowercased first, so "[C]F5" and "[c]f5" parse the same.
			dummy = NLSUtilities.toLowerCase(dummy).trim();
			//==================================================
			// now let's go for the mask (the format is [cas]Z)
			if (dummy.indexOf("[") != -1) //$NON-NLS-1$
			{
				// A missing ']' gives -1, and a ']' before '[' gives a smaller index; both are
				// rejected.
				if (dummy.indexOf("]") <= dummy.indexOf("[") ) //$NON-NLS-1$ //$NON-NLS-2$
					throw new PMInternalException("The access modifier group has to be closed with a ']' character"); //$NON-NLS-1$
				mid = dummy.substring(dummy.indexOf("[") + 1, dummy.indexOf("]")); //$NON-NLS-1$ //$NON-NLS-2$
				for (int check = 0; check < mid.length(); check++)
				{
					if (mid.charAt(check) == 'c')
					{
						modifier |= InputEvent.CTRL_MASK;
					}
					else if (mid.charAt(check) == 'a')
					{
						modifier |= InputEvent.ALT_MASK;
					}
					else if (mid.charAt(check) == 's')
					{
						modifier |= InputEvent.SHIFT_MASK;
					}
					else
					{
						throw new PMInternalException("Only 'c', 'a' and 's' are allowed as modifiers"); //$NON-NLS-1$
					}
				}

				// Nothing after ']' leaves key at 0, and then no accelerator is installed.
				if (dummy.indexOf("]")+1 < dummy.length()) //$NON-NLS-1$
				{
					mid = dummy.substring(dummy.indexOf("]")+1); //$NON-NLS-1$
					if (mid.trim().equalsIgnoreCase("delete")) //$NON-NLS-1$
						key = KeyEvent.VK_DELETE;
					else if (mid.length() == 1)
						key = NLSUtilities.toUpperCase(mid).charAt(0);
					else
					{
						boolean hit = false;
						if (mid.charAt(0) == 'f')
						{
							mid = mid.substring(1);
							try
							{
								int cod;
								cod = Integer.valueOf(mid).intValue();
								if (cod < 1 || cod > 12)
								{
									throw new PMInternalException("Only Function Key Values from 1 to 12 supported"); //$NON-NLS-1$
								}
								// Function keys are mapped as offsets from VK_F1; for "[c]f5", cod
								// is 5 and key is VK_F1 + 4, which is VK_F5.
								key = cod - 1 + KeyEvent.VK_F1;
								hit = true;
							}
							catch (NumberFormatException e)
							{
								throw new PMInternalException("Function key number expected."); //$NON-NLS-1$
							}
						}
						if (!hit) throw new PMInternalException("Non - supported access mapping"); //$NON-NLS-1$
					}
				}
			}
		}

		// ok, now we have all the data
		if (checkable)
		{
			ret = new JCheckBoxMenuItem(name);
		}
		else
		{
			ret = new JMenuItem(name);
		}

		ret.addActionListener(this.getPropagator());
		
		if (mnemonic != null)
		{
			ret.setMnemonic(mnemonic.charAt(0));
		}

		ret.setActionCommand(actionCommand);

		if (description != null)
		{
			ret.getAccessibleContext().setAccessibleDescription(description);
		}

		// Items without an icon get the shared blank icon, so every item carries an icon until
		// removeMenuIcons clears them.
		dummyIcon = itemElement.getAttributeValue("icon"); // get the icon identifier //$NON-NLS-1$
		try
		{
			if (dummyIcon != null)
			{
				icon = new ImageIcon(this.getClass().getResource("/" + dummyIcon)); //$NON-NLS-1$
				// Set as soon as any item, including one inside a submenu, names an icon; hasIcon
				// reports this flag.
				this.iconInMenu = true;
			}
			else
			{
				icon = this.aBlankIcon;
			}

		}
		catch(Exception e)
		{
			// Any exception while loading the icon resource is reported as PMInternalException,
			// which stops the whole menu build.
			throw new PMInternalException("The menuitem icon is not valid."); //$NON-NLS-1$
		}
		ret.setIcon(icon);


		if (checked)
		{
			((JCheckBoxMenuItem)ret).setState(checked);
		}


		dummy = itemElement.getAttributeValue("enabled"); //$NON-NLS-1$
		if (dummy != null)
		{
			// Only "no" or "off", ignoring case and not trimmed, disable the item; any other value
			// keeps it enabled.
			if (
					dummy.equalsIgnoreCase("no") //$NON-NLS-1$
					|| dummy.equalsIgnoreCase("off") //$NON-NLS-1$
			)
			{
				ret.setEnabled(false);
			}
		}

		if (key != 0)
		{
			ret.setAccelerator(KeyStroke.getKeyStroke(key, modifier));
		}

		// Keys are trimmed and lowercased, so lookups by getMenuItem ignore case. A later item
		// with the same command replaces the earlier entry.
		this.getActionTable().put(NLSUtilities.toLowerCase(actionCommand.trim()), ret);
		return ret;
	}

	/** Converts an itemGroupElement into an array of strings and stores it in a Vector. */
	private void convertItemGroup(Element itemElement)
	throws PMInternalException
	{
		Vector store = new Vector();
		StringTokenizer tokenizer = null;
		String dummy = null;

		if (itemElement == null) throw new PMInternalException("The ItemGroup element can't be null"); //$NON-NLS-1$
		if (itemElement.getData() == null) throw new PMInternalException("An empty ItemGroup is not valid"); //$NON-NLS-1$

		dummy = itemElement.getData().trim();
		if (dummy.length() == 0) throw new PMInternalException("An empty ItemGroup is not valid"); //$NON-NLS-1$

		// Entries are split on whitespace and commas, lowercased and deduplicated in first-seen
		// order. Example: "Cut, copy cut" is stored as {"cut", "copy"}.
		tokenizer = new StringTokenizer(dummy, "\t\n\r\f ,"); //$NON-NLS-1$
		while (tokenizer.hasMoreTokens())
		{
			String entry = NLSUtilities.toLowerCase(tokenizer.nextToken().trim());
			if (entry.length() > 0)
			{
				if (!store.contains(entry))
					store.add(entry);
			}
		}

		// A group with no usable token adds nothing to the group vector.
		if (store.size() == 0) return;
		String result[] = new String[store.size()];
		for (int i = 0, storeSize = store.size(); i < storeSize; i++)
			result[i] = (String)store.elementAt(i);
		this.getGroupVector().add(result);
	}

	/** Converts a submenuElement into a JMenu
	 * @param itemElement the Element of the submenu */
	@Deprecated
	private XMLMenu convertSubMenu(Element itemElement)
	throws PMInternalException
	{
		// the type of the item
		String actionCommand = null;
		String name = null;
		String nameKeyPair[] = null;
		String description = null;
		XMLMenu ret = null;
		int i, idx = -1, numberOfChildren;
		String dummyIcon = null;
		ImageIcon icon = null;
		String mnemonic = null;

		if (itemElement == null)
			throw new PMInternalException("The menu itemElement can't be null"); //$NON-NLS-1$

		name = itemElement.getData().trim();
		if (name.length() == 0)
			throw new PMInternalException("Name can't be empty string"); //$NON-NLS-1$
		// DESCRIPTION CAN HAVE:
		// "|XY|" yes
		// "ZY|" no
		// "ZY|DF" yes
		// "ZY||" no
		// "ZY||DF" no
		while ((idx = name.indexOf("|", idx+1)) != -1) //$NON-NLS-1$
		{
			if (idx+1 < name.length())
			{
				if (name.charAt(idx+1) != '|')
				{
					description = name.substring(idx+1).trim();
					name = name.substring(0, idx).trim();
					break;
				}
			}
			else break;
			name = name.substring(0, idx) + name.substring(idx+1);
		}
		
		nameKeyPair = splitUpMnemonic(name);
		name = nameKeyPair[0];
		mnemonic = nameKeyPair[1];

		actionCommand = itemElement.getAttributeValue("actionCommand"); //$NON-NLS-1$
		if (actionCommand == null)
			throw new PMInternalException("The action command of the element is missing"); //$NON-NLS-1$

		actionCommand = actionCommand.trim();
		if (actionCommand.length() == 0)
			throw new PMInternalException("Element's actionCommand can't be empty string"); //$NON-NLS-1$

		ret = new XMLMenu(name);
		ret.addActionListener(this.getPropagator());

		if (mnemonic != null)
		{
			ret.setMnemonic(mnemonic.charAt(0));
		}

		ret.setActionCommand(actionCommand);

		if (description != null)
		{
			ret.getAccessibleContext().setAccessibleDescription(description);
		}

		dummyIcon = itemElement.getAttributeValue("icon"); // get the icon identifier //$NON-NLS-1$
		try
		{
			if (dummyIcon != null)
			{
				icon = new ImageIcon(this.getClass().getResource("/" + dummyIcon)); //$NON-NLS-1$
				this.iconInMenu = true;
			}
			else
			{
				icon = this.aBlankIcon;
			}
		}
		catch (Exception e)
		{
			throw new PMInternalException("The menuitem icon is not valid."); //$NON-NLS-1$
		}
		ret.setIcon(icon);
		ret.setMargin(new Insets(2, 0, 2, 0));

		// Submenus are registered under their command as well, so getMenuItem can also return a
		// submenu.
		this.getActionTable().put(NLSUtilities.toLowerCase(actionCommand.trim()), ret);


		// now we have to add the children to the submenu
		Node node = null;
		Element e = null;
		String n;

		numberOfChildren = itemElement.getNumberOfChildren();
		for (i = 0; i < numberOfChildren; i++)
		{
			node = itemElement.getChildAt(i);

			if ((node == null) || !(node instanceof Element)) continue;
			e = (Element)node;
			n = e.getName().trim();
			//item
			if (n.equalsIgnoreCase("item")) //$NON-NLS-1$
			{
				JMenuItem item =  this.convertItem(e);
				ret.add(item);
			}
			//seperator
			else if (n.equalsIgnoreCase("seperator")) //$NON-NLS-1$
			{
				ret.addSeparator();
			}			
			//itemgroups
			else if (n.equalsIgnoreCase("itemgroup")) //$NON-NLS-1$
			{
				this.convertItemGroup(e);
			}
			//submenus
			else if (n.equalsIgnoreCase("submenu")) //$NON-NLS-1$
			{
				JMenu submenu = this.convertSubMenu(e);
				ret.add(submenu);
			}
			else throw new PMInternalException("Token of type " + e.getName() + " are not supported"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return ret;
	}
	/** Converts a submenuElement into a JMenu
	 * @param itemElement the Element of the submenu 
	 * @param idVector the ids of the elements to be included */
	private XMLMenu convertSubMenu(Element itemElement, Vector idVector)
	throws PMInternalException
	{
		// the type of the item
		String actionCommand = null;
		String name = null;
		String nameKeyPair[] = null;
		String description = null;
		XMLMenu ret = null;
		int i, idx = -1, numberOfChildren;
		String dummyIcon = null;
		ImageIcon icon = null;
		String mnemonic = null;

		if (itemElement == null)
			throw new PMInternalException("The menu itemElement can't be null"); //$NON-NLS-1$

		name = itemElement.getData().trim();
		if (name.length() == 0)
			throw new PMInternalException("Name can't be empty string"); //$NON-NLS-1$
		// DESCRIPTION CAN HAVE:
		// "|XY|" yes
		// "ZY|" no
		// "ZY|DF" yes
		// "ZY||" no
		// "ZY||DF" no
		while ((idx = name.indexOf("|", idx+1)) != -1) //$NON-NLS-1$
		{
			if (idx+1 < name.length())
			{
				if (name.charAt(idx+1) != '|')
				{
					description = name.substring(idx+1).trim();
					name = name.substring(0, idx).trim();
					break;
				}
			}
			else break;
			name = name.substring(0, idx) + name.substring(idx+1);
		}
		
		nameKeyPair = splitUpMnemonic(name);
		name = nameKeyPair[0];
		mnemonic = nameKeyPair[1];

		actionCommand = itemElement.getAttributeValue("actionCommand"); //$NON-NLS-1$
		if (actionCommand == null)
			throw new PMInternalException("The action command of the element is missing"); //$NON-NLS-1$

		actionCommand = actionCommand.trim();
		if (actionCommand.length() == 0)
			throw new PMInternalException("Element's actionCommand can't be empty string"); //$NON-NLS-1$

		ret = new XMLMenu(name);
		ret.addActionListener(this.getPropagator());

		if (mnemonic != null)
		{
			ret.setMnemonic(mnemonic.charAt(0));
		}

		ret.setActionCommand(actionCommand);

		if (description != null)
		{
			ret.getAccessibleContext().setAccessibleDescription(description);
		}

		dummyIcon = itemElement.getAttributeValue("icon"); // get the icon identifier //$NON-NLS-1$
		try
		{
			if (dummyIcon != null)
			{
				icon = new ImageIcon(this.getClass().getResource("/" + dummyIcon)); //$NON-NLS-1$
				this.iconInMenu = true;
			}
			else
			{
				icon = this.aBlankIcon;
			}
		}
		catch (Exception e)
		{
			throw new PMInternalException("The menuitem icon is not valid."); //$NON-NLS-1$
		}
		ret.setIcon(icon);
		ret.setMargin(new Insets(2, 0, 2, 0));

		this.getActionTable().put(NLSUtilities.toLowerCase(actionCommand.trim()), ret);

		// now we have to add the children to the submenu
		Node node = null;
		Element e = null;
		String n;

		numberOfChildren = itemElement.getNumberOfChildren();
		boolean addItem2Menu = false;
		String menuID = null;

		for (i = 0;  i < numberOfChildren; i++)
		{
			node = itemElement.getChildAt(i);
			if ((node == null) || !(node instanceof Element)) continue;
			e = (Element)node;
			n = e.getName().trim();
			addItem2Menu = false;


			menuID = e.getAttributeValue("menuid"); //$NON-NLS-1$

			if (idVector == null) {
				addItem2Menu = true;
			}
			else {
				if (menuID != null) {
					for (int j = 0; j < idVector.size(); j++) {
						if (((String)idVector.elementAt(j)).equalsIgnoreCase(menuID)) {
							addItem2Menu = true;
							break;
						}
					}
				}
				else {
					addItem2Menu = true;
				}
			}

			if (addItem2Menu) {
				if (n.equalsIgnoreCase("item")) //$NON-NLS-1$
				{
					JMenuItem item = this.convertItem(e);
					ret.add(item);
				}
				else if (n.equalsIgnoreCase("seperator")) //$NON-NLS-1$
				{
					ret.addSeparator();
				}			
				else if (n.equalsIgnoreCase("itemgroup")) //$NON-NLS-1$
				{
					this.convertItemGroup(e);
				}			
				else if (n.equalsIgnoreCase("submenu")) //$NON-NLS-1$
				{
					JMenu submenu = this.convertSubMenu(e, idVector);
					ret.add(submenu);
				}
				else throw new PMInternalException("Token of type " + e.getName() + " are not supported"); //$NON-NLS-1$ //$NON-NLS-2$
			}

		}

		return ret;
	}	

	/** Gets the ActionTable */
	private Hashtable getActionTable()
	{
		// Created lazily, so it stays null until the first item, submenu or lookup needs it.
		if (this.actionTable == null)
			this.actionTable = new Hashtable();
		return this.actionTable;
	}
	/** Gets the GroupVector */
	private Vector getGroupVector()
	{
		if (this.groupVector == null)
			this.groupVector = new Vector();
		return this.groupVector;
	}
	/** Gets the JMenuItem associated with an actionCommand.
	 * The result can be null if no JMenuItem are associated with the given
	 * actionCommand.
	 */
	public JMenuItem getMenuItem(String actionCommand)
	{
		// A null command has no item; any other command is trimmed and lowercased to match the
		// keys stored at conversion time.
		if (actionCommand == null) return null;
		return (JMenuItem) this.getActionTable().get(NLSUtilities.toLowerCase(actionCommand.trim()));
	}

	/** Returns the PopUp propagator that distributes the actionCommands of the PopUp Objects.
	 */
	private ActionCommandPropagator getPropagator()
	{
		if (this.thePropagator == null)
		{
			this.thePropagator = new ActionCommandPropagator();
		}
		return this.thePropagator;
	}

	/** Checks whether at least one icon is shown in this menu. */
	public final boolean hasIcon()
	{
		return this.iconInMenu;
	}

	/** Removes an actionListener from this menu */
	public void removeActionListener(ActionListener newListener)
	{
		aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
	}
	/** Removes the menu Icons from a menu and all it's subitems.
	 * This method should be used to remove icons from subitems of a menu if
	 * the menu doesn't have own icons.
	 */
	public void removeMenuIcons()
	{
		int i, componentCount = this.getComponentCount();
		for (i = 0; i < componentCount; i++)
		{
			// XMLMenu must be tested before JMenuItem, since a submenu is also a JMenuItem and
			// would otherwise only lose its own icon.
			if (this.getComponent(i) instanceof XMLMenu)
			{
				// The recursion goes only into submenus that have no icons of their own. The
				// submenu's own icon is cleared only when this popup has no real icons.
				if (!((XMLMenu)this.getComponent(i)).hasIcon())
					((XMLMenu)this.getComponent(i)).removeMenuIcons();
				if (!this.iconInMenu)
					((XMLMenu)this.getComponent(i)).setIcon(null);
			}
			else if (this.getComponent(i) instanceof XMLPopupMenu)
			{
				if (!((XMLPopupMenu)this.getComponent(i)).hasIcon())
					((XMLPopupMenu)this.getComponent(i)).removeMenuIcons();
			}
			else if (this.getComponent(i) instanceof JMenuItem)
			{
				((JMenuItem)this.getComponent(i)).setIcon(null);
			}
			else if (this.getComponent(i) instanceof JCheckBoxMenuItem)
			{
				((JCheckBoxMenuItem)this.getComponent(i)).setIcon(null);
			}
		}
	}

	/** Sets the checked state of the item with the given actionCommand,
	 * if that item is a checkbox item.
	 */
	public void setCheckedMenuItem(String actCde, boolean checked)
	{
		if (actCde == null || actCde.length() < 0) return;
		// Unknown commands and items that are not checkboxes are ignored without an error.
		if (this.getMenuItem(actCde) != null)
		{
			if (this.getMenuItem(actCde) instanceof JCheckBoxMenuItem)
				((JCheckBoxMenuItem)this.getMenuItem(actCde)).setState(checked);
			else return;
		}
	}

	
	/**
	 * Unknown or null commands are ignored; the lookup is case-insensitive.
	 */
	public void setEnabledMenuItem(String actionCde, boolean value) {
		if (this.getMenuItem(actionCde) != null) {
			this.getMenuItem(actionCde).setEnabled(value);
		}
	}
	

	/**
	 * @deprecated use setCheckedMenuItem instead
	 * @param actCde
	 * @param checked
	 */
	@Deprecated
	public void setState(String actCde, boolean checked)
	{
		if (actCde == null || actCde.length() < 0) return;
		if (this.getMenuItem(actCde) != null)
		{
			if (this.getMenuItem(actCde) instanceof JCheckBoxMenuItem)
				((JCheckBoxMenuItem)this.getMenuItem(actCde)).setState(checked);
			else return;
		}
	}

	
	public void show(Component invoker, int xpos, int ypos)
	{
		// With this overload, focus returns to the invoker when the popup closes.
		this.show(invoker, invoker, xpos, ypos);
	}

	/** Shows this PopupMenu at a given position. It also handles the calculation
	 * of the position if the menu doesn't fully fit onto the screen. If the focus
	 * and the invoker are equal one can call the above version of this method.
	 */
	public void show(Component invoker, Component focusRequester, int xpos, int ypos)
	{
		Dimension dim = this.getPreferredSize();
		Dimension screen = GUIUtilities.getVirtualScreenSize();
		CloseHandler handler = new CloseHandler();

		this.focusRequester = focusRequester;

		// Negative positions are first moved to 0 before the screen-fit check.
		if (xpos < 0) xpos = 0;
		if (ypos < 0) ypos = 0;

		// The popup is pulled back so it ends at the right edge of the virtual screen. With screen
		// width 1920, invoker at x 1800, popup width 200 and xpos 50: 50 + 200 + 1800 = 2050 >
		// 1920, so xpos = 1920 - (200 + 1800) = -80, which places the popup left of the invoker.
		// getLocationOnScreen requires the invoker to be showing.
		if (xpos + dim.getWidth() + invoker.getLocationOnScreen().getX() > screen.getWidth())
			xpos = (int)(screen.getWidth() - ( dim.getWidth() + invoker.getLocationOnScreen().getX() ));

		if (ypos + dim.getHeight() + invoker.getLocationOnScreen().getY() > screen.getHeight())
			ypos = (int)(screen.getHeight() - ( dim.getHeight() + invoker.getLocationOnScreen().getY() ));

		// The handler is attached before showing, so the popup events of this show already reach
		// it.
		this.addPopupMenuListener(handler);
		this.addKeyListener(handler);
		super.show(invoker, xpos, ypos);
		// Focus is requested after showing so the key handler receives Escape and Enter.
		this.requestFocus();
	}
	
	public void showMenuID(Vector idVector) throws PMInternalException {
		// Only the components are removed. Action table and group vector are kept: rebuilt items
		// replace entries with the same command, and item groups are added again on each call.
		this.removeAll();
		this.lastIdVector = idVector;
		
		int i, numberOfChildren;
		boolean addMenu2MenuBar = false;
		String menuId = null;
					
		numberOfChildren = this.popupmenuElement.getNumberOfChildren();
		for (i = 0; i < numberOfChildren; i++) 
		{
			Node node = this.popupmenuElement.getChildAt(i);
			if ((node == null) || !(node instanceof Element))
				continue;
			Element element = (Element)node;
			addMenu2MenuBar = false;
			menuId = element.getAttributeValue("menuid"); //$NON-NLS-1$
			
			if (idVector == null) {
				addMenu2MenuBar = true;
			}
			else if (menuId != null) {
				for (int j = 0; j < idVector.size(); j++) {
					if (((String)idVector.elementAt(j)).equalsIgnoreCase(menuId)) {
						addMenu2MenuBar = true;
						break;
					}
				}
			}
			else {
				addMenu2MenuBar = true;
			}
			
			if (addMenu2MenuBar) {
				// Unlike the constructors, names are not trimmed here, and unknown tags are
				// skipped instead of raising an exception.
				if (element.getName().equalsIgnoreCase("item")) //$NON-NLS-1$
				{
					this.add(this.convertItem(element));
				}
				else if (element.getName().equalsIgnoreCase("seperator")) //$NON-NLS-1$
				{
					this.addSeparator();
				}			
				else if (element.getName().equalsIgnoreCase("itemgroup")) //$NON-NLS-1$
				{
					this.convertItemGroup(element);
				}
				else if (element.getName().equalsIgnoreCase("submenu")) //$NON-NLS-1$
				{
					this.add(this.convertSubMenu(element, idVector));
				}
			}
		}	
	}
	
	/**
	 * Returns {name without the marker, lowercased mnemonic or null}. A single '%' marks the next
	 * character as mnemonic, and "%%" is an escaped literal '%'. Examples: "Save %As" gives {"Save
	 * As", "a"}; "100%% Zoom" gives {"100% Zoom", null}.
	 */
	private String[] splitUpMnemonic(String source)
	{
		String newName = null;
		String key = null;
		
		int idx = -1;

		while ((idx = source.indexOf("%", idx+1)) != -1) //$NON-NLS-1$
		{
			// A '%' as the last character has no character to mark, so the name is kept with the
			// '%' and no mnemonic is set.
			if (idx >= source.length()-1)
			{
				newName = source;
				break;
			}
			if (source.charAt(idx+1) == '%')
			{
				// After collapsing, the next search starts past the remaining '%', so it stays as
				// literal text.
				source = source.substring(0, idx) + source.substring(idx+1);
				continue;
			}
			
			
			// ok, we found it
			newName = source.substring(0, idx);
			newName = newName + source.substring(idx+1);

			key = new String();
			key = key + source.charAt(idx+1);
			key = NLSUtilities.toLowerCase(key).trim();

			break;
		}
		// idx is -1 only when no marker was found; every break leaves newName already set.
		if (idx == -1)
		{
			newName = source;
			
		}
		return new String[] {newName, key};
	}

}
