/*
 * Plain tags with no fields: two for aggregate switch settings and three for adding, altering and
 * dropping a work action.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

public enum PropertyChangeType {

  AGGREGATEACTIVITYSWITCHES,

  AGGREGATEREQUESTSWITCHES,

  ADDWORKACTION,

  ALTERWORKACTION,

  DROPWORKACTION,;

  private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
      + "5724-F89\n" //$NON-NLS-1$
      + "5724-F90\n" //$NON-NLS-1$
      + "5655-J49\n" //$NON-NLS-1$
      + "5655-J50\n" //$NON-NLS-1$
      + "5697-H82\n" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$
}
