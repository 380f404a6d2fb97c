/*
 * Stand-in for the InstallShield-style installer host (not shipped here): what the host hands a
 * product action while it installs or uninstalls.
 */
package com.installshield.product;

import com.installshield.wizard.service.MutableOperationState;

public class ProductActionSupport {
    private final MutableOperationState operationState = new MutableOperationState();

    public MutableOperationState getOperationState() {
        return operationState;
    }
}
