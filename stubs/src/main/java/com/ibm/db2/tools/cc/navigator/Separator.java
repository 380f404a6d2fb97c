// Stand-in for the DB2 Control Center plug-in interface com.ibm.db2.tools.cc.navigator.Separator:
// marks a menu action that is a separator line.
package com.ibm.db2.tools.cc.navigator;

public interface Separator {
}
