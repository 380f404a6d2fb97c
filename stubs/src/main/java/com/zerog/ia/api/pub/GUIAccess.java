/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): access to the
 * installer's window; this host shows none.
 */
package com.zerog.ia.api.pub;

import java.awt.Frame;

public class GUIAccess {
    public Frame getFrame() {
        return null;
    }
}
