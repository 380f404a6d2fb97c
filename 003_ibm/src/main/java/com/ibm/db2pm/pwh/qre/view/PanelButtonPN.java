/*
 * Builds a one-row strip with a Prev button in GridBagLayout column 0 and a Next button in column
 * 1. Each constructor hands its arguments to JPanel and then calls init, so both public button
 * fields are set after construction; any actions are wired by whoever holds the panel.
 */
package com.ibm.db2pm.pwh.qre.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PanelButtonPN extends JPanel
{
	// Button which shows the previous rows
	public JButton buttonPrev = null;

	// Button which shows the next rows
	public JButton buttonNext = null;

	/**
	 * Constructor
	 * 
	 */
	public PanelButtonPN ()
	{ 
		super ();
		init ();
	}

	/**
	 * Constructor
	 * 
	 * @param isDoubleBuffered
	 */
	public PanelButtonPN (boolean isDoubleBuffered)
	{
		super (isDoubleBuffered);
		init ();
	}

	/**
	 * Constructor
	 * 
	 * @param layout
	 */
	public PanelButtonPN (LayoutManager layout)
	{
		super (layout);
		init ();
	}

	/**
	 * Constructor
	 * 
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public PanelButtonPN (LayoutManager layout, boolean isDoubleBuffered)
	{
		super (layout, isDoubleBuffered);
		init ();
	}

	private void init ()
	{
		// Overrides any layout passed to a constructor, so the LayoutManager argument has no
		// lasting effect here.
		this.setLayout(new GridBagLayout());

    	GridBagConstraints constraint = null;
		
		// create button Prev
		buttonPrev = new JButton(QRE_NLS_CONST.BUTTON_LABEL_PREV);
		constraint = new GridBagConstraints ();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		this.add(buttonPrev, constraint);
   		
		// create button Next
		buttonNext = new JButton(QRE_NLS_CONST.BUTTON_LABEL_NEXT);
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		// The 5-pixel left inset puts a gap between Prev and Next.
		constraint.insets = new Insets(0,5,0,0);
		this.add(buttonNext, constraint);
}	
}
