/*
 * Maps the enforcement code stored by DB2 (D, P or W) to an enum constant and back, and obtains
 * its display name from NLSManager. The code-to-constant map is filled in the static block from
 * values(), keyed by getDB2Representation.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

public enum ThresholdEnforcement {
    
     Database("D", "THR_ENFORCEMENT_DATABASE"),  //$NON-NLS-1$ //$NON-NLS-2$
     DatabasePartition("P", "THR_ENFORCEMENT_PARTITION"), //$NON-NLS-1$ //$NON-NLS-2$
     WorkloadOccurence("W", "THR_ENFORCEMENT_WORKLOAD");  //$NON-NLS-1$ //$NON-NLS-2$
     
     private final String internalDB2Representation;
     private final String translationId;
 
     private ThresholdEnforcement(String db2Rep, String translationId){
         this.internalDB2Representation = db2Rep;
         this.translationId = translationId;
     }
     
     
     public final static ThresholdEnforcement getThresholdEnforcementForDB2Rep(String db2Rep){
         // Returns null for any code other than D, P or W, and for null.
         return enforcementsToDB2RepMap.get(db2Rep);
     }
     
     
     public final String getDB2Representation() {
         return this.internalDB2Representation;
     }
     
     
     public final String getTranslatedName() {
         return NLSManager.getInstance().getString(this.translationId);
     }
     
     
     private final static Map<String, ThresholdEnforcement> enforcementsToDB2RepMap;
     static{
           enforcementsToDB2RepMap = new HashMap<String, ThresholdEnforcement>();
           for(ThresholdEnforcement te : values()){
               // Keys must stay distinct, because a repeated code would leave only the later
               // constant reachable by lookup.
               enforcementsToDB2RepMap.put(te.getDB2Representation(), te);
           }
     }
}
