/*
 * Listener whose modelChanged ignores all three arguments and does nothing, so registering it with
 * the model has no side effects.
 */
package com.ibm.db2pm.peconfig.model.test;

import com.ibm.db2pm.peconfig.model.PEConfigModelItem;
import com.ibm.db2pm.peconfig.model.PEConfigModelListener;

class Listener implements PEConfigModelListener {
    public void modelChanged(@SuppressWarnings("unused") PEConfigModelItem oldOrParent,
            @SuppressWarnings("unused") PEConfigModelItem newOrChild,
            @SuppressWarnings("unused") int action) {
    }
}
