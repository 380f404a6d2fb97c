/*
 * Converts the two-letter domain codes that DB2 uses for thresholds into enum constants and back,
 * and supplies a localized name for each constant. Each constant stores its code and a translation
 * key passed to its constructor. After all constants exist, the static block indexes them by code,
 * so getTypeForDB2Rep is one lookup.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

 public enum ThresholdDomainType {

  Database("DB", "THR_DOMAIN_TYPE_DATABASE"), //$NON-NLS-1$ //$NON-NLS-2$
  ServiceSubClass("SB", "THR_DOMAIN_TYPE_SERVICESUBCLASS"), //$NON-NLS-1$ //$NON-NLS-2$
  ServiceSuperClass("SP", "THR_DOMAIN_TYPE_SERVICESUPERCLASS"), //$NON-NLS-1$ //$NON-NLS-2$
  WorkActionSet("WA", "THR_DOMAIN_TYPE_WORKACTIONSET"), //$NON-NLS-1$ //$NON-NLS-2$
  WorkloadDefinition("WD", "THR_DOMAIN_TYPE_WORKLOAD"); //$NON-NLS-1$ //$NON-NLS-2$

  private final String internalDB2Representation;
  private final String translationId;


  private ThresholdDomainType(String db2Rep, String translationId) {
    this.internalDB2Representation = db2Rep;
    this.translationId = translationId;
  }


  public final static ThresholdDomainType getTypeForDB2Rep(String db2Rep) {
    // The match is exact and case-sensitive, so "db" or any unlisted code returns null rather than
    // a default.
    return typeToDB2Rep.get(db2Rep);
  }


  public final String getDB2Representation() {
    return this.internalDB2Representation;
  }


  public final String getTranslatedName() {
    // Resolves the key through NLSManager on each call, so no text is cached in the enum.
    return NLSManager.getInstance().getString(this.translationId);
  }

  private final static Map<String, ThresholdDomainType> typeToDB2Rep;
  static {
    typeToDB2Rep = new HashMap<String, ThresholdDomainType>();
    for (ThresholdDomainType type : values()) {
      typeToDB2Rep.put(type.getDB2Representation(), type);
    }
  }

  private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
      + "5724-F89\n" //$NON-NLS-1$
      + "5724-F90\n" //$NON-NLS-1$
      + "5655-J49\n" //$NON-NLS-1$
      + "5655-J50\n" //$NON-NLS-1$
      + "5697-H82\n" //$NON-NLS-1$
      + "\n" //$NON-NLS-1$
      + "(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$
}
