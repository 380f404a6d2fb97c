package com.ibm.db2pm.health.dataview;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.text.DateFormat;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * Frame that shows one DataView as its content pane and appends the cluster filter value, when one
 * applies, to the title.
 */
public class DataViewFrame extends JFrame
{

   /**
    * The copyright string.
    */
   static final private String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                           "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
                                           "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

   /*
    * The data view object.
    */
   private DataView dataView = null;

   /**
    * The visualized members for a cluster filter
    */
   private String[] members = null;

   /**
    * The main title of the frame. The title of the window will be created with the main title and the
    * filter value.
    */
   private String mainTitle = null;

   /**
    * The cluster filter value.
    */
   private String clusterValue = null;


   /**
    * Constructor.
    * 
    * @param conf The configuration of the view.
    */
   public DataViewFrame(DataViewConfiguration conf)
   {
      super();
      initialize(conf);
   }


   /**
    * Constructor.
    * 
    * @param conf the configuration of the view.
    * @param membList the visualized members for a cluster filter
    */
   public DataViewFrame(DataViewConfiguration conf, String[] membList)
   {
      super();
      // Must be set before initialize, which passes the members to the DataView it creates.
      this.members = membList;
      initialize(conf);
   }


   public void addSnapshotData(DataSnapshot snapshot)
   {
      this.dataView.addSnapshotData(snapshot);
      this.repaint();
   }


   public DataView getDataView()
   {
      return this.dataView;
   }


   /**
    * This method initializes this
    */
   private void initialize(DataViewConfiguration conf)
   {
      this.dataView = new DataView(conf, members);
      this.setSize(250, 400);
      this.setVisible(true);
      this.setResizable(true);
      this.setContentPane(this.dataView);
      this.dataView.repaint();
      // The cluster value is captured only for these selected configuration and collection values.
      // Otherwise it stays null and titles get no suffix.
      if (conf.getSelected() == 91
       && conf.getCollection().getSelected() == 80)
      {
         this.clusterValue = conf.getCollection().getSingleRepetition().getClusterValue();
         // Reapplies a title set earlier so that it gains the cluster suffix. While no title has
         // been set, nothing changes.
         if (this.mainTitle != null)
         {
            this.setTitle(this.mainTitle);
         }
      }
   }


   public void setSnapshotData(DataSnapshot snapshot)
   {
      this.dataView.setSnapshotData(snapshot);
      this.repaint();
   }


   public void setSnapshotData(ArrayList data)
   {
      this.dataView.setSnapshotData(data);
      this.repaint();
   }


   /**
    * Sets the DateFormater that will be used to render the x-axis labels
    * 
    * @param format the formater to use in the renderer.
    */
   public void setDateFormater(DateFormat format)
   {
      this.getDataView().setDateFormater(format);
   }


   /**
    * Sets the title, appending the cluster filter value if one is set.
    */
   public void setTitle(String newTitle)
   {
      String result = null;
      
      this.mainTitle = newTitle != null ? newTitle : "";  //$NON-NLS-1$
      result = this.mainTitle;
      // The suffix is added only to a non-blank title that does not already end in ")", so passing
      // a composed title back in does not double it. "Load" with cluster "A" gives "Load (A)", and
      // "Load (A)" stays as it is. A null title becomes "" with no suffix.
      if (this.clusterValue != null && !result.endsWith(")") && result.trim().length() > 0) //$NON-NLS-1$
         result += " (" + this.clusterValue + ")"; //$NON-NLS-1$ //$NON-NLS-2$

      super.setTitle(result);
   }
}
