package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.merger.to.MergedTransactionExecutionIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;

import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

/**
 * Facade that provides access to recent completed UOWs.
 */
public interface UowFacade {

    /**
     * Container for returning completed UoWs together with its
     * associated transaction.
     * 
     * key: transaction.
     * value: completed UoWs for that transaction.
     *  
     * @param args the arguments used for retrieving 
     *     completed UoWs.
     * @return completed UoWs together with its associated transaction.
     */
    public Map<MergedTransactionExecutionIdentifier, Collection<UowTO>> getMatchingUows(MatchingUowRequestArgs args);
    
    /**
     * Container for returning completed UoWs. 
     * 
     * Partitioned according to expiration date.
     * 
     * key: expiration date, expired UoW map
     * value: expired UoWs
     * 
     * @param args the arguments used for retrieving 
     *     expired UoWs.
     * @return expired UoWs partitioned by expiration date.
     */
    public Map<Calendar, Map<UowIdentifier, UowTO>> getExpiredUows(ExpiredUowRequestArgs args);
    
    /**
     * Request arguments for getExpiredUows. It has no fields, so all requests carry the same
     * content, and the string form is always "ExpiredUowRequestArgs: no args".
     */
    public static class ExpiredUowRequestArgs {
        
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ExpiredUowRequestArgs: ");
            
            sb.append("no args");
            
            return sb.toString();
        }
    }
}
