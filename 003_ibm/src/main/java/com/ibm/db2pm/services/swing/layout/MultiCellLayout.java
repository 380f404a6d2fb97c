package com.ibm.db2pm.services.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>The <b>MultiCellLayout</b> is a grid based layout manager similar to the
 * <b>GridBagLayout</b>.</p>
 * <p>The components are organized in a two dimensional grid with rows (Y) and columns (X).
 * The cell on the top left corner has the coordinates (0/0). Position, size in cells,
 * alignment and insets of each component are given by a {@link MultiCellConstraints} object.
 * A component may span several cells, but no two components can share a cell.</p>
 * <p>The width of a column and the height of a row are taken from the preferred sizes
 * (plus insets) of the visible components in it, or from the minimum set for it,
 * whichever is larger.</p>
 */
 public class MultiCellLayout implements LayoutManager2 {


     // **********************************************************************************************
     // Class variables
     /** <code>Horizontal docking</code> value to dock the layout on the left side
      * of the container.
      */
     public final static int LEFT = 1;
     /** <code>Horizontal docking</code> value to set the <code>MultiCellLayout</code> to
      * the horizontal center of the container.
      */
     public final static int CENTER = 2;
     /** <code>Horizontal docking</code> value to dock the layout on the right side
      * of the container.
      */
     public final static int RIGHT = 3;
     /** Docking value to use the whole size of the container for
      * the layout. The preferred sizes of the rows and columns are stretched
      * to the size of the container.
      */
     public final static int FILL = 4;
     /** <code>Vertical docking</code> value to dock the layout on the top
      * of the container.
      */
     public static final int TOP = 1;
     /** <code>Vertical docking</code> value to dock the layout on the bottom
      * of the container.
      */
     public static final int BOTTOM = 3;


     // **********************************************************************************************

    /**
     *	<b>inner class Cell</b>
     */

    private class Cell {

        /**
         * Each component has one top-level cell holding its component and constraints. Every
         * further cell it spans is a cover that holds only a reference to the top-level cell and
         * an offset from it. A 2x2 component yields one top-level cell plus covers at offsets
         * (1,0), (0,1) and (1,1).
         */
        private Component component = null;   // The component which is linked with the cell
        private MultiCellConstraints constraints = null;  // object for the components position and size
        private Cell anchor = null;           // if this is not null, the cell is only a cover of the component
        private int vertOffset = 0;           // the vertical offset of the linked component, if its a cover
        private int horiOffset = 0;           // the horizontal offset of the component, if its a cover

        /**
         * The constructor for a top-leveled-cell.<br>
         * A top-leveled-cell is linked with a component and contains that's position and size attributes.
         * Any sub-cells, linked with the same component, are covers and returning the position and attributes from this
         * top-level-cell.
         */
        public Cell(Component component, MultiCellConstraints constraints) {
            this.component = component;
            this.constraints = constraints;
        }

        /**
         * The constructor for a sub-cell or cover.<br>
         * A sub-cell does not contain any size or position infos but has a reference to the top-level-cell.
         * @param anchor The top-level-cell for this cover.
         * @param horiOffset The horizontal offset from anchor.
         * @param vertOffset The vertical offset from anchor
         */
        public Cell(Cell anchor, int horiOffset, int vertOffset) {
            this.anchor = anchor;
            this.horiOffset = horiOffset;
            this.vertOffset = vertOffset;
        }

        /**
         * Returns, whether the cell is a cover that refers to a top-level-cell.
         * @return <code>true</code> if the cell is a cover;<br>
         * <code>false</code>if it is a top-level-cell.
         */
        public boolean isAnchor() {
            // True for a cover and false for a top-level cell, so !isAnchor() selects the
            // top-level cells.
            if (anchor != null) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns, whether the cell is on the right position in the component.<br>
         * On the right position means,that a cover is positioned on the component's x + width - 1
         * @return <ul>
         * <li><code>true</code> the cell is on the right position.
         * <li><code>false</code> the cell is not on the right position.
         * </ul>
         */
        public boolean isLastColumn() {
            // A top-level cell is its component's last column only when the width is 1. For a
            // cover of a width-3 component, only horiOffset 2 gives true.
            if (constraints != null) {
                if (constraints.getWidth() == 1) {
                    return true;
                }
            }
            if (anchor != null) {
                if (horiOffset + 1 == anchor.constraints.getWidth()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * Returns, whether the cell is on the bottom position in the component.<br>
         * On the bottom position means,that a cover is positioned on the component's y + height - 1
         * @return <ul>
         * <li><code>true</code> the cell is on the bottom position.
         * <li><code>false</code> the cell is not on the bottom position.
         * </ul>
         */
        public boolean isLastRow() {
            if (constraints != null) {
                if (constraints.getHeight() == 1) {
                    return true;
                }
            }
            if (anchor != null) {
                if (vertOffset + 1 == anchor.constraints.getHeight()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * Returns the linked component
         * @return The component
         */
        public Component getComponent() {
            if (component != null) {
                return component;
            } else {
                // Covers hold no component of their own, so they answer from their top-level cell.
                return anchor.component;
            }
        }

        /**
         * Returns the contraints for the cell.
         * @return The contraints.
         */
        public MultiCellConstraints getConstraints() {
            if (constraints != null) {
                return constraints;
            } else {
                return anchor.constraints;
            }
        }

        /**
         * Return the x-position of the cell
         * @return the x postion
         */
        public int getX() {
            if (constraints != null) {
                return constraints.getX();
            } else {
                // Example: a top-level cell at x 3 and a cover with horiOffset 1 give x 4.
                return anchor.constraints.getX() + horiOffset;
            }
        }

        /**
         * Return the y-position of the cell
         * @return the y postion
         */
        public int getY() {
            if (constraints != null) {
                return constraints.getY();
            } else {
                return anchor.constraints.getY() + vertOffset;
            }
        }

        /**
         * Returns a string object representing this Cell's value.
         * @return This cell as string
         */
        public String toString() {
            return new StringBuilder("Cell(").append(getX()).append("/").append(getY()).append(")").toString();
        }
    }
    // **********************************************************************************************
    // class variables
    private Insets defaultInsets = null;
    /**
     * Holds Cell objects in insertion order: one top-level cell per component, followed by its
     * covers.
     */
    private ArrayList componentList = null;
    private int[] colSizes = null;
    private int[] rowSizes = null;
    /**
     * Position for the next component added without constraints: right of the last added one, in
     * the same row.
     */
    private int currentX = 0;
    private int currentY = 0;
    private int minX = 0;
    private int maxX = 0;
    private int minY = 0;
    private int maxY = 0;
    private int horizontalDocking = LEFT;
    private int verticalDocking = TOP;
    /**
     * Bound to the first non-null container seen. Any other container passed later is rejected.
     */
    private Container myContainer = null;
    /**
     * Both maps use the row or column number as key and the minimum size as value. A missing entry
     * means 0.
     */
    private HashMap minColSizes = null;
    private HashMap minRowSizes = null;


    // **********************************************************************************************
    // constructors

    /**
     * Creates a layout manager.
     * The default insets will be <code>Insets(2, 2, 3, 3)</code>. The layout will be
     * docked on the top-left corner of the container.
     */
    public MultiCellLayout() {
    }

    /**
     * Creates a layout manager with given default insets.
     * These default insets are used for all components whose constraints
     * contain no insets.
     * @param insets The insets.
     */
    public MultiCellLayout(Insets insets) {
        setDefaultInsets(insets);
    }


    // **********************************************************************************************
    // private Methods
    /**
     * Adds the given component and it's constraint at the given position to the layout.
     * @param comp The component
     * @param constraints The constraints for the componen
     */
    private void addLayoutComponent(Component comp, MultiCellConstraints constraints) {
        MultiCellConstraints con = constraints;
        Cell cell = null;

        // is the area for the new component free?
        for (int y = con.getY(); y < (con.getY() + con.getHeight()); y++) {
            // Every cell of the new span is compared with every existing cell, including covers.
            // An overlap throws before the list is changed. The message gives the new component's
            // position, not the position of the cell that clashed.
            for (int x = con.getX(); x < (con.getX() + con.getWidth()); x++) {
                Cell check;
                for (int index = 0; index < getComponentList().size(); index++) {
                    check = (Cell) getComponentList().get(index);
                    if (check.getX() == x && check.getY() == y) {
                        throw new IllegalArgumentException(
							new StringBuilder("There is already a component (").append(check.getComponent().getName()).append(
							") in the cell ").append(con.getX()).append("/").append(con.getY()).toString());
                    }
                }
            }
        }

        // use the default Insets, if the constraints contain no insets
        if (con.getInsets() == null) {
            // Cloned so that the constraints object passed in is not changed. Note that all
            // components without insets then share the same default Insets object.
            con = (MultiCellConstraints) con.clone();
            con.setInsets(getDefaultInsets());
        }

        cell = new Cell(comp, con);
        getComponentList().add(cell);

        // Adds a cover for every spanned cell except the top-left one, which the top-level cell
        // occupies.
        for (int y = 0; y < con.getHeight(); y++) {
            for (int x = 0; x < con.getWidth(); x++) {
                if (x != 0 || y != 0) {
                    getComponentList().add(new Cell(cell, x, y));
                }
            }
        }
        // Example: a component at x 2 with width 3 sets the next automatic position to x 5 in the
        // same row.
        currentX = con.getX() + con.getWidth();
        currentY = con.getY();

        // force a new calculation of the matrix
        invalidateLayout(null);
    }

    /**
     * Adds the given component with its constraints to the layout.
     * Without constraints the component is placed right of the last added one.
     * @param comp The component
     * @param constraints The <code>MultiCellConstraints</code> for the component or <code>null</code>
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        MultiCellConstraints con = null;
        if (comp == null) {
            throw new IllegalArgumentException("The component can't be null");
        }
        if (constraints != null) {
            if (!(constraints instanceof MultiCellConstraints)) {
                throw new IllegalArgumentException("The MultiCellLayout can only handle MultiCellConstraints");
            }
            // The layout keeps its own copy, so later changes to the caller's constraints do not
            // move the component.
            con = (MultiCellConstraints) ((MultiCellConstraints) constraints).clone();
        } else {
            con = new MultiCellConstraints();
            con.setX(currentX).setY(currentY).setInsets(getDefaultInsets());
        }
        addLayoutComponent(comp, con);
    }

    /**
     * Adds the given component right of the last added one.
     * @param name The name for the component or <code>null</code>
     * @param comp The component
     */
    public void addLayoutComponent(String name, Component comp) {
        MultiCellConstraints con = null;
        if (comp == null) {
            throw new IllegalArgumentException("The component can't be null");
        }
        if (name != null) {
            // The name is what the overlap error message reports for the component.
            comp.setName(name);
        }
        con = new MultiCellConstraints();
        con.setX(currentX).setY(currentY).setInsets(getDefaultInsets());
        addLayoutComponent(comp, con);
    }


    /**
     * Determines the maximum and minimum values for horizontal and vertical positions
     * of all componentes and calculates the height of all rows and the width of all colums
     */
    private void calculateGrid() {
        // The bounds start at 0, so the grid always contains row 0 and column 0. If components
        // occupy only column 3, columns 0 to 2 still exist with their minimum widths (0 by
        // default). With no components the grid is one cell of the minimum sizes.
        maxY = 0;
        minY = 0;
        maxX = 0;
        minX = 0;

        // Find the minimum and maximum values for x and y
        for (int index = 0; index < getComponentList().size(); index++) {
            Cell cell = (Cell) getComponentList().get(index);
            int x = cell.getX();
            int y = cell.getY();
            if (x < minX) {
                minX = x;
            }
            if (x > maxX) {
                maxX = x;
            }

            if (y < minY) {
                minY = y;
            }
            if (y > maxY) {
                maxY = y;
            }
        }

        // calculating the column sizes
        colSizes = new int[maxX - minX + 1];
        // pos is the array index x - minX.
        for (int x = minX, pos = 0; x <= maxX; x++, pos++) {
            // use the minimum width of the column instead the default value
            colSizes[pos] = getMinimumWidthOfColumn(x);

            // Columns are processed left to right. A component spanning several columns adds its
            // width only in its last column, after the widths already given to the columns to its
            // left are subtracted. Example: preferred width 100 plus insets 2 and 3 is 105.
            // Spanning two columns with the left column at 60, the last column needs 45.
            for (int index = 0; index < getComponentList().size(); index++) {
                Cell cell = (Cell) getComponentList().get(index);
                // visible components are only used for column calculations.
                if (cell.getX() == x && cell.isLastColumn() && cell.getComponent().isVisible()) {
                    Dimension prefSize = cell.getComponent().getPreferredSize();
                    // width of the component plus left and right insets
                    int width = (int) prefSize.getWidth() + cell.getConstraints().getInsets().left +
                            cell.getConstraints().getInsets().right;
                    for (int successor = 1; successor < cell.getConstraints().getWidth(); successor++) {
                        width -= colSizes[(pos - successor)];
                    }
                    if (width > colSizes[pos]) {
                        colSizes[pos] = width;
                    }
                }
            }
        }

        // calculating the row sizes
        rowSizes = new int[maxY - minY + 1];
        // Rows follow the same rule as columns, top to bottom. A component spanning several rows
        // counts only in its last row, minus the heights of the rows above it.
        for (int y = minY, pos = 0; y <= maxY; y++, pos++) {
            rowSizes[pos] = getMinimumHeightOfRow(y);

            for (int index = 0; index < getComponentList().size(); index++) {
                Cell cell = (Cell) getComponentList().get(index);
                // visible components only
                if (cell.getY() == y && cell.isLastRow() && cell.getComponent().isVisible()) {
                    Dimension prefSize = cell.getComponent().getPreferredSize();
                    int height = (int) prefSize.getHeight() + cell.getConstraints().getInsets().top +
                            cell.getConstraints().getInsets().bottom;
                    for (int successor = 1; successor < cell.getConstraints().getHeight(); successor++) {
                        height -= rowSizes[(pos - successor)];
                    }
                    if (height > rowSizes[pos]) {
                        rowSizes[pos] = height;
                    }
                }
            }
        }
    }

    /**
     * Checks, if the container is still set. If <code>this</code> layout manger
     * is added to a different container, an <code>IllegalArgumentException</code> will
     * be thrown.
     * @param conti The container, from witch is called the check
     */
    private void checkContainer(Container conti) {
        // A null container is ignored. The internal calls pass null to invalidateLayout without
        // binding a container.
        if (conti != null) {
            if (myContainer == null) {
                myContainer = conti;
            } else if (myContainer != conti) {
                throw new IllegalArgumentException("The MultiCellLayout can't be set to " +
                        "more than one container. Use several instances.");
            }
        }
    }

    /**
     * Returns the list with all components managed by the layout.
     * @return the list of all components.
     */
    private ArrayList getComponentList() {
        if (componentList == null) {
            componentList = new ArrayList();
        }
        return componentList;
    }

    // **********************************************************************************************
    //
    /**
     * Returns the default insets for each component of the layout.
     * @return The default insets.
     */
    public Insets getDefaultInsets() {
        if (defaultInsets == null) {
            // Created lazily and then shared: every component added without its own insets refers
            // to this same object. After setDefaultInsets, components already added keep the old
            // object.
            defaultInsets = new Insets(2, 2, 3, 3);
        }
        return defaultInsets;
    }


    /**
     * Returns the current direction of the horizontal docking. <code>LEFT</code> = default<br>
     * The horizontal docking controls the outer frame at left and right of the whole
     * layout.<br>
     * The side in witch the layout is docked has no border - the outer insets are only
     * relizable on the other side. If the docking is <code>Center</code> the border
     * on both lateral sides have the half width of the available one.
     * The container that implements the layout manager should specify the methode
     * <code>getAlignmentX()</code> with a value depending on the horizontal docking:
     * <ul>
     * <li><b>LEFT:</b> The value should be 0. This docks the whole layout on the left side
     * of the container.
     * <li><b>CENTER:</b> The value should be 0.5. This docks the layout on the center of
     * the container.
     * <li><b>RIGHT:</b> The value should be 1. This docks the whole layout on the right side
     * of the container.
     * </ul>
	 * @return The current horizontal docking.
     */
    public int getHorizontalDocking() {
        return horizontalDocking;
    }


    /**
     * Returns a float value between 0 and 1 that indicates how the
     * layout container wants to be aligned relative to other components.
     * @see java.awt.LayoutManager2#getLayoutAlignmentX(java.awt.Container)
     * @param target The given container.
     * @return a float value between 0 and 1 that indicates how the component wants to be aligned relative to other components
	 * 0f for left alignment, 0.5f for center alignment, 1.0f for right alignment
     */
    public float getLayoutAlignmentX(Container target) {
        checkContainer(target);
        // FILL reports the same alignment as LEFT, and FILL vertically the same as TOP.
        if (horizontalDocking == LEFT || horizontalDocking == FILL) {
            return (float) 0.0;
        } else if (horizontalDocking == CENTER) {
            return (float) 0.5;
        } else {
            return (float) 1.0;
        }
    }


    /**
     * Returns a float value between 0 and 1 that indicates how the
     * layout container wants to be aligned relative to other components.
     * @see java.awt.LayoutManager2#getLayoutAlignmentY(java.awt.Container)
     * @param target The given container.
     * @return a float value between 0 and 1 that indicates how the component wants to be aligned relative to other components
	 * 0f for top alignment, 0.5f for center alignment, 1.0f for bottom alignment
     */
    public float getLayoutAlignmentY(Container target) {
        checkContainer(target);
        if (verticalDocking == TOP || verticalDocking == FILL) {
            return (float) 0.0;
        } else if (verticalDocking == CENTER) {
            return (float) 0.5;
        } else {
            return (float) 1.0;
        }
    }


    /**
     * Returns the minimum height of a given row in the layout
     * @param rowNum The number of the row.<br>
	 * Normally, you would start counting from upper left corner,
	 * which has the number 0.
     * @return the height of the given row.
     */
    public int getMinimumHeightOfRow(int rowNum) {
        if (minRowSizes == null) {
            return 0;
        } else {
            Integer ret = (Integer)minRowSizes.get(new Integer(rowNum));
            if (ret != null) {
                return ret.intValue();
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the minimum width of a given column in the layout
     * @param colNum The positionnumber of the column.<br>
	 * Normally, you would start counting from upper left corner,
	 * which has the number 0.
     * @return the width of the given column
     */
    public int getMinimumWidthOfColumn(int colNum) {
        if (minColSizes == null) {
            return 0;
        } else {
            Integer ret = (Integer)minColSizes.get(new Integer(colNum));
            if (ret != null) {
                return ret.intValue();
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the current direction of the vertical docking. <code>TOP</code> = default<br>
     * The vertical docking controls the outer frame at top and bottom of the whole
     * layout.<br>
     * The side in witch the layout is docked has no border - the oute insets are only
     * relizable on the other side. If the docking is <code>Center</code> the border
     * on both verticals sides (top and bottom) have the half height of the available one.
     * The container that implements the layout manager should specify the methode
     * <code>getAlignmentY()</code> with a value depending on the vertical docking:
     * <ul>
     * <li><b>TOP:</b> The value should be 0. This docks the whole layout on the top
     * of the container.
     * <li><b>CENTER:</b> The value should be 0.5. This docks the layout on the center of
     * the container.
     * <li><b>BOTTOM:</b> The value should be 1. This docks the whole layout on the bottom
     * of the container.
     * </ul>
     * @return the current vertical docking of the layout.
     */
    public int getVerticalDocking() {
        return verticalDocking;
    }


    // **********************************************************************************************
    //
    /**
     * Invalidates the layout, so the grid is calculated again when it is needed next.
     * @param target The container of the layout, may be <code>null</code>
     */
    public void invalidateLayout(Container target) {
        // The sizes are recomputed lazily by the next layoutContainer or preferredLayoutSize call.
        checkContainer(target);
        // This will force the layoutmanager to calculate the grid new
        rowSizes = null;
        colSizes = null;
    }

    /**
     * Place all visible components of the given container into grid given by the row
	 * sizes and column sizes.
     * @param parent The container, which contains the the components.
     */
    public void layoutContainer(Container parent) {
        int verticalPosition = 0;
        int horizontalPos = 0;
        int resetHorizontal = 0;
        double verticalStretch = 1.0;
        double horizontalStretch = 1.0;

        MultiCellConstraints constraints = null;

        checkContainer(parent);

        // Uses the cached grid unless something has invalidated it since the last calculation.
        if (colSizes == null || rowSizes == null) {
            calculateGrid();
        }

        // reset the horizontal start position if the default (left) docking is acivated
        // for different dockings to the horizontal center or to the right site this value
        // depends on the preffered width of the layout (sum of all column sizes) compared to the
        // container size
        // for stretching the Layout (FILL), use the ratio between the width of the parent and the
        // prefered width, and set the new horizontal Startposition to zero
        switch (horizontalDocking) {
            // No break on purpose: FILL computes the stretch factor and then falls through to
            // LEFT, so the stretched layout starts at x 0. Example: container width 600 and
            // preferred width 400 give a stretch of 1.5, so every column becomes 1.5 times wider.
            case FILL:
                horizontalStretch = ((double) parent.getWidth()) / preferredLayoutSize(parent).getWidth();
            case LEFT:
                resetHorizontal = 0;
                break;
            case CENTER:
                // Example: container width 600 and preferred width 400 give a start at x 100. The
                // start is negative when the container is narrower than the layout.
                resetHorizontal = (parent.getWidth() - (int) preferredLayoutSize(parent).getWidth()) / 2;
                break;
            case RIGHT:
                // No default case is needed because setHorizontalDocking accepts only these four
                // values.
                resetHorizontal = parent.getWidth() - (int) preferredLayoutSize(parent).getWidth();
        }

        // reset the vertical start position if the default (top) docking is acivated
        // for different dockings to the vertical center or to the bottom site this value
        // depends on the preffered height of the layout (sum of all rowsizes) compared to the
        // container size analog to the calculations for the horizontal docking above
        switch (verticalDocking) {
            // The same fall-through as for horizontal docking: FILL stretches every row and starts
            // at y 0.
            case FILL:
                verticalStretch = ((double) parent.getHeight()) / preferredLayoutSize(parent).getHeight();
            case TOP:
                verticalPosition = 0;
                break;
            case CENTER:
                // verticalStretch is still 1.0 here, because only FILL changes it.
                verticalPosition = (parent.getHeight() -
                        ((int) (preferredLayoutSize(parent).getHeight() * verticalStretch))) / 2;
                break;
            case BOTTOM:
                verticalPosition = parent.getHeight() - (int) (preferredLayoutSize(parent).getHeight() * verticalStretch);
        }

        // Set size and position of each available cell
        for (int y = minY, yIdx = 0; y <= maxY; y++, yIdx++) {
            // Get the height of the Current row, this value in now valid for all Components in this row
            int height = (int) (rowSizes[yIdx] * verticalStretch);
            // Every row starts again at the horizontal docking offset.
            horizontalPos = resetHorizontal;

            for (int x = minX, xIdx = 0; x <= maxX; x++, xIdx++) {
                // get the width of the current column, this value is valid for all Components in
                // this column
                int width = (int) (colSizes[xIdx] * horizontalStretch);
                Component component = null;

                // Looks for the top-level cell at (x/y). Covers are skipped, so a spanning
                // component is placed once, from its top-left cell.
                for (int index = 0; index < getComponentList().size(); index++) {
                    Cell cell = (Cell) getComponentList().get(index);
                    if (!cell.isAnchor()) {
                        if (cell.getX() == x && cell.getY() == y) {
                            component = cell.getComponent();
                            constraints = cell.getConstraints();
                            break;
                        }
                    }
                }

                // Empty cells and cells covered by a spanning component only move the position on
                // by the column width.
                if (component != null) {
                    // get the preffered size of that Component
                    Dimension prefSize = component.getPreferredSize();
                    // The component's size including its insets. The insets are subtracted again
                    // when the size is set.
                    int cWidth = (int) (prefSize.getWidth() + constraints.getInsets().left + constraints.getInsets().right);
                    int cHeight = (int) (prefSize.getHeight() + constraints.getInsets().top + constraints.getInsets().bottom);
                    int xPos = 0;
                    int yPos = 0;

                    // Set the correct position to align the Component vertically
                    switch (constraints.getVerticalAlignment()) {
                        // TOP, CENTER and BOTTOM align within the height of the component's first
                        // row only. Example for CENTER: row height 30 and cHeight 20 give an
                        // offset of 5.
                        case MultiCellConstraints.TOP:
                            yPos = verticalPosition;
                            break;
                        case MultiCellConstraints.CENTER:
                            yPos = verticalPosition + ((height - cHeight) / 2);
                            break;
                        case MultiCellConstraints.BOTTOM:
                            yPos = verticalPosition + (height - cHeight);
                            break;
                        // FILL extends over every row the component spans. Example: rows of 30 and
                        // 20 give a height of 50.
                        case MultiCellConstraints.FILL:
                            cHeight = height;
                            for (int rest = 1; rest < constraints.getHeight(); rest++) {
                                cHeight += (int) (rowSizes[yIdx + rest] * verticalStretch);
                            }
                            yPos = verticalPosition;
                            break;
                    }

                    // set the correct position to align the Component horizontally
                    switch (constraints.getHorizontalAlignment()) {
                        case MultiCellConstraints.LEFT:
                            xPos = horizontalPos;
                            break;
                        case MultiCellConstraints.CENTER:
                            xPos = horizontalPos + ((width - cWidth) / 2);
                            break;
                        case MultiCellConstraints.RIGHT:
                            xPos = horizontalPos + (width - cWidth);
                            break;
                        // FILL extends over every column the component spans, in the same way as
                        // the vertical FILL above.
                        case MultiCellConstraints.FILL:
                            cWidth = width;
                            for (int rest = 1; rest < constraints.getWidth(); rest++) {
                                cWidth += (int) (colSizes[xIdx + rest] * horizontalStretch);
                            }
                            xPos = horizontalPos;
                            break;
                    }

                    // set the dimension and the location of the component
                    component.setSize(cWidth - constraints.getInsets().left -
                            constraints.getInsets().right,
                            cHeight - constraints.getInsets().top -
                            constraints.getInsets().bottom);
                    // The insets leave space between the component and its cell. Components are
                    // placed even when invisible, although calculateGrid ignored their sizes.
                    component.setLocation(xPos + constraints.getInsets().left,
                            yPos + constraints.getInsets().top);
                }
                // step to the right edge of the current Cell as the new start position
                horizontalPos = horizontalPos + width;
            }
            // step to the bottom edge of the current Cell as the new start position
            verticalPosition += height;
        }

        // Each component is repainted once, after all of them have been placed.
        Iterator i = getComponentList().iterator();
        while (i.hasNext()) {
            Cell cell = (Cell) i.next();
            if (!cell.isAnchor()) {
                cell.getComponent().repaint();
            }
        }
    }


    /**
     * Returns the maximum size of this component.
	 * The maximum size is the size of the
	 * container.
     * @see java.awt.LayoutManager2#maximumLayoutSize(java.awt.Container)
     * @param target The container which contains the Layout.
     * @return the maximum size of this component. The maximum size is the size of the
	 * container.
     */
    public Dimension maximumLayoutSize(Container target) {
        checkContainer(target);
        // The maximum is simply the container's current size.
        return target.getSize();
    }

    /**
     * Returns the minimum size of this container.
     * @see java.awt.Container#getMinimumSize()
     * @param parent The Container which contains the Layout.
     * @return the minimum dimension needed.
     */
    public Dimension minimumLayoutSize(Container parent) {
        // The minimum equals the preferred size, so the layout never reports that it can shrink
        // below it.
        return preferredLayoutSize(parent);
    }

    /**
     * Returns the preffered size of the container
     * All components will be used to calculate this value.
     * @param parent The container, which contains the layout.
     * @return The prefferred size of the container. (Alle components will be used to calculate this value.)
     */
    public Dimension preferredLayoutSize(Container parent) {
        int x = 0;
        int y = 0;
        checkContainer(parent);

        if (colSizes == null || rowSizes == null) {
            calculateGrid();
        }

        // add up all column widths for to get the prefered layout width
        for (int len = 0; len < colSizes.length; len++) {
            // Example: columns of 40, 60 and 45 give a preferred width of 145.
            x += colSizes[len];
        }

        // add up all rwo height for to get the prefered layout height
        for (int len = 0; len < rowSizes.length; len++) {
            y += rowSizes[len];
        }
        return new Dimension(x, y);
    }

    /**
     * Removes the specified component from the component list for this layout manager.
     * @param comp The component that needs to be removed.
     */
    public void removeLayoutComponent(Component comp) {
        // search for and remove all cells that refer to the component
        int index = 0;
        // A cover reports the component of its top-level cell, so this removes the top-level cell
        // and all its covers. The index is not advanced after a removal because the later entries
        // move down by one. currentX and currentY stay unchanged.
        while (index < getComponentList().size()) {
            Cell cell = (Cell) getComponentList().get(index);
            if (cell.getComponent() == comp) {
                getComponentList().remove(index);
                invalidateLayout(null);
            } else {
                index++;
            }
        }
    }
    // **********************************************************************************************
    //

    /**
     * Sets new default insets for the whole layout.
     * This insets will be used for all new components.
     * @param newDefaultInsets The insets.
     */
    public void setDefaultInsets(Insets newDefaultInsets) {
        // Null is rejected because every component without insets relies on these defaults.
        // Components already added keep the insets they received.
        if (newDefaultInsets == null) {
            throw new IllegalArgumentException("The default insets can't be null");
        }
        defaultInsets = newDefaultInsets;
    }

    /**
     * Set the docking of the whole layout to place it on the correct horizontal position.
     * See the methode {@link #getHorizontalDocking() getHorizontalDocking} for further information.
     * @param newHorizontalDocking The new horizontal docking.
     */
    public void setHorizontalDocking(int newHorizontalDocking) {
        if ((newHorizontalDocking != LEFT) && (newHorizontalDocking != CENTER) &&
                (newHorizontalDocking != RIGHT) && (newHorizontalDocking != FILL)) {
            throw new IllegalArgumentException("Illagal direction for docking. Use constants only.");
        }
        horizontalDocking = newHorizontalDocking;
    }

    /**
     * On default, the height of each row takes the height of the preferred size of all
     * preferred heights of all components in that row.
     * This method sets a minimum height for a row.
     * @param rowNum The number of the row, which will get the new minimum height.
     * @param height The height of the row.
     */
    public void setMinimumHeightOfRow(int rowNum, int height) {
        // Setting 0 while no minimums exist changes nothing, because a missing entry already reads
        // as 0. This return happens before the checks on the row number.
        if (minRowSizes == null && height == 0) {
            return;
        }
        if (rowNum < 0) {
            throw new IllegalArgumentException("The row number must be equal or higher than zero.");
        }
        if (height < 0) {
            throw new IllegalArgumentException("The row height can't be less than zero");
        }
        if (minRowSizes == null) {
            minRowSizes = new HashMap();
        }
        // Replaces any earlier minimum for this row and forces the grid to be calculated again.
        minRowSizes.put(new Integer(rowNum), new Integer(height));
        invalidateLayout(null);
    }

    /**
     * On default, the width of each column takes the width of the preferred size of all
     * preferred widths of all components in that column.
     * This method sets a minimum width for a column.
     * @param colNum The number of the column, which will get the new minimum width.
     * @param width The new width of the column.
     */
    public void setMinimumWidthOfColumn(int colNum, int width) {
        // Setting 0 while no minimums exist changes nothing, because a missing entry already reads
        // as 0. This return happens before the checks on the column number.
        if (minColSizes == null && width == 0) {
            return;
        }
        if (colNum < 0) {
            throw new IllegalArgumentException("The column number must be equal or higher than zero.");
        }
        if (width < 0) {
            throw new IllegalArgumentException("The column width can't be less than zero");
        }
        if (minColSizes == null) {
            minColSizes = new HashMap();
        }
        // Replaces any earlier minimum for this column and forces the grid to be calculated again.
        minColSizes.put(new Integer(colNum), new Integer(width));
        invalidateLayout(null);
    }

    /**
     * Set the docking of the whole layout to place it on the correct vertical position.
     * See the methode {@link #getVerticalDocking() getVerticalDocking} for further information.
     * @param newVerticalDocking The new vertical docking.
     */
    public void setVerticalDocking(int newVerticalDocking) {
        if ((newVerticalDocking != TOP) && (newVerticalDocking != CENTER) && 
                (newVerticalDocking != BOTTOM) && (newVerticalDocking != FILL)) {
            throw new IllegalArgumentException("Illagal direction for docking. Use constants only.");
        }
        verticalDocking = newVerticalDocking;
    }

    /**
     * Returns a String representation of the <code>MultiCellLayout</code>.
     * @return the number of components in this layout.
     */
    public String toString() {
        // The count is the number of cells, covers included. One 2x2 component reports 4.
        return new StringBuilder("MultiCellLayout with ").append(getComponentList().size()).append(" components").toString();
    }
}
