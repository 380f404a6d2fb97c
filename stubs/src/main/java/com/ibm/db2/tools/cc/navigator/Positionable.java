// Stand-in for the DB2 Control Center plug-in interface com.ibm.db2.tools.cc.navigator.Positionable:
// a menu action with a place in its menu.
package com.ibm.db2.tools.cc.navigator;

public interface Positionable {

  int getPosition();
}
