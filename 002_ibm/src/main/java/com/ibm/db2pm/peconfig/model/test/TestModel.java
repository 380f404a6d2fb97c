/*
 * Obtains the model from PEConfigModel.getModel and registers one no-op Listener with it.
 */
package com.ibm.db2pm.peconfig.model.test;

import com.ibm.db2pm.peconfig.model.PEConfigModel;

public class TestModel {
    public static void main(@SuppressWarnings("unused") final String[] args) {
        PEConfigModel model = PEConfigModel.getModel();
        model.addListener(new Listener());
    }
}
