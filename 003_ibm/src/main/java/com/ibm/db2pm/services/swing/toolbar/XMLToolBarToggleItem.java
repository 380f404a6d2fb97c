package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.button.CombinedToggleButton;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Class holding an XMLToolBarItem as used in the property file
 * The "button pressed" and "button pressed and mouse located over" images are set
 * within the source code of the ToolBars.
 * 
 */
public class XMLToolBarToggleItem extends CombinedToggleButton implements CONST_TOOLB
{

	/**
	 * Shared by all instances. paint() puts it on whichever button owns focus and has focus
	 * painting on.
	 */
	private static final Border FOCUS_BORDER = AccessibilityHelper.getFocusBorderFor(XMLToolBarToggleItem.class);

	/**
	 * Image which is used if the user positioned the mouse over the button - Normal image displayed
	 */
	private ImageIcon aRollOverImage = new ImageIcon(this.getClass().getResource("/toolbar-mouseover.gif")); //$NON-NLS-1$

	/**
	 * Image which is used if the user positioned the mouse over the button and the button is pressed - Image used when button is pressed
	 */
	private ImageIcon aRollOverPressedImage = new ImageIcon(this.getClass().getResource("/toolbar-mousepressed.gif")); //$NON-NLS-1$

	/**
	 * Image storage for the icon image
	 */
	private ImageIcon iconImage = null;

	/**
	 * String storing the text which is displayed next to the icon in the button
	 */
	private String iconText = null;

	/**
	 * Border which is necessary to set the buttons look
	 */
	private Border noFocusBorder = null;

	/**
	 * Standard constructor which sets the icon and the toolbars look
	 * @param toolbarElement XMLElement the parser passed us as an element of the parsed XML file
	 * @throws PMInternalException this exception could be thrown in this class while parsing an XML file
	 */
	public XMLToolBarToggleItem(Element toolbarElement) throws PMInternalException
	{
		super();
		// A null element is rejected with PMInternalException before any setup.
		if(toolbarElement != null) {
			this.convertToolBarItem(toolbarElement);
		} else {
			throw new PMInternalException("Passed element can't be null"); //$NON-NLS-1$
		}
	}

	/**
	 * Method which imports the XML element which defines this button and its behavior
	 * @param itemElement XMLElement the parser passed us as an element of the parsed XML file
	 * @throws PMInternalException this exception could be thrown in this class while parsing an XML file
	 */
	private void convertToolBarItem(Element itemElement) throws PMInternalException
	{
	    String actionCommand = null;
	    String dummy = null;
	    String toggledIcon = null;
	    boolean state = false;
	    String icon = null;
	    
	    if(itemElement == null) {
	    	throw new PMInternalException("The itemElement can't be null"); //$NON-NLS-1$
	    }
	    // The element's character data becomes the button text, trimmed so surrounding whitespace
	    // in the XML does not show.
	    this.iconText = itemElement.getData().trim();

	    // first of all check if the set attributes are complete
	    icon = itemElement.getAttributeValue("icon"); //$NON-NLS-1$
	    // icon and actionCommand are required. Both are checked before the button is changed.
	    if(icon ==  null)
	    {
	    	throw new PMInternalException("The icon of the element is missing"); //$NON-NLS-1$
	    }
	    actionCommand = itemElement.getAttributeValue("actionCommand"); //$NON-NLS-1$
	    if(actionCommand == null) {
	    	throw new PMInternalException("The action Command of the element is missing"); //$NON-NLS-1$
	    }

	    // Trimming first means a whitespace-only actionCommand counts as empty. The trimmed value
	    // is also the one set as the action command.
	    actionCommand = actionCommand.trim();

	    if(actionCommand.length() == 0)
	    {
	    	throw new PMInternalException("Element's actionCommand can't be empty string"); //$NON-NLS-1$
	    }

	    // toggle attributes: the icon shown while pressed and the initial selection state
	    toggledIcon = itemElement.getAttributeValue("toggledIcon"); //$NON-NLS-1$
	    dummy = itemElement.getAttributeValue("toggleButton"); //$NON-NLS-1$
	    // Only "on" or "yes" (ignoring case and spaces) start the button selected, and only then
	    // is toggledIcon required. "true" and any other value leave it unselected.
	    if(dummy != null && (dummy.trim().equalsIgnoreCase("on") ||  dummy.trim().equalsIgnoreCase("yes"))) //$NON-NLS-1$ //$NON-NLS-2$
	    {
	        state = true;
	        if(toggledIcon == null) {
	        	throw new PMInternalException("The toggledIcon of the element is missing"); //$NON-NLS-1$
	        }
	    }
	    else
	    {
	        state = false;
	    }

	    this.setText(this.iconText);
	    this.setHorizontalAlignment(SwingConstants.CENTER);
	    this.setHorizontalTextPosition(SwingConstants.CENTER);
	    this.setVerticalAlignment(SwingConstants.CENTER);
	    this.setVerticalTextPosition(SwingConstants.BOTTOM); // Image on top, text on the bottom
	    this.setBorderPainted(true);
	    this.setFocusPainted(true);
	    this.setContentAreaFilled(false);
	    this.setMargin(new Insets(0,0,0,0));
	    // The button is pinned to the rollover image size in all four size settings, so layouts
	    // cannot resize it.
	    this.setPreferredSize(new Dimension(this.aRollOverImage.getIconWidth(), this.aRollOverImage.getIconHeight()));
	    this.setMaximumSize(this.getPreferredSize());
	    this.setSize(this.getPreferredSize());
	    this.setMinimumSize(this.getPreferredSize());
	    this.setRolloverIcon(this.aRollOverImage );
	    this.setRolloverSelectedIcon(this.aRollOverPressedImage);

	    // icons shown while the button is pressed or selected
	    if(toggledIcon != null) {
	    	this.setPressedIcon(new ImageIcon(this.getClass().getResource("/" + toggledIcon))); //$NON-NLS-1$
	    	this.setSelectedIcon(new ImageIcon(this.getClass().getResource("/" + toggledIcon))); //$NON-NLS-1$
	    }
	    // Applies the initial selection parsed from toggleButton.
	    this.setSelected(state);

	    // The icon resource is resolved from the classpath root, e.g. "save.gif" loads
	    // "/save.gif".
	    this.iconImage = new ImageIcon(this.getClass().getResource("/" + icon)); //$NON-NLS-1$
	    this.setIcon(this.iconImage);

	    // tooltip is an optional attribute. If a tooltip is not required, the toolbar
	    // works however without it and the tooltip is set to null
        dummy = itemElement.getAttributeValue("toolTipText"); //$NON-NLS-1$
        // A missing tooltip is passed on as null, so the button then has no tooltip and no
        // accessible description.
        this.setToolTipText(dummy);
        this.iconImage.getAccessibleContext().setAccessibleDescription(dummy);
        this.getAccessibleContext().setAccessibleDescription(dummy);

        // since we may not throw an exception if the element is not found,
        // a NULL value means the element was not to be found

        // normal button might also be enabled or disabled. It is optional and the
        // default is enabled.
        dummy = itemElement.getAttributeValue("enabled"); //$NON-NLS-1$
        if(dummy != null) {
        	dummy = dummy.trim();
        	// Only "no", "off" or "false" disable the button, ignoring case and surrounding
        	// spaces. Any other value leaves it enabled.
        	if(dummy.equalsIgnoreCase("no") || dummy.equalsIgnoreCase("off") || //$NON-NLS-1$ //$NON-NLS-2$
        	   dummy.equalsIgnoreCase("false")) { //$NON-NLS-1$
        		this.setEnabled(false);
        	}
        }

	    // add the action command which was defined in the XML file to the button
	    this.setActionCommand(actionCommand);

	    // accessible name is the translated name of the action command
	    String accName = AccessibilityHelper.getTranslatedAccessibilityName(actionCommand);
	    // Button and icon get the same accessible name.
	    this.getAccessibleContext().setAccessibleName(accName);
	    this.iconImage.getAccessibleContext().setAccessibleName(accName);
	}

	/**
	 * Method which delivers the name the icon could also show
	 * @return String the icon text
	 */
	public final String getIconText()
	{
		return this.iconText;
	}

	/**
	 * Method which displays image and text in the button
	 */
	public void imageAndText()
	{
		// Puts back the stored text, so this undoes onlyImage. A null border means nothing is
		// drawn around the button while unfocused.
		super.setText(this.iconText);
        this.setIcon(this.iconImage);
        this.noFocusBorder = null;
	}

	/**
	 * Method which displays only the image in the button
	 */
	public void onlyImage()
	{
		// Only the displayed text is cleared. iconText is kept so the other modes can restore it.
		super.setText(""); //$NON-NLS-1$
        this.setIcon(this.iconImage);
        this.noFocusBorder = null;
	}

	/**
	 * Method which displays only the text in the button
	 */
	public void onlyText()
	{
		super.setText(this.iconText);
		this.setIcon(null);
		// Without an icon, the button takes a default JButton border so it stays outlined while
		// unfocused. A new JButton is created on every call.
		this.noFocusBorder = new JButton().getBorder();
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Container#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		// The border is picked on every paint, so a focus change shows on the next repaint. The
		// no-focus border may be null.
		if (isFocusOwner() && this.isFocusPainted()) {
			this.setBorder(FOCUS_BORDER);
		} else {
			this.setBorder(this.noFocusBorder);
		}
		super.paint(g);
	}

}
