// Stand-in for the DB2 Control Center plug-in interface com.ibm.db2.tools.cc.navigator.CCExtension:
// what the Control Center host asks a plug-in for. The host itself is not rebuilt.
package com.ibm.db2.tools.cc.navigator;

public interface CCExtension {

  CCObject[] getObjects();

  CCToolbarAction[] getToolbarActions();
}
