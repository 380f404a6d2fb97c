package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.gui.engine.tools.CounterValueTools;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * This is the CounterValueLabel class used by the LayoutEngine
 *
 */
public class CounterValueLabel extends CounterValue {

	private JLabel label = null;

	/**
	 * Constructor for CounterValueLabel
	 */
	public CounterValueLabel() {
		super();

		initialize();

	}

	/**
	 * This method will return the Alignment of the Text data.
	 * @return Alignment of Text
	 * @see javax.swing.JLabel#getHorizontalAlignment()
	 */
	@Override
	public int getAlignment() {
		return label.getHorizontalAlignment();
	}

	/**
	 * This method will return the data text of this CounterValue
	 * @return data text
	 */
	@Override
	public String getData() {
		return label.getText();
	}

	/**
	 * Initialize the Main componenent of this CounterValue
	 *
	 */
	private void initialize() {
		label = new JLabel();
		label.setOpaque(true);
		label.setEnabled(true);
		setRequestFocusEnabled(true);
		this.setLayout(new BorderLayout());
		this.add(getIconLabel(), BorderLayout.WEST);
		this.add(label, BorderLayout.CENTER);
	}

	/**
	 * overrides java.awt.Component.isFocusTraversable() method
	 */
	@Override
	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * This method will set the Alignment of the Text data.
	 * @param alignment 
	 * @see javax.swing.JLabel#setHorizontalAlignment(int)
	 */
	@Override
	public void setAlignment(int alignment) {
		label.setHorizontalAlignment(alignment);
	}

	/**
	 * This method will sets the data text of this CounterValue
	 * @param counterValue
	 */
	@Override
	public void setData(String counterValue) {
		// The value is padded with one space on each side, so getData() returns the padded text
		// rather than the raw value.
		label.setText(" " + counterValue + " ");

		// Font metrics are fetched on first use and reused for later calls.
		if (fntMetrCntrValue == null)
			fntMetrCntrValue = getFontMetrics(getFont());

		// When the text is wider than the component, the full value goes into a tooltip,
		// line-broken with a limit of 40; otherwise any old tooltip is removed.
		if (getWidth(fntMetrCntrValue) > getWidth()) {
			setToolTipText(CounterValueTools.getLineBrokenHTMLString(counterValue, 40));
		} else {
			setToolTipText(null);
		}
	}

	/**
	 * Shows or hides the message icon and border of this counter
	 * @param mode message modes
	 * 			information = 0;
	 * 			warning = 1;
	 * 			error = 2;
	 * @param information (a string, the icon can display multiple messages)
	 * @throws IllegalArgumentException if the mode is invalid
	 */
	@Override
	public void setIconInformation(int mode, String information) {
		// The icon and border change only on a move between modes; repeating mode 1 or 2 keeps the
		// current icon.
		if (mode == 0) {
			if (currentIconMode == 1 || currentIconMode == 2) {		
				getIconLabel().setVisible(false);
				//restore normal border
				setBorder(null);
			}
		} else if (mode == 1) {
			if (currentIconMode == 0) {
				getIconLabel().setIcon(getWarningIcon());
				getIconLabel().setVisible(true);
				setBorder(BorderFactory.createLineBorder(errorBorderColor, 1));
			} else if (currentIconMode == 2) {
				getIconLabel().setIcon(getWarningIcon());
			}

			if (information != null)
				getIconLabel().setToolTipText(getCombinedHTMLString(information));

		} else if (mode == 2) {
			if (currentIconMode == 0) {		
				getIconLabel().setIcon(getErrorIcon());
				getIconLabel().setVisible(true);
				setBorder(BorderFactory.createLineBorder(errorBorderColor, 1));
			} else if (currentIconMode == 1) {
				getIconLabel().setIcon(getErrorIcon());
			}

			if (information != null) {
				getIconLabel().setToolTipText(getCombinedHTMLString(information));
			}
		} else {
			// Throws before currentIconMode is updated, so an invalid mode leaves the state
			// unchanged.
			throw new IllegalArgumentException("The mode parameter is invalid");
		}

		// sets the current mode
		this.currentIconMode = mode;

		// A null information in mode 1 or 2 also clears any earlier message tooltip.
		if (mode == 0 || information == null) {
			getIconLabel().setToolTipText(null);
		}
	}

	/**
	 * This method is setting the properties for this counter and sets the display 
	 * text of the CounterValue with the information found on XMLTree Node.
	 * @param counterNode Any element which holds tha attribute symbname.
	 * @throws PMInternalException If it failed set the symbname.
	 */
	@Override
	public void setNode(Element counterNode) throws PMInternalException {

		// set the XML node
		this.counterNode = counterNode;

		// check input Node
		if (counterNode == null || counterNode.getAttributeValue("symbname") == null)
			throw new PMInternalException("LayoutEngine: unable to set symbname to CounterValueLabel");

		// data assigned to the Counter
		String sName = counterNode.getAttributeValue("symbname");
		String sData = counterNode.getData();

		// Matched case-insensitively after trimming. The trimmed formula becomes the name and
		// setData is not called.
		if (NLSUtilities.toLowerCase(sName.trim()).equals("=data")) {
			// a symbname=data case: the data holds a formula

			if (sData != null && sData.trim().length() > 0) {
				// the formula is used as name
				setName(sData.trim());

				if (functionLibrary == null)
					functionLibrary = new StandardFunctionsLibrary();

				// The function library is created once and shared; the evaluator is rebuilt on
				// every call.
				formulaEvaluator = new Evaluator(functionLibrary, null, sData.trim());

			} else {
				throw new PMInternalException("LayoutEngine: Invalid empty data with symbname=data found.");
			}

		} else {

			setName(sName);
			if (sData != null) {
				setData(sData);
			}

		}

		if (demoMode) {
			setData("demo"); //$NON-NLS-1$
		}

		// Runs after the demo check, so in design or development mode the name replaces "demo".
		if (designMode || developmentMode) {
			setData(getName());
		}

	}

	/**
	 * This method is getting the element Node for this counter that contains
	 * the information like: symbname, abbreviation, unit ...
	 * @return the Element Node
	 */
	@Override
	public Element getNode() {
		return counterNode;
	}

	/**
	 * This method is getting the the help link id set for this counter
	 * @return The help id.
	 */
	@Override
	public String getHelpIdentifier() {
		String ret = null;

		// helpid is preferred over symbname; returns null when no node is set.
		if (counterNode != null && (ret = counterNode.getAttributeValue("helpid")) == null)
			ret = counterNode.getAttributeValue("symbname");

		return ret;
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#setBackground(java.awt.Color)
	 */
	@Override
	public void setBackground(Color c) {
		// label is still null for any call made before initialize() runs, such as during super();
		// then only the panel background is set.
		if (label != null)
			label.setBackground(c);

		super.setBackground(c);
	}

}
