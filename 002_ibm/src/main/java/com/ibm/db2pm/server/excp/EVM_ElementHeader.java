/*
 * Holds the size, element and type values inherited by the event and lock classes in this package.
 * The setters are public but the getters are package-private.
 */
package com.ibm.db2pm.server.excp;

public class EVM_ElementHeader {

    private long size;
    private int element;
    private int type;

    int getElement() {
        return element;
    }

    long getSize() {
        return size;
    }

    int getType() {
        return type;
    }

    public void setElement(int value) {
        this.element = value;
    }
    public void setSize(long value) {
        this.size = value;
    }
    public void setType(int value) {
        this.type = value;
    }
}
