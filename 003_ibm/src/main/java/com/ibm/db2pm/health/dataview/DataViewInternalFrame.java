package com.ibm.db2pm.health.dataview;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

public class DataViewInternalFrame extends JInternalFrame
{

   /**
    * The copyright string.
    */
   static final private String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                           "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
                                           "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$




   /**
    * Selects the internal frame when the mouse is pressed anywhere in its content, then removes
    * itself from the content tree.
    */
   private class MouseHandler extends MouseAdapter
   {

      public void mousePressed(MouseEvent e)
      {
         if (!DataViewInternalFrame.this.isSelected())
         {
            try
            {
               // If setSelected throws, the exception is swallowed before the removal below runs.
               // The listeners then stay installed, and the next press tries again.
               DataViewInternalFrame.this.setSelected(true);
               registerEventHandlers(false, getDataView());
            }
            catch (Throwable t)
            {
            }
         }
      }
   }

   /*
    * The data view object.
    */
   private DataView dataView = null;
   
   /**
    * The mouse handler object. 
    */
   private MouseHandler handler = null;
   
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
   public DataViewInternalFrame(DataViewConfiguration conf)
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
   public DataViewInternalFrame(DataViewConfiguration conf, String[] membList)
   {
      super();
      this.members = membList;
      // Must be set before initialize, which passes the members to the DataView it creates.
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


   private MouseHandler getHandler()
   {
      // One shared instance is kept so that removeMouseListener finds the same listener object
      // that was added.
      if (this.handler == null)
         this.handler = new MouseHandler();
      return this.handler;
   }


   /**
    * This method initializes this
    */
   private void initialize(DataViewConfiguration conf)
   {
      this.dataView = new DataView(conf, members);
      this.setSize(250, 300);
      this.setVisible(true);
      this.setResizable(true);
      this.setContentPane(this.dataView);
      // now add the event handler 
      registerEventHandlers(true, this.dataView);
      // The cluster value is captured only for these selected configuration and collection values.
      // Otherwise it stays null and titles get no suffix.
      if (conf.getSelected() == 91
       && conf.getCollection().getSelected() == 80)
      {
         this.clusterValue = conf.getCollection().getSingleRepetition().getClusterValue();
         if (this.mainTitle != null)
         {
            this.setTitle(this.mainTitle);
         }
      }
   }


   /**
    * recursively registers the event handler 
    * @param add specifies if mouse event handler registration has to ba added or removed
    * @param comp the first component to fetch mouse event listeners
    */
   protected void registerEventHandlers(boolean add, Component comp)
   {
      // A scroll pane gets no listener itself; its viewport gets one. Every container's children
      // are then visited as well, so the handler reaches all nested components down to the leaves.
      if (comp instanceof JScrollPane)
      {
         registerEventHandlers(add, ((JScrollPane)comp).getViewport());
      }
      else 
      if (add)
      {
         comp.addMouseListener(getHandler());
      }
      else
      {
         comp.removeMouseListener(getHandler());
      }
      
      if (comp instanceof Container)
      {
         Component[] content = ((Container)comp).getComponents();
         for (int recurse=0; recurse<content.length; recurse++)
         {
            registerEventHandlers(add, content[recurse]);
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
    * The title field is assigned directly, without a property change event.
    */
   public void setTitle(String newTitle)
   {
      String result = null;
      
      this.mainTitle = newTitle != null ? newTitle : "";  //$NON-NLS-1$
      result = this.mainTitle;
      // The suffix is added only to a non-blank title that does not already end in ")", so a
      // composed title passed back in keeps a single suffix.
      if (this.clusterValue != null && !result.endsWith(")") && result.trim().length() > 0) //$NON-NLS-1$
         result += " (" + this.clusterValue + ")"; //$NON-NLS-1$ //$NON-NLS-2$

      this.title = result;
   }
}
