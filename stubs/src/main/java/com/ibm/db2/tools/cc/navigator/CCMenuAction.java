// Stand-in for the DB2 Control Center plug-in interface com.ibm.db2.tools.cc.navigator.CCMenuAction:
// a menu entry a plug-in adds.
package com.ibm.db2.tools.cc.navigator;

import java.awt.event.ActionEvent;

public interface CCMenuAction {

  String getMenuText();

  void actionPerformed(ActionEvent e);
}
