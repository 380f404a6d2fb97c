/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the error a product
 * action reports, with a code and optional data.
 */
package com.installshield.product;

public class ProductException extends Exception {
    private final int errorCode;
    private final Object data;

    public ProductException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public ProductException(int errorCode, String message, Object data) {
        super(message);
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }
}
