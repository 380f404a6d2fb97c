/*
 * Read-only panel that shows a block of wrapped text inside a titled border, styled to look like a
 * label. The constructor builds a non-editable text area with the label font and the panel
 * background colour. It wraps the area in a borderless scroll pane that fills the panel, and
 * setInfo replaces the shown text.
 */
package com.ibm.db2pm.pwh.framework.view;

import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class InfoPanel extends JPanel {
  
  /**
   * for Serialization
   */
  private static final long serialVersionUID = 184321988974486850L;
  
  private static final String COPYRIGHT = new String(
    "Licensed Materials - Property of IBM\n" + 
    "5724-F89\n" + 
    "5724-F90\n" + 
    "5655-J49\n" + 
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n");
  
  private JTextArea infoAreaTextPane;
  private JScrollPane infoAreaScrollPane;
  
  public InfoPanel() {
    GridBagConstraints constraints = null;
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.UWO_CRD_WLM_INFO_PANEL_TITLE));
    
    infoAreaTextPane = new JTextArea();
    infoAreaTextPane.setEditable(false);
    // The area is not editable but stays focusable, so keyboard users can still reach and scroll
    // the text.
    infoAreaTextPane.setRequestFocusEnabled(true);
    infoAreaTextPane.setFocusable(true);
    // With line wrap at word boundaries, the text follows the viewport width, so long text scrolls
    // only vertically.
    infoAreaTextPane.setWrapStyleWord(true);
    infoAreaTextPane.setLineWrap(true);
    infoAreaTextPane.setFont(UIManager.getFont("Label.font"));
    infoAreaTextPane.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_CRD_WLM_INFO_PANEL_TITLE);
    infoAreaTextPane.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.UWO_CRD_WLM_INFO_PANEL_TITLE);
    Color col = UIManager.getColor("Panel.background");
    infoAreaTextPane.setBackground(col);
    infoAreaTextPane.setBorder(null);

    infoAreaScrollPane = new JScrollPane(infoAreaTextPane);
    infoAreaScrollPane.setBorder(null);

    // Fill BOTH with weights of 1.0 gives the scroll pane all the space in the panel, inside a
    // margin of 5 pixels on each side.
    constraints = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                             1.0, 1.0, new Insets(5, 5, 5, 5));
    add(infoAreaScrollPane, constraints);
  }
  
  public void setInfo(String info) {
    infoAreaTextPane.setText(info);
    // Putting the caret back at the start shows each new text from its top and not from wherever
    // the caret ended.
    infoAreaTextPane.setCaretPosition(0);
  }
}
