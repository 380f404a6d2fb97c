/*
 * Builds a Swing toolbar from an XML "toolbar" element: each "item" child becomes a push button,
 * or a toggle button when it carries a toggledIcon attribute, and each "seperator" child becomes a
 * separator. Every button reports to one shared inner propagator, which re-fires the event with
 * the toolbar as source to the listeners added through addActionListener. The toolbar vector
 * records the added entries in insertion order, so lookups by action command or index can find
 * them. The element is kept so that showButtonID can rebuild the buttons for a filtered id list.
 * Deprecated methods build, fill and query an optional DSG combo box panel created lazily by its
 * getters.
 */
package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.DSGComboBoxWrapper;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class XMLToolBar extends javax.swing.JToolBar implements com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB
{
	
	private static final String	COPYRIGHT					= "Licensed Materials - Property of Example Corp" +
																		  "\n5724-F89" +
																		  "\n5724-F90" +
																		  "\n5655-J49" +
																		  "\n5655-J50" +
																		  "\n5697-H82" +
																		  "\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * Guards against re-entrant filling of the DSG combo box.
	 */
	private static boolean					isDsgFilling = false;
	/**
	 * Counts every button and separator added, including the system overview pair; showButtonID
	 * adds to it without resetting it.
	 */
	private int									nbButtons;
	/**
	 * Set to true by addComboBox_old and reported by hasDSGComboBox_old.
	 */
	private boolean							hasComboBox;
	/**
	 * Defaults to true; when false, fillDSGComboBox_old leaves out entries whose model object is
	 * the global partition.
	 */
	private boolean							putGlobalMember;
	private JPanel								DSGPanel		= null;
	private JLabel								DSGLabel		= null;
	
	/**
	 * Buttons and separators added to the toolbar, in insertion order.
	 */
	private Vector<Component>				toolbarVector;
	/**
	 * Multicaster chain of external listeners; it stays null until the first addActionListener
	 * call, and the propagator checks for that null.
	 */
	protected transient ActionListener	aActionListener		= null;
	/**
	 * Created on first use by getPropagator, so one instance serves every button and the combo
	 * box.
	 */
	private transient ActionCommandPropagator	thePropagator	= null;
	/**
	 * Registered by both element constructors.
	 */
	private ComponentEventHandler					aComponentEventHandler	= new ComponentEventHandler();
	/**
	 * Holds the constructor's element itself, not a copy; it stays null after the no-argument
	 * constructor, so showButtonID needs one of the element constructors first.
	 */
	private Element									toolbarElementCopy= null;
	
	/**
	 * Sets the defaults only: no buttons, no stored element, and none of the hiding or margin
	 * setup that the element constructors do.
	 */
	public XMLToolBar(){
		super();
		nbButtons=0;
		hasComboBox=false;
		putGlobalMember=true;
	}
	
	/**
	 * Builds the toolbar from a toolbar element whose children are
	 * item and seperator elements.
	 * @param toolBarElement toolbar element
	 */
	public XMLToolBar(Element toolBarElement) throws PMInternalException {
		super();
		nbButtons=0;
		hasComboBox=false;
		putGlobalMember=true;
		
		// A null element, or one whose name is not "toolbar" in any letter case, is rejected
		// before any state changes.
		if (toolBarElement == null)
			throw new PMInternalException("The toolbar element can't be null");
		else if (toolBarElement.getName().equalsIgnoreCase("toolbar") == false)
			throw new PMInternalException("This constructor expects a toolbar node");

		toolbarElementCopy = toolBarElement;
		setBorderPainted(false);
		setFloatable(false);
		// The toolbar starts hidden; the caller must make it visible, as showButtonID does at the
		// end of a rebuild.
		setVisible(false);
		setMargin(new Insets(0,0,0,0));

		Element aChild = null;
		Node n = null;
		AbstractButton theButton=null;
		
		// add a system overview button followed by a separator unless running stand-alone
		if(!ClientProperties.isBPAStandAlone())
		{
		// The system overview item is made in code rather than read from XML, and it goes through
		// the same item constructor and propagator wiring as the parsed items.
		aChild = new Element(null, "item", 0);

		aChild.setAttribute("actionCommand", "tools.systemoverview");
		
		// The product id picks the icon: any of the three listed ids, in any letter case, gives
		// db2pe16.gif; every other id gives db2pm-icon16.gif.
		if(ClientProperties.getProductID().equalsIgnoreCase("db2pe") || ClientProperties.getProductID().equalsIgnoreCase("db2pewge") || ClientProperties.getProductID().equalsIgnoreCase("db2pe_esp") )	
			aChild.setAttribute("icon", "db2pe16.gif");
		else
			aChild.setAttribute("icon", "db2pm-icon16.gif");
			
		aChild.setAttribute("tooltiptext", NLS_TOOLBAR.SYSOVW_TOOLBAR_TOOLTIPTEXT);

		// The button is wired to the propagator before it is added, so its action reaches the
		// toolbar's listeners like any XML item's.
		theButton = new XMLToolBarItem(aChild);
		((XMLToolBarItem)theButton).addActionListener(getPropagator());
		this.add(theButton);
		++nbButtons;
		getToolbarVector().addElement(theButton);
		
		theButton = new com.ibm.db2pm.services.swing.toolbar.ToolBarSeperator();
		this.add(theButton);
		++nbButtons;
		getToolbarVector().addElement(theButton);
		}
		
		// now let's parse the child elements
		for (int i=0 ; i<toolBarElement.getNumberOfChildren() ; i++)
		{
			n = toolBarElement.getChildAt(i);
			// Children that are null or not Elements are skipped silently and do not count toward
			// nbButtons.
			if (n != null && n instanceof Element)
			{
				aChild = (Element)n;
				// Names are trimmed and compared ignoring case. Any other name throws
				// PMInternalException, and the buttons added before it stay on the half-built
				// toolbar.
				if (aChild.getName().trim().equalsIgnoreCase("item") == true)
				{
					// Only the presence of toggledIcon is checked here, not its value; even an
					// empty value selects the toggle item.
					if (aChild.getAttributeValue("toggledIcon") != null)
					{
						theButton = new com.ibm.db2pm.services.swing.toolbar.XMLToolBarToggleItem(aChild);
						((XMLToolBarToggleItem)theButton).addActionListener(getPropagator());
					}
					else
					{
						theButton = new com.ibm.db2pm.services.swing.toolbar.XMLToolBarItem(aChild);
						((XMLToolBarItem)theButton).addActionListener(getPropagator());
						
					}
					this.add(theButton);
					++nbButtons;
					getToolbarVector().addElement(theButton);
				}
				else if (aChild.getName().trim().equalsIgnoreCase("seperator") == true)
				{
					theButton = new com.ibm.db2pm.services.swing.toolbar.ToolBarSeperator();
					this.add(theButton);
					++nbButtons;
					getToolbarVector().addElement(theButton);
				}
				else
					throw new PMInternalException("Token of type " + aChild.getName() + " are not supported");
			}
		}
		// Registered only after all children have parsed; a constructor that throws never reaches
		// this call.
		addComponentListener(aComponentEventHandler);
	}
	
	/**
	 * Builds the toolbar from a toolbar element, keeping only the buttons
	 * whose id is listed in idVector.
	
	 * @param toolBarElement toolbar element
	 * @param idVector button id vector
	 * @throws PMInternalException
	 */
	public XMLToolBar(Element toolBarElement, Vector idVector) throws PMInternalException {
		// Does the same as the single-argument constructor, except that it adds no system overview
		// button and keeps only the children that pass the id filter.
		super();
		nbButtons=0;
		hasComboBox=false;
		putGlobalMember=true;
		
		if (toolBarElement == null)
			throw new PMInternalException("The toolbar element can't be null");
		else if (toolBarElement.getName().equalsIgnoreCase("toolbar") == false)
			throw new PMInternalException("This constructor expects a toolbar node");
		
		toolbarElementCopy = toolBarElement;
		setBorderPainted(false);
		setFloatable(false);
		setVisible(false);
		setMargin(new Insets(0,0,0,0));
		
		Element aChild = null;
		Node n = null;
		AbstractButton theButton = null;
		boolean addButton2Toolbar = false;
		String buttonId = null;

		
		// The id filter decides for each child before its type is looked at.
		for (int i=0 ; i<toolBarElement.getNumberOfChildren() ; i++)
		{
			n = toolBarElement.getChildAt(i);
			if (n != null && n instanceof Element)
			{
				aChild = (Element)n;
				theButton = null;
				addButton2Toolbar = false;
				// Filter rule: a null idVector keeps every child, and a child without a buttonid
				// attribute is always kept, which keeps plain separators. Otherwise the child is
				// kept only if some entry matches its id ignoring case. Example: with idVector
				// ["A","b"], buttonid "B" is kept and "c" is dropped. Each entry is cast to
				// String.
				buttonId = aChild.getAttributeValue("buttonid");
				
				/*
				 * button will be added to toolbar only when its id is listed in id string vector
				 */
				if (idVector == null)
					addButton2Toolbar = true;
				else if (buttonId != null)
					for (int j=0; j<idVector.size(); j++)
					{
						if (((String)idVector.elementAt(j)).equalsIgnoreCase(buttonId))
						{
							addButton2Toolbar = true;
							break;
						}
					}
				else 
					addButton2Toolbar = true;

				// An unsupported element name throws only when the filter keeps that element; a
				// dropped unknown element passes silently.
				if (addButton2Toolbar)
				{
					if (aChild.getName().trim().equalsIgnoreCase("item") == true)
					{
						if (aChild.getAttributeValue("toggledIcon") != null)
						{
							theButton = new com.ibm.db2pm.services.swing.toolbar.XMLToolBarToggleItem(aChild);
							((XMLToolBarToggleItem)theButton).addActionListener(getPropagator());
						}
						else
						{
							theButton = new com.ibm.db2pm.services.swing.toolbar.XMLToolBarItem(aChild);
							((XMLToolBarItem)theButton).addActionListener(getPropagator());
							
						}
						this.add(theButton);
						++nbButtons;
						getToolbarVector().addElement(theButton);
					}
					else if (aChild.getName().trim().equalsIgnoreCase("seperator") == true)
					{
						theButton = new com.ibm.db2pm.services.swing.toolbar.ToolBarSeperator();
						this.add(theButton);
						++nbButtons;
						getToolbarVector().addElement(theButton);
					}
					else
						throw new PMInternalException("Token of type " + aChild.getName() + " are not supported");
				}
			}
		}
		addComponentListener(aComponentEventHandler);
	}

	/**
	 * Add an ActionListener to the toolbar.
	 * @param newListener java.awt.event.ActionListener
	 */
	public void addActionListener(ActionListener newListener) 
	{
		// AWTEventMulticaster.add returns the new listener itself when the chain is still null,
		// and it builds a chained multicaster otherwise.
		aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
	}


	/*
	 * Adds the DSG combo box built from the entries in the element data.
	 * @param toolbarElement toolbar element
	 */
	@Deprecated
	private void addComboBox_old(Element toolbarElement) throws com.ibm.db2pm.services.swing.misc.PMInternalException
	{
		// Private and deprecated. It reads the element's text data as a list of combo box entries
		// and the attributes "selected" and "dsgGlobal".
		String dsgItem = null;
		java.util.StringTokenizer tokenizer = null;
		String entry = null;
		String dummy = null;

		if (toolbarElement == null)
			throw new com.ibm.db2pm.services.swing.misc.PMInternalException("Passed element can't be null");
		
		// Null text data is an error, while data that trims to empty is accepted and only hides
		// the combo box panel.
		if (toolbarElement.getData() == null)
			throw new com.ibm.db2pm.services.swing.misc.PMInternalException("An empty DsgComboBox is not valid");

		dsgItem = toolbarElement.getData().trim();

		if (dsgItem.length() != 0)
		{
			// Tokens are split on whitespace and commas and upper-cased; for example "db1, db2
			// db3" gives the entries DB1, DB2 and DB3.
			tokenizer = new java.util.StringTokenizer(dsgItem, "\t\n\r\f ,");
			while (tokenizer.hasMoreTokens())
			{
				entry = NLSUtilities.toUpperCase(tokenizer.nextToken().trim());
				if (entry.length() > 0)
				{
					getDSGComboBox_old().addItem(entry);
				}
			}

			// The "selected" value is passed as written, not upper-cased, so it matches an entry
			// only if its letter case fits.
			dummy = toolbarElement.getAttributeValue("selected");
			if (dummy != null && dummy.length() > 0)
				getDSGComboBox_old().setSelectedItem(dummy);

			getDSGLabel().setVisible(true);
			getDSGComboBox_old().setVisible(true);
			getDSGPanel_old().setVisible(true);
		}
		else
		{
			getDSGLabel().setVisible(false);
			getDSGComboBox_old().setVisible(false);
			getDSGPanel_old().setVisible(false);
		}

		// Set even when the data is empty and the panel is hidden.
		hasComboBox = true;

		// A missing dsgGlobal attribute, or "yes" in any case, sets putGlobalMember to true, and
		// "no" sets it to false. Any other value, such as "maybe", leaves the current value
		// unchanged.
		dummy = toolbarElement.getAttributeValue("dsgGlobal");
		if (dummy != null && dummy.equalsIgnoreCase("yes") == false)
		{
			if (dummy.equalsIgnoreCase("no"))
			{
				TraceRouter.println(TraceRouter.GLOBAL,
												TraceRouter.DETAILED,
												"Do not put global member.");
				putGlobalMember = false;
			}
		}
		else
		{
			TraceRouter.println(TraceRouter.GLOBAL,
											TraceRouter.DETAILED,
											"Put global member.");
			putGlobalMember = true;
		}

		// Combo box selections reach the toolbar's listeners through the propagator with the
		// command "toolbar.dsgcombobox".
		getDSGComboBox_old().setActionCommand("toolbar.dsgcombobox");
		getDSGComboBox_old().addActionListener(getPropagator());
		// The panel is added after all buttons, so it sits at the end of the toolbar.
		add(getDSGPanel_old());
	}

	/**
	 * fillDSGComboBox method comment. dsgInfo is an array
	 * of String representing box entries.
	 * @param subsystemName java.lang.String
	 * @param dsgInfo java.lang.String[]
	 */
	@Deprecated
	public void fillDSGComboBox_old(String subsystemName, String[] dsgInfo) 
	{
		// isDsgFilling is static, so a fill in progress on any toolbar makes every other fill
		// call, on this or another instance, return without doing anything. Combo box edits can
		// fire action events through the propagator, so a listener that calls back into this
		// method returns at once.
		if (isDsgFilling== false)
		{
			isDsgFilling = true;
		
			// The flag is cleared before this early return; otherwise every later fill would be
			// skipped.
			if (getDSGComboBox_old() == null || dsgInfo == null)
			{
				isDsgFilling = false;
				return;
			}

			if (putGlobalMember)
				TraceRouter.println(TraceRouter.GLOBAL,
												TraceRouter.DETAILED,
												"Global member will be added.");
			else
				TraceRouter.println(TraceRouter.GLOBAL,
												TraceRouter.DETAILED,
												"Global member will be removed.");


			// The entries are rebuilt from scratch on each call, not merged with the old ones.
			getDSGComboBox_old().removeAllItems();

			// Each name is looked up in the PartitionManager. The global partition is matched by
			// reference and dropped only when putGlobalMember is false.
			for (int i = 0; i < dsgInfo.length; i++)
			{
				/* get model object that represent the item in the combo box */

				AbstractModelObject amo = PartitionManager.getInstance().getModelObject(dsgInfo[i]);

				/* put this member only if not global or put global member to combo box */

				if (putGlobalMember || amo != Partition.GLOBAL)
					getDSGComboBox_old().addItem(dsgInfo[i]);
			}

			/* set associated subsystem name from config file */
			getDSGComboBox_old().setSelectedItem(subsystemName);
			
			getDSGLabel().setVisible(true);
			getDSGComboBox_old().setVisible(true);
			getDSGPanel_old().setVisible(true);
			// Caps the panel at its preferred size for the new entries, so the toolbar layout does
			// not stretch it, and revalidate lays the toolbar out again.
			getDSGPanel_old().setMaximumSize(getDSGPanel_old().getPreferredSize());
			revalidate();
			
			isDsgFilling = false;
		}
	}

	/**
	 * Return the DSGComboBox property value.
	 * @return com.ibm.db2pm.services.swing.misc.DSGComboBoxWrapper
	 */
	@Deprecated
	public com.ibm.db2pm.services.swing.misc.DSGComboBoxWrapper getDSGComboBox_old()
	{
		// Created lazily; if creation throws, the error is traced and null is returned, and the
		// next call tries again.
		if (dsgComboBox == null)
		{
			try
			{
				dsgComboBox = new DSGComboBoxWrapper();
				dsgComboBox.setName("DSGComboBox");
				dsgComboBox.setToolTipText(NLS_TOOLBAR.COMBOBOXTOOLTIP);
			} 
			catch (java.lang.Throwable ivjExc)
			{
				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK,
																TraceRouter.DETAILED,
																ivjExc);
			}
		}
		return dsgComboBox;
	}

	/**
	 * @see #getDSGComboBox_old()
	 */
	@Deprecated
	public DSGComboBoxWrapper getDSGComboBox()
	{
		// Deprecated alias that returns the same lazily created combo box.
		return getDSGComboBox_old();
	}

	/**
	 * Holds the combo box created by getDSGComboBox_old; it stays null until the first call.
	 */
	private DSGComboBoxWrapper		dsgComboBox	= null;

	/**
	 * Return the DSGLabel property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getDSGLabel() 
	{
		// Building the label also creates the combo box, because setLabelFor needs it; exceptions
		// during construction are swallowed.
		if (DSGLabel == null) {
			try {
				DSGLabel = new javax.swing.JLabel();
				DSGLabel.setName("DSGLabel");
				DSGLabel.setText(NLS_TOOLBAR.DSGLABELTEXT);
				DSGLabel.setLabelFor(getDSGComboBox_old());
				DSGLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				DSGLabel.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return DSGLabel;
	}

	/**
	 * Return the DSGPanel property value.
	 * @return javax.swing.JPanel
	 */
	@Deprecated
	public javax.swing.JPanel getDSGPanel_old()
	{
		java.awt.GridBagConstraints constrLabel = null;
		java.awt.GridBagConstraints constrComboBox = null;

		// The calls to getDSGPanel_old inside this block return the panel at once, because
		// DSGPanel is assigned before them; that assignment must stay first or the calls would
		// recurse.
		if (DSGPanel == null) {
			try {
				DSGPanel = new javax.swing.JPanel();
				DSGPanel.setName("DSGPanel");
				DSGPanel.setLayout(new java.awt.GridBagLayout());

				constrLabel = new java.awt.GridBagConstraints();

				// The label goes in column 1 and the combo box in column 2 of the same row, both
				// anchored west with 4-pixel insets and zero weights, so neither takes extra
				// space.
				constrLabel.gridx = 1;
				constrLabel.gridy = 1;
				constrLabel.anchor = java.awt.GridBagConstraints.WEST;
				constrLabel.weightx = 0.0D;
				constrLabel.weighty = 0.0D;
				constrLabel.insets = new java.awt.Insets(4, 4, 4, 4);

				getDSGPanel_old().add(getDSGLabel(), constrLabel);

				constrComboBox = new java.awt.GridBagConstraints();

				constrComboBox.gridx = 2;
				constrComboBox.gridy = 1;
				constrComboBox.anchor = java.awt.GridBagConstraints.WEST;
				constrComboBox.weightx = 0.0D;
				constrComboBox.weighty = 0.0D;
				constrComboBox.insets = new java.awt.Insets(4, 4, 4, 4);

				getDSGPanel_old().add(getDSGComboBox_old(), constrComboBox);
				
				// Caps the panel at its minimum size when it is built; fillDSGComboBox_old later
				// resets the cap to the preferred size.
				getDSGPanel_old().setMaximumSize(getDSGPanel_old().getMinimumSize());
			} 
			catch (java.lang.Throwable ivjExc) 
			{
			}
		}
		return DSGPanel;
	}

	/**
	 * Returns the listener that forwards button actions to the toolbar's listeners.
	 */
	private ActionCommandPropagator getPropagator()
	{
		if (thePropagator == null)
			thePropagator = new ActionCommandPropagator();
		return thePropagator;
	}

	/**
	 * Returns the internal button vector
	 */
	private Vector<Component> getToolbarVector()
	{
		if (toolbarVector == null)
			toolbarVector = new Vector<Component>();

		return toolbarVector;
	}

	/**
	 *	Configures the toolbar to display both images and text in buttons. Note
	 * that a toggle item remains a toggle item in any display mode.
	 */

	public void imageAndText()
	{
		// Separators and any other entries that are neither XMLToolBarItem nor
		// XMLToolBarToggleItem are left unchanged; onlyImage and onlyText use the same loop.
		AbstractButton item = null;
		for (int i=0; i<getToolbarVector().size(); i++)
		{
			if (getToolbarVector().elementAt(i) instanceof AbstractButton)
			{
				item = (AbstractButton)getToolbarVector().elementAt(i);
				if (item instanceof XMLToolBarItem)
					((XMLToolBarItem)item).imageAndText();
				else if (item instanceof XMLToolBarToggleItem)
					((XMLToolBarToggleItem)item).imageAndText();
			}
		}
	}

	/**
	 *	return true is the toggle item denoted by 'actionCde' is currently selected,
	 * false otherwise.
	 */

	public boolean isSelected(String actionCde)
	{
			int i=0;
			boolean found = false;
			boolean retCode = false;

			// Only toggle items take part in the search, and the first command matching without
			// regard to case wins; a plain item, or no match, gives false.
			while (found == false && i<getToolbarVector().size())
			{
				if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)
					if (((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actionCde))
						found = true;
				i++;
			}
			if (found == true)
				retCode = ((XMLToolBarToggleItem)getToolbarVector().elementAt(i-1)).isSelected();
				
			return retCode;
	}
		
	/**
	 *	Configures the toolbar to display just images in buttons. Note
	 * that a toggle item remains a toggle item in any display mode.
	 */

	public void onlyImage()
	{
		AbstractButton item = null;
		for (int i=0; i<getToolbarVector().size(); i++)
		{
			if (getToolbarVector().elementAt(i) instanceof AbstractButton)
			{
				item = (AbstractButton)getToolbarVector().elementAt(i);
				if (item instanceof XMLToolBarItem)
					((XMLToolBarItem)item).onlyImage();
				else if (item instanceof XMLToolBarToggleItem)
					((XMLToolBarToggleItem)item).onlyImage();
			}
		}
	}

	/**
	 *	Configures the toolbar to display just text in buttons. Note
	 * that a toggle item remains a toggle item in any display mode.
	 */

	public void onlyText()
	{
		AbstractButton item = null;
		for (int i=0; i<getToolbarVector().size(); i++)
		{
			if (getToolbarVector().elementAt(i) instanceof AbstractButton)
			{
				item = (AbstractButton)getToolbarVector().elementAt(i);
				if (item instanceof XMLToolBarItem)
					((XMLToolBarItem)item).onlyText();
				else if (item instanceof XMLToolBarToggleItem)
					((XMLToolBarToggleItem)item).onlyText();
			}
		}
	}

	@Override
	public void paintComponent(java.awt.Graphics g)
{
	// After the normal painting, a dark gray line one pixel above the bottom edge and a white line
	// on the bottom row span the full width and form an etched lower border.
	super.paintComponent(g);
	g.setColor(java.awt.Color.darkGray);
	g.drawLine(0, getSize().height - 2, getSize().width-1, getSize().height - 2);
	g.setColor(java.awt.Color.white);
	g.drawLine(0, getSize().height - 1, getSize().width-1, getSize().height - 1);
}

	/**
	 * Remove an ActionListener from the toolbar.
	 * @param newListener java.awt.event.ActionListener
	 */
	public void removeActionListener(java.awt.event.ActionListener newListener)
	{
		// Removing a listener that is not in the chain leaves the chain unchanged.
		aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
	}
	
	public void setEnabledToolbarItem(String actionCde, boolean value)
	{
		// Unlike isSelected, this search covers both plain and toggle items, and the first match
		// ignoring case wins. An unknown command changes nothing.
		int i=0;
		boolean found = false;

		while (found == false && i<getToolbarVector().size())
		{
			if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)
			{
				if (((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actionCde))
					found = true;
			}
			else if (getToolbarVector().elementAt(i) instanceof XMLToolBarItem)
			{
				if (((XMLToolBarItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actionCde))
					found = true;
			}
			i++;
		}
		if (found == true)
			((AbstractButton)getToolbarVector().elementAt(i-1)).setEnabled(value);
	}
		
	/**
	 *	set button id list to be visible.
	 */

	public void showButtonID(Vector idVector) throws PMInternalException
	{
		// Rebuilds the toolbar from the stored element using the same id filter as the
		// two-argument constructor. removeAll also removes a DSG panel added earlier, and no
		// system overview button is added, whichever constructor was used.
		this.setVisible(false);
		this.removeAll();
		getToolbarVector().removeAllElements();
		
		setBorderPainted(false);
		setFloatable(false);
		setVisible(false);
		setMargin(new Insets(0,0,0,0));

		Element aChild = null;
		Node n = null;
		AbstractButton theButton = null;

		boolean addButton2Toolbar = false;
		String buttonId = null;

		// toolbarElementCopy is read without a null check.
		for (int i=0 ; i<toolbarElementCopy.getNumberOfChildren() ; i++)
		{
			n = toolbarElementCopy.getChildAt(i);
			if (n != null && n instanceof Element)
			{
				aChild = (Element)n;
				theButton = null;
				addButton2Toolbar = false;
				buttonId = aChild.getAttributeValue("buttonid");

				/* 
				 * button will be added to toolbar only when its id is listed in id string vector
				 */
				if (idVector == null)
					addButton2Toolbar = true;
				else if (buttonId != null)
					for (int j=0; j<idVector.size(); j++)
					{
						if (((String)idVector.elementAt(j)).equalsIgnoreCase(buttonId))
						{
							addButton2Toolbar = true;
							break;
						}
					}
				else 
					addButton2Toolbar = true;

				if (addButton2Toolbar)
				{
					if (aChild.getName().trim().equalsIgnoreCase("item") == true)
					{
						if (aChild.getAttributeValue("toggledIcon") != null)
						{
							theButton = new com.ibm.db2pm.services.swing.toolbar.XMLToolBarToggleItem(aChild);
							((XMLToolBarToggleItem)theButton).addActionListener(getPropagator());
						}
						else
						{
							theButton = new com.ibm.db2pm.services.swing.toolbar.XMLToolBarItem(aChild);
							((XMLToolBarItem)theButton).addActionListener(getPropagator());
						}
						this.add(theButton);
						++nbButtons;
						getToolbarVector().addElement(theButton);
					}
					else if (aChild.getName().trim().equalsIgnoreCase("seperator") == true)
					{
						theButton = new com.ibm.db2pm.services.swing.toolbar.ToolBarSeperator();
						this.add(theButton);
						++nbButtons;
						getToolbarVector().addElement(theButton);
					}
					else
						throw new PMInternalException("Token of type " + aChild.getName() + " are not supported");
				}
			}
		}
		// The toolbar stays hidden while it is rebuilt and becomes visible only after every kept
		// child has been added; a thrown exception leaves it hidden.
		this.setVisible(true);

	}
	
	/**
	 *	Switch the toggle item from a state to the other one. if the item is 'selected'
	 * then this is changed in 'unselected' and vice versa.
	 */
	public void switchToggleItem(int index)
	{
		XMLToolBarToggleItem item = null;
		
		// An index outside the vector throws from elementAt; an entry that is not a toggle item is
		// ignored.
		if (getToolbarVector().elementAt(index) instanceof XMLToolBarToggleItem)
		{
			item = (XMLToolBarToggleItem)getToolbarVector().elementAt(index);
			item.setSelected(item.isSelected() ? false : true);
		}
	}

	/**
	 *	Switch the toggle item from a state to the other one. if the item is 'selected'
	 * then this is changed in 'unselected' and vice versa.
	 */

	public void switchToggleItem(String actionCde)
	{
		int i=0;
		boolean found = false;

		// Uses the same search as isSelected, then flips the match at i-1 through the index
		// overload.
		while (found == false && i<getToolbarVector().size())
		{
			if (getToolbarVector().elementAt(i) instanceof XMLToolBarToggleItem)
				if (((XMLToolBarToggleItem)getToolbarVector().elementAt(i)).getActionCommand().equalsIgnoreCase(actionCde))
					found = true;
			i++;
		}
		if (found == true)
			switchToggleItem(i-1);
	}

	/**
	 * Attached to every toolbar button and the combo box; it converts their events into events
	 * from the toolbar itself.
	 */
	private class ActionCommandPropagator implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			AbstractButton but=null;

			// For a checkbox menu item source, the toolbar entry with the same action command,
			// ignoring case, is flipped, so a matching toggle button follows the menu item.
			// switchToggleItem ignores entries that are not toggles. Every entry is cast to
			// AbstractButton during the search.
			if ((e.getSource() instanceof JCheckBoxMenuItem))
			{
				but = (JCheckBoxMenuItem)e.getSource();
				int i=0;
				for (i=0; i<getToolbarVector().size() ; i++)
				{
					if (but.getActionCommand().equalsIgnoreCase(((AbstractButton)getToolbarVector().elementAt(i)).getActionCommand()) == true )
					{
						break;
					}
				}
				if ( i< getToolbarVector().size())
				{
					switchToggleItem(i);
				}
			}

			// With no registered listeners, the event is dropped after the sync step.
			if (aActionListener == null)
				return;
				
			// Only the id and the command are carried over, so listeners see the toolbar as the
			// source and must tell buttons apart by command.
			aActionListener.actionPerformed(new ActionEvent(XMLToolBar.this, e.getID(), e.getActionCommand()));
		}
	}

	/**
	 * All four callbacks have empty bodies, so this listener does nothing when events arrive.
	 */
	private class ComponentEventHandler implements ComponentListener {
		public void componentMoved(ComponentEvent e) {}
		public void componentHidden(ComponentEvent e) {}
		public void componentResized(ComponentEvent e) {}
		public void componentShown(ComponentEvent e) {}
	}
	
	@Deprecated
	public boolean hasDSGComboBox_old() {
		// True only after addComboBox_old has run.
		return hasComboBox;
	}

	@Deprecated
	public boolean hasGlobalMemberInDSGComboBox_old() {
		// Reflects the last dsgGlobal setting read by addComboBox_old; the default is true.
		return putGlobalMember;
	}

}
