/*
 * Stacks a filter details panel over a row of filter page buttons. The details panel takes all the
 * extra space, and the buttons keep their natural size in the bottom-right corner. The type
 * argument passed to init decides which of the Apply and Reset buttons are visible or enabled.
 */
package com.ibm.db2pm.pwh.roa.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class RightFilterPanel extends JPanel {


    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";


    /**
     * Set only when the panel passed to init is a FilterDetailsPanel; any other JPanel is still
     * laid out but not kept here.
     */
    protected FilterDetailsPanel filterDetailsPanel = null;
    /**
     * Created with the instance, so the constructor's init call configures this same button panel.
     */
    protected FilterPageButtons filterButtons = new FilterPageButtons();    
    protected FilterPage filterPage = null;


    public RightFilterPanel(JPanel filterDetailsPanel, int type){
        super();
        init(filterDetailsPanel, type);
    }


    /**
     * Row 0 gets weight 1.0 in both directions and fills BOTH, so resizing grows only the details
     * panel. Row 1 is anchored NORTHEAST.
     */
    public void init(JPanel filterDetailsPanel, int type) {

        if (filterDetailsPanel instanceof FilterDetailsPanel) {
            this.filterDetailsPanel = (FilterDetailsPanel) filterDetailsPanel;
        }

        this.setLayout(new GridBagLayout());
        GridBagConstraints constraint = null;

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 1.0;
        constraint.weighty =  1.0;       
        constraint.fill = GridBagConstraints.BOTH;
        constraint.insets = new Insets(5 , 0, 0, 0);
        this.add(filterDetailsPanel, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.anchor = GridBagConstraints.NORTHEAST;
        constraint.insets = new Insets(7, 5, 7, 5); // top, left, bottom, right   
        // 1 hides Apply and Reset; 2 shows both; 3 shows only Reset; 4 shows both but disables
        // Reset; any other type leaves the buttons as FilterPageButtons created them.
        switch (type) { 
            case 1:
                filterButtons.buttonApply.setVisible(false);
                filterButtons.buttonReset.setVisible(false);
                break;
            case 2:
                filterButtons.buttonApply.setVisible(true);
                filterButtons.buttonReset.setVisible(true);
                break;
            case 3:
                filterButtons.buttonApply.setVisible(false);
                filterButtons.buttonReset.setVisible(true);
                break;
            case 4:
                filterButtons.buttonApply.setVisible(true);
                filterButtons.buttonReset.setVisible(true);
                filterButtons.buttonReset.setEnabled(false);
                break;
            default:
                break;
        }
        this.add(filterButtons, constraint);

        this.setRequestFocusEnabled(true);

    }


}
