package com.ibm.db2pm.services.swing.layout;

import java.awt.Insets;
import java.io.Serializable;

/**
 * To customize the behavior of the {@link com.ibm.db2pm.services.swing.layout.MultiCellLayout MultiCellLayout}
 * for each component, you need to set an object of this class to the method
 * <code>Container.add(Component, Object)</code><br>
 * <br><br>
 * <b>Example</b><br>
 * <code>
 * MultiCellConstraints constraints = new MultiCellConstraints();<br>
 * constraints.setX(3).setY(2).setHeight(2);<br>
 * container.add(myOkButton, constraints);<br>
 * </code>
 */

public class MultiCellConstraints implements Cloneable, Serializable {


    // class constants
    /** <code>Horizontal alignment</code> value to align the component to the left
     * border of a cell.
     */
    public final static int LEFT = 1;
    /** <code>Horizontal alignment</code> value to align the component to the center
     * of a cell.
     */
    public final static int CENTER = 2;
    /** <code>Horizontal alignment</code> value to align the component to the right
     * border of a cell.
     */
    public final static int RIGHT = 3;
    /** <code>Horizontal alignment</code> value to fill the whole width of a cell.
     */
    public final static int FILL = 4;
    /** <code>Vertical alignment</code> value to align the component to the upper
     * border of a cell.
     */
    public static final int TOP = 1;
    /** <code>Vertical alignment</code> value to align the component to the lower
     * border of a cell.
     */
    public static final int BOTTOM = 3;


    private int x = 0;
    private int y = 0;
    /**
     * By default a component sits in cell (0/0) and spans exactly one cell.
     */
    private int width = 1;
    private int height = 1;
    /**
     * Null means MultiCellLayout puts its default insets in place when the component is added.
     */
    private Insets insets = null;
    /**
     * TOP and LEFT share the value 1, CENTER is 2, BOTTOM and RIGHT share 3, and FILL is 4. The
     * vertical and horizontal values are therefore interchangeable as numbers.
     */
    private int verticalAlignment = TOP;
    private int horizontalAlignment = LEFT;

    // **********************************************************************************************
    // constructors
    /**
     * Creates new constraints.
     */
    public MultiCellConstraints() {
        super();
    }

    /**
     * Creates new cell at the given position.
     * @param x The column in witch this cell is located.
     * @param y The row in witch this cell is located.
     */
    public MultiCellConstraints(int x, int y) {
        // Unlike setX and setY, this constructor does not reject negative positions.
        super();
        this.x = x;
        this.y = y;
    }


    // **********************************************************************************************
    //
    /**
     * Returns a copy all contents of this <code>Objekt</code>.
     * @return the cloned constraints.
     */
    public Object clone() {
        // Builds a new instance and copies every field by hand, so any field added later must also
        // be copied here. The insets are copied so that later changes to the caller's Insets
        // object do not reach the copy.
        MultiCellConstraints ret = new MultiCellConstraints();
        ret.x = x;
        ret.y = y;
        ret.height = height;
        ret.width = width;
        ret.horizontalAlignment = horizontalAlignment;
        ret.verticalAlignment = verticalAlignment;
        if (insets != null) {
            ret.insets = (Insets) insets.clone();
        }
        return ret;
    }
    /**
     * Gets the the height of the cell.
     * @return The height
     */
    public int getHeight() {
        return height;
    }
    /**
     * Gets the object for horizontal alignment.
     * @see #setHorizontalAlignment
     * @return The horizontal alignment
     */
    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * Gets the insets for this cell.
     * @return The insets for this cell.
     */
    public Insets getInsets() {
        // Returns the stored object itself, so changing its fields changes these constraints.
        return insets;
    }

    /**
     * Gets the object for vertical alignment.
     * @see #setVerticalAlignment
     * @return The vertical alignment
     */
    public int getVerticalAlignment() {
        return verticalAlignment;
    }
    /**
     * Gets the width of the cell.
     * @return The width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the column, in witch this cell is located.
     * @return the column
     */
    public int getX() {
        return x;
    }

    /**
     * Gets the row, in witch this cell is located.
     * @return the row
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the height of the cell.
     * @param newHeight The height
     * @return <code>this</code> to allow placed methodcalls after each other.
     */
    public MultiCellConstraints setHeight(int newHeight) {
        // Width and height count cells, so a component always covers at least one cell.
        if (newHeight < 1) {
            throw new IllegalArgumentException("The height has to be at least 1");
        }
        height = newHeight;
        return this;
    }

    /**
     * Sets the horizontal alignment. The dafault value is <code>MultiCellLayout.LEFT</code>
     * @param newHorizontalAlignment The value for the horizontal alignment.
     * @return <code>this</code> to allow placed methodcalls after each other.
     */
    public MultiCellConstraints setHorizontalAlignment(int newHorizontalAlignment) {
        if ((newHorizontalAlignment != LEFT)
                && (newHorizontalAlignment != CENTER)
                && (newHorizontalAlignment != RIGHT)
                && (newHorizontalAlignment != FILL)) {
            throw new IllegalArgumentException("Illegal alignment value. Use constants only");
        }
        horizontalAlignment = newHorizontalAlignment;
        return this;
    }

    /**
     * Set the insets of the cell.
     * @param newInsets the insets
     * @return <code>this</code> to allow placed methodcalls after each other.
     */
    public MultiCellConstraints setInsets(Insets newInsets) {
        // The Insets object is kept as given, and only clone makes a copy of it.
        insets = newInsets;
        return this;
    }

    /**
     * Sets the vertical alignment. The default value is <code>MultiCellLayout.TOP</code>
     * @param newVerticalAlignment The value for the vertical alignment.
     * @return <code>this</code> to allow placed methodcalls after each other.
     */
    public MultiCellConstraints setVerticalAlignment(int newVerticalAlignment) {
        // CENTER and FILL here are the horizontal constants with the values 2 and 4.
        // setVerticalAlignment(LEFT) is accepted as TOP because both are 1.
        if ((newVerticalAlignment != TOP)
                && (newVerticalAlignment != CENTER)
                && (newVerticalAlignment != BOTTOM)
                && (newVerticalAlignment != FILL)) {
            throw new IllegalArgumentException("Illegal alignment value. Use constants only");
        }
        verticalAlignment = newVerticalAlignment;
        return this;
    }

    /**
     * Sets the width of the cell.
     * @param newWidth The width
     * @return <code>this</code> to allow placed methodcalls after each other.
     */
    public MultiCellConstraints setWidth(int newWidth) {
        if (newWidth < 1) {
            throw new IllegalArgumentException("The width has to be at least 1");
        }
        width = newWidth;
        return this;
    }

    /**
     * Sets the column in witch this cell is located.
     * @param newX the column
     * @return <code>this</code> to allow placed methodcalls after each other.
     */
    public MultiCellConstraints setX(int newX) {
        // Positions are cell indices counted from the top left corner, so negative values are
        // rejected.
        if (newX < 0) {
            throw new IllegalArgumentException("The value can't be less than zero");
        }
        x = newX;
        return this;
    }

    /**
     * Sets the row in witch this cell is located.
     * @param newY the row
     * @return <code>this</code> to allow placed methodcalls after each other.
     */
    public MultiCellConstraints setY(int newY) {
        if (newY < 0) {
            throw new IllegalArgumentException("The value can't be less than zero");
        }
        y = newY;
        return this;
    }

    /**
     * Returns a string object representing this Cell's value.
     * A string representation of this cell.
     * @return position and size as string
     */
    public String toString() {
        // For example x 3, y 2, width 1 and height 2 give "Pos(3/2) Size[1x2]".
        return new StringBuilder("Pos(")
		    .append(x)
		    .append("/")
		    .append(y)
		    .append(") Size[")
		    .append(width)
		    .append("x")
		    .append(height)
		    .append("]").toString();
    }
}
