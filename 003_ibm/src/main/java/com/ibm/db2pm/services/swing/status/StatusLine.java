/*
 * Builds a status bar panel with a stretching base label on the left and a right-hand icon panel
 * that stays hidden until the first icon is added. addObject(int) places sort, filter and
 * custom-column icons at fixed grid columns 1 to 3, after a separator at column 0. Custom labels
 * and extra separators are appended from gridxMax, which starts at 4. Every added label is kept in
 * iconVector, and all lookups scan it by name. A right press on an icon opens a popup parsed from
 * generated XML; its "name.enable" or "name.disable" command goes to ActionCommandPropagator,
 * which toggles the matching icon and forwards a copy to registered listeners.
 */
package com.ibm.db2pm.services.swing.status;

import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * class StatusLine
 */
public class StatusLine extends JPanel implements CONST {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Bit flags that can be combined; for example SORT | QUALIFY = 3 selects both icons.
	 */
	public static final int SORT = 1;
	public static final int QUALIFY = 2;
	public static final int CUSTCOL = 4;

	private static final String SORTICON = "table-sort.gif";
	private static final String QUALIFYICON = "table-filter.gif";
	private static final String CUSTCOLICON = "table-customizedcolumns.gif";
	private static final String SEPERATORICON = "status-seperator.gif";

	/**
	 * Used as the names of the icon labels for lookups, and as the prefix of popup action
	 * commands.
	 */
	public static final String SORTTEXT = "statusline_sort";
	public static final String QUALIFYTEXT = "statusline_qualify";
	public static final String CUSTCOLTEXT = "statusline_custcol";
	

	private JLabel baseControl = null;
	private JPanel rightPanel = null;
	/**
	 * Next free grid column for appended labels and separators; 4 follows the fixed columns 0 to
	 * 3, and it is reset to 4 when the panel empties.
	 */
	private int gridxMax = 4;
	/**
	 * Holds the right panel's labels, separators included, in the order they were added; create it
	 * lazily through getIconVector.
	 */
	private Vector iconVector = null;
	private MouseEventHandler aMouseEventHandler = new MouseEventHandler();
	/**
	 * Holds a multicaster chain built by addActionListener and removeActionListener.
	 */
	protected transient ActionListener aActionListener = null;
	private transient ActionCommandPropagator thePropagator = null;
	
	private class MouseEventHandler implements MouseListener {
		
		public void mouseClicked(final MouseEvent e) {
			// do nothing
		}
		
		public void mouseEntered(final MouseEvent e) {
			// do nothing
		}
		
		public void mouseExited(final MouseEvent e) {
			// do nothing
		}
		
		public void mouseReleased(final MouseEvent e) {
			// do nothing
		}
		
		public void mousePressed(final MouseEvent e) {
			// Reacts only when the modifiers equal BUTTON3_MASK exactly, that is a right press
			// with no modifier keys held.
			if ( (e.getSource() instanceof JLabel) && (e.getModifiers() == MouseEvent.BUTTON3_MASK) ) {
				JLabel item = (JLabel)e.getSource();
				
				try {
					// The name is compared by reference with the constant, so the custom-column
					// icon, which carries that exact string, gets no popup.
					if (item.getName() != CUSTCOLTEXT) {
						// The popup offers the opposite of the current state: an enabled icon
						// offers disable, a disabled one offers enable.
						XMLPopupMenu menu = new XMLPopupMenu(getMenuElement(item.getName(), item.isEnabled()));
						menu.addActionListener(getPropagator());
						menu.show(item, 10, 10);
					}
				}
				catch (PMInternalException ex1) {
				}
			}
		}
	}

	private class ActionCommandPropagator implements ActionListener {

		public void actionPerformed(final ActionEvent e) {
			// With no listener registered, the command is dropped before doActionPerformed runs,
			// so the icon's enabled state does not change either.
			if (aActionListener == null) {
				return;
			}
			// Updates the icon first so that listeners querying isObjectEnabled see the new state.
			doActionPerformed(e);
			aActionListener.actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.getActionCommand()));
		}
	}

/**
 * Constructor
 *
 * @exception PMInternalException if the base control can't be set
 */
public StatusLine() throws PMInternalException {
	super();
	setLayout(new GridBagLayout());
	setBorder(BorderFactory.createLoweredBevelBorder());


	// Assigned before setBaseControl so that its remove(baseControl) call has a component;
	// setBaseControl then adds the same label back with the base constraints.
	baseControl = new JLabel(" ");
	setBaseControl(getBaseControl());
	rightPanel = new JPanel();
	rightPanel.setLayout(new GridBagLayout());
	// Hidden until the first addObject call; addObject uses this visibility to decide whether the
	// leading separator still has to be added.
	rightPanel.setVisible(false);

	GridBagConstraints constRightP = new GridBagConstraints();
	// Column 1, to the right of the base label; the base label takes all extra width, which keeps
	// this panel at the right edge.
	constRightP.gridx = 1;
	constRightP.gridy = 0;
	constRightP.fill = GridBagConstraints.BOTH;
	constRightP.insets = new Insets(0,0,0,0);
	add(rightPanel,constRightP);
}

public void addActionListener(final ActionListener newListener) {
	// AWTEventMulticaster.add accepts a null chain, so the first listener needs no special case.
	aActionListener = AWTEventMulticaster.add(aActionListener,newListener);
}


/**
 * Adds the icons selected by the given flags (SORT, QUALIFY, CUSTCOL).
 * @param value combination of the icon flags
 */
public void addObject(final int value) {

	// The first icon brings the leading separator at column 0 and makes the panel visible.
	if (!rightPanel.isVisible()) {
		JLabel seperator = new JLabel();
		GridBagConstraints constObj = new GridBagConstraints();
		constObj.gridx = 0;
		constObj.gridy = 0;
		constObj.fill = GridBagConstraints.BOTH;
		constObj.insets = new Insets(0,0,0,2);
		seperator.setIcon(new ImageIcon(getClass().getResource("/"+SEPERATORICON)));
		seperator.setName(SEPERATORICON);
		rightPanel.add(seperator, constObj);
		getIconVector().addElement(seperator);

		rightPanel.setVisible(true);
	}

	// contains keeps duplicates out; for example value 5 (SORT | CUSTCOL) adds the sort icon at
	// column 1 and the custom-column icon at column 3.
	if (((value&SORT)==SORT) && (contains(SORTTEXT) == false)) {
		GridBagConstraints constObj = new GridBagConstraints();
		constObj.gridx = 1;
		constObj.gridy = 0;
		constObj.fill = GridBagConstraints.BOTH;
		constObj.insets = new Insets(0,0,0,2);


		JLabel iconS = new JLabel();
		iconS.setIcon(new ImageIcon(getClass().getResource("/"+SORTICON)));
		iconS.setName(SORTTEXT);
		iconS.setToolTipText("Enable/disable sort");
		rightPanel.add(iconS,constObj);
		getIconVector().addElement(iconS);
		iconS.addMouseListener(aMouseEventHandler);
	}

	if (((value&QUALIFY)==QUALIFY) && (contains(QUALIFYTEXT) == false)) {
		GridBagConstraints constObj = new GridBagConstraints();
		constObj.gridx = 2;
		constObj.gridy = 0;
		constObj.fill = GridBagConstraints.BOTH;
		constObj.insets = new Insets(0,0,0,2);

		JLabel iconQ = new JLabel();
		iconQ.setIcon(new ImageIcon(getClass().getResource("/"+QUALIFYICON)));
		iconQ.setName(QUALIFYTEXT);
		iconQ.setToolTipText("Enable/disable filter");
		rightPanel.add(iconQ,constObj);
		getIconVector().addElement(iconQ);
		iconQ.addMouseListener(aMouseEventHandler);
	}

	if (((value&CUSTCOL)==CUSTCOL) && (contains(CUSTCOLTEXT) == false)) {
		GridBagConstraints constObj = new GridBagConstraints();
		constObj.gridx = 3;
		constObj.gridy = 0;
		constObj.fill = GridBagConstraints.BOTH;
		constObj.insets = new Insets(0,0,0,2);

		// Unlike the other two icons, this one gets no tooltip.
		JLabel iconC = new JLabel();
		iconC.setIcon(new ImageIcon(getClass().getResource("/"+CUSTCOLICON)));
		iconC.setName(CUSTCOLTEXT);
		rightPanel.add(iconC,constObj);
		getIconVector().addElement(iconC);
		iconC.addMouseListener(aMouseEventHandler);
	}
}


/**
 * Adds a custom label to the right part of the status line.
 */
public void addObject(final javax.swing.JLabel label) {

	if (!rightPanel.isVisible()) {
		JLabel seperator = new JLabel();
		GridBagConstraints constObj = new GridBagConstraints();
		constObj.gridx = 0;
		constObj.gridy = 0;
		constObj.fill = GridBagConstraints.BOTH;
		constObj.insets = new Insets(0,0,0,2);
		seperator.setIcon(new ImageIcon(getClass().getResource("/"+SEPERATORICON)));
		seperator.setName(SEPERATORICON);
		rightPanel.add(seperator, constObj);
		getIconVector().addElement(seperator);

		rightPanel.setVisible(true);
	}

	GridBagConstraints constObj = new GridBagConstraints();
	// Post-increment: the first custom label lands in column 4, the next in 5.
	constObj.gridx = gridxMax++;
	constObj.gridy = 0;
	constObj.fill = GridBagConstraints.BOTH;
	constObj.insets = new Insets(0,0,0,2);
	rightPanel.add(label, constObj);
	getIconVector().addElement(label);
	reorganizeIcon();
}


public void addSeperator() {
	javax.swing.JLabel seperator = new JLabel();
	GridBagConstraints constObj = new GridBagConstraints();
	// No reorganizeIcon call follows, so a trailing separator stays until the next add or remove
	// tidies the panel.
	constObj.gridx = gridxMax++;
	constObj.gridy = 0;
	constObj.fill = GridBagConstraints.BOTH;
	constObj.insets = new Insets(0,0,0,2);
	seperator.setIcon(new ImageIcon(getClass().getResource("/"+SEPERATORICON)));
	seperator.setName(SEPERATORICON);
	rightPanel.add(seperator, constObj);
	getIconVector().addElement(seperator);
}


/**
 * Names are matched ignoring case. Labels without a name never match.
 */
private boolean contains(final String iconText) {
	boolean retCode = false;
	boolean found = false;
	int i = 0;

	// A label without a name never matches, because equalsIgnoreCase returns false for null.
	while (!found && i < getIconVector().size()) {
		if (iconText.equalsIgnoreCase(((JLabel)getIconVector().elementAt(i)).getName())) found = true;
		else i++;
	}
	if (found) retCode = true;
	else retCode = false;
	return retCode;
}


private void doActionPerformed(final ActionEvent e) {
	int i = 0;
	boolean found = false;
	JLabel iconLabel = null;
	String iconAction = null;
	String iconName = null;

	// The command is split at the first dot, so "statusline_sort.disable" gives name
	// "statusline_sort" and action "disable"; a command without a dot makes substring throw
	// StringIndexOutOfBoundsException.
	int idx = e.getActionCommand().indexOf(".");

	iconName = e.getActionCommand().substring(0,idx).trim();
	iconAction = e.getActionCommand().substring(idx+1).trim();

	while (!found && i < getIconVector().size()) {
		if (iconName.equalsIgnoreCase(((JLabel)getIconVector().elementAt(i)).getName())) found = true;
		else i++;
	}

	if (found) {
		iconLabel = (JLabel)getIconVector().elementAt(i);

		// Actions other than enable and disable are ignored.
		if (iconAction.equalsIgnoreCase("disable")) iconLabel.setEnabled(false);
		else if (iconAction.equalsIgnoreCase("enable")) iconLabel.setEnabled(true);
	}

}


public JLabel getBaseControl() {
	if (baseControl == null) baseControl = new JLabel("");
	return baseControl;
}


private Vector getIconVector() {
	if (iconVector == null) iconVector = new Vector();
	return iconVector;
}

private Element getMenuElement(final String iconText, final boolean enabled) throws PMInternalException {

	// The generated XML holds one item whose action command is the icon name plus ".disable" or
	// ".enable", with the NLS constant prefixed by % as its text.
	final String menuBegin = "<Menu> More ";
	String menuBody = "";
	final String menuEnd = "</Menu>";
	String menuCode = null;
	Element elem = null;

	// build the menu body
	menuBody += "<Item actionCommand=\"" + iconText;
	if (enabled) menuBody += ".disable\">%" + NLS_STATUS.DISABLE + "</Item>";
	else menuBody += ".enable\">%" + NLS_STATUS.ENABLE + "</Item>";

	// concat the pieces
	menuCode = menuBegin + menuBody + menuEnd;

	try {
		Reader reader = new StringReader(menuCode);
		ParserHandler handler = new ParserHandler();
		// The first child of the parsed tree is the menu element; any parse failure is rethrown as
		// PMInternalException.
		elem = (Element) handler.parseStream(reader).getChildAt(0);
		return (elem);
	}
	catch (Exception e) {
		throw new PMInternalException(e);
	}
}

private ActionCommandPropagator getPropagator() {
	// A single propagator is created lazily and attached to every popup.
	if (thePropagator == null) thePropagator = new ActionCommandPropagator();
	return thePropagator;
}

public boolean isObjectEnabled(final int value) {
	int i = 0;
	boolean found = false;
	boolean retCode = false;

	// found is not reset between flags, so after one requested icon is found the later loops do
	// not run; with value 3 and a sort icon present, the sort icon's state is returned. The result
	// is false when no requested icon exists.
	if ((value&SORT) == SORT) {

		i = 0;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == SORTTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
        	retCode = ((JLabel) getIconVector().elementAt(i)).isEnabled();
		}
	}
	if ((value&QUALIFY) == QUALIFY) {

		i = 0;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == QUALIFYTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
        	retCode = ((JLabel) getIconVector().elementAt(i)).isEnabled();
		}
	}
	if ((value&CUSTCOL) == CUSTCOL) {

		i = 0;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == CUSTCOLTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
        	retCode = ((JLabel) getIconVector().elementAt(i)).isEnabled();
		}
	}
	return retCode;
}

/**
 * Returns true if any requested icon is present; names are matched by reference with the
 * constants.
 */
public boolean isObjectVisible(final int value) {
	int i = 0;
	boolean found = false;

	if ((value&SORT) == SORT) {

		i = 0;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == SORTTEXT) {
				found = true;
			}
			else i++;
		}
	}
	if ((value&QUALIFY) == QUALIFY) {

		i = 0;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == QUALIFYTEXT) {
				found = true;
			}
			else i++;
		}
	}
	if ((value&CUSTCOL) == CUSTCOL) {

		i = 0;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == CUSTCOLTEXT) {
				found = true;
			}
			else i++;
		}
	}
	return found;
}

public void removeActionListener(final ActionListener newListener) {
	aActionListener = AWTEventMulticaster.remove(aActionListener,newListener);
}

/**
 * Each flag searches again with found reset. gridxMax is left alone because these icons use fixed
 * columns, and reorganizeIcon afterwards removes separators left without neighbours.
 */
public void removeObject(final int value) {
	boolean found = false;
	int i = 0;
	javax.swing.JLabel iconLabel = null;

	if ((value&SORT) == SORT) {

		i = 0;
		found = false;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == SORTTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
        	iconLabel = (JLabel) getIconVector().elementAt(i);
            rightPanel.remove(iconLabel);
            getIconVector().removeElementAt(i);
		}
	}
	if ((value&QUALIFY) == QUALIFY) {

		i = 0;
		found = false;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == QUALIFYTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
			iconLabel = (JLabel) getIconVector().elementAt(i);
            rightPanel.remove(iconLabel);
            getIconVector().removeElementAt(i);
		}
	}
	if ((value&CUSTCOL) == CUSTCOL) {

		i = 0;
		found = false;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == CUSTCOLTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
			iconLabel = (JLabel) getIconVector().elementAt(i);
            rightPanel.remove(iconLabel);
            getIconVector().removeElementAt(i);
		}
	}
	reorganizeIcon();
}


public void removeObject(final javax.swing.JLabel label) {
	boolean found = false;
	int i = 0;

	while (!found && i < getIconVector().size()) {
		// JLabel does not override equals, so this matches only the same label instance.
		if (getIconVector().elementAt(i).equals(label)) found = true;
		else i++;
	}

	if (found) {
		// gridxMax steps back only when the removed label was last; with custom labels at 4 and 5
		// (gridxMax 6), removing the one at 5 gives 5, while removing the one at 4 leaves 6.
		if (i == getIconVector().size()-1) gridxMax--;
		rightPanel.remove((JLabel)getIconVector().elementAt(i));
		getIconVector().removeElementAt(i);
	}
	reorganizeIcon();
}


/**
 * Merges neighbouring separators, drops a trailing one and hides the panel when nothing is left.
 */
private void reorganizeIcon() {
	javax.swing.JLabel iconLabel = null;
	javax.swing.JLabel nextIconLabel = null;
	int i = 0, j = 0;

	while(i < getIconVector().size()) {
		iconLabel = (JLabel)getIconVector().elementAt(i);
		j = i + 1;
		// i does not advance after a removal, so a run of three separators collapses to one.
		if (j < getIconVector().size() && iconLabel.getName() == SEPERATORICON) {
			nextIconLabel = (JLabel)getIconVector().elementAt(j);
			if (nextIconLabel.getName() == SEPERATORICON) {
				rightPanel.remove(nextIconLabel);
				getIconVector().removeElementAt(j);
			}
			else {
				i++;
			}
		}
		else {
			i++;
		}
	}

	// Removing a trailing separator also lowers gridxMax; when only the column-0 separator
	// remains, it is removed here and the next block resets gridxMax to 4.
	if (getIconVector().size()>0 && ((JLabel)getIconVector().elementAt(getIconVector().size()-1)).getName() == SEPERATORICON) {
		iconLabel = (JLabel)getIconVector().elementAt(getIconVector().size()-1);
		rightPanel.remove(iconLabel);
		getIconVector().removeElementAt(getIconVector().size()-1);
		gridxMax--;
	}

	// An empty panel is hidden, so the next addObject adds the leading separator again.
	if (getIconVector().size() == 0) {
		rightPanel.setVisible(false);
		gridxMax = 4;
	}

	validate();

}


public void setBaseControl(final JLabel mainLabel) throws PMInternalException {
	if (mainLabel == null) throw new PMInternalException("Base control can't be null");
	// Removes the old label first so that only one label occupies column 0.
	remove(baseControl);
	baseControl = mainLabel;
	Dimension statusDim = new Dimension();
	statusDim.width = baseControl.getPreferredSize().width;
	// Keeps the label's current preferred width but fixes the height at 20 pixels.
	statusDim.height = 20;
	baseControl.setPreferredSize(statusDim);
	GridBagConstraints constBase = new GridBagConstraints();
	constBase.gridx = 0;
	constBase.gridy = 0;
	constBase.fill = GridBagConstraints.BOTH;
	constBase.anchor = GridBagConstraints.WEST;
	// Weight 1 gives the base label all extra space, which pushes the right panel to the edge.
	constBase.weightx = 1;
	constBase.weighty = 1;
	constBase.insets = new Insets(0,0,0,0);
	add(baseControl,constBase);
	validate();
}


/**
 * Each requested icon is looked up separately; flags whose icon is missing are ignored.
 */
public void setEnabledObject(final int value, final boolean enabled) {
	int i = 0;
	boolean found = false;
	javax.swing.JLabel iconLabel = null;

	if ((value&SORT) == SORT) {

		i = 0;
		found = false;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == SORTTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
			iconLabel = (JLabel) getIconVector().elementAt(i);
            iconLabel.setEnabled(enabled);
		}
	}
	if ((value&QUALIFY) == QUALIFY) {

		i = 0;
		found = false;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == QUALIFYTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
			iconLabel = (JLabel) getIconVector().elementAt(i);
            iconLabel.setEnabled(enabled);
		}
	}
	if ((value&CUSTCOL) == CUSTCOL) {

		i = 0;
		found = false;
		while (!found && i < this.getIconVector().size()) {
			if (((JLabel) getIconVector().elementAt(i)).getName() == CUSTCOLTEXT) {
				found = true;
			}
			else i++;
		}

		if (found) {
			iconLabel = (JLabel) getIconVector().elementAt(i);
            iconLabel.setEnabled(enabled);
		}
	}
}
}
