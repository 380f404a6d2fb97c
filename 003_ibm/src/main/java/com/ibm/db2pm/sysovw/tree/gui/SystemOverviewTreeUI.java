package com.ibm.db2pm.sysovw.tree.gui;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.sysovw.perflet.gui.Colors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * Tree UI for Life views
 */

public class SystemOverviewTreeUI extends BasicTreeUI {
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n"  //$NON-NLS-1$ 
	  + "5724-F89\n"  //$NON-NLS-1$ 
		+ "5724-F90\n"  //$NON-NLS-1$ 
		+ "5655-J49\n"  //$NON-NLS-1$ 
		+ "5655-J50\n"  //$NON-NLS-1$ 
		+ "5697-H82\n"  //$NON-NLS-1$ 
		+ "\n"  //$NON-NLS-1$ 
		+ "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/*
	 * Static code initializer
	 */
	static
	{
		if (COPYRIGHT == null) {
			System.out.println(COPYRIGHT);
		}
	}
	/**
	 * These defaults apply outside high contrast. In high contrast the constructor replaces all
	 * three with the helper's background and foreground colours.
	 */
	private Color fillSelectionColor = Color.WHITE;
	private Color lineSelectionColor = Color.BLACK;
	private Color lineNoSelectionColor = Color.WHITE;

	/**
	 * Constructor.
	 * 
	 * @param tree Jtree
	 */
	public SystemOverviewTreeUI(JTree tree) {
		super();
		//Jtree pointer is used to get the selected row from the tree and
		//to calculate the row's bounds, which is used by backgroung color
		//draw
		this.tree = tree;

		//Check if High Contrast Look & Feel is enable
		if(!AccessibilityHelper.isHighContrastLAF()){

			// Outside high contrast the tree is navigation grey with black text, and selected rows
			// are filled white in paintRow.
			tree.setBackground(Colors.GRAY_NAVIGATION_LEFT);
			tree.setForeground(Color.BLACK);
		}else{

			//Set the High Contrast colors using the background and forground set in the AccesibilityHelper
			fillSelectionColor = AccessibilityHelper.getHCLAFBackground();
			lineSelectionColor = AccessibilityHelper.getHCLAFForeground();			
			lineNoSelectionColor = AccessibilityHelper.getHCLAFBackground();

			tree.setBackground(AccessibilityHelper.getHCLAFBackground());
			tree.setForeground(AccessibilityHelper.getHCLAFForeground());
		}

	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTreeUI#paintHorizontalLine(java.awt.Graphics, javax.swing.JComponent, int, int, int)
	 */
	protected void paintHorizontalLine(
		Graphics g,
		JComponent c,
		int y,
		int left,
		int right) {
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTreeUI#paintVerticalLine(java.awt.Graphics, javax.swing.JComponent, int, int, int)
	 */
	protected void paintVerticalLine(
		Graphics g,
		JComponent c,
		int x,
		int top,
		int bottom)
	{
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTreeUI#getPathBounds(javax.swing.JTree, javax.swing.tree.TreePath)
	 */
	public Rectangle getPathBounds(JTree jTree, TreePath path) {
		Rectangle rect;
		rect = super.getPathBounds(jTree, path);
		// Stretches the path bounds from the node's x to the tree's inner right edge, so the
		// rectangle covers the rest of the row and not just the label. Example: tree width 300,
		// insets 2 and 2, x 40 gives width 256.
		if (rect != null) {
			rect.width = tree.getWidth() - tree.getInsets().left
				- tree.getInsets().right
				- rect.x;
		}
		return rect;
	}

	/**
	 * @see javax.swing.plaf.basic.BasicTreeUI#paintRow(Graphics, Rectangle, Insets, Rectangle, TreePath, int, boolean, boolean, boolean)
	 */
	protected void paintRow(
    Graphics g,
    Rectangle clipBounds,
    Insets insets,
    Rectangle bounds,
    TreePath path,
    int row,
    boolean isExpanded,
    boolean hasBeenExpanded,
    boolean isLeaf) {
    Rectangle rect;
    // Takes its horizontal extent from the clip, so the fill and the lines span the whole painted
    // width rather than the node's bounds.
    rect =
	      new Rectangle(
	          clipBounds.x,
	          bounds.y,
	          clipBounds.width,
	          bounds.height);
    
    boolean selected = isSelected(row);
    
    if(selected){
    	// The fill is painted first so the node and the expand control end up on top of it. It
    	// leaves one pixel free at top and bottom for the lines.
    	fillRect(g, rect, fillSelectionColor);
    }
    
    //To avoid incomplete font with white spaces.
    Rectangle r2 = new Rectangle(
    		bounds.x,
    		bounds.y+1,
    		bounds.width,
    		bounds.height-2);    
    // The node is painted inside the lines: bounds y 40 and height 20 become y 41 and height 18.
    super.paintRow(
	        g,
	        clipBounds,
	        insets,
	        r2,
	        path,
	        row,
	        isExpanded,
	        hasBeenExpanded,
	        isLeaf);

    //Repaint the expand control on top of the selection fill.
    if(selected){
    	paintExpandControl(g, clipBounds, insets, bounds, path, row,
			isExpanded, hasBeenExpanded, isLeaf);
    }
    
    //Unselected rows get a bottom line (and a top line for the first row), selected rows get both lines.
    if( !selected ){
    	
    	// Only row 0 gets a top line. Every other unselected row relies on the bottom line of the
    	// row above, which lies on its own top edge.
    	drawBounds(g, rect, lineNoSelectionColor, (row==0) );
    	
    }else{
    	
    	drawBounds(g, rect, lineSelectionColor, true);    	
    }
  }

	/**
	 * Fill rectangle
	 * 
	 * @param g
	 *            graphics context
	 * @param r
	 *            rectangle to fill
	 * @param c
	 *            color to use
	 */
	private void fillRect(Graphics g, Rectangle r, Color c)
	{
		Color old = g.getColor();
    g.setColor(c);
    // Example: r.y 40 and height 20 fill y 41 to 58, leaving 40 and 60 for the lines.
    g.fillRect(r.x, r.y+1, r.width, r.height-2);
    g.setColor(old);		
	}

	/**
	 * Draw rectangle bounds.
	 * 
	 * @param g
	 *            graphics context
	 * @param r
	 *            rectangle to draw
	 * @param c
	 *            color to use
	 * @param all
	 *            true to draw the top line as well
	 */
	private void drawBounds(Graphics g, Rectangle r, Color c, boolean all)
	{
		Color old = g.getColor();
		g.setColor(c);
		if (all) {
			g.drawLine(r.x, r.y, r.width + r.x, r.y);
		}
		// The bottom line is drawn at y + height, the first pixel of the next row, so neighbouring
		// rows share one line.
		g.drawLine(r.x, r.y + r.height, r.width + r.x, r.y + r.height);
		g.setColor(old);
	}
	
	/**
	 * Check if the row is selected.
	 * 
	 * @param row the current rendering row.
	 * @return true if the row is selected otherwise false.
	 */
	private boolean isSelected(int row){
		boolean selected = false;
		// getSelectionRows returns null when nothing is selected, and that case counts as
		// unselected.
		int[] sel = tree.getSelectionRows();
		if(sel != null){
			for(int i=0; i<sel.length; i++){
				if(sel[i] == row){
					selected = true;
					break;
				}
			}
		}
		return selected;		
	}
	/**
	 * Set in the constructor before any painting. It hides the protected tree field that
	 * BasicTreeUI declares.
	 */
	private JTree tree;
}
