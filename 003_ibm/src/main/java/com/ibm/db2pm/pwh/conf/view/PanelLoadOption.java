/*
 * Option group panel with two combo boxes, one for the RESUME clause and one for the LOG clause of
 * a load, each offering two fixed choices. assignFromGUI selects the items matching the entity's
 * LC_RESUME and LC_LOG strings. assignToGUI stores the selected items back under the same keys, so
 * the stored strings are the item texts themselves.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.view.VWTool;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelLoadOption extends JPanel implements ActionListener
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";      

	 private JLabel labelResume = null;

	private JLabel labelLog = null;

	/**
	 * Holds the two literal texts added in init, which also serve as the stored values.
	 */
	private JComboBox fieldResume = null;

	private JComboBox fieldLog = null;

	public PanelLoadOption() {
		super();
		init();
	}

	private PanelLoadOption(LayoutManager layout) {
		super(layout);
		init();
	}

	private PanelLoadOption(LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}

	private PanelLoadOption(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	public void actionPerformed( ActionEvent e )
	{

	}

	public void assignFromGUI(GUI_LoadStep entity)
	{

		// A string that matches neither item leaves the previous selection unchanged, because
		// these combo boxes are not editable.
		this.fieldResume.setSelectedItem( entity.getString("LC_RESUME") );
		this.fieldLog.setSelectedItem( entity.getString("LC_LOG") );
	}

	public void assignToGUI(GUI_LoadStep entity)
	{
		// The casts hold because init adds only String items.
		entity.setString( "LC_RESUME", (String)this.fieldResume.getSelectedItem() );
		entity.setString( "LC_LOG", (String)this.fieldLog.getSelectedItem() );
	}

	
	private void init() 
	{

		//
		// Group options
		//
		this.setBorder(BorderFactory
				.createTitledBorder(CONF_NLS_CONST.PROPERTY_LS_LABEL_OPTION));

		this.labelResume = new JLabel(CONF_NLS_CONST.PROPERTY_LS_LABEL_RESUME);
		this.fieldResume = new JComboBox();
		// Adding the first item to an empty combo box selects it, so RESUME NO REPLACE is shown
		// until an entity is assigned.
		this.fieldResume.addItem("RESUME NO REPLACE");
		this.fieldResume.addItem("RESUME YES");
		this.fieldResume.addActionListener(this);
		this.fieldResume.getAccessibleContext().setAccessibleName(
				CONF_NLS_CONST.PROPERTY_LS_LABEL_RESUME);
		this.labelResume.setLabelFor(this.fieldResume);

		this.labelLog = new JLabel(CONF_NLS_CONST.PROPERTY_LS_LABEL_LOG);
		this.fieldLog = new JComboBox();
		// As with the resume box, the first item added, LOG NO NOCOPYPEND, starts out selected.
		this.fieldLog.addItem("LOG NO NOCOPYPEND");
		this.fieldLog.addItem("LOG YES");
		// Minimum and preferred size are set to the same computed size, so the layout does not
		// shrink the box below it.
		Dimension dim = VWTool.getFormattedComboBoxSize(this.fieldLog);
		this.fieldLog.setMinimumSize(dim);
		this.fieldLog.setPreferredSize(dim);
		this.fieldLog.getAccessibleContext().setAccessibleName(
				CONF_NLS_CONST.PROPERTY_LS_LABEL_LOG);
		this.labelLog.setLabelFor(this.fieldLog);

		//
		// Set the layout manager
		//
		this.setLayout(new GridBagLayout());

		GridBagConstraints constraint = null;

		// Row 0

		constraint = new GridBagConstraints();
		// Labels go in column 0 and combo boxes in column 1; the log row uses gridy 2, and because
		// row 1 is empty the two rows sit directly under each other.
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		constraint.insets = new Insets(0, 10, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0;
		constraint.weighty = 0;
		this.add(this.labelResume, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 0;
		constraint.insets = new Insets(0, 10, 0, 10);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 0;
		constraint.weighty = 0;
		this.add(this.fieldResume, constraint);

		// Row 2

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		constraint.insets = new Insets(3, 10, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0;
		constraint.weighty = 0;
		this.add(this.labelLog, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 0;
		// Bottom and right insets of 10 keep the last combo box away from the titled border.
		constraint.insets = new Insets(3, 10, 10, 10);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 0;
		constraint.weighty = 0;
		this.add(this.fieldLog, constraint);

	}

	/**
	 * Swing does not pass enabled state on to children, so both combo boxes are switched here as
	 * well.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		this.fieldResume.setEnabled(enabled);
		this.fieldLog.setEnabled(enabled);
	}

}
