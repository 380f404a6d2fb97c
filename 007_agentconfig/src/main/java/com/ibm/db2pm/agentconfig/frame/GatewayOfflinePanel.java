/*
 * Builds a static panel holding one label that shows a warning icon and the OFFLINEPANEL_EXPLAIN
 * text, pinned to the top inside a lowered bevel border. It keeps no state and handles no events;
 * the constructor sets everything up once.
 */
package com.ibm.db2pm.agentconfig.frame;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

class GatewayOfflinePanel extends JPanel
{
 public GatewayOfflinePanel ()
 {
    super ();
    initialize ();
 }
 
 /**
  * Helper method for UI initialization. 
  */
 private void initialize ()
 {
    JLabel labelDescription = new JLabel ();

    labelDescription.setName  ("Description label");
    labelDescription.setText  (NLS.get("OFFLINEPANEL_EXPLAIN"));
    labelDescription.setIcon  (IconStorage.getIconWarning());
    labelDescription.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    
    this.setLayout           (new BorderLayout());
    this.setBorder           (BorderFactory.createLoweredBevelBorder()); 
    this.setBackground       (UIManager.getColor("window"));
    // Adding the label at the north keeps it at the top at its preferred height when the panel
    // grows.
    this.add                 (labelDescription,"North");
 }
}
