package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.services.gui.engine.tools.CounterValueTools;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Text field form of a counter value. It looks and behaves read-only: keys that edit text are
 * dropped and the text cursor is replaced.
 */
public class CounterValueTextField extends JTextField
implements CounterValue {

 
  /**
   * The copyright string.
   */
  private static final String COPYRIGHT =
  "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$
  
  private boolean demoMode;
  private boolean designMode;
  private boolean developmentMode;
  private Element counterNode;
  private JPopupMenu popUp;
  private Border focusBorder;
  
  private FontMetrics	fntMetrCntrValue;
  
  // for matrix support
  
  /**
   * This defines the column number of this text field (0-based)
   */
  private int columnNumber			= -1;
  /**
   * Does match1 or match2 applies to this text field?
   */
  private int dimension			= -1;
  /**
   * The matrix element indicator
   */
  private boolean matrixElement	= false;
  /**
   * The last matrix element indicator
   */
  private boolean lastMatrixElement	= false;
  /**
   * was this text field already calculated?
   */
  private boolean wsCalculated = false; // was this text field already calculated?


	/**
	 * Create a new CounterValueTextField.
	 */
  public CounterValueTextField() {
		super();
		counterNode = null;
		// Runs initialize here so mouse, focus and key filtering apply from the moment the field
		// exists.
		this.initialize();
	}
  
  /**
	 * Get the horizontal alignment.
	 * @return the alignment
	 */
  public int getAlignment() {
    return this.getHorizontalAlignment();
  }

  /**
	 * Gets the current column number
	 * @return int of the columnNumber
	 */
  public int getColumnNumber() {
	return columnNumber;
  }

  /**
	 * Get the data.
	 * @return the data
	 */
  public String getData() {
    return this.getText();
  }
	/**
	 * Gets the dimension of the counterValueTextField.
	 * @return the dimension
	 */
  public int getDimension() {
	return dimension;
  }

  /**
	 * Gets the height of the counter value in points
	 * @param metrics - FontMetrics to use for the calculation
	 * @return int - The height in points
	 */
   public int getHeight(FontMetrics metrics) {
	return metrics.getHeight();
  }

  // some implementations of CounterValue

  /**
	 * Gets the width of the counter value in points
	 * @param metrics - FontMetrics to use for the calculation
	 * @return int - The width in points
	 */
  public int getWidth(FontMetrics metrics) {
	return metrics.stringWidth(this.getText());
  }

	/**
	 * Initializes the class by creating listeners and default values.
	 *
	 */
    public void initialize() {

    this.setOpaque(true);
    // Stays editable, yet processKeyEvent drops every key that could change the text.
    this.setEditable(true);
    this.setEnabled(true);
    this.setRequestFocusEnabled(true);
    // Key events are enabled as well as mouse and focus events, so the key filter below always
    // runs.
    this.enableEvents(AWTEvent.MOUSE_EVENT_MASK
                     | AWTEvent.FOCUS_EVENT_MASK
                     | AWTEvent.KEY_EVENT_MASK);
    // Default arrow instead of the text cursor, so the field does not look like an input.
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // No border until focus is gained.
    this.setBorder((Border) null);

  }

	/**
	 * @see com.ibm.db2pm.services.gui.engine.elements.CounterValue#isLastMatrixElement()
	 */
	public boolean isLastMatrixElement() {
		return lastMatrixElement;
	}

	/**
	 * @see com.ibm.db2pm.services.gui.engine.elements.CounterValue#isMatrixElement()
	 */
	public boolean isMatrixElement() {
		return matrixElement;
	}

  /**
   * Checks wheter this object is already used for substitution
   * of text in graphical elements.
   *
   * @return boolean - true if this object is used in a show sample window.
   */
  public boolean isWSCalculated() {

    return this.wsCalculated;
  }

	/**
	 * Handle enter and exit from this text field.
	 *
	 * @param e FocusEvent
	 */
  protected void processFocusEvent(FocusEvent e) {

    switch (e.getID()) {

      case FocusEvent.FOCUS_GAINED:

        // Created once, on the first focus gain, and reused after that.
        if (this.focusBorder == null) {

          this.focusBorder =
          BorderFactory.createLineBorder(
              UIManager.getColor("infoText"),2); //$NON-NLS-1$;
        }

        this.setBorder(this.focusBorder);

        break;

      case FocusEvent.FOCUS_LOST:

        // remove border (by setting border to null)
        this.setBorder((Border) null);

        break;

      default:
        break;
    }

    // Called for every focus event, so registered focus listeners are still notified.
    super.processFocusEvent(e);
  }

	/**
	 * Handle key pressed and released; only navigation,
	 * copy and F1 keys are passed on.
	 *
	 * @param e KeyEvent
	 */
  protected void processKeyEvent(KeyEvent e) {

    int keyCode = e.getKeyCode();

    // Only navigation, C, copy and F1 keys reach Swing. Everything else, including Backspace and
    // Delete, is discarded. KEY_TYPED events report VK_UNDEFINED, so no character is ever
    // inserted. C passes so Control+C can copy.
    if (keyCode == KeyEvent.VK_LEFT
      || keyCode == KeyEvent.VK_RIGHT
      || keyCode == KeyEvent.VK_KP_LEFT
      || keyCode == KeyEvent.VK_KP_RIGHT
      || keyCode == KeyEvent.VK_HOME
      || keyCode == KeyEvent.VK_END
      || keyCode == KeyEvent.VK_C
      || keyCode == KeyEvent.VK_COPY
      || keyCode == KeyEvent.VK_F1) {

      super.processKeyEvent(e);
    }
  }

  /**
   * Handle mouse events.
   * This ensures the mouse
   * clicking will always
   * set focus to this textfield,
   * even if its not enabled.
   *
   * @param e MouseEvent
   */
  protected void processMouseEvent(MouseEvent e) {

    if (e.getID() == MouseEvent.MOUSE_PRESSED) {

      // Requested before the mode check, so any press focuses the field and shows the focus border
      // in every mode.
      this.requestFocus();
    }

    boolean dpcPressed = (e.isControlDown()
                       && e.isShiftDown()
                       && e.isAltDown());
    
    // Outside development mode, only a Control+Shift+Alt chord reaches the popup handling below.
    // All other events go straight to the normal Swing handling.
    if (!this.developmentMode && ! dpcPressed) {
    	super.processMouseEvent(e);
    	return;
    }

    // DEVELOPERS CHORD PRESSED IF CONTROL + SHIFT + ALT
    // FROM HERE ON

    switch (e.getID()) {

      case MouseEvent.MOUSE_PRESSED:
        // do nothing
        break;

      case MouseEvent.MOUSE_RELEASED:

        // Shown only on a release that is the popup trigger, and only after an enter event has
        // built the menu.
        if (e.isPopupTrigger()) {

          if (this.popUp != null) {

            this.popUp.show(this, e.getX(), e.getY());
          }
        }
        break;

      case MouseEvent.MOUSE_CLICKED:
        // do nothing
        break;

      case MouseEvent.MOUSE_ENTERED:

        // Built once, on the first enter with a node set, and never rebuilt for a later node. Each
        // attribute becomes an entry "name = value", then a separator and an end marker.
        if (this.popUp == null && this.counterNode != null) {

          this.popUp = new JPopupMenu("CounterValueTextFieldPopupMenu"); //$NON-NLS-1$;
          Enumeration keys = counterNode.getAttributeNames();

          while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            this.popUp.add(key + " = " + counterNode.getAttributeValue(key)); //$NON-NLS-1$;
          }

          this.popUp.addSeparator();
          this.popUp.add("*** End ***"); //$NON-NLS-1$;
          this.add(this.popUp);

        }
        break;

      case MouseEvent.MOUSE_EXITED:
      	
        // do nothing
        break;

      default:
        break;
    }

    super.processMouseEvent(e);
  }

	/**
	 * Set the horizontal alignment.
	 * @param align the alignment
	 */
  public void setAlignment(int align) {

    this.setHorizontalAlignment(align);
  }

	/**
	 * Sets the column number for this counter value.
	 * @param columnNumber The columnNumber to set
	 */
  public void setColumnNumber(int columnNumber) {
    this.columnNumber = columnNumber;
  }

	/**
	 * Set the counter value text field's data.
	 * @param data the data
	 */
  public void setData(String data) {

    // Padded with one space on each side, so getData and getWidth see the padded form: "42"
    // becomes " 42 ".
    this.setText(" " + data + " "); //$NON-NLS-1$ //$NON-NLS-2$

    if (fntMetrCntrValue == null) {

    	// Metrics are taken from the font at the first call and kept, so a later font change is
    	// not reflected.
    	fntMetrCntrValue = this.getFontMetrics(this.getFont());
    }

    // Compares the padded text with the current field width. Before layout that width is 0, so any
    // text gets a tooltip. The tooltip holds the unpadded data.
    if (this.getWidth(fntMetrCntrValue) > this.getWidth()) {

      this.setToolTipText(
          CounterValueTools.getLineBrokenHTMLString(data, charsPerToolTipLine));

    } else {

      this.setToolTipText(null);
    }

  }

	/**
	 * Sets the dimension
	 * @param elements defines whether match1 or match2 is matched to this counter value
	 */
  public void setDimension(int elements) {
	dimension = elements;
  }

	/**
	 * Sets the lastMatrixElement
	 * @param lastMatrixElement The lastMatrixElement to set
	 */
  public void setLastMatrixElement(boolean lastMatrixElement) {
	this.lastMatrixElement = lastMatrixElement;
  }

	/**
	 * Sets the matrixElement
	 * @param matrixElement The matrixElement to set
	 */
  public void setMatrixElement(boolean matrixElement) {
	this.matrixElement = matrixElement;
  }

  /**
   * Set the xml node which defines this item
   * graphically.
   *
   * @param counterNode
   *
   */
  public void setNode(Element counterNode)
                       throws PMInternalException {

    // Stored before validation, so the node is kept even when the exception below is thrown.
    this.counterNode = counterNode;

    if ( ! (counterNode == null)
      && counterNode.getAttributeValue("symbname") != null) { //$NON-NLS-1$;

      this.setName(counterNode.getAttributeValue("symbname")); //$NON-NLS-1$;

    } else {

      throw new PMInternalException(
      "LayoutEngine: unable to set symbname to CounterValueTextField"); //$NON-NLS-1$;
    }

    // Order matters: node data first, then "demo" in demo mode, then the symbolic name in design
    // or development mode, each overwriting the last. The modes must therefore be set before this
    // call.
    String data = counterNode.getData();

    if (data != null) {
      this.setData(data);
    }

    if (this.demoMode) {
      this.setData("demo"); //$NON-NLS-1$;
    }

    if (this.designMode || this.developmentMode) {
      this.setData(this.getName());
    }
  }

  public void setDemoMode(boolean demo) {
    this.demoMode = demo;
  }
  public void setDesignMode(boolean design) {
    this.designMode = design;
  }

  public void setDevelopmentMode(boolean development) {
    this.developmentMode = development;
  }
  
	/** 
	 * @see com.ibm.db2pm.services.gui.engine.elements.CounterValue#setWSCalculated(boolean)
	 */
	public void setWSCalculated(boolean wsCalculated) {
		this.wsCalculated = wsCalculated;
	}

}
