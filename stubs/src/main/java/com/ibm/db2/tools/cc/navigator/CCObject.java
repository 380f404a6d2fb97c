// Stand-in for the DB2 Control Center plug-in interface com.ibm.db2.tools.cc.navigator.CCObject:
// an object of the host's tree that a plug-in adds menu actions to.
package com.ibm.db2.tools.cc.navigator;

public interface CCObject {

  String getName();

  int getType();

  CCMenuAction[] getMenuActions();

  boolean isEditable();

  boolean isConfigurable();
}
