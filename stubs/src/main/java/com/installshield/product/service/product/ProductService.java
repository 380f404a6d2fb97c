/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the product service,
 * answering the product's properties that the host holds.
 */
package com.installshield.product.service.product;

import com.installshield.wizard.service.WizardServices;

public class ProductService {
    private final WizardServices services;

    public ProductService(WizardServices services) {
        this.services = services;
    }

    /** A property of the product (the bean is always the product itself here). */
    public Object getProductBeanProperty(String product, String bean, String property) {
        return services.getProperty(property);
    }
}
