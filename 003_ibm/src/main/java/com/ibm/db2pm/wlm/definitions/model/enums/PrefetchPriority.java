/*
 * Converts the prefetch priority codes held by DB2 into enum constants and back, and gives each
 * one a localized label through NLSManager. The constructor stores the code and the translation
 * key. The static block then indexes every constant by its code, so getPriorityForDB2Rep is a
 * single map lookup.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

public enum PrefetchPriority {
    
      Low("L", "WLM_PREFETCH_PRIORITY_LOW"), Medium("M", "WLM_PREFETCH_PRIORITY_MEDIUM") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      , High("H", "WLM_PREFETCH_PRIORITY_HIGH"), Default("", "WLM_PREFETCH_PRIORITY_DEFAULT"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      
      private final String db2Representation;
      private final String translationId;
  
      private PrefetchPriority(String db2Rep, String translationId){
          this.db2Representation = db2Rep;
          this.translationId = translationId;
      }
      
      public final static PrefetchPriority getPriorityForDB2Rep(String db2Rep){
          // Returns null for a code that no constant carries; there is no fallback constant here,
          // unlike in RangeUnits.
          return prioritiesToDB2Rep.get(db2Rep);
      }
      
      
      public final String getDb2Representation() {
          return this.db2Representation;
      }
      
      
      public final String getTranslatedName() {
          return NLSManager.getInstance().getString(this.translationId);
      }
      
      private final static Map<String, PrefetchPriority> prioritiesToDB2Rep;
      static{
          prioritiesToDB2Rep = new HashMap<String, PrefetchPriority>();
          for(PrefetchPriority pp : values()){
              prioritiesToDB2Rep.put(pp.getDb2Representation(), pp);
          }
      }
  
}
