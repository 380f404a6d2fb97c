/*
 * Builds a one-row Swing panel with OK, Apply, Cancel and Help buttons placed left to right in
 * grid columns 0 to 3. Every constructor passes its arguments to JPanel and then calls init, which
 * always installs a new GridBagLayout. Any layout manager passed in is therefore replaced. The
 * buttons are public fields, so the enclosing code attaches its own listeners; the panel adds no
 * actions of its own.
 */
package com.ibm.db2pm.pwh.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 
 * 
 * This class creates a panel with 4 buttons:
 * 
 * ok
 * apply
 * cancel
 * help
 * 
 * 
 * */
public class PanelButton extends JPanel
{

	// the panel components
	public JButton buttonCancel = null;
	public JButton buttonHelp = null;
	public JButton buttonOk = null;
	public JButton buttonApply = null;

	/**
	 * Default constructor
	 */
	public PanelButton()
	{
		super();
		init();
	}

	/**
	 * @param layout
	 */
	public PanelButton(LayoutManager layout)
	{
		super(layout);
		// init runs after super(layout), so the given layout is replaced by GridBagLayout right
		// away; only the double-buffering argument of the other constructors has a lasting effect.
		init();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public PanelButton(LayoutManager layout,
			boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		init();
	}

	/**
	 * @param isDoubleBuffered
	 */
	public PanelButton(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
		init();
	}

	/**
	 *  Initialize Button Panel
	 */
	private void init()
	{

		GridBagConstraints constraint = null;

		// Set a GridBag Layout
		setLayout(new GridBagLayout());

		// buttonOk
		buttonOk = new JButton(PWH_NLS_CONST.BUTTON_LABEL_OK);
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		// With fill NONE and no weightx on any cell, each button keeps its preferred size and
		// GridBagLayout centres the whole row in any extra panel width.
		constraint.fill = GridBagConstraints.NONE;
		add(buttonOk, constraint);

		// buttonApply
		buttonApply = new JButton(PWH_NLS_CONST.BUTTON_LABEL_APPLY);
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		// The 5-pixel left inset puts a gap between neighbouring buttons; the OK button at column
		// 0 has no inset, so the row starts flush.
		constraint.insets = new Insets(0, 5, 0, 0);
		add(buttonApply, constraint);

		// buttonCancel
		buttonCancel = new JButton(PWH_NLS_CONST.BUTTON_LABEL_CANCEL);
		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(0, 5, 0, 0);
		add(buttonCancel, constraint);

		// buttonHelp
		buttonHelp = new JButton(PWH_NLS_CONST.BUTTON_LABEL_HELP);
		constraint = new GridBagConstraints();
		constraint.gridx = 3;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(0, 5, 0, 0);
		add(buttonHelp, constraint);

	}

}
