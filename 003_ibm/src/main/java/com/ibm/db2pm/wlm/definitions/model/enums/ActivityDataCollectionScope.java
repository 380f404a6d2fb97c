/*
 * Maps the single-letter scope codes that DB2 stores to enum constants and back, and resolves a
 * display name through NLSManager. Each constant holds its code and a translation key. A static
 * map, built once from values(), turns a code into its constant.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

public enum ActivityDataCollectionScope {
    
    Coordinator("C", "WLM_ACTIVITY_DATA_COLLECTION_SCOPE_COORDINATOR"), //$NON-NLS-1$ //$NON-NLS-2$
    DatabasePartitions("D", "WLM_ACTIVITY_DATA_COLLECTION_SCOPE_ALLDBPARTITIONS"); //$NON-NLS-1$ //$NON-NLS-2$
    
    private final String internalRepresentation;
    private final String translationId;

    private ActivityDataCollectionScope(String internalRep, String translationId){
        this.internalRepresentation = internalRep;
        this.translationId = translationId;
    }
    
    
    /**
     * Find the collection scope for the given db2 string 
     * @param db2String 
     * @return the collection scope or <code>null</code> if none exists
     */
    public final static ActivityDataCollectionScope getScopeForDB2String(String db2String){
        // The match is exact and case-sensitive. An unknown code, or null, returns null, so
        // callers must handle that result.
        return scopeToInternalMap.get(db2String);
    }
    
    
    public String getInternalRepresentation() {
        return this.internalRepresentation;
    }
    
    
    public final String getTranslatedName() {
        // The key is looked up through NLSManager on every call, so the text follows whatever the
        // manager returns at that moment.
        return NLSManager.getInstance().getString(this.translationId);
    }
    
    private final static Map<String, ActivityDataCollectionScope> scopeToInternalMap;
    
    static{
        scopeToInternalMap = new HashMap<String, ActivityDataCollectionScope>();
        for(ActivityDataCollectionScope scope : values()){
            scopeToInternalMap.put(scope.getInternalRepresentation(), scope);
        }
        
    }

}
