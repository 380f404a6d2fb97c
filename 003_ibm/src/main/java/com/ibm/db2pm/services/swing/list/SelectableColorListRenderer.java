package com.ibm.db2pm.services.swing.list;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Cell renderer for list items that paints the text with configurable foreground and
 * background colours for the selected and the unselected state. If the text is wider than
 * the list (or its viewport), the full text is shown as tooltip.<br>
 * The colours default to those of a combo box list and can be switched with
 * {@link #setColorsAsComboBox()} and {@link #setColorsAsList()}.
 */
public class SelectableColorListRenderer extends JLabel implements ListCellRenderer {
  
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * Any of these may be null when UIManager has no value for the key; a null background or
     * foreground is then inherited from the list.
     */
    private Color selectedForeground = null;
    private Color selectedBackground = null;
    private Color unselectedForeground = null;
    private Color unselectedBackground = null;

    /**
     * Construct an empty <code>SelectableColorListRenderer</code> object with left-justified text.
     */
    public SelectableColorListRenderer() {
      // references the constant so it is kept in the class
      COPYRIGHT.length();
      initialize();
    }

    /**
     * Construct a <code>SelectableColorListRenderer</code> object with the specified text and
     * left justification.
     * 
     * @param text The text to be displayed by the label.
     */
    public SelectableColorListRenderer(String text) {
      super(text);
      initialize();
    }

    /**
     * Construct a <code>SelectableColorListRenderer</code> object with the specified text and the
     * specified horizontal alignment.
     * 
     * @param text The text to be displayed by the label.
     * @param horizontalAlignment One of the following constants defined in SwingConstants:
     *          LEFT, CENTER, RIGHT, LEADING or TRAILING.
     */
    public SelectableColorListRenderer(String text, int horizontalAlignment) {
      super(text, horizontalAlignment);
      initialize();
    }

    /**
     * Construct a <code>SelectableColorListRenderer</code> object with the specified text, image,
     * and horizontal alignment.
     * 
     * @param text The text to be displayed by the label.
     * @param icon The image to be displayed by the label.
     * @param horizontalAlignment One of the following constants defined in SwingConstants:
     *          LEFT, CENTER, RIGHT, LEADING or TRAILING.
     */
    public SelectableColorListRenderer(String text, Icon icon, int horizontalAlignment) {
      super(text, icon, horizontalAlignment);
      initialize();
    }

    /**
     * Construct a <code>SelectableColorListRenderer</code> object with the specified image that
     * displays the image centered vertically and horizontally.
     * 
     * @param image The image to be displayed by the label.
     */
    public SelectableColorListRenderer(Icon image) {
      super(image);
      initialize();
    }

    /**
     * Construct a <code>SelectableColorListRenderer</code> object with the specified image and
     * horizontal alignment.
     * 
     * @param image The image to be displayed by the label.
     * @param horizontalAlignment One of the following constants defined in SwingConstants:
     *          LEFT, CENTER, RIGHT, LEADING or TRAILING.
     */
    public SelectableColorListRenderer(Icon image, int horizontalAlignment) {
      super(image, horizontalAlignment);
      initialize();
    }

    /**
     * Return a component that has been configured to display the specified value.
     * 
     * @param list A JList.
     * @param value The object to be displayed in the list.
     * @param index the cell index.
     * @param isSelected Indicates whether this cell is selected in the JList.
     * @param cellHasFocus Indicates whether this cell has the focus in the JList.
     * @return A Component whose paint() method will render the specified value.
     * @see javax.swing.JList
     */
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {

      // A null value is shown as empty text without tooltip, in the colours of its selection state.
      if (value != null) {
    	setText(value.toString());
    	
        // If the list is embedded in a scroll pane, compare against the viewport width;
        // show the full text as tooltip when it does not fit.
        try {
          // Pixel width of the text in the label font. Icon and insets are not counted: for
          // example, text of 300 px in a 250 px viewport gets a tooltip.
          int labelWidth = this.getFontMetrics(this.getFont()).stringWidth(value.toString());
          int listWidth = list.getWidth();
          // Inside a scroll pane the list may be wider than what is visible, so the viewport width
          // is what limits the text.
          if (list.getParent() instanceof JViewport) listWidth = ((JViewport)list.getParent()).getWidth();
          // A width of 0 means the list is not laid out yet; no tooltip is set then.
          if (listWidth > 0 && labelWidth > listWidth) {
            this.setToolTipText(value.toString());
          } else {
            // Must be cleared because this label is reused for every row.
            this.setToolTipText(null);
          }
        } catch (Throwable t) {
          // Ignored.
          this.setToolTipText(null);
        } 
      } else {
        setText("");
        this.setToolTipText(null);
      }

        // cellHasFocus is not used; focus gets no border, only the selection changes colours.
        if (isSelected) {
          this.setBackground(getSelectedBackground());
          this.setForeground(getSelectedForeground());
        } else {
          this.setBackground(getUnselectedBackground());
          this.setForeground(getUnselectedForeground());
        }
      return this;
    }


	/**
	 * Returns the selectedBackground.
	 * @return Color
	 */
	public Color getSelectedBackground() {
	  return selectedBackground;
	}

	/**
	 * Returns the selectedForeground.
	 * @return Color
	 */
	public Color getSelectedForeground() {
	  return selectedForeground;
	}

	/**
	 * Returns the unselectedBackground.
	 * @return Color
	 */
	public Color getUnselectedBackground() {
	  return unselectedBackground;
	}

	/**
	 * Returns the unselectedForeground.
	 * @return Color
	 */
	public Color getUnselectedForeground() {
	  return unselectedForeground;
	}

    /**
     * Initialize the renderer.
     */
    private void initialize() {
      // JLabel is not opaque by default; without this the backgrounds below would not be painted.
      this.setOpaque(true);
      // Same colours as setColorsAsComboBox(null).
      this.setSelectedBackground(UIManager.getColor("ComboBox.selectionBackground"));
      this.setSelectedForeground(UIManager.getColor("ComboBox.selectionForeground"));
      this.setUnselectedBackground(UIManager.getColor("ComboBox.listBackground"));
      this.setUnselectedForeground(UIManager.getColor("ComboBox.listForeground"));
    }

	/**
	 * Set colors of a JComboBox component.
	 */
	public void setColorsAsComboBox() {
	  this.setColorsAsComboBox(null);
	}

	/**
	 * Set colors of a JComboBox component.
	 * @param owner The component that must be changed
	 */
	public void setColorsAsComboBox(Component owner) {
	  // With a null owner only the renderer's four colours change.
	  if (owner != null) {
		owner.setBackground(UIManager.getColor("ComboBox.background"));
		owner.setForeground(UIManager.getColor("ComboBox.foreground"));
	  }
	  this.setSelectedBackground(UIManager.getColor("ComboBox.selectionBackground"));
	  this.setSelectedForeground(UIManager.getColor("ComboBox.selectionForeground"));
	  this.setUnselectedBackground(UIManager.getColor("ComboBox.listBackground"));
	  this.setUnselectedForeground(UIManager.getColor("ComboBox.listForeground"));
	}

	/**
	 * Set colors of a JList component.
	 */
	public void setColorsAsList() {
	  this.setColorsAsList(null);
	}

	/**
	 * Set colors of a JList component.
	 * @param owner The component that must be changed
	 */
	public void setColorsAsList(Component owner) {
	  if (owner != null) {
		owner.setBackground(UIManager.getColor("List.background"));
		owner.setForeground(UIManager.getColor("List.foreground"));
	  }
	  this.setSelectedBackground(UIManager.getColor("List.selectionBackground"));
	  this.setSelectedForeground(UIManager.getColor("List.selectionForeground"));
	  // Unselected rows use the list's own colours, so they blend with the list background.
	  this.setUnselectedBackground(UIManager.getColor("List.background"));
	  this.setUnselectedForeground(UIManager.getColor("List.foreground"));
	}

	/**
	 * Sets the selectedBackground.
	 * @param selectedBackground The selectedBackground to set
	 */
	public void setSelectedBackground(Color selectedBackground) {
	  this.selectedBackground = selectedBackground;
	}

	/**
	 * Sets the selectedForeground.
	 * @param selectedForeground The selectedForeground to set
	 */
	public void setSelectedForeground(Color selectedForeground) {
	  this.selectedForeground = selectedForeground;
	}

	/**
	 * Sets the unselectedBackground.
	 * @param unselectedBackground The unselectedBackground to set
	 */
	public void setUnselectedBackground(Color unselectedBackground) {
	  this.unselectedBackground = unselectedBackground;
	}

	/**
	 * Sets the unselectedForeground.
	 * @param unselectedForeground The unselectedForeground to set
	 */
	public void setUnselectedForeground(Color unselectedForeground) {
	  this.unselectedForeground = unselectedForeground;
	}

}
