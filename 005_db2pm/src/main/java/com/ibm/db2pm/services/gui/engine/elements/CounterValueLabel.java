package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.services.gui.engine.tools.CounterValueTools;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.AWTEvent;
import java.awt.FontMetrics;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * 
 * This is the class that represents
 * a label for this purpose.
 *
 */
public class CounterValueLabel extends JLabel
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
   * This defines the column number of this label (0-based)
   */
  private int columnNumber			= -1;
  /**
   * Does match1 or match2 applies to this label?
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
   * was this label already calculated?
   */
  private boolean wsCalculated = false; // was this label already calculated?



	/**
	 * Create a new CounterValueLabel.
	 */
  public CounterValueLabel() {
		super();
		counterNode = null;
		// Runs initialize here so the mouse and focus overrides below get their events from the
		// moment the label exists.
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
	 * Gets the dimension of the counterValueLabel.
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
      this.setEnabled(true);
      this.setRequestFocusEnabled(true);
      // Without these masks, processMouseEvent and processFocusEvent are only called when
      // listeners are registered. Enabling them makes the overrides below run regardless.
      this.enableEvents(AWTEvent.MOUSE_EVENT_MASK
      | AWTEvent.FOCUS_EVENT_MASK);
    }


  /**
   * Make the label focus traversable.
   * @return true or false
   */
  public boolean isFocusTraversable() {
    // A plain label is not reached by keyboard focus traversal. Returning true lets tabbing move
    // onto the value and show the focus border.
    return true;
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
    return wsCalculated;
  }
  


	/**
	 * Handle enter and exit from this label.
	 *
	 * @param e FocusEvent
	 */
  protected void processFocusEvent(FocusEvent e) {

    switch (e.getID()) {
      case FocusEvent.FOCUS_GAINED:
        
        // Created once, on the first focus gain, and reused after that.
        if (focusBorder == null) {
          focusBorder =
          BorderFactory.createLineBorder(
              UIManager.getColor("infoText"),2);

        }
        
        this.setBorder(focusBorder);
        break;
        
      case FocusEvent.FOCUS_LOST:
        
        // An unfocused label carries no border at all.
        this.setBorder((javax.swing.border.Border) null);
        break;
        
      default:
        break;

    }
    // Called for every focus event, so registered focus listeners are still notified.
    super.processFocusEvent(e);

  }

  /**
   * Handle mouse events.
   * This ensures the mouse
   * clicking will always
   * set focus to this label,
   * even if its not enabled.
   *
   * @param e MouseEvent
   */
  protected void processMouseEvent(MouseEvent e) {

    if (e.getID() == MouseEvent.MOUSE_PRESSED) {

      // Requested before the mode check, so any press focuses the label and shows the focus border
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

      // Shown only on a release that is the popup trigger, and only after an enter event has built
      // the menu.
      if (e.isPopupTrigger()) {

        if (this.popUp != null) {
          popUp.show(this, e.getX(), e.getY());
        }
      }
      break;

    case MouseEvent.MOUSE_CLICKED:
      // do nothing
      break;

    case MouseEvent.MOUSE_ENTERED:

      // Built once, on the first enter with a node set, and never rebuilt for a later node. Each
      // attribute becomes an entry "name = value", followed by a separator and an end marker.
      if (this.popUp == null && this.counterNode != null) {

        this.popUp = new JPopupMenu("CounterValueLabelPopupMenu"); //$NON-NLS-1$;
        Enumeration keys = counterNode.getAttributeNames();

        while (keys.hasMoreElements()) {
          String key = (String) keys.nextElement();
          popUp.add(key + " = " + counterNode.getAttributeValue(key)); //$NON-NLS-1$;
        }

        popUp.addSeparator();
        popUp.add("*** End ***"); //$NON-NLS-1$;
        this.add(popUp);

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
	 * Set the counter value label's data.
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

	// Compares the padded text with the current component width. Before layout that width is 0, so
	// any text gets a tooltip. The tooltip holds the unpadded data.
	if (this.getWidth(fntMetrCntrValue) > this.getWidth()) {
		this.setToolTipText(
				CounterValueTools.getLineBrokenHTMLString(data, charsPerToolTipLine));
	} else {
		this.setToolTipText(null);
	}
  }


  /**
   * @param demo
   */
  public void setDemoMode(boolean demo) {
    this.demoMode = demo;
  }
  /**
   * @param design
   */
  public void setDesignMode(boolean design) {
    this.designMode = design;
  }
  /**
   * @param development
   */
  public void setDevelopmentMode(boolean development) {
  	this.developmentMode = development;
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
       && counterNode.getAttributeValue("symbname") != null) {

      this.setName(counterNode.getAttributeValue("symbname")); //$NON-NLS-1$;

    } else {

      throw new PMInternalException(
      "LayoutEngine: unable to set symbname to CounterValueLabel");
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
  /**
   * @param wsCalculated
   */
  public void setWSCalculated(boolean wsCalculated) {
    this.wsCalculated = wsCalculated;
  }

}
