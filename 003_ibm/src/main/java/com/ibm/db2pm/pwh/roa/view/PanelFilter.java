/*
 * Builds a fixed filter form on a grid-bag layout. It has three rows, each with a checkbox, a
 * label and a text field, for interval start, interval end and member name, and a button panel in
 * a fourth row. The widgets are public fields, so callers read and change them directly once a
 * constructor has returned. Every constructor runs init, which creates all the widgets.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.view.PanelButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PanelFilter extends JPanel
{

  public JCheckBox checkBoxIntervalStart = null;
  public JLabel    labelIntervalStart    = null;
  public JTextField  fieldIntervalStart  = null;

  public JCheckBox checkBoxIntervalEnd = null;
  public JLabel    labelIntervalEnd    = null;
  public JTextField  fieldIntervalEnd  = null;

  public JCheckBox    checkBoxMemberName = null;
  public JLabel       labelMemberName    = null;
  public JTextField     fieldMemberName  = null;

  public PanelButton panelThreeButton = null;

  public PanelFilter()
  {
    super();
    this.init();
  }

  /**
   * init replaces any layout passed here with a GridBagLayout, so the argument has no lasting
   * effect.
   */
  private PanelFilter(LayoutManager layout)
  {
    super(layout);
    this.init();
  }

  private PanelFilter(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
    this.init();
  }

  private PanelFilter(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
    this.init();
  }


  /**
   * init panel
   */
  private void init()
  {

   GridBagConstraints constraint = null;

   this.setLayout(new GridBagLayout());
   // Size, preferred size and minimum size are all set to 338 by 146 pixels.
   this.setSize(338, 146);

   /*
    *  filter panel
    */
   this.setPreferredSize(new java.awt.Dimension(338,146));
   this.setMinimumSize(new java.awt.Dimension(338,146));

   // interval start
   checkBoxIntervalStart = new JCheckBox();
   // Each widget gets a fresh constraints object, so settings such as gridwidth or fill never
   // carry over to the next widget.
   constraint = new GridBagConstraints();
   constraint.gridx = 0;
   constraint.gridy = 0;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.ipady = 0;
   constraint.insets = new Insets(10, 10, 0, 0);
   this.add(checkBoxIntervalStart, constraint);

   labelIntervalStart = new JLabel(ROA_NLS_CONST.FILTER_INTERVAL_START);
   constraint = new GridBagConstraints();
   constraint.gridx = 1;
   constraint.gridy = 0;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   // Labels get 6 pixels of extra internal height, unlike the checkboxes and fields in the same
   // row.
   constraint.ipady = 6;
   constraint.insets = new Insets(10, 10, 0, 0);
   this.add(labelIntervalStart, constraint);

   fieldIntervalStart = new JTextField();
   constraint = new GridBagConstraints();
   constraint.gridx = 2;
   constraint.gridy = 0;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.ipady = 0;
   // The field spans columns 2 and 3 and, with weightx 1.0, takes all the extra width, so the
   // checkbox and label columns keep their natural size.
   constraint.gridwidth = 2;
   constraint.fill = GridBagConstraints.HORIZONTAL;
   constraint.weightx = 1.0;
   constraint.insets = new Insets(10, 10, 0, 10);
   this.add(fieldIntervalStart, constraint);

   // interval end
   checkBoxIntervalEnd = new JCheckBox();
   constraint = new GridBagConstraints();
   constraint.gridx = 0;
   constraint.gridy = 1;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.ipady = 0;
   // Rows after the first use a 3-pixel top inset instead of 10, which keeps the three rows close
   // together.
   constraint.insets = new Insets(3, 10, 0, 0);
   this.add(checkBoxIntervalEnd, constraint);

   labelIntervalEnd = new JLabel(ROA_NLS_CONST.FILTER_INTERVAL_END);
   constraint = new GridBagConstraints();
   constraint.gridx = 1;
   constraint.gridy = 1;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.ipady = 6;
   constraint.insets = new Insets(3, 10, 0, 0);
   this.add(labelIntervalEnd, constraint);

   fieldIntervalEnd = new JTextField();
   constraint = new GridBagConstraints();
   constraint.gridx = 2;
   constraint.gridy = 1;
   constraint.gridwidth = 2;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.ipady = 0;
   constraint.weightx = 1.0;
   constraint.fill = GridBagConstraints.HORIZONTAL;
   constraint.insets = new Insets(3, 10, 0, 10);
   this.add(fieldIntervalEnd, constraint);

   // member name
   checkBoxMemberName = new JCheckBox();
   // Only the member name checkbox starts selected; the interval checkboxes start cleared.
   checkBoxMemberName.setSelected(true);
   checkBoxMemberName.setFocusPainted(true);
   constraint = new GridBagConstraints();
   constraint.gridx = 0;
   constraint.gridy = 2;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.ipady = 0;
   constraint.insets = new Insets(3, 10, 0, 0);
   this.add(checkBoxMemberName, constraint);

   labelMemberName = new JLabel(ROA_NLS_CONST.FILTER_MEMBER_NAME);
   constraint = new GridBagConstraints();
   constraint.gridx = 1;
   constraint.gridy = 2;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.ipady = 6;
   constraint.insets = new Insets(3, 10, 0, 0);
   this.add(labelMemberName, constraint);

   // The member name field starts with preset text, while both interval fields start empty.
   fieldMemberName = new JTextField("DBA1");
   constraint = new GridBagConstraints();
   constraint.gridx = 2;
   constraint.gridy = 2;
   constraint.gridwidth = 2;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.ipady = 0;
   constraint.weightx = 1.0;
   constraint.fill = GridBagConstraints.HORIZONTAL;
   constraint.insets = new Insets(3, 10, 0, 10);
   this.add(fieldMemberName, constraint);

   // three button panel
   constraint = new GridBagConstraints();
   panelThreeButton = new PanelButton();
   // The OK button of the panel starts in the selected state.
   panelThreeButton.buttonOk.setSelected(true);
   // The button panel sits at column 3 in row 3 and spans three columns, so its left edge lines up
   // with the second column of the text fields above.
   constraint.gridx = 3;
   constraint.gridy = 3;
   constraint.gridwidth = 3;
   constraint.anchor = GridBagConstraints.NORTHWEST;
   constraint.insets = new Insets(10, 10, 0, 10);
   this.add(panelThreeButton, constraint);

  }
}
