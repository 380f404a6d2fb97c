package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.button.CombinedButton;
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
 * 
 */
public class XMLToolBarItem extends CombinedButton implements CONST_TOOLB
{

	/**
	 * Shared by all instances. paint() puts it on whichever button owns focus and has focus
	 * painting on.
	 */
	private static final Border FOCUS_BORDER = AccessibilityHelper.getFocusBorderFor(XMLToolBarItem.class);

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
	public XMLToolBarItem(Element toolbarElement) throws PMInternalException
	{
		super();
		// A null element is rejected with PMInternalException before any setup, so no
		// half-configured button is returned.
		if(toolbarElement != null) {
			this.convertToolBarItem(toolbarElement);
		} else {
			throw new PMInternalException("Passed element can't be null"); //$NON-NLS-1$
		}
	}

	/**
	 * Standard constructor which sets the icon and the toolbars look
	 * @param icon String the name of the icon we should load (with extension)
	 */
	public XMLToolBarItem(String icon)
	{
		super();
		// This constructor takes no XML, so it sets no text, tooltip or action command. Only the
		// icon and look are applied.
		this.setBorderPainted(true);
	    this.setFocusPainted(true);
	    this.setContentAreaFilled(false);
	    this.setMargin(new Insets(0,0,0,0));
	    this.setRolloverIcon(this.aRollOverImage);
	    this.setRolloverSelectedIcon(this.aRollOverPressedImage);
	    // The icon name is resolved from the classpath root, e.g. "save.gif" loads "/save.gif".
	    this.iconImage = new ImageIcon(this.getClass().getResource("/" + icon)); //$NON-NLS-1$
	    this.setIcon(this.iconImage);
	    // The button is sized to the rollover image. Setting preferred, maximum, minimum and
	    // current size to the same value stops layouts from stretching or shrinking it.
	    this.setPreferredSize(new Dimension(this.aRollOverImage.getIconWidth(), this.aRollOverImage.getIconHeight()));
	    this.setMaximumSize(this.getPreferredSize());
	    this.setSize(this.getPreferredSize());
	    this.setMinimumSize(this.getPreferredSize());
	    this.iconImage.getAccessibleContext().setAccessibleName(icon);
        // Here the accessible name is the raw icon name, not a translated action command as in the
        // XML path.
        this.getAccessibleContext().setAccessibleName(icon);
        AccessibilityHelper.addScrollToVisibleFocusAdapter(this);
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
	    String icon = null;
	    
	    if(itemElement == null) {
	    	throw new PMInternalException("The itemElement can't be null"); //$NON-NLS-1$
	    }
	    // The element's character data becomes the button text, trimmed so whitespace around it in
	    // the XML does not show.
	    this.iconText = itemElement.getData().trim();

	    // first of all check if the set attributes are complete
	    icon = itemElement.getAttributeValue("icon"); //$NON-NLS-1$
	    // icon and actionCommand are required. Both are checked before the button is changed.
	    if(icon == null) {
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

	    this.setText(this.iconText);
	    this.setHorizontalAlignment(SwingConstants.CENTER);
	    this.setHorizontalTextPosition(SwingConstants.CENTER);
	    this.setVerticalAlignment(SwingConstants.CENTER);
	    this.setVerticalTextPosition(SwingConstants.BOTTOM); // Image on top, text on the bottom
	    this.setBorderPainted(true);
	    this.setFocusPainted(true);
	    this.setContentAreaFilled(false);
	    this.setMargin(new Insets(0,0,0,0));
	    // Same size pinning as in the String constructor, based on the rollover image.
	    this.setPreferredSize(new Dimension(this.aRollOverImage.getIconWidth(), this.aRollOverImage.getIconHeight()));
	    this.setMaximumSize(this.getPreferredSize());
	    this.setSize(this.getPreferredSize());
	    this.setMinimumSize(this.getPreferredSize());
	    this.setRolloverIcon(this.aRollOverImage);
	    this.setRolloverSelectedIcon(this.aRollOverPressedImage);
	    this.iconImage = new ImageIcon(this.getClass().getResource("/" + icon)); //$NON-NLS-1$
	    this.setIcon(this.iconImage);

	    // tooltip is an optional attribute. If it is missing, the tooltip is set to
	    // an empty string and the action command is used as accessible description
        dummy = itemElement.getAttributeValue("toolTipText"); //$NON-NLS-1$
        if(dummy == null) {
        	this.setToolTipText(""); //$NON-NLS-1$
        	this.getAccessibleContext().setAccessibleDescription(actionCommand);
        	this.iconImage.getAccessibleContext().setAccessibleDescription(actionCommand);
        } else {
        	// A given tooltip is used as-is for both the tooltip and the accessible description.
        	this.setToolTipText(dummy);
        	this.getAccessibleContext().setAccessibleDescription(dummy);
        	this.iconImage.getAccessibleContext().setAccessibleDescription(dummy);
        }

        // since we may not throw an exception if the element is not found,
        // a NULL value means the element was not to be found

        // normal button might also be enabled or disabled. It is optional and the
        // default is enabled.
        dummy = itemElement.getAttributeValue("enabled"); //$NON-NLS-1$
        if(dummy != null) {
        	dummy = dummy.trim();
        	// Only "no", "off" or "false" disable the button, ignoring case and surrounding
        	// spaces. Any other value leaves it enabled.
        	if(dummy.equalsIgnoreCase("no") || dummy.equalsIgnoreCase("off") || dummy.equalsIgnoreCase("false")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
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
		// Only the displayed text is cleared. iconText is kept so imageAndText and onlyText can
		// restore it.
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
