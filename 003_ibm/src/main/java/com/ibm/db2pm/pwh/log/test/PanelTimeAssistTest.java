/*
 * Builds a single-row panel holding a label, an icon button and a word-wrapping expression text
 * area inside a scroll pane. The fields are public, so the owning dialog attaches its listener to
 * the button and edits the text area directly. Enabling or disabling the panel also applies to the
 * button and the text area.
 */
package com.ibm.db2pm.pwh.log.test;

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

public class PanelTimeAssistTest extends JPanel {

  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
 
  
  public JLabel labelTimeFilter = null;
  
  public JButton buttonTimeFilter = null;
  
  public JTextArea fieldExpr = null;
  
  public JScrollPane scrollPaneExpr = null;
  
  public PanelTimeAssistTest() {
    init();
  }
  
  private void init() {
	
	setLayout(new GridBagLayout());
    GridBagConstraints gb = null;
    
    labelTimeFilter=new JLabel(ROT_NLS_CONST.ROT_DEFINITION_LABEL_VALUE_EXPR);
    gb=new GridBagConstraints();
    gb.gridx=0;
    gb.gridy=0;
    gb.anchor=GridBagConstraints.NORTHWEST;
    gb.ipady=6;
    gb.insets=new Insets(3,10,0,0);
    add(labelTimeFilter,gb);     
	
	
	// The icon is looked up at the classpath root by absolute resource path.
	buttonTimeFilter=new JButton(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
    gb=new GridBagConstraints();
    gb.gridx=1;
    gb.gridy=0;
    gb.anchor=GridBagConstraints.NORTHWEST;
    gb.insets=new Insets(3,10,0,0);
	// No fill and zero weights keep the button at its preferred size.
	gb.fill=GridBagConstraints.NONE;
	gb.weightx=0.0;
	gb.weighty=0.0;
    add(buttonTimeFilter,gb);
    
    // The area asks for 5 rows by 40 columns and wraps at word boundaries.
    fieldExpr=new JTextArea(5,40);
	fieldExpr.setWrapStyleWord(true);
	fieldExpr.setLineWrap(true);
	scrollPaneExpr=new JScrollPane(fieldExpr);
	
	
	gb=new GridBagConstraints();
    gb.gridx=2;
    gb.gridy=0;
    gb.gridwidth=1;
    // The scroll pane spans three grid rows and, with both weights at 1.0, takes all extra space.
    gb.gridheight=3;
    gb.fill=GridBagConstraints.BOTH;
    gb.anchor=GridBagConstraints.NORTHEAST;
    gb.weightx=1.0;
    gb.weighty=1.0;
    gb.insets=new Insets(3,10,0,10);
    add(scrollPaneExpr,gb);
  
  
  }


  
  /**
   * The button and text area are enabled or disabled together with the panel.
   */
  public void setEnabled(boolean enabled) {
    // The label's enabled state is left unchanged.
    super.setEnabled(enabled);
    buttonTimeFilter.setEnabled(enabled);
	fieldExpr.setEnabled(enabled);
  }

}
