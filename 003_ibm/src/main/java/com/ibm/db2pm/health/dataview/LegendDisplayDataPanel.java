/*
 * Shows a LegendDisplay beside a column of value labels, one label per view element in the
 * legend's configuration. The constructor sizes the label array from that configuration, and
 * initialize then fills it through getDataPanel. setData writes a snapshot's values into the
 * labels by looking each one up under its view element's name. The labels start empty until the
 * first setData call.
 */
package com.ibm.db2pm.health.dataview;

import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel contains the values of the current data pointed in the diagram.
 */

public class LegendDisplayDataPanel extends JPanel
{

   private static final long serialVersionUID = 6552124894558797977L;

   /**
    * The copyright string.
    */
   static final private String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                           "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
                                           "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

   /**
    * The legend for displaying the icons 
    */
   private LegendDisplay legend = null;
   
   /**
    * The labels for the data of the current period.
    */
   private JLabel[] dataLabels;

   /**
    * The panel for displaying the data values.
    */
   private JPanel dataPanel = null;

   /**
    * The configuration for the display.
    */
   private DataViewConfiguration dataViewConfig = null;
   
   /**
    * Constructor.
    * 
    * @param legend The legend for displaying the icons.
    */
   public LegendDisplayDataPanel(LegendDisplay legend)
   {
      super();
      this.legend = legend;
      this.dataViewConfig = this.legend.getDataViewConfiguration();
      // The array must exist before initialize runs, since getDataPanel walks its length to create
      // the labels.
      this.dataLabels = new javax.swing.JLabel[this.dataViewConfig.getNumberOfViewElements()];
      initialize();
   }

   
   public void setData(DataSnapshot snapshot)
   {
      if (snapshot != null && snapshot.getData() != null)
      {
         // Only the entry count is compared with the label count, not the keys; three view
         // elements and a three-entry snapshot pass even if the names differ.
         if (snapshot.getData().size() == this.dataLabels.length)
         {
            for (int i=0; i<this.dataLabels.length; i++)
            {
               // Label i shows the snapshot value stored under the name of view element i, so the
               // labels follow configuration order, not snapshot order.
               Object value = snapshot.getData().get(this.dataViewConfig.getViewElementAt(i).getName());
               String data = E2ECounterUtilities.getStringFromNumber(value);
               this.dataLabels[i].setText(data);
               this.dataLabels[i].getAccessibleContext().setAccessibleName(data);
               this.dataLabels[i].getAccessibleContext().setAccessibleDescription(data);
            }
         }
         else
            throw new IllegalArgumentException("The dimension of thd data does not match the of the view elements");
      }
      else
         new IllegalArgumentException("Snapshot or snapshot data can not be null.");
   }
   
   /**
    * Lays out the legend and the data panel side by side.
    */
   private void initialize()
   {
      this.setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.FIRST_LINE_START;
      constraints.fill   = GridBagConstraints.VERTICAL;
      // The legend takes column 0 and the data panel column 1 of the same row, both anchored at
      // the top and stretched vertically.
      this.add(this.legend, constraints);
      constraints.gridx++;
     
      this.add(getDataPanel(), constraints);
      
      this.setOpaque(true);
      // Uses the legend's background so the labels, whose panel is transparent, blend with the
      // legend area.
      this.setBackground(this.legend.getDisplayBackground());
      this.setFocusable(true);
   }

   /**
    * @return Returns the dataPanel.
    */
   private JPanel getDataPanel()
   {
      // Built once on first call; initialize is the caller, so the labels exist before any
      // setData.
      if (this.dataPanel == null)
      {
         this.dataPanel = new JPanel(new java.awt.GridBagLayout());
         
         GridBagConstraints constraint = new GridBagConstraints();
         // FIRST_LINE_END right-aligns each number in its cell.
         constraint.anchor = GridBagConstraints.FIRST_LINE_END;
         constraint.gridx = 0;
         constraint.gridy = 0;
         constraint.insets = new java.awt.Insets(0,0,0,0);

         // Each label gets its own row by incrementing gridy, matching the one-row-per-element
         // layout of a legend built in data mode.
         for (int i=0; i<this.dataLabels.length; i++)
         {
            this.dataLabels[i] = new JLabel();
            this.dataLabels[i].setFocusable(true);
            AccessibilityHelper.addFocusBorderFocusAdapter(this.dataLabels[i]);
            this.dataLabels[i].setHorizontalTextPosition(JLabel.RIGHT);
            this.dataPanel.add(this.dataLabels[i], constraint);
            constraint.gridy++;
         }

         this.dataPanel.setOpaque(false);
         this.dataPanel.setBackground(this.legend.getDisplayBackground());
         this.dataPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      }
      return this.dataPanel;
   }
}
