package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.misc.MinimizablePanel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * A minimizable panel that paints a gradient background unless a
 * high contrast look and feel is active.
 */
public abstract class AbstractMinimizablePerfletPanel extends MinimizablePanel
{

	public AbstractMinimizablePerfletPanel(String title)
	{
		super(title);
	}

	public AbstractMinimizablePerfletPanel()
	{
		super();
	}
	
	


	/**
	 * The gradient background is always the same.
	 */
	protected void paintComponent(Graphics g)
	{
		// With a high contrast look and feel no gradient is painted, leaving its own colours
		// visible.
		if(!AccessibilityHelper.isHighContrastLAF())
		{
		    Graphics2D g2d = (Graphics2D) g;
		    Paint oldPaint = g2d.getPaint();
		    // Runs horizontally across the panel: for width 200, gray at x 0 fading to white at x
		    // 199.
		    GradientPaint gp = new GradientPaint(0, 0, Colors.GRAY_NAVIGATION_LEFT, this.getWidth()-1, 0, Color.WHITE);
		    g2d.setPaint(gp);
		    g2d.fill(g.getClip());
		    // Restores the old paint so super.paintComponent and later drawing do not inherit the
		    // gradient.
		    g2d.setPaint(oldPaint);
	  	 }
		super.paintComponent(g);
	}






	//  @> End of class AbstractMinimizablePerfletPanel
}
