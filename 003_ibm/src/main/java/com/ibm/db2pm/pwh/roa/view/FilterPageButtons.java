/*
 * Row of three buttons, Apply, Reset and Analyze, laid out left to right in a GridBagLayout. Each
 * button carries the action command that FilterPage.actionPerformed dispatches on. Every
 * constructor passes its arguments to JPanel and then calls init, which replaces any given layout
 * with a GridBagLayout.
 */
package com.ibm.db2pm.pwh.roa.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;

public class FilterPageButtons extends JPanel {

    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

    public JButton buttonApply = null;
    public JButton buttonReset = null;
    /**
     * The buttons are public; FilterPage enables, hides and adds listeners to them directly.
     */
    public JButton buttonAnalyze = null;

    //-------------------------------------------------------------------------
    public FilterPageButtons() {
        super();
        this.init();
    }

    //-------------------------------------------------------------------------
    public FilterPageButtons(LayoutManager layout) {
        // The layout passed here is replaced when init runs.
        super(layout);
        this.init();
    }

    //-------------------------------------------------------------------------
    public FilterPageButtons(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        this.init();
    }

    //-------------------------------------------------------------------------
    public FilterPageButtons(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        this.init();
    }

    //-------------------------------------------------------------------------
    private void init() {
        this.setLayout(new GridBagLayout()) ;
        GridBagConstraints constraint = null ;
        this.buttonApply = new JButton(ROA_NLS_CONST.ROA_APPLY);
        // These command strings must match the ones FilterPage.actionPerformed compares against.
        this.buttonApply.setActionCommand("@filter.apply");

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHEAST;
        constraint.fill = GridBagConstraints.NONE;
        // The 5-pixel left inset spaces each button from its neighbour, and fill NONE keeps each
        // button at its natural size.
        constraint.insets = new Insets(0,5,0,0);
        this.add(this.buttonApply,constraint);

        this.buttonReset = new JButton(ROA_NLS_CONST.ROA_RESET);
        this.buttonReset.setActionCommand("@filter.reset");
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHEAST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.insets = new Insets(0,5,0,0);
        this.add(this.buttonReset,constraint);

        this.buttonAnalyze = new JButton(ROA_NLS_CONST.ROA_ANALYZE);
        this.buttonAnalyze.setActionCommand("@filter.analyze");
        constraint = new GridBagConstraints();
        constraint.gridx = 2;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHEAST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.insets = new Insets(0,5,0,0);
        this.add(this.buttonAnalyze,constraint);
    }
}
