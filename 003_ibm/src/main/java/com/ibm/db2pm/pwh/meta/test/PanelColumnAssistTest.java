/*
 * Builds one row of controls with GridBagLayout: a value-expression label, an arrow button and a
 * wrapping text area inside a scroll pane. The controls are public fields because
 * PWHTestColumnAssistDialog adds itself as listener to buttonTable and, on a click, inserts the
 * selected column into fieldExpr at the caret. The controls exist only after the constructor has
 * run init, and setEnabled switches the button and field together.
 */
package com.ibm.db2pm.pwh.meta.test;

import com.ibm.db2pm.pwh.rot.view.ROT_NLS_CONST;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Test panel with a value expression field and a button to insert the selected column
 */
public class PanelColumnAssistTest extends JPanel {
  final static private String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  //Controls
  public JLabel labelTable = null;
  public JLabel labelColumn = null;

  public JButton buttonTable = null;
  public JButton buttonColumn = null;

  public JTextArea fieldExpr = null;
  public JScrollPane scrollPaneExpr = null;


  /**
   * konstruktor der Klasse PanelColumnAssistTest
   *
   */
  public PanelColumnAssistTest() {
    super();
    // The public controls are null until init assigns them, so it has to run before any caller
    // touches them; the dialog adds its listener to buttonTable right after construction.
    init();
  }


  /**
   * Method init
   */
  private void init() {
    GridBagConstraints cons = null;
    GridBagLayout panelLayout = new GridBagLayout();
    this.setLayout(panelLayout);

    //table
    labelTable = new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_VALUE_EXPR);
    cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.gridy = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.ipady = 6;                           //extra padding to create a gap in the layout
    cons.insets = new Insets(3, 10, 0, 0);
    this.add(labelTable, cons);

    //arrow
    buttonTable = new JButton(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
    cons = new GridBagConstraints();
    cons.gridx = 1;
    cons.gridy = 0;
    cons.anchor = GridBagConstraints.NORTHWEST;
    cons.insets = new Insets(3, 10, 0, 0);
    // With no fill and zero weights the arrow keeps its preferred size, so all extra space goes to
    // the expression field.
    cons.fill = GridBagConstraints.NONE;
    cons.weightx = 0.0;
    cons.weighty = 0.0;
    this.add(buttonTable, cons);

    //field
    fieldExpr = new JTextArea(5, 40);
    fieldExpr.setWrapStyleWord(true);
    fieldExpr.setLineWrap(true);

    //scrollpane
    scrollPaneExpr = new JScrollPane(fieldExpr);
    cons = new GridBagConstraints();
    cons.gridx = 2;
    cons.gridy = 0;
    cons.gridwidth = 1;
    // Spanning three rows lets the field grow taller than the label and button in row 0, and
    // weights of 1.0 in both directions give it all extra space when the dialog is resized.
    cons.gridheight = 3;
    cons.fill = GridBagConstraints.BOTH;
    cons.anchor = GridBagConstraints.NORTHEAST;
    cons.weightx = 1.0;
    cons.weighty = 1.0;
    cons.insets = new Insets(3, 10, 0, 10);
    this.add(scrollPaneExpr, cons);

  }


  /**
   * Method setEnabled
   *
   * @param enable
   */
  @Override
  public void setEnabled(boolean enable) {
    // In Swing, disabling a panel does not disable its children, so the button and text field are
    // switched explicitly; the label stays as it is.
    super.setEnabled(enable);
    buttonTable.setEnabled(enable);
    fieldExpr.setEnabled(enable);
  }
}
