package com.ibm.db2pm.health.dialogs;

import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.list.SelectableColorListRenderer;

import java.awt.Component;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;

/**********************************************************************************************
 * A dialog enabeling the user to select a data sharing group member.
 */
public class DialogDSGSelect extends DialogBase
{
   /**********************************************************************************************
    * An inner class. Shall enable the output of DSG and Partitions with the colors of the
    * associated members.
    */
   private class MemberChooserComboBoxRenderer extends SelectableColorListRenderer
   {
      public MemberChooserComboBoxRenderer()
      {
      }

      /**
       * Shows the display name of the model object behind the value.
       */
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int nIndex, boolean bIsSelected, boolean bCellHasFocus)
      {
         // The base renderer supplies the colours, and only the text is replaced below.
         JLabel comp = (JLabel) super.getListCellRendererComponent(list, value, nIndex, bIsSelected, bCellHasFocus);

         if (value == null)
         {
            comp.setText("");
            return comp;
         }

         PartitionManager manager = PartitionManager.getInstance();
         // The value's string form is resolved to a model object through the PartitionManager
         // singleton.
         AbstractModelObject amo = manager.getModelObject(value.toString());

         // The GLOBAL partition is compared by identity and takes precedence over the generic
         // Partition case.
         if (amo == Partition.GLOBAL)
            comp.setText("GLOBAL");
         else
         {
            if (amo instanceof Partition)
               comp.setText(new StringBuilder("PART ").append(((Partition) amo).getId()).toString());
            else if (amo instanceof PartitionSet)
               comp.setText(((PartitionSet) amo).getName());
            else if (amo instanceof DummyModelObject)
               comp.setText(((DummyModelObject) amo).getName());
            else
               comp.setText(value.toString());
         }

         return comp;
      }
   }



   private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

   private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n"
         + "5724-F89\n"
         + "5724-F90\n"
         + "5655-J49\n"
         + "5655-J50\n"
         + "5697-H82\n\n"
         + "(C) Copyright IBM Corp. 1985, 2009.\n";


   private JLabel prompt = null;
   private JComboBox input = null;


   /**
    * Class constructor
    */
   public DialogDSGSelect()
   {
      this(null, null);
   }

   /**
    * Class constructor
    * @param title java.lang.String
    */
   public DialogDSGSelect(String title)
   {
      this(null, title);
   }

   /**
    * Class constructor
    * @param owner javax.swing.JFrame
    */
   public DialogDSGSelect(JFrame owner)
   {
      this(owner, null);
   }

   /**
    * inititlize The component
    * @param owner javax.swing.JFrame
    * @param title java.lang.String
    */
   public DialogDSGSelect(JFrame owner, String title)
   {
      super(owner, title);
      initialize();
   }

   /**
    * Return the input JComboBox - showing the items
    * @return javax.swing.JComboBox
    */
   private JComboBox getInput()
   {
      if (input == null)
      {
         SelectableColorListRenderer renderer = new MemberChooserComboBoxRenderer();
         // The combo box is created before setColorsAsList receives it, and the renderer is
         // installed afterwards.
         input = new JComboBox();
         renderer.setColorsAsList(input);
         input.setRenderer(renderer);
      }
      return input;
   }

   /**
    * Return the Prompt JLabel
    * @return javax.swing.JLabel
    */
   private JLabel getPrompt()
   {
      if (prompt == null)
      {
         prompt = new JLabel(resNLSB1.getString("SYSHLTH_SELECT_MEMBER"));
      }
      return prompt;
   }

   /* (non-Javadoc)
    * @see com.ibm.db2pm.health.dialogs.DialogBase#handleOk()
    */
   @Override
   protected boolean handleOk()
   {
      // The result is the selected item. It is null when the combo box has no items.
      setResult(getInput().getSelectedItem());
      return true;
   }

   /**
    * Initialize the dialog
    */
   private void initialize()
   {
      MultiCellConstraints constraints = null;
      MultiCellLayout layout = null;
      int nX = 0;
      int nY = 0;

      layout = new MultiCellLayout();
      constraints = new MultiCellConstraints();

      // Prepare the fields...
      layout.setDefaultInsets(new Insets(0, 0, 0, 0));
      layout.setHorizontalDocking(1);
      layout.setVerticalDocking(1);

      // Create the layout manager
      getMainPane().setLayout(layout);

      constraints.setHorizontalAlignment(1).setVerticalAlignment(1);
      // The prompt sits in row 0 and the combo box in row 1, both in column 0.
      constraints.setWidth(1).setHeight(1).setX(nX).setY(nY);

      // Place the prompt.
      constraints.setInsets(new Insets(0, 0, 7, 0));
      // A 7-pixel bottom inset separates the prompt from the combo box.
      getMainPane().add(getPrompt(), constraints);

      // Place the input field.
      constraints.setInsets(new Insets(0, 0, 0, 0));
      nY++; constraints.setY(nY);
      getMainPane().add(getInput(), constraints);

      // The dialog is packed again because the base constructor packed it before these components
      // existed.
      pack();
   }

   /*********************************************************************************************
    * Selecting an item.
    * @param item the item to be selected.
    */
   public void selectItem(Object item)
   {
      // A non-editable combo box ignores an item that is not in its list, so the selection stays
      // unchanged.
      getInput().setSelectedItem(item);
   }

   /*********************************************************************************************
    * Setting the selectable items.
    * @param items The selectable items.
    */
   public void setItems(Object[] items)
   {
      // The old items are cleared first, so repeated calls replace the list rather than append to
      // it.
      getInput().removeAllItems();
      for (int nCount = 0; nCount < items.length; nCount++)
         getInput().addItem(items[nCount]);
   }
}
