// Stand-in for the DB2 Control Center plug-in interface com.ibm.db2.tools.cc.navigator.CCToolbarAction:
// a tool bar button a plug-in adds.
package com.ibm.db2.tools.cc.navigator;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public interface CCToolbarAction {

  String getHoverHelpText();

  ImageIcon getIcon();

  void actionPerformed(ActionEvent e);
}
