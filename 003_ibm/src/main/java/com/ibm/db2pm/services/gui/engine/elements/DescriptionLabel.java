package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.framework.application.PrintableMatrixComponent;
import com.ibm.db2pm.services.swing.font.FontManager;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;

public class DescriptionLabel
	extends JLabel
	implements PrintableMatrixComponent {

	/**
	 * The constant is referenced once in the no-argument constructor.
	 */
	private static final String	COPYRIGHT									=
		"Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Corp. 1985, 2009.\n";

	/**
	 * Taken once from a default JLabel font, so bold and plain labels always share this size and
	 * toggling bold never changes the text size.
	 */
	private static final int	fSize										= new JLabel().getFont().getSize();

	/** The dimension used from the matrix. */
	private int									dimension									= -1;

	/**
	 * If this element is in the result of an exportLabel the column number will be used to put it in the same
	 * column as the normal data element.
	 */
	private int columnNumber;

	/** Is this label an element of a matrix? */
	private boolean								matrixElement								= false;

	/** Is this label an the last element of a matrix? */
	private boolean								lastMatrixElement							= false;

	private boolean								graphicElement								= false;

	/** Text in boldface? */
	private boolean								bold;

	/** The y position for print. */
	private int									yPos										= Integer.MIN_VALUE;

	/** The corresponding JLabel if the DescriptionLabel will be exported.*/
	private JLabel exportLabel;

	/**
	 * Constructor.
	 */
	public DescriptionLabel() {

		super();

		COPYRIGHT.length();

		this.initialize();

		// Be sure not to be bold.
		this.setBold(false);

	}

	/**
	 * Constructor.
	 * @param theText
	 */
	public DescriptionLabel(String theText) {

		super(theText);

		this.initialize();

		this.setBold(false);

	}

	/**
	 * Constructor.
	 *
	 * @param theText
	 * @param boldFace
	 */
	public DescriptionLabel(String theText, boolean boldFace) {

		// The superclass is built without text here, so the text arrives through setData after the
		// font is chosen.
		this.initialize();

		this.setBold(boldFace);

		this.setData(theText);

	}

	public DescriptionLabel(JLabel exportLabel, boolean boldFace) {

		// Copies text, icon and horizontal alignment from the given label and keeps the label
		// itself, so getHeight can fall back to its size.
		super(exportLabel.getText(), exportLabel.getIcon(), exportLabel.getHorizontalAlignment());

		this.setBold(boldFace);

		this.exportLabel = exportLabel;

	}

	/**
	 * Return the dimension of this label.
	 *
	 * @return The dimension.
	 */
	public int getDimension() {

		return this.dimension;

	}

	/**
	 * Return the height of this element.
	 *
	 * @param fm
	 * @return Return the height of this element.
	 */
	public int getHeight(FontMetrics fm) {

		return fm.getHeight();

	}

	/**
	 * Return the height of this component.
	 *
	 * @return The height of this component.
	 *
	 * @see java.awt.Component#getHeight()
	 */
	public int getHeight() {

		int result = super.getHeight();
		// A height of 0 means this label has not been laid out yet; the export label's height is
		// used instead, when there is one.
		if (result == 0 && this.exportLabel != null) {

			result = this.exportLabel.getHeight();

		}
		return result;

	}

	/**
	 * Return the width of this element.
	 *
	 * @param fm
	 * @return Return the width of this element.
	 */
	public int getWidth(FontMetrics fm) {

		// One pixel is added to the measured text width, so a text measuring 40 pixels reports 41.
		return fm.stringWidth(this.getText()) + 1;
	}

	/**
	 * Initialize this label.
	 */
	private void initialize() {

		this.setOpaque(false);

	}

	/**
	 * Return the state of the label.
	 *
	 * @return True if the label is bold else false.
	 */
	public boolean isBold() {

		return this.bold;

	}

	/**
	 * Return true if this label is a graphic element.
	 *
	 * @return True if this label is a graphic element.
	 */
	public boolean isGraphicElement() {

		return this.graphicElement;

	}

	/**
	 * Return true if this label is a matrix element.
	 *
	 * @return True if this label is a matrix element.
	 */
	public boolean isMatrixElement() {

		return this.matrixElement;

	}

	/**
	 * Set the label's state to bold or not.
	 *
	 * @param boldFace
	 */
	public void setBold(boolean boldFace) {

		this.bold = boldFace;

		// Style 0 is Font.PLAIN.
		int fStyle = 0;
		if (boldFace) {
			fStyle = Font.BOLD;
		}
		Font fn = FontManager.getInstance().getFont(Font.DIALOG, fStyle, fSize);

		this.setFont(fn);

	}

	/**
	 * Set the text for this element.
	 *
	 * @param text
	 */
	public void setData(String text) {

		this.setText(text);

	}

	/**
	 * Set the dimension for this element.
	 *
	 * @param newDimension
	 */
	public void setDimension(int newDimension) {

		this.dimension = newDimension;

	}

	/**
	 * Set the flag which says whether this component is a graphic element or not.
	 *
	 * @param b
	 */
	public void setGraphicElement(boolean b) {

		this.graphicElement = b;

	}

	/**
	 * Set the indicator that this label is an element in the matrix.
	 *
	 * @param b
	 */
	public void setMatrixElement(boolean b) {

		this.matrixElement = b;

	}

	/**
	 * Set the y position for print.
	 *
	 * @param theYPos
	 */
	public void setYPosForPrint(int theYPos) {

		this.yPos = theYPos;

	}

	/**
	 * @return Returns the columnNumber.
	 */
	public int getColumnNumber() {
		return this.columnNumber;
	}

	/**
	 * @param columnNumber The columnNumber to set.
	 */
	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	/**
	 * Get the y position for print.
	 */
	public int getYPosForPrint() {

		if (this.yPos == Integer.MIN_VALUE) {
			return this.getY();
		} else {
			return this.yPos;
		}

	}

	/**
	 * @return Returns the lastMatrixElement.
	 */
	public boolean isLastMatrixElement() {

		return this.lastMatrixElement;

	}

	/**
	 * @param lastMatrixElement The lastMatrixElement to set.
	 */
	public void setLastMatrixElement(boolean lastMatrixElement) {

		this.lastMatrixElement = lastMatrixElement;

	}

}
