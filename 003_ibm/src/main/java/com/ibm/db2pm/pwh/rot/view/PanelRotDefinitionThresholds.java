/*
 * Builds a titled panel for editing one threshold definition: a comparison operator picked from
 * four fixed entries, a warning and a problem constant, and a recommendation text for each. The
 * constructor builds every control in init, and the public fields stay null until then.
 * assignFromGUI copies the RR_OPERATOR, RR_WARNING_CONST, RR_WARNING_RECOMM, RR_PROBLEM_CONST and
 * RR_PROBLEM_RECOMM strings of a GUI_RotRot into the controls. assignToGUI writes the same keys
 * back, so a caller loads, lets the user edit, then stores. setEnabled switches all edit controls
 * together.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PanelRotDefinitionThresholds extends JPanel implements ActionListener
{
   public JLabel labelOperator = null; 
   public JComboBox fieldOperator = null;
   /**
    * The four operator entries are kept as fields because assignFromGUI and assignToGUI match the
    * combo selection against these exact instances by reference, not by their text.
    */
   public GUIComboBoxItem itemGreater = null;
   public GUIComboBoxItem itemGreaterOrEqual = null;
   public GUIComboBoxItem itemLess = null;
   public GUIComboBoxItem itemLessOrEqual = null;

   public JLabel labelWarningConst = null; 
   public JTextField fieldWarningConst = null;
   public JLabel labelWarningRecomm = null; 
   public JTextField fieldWarningRecomm = null;
   public JLabel labelProblemConst = null; 
   public JTextField fieldProblemConst = null;
   public JLabel labelProblemRecomm = null; 
   public JTextField fieldProblemRecomm = null;

   /**
    * Documents installed into the two constant fields by activateFormatChecker, replacing the
    * default documents those text fields were created with.
    */
   private FormatCheckerDocument formatCheckerWarningConst = null;
   private FormatCheckerDocument formatCheckerProblemConst = null;

   public PanelRotDefinitionThresholds()
   {
      init();
   }

   
   public void actionPerformed(ActionEvent e)
   {
   }

   
   /**
    * Replaces the documents of the two constant fields with FormatCheckerDocument instances built
    * from the same definition, which names a length of 18 and a character set of digits, '+', '-',
    * '.' and 'e'. It dereferences both fields, so it only works after init has created them; any
    * text set before the swap stays in the old document and is no longer shown.
    */
   private void activateFormatChecker()
   {
      this.formatCheckerWarningConst = new FormatCheckerDocument(fieldWarningConst,
                                                                 "<FORMAT>" + 
                                                                 "<CHARACTER length=\"18\" set=\"+-.e0123456789\" />" +
                                                                 "</FORMAT>");
      this.fieldWarningConst.setDocument(this.formatCheckerWarningConst);

      this.formatCheckerProblemConst = new FormatCheckerDocument(fieldProblemConst,
                                                                "<FORMAT>" + 
                                                                "<CHARACTER length=\"18\" set=\"+-.e0123456789\" />" +
                                                                "</FORMAT>");
      this.fieldProblemConst.setDocument(this.formatCheckerProblemConst);
   }
   
   
   public void assignFromGUI(GUI_RotRot p_GUIEntity)
   {
      String operator = p_GUIEntity.getString("RR_OPERATOR");
      // Maps the stored operator string to the matching combo entry; any other string leaves the
      // current selection unchanged, so the combo keeps its earlier choice, which on a fresh panel
      // is the first entry added, '>'.
      if (operator.equals(">"))
         this.fieldOperator.setSelectedItem(this.itemGreater);
      else if (operator.equals(">="))
         this.fieldOperator.setSelectedItem(this.itemGreaterOrEqual);
      else if (operator.equals("<"))
         this.fieldOperator.setSelectedItem(this.itemLess);
      else if (operator.equals("<="))
         this.fieldOperator.setSelectedItem(this.itemLessOrEqual);
      
      // The four texts are copied as they are; for the two constant fields setText goes through
      // the installed FormatCheckerDocument.
      this.fieldWarningConst.setText(p_GUIEntity.getString("RR_WARNING_CONST"));
      this.fieldWarningRecomm.setText(p_GUIEntity.getString("RR_WARNING_RECOMM"));
      this.fieldProblemConst.setText(p_GUIEntity.getString("RR_PROBLEM_CONST"));
      this.fieldProblemRecomm.setText(p_GUIEntity.getString("RR_PROBLEM_RECOMM"));
   }

   
   public void assignToGUI(GUI_RotRot p_GUIEntity)
   {   
      // Compares the selection by reference with the four stored items; if none matches, for
      // example when nothing is selected, RR_OPERATOR is not written at all.
      if (this.fieldOperator.getSelectedItem() == this.itemGreater)
         p_GUIEntity.setString("RR_OPERATOR",">");
      else if (this.fieldOperator.getSelectedItem() == this.itemGreaterOrEqual)
         p_GUIEntity.setString("RR_OPERATOR",">=");
      else if (this.fieldOperator.getSelectedItem() == this.itemLess)
         p_GUIEntity.setString("RR_OPERATOR","<");
      else if (this.fieldOperator.getSelectedItem() == this.itemLessOrEqual)
         p_GUIEntity.setString("RR_OPERATOR","<=");
      
      // Field text is written unconverted, so an empty field yields an empty string for that key.
      p_GUIEntity.setString("RR_WARNING_CONST", this.fieldWarningConst.getText());
      p_GUIEntity.setString("RR_PROBLEM_CONST", this.fieldProblemConst.getText());
      p_GUIEntity.setString("RR_WARNING_RECOMM",this.fieldWarningRecomm.getText());
      p_GUIEntity.setString("RR_PROBLEM_RECOMM",this.fieldProblemRecomm.getText());
   }
   
   
   private void init()
   {
      GridBagConstraints constraint = null; 
      
      // Controls sit on a GridBagLayout grid: the operator label and combo take columns 0 and 1 of
      // row 0, and the four label/field pairs take columns 2 and 3 of rows 0 to 3.
      this.setLayout(new GridBagLayout());
      
      // operator label
      this.labelOperator = new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_OPERATOR);
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 0;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady=6;
      constraint.insets = new Insets(3,10,0,0);
      this.add(this.labelOperator,constraint);

      // operator combo box
      this.fieldOperator = new JComboBox();
      // Not editable, so only the four entries added below can be chosen.
      this.fieldOperator.setEditable(false);
      this.itemGreater = new GUIComboBoxItem();
      this.itemGreater.object = ">";
      this.itemGreater.name = ">";
      this.fieldOperator.addItem(this.itemGreater);
      this.itemGreaterOrEqual = new GUIComboBoxItem();
      this.itemGreaterOrEqual.object = ">=";
      this.itemGreaterOrEqual.name = ">=";
      this.fieldOperator.addItem(this.itemGreaterOrEqual);
      this.itemLess = new GUIComboBoxItem();
      this.itemLess.object = "<";
      this.itemLess.name = "<";
      this.fieldOperator.addItem(this.itemLess);
      this.itemLessOrEqual = new GUIComboBoxItem();
      this.itemLessOrEqual.object = "<=";
      this.itemLessOrEqual.name = "<=";
      this.fieldOperator.addItem(this.itemLessOrEqual);
      // Minimum and preferred size both come from VWTool, so the combo keeps that width when the
      // panel shrinks; with fill NONE and weightx 0 it does not grow either.
      Dimension dim = VWTool.getFormattedComboBoxSize(this.fieldOperator);
      this.fieldOperator.setMinimumSize(dim);
      this.fieldOperator.setPreferredSize(dim);
      constraint = new GridBagConstraints();
      constraint.gridx = 1; 
      constraint.gridy = 0;
      constraint.gridwidth=1;
      constraint.fill = GridBagConstraints.NONE;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 0.0d;
      constraint.weighty = 0.0d;
      constraint.insets = new Insets(3,10,0,0);
      this.add(this.fieldOperator,constraint);
      
      // warning const label
      this.labelWarningConst = new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_WARNING_CONST);
      constraint = new GridBagConstraints();
      constraint.gridx = 2; 
      constraint.gridy = 0;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady=6;
      constraint.insets = new Insets(3,10,0,0);
      this.add(this.labelWarningConst,constraint);
      
      // warning const text field
      this.fieldWarningConst = new JTextField();
      this.fieldWarningConst.setHorizontalAlignment(JTextField.LEFT);
      // Eighteen characters, the same length the format definition in activateFormatChecker names,
      // so the preferred width fits a full-length value.
      String patternWarningConst = "012345678901234567";
      Dimension preferredSize = VWTool.getFormattedTextFieldSize(this.fieldWarningConst,
                                                                 patternWarningConst);
      this.fieldWarningConst.setPreferredSize(preferredSize);

      constraint = new GridBagConstraints();
      constraint.gridx = 3; 
      constraint.gridy = 0;
      constraint.gridwidth=1;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      // weightx 1 in column 3 gives the extra horizontal space to the value fields, and fill
      // HORIZONTAL stretches them into it.
      constraint.weightx = 1.0d;
      constraint.insets = new Insets(3,10,0,10);
      this.add(this.fieldWarningConst,constraint);
      
      // warning recomm label
      this.labelWarningRecomm = new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_WARNING_RECOMM);
      constraint = new GridBagConstraints();
      constraint.gridx = 2; 
      constraint.gridy = 1;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady=6;
      constraint.insets = new Insets(3,10,0,0);
      this.add(this.labelWarningRecomm,constraint);

      // warning recomm text field
      this.fieldWarningRecomm = new JTextField();
      String patternWarningRecomm = "";
      // Builds a 40-character pattern of 'W' for VWTool to size the recommendation field; with
      // fill HORIZONTAL the field can still grow wider than that.
      for (int i=0; i<40L; i++)
      {
         patternWarningRecomm += "W";
      }
      preferredSize = VWTool.getFormattedTextFieldSize(this.fieldWarningRecomm,
                                                       patternWarningRecomm);
      this.fieldWarningRecomm.setPreferredSize(preferredSize);

      constraint = new GridBagConstraints();
      constraint.gridx = 3; 
      constraint.gridy = 1;
      constraint.gridwidth=1;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.NORTHEAST;
      constraint.weightx = 1.0d;
      constraint.insets = new Insets(3,10,0,10);
      this.add(this.fieldWarningRecomm,constraint);
      
      // problem const label
      this.labelProblemConst = new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_PROBLEM_CONST);
      constraint = new GridBagConstraints();
      constraint.gridx = 2; 
      constraint.gridy = 2;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady=6;
      constraint.insets = new Insets(3,10,0,0);
      this.add(this.labelProblemConst,constraint);

      // problem const text field
      this.fieldProblemConst = new JTextField();
      this.fieldProblemConst.setHorizontalAlignment(JTextField.LEFT);
      String patternProblemConst = "012345678901234567";
      preferredSize = VWTool.getFormattedTextFieldSize(this.fieldProblemConst,
                                                       patternProblemConst);
      this.fieldProblemConst.setPreferredSize(preferredSize);
      constraint = new GridBagConstraints();
      constraint.gridx = 3; 
      constraint.gridy = 2;
      constraint.gridwidth=1;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 1.0d;
      constraint.insets = new Insets(3,10,0,10);
      this.add(this.fieldProblemConst,constraint);
      
      // problem recomm label
      this.labelProblemRecomm = new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_PROBLEM_RECOMM);
      constraint = new GridBagConstraints();
      constraint.gridx = 2; 
      constraint.gridy = 3;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady=6;
      constraint.insets = new Insets(3,10,0,0);
      this.add(this.labelProblemRecomm,constraint);
      
      // problem recomm text field
      this.fieldProblemRecomm = new JTextField();
      String patternProblemRecomm = "";
      // Same 40-character 'W' sizing pattern as the warning recommendation field.
      for (int i=0; i<40L; i++)
      {
         patternProblemRecomm += "W";
      }
      preferredSize = VWTool.getFormattedTextFieldSize(this.fieldProblemRecomm,
                                                       patternProblemRecomm);
      this.fieldProblemRecomm.setPreferredSize(preferredSize);
      constraint = new GridBagConstraints();
      constraint.gridx = 3; 
      constraint.gridy = 3;
      constraint.gridwidth=1;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.NORTHEAST;
      constraint.weightx = 1.0d;
      // Only this last row has a bottom inset of 10, which keeps space between the lowest field
      // and the titled border.
      constraint.insets = new Insets(3,10,10,10);
      this.add(this.fieldProblemRecomm,constraint);

      // set border title
      this.setBorder(BorderFactory.createTitledBorder(ROT_NLS_CONST.ROT_DEFINITION_BORDER_THRESHOLDS_TITLE));
      
      // Runs last because it needs fieldWarningConst and fieldProblemConst to exist; called
      // earlier it would throw a NullPointerException.
      this.activateFormatChecker();
   }


   @Override
   public void setEnabled(boolean enabled)
   {
      // JPanel.setEnabled does not pass the state on to child components, so each edit control is
      // switched explicitly; the labels are left as they are.
      super.setEnabled(enabled);
      this.fieldOperator.setEnabled(enabled);
      this.fieldWarningConst.setEnabled(enabled);
      this.fieldWarningRecomm.setEnabled(enabled);
      this.fieldProblemConst.setEnabled(enabled);
      this.fieldProblemRecomm.setEnabled(enabled);
   }
}
