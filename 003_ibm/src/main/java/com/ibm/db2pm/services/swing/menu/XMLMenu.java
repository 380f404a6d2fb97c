package com.ibm.db2pm.services.swing.menu;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.AWTEventMulticaster;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * XML based menu, which parses general component configuration xml files into the used menu objects.
 * The menu functionality is enhanced by a action handler, which translates every menu item action into a action event. 
 */
public class XMLMenu extends JMenu implements CONST_MENU, CONST {

	private static final long serialVersionUID = 4094981110703477172L;

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM" 	+ '\n' + 
		"5724-F89"									+ '\n' + 
		"5724-F90"									+ '\n' + 
		"5655-J49"									+ '\n' + 
		"5655-J50"									+ '\n' +
		"5697-H82"									+ "\n\n" +
		"(C) Copyright IBM Corp. 1985, 2009."		+ '\n';

	/**
	 * This Hashtable holds all createad JMenuItems and their actionCommand as key.
	 */
	private Hashtable actionTable = null;

	/**
	 * This Hashtable holds all JMenus and their submenuItems and their actionCommand as key.
	 */
	private Hashtable parentTable = null;

	/**
	 * This Vector holds all itemgroup elements for the later conversion.
	 */
	private Vector groupVector = null;

	/**
	 * The ActionCommandPropagator, which is registered for all items.
	 */
	private transient ActionCommandPropagator thePropagator = null;

	/**
	 * The protected listener object.
	 */
	protected transient ActionListener aActionListener = null;

	/**
	 * This is the shared blank icon.
	 */
	private ImageIcon aBlankIcon = new ImageIcon(getClass().getResource("/blank-icon.gif"));

	/**
	 * With this boolean it will be determined, if this menu has a icon or not.
	 */
	private boolean iconInMenu = false;

	/**
	 * Collecting disabled ActionCommands during convertion time.
	 */
	private Vector disabledActCde = new Vector();

	/**
	 * Collecting checked ActionCommands during convertion time.
	 */
	private Vector checkedActCde = new Vector();

	/**
	 * Collecting enabled ActionCommands during convertion time.
	 */
	private Vector enabledActCde = new Vector();

	/**
	 * Collecting unchecked ActionCommands during convertion time.
	 */
	private Vector uncheckedActCde = new Vector();

	/**
	 * This class will be used as a ActionTranslator for the RadioButton Menupoints.
	 */
	private class ActionCommandPropagator implements ActionListener {

		/**
		 * Overwritten from ActionListener Interface.
		 * @param e The ActionEvent.
		 */
		public void actionPerformed(ActionEvent e) {

			if (aActionListener == null)
				return;

			// The history items are switched before listeners are notified, so listeners already
			// see their new enabled state.
			if (e.getSource() instanceof JCheckBoxMenuItem &&
					e.getActionCommand().equalsIgnoreCase("view.history")) {
				setEnabledHistoryMenuItems(((JCheckBoxMenuItem) e.getSource()).isSelected());
			}	

			// Every item event is re-issued with this menu as its source and the original action
			// command.
			aActionListener.actionPerformed(new ActionEvent(
					XMLMenu.this, 
					e.getID(), 
					e.getActionCommand()));

		}

	}

	/**
	 * Conructor, which parses the passed element node into the relating JMenus and JMenuItems.
	 * @param menuElement This element has to be of type Menu.
	 * @throws PMInternalException If the passed parameters aren't proper.
	 */
	public XMLMenu(Element menuElement) throws PMInternalException {

		String name = null;
		String[] nameKeyPair = null;

		if (menuElement == null) {
			throw new PMInternalException("Passed menu element can't be null");
		} else if (!NLSUtilities.toLowerCase(menuElement.getName()).equals("menu")) { 
			throw new PMInternalException("You have to pass the Menu tag node to this constructor");
		} else {
			name = menuElement.getData().trim();
		}

		nameKeyPair = splitUpMnemonic(name);

		// The name is trimmed before it is split, so a mnemonic marker is never taken from
		// surrounding whitespace.
		if (nameKeyPair[1] != null) {
			this.setMnemonic(nameKeyPair[1].charAt(0));
		}

		// The check is done on the full name, so a name consisting only of "%x" still passes.
		if (name.length() == 0) {
			throw new PMInternalException("The name of a menu can't be an empty string");
		}

		setText(nameKeyPair[0]);
		setName(nameKeyPair[0]);
		this.getAccessibleContext().setAccessibleName(nameKeyPair[0]);

		this.disabledActCde.removeAllElements();
		this.checkedActCde.removeAllElements();
		this.enabledActCde.removeAllElements();
		this.uncheckedActCde.removeAllElements();

		// Converting this menu
		convertMenuContent(this, menuElement);

		// in the itemgroups the types of the items will be changed to radio buttons
		int groupVectorSize = getGroupVector().size(); 
		for (int groupIndex = 0; groupIndex < groupVectorSize; groupIndex++) {
			translateItemGroup((String[]) getGroupVector().elementAt(groupIndex));
		}

		// CleanUp Conversion help fields
		this.groupVector = null;
		this.parentTable = null;

	}

	/**
	 * Conructor, which parses the passed element node into the relating JMenus and JMenuItems.
	 * @param menuElement This element has to be of type Menu.
	 * @param idVector contains IDs of menus or items which should be add to the menu
	 * @throws PMInternalException If the passed parameters aren't proper.
	 */
	public XMLMenu(Element menuElement, Vector idVector) throws PMInternalException {

		String name = null;
		String[] nameKeyPair = null;

		if (menuElement == null) {
			throw new PMInternalException("Passed menu element can't be null");
		} else if (!NLSUtilities.toLowerCase(menuElement.getName()).equals("menu")) { 
			throw new PMInternalException("You have to pass the Menu tag node to this constructor");
		} else {
			name = menuElement.getData().trim();
		}

		nameKeyPair = splitUpMnemonic(name);
		if (nameKeyPair[1] != null) {
			this.setMnemonic(nameKeyPair[1].charAt(0));
		}

		if (name.length() == 0) {
			throw new PMInternalException("The name of a menu can't be an empty string");
		}
		this.setText(nameKeyPair[0]);
		this.setName(nameKeyPair[0]);
		this.getAccessibleContext().setAccessibleName(nameKeyPair[0]);

		this.disabledActCde.removeAllElements();
		this.checkedActCde.removeAllElements();
		this.enabledActCde.removeAllElements();
		this.uncheckedActCde.removeAllElements();

		// Converting this menu
		convertMenuContent(this, menuElement, idVector);

		// in the itemgroups the types of the items will be changed to radio buttons
		int groupVectorSize = getGroupVector().size(); 
		for (int groupIndex = 0; groupIndex < groupVectorSize; groupIndex++) {
			translateItemGroup((String[]) getGroupVector().elementAt(groupIndex));
		}

		// CleanUp Conversion help fields
		this.groupVector = null;
		this.parentTable = null;

	}

	/**
	 * Conructor, which creates an empty menu.
	 * @param name The menu name.
	 */
	public XMLMenu(String name) {
		// A menu built this way has an empty action table, so getMenuItem returns null for every
		// command.
		super(name);
	}

	/**
	 * Own implementation of the {@link javax.swing.JMenuItem#addActionListener(java.awt.event.ActionListener)} method.
	 * @param newListener The new listener to add.
	 */
	public void addActionListener(ActionListener newListener) {
		super.addActionListener(newListener);
		// Item events are delivered only through this multicaster, via the propagator registered
		// on each item.
		aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
	}

	/**
	 * Creates the standard history menu.
	 */
	private void addHistory() {

		// '<' and '>' inside attribute values are written as XML entities. After parsing, the
		// access values read "[a]<" and "[a]>".
		String historyCode = new StringBuilder("<HistoryMenu><Item actionCommand=\"view.history\" checkable=\"yes\" access=\"[c]h\" icon=\"history.gif\">")
				.append(NLS_MENU.HISTORYDESCRIPTION)
				.append("</Item>")
				.append("<Item actionCommand=\"").append("view.back")
				.append("\" access=\"[a]&lt;\" icon=\"history-back.gif\">")
				.append(NLS_MENU.BACKDESCRIPTION)
				.append("</Item>")
				.append("<Item actionCommand=\"").append("view.forward")
				.append("\" access=\"[a]&gt;\" icon=\"history-forward.gif\">")
				.append(NLS_MENU.FORWARDDESCRIPTION)
				.append("</Item>")
				.append("<Item actionCommand=\"").append("view.settings")
				.append("\">")
				.append(NLS_MENU.SETTINGSDESCRIPTION)
				.append("</Item>")
				.append("</HistoryMenu>")
				.toString();

		try {
			Reader reader = new StringReader(historyCode);
			ParserHandler handler = new ParserHandler();
			Root rootXML = handler.parseStream(reader);
			// The history items are always added to this menu, even when the history element sits
			// inside a submenu. Any parse or conversion error is discarded, so no items are added
			// in that case.
			convertMenuContent(this, (Element) rootXML.getChildAt(0));
		} catch (Exception e) {
			// Only standard XML input is used so there is no exception
		}

	}

	/** 
	 * converts a Item-Element 
	 * <li> a menuitem / checkboxmenuitem 
	 * <li> a submenu 
	 * <li> a ItemGroup
	 * 
	 * itemElement has to be a item element and will be converted
	 */
	private JMenuItem convertItem(Element itemElement) throws PMInternalException {

		String actionCommand = null;
		boolean checkable = false;
		boolean checked = false;
		int modifier = 0;
		int key = 0;
		ImageIcon icon = null;
		String name = null;
		String mnemonic = null;
		String[] nameKeyPair = null;
		String description = null; 
		String attr = null;
		String iconName = null;
		JMenuItem ret = null;
		int idx = -1;

		if (itemElement == null) {
			throw new PMInternalException(
					"The menu itemElement can't be null");
		}

		name = itemElement.getData().trim();

		if (name.length() == 0) {
			throw new PMInternalException("Name can't be empty string");
		}

		// a single '|' separates the description, "||" stands for a literal '|'
		while (((idx = name.indexOf("|", idx + 1)) != -1) && ((idx + 1) < name.length())) {

			if (name.charAt(idx + 1) != '|') {
				description = name.substring(idx + 1).trim();
				name = name.substring(0, idx).trim();
				break;
			}

			name = new StringBuilder(name.substring(0, idx)).append(name.substring(idx + 1)).toString();

		}

		nameKeyPair = splitUpMnemonic(name);
		name = nameKeyPair[0];
		mnemonic = nameKeyPair[1];

		actionCommand = itemElement.getAttributeValue("actionCommand");

		if (actionCommand == null) {
			throw new PMInternalException(
					"The action command of the element is missing");
		}
		actionCommand = actionCommand.trim();
		if (actionCommand.length() == 0) {
			throw new PMInternalException(
					"Element's actionCommand can't be empty string");
		}

		// --- Get Checkable
		attr = itemElement.getAttributeValue("checkable");

		if (attr != null && (attr.equalsIgnoreCase("yes") || attr.equalsIgnoreCase("on")))
			checkable = true; 
		// --- Get Checked
		attr = itemElement.getAttributeValue("checked");

		if (attr != null) {

			attr = NLSUtilities.toLowerCase(attr).trim();
			if (attr.equals("yes") || attr.equals("on")) {
				checkable = true;
				checked = true;
				if (!this.checkedActCde.contains(actionCommand))
					this.checkedActCde.add(actionCommand);
			} else {
				checked = false;
				if (!this.uncheckedActCde.contains(actionCommand))
					this.uncheckedActCde.add(actionCommand);
			}

		}

		// --- Get Access modifier group and access mapping
		attr = itemElement.getAttributeValue("access");

		if (attr != null) {

			// The access attribute is lowercased first, so modifiers and keys are
			// case-insensitive. It reads "[modifiers]key". For example "[cs]f5" gives
			// Ctrl+Shift+F5 and "[a]<" gives Alt+Left. Without a '[' the attribute is ignored
			// entirely.
			attr = NLSUtilities.toLowerCase(attr).trim();

			if (attr.indexOf("[") != -1) {

				if (attr.indexOf("]") > attr.indexOf("[")) {

					String accessText = attr.substring(
							attr.indexOf("[") + 1, 
							attr.indexOf("]"));

					for (int index = 0; index < accessText.length(); index++) {

						if (accessText.charAt(index) == 'c') {
							modifier |= KeyEvent.CTRL_MASK;
						} else if (accessText.charAt(index) == 'a') {
							modifier |= KeyEvent.ALT_MASK;
						} else if (accessText.charAt(index) == 's') {
							modifier |= KeyEvent.SHIFT_MASK;
						} else {
							throw new PMInternalException("Only 'c', 'a' and 's' are allowed as modifiers");
						}

					}

					if (attr.indexOf("]") + 1 < attr.length()) {

						accessText = attr.substring(attr.indexOf("]") + 1);

						if (accessText.trim().equalsIgnoreCase("delete")) {
							key = KeyEvent.VK_DELETE;
						} else if (accessText.length() == 1) {
							// A single character is uppercased because the virtual key codes of
							// letters equal their uppercase character codes. '<' and '>' stay as
							// characters here and are mapped to arrow keys just before the
							// accelerator is set.
							key = NLSUtilities.toUpperCase(accessText).charAt(0);
						} else {

							boolean matched = false;
							if (accessText.charAt(0) == 'f') {

								accessText = accessText.substring(1);

								int funcKey;
								try {
									funcKey = Integer.valueOf(accessText).intValue();
									if (funcKey >= 1 && funcKey <= 12) {
										// Function keys are consecutive virtual key codes, so "f5"
										// gives VK_F1 + 4.
										key = funcKey - 1 + KeyEvent.VK_F1;
									} else {
										throw new PMInternalException("Only Function Key Values from 1 to 12 supported");
									}

									matched = true;
								} catch (NumberFormatException e) {
									throw new PMInternalException("Function key number expected.");
								}

							} 

							if (!matched) 
								throw new PMInternalException("Non - supported access mapping");

						}


					} 


				} else {
					throw new PMInternalException("The access modifier group has to be closed with a ']' character");
				}
			}

		}

		iconName = itemElement.getAttributeValue("icon");

		// A submenu tag always becomes an XMLMenu, whatever checkable says. convertSubMenu then
		// rejects the checkable attribute.
		if (NLSUtilities.toLowerCase(itemElement.getName().trim()).equals("submenu")) { // it's the submenu tag
			ret = new XMLMenu(name);
		} else if (checkable) {
			ret = new JCheckBoxMenuItem(name);
		} else {
			ret = new JMenuItem(name);
		}

		ret.addActionListener(getPropagator());

		if (mnemonic != null) {
			ret.setMnemonic(mnemonic.charAt(0));
		}

		ret.setActionCommand(actionCommand);

		if (description != null)
			ret.getAccessibleContext().setAccessibleDescription(description);  

		try {

			if (iconName != null) {
				icon = new ImageIcon(getClass().getResource("/" + iconName));
				// The flag is set on the menu running the conversion, which covers items at any
				// depth. A submenu created at line 454 keeps its own flag false.
				iconInMenu = true;
			} else {
				// Items without an icon get the blank icon so their text lines up with items that
				// have one.
				icon = aBlankIcon;
			}

		} catch (Exception e) {
			// A missing icon resource also ends up here and is reported as an invalid icon.
			throw new PMInternalException("The menuitem icon is not valid.");
		}

		if (checked && (ret instanceof JCheckBoxMenuItem)) {
			((JCheckBoxMenuItem) ret).setState(checked);
		}

		ret.setIcon(icon);

		attr = itemElement.getAttributeValue("enabled");
		if (attr != null) {

			if (attr.equalsIgnoreCase("no") || attr.equalsIgnoreCase("off")) {
				ret.setEnabled(false);
				if (!this.disabledActCde.contains(actionCommand))
					this.disabledActCde.add(actionCommand);
			} else {
				ret.setEnabled(true);
				if (!this.enabledActCde.contains(actionCommand))
					this.enabledActCde.add(actionCommand);
			}

		}

		// This runs only after the key is final: '<' becomes VK_LEFT and '>' becomes VK_RIGHT, as
		// used by the history back and forward items.
		if (key != 0) {
			if (key == '<') {
				key = KeyEvent.VK_LEFT;
			}
			if (key == '>') {
				key = KeyEvent.VK_RIGHT;
			}
			ret.setAccelerator(KeyStroke.getKeyStroke(key, modifier));
		}

		// If icons are not displayed the menupoint looks strange, so the
		// spaces will be minimized.
		ret.setMargin(new Insets(2, 0, 2, 0));

		// Add the menuitem to the actionCommand table.
		getActionTable().put(NLSUtilities.toLowerCase(actionCommand.trim()),ret);

		return ret;

	}

	/**
	 * converts a Item-Group-Element into a list of all ItemCommands.
	 */
	private void convertItemGroup(Element itemElement)
	throws PMInternalException {

		Vector store = new Vector();
		StringTokenizer tokenizer = null;
		String dummy = null;

		if (itemElement == null) {
			throw new PMInternalException(
			"The ItemGroup element can't be null");
		}

		if ((itemElement.getData() == null) || ((dummy = itemElement.getData().trim()).length() == 0)) {
			throw new PMInternalException("An empty ItemGroup is not valid");
		} 

		// Entries are split on whitespace and commas, lowercased, and de-duplicated in order. For
		// example "view.a, View.B view.a" gives ["view.a", "view.b"].
		tokenizer = new StringTokenizer(dummy, "\t\n\r\f ,");

		while (tokenizer.hasMoreTokens()) {
			String entry = NLSUtilities.toLowerCase(tokenizer.nextToken().trim());
			if ((entry.length() > 0) && !store.contains(entry)) {
				store.add(entry);
			}
		}

		if (store.size() != 0) {
			int storeSize = store.size();
			String[] result = new String[storeSize];
			for (int copy = 0; copy < storeSize; copy++) {
				result[copy] = (String) store.elementAt(copy);
			}
			getGroupVector().add(result);
		}

	}

	/**
	 * converts XML-Node to a MenuPoint
	 */
	@Deprecated
	private void convertMenuContent(JMenu target, Element father) throws PMInternalException {

		int fatherNumberOfChildren = father.getNumberOfChildren();
		for (int i = 0; i < fatherNumberOfChildren; i++) {

			Node node = father.getChildAt(i);

			if (node != null && (node instanceof Element)) {
				Element e = (Element) node;
				String n = NLSUtilities.toLowerCase(e.getName()).trim();

				if (n.equals("item")) {
					JMenuItem item = convertItem(e);
					target.add(item); // Add item to the menu
					// The parent table is keyed by the lowercased command, which is what
					// translateItemGroup later looks up.
					getParentTable().put(NLSUtilities.toLowerCase(item.getActionCommand()), target);
				} else if (n.equals("seperator")) {
					target.addSeparator();
				} else if (n.equals("submenu")) {
					target.add(convertSubMenu(e)); // Add subMenu to the menu
				} else if (n.equals("itemgroup")) {
					convertItemGroup(e);
				} else if (n.equals("history")) {
					addHistory(); 
				} else {
					throw new PMInternalException("Token of type " + e.getName() + " are not supported");
				}

			}
		}

	}

	/**
	 * converts XML-Node to a MenuPoint if the MenuID is in the passed idVector object
	 * @param target The menu target
	 * @param father the Xml element
	 * @param idVector contains IDs of menus or items which should be add to the menu (If this parameter is null then don't check the id)
	 */
	private void convertMenuContent(JMenu target, Element father, Vector idVector) throws PMInternalException {

		boolean addItem2Menu = false;
		String menuID = null; 
		int fatherNumberOfChildren = father.getNumberOfChildren();
		for (int i = 0; i < fatherNumberOfChildren; i++) {

			Node node = father.getChildAt(i);

			if (node != null && (node instanceof Element)) {
				Element e = (Element) node;
				String n = NLSUtilities.toLowerCase(e.getName()).trim();

				addItem2Menu = false;			
				menuID = e.getAttributeValue("menuid");
				// A null idVector keeps every element. An element without a menuid attribute is
				// always kept. A menuid is kept only if it matches an entry, ignoring case. An
				// excluded submenu drops its whole content.
				if (idVector == null)
					addItem2Menu = true; 
				else {
					if (menuID != null) {
						int idVectorSize = idVector.size();
						for (int j=0;j < idVectorSize; j++) {
							if (((String)idVector.elementAt(j)).equalsIgnoreCase(menuID)) {
								addItem2Menu = true;
								break;
							}
						}
					} else {
						addItem2Menu = true; 
					}
				}

				if (addItem2Menu) {
					if (n.equals("item")) {
						JMenuItem item = convertItem(e);
						target.add(item); // Add item to the menu
						getParentTable().put(NLSUtilities.toLowerCase(item.getActionCommand()), target);
					} else if (n.equals("seperator")) {
						target.addSeparator();
					} else if (n.equals("submenu")) {
						target.add(convertSubMenu(e, idVector)); // Add subMenu to the menu
					} else if (n.equals("itemgroup")) {
						convertItemGroup(e);
					} else if (n.equals("history")) {
						addHistory(); 
					} else {
						throw new PMInternalException("Token of type " + e.getName() + " are not supported");
					}
				}

			}
		}

	}

	/** 
	 * converts any XML-SubMenu-Tag to Menu- or MenuItem-Instance 
	 */ 
	@Deprecated
	private JMenuItem convertSubMenu(Element itemElement) throws PMInternalException {

		JMenuItem ret = null;

		ret = convertItem(itemElement);

		if (!(ret instanceof JMenu)) {
			throw new PMInternalException("The submenu wasn't converted propperly");
		}

		if (itemElement.getAttributeValue("checkable") != null) {
			throw new PMInternalException("A submenu can't have the checkable attribute");
		}

		// The submenu's children are converted by this instance, so their items are registered in
		// this menu's tables.
		convertMenuContent((JMenu) ret, itemElement);

		return ret;

	}

	/** 
	 * converts any XML-SubMenu-Tag to Menu- or MenuItem-Instance, only taking the content whose MenuID is in the passed id vector
	 */
	private JMenuItem convertSubMenu(Element itemElement, Vector id) throws PMInternalException {

		JMenuItem ret = null;

		ret = convertItem(itemElement);

		if (!(ret instanceof JMenu)) {
			throw new PMInternalException("The submenu wasn't converted propperly");
		}

		if (itemElement.getAttributeValue("checkable") != null) {
			throw new PMInternalException("A submenu can't have the checkable attribute");
		}

		convertMenuContent((JMenu) ret, itemElement, id);

		return ret;

	}

	private Hashtable getActionTable() {

		if (this.actionTable == null)
			this.actionTable = new Hashtable();

		return this.actionTable;

	}

	/**
	 * This method returns a Vector holding all disabled ActionCommands.
	 */
	public Vector getDisabledActCde() {

		Vector retCode = new Vector();

		// The result is computed from the direct components of this menu, not from the vectors
		// collected during conversion. Submenus count as JMenuItems, and nested items are not
		// visited.
		for (int i = 0; i < this.getMenuComponentCount(); i++) {
			if ((this.getMenuComponent(i) instanceof JMenuItem || this.getMenuComponent(i) instanceof JCheckBoxMenuItem) && !this.getMenuComponent(i).isEnabled())
				retCode.add(((JMenuItem) this.getMenuComponent(i)).getActionCommand());
		}

		return retCode;

	}

	/**
	 * This method returns a Vector holding all enabled ActionCommands.
	 */
	public Vector getEnabledActCde() {

		Vector retCode = new Vector();

		for (int i = 0; i < this.getMenuComponentCount(); i++) {
			if ((this.getMenuComponent(i) instanceof JMenuItem || this.getMenuComponent(i) instanceof JCheckBoxMenuItem) && this.getMenuComponent(i).isEnabled())
				retCode.add(((JMenuItem) this.getMenuComponent(i)).getActionCommand());
		}

		return retCode;

	}

	/**
	 * This method returns a Vector holding all checked ActionCommands.
	 */
	public Vector getCheckedActCde() {

		Vector retCode = new Vector();

		// Only direct checkbox items are reported. Radio items created by item groups are not
		// checkboxes and are skipped.
		for (int i = 0; i < this.getMenuComponentCount(); i++) {
			if (this.getMenuComponent(i) instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) this.getMenuComponent(i)).isSelected())
				retCode.add(((JCheckBoxMenuItem) this.getMenuComponent(i)).getActionCommand());
		}

		return retCode;

	}

	/**
	 * This method returns a Vector holding all unchecked ActionCommands.
	 */
	public Vector getUncheckedActCde() {

		Vector retCode = new Vector();

		for (int i = 0; i < this.getMenuComponentCount(); i++) {
			if (this.getMenuComponent(i) instanceof JCheckBoxMenuItem
					&& !((JCheckBoxMenuItem) this.getMenuComponent(i)).isSelected())
				retCode.add(((JCheckBoxMenuItem) this.getMenuComponent(i))
						.getActionCommand());
		}

		return retCode;

	}

	private Vector getGroupVector() {

		if (this.groupVector == null)
			this.groupVector = new Vector();

		return this.groupVector;

	}

	/**
	 * This method returns the menuitem which is referenced by the actionCommand.
	 * @param actionCommand The used action command.
	 */
	public JMenuItem getMenuItem(String actionCommand) {

		if (actionCommand == null)
			return null;

		return (JMenuItem) getActionTable().get(NLSUtilities.toLowerCase(actionCommand.trim()));

	}

	private Hashtable getParentTable() {

		if (this.parentTable == null)
			this.parentTable = new Hashtable();

		return this.parentTable;

	}

	private ActionCommandPropagator getPropagator() {

		if (this.thePropagator == null)
			this.thePropagator = new ActionCommandPropagator();

		return this.thePropagator;

	}

	/**
	 * This method returns if this menu has icons or not.
	 */
	public final boolean hasIcon() {
		return iconInMenu;
	}

	/**
	 * Own implementation of the {@link javax.swing.JMenuItem#removeActionListener(java.awt.event.ActionListener)} method.
	 */
	public void removeActionListener(ActionListener newListener) {
		super.removeActionListener(newListener);
		aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
	}

	/**
	 * This method will remove the icons of the items.
	 */
	public void removeMenuIcons() {

		for (int i = 0; i < this.getMenuComponentCount(); i++) {
			// The method recurses only into submenus that report no icons. A submenu's own icon is
			// cleared only when this menu has no icons.
			if (this.getMenuComponent(i) instanceof XMLMenu) {
				if (!((XMLMenu) this.getMenuComponent(i)).hasIcon()) {
					((XMLMenu) this.getMenuComponent(i)).removeMenuIcons();
				}
				if (!this.iconInMenu)
					((XMLMenu) this.getMenuComponent(i)).setIcon(null);
			} else if (this.getMenuComponent(i) instanceof JMenuItem) {
				((JMenuItem) this.getMenuComponent(i)).setIcon(null);	
			} else if (this.getMenuComponent(i) instanceof JCheckBoxMenuItem) {
				((JCheckBoxMenuItem) this.getMenuComponent(i)).setIcon(null);
			}
		}

	}

	/**
	 * This method resets the checked state of a menuitem referenced by the passed action command.
	 * @param actionCde The action command of the relating menu item.
	 * @param value If the item should be checked or unchecked. 
	 */
	public void setCheckedMenuItem(String actionCde, boolean value) {

		// Only checkbox items are changed. Unknown or plain items are left alone.
		if (getMenuItem(actionCde) != null && getMenuItem(actionCde) instanceof JCheckBoxMenuItem) {
			((JCheckBoxMenuItem) getMenuItem(actionCde)).setState(value);
			if (value) {
				if (!this.checkedActCde.contains(actionCde))
					this.checkedActCde.add(actionCde);
				this.uncheckedActCde.remove(actionCde);
			} else {
				this.checkedActCde.remove(actionCde);
				if (!this.uncheckedActCde.contains(actionCde))
					this.uncheckedActCde.add(actionCde);
			}
			if (actionCde.equalsIgnoreCase("view.history"))
				setEnabledHistoryMenuItems(value);
		}

	}

	/**
	 * Enables or disables the back, forward and settings items of the history menu.
	 * @param value If the items should be enabled.
	 */
	private void setEnabledHistoryMenuItems(boolean value) {

		getMenuItem("view.back").setEnabled(value);
		getMenuItem("view.forward").setEnabled(value);
		getMenuItem("view.settings").setEnabled(value);	 
		if (value) {
			this.disabledActCde.remove("view.back");
			this.disabledActCde.remove("view.forward");
			this.disabledActCde.remove("view.settings");
			this.enabledActCde.add("view.back");
			this.enabledActCde.add("view.forward");
			this.enabledActCde.add("view.settings");
		} else {
			this.disabledActCde.add("view.back");
			this.disabledActCde.add("view.forward");
			this.disabledActCde.add("view.settings");
			this.enabledActCde.remove("view.back");
			this.enabledActCde.remove("view.forward");
			this.enabledActCde.remove("view.settings");
		}		
	}

	/**
	 * This method enables the menu item, which is referenced from the action command passed.
	 * @param actionCde The action command of the relating menu item.
	 */
	public void setEnabledMenuItem(String actionCde, boolean value) {

		// An unknown action command is ignored.
		if (getMenuItem(actionCde) != null) {
			getMenuItem(actionCde).setEnabled(value);
			if (value) {
				this.disabledActCde.remove(actionCde);
				if (!this.enabledActCde.contains(actionCde))
					this.enabledActCde.add(actionCde);
			} else {
				this.enabledActCde.remove(actionCde);
				if (!this.disabledActCde.contains(actionCde))
					this.disabledActCde.add(actionCde);
			}
		}

	}

	/**
	 * This method returns the correct name and if set, the key to a given name.
	 * @param in The given name, which has to be transformed.
	 */
	protected static String[] splitUpMnemonic(String in) {

		String newName = null;
		String key = null;
		int idx = -1;

		// A '%' marks the next character as the mnemonic and is removed from the name, while "%%"
		// stands for a literal '%'. For example "Sa%ve" gives {"Save", "v"} and "100%%" gives
		// {"100%", null}. A trailing '%' is kept in the name and yields no key. The key is
		// lowercased.
		while ((idx = in.indexOf("%", idx + 1)) != -1) {

			if (idx >= in.length() - 1) {
				newName = in;
				break;
			}

			if (in.charAt(idx + 1) == '%') {
				in = new StringBuilder(in.substring(0, idx)).append(in.substring(idx + 1)).toString();
				continue;
			}

			newName = in.substring(0, idx);
			newName = new StringBuilder(newName).append(in.substring(idx + 1)).toString();
			key = new String();
			key = new StringBuilder(key).append(in.charAt(idx + 1)).toString();
			key = NLSUtilities.toLowerCase(key).trim(); 

			break;
		}

		if (idx == -1)
			newName = in;

		return new String[] { newName, key };

	}

	/**
	 * This method switches the menu item, which is referenced from the first ActionCommand passed.
	 * 
	 * @param actionCde The action command of the menu item.
	 */
	public void switchMenuItem(String actionCde) {

		// The actionCde must not be null. A command that does not belong to a checkbox item is
		// ignored. The state vectors store the command exactly as passed, not lowercased.
		if (getActionTable().get(NLSUtilities.toLowerCase(actionCde.trim())) instanceof JCheckBoxMenuItem) {

			JCheckBoxMenuItem checkMenuItem = (JCheckBoxMenuItem) getActionTable().get(NLSUtilities.toLowerCase(actionCde.trim()));
			checkMenuItem.setState(!checkMenuItem.getState());
			if (checkMenuItem.isSelected()) {
				this.uncheckedActCde.remove(actionCde);
				if (!this.checkedActCde.contains(actionCde))
					this.checkedActCde.add(actionCde);
			} else {
				this.checkedActCde.remove(actionCde);
				if (!this.uncheckedActCde.contains(actionCde))
					this.uncheckedActCde.add(actionCde);
			}
			if (actionCde.equalsIgnoreCase("view.history"))
				setEnabledHistoryMenuItems(checkMenuItem.isSelected());
		}

	}

	/**
	 * This method converts a itemgroup into a Button-Group-Object.
	 * 1. Every reference which is not valid has to throw a exception
	 * 2. If the references are OK, then every item has to be translated into a JRadioButtonMenuItem and added to the ButtonGroup
	 * 
	 * @param commands The String array which is holding all commands.
	 */
	private void translateItemGroup(String[] commands) throws PMInternalException {

		ButtonGroup newButtonGroup = new ButtonGroup();

		for (int idx = 0; idx < commands.length; idx++) {

			String actionCommand = commands[idx];

			// The group entries were lowercased in convertItemGroup, and the lookup in the parent
			// table uses them as they are.
			JMenu parentMenu = (JMenu) getParentTable().get(actionCommand);

			if (parentMenu == null) {
				throw new PMInternalException("An Item was referenced in an ItemGroup, which doesn't exist: " + commands[idx]);
			}

			for (int scan = 0; scan < parentMenu.getItemCount(); scan++) {
				JMenuItem scanItem = parentMenu.getItem(scan);
				if (scanItem != null && NLSUtilities.toLowerCase(scanItem.getActionCommand().trim()).equals(actionCommand)) {

					JRadioButtonMenuItem clone = new JRadioButtonMenuItem(scanItem.getText());
					clone.setActionCommand(scanItem.getActionCommand());

					clone.setMnemonic(scanItem.getMnemonic());
					clone.getAccessibleContext().setAccessibleDescription(scanItem.getAccessibleContext().getAccessibleDescription());
					clone.setIcon(scanItem.getIcon());
					clone.addActionListener(getPropagator());

					// The propagator moves from the replaced item to the clone, so each action is
					// still forwarded exactly once.
					scanItem.removeActionListener(getPropagator());

					newButtonGroup.add(clone);

					// Only an item that is a checked checkbox selects its radio clone. If several
					// in a group are checked, the ButtonGroup keeps only the last one selected.
					if (scanItem instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) scanItem).getState())
						newButtonGroup.setSelected(clone.getModel(), true);
					parentMenu.remove(scanItem);
					// The clone goes back at the same index, so the menu order is unchanged.
					parentMenu.insert(clone, scan);

					break;

				}
			}

		}

	}

}
