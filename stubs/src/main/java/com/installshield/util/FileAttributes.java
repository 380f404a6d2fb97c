/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the attributes of a
 * file as bit flags (1, 2, 4 owner r/w/x; 8, 16, 32 group; 64, 128, 256 others; 4096 directory).
 */
package com.installshield.util;

public class FileAttributes {
    private int attributes;

    public FileAttributes() {
    }

    public FileAttributes(int attributes) {
        this.attributes = attributes;
    }

    public void setAttributeState(int attribute, boolean state) {
        attributes = state ? attributes | attribute : attributes & ~attribute;
    }

    public boolean getAttributeState(int attribute) {
        return (attributes & attribute) != 0;
    }
}
