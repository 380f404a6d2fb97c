/*
 * Lets the user pick the type of a new step and then opens the property dialog for that type. The
 * constructor builds a prompt label and a combo box inside the base dialog's user-defined panel.
 * showDialog must then be called with the candidate step entities: it wraps each one in a combo
 * item named by its NLS name, sorts the items and shows the dialog. When create runs, the class of
 * the selected entity decides which property dialog opens, modally, with that same entity, and
 * create returns true in every case.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStepAccountingSave;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStepStatistics;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIComboboxItemComparator;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoCrdStepPropertyDialog;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoLoadStepPropertyDialog;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoReportStepPropertyDialog;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PWHCreateStepDialog extends CONFDialog
{
	private static final String	COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n" +
												"5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
   
	private		JLabel		labelPrompt;
	private		JComboBox	fieldType;

	public PWHCreateStepDialog(PMFrame owner)
   {
	   super(owner);
       initialize(owner);
   }

   protected void buttonHelpPressed()
   {
       // Help opens the fixed step-type selection topic, whatever type is currently selected.
       HelpFrame.getInstance().displayHelpFromModal(this, CONF_HELP_CONST.PWH_CONF_STEP_SELECT_TYPE);
   }

   /**
    * Tests the selected entity against each step class in turn, and the first match wins, so if
    * one of these classes extends another, the branch order decides which dialog opens. An entity
    * that matches no branch opens nothing. Each property dialog is shown modal, so this method
    * returns only after it closes, and its outcome does not change the true returned here.
    */
   protected boolean create()
   {
      // A selected item is needed here; with an empty type list the combo box has none and
      // getSelectedItem returns null.
      GUIComboBoxItem item = (GUIComboBoxItem)fieldType.getSelectedItem();
      if (item.object instanceof GUI_ConvertStep)
      {
      	 GUI_ConvertStep guiConvertStep = (GUI_ConvertStep)item.object;
         PWHConvertStepPropertyDialog dlg = new PWHConvertStepPropertyDialog(theOwner);
		 dlg.showDialog (true, guiConvertStep);
      }
      else if (item.object instanceof GUI_LoadStepStatistics)
      {
      	 GUI_LoadStepStatistics guiLoadStep = (GUI_LoadStepStatistics)item.object;
         PWHLoadStatisticsStepPropertyDialog dlg = new PWHLoadStatisticsStepPropertyDialog(theOwner);
		 dlg.showDialog (true, guiLoadStep);
      }
      else if (item.object instanceof GUI_LoadStepAccountingSave)
      {
      	 GUI_LoadStepAccountingSave guiLoadStep = (GUI_LoadStepAccountingSave)item.object;
         PWHLoadAccountingSaveStepPropertyDialog dlg = new PWHLoadAccountingSaveStepPropertyDialog(theOwner);
		 dlg.showDialog (true, guiLoadStep);
      }
      else if (item.object instanceof GUI_ReportStep)
      {
      	 GUI_ReportStep guiReportStep = (GUI_ReportStep)item.object;
         PWHReportStepPropertyDialog dlg = new PWHReportStepPropertyDialog(theOwner);
		 dlg.showDialog (true, guiReportStep);
      }
      else if (item.object instanceof GUI_CrdStep)
      {
      	 GUI_CrdStep guiCrdStep = (GUI_CrdStep)item.object;
         PWHCrdStepPropertyDialog dlg = new PWHCrdStepPropertyDialog(theOwner);
		 dlg.showDialog (true, guiCrdStep);
      }
      
      //This is for UWO Group:
      else if (item.object instanceof GUI_LoadStep_UWO)
      {
      	 GUI_LoadStep_UWO guiLoadStep = (GUI_LoadStep_UWO)item.object;
         PWHUwoLoadStepPropertyDialog dlg = new PWHUwoLoadStepPropertyDialog(theOwner);
		 dlg.showDialog (true, guiLoadStep);      	 
      }
      else if (item.object instanceof GUI_ReportStep_UWO)
      {
      	 GUI_ReportStep_UWO guiReportStep = (GUI_ReportStep_UWO)item.object;
         PWHUwoReportStepPropertyDialog dlg = new PWHUwoReportStepPropertyDialog(theOwner);
		 dlg.showDialog (true, guiReportStep);
      }
      else if (item.object instanceof GUI_CRDStep_UWO)
      {
      	 GUI_CRDStep_UWO guiCrdStep = (GUI_CRDStep_UWO)item.object;
         PWHUwoCrdStepPropertyDialog dlg = new PWHUwoCrdStepPropertyDialog(theOwner);
		 dlg.showDialog (true, guiCrdStep);
      }
      
      return true;
   }

   protected void initialize(PMFrame owner)
   {
       this.setName("CreateStepDialog");
       this.setTitle(CONF_NLS_CONST.CREATE_STEP_DIALOG_TITLE);
 	  
	   // create passes theOwner to every property dialog it opens.
	   theOwner = owner;
       // create mode, uncommitted transaction
       dialogMode = 1;
       transactionMode = 1;

       GridBagConstraints constraint = new GridBagConstraints();
	   JPanel panelControls = new JPanel();

	   panelControls.setLayout(new GridBagLayout());

	   labelPrompt = new JLabel(CONF_NLS_CONST.CREATE_STEP_LABEL_PROMPT);
	   
	   constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 0;
       // ipady 6 adds 6 pixels to the label's minimum height.
       constraint.ipady = 6;
       constraint.anchor = GridBagConstraints.NORTHWEST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       constraint.insets = new Insets(0, 0, 0, 0);
       panelControls.add(labelPrompt, constraint);
	   
	   fieldType = new JComboBox();
	   // The combo box takes the prompt text as its accessible name, and setLabelFor ties the
	   // label to it, so assistive tools announce the prompt together with the field.
	   fieldType.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.CREATE_STEP_LABEL_PROMPT);
	   labelPrompt.setLabelFor(fieldType);
	   
	   constraint = new GridBagConstraints();
       constraint.gridx = 1;
       constraint.gridy = 0;
       constraint.anchor = GridBagConstraints.NORTHWEST;
       constraint.fill = GridBagConstraints.HORIZONTAL;
       // weightx 1.0 in column 1 gives all extra width to the combo box, while the label column
       // with weight 0 keeps its size; the 10-pixel left inset keeps the two apart.
       constraint.weightx = 1.0;
       constraint.weighty = 0.0;
       constraint.insets = new Insets(0, 10, 0, 0);
       panelControls.add(fieldType, constraint);
	   
	   constraint = new GridBagConstraints();
	   constraint.gridx = 0;
	   constraint.gridy = 0;
	   constraint.anchor = GridBagConstraints.NORTHWEST;
	   // The controls panel fills the whole user-defined area and takes all of its extra space in
	   // both directions.
	   constraint.weightx = 1.0;
	   constraint.weighty = 1.0;
	   constraint.fill = GridBagConstraints.BOTH;
	   constraint.insets = new Insets(0, 0, 0, 0);
	   panelUserDefined.add(panelControls, constraint);   

       panelButton.buttonApply.setVisible(false);
   }
   
   public void showDialog(boolean isModal, Vector vectorAvailableTypes)
   {
      // Each element of vectorAvailableTypes must be a GUI_Step, or the cast below throws
      // ClassCastException.
      Vector vectorGuiComboboxItem = new Vector(vectorAvailableTypes.size());
      Iterator iter = vectorAvailableTypes.iterator();
      while (iter.hasNext())
      {
         GUI_Step guiStep = (GUI_Step)iter.next();
         GUIComboBoxItem item = new GUIComboBoxItem();
         item.object = guiStep;
         item.name = guiStep.getString("S_NLS_NAME");
         vectorGuiComboboxItem.add(item);
      }	  
      // The wrapped items are sorted, so the list order comes from GUIComboboxItemComparator
      // applied to the items, not from the order of the input vector.
      Collections.sort(vectorGuiComboboxItem, new GUIComboboxItemComparator());
			   
      iter = vectorGuiComboboxItem.iterator();
      while (iter.hasNext())
      {
		    // Items are added only after sorting, so the first entry, which the combo box selects
		    // when it starts out empty, is the first one in sorted order.
		    fieldType.addItem(iter.next());
      }
      super.showDialog(isModal);
   }
}
