/*
 * Builds the property panel for a group entry: an editable name, three read-only values shown as
 * labels (author, creation, modification) and a wrapped multi-line description. assignFromGUI
 * fills the controls from the RG_* strings of a GUI_RotGroup, and assignToGUI writes all five
 * back, including the read-only ones. verifyUserInput uses the dialog passed to the constructor to
 * reject a name its isStringNull check flags before the values are stored.
 */
package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class PanelRotGroupProperty extends JPanel 
{
   /**
    * Dialog kept for verifyUserInput, which uses it both to test the name and to show the error
    * message.
    */
   private PWHDialog theDialog = null;
   
   private JLabel labelName = null; 
   private JLabel labelAuthor = null; 
   private JLabel labelCreation = null;
   private JLabel labelModification = null;
   private JLabel labelDescription = null; 

   public JTextField fieldName = null;
   public JLabel fieldAuthor = null;
   public JLabel fieldCreation = null;
   public JLabel fieldModification = null;

   public JTextArea fieldDescription = null; 
   private JScrollPane scrollPaneDescription = null;

   private FormatCheckerDocument formatCheckerName = null;

   /**
    * constructor of the PanelRotGroupProperty class
    */
   public PanelRotGroupProperty(PWHDialog p_Dialog)
   {
      init(p_Dialog);
   }

   /**
    * Installs a FormatCheckerDocument on the name field whose definition names case="yes", a
    * length of 30 and a set of letters, digits, '.', '_' and space; it needs fieldName to exist,
    * so init calls it last.
    */
   private void activateFormatChecker()
   {
      String formatDefinition =   "<FORMAT>"
                                + "<CHARACTER case=\"yes\" length=\"30\" set=\""
                                + "._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" />"
                                + "</FORMAT>";
      this.formatCheckerName = new FormatCheckerDocument(this.fieldName,formatDefinition);
      this.fieldName.setDocument(this.formatCheckerName);
   }
   
   
   public void assignFromGUI(GUI_RotGroup p_GUIEntity)
   {
      this.fieldName.setText(p_GUIEntity.getString("RG_NAME"));
      this.fieldAuthor.setText(p_GUIEntity.getString("RG_CREATOR"));
      this.fieldCreation.setText(p_GUIEntity.getString("RG_CREATIONTS"));
      this.fieldModification.setText(p_GUIEntity.getString("RG_MODIFICATIONTS"));
      this.fieldDescription.setText(p_GUIEntity.getString("RG_DESCRIPTION"));
   }

   
   /**
    * The read-only label texts are written back too, so they round-trip the values assignFromGUI
    * placed in them.
    */
   public void assignToGUI(GUI_RotGroup p_GUIEntity)
   {   
      p_GUIEntity.setString("RG_NAME",this.fieldName.getText());
      p_GUIEntity.setString("RG_CREATOR",this.fieldAuthor.getText());
      p_GUIEntity.setString("RG_CREATIONTS",this.fieldCreation.getText());
      p_GUIEntity.setString("RG_MODIFICATIONTS",this.fieldModification.getText());
      p_GUIEntity.setString("RG_DESCRIPTION",this.fieldDescription.getText());
   }
   
   
   private void init(PWHDialog p_Dialog)
   {
      this.theDialog = p_Dialog;
      
      // name label
      this.labelName = new JLabel(ROT_NLS_CONST.PROPERTY_RG_LABEL_NAME);
      
      this.fieldName = new JTextField();
      this.fieldName.setHorizontalAlignment(JTextField.LEFT);
      String patternName = "";
      // A 30-character pattern of 'W', matching the length in the name format definition, sets the
      // field's preferred width.
      for (int i=0; i<30L; i++)
      {
         patternName += "W";
      }
      this.fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(this.fieldName, patternName));

      // author label
      this.labelAuthor = new JLabel(ROT_NLS_CONST.PROPERTY_RG_LABEL_AUTHOR);
      this.fieldAuthor = new JLabel();

      // creation label
      this.labelCreation = new JLabel(ROT_NLS_CONST.PROPERTY_RG_LABEL_CREATION);
      this.fieldCreation = new JLabel();

      // modification label
      this.labelModification = new JLabel(ROT_NLS_CONST.PROPERTY_RG_LABEL_MODIFICATION);
      this.fieldModification = new JLabel();

      // description label
      this.labelDescription = new JLabel(ROT_NLS_CONST.PROPERTY_RG_LABEL_DESCRIPTION);
      
      // description text area
      this.fieldDescription = new JTextArea();
      this.fieldDescription.setRows(5);
      // The area sits in a scroll pane so longer text scrolls, while setRows(5) sets its preferred
      // height and word wrapping keeps lines within the visible width.
      this.scrollPaneDescription = new JScrollPane(this.fieldDescription);
      this.fieldDescription.setWrapStyleWord(true);
      this.fieldDescription.setLineWrap(true);
      // The SizeLimitedStringDocument built with 80 replaces the area's default document, so it
      // has to be installed before assignFromGUI loads any text into it.
      this.fieldDescription.setDocument(new SizeLimitedStringDocument(80L));

      GridBagConstraints constraint = null; 
      
      // layout
      this.setLayout(new GridBagLayout());

      // --- name ----------------------------------------
      
      // name
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 0;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady=6;
      constraint.insets = new Insets(0,0,0,0);
      this.add(this.labelName,constraint);

      // name
      constraint = new GridBagConstraints();
      constraint.gridx = 1;
      constraint.gridy = 0;
      constraint.gridwidth=1;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 0.0d;
      constraint.weighty = 0.0d;
      constraint.insets = new Insets(0,10,0,0);
      this.add(this.fieldName,constraint);

      // --- author --------------------------------------
      
      this.setupReadOnlyLine(1, this.labelAuthor, this.fieldAuthor);
      
      // --- creation ------------------------------------
      
      this.setupReadOnlyLine(2, this.labelCreation, this.fieldCreation);

      // --- modification --------------------------------

      this.setupReadOnlyLine(3, this.labelModification, this.fieldModification);

      // --- description ---------------------------------
      
      // description
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 4;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady=6;
      constraint.insets = new Insets(3,0,0,0);
      this.add(this.labelDescription,constraint);

      // scrollpane
      constraint = new GridBagConstraints();
      constraint.gridx = 0;
      constraint.gridy = 5;
      // The scroll pane spans both columns below its label and, with weighty 1 and fill BOTH, is
      // the only component that takes extra vertical space.
      constraint.gridwidth=2;
      constraint.fill = GridBagConstraints.BOTH;
      constraint.anchor = GridBagConstraints.NORTHEAST;
      constraint.weightx = 1.0d;
      constraint.weighty = 1.0d;
      constraint.insets = new Insets(3,0,0,0);
      this.add(this.scrollPaneDescription,constraint);
      
      this.activateFormatChecker();
   }
   
   
   /**
    * Places one caption/value pair on the given grid row: caption in column 0, value in column 1,
    * where weightx 1 lets the value stretch.
    */
   private void setupReadOnlyLine(int line, JLabel label, JLabel field)
   {
      GridBagConstraints constraint = null;

      // first dummy one to get minimum dimension
      JLabel labelDummy = new JLabel("Dummy");
      Dimension dim = new Dimension(labelDummy.getPreferredSize());
      
      // Label
      constraint = new GridBagConstraints();
      constraint.gridx = 0; 
      constraint.gridy = line;
      constraint.fill = GridBagConstraints.NONE;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.ipady=3;
      constraint.insets = new Insets(6,0,0,0);
      this.add(label,constraint);
      
      // now set up constant properties
      field.setOpaque(true);    // Important, otherwise background color problems  
      field.setEnabled(true);
      // The window background from UIManager makes the value label look like an input area;
      // setOpaque above is what lets a JLabel paint its background at all.
      field.setBackground(UIManager.getColor("window"));
      // Preferred size is copied from the caption label, so the value's preferred size does not
      // depend on its own, possibly empty, text.
      field.setPreferredSize(label.getPreferredSize());
      field.setMinimumSize(dim);
      
      // Field
      constraint = new GridBagConstraints();
      constraint.gridx = 1; 
      constraint.gridy = line;
      constraint.gridwidth=1;
      constraint.ipady=3;
      constraint.fill = GridBagConstraints.HORIZONTAL;
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.weightx = 1.0d;
      constraint.weighty = 0.0d;
      constraint.insets = new Insets(6,10,0,0);
      this.add(field,constraint);
   }

   
   public boolean verifyUserInput()
   {
      // On rejection the dialog shows message 3001 and focus moves to the name field for
      // correction; true means the input may be stored.
      if (this.theDialog.isStringNull(this.fieldName.getText()) )
      {
         this.theDialog.showErrorMessageBox(3001);
         this.fieldName.requestFocus();
         return false;
      }         
      return true;
   }

}
