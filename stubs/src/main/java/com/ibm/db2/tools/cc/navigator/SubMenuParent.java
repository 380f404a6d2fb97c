// Stand-in for the DB2 Control Center plug-in interface com.ibm.db2.tools.cc.navigator.SubMenuParent:
// a menu action that opens a submenu.
package com.ibm.db2.tools.cc.navigator;

public interface SubMenuParent {

  CCMenuAction[] getSubMenuActions();
}
